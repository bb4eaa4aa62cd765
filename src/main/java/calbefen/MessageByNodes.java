/*
 * Public holder pairing a nodes string with a message string.
 */
package calbefen;

public class MessageByNodes
{
	public String nodes;
	public String message;
}
