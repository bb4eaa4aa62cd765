/*
 * Wraps one VEExplainableStmt as a row object for a table container. The constructor copies the
 * statement's number, section, snapshot value, costs, SQL text and package identity into this
 * object's fields. The headings, display strings, sort keys, row data and column definitions all
 * follow the same five-column order, so index i of each array belongs to column i.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.ImageRepository;
import common.ObjectAction;

import javax.swing.Icon;

import navigator.NavNumberObject;
import navigator.NavTrace;

/**
    VEExplainableStmtObject is a GUI-wrapper (business object) for a VEExplainableStmt (persistent data).  It is the
    model object in the MVC.  It known how to interact with the view, which is VEExplainableStmtsView.
*/
 



public class VEExplainableStmtObject extends VEStatementObject
{
  private static final String stmtNumberHeading =  VeStringPool.get(9);
  private static final String sectionNumberHeading = VeStringPool.get(10);
  private static final String explainSnapshotHeading = VeStringPool.get(4);
  private static final String totalCostHeading = VeStringPool.get(477);
  private static final String SQLTextHeading = VeStringPool.get(99);
  /**
   * Defines the column order that every heading, string, sort-key and row array below follows;
   * getColumns returns this one static array for every instance, so a change to it affects every
   * table built from these objects.
   */
  private static ContainerColumn[] detailColumns = {new ContainerColumn(stmtNumberHeading, NavNumberObject.class),
                                                    new ContainerColumn(sectionNumberHeading, Long.class),
                                                    new ContainerColumn(explainSnapshotHeading, String.class),
                                                    new ContainerColumn(totalCostHeading, Float.class),
                                                    new ContainerColumn(SQLTextHeading, String.class)};

  public VEExplainableStmtObject ()
  {
    super();

    NavTrace traceID = new NavTrace(this, "VEExplainableStmtObject(Dummy)");
    traceID.x();
  }

  /**
   * Each value is read from STMT once here, and the getters below answer from these fields without
   * consulting STMT again; a null STMT fails at the first getter.
   */
  public VEExplainableStmtObject ( VEExplainableStmt STMT)
  {
    super();

    CommonTrace traceID = new NavTrace(this, "VEExplainableStmtObject");
    stmtNumber = STMT.getStmtNo();
    sectionNumber = STMT.getSectNo();
    expSnap = STMT.getExpSnap();
    totalCost = STMT.getTotalCost();
    dTotalCost = STMT.getDTotalCost();
    SQLText = STMT.getSQLText100();
    explainTimestmp = STMT.getExplainTimestmp();
    pkgName = STMT.getPkgName();
    pkgCreator = STMT.getPkgCreator();
    traceID.x();
  }

   
  public String[] getDetailHeadings()
  {
    CommonTrace traceID = new NavTrace(this, "getDetailHeadings");
    String[] retVal = {stmtNumberHeading, sectionNumberHeading, 
                         explainSnapshotHeading, totalCostHeading, SQLTextHeading};
    traceID.x();
    return retVal;
  }


  
  public String[] getDetailStrings()
  {
    CommonTrace traceID = new NavTrace(this, "getDetailStrings");
    // Only the total cost is reformatted, through VEBase.convertToNLVNumber; the other entries are
    // returned as stored.
    String[] retVal = {stmtNumber, sectionNumber, expSnap, 
                       VEBase.convertToNLVNumber(totalCost), SQLText};
    traceID.x();
    return retVal;
  }


  
  /**
   * Statement and section numbers are parsed so they sort numerically: "9" and "12" become 9 and
   * 12, putting 9 first, whereas string order would put "12" first. A value that does not parse
   * gets a null key instead of throwing.
   */
  public Object[] getDetailSortObjects()
  {
	Object[] retVal = new Object[5];

	try {
	  retVal[0] = Integer.valueOf(stmtNumber);
	}
	catch (NumberFormatException netalk) {
	  retVal[0] = null;
	}
	
	try {
	  retVal[1] = Integer.valueOf(sectionNumber);
	}
	catch (NumberFormatException netalk) {
	  retVal[1] = null;
	}
	
	retVal[2] = expSnap;
	// The sort key is dTotalCost rather than the formatted text, so costs compare as values
	// instead of as localized strings.
	retVal[3] = dTotalCost;
	retVal[4] = SQLText;
	
	return retVal;
  }


  
  public String getName() 
  {
    NavTrace traceID = new NavTrace(this, "getName");
    traceID.x(getStmtNumber());
    return getStmtNumber();
  }


  
  public Icon getIcon () 
  {
    NavTrace traceID = new NavTrace(this, "getCurrentIcon");
    traceID.x();
    return ImageRepository.getScaledIcon(64);
  }


  
  
  /**
   * rowToAddAfter is ignored, so the row is filled the same way wherever it is inserted.
   */
  public void getData(Object[] retVal, Object rowToAddAfter)
  {
    getData(retVal);
  }


  
  /**
   * retVal needs at least five slots. Slot 0 holds this object itself rather than a string, so the
   * container row keeps a reference back to the statement object.
   */
  public void getData (Object[] retVal)
  {
    retVal[0] = this;
    retVal[1] = sectionNumber;
    retVal[2] = expSnap;
    retVal[3] = VEBase.convertToNLVNumber(totalCost);
    retVal[4] = SQLText;
  }


  
  public ContainerColumn[] getColumns(Object rowToAddAfter)
  {
    return detailColumns;
  }


  
  /**
   * Returning null means these rows offer no object-specific actions.
   */
  public ObjectAction[] getActions()
  {
    return null;
  }


  
  public synchronized void finalize()
  {
    CommonTrace traceID = new NavTrace(this, "finalize()");
    try {
      super.finalize();
    }
    catch (Throwable t) { }
    traceID.x();
  } 
}
