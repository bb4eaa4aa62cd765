/*
 * Holds one tree node's data for CLPCommandAuthorityExaminer: a command word and its requirements.
 * The one-argument constructor leaves the requirements null, and getRequirements returns that null
 * as is.
 */
package sched;

public class CLPNodeObject
{
	private String token;
	private CLPRequirementObject requirementObject;

	public CLPNodeObject(String token, int[] requirements)
	{
		this.token = token;
		setRequirements(new CLPRequirementObject(requirements));
	}

	public void setRequirements(CLPRequirementObject ro)
	{
		requirementObject = ro;
	}

	public CLPNodeObject(String token)
	{
		this.token = token;
	}

	public String getToken()
	{
		return token;
	}

	public CLPRequirementObject getRequirements()
	{
		return requirementObject;
	}

	public String toString()
	{
		return getClass().getName() + "[" + token + ", " + getRequirements() + "]";
	}
}
