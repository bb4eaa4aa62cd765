/*
 * Stand-in for the statement class of the vendor's network JDBC driver: an H2 statement that
 * reports its DB2Connection as its connection and has a handle number
 * (see COM.ibm.db2.jdbc.DB2BaseStatement).
 */
package COM.ibm.db2.jdbc.net;

import COM.ibm.db2.jdbc.DB2BaseStatement;

import java.sql.Connection;
import java.sql.Statement;

public class DB2Statement extends DB2BaseStatement {

	public DB2Statement(Connection connection, Statement h2) {
		super(connection, h2);
	}
}
