/*
 * Creates a table space from a folder or alters an existing one. In create mode the object is an
 * ObjectCollection_390 whose database may be null, and then a database name field is shown, whose
 * edits recheck missingInfo. In alter mode the object is the Tablespace, whose management data are
 * fetched before the pages are built. The pages reach the dialog through the getters and through
 * enabling methods that forward to propPanel or mgtPanel and do nothing while that page is still
 * null. execute builds a fresh Tablespace from all pages and either creates it or diffs it against
 * the original to alter it. OK runs execute on a CommandThread, and SQL runs it with a
 * ShowSQLDialog.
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
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavObject;
import navigator.NavTrace;

/**
 * Creates a table space (from a table space folder) or alters one. The pages are the name and
 * type (TbspCreateNamePanel), the properties (TbspPropPanel), the data set management
 * (TbspMgtPanel) and, for partitioned table spaces, the partitions (TbspPartMgtPanel). The pages
 * call back here to keep each other consistent. OK runs CREATE / ALTER TABLESPACE, Show SQL
 * shows the statements.
 */
public class TbspCreateDialog extends CommonDialog390
implements TbspMgtPanelInterface, DocumentListener, D390StringPoolValues
{
   final String nameTab = D390StringPool.get(894);
   final String propTab = D390StringPool.get(895);
   final String mgtTab = D390StringPool.get(896);
   final String partMgtTab = D390StringPool.get(893);

   Subsystem subsystem;
   Database database;
   /** The table space altered (null when creating). */
   Tablespace tbsp;
   int db2Version;
   boolean isCreateAction;
   /**
    * Set only when altering a table space with at least one partition. It decides whether the
    * partitions page exists and whether partition changes are computed.
    */
   boolean isAlterPartitionedTbsp;
   /** The partitions as read, kept by TbspPartMgtPanel for the alter comparison. */
   Vector partMgtSaved;

   protected ObjectCollection_390 folder;
   protected Context context;
   /**
    * Held here for the pages, which read and write it through getCatalogNames and setCatalogNames.
    */
   protected Vector catalogNames;

   protected CommonTabbedPane tabbedPane;
   protected DatabaseNameLTF databaseLTF;
   protected TbspCreateNamePanel namePanel;
   protected TbspPropPanel propPanel;
   protected TbspMgtPanel mgtPanel;
   protected TbspPartMgtPanel partMgtPanel;

   public TbspCreateDialog(JFrame frame, NavObject obj, String title, boolean create)
   {
      super(frame, title, false, OK_BUTTON | CANCEL_BUTTON | SQL_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "TbspCreateDialog()");
      isCreateAction = create;
      context = new Context(this);
      if (create)
      {
         folder = (ObjectCollection_390) obj;
         database = folder.getDatabase();
         // A folder without its own subsystem falls back to its database's.
         subsystem = folder.getSubsystem() != null ? folder.getSubsystem() : database.getSubsystem();
      }
      else
      {
         tbsp = (Tablespace) obj;
         subsystem = tbsp.getSubsystem();
         database = tbsp.getDatabase(this);
         isAlterPartitionedTbsp = tbsp.getPartitions() > 0;
         // Fetched before the panels are built, so the check below can hand the data to
         // TbspMgtPanel. If it stays null, the page starts empty as in create mode.
         tbsp.getTbspMgt(this, false);
      }
      db2Version = subsystem.getDB2Version(context);
      setHelpPanelID(HelpId390.genId((short) 1, db2Version));

      // Flags for the management page. Creating from a folder with no database gives TBSP |
      // NOTEBOOK_PAGE | CREATE | HAS_NO_DB_SCOPE.
      int usedBy = TbspMgtPanel.TBSP | TbspMgtPanel.NOTEBOOK_PAGE
                   | (create ? TbspMgtPanel.CREATE : TbspMgtPanel.ALTER)
                   | (database == null ? TbspMgtPanel.HAS_NO_DB_SCOPE : 0);
      namePanel = new TbspCreateNamePanel(this);
      // Only an alter fills the page from the existing table space.
      if (!create)
         namePanel.setFields();
      propPanel = new TbspPropPanel(this);
      if (!create)
         propPanel.setFields();
      if (!create && tbsp.getTbspMgt() != null)
         mgtPanel = new TbspMgtPanel(this, usedBy, tbsp.getTbspMgt(), db2Version);
      else
         mgtPanel = new TbspMgtPanel(this, usedBy, db2Version);

      tabbedPane = new CommonTabbedPane();
      tabbedPane.addTab(nameTab, null, namePanel);
      tabbedPane.addTab(propTab, null, propPanel);
      tabbedPane.addTab(mgtTab, null, mgtPanel);
      // The partitions page always exists when creating, but when altering only for a partitioned
      // table space.
      if (create || isAlterPartitionedTbsp)
      {
         partMgtPanel = new TbspPartMgtPanel(this);
         tabbedPane.addTab(partMgtTab, null, partMgtPanel);
         // When creating, the page starts enabled only if the name page already has a partitioned
         // type selected. When altering, it is always enabled.
         tabSetEnabled(partMgtTab, !create || isSpacePartitioned());
      }
      tabbedPane.addChangeListener(new ChangeListener()
      {
         public void stateChanged(ChangeEvent e)
         {
            // Default partitions are filled each time the partitions page is selected, so they
            // follow the current choices on the name page.
            if (partMgtPanel != null && tabbedPane.getSelectedComponent() == partMgtPanel)
               partMgtPanel.populateDefaultPartitions();
         }
      });

      JPanel client = new JPanel(new BorderLayout(0, 5));
      // With no database known, the user types one. The listener keeps OK in step with that field.
      if (create && database == null)
      {
         JPanel dbPane = new JPanel(new BorderLayout(5, 0));
         JLabel dbLabel = new JLabel(D390StringPool.get(901));
         databaseLTF = new DatabaseNameLTF(subsystem, this);
         databaseLTF.getDocument().addDocumentListener(this);
         dbLabel.setLabelFor(databaseLTF);
         dbPane.add(dbLabel, BorderLayout.WEST);
         dbPane.add(databaseLTF, BorderLayout.CENTER);
         client.add(dbPane, BorderLayout.NORTH);
      }
      else
         client.add(new JLabel(create ? database.getNameForInfoArea() : tbsp.getNameForInfoArea()),
                    BorderLayout.NORTH);
      client.add(tabbedPane, BorderLayout.CENTER);
      client.setBorder(new EmptyBorder(5, 5, 5, 5));
      setClient(client);
      addButtonsActionListener(this);
      setDefaultButton(OK_BUTTON);
      // When altering, OK and Show SQL start disabled whatever the values are.
      setEnabledBtn(create && !missingInfo());
      pack();
      trace.x();
   }

   /*
    * What the pages ask of the dialog.
    */

   public Context getContext()
   {
      return context;
   }

   public Subsystem getSubsystem()
   {
      return subsystem;
   }

   public Database getDatabase()
   {
      return database;
   }

   public Vector getCatalogNames()
   {
      return catalogNames;
   }

   public void setCatalogNames(Vector catalogNames)
   {
      this.catalogNames = catalogNames;
   }

   public boolean isSpacePartitioned()
   {
      // True if either namePanel.isPBtnSelected or namePanel.isLpRBSelected holds, and false
      // before namePanel exists.
      return namePanel != null && (namePanel.isPBtnSelected() || namePanel.isLpRBSelected());
   }

   public boolean isNonPartitioned()
   {
      return namePanel != null && namePanel.isNpRBSelected();
   }

   public boolean isLobTbsp()
   {
      return namePanel != null && namePanel.isLobBtnSelected();
   }

   /**
    * No null check, so it can be used only once namePanel is set.
    */
   public int getNumberOfParts()
   {
      return namePanel.getNumberOfParts();
   }

   /** Enables or disables the page of the given title. */
   public void tabSetEnabled(String title, boolean enabled)
   {
      // tabbedPane is created after the pages, so calls made while the pages are built do nothing.
      // An unknown title is ignored too.
      if (tabbedPane == null)
         return;
      int index = tabbedPane.indexOfTab(title);
      if (index != -1)
         tabbedPane.setEnabledAt(index, enabled);
   }

   public void setUseSplEnabled()
   {
      if (propPanel != null)
         propPanel.setUseSplEnabled();
   }

   public void setTblLockBtnEnabled(boolean b)
   {
      if (propPanel != null)
         propPanel.setTblLockBtnEnabled(b);
   }

   public void setPageLockBtnEnabled(boolean b)
   {
      if (propPanel != null)
         propPanel.setPageLockBtnEnabled(b);
   }

   public void setRowLockBtnEnabled(boolean b)
   {
      if (propPanel != null)
         propPanel.setRowLockBtnEnabled(b);
   }

   public void setLobLockBtnEnabled(boolean b)
   {
      if (propPanel != null)
         propPanel.setLobLockBtnEnabled(b);
   }

   public void setLogCHKEnabled(boolean b)
   {
      if (propPanel != null)
         propPanel.setLogCHKEnabled(b);
   }

   public void setMbrClusterCHKEnabled(boolean b)
   {
      if (propPanel != null)
         propPanel.setMbrClusterCHKEnabled(b);
   }

   public void setDssizePaneEnabled(boolean b)
   {
      if (propPanel != null)
         propPanel.setDssizePaneEnabled(b);
   }

   public void setEncodingScheme()
   {
      if (propPanel != null)
         propPanel.setEncodingScheme();
   }

   public void setMaxRowsEnabled(boolean b)
   {
      if (propPanel != null)
         propPanel.setMaxRowsEnabled(b);
   }

   public void setSystemRBEnabled(boolean b)
   {
      if (mgtPanel != null)
         mgtPanel.setSystemRBEnabled(b);
   }

   public void setTrackmodCHKEnabled(boolean b)
   {
      if (mgtPanel != null)
         mgtPanel.setTrackmodCHKEnabled(b);
   }

   public void setCompressCHKEnabled(boolean b)
   {
      if (mgtPanel != null)
         mgtPanel.setCompressCHKEnabled(b);
   }

   public void refreshEraseGroup()
   {
      if (mgtPanel != null)
         mgtPanel.refreshEraseGroup();
   }

   public boolean missingInfo()
   {
      // Always true until all three main pages exist.
      if (namePanel == null || propPanel == null || mgtPanel == null)
         return true;
      // A blank database name field also counts as missing.
      if (databaseLTF != null && databaseLTF.getText().trim().length() == 0)
         return true;
      return namePanel.missingInfo() || propPanel.missingInfo() || mgtPanel.missingInfo()
             || (partMgtPanel != null && isSpacePartitioned() && partMgtPanel.missingInfo());
   }

   /** OK and Show SQL go together. */
   public void setEnabledBtn(boolean enabled)
   {
      enableButton(OK_BUTTON, enabled);
      enableButton(SQL_BUTTON, enabled);
   }

   /** The table space of the dialog's values, in the database chosen. */
   protected Tablespace getTablespace()
   {
      Database db = database;
      // A typed database name is trimmed and upper-cased, so " mydb " becomes "MYDB".
      if (db == null)
         db = new Database(subsystem, databaseLTF.getText().trim().toUpperCase());
      // A new name is upper-cased. An alter keeps the original name exactly.
      Tablespace t = new Tablespace(db, isCreateAction ? namePanel.getTbspName().toUpperCase() : tbsp.getName());
      namePanel.getValues(t);
      propPanel.getValues(t);
      t.setTbspMgt(mgtPanel.getValues(t));
      Vector parts = new Vector();
      // Partitions are collected only when the page exists and a partitioned type is chosen;
      // otherwise an empty vector is set.
      if (partMgtPanel != null && isSpacePartitioned())
      {
         if (isCreateAction)
            parts = partMgtPanel.getPartObjects(t);
         else
            for (int i = 0; i < partMgtPanel.getRowCount(); i++)
               parts.addElement(partMgtPanel.getSelectedPartObject(i));
      }
      t.setPartMgt(parts);
      return t;
   }

   /** Creates the table space, or alters it to the dialog's values. */
   protected Context execute(Retryable r, SQLInterface sql)
   {
      Tablespace t = getTablespace();
      if (isCreateAction)
      {
         Context c = t.create(r, sql);
         // The folder gets the new table space only after a real run (sql null) with no error.
         // Show SQL never adds it.
         if (sql == null && !c.hasError() && folder != null)
            folder.add(t);
         return c;
      }
      // Only the differences from the original table space are passed to alter.
      Hashtable tbspChanges = t.getChangedValues(tbsp);
      Hashtable mgtChanges = null;
      // Management changes stay null when the original had no management data.
      if (tbsp.getTbspMgt() != null)
         mgtChanges = t.getTbspMgt().getChangedValues(tbsp.getTbspMgt());
      Vector partChanges = null;
      // Partition changes need the partitions saved by TbspPartMgtPanel. Without them partChanges
      // stays null.
      if (isAlterPartitionedTbsp && partMgtSaved != null)
         partChanges = t.getChangedValues(partMgtSaved);
      return tbsp.alter(r, tbspChanges, mgtChanges, partChanges, sql);
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      if ("OK".equals(cmd))
      {
         // Final so the anonymous CommandThread can pass this dialog as the Retryable.
         final Retryable r = this;
         DefaultCTListener l = new DefaultCTListener(this, true);
         CommandThread t = new CommandThread(l, this)
         {
            protected void command()
            {
               // Runs on the command thread with a null SQLInterface, so the statements execute,
               // and the result goes to handleReturn.
               handleReturn(execute(r, null));
            }
         };
         // Progress texts differ for create and alter.
         if (isCreateAction)
            t.setProgressMsg(D390StringPool.get(897), D390StringPool.get(898));
         else
            t.setProgressMsg(D390StringPool.get(899), D390StringPool.get(900));
         t.start();
      }
      else if ("SQL".equals(cmd))
         execute(this, new ShowSQLDialog(this, true, subsystem.getSystem()));
      else
         super.actionPerformed(e);
   }

   /**
    * Only the database name field registers this listener, so every edit there rechecks OK and
    * Show SQL.
    */
   public void insertUpdate(DocumentEvent e)
   {
      setEnabledBtn(!missingInfo());
   }

   public void removeUpdate(DocumentEvent e)
   {
      setEnabledBtn(!missingInfo());
   }

   /**
    * Attribute changes do not alter the text, so nothing needs rechecking.
    */
   public void changedUpdate(DocumentEvent e)
   {
   }
}
