/*
 * A dialog that creates a new version for a group. It reads a version string and a description
 * from the user and, on OK, writes an application version (only if one with that name does not
 * exist yet) and then the group's batch version. Both writes run on one connection with
 * auto-commit off, so they are committed or rolled back together. The constructor stores the group
 * and the parent folder, builds a GroupBatch from the group, lays out the fields and shows the
 * dialog. A document listener on the version field enables OK while the trimmed text is non-empty.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.MessageDialog;
import common.SizingMultiLineLabel;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

public class CreateVersionDialog
	extends CommonDialog
{
	/**
	 * The document listener is added to this field in init, so every edit here can enable or
	 * disable OK.
	 */
	private JTextField versionTF;
	private JTextField descriptionTF;

	/**
	 * Read while the layout is built (the full name in the north panel) and by the version check
	 * in init, so it must be set before init runs.
	 */
	private Group group;
	/**
	 * Becomes the parent tree object of the new group batch just before it is created.
	 */
	private ApplicationVersionFolder appVerFolder;
	/**
	 * Built from the group in the constructor. It supplies the database for the OK step and takes
	 * the version and description only at OK time.
	 */
	private GroupBatch groupBatch;

	/**
	 * Drops every reference before delegating to the superclass. Any Throwable from the superclass
	 * finalizer is swallowed.
	 */
	public void finalize()
	{
		versionTF = null;
		descriptionTF = null;
		group = null;
		appVerFolder = null;
		groupBatch = null;
		try
		{
			super.finalize();
		}
		catch (Throwable e)
		{
		}
	}

	public CreateVersionDialog(JFrame frame, Group group, ApplicationVersionFolder appVerFolder)
	{
		// The third argument is true, which requests a modal dialog. The string and the number are
		// passed on to CommonDialog unchanged.
		super(frame, SatStringPool.get(172), true, "tascavcr", "", null, 14L);

		CommonTrace trace = new NavTrace(this, "CreateVersionDialog()");
		this.group = group;
		this.appVerFolder = appVerFolder;
		groupBatch = new GroupBatch(group);
		// Runs after the fields are assigned because the layout and the version check both read
		// group. pack follows so the size fits the finished components.
		init();
		pack();
		setVisible(true);
		trace.x();
	}

	private void init()
	{
		CommonTrace trace = new NavTrace(this, "init()");
		JPanel mainPanel = getPanel();

		makeMainPanel(mainPanel);
		addButtonsActionListener(this);
		// Registered only after makeMainPanel, because versionTF is created inside makeCenterPanel
		// and is null before that.
		versionTF.getDocument().addDocumentListener(this);
		this.setClient(mainPanel);

		// If the group already has a version, OK stays off until the user types. Otherwise the
		// field is prefilled with "V1R0M00", OK is enabled and the SAT1000 message is shown.
		if(GroupBatch.hasVersionForGroup(group))
			enableButton("OK",false);
		else
		{
			versionTF.setText("V1R0M00");
			enableButton("OK",true);
			new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT1000", null, MessageDialog.MSG_OK, null, null, true);
		}
		trace.x();
	}

	private JPanel makeMainPanel(JPanel mainPanel)
	{
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(new EmptyBorder(8, 8, 8, 8));
		// Each section gets a fresh panel from getPanel(). The north panel holds the group name
		// and a note; the center panel holds the input fields.
		mainPanel.add("North", makeNorthPanel(getPanel()));
		mainPanel.add("Center", makeCenterPanel(getPanel()));
		return mainPanel;
	}

	private JPanel makeNorthPanel(JPanel panel)
	{
		panel.setLayout(new BorderLayout(0, 10));

		JLabel groupLabel = new JLabel(group.getFullName() );
		SizingMultiLineLabel noteLabel = new SizingMultiLineLabel(SatStringPool.get(145), 420);
		panel.add(BorderLayout.CENTER, groupLabel);
		panel.add(BorderLayout.SOUTH, noteLabel);
		return panel;
	}

	private JPanel makeCenterPanel(JPanel panel)
	{
		panel.setLayout(new BorderLayout());
		panel.setBorder(new EmptyBorder(20, 0, 15, 0));

		// updatePanel puts the labels WEST and the inputs CENTER. The two 2-row grids keep each
		// label level with its field.
		Container updatePanel = getPanel();
		Container noteLabelPanel = getPanel();
		Container inputLabelPanel = getPanel();
		Container versionPanel = getPanel();

		updatePanel.setLayout(new BorderLayout(7,0));
		noteLabelPanel.setLayout(new GridLayout(2,1,0,10));
		inputLabelPanel.setLayout(new GridLayout(2,1,0,10));
		versionPanel.setLayout(new GridLayout(1,2,10,0));

		JLabel versionLabel = new JLabel(SatStringPool.get(74));
		JLabel descriptionLabel = new JLabel(NavStringPool.get(129));
		versionTF = new JTextField();
		descriptionTF = new JTextField();

		versionPanel.add(versionTF);
		// The empty label fills the second cell of the 1x2 grid, so the version field takes only
		// about half the row.
		versionPanel.add(new JLabel());

		noteLabelPanel.add(versionLabel);
		noteLabelPanel.add(descriptionLabel);
		inputLabelPanel.add(versionPanel);
		inputLabelPanel.add(descriptionTF);

		updatePanel.add(BorderLayout.WEST, noteLabelPanel);
		updatePanel.add(BorderLayout.CENTER, inputLabelPanel);

		panel.add("North", updatePanel);
		return panel;
	}

	/* from document listener */
	public void insertUpdate(DocumentEvent e)
	{
		// Typing spaces alone fires this event, but the trimmed length stays 0, so OK is left as
		// it was.
		if(versionTF.getText().trim().length() > 0)
			enableButton("OK",true);
	}

	public void removeUpdate(DocumentEvent e)
	{
		// Disables OK only once the trimmed text becomes empty. For example, deleting the last
		// non-space character of "V1" leaves "V" and OK stays on.
		if(versionTF.getText().trim().length() == 0)
			enableButton("OK",false);
	}

	public void actionPerformed(ActionEvent e)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed()");
		String actionCmd = e.getActionCommand();
		if(actionCmd == "OK")
		{
			// The dialog closes only when the create succeeded. After a validation or database
			// error it stays open so the user can correct the input.
			if(buttonOKAction())
				shutdown();
		}
		else if(actionCmd == "Cancel")
			shutdown();
		else if(actionCmd == "Help")
			showHelp();
		else
			super.actionPerformed(e);

		trace.x(e.getSource().toString());
	}

	private void shutdown()
	{
		setVisible(false);
		dispose();
	}

	public void windowClosing(WindowEvent e)
	{
		CommonTrace trace = new NavTrace(this, "windowClosing()");
		super.windowClosing(e);
		shutdown();
		trace.x();
	}

	/**
	 * Returns true only when nothing failed. The connection is taken before validation and
	 * released at the end, whichever branch ran.
	 */
	private boolean buttonOKAction()
	{
		CommonTrace trace = new NavTrace(this, "buttonOKAction()");
		boolean result = true;
		String version = versionTF.getText().trim();
		boolean needsCreation = true;
		Database db = groupBatch.getDatabase();
		Context cc = new Context(null);
		Connection con = db.getConnection(cc);
		// A version longer than 18 characters after trimming is rejected with SAT3047, which names
		// the field and the limit. "V1R0M00" has 7 characters and passes.
		if ( version.length() > 18 )
		{
			new MessageDialog(SatelliteAdminCenter.getInstance(),
							  "SAT3047", new String[]{SatStringPool.get(74), String.valueOf(18)}, MessageDialog.MSG_OK, null, null, true);
			result = false;
		}
		else if ( this.descriptionTF.getText().trim().length() > 128 )
		{
			new MessageDialog(SatelliteAdminCenter.getInstance(),
							  "SAT3047", new String[]{NavStringPool.get(129), String.valueOf(128)}, MessageDialog.MSG_OK, null, null, true);
			result = false;
		}
		else if(cc.getSQLException() != null)
		{
			trace.write("SQLException = " + cc.getSQLException().getMessage());
			new MessageDialog(getParentFrame(), new String[]{cc.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
			result = false;
		}
		else
		{
			try
			{
				// With auto-commit off, the application version insert and the group batch insert
				// become one unit of work.
				con.setAutoCommit(false);

				// If an application version with this name already exists, only the group version
				// is created.
				needsCreation = !(AppVersion.hasAppVersion(cc, version));

				// first create the application version
				if (needsCreation)
				{
					AppVersion appVer = new AppVersion(db, version);
					if(!appVer.create(cc))
					{
						con.rollback();
						result = false;
						SQLException scSQLException = cc.getSQLException();
						if(scSQLException != null)
						{
							int errorcode = scSQLException.getErrorCode();
							// Error code -803 gets SAT3000 naming the object; -204, -205 and -206
							// get SAT4000 naming the database. Any other code shows the context's
							// first error message.
							if(errorcode == -803)
							{
								new MessageDialog(getParentFrame(),
												  "SAT3000", new String[]{appVer.getFullName()},
												  MessageDialog.MSG_OK, null, this, true);
							}
							else if(errorcode == -204 || errorcode == -206 || errorcode == -205)
							{
								new MessageDialog(getParentFrame(),
												  "SAT4000", new String[]{db.getFullName()},
												  MessageDialog.MSG_OK, null, this, true);
							}
							else
								new MessageDialog(getParentFrame(), new String[]{(String)cc.getErrorMsg().elementAt(0)},
												  MessageDialog.MSG_OK, null, this, true);
						}
						else
							new MessageDialog(getParentFrame(), new String[]{(String)cc.getErrorMsg().elementAt(0)},
											  MessageDialog.MSG_OK, null, this, true);
					}
				}

				// Now create the group version
				if (result) // need the if in case the create for the application version failed (above)!!!
				{
					groupBatch.setVersion(version);
					groupBatch.setDescription(descriptionTF.getText());
					groupBatch.setTestModLevel(-1);

					// Makes the application version folder the parent of the new batch version.
					groupBatch.setParentTreeObject(appVerFolder);

					// This single commit covers the application version insert as well, when one
					// was made.
					if(groupBatch.create(cc))
						con.commit();
					else
					{
						con.rollback();
						result = false;
						SQLException scSQLException = cc.getSQLException();
						if(scSQLException != null)
						{
							int errorcode = scSQLException.getErrorCode();
							if(errorcode == -803)
							{
								// For a duplicate, SAT3000 is given both the batch's full name and
								// the group name.
								new MessageDialog(getParentFrame(),
												  "SAT3000", new String[]{groupBatch.getFullName(), group.getName()},
												  MessageDialog.MSG_OK, null, this, true);
							}
							else if(errorcode == -204 || errorcode == -206 || errorcode == -205)
							{
								new MessageDialog(getParentFrame(),
												  "SAT4000", new String[]{db.getFullName()},
												  MessageDialog.MSG_OK, null, this, true);
							}
							else
								new MessageDialog(getParentFrame(), new String[]{(String)cc.getErrorMsg().elementAt(0)},
												  MessageDialog.MSG_OK, null, this, true);
						}
						else
							new MessageDialog(getParentFrame(), new String[]{(String)cc.getErrorMsg().elementAt(0)},
											  MessageDialog.MSG_OK, null, this, true);
					}
				}
				// Reached after either a commit or a rollback. Turns per-statement commits back on
				// before the connection is returned.
				con.setAutoCommit(true);
			}
			catch(SQLException sqle)
			{
				trace.write("SQLException = " + sqle.getMessage());
				new MessageDialog(getParentFrame(), new String[]{sqle.getMessage()}, MessageDialog.MSG_OK, null, true);
				// Any SQLException from the transaction calls is shown with its message, and the
				// dialog stays open.
				result = false;
			}
		}
		// Returns the connection to the database object on every non-throwing path, including
		// validation failures.
		db.freeConnection(con);
		trace.x(result);
		return result;
	}

}
