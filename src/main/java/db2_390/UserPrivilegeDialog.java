/*
 * Shows a DB2 user's privileges in a tabbed dialog with one tab per kind of object: ten tabs when
 * the subsystem reports DB2 version 5, fourteen otherwise. The constructor builds a model, a data
 * vector and a panel for each tab, and the tab constants serve as the indexes of all of these.
 * fetchData loads only the selected tab, synchronously. Any other tab is loaded in a background
 * CommandThread the first time it is selected, through stateChanged. populatingIndex links that
 * background load to useNewData: -1 means a full refresh handled by the superclass, while any
 * other value names the single tab whose vector should go into its panel.
 */
package db2_390;

import common.CommandThread;
import common.CommonTabbedPane;
import common.Context;
import common.DefaultCTListener;
import common.ErrorHandler;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The dialog registers itself as the change listener of its own tab pane, so selecting a tab can
 * start that tab's lazy load.
 */
public class UserPrivilegeDialog extends PrivilegeDialog implements ChangeListener {

   public static final String strProgressMsg            = D390StringPool.get(1462);
   public static final String strProgressTitle          = D390StringPool.get(1463) ;

   //tab panel strings
   public static final String strSubsystemTab = D390StringPool.get(1464);
   public static final String strDatabaseTab = D390StringPool.get(1465);
   public static final String strTableTab = D390StringPool.get(1466);
   public static final String strViewTab = D390StringPool.get(1467);
   public static final String strBPTab =  D390StringPool.get(1468);
   public static final String strStogroupTab = D390StringPool.get(1469);
   public static final String strCollTab = D390StringPool.get(1470);
   public static final String strPackTab = D390StringPool.get(1471);
   public static final String strPlanTab = D390StringPool.get(1472);
   public static final String strTbspTab = D390StringPool.get(1473);
   public static final String strProcTab = D390StringPool.get(1474);
   public static final String strUdfTab = D390StringPool.get(1475);
   public static final String strSchemaTab = D390StringPool.get(1476);
   public static final String strUdtTab = D390StringPool.get(1477);

   /**
    * Holds one tab's label, its name length limit, and the text and mnemonic of its Add button.
    * The entries are stored in arrays indexed by the tab constants declared below.
    */
   class UserPrivilegeInfo {
      public UserPrivilegeInfo(String tabName, int maxNameLength, String addButtonText, char addButtonMnemonic) {
         this.tabName = tabName;
         this.maxNameLength = maxNameLength;
         this.addButtonText = addButtonText;
         this.addButtonMnemonic = addButtonMnemonic;
      }
      public String tabName;
      public int maxNameLength;
      public String addButtonText;
      public char addButtonMnemonic;
   }


   //Add button text strings
   public static final String strDatabaseAdd = D390StringPool.get(1478);
   public static final String strTableAdd = D390StringPool.get(1479);
   public static final String strViewAdd = D390StringPool.get(1480);
   public static final String strBPAdd = D390StringPool.get(1481);
   public static final String strStogroupAdd = D390StringPool.get(1482);
   public static final String strCollAdd = D390StringPool.get(1483);
   public static final String strPackAdd = D390StringPool.get(1484);
   public static final String strPlanAdd = D390StringPool.get(1485);
   public static final String strTbspAdd = D390StringPool.get(1486);
   public static final String strProcAdd = D390StringPool.get(1487);
   public static final String strUdfAdd = D390StringPool.get(1488);
   public static final String strSchemaAdd = D390StringPool.get(1489);
   public static final String strUdtAdd = D390StringPool.get(1490);

   //Add button mnemonics
   public static final char mDatabaseAdd = D390StringPool.getMnemonic(1478);
   public static final char mTableAdd = D390StringPool.getMnemonic(1479);
   public static final char mViewAdd = D390StringPool.getMnemonic(1480);
   public static final char mBPAdd = D390StringPool.getMnemonic(1481);
   public static final char mStogroupAdd = D390StringPool.getMnemonic(1482);
   public static final char mCollAdd = D390StringPool.getMnemonic(1483);
   public static final char mPackAdd = D390StringPool.getMnemonic(1484);
   public static final char mPlanAdd = D390StringPool.getMnemonic(1485);
   public static final char mTbspAdd = D390StringPool.getMnemonic(1486);
   public static final char mProcAdd = D390StringPool.getMnemonic(1487);
   public static final char mUdfAdd = D390StringPool.getMnemonic(1488);
   public static final char mSchemaAdd = D390StringPool.getMnemonic(1489);
   public static final char mUdtAdd = D390StringPool.getMnemonic(1490);



   protected CommonTabbedPane tabbedPane;
   protected JPanel tabbedPanePanel;
   protected DBUser dbUser;
   /**
    * Holds one flag per tab, set once that tab's rows have been fetched. fetchData clears every
    * flag, and useNewData or fetchData sets the flag for the tab it just loaded.
    */
   protected boolean[] dataPopulated;
   /**
    * Holds the index of the tab currently being loaded in the background, or -1 when the next
    * useNewData call should take the superclass path.
    */
   protected int populatingIndex = -1;
   protected Vector newData;
   /**
    * Makes sure the buffer pool combo editor is built and installed only on the first buffer pool
    * fetch for this dialog.
    */
   protected boolean bBuiltBPCombo = false;

   protected UserPrivilegeInfo[] privInfo;
   /**
    * These arrays are static and shared by every dialog instance, and both are built together on
    * the first construction. The version 6 array reuses the same ten objects as the version 5
    * array for its first ten slots.
    */
   protected static UserPrivilegeInfo[] privInfoV5 = null;
   protected static UserPrivilegeInfo[] privInfoV6 = null;


   static final EmptyBorder panelBorder = new EmptyBorder(3,3,3,2);

   /**
    * Each constant is a tab position and also an index into privInfo, models, privPanels, vData
    * and dataPopulated. Indexes 0 to 9 exist for version 5; indexes 10 to 13 exist only in the
    * fourteen-entry array.
    */
   static final int Subsystem_Privs   = 0;
   static final int Database_Privs    = 1;
   static final int Table_Privs       = 2;
   static final int View_Privs        = 3;
   static final int Bufferpool_Privs  = 4;
   static final int Stogroup_Privs    = 5;
   static final int Collection_Privs  = 6;
   static final int Package_Privs     = 7;
   static final int Plan_Privs        = 8;
   static final int Tablespace_Privs  = 9;
   static final int Procedure_Privs   = 10;
   static final int Udf_Privs         = 11;
   static final int Schema_Privs      = 12;
   static final int Udt_Privs         = 13;



   /**
     *  The constructor
     */
   public UserPrivilegeDialog(JFrame frame, String title, String helpParent,
                              DBUser dbUser) {
      super(frame, title, helpParent, dbUser.getSubsystem());

      this.dbUser = dbUser;

      // Only privInfoV5 is checked because buildPrivInfo always fills both arrays in one call.
      if ( privInfoV5 == null )
         buildPrivInfo();
      // Version 5 selects the ten-entry array; any other version selects the fourteen-entry one,
      // which sets how many tabs the dialog gets.
      int dbVersion = subsystem.getDB2Version(new Context(this));
      if (dbVersion == Subsystem.DB2VERSION_5)
         privInfo = privInfoV5;
      else
         privInfo = privInfoV6;
      setHelpPanelID(HelpId390.genId((short) 1,dbVersion));

      tabbedPanePanel = new JPanel();
      tabbedPanePanel.setLayout(new BorderLayout());
      tabbedPane = new CommonTabbedPane();

      // The number of tabs follows privInfo, so all the per-tab arrays sized here match the tab
      // count for the detected version.
      numModels = privInfo.length;
      models = new PrivilegeModel[numModels];
      privPanels = new PrivilegePanel[numModels];
      vData = new Vector[numModels];
      dataPopulated = new boolean[numModels];

      // Each model is bound to a new empty vector and reports table changes to this dialog. Tabs
      // are added in index order, so a tab's position always equals its constant.
      for (int i=0;i< numModels;i++) {
         models[i] = getNewModel(i);
         vData[i] = new Vector();
         dataPopulated[i] = false;
         models[i].setData(vData[i]);
         models[i].addTableModelListener(this);
         privPanels[i] = getNewPrivilegePanel(models[i],i);
         privPanels[i].setBorder(panelBorder);
         privPanels[i].setAddButtonText(privInfo[i].addButtonText,privInfo[i].addButtonMnemonic);
         privPanels[i].doLayout();
         tabbedPane.addTab(privInfo[i].tabName,privPanels[i]);
      }
      // Tab 0 is selected before this dialog is registered as the change listener, so the initial
      // selection does not start a background load; fetchData fills that tab instead.
      tabbedPane.setSelectedIndex(0);
      tabbedPane.addChangeListener(this);
      tabbedPanePanel.add("Center",tabbedPane);

      setClient(tabbedPanePanel);
      addButtonsActionListener(this);
   }



   /**
     *  get the model from a model number (0,numModels)
     *  defined here because they are DB2 version dependent
     */
   public PrivilegeModel getNewModel(int pos) {
      PrivilegeModel retModel = null;
      switch (pos) {
         case Procedure_Privs          :
                                         retModel = new ProcedurePrivilegeModel(dbUser);
                                         break;
         case Udf_Privs                :
                                         retModel = new UdfPrivilegeModel(dbUser);
                                         break;
         case Udt_Privs                :
                                         retModel = new UdtPrivilegeModel(dbUser);
                                         break;
         case Schema_Privs           :
                                         retModel = new SchemaPrivilegeModel(dbUser);
                                         break;

         case Subsystem_Privs          :
                                         retModel = new SubsystemPrivilegeModel(dbUser);
                                         break;
         case Database_Privs          :
                                         retModel = new DatabasePrivilegeModel(dbUser);
                                         break;
         case Table_Privs            :
                                         // The array identity check tells the table model whether
                                         // the version 5 tab set is in use.
                                         retModel = new TablePrivilegeModel(dbUser,privInfo == privInfoV5);
                                         break;
         case View_Privs             :
                                         retModel = new ViewPrivilegeModel(dbUser);
                                         break;
         case Bufferpool_Privs            :
                                         retModel = new BufferpoolPrivilegeModel(dbUser);
                                         break;
         case Stogroup_Privs   :
                                         retModel = new StogroupPrivilegeModel(dbUser);
                                         break;
         case Collection_Privs        :
                                         retModel = new CollectionPrivilegeModel(dbUser);
                                         break;
         case Package_Privs           :
                                         retModel = new PackagePrivilegeModel(dbUser);
                                         break;
         case Plan_Privs              :
                                         retModel = new PlanPrivilegeModel(dbUser);
                                         break;
         case Tablespace_Privs            :
                                         retModel = new TablespacePrivilegeModel(dbUser);
                                         break;
      }
      return retModel;

   }


   /**
     *  get the model from a model number (0,numModels)
     *  this is different from getNewModel see above
     */
   protected int getModelIndexFrom(Privilege privilege) {
      int modelIndex = -1;
      if (privilege instanceof SubsystemPrivilege )
         modelIndex = Subsystem_Privs;
      else if (privilege instanceof DatabasePrivilege )
         modelIndex = Database_Privs;
      else if (privilege instanceof TablePrivilege )
         modelIndex = Table_Privs;
      else if (privilege instanceof ViewPrivilege )
         modelIndex = View_Privs;
      else if (privilege instanceof BufferpoolPrivilege )
         modelIndex = Bufferpool_Privs;
      else if (privilege instanceof StogroupPrivilege )
         modelIndex = Stogroup_Privs;
      else if (privilege instanceof CollectionPrivilege )
         modelIndex = Collection_Privs;
      else if (privilege instanceof PackagePrivilege )
         modelIndex = Package_Privs;
      else if (privilege instanceof PlanPrivilege )
         modelIndex = Plan_Privs;
      else if (privilege instanceof TablespacePrivilege )
         modelIndex = Tablespace_Privs;
      else if (privilege instanceof ProcedurePrivilege )
         modelIndex = Procedure_Privs;
      else if (privilege instanceof UdfPrivilege)
         modelIndex = Udf_Privs;
      else if (privilege instanceof UdtPrivilege)
         modelIndex = Udt_Privs;
      else if (privilege instanceof SchemaPrivilege)
         modelIndex = Schema_Privs;


      return modelIndex;
   }



   public String getKey() { return "d390PrivilegeDialog"; }
   /**
    * Creates a blank privilege from the tab's model and lets it fill v with rows. Problems are
    * collected in the returned Context, which this method does not report. The caller decides
    * whether to report them directly or pass them on.
    */
   public Context getData(int index,Vector v) {
      Privilege privilege = models[index].createNewPrivilege();
      Context context = new Context(this);
      Hashtable table = new Hashtable();
      privilege.getChildren(context,table,v);
      // When the subsystem tab has no rows, one subsystem privilege named after the subsystem and
      // marked as in the database is added, so the tab always has a row to show.
      if (index == Subsystem_Privs && v.size()==0) {
         //if it is a subsystem and there is no reference
         SubsystemPrivilege sPriv = new SubsystemPrivilege(subsystem,dbUser);
         sPriv.setInDatabase(true);
         sPriv.setObjectName(subsystem.getName());
         v.addElement(sPriv);
      }
      // The buffer pool list is read the first time the buffer pool tab is fetched, and the
      // resulting combo box becomes the cell editor for that panel.
      if (index == Bufferpool_Privs && !bBuiltBPCombo) {
         JComboBox cCombo = buildBPCombo();
         privPanels[Bufferpool_Privs].setTableCellEditorComponent(cCombo);
         bBuiltBPCombo = true;
      }
      return context;
   }


   /**
    * Marks every tab as unloaded and gives each a new vector, so tabs other than the selected one
    * are fetched again when they are next selected. Only the selected tab is loaded here, and any
    * error or warning is shown to the user right away.
    */
   protected void fetchData() {
      for (int i=0;i< numModels;i++) {
         dataPopulated[i] = false;
         vData[i] = new Vector();
      }
      int i = tabbedPane.getSelectedIndex();
      Context context = getData(i,vData[i]);
      if (context.hasError() || context.hasWarning())
         ErrorHandler.handleError(this, context);

      // Resetting the index makes the next useNewData call take the superclass path rather than
      // the single-tab path.
      populatingIndex = -1;
      dataPopulated[i] = true;
   }
   /**
    * Builds the buffer pool choices with "ALL" first, followed by each defined pool name in the
    * order returned. For example, two defined pools give three entries: "ALL", then the two names.
    */
   protected JComboBox buildBPCombo() {
      JComboBox cCombo;
      Vector v = new Vector();
      Bufferpool bp = new Bufferpool(subsystem,null);
      bp.getCachedDefinedBP(v,this);
      int vLen = v.size();
      Vector vnames = new Vector(vLen+1);
      vnames.addElement("ALL");
      for (int i=0;i<vLen;i++) {
         bp = (Bufferpool)(v.elementAt(i));
         vnames.addElement(bp.getName());
      }
      cCombo = new JComboBox(vnames);

      return cCombo;
   }
   /**
    * Chooses a locate field and a help key for the tab type, then wraps the model in a panel. The
    * subsystem and buffer pool tabs get no locate field, and any unlisted type falls back to the
    * subsystem help key.
    */
   protected PrivilegePanel getNewPrivilegePanel(PrivilegeModel model,int type) {
      PrivilegePanel privPanel;
      LocateListTextField390 ltf = null;
      String localHelpKey = null;
      Vector initialFoundObjects = null;
      String baseKey = "d390PrivilegeDialog";
      switch (type) {
         case Procedure_Privs   :
	                       ltf = new ProcedureV6SchemaAndNameLTF(subsystem,this);
                               localHelpKey = baseKey + "Procedure";
			       break;
         case Udf_Privs		:
	                       ltf = new UdfSchemaAndNameLTF(subsystem,this);
			       localHelpKey = baseKey + "Udf";
			       break;
         case Schema_Privs 	:	
			       ltf = new SchemaNameLTF(subsystem,this);
			       // The schema tab, like the collection tab below, starts its locate field with a
			       // "*" object already found.
			       initialFoundObjects = new Vector(1);
			       initialFoundObjects.addElement(new Schema(subsystem,"*"));
			       localHelpKey = baseKey + "Schema";
			       break;
         case Udt_Privs		:
	                       ltf = new UdtSchemaAndNameLTF(subsystem,this);
			       localHelpKey = baseKey + "Udt";
			       break;


         case Subsystem_Privs   :
         default                :
                               localHelpKey = baseKey + "Subsystem";
                               break;
         case Database_Privs    :
                               ltf = new DatabaseNameLTF(subsystem,this);
                               localHelpKey = baseKey + "Database";
                               break;
         case Table_Privs       :
                               ltf = new TableOwnerAndNameLTF(subsystem,this);
                               // The help key depends on the version again: version 5 uses
                               // "Table1" and every other version uses "Table2".
                               if (subsystem.getDB2Version(new Context(this)) == Subsystem.DB2VERSION_5)
                                  localHelpKey = baseKey + "Table1";
                               else
                                  localHelpKey = baseKey + "Table2";
                               break;
         case View_Privs        :
                               ltf = new ViewOwnerAndNameLTF(subsystem,this);
                               localHelpKey = baseKey + "View";
                               break;
         case Bufferpool_Privs       :
                               localHelpKey = baseKey + "Bufferpool";
                               break;
         case Stogroup_Privs    :
                               ltf = new StogroupNameLTF(subsystem,this);
                               localHelpKey = baseKey + "Stogroup";
                               break;
         case Collection_Privs :
                               ltf = new CollectionNameLTF(subsystem,this);
			       initialFoundObjects = new Vector(1);
			       initialFoundObjects.addElement(new Collection(subsystem,"*"));
                               localHelpKey = baseKey + "Collection";
                               break;
         case Package_Privs     :
                               ltf = new PackageCollAndNameLTF(subsystem,this);
                               localHelpKey = baseKey + "Package";
                               break;
         case Plan_Privs        :
                               ltf = new PlanNameLTF(subsystem,this);
                               localHelpKey = baseKey + "Plan";
                               break;
         case Tablespace_Privs     :
                               ltf = new TbspDbAndNameLTF(subsystem,this);
                               localHelpKey = baseKey + "Tablespace";
                               break;
      }
      // Applies the field's margin as its border, and sets the initial found objects only for the
      // tabs that defined them.
      if (ltf != null) {
         ltf.setBorder(new EmptyBorder(ltf.getMargin()));
         if (initialFoundObjects!=null)
            ltf.setInitialFoundObjects(initialFoundObjects);
      }

      // Table and view tabs get column-level panels, with the boolean set to true for tables and
      // false for views; every other tab gets a plain PrivilegePanel.
      switch (type) {
         case Table_Privs      :
                  privPanel = new ColumnPrivilegePanel(model,subsystem,this,true,ltf,localHelpKey);
                  break;
         case View_Privs      :
                  privPanel = new ColumnPrivilegePanel(model,subsystem,this,false,ltf,localHelpKey);
                  break;
         default :
                  privPanel = new PrivilegePanel(model,subsystem,this,ltf,localHelpKey);
                  break;
      }
      // Turns off the panel's prompt for revoking on all objects, for every tab.
      privPanel.setPromptForAllObjRevoke(false);
      return privPanel;
   }

   //change listener interface
   public void stateChanged(ChangeEvent evt) {
      // Acts only when the newly selected tab has not been loaded yet, so returning to a tab that
      // is already loaded does nothing.
      CommonTabbedPane pane = (CommonTabbedPane) evt.getSource();
      int index = pane.getSelectedIndex();
      // if this is the first selection then populate it
      if (!dataPopulated[index]) {
         // The index is saved in the field because the background command reads populatingIndex
         // when it runs, and useNewData reads it afterwards to find the tab to fill.
         populatingIndex = index;
         RebuildSeralizer rebuildSeralizer = new RebuildSeralizer(this);
         DefaultCTListener ctListener = new DefaultCTListener(this, false,
                 rebuildSeralizer, rebuildSeralizer);
         // The command fetches into a new vector and passes the resulting Context to handleReturn.
         // Progress is shown with the message and title from the string pool.
         CommandThread ct = new CommandThread(ctListener, this) {
            protected void command() {
               vData[populatingIndex] = new Vector();
               Context context = getData(populatingIndex,vData[populatingIndex]);
               handleReturn(context);
            }
         };
         ct.setProgressMsg(strProgressMsg,strProgressTitle);
         ct.start();
      }
   }
   // override the superclass
   protected void useNewData() {
      // The value -1 means a full refresh, which goes to the superclass. Any other value installs
      // that tab's fetched vector in its panel and marks the tab loaded. Either way the index is
      // reset to -1 afterwards.
      if (populatingIndex == -1)
         super.useNewData();
      else {
         privPanels[populatingIndex].setModelData(vData[populatingIndex]);
         dataPopulated[populatingIndex] = true;
      }
      populatingIndex = -1;
   }

   //Build the privilege info based on version
   private void buildPrivInfo() {
      // The version 5 array has ten entries, for indexes 0 to 9, and the version 6 array has
      // fourteen. The name length limits used are 8, 18, 22 and 25 depending on the object kind.
      privInfoV5 = new UserPrivilegeInfo[10];
      privInfoV6 = new UserPrivilegeInfo[14];

      //version 5 text strings
      privInfoV5[Subsystem_Privs] = new UserPrivilegeInfo(strSubsystemTab,8,null,' ');
      // The subsystem entry has null Add text and a blank mnemonic.
      privInfoV5[Database_Privs] = new UserPrivilegeInfo(strDatabaseTab,8,strDatabaseAdd,mDatabaseAdd);
      privInfoV5[Table_Privs] = new UserPrivilegeInfo(strTableTab,18,strTableAdd,mTableAdd);
      privInfoV5[View_Privs] = new UserPrivilegeInfo(strViewTab,18,strViewAdd,mViewAdd);
      privInfoV5[Bufferpool_Privs] = new UserPrivilegeInfo(strBPTab,8,strBPAdd,mBPAdd);
      privInfoV5[Stogroup_Privs] = new UserPrivilegeInfo(strStogroupTab,8,strStogroupAdd,mStogroupAdd);
      privInfoV5[Collection_Privs] = new UserPrivilegeInfo(strCollTab,18,strCollAdd,mCollAdd);
      privInfoV5[Package_Privs] = new UserPrivilegeInfo(strPackTab,25,strPackAdd,mPackAdd);
      privInfoV5[Plan_Privs] = new UserPrivilegeInfo(strPlanTab,8,strPlanAdd,mPlanAdd);
      privInfoV5[Tablespace_Privs] = new UserPrivilegeInfo(strTbspTab,18,strTbspAdd,mTbspAdd);

      //version 6 is the same for the first 10
      for (int i = 0; i < privInfoV5.length; i++)
         privInfoV6[i] = privInfoV5[i];

      //version 6 adds these extra privileges
      privInfoV6[Procedure_Privs] = new UserPrivilegeInfo(strProcTab,22,strProcAdd,mProcAdd);
      privInfoV6[Udf_Privs] = new UserPrivilegeInfo(strUdfTab,22,strUdfAdd,mUdfAdd);
      privInfoV6[Schema_Privs] = new UserPrivilegeInfo(strSchemaTab,8,strSchemaAdd,mSchemaAdd);
      privInfoV6[Udt_Privs] = new UserPrivilegeInfo(strUdtTab,22,strUdtAdd,mUdtAdd);
   }

}
