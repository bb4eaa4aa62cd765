package zallatec;

import elmeria.VWRC;

import eltevo.DDDAgentSite;

import java.util.Vector;

/**
 *  A step that causes a user-defined ftp command file to be executed on
 *   the selected remote host.
 *
 *  input: none
 *  output: none
 */
public class RunFTPCommandFileProgram extends VWStepBean
{
    private static final int NUMERIC_ID = 41;

    private static final int PARM_HOST_NAME      = 0;
    private static final int PARM_FTP_FILE       = 1;

    //host names defined in the warehouse
    private Vector remoteHostList;

    private RunFTPCommandFileProgramPropertiesPanel myPP;

    public RunFTPCommandFileProgram () {
    }

    public void setPropertiesPanel(
        RunFTPCommandFileProgramPropertiesPanel propPanel)
    {
        myPP = propPanel;
    }

    public String getRemoteHostName () {
        return (String) getParamValueAt(PARM_HOST_NAME);
    }

    public void setRemoteHostName (String hostName) {
        setParamValueAt(PARM_HOST_NAME, hostName);
    }

    public String getRemoteFTPFile() {
        return (String)getParamValueAt(PARM_FTP_FILE);
    }

    public void setRemoteFTPFile(String ftpFile) {
        setParamValueAt(PARM_FTP_FILE, ftpFile);
    }

    public boolean getSourceTargetTableInSameSource () { return false; }
    public boolean getSourceTargetTableIsSame () { return false; }

    /**
     * Takes no input or output link, so no source or target table is involved.
     */
    public int getNumberOfInputLinks() {return 0; }
    public int getNumberOfOutputLinks() {return 0; }

    public boolean getTakeFileAsSource() {return false;}
    public boolean getTakeFileAsOutput() {return false;}
    public boolean getSupportEditions() {return false;}
    public int getSupportsAppendMode() { return 16; }
    public boolean canColumnOrderChange() { return false; }
    public boolean supportsColumnMapping() { return false; }
    /**
     * Null because this step supports no column mapping.
     */
    public Vector getMappableColumns() { return null; }

    public int getNumericID () { return NUMERIC_ID; }

    public VWRC finishedInitialization () {
        VWRC vertex = super.finishedInitialization();
        paramTrace("finishedInitialization");
        return vertex;
    }

    public VWRC isReadyToSave () {
        VWRC vertex = super.isReadyToSave();
        paramTrace("isReadyToSave");
        return vertex;
    }

    /**
     * Implemented method to Fetch any specific data necessary in the
     *   customizer and return the results as a VWRC.
     */

    public VWRC fetchAdditionalCustomizerData () {
        VWRC vwReturnCode = new VWRC();
        // Kept in a field until useAdditionalCustomizerData hands it to the panel.
        remoteHostList = DDDAgentSite.getVWDefinedHostnames(vwReturnCode);
        return vwReturnCode;
    }

    /**
     * Implemented method to Propagate the data stored by
     *   fetchAdditionalCustomizerData to the customizer.
     */
    public void useAdditionalCustomizerData () {
        // Needs fetchAdditionalCustomizerData to have run first and setPropertiesPanel to have
        // been called, or myPP and remoteHostList are not set.
        myPP.populateComboBox(remoteHostList);
    }
}
