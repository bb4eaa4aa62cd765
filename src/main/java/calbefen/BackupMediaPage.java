/*
 * Builds a backup-media page for a whole database or a single tablespace, lets the user pick a
 * media type and its targets, and copies the choice into a BackupInputObject. The constructors
 * build the widget tree through init and the make* helpers, which store panels and controls in
 * fields. changeMediaType then flips three card layouts to match the selected combo index.
 * Directory and file picks come back through update from a shared FileSystem, which
 * actionPerformed registers this page with and clean detaches. validateInput should pass before
 * fillInput runs, since fillInput reads the first directory line without checking that one exists.
 */
package calbefen;

import com.ibm.db2.navigator.admin.NodeDirectoryEntry;
import com.ibm.db2.tools.common.AssistArea;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.DottedTextField;
import common.FixedTextField;
import common.GroupBox;
import common.MessageDialog;
import common.SpinButton;

import java.awt.CardLayout;
import java.awt.event.ItemEvent;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

public class BackupMediaPage extends CommonPanel implements java.util.Observer {

	private CommonDialog parent;
	private Database db;
	private Tablespace ts;
	private int runType;
	/**
	 * Shared file systems last opened by the directory and file browse actions; update compares
	 * the notifying object by identity against these to route the pick, and clean unregisters from
	 * both.
	 */
	private FileSystem directoryBrowser;
	private FileSystem fileBrowser;
	GroupBox gbBackupMedia;
	JComboBox chMediaType;
	JPanel pSessionsPanel;
	SpinButton sbDLLSessions;
	SpinButton sbADSMSessions;
	JPanel pDefaultPanel;
	JButton pbDLLDefault;
	JButton pbADSMDefault;
	JPanel pDirDLLPanel;
	JButton pbDirectoryBrowse;
	DottedTextField tfDLLNameDotted;
	FixedTextField tfDLLName;
	AssistArea taDirOrTape;
	GroupBox gbBackupImageSize;
	/**
	 * Default text, string 538 followed by string 533, shown when no positive size estimate is
	 * passed to a constructor.
	 */
	JLabel lbEstimatedSize =
		new JLabel(
			new StringBuffer()
				.append(NavStringPool.get(538))
				.append(NavStringPool.get(533))
				.toString());

	/**
	 * Tablespace backup: the database is taken from the tablespace, and ts stays non-null so
	 * fillInput asks for a tablespace backup of that name.
	 */
	BackupMediaPage(CommonDialog dlg, Tablespace ts, int size) {
		super("ttsbu01", null);
		this.ts = ts;
		db = ts.getDatabase();
		parent = dlg;

		init();
		// A size of 120 makes the label read string 538, then 120, then string 91; zero or a
		// negative size keeps the default text.
		if (size > 0)
			lbEstimatedSize.setText(
				new StringBuffer()
					.append(NavStringPool.get(538))
					.append(Integer.toString(size))
					.append(NavStringPool.get(91))
					.toString());
	}

	/**
	 * Whole-database backup: ts is null, so fillInput sets backup type 0 and adds no tablespace.
	 */
	BackupMediaPage(CommonDialog dlg, Database db, int size) {
		super("tadbbu01", null);
		this.db = db;
		ts = null;
		parent = dlg;

		init();
		if (size > 0)
			lbEstimatedSize.setText(
				new StringBuffer()
					.append(NavStringPool.get(538))
					.append(Integer.toString(size))
					.append(NavStringPool.get(91))
					.toString());
	}

	/**
	 * Listeners are attached only after the make* helpers have created the controls. The dotted
	 * field exists only on non-satellite instances, so its listener is guarded by the same test.
	 */
	private void init() {
		setLayout(new java.awt.BorderLayout());
		gbBackupMedia = new GroupBox(NavStringPool.get(536));
		gbBackupImageSize = new GroupBox(NavStringPool.get(535));
		makeBackupMediaPanel(gbBackupMedia);
		makeBackupImageSizePanel(gbBackupImageSize);
		add("Center", gbBackupMedia);
		add("South", gbBackupImageSize);
		chMediaType.addItemListener(this);
		pbDLLDefault.addActionListener(this);
		pbADSMDefault.addActionListener(this);
		pbDirectoryBrowse.addActionListener(this);
		if (!db.getInstance().isSatellite())
			tfDLLNameDotted.addButtonActionListener(this);

	}

	/**
	 * A file pick replaces the DLL name text. A directory pick loses one trailing slash or
	 * backslash, so C:\bk\ becomes C:\bk, and is appended as its own line, which lets fillInput
	 * and validateInput split paths on newlines. A notification from any other observable only
	 * ends the trace.
	 */
	public void update(java.util.Observable obj, Object arg) {

		CommonTrace trace =
			new NavTrace(this, "update(Observable,arg)");
		FileSystem remoteFS = null;
		String path;

		if (obj instanceof FileSystem) {
			remoteFS = (FileSystem) obj;
			if (remoteFS == fileBrowser) {
				tfDLLNameDotted.setText(remoteFS.getSelectedFileName());
			} else if (remoteFS == directoryBrowser) {

				path = remoteFS.getSelectedFileName().trim();
				if (path != null && !path.equals(""))
					if (path.endsWith("\\") || path.endsWith("/")) {
						path = path.substring(0, path.length() - 1);
					}
				taDirOrTape.append(path);
				taDirOrTape.append("\n");
			}
		}
		trace.x(obj.toString());
	}

	/**
	 * Each default button resets its own session spinner to 1. The dotted field's button and the
	 * directory browse button both fetch the system's shared file system, register this page as
	 * observer and open its dialog; the chosen name arrives later through update.
	 */
	public void actionPerformed(java.awt.event.ActionEvent ev) {
		CommonTrace trace =
			new NavTrace(this, "actionPerformed");
		Object ob = ev.getSource();
		if (ob == pbDLLDefault) {
			sbDLLSessions.setValue(1);
		} else if (ob == pbADSMDefault) {
			sbADSMSessions.setValue(1);
		} else if (
			(ob == tfDLLNameDotted)
				&& (ev.getActionCommand() == "DottedButton")) {
			runType = 1;
			fileBrowser =  db.getSystem().getSharedFileSystem();
			fileBrowser.addObserver(this);
			// 1 means Find File
			fileBrowser.showDialog(parent.getParentFrame(), null, 1);
		} else if (ob == pbDirectoryBrowse) {
			// Directory button pressed
			runType = 14;
			directoryBrowser = db.getSystem().getSharedFileSystem();
			directoryBrowser.addObserver(this);
			// 14 means Find Directory
			directoryBrowser.showDialog(parent.getParentFrame(), null, 14);
		}
		// The superclass handler runs for every event, including the ones handled above.
		super.actionPerformed(ev);

		trace.x();

	}

	// -- Implementation of ItemListener
	/**
	 *   Handles the media type change.
	 */
	public void itemStateChanged(ItemEvent ev) {
		CommonTrace trace =
			new NavTrace(this, "itemStateChanged");
		Object ob = ev.getSource();
		if (ob == chMediaType)
			changeMediaType();
		// Superclass handling runs after the cards have been switched.
		super.itemStateChanged(ev);
		trace.x();
	}

	// Fills the backup media group box
	private JPanel makeBackupMediaPanel(JPanel pnl) {
		pnl.setLayout(new java.awt.BorderLayout());
		// pDirDLLPanel, pDefaultPanel and pSessionsPanel are kept in fields before they are filled
		// so that changeMediaType can flip their cards later.
		pDirDLLPanel = getPanel();
		pnl.add("North", makeBMPNorthPanel(getPanel()));
		pnl.add("Center", makeBMPCenterPanel(pDirDLLPanel));
		return pnl;
	}

	// -- First line: media type and sessions in the center, default buttons on the right
	private JPanel makeBMPNorthPanel(JPanel pnl) {
		pnl.setLayout(new java.awt.BorderLayout());
		pDefaultPanel = getPanel();
		pnl.add("Center", makeBMPNCenterPanel(getPanel()));
		pnl.add("East", makeBMPNEastPanel(pDefaultPanel));
		return pnl;
	}

	// -- Media type combo box with the sessions cards on its right
	private JPanel makeBMPNCenterPanel(JPanel pnl) {
		pnl.setLayout(new java.awt.BorderLayout());

		pSessionsPanel = getPanel();
		pnl.add("Center", makeBMPNCCenterPanel(getPanel()));
		pnl.add("East", makeBMPNCEastPanel(pSessionsPanel));

		return pnl;
	}

	// -- Media type label and combo box
	private JPanel makeBMPNCCenterPanel(JPanel pnl) {
		// Item positions carry the meaning, because changeMediaType and fillInput read only the
		// selected index. A Unix, Windows or OS type 0 entry gets string 532 first; a null or OS/2
		// entry gets 531 instead. Any non-null entry adds 529 and 526, and an OS/2 entry adds 151
		// as a further item.
		NodeDirectoryEntry entry =
			db.getSystem().getAdminNodeEntry();
		pnl.setLayout(new java.awt.BorderLayout());
		chMediaType = new JComboBox();
		if (entry != null
			&& (entry.isUnix()
				|| entry.isWindows()
				|| entry.getOSType() == 0)) {
			chMediaType.addItem(NavStringPool.get(532));
		} else if ((entry == null)
			|| (entry != null && entry.isOs2())) {
			chMediaType.addItem(NavStringPool.get(531));
		}
		if (entry != null) {
			chMediaType.addItem(NavStringPool.get(529));
			chMediaType.addItem(NavStringPool.get(526));
		}
		if (entry != null && entry.isOs2()) 
			chMediaType.addItem(NavStringPool.get(151));
		// Fewer than two items leave nothing to choose; a null node entry, for example, yields a
		// single item, so the combo is disabled.
		if (chMediaType.getItemCount() < 2) {
			chMediaType.setEnabled(false);
		}
		pnl.add("North", new JLabel(NavStringPool.get(534)));
		pnl.add("Center", chMediaType);
		return pnl;
	}

	// -- Card layout of the sessions panels
	private JPanel makeBMPNCEastPanel(JPanel pnl) {
		// Card names must match the strings changeMediaType shows; the blank card is shown first,
		// matching index 0.
		pnl.setLayout(new java.awt.CardLayout());
		pnl.add(
			"ADSMSessionsPanel",
			makeADSMSessionsPanel(getPanel()));
		pnl.add("DLLSessionsPanel", makeDLLSessionsPanel(getPanel()));
		pnl.add(
			"DummySessionsPanel",
			makeDummySessionsPanel(getPanel()));
		((java.awt.CardLayout) pnl.getLayout()).show(pnl, "DummySessionsPanel");

		return pnl;

	}

	private JPanel makeADSMSessionsPanel(JPanel pnl) {
		pnl.setLayout(new java.awt.BorderLayout());
		// The spinner starts at 1 and is limited to 1 through 999; the default button resets it to
		// 1.
		sbADSMSessions = new SpinButton(1);
		sbADSMSessions.setRange(1, 999);
		pnl.add(
			"North",
			new JLabel(
				new StringBuffer()
					.append(NavStringPool.get(152))
					.append("  ")
					.toString()));
		pnl.add("Center", sbADSMSessions);
		return pnl;
	}

	private JPanel makeDLLSessionsPanel(JPanel pnl) {
		pnl.setLayout(new java.awt.BorderLayout());
		sbDLLSessions = new SpinButton(1);
		sbDLLSessions.setRange(1, 999);
		pnl.add(
			"North",
			new JLabel(
				new StringBuffer()
					.append(NavStringPool.get(152))
					.append("  ")
					.toString()));
		pnl.add("Center", sbDLLSessions);
		return pnl;
	}

	// --Dummy Panel, Blank Panel
	private JPanel makeDummySessionsPanel(JPanel pnl) {
		pnl.setLayout(new java.awt.BorderLayout());
		pnl.add("Center", new JLabel("     "));
		return pnl;
	}

	// -- Card layout of the default buttons
	private JPanel makeBMPNEastPanel(JPanel pnl) {
		// The blank card is shown first, just as in the sessions card layout, so that index 0
		// starts with no default button.
		pnl.setLayout(new java.awt.CardLayout());
		pnl.add(
			"ADSMDefaultPanel",
			makeADSMDefaultPanel(getPanel()));
		pnl.add("DLLDefaultPanel", makeDLLDefaultPanel(getPanel()));
		pnl.add(
			"DummyDefaultPanel",
			makeDummyDefaultPanel(getPanel()));
		((java.awt.CardLayout) pnl.getLayout()).show(pnl, "DummyDefaultPanel");
		return pnl;

	}

	private JPanel makeADSMDefaultPanel(JPanel pnl) {
		pnl.setLayout(new java.awt.BorderLayout());
		pbADSMDefault =
			new JButton(NavStringPool.get(539));
		pbADSMDefault.setMnemonic(
			NavStringPool.getMnemonicCode(539));
		pnl.setBorder(new EmptyBorder(0, 2, 0, 2));
		pnl.add("South", pbADSMDefault);
		return pnl;
	}

	private JPanel makeDLLDefaultPanel(JPanel pnl) {
		pnl.setLayout(new java.awt.BorderLayout());
		pbDLLDefault = new JButton(NavStringPool.get(539));
		pbDLLDefault.setMnemonic(
			NavStringPool.getMnemonicCode(539));
		pnl.setBorder(new EmptyBorder(0, 2, 0, 2));
		pnl.add("South", pbDLLDefault);
		return pnl;
	}

	//  --- Blank card of the default buttons card layout
	private JPanel makeDummyDefaultPanel(JPanel pnl) {
		pnl.setLayout(new java.awt.BorderLayout());
		pnl.add("Center", new JLabel("      "));
		return pnl;
	}

	// --Center of backup Media Panel i.e card Layout of 3 components
	private JPanel makeBMPCenterPanel(JPanel pnl) {
		// The directory card is shown first, matching the first combo item.
		pnl.setLayout(new java.awt.CardLayout());
		pnl.add(
			"DirectoryPathPanel",
			makeDirectoryPathPanel(getPanel()));
		pnl.add("DLLNamePanel", makeDLLNamePanel(getPanel()));
		pnl.add("DummyNamePanel", makeDummyNamePanel(getPanel()));
		((CardLayout) pnl.getLayout()).show(pnl, "DirectoryPathPanel");
		return pnl;
	}

	// -- Directory paths with the browse button on the right
	private JPanel makeDirectoryPathPanel(JPanel pnl) {
		pnl.setLayout(new java.awt.BorderLayout());
		pnl.add("Center", makeDPCenterPanel(getPanel()));
		pnl.add("East", makeDPEastPanel(getPanel()));
		return pnl;

	}

	// -- Dir path label and text area
	private JPanel makeDPCenterPanel(JPanel pnl) {
		pnl.setLayout(new java.awt.BorderLayout());
		// Each line of this area holds one directory path; update appends to it, and validateInput
		// and fillInput split it on newlines.
		taDirOrTape = new AssistArea(true, 5, 20);
		NodeDirectoryEntry entry =
			db.getSystem().getAdminNodeEntry();

		// The label follows the same node-entry test as the combo's first item, so an entry
		// matching neither branch gets no label.
		if (entry != null
			&& (entry.isWindows()
				|| entry.isUnix()
				|| entry.getOSType() == 0))
			pnl.add(
				"North",
				new JLabel(NavStringPool.get(537)));
		else if ((entry == null)
			|| (entry != null && entry.isOs2()))
			pnl.add(
				"North",
				new JLabel(NavStringPool.get(530)));

		pnl.add("Center", new JScrollPane(taDirOrTape));
		return pnl;
	}

	// -- Right Panel--
	private JPanel makeDPEastPanel(JPanel pnl) {
		JPanel pnlTemp;
		pnl.setLayout(new java.awt.BorderLayout());
		// The browse button is always created, since init registers a listener on it, but it is
		// placed on the panel only for non-satellite instances.
		pnlTemp = makeDPEBrowseButtonPanel(getPanel());
		if (!db.getInstance().isSatellite()) {
			pnl.add("North", new JLabel("      "));
			pnl.add("Center", pnlTemp);
		}
		return pnl;

	}

	// -- Directory--
	private JPanel makeDPEBrowseButtonPanel(JPanel pnl) {
		pnl.setLayout(new java.awt.BorderLayout());
		pbDirectoryBrowse =
			new JButton(NavStringPool.get(528));
		pbDirectoryBrowse.setMnemonic(
			NavStringPool.getMnemonicCode(528));
		pnl.setBorder(new EmptyBorder(0, 2, 0, 2));
		pnl.add("North", pbDirectoryBrowse);
		return pnl;
	}

	// -- Content of Middle Panel pDirDLLPanel i.e card Layout Second Component --
	private JPanel makeDLLNamePanel(JPanel pnl) {
		JPanel p;
		pnl.setLayout(new java.awt.BorderLayout());
		p = makeDNCenterPanel(getPanel());
		pnl.add("North", p);
		return pnl;
	}

	// --DLL --
	private JPanel makeDNCenterPanel(JPanel pnl) {
		pnl.setLayout(
			new java.awt.GridLayout(2, 1));
		pnl.add(
			new JLabel(NavStringPool.get(527)));
		// Only one of the two text fields is created, chosen by the satellite flag; init and
		// fillInput test the same flag before touching either.
		if (!db.getInstance().isSatellite())
			pnl.add(tfDLLNameDotted = new DottedTextField(true));
		else
			pnl.add(tfDLLName = new FixedTextField(true));

		return pnl;
	}

	// -- Third Panel on backup Media Panel
	private JPanel makeDummyNamePanel(JPanel pnl) {
		pnl.setLayout(
			new java.awt.BorderLayout());
		pnl.add(
			"Center",
			new JLabel("          "));

		return pnl;
	}

	// -- Backup Image Size Panel
	private JPanel makeBackupImageSizePanel(JPanel pnl) {
		pnl.setLayout(
			new java.awt.BorderLayout());
		pnl.add("West", lbEstimatedSize);
		return pnl;
	}

	/**
	 * Shows one card in each of the three card layouts for the selected index. An index outside 0
	 * to 3, such as -1 when nothing is selected, leaves the cards as they are.
	 */
	public void changeMediaType() {
		CommonTrace trace =
			new NavTrace(this, "changeMediaType()");
		switch (chMediaType.getSelectedIndex()) {
			case 0 :
				// Directory
				((CardLayout) pSessionsPanel.getLayout()).show(pSessionsPanel, "DummySessionsPanel");
				((CardLayout) pDefaultPanel
					.getLayout())
					.show(pDefaultPanel, "DummyDefaultPanel");
				((CardLayout) pDirDLLPanel
					.getLayout())
					.show(pDirDLLPanel, "DirectoryPathPanel");
				break;
			case 1 :
				// ADSM
				((CardLayout) pSessionsPanel.getLayout()).show(pSessionsPanel, "ADSMSessionsPanel");
				((CardLayout) pDefaultPanel
					.getLayout())
					.show(pDefaultPanel, "ADSMDefaultPanel");
				((CardLayout) pDirDLLPanel
					.getLayout())
					.show(pDirDLLPanel, "DummyNamePanel");
				break;
			case 2 :
				// DLL(USER-EXIT)
				((CardLayout) pSessionsPanel.getLayout()).show(pSessionsPanel, "DLLSessionsPanel");
				((CardLayout) pDefaultPanel
					.getLayout())
					.show(pDefaultPanel, "DLLDefaultPanel");
				((CardLayout) pDirDLLPanel.getLayout()).show(pDirDLLPanel, "DLLNamePanel");
				break;
			case 3 :
				// TSM
				((CardLayout) pSessionsPanel.getLayout()).show(pSessionsPanel, "DummySessionsPanel");
				((CardLayout) pDefaultPanel
					.getLayout())
					.show(pDefaultPanel, "DummyDefaultPanel");
				((CardLayout) pDirDLLPanel
					.getLayout())
					.show(pDirDLLPanel, "DummyNamePanel");
				break;
			default :
				break;
		}
		trace.x();
	}

	/**
	 * Fills the backup input with the selected media and the
	 * database or tablespace to back up.
	 */
	public void fillInput(BackupInputObject obj) {

		String token;
		String tempString;
		BackupMedia media = null;

		// The alias is set whatever media type is chosen.
		obj.setDbAlias(db.getAlias());

		switch (chMediaType.getSelectedIndex()) {
			case 0 :
				// Directory
				tempString = taDirOrTape.getText();
				// Each newline-separated line becomes one path: the first one creates the media
				// object and the rest are added to it. An empty area would make nextToken throw
				// NoSuchElementException, so validateInput must have passed first.
				StringTokenizer st = new StringTokenizer(tempString, "\n", false);
				token = st.nextToken();
				media = new BackupMedia(0, 1, token);
				while (st.hasMoreTokens()) {
					token = st.nextToken();
					media.addPath(token);
				}
				break;
			case 1 :
				// ADSM
				media = new BackupMedia(1, sbADSMSessions.getValue());
				break;
			case 2 :
				// DLL(USER EXIT)
				Object params = null;
				// The name is read from whichever text field was created for this instance kind.
				if (!db.getInstance().isSatellite()) {
					tempString = tfDLLNameDotted.getText();
				} else {
					tempString = tfDLLName.getText();
				}
				media = new BackupMedia(2, sbDLLSessions.getValue(), tempString);
				break;
			case 3 :
				// TSM
				media = new BackupMedia(3, 1);
				break;
			default :
				break;
		}
		// An index outside 0 to 3 leaves media null, and null is what gets set.
		obj.setBackupMedia(media);
		// A tablespace backup uses type 3 plus the tablespace name; a whole-database backup uses
		// type 0.
		if (ts != null) {
			obj.setBackupType(3);
			obj.addTablespace(ts.getName());
		} else
			obj.setBackupType(0);

	}

	/**
	 * Only the directory choice, index 0, is checked; every other index returns true.
	 */
	public boolean validateInput() {
		CommonTrace trace =
			new NavTrace(this, "validateInput");

		int success = 1;
		switch (chMediaType.getSelectedIndex()) {
			case 0 :
				// Directory
				String tempString = taDirOrTape.getText();
				StringTokenizer st = new StringTokenizer(tempString, "\n");
				int count = st.countTokens();
				String target = new String();
				NodeDirectoryEntry entry =
					db
						.getSystem()
						.getAdminNodeEntry();
				// target names the media in the messages, using the same string as the combo's
				// first item; it stays empty for an entry matching neither branch.
				if (entry != null
					&& (entry.isUnix()
						|| entry.isWindows()
						|| entry.getOSType() == 0))
					target = NavStringPool.get(532);
				else if (
					(entry == null)
						|| (entry != null && entry.isOs2()))
					target = NavStringPool.get(531);
				// StringTokenizer skips empty lines, so an area holding only newlines also counts
				// zero paths and fails with DBA1129.
				if (count == 0) {
					final String items[] = { target };
					new MessageDialog(parent.getParentFrame(), "DBA1129", items, MessageDialog.MSG_OK, null, true);
					success = 0;
				} else
					while (st.hasMoreTokens()) {
						String path = st.nextToken();
						// A path of 216 or more characters fails with DBA1130; the scan stops at
						// the first such line, so only one message is shown.
						if (path.length() > 215) {
							final String[] items =
								{ target, Integer.toString(215)
							};
							new MessageDialog(parent.getParentFrame(), "DBA1130", items, MessageDialog.MSG_OK, null, true);
							success = 0;
							break;
						}
					}
				break;
			default :
				break;
		}
		trace.x();
		return (success == 1) ? true : false;
	}

	/**
	 * Unregisters this page from both shared file systems and drops the references, so later picks
	 * no longer reach update; call it when the page is discarded.
	 */
	public void clean() {
		if (directoryBrowser != null)
			directoryBrowser.deleteObserver(this);
		if (fileBrowser != null)
			fileBrowser.deleteObserver(this);

		directoryBrowser = null;
		fileBrowser = null;
	}

}
