/*
 * Holds twelve database manager configuration values as public integer fields and moves them
 * between a calbefen Instance, a newline-separated text form and display vectors. useCurrentValues
 * or useDefaultValues fill the fields from the instance, using the parameter names from
 * buildNamesVector, whose order retrieveValues relies on. update writes the fields back to the
 * instance. saveDbmConfParms and readSavedDbmConfParms turn the fields into text and back, in the
 * same field order. writeDisplaySeq and writeParmSeq add a subset of eight values and their names
 * to caller vectors, in the same order as each other.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.ConfigurationParameter;
import calbefen.Instance;

import java.util.Enumeration;
import java.util.Vector;

import navigator.NavStringPool;

public class DatabaseCfgPerfDbmParms implements Cloneable
{
	/**
	 * Parameter names from the latest buildNamesVector call, rebuilt each time it runs; null until
	 * then.
	 */
	private Vector parmNames;
	/**
	 * Instance that config values are read from and that update writes to.
	 */
	private Instance instance;
	
	/**
	 * One field per parameter; some field names differ from their parameter names (aslheap_sz is
	 * aslheapsz, parallel_enable is intra_parallel, sortheap_thres is sheapthres).
	 */
	public int agent_stack_sz;
	public int aslheap_sz;
	public int fcm_num_buffers;
	public int fcm_num_rqb;
	public int parallel_enable;
	public int max_querydegree;
	public int maxagents;
	public int nodetype;
	public int num_poolagents;
	public int num_initagents;
	public int rqrioblk;
	public int sortheap_thres;
	
	public DatabaseCfgPerfDbmParms(Instance instance)
	{
		CommonTrace t = new CommonTrace(this, "DatabaseCfgPerfDbmParms(Instance)");
		this.instance = instance;
		CommonTrace.exit(t, 0);
	}
	
	public boolean useCurrentValues()
	{
		CommonTrace t = new CommonTrace(this, "useCurrentValues()");
		boolean success = true;
		Vector parmVect = buildNamesVector();
		Vector values = instance.getConfigurationParms(parmVect);
		// Only the first returned element is checked for null before every element is unboxed in
		// retrieveValues.
		if(values == null || values.elementAt(0) == null)
			success = false;
		else
			retrieveValues(values);
		CommonTrace.exit(t, success);
		return success;
	}
	
	/**
	 * Same flow as useCurrentValues, but asks the instance for its default values instead of its
	 * current ones.
	 */
	public boolean useDefaultValues()
	{
		CommonTrace t = new CommonTrace(this, "useDefaultValues()");
		boolean success = true;
		Vector parmVect = buildNamesVector();
		Vector values = instance.getConfigurationDefaults(parmVect);
		if(values == null || values.elementAt(0) == null)
			success = false;
		else
			retrieveValues(values);
		CommonTrace.exit(t, success);
		return success;
	}
	
	private Vector buildNamesVector()
	{
		CommonTrace t = new CommonTrace(this, "buildNamesVector()");
		// The order here sets the position of each value in the vector the instance returns, so
		// retrieveValues must read fields in exactly this order.
		parmNames = new Vector(12);
		parmNames.addElement("agent_stack_sz");
		parmNames.addElement("aslheapsz");
		parmNames.addElement("fcm_num_buffers");
		parmNames.addElement("fcm_num_rqb");
		parmNames.addElement("intra_parallel");
		parmNames.addElement("max_querydegree");
		parmNames.addElement("maxagents");
		parmNames.addElement("nodetype");
		parmNames.addElement("num_poolagents");
		parmNames.addElement("num_initagents");
		parmNames.addElement("rqrioblk");
		parmNames.addElement("sheapthres");
		CommonTrace.exit(t, 0);
		return parmNames;
	}
	
	private void retrieveValues(Vector values)
	{
		CommonTrace t = new CommonTrace(this, "retrieveValues()");
		// Reads twelve elements in buildNamesVector order; each must be an Integer, and fewer than
		// twelve ends in NoSuchElementException.
		Enumeration e = values.elements();
		agent_stack_sz = ((Integer)e.nextElement()).intValue();
		aslheap_sz = ((Integer)e.nextElement()).intValue();
		fcm_num_buffers = ((Integer)e.nextElement()).intValue();
		fcm_num_rqb = ((Integer)e.nextElement()).intValue();
		parallel_enable = ((Integer)e.nextElement()).intValue();
		max_querydegree = ((Integer)e.nextElement()).intValue();
		maxagents = ((Integer)e.nextElement()).intValue();
		nodetype = ((Integer)e.nextElement()).intValue();
		num_poolagents = ((Integer)e.nextElement()).intValue();
		num_initagents = ((Integer)e.nextElement()).intValue();
		rqrioblk = ((Integer)e.nextElement()).intValue();
		sortheap_thres = ((Integer)e.nextElement()).intValue();
		CommonTrace.exit(t, 0);
	}
	
	/**
	 * Writes each field as "name = value" on its own line to standard output.
	 */
	public void print()
	{
		System.out.println("agent_stack_sz = " + agent_stack_sz);
		System.out.println("aslheap_sz = " + aslheap_sz);
		System.out.println("fcm_num_buffers = " + fcm_num_buffers);
		System.out.println("fcm_num_rqb = " + fcm_num_rqb);
		System.out.println("parallel_enable = " + parallel_enable);
		System.out.println("max_querydegree = " + max_querydegree);
		System.out.println("maxagents = " + maxagents);
		System.out.println("nodetype = " + nodetype);
		System.out.println("num_poolagents = " + num_poolagents);
		System.out.println("num_initagents = " + num_initagents);
		System.out.println("rqrioblk = " + rqrioblk);
		System.out.println("sortheap_thres = " + sortheap_thres);
	}
	
	public Object clone()
	{
		CommonTrace t = new CommonTrace(this, "clone()");
		try
		{
			// Object.clone copies fields shallowly, so the copy shares the same instance and
			// parmNames references as this object.
			Object dbmParmsCopy =  super.clone();
			CommonTrace.exit(t, 0);
			return dbmParmsCopy;
		}
		catch (CloneNotSupportedException e)
		{
			CommonTrace.exit(t, "CloneNotSupportedException");
			return null;
		}
	}
	
	public boolean update()
	{
		CommonTrace t = new CommonTrace(this, "update()");
		// Sends eleven parameters: every field except nodetype, so nodetype is read and saved but
		// never written back.
		Vector parms = new Vector(12);
		parms.addElement(new ConfigurationParameter("agent_stack_sz", (new Integer(agent_stack_sz)).toString()));
		parms.addElement(new ConfigurationParameter("aslheapsz", (new Integer(aslheap_sz)).toString()));
		parms.addElement(new ConfigurationParameter("fcm_num_buffers", (new Integer(fcm_num_buffers)).toString()));
		parms.addElement(new ConfigurationParameter("fcm_num_rqb", (new Integer(fcm_num_rqb)).toString()));
		parms.addElement(new ConfigurationParameter("intra_parallel", (new Integer(parallel_enable)).toString()));
		parms.addElement(new ConfigurationParameter("max_querydegree", (new Integer(max_querydegree)).toString()));
		parms.addElement(new ConfigurationParameter("maxagents", (new Integer(maxagents)).toString()));
		parms.addElement(new ConfigurationParameter("num_poolagents", (new Integer(num_poolagents)).toString()));
		parms.addElement(new ConfigurationParameter("num_initagents", (new Integer(num_initagents)).toString()));
		parms.addElement(new ConfigurationParameter("rqrioblk", (new Integer(rqrioblk)).toString()));
		parms.addElement(new ConfigurationParameter("sheapthres", (new Integer(sortheap_thres)).toString()));
		// The result is whatever the instance reports for the whole batch.
		boolean success = instance.updateConfigurationParms(parms);
		CommonTrace.exit(t, 0);
		return success;
	}
	
	public String saveDbmConfParms()					
	{
		CommonTrace t = new CommonTrace(this, "saveDbmConfParms()");
		// Starting with a String makes each later + join text; agent_stack_sz + '\n' alone would
		// add the char code as an int. With agent_stack_sz 8 and aslheap_sz 15, the text begins
		// "8\n15\n". Every value, including the last, ends with '\n'.
		String retValue = new String(new Integer(agent_stack_sz).toString() + '\n'
			+ aslheap_sz + '\n'
			+ fcm_num_buffers + '\n'
			+ fcm_num_rqb + '\n'
			+ parallel_enable + '\n'
			+ max_querydegree + '\n'
			+ maxagents + '\n'
			+ nodetype + '\n'
			+ num_poolagents + '\n'
			+ num_initagents + '\n'
			+ rqrioblk + '\n'
			+ sortheap_thres + '\n');
		CommonTrace.exit(t, 0);
		return retValue;
	}
	
	// Parses the newline-separated values written by saveDbmConfParms and returns the unread remainder
	public String readSavedDbmConfParms(String fromDiskDbm)
	{
		CommonTrace t = new CommonTrace(this, "readSavedDbmConfParms()");
		// Each step reads up to the next '\n', unboxes it into a field, then drops that line.
		// Input with no further '\n' makes substring(0, -1) throw StringIndexOutOfBoundsException,
		// and non-numeric text throws NumberFormatException.
		agent_stack_sz = (new Integer(fromDiskDbm.substring(0, fromDiskDbm.indexOf('\n'))));
		fromDiskDbm = fromDiskDbm.substring(fromDiskDbm.indexOf('\n') + 1);
		aslheap_sz = (new Integer(fromDiskDbm.substring(0, fromDiskDbm.indexOf('\n'))));
		fromDiskDbm = fromDiskDbm.substring(fromDiskDbm.indexOf('\n') + 1);
		fcm_num_buffers = (new Integer(fromDiskDbm.substring(0, fromDiskDbm.indexOf('\n'))));
		fromDiskDbm = fromDiskDbm.substring(fromDiskDbm.indexOf('\n') + 1);
		fcm_num_rqb  =(new Integer(fromDiskDbm.substring(0, fromDiskDbm.indexOf('\n'))));
		fromDiskDbm = fromDiskDbm.substring(fromDiskDbm.indexOf('\n') + 1);
		parallel_enable = (new Integer(fromDiskDbm.substring(0, fromDiskDbm.indexOf('\n'))));
		fromDiskDbm = fromDiskDbm.substring(fromDiskDbm.indexOf('\n') + 1);
		max_querydegree = (new Integer(fromDiskDbm.substring(0, fromDiskDbm.indexOf('\n'))));
		fromDiskDbm = fromDiskDbm.substring(fromDiskDbm.indexOf('\n') + 1);
		maxagents  = (new Integer(fromDiskDbm.substring(0, fromDiskDbm.indexOf('\n'))));
		fromDiskDbm = fromDiskDbm.substring(fromDiskDbm.indexOf('\n') + 1);
		nodetype  = (new Integer(fromDiskDbm.substring(0, fromDiskDbm.indexOf('\n'))));
		fromDiskDbm = fromDiskDbm.substring(fromDiskDbm.indexOf('\n') + 1);
		num_poolagents  = (new Integer(fromDiskDbm.substring(0, fromDiskDbm.indexOf('\n'))));
		fromDiskDbm = fromDiskDbm.substring(fromDiskDbm.indexOf('\n') + 1);
		num_initagents = (new Integer(fromDiskDbm.substring(0, fromDiskDbm.indexOf('\n'))));
		fromDiskDbm = fromDiskDbm.substring(fromDiskDbm.indexOf('\n') + 1);
		rqrioblk = (new Integer(fromDiskDbm.substring(0, fromDiskDbm.indexOf('\n'))));
		fromDiskDbm = fromDiskDbm.substring(fromDiskDbm.indexOf('\n') + 1);
		sortheap_thres = (new Integer(fromDiskDbm.substring(0, fromDiskDbm.indexOf('\n'))));
		// After the twelfth value, whatever follows stays unread, so a caller can parse further
		// saved data from the returned remainder.
		fromDiskDbm = fromDiskDbm.substring(fromDiskDbm.indexOf('\n') + 1);
		CommonTrace.exit(t, 0);
		return(fromDiskDbm);
	}
	
	/**
	 * Appends eight values as strings, leaving out agent_stack_sz, aslheap_sz, nodetype and
	 * rqrioblk; the order matches the names that writeParmSeq adds.
	 */
	public void writeDisplaySeq(Vector seq)
	{
		CommonTrace t = new CommonTrace(this, "writeDisplaySeq()");
		seq.addElement((new Integer(fcm_num_buffers)).toString());
		seq.addElement((new Integer(fcm_num_rqb)).toString());
		seq.addElement((new Integer(parallel_enable)).toString());
		seq.addElement((new Integer(max_querydegree)).toString());
		seq.addElement((new Integer(maxagents)).toString());
		seq.addElement((new Integer(num_poolagents)).toString());
		seq.addElement((new Integer(num_initagents)).toString());
		seq.addElement((new Integer(sortheap_thres)).toString());
		CommonTrace.exit(t, 0);
	}
	
	public void writeParmSeq(Vector seq, Vector names)
	{
		CommonTrace t = new CommonTrace(this, "writeParmSeq()");
		// Eight pool strings go into seq, one for each displayed value.
		seq.addElement(NavStringPool.get(1398));
		seq.addElement(NavStringPool.get(1396));
		seq.addElement(NavStringPool.get(1397));
		seq.addElement(NavStringPool.get(1394));
		seq.addElement(NavStringPool.get(1393));
		seq.addElement(NavStringPool.get(1400));
		seq.addElement(NavStringPool.get(1395));
		seq.addElement(NavStringPool.get(1399));
		// Overwrites parmNames with a freshly built vector.
		parmNames = buildNamesVector();
		Enumeration e = parmNames.elements();
		while(e.hasMoreElements())
		{
			String parmName = (String)e.nextElement();
			// These != tests compare references, which matches here because both sides are the
			// same string literals and the language interns literals. The result is that the eight
			// names are added in the same order writeDisplaySeq uses for the values.
			if(parmName != "agent_stack_sz" &&
				parmName != "aslheapsz" &&
				parmName != "nodetype" &&
				parmName != "rqrioblk")
				names.addElement((Object)parmName);
		}
		CommonTrace.exit(t, 0);
	}
	
	public void finalize()
	{
		// Clears and drops the references held by this object; any Throwable from Object.finalize
		// is then caught and ignored.
		parmNames.removeAllElements();
		parmNames = null;
		instance = null;
        try
        {
            super.finalize();
        }
		catch(Throwable thwble)
		{
		}
	}
}
