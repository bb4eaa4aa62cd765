/*
 * Shows a dialog in which the user picks nodes from one node group to get their own containers,
 * and edits those containers in a ContainersPanel below the node lists. The constructor builds the
 * layout and fills the left slosh-bucket list through updateLists, and it shows the dialog only if
 * that node lookup succeeds. Whenever the number of nodes in the right list changes,
 * updateNodesList narrows the SMS or DMS container vector, chosen by the parent's system radio
 * button, to containers on the selected nodes plus common ones from setCommonVector. OK and Cancel
 * report their button label to the ResultProcessor and then hide the dialog.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;
import com.ibm.db2.tools.common.SloshBucketItemsArrayPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.ColumnSortOrder;
import common.Context;
import common.ErrorHandler;
import common.GenericObjectVector;
import common.SloshBucketList;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * A dialog that allows the specification of container exceptions
 * for nodes belonging to a particular node group. 
 */
public class
TablespaceExceptionList 
extends CommonDialog
implements Observer, SloshBucketPanelListener
{
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    private GenericObjectVector gridObjects;
    /**
     * Containers handed in through setCommonVector; getCommonCnrsForNodes filters them by the
     * selected node numbers, and while this is null that method returns an empty vector.
     */
    private GenericObjectVector commonObjects;
    private ContainersPanel cp;
    private SloshBucketPanel sb;
    /**
     * Number of items in the right list at the last sloshBucketItemStateChanged call, starting at
     * 0; the node list and container vectors are rebuilt only when the new count differs from it.
     */
    private int ssbRightItemCount;
    /**
     * When true, the containers panel gets five columns instead of four.
     */
    private boolean tsBeingEdited = false;
    private Database database;
    private ResultProcessor rp;
    private TablespaceCreator parent;
    /**
     * Node group whose nodes fill the left list; setNodeGroup only stores a new value, and the
     * lists reload on the next updateLists or clearAll call.
     */
    private String nodeGroup;
    private Tablespace tablespace;

    public 
    TablespaceExceptionList( Tablespace tablespace, 
                             boolean tsBeingEdited, 
                             TablespaceCreator parent,
                             ResultProcessor rp,
                             String nodeGroup )
    {
        super( parent, NavStringPool.get( 1100 ), true, "tconex01", "", 0L );

        this.tsBeingEdited = tsBeingEdited;
        database = tablespace.getDatabase();
        this.parent = parent;
        this.tablespace = tablespace;
        this.nodeGroup = nodeGroup;                                   
        this.rp = rp;
        setParentDialog( parent );
        // The layout must exist before updateLists runs, because updateLists empties and refills
        // the slosh bucket built here and reloads the containers panel. If the node lookup fails,
        // the caller still gets an instance, but it was never made visible.
        makeLayout();
        pack();
        setSize( getPreferredSize() );
        if ( updateLists() )
            setVisible( true );
    }

    public void 
    makeLayout()
    {
        JLabel instructions = new JLabel( database.getFullName() );
        Container c = getPanel();

        c.setLayout( new BorderLayout( 1, 1 ) );
        // Center holds the node lists above the containers panel, and the buttons sit at the East
        // edge of the South area.
        c.add( "Center", makeMainPanel( getPanel() ) );
        c.add( "South", makeButtonPanel( getPanel() ) );
        c.add( "North", instructions );

        setClient( c );
    }

    private Container
    makeNorthPanel( Container c )
    {
        // The left list holds the nodes of the node group and the right list the nodes chosen as
        // exceptions; the dialog registers itself as panel listener on both lists.
        sb = new SloshBucketPanel( new SloshBucketList( NavStringPool.get( 245 ), false ), 
                                   new SloshBucketList( NavStringPool.get( 1099 ), false ) );
        sb.getLeftPanel().addPanelListener( this );
        sb.getRightPanel( 0 ).addPanelListener( this );
        c.setLayout( new BorderLayout( 1, 1 ) );
        ( (JPanel) c ).setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
        c.add( "Center", sb );

        return c;
    }

    private Container
    makeSouthPanel( Container c )
    {
        // Four container columns normally, five when an existing tablespace is being edited.
        int numCols = 4;
        if ( tsBeingEdited )
            ++numCols;

        // The panel's mode follows the parent's system radio button, the same button
        // updateNodesList reads to choose between the SMS and DMS vectors.
        cp = new ContainersPanel( tablespace.getDatabase(), this, parent.getSystemRadio(), 
                                  numCols );
        // Registering as file-system observer lets update enable OK when the panel reports a
        // FileSystem change.
        cp.addFileSystemObserver( this );
        // Adding containers stays disabled until sloshBucketItemStateChanged sees at least one
        // node in the right list.
        cp.getAddButton().setEnabled( false );
        c.setLayout( new BorderLayout( 1, 1 ) );
        ( (JPanel) c ).setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
        c.add( "Center", cp );

        return c;
    }
    
    private Container
    makeButtonPanel( Container c )
    {
        JPanel buttonPanel = getPanel();

        // One row of three equal cells holding OK, Cancel and Help in that order, with 10-pixel
        // gaps.
        buttonPanel.setLayout( new GridLayout( 1, 3, 10, 10 ) );
        buttonPanel.setBorder( new EmptyBorder( 5, 10, 10, 10 ) );

        okButton = new JButton( NavStringPool.get( 366 ) );
        okButton.setMnemonic( NavStringPool.getMnemonicCode( 366 ) );
        cancelButton = new JButton( NavStringPool.get( 69 ) );
        helpButton = new JButton( NavStringPool.get( 66 ) );

        buttonPanel.add( okButton );
        buttonPanel.add( cancelButton );
        buttonPanel.add( helpButton );

        // OK starts disabled; updateNodesList enables it once common containers exist for the
        // selected nodes, and update enables it on a FileSystem notification.
        okButton.setEnabled( false );
        okButton.addActionListener( this );
        cancelButton.addActionListener( this );
        helpButton.addActionListener( this );
        
        c.setLayout( new BorderLayout( 1, 1 ) );
        c.add( "East", buttonPanel );

        return c;
    }
    
    private Container
    makeMainPanel( Container c )
    {
        // Two rows of equal height: the node lists on top, the containers panel below.
        c.setLayout( new GridLayout( 2, 1, 0, 0 ) );
        c.add( makeNorthPanel( getPanel() ) );
        c.add( makeSouthPanel( getPanel() ) );

        return c;
    }

    private boolean
    shutDown()
    {
        // Hides the window, shuts down the slosh bucket panel and disposes the dialog; it always
        // returns true and is reached only from windowClosing.
        setVisible( false );
        sb.shutdown();
        dispose();
        return true;
    }

    public boolean
    okButton()
    {
        CommonTrace t = new NavTrace( this, "okButton" );
        // Reports the OK label as the result; the dialog stays visible here, and actionPerformed
        // hides it afterwards.
        rp.processResult( this, NavStringPool.get( 366 ) );
        t.x();
        return true;
    }

    public void 
    actionPerformed( ActionEvent evt )
    {
        CommonTrace t = new NavTrace( this, "actionPerformed" );
        Object source = evt.getSource();
        // Cancel and OK each report through the ResultProcessor, hide the dialog and give focus
        // back to the parent, differing only in the label reported; Help shows help and keeps the
        // dialog open. Any other JButton is ignored, and events from sources that are not JButtons
        // go to CommonDialog.
        if ( source instanceof JButton ) {
            if ( source == cancelButton ) {
                rp.processResult( this, NavStringPool.get( 69 ) );
                // user cancelled, so don't create objects
                setVisible( false );
                parent.requestFocus();
            } else if ( source == okButton ) {
                okButton();
                setVisible( false );
                parent.requestFocus();
            } else if ( source == helpButton )
                showHelp();
        }
        else
            super.actionPerformed( evt );
        t.x();
    }

    //
    // Implement SloshBucketPanelListener methods
    //
    public void
    sloshBucketItemStateChanged()
    {
        // Only a change in the right-list count rebuilds anything. Going from 0 to 2 nodes enables
        // the panel's Add button and calls updateNodesList, while a move that leaves the count at
        // 2 rebuilds nothing. A count that stays at 0 clears the grid instead.
        int newValue = ((SloshBucketItemsArrayPanel) sb.getRightPanel( 0 )).getAllItems().length;
        if ( newValue != ssbRightItemCount ) {
            cp.getAddButton().setEnabled( newValue != 0 );
            updateNodesList();
        }
        else if ( newValue == 0 ) {
            // If there are no item selected in the Selected Box, then
            // clear the grid. Same goes when clearAll() is called.
            cp.clearGrid();
        }
        // Containers are required whenever at least one exception node is selected; the stored
        // count is updated last, so the next call compares against this one.
        cp.setRequired( newValue != 0 );
        ssbRightItemCount = newValue;
    }

    public void
    windowClosing( WindowEvent evt )
    {
	CommonTrace t = new NavTrace( this, "windowClosing" );

        // CommonDialog's handling runs first, then the dialog is torn down through shutDown.
        super.windowClosing( evt );
	shutDown();

        t.x();
    }

    public void
    setNodeGroup( String nodeGroup )
    {
	CommonTrace t = new NavTrace( this, "setNodeGroup" );
        
        this.nodeGroup = nodeGroup;

        t.x();
    }

    public boolean
    updateLists()
    {
        // Empties both lists and then refills only the left one, so earlier exception choices are
        // lost.
        CommonTrace t = new NavTrace( this, "updateLists" );
        ((SloshBucketItemsArrayPanel) sb.getLeftPanel()).removeAllItems();
        ((SloshBucketItemsArrayPanel) sb.getRightPanel( 0 )).removeAllItems();

        //Get nodes that belong to the selected node group.
        Context error = new Context( null );
        // A null result means the lookup failed: any messages gathered in the Context are shown,
        // and false goes back to the caller, which in the constructor keeps the dialog hidden. An
        // empty vector is not a failure and leaves the left list empty.
        Vector v = tablespace.getNodesForNodeGroup( nodeGroup, true, error );
        if ( v == null ) {
            if ( error.hasAnyMessage() )
                ErrorHandler.handleAllMsgs( this, error );
            t.x( false );
            return false;
        }
        
        // The nodes pass through a new Vector into an Object array, the form addItems takes.
        Enumeration e = v.elements();
        Vector tmpNodes = new Vector( v.size() );
        while ( e.hasMoreElements() )
            tmpNodes.addElement( e.nextElement() );
        Object nodesArray[] =  new Object[ tmpNodes.size() ];
        tmpNodes.copyInto( nodesArray );
        ((SloshBucketItemsArrayPanel) sb.getLeftPanel()).addItems( nodesArray,true );

        // cp is null only if this runs before makeSouthPanel has built the panel; otherwise the
        // grid reloads against the refreshed lists.
        if ( cp != null )
            cp.gridReload();

        t.x();
        return true;
    }

    private void 
    updateNodesList()
    {
        CommonTrace t = new NavTrace( this, "updateNodesList" );
        //Keep node numbers needed when creating table
        cp.setNodeList( getNodeNumbers() );
        //Make sure only common container ids for the grid are kept.
        GenericObjectVector commonCnrs =  getCommonCnrsForNodes();
        // The system radio button picks which vector is narrowed: SMS when selected, DMS
        // otherwise. Only that vector is replaced, and the other keeps its current containers.
        if ( parent.getSystemRadio().isSelected() ) {
            GenericObjectVector smsVector = cp.getSmsVector();
            smsVector = updateVector( smsVector, commonCnrs );
            cp.setSmsVector( smsVector );
        }
        else {
            GenericObjectVector dmsVector = cp.getDmsVector();
            dmsVector = updateVector( dmsVector, commonCnrs );
            cp.setDmsVector( dmsVector );
        }
        
        cp.gridReload();
        // OK and the panel buttons are enabled only when some common containers belong to selected
        // nodes; nothing here disables them again when that set becomes empty.
        if ( commonCnrs != null && commonCnrs.size() != 0 ) {
            cp.enableButtons(); 
            okButton.setEnabled( true );
        }

        t.x();
    }

    private GenericObjectVector
    updateVector( GenericObjectVector v, GenericObjectVector commonCnrs )
    {
        CommonTrace t = new NavTrace( this, "updateVector" );
        // Builds a new vector and leaves v unchanged. Example: v holds containers on nodes 1, 2
        // and 3, the exception nodes are 1 and 3, and commonCnrs holds containers on nodes 2 and
        // 4. The first loop keeps 1 and 3. The second loop skips node 2, because v has a container
        // there, and adds node 4, giving 1, 3 and 4.
        GenericObjectVector vee = new GenericObjectVector( "ContainerObject", 25, 25 );
        Vector excNodes = getExceptionNodes();

        //Keep the containers of v whose node is one of the exception nodes.
        for ( int i = 0; i < v.size(); i++ ) {
            // The inner loop does not stop at the first match, but the flag makes each container
            // be added at most once.
            boolean found = false;
            for ( int j = 0; j < excNodes.size(); j++ )
                if ( ((ContainerObject) v.elementAt( i )).getContainerNode().equals( (String) excNodes.elementAt( j ) ) )
                    found = true;
            if ( found )
                vee.addElement( v.elementAt( i ) );
        }

        //Add containers from commonCnrs only if their node isn't already in v.
        for ( int i = 0; i < commonCnrs.size(); i++ ) {
            boolean found = false;
            for ( int j = 0; j < v.size(); j++ )
                if ( ((ContainerObject) v.elementAt( j )).getContainerNode().equals( ((ContainerObject) commonCnrs.elementAt( i )).getContainerNode() ) )
                    found = true;
            if ( !found ) 
                vee.addElement( commonCnrs.elementAt( i ) );
        }
        
        t.x();
        return vee;
    }

    private Vector getNodeNumbers()
    {
        CommonTrace t = new NavTrace( this, "getNodeNumbers" );
        Vector nodes = new Vector();

        Object nodesArray[] = ((SloshBucketItemsArrayPanel) sb.getRightPanel( 0 )).getAllItems();

        for ( int i = 0; i < nodesArray.length; i++ ) {
            // A node number is the text before the item's first '(', so 'X(Y)' gives 'X'. An item
            // that is empty or made only of '(' characters has no token, and nextToken throws
            // NoSuchElementException.
            StringTokenizer st = new StringTokenizer( (String) nodesArray[ i ], "(" );
            nodes.addElement( st.nextToken() ); 
        }

        t.x();
        return nodes;
    }

    public ContainersPanel
    getContainersPanel()
    {
        CommonTrace t = new NavTrace( this, "getContainersPanel" );
        t.x();
        return cp;
    }
            
    public void
    setCommonVector( GenericObjectVector commonCnrs )
    {
        CommonTrace t = new NavTrace( this, "setCommonVector" );

        // The same reference is stored here for getCommonCnrsForNodes and passed on to the panel.
        commonObjects = commonCnrs;
        cp.setCommonVector( commonCnrs );

        t.x();
    }

    private GenericObjectVector
    getCommonCnrsForNodes()
    {
        CommonTrace t = new NavTrace( this, "getCommonCnrsForNodes" );
        GenericObjectVector v = new GenericObjectVector( "ContainerObject", 25, 25 );
        // The result is grouped in right-list order; containers whose node is not selected are
        // left out, and a null commonObjects yields an empty vector.
        Object nodesArray[] = ((SloshBucketItemsArrayPanel) sb.getRightPanel( 0 )).getAllItems();

        if ( commonObjects != null ) {
            for ( int i = 0; i < nodesArray.length; i++ ) {
                StringTokenizer st = new StringTokenizer( (String) nodesArray[ i ], "(" );
                String nodeNo = st.nextToken();
                for ( int j = 0; j < commonObjects.size(); j++ ) {
                    ContainerObject cObject = (ContainerObject) commonObjects.elementAt( j );
                    if ( cObject.getContainerNode().equals( nodeNo ) )
                        v.addElement( cObject );
                }
            }
        }

        // The vector gets a sort order on columns 0 and 1, both with the true flag, even when it
        // is empty.
        ColumnSortOrder array[] = 
        {
            new ColumnSortOrder( 0, true ),
            new ColumnSortOrder( 1, true )
        };
        v.setColumnSortOrder( array );
        
        t.x();
        return v;
    }

    public boolean
    clearAll()
    {
        CommonTrace t = new NavTrace( this, "clearAll" );
        
        // Reloading the lists empties the right list before the grid is cleared; the result is
        // false when the node lookup failed.
        boolean b = updateLists();
        cp.clearGrid();

        t.x();
        return b;
    }

    public Vector
    getExceptionNodes()
    {
        CommonTrace t = new NavTrace( this, "getExceptionNodes" );
        Vector v = new Vector();
        
        // Node numbers are parsed exactly as in getNodeNumbers, so both methods return the same
        // strings in right-list order.
        Object nodesArray[] = ((SloshBucketItemsArrayPanel) sb.getRightPanel( 0 )).getAllItems();
        
        for ( int i = 0; i < nodesArray.length; i++ ) {
            StringTokenizer st = new StringTokenizer( (String) nodesArray[ i ], "(" );
            v.addElement( st.nextToken() );
        }
        
        t.x();
        return v;
    }

    //
    // Implement Observer interface methods.
    //
    public void
    update( Observable o, Object arg )
    {
        CommonTrace t = new NavTrace( this, "update(Observable,arg)" );
        // Any notification from a FileSystem enables OK; notifications from other observables are
        // only traced.
        if ( o instanceof FileSystem )
            okButton.setEnabled( true );

        t.x( o.toString() );
    }

    public void
    updateTablespaceValues()
    {
        cp.setTablespaceExtentSize( tablespace.getExtentSize() );
        // The page size is converted by integer division by 1024, so 8192 becomes 8 and 4096
        // becomes 4.
        cp.setTablespacePageSize( tablespace.getPageSize() / 1024 );
    }
}
