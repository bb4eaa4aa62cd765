/*
 * Builds and shows a non-modal restore dialog whose two notebook pages gather a backup image
 * choice and restore options, then hands them to a RestoreInputObject that issues the
 * recovery-history restore. Each constructor sets the header label text and the title string and
 * then calls init. init lays out the header, notebook and buttons, makes the dialog visible and
 * starts loading backup histories into the image page. OK validates the image page first, then
 * fills the input from both pages in that order. Cancel and window closing both hide and dispose
 * the dialog.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonTabbedPane;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;

import sched.RecoveryHistory;

public class RestoreRecoveryHistory extends  CommonDialog
{
    private Database db;
	private ResultProcessor rp;
    private NavigatorFrame cc;
		
    // buttons
    private JButton ok;
    private JButton cancel;
    private JButton help;
	/**
	 * Dialog name handed to RestoreInputObject; unlike the window caption passed to super, it
	 * includes the instance name.
	 */
	private String title;
	/**
	 * Text of the label at the top of the dialog: the database full name, plus the tablespace name
	 * when a tablespace constructor is used.
	 */
	private String HEDDER;
	private CommonTabbedPane notebook;
	
	private RestoreBackupImagePage backupImagePage;
	private BackupOptionsPage optionsPage;

	/**
	 * Passed to RestoreBackupImagePage; only the tablespace constructors replace the -1.
	 */
	private int nodeNumber = -1;

	// Constructors 
	public RestoreRecoveryHistory(CommonDialog caller, Database database,
								  ResultProcessor rp, NavigatorFrame cc)
	{
		// this sets modality to false
		super(caller.getParentFrame(),
			  NavStringPool.get(1001)+" - "+ database.getName(),
			  false,
			  0);
		HEDDER = database.getFullName();
		title = NavStringPool.get(1001) + " - " +
		               database.getInstance().getName() + " - " +
		               database.getName();
		this.db = database;
		this.rp = rp; 
		this.cc = cc;
		setHelp("tadbcb02", "");
		init();
	}

	
	public RestoreRecoveryHistory(JFrame frame, Database database,
								  ResultProcessor rp, NavigatorFrame cc)
	{
		// this sets modality to false
		super(frame, NavStringPool.get(1001)+" - "+ database.getName(), false, 0);
		HEDDER = database.getFullName();
		title = NavStringPool.get(1001) + " - " +
		               database.getInstance().getName() + " - " +
		               database.getName();
		this.db = database;
		this.rp = rp; 
		this.cc = cc;
		setHelp("tadbcb02", "");
		init();
	}

	// restore tablespace constructors 
	public RestoreRecoveryHistory(CommonDialog caller, Database database,
								  ResultProcessor rp,NavigatorFrame cc,String tablespaceName, int nodeNumber)
	{
		// this sets modality to false
		super(caller.getParentFrame(),
			  NavStringPool.get(1001)+" - "+ database.getAlias()+ " - "+ tablespaceName,
			  false,
			  0);
		// Tablespace variants use the database alias in the window caption but the full name in
		// the header label.
		HEDDER = database.getFullName()+" - " +tablespaceName;
		title = NavStringPool.get(1001) + " - " +
                database.getInstance().getName() + " - " +
                database.getName() + " - "+tablespaceName;
		this.db = database; 
	
		this.rp = rp; 
		this.cc = cc;
		this.nodeNumber = nodeNumber;
		setHelp("tadbcb02", "");
		init();
	}

	
	public RestoreRecoveryHistory(JFrame frame, Database database,
								  ResultProcessor rp, NavigatorFrame cc,String tablespaceName, int nodeNumber)
	{
		// this sets modality to false
		super(frame, NavStringPool.get(1001)+" - "+ database.getAlias()+ " - "+ tablespaceName, false, 0);
		HEDDER = database.getFullName() +" - " +tablespaceName;
		title = NavStringPool.get(1001) + " - " +
                database.getInstance().getName() + " - " +
                database.getName() + " - "+tablespaceName;
		this.db = database;
   		this.rp = rp; 
		this.cc = cc;
		this.nodeNumber = nodeNumber;
		setHelp("tadbcb02", "");
		init();
	}

	public void windowClosing(WindowEvent e)
	{
		// we must pass this call to the superclass
		CommonTrace ct= new NavTrace(this, "windowClosing");
		// The superclass handles the close first; shutDown then hides and disposes the dialog, so
		// it is not reused after closing.
		super.windowClosing(e);
		shutDown();
		ct.x();
	}

	public void stateChanged(ChangeEvent e) 
	{
		CommonTrace ct= new NavTrace(this, "stateChanged");
		// Only tab switches on the notebook retarget help, so Help shows the page in view; the
		// cast relies on both tabs added in makeNotebookPanel being CommonPanels.
		if (e.getSource()==notebook)
		{
			CommonPanel panel = (CommonPanel)notebook.getSelectedComponent();
			setHelp(panel.getHelpName(),panel.getHelpIndex());
		}
		ct.x();
	}	


	public void actionPerformed(ActionEvent e)
	{
		CommonTrace ct= new NavTrace(this, "actionPerformed");
		Object source = e.getSource();
		if (source == cancel)
		{
			shutDown();
		}
		else if (source ==  help)
		{
			showHelp();
		}
		else if (source ==  ok)
		{
			restoreRecoveryHistory();
		}
		else
		{
			// Events from any other source fall through to CommonDialog's handling.
			super.actionPerformed(e);
		}
		ct.x();
	}

	public void restoreRecoveryHistory()
	{
		CommonTrace ct= new NavTrace(this,
		                             "restoreRecoveryHistory");
		RestoreInputObject inputObject = new RestoreInputObject(this, db, title);
		// A validation failure brings the image page to the front so the user sees the problem,
		// and nothing is sent.
		if (!backupImagePage.validateInput())
		{
			notebook.setSelectedComponent(backupImagePage);
			ct.x();
			return;
		}
		// fillInput can also reject the input; the dialog then stays open without switching tabs.
		if (!backupImagePage.fillInput(inputObject)) 
		{
			ct.x();
			return;
		}
		// Options are added only after the image page has filled its part; this call's result is
		// not checked.
		optionsPage.fillInput(inputObject);

        inputObject.restoreRecoveryHistory(true);

		ct.x();	
	}

	public void shutDown()
	{
		CommonTrace ct= new NavTrace(this, "shutDown");
		setVisible(false);
		dispose();
		ct.x();
    }

	public void setInitialSelectedRHObject(RecoveryHistory initialRH)
	{
		// Callers can use this only after construction, by which time init has already shown the
		// dialog and begun retrieving histories.
		backupImagePage.setInitialSelectedRHObject(initialRH);
	}

	private void init()
	{
		CommonTrace ct= new NavTrace(this, "shutDown");
		Container dialogPanel = (Container)getPanel();
		dialogPanel.setLayout(new BorderLayout());
		dialogPanel.add("North", new JLabel (HEDDER, SwingConstants.LEFT));
		dialogPanel.add("Center", makeNotebookPanel(getPanel()));
		dialogPanel.add("South", makeButtonPanel(getPanel()));
		setClient(dialogPanel);
		// pack sizes the dialog to its contents before it is made visible.
		pack();
		setVisible(true); // we want to show the dialog right away
		// Histories are requested only once the dialog is on screen.
		backupImagePage.retrieveHistories();
		ct.x();
	}
	
	private JPanel makeNotebookPanel( JPanel panel ) 
	{
		CommonTrace ct= new NavTrace(this,
									 "makeNotebookPanel");
		panel.setLayout( new BorderLayout() );
		notebook = new CommonTabbedPane(SwingConstants.TOP);
		// Registers the dialog so stateChanged can update help when tabs change.
		notebook.addChangeListener(this);
		backupImagePage =
			new RestoreBackupImagePage(this,cc,db, nodeNumber);
		optionsPage = 
			new BackupOptionsPage(this, db, true, "tadbrs06");
		notebook.add(NavStringPool.get(166), backupImagePage);
		notebook.add(NavStringPool.get(119), optionsPage);
		panel.add( "Center", notebook );
		ct.x();
		return panel;
	}

	private JPanel makeButtonPanel( JPanel panel ) 
	{
		CommonTrace ct= new NavTrace(this,
									 "makeButtonPanel");
		panel.setLayout( new BorderLayout() );
		// Pads 5 pixels at the top, bottom and right of the button row, and none on the left.
		panel.setBorder(new EmptyBorder(5, 0, 5, 5));
		panel.add("East", makeEastButtonPanel((getPanel())));
		ct.x();
		return panel;
	}

	private JPanel makeEastButtonPanel( JPanel panel ) 
	{
		CommonTrace ct= new NavTrace(this,
									 "makeEastButtonPanel");
		// One row of three equal cells with 10-pixel gaps, holding OK, Cancel and Help in that
		// order.
		panel.setLayout( new GridLayout(1, 3, 10, 0) );
		panel.add(ok = new JButton(NavStringPool.get(366)));
		panel.add(cancel = new JButton( NavStringPool.get(69)));
		panel.add(help = new JButton( NavStringPool.get(66)));
		// All three buttons report to actionPerformed, which tells them apart by event source.
		ok.addActionListener(this);
		cancel.addActionListener(this);
		help.addActionListener(this);
		ct.x();
		return panel;
	} 

	

}
