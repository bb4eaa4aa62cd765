/*
 * A dialog that deletes all replication subscription data of a group for one version. It fills a
 * combo box with the group's versions, or shows SAT3009 and closes without appearing when there
 * are none. On OK it asks a yes/no question; the answer comes back through processResult into
 * messageBoxResult. On a confirmed answer it removes the rows for that group and version from five
 * stores in one transaction. After a commit it drops the matching subscriptions from the folder's
 * in-memory collection and closes.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.ComboBox;
import common.Context;
import common.GenericObjectVector;
import common.MessageDialog;
import common.SizingMultiLineLabel;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

public class DeleteAllReplSubDialog
	extends CommonDialog
	implements ResultProcessor
{
	private JComboBox versionCOB;

	private Group group;
	private ReplicationSubscriptionFolder folder;
	/**
	 * Starts as an empty string, so the equals check in actionPerformed is safe before any answer
	 * arrives. Only "OK_RETRY" lets the delete go ahead.
	 */
	private String messageBoxResult = "";

	public void finalize()
	{
		versionCOB = null;
		group = null;
		folder = null;
		messageBoxResult = null;

		try
		{
			super.finalize();
		}
		catch (Throwable e)
		{
		}
	}

	public DeleteAllReplSubDialog(Group group, ReplicationSubscriptionFolder folder)
	{
		super(SatelliteAdminCenter.getInstance(), SatStringPool.get(156), true, "tascrpdz",
			  "", null, 14L);

		CommonTrace trace = new NavTrace(this, "DeleteAllReplSubDialog()");
		this.group = group;
		this.folder = folder;

		// Must run before the combo box is filled, because versionCOB is created inside
		// makeNorthPanel.
		init();

		Vector versions = GroupSubSet.getVersionsForGroup(group);
		// With no versions the dialog is disposed without ever being shown, and the constructor
		// returns.
		if(versions == null || versions.size() == 0)
		{
			new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3009",
							  new String[]{group.getFullName()}, MessageDialog.MSG_OK, null, null, true);
			shutdown();
		}
		else
		{
			for(int i=0; i<versions.size(); i++)
				versionCOB.addItem(versions.elementAt(i));

			pack();
			setVisible(true);
		}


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
		mainPanel.setLayout(new BorderLayout(0,10));
		mainPanel.setBorder(new EmptyBorder(8, 8, 8, 8));
		mainPanel.add("North", makeNorthPanel(getPanel()));
		return mainPanel;
	}

	private JPanel makeNorthPanel(JPanel panel)
	{
		panel.setLayout(new BorderLayout(0,10));
		Container versionPanel = getPanel();
		versionPanel.setLayout(new BorderLayout(10,0));

		SizingMultiLineLabel deleteLabel = new SizingMultiLineLabel(SatStringPool.get(157));
		JLabel versionLabel = new JLabel(SatStringPool.get(105));
		versionCOB = new ComboBox();

		versionPanel.add(BorderLayout.WEST, versionLabel);
		versionPanel.add(BorderLayout.CENTER, versionCOB);
		panel.add(BorderLayout.NORTH, deleteLabel);
		panel.add(BorderLayout.SOUTH, versionPanel);
		return panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed()");
		String actionCmd = e.getActionCommand();
		if(actionCmd == "OK")
		{
			// The confirmation is created with this dialog as its result processor. The check
			// below reads the answer that processResult stored before this call returned.
			new MessageDialog(getParentFrame(),
							  "SAT0001", new String[]{group.getName(), (String)versionCOB.getSelectedItem()},
							  MessageDialog.MSG_YESNO, this, null, true);
			if(messageBoxResult.equals("OK_RETRY"))
			{
				if ( buttonOKAction() )
				{
					GenericObjectVector subsets = folder.getObjCollection();
					// Walks backwards so removeElementAt does not shift elements not yet visited.
					// With three subsets, removing index 2 and then index 1 leaves index 0 in
					// place.
					for( int ii = subsets.size()-1 ; ii >= 0 ; --ii )
					{
						GroupSubSet sub = (GroupSubSet)subsets.elementAt(ii);
						if( sub.getVersion().equals( (String)versionCOB.getSelectedItem()) )
							subsets.removeElementAt(ii);
					}
					// Closes only after a successful delete. A failed delete leaves the dialog
					// open.
					shutdown();
				}
			}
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

	private boolean buttonOKAction()
	{
		CommonTrace trace = new NavTrace(this, "buttonOKAction()");
		// Becomes true only after the commit, so any failure in the chain returns false.
		boolean result = false;
		Database db = group.getDatabase();
		Context cc = new Context(null);
		Connection con = db.getConnection(cc);
		if(cc.getSQLException() != null)
		{
			trace.write("SQLException = " + cc.getSQLException().getMessage());
			new MessageDialog(getParentFrame(), new String[]{cc.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
		}
		else
		{
			try
			{
				con.setAutoCommit(false);
				String version = (String) this.versionCOB.getSelectedItem();
				// The && chain short-circuits. The first remove that returns false skips the rest,
				// in the order satellite, group, subset, satellite parameter, group parameter.
				if (SatHorData.remove(cc, group.getID(), version)
				 && GrpHorData.remove(cc, group.getID(), version)
				 && GroupSubSet.remove(cc, group.getID(), version)
				 && SatAppVerParm.remove(cc,group.getID(),version)
				 && GroupAppVerParm.remove(cc, group.getID(), version)
				   )
				{
					con.commit();
					result = true;
				}
				if(!result)
				{
					// Undoes any removes that succeeded earlier in the chain before the failing
					// one.
					con.rollback();
					// A failure is reported only when the context flags an API error. Otherwise
					// the rollback happens without a message.
					if( cc.apiError() )
					{
						SQLException scSQLException = cc.getSQLException();
						if(scSQLException != null)
						{
							int errorcode = scSQLException.getErrorCode();
							if(errorcode == -204 || errorcode == -206 || errorcode == -205)
							{
								new MessageDialog(getParentFrame(),
									"SAT4000", new String[]{db.getFullName()},
									MessageDialog.MSG_OK, null, this, true);
							}
							else
								new MessageDialog(getParentFrame(), new String[]{(String)cc.getErrorMsg().elementAt(0)},
									MessageDialog.MSG_OK, null, this, true);
						}
					}
				}
				// Restored after either the commit or the rollback.
				con.setAutoCommit(true);
			}
			catch(SQLException sqle)
			{
				trace.write("SQLException = " + sqle.getMessage());
				new MessageDialog(getParentFrame(), new String[]{sqle.getMessage()}, MessageDialog.MSG_OK, null, true);
			}
		}
		db.freeConnection(con);
		trace.x(result);
		return result;
	}

	/**
	 * Stores the second value only when it comes from a MessageDialog and is not null. A null
	 * answer leaves the previous value unchanged.
	 */
	public void processResult(Object result1, Object result2)
	{
		CommonTrace trace = new NavTrace(this, "processResult()");
		if(result1 instanceof MessageDialog && result2 != null)
			messageBoxResult = (String) result2;
		trace.x();
	}
}
