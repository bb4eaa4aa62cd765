/*
 * Kernel command carrying one data resource ID: DDDApp.doCommand copies code 36 into the request,
 * and buildRequest adds the ID.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWRC;

public class DDDAlterTable implements VWCommand
{
    private String DRID = null;

    public DDDAlterTable(String drID)
    {
	DRID = drID;
    } //DDDAlterTable()

    // define Getters method

    public int getCommand()
    {
	return 36;
    } //getCommand()

    public VWRC buildRequest(VWBaseMessage baseRequest)
    {
	VWRC rc = new VWRC();
	// The cast needs a VWKernelMessage; DDDApp.doCommand always passes one.
	VWKernelMessage request = (VWKernelMessage)baseRequest;
	request.setDataResourceID(DRID);
 
	return rc;
    } //buildRequest()

    public VWRC processReply(VWBaseMessage baseMessage)
    {
	return new VWRC();
    } //processReply()
} //DDDAlterTable class
