/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. State is everything the stand-in keeps, as
 * plain files under its data folder:
 *
 *   system.properties            this system: name, administration server, OS type, node type,
 *                                version, install path and the name of its default instance
 *   users.properties             the user ids that may log on, each with a salted SHA-256 of
 *                                its password
 *   nodes/NAME.properties        the node directory, one file an entry
 *   dbdir/ALIAS.properties       the system database directory, one file an entry
 *   dcsdir/NAME.properties       the DCS directory, one file an entry
 *   instances/NAME/instance.properties      an instance and whether it is started
 *   instances/NAME/dbm.properties           its configuration values, by parameter token
 *   instances/NAME/databases/DB/            a database: db.properties and its H2 files
 *   profiles/NAME/USER.properties           the values saved with requests 453/454
 *
 * Names of files are the upper-cased names of what they hold.
 */
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public class State {

	/** the token of the configuration parameter nodetype */
	private static final String NODETYPE_TOKEN = "100";
	private static final String CONFIGURATION = "Configuration of an instance: token=value";

	/** OS type of Linux in the program's numbering; other hosts report what system.properties says */
	private static final String LINUX = "18";

	private final File folder;
	private final Properties system;

	/**
	 * Opens the data folder, making the files of a new one: this machine as the one system, with
	 * one started instance.
	 */
	public State(File folder) throws IOException {
		this.folder = folder.getAbsoluteFile();
		File file = new File(this.folder, "system.properties");
		if (!file.exists()) {
			this.folder.mkdirs();
			Properties p = new Properties();
			String machine;
			try {
				machine = InetAddress.getLocalHost().getHostName();
			} catch (IOException e) {
				machine = "STANDIN";
			}
			int dot = machine.indexOf('.');
			if (dot > 0) {
				machine = machine.substring(0, dot);
			}
			// The name is the local host name up to its first dot, upper-cased; when the host name
			// cannot be found, the fixed fallback name is used instead.
			p.setProperty("systemName", machine.toUpperCase(Locale.ROOT));
			p.setProperty("adminServer", "DAS");
			p.setProperty("osType", LINUX);
			p.setProperty("nodeType", "1");
			// The version and product values are fixed here, whatever software is installed,
			// unlike a real server, which reports its installed level.
			p.setProperty("version", "SQL07010");
			p.setProperty("productName", "DB2/LINUX");
			p.setProperty("productVersion", "07.01.0000");
			p.setProperty("instance", "DB2");
			p.setProperty("installPath", this.folder.getPath());
			store(p, file, "The system the stand-in host stands in for");
			Properties instance = new Properties();
			instance.setProperty("started", "true");
			store(instance, instanceFile("DB2"), "An instance of the stand-in host");
			Properties configuration = new Properties();
			configuration.setProperty(NODETYPE_TOKEN, p.getProperty("nodeType"));
			store(configuration, configurationFile("DB2"), CONFIGURATION);
		}
		system = load(file);
	}

	public File getFolder() {
		return folder;
	}

	/**
	 * @param key systemName, adminServer, osType, nodeType, version, productName, productVersion,
	 *        instance or installPath
	 */
	public String system(String key) {
		return system.getProperty(key, "");
	}

	public int systemInt(String key) {
		return Integer.parseInt(system(key).trim());
	}

	/** the name of the instance the local databases belong to */
	public String defaultInstance() {
		return system("instance");
	}

	// ------------------------------------------------------------------ users

	private File usersFile() {
		return new File(folder, "users.properties");
	}

	/**
	 * Adds the user, or gives it a new password.
	 */
	public void putUser(String user, String password) throws IOException {
		Properties users = load(usersFile());
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		String saltHex = hex(salt);
		users.setProperty(key(user), saltHex + ":" + hash(saltHex, password));
		store(users, usersFile(), "User ids that may log on: salt:SHA-256(salt + password)");
	}

	/**
	 * @return true when the user id is known and the password is its password
	 */
	public boolean checkUser(String user, String password) {
		if (user == null || password == null) {
			return false;
		}
		String entry = load(usersFile()).getProperty(key(user));
		if (entry == null || entry.indexOf(':') < 0) {
			return false;
		}
		String salt = entry.substring(0, entry.indexOf(':'));
		return entry.substring(entry.indexOf(':') + 1).equals(hash(salt, password));
	}

	/**
	 * Fails with the logon error unless the user id and password are right.
	 */
	public void requireUser(String user, String password) throws StandInException {
		if (!checkUser(user, password)) {
			throw StandInException.badLogon();
		}
	}

	/**
	 * @return the user ids that may log on, sorted
	 */
	public List<String> users() {
		List<String> list = new ArrayList<String>(load(usersFile()).stringPropertyNames());
		java.util.Collections.sort(list);
		return list;
	}

	private static String hash(String salt, String password) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(salt.getBytes(StandardCharsets.UTF_8));
			return hex(md.digest(password.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static String hex(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte x : b) {
			s.append(String.format("%02x", x & 0xff));
		}
		return s.toString();
	}

	// ------------------------------------------------------------------ directories

	/**
	 * The entries of a directory (nodes, dbdir, dcsdir), each a Properties, sorted by name.
	 */
	public List<Properties> entries(String directory) {
		List<Properties> list = new ArrayList<Properties>();
		File[] files = new File(folder, directory).listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File f : files) {
				if (f.getName().endsWith(".properties")) {
					list.add(load(f));
				}
			}
		}
		return list;
	}

	/**
	 * @return the entry of that name, null when there is none
	 */
	public Properties entry(String directory, String name) {
		File f = entryFile(directory, name);
		return f.exists() ? load(f) : null;
	}

	public void putEntry(String directory, String name, Properties entry) throws IOException {
		store(entry, entryFile(directory, name), directory + " entry " + name);
	}

	/**
	 * @return true when the entry existed
	 */
	public boolean removeEntry(String directory, String name) {
		return entryFile(directory, name).delete();
	}

	private File entryFile(String directory, String name) {
		return new File(new File(folder, directory), fileName(name) + ".properties");
	}

	/**
	 * Copies the getX/setX properties of an entry object (String, int, short values) into a
	 * Properties.
	 */
	public static Properties toProperties(Object bean) {
		Properties p = new Properties();
		for (Method get : bean.getClass().getMethods()) {
			String name = get.getName();
			if (name.startsWith("get") && get.getParameterCount() == 0 && setter(bean, name.substring(3), get.getReturnType()) != null) {
				try {
					p.setProperty(name.substring(3), String.valueOf(get.invoke(bean)));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return p;
	}

	/**
	 * Sets the properties of an entry object from a Properties made by toProperties.
	 */
	public static <T> T fromProperties(Properties p, T bean) {
		for (String key : p.stringPropertyNames()) {
			for (Class<?> type : new Class<?>[] { String.class, int.class, short.class }) {
				Method set = setter(bean, key, type);
				if (set != null) {
					String v = p.getProperty(key);
					try {
						if (type == String.class) {
							set.invoke(bean, v);
						} else if (type == int.class) {
							set.invoke(bean, Integer.valueOf(v.trim()));
						} else {
							set.invoke(bean, Short.valueOf(v.trim()));
						}
					} catch (ReflectiveOperationException | NumberFormatException e) {
						throw new IllegalStateException("Bad value of " + key + ": " + v, e);
					}
				}
			}
		}
		return bean;
	}

	private static Method setter(Object bean, String property, Class<?> type) {
		try {
			return bean.getClass().getMethod("set" + property, type);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	// ------------------------------------------------------------------ instances and databases

	private File instanceFile(String instance) {
		return new File(instanceFolder(instance), "instance.properties");
	}

	public File instanceFolder(String instance) {
		return new File(new File(folder, "instances"), fileName(instance));
	}

	/**
	 * @return the names of the instances, sorted
	 */
	public List<String> instances() {
		List<String> list = new ArrayList<String>();
		File[] dirs = new File(folder, "instances").listFiles();
		if (dirs != null) {
			for (File d : dirs) {
				if (new File(d, "instance.properties").exists()) {
					list.add(d.getName());
				}
			}
		}
		java.util.Collections.sort(list);
		return list;
	}

	/**
	 * @return the instance of that name (any case), null when there is none
	 */
	public String findInstance(String name) {
		for (String i : instances()) {
			if (i.equalsIgnoreCase(name.trim())) {
				return i;
			}
		}
		return null;
	}

	public boolean isStarted(String instance) {
		return Boolean.parseBoolean(load(instanceFile(instance)).getProperty("started", "false"));
	}

	public void setStarted(String instance, boolean started) throws IOException {
		Properties p = load(instanceFile(instance));
		p.setProperty("started", Boolean.toString(started));
		store(p, instanceFile(instance), "An instance of the stand-in host");
	}

	private File configurationFile(String instance) {
		return new File(instanceFolder(instance), "dbm.properties");
	}

	/**
	 * @return the configuration values of an instance, by parameter token
	 */
	public Properties instanceConfiguration(String instance) {
		return load(configurationFile(instance));
	}

	/**
	 * @return the folder of a database of an instance
	 */
	public File databaseFolder(String instance, String dbName) {
		return new File(new File(instanceFolder(instance), "databases"), fileName(dbName));
	}

	public boolean databaseExists(String instance, String dbName) {
		return new File(databaseFolder(instance, dbName), "db.properties").exists();
	}

	public Properties database(String instance, String dbName) {
		return load(new File(databaseFolder(instance, dbName), "db.properties"));
	}

	public void putDatabase(String instance, String dbName, Properties p) throws IOException {
		store(p, new File(databaseFolder(instance, dbName), "db.properties"), "Database " + dbName);
	}

	// ------------------------------------------------------------------ profiles

	public Properties profile(String name, String user) {
		return load(profileFile(name, user));
	}

	public void putProfile(String name, String user, Properties p) throws IOException {
		store(p, profileFile(name, user), "Profile " + name + " of " + user);
	}

	private File profileFile(String name, String user) {
		return new File(new File(new File(folder, "profiles"), fileName(name)), fileName(user) + ".properties");
	}

	// ------------------------------------------------------------------ files

	/**
	 * The upper-cased name, with every character that is not a letter, digit, _, @, # or $
	 * replaced, so that a name never leaves its folder.
	 */
	public static String fileName(String name) {
		StringBuilder s = new StringBuilder();
		for (char c : key(name).toCharArray()) {
			s.append(Character.isLetterOrDigit(c) || c == '_' || c == '@' || c == '#' || c == '$' ? c : '_');
		}
		return s.length() == 0 ? "_" : s.toString();
	}

	/** the upper-cased, trimmed form of a name */
	public static String key(String name) {
		return (name == null) ? "" : name.trim().toUpperCase(Locale.ROOT);
	}

	public static Properties load(File f) {
		Properties p = new Properties();
		if (f.exists()) {
			try (InputStream in = new FileInputStream(f)) {
				p.load(in);
			} catch (IOException e) {
				throw new IllegalStateException("Cannot read " + f, e);
			}
		}
		return p;
	}

	public static void store(Properties p, File f, String comment) throws IOException {
		f.getParentFile().mkdirs();
		File tmp = new File(f.getPath() + ".new");
		try (OutputStream out = new FileOutputStream(tmp)) {
			p.store(out, comment);
		}
		if (!tmp.renameTo(f)) {
			f.delete();
			if (!tmp.renameTo(f)) {
				throw new IOException("Cannot write " + f);
			}
		}
	}
}
