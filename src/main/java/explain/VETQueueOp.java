package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.Color;
import java.util.Vector;

import navigator.NavTrace;

/**
 * The graphical representation of "TQ" operators in the access plan graph.
 */
public class VETQueueOp extends VEOperator
{
	// The default color of nodes.
	private static Color defaultColor = Color.gray;

	// The machine class and the control flags of the table queue.
	private String machineClass = "";
	private boolean fMerging   = false;
	private boolean fUnique    = false;
	private boolean fListener  = false;

	// Operator specific information
	private long lTqType;
	private long lSendType;
	private long lReadType;
	private long lSmpDegree;
	private long lNumPartitionColumns, lNumOrderColumns;
	private int numColumns;
	private Vector columns = new Vector();
	private long ordColNums[];
	private Vector ordColNames = new Vector();
	private Vector ordColValues = new Vector();
	private int numOrdCols;

	/**
	 * Creates an instance of <code>VETQueueOp</code>.
	 * @param opId         the operator identifier
	 * @param level        the level in the access plan
	 * @param id           the DB2 operator identifier
	 * @param lBytes       the actual cost
	 * @param cBytes       the cumulative cost
	 * @param mClass       the encoded table queue information
	 * @param machineClass the machine class
	 */
	public VETQueueOp(int opId, int level, String id, byte [] lBytes, byte [] cBytes, byte [] mClass, String machineClass)
	{
		super(opId, level, id, lBytes, cBytes, 1);
		CommonTrace tr = new NavTrace(this, "VETQueueOp");
		if (machineClass != null) this.machineClass = machineClass;

		// extract TQ-Operator infos
		if ((mClass != null) && (mClass.length > 0))
		{
			VEStream stream;

			// The stream is read strictly in this order: three flags, seven integers (queue type,
			// send type, read type, SMP degree, partition column count, order column count,
			// ordering entry count), then one string per ordering entry, then the column count and
			// the column names. Adding, dropping or moving any read shifts every later field.
			stream = new VEStream(mClass);
			fMerging=  stream.getNextBool();
			fUnique =  stream.getNextBool();
			fListener= stream.getNextBool();
			lTqType = stream.getNextInt();
			lSendType=stream.getNextInt();
			lReadType=stream.getNextInt();
			lSmpDegree=stream.getNextInt();
			lNumPartitionColumns = stream.getNextInt();
			lNumOrderColumns     = stream.getNextInt();
			numOrdCols = stream.getNextInt();
			// For a count of zero or less, ordColNums stays null and both vectors stay empty.
			// getInputArgs checks for null before it walks the array.
			if (numOrdCols > 0)
			{
				ordColNums   = new long[numOrdCols];
				for (int i = 0; i<numOrdCols; i++)
				{
					byte []parts = stream.getNextString();
					// Each ordering entry is a single string from the main stream that holds a
					// number and two unicode strings. The sub-string offset is reset first so
					// these three reads start at the beginning of this entry and not where the
					// previous entry ended.
					stream.resetSubStringOffset();
					// get an complete long value
					ordColNums[i]  = stream.getNextInt(parts);
					ordColNames.addElement(stream.getNextUCString(parts));
					ordColValues.addElement(stream.getNextUCString(parts));
				}
			}
			numColumns = stream.getNextInt();
			for (int i = 0; i<numColumns; i++)
			{
				columns.addElement(stream.getNextUCString());
			}
		}

		tr.x();
	}

	/**
	 * Sets the background color of nodes when they are
	 * not selected.
	 *
	 * @param color the new color
	 */
	public static void setNodeColor(Color color)
	{
		CommonTrace tr = new NavTrace("VETQueueOp", "setNodeColor");
		// The field is static, so this changes the colour of every TQ node, including existing
		// ones. getNodeColor reads the field on each call.
		defaultColor = color;
		tr.x(defaultColor.toString());
	}

	//-----------------------
	// Overwritten methods
	//-----------------------

	/**
	 * Gets the background color of the node.
	 *
	 * @return the node color
	 */
	public Color getNodeColor()
	{
		NavTrace tr = new NavTrace(this, "getNodeColor");
		tr.x(defaultColor.toString());
		return defaultColor;
	}

	/**
	 * Gets the array of input and output elements. Such elements
	 * are used to create the <code>VEInfoPanel</code>.
	 * @param strLevel  the strictness level
	 * @return the vector of values, seven entries per row
	 */
	public Vector getInputArgs(int strLevel)
	{
		CommonTrace tr = new NavTrace(this, "getInputArgs");
		Vector out = new Vector();

		// machine class output
		if ((strLevel == 1) || (strLevel == 2))
		{
			// machineClass is matched exactly, so the class "S " needs its trailing blank. Any
			// class other than "S ", "CS" or "CU" yields an empty vector.
			if ( (machineClass.equals("S ")) || (machineClass.equals("CS")) || (machineClass.equals("CU")) )
			{
				out.addElement(VeStringPool.get(309));
				if (fMerging) out.addElement(VeStringPool.get(246)); else out.addElement(VeStringPool.get(247));
				out.addElement(""); out.addElement(""); out.addElement(""); out.addElement("");
				out.addElement("");
			}
			if ( (machineClass.equals("CS")) || (machineClass.equals("CU")) )
			{
				out.addElement(VeStringPool.get(186));
				if (fUnique) out.addElement(VeStringPool.get(246)); else out.addElement(VeStringPool.get(247));
				out.addElement(""); out.addElement(""); out.addElement(""); out.addElement("");
				out.addElement("");
				out.addElement(VeStringPool.get(323));
				if (fListener) out.addElement(VeStringPool.get(246)); else out.addElement(VeStringPool.get(247));
				out.addElement(""); out.addElement(""); out.addElement(""); out.addElement("");
				out.addElement("");
			}
		}

		// queue type output
		if ( (machineClass.equals("S ")) || (machineClass.equals("CS")) )
		{
			out.addElement(VeStringPool.get(310));
			if (lTqType == 0)
			{
				out.addElement(VeStringPool.get(456));
			}
			else if (lTqType == 1)
			{
				out.addElement(VeStringPool.get(311));
			}
			else if (lTqType == 2)
			{
				out.addElement(VeStringPool.get(312));
			}
			out.addElement(""); out.addElement(""); out.addElement(""); out.addElement("");
			out.addElement("");
		}

		// recipient type outputs
		if ( (machineClass.equals("CU")) || (machineClass.equals("CS")) )
		{
			out.addElement(VeStringPool.get(319));
			if (lSendType == 0)
			{
				out.addElement(VeStringPool.get(228));
			}
			else if (lSendType == 1)
			{
				out.addElement(VeStringPool.get(320));
			}
			else if (lSendType == 2)
			{
				out.addElement(VeStringPool.get(321));
			}
			else if (lSendType == 3)
			{
				out.addElement(VeStringPool.get(322));
			}
			else if (lSendType == 4)
			{
				out.addElement(VeStringPool.get(315));
			}
			out.addElement(""); out.addElement(""); out.addElement(""); out.addElement("");
			out.addElement("");
		}
		if ( (machineClass.equals("S ")) || (machineClass.equals("CU")) || (machineClass.equals("CS")) )
		{
			out.addElement(VeStringPool.get(313));
			if (lReadType == 0)
			{
				out.addElement(VeStringPool.get(456));
			}
			else if (lReadType == 1)
			{
				out.addElement(VeStringPool.get(314));
			}
			else if (lReadType == 2)
			{
				out.addElement(VeStringPool.get(315));
			}
			else if (lReadType == 3)
			{
				out.addElement(VeStringPool.get(316));
			}
			out.addElement(""); out.addElement(""); out.addElement(""); out.addElement("");
			out.addElement("");
		}

		// SMP degree as output
		if ( (machineClass.equals("S ")) || (machineClass.equals("CS")) )
		{
			out.addElement(VeStringPool.get(317));
			out.addElement(Long.toString(lSmpDegree));
			out.addElement(""); out.addElement(""); out.addElement(""); out.addElement("");
			out.addElement("");
		}

		// merge columns as additional output
		if ( (machineClass.equals("CU")) || (machineClass.equals("CS")) )
		{
			// At strictness 0 only the column count is shown. At other levels each column gets its
			// own row: the first sits on the labelled row and the rest follow under a blank label.
			// With no columns, string 228 stands in for a name.
			if (strLevel != 0)
			{
				out.addElement(VeStringPool.get(325));
				if (numColumns == 0)
				{
					out.addElement(VeStringPool.get(228));
				}
				else
				{
					out.addElement((String)columns.elementAt(0));
				}
				out.addElement(""); out.addElement(""); out.addElement(""); out.addElement("");
				out.addElement("");
				for (int i=1; i<numColumns; i++)
				{
					out.addElement("");
					out.addElement((String)columns.elementAt(i));
					out.addElement(""); out.addElement(""); out.addElement(""); out.addElement("");
					out.addElement("");
				}
			}
			else
			{
				out.addElement(VeStringPool.get(324));
				out.addElement(Integer.toString(numColumns));
				out.addElement(""); out.addElement(""); out.addElement(""); out.addElement("");
				out.addElement("");
			}
		}

		// ordering columns as additional output
		if ( (machineClass.equals("S ")) || (machineClass.equals("CU")) || (machineClass.equals("CS")) )
		{
			if (strLevel == 0)
			{
				out.addElement(VeStringPool.get(318));
				out.addElement(Integer.toString(numOrdCols));
				out.addElement(""); out.addElement(""); out.addElement(""); out.addElement("");
				out.addElement("");
			}
			else
			{
				out.addElement(VeStringPool.get(219));
				// ordColNums has one slot per ordering entry, and ordColNames and ordColValues
				// gain one element per slot. That keeps index i aligned across all three.
				if ((ordColNums != null) && (ordColNums.length > 0))
				{
					out.addElement(VeStringPool.get(224));
					out.addElement(VeStringPool.get(452));
					out.addElement(VeStringPool.get(478));
					out.addElement(""); out.addElement(""); out.addElement("");
					for (int i = 0; i<ordColNums.length; i++)
					{
						out.addElement("");
						out.addElement(Long.toString(ordColNums[i]));
						out.addElement(ordColNames.elementAt(i));
						out.addElement(ordColValues.elementAt(i));
						out.addElement(""); out.addElement(""); out.addElement("");
					}
				}
				else
				{
					out.addElement(VeStringPool.get(228));
					out.addElement(""); out.addElement(""); out.addElement(""); out.addElement("");
					out.addElement("");
				}
			}
		}
		tr.x(strLevel);
		return out;
	}

	/**
	 * Shows the help information regarding this operator.
	 */
	public void showHelpOnOperator()
	{
		CommonTrace tr = new NavTrace(this, "showHelpOnOperator");
		HelpManager.showHelp("cncp69", "");
		tr.x();
	}

	/**
	 * Frees the memory allocated for internal data structures.
	 */
	public synchronized void finalize()
	{
		CommonTrace tr = new NavTrace(this, "finalize()");
		machineClass = null;
		ordColNums =null;
		if (columns!=null)
		{
			columns.removeAllElements();
			columns = null;
		}
		if (ordColNames!=null)
		{
			ordColNames.removeAllElements();
			ordColNames = null;
		}
		if (ordColValues!=null)
		{
			ordColValues.removeAllElements();
			ordColValues = null;
		}
		try { super.finalize(); } catch (Throwable e) {}
		tr.x();
	}
}
