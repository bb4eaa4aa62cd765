/*
 * Holds one explained statement for display, built from the current row of a ResultSet supplied by
 * the caller. The constructor copies and converts the columns, then runs up to two further queries
 * through the Database connection. One asks SYSIBM.SYSPLAN whether the plan's last bind time is
 * before the explain time, and the other reads the statement text from the user's
 * EXPLAIN_STATEMENT table. Both queries build their predicates from fields set earlier in the
 * constructor, so those fields must be filled first. The getters only return the cached values and
 * nothing is read again after construction.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;

import common.CommonContext;
import common.Context;
import common.RetryHandler;
import common.Retryable;
import common.SQLExecute;
import common.ScheduleDate;

import calbefen.Database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

import navigator.NavTrace;

/**
 * This class represents a VE statement<br>
 */

class VEStatement extends VEBase implements Retryable
{
  // INSTANCE MEMBERS
  private String pkgName;
  private String pkgCreator;
  /**
   * Holds pool string 479 or 453, chosen from column 1, rather than the raw flag.
   */
  private String expSnap;
  private String latestBind;
  private String dynamicExplain;
  private String explainTimestmp;
  private String explainDate;
  private String explainTime;
  /**
   * Numeric forms of the explain timestamp computed in the constructor, kept beside the display
   * strings.
   */
  private Integer iExplainDate;
  private Integer iExplainTime;
  private String totalCost;
  private Double dTotalCost;
  private String stmtNumber;
  private String sectionNumber;
  private String queryNumber;
  private String queryTag;
  /**
   * Statement text fetched once in the constructor, trimmed and limited to 100 characters.
   */
  private String stmtText100;
  private String remarks;
  private String requester;
  /**
   * Set only by isLatestBind, which runs only for explain type S; otherwise it stays false.
   */
  private boolean fLatestBind;
  private Database db;
  /**
   * Put directly in front of EXPLAIN_STATEMENT in the text query, with no separator added.
   */
  private String useridWithDot;
  // CONSTRUCTOR STAGE

  public VEStatement(ResultSet resultSet, Database db,HistIncl histIncl,
                     String useridWithDot)
  {
    // Reads whatever row the cursor is on now, so the caller must have positioned it. String
    // fields start empty so that, if an SQLException stops the reads part way, fields not yet
    // reached stay empty rather than null; pkgName has no such default. The exception is only
    // traced.
    CommonTrace ct = new NavTrace(this,"VEStatement");

    this.pkgCreator = "";
    this.expSnap = "";
    this.latestBind = "";
    this.dynamicExplain = "";
    this.explainTimestmp = "";
    this.explainDate = "";
    this.explainTime = "";
    this.totalCost = "";
    this.stmtNumber = "";
    this.sectionNumber = "";
    this.queryNumber = "";
    this.queryTag = "";
    this.stmtText100 = "";
    this.remarks = "";
    this.requester = "";

    this.fLatestBind = false;

    this.db = db;
    this.useridWithDot = useridWithDot;
    
    
    try {
        // Column layout: 1 snapshot flag, 2 requester, 3 package name, 4 creator, 5 explain
        // timestamp, 6 explain type, 7 cost, 8 to 11 statement, section, query number and tag, 12
        // remarks.
        this.pkgName = resultSet.getString(3);
        this.pkgCreator = resultSet.getString(4);
        this.requester = resultSet.getString(2);

        this.expSnap = resultSet.getString(1);
        // Both Y and O map to pool string 479; any other value maps to 453.
        if ((this.expSnap.compareTo("Y") == 0) || (this.expSnap.compareTo("O") == 0))
          this.expSnap = VeStringPool.get(479);
        else
          this.expSnap = VeStringPool.get(453);

        Timestamp tstmp = resultSet.getTimestamp(5);
        Calendar cal = DB2StringPoolFactory.getCalendar();
        cal.setTime(tstmp);
        // Seconds since midnight; 14:05:30 gives 3600*14 + 60*5 + 30 = 50730.
        int iTime = 3600*cal.get(Calendar.HOUR_OF_DAY) + 60*cal.get(Calendar.MINUTE) + cal.get(Calendar.SECOND);
        // Combines year and day of year into one number: year times 365 plus the day.
        int iDate = cal.get(Calendar.YEAR)*365 + cal.get(Calendar.DAY_OF_YEAR);
        this.iExplainDate = new Integer(iDate);
        this.iExplainTime = new Integer(iTime);
        // isLatestBind and getStmtText put this raw timestamp string into their time comparisons,
        // so it must be set before either runs.
        this.explainTimestmp = tstmp.toString();
        this.explainDate = ScheduleDate.formatDateForDisplay(tstmp);
        this.explainTime = ScheduleDate.formatTimeForDisplay(tstmp);

        this.dynamicExplain = resultSet.getString(6);
          // Only type S triggers the plan lookup; any other type marks the statement as dynamic
          // and sets its latest-bind column to 453 without a query.
          if (this.dynamicExplain.compareTo("S") == 0)
            {
              this.dynamicExplain = VeStringPool.get(453);
              if (isLatestBind() == true)
                this.latestBind = VeStringPool.get(479);
              else
                this.latestBind = VeStringPool.get(453);
            }
          else
            {
              this.dynamicExplain = VeStringPool.get(479);
              this.latestBind = VeStringPool.get(453);
            }

        // Kept both as a Double and in its string form.
        this.dTotalCost = new Double(resultSet.getDouble(7));
        this.totalCost = dTotalCost.toString();

        this.stmtNumber = resultSet.getString(8);
        this.sectionNumber = resultSet.getString(9);
        this.queryNumber = resultSet.getString(10);
        this.queryTag = resultSet.getString(11);

        // A non-empty filter from HistIncl is appended after AND STATEMENT_TEXT as extra SQL, so
        // text is only found when it matches. The requester, package, timestamp, statement and
        // section fields the query also needs are all set above.
        if (histIncl.getSQLTextFilter().compareTo("") != 0)
          this.stmtText100 = getSQLText100(new StringBuffer(" AND STATEMENT_TEXT ").
                                         append(histIncl.getSQLTextFilter()).toString());
        else
          this.stmtText100 = getSQLText100("");

        this.remarks = resultSet.getString(12);

      }
      catch (SQLException exc)
      {
        ct.write(new StringBuffer("Exception: ").append(exc.toString()).toString());
      }

    ct.x();
  }

  // PUBLIC METHODS

  /**
   * Retrieves the name of the plan used to execute the DML statement
   *
   * @return the name of the plan 
   */

  public String getPkgName()
  {
    return this.pkgName;
  }

  /**
   * Retrieves the creator of the plan used to execute the DML statement
   *
   * @return the creator of the plan 
   */

  public String getPkgCreator()
  {
    return this.pkgCreator;
  }

  /**
   * Retrieves the the explain snap flag
   *
   * @return the explain  snap information
   */

  public String getExpSnap()
  {
    return this.expSnap;
  }

  /**
   * Retrieves the the latest bind information
   *
   * @return the latest bind information
   */

  public String getLatestBind()
  {
    return this.latestBind;
  }

  /**
   * Retrieves the the dynamic explain information
   *
   * @return the dynamic explain information
   */

  public String getDynamicExplain()
  {
    return this.dynamicExplain;
  }

  /**
   * Retrieves the explain timestamp of the DML statement
   *
   * @return the explain timestamp
   */

  public String getExplainTimestmp()
  {
    return this.explainTimestmp;
  }

  /**
   * Retrieves the date of the DML statement
   *
   * @return the date of the DML
   */

  public String getExplainDate()
  {
    return this.explainDate;
  }

  /**
   * Retrieves the time of the DML statement
   *
   * @return the time of the DML
   */

  public String getExplainTime()
  {
    return this.explainTime;
  }

  /**
   * Retrieves the long date of the DML statement
   *
   * @return the date of the DML
   */

  public Integer getIExplainDate()
  {
    return this.iExplainDate;
  }

  /**
   * Retrieves the long time of the DML statement
   *
   * @return the time of the DML
   */

  public Integer getIExplainTime()
  {
    return this.iExplainTime;
  }

  /**
   * Retrieves the cost of the DML statement
   *
   * @return the cost of the DML
   */

  public String getTotalCost()
  {
    return this.totalCost;
  }

  /**
   * Retrieves the cost of the DML statement
   *
   * @return the  double cost of the DML
   */

  public Double getDTotalCost()
  {
    return this.dTotalCost;
  }

  /**
   * Retrieves the statement number of the DML statement
   *
   * @return the statement number of the DML
   */

  public String getStmtNumber()
  {
    return this.stmtNumber;
  }

  /**
   * Retrieves the section number of the DML statement
   *
   * @return the section number of the DML
   */

  public String getSectionNumber()
  {
    return this.sectionNumber;
  }

  /**
   * Retrieves the query number of the DML statement
   *
   * @return the query number of the DML
   */

  public String getQueryNumber()
  {
    return this.queryNumber;
  }

  /**
   * Retrieves the query tag number of the DML statement
   *
   * @return the query tag number of the DML
   */

  public String getQueryTag()
  {
    return this.queryTag;
  }

  /**
   * Retrieves the first 100 chars of the actual DML statement
   *
   * @return the first 100 chars of the DML
   */

  public String getStmtText()
  {
    return this.stmtText100;
  }

  /**
   * Retrieves the remarks of the DML statement
   *
   * @return the remarks of the DML
   */

  public String getRemarks()
  {
    return this.remarks;
  }

  /**
   * Retrieves the requester of the statement
   *
   * @return the requester of the DML
   */

  public String getRequester()
  {
    return this.requester;
  }

  /**
   * Retrieves wether the statement was the last one to be binded
   *
   * @return boolean indicating yes/no
   */

  public boolean isLatestBind2()
  {
    // Returns the flag cached by isLatestBind without querying again.
    return this.fLatestBind;
  }

  /**
   * Retrieves wether the statement was the last one to be binded
   *
   * @return boolean indicating yes/no
   */

  private boolean isLatestBind()
  {
    // Treats the statement as the latest bind when SYSPLAN has a row for this plan name and
    // creator whose last bind time is before the explain timestamp. Names are trimmed and single
    // quotes are doubled to fit inside the string literals. The connection is freed on both the
    // error and the normal path. On a query error it returns the current flag, which is false when
    // called from the constructor.
    CommonTrace ct = new NavTrace(this,"isLatestBind");

    ResultSet resultSet = null;

    String query = new StringBuffer("SELECT 1 FROM SYSIBM.SYSPLAN WHERE NAME = '").
      append(this.pkgName.trim().replace("'", "''")).
      append("' AND CREATOR = '").
      append(this.pkgCreator.trim().replace("'", "''")).
      append("' AND LAST_BIND_TIME < '").
      append(this.explainTimestmp).
      append("'").toString();

    // The Context carries this object, which implements Retryable, along with the SQL; SQLExecute
    // runs it and leaves either an exception or a result set on the context.
    Context context = new Context(this);
    Connection con = this.db.getConnection(context);
    context.setSQL(query);

    new SQLExecute(context).run();
    if (context.getException() != null)
      {
        ct.write(context.getException());
        db.freeConnection(con);
        ct.x();
        return fLatestBind;
      }
    resultSet = context.getResultSet();
    if (resultSet != null)
      {
        try {
          // Any returned row means true; no row or a read error means false.
          this.fLatestBind = resultSet.next();
        } catch (SQLException exc)
          {
          this.fLatestBind = false;
          ct.write(new StringBuffer("Exception: ").append(exc.toString()).toString());
          } 
      }
    db.freeConnection(con);

    ct.x(this.fLatestBind);
    
    return this.fLatestBind;
  }

  /**
   * Retrieves the actual sql text of the statement
   *
   * @return the SQL text of the DML
   */

  private String getSQLText()
  {
    CommonTrace ct = new NavTrace(this,"getSQLText");

    String retVal = getStmtText("O","");

    ct.x();
    return retVal;
  }

  /**
   * Retrieves the actual sql text of the statement truncated to 100 chars
   *
   * @return the SQL text of the DML
   */

  private String getSQLText100(String sTextFilter)
  {
    // Trims the text and shortens anything longer than 100 characters; an empty result from
    // getStmtText stays empty.
    CommonTrace ct = new NavTrace(this,"getSQLText100");
    
    String retVal = getStmtText("O",sTextFilter).trim();
    
    if ((retVal != null) && (retVal.length() > 100))
      retVal = retVal.substring(0,99);

    ct.x(retVal);
    return retVal;
  }

  /**
   * Retrieves the actual sql text of the statement
   *
   * @return the SQL text of the DML
   */

  private String getOptimizedSQLText()
  {
    CommonTrace ct = new NavTrace(this,"getOptimizedSQLText");

    String retVal = getStmtText("P","");

    ct.x();
    return retVal;
  }

  /**
   * Retrieves the text of the statement matching the explain level, requester,
   * source schema, source name, explain time, statement and section number
   *
   * @return the text of the SQL Statement
   */

  private String getStmtText(String sDescr,String sTextFilter)
  {
    // Looks up the text at the given explain level, matching requester, schema, name, explain
    // time, statement and section number, with sTextFilter appended as-is after the other
    // predicates. Only the first row is read. An empty string is returned on a query error or when
    // no row matches.
    CommonTrace ct = new NavTrace(this,"getStmtText", new StringBuffer(String.valueOf(sDescr)).
					append(";").append(sTextFilter).toString());
    
    String retVal = "";
    ResultSet resultSet = null;
    // Statement and section numbers go in unquoted as numeric values, unlike the quoted name and
    // time fields.
    String query = new StringBuffer("SELECT STATEMENT_TEXT FROM ").
      append(this.useridWithDot).append("EXPLAIN_STATEMENT").
      append(" WHERE EXPLAIN_LEVEL = '").append(sDescr).
      append("'").
      append(" AND EXPLAIN_REQUESTER = '").append(this.requester.trim().replace("'", "''")).
      append("'").
      append(" AND SOURCE_SCHEMA = '").append(this.pkgCreator.trim().replace("'", "''")).
      append("'").
      append(" AND SOURCE_NAME = '").append(this.pkgName.trim().replace("'", "''")).
      append("'").
      append(" AND EXPLAIN_TIME = '").append(this.explainTimestmp).
      append("'").
      append(" AND STMTNO = ").append(this.stmtNumber).
      append(" AND SECTNO = ").append(this.sectionNumber).
      append(sTextFilter).
      toString();

    Context context = new Context(this);
    Connection con = this.db.getConnection(context);
    context.setSQL(query);

    new SQLExecute(context).run();
    if (context.getException() != null)
      {
        ct.write(context.getException());
        db.freeConnection(con);
        ct.x();
        return retVal;
      }
    resultSet = context.getResultSet();
    if (resultSet != null)
      {
        try {
          if (resultSet.next())
            retVal = resultSet.getString(1);
        } catch (SQLException exc)
          {
          ct.write(new StringBuffer("Exception: ").append(exc.toString()).toString());
          } 
      }
    db.freeConnection(con);

    ct.x();
    
    return retVal;
  }
  

  /**
   * Implements the Retryable interface
   */

  public boolean retry(CommonContext context)
  {
    // Hands the retry decision for a failed query to RetryHandler, with null as the first
    // argument.
    return RetryHandler.handleRetry(null, context);
  }

  // FINALIZE
  public synchronized void finalize()
  {
    // Drops every reference, then calls the superclass finalizer and ignores any Throwable from
    // it, so the trace exit still runs.
    CommonTrace ct = new NavTrace(this,"finalize");
    this.pkgName = null;
    this.pkgCreator = null;
    this.expSnap = null;
    this.latestBind = null;
    this.dynamicExplain = null;
    this.explainTimestmp = null;
    this.explainDate = null;
    this.explainTime = null;
    this.iExplainDate = null;
    this.iExplainTime = null;
    this.totalCost = null;
    this.dTotalCost = null;
    this.stmtNumber = null;
    this.sectionNumber = null;
    this.queryNumber = null;
    this.queryTag = null;
    this.stmtText100 = null;
    this.remarks = null;
    this.requester = null;
    this.db = null;
    this.useridWithDot = null;
    try
      {
        super.finalize();
      }
    catch (Throwable exc)
      {
      }
    ct.x();
  }
}
