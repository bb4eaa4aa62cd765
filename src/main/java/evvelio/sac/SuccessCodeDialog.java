/*
 * Modal dialog that creates a new success code or edits an existing one, built around a
 * ScriptDialogSuccessCodePage that holds the entry fields. Each constructor sets the mode and the
 * success code first. It then runs init, which builds the page, registers this dialog as change
 * and button listener and sets the first OK/Apply state, and then shows the dialog. Button presses
 * go through actionPerformed. OK and Apply both check the name and description lengths and then
 * call buttonApplyAction. That method runs create or edit on the page's success code and passes
 * the result to the optional resultProcessor. In edit mode, copies of the original relations are
 * kept so that Cancel can put them back. A Yes/No message box is given this dialog, and
 * processResult stores its answer in messageBoxResult for buttonOKAction to read.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.MessageDialog;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import navigator.NavStringPool;
import navigator.NavTrace;

/** 
  * The SuccessCodeDialog provides Create and Property
  * options for the SuccessCode object type.
  */

public class SuccessCodeDialog extends CommonDialog implements ChangeListener, ResultProcessor
{

	//------------------------------ 
	// Private data ...


	protected Database			database;		 // Owning database.

	protected SuccessCode		successCode;	 // Success code being created or edited.

	protected Folder			parentFolder;	 // Parent object, where new success code created.

	/**
	 * Receives the success code after each create or edit in buttonApplyAction. Only the first
	 * constructor sets it, so the null checks there are required for the folder and edit paths.
	 */
	protected ResultProcessor		resultProcessor;

	/**
	 * The entry page, created inside makeMainPanel. It is null until init has run, so nothing may
	 * use it before then.
	 */
	private ScriptDialogSuccessCodePage successCodePanel; 

	/**
	 * Filled only in edit mode, by init. It holds fresh SuccessRelation objects, not the live
	 * elements, so edits made to the live relations do not alter it.
	 */
	private Vector oldCodeVector; // Used for restoring old successCodes in case of Cancel

	// MODE -- create or edit behavior of this dialog.

	private boolean isEditMode = false;  // Defaults to "Create"

	/**
	 * Set by processResult from a MessageDialog's answer. buttonOKAction compares it with
	 * "OK_RETRY" to decide whether to save before closing.
	 */
	private String messageBoxResult    = "";
	/**
	 * True only while actionPerformed runs buttonApplyAction for the Apply button. It tells that
	 * method to reset the page and post status text, which OK does not need because it closes the
	 * dialog.
	 */
	private boolean applyPBClicked = false;

	// ----------------------------------------
	// finalize()
	//
	// ----------------------------------------
	public void finalize () {
		// Empties the saved relations, drops the references to the page, database, success code
		// and callbacks, and then chains to the superclass.
		if ( oldCodeVector != null ) 
			oldCodeVector.removeAllElements();

		successCodePanel 	  = null;
		database			  = null;	
		successCode			  = null;
		parentFolder		  = null;
		resultProcessor		  = null;
		messageBoxResult	  = null;
		oldCodeVector		  = null;

		// Any Throwable from the superclass finalizer is swallowed, so finalizing this dialog
		// never propagates an error.
		try {
			super.finalize();
		} catch (Throwable t) {
			// Do nothing
		}
	}

	// ----------------------------------------
	// CONSTRUCTOR  Create
	//
	// ----------------------------------------
	public SuccessCodeDialog(Database database, ResultProcessor resultProcessor)
	{
		// Creation dialog that reports its results to a ResultProcessor. The new SuccessCode
		// starts with an empty name and no parent folder, so parentFolder stays null here.
		super( SatelliteAdminCenter.getInstance(),  
			   SatStringPool.get(143), 
			   true, "tascsucr", "", null,
			   398L );

		CommonTrace trace = new NavTrace( this, "SuccessCodeDialog() - Create");

		
		addStatusLine();

		isEditMode = false;

		this.database = database;
		
		this.resultProcessor = resultProcessor;

		successCode = new SuccessCode(database, "");

		// init reads isEditMode, database and successCode, so they must be assigned first. pack
		// then sizes the window to the panels that init attached.
		init();
	    pack();
	    setVisible(true);
	    
	    trace.x();
	}


	// ----------------------------------------
	// CONSTRUCTOR  Create
	//
	// ----------------------------------------
	public SuccessCodeDialog(Database database, Folder parentFolder)	
	{
		// Creation dialog opened from a folder. The new code is attached to parentFolder, and
		// resultProcessor stays null, so no callback follows a create.
		super( SatelliteAdminCenter.getInstance(),  
			   SatStringPool.get(143), 
			   true, "tascsucr", "", null,
			   398L );

		CommonTrace trace = new NavTrace( this, "SuccessCodeDialog() - Create");

		addStatusLine();

		isEditMode = false;

		this.database = database;

		successCode = new SuccessCode(database, "");		
		// The parent is set again in buttonApplyAction, because that method replaces successCode
		// with the object returned by the page.
		successCode.setParentTreeObject(parentFolder);	
		this.parentFolder = parentFolder;

		init();
	    pack();
	    setVisible(true);

	    trace.x();
	}

	// ----------------------------------------
	// CONSTRUCTOR  Edit
	//
	// The "Property" option will use this constructor
	// to bring up a SuccessCode dialog window.
	// ----------------------------------------
	public SuccessCodeDialog(SuccessCode successCode)  {
		// Edit dialog for an existing success code. The title adds the code's name, the database
		// comes from the code itself, and neither parentFolder nor resultProcessor is set.
		super( SatelliteAdminCenter.getInstance(),  
		SatStringPool.get(144) 
			+ " - " + successCode.getName(), 
		true,"tascsued","", null, 
		14L ); 

		CommonTrace trace = new NavTrace( this, 
			"SuccessCodeDialog() - "+successCode.getName());

		isEditMode = true;

		this.successCode = successCode;

		this.database = successCode.getDatabase();

		init();
	    pack();
	    setVisible(true);
	    
	    trace.x();
	}

	// ----------------------------------------
	// init()
	//
	// ----------------------------------------
	private void init()
	{
		CommonTrace trace = new NavTrace( this, "init()");

		JPanel mainPanel = getPanel();

		// makeMainPanel creates successCodePanel, so every page call below must come after this
		// line.
		mainPanel = makeMainPanel( mainPanel );

		successCodePanel.setDatabase(database);
		successCodePanel.addChangeListener(this);

		// In edit mode the page shows the given code with its name field locked, and the current
		// relations are copied for Cancel.
		if (isEditMode) {
			successCodePanel.setEditMode(true);
			successCodePanel.setSuccessCode(successCode);
			successCodePanel.setNameFieldEnabled(false);
            Vector v = successCode.getSuccessRelations();
			// clone gives a new Vector that holds the same elements. The loop then replaces each
			// slot with a new SuccessRelation carrying the same ID, relation and code, so the
			// saved copy is independent of the live objects.
			oldCodeVector = (Vector) v.clone();

			SuccessRelation code, newCode;
			for (int i = 0; i < v.size(); i++)
			{
                code = (SuccessRelation) v.elementAt(i);
				newCode = new SuccessRelation(database, code.getID(), code.getRelation(), code.getCode());
				oldCodeVector.setElementAt(newCode, i);
			}
		}

		// The OK, Cancel, Apply, Reset, etc. button actions will now be 
		//  performed locally, not in the superclass.
		addButtonsActionListener (this);

		 // Indicates pane is loaded and ready to get attached.
		 setClient( mainPanel );


		// Sets the starting button state by the same rule as stateChanged. Apply is only toggled
		// in create mode.
		if (!successCodePanel.isValidCodeSet()) {
	     	enableButton("OK", false);
			if ( !isEditMode )
	     		enableButton("Apply", false);
		} else {
	     	enableButton("OK", true);
			if ( !isEditMode )
	     		enableButton("Apply", true);
		}


		trace.x();
	}

	// ----------------------------------------
	// makeMainPanel()
	//
	// This Card is at the top of the hierarchy.
	//  --> Main Card
	//         -->  Card -- Northern Panel
	//         -->  Card -- successCodePanel 
	// ----------------------------------------
	private JPanel makeMainPanel(JPanel panel)
	{
		CommonTrace trace = new NavTrace( this, "makeMainPanel()");

		// BorderLayout puts the database label strip at the top and the entry page in the centre.
		panel.setLayout(new BorderLayout());
		panel.setBorder(new EmptyBorder(8,3,8,3)); // top,left,bottom,right

		// Instantiate the PAGE object that's shown on the dialog.
		//
		successCodePanel = new ScriptDialogSuccessCodePage(this);


		JPanel northPanel = makeNorthPanel(getPanel());

		panel.add("North", northPanel);
		panel.add("Center", successCodePanel);

		trace.x();
		return panel;
	}

	// --------------------------------------------------
	// makeNorthPanel()
	//
	// --------------------------------------------------
	private JPanel makeNorthPanel(JPanel panel)	{
		CommonTrace trace = new NavTrace( this, "makeNorthPanel()");

		// The north strip shows the owning database's full name. With a null database it stays
		// empty.
		panel.setLayout(new BorderLayout());
		panel.setBorder(new EmptyBorder(0,5,0,5)); // top,left,bottom,right

		//Database
		if (database != null)
			panel.add("North", new JLabel(database.getFullName()));

		trace.x();
		return panel;
	}


	// ----------------------------------------
	// actionPerformed(ActionEvent event)
	//
	// ----------------------------------------
	public void actionPerformed(ActionEvent event)
	{
		CommonTrace trace = new NavTrace( this, "actionPerformed()");
    	clearStatusInfo();

    	// Dispatches on the button's action command. Anything not matched here goes on to the
    	// superclass.
    	String action = event.getActionCommand();

        if (action == "OK")
		{
			buttonOKAction();
		}
        else
        if (action == "Apply")
		{
			// The flag brackets the call so that buttonApplyAction knows it was reached from Apply
			// rather than OK.
			applyPBClicked = true;
			showStatusInfo(NavStringPool.get(418));
			buttonApplyAction();
			applyPBClicked = false;
		}
        else
        if (action == "Reset")
		{
			buttonResetAction();		
		}
        else
        if (action == "Cancel")
		{
			// Cancel in edit mode puts back the relations copied in init, undoing changes made
			// through the page to the live success code.
			if (isEditMode) 
            {
				successCode.setSuccessRelations(oldCodeVector);
			}
			shutdown();
		}
        else
        if (action == "Help")
		{		
			showHelp();
		}
		else super.actionPerformed(event);

		trace.x(event.getSource().toString());
	}

	// ----------------------------------------
	// shutdown()
	//
	// ----------------------------------------
	private void shutdown() 
	{
		// Shared close step for OK, Cancel and the window close box.
		setVisible(false);
		dispose();
	}
	
	// ----------------------------------------
	// windowClosing(WindowEvent)
	//
	// Handle "X" button in upper right corner.
	// ----------------------------------------
	public void windowClosing(WindowEvent e)
	{
		CommonTrace trace = new NavTrace( this, "windowClosing()");
		// Unlike Cancel, closing the window does not restore the saved relations.
		super.windowClosing(e);
		shutdown();
		trace.x();
	}		

	// ----------------------------------------
	// stateChanged(ChangeEvent event)
	//
	// Invoked by panel(s) when an event occurs
	// that could affect the state of the OK and
	// APPLY buttons.
	// ----------------------------------------
	public void stateChanged(ChangeEvent event)
	{
		CommonTrace trace = new NavTrace( this, "stateChanged()");
		clearStatusInfo();

		// Re-evaluated on every page change, so OK, and in create mode also Apply, is enabled only
		// while isValidCodeSet holds.
		if (!successCodePanel.isValidCodeSet()) {
	     	enableButton("OK", false);
			if ( !isEditMode )
	     		enableButton("Apply", false);
		} 
        else {
	     	enableButton("OK", true);
			if ( !isEditMode )
	     		enableButton("Apply", true);
		}

		trace.x(event.getSource().toString());
	}


	// ----------------------------------------
	// buttonOKAction() 
	//
	// ----------------------------------------
	private void buttonOKAction() 
	{
		CommonTrace trace = new NavTrace( this, "buttonOKAction()");
		Context context = new Context(null);
		
		// A name over 18 characters, or a description over 128, shows message SAT3047 with a label
		// and the limit, and the dialog stays open. For example, a 20-character name reports 18.
		if (successCodePanel.getName().length() > 18) {
			String args[] = { 
				SatStringPool.get(122) , 
				String.valueOf(18) };
			new MessageDialog (
				SatelliteAdminCenter.getInstance(), 
				"SAT3047", 
				args,
				MessageDialog.MSG_OK, 
				null,
				null,
				true);
		}
		else if (successCodePanel.getDescription().length() > 128) {
			String args[] = { 
				NavStringPool.get(129) , 
				String.valueOf(128) };
			new MessageDialog (
				SatelliteAdminCenter.getInstance(), 
				"SAT3047", 
				args,
				MessageDialog.MSG_OK, 
				null,
				null,
				true);

		} 
        else if (isEditMode) {
			// If isSuccessCodeSetChanged reports no change, the dialog closes without saving.
			// Otherwise the Yes/No box SAT2018 names the code, and only an "OK_RETRY" answer saves
			// before closing.
			if (successCodePanel.isSuccessCodeSetChanged()) {
				String args[] = { 
					successCode.getFullName() };
				new MessageDialog (
					getParentFrame(), 
               		"SAT2018", 
					args,
           			MessageDialog.MSG_YESNO,
					this,
					null,
					true);

				if (messageBoxResult.equals("OK_RETRY")) {
					context = buttonApplyAction();
					// Closes only if the edit succeeded. On failure the dialog stays open.
					if (context.apiOk())
						shutdown();
				} else {
						shutdown();
				}
			} else
				shutdown();
		} 
        else {
			// Create mode: the dialog applies and closes on success. Otherwise it stays open and
			// shows the failure status text.
			context = buttonApplyAction();	
			if (context.apiOk())
				shutdown();
            else {
				showStatusInfo(NavStringPool.get(420));
			}
		}
	
		trace.x();
	}	


	// ----------------------------------------
	// buttonApplyAction()
	//
	//	Returns the context of the create or edit
	// ----------------------------------------
	private Context buttonApplyAction() 
	{
		// The result is the Context from create or edit. If a length check fails, this newly built
		// Context is returned unchanged.
		Context context = new Context(null);

		// The same length limits as buttonOKAction, repeated because Apply reaches this method
		// directly.
		if (successCodePanel.getName().length() > 18) {
			String args[] = { 
				SatStringPool.get(122) , 
				String.valueOf(18) };
			new MessageDialog (
				SatelliteAdminCenter.getInstance(), 
				"SAT3047", 
				args,
				MessageDialog.MSG_OK, 
				null,
				null,
				true);
		}
		else if (successCodePanel.getDescription().length() > 128) {
			String args[] = { 
				NavStringPool.get(129) , 
				String.valueOf(128) };
			new MessageDialog (
				SatelliteAdminCenter.getInstance(), 
				"SAT3047", 
				args,
				MessageDialog.MSG_OK, 
				null,
				null,
				true);

		}
        else {
			if (isEditMode)	{
				successCodePanel.setEditMode(true);
	
				// The page may hand back a different object than the one this dialog held, so the
				// parent folder is set on whatever it returns.
				successCode = successCodePanel.getSuccessCode();
				
				// THIS MUST BE DONE !!!!
				// ----------------------
				successCode.setParentTreeObject(parentFolder);
	
				// After edit the code is refreshed, and resultProcessor is notified whether or not
				// the edit succeeded.
				context = successCode.edit();
	

				successCode.refresh();

				if (resultProcessor != null)
					resultProcessor.processResult(this, successCode);

			} 
            else {
				successCodePanel.setEditMode(false);
				successCode = successCodePanel.getSuccessCode();
				
				// THIS MUST BE DONE !!!!
				// ----------------------
				successCode.setParentTreeObject(parentFolder);
	
				// After create, a failed Context is shown through showMessage. On success the page
				// is prepared for another new code.
				context = successCode.create();

				successCode.refresh();
	
				if (context.apiError()) {
					successCode.showMessage(context);
				} else {
					// Setup create-mode for next SuccessCode Object
					successCodePanel.setNewSuccessCode();
				}
	
				if (resultProcessor != null)
					resultProcessor.processResult(this, successCode);
			}
	
			// Only for Apply: on success the page is reset and one status string is shown, and on
			// failure another. OK leaves status handling to buttonOKAction.
			if (applyPBClicked) {				
				if (context.apiOk()) {	
					// Entries should be cleared and ready for next command
					successCodePanel.resetPage();
					showStatusInfo(NavStringPool.get(419));
				} 
                else {
					showStatusInfo(NavStringPool.get(420));
				}
			}
		}
		return context;
	}	

	// ----------------------------------------
	// buttonResetAction() 
	//
	// ----------------------------------------
	private void buttonResetAction() 
	{
		CommonTrace trace = new NavTrace( this, "buttonResetAction()");
	
		// Reset only clears the page. The saved relations and the successCode field are left as
		// they are.
		successCodePanel.resetPage();

		trace.x();
	}	


	// ----------------------------------------
	// processResult(Object, Object)
	//
	// This is invoked after the Msg Box is closed.
	// ----------------------------------------
	public void processResult(Object sender, Object value) {	
		CommonTrace trace = new NavTrace( this, "processResult()");

		// Answers from any sender other than a MessageDialog, and null values, are ignored, so
		// messageBoxResult keeps its previous value.
		if (sender instanceof MessageDialog) {
			if (value != null) 
				messageBoxResult = (String)value;
		}

		trace.x();
	}
}
