/*
 * Condenses a command's requirement array into the lowest authority level listed, plus connection
 * and attach flags and a command id.
 */
package sched;

public class CLPRequirementObject implements CLPCommandConstants
{
	private int leastAuthority;
	private boolean requiresConnection;
	private boolean requiresAttach;
	private int commandId;

	public CLPRequirementObject(int[] requirements)
	{
		// Starts at ADM and COMMAND_ANY, so an empty array means ADM with no flags. A value
		// outside NONE..ADM makes compareAuthority return ERROR and is then read as CONN, ATTACH
		// or a command id above COMMAND_ANY; any other value is ignored. For example, NONE,
		// COMMAND_CONNECT gives NONE and command 101.
		leastAuthority = ADM;
		requiresConnection = false;
		requiresAttach = false;
		commandId = COMMAND_ANY;
		for (int i = 0; i < requirements.length; i++)
		{
			int requirement = requirements[i];
			int compareResult = CLPCommandAuthorityExaminer.compareAuthority(leastAuthority, requirement);
			if (compareResult != ERROR)
			{
				if (compareResult > 0)
				{
					leastAuthority = requirement;
				}
			}
			else if (requirement == CONN)
			{
				requiresConnection = true;
			}
			else if (requirement == ATTACH)
			{
				requiresAttach = true;
			}
			else if (requirement > COMMAND_ANY)
			{
				commandId = requirement;
			}
		}
	}

	public int getLeastAuthority()
	{
		return leastAuthority;
	}

	public boolean requiresConnection()
	{
		return requiresConnection;
	}

	public boolean requiresAttach()
	{
		return requiresAttach;
	}

	public int getCommandId()
	{
		return commandId;
	}

	public String toString()
	{
		return getClass().getName() + "[Auth=" + leastAuthority + ", Conn=" + requiresConnection + ", Attach=" + requiresAttach + ", Command=" + commandId + "]";
	}
}
