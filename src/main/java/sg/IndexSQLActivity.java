package sg;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;

import calbefen.Database;

import explain.VEDatabase;

import java.sql.Connection;

public class IndexSQLActivity extends VEDatabase {


	Database database;


	public IndexSQLActivity(Database database) {

		super(database, null);

		// store passed in database
		this.database= database;

	}


	/**
	* Check if all explain and explain related tables exist
	* and if not create them
	* <p>
	*/
	public boolean checkAdviseTables() {

		CommonTrace trace = new CommonTrace( this, "checkAdviseTables" );

		// The result is true only when all three table sets exist or were created.
		boolean allTablesCreated = true;

		boolean explainCreated = false;

		boolean detailsCreated = false;

		boolean adviseCreated = false;

		// Get an attach connection
		Context  c = new Context( null );
		// The attach connection is held for the whole check and freed only after the disconnect.
		Connection con = database.getInstance().getAttach(c);

		// Connect to the database
		super.connect();

		// Check if explain tables exist create one if needed
		if (!super.isExpTableExist()) {
			// Each table set is created only when missing, with argument 1 for explain, 2 for
			// details and 3 for advise. The commit comes before the disconnect so the new tables
			// persist.
			explainCreated = super.createExplainTables(1);
		} else
			explainCreated = true;

		// Check Details table exists
		if (!super.isDetailsExpTableExist()) {
			detailsCreated = super.createExplainTables(2);
		} else
			detailsCreated = true;


		// Check if advise table exist create if not
		if (!super.isAdviseTablesExist()) {
			adviseCreated = super.createExplainTables(3);
		} else
			adviseCreated = true;

		// Commit the changes
		super.commit();

		// Disconnect from the database
		super.disconnect();

		// Release attach connection
		database.getInstance().freeAttach(con);

		// If all tables were created return true otherwise return false
		allTablesCreated = (explainCreated && detailsCreated && adviseCreated);

		CommonTrace.exit( trace, allTablesCreated );

		return allTablesCreated;
	}


	/** garbage collection
	*/
	public void finalize() {
		database = null;

		try {
			super.finalize();
		} catch ( Throwable e ) {
		}
	}




}
