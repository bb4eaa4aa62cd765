/*
 * Builds a dialog that adds a new DB2 system to a host, or changes an existing system's admin node
 * catalog entry, depending on which constructor runs. The constructor hands off to runRequest,
 * either directly or on a worker thread. runRequest calls makeLayout, which takes a LockManager
 * lock, builds the form and, when editing, loads the stored entry. Key, item and list events keep
 * the numeric osType and protocol codes, the visible protocol card and the button states in step
 * with the form. OK and Apply validate the form, copy it into a NodeDirectoryEntry and the DAS
 * instance, and then create or replace the system. Every close goes through windowClosing, which
 * releases the lock.
 */
package calbefen;

import com.ibm.db2.navigator.admin.NodeDirectory;
import com.ibm.db2.navigator.admin.NodeDirectoryEntry;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import common.ComboBox;
import common.Context;
import common.FixedTextField;
import common.GroupBox;
import common.ListBox;
import common.LockManager;
import common.MessageDialog;
import common.ShowSQLBaseDialog;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Runnable lets a constructor run runRequest on a worker thread. The systemBeingEdited flag, fixed
 * by whichever constructor ran, makes nearly every later method choose between edit and add
 * behaviour.
 */
public class DB2SystemInfo extends CommonDialog implements Runnable
{
	/**
	 * Instance name written for protocol 6 (no protocol) when the entry reports isDRDA, and the
	 * literal that the LOCAL form of the CATALOG text uses.
	 */
	public static final String DRDA_STRING = "DRDA";
	/**
	 * Instance name that retrieveSystemInfo supplies for a named pipe lookup when the remote
	 * instance field is empty.
	 */
	public static final String DB2DAS00_STRING = "DB2DAS00";
	/**
	 * Maximum text lengths handed to the FixedTextField inputs built in the make*Panel methods,
	 * for example 21 for the system name and 255 for the TCP/IP host name.
	 */
	public static final int SQL_SYSTEM_NAME_SZ = 21;
	public static final int SQL_REMOTE_INSTNAME_SZ = 8;
	public static final int SQL_CMT_SZ = 30;
	public static final int SQL_NNAME_SZ = 8;
	public static final int SQL_RMTLU_SZ = 8;
	public static final int SQL_SYM_DEST_NAME_SZ = 8;
	public static final int SQL_TPMON_NAME_SZ = 19;
	public static final int SQL_FILESERVER_SZ = 48;
	public static final int SQL_OBJECTNAME_SZ = 48;
	public static final int SQL_HOSTNAME_SZ = 255;
	public static final int SQL_SERVICE_NAME_SZ = 14;
	public static final int SQL_COMPUTERNAME_SZ = 15;

	// OS types
	private static final String PROTOCOL_NONE_NAME = NavStringPool.get(59);
	/**
	 * Localized operating system names. The combo box holds these strings, and setOSType and
	 * selectOSType translate between them and osType codes by string comparison, so no two may be
	 * equal.
	 */
	private static final String OS_AIX_NAME = NavStringPool.get(213);
	private static final String OS_HPUX_NAME = NavStringPool.get(215);
	private static final String OS_LINUX_NAME = NavStringPool.get(226);
	private static final String OS_MVS_NAME = NavStringPool.get(217);
	private static final String OS_OS2_NAME = NavStringPool.get(210);
	private static final String OS_OS400_NAME = NavStringPool.get(218);
	private static final String OS_SCO_NAME = NavStringPool.get(224);
	private static final String OS_SOLARIS_NAME = NavStringPool.get(216);
	private static final String OS_SQLDSVM_NAME = NavStringPool.get(219);
	private static final String OS_SQLDSVSE_NAME = NavStringPool.get(220);
	private static final String OS_NT_NAME = NavStringPool.get(214);
	private static final String OS_DYNIX_NAME = NavStringPool.get(1413);
	/**
	 * Placeholder shown in angle brackets. It is added to the OS combo box only when discovery
	 * reports an unknown OS, and while it is selected checkApplyPB keeps OK disabled.
	 */
	private static final String OS_UNKNOWN_NAME = new StringBuffer("<").append(NavStringPool.get(130)).append(">").toString();
	/**
	 * Ensures the unknown-OS placeholder is added to the combo box at most once per dialog,
	 * however many discoveries report an unknown OS.
	 */
	private boolean unknownAlreadyAdded = false;

	private javax.swing.JLabel systemNameLabel;
	private javax.swing.JLabel remoteInstanceLabel;
	private javax.swing.JLabel operatingSystemLabel;
	private javax.swing.JLabel protocolLabel;
	private javax.swing.JLabel commentLabel;

	/**
	 * Discovery results list, placed in the form only in add mode. Row i of this list corresponds
	 * to discoveredSystems[i].
	 */
	private ListBox systemNameList;
	private ComboBox operatingSystemChoice, protocolChoice;
	private FixedTextField systemNameTF, remoteInstanceTF, commentTF;

	private javax.swing.JButton refreshPB, retrievePB;
	private GroupBox protocolGB;
	private javax.swing.JPanel pProtocolPanel;
	private javax.swing.JLabel destinationLabel, securityLabel, fileServerLabel,
													objectNameLabel, workStationLabel, adapterLabel,
													hostNameLabel, serviceNameLabel, computerNameLabel,
													noProtocolMsgLabel;

	private FixedTextField destinationTF, fileServerTF, objectNameTF, workStationTF,
										 hostNameTF, serviceNameTF, computerNameTF;

	private javax.swing.ButtonGroup securityCBGroup;
	private javax.swing.JRadioButton securityNoneCB, securitySameCB, securityProgramCB;

	private SpinButton adapterSB;

	/**
	 * Host whose node directory is read and written. The add constructor supplies it; in edit mode
	 * runRequest takes it from db2System.
	 */
	private Host currentHost;
	private DB2System db2System, save_DB2System, lockSystem;
	/**
	 * Fetched from db2System on each OK or Apply, then given the node name, remote instance,
	 * protocol and comment taken from the form.
	 */
	private Instance dasInstance;
	/**
	 * adminNodeDirectoryEntry is the live entry that the form writes into.
	 * saveAdminNodeDirectoryEntry is a field-by-field snapshot of it, taken when edit values load,
	 * so a failed replace can put the old values back.
	 */
	private NodeDirectoryEntry saveAdminNodeDirectoryEntry, adminNodeDirectoryEntry;
	/**
	 * Operating system code set by setOSType, for example 1 for OS/2, 4 for AIX and 5 for NT. The
	 * value 0 tells selectOSType to use the host's own OS.
	 */
	private int osType = 0;
	/**
	 * Protocol codes as mapped by setProtocol: 0 APPC, 1 NetBIOS, 2 APPN, 3 TCP/IP, 4 CPIC, 5
	 * IPX/SPX, 6 none or local, 7 NPIPE. oldProtocol holds the code from before the last
	 * setProtocol call, so selectProtocolPanel knows which fields to blank.
	 */
	private short protocol, oldProtocol;
	/**
	 * Node name chosen by setDB2SystemValues. It goes into the entry and the DAS instance, and
	 * after a successful replace it becomes the system's admin node name.
	 */
	private String istGenerate = "";
	/**
	 * Sized to every system found by Refresh, but only the first slots, one per listed row, are
	 * filled; the rest stay null.
	 */
	private DiscoveredSystemEntry[] discoveredSystems;
	/**
	 * Result of the last discovery. While it is non-null, changing the protocol refills the
	 * protocol fields from it.
	 */
	private DiscoveredAdminInstance discoveredSystem;
	/**
	 * Keyword written after OSTYPE in the CATALOG text that showSQLButton builds; set together
	 * with osType in setOSType.
	 */
	private String osTypeString = "UNKNOWN";
	/**
	 * Last list row name that was looked up, so selecting the same name again does not start
	 * another discovery.
	 */
	private String previousSystemName;

	boolean systemBeingEdited = false;
	/**
	 * Set from db2System in edit mode; while true, checkRetrievePB keeps Retrieve disabled.
	 */
	boolean isAnyChildASatellite = false;

	/**
	 * Lock tokens. The object passed to lockForUpdate or lockForRead is passed again to the
	 * matching unlock call in windowClosing.
	 */
	private Object updateKey = new Object(), readKey = new Object();
	/**
	 * True only after makeLayout obtained its lock, so windowClosing never unlocks a lock it never
	 * held.
	 */
	private boolean locked = false;
	/**
	 * The lock-failure message dialog. processResult compares its sub-dialog against this field to
	 * close the whole dialog once the message is dismissed.
	 */
	private MessageDialog lockFailedMsg;

	/**
	 * Node name of the admin entry when edit values were loaded. setDB2SystemValues compares
	 * against it to decide whether a new node name must be generated.
	 */
	private String systemNodeName = "";

	/**
	 * Folder the new system is created under; in add mode it is also the object locked for read.
	 */
	private DB2SystemFolder parentFolder;

	/**
	 * Edit mode. The title joins a pooled string with the system name. All remaining work happens
	 * in runRequest, on a new thread when runInBackground is true, otherwise before this
	 * constructor returns.
	 */
	public DB2SystemInfo(DB2System system, javax.swing.JFrame parent, boolean runInBackground)
	{
	  super(
			 parent,
			new StringBuffer(NavStringPool.get(593)).append(" - ").append(system.getName()).toString(),
			false, "tasych01", "", null, 8206L
		);

		CommonTrace atrace = new NavTrace(this,new StringBuffer("DB2SystemInfo(system,parent,").append(runInBackground).append(")").toString());
		db2System = system;
		// create placeholder to send to LockManager on lock() call
		lockSystem = new DB2System(db2System.getName(), db2System.getHost());
		lockSystem.setParentTreeObject(db2System.getParentTreeObject());

		// Must be set before runRequest runs, on either path, because runRequest and layout read
		// it to choose edit behaviour.
		systemBeingEdited = true;
		if (runInBackground)
		{
			new Thread(this, "DB2SystemInfo_ChangeSystem").start();
		}
		else
		{
			runRequest();
		}
		atrace.x();
	}

	/**
	 * Add mode: records the host and the target folder. db2System stays unset until runRequest
	 * looks up the host's own system.
	 */
	public DB2SystemInfo(Host host, DB2SystemFolder parent, javax.swing.JFrame parentFrame, boolean runInBackground)
	{
		super(parentFrame, NavStringPool.get(591), false, "tasyad01", "", null, 8590L);

		CommonTrace atrace = new NavTrace(this,new StringBuffer("DB2SystemInfo(host,parent,").append(runInBackground).append(")").toString());
		currentHost = host;
		systemBeingEdited = false;

		// Locked for read in makeLayout, released in windowClosing, and set as the parent of each
		// system created.
		parentFolder = parent; // save the parent

		if (runInBackground)
		{
			new Thread(this, "DB2SystemInfo_AddSystem").start();
		}
		else
		{
			runRequest();
		}
		atrace.x();
	}

	/**
	 * Worker thread body used when a constructor asked for background work.
	 */
	public void run()
	{
		try
		{
			runRequest();
			// Ends the worker thread after runRequest returns. ThreadDeath is an Error, not an
			// Exception, so the catch below does not intercept this stop.
			Thread.currentThread().stop();
		}
		catch (Exception excp)
		{
			try
			{
				// On any exception from runRequest, dispatching window-closing releases a lock
				// that might already be held and disposes the dialog.
				shutdown();
				Thread.currentThread().stop();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Shared start-up path for both constructors. It decides whether the dialog may open, prepares
	 * add-mode defaults and builds the layout.
	 */
	public void runRequest()
	{
  	CommonTrace atrace = new NavTrace(this,"run");

		if (systemBeingEdited)
		{
			// Computed before layout because checkRetrievePB reads it as soon as values are
			// loaded.
			isAnyChildASatellite = db2System.isAnyChildASatellite();
		}

		// check to see if system is local.   If so, we cannot edit/add system
		if (systemBeingEdited && (db2System.isLocal() == false) || !systemBeingEdited)
		{
			// Reached for every add, and for an edit only when the system is not local. Because &&
			// binds tighter than ||, the test reads (editing and not local) or adding.
			if (systemBeingEdited)
			{
				currentHost = db2System.getHost();
			}
			else
			{
				addStatusLine();
				osType = 0;  // 0 selects the host's operating system
				protocol = 6; // no protocol until one is chosen
				// Starts from the host's system named by its trimmed DB2 system environment value,
				// so Show Command has a system to use. OK and Apply replace it with a fresh
				// DB2System before creating anything.
				db2System = currentHost.getSystem(currentHost.getDB2SystemEnv().trim());
			} // end of else
			addButtonsActionListener(this);

			// makeLayout returns false when the lock is refused. The dialog then stays hidden, and
			// the failure message's result closes it through processResult.
			if (makeLayout())
			{
				this.setVisible(true);
			}
		}
		else
		{
			// Editing a local system is refused with message DBA1501, and the dialog closes at
			// once.
			new MessageDialog(this.getParentFrame(), "DBA1501", null, MessageDialog.MSG_OK, null);
			shutdown();
		}

		atrace.x();
	}

	/**
	 * Routes button commands and the two extra push buttons. Commands are matched first, then the
	 * event source.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		CommonTrace atrace = new NavTrace(this,"actionPerformed");

		Object button = evt.getSource();
		String cmd = evt.getActionCommand();

		// OK and Apply share one path. After success, OK closes the dialog, while Apply keeps it
		// open with the system name blanked, ready for another entry.
		if ((cmd == "Apply") || (cmd == "OK"))
		{
			if (validateDB2SystemValues())
			{
				if (systemBeingEdited)
				{
					showStatusInfo(NavStringPool.get(600));
					// Writes the form into adminNodeDirectoryEntry, the same object db2System
					// holds, before replace is tried.
					setDB2SystemValues();
					// The system's name and admin node name change only when replace succeeds, so
					// after a failure db2System still carries its old identity.
					if (db2System.replace(adminNodeDirectoryEntry))
					{
						db2System.setAdminNodeName(istGenerate);
						db2System.setName(systemNameTF.getText());
						if (cmd == "OK")
						{
							shutdown();
						}
						else
						{
							systemNameTF.setText("");
						}
					}
					else
					{
						// Copies the snapshot back into the same entry object, undoing what
						// setDB2SystemValues wrote, before the host's messages are shown.
						restoreAdminNodeEntry();
						showStatusInfo(NavStringPool.get(594));
						// display messages
						String[] cmdMessages = currentHost.getMessages();
						// If the host has no messages, the failure shows only in the status line.
						if (cmdMessages != null)
						{
							new MessageDialog(this.getParentFrame(), cmdMessages, MessageDialog.MSG_OK,  null, this, true);
						}
					}
				}
				else
				{	
					showStatusInfo(NavStringPool.get(596));
					// Each create starts from a fresh DB2System and NodeDirectoryEntry, so
					// repeated Apply presses add separate systems instead of reusing the last one.
					db2System = new DB2System("", currentHost);
					db2System.setParentTreeObject(parentFolder); // save the parent
					adminNodeDirectoryEntry = new NodeDirectoryEntry(2);
					setDB2SystemValues();

					if (db2System.create(adminNodeDirectoryEntry))
					{
						showStatusInfo(NavStringPool.get(592));
						// Kept so Reset can reload what was last created.
						save_DB2System = db2System; // saved for "reset"
						if (cmd == "OK")
						{
							shutdown();
						}
						else
						{
							systemNameTF.setText("");
						} // end of else
					}
					else
					{
						showStatusInfo(NavStringPool.get(598));
						// display messages
						String[] cmdMessages = currentHost.getMessages();
						if (cmdMessages != null)
						{
							new MessageDialog(this.getParentFrame(), cmdMessages, MessageDialog.MSG_OK,  null, this, true);
						}
					}
				}
			}
			// Runs whether validation or the catalog call succeeded or not. The buttons stay
			// disabled until a key release or selection change calls checkApplyPB again.
			enableButton("OK",false);
			enableButton("Apply",false);
			systemNameTF.requestFocus();
			systemNameTF.selectAll();
			enableButton("Reset",false);
		}
		else if (cmd == "Command")
		{
			// Only displays the equivalent command text; the catalog itself is not changed.
			showSQLButton();
		}
		else if (cmd == "Reset")
		{
			reset();
		}
		else if (cmd == "Cancel")
		{
	  	shutdown();
		}
		else if (cmd == "Help")
		{
			showHelp();
		}
		else if (button == refreshPB)
		{
			// refreshPB has a listener only in add mode, because makeEastPanel hides it when
			// editing.
			showStatusInfo(NavStringPool.get(595));
			populateSystemList();
		}
		else if (button == retrievePB)
		{
			showStatusInfo(NavStringPool.get(602));
			// Looks up the system from the address fields the user has typed.
			retrieveSystemInfo();
		}
		else if (button == adapterSB)
		{
			// An adapter change can decide whether the NetBIOS information counts as complete, so
			// the buttons are rechecked.
			clearStatusInfo();
			checkApplyPB();
		}
		else
		{
			// Everything not handled here goes to the base dialog.
			super.actionPerformed(evt);
		}

		atrace.x(evt.getSource().toString());
	} // end of actionPerformed

	public void valueChanged(javax.swing.event.ListSelectionEvent evt)
	{
		CommonTrace atrace = new NavTrace(this,"valueChanged");

		if (evt.getSource() == systemNameList.getList())
		{
			// Skips empty lists, cleared selections, and a repeat of the name already looked up.
			if ((systemNameList.getItemCount() > 0 ) &&
					(systemNameList.getSelectedIndex() != -1) &&
					(!systemNameList.getSelectedItem().equals(previousSystemName)))
			{
				getDiscoveredSystemInfo();
				// Recorded only after discovery runs, so a row whose lookup failed can still be
				// retried by choosing another row and then coming back.
				previousSystemName = systemNameList.getSelectedItem();
			}
		}

		atrace.x();
	}

	/**
	 * Handles OS and protocol combo changes; all other item events, including the security radio
	 * buttons, go only to the base class.
	 */
	public void itemStateChanged(ItemEvent evt)
	{
		Object button = evt.getSource();

		if (button == operatingSystemChoice)
		{
			// Acts only on SELECTED, so the DESELECTED event that accompanies each change does not
			// run the handler twice.
			if (evt.getStateChange() == ItemEvent.SELECTED)
			{
				// Order matters: osType is updated first, then the protocol list is rebuilt for
				// the new OS, then the card is shown, then the buttons are checked.
				setOSType();
				populateProtocolChoice();
				selectProtocolPanel();
				checkApplyPB();
			}
		}
		else if (button == protocolChoice)
		{
			if (evt.getStateChange() == ItemEvent.SELECTED)
			{
				selectProtocolPanel();
				if (discoveredSystem != null)
				{
					// After a discovery, switching protocol fills the new card from the discovered
					// data instead of leaving it blank.
					getDiscoveredSystemProtocolInfo();
				}
				checkApplyPB();
			}
		}

  	super.itemStateChanged(evt);
	}

	/**
	 * Buttons are rechecked after every keystroke in any field that registered this listener.
	 */
	public void keyReleased(KeyEvent evt)
	{
		checkApplyPB();
		super.keyReleased(evt);
	}

	/**
	 * The one close path. Both shutdown and the window's close box arrive here.
	 */
	public void windowClosing(WindowEvent evt)
	{
		CommonTrace atrace = new NavTrace(this,"windowClosing");

	  super.windowClosing(evt);

		if (systemBeingEdited)
		{
			if (locked)
			{
				// Releases the update lock with the same key object used to take it.
				LockManager.unlockFromUpdate(lockSystem, updateKey);
			} // end of if (locked)
			lockSystem = null;
		} // end of if (systemBeingEdited)
		else
		{
			if (locked)
			{
				// Add mode holds a read lock on the parent folder instead of an update lock on a
				// system.
				LockManager.unlockFromRead(parentFolder, readKey);
			} // end of if (locked)
		} // end of else

		this.setVisible(false);
		this.dispose();
		atrace.x();
  }

	/**
	 * Rebuilds the OS list. MVS, VM and VSE appear only when editing, so an existing system of
	 * those types can be shown, but a new one cannot be added with them.
	 */
	private void populateOSChoice()
	{
		CommonTrace atrace = new NavTrace(this, "populateOSChoice()");

		operatingSystemChoice.removeAllItems();
		operatingSystemChoice.addItem(OS_AIX_NAME);
		operatingSystemChoice.addItem(OS_DYNIX_NAME);
		operatingSystemChoice.addItem(OS_HPUX_NAME);
		operatingSystemChoice.addItem(OS_LINUX_NAME);
		if (systemBeingEdited)
		{
			operatingSystemChoice.addItem(OS_MVS_NAME);
		}
		operatingSystemChoice.addItem(OS_OS2_NAME);
		operatingSystemChoice.addItem(OS_OS400_NAME);
		operatingSystemChoice.addItem(OS_SCO_NAME);
		operatingSystemChoice.addItem(OS_SOLARIS_NAME);
		if (systemBeingEdited)
		{
			operatingSystemChoice.addItem(OS_SQLDSVM_NAME);
			operatingSystemChoice.addItem(OS_SQLDSVSE_NAME);
		}
		operatingSystemChoice.addItem(OS_NT_NAME);
		selectOSType(); // select the entry for the current osType
		atrace.x();
	}

	/**
	 * Selects the combo entry for osType. Only the value 0 also recomputes osType, from the host's
	 * OS.
	 */
	private void selectOSType()
	{
  	CommonTrace atrace = new NavTrace(this, "selectOSType()");

		switch (osType)
		{
			case 0:
				// Example: on an AIX host, osType 0 selects the AIX entry, and setOSType then
				// turns it into code 4 with keyword AIX.
				String osName = currentHost.getOSName();
				// OS type 15 is shown as NT
				if (currentHost.getOSType() == 15)
				{
					osName = OS_NT_NAME;
				} // end of if
				operatingSystemChoice.setSelectedItem(osName);
				setOSType();
				break;

			case 1:
				// For nonzero codes, osType already holds the value, so only the selection
				// changes.
				operatingSystemChoice.setSelectedItem(OS_OS2_NAME);
				break;

			case 4:
				operatingSystemChoice.setSelectedItem(OS_AIX_NAME);
				break;

			case 5:
				operatingSystemChoice.setSelectedItem(OS_NT_NAME);
				break;

			case 6:
				operatingSystemChoice.setSelectedItem(OS_HPUX_NAME);
				break;

			case 7:
				operatingSystemChoice.setSelectedItem(OS_SOLARIS_NAME);
				break;

			case 8:
				operatingSystemChoice.setSelectedItem(OS_MVS_NAME);
				break;

			case 9:
				operatingSystemChoice.setSelectedItem(OS_OS400_NAME);
				break;

			case 10:
				operatingSystemChoice.setSelectedItem(OS_SQLDSVM_NAME);
				break;

			case 11:
				operatingSystemChoice.setSelectedItem(OS_SQLDSVSE_NAME);
				break;

			case 16:
				operatingSystemChoice.setSelectedItem(OS_SCO_NAME);
				break;

			case 18:
				operatingSystemChoice.setSelectedItem(OS_LINUX_NAME);
				break;

			case 19:
				operatingSystemChoice.setSelectedItem(OS_DYNIX_NAME);
				break;

			// Codes without an entry, for example 3 or 15, leave the combo selection as it was.
			default:
				break;
		} // end of switch
		atrace.x();
	}

	/**
	 * Rebuilds the protocol list for the selected OS, enabling or disabling the remote instance
	 * and protocol inputs to match.
	 */
	private void populateProtocolChoice()
	{
		CommonTrace atrace = new NavTrace(this, "populateProtocolChoice()");
		String operatingSystem = (String)operatingSystemChoice.getSelectedItem();

		// enable
		remoteInstanceLabel.setEnabled(true);
		protocolLabel.setEnabled(true);
		remoteInstanceTF.setEnabled(true);
		protocolChoice.setEnabled(true);

		// MVS, VM, VSE and OS/400 have no protocol fields
		if ((operatingSystem.compareTo(OS_MVS_NAME) == 0) ||
				(operatingSystem.compareTo(OS_SQLDSVM_NAME) == 0) ||
				(operatingSystem.compareTo(OS_SQLDSVSE_NAME) == 0) ||
				(operatingSystem.compareTo(OS_OS400_NAME) == 0))
		{
			// The single none entry maps to protocol 6 in setProtocol, which shows the no-protocol
			// card and needs no address fields.
			protocolChoice.removeAllItems();
			protocolChoice.addItem(PROTOCOL_NONE_NAME);
			remoteInstanceTF.setText("");

			remoteInstanceLabel.setEnabled(false);
			remoteInstanceTF.setEnabled(false);
			protocolLabel.setEnabled(false);
			protocolChoice.setEnabled(false);
		} // end of if
		else
		{
			Context context = new Context();
			// Returns a bit mask of installed protocols. If it reports an error, the message is
			// shown and masking still goes ahead with the returned value.
			long protocols = currentHost.discoverInstalledProtocols(context);
			if (context.getException() != null)
			{
				new MessageDialog(this.getParentFrame(), context, MessageDialog.MSG_OK, this, true, null);
				atrace.write(new StringBuffer("SQLException = ").append(context.getException().getMessage()).toString());
			} // end of if
			// mask the installed protocols with those the OS supports
			if (operatingSystem.compareTo(OS_NT_NAME) == 0)
			{
				// Mask 0x1F keeps all five bits. Example: installed 0x0B on NT leaves TCP/IP,
				// NetBIOS and IPX/SPX.
				buildProtocolChoice((protocols & 0x001F));
			}
			else if (operatingSystem.compareTo(OS_OS2_NAME) == 0)
			{
				// OS/2 keeps 0x0F, which drops NPIPE (0x10).
				buildProtocolChoice((protocols & 0x000F));
			} else if (operatingSystem.compareTo(OS_SCO_NAME) == 0)
			{
				// SCO keeps 0x0E (TCP/IP, APPC, IPX/SPX). Every other OS keeps 0x06 below, so
				// installed 0x1B on AIX leaves only TCP/IP.
				buildProtocolChoice((protocols & 0x000E));
			} else {

				// TCP/IP and APPC only
 				buildProtocolChoice((protocols & 0x0006));

			} // end of else
		} // end of else

		atrace.x();
	}

	/**
	 * Adds one entry per set bit: 0x02 TCP/IP, 0x01 NetBIOS, 0x08 IPX/SPX, 0x04 APPC, 0x10 NPIPE,
	 * in that order. Example: 0x06 lists TCP/IP then APPC.
	 */
	private void buildProtocolChoice(long protocols)
	{
  	CommonTrace atrace = new NavTrace(this, "buildProtocolChoice");
		protocolChoice.removeAllItems();

		if (((protocols & 0x0002) != 0) || (protocols == 0)) // show TCP/IP if installed or if nothing is
		{
			protocolChoice.addItem("TCP/IP");
		}
		if ((protocols & 0x0001) != 0)
		{
			protocolChoice.addItem("NetBIOS");
		}
		if ((protocols & 0x0008) != 0)
		{
			protocolChoice.addItem("IPX/SPX");
		}
		if ((protocols & 0x0004) != 0)
		{
			protocolChoice.addItem("APPC");
		}
	  if ((protocols & 0x0010) != 0)
		{
			protocolChoice.addItem("NPIPE");
		}

		// With an empty mask, TCP/IP is still listed, so index 0 always exists here.
		protocolChoice.setSelectedIndex(0); // select the 1st one by default
		atrace.x();
	}

	/**
	 * Turns the selected protocol name into a code and keeps the previous code in oldProtocol.
	 */
	private void setProtocol()
	{
		CommonTrace atrace = new NavTrace(this, "setProtocol");
		String protocolString = (String)protocolChoice.getSelectedItem();

		// keep track of the old protocol so its fields can be cleared
		oldProtocol = protocol;

		// check for "None" or "LOCAL"
		if ((protocolString.compareTo(PROTOCOL_NONE_NAME) == 0) ||
			(protocolString.compareTo("LOCAL") == 0))
		{
			protocol = 6;
		}
		else
		{
			// A name that matches none of the branches leaves protocol unchanged, even though
			// oldProtocol has already been updated.
			if (protocolString.compareTo("NPIPE") == 0)
			{
				protocol = 7;
			}
			else if (protocolString.compareTo("IPX/SPX") == 0)
			{
				protocol = 5;
			}
			else if (protocolString.compareTo("APPC") == 0)
			{
				protocol = 0;
			}
			else if (protocolString.compareTo("TCP/IP") == 0)
			{
				protocol = 3;
			}
			else if (protocolString.compareTo("NetBIOS") == 0)
			{
				protocol = 1;
			}
			else if (protocolString.compareTo("CPIC") == 0)
			{
				protocol = 4;
			}
			else if (protocolString.compareTo("APPN") == 0)
			{
				protocol = 2;
			}
		}
		atrace.x();
	}

	/**
	 * Turns OK, Apply, Reset and Command on only when the form holds enough to catalog a system,
	 * then updates Retrieve.
	 */
	private void checkApplyPB()
	{
		CommonTrace atrace = new NavTrace(this, "setProtocol()");
		String operatingSystem = (String)operatingSystemChoice.getSelectedItem();

		// do the following check only if the selected
		// OS is not one for which no protocol info
		// is needed
		if ((operatingSystem.compareTo(OS_MVS_NAME) == 0) ||
				(operatingSystem.compareTo(OS_SQLDSVM_NAME) == 0) ||
				(operatingSystem.compareTo(OS_SQLDSVSE_NAME) == 0) ||
				(operatingSystem.compareTo(OS_OS400_NAME) == 0))
		{
			// For MVS, VM, VSE and OS/400, a non-blank system name is enough.
			if (systemNameTF.getText().trim().length() > 0)
			{
				enableButton("OK",true);
				enableButton("Apply",true);
				enableButton("Reset",true);
				enableButton("Command",true);
			}
			else
			{
				enableButton("OK",false);
				enableButton("Apply",false);
				enableButton("Reset",false);
				enableButton("Command",false);
			} // end of else
		} // end of if
		else
		{
			// Other systems also need a remote instance, complete protocol fields and a real OS
			// choice, not the unknown placeholder.
			if ((systemNameTF.getText().trim().length() > 0) &&
					(remoteInstanceTF.getText().trim().length() > 0) &&
					(protocolInfoIsFilledIn(protocol)) &&
					(!operatingSystemChoice.getSelectedItem().equals(OS_UNKNOWN_NAME)))
			{
				enableButton("OK",true);
				enableButton("Apply",true);
				enableButton("Reset",true);
				enableButton("Command",true);
			}
			else
			{
				enableButton("OK",false);
				enableButton("Apply",false);
				enableButton("Reset",false);
				enableButton("Command",false);
			} // end of else
		} // end of else

		checkRetrievePB();
		atrace.x();
	}

	/**
	 * Retrieve is allowed only for IPX/SPX, NetBIOS, TCP/IP and NPIPE, only when their fields are
	 * filled, and never when a child is a satellite.
	 */
	private void checkRetrievePB()
	{
		// Retrieve button only applies to certain
		// protocols
		if (((protocol == 5) || (protocol == 1) ||
				(protocol == 3) || (protocol == 7)) &&
				(protocolInfoIsFilledIn(protocol)) && ! isAnyChildASatellite)
		{
			retrievePB.setEnabled(true);
		}
		else
		{
			retrievePB.setEnabled(false);
		} // end of else
	}

/**
 * Trims and normalizes the form in place and rejects a name that clashes with an admin node. That
 * clash is the only way it returns false.
 */
private boolean validateDB2SystemValues()
{
    CommonTrace atrace = new NavTrace(this, "validateDB2systemValues()");

  // get rid of any leading and trailing blanks in the system name
  String system_name = systemNameTF.getText().trim();
  if (!system_name.equals(systemNameTF.getText()))
  {
    // Writes back so every later read of systemNameTF sees the trimmed name.
    systemNameTF.setText(system_name);
  } // end of if

	// The clash check runs only when adding or renaming, so an unchanged edit is not rejected by
	// its own entry.
	if (!systemBeingEdited || (systemBeingEdited && !db2System.getName().trim().equals(systemNameTF.getText().trim())))
	{
		NodeDirectory nodeDir = currentHost.getNodeDirectory(true);
		// If the host returns no node directory, the clash check is skipped.
		if (nodeDir != null)
		{
			NodeDirectoryEntry nodeDirEntry;
			final int n = nodeDir.numEntries();
			for (int i = 0; i < n; i++)
			{
				nodeDirEntry = nodeDir.getEntry(i);
				if (systemNameTF.getText().trim().equals(nodeDirEntry.getSystemName().trim()))
				{
					// Only an admin node with the same system name blocks the save; a non-admin
					// entry with that name does not.
					if (nodeDirEntry.isAdminNode())
					{
						new MessageDialog(this.getParentFrame(), "DBA1511", null, MessageDialog.MSG_OK,  null, this, true);
						atrace.x();
						return false;
					} // end of if
				} // end of if
			} // end of for
		} // end of if
	} // end of if

  // get rid of any leading and trailing blanks in the Remote Instance Name
  // Also convert to upper case for OS types 1, 3, 5 and 15.
	String remote_instance = remoteInstanceTF.getText().trim();
	// Codes 1, 3, 5 and 15 get an upper-case remote instance, so "db2inst " becomes "DB2INST".
	// setOSType produces 1 and 5; 3 and 15 can come only from a loaded entry.
	if ((this.osType == 1) ||
		  (this.osType == 3) ||
			(this.osType == 15) ||
			(this.osType == 5))
	{
    remote_instance = remote_instance.toUpperCase();
	}
  if (!remote_instance.equals(remoteInstanceTF.getText()))
  {
    remoteInstanceTF.setText(remote_instance);
  } // end of if

  // get rid of any leading and trailing blanks in the Comment
  String comment_string = commentTF.getText().trim();
  if (!comment_string.equals(commentTF.getText()))
  {
    commentTF.setText(comment_string);
  } // end of if

	// Trims the address fields of the current protocol only; fields of other protocols are cleared
	// later by clearOldProtocolValues.
	switch (protocol)
	{
		case 0:
    case 4:
      //----------------------------------------------------
      // get rid of any leading and trailing blanks in the
      // Destination
      //----------------------------------------------------
      String destination = destinationTF.getText().trim();
      destinationTF.setText(destination);
      break;

    case 1:
      //----------------------------------------------------
      // get rid of any leading and trailing blanks in the
      // Workstation Name.  Also convert to upper case
      //----------------------------------------------------
      String workstation = workStationTF.getText().trim().toUpperCase();
      // The NetBIOS workstation name is both trimmed and upper-cased.
      workStationTF.setText(workstation);
			break;

    case 3:
      //---------------------------------------------------
      // get rid of any leading and trailing blanks in
      // the Host Name and Service Name TextFields
      //---------------------------------------------------
      String hostname = hostNameTF.getText().trim();
      String serviceName = serviceNameTF.getText().trim();
      hostNameTF.setText(hostname);
      serviceNameTF.setText(serviceName);
      break;

    case 5:
      //---------------------------------------------------
      // get rid of any leading and trailing blanks in the
      // File Server and Object Name Fields
      //---------------------------------------------------
      String fileServer = fileServerTF.getText().trim();
      String objectName = objectNameTF.getText().trim();
      fileServerTF.setText(fileServer);
      objectNameTF.setText(objectName);
      break;

    case 7:
      //---------------------------------------------------
      // get rid of any leading and trailing blanks in the
      // Computer Name Field
      //---------------------------------------------------
      String compName = computerNameTF.getText().trim();
      computerNameTF.setText(compName);
      break;

    default:
      break;
	}

  atrace.x();
  // Reached for every protocol once the name clash check has passed.
  return(true);
}

	/**
	 * Copies the form into adminNodeDirectoryEntry, picks the node name, and updates the DAS
	 * instance. In add mode it also fills the new DB2System.
	 */
	private void setDB2SystemValues()
	{
		CommonTrace atrace = new NavTrace(this, "setDB2SystemValues()");

		// In add mode actionPerformed always creates the entry first, so only an edit of a system
		// without an admin entry needs one made here.
		if (systemBeingEdited && (adminNodeDirectoryEntry == null))
		{
			adminNodeDirectoryEntry = new NodeDirectoryEntry(2);
		}
	
		// Clearing before filling stops values from an earlier protocol staying behind. For
		// example, switching from TCP/IP to NetBIOS leaves the host name blank.
		clearOldProtocolValues();
		adminNodeDirectoryEntry.setSystemName(systemNameTF.getText());
		adminNodeDirectoryEntry.setOSType((short)osType);
		adminNodeDirectoryEntry.setRemoteInstanceName(remoteInstanceTF.getText());
		adminNodeDirectoryEntry.setComment(commentTF.getText());
		adminNodeDirectoryEntry.setProtocol(protocol);

		switch(protocol)
		{
			case 0:
			case 4:
				adminNodeDirectoryEntry.setSymDestName(destinationTF.getText());
				// Security type is 0 for none, 1 for same and 2 for program. If no radio is
				// selected, the 0 written by clearOldProtocolValues stays.
				if (securityNoneCB.isSelected())
				{
					adminNodeDirectoryEntry.setSecurityType((short)0);
				} // end of if
				else if (securitySameCB.isSelected())
				{
					adminNodeDirectoryEntry.setSecurityType((short)1);
				} // end of if
				else if (securityProgramCB.isSelected())
				{
					adminNodeDirectoryEntry.setSecurityType((short)2);
				} // end of if
				break;

			case 1:
				adminNodeDirectoryEntry.setRemoteNname(workStationTF.getText());
				adminNodeDirectoryEntry.setAdapter((short)adapterSB.getValue());
				break;

			case 5:
				adminNodeDirectoryEntry.setFileServer(fileServerTF.getText());
				adminNodeDirectoryEntry.setObjectName(objectNameTF.getText());
				break;

			case 3:
				adminNodeDirectoryEntry.setHostName(hostNameTF.getText());
				adminNodeDirectoryEntry.setServiceName(serviceNameTF.getText());
				break;

			case 7:
				// For NPIPE, the remote instance is written both as the remote instance name and
				// as the instance name.
				adminNodeDirectoryEntry.setInstanceName(remoteInstanceTF.getText());
				adminNodeDirectoryEntry.setComputerName(computerNameTF.getText());
				break;

			case 6:
				// With no protocol, a DRDA entry gets the DRDA instance name; any other entry gets
				// the typed remote instance.
				if (adminNodeDirectoryEntry.isDRDA())
				{
					adminNodeDirectoryEntry.setInstanceName(DRDA_STRING);
				}
				else
				{
					adminNodeDirectoryEntry.setInstanceName(remoteInstanceTF.getText());
				}
				break;

			default:
				break;
		} // end of switch
		db2System.setAdminNodeDirectoryEntry(adminNodeDirectoryEntry);

		if (systemBeingEdited)
		{
			// Example: a system named sys1 with node NODE1. Unchanged, tmp is NODE1, matching
			// systemNodeName, so NODE1 is kept. Renamed to sys2, tmp becomes SYS2, which differs,
			// so the host generates a node name from SYS2.
			String systemNodeNameTmp = adminNodeDirectoryEntry.getNodeName();
			if (systemNodeNameTmp.length() == 0 || !systemNameTF.getText().trim().equals(db2System.getName().trim()))
			{
				systemNodeNameTmp = systemNameTF.getText().trim().toUpperCase();
			}
			if (!systemNodeNameTmp.equals(systemNodeName))
			{
				istGenerate = currentHost.generateNodeName(systemNodeNameTmp);
			} // end of if
			else
			{
				istGenerate = systemNodeName;
			} // end of else
		} // end of if
		else
		{
			String systemNameTmp = systemNameTF.getText().trim().toUpperCase();
			// A new system always gets a host-generated node name based on its upper-cased system
			// name.
			istGenerate = currentHost.generateNodeName(systemNameTmp);
		} // end of else

		dasInstance = db2System.getDASInstance();

		// The entry's node name is changed only when it differs from the chosen one.
		if (!istGenerate.equals(adminNodeDirectoryEntry.getNodeName().trim()))
		{
  		adminNodeDirectoryEntry.setNodeName(istGenerate);
		} // end of if
		dasInstance.setInstanceNodeName(istGenerate);
		dasInstance.setName(istGenerate);
		dasInstance.setRemoteInstance(remoteInstanceTF.getText());
		dasInstance.setProtocol(adminNodeDirectoryEntry.getProtocolName().trim());
		dasInstance.setComment(commentTF.getText());

		// The add path fills the new DB2System here. In edit mode the name and node name are set
		// in actionPerformed, and only after replace succeeds.
		if (!systemBeingEdited)
		{
			db2System.setAdminNodeName(adminNodeDirectoryEntry.getNodeName().trim());
			db2System.setOSType(adminNodeDirectoryEntry.getOSType());
			db2System.setOSName(db2System.getOSName());
			db2System.setType(NavStringPool.get(207));
			db2System.setName(systemNameTF.getText());
			db2System.setProtocol(adminNodeDirectoryEntry.getProtocolName().trim());
			db2System.setProtocolParms(db2System.getProtocolParms(adminNodeDirectoryEntry));
			db2System.setComment(commentTF.getText());
		} // end of if

		atrace.x();
	}

	/**
	 * System name, node name, OS type, comment, protocol and remote instance name are left alone.
	 * The instance name is cleared, and only NPIPE and no-protocol set it again.
	 */
	private void clearOldProtocolValues()
	{
		// clear old values on changes in protocol
		adminNodeDirectoryEntry.setLocalLU("");
		adminNodeDirectoryEntry.setPartnerLU("");
		adminNodeDirectoryEntry.setNetworkID("");
		adminNodeDirectoryEntry.setMode("");
		adminNodeDirectoryEntry.setRemoteNname("");
		adminNodeDirectoryEntry.setAdapter((short)0);
		adminNodeDirectoryEntry.setSymDestName("");
		adminNodeDirectoryEntry.setSecurityType((short)0);
		adminNodeDirectoryEntry.setHostName("");
		adminNodeDirectoryEntry.setServiceName("");
		adminNodeDirectoryEntry.setFileServer("");
		adminNodeDirectoryEntry.setObjectName("");
		adminNodeDirectoryEntry.setComputerName("");
		adminNodeDirectoryEntry.setInstanceName("");
	}

	/**
	 * Tells whether the given protocol's required fields are non-blank after trimming. Protocol 6
	 * needs nothing; codes without a case, for example 2, always report false.
	 */
	private boolean protocolInfoIsFilledIn(short protocol)
	{
		CommonTrace atrace = new NavTrace(this, "protocolInfoIsFilledIn");
		boolean isSet = false;

		switch (protocol)
		{
			case 0:
			case 4:
				if (destinationTF.getText().trim().length() > 0)
				{
					isSet = true;
				}
				break;

			case 1:
				//
				// All we need here is a WorkStation Name and an Adapter Number.
				//
				if ((workStationTF.getText().trim().length() > 0) && (adapterSB.getValue() >= 0))
				{
					isSet = true;
				}
				break;

			case 5:
				if (fileServerTF.getText().trim().length() > 0)
				{
					if (objectNameTF.getText().trim().length() > 0)
					{
						isSet = true;
					}
				}
				break;

			case 3:
				if (hostNameTF.getText().trim().length() > 0)
				{
					if (serviceNameTF.getText().trim().length() > 0)
					{
						isSet = true;
					}
				}
				break;

			case 7:
				if (computerNameTF.getText().trim().length() > 0)
				{
					isSet = true;
				}
				break;

			case 6:
				isSet = true;
				break;

			default:
				break;
		}
		atrace.x(isSet);
		return(isSet);
	}

	/**
	 * Maps the selected OS name to osType and to the keyword used in the CATALOG text, for example
	 * the Solaris entry to 7 and SUN.
	 */
	private void setOSType()
	{
		CommonTrace atrace = new NavTrace(this, "setOSType()");
		String operatingSystem = (String)operatingSystemChoice.getSelectedItem();

		if (operatingSystem.compareTo(OS_OS2_NAME) == 0)
		{
			osType = 1;
			osTypeString = "OS2";
		}
		else if (operatingSystem.compareTo(OS_AIX_NAME) == 0)
		{
			osType = 4;
			osTypeString = "AIX";
		}
		else if (operatingSystem.compareTo(OS_NT_NAME) == 0)
		{
			osType = 5;
			osTypeString = "NT";
		}
		else if (operatingSystem.compareTo(OS_HPUX_NAME) == 0)
		{
			osType = 6;
			osTypeString = "HPUX";
		}
		else if (operatingSystem.compareTo(OS_SCO_NAME) == 0)
		{
			osType = 16;
			osTypeString = "SCO";
		}
		else if (operatingSystem.compareTo(OS_SOLARIS_NAME) == 0)
		{
			osType = 7;
			osTypeString = "SUN";
		}
		else if (operatingSystem.compareTo(OS_MVS_NAME) == 0)
		{
			osType = 8;
			osTypeString = "MVS";
		}
		else if (operatingSystem.compareTo(OS_OS400_NAME) == 0)
		{
			osType = 9;
			osTypeString = "OS400";
		}
		else if (operatingSystem.compareTo(OS_SQLDSVM_NAME) == 0)
		{
			osType = 10;
			osTypeString = "VM";
		}
		else if (operatingSystem.compareTo(OS_SQLDSVSE_NAME) == 0)
		{
			osType = 11;
			osTypeString = "VSE";
		}
		else if (operatingSystem.compareTo(OS_LINUX_NAME) == 0)
		{
			osType = 18;
			osTypeString = "LINUX";
		}
		else if (operatingSystem.compareTo(OS_DYNIX_NAME) == 0)
		{
			osType = 19;
			osTypeString = "DYNIX";
		}
		else
		{
			// unknown OS
			osType = 0;
			// Any unmatched entry, including the unknown placeholder, becomes code 0 with keyword
			// NT. checkApplyPB blocks OK for the placeholder on its own.
			osTypeString = "NT";
		}
		atrace.x(osType);
	}

	/**
	 * Blanks the name, instance, comment and address fields and sets the adapter to 0, before a
	 * load, reset or discovery.
	 */
	private void clearInputFields()
	{
		systemNameTF.setText("");
		remoteInstanceTF.setText("");
		commentTF.setText("");
		destinationTF.setText("");
		fileServerTF.setText("");
		objectNameTF.setText("");
		workStationTF.setText("");
		hostNameTF.setText("");
		computerNameTF.setText("");
		adapterSB.setValue(0);
	}

	/**
	 * Loads the system's stored entry into the form. It reads the db2System field rather than its
	 * parameter.
	 */
	private void addDB2SystemValues(DB2System system)
	{
		CommonTrace atrace = new NavTrace(this, "addDB2SystemValues()");

		clearInputFields();

		NodeDirectoryEntry adminNodeEntry = null, nodeDirectoryEntry;

		// get local entries from admin node directory
		// if no admin node exists, get first local entry
		adminNodeDirectoryEntry = db2System.getAdminNodeEntry();
		// The snapshot is taken before anything can change the live entry, so
		// restoreAdminNodeEntry returns to the values as loaded.
		saveAdminNodeEntry(adminNodeDirectoryEntry);
		if (adminNodeDirectoryEntry != null)
		{
      adminNodeEntry = adminNodeDirectoryEntry;
		} // end of if
		else
		{
			// With no admin entry, the first node directory entry supplies the name, OS and
			// protocol shown. It is not kept as adminNodeDirectoryEntry.
			nodeDirectoryEntry = (NodeDirectoryEntry)db2System.getNodeDirectoryEntries().elementAt(0);
      adminNodeEntry = nodeDirectoryEntry;
		} // end of else

		setTitle(new StringBuffer(NavStringPool.get(593)).append(" - ").append(db2System.getName()).toString());

		String systemName = adminNodeEntry.getSystemName().trim();
		if (systemName.equals(""))
		{
			// A blank stored system name is replaced by one the host builds from the entry.
			systemName = currentHost.createSystemName(adminNodeEntry);
		} // end of if
		systemNameTF.setText(systemName);

		// Node name, remote instance and comment come only from a real admin entry; the fallback
		// entry does not supply them.
		if (adminNodeDirectoryEntry != null)
		{
			systemNodeName = adminNodeEntry.getNodeName().trim();
			remoteInstanceTF.setText(adminNodeEntry.getRemoteInstanceName().trim());
			commentTF.setText(adminNodeEntry.getComment().trim());
		}

		// The OS list is rebuilt and selected, and only then is osType taken from the entry, so
		// the stored code wins over whatever the selection computed.
		populateOSChoice();
		operatingSystemChoice.setSelectedItem(db2System.getOSName());
		osType = adminNodeEntry.getOSType();

		populateProtocolChoice();
		protocolChoice.setSelectedItem(adminNodeEntry.getProtocolName());
		// protocol is set straight from the entry, after the selection, so the stored code wins.
		protocol = adminNodeEntry.getProtocol();
		selectProtocolPanel();

		if (adminNodeDirectoryEntry != null)
		{
			// display protocol items
			displayProtocolInfo(this.protocol, adminNodeEntry);
		}

		// Buttons and Retrieve are set to match the loaded values.
		checkApplyPB();
		atrace.x();
	}

	/**
	 * Copies every field into a new entry, so later writes to the live entry do not reach the
	 * snapshot. A null input records that there is nothing to restore.
	 */
	private void saveAdminNodeEntry(NodeDirectoryEntry saveIt)
	{
		if (saveIt == null)
		{
			saveAdminNodeDirectoryEntry = null;
		} // end of if
		else
		{
			saveAdminNodeDirectoryEntry = new NodeDirectoryEntry(2);
      saveAdminNodeDirectoryEntry.setNodeName(saveIt.getNodeName());
      saveAdminNodeDirectoryEntry.setLocalLU(saveIt.getLocalLU());
      saveAdminNodeDirectoryEntry.setPartnerLU(saveIt.getPartnerLU());
      saveAdminNodeDirectoryEntry.setMode(saveIt.getMode());
      saveAdminNodeDirectoryEntry.setComment(saveIt.getComment());
      saveAdminNodeDirectoryEntry.setAdapter(saveIt.getAdapter());
      saveAdminNodeDirectoryEntry.setNetworkID(saveIt.getNetworkID());
      saveAdminNodeDirectoryEntry.setProtocol(saveIt.getProtocol());
      saveAdminNodeDirectoryEntry.setSymDestName(saveIt.getSymDestName());
      saveAdminNodeDirectoryEntry.setSecurityType(saveIt.getSecurityType());
      saveAdminNodeDirectoryEntry.setHostName(saveIt.getHostName());
      saveAdminNodeDirectoryEntry.setServiceName(saveIt.getServiceName());
      saveAdminNodeDirectoryEntry.setFileServer(saveIt.getFileServer());
      saveAdminNodeDirectoryEntry.setObjectName(saveIt.getObjectName());
      saveAdminNodeDirectoryEntry.setInstanceName(saveIt.getInstanceName());
      saveAdminNodeDirectoryEntry.setComputerName(saveIt.getComputerName());
      saveAdminNodeDirectoryEntry.setSystemName(saveIt.getSystemName());
      saveAdminNodeDirectoryEntry.setRemoteInstanceName(saveIt.getRemoteInstanceName());
      saveAdminNodeDirectoryEntry.setCatalogNodeType(saveIt.getCatalogNodeType());
      saveAdminNodeDirectoryEntry.setOSType(saveIt.getOSType());
      saveAdminNodeDirectoryEntry.setCommentCodePage(saveIt.getCommentCodePage());
      saveAdminNodeDirectoryEntry.setNodeType(saveIt.getNodeType());
      saveAdminNodeDirectoryEntry.setAdminNodeString(saveIt.getAdminNodeString());
    } // end of else
	}

	private void restoreAdminNodeEntry()
	{
		if (saveAdminNodeDirectoryEntry == null)
		{
			// With no snapshot, the system loses the admin entry that the failed replace had given
			// it.
			adminNodeDirectoryEntry = null;
			db2System.setAdminNodeDirectoryEntry(adminNodeDirectoryEntry);
		} // end of if
		else
		{
			// Copies into the existing object rather than swapping the reference, so db2System,
			// which holds the same object, sees the restored values.
			adminNodeDirectoryEntry.setNodeName(saveAdminNodeDirectoryEntry.getNodeName());
			adminNodeDirectoryEntry.setLocalLU(saveAdminNodeDirectoryEntry.getLocalLU());
			adminNodeDirectoryEntry.setPartnerLU(saveAdminNodeDirectoryEntry.getPartnerLU());
			adminNodeDirectoryEntry.setMode(saveAdminNodeDirectoryEntry.getMode());
			adminNodeDirectoryEntry.setComment(saveAdminNodeDirectoryEntry.getComment());
			adminNodeDirectoryEntry.setAdapter(saveAdminNodeDirectoryEntry.getAdapter());
			adminNodeDirectoryEntry.setNetworkID(saveAdminNodeDirectoryEntry.getNetworkID());
			adminNodeDirectoryEntry.setProtocol(saveAdminNodeDirectoryEntry.getProtocol());
			adminNodeDirectoryEntry.setSymDestName(saveAdminNodeDirectoryEntry.getSymDestName());
			adminNodeDirectoryEntry.setSecurityType(saveAdminNodeDirectoryEntry.getSecurityType());
			adminNodeDirectoryEntry.setHostName(saveAdminNodeDirectoryEntry.getHostName());
			adminNodeDirectoryEntry.setServiceName(saveAdminNodeDirectoryEntry.getServiceName());
			adminNodeDirectoryEntry.setFileServer(saveAdminNodeDirectoryEntry.getFileServer());
			adminNodeDirectoryEntry.setObjectName(saveAdminNodeDirectoryEntry.getObjectName());
			adminNodeDirectoryEntry.setInstanceName(saveAdminNodeDirectoryEntry.getInstanceName());
			adminNodeDirectoryEntry.setComputerName(saveAdminNodeDirectoryEntry.getComputerName());
			adminNodeDirectoryEntry.setSystemName(saveAdminNodeDirectoryEntry.getSystemName());
			adminNodeDirectoryEntry.setRemoteInstanceName(saveAdminNodeDirectoryEntry.getRemoteInstanceName());
			adminNodeDirectoryEntry.setCatalogNodeType(saveAdminNodeDirectoryEntry.getCatalogNodeType());
			adminNodeDirectoryEntry.setOSType(saveAdminNodeDirectoryEntry.getOSType());
			adminNodeDirectoryEntry.setCommentCodePage(saveAdminNodeDirectoryEntry.getCommentCodePage());
			adminNodeDirectoryEntry.setNodeType(saveAdminNodeDirectoryEntry.getNodeType());
			adminNodeDirectoryEntry.setAdminNodeString(saveAdminNodeDirectoryEntry.getAdminNodeString());
		} // end of else
	}

	/**
	 * Fills the current protocol's card from an entry. Protocols without a card, such as 6, change
	 * nothing.
	 */
	private void displayProtocolInfo(short protocol, NodeDirectoryEntry nodeDirectoryEntry)
	{
		CommonTrace atrace = new NavTrace(this, "displayProtocolInfo()");

		switch(protocol)
		{
			case 0:
			case 4:
				destinationTF.setText(nodeDirectoryEntry.getSymDestName().trim());
				// A security type outside 0 to 2 leaves the radio selection as it was.
				if (nodeDirectoryEntry.getSecurityType() == 0)
				{
					securityNoneCB.setSelected(true);
				} // end of if
				else if (nodeDirectoryEntry.getSecurityType() == 1)
				{
					securitySameCB.setSelected(true);
				} // end of if
				else if (nodeDirectoryEntry.getSecurityType() == 2)
				{
					securityProgramCB.setSelected(true);
				} // end of if
				break;

			case 1:
				workStationTF.setText(nodeDirectoryEntry.getRemoteNname().trim());
				adapterSB.setValue(nodeDirectoryEntry.getAdapter());
				break;

			case 5:
				fileServerTF.setText(nodeDirectoryEntry.getFileServer().trim());
				objectNameTF.setText(nodeDirectoryEntry.getObjectName().trim());
				break;

			case 3:
				hostNameTF.setText(nodeDirectoryEntry.getHostName().trim());
				serviceNameTF.setText(nodeDirectoryEntry.getServiceName().trim());
				break;

			case 7:
				computerNameTF.setText(nodeDirectoryEntry.getComputerName().trim());
				break;

			default:
				break;
		}
		atrace.x();
	}

	/**
	 * Reload of the last system created in this dialog, or back to blank defaults.
	 */
	private void reset()
	{
		CommonTrace atrace = new NavTrace(this, "reset()");

		// save_DB2System is assigned only after a successful create, so in edit mode Reset takes
		// the else branch.
		if (save_DB2System != null)
		{
			clearInputFields();

			NodeDirectoryEntry adminNodeEntry = save_DB2System.getAdminNodeEntry();

   		systemNameTF.setText(adminNodeEntry.getSystemName());
   		remoteInstanceTF.setText(adminNodeEntry.getRemoteInstanceName());
			commentTF.setText(adminNodeEntry.getComment());

			populateOSChoice();
			operatingSystemChoice.setSelectedItem(save_DB2System.getOSName());
			osType = adminNodeEntry.getOSType();

			populateProtocolChoice();
			protocolChoice.setSelectedItem(adminNodeEntry.getProtocolName());
			protocol = adminNodeEntry.getProtocol();
			selectProtocolPanel();

			// display protocol items
			displayProtocolInfo(this.protocol, adminNodeEntry);
		}
		else
		{
			clearInputFields();

			// Code 0 makes selectOSType select the host's OS and recompute osType.
			osType = 0; // default
			selectOSType();
			if (protocolChoice != null)
			{
				protocolChoice.setSelectedIndex(0);
			}
		}
		atrace.x();
	}

	/**
	 * Refresh in add mode. Discovers systems on the network and lists those that are not yet
	 * cataloged and are reported with protocol 1 or 2.
	 */
	private void populateSystemList()
	{
		CommonTrace atrace = new NavTrace(this, "populateSystemList()");

		Context context = new Context();

		ProgressWindow progressWindow = new ProgressWindow(this, NavStringPool.get(591), false);

		clearInputFields();
		// A temporary DB2System is used only to run the discovery.
		DiscoveredSystemEntry[] systems = new DB2System("", currentHost).discoverSystems(context);
		if (systems != null)
		{
			systemNameList.clear();

			discoveredSystems = new DiscoveredSystemEntry[systems.length];

			int j = 0;
			String systemNamesInEdit, systemNamesNotFound, systemName, findMe;
			int knownPos, listedPos;

			// Names are searched with a space on each side, so only whole space-separated names
			// match. For example, " SYS1 " does not match inside " SYS10 ".
			systemNamesNotFound = currentHost.getSystemNamesList();
			systemNamesInEdit = " ";
			for (int i = 0; i < systems.length; i++)
			{
				systemName = systems[i].getSystemName().trim();
				findMe = new StringBuffer(" ").append(systemName).append(" ").toString();
				// indexOf returns -1 when the name is absent, and regionMatches at -1 is false, so
				// the negated tests below pass for a new name.
				knownPos = systemNamesNotFound.indexOf(findMe, 0);
				listedPos = systemNamesInEdit.indexOf(findMe, 0);
				// only list a system that is not already known and not already listed
				if (!systemNamesNotFound.regionMatches(knownPos,findMe,0,findMe.length()) &&
					  !systemNamesInEdit.regionMatches(listedPos,findMe,0,findMe.length()))
				{
					// Only entries whose protocol value equals 1 or 2 are listed; any other value,
					// including their sum 3, is skipped.
					if ((systems[i].getProtocol() == 1) ||
					    (systems[i].getProtocol() == 2))
					{
						systemNameList.addItem(systemName);
						// j counts only listed rows, which keeps discoveredSystems aligned with
						// the list box.
						discoveredSystems[j] = new DiscoveredSystemEntry(systems[i]);
						// Example: after SYS1 and SYS2, the list reads " SYS2 SYS1 ", so a repeat
						// of either is skipped.
						systemNamesInEdit = new StringBuffer(" ").append(systemName).append(systemNamesInEdit).toString();
						j++;
          } // end of if check for protocol
        }
      }

			// The status line reports whether anything was listed.
			if (j > 0)
			{
				showStatusInfo(NavStringPool.get(599));
			}
			else
			{
				showStatusInfo(NavStringPool.get(603));
      }
		}
		else
		{
			// A null result means discovery failed; the error comes from the context.
			showStatusInfo(NavStringPool.get(603));

			String[] messages = null;
			// Use the exception's message if it has one; else,
			// look up the message for its error code.
			if (context.getSQLException().getMessage() != null && context.getSQLException().getMessage().length() > 0)
			{
				messages = new String[] { context.getSQLException().getMessage() };
			}
			else
			{
				// An exception with no message text is shown through the message keyed by CCA and
				// its error code; for example, code -1 gives CCA-1.
				messages = new String[] { NavMessages.getMsg("CCA" + context.getSQLException().getErrorCode(), null) };
			}
			if (messages != null)
			{
				new MessageDialog(this.getParentFrame(), messages, MessageDialog.MSG_OK,  null).toFront();
			}
		}

		// The progress window is stopped on every path before the method returns.
		if (progressWindow != null)
		{
 			progressWindow.stop();
			progressWindow = null;
		}
		atrace.x();
	}

	/**
	 * Fills the form for the selected discovery row by asking that system for its details.
	 */
	private void getDiscoveredSystemInfo()
	{
		CommonTrace atrace = new NavTrace(this, "getDiscoveredSystemInfo()");

		ProgressWindow pw = new ProgressWindow(this, NavStringPool.get(591), false);

		NodeDirectoryEntry nde = new NodeDirectoryEntry(2);
		DB2System system = new DB2System("", currentHost);
		// The list row index is used directly as the index into discoveredSystems.
		int index = systemNameList.getSelectedIndex();

		systemNameTF.setText(discoveredSystems[index].getSystemName().trim());

		// TCP/IP is preferred over NetBIOS
		int protocols = discoveredSystems[index].getProtocol();
		// TCP/IP wins over NetBIOS; 0x03 gives TCP/IP. If neither bit is set, protocol keeps its
		// previous value.
		if ((protocols & 0x0002) != 0)
		{
			protocolChoice.setSelectedItem("TCP/IP".trim());
			protocol = 3;
		}
		else if ((protocols & 0x0001) != 0)
		{
			protocolChoice.setSelectedItem("NetBIOS".trim());
			protocol = 1;
		}

		nde.setSystemName(systemNameTF.getText().trim());
		nde.setProtocol(protocol);

		switch(protocol)
		{
			case 1:
				nde.setRemoteNname(discoveredSystems[index].getNName().trim());
				// NetBIOS lookups use the host's default adapter.
				nde.setAdapter((short)currentHost.getDefaultAdapter());
				break;

			case 3:
				nde.setHostName(discoveredSystems[index].getHostName().trim());
				break;

			default:
				break;
		}

		showStatusInfo(NavStringPool.get(602));
		Context context = new Context();
		discoveredSystem = system.discoverSystem(nde, context);

		// There are three outcomes: full details, a response with no server or no protocols, or no
		// response at all.
		if ((discoveredSystem != null) &&
			(discoveredSystem.getServer().trim().length() != 0) &&
			(discoveredSystem.getSupportedProtocols() != 0))
		{
			setupDiscoveredSystemFields(discoveredSystem);
			clearStatusInfo();
		}
		else if ((discoveredSystem != null) &&
						 ((discoveredSystem.getServer().trim().length() == 0) ||
						  (discoveredSystem.getSupportedProtocols() == 0)))
		{
			clearStatusInfo();
			// No supported protocols gives DBA1530. A blank server with some protocols gives
			// DBA1531, which lists them.
			if (discoveredSystem.getSupportedProtocols() == 0)
			{
				new MessageDialog(this.getParentFrame(), "DBA1530", null, MessageDialog.MSG_OK,  null, this, true);
			}
			else
			{
				// Builds a comma-separated list in a fixed order; 0x05 gives "TCP/IP, NetBIOS".
				String protoListString = "", commaString = "";
				int protoList = discoveredSystem.getSupportedProtocols();
				if ((protoList & 0x0002) != 0)
				{
					protoListString = new StringBuffer(protoListString).append(commaString).append("TCP/IP").toString();
					commaString = ", ";
				}
				if ((protoList & 0x0001) != 0)
				{
					protoListString = new StringBuffer(protoListString).append(commaString).append("NetBIOS").toString();
					commaString = ", ";
				}
				if ((protoList & 0x0008) != 0)
				{
					protoListString = new StringBuffer(protoListString).append(commaString).append("IPX/SPX").toString();
					commaString = ", ";
				}
				if ((protoList & 0x0004) != 0)
				{
					protoListString = new StringBuffer(protoListString).append(commaString).append("APPC").toString();
					commaString = ", ";
				}
				if ((protoList & 0x0010) != 0)
				{
					protoListString = new StringBuffer(protoListString).append(commaString).append("NPIPE").toString();
					commaString = ", ";
				}

				String[] detailMessageSubstitutions = new String[1];
				detailMessageSubstitutions[0] = protoListString;
				new MessageDialog(this.getParentFrame(), "DBA1531", detailMessageSubstitutions, MessageDialog.MSG_OK,  null, this, true);
			}
		}
		else
		{
			showStatusInfo(NavStringPool.get(603));

			// Only the first context message is shown.
			if ((system != null) && (context.hasAnyMessage()))
			{
				String action[] = new String[1];
				action[0] = (String) context.getErrorMsg().elementAt(0);
				new MessageDialog(this.getParentFrame(), action, MessageDialog.MSG_OK,  null, true);
			}
		}

		if (pw != null)
		{
 			pw.stop();
			pw = null;
		}
		atrace.x();
	}

	/**
	 * Fills the form from a discovery result while keeping the user's protocol choice where the
	 * result allows it.
	 */
	private void setupDiscoveredSystemFields(DiscoveredAdminInstance system)
	{
		CommonTrace atrace = new NavTrace(this, "setupDiscoveredSystemFields()");
		// Read before the list is rebuilt, because buildProtocolChoice resets the selection to the
		// first entry.
		String systemProtocol = (String)protocolChoice.getSelectedItem();

		systemNameTF.setText(system.getWorkstation().trim());
		remoteInstanceTF.setText(system.getServer().trim());
		String tempOsType = system.getOsTypeName();
		// An unknown OS is shown as the placeholder, which keeps OK disabled until a real OS is
		// picked.
		if (tempOsType.equals("Unknown"))
		{
			tempOsType = OS_UNKNOWN_NAME;
			if (!unknownAlreadyAdded)
			{
				operatingSystemChoice.addItem(OS_UNKNOWN_NAME);
				unknownAlreadyAdded = true;
			}
		}
		operatingSystemChoice.setSelectedItem(tempOsType);
		osType = system.getOsType();

		// mask the supported protocols with those installed
		long supportedProtocolList = system.getSupportedProtocols();
		Context context = new Context();
		long installedProtocolList = currentHost.discoverInstalledProtocols(context);
		if (context.getException() != null)
		{
			new MessageDialog(this.getParentFrame(), context, MessageDialog.MSG_OK, this, true, null);
			atrace.write(new StringBuffer("SQLException = ").append(context.getException().getMessage()).toString());
		} // end of if
		// Example: supported 0x07 and installed 0x02 give 0x02, so only TCP/IP. An empty result
		// still lists TCP/IP.
		supportedProtocolList = (supportedProtocolList & installedProtocolList);

		buildProtocolChoice(supportedProtocolList);
		// If the earlier protocol is not in the rebuilt list, the first entry stays selected.
		protocolChoice.setSelectedItem(systemProtocol); // restore the previously selected protocol

		// show the panel for the selected protocol and fill it in
		selectProtocolPanel();
		getDiscoveredSystemProtocolInfo();
		checkApplyPB();
		atrace.x();
	}

	/**
	 * Copies discoveredSystem's details for the current protocol into the visible card.
	 */
	private void getDiscoveredSystemProtocolInfo()
	{
		CommonTrace atrace = new NavTrace(this, "getDiscoveredSystemProtocolInfo");

		switch(protocol)
		{
			case 0:
			case 4:
			{
				destinationTF.setText(discoveredSystem.getSymDestName().trim());
				if (discoveredSystem.getSecurityType() == 0)
				{
					securityNoneCB.setSelected(true);
				} // end of if
				else if (discoveredSystem.getSecurityType() == 1)
				{
					securitySameCB.setSelected(true);
				} // end of if
				else if (discoveredSystem.getSecurityType() == 2)
				{
					securityProgramCB.setSelected(true);
				} // end of if

				atrace.write(new StringBuffer("APPC: destination ").append(destinationTF.getText().trim()).toString());
				break;
			}
	
			case 1:
			{
				// The NetBIOS workstation field takes the discovered network ID untrimmed; the
				// adapter comes from the host default.
				workStationTF.setText(discoveredSystem.getNetworkId());
				int defaultAdapter = currentHost.getDefaultAdapter();
				adapterSB.setValue(defaultAdapter);
				atrace.write(new StringBuffer("NETBIOS: workStation ").append(workStationTF.getText().trim()).append(" adapter ").append(adapterSB.getValue()).toString());
				break;
			}

			case 3:
			{
				hostNameTF.setText(discoveredSystem.getHostName().trim());
				serviceNameTF.setText(discoveredSystem.getServiceName().trim());
				atrace.write(new StringBuffer("TCPIP: hostName ").append(hostNameTF.getText().trim()).append(" serverName ").append(serviceNameTF.getText().trim()).toString());
				break;
			}

			case 5:
			{
				fileServerTF.setText(discoveredSystem.getFileServer().trim());
				objectNameTF.setText(discoveredSystem.getObjectName().trim());
				atrace.write(new StringBuffer("IPXSPX: fileServer ").append(fileServerTF.getText().trim()).append(" objectName ").append(objectNameTF.getText().trim()).toString());
				break;
			}

			case 7:
			{
				computerNameTF.setText(discoveredSystem.getComputerName().trim());
				atrace.write(new StringBuffer("NPIPE: computerName ").append(computerNameTF.getText().trim()).toString());
				break;
			}

			// APPN, none and unknown codes have no fields to fill.
			default:
			{
				// do nothing for other protocols
			} // end of default
		} // end of switch

		atrace.x();
	}

	/**
	 * Retrieve: looks up a system by the address fields entered for the current protocol, then
	 * fills or restores the form.
	 */
	private void retrieveSystemInfo()
	{
		CommonTrace atrace = new NavTrace(this, "retriveSystemInfo()");

		Context context = new Context();

		ProgressWindow pw = new ProgressWindow(this, NavStringPool.get(591), false);

		NodeDirectoryEntry nde = new NodeDirectoryEntry(2);
		DB2System system = new DB2System("", currentHost);

		// Identity fields are blanked first, so they show only what the lookup returns.
		systemNameTF.setText("");
		remoteInstanceTF.setText("");
		commentTF.setText("");
		nde.setProtocol(protocol);

		switch(protocol)
		{
	    case 1:
		    remoteInstanceTF.setText("");
		    destinationTF.setText("");
		    fileServerTF.setText("");
		    objectNameTF.setText("");
		    hostNameTF.setText("");
		    serviceNameTF.setText("");
		    computerNameTF.setText("");
		    nde.setRemoteNname(workStationTF.getText());
		    nde.setAdapter((short)adapterSB.getValue());
		    break;

	    // The TCP/IP host and service fields are kept for the lookup; every other protocol's
	    // fields are blanked.
	    case 3:
		    remoteInstanceTF.setText("");
		    destinationTF.setText("");
		    fileServerTF.setText("");
		    objectNameTF.setText("");
		    workStationTF.setText("");
		    computerNameTF.setText("");
		    adapterSB.setValue(0);
		    nde.setHostName(hostNameTF.getText());
		    nde.setServiceName(serviceNameTF.getText());
		    break;

	    case 5:
		    remoteInstanceTF.setText("");
		    destinationTF.setText("");
		    workStationTF.setText("");
		    hostNameTF.setText("");
		    serviceNameTF.setText("");
		    computerNameTF.setText("");
		    adapterSB.setValue(0);
		    nde.setFileServer(fileServerTF.getText());
		    nde.setObjectName(objectNameTF.getText());
		    break;

	    case 7:
		    // The remote instance field was blanked above, so this test sees an empty field and
		    // DB2DAS00 is used.
		    if (remoteInstanceTF.getText().trim().length() > 0)
		    {
			    remoteInstanceTF.setText(remoteInstanceTF.getText().trim().toUpperCase());
		    }
		    else
		    {
			  remoteInstanceTF.setText(DB2DAS00_STRING); // default
		    } // end of else
		    destinationTF.setText("");
		    fileServerTF.setText("");
		    objectNameTF.setText("");
		    workStationTF.setText("");
		    hostNameTF.setText("");
		    serviceNameTF.setText("");
		    adapterSB.setValue(0);
		    nde.setInstanceName(remoteInstanceTF.getText());
		    nde.setComputerName(computerNameTF.getText());
	      break;

	    // Other protocols send only the protocol code; checkRetrievePB enables Retrieve only for
	    // 1, 3, 5 and 7.
	    default:
		    break;
		} // end of switch

		discoveredSystem = system.discoverSystem(nde, context);

		// The progress window is stopped before any message dialog can appear.
		if (pw != null)
		{
 			pw.stop();
			pw = null;
		}

		if ((discoveredSystem != null) &&
			(discoveredSystem.getServer().trim().length() != 0) &&
			(discoveredSystem.getSupportedProtocols() != 0))
		{
			setupDiscoveredSystemFields(discoveredSystem);
			clearStatusInfo();
		} // end of if
		else
		{
			if ((discoveredSystem != null) &&
							 ((discoveredSystem.getServer().trim().length() == 0) ||
							  (discoveredSystem.getSupportedProtocols() == 0)))
			{
				switch (protocol)
				{
					// For TCP/IP, a partial answer blanks the host name just used.
					case 3:
						hostNameTF.setText("");
						break;

					default:
						break;
				} // end of switch

				clearStatusInfo();
				if (discoveredSystem.getSupportedProtocols() == 0)
				{
					new MessageDialog(this.getParentFrame(), "DBA1530", null, MessageDialog.MSG_OK,  null, this, true);
				}
				else
				{
					String protoListString = "", commaString = "";
					int protoList = discoveredSystem.getSupportedProtocols();
					if ((protoList & 0x0002) != 0)
					{
						protoListString = new StringBuffer(protoListString).append(commaString).append("TCP/IP").toString();
						commaString = ", ";
					}
					if ((protoList & 0x0001) != 0)
					{
						protoListString = new StringBuffer(protoListString).append(commaString).append("NetBIOS").toString();
						commaString = ", ";
					}
					if ((protoList & 0x0008) != 0)
					{
						protoListString = new StringBuffer(protoListString).append(commaString).append("IPX/SPX").toString();
						commaString = ", ";
					}
					if ((protoList & 0x0004) != 0)
					{
						protoListString = new StringBuffer(protoListString).append(commaString).append("APPC").toString();
						commaString = ", ";
					}
					if ((protoList & 0x0010) != 0)
					{
						protoListString = new StringBuffer(protoListString).append(commaString).append("NPIPE").toString();
						commaString = ", ";
					}

					String[] detailMessageSubstitutions = new String[1];
					detailMessageSubstitutions[0] = protoListString;
					new MessageDialog(this.getParentFrame(), "DBA1531", detailMessageSubstitutions, MessageDialog.MSG_OK,  null, this, true);
				}
			} // end of if
			else
			{
				showStatusInfo(NavStringPool.get(603));

				String[] action = null;
				action = new String[1];
				// With no result, the message text comes from the context's SQLException.
				action[0] = context.getSQLException().getMessage();

				if (action != null)
				{
					new MessageDialog(this.getParentFrame(), action, MessageDialog.MSG_OK,  null).toFront();
				} // end of if
			} // end of else

			// nothing was retrieved: when editing, put back the values
			// of the system's admin node directory entry
			if (systemBeingEdited)
			{
				// When editing, the form reloads from the system's stored admin entry rather than
				// the snapshot. In add mode the fields stay blank.
				NodeDirectoryEntry nodeDirectoryEntry = db2System.getAdminNodeEntry();
				if (nodeDirectoryEntry != null) // null check
				{
					systemNameTF.setText(nodeDirectoryEntry.getSystemName());
					remoteInstanceTF.setText(nodeDirectoryEntry.getRemoteInstanceName());
					commentTF.setText(nodeDirectoryEntry.getComment());
					operatingSystemChoice.setSelectedItem(db2System.getOSName());
					osType = nodeDirectoryEntry.getOSType();

					// display protocol items
					protocolChoice.setSelectedItem(nodeDirectoryEntry.getProtocolName());
					protocol = nodeDirectoryEntry.getProtocol();
					selectProtocolPanel();
					displayProtocolInfo(this.protocol, nodeDirectoryEntry);
				} // end of if (nodeDirectoryEntry)
			} // end of if
		} // end of else
		atrace.x();
	}

	/**
	 * Closes by sending WINDOW_CLOSING to itself, so unlocking and disposal happen only in
	 * windowClosing.
	 */
	private void shutdown()
	{
		CommonTrace atrace = new NavTrace(this, "shutdown");
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		atrace.x();
	}

	/**
	 * Takes the lock for the current mode, then builds and shows the form. It returns false,
	 * without building anything, when the lock is refused.
	 */
	private boolean makeLayout()
	{
		CommonTrace atrace = new NavTrace(this, "makeLayout()");
		if (systemBeingEdited)
		{
			// A null context means the lock was granted; any context means it was refused.
			Context lockContext = LockManager.lockForUpdate(lockSystem, updateKey);
			if (lockContext != null)
			{
				locked = false;

				if (lockContext.hasAnyMessage())
				{
					String action[] = new String[1];
					action[0] = (String) lockContext.getErrorMsg().elementAt(0);
					// Kept so processResult can close the dialog once this message is dismissed.
					lockFailedMsg = new MessageDialog(this.getParentFrame(), action, MessageDialog.MSG_OK,  null, true);
				}

				atrace.x("Failed to obtain lock");
				return (false);
			} // end of if
			else
			{
				locked = true;
			}
		} // end of if (systemBeingEdited)
		else
		{
			// Adding takes a read lock on the parent folder.
			Context lockContext = LockManager.lockForRead(parentFolder, readKey);
			if (lockContext != null)
			{
				locked = false;

				if (lockContext.hasAnyMessage())
				{
					String action[] = new String[1];
					action[0] = (String) lockContext.getErrorMsg().elementAt(0);
					lockFailedMsg = new MessageDialog(this.getParentFrame(), action, MessageDialog.MSG_OK,  null, true);
				}

				atrace.x("Failed to obtain lock");
				return (false);
			} // end of if
			else
			{
				locked = true;
			}
		} // end of else

		JPanel pMainPanel = this.getPanel();
		pMainPanel = makeMainPanel(pMainPanel);

		this.setClient(pMainPanel); // add main panel to the dialog

		// Shows the card for the starting protocol, 6 in add mode, before any values load.
		selectProtocolPanel(); // paint the default panel

		if (systemBeingEdited)
		{
			// Values load only after every widget exists, because addDB2SystemValues writes into
			// all of them.
			addDB2SystemValues(db2System);
		} // end of if

		// pack computes the size, and the dialog is then fixed at its preferred size.
		pack();
		setSize(getPreferredSize());
		setVisible(true);
		systemNameTF.requestFocus();
		systemNameTF.selectAll();

		atrace.x();
		return (true);
	}

	/**
	 * Only the lock-failure message closes the dialog; other sub-dialog results are ignored here.
	 */
	public void processResult( Object subDialog, Object returnCode )
	{
		CommonTrace atrace = new NavTrace(this,"processResult");

	   if ((subDialog == lockFailedMsg))
	   {
			shutdown();
		}

		atrace.x();
	}

	/**
	 * Lays out the form in the center, the extra buttons on the east side and the status area in
	 * the south.
	 */
	private JPanel makeMainPanel(JPanel mainPanel)
	{
		mainPanel.setLayout(new BorderLayout(5, 5));
		mainPanel.setBorder(new EmptyBorder(8, 8, 8, 8));

		JPanel pCenterPanel = this.getPanel();
		JPanel pEastPanel = this.getPanel();
		JPanel pEastButtonsPanel = this.getPanel();
		JPanel pSouthPanel = this.getPanel();

		// The button column sits inside a right-aligned FlowLayout, so the grid keeps its
		// preferred size instead of stretching.
		pEastPanel.setLayout(new FlowLayout(FlowLayout.RIGHT,5,5));
		pEastPanel.add(pEastButtonsPanel);

		mainPanel.add("Center", pCenterPanel);
		mainPanel.add("East", pEastPanel);
		mainPanel.add("South", pSouthPanel);

		makeCenterPanel(pCenterPanel);
		makeEastPanel(pEastButtonsPanel);
		makeSouthPanel(pSouthPanel);

		return(mainPanel);
	}

	private JPanel makeCenterPanel(JPanel centerPanel)
	{
		centerPanel.setLayout(new BorderLayout(5, 5));
		centerPanel.setBorder(new EmptyBorder(8, 8, 8, 8));

		JPanel pCenterNorthPanel = this.getPanel();
		JPanel pCenterCenterPanel = this.getPanel();
		JPanel pCenterSouthPanel = this.getPanel();

		centerPanel.add("North", pCenterNorthPanel);
		centerPanel.add("Center", pCenterCenterPanel);
		centerPanel.add("South", pCenterSouthPanel);

		makeCenterNorthPanel(pCenterNorthPanel);
		makeCenterCenterPanel(pCenterCenterPanel);
		makeCenterSouthPanel(pCenterSouthPanel);

		return(centerPanel);
	}

	private JPanel makeEastPanel(JPanel rightPanel)
	{
		// Ten equal rows: Refresh first, six blank labels, then Retrieve, which separates the two
		// buttons vertically.
		rightPanel.setLayout(new GridLayout(10, 1, 8, 8));
		rightPanel.setBorder(new EmptyBorder(8, 8, 8, 8));

		refreshPB = new javax.swing.JButton(NavStringPool.get(102));
		retrievePB = new javax.swing.JButton(NavStringPool.get(601));

		javax.swing.JLabel tempL1 = new javax.swing.JLabel(" ");
		javax.swing.JLabel tempL2 = new javax.swing.JLabel(" ");
		javax.swing.JLabel tempL3 = new javax.swing.JLabel(" ");
		javax.swing.JLabel tempL4 = new javax.swing.JLabel(" ");
		javax.swing.JLabel tempL5 = new javax.swing.JLabel(" ");
		javax.swing.JLabel tempL6 = new javax.swing.JLabel(" ");

		rightPanel.add(refreshPB);
		rightPanel.add(tempL1);
		rightPanel.add(tempL2);
		rightPanel.add(tempL3);
		rightPanel.add(tempL4);
		rightPanel.add(tempL5);
		rightPanel.add(tempL6);
		rightPanel.add(retrievePB);

		// hide the refresh button when
		// updating an existing system
		if (systemBeingEdited)
		{
			// When editing there is nothing to discover, so Refresh is hidden and gets no
			// listener.
			refreshPB.setVisible(false);
		} // end of if
		else
		{
			refreshPB.addActionListener(this);
		} // end of else

		// Stays disabled until checkRetrievePB finds a retrievable protocol with complete fields.
		retrievePB.setEnabled(false); // by default, disable retrieve button
		retrievePB.addActionListener(this);

		return(rightPanel);
	}

	/**
	 * Adds no components; it sets the first status message and, in add mode, starts with the
	 * action buttons disabled.
	 */
	private JPanel makeSouthPanel(JPanel statusPanel)
	{
		if (systemBeingEdited)
		{
			showStatusInfo(NavStringPool.get(590));
		}
		else
		{
			enableButton("OK",false);
			enableButton("Apply",false);
			enableButton("Reset",false);
			enableButton("Command",false);
			showStatusInfo(NavStringPool.get(597));
		}
		return(statusPanel);
	}

	/**
	 * Builds the name, discovery list, remote instance, OS and protocol rows on a GridBagLayout,
	 * one row each.
	 */
	private JPanel makeCenterNorthPanel(JPanel profilePanel)
	{
		profilePanel.setLayout(new GridBagLayout());

		systemNameLabel = new javax.swing.JLabel(NavStringPool.get(209));
		systemNameTF = new FixedTextField(true, SQL_SYSTEM_NAME_SZ);
		systemNameList = new common.ListBox(4, false);
		// Fixes the list height at 70 pixels while keeping its natural width.
		systemNameList.setPreferredSize(new java.awt.Dimension(systemNameList.getPreferredSize().width,70));

		remoteInstanceLabel = new javax.swing.JLabel(NavStringPool.get(176));
		remoteInstanceTF = new FixedTextField(true, SQL_REMOTE_INSTNAME_SZ);

		operatingSystemLabel = new javax.swing.JLabel(NavStringPool.get(206));
		operatingSystemChoice = new ComboBox();
		operatingSystemChoice.setRequired(true);

		protocolLabel = new javax.swing.JLabel(NavStringPool.get(174));
		protocolChoice = new ComboBox();

		systemNameTF.addKeyListener(this);
		systemNameList.addListSelectionListener(this);
		remoteInstanceTF.addKeyListener(this);

		int row = 0;
		constrain(profilePanel,systemNameLabel,0,row,1,1,0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,5,0,0,0);
		constrain(profilePanel,systemNameTF,1,row,2,1,100,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.HORIZONTAL,5,5,0,0);

		// The discovery list gets its own row only in add mode, and the later rows move down by
		// one.
		if (!systemBeingEdited)
		{
			row++;
			constrain(profilePanel,systemNameList,1,row,2,1,100,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.HORIZONTAL,5,5,0,0);
		}

		row++;
		constrain(profilePanel,remoteInstanceLabel,0,row,1,1,0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,5,0,0,0);
		constrain(profilePanel,remoteInstanceTF,1,row,2,1,100,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.HORIZONTAL,5,5,0,0);

		row++;
		constrain(profilePanel,operatingSystemLabel,0,row,1,1,0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,5,0,0,0);
		constrain(profilePanel,operatingSystemChoice,1,row,2,1,100,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.HORIZONTAL,5,5,0,0);

		row++;
		constrain(profilePanel,protocolLabel,0,row,1,1,0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,5,0,0,0);
		constrain(profilePanel,protocolChoice,1,row,2,1,100,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.HORIZONTAL,5,5,0,0);

		// The combos are filled before their item listeners are registered, so this first fill
		// does not run itemStateChanged.
		populateOSChoice();
		populateProtocolChoice();

		protocolChoice.addItemListener(this);
		operatingSystemChoice.addItemListener(this);

		return(profilePanel);
	}

	private JPanel makeCenterCenterPanel(JPanel profilePanel)
	{
		profilePanel.setLayout(new BorderLayout(5, 5));
		// Group box holding the card panel for the protocol-specific fields.
		protocolGB = new GroupBox(NavStringPool.get(175));
		profilePanel.add("Center", makeProtocolPanel(protocolGB));
		return(profilePanel);
	}

	private JPanel makeProtocolPanel(JPanel profilePanel)
	{
		profilePanel.setLayout(new BorderLayout(5, 5));
		pProtocolPanel = this.getPanel();
		profilePanel.add("Center", pProtocolPanel);

		makeProtocolContentsPanel(pProtocolPanel);
		return(profilePanel);
	}

	private JPanel makeProtocolContentsPanel(JPanel contentsPanel)
	{
		// Card names must match the names that selectProtocolPanel passes to show.
		contentsPanel.setLayout(new java.awt.CardLayout());

		JPanel pCPICPanel = this.getPanel();
		JPanel pIPXSPXPanel = this.getPanel();
		JPanel pNETBIOSPanel = this.getPanel();
		JPanel pTCPIPPanel = this.getPanel();
		JPanel pNPIPEPanel = this.getPanel();
		JPanel pNoProtocolPanel = this.getPanel();

		contentsPanel.add("CPICPanel",pCPICPanel);
		contentsPanel.add("IPXSPXPanel",pIPXSPXPanel);
		contentsPanel.add("NetBIOSPanel",pNETBIOSPanel);
		contentsPanel.add("TCPIPPanel",pTCPIPPanel);
		contentsPanel.add("NPIPEPanel",pNPIPEPanel);
		contentsPanel.add("NoProtocolPanel",pNoProtocolPanel);

		makeCPICPanel(pCPICPanel);
		makeIPXSPXPanel(pIPXSPXPanel);
		makeNetBIOSPanel(pNETBIOSPanel);
		makeTCPIPPanel(pTCPIPPanel);
		makeNPIPEPanel(pNPIPEPanel);
		makeNoProtocolPanel(pNoProtocolPanel);

		((java.awt.CardLayout) contentsPanel.getLayout()).show(contentsPanel, "NoProtocolPanel");

		// set panel for default protocol
		selectProtocolPanel();

		return(contentsPanel);
	}

	/**
	 * One card serves both APPC (0) and CPIC (4): a destination field and three security radio
	 * buttons in one group.
	 */
	private JPanel makeCPICPanel(JPanel cpcpPanel)
	{
		cpcpPanel.setLayout(new GridBagLayout());

		destinationLabel = new javax.swing.JLabel(NavStringPool.get(186));
		destinationTF = new FixedTextField(true, SQL_SYM_DEST_NAME_SZ);
		securityLabel = new javax.swing.JLabel(NavStringPool.get(385));
		securityCBGroup = new javax.swing.ButtonGroup();

		// None starts selected, matching security type 0.
		securityNoneCB = new javax.swing.JRadioButton(NavStringPool.get(60), true);
		securitySameCB = new javax.swing.JRadioButton(NavStringPool.get(183), false);
		securityProgramCB = new javax.swing.JRadioButton(NavStringPool.get(184), false);

		securityCBGroup.add(securityNoneCB);
		securityCBGroup.add(securitySameCB);
		securityCBGroup.add(securityProgramCB);

		destinationTF.addKeyListener(this);
	  // Radio changes reach itemStateChanged but are handled only by the base class; they do not
	  // recheck the buttons.
	  securityNoneCB.addItemListener(this);
 		securitySameCB.addItemListener(this);
		securityProgramCB.addItemListener(this);

		constrain(cpcpPanel,destinationLabel,0,0,1,1,0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,5,0,0,0);
		constrain(cpcpPanel,destinationTF,1,0,2,1,100,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.HORIZONTAL,5,5,0,0);

		constrain(cpcpPanel,securityLabel,0,1,1,1,0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,5,0,0,0);
		constrain(cpcpPanel,securityNoneCB,1,1,1,1,0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,5,5,0,0);

		constrain(cpcpPanel,securitySameCB,1,2,1,1,0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,5,5,0,0);

		constrain(cpcpPanel,securityProgramCB,1,3,1,1,0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,5,5,0,0);

		return(cpcpPanel);
	}

	/**
	 * Builds the IPX/SPX card with file server and object name fields, both required by
	 * protocolInfoIsFilledIn.
	 */
	private JPanel makeIPXSPXPanel(JPanel ipxspxPanel)
	{
		ipxspxPanel.setLayout(new GridBagLayout());

		fileServerLabel = new javax.swing.JLabel(NavStringPool.get(178));
		fileServerTF = new FixedTextField(true, SQL_FILESERVER_SZ);
		objectNameLabel = new javax.swing.JLabel(NavStringPool.get(0));
		objectNameTF = new FixedTextField(true, SQL_OBJECTNAME_SZ);

		fileServerTF.addKeyListener(this);
		objectNameTF.addKeyListener(this);

		constrain(ipxspxPanel,fileServerLabel,0,0,1,1,0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,5,0,0,0);
		constrain(ipxspxPanel,fileServerTF,1,0,2,1,100,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.HORIZONTAL,5,5,0,0);

		constrain(ipxspxPanel,objectNameLabel,0,1,1,1,0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,5,0,0,0);
		constrain(ipxspxPanel,objectNameTF,1,1,2,1,100,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.HORIZONTAL,5,5,0,0);

		return(ipxspxPanel);
	}

	/**
	 * Builds the NetBIOS card: a workstation field and an adapter spin button limited to 0 through
	 * 15.
	 */
	private JPanel makeNetBIOSPanel(JPanel netbiosPanel)
	{
		netbiosPanel.setLayout(new GridBagLayout());

		workStationLabel = new javax.swing.JLabel(NavStringPool.get(188));
		workStationTF = new FixedTextField(true, SQL_RMTLU_SZ);
		adapterLabel = new javax.swing.JLabel(NavStringPool.get(384));
		adapterSB = new SpinButton(0);
		adapterSB.setRange(0,15);
		
		workStationTF.addKeyListener(this);
		// Adapter changes come back as action events, and actionPerformed then rechecks the
		// buttons.
		adapterSB.addActionListener(this);
				
		constrain(netbiosPanel,workStationLabel,0,0,1,1,0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,5,0,0,0);
		constrain(netbiosPanel,workStationTF,1,0,2,1,100,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.HORIZONTAL,5,5,0,0);

		constrain(netbiosPanel,adapterLabel,0,1,1,1,0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,5,0,0,0);
		constrain(netbiosPanel,adapterSB,1,1,2,1,100,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.HORIZONTAL,5,5,0,0);
										
		return(netbiosPanel);
	}

	/**
	 * Builds the TCP/IP card; the host name and the service name are both required.
	 */
	private JPanel makeTCPIPPanel(JPanel ippanel)
	{
		ippanel.setLayout(new GridBagLayout());

		hostNameLabel = new javax.swing.JLabel(NavStringPool.get(180));
		hostNameTF = new FixedTextField(true, SQL_HOSTNAME_SZ);
		serviceNameLabel = new javax.swing.JLabel(NavStringPool.get(179));
		serviceNameTF = new FixedTextField(true, SQL_SERVICE_NAME_SZ);

		hostNameTF.addKeyListener(this);
		serviceNameTF.addKeyListener(this);

		constrain(ippanel,hostNameLabel,0,0,1,1,0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,5,0,0,0);
		constrain(ippanel,hostNameTF,1,0,2,1,100,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.HORIZONTAL,5,5,0,0);

		constrain(ippanel,serviceNameLabel,0,1,1,1,0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,5,0,0,0);
		constrain(ippanel,serviceNameTF,1,1,2,1,100,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.HORIZONTAL,5,5,0,0);

		return(ippanel);
	}

	/**
	 * Builds the NPIPE card, which needs only a computer name.
	 */
	private JPanel makeNPIPEPanel(JPanel npipePanel)
	{
		npipePanel.setLayout(new GridBagLayout());

  	computerNameLabel = new javax.swing.JLabel(NavStringPool.get(177));
		computerNameTF = new FixedTextField(true, SQL_COMPUTERNAME_SZ);

		computerNameTF.addKeyListener(this);

		constrain(npipePanel,computerNameLabel,0,0,1,1,0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,5,0,0,0);
		constrain(npipePanel,computerNameTF,1,0,2,1,100,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.HORIZONTAL,5,5,0,0);

		return(npipePanel);
	}

	/**
	 * Card shown for no protocol and for APPN; it holds only an explanatory label.
	 */
	private JPanel makeNoProtocolPanel(JPanel noProtocolPanel)
	{
  	noProtocolPanel.setLayout(new GridBagLayout());
		noProtocolMsgLabel = new javax.swing.JLabel(NavStringPool.get(189));
		constrain(noProtocolPanel,noProtocolMsgLabel,0,0,1,1,100,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.HORIZONTAL,5,0,0,0);
		return(noProtocolPanel);
	}

	/**
	 * Comment row. Its field, unlike the others, is built with only a length argument.
	 */
	private JPanel makeCenterSouthPanel(JPanel southPanel)
	{
  	southPanel.setLayout(new GridBagLayout());
  	commentLabel = new javax.swing.JLabel(NavStringPool.get(118));
 		commentTF = new FixedTextField(SQL_CMT_SZ);
  	constrain(southPanel,commentLabel,0,0,1,1,0,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,5,0,0,0);
		constrain(southPanel,commentTF,1,0,3,1,100,0,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.HORIZONTAL,5,5,0,0);
		return(southPanel);
	}

	/**
	 * Updates protocol from the combo and, when it changed, blanks the old protocol's fields and
	 * shows the new card.
	 */
	private void selectProtocolPanel()
	{
		CommonTrace atrace = new NavTrace(this, "selectProtocolPanel()");

		// update protocol and oldProtocol values
		setProtocol();
		// Reselecting the same protocol keeps what was typed, because nothing below runs.
		if (protocol != oldProtocol)
		{
			switch (oldProtocol) // reset old value
			{
				case 0:
				case 4:
					destinationTF.setText("");
					securityNoneCB.setSelected(true);    // user selects none by default
					break;

				case 1:
					workStationTF.setText("");
					adapterSB.setValue(0);
					break;

				case 5:
					fileServerTF.setText("");
					objectNameTF.setText("");
					break;

				case 3:
					hostNameTF.setText("");
					serviceNameTF.setText("");
					break;

				case 7:
					computerNameTF.setText("");
					break;
			} // end of switch

			switch (protocol) // show new value
			{
				// APPN and no protocol share the no-protocol card.
				case 2:
				case 6:
				{
					((java.awt.CardLayout) pProtocolPanel.getLayout()).show(pProtocolPanel, "NoProtocolPanel");
					break;
				}
				case 0:
				case 4:
				{
					((java.awt.CardLayout) pProtocolPanel.getLayout()).show(pProtocolPanel, "CPICPanel");
					break;
				}

				case 1:
				{
					// Moving to NetBIOS starts the adapter at the host's default.
					int netbiosAdapter = currentHost.getDefaultAdapter();
					adapterSB.setValue((short)netbiosAdapter);
					((java.awt.CardLayout) pProtocolPanel.getLayout()).show(pProtocolPanel, "NetBIOSPanel");
					break;
				}

				case 5:
				{
					((java.awt.CardLayout) pProtocolPanel.getLayout()).show(pProtocolPanel, "IPXSPXPanel");
					break;
				}

				case 3:
				case 8:
				{
					serviceNameTF.setText("523");		/*	on a show panel default service name to 523	*/
					((java.awt.CardLayout) pProtocolPanel.getLayout()).show(pProtocolPanel, "TCPIPPanel");
					break;
				}

				case 7:
				{
					((java.awt.CardLayout) pProtocolPanel.getLayout()).show(pProtocolPanel, "NPIPEPanel");
					break;
				}

				// Codes without a card leave the current card showing.
				default:
				{
					break;
				}
			}
		}

		atrace.x();
	}

	/**
	 * Shorthand for the full overload with all four insets set to zero.
	 */
	private void constrain(Container container, Component component, int gridX,
	int gridY, int gridWidth, int gridHeight, int weightX, int weightY, int anchorType, int fillType)
	{
		constrain(container, component, gridX, gridY, gridWidth, gridHeight, weightX, weightY, anchorType, fillType, 0, 0, 0, 0);
	}

	/**
	 * Applies one GridBagConstraints to a component and adds it. The container must already use a
	 * GridBagLayout, or the cast below throws.
	 */
	private void constrain(Container container, Component component, int gridX,
	int gridY, int gridWidth, int gridHeight, int weightX, int weightY, int anchorType, int fillType,
	int top, int left, int bottom, int right)
	{
		java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();
		constraints.gridx = gridX;
		constraints.gridy = gridY;
		constraints.gridwidth = gridWidth;
		constraints.gridheight = gridHeight;
		constraints.weightx = weightX;
		constraints.weighty = weightY;
		constraints.anchor = anchorType;
		constraints.fill = fillType;
		// Insets are set only when a margin is positive; (5,0,0,0) sums to 5 and gives a 5-pixel
		// top margin.
		if ((top + bottom + left + right) > 0)
		{
    	constraints.insets = new java.awt.Insets(top,left, bottom, right);
		}

	  ((GridBagLayout) container.getLayout()).setConstraints(component, constraints);
    container.add(component);
	}

	/**
	 * Shows the commands matching the form, without running them. When editing, UNCATALOG comes
	 * first, then one CATALOG ADMIN NODE command for the current protocol.
	 */
	private boolean showSQLButton()
	{
		ShowSQLBaseDialog sqlDialog = new common.ShowSQLDialog(this, false, db2System, (long)24);
		if (systemBeingEdited)
		{
			// The node is named from the typed system name, not from the generated node name.
			sqlDialog.setSQL(new StringBuffer("UNCATALOG NODE ").append(systemNameTF.getText()).toString());
		} // end of if

		String sqlString = "CATALOG ";

		if (protocol == 0)
		{
			// APPC is tested in its own if; since its code matches no later branch, the else-if
			// chain below cannot add to it.
			sqlString = new StringBuffer(sqlString).append("ADMIN APPC NODE ").append(systemNameTF.getText()).append(" REMOTE ").append(destinationTF.getText()).append(" SECURITY ").append(getSecurityString()).append(" REMOTE_INSTANCE ").append(remoteInstanceTF.getText()).append(" SYSTEM ").append(systemNameTF.getText()).append(" OSTYPE ").append(osTypeString).toString();
		}

		if (protocol == 5)
		{
			sqlString = new StringBuffer(sqlString).append("ADMIN IPXSPX NODE ").append(systemNameTF.getText()).append(" REMOTE ").append(fileServerTF.getText()).append(" SERVER ").append(objectNameTF.getText()).append(" REMOTE_INSTANCE ").append(remoteInstanceTF.getText()).append(" SYSTEM ").append(systemNameTF.getText()).append(" OSTYPE ").append(osTypeString).toString();
		}
		else if (protocol == 3)
		{
			// Example: TCP/IP, name SYS1, host h1, instance DB2 and AIX give "CATALOG ADMIN TCPIP
			// NODE SYS1 REMOTE h1 REMOTE_INSTANCE DB2 SYSTEM SYS1 OSTYPE AIX".
			sqlString = new StringBuffer(sqlString).append("ADMIN TCPIP NODE ").append(systemNameTF.getText()).append(" REMOTE ").append(hostNameTF.getText()).append(" REMOTE_INSTANCE ").append(remoteInstanceTF.getText()).append(" SYSTEM ").append(systemNameTF.getText()).append(" OSTYPE ").append(osTypeString).toString();
		}
		else if (protocol == 1)
		{
			sqlString = new StringBuffer(sqlString).append("ADMIN NETBIOS NODE ").append(systemNameTF.getText()).append(" REMOTE ").append(workStationTF.getText()).append(" ADAPTER ").append(adapterSB.getValue()).append(" REMOTE_INSTANCE ").append(remoteInstanceTF.getText()).append(" SYSTEM ").append(systemNameTF.getText()).append(" OSTYPE ").append(osTypeString).toString();
		}
		else if (protocol == 7)
		{
			sqlString = new StringBuffer(sqlString).append("ADMIN NPIPE NODE ").append(systemNameTF.getText()).append(" REMOTE ").append(computerNameTF.getText()).append(" INSTANCE ").append(remoteInstanceTF.getText()).append(" SYSTEM ").append(systemNameTF.getText()).append(" OSTYPE ").append(osTypeString).toString();
		}
		else if (protocol == 6)
		{
			// No protocol gives the LOCAL form with the DRDA instance literal.
			sqlString = new StringBuffer(sqlString).append("ADMIN LOCAL NODE ").append(systemNameTF.getText()).append(" INSTANCE 'DRDA' ").append(" SYSTEM ").append(systemNameTF.getText()).append(" OSTYPE ").append(osTypeString).toString();
		}

		if (commentTF.getText().length() > 0)
		{
		  // A non-empty comment is appended in single quotes after WITH.
		  sqlString = new StringBuffer(sqlString).append(" WITH '").append(commentTF.getText()).append("'").toString();
		} // end of if

		sqlDialog.addSQL(sqlString);
		return(true);
	}

	/**
	 * Gives the SECURITY keyword for the selected radio button, or NONE when none is selected.
	 */
	private String getSecurityString()
	{
		String tempString = "NONE";
		if (securityNoneCB.isSelected())
		{
			tempString = "NONE";
		}
		else if (securitySameCB.isSelected())
		{
			tempString = "SAME";
		}
		else if (securityProgramCB.isSelected())
		{
			tempString = "PROGRAM";
		}
		return (tempString);
	}

}
