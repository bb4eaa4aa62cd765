package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavStringPool;

/**
* BrowseTable
* Action for browsing an instance of Table.class
*
* @see calbefen.Table
*/
public class BrowseTable extends NavAction {
    

    /** Creates new BrowseTable */
    public BrowseTable() {
    	super( NavStringPool.get(140) );
    }
    
    /**
     * Opens the browse dialog for the selected table.
     *
     * @param actionEvent The AWT ActionEvent to handle
     * @param node1 The table that was clicked on
     * @param nodes Array of all selected nodes
     * @param frame Frame to locate Message Dialogs against
     */
    public void actionPerformed(ActionEvent actionEvent, NavObject node1, NavObject[] nodes, JFrame frame) {
        // node1 must be a Table. The dialog is constructed and then run() is called on it.
        new TableInfo( (Table)node1, frame, true).run();
    }
    
    
}
