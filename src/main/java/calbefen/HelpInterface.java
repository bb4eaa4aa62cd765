/*
 * Lets an object store a help name and index and report them back.
 */
package calbefen;

public interface HelpInterface
{
	public void setHelp( String helpName, String helpIndex);
	public String getHelpName();
	public String getHelpIndex();
}
