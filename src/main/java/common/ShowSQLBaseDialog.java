/*
 * Non-modal dialog that shows SQL statements in a read-only, word-wrapped text area, titled by
 * whether it holds a script. Both constructors set the title and run initialize, which lays out
 * the panel, gives focus to one of two buttons, shows the dialog and enlarges it. setSQL replaces
 * the text and sets textAdded, after which addSQL appends each statement on a new line. The Save
 * Script command goes to the createScript hook, which does nothing here. Close dispatches a
 * window-closing event that hides and disposes the dialog.
 */
package common;

import java.awt.BorderLayout;

import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

public class ShowSQLBaseDialog extends com.ibm.db2.tools.common.CommonDialog implements SQLInterface, navigator.NavStringPoolValues {
	private com.ibm.db2.tools.common.EnhancedTextArea sqlTextArea;
	private SizingMultiLineLabel taskText;
	/**
	 * Becomes true after the first setSQL; addSQL uses it to choose between replacing and
	 * appending.
	 */
	boolean textAdded = false;
	public ShowSQLBaseDialog(javax.swing.JFrame parent, boolean script, long flags) {
		super(parent, "", false, flags);

		if (script)
			setTitle( navigator.NavStringPool.get(422));
		else
			setTitle( navigator.NavStringPool.get(424));
		initialize();
	}
	
	public ShowSQLBaseDialog(com.ibm.db2.tools.common.CommonDialog parent, boolean script, long flags) {
		super(parent, "", false, flags);

		if (script)
			setTitle( navigator.NavStringPool.get(422));
		else
			setTitle( navigator.NavStringPool.get(424));
			
		initialize();
	}
	
	private void initialize() {
		setHelp( "tscmd1", "");
		javax.swing.JPanel panel = new javax.swing.JPanel();
		makeLayout(panel);
		setClient(panel);
		// The 512L button takes focus when the flags created it; otherwise the 16L button is
		// expected to exist.
		if (getButton(512L) != null)
			getButton(512L).requestFocus();
		else
			getButton(16L).requestFocus();
		setVisible(true);
		// Size is set after showing, adding 150 by 75 pixels to the packed preferred size.
		setSize(getPreferredSize().width+150, getPreferredSize().height+75);
	}
    
	private void makeLayout(javax.swing.JPanel panel) {

		panel.setLayout(new BorderLayout());
		panel.setBorder(new EmptyBorder(5,5,5,5));
		sqlTextArea = new com.ibm.db2.tools.common.EnhancedTextArea();
		javax.swing.JScrollPane sp = new javax.swing.JScrollPane(sqlTextArea);
		sqlTextArea.setEditable(false);
		sqlTextArea.setLineWrap(true);
		sqlTextArea.setWrapStyleWord(true);
		sqlTextArea.setRows(5);
		panel.add("Center", sp);

		// The extra message label is added only when the 512L button exists, matching the focus
		// choice in initialize.
		if (getButton(512L) != null) {
			taskText = new SizingMultiLineLabel(navigator.NavStringPool.get(1402), 250);
			panel.add("South", taskText);
		} // endif

		pack();
		addButtonsActionListener(this);
	}
	
	
	public boolean setSQL(String sqlString) {
		String newTextString = sqlString;
		// When tool setting 2 is "1", setting 3 is appended to the statement.
		if (navigator.ToolsSettingsObject.getToolSetting(2).equals("1"))
			newTextString = sqlString + navigator.ToolsSettingsObject.getToolSetting(3);
		sqlTextArea.setText(newTextString);
		textAdded = true;
		return true;
	}
	
	public boolean addSQL(String sqlString) {
		if (!textAdded) {
			setSQL(sqlString);
		} else {
			String newTextString = sqlString;
			if (navigator.ToolsSettingsObject.getToolSetting(2).equals("1"))
				newTextString = sqlString + navigator.ToolsSettingsObject.getToolSetting(3);
			sqlTextArea.append("\n" + newTextString);
		}
		return true;
	}

	/**
	 * Only an element routed through setSQL gets the setting-3 suffix; later elements are appended
	 * as given.
	 */
	public boolean addSQL(String[] sqlString) {
		for (int x = 0; x < sqlString.length; x++ ) {
			if (!textAdded) {
				setSQL(sqlString[x]);
			} else {
				sqlTextArea.append("\n" + sqlString[x]);
			} // endif
		} // endfor
		return true;
	} //end addSQL

	public void createScript(String sqlScript) {
	}
	
	public void actionPerformed(java.awt.event.ActionEvent ae) {
		if (ae.getActionCommand() == "Save Script...")
			createScript(sqlTextArea.getText());
		else if (ae.getActionCommand() == "Close")
			shutdown();
		else if (ae.getActionCommand() == "Help")
			showHelp();
		else
			super.actionPerformed(ae);
	}
	
	/**
	 * After the superclass handling, the dialog is hidden and disposed; shutdown reaches this
	 * method by dispatching WINDOW_CLOSING.
	 */
	public void windowClosing(java.awt.event.WindowEvent windowEvent) {
		NavTrace t = new NavTrace(this, "windowClosing");
		super.windowClosing(windowEvent);
		setVisible(false);
		dispose();
		t.x();
	}
	
	private void shutdown() {
		java.awt.event.WindowEvent e = new java.awt.event.WindowEvent(this, java.awt.event.WindowEvent.WINDOW_CLOSING);
		dispatchEvent(e);
	}
}
