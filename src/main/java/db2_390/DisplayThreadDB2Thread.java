package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import navigator.NavTrace;

public class DisplayThreadDB2Thread {
	protected static final String strPostponed = D390StringPool.get(1264);
	protected static final String strInactive = D390StringPool.get(1265);
	protected static final String strIndoubt = D390StringPool.get(1266);
	protected static final String strActive = D390StringPool.get(1267);

	static final String KEY_Type = "Type";
	static final String TypeActive = "ACTIVE";
	static final String TypeInactive = "INACTIVE";
	static final String TypeIndoubt = "INDOUBT";
	static final String TypePostponed = "POSTPONED";    
	
	// wildcard type used to list active and indoubt threads with one command
	static final String TypeActiveIndoubt = "*";

	static final String KEY_Name = "Name";
	static final String NameAll = "*";
	
	static final String KEY_Token = "Token";
	
	static final String KEY_Dump = "Dump";
	static final String Dump = "DUMP";
	
	static final String KEY_Luwid = "Lwuid";

	static final String KEY_Commit = "Dump";
	static final String SQL_Commit = "COMMIT";
	static final String SQL_Abort = "ABORT";

	static final int ACTIVE_STATE = 1;
	static final int INDOUBT_STATE = 3;
	static final int INACTIVE_STATE = 2;
	static final int POSTPONED_STATE = 4;

	protected String name;
	protected String status;
	protected String active;
	protected String requests;
	protected String coorId;
	protected String authId;
	protected String plan;
	protected String asid;
	protected String token;
	protected String coordinator;
	protected String reset;
	protected String urid;
	protected String luwidToken;
	protected String location;
	protected int state;
	protected Subsystem subsystem;
	protected Vector vDetails;

	DisplayThreadDB2Thread(Subsystem parent, int state) {
		subsystem = parent;
		this.state = state;
	}

	DisplayThreadDB2Thread(Subsystem parent) {
		subsystem = parent;
		state = INACTIVE_STATE;
	}

	/* fetch the threads of the subsystem, putting active and inactive threads
	* into one list and indoubt and postponed threads into the other.
	*/
	public Context getChildren(Context context, Vector active, Vector indoubt, DisplayThreadParams params) {
		CommonTrace traceRoot = new NavTrace(this, "getChildren");

		Vector vThreads = new Vector();

		String SQLCommands[] = new String[3];
		int iStatements = 0;
		String name;

		if (params.bAllNames)
			name = DisplayThreadDB2Thread.NameAll;
		else
			name = params.name;

		/*
		* When active and indoubt threads are both wanted, a single TYPE(*) command is used
		* on DB2 V5 subsystems or when postponed threads are wanted too; otherwise each
		* wanted type gets its own command. Inactive threads are always listed separately.
		*/
		if ((params.state & DisplayThreadParams.WANT_ACTIVE) > 0
			|| (params.state & DisplayThreadParams.WANT_POSTPONED) > 0
			|| (params.state & DisplayThreadParams.WANT_INDOUBT) > 0){
		
			boolean bDB2Version5 = false;
			
			//determine the DB2 version
			if(subsystem.getDB2Version() == Subsystem.DB2VERSION_5)
				bDB2Version5=true;

			Hashtable parameters = new Hashtable();
			parameters.put(KEY_Name, name);

			if ((params.state & DisplayThreadParams.WANT_ACTIVE) > 0
				&& (params.state & DisplayThreadParams.WANT_INDOUBT) > 0 &&
				(bDB2Version5 == true || (params.state & DisplayThreadParams.WANT_POSTPONED) > 0)) {
					parameters.put(KEY_Type, TypeActiveIndoubt);
					SQLCommands[iStatements++] = buildListSQL(parameters);
	 
			} else {
				if ((params.state & DisplayThreadParams.WANT_ACTIVE) > 0) {
					parameters.put(KEY_Type, TypeActive);
					SQLCommands[iStatements++] = buildListSQL(parameters);
				}
				if ((params.state & DisplayThreadParams.WANT_INDOUBT) > 0) {
					parameters.put(KEY_Type, TypeIndoubt);
					SQLCommands[iStatements++] = buildListSQL(parameters);
				}
				if ((params.state & DisplayThreadParams.WANT_POSTPONED) > 0) {
					parameters.put(KEY_Type, TypePostponed);
					SQLCommands[iStatements++] = buildListSQL(parameters);
				}
			}
		}
		if ((params.state & DisplayThreadParams.WANT_INACTIVE) > 0) {
			Hashtable Parameters = new Hashtable();

			Parameters.put(KEY_Type, TypeInactive);
			Parameters.put(KEY_Name, name);
			SQLCommands[iStatements++] = buildListSQL(Parameters);
		}
		String SQL[];
		SQL = new String[iStatements];
		int i;
		for (i = 0; i < iStatements; i++)
			SQL[i] = SQLCommands[i];

		Connection connection = subsystem.getConnection(context);

		if (context.getException() != null) {
			traceRoot.write(context.getException());
			return context;
		}

		context.setSQL(SQL);
		CommandExecute cm = new CommandExecute(context, "THD");
		cm.run();

		/* get the messageText */

		Vector MessageText = context.getMessageText();

		if (context.getException() == null) {
			/* Create an Object of type Result Set */

			ResultSet results = context.getResultSet();

			try {
				while (results.next()) {
					/* construct a database object from the rows that we fetched */
					DisplayThreadDB2Thread temp = new DisplayThreadDB2Thread(subsystem);
					temp.state = results.getInt(2);
					temp.name = results.getString(3);
					temp.status = results.getString(4);
					temp.active = results.getString(5);
					temp.requests = results.getString(6);
					temp.coorId = results.getString(7);
					temp.authId = results.getString(8);
					temp.plan = results.getString(9);
					temp.asid = results.getString(10);
					temp.token = results.getString(11);
					temp.coordinator = results.getString(12);
					temp.reset = results.getString(13);
					temp.urid = results.getString(14);
					temp.luwidToken = results.getString(15);
					temp.location = results.getString(16);
					temp.vDetails = new Vector(1);
					/* replace the strange character that comes back from the subsystem with a new line*/
					temp.vDetails.addElement(results.getString(17).replace('\u0000', '\n'));
					switch (temp.state) {

						case ACTIVE_STATE :
						case INACTIVE_STATE :
							active.addElement(temp);
							break;

						case POSTPONED_STATE :
						case INDOUBT_STATE :
							indoubt.addElement(temp);
							break;
					}
				}
				/* close the open query */
				results.close();

				context.getStatement().close();

				context.setStatement(null);
				context.setResultSet(null);

			} catch (Exception e) {
				traceRoot.write(new StringBuffer("Exception when running sql ").append(e).toString());
				context.setException(e);
				try {
					if (context.getStatement() != null) {
						if (results != null) {
							results.close();
						}
						context.getStatement().close();
					}
					context.setStatement(null);
					context.setResultSet(null);
				} catch (SQLException ex) {
					traceRoot.write(new StringBuffer("SQLException=").append(ex.getErrorCode()).toString());
				}
			}
		}
		traceRoot.x(context.toString());
		subsystem.freeConnection(connection);
		return context;
	}
	
	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}

	public String getActive() {
		return active;
	}

	public String getRequests() {
		return requests;
	}
	
	public String getCoorId() {
		return coorId;
	}

	public String getAuthId() {
		return authId;
	}

	public String getPlan() {
		return plan;
	}

	public String getASID() {
		return asid;
	}

	public String getToken() {
		return token;
	}

	public String getCoordinator() {
		return coordinator;
	}

	public String getReset() {
		return reset;
	}

	public String getURID() {
		return urid;
	}

	public String getLuwidToken() {
		return luwidToken;
	}
	public String getLocation() {
		return location;
	}
	public int getStateAsInt() {
		return state;
	}
	public String getState() {
		 String s = "";
		switch (state) {
			case ACTIVE_STATE :
				s = strActive;
				break;
			case INACTIVE_STATE :
				s = strInactive;
				break;
			case INDOUBT_STATE :
				s = strIndoubt;
				break;
	 	    case POSTPONED_STATE :
				s = strPostponed;
				break;
		}
		return s;
	}
	public Vector getDetails() {
		return vDetails;
	}
	protected void setDetails(Vector details) {
		vDetails = details;
	}
	public boolean isCancelable() {
		if (state == ACTIVE_STATE || state == INACTIVE_STATE)
			return true;
		return false;
	}
	public boolean isResetable() {
		if (luwidToken != null && state == INDOUBT_STATE)
			return true;
		return false;
	}
	public boolean isRecoverable() {
		if (luwidToken != null && state == INDOUBT_STATE)
			return true;
		return false;
	}
	
	public boolean isRecoverablePostponed() {			
		if (state == POSTPONED_STATE)
		return true;
	return false;
}
	
	public void cancel(Context context, boolean dump) {
		CommonTrace traceRoot = new NavTrace(this, "cancel");
		Hashtable Parameters = new Hashtable();
		Parameters.put(KEY_Token, token);

		if (dump)
			Parameters.put(KEY_Dump, Dump);

		context.setSQL(buildCancelSQL(Parameters));

		subsystem.executeDB2Command(context, "NO");
		traceRoot.x();
	}

	public void recover(Context context, boolean commit) {
		CommonTrace traceRoot = new NavTrace(this, "recover");
		Hashtable Parameters = new Hashtable();
		Parameters.put(KEY_Luwid, luwidToken);

		if (commit)
			Parameters.put(KEY_Commit, SQL_Commit);
		else
			Parameters.put(KEY_Commit, SQL_Abort);

		context.setSQL(buildRecoverSQL(Parameters));

		subsystem.executeDB2Command(context, "NO");
		traceRoot.x();
	}
	
	public void recoverPostponed(Context context) {
		CommonTrace traceRoot = new NavTrace(this, "recoverPostponed");
		
		context.setSQL(buildRecoverPostponedSQL());

		subsystem.executeDB2Command(context, "NO");
		traceRoot.x();
	}

	public void reset(Context context) {
		CommonTrace traceRoot = new NavTrace(this, "reset");
		Hashtable Parameters = new Hashtable();
		Parameters.put(KEY_Luwid, luwidToken);

		context.setSQL(buildResetSQL(Parameters));

		subsystem.executeDB2Command(context, "NO");
		traceRoot.x();
	}

	/*
	* Helpers that build the DB2 commands.
	*/

	protected String buildListSQL(Hashtable parameters) {
		return "-DISPLAY THREAD ("
			+ (String) parameters.get(KEY_Name)
			+ ") TYPE("
			+ (String) parameters.get(KEY_Type)
			+ ") DETAIL";
	}

	protected String buildCancelSQL(Hashtable parameters) {
		String Command = "-CANCEL THREAD (" + (String) parameters.get(KEY_Token) + ") ";

		if (parameters.containsKey(KEY_Dump))
			Command += parameters.get(KEY_Dump);

		return Command;
	}

	protected String buildRecoverSQL(Hashtable parameters) {

		return "-RECOVER INDOUBT ACTION(" + (String) parameters.get(KEY_Commit) + " ) LUWID(" + (String) parameters.get(KEY_Luwid)  + " ) ";
	}
	
	protected String buildRecoverPostponedSQL() {			
		
		return "-RECOVER POSTPONED ";
	}

	protected String buildResetSQL(Hashtable parameters) {
		
		return "-RESET INDOUBT LUWID(" + (String) parameters.get(KEY_Luwid)  + " ) ";
	}

}
