/*
 * Models one relational table in the warehouse model and mirrors it to a DDDDataResource
 * repository record: the constructors and refreshDetails read the record's fields, and create,
 * applySavedUpdates, setDRFields and setTargetFlags write fields, columns and keys back in a fixed
 * order. getChildren works in three modes chosen by isContainer and custom: listing this table's
 * columns (importing them through DDD commands when custom is 256), listing the tables of the
 * parent information resource, or building the cached tableList for a table chooser.
 * getChildrenForLocate runs filtered repository searches scoped by assocFolder or assocObject, and
 * each hit becomes a new Table. The column diff in applySavedUpdates depends on oldColumnList,
 * which linkColumns and applySavedUpdates rebuild after every successful save. The remaining
 * methods feed the navigator with detail columns, popup actions, related objects, sample contents,
 * default names and icons.
 */
package zallatec;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.CommonSampleContentsInterface;
import common.ContainerColumn;
import common.DB2UDBTableUtilityInfoInterface;
import common.DB2id;
import common.ErrorHandler;
import common.ImageRepository;
import common.ObjectAction;
import common.ObjectDataInterface;
import common.Remove;
import common.RemoveInterface;
import common.Retryable;
import common.SampleContents;
import common.TableContents;

import db2_390.Subsystem;

import calbefen.FileSystem;

import elmeria.VWDPTableNameData;
import elmeria.VWForeignKeyData;
import elmeria.VWPrimaryKeyData;
import elmeria.VWRC;
import elmeria.VWResultSet;
import elmeria.VWResultSetMetaData;
import elmeria.VWTableNameData;

import eltevo.DDDApp;
import eltevo.DDDAttribute;
import eltevo.DDDDIRBase;
import eltevo.DDDDataResource;
import eltevo.DDDDataTypeConversion;
import eltevo.DDDImportColumns;
import eltevo.DDDImportDPTableNames;
import eltevo.DDDImportForeignKeys;
import eltevo.DDDImportPrimaryKey;
import eltevo.DDDImportTableNames;
import eltevo.DDDInformationResource;
import eltevo.DDDProcess;
import eltevo.DDDSQLPipe;
import eltevo.DDDSearchCriteria;
import eltevo.DDDStarSchema;
import eltevo.DDDSubject;

import java.lang.reflect.Constructor;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.FilterInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterCriterion;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.ObjectCollection;
import navigator.ShowRelatedInterface;

public class Table extends DataResource
   implements RemoveInterface, ShowRelatedInterface, CommonSampleContentsInterface,
              LocateInterfaceVW, DVWStringPoolValues, Table390Interface, DB2UDBTableUtilityInfoInterface
{

	/**
	 * Each constructor increments this shared counter and finalize decrements it, so it counts
	 * Table instances that have not yet been finalized.
	 */
	protected static int count;

	/**
	 * Cache of chooser tables filled by getTables and getDPTables; once it is non-null,
	 * getChildren in chooser mode returns its contents without issuing any import command again.
	 */
	protected Vector   tableList          = null;
	                                      
	/**
	 * Snapshot of the columns from the last non-replication import in getColumns; getOriginalOrdNo
	 * searches it so that replication columns get the ordinal of their base column, and it stays
	 * null until a plain import has run.
	 */
	protected Vector   nonReplColumnList  = null;

	/**
	 * Holds the part of the stored tablespace string before "INDEX IN", while ixTableSpace holds
	 * the part after it; getDRFields splits them from one string and setDRFields writes them back
	 * through separate setters.
	 */
	protected String   tableSpace         = "";
	protected String   ixTableSpace       = "";

	/**
	 * These target-table flags are loaded from the record only when the table belongs to a target,
	 * and setTargetFlags writes them back only for tables whose parent is a Target.
	 */
	protected boolean  wcCreatedTable     = true;
	protected boolean  transientData      = false;
	protected boolean  grantToPublic      = true;
	protected int      numEditions        = 0;
	protected boolean  dimensionTable     = true;
	protected boolean  factTable          = false;
	/**
	 * Set by getDPTables for tables found only through the data-propagation list; getChildren then
	 * skips the normal column import and imports only the replication columns.
	 */
	private boolean    replOnly           = false;

	/**
	 * Filled by locate searches scoped to a star schema and shown as the leading value in
	 * getDisplayData when the caller is a StarSchema.
	 */
	protected String starSchemaName = "";

	protected boolean  autoSQLCreation    = true;

	/**
	 * Name and qualifier filter handed to the chooser import commands; when it is null, empty
	 * strings are passed as both filter values.
	 */
	private VWTableNameData tableFilterInfo = null;
	/**
	 * Bit mask read in chooser mode: bit 1 or bit 2 triggers DDDImportTableNames with the whole
	 * mask, and bit 0x20 triggers DDDImportDPTableNames.
	 */
	private byte 		objectType = 0x0000;

	private static String SAMPLE_CONTENTS_HELP_FILENAME = "common/commonsamplecontentsdialog";

	// Z/OS specific
	private boolean    bTableInPartTbsp   = false;
	private String     dbName             = new String("");
	/**
	 * The create statement is loaded only by refreshDetails and written by setTargetFlags only
	 * when it is non-empty, so an empty value leaves the stored statement untouched.
	 */
	private String     sqlStmt            = new String("");

	// used for default table name generation
	private static int defaultNameSuffix;

	/**
	 * Length limit used only by the fallback in getDefaultTableNames; a one-character suffix
	 * leaves 17 characters for the base name.
	 */
	public static int    MAX_TABLE_NAME   = 18;

	/**
	 * Seven columns in the same order as the seven values written by getDisplayData(Object[]);
	 * each detailColumnsWith* array below adds leading columns for the extra values written by
	 * getDisplayData(Object[], Object), so the arrays and that method must change together.
	 */
	private static NavCatalogColumn[] detailColumns =
	{
		new NavCatalogColumn( DVWStringPool.get( 15 ), NavObject.class, 17 ),
		new NavCatalogColumn( DVWStringPool.get( 68 ), String.class, 10 ),
		new NavCatalogColumn( DVWStringPool.get( 469 ), String.class, 15),
		new NavCatalogColumn( DVWStringPool.get( 470 ), String.class, 15),
		new NavCatalogColumn( DVWStringPool.get( 509 ), String.class, 3),
	   	new NavCatalogColumn( DVWStringPool.get( 473 ), String.class, 14),
		new NavCatalogColumn( DVWStringPool.get( 16 ), String.class, 70)
	};

	private static NavCatalogColumn[] detailColumnsWithIR =
	{
		new NavCatalogColumn( DVWStringPool.get( 907 ), NavObject.class, 15 ),
		new NavCatalogColumn( DVWStringPool.get( 15 ), NavObject.class, 17 ),
		new NavCatalogColumn( DVWStringPool.get( 68 ), String.class, 10 ),
		new NavCatalogColumn( DVWStringPool.get( 469 ), String.class, 15),
		new NavCatalogColumn( DVWStringPool.get( 470 ), String.class, 15),
		new NavCatalogColumn( DVWStringPool.get( 509 ), String.class, 3),
		new NavCatalogColumn( DVWStringPool.get( 473 ), String.class, 14),
		new NavCatalogColumn( DVWStringPool.get( 16 ), String.class, 70)
	};

	private static NavCatalogColumn[] detailColumnsWithSource =
	{
		new NavCatalogColumn( DVWStringPool.get( 662 ), String.class, 15 ),
		new NavCatalogColumn( DVWStringPool.get( 15 ), NavObject.class, 17 ),
		new NavCatalogColumn( DVWStringPool.get( 68 ), String.class, 10 ),
		new NavCatalogColumn( DVWStringPool.get( 469 ), String.class, 15),
		new NavCatalogColumn( DVWStringPool.get( 470 ), String.class, 15),
		new NavCatalogColumn( DVWStringPool.get( 509 ), String.class, 3),
		new NavCatalogColumn( DVWStringPool.get( 473 ), String.class, 14),
		new NavCatalogColumn( DVWStringPool.get( 16 ), String.class, 70)
	};

	private static NavCatalogColumn[] detailColumnsWithTarget =
	{
		new NavCatalogColumn( DVWStringPool.get( 663 ), String.class, 15 ),
		new NavCatalogColumn( DVWStringPool.get( 15 ), NavObject.class, 17 ),
		new NavCatalogColumn( DVWStringPool.get( 68 ), String.class, 10 ),
		new NavCatalogColumn( DVWStringPool.get( 469 ), String.class, 15),
		new NavCatalogColumn( DVWStringPool.get( 470 ), String.class, 15),
		new NavCatalogColumn( DVWStringPool.get( 509 ), String.class, 3),
		new NavCatalogColumn( DVWStringPool.get( 473 ), String.class, 14),
		new NavCatalogColumn( DVWStringPool.get( 16 ), String.class, 70)
	};

	private static NavCatalogColumn[] detailColumnsWithSchema =
	{
		new NavCatalogColumn( DVWStringPool.get( 664 ), String.class, 15 ),
		new NavCatalogColumn( DVWStringPool.get( 15 ), NavObject.class, 17 ),
		new NavCatalogColumn( DVWStringPool.get( 68 ), String.class, 10 ),
		new NavCatalogColumn( DVWStringPool.get( 469 ), String.class, 15),
		new NavCatalogColumn( DVWStringPool.get( 470 ), String.class, 15),
		new NavCatalogColumn( DVWStringPool.get( 509 ), String.class, 3),
		new NavCatalogColumn( DVWStringPool.get( 473 ), String.class, 14),
		new NavCatalogColumn( DVWStringPool.get( 16 ), String.class, 70)
	};

	private static NavCatalogColumn[] detailColumnsWithProcess =
	{
		new NavCatalogColumn( DVWStringPool.get( 665 ), String.class, 15 ),
		new NavCatalogColumn( DVWStringPool.get( 15 ), NavObject.class, 17 ),
		new NavCatalogColumn( DVWStringPool.get( 68 ), String.class, 10 ),
		new NavCatalogColumn( DVWStringPool.get( 469 ), String.class, 15),
		new NavCatalogColumn( DVWStringPool.get( 470 ), String.class, 15),
		new NavCatalogColumn( DVWStringPool.get( 509 ), String.class, 3),
		new NavCatalogColumn( DVWStringPool.get( 473 ), String.class, 14),
		new NavCatalogColumn( DVWStringPool.get( 16 ), String.class, 70)
	};

	/**
	 * Two leading columns because getDisplayData writes both the subject name and the process name
	 * for a Subject caller without a locate-associated object.
	 */
	private static NavCatalogColumn[] detailColumnsWithSubject =
	{
		new NavCatalogColumn( DVWStringPool.get( 666 ), String.class, 10 ),
		new NavCatalogColumn( DVWStringPool.get( 665 ), String.class, 10 ),
		new NavCatalogColumn( DVWStringPool.get( 15 ), NavObject.class, 17 ),
		new NavCatalogColumn( DVWStringPool.get( 68 ), String.class, 10 ),
		new NavCatalogColumn( DVWStringPool.get( 469 ), String.class, 15),
		new NavCatalogColumn( DVWStringPool.get( 470 ), String.class, 15),
		new NavCatalogColumn( DVWStringPool.get( 509 ), String.class, 3),
		new NavCatalogColumn( DVWStringPool.get( 473 ), String.class, 14),
		new NavCatalogColumn( DVWStringPool.get( 16 ), String.class, 70)
	};

	/**
	 * One-element array shared by every Table and returned by getPrevFilterCriteria, so a filter
	 * stored in it applies across all instances.
	 */
	private static NavFilterCriteria []prevFilterCriteria = new NavFilterCriteria[1];

	private static ImageIcon[] icons = new ImageIcon[3];

	/**
	 * Runs once when the class loads, so all tables share the same three default icon objects
	 * returned by getDefaultIcons.
	 */
	static
	{
		icons[2] = ImageRepository.getScaledIcon( 267 );
		icons[0] = CCEnvironment.loadImageIcon( "images/nvtf1.gif" );
		icons[1] = CCEnvironment.loadImageIcon( "images/nvtf2.gif" );
	}

	/**
	 * Starts every table as a leaf with the base detail layout; the size 2 and size 3 icons are
	 * wrapped in ModelerTableIcon here, and setParentObject replaces them later according to the
	 * parent type.
	 */
	public Table(Warehouse _whse, String _name)
	{
		super( _name );
		count++;
		this.warehouse = _whse;
		this.numberOfColumns = detailColumns.length;
		this.isContainer = false;
		Icon i;
		i = getIcon(2);
		setCustomIcon(new ModelerTableIcon(i, this), 2);
		i = ImageRepository.getScaledIcon( 273, 40, 40 );
		setCustomIcon(new ModelerTableIcon(i, this), 3);
	}

	/**
	 * Builds the table from a stored record: the common fields always come from getDRFields, while
	 * the target-only flags are read only when isTargetDR reports a target table.
	 */
	public Table(Warehouse _whse, DDDDataResource _dr)
	{
		this(_whse, _dr.getTableName());
		VWRC retcode = new VWRC();
		getDRFields(_dr);

		if (isTargetDR())
		{
			wcCreatedTable = _dr.getCreateTarTab();
			transientData = !_dr.isPersistent();
			grantToPublic = _dr.getGrantToPublic();
			numEditions	= _dr.getMaxEditions();
			dimensionTable		= _dr.getDimensionTableFlag();
			factTable			= _dr.getFactTableFlag();
			autoSQLCreation		= _dr.getAutoGenCreateStmt();
			
			// get devNumOfColumns and testNumOfColumns
			setDevModeColumns(_dr.getLastColSeqNmCreate());
			setTestModeColumns(_dr.getLastColSeqNmAlter());

			// based on the value of devNumOfColumns and testNumOfColumns
			// recalculate custColIconMask
			refreshStatus();
		}
		// The name is set from the record's table name last, so it overrides anything assigned
		// while the fields were loaded.
		setName(_dr.getTableName());
	}

    /**
     * Unlike the two-argument form, this variant decides whether the target flags apply from the
     * information resource's warehouse flag, and with flags above zero it also builds a new Source
     * or Target parent from that resource; getChildren passes 0 and sets the parent itself.
     */
    public Table(Warehouse _whse, DDDDataResource _dr, DDDInformationResource _infoResource, int flags)
    {
        this(_whse, _dr.getTableName());
        VWRC retcode = new VWRC();
        getDRFields(_dr);

        if (_infoResource.getisWarehouse())
        {
            wcCreatedTable = _dr.getCreateTarTab();
            transientData = !_dr.isPersistent();
            grantToPublic = _dr.getGrantToPublic();
            numEditions	= _dr.getMaxEditions();
            dimensionTable		= _dr.getDimensionTableFlag();
            factTable			= _dr.getFactTableFlag();
            autoSQLCreation		= _dr.getAutoGenCreateStmt();
			
            // get devNumOfColumns and testNumOfColumns
            setDevModeColumns(_dr.getLastColSeqNmCreate());
            setTestModeColumns(_dr.getLastColSeqNmAlter());

            // based on the value of devNumOfColumns and testNumOfColumns
            // recalculate custColIconMask
            refreshStatus();
        }
        setName(_dr.getTableName());
        if (flags > 0)
        {
            if (_infoResource.getisWarehouse())
            {
                setParentObject( new Target(_whse, _infoResource) );
            }
            else
            {
                setParentObject( new Source(_whse, _infoResource) );
            }
        }
    }

	/**
	 * No warehouse is assigned here, so callers that need getWarehouse must set it afterwards.
	 */
	public Table()
	{
		super( "" );
		count++;
		this.numberOfColumns = detailColumns.length;
		this.isContainer = false;
		Icon i;
		i = getIcon(2);
		setCustomIcon(new ModelerTableIcon(i, this), 2);
		i = ImageRepository.getScaledIcon( 273, 40, 40 );
		setCustomIcon(new ModelerTableIcon(i, this), 3);
	}

	/**
	 * Discards the clone and old column lists, reloads every stored field from the repository and
	 * rebuilds the column list, then reinitialises the primary key and, when that succeeds, the
	 * key column list; the initPKey result is returned either way.
	 */
	public VWRC refreshDetails()
	{
		VWRC rc = new VWRC();

		this.cloneColumnList.removeAllElements();
		this.oldColumnList.removeAllElements();

		// New or disconnected tables have no stored record to reload, so only the key
		// initialisation below runs for them.
		if(!this.isNewObject() && !this.isDisconnected())
		{
			DDDDataResource dr = (DDDDataResource)getDDDObject();
			// Re-reading by dirID picks up changes made to the record since this object was built.
			dr.retrieveId( dirID );

			getDRFields(dr);

			// The change flags are cleared because the in-memory state now matches what is stored.
			setPkeysChanged(false);
			setFkeysChanged(false);
			setTableChanged(false);

			if (isTargetDR()){
				wcCreatedTable = dr.getCreateTarTab();
				transientData = !dr.isPersistent();
				grantToPublic = dr.getGrantToPublic();
				numEditions	= dr.getMaxEditions();
				dimensionTable		= dr.getDimensionTableFlag();
				factTable			= dr.getFactTableFlag();
				// Only this method reloads sqlStmt from the record; the constructors leave it
				// empty.
				sqlStmt 			= dr.getCreateStmt(rc);
				autoSQLCreation		= dr.getAutoGenCreateStmt();

				// get devNumOfColumns and testNumOfColumns
				setDevModeColumns(dr.getLastColSeqNmCreate());
				setTestModeColumns(dr.getLastColSeqNmAlter());

				// based on the value of devNumOfColumns and testNumOfColumns
				// recalculate custColIconMask
				refreshStatus();
			}

			setName(dr.getTableName());

			setupColumnList();
		}

		rc = initPKey();
		if( rc.getCode() == 0)
		{
			setPKeyList(getPrimaryKeyColumnsList(rc));
		}
		else
		{
			return rc;
		}
		return rc;
	}

	/**
	 * Balances the increment made in the constructors; any Throwable from the superclass finalizer
	 * is swallowed so the decrement always stands.
	 */
	public void finalize()
	{
		count--;
		try
		{
			super.finalize();
		}
		catch (Throwable thr)
		{
		}
	}

	public String getSQLStmt(){
		return this.sqlStmt;
	}

	public void setSQLStmt(String sqlStmt){
		this.sqlStmt = sqlStmt;
	}

	/**
	 * Both tablespace fields come from one stored string: for example "TS1 INDEX IN IX1" gives
	 * tableSpace "TS1" and ixTableSpace "IX1", and a string without "INDEX IN" leaves ixTableSpace
	 * empty.
	 */
	protected void getDRFields(DDDDataResource dr)
	{
		super.getDRFields(dr);

		tableSpace		= parseSpace(dr.getDB2TableNameSpace());
		ixTableSpace	= parseIxSpace(dr.getDB2TableNameSpace());
		
		bTableInPartTbsp=dr.getInPartTbsp();
		dbName			=dr.getDbName390();
	}

	/**
	 * Writes the superclass fields first, then tablespace, index tablespace, dimension flag, fact
	 * flag, partition flag and database name; the first nonzero code stops the sequence and is
	 * returned, otherwise the last setter's code is returned.
	 */
	protected VWRC setDRFields(DDDDataResource dr)
	{
		CommonTrace objTrace = CommonTrace.create(this, " setDRFields ");
		VWRC retVal = super.setDRFields(dr);
		if (retVal.getCode() != 0)
		{
			CommonTrace.exit(objTrace, retVal.getCode());
			return retVal;
		}

		CommonTrace.write(objTrace, new StringBuffer(" setting tablespace ").append(tableSpace).toString());
		VWRC rc4 = dr.setTableSpace(tableSpace);
		if (rc4.getCode() != 0)
		{
			CommonTrace.exit(objTrace, new StringBuffer("Error setting Table Space = ").append(rc4.getCode()).toString());
			return rc4;
		}

		CommonTrace.write(objTrace, new StringBuffer(" setting index ").append(ixTableSpace).toString());
		VWRC rc5 = dr.setTableIndex(ixTableSpace);
		if (rc5.getCode() != 0)
		{
			CommonTrace.exit(objTrace, new StringBuffer("Error setting Ix Table Space = ").append(rc5.getCode()).toString());
			return rc5;
		}

		CommonTrace.write(objTrace, new StringBuffer(" setting dimensionTable flag ").append(dimensionTable).toString());
		VWRC rc10 = dr.setDimensionTableFlag(dimensionTable);
		if (rc10.getCode() != 0)
		{
			CommonTrace.exit(objTrace, new StringBuffer("Error setting dimension table = ").append(rc10.getCode()).toString());
			return rc10;
		}

		CommonTrace.write(objTrace, new StringBuffer(" setting fact table flag ").append(factTable).toString());
		VWRC rc11 = dr.setFactTableFlag(factTable);
		if (rc11.getCode() != 0)
		{
			CommonTrace.exit(objTrace, new StringBuffer("Error setting fact table = ").append(rc11.getCode()).toString());
			return rc11;
		}

		CommonTrace.write(objTrace, new StringBuffer(" setting table in part tablespace flag ").append(bTableInPartTbsp).toString());
		rc11 = dr.setInPartTbsp(bTableInPartTbsp);
		if (rc11.getCode() != 0)
		{
			CommonTrace.exit(objTrace, new StringBuffer("Error setting bTableInPartTbsp = ").append(rc11.getCode()).toString());
			return rc11;
		}		
		
		CommonTrace.write(objTrace, new StringBuffer(" setting 390 name ").append(dbName).toString());
		rc11 = dr.setDbName390(dbName);
		if (rc11.getCode() != 0)
		{
			CommonTrace.exit(objTrace, new StringBuffer("Error setting db name = ").append(rc11.getCode()).toString());
			return rc11;
		}						
		
		CommonTrace.exit(objTrace, rc11.getCode());
		return rc11;
	}

	/**
	 * Returns the text before the keyword without the separating space: for "USERSPACE1 INDEX IN
	 * IXSPACE" the keyword starts at index 11, so substring(0, 10) yields "USERSPACE1"; null gives
	 * "" and a string without the keyword is returned whole.
	 */
	public String parseSpace(String tspace)
	{
		String retTS;
		if (tspace == null)
		{
			retTS = new String("");
			return retTS;
		}

		int firstIndex = tspace.indexOf("INDEX IN");
		retTS = tspace;
		if (firstIndex != -1)
			retTS = tspace.substring(0, firstIndex - 1);
		return retTS;
	}

	/**
	 * The offset 9 skips the eight characters of "INDEX IN" plus the following space: in
	 * "USERSPACE1 INDEX IN IXSPACE" the keyword starts at 11, so the result begins at 20 and is
	 * "IXSPACE"; null or no keyword gives "".
	 */
	public String parseIxSpace(String ixSpace)
	{
		String retVal;
		if (ixSpace == null)
		{
			retVal = new String("");
			return retVal;
		}

		int ixIndex = ixSpace.indexOf("INDEX IN");
		if (ixIndex != -1)
		{
			retVal = ixSpace.substring(ixIndex + 9);
		}
		else
		{
			retVal = new String("");
		}
		return retVal;
	}

	public void setSpace(String _space)
	{
		tableSpace = _space;
	}

	public String getSpace()
	{
		return tableSpace;
	}

	public void setIxSpace(String _space)
	{
		ixTableSpace = _space;
	}

	public void setStarSchemaName(String schemaName)
	{
		starSchemaName = schemaName;
	}

	public String getStarSchemaName()
	{
		return starSchemaName;
	}


	public String getIxSpace()
	{
		return ixTableSpace;
	}

	public void setNumEditions(int num)
	{
		numEditions = num;
	}

	public int getNumEditions()
	{
		return numEditions;
	}

	public void setGrantToPublic(boolean _bVal)
	{
		grantToPublic = _bVal;
	}

	public boolean isGrantToPublic()
	{
		return grantToPublic;
	}

	public void setTransientData(boolean _bVal)
	{
		transientData = _bVal;
	}

	public boolean isTransientData()
	{
		return transientData;
	}

	public void setCreatedTable(boolean _bVal)
	{
		wcCreatedTable = _bVal;
	}

	public boolean isCreatedTable()
	{
		return wcCreatedTable;
	}

	public void setSQLAutoCreation(boolean _bVal)
	{
		autoSQLCreation = _bVal;
	}

	/**
	 * Returns the stored flag unchanged.
	 */
	public boolean isSQLAutoCreation()
	{
		if (autoSQLCreation != false)
			return true;
		else
			return false;
	}

	public void setDimensionTable(boolean _bVal)
	{
		dimensionTable = _bVal;
	}

	public boolean isDimensionTable()
	{
		return dimensionTable;
	}

	public void setFactTable(boolean _bVal)
	{
		factTable = _bVal;
	}

	public boolean isFactTable()
	{
		return factTable;
	}

	public void setReplOnly(boolean _replOnly) {
		replOnly = _replOnly;
	}

	/**
	 * Values are written in the order of the detailColumns array, so the array passed in needs at
	 * least seven slots.
	 */
	public void getDisplayData(Object[] data)
	{
		data[0] = (Object)this;
		data[1] = (Object)schema;
		data[2] = (Object)tableSpace;
		data[3] = (Object)ixTableSpace;
		data[4] = (Object)dataCapture;
		data[5] = (Object)busName;
		data[6] = (Object)comments;
	}

	/**
	 * The layout depends on the caller: a DataResource caller without a locate folder gets the
	 * superclass layout, and otherwise a context name is prepended when the caller has no
	 * locate-associated object, matching the arrays returned by getDetailColumns(Object).
	 */
	public void getDisplayData(Object[] data, Object _caller)
	{
		int i = 0;
		if (_caller instanceof DataResource && ((VWObject) _caller).getLocateAssociatedFolder() == null)
		{
			super.getDisplayData(data);
			return;
		}
		// Example: a Subject caller without a locate object gets subjectName, processName and the
		// seven table values, nine in all, matching detailColumnsWithSubject; with a locate object
		// it gets processName plus seven, matching detailColumnsWithProcess.
		if (_caller instanceof Source || _caller instanceof Target)
		{
			if (((InfoResource) _caller).getLocateAssociatedObject() == null)
			{
				data[i++] = (Object)irName;
			}
		}
		else if (_caller instanceof StarSchema)
		{
			if (((StarSchema) _caller).getLocateAssociatedObject() == null)
			{
				data[i++] = (Object)starSchemaName;
			}
		}
		else if (_caller instanceof Process)
		{
			if (((Process) _caller).getLocateAssociatedObject() == null)
			{
				data[i++] = (Object)processName;
			}
		}
		else if (_caller instanceof Subject)
		{
			// assume we need Subject/Process in this case
			if (((Subject) _caller).getLocateAssociatedObject() == null)
			{
				data[i++] = (Object)subjectName;
			}
			data[i++] = (Object)processName;
		}

		data[i++] = (Object)this;
		data[i++] = (Object)schema;
		data[i++] = (Object)tableSpace;
		data[i++] = (Object)ixTableSpace;
		data[i++] = (Object)dataCapture;
		data[i++] = (Object)busName;
		data[i] = (Object)comments;
	}

	/**
	 * Writes the target flags in order: persistence, edition count, grant flag, create-table flag,
	 * dimension flag, fact flag and auto-generation flag; the first nonzero code is returned,
	 * otherwise the auto-generation setter's code is returned.
	 */
	public VWRC setTargetFlags(DDDDataResource dr)
	{
		CommonTrace objTrace = CommonTrace.create(this, " setTargetFlags ");
		VWRC retVal = new VWRC();

		CommonTrace.write(objTrace, new StringBuffer("setting transient flag ").append(transientData).toString());
		if (transientData)
			retVal = dr.makeTransient();
		else
			retVal = dr.makePersistent();
		if (retVal.getCode() != 0)
		{
			CommonTrace.exit(objTrace, "Error : can not make persistent/transient");
			return retVal;
		}

		CommonTrace.write(objTrace, new StringBuffer("setting number of editions ").append(numEditions).toString());
		retVal = dr.setMaxEditions(numEditions);
		if (retVal.getCode() != 0)
		{
			CommonTrace.exit(objTrace, "Error : can not set MaxEditions");
			return retVal;
		}

		CommonTrace.write(objTrace, new StringBuffer("setting grant flag ").append(grantToPublic).toString());
		retVal = dr.setGrantToPublic(grantToPublic);
		if (retVal.getCode() != 0)
		{
			CommonTrace.exit(objTrace, "Error : can not set GranttoPublic");
			return retVal;
		}

		CommonTrace.write(objTrace, new StringBuffer("setting transient flag ").append(transientData).toString());
		retVal = dr.setCreateTarTab(wcCreatedTable);
		if (retVal.getCode() != 0)
		{
			CommonTrace.exit(objTrace, "Error : can not set CreateTarTab");
			return retVal;
		}

		CommonTrace.write(objTrace, new StringBuffer("setting dimension  flag ").append(dimensionTable).toString());
		retVal = dr.setDimensionTableFlag(dimensionTable);
		if (retVal.getCode() != 0)
		{
			CommonTrace.exit(objTrace, new StringBuffer("Error setting dimension table = ").append(retVal.getCode()).toString());
			return retVal;
		}

		CommonTrace.write(objTrace, new StringBuffer("setting fact table flag ").append(factTable).toString());
		retVal = dr.setFactTableFlag(factTable);
		if (retVal.getCode() != 0)
		{
			CommonTrace.exit(objTrace, new StringBuffer("Error setting fact table = ").append(retVal.getCode()).toString());
			return retVal;
		}

		CommonTrace.write(objTrace, new StringBuffer("setting auto sql create flag ").append(autoSQLCreation).toString());
		retVal = dr.setAutoGenCreateStmt(autoSQLCreation);
		if (retVal.getCode() != 0)
		{
			CommonTrace.exit(objTrace, new StringBuffer("Error setting db name = ").append(retVal.getCode()).toString());
			return retVal;
		}

		CommonTrace.write(objTrace, new StringBuffer("setting sql stmt ").append(sqlStmt).toString());
        // The create statement is written only when one is held, and its result does not affect
        // the returned code.
        if (!sqlStmt.equals(""))
		    dr.setCreateStmt(sqlStmt);

		CommonTrace.exit(objTrace, retVal.getCode());
		return retVal;
	}

	/**
	 * Stores a new table under its parent: writes fields and, for a Target parent, target flags,
	 * records the creation type, creates the record, creates and links the columns, then sets up
	 * primary and foreign keys; each step returns its code at the first failure.
	 */
	public VWRC create(int createType)
	{
		CommonTrace objTrace = CommonTrace.create(this, " create (createtype) ");
		DDDInformationResource irres = new DDDInformationResource();
		VWRC rc = new VWRC();
		VWRC rc1 = new VWRC();
		VWRC rc2 = new VWRC();
		VWRC rc3 = new VWRC();
		VWRC retVal = new VWRC();

		// A disconnected table returns the freshly built VWRC without touching the repository.
		if (this.isDisconnected())
		{
			CommonTrace.exit(objTrace, retVal.getCode());
			return retVal;
		}

		// The parent's record is loaded so the new data resource is created under it; without a
		// parent the call fails with code -1 and the message at pool index 530.
		if (this.parentObject != null)
			irres.retrieveId(parentObject.getDirID() );
		else {
			String msg = DVWStringPool.get(530);
			retVal.addMessageText(msg);
			retVal.setCode(-1);
			CommonTrace.exit(objTrace, retVal.getCode());
			return retVal;
		}

		DDDDataResource dr = (DDDDataResource) this.getDDDObject();
		rc = setDRFields(dr);
		if (rc.getCode() != 0)
		{
			CommonTrace.exit(objTrace, rc.getCode());
			return rc;
		}
		if (this.parentObject instanceof Target)
		{
			rc = setTargetFlags(dr);
			if (rc.getCode() != 0)
			{
				CommonTrace.exit(objTrace, rc.getCode());
				return rc;
			}
		}

        // The creation type is stored on both the record and this object; applySavedUpdates later
        // reads it back from the record.
        dr.setTypeOfCreation(createType);
        this.createType = createType;			
		
		rc1 = irres.createDataResource( dr);
		if (rc1.getCode() != 0)
		{
			CommonTrace.exit(objTrace, new StringBuffer("DDD wrapper return code: ").append(rc1.getCode()).toString());
			return rc1;
		}

		// The new DIR id and record are attached before the columns are created, because
		// linkColumns reads this table's record through getDDDObject.
		this.setDirID(dr.getDIRId());

		this.dddObject = dr;
		Vector colList = this.getColumnList();
		// Columns are collapsed before they are stored; getChildren expands them again when it
		// lists them.
		collapseColumns(colList);		
		for(int i = 0; i < colList.size(); i++)
		{
			VWRC rc10 = ((Column)colList.elementAt(i)).create();
			if(rc10.getCode() != 0)
			{
				CommonTrace.exit(objTrace, new StringBuffer("Error in creating column ").append(i).append(rc10.getCode()).toString());
				return rc10;
			}			
		}

		rc2 = this.linkColumns();
		if(rc2.getCode() != 0)
		{
			CommonTrace.exit(objTrace, new StringBuffer("Error in linking column to DR ").append(rc2.getCode()).toString());
			return rc2;
		}

        // For creation type 2 the primary key is first imported from the source database; a failed
        // import aborts only when the parent's database type code is 1, matching getPrimaryKey,
        // which resets the code to 0 for every other type.
        if (this.createType == 2) 
        {
            VWRC returnCode = this.getPrimaryKey();
            if (returnCode.getCode() != 0 && 
                DDDInformationResource.dbaseTypeFromString(((InfoResource)this.parentObject).getDatabaseType()) == 1)
            {
                CommonTrace.exit(objTrace, new StringBuffer(" not DB/2 family: returncode: ").append(returnCode.getCode()).toString());                
                return returnCode;
            }    
        }
		rc3 = this.createPrimaryKey();
		if(rc3.getCode() != 0)
		{
			CommonTrace.exit(objTrace, new StringBuffer("Error in creating primary key ").append(rc3.getCode()).toString());
			return rc3;
		}

        // Foreign keys are created only for creation types other than 2.
        if (this.createType != 2) 
        {
            rc3 = this.createForeignKeys();
            if(rc3.getCode() != 0)
            {
                CommonTrace.exit(objTrace, new StringBuffer("Error in creating foreign keys ").append(rc3.getCode()).toString());
                return rc3;
            }
        }
		
		CommonTrace.exit(objTrace, rc3.getCode());
		return rc3;
	}


	/**
	 * Saves the edits to an existing table: works out the replication state, writes target flags,
	 * drops removed columns, creates added ones, updates the rest, writes the table record,
	 * rebuilds the column baseline and then updates the keys; a table with no dirID goes through
	 * create() instead and none of this runs.
	 */
	public VWRC applySavedUpdates()
	{
		CommonTrace objTrace = CommonTrace.create(this, " applySavedUpdates ");
		
		if(this.dirID == null)
		{
			VWRC rc = create();
			CommonTrace.write(objTrace, new StringBuffer("create begins ").append(this.name).append("   Error ").append(rc.getCode()).toString());
			if(rc.hasError())
			{
				CommonTrace.exit(objTrace, new StringBuffer("Error on Table create.  Table name ").append(this.name).append("   Error ").append(rc.getCode()).toString());
				return rc;
			}
			CommonTrace.exit(objTrace, rc.getCode());
			return rc;
		}
		
        // handle replication flags
		Vector currColList = this.getColumnList();        
        collapseColumns(currColList);
		// The column diff works against oldColumnList, the baseline saved by linkColumns or by the
		// previous successful call; checkColumns is the current list minus the intersect entries.
		Vector addList = Column.vectorSubtract(currColList, oldColumnList);
		Vector delList = Column.vectorSubtract(oldColumnList, currColList);
		Vector updList = Column.vectorIntersect(currColList, oldColumnList);
		Vector checkColumns = Column.vectorSubtract(currColList, updList);
		// Set to 1 when a replication column is found among the added columns, among the intersect
		// columns (checked only when data capture already equals the pool string 510), or among
		// the checkColumns that already have a dirID.
		int replColFlag = 0;
		
		for (int j = 0; j < addList.size(); j++) {
		    Column col = (Column) addList.elementAt(j);
		    
		    // if new column is repl column, use data capture on
	        if ((col.getReplBefore() || col.getReplAfter()) && replColFlag == 0) {
	            replColFlag = 1;	            
	        }
		}

	    if (replColFlag == 0) {
	        if ((dataCapture).equals(DVWStringPool.get(510))) {
	            for (int j = 0; j < updList.size(); j++) {
	                Column col = (Column) updList.elementAt(j);
	                
	                if ((col.getReplBefore() || col.getReplAfter()) && replColFlag == 0) {
	                    replColFlag = 1;
	                }
	            }
	        }
	    }
		
        for (int j = 0; j < checkColumns.size(); j++) {
            Column col = (Column) checkColumns.elementAt(j);
            
            if (col.getDirID() != null) {
                if ((col.getReplBefore() || col.getReplAfter()) && replColFlag == 0) {
                    replColFlag = 1;
                }
            }
        }
	        
		// With no replication column left, the data-capture settings are cleared; with replication
		// columns but data capture not set, the data-propagation list for this table is looked up
		// and the first entry supplies the capture schema, table name and prefix, while an empty
		// list only writes a trace line.
		if (replColFlag == 0 && dataCapture.equals(DVWStringPool.get(510))) {
			setDataCapture("");
		    setCDTableSchema("");
		    setCDTableName("");
		    setCDPrefixChar("");
		}
		else if (replColFlag != 0 && (!dataCapture.equals(DVWStringPool.get(510)))) {
	        DDDImportDPTableNames cdCmd = 
	            new DDDImportDPTableNames(getParentObject().getName(), schema, name, (byte) 1);
	        VWRC cdrc = DDDApp.getApp().doCommand(cdCmd);
	        if (cdrc.getCode() != 0) {
                CommonTrace.exit(objTrace,
                new StringBuffer("DDDImportDPTableNames returns rc = ")
                .append(cdrc.getCode()).toString());
    	        
	            return cdrc;
	        }
	        
	        Vector dptnames = cdCmd.getDPTableNames();
	        if (dptnames.size() > 0) {  // not empty
	            VWDPTableNameData cddata = (VWDPTableNameData)dptnames.elementAt(0);
	            setDataCapture(DVWStringPool.get(510));
	            setCDTableSchema(cddata.getCDTableSchema());
	            setCDTableName(cddata.getCDTableName());
	            setCDPrefixChar(cddata.getCDPrefixChar());
	        }
            else {
                CommonTrace.write(objTrace, "DDDImportDPTableNames returns an empty set");
            }
		}
		
		// Target flags are written before any column is dropped, created or updated.
		DDDDataResource dr = (DDDDataResource) this.getDDDObject();
		if(this.parentObject instanceof Target)
		{		
			VWRC rc = setTargetFlags(dr);
			if (rc.getCode() != 0){
				CommonTrace.exit(objTrace, new StringBuffer(" Error setting target table flags ").append(rc.getCode()).toString());
				return rc;
			}
		}
		// handle dropped columns
		for (int j = 0; j < delList.size(); j++)
		{
			Column col = (Column) delList.elementAt(j);

			VWRC rc = col.destroy();
			if (rc.getCode() != 0){
				CommonTrace.exit(objTrace, new StringBuffer("Error destroying Column ").append(col.getName()).append("code ").append(rc.getCode()).toString());
				return rc;
			}
		}

		// handle added columns
		for (int j = 0; j < addList.size(); j++)
		{
			Column col = (Column) addList.elementAt(j);
			    
			VWRC rc = col.create();
			if (rc.getCode() != 0){
				CommonTrace.exit(objTrace, new StringBuffer("Error creating Column ").append(col.getName()).append("code ").append(rc.getCode()).toString());
				return rc;
			}

			// Each new column is created and then attached to this table's record, and the
			// attribute's DIR id is copied back so later saves treat the column as stored.
			VWRC rcAttr = 
			    dr.createAttribute(
                                (DDDAttribute)col.getDDDObject(), false);
			if (rcAttr.getCode() != 0) {
                rcAttr.getException();
			    rcAttr.getErrorMessages();
                rcAttr.getSystemMessage();
			    
                CommonTrace.exit(objTrace,
                    new StringBuffer("createAttribute returns rc = ")
			                                .append(rcAttr.getCode()).toString());
							    
			    return rcAttr;
			}
            col.setDirID(((DDDAttribute)col.getDDDObject()).getDIRId());
		}
		// handle modified columns
		for (int j = 0; j < checkColumns.size(); j++)
		{
			Column col = (Column) checkColumns.elementAt(j);
			
			// Columns without a DIR id have no stored attribute to update and are skipped.
			if(col.getDirID() != null){
				VWRC rc = col.update();
				if (rc.getCode() != 0){
					CommonTrace.exit(objTrace, new StringBuffer("Error in updating column ").append(rc.getCode()).toString());
					return rc;
				}
			}
		}		

		VWRC rc = setDRFields(dr);
		if (rc.getCode() != 0){
			CommonTrace.exit(objTrace, rc.getCode());
			return rc;
		}

		VWRC rc1 = dr.update();
		if(rc1.getCode() != 0){
			CommonTrace.exit(objTrace, new StringBuffer("Error in updating table ").append(rc1.getCode()).toString());
			return rc1;
		}
		// The baseline is rebuilt as new Column objects from the just-saved attributes, so later
		// edits to the live columns do not alter it and the next save diffs against what is stored
		// now.
		oldColumnList.removeAllElements();
		for (int i = 0; i < currColList.size(); i++){
			DDDAttribute dattr = (DDDAttribute) ((Column) currColList.elementAt(i)).getDDDObject();
			Column vwcol = new Column(getWarehouse(), dattr);
			vwcol.setParentObject( this );
			oldColumnList.addElement(vwcol);
		}

		this.createType = dr.getTypeOfCreation();
		
        // An existing key is updated only when its columns changed, while a new key is created;
        // when neither key step runs, the dr.update result is what gets returned.
        if (!isNewPKey()){
	        if(getPkeysChanged()){
				rc1 = updatePrimaryKey();
				if(rc1.getCode() != 0){
					CommonTrace.exit(objTrace, new StringBuffer("Error in updating primary key ").append(rc1.getCode()).toString());
					return rc1;
				}
			}
		} else {
			rc1 = this.createPrimaryKey();
			if(rc1.getCode() != 0){
				CommonTrace.exit(objTrace, new StringBuffer("Error in creating primary keys ").append(rc1.getCode()).toString());
				return rc1;
			}
		}

		// Changed foreign keys are replaced in two steps: all existing ones are destroyed, then
		// the current set is created.
		if(this.getFkeysChanged()){
			VWRC dFRetcode = this.destroyForeignKeys();
			if(dFRetcode.getCode() != 0){
				CommonTrace.exit(objTrace, new StringBuffer("Error in destroying foreign keys ").append(dFRetcode.getCode()).toString());
				return dFRetcode;
			} else {
				rc1 = this.createForeignKeys();
				if(rc1.getCode() != 0){
					CommonTrace.exit(objTrace, new StringBuffer("Error in creating foreign keys ").append(rc1.getCode()).toString());
					return rc1;
				}
			}
		}
	
		CommonTrace.exit(objTrace, rc1.getCode());
		return rc1;
	}

	public ContainerColumn[] getDetailColumns()
	{
		return detailColumns;
	}

	/**
	 * Pairs with getDisplayData(Object[], Object): each branch returns the array whose leading
	 * columns match the values that method writes for the same caller, so the two methods must
	 * change together.
	 */
	public ContainerColumn[] getDetailColumns(Object _o )
	{
		if (_o instanceof Source)
		{
			if(((InfoResource) _o).getLocateAssociatedObject() == null)
			{
				return detailColumnsWithSource;
			}
			else
			{
				return detailColumns;
			}
		}
		else if (_o instanceof Target)
		{
			if(((InfoResource) _o).getLocateAssociatedObject() == null)
			{
				return detailColumnsWithTarget;
			}
			else
			{
				return detailColumns;
			}
		}
		else if (_o instanceof DataResource && ((VWObject) _o).getLocateAssociatedFolder() == null)
		{
			return super.getDetailColumns();
		}
		else if (_o instanceof Process)
		{
			if(((Process) _o).getLocateAssociatedObject() == null)
			{
				return detailColumnsWithProcess;
			}
			else
			{
				return detailColumns;
			}
		}
		else if (_o instanceof Subject)
		{
			if(((Subject) _o).getLocateAssociatedObject() == null)
			{
				return detailColumnsWithSubject;
			}
			else
			{
				// A Subject caller with a locate object still gets the process column because
				// getDisplayData writes processName for every Subject caller.
				return detailColumnsWithProcess;
			}
		}
		else if (_o instanceof StarSchema)
		{
			if(((StarSchema) _o).getLocateAssociatedObject() == null)
			{
				return detailColumnsWithSchema;
			}
			else
			{
				return detailColumns;
			}
		}
		return detailColumns;
	}

	/**
	 * Builds the context menu from the parent's user access and the custom bits: bit 4 forces
	 * access, the full menu appears only when bits 1, 0x80 and 0x100 are all clear, bit 1 alone
	 * yields just Properties, and bit 0x80 yields only Sample Contents without a help file.
	 */
	public synchronized NavAction[] getPopupActions()
	{
		Vector v = new Vector();
		boolean userAccess;

		if (getParentObject() instanceof Source)
		{
			Source pObj = new Source(warehouse, "");
			userAccess = ((Source) getParentObject()).getUserAccess();
		}
		else
		{
			Target pObj = new Target(warehouse, "");
			userAccess = ((Target) getParentObject()).getUserAccess();
		}
		if ((custom & 4) > 0)
		{
			userAccess = true;
		}
		// When more than one mode bit is set, bit 1 wins over bit 0x80, and bit 0x100 on its own
		// leaves the menu empty.
		if ( (custom & 1) == 0 && (custom & 0x80) == 0 && (custom & 0x100) == 0 )
		{
			// Alter is offered only for tables under a Target, with user access and status 2.
			if (getParentObject() instanceof Target && userAccess && status == 2)
			{
				v.addElement(new TableAlterAction(DVWStringPool.get(138)));
				// A NavAction built with no arguments acts as a menu separator between groups.
				v.addElement( new NavAction() );
			}
			
			if (userAccess)
			{
				v.addElement(new TableMoveAction(DVWStringPool.get(123)));
				v.addElement(new TableCopyAction(DVWStringPool.get(96)));
				v.addElement( new NavAction() );
			
				// Bit 2 swaps Remove for the modeler delete action, and bit 8 suppresses that
				// action entirely.
				if ((custom & 2) > 0)
				{
			   // remove column
					if ((custom & 8) == 0)
					{
						v.addElement(new ModelerDeleteObj(DVWStringPool.get(43)));
						v.addElement( new NavAction() );
					}
				}
				else
				{
					v.addElement(new Remove(DVWStringPool.get(98)));
					v.addElement( new NavAction() );
				}

				v.addElement(new SampleContents(NavStringPool.get(335), SAMPLE_CONTENTS_HELP_FILENAME));
				v.addElement( new NavAction() );
		   }
			
			v.addElement(new ShowRelatedVW(DVWStringPool.get(93)));
			if (userAccess)
			{
				ObjectAction oa;
				// Properties is marked as the default action so it runs when the item is opened
				// directly.
				oa = new TablePropertiesAction(DVWStringPool.get(101));
				oa.setDefault(true);
				v.addElement(oa);
			}
	    }
		else if ( (custom & 1) > 0 )
		{
			if (userAccess)
			{
			   v.addElement( new TablePropertiesAction(DVWStringPool.get(101)) );
			}
		}
		else if ( (custom & 0x80) > 0 )
		{
    	    v.addElement( new SampleContents(NavStringPool.get(335), "") );
		}

		int listSize = v.size();
		NavAction[] navActionList = new NavAction[listSize];
		for (int i = 0; i < listSize; i++)
		{
			navActionList[i] = (NavAction)v.elementAt(i);
		}
		return navActionList;
	}

	/**
	 * Builds the info-area label with a leading space: a parent "TGT1" and table "SALES" give "
	 * TGT1 - SALES", while under a StarSchema only " TGT1" is shown.
	 */
	public String getNameForInfoArea()
	{
		if (parentObject instanceof StarSchema)
		    return new StringBuffer(" ").append(parentObject.getName().trim()).toString();
		else 
		    return new StringBuffer(" ").append(parentObject.getName().trim())
		        .append(" - ").append(this.getName().trim()).toString();
	}

	public String getFullName()
	{
		return this.getNameForInfoArea();
	}
	
	public void setTableList( Vector v )
	{
		tableList = v;
	}

   /**
    * Non-null filter criteria switch to the repository search in getChildrenForLocate; otherwise
    * the mode-driven listing in getChildren(Vector, Retryable) runs.
    */
   public CommonContext getChildren( Vector v, NavFilterCriteria _nfc, Retryable re )
   {
		CommonContext rc = new VWRC();
		if (_nfc != null)
		{
			rc = getChildrenForLocate(v, _nfc, re);
		}
		else
		{
			rc = getChildren(v, re);
		}
    	return rc;
   }

   /**
    * Turns the navigator filter into repository search criteria, then picks a search according to
    * assocFolder's class name or, with no folder, assocObject's type; every hit becomes a new
    * Table built from the reused record dr and appended to v.
    */
   public CommonContext getChildrenForLocate( Vector v, NavFilterCriteria _nfc, Retryable re )
   {
	    VWRC rc = new VWRC();
	    Vector v1 = new Vector();
	    Table vTable;

		DDDSearchCriteria l_navCrit = new DDDSearchCriteria();
		for (int i = 0; i < _nfc.numberOfCriteria(); i++)
		{
			DDDSearchCriteria l_dddCrit = new DDDSearchCriteria();
			NavFilterCriterion navCrit = _nfc.getFilterCriterion( i );
			// A criterion is skipped when its column name or operator is empty, or when its value
			// is empty unless the operator is IS NULL or IS NOT NULL: "=" with "" is dropped,
			// while "IS NULL" with "" is kept.
			if ( (navCrit.getColumn().getName().equals("")) ||
				  (navCrit.getOp().equals(""))              ||
				  !( (navCrit.getOp().equals("IS NULL")) ||
					  (navCrit.getOp().equals("IS NOT NULL")) ||
					  (!navCrit.getValue().equals(""))
					 )
				 )
			{
				continue;
			}
			l_dddCrit.setAttributeName(DataResource.XlateToDDDTerm(navCrit.getColumn().getName()));
			l_dddCrit.setOperatorExp(navCrit.getOp());
			rc = l_dddCrit.setComparisionValue(navCrit.getValue());
			// A criterion whose comparison value the search object rejects is dropped silently.
			if (rc.getCode() == 0)
				v1.addElement(l_dddCrit);

		}

		DDDDataResource dr = new DDDDataResource();

		if(assocFolder != null)
		{
			if (assocFolder instanceof ObjectCollection_VW)
			{
				String assocClassName = new String(assocFolder.getClassName());
				// Folders of tables, files or views are searched within the folder parent's
				// information resource, and views, aliases and file-type records are filtered out
				// so that only tables are returned.
				if (assocClassName.equals("zallatec.Table") ||
					assocClassName.equals("zallatec.File") ||
					assocClassName.equals("zallatec.View"))
				{
					assocObject		= assocFolder.getParentObject();				
					DDDInformationResource irres =
						(DDDInformationResource) ((InfoResource) assocObject).getDDDObject();
					DDDInformationResource irres1 = new DDDInformationResource();
					if (assocObject instanceof Source)
					{
						rc = dr.listFirstByFindInfoSIR( v1, _nfc.isAndOperator(), false, irres1, irres, false, false, true);
					}
					else
					{
						rc = dr.listFirstByFindInfoTIRF( v1, _nfc.isAndOperator(), false, irres1, irres, false, true);
					}
					// Each failure of the first lookup goes through resetIfEndOfList before
					// returning, the same treatment the method gives its result at the end.
					if (rc.getCode() != 0)
					{
						rc.resetIfEndOfList();
						return rc;
					}
					if (dr.getViewFlag() == false && dr.getAliasFlag() == false && !DataResource.isFileType(dr, irres)) // assume DR
					{
						vTable		= new Table(warehouse, dr);
						vTable.setParentObject( (InfoResource) assocObject );
						v.addElement(vTable);
					}
					while(dr.listNextByFindInfo( irres1 ).getCode() == 0)
					{
						if(dr.getViewFlag() == false && dr.getAliasFlag() == false && !DataResource.isFileType(dr, irres) )	// assume DR
						{
							vTable = new Table(warehouse, dr);
							vTable.setParentObject( (InfoResource) assocObject );
							v.addElement(vTable);
						}
					}
				}
				else if (assocClassName.equals("zallatec.Source") ||
						 assocClassName.equals("zallatec.Target"))
				{
					DDDInformationResource irres1 = new DDDInformationResource();
					if (assocClassName.equals("zallatec.Source"))
					{
						rc = dr.listFirstByFindInfoSIR( v1, _nfc.isAndOperator(), false, irres1, null, false, false, true);
					}
					else
					{
						rc = dr.listFirstByFindInfoTIRF( v1, _nfc.isAndOperator(), false, irres1, null, false, true);
					}
					if (rc.getCode() != 0)
					{
						rc.resetIfEndOfList();
						return rc;
					}
					vTable		= new Table(warehouse, dr);
					if (assocClassName.equals("zallatec.Source"))
						vTable.setParentObject( new Source(warehouse, irres1) );
					else
						vTable.setParentObject( new Target(warehouse, irres1) );
					vTable.setIRName(irres1.getName());
					v.addElement(vTable);
					while(dr.listNextByFindInfo( irres1 ).getCode() == 0)
					{
						vTable = new Table(warehouse, dr);
						if (assocClassName.equals("zallatec.Source"))
							vTable.setParentObject( new Source(warehouse, irres1) );
						else
							vTable.setParentObject( new Target(warehouse, irres1) );
						vTable.setIRName(irres1.getName());
						v.addElement(vTable);
					}
				}
				else if (assocClassName.equals("zallatec.Subject"))
				{
					DDDInformationResource irres1 = new DDDInformationResource();
					DDDProcess dpr1 = new DDDProcess();
					rc = dr.listFirstByFindInfoSubject( v1, _nfc.isAndOperator(), false, irres1, dpr1, null, false, false, true);
					if (rc.hasError() == true)
					{
						rc.resetIfEndOfList();
						return rc;
					}
					vTable		= new Table(warehouse, dr);
					vTable.setProcessName(dpr1.getName());

					VWRC rc1 = new VWRC();
					DDDSubject subj;
					subj = new DDDSubject();
					rc1 = subj.listFirstByProcess(dpr1.getDIRId());
					if(!rc1.hasError())
					{
						vTable.setSubjectName(subj.getName());
					}
					
					// The parent is a Source or a Target according to the hit's warehouse flag,
					// which keeps the icons and later menus consistent with where the table lives.
					if (irres1.getisWarehouse() == false)
						vTable.setParentObject( new Source(warehouse, irres1) );
					else
						vTable.setParentObject( new Target(warehouse, irres1) );
					vTable.setIRName(irres1.getName());
					v.addElement(vTable);
					while(dr.listNextByFindInfoRetProcess( dpr1, irres1 ).getCode() == 0)
					{
						vTable = new Table(warehouse, dr);
					
						vTable.setProcessName(dpr1.getName());
						DDDSubject subj1;
						subj1 = new DDDSubject();
						rc1 = subj1.listFirstByProcess(dpr1.getDIRId());
						if(!rc1.hasError())
						{
							vTable.setSubjectName(subj1.getName());
						}
						
						if (irres1.getisWarehouse() == false)
							vTable.setParentObject( new Source(warehouse, irres1) );
						else
							vTable.setParentObject( new Target(warehouse, irres1) );
						vTable.setIRName(irres1.getName());
						v.addElement(vTable);
					}
				}
				else if (assocClassName.equals("zallatec.Process"))
				{
					assocObject		= assocFolder.getParentObject();					
					DDDSubject dsub = (DDDSubject) assocObject.getDDDObject();
					DDDInformationResource irres1 = new DDDInformationResource();
					DDDProcess dpr1 = new DDDProcess();
					rc = dr.listFirstByFindInfoSubject( v1, _nfc.isAndOperator(), false, irres1, dpr1, dsub, false, false, true);
					if (rc.getCode() != 0)
					{
						rc.resetIfEndOfList();
						return rc;
					}

					vTable		= new Table(warehouse, dr);
					vTable.setProcessName(dpr1.getName());

					if (irres1.getisWarehouse() == false)
						vTable.setParentObject( new Source(warehouse, irres1) );
					else 
						vTable.setParentObject( new Target(warehouse, irres1) );
					vTable.setIRName(irres1.getName());
					v.addElement(vTable);
					while(dr.listNextByFindInfoRetProcess( dpr1, irres1 ).getCode() == 0)
					{
						vTable = new Table(warehouse, dr);
						vTable.setProcessName(dpr1.getName());
						if (irres1.getisWarehouse() == false)
							vTable.setParentObject( new Source(warehouse, irres1) );
						else 
							vTable.setParentObject( new Target(warehouse, irres1) );
						vTable.setIRName(irres1.getName());
						v.addElement(vTable);
					}
				}
				else if (assocClassName.equals("zallatec.StarSchema"))
				{
					DDDInformationResource irres1 = new DDDInformationResource();
					DDDStarSchema dss = new DDDStarSchema();
					rc = dr.listFirstByFindInfoStarSchema( v1, _nfc.isAndOperator(), false, dss, null, irres1);
					if (rc.getCode() != 0)
					{
						rc.resetIfEndOfList();
						return rc;
					}

					vTable		= new Table(warehouse, dr);
					vTable.setStarSchemaName(dss.getName());

					if (irres1.getisWarehouse() == false)
						vTable.setParentObject( new Source(warehouse, irres1) );
					else 
						vTable.setParentObject( new Target(warehouse, irres1) );
					vTable.setIRName(irres1.getName());
					v.addElement(vTable);
					while(dr.listNextByFindInfoRetStar( dss, irres1 ).getCode() == 0)
					{
						vTable = new Table(warehouse, dr);
						vTable.setStarSchemaName(dss.getName());
						if (irres1.getisWarehouse() == false)
							vTable.setParentObject( new Source(warehouse, irres1) );
						else 
							vTable.setParentObject( new Target(warehouse, irres1) );
						vTable.setIRName(irres1.getName());
						v.addElement(vTable);
					}
				}
			}
		}
		else if (assocObject instanceof InfoResource)
		{
			DDDInformationResource irres =
				(DDDInformationResource) ((InfoResource) assocObject).getDDDObject();
			DDDInformationResource irres1 = new DDDInformationResource();
			if (assocObject instanceof Source)
			{
				rc = dr.listFirstByFindInfoSIR( v1, _nfc.isAndOperator(), false, irres1, irres, false, false, true);
			}
			else
			{
				rc = dr.listFirstByFindInfoTIRF( v1, _nfc.isAndOperator(), false, irres1, irres, false, true);
			}
			if (rc.getCode() != 0)
			{
				rc.resetIfEndOfList();
				return rc;
			}
			if (dr.getViewFlag() == false && dr.getAliasFlag() == false && !DataResource.isFileType(dr, irres)) // assume DR
			{
				vTable		= new Table(warehouse, dr);
				vTable.setParentObject( (InfoResource) assocObject );
				v.addElement(vTable);
			}
			while(dr.listNextByFindInfo( irres1 ).getCode() == 0)
			{
				if(dr.getViewFlag() == false && dr.getAliasFlag() == false && !DataResource.isFileType(dr, irres) )	// assume DR
				{
					vTable = new Table(warehouse, dr);
					vTable.setParentObject( (InfoResource) assocObject );
					v.addElement(vTable);
				}
			}
		}
		else if (assocObject instanceof Subject)
		{
			DDDSubject dsub = (DDDSubject) assocObject.getDDDObject();
			DDDInformationResource irres1 = new DDDInformationResource();
			DDDProcess dpr1 = new DDDProcess();
			rc = dr.listFirstByFindInfoSubject( v1, _nfc.isAndOperator(), false, irres1, dpr1, dsub, false, false, true);
			if (rc.getCode() != 0)
			{
				rc.resetIfEndOfList();
				return rc;
			}

			vTable		= new Table(warehouse, dr);
			vTable.setProcessName(dpr1.getName());

			if (irres1.getisWarehouse() == false)
				vTable.setParentObject( new Source(warehouse, irres1) );
			else
				vTable.setParentObject( new Target(warehouse, irres1) );
			vTable.setIRName(irres1.getName());
			v.addElement(vTable);
			while(dr.listNextByFindInfoRetProcess( dpr1, irres1 ).getCode() == 0)
			{
				vTable = new Table(warehouse, dr);
				vTable.setProcessName(dpr1.getName());
				if (irres1.getisWarehouse() == false)
					vTable.setParentObject( new Source(warehouse, irres1) );
				else 
					vTable.setParentObject( new Target(warehouse, irres1) );
				vTable.setIRName(irres1.getName());
				v.addElement(vTable);
			}
		}
		else if (assocObject instanceof Process)
		{
			DDDProcess dproc = (DDDProcess) assocObject.getDDDObject();
			DDDInformationResource irres1 = new DDDInformationResource();
			DDDProcess dpr1 = new DDDProcess();
			rc = dr.listFirstByFindInfoProcess( v1, _nfc.isAndOperator(), false, irres1, dpr1, dproc, false, false, true);
			if (rc.getCode() != 0)
			{
				rc.resetIfEndOfList();
				return rc;
			}

			vTable		= new Table(warehouse, dr);

			if (irres1.getisWarehouse() == false)
				vTable.setParentObject( new Source(warehouse, irres1) );
			else
				vTable.setParentObject( new Target(warehouse, irres1) );
			vTable.setIRName(irres1.getName());
			v.addElement(vTable);
			while(dr.listNextByFindInfoRetProcess( dpr1, irres1 ).getCode() == 0)
			{
				vTable = new Table(warehouse, dr);
				if (irres1.getisWarehouse() == false)
					vTable.setParentObject( new Source(warehouse, irres1) );
				else 
					vTable.setParentObject( new Target(warehouse, irres1) );
				vTable.setIRName(irres1.getName());
				v.addElement(vTable);
			}
		}
		else if (assocObject instanceof StarSchema)
		{
			DDDStarSchema dss = (DDDStarSchema) assocObject.getDDDObject();
			DDDInformationResource irres1 = new DDDInformationResource();
			DDDStarSchema dss1 = new DDDStarSchema();
			rc = dr.listFirstByFindInfoStarSchema( v1, _nfc.isAndOperator(), false, dss1, dss, irres1);
			if (rc.getCode() != 0)
			{
				rc.resetIfEndOfList();
				return rc;
			}

			vTable		= new Table(warehouse, dr);

			if (irres1.getisWarehouse() == false)
				vTable.setParentObject( new Source(warehouse, irres1) );
			else
				vTable.setParentObject( new Target(warehouse, irres1) );
			vTable.setIRName(irres1.getName());
			v.addElement(vTable);
			while(dr.listNextByFindInfoRetStar( dss1, irres1 ).getCode() == 0)
			{
				vTable = new Table(warehouse, dr);
				if (irres1.getisWarehouse() == false)
					vTable.setParentObject( new Source(warehouse, irres1) );
				else 
					vTable.setParentObject( new Target(warehouse, irres1) );
				vTable.setIRName(irres1.getName());
				v.addElement(vTable);
			}
		}
		else
		{
			// Any other scope adds nothing to v and returns the initial code.
			System.out.println("Table - unknown scope");
		}
	   rc.resetIfEndOfList();
	   return rc;
	}

	public void setTableFilterInfo( VWTableNameData tableFilterInfo) { this.tableFilterInfo = tableFilterInfo; };
	public void setObjectType(byte _objType)
	{
		objectType = _objType;
	}

	public byte getObjectType()
	{
		return objectType;
	}
	
   /**
    * Lists children according to the mode: a leaf table lists its columns, a container with custom
    * other than 256 lists the parent resource's tables, and a container with custom 256 lists the
    * chooser's tableList.
    */
   public CommonContext getChildren( Vector v, Retryable re )
   {
    VWRC rc = new VWRC();

    if(isContainer == false)
    {
        int i;

       Vector vtmp;
       // Custom 256 marks a table taken from a database catalog; its columns are imported the
       // first time, and later calls only expand the collapsed columns.
       if(this.custom == 256)
       {
            // columns may already have been fetched by an earlier call;
            // in that case only expand the collapsed columns
            if (!areColumnsFetchedFromDDD()) {                
    			String delmStr = getDelmStr();
    		    int dbtype = DDDInformationResource.dbaseTypeFromString(((InfoResource)parentObject).getDatabaseType());
    
    		    if (!replOnly) {
        			String tableName, tableSchema;
        			// import table columns
        			if (DDDInformationResource.isCaseSensitive(dbtype) && !delmStr.equals(" ")) {
    		            tableName = DB2id.undelimited(name, delmStr, delmStr);
    		            tableSchema = DB2id.undelimited(schema, delmStr, delmStr);
        			}
        			else {
    		            tableName = name;
    		            tableSchema = schema;
        			}
    		        VWRC rc1 = importColumns(tableName, tableSchema, false);
    	            if (rc1.getCode() != 0) {
                    	rc.addContext(rc1);
    	            } 
    		    }
    		    
    			// import any repl columns if this table is a datapropagated table
    			if (dataCapture.equals(DVWStringPool.get(510))) {
        			VWRC rc1;        			
                    if (DDDInformationResource.isCaseSensitive(dbtype))
        			    rc1 = importColumns(DB2id.undelimited(CDTableName, delmStr, delmStr), 
        			        DB2id.undelimited(CDTableSchema, delmStr, delmStr), true);
                    else
        			    rc1 = importColumns(CDTableName, CDTableSchema, true);
    	            if (rc1.getCode() != 0) {
    	            	rc.addContext(rc1);
    	            } 
    			}
    			vtmp = getColumnList();
            }
            else {
                vtmp = getColumnList();
                //we expand all collapsed columns here
                expandColumns(vtmp);
            }
       
			// Each column receives this table's custom value so its own actions follow the same
			// mode.
			for(i = 0; i < vtmp.size(); i++)
			{
                		VWObject temp = (Column) vtmp.elementAt(i);
                		temp.setCustom(custom);
				v.addElement(temp);
			}
       	}
       else
       {
       		// A modeled table builds its clone column list on first use; custom 0x80 also expands
       		// collapsed columns and tags each one with that mode.
       		if(getCloneColumnList().isEmpty())
       			setupColumnList();
           if(this.custom == 0x0080)
           {  
               //we expand all collapsed columns here
               expandColumns(this.cloneColumnList);

               for (i = 0; i < this.cloneColumnList.size(); i++)
               {
                    Column col = (Column)this.cloneColumnList.elementAt(i);
                    col.setCustom(custom);
               }
           }

           for (i = 0; i < this.cloneColumnList.size(); i++)
           {
            	v.addElement(cloneColumnList.elementAt(i));
           }
       }
    }
    else if (this.custom != 256)
    {
        // With scope bit 1 set and a parent without user access, nothing is listed.
        if (scope instanceof Integer && (((Integer) scope).intValue() & 1) > 0 && parentObject != null
                && !((InfoResource) parentObject).getUserAccess())
        {
            return rc;
        }
        if (children != null)
        {
            for (int i = 0; i < children.size(); i++)
            {
                v.addElement(children.elementAt(i));
            }
        }
        else
        {
            // Uncached listing walks the parent resource's records by name and skips views,
            // aliases and file types; flags 0 stops the constructor from building a parent, so the
            // real parent is attached here.
            DDDInformationResource irres = (DDDInformationResource) parentObject.getDDDObject();
            if (irres != null)
            {
                DDDDataResource dr = new DDDDataResource();
                rc = dr.listFirstIR(irres.getName());
                if (rc.getCode() == 0)
                {
                    if (!dr.getViewFlag() && !dr.getAliasFlag() && !DataResource.isFileType(dr, irres))
                    {
                        Table tbl = new Table(warehouse, dr, irres, 0);
                        tbl.setCustom(custom);
                        tbl.setParentObject(parentObject);
                        v.addElement(tbl);
                    }
                    while (dr.listNext().getCode() == 0)
                    {
                        if (!dr.getViewFlag() && !dr.getAliasFlag() && !DataResource.isFileType(dr, irres))
                        {
                            Table tbl = new Table(warehouse, dr, irres, 0);
                            tbl.setParentObject(parentObject);
                            tbl.setCustom(custom);
                            v.addElement(tbl);
                        }
                    }
                }
            }
        }
    }
	else
    {
			// import tables which will be shown in Table Chooser
            if (tableList == null) {
				String tableName = "";
				String schemaName = "";
								
				if (tableFilterInfo != null) {
					tableName = tableFilterInfo.getTableName();
					schemaName = tableFilterInfo.getQualifier();
				}
				
				if (((objectType & 1) != 0) 
					|| ((objectType & 2) != 0)) {
					
					// Table or System Table is selected
					DDDImportTableNames cmd = 
						new DDDImportTableNames(getParentObject().getName(), 
												schemaName, tableName, objectType);
	
					VWRC rc1 = DDDApp.getApp().doCommand(cmd);
					
					if (rc1.getCode() == 0) {
						getTables(cmd.getTableNames());
					} 
					else {
						rc.addContext(rc1);
						System.out.println("Import Table returns rc = "
							+ rc1.getCode());
					}
				}
				if ((objectType & 0x20) != 0) {
					// DPView tables is selected
					DDDImportDPTableNames cmd = 
						new DDDImportDPTableNames(getParentObject().getName(), 
										schemaName, tableName, (byte) 1);
	
					VWRC rc1 = DDDApp.getApp().doCommand(cmd);
					
					if (rc1.getCode() == 0) {
						getDPTables(cmd.getDPTableNames());
					} 
					else if (((objectType & 1) == 0) 
							 && ((objectType & 2) == 0)){
						System.out.println("Secondary code is " 
							+ rc1.getSecondaryCode());
						rc.addContext(rc1);
						System.out.println("Import Table returns rc = "
							+ rc1.getCode());
					}
				}
	
			}

			if (tableList != null) {
	            for (int i = 0; i < tableList.size(); i++)
	            {
	                v.addElement( (Table) tableList.elementAt(i) );
	            }				
			}
			else {
				tableList = new Vector();
			}
    }
    rc.resetIfEndOfList();
    return rc;
   }

   /**
    * Wraps one table description in a DDDImportColumns command against the parent resource and, on
    * success, passes the returned column metadata to getColumns; the command's code is returned
    * either way.
    */
   private VWRC importColumns(String name, String qualifier, boolean isDP) {
   	DDDImportColumns cmd = null;
   	VWTableNameData tbl = null;
   	Vector v = null;
   	
   	// import traditional table columns
	tbl = new VWTableNameData();
	tbl.setTableName(name);
	tbl.setQualifier(qualifier);
	tbl.setTypeName("TABLE");
	tbl.setRemarks(comments);
	v = new Vector();
	v.addElement(tbl);
   
	cmd = new DDDImportColumns(parentObject.getName(), v);
	VWRC rc = DDDApp.getApp().doCommand(cmd);
	if (rc.getCode() == 0) {
		getColumns(cmd.getColumnData(), isDP, rc);
	} 
	else {
		rc.getException();
		rc.getErrorMessages();
        System.out.println("DDDImportColumns return with rc = "
								+ rc.getCode());
	}  	 
   	return rc;
   }

	/**
	 * Appends one chooser Table per entry typed "table" or "system table" (ignoring case), with no
	 * duplicate check; each is marked custom 256, non-leaf, not created by the warehouse, and
	 * shares this table's parent.
	 */
	public void getTables(Vector vw) //update TableList
	{
		int i;
		Table newtbl;
		VWTableNameData sdata;

		if (vw.size() > 0)
		{
			if (tableList == null)
				tableList = new Vector();

			String delmStr = getDelmStr();

			for (i = 0; i < vw.size(); i++)
			{
				sdata = (VWTableNameData)vw.elementAt(i);
				String typeName = sdata.getTypeName();
				
				if (typeName.equalsIgnoreCase("table") || typeName.equalsIgnoreCase("system table")) {
					String tspName;
					String schemaName;
					int dbCode = DDDInformationResource.dbaseTypeFromString(((InfoResource)parentObject).getDatabaseType());
					// For case-sensitive database types, names are upper-cased when the delimiter
					// is blank and delimited with DB2id.DB2String otherwise; other types keep the
					// names as returned.
					if (DDDInformationResource.isCaseSensitive(dbCode)) {
						if (delmStr.equals(" ")) {
					    	tspName = (sdata.getTableName()).toUpperCase();
					    	schemaName = (sdata.getQualifier()).toUpperCase();
					    }
					    else {
					    	tspName = DB2id.DB2String(sdata.getTableName(), delmStr);
					    	schemaName = DB2id.DB2String(sdata.getQualifier(), delmStr);
					    }
                	}
					else {
				    	tspName = sdata.getTableName();
				    	schemaName = sdata.getQualifier();
                	}					

	   				newtbl = new Table(this.getWarehouse(), tspName);
					newtbl.setCustom(256);
					newtbl.setIsLeaf(false);
					newtbl.setSchema(schemaName);
					newtbl.setComments(sdata.getRemarks());
					newtbl.setTableInPartTbsp(sdata.getIsTableInPartTbsp());

					if (DDDInformationResource.isCaseSensitive(dbCode)) {
		     	    	newtbl.setDatabaseName(DB2id.DB2String(sdata.getDatabaseName(), delmStr));
					}
					else {
					    newtbl.setDatabaseName(sdata.getDatabaseName());	
					} 

					newtbl.setParentObject(this.getParentObject());
					newtbl.setCreatedTable(false);

					tableList.addElement(newtbl);
				}
			}
		}
	}

	/**
	 * Merges data-propagation entries into tableList: entries with a nonzero source-view qualifier
	 * are skipped, a table already in the list with the same name and schema is reused, and a
	 * missing one is added as replication-only; either way its capture settings are then filled
	 * in.
	 */
	public void getDPTables(Vector vw) //update TableList
	{
		int i;
		Table newtbl;
		VWDPTableNameData sdata;
		String tspName;
		String schemaName;

		if (vw.size() > 0)
		{
			if (tableList == null)
				tableList = new Vector();

			String delmStr = getDelmStr();

			for (i = 0; i < vw.size(); i++) {
				sdata = (VWDPTableNameData)vw.elementAt(i);
				if (sdata.getSourceViewQual() != 0) {
					// skip views
					continue;
				}
			
				int dbCode = DDDInformationResource.dbaseTypeFromString(((InfoResource)parentObject).getDatabaseType());     
				if (DDDInformationResource.isCaseSensitive(dbCode)) {
					if (delmStr.equals(" ")) {
						tspName = sdata.getSourceTableName().toUpperCase().trim();
						schemaName = sdata.getSourceTableSchema().toUpperCase().trim();
					}
					else {
						tspName = DB2id.DB2String(sdata.getSourceTableName().trim(), delmStr);
						schemaName = DB2id.DB2String(sdata.getSourceTableSchema().trim(), delmStr);
					}
                }
				else {
					tspName = sdata.getSourceTableName().trim();
					schemaName = sdata.getSourceTableSchema().trim();
                }

				// Reuse relies on getTables having run first in getChildren, so a table found by
				// both imports appears once and keeps its normal columns.
				newtbl = (Table) indexOfElement(tableList, tspName, schemaName);
				if (newtbl == null) {
					// a new table is created if the table doesn't exist
					// otherwise just use the table from table list
					newtbl = new Table(this.getWarehouse(), tspName);
					newtbl.setSchema(schemaName);
					newtbl.setTableInPartTbsp(sdata.getIsTableInPartTbsp());
					// Unlike getTables, the database name is always passed through DB2id.DB2String
					// here, whatever the database type.
					newtbl.setDatabaseName(DB2id.DB2String(sdata.getDatabaseName(), delmStr));
					newtbl.setCustom(256);
					newtbl.setIsLeaf(false);
				
					newtbl.setParentObject(this.getParentObject());
					newtbl.setCreatedTable(false);
					// used for replication only
					newtbl.setReplOnly(true);

					tableList.addElement(newtbl);
				}
				
				newtbl.setDataCapture(DVWStringPool.get(510));
				newtbl.setCDTableSchema(sdata.getCDTableSchema());
				newtbl.setCDTableName(sdata.getCDTableName());
				newtbl.setCDPrefixChar(sdata.getCDPrefixChar());				
			}
		}
	}

	/**
	 * Builds a new Column for each metadata row, converts its type to the parent database's native
	 * type and installs the result as the column list; for a replication import the names and
	 * ordinals are remapped to the base table's columns.
	 */
	private void getColumns(VWResultSetMetaData md, boolean isDPJoin, VWRC rc)
	{
		Vector newColList = new Vector();
		String columnName;
		String baseName;
		int j;
		VWResultSetMetaData saRecSet = null;  

		Column newcol;
		String replFlag;
		int ordNum;
        boolean isNullable;
		
		String delmStr = getDelmStr();

		for (j = 0; j < md.getColumnCount(); j++)
		{
			replFlag = "";
			DDDInformationResource.dbaseTypeFromString(((InfoResource)parentObject).getDatabaseType());
			
			if (delmStr.equals(" "))
				columnName = md.getColumnName(j).toUpperCase();
			else
				columnName = DB2id.DB2String(md.getColumnName(j), delmStr);

            isNullable = false;
            ordNum = 0;
            
			// Example with prefix "X": "XAMOUNT" becomes base "AMOUNT" with the suffix from pool
			// index 1687 and is flagged B, while "AMOUNT" gets the suffix from pool index 1688 and
			// is flagged A; names starting with the pool string 1689 are skipped.
			if (isDPJoin) {
				// column names from CAPDATA: strip the before-image prefix,
				// append a before/after suffix and flag the column accordingly

				// skip columns with this prefix
				if (columnName.startsWith(DVWStringPool.get(1689))) {
				    continue;
				}

				if (columnName.startsWith(CDPrefixChar))	 {
					baseName = columnName.substring(CDPrefixChar.length());
					columnName = baseName + DVWStringPool.get(1687);
					replFlag = "B";
				}
				else {
					baseName = columnName;
					columnName = baseName + DVWStringPool.get(1688);
					replFlag = "A";
				}

				// get original ordinal number stored in table before replication
				if (nonReplColumnList == null) {
				    if (saRecSet == null) {
    	                VWTableNameData _tbl = new VWTableNameData();
    	                _tbl.setTableName(DB2id.undelimited(this.name, delmStr, delmStr));
    	                _tbl.setQualifier(DB2id.undelimited(this.schema, delmStr, delmStr));
    	                _tbl.setTypeName("TABLE");
    	                _tbl.setRemarks(this.comments);

					    Vector v = new Vector();
					    v.addElement(_tbl);
					    
				        DDDImportColumns cmd = new DDDImportColumns(this.parentObject.getName(), v);
				        VWRC rc1 = DDDApp.getApp().doCommand(cmd);
				        if (rc1.getCode() == 0) {
				            saRecSet = cmd.getColumnData();
				        } 
				        else {
				            rc.addContext(rc1); 
				        }
				    }
				    if (saRecSet != null) {
                        for (int i = 0; i < saRecSet.getColumnCount(); i++) {
                            if (DB2id.DB2String(saRecSet.getColumnName(i), delmStr).equals(baseName)) {
                			    ordNum = saRecSet.getOrdinal(i);
                			    isNullable = saRecSet.isNullable(i) != 0 ? true : false;
                                break;
                            }
                        }
				    }
				}
				else {
				    ordNum = getOriginalOrdNo(baseName);
				}
			}
			else {
			    ordNum = md.getOrdinal(j);
			    isNullable = md.isNullable(j) != 0 ? true : false;
			}
			
			String tableName = md.getTableName(j);
			String shortDesc	= md.getRemark(j);
			
			newcol = new Column(this.getWarehouse(), columnName);
			newcol.setCustom(256);
			newcol.setParentObject(this);
			newcol.setTableName(tableName);
			newcol.setShortDesc(shortDesc);

			// convert foreign type to native type before the import
			// data type is set from string
			
			String newType = null;
			// convertFromSQLSym maps the SQL type code to a type name and reports through the
			// one-element array whether it is a text type; convertToNative then adapts that name
			// to the parent's database subtype using the precision.
			boolean[] isNewTextType = new boolean[1];
			
			int type = md.getColumnType(j);
			long lType = new Integer(type).longValue();
			newType = DDDAttribute.convertFromSQLSym(lType, isNewTextType);
			
			int length   = md.getPrecision(j);
			long lScale = new Integer(length).longValue();
			
			int subtype = DDDInformationResource.sdbTypeFromString(((InfoResource)parentObject).getDatabaseSubType());
		    newType = 
		        DDDDataTypeConversion.convertToNative(newType, subtype, lScale, isNewTextType[0]);
		       		    
			// Sequence numbers follow the metadata position, so a skipped row leaves a gap: if row
			// 0 is skipped, the first kept column gets 2.
			newcol.setSeqNum(j + 1);
			newcol.setOrdinalNo(ordNum);
			newcol.setDataType(newType);
			newcol.setIsText(isNewTextType[0]);
			newcol.setLength(md.getPrecision(j));
			newcol.setAllowNulls(isNullable);

			newcol.setScale(md.getScale(j));
			newcol.setPrecision(md.getPrecision(j));
			
		    if (replFlag.equals("A")) {
                newcol.setReplAfter(true);
		    }
		    else if (replFlag.equals("B")) {
                newcol.setReplBefore(true);
		    }

			newcol.setQualifiedName(getQualifiedName() + "." + columnName);
			newColList.addElement(newcol);
		}

		// Only plain imports refresh the snapshot; Vector.clone copies the list shallowly, so the
		// snapshot holds the same Column objects.
		if (!isDPJoin) {
			nonReplColumnList = (Vector) newColList.clone();
		}
		setColumnList(newColList);
	}

	/**
	 * Exact-name linear search; a name that is not found gives ordinal 0.
	 */
	private int getOriginalOrdNo(String columnName) {
	    for (int i = 0; i < nonReplColumnList.size(); i++) {
	        if (((Column)nonReplColumnList.elementAt(i)).getName().equals(columnName)) {
	            return ((Column)nonReplColumnList.elementAt(i)).getOrdinalNo();
	        }
	    }
	    return 0;
	}
	
	/**
	 * Imports the primary key through the parent resource using undelimited names where the
	 * database type needs them; an import failure is reset to code 0 for every database type other
	 * than 1, and a success is handed to processPrimaryKey.
	 */
	private VWRC getPrimaryKey() {
		DDDImportPrimaryKey cmd = null;
		String tableName;
		String tableSchema;
	    
		// get primary key
		String delmStr = this.getDelmStr();
        int dbCode = DDDInformationResource.dbaseTypeFromString(((InfoResource)this.parentObject).getDatabaseType());     
		if (DDDInformationResource.isCaseSensitive(dbCode) && !delmStr.equals(" ")) {
			tableName = DB2id.undelimited(name, delmStr, delmStr);
			tableSchema = DB2id.undelimited(schema, delmStr, delmStr); 
		}
		else {
			tableName = name;
			tableSchema = schema; 
		}
		cmd = new DDDImportPrimaryKey(
					this.getParentObject().getName(), tableSchema, tableName);
		VWRC rc = DDDApp.getApp().doCommand(cmd);
		if (rc.getCode() != 0) {
			System.out.println("Import primary key return rc = " + rc.getCode());
			rc.getException();
			rc.getErrorMessages();
			// the error is ignored for databases other than type 1
			if (DDDInformationResource.dbaseTypeFromString(((InfoResource)this.getParentObject()).getDatabaseType()) != 1) {
				rc.setCode(0);
			}
		}
		else {
			this.processPrimaryKey(cmd.getPrimaryKey());
		}
		return rc;
	}

	/**
	 * Builds a key named after the first result row and maps each row's column into this table's
	 * list at its key sequence; rows without a matching column are skipped, and primKey is
	 * replaced only when at least one row arrived.
	 */
	private void processPrimaryKey(Vector vp) {
		PrimaryKey pk;
		CommonTrace objTrace = CommonTrace.create(this, " process primary key ");
		CommonTrace.write(objTrace, new StringBuffer("number of pkey columns is: ").append(vp.size()).toString());

		if (vp.size() > 0) { 
		    Column col;
			Vector columnList = this.getColumnList();
			if (this.getDelmStr().equals(" "))
				pk = new PrimaryKey(this.getWarehouse(), ((VWPrimaryKeyData)vp.elementAt(0)).getPKName().toUpperCase(), columnList);
			else 
				pk = new PrimaryKey(this.getWarehouse(), DB2id.DB2String(((VWPrimaryKeyData)vp.elementAt(0)).getPKName(), this.getDelmStr()), columnList);
			
			for (int i = 0; i < vp.size(); i++) {
				VWPrimaryKeyData kc = (VWPrimaryKeyData)	vp.elementAt(i);
				if (this.getDelmStr().equals(" "))
					col = getColumnInColumnList(columnList, kc.getPKColumnName().toUpperCase());
				else 
					col = getColumnInColumnList(columnList, DB2id.DB2String(kc.getPKColumnName(), this.getDelmStr()));
				if (col != null) {
					CommonTrace.write(objTrace, new StringBuffer(" key column name is: ").append(kc.getPKColumnName()).toString());
					CommonTrace.write(objTrace, new StringBuffer(" sequence number is: ").append(kc.getKeySequence()).toString());
					pk.insertColumnToKeyMap(col, kc.getKeySequence());
				}
			}
			primKey = pk;
		}
		CommonTrace.exit(objTrace, " all done");
	}

	/**
	 * Imports the foreign keys of this table through the parent resource; the result has one row
	 * per key column, and processForeignKeys groups the rows by key name.
	 */
	public VWRC getForeignKeys()
	{
		DDDImportForeignKeys cmd;
		String tableName, tableSchema;
	    
		// get foreign key
		String delmStr = this.getDelmStr();
        int dbCode = DDDInformationResource.dbaseTypeFromString(((InfoResource)this.parentObject).getDatabaseType());     
		if (DDDInformationResource.isCaseSensitive(dbCode) && !delmStr.equals(" ")) {
			tableName = DB2id.undelimited(this.name, delmStr, delmStr);
			tableSchema = DB2id.undelimited(this.schema, delmStr, delmStr); 
		}
		else {
			tableName = this.name;
			tableSchema = this.schema; 
		}
		
		cmd = new DDDImportForeignKeys(this.getParentObject().getName(), tableSchema, tableName);
		VWRC rc = DDDApp.getApp().doCommand(cmd);
		if (rc.getCode() != 0) {
			rc.getException();
			rc.getErrorMessages();
			System.out.println("Import foreign keys return rc = " + rc.getCode());
		}
		else {
			processForeignKeys(cmd.getForeignKeys());
		}
		return rc;
	}

	public ForeignKey getFKeyInFKeyList(String fkname) {
		for (int i = 0; i < fKeyList.size(); i++) {
			ForeignKey fk = (ForeignKey) fKeyList.elementAt(i);
			if (fkname.equals(fk.getName())) {	
				return fk;
			}
		}	
		return null;
	}

	/**
	 * Groups rows into keys by name, creating a key the first time its name appears, then looks up
	 * the referenced table among the siblings and maps the parent column (found in that table) and
	 * the child column (found in this one) at the row's key sequence.
	 */
	public void processForeignKeys(Vector vf) {
		CommonTrace objTrace = CommonTrace.create(this, " process foreign keys ");
		if (vf.size() > 0)
		{
			for (int i = 0; i < vf.size(); i++)
			{
				VWForeignKeyData kc = (VWForeignKeyData)vf.elementAt(i);
				ForeignKey fkey = getFKeyInFKeyList(kc.getFKName());
				
				if (fkey == null) {
					Vector columnList = this.getColumnList();
					if (this.getDelmStr().equals(" ")) {
						fkey = new ForeignKey(this.getWarehouse(), ((VWForeignKeyData)vf.elementAt(i)).getFKName().toUpperCase(), columnList);
					}
					else {
						fkey = new ForeignKey(this.getWarehouse(), DB2id.DB2String(((VWForeignKeyData)vf.elementAt(i)).getFKName(), this.getDelmStr()), columnList);
					}
					fKeyList.addElement(fkey);
				}
				
				// see if parent table exists in model
				DataResource tbl;
				if (this.getDelmStr().equals(" "))
					tbl = findSibling(kc.getPKTableSchema().toUpperCase(), kc.getPKTableName().toUpperCase());
				else 
					tbl = findSibling(DB2id.DB2String(kc.getPKTableSchema(), this.getDelmStr()), DB2id.DB2String(kc.getPKTableName(), this.getDelmStr())); 
				CommonTrace.write(objTrace, new StringBuffer(" parent schema: ").append(kc.getPKTableSchema()).toString());
				CommonTrace.write(objTrace, new StringBuffer(" parent table name: ").append(kc.getPKTableName()).toString());
				if (tbl != null)
				{
					// find parent column
					Column pcol,ccol;
					Vector pColumnList = this.getColumnList();
					Vector cColumnList = tbl.getColumnList();
					if (this.getDelmStr().equals(" ")) {
						pcol = tbl.getColumnInColumnList(cColumnList, kc.getPKColumnName().toUpperCase());
						ccol = this.getColumnInColumnList(pColumnList, kc.getFKColumnName().toUpperCase());
					}
					else {
						pcol = tbl.getColumnInColumnList(cColumnList, DB2id.DB2String(kc.getPKColumnName(), this.getDelmStr()));
						ccol = this.getColumnInColumnList(pColumnList, DB2id.DB2String(kc.getFKColumnName(), this.getDelmStr()));

					}
					// The referenced table is recorded from the first row of a key whose sibling
					// lookup succeeds.
					if (fkey.getParentDR() == null)
						fkey.setParentDR(tbl);
					if (pcol != null && ccol != null)
					{
						fkey.insertPColandFColToKeyMap(pcol, ccol, kc.getKeySequence());
					}
				} // end if tbl exists
			} // end for
		} // end if
		CommonTrace.exit(objTrace, " all done ");
	} // end method

	/**
	 * Temporarily switches this table into container mode with custom 128 so getChildren lists the
	 * parent resource's tables, restores both fields, then returns the first table matching the
	 * schema and name exactly, or null.
	 */
	public Table findSibling(String schema, String table)
	{
		Table tbl = null;
		int i;
		int tcust = this.custom;
		Vector v = new Vector();
		
		// temporarily list the tables of the parent as a container
		isContainer = true;
		this.custom = 128;

        getChildren(v, null);

		isContainer = false;
		this.custom = tcust;

		for (i = 0; i < v.size(); i++)
		{
			if (v.elementAt(i) instanceof Table)
			{
				tbl = (Table) v.elementAt(i);
				if (   (tbl.getName()).equals(table)
					&& (tbl.getSchema()).equals(schema))
				{
					return tbl;
				}
			}
		}

		return null;
	}

    public CommonContext findChildren( Vector v, NavFilterCriteria _nfc, Retryable re )
    {
     	return getChildren(v, _nfc, re);
    }
	public ImageIcon[] getDefaultIcons()
	{
		return Table.icons;
	}

	public NavCatalogColumn[] getFindColumns( String objType )
	{
		return null;
	}
	public NavFilterCriteria []getPrevFilterCriteria()
	{
		return prevFilterCriteria;
	}
	public static NavCatalogColumn[] getBestFindColumns( Object _rootObject )
	{
		return null;
	}

	/**
	 * Attaches the column attributes to this table's record in one createAttributes call; any
	 * column without an attribute record returns -1 before anything is attached, and afterwards
	 * each column's DIR id is copied from the attribute at the same position.
	 */
	public VWRC linkColumns() {
        Vector currColList = this.getColumnList();
        VWRC rc =  new VWRC();

		if(currColList.size() > 0){
			DDDDataResource pidDr = (DDDDataResource) this.getDDDObject();
			if(pidDr == null){
				rc.setCode(-1);
				return rc;
			} else {
				Vector attrCols = new Vector();
				for (int i = 0; i < currColList.size(); i++){
					DDDAttribute dAttr = (DDDAttribute) ((Column)currColList.elementAt(i)).getDDDObject();
					if(dAttr == null){
						rc.setCode(-1);
						return rc;
					} else {
						attrCols.addElement(dAttr);
					}
				}
				rc = pidDr.createAttributes(attrCols);
                if (rc.getCode() != 0) {
                    rc.getException();
                    rc.getErrorMessages();
                    return rc;
                }
                // Make a copy of the column list used for updates later on
                oldColumnList.removeAllElements();
				for (int i = 0; i < currColList.size(); i++){
					Column col1 = ((Column)currColList.elementAt(i));
					DDDAttribute newAttr = (DDDAttribute)attrCols.elementAt(i);
					col1.setDirID(newAttr.getDIRId());

                	Column vwcol = new Column(this.getWarehouse(),newAttr);
					vwcol.setParentObject( this );
					oldColumnList.addElement(vwcol);
				}
			}
		}
		return rc;
	}

	/**
	 * Removes the table when the record is not in use; codes 3154, 3153 and 3171 instead build a
	 * message listing the steps that use the table, any other nonzero code goes to the error
	 * handler, and a successful removal notifies observers with "DELETE" and then drops them.
	 */
	public CommonContext remove()
	{
		CommonTrace objTrace = CommonTrace.create(this, new StringBuffer("Removing Table : ").append(getName()).toString());

		VWRC rc = new VWRC();
		DDDDataResource dr =(DDDDataResource) this.getDDDObject();
		rc = dr.isInUse(false);

		if (rc.getCode() != 0)
		{
			if ((rc.getCode() != 3154) && (rc.getCode() != 3153) && (rc.getCode() != 3171))
			{
				ErrorHandler.handleError(null, rc);
				CommonTrace.write(objTrace, new StringBuffer("Error dropping table ").append(getName()).append(", RC = ").append(rc.getCode()).toString());
			}
			else
			{
				// The step named "dummy" is built only to run the step queries for this table.
				Step stp = new Step(warehouse, "dummy");
					
				Vector v = new Vector();
				Vector v1 = new Vector();
				Object []obarr = new Object[1];
				obarr[0] = (Object) this.getName();   
			
				String nl =  new String("");
				// For non-target tables only the steps using the table as a target are listed; for
				// target tables the target and source step lists each get their own heading and
				// appear only when non-empty.
				if (!isTargetDR())
				{
					v.addElement(MessageFormat.format(DVWStringPool.get(1752), obarr));
					v.addElement(nl);
					v.addElement(MessageFormat.format(DVWStringPool.get(1753), obarr));
					v1 = (stp.getStepsUsedAsTarget(this)).getVectorContents();
					for (int i = 0; i < v1.size(); i++)
					{
						Step element1 = (Step)v1.elementAt(i);
						v.addElement(element1.getName());
					}
					v.addElement(nl);
				}
				else
				{
					v.addElement(MessageFormat.format(DVWStringPool.get(1757), obarr));
					v.addElement(nl);

					v1 = (stp.getStepsUsedAsTarget(this)).getVectorContents();
					if (v1.size() != 0)
					{
						v.addElement(MessageFormat.format(DVWStringPool.get(1758), obarr));
						for (int i = 0; i < v1.size(); i++)
						{
							Step element1 = (Step)v1.elementAt(i);
							v.addElement(element1.getName());
						}
						v.addElement(nl);
					}

					v1 = (stp.getStepsUsedAsSource(this)).getVectorContents();
					if (v1.size() != 0)
					{
						v.addElement(MessageFormat.format(DVWStringPool.get(1759), obarr));
						for (int i = 0; i < v1.size(); i++)
						{
							Step element1 = (Step)v1.elementAt(i);
							v.addElement(element1.getName());
						}
						v.addElement(nl);
					}
				}
				v.addElement(MessageFormat.format(DVWStringPool.get(1754), obarr));

				rc.setMessageText(v);
			}
		}
		else
		{
			DDDDataResource.destroyID(getDirID(), true, false);

			setChanged();
			notifyObservers("DELETE");
			clearChanged();
			deleteObservers();
		}
	
		CommonTrace.exit(objTrace, rc.getCode());
		return rc;
	}

	/**
	 * A Source parent gets the plain icons, while any other parent gets icons wrapped in
	 * ModelerTableIcon, replacing those set in the constructor.
	 */
	public void setParentObject( VWObject _parentObject )
	{
		super.setParentObject(_parentObject);
		Icon i;
		if (_parentObject instanceof Source)
		{
			i = ImageRepository.getScaledIcon( 273, 40, 40);
			setCustomIcon(i, 3);
			i = ImageRepository.getScaledIcon( 267 );
			setCustomIcon(i, 2);
		}
		else
		{
			i = ImageRepository.getScaledIcon( 268, 40, 40);
			setCustomIcon(new ModelerTableIcon(i, this), 3);
			i = ImageRepository.getScaledIcon( 264 );
			setCustomIcon(new ModelerTableIcon(i, this), 2);
		}
	}

	   /**
	    * Parallel to getRelatedObjectKeys: the type at each index goes with the key at the same
	    * index, so the two methods must change together.
	    */
	   public String[] getRelatedObjectTypes()
	   {
		if (getParentObject() instanceof Source)
		{
            return new String[]
            {
                "zallatec.Step",
            };
		}
		else
		{
            return new String[]
            {
                "zallatec.Step",
                "zallatec.Step",
                "zallatec.StarSchema",
            };
		}
	}

	public String[] getRelatedObjectKeys()
	{
		if (getParentObject() instanceof Source)
		{
			return new String[]
			{
				DVWStringPool.get(673),
			};
		}
		else
		{
			return new String[]
			{
				DVWStringPool.get(673),
				DVWStringPool.get(672),
				DVWStringPool.get(679),
			};
		}
	}

	/**
	 * Creates an instance of relatedType through its (Warehouse, String) constructor with an empty
	 * name and uses it as a query object: key 672 returns steps using this table as a source, key
	 * 673 steps using it as a target, and any other key star schemas; any exception returns null.
	 */
	public ObjectCollection getRelatedObjects( String key,
		String relatedType,
		Retryable caller)
	{

		try
		{
			Class c = Class.forName(relatedType);
			Class partypes[] = new Class[2];
			partypes[0] = Warehouse.class;
			partypes[1]	= Class.forName("java.lang.String");
			Constructor ct =
						c.getConstructor(partypes);

			Object arglist[] = new Object[2];
			arglist[0] = (Object)this.getWarehouse();
			arglist[1] = (Object)"";
			System.out.println(new StringBuffer(" key = ").append(key).toString());
			System.out.println(new StringBuffer(" relatedType = ").append(relatedType).toString());
			VWObject vo = (VWObject) ct.newInstance(arglist);
			if (key.equals(DVWStringPool.get(672)))
			{
				return ((Step) vo).getStepsUsedAsSource(this);
			}
			else if (key.equals(DVWStringPool.get(673)))
			{
				return ((Step) vo).getStepsUsedAsTarget(this);
			}
			else
			{
				return ((StarSchema) vo).getSchemasForTable(this);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public String getShowRelatedTypeForInfoArea()
	{
		return DVWStringPool.get(464);
	}

	/**
	 * Creates the object type the same way as getRelatedObjects; a star schema is switched to
	 * container mode before its columns are requested, and a failed construction returns null.
	 */
	public ContainerColumn[] getRelatedObjectColumns( ShowRelatedInterface _relateTo,
		String objType )
	{
		Object vo;

		try
		{
			Class c = Class.forName(objType);
			Class partypes[] = new Class[2];
			partypes[0] = Warehouse.class;
			partypes[1]	= String.class;
			Constructor ct =
						c.getConstructor(partypes);

			Object arglist[] = new Object[2];
			arglist[0] = (Object)this.getWarehouse();
			arglist[1] = (Object)"";

			vo = ct.newInstance(arglist);
		}
		catch (Exception e)
		{
			return null;
		}

		if (objType.equals("zallatec.StarSchema"))
			((VWObject) vo).setContainer(true);

		return ((ObjectDataInterface)vo).getColumns(null);
	}
	public void clearCacheAndUpdate() {}
	public String getDatabaseVersion() { return "";}
	public String getSchemaName(){return getSchema();}
	public String getTableName(){return getName();}
	public Vector getDBSchemaNames(){return null;}
	public Vector getTablesFromSchema(String schemaName){return null;}
	/**
	 * Collects the column names in column-list order.
	 */
	public Vector getTableColumns(){
		Vector colNames = new Vector();
		Vector cols = this.getColumnList();
		int i;
		for(i=0;i<cols.size();i++){
			colNames.addElement(((Column)cols.elementAt(i)).getName());
		}
		return colNames;
	}
	/**
	 * Returns a one-element vector holding the primary key constraint.
	 */
	public Vector getTableIndexes(){
		Vector indexNames = new Vector();
		indexNames.addElement(this.getPKeyConstraint());
		return indexNames;
	}

	/**
	 * Builds "select c1, c2 from SCHEMA.T" from the column list, runs it through a DDDSQLPipe
	 * against the table's information resource and hands the rows and string-typed display columns
	 * to content; on failure the freshly built result objects are passed on and the pipe's code is
	 * returned.
	 */
	public CommonContext getTableContents (TableContents content)
	{
		CommonTrace objTrace = CommonTrace.create(this, "getTableContents");

		Vector colList = getColumnList();
		VWRC rc1 = new VWRC();
		
		String	sql	= "select ";

		int i = 0;
		for (i = 0; i < colList.size(); i++)
		{
			if (i != 0)
				sql += ", ";
			String col = ((Column) colList.elementAt(i)).getName();
			sql += col;
		}
		sql += " from " + getQualifiedName();
		
		CommonTrace.write(objTrace, new StringBuffer("sql = ").append(sql).toString());
		
		DDDDIRBase myIR = ((DDDDataResource) getDDDObject()).getInformationResource(rc1);
		
		VWResultSetMetaData rs2 =	new VWResultSetMetaData();
		VWResultSet rs = new VWResultSet();
		CommonTrace.write(objTrace, new StringBuffer("ir = ").append(myIR.getName()).toString());

		DDDSQLPipe rmc    = new DDDSQLPipe( myIR.getDIRId(), null, sql, false, 200L, true);
		VWRC rc2 = DDDApp.getApp().doCommand(rmc);

		if (rc2.getCode() == 0)
		{
			rs2 = rmc.getResultSetMetaData();
			rs = rmc.getResultSet();
		}
		CommonTrace.write(objTrace, new StringBuffer("rc2 code = ").append(rc2.getCode()).toString());
		
		ContainerColumn[] containerColumns = new ContainerColumn[rs2.getColumnCount()];
		for (i = 0; i < containerColumns.length; i++)
		{
			CommonTrace.write(objTrace, new StringBuffer("col type name = ").append(rs2.getColumnType(i)).append(" ").append(rs2.getColumnTypeName(i)).toString());
			containerColumns[i] = new ContainerColumn(
					rs2.getColumnLabel(i),
					String.class,
					rs2.getColumnDisplaySize(i));	
		}
		
		content.setResultSet(rs);
		content.setColumnNames(containerColumns);

		CommonTrace.exit(objTrace, rc2.getCode());
		return rc2;
		
	}

	public String [] [] getSQLObjectTypes ()
   {
   	return new String [] []
	   {
	   	{ DVWStringPool.get(62), "zallatec.Table",  },
	   	{ DVWStringPool.get(71), "zallatec.Column", },
	   };
   }
	
	/**
	 * Extracts the display labels from the first position of each pair returned by
	 * getSQLObjectTypes.
	 */
	public String [] getFindObjectTypes ()
	{
		String [] [] str = getSQLObjectTypes();
		int len = str.length;
		String [] re = new String [len];
		for (int i = 0; i < len; i++)
			re [i] = str [i] [0];
		return re;
	}

	public String [] [] getNonSQLObjectTypes ()
   {
		return null;
	}

	public LocateObjectStateInterface getLocateObjectStateInterface ( Object rootObject, String selectedObjectType )
	{
		return null;
	}

	public char getDelimiter ()
	{
		return DVWStringPool.get(653).charAt(0);
	}

	public char getEscCh ()
	{
		return DVWStringPool.get(655).charAt(0);
	}

	/**
	 * Same reflective construction as getRelatedObjectColumns, but the columns are requested for
	 * the filter's scope and cast to navigator catalog columns.
	 */
	public ContainerColumn [] getCatalogColumns( FilterInterface fi, String selectedObjectType )
	{
		Object vo;
		try
		{
			Class c = Class.forName(selectedObjectType);
			Class partypes[] = new Class[2];
			partypes[0] = Warehouse.class;
			partypes[1]	= String.class;
			Constructor ct =
						c.getConstructor(partypes);

			Object arglist[] = new Object[2];
			arglist[0] = (Object)this.getWarehouse();
			arglist[1] = (Object)"";

			vo = ct.newInstance(arglist);

		}
		catch (Exception e)
		{
			return null;
		}

		return (NavCatalogColumn []) ((ObjectDataInterface) vo).getColumns(fi.getScope());
	}
	
	public boolean isPartitioned(){
		return bTableInPartTbsp;
	}
	
	public boolean isTableInPartTbsp(){
		return bTableInPartTbsp;
	}

	public void setTableInPartTbsp(boolean bTableInPartTbsp){
		this.bTableInPartTbsp = bTableInPartTbsp;
	}

	public String getTbspName(){
		return tableSpace;
	}
	
	public String getDatabaseName(){
		return dbName;
	}
	public void setDatabaseName(String haha){
		dbName=haha;
	}
	public int getPartitionNodeNumber(){
		return -1;
	}
	public String getSubsystemName(){
		if(this.parentObject!=null){
			return ((InfoResource) parentObject).getSubsystemName();
		}else{
			return new String("");
		}
	}
	/**
	 * Starts from Subsystem.DB2VERSION_6 when there is no parent or the version is empty;
	 * otherwise it returns the number before the first dot, so "7.1.0" gives 7.
	 */
	public int getDatabaseVersionInt(){
		String version=new String("");
		int ret=Subsystem.DB2VERSION_6;
		if(parentObject!=null){
			version=((InfoResource)parentObject).getDatabaseVersion();
		}
		if(version.equals("")){
			return ret;
		}
		
		StringTokenizer tokens=new StringTokenizer(version,".",false);
		if(tokens.hasMoreTokens()){
			String firstDigit=tokens.nextToken();
			ret=Integer.parseInt(firstDigit);
			if(ret==Subsystem.DB2VERSION_5||ret==Subsystem.DB2VERSION_6){
				return ret;
			}
		}
		return ret;
	}
	public int getMode(){
		return 1;
	}
	public String getTableAuthID(){
		return schema;
	}
	public Vector getTempTablespaces(){
		return null;
	}
	public FileSystem getFileSystem(){
		return null;
	}
	
	/**
	 * Runs an alter only when the record reports pending changes, passing its DIR id as a string
	 * to DDDApp.alterTable, and reloads the details on success; with nothing to alter, a fresh
	 * VWRC is returned.
	 */
	public VWRC alter(){
		VWRC errorCode = new VWRC();
		CommonTrace objTrace = CommonTrace.create(this, " alter " + this.getName());

       	DDDDataResource dr = (DDDDataResource) this.getDDDObject();
		if(!dr.alterTable()){
	        CommonTrace.exit(objTrace, "exiting alter, no changes to alter for: " + this.getName());
            return errorCode;
	    }
	    String dirId = new String(dr.getDIRId().getValue());
	    DDDApp app = DDDApp.getApp();
	    CommonTrace.write(objTrace, "dir id " + dirId);
	    CommonTrace.write(objTrace, "name " + this.name);
	    CommonTrace.write(objTrace, " number of dev columns "+this.getDevModeColumns());
	    CommonTrace.write(objTrace, "number of alter columns "+this.getTestModeColumns());

        errorCode = app.alterTable(dirId);              		
		
		if (errorCode.getCode() == 0) {
            this.refreshDetails();
		}
		CommonTrace.exit(objTrace,errorCode.getCode());
		return errorCode;
	}

	public static String getDefaultTableName(InfoResource _ir, String _baseName, Step _step)
	{
		return (String) getDefaultTableNames(_ir, _baseName, _step, 1).elementAt(0);
	}

	/**
	 * Asks the repository for names unique within the resource, flagging steps whose program group
	 * type is 10; on error it falls back to the base name plus a shared running suffix, delimited
	 * with double quotes.
	 */
	public static Vector getDefaultTableNames(InfoResource _ir, String _baseName, Step _step, int _count)
	{
		VWRC rc = new VWRC();
		DDDInformationResource irres = (DDDInformationResource) _ir.getDDDObject();
		boolean isGroupType10 = false;
		if (_step != null)
		{
			isGroupType10 = ((ProgramGroup) _step.getProgram().getParentObject()).getGroupType() == 10;
		}
		Vector names = new DDDDataResource().getDefaultNameTable(irres, _baseName, rc, _count, isGroupType10);
		if (rc.hasError())
		{
			// fall back to the base name plus a running suffix
			names = new Vector();
			for (int i = 0; i < _count; i++)
			{
				String suffix = String.valueOf(defaultNameSuffix++);
				// Example: base "CUSTOMER_DIMENSION_TABLE" with suffix "12" leaves 16 characters,
				// giving CUSTOMER_DIMENSI12; the truncated base is kept for the remaining names,
				// so a shorter later suffix does not recover characters.
				int maxLen = MAX_TABLE_NAME - suffix.length();
				if (_baseName.length() > maxLen)
					_baseName = _baseName.substring(0, maxLen);
				names.addElement(DB2id.DB2String(_baseName + suffix, "\""));
			}
			return names;
		}
		return names;
	}

	/**
	 * Keeps the clone list in step with edition changes: status 4 changes nothing, turning
	 * editions on adds one edition column, and turning them off removes one edition column and
	 * renumbers the rest from 1.
	 */
	public void handleEditionChange(int oldEdit, int newEdit) {
	    if (this.status == 4) {
	        return;
	    }
	    
        // At status 2 only an edition column beyond the dev-mode column count is removed, and
        // because this branch comes first, the general removal branch below never runs at status
        // 2.
        if (this.status == 2 && oldEdit > 0 && newEdit == 0) {
            int i; 
            Column col;
            int size;
            // delete edition column from the collapsed column and all columns
            for (i = 0; i < cloneColumnList.size(); i++) {
                col = (Column) cloneColumnList.elementAt(i);
                if (col.isEditionColumn() && col.getSeqNum() > this.getDevModeColumns()) {
                    cloneColumnList.removeElementAt(i);
                    size = cloneColumnList.size();
                    // After one removal the remaining columns are renumbered 1..n and the method
                    // returns at once, so at most one edition column goes: removing the 3rd of 5
                    // renumbers the other four 1 to 4.
                    for (i = 0; i < size; i++) {
                        this.getCloneColumnAt(i).setSeqNum(i + 1);
                    }
                    return;
                }
            }
        }
	    else if (oldEdit == 0 && newEdit > 0) {
		    // add edition column to collapsed columns
			Column edCol = new Column(getWarehouse(),
			    DVW1StringPool.get(289));
			
			// The new edition column is NOT NULL INTEGER with length -1, its default set to one
			// more than the current column count, and insertCloneColumn places it in the list.
			edCol.setDefault(cloneColumnList.size() + 1);
			edCol.setDataType("INTEGER");
	        edCol.setAllowNulls(false);
	        edCol.setIsText(false);
	        edCol.setLength(-1);
	        edCol.setIsEditionColumn(true);
	        edCol.setShortDesc(DVW1StringPool.get(290));
	        edCol.setBusinessName(DVW1StringPool.get(291));
	        
			edCol.setParentObject(this);
			insertCloneColumn(edCol);
	    }
        else if (oldEdit > 0 && newEdit == 0) {
            int i; 
            int size;
            // delete edition column from the collapsed column and all columns
            for (i = 0; i < cloneColumnList.size(); i++) {
                if (((Column) cloneColumnList.elementAt(i)).isEditionColumn()) {
		            cloneColumnList.removeElementAt(i);
		            size = cloneColumnList.size();
		            for (i = 0; i < size; i++) {
		                this.getCloneColumnAt(i).setSeqNum(i + 1);
		            }
		            return;
                }
            }
        }
	}
	
} //end of class
