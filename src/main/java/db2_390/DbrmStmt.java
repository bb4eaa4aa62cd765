package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavTrace;

/**
 * One row of SYSIBM.SYSSTMT. The sequence number is the object's name, and statement number, text,
 * isolation and status are the displayed columns.
 */
public class DbrmStmt extends DB2MVSObject
          implements D391StringPoolValues
{
	/**
	 * The column order must match the indices 0 to 3 filled by getData.
	 */
	private static ContainerColumn[] detailColumns =
	{
		new ContainerColumn(D391StringPool.get(854), Integer.class),
		new ContainerColumn(D391StringPool.get(855), String.class),
		new ContainerColumn(D391StringPool.get(856), String.class),
		new ContainerColumn(D391StringPool.get(857), String.class),
	};

	Subsystem subsystem;
	DBRM dbrm;
	String dbrmName;
	int seqno;
	int stmtno;
	String stmt;
	String isolation;
	String status;
	
	/**
	 * @param Subsystem the subsystem in which this DBRM statement can be found.
	 * @param seqNo the sequence number as text; 0 is used if it is not a number
	 */
	DbrmStmt(Subsystem Subsystem, String seqNo)
	{
		// The name keeps the raw text even when it does not parse. For example, "12" gives seqno
		// 12 and "A1" gives seqno 0.
		super(seqNo);
		this.subsystem = Subsystem;
		try	{
			this.seqno = Integer.parseInt(seqNo);
		} catch (NumberFormatException e) {
			this.seqno = 0;
		}
	}
	DbrmStmt(Subsystem ss, int ssidfunc)
	{
		super(Integer.toString(ssidfunc));
		this.subsystem = ss;
		this.seqno = ssidfunc;
	}
	DbrmStmt(DBRM dbrm, int ssidfunc)
	{
		// dbrm must be non-null; its subsystem and name are copied here.
		this(dbrm.getSubsystem(), ssidfunc);
		this.dbrm = dbrm;
		this.dbrmName = dbrm.getName();
	}
	
/**
 * Returns information for the view of this object.
 * @see #detailColumns
 */
	public void getData(Object[] data, Object argument)
	{
		data[0] = new Integer(stmtno);
		data[1] = stmt;
		data[2] = isolation;
		data[3] = status;
	}
	
/**
 * Retrieves the children of this object--records of SYSIBM.SYSSTMT.
 * @param result the context holding the SQL to run
 * @param results the vector to which the statements found are to be added
 * @return a Context object that contains any error information arising from the get action
 */
	public Context getChildren(Context result, Vector results)
	{
		// The Context must already hold the SQL. Rows are appended to results, which are never
		// cleared, and each child is built with the subsystem only.
		CommonTrace trace = new NavTrace(this, "getChildren()"); //$NON-NLS-1$
		(new SQLExecute(result)).run();
		if (result.getException() != null)
		{
			trace.write(result.getException());
		}
		else
		{
			ResultSet rs = result.getResultSet();
			try
			{
				while (rs.next())
				{
					DbrmStmt stmt = 
					            new DbrmStmt(subsystem, rs.getInt(1));
					stmt.stmtno = rs.getInt(2);
					stmt.stmt = rs.getString(3);
					stmt.isolation = rs.getString(4);
					stmt.status = rs.getString(5);
					results.addElement(stmt);
				}
				result.getStatement().close();
			}
			catch (Exception e)
			{
				// The failure is stored in the Context rather than thrown. Rows added before the
				// failure stay in results.
				result.setException(e);
				trace.write(result.getException());
			}
		}
		return result;
	}

/**
 * Query for the children of this object using the supplied filter criteria.
 * @param results the vector in which to build and return the list of child objects
 * for this object.
 * @param filter the filter criteria to include in the query. If null, no filter criteria
 * is added.
 */
	public Context getChildren(Vector results, NavFilterCriteria filter)
	{
		return getChildren(results, filter, null);
	}

	public Context getChildren(Vector results, NavFilterCriteria filter, Retryable target)
	{
		CommonTrace trace = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)"); //$NON-NLS-1$
		Context context = new Context(target);
		Connection connection = subsystem.getConnection(context);
		if (context.getException() != null)
		{
			trace.write(context.getException());
		}
		else
		{
			// The subsystem's string delimiter is used to quote every literal in the generated
			// SQL.
			String delim = subsystem.getZParms(context).getSQLDELI();
			// The parent is null, so this query is never restricted to one DBRM.
			String sql = buildListSQL(delim, null, filter);
			context.setSQL(sql);
			getChildren(context, results);
			subsystem.freeConnection(connection);
		}
		return context;
	}

/**
 * Builds the SQL that lists the rows of SYSIBM.SYSSTMT.
 * @param SQLdelim the character string delimiter associated with the subsystem of this object
 * @param parent a DBRM to restrict the list to, or null
 * @param filter the filter criteria for this object, or null
 * @return the SQL statement
 * @see NavFilterCriteria#getSQLPart
 */
	public String buildListSQL(String SQLdelim, Object parent, NavFilterCriteria filter)
	{
		CommonTrace trace = new NavTrace(this, "buildListSQL"); //$NON-NLS-1$

		String contentsSQL = null, buttomLineSQL = null, fromSQL = null,
			whereSQL = null;
		String columnS = "A.SEQNO, A.STMTNO, A.TEXT, A.ISOLATION, A.STATUS";
		String qSQL = null;
		
		if (filter != null)
			qSQL = filter.getSQLPart();

		// A null parent lists every statement. A DBRM parent joins SYSDBRM and matches on name,
		// plan name and plan creator.
		if (parent == null)
		{
			fromSQL = "SYSIBM.SYSSTMT A"; //$NON-NLS-1$
			whereSQL = null;
		}
		else if (parent instanceof DBRM)
		{
			fromSQL = "SYSIBM.SYSSTMT A, SYSIBM.SYSDBRM B"; //$NON-NLS-1$
			whereSQL =
				new StringBuffer().append("A.NAME=B.NAME AND ").append("A.PLNAME=B.PLNAME AND ").append("A.PLCREATOR=B.PLCREATOR AND ").append("A.NAME=").append(SQLdelim).append(doubleDelimiter(((NavObject)parent).getName(), SQLdelim)).append(SQLdelim).append(" AND ").append("A.PLNAME=").append(SQLdelim).append(doubleDelimiter(((DBRM)parent).planName, SQLdelim)).append(SQLdelim).append(" AND ").append("A.PLCREATOR=").append(SQLdelim).append(doubleDelimiter(((DBRM)parent).planCreator, SQLdelim)).append(SQLdelim).toString();  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		// The parentheses keep an OR inside either part from binding across the joining AND.
		if (whereSQL != null)
			whereSQL = new StringBuffer().append("(").append(whereSQL).append(")").toString(); //$NON-NLS-1$ //$NON-NLS-2$
		if (qSQL != null)
			qSQL = new StringBuffer().append("(").append(qSQL).append(")").toString(); //$NON-NLS-1$ //$NON-NLS-2$
		
		// contentsSQL is always null here. The four branches cover each combination of join
		// condition and filter.
		if (contentsSQL == null)
		{
			if (whereSQL == null && qSQL == null)
				contentsSQL = new StringBuffer()
					.append("SELECT ") //$NON-NLS-1$
					.append(columnS)
					.append(" FROM ") //$NON-NLS-1$
					.append(fromSQL)
					.append(" FOR FETCH ONLY WITH UR") //$NON-NLS-1$
					.toString();
			else if (whereSQL == null && qSQL != null)
				contentsSQL = new StringBuffer()
					.append("SELECT ") //$NON-NLS-1$
					.append(columnS)
					.append(" FROM ") //$NON-NLS-1$
					.append(fromSQL)
					.append(" WHERE ") //$NON-NLS-1$
					.append(qSQL)
					.append(" FOR FETCH ONLY WITH UR") //$NON-NLS-1$
					.toString();
			else if (whereSQL != null && qSQL == null)
				contentsSQL =
				new StringBuffer()
					.append("SELECT ") //$NON-NLS-1$
					.append(columnS)
					.append(" FROM ") //$NON-NLS-1$
					.append(fromSQL)
					.append(" WHERE ") //$NON-NLS-1$
					.append(whereSQL)
					.append(" FOR FETCH ONLY WITH UR") //$NON-NLS-1$
					.toString();
			else if (whereSQL != null && qSQL != null)
				contentsSQL =
				new StringBuffer()
					.append("SELECT ") //$NON-NLS-1$
					.append(columnS)
					.append(" FROM ") //$NON-NLS-1$
					.append(fromSQL)
					.append(" WHERE ") //$NON-NLS-1$
					.append(whereSQL)
					.append(" AND ") //$NON-NLS-1$
					.append(qSQL)
					.append(" FOR FETCH ONLY WITH UR") //$NON-NLS-1$
					.toString();
		}
		if (buttomLineSQL == null)
		{
			if (whereSQL == null && qSQL == null)
			{
				buttomLineSQL = new StringBuffer()
					.append("SELECT COUNT(*) FROM ") //$NON-NLS-1$
					.append(fromSQL).toString();
			}
			else if (whereSQL == null && qSQL != null)
			{
				buttomLineSQL = new StringBuffer()
					.append("SELECT COUNT(*) FROM ") //$NON-NLS-1$
					.append(fromSQL)
					.append(" WHERE ") //$NON-NLS-1$
					.append(qSQL).toString();
			}
			else if (whereSQL != null && qSQL == null)
			{
				buttomLineSQL = new StringBuffer()
					.append("SELECT COUNT(*) FROM ") //$NON-NLS-1$
					.append(fromSQL).append(" WHERE ") //$NON-NLS-1$
					.append(whereSQL).toString();
			}
			else if (whereSQL != null && qSQL != null)
			{
				buttomLineSQL = new StringBuffer()
					.append("SELECT COUNT(*) FROM ") //$NON-NLS-1$
					.append(fromSQL)
					.append(" WHERE ") //$NON-NLS-1$
					.append(whereSQL)
					.append(" AND ") //$NON-NLS-1$
					.append(qSQL).toString();
			}
		}
		trace.x(contentsSQL);
		return contentsSQL;
	}	

	/**
	 * Doubles every occurrence of the delimiter so the value stays inside its quoted literal. With
	 * delimiter ' the value O'NEIL becomes O''NEIL. A null value becomes "null", and an empty or
	 * null delimiter returns the text unchanged.
	 */
	private static String doubleDelimiter(String value, String delim)
	{
		String text = String.valueOf(value);
		if (delim == null || delim.length() == 0)
			return text;
		StringBuffer sb = new StringBuffer();
		int start = 0, pos;
		while ((pos = text.indexOf(delim, start)) >= 0)
		{
			// Copies up to and including the delimiter, then appends it once more.
			sb.append(text.substring(start, pos + delim.length())).append(delim);
			start = pos + delim.length();
		}
		sb.append(text.substring(start));
		return sb.toString();
	}
	public Subsystem getSubsystem()
	{
		return subsystem;
	}
	public int getSeqno()
	{
		return seqno;
	}
	public ContainerColumn[] getColumns(Object argument)
	{
		return detailColumns;
	}
	public Icon getIcon(int size)
	{
		return null;
	}
	public boolean isLeaf()
	{
		return true;
	}

/**
 * Returns the parents of this object: the subsystem in which it was found.
 */
	public Vector getParentsForObject()
	{
		// Only the subsystem is reported, even when the statement was built from a DBRM.
		Vector parents = new Vector();
		if (subsystem != null)
			parents.addElement(subsystem);
		return parents;
	}
}
