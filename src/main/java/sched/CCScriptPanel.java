/*
 * Script editor panel built on CCQueryPanel: it places the history label and combo above a
 * vertical split of the query and result areas. Each panel starts with a generated script name as
 * a placeholder history entry, and newScriptFlag marks it so that naming or replacing the script
 * overwrites that entry instead of adding one. Selecting a history entry hands control to the
 * command center, and replaceScript loads text from the matching File or ScCommandScript in
 * historyVector, or empties the area for a generated name. appendToScript joins new commands with
 * an optional delimiter taken from the tool settings.
 */
package sched;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.File;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.ToolsSettingsObject;

public class CCScriptPanel extends CCQueryPanel 
{
private String scriptName;

private static final String DEFAULT_SCRIPT_NAME = NavStringPool.get(1299);
private static final JLabel historyLabel = new JLabel( NavStringPool.get(1301));
private static final JLabel inputLabel = new JLabel( NavStringPool.get(45));
/**
 * Shared by all panels, so generated names keep counting across them.
 */
private static int scriptCount;

/**
 * True while the last history entry is the placeholder for an unnamed new script.
 */
private boolean newScriptFlag = false; 

public CCScriptPanel(
	CommandCenter commandCenter,
	CCObject ccObject ) {
	super(commandCenter,ccObject);

	final NavTrace trace = new NavTrace(this, "CCScriptPanel");
	// This runs after the superclass constructor has built the widgets and after this class's
	// field initializers, so newScriptFlag is false here and the first name is added rather than
	// replaced.
	newScript();
	
	trace.x();
}

protected Container makeContentPanel(Container pane) {
	final NavTrace trace = new NavTrace(this, "makeContentPanel");
	
	makeHistoryPanel(pane,historyLabel);
	trace.x();
	return pane;
}


protected Container makeCenterPanel(Container pane) {
	final NavTrace trace = new NavTrace(this, "makeCenterPanel");
	
	pane.setLayout(new BorderLayout(INSET,INSET));
	pane.add("North", inputLabel);


	queryArea = new CCTextArea(commandCenter);
	queryPane = new JScrollPane(queryArea);
	
	queryArea.setRows(10);
		
	 resultArea = new CCTextArea(commandCenter);
	 
	// Only the query area accepts typing.
	resultArea.setEditable(false);
	 
	resultPane = new JScrollPane(resultArea);
	
	pane.add("Center", new JSplitPane(JSplitPane.VERTICAL_SPLIT,true,queryPane, resultPane));	
	
	trace.x();
	return pane;
}


protected String getScriptName() {
	return this.scriptName;
}

/**
 * historyVector is updated first so that addHistoryItem sees the current duplicate index. Example:
 * name "q" with text "t" gives "q - t"; with newScriptFlag set, this overwrites the last entry and
 * clears the flag.
 */
public synchronized void setScriptName(String n, String text, Object c) {
	final NavTrace trace = new NavTrace(this, "setScriptName");
	updateHistoryVector(c);

	this.scriptName = n;

	String itemToAdd = n;
	
	if (text != null) {
		itemToAdd =itemToAdd + " - "+text;
	}

	if (getNewScriptFlag()) {
		replaceHistoryItem(history.getItemCount()-1, itemToAdd);
		this.setNewScriptFlag(false);
	} else {
		addHistoryItem(itemToAdd);
	}	
	
	setTextSaved();
	trace.x();
}

protected String generateNewScriptName() {
	final NavTrace trace = new NavTrace(this, "generateNewScriptName");
	// Incremented before use, so the first generated name ends in 1.
	scriptCount++;
	String ret = new String(DEFAULT_SCRIPT_NAME+scriptCount);
	trace.x();
	return ret;
}


protected void newScript() 
{
	final NavTrace trace = new NavTrace(this, "newScript");
	
	String newScriptName = generateNewScriptName();

	if (getNewScriptFlag()) {
		replaceHistoryItem(history.getItemCount()-1, newScriptName);
	} else {
		addHistoryItem(newScriptName);
	}	
	
	this.scriptName = newScriptName;
	this.setNewScriptFlag(true);
	setState(NEW_SCRIPT);
	clear();
	
	trace.x(newScriptName);
}

protected synchronized void setNewScriptFlag(boolean flag) {
	final NavTrace trace = new NavTrace(this, "setNewScriptFlag");
	
	this.newScriptFlag = flag;
	
	trace.x();
}

protected synchronized boolean getNewScriptFlag() {

	return this.newScriptFlag;
}


protected synchronized void replaceScript() 
{
	final NavTrace trace = new NavTrace(this, "replaceScript");
	
	int selected = history.getSelectedIndex(); 
	String current = (String)history.getSelectedItem();


	
	// Entries that contain the default script name are generated placeholders with no saved text.
	// Other entries are loaded from historyVector at the same index as the combo selection.
	if (current != null && current.indexOf(DEFAULT_SCRIPT_NAME) == -1) {

		Object o = historyVector.elementAt(selected);

		// Any element that is not a File is cast to ScCommandScript.
		if(o instanceof File) {	
			this.queryArea.setText(((File)o).getText());
			setState(FILE_SAVED);
		} 
		else {
			queryArea.setText(((ScCommandScript)o).getScript());
			setState(SCRIPT_SAVED);
		}	

		setNewScriptFlag(false);
	} else 

	{
		queryArea.setText("");
		setNewScriptFlag(true);
		setState(NEW_SCRIPT);
	}
	
	// Setting the text fires document events, so setTextSaved must come afterwards to disable
	// saving and resume change tracking.
	setTextSaved();
	trace.x();
}

public void setResultHeader(String header) {
	final NavTrace trace = new NavTrace(this, "setResultHeader");
	resultArea.append("\n"+ NavStringPool.get(1300) + "\n");
	resultArea.append(header);
	resultArea.append("\n" + NavStringPool.get(1298)+ "\n");
	trace.x(header);
}

public void setQueryMenu(CommandCenterMenu menu) {
	final NavTrace trace = new NavTrace(this, "setMenu");
	menu.setScript();
	trace.x();
}

public void appendToScript (String toAppend) {
	final NavTrace trace = new NavTrace(this, "appendToScript");

	// The delimiter comes from tool setting 3 only when setting 2 is "1".
	String traceToolSetting = ToolsSettingsObject.getToolSetting(2);	
	String logDelim="";
	
	String currentScriptText = queryArea.getText();
	if (traceToolSetting.equals("1"))
	{
		logDelim = ToolsSettingsObject.getToolSetting(3);
	}	
	else 
	{
		logDelim ="";
	}	
		
	// Example with delimiter ";" and command B: empty text gives "B;", while "A;" and "A" both
	// give A; then CRLF then B;. With an empty delimiter endsWith is always true, so commands are
	// joined by a line break only.
	if (currentScriptText.trim().equals("")) {
		queryArea.setText( toAppend+logDelim );
	} else if (currentScriptText.endsWith(logDelim)) {
		queryArea.setText( currentScriptText+"\r\n"+toAppend+logDelim );
	}
	else
		queryArea.setText(currentScriptText+logDelim+"\r\n"+toAppend+logDelim );

	trace.x();
}


/**
 * When the combo has a selection, asks the command center to handle action 6 and then returns
 * focus to the query area.
 */
public void handleSelectHistoryItem(int idx)
{

		
	final NavTrace trace = new NavTrace(this, "handleSelectHistoryItem");	
	
	
	// if an item is selected in the history combo, retrieve the selected script
	if(history.getSelectedIndex()!=-1)
	{
		
		commandCenter.handleAction(6);
		queryArea.requestFocus();

	}
	trace.x();
}


}
