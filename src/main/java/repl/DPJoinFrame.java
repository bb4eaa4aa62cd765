/*
 * A modeless dialog that locks each replication source for update and then lets the user define a
 * join view over the selected source tables by typing a view name, a FROM clause and a WHERE
 * clause. The constructor takes the locks through LockManager under a key owned by this dialog. On
 * the first failure it shows the lock message and shuts down; otherwise run builds the layout,
 * fills the table list and shows the dialog. OK is enabled only while the view-name and FROM areas
 * hold non-blank text. OK validates and parses the text through the register manager and then
 * opens DPSrcEdtRun. The closing paths (cancel, window close, a true result in processResult, a
 * lock failure) call releaseLock, which unlocks only the sources flagged in locked.
 */
package repl;

import com.ibm.db2.tools.common.AssistArea;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.GroupBox;
import common.ListBox;
import common.LockManager;
import common.MessageDialog;

import calbefen.DB2UDBObject;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Dialog for defining a join of the selected source tables as a view,
 * and it creates the main panel.
 */
public class DPJoinFrame extends CommonDialog
                         implements ResultProcessor,
                                    DocumentListener {

   /**
    * Register manager that supplies the source list, source tables, register rows and CD tables,
    * and that validates, parses and creates the definition.
    */
   private DPRegisterManager irm;
   private DPSrcShowColumns  iShowColumnsDlg;
   private JLabel            iLabelSelectedTbls;
   private ListBox           iListSelectedTbls;
   private JButton           iButtonShowColumns;
   private GroupBox          igbSQLStmt;
   private JLabel            iLabelCreateView;
   private AssistArea        itaViewName;
   private JLabel            iLabelFrom;
   private AssistArea        itaFrom;
   private JLabel            iLabelWhere;
   private AssistArea        itaWhere;
   private JPanel            iButtonPanel;
   private JPanel            iButtonEastPanel;
   private JButton           iButtonOK;
   private JButton           iButtonCancel;
   private JButton           iButtonHelp;
   /**
    * Sources fetched once in the constructor; locked is indexed in parallel with this array.
    */
   private DB2UDBObject[]    iRepSrcList;

   /**
    * Padding in pixels used for the borders and gaps; several panels use INSET-1 to sit slightly
    * tighter.
    */
   private static final int INSET = 6;

   // locking
   private Object updateKey = new Object();  
   /**
    * locked[i] is true only while iRepSrcList[i] is held under updateKey, so releaseLock never
    * unlocks a source this dialog did not lock.
    */
   private boolean[] locked;  // locked array, one entry/source server

   // garbage collection
   public void finalize() {  
      // Drops every reference before delegating to super.finalize; any Throwable from the
      // superclass is swallowed.
      irm = null;
      iShowColumnsDlg = null;
      iLabelSelectedTbls = null;
      iListSelectedTbls = null;
      iButtonShowColumns = null;
      igbSQLStmt = null;
      iLabelCreateView = null;
      itaViewName = null;
      iLabelFrom = null;
      itaFrom = null;
      iLabelWhere = null;
      itaWhere = null;
      iButtonPanel = null;
      iButtonEastPanel = null;
      iButtonOK = null;
      iButtonCancel = null;
      iButtonHelp = null;
      iRepSrcList = null;
      updateKey = null;  
      try {
        super.finalize(); 
      } catch (Throwable e) { }
   }

   public DPJoinFrame(DPRegisterManager irm, JFrame frame) {
      super(frame, ReplStringPool.get(27),
            false, "reew01", "", null, 0);

      // lock all sources for update
      boolean lockOK = true;
      // irm must be stored before the source list is read, because every later step goes through
      // it.
      this.irm = irm;
      iRepSrcList = this.irm.getRepSrcList();
      // A null source list gives a zero-length array, keeping releaseLock's indexing in range.
      locked = new boolean[(iRepSrcList == null) ? 0 : iRepSrcList.length];
      if ((iRepSrcList != null) && (iRepSrcList.length > 0)) {
         for (int i=0; i < iRepSrcList.length; i++) {
           // A null Context means the lock was granted; a non-null one means it failed. With three
           // sources where the second fails, locked becomes {true,false,false}, the loop stops,
           // and shutdown unlocks only the first.
           Context context = LockManager.lockForUpdate(iRepSrcList[i],
                                                       updateKey); 

           if (context != null) {
             lockOK = false;
             locked[i] = false;

             if (context.hasAnyMessage()) {
                 String[] msg = new String[1];
                 // Only the first error message in the context is shown, even if several are
                 // present.
                 msg[0] = (String)context.getErrorMsg().elementAt(0); // show the specific message if any
                 new MessageDialog(getParentFrame(), msg, MessageDialog.MSG_OK, null, true);
             }
             // shutdown releases the locks already taken before this failure and disposes the
             // dialog before it is ever laid out.
             shutdown();
             break;
           }
           else {
             locked[i] = true;
           }
         }
      } 
      // With a null or empty source list, lockOK stays true and the dialog opens without holding
      // any lock.
      if (lockOK) {
        run();
      }
   }

   public void run() {
      // The layout must come first, because initialize fills iListSelectedTbls, which makeLayout
      // creates.
      makeLayout();
      initialize();
      setVisible(true);
   }

   private void makeLayout() {
      // All components are created before the panel builders run, since those builders add these
      // fields directly.
      iButtonOK = new JButton(NavStringPool.get(366));
      iButtonCancel = new JButton(NavStringPool.get(69));
      iButtonHelp = new JButton(NavStringPool.get(66));
      iLabelSelectedTbls = new JLabel(ReplStringPool.get(63));
      iListSelectedTbls = new ListBox(5, false);
      iButtonShowColumns = new JButton(ReplStringPool.get(118));
      igbSQLStmt = new GroupBox(ReplStringPool.get(74));
      iLabelCreateView = new JLabel(ReplStringPool.get(21));
      itaViewName = new AssistArea(true, "", 4, 50);
      iLabelFrom = new JLabel(ReplStringPool.get(38));
      itaFrom = new AssistArea(true, "", 4, 50);
      iLabelWhere = new JLabel(ReplStringPool.get(96));
      itaWhere = new AssistArea(false, "", 4, 50);

      JPanel c = getPanel();
      makeMainPanel(c);
      setClient(c);
      pack();

      // Listeners are attached after pack; this dialog handles the window, button and document
      // events itself.
      addWindowListener(this);
      iButtonShowColumns.addActionListener(this);
      iButtonOK.addActionListener(this);
      iButtonCancel.addActionListener(this);
      iButtonHelp.addActionListener(this);
      // Only the view-name and FROM documents are watched, because they alone decide whether OK is
      // enabled; the WHERE area is optional.
      itaViewName.getDocument().addDocumentListener(this);
      itaFrom.getDocument().addDocumentListener(this);

   }

   private void makeMainPanel(JPanel my) {
      // The top border is 0 so that the north panel's layout sets the spacing at the top.
      my.setLayout(new BorderLayout());
      my.setBorder(new EmptyBorder(INSET, INSET, 0, INSET));
      // North panel
      my.add("North", makeNorthPanel(getPanel()));
      // make the center panel
      my.add("Center", makeCenterPanel(igbSQLStmt));
      // make the south panel
      my.add("South", makeButtonPanel(getPanel()));
   }

   private Container makeNorthPanel(Container c) {
      c.setLayout(new BorderLayout());
      ((CommonPanel)c).setBorder(new EmptyBorder(0, INSET, 0, INSET));
      // Selected tables panel
      c.add("Center", makeSelectedTablesPanel(getPanel()));
      return c;
   }

   private Container makeSelectedTablesPanel(Container c) {
      // The horizontal gap of INSET-1 separates the table list from the Show Columns button on its
      // east side.
      c.setLayout(new BorderLayout(INSET-1, 0));
      ((CommonPanel)c).setBorder(new EmptyBorder(0, INSET, INSET, INSET));
      c.add("North", iLabelSelectedTbls);
      c.add("Center", iListSelectedTbls);
      c.add("East", makeShowColumnsPanel(getPanel()));
      return c;
   }

   private Container makeShowColumnsPanel(Container c) {
      c.setLayout(new BorderLayout());
      c.add("North", iButtonShowColumns);
      return c;
   }

   private Container makeCenterPanel(Container c) {
      c.setLayout(new BorderLayout());
      // Create View statement panel
      c.add("North", makeCreateViewPanel(getPanel()));
      // From/where statements panel
      c.add("Center", makeFromWherePanel(getPanel()));
      return c;
   }

   private Container makeCreateViewPanel(Container c) {
      c.setLayout(new BorderLayout());

      if (c instanceof CommonPanel)
         ((CommonPanel)c).setBorder(new EmptyBorder(0, INSET-1, 0, INSET-1));

      c.add("North", iLabelCreateView);
      JScrollPane scr = new JScrollPane(itaViewName);
      scr.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      scr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
     
      c.add("Center", scr);
      return c;
   }

   private Container makeFromWherePanel(Container c) {
      c.setLayout(new BorderLayout());

      if (c instanceof CommonPanel)
         ((CommonPanel)c).setBorder(new EmptyBorder(0, INSET-1, INSET-1, INSET-1));

      // From statement panel
      c.add("North", makeFromPanel(getPanel()));
      // where statement panel
      c.add("Center", makeWherePanel(getPanel()));
      return c;
   }

   private Container makeFromPanel(Container c) {
      c.setLayout(new BorderLayout());
      c.add("North", iLabelFrom);
      JScrollPane scr = new JScrollPane(itaFrom);
      scr.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      scr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      c.add("Center", scr);
      return c;
   }

   private Container makeWherePanel(Container c) {
      c.setLayout(new BorderLayout());
      c.add("North", iLabelWhere);
      JScrollPane scr = new JScrollPane(itaWhere);
      scr.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      scr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      c.add("Center", scr);
      return c;
   }

   private Container makeButtonPanel(Container c) {
      c.setLayout(new BorderLayout(0, 0));
      Container button = getPanel();
      button.setLayout(new GridLayout(1, 3, INSET, 0));
      button.add(iButtonOK);
      button.add(iButtonCancel);
      button.add(iButtonHelp);
      // OK starts disabled and is enabled later by insertUpdate once both required fields contain
      // text.
      iButtonOK.setEnabled(false);
      Container tmp = getPanel();
      tmp.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 10));
      tmp.add(button);
      c.add("East", tmp);
      return c;
   }

   private void initialize() {
      // Entries are added in the same order as getSourceTables, so a list index maps straight to
      // elementAt(index) in buttonShowColumns_Action.
      for (Enumeration e=irm.getSourceTables().elements();
         e.hasMoreElements();) {
         DPTable tbl = (DPTable)e.nextElement();
         // Each entry is shown as "schema.name"; String.valueOf turns a null schema into the text
         // "null".
         iListSelectedTbls.addItem(new StringBuffer(String.valueOf(tbl.getSchema())).append(".").append(tbl.getName()).toString());
      }
   }

   public void processResult(Object object, Object result) {
      // A false result leaves the dialog open with its locks still held. A true result closes it;
      // createRepSrc runs only when object is also true.
      if (((Boolean)result).booleanValue()) {
         if (((Boolean)object).booleanValue()) {
            irm.createRepSrc();
            new MessageDialog(getParentFrame(), "DBA6010", null, MessageDialog.MSG_OK, null, this, true);
         }
         // Destroy this dialog
         releaseLock();
         this.dispose();
      }
   }

   public void actionPerformed(ActionEvent e) {
      CommonTrace trace = new NavTrace(this, "actionPerformed"); 
      if (e.getSource() == iButtonOK) {
          // OK and Cancel are disabled while buttonOK_Action runs, so the same definition cannot
          // be submitted twice or cancelled mid-way; afterwards they are enabled again regardless
          // of the outcome.
          iButtonOK.setEnabled(false);
          iButtonCancel.setEnabled(false);
          buttonOK_Action();
          iButtonOK.setEnabled(true);
          iButtonCancel.setEnabled(true);
      } else if (e.getSource() == iButtonCancel) {
         buttonCancel_Action();
      } else if (e.getSource() == iButtonHelp) {
         showHelp();
      } else if (e.getSource() == iButtonShowColumns) {
         buttonShowColumns_Action();
      }

      // The superclass also sees every action event, after this dialog's own handling.
      super.actionPerformed(e);
      trace.x(); 
   }

   public void insertUpdate(DocumentEvent e) {
      // Whitespace is trimmed, so a view name of "   " counts as empty and keeps OK disabled.
      if ((itaViewName.getText().trim().length() > 0) &&
          (itaFrom.getText().trim().length() > 0)) {
         iButtonOK.setEnabled(true);
      }
      else {
         iButtonOK.setEnabled(false);
      }
   }

   public void removeUpdate(DocumentEvent e) {
      // Deletions apply the same enabling rule as insertions, so clearing either field disables OK
      // again.
      this.insertUpdate(e);
   }

   public void changedUpdate(DocumentEvent e) {
      // Empty since this is used only to detect changes in formatting
   }

   public void windowClosing(WindowEvent e) {
      CommonTrace trace = new NavTrace(this, "windowClosing"); 
      super.windowClosing(e);
      // The locks are released before dispose, so closing through the window frame does not leave
      // the sources locked.
      releaseLock();
      setVisible(false);
      dispose();
      trace.x(); 
   }

   void buttonShowColumns_Action() {
      int index = iListSelectedTbls.getSelectedIndex();
      if (index != -1) {
         // The list index maps to the source-table vector because initialize filled the list in
         // that vector's order.
         DPTable srcTable = (DPTable)irm.getSourceTables().elementAt(index);
         DPRegRow rr = null;
         // The search for the register row stops at the first row whose source owner and table
         // equal the selected table's schema and name.
         for (Enumeration e=irm.getRegRows().getRows()
            .elements(); e.hasMoreElements();) {
            rr = (DPRegRow)e.nextElement();
            if (rr.getSourceOwner().equals(srcTable.getSchema())
               && (rr.getSourceTable().equals(srcTable.getName()))) {
               break;
            }
         }

         DPTable cdTable = null;
         // When there is no register row or that row has no CD table, the columns shown are those
         // of the source table itself.
         if ((rr == null) || rr.isCDTableNull()) {
            cdTable = srcTable;
         }
         else {
            // Otherwise the CD table whose schema and name match the register row's CD owner and
            // table is used.
            for (Enumeration e = irm.getCDTables().elements();
               e.hasMoreElements();) {
               cdTable = (DPTable)e.nextElement();
               if (rr.getCDOwner().equals(cdTable.getSchema())
                  && (rr.getCDTable().equals(cdTable.getName()))) {
                  break;
               }
            }
         }

         iShowColumnsDlg = new DPSrcShowColumns(cdTable, rr, this);
      }
      else {
         // Reached when no table is selected in the list.
         new MessageDialog(getParentFrame(), "DBA6109", null, MessageDialog.MSG_OK, null, this, true);
      }
   }

   void buttonCancel_Action() {
      shutdown();
   }

   protected void shutdown()
   {
     // The lock is released first; hiding and disposing follow. Cancel and a lock failure both
     // come here.
     releaseLock();
     setVisible(false);
     this.dispose();
   }

   void buttonOK_Action() {
      String viewStmt = itaViewName.getText();
      String fromStmt = itaFrom.getText();
      String whereStmt = itaWhere.getText();

      // Either validation check failing shows the same message as a parse failure below.
      if (!irm.isViewStmtValid(viewStmt) || !irm.isFromStmtValid(fromStmt)) {
         new MessageDialog(getParentFrame(), "DBA6108", null, MessageDialog.MSG_OK, null, this, true);
      }
      else if (irm.parseString(viewStmt, fromStmt, whereStmt)) {
         // This dialog implements ResultProcessor; processResult handles the outcome and closes
         // the dialog when the result is true.
         new DPSrcEdtRun(this, this, irm);
      }
      else {
         new MessageDialog(getParentFrame(), "DBA6108", null, MessageDialog.MSG_OK, null, this, true);
      }
   }

 // releaseLock
 // release locks held on the sources
 // => updates lock array
 //
 protected void releaseLock() {
   // Each flag is cleared after unlocking, so later calls from another closing path do not unlock
   // the same source twice.
   if ((iRepSrcList != null) && (iRepSrcList.length > 0)) {
     for (int i=0; i< iRepSrcList.length; i++) {
        if (locked[i]) {
           LockManager.unlockFromUpdate(iRepSrcList[i], updateKey);
           locked[i] = false;
        }
     }
   }
 }
              
}
