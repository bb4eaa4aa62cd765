/*
 * A panel holding a license file browser, plus addLicense, which reads the chosen file into a
 * string and hands a target file name and the file's text to the LicenseCenter. The target name
 * comes from the product list manager when serverVersionAtLeast(701) holds, and otherwise from an
 * install-path or /tmp/ folder chosen by the system's OS type. Every failure path shows a message
 * dialog and returns -1.
 */
package license;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.MessageDialog;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

public class LicenseFileAddPanel extends CommonPanel 
{
    
    
    /**
     * Supplies the current system, the install path, the product list manager and the addLicense
     * call itself.
     */
    LicenseCenter licenseCenter;    // Used to add the selected license
    JPanel fsViewPanel;
    LicenseFileChooser browser = new LicenseFileChooser(); //License File Browser
    /**
     * One constraints object shared by every makeLabelValuePair call, so settings made in one call
     * carry into the next unless overwritten.
     */
    GridBagConstraints c = new GridBagConstraints();
    
    public LicenseFileAddPanel( LicenseCenter licenseCenter)
    {
        super("talic-16",null);
        this.licenseCenter=licenseCenter;
        setLayout(new FlowLayout(FlowLayout.LEFT));
        addMouseListener(this);

        //Starting by adding the File System View Panel
        add(makeFileSystemView(getPanel()));
    
    }
    /**
     * The label spans two grid columns with the given insets and the value takes the rest of the
     * row with a left inset of 8; setConstraints stores a copy, so later changes to c do not alter
     * what the label already got.
     */
    private void makeLabelValuePair(GridBagLayout gB, JComponent label, JComponent valuePanel, Insets yInsets, JPanel panelToAddTo )
    {
	c.fill = GridBagConstraints.HORIZONTAL;
	c.weightx=1.0;
	c.gridwidth=2;
	c.insets=yInsets;
	gB.setConstraints(label,c);
	c.fill = GridBagConstraints.HORIZONTAL;
	c.gridwidth=GridBagConstraints.REMAINDER;
	c.insets.left=8;
	gB.setConstraints(valuePanel,c);
	panelToAddTo.add(label);
	panelToAddTo.add(valuePanel);
    }
    private JPanel makeFileSystemView(JPanel emptyPanel)
    {    
        // Borders and alignment
        emptyPanel.setBorder(new EtchedBorder());
        emptyPanel.setAlignmentX(LEFT_ALIGNMENT);
        JPanel subPanel=getPanel();
        subPanel.setBorder(new EmptyBorder(0,8,0,8));

        // Add the browsing panel to the passed in panel and return
        subPanel.add(browser);
   	emptyPanel.add(subPanel);
        return emptyPanel;
    }

    /**
     * Returns -1 when no file is selected or the file cannot be opened or read, and otherwise the
     * result of licenseCenter.addLicense, to which the observer is passed.
     */
    public int addLicense(Observer o)
    {
	CommonTrace dbgs = new NavTrace(this, "LicenseFileAddPanel::addLicense()");
	String fileName=null;
	String fileData=null;
	short os=licenseCenter.getCurrentDB2System().getOSType();
	File aFile=browser.getSelectedFile();
	//Saving Some Time if you didn't really select a file
      	if (aFile==null)
	    return -1;
	if (CCEnvironment.serverVersionAtLeast(701)){
	    //looking for a location where I can put the temporary file
	    fileName=licenseCenter.getProductListManager().getMiscInfo(1);
	    //Setting a default in case you didn't get one
	    if (fileName == null)
		fileName = "temp.lic";
	}
	else{
	    String fsRoot="";
	
	    // Setup the drop location for the local file
	    switch (os)
	    {
	    // These OS type codes take a path under the install folder with backslash separators;
	    // every other code uses /tmp/.
	    case 1:
	    case 2:
	    case 3:
	    case 5:
	    case 15:
	    {	    
		String installPath = licenseCenter.getInstallPath();
		if (installPath == null)
		{
		    dbgs.write("InstallPath is null");
		    installPath =  new String("C:\\sqllib");
		}
       	        // With the fallback install path and a chosen file a.lic, the target becomes
       	        // C:\sqllib\license\a.lic.
       	        fsRoot = new String(installPath + "\\license\\");
		dbgs.write("Intel Platform");
		break;
	    }
	    default:
		fsRoot = new String("/tmp/");
		break;
	    }
	    //Add the File Name
	    fileName=fsRoot+browser.getName(aFile);
	}
	
        // Read the file data
	String fileLine="";
	StringBuffer tempString = new StringBuffer("");
	FileReader fR=null;
	BufferedReader bR=null;
	try
	{
	    fR=new FileReader(aFile);
	}
	catch (SecurityException se)
	{
	    new MessageDialog(licenseCenter, "DBA0041", null, 0,null,true);
	    dbgs.write(se.toString());
	    return -1;
	}
	catch (FileNotFoundException fe)
	{
	    new MessageDialog(licenseCenter, NavStringPool.get( 431 ), null);
	    dbgs.write("File Not Found");
	    return -1;
	}
	bR=new BufferedReader(fR);
	try
	{
	    // readLine strips line endings and each line gets a newline back, so CRLF files come out
	    // with LF only and the text always ends in a newline.
	    while ((fileLine=bR.readLine())!=null)
		tempString.append(fileLine+"\n");
	}
	catch (IOException i )
	{
	    new MessageDialog(licenseCenter, NavStringPool.get( 431 ), null);
	    dbgs.write("An IOException Occurred while adding the license");
	    return -1;
	}
	fileData=tempString.toString();

	dbgs.write(fileName);
	dbgs.write(fileData);
	return licenseCenter.addLicense(fileName,fileData,o);
    }
}
