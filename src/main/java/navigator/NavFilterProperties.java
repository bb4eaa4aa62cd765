package navigator;

import com.ibm.db2.tools.common.uamanager.UAManager;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.tree.TreePath;

/** A navigator Action to invoke the Filter Properties dialog if user right-clicks on a navigator object
*
*
*/
public class NavFilterProperties extends navigator.NavAction implements NvStringPoolValues
{
	/**
	 * The navigator and path are handed to the dialog at line 61 so it can refresh that tree node
	 * when it completes.
	 */
	private Navigator navigator = null;
	private TreePath path = null;


	/**
	 * Constructor for the Filter Properties Action
	 * @param menuText String value of menu text
	 * @param navigator object for dialog to update upon completion
	 * @param path into navigator tree panel
	 */
	public NavFilterProperties(String menuText, Navigator navigator, TreePath path)
	{
		super(menuText);
		this.navigator = navigator;
		this.path = path;
	}


	/**
	 * Invoke the Filter Properties dialog
	 * @param event the Action event that caused method call
	 * @param navObject object that was selected.
	 * @param navObjects array of selected objects
	 * @param navFrame Navigator frame to parent dialog to
	 */
	public void actionPerformed(ActionEvent event, NavObject navObject, NavObject navObjects[], JFrame navFrame)
	{
		// boolean indicating that filter is applicable to an ObjectCollection of children
	    boolean collectionExpected = navObject instanceof FilterCountInterface;

        // The object's current prefilter criteria seed the dialog.
        NavFilterCriteria filterCriteria = navObject.getPrefilterCriteria();

        // Some visuals must be disabled based on type of object.
        FilterPropertiesDialog filterPropertiesDialog = null;

        // The prototype's class name must equal "db2_390.Dataset" exactly, so a subclass or
        // renamed class falls into the else branch. Only this branch passes collectionExpected;
        // the other always passes false.
        if (navObject instanceof ObjectCollection && 
        	((ObjectCollection)navObject).getPrototype().getClass().getName().equals("db2_390.Dataset"))
        {
             // navObject must implement FilterInterface, or this cast throws ClassCastException.
             filterPropertiesDialog = new FilterPropertiesDialog(navFrame, (FilterInterface)navObject, filterCriteria, collectionExpected, true, false);
        }
        else
        {
             filterPropertiesDialog = new FilterPropertiesDialog(navFrame, (FilterInterface)navObject, filterCriteria, false);
        }
		// Set before setVisible so the refresh target is in place before the dialog is shown.
		filterPropertiesDialog.setInfoForRefresh(navigator, path);
        
        // register the dialog with the usage manager for UDB objects
        if(navObject.getClass().getName().startsWith("calbefen"))
        	UAManager.setPackageToken("calbefen", filterPropertiesDialog);
        
		filterPropertiesDialog.setVisible(true);

        filterPropertiesDialog.setInitialFocus();
	}
}
