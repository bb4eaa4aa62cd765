/*
 * Works out the authority level a command-line script needs, using a word tree of known commands
 * built once at class load. The static block feeds each command string to addToTree, which stores
 * one node per whitespace-separated word and shares nodes between common prefixes. The node for
 * the last word holds a CLPRequirementObject. getScriptAuthority runs each script line through
 * getRequirements, which follows the upper-cased words down the tree, and keeps the highest
 * authority value found. compareAuthority is also called back by CLPRequirementObject while the
 * tree is being built; it uses only constants, so that works during class initialization.
 */
package sched;

import calbefen.NTreeNode;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**

Compared against Common Launchpad commands to create a tree
containing commands and their authority requirements.  Tree
is used to determine the least required authority necessary
to execute a given command or script.
*/
public class CLPCommandAuthorityExaminer implements CLPCommandConstants
{

	/**
	 * Must stay above the static block, because static initializers run in textual order and
	 * addToTree starts every walk here. The root carries no requirements, so a line whose first
	 * word matches no command yields null.
	 */
	private static NTreeNode root = new NTreeNode(null, new CLPNodeObject("root"));

	static
	{
		// Each array mixes authority levels, of which CLPRequirementObject keeps the lowest, with
		// CONN or ATTACH flags and an optional command id. For example, ADM, CTRL, MAINT gives
		// MAINT. Trailing spaces in the strings do not matter, since the tokenizer splits on
		// whitespace.
		addToTree("ACTIVATE DATABASE ", new int[] { ADM, CTRL, MAINT });
		addToTree("ACTIVATE DB ", new int[] { ADM, CTRL, MAINT });
		addToTree("ADD NODE ", new int[] { ADM, CTRL });
		addToTree("ATTACH ", new int[] { NONE, COMMAND_ATTACH });
		addToTree("BACKUP DATABASE ", new int[] { ADM, CTRL, MAINT, CONN });
		addToTree("BACKUP DB ", new int[] { ADM, CTRL, MAINT, CONN });
		addToTree("BIND ", new int[] { ADM, CONN });
		addToTree("CATALOG APPC NODE ", new int[] { ADM, CTRL });
		addToTree("CATALOG ADMIN APPC NODE ", new int[] { ADM, CTRL });
		addToTree("CATALOG APPCLU NODE ", new int[] { ADM, CTRL });
		addToTree("CATALOG APPN NODE ", new int[] { ADM });
		addToTree("CATALOG DATABASE ", new int[] { ADM, CTRL });
		addToTree("CATALOG DB ", new int[] { ADM, CTRL });
		addToTree("CATALOG DCS DATABASE ", new int[] { ADM, CTRL });
		addToTree("CATALOG DCS DB ", new int[] { ADM, CTRL });
		addToTree("CATALOG GLOBAL DATABASE ", new int[] { ADM, CTRL });
		addToTree("CATALOG GLOBAL DB ", new int[] { ADM, CTRL });
		addToTree("CATALOG IPXSPX NODE ", new int[] { ADM, CTRL });
		addToTree("CATALOG ADMIN IPXSPX NODE ", new int[] { ADM, CTRL });
		addToTree("CATALOG LOCAL NODE ", new int[] { ADM, CTRL });
		addToTree("CATALOG ADMIN LOCAL NODE ", new int[] { ADM, CTRL });
		addToTree("CATALOG NPIPE NODE ", new int[] { ADM, CTRL });
		addToTree("CATALOG ADMIN NPIPE NODE ", new int[] { ADM, CTRL });
		addToTree("CATALOG NETBIOS NODE ", new int[] { ADM, CTRL });
		addToTree("CATALOG ADMIN NETBIOS NODE ", new int[] { ADM, CTRL });
		addToTree("CATALOG TCPIP NODE ", new int[] { ADM, CTRL });
		addToTree("CATALOG ADMIN TCPIP NODE ", new int[] { ADM, CTRL });
		addToTree("CHANGE DATABASE ", new int[] { ADM, CTRL });
		addToTree("CHANGE DB ", new int[] { ADM, CTRL });
		// CONNECT RESET creates the CONNECT and RESET nodes. The next line then finds CONNECT with
		// no words left and sets its requirements on that inner node, so both CONNECT and CONNECT
		// RESET resolve.
		addToTree("CONNECT RESET", new int[] { NONE, COMMAND_DISCONNECT });
		addToTree("CONNECT", new int[] { NONE, COMMAND_CONNECT });
		addToTree("DEACTIVATE DATABASE ", new int[] { ADM, CTRL, MAINT });
		addToTree("DEACTIVATE DB ", new int[] { ADM, CTRL, MAINT });
		addToTree("DESCRIBE ", new int[] { ADM, CONN });
		addToTree("DETACH ", new int[] { NONE, COMMAND_DETACH });
		addToTree("DROP DATABASE ", new int[] { ADM, CTRL });
		addToTree("DROP DB ", new int[] { ADM, CTRL });
		addToTree("DROP NODE VERIFY", new int[] { ADM });
		addToTree("EXPORT TO ", new int[] { ADM, CONN });
		addToTree("FORCE APPLICATION ", new int[] { ADM, CTRL, ATTACH });
		addToTree("GET DATABASE MANAGER MONITOR SWITCHES", new int[] { ADM, CTRL, MAINT, ATTACH });
		addToTree("GET DB MANAGER MONITOR SWITCHES", new int[] { ADM, CTRL, MAINT, ATTACH });
		addToTree("GET DBM MONITOR SWITCHES", new int[] { ADM, CTRL, MAINT, ATTACH });
		addToTree("GET MONITOR SWITCHES", new int[] { ADM, CTRL, MAINT, ATTACH });
		addToTree("IMPORT FROM ", new int[] { ADM, CONN });
		addToTree("LIST APPLICATIONS", new int[] { ADM, CTRL, MAINT, ATTACH });
		addToTree("LIST DCS APPLICATIONS", new int[] { ADM, CTRL, MAINT, ATTACH });
		addToTree("LIST INDOUBT TRANSACTIONS", new int[] { ADM, CONN });
		addToTree("LIST PACKAGES", new int[] { ADM, CONN });
		addToTree("LIST TABLES", new int[] { ADM, CONN });
		addToTree("LOAD FROM ", new int[] { ADM, CONN });
		addToTree("MIGRATE DATABASE ", new int[] { ADM });
		addToTree("MIGRATE DB ", new int[] { ADM });
		addToTree("PRECOMPILE PROGRAM ", new int[] { ADM, CONN });
		addToTree("PREP ", new int[] { ADM, CONN });
		addToTree("REBIND ", new int[] { ADM, CONN });
		addToTree("REDISTRIBUTE NODEGROUP ", new int[] { ADM, CTRL });
		addToTree("RESET ADMIN CONFIGURATION ", new int[] { ADM });
		addToTree("RESET ADMIN CCONFIG ", new int[] { ADM });
		addToTree("RESET ADMIN CFG ", new int[] { ADM });
		addToTree("RESET DATABASE CONFIGURATION FOR ", new int[] { ADM, CTRL, MAINT });
		addToTree("RESET DATABASE CONFIG FOR ", new int[] { ADM, CTRL, MAINT });
		addToTree("RESET DATABASE CFG FOR ", new int[] { ADM, CTRL, MAINT });
		addToTree("RESET DB CONFIGURATION FOR ", new int[] { ADM, CTRL, MAINT });
		addToTree("RESET DB CONFIG FOR ", new int[] { ADM, CTRL, MAINT });
		addToTree("RESET DB CFG FOR ", new int[] { ADM, CTRL, MAINT });
		addToTree("RESET DATABASE MANAGER ", new int[] { ADM });
		addToTree("RESET DB MANAGER ", new int[] { ADM });
		addToTree("RESET DBM ", new int[] { ADM });
		addToTree("RESET MONITOR ALL", new int[] { ADM, CTRL, MAINT, ATTACH });
		addToTree("RESET MONITOR FOR ", new int[] { ADM, CTRL, MAINT, ATTACH });
		addToTree("ROLLFORWARD DATABASE ", new int[] { ADM, CTRL, MAINT });
		addToTree("ROLLFORWARD DB ", new int[] { ADM, CTRL, MAINT });
		addToTree("SET RUNTIME DEGREE FOR ", new int[] { ADM, CTRL, ATTACH });
		addToTree("START DATABASE MANAGER", new int[] { ADM, CTRL, MAINT });
		addToTree("START DB MANAGER", new int[] { ADM, CTRL, MAINT });
		addToTree("START DBM", new int[] { ADM, CTRL, MAINT });
		addToTree("DB2START", new int[] { ADM, CTRL, MAINT });
		addToTree("STOP DATABASE MANAGER", new int[] { ADM, CTRL, MAINT });
		addToTree("STOP DB MANAGER", new int[] { ADM, CTRL, MAINT });
		addToTree("STOP DBM", new int[] { ADM, CTRL, MAINT });
		addToTree("DB2STOP", new int[] { ADM, CTRL, MAINT });
		addToTree("UNCATALOG DATABASE ", new int[] { ADM, CTRL });
		addToTree("UNCATALOG DB ", new int[] { ADM, CTRL });
		addToTree("UNCATALOG DCS DATABASE ", new int[] { ADM, CTRL });
		addToTree("UNCATALOG DCS DB ", new int[] { ADM, CTRL });
		addToTree("UNCATALOG NODE ", new int[] { ADM, CTRL });
		addToTree("UPDATE ADMIN CONFIGURATION USING ", new int[] { ADM });
		addToTree("UPDATE ADMIN CONFIG USING ", new int[] { ADM });
		addToTree("UPDATE ADMIN CFG USING ", new int[] { ADM });
		addToTree("UPDATE CLI CONFIGURATION FOR SECTION ", new int[] { ADM });
		addToTree("UPDATE CLI CONFIG FOR SECTION ", new int[] { ADM });
		addToTree("UPDATE CLI CFG FOR SECTION ", new int[] { ADM });
		addToTree("UPDATE DATABASE CONFIGURATION FOR ", new int[] { ADM, CTRL, MAINT, ATTACH });
		addToTree("UPDATE DATABASE CONFIG FOR ", new int[] { ADM, CTRL, MAINT, ATTACH });
		addToTree("UPDATE DATABASE CFG FOR ", new int[] { ADM, CTRL, MAINT, ATTACH });
		addToTree("UPDATE DB CONFIGURATION FOR ", new int[] { ADM, CTRL, MAINT, ATTACH });
		addToTree("UPDATE DB CONFIG FOR ", new int[] { ADM, CTRL, MAINT, ATTACH });
		addToTree("UPDATE DB CFG FOR ", new int[] { ADM, CTRL, MAINT, ATTACH });
		addToTree("UPDATE DATABASE MANAGER ", new int[] { ADM, ATTACH });
		addToTree("UPDATE DB MANAGER ", new int[] { ADM, ATTACH });
		addToTree("UPDATE DBM ", new int[] { ADM, ATTACH });
		addToTree("UPDATE MONITOR SWITCHES USING ", new int[] { ADM, CTRL, MAINT, ATTACH });
	}

	/**
		Compares two authority weights to determine which has the lower (better)
		required authority.

		@param auth1 a comparable integer authority weight
		@param auth2 a comparable integer authority weight

		@return difference between <code>auth1</code> and <code>auth2</code>,
		or some known error <code>ERROR = -9999</code>
	*/
	public static int compareAuthority(int auth1, int auth2)
	{
		// Both values must lie in NONE..ADM (1..4). A CONN, ATTACH or command id fails this test,
		// which is how CLPRequirementObject separates flags from levels. The difference ranges
		// from -3 to 3, so it never collides with ERROR; a positive result means auth1 is the
		// higher level.
		if ((auth1 < NONE) || (auth1 > ADM) ||
				(auth2 < NONE) || (auth2 > ADM))
		{
			return ERROR;
		}
		return auth1 - auth2;
	}

	/**
		Adds a Common Launchpad command and its required resource
		access to the tree.
	*/
	private static void addToTree(String command, int[] requirements)
	{
		NTreeNode currentNode = root;
		Enumeration nodeChildren;
		NTreeNode tempChild;
		StringTokenizer commandTokenizer = new StringTokenizer(command);
		String token;
		boolean found;

		// Walks down the command's words as far as existing nodes match. At the first unmatched
		// word, the rest of the command is appended as a new chain and the loop ends.
		while (commandTokenizer.hasMoreTokens())
		{
			found = false;
			token = commandTokenizer.nextToken();
			// When the current node is a leaf, the search is skipped and the word is treated as
			// unmatched.
			if (!currentNode.isLeaf())
			{
				nodeChildren = currentNode.getChildren().elements();
				while (nodeChildren.hasMoreElements())
				{
					tempChild = (NTreeNode)nodeChildren.nextElement();
					if (((CLPNodeObject)tempChild.id()).getToken().equals(token))
					{
						found = true;
						currentNode = tempChild;
						break;
					}
				}
			}
			if (!found)
			{
				// Intermediate words get nodes without requirements, and only the final word's
				// node is created with them, so the node returned for it is not kept.
				while (commandTokenizer.hasMoreTokens())
				{
					currentNode = currentNode.addChild(new CLPNodeObject(token));
					token = commandTokenizer.nextToken();
				}
				currentNode.addChild(new CLPNodeObject(token, requirements));
				break;
			}
			else
			{
				// The whole command already exists as a path, so its end node gets its
				// requirements set in place, replacing any it had.
				if (!commandTokenizer.hasMoreTokens())
				{
					((CLPNodeObject)currentNode.id()).setRequirements(new CLPRequirementObject(requirements));
				}

			}
		}
	}

	/**
	 * Descends word by word until it reaches a leaf, runs out of words or finds a word matching no
	 * child, then returns the requirements of the node it stopped on, which may be null. For
	 * example, CONNECT TO SAMPLE stops at the CONNECT node once TO fails to match and returns that
	 * node's requirements. CATALOG TCPIP alone ends on an inner node without requirements and
	 * returns null.
	 */
	private static CLPRequirementObject getRequirements(String command)
	{
		NTreeNode currentNode = root;
		// Upper-casing matches against the upper-case tree regardless of input case, but words
		// must still match whole, so CONNECT; does not match CONNECT.
		String upperCommand = command.toUpperCase();
		StringTokenizer commandTokenizer = new StringTokenizer(upperCommand);
		String token;
		boolean found;

		while (commandTokenizer.hasMoreTokens())
		{
			token = commandTokenizer.nextToken();
			found = false;
			// Reaching a leaf ends the match even if words remain, so trailing arguments such as a
			// database name are ignored.
			if (currentNode.isLeaf())
			{
				return ((CLPNodeObject)currentNode.id()).getRequirements();
			}

			Enumeration nodeChildren = currentNode.getChildren().elements();
			while (nodeChildren.hasMoreElements())
			{
				NTreeNode tempChild = (NTreeNode)nodeChildren.nextElement();
				if (((CLPNodeObject)tempChild.id()).getToken().equals(token))
				{
					currentNode = tempChild;
					if (currentNode.isLeaf())
					{
						return ((CLPNodeObject)currentNode.id()).getRequirements();
					}
					found = true;
					break;
				}
			}
			if (!found) break;
		}

		return ((CLPNodeObject)currentNode.id()).getRequirements();
	}

	/**
		Scans CLP script for the minimum authority requirement
		necessary to perform all tasks within the script.
	*/
	public static int getScriptAuthority(String script)
	{
		// Starting at NONE means an empty script, or one with no known commands, needs only the
		// lowest level.
		int requiredAuthority = NONE;
		// Each line is examined as one command; a null script throws here, before the try.
		StringTokenizer tokenizedScript = new StringTokenizer(script, "\n");
		CLPRequirementObject requirements;

		try
		{
			while (tokenizedScript.hasMoreTokens())
			{
				requirements = getRequirements(tokenizedScript.nextToken());
				if (requirements != null)
				{
					// Authority values rise from NONE to ADM, so the maximum is the strictest need
					// across all lines. For example, BACKUP DB (MAINT) followed by LIST TABLES
					// (ADM) gives ADM.
					requiredAuthority = Math.max(requiredAuthority, requirements.getLeastAuthority());
				}
			}
		}
		catch (Exception e)
		{
			// Any exception while examining the script falls back to the highest level, ADM.
			requiredAuthority = ADM;
		}
		return requiredAuthority;
	}

}
