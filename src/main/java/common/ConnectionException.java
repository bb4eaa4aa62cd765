package common;

import com.ibm.db2.tools.common.CmStringPool;
import com.ibm.db2.tools.common.CmStringPoolValues;

import java.sql.SQLException;

/**
 * ConnectionException contains all the information for
 * the connect dialog to get user and password again.
 * This is not an exception in the traditional sense.
 */

public class ConnectionException extends Exception implements CmStringPoolValues {
	private String alias;
	private SQLException  sqlException;

	/**
	 * No message goes to the superclass; the text comes only from getLocalizedMessage.
	 */
	public ConnectionException(SQLException ex, String alias) {
		this.alias = alias;
		this.sqlException = ex;
	}

	public String getAlias() {
		return alias;
	}

    public SQLException getSQLException() {
        return sqlException;
    }

    /**
     * The pool string, alias, a newline, then the SQL message; needs a non-null SQLException.
     */
    public String getLocalizedMessage() {
        String message;
        message = CmStringPool.get(13) + (alias+"\n");
        message = message + sqlException.getLocalizedMessage();
        return message;
    }
}
