/*
 * Opens a privilege dialog for the navigator object the action fires on, choosing a nested
 * PrivilegeDialog subclass by the object's runtime type. Each subclass builds its title from two
 * pooled strings and the object's name. It builds its client and supplies a privilege model, a key
 * string and a getData hook. That hook has a matching Privilege object fill a fresh Context and
 * add any errors to the caller's vector. actionPerformed locks the object first and creates a
 * dialog only when the lock is granted; the lock is then released when the dialog closes.
 */
package db2_390;

import common.Context;
import common.LockAdapter;

import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Display the privileges dialog for the selected object.
 */
public class DisplayPrivileges extends NavAction {

   /**
    * StogroupPrivilegeDialog.
    */
   static class StogroupPrivilegeDialog extends PrivilegeDialog {

      /**
       * Kept for the dialog's lifetime; none of the methods shown here read it.
       */
      private DisplayPrivileges owner;
      private Stogroup stogroup;

      /**
       * The stogroup must be non-null, since its name and info-area name are read before any field
       * is set.
       */
      StogroupPrivilegeDialog(DisplayPrivileges owner, JFrame provider, Stogroup stogroup,
                              Subsystem subsystem) {

         // The title is pooled string 1438, then pooled string 14, then the stogroup name; the
         // info-area text comes from getNameForInfoArea.
         super(provider, new StringBuffer(String.valueOf(D390StringPool.get(1438)))
                               .append(D390StringPool.get(14))
                               .append(stogroup.getName()).toString(), stogroup.getNameForInfoArea(), subsystem);

         this.owner = owner;
         this.owner = owner;
         this.stogroup = stogroup;
         // Passing false builds the client without the column-privilege panel that the table and
         // view dialogs ask for with true.
         buildClient(false);
      }

      /**
       * The index is not consulted, so every request gets a new model for the same stogroup.
       */
      public PrivilegeModel getNewModel(int index) {

         return new StogroupPrivilegeModel(stogroup);
      }

      /**
       * A fixed key that is distinct for each dialog type, so settings stored under it do not mix
       * with those of other object kinds.
       */
      public String getKey() {

         return "d390PrivilegeDialogStogroup";
      }

      /**
       * db2Version is not used here; the stogroup privilege reads what it needs from the subsystem
       * and stogroup.
       */
      public Context getData(int db2Version, Vector errorMsgs) {

         // Built on every call, so each fetch starts from the subsystem's current state rather
         // than from a cached list.
         Privilege privilege = new StogroupPrivilege(subsystem, stogroup);
         Context context = new Context(this);
         // The fresh Hashtable means no lookup state carries over between fetches; failures go
         // into errorMsgs instead of being thrown.
         privilege.getChildren(context, new Hashtable(), errorMsgs);
         return context;
      }

   }

   /**
    * BufferpoolPrivilegeDialog.
    */
   static class BufferpoolPrivilegeDialog extends PrivilegeDialog {

      private DisplayPrivileges owner;
      private Bufferpool bufferpool;

      /**
       * Same pattern as the stogroup dialog, with the title taken from pooled string 1439 and the
       * bufferpool's name.
       */
      BufferpoolPrivilegeDialog(DisplayPrivileges owner, JFrame provider, Bufferpool bufferpool,
                              Subsystem subsystem) {

         super(provider, new StringBuffer(String.valueOf(D390StringPool.get(1439)))
                               .append(D390StringPool.get(14))
                               .append(bufferpool.getName()).toString(), bufferpool.getNameForInfoArea(), subsystem);

         this.owner = owner;
         this.owner = owner;
         this.bufferpool = bufferpool;
         buildClient(false);
      }

      public String getKey() {

         return "d390PrivilegeDialogBufferpool";
      }

      /**
       * One bufferpool model for every index.
       */
      public PrivilegeModel getNewModel(int index) {

         return new BufferpoolPrivilegeModel(bufferpool);
      }

      public Context getData(int db2Version, Vector errorMsgs) {

         // Each call wraps the same subsystem and bufferpool in a new BufferpoolPrivilege.
         Privilege privilege = new BufferpoolPrivilege(subsystem, bufferpool);
         Context context = new Context(this);
         privilege.getChildren(context, new Hashtable(), errorMsgs);
         return context;
      }

   }

   /**
    * Privilege dialog for a tablespace; unlike the other dialogs, it makes sure the tablespace
    * knows its database before fetching.
    */
   static class TablespacePrivilegeDialog extends PrivilegeDialog {

      private DisplayPrivileges owner;
      private Tablespace tablespace;

      TablespacePrivilegeDialog(DisplayPrivileges owner, JFrame provider, Tablespace tablespace,
                              Subsystem subsystem) {

         // The title uses pooled string 1440 followed by pooled string 14 and the tablespace name.
         super(provider, new StringBuffer(String.valueOf(D390StringPool.get(1440)))
                               .append(D390StringPool.get(14))
                               .append(tablespace.getName()).toString(), tablespace.getNameForInfoArea(), subsystem);

         this.owner = owner;
         this.owner = owner;
         this.tablespace = tablespace;
         buildClient(false);
      }

      public PrivilegeModel getNewModel(int index) {

         return new TablespacePrivilegeModel(tablespace);
      }

      public String getKey() {

         return "d390PrivilegeDialogTablespace";
      }

      public Context getData(int db2Version, Vector errorMsgs) {

         // A tablespace with no database yet has it loaded through this dialog as context, so
         // TablePrivilege-style lookups below see a filled-in parent.
         if (tablespace.getDatabase() == null) {
            tablespace.getDatabase(this);
         }
         Privilege privilege = new TablespacePrivilege(subsystem, tablespace);
         Context context = new Context(this);
         privilege.getChildren(context, new Hashtable(), errorMsgs);
         return context;
      }

   }

   /**
    * Privilege dialog for a plan; the title uses pooled string 1443.
    */
   static class PlanPrivilegeDialog extends PrivilegeDialog {

      private DisplayPrivileges owner;
      private Plan plan;

      PlanPrivilegeDialog(DisplayPrivileges owner, JFrame provider, Plan plan,
                              Subsystem subsystem) {

         super(provider, new StringBuffer(String.valueOf(D390StringPool.get(1443)))
                               .append(D390StringPool.get(14))
                               .append(plan.getName()).toString(), plan.getNameForInfoArea(), subsystem);

         this.owner = owner;
         this.owner = owner;
         this.plan = plan;
         buildClient(false);
      }

      public PrivilegeModel getNewModel(int index) {

         return new PlanPrivilegeModel(plan);
      }

      public String getKey() {

         return "d390PrivilegeDialogPlan";
      }

      public Context getData(int db2Version, Vector errorMsgs) {

         // Plan privileges are read with the plan's subsystem, not with the db2Version argument.
         Privilege privilege = new PlanPrivilege(subsystem, plan);
         Context context = new Context(this);
         privilege.getChildren(context, new Hashtable(), errorMsgs);
         return context;
      }

   }

   /**
    * Works on ProcedureV6 objects only; the action's ProcedureV6 branch is the sole creator shown.
    */
   static class ProcedurePrivilegeDialog extends PrivilegeDialog {

      private DisplayPrivileges owner;
      private ProcedureV6 procedure;

      ProcedurePrivilegeDialog(DisplayPrivileges owner, JFrame provider, ProcedureV6 procedure,
                              Subsystem subsystem) {

         // The title uses pooled string 1448 with the procedure's name.
         super(provider, new StringBuffer(String.valueOf(D390StringPool.get(1448)))
                               .append(D390StringPool.get(14))
                               .append(procedure.getName()).toString(), procedure.getNameForInfoArea(), subsystem);

         this.owner = owner;
         this.owner = owner;
         this.procedure = procedure;
         buildClient(false);
      }

      public PrivilegeModel getNewModel(int index) {

         return new ProcedurePrivilegeModel(procedure);
      }

      public String getKey() {

         return "d390PrivilegeDialogProcedure";
      }

      public Context getData(int db2Version, Vector errorMsgs) {

         Privilege privilege = new ProcedurePrivilege(subsystem, procedure);
         Context context = new Context(this);
         privilege.getChildren(context, new Hashtable(), errorMsgs);
         return context;
      }

   }

   /**
    * Privilege dialog for a user-defined function; the title uses pooled string 1447.
    */
   static class UdfPrivilegeDialog extends PrivilegeDialog {

      private DisplayPrivileges owner;
      private Udf udf;

      UdfPrivilegeDialog(DisplayPrivileges owner, JFrame provider, Udf udf,
                              Subsystem subsystem) {

         super(provider, new StringBuffer(String.valueOf(D390StringPool.get(1447)))
                               .append(D390StringPool.get(14))
                               .append(udf.getName()).toString(), udf.getNameForInfoArea(), subsystem);

         this.owner = owner;
         this.owner = owner;
         this.udf = udf;
         buildClient(false);
      }

      public PrivilegeModel getNewModel(int index) {

         return new UdfPrivilegeModel(udf);
      }

      public String getKey() {

         return "d390PrivilegeDialogUdf";
      }

      public Context getData(int db2Version, Vector errorMsgs) {

         // Every fetch wraps the stored udf in a new UdfPrivilege.
         Privilege privilege = new UdfPrivilege(subsystem, udf);
         Context context = new Context(this);
         privilege.getChildren(context, new Hashtable(), errorMsgs);
         return context;
      }

   }

   /**
    * TablePrivilegeDialog.
    */
   static class TablePrivilegeDialog extends PrivilegeDialog {

      /**
       * Kept for the dialog's lifetime; none of the methods shown here read it.
       */
      private DisplayPrivileges owner;
      protected Table table;
      /**
       * Declared but not assigned here; the column panel is reached through privPanels[0] instead.
       */
      protected ColumnPrivilegePanel colPrivPanel;

      /**
       * Accepts both real tables and the Table built from a catalog entry in actionPerformed.
       */
      TablePrivilegeDialog(DisplayPrivileges owner, JFrame provider, Table table,
                           Subsystem subsystem) {

         // The title uses pooled string 1441 with the table's name.
         super(provider, new StringBuffer(String.valueOf(D390StringPool.get(1441)))
                               .append(D390StringPool.get(14))
                               .append(table.getName()).toString(), table.getNameForInfoArea(), subsystem);

         this.owner = owner;
         this.owner = owner;
         this.table = table;
         // True asks for the column-privilege panel; the constructor then casts privPanels[0] to
         // ColumnPrivilegePanel, which throws ClassCastException if that slot holds another panel
         // type.
         buildClient(true);

         // Initialize the columns available for column level privileges
         TableColumn col = new TableColumn(table);
         // Full info is switched off before fetching, so only the column list needed for the panel
         // is loaded.
         col.setFullInfo(false);
         Vector colErr = new Vector();
         // The vector filled here is handed to the panel as its list of available columns.
         col.getChildren(colErr, null, this);
         ((ColumnPrivilegePanel)privPanels[0]).setAvailableColumns(colErr);
      }

      /**
       * Each call asks the subsystem for its DB2 version through a new Context. Version 5 yields a
       * model built with remote set to true; every other version yields false.
       */
      public PrivilegeModel getNewModel(int index) {

         int db2Version = subsystem.getDB2Version(new Context(this));
         boolean remote = false;
         if (db2Version == Subsystem.DB2VERSION_5) {
            remote = true;
         }

         // Set the help id based on the db2 version at runtime
         setHelpPanelID(HelpId390.genId((short) 1, db2Version));

         return new TablePrivilegeModel(table, remote);
      }

      /**
       * Returns the Table1 key for DB2 version 5 and the Table2 key for any other version, so
       * settings for the two layouts are stored apart.
       */
      public String getKey() {

         int db2Version = subsystem.getDB2Version(new Context(this));
         if (db2Version == Subsystem.DB2VERSION_5) {
            return "d390PrivilegeDialogTable1";
         }
         return "d390PrivilegeDialogTable2";
      }

      public Context getData(int db2Version, Vector errorMsgs) {
         // The catalog case works here as well, because the Table built for it carries the
         // catalog's subsystem, name and authid.
         Privilege privilege = new TablePrivilege(subsystem, table);
         Context context = new Context(this);
         privilege.getChildren(context, new Hashtable(), errorMsgs);
         return context;
      }

   }

   /**
    * ViewPrivilegeDialog.
    */
   static class ViewPrivilegeDialog extends PrivilegeDialog {

      private DisplayPrivileges owner;
      protected View view;
      protected ColumnPrivilegePanel colPrivPanel;

      ViewPrivilegeDialog(DisplayPrivileges owner, JFrame provider, View view,
                          Subsystem subsystem) {

         // The title uses pooled string 1442 with the view's name.
         super(provider, new StringBuffer(String.valueOf(D390StringPool.get(1442)))
                               .append(D390StringPool.get(14))
                               .append(view.getName()).toString(), view.getNameForInfoArea(), subsystem);

         this.owner = owner;
         this.owner = owner;
         this.view = view;
         // True again asks for the column panel; the view's columns are loaded into it just below.
         buildClient(true);

         // Initialize the columns available for column level privileges
         TableColumn col = new TableColumn(view);
         col.setFullInfo(false);
         Vector colErr = new Vector();
         // The view is wrapped in a TableColumn like a table, and the column list it returns fills
         // the panel.
         col.getChildren(colErr, null, this);
         ((ColumnPrivilegePanel)privPanels[0]).setAvailableColumns(colErr);
      }

      public PrivilegeModel getNewModel(int index) {

         return new ViewPrivilegeModel(view);
      }

      public String getKey() {

         return "d390PrivilegeDialogView";
      }

      public Context getData(int db2Version, Vector errorMsgs) {

         Privilege privilege = new ViewPrivilege(subsystem, view);
         Context context = new Context(this);
         privilege.getChildren(context, new Hashtable(), errorMsgs);
         return context;
      }

   }

   /**
    * CollectionPrivilegeDialog.
    */
   static class CollectionPrivilegeDialog extends PrivilegeDialog {

      private DisplayPrivileges owner;
      private Collection collection;

      /**
       * Privilege dialog for a collection; the title uses pooled string 1444.
       */
      CollectionPrivilegeDialog(DisplayPrivileges owner, JFrame provider, Collection collection,
                                Subsystem subsystem) {

         super(provider, new StringBuffer(String.valueOf(D390StringPool.get(1444)))
                               .append(D390StringPool.get(14))
                               .append(collection.getName()).toString(), collection.getNameForInfoArea(), subsystem);

         this.owner = owner;
         this.owner = owner;
         this.collection = collection;
         buildClient(false);
      }

      public PrivilegeModel getNewModel(int index) {

         return new CollectionPrivilegeModel(collection);
      }

      public String getKey() {

         return "d390PrivilegeDialogCollection";
      }

      public Context getData(int db2Version, Vector errorMsgs) {

         // Each fetch uses a new CollectionPrivilege over the stored collection and subsystem.
         Privilege privilege = new CollectionPrivilege(subsystem, collection);
         Context context = new Context(this);
         privilege.getChildren(context, new Hashtable(), errorMsgs);
         return context;
      }

   }

   /**
    * DatabasePrivilegeDialog.
    */
   static class DatabasePrivilegeDialog extends PrivilegeDialog {

      private DisplayPrivileges owner;
      private Database database;

      /**
       * Privilege dialog for a database; the title uses pooled string 1445.
       */
      DatabasePrivilegeDialog(DisplayPrivileges owner, JFrame provider, Database database,
                              Subsystem subsystem) {

         super(provider, new StringBuffer(String.valueOf(D390StringPool.get(1445)))
                               .append(D390StringPool.get(14))
                               .append(database.getName()).toString(), database.getNameForInfoArea(), subsystem);

         this.owner = owner;
         this.owner = owner;
         this.database = database;
         buildClient(false);
      }

      public PrivilegeModel getNewModel(int index) {

         return new DatabasePrivilegeModel(database);
      }

      public String getKey() {

         return "d390PrivilegeDialogDatabase";
      }

      public Context getData(int db2Version, Vector errorMsgs) {

         // Each fetch uses a new DatabasePrivilege over the stored database and subsystem.
         Privilege privilege = new DatabasePrivilege(subsystem, database);
         Context context = new Context(this);
         privilege.getChildren(context, new Hashtable(), errorMsgs);
         return context;
      }

   }

   /**
    * PackagePrivilegeDialog.
    */
   static class PackagePrivilegeDialog extends PrivilegeDialog {

      private DisplayPrivileges owner;
      private Package myPackage;
      /**
       * Holds two pooled prompt strings that are given to the first privilege panel.
       */
      private String[] strPackageAllObjPromptMsgs;

      PackagePrivilegeDialog(DisplayPrivileges owner, JFrame provider, Package myPackage,
                             Subsystem subsystem) {

         // The title uses pooled string 1446 with the package name.
         super(provider, new StringBuffer(String.valueOf(D390StringPool.get(1446)))
                               .append(D390StringPool.get(14))
                               .append(myPackage.getName()).toString(), myPackage.getNameForInfoArea(), subsystem);

         this.owner = owner;
         this.owner = owner;
         // Pooled strings 1436 and 1437, in that order, form the prompts for operations on all
         // objects.
         this.strPackageAllObjPromptMsgs = new String[] {
            D390StringPool.get(1436),
            D390StringPool.get(1437)
         };
         this.myPackage = myPackage;
         buildClient(false);
         // Set after buildClient so that privPanels[0] is indexed only once the client has been
         // built.
         privPanels[0].setPromptForAllObjMsgs(strPackageAllObjPromptMsgs);
      }

      public PrivilegeModel getNewModel(int index) {

         return new PackagePrivilegeModel(myPackage);
      }

      public String getKey() {

         return "d390PrivilegeDialogPackage";
      }

      public Context getData(int db2Version, Vector errorMsgs) {

         Privilege privilege = new PackagePrivilege(subsystem, myPackage);
         Context context = new Context(this);
         privilege.getChildren(context, new Hashtable(), errorMsgs);
         return context;
      }

   }

   /**
    * UdtPrivilegeDialog for UDTs.
    */
   static class UdtPrivilegeDialog extends PrivilegeDialog {

      private DisplayPrivileges owner;
      private Udt myUdt;

      /**
       * Privilege dialog for a user-defined type; the title uses pooled string 1449.
       */
      UdtPrivilegeDialog(DisplayPrivileges owner, JFrame provider, Udt myUdt,
                              Subsystem subsystem) {

         super(provider, new StringBuffer(String.valueOf(D390StringPool.get(1449)))
                               .append(D390StringPool.get(14))
                               .append(myUdt.getName()).toString(), myUdt.getNameForInfoArea(), subsystem);

         this.owner = owner;
         this.owner = owner;
         this.myUdt = myUdt;
         buildClient(false);
      }

      public PrivilegeModel getNewModel(int index) {

         return new UdtPrivilegeModel(myUdt);
      }

      public String getKey() {

         return "d390PrivilegeDialogUdt";
      }

      public Context getData(int db2Version, Vector errorMsgs) {

         // Each fetch uses a new UdtPrivilege over the stored type and subsystem.
         Privilege privilege = new UdtPrivilege(subsystem, myUdt);
         Context context = new Context(this);
         privilege.getChildren(context, new Hashtable(), errorMsgs);
         return context;
      }

   }

   /**
    * SubsystemPrivilegeDialog.
    */
   static class SubsystemPrivilegeDialog extends PrivilegeDialog {

      private DisplayPrivileges owner;
      private Subsystem mySubsystem;

      /**
       * No separate subsystem argument is taken; the object itself is passed to the superclass as
       * the subsystem.
       */
      SubsystemPrivilegeDialog(DisplayPrivileges owner, JFrame provider, Subsystem mySubsystem) {

         // The title uses pooled string 1450; the plain name serves as the info-area text, because
         // getNameForInfoArea is not called for subsystems.
         super(provider, new StringBuffer(String.valueOf(D390StringPool.get(1450)))
                               .append(D390StringPool.get(14))
                               .append(mySubsystem.getName()).toString(), mySubsystem.getName(), mySubsystem);

         this.owner = owner;
         this.owner = owner;
         this.mySubsystem = mySubsystem;
         buildClient(false);
      }

      public PrivilegeModel getNewModel(int index) {

         return new SubsystemPrivilegeModel(mySubsystem);
      }

      public String getKey() {

         return "d390PrivilegeDialogSubsystem";
      }

      public Context getData(int db2Version, Vector errorMsgs) {

         // SubsystemPrivilege takes only the subsystem, since the object and its subsystem are the
         // same here.
         Privilege privilege = new SubsystemPrivilege(mySubsystem);
         Context context = new Context(this);
         privilege.getChildren(context, new Hashtable(), errorMsgs);
         return context;
      }

   }

   // ---------------------------------------------------------------------------
   // constructors
   // ---------------------------------------------------------------------------

   DisplayPrivileges(String label) {

      // Only the label is passed to NavAction; DisplayProcedure also passes a second argument.
      super(label);
   }

   // ---------------------------------------------------------------------------
   // methods
   // ---------------------------------------------------------------------------

   /**
    * actionPerformed.
    */
   public void actionPerformed(ActionEvent e, NavObject ref, NavObject[] refs,
                               JFrame provider) {

      // Both stay null when ref matches none of the types below, so the final block is skipped and
      // nothing is shown.
      PrivilegeDialog dialog = null;
      LockAdapter lockAdapter = null;

      // The else-if chain stops at the first type that matches, so the order of these checks
      // decides which dialog an object gets.
      if (ref instanceof Stogroup) {
         Stogroup stogroup = (Stogroup)ref;
         // A null lock means the lock was not granted, and no dialog is created for the object.
         lockAdapter = LockAdapter.lockObject(stogroup,
                         1, provider);
         if (lockAdapter != null) {
            dialog = new StogroupPrivilegeDialog(this, provider, stogroup, stogroup.getSubsystem());
         }
      }
      else if (ref instanceof Bufferpool) {
         Bufferpool bufferpool = (Bufferpool)ref;
         lockAdapter = LockAdapter.lockObject(bufferpool,
                         1, provider);
         if (lockAdapter != null) {
            dialog = new BufferpoolPrivilegeDialog(this, provider, bufferpool, bufferpool.getSubsystem());
         }
      }
      else if (ref instanceof Tablespace) {
         Tablespace tablespace = (Tablespace)ref;
         lockAdapter = LockAdapter.lockObject(tablespace, 1,
                                              provider);
         if (lockAdapter != null) {
            dialog = new TablespacePrivilegeDialog(this, provider, tablespace, tablespace.getSubsystem());
         }
      }
      // Check for a table
      else if (ref instanceof Table || ref instanceof Catalog) {
         Table table = null;
         if (ref instanceof Table) {
            table = (Table)ref;
            lockAdapter = LockAdapter.lockObject(table,
                            1, provider);
         }
         else {
            // The ref is a catalog
            Catalog cat = (Catalog)ref;
            // The catalog object itself is locked, while the dialog works on a new Table built
            // from the catalog's subsystem, name and authid.
            lockAdapter = LockAdapter.lockObject(cat,
                            1, provider);
            // Work with a new table object
            table = new Table(cat.getSubsystem(), cat.getName(), cat.getAuthid());
         }
         if (lockAdapter != null) {
            dialog = new TablePrivilegeDialog(this, provider, table, table.getSubsystem());
         }
      }
      else if (ref instanceof View) {
         View view = (View)ref;
         lockAdapter = LockAdapter.lockObject(view, 1,
                                              provider);
         if (lockAdapter != null) {
            dialog = new ViewPrivilegeDialog(this, provider, view, view.getSubsystem());
         }
      }

      else if (ref instanceof Plan) {
         Plan plan = (Plan)ref;
         lockAdapter = LockAdapter.lockObject(plan,
                         1, provider);
         if (lockAdapter != null) {
            dialog = new PlanPrivilegeDialog(this, provider, plan, plan.getSubsystem());
         }
      }
      else if (ref instanceof Collection) {
         Collection collection = (Collection)ref;
         lockAdapter = LockAdapter.lockObject(collection,
                         1, provider);
         if (lockAdapter != null) {
            dialog = new CollectionPrivilegeDialog(this, provider, collection,
                                                   collection.getSubsystem());
         }
      }
      else if (ref instanceof Database) {
         Database database = (Database)ref;
         lockAdapter = LockAdapter.lockObject(database,
                                              1, provider);
         if (lockAdapter != null) {
            dialog = new DatabasePrivilegeDialog(this, provider, database,
                                                 database.getSubsystem());
         }
      }
      else if (ref instanceof Package) {
         // The name is qualified in the cast but not in the instanceof test; both refer to
         // db2_390.Package.
         Package myPackage = (db2_390.Package)ref;
         lockAdapter = LockAdapter.lockObject(myPackage,
                         1, provider);
         if (lockAdapter != null) {
            dialog = new PackagePrivilegeDialog(this, provider, myPackage, myPackage.getSubsystem());
         }
      }
      else if (ref instanceof Udf) {
         Udf udf = (Udf)ref;
         lockAdapter = LockAdapter.lockObject(udf, 1, provider);
         if (lockAdapter != null) {
            dialog = new UdfPrivilegeDialog(this, provider, udf, udf.getSubsystem());
         }     
       }
      else if (ref instanceof ProcedureV6) {
            ProcedureV6 procedure = (ProcedureV6)ref;
            lockAdapter = LockAdapter.lockObject(procedure, 1, provider);
            if (lockAdapter != null) {
               dialog = new ProcedurePrivilegeDialog(this, provider, procedure, procedure.getSubsystem());
            }     
       }
      else if (ref instanceof Udt) {
         Udt udt = (Udt)ref;
         lockAdapter = LockAdapter.lockObject(udt,
                         1, provider);
         if (lockAdapter != null) {
            dialog = new UdtPrivilegeDialog(this, provider, udt, udt.getSubsystem());
         }     
      }
      else if (ref instanceof Schema) {
         Schema schema = (Schema)ref;
         lockAdapter = LockAdapter.lockObject(schema,
                         1, provider);
         if (lockAdapter != null) {
            // SchemaPrivilegeDialog is the only dialog built without this action as its owner.
            dialog = new SchemaPrivilegeDialog(provider, schema, schema.getSubsystem());
         }     
      }
      else if (ref instanceof Subsystem) {
         Subsystem mySubsystem = (Subsystem)ref;
         lockAdapter = LockAdapter.lockObject(mySubsystem,
                         1, provider);
         if (lockAdapter != null) {
            dialog = new SubsystemPrivilegeDialog(this, provider, mySubsystem);
         }     
      }

      // Testing only the lock works because every branch that sets a non-null lock also creates a
      // dialog.
      if (lockAdapter != null) {
         // Fetching starts before pack and setVisible, so the dialog is laid out and shown while
         // its data is being loaded.
         dialog.startFetchData();
         dialog.pack();
         dialog.setVisible(true);
         dialog.setInitialFocus();
         // The lock is tied to the dialog closing, so it stays held for as long as the dialog is
         // open.
         lockAdapter.releaseLockWhenClosed(dialog);
      }

   }

}
