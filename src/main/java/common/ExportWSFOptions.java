/*
 * Builds a dialog with one radio button per modifier and preselects the modifier already in the
 * table context. The constructor shows it at once. OK copies the selected modifier string back
 * into the context. Every closing path goes through a WINDOW_CLOSING event, so windowClosing can
 * detach the button listener, drop the references and dispose.
 */
package common;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * <code>ExportWSFOptions</code> sets the file type modifier of the EXPORT utility for worksheet
 * (WSF) files: the product release the worksheet is written for, modifier 1 to 4. Twin of
 * ExportDELOptions; OK writes the modifier into tbContext.exportTBFileTypeModParm, Cancel leaves
 * it as it was.
 */
public class ExportWSFOptions extends CommonDialog
{
	/** the modifiers offered, and the text of each */
	private static final String[] MODIFIERS = { "1", "2", "3", "4" };
	/**
	 * Parallel to MODIFIERS: index i labels modifier i, so the two arrays must keep the same
	 * length and order.
	 */
	private static final String[] TEXTS = {
		"Lotus 1-2-3 Release 1, Release 1a",
		"Symphony Release 1.0",
		"Lotus 1-2-3 Version 2, Symphony Release 1.1",
		"DBCS"
	};

	private JRadioButton[] releaseRB = new JRadioButton[MODIFIERS.length];
	private DB2UDBTableUtilityInfoInterface table;
	private DB2UDBTableContext tbContext;

	/**
	 * Constructs the modal dialog and shows it.
	 *
	 * @param	dialog CommonDialog - the export dialog
	 * @param	tbContext TableContext - the context whose modifier is edited
	 * @param	table TableInfo - the table exported
	 */
	public ExportWSFOptions(CommonDialog dialog, DB2UDBTableContext tbContext,
			DB2UDBTableUtilityInfoInterface table)
	{
		super(dialog, NavStringPool.get(323), true, "", "", 14L);

		CommonTrace trace = new NavTrace(this, "Constructor()");
		this.tbContext = tbContext;
		this.table = table;
		// init ends by showing the dialog, so the constructor's trace exit runs only after
		// setVisible returns.
		init();
		trace.x();
	}

	private void init()
	{
		JPanel panel = getPanel();
		panel.setLayout(new BorderLayout(5, 5));
		panel.setBorder(new EmptyBorder(8, 8, 8, 8));
		GroupBox box = new GroupBox(NavStringPool.get(325));
		box.setLayout(new GridLayout(MODIFIERS.length, 1, 5, 5));
		ButtonGroup group = new ButtonGroup();
		// The modifier in the context is selected; without one, the first release.
		String current = tbContext.exportTBFileTypeModParm == null ? "" : tbContext.exportTBFileTypeModParm.trim();
		// Unknown or missing modifiers fall back to index 0. For example, a context value of " 3 "
		// trims to "3" and selects the third button.
		int selected = 0;
		for (int i = 0; i < MODIFIERS.length; i++)
		{
			if (current.equals(MODIFIERS[i]))
				selected = i;
		}
		for (int i = 0; i < MODIFIERS.length; i++)
		{
			releaseRB[i] = new JRadioButton(MODIFIERS[i] + " - " + TEXTS[i], i == selected);
			group.add(releaseRB[i]);
			box.add(releaseRB[i]);
		}
		panel.add(BorderLayout.CENTER, box);
		addButtonsActionListener(this);
		// Outside mode 1 the dialog gets its help key and removeUAManagerListener is called; in
		// mode 1 neither happens.
		if (table.getMode() != 1)
		{
			setHelp("ttaex103", "");
			removeUAManagerListener();
		}
		setClient(panel);
		pack();
		setSize(getPreferredSize());
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed");
		if (e.getActionCommand() == "OK")
		{
			// The ButtonGroup keeps at most one button selected, and one starts selected, so this
			// loop writes exactly one modifier.
			for (int i = 0; i < MODIFIERS.length; i++)
			{
				if (releaseRB[i].isSelected())
					tbContext.exportTBFileTypeModParm = MODIFIERS[i];
			}
			// Closing goes through the window event rather than dispose, so the cleanup in
			// windowClosing runs for OK, Cancel and the title-bar close alike.
			shutDown();
		}
		else if (e.getActionCommand() == "Cancel")
		{
			shutDown();
		}
		else if (e.getActionCommand() == "Help")
		{
			// Help opens the same topic the dialog registers, and the dialog stays open.
			HelpManager.showHelp("ttaex103", "");
		}
		else
		{
			super.actionPerformed(e);
		}
		trace.x();
	}

	private void shutDown()
	{
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	public void windowClosing(WindowEvent e)
	{
		super.windowClosing(e);
		removeButtonsActionListener(this);
		// Drops the references so the disposed dialog no longer holds the caller's context and
		// table.
		tbContext = null;
		table = null;
		setVisible(false);
		dispose();
	}
}
