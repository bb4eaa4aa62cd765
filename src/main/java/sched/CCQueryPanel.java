/*
 * Abstract base for a command-entry panel that pairs a query text area with a result area and a
 * history combo box. Subclasses build the widgets through makeContentPanel and makeCenterPanel,
 * which the constructor reaches through makeLayout before it attaches any listener. Edits to the
 * query document drive a state field (NEW_SCRIPT to NEW_RESULT) and the menu's save options. The
 * history combo and historyVector are trimmed to historyListSize. Focus events record which text
 * area is current, so copy and the selection checks act on it, and results arrive as bytes that
 * are converted and appended.
 */
package sched;

import com.ibm.db2.navigator.admin.DB2Convertor;
import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import common.HotKeyPanel;
import common.PassiveComboBoxModel;

import calbefen.File;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

public abstract class CCQueryPanel extends HotKeyPanel implements CCNotebookInterface, DocumentListener {

   /**
    * Text area that last gained focus; it starts as queryArea and is switched by focusGained.
    * copy, isTextSelected and isQAGotFocus all read it.
    */
   private CCTextArea currentTextArea;

protected JScrollPane queryPane, resultPane;
protected static final int INSET = 3;
protected CCTextArea queryArea, resultArea;
protected CCComboBox history;
protected CommandCenter commandCenter;
protected CCObject ccObject;
/**
 * Maximum number of history entries; makeHistoryPanel replaces it with a CLP option once the combo
 * exists.
 */
protected int historyListSize = 1;
/**
 * Objects behind the history entries, read by position in replaceScript; updateHistoryVector keeps
 * it at most historyListSize long by dropping the oldest element at index 0.
 */
protected Vector historyVector;

// To indicate the Shifting of top position (i.e. removal of top most entry) within the history combo box
protected boolean cmdHistoryShifted = false; 

/**
 * Values for currState; setState moves the old value into prevState.
 */
public static final int
			NEW_SCRIPT = 0,
			UNSAVED_CHANGES = 1,
			SCRIPT_SAVED = 2,
			FILE_SAVED = 3,
			SCRIPT_SCHEDULED = 4,
			NEW_RESULT = 5;

private int currState, prevState;
/**
 * While true, document edits do not mark the text as changed; ignorTextChange sets it and
 * setTextSaved clears it.
 */
private boolean isRetrievingFile = false;
/**
 * Index in historyVector of an element equal to the item last passed to updateHistoryVector, or
 * -1; addHistoryItem reads it to decide between selecting and adding.
 */
private int indexOfDupItem = -1;  // to support consolidation of similar items within the history combo box
private String lastCommandText;

private File file;
private ScCommandScript commandScript;

public CCQueryPanel(CommandCenter commandCenter, CCObject ccObject) {

	super(commandCenter,"pcmdp01",null);
	CommonTrace trace = new NavTrace(this, "CCScriptPanel");

	this.commandCenter = commandCenter;
	this.ccObject = ccObject;
	historyVector = new Vector();
	
	// This must precede the listener calls below, because the layout methods and the subclass
	// hooks they call create history, queryArea and resultArea. Those hooks run before any
	// subclass instance field initializer, so they must not rely on such fields.
	makeLayout();

	history.addItemListener(this);
	queryArea.getDocument().addDocumentListener(this);
	queryArea.addMouseListener(this);
	queryArea.addFocusListener(this);
	resultArea.addMouseListener(this);
	resultArea.addFocusListener(this);
	queryArea.addKeyListener(commandCenter);
	queryArea.requestFocus();
	this.currentTextArea = this.queryArea;

	trace.x();
}



private void makeLayout() {
   	CommonTrace trace = new NavTrace(this, "makeLayout");
	setLayout(new BorderLayout(INSET,INSET));
	add("Center", makeCenterPanel(commandCenter.getPanel()));
	add("North", makeNorthPanel(commandCenter.getPanel()));
	add("East", new JPanel() );
	add("West",new JPanel() );
	add("South", new JPanel() );
	trace.x();
}

private Container makeNorthPanel(Container pane) {
   	CommonTrace trace = new NavTrace(this, "makeNorthPanel");
	pane.setLayout(new BorderLayout(INSET,INSET));
	pane.add("West", new JPanel() );
	pane.add("Center", makeContentPanel(commandCenter.getPanel()) );
	pane.add("East", new JPanel() );
	trace.x();
	return pane;
}



protected Container makeHistoryPanel(Container pane, JLabel historyLabel) {
   	CommonTrace trace = new NavTrace(this, "makeHistoryPanel");
	pane.setLayout(new GridLayout(2,1));
	PassiveComboBoxModel combomodel = new PassiveComboBoxModel();
	history = new CCComboBox();
	history.setModel(combomodel);
	history.setEditable(false);
	// The size is applied only after history exists, so the combo's maximum row count is set too;
	// a non-numeric option makes parseInt throw.
	setHistoryListSize(Integer.parseInt(CCOption.getCLPoption(2)));
	pane.add(historyLabel);
	pane.add(history);
	trace.x();
	return pane;
}



protected abstract Container makeContentPanel(Container pane);
protected abstract Container makeCenterPanel(Container pane);

	
public void queryAreaRequestFocus () {
	queryArea.requestFocus();
}

public File getFile() {
	return file;
}

public void setFile(File f) {
	this.file = f;
}

public ScCommandScript getCommandScript() {
	return commandScript;
}

public void setCommandScript(ScCommandScript commandScript) {
	this.commandScript = commandScript;
}
	

public void setHistoryListSize(int e) {	

	// if the new size is smaller, remove the oldest elements while
	// preserving the selected item	
	if (history != null) {
		// Example: with five entries, index 3 selected and a new size of 2, off is 3 and idx is 0,
		// entries 0 to 2 go and the old entry 3 is reselected as 0. Had index 1 been selected, idx
		// would be -2 and nothing is reselected.
		if (historyVector.size()>e) {
			int off = historyVector.size()-e;
			int idx = history.getSelectedIndex()-off;
			history.setSelectedIndex(-1, false);
			for (int i=0; i<off; i++) {
				history.removeItemAt(0);
				historyVector.removeElementAt(0);
			}
			historyVector.trimToSize();
			if (idx >= 0) {
				history.setSelectedIndex(idx, false);
			}	
		}	
	
		history.setMaximumRowCount(e);
	}	
	// Stored even when history does not exist yet.
	this.historyListSize = e;
}


public void setMenu(CommandCenterMenu menu) {
	setQueryMenu(menu);
}

protected abstract void setQueryMenu(CommandCenterMenu menu);



public void disableSaveOption () {
   	CommonTrace trace = new NavTrace(this, "disableSaveOption");
	commandCenter.getMenu().setSaveOption(false, this);
	trace.x();
}


public synchronized void setState (int newState) {
   	CommonTrace trace = new NavTrace(this, "setState");
	prevState = currState;
	currState = newState;
	trace.x(currState);
}

public int getState () {
	return currState;
}

public int getPreviousState() {
	return prevState;
}


/**
 * Overwrites the label at index and selects it, leaving the item count unchanged.
 */
protected void replaceHistoryItem (int index, String itemToAdd) {
   	CommonTrace trace = new NavTrace(this, "replaceHistoryItem");
	        
	history.changeText(index,itemToAdd);
	history.setSelectedIndex(index,false); 	       	    
       	    
	trace.x(index);
}

/**
 * Must follow updateHistoryVector for the same item, because the choice between adding and
 * selecting rests on indexOfDupItem from that call.
 */
protected void addHistoryItem(String itemToAdd) {
   	CommonTrace trace = new NavTrace(this, "addHistoryItem");

	// If the current item to be added to the history combo box is not already existing, then add, otherwise just select the existing entry 
	if(indexOfDupItem == -1)
	{
	   		// remove the top most item (index 0) of the history combo box in case of reaching the maximum size of the combo box
			if (history.getItemCount()>= historyListSize) {
					// Example: with historyListSize 3 and three entries, a fourth add drops entry
					// 0 first and sets cmdHistoryShifted, so the combo still holds three.
					history.setSelectedIndex(-1);
			  		history.removeItemAt(0);	
			  		cmdHistoryShifted = true;
			}
	        
            history.addItem (itemToAdd,false);
            history.setSelectedItem(itemToAdd, false); 	
    }				
	else{
		history.setSelectedIndex(indexOfDupItem,false); 	
	}	    	   
		
		
	trace.x();
}

	


/**
 * setText fires document events before setTextSaved runs, so whether they change the state depends
 * on isRetrievingFile at that moment; setTextSaved then disables saving and resumes tracking.
 */
public synchronized void setQueryText(String input) {
   	CommonTrace trace = new NavTrace(this, "setQueryText");
	queryArea.setText(input);
	queryArea.requestFocus();
	setTextSaved();
	trace.x();
}

/**
 * A non-empty selection wins over the whole text, and the result is also kept for
 * getLastCommandText.
 */
protected String getQueryText() {

   	CommonTrace trace = new NavTrace(this, "getQueryText");

	if (queryArea.getSelectionStart()!=queryArea.getSelectionEnd()) {
		lastCommandText = queryArea.getSelectedText();
	}	
	else {
		lastCommandText = queryArea.getText();
	}
	
	trace.x(lastCommandText);
	return lastCommandText;
}

public String getLastCommandText() {
	new NavTrace(this, "getLastCommandText");	
	// Returns an empty string until getQueryText has run once.
	String lastCmdStr = "";
	if (lastCommandText != null) {
		lastCmdStr = lastCommandText;
	}	
	return lastCmdStr;
}




/**
 * Uses the same rule for the result area: the selection if it is non-empty, otherwise all the
 * text.
 */
protected String getResults() {
   	CommonTrace trace = new NavTrace(this, "getResults");
   	String text = null;

   	if (resultArea.getSelectionStart() != resultArea.getSelectionEnd()) {
		text = resultArea.getSelectedText();
	} else {
		text = resultArea.getText();
	}
	trace.x(text);
	return text;
}

protected void showCmdStatus(String title, String text) {
	CommonTrace trace = new NavTrace(this, "showCmdStatus");

	setResultHeader(title);
	// Leave a blank line after the status text.
	resultArea.append(text + "\n\n");
	
	// lastIndexOf returns -1 when there is no carriage return, so the caret goes to 0; otherwise
	// it goes just after the last one.
	int currentLineStartPos = resultArea.getText().lastIndexOf('\r') + 1; 
	resultArea.setCaretPosition(currentLineStartPos);
	trace.x();
}

public abstract void setResultHeader(String text);




/**
 * DB2Convertor turns the bytes into text, which is appended. The caret then moves to the end so
 * the new output shows, and saving results is enabled.
 */
public void showResults (byte[] results) {
   	CommonTrace trace = new NavTrace(this, "showResults");
	DB2Convertor result = new DB2Convertor(results);
	String texto;
	texto = result.toStr();
	resultArea.append(texto);
	int curPos = resultArea.getText().length();
	resultArea.setCaretPosition(curPos);
	commandCenter.getMenu().setResultSaveOption(true, this);
	trace.x(texto);
}

public void cut()  {
   	CommonTrace trace = new NavTrace(this, "cut");
	
	// In an applet the command center buffer holds the text itself; otherwise the text area's own
	// cut is used. cut and paste always act on queryArea, while copy uses the focused area.
	if (CCEnvironment.isApplet()) {
		commandCenter.putIntoBuffer(queryArea.getSelectedText());
		queryArea.replaceSelection("");
	} else {
		commandCenter.putIntoBuffer("str");
		queryArea.cut();
	}	
	trace.x();
}

public void copy() {
   	CommonTrace trace = new NavTrace(this, "copy");
	if (CCEnvironment.isApplet()) {
		commandCenter.putIntoBuffer(currentTextArea.getSelectedText());
	} else {
		commandCenter.putIntoBuffer("str");
		currentTextArea.copy();
	}	
	trace.x();
}

public void paste() {
   	CommonTrace trace = new NavTrace(this, "paste");
	if (CCEnvironment.isApplet()) {
		queryArea.replaceSelection(commandCenter.getFromBuffer());
	} else {
		queryArea.paste();
	}	
	trace.x();
}

/**
 * Clearing the query fires document events, so setTextChanged runs unless isRetrievingFile is set.
 * Result saving is disabled because no result text remains.
 */
public void clear() {
   	CommonTrace trace = new NavTrace(this, "clear");

	queryArea.setText("");
	resultArea.setText("");
	
	commandCenter.getMenu().setResultSaveOption(false, this);

	trace.x();
}



public void selectAll() {

   	CommonTrace trace = new NavTrace(this, "selectAll");
	queryArea.selectAll();
	trace.x();
}


/**
 * True when the last focused text area has a non-empty selection.
 */
public boolean isTextSelected()
{
	final NavTrace trace = new NavTrace(this, "isTextSelected");
	boolean textIsSelected=false;
	// text is selectable only in a TextArea
	if (currentTextArea.getSelectionStart()!=currentTextArea.getSelectionEnd()) {
		textIsSelected = true;		
	}	
	trace.x();
	return textIsSelected;	
	
}


/**
 * True only while queryArea is the last focused text area.
 */
public boolean isQAGotFocus() {
	boolean isQAGotFocus=true;
		if(this.currentTextArea != this.queryArea) 
			isQAGotFocus=false;
		
	    return isQAGotFocus;
}


public void itemStateChanged(ItemEvent e) {
   	CommonTrace trace = new NavTrace(this, "itemStateChanged()");
	ItemSelectable ir = e.getItemSelectable();
	e.getItem();

	// Only history events whose source tag is "user" load a history item; all other item events go
	// to the superclass.
	if (ir == history && history.getEventSrc().equals("user")) {
		handleSelectHistoryItem(history.getSelectedIndex());
	}
	else {
		super.itemStateChanged(e);
	}	
	trace.x();
}


	



public void changedUpdate(DocumentEvent e) {
} 
/**
 * Inserts and removals count as edits; changedUpdate, which covers attribute changes, does
 * nothing.
 */
public void insertUpdate(DocumentEvent e) { 
	setTextChanged();
}
public void removeUpdate(DocumentEvent e) { 
	setTextChanged();
}

/**
 * Skipped while isRetrievingFile is set. Otherwise the state becomes UNSAVED_CHANGES, and query
 * saving is offered only when the text has non-whitespace characters, so text made only of spaces
 * keeps it disabled.
 */
protected void setTextChanged() {
   	CommonTrace trace = new NavTrace(this, "setTextChanged()");
	
	if (!isRetrievingFile) {
		if (currState!=UNSAVED_CHANGES)
			setState(UNSAVED_CHANGES);
		commandCenter.getMenu().setQuerySaveOption(
			(queryArea.getText().trim().equals("")? false:true), this);
		
	}
				
	trace.x();
}
	

/**
 * Suppresses change tracking until setTextSaved is called.
 */
public void ignorTextChange() {
   	CommonTrace trace = new NavTrace(this, "ignorTextChange");
   	isRetrievingFile = true;
   	trace.x();
}

/**
 * Disables the save option and resumes change tracking; call it after text has been loaded or
 * saved.
 */
public void setTextSaved() {
   	CommonTrace trace = new NavTrace(this, "setTextSaved");
	disableSaveOption();
	isRetrievingFile = false;
	trace.x();
}

// for clipboard stuff
public void mouseReleased(java.awt.event.MouseEvent e) {
	CommonTrace trace = new NavTrace(this, "mouseReleased");
	if (e.getSource()==queryArea || e.getSource()==resultArea)
		commandCenter.updateEditMenu();
	trace.x();
}

/**
 * Records which area now has focus before passing the event on.
 */
public void focusGained(FocusEvent e) {
	commandCenter.getMenu();

	// for clipboard stuff
	if (e.getSource()==queryArea) {
		currentTextArea = queryArea;
	}	
	else if (e.getSource()==resultArea) {
		currentTextArea = resultArea;
	}	

	super.focusGained(e);
}

/**
 * indexOf uses equals to set indexOfDupItem. A new item is appended, and index 0 is dropped first
 * when the vector already holds historyListSize items: with size 3 and three items, the oldest
 * goes and the new one becomes last. A duplicate is not added again.
 */
protected void updateHistoryVector(Object item) {
	indexOfDupItem = historyVector.indexOf(item);
	
	if (indexOfDupItem == -1) {
	
		if (historyVector.size() == historyListSize) {
			historyVector.removeElementAt(0);
			historyVector.trimToSize();
		}	
		historyVector.addElement(item);
	}
}	


public abstract void handleSelectHistoryItem(int index);

/**
 * Keeps the current style and size but switches the family to Monospaced.
 */
public void setResultFont()
{
	Font currentFont = resultArea.getFont();	
	
	resultArea.setFont(new Font("Monospaced", currentFont.getStyle(), currentFont.getSize()));
}
}
