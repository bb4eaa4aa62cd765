package sched;

/**
* The CCNotebookInterface interface defines the required methods for notebook 
* panels used in the CommandCenter notebook
*/
public interface CCNotebookInterface {
	
	public void cut();
	
	public void copy();
	
	public void paste();
	
	public void clear();
	
	public void selectAll();
	
	/**
	 * Reports whether there is a selection for cut and copy.
	 */
	public boolean isTextSelected();
	
	public void setMenu(CommandCenterMenu menu);

}
