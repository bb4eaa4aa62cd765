package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import navigator.NavTrace;

/**
 * Keyed both by parameter name and by install panel field name. One ZParm can sit under two keys,
 * so size() counts keys, not parameters.
 */
public class ZParms extends Hashtable {
	Subsystem iSubsystem;

	public static final String SITETYP = "SITETYP";
	public static final String LOCAL_SITE = "LOCALSITE";
	public static final String RECOVERY_SITE = "RECOVERYSITE";
	public static final String IDXBPOOL = "IDXBPOOL";
	public static final String TBSBPOOL = "TBSBPOOL";

	private Vector OrderbyIPname;
	private Vector OrderbyMacroname;


	ZParms(Subsystem subsystem){
		iSubsystem = subsystem;
		//following vector for ordering with panel name
		OrderbyIPname = new Vector();
		//following vector for ordering with Macro name
		OrderbyMacroname = new Vector();
	}

	public String getSQLDELI(){
		String sev = getValue("SQLDELI");
		String value;
		// DEFAULT and APOST give an apostrophe, and QUOTE gives a double quote. Anything else,
		// including the "No data returned" text for a missing entry, falls back to an apostrophe.
		if(sev.equals("DEFAULT") || sev.equals("APOST")){
			value = "'";
		}else{
			if (sev.equals("QUOTE")){
				value = "\"";
			}else{
				value = "'";
			}
		}
		return value;
	}

	public String getSQLEscape(){
		String sev = getValue("SQLDELI");
		String value;
		// The escape character is always the other quote from the one getSQLDELI returns.
		if(sev.equals("DEFAULT") || sev.equals("APOST")){
			value = "\"";		//escape char for apost
		}else{
			if (sev.equals("QUOTE")){
				value = "'";	//escape char for quote
			}else{
				value = "\"";
			}
		}
		return value;
	}

	public String getValue(String macroName){

		ZParm zpm = (ZParm)get(macroName);
		if(zpm != null){
			String value = zpm.getValue();
			return value;
		}
		// A missing key returns this text instead of null, so equals checks on the result never
		// get null.
		return "No data returned";
	}

	public ZParm getZParm(String macroName){
		return (ZParm)get(macroName);
	}

	public Vector getOrderbyIPname(){
		return OrderbyIPname;
	}

	public Vector getOrderbyMacroname(){
		return OrderbyMacroname;
	}

	public void populate(Context context)
	{
		CommonTrace trace;
		trace = new NavTrace(this, "populate()");

		Connection conn = null;
		boolean retry;

		/*
		 * Establish and cache a connection
		 */
		retry = context.getConnectionInfo() == null;

		/*
		 * Connect to the server if we need to.
		 */
		if (retry)
		{
			// A connection is opened here only when the context has none cached. In that case it
			// is released below; otherwise the caller owns it.
			conn = iSubsystem.getConnection(context);
		}

		/*
			*  Execute the statement to get the specific information. The
			*  statement is executed by ZParmsExecute.
			*/
		if (context.getException() == null)
		{
			// Runs on this thread and leaves the CallableStatement in the context for the steps
			// below.
			new ZParmsExecute(context).run();
		}

		if (context.getException() == null) {
			CallableStatement statement = (CallableStatement)context.getStatement();
			String iptText = null;
			try {
				// Output parameter 1 holds the whole parameter text, which is parsed in one pass.
				iptText = statement.getString(1);
				parse(iptText);
			} catch (Exception e) {
				// The exception stays in the context. SQLDELI is seeded with a default so that
				// getSQLDELI and getSQLEscape still answer. Entries parsed before the failure
				// remain.
				context.setException(e);
				//put the default one
				put("SQLDELI", new ZParm("DECPSDL","DSNHDECP","SQLDELI","DSNTIPF","5","SQL STRING DELIMITER","DEFAULT"));
			}
		}

		// If not posted to context, then release otherwise caller
		// will need to release the connection.
		if (retry)
		{
			// The cached connection info is cleared after the release, so the next call connects
			// again.
			iSubsystem.freeConnection(conn);
			//
			// Clear connect info that was cached in case of fatal error in
			// execution.
			context.setConnectionInfo(null);
		}
		if (context.getException() != null)
		{
			trace.write(context.getException());
		}
	}

	/**
	 * Each line holds up to seven slash-separated fields: internal field, macro, parameter, panel,
	 * field number, field name and value. Leading spaces and newlines are skipped. The last field
	 * stops one character before the line end, so "a/b/c/d/e/f/gX\n" gives the value "g".
	 */
	private void parse(String iptText)
	{
		int macroStart;
		int macroEnd;
		int ruler;
		int slashPosition;
		int fieldCount = 0;
		int paramLength;

		ruler = 0;
		paramLength = iptText.length();
		while (ruler < paramLength) {
			for (macroStart = ruler; macroStart < paramLength &&
				 (iptText.charAt(macroStart) == '\n'|| iptText.charAt(macroStart) == ' '); macroStart++)
				;
			if (macroStart >= paramLength)
				break;

			for (macroEnd = macroStart; macroEnd < paramLength && !(iptText.charAt(macroEnd) == '\n'); macroEnd++)
				;

			// extract the slash-separated fields of the line
			String[] fields = new String[7];
			for (fieldCount = 0; fieldCount < 6; fieldCount++) {
				slashPosition = iptText.indexOf("/", macroStart);
				if (slashPosition == -1) {
					break;
				} else {
					fields[fieldCount] = iptText.substring(macroStart, slashPosition).trim();
					macroStart = slashPosition + 1;
				}
			}
			fields[fieldCount] = iptText.substring(macroStart, macroEnd-1).trim();

		    ZParm zParm = null;
			// Keyed by parameter name. A repeated name replaces the table entry, but every line is
			// still inserted into both vectors. The field name key shares this key space.
			put(fields[2], zParm = new ZParm(fields[0],fields[1],fields[2],
									  fields[3], fields[4], fields[5], fields[6]));
			// fill in the secondary index
			if(!zParm.getInstall_panel_field_name().equals(""))
				put(zParm.getInstall_panel_field_name(), zParm);
			//fill in the vector for order by panel name
			if(!zParm.getInstall_panel_field_name().equals("")){
				// Insertion sort that keeps OrderbyIPname ordered by panel name, then field name,
				// using case-sensitive compareTo. Each insert scans linearly, and lines with an
				// empty field name are left out.
				Enumeration e = OrderbyIPname.elements();
				ZParm vzParm = zParm;
				int vectorIndex = 0;
				while(e.hasMoreElements()){
					vzParm = (ZParm)e.nextElement();
					if(vzParm.getInstall_panel_name().compareTo(zParm.getInstall_panel_name()) < 0){
						vectorIndex++; 	//save for later insertion
					}else{
						break;
					}
				}
				// Here vzParm is the first entry not below the new panel name. It is the last
				// entry when all are below, or zParm itself when the vector is empty. Entries in
				// the same panel with a smaller field name are then skipped, so equal keys go
				// before existing ones.
				if(vzParm.getInstall_panel_name().equals(zParm.getInstall_panel_name())){
					if(vzParm.getInstall_panel_field_name().compareTo(zParm.getInstall_panel_field_name()) < 0){
						vectorIndex++; 	//save for later insertion
						while(e.hasMoreElements()){
							vzParm = (ZParm)e.nextElement();
							if(vzParm.getInstall_panel_name().equals(zParm.getInstall_panel_name()) &&
								vzParm.getInstall_panel_field_name().compareTo(zParm.getInstall_panel_field_name()) < 0){
								vectorIndex++;
							}else{
								break;
							}
						}
					}
				}
				OrderbyIPname.insertElementAt(zParm,vectorIndex);
			}

			//fill in the vector for order by Macro name
			if(!zParm.getMacro_name().equals("")){
				// Same insertion scheme: ordered by macro name, then parameter name. Lines with an
				// empty macro name are left out.
				Enumeration e = OrderbyMacroname.elements();
				ZParm vzParm = zParm;
				int vectorIndex = 0;
				while(e.hasMoreElements()){
					vzParm = (ZParm)e.nextElement();
					if(vzParm.getMacro_name().compareTo(zParm.getMacro_name()) < 0){
						vectorIndex++; 	//save for later insertion
					}else{
						break;
					}
				}
				if(vzParm.getMacro_name().equals(zParm.getMacro_name())){
					if(vzParm.getParameter_name().compareTo(zParm.getParameter_name()) < 0){
						vectorIndex++; 	//save for later insertion
						while(e.hasMoreElements()){
							vzParm = (ZParm)e.nextElement();
							if(vzParm.getMacro_name().equals(zParm.getMacro_name()) &&
								vzParm.getParameter_name().compareTo(zParm.getParameter_name()) < 0){
								vectorIndex++;
							}else{
								break;
							}
						}
					}
				}
				OrderbyMacroname.insertElementAt(zParm,vectorIndex);
			}

			// ruler stops on the newline, which the next pass skips as leading whitespace.
			ruler = macroEnd;
		}
	}
}
