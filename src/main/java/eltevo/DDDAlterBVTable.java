/*
 * Kernel command carrying one BV name: DDDApp.doCommand copies code 27 into the request header,
 * and buildRequest adds the name.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWRC;

public class DDDAlterBVTable implements VWCommand
{
    private String BVName = null;

    public DDDAlterBVTable(String name)
    {
	BVName = name;
    } //DDDAlterBVTable()

    // define Getters method

    public int getCommand()
    {
	return 27;
    } //getCommand()

    public VWRC buildRequest(VWBaseMessage baseRequest)
    {
	VWRC rc = new VWRC();
	// The cast needs a VWKernelMessage; DDDApp.doCommand always passes one.
	VWKernelMessage request = (VWKernelMessage)baseRequest;
	request.setBVName(BVName);
	
	return rc;
    } //buildRequest()

    public VWRC processReply(VWBaseMessage baseMessage)
    {
	// Nothing is read from the reply, so the command's result is only the VWRC that
	// DDDApp.doCommand builds.
	return new VWRC();
    } //processReply()
} //DDDAlterBVTable class
