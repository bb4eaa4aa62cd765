package navigator;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/** A navigator Action to invoke the Filter Properties dialog if user right-clicks on a navigator object
* Just like filter but also provides Count of rows prominently
*
*
*/

public class NavFilterPropertiesWithCount extends NavAction implements NvStringPoolValues
{
	
	/**
	 * Constructor for the Filter Properties Action
	 * @param menuText String value of menu text
	 */
	public NavFilterPropertiesWithCount(String menuText)
	{
		super(menuText);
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
        // The object's existing criteria seed the dialog. navObject must also implement
        // FilterInterface for the cast below.
        NavFilterCriteria filterCriteria = navObject.getPrefilterCriteria();

        FilterPropertiesDialog fpd = new FilterPropertiesDialog(navFrame, (FilterInterface)navObject,
		 filterCriteria, true);
 // there is always a collection with the Count menu
		fpd.setVisible(true);
        
        // Runs only after setVisible returns. No refresh target is given to this dialog, so the
        // tree is not refreshed from here.
        fpd.setInitialFocus();
	}
}
