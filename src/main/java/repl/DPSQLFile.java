/*
 * Collects SQL statements into groups keyed by server name, taken either from saveSQLStmt calls or
 * from parsing a script, then runs each group on its own DPConnection and commits or rolls back
 * all the connections together. Parsing splits the text into lines and drops "--" remarks. It
 * joins lines until one ends with a semicolon, and treats a CONNECT statement as a switch of the
 * current group through setCurrentServerInfo. readRunSQLStmts starts a load through a File object;
 * update receives the File callback, parses the text and calls runRequest, which reports the
 * outcome to the ResultProcessor caller or through dialogs on the parent frame.
 * writeSQLStmtsToFile rebuilds a script with one CONNECT line per group and saves it through the
 * File created by openFile; the groups, current group and pending statement text are state that
 * all these calls share.
 */
package repl;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.MessageDialog;

import calbefen.DB2System;
import calbefen.File;

import java.sql.SQLException;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavTrace;

/**
 * This class runs the SQL statements in a file located either on the local
 * system or on a DB2 server.
 * Objects of this class use a DPStatementGroup object.
 */
public class DPSQLFile implements Runnable, Observer
{
	// File name prefix of the control table script; no completion message is shown for it
	private final String CTRL_TABLE_SCRIPT = "dpcntl.";
	
	/**
	 * Holds the statement being assembled across lines; text keeps accumulating until a line ends
	 * with a semicolon, and is then reset to "".
	 */
	private 		 String 		   iCurrentStmt;
	private 		 String 		   iFileName;
	/**
	 * Group that newly parsed or saved statements are added to; each CONNECT statement selects or
	 * creates a different one.
	 */
	private 		 DPStatementGroup	   iCurrentStmtGrp;
	/**
	 * Groups in creation order, which is the order runRequest executes them; null means nothing
	 * has been read or saved yet.
	 */
	private			 Vector 		   iStmtGroups;
	private			 File			   iServerFile;
	/**
	 * These three start empty and are only overwritten by non-empty values, so a later CONNECT
	 * without USER or USING keeps the previous userid and password.
	 */
	private			 String 		   iCurrentServer = "";
	private			 String 		   iCurrentUserid = "";
	private			 String 		   iCurrentPassword = "";
	private			 ResultProcessor   iCaller;
	private			 String 		   idbAlias;
	private			 File			   iSQLFile;
	/**
	 * The caller is cast to CommonDialog in the ResultProcessor constructors, so a caller that is
	 * not also a CommonDialog makes construction throw ClassCastException.
	 */
	private			 CommonDialog	   iWi;
	/**
	 * Set only by the JFrame constructor; runRequest shows its file-name and completion dialogs
	 * only when this is non-null.
	 */
	private			 JFrame 		   parent;
	private 		 JFrame 		   iFrame;
	/**
	 * Mirrors the final rc of the last runRequest, and gates the completion dialog.
	 */
	private 		 boolean		   iRunSavedSQLFile = false;
	private 		 boolean		   iErrorOccurred = false;
	private 		 boolean		   iRunInAThread = true;
	protected 		 Exception 		   lastException;
	protected		 Vector 		   messages;
	/**
	 * Copied into each DPStatementGroup when it is created, so changing it later does not affect
	 * groups that already exist.
	 */
	private 		 boolean 		   catchAllSQLExceptions = false;

	/**
	 * Releases the references held by this object.
	 */
	public void finalize()
	{
		iCurrentStmt = null;
		iFileName = null;
		iCurrentStmtGrp = null;
		iStmtGroups = null;
		iServerFile = null;
		iCurrentServer = null;
		iCurrentUserid = null;
		iCurrentPassword = null;
		iCaller = null;
		idbAlias = null;
		iSQLFile = null;
		iWi = null;
		parent = null;
		iFrame = null;
		lastException = null;
		messages = null;

		try
		{
			super.finalize();
		}
		catch(Throwable except)
		{
		}
	}

	/**
	 * Creates a new object for the given database alias.
	 *
	 * @param  - Result Processor object
	 * @param  - idb alias
	 */
	public DPSQLFile(ResultProcessor caller, String iDBAlias)
	{
		iCaller = caller;
		idbAlias = iDBAlias;
		iWi = (CommonDialog)caller;
		iFrame = iWi.getParentFrame();
	}

	/**
	 * @Creates a new object.
	 *
	 * @param  - Result Processor object
	 * @param  - File name
	 * @param  - idb alias
	 */
	public DPSQLFile(ResultProcessor caller, String fileName, String iDBAlias)
	{
		iFileName = fileName;
		iCaller = caller;
		idbAlias = iDBAlias;
		iWi = (CommonDialog)caller;
		iFrame = iWi.getParentFrame();
	}

	/**
	 * @Creates a new object.
	 *
	 * @param  - Parent
	 * @param  - File name
	 * @param  - idb alias
	 */
	public DPSQLFile(JFrame parent, String fileName, String iDBAlias)
	{
		iFileName = fileName;
		iCaller = null;
		idbAlias = iDBAlias;
		// No CommonDialog is kept here, and iCaller stays null, so results are reported through
		// dialogs on this frame instead of processResult.
		this.parent = parent;
		iFrame = parent;
	}

	/**
	 * Sets whether the methods in this class are run in a new thread
	 * or by the current thread.
	 *
	 * @param  - a boolean to indicate whether the methods in this class
	 * are run in a new thread or by the current thread.
	 */
	public void setRunInAThread(boolean isRunInAThread)
	{
		iRunInAThread = isRunInAThread;
	}

	/**
	 * This method is used to set the flag for error occurred
	 */
	public void setErrorOccurred(boolean isErrorOccurred)
	{
		iErrorOccurred = isErrorOccurred;
	}

	/**
	 * This method returns the flag indicating error has occurred
	 */
	public boolean getErrorOccurred()
	{
		return iErrorOccurred;
	}


	/**
	 * This is an inherited method which begins the thread for SQL statement execution.
	 */
	public void run()
	{
		try
		{
			// When run directly rather than as a thread body, this returns normally; otherwise the
			// current thread is stopped after the request, and also after any exception.
			runRequest();
			if(!iRunInAThread)
			{
				return;
			}
			Thread.currentThread().stop();
		}
		catch(Exception except)
		{
			try
			{
				Thread.currentThread().stop();
			}
			catch(Exception ex)
			{
			}
		}
	}

	/**
	 * Executes the request that is on the current stack of requests
	 * for the object.
	 */
	public void runRequest()
	{
		CommonTrace trace = new NavTrace(this, "run()");
		// Starts true and is set false when a group fails or a commit or rollback throws.
		boolean rc = true;
		String[] msgs;
		Boolean result = new Boolean(true);
		DPConnection dpConnect = null;
		setErrorOccurred(false);

		// A null list means no statements were read, so the else branch reports the file name
		// instead.
		if(iStmtGroups != null)
		{
			int k = 0;
			while(k < iStmtGroups.size())
			{
				DPStatementGroup sg = (DPStatementGroup)iStmtGroups.elementAt(k);

				// A group whose server name is empty runs against the database alias given to the
				// constructor.
				if(sg.getServer().length() > 0)
				{
					dpConnect = DPConnection.allocateConnection(sg.getServer());
				}
				else
				{
					dpConnect = DPConnection.allocateConnection(idbAlias);
				}

				// The connection must be attached before executeStmts so the group's statements
				// run on it.
				sg.setConnection(dpConnect);
				if (!sg.executeStmts())
				{
					// Failure messages are shown only for real connections; for a dummy connection
					// the failure is only traced.
					if(!dpConnect.aDummyConnection())
					{
						msgs = sg.getMessages();
						MessageDialog msgDlg = new MessageDialog(iFrame, msgs, MessageDialog.MSG_CANCEL, null, true);
					}
					rc = false;
					trace.write("sg.executeStmt failed " + sg.getMessages());
					setErrorOccurred(true);
					// stop after the first failing group
					k = iStmtGroups.size();
				}
				// After a failure k was set to the size, so this increment ends the loop; e.g.
				// with 3 groups failing at k=1, k becomes 3 then 4.
				k = k + 1;
			}

			// The decision below covers every connection in DPConnection's list at once, not only
			// the one used by the last group.
			Vector conns = DPConnection.getConnsList();

			if(conns != null)
			{

				// Stays true only when no connection reports an error; one flagged connection
				// makes every connection roll back.
				boolean checkErr = true;

				for(int i=0; i<conns.size(); i++)
				{
					if(((DPConnection)conns.elementAt(i)).getErrorOccurred())
					{
						checkErr = false;
						break;
					}
				}

				try
				{
					if(checkErr)
					{

						// rc is reset to true here, so the final result follows the connections'
						// error flags rather than a group's executeStmts result.
						rc = true;

						for(int i=0; i<conns.size(); i++)
						{
							dpConnect = (DPConnection)conns.elementAt(i);
							// Each connection is committed and then freed; a SQLException from any
							// commit leaves the loop and is recorded in the catch below.
							dpConnect.getConnect().commit();
							dpConnect.freeConnect();
						}
					}
					else
					{
						rc = false;

						for(int i=0; i<conns.size(); i++)
						{
							dpConnect = (DPConnection)conns.elementAt(i);

							// Dummy connections are skipped when rolling back, while the commit
							// branch commits every connection in the list.
							if(!dpConnect.aDummyConnection())
							{
								dpConnect.getConnect().rollback();
								dpConnect.freeConnect();
							}
						}
					}
				}
				catch (SQLException se)
				{
					rc = false;
					// The exception and its message are kept in lastException and messages for
					// callers to inspect.
					lastException = se;
					messages = new Vector(1);
					messages.addElement(se.getMessage());
					trace.write("SQLException " + se.getMessage());
				}
			}

			if(rc)
			{
				iRunSavedSQLFile = true;
			}
			else
			{
				iRunSavedSQLFile = false;
			}
		}
		else
		{
			iRunSavedSQLFile = false;
			String[] msg = new String[1];
			msg[0] = iFileName;

			MessageDialog msgDlg = new MessageDialog( parent, "DBA6110", msg, MessageDialog.MSG_OK, null, parent, true);
		}

		result = new Boolean(true);
		// The caller receives this object as the source and Boolean.FALSE or Boolean.TRUE as the
		// result.
		if(iCaller == null)
		{
		}
		else
		{
			if (rc != true)
			{
				iCaller.processResult(this, Boolean.FALSE);
			}
			else
			{
				iCaller.processResult(this, Boolean.TRUE);
			}
		}

		if(parent == null)
		{
		}
		else
		{
		 	if (rc == true && iRunSavedSQLFile == true)
			{
				// The completion dialog is skipped for a name of at least 10 characters that
				// starts with "dpcntl." in any case; e.g. "DPCNTL.DB2" (10 characters) shows no
				// dialog, while "dpcntl.x" (8 characters) still shows it.
				if(iFileName.length() < 10 || (!iFileName.substring(0,7).equalsIgnoreCase(CTRL_TABLE_SCRIPT)))

				{
					MessageDialog msgDlg = new MessageDialog( parent, "DBA6016", null, MessageDialog.MSG_OK, null, parent, true);
				}
			}
		}
		trace.x();
	}

	/**
	 * Set the iCurrentServer, iCurrentUserid, iCurrentPassword and
	 *  set the current DPStatementGroup if appropriate.
	 *
	 * @param  - Server name
	 * @param  - Userid
	 * @param  - Password
	 */
	public void setCurrentServerInfo(String iserver, String iuserid, String ipswd)
	{
		// Arguments must be non-null because length() is called on each; empty strings leave the
		// stored value unchanged.
		if(iserver.length() > 0)
		{
			iCurrentServer = iserver;
		}
		if(iuserid.length() > 0)
		{
			iCurrentUserid = iuserid;
		}
		if(ipswd.length() > 0)
		{
			iCurrentPassword = ipswd;
		}

		// Picks the group whose server matches after trimming and upper-casing, so "sample" and "
		// SAMPLE " match; if several match, the last one wins.
		if(iStmtGroups != null)
		{
			iCurrentStmtGrp = null;
			for (int x=0; x < iStmtGroups.size(); x++)
			{
				DPStatementGroup sg = (DPStatementGroup)iStmtGroups.elementAt(x);
				if(iCurrentServer.trim().toUpperCase().equals(sg.getServer().trim().toUpperCase()))
				{
					iCurrentStmtGrp = sg;
				}
			}
		}
		else
		{
			// The first call creates the list with a single group for the current server.
			iCurrentStmtGrp = new DPStatementGroup(iCurrentServer, iCurrentUserid, iCurrentPassword);
			iCurrentStmtGrp.setCatchAllSQLExceptions(catchAllSQLExceptions);
			iStmtGroups  = new Vector();
			iStmtGroups.addElement(iCurrentStmtGrp);
		}

		// Only when no group matches is a new one appended, so switching back to an earlier server
		// reuses that server's group.
		if(iCurrentStmtGrp == null)
		{
			iCurrentStmtGrp = new DPStatementGroup(iCurrentServer, iCurrentUserid, iCurrentPassword);
			iCurrentStmtGrp.setCatchAllSQLExceptions(catchAllSQLExceptions);
			iStmtGroups.addElement(iCurrentStmtGrp);
		}
	}

	/**
	 * Saves a SQL Statement to the statement group.
	 *
	 * @param  - SQL statement
	 */
	public void saveSQLStmt(String stmt)
	{
		iCurrentStmt = stmt;

		// Statements saved before any server is set go into a group made with the no-argument
		// constructor.
		if(iCurrentStmtGrp == null)
		{
			iCurrentStmtGrp = new DPStatementGroup();
			iCurrentStmtGrp.setCatchAllSQLExceptions(catchAllSQLExceptions);

			if(iStmtGroups == null)
			{
				iStmtGroups  = new Vector();
			}
			iStmtGroups.addElement(iCurrentStmtGrp);
		}

		iCurrentStmtGrp.addStmt(iCurrentStmt);
	}

	/**
	 * Opens a File on server to write to.
	 *
	 * @param  - DB2System object
	 */
	public void openFile(DB2System system)
	{
		iServerFile = new File(null, system);
	}
	/**
	 * Write the values of the current SQL statements maintained in a collection
	 *  to a file.
	 */
	public void writeSQLStmtsToFile()
	{

		String fileTxt = "";

		// Nothing is written unless openFile was called and statements exist, but the caller below
		// is still notified.
		if((iServerFile != null) && (iStmtGroups != null))
		{
			for(int k=0; k<iStmtGroups.size(); k++)
			{
				String connectCmd = "CONNECT TO ";
				DPStatementGroup sg = (DPStatementGroup)iStmtGroups.elementAt(k);
				connectCmd = connectCmd + sg.getServer();

				// USER and USING are added only when both userid and password are non-empty; e.g.
				// server SAMPLE, userid u and password p give "CONNECT TO SAMPLE USER u USING p;".
				if(sg.getUserid().length() > 0 && sg.getPassword().length() > 0)
				{
					connectCmd = connectCmd + " USER ";
					connectCmd = connectCmd + sg.getUserid();
					connectCmd = connectCmd + " USING ";
					connectCmd = connectCmd + sg.getPassword();
				}
				connectCmd = connectCmd + ";\n";
				fileTxt = fileTxt + "\n\n" + connectCmd;

				if(sg.getSQLStmts() != null)
				{
					for(int i=0; i<sg.getSQLStmts().size(); i++)
					{
						// Each statement is preceded by a blank line and ends with ";", the
						// terminator processSubSQL looks for when the script is read back.
						fileTxt = fileTxt + "\n\n";
						fileTxt = fileTxt + (String)sg.getSQLStmts().elementAt(i);
						fileTxt = fileTxt + ";";
					}
				}
			}
			// Registering before the save lets update receive its result; update deregisters
			// afterwards.
			iServerFile.registerObserver(this);

			int actionDone = iServerFile.save(fileTxt, iFileName);
			if (actionDone != 0)
			{
				iServerFile.actionRc = actionDone;
			}
		}
		Boolean result = new Boolean(true);
		if (iCaller != null)
		{
			// This reports Boolean(false) as the source and TRUE as the result whether or not
			// anything was written; update reports again when the save completes.
			iCaller.processResult(new Boolean(false), result);
		}
	}

	/**
	 * Read SQL Statement from a file to add to the statement list.
	 *
	 * @param  - File name
	 */
	public void readSQLStmtsFromFile(String fileName)
	{
		CommonTrace trace = new NavTrace(this, "readSQLStmtsFromFile()");
		// Reads the file line by line in the calling thread and feeds each line to processSubSQL,
		// unlike readRunSQLStmts, which waits for a File callback.
		InputData iData = new InputData(fileName);
		String inLine;

		iCurrentStmt = "";
		try
		{
			while(true)
			{
				inLine = iData.in.readLine();
				if (inLine == null)
				{
					break;
				}

				processSubSQL(inLine);
			}
		}
		catch(Exception e)
		{
			// Any exception stops reading; statements parsed from earlier lines stay in their
			// groups.
			lastException = e;
			messages = new Vector(1);
			messages.addElement(e.getMessage());
			trace.write("SQLException " + e.getMessage());
		}

		trace.x();
	}

	/**
	 * Loads a file of SQL statements; the statements are run once the
	 * load has completed.
	 *
	 * @param  - DBInterface
	 * @param  - File name
	 * @param  - DB2System object
	 */
	public void readRunSQLStmts(ReplDBInterface idb, String fileName, DB2System system)
	{
		// Kept so that failure messages can name the file.
		iFileName = fileName;
		iSQLFile = new File(null, system);
		// Registering before load is needed for update to receive the load result.
		iSQLFile.registerObserver(this);

		iSQLFile.load(fileName);
	}

	/**
	 * Update method for file activities.
	 *
	 * @param  - Observable
	 * @param  - Object a change in state that may be of interest.
	 */

	public void update(Observable observed, Object object)
	{
		CommonTrace trace = new NavTrace(this, "update()");
		if(observed instanceof File)
		{
			String fileText;
			File iFile = (File) observed;
			// Deregistering means each load or save produces a single callback.
			iFile.deregisterObserver(this);
			int actionDone = iFile.getLastActionRc();
			switch(iFile.getLastAction())
			{
				case 121: // file open
					trace.write("update CASE: FILE_OPEN");
					if(actionDone == 0)
					{
						// The text is taken from iSQLFile, the File created by readRunSQLStmts,
						// and is then parsed and run in one step.
						fileText = iSQLFile.getText();
						parseSQLStmts(fileText);
						runRequest();
					}
					else
					{
						displayMessage(iFile);
					}
					break;

				case 120: // file save
					trace.write("update CASE: FILE_SAVE");
					if(actionDone == 0)
					{
						// On a successful save the caller gets Boolean(true) as the source and
						// TRUE as the result.
						MessageDialog msgDlg = new MessageDialog( iFrame, "DBA6015", null,
						MessageDialog.MSG_OK, null, iFrame, true);

						Boolean result = new Boolean(true);
						if (iCaller != null)
						{
							iCaller.processResult(new Boolean(true), result);
						}
					}
					else
					{
						displayMessage(iFile);
						Boolean result = new Boolean(false);
						if (iCaller != null)
						{
							// On a failed save the caller gets this object as the source and FALSE
							// as the result.
							iCaller.processResult(this, result);
						}
					}
					break;

				default:
					trace.write("update() default: case");
					break;
			}
		}
	}

	/**
	 * Chooses a message from the File's return code: 12 shows its messages, 8 with reason 0 names
	 * the file, 16 shows the exception text, and any other case builds an id from the reason, e.g.
	 * reason 1234 gives "DBA1234".
	 */
	private void displayMessage( File iFile)
	{
		if( iFile.getLastActionRc() == 12)
		{
			new MessageDialog(iFrame, iFile.getMessages(), MessageDialog.MSG_OK, null);
		}
		else if(iFile.getLastActionRc() == 8)
		{
			if(iFile.getLastActionRs() == 0)
			{
				String[] msg = new String[1];
				msg[0] = iFileName;
				MessageDialog msgDlg = new MessageDialog( iFrame, "DBA6110", msg,
				MessageDialog.MSG_OK, null, iFrame, true);
			}
			else
			{
				String addinfo = "DBA" + Integer.toString( iFile.getLastActionRs());
				MessageDialog msgDlg = new MessageDialog( iFrame, addinfo, null,
				MessageDialog.MSG_OK, null, iFrame, true);
			}
		}
		else if(iFile.getLastActionRc() == 16)
		{
			new MessageDialog( iFrame, new String[] { iFile.getLastException().getMessage(), },
			MessageDialog.MSG_OK, null);
		}
		else
		{
			String addinfo = "DBA" + Integer.toString( iFile.getLastActionRs());
			MessageDialog msgDlg = new MessageDialog( iFrame, addinfo, null,
			MessageDialog.MSG_OK, null, iFrame, true);
		}
	}

	private void parseSQLStmts(String fileText)
	{
		String subStr = null;
		iCurrentStmt = "";
		int offset = 0;
		int next = 0;

		// Each newline-terminated piece is fed in turn; the remainder after the last newline is
		// fed too, so "a;\nb;" yields "a;" then "b;" and a final line without a newline is not
		// lost.
		next = fileText.indexOf('\n', offset);
		while (next != -1)
		{
			subStr = fileText.substring(offset, next);
			processSubSQL(subStr);

			offset = next;
			offset = offset + 1;
			next = fileText.indexOf('\n', offset);
		}
		subStr = fileText.substring(offset);
		processSubSQL(subStr);
	}

	private void processSubSQL(String subStr)
	{
		int pos;
		// Everything from the first "--" on the line is dropped, wherever it occurs.
		pos = subStr.indexOf("--");
		if (pos != -1)
		{
			 subStr = subStr.substring(0, pos);
		}

		subStr = subStr.trim();
		int len = subStr.length();
		// A line ending with ";" completes the statement, and the semicolon itself is removed.
		if((len > 0) && (subStr.charAt(len - 1) == ';'))
		{
			iCurrentStmt = iCurrentStmt + subStr.substring(0, len - 1);

			int i = iCurrentStmt.trim().length();
			// A statement that is empty after trimming, such as ";" alone, is discarded.
			if((i > 0) )
			{
				// Statements beginning with CONNECT in any case select a group instead of being
				// stored, e.g. "connect to SAMPLE user u using p".
				if(iCurrentStmt.toUpperCase().startsWith("CONNECT"))
				{
					setCurrentServerInfo();
				}
				else
				{
					// The first statement with no group yet creates the group and a new list.
					if(iCurrentStmtGrp == null)
					{
						iCurrentStmtGrp = new DPStatementGroup();
						iCurrentStmtGrp.setCatchAllSQLExceptions(catchAllSQLExceptions);
						iStmtGroups  = new Vector();
						iStmtGroups.addElement(iCurrentStmtGrp);
					}
					iCurrentStmtGrp.addStmt(iCurrentStmt);
				}
			}

			iCurrentStmt = "";
		}
		else
		{
			// An unterminated line is kept with a newline appended; blank lines before any text
			// add nothing because the length stays 0, so "SELECT *" then "FROM T;" gives "SELECT
			// *\nFROM T".
			iCurrentStmt = iCurrentStmt + subStr;

			if(iCurrentStmt.length() > 0)
			{
				iCurrentStmt = iCurrentStmt + "\n";
			}
		}
	}

	public void setCurrentServerInfo()
	{
		// Splits on whitespace: "CONNECT TO SAMPLE USER u USING p" has 7 tokens, giving server
		// SAMPLE from the third, userid u when at least 5 tokens exist, and password p when at
		// least 7 exist.
		StringTokenizer tokens = new StringTokenizer(iCurrentStmt);
		int i = tokens.countTokens();
		if(i < 3)
		{
			// With fewer than 3 tokens, e.g. a bare "CONNECT", the server becomes "" so later
			// statements go to a group with an empty server name.
			iCurrentServer = "";
		}
		else
		{
			String tok = tokens.nextToken();
			tok = tokens.nextToken();
			iCurrentServer = tokens.nextToken();
		}

		if(i >= 5)
		{
			String tok = tokens.nextToken().trim();
			String uid = tokens.nextToken().trim();

			// The fifth token is taken as the userid only when the fourth is USER in any case;
			// otherwise the previous userid stays.
			if(tok.toUpperCase().equals("USER"))
			{
				iCurrentUserid = uid;
			}
		}

		if(i >= 7)
		{
			String tok = tokens.nextToken().trim();
			String pswd = tokens.nextToken().trim();

			if(tok.toUpperCase().equals("USING"))
			{
				iCurrentPassword = pswd;
			}
		}
		// Passes the parsed values on so that a group is selected or created for this server.
		setCurrentServerInfo(iCurrentServer, iCurrentUserid, iCurrentPassword);
	}
	
	/** 
   * Indicate whether to catch all SQL Exceptions or not. By default, this is false,
   * meaning that some SQL Exceptions may be suppressed silently.
   * Note that there are circumstances where you wish all SQL Exceptions to be caught.
   * In this situation, call this method with a true value.
   * 
   * @param catchAllSQLExceptions True or false
   * @return Nothing
   */
  protected void setCatchAllSQLExceptions(boolean catchAllSQLExceptions)
  {
    // Takes effect only for groups created after this call.
    this.catchAllSQLExceptions = catchAllSQLExceptions;
  }
	
	// accessor methods
	protected boolean isFileNameNull()
	{
		if (iFileName != null)
			return false;
		return true;
	}
}
