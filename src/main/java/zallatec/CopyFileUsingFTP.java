package zallatec;

import elmeria.VWRC;

import eltevo.DDDAgentSite;

import java.util.Vector;

/*
 * VW Step with a target file.
 * 
 * Definition of the FTP - CopyFileUsingFTP (Step Bean) component. This class
 * holds all the props/params for the step.
 */
public class CopyFileUsingFTP extends VWStepBean
{

	// ----------------------------
	// Values for the Step Bean stuff
	// ----------------------------


	// parameter (internal) numbers
	private static final int	NUMERIC_ID					= 40;
	/**
	 * Indices into the step's parameter list. The names describe the slot, not the direction of
	 * transfer.
	 */
	private static final int	PARM_HOST_NAME				= 0;
	private static final int	PARM_GET_OR_PUT				= 1;
	private static final int	PARM_USERID					= 2;
	private static final int	PARM_PASSWORD				= 3;
	private static final int	PARM_REMOTEFILE				= 4;
	private static final int	PARM_LOCALFILE				= 5;
	private static final int	PARM_FTPMODE				= 6;

	// possible values for PARM_GET_OR_PUT or PARM_FTPMODE
	private static final String	VAL_GET						= "GET";
	private static final String	VAL_PUT						= "PUT";
	private static final String	VAL_BIN						= "0";
	private static final String	VAL_TXT						= "1";

	// ---------------
	// Data members
	// ---------------
	private CopyFileUsingFTPPropertiesPanel			myPP;

	private boolean								getMethod					= true;	// Do
																					// we
																					// use
																					// the
																					// get
																					// or
																					// put
																					// fcn?
	private boolean								binaryMode					= false;	// Transmit
																					// as
																					// binary
																					// or
																					// text?
	private Vector								remoteHostList;						// from
																					// fetchAdditionalCustomizerData

	private File						source;

	public void setPropertiesPanel(CopyFileUsingFTPPropertiesPanel p)
	{
		myPP = p;
	}


	public boolean isGetMethodSelected()
	{
		return getMethod;
	}


	public boolean isPutMethodSelected()
	{
		if (getMethod) return false;
		else return true;
	}


	/**
	 * Listeners are notified only when the value actually changes.
	 */
	public void setGetMethodSelected(boolean flag)
	{
		if (getMethod != flag)
		{
			getMethod = flag;
			notifyChanged();
		}
	}


	public boolean isBinaryModeSelected()
	{
		return binaryMode;
	}


	public boolean isTextModeSelected()
	{
		if (binaryMode) return false;
		else return true;
	}


	public void setBinaryModeSelected(boolean flag)
	{
		if (binaryMode != flag)
		{
			binaryMode = flag;
			notifyChanged();
		}
	}


	public String getRemoteHostName()
	{
		return (String) getParamValueAt(PARM_HOST_NAME);
	}


	public void setRemoteHostName(String s)
	{
		setParamValueAt(PARM_HOST_NAME, s);
	}


	public String getRemoteUserID()
	{
		return (String) getParamValueAt(PARM_USERID);
	}


	public void setRemoteUserID(String s)
	{
		setParamValueAt(PARM_USERID, s);
	}


	public String getPassword()
	{
		return (String) getParamValueAt(PARM_PASSWORD);
	}


	public void setPassword(String s)
	{
		setParamValueAt(PARM_PASSWORD, s);
	}



	public boolean getSourceTargetTableInSameSource()
	{
		return false;
	}


	public boolean getSourceTargetTableIsSame()
	{
		return false;
	}


	/**
	 * @return 1 having only 1 input link source.
	 */
	public int getNumberOfInputLinks()
	{
		return 1;
	}


	/**
	 * @return 1 having only 1 output link target.
	 */
	public int getNumberOfOutputLinks()
	{
		return 1;
	}


	/**
	 * A file is taken as source.
	 */
	public boolean getTakeFileAsSource()
	{
		return true;
	}


	public boolean getTakeFileAsOutput()
	{
		return true;
	}


	//
	// Setting for "Don't Support Editions"
	//
	public boolean getSupportEditions()
	{
		return false;
	}


	//
	// Append mode setting
	//
	public int getSupportsAppendMode()
	{
		return 16;
	}


	//
	// Disallow column ordering change
	//
	public boolean canColumnOrderChange()
	{
		return false;
	}


	//
	// Disallow mapping of source to target columns
	//
	public boolean supportsColumnMapping()
	{
		return false;
	}


	//
	// Columns of the source file, or null if there is none
	//
	public Vector getMappableColumns()
	{
		if (source == null) return null;
		else return source.getColumnList();
	}


	//
	// Numeric identifier of this step
	//
	public int getNumericID()
	{
		return NUMERIC_ID;
	}

	//
	// Disallow creating a default target object
	//
	public boolean supportsDefaultTargetCreation()
	{
		return false;
	}


	/**
	 * Actions to take once all initialization has been done.
	 * 
	 * @return the result of dummyVWRC()
	 */
	public VWRC finishedInitialization()
	{

		VWRC vrc = dummyVWRC();

		dumpParams("CopyFileUsingFTP-finishedInitialization");

		// Any stored value other than the two known ones keeps the current flag and marks the step
		// changed.
		String s = (String) getParamValueAt(PARM_GET_OR_PUT);
		if (s.equals(VAL_GET)) getMethod = true;
		else if (s.equals(VAL_PUT)) getMethod = false;
		else notifyChanged();
		s = (String) getParamValueAt(PARM_FTPMODE);
		if (s.equals(VAL_BIN)) binaryMode = true;
		else if (s.equals(VAL_TXT)) binaryMode = false;
		else notifyChanged();
		// The source is cached here because the file parameters are derived from it.
		source = (File) getSourceTable();
		paramTrace("finishedInitialization", 3);
		return vrc;
	}

	/**
	 * Checks the passwords and stores the parameters if the check succeeds.
	 * 
	 * @return the result of the password check.
	 */
	public VWRC isReadyToSave()
	{

		// myPP must be set through setPropertiesPanel before this is called. Parameters are
		// written only when the password check returns code 0.
		VWRC rc = myPP.checkPasswords();


		if (rc.getCode() == 0)
		{

			setParamValueAt(PARM_GET_OR_PUT, getMethod ? VAL_GET : VAL_PUT);
			setParamValueAt(PARM_FTPMODE, binaryMode ? VAL_BIN : VAL_TXT);
			// File parameters are derived again here because the direction may have changed since
			// the tables were set.
			updateSourceFileParameter();

			updateTargetFileParameter();

		}
		dumpParams("CopyFileUsingFTP-isReadyToSave");
		paramTrace("isReadyToSave", 3);
		return rc;
	}

	public void setSourceTables(Vector vec)
	{
		super.setSourceTables(vec);
		source = (File) getSourceTable();
		updateSourceFileParameter();
		dumpParams("CopyFileUsingFTP-end of setSourceTables");
	}


	public void setTargetTables(Vector vec)
	{
		super.setTargetTables(vec);
		updateTargetFileParameter();
		dumpParams("CopyFileUsingFTP-end of setTargetTables");
	}


	/**
	 * @return null since there is no mappable table
	 */
	public Object getMappableTable()
	{
		return null;
	}


	/**
	 * Hide the source and target file parameters (they are obtained from the
	 * assigned file nodes)
	 */
	public VWRC isParameterValidForMode(int paramID, int mode)
	{

		// Both file parameters are always accepted, because they are filled from the linked file
		// nodes rather than entered.
		if ( (paramID == PARM_LOCALFILE) || (paramID == PARM_REMOTEFILE)) return new VWRC();
		else return super.isParameterValidForMode(paramID, mode);
	}


	/**
	 * Fetch the defined host names.
	 * 
	 * @return the status of the lookup.
	 */
	public VWRC fetchAdditionalCustomizerData()
	{

		VWRC vrc = new VWRC();

		// The lookup writes its status into vrc. The list is kept for useAdditionalCustomizerData,
		// which therefore must run after this.
		remoteHostList = DDDAgentSite.getVWDefinedHostnames(vrc);
		return vrc;
	}


	/**
	 * Populate the combo box on the panel using the information obtained from
	 * the fetchAdditionalCustomizerData() method.
	 */
	public void useAdditionalCustomizerData()
	{
		myPP.populateComboBox(remoteHostList);
	}


	private void updateSourceFileParameter()
	{
		// With GET, the source file name is the remote file and the target file name is the local
		// file; PUT swaps them. For example, GET with source a.txt and target b.txt sets the
		// remote file to "a.txt" and the local file to "b.txt".
		int pos = getMethod ? PARM_REMOTEFILE : PARM_LOCALFILE;
		if (source == null) setParamValueAt(pos, "");
		else setParamValueAt(pos, source.getName());
	}


	private void updateTargetFileParameter()
	{
		File temp = (File) getTargetTable();
		int pos = getMethod ? PARM_LOCALFILE : PARM_REMOTEFILE;
		// With no linked target, the parameter is cleared to an empty string.
		if (temp == null) setParamValueAt(pos, "");
		else setParamValueAt(pos, temp.getName());
	}

}
