/*
 * Lists the publishing steps of a warehouse in a single-selection table and lets the user define
 * new publications from a popup menu on empty table space. The constructor lays out an explanatory
 * text, a label and the table, and then retrieves processes with
 * DDDProcess.retrieveByProcessType(2). It builds a Process for the warehouse from that result and
 * uses a placeholder Step to fetch the process's child steps. Each step found is refreshed,
 * observed and added as a row. update removes the row of any step that reports "DELETE", and a
 * windowClosed listener stops this dialog observing every step still in the table. actionPerformed
 * opens PublishVWDialog or PublishOlapDialog for the two popup commands and passes every other
 * command to the base dialog.
 */
package zallatec;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommonContext;
import common.ContainerColumn;
import common.ErrorHandler;
import common.ObjectDataContainer;
import common.ObjectDataContainerPopupAdapter;
import common.ObjectDataInterface;
import common.ObjectDataSortableContainerModel;
import common.WhiteSpacePopupGeneratorInterface;

import elmeria.VWRC;

import eltevo.DDDBusinessView;
import eltevo.DDDProcess;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

// Description
// The PublishDialog class lists the publishing steps of a warehouse.
// Its white space popup menu opens the PublishVWDialog and
// PublishOlapDialog dialogs to define new publications.
//

class PublishDialog extends CommonDialog implements ActionListener, Observer, WhiteSpacePopupGeneratorInterface, DVWStringPoolValues {

    /**
     *  JTextArea for informative text
    */
	
	private JTextArea labelTA = new JTextArea();

    /**
     *	Table listing the publishing steps
    */

    private JScrollPane         pubScrollPane;
    /**
     * Its rows are Step objects: addPubRow adds Steps, and the closing listener casts them back to
     * Step.
     */
    ObjectDataContainer         pubTable;
    private ObjectDataSortableContainerModel  pubModel;
    /**
     * Backing row vector handed to pubModel; the table adds rows through the model.
     */
    private Vector              vPubRows;

    private JPanel              pane1;
    private CommonPopupMenu      whiteSpacePopup;

    private Warehouse            warehouse;
    /**
     * Assigned to this in actionPerformed and passed to the publication dialogs opened there.
     */
    private PublishDialog        thisDialog;
        /**
         * Kept so actionPerformed can give PublishVWDialog the same parent frame as this dialog.
         */
        private JFrame parentFrame;

	/**
	 * getWarehouse - return warehouse (publish target) associated with this dialog.
	*/

	public Warehouse getWarehouse() {
		return warehouse;
	}

    /**
     *  Column width and name array for our work table
    */

    final static ContainerColumn[] tableColNames = {
	new ContainerColumn(DVWStringPool.get(1586),       String.class, 25),
	new ContainerColumn(DVWStringPool.get(1587),String.class, 15),
	new ContainerColumn(DVWStringPool.get(1589),    String.class, 40)
    };

    // Command names for popup menu
    final static String removeCommand  =  "remove";
    final static String runCommand = "run";
    final static String scheduleCommand = "schedule";
    final static String propertiesCommand = "properties";
    /**
     * The two define commands are set on the popup items in getPopup and matched with equals in
     * actionPerformed.
     */
    final static String defineVWCommand  = "defineVW";
    final static String defineOLAPCommand = "defineOLAP";
    
    public final static String dynamic_VW_exe    = "FLGNXVWD";
    public final static String static_VW_exe    = "FLGNXVWU";
    public final static String db2_OLAP_exe      = "FLGNXOLU";


/**
 * PublishDialog (frame, warehouse)
 * Top level panels for the Publish... dialog.
*/

    public PublishDialog(JFrame frame, Warehouse warehouse) {
        super(frame, DVWStringPool.get(1585), false, 24L);
        CommonTrace t = new NavTrace(this, "PublishDialog");
        parentFrame = frame;

	JPanel   pane2 = null;
	JPanel   pane3 = new JPanel();
	JPanel   pane4 = new JPanel();

        this.warehouse = warehouse;
        this.setBackground(Color.lightGray);
        // The text area works as a read-only wrapped label, with a light-gray background that
        // matches the dialog.
        labelTA.setLineWrap(true);
        labelTA.setWrapStyleWord(true);
        labelTA.setBackground(Color.lightGray);
        labelTA.setEditable(false);
        labelTA.setFont(AppearanceManager.getFont("default"));
        labelTA.setText(DVWStringPool.get(1590));
        pane2 =  CMDef.addBorderPanes(labelTA, null, null, null, null);
        pane2.setBorder(new EmptyBorder(15, 0, 15,0));

        pubModel = null;
        pubTable = null;
        vPubRows            = new Vector();
        // The model wraps vPubRows with the column descriptors and is scoped to this dialog.
        pubModel            = new ObjectDataSortableContainerModel(vPubRows, tableColNames);
        pubModel.setScope(this);
        pubTable            = new ObjectDataContainer(pubModel, this.getClass().getName());
        pubTable.setPreferredScrollableViewportSize(new Dimension(475,200));
	pubScrollPane       = new JScrollPane(pubTable);
	pane3 = CMDef.addBorderPanes(null, null, pubScrollPane, null, null);
        pane3.setBackground(Color.white);
        // Rows are selected one at a time, with no cell or column selection, and auto-resize is
        // off so the columns keep their given widths.
        pubTable.setColumnSelectionAllowed(false);
        pubTable.setCellSelectionEnabled(false);
        pubTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        pubTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // The popup adapter listens on both the table and its scroll pane, so a right-click on
        // empty viewport space below the rows also reaches getPopup.
        ObjectDataContainerPopupAdapter  cma = new ObjectDataContainerPopupAdapter(frame);
        cma.setWhiteSpacePopupGenerator(this);
        pubTable.addMouseListener(cma);
        pubScrollPane.addMouseListener(cma);
        cma.setContainer(pubTable);
        JLabel tableLabel = new JLabel(DVWStringPool.get(1591));
        pane4 = CMDef.addBorderPanes(tableLabel, null, null, null, null);
	pane4.setBorder(new EmptyBorder(0, 0, 3,0));
	pane4 = CMDef.addBorderPanes(pane4, null, pane3, null, null);
        pane1 = CMDef.addBorderPanes(pane2, null, pane4, null, null);
        pane1.setBorder(new EmptyBorder(0, 5, 5, 5));
	// The pane locals are released once pane1 holds them.
	pane2 = null;
	pane3 = null;
	pane4 = null;
        setClient(pane1);
	
	addButtonsActionListener(this);

	setDefaultButton(16L);
	pack();
        pubTable.requestFocus();
		DDDProcess datap = new DDDProcess() ;
		DDDBusinessView tempMsg = new DDDBusinessView() ;
		VWRC rc = new VWRC() ;

		rc = datap.retrieveByProcessType( 2) ;
		// An error here is reported and the constructor returns with an empty table, before any
		// step is observed and before the windowClosed listener is added.
		if ( rc.hasError()) {
		    ErrorHandler.handleError(this, rc);
		    return;
		}

		Process prct = new Process ( warehouse , datap );
		// The placeholder step is only the receiver for getChildrenFor; it is never shown.
		Step stpt = new Step ( warehouse , "dummy" ); // placeholder step, only used to query the children
		Vector steps = new Vector();
	  
		CommonContext ct = stpt.getChildrenFor(steps , prct);
		((VWRC)ct).resetIfEndOfList() ;
		if (ct.hasError()) {
		    ErrorHandler.handleError(this, ct);
		}

		for (int i=0; i<steps.size(); i++) {
		    Step pubStep = (Step) steps.elementAt(i);
		    // Each step is refreshed before its row is added, and it is observed so that a later
		    // delete removes the row.
		    pubStep.refreshDetails();
		    pubStep.addObserver(this);
		    addPubRow(pubStep);
		}

        // Deregister observers and release memory
        addWindowListener(
            new WindowAdapter() {
                public void windowClosed(WindowEvent e)
                {
		    // Deregister from all Step notifications.

		    Vector v = new Vector();
		    // Only steps still in the table are deregistered; a step removed through update keeps
		    // this dialog as an observer.
		    v = pubTable.getObjects();
		    for (int i = 0; i < v.size(); i++) {
			Step pubStep = (Step) v.elementAt(i);
			pubStep.deleteObserver(PublishDialog.this);
			pubStep = null;
		    }
                }
            }
        );
        t.x();
    }

/**
 * addPubRow - add a row to the container
*/

   public void addPubRow(Step pubStep) {
       // Rows are added only when the table exists.
       if (pubTable != null)
           pubTable.addRow(pubStep);
   }
/**
 * getPopup
 * Method to create a context menu for white space
 *
 * Implements common.WhiteSpacePopupGeneratorInterface
*/	

   public CommonPopupMenu getPopup(MouseEvent e)
   {
       // The popup is built on first use and reused afterwards; its two items show the string-pool
       // label followed by "...".
       if (whiteSpacePopup == null) {
           whiteSpacePopup = new CommonPopupMenu();
           JMenuItem vw = new JMenuItem(new StringBuffer(String.valueOf(DVWStringPool.get(1598))).append("...").toString());
           vw.setEnabled(true);
           vw.setActionCommand(defineVWCommand);
	   vw.addActionListener(this);
	   whiteSpacePopup.add(vw);

	   JMenuItem olap = new JMenuItem(new StringBuffer(String.valueOf(DVWStringPool.get(1599))).append("...").toString());
           olap.setEnabled(true);
           olap.setActionCommand(defineOLAPCommand);
	   olap.addActionListener(this);
	   whiteSpacePopup.add(olap);
       }
       return whiteSpacePopup;
   }

   /** Service notifications of Step delete
   */

   public void update(Observable obs, Object obj) {
       // Only a Step sending the String "DELETE" removes its row; other notifications are ignored.
       if (obs instanceof Step && obj instanceof String &&
	   ((String) obj).equals("DELETE") ) {

	   // Delete row from container

	   pubTable.removeRow((ObjectDataInterface) obs, null , null);
       }
   }

/**
 * actionPerformed - called when the user selects
 * from the popup menu.
 * Other commands are handled by the base dialog.
*/
 public void actionPerformed(ActionEvent event)
 {
     CommonTrace t = new NavTrace(this, "actionPerformed");

     thisDialog = this;

     // Commands are compared with equals; anything other than the two define commands goes to
     // CommonDialog.actionPerformed.
     if (event.getActionCommand().equals(defineVWCommand)) {
	 PublishVWDialog newVWDialog = new PublishVWDialog(parentFrame, thisDialog);
	 newVWDialog.pack();
	 newVWDialog.setVisible(true);
     } else if (event.getActionCommand().equals(defineOLAPCommand)) {
	 PublishOlapDialog newOLAPDialog = new PublishOlapDialog(thisDialog);
	 newOLAPDialog.pack();
	 newOLAPDialog.setVisible(true);
     }
     else
	 super.actionPerformed(event);
 }
}
