/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. The requests of the program's tools (package
 * sched): the Script Center's scripts (1-8, 108), the jobs that run them (80, 83-85, 100-113), the
 * recovery history of a database (160), the Journal's stored messages and alerts (260-267), and
 * the Command Center's commands (90, 94-96), options (91, 92) and command history (98, 99).
 *
 * Everything is kept as plain files in the folder "sched" of the data folder:
 *
 *   counters.properties              the last script id and job id given
 *   scripts/ID.properties, ID.script a script: its attributes, and its text
 *   pending/ID.properties            a scheduled job (the owner's password is not kept; the owner
 *                                    was checked when the job was scheduled)
 *   running/ID.properties            a job that runs (request 112 until request 113)
 *   history/ID_DATETIME.properties   a job that ran, with its output in ID_DATETIME.out
 *   messages/USER.properties         the stored messages of a tool user, by key
 *   alerts/USER/KEY.properties       the stored alerts of a tool user
 *   clp/USER.properties              the Command Center options and command history of a user
 *
 * A job runs its script with the command line processor (Clp) in the name of its owner: SQL
 * against the H2 database the script connects to. Jobs run when run now is asked (85), and
 * scheduled jobs that are due run when the job lists are asked for (100, 109, 110).
 *
 * The recovery history of a database is read from the folder "history" of the database's folder
 * (State.databaseFolder): one TIMESTAMP.properties file an entry (timestamp yyyyMMddHHmmss),
 * written by whoever does the operation (a backup, for example), with the keys operation,
 * objectType, operationModifier, deviceType, tableName, tableCreator, firstLog, lastLog, backupId,
 * comment, endTimestamp, returnCode, message, locations and tablespaces (the last two: one value a
 * line).
 */
package standin;

import com.ibm.db2.navigator.admin.DB2Message;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

public class SchedRequests implements RequestPart {

	/** script types (sched.ScCommandScript) */
	private static final int TYPE_CMD = 1;

	/** job states of the job lists (sched.Schedule) */
	private static final int JOB_SUCCESS = 0;
	private static final int JOB_FAILURE = 1;
	private static final int JOB_RUNNING = 3;

	/** reason code: the script does not exist (sched: DBA2072) */
	private static final int SCRIPT_DOES_NOT_EXIST = 2072;
	/** reason code: the file does not exist (DBA2065) */
	private static final int FILE_DOES_NOT_EXIST = 2065;
	/** reason code: a script of that name exists (DBA2048) */
	private static final int DUPLICATE = 2048;
	/** reason code: the job is no longer scheduled (Schedule.ACTION_REASON_SCHEDULE_FAILED_EVENT_EXPIRED) */
	private static final int EVENT_EXPIRED = 1;

	/** the command processor of each connection of the Command Center */
	private static final Map<Session, Clp> CLPS = new WeakHashMap<Session, Clp>();

	public void register(StandInHost host) {
		host.register(1, SchedRequests::newScript);
		host.register(2, SchedRequests::scriptText);
		host.register(3, SchedRequests::editScript);
		host.register(4, SchedRequests::listScripts);
		host.register(5, SchedRequests::deleteScripts);
		host.register(6, SchedRequests::copyScript);
		host.register(7, SchedRequests::installPath);
		host.register(8, SchedRequests::importScript);
		host.register(108, SchedRequests::scriptInfo);
		host.register(80, SchedRequests::schedule);
		host.register(83, SchedRequests::reschedule);
		host.register(84, SchedRequests::jobInfo);
		host.register(85, SchedRequests::runNow);
		host.register(100, SchedRequests::pendingJobs);
		host.register(109, SchedRequests::historyJobs);
		host.register(110, SchedRequests::runningJobs);
		host.register(101, SchedRequests::removePending);
		host.register(103, SchedRequests::removeHistory);
		host.register(105, SchedRequests::enableJob);
		host.register(111, SchedRequests::jobResults);
		host.register(112, SchedRequests::createJobHistory);
		host.register(113, SchedRequests::updateJobHistory);
		host.register(160, SchedRequests::recoveryHistory);
		host.register(260, SchedRequests::addMessage);
		host.register(261, SchedRequests::listMessages);
		host.register(262, SchedRequests::removeMessages);
		host.register(263, SchedRequests::removeAllMessages);
		host.register(264, SchedRequests::addAlert);
		host.register(265, SchedRequests::listAlerts);
		host.register(266, SchedRequests::removeAlerts);
		host.register(267, SchedRequests::removeAllAlerts);
		host.register(90, SchedRequests::runCommands);
		host.register(94, SchedRequests::terminate);
		host.register(95, SchedRequests::lock);
		host.register(96, SchedRequests::unlock);
		host.register(91, SchedRequests::getOptions);
		host.register(92, SchedRequests::saveOptions);
		host.register(98, SchedRequests::getHistory);
		host.register(99, SchedRequests::saveHistory);
	}

	// ------------------------------------------------------------------ files

	private static File folder(Session s, String name) {
		File f = new File(new File(s.getHost().getState().getFolder(), "sched"), name);
		f.mkdirs();
		return f;
	}

	private static Properties load(File f) {
		return State.load(f);
	}

	private static void store(Properties p, File f) throws StandInException {
		try {
			State.store(p, f, "Stand-in host: " + f.getName());
		} catch (IOException e) {
			throw CalbefenRequests.ioFailure(e);
		}
	}

	private static String read(File f) {
		try {
			return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
		} catch (IOException e) {
			return "";
		}
	}

	private static void write(File f, String text) throws StandInException {
		try {
			Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw CalbefenRequests.ioFailure(e);
		}
	}

	/** the next number of a counter (script or job) */
	private static int next(Session s, String counter) throws StandInException {
		File f = new File(folder(s, ""), "counters.properties");
		Properties p = load(f);
		int n = Integer.parseInt(p.getProperty(counter, "0")) + 1;
		p.setProperty(counter, Integer.toString(n));
		store(p, f);
		return n;
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private static int intOf(Properties p, String key) {
		try {
			return Integer.parseInt(p.getProperty(key, "0").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ------------------------------------------------------------------ scripts

	private static File scriptFile(Session s, int id) {
		return new File(folder(s, "scripts"), id + ".properties");
	}

	private static File scriptText(Session s, int id) {
		return new File(folder(s, "scripts"), id + ".script");
	}

	private static Properties script(Session s, int id) {
		File f = scriptFile(s, id);
		return f.exists() ? load(f) : null;
	}

	private static List<Properties> scripts(Session s) {
		List<Properties> list = new ArrayList<Properties>();
		File[] files = folder(s, "scripts").listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.getName().endsWith(".properties")) {
					list.add(load(f));
				}
			}
		}
		list.sort((a, b) -> Integer.compare(intOf(a, "id"), intOf(b, "id")));
		return list;
	}

	/**
	 * Stores a new script and answers flag 1, id, name, date and time; a name another script
	 * has answers the reason code DUPLICATE.
	 */
	private static void storeNew(Session s, DB2Message reply, String instance, String auth, String name,
			String description, String workdir, int type, String eol, String text, List<Object> extra)
			throws StandInException {
		for (Properties p : scripts(s)) {
			if (name.length() > 0 && p.getProperty("name", "").equals(name)) {
				reply.addParam(DUPLICATE);
				return;
			}
		}
		int id = next(s, "script");
		Properties p = new Properties();
		p.setProperty("id", Integer.toString(id));
		p.setProperty("name", name.length() > 0 ? name : "script" + id);
		p.setProperty("instance", instance);
		p.setProperty("auth", auth);
		p.setProperty("description", description);
		p.setProperty("workdir", workdir);
		p.setProperty("type", Integer.toString(type));
		p.setProperty("eol", eol);
		p.setProperty("date", now("yyyyMMdd"));
		p.setProperty("time", now("HHmmss"));
		for (int i = 0; i < extra.size(); i++) {
			p.setProperty("extra." + (i + 1), String.valueOf(extra.get(i)));
		}
		store(p, scriptFile(s, id));
		write(scriptText(s, id), text);
		reply.addParam(0);
		stats(reply, p);
	}

	private static void stats(DB2Message reply, Properties p) {
		reply.addParam(1);
		reply.addParam(intOf(p, "id"));
		reply.addParam(p.getProperty("name", ""));
		reply.addParam(p.getProperty("date", ""));
		reply.addParam(p.getProperty("time", ""));
	}

	/**
	 * 1: instance, authentication, name, description, working directory, type, end of line,
	 * text, and what a kind of script adds (a backup's or reorganization's input).
	 */
	static void newScript(Request r, Session s, DB2Message reply) throws StandInException {
		List<Object> extra = new ArrayList<Object>();
		for (int i = 8; i < r.size(); i++) {
			extra.add(r.param(i));
		}
		storeNew(s, reply, r.text(0), r.text(1), r.text(2).trim(), r.text(3), r.text(4), r.integer(5), r.text(6),
				r.text(7), extra);
	}

	/** 2: id; the text and whether it was cut (never) */
	static void scriptText(Request r, Session s, DB2Message reply) throws StandInException {
		int id = r.integer(0);
		if (script(s, id) == null) {
			reply.addParam(SCRIPT_DOES_NOT_EXIST);
			return;
		}
		reply.addParam(0);
		reply.addParam(read(scriptText(s, id)));
		reply.addParam(0);
	}

	/** 3: id, instance, authentication, working directory, text changed flag, text */
	static void editScript(Request r, Session s, DB2Message reply) throws StandInException {
		int id = r.integer(0);
		Properties p = script(s, id);
		if (p == null) {
			reply.addParam(SCRIPT_DOES_NOT_EXIST);
			return;
		}
		p.setProperty("instance", r.text(1));
		p.setProperty("auth", r.text(2));
		p.setProperty("workdir", r.text(3));
		p.setProperty("date", now("yyyyMMdd"));
		p.setProperty("time", now("HHmmss"));
		if (r.integer(4) == 1) {
			write(scriptText(s, id), r.text(5));
		}
		store(p, scriptFile(s, id));
		reply.addParam(0);
		reply.addParam(1);
		reply.addParam(p.getProperty("date"));
		reply.addParam(p.getProperty("time"));
		reply.addParam(p.getProperty("workdir"));
	}

	/** 4: the scripts, each id, name, instance, description, type, date, time, directory, auth */
	static void listScripts(Request r, Session s, DB2Message reply) {
		List<Properties> list = scripts(s);
		reply.addParam(0);
		reply.addParam(list.size());
		for (Properties p : list) {
			reply.addParam(intOf(p, "id"));
			reply.addParam(p.getProperty("name", ""));
			reply.addParam(p.getProperty("instance", ""));
			reply.addParam(p.getProperty("description", ""));
			reply.addParam(intOf(p, "type"));
			reply.addParam(p.getProperty("date", ""));
			reply.addParam(p.getProperty("time", ""));
			reply.addParam(p.getProperty("workdir", ""));
			reply.addParam(intOf(p, "auth"));
		}
	}

	/** 5: count, then id and type of each; the ones not deleted */
	static void deleteScripts(Request r, Session s, DB2Message reply) throws StandInException {
		int count = r.integer(0);
		List<int[]> failed = new ArrayList<int[]>();
		for (int i = 0; i < count; i++) {
			int id = r.integer(1 + 2 * i);
			int type = r.integer(2 + 2 * i);
			if (!scriptFile(s, id).delete()) {
				failed.add(new int[] { id, type });
			}
			scriptText(s, id).delete();
		}
		reply.addParam(0);
		reply.addParam(failed.size());
		for (int[] f : failed) {
			reply.addParam(f[0]);
			reply.addParam(f[1]);
		}
	}

	/** 6: source id, type, name, instance, authentication, description, working directory */
	static void copyScript(Request r, Session s, DB2Message reply) throws StandInException {
		int id = r.integer(0);
		Properties source = script(s, id);
		if (source == null) {
			reply.addParam(SCRIPT_DOES_NOT_EXIST);
			return;
		}
		storeNew(s, reply, r.text(3), r.text(4), r.text(2).trim(), r.text(5), r.text(6), r.integer(1),
				source.getProperty("eol", ";"), read(scriptText(s, id)), new ArrayList<Object>());
	}

	/** 7: instance; the install path */
	static void installPath(Request r, Session s, DB2Message reply) {
		reply.addParam(0);
		reply.addParam(s.getHost().getState().system("installPath"));
	}

	/**
	 * 8: file name, type, name, instance, authentication, description, working directory, end of
	 * line. The file is a server file (ServerFiles).
	 */
	static void importScript(Request r, Session s, DB2Message reply) throws StandInException {
		File f = ServerFiles.file(r.text(0));
		if (!f.isFile()) {
			reply.addParam(FILE_DOES_NOT_EXIST);
			return;
		}
		storeNew(s, reply, r.text(3), r.text(4), r.text(2).trim(), r.text(5), r.text(6), r.integer(1), r.text(7),
				read(f), new ArrayList<Object>());
	}

	/** 108: id; name, instance, working directory, date, time */
	static void scriptInfo(Request r, Session s, DB2Message reply) throws StandInException {
		Properties p = script(s, r.integer(0));
		if (p == null) {
			reply.addParam(SCRIPT_DOES_NOT_EXIST);
			return;
		}
		reply.addParam(0);
		reply.addParam(p.getProperty("name", ""));
		reply.addParam(p.getProperty("instance", ""));
		reply.addParam(p.getProperty("workdir", ""));
		reply.addParam(p.getProperty("date", ""));
		reply.addParam(p.getProperty("time", ""));
	}

	// ------------------------------------------------------------------ jobs

	private static File pendingFile(Session s, int jobId) {
		return new File(folder(s, "pending"), jobId + ".properties");
	}

	private static List<Properties> list(File folder) {
		List<Properties> list = new ArrayList<Properties>();
		File[] files = folder.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File f : files) {
				if (f.getName().endsWith(".properties")) {
					Properties p = load(f);
					p.setProperty("file", f.getName());
					list.add(p);
				}
			}
		}
		return list;
	}

	/**
	 * 80: owner, password, description, frequency, interval unit, interval, start date, start
	 * time, end indicator, end date, success and failure message, success and failure script,
	 * script id; the job id.
	 */
	static void schedule(Request r, Session s, DB2Message reply) throws StandInException {
		s.getHost().getState().requireUser(r.text(0), r.text(1));
		Properties script = script(s, r.integer(14));
		if (script == null) {
			reply.addParam(SCRIPT_DOES_NOT_EXIST);
			return;
		}
		int jobId = next(s, "job");
		Properties job = new Properties();
		job.setProperty("jobId", Integer.toString(jobId));
		job.setProperty("owner", State.key(r.text(0)));
		job.setProperty("description", r.text(2));
		job.setProperty("frequency", r.text(3));
		job.setProperty("unit", r.text(4));
		job.setProperty("interval", Integer.toString(r.integer(5)));
		job.setProperty("startDate", r.text(6));
		job.setProperty("startTime", r.text(7));
		job.setProperty("endIndicator", Integer.toString(r.integer(8)));
		job.setProperty("endDate", r.text(9));
		job.setProperty("successMessage", r.text(10));
		job.setProperty("failureMessage", r.text(11));
		job.setProperty("successScript", r.text(12));
		job.setProperty("failureScript", r.text(13));
		job.setProperty("scriptId", Integer.toString(r.integer(14)));
		job.setProperty("enabled", "1");
		job.setProperty("next", nextRun(job, null));
		store(job, pendingFile(s, jobId));
		reply.addParam(0);
		reply.addParam(jobId);
	}

	/**
	 * The next time (yyyyMMddHHmmss) a job runs after a time (null: its first run), "" when it
	 * runs no more. Repeating jobs run every interval (hours, days, weeks, months) from their
	 * start, or on the days of a week or month their interval marks (a bit a day).
	 */
	static String nextRun(Properties job, String after) {
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar c = Calendar.getInstance();
		String time = (job.getProperty("startTime", "") + "000000").substring(0, 6);
		try {
			c.setTime(f.parse(job.getProperty("startDate", "") + time));
		} catch (java.text.ParseException e) {
			return "";
		}
		String frequency = job.getProperty("frequency", "1");
		if (!frequency.equals("m")) {
			return after == null ? f.format(c.getTime()) : "";
		}
		String unit = job.getProperty("unit", "d");
		int interval = Math.max(1, intOf(job, "interval"));
		for (int i = 0; i < 100000; i++) {
			String candidate = f.format(c.getTime());
			boolean day = true;
			if (unit.equals("1")) {
				day = (interval & (1 << (c.get(Calendar.DAY_OF_WEEK) - 1))) != 0;
			} else if (unit.equals("2")) {
				day = (interval & (1 << (c.get(Calendar.DAY_OF_MONTH) - 1))) != 0;
			}
			if (job.getProperty("endIndicator", "-1").equals("0")
					&& candidate.substring(0, 8).compareTo(job.getProperty("endDate", "")) > 0) {
				return "";
			}
			if (day && (after == null || candidate.compareTo(after) > 0)) {
				return candidate;
			}
			if (unit.equals("h")) {
				c.add(Calendar.HOUR_OF_DAY, interval);
			} else if (unit.equals("w")) {
				c.add(Calendar.WEEK_OF_YEAR, interval);
			} else if (unit.equals("m")) {
				c.add(Calendar.MONTH, interval);
			} else if (unit.equals("d")) {
				c.add(Calendar.DAY_OF_MONTH, interval);
			} else {
				c.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		return "";
	}

	/**
	 * Runs the enabled scheduled jobs that are due; a job that runs no more leaves the pending
	 * jobs.
	 */
	private static void runDueJobs(Session s) throws StandInException {
		String now = now("yyyyMMddHHmmss");
		for (Properties job : list(folder(s, "pending"))) {
			String next = job.getProperty("next", "");
			if (job.getProperty("enabled", "1").equals("1") && next.length() > 0 && next.compareTo(now) <= 0) {
				int jobId = intOf(job, "jobId");
				runJob(s, jobId, job.getProperty("owner"), job.getProperty("description", ""), intOf(job, "scriptId"));
				String following = nextRun(job, now);
				if (following.length() == 0) {
					pendingFile(s, jobId).delete();
				} else {
					job.remove("file");
					job.setProperty("next", following);
					store(job, pendingFile(s, jobId));
				}
			}
		}
	}

	/**
	 * Runs a script as a job of its owner and records it in the history.
	 */
	private static void runJob(Session s, int jobId, String owner, String description, int scriptId)
			throws StandInException {
		Properties script = script(s, scriptId);
		long start = System.currentTimeMillis();
		String date = now("yyyyMMdd");
		String time = now("HHmmss");
		String output;
		boolean failed;
		int sqlCode = 0;
		if (script == null) {
			output = "DBA2072  The script " + scriptId + " does not exist.\n";
			failed = true;
			sqlCode = -1;
		} else if (intOf(script, "type") == TYPE_CMD) {
			// Command scripts fail here with SQLCODE -3005 and never run. The DB2 Script Center,
			// by contrast, runs scripts of operating system commands.
			output = "DB21061E  The stand-in host runs no operating system commands.\n";
			failed = true;
			sqlCode = -3005;
		} else {
			Clp clp = new Clp(s.getHost(), owner, null, true);
			List<String> options = new ArrayList<String>();
			String eol = script.getProperty("eol", "").trim();
			if (eol.length() > 0) {
				options.add("-td" + eol);
			}
			options.add("-v");
			output = clp.run(read(scriptText(s, scriptId)), options, true);
			clp.disconnect();
			failed = clp.hadError();
			sqlCode = clp.getLastSqlCode();
		}
		long seconds = (System.currentTimeMillis() - start) / 1000;
		Properties h = new Properties();
		h.setProperty("status", Integer.toString(failed ? JOB_FAILURE : JOB_SUCCESS));
		h.setProperty("startDate", date);
		h.setProperty("startTime", time);
		h.setProperty("jobId", Integer.toString(jobId));
		h.setProperty("description", description);
		h.setProperty("scriptId", Integer.toString(scriptId));
		h.setProperty("scriptDescription", script == null ? "" : script.getProperty("description", ""));
		h.setProperty("program", script == null ? "" : script.getProperty("name", ""));
		h.setProperty("elapsed", String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60));
		h.setProperty("sqlcode", Integer.toString(sqlCode));
		h.setProperty("messageLines", Integer.toString(output.split("\n", -1).length));
		h.setProperty("scriptType", script == null ? "0" : script.getProperty("type", "0"));
		h.setProperty("owner", owner == null ? "" : owner);
		storeHistory(s, h, output);
	}

	private static void storeHistory(Session s, Properties h, String output) throws StandInException {
		String name = h.getProperty("jobId") + "_" + h.getProperty("startDate") + h.getProperty("startTime");
		File folder = folder(s, "history");
		int n = 1;
		String unique = name;
		while (new File(folder, unique + ".properties").exists()) {
			unique = name + "_" + (++n);
		}
		h.setProperty("resultFile", unique + ".out");
		write(new File(folder, unique + ".out"), output);
		store(h, new File(folder, unique + ".properties"));
	}

	/** 85: owner, password, description, frequency, script id; the job id */
	static void runNow(Request r, Session s, DB2Message reply) throws StandInException {
		s.getHost().getState().requireUser(r.text(0), r.text(1));
		int scriptId = r.integer(4);
		if (script(s, scriptId) == null) {
			reply.addParam(SCRIPT_DOES_NOT_EXIST);
			return;
		}
		int jobId = next(s, "job");
		runJob(s, jobId, State.key(r.text(0)), r.text(2), scriptId);
		reply.addParam(0);
		reply.addParam(jobId);
	}

	private static Properties pending(Session s, int jobId) {
		File f = pendingFile(s, jobId);
		return f.exists() ? load(f) : null;
	}

	private static int jobIdOfKey(byte[] key) {
		try {
			return Integer.parseInt(new String(key, StandardCharsets.UTF_8).trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	/**
	 * 83: job id, key; then three groups, each a byte 1 and its fields or a byte 0: owner and
	 * password; frequency, unit, interval, start date, start time, end indicator, end date; the
	 * four actions. The next run time when the schedule changed.
	 */
	static void reschedule(Request r, Session s, DB2Message reply) throws StandInException {
		Properties job = pending(s, r.integer(0));
		if (job == null) {
			reply.addParam(EVENT_EXPIRED);
			return;
		}
		int i = 2;
		if (r.integer(i++) == 1) {
			s.getHost().getState().requireUser(r.text(i), r.text(i + 1));
			job.setProperty("owner", State.key(r.text(i)));
			i += 2;
		}
		boolean scheduleChanged = r.integer(i++) == 1;
		if (scheduleChanged) {
			job.setProperty("frequency", r.text(i));
			job.setProperty("unit", r.text(i + 1));
			job.setProperty("interval", Integer.toString(r.integer(i + 2)));
			job.setProperty("startDate", r.text(i + 3));
			job.setProperty("startTime", r.text(i + 4));
			job.setProperty("endIndicator", Integer.toString(r.integer(i + 5)));
			job.setProperty("endDate", r.text(i + 6));
			job.setProperty("next", nextRun(job, null));
			i += 7;
		}
		if (r.integer(i++) == 1) {
			job.setProperty("successMessage", r.text(i));
			job.setProperty("failureMessage", r.text(i + 1));
			job.setProperty("successScript", r.text(i + 2));
			job.setProperty("failureScript", r.text(i + 3));
		}
		store(job, pendingFile(s, intOf(job, "jobId")));
		reply.addParam(0);
		if (scheduleChanged) {
			reply.addParam(job.getProperty("next", ""));
		}
	}

	/** 84: job id; success and failure message and script, owner, password (not kept: "") */
	static void jobInfo(Request r, Session s, DB2Message reply) throws StandInException {
		Properties job = pending(s, r.integer(0));
		if (job == null) {
			reply.addParam(EVENT_EXPIRED);
			return;
		}
		reply.addParam(0);
		reply.addParam(job.getProperty("successMessage", ""));
		reply.addParam(job.getProperty("failureMessage", ""));
		reply.addParam(job.getProperty("successScript", ""));
		reply.addParam(job.getProperty("failureScript", ""));
		reply.addParam(job.getProperty("owner", ""));
		reply.addParam("");
	}

	/** 100: the scheduled jobs, 19 fields each */
	static void pendingJobs(Request r, Session s, DB2Message reply) throws StandInException {
		runDueJobs(s);
		List<Properties> jobs = list(folder(s, "pending"));
		reply.addParam(0);
		reply.addParam(jobs.size());
		for (Properties job : jobs) {
			Properties script = script(s, intOf(job, "scriptId"));
			reply.addParam(job.getProperty("startDate", ""));
			reply.addParam(job.getProperty("startTime", ""));
			reply.addParam(job.getProperty("endDate", ""));
			reply.addParam(intOf(job, "endIndicator"));
			reply.addParam(job.getProperty("frequency", ""));
			reply.addParam(job.getProperty("unit", ""));
			reply.addParam(intOf(job, "interval"));
			reply.addParam(script == null ? "" : script.getProperty("name", ""));
			reply.addParam("");
			reply.addParam(intOf(job, "jobId"));
			reply.addParam(job.getProperty("description", ""));
			reply.addParam(intOf(job, "scriptId"));
			reply.addParam(script == null ? "" : script.getProperty("description", ""));
			reply.addParam(job.getProperty("jobId").getBytes(StandardCharsets.UTF_8));
			reply.addParam(job.getProperty("next", ""));
			reply.addParam(intOf(job, "enabled"));
			reply.addParam(1);
			reply.addParam(script == null ? 0 : intOf(script, "auth"));
			reply.addParam(script == null ? 0 : intOf(script, "type"));
		}
	}

	/** 109: the jobs that ran, 15 fields each */
	static void historyJobs(Request r, Session s, DB2Message reply) throws StandInException {
		runDueJobs(s);
		jobList(reply, list(folder(s, "history")));
	}

	/** 110: the jobs that run */
	static void runningJobs(Request r, Session s, DB2Message reply) throws StandInException {
		runDueJobs(s);
		jobList(reply, list(folder(s, "running")));
	}

	private static void jobList(DB2Message reply, List<Properties> jobs) {
		reply.addParam(0);
		reply.addParam(jobs.size());
		for (Properties h : jobs) {
			reply.addParam(intOf(h, "status"));
			reply.addParam(h.getProperty("startDate", ""));
			reply.addParam(h.getProperty("startTime", ""));
			reply.addParam(intOf(h, "jobId"));
			reply.addParam(h.getProperty("description", ""));
			reply.addParam(intOf(h, "scriptId"));
			reply.addParam(h.getProperty("scriptDescription", ""));
			reply.addParam(h.getProperty("program", ""));
			reply.addParam(intOf(h, "processId"));
			reply.addParam(h.getProperty("elapsed", ""));
			reply.addParam(intOf(h, "sqlcode"));
			reply.addParam(intOf(h, "messageLines"));
			reply.addParam(intOf(h, "scriptType"));
			reply.addParam(h.getProperty("resultFile", ""));
			reply.addParam(h.getProperty("owner", ""));
		}
	}

	/** 101: count, keys; the keys not removed, each with a reason */
	static void removePending(Request r, Session s, DB2Message reply) throws StandInException {
		int count = r.integer(0);
		List<byte[]> rejected = new ArrayList<byte[]>();
		for (int i = 0; i < count; i++) {
			byte[] key = (byte[]) r.param(1 + i);
			if (!pendingFile(s, jobIdOfKey(key)).delete()) {
				rejected.add(key);
			}
		}
		reply.addParam(0);
		reply.addParam(rejected.size());
		for (byte[] key : rejected) {
			reply.addParam(key);
			reply.addParam(EVENT_EXPIRED);
		}
	}

	private static Properties historyEntry(Session s, int jobId, String date, String time) {
		for (Properties h : list(folder(s, "history"))) {
			if (intOf(h, "jobId") == jobId && h.getProperty("startDate", "").equals(date)
					&& h.getProperty("startTime", "").equals(time)) {
				return h;
			}
		}
		return null;
	}

	/** 103: count, then job id, start date, start time, result file of each; the ones not removed */
	static void removeHistory(Request r, Session s, DB2Message reply) throws StandInException {
		int count = r.integer(0);
		List<Object[]> rejected = new ArrayList<Object[]>();
		for (int i = 0; i < count; i++) {
			int jobId = r.integer(1 + 4 * i);
			String date = r.text(2 + 4 * i);
			String time = r.text(3 + 4 * i);
			Properties h = historyEntry(s, jobId, date, time);
			if (h == null) {
				rejected.add(new Object[] { jobId, date, time });
			} else {
				new File(folder(s, "history"), h.getProperty("file")).delete();
				new File(folder(s, "history"), h.getProperty("resultFile", "")).delete();
			}
		}
		reply.addParam(0);
		reply.addParam(rejected.size());
		for (Object[] o : rejected) {
			reply.addParam(((Integer) o[0]).intValue());
			reply.addParam((String) o[1]);
			reply.addParam((String) o[2]);
			reply.addParam(FILE_DOES_NOT_EXIST);
		}
	}

	/** 105: key, 1 to enable or 0 to disable */
	static void enableJob(Request r, Session s, DB2Message reply) throws StandInException {
		int jobId = jobIdOfKey((byte[]) r.param(0));
		Properties job = pending(s, jobId);
		if (job == null) {
			reply.addParam(EVENT_EXPIRED);
			return;
		}
		job.setProperty("enabled", r.integer(1) == 1 ? "1" : "0");
		store(job, pendingFile(s, jobId));
		reply.addParam(0);
	}

	/** 111: result file, job id, message lines, start date, start time; cut flag, output, comment */
	static void jobResults(Request r, Session s, DB2Message reply) throws StandInException {
		Properties h = historyEntry(s, r.integer(1), r.text(3), r.text(4));
		if (h == null) {
			reply.addParam(FILE_DOES_NOT_EXIST);
			return;
		}
		reply.addParam(0);
		reply.addParam(0);
		reply.addParam(read(new File(folder(s, "history"), h.getProperty("resultFile", ""))));
		reply.addParam(h.getProperty("comment", ""));
	}

	/**
	 * 112 (a tool's own job, such as a roll forward): description, owner, password; job id,
	 * execution time, authority type. The job runs until request 113.
	 */
	static void createJobHistory(Request r, Session s, DB2Message reply) throws StandInException {
		int jobId = next(s, "job");
		String when = now("yyyyMMddHHmmss");
		Properties h = new Properties();
		h.setProperty("status", Integer.toString(JOB_RUNNING));
		h.setProperty("startDate", when.substring(0, 8));
		h.setProperty("startTime", when.substring(8));
		h.setProperty("jobId", Integer.toString(jobId));
		h.setProperty("description", r.text(0));
		h.setProperty("owner", State.key(r.text(1)));
		h.setProperty("started", Long.toString(System.currentTimeMillis()));
		store(h, new File(folder(s, "running"), jobId + ".properties"));
		reply.addParam(0);
		reply.addParam(jobId);
		reply.addParam(when);
		reply.addParam(1);
	}

	/** 113: job id, execution time, owner, message, status, SQLCODE. The job has ended. */
	static void updateJobHistory(Request r, Session s, DB2Message reply) throws StandInException {
		int jobId = r.integer(0);
		File f = new File(folder(s, "running"), jobId + ".properties");
		if (!f.exists()) {
			reply.addParam(FILE_DOES_NOT_EXIST);
			return;
		}
		Properties h = load(f);
		long seconds = (System.currentTimeMillis() - Long.parseLong(h.getProperty("started", "0"))) / 1000;
		h.remove("started");
		h.setProperty("status", Integer.toString(r.integer(4)));
		h.setProperty("sqlcode", Integer.toString(r.integer(5)));
		h.setProperty("elapsed", String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60));
		String message = r.text(3);
		h.setProperty("messageLines", Integer.toString(message.split("\n", -1).length));
		storeHistory(s, h, message);
		f.delete();
		reply.addParam(0);
	}

	// ------------------------------------------------------------------ recovery history

	/**
	 * 160 (instance attach): request type (1 all, 2 backups, 3 database backups, 4 backups of a
	 * table space), alias, version flag, [table space]; the entries.
	 */
	static void recoveryHistory(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		int type = r.integer(0);
		CalbefenRequests.Target t = CalbefenRequests.resolveAlias(state, r.text(1));
		String tablespace = type == 4 ? r.text(3).trim() : null;
		List<Properties> entries = list(new File(state.databaseFolder(t.instance, t.dbName), "history"));
		List<Properties> chosen = new ArrayList<Properties>();
		for (Properties e : entries) {
			boolean backup = e.getProperty("operation", "").equals("B");
			List<String> tablespaces = lines(e.getProperty("tablespaces", ""));
			if (type == 1 || type == 2 && backup || type == 3 && backup && e.getProperty("objectType", "").equals("D")
					|| type == 4 && backup && e.getProperty("objectType", "").equals("P")
							&& tablespaces.contains(tablespace)) {
				chosen.add(e);
			}
		}
		reply.addParam(0);
		int count = 0;
		for (Properties e : chosen) {
			count += Math.max(1, lines(e.getProperty("locations", "")).size());
		}
		reply.addParam(count);
		for (Properties e : chosen) {
			String timestamp = e.getProperty("file").substring(0, e.getProperty("file").length() - ".properties".length());
			List<String> locations = lines(e.getProperty("locations", ""));
			if (locations.isEmpty()) {
				locations.add("");
			}
			reply.addParam(timestamp + "001");
			reply.addParam(locations.get(0));
			for (String key : new String[] { "operation", "objectType", "operationModifier", "deviceType", "tableName",
					"tableCreator", "firstLog", "lastLog", "backupId", "comment", "endTimestamp" }) {
				reply.addParam(e.getProperty(key, ""));
			}
			reply.addParam(intOf(e, "returnCode"));
			reply.addParam(e.getProperty("message", ""));
			List<String> tablespaces = lines(e.getProperty("tablespaces", ""));
			reply.addParam(tablespaces.size());
			for (String ts : tablespaces) {
				reply.addParam(ts);
			}
			for (int i = 1; i < locations.size(); i++) {
				reply.addParam(timestamp + String.format("%03d", i + 1));
				reply.addParam(locations.get(i));
			}
		}
	}

	private static List<String> lines(String text) {
		List<String> list = new ArrayList<String>();
		for (String l : text.split("\n")) {
			if (l.trim().length() > 0) {
				list.add(l.trim());
			}
		}
		return list;
	}

	// ------------------------------------------------------------------ stored messages and alerts

	private static File messagesFile(Session s, String user) {
		return new File(folder(s, "messages"), State.fileName(user) + ".properties");
	}

	/** 260: tool user, key, text */
	static void addMessage(Request r, Session s, DB2Message reply) throws StandInException {
		File f = messagesFile(s, r.text(0));
		Properties p = load(f);
		p.setProperty(r.text(1), r.text(2));
		store(p, f);
		reply.addParam(0);
	}

	/** 261: tool user; the messages, key and text each, oldest first */
	static void listMessages(Request r, Session s, DB2Message reply) throws StandInException {
		Properties p = load(messagesFile(s, r.text(0)));
		List<String> keys = new ArrayList<String>(p.stringPropertyNames());
		Collections.sort(keys);
		reply.addParam(0);
		reply.addParam(keys.size());
		for (String key : keys) {
			reply.addParam(key);
			reply.addParam(p.getProperty(key));
		}
	}

	/** 262: tool user, count, keys */
	static void removeMessages(Request r, Session s, DB2Message reply) throws StandInException {
		File f = messagesFile(s, r.text(0));
		Properties p = load(f);
		int count = r.integer(1);
		for (int i = 0; i < count; i++) {
			p.remove(r.text(2 + i));
		}
		store(p, f);
		reply.addParam(0);
	}

	/** 263: tool user */
	static void removeAllMessages(Request r, Session s, DB2Message reply) throws StandInException {
		messagesFile(s, r.text(0)).delete();
		reply.addParam(0);
	}

	private static File alertsFolder(Session s, String user) {
		return folder(s, "alerts/" + State.fileName(user));
	}

	private static final String[] ALERT_FIELDS = { "dbObjType", "dbObject", "pv", "value", "category", "description",
			"upperAlarm", "upperWarn", "lowerAlarm", "lowerWarn", "history", "date" };

	/**
	 * 264: tool user, key, object type, object, performance variable, value, category,
	 * description, upper alarm, upper warning, lower alarm, lower warning, history, date
	 */
	static void addAlert(Request r, Session s, DB2Message reply) throws StandInException {
		Properties p = new Properties();
		p.setProperty("key", r.text(1));
		for (int i = 0; i < ALERT_FIELDS.length; i++) {
			p.setProperty(ALERT_FIELDS[i], r.text(2 + i));
		}
		store(p, new File(alertsFolder(s, r.text(0)), State.fileName(r.text(1)) + ".properties"));
		reply.addParam(0);
	}

	/** 265: tool user; the alerts, 12 fields each */
	static void listAlerts(Request r, Session s, DB2Message reply) throws StandInException {
		List<Properties> alerts = list(alertsFolder(s, r.text(0)));
		alerts.sort((a, b) -> a.getProperty("key", "").compareTo(b.getProperty("key", "")));
		reply.addParam(0);
		reply.addParam(alerts.size());
		for (Properties a : alerts) {
			for (String key : new String[] { "key", "dbObjType", "dbObject", "pv", "category", "description", "history",
					"value", "upperAlarm", "upperWarn", "lowerAlarm", "lowerWarn" }) {
				reply.addParam(a.getProperty(key, ""));
			}
		}
	}

	/** 266: tool user, count, keys */
	static void removeAlerts(Request r, Session s, DB2Message reply) throws StandInException {
		int count = r.integer(1);
		for (int i = 0; i < count; i++) {
			new File(alertsFolder(s, r.text(0)), State.fileName(r.text(2 + i)) + ".properties").delete();
		}
		reply.addParam(0);
	}

	/** 267: tool user */
	static void removeAllAlerts(Request r, Session s, DB2Message reply) throws StandInException {
		File[] files = alertsFolder(s, r.text(0)).listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
		reply.addParam(0);
	}

	// ------------------------------------------------------------------ Command Center

	/**
	 * 90: remote flag, [user, password, three authority flags], page (0 one command, 1 a
	 * script), commands, count of options, options. The output (no status of its own), then the
	 * alias and node the connection of the session is on ("" for none).
	 */
	static void runCommands(Request r, Session s, DB2Message reply) throws StandInException {
		int i = 0;
		String user = null;
		String password = null;
		if (r.integer(i++) == 1) {
			user = r.text(i);
			password = r.text(i + 1);
			i += 5;
		}
		boolean script = r.integer(i++) == 1;
		String commands = r.text(i++);
		int count = r.integer(i++);
		List<String> options = new ArrayList<String>();
		for (int n = 0; n < count && i < r.size(); n++) {
			options.add(r.text(i++));
		}
		Clp clp;
		synchronized (CLPS) {
			clp = CLPS.get(s);
			if (clp == null) {
				clp = new Clp(s.getHost(), user, password, false);
				CLPS.put(s, clp);
			}
		}
		String output = clp.run(commands, options, script);
		reply.addParam(output.getBytes(StandardCharsets.UTF_8));
		reply.addParam(clp.getAlias());
		reply.addParam(clp.getNode());
	}

	/** 94: the commands of the session end; its connection is rolled back and closed */
	static void terminate(Request r, Session s, DB2Message reply) {
		Clp clp;
		synchronized (CLPS) {
			clp = CLPS.remove(s);
		}
		if (clp != null) {
			clp.disconnect();
		}
	}

	/** a terminate (94) as it arrives: the commands the session runs stop */
	static void interrupt(Session s) {
		Clp clp;
		synchronized (CLPS) {
			clp = CLPS.get(s);
		}
		if (clp != null) {
			clp.cancel();
		}
	}

	/** 95: the session keeps its command processor; 0 = granted */
	static void lock(Request r, Session s, DB2Message reply) {
		reply.addParam(0);
	}

	/** 96: the session gives its command processor up */
	static void unlock(Request r, Session s, DB2Message reply) {
		terminate(r, s, reply);
	}

	private static File clpFile(Session s, String user) {
		return new File(folder(s, "clp"), State.fileName(user) + ".properties");
	}

	/** 91: user; the options (1 when the user saved none: the program takes its defaults) */
	static void getOptions(Request r, Session s, DB2Message reply) throws StandInException {
		String options = load(clpFile(s, r.text(0))).getProperty("options");
		if (options == null) {
			reply.addParam(1);
		} else {
			reply.addParam(0);
			reply.addParam(options);
		}
	}

	/** 92: user, options */
	static void saveOptions(Request r, Session s, DB2Message reply) throws StandInException {
		File f = clpFile(s, r.text(0));
		Properties p = load(f);
		p.setProperty("options", r.text(1));
		store(p, f);
		reply.addParam(0);
	}

	/** 98: user; the command history */
	static void getHistory(Request r, Session s, DB2Message reply) throws StandInException {
		reply.addParam(0);
		reply.addParam(load(clpFile(s, r.text(0))).getProperty("history", ""));
	}

	/** 99: user, history */
	static void saveHistory(Request r, Session s, DB2Message reply) throws StandInException {
		File f = clpFile(s, r.text(0));
		Properties p = load(f);
		p.setProperty("history", r.text(1));
		store(p, f);
		reply.addParam(0);
	}
}
