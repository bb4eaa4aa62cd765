/*
 * Builds the privilege panel for one tablespace, whose only authority is USE, edited through a
 * single yes / no / grant combo box placed below the grantee list. The constructor builds the
 * combo, stores it in the inherited choices array at USE_INDEX, and registers this panel as its
 * item listener. updateChoices shows the shared USE value of the selected grantees, or a blank
 * entry when they differ. getIndexedChoiceValue and setTheChoice convert between combo indexes 0,
 * 1 and 2 and the codes "Y", "N" and "G". After a commit, updateAfterCommit brings the list of
 * authorities in line with what was created, replaced or removed, then selects the first one left.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.GenericObjectVector;
import common.ObjectDataInterface;
import common.SQLInterface;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import navigator.NavStringPool;
import navigator.NavTrace;

public class PrivTablespacePanel extends PrivPanel {

    /**
     * Dialog that hands out the new JPanels used to build the layout.
     */
    private PrivTablespaceDialog parent;
    /**
     * The edited object cast to Tablespace; its database and name seed each new user or group
     * authority.
     */
    private Tablespace tablespace;

    /**
     * Slot of the USE authority in the choices and isBlank arrays, and the case that setNewAuth
     * handles.
     */
    private static final int USE_INDEX = 0;
    /**
     * Count of authority slots; every loop over choices and isBlank runs this many times.
     */
    private static final int NUM_AUTHS = 1;

    /**
     * Same combo box as choices[USE_INDEX]; it is created in makeSouthPanel, not in a field
     * initialiser.
     */
    private JComboBox usePrivilege;

    PrivTablespacePanel(DB2UDBObject obj,
	PrivTablespaceDialog parent,
	boolean promptForRun,
	String containerLabel,
	String containerDescription
	) {
	super(obj, 
		parent,
		promptForRun,
		containerLabel,
		containerDescription
		);

	CommonTrace t = new NavTrace(this, "PrivTablespacePanel()");
	// Throws ClassCastException unless obj is a Tablespace.
	tablespace = (Tablespace) obj;
	this.parent = parent;
	// Must run after parent is assigned, because init and makeSouthPanel call parent.getPanel.
	init();
	t.x();
    } // PrivTablespacePanel(DB2UDBObject, PrivTablespaceDialog, boolean, String, String)

    private void init() {
	CommonTrace t = new NavTrace(this, "init()");

	JPanel southPanel = parent.getPanel();
	this.add("South", southPanel);

	// makeSouthPanel creates usePrivilege, so it has to run before the listener calls below.
	makeSouthPanel(southPanel);

	addContainer();

	// Removing before adding keeps the panel registered only once, since Swing allows the same
	// listener to be added twice.
	usePrivilege.removeItemListener(this);
	usePrivilege.addItemListener(this);

	t.x();
    } // init()

    private void makeSouthPanel(JPanel southPanel) {
	CommonTrace t = new NavTrace(this, "makeSouthPanel()");

	Container labelPanel = parent.getPanel();
	Container labelPanel2 = parent.getPanel();
	Container choicePanel = parent.getPanel();

	southPanel.setLayout(new BorderLayout(5, 5) );
	// choicePanel sits west in the south panel; labelPanel is its left column and labelPanel2 its
	// right one.
	southPanel.add("West", choicePanel);

	choicePanel.setLayout(new BorderLayout(5, 5) );
	choicePanel.add("West", labelPanel);
	choicePanel.add("Center", labelPanel2);

	labelPanel.setLayout(new GridLayout(2, 1, 5, 5));
	labelPanel.add(new JLabel(NavStringPool.get(54)));
	// The empty label fills the second grid row so the caption lines up with the "USE" heading and
	// not with the combo.
	labelPanel.add(new JLabel());

	labelPanel2.setLayout(new GridLayout(2, 1, 5, 5));
	labelPanel2.add(new JLabel("USE"));

	usePrivilege = new IndexedChoice(USE_INDEX);
	// Storing the combo at its slot lets the index-based code in updateChoices reach it through
	// choices.
	choices[USE_INDEX] = usePrivilege;

	// The order yes, no, grant gives items 0, 1 and 2, which getIndexedChoiceValue and
	// setTheChoice rely on.
	usePrivilege.addItem(yesString);
	usePrivilege.addItem(noString);
	usePrivilege.addItem(grantString);

	labelPanel2.add(usePrivilege);

	t.x();
    } // makeSouthPanel(JPanel)

    protected String getUserAuthStr() {
	return "PrivUserTablespaceAuthorities";
    }

    protected String getGroupAuthStr() {
	return "PrivGroupTablespaceAuthorities";
    }

    protected int getNumAuths() {
	return NUM_AUTHS;
    }

    /**
     * Throws ClassCastException unless obj implements TablespaceAuthorityI.
     */
    protected AuthorityI getSelectedObjectI(ObjectDataInterface obj) {
	return (TablespaceAuthorityI) obj;
    }

    // Maps a choice index (yes / no / grant) to its authority code
    protected String getIndexedChoiceValue(int index) {
	CommonTrace t = new NavTrace(this, "getIndexedChoiceValue()");
	// An index outside 0 to 2 matches no case and returns this empty string.
	String authStr = "";

	switch (index) {

	    case 0:
		authStr = "Y"; break;

	    case 1:
		authStr = "N"; break;

	    // For example, index 2, the grant entry, gives "G".
	    case 2:
		authStr = "G"; break;
	}

	t.x(authStr);
	return authStr;
    } // getIndexedChoiceValue(int)

    protected void setNewAuth(int index, DB2UDBObject obj, String val) {
	CommonTrace t = new NavTrace(this, "setNewAuth()");

	// Only USE_INDEX is handled; any other index leaves newAuth unchanged.
	TablespaceAuthorityI newAuth = (TablespaceAuthorityI) obj;

	switch (index) {

	    case USE_INDEX:
		newAuth.setUseAuth(val);
		break;
	}
	t.x(val);
    } // setNewAuth(int, DB2UDBObject, String)

    protected void fillChoices(GenericObjectVector authObjs) {
	// Reads only element 0, so the vector must hold at least one authority.
	fillChoices((TablespaceAuthorityI) authObjs.elementAt(0));
    } // fillChoices(GenericObjectVector)

    private void fillChoices(TablespaceAuthorityI firstAuthObj) {
	CommonTrace ct = new NavTrace(this, "fillChoices()");

	// Values are collected per slot and then applied through setTheChoice, one slot at a time.
	String authStrs[] = new String[NUM_AUTHS];
	authStrs[USE_INDEX] = firstAuthObj.getUseAuth();

	for (int i = 0; i < NUM_AUTHS; i++)
	    setTheChoice(i, authStrs[i]);

	ct.x();
    } // fillChoices(TablespaceAuthorityI)

    // Maps an authority code to its choice index (yes / no / grant)
    private void setTheChoice(int index, String valStr) {
	// A code that is not "Y", "N" or "G" leaves strIdx at 0, the yes entry; a null code throws
	// NullPointerException.
	int strIdx = 0;

	if (valStr.equals("Y") )
	    strIdx = 0;
	else if (valStr.equals("N") )
	    strIdx = 1;
	else if (valStr.equals("G") )
	    strIdx = 2;

	setChoices(index, strIdx);
    } // setTheChoice(int, String)

    protected void updateChoices(boolean ignoreThese) {

	// Runs when more than one object is selected, unless ignoreThese is set; with ignoreThese set,
	// only selectedObjs[0] is shown.
	if ( (selectedObjs.length != 1) && (!ignoreThese) ) {

	    String newAuth = ( (TablespaceAuthorityI)
		selectedObjs[0]).getUseAuth();

	    // If they are all the same, the initial value is the same as
	    // the first one

	    boolean allTheSame = true;

	    // Compares each grantee with the first and stops at the first mismatch; for example, Y, Y,
	    // G sets allTheSame to false at i = 2.
	    for (int i = 1; i < selectedObjs.length; i++)
		if (! newAuth.equals( ( (TablespaceAuthorityI)
		    selectedObjs[i]).getUseAuth() ) ) {

		    allTheSame = false;
		    break;
		}

	    if (allTheSame == true) { // set to the correct selection

		setTheChoice(USE_INDEX, newAuth);

		if (isBlank[USE_INDEX]) {

		    // The listener is detached so that removing the blank item, which can change the
		    // selection, does not call back into this panel.
		    choices[USE_INDEX].removeItemListener(this);
		    choices[USE_INDEX].removeItem("");
		    isBlank[USE_INDEX] = false;
		    choices[USE_INDEX].addItemListener(this);
		}
	    } // if they're all the same

	    else { // set to blank if not blank

		// The blank item is added only once and selected so that the combo shows mixed values.
		if (! isBlank[USE_INDEX]) {

		    choices[USE_INDEX].removeItemListener(this);
		    choices[USE_INDEX].addItem("");
		    choices[USE_INDEX].setSelectedItem("");
		    isBlank[USE_INDEX] = true;
		    choices[USE_INDEX].addItemListener(this);
		}
	    } // if they're not the same

	} // if more than one item selected

	else {
	    // A single selection shows its own value, and any blank placeholder left from an earlier
	    // mixed selection is removed.
	    TablespaceAuthorityI selObject = (TablespaceAuthorityI) selectedObjs[0];
	    fillChoices(selObject);

	    for (int i = 0; i < NUM_AUTHS; i++)
		if (isBlank[i]) {

		    choices[i].removeItemListener(this);
		    choices[i].removeItem("");
		    isBlank[i] = false;
		    choices[i].addItemListener(this);
		}
	} // else only one is selected
    } // updateChoices(boolean)

    protected boolean authAllRevoked(AuthorityI auth) {
	CommonTrace ct = new NavTrace(this, "authAllRevoked()");
	TablespaceAuthorityI tsauth = (TablespaceAuthorityI)auth;
	// USE is the only authority, so "N" means nothing is granted.
	if (tsauth.getUseAuth().equals("N")) {
	    ct.x(true);
	    return true;
	}
	ct.x(false);
	return false;
    } // authAllRevoked(AuthorityI)

    protected DB2UDBObject setUserAuthority(String userName) { 

	CommonTrace ct = new NavTrace(this, "setUserAuthority()");

	// Returns a new, not yet defined user authority on this tablespace; updateAfterCommit later
	// creates it or discards it.
	PrivUserTablespaceAuthority result = new PrivUserTablespaceAuthority(userName, 
		tablespace.getDatabase(), tablespace.getName());

	result.setTablespace(tablespace);
	result.setDefined(false);
	ct.x();
	return result;
    } // setUserAuthority(String)

    protected DB2UDBObject setGroupAuthority(String groupName) {
	CommonTrace ct = new NavTrace(this, "setGroupAuthority()");
	// Same as setUserAuthority, but for a group grantee.
	PrivGroupTablespaceAuthority result = new PrivGroupTablespaceAuthority(groupName, 
		tablespace.getDatabase(), tablespace.getName());
	result.setTablespace(tablespace);
	result.setDefined(false);
	ct.x();
	return result;
    } // setGroupAuthority(String)

    protected boolean createAuth(AuthorityI auth, Context context, SQLInterface sql) {
	CommonTrace t = new NavTrace(this, "createAuth()");
	// Each of createAuth, replaceAuth and removeAuth casts to TablespaceAuthorityI and returns the
	// authority's own result.
	boolean result = ( (TablespaceAuthorityI) auth).create(context, sql);
	t.x(result);
	return result;
    } // createAuth(AuthorityI, Context, SQLInterface)

    protected boolean replaceAuth(AuthorityI auth, Context context, SQLInterface sql) {
	CommonTrace t = new NavTrace(this, "replaceAuth()");
	boolean result = ( (TablespaceAuthorityI) auth).replace(context, sql);
	t.x(result);
	return result;
    } // replaceAuth(AuthorityI, Context, SQLInterface)

    protected boolean removeAuth(AuthorityI auth, Context context, SQLInterface sql) {
	CommonTrace t = new NavTrace(this, "removeAuth()");
	boolean result = ( (TablespaceAuthorityI) auth).remove(context, sql);
	t.x(result);
	return result;
    } // removeAuth(AuthorityI, Context, SQLInterface)

    protected void updateAfterCommit() {

	CommonTrace ct = new NavTrace(this, "updateAfterCommit");

	// Walks every object in the container, and removes discarded entries from both ht, keyed by
	// grantee, and auths.
	Vector objects = container.getAllObjects();

	for (int i = objects.size() - 1; i >= 0; i--) {
	    AuthorityI auth = getSelectedObjectI( (ObjectDataInterface) objects.elementAt(i) );

	    // A defined authority already exists in the database, so it is either removed or updated
	    // in place.
	    if (auth.isDefined() ) { // auth is defined

		if (auth.getNeedRemoveUpdate() ) {

		    // Once a removal is committed, the grantee leaves the lookup table, the authority
		    // applies its removal, and it drops out of the list.
		    ht.remove(auth.getGrantee() );
		    auth.removeUpdate();
		    auths.removeElement( (ObjectDataInterface) auth);

		} // if we have removed it

		else if (auth.getNeedReplaceUpdate() ) { // needs replace update
		    auth.replaceUpdate();
		} // if it needs to be replaced

	    } // if authority is defined

	    else { // auth is not defined

		// An undefined authority was either just created and becomes defined, or was never created
		// and is dropped.
		if (auth.getNeedCreateUpdate() ) {
		    auth.createUpdate();
		    needSort = true;
		}

		else {
		    ht.remove(auth.getGrantee() );
		    auths.removeElement( (ObjectDataInterface) auth);

		} // if we have removed it
	    } // if authority is not defined
	} // loop all privileges

	if (needSort)
	    needSort = false;

	// The container then shows only the authorities kept in auths.
	container.replaceObjectList(auths);

	// The first remaining authority becomes the single selection, so updateChoices(false) takes
	// its one-object branch.
	if (auths.size() > 0) {
	    selectedObjs = new DB2UDBObject[1];
	    selectedObjs[0] = (DB2UDBObject) auths.elementAt(0);
	    container.setSelectionInterval(0, 0);
	    updateChoices(false);
	} // if we still need the panel
	else
	    selectedObjs = null;

	ct.x();
    } // updateAfterCommit()
}
