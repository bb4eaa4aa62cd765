package sg;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.SQLExecute;

import calbefen.Database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

//---------------------------------------------------------------------------------------
// 
//! \class WorkloadNamesVector
//
//  DESCRIPTION: This class defines the vector that holds workload names from the advise
//				 workload table.
//
//---------------------------------------------------------------------------------------

public class WorkloadNamesVector extends Vector
{
	// Variables declaration

	// Defines & Constants declaration
	private final String workloadNamesQuery = new String ("SELECT DISTINCT WORKLOAD_NAME FROM ADVISE_WORKLOAD WHERE WORKLOAD_NAME != 'GET SNAPSHOT'");

	// Class methods declaration

//----------- CONSTRUCTORS -----------
	public WorkloadNamesVector (Database database)
	{
		// All database work happens in the constructor. On any failure the vector is left empty or
		// partly filled. The query returns each workload name once and leaves out 'GET SNAPSHOT'.
		super();

		CommonTrace trace = new CommonTrace (this, "WorkloadNamesVector()");

		ResultSet resultSet = null;

 		Context db2Context = new Context (null);
		Connection db2Connection = database.getConnection(db2Context);

		if (db2Context.getException() == null)
		{
			// Determine if any workloads exist
			db2Context.setSQL(workloadNamesQuery);

			SQLExecute execute = new SQLExecute(db2Context);
			execute.run();

			if (db2Context.getException() == null)
			{
				resultSet = db2Context.getResultSet();
			    // A read error is ignored, and the vector keeps the names read before it.
			    try
				{
					// Add workloads found to the vector
					while (resultSet.next())
					{
						// Names are trimmed so padded values from the column compare equal to the
						// names typed elsewhere.
						this.addElement(resultSet.getString("WORKLOAD_NAME").trim());
					}

					// Close the query
					resultSet.close();
					db2Context.getStatement().close();

				}
				catch (SQLException e)
				{
				}
			}
			else
			{
				CommonTrace.write(trace, db2Context.getException());
			}
		}
		else
		{
			CommonTrace.write(trace, db2Context.getException());
		}

		// The connection is returned on every path, including failed ones.
		database.freeConnection(db2Connection);	// return database connection

		CommonTrace.exit(trace, 0);
	}

//----------- finalize -----------
	public void finalize()
	{
		try
		{
			super.finalize();

		}
		catch (Throwable t)
		{
		}
	}
}
