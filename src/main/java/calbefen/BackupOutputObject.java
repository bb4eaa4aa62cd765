package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;

/**
	The BackupOutputObject holds the results of a backup parsed from
	a DB2Message.
*/
public class BackupOutputObject {
	private String appId;
	private String timeStamp;
	private int backupSize;
	private int sqlCode;



	/**
	    Create a BackupOutputObject
	    @param message DB2Message object to be parsed.
	*/
	public BackupOutputObject(DB2Message message) {
		// Fields are read in the order sqlcode, appId, timestamp, size. Reordering these calls
		// misreads the message.
		sqlCode = message.nextInt();
		appId = message.nextAsciiStr();            // SQLUB_APPID
		timeStamp = message.nextAsciiStr();        // SQLUB_TIMESTAMP
		backupSize = message.nextInt();

		// backup sizes above this value are not usable
		if (backupSize > 100000) {
			// A size of 0 therefore means either no data or a value above 100000.
			backupSize = 0;
		}
	}

	/**
	    Output the contents of this structure as a String.
	*/
	public String toString() {
		String result = new String();

		result = result + "sqlcode = " + sqlCode;
		result = result + "; appId = " + appId;
		result = result + "; timestamp = " + timeStamp;
		result = result + "; backupSize = " + backupSize;

		return result;
	}


	/**
	    get the appId string for this structure
	*/
	public String getAppId() {
		return appId;
	}

	/**
	    Get the timestamp string for this structure
	*/
	public String getTimeStamp() {
		return timeStamp;
	}

	/**
	    Get the backupSize for this structure
	*/
	public int getBackupSize() {
		return backupSize;
	}

	/**
	    Get the sqlcode for this structure
	*/
	public int getSqlCode() {
		return sqlCode;
	}


}
