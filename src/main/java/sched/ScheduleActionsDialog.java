/*
 * A dialog for choosing, per schedule, a script to run and a message to record when the job
 * succeeds and when it fails. The constructor builds the layout and asks an ScCommandScript for
 * the script list. The result comes back through update, which fills both combo boxes and only
 * then calls initialSettings to show the schedule's stored values. Checkboxes enable or disable
 * their paired controls. The two new-script buttons start a creation whose result also arrives in
 * update. OK validates the choices, writes them to the schedule and closes through shutdown, which
 * tells the owning ScheduleDialog it is done.
 */
package sched;

import com.ibm.db2.tools.common.AssistArea;
import com.ibm.db2.tools.common.CmStringPool;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.ComboBox;
import common.GenericObjectVector;
import common.GroupBox;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

public class ScheduleActionsDialog extends CommonDialog implements Observer
{
	private JLabel				instructionsLabel	= new JLabel(NavStringPool.get(1376));

	private GroupBox			succeedsGB			= new GroupBox(NavStringPool.get(295));

	private GroupBox			failsGB				= new GroupBox(NavStringPool.get(296));

	private JCheckBox			succeedsRunScriptCB	= new JCheckBox(NavStringPool.get(1374));

	private JCheckBox			succeedsCommentCB	= new JCheckBox(NavStringPool.get(1377));

	private JCheckBox			failsRunScriptCB	= new JCheckBox(NavStringPool.get(1375));

	private JCheckBox			failsCommentCB		= new JCheckBox(NavStringPool.get(1378));

	private ComboBox			succeedsComboBox	= new ComboBox();

	private ComboBox			failsComboBox		= new ComboBox();

	private JButton				succeedsButton		= new JButton(NavStringPool.get(1380));

	private JButton				failsButton			= new JButton(NavStringPool.get(1379));

	private AssistArea			succeedsComment		= new AssistArea(6,25);

	private AssistArea			failsComment		= new AssistArea(6,25);

	private JButton				okButton			= new JButton(NavStringPool.get(366));

	private JButton				cancelButton		= new JButton(NavStringPool.get(69));

	private JButton				helpButton			= new JButton(NavStringPool.get(66));

	private ScriptCenter		scriptCenter;

	/**
	 * Filled from the script list in update; its elements are cast to ScCommandScript there.
	 */
	private GenericObjectVector	scriptsCollection;

	private Schedule			schedule;

	private ScheduleDialog		scheduleDialog;

	/**
	 * Non-null only while a new-script request from the success side is pending, so update can
	 * tell which combo box should select the new name; cleared when that request reports back or
	 * on a forced shutdown.
	 */
	private ScCommandScript		succeedsScriptObject;

	/**
	 * Holds whatever scriptCenter.newScript returned for the failure side; update matches
	 * notifications against it by identity, as it does for the success side.
	 */
	private ScCommandScript		failsScriptObject;

	public ScheduleActionsDialog(Schedule schedule, ScheduleDialog scheduleDialog, ScriptCenter scriptCenter)
	{
		super(scheduleDialog.getParentFrame(), "", true, "tjbsd05", "", null, 0L);

		CommonTrace trace = new NavTrace(this, "ScheduleActionsDialog()");

		this.schedule = schedule;
		this.scriptCenter = scriptCenter;
		this.scheduleDialog = scheduleDialog;

		setTitle(NavStringPool.get(1373));

		// The layout must exist before pack, so that pack sizes the whole component tree.
		makeLayout();

		// Only starts the listing; the combo boxes are filled and initialSettings runs when update
		// receives the result.
		fillScriptNames();

		pack();

		// hook up our buttons and other components
		succeedsButton.addActionListener(this);
		failsButton.addActionListener(this);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);

		// These listeners keep each checkbox's controls in step as the user toggles them; the
		// starting state is set directly by initialSettings, not through these events.
		failsCommentCB.addItemListener(this);
		succeedsCommentCB.addItemListener(this);
		failsRunScriptCB.addItemListener(this);
		succeedsRunScriptCB.addItemListener(this);

		// Shown only after layout, packing and listener wiring are complete.
		setVisible(true); // popup the dialog

		trace.x();
	}

	/**
	 * Copies the schedule's two script names and two messages into the controls. A non-empty value
	 * checks its box, fills the control and marks it required; null or an empty string unchecks
	 * the box and disables the control. For example, a success script name of "" leaves the
	 * success combo box disabled and not required. It runs from update after the list arrives, so
	 * a stored name can be matched against the combo box entries.
	 */
	private void initialSettings()
	{
		CommonTrace trace = new NavTrace(this, "initialSettings()");

		String successRunScriptNameOriginal = schedule.getJobSuccessScriptName();
		String failRunScriptNameOriginal = schedule.getJobFailureScriptName();
		String successMessageOriginal = schedule.getJobSuccessMessage();
		String failMessageOriginal = schedule.getJobFailureMessage();

		if (successRunScriptNameOriginal != null && successRunScriptNameOriginal.length() > 0)
		{
			succeedsRunScriptCB.setSelected(true);
			succeedsComboBox.setSelectedItem(successRunScriptNameOriginal);
			succeedsComboBox.setRequired(true);
			succeedsButton.setEnabled(true);
		}
		else // disable the script stuff
		{
			succeedsRunScriptCB.setSelected(false);
			succeedsComboBox.setEnabled(false);
			succeedsComboBox.setRequired(false);
			succeedsButton.setEnabled(false);
		}

		if (failRunScriptNameOriginal != null && failRunScriptNameOriginal.length() > 0)
		{
			failsRunScriptCB.setSelected(true);
			failsComboBox.setSelectedItem(failRunScriptNameOriginal);
			failsComboBox.setRequired(true);
			failsButton.setEnabled(true);
		}
		else // disable the script stuff
		{
			failsRunScriptCB.setSelected(false);
			failsComboBox.setEnabled(false);
			failsComboBox.setRequired(false);
			failsButton.setEnabled(false);
		}

		if (successMessageOriginal != null && successMessageOriginal.length() > 0)
		{
			succeedsCommentCB.setSelected(true);
			succeedsComment.setText(successMessageOriginal);
			// Puts the caret at the start so the beginning of a long message is what shows.
			succeedsComment.setCaretPosition(0);
			succeedsComment.setRequired(true);
		}
		else // disable this stuff
		{
			succeedsCommentCB.setSelected(false);
			succeedsComment.setEnabled(false);
			succeedsComment.setRequired(false);
		}

		if (failMessageOriginal != null && failMessageOriginal.length() > 0)
		{
			failsCommentCB.setSelected(true);
			failsComment.setText(failMessageOriginal);
			failsComment.setCaretPosition(0);
			failsComment.setRequired(true);
		}
		else // disable this stuff
		{
			failsCommentCB.setSelected(false);
			failsComment.setEnabled(false);
			failsComment.setRequired(false);
		}

		trace.x();
	}

	/**
	 * Uses a throwaway ScCommandScript bound to the schedule's service system and registers this
	 * dialog as its observer. The list then reaches update under last action 4, which refills both
	 * combo boxes, so calling this again reloads them rather than appending.
	 */
	public void fillScriptNames()
	{
		CommonTrace trace = new NavTrace(this, "fillScriptNames()");

		ScCommandScript script = new ScCommandScript(schedule.getServiceSystem());
		script.registerObserver(this);
		script.listScripts();

		trace.x();
	}

	// actions and such
	public void windowClosing(WindowEvent e)
	{
		CommonTrace trace = new NavTrace(this, "windowClosing");

		// Closing the window is handled like Cancel after the base handling: no schedule setter
		// runs, and the owning dialog is told the actions dialog is done.
		super.windowClosing(e);

		cancelButton_clicked();

		trace.x();
	}

	public void actionPerformed(ActionEvent e)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed");

		// Dispatches on source identity; any source other than these five buttons goes to the
		// CommonDialog handler.
		if (e.getSource() == succeedsButton)
			succeedsButton_clicked();
		else
			if (e.getSource() == failsButton)
				failsButton_clicked();
			else
				if (e.getSource() == okButton)
					okButton_clicked();
				else
					if (e.getSource() == cancelButton)
						cancelButton_clicked();
					else
						if (e.getSource() == helpButton)
							showHelp();
						else
							super.actionPerformed(e);

		trace.x();
	}

	public void itemStateChanged(ItemEvent e)
	{
		CommonTrace trace = new NavTrace(this, "itemStateChanged");

		// Each run-script checkbox switches its combo box and new-script button on or off
		// together. Each comment checkbox does the same for its text area. Unchecking also drops
		// the required flag, so a disabled control is never marked required.
		if (e.getSource() == succeedsRunScriptCB)
		{
			if (succeedsRunScriptCB.isSelected())
			{
				succeedsComboBox.setEnabled(true);
				succeedsComboBox.setRequired(true);
				succeedsButton.setEnabled(true);
			}
			else
			{
				succeedsComboBox.setEnabled(false);
				succeedsComboBox.setRequired(false);
				succeedsButton.setEnabled(false);
			}
		}
		else
			if (e.getSource() == failsRunScriptCB)
			{
				if (failsRunScriptCB.isSelected())
				{
					failsComboBox.setEnabled(true);
					failsComboBox.setRequired(true);
					failsButton.setEnabled(true);
				}
				else
				{
					failsComboBox.setEnabled(false);
					failsComboBox.setRequired(false);
					failsButton.setEnabled(false);
				}
			}
			else
				if (e.getSource() == succeedsCommentCB)
				{
					if (succeedsCommentCB.isSelected())
					{
						succeedsComment.setEnabled(true);
						succeedsComment.setRequired(true);
						succeedsComment.setEditable(true);
					}
					else
					{
						succeedsComment.setEnabled(false);
						succeedsComment.setRequired(false);
					}
				}
				else
					if (e.getSource() == failsCommentCB)
					{
						if (failsCommentCB.isSelected())
						{
							failsComment.setEnabled(true);
							failsComment.setRequired(true);
							failsComment.setEditable(true);
						}
						else
						{
							failsComment.setEnabled(false);
							failsComment.setRequired(false);
						}
					}

		// Runs for every item event, after the local handling.
		super.itemStateChanged(e);

		trace.x();
	}

	private void succeedsButton_clicked()
	{
		CommonTrace trace = new NavTrace(this, "succeedsButton_clicked()()");

		// A fresh object per click, stored in the field so that update can select the new name in
		// the success combo box when creation reports back.
		succeedsScriptObject = new ScCommandScript(schedule.getServiceSystem());
		succeedsScriptObject.registerObserver(this);
		succeedsScriptObject.setParentFrame(getParentFrame());
		succeedsScriptObject.newScript();

		// we'll be notified by our update method when done

		trace.x();
	}

	private void failsButton_clicked()
	{
		CommonTrace trace = new NavTrace(this, "failsButton_clicked()()");

		// Creation is delegated to the script center with this dialog passed in; the returned
		// object is kept so update can recognise the reply as the failure side's.
		failsScriptObject = scriptCenter.newScript(this);

		trace.x();
	}

	private void cancelButton_clicked()
	{
		// Only hides the dialog and notifies the owner; no schedule setter is called, so edits
		// made here are discarded.
		shutdown();
	}

	private void okButton_clicked()
	{
		CommonTrace trace = new NavTrace(this, "ScheduleActionsDialog()");

		// pass decides whether the dialog closes, while scriptErr and commandErr each choose which
		// message dialog to show. Several fields may fail at once, and valid fields are still
		// written to the schedule when another one fails.
		boolean pass = true;
		boolean scriptErr = false;
		boolean commandErr = false;

		String anItem = null;

		// settings are only saved unless new scripts are pending on both sides
		if (succeedsScriptObject == null || failsScriptObject == null)
		{
			// The block is skipped only when both new-script requests are pending at once; then no
			// error flag is set, pass stays true and the dialog closes without writing anything.
			if (succeedsRunScriptCB.isSelected())
			{
				Object obtemp = succeedsComboBox.getSelectedItem();

				// A null selection, or one equal to the pooled string CmStringPool.get(69), counts
				// as no script chosen. The cast relies on the combo box holding only the String
				// names that update adds.
				if (obtemp != null && (!((String) obtemp).equals(CmStringPool.get(69))))
					schedule.setJobSuccessScriptName((String) obtemp);
				else
				{
					scriptErr = true;
					succeedsComboBox.requestFocus();
					pass = false;
				}
			}
			else
				// if unchecked, we clear the script name
				schedule.setJobSuccessScriptName("");

			if (failsRunScriptCB.isSelected())
			{
				Object obtemp = failsComboBox.getSelectedItem();

				if (obtemp != null && (!((String) obtemp).equals(CmStringPool.get(69))))
					schedule.setJobFailureScriptName((String) obtemp);
				else
				{
					scriptErr = true;
					failsComboBox.requestFocus();
					pass = false;
				}
			}
			else
				// if unchecked, we clear the script name
				schedule.setJobFailureScriptName("");

			if (succeedsCommentCB.isSelected())
			{
				// The text is stored before it is checked, so an empty message is written to the
				// schedule even though OK is then refused.
				schedule.setJobSuccessMessage(succeedsComment.getText());

				if (succeedsComment.getText() == null || succeedsComment.getText().length() == 0)
				{
					commandErr = true;
					succeedsComment.requestFocus();
					pass = false;
				}
			}
			else
				// if unchecked, we clear the message
				schedule.setJobSuccessMessage("");

			if (failsCommentCB.isSelected())
			{
				schedule.setJobFailureMessage(failsComment.getText());

				if (failsComment.getText() == null || failsComment.getText().length() == 0)
				{
					commandErr = true;
					failsComment.requestFocus();
					pass = false;
				}
			}
			else
				// if unchecked, we clear the message
				schedule.setJobFailureMessage("");
		}

		// Both dialogs can appear in turn. Focus ends on the last failing control in check order.
		// For example, an empty success script and an empty failure message show both dialogs and
		// leave focus on failsComment.
		if (scriptErr)
			new MessageDialog(getParentFrame(), "DBA2005", null, MessageDialog.MSG_OK, null);
		if (commandErr)
			new MessageDialog(getParentFrame(), "DBA2006", null, MessageDialog.MSG_OK, null);

		if (pass)
			shutdown();

		trace.x(pass);
	}

	// layout methods
	private void makeLayout()
	{
		CommonTrace trace = new NavTrace(this, "makeLayout()");

		// Makes the dialog displayable before its content panels are added.
		addNotify();

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("North", instructionsLabel);
		getContentPane().add("Center", makeMainPanel(getPanel()));
		getContentPane().add("South", makeButtonPanel(getPanel()));

		trace.x();
	}

	private Container makeButtonPanel(Container pane)
	{
		pane.setLayout(new BorderLayout(5,5));
		Container buttonGrid = getPanel();
		// A one-row GridLayout gives the three buttons equal widths; the right-aligned FlowLayout
		// row keeps them at the east edge.
		buttonGrid.setLayout(new GridLayout(1,3,10,10));

		// Only OK gets a mnemonic in this method.
		okButton.setMnemonic(NavStringPool.getMnemonicCode(366));

		buttonGrid.add(okButton);
		buttonGrid.add(cancelButton);
		buttonGrid.add(helpButton);

		Container buttonRow = getPanel();

		buttonRow.setLayout(new FlowLayout(FlowLayout.RIGHT,5,5));
		buttonRow.add(buttonGrid);

		pane.add("East", buttonRow);

		return pane;
	}

	private Container makeMainPanel(Container pane)
	{
		// Two equal columns, with the success group on the left and the failure group on the
		// right.
		pane.setLayout(new GridLayout(1,2));
		pane.add(makeSucceedsGB(succeedsGB));
		pane.add(makeFailsGB(failsGB));

		return pane;
	}

	private JPanel makeSucceedsGB(JPanel pane)
	{
		pane.setLayout(new BorderLayout(5,5));
		pane.add("North", makeSuccessRunScriptPanel(getPanel()));
		pane.add("Center", makeSuccessCommentPanel(getPanel()));
		return pane;
	}

	private JPanel makeSuccessRunScriptPanel(JPanel pane)
	{
		pane.setLayout(new BorderLayout(5,5));
		pane.add("North", succeedsRunScriptCB);
		pane.add("Center", makeSuccessScriptPanel(getPanel()));
		succeedsRunScriptCB.setMnemonic(NavStringPool.getMnemonicCode(1374));
		return pane;
	}

	private JPanel makeSuccessScriptPanel(JPanel pane)
	{
		pane.setLayout(new BorderLayout(5,5));
		pane.add("Center", succeedsComboBox);
		pane.add("East", succeedsButton);
		// The preferred size only influences pack; as the Center of a BorderLayout, the box
		// stretches to the space left beside the button.
		succeedsComboBox.setPreferredSize(new Dimension(100,10));
		succeedsButton.setMnemonic(NavStringPool.getMnemonicCode(1380));
		return pane;
	}

	private JPanel makeSuccessCommentPanel(JPanel pane)
	{
		pane.setLayout(new BorderLayout(5,5));
		pane.add("North", succeedsCommentCB);
		// Wrapped in a scroll pane so that text longer than the visible rows can scroll.
		pane.add("Center", new JScrollPane(succeedsComment));
		succeedsComment.setBorder(new BevelBorder(BevelBorder.LOWERED));
		succeedsComment.setLineWrap(true);
		succeedsComment.setWrapStyleWord(true);
		succeedsCommentCB.setMnemonic(NavStringPool.getMnemonicCode(1377));
		return pane;
	}

	private JPanel makeFailsGB(JPanel pane)
	{
		pane.setLayout(new BorderLayout(5,5));
		pane.add("North", makeFailureRunScriptPanel(getPanel()));
		pane.add("Center", makeFailureCommentPanel(getPanel()));
		return pane;
	}

	private JPanel makeFailureRunScriptPanel(JPanel pane)
	{
		pane.setLayout(new BorderLayout(5,5));
		pane.add("North", failsRunScriptCB);
		pane.add("Center", makeFailureScriptPanel(getPanel()));
		failsRunScriptCB.setMnemonic(NavStringPool.getMnemonicCode(1375));
		return pane;
	}

	private JPanel makeFailureScriptPanel(JPanel pane)
	{
		pane.setLayout(new BorderLayout(5,5));
		pane.add("Center", failsComboBox);
		pane.add("East", failsButton);
		// Twice the success box's preferred width; as the Center it still stretches to the
		// available space.
		failsComboBox.setPreferredSize(new Dimension(200,10));
		failsButton.setMnemonic(NavStringPool.getMnemonicCode(1379));
		return pane;
	}

	private JPanel makeFailureCommentPanel(JPanel pane)
	{
		pane.setLayout(new BorderLayout(5,5));
		pane.add("North", failsCommentCB);
		pane.add("Center", new JScrollPane(failsComment));
		failsComment.setBorder(new BevelBorder(BevelBorder.LOWERED));
		failsComment.setLineWrap(true);
		failsComment.setWrapStyleWord(true);
		failsCommentCB.setMnemonic(NavStringPool.getMnemonicCode(1378));
		return pane;
	}

	public void update(Observable o, Object arg)
	{
		CommonTrace trace = new NavTrace(this, "update(Observable,arg)");

		// Only ScCommandScript notifications are handled. Deregistering first means each request
		// object reports to this dialog at most once.
		if (o instanceof ScCommandScript)
		{
			ScCommandScript src = (ScCommandScript) o;
			src.deregisterObserver(this);

			// A return code of 0 is the only one treated as success; for any other code the combo
			// boxes are left unchanged.
			int rc = src.getLastActionRc();

			switch (src.getLastAction())
			{
				case 4 : // script list retrieved
					if (rc == 0)
					{
						ScCommandScript sourceComService;

						scriptsCollection = src.getScripts();

						// Both boxes are emptied before refilling, so a repeated listing does not
						// duplicate entries.
						succeedsComboBox.removeAllItems();
						failsComboBox.removeAllItems();

						if (scriptsCollection != null)
						{
							for (int i = 0; i < scriptsCollection.size(); i++)
							{
								sourceComService = (ScCommandScript) scriptsCollection.elementAt(i);

								// Scripts with a null or empty name are left out of both lists.
								if (sourceComService.getName() != null && (!sourceComService.getName().equals("")))
								{
									succeedsComboBox.addItem(sourceComService.getName());
									failsComboBox.addItem(sourceComService.getName());
								}
							}
							// Runs only when a non-null list came back; otherwise the controls
							// keep their constructed state, with all boxes unchecked.
							initialSettings();
						}
					}

					// The pending reference is cleared whatever the return code, so a failed
					// request does not keep the OK check skipped.
					if (src == succeedsScriptObject)
						succeedsScriptObject = null;
					else
						if (src == failsScriptObject)
							failsScriptObject = null;
					break;
				case 1 : // new script created
					if (rc == 0)
					{
						// A new name is added to both lists so that either side can choose it, but
						// only the side that asked selects it. For example, a success-side script
						// named X appears in both boxes and is selected only in succeedsComboBox.
						if (src.getName() != null && !src.getName().equals(""))
						{
							succeedsComboBox.addItem(src.getName());
							failsComboBox.addItem(src.getName());
						}

						if (src == succeedsScriptObject)
							succeedsComboBox.setSelectedItem(src.getName());
						else
							if (src == failsScriptObject)
								failsComboBox.setSelectedItem(src.getName());
					}

					if (src == succeedsScriptObject)
						succeedsScriptObject = null;
					else
						if (src == failsScriptObject)
							failsScriptObject = null;
					break;
				default :
                    ;
			}

			// The service lock is freed after every ScCommandScript notification, including
			// actions other than 1 and 4.
			src.freeServiceLock();
		}
        trace.x();
	}

	private void shutdown()
	{
		CommonTrace trace = new NavTrace(this, "shutdown()");
		shutdown(false);
		trace.x();
	}

	/**
	 * The owner is notified before the dialog hides. With force set, the pending request
	 * references are also dropped, so a later update matches neither side.
	 */
	public void shutdown(boolean force)
	{
		CommonTrace trace = new NavTrace(this, "shutdown(force)");

		scheduleDialog.actionsDialogDone();
		setVisible(false);

		if (force)
		{
			succeedsScriptObject = null;
			failsScriptObject = null;
		}
		trace.x(force);
	}

	public void finalize()
	{
		// A forced shutdown runs first, then every reference is nulled and the dialog disposed.
		// Anything thrown by the superclass finalize is swallowed.
		shutdown(true);

		succeedsScriptObject = null;
		failsScriptObject = null;

		scheduleDialog = null;
		scriptCenter = null;
		scriptsCollection = null;
		schedule = null;

		instructionsLabel = null;
		succeedsGB = null;
		failsGB = null;
		succeedsRunScriptCB = null;
		succeedsCommentCB = null;
		failsRunScriptCB = null;
		failsCommentCB = null;

		succeedsComboBox = null;
		failsComboBox = null;

		succeedsButton = null;
		failsButton = null;

		succeedsComment = null;
		failsComment = null;

		okButton = null;
		cancelButton = null;
		helpButton = null;

		dispose();

		try
		{
			super.finalize();
		}
		catch (Throwable t)
		{
			/* eat it */
		}
	}
}
