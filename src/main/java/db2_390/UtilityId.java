/*
 * Builds the utility ID for a utility run from a template kept in the tool settings. The
 * template's &NAME. variables are replaced with the user ID, the subsystem ID, the utility name,
 * the first object's database, name or type, or parts of the current date and time.
 * processUtilityId drives the flow: expandTemplate splits the template, convertVariable and its
 * two helpers resolve each variable, and any problems are gathered in the shared vMsgs vector. The
 * result is then checked against IDs the subsystem already knows. If any message was collected or
 * the user asked to edit, a UtilityIdDialog takes over; otherwise the ID is stored and the
 * caller's OK handling runs at once.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.Retryable;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.ToolsSettings;

class UtilityId implements D390StringPoolValues, D391StringPoolValues {

	protected CommonDialog utilityDialog;
	protected Subsystem subsystem;
	protected String utilityName;
	protected DB2MVSObject firstObject;
	protected Hashtable ht;

	protected Tablespace tbsp;
	protected Index index;
	protected Stogroup stogroup;
	protected Vector vMsgs;

	/**
	 * Upper bound on ID length: expandTemplate truncates to it, and generateIDfromID decides
	 * between appending and replacing by it.
	 */
	static final int MAXUTILIDLEN = 16;

	public static final String UTNAME_CHECKDATA = "CHECKD";

	public static final String UTNAME_CHECKINDEX = "CHECKI";

	public static final String UTNAME_CHECKLOB = "CHECKL";

	public static final String UTNAME_COPY = "COPY";

	public static final String UTNAME_LOAD = "LOAD";

	public static final String UTNAME_MERGECOPY = "MERGECOP";

	public static final String UTNAME_MODIFY = "MODIFY";

	public static final String UTNAME_QUIESCE = "QUIESCE";

	public static final String UTNAME_REBUILD = "REBUILD";

	public static final String UTNAME_RECOVER = "RECOVER";

	public static final String UTNAME_REORG = "REORG";

	public static final String UTNAME_REPORT = "REPORT";

	public static final String UTNAME_RUNSTATS = "RUNSTATS";

	public static final String UTNAME_STOSPACE = "STOSPACE";

	public static final String UTNAME_NONE = "NONE";

	public static final String UTNAME_RUN = "RUN";

	public static final String UTNAME_PREVIEW = "PREVIEW";

	/**
	 * Only stores its arguments; nothing is computed until processUtilityId runs. ht is the
	 * caller's table and receives the final ID under "utilityid".
	 */
	UtilityId(CommonDialog utilityDialog, Subsystem subsystem, String name, DB2MVSObject firstObject, Hashtable ht) {
		CommonTrace gt = new NavTrace(this, "UtilityId");

		this.utilityDialog = utilityDialog;
		this.subsystem = subsystem;
		utilityName = name;
		this.firstObject = firstObject;
		this.ht = ht;

		gt.x();
	}

	public void processUtilityId() {
		CommonTrace gt = new NavTrace(this, "processUtilityId");

		String utilId = "";
		// A fresh vector for each run. convertVariable adds to this field directly, not to
		// expandTemplate's parameter, so it must exist before expandTemplate is called.
		vMsgs = new Vector();

		ToolsSettings settings = ToolsSettings.getSingleInstance(((NavigatorFrame) NavigatorRegistry
				.getSingleInstance().getTool(0)));
		String template = settings.getUtilityIDTemplate();

		// An empty template leaves utilId empty, which skips the duplicate lookup and stores
		// nothing in ht.
		if (template.length() > 0)
			utilId = expandTemplate(template, vMsgs);

		if (isUtilityIdDuplicate(subsystem, utilId)) {
			Object[] args = new Object[1];
			args[0] = utilId;
			vMsgs.addElement(MessageFormat.format(D391StringPool.get(1196), args));
		}

		// On this branch the dialog owns the rest of the flow, including the OK call. On the other
		// branch utilityDialog must implement UtilIdOKInterface, because it is cast to run the OK
		// step directly.
		if (settings.isEditUtilityIDSelected() || !vMsgs.isEmpty()) {
			// Only show utility ID popup if there are problems with the
			// template or the user wants to be able to edit the id.
			new UtilityIdDialog(utilityDialog, utilId, vMsgs, ht, subsystem);
		} else {
			// Store the generated utility ID, if any, and drop any
			// "utilityid2" entry from the hash table.
			//
			if (utilId.length() > 0) {
				ht.remove("utilityid2");
				ht.put("utilityid", utilId);
			}
			((UtilIdOKInterface) utilityDialog).ProcessOKRequest();
		}

		gt.x();
	}

	/**
	 * Any entry that DisplayUtilityParse returns for the ID counts as a clash. An empty ID is
	 * never looked up and reports no clash.
	 */
	public static boolean isUtilityIdDuplicate(Subsystem subsystem, String id) {
		if (id.length() > 0) {
			Context context = new Context();
			Vector collection = new Vector();

			new DisplayUtilityParse(subsystem).getChildren(context, collection, id);

			if (collection != null && !collection.isEmpty())
				return true;
			else
				return false;
		} else
			return false;
	}

	/**
	 * Tokenizes with & and . kept as tokens: & opens a variable, the next . closes it and is
	 * replaced by the variable's value, and everything else is copied. Example: "&UTILNAME..X"
	 * gives the tokens &, UTILNAME, ., ., X. The first period closes the variable and the second
	 * is literal, so with utility name COPY the result is "COPY.X". Tokens are trimmed, so blanks
	 * next to & or . are dropped.
	 */
	protected String expandTemplate(String template, Vector vMsgs) {
		CommonTrace gt = new NavTrace(this, "expandTemplate");
		String utilId = "";
		String utilIDBuffer = "";
		boolean inVar = false;
		String var = "";
		StringTokenizer st = new StringTokenizer(template, "&.", true);

		while (st.hasMoreTokens()) {
			String token = st.nextToken().trim();

			if (token.equals("&")) {
				var += token;
				inVar = true;
			} else if (token.equals(".")) {
				if (inVar) {
					utilIDBuffer += convertVariable(var.substring(1, var.length()));
					var = "";
					inVar = false;
				} else
					utilIDBuffer += token;
			} else {
				if (inVar)
					var += token;
				else
					utilIDBuffer += token;
			}
		}

		// A variable still open at the end of the template is resolved even without its closing
		// period.
		if (inVar && var != "") {
			utilIDBuffer += convertVariable(var.substring(1, var.length()));
		} else
			utilIDBuffer += var;

		// Truncate to the maximum length if needed.
		//
		if (utilIDBuffer.length() > MAXUTILIDLEN) {
			// The cut ID is still returned, with a message added so the user is told about the
			// truncation.
			utilId = utilIDBuffer.substring(0, MAXUTILIDLEN);
			vMsgs.addElement(D391StringPool.get(1192));
		} else
			utilId += utilIDBuffer;

		gt.x();
		return utilId;
	}

	// Process each variable from the template and return a 
	// formatted string.
	//
	protected String convertVariable(String var) {
		// An empty result marks the variable as unresolved, and one message naming it as "&VAR."
		// is queued for each such variable.
		String varStr = "";

		if (var.equals("USERID"))
			varStr = subsystem.getConnectionPoolManager().getUserInfo().userid.toUpperCase();
		else if (var.equals("SSID")) {
			String retForSsid = "";
			Context context = new Context();

			// The literal reply "No data returned" counts as no SSID and leaves the variable
			// unresolved.
			retForSsid = subsystem.getZParms(context).getValue("SSID");
			if (!retForSsid.equals("No data returned"))
				varStr = retForSsid.toUpperCase();

		} else if (var.equals("UTILNAME"))
			varStr = utilityName;
		else if (var.equals("DB") || var.equals("NAME") || var.equals("TYPE")) {
			// Without a first object, DB, NAME and TYPE stay empty and are reported.
			if (firstObject != null)
				varStr = convertObjectVariable(var);
		} else
			varStr = convertDateTimeVariable(var);

		// If we can't resolve the variable add it to the list
		// of vector messages.
		//
		if (varStr.equals("")) {
			Object[] args = new Object[1];
			args[0] = "&" + var + ".";
			vMsgs.addElement(MessageFormat.format(D391StringPool.get(1193), args));
		}

		return varStr;
	}

	protected String convertDateTimeVariable(String var) {
		String dateTime = "";
		// Each call reads the clock again, so different variables in one template may come from
		// different instants. The yyyyMMddHHmmss string is sliced by position: 0-4 year, 4-6
		// month, 6-8 day, 8-10 hour, 10-12 minute, 12-14 second, and 8-14 the whole time. An
		// unknown name returns "", which the caller reports.
		DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		Date d = new Date();
		String dateTimeStr = format.format(d);

		// yyyyDDD gives the year followed by the three-digit day of the year; JDAY takes
		// characters 4-7, the day part.
		DateFormat jFormat = new SimpleDateFormat("yyyyDDD");
		GregorianCalendar cal = new GregorianCalendar();
		String jDate = jFormat.format(d);

		if (var.equals("TIME"))
			dateTime = dateTimeStr.substring(8, 14);
		else if (var.equals("JDATE"))
			dateTime = jDate;
		else if (var.equals("YEAR"))
			dateTime = dateTimeStr.substring(0, 4);
		else if (var.equals("MONTH"))
			dateTime = dateTimeStr.substring(4, 6);
		else if (var.equals("DAY"))
			dateTime = dateTimeStr.substring(6, 8);
		else if (var.equals("JDAY"))
			dateTime = jDate.substring(4, 7);
		else if (var.equals("HOUR"))
			dateTime = dateTimeStr.substring(8, 10);
		else if (var.equals("MINUTE"))
			dateTime = dateTimeStr.substring(10, 12);
		else if (var.equals("SECOND"))
			dateTime = dateTimeStr.substring(12, 14);

		return dateTime;
	}

	protected String convertObjectVariable(String var) {
		String objVar = "";

		// DB resolves only for Tablespace and Index, with the dialog passed as a Retryable for the
		// lookup. Any other type gives "", which convertVariable reports.
		if (var.equals("DB")) {
			if (firstObject instanceof Tablespace)
				objVar = ((Tablespace) firstObject).getDatabase(((Retryable) utilityDialog)).getName().trim();
			else if (firstObject instanceof Index)
				objVar = ((Index) firstObject).getDatabase(((Retryable) utilityDialog)).getName().trim();
		} else if (var.equals("NAME"))
			objVar = firstObject.getName().trim().toUpperCase();
		else {
			// TYPE maps the object's class to a short code; a class not listed here leaves it
			// empty.
			if (firstObject instanceof Tablespace)
				objVar = "TBSP";
			else if (firstObject instanceof Index)
				objVar = "INDX";
			else if (firstObject instanceof Stogroup)
				objVar = "STOG";
			else if (firstObject instanceof UtilityList)
				objVar = "ULIST";
			else if (firstObject instanceof UtilityTemplate)
				objVar = "UTEMP";
			else if (firstObject instanceof UtilityProcedure)
				objVar = "UPROC";
		}

		return objVar;
	}

	/**
	 * Derives a nearby ID from an existing one. Below 16 characters a "1" is appended. At 16 or
	 * more the length is kept and the last character is replaced: a digit counts up, with 9
	 * wrapping to 0, and any other character becomes 0. Examples: "UTIL" becomes "UTIL1", and a
	 * 16-character ID ending in 9 or in A ends in 0 instead.
	 */
	public static String generateIDfromID(String utilID) {
		String appendedID = utilID;
		String partial = new String("");

		int len = utilID.length();

		if (len < MAXUTILIDLEN) // Need to add char
			appendedID += "1";
		else {
			partial = utilID.substring(0, (len - 1));

			char lastChar = utilID.charAt(len - 1);

			if (Character.isDigit(lastChar)) {
				int x = Character.getNumericValue(lastChar);
				x++;
				if (x == 10)
					x = 0;
				appendedID = partial + x;
			} else
				appendedID = partial + "0";
		}

		return appendedID;
	}

}
