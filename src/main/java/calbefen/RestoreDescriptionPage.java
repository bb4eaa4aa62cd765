/*
 * The page of the restore dialog where the user enters the target database name, its default
 * location, an alias and a comment. The location control depends on the admin node entry: a Unix
 * node gets a text field with a browse button, prefilled from the instance's dftdbpath parameter
 * and updated from the shared file-system browser through update; any other node, or a null entry,
 * gets an editable drive combo box with a free-space label. fillInput validates the name and then
 * copies the name, path and lazily built Database into a RestoreInputObject. The constructor
 * registers the page with the shared browser, and clean must be called to unregister it.
 */
package calbefen;

import com.ibm.db2.navigator.admin.NodeDirectoryEntry;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.ComboBox;
import common.DottedTextField;
import common.FixedTextField;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

public class RestoreDescriptionPage extends CommonPanel implements Observer {

	private CommonDialog parent;
	private Instance inst;
	private Database newDatabase = null;
	private NodeDirectoryEntry nodeDir;
	private FixedTextField  tfNewDatabaseName;
	private ComboBox 		cbDefaultDrive = new ComboBox();
	private JLabel			lbAvailableSpace;
	private DottedTextField tfDefaultDirectory;
	private FixedTextField  tfAlias;
	private FixedTextField  tfComment;
	/**
	 * The instance system's shared browser; it drives update after a directory is chosen.
	 */
	private FileSystem directoryBrowser;
	/**
	 * True only when the drive list could be read; when false, updateDriveStatus makes no
	 * free-space query.
	 */
	private boolean bReady = true;
	/**
	 * True while the panels are built, so item events fired while the combo box is filled do not
	 * trigger drive-status queries.
	 */
	private boolean initializing = false;
	
	// Constants
	public static final int SQL_DBNAME_SZ = 8;
	public static final int SQL_CMT_SZ = 30;
	/**
	 * Maximum length of the Unix default-path field, which is shown 20 columns wide.
	 */
	public static final int SQL_DRIVE_SZ_DB2AIX = 215;
	
	//---------------------------------- methods ----------------------------------
	
	RestoreDescriptionPage(CommonDialog parent, Instance inst, String propFilename) {
		super(propFilename, null);
		this.parent = parent;
		this.inst = inst;
		directoryBrowser = this.inst.getSystem().getSharedFileSystem();
		// May be null; every Unix check treats a null entry as a non-Unix node.
		nodeDir = inst.getSystem().getAdminNodeEntry();
		directoryBrowser.addObserver(this);
		// init the panel
		init();        
	}
	
	/**
	 * Only the target name is checked: a null or blank name shows message DBA1660 and returns
	 * false, and the alias and comment are not validated.
	 */
	public boolean verifyInput() {
	    CommonTrace trace = new NavTrace(this,"verifyInput");
		String dbName = tfNewDatabaseName.getText();
		boolean ok = true;
		if ((dbName == null) || (dbName.trim().length() == 0 )) {
			new MessageDialog(parent.getParentFrame(), "DBA1660", null, MessageDialog.MSG_OK, null, parent, true);
			ok = false;
		}
		trace.x();		
		return ok;
	}
	
	/**
	 * When verification fails the return object is left untouched, because verifyInput has already
	 * shown the message.
	 */
	public void fillInput(RestoreInputObject returnObject) {
	    CommonTrace trace = new NavTrace(this,"fillInput");
		if (verifyInput()) {
			returnObject.setTgtDbAlias(tfNewDatabaseName.getText());
			returnObject.setTgtPath(getDefaultPath());
			returnObject.setNewDatabase(getNewDatabase());
		}
		trace.x();
	}
	
	/**
	 * @return a Database object built from the fields of the description page
	 * the first time a database name or a comment has been entered; the same
	 * object on later calls. Returns null while neither field has been filled.
	 */
	public Database getNewDatabase() {
	    CommonTrace trace = new NavTrace(this,"getNewDatabase()");
		String dbName  = tfNewDatabaseName.getText();
		String alias   = tfAlias.getText();
		String comment = tfComment.getText();
			
		if (newDatabase == null) {
			if (((dbName!=null) && (dbName.trim().length()!=0 )) || 
				((comment!=null) && (comment.trim().length()!=0 ))) {
				// The alias is checked without trimming; for example, name "SAMPLE" with an empty
				// alias creates the database under alias "SAMPLE".
				if ((alias == null ) || (alias.length() == 0 )) {
					alias = dbName;
				}
				newDatabase = new Database(inst, alias);
				newDatabase.setDBName(dbName);
				newDatabase.setPath(getDefaultPath());   
				newDatabase.setAliasName(alias);
				newDatabase.setComment(comment);
			}
		}
		trace.x();
		return newDatabase;
	}

	private void init() {
	    CommonTrace trace = new NavTrace(this,"init");
		// Guards the whole build so item events from the combo box are ignored until construction
		// ends.
		initializing = true;
		setLayout(new BorderLayout(5,5));
		add("North", makeMainPanel(getPanel()));
		initializing = false;
		trace.x();
	}

	private JPanel makeMainPanel(JPanel panel) {
	    CommonTrace trace = new NavTrace(this,"makeMainPanel");
		panel.setLayout(new BorderLayout(5,5));
		panel.setBorder(new EmptyBorder(10,10,10,10));

		panel.add("West", makeLabelPanel(getPanel()));
		panel.add("Center", makeFieldPanel(getPanel()));
		trace.x();
		return panel;
	}

	private JPanel makeLabelPanel(JPanel panel) {
	    CommonTrace trace = new NavTrace(this,"makeLabelPanel");
		// Both the label and field panels use five rows with a blank first row, so each label
		// stays level with its field.
		panel.setLayout(new GridLayout (5,1,5, 5));  
		panel.add(new JLabel(""));      
		panel.add(new JLabel(NavStringPool.get(996)));  // target db
		// This Unix test must match the one in makeFieldPanel, or the path label would sit beside
		// the wrong kind of control.
		if ((nodeDir != null) && nodeDir.isUnix()) 
			panel.add(new JLabel (NavStringPool.get(157))); // Default Path
		else
			panel.add(new JLabel (NavStringPool.get(154)));
		panel.add(new JLabel (NavStringPool.get(115)));  // Alias
		panel.add(new JLabel (NavStringPool.get(118)));  // Comment
		
		trace.x();
		return panel;
	}

	private JPanel makeFieldPanel(JPanel panel) {
	    CommonTrace trace = new NavTrace(this,"makeFieldPanel");
		panel.setLayout(new GridLayout (5,1,5, 5));
		tfNewDatabaseName = new FixedTextField(true, SQL_DBNAME_SZ);			
		tfAlias = new FixedTextField(SQL_DBNAME_SZ);
		tfComment = new FixedTextField(SQL_CMT_SZ);

		panel.add(new JLabel());    
		panel.add(tfNewDatabaseName);
		if ((nodeDir != null) && nodeDir.isUnix()) {
			tfDefaultDirectory = new DottedTextField(20, SQL_DRIVE_SZ_DB2AIX);
			tfDefaultDirectory.addButtonActionListener(this);
			panel.add(tfDefaultDirectory);
			Vector parms = new Vector();
			parms.addElement("dftdbpath");
			Vector v = inst.getConfigurationParms(parms);
			tfDefaultDirectory.setText((String) v.elementAt(0));
		} else 
			panel.add(makePCPanel(getPanel()));
		panel.add(tfAlias);
		panel.add(tfComment);
		
		trace.x();
		return panel;
	}
	
	private JPanel makePCPanel(JPanel panel) {
	    CommonTrace trace = new NavTrace(this,"makePCPanel");
		panel.setLayout(new BorderLayout(5,5));
		cbDefaultDrive.addItemListener(this);
		cbDefaultDrive.setEditable(true);
		String dftDbDrive = null;
		Vector parms = new Vector();
		parms.addElement("dftdbpath");

		// If the parameter lookup returns null or an empty vector, no default drive is known and
		// nothing is preselected.
		Vector v = inst.getConfigurationParms(parms);
		if (v != null && v.size() > 0)
			dftDbDrive = (String) v.elementAt(0);

		Vector vd = new Vector();
		// bReady is true only when driveList returns 0 and yields at least one drive.
		if (directoryBrowser.driveList(vd, false) == 0 && vd.size() > 0)
			bReady = true;
		else		
			bReady = false;

		for (int i=0;i<vd.size();i++) {
			FileSystemDriveAttributes fsda = (FileSystemDriveAttributes)vd.elementAt(i);
			String drive = fsda.getName();	
			cbDefaultDrive.addItem(fsda.getName());
		}
		lbAvailableSpace = new JLabel();
		// Because initializing suppresses the item listener here, the default drive is selected
		// and its status refreshed explicitly; when listing failed, the default is added first so
		// it can be selected.
		if ((dftDbDrive != null) && (dftDbDrive.trim().length() > 0)) {
			// if the drives could not be listed, put the default drive on the list
			// and set it selected by default
			if ( ! bReady)
				cbDefaultDrive.addItem(dftDbDrive);
			cbDefaultDrive.setSelectedItem(dftDbDrive);
			// update the Available space Label
			updateDriveStatus(dftDbDrive);
		}
		panel.add("West", cbDefaultDrive);
		panel.add("Center", lbAvailableSpace);
		trace.x();
		return panel;
	}
	
	/**
	 * Shows the free megabytes followed by string 88, for example 512 as "512 " plus that text; a
	 * result of -1 shows string 92, and a failed drive listing shows string 130 with no query
	 * made.
	 */
	private void updateDriveStatus(String drive) {
		FileSystemDriveAttributes fsda = new  FileSystemDriveAttributes();
		int usedMeg = -1;
		if (bReady) {
			directoryBrowser.getDriveAttributes(fsda, drive);  
			usedMeg = fsda.getFreeMeg();     
		}

		if (bReady)	{
			if (usedMeg != -1)
				lbAvailableSpace.setText(Integer.toString(usedMeg) + " " + NavStringPool.get(88));
			else 
				lbAvailableSpace.setText(NavStringPool.get(92));
		} else {
			lbAvailableSpace.setText(NavStringPool.get(130));
		}
	}

	public void actionPerformed(ActionEvent e) {
	    CommonTrace trace = new NavTrace(this,"actionPerformed");
		// Only the browse button of the Unix path field opens the browser, in mode 14, starting at
		// the path currently in the field.
		if (e.getSource() == tfDefaultDirectory && e.getActionCommand() == "DottedButton") {
			directoryBrowser.showDialog(parent.getParentFrame(), tfDefaultDirectory.getText(), 
			                            14);
		}
		super.actionPerformed(e);
		trace.x();
	}

	public void itemStateChanged(ItemEvent e) {
	    CommonTrace trace = new NavTrace(this,"itemStateChanged");
		// update the available space info
		if (!initializing && e.getSource() == cbDefaultDrive)
			updateDriveStatus((String)cbDefaultDrive.getSelectedItem());
		super.itemStateChanged(e);
		trace.x();
	}

	public void update(Observable o, Object arg) {
	    CommonTrace trace = new NavTrace(this,"update(Observable,arg)");
		// Only the Unix layout has a path field, so a browser notification on other nodes changes
		// nothing.
		if (o instanceof FileSystem && tfDefaultDirectory != null) {
			FileSystem fs = (FileSystem)o;
			tfDefaultDirectory.setText(fs.getSelectedFileName());
		}
		trace.x(o.toString());
	}

	public String getNewDatabaseName() { return tfNewDatabaseName.getText(); }
	/**
	 * Returns the Unix path field or, on other nodes, the combo box text, matching whichever
	 * control the constructor built.
	 */
	public String getDefaultPath() { 
		if ((nodeDir != null)&& nodeDir.isUnix()) 
			return tfDefaultDirectory.getText(); 
		else
			return cbDefaultDrive.getText();
	}
	public String getAlias() { return tfAlias.getText(); }
	public String getComment() { return tfComment.getText(); }

	public void setNewDatabaseName(String s) {
	    CommonTrace trace = new NavTrace(this,"setNewDatabaseName");
		tfNewDatabaseName.setText(s);
		trace.x();
	}

	public void setPath(String s) {
	    CommonTrace trace = new NavTrace(this,"setPath");
		if ((nodeDir != null)&& nodeDir.isUnix())
			tfDefaultDirectory.setText(s); 
		else {
			// The value is added before it is selected so a path missing from the drive list still
			// appears; each call adds another item, even a duplicate.
			cbDefaultDrive.addItem(s);
			cbDefaultDrive.setSelectedItem(s);
		}
		trace.x();
	}

	public void setAlias(String s) { tfAlias.setText(s); }
	public void setComment(String s) { tfComment.setText(s); }
	
	/**
	 * Removes this page from the shared browser's observers; the other fields stay set until
	 * finalize.
	 */
	public void clean() {
		if (directoryBrowser != null)
			directoryBrowser.deleteObserver(this);
		directoryBrowser = null;
		parent = null;
	}
		
    /**
     * Clears every reference before calling the base finalizer, and any Throwable from it is
     * swallowed.
     */
    public void finalize() {
		parent = null;
    	inst = null;
    	newDatabase = null;
    	nodeDir = null;
    	tfNewDatabaseName = null;
    	cbDefaultDrive = null;
    	lbAvailableSpace = null;
    	tfDefaultDirectory = null;
    	tfAlias = null;
    	tfComment = null;
    	directoryBrowser = null;
        try {
            super.finalize();
        } catch (Throwable e) {
        }
    }

}
