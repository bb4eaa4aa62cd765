/*
 * Represents a pipe operator node in the access plan graph. To the base operator it adds two
 * values read from an extra byte block: whether it is the top QTB and the name of any scanned
 * table. getInputArgs turns these into a flat list of label and value entries. The node color is
 * one static value shared by every pipe operator.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.Color;
import java.util.Vector;

import navigator.NavTrace;

/**
 * This represents a Pipe operator object.
 * It knows how to display its node color and its details.
 */
public class VEPipeOp extends VEOperator
{
	private static Color defaultColor = Color.lightGray;

	/**
	 * Both fields keep these defaults when the extra block is null or empty, and getInputArgs then
	 * lists no scanned table.
	 */
	private boolean	fTopQTB 		= false;
	private String 	scannedTable 	= "";
	
	public VEPipeOp(
		int 		number, 
		int 		tcbIDCnt, 
		String 		type,
		byte[] 		bDetail, 
		byte[] 		bInput, 
		byte[] 		bExtra)
	{
		super(number, tcbIDCnt, type, bDetail, bInput);
		
		CommonTrace trace = new NavTrace(this, "VEPipeOp");
		
		VEStream objStream;
		
		if(bExtra != null && bExtra.length > 0)
		{
			objStream = new VEStream(bExtra);
			// The block is read in a fixed order, the flag first and then the table name.
			fTopQTB = objStream.getNextBool();
			scannedTable = objStream.getNextUCString();
		}
		
		trace.x();
	}

	public static void setNodeColor(Color newColor)
	{
		CommonTrace trace = new NavTrace("VEPipeOp", "setNodeColor");
		// Changing the shared color affects every pipe operator, because getNodeColor returns this
		// static field.
		defaultColor = newColor;
		trace.x(defaultColor.toString());
	}

	public Color getNodeColor()
	{
		CommonTrace trace = new NavTrace(this, "getNodeColor");
		trace.x(defaultColor.toString());
		return defaultColor;
	}

	public Vector getInputArgs(int objectNumber)
	{
		CommonTrace trace = new NavTrace(this, "getInputArgs");
		
		// Each entry takes seven slots: a label, a value and five empty strings. The scanned-table
		// entry, when present, comes before the QTB entry, which is always added.
		Vector inputArgs = new Vector();

		//
		// Add Scanned table if one
		//
		if(scannedTable.length() > 0)
		{
			inputArgs.addElement(VeStringPool.get(263)); 
			
			// The names "dt" and "cse" are replaced by pooled labels, and any other name is shown
			// as read.
			if(scannedTable.equals("dt"))
			{
				inputArgs.addElement(VeStringPool.get(252)); 
			}
			else if(scannedTable.equals("cse"))
			{
				inputArgs.addElement(VeStringPool.get(253)); 
			}
			else
			{
				inputArgs.addElement(scannedTable); 
			}
			
			inputArgs.addElement(""); 
			inputArgs.addElement(""); 
			inputArgs.addElement(""); 
			inputArgs.addElement(""); 
			inputArgs.addElement(""); 
		}

		//
		// Add to QTB vs rest of QTB
		//
		inputArgs.addElement(VeStringPool.get(356)); 

		if(fTopQTB)
		{
			inputArgs.addElement(VeStringPool.get(246));
		}
		else
		{
			inputArgs.addElement(VeStringPool.get(247));
		}
		
		inputArgs.addElement(""); 
		inputArgs.addElement(""); 
		inputArgs.addElement(""); 
		inputArgs.addElement(""); 
		inputArgs.addElement("");

		trace.x(objectNumber);
		
		return inputArgs;
    }
	/**
     * Show the PipeOp help file
     */
	public void showHelpOnOperator()
	{
		CommonTrace trace = new NavTrace(this, "showHelpOnOperator");
		HelpManager.showHelp("cncp63","");
		trace.x();
	}
    /**
     * Cleans up the object's handles
     */
	public synchronized void finalize()
    {
		CommonTrace trace = new NavTrace(this, "finalize()");

		scannedTable = null;

		try
		{
	        super.finalize();
		}
		catch(Throwable e)
		{}

		trace.x();
    }
}
