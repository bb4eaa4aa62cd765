package zallatec;

import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.CommonContainer;
import common.GenericObjectVector;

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
* This class implements the SecurityPage located within the detail view for each
* <code>Source</code> and <code>Target</code>.
*/

public class SourceTargetSecurityPage extends JPanel implements PropertiesViewPanel, SloshBucketPanelListener, DVWStringPoolValues { 

  //********************************************************************************************************************
  //                                                V A R I A B L E S
  //********************************************************************************************************************

  private InfoResource model;		// Source | Target
  /**
   * Security page for a Source or Target. Available user groups sit on the left and the groups
   * allocated to the object sit on the right.
   */
  private SloshBucketPanel sloshPanel;	// Superior SloshBucketPanel for this page.
  private SloshBucketVWTable lPanel;           // The left panel superior panel container for all components
  private SloshBucketVWTable rPanel;           // The right panel superior panel container for all components
  private JFrame frame;

  // Vectors used in the allocate privileges section
  private UserGroup defaultGroup;
  private Vector availableGroups;  // All available user groups
  private Vector aGroups;  		// Available user groups to be populated
  private Vector selectedGroups;
  private Vector sGroups;	   	// Selected user groups to be populated

  // fieldListeners
  private Vector fieldListeners = new Vector();
  /**
   * Set only by init(). The constructor builds the panels but loads no groups.
   */
  private boolean initialized;

  //********************************************************************************************************************
  //                                                    C O N S T R U C T O R                                         *
  //********************************************************************************************************************
  /**
  * Creates new <code>SourceTargetSecurityPage</code> for properties view.
  * @param frame <code>JFrame</code>
  * @param model Source | Target
  **/
  public SourceTargetSecurityPage(JFrame frame, InfoResource model) {
    this.frame = frame;
    this.model = model;
    setLayout(new BorderLayout());

	String lTitle = DVWStringPool.get(442);
	String rTitle = DVWStringPool.get(443);
	GenericObjectVector lGroups = new GenericObjectVector(lTitle);
	GenericObjectVector rGroups = new GenericObjectVector(rTitle);
	UserGroup _obj = new UserGroup();
    // Both tables use the same column set from a throwaway UserGroup. Only the left container is
    // marked not required.
    lPanel = new SloshBucketVWTable(lGroups,_obj.getDetailColumns(), "zallatec.SourceTargetSecurityPage", lTitle, false);
    rPanel = new SloshBucketVWTable(rGroups,_obj.getDetailColumns(), "zallatec.SourceTargetSecurityPage", rTitle, false);
    CommonContainer container = (CommonContainer)lPanel.getContainer();
    container.setRequired(false);
    container.setPreferredSize(new Dimension(20, 20));

    container = (CommonContainer)rPanel.getContainer();
    container.setPreferredSize(new Dimension(20, 20));
    sloshPanel = new SloshBucketPanel(lPanel, rPanel);
    add(sloshPanel, BorderLayout.CENTER);

    // Users who are not admins can view but not change the allocation. init() repeats this after
    // loading.
    if (!(this.model.getWarehouse().getISAdmin()))
	    sloshPanel.setEnabled(false);	// Disable Security page if not an Admin
  }

  //********************************************************************************************************************
  //                                                  M E T H O D S
  //********************************************************************************************************************

  // These are the currently allocated/selected security groups
  public Vector getSelectedSecurityGroups()
  {
    // Right panel 0 holds the groups currently allocated to the object.
    SloshBucketVWTable selPanel = (SloshBucketVWTable)sloshPanel.getRightPanel(0);
    return selPanel.getAddedItems();
  }

  /**
   * Groups are loaded before this page listens to the panels. Popups and the admin check are
   * applied after the load.
   */
  public void init() {

    initValues();

    lPanel.addPanelListener(this);
    rPanel.addPanelListener(this);
    // Add white space popups to the two panels
    lPanel.setWhiteSpacePopup(getWhiteSpacePopup(lPanel));
    rPanel.setWhiteSpacePopup(getWhiteSpacePopup(rPanel));

    // Disable security page if not an Admin
    if (!(this.model.getWarehouse().getISAdmin()))
	    sloshPanel.setEnabled(false);
    initialized = true;
  }

  public boolean isInitialized() {
    return initialized;
  }

  public Insets getInsets() {
    return new Insets(5, 5, 5, 5);
  }

  public JComponent getFocusField() {
    return sloshPanel;
  }

  public boolean missingInfo() {
    return false;
  }

  public boolean apply() {
    // These locals shadow the fields of the same names and are read fresh from the slosh panel.
    SloshBucketVWTable lPanel = (SloshBucketVWTable) sloshPanel.getLeftPanel();
    SloshBucketVWTable rPanel = (SloshBucketVWTable) sloshPanel.getRightPanel(0);

    Vector sGroups = rPanel.getAddedItems();
    Vector aGroups = lPanel.getAddedItems();

    // The model gets its own Vector copies, shallow ones sharing the UserGroup elements. Later
    // panel edits do not change the vectors it holds.
    model.setToBeChangedSecurityGroups((Vector) sGroups.clone(), (Vector) aGroups.clone());
    // History is cleared after handing the changes over, so the next apply starts from this state.
    lPanel.clearHistory();
    rPanel.clearHistory();
    return true;
  }

  public void reset() {

    initValues();
  }


  /**
  * Get the white space popup menu.
  * return CommonPopupMenu
  * @param comp SloshBucketVWTable
  **/
  private CommonPopupMenu getWhiteSpacePopup(SloshBucketVWTable comp) {

    // add popup menu to table
    CommonPopupMenu menu = new CommonPopupMenu();

	// Add action for creating new user groups
	NavAction action = new UserGroupPropertiesAction(DVWStringPool.get(84));
	// New groups are created in the model's warehouse. The table owning the popup is registered as
	// the creation listener.
	action.setFrame(frame);
	action.setSelectedObject(model.getWarehouse());
	((UserGroupPropertiesAction)action).setObjectCreationListener(comp);
 	menu.add(action);

    return menu;
  }
  /**
  * Implemented.
  **/
  public void sloshBucketItemStateChanged() {
	  // Any move between the two buckets is reported as event 2000.
	  processFieldEvent(new FieldEvent(this, 2000));
  }

  /**
  * Register an object to receive FieldEvents whenever changes occur.
  * @see FieldEvent,FieldListener
  **/
  public void addFieldListener(FieldListener fl) {
	  fieldListeners.addElement(fl);
  }

  /**
  * Remove <code>FieldListener</code> from receiving FieldEvents.
  **/
  public void removeFieldListener(FieldListener fl) {
	  fieldListeners.removeElement(fl);
  }
  protected synchronized void processFieldEvent(FieldEvent fe) {
	  FieldListener listener;
	  for (Enumeration e = fieldListeners.elements() ; e.hasMoreElements() ;) {
		  listener = (FieldListener)e.nextElement();
		  listener.fieldChanged(fe);
	  }
  }

  private void initValues(){

	  Vector aGroups = new Vector();
  	  VWObject obj = new UserGroup();
	  Vector selGroups = new Vector();

	  // Select the selected user groups
	  if (this.model.isNewObject()) {

		   	// For new objects, if warehouse is Admin, select the default user group, else select all default groups
		  	if (this.model.getWarehouse().getISAdmin())
				selGroups.addElement(UserGroup.getDefaultUserGroup(
					this.model.getWarehouse()));
			else
		  		selGroups = UserGroup.getDefaultGroups(this.model.getWarehouse());
	  } else { // Not New object, so init to selected groups
		  // A new object starts with the default group if the warehouse is an admin, otherwise
		  // with all default groups. An existing object starts with its stored selection.
		  selGroups = (this.model.getSelSecurityGroups());
	  }

	  // Determine available security groups by removing the selected groups from
	  // the list of all groups.
	  Vector temp = UserGroup.GetAllUserGroupsExcept(selGroups, this.model.getWarehouse());
	  if (temp != null)
	  	availableGroups =(Vector) temp.clone();
	  // A null selection becomes an empty list.
	  if (selGroups != null)
	  selectedGroups =(Vector) selGroups.clone();
	  else
		  selectedGroups = new Vector();

	  // Indicate that the objects are already valid model objects
	  for (int i = 0; i < this.availableGroups.size(); i++) {
			((UserGroup)(this.availableGroups.elementAt(i))).setCustom(1);
	  }
	  for (int i = 0; i < this.selectedGroups.size(); i++) {
			((UserGroup)(this.selectedGroups.elementAt(i))).setCustom(1);
	  }

	  // For a new object, the default groups are loaded on the left and then moved to the right as
	  // defaults. An existing object's groups are loaded directly on each side.
	  if (this.model.isNewObject()) {
		  ((SloshBucketVWTable)sloshPanel.getLeftPanel()).loadItems(availableGroups);  // All user groups.
		  ((SloshBucketVWTable)sloshPanel.getLeftPanel()).loadItems(selectedGroups);

		  // Load user groups on right side
		  // Now remove selectedGroups from left panel AllUserGroups list
		  Vector sGroups = ((SloshBucketVWTable)sloshPanel.getLeftPanel()).removeItems(selectedGroups);
		  // Set these items as default on the right panel
		  ((SloshBucketVWTable)sloshPanel.getRightPanel(0)).addItems(
			sGroups, true);
	  } else {
	      // Put all available security groups on the left side and selected ones on the right side
		  ((SloshBucketVWTable)sloshPanel.getLeftPanel()).loadItems(availableGroups);
		  ((SloshBucketVWTable)sloshPanel.getRightPanel(0)).loadItems(selectedGroups);

	  }
  }

  /**
   * Membership is by equal getName(), so distinct objects with the same name count as contained.
   * An empty vector gives false.
   */
  boolean containsElement(Vector vect, VWObject obj) {
	    for (int i=0; i< vect.size(); i++) {
		    if (((VWObject)(vect.elementAt(i))).getName().equals(obj.getName())) 
			    return true;
		}
		return false;
	}

  } // end SourceTargetSecurityPage
