/*
 * Launches the external Visual Explain program for a selected navigator object. actionPerformed
 * picks a branch by the object's type (Subsystem, Package, Plan or DBRM) and builds a command line
 * of alias, owner, user id, password and object names, with an option letter chosen from
 * functionID. The command runs through Runtime.exec, the calling thread waits for it to end, and
 * its exit code selects an error message. A plan with ten or more DBRMs is instead sent as one
 * slash-separated string to the native launchVisualExplain. close runs the same program with
 * option x.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.ErrorHandler;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

public class Explain extends NavAction implements D391StringPoolValues {

	/**
	 * These are the exit codes the program may return, and codes 1 to 5 each map to a message in
	 * actionPerformed; NO_ERROR is also compared with the native call's result.
	 */
	int NO_ERROR = 0;
	final int ERROR_WINDOWS = 1;
	final int ERROR_STARTING_VISUAL_EXPLAIN = 2;
	final int ERROR_DDE_INITIATE = 3;
	final int ERROR_DDE_POKE = 4;
	final int ERROR_TIMEOUT_WAITING_FOR_ACK = 5;

	/**
	 * These function ids are passed to the two-argument constructor, but actionPerformed only
	 * tests DB2VE_DYNAMICEXPLAIN and DB2VE_STATEMENTCOST.
	 */
	public static final int DB2VE_FILTERCRITERIA = 0;
	public static final int DB2VE_PACKAGEPLAN = 1;
	public static final int DB2VE_STATEMENTCOST = 2;
	public static final int DB2VE_DYNAMICEXPLAIN = 3;
	public static final int DB2VE_GRAPH = 4;
	public static final int DB2VE_GRAPHBOUND = 5;
	public static final int DB2VE_CLOSE = 6;

	int functionID;
	JFrame parentFrame;

	public native int launchVisualExplain(String Command);

	static {

		// Runs once when the class is initialized; if the library can't be found, the class fails
		// to load with UnsatisfiedLinkError.
		System.loadLibrary("cc390ve");
	}

	/**
	 * Leaves functionID at 0, so actionPerformed uses each branch's default option letter.
	 */
	Explain(String newText) {

		super(newText);
	}

	Explain(int id, String newText){

		super(newText);
		functionID=id;
	}

	public void actionPerformed(
		java.awt.event.ActionEvent ae,
		NavObject parentNO,
		NavObject serverNO[]
		)
	{
		CommonTrace ct = new NavTrace(this, "actionPerformed");

		String p = "";
		String c = "", s = "";
		Vector args = new Vector();

		parentFrame = getFrame();

		if (parentNO instanceof Subsystem) {

			// Uses option c by default and e for dynamic explain. The alias appears twice around a
			// slash placeholder, giving eight arguments.
			String explainOption = "c";

			//	function id is DB2VE_DYNAMICEXPLAIN
			if (functionID == DB2VE_DYNAMICEXPLAIN)	//	dynamic explain
				explainOption="e";

			args.addElement("cc390ve.exe");
			args.addElement("$$");
			args.addElement(explainOption);
			args.addElement(String.valueOf((((Subsystem) parentNO).getConnectionPoolManager()).getAlias()));
			args.addElement("/");
			args.addElement(String.valueOf((((Subsystem) parentNO).getConnectionPoolManager()).getAlias()));
			args.addElement(String.valueOf((((Subsystem) parentNO).getConnectionPoolManager()).getUserInfo().userid));
			args.addElement(String.valueOf((((Subsystem) parentNO).getConnectionPoolManager()).getUserInfo().password));
		}
		else if (parentNO instanceof Package) {

			//	function id is DB2VE_STATEMENTCOST
			String explainOption = "p";
			// Uses option p by default and s for statement cost, as the plan and DBRM branches do.
			if (functionID == DB2VE_STATEMENTCOST)	// statement cost
				explainOption ="s";

			String svstr = ((Package) parentNO).getVersion();

			// A missing version (null, empty or all blanks) is sent as a slash placeholder so that
			// later arguments keep their positions.
			if (svstr == null || "".equals(svstr) || "                                                                ".equals(svstr))
				svstr = "/";

			// Builds fifteen arguments: the header fields, a count of 1, then creator, name, a
			// slash placeholder, collection id and version.
			args.addElement("cc390ve.exe");
			args.addElement("$$");
			args.addElement(explainOption);
			args.addElement(String.valueOf((((Package) parentNO).getSubsystem()).getConnectionPoolManager().getAlias()));
			args.addElement(String.valueOf(((Package) parentNO).getCreator()));
			args.addElement(String.valueOf((((Package) parentNO).getSubsystem()).getConnectionPoolManager().getAlias()));
			args.addElement(String.valueOf((((Package) parentNO).getSubsystem()).getConnectionPoolManager().getUserInfo().userid));
			args.addElement(String.valueOf((((Package) parentNO).getSubsystem()).getConnectionPoolManager().getUserInfo().password));
			args.addElement("1");
			args.addElement(String.valueOf(((Package) parentNO).getCreator()));
			args.addElement(String.valueOf(((Package) parentNO).getName()));
			args.addElement("/");
			args.addElement(String.valueOf(((Package) parentNO).getCollId()));
			args.addElement(svstr);
		}
		else if (parentNO instanceof Plan) {

			String explainOption = "p";
			if (functionID == DB2VE_STATEMENTCOST)	//	statement cost
				explainOption="s";

			Subsystem subsystem = ((Plan) parentNO).getSubsystem();

			// The connection must be taken before the DBRM query runs; if that fails, the
			// exception is traced and nothing is launched.
			Context context = new Context();
			Connection connection = subsystem.getConnection(context);
			if (context.getException() != null) {
				ct.write(context.getException());
				return;
			}

			Vector childVector = new Vector();
			// This DBRM, built with an empty name, only builds the list SQL for this plan using
			// the subsystem's SQL delimiter; getChildren then fills childVector with the plan's
			// DBRMs.
			DBRM dbrm = new DBRM(subsystem, "");

			context.setSQL(
				dbrm.buildListSQL(
					subsystem.getZParms(context).getSQLDELI(),
					parentNO,
					null
				)
			);
			dbrm.getChildren(context, childVector);

			// The connection is freed on both the error path and the normal path, before any
			// launch.
			if (context.getException() != null) {
				ct.write(context.getException());
				subsystem.freeConnection(connection);
				return;
			}

			subsystem.freeConnection(connection);

			// With ten or more DBRMs the list is packed into one slash-separated string for the
			// native call rather than separate process arguments. E.g. 12 DBRMs give the header
			// with count 12, then twelve groups of planCreator/name/planName, each followed by two
			// empty fields.
			if (childVector.size() >= 10) {

				p = new StringBuffer("$$/").
					append(explainOption).append("/").
					append(subsystem.getConnectionPoolManager().getAlias()).append("/").
					append(((Plan) parentNO).getCreator()).append("/").
					append(subsystem.getConnectionPoolManager().getAlias()).append("/").
					append(subsystem.getConnectionPoolManager().getUserInfo().userid).append("/").
					append(subsystem.getConnectionPoolManager().getUserInfo().password).append("/").
					append(childVector.size()).append("/").toString();

				for (int k = 0; k < childVector.size(); k++) {

					dbrm = (DBRM) childVector.elementAt(k);
					p = new StringBuffer(p).
						append(dbrm.planCreator).append("/").
						append(dbrm.getName()).append("/").
						append(dbrm.getPlanName()).append("/").
						append("/").
						append("/").toString();
				}

				// Any nonzero native result shows the general message; the exit-code messages
				// further down do not apply to this path.
				if (launchVisualExplain(p) != NO_ERROR) {
					ErrorHandler.handleMsgs(parentFrame, D391StringPool.get(859));
				}
				return;
			}
			else {
				// Below ten DBRMs there are nine header arguments including the count, then five
				// per DBRM; e.g. 3 DBRMs give 24 arguments.
				args.addElement("cc390ve.exe");
				args.addElement("$$");
				args.addElement(explainOption);
				args.addElement(String.valueOf(subsystem.getConnectionPoolManager().getAlias()));
				args.addElement(String.valueOf(((Plan) parentNO).getCreator()));
				args.addElement(String.valueOf(subsystem.getConnectionPoolManager().getAlias()));
				args.addElement(String.valueOf(subsystem.getConnectionPoolManager().getUserInfo().userid));
				args.addElement(String.valueOf(subsystem.getConnectionPoolManager().getUserInfo().password));
				args.addElement(String.valueOf(childVector.size()));

				for (int k = 0; k < childVector.size(); k++) {

					dbrm = (DBRM) childVector.elementAt(k);
					args.addElement(String.valueOf(dbrm.planCreator));
					args.addElement(String.valueOf(dbrm.getName()));
					args.addElement(String.valueOf(dbrm.getPlanName()));
					args.addElement("/");
					args.addElement("/");
				}
			}
		}

		else if (parentNO instanceof DBRM) {

			String explainOption = "p";
			if (functionID == DB2VE_STATEMENTCOST)	//	statement cost
				explainOption = "s";

			// Same fifteen-argument shape as the package branch with a count of 1, but it ends
			// with the plan name and two slash placeholders.
			args.addElement("cc390ve.exe");
			args.addElement("$$");
			args.addElement(explainOption);
			args.addElement(String.valueOf((((DBRM) parentNO).getSubsystem()).getConnectionPoolManager().getAlias()));
			args.addElement(String.valueOf(((DBRM) parentNO).planCreator));
			args.addElement(String.valueOf((((DBRM) parentNO).getSubsystem()).getConnectionPoolManager().getAlias()));
			args.addElement(String.valueOf((((DBRM) parentNO).getSubsystem()).getConnectionPoolManager().getUserInfo().userid));
			args.addElement(String.valueOf((((DBRM) parentNO).getSubsystem()).getConnectionPoolManager().getUserInfo().password));
			args.addElement("1");
			args.addElement(String.valueOf(((DBRM) parentNO).planCreator));
			args.addElement(String.valueOf(((DBRM) parentNO).getName()));
			args.addElement(String.valueOf(((DBRM) parentNO).getPlanName()));
			args.addElement("/");
			args.addElement("/");
		}

		// If parentNO matched no branch, args is empty and exec throws, which ends in the general
		// message in the catch below.
		try {

			Runtime r = Runtime.getRuntime(); 
			Process p1; 

			// Execute the VE executable (exe)

			p1 = r.exec((String[]) args.toArray(new String[args.size()])); 

			// Wait for exit and return code is passed along with exit

			p1.waitFor();	
			int rc = p1.exitValue();
	
			// Exit codes 1 to 5 each show their own message; 0 and any other code return quietly.
			switch(rc) {

			case ERROR_WINDOWS:

				ErrorHandler.handleMsgs(parentFrame, D391StringPool.get(860));
				return;
			case ERROR_STARTING_VISUAL_EXPLAIN:

				ErrorHandler.handleMsgs(parentFrame, D391StringPool.get(861));
				return;
			case ERROR_DDE_INITIATE:

				ErrorHandler.handleMsgs(parentFrame, D391StringPool.get(862));
				return;
			case ERROR_DDE_POKE:

				ErrorHandler.handleMsgs(parentFrame, D391StringPool.get(863));
				return;
			case ERROR_TIMEOUT_WAITING_FOR_ACK:

				ErrorHandler.handleMsgs(parentFrame, D391StringPool.get(864));
				return;
			default:

				break;
			}
		}
		catch (Exception e) {

			// Any failure to start the process or to wait for it shows the general launch message.
			ErrorHandler.handleMsgs(parentFrame, D391StringPool.get(859));
			return;
		}
	}

	/**
	 * Runs the program with option x through exec(String), which splits the command on whitespace.
	 * The exit code is read but changes nothing, and exceptions are ignored.
	 */
	public static void close() {

		String s = "", c = "";
		c = new StringBuffer("cc390ve.exe $$ x").toString();

		try {

			Runtime r = Runtime.getRuntime(); 
			Process p1; 

			// Execute the VE executable (exe)

			p1 = r.exec(c); 

			// Wait for exit and return code is passed along with exit

			p1.waitFor();	
			int rc = p1.exitValue();
	
			switch(rc) {
			case 1:
			break;
			}
		} catch (Exception e) {

		}
	}
}
