/*
 * Shows a program function from the DDD metadata as a navigator tree node, and links that metadata
 * to the steps (business views) that use the program. Construction copies the program's attributes
 * and resolves its type, then picks a step bean class. The class name, BeanInfo and Step-BLOB flag
 * are cached per program name in a static table that every instance shares. Parameter names, types
 * and defaults load lazily, with an extra trailing slot for the Step BLOB when the bean asks for
 * one; fetchParmValues and saveParms keep a step's values in that same order. update writes the
 * attributes first and only on success replaces parameters, targets and agent sites, then re-reads
 * everything and notifies observers.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.Retryable;
import common.SQLInterface;

import elmeria.VWRC;

import eltevo.DDDAgentSite;
import eltevo.DDDAggreFunc;
import eltevo.DDDBusinessView;
import eltevo.DDDDIRBase;
import eltevo.DDDDIRId;
import eltevo.DDDDataResource;
import eltevo.DDDInformationResource;
import eltevo.DDDProgFunc;
import eltevo.DDDProgParm;
import eltevo.DDDProgType;
import eltevo.DDDUDPBaseFunc;
import eltevo.DDDUDPGrouping;

import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.Introspector;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.NavTreeObject;

public class Program extends VWObject implements DVWStringPoolValues
{
	/**
	 * Static cache keyed by program name and shared by every Program; each value is a BeanPair
	 * with the bean class name, its BeanInfo and whether the bean needs the Step BLOB. Only
	 * loadBean adds entries, and nothing here removes them.
	 */
	protected  static Hashtable loadedBeans  = new Hashtable();

	/**
	 * Prefix joined to short bean class names to form the qualified names passed to
	 * Beans.instantiate and compared in substitueProgramNameForUtils.
	 */
	protected static String classPackage = "zallatec.";

	protected Warehouse warehouse;
	protected String programName = "";
	protected String functionName = "";
	protected String contactName = "";
	protected String userid= "";
	protected String shortDesc = "";
	protected String longDesc = "";
	protected String programType = "";
	/**
	 * Numeric program type, starting at 3 and replaced only when getProgramType(DDDProgFunc) finds
	 * a type record; the value 4 selects the stored-procedure path in getAgentSites.
	 */
	protected int intProgramType = 3;
	protected String modified = "";

	/**
	 * The three parameter structures are parallel: entry i of parmNames, parmTypes and
	 * defaultParmValues describes the same parameter, and when appendStepBLOB is set the last
	 * entry is the Step BLOB.
	 */
	protected Vector parmNames;
	protected int []parmTypes;
	protected Vector defaultParmValues;

	/**
	 * Set by loadParmsFromDDD so the lazy getters load at most once; refreshDetails rebuilds the
	 * structures without touching this flag.
	 */
	protected boolean parmsLoaded = false;
	/**
	 * Taken from the bean or from the cache in loadBean; when true, every parameter vector for a
	 * step carries one extra trailing BLOB element.
	 */
	protected boolean appendStepBLOB = false;
	protected String beanClassName;
	protected BeanInfo beanInfo;

	/**
	 * Parameter list as ProgParm objects, rebuilt by refreshDetails.
	 */
	protected Vector progParmList;
	/**
	 * Type record filled by getProgramType(DDDProgFunc) or refreshDetails; getBeanClassNameFromDDD
	 * and isTargetIR read it, so it must be set before loadBean runs.
	 */
	protected DDDProgType progType;

	/**
	 * Five list-view columns; getDisplayData fills each row in this same order, so both must
	 * change together. The first column is typed NavObject because the row holds the Program
	 * itself there.
	 */
	private static NavCatalogColumn[] detailColumns =
	{
		new NavCatalogColumn (DVWStringPool.get(15),
				NavObject.class,30),
		new NavCatalogColumn (DVWStringPool.get(226), String.class,10),
		new NavCatalogColumn (DVWStringPool.get(51),String.class,15),
		new NavCatalogColumn (DVWStringPool.get(18), String.class,15),
		new NavCatalogColumn (DVWStringPool.get(16),
				String.class,70)
	};

	/**
	 * A single static slot, so the last filter criteria are shared by all Program objects rather
	 * than kept per instance.
	 */
	private static NavFilterCriteria[] prevFilterCriteria = 
		new NavFilterCriteria[1];

	/**
	 * Only index 2 receives an image in the static block below; indexes 0 and 1 stay null.
	 */
	private static ImageIcon[] icons = new ImageIcon[3];

	static
	{
		icons[2] = VWObject.getIcon("images/nvstpr.gif");
		icons[0] = null;
		icons[1] = null;
	}

	/**
	 * For a program known only by its DIR id; dirID is set after the chained constructor so that
	 * createDDDObject can read that row later.
	 */
	public Program(Warehouse aWarehouse, String aName, DDDDIRId aDIRId)
	{
		this(aWarehouse, aName);
		dirID = aDIRId;
	}

	/**
	 * Base constructor: a leaf node whose attribute fields keep their empty defaults, with
	 * numberOfColumns following detailColumns.
	 */
	public Program(Warehouse aWarehouse, String aName)
	{
		super(aName);
		warehouse = aWarehouse;
		numberOfColumns = detailColumns.length;
		isContainer=false;
	}

	/**
	 * Passes no group, so the bean lookup takes the group type from the program's grouping in
	 * metadata.
	 */
	public Program(Warehouse aWarehouse, DDDProgFunc dddProgram)
	{
		this(aWarehouse, dddProgram, null);
	}

	public Program(Warehouse aWarehouse, DDDProgFunc dddProgram,
			ProgramGroup progGroup)
	{
		this(aWarehouse, dddProgram.getName(), dddProgram.getDIRId());
		// Must come before loadBean: getBeanClassNameFromDDD takes the group type from the parent
		// whenever one is set.
		setParentObject(progGroup);
		programName = dddProgram.getProgramName();
		functionName = dddProgram.getFuncName();
		contactName = dddProgram.getContact();
		userid = dddProgram.getUserid();
		shortDesc = dddProgram.getShortDescription();

		dddProgram.getUpdateTs();
		modified = getUpdateDate(dddProgram);

		// Besides returning the type name, this fills progType and intProgramType, which the class
		// lookup in loadBean reads next.
		programType = getProgramType(dddProgram);

		loadBean(dddProgram);
	}
	public boolean areParmsLoaded()
	{
		return parmsLoaded;
	}
	/**
	 * Builds the three parallel parameter structures from the program function. With three
	 * parameters they get four slots, and index 3 holds the optional Step BLOB entry. With no
	 * parameters and no Step BLOB the fields keep their previous values. parmsLoaded is set even
	 * if the lookup reported an error, so the getters do not retry.
	 */
	public VWRC loadParmsFromDDD()
	{
		VWRC vwrc = new VWRC();
		Vector ddp = null;          // ddd object for program function
		// Errors from reading the parameter list land in vwrc, which is returned to whichever lazy
		// getter triggered the load.
		ddp = ((DDDProgFunc)getDDDObject()).getProgParmList(vwrc);
		int nParms = ddp.size();
		int i;
		// Reserve one extra slot for the optional Step BLOB parameter
		if(nParms >  0 || appendStepBLOB)
		{
			// Example: two parameters plus the BLOB give arraySize 3; names and defaults grow
			// through addElement and parmTypes[2] receives the BLOB type. With no parameters but a
			// BLOB the size is 1 and the BLOB sits at index 0.
			int arraySize = nParms+1;
			parmNames = new Vector(arraySize);
			parmTypes = new int[arraySize];
			defaultParmValues = new Vector(arraySize);
			for(i = 0; i < nParms; i++)
			{
				DDDProgParm currentDDDParm =
					(DDDProgParm)(ddp.elementAt(i));
				parmNames.addElement(currentDDDParm.getName());
				parmTypes[i] =  currentDDDParm.getParmDataType();	
				defaultParmValues.addElement(currentDDDParm.getParmData());
                     } 
		} 
		// The block above has already allocated the structures whenever appendStepBLOB is true, so
		// index nParms is always inside parmTypes here.
		if(appendStepBLOB)
		{
			parmNames.addElement("Step BLOB");
			parmTypes[nParms] = ProgParm.getParmTypeForBLOB();
			defaultParmValues.addElement(null);
		}
		parmsLoaded = true;
		return vwrc;
	} 
	/**
	 * Replaces the display name with a string-pool entry for three specific bean classes and
	 * leaves every other name unchanged. beanClassName must already be set by loadBean, because
	 * equals is called on it.
	 */
	protected void substitueProgramNameForUtils()
	{
		if (beanClassName.equals(classPackage + "DB2390Reorg"))
		{
			setName(DVWStringPool.get(231));
		}
		else if (beanClassName.equals(classPackage + "DB2390Load"))
		{
			setName(DVWStringPool.get(230));
		}
		else if (beanClassName.equals(classPackage + "DB2390Runstats"))
		{
			setName(DVWStringPool.get(229));
		}
	}
	public Warehouse getWarehouse()
	{
		return warehouse;
	}

	public boolean isLeaf()
	{
		return true;
	}

	public void setProgramName(String aName)
	{
		programName = aName;
	}

	public String getProgramName()
	{
		return programName;
	}

	public void setFuncName(String aName)
	{
		functionName = aName;
	}
	public void setContactName(String aName)
	{
		contactName = aName;
	}
	public void setUserid(String aString)
	{
		userid = aString;
	}
	public void setDescription(String aDesc)
	{
		shortDesc = aDesc;
	}
	public String getDescription()
	{
		return shortDesc;
	}

	public boolean isProgramInMetadata()
	{
		return true;
	}
	/**
	 * Builds an empty program function; when a DIR id is known it reads that row, so getDDDObject
	 * holds the stored program.
	 */
	protected DDDDIRBase createDDDObject()
	{
		DDDUDPBaseFunc dddObject = new DDDProgFunc();
		if (dirID != null)
		{
			dddObject.retrieveId(dirID);
		} 
		return dddObject;
	}

	/**
	 * As a container, the children are the steps whose business views name this program, each
	 * prepared for display with its process. Otherwise the children are all program functions in
	 * metadata. filterCriteria and askUserHow are not read.
	 */
	public CommonContext getChildren( Vector newChildren, NavFilterCriteria filterCriteria,
			Retryable askUserHow)
	{
		VWRC parentRC = new VWRC();

		if (isContainer)
		{
			VWRC tempMsgs = new VWRC(); 

			// create cursor to get business views associated to this program
			DDDBusinessView dddbv = new DDDBusinessView();

			// Opens a cursor of business views by this program's DIR id; a nonzero code means no
			// first row, and no steps are added.
			parentRC = dddbv.listFirstByUDP( dirID );

			if( parentRC.getCode() == 0 )
			{
				// Each Step is built from the cursor object at its current row, before listNext
				// moves it on.
				Step theStep = new Step(warehouse, dddbv, this);
				newChildren.addElement(theStep );

				while ((parentRC = dddbv.listNext()).getCode() ==  0)
				{
					Step theStep2 = new Step(warehouse, dddbv, this);
					newChildren.addElement(theStep2 );
				}
			} 

			VWRC tempIC;

			// Walks every element of newChildren, so the vector must already hold only Step
			// objects on entry. Failures from the process lookup or from display preparation are
			// collected in tempMsgs and do not stop the loop.
			for( int i = newChildren.size() - 1; i >= 0; --i)
			{
				// the return code from prepareStepForDisplay
				VWRC stepprc;

				Step aStep = (Step ) newChildren.elementAt( i );
				Process aProcess;

				// get the process for the step
				tempIC = new VWRC(); 
				aProcess = Process.getProcessForStep( aStep, tempIC);
				if (tempIC.hasError())
				{
					tempMsgs.addContext(tempIC);
				} 

				// set the Step objects with Program/Process information
				stepprc = aStep.prepareStepForDisplay( aProcess);
				if (stepprc.hasError())
				{
					tempMsgs.addContext(stepprc);
				} 

			}  // end for


			// Step errors are attached to the cursor's final return code rather than replacing it.
			if (tempMsgs.hasError())
			{
				parentRC.addContext( tempMsgs);
			} 

		}
		else
		{
			// create cursor to get all programs
			DDDProgFunc dddpf = new DDDProgFunc();
			parentRC = dddpf.listFirst();
			if( parentRC.getCode() == 0 )
			{
				Program theChild = new Program(warehouse, dddpf );
				newChildren.addElement(theChild );

				while ((parentRC = dddpf.listNext()).getCode() ==  0)
				{
					Program theChild2 = new Program(warehouse, dddpf );
					newChildren.addElement(theChild2 );
				}
			}
		} // else
		// The cursor loops end on a nonzero code from listNext; resetIfEndOfList is applied to
		// that code before it is returned.
		parentRC.resetIfEndOfList();

		return parentRC;

	}

	/** getChildrenExcludeSPs() is the same as getChildren() except that
	 * any stored procedures is excluded. */

	public CommonContext getChildrenExcludeSPs( Vector newChildren, NavFilterCriteria filterCriteria,
			Retryable askUserHow)
	{
		VWRC parentRC = new VWRC();

		// create cursor to get programs other than stored procedures
		DDDProgFunc dddpf = new DDDProgFunc();
		// No container branch here: this always lists programs, whatever isContainer is, and
		// listNext continues the cursor that listFirstExclude opened.
		parentRC = dddpf.listFirstExclude();
		if( parentRC.getCode() == 0 )
		{
			Program theChild = new Program(warehouse, dddpf );
			newChildren.addElement(theChild );

			while ((parentRC = dddpf.listNext()).getCode() ==  0)
			{
				Program theChild2 = new Program(warehouse, dddpf );
				newChildren.addElement(theChild2 );
			}
		}


		parentRC.resetIfEndOfList();
		return parentRC;

	}



	/**
	 * As a container, the prototype is a Step whose parent is a fresh non-container Program with
	 * this name and parent, the same tree position real steps get. Otherwise the superclass
	 * decides.
	 */
	public NavTreeObject getPrototypeChildObject(boolean isContainer)
	{
		NavTreeObject prototype = null;
		if (isContainer)
		{
			Step step = new Step(warehouse, "prototype");
			step.setContainer(true);
			Program program = new Program(warehouse, name);
			program.setParentObject(parentObject);
			program.setContainer(false);
			step.setParentObject(program);
			prototype = step;
		}
		else
		{
			prototype = super.getPrototypeChildObject(isContainer);
		}
		return prototype;
	}

	/**
	 * Drops filterCriteria and delegates with null, so a find returns the same children as a plain
	 * expansion.
	 */
	public CommonContext findChildren( Vector newChildren, 
			NavFilterCriteria filterCriteria,
			Retryable askUserHow)
	{
		return getChildren( newChildren, null, askUserHow);
	}


	public void getMembers(Vector newChildren, NavFilterCriteria filterCriteria)
	{
		// do nothing!
	} 
	/**
	 * Fills one row in the order of detailColumns; a must have at least five elements.
	 */
	public void getDisplayData(Object[] a) 
	{
		a[0]= this;
		a[1]= this.programType;
		a[2]= this.modified;
		a[3]= this.contactName;
		a[4]= this.shortDesc;
		return;
	}

	public ContainerColumn[] getDetailColumns()
	{
		return detailColumns;
	}

	public ImageIcon[] getDefaultIcons()
	{
		return icons;
	}

	/**
	 * Loads parameters on first use. Errors reach the caller's vwrc only on the call that did the
	 * loading; later calls return the cached vector and add nothing. Null when the program has no
	 * parameters and no Step BLOB.
	 */
	public Vector getParmNames(VWRC vwrc)
	{ 
		VWRC vwrc2;
		if (!areParmsLoaded())
		{
			vwrc2 = loadParmsFromDDD();
			if(vwrc2.hasError())
			{
				vwrc.addContext(vwrc2);
			} 
		} 
		return parmNames;
	} 

	/**
	 * Same lazy load as getParmNames; the array may be one slot longer than the list of parameters
	 * read from metadata.
	 */
	public int [] getParmTypes(VWRC vwrc)
	{
		VWRC vwrc2;
		if (!areParmsLoaded())
		{
			vwrc2 = loadParmsFromDDD();
			if(vwrc2.hasError())
			{
				vwrc.addContext(vwrc2);
			} 
		} 
		return parmTypes;
	}

	/**
	 * Same lazy load as getParmNames; the BLOB entry, when present, has a null default.
	 */
	public Vector getDefaultParmValues(VWRC vwrc)
	{
		VWRC vwrc2;
		if (!areParmsLoaded())
		{
			vwrc2 = loadParmsFromDDD();
			if(vwrc2.hasError())
			{
				vwrc.addContext(vwrc2);
			} 
		} 
		return defaultParmValues;
	}

	/**
	 * Prefixes one space to the trimmed name: "  Load " becomes " Load".
	 */
	public String getNameForInfoArea()
	{
		return " " + name.trim();
	}

	/**
	 * Find is not supported for programs: no object types here, and the column lookups below
	 * return null as well.
	 */
	public String[] getFindObjectTypes()
	{
		String[] types = null;
		return types;
	}

	public NavCatalogColumn[] getFindColumns(String findType)
	{
		NavCatalogColumn[] columns = null;
		return columns;
	}

	/**
	 * This method returns an array containing the last filter
	 * criteria used to qualify Program objects.  This allows a filter
	 * operation to pre-populate a filter dialog with values last
	 * used.
	 * @return The previous filter criteria used for this object type.
	 */
	public NavFilterCriteria[] getPrevFilterCriteria()
	{
		return prevFilterCriteria;
	}

	public static NavCatalogColumn[] getBestFindColumns(Object criteria)
	{
		NavCatalogColumn[] columns = null;
		return columns;
	}

	/**
	 * @see NavTreeObject#getRelatedObjectKeys()
	 */
	public String[]getRelatedObjectKeys()
	{
		String[] relatedKeys = null;
		return relatedKeys;	
	}

	/**
	 * @see NavTreeObject#getRelatedObjects(String navAssocKey, Vector newRelatedObjects)
	 */
	public CommonContext	getRelatedObjects( 
			String navAssocKey, 
			Vector newRelatedObjects)
	{
		VWRC rc1 = null;              
		return rc1;
	}

	/**
	 * This method returns true if the specified catalog supports a
	 * limit on number of objects returned (e.g., DDD catalog).
	 * @return true if the catalog limits the number of objects returned.
	 */ 
	public boolean supportsLimitedRowsReturned()
	{
		return false;
	}


	/**
	 * Default values for a new step. Vector.clone copies the list but shares its elements, so
	 * changing the copy's entries leaves the defaults in place. Null when no defaults exist.
	 */
	protected Vector getEmptyParmValues(VWRC vwrc)
	{
		Vector newParmValues = null;

		Vector oldParmValues = getDefaultParmValues(vwrc);
		if (oldParmValues != null)
		{
			newParmValues = (Vector) oldParmValues.clone();

		}

		return newParmValues;
	}	
	/**
	 * Returns a step's values in the order of getParmNames. A new step gets the defaults. An
	 * existing step reads its aggregate function's parameters, takes the SQL-redirected index from
	 * the business view, and appends the BLOB last when the bean needs it.
	 */
	protected Vector fetchParmValues(Step currentStep,  VWRC vwrc2)
	{
		Vector newParmValues = null;

		VWStepBean currentBean = currentStep.getBean();

		if (currentStep.isNewObject())
		{
			newParmValues = getEmptyParmValues(vwrc2);
		}
		else
		{
			DDDBusinessView dddBusinessView = (DDDBusinessView)currentStep.getDDDObject();
			newParmValues = buildFrom(dddBusinessView.getAggreFunc(vwrc2), vwrc2,
					currentBean.getSQLRedirectedIndex(), dddBusinessView);
			if (appendStepBLOB)
			{
				// Appends exactly one element, so the vector lines up with parmNames, whose last
				// entry is the Step BLOB.
				fetchScreenData(newParmValues, dddBusinessView);
			}
		}

		return newParmValues;
	}	 	
	/**
	 * A zero length is stored as null rather than an empty array, matching the null BLOB default
	 * in loadParmsFromDDD; errors from either read go into the returned VWRC.
	 */
	private VWRC fetchScreenData(Vector newParmValues, DDDBusinessView dddBusinessView)
	{
		VWRC vwrc = new VWRC();
		int bloblen = dddBusinessView.getBLOBDATALength(vwrc);
		System.err.println("BLOB LENGTH = " + bloblen);
		if (bloblen == 0)
		{
			newParmValues.addElement(null);
		}
		else
		{
			byte []blobData = dddBusinessView.getBLOBDATA(vwrc);
			newParmValues.addElement(blobData);
		}
		return vwrc;
	}
	/**
	 * Writes the changed values of an existing step back to metadata. newValues must be in
	 * fetchParmValues order: strings first, then a byte array when appendStepBLOB is set.
	 */
	public VWRC saveParms(Step currentStep, Vector newValues)
	{
		VWRC vwrc = new VWRC();
		VWRC result = null;
		String oldValue, newValue;

		int sqlString = currentStep.getBean().getSQLRedirectedIndex();	
		// Get the vector of existing parameters
		Vector oldValues = getProgParms(currentStep);
		int nParams = newValues.size();
		if (appendStepBLOB)
		{
			// The trailing BLOB is not a stored parameter row, so it is left out of the count;
			// three parameters plus the BLOB give size 4 and nParams 3.
			nParams--;
		}
		// Check the sizes of the Vectors
		if(nParams != oldValues.size())
		{
			// When the counts differ, nothing is written and the returned VWRC carries no error.
			return vwrc;
		}
		System.err.println("updating param values");
		for(int i = 0; i < nParams; i++)
		{
			newValue = (String)(newValues.elementAt(i));
			DDDProgParm currentDDDParm = (DDDProgParm)(oldValues.elementAt(i));
			oldValue = currentDDDParm.getParmData();
			System.err.println("old value = " + oldValue);
			System.err.println("new value = " + newValue);
			// Only values that differ from the stored ones are written.
			if(!oldValue.equals(newValue))
			{
				// Example: with redirected index 1, a new value at index 1 goes to the business
				// view's select statement, while a changed value at index 0 updates that parameter
				// row; buildFrom reads index 1 back from the same place.
				if(sqlString == i)
				{
					// Need to special case for SQL strings which are stored in the
					// DDDBusinessView metadata.
					((DDDBusinessView)(currentStep.getDDDObject())).setSelectStmt(newValue);
				}
				else
				{
					result = currentDDDParm.setParmData(newValue);
					if (result.hasError()) vwrc.addContext(result);
					result = currentDDDParm.update();
					if (result.hasError()) vwrc.addContext(result);
				}
			}
		}
		if (appendStepBLOB)
		{
			DDDBusinessView dddBusinessView = (DDDBusinessView)currentStep.getDDDObject();
			byte []blobData = (byte [])(newValues.elementAt(nParams));
			// An empty or missing BLOB is stored with length 0 and a one-byte buffer;
			// fetchScreenData reads length 0 back as null.
			if (blobData == null || blobData.length == 0)
			{
				result = dddBusinessView.setBLOBDATA(0, (new byte[1]));
				if (result.hasError()) vwrc.addContext(result);
			}
			else
			{
				result = dddBusinessView.setBLOBDATA(blobData.length, blobData);
				if (result.hasError()) vwrc.addContext(result);
			}
		}
		return vwrc;
	}
	/**
	 * Reads the stored parameter rows through the step's business view and its aggregate function,
	 * in the order buildFrom uses; lookup errors stay in the local VWRC.
	 */
	protected Vector getProgParms(Step step)
	{
		VWRC vwrc2 = new VWRC();
		Vector progParms =
			((DDDBusinessView)step.getDDDObject()).getAggreFunc(vwrc2).getProgParmList(vwrc2);
		return progParms;
	}	

	/**
	 * Builds one string value per parameter of the aggregate function, taking the entry at
	 * sqlIndex from the business view's select statement. An sqlIndex outside 0..nParms-1 replaces
	 * nothing. Also overwrites functionName with the aggregate's function name.
	 */
	protected Vector buildFrom(DDDAggreFunc aggregate, VWRC vwrc2, int sqlIndex,
			DDDBusinessView dddBusinessView)
	{         
		functionName = aggregate.getFuncName();
		Vector progParms = aggregate.getProgParmList(vwrc2);
		int nParms = progParms.size();
		Vector parmValues = new Vector(nParms);
		String s;

		for(int i = 0;  i < nParms;  i++)
		{
			if(i == sqlIndex)
			{
				s = dddBusinessView.getSelectStmt(new VWRC());
				parmValues.addElement(s);
			} 
			else
			{
				DDDProgParm p = (DDDProgParm)progParms.elementAt(i);
				s = p.getParmData();
				parmValues.addElement(s);
			} 
		} 
		return parmValues;
	} 

	/**
	 * Brings a step's data links for objectType 3 (sources) or 4 (targets) in line with
	 * newAssociatedDRs; for 4 it also moves the single mappable target to newMappableDR. Deletions
	 * run before additions, and errors are gathered in rc without stopping later links.
	 */
	public VWRC saveDataLinksFor(Step aStep, int objectType, Vector origAssociatedDRs,
			Vector newAssociatedDRs, DataResource newMappableDR)
	{
		CommonTrace trace = CommonTrace.create(this, "saveDataLinksFor");
		VWRC rc = new VWRC();
		VWRC tempRc = null;

		CommonTrace.write(trace, "Saving data links for step " + aStep.getName());
		// addList, delList and keepList come from vectorSubtract and vectorIntersect of the new
		// and original selections; the mappable handling below edits them before the two loops
		// read them.
		Vector addList = vectorSubtract(newAssociatedDRs, origAssociatedDRs);
		Vector delList = vectorSubtract(origAssociatedDRs, newAssociatedDRs);
		Vector keepList = vectorIntersect(newAssociatedDRs, origAssociatedDRs);
		// Passed to addDataLink as bExists: while it is true, an added link also sets the owning
		// information resource on the business view. It starts true only when keepList is empty
		// and is cleared once a new mappable target has been set.
		boolean didACommit = keepList.size() == 0;
		DataResource origMappableDR = null;  // by default this is null.
		DDDBusinessView dddMultiBV = (DDDBusinessView)aStep.getDDDObject();

		// if the object type is mappable target we have to handle
		// the case of the user changing the mappable target (one to one)
		if (objectType == 4)
		{

			// get the existing target dr from dddbv
			Vector tempVector = new Vector();
			tempRc = DataResource.getTargetDRsFromDDD(aStep, tempVector);
			tempRc.resetIfEndOfList();
			if ( tempRc.hasError() )
			{ 
				rc.addContext(tempRc);
			}
			if ( tempVector.size() > 0)
			{
				origMappableDR = (DataResource)tempVector.elementAt(0);
			}
			CommonTrace.write(trace, "New mappable dr is " + (newMappableDR==null?"null":newMappableDR.getName()));
			CommonTrace.write(trace, "Orig mappable dr is " + (origMappableDR==null?"null":origMappableDR.getName()));
			// True in three cases: the mappable is removed (new is null), one is set where there
			// was none (original is null), or it moves to a different resource.
			if ( ( newMappableDR == null && origMappableDR != null ) ||
					( newMappableDR != null && origMappableDR == null ) ||
					( newMappableDR != null && origMappableDR != null && !newMappableDR.equals(origMappableDR) ) )
			{
				// if we get into this block we know that the user changed the mappable target 
				// OR it was unchecked or checked as a mappable.
				CommonTrace.write(trace, "Think mappable has changed");
				if (newMappableDR == null)
				{
					// ensure that origMappableDR is gone
					// just call deleteDatalink which will remove it
					try 
					{
						// The resource argument is null because removingCurrentMappable makes
						// deleteDataLink remove the target without reading it. A Throwable here is
						// traced and becomes an empty VWRC.
						tempRc = deleteDataLink(dddMultiBV, null, objectType, true);
					}
					catch(Throwable t)
					{
						CommonTrace.write(trace, "Caught exception in Program.java"+t);
						tempRc = new VWRC();
					}
				}
				else 
				{
					// The new mappable becomes the target resource, so it must not also be
					// inserted as a nonmappable one. It is dropped from addList, and when it was
					// already linked (in keepList) it goes onto delList so its nonmappable link is
					// removed.
					tempRc = addDataLink(dddMultiBV, newMappableDR, objectType, didACommit, true);
					didACommit = false; // so we don't add any others to metadata.
					// if mappable dr was already added, remove from add list
					boolean foundInAdd = false;
					// Each of these search loops stops at its first match, so only one equal entry
					// is moved.
					for (int i = (addList.size() - 1 ); i >= 0 && foundInAdd == false; i--)
					{
						DataResource drResource = (DataResource )addList.elementAt(i);
						if (drResource.equals(newMappableDR))
						{
							addList.removeElementAt(i);
							foundInAdd = true;
							CommonTrace.write(trace, "Removing mappable from add list because already added");
						}
					} // endfor
					// the new mappable is already here, but now it is a mappable.
					// the deletelist only processes drs currently in metadata, so we can safely
					// shove it into it
					boolean foundInKeep = false;
					for (int i = (keepList.size() - 1 ); i >= 0 && foundInKeep == false; i--)
					{
						DataResource drResource = (DataResource )keepList.elementAt(i);
						if (drResource.equals(newMappableDR))
						{
							delList.addElement(drResource);
							foundInKeep = true;
							CommonTrace.write(trace, "Adding newMappable to del list because was made mappable");
						}
					} // endfor
				}
				// The old mappable stays linked only as a nonmappable target. If kept, it is
				// queued for add; if on delList, it is taken off so the delete loop below does not
				// also remove it. Example: target A replaced by B: B is set, A is re-added as
				// nonmappable.
				if (origMappableDR != null)
				{
					// re-add the original as a nonmappable target
					boolean foundInKeep = false;
					for (int i = (keepList.size() - 1 ); i >= 0 && foundInKeep == false; i--)
					{
						DataResource drResource = (DataResource )keepList.elementAt(i);
						if (drResource.equals(origMappableDR))
						{
							addList.addElement(drResource);
							foundInKeep = true;
							CommonTrace.write(trace, "Adding origMappable to add list because was changed");
						}
					} // endfor
					boolean foundInDel = false;
					for (int i = (delList.size() - 1 ); i >= 0 && foundInDel == false; i--)
					{
						DataResource drResource = (DataResource )delList.elementAt(i);
						if (drResource.equals(origMappableDR))
						{
							delList.removeElementAt(i);
							foundInDel = true;
							CommonTrace.write(trace, "Removed origMappable from del list because was already removed");
						}
					} // endfor
				} // end if origmappable != null
				if (tempRc != null && tempRc.hasError())
					rc.addContext(tempRc);
			} // end if NewDr changed from OrigDr
		} // end if object type is mappable

		// Both loops run from the end of their lists; tempRc is reassigned on each pass, so only
		// the errors collected into rc survive.
		for (int i = (delList.size() - 1); i >= 0 ; i--)
		{
			DataResource drResource = (DataResource)delList.elementAt(i);
			tempRc = deleteDataLink(dddMultiBV, drResource, objectType, false);
			if ( tempRc.hasError() )
			{
				rc.addContext(tempRc);
			}
		} // endfor traverse list

		for (int i = (addList.size() - 1); i >= 0 ; i--)
		{
			DataResource drResource = (DataResource)addList.elementAt(i);
            tempRc = addDataLink(dddMultiBV, drResource, objectType, didACommit, false);
			if(tempRc != null && tempRc.hasError())
				rc.addContext(tempRc);
		}
		CommonTrace.exit(trace, rc.getCode());
		return rc;
	}

	/**
	 * actionNum 4 removes a target and 3 a source table; any other value does nothing and returns
	 * an empty VWRC. drToDelete may be null only on the removingCurrentMappable path.
	 */
	protected VWRC deleteDataLink(DDDBusinessView dddBV, DataResource drToDelete, int actionNum,
			boolean removingCurrentMappable)
	{
		CommonTrace trace = CommonTrace.create(this, "deleteDataLink");
		VWRC returnValue =  new VWRC();
		switch (actionNum)
		{
		case 4:
			if ( removingCurrentMappable )
			{
				returnValue = dddBV.removeTargetResource();
				CommonTrace.write(trace, "Removing mappable target ");
			}
			else
			{
				returnValue = dddBV.removeUDPManagedDR((DDDDataResource)drToDelete.getDDDObject());
				CommonTrace.write(trace, "Removing nonmappable target " + drToDelete.getName());
			}
			break;
		case 3:
			returnValue = dddBV.removeSourceResource((DDDDataResource)drToDelete.getDDDObject(),
					dddBV.getAttributeLinksSrcDR(), dddBV.getMapSrcDRlist());
			CommonTrace.write(trace, "Removing source table " + drToDelete.getName());
			break;
		} // endswitch
		CommonTrace.exit(trace, returnValue.getCode());
		return returnValue;
	}

	/**
	 * For targets, isTarget chooses between setting the mappable target and inserting a
	 * nonmappable one. bExists also links the information resource that owns drToAdd, when it has
	 * one. Other actionNum values return an empty VWRC.
	 */
	protected VWRC addDataLink(DDDBusinessView dddBV, DataResource drToAdd, 
			int actionNum, boolean bExists, boolean isTarget )
	{
		CommonTrace trace = CommonTrace.create(this, "addDataLink");
		VWRC  returnValue =  new VWRC();
		switch (actionNum)
		{
		case 4:
			DDDDataResource dddDR = (DDDDataResource)drToAdd.getDDDObject();
			// isTarget = false (StoredProc) or true (mappableTarget)
			if (isTarget)
			{
				returnValue = dddBV.setTargetResource(dddDR);
				CommonTrace.write(trace, "Saving mappable target "+drToAdd.getName());
			}
			else
			{
				returnValue = dddBV.insertUDPManagedDR(dddDR);
				CommonTrace.write(trace, "Saving nonmappable target "+drToAdd.getName());
			}
			if (bExists)
			{
				DDDInformationResource dddIR = getIRFrom(drToAdd);
				// When an owning information resource is found, the code returned is the one from
				// setTargetIR.
				if (dddIR != null)
					returnValue = dddBV.setTargetIR(dddIR);
			}
			break;
		case 3:
			returnValue = dddBV.insertSourceResource((DDDDataResource)drToAdd.
					getDDDObject());
			CommonTrace.write(trace, "Saved source table "+drToAdd.getName());
			if (bExists)
			{
				DDDInformationResource dddIR = getIRFrom(drToAdd);
				if (dddIR != null)
					returnValue = dddBV.setSourceIR(dddIR);
			}
			break;
		} // endswitch
		CommonTrace.exit(trace, returnValue.getCode());
		return returnValue;
	}

	/**
	 * The data resource's parent must be an InfoResource or null; a null parent gives null.
	 */
	protected DDDInformationResource getIRFrom(DataResource st)
	{
		DDDInformationResource dddIR = null;
		InfoResource uIR = (InfoResource)st.getParentObject();
		if (uIR != null)
			dddIR = (DDDInformationResource)uIR.getDDDObject();
		return dddIR;
	}


	/**
	 * Sets beanClassName, beanInfo and appendStepBLOB. A cache hit by name reuses all three.
	 * Otherwise the class comes from getBeanClassNameFromDDD, falling back to zallatec.DefaultStep
	 * when no BeanInfo is obtained. Only a result with non-null beanInfo is cached, so a miss is
	 * tried again on the next load.
	 */
	protected void loadBean(DDDProgFunc dddProgram)
	{
		CommonTrace trace = CommonTrace.create(this, "loadBean");

		// The key is the display name, not the class, so two programs with the same name share
		// whatever bean the first one resolved.
		if (loadedBeans.containsKey(name))  
		{
			// use cached classname, bean info, and bean needs blob flag

			BeanPair beanPair = (BeanPair)loadedBeans.get(name);
			beanInfo = beanPair.bi;
			beanClassName = beanPair.beanClassName;
			appendStepBLOB = beanPair.beanNeedsBlob;
		}
		else   // figure out the bean and get everything that we need
		{
			beanClassName = getBeanClassNameFromDDD(dddProgram);

			VWStepBean beanInstance = getNewBean();
			if (beanInstance != null)
			{
				try 
				{
					beanInfo = Introspector.getBeanInfo(beanInstance.getClass());
					// Read inside the try, so if introspection throws, appendStepBLOB keeps its
					// earlier value.
					appendStepBLOB = beanInstance.getAppendStepBLOB();
				}
				catch (Throwable t)
				{
					CommonTrace.write(trace, "Could not load bean info for " + beanClassName + ".  Caught " + t);
				}
			}

			// The fallback bean's BLOB flag is not read, so appendStepBLOB keeps whatever value it
			// had.
			if (beanInfo == null)
			{
				beanClassName = "zallatec.DefaultStep";
				beanInstance = getNewBean();
				if (beanInstance != null)
				{
					try 
					{
						beanInfo = Introspector.getBeanInfo(beanInstance.getClass());
					}
					catch (Throwable t)
					{
						CommonTrace.write(trace, "Could not load bean info for " + beanClassName + ".  Caught " + t);
					}
				}
			}
			if (beanInfo != null)
			{
				// add the classname, bean info, and bean needs blob flag to the cache
				// assertion: name is unique
				BeanPair beanPair = new BeanPair(beanClassName, beanInfo, appendStepBLOB);
				loadedBeans.put(name, beanPair);
			}
		}
		CommonTrace.exit(trace);

	}

	/**
	 * Group type comes from the parent ProgramGroup when there is one, else from the program's
	 * grouping in metadata, and stays 0 when neither exists. Group 5 maps six program names to
	 * fixed classes, and group 11 maps program type 4 to UDPStoredProcedureStep. Anything
	 * unmatched uses the stored bean class name with classPackage prefixed.
	 */
	protected String getBeanClassNameFromDDD(DDDProgFunc dddProgram)
	{
		String beanClassName = null;
		int groupType = 0;
		VWRC vwrc = new VWRC();

		if ( parentObject != null )
		{
			// parentObject must be a ProgramGroup here, or the cast throws.
			groupType = ((ProgramGroup)parentObject).getGroupType();
		}
		else 
		{
			DDDUDPGrouping g = dddProgram.getUDPGrouping(vwrc);
			if ( g != null )
			{
				groupType = g.getGroupType();
			}
		}

		if (groupType == 5) // UDP group
		{
			if (programName.equals("vwpexpt1"))
			{
				beanClassName = classPackage + "DB2v52Export";
			}
			else if (programName.equals("vwploadi"))
			{
				beanClassName = classPackage + "DB2v52LoadInsert";
			}
			else if (programName.equals("vwploadr"))
			{
				beanClassName = classPackage + "DB2v52LoadReplace";
			}
			else if (programName.equals("vwpreorg"))
			{
				beanClassName = classPackage + "DB2v52Reorg";
			}
			else if (programName.equals("vwpstats"))
			{
				beanClassName = classPackage + "DB2v52Runstats";
			}
			else if (programName.equals("vwpldpr"))
			{
				beanClassName = classPackage + "DB2v52EEELoad";
			}
		}
		else if (groupType == 11) // UDP storedprocedure group
		{
			// progType is filled by getProgramType, which the constructor calls before loadBean;
			// when it is null, this group falls through to the stored class name.
			if(progType != null)
			{
				if(progType.getProgNum() == 4L)
					beanClassName = classPackage + "UDPStoredProcedureStep";
			}
		}
		if (beanClassName == null)
		{
			if (dddProgram != null)
			{
				beanClassName = classPackage + dddProgram.getBeanClassName();
			}
		}
		return beanClassName;
	}	

	public String getBeanClassName()
	{
		return beanClassName;
	}
	/**
	 * Creates a bean of beanClassName with the default class loader and gives it the warehouse's
	 * default schema. Any Throwable is caught. If it happens during instantiation or the cast the
	 * result is null; if it happens later, the bean created so far is still returned.
	 */
	public VWStepBean getNewBean()
	{
		VWStepBean newBean = null;
		try
		{
			newBean = (VWStepBean)Beans.instantiate(null, beanClassName);
			// DefaultStep beans made for a UDProgram receive numeric id 110 before the schema is
			// set.
			if ( newBean instanceof DefaultStep && this instanceof UDProgram )
			{
				((DefaultStep)newBean).setNumericID(110);
			}
			newBean.setDefaultSchema(warehouse.getdefaultSchema());
		}
		catch (Throwable t)
		{
			// the bean stays null if it cannot be created
		}
		return newBean;

	}
	public BeanInfo getBeanInfo()
	{
		return beanInfo;
	}
	/**
	 * Asks a fresh program function for a default name; the lookup's return code stays local.
	 */
	public static String getDefaultName()
	{
		String name = new String();
		VWRC vwrc = new VWRC();   
		DDDProgFunc pFunc = new DDDProgFunc();
		name = pFunc.getDefaultName(vwrc, false, false); 
		return name;
	}

	public String getProgramType()
	{
		return programType;	
	}

	public int getProgramTypeAsInt()
	{
		return intProgramType;	
	}

	/**
	 * Besides returning the type name, caches the record in progType and its number in
	 * intProgramType. On a nonzero code or a missing record it returns "" and leaves
	 * intProgramType unchanged, which is 3 for a new object.
	 */
	private String getProgramType(DDDProgFunc dddProgram)
	{
		VWRC vwrc2 = new VWRC();
		progType = dddProgram.getProgTypeObj(vwrc2);
		if (vwrc2.getCode() == 0 && progType != null)
		{
			intProgramType = progType.getProgNum();
			return  progType.getProgramType();
		}
		else
			return "";
	}

	/**
	 * Looks up a type name by number without touching any instance; returns "" when the lookup
	 * reports a nonzero code.
	 */
	public static String getProgramType(long progTypeNum)
	{
		VWRC vwrc2 = new VWRC();
		DDDProgType progType = new DDDProgType();

		vwrc2 = progType.retrieveProgramNum(progTypeNum);
		if (vwrc2.getCode() == 0)
		{
			return progType.getProgramType();
		}
		else
		{
			return "";
		}
	}	

	/**
	 * Formats the update timestamp of the program as a date/time string.
	 */
	protected String getUpdateDate(DDDProgFunc dddProgram)
	{
		String result = null;
		Calendar gCal = dddProgram.getUpdateTs().toGregorianCalendar();

		if ( gCal != null )
		{
			Date date = gCal.getTime();
			// Long date with medium time, formatted in the default locale and time zone.
			DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG,
				DateFormat.MEDIUM);
			result = dateFormat.format( date );
		}
		else
		{
			result = "";
		}

		return result;
	}		

	/**
	 * Builds a command string from the "parmList" property, with each ProgParm value followed by
	 * one space: values "a" and "b" give "a b ". The string goes to callback when one is given.
	 * Nothing is written to metadata, and the result is always an empty VWRC.
	 */
	public CommonContext create( 
		Retryable retry, 
		SQLInterface callback,
		Hashtable properties)
	{
		NavTrace trace = new NavTrace(this, "create");
		trace.write(""+this);
		String sql = "";
		if (properties.get("parmList") != null)
		{

			Vector parmList = (Vector)properties.get("parmList");

			int size = parmList.size();
			for (int i=0; i < size; i++)
			{
				ProgParm parm = (ProgParm) parmList.elementAt(i);
				sql += parm.getParmValue() + " ";
			} 
		}

		if(callback != null)
			callback.addSQL(sql);
		trace.x();
		return new VWRC( );
	}

	/**
	 * Does nothing and returns an empty VWRC.
	 */
	public VWRC create(Hashtable params, Retryable dp)
	{
		VWRC returnValue = 
			new VWRC();
		return returnValue;
	}

	/**
	 * Re-reads the program row by dirID and replaces every cached attribute, the bean choice and
	 * the parameter structures.
	 */
	public void refreshDetails()
	{
		NavTrace trace = new NavTrace(this, "refreshDetail");

		DDDProgFunc dddProg = ((DDDProgFunc)getDDDObject());
		dddProg.retrieveId(dirID);

		this.modified = getUpdateDate(dddProg);
		this.name = dddProg.getName();	

		this.shortDesc = dddProg.getShortDescription();
		this.longDesc = dddProg.getLongDescription(new VWRC());
		this.contactName = dddProg.getContact();

		this.programName = dddProg.getProgramName();
		this.functionName = dddProg.getFuncName();
		this.userid = dddProg.getUserid();

		// loadBean sets beanClassName again, either from the name cache or from a fresh lookup.
		this.beanClassName = getBeanClassNameFromDDD(dddProg);
		loadBean(dddProg);

		// populate the parmlist here.

		progParmList = getListFromDDDProgParm(dddProg.getProgParmList(new VWRC()));

		// Fetch the parmlist from the program function and populate the parms

		Vector ddp = null;          // ddd object for program function
		ddp = dddProg.getProgParmList(new VWRC());

		// Unlike loadParmsFromDDD, having no parameters here sets all three structures to null,
		// and the Step BLOB slot is added only when at least one parameter exists; parmsLoaded is
		// left as it is.
		int nParms = ddp.size();
		int i;
		// Reserve one extra slot for the optional Step BLOB parameter
		if(nParms >  0)
		{
			int arraySize = nParms+1;
			parmNames = new Vector(arraySize);
			parmTypes = new int[arraySize];
			defaultParmValues = new Vector(arraySize);
			for(i = 0; i < nParms; i++)
			{
				DDDProgParm currentDDDParm =
					(DDDProgParm)(ddp.elementAt(i));
				parmNames.addElement(currentDDDParm.getName());
				parmTypes[i] =  currentDDDParm.getParmDataType();	
				defaultParmValues.addElement(currentDDDParm.getParmData());
                     } 

			if(appendStepBLOB)
			{
				parmNames.addElement("Step BLOB");
				parmTypes[nParms] = ProgParm.getParmTypeForBLOB();
				defaultParmValues.addElement(null);
			}
		}
		else 	
		{
			parmNames = null;
			parmTypes = null;
			defaultParmValues = null;
		}

		// Refreshes progType, which isTargetIR and later bean lookups read; intProgramType is not
		// changed here.
		progType = dddProg.getProgTypeObj(new VWRC());

		trace.write("refreshDetails(): progType is "+progType);
		this.programType = progType.getProgramType();
		trace.write("refreshDetails(): programType is "+programType);
		trace.write("refreshDetails(): isTarget is "+isTargetIR());

		trace.x();
	}

	/**
	 * True only when a type record is present and its program number is 4.
	 */
	public boolean isTargetIR()
	{
		if(progType != null)
		{
			if(progType.getProgNum() != 4L)
				return false;
				return true;
		}
		else
			return false;
	}

	/**
	 * Updates the description, contact and notes attributes of this program,
	 * then its parameters, targets and agent sites.
	 */
	public VWRC update(Hashtable params, Retryable dp)
	{
		// Only a failure of the attribute update stops the rest. Errors from parameters, targets
		// and agent sites are gathered as field messages or contexts, and the remaining steps
		// still run.
		CommonTrace trace = new NavTrace(this, "update");
		trace.write(">>Program(update): params is " + params);
		VWRC rc = new VWRC();
		VWRC tempRc = new VWRC();

		DDDProgFunc dddProg = ((DDDProgFunc)getDDDObject());
		dddProg.retrieveId(dirID);

		// Each attribute is set only when its key is present in params; the keys match those
		// getNameObjectValues produces.
		if ( params.get("description") != null )
		{
			tempRc = 
				dddProg.setShortDescription((String)params.get("description"));
			if ( tempRc.hasError() )
			{
				VWUtils.addFieldMessage(this, rc, tempRc, 
						DVWStringPool.get(16));
			}
		}

		if ( params.get("contact") != null )
		{
			tempRc = 
				dddProg.setContact((String)params.get("contact"));
			if ( tempRc.hasError() )
			{
				VWUtils.addFieldMessage(this, rc, tempRc, 
						DVWStringPool.get(18));
			}
		}

		if ( params.get("notes") != null )
		{
			dddProg.setLongDescription((String)params.get("notes"));
		}

		// A single update writes the attribute changes; if it reports an error, nothing else
		// changes and observers are not notified.
		tempRc = dddProg.update();

		trace.write(">>Program:update() rc = "+tempRc.getCode());

		if (tempRc.hasError())
		{
			rc.addContext(tempRc);
			trace.write("hash table params is: " + params);
			trace.write("progFunc.update: " + tempRc.getCode());
			
		}
		else
		{
			tempRc = updateProgParms(params,dddProg);

			trace.write(">>Program:updateProgParms() rc = "+tempRc.getCode());

			if (tempRc.hasError())
			{
				rc.addContext(tempRc);
			}
			// add targets 

			if ( params.get("target") != null )
			{
				trace.write(">>Program:update() HT_TARGET) != null ");
				
				tempRc = updateTargets( (Vector) params.get("target"), dddProg );
			}
			else
			{
				// A missing "target" key still calls updateTargets with null, which removes every
				// existing target and adds none; agent sites below behave the same way.
				tempRc = updateTargets( null, dddProg );
			}	
		 		
			if (tempRc.hasError())
			{
				VWUtils.addFieldMessage(this, rc, tempRc, DVWStringPool.get(55));
			}

			trace.write(">>Program:updateTargets() rc = "+tempRc.getCode());
			// for Agent Site
			if ( params.get("agentSites") != null )
			{
				trace.write(">>Program:update() HT_AGENTSITE != null ");
				
				tempRc = updateAgentSites( (Vector) params.get("agentSites"), dddProg );
			}
			else
			{
				tempRc = updateAgentSites( null, dddProg );
			}	
			
			if (tempRc.hasError())
			{
				VWUtils.addFieldMessage(this, rc, tempRc, DVWStringPool.get(61));
			}

			trace.write(">>Program:updateAgentSites() rc = "+tempRc.getCode());

			// Reloads all fields from metadata before observers are told, so they see the stored
			// state.
			refreshDetails();
			setChanged();
			notifyObservers("UPDATE");
		}

		trace.write(">>Program:update() totalRC = "+rc.getCode());
		trace.x();
		return rc;
	}

	/**
	 * Removes every stored parameter first, then stores the converted "parmList" when present;
	 * without that key the program is left with no parameters.
	 */
	protected VWRC updateProgParms(Hashtable params, DDDProgFunc progFunc)	
	{
		CommonTrace trace = new NavTrace(this, "updateProgParms");
		trace.write(">>Program:updateProgParms() params = "+params);

		VWRC tempRC = null;
		VWRC rc = new VWRC();

		DDDProgParm dddParm = new DDDProgParm();
		tempRC = dddParm.removeProgParm(progFunc);
		if ( tempRC.hasError() )
		{
			rc.addContext(tempRC);
		}

		trace.write(">>Program:updateProgParms() removeProgParm.rc = "+tempRC.getCode());

		if ( params.get("parmList") != null )
		{
			Vector newParams = (Vector)params.get("parmList");

			tempRC = new VWRC();

			Vector newList = getDDDProgParmList(tempRC, newParams);
			if ( tempRC.hasError() )
			{
				rc.addContext(tempRC);
			}

			trace.write(">>Program:updateProgParms() newList = "+newList);

			if ( newList != null)
			{
				tempRC = progFunc.setProgParmList(newList);
				if ( tempRC.hasError() )
				{
					rc.addContext(tempRC);
				}

				trace.write(">>Program:updateProgParms() newList.size = "+newList.size());
				trace.write(">>Program:updateProgParms() setProgParmList.rc = "+tempRC.getCode());
			}
		}

		trace.x();

		return rc;
	}		

	/*
	 * Replaces the agent sites of the program in metadata with the selected sites.
	 * @param selectedSites Vector of AgentSite objects to update the program with.
	 * @return VWRC return code object describing the result of the update operation.
	 */
	protected VWRC updateAgentSites(Vector selectedSites, DDDProgFunc progFunc)
	{
		// Fetches a fresh copy of the program by DIR id, removes each linked agent site, then
		// inserts the selected sites in order. Removal results are only traced. The first failed
		// retrieve or insert returns at once, leaving the sites already inserted in place. With
		// nothing to remove or insert, an empty VWRC is returned.
		CommonTrace trace = new NavTrace(this, "updateAgentSites");
		trace.write(">>Program:updateAgentSites()>>...entering...");
		trace.write(">>Program:updateAgentSites()>>progFunc is "+progFunc);
		trace.write(">>Program:updateAgentSites()>>selectedSites is "+selectedSites);

		VWRC rc = new VWRC();
		DDDAgentSite dddAgentSite = new DDDAgentSite();
		DDDProgFunc dddProgFunc = new DDDProgFunc();

		dddProgFunc.retrieveId(progFunc.getDIRId());
		Vector storeProcIRList = dddProgFunc.getAgentSiteList();

		if ( storeProcIRList != null )
		{
			int size = storeProcIRList.size();
			trace.write(">>Program:updateAgentSites() size is "+size);
			for ( int i = 0; i < size; i++ )
			{
				DDDDIRBase base = (DDDAgentSite)storeProcIRList.elementAt(i);
				rc = dddAgentSite.retrieve(base.getName());
				if (rc.getCode() == 0)
				{
					rc = dddProgFunc.removeAgentSite(dddAgentSite);
				}

				trace.write(">>Program:updateAgentSites() i is "+ i + " name is "+base.getName());
				trace.write(">>Program:updateAgentSites() removeAgentSite "
								+ rc.getCode());
			}
		}
		dddAgentSite = new DDDAgentSite();
		if ( selectedSites != null )
		{
			trace.write(">>Program:updateAgentSites()>>selectedSites.size is "+selectedSites.size());
			for ( int i = 0; i < selectedSites.size(); i++ )
			{
				AgentSite as = (AgentSite)selectedSites.elementAt(i);
				trace.write(">>Program:updateAgentSites()>>...ag is ..."+as);
				trace.write(">>Program:updateAgentSites()>>...dddag is ..."+dddAgentSite);
				trace.write(">>Program:updateAgentSites()>>...ag.getName() is ..."+as.getName());

				// One DDDAgentSite object is reused; each retrieve loads the next site by name
				// before it is inserted.
				rc = dddAgentSite.retrieve( as.getName() );
				if ( rc.getCode() != 0 )
				{
					trace.write("DDDAgentSite.retrieveId return code: "+ rc.getCode());
					trace.x();
					return rc;
				}

				rc = dddProgFunc.insertAgentSite(dddAgentSite);
				if ( rc.getCode() != 0 )
				{
					trace.write("DDDAgentSite. insertAgentSitereturn code: "+ rc.getCode());
					trace.x();
					return rc;
				}
			}
		}
		trace.x();
		return rc;
	}


	/**
	 * Same pattern as updateAgentSites for the information resources linked to the program: all
	 * current links are removed, then each selected Target is looked up by DIR id and inserted,
	 * and the first failed lookup or insert returns immediately.
	 */
	protected VWRC updateTargets(Vector targetSelected, DDDProgFunc progFunc)
	{
		CommonTrace trace = new NavTrace(this, "updateTargets");

		VWRC rc = new VWRC();
		trace.write(">>Program:updateTargets():targetSelected is "+targetSelected);	

		DDDInformationResource dddIR = new DDDInformationResource();
		DDDProgFunc dddProgFunc = new DDDProgFunc();

		dddProgFunc.retrieveId(progFunc.getDIRId());
		Vector storeProcIRList = dddProgFunc.getStoreProcIRList();

		if ( storeProcIRList != null )
		{
			int size = storeProcIRList.size();
			for ( int i = 0; i < size; i++ )
			{
				rc = 
					dddIR.retrieve( ((DDDInformationResource) storeProcIRList.elementAt(i)).getName());
				if (!rc.hasError())
					rc = dddProgFunc.removeStoreProcIR(dddIR);

				trace.write(">>Program:updateTargets():removeStoreProcIR.rc "
						+ rc.getCode());
			}
		}
		dddIR = new DDDInformationResource();
		if ( targetSelected != null )
		{
			for ( int i = 0; i < targetSelected.size(); i++ )
			{
				Target target = (Target)targetSelected.elementAt(i);
				rc = dddIR.retrieveId( target.getDirID() );
				trace.write(">>Program:updateTargets():DDDInformationResource.name is "
						+target.getName());
				if ( rc.hasError() )
				{
					trace.write(">>Program:updateTargets():DDDInformationResource.retrieveId return code: "
								+ rc.getCode());
					trace.x();
					return rc;
				}

				rc = dddProgFunc.insertStoreProcIR(dddIR);
				trace.write(">>Program:updateTargets():insertStoreProcIR.rc "
							+ rc.getCode());
				if ( rc.hasError() )
				{
					trace.write(">>Program:updateTargets():insertStoreProcIR.rc "
								+ rc.getCode());
					trace.x();
					return rc;
				}
			}
		}
		trace.write(">>Program:updateTargets()rc "
							+ rc.getCode());
		trace.x();
		return rc;
	}

	/**
	 * Converts ProgParm entries into new metadata parameter rows, skipping entries whose name and
	 * value are both blank. Order numbers count only kept entries: for [A, blank, B], A gets 1 and
	 * B gets 2. Name and type are always set; value and description are set, trimmed, only when
	 * nonblank. Field errors become messages in rc, but the row is still added.
	 */
	protected Vector getDDDProgParmList( VWRC rc, Vector oldList)
	{
		CommonTrace trace = new NavTrace(this, "getDDDProgParmList");
		Vector newList = new Vector();
		DDDProgParm dddProgParm;
		ProgParm progParm = null;

		int max = oldList.size();
		trace.write(" input vector size is "+max);
		int order = 0;

		for ( int i =0; i < max; i++)
		{			// convert each ProgParm of oldList to a DDDProgParm
			progParm = (ProgParm) oldList.elementAt(i);
			trace.write(" ProgParm is : "+
					progParm.getParmName()+":"+
					progParm.getParmValue()+":"+
					progParm.getParmType()+":"+
					progParm.getShortDesc());

			String name = progParm.getParmName();
			String value = progParm.getParmValue();

			if ( ( name == null || name.trim().length() == 0 ) &&
					( value == null || value.trim().length() == 0 ) )
			{
				continue;
			}
			dddProgParm = new DDDProgParm();
			order++;
			dddProgParm.setOrderNo(order);

			VWRC tempRc = dddProgParm.setName(progParm.getParmName());
			if ( tempRc.hasError() )
			{
				VWUtils.addFieldMessage(this, rc, tempRc, 
						DVWStringPool.get(224));
			}
			tempRc =
				dddProgParm.setParmDataType(
						DDDProgParm.parmTypeFromString(progParm.getParmType()));
			if ( tempRc.hasError() )
			{
				VWUtils.addFieldMessage(this, rc, tempRc, 
						DVWStringPool.get(226));
			}
			String attrName = progParm.getParmValue();
			if ( attrName != null && attrName.trim().length() > 0 )
			{
				tempRc = dddProgParm.setParmData(progParm.getParmValue().trim());
				if ( tempRc.hasError() )
				{
					VWUtils.addFieldMessage(this, rc, tempRc, 
							DVWStringPool.get(225));
				}
			}    
			attrName = progParm.getShortDesc();
			if ( attrName != null && attrName.trim().length() > 0 )
			{
				tempRc = 
					dddProgParm.setShortDescription(progParm.getShortDesc().trim());
				if ( tempRc.hasError() )
				{
					VWUtils.addFieldMessage(this, rc, tempRc, 
							DVWStringPool.get(227));
				}
			}
			newList.addElement( dddProgParm );
		}	   
		trace.write(" newList.size() is "+newList.size());
		trace.x();
		return newList;
	}

	/**
	 * Reverse conversion to ProgParm, with every field trimmed and the type turned into its string
	 * form.
	 */
	protected Vector getListFromDDDProgParm( Vector v )
	{
		CommonTrace trace = new NavTrace(this, "getListFromDDDProgParm");
		trace.write(">>Program:getListFromDDDProgParm()>>...entering...");
		Vector newList = null;

		if (v !=  null)
		{
			int orderNo = v.size();
			trace.write(">>Program:getListFromDDDProgParm()>>v.size() is "+orderNo);
			newList = new Vector();
			for ( int i = 0; i < orderNo; i++)		
			{
				DDDProgParm dddParm = (DDDProgParm)v.elementAt(i);

				String name = dddParm.getName().trim();
				String value = dddParm.getParmData().trim();
				String desc = dddParm.getShortDescription().trim();
				String type = DDDProgParm.parmTypeToString(
							dddParm.getParmDataType()).trim();

				trace.write(">>Program:getListFromDDDProgParm()>> "+name+":"+value+":"+desc+":"+type);
				newList.addElement(
						new ProgParm(name,value,type,desc));
			}
		}

		trace.write(">>Program:getListFromDDDProgParm()>>newList.size is "+newList.size());
		trace.x();
		return newList;
	}
	/**
	 * Sorts the steps that cascade from stepToExpand into six vectors by cascade condition 1 to 6,
	 * dropping any other condition value. A step that is still new has nothing stored, so it
	 * returns an empty VWRC and leaves the vectors untouched.
	 */
	public VWRC getCascadeStepsFromDDD(Step stepToExpand,
			Vector successSteps, Vector failureSteps,
			Vector completeSteps, Vector alwaysSteps,
			Vector dependsSteps, Vector completedOKSteps)
	{
		NavTrace trace = new NavTrace(this, "getCascadeStepsFromDDD");
		VWRC rc = new VWRC();

		if (stepToExpand.isNewObject())
		{
			return rc;
		}

		// Create two DDDBusinessView objects to retrieve cascade conditions 
		// (on cursor) through DDDBusinessView cascades assoc class 
		DDDBusinessView currentDDDBusBusView = (DDDBusinessView)stepToExpand.getDDDObject();
		DDDBusinessView childDDDBusBusView = new DDDBusinessView();
		rc = listFirstCascadeStepsFromDDD(currentDDDBusBusView,childDDDBusBusView);
		if(rc.getCode() == 0)
		{

			// Now, loop through to create a new Step, populate it then add to collection
			// depending on its cascade condition
			do
			{
				// The loop body runs before the next fetch because listFirst has already placed
				// the cursor on the first row; each Step is built from the cursor at its current
				// row.
				Step tempStep = new Step(warehouse,childDDDBusBusView);
				long cascCond = childDDDBusBusView.getCascadeCondition();
				if(cascCond == 1L)
				{
					successSteps.addElement(tempStep);                       
				}	
				else
					if(cascCond == 2L)
					{
						failureSteps.addElement(tempStep);
					}
					else
						if(cascCond == 3L)
						{
							completeSteps.addElement(tempStep);                        				
						}
						else
							if(cascCond == 4L)
							{
								alwaysSteps.addElement(tempStep);
							}
							else
								if(cascCond == 5L)
								{
									dependsSteps.addElement(tempStep);       
								}
								else
									if(cascCond == 6L)
									{
										completedOKSteps.addElement(tempStep);                       
									}
			}while ((rc = childDDDBusBusView.listNextAllCascades()).getCode() ==  0);
		} 
		rc.resetIfEndOfList();
		// Only the sizes of the first three vectors are traced.
		trace.write("For step " + stepToExpand.getName() + " found " + 
				successSteps.size() + " success steps.  " +
				failureSteps.size() + " failure steps." + 
				completeSteps.size() + " unconditional steps.");

		trace.x(rc.getCode());
		return rc;
	}


	/**
	 * Opens the cascade cursor on childDDDBusBusView for currentDDDBusBusView; being protected, a
	 * subclass may override how the first row is found.
	 */
	protected VWRC listFirstCascadeStepsFromDDD(DDDBusinessView currentDDDBusBusView,
			DDDBusinessView childDDDBusBusView)
	{
		return childDDDBusBusView.listFirstAllCascades(currentDDDBusBusView,true);
	}

	/**
	 * Copies the nonempty name, description, contact and notes of uProgram into keyed items, using
	 * the same keys that update reads. Each field must be non-null, because length is called on
	 * it.
	 */
	protected NameDescNotesObject getNameObjectValues(Program uProgram)
	{
		NameDescNotesObject nameDescObject = new NameDescNotesObject();
		String attrName = uProgram.name;


		if(attrName.length() > 0)
		{
			nameDescObject.setItem("name", attrName);
		}

		attrName = uProgram.shortDesc;     
		if(attrName.length() > 0)
		{
			nameDescObject.setItem("description", attrName);
		} 

		attrName = uProgram.contactName;     
		if(attrName.length() > 0)
		{
			nameDescObject.setItem("contact", attrName);
		} 


		attrName = uProgram.longDesc;            
		if(attrName.length() > 0)
		{
			nameDescObject.setItem("notes", attrName);
		} 
		return nameDescObject;
	}

	/**
	 * Wraps each information resource linked to the program in metadata as a Target; these are the
	 * links that updateTargets replaces.
	 */
	protected Vector getListFromdddTargets()
	{
		CommonTrace trace = new NavTrace(this, "getListFromdddTargets");

		Vector result = new Vector();

		DDDProgFunc dddgroup = 
			new DDDProgFunc();

		dddgroup.retrieveId( dirID );

		Vector storeProcIRList = dddgroup.getStoreProcIRList();
		if ( storeProcIRList != null )
		{
			int size = storeProcIRList.size();
			trace.write(">>UDPProgram:getListFromdddTargets()>> targetlist size is "+size);
			for ( int i =0; i < size; i++)		
			{
				DDDInformationResource dddIR = (DDDInformationResource) storeProcIRList.elementAt(i);
				result.addElement(
						new Target(this.getWarehouse(), dddIR));
			}
		}
		trace.write(">>UDPProgram:getListFromdddTargets()>> result vector size is "+result.size());

		trace.x();
		return result;
	}


	public boolean isPrefilterCandidate()
	{
		return false;
	}

	/**
	 * Called by the navigator to get any popup menu actions for this object.
	 * @return NavAction[] An array of menu actions to display.
	 */
	public NavAction[] getPopupActions()
	{
		Vector actionList = new Vector();

		// SQLProgram objects get no actions; all others get one properties action.
		if (!(this instanceof SQLProgram))
		{
			actionList.addElement(
				new PFuncProperties(DVWStringPool.get(101)));
		}
		int elements = actionList.size();
		NavAction[] actions = new NavAction[elements];
		for (int i = 0; i < elements; i++)
		{
			actions[i] = (NavAction)actionList.elementAt(i);
		}

		return actions;
	}

	/**
	 * True when the cursor of business views for this program's DIR id finds a first row, meaning
	 * at least one step uses the program.
	 */
	public boolean isDefinedInSteps()
	{
		VWRC rc = new VWRC();
		DDDBusinessView dddBusinessView = new DDDBusinessView();

		rc = dddBusinessView.listFirstByUDP(dirID);

		if(rc.getCode() == 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * For type 4, the sites come from every information resource linked to the program, with each
	 * list walked from its end. For other types they come from the program's own list. The
	 * collected metadata objects are then turned into AgentSite objects for the warehouse.
	 */
	public Vector getAgentSites(VWRC vwrc)
	{
		Vector result = new Vector();

		DDDProgFunc dddProgFunc = (DDDProgFunc)getDDDObject();

		Vector temp = new Vector();

		if (intProgramType == 4)
		{
			// stored procedure: collect the agent sites of its information resources
			Vector ddd_SP_IR_List = dddProgFunc.getStoreProcIRList();
			for ( int j =(ddd_SP_IR_List.size()-1); j >= 0; j-- )
			{
				Vector ddd_AgentSite_List = 
					((DDDInformationResource)ddd_SP_IR_List.elementAt(j)).getAgentSiteList(vwrc);

				for ( int i =(ddd_AgentSite_List.size()-1); i >= 0; i-- )
				{
					temp.addElement(ddd_AgentSite_List.elementAt(i));
				}
			}	

		}
		else		// UDP
		{
			temp = dddProgFunc.getAgentSiteList();	
		}

		result = AgentSite.makeAgentSites( this.getWarehouse(), temp );

		return result;
	}

	/**
	 * Value stored in loadedBeans for one program name: the resolved class name, its BeanInfo and
	 * the bean's Step-BLOB flag.
	 */
	class BeanPair
	{
		public String beanClassName;
		public BeanInfo bi;
		public boolean beanNeedsBlob;
		public BeanPair(String beanClassName, BeanInfo bi, boolean beanNeedsBlob)
		{
			this.bi = bi;
			this.beanClassName = beanClassName;
			this.beanNeedsBlob = beanNeedsBlob;
		}
	}
}
