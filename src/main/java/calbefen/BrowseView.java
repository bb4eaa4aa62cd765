package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavStringPool;

/**
* BrowseView
* Action for browsing an instance of View.class
*
* @see calbefen.View
*/
public class BrowseView extends NavAction {
    

    /** Creates new BrowseView */
    public BrowseView() {
    	super( NavStringPool.get(140) );
    }
    
    /**
     * Opens the browse dialog for the selected view.
     *
     * @param actionEvent The AWT ActionEvent to handle
     * @param node The view that was clicked on
     * @param nodes Array of all selected nodes
     * @param frame Frame to locate Message Dialogs against
     */
    public void actionPerformed(ActionEvent actionEvent, NavObject node, NavObject[] nodes, JFrame frame) {
        // node must be a View. The dialog is constructed and then run() is called on it.
        new ViewInfo( (View)node, frame, true).run();
    }
    
    
}
