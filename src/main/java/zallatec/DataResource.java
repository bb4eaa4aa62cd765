/*
 * Abstract base for data resources (tables, views and files) that mirrors one DDD data-resource
 * record: it turns the record's attributes into Column objects, tracks edits, and writes fields
 * and keys back. Columns load lazily through setupColumnList into three parallel vectors: the
 * working columnList, an oldColumnList snapshot that isColumnListChanged compares against, and a
 * cloneColumnList that editors change and saveColumnList copies back. Primary and foreign keys are
 * read on demand by initPKey and initFKey against columnList, and the create, update and destroy
 * key methods push them to the DDD level. The static helpers walk DDD list cursors (a listFirst
 * call, then listNext until a nonzero code) and turn each record into a File, View or Table
 * through createSubClassfromDR. update applies the subclass's saved updates, refreshes the update
 * timestamp and notifies observers.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.Retryable;

import elmeria.VWRC;

import eltevo.DDDAttribute;
import eltevo.DDDBusinessView;
import eltevo.DDDDIRBase;
import eltevo.DDDDIRId;
import eltevo.DDDDataResource;
import eltevo.DDDForeignKey;
import eltevo.DDDInformationResource;
import eltevo.DDDPrimaryKey;
import eltevo.DDDProcess;

import java.util.GregorianCalendar;
import java.util.Vector;

import navigator.NavCatalogColumn;

///////////////////////////////////////////////////////////////////////////
//
// Class Description
//
// This class is the root class for all data resources 
//
///////////////////////////////////////////////////////////////////////////

public abstract class DataResource extends VWObject implements DVWStringPoolValues
{
	/**
	 * Cached Class for navigator.NavObject. It is declared before detailColumns, so it is still
	 * null when that initialiser runs, and loadClass fills it there.
	 */
	static Class navObjectClass;

	/**
	 * One column definition shared by every instance: header text from string-pool entry 15, the
	 * NavObject class and the value 17. getDisplayData fills the single matching cell of each row.
	 */
	private static NavCatalogColumn[] detailColumns = new NavCatalogColumn[] { 
  		new NavCatalogColumn(DVWStringPool.get(15), navObjectClass != null ? navObjectClass : (navObjectClass = loadClass("navigator.NavObject")), 17)
    };

	/* for custom */
	public final static int WAREHOUSE =128;
	/**
	 * Compared against the inherited custom field by isWarehouse. Any value other than DATABASE,
	 * including 0, counts as a warehouse resource.
	 */
	public final static int DATABASE =256;
	
		/**
		 * Creation-type codes for create(int). The no-arg create promotes DDD_DRCreateNOCREATETYPE
		 * to DDD_DRCreateMANUAL before delegating.
		 */
		public final static int DDD_DRCreateNOCREATETYPE=0;	
		public final static int DDD_DRCreateMANUAL=1;
		public final static int DDD_DRCreateIMPORTDDL=2;
		public final static int DDD_DRCreateIMPORTDG=3;
		public final static int DDD_DRCreateWAREHOUSE=4;	
	
	protected long devModeColumns;
	protected long testModeColumns;
	protected Warehouse warehouse;
	/**
	 * Text form of the DDD creation type, filled by getDRFields through createTypeToString.
	 */
	protected String creationType = "";
	protected GregorianCalendar creationDate;
	protected GregorianCalendar updatedDate;
	protected boolean isLeafObject = true;
	/**
	 * Set by setIsChanged and by the no-arg update. It is cleared only when update actually
	 * applies the saved updates. isChanged ORs it with isNewObject.
	 */
	protected boolean bChanged = false;
	protected String schema = "";
	protected String comments = "";
	/**
	 * Null until initPKey runs. After a successful initPKey it holds either the DDD key or an
	 * empty key. createPrimaryKey and updatePrimaryKey set it back to null when the key map is
	 * empty.
	 */
	protected PrimaryKey primKey;
	/**
	 * Stays true until initPKey finds an existing primary key in the DDD record.
	 */
	protected boolean isNewPKey = true;
	/**
	 * Filled by initFKey. isPartofForeignKey reloads it only while it is empty, so a table without
	 * foreign keys is queried again on each call.
	 */
	protected Vector fKeyList = new Vector();
	protected Vector pKeyList = new Vector();
	protected String busName = "";	
	private boolean pkeysChanged = false;
	private boolean fkeysChanged = false;
	private boolean tableChanged = false;
	/**
	 * A non-empty value means data capture is on. setDRFields maps it to setReplFlag(true) and the
	 * empty string to false.
	 */
	protected String dataCapture = "";
	/**
	 * Stays null until getDRFields reads a record with the replication flag set. setDRFields
	 * writes only the non-null entries of this group.
	 */
	protected String CDTableSchema;
	protected String CDTableName;
	protected String CDPrefixChar;
	
	protected String irName = "";
	protected String processName = "";
	protected String subjectName = "";

	/**
	 * Null means the columns have not been loaded. Each accessor that needs it calls
	 * setupColumnList first. forgetColumnList sets it back to null to force a reload.
	 */
	private Vector columnList;	// detail data
	/**
	 * Snapshot of the columns as loaded, used only as the reference side in isColumnListChanged.
	 */
	protected Vector oldColumnList = new Vector(); // for isChanged comparison
	
	protected Vector children;
	/**
	 * Working copy for editing. saveColumnList makes columnList a new Vector holding these same
	 * Column objects.
	 */
	protected Vector cloneColumnList = new Vector();
	
	/**
	 * Holds 1, 2 or 4 after refreshStatus, and starts at 1.
	 */
	protected int status = 1;
	protected int createType = DDD_DRCreateNOCREATETYPE;
	
	/**
	 * Maximum length for the table comment and column short descriptions. Longer text is cut with
	 * substring(0, descLen).
	 */
	protected int descLen = 255;
	
	/**
	 * DDD-side terms returned by XlateToDDDTerm. The index of each entry matches the order of that
	 * method's label checks.
	 */
	private static String[] drType = {
			new String("Name"), 
			new String("Schema"), 
			new String("Table Space"), 
			new String("Index Table Space"), 
			new String("Data Capture"), 
			new String("Business Name"), 
			new String("Comment") 
	};
  	
  	/*
  	 * DataResource
  	 */
	public DataResource(String name)
	{
		super(name);
	}
	
	/*
	 * refresh the details
	 */
	public abstract VWRC refreshDetails();
	
	/*
	 * row to populate columns in Navigator display when viewed from
	 * within Navigator
	 * - Table name
	 */
	public ContainerColumn[] getDetailColumns()
	{
		return detailColumns;
	}
	
	/*
	 * populate display row
	 */
	public void getDisplayData(Object[] row)
	{
		row[0] = name;
	}
	
	public Warehouse getWarehouse() {
	 	return warehouse;
	}
	
	public void setWarehouse(Warehouse warehouse) {
	 	this.warehouse = warehouse;
	}
	
	public long getDevModeColumns() {
		return devModeColumns;
	}
	
	public void setDevModeColumns(long devModeColumns) {
		this.devModeColumns = devModeColumns;
	}
	
	public long getTestModeColumns() {
		return testModeColumns;
	}
	
	public void setTestModeColumns(long testModeColumns) {
		this.testModeColumns =testModeColumns;
	}

	public boolean getPkeysChanged(){
		return pkeysChanged;
	}
	
	public void setPkeysChanged(boolean changed){
		pkeysChanged = changed;
	}
	
	public boolean getFkeysChanged(){
		return fkeysChanged;
	}
	
	public void setFkeysChanged(boolean changed){
		fkeysChanged = changed;
	}
	
	public boolean getTableChanged(){
		return tableChanged;
	}
	
	public void setTableChanged(boolean changed){
		tableChanged = changed;
	}
	/*
	 * load the column list (with its old and clone copies) from the
	 * DDD attributes of this data resource
	 */
	protected VWRC setupColumnList()
	{
		// The thread-name checks below only write trace text. The load itself runs on whatever
		// thread calls it.
		CommonTrace trace = CommonTrace.create(this, " setupColumnList ");
		String tn = Thread.currentThread().getName();
		if(tn.indexOf("EventQueue") >= 0) {
		    CommonTrace.write(trace, "\\\n \\\n" +
				"   setupColumnList on event thread!\n" +
				" /\n" +
				"/");
		} else if (tn.indexOf("DDD Thread") >= 0) {
		    CommonTrace.write(trace, "setupColumnList is on DDD Thread, as expected");
		} else {
		    CommonTrace.write(trace, "warning: setupColumnList on thread "+tn);
		}
		
		// All three vectors are replaced, so any edits pending in cloneColumnList are dropped by a
		// reload.
		columnList = new Vector();
		oldColumnList = new Vector();
		cloneColumnList = new Vector();
		DDDDataResource dr = (DDDDataResource)getDDDObject();
		DDDAttribute attr;
		attr = new DDDAttribute();		
		VWRC rc = new VWRC();
		// attr acts as a cursor: listFirstDR positions it on the first attribute and each listNext
		// moves it. Three separate Column objects are built from its current state, so the lists
		// never share a Column.
		rc = attr.listFirstDR(dr);
		if (rc.getCode() == 0)
		{
			VWObject newColumn = new Column(getWarehouse(), attr);
			newColumn.setParentObject(this);
			columnList.addElement(newColumn);
			
			VWObject oldColumn = new Column(getWarehouse(), attr);
			oldColumn.setParentObject(this);
			oldColumnList.addElement(oldColumn);
			
			VWObject cloneColumn = new Column(getWarehouse(), attr);
			cloneColumn.setParentObject(this);
			cloneColumnList.addElement(cloneColumn);
			
			// The loop stops at the first nonzero code, which is kept in rc.
			while ((rc = attr.listNext()).getCode() == 0)
			{
				newColumn = new Column(getWarehouse(), attr);
				newColumn.setParentObject(this);
				columnList.addElement(newColumn);
				
				oldColumn = new Column(getWarehouse(), attr);
				oldColumn.setParentObject(this);
				oldColumnList.addElement(oldColumn);
				
				cloneColumn = new Column(getWarehouse(), attr);
				cloneColumn.setParentObject(this);
				cloneColumnList.addElement(cloneColumn);			
			}
		}
		// The loop always ends on a nonzero code, which is passed through resetIfEndOfList before
		// it is traced and returned. A failed listFirstDR leaves all three lists empty.
		rc.resetIfEndOfList();
		CommonTrace.exit(trace, rc.getCode());
		return rc;
	}	

	/**	
	 * rebuilds columnList from the DDD attributes, splitting replicated
	 * columns into before and after image columns
	 */
	protected void expandColumns(Vector columnList)
	{
		// The result is built in a scratch vector and then copied back into the same Vector
		// instance, so callers that hold this reference see the expanded list.
		Vector vec = new Vector();
		Column c = null;
		
		for (int i=0; i<columnList.size(); i++)
		{
			c = (Column)columnList.elementAt(i);			
			DDDAttribute atr = (DDDAttribute)c.getDDDObject();
			if (atr != null)
			{
				// A fresh Column is built from the DDD attribute, so in-memory changes on the old
				// Column c are not carried into the expanded list.
				Column newColumn = new Column(getWarehouse(), atr);
				
				String type = atr.getColType();
				// Type "B" produces two entries: a before-image column with the suffix from entry
				// 1687 and nulls allowed, then an after-image column with the suffix from entry
				// 1688. Type "A" produces only the after-image column.
				if ((type.equals("B")) || (type.equals("A")))				
				{
					Column origColumn = null;
					if (type.equals("B"))
					{
						origColumn = new Column(getWarehouse(), atr);
						origColumn.setReplBefore(true);
						origColumn.setReplAfter(false);
						origColumn.setAllowNulls(true);
						origColumn.setName(origColumn.getName() + DVWStringPool.get(1687));
						// The qualified name is the schema-qualified table name plus the suffixed
						// column name, for example "S.T." followed by the column name and its
						// suffix.
						origColumn.setQualifiedName(getQualifiedName() + "." + origColumn.getName());
						origColumn.setParentObject(this);			 		
						vec.addElement(origColumn);					
					}
					
					newColumn.setReplAfter(true);
					newColumn.setReplBefore(false);
					newColumn.setName(newColumn.getName() + DVWStringPool.get(1688));
					newColumn.setQualifiedName(getQualifiedName() + "." + newColumn.getName());				
				}
				newColumn.setParentObject(this);	
				vec.addElement(newColumn);
			}
			else
			{			
				// Columns without a DDD attribute, such as ones added in memory, are kept
				// unchanged and in place.
				vec.addElement(c);
			}
		}
		
		columnList.removeAllElements();
		
		for (int i=0; i< vec.size(); i++)
			columnList.addElement(vec.elementAt(i));	
	}
	
	public Vector getColumnList()
	{
		// this check is needed right now due to lazy instantiation
		if (columnList == null)
			setupColumnList();
		return columnList;
	}
	
	public void initCloneColumnList()
	{
		// Ensures the source list exists before it is copied.
		if (columnList == null)
			setupColumnList();
				
		if (cloneColumnList == null)
			cloneColumnList = new Vector();
		else
			cloneColumnList.removeAllElements();
		
		for (int i = 0; i < columnList.size(); i++)
		{
			VWObject newColumn;
			DDDAttribute dddAtr = new DDDAttribute();
			Column col = (Column)columnList.elementAt(i);
			DDDAttribute atr = (DDDAttribute)col.getDDDObject();
			// Columns with a DIR id are rebuilt from their DDD attribute. Columns without one are
			// duplicated through getSimpleCopy, because they have no stored record to rebuild
			// from.
			if (col.getDirID() != null)
				newColumn = new Column(getWarehouse(), atr);
			else //col is A or B type
				newColumn = col.getSimpleCopy();
				
			newColumn.setParentObject(this);
			cloneColumnList.addElement(newColumn);
		}
	}
	
	public Vector getCloneColumnList()
	{
		return cloneColumnList;
	}
	
	public void saveColumnList()
	{
		// Each edited name is first put through handleDB2Identifier with the delimiter from
		// getDelmStr, so the renamed Column objects are the ones that become columnList.
		for (int i = 0; i < cloneColumnList.size(); i++)
		{
			Column col = (Column)cloneColumnList.elementAt(i);
			col.setName(DWCid.handleDB2Identifier(col.getName(), getDelmStr()));
		}
		// From here on columnList is a separate Vector holding the same Column objects as
		// cloneColumnList.
		this.columnList = new Vector(cloneColumnList);		
	}
	
	/*
	 * collapse columns
	 */
	 /**
 	 *	+ <table_qualifier>.<column> for each column
 	 * 	+ merge before and after image entries into a single column;
 	 *	  the column data is taken from the after image
 	 */ 	
	public void collapseColumns(Vector vec) {
		// Works in place on vec and reverses expandColumns. It fills missing table and schema
		// names, rebuilds qualified names, numbers unnumbered columns and trims descriptions. It
		// then merges entries that share a DIR id value or a non-replication name, keeping the
		// first occurrence.
		Column col;
		Vector intVec = new Vector();		

		for (int i=0; i<vec.size(); i++) {
			col = (Column)vec.elementAt(i);			
			// A column with no table name is given this resource's name. Its schema-name field
			// receives the schema-qualified name.
			if (col.getTableName().equals(""))
				col.setTableName(name);
			
			if (col.getTableSchemaName().equals(""))
				col.setTableSchemaName(getQualifiedName());						
			
				// we need to check for before and after images since already
				// qualified names get recreated when switching facets
			if (col.getReplBefore() || col.getReplAfter() || 
						col.getQualifiedName().equals(""))
				col.setQualifiedName(name + "." + col.getNonReplName());									
			
			// Numbering uses the position in the input vector before duplicates are dropped. For
			// [X before, X after, Y] with all numbers 0, X gets 1 and Y gets 3.
			if (col.getSeqNum() == 0)
				col.setSeqNum(i + 1);
				
			// For example, a 300-character description becomes its first 255 characters.
			if (col.getShortDesc().length() > descLen)
				col.setShortDesc(col.getShortDesc().substring(0, descLen));		
				
			int j = 0;
			boolean dontAdd = false;			
			
			while (j < intVec.size())	{
				Column inner = (Column)intVec.elementAt(j);
				
				DDDDIRId id = col.getDirID();
				DDDDIRId id1 = inner.getDirID();
				// Before and after images made from the same attribute match here by DIR id value.
				// Columns without ids match by their non-replication name.
				if ((id != null && id1 != null && 
					id.getValue().equals(id1.getValue())) ||
						col.getNonReplName().equals(inner.getNonReplName())) {
					dontAdd = true;
					// A duplicate only sets flags on the entry already kept. An after image also
					// overwrites that entry's type, size, nullability and descriptive data.
					if (col.getReplBefore()) {
						inner.setReplBefore(true);
					} else if (col.getReplAfter())	{
						inner.setReplAfter(true);
						
						// get column data for after image from this
						// since table name is different for before
						// image
						inner.setDataType(col.getDataType());
						inner.setLength(col.getLength());
						inner.setPrecision(col.getPrecision());
						inner.setScale(col.getScale());
						inner.setAllowNulls(col.getAllowNulls());
						inner.setIsText(col.getIsText());
						inner.setBusinessName(col.getBusinessName());
						inner.setShortDesc(col.getShortDesc());
					}
					
					break;
				}				
				j++;					
			}
			
			// Only the first column of each match group reaches the result, so for [X before, X
			// after] the result holds one X with both flags set and the after image's data.
			if (!dontAdd)
				intVec.addElement(col);
		}

		vec.removeAllElements();		
		for (int i=0; i<intVec.size(); i++) {
			Column c = (Column)intVec.elementAt(i);
			// The final names lose any replication suffix. X plus the before suffix becomes X
			// again.
			if (!c.getNonReplName().equals(c.getName()))
				c.setName(c.getNonReplName());
			vec.addElement(c);
		}
	}
	
	public String getDataCapture() {
		return dataCapture;
	}
	
	public void setDataCapture(String s) {
		dataCapture = s;
	}

	public String getCDTableSchema() {
		return CDTableSchema;
	}
	
	public void setCDTableSchema(String s) {
		CDTableSchema = s;
	}

	public String getCDTableName() {
		return CDTableName;
	}
	
	public void setCDTableName(String s) {
		CDTableName = s;
	}
	
	public String getCDPrefixChar() {
		return CDPrefixChar;
	}
	
	public void setCDPrefixChar(String s) {
		CDPrefixChar = s;
	}
	
	/*
	 * set the owner
	 */
	public void setSchema(String schema)
	{
		// The schema feeds getQualifiedName and is written to DDD by setDRFields.
		this.schema = schema;
	}
		
	/**
	 * set the IRName which the dr belong to
	 */
	public void setIRName(String irName) {
		this.irName = irName;
	}
	
	/**
	 * set the Subject which the dr belong to
	 */
	
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	
	/**
	 * set the process which the dr belong to
	 */
	public void setProcessName(String processName) {
		this.processName = processName;
	}
	
	/**
	 * get the IR Name which the dr belong to
	 */
	public String getIRName() {
		return irName;
	}
	
	public String getSubjectName() {
		return subjectName;
	}
	
	public String getProcessName() {
		return processName;
	}
	
	/*
	 * get the owner
	 */
	public String getSchema()
	{
		return schema;
	}
	
	
	/*
	 * get the status bits
	 */
	public int getStatus() {
		// Returns the value computed by the last refreshStatus call, or 1 if it has never run.
		return status;
	}
	
	/*
	 * synchronize the status
	 */
	public VWRC refreshStatus() {
		// Without a DDD object the status is left unchanged and an untouched VWRC is returned.
		VWRC vwrc = new VWRC();
		DDDDataResource dddObject = (DDDDataResource)getDDDObject(); 
		if (dddObject == null)
			return vwrc;
		
		// The mapping runs whatever code getHighestStatus leaves in vwrc: DDD 3 becomes 4, DDD 2
		// becomes 2, and every other value becomes 1.
		int ddd_status = dddObject.getHighestStatus(vwrc);
		if (ddd_status == 3)
			status = 4;
		else if (ddd_status == 2)
			status = 2;
		else
			status = 1;
			
		return vwrc;
	}
		
	/*
	 * intended for users
	 */
	public void setIsChanged(boolean flag) {
		bChanged = flag;
	}
	
	/*
	 * business name
	 */
	public void setBusName(String s) {
		busName = s;
	}
	
	public String getBusName() {
		return busName;
	}
	
	/*
	 * comments
	 */
	public void setComments(String s) {
		comments = s;
	}
	
	/*
	 * get the comments
	 */
	public String getComments() {
		return comments;
	}
	
	/**
	 * With schema "S" and name "T" this returns "S.T". With an empty schema it returns just "T".
	 * schema must not be null here.
	 */
	public String getQualifiedName() {
		if (schema.equals(""))
			return getName();
		else
			return schema + "." + getName();
	}
	
	/*
	 * get the primary key if one exists; otherwise return null
	 */
	public PrimaryKey getPKey() {
		return primKey;
	}
	
	/*
	 * get the primary key constraint name...if one exists
	 */
	public String getPKeyConstraint() {
		// An empty string is returned both when there is no key and when initPKey has not run yet.
		if (primKey != null) {
			return primKey.getConstraintName();
		}
		
		return new String("");		
	}

	/*
	 * set the primary key constraint name. valid only if primary key exists
	 */
	public void setPKeyConstraint(String constName) {
		if (primKey != null)
			primKey.setConstraintName(constName);
	}
		
	/*
	 * get the database sub type of the parent information resource
	 */
	public int getDatabaseSubType() {
		// The parent is resolved lazily and must be an InfoResource. Its sub-type string is
		// converted to the DDD numeric code.
		if (parentObject == null)
			parentObject = getParentObject();		
			
		return DDDInformationResource.sdbTypeFromString(
						((InfoResource)parentObject).getDatabaseSubType());
	}
			
	/*
	 * get createDDDObject
	 */
	protected DDDDIRBase createDDDObject()
	{ 	
		// A new resource without dirID gets an empty DDD object. Otherwise the object is loaded
		// from the stored record.
		DDDDataResource dr = new DDDDataResource();
		if (dirID != null)
			dr.retrieveId(dirID);
 		return dr;
 	}
 	
 	/*
	 * get the parent for the data resource object
	 */
	public Vector getParentsForObject()
	{
		// This reads the field directly without getParentObject's lazy lookup, so the vector is
		// empty until a parent has been set or resolved.
		Vector retVec = new Vector();
		if (parentObject != null)
			retVec.addElement(parentObject);
		
		return retVec;
	}
	
	/*
	 * set the parent
	 */
	public void setParentObject(VWObject parentObject)
	{
		super.setParentObject(parentObject);
	}
	
	/*
	 * check if old columnlist has been changed
	 */
	public boolean isColumnListChanged()
	{
		// If nothing has been loaded yet, the fresh load is the baseline, so nothing counts as
		// changed.
		if (columnList == null) {
			setupColumnList();
			return false;
		}		
		
		// This collapses columnList in place as a side effect, merging before and after images and
		// restoring plain names before the comparison.
		collapseColumns(columnList);		
		
		// The lists are unchanged only when the intersection is as large as both lists. For
		// example, 5 current columns, 5 old columns and 4 common columns count as changed.
		Vector v = Column.vectorIntersect(columnList, oldColumnList);
		if (v.size() == columnList.size() && v.size() == oldColumnList.size())
			return false;
		
		return true;		
	}
	
	/*
	 * create the data resource
	 */
	public abstract VWRC create(int createType);
	
	/*
	 * get its creation type
	 */
	public String getCreationType()
	{
		return creationType;
	}
	
	/*
	 * get its updated date
	 */
	public GregorianCalendar getUpdateDate() {
		return updatedDate;
	}
	
	/*
	 * get its creation date
	 */
	public GregorianCalendar getCreationDate() {
		return creationDate;
	}
	
	/**
	 * set its creation date
	 */
	public void setCreationDate(GregorianCalendar date){
		creationDate = date;
	}
	
	public void setCreationType(String type)
	{
		creationType = type;
	}
	
	/*
	 * check if it is a leaf
	 */
	public boolean isLeaf()
	{
		return isLeafObject;
	}
	
	/**
	 * check whether this dr belong to a corresponding warehouse or not
	 */
	public boolean isWarehouse(){
		// Returns true for WAREHOUSE, for 0 and for any other non-DATABASE value.
		if (custom != DATABASE)
			return true;
		else
			return false;	
	}
	
	/*
	 * set isLeaf
	 */
	public void setIsLeaf(boolean isLeaf)
	{
		this.isLeafObject = isLeaf;
	}
	
	/*
	 * get its parent object
	 */
	public VWObject getParentObject()
	{
		// The lookup happens only for objects already stored in DDD. A new object keeps a null
		// parent until one is set.
		if ( parentObject == null) {
			if (!isNewObject()){
				VWRC vwrc = new VWRC();
				DDDInformationResource ir = ((DDDDataResource)getDDDObject()).
															getInformationResource(vwrc);
				if (vwrc.getCode() != 0) {
					// On failure the parent stays null, so the next call tries the lookup again.
					System.out.println("Error when getting IR for table "+name+"  Msg: "+vwrc.getException().getMessage());	
				} else {
						// The information resource's warehouse flag decides whether the parent is
						// wrapped as a Target or a Source. The result is cached in parentObject.
						if (ir.getisWarehouse() ){
							parentObject = new Target(warehouse,ir);
						}else{
							parentObject = new Source(warehouse,ir);
						}
				}
			}
		}
		return parentObject;
	}
	
	/*
	 * utility to check if it is a target or source type. 
	 * returns true if it is a target data resource
	 */
	public boolean isTargetDR()
	{
		// Returns false when the parent cannot be resolved.
		VWObject tp = getParentObject();
		if (tp instanceof Target)
			return true;
			
		return false;
	}
		
	/*
	 * insert column into column list
	 */
	public void insertColumn(Column column)
	{
		// The load runs first so existing DDD columns are present and a later lazy load cannot
		// discard the inserted column.
		if (columnList == null)
			setupColumnList();
		columnList.addElement(column);
	}
	
	/*
	 * insert columnat
	 */
	public void insertColumnAt(Column column, int i)
	{
		if (columnList == null)
			setupColumnList();
		// Vector.insertElementAt throws for an index below 0 or above the current size.
		columnList.insertElementAt(column, i);
	}
	
	/*
	 * retrieve column at it
	 */
	public Column getColumnAt(int i)
	{
		if (columnList == null)
			setupColumnList();
		
		// Indexes at or past the end give null. A negative index still throws from elementAt.
		if (columnList.size() > i)
			return (Column)columnList.elementAt(i);
			
		return null;
	}
	/*
	 * insert clone columnat
	 */
	public void insertCloneColumn(Column column)
	{
		// Changes only the editing copy. Nothing reaches columnList until saveColumnList.
		cloneColumnList.addElement(column);
	}
	
	/*
	 * insert columnat
	 */
	public void insertCloneColumnAt(Column column, int i)
	{
		cloneColumnList.insertElementAt(column, i);
	}
	
	/*
	 * retrieve column at it
	 */
	public Column getCloneColumnAt(int i)
	{
		if (cloneColumnList.size() > i)
			return (Column)cloneColumnList.elementAt(i);
			
		return null;
	}
	
	/*
	 * set the column list
	 */
	public void setColumnList(Vector columnList)
	{
		// Passing null makes the next accessor reload the columns from DDD.
		this.columnList = columnList;
	}

	/*
	 *	setchildren
	 */
	public void setChildren(Vector children) {
		this.children = children;
	}
	
	/*
	 *	accessor for its children
	 */
	public Vector getChildren() {
		return children;
	}
	
	/*
	 * get its children/columns objects
	 */
	public abstract CommonContext getChildren(Vector retVec, Retryable caller);
	/*
	 * update the data resource
	 */
	public VWRC update()
	{
		// Marks the object changed first. Without force, a disconnected object skips the write and
		// keeps that mark.
		bChanged = true;
		return update(false);
	}

	/*
	 * create the data resource
	 */
	public VWRC create()
	{
		if (createType == DDD_DRCreateNOCREATETYPE)
			createType = DDD_DRCreateMANUAL;
			
		return create(createType);
	}
	
	/*
	 * update the data resource
	 */
	public VWRC update(boolean force)
	{
		// When disconnected and not forced, nothing is written and bChanged is left as it is.
		// Observers are still notified below.
		VWRC vwrc = new VWRC();
		
		if (isDisconnected() && !force)
			vwrc = new VWRC(); 
		else {
			// bChanged is cleared even if applySavedUpdates fails. The update timestamp is then
			// re-read from the DDD object.
			vwrc = applySavedUpdates();	
			
			bChanged = false;
			DDDDataResource dddObject = (DDDDataResource)getDDDObject(); 
			if (dddObject != null)
				updatedDate = dddObject.getUpdateTs().toGregorianCalendar();
		}
			
		// Observers receive "UPDATE" in both branches, whether or not anything was written.
		setChanged();
		notifyObservers("UPDATE");
		
		return vwrc;				
	} 
	
	/*
	 * apply the saved updates
	 */
	protected abstract VWRC applySavedUpdates();
	
	/*
	 * determine if the data resource has changed since the object was fetched
	 */
	public boolean isChanged()
 	{
 		if (isNewObject() || bChanged)
 			return true;
 		return false;
 	}
 	
 	protected void getDRFields(DDDDataResource dr)
	{
		// Copies the stored DDD values into this object's fields, including its DIR id.
		creationType = DDDDataResource.createTypeToString(dr.getTypeOfCreation());
		creationDate = dr.getCreated().toGregorianCalendar();
		updatedDate = dr.getUpdateTs().toGregorianCalendar();
		dirID = dr.getDIRId();
		
		schema = dr.getSchemaName();
		comments = dr.getShortDescription();	
		busName = dr.getBusinessName();
		
		// When the replication flag is off, only dataCapture is cleared. The three CD fields keep
		// whatever values they had before.
		if (dr.getReplFlag()) {
			dataCapture = DVWStringPool.get(510);
			CDTableName = dr.getCDTableName();
			CDTableSchema = dr.getCDTableSchema();
			CDPrefixChar = dr.getBeforeImgPrefix();				
		} else {
			dataCapture = "";
		}			
	}

	/*
	 * get the primary key for the data resource
	 */
	public DDDPrimaryKey getDDDPrimaryKey()
	{
		// initPKey runs only once here. If it fails, primKey stays null and this returns null.
		VWRC rc = new VWRC();
		if (primKey == null)
			initPKey();	// initialize key maps
		
		if (primKey != null) {
			return (DDDPrimaryKey)primKey.getDDDObject();
		}
		
		return null;
	}
	
	/*
	 * check if a new primary key has been set
	 */
	 public boolean isNewPKey() {
	 	return isNewPKey;
	 }
	 
	 /*
	  * set isNewPKey
	  */
	 public void setNewPKey(boolean is) {
	 	isNewPKey = is;
	 }
	 
	 protected Column getColumnInColumnList(Vector cList, String colName)
	 {
	 	// Returns the first column whose name equals colName exactly (case-sensitive), or null if
	 	// none does.
	 	for (int i = 0; i < cList.size(); i++)
	 	{
	 		Column col = (Column)cList.elementAt(i);
	 		if (colName.equals(col.getName()))
	 			return col;
	 	}
	 	
	 	return null;	 	
	 }

	/*
	 * getPrimaryKeyColumnsList
	 */
	public Vector getPrimaryKeyColumnsList(VWRC vwrc)
	{
		// Places each key column at position seqNo-1. insertElementAt requires that index to be no
		// larger than the current size, so key maps in ascending order 1, 2, 3 fill positions 0,
		// 1, 2. The result is empty when initPKey has not run.
		Vector pkColumnList = new Vector();
		
		if (primKey != null) {
			Vector keyMaps = new Vector();
			
			keyMaps = primKey.getKeyMapList();
	
			for (int i=0; i < keyMaps.size(); i++) {
				pkColumnList.insertElementAt(((VWKeyMap)keyMaps.elementAt(i)).getColumn(),
					(int)((VWKeyMap)keyMaps.elementAt(i)).getSeqNo() - 1);
			}
		}
		
		return pkColumnList;
	}
	
	/*
	 * save the pkey list
	 */
	public void setPKeyList(Vector pKeyList) {
		this.pKeyList = pKeyList;
	}
	
	public Vector getPKeyList() {
		return pKeyList;
	}
	
	/*
	 * setPrimaryKeyColumnsList
	 */
	public VWRC setPrimaryKeyColumnsList(Vector pkColumnList) {
		// Rebuilds the key map with sequence numbers i+1 in list order. The first failing insert
		// returns at once and leaves a partial map. Without a primary key this returns success and
		// does nothing.
		VWRC vwrc = new VWRC();

		if (primKey != null) {
			primKey.clearKeyMap();
			Column col = null;
			for (int i = 0; i < pkColumnList.size(); i++) {
				col = (Column)pkColumnList.elementAt(i);
				
				vwrc = primKey.insertColumnToKeyMap(col, i + 1);
				if (vwrc.getCode() != 0)
					return vwrc;
			}
		}
		
		return vwrc;
	}

	
	/**
	 *	Check the primary key columns list if col is present.
	 */
	public boolean isPartofPrimaryKey(Column c) {
		// Loads the key if needed. A column matches by the same DIR id reference or by an equal
		// name. A failed initPKey returns false.
		VWObject obj = null;		
		VWRC vwrc = new VWRC();
		
		if (primKey == null)
			vwrc = initPKey();
		
		if (vwrc.getCode() == 0) {
			Vector keyMaps = new Vector();
			keyMaps = primKey.getKeyMapList();
	
			for (int i=0; i < keyMaps.size(); i++) {
				obj = ((VWKeyMap)keyMaps.elementAt(i)).getColumn();
				if (c.getDirID() == obj.getDirID() ||
							c.getName().equals(obj.getName()))
					return true;
			}			
			return false;
		}		
		
		return false;
	}

	/**
	 * need to get the primary key before delete
	 */
	public VWRC initPKey()
	{
		// Columns load first because the PrimaryKey is built against columnList.
		if (columnList == null)
			setupColumnList();
		
		VWRC vwrc = new VWRC();
		DDDDataResource dr = (DDDDataResource)getDDDObject(); 
		DDDPrimaryKey dpk = dr.getPrimaryKey(vwrc);
		if ( vwrc.getCode() !=0){
			System.out.println("Error: dr.getPrimaryKey, rc = "+ vwrc.getCode() );
		}else 	if ( dpk != null){ // the table has primary key
			
			// The key is re-read by its own DIR id before it is wrapped.
			dpk.retrieveId(dpk.getDIRId());
			
			isNewPKey = false;
			primKey = new PrimaryKey(getWarehouse(), dpk, columnList);
		}else { 
			// With no stored key an empty PrimaryKey is created, so primKey is non-null after any
			// successful call.
			isNewPKey = true;
 		    primKey = new PrimaryKey(getWarehouse(), "");
 		}
		
		return vwrc;
	}
	
	/**
	 *	Check the foreign key columns lists if col is present.
	 */
	public boolean isPartofForeignKey(Column c) {
		// A column matches when it is the foreign-side column of any key map in any foreign key.
		VWObject obj = null;		
		VWRC vwrc = new VWRC();
		
		if (fKeyList.size() == 0) {
			vwrc = initFKey();
		} 
		
		if (vwrc.getCode() == 0) {
			for(int i = 0; i < fKeyList.size(); i++) {
				ForeignKey fk = (ForeignKey)fKeyList.elementAt(i);
				Vector keyMaps = new Vector();
				keyMaps = fk.getKeyMapList();
		
				for (int j=0; j < keyMaps.size(); j++) {
					obj = ((VWKeyMap)keyMaps.elementAt(j)).getFColumn();
					if (c.getDirID() == obj.getDirID() ||
								c.getName().equals(obj.getName()))
						return true;
				}
			}	
			
			return false;
		}		
		
		return false;
	}

	/**
	 * need to get the foreign key 
	 */
	public VWRC initFKey()
	{
		// Columns load first because each ForeignKey is built against columnList.
		if (columnList == null)
			setupColumnList();
			
		VWRC vwrc = new VWRC();
		DDDForeignKey dddFKey = new DDDForeignKey();
		DDDDataResource dr = (DDDDataResource)getDDDObject(); 
		DDDDIRBase parent = (DDDDIRBase)dr;
		
		// The list is cleared even if the lookup below fails.
		fKeyList.removeAllElements();
		 vwrc = dddFKey.listFirstByDR(parent.getDIRId());
		  if (vwrc.getCode() ==0) { // got some foreign keys
		  		// Each ForeignKey is built from the cursor's current position, and listNext
		  		// advances dddFKey in place.
		  		fKeyList.addElement(new ForeignKey(getWarehouse(), dddFKey, columnList));
		  		
		  	while(dddFKey.listNext().getCode() == 0){
		  		fKeyList.addElement(new ForeignKey(getWarehouse(), dddFKey, columnList));
		  	}
		  	
		  	// Returns the listFirstByDR code, so the code that ended the listNext loop is not
		  	// reported.
		  	return vwrc;
	  	}
		
		// no more foreign keys is not an error
		if ( vwrc.getCode() == 3142) {
			vwrc.setCode(0);
		}
		
	 	return vwrc;
	}

	/*
	 * get the foreign key
	 */
	public Vector getForeignKeysList()
	{
			return fKeyList;
	}
	
	
	/*
	 * call from Node when computing an atomic transaction.
	 */
	public VWRC destroyPrimaryKey()
	{
		// Retrieves a fresh DDD record by this object's DIR id instead of using the cached one. If
		// retrieval fails, that code is returned and nothing is destroyed.
		CommonTrace trace = CommonTrace.create(this, "destroyPrimaryKey");
		VWRC vwrc = new VWRC();
	
		DDDDataResource dddTmp = new DDDDataResource();
		vwrc = dddTmp.retrieveId(getDirID());
		if (vwrc.getCode() == 0)
		{
			vwrc = dddTmp.destroyPrimaryKey();
			if (vwrc.getCode() != 0)
			{
				CommonTrace.exit(trace, "Error destroying primary key" + vwrc.getCode());
				return vwrc;
			}	
		}
		
		CommonTrace.exit(trace, "return with retcode: " + vwrc.getCode());
		return vwrc;
		
	} 

	
	/*
	 * call from Node when computing an atomic transaction.
	 */
	public VWRC createPrimaryKey()
	{
		// With key columns, the key is created in DDD, attached to the cached dddObject, given its
		// DIR id, and has its key maps rebuilt in that order. With none, primKey becomes null and
		// success is returned.
		CommonTrace trace = CommonTrace.create(this, "createPrimaryKey()");
		
		VWRC vwrc = new VWRC();
		
		if (primKey != null)
		{
			Vector keyMaps = new Vector();	
			keyMaps = primKey.getKeyMapList();
			if (keyMaps.size() > 0)
			{
				// create pk on ddd level
				DDDPrimaryKey dpk = primKey.create(vwrc);
				if ((vwrc.getCode() != 0) || (dpk == null))
				{
					CommonTrace.exit(trace, "Error creating primary key" + vwrc.getCode());
					return vwrc;
				}	
				
				// associate pk with dr
				DDDDataResource dr = (DDDDataResource)dddObject;
				VWRC vwrcCr = dr.createPrimaryKey(dpk); 
			
				if (vwrcCr.getCode() != 0)
				{ 
					CommonTrace.exit(trace, "Error creating primary key" + vwrcCr.getCode());
					return vwrcCr;
				}
				// reset the ddd object of keymap and set the dirid in the vw pk
				primKey.resetDDDObject();
				primKey.setDirID(dpk.getDIRId());					

				vwrc = primKey.buildNewKeyMaps();	
			}
			else
				primKey = null;	    	
		}
		 
		CommonTrace.exit(trace, "exit with return code: " + vwrc.getCode());
		return vwrc;
	} 
	
	
	
 	/*
 	 * call from Node when computing an atomic transaction.
 	 */
	public VWRC updatePrimaryKey()
	{
		// With key columns: update the key, check it is not in use, clear the old DDD key maps,
		// then build the new ones. The clearing must precede the rebuild. With none, the key is
		// destroyed after the in-use check and primKey becomes null.
		CommonTrace trace = CommonTrace.create(this, "updatePrimaryKey");	
		VWRC vwrc = new VWRC();
		if (primKey != null)
		{
			Vector keyMaps = new Vector();		
			keyMaps = primKey.getKeyMapList();
			if (keyMaps.size() > 0)	//need to update
				{
				// The in-use check runs after the key update has already been made.
				DDDPrimaryKey key = primKey.update(vwrc);			
				if ((vwrc.getCode() != 0) || (key == null))
				{
					CommonTrace.exit(trace, "Error updating primary key rc=" + vwrc.getCode());
					return vwrc;
				}

				VWRC rcInUse = primKey.isInUse();
				if (rcInUse.getCode() != 0)
				{
					CommonTrace.exit(trace, "Error primary key is in use rc=" + rcInUse.getCode());
					return rcInUse;
				}
				
				
				/* need to clear all the old associations on the ddd level */
				vwrc = primKey.clearKeyMaps();
				if (vwrc.getCode() != 0)
				{
					CommonTrace.exit(trace, "Exiting with returncode: " + vwrc.getCode());
					return vwrc;
				}

				/* create the new Keymaps */
				vwrc = primKey.buildNewKeyMaps();
				if (vwrc.getCode() != 0)
				{
					CommonTrace.exit(trace, "Exiting with returncode: " + vwrc.getCode());
					return vwrc;
				}
			}
			else
			{
				VWRC rcInUse = primKey.isInUse();
				if (rcInUse.getCode() != 0)
				{
					CommonTrace.write(trace, "Error primary key is in use rc=" + rcInUse.getCode());
					return rcInUse;
				}
		
				vwrc = primKey.destroy();
				if (vwrc.getCode() != 0)
				{
					CommonTrace.write(trace, "Error primary key is in use rc=" + vwrc.getCode());
					return vwrc;
				}
				
				primKey = null;
			}			
		}
			
	 	CommonTrace.exit(trace, "exiting with return code: " + vwrc.getCode());
	 	return vwrc;
 	} 
 	
	/*
	 * call from Node when computing an atomic transaction
	 */
	public VWRC destroyForeignKeys()
	{
		// Works on a freshly retrieved DDD record and destroys each of its foreign keys in list
		// order. The first failure stops the loop and returns its code.
		CommonTrace trace = CommonTrace.create(this, "destroyForeignKeys");
		VWRC vwrc = new VWRC();
	
		DDDDataResource dr = new DDDDataResource();
		vwrc = dr.retrieveId(getDirID());
		if (vwrc.getCode() == 0)
		{
			Vector fkeys = dr.getForeignKeyList();
			for (int i = 0; i < fkeys.size(); i++)
			{
				vwrc = dr.destroyForeignKey((DDDForeignKey)fkeys.elementAt(i));
				if (vwrc.getCode() != 0)
				{
					CommonTrace.exit(trace, "Error destroying foreign key"  + vwrc.getCode());	
					return vwrc;
				}
			}
		}
		
		CommonTrace.exit(trace, "returning with returncode: "+ vwrc.getCode());
		return vwrc;
	}
	
	/*
	 * call from Node when computing an atomic transaction.
	 */
	public VWRC createForeignKeys()
	{
		
		// Null entries and keys without columns are skipped. A failed create or a missing parent
		// primary key is reported as code -1. A failed attach returns the DDD code as it is.
		CommonTrace trace = CommonTrace.create(this, "createForeignKeys");
		VWRC vwrc = new VWRC();
		
		for (int i = 0; i < fKeyList.size(); i++)
		{
			ForeignKey fKey = (ForeignKey)fKeyList.elementAt(i);
			if (fKey == null)
				continue;
			
			Vector keyMaps = new Vector();	
			keyMaps = fKey.getKeyMapList();
			if (keyMaps.size() > 0)
			{		
				// first create fk's on ddd level
				DDDForeignKey dfk = fKey.create(vwrc);
				if ((vwrc.getCode() != 0) || (dfk == null))
				{
					CommonTrace.exit(trace, "Error creating foreign key "  + vwrc.getCode());	
					vwrc.setCode(-1);
					return vwrc;
				}
				
				// The parent primary key must exist, because createForeignKey links this key to
				// it.
				DDDPrimaryKey to = fKey.getParentDDDPrimaryKey();
				if (to == null)
				{
					CommonTrace.exit(trace, "Error creating foreign key "  + vwrc.getCode());	
					vwrc.setCode(-1);
					return vwrc;
				}	
				
				DDDDataResource dr = (DDDDataResource)dddObject; 		
				
				VWRC vwrcCr = dr.createForeignKey(dfk, to);
				if (vwrcCr.getCode() != 0)
				{
					CommonTrace.exit(trace, "Error creating foreign key "  + vwrcCr.getCode());	
					return vwrcCr;
				}

				// reset the ddd obj of keymap and assign the id in the vw fkey
				fKey.resetDDDObject();		
				fKey.setDirID(dfk.getDIRId());					
						
				// The returned code is the one from the last key processed. The same vwrc is
				// passed into the next key's create call.
				vwrc = fKey.buildNewKeyMaps();		        
			}
			else
			{
				CommonTrace.write(trace, "no foreign keys to define");
				fKey = null;
			}				
		}
		
		CommonTrace.exit(trace, "returing with returncode: " + vwrc.getCode());
		return vwrc;
	}

	/*
	 * get the subsystem delimeter
	 */
	public String getSubsystemDelimCh()
	{
		// Reads the parent field without a lazy lookup. With no parent the delimiter is a double
		// quote.
		if (parentObject != null)
			return ((InfoResource)parentObject).getDefaultDelimiter();
		return new String("\"");
	}
	
	/*
	 * get del str
	 */
	protected String getDelmStr()
	{
		// An empty delimiter from the parent also falls back to a double quote.
		String delmStr = getSubsystemDelimCh();	
		if (delmStr.equals(""))
			return "\"";
		return delmStr;
	}
	
	/*
	 * populate dr fields
	 */
	protected VWRC setDRFields(DDDDataResource dr)
	{
		// Failures setting name, description, schema or business name are added to the returned
		// vwrc with the field label from the string pool. Replication and CD-field failures are
		// only traced.
		VWRC vwrc = new VWRC();
		CommonTrace trace =  CommonTrace.create(this, "setDRFields");
		// get table name
		CommonTrace.write(trace, "setting table name " + name);
		VWRC rcName = dr.setTableName(name);
		if (rcName.getCode() != 0)
		{
			CommonTrace.write(trace, "Error setting Table Name = " + rcName.getCode());
			VWUtils.addFieldMessage(this, vwrc, rcName, DVWStringPool.get(468));
		}
				
		// get comments
		CommonTrace.write(trace, "setting comments " + comments);
		// This shortens the comments field itself, not just the written value. A 300-character
		// comment keeps its first 255 characters.
		if (comments.length() > descLen)
			comments = comments.substring(0, descLen);
			
		VWRC rcDesc = dr.setShortDescription(comments);
		if (rcDesc.getCode() != 0)
		{
			CommonTrace.write(trace, "Error setting Table Desc = " + rcDesc.getCode());
			VWUtils.addFieldMessage(this, vwrc, rcDesc, DVWStringPool.get(16));
		}
		
		// get owner 
		CommonTrace.write(trace, "setting schema name " + schema);
		VWRC rcSchema = dr.setSchemaName(schema);
		if (rcSchema.getCode() != 0)
		{						
			CommonTrace.write(trace, "Error setting Table Schema = " + rcSchema.getCode());
			VWUtils.addFieldMessage(this, vwrc, rcSchema, DVWStringPool.get(68));
		}
		
		CommonTrace.write(trace, "setting business name " + busName);
		VWRC rcBusName = dr.setBusinessName(busName);
		if (rcBusName.getCode() != 0)
		{
			CommonTrace.write(trace, "Error setting Business Name = " + rcBusName.getCode());
			VWUtils.addFieldMessage(this, vwrc, rcBusName, DVWStringPool.get(473));
		}
			
		VWRC rcRepl;
		if (!dataCapture.equals(""))
			rcRepl = dr.setReplFlag(true);
		else
			rcRepl = dr.setReplFlag(false);
		
		if (rcRepl.getCode() != 0)
		{
			CommonTrace.write(trace, "Error setting Replication flag = " + rcRepl.getCode());
		}
		
		// Null CD fields are skipped, so values never read from DDD are not written back.
		if (CDTableName != null)
		{
			CommonTrace.write(trace, "setting CDtableName " + CDTableName);
			VWRC rcCD = dr.setCDTableName(CDTableName);
			if (rcCD.getCode() != 0)
			{
				CommonTrace.write(trace, "Error setting CD Table name = " + rcCD.getCode());
			}
		}
				
		if (CDTableSchema != null)
		{
			CommonTrace.write(trace, "setting CDtableschema " + CDTableSchema);
			VWRC rcCD = dr.setCDTableSchema(CDTableSchema);
			if (rcCD.getCode() != 0)
			{
				CommonTrace.write(trace, "Error setting CD Table schema = " + rcCD.getCode());
			}
		}
	
		if (CDPrefixChar != null)
		{
			CommonTrace.write(trace, "setting CD prefix char " + CDPrefixChar);	
			VWRC rcCD = dr.setBeforeImgPrefix(CDPrefixChar);
			if (rcCD.getCode() != 0)
			{
				CommonTrace.write(trace, "Error setting before image prefix = " + rcCD.getCode());
			}
		}
		
		CommonTrace.exit(trace, vwrc.getCode());
		
		return vwrc;
	}
	
	/*
	 * static utility to get list of datarsources from ddd
	 */
	public static VWRC getSourceDRsFromDDD(Step s, Vector retVec)
	{
		// Appends to retVec without clearing it. Records that createSubClassfromDR turns into
		// null, such as aliases, are skipped.
		VWRC vwrc = new VWRC();
		
		DDDDataResource dr = new DDDDataResource();
		DDDBusinessView dv = (DDDBusinessView)s.getDDDObject();
		// An error on the first fetch, including an empty list, is passed through resetIfEndOfList
		// and returned before anything is added.
		vwrc = dr.listFirstByBVSourceTables(dv);
		if (vwrc.getCode() != 0) {
			vwrc.resetIfEndOfList();
			return vwrc;
		}
		
		DataResource ir = createSubClassfromDR(s.getWarehouse(), dr, vwrc);
		if (vwrc.getCode() != 0)
			return vwrc;
		if (ir != null)
			retVec.addElement(ir);
		
		while (dr.listNext().getCode() == 0)
		{
			ir = createSubClassfromDR(s.getWarehouse(), dr, vwrc);
			if (vwrc.getCode() != 0)
				return vwrc;
			if (ir != null)
				retVec.addElement(ir);
		}
		vwrc.resetIfEndOfList();

		return vwrc;
	}
	
        /*        
         * get the target table
         *
         */
        public static VWRC getTargetDRsFromDDD(Step s, Vector retVec){
                
                // Adds at most one object: the business view's target resource, replacing the
                // DDDDataResource created on the next line.
                VWRC vwrc = new VWRC();
                DDDDataResource dr = new DDDDataResource();
                DDDBusinessView dv = (DDDBusinessView)s.getDDDObject();
                dr= dv.getTargetResource(vwrc);
                
                if (vwrc.getCode() == 0 && dr!=null){
                        DataResource ir = createSubClassfromDR(s.getWarehouse(), dr,vwrc);
                        if ( vwrc.getCode() != 0){
                        	return vwrc;
                        }
                        if (ir != null)
                                retVec.addElement(ir);
                }
                return vwrc;
        }
	
        /*
	 * static utility to get UDP managed target objects 
	 */
	public static VWRC getTargetDRsUDPManaged(Step s, Vector retVec) {
		// Lists data resources by the business view's DIR id and follows the same cursor pattern
		// as getSourceDRsFromDDD.
		VWRC vwrc = new VWRC();
		
		DDDDataResource dr = new DDDDataResource();
		vwrc = dr.listFirstUDPManaged(((DDDBusinessView)s.getDDDObject()).getDIRId());
		if (vwrc.getCode() != 0) {
			vwrc.resetIfEndOfList();
			return vwrc;
		}
		
		DataResource ir = createSubClassfromDR(s.getWarehouse(), dr, vwrc);
		if (vwrc.getCode() != 0)
			return vwrc;
		if (ir != null)
			retVec.addElement(ir);
		
		while (dr.listNext().getCode() == 0) {
			ir = createSubClassfromDR(s.getWarehouse(), dr, vwrc);
			if (vwrc.getCode() != 0)
				return vwrc;
			if (ir != null)
				retVec.addElement(ir);
		}
		
		vwrc.resetIfEndOfList();
		return vwrc;
	}
	
	/*
	 * getDRsForProcess
	 */
	public static VWRC getDRsForProcess(Process p, Vector retVec)
	{
		VWRC vwrc = new VWRC();
		
		DDDDataResource dr = new DDDDataResource();		
		// This variant checks hasError rather than a nonzero code after the first fetch and after
		// each conversion.
		vwrc = dr.listFirstByProcess(((DDDProcess)p.getDDDObject()).getDIRId());
		if (vwrc.hasError()) {
			vwrc.resetIfEndOfList();
			return vwrc;
		}
		
		DataResource ir = createSubClassfromDR(p.getWarehouse(), dr, vwrc);
		if (vwrc.hasError())
			return vwrc;
			
		if (ir != null)
			retVec.addElement(ir);
		
		while (dr.listNext().getCode() == 0)
		{
			ir = createSubClassfromDR(p.getWarehouse(), dr, vwrc);
			if (vwrc.hasError())
				return vwrc;
			if (ir != null)
				retVec.addElement(ir);			
		}
		
		vwrc.resetIfEndOfList();
		return vwrc;		
	}
	
	/*
	 * create sub Class from data resource
	 */
	public static DataResource createSubClassfromDR(Warehouse w, DDDDataResource dr, VWRC vwrc) {
		// The vwrc argument is never written. A failed information-resource lookup and an alias
		// both return null, while the caller's code is left unchanged.
		VWRC tmpVWRC = new VWRC();
		// Lookup failures return null, so callers skip the record.
		DDDInformationResource ir = dr.getInformationResource(tmpVWRC);
		if (tmpVWRC.getCode() != 0) {
			return null;
		}
		
		boolean isFile = isFileType(dr, tmpVWRC);
		if (tmpVWRC.getCode() != 0) {
			return null;
		}
		
		// The checks run in order: a file sub-type wins over the view flag, and the view flag wins
		// over the alias flag. Anything else becomes a Table.
		if (isFile) {
			return new File(w, dr, ir);
		} else if (dr.getViewFlag()) {
			return new View(w, dr, ir);
		} else if (dr.getAliasFlag()) {
				// aliases are not returned
				return null;
		} else {
			return new Table(w, dr, ir, 1);
		}
	}
	
	/*
	 * create data resource from id
	 */
	public static DataResource createDRfromDirID(Warehouse w, String id, VWRC vwrc)
	{
		// Returns null if the DIR id cannot be retrieved or the record maps to no subclass. The
		// vwrc argument is not written.
		DataResource retObj = null;
		
		VWRC tmpvwrc = new VWRC();
		DDDDataResource dr = new DDDDataResource();		
		tmpvwrc = dr.retrieveId(new DDDDIRId(id));
		if (tmpvwrc.getCode() != 0)
			return retObj;
			
		retObj = createSubClassfromDR(w, dr, tmpvwrc);
		if (tmpvwrc.getCode() != 0) {
			System.out.println("can not create subclass DR");
		}
		return retObj;
	}
	
	/**
	 * Looks up the information resource again. It returns true only for sub-database type 70, 71
	 * or 72, and a failed lookup gives false.
	 */
	public static boolean isFileType(DDDDataResource dr, VWRC vwrc)
	{
		VWRC tmpVWRC = new VWRC();
		DDDInformationResource ir = dr.getInformationResource(tmpVWRC);
		if (tmpVWRC.getCode() != 0)
			return false;
		
		int type = ir.getSubdbType();
		if (type != 70 &&
			type != 71 &&
			type != 72)
			return false;
		
		return true;
	}
	
	/**
	 * Same test without a lookup, using the information resource passed in. The dr argument is not
	 * read.
	 */
	public static boolean isFileType(DDDDataResource dr, DDDInformationResource ir)
	{
		int type = ir.getSubdbType();
		if (type != 70 &&
			type != 71 &&
			type != 72)
			return false;
		
		return true;
	}
	
	/*
	 * getAllDRsForDatabase
	 */
	 public static VWRC getAllDRsForDatabase(InfoResource ir, Vector retVec)
	 {
	 	VWRC vwrc = new VWRC();
		DDDDataResource dr = new DDDDataResource();		
		DDDInformationResource dddir = (DDDInformationResource)ir.getDDDObject();
		
		// The cursor key joins host and database with a dot: host "h1" and database "d1" give
		// "h1.d1".
		String host = new String(dddir.getHostName() + "." + dddir.getDbName());
		if (retVec == null)
			retVec = new Vector();
		else
			retVec.removeAllElements();
			
		// Unlike the other list helpers, this one clears retVec before filling it.
		vwrc = dr.listFirstByHostnameDatabase(host);
		if (vwrc.getCode() != 0)	{
			vwrc.resetIfEndOfList();
		    return vwrc;
		}
			
		DataResource vwdr = createSubClassfromDR(ir.getWarehouse(), dr, vwrc);
		if (vwrc.getCode() != 0)
			return vwrc;
		if (vwdr != null)
			retVec.addElement(vwdr);
		
		while (dr.listNext().getCode() == 0)
		{
			vwdr = createSubClassfromDR(ir.getWarehouse(), dr, vwrc);
			// This loop also runs resetIfEndOfList before returning on error.
			if (vwrc.getCode() != 0) {
		    	vwrc.resetIfEndOfList();
		    	return vwrc;
		    }
			if (vwdr != null)
				retVec.addElement(vwdr);
		}
		
		vwrc.resetIfEndOfList();
		return vwrc;
	 }
	
	/*
	 * copy to a new source
	 */
	public VWRC copyToNewSource(InfoResource newIRParent, String sourceName)
	{
        // Deep-copies this object's DDD record under sourceName into the new information resource.
        // This object itself is not changed.
        VWRC rc =(new DDDDataResource()).deepCopy((DDDDataResource)this.getDDDObject(), 
            				sourceName, (DDDInformationResource)newIRParent.getDDDObject());
        return rc;
	}
	
	/*
	 * getAllDRsOfSameDatabase
	 */
	public VWRC getAllDRsOfSameDatabase(Vector retVec)
	{
		VWRC vwrc = new VWRC();
		// Resolves the parent lazily. The parent must be an InfoResource, and retVec is cleared
		// and refilled with every resource of that database.
		return getAllDRsForDatabase((InfoResource)this.getParentObject(), retVec);
	}
	
	/*
	 * getAllDRsOfSameSchema
	 */
	public static VWRC getAllDRsOfSameSchema(String schemaName, InfoResource ir, Vector retVec)
	{
		// Lists data resources by schema name within the given information resource and follows
		// the same cursor pattern.
		VWRC vwrc = new VWRC();
		DDDDataResource dr = new DDDDataResource();		
		DDDInformationResource dddir = (DDDInformationResource)ir.getDDDObject();
		
		if (retVec == null)
			retVec = new Vector();
		else
			retVec.removeAllElements();
			
		vwrc = dr.listFirstBySchemaDatabase(schemaName, dddir);
		if (vwrc.getCode() != 0)
		{
			vwrc.resetIfEndOfList();
			return vwrc;
		}
			
		DataResource vwdr = createSubClassfromDR(ir.getWarehouse(), dr, vwrc);
		if (vwrc.getCode() != 0)
			return vwrc;
		if (vwdr != null)
			retVec.addElement(vwdr);
		
		while (dr.listNext().getCode() == 0)
		{
			vwdr = createSubClassfromDR(ir.getWarehouse(), dr, vwrc);
			if (vwrc.getCode() != 0)
				return vwrc;
			if (vwdr != null)
				retVec.addElement(vwdr);
		}
		
		vwrc.resetIfEndOfList();
		return vwrc;
		
	}
	
	
	private VWRC dummyVWRC()
	{
		VWRC vwrc = new VWRC();
		vwrc.setCode(0);
		vwrc.setResolveMessages(false);
		return vwrc;
	}
	
	/*
	 * this function translate the constants we have here to the equivalent
	 * DDD string.
	 */
	public static String XlateToDDDTerm(String term) {
		// Maps a display label to the drType entry at the matching position. A term equal to
		// DVWStringPool.get(68) returns "Schema". An unmatched term prints a warning and returns
		// null, which callers must handle.
		if (term.equals(DVWStringPool.get(15)) )
			return drType[0];
		else if (term.equals(DVWStringPool.get(68)))
			return drType[1];
		else if (term.equals(DVWStringPool.get(469)))
			return drType[2];
		else if	(term.equals(DVWStringPool.get(470)))
			return drType[3];
		else if (term.equals(DVWStringPool.get(509)))
			return drType[4];
		else if (term.equals(DVWStringPool.get(473)))
			return drType[5];
		else if (term.equals(DVWStringPool.get(16)))
			return drType[6];	
		else {
			System.out.println("Warning... not valid type");
			return null;
		}					
	}
	
	/*
	 * check to see if the data resource object is part of this list
	 */
	protected DataResource indexOfElement(Vector list, String name, String owner)
	{
		// Returns the first element whose name and schema both match exactly, or null. It returns
		// the object, not its index, and every element must be a DataResource.
		for (int i = 0; i < list.size(); i++)
		{
			DataResource dr = (DataResource)list.elementAt(i);
			if ((dr.getName()).equals(name) && (dr.getSchema()).equals(owner))
				return dr;
		}		
		
		return null;
	}
	
	/*
	 * move to a new source
	 */
	 public VWRC moveToNewSource(InfoResource oldParent, InfoResource newParent) {
	 	// Observers receive "DELETE" only when the move succeeds.
	 	VWRC vwrc = oldParent.moveDataResource(this, newParent);
	 	if (vwrc.getCode() == 0) {
	 		setChanged();
			notifyObservers("DELETE");
	 	}
	 	
	 	return vwrc;
	 }
	 
	 /**
	  * True once columnList is non-null, even if it was set through setColumnList rather than read
	  * from DDD.
	  */
	 public boolean areColumnsFetchedFromDDD() {
	 	if (columnList == null)
	 		return false;
	 	
	 	return true;
	 }
	 
	 /**
	  * Loads the columns at most once. When they are already present, a fresh success VWRC is
	  * returned.
	  */
	 public VWRC fetchColumnsFromDDD() {
	 	if (columnList == null) {
	 		return setupColumnList();
	 	}
	 	
	 	return new VWRC();
	 }
	 
	 public void forgetColumnList() {
	 	columnList = null;
	 }
	 
	 /**
	  * Converts the checked ClassNotFoundException into an unchecked Error so it can be called
	  * from the static field initialiser for detailColumns.
	  */
	 static Class loadClass(String className) {
	 	try {
	 		return Class.forName(className);
	 	} catch (ClassNotFoundException e) {
	 		throw new NoClassDefFoundError(e.getMessage());
	 	}
	 }
}
