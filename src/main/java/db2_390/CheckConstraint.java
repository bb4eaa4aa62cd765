/*
 * Models one DB2 check constraint as a name plus condition text, and lists a table's check
 * constraints from the SYSIBM.SYSCHECKS catalog table. The four-argument getChildren gets a
 * connection from the subsystem and stores the SQL from buildListSQL in a new Context. It then
 * calls the two-argument getChildren, which runs that SQL and appends one new CheckConstraint per
 * row to the caller's vector. Failures are stored in the returned Context instead of being thrown,
 * so callers must test context.getException(). buildListSQL can also build a COUNT(*) query with
 * the same filters.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.DB2id;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavTrace;

public class CheckConstraint {
  private Subsystem subsystem;
  private Table table;
  private String checkName;
  /**
   * Starts as an empty string rather than null, so getCondition and equals get a usable value even
   * when only a name has been set.
   */
  private String checkCondition = "";


  /**
   * Takes the subsystem from the table; the name stays null until setName is called.
   */
  public CheckConstraint (Table table) {
    this.subsystem = table.getSubsystem();
    this.table = table;
  }

  /**
   * Used for each result row in getChildren; the table reference stays null in this case.
   */
  public CheckConstraint (Subsystem subsystem, String checkName) {
    this.subsystem = subsystem;
    this.checkName = checkName;
  }

  public String getName () {
    return checkName;
  }
  
  public String getCondition () {
    return checkCondition;
  }
  
  public void setName (String checkName) {
    this.checkName = checkName;
  }
  
  public void setCondition (String checkCondition) {
    this.checkCondition = checkCondition;
  }

  
  // getChildren(context) builds a list of check constraints.  This
  // method runs in the thread of the caller, not in a separate thread.

  public Context getChildren (Vector children, Object parent, NavFilterCriteria criteria, Retryable retryable) {
    CommonTrace trace = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");
    Context context = new Context(retryable);
    Connection conn = subsystem.getConnection(context);
    if (context.getException() != null) {
      trace.write(context.getException());
      return context;
    }
    // Asks buildListSQL for the list form (countOnly false), using the subsystem's SQL delimiter
    // as the string quote in the generated predicates.
    context.setSQL(buildListSQL(false, subsystem.getZParms(context).getSQLDELI(),parent, criteria));
    // Reuses the Context, so the two-argument getChildren runs the SQL just stored in it and
    // reports its errors through the same object.
    getChildren(context, children);

    // The connection is freed only after all rows have been read into children.
    subsystem.freeConnection(conn);
    return context;
  }

  public Context getChildren (Context context, Vector children) {
    CommonTrace trace = new NavTrace(this, "getChildren()");
    // SQLExecute runs the SQL already stored in the context on the caller's thread and leaves the
    // result set and any exception in the context.
    SQLExecute sql = new SQLExecute(context);
    sql.run();

    if (context.getException() != null) {
      trace.write(context.getException());
      return context;
    }

    ZParms zParms = subsystem.getZParms(context);
    if (context.getException() != null) {
      trace.write(context.getException());
      return context;
    }
    String escape = zParms.getSQLEscape();
    ResultSet rs = context.getResultSet();

    try {
      while (rs.next()) {
	// Column 1 is CHECKNAME and column 2 is CHECKCONDITION, matching the order of listColumns in
	// buildListSQL; the trimmed name goes through DB2id.DB2String with the subsystem's SQL escape.
	CheckConstraint checkConstraint = new CheckConstraint(subsystem, DB2id.DB2String(rs.getString(1).trim(), escape));
	checkConstraint.checkCondition = rs.getString(2).trim();
	children.addElement(checkConstraint);
      }
      context.getStatement().close();
    } catch (Exception e) {
      context.setException(e);
      trace.write(context.getException());
    }
    return context;
  }


  /**
   * Builds both a list query and a count query and returns one of them. For a Table parent it
   * filters SYSIBM.SYSCHECKS on owner and table name. Each part is wrapped in parentheses and
   * ANDed with the criteria part. For example, with quote ' and table X.T and no criteria, the
   * list query is SELECT A.CHECKNAME, A.CHECKCONDITION FROM SYSIBM.SYSCHECKS A WHERE
   * (A.TBOWNER='X' AND A.TBNAME='T') FOR FETCH ONLY WITH UR.
   */
  public String buildListSQL (boolean countOnly, String sqlDelim, Object parent, NavFilterCriteria criteria) {

    final String listColumns = "A.CHECKNAME, A.CHECKCONDITION";
    String listFROM  = null;
    String countFROM = null;
    String listWHERE = null; 
    String countWHERE = null;
    String critWHERE = null;
    String listSQL = null;
    String countSQL = null;

    String criteriaSQL = null;
    if (criteria != null) {
      criteriaSQL = criteria.getSQLPart();
    }

    // FROM 
    if (parent == null) {
      listFROM = null;
    } else if (parent instanceof Table) {
      listFROM = "SYSIBM.SYSCHECKS A";
      countFROM = listFROM;
      String owner = ((Table)parent).getAuthid();
      String tname = ((NavObject)parent).getName();
      // Owner and table name go through DB2id.undelimited before being wrapped in sqlDelim, which
      // serves as the literal quote.
      listWHERE = new StringBuffer("A.TBOWNER=").append(sqlDelim).append(DB2id.undelimited(owner, sqlDelim)).append(sqlDelim).
	append(" AND ").
	append("A.TBNAME=").append(sqlDelim).append(DB2id.undelimited(tname, sqlDelim)).append(sqlDelim).
	toString();

      countWHERE = listWHERE;
    }

    // WHERE: parent + criteria
    if (listWHERE != null) listWHERE = new StringBuffer("(").append(listWHERE).append(")").toString();
    if (countWHERE != null) countWHERE = new StringBuffer("(").append(countWHERE).append(")").toString();
    if (criteriaSQL != null) criteriaSQL = new StringBuffer("(").append(criteriaSQL).append(")").toString();

    // SQL: build
    if (listSQL == null) {
      if ((listWHERE == null) && (criteriaSQL == null)) {
	listSQL = new StringBuffer("SELECT ").append(listColumns).append(" FROM ").append(listFROM).
	  append(" FOR FETCH ONLY WITH UR").toString();
      }
      else if ((listWHERE == null) && (criteriaSQL != null)) {
	listSQL = new StringBuffer("SELECT ").append(listColumns).append(" FROM ").append(listFROM).
	  append(" WHERE ").append(criteriaSQL).
	  append(" FOR FETCH ONLY WITH UR").toString();
      }
      else if ((listWHERE != null) && (criteriaSQL == null)) {
	listSQL = new StringBuffer("SELECT ").append(listColumns).append(" FROM ").append(listFROM).
	  append(" WHERE ").append(listWHERE).
	  append(" FOR FETCH ONLY WITH UR").toString();
      }


      else if ((listWHERE != null) && (criteriaSQL != null)) {
	listSQL = new StringBuffer("SELECT ").append(listColumns).append(" FROM ").append(listFROM).
	  append(" WHERE ").append(listWHERE).append(" AND ").append(criteriaSQL).
	  append(" FOR FETCH ONLY WITH UR").toString();
      }
    }

    // The count query uses the same filters as the list query but omits the FOR FETCH ONLY WITH UR
    // clause.
    if (countSQL == null) {
      if ((countWHERE == null) && (criteriaSQL == null)) {
	countSQL = new StringBuffer("SELECT COUNT(*) FROM ").append(countFROM).toString();
      } 
      else   if ((countWHERE == null) && (criteriaSQL != null)) {    
	countSQL = new StringBuffer("SELECT COUNT(*) FROM ").append(countFROM).
	  append(" WHERE ").
	  append(criteriaSQL).toString();
      } 
      else   if ((countWHERE != null) && (criteriaSQL == null)) {    
	countSQL = new StringBuffer("SELECT COUNT(*) FROM ").append(countFROM).
	  append(" WHERE ").
	  append(countWHERE).toString();
      } 
      else   if ((countWHERE != null) && (criteriaSQL != null)) {    
	countSQL = new StringBuffer("SELECT COUNT(*) FROM ").append(countFROM).
	  append(" WHERE ").
	  append(countWHERE).append(" AND ").
	  append(criteriaSQL).toString();
      }
    }

    if (countOnly)   { 
      return countSQL; 
    }
    else {
      return listSQL;
    }
  }
  
  /**
   * Equal when both name and condition match by String.equals. This overloads Object.equals rather
   * than overriding it, so it is chosen only when the argument's static type is CheckConstraint.
   */
  public boolean equals (CheckConstraint checkConstraint) {
    if ((getName().equals(checkConstraint.getName())) && 
	(getCondition().equals(checkConstraint.getCondition()))) {
      return true;
    } else {
      return false;
    }
  }

}
