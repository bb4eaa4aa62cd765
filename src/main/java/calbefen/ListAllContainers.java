/*
 * A dialog that lists a tablespace's containers for one node at a time, choosing the node from a
 * combo box filled with the nodes of the current node group. The layout places the database name
 * at the top, the node chooser and a ContainersPanel grid in the middle, and Close and Help
 * buttons at the bottom. Picking another node reloads the grid with that node's containers. The
 * smsRadio button passed in decides whether they load as SMS or DMS data. The node list must be
 * filled before the grid is first loaded, and makeLayout builds the panels in that order.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.ErrorHandler;
import common.GenericObjectVector;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

public class ListAllContainers extends CommonDialog {

   private JLabel fullNameLabel;
   private JToggleButton smsRadio;
   private JToggleButton dmsRadio;
   private JButton closeButton;
   private JButton helpButton;
   private JComboBox nodeChoice;
   private ContainersPanel cp;
   private String nodeGroup;
   private Tablespace tablespace;
   private Database database;
   private boolean errorOccurred = false;
   /**
    * errorOccurred is set by fillNodesChoice during makeLayout; the dialog is only made visible
    * when the node list loaded without error.
    */
   public ListAllContainers(CommonDialog parentDialog, Tablespace tsp,
                  Database db,
                  JToggleButton smsRadio,
                  String curNodeGrp) {
      super(parentDialog,
            NavStringPool.get(901) + " - " + tsp.getName(),
            false,
            "tlstcn01", "", 0L);
      tablespace = tsp;
      database = db;
      this.smsRadio = smsRadio;
      nodeGroup = curNodeGrp;
      makeLayout();
      pack();
      if (!errorOccurred)
         setVisible(!errorOccurred);
   }
   public void makeLayout() {
      Container panel = (Container)getPanel();
      panel.setLayout(new BorderLayout(1, 1));
      fullNameLabel = new JLabel(database.getFullName());
      panel.add(BorderLayout.NORTH, fullNameLabel);
      panel.add(BorderLayout.CENTER, makeMainPanel(getPanel()));
      panel.add(BorderLayout.SOUTH, makeMainButtonPanel(getPanel()));
      setClient(panel);
   }
   private Container makeMainPanel(Container parent) {
      int margin = 5;
      ((JPanel)parent).setBorder(new EmptyBorder(margin, margin, margin, margin));
      parent.setLayout(new BorderLayout(1, 1));
      parent.add(BorderLayout.NORTH, makeNorthPanel(getPanel()));
      parent.add(BorderLayout.CENTER, makeCenterPanel(getPanel()));
      return parent;
   }
   /**
    * The combo is filled before its item listener is added, so selections made during this first
    * fill do not reach itemStateChanged; the first grid load happens in makeCenterPanel instead.
    */
   private Container makeNorthPanel(Container parent) {
      Container pnl = getPanel();
      pnl.setLayout(new GridLayout(1, 2));
      JLabel nodeLabel;
      pnl.add(nodeLabel = new JLabel(NavStringPool.get(900)));
      pnl.add(nodeChoice = new JComboBox());
      fillNodesChoice(nodeGroup);
      parent.setLayout(new BorderLayout(1, 1));
      parent.add(BorderLayout.WEST, pnl);
      int margin = 5;
      ((JPanel)parent).setBorder(new EmptyBorder(margin, margin, margin, margin));
      nodeChoice.addItemListener(this);
      return parent;
   }
   private Container makeCenterPanel(Container parent) {
      parent.setLayout(new BorderLayout(1, 1));
      parent.add(BorderLayout.CENTER,
               cp = new ContainersPanel(database, this, smsRadio, 2));
      // Loads the grid for the node selected by the initial fill, or shows the no-node message.
      setNodeToSelectedChoice();
      return parent;
   }
   private Container makeMainButtonPanel(Container parent) {
      JPanel buttonPnl = getPanel();
      int margin = 5;
      buttonPnl.setLayout(new GridLayout(1, 2, margin, margin));
      buttonPnl.add(closeButton = new JButton(NavStringPool.get(1)));
      buttonPnl.add(helpButton = new JButton(NavStringPool.get(66)));
      buttonPnl.setBorder(new EmptyBorder(margin, margin, margin, margin));
      parent.setLayout(new BorderLayout(1, 1));
      parent.add(BorderLayout.EAST, buttonPnl);
      closeButton.addActionListener(this);
      helpButton.addActionListener(this);
      return parent;
   }
   /**
    * Once the listener is registered, the selection made while refilling reaches itemStateChanged,
    * which reloads the grid.
    */
   public void setNodeGroup(String p) {
      nodeGroup = p;
      fillNodesChoice(nodeGroup);
   }
   /**
    * The node list is cleared and fetched again. A null result counts as an error: any messages
    * gathered in the context are shown and errorOccurred is set.
    */
   private void fillNodesChoice(String nodegroup) {
      CommonTrace traceObj = new NavTrace(this, "fillNodesChoice");
      Vector nodes = null;
      errorOccurred = false;
      if (nodeChoice != null) {
         if (nodeChoice.getItemCount() > 0) {
            nodeChoice.removeAllItems();
         }
         Context context = new Context(null);
         nodes = tablespace.getNodesForNodeGroup(nodegroup, true, context);
         if (nodes != null) {
            for (int i = 0; i < nodes.size(); i++) {
               String node = (String) nodes.elementAt(i);
               nodeChoice.addItem(node);
            }
            nodeChoice.setSelectedIndex(0);
         }
         else { // an error in getting nodes
            if (context.hasAnyMessage()) {
               ErrorHandler.handleAllMsgs(this, context);
            }
            errorOccurred = true;
         }
      }
      traceObj.x();
   }
   /**
    * Closing goes through a WINDOW_CLOSING event so that windowClosing below runs.
    */
   private boolean shutDown() {
      dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
      return true;
   }
   public void actionPerformed(ActionEvent evt) {
      CommonTrace traceObj = new NavTrace(this, "actionPerformed");
      Object source = evt.getSource();
      if (source instanceof JButton) {
         if (source == closeButton) {
            shutDown();
         }
         else if (source == helpButton) {
            showHelp();
         }
      }
      traceObj.x();
   }
   /**
    * Only SELECTED events trigger a reload; the DESELECTED event that also comes with each change
    * is ignored.
    */
   public void itemStateChanged(ItemEvent e) {
      CommonTrace traceObj = new NavTrace(this, "itemStateChanged");
      if (e.getSource() == nodeChoice) {
         if (e.getStateChange() == ItemEvent.SELECTED) {
            refreshDataGrid(); // When node changes
         }
      }
      traceObj.x();
   }
   private void refreshDataGrid() {
      CommonTrace traceObj = new NavTrace(this, "refreshDataGrid()");
      GenericObjectVector containers = null;
      if ((nodeChoice.getSelectedItem() != null) && (nodeChoice != null)) {
         // The node number is the text before the first "(", so an item like "3(...)" selects node
         // 3; a non-numeric leading part throws NumberFormatException.
         StringTokenizer st = new StringTokenizer((String) nodeChoice.getSelectedItem(), "(");
         Integer nodeNum = new Integer(st.nextToken());
         containers = tablespace.getContainers(nodeNum.intValue());
         if (smsRadio.isSelected()) { // SMS containers if SMS is selected, else DMS containers
            cp.setSmsVector(containers);
         }
         else {
            cp.setDmsVector(containers);
         }
         cp.gridReload();
      }
      traceObj.x();
   }
   /**
    * Works like refreshDataGrid, but when no node is selected it returns false and shows message
    * DBA1155 with the tablespace's full name.
    */
   public boolean setNodeToSelectedChoice() {
      CommonTrace traceObj = new NavTrace(this, "setNodeToSelectedChoice");
      GenericObjectVector containers = null;
      boolean con = true;
      if (nodeChoice.getSelectedItem() != null) {
         StringTokenizer st = new StringTokenizer((String) nodeChoice.getSelectedItem(), "(");
         Integer nodeNum = new Integer(st.nextToken());
         containers = tablespace.getContainers(nodeNum.intValue());
         if (smsRadio.isSelected()) { // SMS containers if SMS is selected, else DMS containers
            cp.setSmsVector(containers);
         }
         else {
            cp.setDmsVector(containers);
         }
         cp.gridReload();
      }
      else { // No node was available
         con = false;
         String[] tokenParms = { tablespace.getFullName() } ;
         new MessageDialog(getParentFrame(),
                           "DBA1155",
                           tokenParms,
                           MessageDialog.MSG_OK,
                           null);
      }
      traceObj.x(con);
      return con;
   }
   /**
    * After the base handling, the dialog is hidden.
    */
   public void windowClosing(WindowEvent evt) {
      CommonTrace traceObj = new NavTrace(this, "windowClosing");
      super.windowClosing(evt);
      setVisible(false);
      traceObj.x();
   }
}
