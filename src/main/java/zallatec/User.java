/*
 * Models one warehouse user for the navigator tree and mirrors it to a DDDUser directory record.
 * Constructors fill the fields from a DDDUser or start with the default security group, and
 * setters edit only this in-memory copy. create() and update() push the fields into the DDDUser
 * from getDDDObject(), collect field errors in a second VWRC, and write only when none occurred;
 * after that they apply security-group membership. Group edits are queued in addGroup and
 * delGroup, and update() folds them into selectedGroup. Observers get "UPDATE" or "DELETE" after a
 * successful write.
 */
package zallatec;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonImageRepository;

import common.CommonContext;
import common.ContainerColumn;
import common.ObjectAction;
import common.Remove;
import common.RemoveInterface;
import common.Retryable;

import elmeria.VWRC;

import eltevo.DDDDIRBase;
import eltevo.DDDSecurityGroup;
import eltevo.DDDTimeStamp;
import eltevo.DDDUser;

import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;

public class User extends VWObject implements DVWStringPoolValues,
		RemoveInterface {
	/**
	 * Status labels shown in the fourth display column; getDisplayData picks strRevoked when the
	 * user is locked.
	 */
	protected static final String strActive = DVWStringPool.get(449);
	protected static final String strRevoked = DVWStringPool.get(450);
	protected Warehouse warehouse;
	protected String desc = "";
	protected String longDesc = "";

	protected String adminContact = "";
	protected String mailServer = "";
	protected String emailAddress = "";
	protected String userid = "";
	protected String password = "";
	protected boolean bLocked = false;
	protected GregorianCalendar updateDate; 
	// the password is only written to the database when it has been changed
	protected boolean pwdChanged = false;

	/**
	 * UserGroup objects the user belongs to; create() adds the new user to each of them, while
	 * update() appends processed addGroup entries and drops processed delGroup entries.
	 */
	protected Vector selectedGroup = new Vector();
	protected Vector delGroup = new Vector();
	protected Vector addGroup = new Vector();

	/**
	 * Every User built through this constructor, including the DDDUser-based one that chains here,
	 * starts with the default security group selected whenever getDefaultUserGroup finds one.
	 */
	public User(Warehouse warehouse, String name) {
		super(name);
		this.warehouse = warehouse;
		// Four columns, matching the four slots getDisplayData fills.
		numberOfColumns = detailColumns.length;
		isContainer = false;
		setCustomIcon(getIconUnscaled("zallatec/wc7.gif"), 3);
		// add the default user group as the selected group
		UserGroup group = new UserGroup();
		// A null result means the directory's retrieveDefault failed; the user then starts with no
		// selected group.
		group = getDefaultUserGroup(warehouse);
		if (group != null)
			addSelectedGroups(group);
	}

	public User(Warehouse warehouse, String name, String desc,
			String longDesc, String adminContact, String userid,
			String password, String mailServer, String emailAddress) {
		this(warehouse, name);
		this.desc = desc;
		this.longDesc = longDesc;
		this.adminContact = adminContact;
		this.userid = userid;
		this.password = password;
		this.mailServer = mailServer;
		this.emailAddress = emailAddress;
	}

	/**
	 * The stored password is never read back: verifyPassword("") only tells whether one is set,
	 * and a fixed placeholder stands in for the UI.
	 */
	public User(Warehouse warehouse, DDDUser user) {
		this(warehouse, user.getName());
		dirID = user.getDIRId();
		System.out.println("--User name = " + user.getName());
		userid = user.getUserid();
		desc = user.getShortDescription();
		longDesc = user.getLongDescription(new VWRC());
		adminContact = user.getContact();
		userid = user.getUserid();
		if (user.verifyPassword(new String("")))
			password = "";
		else
			password = "1234567890"; // placeholder showing that a password is set
		// Clearing the flag keeps create() and update() from writing the placeholder back as a
		// real password.
		setPasswordChanged(false);
		mailServer = user.getMailServer();
		emailAddress = user.getEmailAddress();
		bLocked = user.isLocked();
		updateDate = user.getUpdateTs().toGregorianCalendar();
	}
	/**
	 * Unlike the other constructors, this leaves warehouse null and selectedGroup empty.
	 */
	public User() {
		super("");
		numberOfColumns = detailColumns.length;
		isContainer = false;
		setCustomIcon(getIconUnscaled("zallatec/wc7.gif"), 3);
	}
	/**
	 * An unsaved user gets a blank DDDUser; once dirID is set, the stored record is loaded first
	 * so update() edits it rather than a new one.
	 */
	protected DDDDIRBase createDDDObject() {
		DDDUser ddduser = new DDDUser();
		if (dirID != null) {
			ddduser.retrieveId(dirID);
		}
		return ddduser;
	}

	/**
	 * Each setter's VWRC is checked and failures are added to vw1 under a field label. The record
	 * is created only when vw1 holds no error; then dirID and timestamp are copied back and every
	 * selected group is retrieved, given the user, and updated. The first failing directory call
	 * returns its VWRC at once, with earlier groups already changed.
	 */
	public VWRC create() {
		VWRC vw = new VWRC();
		VWRC vw1 = new VWRC();
		DDDUser ddduser = (DDDUser) getDDDObject();
		vw = ddduser.setName(name);
		if (vw.getCode() != 0)
			VWUtils.addFieldMessage(this, vw1, vw,
					DVWStringPool.get(15));

		vw = ddduser.setShortDescription(desc);
		if (vw.getCode() != 0)
			VWUtils.addFieldMessage(this, vw1, vw,
					DVWStringPool.get(16));
		ddduser.setLongDescription(longDesc);

		vw = ddduser.setContact(adminContact);
		if (vw.getCode() != 0)
			VWUtils.addFieldMessage(this, vw1, vw,
					DVWStringPool.get(18));
		ddduser.setMailServer(mailServer);
		vw = ddduser.setEmailAddress(emailAddress);
		if (vw.getCode() != 0)
			VWUtils.addFieldMessage(this, vw1, vw,
					DVWStringPool.get(439));
		if (!userid.equals(new String(""))) {
			vw = ddduser.setUserid(userid);
			VWUtils.addFieldMessage(this, vw1, vw,
					DVWStringPool.get(10));
		}
		// The password is sent only when flagged as changed, so the placeholder from the loading
		// constructor never reaches the directory.
		if (isPasswordChanged()) {
			vw = ddduser.setPassword(password);
			VWUtils.addFieldMessage(this, vw1, vw,
					DVWStringPool.get(10));
		}
		// field errors are collected in vw1
		if (!vw1.hasError()) {
			vw = ddduser.create(true);
			if (vw.getCode() != 0) {
				return vw;
			}
			// set dirId and time stamp which are from the object just created
			setDirID(ddduser.getDIRId());
			setModifiedTimestamp(ddduser.getUpdateTs());
			DDDSecurityGroup sgrp = new DDDSecurityGroup();
			for (int i = 0; i < selectedGroup.size(); i++) {
				vw = sgrp
						.retrieveId(((UserGroup) selectedGroup.elementAt(i))
								.getDirID());
				if (vw.getCode() != 0)
					return vw;
				vw = sgrp.addUser(ddduser);
				if (vw.getCode() != 0) {
					return vw;
				}
				vw = sgrp.update();
				if (vw.getCode() != 0) {
					return vw;
				}
			}
			// With an empty selectedGroup, vw is still the create result, which already passed the
			// check above.
			if (vw.getCode() == 0)
				setPasswordChanged(false);
			return vw;
		} else {
			System.out.println("Error creating process " + getName()
					+ ", RC = " + vw.getCode());
			// vw1 carries the collected field messages for the caller to show.
			return vw1;
		}
	}
	/**
	 * Uses the same field checks as create(), except that a failed password set returns at once.
	 * Without field errors, it applies the lock state, processes the delGroup and addGroup queues,
	 * then writes the record; observers hear "UPDATE" only when that final write succeeds.
	 */
	public VWRC update() {
		DDDUser ddduser = (DDDUser) getDDDObject();
		String oldName = "";
		VWRC vw = new VWRC();
		VWRC vw1 = new VWRC();

		oldName = ddduser.getName();
		vw = ddduser.setName(name);
		if (vw.getCode() != 0)
			VWUtils.addFieldMessage(this, vw1, vw,
					DVWStringPool.get(15));

		vw = ddduser.setShortDescription(desc);
		if (vw.getCode() != 0)
			VWUtils.addFieldMessage(this, vw1, vw,
					DVWStringPool.get(16));
		ddduser.setLongDescription(longDesc);

		vw = ddduser.setContact(adminContact);
		if (vw.getCode() != 0)
			VWUtils.addFieldMessage(this, vw1, vw,
					DVWStringPool.get(18));
		ddduser.setMailServer(mailServer);
		vw = ddduser.setEmailAddress(emailAddress);
		if (vw.getCode() != 0)
			VWUtils.addFieldMessage(this, vw1, vw,
					DVWStringPool.get(439));
		if (!userid.equals(new String(""))) {
			vw = ddduser.setUserid(userid);
			VWUtils.addFieldMessage(this, vw1, vw,
					DVWStringPool.get(10));
		}
		if (isPasswordChanged()) {
			vw = ddduser.setPassword(password);
			VWUtils
					.addFieldMessage(this, vw1, vw,
							DVWStringPool.get(8));
			if (vw.getCode() != 0)
				return vw;
		}
		if (!vw1.hasError()) {
			if (bLocked == false)
				ddduser.unLock();
			else
				ddduser.lockOut();

			DDDSecurityGroup sgrp = new DDDSecurityGroup();
			// Each processed group leaves delGroup, so i-- keeps the index at 0. For example, with
			// [A,B], A is removed and B moves to index 0 and is removed next. On a failure the
			// remaining groups stay queued.
			for (int i = 0; i < delGroup.size(); i++) {
				UserGroup g = ((UserGroup) delGroup.elementAt(i));
				vw = sgrp.retrieveId(g.getDirID());
				if (vw.getCode() != 0)
					return vw;
				vw = sgrp.removeUser(ddduser);
				if (vw.getCode() != 0)
					return vw;
				vw = sgrp.update();
				if (vw.getCode() != 0)
					return vw;
				selectedGroup.removeElement(g);
				delGroup.removeElement(g);
				i--; // the element at i was just removed
			}
			// Same draining pattern as above; each group that was joined moves from addGroup into
			// selectedGroup.
			for (int i = 0; i < addGroup.size(); i++) {
				UserGroup g = ((UserGroup) addGroup.elementAt(i));
				vw = sgrp.retrieveId(g.getDirID());
				if (vw.getCode() != 0)
					return vw;
				vw = sgrp.addUser(ddduser);
				if (vw.getCode() != 0)
					return vw;
				vw = sgrp.update();
				if (vw.getCode() != 0)
					return vw;
				selectedGroup.addElement(g);
				addGroup.removeElement(g);
				i--; // the element at i was just removed
			}
			vw = ddduser.update();
			if (vw.getCode() == 0) {
				setModifiedTimestamp(ddduser.getUpdateTs());
				setPasswordChanged(false);
				setChanged();
				notifyObservers("UPDATE");
				clearChanged();

				// Change the name of current logon user if it is changed here
				if (ddduser.isLoggedOnUser())
					if (oldName.trim() != name.trim()) {
						warehouse.setUserName(name);
						System.out.println("set new user name : "
								+ warehouse.getUserName());
					}
			}
			return vw;
		}
		System.out.println("Error creating process " + getName()
				+ ", RC = " + vw.getCode());
		return vw1;
	}
	/**
	 * Any nonzero code from the directory yields an empty name.
	 */
	public static String getDefaultName() {
		VWRC rc = new VWRC();
		DDDUser user = new DDDUser();
		String name = user.getDefaultName(rc, false, false);
		if (rc.getCode() != 0)
			return new String("");
		else
			return name;
	}
	/**
	 * Stores the caller's vectors themselves, so update() empties them as it processes each group.
	 */
	public void setToBeChangedSecurityGroups(Vector add, Vector remove) {
		addGroup = add;
		delGroup = remove;
	}
	public void setMailServer(String mail) {
		this.mailServer = mail;
	}
	public void setEmailAddress(String email) {
		this.emailAddress = email;
	}
	public void setUserID(String userid) {
		this.userid = userid;
	}
	/**
	 * Doesn't set pwdChanged; the caller must also call setPasswordChanged(true) for create() or
	 * update() to write the new value.
	 */
	public void setPassword(String newpassword) {
		this.password = newpassword;
	}
	public void setPasswordChanged(boolean isChanged) {
		this.pwdChanged = isChanged;
	}
	public void setDescription(String desc) {
		this.desc = desc;
	}
	public void setNotes(String longDesc) {
		this.longDesc = longDesc;
	}
	public void setAdminContact(String contact) {
		this.adminContact = contact;
	}
	public void setLocked(boolean locked) {
		this.bLocked = locked;
	}
	public String getMailServer() {
		return mailServer;
	}
	public String getEmailAddress() {
		return emailAddress;
	}
	public String getUserID() {
		return userid;
	}
	public String getPassword() {
		return password;
	}
	/**
	 * Returns null when the directory has no retrievable default user.
	 */
	public static User getDefaultUser(Warehouse w) {
		VWRC vw = new VWRC();
		DDDUser user = new DDDUser();
		vw = user.retrieveDefault();
		if (vw.getCode() != 0)
			return null;
		return new User(w, user);
	}
	public static UserGroup getDefaultUserGroup(Warehouse w) {
		VWRC vw = new VWRC();
		DDDSecurityGroup DDDgroup = new DDDSecurityGroup();
		vw = DDDgroup.retrieveDefault();
		if (vw.getCode() != 0)
			return null;
		return new UserGroup(w, DDDgroup);
	}
	/**
	 * Returns the same placeholder the DDDUser constructor stores when a password is set.
	 */
	public static String initPassword() {
		return new String("1234567890");
	}
	public static String initVPassword() {
		return new String("abcdefghij");
	}
	public boolean isPasswordChanged() {
		return pwdChanged;
	}
	public String getDescription() {
		return desc;
	}
	public String getNotes() {
		return longDesc;
	}
	public String getAdminContact() {
		return adminContact;
	}
	public boolean getLocked() {
		return bLocked;
	}
	public void addSelectedGroups(UserGroup group) {
		selectedGroup.addElement(group);
	}
	public void addToGroup(UserGroup group) {
		addGroup.addElement(group);
	}
	public void delFromGroup(UserGroup group) {
		delGroup.addElement(group);
	}
	public Vector getSelectedGroups() {
		return selectedGroup;
	}
	/**
	 * Matches by directory id, not by reference, so a separately loaded UserGroup for the same
	 * record counts as selected.
	 */
	public boolean isSelectedGroup(UserGroup group) {
		for (int i = 0; i < selectedGroup.size(); i++) {
			VWObject sGroup = (UserGroup) selectedGroup.elementAt(i);
			if (group.getDirID().equals(sGroup.getDirID())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds a User for every listed record and keeps those whose dirID is not in v. A failed
	 * listFirst returns an empty vector, and a null v excludes nothing.
	 */
	public static Vector GetAllUsersExcept(Vector v, Warehouse w) {
		Vector vu = new Vector();
		DDDUser user = new DDDUser();
		User u = null;
		VWRC rc = user.listFirst();
		if (rc.getCode() != 0)
			return vu;
		u = new User(w, user);
		if (!u.isInSet(v))
			vu.addElement(u);
		while (user.listNext().getCode() == 0) {
			u = new User(w, user);
			if (!u.isInSet(v))
				vu.addElement(u);
		}
		return vu;
	}

	public boolean isInSet(Vector v) {
		if (v == null)
			return false;
		User u = null;
		for (int i = 0; i < v.size(); i++) {
			u = (User) v.elementAt(i);
			if (u.getDirID().equals(getDirID()))
				return true;
		}
		return false;
	}

	/**
	 * Fills the slots in detailColumns order: the object, the last update in long date and medium
	 * time format, the user ID and the status. Users without a timestamp, such as those from
	 * getChildrenBy, show an empty string.
	 */
	public void getDisplayData(Object data[]) {
		data[0] = this;
		if (updateDate != null){
		   Date da = updateDate.getTime();
		   data[1] = (DateFormat
				.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM))
				.format(da);
		}
		else 
		   data[1] = "";
		data[2] = userid;
		if (bLocked) {
			data[3] = strRevoked; 
		} else {
			data[3] = strActive;
		}
	}
	public Warehouse getWarehouse() {
		return warehouse;
	}
	// object, last update, user ID, status
	private static NavCatalogColumn detailColumns[] = {
			new NavCatalogColumn(DVWStringPool.get(15),
					NavObject.class, 30),
			new NavCatalogColumn(DVWStringPool.get(457),
					String.class, 30),
			new NavCatalogColumn(DVWStringPool.get(444),
					String.class, 10),
			new NavCatalogColumn(DVWStringPool.get(448),
					String.class, 10)};
	/**
	 * The same static array is shared by every User.
	 */
	public ContainerColumn[] getDetailColumns() {
		return detailColumns;
	}
	public String getNameForInfoArea() {
		return " " + getName().trim();
	}
	public String getFullName() {
		return getNameForInfoArea();
	}
	public java.util.Vector getParentsForObject() {
		Vector v = new Vector();
		v.addElement(getWarehouse());
		return v;
	}
	public java.lang.String[] getRelatedObjectKeys() {
		return null;
	}
	public CommonContext getRelatedObjects(String key, Vector output) {
		return null;
	}
	/** Return the list of user objects */
	public CommonContext getChildren(java.util.Vector output,
			NavFilterCriteria filterCriteria, Retryable shell) {
		// Lists every user in the directory regardless of this object; the filter criteria are not
		// consulted.
		DDDUser user = new DDDUser();
		VWRC vw = user.listFirst();
		if (vw.getCode() == 0) {
			User u = new User(warehouse, user);
			output.addElement(u);
			while ((vw = user.listNext()).getCode() == 0) {
				u = new User(warehouse, user);
				output.addElement(u);
			}
		}
		vw.resetIfEndOfList();
		return vw;
	}
	/**
	 * When custom is 0, admins get Remove, a separator and a default Properties action; a
	 * non-admin gets Properties only on the user whose name matches the logged-on name, and an
	 * empty array otherwise. Any other custom value always gives Properties.
	 */
	public synchronized NavAction[] getPopupActions() {
		Vector v = new Vector();
		ObjectAction a;
		if (custom == 0) {
			if (warehouse.getISAdmin()) {
				v.addElement(new Remove(DVWStringPool
						.get(98)));
				v.addElement(new NavAction());
				a = new UserPropertiesAction(DVWStringPool
						.get(101));
				a.setDefault(true);
				v.addElement(a);
			} else if (warehouse.getUserName().equals(name)) {
				a = new UserPropertiesAction(DVWStringPool
						.get(101));
				a.setDefault(true);
				v.addElement(a);
			}
		} else {
			a = new UserPropertiesAction(DVWStringPool
					.get(101));
			a.setDefault(true);
			v.addElement(a);
		}
		int count = v.size();
		NavAction na[] = new NavAction[count];
		for (int i = 0; i < count; i++) {
			na[i] = (NavAction) v.elementAt(i);
		}
		return na;
	}
	/**
	 * Returns all users; the filter criteria are ignored.
	 */
	public CommonContext findChildren(Vector output, NavFilterCriteria filterCriteria, Retryable shell) {
		return getChildren(output, null, shell);
	}
	public boolean isLeaf() {
		return true;
	}
	/**
	 * Slot 2 holds a scaled icon from the image repository; slots 0 and 1 are loaded from image
	 * files.
	 */
	private static ImageIcon icons[] = new ImageIcon[3];
	static {
		icons[2] = CommonImageRepository.getScaledIcon(18);
		icons[0] = CCEnvironment.loadImageIcon("images/nvtf1.gif");
		icons[1] = CCEnvironment.loadImageIcon("images/nvtf2.gif");
	}
	public ImageIcon[] getDefaultIcons() {
		return icons;
	}
	public String[] getFindObjectTypes() {
		return null;
	}
	public NavCatalogColumn[] getFindColumns(String subFolderName) {
		return null;
	}
	public static NavCatalogColumn[] getBestFindColumns(Object obj) {
		return null;
	}
	private static NavFilterCriteria prevFilterCriteria[] = { null };
	public NavFilterCriteria[] getPrevFilterCriteria() {
		return prevFilterCriteria;
	}
	/**
	 * Destroys the user and notifies the observers on success.
	 */
	public CommonContext remove() {
		// Destroys by directory id; on success it notifies observers and then detaches them all,
		// so this object sends nothing further.
		VWRC vw = DDDUser.destroyId(getDirID(), true);
		if (!vw.hasError()) {
			setChanged();
			notifyObservers("DELETE");
			clearChanged();
			deleteObservers();
		}
		return vw;
	}
	/**
	 * Builds lightweight Users with only name, description, dirID and lock state, so userid and
	 * timestamp stay empty; each still gets the default group from the constructor.
	 */
	public VWRC getChildrenBy(UserGroup group, Vector v) {
		VWRC vw = new VWRC();
		DDDUser user = new DDDUser();
		vw = user.listFirstBySecurityGroup((DDDSecurityGroup) group
				.getDDDObject());
		if (vw.getCode() == 0) {
			User u = new User(warehouse, user.getName());
			u.setDescription(user.getShortDescription());
			u.setDirID(user.getDIRId());
			u.setLocked(user.isLocked());
			v.addElement(u);
			while ((user.listNext()).getCode() == 0) {
				u = new User(warehouse, user.getName());
				u.setDescription(user.getShortDescription());
				u.setDirID(user.getDIRId());
				u.setLocked(user.isLocked());
				v.addElement(u);
			}
		}
		vw.resetIfEndOfList();
		return vw;
	}

	/**
	 * A null stamp clears the date, which getDisplayData then shows as an empty string.
	 */
	public void setModifiedTimestamp(DDDTimeStamp stamp) {
		if (stamp != null)
		   updateDate = stamp.toGregorianCalendar();
		else
		   updateDate = null;
	}
}
