package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.GradientMenuBar;

import common.ComboBox;
import common.CommonContainer;
import common.DB2AMenuItem;
import common.DB2ASubFrame;
import common.FilterAction;
import common.FindAction;
import common.FindNextAction;
import common.HotKeyPanel;
import common.ImageRepository;
import common.MessageDialog;
import common.SortAction;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import navigator.CustomizeAction;
import navigator.HelpMenu;
import navigator.MenuStringPool;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorToolbar;
import navigator.NavigatorToolsMenu;
import navigator.SatelliteAdminCenterAction;
import navigator.ShutdownToolsAction;

/**
 * SAC: Satellite Admin Center
 * A child window for working with satellite control databases.
 * It is a singleton class.
 */

public final class SatelliteAdminCenter extends DB2ASubFrame
{
  private static SatelliteAdminCenter sac = null;
  private static Database selectedDatabase = null; // the currently selected SATCTLDB

  private NavigatorFrame controlCenter;
  private Database[] databases; // all the SATCTLDBs
  private ControlDatabase[] controlDatabases;
  /**
   * The navigator starts on an empty control database until a switch sets its root.
   */
  private SACNavigator navigator = new SACNavigator(this, new ControlDatabase());
  private NavigatorToolbar toolBar;
  private ComboBox databaseComboBox = new ComboBox();
  private JTextField description = new JTextField();
  private JPanel mainPanel = getPanel();
  private int lastValidSelectedIndex = -1;
  private boolean needToSwitch = true;
  private boolean defaultDBSpecified = false;
  private boolean currentDBValid = false;
  private Vector dbVector;

  /* As it is a singleton class, clean the static
   * data at finalize() while it still belongs to this window
  */
  public void finalize()
  {
    // static
    if(sac == this) {
      sac = null;
      selectedDatabase = null;
    }

    // others
    controlCenter = null;
    databases = null;
    controlDatabases = null;
    navigator = null;
    toolBar = null;
    databaseComboBox = null;
    description = null;
    mainPanel = null;
    dbVector = null;
    try {
      super.finalize();
    } catch (Throwable e) {}
  }

  public static synchronized SatelliteAdminCenter getSingleInstance(NavigatorFrame cc)
  {
    CommonTrace trace = new NavTrace(null, "getSingleInstance()");
    if(sac == null) {
      sac = new SatelliteAdminCenter(cc);
    }
    trace.x();
    return sac;
  }

  /* switch to the given satctldb, or to the first one if db is null */
  public static synchronized SatelliteAdminCenter getSingleInstance(NavigatorFrame cc, Database db)
  {
    CommonTrace trace = new NavTrace(null, "getSingleInstance() with selected database");
    // Stored before construction because the constructor switches to selectedDatabase.
    selectedDatabase = db;
    if(sac == null) {
      sac = new SatelliteAdminCenter(cc);
    } else if((sac.controlDatabases != null) && (sac.controlDatabases.length > 0)) {
      sac.switchToDatabase(db);
    }

    if(db != null) {
      sac.defaultDBSpecified = true;
    }

    // When a database was asked for and the switch found the current one invalid, the window is
    // closed, the caller gets null and the static reference is cleared.
    if(sac.defaultDBSpecified && !sac.currentDBValid) {
      sac.dispose();
      sac = null;
    }

    trace.x();
    return sac;
  }

  public static SatelliteAdminCenter getInstance()
  {
    return sac;
  }

  private SatelliteAdminCenter(NavigatorFrame cc)
  {
    super(cc, "suscsawr", "");
    CommonTrace trace = new NavTrace(this, "SatelliteAdminCenter()");
    controlCenter = cc;

    SatelliteAdminCenterAction symbolics = new SatelliteAdminCenterAction();

    setIconImage(ImageRepository.getIcon(257).getImage());

    // set the frame title
    setTitle((String)symbolics.getValue("ShortDescription"));
    setJMenuBar(new SACMenuBar(this, this));
    setToolBar(symbolics);

    description.setEnabled(false); // make sure it is grayed out

    // populate the combo box with SATCTLDBs
    populateDatabases(getControlDatabases());
    //Add contents to window
    makeLayouts();

    setVisible(true);

    // Attached only after the combo box is filled, so the initial selection of entry 0 does not
    // switch. The explicit switch below does that instead.
    databaseComboBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent ie) {
        if(ie.getSource() == databaseComboBox) {
          if(ie.getStateChange() == ItemEvent.SELECTED) {
            if(needToSwitch) {
              switchToDatabase(databaseComboBox.getSelectedIndex());
            } else {
                    // turn the flag on each automatic selection
              needToSwitch = true;
            }
          }
        }
      }
    });

    // need to switch the SATCTLDB here
    if((controlDatabases != null) && (controlDatabases.length > 0)) {
      // Only with at least one entry. Otherwise the int overload would index a null or empty
      // array.
      switchToDatabase(selectedDatabase);
    }

    navigator.setFocusToTree();
    trace.x();
  }

  private void setToolBar(SatelliteAdminCenterAction symbolics)
  {
    CommonTrace trace = new NavTrace(this, "setToolBar()");

    toolBar = new NavigatorToolbar(this, getContainer(), 395261L);

    // replace the default legend action with the SAC one
    toolBar.setLegendAction(new SACLegendAction(this));
    trace.x();
  }

  private ControlDatabase[] getControlDatabases()
  {
    dbVector = ControlDatabase.getControlDatabases(controlCenter);
    int len = dbVector.size();
    // With no databases found, the arrays are null, which callers check. On refresh this drops the
    // old ones.
    if(len > 0) {
      databases = new Database[len];
      controlDatabases = new ControlDatabase[len];
      for(int i = 0 ; i < len; i++) {
        databases[i] = (Database)dbVector.elementAt(i);
        controlDatabases[i] = new ControlDatabase(databases[i]);
      }
    } else {
      databases = null;
      controlDatabases = null;
    }
    return controlDatabases;
  }

  protected Database[] getCtrlDatabases()
  {
    return databases;
  }

  private void populateDatabases(ControlDatabase[] controlDatabases)
  {
    CommonTrace trace = new NavTrace(this, "populateDatabases()");
    if(controlDatabases != null) {
      for(int i = 0; i < controlDatabases.length; i++) {
        databaseComboBox.addItem(controlDatabases[i].getFullName());
      }
      // In the constructor this runs before the item listener exists. On refresh it goes through
      // the listener.
      if(databaseComboBox.getItemCount() > 0)
        databaseComboBox.setSelectedIndex(0);
    }
    trace.x();
  }

  private void makeLayouts()
  {
    CommonTrace trace = new NavTrace(this, "makeLayouts()");
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add("North", toolBar);

    Container panel1 = getPanel();
    panel1.setLayout(new BorderLayout(5, 0));
    JLabel dbLabel = new JLabel(SatStringPool.get(19));
    JLabel descLabel = new JLabel(NavStringPool.get(129));
    panel1.add("West", dbLabel);
    panel1.add("Center", databaseComboBox);

    Container panel2 = getPanel();
    panel2.setLayout(new BorderLayout(5, 0));
    panel2.add("West", descLabel);
    panel2.add("Center", description);

    Container panel = getPanel();
    ((HotKeyPanel)panel).setInsets(new Insets(1, 5, 1, 1));
    panel.setLayout(new BorderLayout(10, 0));
    panel.add("West", panel1);
    panel.add("Center", panel2);

    mainPanel.setLayout(new BorderLayout());
    mainPanel.add("North", panel); // add the combo box panel
    mainPanel.add("Center", navigator); // add the navigator

    getContentPane().add("Center", mainPanel);
    trace.x();
  }

  public CommonContainer getContainer()
  {
    return navigator.getContainer();
  }

  private void switchToDatabase(int dbSelectedindex)
  {
    CommonTrace trace = new NavTrace(this, "switchToDatabase() - " + dbSelectedindex);

    currentDBValid = controlDatabases[dbSelectedindex].isValidSatCtlDB();

    if(!currentDBValid) {
      // drop the invalid database from the vector and from the combobox
      String dbName = controlDatabases[dbSelectedindex].getFullName();
      String[] tokens = { dbName };
      // only show the message if no connection error occurred
      if (!controlDatabases[dbSelectedindex].isError()) {
        // During construction the singleton is not yet assigned, so the dialog falls back to the
        // control center as parent.
        SatelliteAdminCenter currentSAC = SatelliteAdminCenter.getInstance();
        if(currentSAC == null) {
          new MessageDialog(controlCenter, "SAT4000", tokens, MessageDialog.MSG_OK, null, null, true);
        } else {
          new MessageDialog(currentSAC, "SAT4000", tokens, MessageDialog.MSG_OK, null, null, true);
        }
      }

      // Only the first entry with a matching full name is removed.
      for(int i = 0; i < dbVector.size(); i++) {
        if(((Database)dbVector.elementAt(i)).getFullName().equals(dbName)) {
          dbVector.removeElementAt(i);
          break;
        }
      }

      // Rebuild both arrays from the shrunk vector so that array positions match the combo box
      // entries again. The int overload relies on that match.
      databases = new Database[dbVector.size()];
      controlDatabases = new ControlDatabase[dbVector.size()];

      for(int i = 0 ; i < dbVector.size(); i++) {
        databases[i] = (Database)dbVector.elementAt(i);
        controlDatabases[i] = new ControlDatabase(databases[i]);
      }
      needToSwitch = false;
      // Turn the flag off before clearing the selection and removing the entry, so that any
      // selection event these raise is not taken as the user's choice. The listener turns the flag
      // back on when it skips a selection.
      databaseComboBox.setSelectedIndex(-1);
      databaseComboBox.removeItemAt(dbSelectedindex);
      // Entries after the removed one shift down by one, so the remembered index must follow.
      // Example: last valid 3 and removed 1 gives 2. An index below the removed one stays as it
      // is. If the removed one was the last valid one, no valid entry is known any more.
      if(lastValidSelectedIndex > dbSelectedindex)
              lastValidSelectedIndex--;
      else if(lastValidSelectedIndex == dbSelectedindex)
              lastValidSelectedIndex = -1;
      // The flag is on again, so the selection below goes through the listener and validates the
      // new entry. If that entry is invalid it is removed in turn. Each pass shortens the list, so
      // this ends with a valid entry or an empty list.
      needToSwitch = true;
      if(lastValidSelectedIndex == -1) {
        if(databaseComboBox.getItemCount() > 0)
                databaseComboBox.setSelectedIndex(0); // show the first database
      } else {
        databaseComboBox.setSelectedIndex(lastValidSelectedIndex);
      }
    } else {
      // Kept static so that a refresh can reselect the same database.
      selectedDatabase = controlDatabases[dbSelectedindex].getDatabase();
      description.setText(controlDatabases[dbSelectedindex].getDescription());
      navigator.setRoot(controlDatabases[dbSelectedindex]);
      lastValidSelectedIndex = dbSelectedindex;
      // Restore the flag in case the preceding selection raised no event. Otherwise the next user
      // selection would be swallowed.
      needToSwitch = true;
    }
    trace.x();
  }

  private void switchToDatabase(Database db)
  {
    CommonTrace trace = new NavTrace(this, "switchToDatabase()");
    // Index 0 is used when db is null or its full name is not in the list.
    int index = 0;
    if(db != null) {
      String[] databaseList = databaseComboBox.getListItems();
      if(databaseList != null) {
        for(int i = 0; i < databaseList.length; i++) {
          if(databaseList[i].equals(db.getFullName())) {
            index = i;
            break;
          }
        }
      }
    }
    // The listener skips this selection, and the entry is switched to directly below. If the index
    // was already selected, no event fires. The direct call then turns the flag back on itself.
    needToSwitch = false;
    databaseComboBox.setSelectedIndex(index);
    // the item listener skips this selection, so switch here
    switchToDatabase(index);
    trace.x(index);
  }

  private void buildSelectedMenu(MenuEvent e)
  {
    // fill the menu with the items of the selected object's menu
    JMenu menu = (JMenu)e.getSource();     // will be Actions menu
    Container actionsMenu = navigator.getSelectedMenu();
    if(actionsMenu != null) {
      // Take a snapshot first. Adding a component to the menu removes it from its previous parent,
      // so walking the live container would skip items.
      Component c[] = actionsMenu.getComponents();
      for(int i = 0; i < c.length; i++) {
        menu.add(c[i]);
      }
    }
  }

  /* rebuild the SATCTLDB list */
  protected void refreshSATCTLDBlist()
  {
    CommonTrace trace = new NavTrace(this, "refreshSATCTLDBlist()");
    // Old indices mean nothing once the list is rebuilt.
    lastValidSelectedIndex = -1;
    //remove all items in the combobox, populate it again
    databaseComboBox.removeAllItems();
    populateDatabases(getControlDatabases());

    if((controlDatabases != null) && (controlDatabases.length > 0)) {
      switchToDatabase(selectedDatabase);
    }
    trace.x();
  }

  /* clean up the static variables and free the selected database's connections */
  public static void cleanUpSAC()
  {
    // Connections are freed before the reference is dropped. Afterwards they can no longer be
    // reached from here.
    if(selectedDatabase != null)
      selectedDatabase.freeAllConnections();
    sac = null;
    selectedDatabase = null;
  }

  /* call DB2ASubFrame windowClosing() */
  public void windowClosing(WindowEvent e)
  {
    CommonTrace trace = new NavTrace(this, "windowClosing()");
    super.windowClosing(e);
    // Runs after the base class has handled the close and before the frame is disposed, so a later
    // getSingleInstance builds a new window.
    cleanUpSAC();
    dispose();
    trace.x();
  }

  /* a custom menubar for SAC */
  private static final class SACMenuBar extends GradientMenuBar
  {
    private SatelliteAdminCenter sac;
    /**
     * File is added first (0) and Actions second (1).
     */
    public final int selectedIndex = 1; // index of the dynamic Actions menu

    public SACMenuBar(final SatelliteAdminCenter owner, SatelliteAdminCenter sac)
    {
      CommonTrace trace = new NavTrace(this, "SACMenuBar()");
      // The menu listener reaches back through owner, while the actions use the sac argument.
      this.sac = owner;

      // FILE
      JMenu template = new JMenu(NavStringPool.get(67));
      JMenuItem menuItem;

      menuItem = new DB2AMenuItem(
        NavStringPool.get(46),
        new ShutdownToolsAction(sac),
        1);
      template.add(menuItem);

      menuItem = new DB2AMenuItem(NavStringPool.get(265),
        new SACExitAction(sac),
        1);
      template.add(menuItem);
      add(template);

      JMenu dynamicActionMenu = new JMenu(NavStringPool.get(256));
      dynamicActionMenu.addMenuListener(new MenuListener(){
        public void menuCanceled(MenuEvent e)
        {
          JMenu menu = (JMenu)e.getSource();
          // The menu is refilled on every opening, so it is emptied when closed.
          menu.removeAll();
        }
        public void menuDeselected(MenuEvent e)
        {
          JMenu menu = (JMenu)e.getSource();
          // The menu is refilled on every opening, so it is emptied when closed.
          menu.removeAll();
        }
        public void menuSelected(MenuEvent e)
        {
          SACMenuBar.this.sac.buildSelectedMenu(e);
        }
      });
      add(dynamicActionMenu);

      // EDIT
      template = new JMenu(MenuStringPool.get(39));

      menuItem = new DB2AMenuItem(MenuStringPool.get(29),
                                new FindAction(sac, sac.getContainer()),
                                MenuStringPool.getAcceleratorCode(29),
                                MenuStringPool.getAcceleratorModifierCode(29),
                                1);
      template.add(menuItem);

      menuItem = new DB2AMenuItem(MenuStringPool.get(30),
                                new FindNextAction(sac, sac.getContainer()),
                                MenuStringPool.getAcceleratorCode(30),
                                MenuStringPool.getAcceleratorModifierCode(30),
                                1);
      template.add(menuItem);

      menuItem = new DB2AMenuItem(MenuStringPool.get(32),
                                new FilterAction(sac, sac.getContainer()),
                                1);
      template.add(menuItem);

      menuItem = new DB2AMenuItem(MenuStringPool.get(33),
                                new SortAction(sac, sac.getContainer()),
                                1);
      template.add(menuItem);

      menuItem = new DB2AMenuItem(MenuStringPool.get(34),
                                new CustomizeAction(sac, sac.getContainer()),
                                1);
      template.add(menuItem);

      template.addSeparator();
      menuItem = new DB2AMenuItem(NavStringPool.get(367),
                                new SACLegendAction(sac),
                                1);
      template.add(menuItem);

      template.addSeparator();
      menuItem = new DB2AMenuItem(NavStringPool.get(102),
                                new SACRefreshAction(sac),
                                1);
      template.add(menuItem);
      add(template);


      //TOOLS
      NavigatorToolsMenu toolsMenu = new NavigatorToolsMenu(2L);
      toolsMenu.addActionListener(sac);
      add(toolsMenu);

      // HELP
      HelpMenu helpMenu = new HelpMenu(sac, "suscsawr");
      helpMenu.addActionListener(sac);
      add(helpMenu);
      trace.x();
    }
  }
}
