/*
 * Builds the Command Center's menu bar and keeps the enabled state of its items in step with the
 * panel in use. The constructor builds every menu once: a fixed first menu, four mode menus
 * (interactive, script, table data, access plan), a shared Edit menu, tools and help. It registers
 * the CommandCenter as listener on their items. Only one mode menu is shown, always at index 1:
 * the mode setters store it in mainMenu, call resetMenus to swap it in, then recompute Edit from
 * the current page. Other public methods toggle items that exist in both the interactive and
 * script menus, picking the copy by panel type or mode.
 */
package sched;

import com.ibm.db2.tools.common.CommonMenu;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.GradientMenuBar;

import common.DB2AMenuItem;

import explain.VENodeMenu;
import explain.VEStatementMenu;
import explain.VEViewMenu;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import navigator.HelpMenu;
import navigator.MenuStringPool;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorToolsMenu;

public class CommandCenterMenu extends GradientMenuBar {

  /**
   * Owner of this bar: it receives the action events of the items and supplies the current page,
   * the access page and the clipboard state.
   */
  private CommandCenter commandCenter;
  
  /**
   * Always sits at index 0 of the bar; its label and mnemonic both come from NavStringPool entry
   * 42.
   */
  private CommonMenu commandCenterMenu = new CommonMenu(NavStringPool.get(42));
  /**
   * Mode menu to place at index 1; it is always one of the four mode menus below and is read by
   * resetMenus and terminateOption.
   */
  private CommonMenu mainMenu;
  private CommonMenu currentMainMenu;
  private CommonMenu editMenu = new CommonMenu(MenuStringPool.get(65));
  private HelpMenu help;
  /**
   * The four mode menus start with empty labels; each make method sets the label when it fills the
   * menu.
   */
  private CommonMenu interactiveMenu = new CommonMenu("");
  private CommonMenu scriptMenu = new CommonMenu("");
  private CommonMenu tableMenu = new CommonMenu("");
  private CommonMenu accessMenu = new CommonMenu("");
  
  /**
   * Built from the CommandCenter's access page in makeAccess; nodeMenu is also the target of
   * updateAccessPlanMenu.
   */
  private VEStatementMenu statementMenu;
  private VENodeMenu nodeMenu;
  private VEViewMenu viewMenu;
  
  /* navigator subsystems menu */
  private NavigatorToolsMenu toolsMenu = new NavigatorToolsMenu(3L);

  /**
   * Scratch reference reused for items that are never changed after construction; items whose
   * enabled state changes later get their own fields.
   */
  private JMenuItem menuItem;
  /**
   * Create-plan items, one in the interactive menu and one in the script menu, kept so
   * enableAccessPlanGeneration can toggle both.
   */
  private JMenuItem intCreatePlanMI, scrCreatePlanMI;

  /**
   * Each label and its mnemonic code are looked up once, at class initialization, with the same
   * string-pool index, so the pair stays matched.
   */
  public static final String newScript = MenuStringPool.get(70);
  public static final int newScriptMnemonic = MenuStringPool.getMnemonicCode(70);
  
  public static final String saveCommand = MenuStringPool.get(72);
  public static final int saveCommandMnemonic = MenuStringPool.getMnemonicCode(72);
  public static final String saveScript = MenuStringPool.get(73);
  public static final int saveScriptMnemonic = MenuStringPool.getMnemonicCode(73);
  
  public static final String saveTableData = MenuStringPool.get(86);
  public static final int saveTableDataMnemonic = MenuStringPool.getMnemonicCode(86);
  /**
   * Save items per mode; setSaveOption and setQuerySaveOption choose between them by panel type.
   */
  private JMenuItem intSaveMenuItem, scrSaveMenuItem;
  public static final String tdSaveAsText = MenuStringPool.get(87);
  public static final int tdSaveAsTextMnemonic = MenuStringPool.getMnemonicCode(87);
  public static final String tdSaveAsHtml = MenuStringPool.get(88);
  public static final int tdSaveAsHtmlMnemonic = MenuStringPool.getMnemonicCode(88);
  public static final String tdSaveAsCsv = MenuStringPool.get(89);
  public static final int tdSaveAsCsvMnemonic = MenuStringPool.getMnemonicCode(89);
  /**
   * Items of the save-table-data submenu in the table menu; each gets the CommandCenter as
   * listener one by one in makeTable.
   */
  private JMenuItem tdSaveAsTextMI, tdSaveAsHtmlMI, tdSaveAsCsvMI;
  
  public static final String fillTableData = MenuStringPool.get(85);
  public static final int fillTableDataMnemonic = MenuStringPool.getMnemonicCode(85);
  private JMenuItem intFillTableMI, scrFillTableMI;
  
  public static final String tdAddRow = MenuStringPool.get(90);
  public static final int tdAddRowMnemonic = MenuStringPool.getMnemonicCode(90);
  public static final String tdDelRow = MenuStringPool.get(91);
  public static final int tdDelRowMnemonic = MenuStringPool.getMnemonicCode(91);
 
  public static final String tdSelectAll = MenuStringPool.get(95);
  public static final int tdSelectAllMnemonic = MenuStringPool.getMnemonicCode(95);
  
  public static final String createPlan 
        = MenuStringPool.get(77);
  public static final int createPlanMnemonic 
        = MenuStringPool.getMnemonicCode(77);
  
  public static final String openScript 
        = MenuStringPool.get(71);
  public static final int openScriptMnemonic 
        = MenuStringPool.getMnemonicCode(71);

  public static final String importScript 
        = MenuStringPool.get(1);
  public static final int importScriptMnemonic 
        = MenuStringPool.getMnemonicCode(1);
  
  private JMenuItem intSaveAsMenuItem, scrSaveAsMenuItem;
  /**
   * Save-result items per mode, chosen by setResultSaveOption.
   */
  private JMenuItem intResultMenuItem, scrResultMenuItem;
  
  public static final String saveCommandAs = MenuStringPool.get(74);
  public static final int saveCommandAsMnemonic = MenuStringPool.getMnemonicCode(74);
  public static final String saveScriptAs = MenuStringPool.get(75);
  public static final int saveScriptAsMnemonic = MenuStringPool.getMnemonicCode(75);
  public static final String saveResultAs = MenuStringPool.get(76);
  public static final int saveResultAsMnemonic = MenuStringPool.getMnemonicCode(76);

  public static final String exitStr = MenuStringPool.get(94);
  public static final int exitStrMnemonic = MenuStringPool.getMnemonicCode(94);

  public static final String execute 
        = MenuStringPool.get(78);
  public static final int executeMnemonic 
        = MenuStringPool.getMnemonicCode(78);

  public static final String schedule
        = MenuStringPool.get(14);
  public static final int scheduleMnemonic
        = MenuStringPool.getMnemonicCode(14);
  
  public static final String options
        = MenuStringPool.get(92);
  public static final int optionsMnemonic
        = MenuStringPool.getMnemonicCode(92);
  
  public static final String shutdown
        = NavStringPool.get(46);
  public static final int shutdownMnemonic
        = MenuStringPool.getMnemonicCode(93);
  
  public static final String terminate 
        = MenuStringPool.get(79);
  public static final int terminateMnemonic 
        = MenuStringPool.getMnemonicCode(79);
  /**
   * terminateMenuItem1 lives in the interactive menu and terminateMenuItem2 in the script menu;
   * terminateOption picks one by the current mode.
   */
  private JMenuItem terminateMenuItem1, terminateMenuItem2;

  public static final String cutOption 
        = MenuStringPool.get(81);
  private JMenuItem cutMenuItem;

  public static final String copyOption 
        = MenuStringPool.get(82);
  private JMenuItem copyMenuItem;

  public static final String pasteOption 
        = MenuStringPool.get(83);
  private JMenuItem pasteMenuItem;

  public static final String clearOption 
        = MenuStringPool.get(84);
  private JMenuItem clearMenuItem;

  
  /**
   * Build order matters: every menu and its items must exist before resetMenus adds them to the
   * bar, and makeAccess needs the CommandCenter's access page to be available already.
   */
  public CommandCenterMenu(CommandCenter commandCenter) {
    CommonTrace tr = new NavTrace(this, "CommandCenterMenu");
    this.commandCenter = commandCenter;

    makeCommandCenter(commandCenterMenu);
    
    commandCenterMenu.setMnemonic(NavStringPool.getMnemonicCode(42));
    makeEdit(editMenu);
    
    editMenu.setMnemonic(MenuStringPool.getMnemonicCode(65));
    makeInteractive(interactiveMenu);
    makeScript(scriptMenu);
    makeTable(tableMenu);
    makeAccess(accessMenu);
    
    // Help is given the CommandCenter as listener directly rather than through the private
    // addActionListener helper.
    help = new HelpMenu(commandCenter, "ocmdp01");
    help.addActionListener(commandCenter);
    
    // Interactive is the starting mode; on this first resetMenus call the bar is empty, so all
    // five menus are added in order.
    mainMenu = interactiveMenu;
    resetMenus();
    // Disables copy, cut and paste at startup; with specialCopyPaste false the && short-circuits,
    // so hasTextInBuffer is not called here.
    setEditOptions(false, false);    
    
    tr.x();
  }

  /** change menubar to interactive version: Options/Interactive/Edit/Tools/Help
   */
  public void setInteractive(boolean b) {
    // Installs the interactive menu at index 1, then recomputes the Edit items from the
    // CommandCenter's current page, because Edit is shared by all modes.
    CommonTrace tr = new NavTrace(this, "setInteractive");
    
    mainMenu = interactiveMenu;
    resetMenus();
    updateEditOptions(commandCenter.getCurrentPage());
    
    tr.x();
  }

  /** change menubar to script version: Options/Script/Edit/Tools/Help
   */
  public void setScript() {
    CommonTrace tr = new NavTrace(this, "setScript");

    // Same swap as setInteractive, with the script menu.
    mainMenu = scriptMenu;
    resetMenus();
    updateEditOptions(commandCenter.getCurrentPage());
    
    tr.x();
  }

  /** change menubar to populate table version: Options/Table/Edit/Tools/Help
   */
  public void setTable() {
    CommonTrace tr = new NavTrace(this, "setTable");

    // Same swap, with the table-data menu.
    mainMenu = tableMenu;
    resetMenus();
    updateEditOptions(commandCenter.getCurrentPage());
    
    tr.x();
  }

  /** change menubar to access plan view version: Options/Access/Edit/Tools/Help
   */
  public void setAccess() {
    CommonTrace tr = new NavTrace(this, "setAccess");

    // Same swap, with the access-plan menu that holds the statement, node and view submenus.
    mainMenu = accessMenu;
    resetMenus();
    updateEditOptions(commandCenter.getCurrentPage());
    
    tr.x();
  }

  /**
   * Fills the fixed first menu with options, shutdown and exit, all forwarded to the
   * CommandCenter.
   */
  private void makeCommandCenter(JMenu m) {
    menuItem = new DB2AMenuItem(options);
    menuItem.setMnemonic(optionsMnemonic);
    m.add(menuItem);
    
    menuItem = new DB2AMenuItem(shutdown);
    menuItem.setMnemonic(shutdownMnemonic);
    m.add(menuItem);

    menuItem = new DB2AMenuItem(exitStr);
    menuItem.setMnemonic(exitStrMnemonic);
    m.add(menuItem);
    
    // The helper only loops over items already added, so this call has to come after the last add.
    addActionListener(m, commandCenter);
  }
  
  /**
   * Save, save-as, save-result, terminate, fill-table and create-plan start disabled and are kept
   * in fields so the public setters can enable them later; open-script and execute stay enabled.
   */
  private void makeInteractive(JMenu m) {
    m.setLabel(MenuStringPool.get(68));
    m.setMnemonic(MenuStringPool.getMnemonicCode(68));
    
    menuItem = new DB2AMenuItem(openScript);
    menuItem.setAccelerator(KeyStroke.getKeyStroke(MenuStringPool.getAcceleratorCode(71), 
                              MenuStringPool.getAcceleratorModifierCode(71)));
    menuItem.setMnemonic(openScriptMnemonic);
    m.add(menuItem);
    
    intSaveMenuItem = new DB2AMenuItem(saveCommand);
    intSaveMenuItem.setAccelerator(KeyStroke.getKeyStroke(MenuStringPool.getAcceleratorCode(72), 
                                MenuStringPool.getAcceleratorModifierCode(72)));
    intSaveMenuItem.setMnemonic(saveCommandMnemonic);
    m.add(intSaveMenuItem);
    intSaveMenuItem.setEnabled(false);
    
    intSaveAsMenuItem = new DB2AMenuItem(saveCommandAs);
    intSaveAsMenuItem.setMnemonic(saveCommandAsMnemonic);
    m.add(intSaveAsMenuItem);
    intSaveAsMenuItem.setEnabled(false);

    intResultMenuItem = new DB2AMenuItem(saveResultAs);
    intResultMenuItem.setMnemonic(saveResultAsMnemonic);
    m.add(intResultMenuItem);
    intResultMenuItem.setEnabled(false);

    m.addSeparator();
    
    // The script menu registers the same execute accelerator; since only one mode menu is in the
    // bar at a time, the keystroke reaches the item of the current mode.
    menuItem = new DB2AMenuItem(execute);
    menuItem.setAccelerator(KeyStroke.getKeyStroke(MenuStringPool.getAcceleratorCode(78), 
                              MenuStringPool.getAcceleratorModifierCode(78)));
    menuItem.setMnemonic(executeMnemonic);
    m.add(menuItem);
    
    terminateMenuItem1 = new DB2AMenuItem(terminate);
    terminateMenuItem1.setMnemonic(terminateMnemonic);
    m.add(terminateMenuItem1);
    terminateMenuItem1.setEnabled(false);
 
    m.addSeparator();

    intFillTableMI = new DB2AMenuItem(fillTableData);
    intFillTableMI.setMnemonic(fillTableDataMnemonic);
    m.add(intFillTableMI);
    intFillTableMI.setEnabled(false);
    
    intCreatePlanMI 
        = new DB2AMenuItem(createPlan);
    intCreatePlanMI.setMnemonic(createPlanMnemonic);
    m.add(intCreatePlanMI);
    intCreatePlanMI.setEnabled(false);
    
    addActionListener(m, commandCenter);
  }
  
  /**
   * Mirrors the interactive menu but adds new-script, import and schedule, and uses its own save,
   * terminate, fill-table and create-plan items, which start disabled.
   */
  private void makeScript(JMenu m) {
    m.setLabel(MenuStringPool.get(35));
    m.setMnemonic(MenuStringPool.getMnemonicCode(35));
    
    menuItem = new DB2AMenuItem(newScript);
    menuItem.setMnemonic(newScriptMnemonic);
    m.add(menuItem);

    menuItem = new DB2AMenuItem(importScript);
    menuItem.setMnemonic(importScriptMnemonic);
    m.add(menuItem);
    
    scrSaveMenuItem = new DB2AMenuItem(saveScript);
    scrSaveMenuItem.setAccelerator(KeyStroke.getKeyStroke(MenuStringPool.getAcceleratorCode(73), 
                                MenuStringPool.getAcceleratorModifierCode(73)));
    scrSaveMenuItem.setMnemonic(saveScriptMnemonic);
    m.add(scrSaveMenuItem);
    scrSaveMenuItem.setEnabled(false);
    
    scrSaveAsMenuItem = new DB2AMenuItem(saveScriptAs);
    scrSaveAsMenuItem.setMnemonic(saveScriptAsMnemonic);
    m.add(scrSaveAsMenuItem);
    scrSaveAsMenuItem.setEnabled(false);

    scrResultMenuItem = new DB2AMenuItem(saveResultAs);
    scrResultMenuItem.setMnemonic(saveResultAsMnemonic);
    m.add(scrResultMenuItem);
    scrResultMenuItem.setEnabled(false);

    m.addSeparator();
    
    menuItem = new DB2AMenuItem(execute);
    menuItem.setAccelerator(KeyStroke.getKeyStroke(MenuStringPool.getAcceleratorCode(78), 
                              MenuStringPool.getAcceleratorModifierCode(78)));
    menuItem.setMnemonic(executeMnemonic);
    m.add(menuItem);
    
    terminateMenuItem2 = new DB2AMenuItem(terminate);
    terminateMenuItem2.setMnemonic(terminateMnemonic);
    m.add(terminateMenuItem2);
    terminateMenuItem2.setEnabled(false);
 
    menuItem = new DB2AMenuItem(schedule);
    menuItem.setMnemonic(scheduleMnemonic);
    m.add(menuItem);

    m.addSeparator();
    
    scrFillTableMI = new DB2AMenuItem(fillTableData);
    scrFillTableMI.setMnemonic(fillTableDataMnemonic);
    m.add(scrFillTableMI);
    scrFillTableMI.setEnabled(false);

    scrCreatePlanMI 
        = new DB2AMenuItem(createPlan);
    scrCreatePlanMI.setMnemonic(createPlanMnemonic);
    m.add(scrCreatePlanMI);
    scrCreatePlanMI.setEnabled(false);

    addActionListener(m, commandCenter);
  }
  
  /**
   * Fills the table-data menu: add row and delete row with accelerators, plus a save-table-data
   * submenu offering text, HTML and CSV.
   */
  private void makeTable(JMenu m) {
    m.setLabel(NavStringPool.get(1303));
    
    menuItem = new DB2AMenuItem(tdAddRow);
    menuItem.setAccelerator(KeyStroke.getKeyStroke(MenuStringPool.getAcceleratorCode(90), 
                              MenuStringPool.getAcceleratorModifierCode(90)));
    m.add(menuItem);
    
    menuItem = new DB2AMenuItem(tdDelRow);
    menuItem.setAccelerator(KeyStroke.getKeyStroke(MenuStringPool.getAcceleratorCode(91), 
                              MenuStringPool.getAcceleratorModifierCode(91)));
    m.add(menuItem);

    CommonMenu cm = new CommonMenu(saveTableData);
    cm.setMnemonic(saveTableDataMnemonic);
    tdSaveAsTextMI = new DB2AMenuItem(tdSaveAsText);
    tdSaveAsTextMI.setMnemonic(tdSaveAsTextMnemonic);
    cm.add(tdSaveAsTextMI);
    // Listeners go on the submenu's items one by one because addActionListener only walks the
    // direct items of m; there it reaches the submenu cm itself, not its children.
    tdSaveAsTextMI.addActionListener(commandCenter);
    tdSaveAsHtmlMI = new DB2AMenuItem(tdSaveAsHtml);
    tdSaveAsHtmlMI.setMnemonic(tdSaveAsHtmlMnemonic);
    cm.add(tdSaveAsHtmlMI);
    tdSaveAsHtmlMI.addActionListener(commandCenter);
    tdSaveAsCsvMI = new DB2AMenuItem(tdSaveAsCsv);
    tdSaveAsCsvMI.setMnemonic(tdSaveAsCsvMnemonic);
    cm.add(tdSaveAsCsvMI);
    tdSaveAsCsvMI.addActionListener(commandCenter);

    m.add(cm);

    addActionListener(m, commandCenter);
  }

  /**
   * The three submenus are built around the CommandCenter's access page, so that page must exist
   * before this bar is constructed.
   */
  private void makeAccess(JMenu m) {
    m.setLabel(MenuStringPool.get(67));
    m.setMnemonic(MenuStringPool.getMnemonicCode(67));
    
    statementMenu = new VEStatementMenu(commandCenter.getAccessPage());
    m.add(statementMenu);

    nodeMenu = new VENodeMenu(commandCenter.getAccessPage());
    m.add(nodeMenu);
    
    viewMenu = new VEViewMenu(commandCenter.getAccessPage());
    m.add(viewMenu);

    addActionListener(m, commandCenter);
  }
  
  /**
   * Cut, copy, paste and clear get accelerators but no mnemonics; their enabled state is set later
   * by setEditOptions and updateEditOptions.
   */
  private void makeEdit(JMenu m) {
   
    cutMenuItem = new DB2AMenuItem(cutOption);
    cutMenuItem.setAccelerator(KeyStroke.getKeyStroke(MenuStringPool.getAcceleratorCode(81), 
                                   MenuStringPool.getAcceleratorModifierCode(81)));
    m.add(cutMenuItem);

    copyMenuItem = new DB2AMenuItem(copyOption);
    copyMenuItem.setAccelerator(KeyStroke.getKeyStroke(MenuStringPool.getAcceleratorCode(82), 
                                   MenuStringPool.getAcceleratorModifierCode(82)));
    m.add(copyMenuItem);

    pasteMenuItem = new DB2AMenuItem(pasteOption);
    pasteMenuItem.setAccelerator(KeyStroke.getKeyStroke(MenuStringPool.getAcceleratorCode(83), 
                                   MenuStringPool.getAcceleratorModifierCode(83)));
    m.add(pasteMenuItem);

    clearMenuItem = new DB2AMenuItem(clearOption);
    clearMenuItem.setAccelerator(KeyStroke.getKeyStroke(MenuStringPool.getAcceleratorCode(84), 
                                     MenuStringPool.getAcceleratorModifierCode(84)));
    m.add(clearMenuItem);


    // Select all is not touched by setEditOptions or updateEditOptions, so it stays enabled in
    // every mode.
    m.addSeparator();
    menuItem = new DB2AMenuItem(tdSelectAll);
    menuItem.setMnemonic(tdSelectAllMnemonic);
    m.add(menuItem);
    
    
    addActionListener(m, commandCenter);
  }
 
  /** sets status of the save menu item for the interactive or script panel
   * @param save true if the menu item should be enabled
   * @param panel the panel whose mode decides which menu item is changed
   */
  public void setSaveOption(boolean save, CCQueryPanel panel) {
    // if interactive mode
    if (panel instanceof CCInteractivePanel) {
      // Any panel that is not a CCInteractivePanel, including null because instanceof is then
      // false, changes the script menu's item.
      intSaveMenuItem.setEnabled(save);
    } else { // if script mode
      scrSaveMenuItem.setEnabled(save);
    }
  }

  /** sets status of menu entries for save and save as menu items
   */
  public void setQuerySaveOption(boolean save, CCQueryPanel panel) {
    // Same panel test as setSaveOption, but save and save-as are enabled or disabled together.
    if (panel instanceof CCInteractivePanel) {
      intSaveMenuItem.setEnabled(save);
      intSaveAsMenuItem.setEnabled(save);
    } else {
      scrSaveMenuItem.setEnabled(save);
      scrSaveAsMenuItem.setEnabled(save);
    }
  }
  
  /** sets status of the save result menu item
   *  @param save true if should enabled this menu item
   */
  public void setResultSaveOption(boolean save, CCQueryPanel panel) {
    // Chooses the item the same way; a table panel or null also reaches the script item.
    if (panel instanceof CCInteractivePanel) {
      intResultMenuItem.setEnabled(save);
    } else {
      scrResultMenuItem.setEnabled(save);
    }
  }

  /** enables Edit items selectively based on interface masking 
   */
  private void setEditOptions(boolean textSelected, boolean specialCopyPaste) {
    // Copy needs only a selection; cut needs a selection and special copy/paste; paste needs
    // special copy/paste and text in the CommandCenter's buffer. Example: textSelected true and
    // specialCopyPaste false give copy on, cut off and paste off.
    copyMenuItem.setEnabled(textSelected);

    cutMenuItem.setEnabled(specialCopyPaste && textSelected);
    
    pasteMenuItem.setEnabled(specialCopyPaste && commandCenter.hasTextInBuffer());
  }
  
  /** updates the Edit menu items for the given panel
   * @param ccPanel Interactive/Script or Table
   */
  public void updateEditOptions(CCNotebookInterface ccPanel) {
    // Derives the inputs for setEditOptions from the panel type. Query panels allow cut and paste
    // only while their query area has focus; table panels always allow them and disable clear; any
    // other panel keeps clear on and cut and paste off. Example: a table panel with a selection
    // enables copy and cut, and paste if the buffer holds text.
    boolean textSelected = false;
    textSelected = ccPanel.isTextSelected();
    
    boolean specialCP = false; // turns off cut and paste
    if (ccPanel instanceof CCQueryPanel) {
      // clear turned on in query panels
      clearMenuItem.setEnabled(true);
      specialCP = ((CCQueryPanel)ccPanel).isQAGotFocus();
    } else {
      if (ccPanel instanceof CCTablePanel) {
        clearMenuItem.setEnabled(false);
        specialCP = true;
      } else {
        clearMenuItem.setEnabled(true);
      }
    }

    setEditOptions(textSelected, specialCP);
  }

  /**
   * Compares mainMenu by identity: only interactive mode changes terminateMenuItem1, while script,
   * table and access modes all change terminateMenuItem2.
   */
  public void terminateOption(boolean set) {
    if (mainMenu == interactiveMenu) {
      terminateMenuItem1.setEnabled(set);      
    } else {
      terminateMenuItem2.setEnabled(set);      
    }
  }
  
  /** updates the Access Plan Menu
   *  @param - generatePlan control flag
   *  @param - refreshPlan control flag
   */
  public void updateAccessPlanMenu(boolean generatePlan, boolean refreshPlan) {
    // nodeMenu is created by makeAccess during construction, so this can be called any time after
    // the constructor returns.
    CommonTrace tr = new NavTrace(this, "updateAccessPlanMenu");
    nodeMenu.update(generatePlan, refreshPlan);    
    tr.x();
  }

  /**
   * Gives al to each direct item of m. JMenu.getItem returns null for separators, which the check
   * skips. Submenus receive the listener themselves but their own items do not, and items added
   * after this call get none.
   */
  private void addActionListener(JMenu m, ActionListener al) {
    for (int i=0; i<m.getItemCount(); i++) {
      if (m.getItem(i) != null) {
        m.getItem(i).addActionListener(al);
      }
    }
  }  

  /** turns on/off option to create access plan menu items
   */
  public void enableAccessPlanGeneration(boolean enable) {
    // Both create-plan items are toggled together so the interactive and script menus agree,
    // whichever of them is shown.
    CommonTrace tr = new NavTrace(this, "enableAccessPlanGeneration");
    
    intCreatePlanMI.setEnabled(enable);
    scrCreatePlanMI.setEnabled(enable);
    
    tr.x(enable);
  }

  /** turns on/off option to populate table menu items
   */
  public void enableRetrieveTableData(boolean enable) {
    // The fill-table items in the interactive and script menus are toggled together in the same
    // way.
    CommonTrace tr = new NavTrace(this, "enableRetrieveTableData");
    
    intFillTableMI.setEnabled(enable);
    scrFillTableMI.setEnabled(enable);
    
    tr.x(enable);
  }

  /** resets menu bars to appropriate value
   */ 
  private void resetMenus() {
    // Keeps the bar layout as first menu, mode menu, Edit, tools, help. On the first call the bar
    // is empty and the second block adds all five. On later calls only the first block runs,
    // replacing whatever sits at index 1 with mainMenu; the count stays five, so the second block
    // is skipped.
    if (getMenuCount() != 0) {
      remove(1);
      add(mainMenu, 1);
    }

    // add menu for only once
    if (getMenuCount() == 0) {
      add(commandCenterMenu);
      add(mainMenu);
      add(editMenu);
      add(toolsMenu);
      add(help);
    }
  }
  
  /**
   * Returning false keeps the menu bar out of keyboard focus traversal.
   */
  public boolean isFocusTraversable() {
    return false;
  }
}
