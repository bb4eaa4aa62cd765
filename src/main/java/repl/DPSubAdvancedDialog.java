package repl;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonTabbedPane;
import common.GenericObjectVector;
import common.MessageDialog;
import common.ObjectDataInterface;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
   This class makes the Default Advanced dialog.
*/
public class DPSubAdvancedDialog extends CommonDialog {

   // Instance variables
   private GenericObjectVector subMemberVector;
   private DPSubMember iDefAdvanceItem;
   private ReplDBInterface iDatabase;

   private DPSubscribeFrame iParent;

   // Panels
   private JPanel iSrcTgtPanel;
   private JPanel iSrcTgtWestPanel;

   // Source
   private JLabel iSrcNameLabel;
   private JLabel iSrcName;

   // Target
   private JLabel iTgtNameLabel;
   private JLabel iTgtName;

   // Button Panel
   private JPanel iButtonPanel;
   private JPanel iButtonEastPanel;
   private JButton iButtonOK;
   private JButton iButtonCancel;
   private JButton iButtonHelp;

   // UOW Indicator
   private boolean iUOWColumnsAdded;

   // Notebook Panel
   private CommonPanel iNotebookPanel;
   private CommonTabbedPane iNotebook;
   private DPSubAdvTgtTyp iAdvTgtTyp;
   private DPSubAdvTgtCol iAdvTgtCol;
   private DPSubAdvRows iAdvRows;


   /**
    * Drops every reference so the components can be collected. Any Throwable from super.finalize()
    * is ignored.
    */
   public void finalize() {

      subMemberVector = null;
      iDefAdvanceItem = null;
      iDatabase = null;
      iParent = null;

      iSrcTgtPanel = null;
      iSrcTgtWestPanel = null;
      iSrcNameLabel = null;
      iSrcName = null;
      iTgtNameLabel = null;
      iTgtName = null;
      iButtonPanel = null;
      iButtonEastPanel = null;
      iButtonOK = null;
      iButtonCancel = null;
      iButtonHelp = null;

      // Notebook Panel
      iNotebookPanel = null;
      iNotebook = null;
      iAdvTgtTyp = null;
      iAdvTgtCol = null;
      iAdvRows = null;

      try {
         super.finalize();
      } catch (java.lang.Throwable e) {
      }

   } // end finalize()


   /**
      Constructor for the dialog.
      @param database Database that user is logged on with
      @param object List of objects in the repository tree
      @param parent Frame of the dialog above the tree
   */
   public DPSubAdvancedDialog(ReplDBInterface database,
                              ObjectDataInterface[] object,
                              DPSubscribeFrame parent) {

      // The constructor ends by calling run(), so building it also lays out, fills and shows the
      // dialog.
      super(parent.getParentFrame(), ReplStringPool.get(2),
          true, 0L);
      setHelp("redw04", "");

      // These fields must be set before run(), because layout and initialize() read them.
      iDatabase = database;
      iParent = parent;

      // Only the first element is used, and it must be a DPSubMember. OK writes back into this
      // same object.
      if (object != null) {
         iDefAdvanceItem = (DPSubMember) object[0];
      }

      // Do all the work
      run();

   } // end DPSubAdvancedDialog()

   DPSubMember getSubMember() {

      return iDefAdvanceItem;

   } // end getSubMember()

   public void setUOWColumnsAdded(boolean uowFlag) {

      iUOWColumnsAdded = uowFlag;

   } // end setUOWColumnsadded()

   public boolean isUOWColumnsAdded() {

      return iUOWColumnsAdded;

   } // end isUOWColumnsAdded()


   /**
      Make the dialog visible and initialize all the components in the dialog.<br>
   */
   public void run() {

      // Order matters: makeLayout() creates the labels and pages that initialize() fills, and
      // pack() comes after so sizes fit the loaded text.
      makeLayout();
      initialize();
      pack();
      setVisible(true);

   } // end run()


   /**
      Make the dialog layout.
   */
   private void makeLayout() {

      JPanel mainPanel;

      // Make and fill the main panel
      mainPanel = getPanel();
      // This must run before the listeners below, which attach to the notebook and buttons it
      // creates.
      makeMainPanel(mainPanel);

      // Set the panel in the dialog
      setClient(mainPanel);

      // Add listeners
      iNotebook.addChangeListener(this);
      addWindowListener(this);
      iButtonOK.addActionListener(this);
      iButtonCancel.addActionListener(this);
      iButtonHelp.addActionListener(this);

   } // end makeLayout()

   private void makeMainPanel(JPanel mainPanel) {

      mainPanel.setLayout(new BorderLayout());
      mainPanel.setBorder(new EmptyBorder(5,2,5,2));

      // Source and target panel
      iSrcTgtPanel = getPanel();
      JPanel srcTgtCategoryPanel = getPanel();
      JPanel srcTgtDataPanel = getPanel();
      iSrcTgtPanel.setLayout(new BorderLayout(5,0));
      // Both grids have two rows. Labels and values are added in the same order, source then
      // target, so each value lines up with its label.
      srcTgtCategoryPanel.setLayout(new GridLayout(2,1));
      srcTgtDataPanel.setLayout(new GridLayout(2,1));

      // Source
      iSrcNameLabel = new JLabel(ReplStringPool.get(67));
      srcTgtCategoryPanel.add(iSrcNameLabel);

      // Target
      iTgtNameLabel = new JLabel(ReplStringPool.get(86));
      srcTgtCategoryPanel.add(iTgtNameLabel);

      // Source
      iSrcName = new JLabel();
      srcTgtDataPanel.add(iSrcName);

      // Target
      iTgtName = new JLabel();
      srcTgtDataPanel.add(iTgtName);

      iSrcTgtPanel.add("West", srcTgtCategoryPanel);
      iSrcTgtPanel.add("Center", srcTgtDataPanel);

      // Put the Src and Tgt panel on the west of main panel's border panel
      iSrcTgtWestPanel = getPanel();
      iSrcTgtWestPanel.setLayout(new BorderLayout());
      iSrcTgtWestPanel.add("West", iSrcTgtPanel);

      // OK, Cancel, Help buttons on the main panel's border panel
      iButtonPanel = getPanel();
      iButtonPanel.setLayout(new GridLayout(1,3,10,0));
      iButtonOK = new JButton(NavStringPool.get(366));
      iButtonPanel.add(iButtonOK);
      iButtonCancel = new JButton(NavStringPool.get(69));
      iButtonPanel.add(iButtonCancel);
      iButtonHelp = new JButton(NavStringPool.get(66));
      iButtonPanel.add(iButtonHelp);
      iButtonEastPanel = getPanel();
      iButtonEastPanel.setLayout(new BorderLayout());
      iButtonEastPanel.add("East", iButtonPanel);

      // Put the Src and Tgt panel on the top of main panel
      mainPanel.add("North", iSrcTgtWestPanel);

      // Advanced notebook panel
      iNotebookPanel = (CommonPanel) getPanel();
      iNotebook = new CommonTabbedPane(1);

      iAdvTgtTyp = new DPSubAdvTgtTyp(this);
      // stateChanged() finds pages by these titles, so the strings used here and there must stay
      // the same.
      iNotebook.add(ReplStringPool.get(88), iAdvTgtTyp);
      iAdvTgtCol = new DPSubAdvTgtCol(this);
      iNotebook.add(ReplStringPool.get(84), iAdvTgtCol);
      iAdvRows = new DPSubAdvRows(this);
      iNotebook.add(ReplStringPool.get(59), iAdvRows);

      // Let the pages know about each other (other than the parent)
      iAdvTgtTyp.setColPage(iAdvTgtCol);
      iAdvTgtCol.setTypPage(iAdvTgtTyp);

      iNotebookPanel.setLayout(new GridLayout(1,1,0,0));
      iNotebookPanel.add(iNotebook);

      // Put the notebook panel in the center
      mainPanel.add("Center", iNotebookPanel);

      // Put the OK, Cancel, Help buttons on bottom of main panel
      mainPanel.add("South", iButtonEastPanel);

   } // end makeMainPanel


   /**
      Initialize the values in the dialog.
   */
   void initialize() {
      // Source (Schema.Table/view)
      iSrcName.setText(iDefAdvanceItem.getSourceSchema()+"."+iDefAdvanceItem.getSourceName());
      // Target (Schema.Table/view)
      iTgtName.setText(iDefAdvanceItem.getTargetSchema()+"."+iDefAdvanceItem.getTargetName());

      iAdvTgtTyp.initialize();
      iAdvTgtCol.initialize();
      iAdvRows.initialize();

   } // end initialize()


   /**
      The user has pressed the tabs in the notebook.
      @param a the ChangeEvent we are testing for.
   */
   public void stateChanged(ChangeEvent a) {
      CommonTrace t = new NavTrace(this, "stateChanged");

      if (a.getSource() == iNotebook) {
         // Pages are matched by title, not by index. Entering the column page refreshes its UOW
         // state first, and each page sets its own help topic.
         if (iNotebook.getTitleAt(iNotebook.getSelectedIndex()).equals(ReplStringPool.get(84))) {
            iAdvTgtCol.updateUOW();
            setHelp("redw05","");
         } else if (iNotebook.getTitleAt(iNotebook.getSelectedIndex()).equals(ReplStringPool.get(88))) {
            setHelp("redw04","");
         } else if (iNotebook.getTitleAt(iNotebook.getSelectedIndex()).equals(ReplStringPool.get(59))) {
            setHelp("redw10","");
         }
      }
      t.x();

   } // end stateChanged()


   /**
      Intercept buttons pressed in the dialog and act accordingly.
      @param a the ActionEvent we responded to.
   */
   public void actionPerformed(ActionEvent a) {
      CommonTrace t = new NavTrace(this, "actionPerformed");

      if (a.getSource() == iButtonOK) {
         buttonOK_Action();
      } else if (a.getSource() == iButtonCancel) {
         dispose();
      } else if (a.getSource() == iButtonHelp) {
         showHelp();
      }

      // Runs for every action source, after the buttons are handled here.
      super.actionPerformed(a);
      t.x(a.getSource().toString());
   }


   /**
     The user pressed the window X button.
     @param e Holds window closing event that we resposed too.
   */
   public void windowClosing(WindowEvent e) {
      CommonTrace t = new NavTrace(this, "windowClosing");

      super.windowClosing(e);
      // The base class handles the close first, then the dialog is hidden and disposed.
      setVisible(false);
      dispose();
      t.x();
   }


   /**
      The user has pressed the OK button.
   */
   private void buttonOK_Action() {

      boolean found = false;

      // Only a member that is not old has its target type and columns saved. An old member gets
      // just the row filter below.
      if (getSubMember().isOldMember() == false) { // Target Columns
         Vector cols = iAdvTgtCol.getColList().getVectorContents();
         Enumeration e = cols.elements();
         DPSubColumn nextCol;

         while(e.hasMoreElements()) {
            nextCol = (DPSubColumn) e.nextElement();

            // For a replica whose definition has a source view qualifier above zero, non-master
            // columns are unsubscribed.
            if (iAdvTgtTyp.isReplica()) {
               // With a source view qualifier, a replica only keeps master columns
               if (getSubMember().getMemberDef().getSourceViewQual() > 0) {
                  if (nextCol.isMaster() == false) {
                     nextCol.setSubscribe(false);
                  }
               }
            }

            if (nextCol.getSubscribe()) {
               found = true;
            }
         }
         // With no subscribed column nothing is saved, and the dialog stays open on the column
         // page.
         if (found == false) {
            iNotebook.setSelectedComponent(iAdvTgtCol);
            return;
         } 

         //  -- Load target table type --
         if (iAdvTgtTyp.isReplica()) { // Replica
            // The checks run in this order and the first match wins. If none holds, the target
            // type id is left as it was.
            getSubMember().getMemberDef().setTargetTypeID(8);
         }
         else if (iAdvTgtTyp.isUserCopy()) { // UserCopy
            getSubMember().getMemberDef().setTargetTypeID(1);
         }
         else if (iAdvTgtTyp.isStagingTable()) { // Staging Table
            // Check for UOW
            if (iAdvTgtTyp.isUOWTabCol()) { // UOW
               // Within a staging table, UOW wins over source-for-future use; with neither set the
               // id is 3.
               getSubMember().getMemberDef().setTargetTypeID(5);
            } else if (iAdvTgtTyp.isSrcForFuture()) { // Source for future use
               getSubMember().getMemberDef().setTargetTypeID(4);
            } else {
               getSubMember().getMemberDef().setTargetTypeID(3);
            }
         }
         else if (iAdvTgtTyp.isPointInTime()) { // Point in Time
            getSubMember().getMemberDef().setTargetTypeID(2);
         }
         else if (iAdvTgtTyp.isBaseAggregate()) { // Base Aggregate
            getSubMember().getMemberDef().setTargetTypeID(6);
         }
         else if (iAdvTgtTyp.isChangeAggregate()) { // Change Aggregate
            getSubMember().getMemberDef().setTargetTypeID(7);
         }

         //  -- Load target columns into member definition --
         Vector memberVec = getSubMember().getMemberDef().getTargetColumnList();
         // The member's list is cleared and refilled in place with every column, subscribed or
         // not; each column keeps its subscribe flag.
         memberVec.removeAllElements();
         Enumeration e2 = cols.elements();

         while(e2.hasMoreElements()) {
            memberVec.addElement((DPSubColumn) e2.nextElement());
         }

         // Base Aggregate
         if (getSubMember().getMemberDef().getTargetTypeID() == 6) {
            // Shown only for type id 6, after the columns are stored. The dialog is disposed after
            // it.
            new MessageDialog(getParentFrame(), "DBA6100", null,
               MessageDialog.MSG_OK, null, this, true);
         }

      } // End target columns 

      // Rows
      getSubMember().getMemberDef().setWhereClause(iAdvRows.getWhereClause());

      // Reached for old and new members alike, once the where clause has been stored.
      dispose();

   } // end buttonOK_Action()

} // end class DPSubAdvancedDialog
