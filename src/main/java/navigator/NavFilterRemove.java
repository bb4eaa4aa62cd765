package navigator;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.tree.TreePath;

/** 
* Remove filtering criteria for an Object
* Can also be termed reset search however, filter is linked to the object where
* as search is not remembered.
*/
public class NavFilterRemove extends NavAction implements NvStringPoolValues

{
	// Navigator that will be refreshed after filter is removed.
	private Navigator navigator = null;
	
	// Navigator TreePath that will be refreshed after filter is removed.
	private TreePath path = null;


	/**
	* Construct a Filter Remove action
	*/
	public NavFilterRemove(String menuText, Navigator navigator, TreePath path)
	{
		super(menuText);
		this.navigator = navigator;
		this.path = path;
    }


	/**
	 * navObject must be non-null. Its criteria are replaced with a new default object rather than
	 * edited.
	 */
	public void actionPerformed(ActionEvent event, NavObject navObject, NavObject navObjects [], JFrame navFrame)
	{
        // Reset the filter to inactive criteria
		navObject.setPrefilterCriteria(new NavFilterCriteria());
    
		/* refresh the Navigator tree */
        /* call refresh in order to notify Navigator that object list 
           needs refreshing */
        if (navigator != null)
		{
        	// With a null navigator the criteria still change, but the tree keeps its old list
        	// until refreshed some other way.
        	navigator.refresh(path);
		}
	}
}
