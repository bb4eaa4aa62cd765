package zallatec;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.ImageRepository;
import common.ObjectAction;
import common.ObjectDataInterface;
import common.Remove;
import common.RemoveInterface;
import common.Retryable;

import elmeria.VWRC;

import eltevo.DDDApp;
import eltevo.DDDGetDBInfo;
import eltevo.DDDInformationResource;
import eltevo.DDDInstallTransformer;
import eltevo.DDDSecurityGroup;

import java.lang.reflect.Constructor;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.FilterInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavTrace;
import navigator.ObjectCollection;
import navigator.ShowRelatedInterface;

/**
 * A warehouse target information resource.
 */
public class Target  extends InfoResource implements RemoveInterface, ShowRelatedInterface, 
	LocateInterfaceVW, DVWStringPoolValues   {

	// Cached class objects, loaded on first use.
	static Class navObjectClass;
	static Class stringClass;
	static Class warehouseClass;

	/**
	 * Column order must match the indexes filled in getDisplayData, 0 to 5. Column 0 holds the
	 * object itself and the rest hold strings. Widths are 30, 10, 10, 10, 15 and 70.
	 */
	private static navigator.NavCatalogColumn[] detailColumns = {
		new navigator.NavCatalogColumn(DVWStringPool.get(902), (navObjectClass!=null ? navObjectClass : (navObjectClass=loadClass("navigator.NavObject"))), 30),
		new navigator.NavCatalogColumn(DVWStringPool.get(890), (stringClass!=null ? stringClass : (stringClass=loadClass("java.lang.String"))), 10),
		new navigator.NavCatalogColumn(DVW1StringPool.get(105),(stringClass!=null ? stringClass : (stringClass=loadClass("java.lang.String"))), 10 ),
		new navigator.NavCatalogColumn(DVW1StringPool.get(106),(stringClass!=null ? stringClass : (stringClass=loadClass("java.lang.String"))), 10),
		new navigator.NavCatalogColumn(DVW1StringPool.get(108),(stringClass!=null ? stringClass : (stringClass=loadClass("java.lang.String"))), 15),
		new navigator.NavCatalogColumn(DVWStringPool.get(906), (stringClass!=null ? stringClass : (stringClass=loadClass("java.lang.String"))), 70)
	};

   /**
    * This single slot is static and therefore shared by every Target.
    */
   private static NavFilterCriteria[] prevFilterCriteria = new NavFilterCriteria[1];

   /**
    * Index 0 is the open folder, 1 the closed folder and 2 the target icon. The same static array
    * is returned to every caller.
    */
   private static ImageIcon[] icons = new ImageIcon[3];
   static {
	   icons[2] = ImageRepository.getScaledIcon(323); // Target icon
	   icons[0] = CCEnvironment.loadImageIcon("images/nvtf1.gif"); // open folder
	   icons[1] = CCEnvironment.loadImageIcon("images/nvtf2.gif"); // closed folder
   }

   // Tells whether transformers are registered for this target.
   private boolean transRegistered = false;
   /**
    * Each old* field holds the value read from the IR. updateTransformers compares it with the
    * current value to decide which commands to send.
    */
   private boolean oldTransRegistered = false;

   // Tells whether target is registered for "fenced" transformers.
   private boolean transRegisteredAsFenced = false;
   private boolean oldTransRegisteredAsFenced = false;

   // Tells whether transformers are enabled.
   private boolean transEnabled = false;
   private boolean oldTransEnabled = false;

   // Set true if there are any other targets with registered transformers.
   private boolean otherTgtsRegistered = false;

   /* Tells whether other registered targets are registered using the FENCED option. 
      (valid only when otherTgtsRegistered is true) */
   private boolean otherTgtsRegAsFenced = false;

   /**
    * Constructs a Target object and initializes related fields.
    */
   public Target(Warehouse w, String name) {
   	super(name);
   	warehouse = w;
   	// This is 6, the number of slots getDisplayData fills.
   	numberOfColumns = detailColumns.length;
   	isContainer = false;
	setCustomIcon(VWObject.getIconUnscaled("zallatec/wc8.gif"), 3); //NO_I18N
   }

   public Target(Warehouse w, DDDInformationResource ir) {
   	this(w, ir.getName());
   	getIRFields(ir);
   }

   public Target() {
   	super("");
   	numberOfColumns = detailColumns.length;
   	isContainer = false;
	setCustomIcon(VWObject.getIconUnscaled("zallatec/wc8.gif"), 3); //NO_I18N
   }

   /**
    * Transformers registered for this target.
    * @param b true if transformers are registered.
    */
   public void setTransRegistered(boolean b) {
      transRegistered = b;
   }

   /**
    * Gets transformers registered for this target.
    * @return true if transformers are registered.
    */
   public boolean getTransRegistered() {
      return transRegistered;
   }

   /**
    * Transformers registered as fenced.
    * @param b true if registered as fenced, false if unfenced.
    */
   public void setTransFenced(boolean b) {
      transRegisteredAsFenced = b;
   }

   /**
    * Gets transformers registered as fenced.
    * @return true if transformers are registered as fenced.
    */
   public boolean getTransFenced() {
      return transRegisteredAsFenced;
   }

   /**
    * Transformers enabled.
    * @param b true if enabled.
    */
   public void setTransEnabled(boolean b) {
      transEnabled = b;
   }

   /**
    * Gets transformers enabled.
    * @return true if transformers enabled.
    */
   public boolean getTransEnabled() {
      return transEnabled;
   }

   /**
    * Other registered targets exist.
    * @param b true if others are registered.
    */
   public void setOtherTgtsRegistered(boolean b) {
      otherTgtsRegistered = b;
   }

   /**
    * Other registered targets as fenced.
    * @param b true if other registered targets are registered as fenced.
    */
   public void setOtherTgtsRegAsFenced(boolean b) {
      otherTgtsRegAsFenced = b;
   }

	public boolean isLeaf() {
		return false;
	}

	/**
	 * Gets a list of pop up menu actions.
	 * @return an array of pop up menu actions.
	 */
	public synchronized NavAction[] getPopupActions() {

		// Create a vector, then convert to array when finished adding to it.

		java.util.Vector v = new java.util.Vector();
		// Subtypes 70, 71 and 72 get no change ID/password action.
		int subType = DDDInformationResource.sdbTypeFromString(dbSubType);

		// Only custom == 0 gets the full menu. Otherwise just Properties is offered, and only with
		// userAccess.
		if (custom == 0) {
			if (userAccess) {
				v.addElement(new Remove(DVWStringPool.get(98)));
				// The no-argument NavAction entries sit between groups of actions.
				v.addElement(new navigator.NavAction());
			}
			v.addElement(new zallatec.LocateVW(DVWStringPool.get(100)));

			if (userAccess && subType != 70 && subType != 71 && subType != 72) {
				v.addElement(new navigator.NavAction());
				v.addElement(new zallatec.ChangeIDPasswordAction(DVWStringPool.get(109)));
			}

			v.addElement(new navigator.NavAction());
			v.addElement(new zallatec.ShowRelatedVW(DVWStringPool.get(93)));

			if (userAccess) {
				// Properties is the default action only when userAccess is set. Without it the
				// menu has no default and may be empty.
				ObjectAction action = new zallatec.TargetPropertiesAction(DVWStringPool.get(101));
				action.setDefault(true);
		
				v.addElement(action);
			}

		} else {
			if (userAccess) {
				ObjectAction action = new zallatec.TargetPropertiesAction(DVWStringPool.get(101));
				action.setDefault(true);
		
				v.addElement(action);
			}
		}


		int size = v.size();

		NavAction[] actions = new NavAction[size];

		for (int i=0; i<size; i++)
			actions[i] = (NavAction) v.elementAt(i);

		return actions;
	}

	/**
	 * Gets specific warehouse target children.
	 * @param v Vector, the element vector to be populated.
	 * @param nfc NavFilterCriteria, ignored (for interface conformity)
	 * @param control Retryable, ignored (for interface conformity)
	 */
	public CommonContext getChildren( Vector v, NavFilterCriteria nfc, Retryable control) {

		CommonTrace trace = CommonTrace.create(this, " getChildren ");  // NO_I18N

		VWRC rc = new VWRC();

		// If container, return list of all targets in this warehouse.
		if (isContainer) {

			// Cached children are copied as they are. Otherwise targets are listed fresh on every
			// call and are not stored.
			if (children != null) {
				for (int i=0; i<children.size(); i++) {
					v.addElement(children.elementAt(i));					
				}
			}
			else {

				// Get any targets defined in this warehouse.
				DDDInformationResource targetCurrent = new DDDInformationResource();
				// The same targetCurrent is refilled by each list call. Each Target reads the
				// current entry in its constructor, so it must be built before the next
				// listNextWarehouse.
				rc = targetCurrent.listFirstWarehouse();

				if (rc.getCode() == 0) {
					v.addElement(new Target(warehouse, targetCurrent));
					// The loop always ends on a nonzero code, so rc must pass through
					// resetIfEndOfList before it is returned.
					while ((rc = targetCurrent.listNextWarehouse()).getCode() == 0) {
						v.addElement(new Target(warehouse, targetCurrent));
					}
				}
				else {
					CommonTrace.write(trace,  "DDDInformationResource.ListFirst, ret = " + rc.getCode()); //NO_I18N
				}
			}
		}
		else { // return list of children (Tables, files, etc.)
			DDDInformationResource targetR = new DDDInformationResource();

			// userid and password are refreshed from the stored resource every time children are
			// listed.
			rc = targetR.retrieveId(dirID);

			// Get authentication data.
			userid = targetR.getUserId();
			password = targetR.getPassword();
        		
			if (grandChildren != null) {
				for (int j=0; j<grandChildren.size(); j++) {
					// grandChildren holds vectors, and their elements are flattened into v in
					// order.
					Vector vChild = (Vector) grandChildren.elementAt(j);
					for (int i=0; i<vChild.size(); i++) {
						v.addElement(vChild.elementAt(i));
					}
				}
			}			
			else if (DDDInformationResource.sdbTypeFromString(dbSubType) == 70) { // GLX data source - get folders

				ObjectCollection_VW ocChild = new ObjectCollection_VW(DVWStringPool.get(64), getWarehouse(), "zallatec.File", true); //NO_I18N
				ocChild.setParentObject(this);
				v.addElement(ocChild);		
			}
			else { // non-GLX data source - get folders (schemas)
					
				ObjectCollection_VW ocChild = new ObjectCollection_VW(DVWStringPool.get(62), getWarehouse(), "zallatec.Table", true); //NO_I18N
				ocChild.setParentObject(this);
				v.addElement(ocChild);		
			}
		}

		// Without this reset, a container listing that ran to its end would return the end-of-list
		// code as its result.
		rc.resetIfEndOfList();

		CommonTrace.exit(trace, rc.getCode());

		return rc;
	}

	/**
	 * Gets list of targets for a given group.
	 * @param g Group, group whose targets are to be retrieved
	 * @param v Vector, vector to be populated with targets
	 */
	public 	VWRC getChildrenBy(UserGroup g, Vector v) {

		CommonTrace trace = CommonTrace.create(this, " getChildrenBy "); // NO_I18N

		DDDInformationResource targetCurrent = new DDDInformationResource();

		// listNext, not listNextWarehouse, continues a listFirstTargetSG listing.
		VWRC rc = targetCurrent.listFirstTargetSG((DDDSecurityGroup) g.getDDDObject());

		if (rc.getCode() == 0) {
			v.addElement(new Target(warehouse, targetCurrent));
			while ((rc = targetCurrent.listNext()).getCode() == 0) {
				v.addElement(new Target(warehouse, targetCurrent));
			}
		}
		else {
			CommonTrace.write(trace, "DDDInformationResource.listFirstTargetSG returns rc = " + rc.getCode()); // NO_I18N
		}

		CommonTrace.exit(trace, rc.getCode());		
		return rc;
	}

	/**
	 * Static version of getChildren.
	 * @param except Vector, vector of children to not get
	 * @return Vector, vector of Target objects
	 */
	static public Vector getChildren(Vector except, Warehouse w) {

		NavTrace trace = new NavTrace("Target", "getChildren(Vector exceptElements, Warehouse w)"); // NO_I18N
		Vector v = new Vector();
		// A null except means no filtering.
		boolean hasExcept = (except!=null);
		DDDInformationResource targetCurrent = new DDDInformationResource();

		// List contents and put into vector
		VWRC ret = targetCurrent.listFirstWarehouse();
		if (ret.getCode() == 0) {
			trace.write("dddTarget = " + targetCurrent.getName());
			Target target = new Target(w, targetCurrent);
			if (hasExcept) {
				if (!CMDefVW.contains(except, target)) v.addElement(target);
			}
			else
				v.addElement(target);

			while ((ret = targetCurrent.listNextWarehouse()).getCode() == 0) {
				trace.write("dddTarget = " + targetCurrent.getName());
				target = new Target(w,targetCurrent);
				if (hasExcept) {
					if (!CMDefVW.contains(except, target)) v.addElement(target);
				}
				else
					v.addElement(target);
			}
		}
		else
			trace.write("dddTarget.listFirstWarehouse(), return = " + ret);

		trace.x();

		return v;
	}

	/**
	 * Find children of this object.
	 * @param v Vector, the vector to be populated.
	 */
	public CommonContext findChildren(Vector v, NavFilterCriteria nfc, Retryable control) {
		// The filter criteria are not passed on.
		return getChildren(v,null,control);
	}

	/**
	 * Targets have no members; does nothing.
	 */
	public void getMembers(Vector v, NavFilterCriteria nfc) {

	}

	/**
	 * Required for DataObjects
	 * @param displayData object, array to be put in order
	 */
	public void getDisplayData(Object[] displayData) {
		// Indexes follow detailColumns, so displayData needs at least 6 slots.
		displayData[0] = this;
		displayData[1] = dbName;
		displayData[2] = dbType;
		displayData[3] = dbSubType;
		displayData[4] = contact;
		displayData[5] = removeCRLF(shortDesc);
	}

	/**
	 * Required for DataObjects
	 * @return detailColumns the column headings
	 */
	public ContainerColumn[] getDetailColumns() {
		return detailColumns;
	}

	/**
	 * Gets the icons used in the Navigator tree.
	 * @return icons used in Navigator tree.
	 */
	public ImageIcon[] getDefaultIcons() {
		return icons;
	}

	public String getNameForInfoArea() {
		// A leading space is added and the name is trimmed.
		return new StringBuffer(" ").append(name.trim()).toString();
	}

	public navigator.NavFilterCriteria[] getPrevFilterCriteria() {
		return prevFilterCriteria;
	}

	public static NavCatalogColumn[] getBestFindColumns(Object parentObjects) {

		NavCatalogColumn[] columns = null;

		System.out.println("Target: Code removed getBestFindColumns");

		return columns;
	}

	/**
	*  Creates a target object in the DDD layer
	*/
	public 	VWRC create(boolean firstTime) {

		CommonTrace trace = CommonTrace.create(this, " create ");  // NO_I18N

		DDDInformationResource ir = new DDDInformationResource();

		// This must be set before setIRFields copies the fields.
		ir.setisWarehouse(true);		//we are working with a target(warehouse).

		VWRC rc = setIRFields(ir);

		if (rc.getCode() == 0) {

			/* so we can remove it if the need arises */
			boolean needToDestroyId = false;

			rc = ir.create(true);

			if (rc.getCode() == 0) {

				// From here on, a failing step destroys the new ID, subject to the -1 rule below.
				needToDestroyId = true;

				dirID = ir.getDIRId();				
				dddObject = getDDDObject();

				// if Real Name was not changed, use target name
				if (realName.equals(""))
					realName = name;

				// update relationships to agent sites

				rc = updateAgentSites(ir);

				// Update relationships to security groups

				if (rc.getCode() == 0)
					rc = updateSecurityGroups(ir);

				if (rc.getCode() == 0)
					rc = updateDataResources();

				if (rc.getCode() == 0) {
					resetTransientVectors();

					int dbType = ir.getDbType();
					int subDbType = ir.getSubdbType();

					// && binds tighter than ||, so this reads (firstTime && subDbType == 3) ||
					// !firstTime. On first creation only subtype 3 fetches database info; on later
					// calls every subtype does, except dbType 70.
					if (dbType != 70 &&
						(firstTime && subDbType == 3 || !firstTime) ) {

						// Get database definition information for the target.
						DDDGetDBInfo infoCurrent = new DDDGetDBInfo(name);
						rc = DDDApp.getApp().doCommand(infoCurrent);
					
						if (rc.getCode() != 0) {
							CommonTrace.write(trace,  " DDDGetDBInfo returns rc = " + rc.getCode()); //NO_I18N
						}
						else {
							// Retrieve these so we can get newly defined attribute values.
							ir.retrieveId(dirID);
							defaultDelimiter = ir.getDefaultDelimiter();

							// This tests the dbSubType string field, not the local subDbType. An
							// empty stored delimiter becomes a single quote for subtype 3 and a
							// double quote for any other subtype.
							if (DDDInformationResource.sdbTypeFromString(dbSubType) == 3) {
								if (defaultDelimiter.equals("")) {
									defaultDelimiter = "'";
								}
							    dbVersion = ir.getDBVersion();
								
								subSysName = ir.getDBMSServerName();
							}
							else if (defaultDelimiter.equals(""))
								defaultDelimiter = "\"";
						}
					}
				}

				// Update transformers only when not creating for the first time
				if (rc.getCode() == 0 &&
					!firstTime) {
					// Transformer registration is never applied on the first creation.
					rc = updateTransformers(ir);
				}
			}
			else {
				CommonTrace.write(trace,  " DDDInformationResource.create returns rc = " + rc.getCode()); //NO_I18N
			}

			// If the ID was created but a later step failed with an error other than -1, destroy the ID
			int rcCode = rc.getCode();


			if (needToDestroyId) {

				// A -1 code skips the rollback even after the ID was created. updateTransformers
				// turns every failure into -1, so a failed transformer step leaves the new ID in
				// place, while a failed agent-site, security-group or data-resource update
				// destroys it.
				if (rcCode != 0 && rcCode != -1) { 

					/* destroy the ID before getting out */
					DDDInformationResource.destroyID(dirID, true);
				}
			}
		}

	 	CommonTrace.exit(trace, rc.getCode());

		return rc;
	}

	/**
	* Updates a target data object in the DVW layer, and in the DDD layer when necessary.
 	*
 	* @return VWRC Return code object.
	*/
	public VWRC update() {

		// Update IR fields.
		VWRC rc = super.update();

		// Update transformer information on IR.
		if (rc.getCode() == 0) {
			// Transformers are only updated after the inherited IR update succeeds.
			rc = updateTransformers((DDDInformationResource) getDDDObject());
		}

		// Other IR updating happens in super.update
		return rc;
	}

	/**
	 * Updates transformer registration and enablement for this target.
	 * @param ir DDDInformationResource, the IR data object.
	 * @return VWRC return code object.
	 */
	private VWRC updateTransformers(DDDInformationResource ir) {

		CommonTrace trace = CommonTrace.create(this, " updateTransformers "); // NO_I18N

		VWRC rc = new VWRC();

		// Check for change in "registered" or "unregistered".
		if (transRegistered != oldTransRegistered) {

			// Register or unregister transformers.
			if (transRegistered) {

				// Install fenced transformers unless other targets already have them fenced.
				if (transRegisteredAsFenced) {
					// Fenced transformers (command type 2) are installed unless other targets are
					// already registered as fenced. In that case no command is sent and the IR
					// registration flags are left as they were.
					if (otherTgtsRegistered == false || 
						(otherTgtsRegistered == true &&
						 otherTgtsRegAsFenced == false)) {
						// Install fenced transformers.
						DDDInstallTransformer tfc = new DDDInstallTransformer(name, (byte) 2);
						rc = DDDApp.getApp().doCommand(tfc);

						// Record in IR if no error occurred.
						if (rc.getCode() == 0) {
							rc = ir.makeTransRegistered();

							if (rc.getCode() == 0) {
								rc = ir.makeTransFenced();
							}
						}
						else {
							// Install failures return at once as -1 and skip the enable/disable
							// step below.
							CommonTrace.exit(trace, " Target updateTransformers returns rc = " + rc.getCode()); //NO_I18N
							rc.setCode(-1);
							return rc;
						}
					}
				}
				else {
					// This mirrors the fenced branch for unfenced transformers (command type 3).
					// Nothing is sent when other targets are already registered as unfenced.
					if (otherTgtsRegistered == false ||
						(otherTgtsRegistered && 
						 otherTgtsRegAsFenced == true)) {
						// Install unfenced transformers.
						DDDInstallTransformer tfc = new DDDInstallTransformer(name, (byte) 3);
						rc = DDDApp.getApp().doCommand(tfc);

						if (rc.getCode() == 0) {
							rc = ir.makeTransRegistered();

							if (rc.getCode() == 0) {
								rc = ir.makeTransUnfenced();
							}
						}
						else {
							rc.getException();
							rc.getErrorMessages();
							rc.getSystemMessage();
							CommonTrace.exit(trace, " Target updateTransformers returns rc = " + rc.getCode()); //NO_I18N
							rc.setCode(-1);
							return rc;
						}
					}
				}
			}
			else {
				// Deregister transformers.
				DDDInstallTransformer tfc = new DDDInstallTransformer(name, (byte) 1);
				rc = DDDApp.getApp().doCommand(tfc);

				// Record in IR if no error occurred.
				if (rc.getCode() == 0) {
					rc = ir.makeTransUnregistered();
				}
				else {
					rc.setCode(-1);
					return rc;
				}
			}
		}
		else {
			// Registered has not changed, but perhaps fenced did...
			if (transRegisteredAsFenced != oldTransRegisteredAsFenced) {
				// Only the fenced setting changed: reinstall with type 2 (fenced) or 3 (unfenced)
				// and update just the fenced flag. The registered flag is not touched.
				byte type = 2;
				if (!transRegisteredAsFenced)
					type = 3;

				DDDInstallTransformer tfc = new DDDInstallTransformer(name, type);
				rc = DDDApp.getApp().doCommand(tfc);

				if (rc.getCode() != 0) {
					rc.getException();
					rc.getErrorMessages();
					rc.getSystemMessage();
					CommonTrace.exit(trace, " Target updateTransformers returns rc = " + rc.getCode()); //NO_I18N
					rc.setCode(-1);
					return rc;
				}

				// Now update DDD.
				if (transRegisteredAsFenced) {
					rc = ir.makeTransFenced();
				}
				else {
					rc = ir.makeTransUnfenced();
				}				
			}
		}

		// Check for change in enabled/disabled.
		if (oldTransEnabled != transEnabled) {
			// Enabling is only requested when this IR is registered or another target is.
			// Otherwise the change to transEnabled is dropped and rc keeps the result of the
			// registration step.
			if (transEnabled &&
				(ir.isTransRegistered() ||
				otherTgtsRegistered)) {
				 rc = ir.enableTransformers();
			}
			else if (!transEnabled) {
				rc = ir.disableTransformers();
			}
		}

		// Any nonzero code is normalized to -1, which create() treats as "keep the created ID".
		if (rc.getCode() != 0) {
			CommonTrace.write(trace, " UpdateTransformers return rc = " + rc.getCode()); //NO_I18N
			rc.setCode(-1);
		}

	 	CommonTrace.exit(trace, rc.getCode());
		return rc;
	}

    /*
     * Updates data resource security groups.   
     *
     * @param ir DDDInformationResource, the IR data object for this infoResource.
     * @return VWRC return code object
     */
    protected VWRC updateSecurityGroups(DDDInformationResource ir) {    	

		CommonTrace trace = CommonTrace.create(this, " updateSecurityGroups "); // NO_I18N

		VWRC rc = new VWRC();

		// Find and add in group(s) in addVector
		DDDSecurityGroup group = new DDDSecurityGroup();

		if (addSecGroups != null) {
			// Each loop stops at its first failure. Deletions run only when every
			// add succeeded.
			for (int i=0; i<addSecGroups.size() && rc.getCode() == 0; i++) {
			    rc = group.retrieve(
					((UserGroup) addSecGroups.elementAt(i)).getName());
				if (rc.getCode() == 0) {
					rc = ir.addTargetSecurityGroup(group);
				}
			}
		}

		// Find and remove group(s) from deleteVector
		// Only remove if add was successful
		if (rc.getCode() == 0) {
			if (delSecGroups != null) {
				for (int i=0; i<delSecGroups.size() && rc.getCode() == 0; i++) {
					rc = group.retrieve(
						((UserGroup) delSecGroups.elementAt(i)).getName());
					if (rc.getCode() == 0)
						rc = ir.removeTargetSecurityGroup(group);
				}
			}
		}

		// Even though target itself can't be selectively allowed/denied access,
		// must maintain database info in case user changes warehouse admin.
		if (!warehouse.getISAdmin()) {
			userAccess = true;
		}
		else {
			boolean[] access = new boolean[1];	// inout application parm

			ir.checkUserAccess(access);
			userAccess = access[0];
			CommonTrace.write(trace, " saved user access - " + userAccess); //NO_I18N
		}

	 	CommonTrace.exit(trace, rc.getCode());		
		return rc;
    }

	/**
	 * Gets the security groups that have access to this target.
	 * @return Vector selSecurityGroups
	 */
	public Vector getSelSecurityGroups() {

		CommonTrace trace = CommonTrace.create(this, " getSelSecurityGroups "); //NO_I18N

		// The list is built once and cached. A new object, or one whose listing found nothing,
		// returns null.
		if (!isNewObject() && (selSecGroups == null)) {

			DDDSecurityGroup group = new DDDSecurityGroup();
			VWRC rc = group.listFirstAccess((DDDInformationResource) getDDDObject());

			if (rc.getCode() == 0) {
				UserGroup ug = new UserGroup(warehouse, group);
				selSecGroups = new Vector();
				selSecGroups.addElement(ug);

				
				while ((rc = group.listNext()).getCode() == 0) {
					ug = new UserGroup(warehouse, group);
					selSecGroups.addElement(ug);
				}
			}

			// Once a listing succeeds, its loop always ends with a nonzero code and lands here.
			// Every code except 3142 is traced.
			if (rc.getCode() != 0) {
				rc.getException();
				rc.getErrorMessages();
				rc.getSystemMessage();
				if (rc.getCode() != 3142)
					CommonTrace.write(trace,  " InfoResource.getSelSecurityGroups returns rc = " + rc.getCode()); //NO_I18N
			}
		}

	 	CommonTrace.exit(trace, selSecGroups);
		return selSecGroups;
	}

    public CommonContext remove() {

        VWRC rc = new VWRC();

	    DDDInformationResource dddi = (DDDInformationResource) getDDDObject();

		boolean doRemove = false;

		// Disallow remove if Table or File objects are defined.
		if (DDDInformationResource.sdbTypeFromString(
				dbSubType) == 70) { //GLX File

			Vector vMarkedAsContainer = new Vector ();

			// A dummy container under this target lists the files defined here. Any file found
			// blocks removal, and the message names each one.
			File fileDummy = new File (warehouse,"dummy");
			fileDummy.setParentObject(this);
			fileDummy.isContainer = true; // so getChildren will return file objects.

			fileDummy.getChildren(vMarkedAsContainer,null);

			if (vMarkedAsContainer.size() == 0) {
				doRemove = true;
			}
			else {
				Vector messageToDisplay = new Vector();
				String blankLine = "";

				//Put out message to indicate the selection cannot be removed
				Object[] args = {getName()};
				messageToDisplay.addElement(MessageFormat.format(DVWStringPool.get(1761), args));
				messageToDisplay.addElement(blankLine);
				messageToDisplay.addElement(MessageFormat.format(DVWStringPool.get(1764), args));
				for (int i=0; i<vMarkedAsContainer.size(); i++) {
					messageToDisplay.addElement(((File)vMarkedAsContainer.elementAt(i)).getName());
				}
				messageToDisplay.addElement(blankLine);
				messageToDisplay.addElement(MessageFormat.format(DVWStringPool.get(1766), args));

				// The message travels back in rc. Nothing is destroyed when removal is blocked.
				rc.setMessageText(messageToDisplay);
			} // else
		} //if it is Glx file type
		else { //Non-glx file type
			Vector vMarkedAsContainer = new Vector ();

			// The same check as the file branch, but for tables. Each blocking table is listed as
			// schema.name.
			Table tableDummy = new Table (warehouse,"dummy");
			tableDummy.setParentObject(this);
			tableDummy.isContainer = true; // so getChildren will return table objects.

			tableDummy.getChildren(vMarkedAsContainer,null);

			if (vMarkedAsContainer.size() == 0) {
				doRemove = true;
			}
			else {
				Vector messageToDisplay = new Vector();
				String blankLine = "";

				//Put out message to indicate the selection cannot be removed
				Object[] args = {getName()};
				messageToDisplay.addElement(MessageFormat.format(DVWStringPool.get(1761), args));
				messageToDisplay.addElement(blankLine);
				messageToDisplay.addElement(MessageFormat.format(DVWStringPool.get(1762), args));
				for (int i=0; i<vMarkedAsContainer.size(); i++) {
					messageToDisplay.addElement(((Table)vMarkedAsContainer.elementAt(i)).getSchema()+"."+
					((Table)vMarkedAsContainer.elementAt(i)).getName());
				}
				messageToDisplay.addElement(blankLine);
				messageToDisplay.addElement(MessageFormat.format(DVWStringPool.get(1770), args));

				rc.setMessageText(messageToDisplay);
			} // else
		} //Non-Glx file type


	
	 if (doRemove) {
		  DDDInformationResource.destroyID(dirID,true);
	
		 // notifyObservers must come before deleteObservers, or no observer would receive DELETE.
		 setChanged();
		 notifyObservers("DELETE");  // NO_I18N
		 clearChanged();
		 deleteObservers();
	 }
	 return rc;
    }

	public String[] getRelatedObjectTypes() {
		// Entries pair by index with getRelatedObjectKeys. Step appears twice because keys 672 and
		// 673 select target steps and source steps.
		return new String[]{"zallatec.Subject", "zallatec.Process", "zallatec.Step", "zallatec.Step"};	// NO_I18N
	}

	/**
  	 * Gets the relationship descriptions used by Show Related.
	 */
	public String[] getRelatedObjectKeys() {

		return new String[] {
			DVWStringPool.get(674),
			DVWStringPool.get(675),
			DVWStringPool.get(672),
			DVWStringPool.get(673)
		};
	}

	/**
	 * Gets the objects related to this target by the given relationship.
	 */
	public ObjectCollection getRelatedObjects(String relation, String relatedText, Retryable control) {

		CommonTrace trace = CommonTrace.create(this, " getRelatedObjects "); // NO_I18N
		try {
	
			// The related type is instantiated through its public (Warehouse, String) constructor
			// with an empty name, only to call its query method. Any exception yields null.
			Class cls = Class.forName(relatedText);
			Class[] formalParms = new Class[2];
	        formalParms[0] = warehouseClass!=null ? warehouseClass : (warehouseClass=loadClass("zallatec.Warehouse"));
			formalParms[1] = Class.forName("java.lang.String");
		    Constructor ctor = cls.getConstructor(formalParms);
			Object[] actualParms = new Object[2];
			actualParms[0] = getWarehouse();
			actualParms[1] = "";
			CommonTrace.write(trace, " key = " + relation);
			CommonTrace.write(trace, " relatedType = " + relatedText);
			VWObject vwo = (VWObject) ctor.newInstance(actualParms);

			if (relation.equals(DVWStringPool.get(674))) {
				CommonTrace.exit(trace, ((Subject) vwo).getSubjectsForIR(this));
				return ((Subject) vwo).getSubjectsForIR(this);
			}
			else if (relation.equals(DVWStringPool.get(675))) {
				CommonTrace.exit(trace, ((Process) vwo).getProcessesForIR(this));
				return ((Process) vwo).getProcessesForIR(this);
			}
			else if (relation.equals(DVWStringPool.get(672))) {
				CommonTrace.exit(trace, ((Step) vwo).getStepsForTargetIR(this));
				return ((Step) vwo).getStepsForTargetIR(this);
			}
			else {
				CommonTrace.exit(trace, ((Step) vwo).getStepsForSourceIR(this));
				return ((Step) vwo).getStepsForSourceIR(this);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			CommonTrace.exit(trace);
			return null;
		}
	}

	public String getShowRelatedTypeForInfoArea() {
	    return DVWStringPool.get(883);
	}

	public ContainerColumn[] getRelatedObjectColumns(
    					ShowRelatedInterface sri, String relatedKey) {
    	return getDetailColumns();
	}

	public String[][] getSQLObjectTypes() {

		String[][] tgtReturnTypesAll = 
			{{DVWStringPool.get(64),"zallatec.File"},	// file //NO_I18N
			 {DVWStringPool.get(62),"zallatec.Table"},	// table //NO_I18N
			 {DVWStringPool.get(71),"zallatec.Column"}};	// column //NO_I18N

		String[][] tgtReturnTypesGlx = 
			{{DVWStringPool.get(64),"zallatec.File"},	// file //NO_I18N
			 {DVWStringPool.get(71),"zallatec.Column"}};	// column //NO_I18N

		String[][] tgtReturnTypesNonGlx = 
			{{DVWStringPool.get(62),"zallatec.Table"},	// table //NO_I18N
			 {DVWStringPool.get(71),"zallatec.Column"}};	// column //NO_I18N

		// A container offers all three types. A target offers files or tables by subtype, always
		// with columns.
		if (isContainer())
			return tgtReturnTypesAll;
		else {
			if (DDDInformationResource.sdbTypeFromString(
				dbSubType) == 70)
					return tgtReturnTypesGlx;
			else
				return tgtReturnTypesNonGlx;
		}
	}

	public String[] getFindObjectTypes() {
		// Only the display names in column 0 are returned.
		String[][] sqlArray = getSQLObjectTypes();
		int size = sqlArray.length; 
		String[] objectTypes = new String[size];
		for (int i=0; i<size; i++) {
			objectTypes[i] = sqlArray[i][0];
		}
		return objectTypes;
	}

	public String[][] getNonSQLObjectTypes() {
		return null;
	}

	public LocateObjectStateInterface getLocateObjectStateInterface(Object o, String s) {
		return null;
	}

	public char getDelimiter() {
		// Only the first character of the pooled string is used.
		return DVWStringPool.get(653).charAt(0);
	}

	public char getEscCh() {
		return DVWStringPool.get(655).charAt(0);
	}

	public ContainerColumn[] getCatalogColumns(
		FilterInterface fi, String type) {
		Object odi;
		try {


	        // The type must have a public (Warehouse, String) constructor and implement
	        // ObjectDataInterface. Reflection failures return null.
	        Class cls = Class.forName(type);
		    Class[] formalParms = new Class[2];
	        formalParms[0] = warehouseClass!=null ? warehouseClass : (warehouseClass=loadClass("zallatec.Warehouse"));
			formalParms[1] = stringClass!=null ? stringClass : (stringClass=loadClass("java.lang.String"));
            Constructor ctor = cls.getConstructor(formalParms);
			Object[] actualParms = new Object[2];
			actualParms[0] = getWarehouse();
			actualParms[1] = "";
            odi = ctor.newInstance(actualParms);

		}
		catch (Exception e) {
			return null;
		}
		return (navigator.NavCatalogColumn[]) ((ObjectDataInterface) odi).getColumns(fi.getScope());
	}

protected void getIRFields(DDDInformationResource ir) {

	CommonTrace trace = CommonTrace.create(this, " getIRFields ");  // NO_I18N

	// Get information as for other InfoResources.
	super.getIRFields(ir);

	// Get transformer-related information.
	transRegistered = ir.isTransRegistered();
	// The old* copies are taken right after loading, so updateTransformers sees no change until a
	// setter alters the current values.
	oldTransRegistered = transRegistered;
	transRegisteredAsFenced = ir.isTransFenced();
	oldTransRegisteredAsFenced = transRegisteredAsFenced;

	VWRC rc = new VWRC();

	DDDInformationResource ir2 = new DDDInformationResource();
	// The enabled state is read through a separately retrieved IR. A failure is only traced, and
	// transEnabled keeps whatever isEnabledTransformers returned.
	ir2.retrieveId(dirID);
	transEnabled = ir2.isEnabledTransformers(rc);
	oldTransEnabled = transEnabled;

	if (rc.getCode() != 0) {
		CommonTrace.write(trace,  " DDDInformationResource isEnabledTransformers returns rc = " + rc.getCode()); //NO_I18N
	}

	CommonTrace.exit(trace);
}
    /**
     * ClassNotFoundException is rethrown as NoClassDefFoundError so this can be called from static
     * field initializers, where checked exceptions are not allowed.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
