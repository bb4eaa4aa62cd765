package explain;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.ThreadContext;

import calbefen.Host;
import calbefen.JDBC_CC_ExtensionsDriver;
import calbefen.JDBC_CC_ExtensionsI;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.StringTokenizer;

import navigator.NavTrace;

/**
 * Holds the eleven history include settings as strings. Request 303 loads them for the userid and
 * request 302 saves them. This object drives the request and also fills and unloads the messages
 * for it.
 */
public class VEHistInclSettings extends VEBase implements JDBC_CC_ExtensionsI
{

//Used to track the array of parameters contained in a message
	static final int SCHEMA = 0;
	/**
	 * The indexes must run from 0 to 10 with no gaps. Reply tokens are stored by position, and the
	 * save string is joined in this same order.
	 */
	static final int PKG_NAME = 1;
	static final int PKG_CREATOR = 2;
	static final int TOTAL_COST = 3;
	static final int QUERY_TAG = 4;
	static final int SQL_TEXT = 5;
	static final int REMARKS = 6;
	static final int SINCE_TIME = 7;
	static final int EXP_SNAPSHOT = 8;
	static final int LATEST_BIND = 9;
	static final int STMT_TYPE = 10;

	//Used to set the values for the possible radio button group options
	static final String yesString = "Y";
	/**
	 * The flag fields hold one of these letters. "B", the default, makes both the yes check and
	 * the no check return false.
	 */
	static final String noString = "N";
	static final String bothString = "B";
	

	// The Host Object
	private Host host;

	// The Userid
	private String userid = "";

	// The array of parameters for holding the settings parameters
	private String[] settings = new String[NUMBER_OF_SETTINGS];

	// The number of parameters for the settings call
	private static final int NUMBER_OF_SETTINGS = 11;

	// Return code for success
	private int       RC_OK;

	private Exception lastException;

	public Exception getLastException()
	{
		return lastException;
	}

	/*******************************************************************************
	* This  constructor  is used to  retrieve  the VE History Include  Setup Info.
	*
	* PARAMETERS:  - h - Host Object
	* 			-traceInfo - The userid, also written to the trace
	*
	* RETURNS:     - None
	*
	*******************************************************************************/
	public VEHistInclSettings(Host h, String traceInfo)
	{
		//**************************************************************************
		// Trace information
		//**************************************************************************
		CommonTrace t = new NavTrace(this, "VEHistInclSettings", traceInfo);

		//Set the Host
		host = h;

		userid = traceInfo;
		
		//Allocate the space for NUMBER_OF_SETTINGS strings.
		settings = new String[NUMBER_OF_SETTINGS];

		//Call the remote request to get the values in the database
		driveRemoteRequest(303);
		
		t.x();
	}
	//End of Constructor

	/*******************************************************************************
	* This  constructor  is used  used  when handling  bad messages  and all values
	* should be set using the set methods.
	*
	* PARAMETERS:  None
	*
	* RETURNS:     - None
	*
	*******************************************************************************/
	public VEHistInclSettings()
	{
		//Trace information
		CommonTrace t = new NavTrace(this, "VEHistInclSettings(empty)");
		
		useDefaultSettings();
		t.x();
	}


	/*******************************************************************************
	 *
	 * Get methods for the include settings information
	 *
	 */
	public String getSchema()
	{
		// The text getters trim because the text setters append one trailing space. The three flag
		// getters below return the stored value unchanged.
		return settings[SCHEMA].trim();
	} 
	public String getName()
	{
		return settings[PKG_NAME].trim();
	}
	public String getCreator()
	{
		return settings[PKG_CREATOR].trim();
	}
	public String getTotalCost()
	{
		return settings[TOTAL_COST].trim();
	}
	public String getQueryTag()
	{
		return settings[QUERY_TAG].trim();
	}
	public String getSQLText()
	{
		return settings[SQL_TEXT].trim();
	}
	public String getRemarks()
	{
		return settings[REMARKS].trim();
	}
	public String getSinceDate()
	{
		return settings[SINCE_TIME].trim();
	}
	public String getExpSnap()
	{
		return settings[EXP_SNAPSHOT];
	}
	public String getLatestBind()
	{
		return settings[LATEST_BIND];
	}
	public String getStmtType()
	{
		return settings[STMT_TYPE];
	}

	public boolean isSnapshotChecked()
	{
		// Only an exact match counts. " Y" or "y" is treated as not checked.
		if (settings[EXP_SNAPSHOT].compareTo(yesString) != 0)
			return false;
		else
			return true;
	}

	public boolean isNoSnapshotChecked()
	{
		if (settings[EXP_SNAPSHOT].compareTo(noString) != 0)
			return false;
		else
			return true;
	}

	public boolean isLatestBindChecked()
	{
		if (settings[LATEST_BIND].compareTo(yesString) != 0)
			return false;
		else
			return true;
	}

	public boolean isNoLatestBindChecked()
	{
		if (settings[LATEST_BIND].compareTo(noString) != 0)
			return false;
		else
			return true;
	}

	public boolean isStmtTypeChecked()
	{
		if (settings[STMT_TYPE].compareTo(yesString) != 0)
			return false;
		else
			return true;
	}

	public boolean isNoStmtTypeChecked()
	{
		if (settings[STMT_TYPE].compareTo(noString) != 0)
			return false;
		else
			return true;
	}
	
	/*******************************************************************************
	 *
	 * Set methods for the include settings information
	 *
	 */
	public void setSchema(String value)
	{
		// The trailing space keeps every text field non-empty when the fields are joined for
		// saving. This lets the tokenizer find eleven tokens when they are read back. An empty
		// value is sent as " ".
		settings[SCHEMA] = value + " ";
	} 
	public void setName(String value)
	{
		settings[PKG_NAME] = value + " ";
	}
	public void setCreator(String value)
	{
		settings[PKG_CREATOR] = value + " ";
	}
	public void setTotalCost(String value)
	{
		settings[TOTAL_COST] = value + " ";
	}
	public void setQueryTag(String value)
	{
		settings[QUERY_TAG] = value + " ";
	}
	public void setSQLText(String value)
	{
		settings[SQL_TEXT] = value + " ";
	}
	public void setRemarks(String value)
	{
		settings[REMARKS] = value + " ";
	}
	public void setSinceDate(String value)
	{
		settings[SINCE_TIME] = value + " ";
	}
	public void setExpSnap(String value)
	{
		// Flag values are stored without padding so that they compare exactly against "Y", "N" and
		// "B".
		settings[EXP_SNAPSHOT] = value;
	}
	public void setLatestBind(String value)
	{
		settings[LATEST_BIND] = value;
	}
	public void setStmtType(String value)
	{
		settings[STMT_TYPE] = value;
	}


	/*******************************************************************************
	* This method saves the VE History Include Settings
	* 
	*
	* PARAMETERS:  none
	*
	* RETURNS:     - nothing
	*
	*******************************************************************************/
	public synchronized void save()
	{
		/***********************************************************************/
		/* Trace Information                                                   */
		/***********************************************************************/
		CommonTrace t = new NavTrace(this, "save");

		/***********************************************************************/
		/* Perform the request to save with new values from the array          */
		/***********************************************************************/
		driveRemoteRequest(302);

		t.x();   // exit trace
	}
	// end of save

	/*******************************************************************************
	* This method call takes the request id passed in to drive a remote request.
	*
	* PARAMETERS:  request  - Request id
	*
	* RETURNS:     - nothing
	*
	*******************************************************************************/
	private void driveRemoteRequest(int request)
	{
		// Trace Information
		CommonTrace t = new NavTrace(this, "driveRemoteRequest");

		Connection conn = null;
		try
		{
			// Request 302 saves and 303 loads. The buildRequestMessage and unloadReplyMessage
			// callbacks on this object fill and read the message.
			conn = host.getAttach();
			JDBC_CC_ExtensionsDriver driver = new JDBC_CC_ExtensionsDriver(conn);
			driver.call(request, this);
		}
		catch (SQLException jdbcE)
		{
			// The error is kept for getLastException instead of being thrown. A caller sees no
			// failure unless it checks.
			lastException = jdbcE;
			if (request == 303)
				useDefaultSettings();
		}
		// This runs after success and after an SQLException, and returns the attachment taken
		// above.
		host.freeAttach(conn);

		t.x(request);         // exit trace
	}
	// end of driveRemoteRequest
	
  /*******************************************************************************
   * This routine builds the the message. It is called after the class has
   * implemented the JDBC_CC_ExtensionsI. The messages is produced for the caller
   * so that the caller can make the remote request. It's important that the order
   * in which this routine is called be the order in which things are put into or
   * removed from the message.
   *
   * PARAMETERS:   - DB2Message, message in to put parameters or run request with
   *
   * RETURNS:      - DB2Message, return same message we are passed in to keep
   *                 it simple.
   *
   *******************************************************************************/
	public DB2Message buildRequestMessage(int request, DB2Message msg, ThreadContext threadContext)
	{
		CommonTrace t = new NavTrace(this, "buildRequestMessage");

		switch (request)
		{
			case 302:
				// The userid goes first, then all settings as one string in index order, joined by
				// ",,,". For example, schema "S " and name "P " start the string as "S ,,,P ,,,".
				// Request 303 reads back the same layout.
				msg.addParam(userid);
				msg.addParam(settings[SCHEMA]       + ",,," +
				             settings[PKG_NAME]     + ",,," +
				             settings[PKG_CREATOR]  + ",,," +
				             settings[TOTAL_COST]   + ",,," +
				             settings[QUERY_TAG]    + ",,," +
		                 settings[SQL_TEXT]     + ",,," +
				             settings[REMARKS]      + ",,," +
				             settings[SINCE_TIME]   + ",,," +
				             settings[EXP_SNAPSHOT] + ",,," +
				             settings[LATEST_BIND]  + ",,," +
				             settings[STMT_TYPE]);
                 				                                    
				break;

			case 303:
				// A load sends only the userid. The settings come back in the reply.
				msg.addParam(userid);
				break;
    }

    t.x(request);
    return msg;
	}

	/*******************************************************************************
	* This method will get the VE History Include Setup Info.
	*
	* PARAMETERS:  Request ID
	*
	* RETURNS:     - nothing
	*
	*******************************************************************************/
	public void unloadReplyMessage(int request, DB2Message msg, ThreadContext threadContext)
	{
		/***********************************************************************/
		/* Trace Information                                                   */
		/***********************************************************************/
		CommonTrace t = new NavTrace(this, "unloadReplyMessage");

		//Get parameters based on the request type and return code
		switch (request)
		{
			// A nonzero return code for a save is only written to the trace. The settings and
			// lastException stay unchanged.
			case 302:  

				//If the message was unsuccessfully sent
				if(msg.nextInt() != 0)
				{
					t.write("FAILED TO UPDATE VE HISTORY INCLUDE SETTINGS");
				}

				break;
				
			case 303:

				int rc = msg.nextInt();
		
				// Any nonzero return code replaces all eleven values with the defaults.
				if(rc == 0)
				{
					//Gather parameters in a String
					String allSettings = msg.nextAsciiStr();

					//Split the string to obtain each item.
					String[] items = allSettings.split(",,,", -1);
					// Each ",,," separates two fields, so a value may contain a single comma.
					int index = 0;

					//Stock each settings in the array
					//If the number of settings found is not exactly the same as the expected 
					//number of settings, use default values
					if (items.length == NUMBER_OF_SETTINGS)
					{
						// Tokens fill the array by position. A count other than eleven falls back
						// to the defaults instead of filling part of the array.
						while (index < items.length)
						{
							settings[index] = items[index];
							index++;
						}
					}
					else
					{
						//Use default settings
						useDefaultSettings ();
					}
				}
				else
				{
					//Use default settings
					useDefaultSettings ();
				}

				break;
		}

		t.x(request);
	}
	// end of unloadReplyMessage

	/*******************************************************************************
	* This method is used to set the default settings if unable to retrieve settings
	* from the database.
	*
	* PARAMETERS:  none
	*
	* RETURNS:     - nothing
	*
	*******************************************************************************/
	public void useDefaultSettings ()
	{
		// Trace Information
		CommonTrace t = new NavTrace(this, "useDefaultSettings");
		
		// Text fields reset to empty strings, which the getters return unchanged after trimming.
		settings[SCHEMA] = "";
		settings[PKG_NAME] = "";
		settings[PKG_CREATOR] = "";
		settings[TOTAL_COST] = "";
		settings[QUERY_TAG] = "";
		settings[SQL_TEXT] = "";
		settings[REMARKS] = "";
		settings[SINCE_TIME] = "";
		// "B" leaves both the yes and the no option unchecked.
		settings[EXP_SNAPSHOT] = bothString;
		settings[LATEST_BIND] = bothString;
		settings[STMT_TYPE] = bothString;
		
		t.x();  
		
	}
	//End of useDefaultSettings
	
	/*******************************************************************************
	* This method is used to convert this object to the HistIncl object.
	*
	* PARAMETERS:  none
	*
	* RETURNS:     - HistIncl object
	*
	*******************************************************************************/
	public HistIncl asHistIncl ()
	{
		// Trace Information
		CommonTrace t = new NavTrace(this, "asHistIncl");

		// This copies through the getters, so text fields reach HistIncl trimmed and the flag
		// fields arrive as stored.
		HistIncl includeValues = new HistIncl();

		includeValues.setSchema(getSchema());
		includeValues.setName(getName());
		includeValues.setCreator(getCreator());
		includeValues.setTotalCost(getTotalCost());
		includeValues.setQueryTag(getQueryTag());
		includeValues.setSQLText(getSQLText());
		includeValues.setRemarks(getRemarks());
		includeValues.setSinceDate(getSinceDate());
		includeValues.setExpSnap(getExpSnap());
		includeValues.setLatestBind(getLatestBind());
		includeValues.setStmtType(getStmtType());

		t.x();

		return includeValues;
		
	}
	//End of asHistIncl
	
  /*******************************************************************************
   * This routine overrides the product finalizer.
   * We want to make sure it is free of run time references.
   *
   * PARAMETERS:   - none
   *
   * RETURNS:      - nothing
   *
   *******************************************************************************/
  public synchronized void finalize()
  {
    //**************************************************************************
    // Trace information
    //**************************************************************************
    CommonTrace t = new NavTrace(this, "finalize");

	host = null;         // Trust Garbage collector
	
    userid = null;       // Trust Garbage collector

    lastException = null;// Trust Garbage collector

    try
    {
      // Any Throwable from the superclass finalizer is ignored so that the exit trace still runs.
      super.finalize();
    }
    catch (Throwable thrown)
    {
    }

    t.x();
  }
  //End of finalize

}
