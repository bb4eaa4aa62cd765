package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.DeleteInterface;
import common.Retryable;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterHandler;
import navigator.NavTrace;
import navigator.Navigator;
import navigator.PluginInfoInterface;

/************************************************************************/
/* Class for Datasets							*/
/*									*/
/* Datasets are listed through DSNACCDL, renamed through DSNACCDR,	*/
/* deleted through DSNACCDD and located/exported through DSNACCDE	*/
/* and DSNACCDS.							*/
/************************************************************************/

public class Dataset extends DB2MVSObject
                     implements D390StringPoolValues,
                                D391StringPoolValues,
                                DeleteInterface,
                                LocateInterface390,
                                PluginInfoInterface
{
  /**
   * Criteria for getChildren request. These are set through setCriteria.
   */

  private boolean isLocateRequest=false;

  // DSNACCDL parms
  private DsnaccdlParms parms;   //used for getChildren calls
  // Regular getChildren request
  private String  criteriaDsName;
  /**
   * Maximum counts are kept as text and parsed by getMaxDsCriteria.
   */
  private String  criteriaMaxDs;
  // Criteria for locate request
  private String  locCriteriaDsName;
  private String  locCriteriaMaxDs;

  /**
   * Attributes of dataset. Should be the same as those requested in detailColumns.
   */

  private String dsType;
  private String dsVolume;
  private String dsDate;
  private int    dsPrimary;
  private int    dsSecondary;
  private String dsUnits;
  private int    dsUsed;

  /**
   * Internal numbers equivalent to types of objects
   */
  private int iDsType;

  /**
   * Columns in catalog used in DataContainer for busform
   */
  static Class navObjectClass;
  static Class integerClass;
  
  /**
   * Column order must match the indexes getData fills: name, date, type, volume, primary,
   * secondary, units, used.
   */
  private static NavCatalogColumn[] detailColumns = { new NavCatalogColumn(D391StringPool.get(245), (navObjectClass!=null)?navObjectClass:(navObjectClass=class$("navigator.NavObject")), "name", 44),
    new NavCatalogColumn(D391StringPool.get(246), (class$java$lang$String!=null)?class$java$lang$String:(class$java$lang$String=class$("java.lang.String")), "date", 8),
    new NavCatalogColumn(D391StringPool.get(247), (class$java$lang$String!=null)?class$java$lang$String:(class$java$lang$String=class$("java.lang.String")), "type", 4),
    new NavCatalogColumn(D391StringPool.get(248), (class$java$lang$String!=null)?class$java$lang$String:(class$java$lang$String=class$("java.lang.String")), "volname"),
    new NavCatalogColumn(D391StringPool.get(249), (integerClass!=null)?integerClass:(integerClass=class$("java.lang.Integer")), "extentp"),
    new NavCatalogColumn(D391StringPool.get(250), (integerClass!=null)?integerClass:(integerClass=class$("java.lang.Integer")), "extents"),
    new NavCatalogColumn(D391StringPool.get(251), (class$java$lang$String!=null)?class$java$lang$String:(class$java$lang$String=class$("java.lang.String")), "units", 8),
    new NavCatalogColumn(D391StringPool.get(252), (integerClass!=null)?integerClass:(integerClass=class$("java.lang.Integer")), "extentu")};

  /**
   * Each row pairs a find-type label with a class name; getFindObjectTypes returns the first
   * column.
   */
  private static final String[][] stringTable=
  {
    { D390StringPool.get(64), "db2_390.Dataset" }
  };

  /**
   * Java constants for existing dataset types. 
   */
  public static final String DSTYPE_PS  = "PS";
  public static final String DSTYPE_PDS = "PDS";
  public static final String DSTYPE_PDSE= "PDSE";
  public static final String DSTYPE_GDG = "GDG";
  public static final String DSTYPE_UNK1= " ";
  public static final String DSTYPE_UNK2= " ";
  
  private Subsystem subsystem;

  // Constructor for Dataset objects under a subsystem
  public Dataset(Subsystem subsystem,
                 String name)
  {
    super(name);
    // Remember subsystem to which this dataset belongs
    this.subsystem = subsystem;
    // Datasets are always leaves, never containers.
    isContainer = false;
  }

  // Constructor for Dataset objects under a subsystem
  public Dataset(Subsystem subsystem, 
                 String name,
                 String dsDate,
                 String dsType,
                 String dsVolume,
                 int    dsPrimary,
                 int    dsSecondary,
                 String dsUnits,
                 int    dsUsed)
  {
    this(subsystem, name);
    this.dsDate = dsDate;
    this.dsType = dsType;
    this.dsVolume = dsVolume;
    this.dsPrimary = dsPrimary;
    this.dsSecondary = dsSecondary;
    this.dsUnits = dsUnits;
    this.dsUsed = dsUsed;
    isContainer = false;

    // Keeps the numeric code in step with dsType, because rename and delete send the numeric code.
    setIntDsType(dsType);
  }

  /**
   * Subsystem to which dataset belongs
   */
  public Subsystem getSubsystem()
  {
    return subsystem;
  }

  public boolean isLeaf()
  {
    // Datasets are always leaves
    return true;
  }

  /**
   * Calls DSNACCDL executor with the current criteria
   */
  public Context getChildren(Context context, Vector list)
  {
    CommonTrace t = new NavTrace(this, "getChildren()");

    // Extended usage option is not requested, so set to N
    String start = "";
    int    maxKeys=0;
    

    // A null or empty name criterion returns without calling DSNACCDL and leaves the list
    // unchanged.
    String nameCriteria = getDsNameCriteria();
    if (nameCriteria == null)
      return context;

    if (nameCriteria.length() < 1)
      return context;


    
    // DSNACCDL DSNAME format: XYZ.ALLOC becomes XYZ.ALLOC.** if there is
    // room for it, otherwise XYZ.ALLOC.* 
    if (nameCriteria.length() < 42)
      nameCriteria += ".**";
    else if (nameCriteria.length() < 43)
      nameCriteria += ".*";

    // The suffixing above keeps the pattern within 44 characters: 41 + ".**" = 44 and 42 + ".*" =
    // 44. A name of 43 or more characters is sent unchanged.
    parms = new DsnaccdlParms(subsystem,    // subsystem
                              1,            // list type (only list)
                              nameCriteria, // DS name
                              "N",         // long names requested
                              "N",         // extended usage requested 
                              getMaxDsCriteria(), // number of datasets
                              maxKeys,     // number of keys
                              start,          // continuation info - pass nothing back
                              "N");

    // Call method for executing DSNACCDL
    DsnaccdlExecute dsnaccdlExec = new DsnaccdlExecute(context, parms);
    // Failures are read from the context afterwards rather than caught here.
    dsnaccdlExec.run();

    // The result set is read from the same context the executor was given.
    if (context.getException()==null)
    {
      // No error. Add the datasets that were returned.
      addDatasets(context,list);
    }
    else
      t.write(context.getException());
    return context;
  }

  public Context getChildren(Vector vec, NavFilterCriteria criteria)
  {
    return getChildren(vec, criteria, null);
  }
  
  /** 
   * Uses the prefilter criteria if there are any, otherwise
   * obtains the filter criteria through a NavFilterHandler
   */
  public Context getChildren(Vector vec, NavFilterCriteria criteria, Retryable r)
  {
    CommonTrace t = new NavTrace(this,"getChildren(NavFilterCriteria)");
    NavFilterCriteria prefilterCriteria = getPrefilterCriteria();
    if (prefilterCriteria != null)
      setIsPrefiltered(true);
    else
      setIsPrefiltered(false);
    
    Context context = new Context(r);
    // If getting the connection fails, the context is returned at once. Otherwise the connection
    // is freed after listing.
    Connection connection = subsystem.getConnection(context);
    if (context.getException()!=null)
    {
      t.write(context.getException());
      return context;
    }
    if (prefilterCriteria == null)
    {
      // add filter handler
      NavFilterHandler nfh;
      if (r instanceof Navigator)
        nfh = new NavFilterHandler(((Navigator)r).getFrame());
      else
        nfh = new NavFilterHandler();
      prefilterCriteria = new NavFilterCriteria(nfh);
      // Without prefilter criteria a filter is obtained through a NavFilterHandler. The
      // navigator's frame is its owner when r is a Navigator.
      prefilterCriteria.obtainFilter(this);
    }
    // false selects the regular keys DSNAM and DSMAX rather than the locate keys.
    setCriteria(prefilterCriteria,false);
    getChildren(context, vec);
    
    // free the connection
    subsystem.freeConnection(connection);
    return context;
  }

  /**
   * Adds a Dataset to the list for each row of the result set.
   */
  public Context addDatasets(Context context, Vector list)
  { 
    new NavTrace(this,"addDatasets()");

    ResultSet rs = context.getResultSet();
    String sDate;
    try
    {
      if (rs == null)
        return context;

      while (rs.next())
      {
        /**
         * For current row, get statistics of the dataset
         */
        Dataset dsd = new Dataset(subsystem, rs.getString(1).trim());
        // Columns 2 and 3 hold the year and the day of the year.
        int yr    = rs.getInt(2);
        int day   = rs.getInt(3);
        dsd.setDatasetType(rs.getInt(4));

        // GDGs and rows with year 0 have no date to show, so a single space is stored.
        if (dsd.getDatasetType().equals(Dataset.DSTYPE_GDG)
			|| yr == 0)
        {
          // For generations, set the date as a space since N/A
          dsd.dsDate = " ";
        }
        else
        {
          // Convert year and date to YYYY-MM-DD
          Calendar cal = new GregorianCalendar();
          cal.set(Calendar.YEAR, yr);
          // The day of the year is set after the year, so it is counted within that year. Example:
          // day 32 gives month 02, day 01.
          cal.set(Calendar.DAY_OF_YEAR, day);

          sDate = Integer.toString(cal.get(Calendar.YEAR))+"-";
          // Calendar.MONTH is zero-based, hence the +1.
          int month = cal.get(Calendar.MONTH)+1;
          // Zero padding keeps month and day two digits, giving YYYY-MM-DD.
          if (month < 10)
            sDate += "0" + Integer.toString(month)+"-";
          else
            sDate += Integer.toString(month)+"-";

          int dayOfMonth = cal.get(Calendar.DATE);

          if (dayOfMonth < 10)
            sDate += "0" + Integer.toString(dayOfMonth);
          else
            sDate += Integer.toString(dayOfMonth);

          dsd.dsDate = sDate;
        }
        dsd.dsVolume    = rs.getString(5).trim();
        dsd.dsPrimary   = rs.getInt(6);
        dsd.dsSecondary = rs.getInt(7);
        dsd.dsUnits     = rs.getString(8);
        dsd.dsUsed      = rs.getInt(9);

        list.addElement(dsd);
      }
      rs.close();
      (context.getStatement()).close();
      context.setStatement(null);
      context.setResultSet(null);
    }
    catch (Throwable tt)
    {
      // A failure is only printed. The context comes back without an exception, and rows added
      // before the failure stay in the list.
      tt.printStackTrace();
    }
    return context;
  }

 /**
   * Obtains datasets under the subsystem using the locate criteria
   */
  public Context findChildren(Vector neededData, NavFilterCriteria criteria, Retryable retryable)
  {
    CommonTrace trace = new NavTrace(this,"findChildren()");
    Context context = new Context(retryable);
    Connection connection = subsystem.getConnection(context);
    if (context.getException()!=null)
    {
      trace.write(context.getException());
      return context;
    }
    // true selects the locate keys DSLNAM and DSLMAX.
    setCriteria(criteria,true);
    // perform the original query
    getChildren(context, neededData);
  
    // free the connection
    subsystem.freeConnection(connection);
    return context;
  }

  /**
   * Criteria for getChildren. Used for both locate calls and regular
   * get data requests. Important that the isLocateRequest flag be set for 
   * each call.
   */
  public void setCriteria(NavFilterCriteria mdc, boolean locateCriteria)
  {
    // The flag decides which pair of criteria getDsNameCriteria and getMaxDsCriteria read, so it
    // must be set before each getChildren call.
    this.isLocateRequest = locateCriteria;
    if(locateCriteria)
    {
      locCriteriaDsName = (String)mdc.getFilterByKey("DSLNAM");
      locCriteriaMaxDs  = (String)mdc.getFilterByKey("DSLMAX");
    }
    else
    {
      criteriaDsName = (String)mdc.getFilterByKey("DSNAM");
      criteriaMaxDs  = (String)mdc.getFilterByKey("DSMAX");
    }
  }

  /** 
   * Criteria data - dataset name, upper-cased
   */
  public String getDsNameCriteria()
  {
    String name = isLocateRequest ? locCriteriaDsName : criteriaDsName;
    return (name == null) ? null : name.toUpperCase();
  }

  public int getMaxDsCriteria()
  {
    try
    {
      if (isLocateRequest)
        return Integer.parseInt(locCriteriaMaxDs);
      else
        return Integer.parseInt(criteriaMaxDs);
    }
    catch (NumberFormatException nfe)
    {
      // A missing (null) or non-numeric value gives 0.
      return 0;
    }
  }


  public void getData(Object[] data, Object info)
  {
    // Name is stored in superclass
    data[0] = this;

    // Indexes 1-7 follow the detailColumns order.
    data[1] = dsDate;
    data[2] = dsType;
    data[3] = dsVolume;
    data[4] = new Integer(dsPrimary);
    data[5] = new Integer(dsSecondary);
    data[6] = dsUnits;
    data[7] = new Integer(dsUsed);
  }

  public ContainerColumn[] getColumns(Object info)
  {
    return detailColumns;
  }

  /**
   * Renames a dataset
   */ 
  public Context renameDataset(Retryable r, String dsNewName)
  {
    CommonTrace t = new NavTrace(this,"renameDataset");

    String msgReq = "N";
    String msgVol = "";
    int endMsgOffset=0;
    // The unknown code 0 is sent as 4, the PS code.
    int typeToSend = getIntDsType();
    // Unknown types are sent as PS
    if(typeToSend == 0)
      typeToSend = 4;

    Context ctx = new Context();

    // Define the parms
    DsnaccdrParms parms = new DsnaccdrParms(subsystem,
					    1,
					    typeToSend, 
					    getName(),  // to rename
					    " ",  // alias is blank
					    dsNewName,
					    endMsgOffset,
					    msgVol,
					    msgReq);

    // Define the executor
    DsnaccdrExecute exec = new DsnaccdrExecute(ctx, parms);
  
    // Run
    exec.run();

    if ( ctx.getException() != null )
      t.write(ctx.getException());

    // Returned data are not used
    
    t.x();
    return ctx;
  }
      
  /**
   * Deletes dataset
   */
  public Context delete()
  {
    CommonTrace t = new NavTrace(this,"delete");
    int endMsgOffset=0;
    String msgVol = "";
    String msgReq = "N";

    Context ctx = new Context();
    
    DsnaccddParms parms = new DsnaccddParms(subsystem,
                                            1,
                                            getIntDsType(),
                                            getName(),
                                            " ",
                                            endMsgOffset,
                                            msgVol,
                                            msgReq);
    DsnaccddExecute exec = new DsnaccddExecute(ctx, parms);
    exec.run();

    if (ctx.getException()!=null)
      t.write(ctx.getException());
    // Observers are told only on success; "DELETE" lets them drop this object.
    if (!ctx.hasError())
    {
      setChanged(); // Signals to observers internal representation is no longer there
      notifyObservers("DELETE");
    }

    t.x();
    return ctx;
  }
 
  /** 
   * Locate and locate/export operations
   */
  public static Context locate(DatasetExportParms expParms,
                               Subsystem ss,
                               Retryable r)
  {
    CommonTrace t = new NavTrace("Dataset","locate()");
    Context ctx = new Context(r);
    Connection conn = ss.getConnection(ctx);
    if (ctx.getException()!=null)
    {
      t.write(ctx.getException());
      t.x();
      return ctx;
    }

    // Run the command passing context so messages are returned
    (new DsnaccdeExecute(ctx,expParms)).run();
    
    // Flag exceptions
    if (ctx.getException()!=null)
      t.write(ctx.getException());

    // The connection is freed whether or not the command failed.
    ss.freeConnection(conn);
    t.x();
    return ctx;
  }

  public static Context export(DatasetExportParms expParms,
                               Subsystem ss,
                               Retryable r)
  {
    CommonTrace t = new NavTrace("Dataset","export()");
    Context ctx = new Context(r);
    Connection conn = ss.getConnection(ctx);
    if (ctx.getException()!=null)
    {
      t.write(ctx.getException());
      t.x();
      return ctx;
    }

    // Run the command passing context so messages are returned
    (new DsnaccdsExecute(ctx,expParms)).run();
    
    // Flag exceptions
    if (ctx.getException()!=null)
      t.write(ctx.getException());

    ss.freeConnection(conn);
    t.x();
    return ctx;
  }


  // Abstract methods
  public String getNameForInfoArea()
  {
    // The dataset name is only shown in the info area for a named leaf
    if (isContainer())
      return getSubsystem().getSystemName() + " - " + getSubsystem().getName();
    else 
      if (getName().length() == 0)
        return getSubsystem().getSystemName() + " - " + getSubsystem().getName();
    else         
      return getSubsystem().getSystemName() + " - " + getSubsystem().getName() + " - " + getName();
  }




  /**
   * Methods for getting/setting dataset types 
   */
  public String getDatasetType()
  {
    return dsType;
  }

  /**
   * Codes: 4 PS, 1 PDS, 2 PDSE, 5 GDG. Code 0 and any other code give the unknown type " ".
   */
  public void setDatasetType(int typeNum)
  {
    iDsType = typeNum;
    switch(iDsType)
    {
    case 4:
      dsType = DSTYPE_PS;
      break;
    case 1:
      dsType = DSTYPE_PDS;
      break;
    case 2:
      dsType = DSTYPE_PDSE;
      break;
    case 5:
      dsType = DSTYPE_GDG;
      break;
    case 0:
    default:
      dsType = DSTYPE_UNK1;
      break;
    }
  }

  public int getIntDsType()
  {
    return iDsType;
  }

  /**
   * Reverse of setDatasetType; any unrecognised string gives 0.
   */
  public void setIntDsType(String stringType)
  {
    if (stringType.equals(DSTYPE_PDS))
      iDsType = 1;
    else if (stringType.equals(DSTYPE_PDSE))
      iDsType = 2;
    else if (stringType.equals(DSTYPE_PDSE))
      iDsType = 2;
    else if (stringType.equals(DSTYPE_PS))
      iDsType = 4;
    else if (stringType.equals(DSTYPE_GDG))
      iDsType = 5;
    else
      iDsType = 0;
  }

  /**
   * Icons for each dataset type
   */
  public Icon getIcon(int size)
  {
    // Leaf datasets get an icon per type. GDG and unknown types share the last icon.
    if(isContainer)
      return super.getIcon(size);
    if(dsType.equals(DSTYPE_PS))
      return loadIcon(310);
    else if (dsType.equals(DSTYPE_PDS))
      return loadIcon(311);
    else if (dsType.equals(DSTYPE_PDSE))
      return loadIcon(312); 
    return loadIcon(313); // for the rest
  }


  /**
   * Object types. Used when Find field is obtained, to list objects which
   * may be restricted based on rules
   */
  public String[][] getSQLObjectTypes()
  {
    return stringTable;
  }

  public String[] getFindObjectTypes()
  {
    int len=stringTable.length;
    String[] types = new String[len];
    for (int i=0; i<len; i++)
      types[i]=stringTable[i][0];

    return types;
  }

  public boolean isPrefilterCandidate() 
  { 
    return true; 
  } 

  public char getDelimiter()
  {
    return CMDef390.getDelimiter(getSubsystem());
  } 

  public char getEscCh()
  {
    return CMDef390.getEscCh(getSubsystem());
  } 

//
// PluginInfoInterface methods
//

  public int getPluginObjectType()
  {
    // 46 for a container and 47 for a dataset leaf.
    if (isContainer())
      return 46;
    else
      return 47;
  }

  public String getPluginObjectName()
  {
    return getFullName();
  }

  public Vector getParentsForObject()
  {
    return new Vector();
  }

   // method for menu loading
  public synchronized NavAction[] getPopupActions()
  {
    NavAction[] result = null;
    // Type bits: 0x20000 PS, 0x40000 PDS, 0x80000 PDSE, 0x100000 GDG. DatasetActions tests these
    // same bits, and other types add none.
    int actionType = custom;
    try
    {
      // get the class name for this object (container or leaf)
      String className = getMenuClassName();

      // add the actionTypes for each object that make it specific
      if (dsType.equals(DSTYPE_PS))
        actionType |= 0x20000;
      else if (dsType.equals(DSTYPE_PDS))
        actionType |= 0x40000;
      else if (dsType.equals(DSTYPE_PDSE))
        actionType |= 0x80000;
      else if (dsType.equals(DSTYPE_GDG))
        actionType |= 0x100000;

      // dynamically load the class
      // based on the devault implementation
      Class c = Class.forName(className);

      // cast the class as a factory
      NavActionFactory factory = (NavActionFactory)c.newInstance();

      // call makeActions on the factory
      result = factory.makeActions(actionType);
    }
    catch (Exception ex)
    {
      // something went wrong loading the action
    }
    // null when the factory class cannot be loaded or built, since errors are swallowed above.
    return result;
 }
}
