/*
 * Dialog for creating, editing, copying, prefilling or viewing the command script held by an
 * ScCommandScript, with field handling and saving passed to an ScScriptPanel. Every constructor
 * ends in initialize, which picks the title and help topic by mode, builds the panel and the
 * button row, shows the dialog if asked, and then attaches listeners. Each document change in the
 * panel runs checkRequiredFields again to enable or disable OK. OK, Cancel, Close and the window's
 * close box go to the panel's handlers, and the panel's results come back through
 * storeNewScriptCallback and confirmedCancel. shutdown only hides the dialog, while finalize also
 * drops references and disposes it.
 */
package sched;

import com.ibm.db2.tools.common.CommonDialog;

import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Dialog to create, edit, copy or show a command script
 */
public class ScNewScript extends CommonDialog implements DocumentListener
{

	/**
	 * Pixel gap used by the border, grid and flow layouts of the dialog and its button row.
	 */
	public static final int INSET = 4;
	// Mode 
	public static final int NEW_SCRIPT_MODE    = 1;
	public static final int EDIT_SCRIPT_MODE   = 2;
	public static final int COPY_SCRIPT_MODE   = 3;
	public static final int SHOW_SCRIPT_MODE   = 4;
	/**
	 * initialize sets no title or help topic for this mode, so the title stays empty unless the
	 * job constructor sets one.
	 */
	public static final int SAVE_COMMAND_SCRIPT = 5;
	public static final int PREFILL_SCRIPT_MODE = 6;   
	
	// mode
	private int              mode;
	private ScScriptPanel    scriptPanel;
	private ScCommandScript  scriptObject;
	private Schedule		 job;
	/**
	 * Set only by the constructor that takes a caller; when it is null, shutdown does not hand
	 * focus back.
	 */
	private CommonDialog	 parentDialog;	// parent dialog to the dialog


	//Buttons
	private JButton           closeButton       = new JButton(NavStringPool.get(1));
	private JButton           okButton          = new JButton(NavStringPool.get(366));
	private JButton           cancelButton      = new JButton(NavStringPool.get(69));
	private JButton           helpButton        = new JButton(NavStringPool.get(66));


	/**
	 * Creates the dialog for the given job; the job id is shown in the title.
	 */
	public ScNewScript(ScCommandScript scriptObject, int mode, Schedule job)
	{
		// Chains to the constructor that shows the dialog, so the title below replaces any mode
		// title after the dialog is already visible.
		this(scriptObject, mode);

		// With no job the title ends in "?", that is string 1346 followed by "?".
		String jobId    = "?";

		if (job != null)
		{
			this.job = job;
			jobId    = job.getJobIdString();
		}

		setTitle(NavStringPool.get(1346)+ jobId);
	}
	/**
	 * Creates and shows the dialog.
	 */
	public ScNewScript(ScCommandScript scriptObject, int mode)
	{
		this(scriptObject, mode, true);
	}
	/**
	 * Creates the dialog, shown only if visible is set.
	 */
	public ScNewScript(ScCommandScript scriptObject, int mode, boolean visible)
	{
		// The title starts empty; initialize or the job constructor fills it in.
		super(scriptObject.getParentFrame(), "", false, 0L);
		NavTrace trace = new NavTrace(this, "ScNewScript(scriptObject,mode)");

		this.mode           = mode;
		this.scriptObject  = scriptObject;

		initialize(visible);
		trace.x();
	}
	/**
	 * Creates the dialog owned by the given dialog.
	 */
	public ScNewScript(CommonDialog caller, ScCommandScript scriptObject, int mode, boolean visible)
	{
		super(caller, "", false, 0L);
		NavTrace trace = new NavTrace(this, "ScNewScript(parent,scriptObject,mode,showWindow)");

		this.mode           = mode;
		this.scriptObject  = scriptObject;
		parentDialog = caller;

		initialize(visible);
		trace.x();
	}
	/**
	 * Set up the window
	 */
	private void initialize(boolean visible)
	{
		// set our title
		if (mode == NEW_SCRIPT_MODE)
		{
			setTitle(NavStringPool.get(1343));
			setHelp("tscrc01", "");
		}
		else if (mode == PREFILL_SCRIPT_MODE)
		{
			setTitle(NavStringPool.get(1344));
			setHelp("csrcs03", "");
		}
		else if (mode == EDIT_SCRIPT_MODE)
		{
			// For script id 12 the title is string 1344 followed by "12".
			setTitle(NavStringPool.get(1344) + Integer.toString(scriptObject.getId()));
			setHelp("csrcs03", "");
		}
		else if (mode == COPY_SCRIPT_MODE)
		{
			setTitle(NavStringPool.get(1345) + Integer.toString(scriptObject.getId()));
			setHelp("tscrc05", "");
		}
		else if (mode == SHOW_SCRIPT_MODE)
			setHelp("pgsch-07", "");

		// set up our scriptPanel
		scriptPanel = new ScScriptPanel(this, scriptObject, mode);

		makeLayout();

		// Sizes the dialog to its layout before it is shown, so it opens at its preferred size.
		pack();
		// The truncation warning and listener setup run after this call returns, so the dialog may
		// already be on screen before its buttons respond.
		if (visible)
			setVisible(true);
		// if script was truncated, display warning
		if (scriptObject.truncated())
			new MessageDialog(null, "DBA2071", new String[]{Integer.toString(scriptObject.getScript().length()), scriptObject.getName()}, MessageDialog.MSG_OK, null, null, false);

		// The close box does nothing by itself, so windowClosing is the only way the close box
		// acts on the dialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		// listen for item changes
		scriptPanel.addDocumentListener(this);

		// All four buttons get listeners, even those left out of the layout for the current mode.
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		closeButton.addActionListener(this);
		helpButton.addActionListener(this);
	}
	/**
	 * return the script panel
	 */
	public ScScriptPanel getScriptPanel()
	{
		return scriptPanel;
	}
	/**
	 * fill in the script text
	 */
	public void prefillScriptText(String script)
	{
		scriptPanel.prefillScriptText(script);
	}
	/**
	 * insertUpdate, changedUpdate and removeUpdate all run the same check, so any edit sets the OK
	 * state again.
	 */
	public void insertUpdate(DocumentEvent event)
	{
		NavTrace trace = new NavTrace(this, "insertUpdate()");
		okButton.setEnabled(scriptPanel.checkRequiredFields());
		trace.x();
	}
	public void changedUpdate(DocumentEvent event)
	{
		NavTrace trace = new NavTrace(this, "changedUpdate()");
		okButton.setEnabled(scriptPanel.checkRequiredFields());
		trace.x();
	}
	public void removeUpdate(DocumentEvent event)
	{
		NavTrace trace = new NavTrace(this, "removeUpdate()");
		okButton.setEnabled(scriptPanel.checkRequiredFields());
		trace.x();
	}
	/**
	 * notify user that script exceeded field size, and remember the import file name
	 */
	public void showTruncationMsg(String name)
	{
		NavTrace trace = new NavTrace(this, "showTruncationMsg");
		// The warning shows the current script length and the given name, and the name is then
		// stored as the import file.
		new MessageDialog(null, "DBA2071", new String[]{Integer.toString(scriptObject.getScript().length()), name}, MessageDialog.MSG_OK, null, null, false);
		scriptPanel.setImportFileName(name);
		trace.x();
	}
	/**
	 * disable the text editor
	 */
	public void disableTextEditor()
	{
		NavTrace trace = new NavTrace(this, "disableTextEditor");
		scriptPanel.disableTextEditor();
		trace.x();
	}
	/*
	 *  Make the layout
	 */
	private void makeLayout()
	{
		BorderLayout layout = new BorderLayout(INSET, INSET);
		getContentPane().setLayout(layout);

		scriptPanel.setPreferredSize(scriptPanel.getPreferredSize());
		getContentPane().add("Center", scriptPanel);

		getContentPane().add("South", makeButtonPanel(getPanel()));
		// Sets the first OK state here, because document events only fire on later edits.
		okButton.setEnabled(scriptPanel.checkRequiredFields());
	}
	/**
	 *
	 * @param buttons Container
	 * @return Panel (this is really a panel within the container)
	 */
	private Container makeButtonPanel(Container buttons)
	{
		// The given container holds the buttons at its East edge; a right-aligned flow panel wraps
		// a one-row grid so the buttons keep equal widths and sit on the right.
		buttons.setLayout(new BorderLayout(INSET, INSET));

		Container panel = getPanel();
		panel.setLayout(new GridLayout(1, 3, INSET, INSET));

		// Show mode is read-only, so it offers Close and Help in place of OK and Cancel.
		if (mode == SHOW_SCRIPT_MODE)
		{
			panel.add( closeButton );
			panel.add( helpButton  );
		}
		else
		{
			panel.add( okButton     );
			okButton.setMnemonic(NavStringPool.getMnemonicCode(366));
			panel.add( cancelButton );
			panel.add( helpButton   );
		}

		Container border = getPanel();
		border.setLayout(new FlowLayout(FlowLayout.RIGHT, INSET, INSET));
		border.add(panel);
		buttons.add("East", border);
		return buttons;
	}

	public void windowClosing(WindowEvent e)
	{
		NavTrace trace = new NavTrace(this, "windowClosing");
		// Treats the close box like Cancel, going through the panel's cancel handling.
		scriptPanel.cancelButton_Clicked(new Event(this, Event.ACTION_EVENT, this));
		trace.x();
	}
	/**
	 * shutdown the dialog object
	 */
	public void confirmedCancel()
	{
    	NavTrace trace = new NavTrace(this, "confirmedCancel()");
		shutdown();
		trace.x();
	}
	/**
	 * Handle action events
	 */
	public void actionPerformed(ActionEvent evt)
	{
		NavTrace trace = new NavTrace(this, "actionPerformed");
		if (evt.getSource() == okButton)
		{
			// The dialog closes only when the panel accepts OK and the mode is not
			// NEW_SCRIPT_MODE; in new mode it stays open here.
			if (scriptPanel.okButton_Clicked(new Event(okButton, Event.ACTION_EVENT, ""))
				&& mode != 1)
				shutdown();
		}
		else if (evt.getSource() == closeButton)
		{
			scriptPanel.cancelButton_Clicked(new Event(closeButton, Event.ACTION_EVENT, ""));
		}
		else if (evt.getSource() == cancelButton)
		{
			scriptPanel.cancelButton_Clicked(new Event(cancelButton, Event.ACTION_EVENT, ""));
		}
		else if (evt.getSource() == helpButton)
		{
			showHelp();
		}
		else
			super.actionPerformed(evt);

		// The trace exit records which component fired the event.
		trace.x(evt.getSource().toString());
	}
	/**
	 * callback when script is stored. display dialog box with message about script's outcome
	 */
	public void storeNewScriptCallback(int actionRs)
	{
		// Passes the store result to the panel, which owns the script fields.
		scriptPanel.storeNewScriptCallback(actionRs);
	}
	/**
	 * Shut down the dialog
	 */
	public void shutdown()
	{
		NavTrace trace = new NavTrace(this, "shutdown()");

		if (scriptPanel != null)
		  scriptPanel.shutdown();

		// Hides without disposing; dispose is called only from finalize.
		setVisible(false);
		if (parentDialog != null)
			parentDialog.requestFocus();		
		trace.x();
	}
	/**
	 * shutdown and release any remaining references here too
	 */
	public void finalize()
	{
		NavTrace trace = new NavTrace(this, "finalize()");
		shutdown();
    	// shutdown runs first because it still uses scriptPanel, and the references are cleared
    	// after it.
    	scriptPanel     = null;
		job = null;
		scriptObject   = null;
		closeButton      = null;
		okButton         = null;
		cancelButton     = null;
		helpButton       = null;
		dispose();

		// Any error from the superclass finalize is ignored.
		try
		{
			super.finalize();
		}
		catch (Throwable t) {}
		trace.x();
    }
}
