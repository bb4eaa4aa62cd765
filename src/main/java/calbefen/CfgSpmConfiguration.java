/*
 * Holds settings decoded from a DB2Message reply and writes them back into a save request. The
 * constructor reads four strings, two ints and then a comma-separated name list, which it splits
 * into a Vector. buildSaveCfgSpmParmList adds the first six values in the same order and leaves
 * the list out. The setters change only their own field.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import java.util.Vector;

import navigator.NavTrace;

public class CfgSpmConfiguration {
	// add parameter to this list when it's needed
	private String tpMonName;
	private String tmDatabase;
	private String SPMName;
	private String SPMLogPath;
    /**
     * Holds the names parsed from the reply plus SPMName; getSPMNameList returns this Vector
     * itself, and setSPMName does not update it.
     */
    private Vector spmNameList = new Vector();
	private int SPMLogFileSize;
	private int SPMMaxResync;

	CfgSpmConfiguration(DB2Message reply) {
		CommonTrace trace = new NavTrace(this, "CfgSpmConfiguration");
        String tmpSPMNameList = "";
		String tmpSPMName = "";
		// The reads must follow the reply's field order, since any reordering shifts every later
		// value.
		tpMonName = reply.nextAsciiStr();
		tmDatabase = reply.nextAsciiStr();
		SPMName = reply.nextAsciiStr();
		SPMLogPath = reply.nextAsciiStr();
		SPMLogFileSize = reply.nextInt();
        SPMMaxResync = reply.nextInt();
        
		// nextAsciiStr returns a comma separated list, convert it to a vector
                tmpSPMNameList = reply.nextAsciiStr();
                if ( tmpSPMNameList != null)
                {
		    // Characters build up until a comma stores the name so far; "A,B," yields A and B, and
		    // the empty remainder is not added.
		    for ( int i = 0; i < tmpSPMNameList.length(); i++ )
    	        {
    	            // Parse string until we strike a comma
                    if ( tmpSPMNameList.charAt(i) != ',' )
                    {
                        // Build string until we strike comma
                        tmpSPMName += tmpSPMNameList.charAt(i);        
                    }
                    else
                    {
                        spmNameList.addElement(tmpSPMName);        
                        tmpSPMName = "";                                     
                    }
                }
                    
                // When last SPM name is processed add it to vector
                if (!tmpSPMName.equals(""))
                    spmNameList.addElement(tmpSPMName); 
                }   
        // Make sure the current SPM name is in the list
  		if ((SPMName != null) && (!SPMName.equals("")))
		      if (!spmNameList.contains(SPMName)) {
				// A non-empty current name is appended only when it is missing, so it is always
				// offered in the list.
				spmNameList.addElement(SPMName);
		    }
		trace.write("tpMonName " + tpMonName);
		trace.write("tmDatabase " + tmDatabase);
		trace.write("SPMName " + SPMName);
		trace.write("SPMLogPath " + SPMLogPath);
 		trace.write("SPMLogFileSize " + SPMLogFileSize);
		trace.write("SPMMaxResync " + SPMMaxResync);

		trace.x();
	}

	// Getters
	public int getSPMMaxResync() {
		return this.SPMMaxResync; }
	public int getSPMLogFileSize() {
		return this.SPMLogFileSize; }
	public String gettpMonName() {
		return this.tpMonName; }
	public String gettmDatabase() {
		return this.tmDatabase; }
	public String getSPMName() {
		return this.SPMName; }
	public String getSPMLogPath() {
		return this.SPMLogPath; }
    public Vector getSPMNameList() {
		return this.spmNameList; }

	// Setters
	public void setSPMMaxResync(int spmMaxResync) {
		this.SPMMaxResync = spmMaxResync; }
	public void setSPMLogFileSize(int spmLFS) {
		this.SPMLogFileSize = spmLFS; }
	public void settpMonName(String monName) {
		this.tpMonName = monName; }
	public void settmDatabase(String tmDb) {
		this.tmDatabase = tmDb; }
	public void setSPMName(String spmName) {
		this.SPMName = spmName; }
	public void setSPMLogPath(String logPath) {
		this.SPMLogPath = logPath; }

	/**
	 * The parameters go out in the order the constructor read them.
	 */
	public void buildSaveCfgSpmParmList(DB2Message req) {
		CommonTrace trace = new NavTrace(this, "buildSaveCfgSpmParmList");

		req.addParam(tpMonName);
		req.addParam(tmDatabase);
		req.addParam(SPMName);
		req.addParam(SPMLogPath);
		req.addParam(SPMLogFileSize);
		req.addParam(SPMMaxResync);
		trace.x();
	}


}
