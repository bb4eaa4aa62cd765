/*
 * Dialog for saving results to a file: it lays out the command center's systems chooser, a
 * file-system panel and OK, Cancel and Help buttons, then shows itself when run or runRequest is
 * called. OK stays disabled until checkRequiredFields finds a file name and a real system choice.
 * On OK the dialog registers as an observer of the CCObject and asks it to save. The notification
 * that follows closes the dialog, and shutdown detaches it from the shared systems choice.
 */
package sched;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.UIButtonbarLayout;

import common.MessageDialog;

import calbefen.FileSystemPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

public class CCResultSaveAsDialog 
			extends CommonDialog
			implements Observer, Runnable  {

private CommandCenter commandCenter;
private CCObject ccObject;
private Container mainPanel;
private FileSystemPanel fileDialog;
private JButton ok, cancel, help;
private static final int INSET = 5;


public CCResultSaveAsDialog (
	CommandCenter commandCenter,
	CCObject ccObject
) {
	super(commandCenter, 
		  NavStringPool.get(1297), 
		  true,
		  "tcmdp06",
		  null,
		  null,
		  0L);
	this.commandCenter = commandCenter;
	this.ccObject = ccObject;
}     

public void run() {
	try {
		runRequest();
		Thread.currentThread().stop();
	}
	catch (Exception e) {
		try {
			Thread.currentThread().stop();
		}
		catch (Exception e1) {}
	}
}


/**
 * The layout is built before pack so that the preferred size covers every component.
 */
public void runRequest() {
	makeLayout();
	pack();
	setSize(getPreferredSize());
	setVisible(true);
}


private void makeLayout() {
	mainPanel = getPanel();

	BorderLayout layout = new BorderLayout(INSET, INSET);
	mainPanel.setLayout(layout);

	// Created before the panel builders because makeCenterPanel adds it.
	fileDialog = new FileSystemPanel(commandCenter, ccObject.getFileSystem(), 1);
	
	ok = new JButton(NavStringPool.get(366));
	cancel = new JButton(NavStringPool.get(69));
	help = new JButton(NavStringPool.get(66));
	
	mainPanel.add("North", makeNorthPanel(getPanel()));
	mainPanel.add("Center", makeCenterPanel(getPanel()));
	mainPanel.add("South", makeButtonPanel(getPanel()));
	mainPanel.add("West", new JPanel() );
	mainPanel.add("East", new JPanel() );
	
	ok.addActionListener(this);
	cancel.addActionListener(this);
	help.addActionListener(this);
	
	setClient(mainPanel);
	// This listener goes onto a component owned by the command center, so shutdown must remove it.
	commandCenter.getSystemsChoice().addItemListener(this);
	fileDialog.addFileNameListener(this);
	// Starts disabled; checkRequiredFields enables it.
	ok.setEnabled(false);
}

private Container makeNorthPanel(Container pane) {
	pane.setLayout(new BorderLayout(INSET, INSET));
	pane.add("North", new JPanel());
	pane.add("West", commandCenter.getSystemsPanel());
	pane.add("East", new JPanel());
	return pane;
}

private Container makeCenterPanel(Container pane) {
	pane.setLayout(new BorderLayout(INSET, INSET));
	pane.add("North", fileDialog);
	return pane;
}

private Container makeButtonPanel(Container pane) {
	pane.setLayout(new UIButtonbarLayout());
	pane.add(ok);
	pane.add(cancel);
	pane.add(help);
	return pane;
}

public void windowClosing(WindowEvent e) {
    CommonTrace trace = new NavTrace(this, "windowClosing");
	super.windowClosing(e);
	shutdown();
	trace.x();
}

public void itemStateChanged(ItemEvent e) {
    CommonTrace trace = new NavTrace(this, "itemStateChanged");
	if (e.getSource()==commandCenter.getSystemsChoice()) {
		// A new system brings a new file system for the file panel. The blank choice is removed
		// once an item other than the first is chosen, and then OK is checked again.
		fileDialog.setFileSystem(ccObject.getFileSystem());
		if (commandCenter.getSystemsChoice().getSelectedIndex() !=0)
			commandCenter.ridOffBlankChoice();
		checkRequiredFields();
	}					
	super.itemStateChanged(e);
	trace.x(e.getSource().toString());
}


/**
 * Each document change checks again whether OK may be enabled.
 */
public void insertUpdate(DocumentEvent e) {
    CommonTrace trace = new NavTrace(this, "insertUpdate()");
   	checkRequiredFields();
	trace.x();
}

public void changedUpdate(DocumentEvent e) {
    CommonTrace trace = new NavTrace(this, "changedUpdate()");
	checkRequiredFields();
	trace.x();
}

public void removeUpdate(DocumentEvent e) {  
    CommonTrace trace = new NavTrace(this, "removeUpdate()");
   	checkRequiredFields();
	trace.x();
}



/**
 * OK is enabled only when the file name text is non-empty and the selected system differs from the
 * placeholder that getSelectItem returns.
 */
private void checkRequiredFields() {
	if ((fileDialog.getFileTextField().getText().equals("")) || 
		commandCenter.getSystemsChoice().getSelectedItem().equals(commandCenter.getSystemsChoice().getSelectItem()))
		ok.setEnabled(false);			
	else 
		ok.setEnabled(true); 
}


public void actionPerformed(ActionEvent e) {
    CommonTrace trace = new NavTrace(this, "actionPerformed");
	
	if (e.getSource() == ok) {
		okButton_Clicked();
	}		
	else if (e.getSource() == cancel) {
		shutdown();
	}		
	else if (e.getSource() == help) {
		showHelp();
	}	
	else { 
		super.actionPerformed(e);
	}
	trace.x(e.getSource().toString());
}

/**
 * Once fileDialog.ok() passes, the dialog registers as an observer before calling saveAsFile, so
 * the notification that closes it reaches it. An empty name shows message DBA2032 instead.
 */
private void okButton_Clicked() {
   	if (fileDialog.ok()) {
   		if (!(fileDialog.getFileTextField().getText().equals(""))) {
			ccObject.registerObserver(this);
   			ccObject.saveAsFile(1);
		} else
			new MessageDialog(commandCenter, "DBA2032", null, MessageDialog.MSG_OK, null);
    }
}

/**
 * The null check makes a second call, such as windowClosing after update, skip the cleanup that
 * would otherwise touch null fields; setVisible and dispose still run each time.
 */
protected void shutdown() {
	setVisible(false);

	if (commandCenter != null) {
		commandCenter.getSystemsChoice().removeItemListener(this);
		commandCenter = null;
		ccObject = null;
		fileDialog = null;
	}

	dispose();
}

/**
 * Any CCObject notification ends the dialog. It deregisters first so that later notifications do
 * not reach it, then shuts down.
 */
public synchronized void update(Observable o, Object arg) {
    
    if (o instanceof CCObject) {
		repaint();
		((CCObject)o).deregisterObserver(this);    
		shutdown();
	}
}
}
