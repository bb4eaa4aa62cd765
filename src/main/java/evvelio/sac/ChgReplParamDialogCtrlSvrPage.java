package evvelio.sac;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.DottedTextField;
import common.GenericObjectVector;
import common.MessageDialog;
import common.SizingMultiLineLabel;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * Change Replication Parameters Dialog Control Server Page
 * contains the control server dotted text field and button
 * which allows the user to change the control server and
 * control server type
 */
public class ChgReplParamDialogCtrlSvrPage
					extends CommonPanel
					implements ResultProcessor {
	private DottedTextField controlServerDTF;
	private JButton setDefaultPB;
	private ChgReplParamDialog parent;
	/**
	 * This stays null until fillControlServerDTF runs with cleared false. A non-group result in
	 * processResult before that fails on satellites.size().
	 */
	private GenericObjectVector satellites; // set in fillControlServerDTF
	private Database database;

/**
 *  Finalize method is used to clean up the members of the class
 */
	public void finalize() {
		controlServerDTF = null;
		setDefaultPB = null;
		parent = null;
		satellites = null;
		try  {
			super.finalize();
		}
		catch (Throwable t)  {
		}
	}
/**
 * Constructs a replication parameter control server page
 * @param parent ChgReplParamDialog The dialog that invoked this page
 */
	public ChgReplParamDialogCtrlSvrPage(ChgReplParamDialog parent) {
		super("", "");
		CommonTrace t = new NavTrace(this,
								"ChgReplParamDialogCtrlSvrPage()");
		this.parent = parent;
		database = parent.getDatabase();
		init();
		t.x();
	}

/**
 * Build the page layout and register the listeners
 */
	private void init() {
		CommonTrace t = new NavTrace(this,
								"init()");
		setLayout(new BorderLayout());
		add("Center", makeMainPanel(getPanel()));
		// The field starts read-only and disabled, so a server can only be chosen through its
		// dotted button and SelectObjectDialog.
		controlServerDTF.setEditable(false);
		setDefaultPB.setEnabled(false);
		controlServerDTF.setEnabled(false);
		controlServerDTF.addButtonActionListener(this);
		setDefaultPB.addActionListener(this);
		t.x();
	}
	private JPanel makeMainPanel(JPanel mainPanel) {
		mainPanel.setLayout(new BorderLayout(0, 15));
		mainPanel.setBorder(new EmptyBorder(15,
											 10,
											 5,
											 10));
		mainPanel.add("North", makeNorthPanel(getPanel()));
		mainPanel.add("Center", makeCenterPanel(getPanel()));
		return mainPanel;
	}
	private JPanel makeNorthPanel(JPanel northPanel) {
		northPanel.setLayout(new BorderLayout());
		northPanel.add("North",
									new SizingMultiLineLabel(SatStringPool.get(35),500));
		return northPanel;
	}
	private JPanel makeCenterPanel(JPanel centerPanel) {
		centerPanel.setLayout(new BorderLayout());
		Container controlServPanel = getPanel();
		controlServPanel.setLayout(new BorderLayout(7, 0));
		JLabel controlServerLab = new JLabel(SatStringPool.get(36));
		controlServerDTF = new DottedTextField();
		setDefaultPB = new JButton(SatStringPool.get(269));
		setDefaultPB.setMnemonic(SatStringPool.getMnemonicCode(269));
		controlServPanel.add("West", controlServerLab);
		controlServPanel.add("Center", controlServerDTF);
		controlServPanel.add("East", setDefaultPB);
		centerPanel.add("North", controlServPanel);
		return centerPanel;
	}

/**
 * Invoked when an action occurs.
 * @param e Event ActionEvent which occurred.
 */
	public void actionPerformed(ActionEvent e) {
		CommonTrace t = new NavTrace(this,
								"actionPerformed()");
		// The status line is cleared for every action, including ones neither branch handles.
		parent.clearStatusInfo();
		if ( e.getSource() == controlServerDTF &&
				e.getActionCommand() == "DottedButton") {
			new SelectObjectDialog(this,
						parent,
						6,
						database);
		}
		else if (e.getSource() == setDefaultPB) {
			buttonSetDefaultAction();
		}
		// The superclass handler runs after the page's own handling, for every event source.
		super.actionPerformed(e);
		t.x(e.getSource().toString());
	}
/**
 * Set the control server and control server type
 * to the default control server and control server type for
 * the group application version parameter.
 */
	private void buttonSetDefaultAction() {
		CommonTrace t = new NavTrace(this,
								"buttonSetDefaultAction()");
		Context context = parent.getContext();
		boolean standardReturn = false;
		// This deletes the selected satellites' own records for this version. On success the field
		// shows the group's default control server instead.
		SatAppVerParm.remove(context,
									   parent.getStringForSatIDsInQuotes(parent.getSatellites()),
									   parent.getVersion());
		if (context.apiError()) {
			SQLException se = context.getSQLException();
			// An API error with no SQLException shows no message. standardReturn stays false, so
			// the display is left as it was.
			if (se != null) {
				int errCode = se.getErrorCode();
				switch(errCode) {
					case -204:
					case -205:
					case -206:// table undef: assume satellite is undef
					   String[] objectID = {database.getFullName()};
					   new MessageDialog(parent.getParentFrame(),
										"SAT4000",
										objectID,
										MessageDialog.MSG_OK,
										null,
										null,
										true);
					   break;
					default:
					   // This assumes getErrorMsg() holds at least one entry. Only the first
					   // message is shown.
					   String[] expMsg = {(String) context.getErrorMsg().elementAt(0)};
					   new MessageDialog(parent.getParentFrame(),
									expMsg,
									MessageDialog.MSG_OK,
									null,
									null,
									true);
				} // switch
			}
		}
		else {
			standardReturn = true;
		}
		if (standardReturn) {
			parent.setChanged(true);
			controlServerDTF.setText(parent.getGroupAppVerParm().getDefReplCS());
			// The button is disabled once the group default is in place.
			setDefaultPB.setEnabled(false);
		}
		t.x();
	}
/**
 * Process result from a SelectObjectDialog, either a control server was selected or not.
 * @param source Source of the generated result, SelectObjectDialog
 * @param o Result of the select control server operation
 */
	public void processResult(Object source, Object o) {
		CommonTrace t = new NavTrace(this,
								"processResult()");
		String currServer, currType, selectedServer, selectedType;
		// The progress window opens before the source is checked, so it is stopped below for any
		// source. An exception before line 472 leaves it running.
		ProgressWindow monitor = new ProgressWindow(SatelliteAdminCenter.getInstance(),
									1);

		if (source instanceof SelectObjectDialog) {
			// The result must be a non-null Target. Its alias and type are what get stored.
			Target newCS = (Target) o;
			selectedServer = newCS.getAlias();
			selectedType = newCS.getType();
			Context context = parent.getContext();
			// change or insert an app version param record for each satellite
			if (!parent.isGroupSelected()) {
				// This becomes true if at least one satellite's record was created or replaced.
				// The field is then updated once, after the loop.
				boolean change = false;
				// Rejected IDs are collected and removed after the loop, so the satellites vector
				// is not changed while it is being indexed.
				Vector invalidSatIDs = new Vector(10);
				for (int ii=0; ii < satellites.size(); ii++) {
					Satellite sat =
						(Satellite) satellites.elementAt(ii);

					SatAppVerParm sttVerParam =
							SatAppVerParm.getSatAppVerParm(context,
								sat,
								parent.getVersion());
					// if a record doesn't exists, insert one
					if (sttVerParam == null) {// create a satellite/group version parameter record
						// With no record for this satellite and version, a new one is built under
						// the parent's group ID, carrying the selected server and type.
						sttVerParam = new SatAppVerParm(database,
											parent.getGroup().getID(),
											sat.getID(),
											parent.getVersion(),
											selectedServer,
											selectedType);
						if (sttVerParam.create(context)) {
							change = true;
						}
						else if (context.apiError()) {
							SQLException se = context.getSQLException();
							if (se != null) {
								int errCode = se.getErrorCode();
								switch(errCode) {
									case -530: // satellite rejected: report it and drop it from the list
										String[] objectID = {sat.getFullName()};
										new MessageDialog(parent.getParentFrame(),
															"SAT3004",
															objectID,
															MessageDialog.MSG_OK,
															null,
															null,
															true);
										invalidSatIDs.addElement(sat.getID());
										// removed from satellites after the loop
										break;
									case -204: //from a data definition change
									case -205:
									case -206:// table undef: assume satellite is undef
									   String[] objID = {database.getFullName()};
									   new MessageDialog(parent.getParentFrame(),
														"SAT4000",
														objID,
														MessageDialog.MSG_OK,
														null,
														null,
														true);
									   break;
									default:
									   String[] expMsg = {(String) context.getErrorMsg().elementAt(0)};
									   new MessageDialog(parent.getParentFrame(),
													expMsg,
													MessageDialog.MSG_OK,
													null,
													null,
													true);
								} // switch
							}
						}
					} // sttVerparam == null
					else { // reset the stAppVer replication control server

						// An existing record keeps its keys and only gets the new control server
						// and type.
						if (sttVerParam.replaceReplCS(context,
													  selectedServer,
													  selectedType)) {
							change = true;
						}
						else if (context.apiError()) {
							SQLException se = context.getSQLException();
							if (se != null) {
								int errCode = se.getErrorCode();
								switch(errCode) {
									case -204: //from a data definition change
									case -205:
									case -206:// table undef: assume satellite is undef
									   String[] objectID = {database.getFullName()};
									   new MessageDialog(parent.getParentFrame(),
														"SAT4000",
														objectID,
														MessageDialog.MSG_OK,
														null,
														null,
														true);
									   break;
									default:
									   String[] expMsg = {(String) context.getErrorMsg().elementAt(0)};
									   new MessageDialog(parent.getParentFrame(),
													expMsg,
													MessageDialog.MSG_OK,
													null,
													null,
													true);
								} // switch
							}
						}
					}
				} // for loop thru the array of satellites
					   if (change) {
						parent.setChanged(true);
						controlServerDTF.setText(selectedServer);
					}
					// Satellites rejected with -530 are dropped from the dialog's list. This is
					// called even when none were rejected.
					parent.removeInvalidSatellites(invalidSatIDs);
			} // !parent.isGroupSelected()
			else {
				// change the default control server for a group app ver.
				GroupAppVerParm displayedParm =
					parent.getGroupAppVerParm();
					// if there is a difference between the original
					// control server and the selected control server
						// then perform an update
				currServer = displayedParm.getDefReplCS();
				currType = displayedParm.getDefReplCSType();
				// When server and type both match the current default, no update runs and the
				// dialog is not marked changed. Both current values must be non-null.
				if (!(currServer.equals(selectedServer)
						&&
						currType.equals(selectedType))) {
					if  ( displayedParm.replaceDefReplCS(
							context, selectedServer, selectedType)) {
						// The in-memory parameter is updated only after the database replace
						// succeeds, so the display matches what was stored.
						displayedParm.setDefReplCS(selectedServer);
						displayedParm.setDefReplCSType(selectedType);
						parent.setChanged(true);
						controlServerDTF.setText(selectedServer);
					}
					else if (context.apiError()) {
						SQLException se = context.getSQLException();
						if (se != null) {
							int errCode = se.getErrorCode();
							switch(errCode) {
								case -204: //from a data definition change
								case -205:
								case -206:// table undef: assume satellite is undef
								   String[] objectID = {database.getFullName()};
								   new MessageDialog(parent.getParentFrame(),
													"SAT4000",
													objectID,
													MessageDialog.MSG_OK,
													null,
													null,
													true);
								   break;
								default:
								   String[] expMsg = {(String) context.getErrorMsg().elementAt(0)};
								   new MessageDialog(parent.getParentFrame(),
												expMsg,
												MessageDialog.MSG_OK,
												null,
												null,
												true);
							} // switch
						}
					}
				}
			}
		}
		monitor.stop();
		t.x();
	}
/**
 * Set the current control server and control server type
 * If there are no current control servers, then clear and disable the
 * set default button and dotted text field; otherwise, set the contents
 * of the dotted text field with the given control server
 * @param ctlSrv String control server
 * @param group_app_ver boolean flag if control server is from a
 * group application version parameter
 * @param cleared boolean true if there is no control server to show
 */
	protected void fillControlServerDTF(String ctlSrv,
											boolean group_app_ver,
											boolean cleared) {
		CommonTrace t = new NavTrace(this,
								"fillControlServerDTF()");
		// Clearing disables both controls. The other branch below enables the field again, and
		// Set Default while the server shown is not the group's default.
		if (cleared) { // there were no application versions and no contr sv specified
			controlServerDTF.setText("");
			controlServerDTF.setEnabled(false);
			setDefaultPB.setEnabled(false);
		}
		else {
			controlServerDTF.setText(ctlSrv);
			controlServerDTF.setEnabled(true);
			setDefaultPB.setEnabled(!group_app_ver);
			// The satellite list is picked up here, so processResult works on the satellites from
			// the last non-cleared fill.
			satellites = parent.getSatellites();
		}
		t.x(cleared);
	}
}
