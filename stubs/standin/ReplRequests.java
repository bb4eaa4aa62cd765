/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. The part of the replication tools (repl), the
 * Satellite Administration Center (evvelio.sac), the VM/VSE databases (welrinex) and the federated
 * objects (nornetec):
 *
 *   400  LIST_DAS_USERS: the users the administration server knows (those that may log on)
 *
 * and, at start, the federated configuration value: an instance whose configuration holds no
 * value of "federated" (token 604) gets 1, so that its databases show their federated objects.
 *
 * Its tables and views are in section 13 of stubs/standin/catalog.sql (replication control
 * tables, the SYSTEM catalog of VM/VSE databases, the federated catalog views); that section calls
 * setUpDatabase, which gives the satellite control database SATCTLDB the tables of
 * stubs/standin/satadmin.sql.
 */
package standin;

import com.ibm.db2.navigator.admin.DB2Message;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;

public class ReplRequests implements RequestPart {

	/** the token of the configuration parameter federated */
	static final String FEDERATED_TOKEN = "604";

	/** the database that holds the satellite administration tables */
	static final String SATELLITE_CONTROL_DB = "SATCTLDB";

	public void register(StandInHost host) {
		host.register(400, ReplRequests::listDasUsers);
		State state = host.getState();
		for (String instance : state.instances()) {
			Properties configuration = state.instanceConfiguration(instance);
			if (configuration.getProperty(FEDERATED_TOKEN) == null) {
				configuration.setProperty(FEDERATED_TOKEN, "1");
				try {
					State.store(configuration, new File(state.instanceFolder(instance), "dbm.properties"),
							"Configuration of an instance: token=value");
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
		}
	}

	/** 400 (sent through the administration server): int 0; API rc, count, the user ids */
	static void listDasUsers(Request r, Session s, DB2Message reply) {
		List<String> users = s.getHost().getState().users();
		reply.addParam(0);
		reply.addParam(users.size());
		for (String user : users) {
			reply.addParam(user);
		}
	}

	/**
	 * Called (as an H2 function alias) from catalog.sql while a database is made: the satellite
	 * control database gets the tables of satadmin.sql.
	 */
	public static void setUpDatabase(Connection c) throws SQLException {
		try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT DATABASE()")) {
			rs.next();
			if (SATELLITE_CONTROL_DB.equalsIgnoreCase(rs.getString(1))) {
				s.execute("RUNSCRIPT FROM 'classpath:/standin/satadmin.sql'");
			}
		}
	}
}
