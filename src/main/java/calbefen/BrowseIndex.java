package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavStringPool;

/**
* BrowseIndex
* Action for browsing an instance of Index.class
*
* @see calbefen.Index
*/
public class BrowseIndex extends NavAction {
    

    /** Creates new BrowseIndex */
    public BrowseIndex() {
    	// Uses the same pool string as BrowseTable and BrowseView.
    	super( NavStringPool.get(140) );
    }
    
    /**
     * Opens the browse dialog for the selected index.
     *
     * @param actionEvent The AWT ActionEvent to handle
     * @param node1 The index that was clicked on
     * @param nodes Array of all selected nodes
     * @param frame Frame to locate Message Dialogs against
     */
    public void actionPerformed(ActionEvent actionEvent, NavObject node1, NavObject[] nodes, JFrame frame) {
        // node1 must be an Index. Unlike BrowseTable and BrowseView, no run() call follows the
        // constructor.
        new IndexInfo( (Index)node1, ((Index)node1).getDatabase(), frame, true);
    }
    
    
}
