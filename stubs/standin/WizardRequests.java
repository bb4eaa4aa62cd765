/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. The requests of the wizards (package sg) that
 * no other part answers: the territory and code set of the server (174, create database) and the
 * performance configuration wizard's data (320 to 325, sg.DatabaseCfgPerfData).
 *
 * The performance wizard keeps, per database, in cfgperf.properties of the database's folder: the
 * page values of its last run (322), the service record of its last suggestion (323), and the
 * configuration in force before its last change, with the time of the change (321 when the
 * change is made now, 324 when a script will make it; the script's name is kept too).
 */
package standin;

import com.ibm.db2.navigator.admin.DB2Message;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

public class WizardRequests implements RequestPart {

	private static final String FILE = "cfgperf.properties";
	private static final String STAMP = "yyyy-MM-dd-HH.mm.ss";

	public void register(StandInHost host) {
		host.register(174, WizardRequests::countryInfo);
		host.register(320, WizardRequests::serverData);
		host.register(321, WizardRequests::configurationChanged);
		host.register(322, WizardRequests::pageValues);
		host.register(323, WizardRequests::serviceRecord);
		host.register(324, WizardRequests::configurationScripted);
		host.register(325, WizardRequests::savedData);
	}

	/** 174: no parameters; the territory and the code set of the server */
	static void countryInfo(Request r, Session s, DB2Message reply) {
		String territory = Locale.getDefault().getCountry();
		reply.addParam(territory.length() == 0 ? "US" : territory);
		reply.addParam(Charset.defaultCharset().name());
	}

	/**
	 * 320: alias; memory (MB), configured and online processors, operating system, disks, size of
	 * the database (MB), its tables, indexes and table space containers
	 */
	static void serverData(Request r, Session s, DB2Message reply) throws StandInException {
		CalbefenRequests.Target t = database(r, s);
		// Physical memory is reported only when the platform bean is the com.sun.management one;
		// otherwise the JVM's maximum heap stands in for the server's memory.
		long memory = Runtime.getRuntime().maxMemory();
		java.lang.management.OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
		if (os instanceof com.sun.management.OperatingSystemMXBean) {
			memory = ((com.sun.management.OperatingSystemMXBean) os).getTotalMemorySize();
		}
		int processors = Runtime.getRuntime().availableProcessors();
		File folder = s.getHost().getState().databaseFolder(t.instance, t.dbName);
		int tables;
		int indexes;
		int containers;
		try (Connection c = s.getHost().getDatabases().open(t.instance, t.dbName); Statement st = c.createStatement()) {
			tables = count(st, "SELECT COUNT(*) FROM SYSCAT.TABLES WHERE TYPE = 'T'");
			indexes = count(st, "SELECT COUNT(*) FROM SYSCAT.INDEXES");
			containers = count(st, "SELECT COUNT(*) FROM STANDIN.CONTAINERS");
		} catch (SQLException e) {
			throw new StandInException(-1013, "08004", "SQL1013N The database " + t.dbName + " cannot be opened: "
					+ e.getMessage());
		}
		reply.addParam((int) (memory / (1024 * 1024)));
		reply.addParam(processors);
		reply.addParam(processors);
		reply.addParam(System.getProperty("os.name"));
		// Disks are counted as file-system roots, never less than one, so a Unix system with a
		// single root reports 1 however many physical disks it has.
		reply.addParam(disks());
		// The database size is the total length of the files under its folder here, summed
		// recursively, not the server's own storage figures.
		reply.addParam((int) (size(folder) / (1024 * 1024)));
		reply.addParam(tables);
		reply.addParam(indexes);
		reply.addParam(containers);
	}

	/** 321: alias, the configuration before the change made now */
	static void configurationChanged(Request r, Session s, DB2Message reply) throws StandInException {
		CalbefenRequests.Target t = database(r, s);
		Properties p = load(s, t);
		p.setProperty("configuration", r.text(1));
		p.setProperty("configurationTime", new SimpleDateFormat(STAMP).format(new Date()));
		p.remove("script");
		store(s, t, p);
	}

	/** 322: alias, the page values */
	static void pageValues(Request r, Session s, DB2Message reply) throws StandInException {
		CalbefenRequests.Target t = database(r, s);
		Properties p = load(s, t);
		p.setProperty("pageValues", r.text(1));
		store(s, t, p);
	}

	/** 323: alias, the service record of the suggestion */
	static void serviceRecord(Request r, Session s, DB2Message reply) throws StandInException {
		CalbefenRequests.Target t = database(r, s);
		Properties p = load(s, t);
		p.setProperty("service", r.text(1));
		store(s, t, p);
	}

	/** 324: alias, script name, the configuration before the change the script makes */
	static void configurationScripted(Request r, Session s, DB2Message reply) throws StandInException {
		CalbefenRequests.Target t = database(r, s);
		Properties p = load(s, t);
		p.setProperty("configuration", r.text(2));
		p.setProperty("configurationTime", new SimpleDateFormat(STAMP).format(new Date()));
		p.setProperty("script", r.text(1));
		store(s, t, p);
	}

	/** 325: alias; the page values, the saved configuration and its time ("" when none) */
	static void savedData(Request r, Session s, DB2Message reply) throws StandInException {
		Properties p = load(s, database(r, s));
		reply.addParam(p.getProperty("pageValues", ""));
		reply.addParam(p.getProperty("configuration", ""));
		reply.addParam(p.getProperty("configurationTime", ""));
	}

	// ------------------------------------------------------------------ helpers

	private static CalbefenRequests.Target database(Request r, Session s) throws StandInException {
		s.requireInstance();
		State state = s.getHost().getState();
		CalbefenRequests.Target t = CalbefenRequests.resolveAlias(state, r.text(0));
		if (!state.databaseExists(t.instance, t.dbName)) {
			throw CalbefenRequests.aliasNotFound(r.text(0));
		}
		return t;
	}

	private static Properties load(Session s, CalbefenRequests.Target t) {
		return State.load(new File(s.getHost().getState().databaseFolder(t.instance, t.dbName), FILE));
	}

	private static void store(Session s, CalbefenRequests.Target t, Properties p) throws StandInException {
		try {
			State.store(p, new File(s.getHost().getState().databaseFolder(t.instance, t.dbName), FILE),
					"Performance configuration wizard of database " + t.dbName);
		} catch (IOException e) {
			throw new StandInException(-902, "58005", "SQL0902C The stand-in host cannot write: " + e.getMessage());
		}
	}

	private static int count(Statement st, String sql) throws SQLException {
		try (ResultSet rs = st.executeQuery(sql)) {
			return rs.next() ? rs.getInt(1) : 0;
		}
	}

	/** the disks: the roots of the file system */
	private static int disks() {
		int n = 0;
		for (java.nio.file.Path root : java.nio.file.FileSystems.getDefault().getRootDirectories()) {
			n++;
		}
		return Math.max(1, n);
	}

	private static long size(File f) {
		File[] children = f.listFiles();
		if (children == null) {
			return f.length();
		}
		long total = 0;
		for (File c : children) {
			total += size(c);
		}
		return total;
	}
}
