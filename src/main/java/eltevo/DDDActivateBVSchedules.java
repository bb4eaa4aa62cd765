/*
 * Kernel command that carries a BV name: DDDApp.doCommand puts getCommand's code into the request,
 * then buildRequest copies the name into it; processReply reads nothing from the reply.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWRC;

public class DDDActivateBVSchedules implements VWCommand
{
    private String BVName = null;

    public DDDActivateBVSchedules(String name)
    {
	BVName = name;
    } //DDDActivateBVSchedules()

    // define Getters method

    public int getCommand()
    {
	return 9;
    } //getCommand()


    public VWRC buildRequest(VWBaseMessage baseRequest)
    {
	VWRC rc = new VWRC();
	// The cast needs the message to be a VWKernelMessage, which DDDApp.doCommand always passes;
	// any other subclass throws ClassCastException.
	VWKernelMessage request = (VWKernelMessage)baseRequest;

	request.setBVName(BVName);

	return rc;
    } // buildRequest()

    public VWRC processReply(VWBaseMessage baseMessage)
    {

	return new VWRC();
    } //processReply()
} //DDDActivateBVSchedules class
