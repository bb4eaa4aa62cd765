/*
 * A confirmation dialog that disables one satellite or a selection of satellites. Each constructor
 * first checks that every satellite still exists in its database and shows SAT3004 for each one
 * that is gone. The dialog is built and shown only if all of them exist. On OK each satellite is
 * marked "N" and setToEnabled(false) is called on it; a multi-selection stops at the first error.
 * A database error names the database of the last satellite processed.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import common.Context;
import common.MessageDialog;
import common.ObjectDataInterface;
import common.SizingMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

public class DisableSatelliteDialog
	extends CommonDialog
{
	/**
	 * Only one of these two fields is set, depending on the constructor. buttonOK_Action chooses
	 * its path by whether satellites is null.
	 */
	private Satellite satellite;
	private ObjectDataInterface[] satellites;

	public void finalize()
	{
		satellite = null;
		satellites = null;
		try
		{
			super.finalize();
		}
		catch (Throwable e)
		{
		}
	}


	public DisableSatelliteDialog(Satellite satellite)
	{
		super(SatelliteAdminCenter.getInstance(), NavStringPool.get(299), true, "cscsadsb",
			  "", null, 14L);

		CommonTrace trace = new NavTrace(this, "DisableSatelliteDialog()");

		// The progress window stays up during the existence check. It is stopped on both branches
		// before any dialog appears.
		ProgressWindow pw = new ProgressWindow(SatelliteAdminCenter.getInstance(),1);

		if (!Satellite.satelliteExist( satellite.getDatabase(), satellite.getID() ))
		{
			pw.stop();
			new MessageDialog(getParentFrame(),
							  "SAT3004", new String[]{satellite.getFullName()},
							  MessageDialog.MSG_OK, null, null, true);
		}
		else
		{
			// Stored only when the satellite still exists. Otherwise the dialog is never laid out
			// or shown.
			this.satellite = satellite;

			init();
			pw.stop();
			pack();
			setVisible(true);
		}

		trace.x();
	}

	public DisableSatelliteDialog(ObjectDataInterface[] satellites)
	{
		super(SatelliteAdminCenter.getInstance(), NavStringPool.get(299), true, "cscsadsb",
			  "", null, 14L);

		CommonTrace trace = new NavTrace(this, "DisableSatelliteDialog()");

		boolean all = true;
		ProgressWindow pw = new ProgressWindow(SatelliteAdminCenter.getInstance(),1);

		// Check whether any of the satellites no longer exists in the database
		Satellite satellite;
		// Checks every satellite instead of stopping at the first missing one. With three selected
		// and two gone, two SAT3004 messages appear and the dialog is not shown.
		for (int i=0;i<satellites.length;i++)
		{
			satellite = (Satellite)satellites[i];
			if (!Satellite.satelliteExist( satellite.getDatabase(), satellite.getID() ))
			{
				all = false;
				new MessageDialog(getParentFrame(),
								  "SAT3004", new String[]{satellite.getFullName()},
								  MessageDialog.MSG_OK, null, null, true);
			}
		}

		if (all)
		{
			this.satellites = satellites;
			init();
			pw.stop();
			pack();
			setVisible(true);
		}
		else
			pw.stop();

		trace.x();
	}

	private void init()
	{
		CommonTrace trace = new NavTrace(this, "init()");
		JPanel mainPanel = getPanel();

		makeMainPanel(mainPanel);
		addButtonsActionListener(this);
		this.setClient(mainPanel);
		trace.x();
	}

	private JPanel makeMainPanel(JPanel mainPanel)
	{
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(new EmptyBorder(8, 8, 8, 8));
		mainPanel.add("North", makeNorthPanel(getPanel()));
		return mainPanel;
	}

	private JPanel makeNorthPanel(JPanel panel)
	{
		panel.setLayout(new BorderLayout(0, 8));
		panel.setBorder(new EmptyBorder(0, 0, 12, 0));

		SizingMultiLineLabel label = new SizingMultiLineLabel(SatStringPool.get(179),300);
		SizingMultiLineLabel delDependencyLabel = new SizingMultiLineLabel(SatStringPool.get(180),300);

		panel.add(BorderLayout.NORTH, label);
		panel.add(BorderLayout.SOUTH, delDependencyLabel);

		return panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed()");
		String actionCmd = e.getActionCommand();
		if(actionCmd == "OK")
		{
			// The dialog closes after this call whether or not the disable succeeded. Error
			// messages are shown from inside buttonOK_Action first.
			buttonOK_Action();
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

	private void buttonOK_Action()
	{
		CommonTrace trace = new NavTrace(this, "buttonOK_Action()");

		Context cc = null;
		ProgressWindow pw = new ProgressWindow(SatelliteAdminCenter.getInstance(),1);
		// Tracks the satellite whose database is named in SAT4000. In the multi-select loop it is
		// updated before each attempt, so after a break it is the one that failed.
		Satellite lastSatellite = satellite;

		// Handle multiple selection
		if (satellites != null)
		{
			for (int i=0;i<satellites.length;i++)
			{
				lastSatellite = (Satellite)satellites[i];
				((Satellite)satellites[i]).setEnabled("N");
				cc = ((Satellite)satellites[i]).setToEnabled(false);
				// Stops at the first failing satellite. Earlier satellites stay disabled, later
				// ones are not touched, and cc holds the failing context.
				if( cc.hasError() )
					break;
			}
		}
		else
		{
			satellite.setEnabled("N");
			cc = satellite.setToEnabled(false);
		}

		pw.stop();

		// Codes -204, -205 and -206 get SAT4000 naming the database; any other failure shows the
		// context's first error message.
		if(cc.apiError())
		{
			SQLException scSQLException = cc.getSQLException();
			if(scSQLException != null)
			{
				int errorcode = scSQLException.getErrorCode();
				if(errorcode == -204 || errorcode == -206 || errorcode == -205)
				{
					new MessageDialog(getParentFrame(),
									  "SAT4000", new String[]{lastSatellite.getDatabase().getFullName()},
									  MessageDialog.MSG_OK, null, this, true);
				}
				else
					new MessageDialog(getParentFrame(), new String[]{(String)cc.getErrorMsg().elementAt(0)}, MessageDialog.MSG_OK, null, this, true);
			}
			else
				new MessageDialog(getParentFrame(), new String[]{(String)cc.getErrorMsg().elementAt(0)}, MessageDialog.MSG_OK, null, this, true);
		}
		else
			shutdown();

		trace.x();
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
}
