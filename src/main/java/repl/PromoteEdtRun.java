/*
 * Dialog that asks whether to run something now or save it for later. The constructor builds the
 * panels, attaches listeners to the buttons and shows itself. When OK is pressed with save-later
 * selected, a DPSystemNameDialog is opened with this dialog as its result processor; its result
 * arrives through processSystemName, which stores a system and a file system. openFileSystemDialog
 * then registers this dialog as an observer of that file system and shows its dialog, and the file
 * system's notification reaches update, which calls saveIt.
 */
package repl;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.CommonWindowInterface;
import com.ibm.db2.tools.common.ResultProcessor;

import common.GroupBox;

import calbefen.DB2System;
import calbefen.FileSystem;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;

public class PromoteEdtRun extends CommonDialog
	implements ResultProcessor, Observer
{
	private JRadioButton							runNowRB;
	private JRadioButton							saveLaterRB;
	private JButton									okPB;
	private JButton									cancelPB;
	private JButton									helpPB;
	/**
	 * Stays null until processSystemName runs; openFileSystemDialog does nothing while it is null.
	 */
	private DB2System								systemForSQLFile;
	private FileSystem							fileSystem;
	/**
	 * Result processor handed to the constructor, kept separately from the window parent.
	 */
	private ResultProcessor						parent;

public void finalize()
{
	runNowRB = null;
	saveLaterRB = null;
	okPB = null;
	cancelPB = null;
	helpPB = null;
	systemForSQLFile = null;
	fileSystem = null;
	parent = null;
	try {
		super.finalize();
	}
	catch (Throwable t) {
	}
} // method finalize

	public PromoteEdtRun(CommonWindowInterface parent, ResultProcessor resultProcessor )
	{
		super(parent.getParentFrame(), ReplStringPool.get(116), true, "rezzw01", "", null, 0L);

		CommonTrace trace = new NavTrace(this, "PromoteEdtRun()");
		this.parent   =  resultProcessor;
		JPanel panel  =  getPanel();
		makeMainPanel(panel);
		pack();
		// Listeners can only be attached after makeMainPanel, because that is where the buttons
		// are created.
		okPB.addActionListener(this);
		cancelPB.addActionListener(this);
		helpPB.addActionListener(this);
		setClient(panel);

		this.show();
		trace.x();
	}

	private JPanel makeMainPanel(JPanel panel)
	{
		CommonTrace trace = new NavTrace(this, "makeMainPanel()");

		JPanel centerPanel;
		panel.setLayout(new BorderLayout());
		panel.setBorder(new EmptyBorder(8, 8, 8, 8));
		// The radio buttons sit inside a titled group box that fills the centre.
		centerPanel = new GroupBox(ReplStringPool.get(93));

		panel.add("Center",makeCenterPanel(centerPanel));

		panel.add("South", makeSouthPanel(getPanel()));

		trace.x();
		return panel;
	} 

	private JPanel makeCenterPanel(JPanel panel) {
		CommonTrace trace = new NavTrace(this, "makeCenterPanel()");
		panel.setLayout(new BorderLayout());
	
		runNowRB = new JRadioButton(ReplStringPool.get(115), false);
		runNowRB.setMnemonic(ReplStringPool.getMnemonicCode(115));
	       	// Save-later starts selected, so an OK press with no change takes the save path.
	       	saveLaterRB = new JRadioButton(ReplStringPool.get(117), true);
	        saveLaterRB.setMnemonic(ReplStringPool.getMnemonicCode(117));
		panel.add("North", runNowRB);
		panel.add("Center", saveLaterRB);

		// Grouping makes the two choices mutually exclusive.
		ButtonGroup bg = new ButtonGroup();
		bg.add(runNowRB);
		bg.add(saveLaterRB);

		trace.x();
		return panel;
	} 

	private JPanel makeSouthPanel(JPanel panel) {
		CommonTrace trace = new NavTrace(this, "makeSouthPanel()");

		JPanel buttonPanel;
		panel.setLayout(new BorderLayout());
		panel.setBorder(new EmptyBorder(10, 0, 0, 0));

		okPB	= new JButton(NavStringPool.get(366));
		okPB.setMnemonic(NavStringPool.getMnemonicCode(366));
		cancelPB = new JButton(NavStringPool.get(69));
		helpPB   = new JButton(NavStringPool.get(66));
		buttonPanel = getPanel();
		// One row of three equal cells with 8-pixel gaps gives the buttons matching widths; the
		// panel sits at the east edge so they stay right-aligned.
		buttonPanel.setLayout(new GridLayout(1, 3, 8, 0));
		buttonPanel.add(okPB);
		buttonPanel.add(cancelPB);
		buttonPanel.add(helpPB);
		panel.add("East", buttonPanel);

		trace.x();
		return panel;
	} 

	public void actionPerformed(ActionEvent e)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed");
		if (e.getSource() == okPB)
		{
		    // OK and Cancel are disabled first, so the same choice cannot be submitted twice while
		    // it is being handled; only the save-later path turns them back on.
		    okPB.setEnabled(false);
		    cancelPB.setEnabled(false);

			if (runNowRB.isSelected())   runNow();
		        else
			{
			   	NavigatorFrame parent9=(NavigatorFrame) NavigatorRegistry.getSingleInstance().getTool(0);
			    	DPSystemNameDialog dialog = new DPSystemNameDialog(parent9, (ResultProcessor)this);
			    	dialog.setVisible(true);

			    	// Relies on processSystemName having stored the system before this call;
			    	// otherwise no file system dialog appears.
			    	openFileSystemDialog();
		    		okPB.setEnabled(true);
		   	 	cancelPB.setEnabled(true);
			}
		}
                else
      		{
			if (e.getSource() == cancelPB)
			{ 
				shutdown();
			}
			else if (e.getSource() == helpPB)
			{ 
				showHelp();
			}
      		}

		// Every event, including OK, Cancel and Help, also goes to the superclass handler.
		super.actionPerformed(e);
		trace.x();
	}

	private void shutdown() {
		setVisible(false);
		dispose();
	} 
   
	public void windowClosing(WindowEvent e)	{
		CommonTrace trace = new NavTrace(this, "windowClosing");
		super.windowClosing(e);
		setVisible(false);
		dispose();
		trace.x();
	} 
	
	public void update(Observable o, Object arg)
	{
		CommonTrace trace = new NavTrace(this, "update(Observable,arg)");
		if (o instanceof FileSystem)
		{
			// Compared by identity, so notifications from any other FileSystem are ignored.
			if ((FileSystem) o == fileSystem)
			{
				saveIt();
			}
		}
		trace.x(o.toString());      
	}

	public void processSystemName(DB2System system, FileSystem fileSystem)
	{
		// Callback from DPSystemNameDialog; it stores the pair that openFileSystemDialog and
		// update use afterwards.
		systemForSQLFile = system;
		this.fileSystem = fileSystem;
	}

   public void processResult(Object source, Object result) {
       CommonTrace trace = new NavTrace(this, "processResult()");
       trace.x();
  } // method processResult

	private void openFileSystemDialog() 
	{
		CommonTrace trace = new NavTrace(this, "openFileSystemDialog()");

		if (systemForSQLFile != null) {
			// This dialog registers as an observer before showing the file system dialog, so the
			// file system's notification reaches update.
			fileSystem.addObserver(this);
			fileSystem.showDialog(getParentFrame(), null, 1);
		}
		trace.x();
	}

	private	void runNow()
	{
	}

	public void saveIt() {

	}

}
