/*
 * Dialog that lets the user move databases from a left table into a right table, edit the user ID
 * and password for each, and test connections to them. The constructor calls makeLayout, which
 * takes an update lock on the instance keyed by updateKey, builds the two tables and the buttons,
 * and shows the dialog. windowClosing releases that lock. OK collects the right-hand rows into
 * parallel name, user and password vectors and calls TestSpmCon. Its result goes to
 * SpmTestStatusDlg through an InstanceThreadContext.
 */
package calbefen;

import com.ibm.db2.tools.common.AssistTable;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.MultiLineLabel;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.SloshBucketAbstractTable;
import com.ibm.db2.tools.common.SloshBucketDefaultTable;
import com.ibm.db2.tools.common.SloshBucketItemsVectorPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;
import com.ibm.db2.tools.common.UIButtonbarLayout;
import com.ibm.db2.tools.common.support.AssistComponent;

import common.Context;
import common.LockManager;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

public class SpmTestDlg extends CommonDialog implements ActionListener, SloshBucketPanelListener
{

   MultiLineLabel      instrLabel;
   protected SloshBucketPanel sb;
   private JButton      okPB;  // OK button
   private JButton      closePB; // Close button
   private JButton      helpPB;  // Help button
   /**
    * Context supplied by the caller. Its SQL exception is checked before the layout is built and
    * again after the connection test, and it is copied into the context given to the status
    * dialog.
    */
   Context context;
   Instance instance;
   /**
    * Database names offered in the left table; null gives an empty table.
    */
   String[] dbNames;
   /**
    * Identity key passed to both lockForUpdate and unlockFromUpdate, so the same object must be
    * used for both calls.
    */
   private Object updateKey = new Object();
   /**
    * Set to true only after lockForUpdate succeeded, so windowClosing never releases a lock that
    * was not taken.
    */
   private boolean locked = false;

   public SpmTestDlg(Instance instance, JFrame guiFrame,Context context, String[] dbNames)
   {
      super(guiFrame, SgStringPool.get(63), false, "taspmtst" , "" , null, 0);
      CommonTrace ctrace = new NavTrace(this,"SpmTestDlg") ;
      this.instance = instance;
      this.context = context;
      this.dbNames = dbNames;
      // makeLayout ends by making the dialog visible, so every field it reads must be assigned
      // before this call.
      makeLayout();
      ctrace.x() ;
   }

   public void makeLayout()
   {
      CommonTrace ctrace = new NavTrace(this,"makeLayout");
      // This local context shadows the field. A null result means the lock was taken; a non-null
      // one means it was refused. In that case only its first error message is shown and the
      // dialog closes. Later code uses this.context, the caller's context.
      Context context = LockManager.lockForUpdate(instance, updateKey);
      if (context != null) {
          locked = false;
         if( context.hasAnyMessage()) {
             String[] msg = new String[1];
             msg[0] = (String) context.getErrorMsg().elementAt(0);
             new MessageDialog(getParentFrame(), msg, MessageDialog.MSG_OK, null, true);
         }
         shutDown();
         ctrace.x();
         return;
      }

      locked = true;
      addWindowListener(this);

      // If context has no SQL Exceptions, process the request.
      if (this.context.getSQLException() == null) {
          JPanel panel = getPanel();
          panel.setLayout( new BorderLayout() );
          panel.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );

          instrLabel = new MultiLineLabel();
          instrLabel.setText(SgStringPool.get(64));
          panel.add(instrLabel, BorderLayout.NORTH);

          // The slosh bucket must exist before populate, which fills its left table.
          sb = getTableToTableSloshBucket();
          populate();
          panel.add( sb, BorderLayout.CENTER);
          panel.setPreferredSize(new Dimension(600, 300));

          // Listening on the right panel lets sloshBucketItemStateChanged update the OK button as
          // rows move in or out.
          sb.getRightPanel(0).addPanelListener(this);

          JPanel buttonPanel = new JPanel();
          makeButtonPanel( buttonPanel );
          panel.add( buttonPanel, BorderLayout.SOUTH);

          // define it
          this.setClient( panel );
          this.pack();

          // show it
          this.setVisible(true);

      } else {

          new MessageDialog(getParentFrame(),
                            new String[] {this.context.getSQLException().getMessage()},
                            MessageDialog.MSG_OK,
                            null);
          shutDown();
      }

      ctrace.x();

   }


   /**
    * Builds the left/right table pair from one row per database and configures both tables. The
    * scroll panes get preferred widths of 150 and 450 pixels, which together fill the 600-pixel
    * panel and give most of it to the three-column right table.
    */
   private SloshBucketPanel getTableToTableSloshBucket()
   {
    Vector tblData = getTableData();
    SloshBucketPanel tableBucket = new SpmTestTableToTable(SgStringPool.get(65), SgStringPool.get(66),true, tblData).getPanel();
    setupLTable( (SpmTestLTable)tableBucket.getLeftPanel(),SgStringPool.get(65));
    setupRTable( (SpmTestRTable)tableBucket.getRightPanel(0),SgStringPool.get(66));

    // add mouse event listener for this non-table container(scrollpane)
    ((JScrollPane)((SpmTestLTable)(tableBucket.getLeftPanel())).getContainingPanel()).getViewport().addMouseListener(this);
    ((JScrollPane)((SpmTestRTable)(tableBucket.getRightPanel(0))).getContainingPanel()).getViewport().addMouseListener(this);

    ((JScrollPane)((SpmTestLTable)(tableBucket.getLeftPanel())).getContainingPanel()).setPreferredSize(new Dimension(150,300));
    ((JScrollPane)((SpmTestRTable)(tableBucket.getRightPanel(0))).getContainingPanel()).setPreferredSize(new Dimension(450,300));

    return tableBucket;
   }

    private void setupLTable(SpmTestLTable tbl, String caption)
    {
        JTable t = (JTable)tbl.getContainer();
        t.addMouseListener(this);
        t.setShowGrid(false);
    }


    /**
     * Class for the password column, loaded by name on first use and cached here.
     */
    static Class assistPasswordClass;

    /**
     * Sets column 2 of the right table to the password class. The editors of columns 1 and 2, user
     * ID and password, are marked not required.
     */
    private void setupRTable(SpmTestRTable tbl, String caption)
    {
        JTable t = (JTable)tbl.getContainer();

        ((AssistTable)t).setColumnClass((assistPasswordClass != null) ? assistPasswordClass : (assistPasswordClass = classForName("com.ibm.db2.tools.common.AssistPassword")), 2 );
        ((AssistComponent)(((AssistTable)t).getEditingComponent(1))).setRequired(false);
        ((AssistComponent)(((AssistTable)t).getEditingComponent(2))).setRequired(false);

        t.addMouseListener(this);
        t.setShowGrid(true);
    }

    /**
     * Each row is {dbName, userid, password}, with the instance's own credentials as defaults. For
     * dbNames {"A","B"} it yields two rows with the same user ID and password. Null dbNames gives
     * an empty vector.
     */
    private Vector getTableData()
    {
        Vector vtableRows = new Vector();

        if (dbNames != null) {
            for (int i=0; i < dbNames.length; i++) {
                Object objectArray[] = new Object[3];
                objectArray[0] = dbNames[i];
                objectArray[1] = instance.getUserid();
                objectArray[2] = instance.getPassword();
                vtableRows.addElement(objectArray);
            }

            return vtableRows;
        } else
            return vtableRows;

    }

    private void populate()
    {
        // Adds every row to the left table when it is a SloshBucketDefaultTable, which
        // SpmTestLTable is. The user ID and password travel with each row even though the left
        // model shows only the name.
        if (sb.getLeftPanel() instanceof SloshBucketDefaultTable)
            ((SloshBucketDefaultTable)sb.getLeftPanel()).addItems(getTableData(), true);
    }

    private void makeButtonPanel( JPanel buttonPanel ) {
      CommonTrace ctrace = new NavTrace(this,"makeButtonPanel");
      buttonPanel.setLayout( new UIButtonbarLayout  ());

      okPB   = new JButton( SgStringPool.get(67) ) ;
      closePB   = new JButton( NavStringPool.get(1) ) ;
      helpPB   = new JButton( NavStringPool.get(66) ) ;

      // OK starts disabled because the right table starts empty; sloshBucketItemStateChanged
      // enables it.
      okPB.setEnabled(false);
      buttonPanel.add( okPB );
      buttonPanel.add( closePB );
      buttonPanel.add( helpPB );

      okPB.addActionListener( this );
      closePB.addActionListener( this );
      helpPB.addActionListener( this );
      ctrace.x() ;
    }

    /**
     * Closes by dispatching WINDOW_CLOSING rather than disposing directly, so closing goes through
     * window event handling as a user close would.
     */
    private void shutDown()
    {
        CommonTrace ctrace = new NavTrace(this, "shutDown");
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        ctrace.x();
    }

   public void windowClosing(WindowEvent e)
   {
      CommonTrace ctrace = new NavTrace(this,"windowClosing");
      super.windowClosing(e);
      //release the lock for update
      if (locked)
         LockManager.unlockFromUpdate(instance, updateKey);
      setVisible(false);
      dispose();
      ctrace.x();
   }

   public void sloshBucketItemStateChanged(){
      CommonTrace ctrace = new NavTrace(this,"itemMoved");
      // OK is enabled exactly when the right table has at least one row.
      okPB.setEnabled(sb.getRightPanel(0).hasItems());
      ctrace.x() ;
    }


   public void actionPerformed(ActionEvent event) {
        CommonTrace ctrace = new NavTrace(this,"actionPerformed");

        // Any cell still being edited is committed first, so a user ID or password still being
        // typed reaches the model before the rows are read.
        if(event.getSource() == okPB)
        {
           // stop cell editing if any
           if (((JTable) ((SloshBucketAbstractTable) sb.getRightPanel(0)).getContainer()).getCellEditor() != null){
              ((JTable) ((SloshBucketAbstractTable) sb.getRightPanel(0)).getContainer()).getCellEditor().stopCellEditing();
           }

              //objRows is Vector of rows of the right table.
              //each row is an array containing dbName, userid and password
              Vector objRows = ((SloshBucketItemsVectorPanel) sb.getRightPanel(0)).getAllItems();
              Vector dbs = new Vector();
              Vector users = new Vector();
              Vector pwds = new Vector();
              Vector msgs = new Vector();

              // Splits each {dbName, userid, password} row into three parallel vectors, with the
              // same index for each database.
              for (int i=0; i<objRows.size(); i++){
                 Object dbentry[] = (Object[])objRows.elementAt(i);
                 dbs.addElement(dbentry[0].toString());
                 users.addElement(dbentry[1].toString());
                 pwds.addElement(dbentry[2].toString());
                 Vector msg = null;
              }

              Vector v = null;
              // The progress window stays up for the duration of the synchronous TestSpmCon call.
              ProgressWindow progWin = new ProgressWindow(getParentFrame(), "");
              // SpmTestStatusDlg reads this result as two entries per database, a status code then
              // a message, in the same order as dbs.
              v = instance.TestSpmCon(dbs, users, pwds, context);
              if (progWin != null) {
                 progWin.stop();
                 progWin = null;
              }

              // Results are shown when the test left no SQL exception on the context; otherwise
              // that exception's message is shown.
              if (context.getSQLException() == null)
                 showTestStatus(dbs,v);
              else
                 new MessageDialog(getParentFrame(),
                                   new String[] {this.context.getSQLException().getMessage()},
                                   MessageDialog.MSG_OK,
                                   null);
        } else if (event.getSource() == closePB) {
                shutDown();
        } else if (event.getSource() == helpPB) {
            showHelp();
        }
        ctrace.x() ;
   }

   /**
    * Copies the caller's context into a new InstanceThreadContext that carries the database names
    * and the paired results, which the status dialog reads in its makeLayout.
    */
   public void showTestStatus(Vector dbentries, Vector msgs)
   {
      CommonTrace ctrace = new NavTrace(this,"showTestStatus");
      InstanceThreadContext context = new InstanceThreadContext(this.context);
      context.setSpmTestMsgs(msgs);
      context.setDbEntries(dbentries);
      new SpmTestStatusDlg(this,instance,context).setVisible(true);
      ctrace.x();
   }

   /**
    * Turns a missing class into NoClassDefFoundError, an unchecked error, so this can be called
    * inline inside field-caching expressions.
    */
   static Class classForName(String className) {
       try
       {
           return Class.forName(className);
       }
       catch(ClassNotFoundException ex)
       {
           throw new NoClassDefFoundError(ex.getMessage());
       }
   }


}
