/*
 * Represents a sort operator in an explain graph. The constructor decodes a binary sort-info
 * section into flags, estimates, ordering columns and partitioning columns. getInputArgs later
 * flattens those values into a Vector of display cells. The Vector is laid out in rows of seven
 * cells: a label first, then one to three values, with empty strings as padding, so a reader can
 * walk it in fixed-width rows. Which rows appear depends on the dataset flag passed in, the
 * machine class given at construction and the decoded SMP sort type, while one node color is
 * shared by all instances.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.Color;
import java.util.Vector;

import navigator.NavTrace;

public class VESortOp extends VEOperator
{
    /**
     * Static and shared by every instance, so setNodeColor changes the color of all sort nodes at
     * once.
     */
    private static Color defaultColor = Color.gray;

    // SORT details
    private boolean fUnique = false;
    private boolean fDupWarning = false;
    /**
     * Read as an int from the stream; getInputArgs maps values 0 to 7 to labels, and for 5 to 7
     * the label also depends on the dataset flag.
     */
    private long aggregationMode;
    private long lTempPageSize;
    private String smpSortType = "";
    /**
     * Raw SMP sort type from the stream; its label in smpSortType is only filled for machine class
     * S or CS and stays empty otherwise.
     */
    private int iSmpSortType;
    private String smpPartitionCols = "";
    private String estimatedTuples = "";
    private String estimatedTuplesWidth = "";
    private String sortBufferSize = "";
    private int numColumns;
    /**
     * Partitioning column names, numColumns entries, listed only when the SMP sort type is 1.
     */
    private Vector columns = new Vector();
    private int numOrdCols;
    /**
     * Parallel to ordColNames and ordColValues, so index i in all three describes the same
     * ordering column; stays null when there are no ordering columns.
     */
    private long[] ordColNums;
    private Vector ordColNames = new Vector();
    private Vector ordColValues = new Vector();
    private String machineClass = "";
    private boolean fSingleProducer = false;

    public VESortOp(int nodeId, int outerId, String opName,
		    byte[] inputArgs, byte[] outputArgs,
		    byte[] sortInfoSection,String machineClass)
    {
	super(nodeId, outerId, opName, inputArgs, outputArgs);
	CommonTrace ct = new NavTrace(this,"VESortOp");

	// A null machine class keeps the empty default, so the equals tests here and in getInputArgs
	// never run on null.
	if (machineClass != null)
	    this.machineClass = machineClass;

	// With no section every detail keeps its default, so getInputArgs then reports zero ordering
	// columns and empty estimates.
	if (sortInfoSection != null && sortInfoSection.length > 0)
	    {
		// The stream is read strictly in sequence, so the order of the reads below must match the
		// layout of the section; moving or dropping one read shifts every later field.
		VEStream streamBuffer = new VEStream(sortInfoSection);
		fUnique = streamBuffer.getNextBool();
		fDupWarning = streamBuffer.getNextBool();
		aggregationMode = streamBuffer.getNextInt(); 
		iSmpSortType = streamBuffer.getNextInt();
		// These counts are stored as decimal strings rather than numbers.
		smpPartitionCols = Integer.toString(streamBuffer.getNextInt());
		estimatedTuples = Integer.toString(streamBuffer.getNextInt());
		estimatedTuplesWidth = Integer.toString(streamBuffer.getNextInt());
		sortBufferSize = streamBuffer.getNextUCString();
		fSingleProducer = streamBuffer.getNextBool();
		lTempPageSize = streamBuffer.getNextInt();

		// The label lookup needs iSmpSortType, so it comes after that read; a type outside 0 to 4
		// leaves smpSortType empty.
		if (this.machineClass.equals("S ") || this.machineClass.equals("CS"))
		    { // [if machine class is S, CS]
			if (iSmpSortType == 0)
			    smpSortType = VeStringPool.get(228);
			else if (iSmpSortType == 1)
			    smpSortType = VeStringPool.get(238);
			else if (iSmpSortType == 2)
			    smpSortType = VeStringPool.get(239);
			else if (iSmpSortType == 3)
			    smpSortType = VeStringPool.get(241);
			else if (iSmpSortType == 4)
			    smpSortType = VeStringPool.get(240);
		    } // [if machine class is S, CS]

		// The ordering-column block follows the fixed fields; a count of zero or less reads
		// nothing more here and leaves ordColNums null.
		numOrdCols = streamBuffer.getNextInt();
		if (numOrdCols > 0)
		    {
			ordColNums = new long[numOrdCols];
			for (int i = 0; i < numOrdCols; i++)
			    {
				// Each ordering column arrives as its own substring; resetting the substring
				// offset first makes the number, name and value reads start at the beginning of
				// that substring instead of where the previous column stopped.
				byte[] substring = streamBuffer.getNextString();
				streamBuffer.resetSubStringOffset();
				ordColNums[i] = streamBuffer.getNextInt(substring);
				ordColNames.addElement(streamBuffer.getNextUCString(substring));
				ordColValues.addElement(streamBuffer.getNextUCString(substring));
			    }
		    }
		// The partitioning column list comes last and is read from the main stream, not from a
		// substring.
		numColumns = streamBuffer.getNextInt();
		for (int iCol = 0; iCol < numColumns; iCol++)
		    columns.addElement(streamBuffer.getNextUCString());
	    }
	ct.x();
    }
    
    // static methods

    public static void setNodeColor(Color theColor)
    {
	// Being static, the new color applies to every sort node, including ones already built.
	CommonTrace ct = new NavTrace("VESortOp", "setNodeColor");
	defaultColor = theColor;
	ct.x(defaultColor.toString());
    }

    public Color getNodeColor()
    {
	CommonTrace ct = new NavTrace(this, "getNodeColor");
	ct.x(defaultColor.toString());
	return defaultColor;
    }

    // public methods

    public Vector getInputArgs(int datasetFlag)
    {
	// The first row holds the ordering label, followed either by three header cells for the
	// ordering columns or by a single value when there are none. For example, two ordering columns
	// give the header row plus two rows of an empty cell, number, name and value, 21 cells in all.
	CommonTrace ct = new NavTrace(this, "getInputArgs");
	Vector args = new Vector();
	args.addElement(VeStringPool.get(219));
	if (numOrdCols > 0)
	    {
		args.addElement(VeStringPool.get(224));
		args.addElement(VeStringPool.get(452));
		args.addElement(VeStringPool.get(478));
		args.addElement("");
		args.addElement("");
		args.addElement("");
		for (int iCol = 0; iCol < numOrdCols; iCol++)
		    {
			args.addElement("");
			args.addElement(Long.toString(ordColNums[iCol]));
			args.addElement(ordColNames.elementAt(iCol));
			args.addElement(ordColValues.elementAt(iCol));
			args.addElement("");
			args.addElement("");
			args.addElement("");
		    }
	    }
	else
	    {
		args.addElement(VeStringPool.get(228));
		args.addElement("");
		args.addElement("");
		args.addElement("");
		args.addElement("");
		args.addElement("");
	    }
	args.addElement(VeStringPool.get(248));
	// The unique and single-producer rows use the same pair of pool strings, 246 when the flag is
	// true and 247 when it is false.
	if (fUnique)
	    args.addElement(VeStringPool.get(246));
	else
	    args.addElement(VeStringPool.get(247));
	args.addElement("");
	args.addElement("");
	args.addElement("");
	args.addElement("");
	args.addElement("");
	
	// The estimated tuple count and width rows are added only for dataset flags 1 and 2; flag 0
	// omits them.
	if (datasetFlag == 1 ||
	    datasetFlag == 2)
	    {
	    args.addElement(VeStringPool.get(249));
	    args.addElement(estimatedTuples);
	    args.addElement("");
	    args.addElement("");
	    args.addElement("");
	    args.addElement("");
	    args.addElement("");
	    args.addElement(VeStringPool.get(250));
	    args.addElement(estimatedTuplesWidth);
	    args.addElement("");
	    args.addElement("");
	    args.addElement("");
	    args.addElement("");
	    args.addElement("");
	    }
	args.addElement(VeStringPool.get(227));

	// Modes 5 to 7 get their own label only for dataset flag 2; for other flags they reuse the
	// labels of modes 2 to 4.
	if(aggregationMode == 0)
	    args.addElement(VeStringPool.get(456));
	else if(aggregationMode == 1)
	    args.addElement(VeStringPool.get(229));
	else if(aggregationMode == 2)
	    args.addElement(VeStringPool.get(230));
	else if(aggregationMode == 3)
	    args.addElement(VeStringPool.get(231));
	else if(aggregationMode == 4)
	    args.addElement(VeStringPool.get(232));

	else if(aggregationMode == 5)
	    {
		if(datasetFlag == 2)
		    args.addElement(VeStringPool.get(233)) ;
		else
		    args.addElement(VeStringPool.get(230));
	    }

	else if(aggregationMode == 6)
	    {
		if(datasetFlag == 2)
		    args.addElement(VeStringPool.get(234));
		else
		    args.addElement(VeStringPool.get(231));
	    }

	else if(aggregationMode == 7)
	    {
		if(datasetFlag == 2)
		    args.addElement(VeStringPool.get(235));
		else
		    args.addElement(VeStringPool.get(232));

	    }

	args.addElement("");
	args.addElement("");
	args.addElement("");
	args.addElement("");
	args.addElement("");

	// Repeats the machine-class test from the constructor, so the SMP row only appears when
	// smpSortType could have been filled.
	if (machineClass.equals("S ") || machineClass.equals("CS"))
	    { // [if machine class is S, CS]
		args.addElement(VeStringPool.get(236));
		args.addElement(smpSortType);
		args.addElement("");
		args.addElement("");
		args.addElement("");
		args.addElement("");
		args.addElement("");
		// Sort type 1 adds the partitioning columns: for a nonzero dataset flag the first name
		// shares the labelled row and each further name gets its own row in the second cell; for
		// flag 0 only the count is shown. With no columns the labelled row shows pool string 228
		// instead of a name.
		if (iSmpSortType == 1)
		    {
			if (datasetFlag != 0)
			    {
				args.addElement(VeStringPool.get(244));
				if (numColumns == 0)
				    args.addElement(VeStringPool.get(228));
				else
				    args.addElement((String) columns.elementAt(0));
				args.addElement("");
				args.addElement("");
				args.addElement("");
				args.addElement("");
				args.addElement("");
				for (int i = 1; i < numColumns; i++)
				    {
					args.addElement("");
					args.addElement((String) columns.elementAt(i));
					args.addElement("");
					args.addElement("");
					args.addElement("");
					args.addElement("");
					args.addElement("");
				    }
			    }
			else
			    {
				// only the column count is listed here
				args.addElement(VeStringPool.get(242));
				args.addElement(Integer.toString(numColumns));
				args.addElement("");
				args.addElement("");
				args.addElement("");
				args.addElement("");
				args.addElement("");
			    }
		    }
	    } // [if machine class is S, CS]

	// The single-producer and temporary page size rows are always added last, whatever the flags.
	args.addElement(VeStringPool.get(366));

	if (fSingleProducer)
	    args.addElement(VeStringPool.get(246));
	else
	    args.addElement(VeStringPool.get(247));

	args.addElement("");
	args.addElement("");
	args.addElement("");
	args.addElement("");
	args.addElement("");
	
	
	args.addElement(VeStringPool.get(388));
	args.addElement(Long.toString(lTempPageSize));;
	args.addElement("");
	args.addElement("");
	args.addElement("");
	args.addElement("");
	args.addElement("");
	
	ct.x(datasetFlag);
	return args;
    }

    public void showHelpOnOperator()
    {
	CommonTrace ct = new NavTrace(this, "showHelpOnOperator");
	HelpManager.showHelp("cncp66","");
	ct.x();
    }

    public synchronized void finalize()
    {
	// Clears the field references, then runs the superclass finalizer and ignores anything it
	// throws, so the trace exit still runs.
	CommonTrace ct = new NavTrace(this, "finalize()");

	smpSortType = null;
	smpPartitionCols = null;
	estimatedTuples = null;
	estimatedTuplesWidth =  null;
        sortBufferSize = null;
	machineClass = null;
	
	ordColNums = null;
	if (columns != null)
	    {    
		columns.removeAllElements();
		columns = null;
	    }
	if ( ordColNames != null)
	    {  
		ordColNames.removeAllElements();
		ordColNames = null;
	    }
	if ( ordColValues!=null)
	    {	
		ordColValues.removeAllElements();
		ordColValues = null;
	    }
	try
	    {
		super.finalize();
	    }
	catch (Throwable exc)
	    {
	    }
	ct.x();
    }
}
