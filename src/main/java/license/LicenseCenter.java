package license;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.GeneratedStringPool;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonTabbedPane;
import common.CommonToolbar;
import common.HotKeyFrame;
import common.HotKeyPanel;
import common.ImageRepository;
import common.MessageDialog;

import calbefen.BackendServiceObjectManagerSystems;
import calbefen.DB2System;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import navigator.HelpMenu;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.NavigatorToolbar;

/**
 * The DB2 License Center: This is the main class of the license center.
 */
public class LicenseCenter
  extends BackendServiceObjectManagerSystems
  implements Observer, ChangeListener
{
  /** Result processor that ignores all results. */
  class LResultProcessor implements ResultProcessor
  {
    /**
     * Used where a ResultProcessor is required but the outcome needs no handling; both arguments
     * are discarded.
     */
    public void processResult(Object o, Object o1)
    {
    }
  }

  /**
   * The single shared instance. finalize clears it, so the next getSingleInstance call builds a
   * fresh frame.
   */
  private static LicenseCenter licenseCenter = null;  // The Licensing center itself
  private static boolean licenseCenterActive;

  private static LicenseCenterMenu menuBar;

  private ProgressWindow progressIndicator;
  private CommonToolbar toolBar;

  private CommonTabbedPane tabPanel;    // Tabbed pane with different tabs in it
  private JSplitPane splitPane;
  private LicenseInfoPanel infoPanel;   // License Information Panel
  private UserPanel userPanel;          // User Count Panel
  private StatsPanel statsPanel;        // Statistics Panel

  private Product selectedProduct;      // The product that has been selected by the
                                        // ProductCombo

  private FileDialog fileDialog;
  private boolean refreshFromHost;

  private ProductComboBox productComboBox; // The box with the list of products in it

  private ProductListManager listManager;  // Manages the items in the product list

  private int i;

  /** The selected product is remembered when refreshing product list */
  private int selectedProductIndex;

  /**
   * False from the moment refreshProductList requests a list until update receives it. While it is
   * false, setDefaultMenus returns without touching tabs or menus.
   */
  private boolean bRefreshProductListComplete = true;

  /**
   * Tab indices follow the addTab order in makeTabPanel: information 0, statistics 1, users 2.
   * Reordering the tabs means changing these values.
   */
  public static final int LICENSE_INFO_PANEL = 0;
  public static final int STATISTICS_PANEL = 1;
  public static final int USER_PANEL = 2;

  // Return codes for switching systems
  public static final int LIC_SWITCH_DONE = 0;
  /**
   * setSelectedSystem returns only WORKING or FAILED_BAD_SYSTEM. refreshProductList returns
   * WORKING because the list arrives later through update.
   */
  public static final int LIC_SWITCH_WORKING = 1;
  public static final int LIC_SWITCH_FAILED_BUSY = -1;
  public static final int LIC_SWITCH_FAILED_BAD_SYSTEM = -2;   // Bad system was specified.

  /**
   * Same as calling getSingleInstance(cc, true).
   */
  public static LicenseCenter getSingleInstance(NavigatorFrame cc)
  {
    NavTrace t = new NavTrace("LicenseCenter::", "getSingleInstance(default)");

    getSingleInstance(cc, true);
    t.x();
    return licenseCenter;
  }

  public static LicenseCenter getSingleInstance()
  {
    // Returns the current instance, or null if none has been created.
    //
    return licenseCenter;
  }

  /** Returns the single instance of the Licence Center, creating it if needed.
   *  Only one DB2LicenseCenter can be open at any one time.
   */

  public static LicenseCenter getSingleInstance(NavigatorFrame cc, boolean displayThis)
  {
    NavTrace t = new NavTrace("LicenseCenter::", "getSingleInstance(navigatorframe,displayThis)");

    // The arguments only matter on the first call; later calls return the existing instance
    // unchanged.
    if (licenseCenter == null)
      licenseCenter = new LicenseCenter(cc, displayThis);
    t.x();
    return licenseCenter;
  }

  /** Constructor, creates a DB2 License Center.
   */
  private LicenseCenter(NavigatorFrame controlCenterFrame, boolean displayThis)
  {
    super(controlCenterFrame,
        "hoverlc", "");

    NavTrace.set(3);
    NavTrace.clear(1);
    NavTrace t = new NavTrace(this, "LicenseCenter(NavigatorFrame)");
    setVisible(false);
    setTitle(LcStringPool.get(91));
    this.controlCenterFrame = controlCenterFrame;
    this.licenseCenterActive = true;

    // Add, change and remove stay disabled until setDefaultMenus finds a selected product.
    menuBar = new LicenseCenterMenu(this);
    menuBar.disableLicenseEntry(LicenseCenterMenu.ADD);
    menuBar.disableLicenseEntry(LicenseCenterMenu.CHANGE);
    menuBar.disableLicenseEntry(LicenseCenterMenu.REMOVE);

    setJMenuBar(menuBar);

    productComboBox = new ProductComboBox();
    // -1 means there is no previous selection; refreshProductList turns it into 0 on first use.
    selectedProductIndex = -1;

    // makeLayout creates listManager, tabPanel and the three tab panels, so it must run before
    // anything below uses them.
    makeLayout();

    getSystemsChoice().addItemListener(this);
    getSystemsChoice().setMinimumSize(new Dimension(0, 20));

    productComboBox.addItemListener(this);

    pack();

    // Notify all panels that an empty product list was found
    infoPanel.setLicValues(null);
    statsPanel.setProduct(null);
    userPanel.setProduct(null);
    this.setDefaultMenus();

    t.x();
  } //end Constructor

  private void makeLayout()
  {
    // set the frame icon
    Image icon = ImageRepository.getIcon(256).getImage();
    setIconImage(icon);

    JPanel basePanel = (JPanel)getPanel();

    getContentPane().setLayout(new BorderLayout(0, 0));
    getContentPane().add(makeAllPanels(basePanel));
  }

  /** Create all panels, including the toolbar.
   *  @param outermostBasePanel panel for host and systems picker, product and
   *   tab panel.
   */
  private Container makeAllPanels(
      Container outermostBasePanel) // Contains host, system, product list combo,
  // tab panels.
  {// Start with the lower level panels and build up
    outermostBasePanel.setLayout(new BorderLayout(0, 0));
    toolBar = new NavigatorToolbar(this, null, 394111L);

    outermostBasePanel.add("Center", makeMainPanel((JPanel)getPanel()));
    getContentPane().add("North", toolBar);
    return outermostBasePanel;
  }

  private JPanel makeMainPanel(JPanel mainPanel)
  {
    mainPanel.setLayout(new BorderLayout());
    mainPanel.add("North", makeSystemsPanel((JPanel)getPanel()));
    mainPanel.add("Center", makeTabPanel());

    return mainPanel;
  }

  /** This method creates a panel that contains the product combo-box.
   *
   * @param panel  Panel that provides the basis for construction of the product panel
   */
  private Container makeProductComboBoxPanel(JPanel panel)
  {
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    panel.setAlignmentY(JPanel.CENTER_ALIGNMENT);

    // Built for the system that is current at layout time. refreshProductList points it at
    // whichever system is current later.
    listManager = new ProductListManager(getCurrentDB2System(), this, productComboBox);

    productComboBox.setPreferredSize(new Dimension(200, 25));

    listManager.addObserver(this);

    if (panel instanceof HotKeyPanel)
      ((HotKeyPanel)panel).setBorder(new EmptyBorder(6, 0, 6, 0));

    panel.add(new JLabel(LcStringPool.get(95)));
    panel.add(Box.createRigidArea(new Dimension(5, 0)));
    panel.add(productComboBox);

    return panel;
  }

  /** This method creates a panel that contains the systems panel and the
   *  product combo-box panel.
   *
   * @param systemsPanel  Panel that provides the basis for construction of the panel
   */
  private Container makeSystemsPanel(Container systemsPanel)
  {
    systemsPanel.setLayout(new BoxLayout(systemsPanel, BoxLayout.X_AXIS));
    ((HotKeyPanel)systemsPanel).setBorder(new EmptyBorder(5, 5, 5, 5));
    // The parameter shadows the inherited field. this.systemsPanel is the systems picker, and it
    // is placed inside the container that was passed in.
    this.systemsPanel.setAlignmentY(JPanel.CENTER_ALIGNMENT);
    systemsPanel.add(this.systemsPanel);
    systemsPanel.add(makeProductComboBoxPanel((JPanel)getPanel()));

    return systemsPanel;
  }

  /**  This method creates the panel containing the tabs.  */
  private Container makeTabPanel()
  {
    tabPanel = new CommonTabbedPane();

    Locale locale = this.getLocale();
    String tmpLang = locale.getLanguage();
    tabPanel.setPreferredSize(new Dimension(600, 350));

    // The selected system name may be null if nothing is selected yet.
    infoPanel = new LicenseInfoPanel(this, (String)systemsChoiceBox.getSelectedItem());
    statsPanel = new StatsPanel(this, (String)systemsChoiceBox.getSelectedItem());
    userPanel = new UserPanel(this);

    tabPanel.addTab(LcStringPool.get(93), infoPanel);
    tabPanel.addTab(LcStringPool.get(182), statsPanel);
    tabPanel.addTab(LcStringPool.get(138), userPanel);

    // All tabs start disabled; setDefaultMenus enables them for each product.
    tabPanel.setEnabledAt(LICENSE_INFO_PANEL, false);
    tabPanel.setEnabledAt(USER_PANEL, false);
    tabPanel.setEnabledAt(STATISTICS_PANEL, false);

    tabPanel.addChangeListener(this);

    return tabPanel;
  }

  public DB2System getSelectedSystem()
  {
    return controlCenterFrame.getCurrentHost().getSystem(getCurrentSystemName());
  }

  /**
   * Reloads the product list for the current system. It returns at once, and update finishes the
   * work and ends the progress window.
   */
  public int refreshProductList()
  {
    NavTrace t = new NavTrace(this, "refreshProductList()");

    progress(true);

    // update deregisters this after each list, so it is registered again here. Observable ignores
    // an observer that is already registered.
    listManager.addObserver(this);
    listManager.setSystem(getCurrentDB2System());

    // Save the selected index of the product list when the ProductListManager sends
    // its event that updates the product list.  It will be copied back into the list following
    // its update.
    //
    selectedProductIndex = productComboBox.getSelectedIndex();

    // The saved index is restored by update after the list arrives. For example, index 3 is kept
    // if the new list has at least four entries; otherwise update falls back to 0.
    if (selectedProductIndex == -1)  // During initialization selected index will be -1
      selectedProductIndex = 0;      // The default position is the zeroth position
    else
      selectedProductIndex = productComboBox.getSelectedIndex();  // Use the selection from the last list
    // Clears the selection while the list is rebuilt.
    productComboBox.setSelectedIndex(-1);                    // Clear the current position from combo box

    listManager.getProductList();
    bRefreshProductListComplete = false;                     // Menus are left alone until the
    // new product list has arrived

    t.x(LIC_SWITCH_WORKING);
    return LIC_SWITCH_WORKING;                 // The list is completed asynchronously
  }

  /**
   * Uses an exact, case-sensitive match; if a name appears more than once, the last match wins.
   * currentSelectedSystemIndex is updated only after the selection changes, so a refresh triggered
   * by that change still sees the old index and reloads.
   */
  synchronized public int setSelectedSystem(String newSystemName, Observer o)
  {
    NavTrace t = new NavTrace(this, "setSelectedSystem()");
    int retVal = LIC_SWITCH_WORKING;
    int index = -1;

    for (int i = 0; i < systemsChoiceBox.getItemCount(); i++)
    {
      if (newSystemName.compareTo((String)systemsChoiceBox.getItemAt(i)) == 0)
      {
        index = i;
      }
    }

    if (index >= 0)
    {
      systemsChoiceBox.setSelectedIndex(index);
      setDefaultMenus();
      currentSelectedSystemIndex = index;
    }
    else
    {
      retVal = LIC_SWITCH_FAILED_BAD_SYSTEM;
    }
    t.x(retVal);
    return retVal;
  }                                          //end setSelectedSystem

  /**
   * Recomputes tab and menu state from the selected product. Skipped while a list refresh is
   * pending.
   */
  public void setDefaultMenus()
  {
    if (!bRefreshProductListComplete)
    {
      // If the product list is being recreated then do not do this right now
      return;
    }

    // With no products, every tab and the add, change and remove entries are disabled.
    if (productComboBox == null || productComboBox.getItemCount() == 0)
    {
      // Empty Product/License list, disable product-level menu items and tabs
      for (int i = 0; i < tabPanel.getTabCount(); i++)
      {
        tabPanel.setEnabledAt(i, false);
      }

      menuBar.disableLicenseActions();
      return;
    }

    Product product = productComboBox.getSelectedProduct();
    int licenseStatus = product.getLicenseStatus();
    // A begin date of 0 ms means no statistics are being collected. The date alone decides the
    // statistics tab, overriding the disable in the branch without a user policy.
    long statsBeginDateLong = product.getStatsBeginDate().getTime();

    tabPanel.setEnabledAt(LICENSE_INFO_PANEL, true);

    // Display the correct version of the User tab
    if (product.isUserPolicyAvailable())
    {
      menuBar.enableLicenseEntry(LicenseCenterMenu.CHANGE);

      if (product.isUserPolicyEnabled())
      {
        tabPanel.setEnabledAt(USER_PANEL, true);

        if (product.isRegisteredPolicyEnabled() || product.isRegisteredConnectPolicyAvailable())
        {
          userPanel.setEnabled(true, 1);
        }
        else
        {
          userPanel.setEnabled(false, 1);
        }
      }
      else
      {
        // The selection is moved off the users tab before that tab is disabled.
        if (tabPanel.getSelectedIndex() == USER_PANEL)
        {
          tabPanel.setSelectedIndex(LICENSE_INFO_PANEL);
        }

        tabPanel.setEnabledAt(USER_PANEL, false);
      }
    }
    else
    {
      tabPanel.setEnabledAt(STATISTICS_PANEL, false);
      tabPanel.setEnabledAt(USER_PANEL, false);
      menuBar.disableLicenseEntry(LicenseCenterMenu.CHANGE);
      tabPanel.setSelectedIndex(LICENSE_INFO_PANEL);
    }

    // Enable/Disable the STATISTICS tab on the basis of the date we have been collecting
    // statistics from.
    if (statsBeginDateLong == 0)
    {
      // Currently an invalid entry.  make sure the statistics panel is not enabled
      //
      tabPanel.setEnabledAt(STATISTICS_PANEL, false);
    }
    else
    {
      tabPanel.setEnabledAt(STATISTICS_PANEL, true);
    }

    menuBar.enableLicenseEntry(LicenseCenterMenu.ADD);

    // Status 1 enables remove, and 0 or 2 disable it. Any other value leaves remove as it was.
    if (licenseStatus == 1)
    {
      menuBar.enableLicenseEntry(LicenseCenterMenu.REMOVE);
    }
    else if (licenseStatus == 2 || licenseStatus == 0)
    {
      menuBar.disableLicenseEntry(LicenseCenterMenu.REMOVE);
    }

    // Only the label of the users tab changes here; its index stays USER_PANEL.
    if (product.isExternalDataSourcePolicyAvailable())
    {
      tabPanel.setTitleAt(USER_PANEL, LcStringPool.get(36));
    }
    else
    {
      tabPanel.setTitleAt(USER_PANEL, LcStringPool.get(138));
    }

    this.repaint();

  }

  /**
   * Reloads, bypassing the cache, only when a system was already chosen.
   */
  public void windowOpened(WindowEvent e)
  {
    NavTrace t = new NavTrace(this, "windowActivated");

    HotKeyFrame.setCurrentActiveFrame(this);
    if (currentSelectedSystemIndex != -1)
    {
      refreshAction(true);
    }

    super.windowOpened(e);

    t.x();
  }

  public void windowClosing(WindowEvent e)
  {
    NavTrace t = new NavTrace(this, "windowClosing");
    // shutdown clears the singleton, so opening the center again builds a new frame.
    super.windowClosing(e);
    shutdown();
    t.x();
  }

  public void mouseClicked(MouseEvent e)
  {
    if (e.getClickCount() != 2)
    {
      e.getModifiers();
    }

    return;
  }

  public void keyPressed(KeyEvent e)
  {
    int key;
    key = e.getKeyCode();

    return;
  }

  /**
   * The users tab loads when it is shown; refreshAll(false) skips the load if the data is current.
   */
  public void stateChanged(ChangeEvent e)
  {
    if (e.getSource() instanceof CommonTabbedPane)
    {
      if (tabPanel.getSelectedIndex() == USER_PANEL)
      {
        userPanel.refreshAll(false);    // Not forced.  Only refresh if needed
      }
    }
  }

  /**
   * Commands are matched by menu label text, so these pool entries must match the ones
   * LicenseCenterMenu uses for its items. Add, change and remove run only if a real system is
   * selected; otherwise removePseudoUnselectedSystem has already shown a message.
   */
  public void actionPerformed(ActionEvent ae)
  {
    String cmdName;
    NavTrace t = new NavTrace(this, "LicenseCenter::actionPerformed");

    if (ae.getSource() instanceof JMenuItem || ae.getSource() instanceof JPopupMenu)
    {
      cmdName = ((JMenuItem)(ae.getSource())).getText();

      if (cmdName.equals(LcStringPool.get(190)) && removePseudoUnselectedSystem() != null)
      {
        doAdd();
      }
      else if (cmdName.equals(LcStringPool.get(164)) && removePseudoUnselectedSystem() != null)
      {
        doChange();
      }
      else if (cmdName.equals(LcStringPool.get(163)) && removePseudoUnselectedSystem() != null)
      {
        doRemove();
      }
      else if (cmdName.startsWith(HelpMenu.general))
      {
        showHelp();
      }
      else if (cmdName.equals(NavStringPool.get(46)))
      {
        // Other tools are shut down before this frame is disposed.
        NavigatorRegistry.getSingleInstance().shutdownDB2Tools(this);

        shutdown();
      }
    }
    else
    {
      super.actionPerformed(ae);
    }

    t.x(ae.toString());
  }

  /**
   * Asks for confirmation, then removes the license of the selected product.
   */
  private void doRemove()
  {
    NavTrace t = new NavTrace(this, "doRemove");
    String[] values = new String[1];

    try
    {
      // A null product throws here and is reported with a message instead of opening the dialog.
      values[0] = getSelectedProduct().getName();
    }
    catch (NullPointerException npe)
    {
      new MessageDialog(this.getFrame(), LcStringPool.get(129), null);
      return;
    }

    JOptionPane pane = new JOptionPane();
    int userOption;

    Object[] buttonText = { NavStringPool.get(363), NavStringPool.get(364) };

    // showOptionDialog returns the index of the chosen button, so the first button (0) equals
    // YES_OPTION. Closing the dialog returns CLOSED_OPTION (-1), and nothing is removed.
    userOption = JOptionPane.showOptionDialog(this, GeneratedStringPool.insertTokens(LcStringPool.get(127), values),
        LcStringPool.get(163), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, buttonText, buttonText[0]);

    if (userOption == JOptionPane.YES_OPTION)
    {
      listManager.removeLicense(getSelectedProduct().getNumber());
    }
  }

  public DB2System getCurrentDB2System()
  {
    return controlCenterFrame.getCurrentHost().getSystem(getCurrentSystemName());
  }

  public ProductListManager getProductListManager()
  {
    return listManager;
  }

  /**  Fire the License Modify dialog box.  */
  private void doChange()
  {
    CommonTrace t = new NavTrace(this, "doChange");
    String[] values = new String[1];

    try
    {
      values[0] = getSelectedProduct().getName();
    }
    catch (NullPointerException npe)
    {
      new MessageDialog(this.getFrame(), LcStringPool.get(129), null);
      return;
    }

    String theString = GeneratedStringPool.insertTokens(LcStringPool.get(160), values);

    // While the frame is open, licenseCenter is the same object as this.
    new LicenseModifyDialog(licenseCenter, theString, true);
    t.x();
  }

  /**  Create the License Add dialog box.  */
  private void doAdd()
  {
    new AddLicenseDialog(this, LcStringPool.get(66), false);
  }

  public int addLicense(String productName, String licenseString)
  {
    return listManager.addLicense(productName, licenseString);
  }

  public int addLicense(String productName, String licenseString, Observer o)
  {
    return listManager.addLicense(productName, licenseString, o);
  }

  public int addLicense(String productName, String licenseString, String systemName, String installedPath, String loginID, String loginPWD, String adminName, Observer o)
  {
    return listManager.addLicense(productName, licenseString, systemName, installedPath, loginID, loginPWD, adminName, o);
  }

  public int addLicense(String productName, String licenseString, String systemName, String installedPath, String loginID, String loginPWD, String adminName)
  {
    return listManager.addLicense(productName, licenseString, systemName, installedPath, loginID, loginPWD, adminName);
  }

  public String getInstallPath()
  {
    return listManager.getInstallPath();
  }

  private boolean pseudoUnselectedRemoved = false;

  /**
   * Returns the selected system name, or null when nothing or only the blank " " entry is
   * selected. The first real selection removes " " once and shifts the saved index: [" ", "A",
   * "B"] with "B" at 2 becomes ["A", "B"] with index 1. The decrement assumes " " is present and
   * listed before the selection.
   */
  private String removePseudoUnselectedSystem()
  {
    String ans = null;
    ans = (String)systemsChoiceBox.getSelectedItem();
    if (pseudoUnselectedRemoved == false)
    {
      if (ans == null || (ans.equalsIgnoreCase(" ") == true))
      {
        ans = null;
        new MessageDialog(this, "DBA2030", null, 0, null, this, true);
        if (currentSelectedSystemIndex != -1)
        {
          // Puts the previous system back after the blank entry was chosen.
          systemsChoiceBox.setSelectedIndex(currentSelectedSystemIndex);
        }
      }
      else
      {
        // Remove any empty space.
        try
        {
          systemsChoiceBox.removeItem(" ");
          currentSelectedSystemIndex--;
        }
        catch (Throwable thr)
        {
          currentSelectedSystemIndex++;
        }

        // The listener is removed so that reselecting the item does not trigger refreshAction.
        systemsChoiceBox.removeItemListener(this);
        systemsChoiceBox.setSelectedItem(ans);
        systemsChoiceBox.addItemListener(this);
        pseudoUnselectedRemoved = true;
      }
    }
    return ans;
  }

  /**
   * Runs on the event dispatch thread and waits for it. No selection, or the blank entry, empties
   * the panels. A different system, or ignoreCache true, reloads. The same system with ignoreCache
   * false does nothing.
   */
  public void refreshAction(final boolean ignoreCache)
  {
    Runnable runThis = new Runnable()
    {
      public void run()
      {
        refreshAction(ignoreCache);
      }

      public void refreshAction(boolean ignoreCache)
      {
        int newSelectedSystemIndex = getSystemsChoice().getSelectedIndex();
        String newSelectedSystem = (String)getSystemsChoice().getSelectedItem();

        // The index test must come first, because the selected item is null when the index is
        // below 0.
        if (newSelectedSystemIndex < 0 || newSelectedSystem.equalsIgnoreCase(" "))
        {
          currentSelectedSystemIndex = newSelectedSystemIndex;
          productComboBox.removeAll();
          setDefaultMenus();
          infoPanel.setLicValues(null);
          statsPanel.setProduct(null);
          userPanel.setProduct(null);

        }
        else if ((newSelectedSystemIndex != currentSelectedSystemIndex) || ignoreCache)
        {
          infoPanel.setLicValues(null);                         // Erase any existing values
          statsPanel.setProduct(null);                          // associated with panels.
          userPanel.setProduct(null);

          currentSelectedSystemIndex = newSelectedSystemIndex;
          refreshProductList();
        }

        return;
      }
    };

    try
    {
      // invokeAndWait throws an Error when called from the event dispatch thread itself; the catch
      // then runs the same work directly.
      SwingUtilities.invokeAndWait(runThis);
    }
    catch (Throwable thr)
    {
      // Run directly if it could not be run on the event dispatch thread
      runThis.run();
    }
  }                                          // end refreshAction

  /**
   * For the product list manager, this restores the selection, fills the panels and menus, and
   * stops listening until the next refresh.
   */
  synchronized public void update(Observable observable, Object arg)
  {
    NavTrace t = new NavTrace(this, "update(Observable,arg)");

    if (observable instanceof ProductListManager)
    {
      // Cleared first so that setDefaultMenus below actually runs.
      bRefreshProductListComplete = true;

      // Copy the last selected object into the current listing
      try
      {
        // JComboBox rejects an index outside -1 to size-1. The fallback to 0 also fails when the
        // new list is empty.
        productComboBox.setSelectedIndex(selectedProductIndex);
      }
      catch (IllegalArgumentException e)
      {
        // If there was an error setting the selected index then attempt to set the selected
        // index back to 0.  If that fails as well, just exit.
        //
        try
        {
          productComboBox.setSelectedIndex(0);
        }
        catch (IllegalArgumentException e1)
        {
          // Either we have a spurious problem or an invalid productlist may be being
          // constructed.
          //
          selectedProduct = null;
          // This return leaves this registered as an observer and skips super.update.
          progress(false);
          setDefaultMenus();
          return;
        }
      }

      selectedProduct = productComboBox.getSelectedProduct();

      if (selectedProduct != null) // Make sure we have a valid product.
      {
        infoPanel.setLicValues(selectedProduct);                        // associated with panels.
        statsPanel.setProduct(selectedProduct);
        userPanel.setProduct(selectedProduct);
      }

      setDefaultMenus();

      // refreshProductList registers this again.
      observable.deleteObserver(this);
    }

    // Runs for any observable and ends the progress window started by refreshProductList.
    progress(false);        // Disable the progress indicator

    // The listener is off so that selection changes made by super.update do not reach
    // itemStateChanged and start another refresh.
    systemsChoiceBox.removeItemListener(this);

    super.update(observable, arg);

    systemsChoiceBox.addItemListener(this);

    t.x();
  }

  /**
   * Any existing window is suspended first. true creates the window on first use and resumes it
   * afterwards; false before any window exists does nothing.
   */
  public void progress(boolean active)
  {
    if (progressIndicator != null)
      progressIndicator.suspend();

    if (active == true)
    {
      if (progressIndicator == null)
      {
        progressIndicator = new ProgressWindow(this, 0);
      }
      else
      {
        progressIndicator.resume();
      }
    }
  }

  public void systemsPanelChangeNotification(String systemName, String action, boolean manageable)
  {
    NavTrace t = new NavTrace(this, "LicenseCenter:systemsPanelChangeNotification()");

    if (action.compareTo("DELETE") == 0)
    {
      t.x();
    } // end if "DELETE"

    if (action.compareTo("ADD") == 0)
    {
      t.x();
    } // end if "ADD"
  } // end systemsPanelChangeNotification()

  public void shutdown()
  {
    CommonTrace t = new NavTrace(this, "shutdown()");
    finalize();
    t.x();
  }

  /**
   * Clears the static state so getSingleInstance creates a new instance, then disposes the frame.
   * shutdown calls this directly.
   */
  synchronized public void finalize()
  {
    menuBar = null;
    licenseCenter = null;
    licenseCenterActive = false;
    dispose();
    listManager = null;
  }

  public Product getSelectedProduct()
  {
    return selectedProduct;
  }

  public void itemStateChanged(ItemEvent e)
  {
    NavTrace t = new NavTrace(this, "itemStateChanged");

    // A selection change fires DESELECTED for the old item and SELECTED for the new one. Only
    // SELECTED refreshes, so there is one refresh per change.
    if ((e.getSource() == systemsChoiceBox) && (e.getStateChange() == ItemEvent.SELECTED))
    {
      // A system was selected; refresh only if it differs from the current one.
      //
      refreshAction(false);
    }

    if (e.getSource() == productComboBox)
    {
      selectedProduct = productComboBox.getSelectedProduct();
      // Null when the combo has no selection, for example while it is cleared during a refresh.
      if (selectedProduct != null) // Make sure we have a valid Product before going on
      {

        // When a new product has been selected the panels must be refreshed from the new
        // values.
        //
        infoPanel.setLicValues(selectedProduct);
        statsPanel.setProduct(selectedProduct);
        userPanel.setProduct(selectedProduct);

        // If they have the "USER" tab selected force a refresh
        if (tabPanel.getSelectedIndex() == USER_PANEL)
        {
          userPanel.refreshAll(false);    // Refresh only if needed
        }

        // Reset or clear menus that apply to a certain panel
        setDefaultMenus();
      }
    }

    super.itemStateChanged(e);

    t.x(e.toString());
    return;
  }

}
