package sched;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.UserInfo;

import calbefen.Host;

import java.util.StringTokenizer;

import navigator.NavTrace;
import navigator.ToolsSettingsObject;

/**
 * Splits a Command Center input stream into commands and pulls the user and password out of
 * connect, attach and restart commands. It hands the rebuilt text to the CommandCenter and, in
 * mode 0, keeps a copy with the password masked in encryptedCmds.
 */
public class CCCommandExaminer implements Runnable, ResultProcessor {
	private CommandCenter commandCenter;
	
	// --> Input Data to be analyzed
	private UserInfo ui;
	private UserInfo defaultUI;
	private String	commands;					// query text
	private String  encryptedCmds;				// query text with passwords masked
	int mode;									// command mode
	private final String ON = "1";
	private final String OFF = "0";
	
	private CCUserDialog	userDialog;
	private Host host;
	private static Object monitor = new Object();
	public CCCommandExaminer(CommandCenter commandCenter) {
		CommonTrace trace = new NavTrace(this, "CCCommandExaminer");
		this.commandCenter = commandCenter;
		this.host = commandCenter.getCurrentHost();
		this.ui = new UserInfo();
		this.defaultUI = new UserInfo();
		// Sign-in credentials of the host are the fallback when a connect, attach or restart
		// command names neither user nor using.
		if(this.host!=null)
			this.defaultUI.setUser(this.host.getSigninUserid(), this.host.getSigninPassword());
		userDialog = new CCUserDialog(this.commandCenter, this, true);
		trace.x();
	}
	/**
	 * Examine command keys for server jobs such as connect, attach, restart ...
	 */
	protected void examineCommands(String cmds, int mode) {
		CommonTrace trace = new NavTrace(this, "examineCommands");
		synchronized (monitor) {
			this.mode = mode;
			commands = new String(cmds);
			// run() is called directly on the calling thread; its own synchronized(monitor)
			// re-enters the lock already held here.
			run();
		}
		trace.x();
	}
	
	public void run() {
		synchronized(monitor) {
		 try {
		// check for crt procedure call
		if(isCrtProcedureCall(commands)) {
			// set up the return results
			encryptedCmds = commands;
			// Only the text passed on is flattened; encryptedCmds keeps the original line breaks.
			commands = commands.replace('\n', ' ');	// make output look nice
		}
		else {
			// execute normal command center logic
			securityCheck();
		}
		
		//> wake up the command center controller to process
		//	the results.
		commandCenter.processResult(this, commands);
		
		 } catch (Exception e) {
			 throw new RuntimeException(e);
		 }
		}
	}
	/**
	 * A create procedure statement is passed on without being split
	 */
	private boolean isCrtProcedureCall(String commands) {
		// Only in mode 0. "create" must be the first token, and the text after the first "create"
		// (+6 skips it) must start with "procedure". "CREATE PROCEDURE p" matches, "create table
		// t" does not.
		if((mode==0)
			&& isTargetCmd("create", commands)) {
			String subCmd = commands.substring(commands.toLowerCase().indexOf("create")+6);
			if(isTargetCmd("procedure", subCmd))
				return true;
		}
		return false;
	}
	/** analyze inputted commands, extract user id/password from connect,
	 		attach and restart commands
	 */
	protected void securityCheck() {
		CommonTrace trace = new NavTrace(this, "securityCheck");
		String uname;
		boolean bLocalServerConn = false;
		boolean first = true, encode = false;
		String sysCommand; 
		
		// check and retrieve the cc options required to examine commands
		String doSecurity = ToolsSettingsObject.getToolSetting(2);
		String terminator = ToolsSettingsObject.getToolSetting(3);
		
		String myDelimeter;
		String runningCommands;
		int cmdStart;
		int usingPos;
			
		String	commandToCheck;
		String	currentCmd;
		
		// Mode 1 splits on the configured terminator when setting 2 is "1", otherwise on newlines;
		// other modes split on ";". StringTokenizer treats each character of the delimiter as a
		// separate delimiter.
		if(mode==1) {
			if(doSecurity.equals(ON)) {
				// use the configured terminator to break into multiple commands
				myDelimeter = new String(terminator);
			}
			else
				myDelimeter = new String("\n");	
		}
		else
			myDelimeter = new String(";");	
		
		// "commands" variable member holds the current stream of commands for analysis
		StringTokenizer st = new StringTokenizer(commands, myDelimeter);
		// Both are rebuilt from the tokens below; input with no tokens leaves both null.
		commands = null;
		encryptedCmds = null;
			
		while (st.hasMoreTokens()) {
			encode = false;
		    sysCommand = null;
			
			// running commands from invidual stream of commands
			runningCommands = st.nextToken();
			
			if(runningCommands == null)
				continue;
			commandToCheck = runningCommands.toLowerCase();
			
			// operating system commands are not run from an applet
			if (isTargetCmd("!", commandToCheck) 
						&& CCEnvironment.isApplet()) {
				// In an applet an OS command (first token starting with "!") replaces the whole
				// output with one blank and ends the loop.
				commands = new String(" ");
				encryptedCmds = commandToCheck;
				break;
			}
			else if((!isTargetCmd("restart", commandToCheck)) &&
						(!isTargetCmd("connect", commandToCheck)) &&
						(!isTargetCmd("attach", commandToCheck)) )	// not using or restart cmd
						currentCmd = new String(runningCommands);
			else {					// connect to cmd
				// Positions are found in the lower-cased copy but cut from the original text, so
				// user and password keep their case.
				cmdStart = indexOfWord(commandToCheck, "user");
				usingPos = indexOfWord(commandToCheck, "using");	
				if((cmdStart==-1) || (usingPos==-1)) { // oops, its not complete ...
					if(cmdStart != -1) {
						// only have the uname, so remove just that portion
						uname = runningCommands.substring(cmdStart+4,
													runningCommands.length()).trim();				
						ui.setUser(uname, "");
						currentCmd = new String(runningCommands.substring(0, cmdStart));									
						// Credentials entered in the dialog come back through processResult, which
						// replaces ui.
						userDialog.setGUI(new String("SQL: ")
											.concat(currentCmd.replace('\n', ' ')
												.replace('\r', ' ')
												.replace('\t', ' ')), ui);
						
					}
					else if(usingPos != -1) {
							// only have the pw
							ui.setUser("", (runningCommands.substring(usingPos+5,
					    				runningCommands.length())).replace('\n', ' '));
							// +5 skips "using" and usingPos-1 drops the character before it.
							// usingPos is above 0 here because the text starts with connect,
							// attach or restart.
							currentCmd = new String(runningCommands.substring(0, usingPos-1));									
							userDialog.setGUI(new String("SQL: ")
												.concat(currentCmd.replace('\n', ' ')
				   								.replace('\r', ' ')
				   								.replace('\t', ' ')), ui);
							}
					else {
						// no creds at all, use signin creds
						ui.setUser(defaultUI.userid, defaultUI.password);
						currentCmd = new String(runningCommands);									
						if(CCEnvironment.isCCServerLocal())
							bLocalServerConn = true;
						}
					// Unless a local server was reached without credentials, " user X using Y" is
					// appended at the end. Mode 0 also builds a twin of the command with asterisks
					// in place of the password.
					if(!bLocalServerConn) {
						if(mode==0) {
							// masked copy of the command
							sysCommand = currentCmd.concat(" user ").concat(ui.userid)
												.concat(" using ").concat("********");
							encode = true;
						}
						currentCmd = currentCmd.concat(" user ").concat(ui.userid)
											.concat(" using ").concat(ui.password);
					}
				}
				else {	// parse the completed values
					// With both keywords present only the first word after each is kept, and the
					// command is passed on unchanged.
					ui.userid = get1stWord(runningCommands.substring(cmdStart+4));
					ui.password = get1stWord(runningCommands.substring(usingPos+5));
					currentCmd = new String(runningCommands);
					if(mode==0) {
						// masked copy of the command
						sysCommand = runningCommands.substring(0, usingPos+5).concat(" ").concat("********");
						encode = true;
					}
				}
			}	
			// If there is text, add it to the proper query item 
			if (first) {
				commands = new String(currentCmd);
				first = false;
			} 
			else 
				commands = commands.concat(currentCmd);
			// Each command is followed by a blank and the delimiter, e.g. "connect to db user u
			// using pw ;" in mode 0.
			commands = commands.concat(" ");	// specified delimitor
			commands = commands.concat(myDelimeter);
			if(mode==0)	{
				String tempCmds;
				if(encode)
					tempCmds = new String(sysCommand);
				else 
					tempCmds = new String(currentCmd);
				
				if (encryptedCmds == null)
					encryptedCmds = new String(tempCmds);
				else
					encryptedCmds = encryptedCmds.concat(tempCmds);
				encryptedCmds = encryptedCmds.concat(" ");
				encryptedCmds = encryptedCmds.concat(myDelimeter);
			}
			
			// first is always false here, so mode 0 stops after the first command and later
			// commands are dropped from both outputs.
			if(first==false && mode==0)
				break;
		}
		trace.x();
	}
	public boolean isOSCommand(String rcmds) {
		return isTargetCmd("!", rcmds);
	}

	private int indexOfWord(String text, String word) {
		int pos = text.indexOf(word);
		while (pos != -1) {
			int end = pos + word.length();
			if ((pos == 0 || Character.isWhitespace(text.charAt(pos - 1)))
					&& (end == text.length() || Character.isWhitespace(text.charAt(end))))
				return pos;
			pos = text.indexOf(word, pos + 1);
		}
		return -1;
	}
		
	/**
	 * Returns null when the text holds no word, e.g. when "user" ends the command.
	 */
	private String get1stWord(String str) {
		String word = null;
		StringTokenizer st = new StringTokenizer(str);	// break text into tokens
		if (st.hasMoreTokens()) {
			word = st.nextToken();
		}
		return word;
	}
	
	/**
	 * search inputted commands to find matching key
	 */
	private boolean isTargetCmd(String targetKey, String runningCommands) {
		CommonTrace trace = new NavTrace(this, "isTargetCmd");
		StringTokenizer st = new StringTokenizer(
									runningCommands.replace('\n', ' '), " ");
		boolean targetFound = false;
		String nextT;
		while(st.hasMoreTokens() && !targetFound) {
			nextT = (st.nextToken()).trim();
			if(nextT.equals(""))
				continue;
			if(nextT.equalsIgnoreCase(targetKey)) {
				
				if(targetKey.equals("connect")) {	// check next
					
					if(st.hasMoreTokens()) {
						nextT = st.nextToken();
						if((nextT.equals("to")) && 
								(st.hasMoreTokens()))			// found datasource
							targetFound = true;
					}
				}
				else								// single token match
					targetFound = true;				
			}
			else if(targetKey.equals("!"))	{	// check for !dir
				if(nextT.startsWith("!"))
					targetFound = true;
				else
					break;			// not what we are looking for
			}
			else
				break;			// not what we are looking for
		}
		trace.x();
		return targetFound;	
	}
	
	/**
	 * receives the user info set by CCUserDialog
	 */
	public synchronized void processResult(Object requestor, Object result) {
		CommonTrace trace = new NavTrace(this, "processResult");
		// A null result keeps the current ui; any other result must be a UserInfo.
		if(result != null)
			 ui = (UserInfo)result;
		
		trace.x();
	}	
	
	public void setUserInfo(UserInfo ui) {
		this.ui = ui;
	}
	public UserInfo getUserInfo() {
		return ui;
	}
	
	public String getEncryptedCmds() {
		return encryptedCmds;
	}
	protected void shutdown () {
		if (userDialog != null) {
            userDialog.shutdown();
            userDialog = null;
        }
		commandCenter = null;
	    ui = null;
	    defaultUI = null;
        commands = null;	// query text
		encryptedCmds = null;
	    host = null;
	}
}
