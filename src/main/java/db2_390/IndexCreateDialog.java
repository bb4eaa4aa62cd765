/*
 * Builds a tabbed dialog that either defines a new index from a folder or alters an existing one,
 * then turns the pages' values into CREATE or ALTER INDEX work. The constructor sets subsystem,
 * database, db2Version and isCreateAction before any page is built, because IndexPanel and the
 * other pages read them while being constructed. Every edit on any page ends in updateButtons,
 * which enables OK and Show SQL together only while missingInfo is false. Both buttons go through
 * execute: OK runs it on a CommandThread with no SQLInterface, and Show SQL runs it with a
 * ShowSQLDialog as the SQLInterface.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.SloshBucketItemsArrayPanel;
import com.ibm.db2.tools.common.SloshBucketOrderInterface;
import com.ibm.db2.tools.common.SloshBucketPanel;

import common.CMDef;
import common.CommandThread;
import common.CommonTabbedPane;
import common.Context;
import common.DefaultCTListener;
import common.OrderSloshBucketItem;
import common.Retryable;
import common.SQLInterface;
import common.ShowSQLDialog;
import common.SloshBucketList;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavObject;
import navigator.NavTrace;
import navigator.ObjectNameListener;
import navigator.ObjectNamePanel;

/**
 * Creates an index (from an index folder) or alters one. The pages are the index itself (name,
 * table, uniqueness, clustering and the key columns in a slosh bucket), its properties
 * (IndexPropPanel), its data set management (IndexMgtPanel) and the partitions of a clustering
 * index on a partitioned table space (IndexPartMgtPanel). OK runs CREATE / ALTER INDEX, Show SQL
 * shows the statements.
 */
public class IndexCreateDialog extends CommonDialog390
implements TbspMgtPanelInterface, SloshBucketOrderInterface, D390StringPoolValues
{
   /**
    * Tab titles double as keys: tabSetEnabled finds a tab by its title, so the partition tab is
    * switched by partTab.
    */
   final String indexTab = D390StringPool.get(461);
   final String propTab = D390StringPool.get(462);
   final String mgtTab = D390StringPool.get(463);
   final String partTab = D390StringPool.get(464);

   Subsystem subsystem;
   Database database;
   /** The index altered, or the one being defined. */
   Index index;
   /**
    * Read from the subsystem in the constructor; it decides whether the type radio buttons or the
    * deferred build box appear, and what index type getValues writes.
    */
   int db2Version;
   boolean isCreateAction;
   /**
    * True when the altered index reports at least one partition; then the partition page is added
    * and isSpacePartitioned answers true whatever the clustering box shows.
    */
   boolean isAlterPartitionedIndex;
   /** The partitions as read, kept by IndexPartMgtPanel for the alter comparison. */
   Vector partMgtSaved;
   /** The page of name, table, rules and key columns. */
   IndexPanel indexPanel;

   protected ObjectCollection_390 folder;
   protected Context context;
   /**
    * Only stored and handed back through getCatalogNames / setCatalogNames; the dialog itself
    * never reads it.
    */
   protected Vector catalogNames;
   protected CommonTabbedPane tabbedPane;
   protected IndexPropPanel propPanel;
   protected IndexMgtPanel mgtPanel;
   /**
    * Null unless creating or altering a partitioned index, so every use checks for null first.
    */
   protected IndexPartMgtPanel partMgtPanel;

   /**
    * The index page: index and table names, duplicates / unique / unique where not null,
    * clustering, type (DB2 V5) and deferred build, and the key columns chosen from the table's
    * columns (the order button turns the selected key column ascending or descending).
    */
   class IndexPanel extends JPanel implements ActionListener, DocumentListener, ObjectNameListener
   {
      IndexNamePanel indexNamePanel;
      TableNamePanel tableNamePanel;
      JRadioButton duplicatesRB, uniqueRB, uniqueNotNullRB;
      JRadioButton type1RB, type2RB;
      JCheckBox clusterCHK, deferCHK;
      SloshBucketPanel sloshBucket;
      SloshBucketList columnList;
      SloshBucketList keyList;
      javax.swing.JButton orderBtn;
      /**
       * The "owner.name" whose columns are in the lists; nameChanged compares against it so a
       * repeated name event does not wipe the chosen keys.
       */
      String loadedTable = "";

      IndexPanel()
      {
         setLayout(new BorderLayout(0, 5));
         setBorder(new EmptyBorder(5, 5, 5, 5));
         // The name panels read subsystem, so it must be set before this panel is built, as the
         // constructor does.
         indexNamePanel = new IndexNamePanel(subsystem, this, IndexCreateDialog.this);
         indexNamePanel.setObjectNameRequired(true);
         // Typing in either name field calls updateButtons, because a blank index or table name
         // keeps OK disabled.
         indexNamePanel.getObjectNameLTF().getDocument().addDocumentListener(this);
         tableNamePanel = new TableNamePanel(subsystem, this, IndexCreateDialog.this);
         tableNamePanel.setObjectNameRequired(true);
         tableNamePanel.getObjectNameLTF().getDocument().addDocumentListener(this);
         // Name changes on the table panel reach nameChanged, which loads that table's columns.
         tableNamePanel.addObjectNameListener(this);
         // With no database (a folder without one), the table search is left unscoped.
         if (database != null)
            tableNamePanel.setScope(database);
         JPanel names = new JPanel(new GridLayout(2, 1, 0, 5));
         names.add(indexNamePanel);
         names.add(tableNamePanel);

         ButtonGroup unique = new ButtonGroup();
         // Duplicates allowed is the default, and it is also what getValues writes ("D") when
         // neither unique choice is selected.
         duplicatesRB = radio(467, unique, true);
         uniqueRB = radio(468, unique, false);
         uniqueNotNullRB = radio(469, unique, false);
         JPanel rules = new JPanel(new GridLayout(0, 1));
         rules.add(duplicatesRB);
         rules.add(uniqueRB);
         rules.add(uniqueNotNullRB);
         clusterCHK = new JCheckBox(D390StringPool.get(470));
         clusterCHK.setMnemonic(D390StringPool.getMnemonic(470));
         clusterCHK.addActionListener(this);
         rules.add(clusterCHK);
         ButtonGroup type = new ButtonGroup();
         type1RB = radio(471, type, false);
         // Type 2 is preselected; outside DB2 V5 neither type button is shown, and getValues then
         // always writes "2".
         type2RB = radio(472, type, true);
         if (db2Version == Subsystem.DB2VERSION_5)
         {
            rules.add(type1RB);
            rules.add(type2RB);
         }
         deferCHK = new JCheckBox(D390StringPool.get(473));
         deferCHK.setMnemonic(D390StringPool.getMnemonic(473));
         // The deferred box is hidden on V5 but still read by getValues; it starts unchecked, so
         // defer stays false there.
         if (db2Version != Subsystem.DB2VERSION_5)
            rules.add(deferCHK);

         columnList = new SloshBucketList(D390StringPool.get(474), false);
         // The key list gets the dialog, which implements SloshBucketOrderInterface.
         keyList = new SloshBucketList(D390StringPool.get(475), IndexCreateDialog.this);
         sloshBucket = new SloshBucketPanel(columnList, keyList);
         orderBtn = new javax.swing.JButton(D390StringPool.get(480));
         orderBtn.setMnemonic(D390StringPool.getMnemonic(480));
         orderBtn.addActionListener(this);
         // Listening on the key list's model catches every add, remove or change, including moves
         // made inside the slosh bucket, so partition values and buttons follow the keys.
         keyList.getList().getModel().addListDataListener(new javax.swing.event.ListDataListener()
         {
            public void intervalAdded(javax.swing.event.ListDataEvent e) { keysChanged(); }
            public void intervalRemoved(javax.swing.event.ListDataEvent e) { keysChanged(); }
            public void contentsChanged(javax.swing.event.ListDataEvent e) { keysChanged(); }
         });

         JPanel top = new JPanel(new BorderLayout(10, 0));
         top.add(names, BorderLayout.CENTER);
         top.add(CMDef.pinBorderPaneNW(rules), BorderLayout.EAST);
         add(top, BorderLayout.NORTH);
         JPanel keys = new JPanel(new BorderLayout(0, 3));
         keys.add(sloshBucket, BorderLayout.CENTER);
         JPanel orderPane = new JPanel(new BorderLayout());
         orderPane.add(orderBtn, BorderLayout.EAST);
         keys.add(orderPane, BorderLayout.SOUTH);
         add(keys, BorderLayout.CENTER);
      }

      JRadioButton radio(int key, ButtonGroup group, boolean selected)
      {
         JRadioButton rb = new JRadioButton(D390StringPool.get(key));
         CMDef.setRadioButton(rb, group, selected);
         rb.setMnemonic(D390StringPool.getMnemonic(key));
         rb.addActionListener(this);
         return rb;
      }

      boolean isType2BtnSelected()
      {
         // Only V5 shows the type choice, so on any other version this is false.
         return db2Version == Subsystem.DB2VERSION_5 && type2RB.isSelected();
      }

      /** Shows an existing index, which keeps its name, table, rules and keys. */
      void setFields(Index ix)
      {
         indexNamePanel.setOwnerName(ix.getCreator().trim());
         indexNamePanel.setObjectName(ix.getName().trim());
         tableNamePanel.setOwnerName(ix.getTBCreator().trim());
         tableNamePanel.setObjectName(ix.getTBName().trim());
         // Rule "U" or "P" selects unique, "N" selects unique where not null; any other rule
         // leaves the default duplicates button selected.
         uniqueRB.setSelected(ix.getUniqueRule().trim().equals("U") || ix.getUniqueRule().trim().equals("P"));
         uniqueNotNullRB.setSelected(ix.getUniqueRule().trim().equals("N"));
         clusterCHK.setSelected(ix.clustering.trim().equals("Y"));
         // Type 1 is shown for every index type other than "2".
         type1RB.setSelected(!ix.indexType.trim().equals("2"));
         Vector keys = new Vector();
         // The existing keys are read as IndexKey children and wrapped the same way nameChanged
         // wraps table columns.
         new IndexKey(ix).getChildren(keys, null, IndexCreateDialog.this);
         Object[] items = new Object[keys.size()];
         for (int i = 0; i < keys.size(); i++)
            items[i] = new OrderSloshBucketItem(new IndexColumn((IndexKey) keys.elementAt(i)));
         keyList.addItems(items, false);
         // Everything is disabled because an alter never reads this page: execute builds the
         // changed index only from the other pages.
         indexNamePanel.setEnabled(false);
         tableNamePanel.setEnabled(false);
         duplicatesRB.setEnabled(false);
         uniqueRB.setEnabled(false);
         uniqueNotNullRB.setEnabled(false);
         clusterCHK.setEnabled(false);
         type1RB.setEnabled(false);
         type2RB.setEnabled(false);
         deferCHK.setEnabled(false);
         sloshBucket.setEnabled(false);
         orderBtn.setEnabled(false);
      }

      /** Offers the columns of the table named (when it is another table than before). */
      public void nameChanged(ObjectNamePanel panel)
      {
         String owner = tableNamePanel.getOwnerName().trim();
         String name = tableNamePanel.getObjectName().trim();
         String table = owner + "." + name;
         // Columns load only while creating, only for a non-empty table name, and only when the
         // table differs from the one already loaded.
         if (!isCreateAction || name.length() == 0 || table.equals(loadedTable))
            return;
         Vector columns = new Vector();
         TableColumn tc = new TableColumn(new Table(subsystem, name, owner));
         tc.setFullInfo(false);
         Context c = tc.getChildren(columns, null, IndexCreateDialog.this);
         // On a read error both lists keep their contents and loadedTable stays unchanged, so the
         // next name event tries again.
         if (c.hasError())
            return;
         // The key list is emptied too, since its columns belong to the previous table.
         columnList.clear();
         keyList.clear();
         Object[] items = new Object[columns.size()];
         for (int i = 0; i < columns.size(); i++)
            items[i] = new OrderSloshBucketItem(new IndexColumn((TableColumn) columns.elementAt(i)));
         columnList.addItems(items, false);
         loadedTable = table;
         // Refreshes partition values and buttons once the new table's columns are in place.
         keysChanged();
      }

      void turnKey()
      {
         Object selected = keyList.getList().getSelectedValue();
         if (selected instanceof OrderSloshBucketItem)
         {
            OrderSloshBucketItem item = (OrderSloshBucketItem) selected;
            // getOrder true means ascending (getKeyColumns writes " ASC" for it), so each press
            // flips the selected key between ASC and DESC.
            if (item.getOrder())
               item.setDesc();
            else
               item.setAsc();
            // The item changed in place without a model event, so the list is repainted to show
            // the new order.
            keyList.getList().repaint();
         }
      }

      void keysChanged()
      {
         // Partition values follow the keys only while creating; an altered index keeps its
         // partitions as read.
         if (partMgtPanel != null && isCreateAction)
            partMgtPanel.updatePartValues();
         updateButtons();
      }

      /** The key columns with their order, as the CREATE INDEX statement lists them. */
      Vector getKeyColumns()
      {
         Vector keys = new Vector();
         Object[] items = keyList.getAllItems();
         for (int i = 0; i < items.length; i++)
         {
            OrderSloshBucketItem item = (OrderSloshBucketItem) items[i];
            // Example: an ascending item shown as NAME becomes "NAME ASC", a descending one "NAME
            // DESC".
            keys.addElement(item.toString() + (item.getOrder() ? " ASC" : " DESC"));
         }
         return keys;
      }

      boolean missingInfo()
      {
         // Index name, table name and at least one key are required; blank owner names are not
         // checked here.
         return indexNamePanel.getObjectName().trim().length() == 0
                || tableNamePanel.getObjectName().trim().length() == 0
                || !keyList.hasItems();
      }

      /** The name, table, rules and keys into ix. */
      void getValues(Index ix)
      {
         ix.setName(indexNamePanel.getObjectName().trim());
         ix.setCreator(indexNamePanel.getOwnerName().trim());
         ix.setTable(tableNamePanel.getOwnerName().trim(), tableNamePanel.getObjectName().trim());
         // Unique where not null wins over unique; with neither selected the rule is "D".
         ix.uniqueRule = uniqueNotNullRB.isSelected() ? "N" : (uniqueRB.isSelected() ? "U" : "D");
         ix.clustering = clusterCHK.isSelected() ? "Y" : "N";
         // "1" only when V5 and type 1 is chosen; every other case writes "2".
         ix.indexType = (db2Version == Subsystem.DB2VERSION_5 && type1RB.isSelected()) ? "1" : "2";
         ix.defer = deferCHK.isSelected();
         ix.keyColumns = getKeyColumns();
      }

      public void actionPerformed(ActionEvent e)
      {
         Object src = e.getSource();
         // propPanel is built after this panel, hence the null check; its sub-page is enabled only
         // while type 2 is not selected.
         if ((src == type1RB || src == type2RB) && propPanel != null)
            propPanel.setSubPageEnabled(!isType2BtnSelected());
         if (src == clusterCHK)
            tabSetEnabled(partTab, clusterCHK.isSelected());
         if (src == orderBtn)
            turnKey();
         updateButtons();
      }

      public void insertUpdate(DocumentEvent e)
      {
         updateButtons();
      }

      public void removeUpdate(DocumentEvent e)
      {
         updateButtons();
      }

      /**
       * Attribute changes leave the text as it was, so nothing needs refreshing.
       */
      public void changedUpdate(DocumentEvent e)
      {
      }
   }

   public IndexCreateDialog(JFrame frame, NavObject obj, String title, boolean create, boolean abort)
   {
      super(frame, title, false, OK_BUTTON | CANCEL_BUTTON | SQL_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "IndexCreateDialog()");
      isCreateAction = create;
      context = new Context(this);
      if (create)
      {
         folder = (ObjectCollection_390) obj;
         database = folder.getDatabase();
         // Falls back to the database's subsystem when the folder has none, so a folder needs
         // either a subsystem or a database.
         subsystem = folder.getSubsystem() != null ? folder.getSubsystem() : database.getSubsystem();
         // An empty placeholder index while creating; execute builds a fresh one from the pages.
         index = new Index(subsystem, database, "");
      }
      else
      {
         index = (Index) obj;
         subsystem = index.getSubsystem();
         database = index.getDatabase(this);
         isAlterPartitionedIndex = index.getPartitionCount() > 0;
         // Reads the data set management values into index.ixMgt before mgtPanel is built and
         // filled from them.
         index.getIxMgt(this);
      }
      // The version is read before IndexPanel is built, because it picks which controls the panel
      // shows.
      db2Version = subsystem.getDB2Version(context);
      setHelpPanelID(HelpId390.genId((short) 1, db2Version));

      indexPanel = new IndexPanel();
      if (!create)
         indexPanel.setFields(index);
      propPanel = new IndexPropPanel(this);
      if (!create)
         propPanel.setFields();
      // Example: creating inside a database gives INDEX | NOTEBOOK_PAGE | CREATE; creating without
      // a database adds HAS_NO_DB_SCOPE.
      int usedBy = TbspMgtPanel.INDEX | TbspMgtPanel.NOTEBOOK_PAGE
                   | (create ? TbspMgtPanel.CREATE : TbspMgtPanel.ALTER)
                   | (database == null ? TbspMgtPanel.HAS_NO_DB_SCOPE : 0);
      mgtPanel = new IndexMgtPanel(this, usedBy, db2Version);
      if (!create && index.ixMgt != null)
         mgtPanel.ixInitializePanel(index.ixMgt);

      tabbedPane = new CommonTabbedPane();
      tabbedPane.addTab(indexTab, null, indexPanel);
      tabbedPane.addTab(propTab, null, propPanel);
      tabbedPane.addTab(mgtTab, null, mgtPanel);
      if (create || isAlterPartitionedIndex)
      {
         partMgtPanel = new IndexPartMgtPanel(this);
         tabbedPane.addTab(partTab, null, partMgtPanel);
         // While creating, the partition tab starts disabled until clustering is checked; on alter
         // it is enabled at once.
         tabSetEnabled(partTab, !create);
      }

      JPanel client = new JPanel(new BorderLayout(0, 5));
      // The info line names the database (or the subsystem when there is no database) while
      // creating, and the index when altering.
      client.add(new JLabel(create ? (database != null ? database.getNameForInfoArea() : subsystem.getName())
                                   : index.getNameForInfoArea()), BorderLayout.NORTH);
      client.add(tabbedPane, BorderLayout.CENTER);
      client.setBorder(new EmptyBorder(5, 5, 5, 5));
      setClient(client);
      addButtonsActionListener(this);
      setDefaultButton(OK_BUTTON);
      // Sets the first button state; while creating, OK starts disabled until name, table and keys
      // are given.
      updateButtons();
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

   /** The key columns chosen, for the partition values of IndexPartMgtPanel. */
   public SloshBucketPanel getSloshBucket()
   {
      return indexPanel.sloshBucket;
   }

   public boolean isSpacePartitioned()
   {
      // indexPanel is null until the constructor assigns it, so early calls see only the alter
      // flag.
      return isAlterPartitionedIndex || (indexPanel != null && indexPanel.clusterCHK.isSelected());
   }

   public boolean isLobTbsp()
   {
      // An index never lives in a LOB table space, so the shared management page always gets
      // false.
      return false;
   }

   void tabSetEnabled(String title, boolean enabled)
   {
      // Calls made before the tabbed pane exists are ignored.
      if (tabbedPane == null)
         return;
      int i = tabbedPane.indexOfTab(title);
      // indexOfTab gives -1 when no tab has that title, such as the partition tab on a
      // non-partitioned alter.
      if (i != -1)
         tabbedPane.setEnabledAt(i, enabled);
   }

   public boolean missingInfo()
   {
      // Pages can call back while the constructor is still building the others; until all three
      // exist, info counts as missing.
      if (indexPanel == null || propPanel == null || mgtPanel == null)
         return true;
      // The index page is checked only while creating, since it is disabled on alter.
      return (isCreateAction && indexPanel.missingInfo()) || propPanel.missingInfo()
             || mgtPanel.missingInfo() || (partMgtPanel != null && partMgtPanel.missingInfo());
   }

   /** OK and Show SQL go together. */
   public void setEnabledBtn(boolean enabled)
   {
      enableButton(OK_BUTTON, enabled);
      enableButton(SQL_BUTTON, enabled);
   }

   protected void updateButtons()
   {
      setEnabledBtn(!missingInfo());
   }

   /** Creates the index, or alters it to the dialog's values. */
   protected Context execute(Retryable r, SQLInterface sql)
   {
      if (isCreateAction)
      {
         // A fresh Index on each run, so repeated Show SQL or retry runs start from the current
         // page values.
         Index ix = new Index(subsystem, database, "");
         indexPanel.getValues(ix);
         propPanel.getValues(ix);
         // Data set management values are attached only when data set or space management is
         // selected.
         if (mgtPanel.datasetMgtCHK.isSelected() || mgtPanel.isSpaceMgtSelected())
            ix.ixMgt = mgtPanel.ixGetValues(ix);
         // Partitions are attached only to a clustering index.
         if (partMgtPanel != null && indexPanel.clusterCHK.isSelected())
            ix.setPartMgt(partMgtPanel.getPartObjects(ix));
         Context c = ix.create(r, sql);
         // A null sql means a real run; only then, without error and when opened from a folder, is
         // the new index added to the folder.
         if (sql == null && !c.hasError() && folder != null)
            folder.add(ix);
         return c;
      }
      // The changed index has the original name and carries only properties, plus management
      // values when that page changed.
      Index changed = new Index(subsystem, database, index.getName());
      propPanel.getValues(changed);
      if (mgtPanel.valuesInPanelChanged())
         changed.ixMgt = mgtPanel.ixGetValues(changed);
      Vector partChanges = null;
      // partChanges stays null when the partition page is absent or unchanged, or nothing was
      // saved to compare against.
      if (partMgtPanel != null && partMgtPanel.valuesInPanelChanged() && partMgtSaved != null)
      {
         partChanges = new Vector();
         Vector parts = partMgtPanel.getPartObjects(index);
         for (int i = 0; i < parts.size(); i++)
         {
            IndexPart now = (IndexPart) parts.elementAt(i);
            for (int j = 0; j < partMgtSaved.size(); j++)
            {
               IndexPart was = (IndexPart) partMgtSaved.elementAt(j);
               // Parts are matched by trimmed name, skipping the same object; each pair with
               // differences adds one Hashtable, and empty ones are dropped.
               if (was != now && was.getName().trim().equals(now.getName().trim()))
               {
                  Hashtable h = now.getChangedValues(was);
                  if (!h.isEmpty())
                     partChanges.addElement(h);
               }
            }
         }
      }
      return index.alter(r, changed, partChanges, sql);
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      if ("OK".equals(cmd))
      {
         // The dialog is its own Retryable, captured final for use inside the thread.
         final Retryable r = this;
         DefaultCTListener l = new DefaultCTListener(this, true);
         CommandThread t = new CommandThread(l, this)
         {
            protected void command()
            {
               // The null SQLInterface makes execute do the work; its Context goes to
               // handleReturn.
               handleReturn(execute(r, null));
            }
         };
         // Create and alter show different progress messages.
         if (isCreateAction)
            t.setProgressMsg(D390StringPool.get(476), D390StringPool.get(477));
         else
            t.setProgressMsg(D390StringPool.get(478), D390StringPool.get(479));
         t.start();
      }
      else if ("SQL".equals(cmd))
         execute(this, new ShowSQLDialog(this, true, subsystem.getSystem()));
      else
         super.actionPerformed(e);
   }
}
