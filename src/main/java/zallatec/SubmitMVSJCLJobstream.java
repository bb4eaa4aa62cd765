package zallatec;

import elmeria.VWRC;

import eltevo.DDDAgentSite;

import java.util.Vector;

/**
 * SubmitMVSJCLJobstream describes a step that submits a JCL jobstream on MVS.
 * The description is based on VWStepBean and uses some methods in that class.
 */

public class SubmitMVSJCLJobstream extends VWStepBean
{
  /**
   * Value returned by getNumericID.
   */
  private static final int NUMERIC_ID = 42;
  
  /**
   * Indexes into the step's parameter list. Each getter casts the stored value to String.
   */
  private static final int PARM_HOST_NAME = 0;
  private static final int PARM_USERID = 1;
  private static final int PARM_PASSWORD = 2;
  private static final int PARM_JCL_FILE = 3;
  private static final int PARM_LOCAL_FILE = 4;
  
  private SubmitMVSJCLJobstreamPropertiesPanel myPP;
  private boolean getMethod;
  private boolean getMethodInited = false;
  
  /**
   * Filled by fetchAdditionalCustomizerData and passed to the panel by
   * useAdditionalCustomizerData, so the fetch has to run first.
   */
  private Vector remoteHostList;

  /**
   * Called from the panel's setObject. isReadyToSave and useAdditionalCustomizerData use myPP, so
   * the panel must be set before either is called.
   */
  public void setPropertiesPanel(SubmitMVSJCLJobstreamPropertiesPanel newPP)
    { myPP = newPP; }

  /**
  * Returns the Mainframe Host Name.
  */
  public String getMVSHostName() 
    {return (String)getParamValueAt(PARM_HOST_NAME); }
  
  /**
  * Sets the Mainframe Host Name.
  * @param newHostname
  */
  public void setMVSHostName(String newHostname) 
    { setParamValueAt(PARM_HOST_NAME, newHostname); }
  
  /**
  * Returns the User ID to be used to log into the mainframe.
  */
  public String getMVSUserID() 
    {return (String)getParamValueAt(PARM_USERID); }
  
  /**
  * Sets the User ID to be used to log into the mainframe.
  * @param newUserID the new User ID.
  */
  public void setMVSUserID(String newUserID) 
    { setParamValueAt(PARM_USERID, newUserID); }
  
  /**
  * Returns the Password to be used to log into the mainframe.
  */
  public String getMVSPassword() 
    {return (String)getParamValueAt(PARM_PASSWORD); }
  
  /**
  * Sets the Password to be used to log into the mainframe.
  * @param newPassword the new Password.
  */
  public void setMVSPassword(String newPassword) 
    { setParamValueAt(PARM_PASSWORD, newPassword); }
  
  /**
  * Returns the name of the file on MVS which contains the JCL to be submitted.
  */
  public String getMVSJCLFile() 
    {return (String)getParamValueAt(PARM_JCL_FILE); }
  
  /**
  * Sets the name of the file on MVS which contains the JCL to be submitted.
  * @param newJCLFile the new JCL file.
  */
  public void setMVSJCLFile(String newJCLFile) 
    { setParamValueAt(PARM_JCL_FILE, newJCLFile); }
  
  /**
  * Returns the name of the local file to hold the output from the MVS JCL execution.
  */
  public String getLocalFile() 
    {return (String)getParamValueAt(PARM_LOCAL_FILE); }
  
  /**
  * Sets the name of the local file to hold the output from the MVS JCL execution.
  * @param newLOCALFile the new local file.
  */
  public void setLocalFile(String newLOCALFile) 
    { setParamValueAt(PARM_LOCAL_FILE, newLOCALFile); }
  
  /**
  * Returns true if source and target table are in the same source.
  * @return false
  */
  public boolean getSourceTargetTableInSameSource() { return(false); }
  
  /**
  * Returns true if and only if source and at least one target table definition is the same.
  * @return false
  */
  public boolean getSourceTargetTableIsSame() 
    { return(false); }
  
  /**
  * Returns the number of input links for genererating control flows.
  * @return zero
  */
  public int getNumberOfInputLinks() 
    { return(0); }
  
  /**
  * Returns the number of output links for genererating control flows.
  * @return zero
  */
  public int getNumberOfOutputLinks() 
    { return(0); }
  
  /**
  * Returns true if this object supports a file as input source.
  * @return true
  */
  public boolean getTakeFileAsSource() 
    { return(true); }
  
  /**
  * Returns true if this object supports a file as export format.
  * @return false
  */
  public boolean getTakeFileAsOutput() 
    { return(false); }
  
  /**
  * Returns true if this object knows the Replace Source Method for Replay.
  * @return false
  */
  public boolean getSupportEditions() 
  {
    return(false);  
  }
  
  /**
  * Returns the method used for append, i.e., replace, new file, existing file
  * @return 16
  */
  public int getSupportsAppendMode() 
    { return(16); }
  
  /**
  * tells whether or not the users can change the column order in the list.
  * returns false 
  */
  public boolean canColumnOrderChange() 
  {
    return(false);  
  }
  
  /**
  * tells whether or not the users are allowed to use the Map Columns button
  * returns false 
  */
  public boolean supportsColumnMapping() 
  {
    return(false);  
  }
  
  /**
  * tells get a vector with the columns which are move- and mapable in the Map Columns
  * returns null
  */
  public Vector getMappableColumns() 
  {
    return(null);
  }
  

  /**
  * public getter for the NumericID of the Object.
  * @return number the object in the numbering of DB2VW objects.
  */
  public int getNumericID()  { return NUMERIC_ID; }
  
  /**
  * special treatment after the GUI objects are created. 
  * Calls the superclass and traces the parameters.
  */
  public VWRC finishedInitialization()
  {
    VWRC rc =  super.finishedInitialization();
    // Parameters are traced only after the superclass has finished, so the trace shows the
    // initialized values.
    paramTrace("finishedInitialization", 2);

    return rc;
  }
  
  /**
  * special treatment when a save is requested. 
  * we have to make sure that the passwords have no typing errors, otherwise
  * the parameters cannot be used for execution
  */
  public VWRC isReadyToSave()
  {
    // Save readiness depends only on the two password fields matching. On a mismatch the code is
    // -1 and both fields are cleared.
    VWRC rc =  myPP.checkPasswords();
    paramTrace("isReadyToSave", 2);

    return rc;
  }
  
  public VWRC fetchAdditionalCustomizerData()
  {
    VWRC rc = new VWRC();
    // The call fills both the host list and rc. The list is kept for useAdditionalCustomizerData.
    remoteHostList = DDDAgentSite.getVWDefinedHostnames(rc);
    return rc;
  }
  
  public void useAdditionalCustomizerData()
  {
    // populateComboBox attaches the field listeners only after filling the box, so filling it does
    // not write to the bean.
    myPP.populateComboBox(remoteHostList);
  }
  
}
