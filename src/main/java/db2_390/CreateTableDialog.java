/*
 * Uses one tabbed dialog both to create a table and to alter one, chosen by the constructor and
 * kept in isCreate. The pages report their own validity through setFlagTablePanelTDOKValid and
 * setFlagColPanelTDOKValid, and isOKValid turns the two flags into OK and SQL enablement. On OK,
 * execute runs on a command thread: creation builds a whole Table from the pages with getNewTable,
 * while alteration collects only the differences with getChanges and hands them to
 * the_table.alter. Show SQL calls the same execute with a ShowSQLDialog in place of null, so both
 * buttons build their statements along one path.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThread;
import common.CommonTabbedPane;
import common.Context;
import common.DefaultCTListener;
import common.Retryable;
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

import navigator.NavTrace;

/**
 * Creates a table (from a table folder) or alters one. The pages are the table itself
 * (TablePanelTD), its columns (ColPanelTD), primary key (PKeyPanelTD), unique keys (UKeyPanelTD),
 * foreign keys (FKeyPanelTD) and check constraints (ChkCPanelTD). OK runs CREATE TABLE, or the
 * ALTER TABLE / COMMENT statements Table.alter builds from the changes under the KEY_* keys;
 * Show SQL shows the statements.
 */
public class CreateTableDialog extends CommonDialog390 implements D390StringPoolValues, D391StringPoolValues
{
   /*
    * Keys of the changes handed to Table.alter.
    */
   public static final String KEY_COMMENT = "comment";
   public static final String KEY_LABEL = "label";
   public static final String KEY_ADD_COLS = "addCols";
   public static final String KEY_CHG_COMMENT_COLS = "chgCommentCols";
   public static final String KEY_CHG_LABEL_COLS = "chgLabelCols";
   public static final String KEY_VALIDPROC = "validProc";
   public static final String KEY_AUDIT = "audit";
   public static final String KEY_RESTRICTDROP = "restrictDrop";
   public static final String KEY_DATACAPTURE = "dataCapture";
   public static final String KEY_CHG_COLS = "chgCols";
   public static final String KEY_DROP_PKEY = "dropPKey";
   public static final String KEY_DROP_FKEYS = "dropFKeys";
   public static final String KEY_DROP_CHKCONS = "dropChkCons";
   public static final String KEY_ADD_PKEY = "addPKey";
   public static final String KEY_NEW_ADD_FKEYS = "newAddFKeys";
   public static final String KEY_NEW_ADD_CHKCONS = "newAddChkCons";

   Subsystem the_subsystem;
   Database the_database;
   /** True when the folder (or the altered table) names the database. */
   boolean hasDatabase;
   /** The table altered (null when creating). */
   Table the_table;

   TablePanelTD TablePanel;
   ColPanelTD ColPanel;
   PKeyPanelTD PKeyPanel;
   UKeyPanelTD UKeyPanel;
   FKeyPanelTD FKeyPanel;
   ChkCPanelTD ChkCPanel;

   /**
    * True for the folder constructor and false for the table one; it picks the help id, the pages'
    * mode, the info label and the branch execute takes.
    */
   protected boolean isCreate;
   protected int db2Version;
   protected ObjectCollection_390 folder;
   protected CommonTabbedPane tabbedPane;
   /**
    * Set by the pages; both start false when creating, so OK and SQL stay disabled until the table
    * and column pages report valid input.
    */
   protected boolean flagTablePanelOKValid;
   protected boolean flagColPanelOKValid;

   /** Alters table. */
   public CreateTableDialog(JFrame frame, Table table)
   {
      super(frame, D390StringPool.get(122) + " - " + table.getName().trim(), false,
            OK_BUTTON | CANCEL_BUTTON | SQL_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "CreateTableDialog(Table)");
      isCreate = false;
      the_table = table;
      the_subsystem = table.getSubsystem();
      the_database = table.getDatabase(this);
      hasDatabase = true;
      Context c = new Context(this);
      db2Version = the_subsystem.getDB2Version(c);
      // The table's columns and keys are read before build, and each page's populateData runs only
      // after build has created the pages.
      table.populateColumns(this);
      table.populateUniqKeys(this);
      table.populateForeignKeys(this);
      table.populateCheckCons(this);
      // Both flags start true because an existing table already has a name and columns.
      flagTablePanelOKValid = true;
      flagColPanelOKValid = true;
      build();
      ColPanel.populateData();
      PKeyPanel.populateData();
      UKeyPanel.populateData();
      FKeyPanel.populateData();
      ChkCPanel.populateData();
      isOKValid();
      trace.x();
   }

   /** Creates a table in the folder's database (or in one named on the table page). */
   public CreateTableDialog(JFrame frame, ObjectCollection_390 folder)
   {
      super(frame, D390StringPool.get(113), false, OK_BUTTON | CANCEL_BUTTON | SQL_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "CreateTableDialog(ObjectCollection_390)");
      isCreate = true;
      this.folder = folder;
      the_database = folder.getDatabase();
      // The subsystem comes from the folder, or from the folder's database when the folder gives
      // none.
      the_subsystem = folder.getSubsystem() != null ? folder.getSubsystem() : the_database.getSubsystem();
      // False when the folder names no database; getNewTable then uses the database typed on the
      // table page.
      hasDatabase = the_database != null;
      db2Version = the_subsystem.getDB2Version(new Context(this));
      build();
      isOKValid();
      trace.x();
   }

   private void build()
   {
      // Help id type 1 when creating and 2 when altering.
      setHelpPanelID(HelpId390.genId((short) (isCreate ? 1 : 2), db2Version));
      TablePanel = new TablePanelTD(this, isCreate);
      ColPanel = new ColPanelTD(this, isCreate);
      PKeyPanel = new PKeyPanelTD(this);
      UKeyPanel = new UKeyPanelTD(this, isCreate);
      FKeyPanel = new FKeyPanelTD(this);
      ChkCPanel = new ChkCPanelTD(this, isCreate);
      tabbedPane = new CommonTabbedPane();
      tabbedPane.addTab(D391StringPool.get(501), null, TablePanel);
      tabbedPane.addTab(D391StringPool.get(502), null, ColPanel);
      tabbedPane.addTab(D391StringPool.get(503), null, PKeyPanel);
      tabbedPane.addTab(D391StringPool.get(504), null, UKeyPanel);
      tabbedPane.addTab(D391StringPool.get(505), null, FKeyPanel);
      tabbedPane.addTab(D391StringPool.get(506), null, ChkCPanel);
      JPanel client = new JPanel(new BorderLayout(0, 5));
      // Shows the database when creating in a database folder, else the subsystem; when altering,
      // the table's full name.
      client.add(new JLabel(isCreate ? (hasDatabase ? the_database.getNameForInfoArea() : the_subsystem.getName())
                                     : the_table.getFullName()), BorderLayout.NORTH);
      client.add(tabbedPane, BorderLayout.CENTER);
      client.setBorder(new EmptyBorder(5, 5, 5, 5));
      setClient(client);
      addButtonsActionListener(this);
      setDefaultButton(OK_BUTTON);
      pack();
   }

   /*
    * What the pages ask of the dialog.
    */

   public boolean isItForCreate()
   {
      return isCreate;
   }

   public boolean isItVersion5()
   {
      return db2Version == Subsystem.DB2VERSION_5;
   }

   public void setFlagTablePanelTDOKValid(boolean valid)
   {
      flagTablePanelOKValid = valid;
   }

   public void setFlagColPanelTDOKValid(boolean valid)
   {
      flagColPanelOKValid = valid;
   }

   /** OK and Show SQL need a table name (and database) and at least one column. */
   public boolean isOKValid()
   {
      // Both flags must be true, so either page alone can disable OK and SQL.
      boolean valid = flagTablePanelOKValid && flagColPanelOKValid;
      enableButton(OK_BUTTON, valid);
      enableButton(SQL_BUTTON, valid);
      return valid;
   }

   /** After an alter: the table was read again; the dialog is done. */
   public void updateData()
   {
      close();
   }

   /** The column of row i of the column page. */
   protected static TableColumn getColumn(ColumnsModelTD m, int i)
   {
      TableColumn tc = new TableColumn(m.getColName(i));
      // Built-in types store the upper-cased type name; distinct types store their schema, type
      // name and cast function instead.
      if (m.getColIsItBuiltIn(i))
      {
         tc.setColType(m.getColDataType(i).toUpperCase());
         tc.setDistinct(false);
      }
      else
      {
         tc.setDistinct(true);
         tc.setTypeSchema(m.getColDistinctSchema(i));
         tc.setTypeName(m.getColDistinctName(i));
         tc.setCastFunction(m.getColCastFcnName(i));
      }
      // A negative length, precision or scale is not passed on; e.g. a length of -1 leaves
      // setColLen uncalled.
      if (m.getColLength(i) >= 0)
         tc.setColLen(m.getColLength(i));
      tc.setLobUnit(m.getColLOBUnit(i));
      if (m.getColPrec(i) >= 0)
         tc.setColPrec(m.getColPrec(i));
      if (m.getColScale(i) >= 0)
         tc.setScale(m.getColScale(i));
      tc.setNullable(m.getColNullable(i));
      tc.setDefaultIndicator(m.getColDefIndicator(i));
      tc.setDefValue(m.getColDefVal(i));
      String subType = m.getColDataSubType(i).trim();
      // A blank subtype becomes SUBTYPE_SBCS, so every column carries one.
      tc.setSubType(subType.length() > 0 ? subType : TableColumn.SUBTYPE_SBCS);
      tc.setFldProc(m.getColFieldProc(i));
      tc.setFldProcParms(m.getColFieldProcParms(i));
      tc.setRemarks(m.getColRemarks(i));
      tc.setGenerated(m.getColGeneratedOption(i));
      return tc;
   }

   /** The new table of the pages. */
   protected Table getNewTable()
   {
      Table t = new Table(the_subsystem, TablePanel.getTableName(), TablePanel.getCreatorName());
      // A folder database gives its trimmed name; otherwise the page's name is upper-cased, e.g.
      // "mydb" becomes "MYDB".
      t.setDBName(hasDatabase ? the_database.getName().trim() : TablePanel.getDatabaseName().toUpperCase());
      t.setTSName(TablePanel.getTableSpaceName());
      t.setEditProc(TablePanel.getEditProc());
      t.setValidProc(TablePanel.getValidProc());
      t.setAuditing(TablePanel.getAudit());
      String encoding = TablePanel.getEncodScheme();
      // The page's choice is compared with the page's own display strings; any other choice gives
      // a null scheme.
      if (encoding.equals(TablePanelTD.strASCII))
         t.setEncodeScheme(Table.ENCODE_ASCII);
      else if (encoding.equals(TablePanelTD.strEBCDIC))
         t.setEncodeScheme(Table.ENCODE_EBCDIC);
      else
         t.setEncodeScheme(null);
      t.setObid(TablePanel.getOBID());
      t.setDataCapture(TablePanel.getDataCapture());
      // "N" when drop is not restricted.
      t.setRestrictOnDrop(TablePanel.getRestrictDrop() ? Table.TB_RESTRICT_DROP_YES : "N");
      t.setRemarks(TablePanel.getComment());
      ColumnsModelTD m = ColPanel.the_ColumnsInfoModel;
      Vector columns = new Vector();
      // Columns keep the row order of the column page.
      for (int i = 0; i < m.getRowCount(); i++)
         columns.addElement(getColumn(m, i));
      t.setColumns(columns);
      t.setPrimaryKey(PKeyPanel.getPrimaryKeyCols());
      t.setUniqKeys(UKeyPanel.getUKeysColNamesVec());
      t.setForeignKeys(FKeyPanel.getForKeyVector());
      t.setCheckConstraints(ChkCPanel.getChkConsVector());
      return t;
   }

   /** The changes of the pages under the KEY_* keys of Table.alter. */
   protected Hashtable getChanges()
   {
      Hashtable p = new Hashtable();
      Vector v = new Vector();
      // Each getAltered call fills v and returns true only when that value changed, so unchanged
      // table attributes leave no key and Table.alter sees only differences.
      if (TablePanel.getAlteredRemark(v))
         p.put(KEY_COMMENT, v.elementAt(0));
      // A new Vector for each check, since every call puts its value at index 0.
      v = new Vector();
      if (TablePanel.getAlteredValidProc(v))
         p.put(KEY_VALIDPROC, v.elementAt(0));
      v = new Vector();
      if (TablePanel.getAlteredAudit(v))
         p.put(KEY_AUDIT, v.elementAt(0));
      v = new Vector();
      if (TablePanel.getAlteredRestrictDrop(v))
         p.put(KEY_RESTRICTDROP, ((Boolean) v.elementAt(0)).booleanValue() ? "Y" : "N");
      v = new Vector();
      if (TablePanel.getAlteredDataCapture(v))
         p.put(KEY_DATACAPTURE, v.elementAt(0));

      ColumnsModelTD m = ColPanel.the_ColumnsInfoModel;
      Vector added = new Vector();
      Vector comments = new Vector();
      Vector lengths = new Vector();
      Vector existing = the_table.columns;
      // Row i of an existing column is compared with element i of the_table.columns, so existing
      // columns must keep their original rows and order on the column page.
      for (int i = 0; i < m.getRowCount(); i++)
      {
         // New rows go into KEY_ADD_COLS as whole columns and skip the comparisons below.
         if (!ColPanel.isItExistingCol(i))
         {
            added.addElement(getColumn(m, i));
            continue;
         }
         TableColumn old = (TableColumn) existing.elementAt(i);
         // A null remark compares as "", so an empty remark on a column without a comment is not a
         // change.
         String oldRemarks = old.getRemarks() == null ? "" : old.getRemarks().trim();
         if (!m.getColRemarks(i).equals(oldRemarks))
         {
            Vector tuple = new Vector();
            tuple.addElement(m.getColName(i));
            tuple.addElement(m.getColRemarks(i));
            comments.addElement(tuple);
         }
         // Only VARCHAR columns that grow are recorded; e.g. 20 to 40 adds (name, 40), while 40 to
         // 20 is ignored.
         if (m.getColDataType(i).equalsIgnoreCase("VARCHAR") && m.getColLength(i) > old.getColLen())
         {
            Vector tuple = new Vector();
            tuple.addElement(m.getColName(i));
            tuple.addElement(new Integer(m.getColLength(i)));
            lengths.addElement(tuple);
         }
      }
      // Each list is stored only when non-empty, so a missing key means no change of that kind.
      if (!added.isEmpty())
         p.put(KEY_ADD_COLS, added);
      if (!comments.isEmpty())
         p.put(KEY_CHG_COMMENT_COLS, comments);
      if (!lengths.isEmpty())
         p.put(KEY_CHG_COLS, lengths);

      // A changed primary key is dropped (when the table had one) and added anew; e.g. clearing
      // all key columns records only KEY_DROP_PKEY.
      if (PKeyPanel.hasAlterTablePKChanged())
      {
         if (the_table.primKey != null && the_table.primKey.size() > 0)
            p.put(KEY_DROP_PKEY, Boolean.TRUE);
         Vector keys = PKeyPanel.getPrimaryKeyCols();
         if (keys.size() > 0)
            p.put(KEY_ADD_PKEY, keys);
      }
      v = new Vector();
      if (FKeyPanel.getAlterTableFKeysDropped(v))
         p.put(KEY_DROP_FKEYS, v);
      v = new Vector();
      if (FKeyPanel.getNewlyAddedFKeys(v))
         p.put(KEY_NEW_ADD_FKEYS, v);
      v = new Vector();
      if (ChkCPanel.getAlterTableChkConsDropped(v))
         p.put(KEY_DROP_CHKCONS, v);
      v = new Vector();
      if (ChkCPanel.getNewlyAddedChkCons(v))
         p.put(KEY_NEW_ADD_CHKCONS, v);
      return p;
   }

   /** Creates the table, or alters it to the pages' values. */
   protected Context execute(Retryable r, SQLInterface sql)
   {
      if (isCreate)
      {
         Table t = getNewTable();
         Context c = t.create(r, sql);
         // The folder gets the table only after a run with a null SQLInterface ends without error,
         // so Show SQL never adds it.
         if (sql == null && !c.hasError() && folder != null)
            folder.add(t);
         return c;
      }
      return the_table.alter(getChanges(), r, sql);
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      if ("OK".equals(cmd))
      {
         // Kept in a local because inside the anonymous CommandThread 'this' is the thread, not
         // the dialog.
         final Retryable r = this;
         DefaultCTListener l;
         // Creation uses the listener's plain form; alteration adds AltTblSuccRun and AltTblErrRun
         // as its success and error runnables.
         if (isCreate)
            l = new DefaultCTListener(this, true);
         else
            l = new DefaultCTListener(this, false, new AltTblSuccRun(this), new AltTblErrRun(this));
         CommandThread t = new CommandThread(l, this)
         {
            protected void command()
            {
               // With a null SQLInterface, execute takes the path that may add a new table to the
               // folder.
               handleReturn(execute(r, null));
            }
         };
         t.setProgressMsg(getTitle(), getTitle());
         t.start();
      }
      else if ("SQL".equals(cmd))
         execute(this, new ShowSQLDialog(this, true, the_subsystem.getSystem()));
      else
         super.actionPerformed(e);
   }
}
