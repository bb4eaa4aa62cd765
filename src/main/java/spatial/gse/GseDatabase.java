/*
 * Runs the DB2GSE spatial administration routines over one JDBC connection that the caller
 * supplies and that this class never closes. The constructor prepares the enable and disable
 * stored-procedure calls once, and enableDB and disableDB reuse them. Each call runs the
 * procedure, reads back a message code and text, and turns a nonzero code into a GseException.
 * Three query methods read the DB2GSE catalog entries and only write the results to the trace.
 * setCoordRefUpdate inserts a fixed set of coordinate reference rows, and main chains it after a
 * successful enable. dispose must run last to close the prepared calls.
 */
package spatial.gse;

import com.ibm.db2.tools.common.CommonTrace;

import common.Assertion;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JFrame;

import spatial.util.GseException;
import spatial.util.SpatialMessageHandler;

/**
 * Enable/disable, update, get count functions, list functions, show meta tables, etc.
 * 
 */
public class GseDatabase {

    /**
     * Message code the stored procedures return on success; enableDB, disableDB and main test each
     * returned code against it.
     */
    public static final int SUCCESS = 0;
    
    /**
     * Being a constant true, every DEBUG-guarded trace block always runs.
     */
    private static final boolean DEBUG = true;

    private Connection con;

    // fully qualified stored procedures
    private String library;
    /**
     * Prefix "Call db2gse!" built in the constructor and placed in front of each procedure name
     * before the call is prepared.
     */
    private String callSP;

    /**
     * Prepared once in the constructor and reused by every enableDB or disableDB call; dispose
     * closes them.
     */
    private CallableStatement enableDBSP, disableDBSP;

    public GseDatabase(Connection con)
    {
		CommonTrace trace = CommonTrace.create( this, "GseDatabase");
		
		library = "db2gse";
	    // With library set to "db2gse", this yields "Call db2gse!", so the enable call text
	    // becomes "Call db2gse!gse_enable_db (?,?) ".
	    callSP = (new StringBuffer().append("Call ").append(library).append("!")).toString();
	    
		this.con = con;

		try
		{
		    // Both parameters are output parameters: the procedure fills parameter 1 with a
		    // message code and parameter 2 with message text.
		    enableDBSP = con.prepareCall((new StringBuffer(String.valueOf(callSP)).append("gse_enable_db (?,?) ")).toString());
		    disableDBSP = con.prepareCall((new StringBuffer(String.valueOf(callSP)).append("gse_disable_db (?,?) ")).toString());
		}
		catch(Exception e)
		{
		    // If preparing either call fails, the error is only traced and printed, and a
		    // statement that was not prepared stays null.
		    CommonTrace.write(trace,"GseDatabase(): Unable to construct Enable Database object");
		    e.printStackTrace();
		}
		CommonTrace.exit(trace);
	    }

    public void dispose()
    {
        CommonTrace trace = CommonTrace.create(this, "dispose");
        try {
            // The closed state is read only so it can be traced; this method closes the statements
            // and leaves the connection to its owner.
            boolean closedCon = con.isClosed();
            if(DEBUG)
            {
                CommonTrace.write(trace, "===============================================================");
                CommonTrace.write(trace, "\t|| Closing Callable Statements in GseDatabase . . .");
            }
            // Closing these makes the object unusable for enableDB and disableDB, so call this
            // only after the last procedure call.
            enableDBSP.close();
            disableDBSP.close();
            if(DEBUG)
            {
                CommonTrace.write(trace, "\t|| CallabeStatements closed in GseDatabase");
                CommonTrace.write(trace, "\t|| Connection closed in GseDatabase? " + closedCon );
                CommonTrace.write(trace, "\t--");
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        CommonTrace.exit(trace);
    }

    public int enableDB()
        throws GseException
    {
        CommonTrace trace = CommonTrace.create(this, "enableDB");
        // Starts at 1, a value other than SUCCESS, so if the call fails before the code is read
        // back, the method returns 1 rather than a success code.
        int msgCode=1;
        String msgText=null;
        try
        {
            if(DEBUG)
            {
                CommonTrace.write(trace, "===============================================================");
                CommonTrace.write(trace, "\t** Entered the method call for enableDB");
            }
            // Type codes 4 and 1 are java.sql.Types.INTEGER and java.sql.Types.CHAR, matching the
            // code and text outputs.
            enableDBSP.registerOutParameter(1, 4);
            enableDBSP.registerOutParameter(2, 1);
            // Input values are also bound for the two parameters: the starting code of 1 and a
            // null text.
            enableDBSP.setInt(1, msgCode);
            enableDBSP.setString(2, msgText);
            if(DEBUG)
                CommonTrace.write(trace, "\t** /Calling the gse_enable_db stored procedure");
            enableDBSP.execute();
            if(DEBUG)
                CommonTrace.write(trace, "\t** \\Returned from gse_enable_db stored procedure");
            msgCode = enableDBSP.getInt(1);
            msgText = enableDBSP.getString(2);
            // Codes are expected to be zero or negative. For example, -5 passes this check and
            // then raises a GseException carrying -5 and the procedure's text.
            Assertion.check(msgCode <= SUCCESS, "postcondition");
            if(DEBUG)
                CommonTrace.write(trace, "\t** The message Code returned by enable db: "+msgCode);
            // Any nonzero code becomes a GseException, so callers get the code back as a return
            // value only on success or when an earlier step failed.
            if(SUCCESS!=msgCode)
                throw new GseException(msgText, msgCode);
        }
        catch(RuntimeException rte)
        {
            // Any RuntimeException that reaches here is shown in a dialog instead of being thrown,
            // so the method still returns the current msgCode.
            String msgTxt = rte+"\nThe message code should not be >= 0, msgCode ="+msgCode;
            SpatialMessageHandler.show(new JFrame(), msgTxt);
        }
        catch(GseException gse)
        {
            // This catch comes before the generic Exception handler so the GseException reaches
            // the caller and is not swallowed and only logged.
            throw gse;
        }
        catch(Exception e)
        {
            // SQL and other checked failures are only traced and printed; the caller then gets
            // msgCode, which is still 1 if the call never completed.
            CommonTrace.write(trace, "enableDB(): Unable to spatially enable the database");
            e.printStackTrace();
        }
        CommonTrace.exit(trace);
        return msgCode;
    }

    public int disableDB()
        throws GseException
    {
        CommonTrace trace = CommonTrace.create(this, "disableDB");
        // Works like enableDB but has no sign check on the code and no RuntimeException handler,
        // so a runtime error passes straight to the caller.
        int msgCode=1;
        String msgText=null;
        try
        {
            if(DEBUG)
            {
                CommonTrace.write(trace, "===============================================================");
                CommonTrace.write(trace, "\t** Entered the method call for disableDB");
            }
            disableDBSP.registerOutParameter(1, 4);
            disableDBSP.registerOutParameter(2, 1);
            disableDBSP.setInt(1, msgCode);
            disableDBSP.setString(2, msgText);
            if(DEBUG)
                CommonTrace.write(trace, "\t** /Calling the gse_disable_db stored procedure");
            disableDBSP.execute();
            if(DEBUG)
                CommonTrace.write(trace, "\t** \\Returned from gse_disable_db stored procedure");
            msgCode = disableDBSP.getInt(1);
            msgText = disableDBSP.getString(2);
            if(DEBUG)
                CommonTrace.write(trace, "\t** The message Code returned by disable db: "+msgCode);
            // Any nonzero code, positive or negative, is thrown as a GseException together with
            // the procedure's message text.
            if(SUCCESS!=msgCode)
                throw new GseException(msgText, msgCode);
        }

        catch(GseException gse)
        {
            throw gse;
        }
        catch(Exception e)
        {
            CommonTrace.write(trace, "disableDB(): Unable to spatially disable the database");
            CommonTrace.write(trace, "msgCode for disable_db: "+msgCode);
            e.printStackTrace();
        }
        CommonTrace.exit(trace);
        return msgCode;
    }
    
    /**
     * Returns nothing: the table names are seen only in the trace, so a caller gets no list back.
     */
    public  void getGseMetaTableList(){
    	CommonTrace trace = CommonTrace.create( this, "getGseMetaTableList");

    	Statement stm = null;
    	ResultSet results = null;
    	String metaTableName = "";

    	try {
    		if(DEBUG)
            {
                CommonTrace.write(trace, "===============================================================");
                CommonTrace.write(trace, "\t** Retrieving GSE  meta table list from the database...");
              }
    		
    		stm = con.createStatement();
            // Selects every catalog table whose creator is DB2GSE; an empty result just writes the
            // header lines to the trace.
            results = stm.executeQuery("SELECT name FROM   sysibm.systables WHERE  creator='DB2GSE' ");
            
    		if(DEBUG){
    			CommonTrace.write(trace, "Received results for GSE meta tables:");
    			CommonTrace.write(trace, "GSE Meta Table Name");
    			CommonTrace.write(trace, "------------------------");
    		}

    		while(results.next())
    		{		    
    			metaTableName = results.getString(1);   			
    			if(DEBUG)
    				CommonTrace.write(trace, metaTableName);
    		}

    		// The result set and statement are closed only on this success path; when an exception
    		// is thrown they are left for the driver to release.
    		results.close();
    		stm.close();
    	} catch(Exception e){
    		CommonTrace.write(trace,
    			"getGseMetaTableList(): Unable to get Gse Meta Table List");
    			e.printStackTrace();
    		}

    		CommonTrace.exit(trace);
    	}
    
    /**
     * Reports the count only to the trace. The result is read as a string and is not returned.
     */
    public  void getCountGseUDFs(){
    	CommonTrace trace = CommonTrace.create( this, "getCountGseUDFs");

    	Statement stm = null;
    	ResultSet results = null;
    	String countGseUDFs = "";

    	try {
    		if(DEBUG)
            {
                CommonTrace.write(trace, "===============================================================");
                CommonTrace.write(trace, "\t** Retrieving GSE  meta table list from the database...");
              }
    		
    		stm = con.createStatement();
            // COUNT(*) always returns exactly one row, so the loop below runs once, and it writes
            // 0 when no DB2GSE functions exist.
            results = stm.executeQuery("SELECT count(*) FROM   sysibm.sysfunctions WHERE  schema='DB2GSE' ");
            
    		if(DEBUG){
    			CommonTrace.write(trace, "Received results for Count for of GSE UDFs:");
    			CommonTrace.write(trace, "Count of GSE UDFs");
    			CommonTrace.write(trace, "------------------------");
    		}

    		while(results.next())
    		{		    
    			countGseUDFs = results.getString(1);   			
    			if(DEBUG)
    				CommonTrace.write(trace, countGseUDFs);
    		}

    		results.close();
    		stm.close();
    	} catch(Exception e){
    		CommonTrace.write(trace,
    			"getCountGseUDFs(): Unable to get count of GSE UDFs");
    			e.printStackTrace();
    		}

    		CommonTrace.exit(trace);
    	}

    public  void getGseUDFNames(){
    	CommonTrace trace = CommonTrace.create( this, "getGseUDFNames");

    	Statement stm = null;
    	ResultSet results = null;
    	// Holds each function name despite its variable name; only the last one read is kept.
    	String metaTableName = "";

    	try {
    		if(DEBUG)
            {
                CommonTrace.write(trace, "===============================================================");
                CommonTrace.write(trace, "\t** Retrieving GSE  meta table list from the database...");
              }
    		
    		stm = con.createStatement();
            // Lists the names of every function in the DB2GSE schema. An overloaded name appears
            // once for each signature.
            results = stm.executeQuery("SELECT name FROM   sysibm.sysfunctions WHERE  schema='DB2GSE' ");
            
    		if(DEBUG){
    			CommonTrace.write(trace, "Received results for GSE UDF Names:");
    			CommonTrace.write(trace, "GSE UDF Name");
    			CommonTrace.write(trace, "------------------------");
    		}

    		while(results.next())
    		{		    
    			metaTableName = results.getString(1);   			
    			if(DEBUG)
    				CommonTrace.write(trace, metaTableName);
    		}

    		results.close();
    		stm.close();
    	} catch(Exception e){
    		CommonTrace.write(trace,
    			"getGseUDFNames(): Unable to get Gse UDF Names");
    			e.printStackTrace();
    		}

    		CommonTrace.exit(trace);
    	}
    
    /**
     * Adds the built-in coordinate reference entries with one multi-row INSERT. main runs it only
     * after enableDB returns SUCCESS.
     */
    public  void setCoordRefUpdate(){
    	CommonTrace trace = CommonTrace.create( this, "setCoordRefUpdate");

    	Statement stm = null;

    	int rowCount = 0;

    	try {
	    		if (DEBUG) {
	    			CommonTrace.write(trace, "===============================================================");
	    			CommonTrace.write(trace, "\t** Updating the GSE_COORD_REF Table... ");
	    		}
	    		
	    		stm = con.createStatement();
	    		
	    		// Every row has the same four columns, and srtext is always a single blank. All
	    		// rows go in one statement, so they are sent together in one executeUpdate call.
	    		String updateStmt =
	    	         "INSERT into db2gse.gse_coord_ref (sc_name, scid, desc, srtext) "
	    				+ "VALUES ('PE_GCS_AIRY_1830', 4001, 'Airy 1830', ' '), ('PE_GCS_AIRY_MOD', 4002, 'Airy modified', ' '), ('PE_GCS_ATS_1977', 4122, 'Average Terrestrial System 1977', ' '), ('PE_GCS_AUSTRALIAN', 4003, 'Australian National', ' '), ('PE_GCS_BESSEL_1841', 4004, 'Bessel 1841', ' '), ('PE_GCS_BESSEL_MOD', 4005, 'Bessel modified', ' '), "
	    				+ "('PE_GCS_BESSEL_NAMIBIA', 4006, 'Bessel Namibia', ' '), ('PE_GCS_CLARKE_1858', 4007, 'Clarke 1858', ' '), ('PE_GCS_CLARKE_1866', 4008, 'Clarke 1866', ' '), ('PE_GCS_CLARKE_1866_MICH', 4009, 'Clarke 1866 Michigan', ' '), ('PE_GCS_CLARKE_1880', 4034, 'Clarke 1880', ' '), ('PE_GCS_CLARKE_1880_ARC', 4013, 'Clarke 1880 (Arc)', ' '), ('PE_GCS_CLARKE_1880_BENOIT', 4010, 'Clarke 1880 (Benoit)', ' '), "
	    				+ "('PE_GCS_CLARKE_1880_IGN', 4011, 'Clarke 1880 (IGN)', ' '), ('PE_GCS_CLARKE_1880_RGS', 4012, 'Clarke 1880 (RGS)', ' '), ('PE_GCS_CLARKE_1880_SGA', 4014, 'Clarke 1880 (SGA)', ' '), ('PE_GCS_EVEREST_1830', 4015, 'Everest 1830', ' '), ('PE_GCS_EVEREST_DEF_1967', 4016, 'Everest (definition 1967)', ' '), ('PE_GCS_EVEREST_DEF_1975', 4017, 'Everest (definition 1975)', ' '), ('PE_GCS_EVEREST_MOD', 4018, 'Everest modified', ' '), "
	    				+ "('PE_GCS_GEM_10C', 4031, 'GEM gravity potential model', ' '), ('PE_GCS_GRS_1967', 4036, 'GRS 1967', ' '), ('PE_GCS_GRS_1980', 4019, 'GRS 1980', ' '), ('PE_GCS_HELMERT_1906', 4020, 'Helmert 1906', ' '), ('PE_GCS_INDONESIAN', 4021, 'Indonesian National', ' '), ('PE_GCS_INTERNATIONAL_1924', 4022, 'International 1927', ' '), ('PE_GCS_INTERNATIONAL_1967', 4023, 'International 1967', ' '), ('PE_GCS_KRASOVSKY_1940', 4024, 'Krasovsky 1940', ' '), "
	    				+ "('PE_GCS_NWL_9D', 4025, 'Transit precise ephemeris', ' '), ('PE_GCS_OSU_86F', 4032, 'OSU 1986 geoidal model', ' '), ('PE_GCS_OSU_91A', 4033, 'OSU 1991 geoidal model', ' '), ('PE_GCS_PLESSIS_1817', 4027, 'Plessis 1817', ' '), ('PE_GCS_SPHERE', 4035, 'Authalic sphere', ' '), ('PE_GCS_STRUVE_1860', 4028, 'Struve 1860', ' '), ('PE_GCS_WAR_OFFICE', 4029, 'War Office', ' ') ";
	    		
	    		// executeUpdate returns the number of rows the INSERT added, so a full success
	    		// reports the number of value tuples listed above.
	    		rowCount = stm.executeUpdate(updateStmt);
	    		// "Changed N" goes to standard error, while the singular or plural word that ends
	    		// that message goes to the trace.
	    		System.err.print("Changed "+rowCount);
	    		if (rowCount == 1)
	    			CommonTrace.write(trace, " row.");
	    		else
	    			CommonTrace.write(trace, " rows.");
	    		stm.close();
    	} catch(Exception e) {
    		CommonTrace.write(trace,"setCoordRefUpdate(): Unable to update the GSE_COORD_REF table");
    		e.printStackTrace();
    	}

    	CommonTrace.exit(trace);
    }
  
    /**
     * Only drops the references and closes nothing; dispose is where the statements get closed.
     */
    public synchronized void finalize()
    {
        CommonTrace trace = CommonTrace.create( this, "finalize()");

        con = null;
        enableDBSP = null;
        disableDBSP = null;

        CommonTrace.exit(trace);
    }

    /**
     * Takes one argument, either a digit 1 to 5 or the matching flag. It opens a connection
     * through GseDataAccess, runs the chosen action, and then disposes.
     */
    public static void main(String args[])
    {
        CommonTrace trace = CommonTrace.create("GseDatabase", "main");
        Connection testCon = null;
        int testScenario= 0;
       
        
        new GseDataAccess();
        testCon = GseDataAccess.getConnection();
        

        GseDatabase edb = new GseDatabase(testCon);
        
        // Any other argument leaves testScenario at 0, which reaches the default branch. Running
        // with no argument at all throws ArrayIndexOutOfBoundsException at args[0].
        if(args[0].equals("1") || args[0].equals("2") || args[0].equals("3") || args[0].equals("4") || args[0].equals("5") ){
        	testScenario = Integer.parseInt(args[0]);
        	
        }else if(args[0].equals("-enable") || args[0].equals("-disable") || args[0].equals("-metaTable") || args[0].equals("-funcCount") || args[0].equals("-funcName")){ 
        	
        // Flags map to the same numbers as the digits, so "-metaTable" and "3" both choose
        // getGseMetaTableList.
        if(args[0].equals("-enable")) testScenario = 1;
        else if(args[0].equals("-disable")) testScenario = 2;
        else if(args[0].equals("-metaTable")) testScenario = 3;
        else if(args[0].equals("-funcCount")) testScenario = 4;
        else testScenario = 5;
        }
        try
        {
            int testMsg = -1;
            switch(testScenario)
            {
            case 1: // -enable
                testMsg = edb.enableDB();
                Assertion.check(testMsg <= SUCCESS, "postcondition");
                // The coordinate reference rows are inserted only after a successful enable; any
                // nonzero code is thrown as a GseException before this line is reached.
                if(testMsg == 0)
                edb.setCoordRefUpdate(); 
                break;

            case 2: //-disable 
                testMsg = edb.disableDB();
                Assertion.check(testMsg <= SUCCESS, "postcondition");
                break;

            // Although it appears before cases 3 to 5, this branch ends with break, so its place
            // in the switch has no effect on which case runs.
            default:
                CommonTrace.write(trace, "Bad input: 1 or -enable, 2 or -disable, 3 or -metaTable");
                break;
            case 3: //-metaTable
            	edb.getGseMetaTableList();
    	        break;
    	    
            case 4: //-funcCount
            	edb.getCountGseUDFs();
    	        break;

            case 5: //-funcName
            	edb.getGseUDFNames();
    	        break;

            }
        }
        catch(RuntimeException rte)
        {
            // Handles RuntimeExceptions from the disable path or the Assertion checks here;
            // enableDB handles its own RuntimeExceptions in a dialog.
            String msgTxt = rte+"\n"+"Enable or Disable returned something > 0";
            SpatialMessageHandler.show(new JFrame(), msgTxt);
        } catch (GseException gse) {
    		// A nonzero code from enableDB or disableDB ends up here. The case is then left, so
    		// setCoordRefUpdate does not run.
    		SpatialMessageHandler.show(new JFrame(), gse);
    	}

        // closes the callable statements
        edb.dispose();

        CommonTrace.exit(trace);
    }
}
