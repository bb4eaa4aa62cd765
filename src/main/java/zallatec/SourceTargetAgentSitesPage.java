package zallatec;

import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.SloshBucketAbstractTable;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.CommonContainer;
import common.GenericObjectVector;

import eltevo.DDDAgentSite;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

import navigator.NavAction;

/**
 * Panel for the InfoResource sites page.
 */
public class SourceTargetAgentSitesPage extends JPanel implements PropertiesViewPanel, SloshBucketPanelListener,
  DVWStringPoolValues {
  private InfoResource model;
  private SloshBucketPanel sloshPanel;
  private SloshBucketVWTable lPanel, rPanel;
  private javax.swing.JFrame frame;
  private Vector availableSites, selectedSites;
  private Vector fieldListeners = new Vector();
  private boolean initialized;

  /**
   * Create an InfoResourceSitesPage to go along with the given data resource.
   *
   * @param       frame   parent frame for dialogs launched from this panel
   * @param       model       The InfoResource that is being updated/created
   */
  public SourceTargetAgentSitesPage(JFrame frame, InfoResource model) {
    this.frame = frame;
    this.model = model;

    setLayout(new BorderLayout());

    // Create a SloshBucketPanel with two SloshBucketVWTables as its children
    String leftTitle = DVWStringPool.get(915);
    String rightTitle = DVWStringPool.get(916);
    GenericObjectVector lItems = new GenericObjectVector(leftTitle);
    GenericObjectVector rItems = new GenericObjectVector(rightTitle);
    AgentSite objectType = new AgentSite(model.getWarehouse(), "");
    // Both tables share one profile key and the AgentSite detail columns, so moved rows keep the
    // same column layout.
    lPanel = new SloshBucketVWTable(lItems, objectType.getDetailColumns(), "zallatec.SourceTargetAgentSitesPage", leftTitle, false);
    rPanel = new SloshBucketVWTable(rItems, objectType.getDetailColumns(), "zallatec.SourceTargetAgentSitesPage", rightTitle, false);
    CommonContainer value = (CommonContainer)lPanel.getContainer();
    // Only the left (available) table is marked as not required.
    value.setRequired(false);
    value.setPreferredSize(new Dimension(20, 20));
    CommonContainer value2 = (CommonContainer)rPanel.getContainer();
    value2.setPreferredSize(new Dimension(20, 20));

    sloshPanel = new SloshBucketPanel(lPanel, rPanel);
    add(sloshPanel, BorderLayout.CENTER);
  }

  /**
   * Finish initializing the panel.
   *
   * The availAgentSites is set in an unselected state and the selAgentSites
   * are set in a selected state.
   */
  public void init() {
    // Values are loaded before the panel listeners are attached.
    initValues();

    lPanel.addPanelListener(this);
    rPanel.addPanelListener(this);
    lPanel.setWhiteSpacePopup(getWhiteSpacePopup(lPanel));
    rPanel.setWhiteSpacePopup(getWhiteSpacePopup(rPanel));
    // Set only after listeners and popups are in place, so isInitialized reports a fully wired
    // page.
    initialized = true;
  }

  /**
   * Is the panel initialized yet?
   */
  public boolean isInitialized() {
    return initialized;
  }

  /**
   * PropertiesView Implementation
   */

  /**
   * Insets used for this panel.
   */
  public Insets getInsets() {
    return new Insets(5, 5, 5, 5);
  }

  /**
   * Get the field that should get focus, if any.
   */
  public JComponent getFocusField() {
    return sloshPanel;
  }

  /**
   * Does this panel have information that needs to be supplied by
   * the user?
   */
  public boolean missingInfo() {
    // The page counts as incomplete while the right (selected) table is empty.
    return (getSelectedAgentSites().isEmpty());
  }

  /**
   * Get the list of agent sites that the user has selected for this
   * infoResource.
   */
  public Vector getSelectedAgentSites() {
    return ((SloshBucketVWTable)sloshPanel.getRightPanel(0)).getAllItems();
  }

  /**
   * Save the user's changes to the model.
   */
  public boolean apply() {
    SloshBucketAbstractTable availTable = (SloshBucketVWTable)sloshPanel.getLeftPanel();
    SloshBucketAbstractTable selectedTable = (SloshBucketVWTable)sloshPanel.getRightPanel(0);

    // Changes come from each table's added-items history. Items moved into the right table are
    // assigned, and items moved back into the left table are unassigned.
    Vector toAssign = selectedTable.getAddedItems();
    Vector toUnassign = availTable.getAddedItems();
    // Copies are handed to the model because both histories are cleared right after.
    model.setToBeChangedAgentSites((Vector)toAssign.clone(), (Vector)toUnassign.clone());
    availTable.clearHistory();
    selectedTable.clearHistory();
    return true;
  }

  /**
   * Set the data fields on the panel back to their starting values.
   */
  public void reset() {
    initValues();
  }

    /**
     *  Create the White space popup menu for the given table
     */
    private CommonPopupMenu getWhiteSpacePopup(SloshBucketVWTable table) {
        CommonPopupMenu showPopup = new CommonPopupMenu();
        NavAction createAction = new CreateAgentSite(DVWStringPool.get(84));
        createAction.setFrame(frame);
        ( (CreateAgentSite)createAction).setObjectCreationListener( (ObjectCreationListener)table);
        showPopup.add(createAction);
        return showPopup;
    }

  /**
   * SloshBucketPanelListener Implementation
   */

  public void sloshBucketItemStateChanged() {
    // Every move between the two tables is reported to field listeners.
    processFieldEvent(new FieldEvent(this, 2000));
  }

  /**
   * FieldListener Implementation
   */

  /**
   * Add a field listener.
   */
  public void addFieldListener(FieldListener listener) {
    fieldListeners.addElement(listener);
  }

  /**
   * Remove a field listener.
   */
  public void removeFieldListener(FieldListener listener) {
    fieldListeners.removeElement(listener);
  }

  /**
   * Process a field event.
   *
   * @param       evt     The field event.
   */
  protected synchronized void processFieldEvent(FieldEvent evt) {
    Enumeration e = fieldListeners.elements();

    while (e.hasMoreElements()) {
      FieldListener fl = (FieldListener)e.nextElement();
      fl.fieldChanged(evt);
    }
  }

  /**
   * Private methods
   */

  /**
   * Initialize the available agent sites and the selected agent sites.
   */
  private void initValues() {
    Vector availAgentSites = model.getAvailAgentSites();
    if (availAgentSites != null) {
      // create copies of the available agent sites
      availableSites = (Vector)availAgentSites.clone();
      for (int i=0; i<availableSites.size(); i++)
        ((AgentSite)availableSites.elementAt(i)).setCustom(1);
    } else {
      availableSites = new Vector();
    }
    selectedSites = model.getSelAgentSites();
    if (selectedSites != null) {
      // create copies of the selected agent sites
      selectedSites = (Vector)selectedSites.clone();
      for (int i=0; i<selectedSites.size(); i++)
        ((AgentSite)selectedSites.elementAt(i)).setCustom(1);
    } else {
      selectedSites = new Vector();
    }

    // If this is a new InfoResource assign it to the default site
    if (model.isNewObject()) {
      // Get the default site
      AgentSite defaultAgentSite = null;
      DDDAgentSite ddd = new DDDAgentSite();

      if (ddd.retrieveDefault().getCode() == 0) {
        // create the VWObject from the DDD
        defaultAgentSite = new AgentSite(model.getWarehouse(), ddd);
        defaultAgentSite.setCustom(1);
        selectedSites.addElement(defaultAgentSite);
      }

      // add the sites to the panels
      ((SloshBucketVWTable)sloshPanel.getLeftPanel()).loadItems(availableSites);
      // Selected sites are first taken out of the left table. Only what removeItems returns is
      // added to the right table.
      Vector items = ((SloshBucketVWTable)sloshPanel.getLeftPanel()).removeItems(selectedSites);
      ((SloshBucketVWTable)sloshPanel.getRightPanel(0)).addItems(items, true);
      // Returning here skips the name-based filtering used for existing objects.
      return;
    }

    // Make sure the selectedSites are removed from availableSites
    for (int i=availableSites.size()-1; i>=0; i--) {
      AgentSite site = (AgentSite)availableSites.elementAt(i);
      if (containsElement(selectedSites, site))
        availableSites.removeElement(site);
    }
    ((SloshBucketVWTable)sloshPanel.getLeftPanel()).loadItems(availableSites);
    ((SloshBucketVWTable)sloshPanel.getRightPanel(0)).loadItems(selectedSites);
  }

  /**
   * Does the given vector contain an element with the given name.
   */
    boolean containsElement(Vector objects, VWObject obj) {
        // Compares names only and stops at the first match. An empty vector yields false.
        for (int i = 0; i < objects.size(); i++)
            if (((VWObject)objects.elementAt(i)).getName().equals(obj.getName()))
                return true;

        return false; //didn't find it
    }
}
