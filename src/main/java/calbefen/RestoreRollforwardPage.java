/*
 * Provides the notebook page that decides whether a restore also applies logs, gathering
 * rollforward settings through an embedded RollforwardPanel and, optionally, an alternate log
 * path. The apply-logs check box drives the panel's state through itemStateChanged, and fillInput
 * copies the choices into a RestoreInputObject. The path field is a plain fixed-length field for
 * satellite instances and otherwise a field with a browse button that opens a shared directory
 * chooser. The chooser reports back through update as an Observer. clean detaches from the panel
 * and chooser and drops references.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.DottedTextField;
import common.FixedTextField;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.text.ParseException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

public class RestoreRollforwardPage extends CommonPanel implements Observer
{
	private CommonDialog parent;
	private Database db;
	
	private JCheckBox cbApplyLogs;
	private RollforwardPanel rollforwardPanel;
	private DottedTextField tfAlternateLogPathDotted;
	private FixedTextField tfAlternateLogPath;
	private FileSystem directoryBrowser;
	private boolean showAlternate;

	/**
	 * Maximum length given to whichever log-path field is created.
	 */
	public static final int SQL_LOGPATH_SZ = 242;

	RestoreRollforwardPage(CommonDialog parent,Database db, String helpfile ) {
		// Shows the alternate log path field by default.
		this(parent, db, helpfile, true);
	}

	RestoreRollforwardPage(CommonDialog parent,Database db,
						   String helpfile,
						   boolean showAlternateLogPathField) {
		super(helpfile, null);
		this.db = db;
		this.parent = parent;
		this.showAlternate = showAlternateLogPathField;
		init();
	}

	public void setMppRestore(boolean mppRestore) {
		rollforwardPanel.setMppRestore(mppRestore);
	}

	public void fillInput(RestoreInputObject inputObject) throws ParseException {

		boolean applyLogs = cbApplyLogs.isSelected();
		// Rollforward mode is set when logs are applied or when the panel reports a
		// rollforward-pending state, so the pending state alone also turns it on.
		inputObject.setRollfwdMode(applyLogs||rollforwardPanel.getRollforwardPendingState());

		// A rollforward input is built only when logs are applied; it takes the restore input's
		// tablespace list as it stands at this call.
		if (applyLogs) {
			RollforwardInputObject rfInput = new RollforwardInputObject(parent, db,
																		false);

			rollforwardPanel.fillInput(rfInput);

			rfInput.setTablespaceVector(inputObject.getTablespaceList());
			inputObject.setRollforwardInput(rfInput);
		}

		if (showAlternate) {
			String logPath = null;
			// This satellite test must match the one in makeAlternateLogPathPanel, because only
			// the matching field is ever created.
			if (db.getInstance().isSatellite()) {
				logPath = tfAlternateLogPath.getText().trim();
			}
			else {
				logPath = tfAlternateLogPathDotted.getText().trim();
			}
			inputObject.setAlternateLogPath(logPath);
		}
	}

    private void init(){
		setLayout( new BorderLayout( 5, 5 ) );
		add("West", new JLabel("  "));
		add("Center", makeMainPanel(getPanel()));
	}

    private JPanel makeMainPanel( JPanel panel ) {
        panel.setLayout(new BorderLayout(5, 5));
        cbApplyLogs = new JCheckBox(NavStringPool.get(162));
		cbApplyLogs.setMnemonic(NavStringPool.getMnemonicCode(162));
		cbApplyLogs.addItemListener(this);
        panel.add("North", cbApplyLogs);
        panel.add("Center", makeRollforwardPanel(getPanel()));
		return panel;
	}

	private JPanel makeRollforwardPanel(JPanel panel) {
		panel.setLayout(new BorderLayout(5,5));
    	rollforwardPanel = new RollforwardPanel(true, parent, this, db);
		// The initial panel state follows the check box, which starts unchecked.
		rollforwardPanel.changeApplyLogsState(cbApplyLogs.isSelected());
		// Hiding the alternate log path marks the panel as a tablespace operation.
		rollforwardPanel. setTablespaceOp(!showAlternate);
		panel.add("North", rollforwardPanel);
		if (showAlternate)
		{
			panel.add("Center", makeAlternateNorthPanel(getPanel()));
		}
		return panel;
	}

	private JPanel makeAlternateNorthPanel(JPanel panel) {
		panel.setLayout(new BorderLayout(5,5));
		// Leaves 20 pixels of space above the log path row.
		panel.setBorder(new EmptyBorder(20, 0,0,0));
		panel.add("North", makeAlternateLogPathPanel(getPanel()));
		return panel;
	}

    private JPanel makeAlternateLogPathPanel(JPanel panel) {
        panel.setLayout(new BorderLayout(5, 5));
        panel.add("West", new JLabel(NavStringPool.get(1002)));
		if (db.getInstance().isSatellite()) {
			tfAlternateLogPath = new FixedTextField(false, SQL_LOGPATH_SZ);
			panel.add("Center", tfAlternateLogPath);
		}
		else {
        	tfAlternateLogPathDotted = new DottedTextField(false, SQL_LOGPATH_SZ);
        	panel.add("Center", tfAlternateLogPathDotted);
			// Only the dotted field has a browse button, so only non-satellite instances reach the
			// browse branch of actionPerformed.
			tfAlternateLogPathDotted.addButtonActionListener(this);
		}
        return panel;
    }

    public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == cbApplyLogs) {
			rollforwardPanel.changeApplyLogsState(cbApplyLogs.isSelected());
        }
        // The superclass still receives every item event after the panel is updated.
        super.itemStateChanged(e);
    }

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == tfAlternateLogPathDotted &&
		    e.getActionCommand() == "DottedButton") {
			// The shared chooser is observed by this page; the chosen directory arrives later
			// through update, not as a return value.
			directoryBrowser = db.getSystem().getSharedFileSystem();
			directoryBrowser.addObserver(this);
			// 14 selects a directory-only browse dialog
			directoryBrowser.showDialog(parent.getParentFrame(),
		                                    null,
		                                    14);
		}
    }

	public void update(Observable o, Object arg) {
		CommonTrace ct = new NavTrace(this, "update(Observable,arg)");

		if (o instanceof FileSystem) {
			FileSystem fs = (FileSystem)o;
			// Ignores notifications from any FileSystem other than the one this page opened.
			if (fs == directoryBrowser) {
				String logPath = fs.getSelectedFileName().trim();
				if (logPath!=null && !logPath.equals("") &&
				    (logPath.endsWith("\\")||logPath.endsWith("/"))) {
					logPath = logPath.substring(0,logPath.length()-1);
				}
				tfAlternateLogPathDotted.setText(logPath);
			}
		}
		ct.x(o.toString());
	}

    public void clean() {
		if (rollforwardPanel != null) {
			rollforwardPanel.clean();
    	}
    	if (directoryBrowser != null) {
    		// Unregisters so the shared chooser stops notifying this page.
    		directoryBrowser.deleteObserver(this);
    	}
    	parent = null;
   		rollforwardPanel = null;
  		directoryBrowser = null;
	}

	public boolean getRollforwardPendingState()
	{
		return rollforwardPanel.getRollforwardPendingState();
	}

	public void setTablespaceOp(boolean t)
	{
		rollforwardPanel.setTablespaceOp(t);
	}
}
