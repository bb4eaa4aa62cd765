/*
 * Shows a single-selection list in a scroll pane above two radio buttons that switch the list
 * between the owning dialog's IPmodel and Macromodel. Picking a row calls the dialog's
 * replaceTableData with the row index and whether the install-panel button is selected. Switching
 * buttons swaps the model, resets the dialog's column names and search pointers, and reselects row
 * 0. Callers can detach and reattach the selection listener so they can move the selection without
 * the table being refilled.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavTrace;

class ListbyPane extends JPanel
	implements ActionListener,
			   ListSelectionListener,
			   D390StringPoolValues
{
	/**
	 * Set once by the constructor and never replaced; it supplies both list models and receives
	 * every table refresh request, so it must be non-null before any list or button event.
	 */
	DisplayZParmsDialog dialog;
	ZParms zparms;
	JList	   zparmsList;
	JScrollPane scrollPane;
	ButtonGroup radioBtnGroup;
	JRadioButton installPanelBtn;
	JRadioButton macroBtn;
	/**
	 * Kept as fields because actionPerformed tells the two buttons apart by comparing the event's
	 * action command with these exact strings.
	 */
	protected String installPanelText = new String(D390StringPool.get(816));
	protected String macroText = new String(D390StringPool.get(819));

	ListbyPane(DisplayZParmsDialog dialog)
	{
		CommonTrace trace = new NavTrace(this, "Constructor");

		this.dialog = dialog;
		this.zparms = null;

		setLayout(new BorderLayout());

		// This is a panel to draw a line around the list and buttons
		JPanel borderPanel = CMDef.createHorizontalPanel();
		borderPanel.setAlignmentX(0.0f);
		borderPanel.setBorder(BorderFactory.createEtchedBorder());
		
		// Create a list for the names
		DefaultListModel listModel = new DefaultListModel();
		// Twenty entries of eight spaces give the list a size before setZParmInfo or a button
		// installs one of the dialog's real models.
		int arraySize = 20;
		for (int i=0; i<arraySize; i++)
			listModel.addElement(new String("        "));
		zparmsList = new JList(listModel) {
			public Dimension getMaximumSize() {
				return new Dimension(
					super.getMaximumSize().width, super.getMaximumSize().height);
			}
		};
		zparmsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane = new JScrollPane(zparmsList);
		scrollPane.setAlignmentX(0.0f);
		scrollPane.setAlignmentY(0.0f);
		scrollPane.validate();
		// Registered here so every selection change, including the ones made in code by
		// actionPerformed and setZParmInfo, reaches valueChanged.
		zparmsList.addListSelectionListener(this);

		// Create radio buttons
		JPanel btnPanel = new JPanel();
		btnPanel.setAlignmentX(0.0f);
		btnPanel.setLayout(new GridLayout(2,1,0,0));
		radioBtnGroup = new ButtonGroup();
		installPanelBtn = new JRadioButton(installPanelText);
		CMDef.setRadioButton(installPanelBtn, btnPanel, radioBtnGroup,
				true, D390StringPool.getMnemonic(816));
		installPanelBtn.setHorizontalAlignment(SwingConstants.LEFT);
		installPanelBtn.addActionListener(this);
		macroBtn = new JRadioButton(macroText);
		CMDef.setRadioButton(macroBtn, btnPanel, radioBtnGroup,
			false, D390StringPool.getMnemonic(819));
		macroBtn.setHorizontalAlignment(SwingConstants.LEFT);
		macroBtn.addActionListener(this);

		// Create panels to hold parms and buttons
		JPanel scrollPanePanel = new JPanel();
		scrollPanePanel.setLayout(new GridLayout(1,1,0,0));
		scrollPanePanel.setBorder(new EmptyBorder(2,0,0,0));
		scrollPanePanel.add(scrollPane);
		JPanel btnPanePanel = new JPanel();
		btnPanePanel.setLayout(new GridLayout(1,1,0,0));
		btnPanePanel.setBorder(new EmptyBorder(2,0,20,0));
		btnPanePanel.add(btnPanel);
		Component comp = CMDef.addBorderPanes(
				null, null, scrollPanePanel, null, btnPanePanel);
		borderPanel.add(comp, BorderLayout.CENTER);
		add(borderPanel, BorderLayout.CENTER);

		trace.x();	
	}
	public void valueChanged(ListSelectionEvent e) {
		int selected = zparmsList.getSelectedIndex();
		// No selection gives -1, for example after the selection is cleared. It is mapped to row 0
		// so the dialog is never asked for index -1.
		if (selected < 0) selected = 0;
		// The boolean passed on is true when the install-panel view is active and false for the
		// macro view, matching the argument given to setColumnNames.
		if (installPanelBtn.isSelected()) {
			dialog.replaceTableData(selected, true);
		}
		else {
			dialog.replaceTableData(selected, false);
		}
	}
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		// A command that matches neither string changes no model but still falls through and
		// reselects row 0 below.
		if (cmd.equals(installPanelText)) {
			zparmsList.setModel(dialog.IPmodel);
			dialog.setColumnNames(true);
			dialog.resetSearchPointers(0,0);
		}
		else if (cmd.equals(macroText)) {
			zparmsList.setModel(dialog.Macromodel);
			dialog.setColumnNames(false);	// Indicate this is a macro
			dialog.resetSearchPointers(0,0);
		}
		// Selecting row 0 fires valueChanged through the registered listener, so the dialog's
		// table is refilled for the first entry of the newly installed model.
		zparmsList.setSelectedIndex(0);
		scrollPane.validate();
	}
	public void setZParmInfo(ZParms zparms) {
		this.zparms = zparms;
		// IPmodel is installed whichever radio button is currently selected, and then the same
		// row-0 refresh as in actionPerformed follows.
		zparmsList.setModel(dialog.IPmodel);
		zparmsList.setSelectedIndex(0);
		scrollPane.validate();
	}
	/**
	 * Pairs with removeListSelectionListener. Swing keeps duplicate registrations, so calling this
	 * twice without a remove makes each selection change call valueChanged twice.
	 */
	public void addListSelectionListener()
	{
		zparmsList.addListSelectionListener(this);
	}
	public void removeListSelectionListener()
	{
		zparmsList.removeListSelectionListener(this);
	}
	/**
	 * If the listener is attached, this triggers valueChanged and a table refresh. If the listener
	 * has been removed, only the highlight moves.
	 */
	public void setSelectedIndex(int index)
	{
		zparmsList.setSelectedIndex(index);		
	}
	/**
	 * Only the install-panel button is checked; when it is not selected, the macro button is
	 * assumed to be the active one.
	 */
	public boolean isMacro()
	{
		if (installPanelBtn.isSelected())
			return false;
		else 
			return true;
	}
}
