/*
 * The constructor turns each object into a row through rowFor, gives the rows and a column set to
 * a CheckPanel with the partition choice in column 2, and shows the dialog. OK fixes the options
 * from getParms into runParms and starts a UtilityId for utilityName; ProcessOKRequest, the
 * UtilIdOKInterface method, then runs runUtility with those runParms on a command thread. SQL runs
 * runUtility with a ShowSQLDialog instead. The table space and recover variants pass their own
 * usage and columns to the protected constructor and override utilityName and runUtility.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThread;
import common.ContainerColumn;
import common.Context;
import common.SQLInterface;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavObject;
import navigator.NavTrace;

/**
 * Dialog for CHECK INDEX of the selected indexes: one row an index with the partitions to check
 * (all, or those chosen through the partition selection), the work data set and the sort
 * options, all on a CheckPanel. OK asks for the utility id and runs the checks through DSNUTILS;
 * SQL shows the calls. The table space and V5 recover variants differ only in their rows and
 * the utility they run.
 */
public class CheckIndexDialog extends CommonDialog390
   implements CheckPanelInterface, UtilIdOKInterface, D390StringPoolValues
{
   static final String strPartsSel = D390StringPool.get(412);
   static final String strTotalparts = D390StringPool.get(413);
   static final String strBpool = D390StringPool.get(414);
   static final String strIndexspace = D390StringPool.get(415);
   static final String strIndex = D390StringPool.get(416);
   static final String strIndxType = D390StringPool.get(417);
   static final String strTable = D390StringPool.get(418);
   static final String strTablespace = D390StringPool.get(419);
   static final String strCreator = D390StringPool.get(420);
   static final String strStatus = D390StringPool.get(421);
   static final String strProgressMsg = D390StringPool.get(1135);
   static final String strProgressTitle = D390StringPool.get(1136);

   /**
    * Both column sets keep the choice at index 2 and the Integer count at 3, because
    * CheckBoxSelectionTableModel reads the count from the column right after the choice.
    */
   static final ContainerColumn[] ixColumns = {
      new ContainerColumn(strIndex, String.class, 24),
      new ContainerColumn(strIndexspace, String.class),
      new ContainerColumn(strPartsSel, String.class),
      new ContainerColumn(strTotalparts, Integer.class),
      new ContainerColumn(strTable, String.class),
      new ContainerColumn(strIndxType, String.class),
      new ContainerColumn(strBpool, String.class)
   };
   static final ContainerColumn[] tbspColumns = {
      new ContainerColumn(strTablespace, String.class, 24),
      new ContainerColumn(strCreator, String.class),
      new ContainerColumn(strPartsSel, String.class),
      new ContainerColumn(strTotalparts, Integer.class),
      new ContainerColumn(strStatus, String.class),
      new ContainerColumn(strBpool, String.class)
   };
   /** The column of the partition choice (the number of partitions follows it). */
   static final int PARTS_COLUMN = 2;

   protected Subsystem subsystem;
   protected NavObject[] selectedObjs;
   protected DB2MVSObject firstObject;
   protected CheckPanel checkPane;
   /**
    * Set on OK and read by ProcessOKRequest; null until the first OK.
    */
   protected Hashtable runParms;

   public CheckIndexDialog(JFrame parent, NavObject current, NavObject[] objects, String title)
   {
      this(parent, current, objects, title, CheckPanel.CHECK | CheckPanel.INDEX, ixColumns);
   }

   /**
    * Builds the dialog for the objects (all table spaces of the folder's database when none are
    * given), with CheckPanel usage and columns; it shows itself.
    */
   protected CheckIndexDialog(JFrame parent, NavObject current, NavObject[] objects, String title,
                              int usage, ContainerColumn[] columns)
   {
      super(parent, title, false, OK_BUTTON | CANCEL_BUTTON | SQL_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "CheckIndexDialog");
      this.firstObject = (DB2MVSObject) current;
      this.subsystem = TbspCopyDialog.subsystemOf(current);
      // With no objects the dialog was opened on a folder, and folderObjects casts current to
      // Tablespace.
      this.selectedObjs = (objects != null) ? objects : folderObjects(current);
      setHelpPanelID(HelpId390.genId((short) 1, subsystem.getDB2Version()));

      Vector rows = new Vector();
      for (int i = 0; i < selectedObjs.length; i++)
         rows.addElement(rowFor(selectedObjs[i]));
      checkPane = new CheckPanel(this, usage, rows, columns, PARTS_COLUMN);
      JPanel client = new JPanel(new BorderLayout(0, 5));
      client.add("North", new JLabel(firstObject.getNameForInfoArea()));
      client.add("Center", checkPane);
      client.setBorder(new EmptyBorder(5, 5, 5, 5));
      setClient(client);
      addButtonsActionListener(this);
      // setEnabledBtn sets SQL along with OK, so both start enabled only when no partition choice
      // is missing.
      setEnabledBtn("OK", !missingInfo());
      pack();
      setVisible(true);
      // Focus is set after the dialog becomes visible.
      checkPane.setInitialFocus();
      trace.x();
   }

   /**
    * The table spaces of the folder's database, for a dialog opened on the folder.
    */
   protected NavObject[] folderObjects(NavObject folder)
   {
      Vector v = new Vector();
      Tablespace t = (Tablespace) folder;
      // A table space with an empty name, on the database or on the subsystem when the folder has
      // no database, serves to list the children into v.
      Tablespace lister = (t.getDatabase() != null) ? new Tablespace(t.getDatabase(), "")
                                                    : new Tablespace(subsystem, "");
      lister.getChildren(v, null, this);
      NavObject[] result = new NavObject[v.size()];
      v.copyInto(result);
      return result;
   }

   /**
    * The row of an object: for an index its creator.name, index space, partition choice,
    * partitions, table, type and buffer pool; for a table space database.name, creator,
    * partition choice, partitions, status and buffer pool.
    */
   protected Vector rowFor(NavObject o)
   {
      Vector row = new Vector();
      if (o instanceof Index)
      {
         Index ix = (Index) o;
         int parts = ix.getPartitionCount();
         row.addElement(ix.getCreator().trim() + "." + ix.getName().trim());
         row.addElement(ix.getIndexSpace().trim());
         // The choice starts as all partitions for a partitioned index and as the non-partitioned
         // marker otherwise, followed by the Integer count.
         row.addElement(parts > 0 ? CheckBoxSelectionTableModel.strAllParts : CheckBoxSelectionTableModel.strNonParted);
         row.addElement(new Integer(parts));
         row.addElement(ix.getTBName().trim());
         row.addElement(ix.indexType.trim());
         row.addElement(ix.bpPool.trim());
      }
      else
      {
         Tablespace t = (Tablespace) o;
         int parts = t.getPartitions();
         row.addElement(t.getDatabase(this).getName().trim() + "." + t.getName().trim());
         // A null owner, status or buffer pool is shown as an empty string.
         row.addElement(t.getOwner() == null ? "" : t.getOwner().trim());
         row.addElement(parts > 0 ? CheckBoxSelectionTableModel.strAllParts : CheckBoxSelectionTableModel.strNonParted);
         row.addElement(new Integer(parts));
         row.addElement(t.getStatus() == null ? "" : t.getStatus().trim());
         row.addElement(t.getBpool() == null ? "" : t.getBpool().trim());
      }
      return row;
   }

   public Subsystem getSubsystem()
   {
      return subsystem;
   }

   public boolean missingInfo()
   {
      // Before checkPane exists, during construction, the info counts as missing.
      return checkPane == null || checkPane.missingInfo();
   }

   public void setEnabledBtn(String cmd, boolean value)
   {
      if (getButton(cmd) != null)
         getButton(cmd).setEnabled(value);
      // SQL always follows OK, so statements can be shown only for input that could run.
      if (cmd.equals("OK") && getButton("SQL") != null)
         getButton("SQL").setEnabled(value);
   }

   /**
    * The options of the run: the object list and the work and sort options of the panel.
    */
   public Hashtable getParms()
   {
      // The parameters are built for the subsystem's DB2 version, then filled by the panel.
      CheckIndexParms parms = new CheckIndexParms(subsystem.getDB2Version());
      checkPane.getValues(parms);
      return parms.getHashtable();
   }

   /**
    * The utility's name for the utility id.
    */
   protected String utilityName()
   {
      return UtilityId.UTNAME_CHECKINDEX;
   }

   /**
    * Runs CHECK INDEX (or hands the calls to sql).
    */
   protected Context runUtility(Hashtable parms, SQLInterface sql)
   {
      // An Index on the subsystem with an empty name serves only to call check.
      return new Index(subsystem, "").check(this, parms, sql);
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      if (cmd.equals("OK"))
      {
         // The options are fixed here, so edits made after OK don't change the run.
         runParms = getParms();
         new UtilityId(this, subsystem, utilityName(), firstObject, runParms).processUtilityId();
      }
      else if (cmd.equals("SQL"))
         runUtility(getParms(), new ShowSQLDialog(this, true, subsystem.getSystem()));
      else
         super.actionPerformed(e);
   }

   public void ProcessOKRequest()
   {
      // runParms is copied into a local, so the lambda runs with the options held when the request
      // arrives.
      final Hashtable parms = runParms;
      CommandThread.runUtility(this, strProgressMsg, strProgressTitle,
                               () -> runUtility(parms, null));
   }
}
