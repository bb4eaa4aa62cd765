/*
 * Shows a dialog where the user picks a control server and chooses either to run the subscription
 * set's SQL now or to save it to a file. The constructor builds the controls, sizes the dialog,
 * fills the server list and shows it. On OK, Run Now takes the runIt path: it generates the SQL
 * into a DPSQLFile and runs that on a new thread. Save later uses processSystemName to store the
 * system and FileSystem it receives, then shows a file chooser observed by update, and deferIt
 * writes the SQL to the chosen file. processResult takes the outcome as two Booleans and either
 * closes the dialog and informs iCaller or lets the user retry. shouldDispose lets windowActivated
 * close the dialog after a run.
 */
package repl;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.GroupBox;

import calbefen.DB2System;
import calbefen.FileSystem;

import java.awt.Container;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import navigator.NavTrace;

public class DPSubEdtRun extends CommonDialog implements ResultProcessor, Observer
{
	private ResultProcessor iCaller;

	private DPSubSetDefinition iSubSetDef;
	private FileSystem iNameFileSystem;

	private JRadioButton irbRunNow;
	private JRadioButton irbSaveLater;
	private JButton iButtonOK;
	private JButton iButtonCancel;
	private JButton iButtonHelp;
	private JLabel iCntlServerLabel;
	private JComboBox iCntlServer;
	private DB2System systemForSQLFile;
	private boolean shouldDispose = false;

	public void finalize()
	{
		iCaller = null;
		iSubSetDef = null;
		iNameFileSystem = null;
		irbRunNow = null;
		irbSaveLater = null;
		iButtonOK = null;
		iButtonCancel = null;
		iButtonHelp = null;
		iCntlServerLabel = null;
		iCntlServer = null;
		systemForSQLFile = null;
		try
		{
			super.finalize();
		}
		catch (Throwable t)
		{

		}
	}

  /**
   * iCaller and iSubSetDef must be set before run(), because run() calls initialize, which reads
   * iSubSetDef. The dialog becomes visible before the constructor returns.
   */
  public DPSubEdtRun(DPSubSetDefinition setDef, JFrame parent, ResultProcessor caller)
  {
  	super(parent, ReplStringPool.get(116), false, 0L);
    setHelp("rezw01", "");
		iCaller = caller;
		iSubSetDef = setDef;
    run();
  }

  /**
   * pack comes after makeLayout so the size fits the added components, and initialize then fills
   * the server combo box before the dialog is shown.
   */
  public void run()
  {
    makeLayout();
    pack();
		initialize();
    setVisible(true);
  }

	/**
	 * Lays the panel out in grid rows 1 to 4: a legend, the server combo box with a filler label,
	 * the Run Now / Save later radio group, and the OK, Cancel and Help buttons. The dialog itself
	 * listens to the buttons and the window.
	 */
	public void makeLayout()
	{
		Container panel = getPanel();
		GridBagLayout gbLayout = new GridBagLayout();
		panel.setLayout(gbLayout);

		Container group = null;

		JLabel sameLegend = new JLabel(ReplStringPool.get(68));
    GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(8, 8, 0, 8);
		gbLayout.setConstraints(sameLegend, gbc);
		panel.add(sameLegend);

		iCntlServer = new JComboBox();
    gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
    gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 8, 0, 8);
		gbLayout.setConstraints(iCntlServer, gbc);
		panel.add(iCntlServer);

    // Reuses the combo box's constraints and changes only the column, width and weight. The empty
    // label therefore takes the rest of row 2, with weight 1.5 against the combo box's 1.0.
    gbc.gridx = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1.5;
		JLabel iEmptyLab = new JLabel();
		gbLayout.setConstraints(iEmptyLab, gbc);
		panel.add(iEmptyLab);


		group = new GroupBox(ReplStringPool.get(93));
		group.setLayout(new GridLayout(2, 1, 1, 1));
    gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 8, 8, 8);
		gbLayout.setConstraints(group, gbc);
		panel.add(group);

		ButtonGroup bGroup = new ButtonGroup();

		irbRunNow = new JRadioButton(ReplStringPool.get(115), false);
		irbRunNow.setMnemonic(ReplStringPool.getMnemonicCode(115));
		// Save later starts selected, so OK saves unless the user picks Run Now. The ButtonGroup
		// keeps the two choices exclusive.
		irbSaveLater = new JRadioButton(ReplStringPool.get(117), true);
		irbSaveLater.setMnemonic(ReplStringPool.getMnemonicCode(117));

		bGroup.add(irbRunNow);
		bGroup.add(irbSaveLater);

		group.add(irbRunNow);
		group.add(irbSaveLater);

		// This container is laid out as one row of three equal buttons with 10 pixels between
		// them, anchored to the bottom-right of row 4.
		Container buttonPanel = getPanel();
		buttonPanel.setLayout(new GridLayout(1, 3, 10, 0));
    gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.SOUTHEAST;
    gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(0, 8, 8, 8);
		gbLayout.setConstraints(buttonPanel, gbc);
		panel.add(buttonPanel);

		iButtonOK = new JButton(ReplStringPool.get(112));
		iButtonOK.setMnemonic(ReplStringPool.getMnemonicCode(112));
		buttonPanel.add(iButtonOK);

		iButtonCancel = new JButton(ReplStringPool.get(9));
		buttonPanel.add(iButtonCancel);

		iButtonHelp = new JButton(ReplStringPool.get(39));
		buttonPanel.add(iButtonHelp);

		setClient(panel);

		this.addWindowListener(this);

		iButtonOK.addActionListener(this);
		iButtonCancel.addActionListener(this);
		iButtonHelp.addActionListener(this);
  }

	public void initialize()
	{
		// Action values 0 and 2 list every database alias and preselect the saved control server
		// for the apply qualifier. Value 1 shows only the set's current control server and locks
		// the box. Any other value leaves the box empty.
		if (iSubSetDef.getSubSet().getAction() == 0 ||
				iSubSetDef.getSubSet().getAction() == 2)
		{
			Vector v = DPDatabase.getDBList();
			for (int i = 0; i < v.size(); i++)
			{
				ReplDBInterface anItem = (ReplDBInterface)v.elementAt(i);
				iCntlServer.addItem(anItem.getAlias());
			}
			// The settings are initialized before the saved control server is looked up. If that
			// server is not among the aliases, setSelectedItem leaves the selection unchanged,
			// because the combo box is not editable.
			DPSetting.initialize();

			String defCtrlSrv = DPSetting.getControlServer(iSubSetDef.getApplyQual());
			if (defCtrlSrv != null)
				iCntlServer.setSelectedItem(defCtrlSrv);
		}
		else if (iSubSetDef.getSubSet().getAction() == 1)
		{
			iCntlServer.addItem(iSubSetDef.getControlServer());
			iCntlServer.setEnabled(false);
		}
	}

	public void update(Observable callFrom, Object arg)
	{
		CommonTrace t = new NavTrace(this, "update(Observable,arg)");

		if (callFrom instanceof FileSystem)
		{
			// Only notices from the FileSystem stored by processSystemName start deferIt. Notices
			// from any other source are only traced.
			if ((FileSystem)callFrom == iNameFileSystem)
				deferIt();
		}
		t.x(callFrom.toString());
	}

	public void actionPerformed(ActionEvent e)
	{

		CommonTrace t = new NavTrace(this, "actionPerformed");

		if (e.getSource() == iButtonOK)
		{
			// OK and Cancel stay disabled while work is in progress. They come back on a failed
			// Run Now in processResult, or right after the save prompts.
			iButtonOK.setEnabled(false);
			iButtonCancel.setEnabled(false);
			iSubSetDef.setControlServer((String)iCntlServer.getSelectedItem());
			if (irbRunNow.isSelected()) {
				runIt();
			} else {
				// Get the name of the SQL file and the system to put it on
				new DPSystemNameDialog(getParentFrame(), this);
				deferSelectFile();
				iButtonOK.setEnabled(true);
				iButtonCancel.setEnabled(true);
			}
		}
		else if (e.getSource() == iButtonCancel)
		{
			shutdown();
		}
		else if (e.getSource() == iButtonHelp)
		{
			showHelp();
		}

		// The superclass handler runs after the local handling, for every button.
		super.actionPerformed(e);

		t.x();

  }

  public void windowClosing(WindowEvent e)
  {
		CommonTrace t = new NavTrace(this, "windowClosing");
		super.windowClosing(e);
		shutdown();
		t.x();
  }

  public void windowActivated(WindowEvent e)
  {
		// runIt sets shouldDispose before it starts the work thread, so the dialog closes the next
		// time it is activated. A failed run clears the flag so the dialog stays open.
		if (shouldDispose)
		{
			shutdown();
		}
  }

	/**
	 * Action values 1 and 0 process the set and member definitions and then subscribe; value 2
	 * updates the set values and clones the subscription. The error flag is reset first, so only
	 * errors from this run count. On an error, processResult(false, false) re-enables the buttons
	 * in the Run Now branch. Otherwise the DPSQLFile, created with an empty name, runs on a new
	 * thread. A null subset only sets shouldDispose.
	 */
	public void runIt() {

		// Create SQL File for execution...
		DPSQLFile aFile = new DPSQLFile(this,"");

		DPSubSet iSubSet = iSubSetDef.getSubSet();
		if (iSubSet != null)
		{

			iSubSet.setCreateCntlTableErrorOccurred(false);
			iSubSet.setSQLFile(aFile);

			if (iSubSet.getAction() == 1 ||
					iSubSet.getAction() == 0) {
				iSubSetDef.processSetDefinitions();
				iSubSetDef.processMemberDefinitions();
				iSubSet.subscribe();
			}
			else if (iSubSet.getAction() == 2)
			{
				iSubSet.updateSetValues(iSubSetDef);
				iSubSet.cloneSub();
			}

			// Set before the error check so that the success path leaves it true, and cleared
			// again on error.
			shouldDispose = true;

			if (iSubSet.getCreateCntlTableErrorOccurred()) {
				shouldDispose = false;
				processResult(new Boolean(false), new Boolean(false));
			}
			else {
				Thread runThread = new Thread(aFile);
				runThread.start();
			}

		}
		else
			shouldDispose = true;
	}

	/**
	* System name processing
	*/
	public void processSystemName(DB2System system, FileSystem file)
	{
		systemForSQLFile = system;
		iNameFileSystem = file;
	}

    /**
     * Both arguments are expected to be Boolean, and the casts throw ClassCastException otherwise.
     * With Run Now, a true boolObj closes the dialog and passes true to iCaller, while false
     * re-enables the buttons. With Save later, a false boolObj reopens the file chooser. A true
     * boolObj with a true obj closes the dialog and passes false to iCaller, and a true boolObj
     * with a false obj does nothing.
     */
    public void processResult(Object obj, Object boolObj)
    {

		CommonTrace t = new NavTrace(this, "processResult()");

		// If no errors occurred, then shutdown this dialog and send notice to the
		// replication dialog of a successful operation.
		// Otherwise, go back to the executed current subset dialog.
		if (irbRunNow.isSelected()) {
			if (((Boolean)boolObj).booleanValue() == true)
			{
				shutdown();
				iCaller.processResult(new Boolean(true), boolObj);
				t.x("shutdown after Run Now");
			} else {
				shouldDispose = false;  // Not done, put it back!
				iButtonOK.setEnabled(true);
				iButtonCancel.setEnabled(true);
			}
		} else {
			// Unsuccessful processing - redo the dialog for the user.
			if (((Boolean)boolObj).booleanValue() == false)
				deferSelectFile();
			else if (((Boolean)obj).booleanValue() == true) {
				shutdown();
				iCaller.processResult(new Boolean(false), boolObj);
				t.x("shutdown after Save");
			}
		}

		t.x();

    }

	private void deferSelectFile()
	{

		CommonTrace t = new NavTrace(this, "deferSelectFile()");

		// The file dialog is only shown once a system has been chosen.
		if (systemForSQLFile != null)
		{
			// The dialog registers as observer before the chooser is shown so that the selection
			// reaches update. java.util.Observable ignores an observer that is already registered,
			// so repeated prompts do not add duplicates.
			iNameFileSystem.addObserver(this);
			iNameFileSystem.showDialog(getParentFrame(), null, FileDialog.SAVE);
		}
		t.x();
	}

	/**
	 * Builds the same SQL as runIt, but into a file named by the chooser and tied to the source
	 * database alias. It writes the statements on the stored system instead of starting a thread.
	 */
	public void deferIt() {
		
		DPSQLFile aFile = new DPSQLFile(this, iNameFileSystem.getSelectedFileName(), 
			iSubSetDef.getSubSet().getSourceDatabase().getAlias() );
		
		DPSubSet iSubSet = iSubSetDef.getSubSet();
		if (iSubSet != null)
		{
			iSubSet.setCreateCntlTableErrorOccurred(false);
			iSubSet.setSQLFile(aFile);

			if (iSubSet.getAction() == 1 ||
					iSubSet.getAction() == 0) {
				iSubSetDef.processSetDefinitions();
				iSubSetDef.processMemberDefinitions();
				iSubSet.subscribe();
			}
			else if (iSubSet.getAction() == 2)
			{
				iSubSet.updateSetValues(iSubSetDef);
				iSubSet.cloneSub();
			}

			// An error is reported as processResult(false, false). In the Save later branch, that
			// reopens the file chooser.
			if (iSubSet.getCreateCntlTableErrorOccurred())
				processResult(new Boolean(false), new Boolean(false));
			else {
				// Successful processing so far...open the file and write the SQL statements
				aFile.openFile(systemForSQLFile);							
				aFile.writeSQLStmtsToFile();
 
			}
			
		}

	}


	/**
	 * Hides the dialog before releasing its window resources.
	 */
	private void shutdown()
	{
		setVisible(false);
		dispose();
	}


}
