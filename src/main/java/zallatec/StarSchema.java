package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;

import common.CommonContext;
import common.ContainerColumn;
import common.ImageRepository;
import common.ObjectDataInterface;
import common.Remove;
import common.RemoveInterface;
import common.Retryable;

import elmeria.VWRC;

import eltevo.DDDDIRBase;
import eltevo.DDDDataResource;
import eltevo.DDDInformationResource;
import eltevo.DDDStarSchema;
import eltevo.DDDTimeStamp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.FilterInterface;
import navigator.GenericObjectCollection;
import navigator.LocateObjectStateInterface;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTreeObject;
import navigator.ObjectCollection;

/**
 * This class represents a warehouse StarSchema.
 */
public class StarSchema extends VWObject implements DVWStringPoolValues, LocateInterfaceVW, RemoveInterface {

	// members
	private Warehouse warehouse;

    // basic attributes
    private String administrator;
	private String description;
	private String notes;
	private boolean useOneDatabase = false;
	private String databaseName;
	// not a basic attribute, data from binary field in table
	private byte[] guiData;
	/**
	 * Set once guiData has been loaded or assigned, even when the stored data was empty or
	 * unreadable. update() writes graphics data only while this is true, so schemas whose guiData
	 * was never touched keep their stored graphics.
	 */
	private boolean fetchedBinaryData = false;
	/**
	 * modifiedDate is derived from modifiedTS; change both only through setModifiedTimestamp so
	 * they stay in step.
	 */
	private DDDTimeStamp modifiedTS;
	private GregorianCalendar modifiedDate; 
    
    /**
     * constructor with a name only
     */
    public StarSchema(Warehouse w, String name) {
	    // Unlike the other constructors, this one sets no custom icon.
	    super(name);
	    CommonTrace t = CommonTrace.create(this, "StarSchema(Warehouse,String)");
	    warehouse = w;

        isContainer = false;
         
        CommonTrace.exit(t);
    }
    
    /**
     * constructor without a name
     */
    public StarSchema(Warehouse w) {
	    super("");
	    CommonTrace t = CommonTrace.create(this, "StarSchema(Warehouse)");
	    warehouse = w;

        isContainer = false;
        setCustomIcon(ImageRepository.getScaledIcon(324), 0);

        CommonTrace.exit(t);     
    }

    /**
     * constructor
     * This constructor provides an initial ddd object to hydrate in-memory schema
     */
    public StarSchema(Warehouse w, DDDStarSchema dssInit, String name) {
        // The schema is filled from dssInit, including its name; the name argument does not change
        // it.
        this(w, dssInit);
        CommonTrace t = CommonTrace.create(this, "StarSchema(Warehouse,DDDStarSchema, String)");
        setCustomIcon(ImageRepository.getScaledIcon(324), 0);

        CommonTrace.exit(t);     
    }
    
    /**
     * constructor which provides an initial ddd object to hydrate in-memory schema
     */
    public StarSchema(Warehouse w, DDDStarSchema dssInit) {
	    this(w, dssInit.getName());
	    CommonTrace t = CommonTrace.create(this, "StarSchema(Warehouse,DDDStarSchema)");

		administrator = dssInit.getContact();
		description = dssInit.getShortDescription();
		notes = dssInit.getLongDescription(new VWRC());
		setDirID(dssInit.getDIRId());
		setModifiedTimestamp(dssInit.getUpdateTs());
		// A null or empty host database name means the schema uses no single database. create()
		// and update() store an empty string in that case, so a stored schema reads back the same
		// way.
		String dbName = dssInit.getHostDatabaseName();
		if ((dbName != null) &&
		    (dbName == null || dbName.length() != 0)) {
		    setUseOneDatabase(true);
		    setDatabaseName(dbName);
		} else {
			setUseOneDatabase(false);
		}

        CommonTrace.exit(t);
    }
    
    public NavAction[] getPopupActions() {
        CommonTrace t = CommonTrace.create(this, "getPopupActions()");
        
        // The actions sit at fixed indices, with plain NavAction instances in the odd slots
        // between them. Resize the array when adding entries; a[0] is the default action.
        NavAction[] a = new NavAction[11];
        a[0] = new OpenStarSchemaAction(NavStringPool.get(43));
        a[0].setDefault(true);
        a[1] = new NavAction();
        a[2] = new SchemaPrintAction(DVWStringPool.get(130), getName());
        a[3] = new NavAction();
        a[4] = new AddTableAction(DVWStringPool.get(116));
        a[5] = new NavAction();
        a[6] = new Remove(DVWStringPool.get(1412));
        a[7] = new NavAction();
        a[8] = new LocateVW(DVWStringPool.get(100));
        a[9] = new NavAction();
        a[10] = new StarSchemaPropertiesAction(DVWStringPool.get(1410));

        CommonTrace.exit(t);
        return a;
    }

    public String getAdministrator() {
        return administrator;
    }

    public void setAdministrator(String administrator) {
        this.administrator = administrator;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String dbName) {
        this.databaseName = dbName;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public boolean useOneDatabase() {
		return useOneDatabase;
    }

    public void setUseOneDatabase(boolean oneDatabase) {
		useOneDatabase = oneDatabase;
    }

    /**
     * @return Returns the Warehouse.
     */
    public Warehouse getWarehouse() {
        return warehouse;
    }

	/** 
	 * Set the date last modified.
	 *
	 * @param  dddts - date last modified
	 */
    public void setModifiedTimestamp(DDDTimeStamp dddts) {
    	modifiedTS = dddts;
		if (modifiedTS != null) {
	  		modifiedDate = modifiedTS.toGregorianCalendar();
		} else {
			modifiedDate = null;
		}
    }

    /**
     * Get the prototype of the child object.
     * @param  columns - if true, this schema itself is returned; otherwise a table prototype
     * @return the prototype of the child object.
     */
    public NavTreeObject getPrototypeChildObject(boolean columns) {
    	CommonTrace t = CommonTrace.create(this, "getPrototypeChildObject(" + columns + ")");
        NavTreeObject o = null;

       	// With columns true, the schema serves as its own prototype.
       	if (columns) {
       		o = this;
       	} else {
			Table obj = new Table(warehouse, DVWStringPool.get(62));
			obj.setParentObject(this);
			o = obj;
       	}
        
        CommonTrace.exit(t);
        return o;
    }
    
    /**
     * getDisplayData retrieves the data to display for this object
     */
    public void getDisplayData(Object[] data) {
    	CommonTrace t = CommonTrace.create(this, "getDisplayData");

    	// The slot order must match getDetailColumns: 0 is the object, 1 the modified date, 2 the
    	// description.
    	data[0] = this;

    	// Without a timestamp, the date cell gets an empty string rather than null. Otherwise it
    	// shows a long date and a medium time in the string pool's locale.
    	if (modifiedDate == null) {
    		data[1] = "";
    	} else {
	    	data[1] = 
	    		DateFormat.getDateTimeInstance(java.text.DateFormat.LONG, 
	    			java.text.DateFormat.MEDIUM, 
	    			DB2StringPoolFactory.getLocale()).format(modifiedDate.getTime());
    	}
		data[2] = removeCRLF(getDescription());

    	CommonTrace.exit(t);
    }

	/**
	 * getDetailColumns returns the columns shown in the details view.
	 */
	public ContainerColumn[] getDetailColumns() 
	{
		// The three columns are the name, the modified date and the description, with widths 30,
		// 15 and 70.
		NavCatalogColumn[] cols = new NavCatalogColumn[3];
	    cols[0] = new NavCatalogColumn(DVWStringPool.get(15), 
	    	navigator.NavObject.class, 30 );
	    cols[1] = new NavCatalogColumn(DVWStringPool.get(51), 
	    	String.class, 15 );
	    cols[2] = new NavCatalogColumn(DVWStringPool.get(16), 
	    	String.class, 70 );
	    return cols;
	}

	/**
	 * isLeaf method comment.
	 */
	public boolean isLeaf() {
	  if (isContainer()) {
	  	return false;
	  } else {
	  	return true;
	  }
	}

    public byte[] getGuiData(VWRC rc) {
        CommonTrace t = CommonTrace.create(this, "getGuiData");
        // Loads from the stored record once. After an empty load, later calls return the current
        // guiData without retrying; only stored data that could not be read is read again.
        if (!fetchedBinaryData) {
            loadFromBinaryData(rc);
        }
        CommonTrace.exit(t);
    	return guiData;
    }
    
    public void setGuiData(byte[] gd) {
        CommonTrace t = CommonTrace.create(this, "setGuiData");
        guiData = gd;
        // Marking the data as fetched stops a later getGuiData from replacing it with stored data.
        // It also makes update() write it.
        fetchedBinaryData = true;
        CommonTrace.exit(t);
    }
        
    // if we have an object and are asking for the gui data
    // then go to the ddd
    private void loadFromBinaryData(VWRC rc) {
        CommonTrace t = CommonTrace.create(this, "loadFromBinaryData");
		DDDStarSchema ddo = (DDDStarSchema) getDDDObject();
		byte[] graphicsData = ddo.getGraphicsData(rc);
		// The flag is set before deserializing and cleared when that fails, so update() does not
		// write over stored data that could not be read.
		fetchedBinaryData = true;
		if ((graphicsData != null) && (graphicsData.length > 0)) {
			try {
				InputStream bo = new ByteArrayInputStream(graphicsData);
				ObjectInputStream oi = new ObjectInputStream(bo);
				// The stored bytes are a Java-serialized byte[], the same form saveBinaryData
				// writes. Any exception is only traced, and guiData keeps its previous value.
				guiData = (byte[]) oi.readObject();
				oi.close();
				bo.close();
			} catch (Exception e) {
				CommonTrace.write(t, e);
				fetchedBinaryData = false;
			}
		}
		CommonTrace.exit(t, rc.getCode());
	}

    // if we have gui data and we write the rest of ddd object then call this to write
    // gui data
    private VWRC saveBinaryData() {
    	// Wraps guiData in one serialized object so that loadFromBinaryData can read it back with
    	// readObject. Exceptions are only traced, and the returned rc is then the one built here.
    	CommonTrace t = CommonTrace.create(this, "saveBinaryData()");
		VWRC rc = new VWRC();
		DDDStarSchema ddo = (DDDStarSchema) getDDDObject();
		// convert graphics objects to byte array, store byte array in DAO
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ObjectOutputStream oo = new ObjectOutputStream(bo);
			oo.writeObject(guiData);
			oo.flush();
			byte[] graphicsData = bo.toByteArray();
			bo.close();
			if ((graphicsData != null) && (graphicsData.length > 0)) {
				rc = ddo.setGraphicsData(graphicsData.length, graphicsData);
			}
		} catch (Exception e) {
			CommonTrace.write(t, e);
		}
		CommonTrace.exit(t, rc.getCode());
		return rc;
    }
    
    /**
     * create is the EWA equivalent of ddd.create
     * @return VWRC
     */
    public VWRC create() {
    	// Each setter's code is checked, and failures are collected into rc under the field's
    	// label; the long description's result is not checked. The record is created only if no
    	// field failed. create() does not write guiData.
    	CommonTrace t = CommonTrace.create(this, "create");
    	VWRC rc = new VWRC();
    	VWRC fieldrc; // object for checking return codes from setting each field

		DDDStarSchema ddo = (DDDStarSchema) getDDDObject();
		fieldrc = ddo.setName(getName());
		if (fieldrc.getCode() != 0) {
		    VWUtils.addFieldMessage(this, rc, fieldrc, DVWStringPool.get(15));
		}
		fieldrc = ddo.setContact(getAdministrator());
		if (fieldrc.getCode() != 0) {
		    VWUtils.addFieldMessage(this, rc, fieldrc, DVWStringPool.get(18));
		}
		fieldrc = ddo.setShortDescription(getDescription());
		if (fieldrc.getCode() != 0) {
		    VWUtils.addFieldMessage(this, rc, fieldrc, DVWStringPool.get(16));
		}
		ddo.setLongDescription(getNotes());
		if (useOneDatabase()) {
			fieldrc = ddo.setHostDatabaseName(getDatabaseName());
		} else {
			fieldrc = ddo.setHostDatabaseName(new String());
		}
		rc.addContext(fieldrc);
		if (!rc.hasError()) {
			rc = ddo.create(true);
			if (rc.getCode() == 0) {
				// set this so that we know what the ddd id is
                setDirID(ddo.getDIRId());
        		setModifiedTimestamp(ddo.getUpdateTs());
			} else {
			    CommonTrace.write(t, "Error creating ddd schema: " + rc.getCode());
			}
		} else {
		    CommonTrace.write(t, "Error preparing to create schema: " + rc.getCode());
		}
		CommonTrace.exit(t, rc.getCode());
		return rc;
	}

    /**
     * update is the EWA equivalent of ddd.update
     * @return VWRC
     */
    public VWRC update() {
    	CommonTrace t = CommonTrace.create(this, "update");
    	VWRC rc = new VWRC();
    	VWRC fieldrc; // object for checking return codes from setting each field

		DDDStarSchema ddo = (DDDStarSchema) getDDDObject();
		// the object will have done the create at an earlier time and thus
		// we will have an ID for it that we can restore before we update
		rc = ddo.retrieveId(getDirID());
		if (rc.getCode() != 0) {
			CommonTrace.write(t, "Error retrieving ddd object: " + rc.getCode());
		} else {
			fieldrc = ddo.setName(getName());
			if (fieldrc.getCode() != 0) {
				VWUtils.addFieldMessage(this, rc, fieldrc, DVWStringPool.get(15));
			}
			fieldrc = ddo.setContact(getAdministrator());
			if (fieldrc.getCode() != 0) {
				VWUtils.addFieldMessage(this, rc, fieldrc, DVWStringPool.get(18));
			}
			fieldrc = ddo.setShortDescription(getDescription());
			if (fieldrc.getCode() != 0) {
				VWUtils.addFieldMessage(this, rc, fieldrc, DVWStringPool.get(16));
			}
			ddo.setLongDescription(getNotes());
			if (useOneDatabase()) {
				fieldrc = ddo.setHostDatabaseName(getDatabaseName());
			} else {
				fieldrc = ddo.setHostDatabaseName(new String());
			}
			rc.addContext(fieldrc);
			if (fetchedBinaryData) {
				rc.addContext(saveBinaryData());
			}
			if (!rc.hasError()) {
				rc = ddo.update();
				// On success, observers get "UPDATE" and the last retrieved collection is
				// refreshed, if one exists.
				if (!rc.hasError()) {
	        		setModifiedTimestamp(ddo.getUpdateTs());
	        		setChanged();
	        		notifyObservers("UPDATE");
	        		if (getLastRetrievedCollection() != null) {
	        			getLastRetrievedCollection().refresh();
	        		}
	        		clearChanged();
				} else {
				    CommonTrace.write(t, "Error updating ddd schema: " + rc.getCode());
				}
			} else {
			    CommonTrace.write(t, "Error preparing to update schema: " + rc.getCode());
			}
		}
		CommonTrace.exit(t, rc.getCode());
		return rc;
	}

    /**
     * this method makes the call into the DDD
     */
    public CommonContext remove() {
    	CommonTrace t = CommonTrace.create(this, "remove");
    	// Deletes by DIR id alone. On success, observers get "DELETE" and are then all removed, so
    	// this object sends no further notifications.
    	VWRC rc = DDDStarSchema.destroyId(getDirID(), false);
        if (rc.getCode() == 0) {
            setChanged();
            notifyObservers("DELETE");
            clearChanged();
            deleteObservers();
        } else {
            CommonTrace.write(t, "Error removing ddd schema: " + rc.getCode());
        }
        CommonTrace.exit(t, rc.getCode());
    	return rc;
    }

    /**
     * returns a new DDDDIRBase
     * for the inheriting object to override this is necessary
     */
    protected DDDDIRBase createDDDObject() {
    	CommonTrace t = CommonTrace.create(this, "createDDDObject");
        DDDStarSchema ds = new DDDStarSchema();
        // Without a DIR id, an unbound DDDStarSchema is returned; create() relies on this to make
        // a new record.
        if (dirID != null) {
        	// if you have a dirID then restore first and then return the ddd
            ds.retrieveId(dirID);
        } else {
            CommonTrace.write(t, "dirID is null");
        }
        CommonTrace.exit(t);
        return ds;
    }

	/**
	 * Need leading blank for information area on right
	 */
	public String getNameForInfoArea() {
		// Example: a name of "  Sales " gives " Sales".
		return " " + getName().trim();
	}

    /**
    * Get the Full Qualified Name of this object
    */
    public String getFullName() {
        return getNameForInfoArea();
    }
    
	/**
	 * getDefaultIcons returns state icons
	 */
	public ImageIcon[] getDefaultIcons() {
		// Index 2 is repository icon 324, the same image the constructors use as the custom icon.
		ImageIcon[] ic = new ImageIcon[3];
		ic[2] = ImageRepository.getIcon(324);

		ic[0] = VWObject.getIcon("images/nvtf1.gif");
		ic[1] = VWObject.getIcon("images/nvtf2.gif");
		
		return ic;
	}
	
    /*  This method collects the children for this object.
     * container: all star schemas
     * otherwise: the tables and views of this schema
     * @param  vobjs - receives the child objects
     * @return CommonContext 
     */
    public CommonContext getChildren(Vector vobjs, NavFilterCriteria fc, Retryable retry) {
    	CommonTrace t = CommonTrace.create(this, "getChildren(Vector,NavFilterCriteria,Retryable)");
    	VWRC rc = new VWRC();
    
    	// As a container, this lists every star schema. Each child is a non-container StarSchema
    	// built from the cursor's current row. The loop stops at the first non-zero listNext code,
    	// and rc keeps the listFirst result.
    	if (isContainer()) {
    		// if this is a root, then do the schemas
    	    DDDStarSchema ddoc = new DDDStarSchema();
    	    rc = ddoc.listFirst();
    	    if (rc.getCode() == 0) {
    	        StarSchema f = new StarSchema(warehouse, ddoc);
    			vobjs.addElement(f);
    			while (ddoc.listNext().getCode() == 0) {
    				f = new StarSchema(warehouse, ddoc);
    				vobjs.addElement(f);
    			}
    	    } else {
    			CommonTrace.write(t, "Error retrieving schemas: " + rc.getCode());
    	    }
    	} else {
	    	// get the tables and views of this schema
    		getDataResources(vobjs, rc);
    	}
	
		rc.resetIfEndOfList();
	    CommonTrace.exit(t, rc.getCode());
	    return rc;
    }

	/**
	 * load the data resource objects (tables and views) that belong to this schema
	 * @param vobjs Vector of objects that result in children
	 * @param rc return code
	 */
	public void getDataResources(Vector vobjs, VWRC rc) {
    	CommonTrace t = CommonTrace.create(this, "getDataResources");
    	DataResource dr = null;
    	DDDDataResource ddoc = new DDDDataResource();
    	// Iterates until the first non-zero code, so reaching the end of the list is traced like
    	// an error. The view flag decides between SchemaView and SchemaTable.
    	rc = ddoc.listFirstStarSchema(getDirID());
    	if (rc.getCode() != 0) {
    		CommonTrace.write(t, "Error calling listFirstStarSchema: " + rc.getCode());
    	}
    	while (rc.getCode() == 0) {
    		if (ddoc.getViewFlag()) {
    			dr = new SchemaView(warehouse, ddoc, this);
    		} else {
    			dr = new SchemaTable(warehouse, ddoc, this);
    		}
    		// If the parent lookup fails, the resource is still added, without a parent.
    		setParentObjectForDataResource(dr, ddoc, rc);
    		vobjs.addElement(dr);
    		rc = ddoc.listNext();
    		if (rc.getCode() != 0) {
    			CommonTrace.write(t, "Error calling listNext: " + rc.getCode());
			}
    	}
    	CommonTrace.exit(t, rc.getCode());
	}

    /**
     * @param dr
     */
    private void setParentObjectForDataResource(DataResource dr, DDDDataResource ddoc, VWRC rc) {
	    CommonTrace t = CommonTrace.create(this, "setParentObjectForDataResource");
    	DDDInformationResource ddoInfo = ddoc.getInformationResource(rc);
    	if (rc.getCode() == 0) {
    		InfoResource ir = null;
			// A warehouse information resource becomes a Target parent; any other becomes a
			// Source.
			if (ddoInfo.getisWarehouse()) {
				ir = new Target(warehouse, ddoInfo);
			    CommonTrace.write(t, "parent is target");
			} else {
				ir = new Source(warehouse, ddoInfo);
    		    CommonTrace.write(t, "parent is source");
			}
    		dr.setParentObject(ir);
    	} else {
    		CommonTrace.write(t, "Error retrieving parent info resource: " + rc.getCode());
    	}
    	CommonTrace.exit(t, rc.getCode());
	}

    /**
     * addDataResource does the creation of a view or table to a star schema
     * @param dr data resource (view or table) to add
     */
    public VWRC addDataResource(DataResource dr) {
        // The DDD link is made first. The new wrapper carries this schema as its parent and is
        // added to the last retrieved collection only on success, and only if a collection exists.
        VWRC rc = ((DDDStarSchema) getDDDObject()).addDataResource((DDDDataResource) dr.getDDDObject());
        // add to collection last retrieved
        ObjectCollection oc = getLastRetrievedCollection();
        DataResource drNew = null;
        // create a new object
        if (dr instanceof View) {
            drNew = 
                new SchemaView(
                    dr.getWarehouse(), (DDDDataResource) dr.getDDDObject(), this);
        } else {
            drNew = 
                new SchemaTable(
                    dr.getWarehouse(), (DDDDataResource) dr.getDDDObject(), this);
        }
        if ((!rc.hasError()) && (oc != null)) {
        	// add it
        	oc.add(drNew);
        }
        return rc;
    }
	/**
	 * removeDataResource
	 * @return VWRC
	 * @param dr db2 data resource to be removed
	 */
	public VWRC removeDataResource (DataResource dr) {
		// Only on success is the matching wrapper removed from the last retrieved collection.
		VWRC rc = ((DDDStarSchema) getDDDObject()).removeDataResource((DDDDataResource) dr.getDDDObject());
		// if successful, remove from collection last retrieved
		DataResource drNew = null;
		ObjectCollection oc = getLastRetrievedCollection();
        // create a new object
        if (dr instanceof View) {
        	drNew =
        		new SchemaView(
        			dr.getWarehouse(),(DDDDataResource) dr.getDDDObject(), this);
        } else {
        	drNew =
        		new SchemaTable(
        			dr.getWarehouse(),(DDDDataResource) dr.getDDDObject(), this);
        }
        if ((!rc.hasError()) && (oc != null)) {
        	// remove it
        	oc.remove(drNew);
        }
        
		return rc;
	}
    
    /**
     * getSchemasForTable
     * @param dr data resource for which to find schemas 
     * @return ObjectCollection of schemas that refer to this table
     */
    public ObjectCollection getSchemasForTable(DataResource dr) {
		CommonTrace t = CommonTrace.create(this, "getSchemasForTable");
		VWRC rc = new VWRC();
		DDDStarSchema ddoc = new DDDStarSchema();
		DDDDataResource ddo = (DDDDataResource) dr.getDDDObject();
		Warehouse w = this.getWarehouse();
		Vector vobjs = new Vector();
		ObjectCollection oc = null;
		
		// first check to see if there are any
		rc = ddoc.listFirstByDR(ddo.getDIRId());
		while (rc.getCode() == 0) {
			StarSchema lw = new StarSchema(w, ddoc, "");
			lw.setContainer(true);
			vobjs.addElement(lw);
			rc = ddoc.listNext();
		}
		// prototype object for the collection
		StarSchema allCols = new StarSchema(w);
		allCols.setContainer(true);

        // rc now holds the code that ended the listing loop, and the collection is built with it.
        rc.resetIfEndOfList();
		if (rc.getCode() != 0) {
		    CommonTrace.write(t, "Error retrieving data resources: " + rc.getCode());
		}
		CommonTrace.exit(t, rc.getCode());
		oc = new GenericObjectCollection(vobjs, rc, allCols);

		return oc;
    	
    }
	/**
	 * getSQLObjectTypes returns a String[][] of object types and classes that can be found in this class
	 */
	public String[][] getSQLObjectTypes() {
		// Each row holds a display name from the string pool and a class name. getCatalogColumns
		// loads that class, for example "zallatec.Table", so the class needs a public (Warehouse,
		// String) constructor.
		String[][] types = new String[2][2];
		// the first entry in each row is the display value, use the string pool
        // the second entry in each row is the name of the object we can retrieve
		types[0][0] = DVWStringPool.get(62);
		types[0][1] = "zallatec.Table";
		types[1][0] = DVWStringPool.get(71);
		types[1][1] = "zallatec.Column";
		return types;
	}

    /** 
     * getFindObjectTypes 
     * @return String[] of names only that represent object types
     */
    public String[] getFindObjectTypes() {
        // Keeps only the display names. The two rows of getSQLObjectTypes give two entries.
        String[][] a = getSQLObjectTypes();
        String[] at = new String[a.length];
        for (int i = 0; i < a.length; i++) {
            at[i] = a[i][0];
        }
        return at;
    }
    
	/**
	 * getNonSQLObjectTypes returns a String[][] of object types and classes that can be found in this class
	 */
	public String[][] getNonSQLObjectTypes() {
		// Returns null rather than an empty array, so callers must test for null.
		String[][] types = null; // no non-sql-based objects for star schema object
		return types;
	}
    
    /**
     * getLocateObjectStateInterface
     * @return LocateObjectStateInterface, always null here
     */
    public LocateObjectStateInterface getLocateObjectStateInterface(Object o, String objType) {
    	return null;
    }

    public char getDelimiter() {
        // Only the first character of the pool entry is used, so that entry must be non-empty.
        return DVWStringPool.get(653).charAt(0);
    }

    public char getEscCh() {
        return DVWStringPool.get(655).charAt(0);
    }
    
	/** 
	 * Get columns used in filter dialog .
	 *
	 * @param fi the filter information interface
	 * @param objType class name of the object type whose columns are wanted
	 * @return the catalog columns, or null if the object could not be created
	 */
	public ContainerColumn[] getCatalogColumns(FilterInterface fi, String objType) {
	    CommonTrace t = CommonTrace.create(this, "getCatalogColumns");
		Object o;
		
		try {
			// Any failure to load or construct objType is traced and gives null.
			Class cl = Class.forName(objType);
			Class[] consargs = new Class[2];
			consargs[0] = Warehouse.class;
			consargs[1] = String.class;
			Constructor consInt = cl.getConstructor(consargs);
			Object[] parameterList = { getWarehouse(), "" };
			o = consInt.newInstance(parameterList);
		} catch (Exception e) {
			CommonTrace.write(t, e);
			return null;
		}
		
        CommonTrace.exit(t);
		// This cast sits outside the try. An object that does not implement ObjectDataInterface
		// throws instead of returning null.
		return (NavCatalogColumn[]) ((ObjectDataInterface) o).getColumns(fi.getScope());
	}

}
