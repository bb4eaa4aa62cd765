/*
 * Backs one privileges page for a database object: a list of authority entries, each for one user
 * or one group depending on the page, that can be edited through indexed combo boxes, granted or
 * revoked in bulk, extended with new grantees and finally written back. Subclasses supply the
 * authority-specific parts through the abstract hooks. addContainer loads the children into auths
 * and the grantee map ht. Selection changes refill selectedObjs, edits mutate those objects, then
 * replaceObjectList plus reselect redraws the list, and commit walks every entry. The panel shares
 * userContainerEmpty and groupContainerEmpty with its PrivDialog to decide whether OK and Apply
 * are enabled, and addContainer must run before any handler touches container or auths.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonContainer;
import common.Context;
import common.GenericObjectVector;
import common.MessageDialog;
import common.ObjectDataInterface;
import common.SQLInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

public abstract class PrivPanel extends com.ibm.db2.tools.common.CommonPanel implements Observer, ResultProcessor {

	private DB2UDBObject object;
	private PrivDialog parent;

	protected JComboBox[] choices;
	protected GenericObjectVector auths;
	protected Hashtable ht = new Hashtable();
	protected boolean isUser = false;
	private boolean choiceEnabled = false;
	private GenericObjectVector usrOV;
	private GenericObjectVector grpOV;

	protected DB2UDBObject[] selectedObjs;
	protected boolean[] isBlank;
	protected boolean needSort = false;

	protected CommonContainer container;

	private JButton addButton;
	private JButton grantAll;
	private JButton revokeAll;

	/**
	 * Class name, this instance's hash code and a fixed suffix together give each panel instance
	 * its own profile key for its CommonContainer.
	 */
	private final String profileKeyString = new StringBuffer(getClass().getName()).append(hashCode()).append("PRIVPANEL_CNR").toString();

	// for index choice
	protected static final int YES_INDEX = 0;
	protected static final int NO_INDEX = 1;
	protected static final int GRANT_INDEX = 2;

	protected static final String yesString = NavStringPool.get(363);
	protected static final String noString = NavStringPool.get(364);
	protected static final String grantString = NavStringPool.get(61);

	abstract protected String getUserAuthStr();
	abstract protected String getGroupAuthStr();
	abstract protected int getNumAuths();
	abstract protected AuthorityI getSelectedObjectI(ObjectDataInterface obj);
	abstract protected void fillChoices(GenericObjectVector v);
	abstract protected void setNewAuth(int idx, DB2UDBObject obj, String choice);
	abstract protected String getIndexedChoiceValue(int idx);
	abstract protected DB2UDBObject setUserAuthority(String auth);
	abstract protected DB2UDBObject setGroupAuthority(String auth);
	abstract protected boolean authAllRevoked(AuthorityI auth);
	abstract protected boolean createAuth(AuthorityI auth, Context context, SQLInterface sqli);
	abstract protected boolean replaceAuth(AuthorityI auth, Context context, SQLInterface sqli);
	abstract protected boolean removeAuth(AuthorityI auth, Context context, SQLInterface sqli);
	abstract protected void updateAfterCommit();
	abstract protected void updateChoices(boolean isMultiple);

	/**
	 * getNumAuths is called here, from the superclass constructor, so subclass implementations
	 * must not depend on subclass instance fields, which are not yet initialised at this point.
	 */
	public PrivPanel(DB2UDBObject obj, PrivDialog pd, boolean isUsr, String title, String browserHelpID) {

		super(title, browserHelpID);
		CommonTrace trace = new NavTrace(this, "PrivPanel()");

		object = obj;
		parent = pd;
		isUser = isUsr;
		// Only the arrays are allocated; the combo boxes in choices stay null here and must be
		// filled in before enableChoices, disableChoices or setChoices index into them.
		choices = new JComboBox[getNumAuths()];
		isBlank = new boolean[getNumAuths()];

		setLayout(new BorderLayout(10, 5));

		JPanel eastPanel = parent.getPanel();
		add("East", eastPanel);

		// This creates the three buttons, so it has to run before the listeners are attached
		// below.
		makeEastPanel(eastPanel);

		addButton.addActionListener(this);
		grantAll.addActionListener(this);
		revokeAll.addActionListener(this);

		trace.x();
	}

	private void makeEastPanel(JPanel eastPanel) {

		CommonTrace trace = new NavTrace(this, "makeEastPanel()");

		eastPanel.setLayout(new BorderLayout(5, 5));
		JPanel corner = parent.getPanel();
		eastPanel.add("North", corner);
		makeButtonPanel(corner);

		trace.x();
	}

	private void makeButtonPanel(JPanel eastPanel) {

		CommonTrace trace = new NavTrace(this, "makeButtonPanel()");

		eastPanel.setLayout(new GridLayout(4, 1, 5, 5));
		if (isUser) {
		  addButton = new JButton(NavStringPool.get(974));
		  addButton.setMnemonic(NavStringPool.getMnemonicCode(974));
	    eastPanel.add(addButton);
		} else {
		  addButton = new JButton(NavStringPool.get(973));
		  addButton.setMnemonic(NavStringPool.getMnemonicCode(973));
	    eastPanel.add(addButton);
      }

      // On a satellite instance grantees cannot be added from this page, while grant-all and
      // revoke-all stay usable.
      if (object.getInstance().isSatellite()) {
     	  addButton.setEnabled(false);
      }

      // Schemas get a different grant-all label because, for a schema, the button opens a
      // grant-option dialog instead of granting at once.
      grantAll = new JButton(object instanceof Schema?
      	NavStringPool.get(63):
        NavStringPool.get(62));
      grantAll.setMnemonic(object instanceof Schema?
      	NavStringPool.getMnemonicCode(63):
        NavStringPool.getMnemonicCode(62));
      eastPanel.add(grantAll);

      revokeAll = new JButton(NavStringPool.get(65));
      revokeAll.setMnemonic(NavStringPool.getMnemonicCode(65));
      eastPanel.add(revokeAll);

      trace.x();
	}

	protected void addContainer() {

		CommonTrace trace = new NavTrace(this, "addContainer()");

		String authStr = isUser? getUserAuthStr() : getGroupAuthStr();
		DB2UDBObject.getSingular(authStr.trim());
		// The child collection name depends on whether this is the user page or the group page.
		auths = object.getChildren(authStr);
		loadHashtable();
        // Registering as observer makes later additions to auths call update(), which keeps the
        // choices and the OK/Apply buttons in step.
        auths.addObserver(this);
		container = new CommonContainer(parent.getParentFrame(), auths, false, false, profileKeyString, "");
		add("Center", container);

		// A non-empty list starts with its first row selected and the choices filled from it; an
		// empty one starts with choices and bulk buttons disabled.
		if (auths.size() > 0) {
		  container.setSelectionInterval(0, 0);
		  selectedObjs = new DB2UDBObject[1];
		  selectedObjs[0] = (DB2UDBObject) auths.elementAt(0);
		  fillChoices(auths);
		  grantAll.setEnabled(true);
		  revokeAll.setEnabled(true);
		  choiceEnabled = true;
		  if (isUser) parent.userContainerEmpty = false;
		  else parent.groupContainerEmpty = false;
		} else {
		  disableChoices(getNumAuths());
		  choiceEnabled = false;
		  if (isUser) parent.userContainerEmpty = true;
		  else parent.groupContainerEmpty = true;
		}

		// The empty flags live on the parent and are shared by the user and group pages, so OK and
		// Apply stay enabled while either page has entries.
		if (parent.userContainerEmpty && parent.groupContainerEmpty) {
		  parent.enableButton("OK", false);
		  parent.enableButton("Apply", false);
		} else {
		  parent.enableButton("OK", true);
		  parent.enableButton("Apply", true);
		}

		container.addListSelectionListenerToContainer(this);
		container.setPreferredSize(new Dimension(200, 200));

		trace.x();
	}

	/**
	 * Restores the selection after replaceObjectList by matching entries by identity against
	 * selectedObjs. It only adds intervals, so rows already selected stay selected.
	 */
	private void reselect() {
	  for (int i=0; i<auths.size(); i++) {
        for (int j=0; j<selectedObjs.length; j++) {
          if (auths.elementAt(i) == selectedObjs[j]) {
            container.addSelectionInterval(i, i);
            break;
          }
        }
      }
	}

	// for addButton, grantAll and revokeAll events
	public void actionPerformed(ActionEvent e) {

		CommonTrace trace = new NavTrace(this, "actionPerformed");

		if (e.getSource() == addButton) {

			// add a user or group
			String msg = "";
			String helpId = "";
			// The message ID depends on the object type and the page; for any other type msg stays
			// empty. The dialog's answer arrives later in processResult.
			if (object instanceof Database) {

				if (isUser) {
					msg = "tdbpr03";
				} else {
					msg = "tdbpr04";
				}

			} else if (object instanceof Schema) {

				if (isUser) {
					msg = "tscpr03";
				} else {
					msg = "tscpr04";
				}

			} else if (object instanceof Table) {

				if (isUser) {
					msg = "ttapr03";
				} else {
					msg = "ttapr04";
				}

			} else if (object instanceof View) {

				if (isUser) {
					msg = "tvwpr02";
				} else {
					msg = "tvwpr04";
				}

			} else if (object instanceof Index) {

				if (isUser) {
					msg = "tinpr03";
				} else {
					msg = "tinpr04";
				}

			} else if (object instanceof Tablespace) {

				if (isUser) {
					msg = "tatspr03h";
				} else {
					msg = "tatspr04h";
				}
			}

			new AddUserGroupDialog(object, parent, msg, helpId, this, isUser, auths);

		} else if (e.getSource() == grantAll) {

			if (!(object instanceof Schema)) {

			  // Bulk grant applies to every selected entry, then the list is redrawn with the same
			  // rows selected.
			  for (int i =0; i<selectedObjs.length; i++)
			    ((AuthorityI) selectedObjs[i]).grantAll();

			  container.replaceObjectList(auths);
			  reselect();
			  updateChoices(true);

			  parent.enableButton(true);

			} else {

		      // For schemas the grant choice is made in this dialog, and processResult applies it.
		      new SelectGrantOptionDialog(parent, this);

			}

		} else if (e.getSource() == revokeAll) {

			for (int i =0; i<selectedObjs.length; i++)
			  ((AuthorityI) selectedObjs[i]).revokeAll();

			container.replaceObjectList(auths);
			reselect();
			updateChoices(true);

			parent.enableButton(true);

		}

		super.actionPerformed(e);

		trace.x(e.getSource().toString());
	}

    // for selection change in the container
	public void valueChanged(ListSelectionEvent e) {

		// Intermediate events of a drag are ignored, so selectedObjs is rebuilt only once the
		// selection has settled.
		if (!e.getValueIsAdjusting()) {

		  Object[] result = container.getSelectedObjects();

		  if (result != null && result.length != 0) {

	          enableChoices(getNumAuths());
		      choiceEnabled = true;

		      selectedObjs = new DB2UDBObject[result.length];
		      for (int i=0; i<result.length; i++)
		        selectedObjs[i] = (DB2UDBObject) result[i];

		      // This passes false, whereas the bulk actions and the grant-option result pass true.
		      updateChoices(false);

		      parent.enableButton(true);

		  } else {

	          // On an empty selection selectedObjs keeps its previous entries; only the controls
	          // are disabled.
	          disableChoices(getNumAuths());
		      choiceEnabled = false;
		  }

		}
	}

	// for choice changes
	public void itemStateChanged(ItemEvent e) {

		CommonTrace trace = new NavTrace(this, "itemStateChanged");

		// Only SELECTED events act, so the DESELECTED event of the same change is skipped. cIdx
		// picks the authority column, and the selected position is mapped to a value string.
		if (e.getStateChange() == ItemEvent.SELECTED) {
		  if (e.getSource() instanceof IndexedChoice) {
		    IndexedChoice ichoice = (IndexedChoice) e.getSource();
		    int cIdx = ichoice.getIndex();
		    int auModeh = ichoice.getSelectedIndex();
		  	String auMode = getIndexedChoiceValue(auModeh);

		    // An empty value leaves the entries untouched, but the Apply state below is still
		    // refreshed.
		    if (!auMode.equals("")) {
		  	  for (int i=0; i<selectedObjs.length; i++)
		        setNewAuth(cIdx, selectedObjs[i], auMode);

		  	  // dispatch update of container
		      container.replaceObjectList(auths);
		      reselect();
		    }
		  }
		  parent.enableButton(true);
		}

		super.itemStateChanged(e);

		trace.x(e.getSource().toString());
	}

	public void reset() {

		CommonTrace trace = new NavTrace(this, "reset()");

		Vector v = container.getAllObjects();

		// Defined authorities are refreshed; undefined ones are
		// reset by revoking everything and clearing the change flags
		for (int i=0; i<v.size(); i++) {
		  AuthorityI au = getSelectedObjectI((ObjectDataInterface) v.elementAt(i));
		  if (au.isDefined()) {
		    au.refresh();
		  } else {
		    au.revokeAll();
		    au.resetAuthsChanged();
		  }
		}

		// Redraw happens only when the list has entries.
		if (v.size() > 0) {
		  container.replaceObjectList(auths);
		  reselect();
		  updateChoices(false);

		  parent.enableButton(true);
		}

		trace.x();
	}

	public boolean commit(Context context, SQLInterface sqli) {

		CommonTrace trace = new NavTrace(this, "commit()");

		usrOV = new GenericObjectVector("User", 5);
		// Snapshots of the database's current users and groups, used by userExists and groupExists
		// during this commit.
		usrOV = object.getDatabase().getChildren("Users");
		grpOV = new GenericObjectVector("Group", 5);
		grpOV = object.getDatabase().getChildren("Groups");
		boolean result = true;
		Vector v = container.getAllObjects();

		// Entries are handled in list order and the loop stops at the first failed statement. For
		// example, a new grantee with privileges is created, an existing unchanged one is skipped,
		// and an existing one with everything revoked is removed; an empty list returns true.
		for (int i=0; i<v.size(); i++) {

		  AuthorityI auth = getSelectedObjectI((ObjectDataInterface) v.elementAt(i));

		  if (!auth.isDefined()) {

		    // A new entry with nothing granted needs no statement.
		    if (authAllRevoked(auth)) continue;

		    // create user/group first if not exists
		    if (sqli == null) {
		      // Only when sqli is null is a missing user or group created first, before its
		      // authority is created.
		      if (isUser) {
		        if (userExists(auth.getGrantee()) == false) { // user doesn't exist
		          new User(auth.getGrantee(), object.getDatabase()).create();
		        }
		      } else {
		        if (groupExists(auth.getGrantee()) == false) { // group doesn't exist
		          new Group(auth.getGrantee(), object.getDatabase()).create();
		        }
		      }
		    }
		    result = createAuth(auth, context, sqli);
		  } else {
		    if (!auth.isChanged()) continue;
		    if (authAllRevoked(auth)) {
		      result = removeAuth(auth, context, sqli);
		    } else {
		      result = replaceAuth(auth, context, sqli);
		    }
		  }
		  if (!result) break;
		}

		trace.x(result);
		return result;
	}

	private boolean userExists(String userName) {

		CommonTrace trace = new NavTrace(this, "userExists()");

		// Exact, case-sensitive name match by linear scan; a null snapshot counts as not found.
		if (usrOV != null) for (int i=0; i<usrOV.size(); i++) {
		  if (userName.equals(((User) usrOV.elementAt(i)).getName())) {
		    trace.x(true);
		    return true;
		  }
		}

		trace.x(false);
		return false;
	}

	private boolean groupExists(String groupName) {

		CommonTrace trace = new NavTrace(this, "groupExists()");

		if (grpOV != null) for (int i=0; i<grpOV.size(); i++) {
		  if (groupName.equals(((Group) grpOV.elementAt(i)).getName())) {
		    trace.x(true);
		    return true;
		  }
		}

		trace.x(false);
		return false;
	}

	// for Vector (container data) update events
	public void update(Observable o, Object arg) {

		CommonTrace trace = new NavTrace(this, "update()");

		// Choices are toggled only when choiceEnabled changes state, while the empty flags and the
		// OK/Apply states are refreshed on every notification.
		if (auths.size() > 0) {
		  if (!choiceEnabled) {
		    enableChoices(getNumAuths());
		    choiceEnabled = true;
		  }
		  // enable the button
		  if (isUser) parent.userContainerEmpty = false;
		  else parent.groupContainerEmpty = false;
		} else {
		  if (choiceEnabled) {
		    disableChoices(getNumAuths());
		    choiceEnabled = false;
		  }
		  // disable the button
		  if (isUser) parent.userContainerEmpty = true;
		  else parent.groupContainerEmpty = true;
		}
		if (parent.userContainerEmpty && parent.groupContainerEmpty) {
		  parent.enableButton("OK", false);
		  parent.enableButton("Apply", false);
		} else {
		  parent.enableButton("OK", true);
		  parent.enableButton("Apply", true);
		}

		trace.x();
	}

	public synchronized void processResult(Object o, Object result) {

		CommonTrace trace = new NavTrace(this, "processResult()");

		if (o instanceof AddUserGroupDialog) {

		  String response = (String) result;
		  Object newObj = null;

		  // The response is the grantee name; a null or empty response does nothing.
		  if (response != null && !response.equals("")) {

		    // ht rejects a grantee already on the page, by exact string match, and the duplicate
		    // branch below shows a message instead.
		    if ((DB2UDBObject) ht.get(response) == null) {
		      DB2UDBObject obj = null;

		      if (isUser) {
		        obj = setUserAuthority(response);
		      } else {
		        obj = setGroupAuthority(response);
		      }

		      auths.addElement(obj);
		      ht.put(response, obj);

              // dispatch update of container
              container.replaceObjectList(auths);
              // A page that started empty has no selection yet, so the new row is selected and the
              // choices filled just as addContainer does.
              if (selectedObjs == null) {
                container.setSelectionInterval(0, 0);
                selectedObjs = new DB2UDBObject[1];
                selectedObjs[0] = (DB2UDBObject) auths.elementAt(0);
                fillChoices(auths);
              } else {
                reselect();
              }

		      ((AddUserGroupDialog) o).showStatusInfo(NavStringPool.get(419));

		      if (((AddUserGroupDialog) o).shutdownNeeded) {
		        ((AddUserGroupDialog) o).shutdown();
		      }

		    } else {

		      new MessageDialog(parent.getParentFrame(), "DBA1153", null, MessageDialog.MSG_OK, null, parent, true);
		      ((AddUserGroupDialog) o).showStatusInfo(NavStringPool.get(420));

		    }
		  }

		} else if (o instanceof SelectGrantOptionDialog) {

		  String response = (String) result;
		  // This local array only decides whether to act; the loops below use the selectedObjs
		  // field.
		  Object[] selectedObjs = container.getSelectedObjects();

		  if (selectedObjs != null) {

		    // "Y" grants everything; any other response calls grantWithout.
		    if (response.equals("Y")) {

	          for (int i =0; i<this.selectedObjs.length; i++)
	            ((SchemaAuthorityI) this.selectedObjs[i]).grantAll();

		    } else {

	          for (int i =0; i<this.selectedObjs.length; i++)
	            ((SchemaAuthorityI) this.selectedObjs[i]).grantWithout();

		    }

		    // dispatch update of container
		    container.replaceObjectList(auths);
		    reselect();
		    updateChoices(true);

			parent.enableButton(true);

		  }
		}

		trace.x();
	}

	// set an indexed choice without firing its item listener
	protected void setChoices(int cIdx, int mode) {
		// Detaching the listener while setting the index keeps programmatic updates from reaching
		// itemStateChanged and changing entries.
		choices[cIdx].removeItemListener(this);
		choices[cIdx].setSelectedIndex(mode);
		choices[cIdx].addItemListener(this);
	}

	// disable the choices and buttons
	private void disableChoices(int count) {

		CommonTrace trace = new NavTrace(this, "disableChoices()");

		for (int i=0; i<count; i++)
		  choices[i].setEnabled(false);

		grantAll.setEnabled(false);
		revokeAll.setEnabled(false);

		trace.x();
	}

	// enable the choices and buttons
	private void enableChoices(int count) {

		CommonTrace trace = new NavTrace(this, "enableChoices()");

		for (int i=0; i<count; i++)
		  choices[i].setEnabled(true);

		grantAll.setEnabled(true);
		revokeAll.setEnabled(true);

		trace.x();
	}

	// build hashtable from container data for AddUserGroupDialog use
	private void loadHashtable() {

		CommonTrace trace = new NavTrace(this, "loadHashtable()");

		// Keyed by grantee name; if two entries share a grantee, the later one wins.
		for (int i=0; i<auths.size(); i++) {
		  DB2UDBObject obj = (DB2UDBObject) auths.elementAt(i);
		  ht.put(((AuthorityI) obj).getGrantee(), obj);
		}

		trace.x();
	}

	public void cleanup() {

		CommonTrace trace = new NavTrace(this, "cleanup()");

		// clean up the auths' value
		if (auths != null) for (int i=0; i<auths.size();) {
		  DB2UDBObject dba = (DB2UDBObject) auths.elementAt(i);
		  if (!dba.isDefined()) auths.removeElementAt(i);
		  else {
		    ((AuthorityI) dba).refresh();
		    i++;
		  }
		}

		object = null;
		ht = null;
		usrOV = null;
		grpOV = null;
		if (container != null) container.removeObserversFromContainer();
		container = null;

		trace.x();
	}

	public void cleanupAfterRollback() {

		// Requires auths, so it can only run after addContainer and before cleanup has emptied the
		// panel.
		for (int i=0; i<auths.size(); i++) {
		  AuthorityI a = (AuthorityI) auths.elementAt(i);
		  a.cleanupAfterRollback();
		}
	}

	public Insets getInsets() {
		// Fixed margins of 5 at top and bottom and 10 at left and right.
		return new Insets(5, 10, 5, 10);
	}
}
