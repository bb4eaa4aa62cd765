/*
 * Acts as a navigator tree node that knows only its name, icon, server, database and a target
 * class name, and builds the real tree object from that class name when it is first needed.
 * Children, and icons once that object exists, come from the real object. Popup actions come from
 * a factory class whose name is the class name plus a fixed suffix; the factory is created once
 * and cached.
 */
package calbefen;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;
import common.Retryable;

import java.lang.reflect.Constructor;
import java.util.Observable;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavTreeObject;
import navigator.ObjectCollection;
import navigator.PluginRepository;

public class ObjectFolder extends Observable implements NavObject,
		NavTreeObject, ObjectDataInterface {
	/**
	 * All folders share one detail column, "Name", whose cell getDisplayData and getData fill with
	 * the folder itself.
	 */
	private static ContainerColumn[] detailColumns = new NavCatalogColumn[] { new NavCatalogColumn(
			"Name", NavObject.class) };
	/**
	 * Real tree object; stays null until getObject succeeds.
	 */
	private NavTreeObject obj;
	/**
	 * Set through setParentTreeObject; getFullName needs it to be non-null.
	 */
	private NavTreeObject navTreeParentObject;
	private String classname;
	private String name;
	private Object database;
	private Object server;
	private boolean leafObject;
	/**
	 * Mode passed to the factory's makeActions; it is 0 unless the seven-argument constructor is
	 * used.
	 */
	private int custom = 0;
	private ImageIcon icon;
	private NavActionFactory actionsFactory;

	public ObjectFolder(String aname, ImageIcon icon, String cname,
			Object server, Object db, boolean bLeaf, int mode) {
		name = aname;
		classname = cname;
		this.server = server;
		database = db;
		leafObject = bLeaf;
		custom = mode;
		this.icon = icon;
	}

	public ObjectFolder(String aname, ImageIcon icon, String cname,
			Object server, Object db, boolean bLeaf) {
		this(aname, icon, cname, server, db, bLeaf, 0);
	}

	public Object getServer() {
		return server;
	}

	/**
	 * Returns the same object as getServer.
	 */
	public Object getSystem() {
		return server;
	}

	public Object getDatabase() {
		return database;
	}

	public int getCustom() {
		return custom;
	}

	public NavFilterCriteria getPrefilterCriteria() {
		return null;
	}

	public void setPrefilterCriteria(NavFilterCriteria crit) {
	}

	public String getName() {
		return name;
	}

	public void setName(String aname) {
		name = aname;
	}

	/**
	 * For example, class name "calbefen.Table" gives "calbefen.TableAbstractActions".
	 */
	public String getMenuClassName() {
		return classname + "AbstractActions";
	}

	public String getClassName() {
		return classname;
	}

	public NavAction[] getPopupActions() {
		// The factory is loaded only once; if loading fails, the exception is dropped, the field
		// stays null and the next call tries again.
		if (actionsFactory == null) {
			try {
				actionsFactory = (NavActionFactory) Class.forName(
						getMenuClassName()).newInstance();
			} catch (Exception e) {
			}
		}
		if (actionsFactory != null) {
			// Actions are rebuilt on every call from the cached factory using this folder's mode,
			// then passed to the plugin repository together with this folder.
			NavAction[] actions = actionsFactory.makeActions(custom);
			return PluginRepository.updateActions(actions, this);
		}
		// No factory class could be loaded, so there are no actions.
		return null;
	}

	public synchronized ObjectCollection getChildren(NavFilterCriteria crit,
			Retryable ret, boolean isVisible) {
		// Delegating here builds the real object on first use.
		return getObject().getChildren(crit, ret, isVisible);
	}

	public ObjectCollection getChildren(NavFilterCriteria crit, Retryable ret) {
		return getObject().getChildren(crit, ret);
	}

	public boolean isLeaf() {
		return leafObject;
	}

	public boolean isPrefilterCandidate() {
		return true;
	}

	public void getDisplayData(Object[] ovals) {
		// Slot 0 receives the folder itself, matching the single column, so the array needs at
		// least one element.
		ovals[0] = this;
	}

	public void getData(Object[] ovals, Object datasetmetadata) {
		ovals[0] = this;
	}

	public void setData(Object o, int i) {
	}

	public ContainerColumn[] getColumns(Object src) {
		return detailColumns;
	}

	public ImageIcon loadImageIcon(String filename, String description) {
		return new ImageIcon(filename, description);
	}

	public NavTreeObject getObject() {
		// On any reflection failure the stack trace is printed and null is returned, and obj stays
		// null so a later call tries again.
		try {
			if (obj == null) {
				// lazily create the real tree object, handing this folder to its constructor
				System.err.println("classname = " + classname);
				Class cl = Class.forName(classname);
				Constructor c = cl
						.getConstructor(new Class[] { Class
								.forName("calbefen.ObjectFolder") });
				// The target class must have a public constructor that takes exactly one
				// ObjectFolder.
				obj = (NavTreeObject) c.newInstance(new Object[] { this });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}

	public Icon getIcon(int node) {
		// Before the real object exists, node 0 gets the stored icon without forcing creation,
		// while any other node builds the real object.
		if (obj == null && node == 0) {
			return icon;
		}
		return getObject().getIcon(node);
	}

	public Icon getIcon() {
		// Keeps returning the stored icon until some other call has built the real object.
		if (obj == null) {
			return icon;
		}
		return getObject().getIcon();
	}

	public ObjectAction[] getActions() {
		return getPopupActions();
	}

	public Object getScope() {
		return null;
	}

	public String getFullName() {
		// Joins the parent's full name and this name with a hyphen, so parent "A" and name "B"
		// give "A-B".
		return navTreeParentObject.getFullName() + "-" + name;
	}

	public NavTreeObject getParentTreeObject() {
		return navTreeParentObject;
	}

	public void setParentTreeObject(NavTreeObject parent) {
		navTreeParentObject = parent;
	}
}
