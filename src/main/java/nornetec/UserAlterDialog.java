package nornetec;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.AssistPassword;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.CommandThreadListener;
import common.Context;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import navigator.NavObject;
import navigator.NavTrace;

/**
* User dialog box to change authorization id and password for the selected user
* or multiple users.
*
*/
class UserAlterDialog extends CommonDialog
    implements ActionListener, CommandThreadListener, DocumentListener  {

  /**
   * These are per-field change markers passed to makeAlterStmt. A field stays TEXT_UNCHANGED until
   * its document fires an event.
   */
  public final static int TEXT_UNCHANGED = 0;
  public final static int TEXT_CHANGED = 1;

  /** Reference to frame implementing the dialog */
  JFrame thisDialog;


  /**   Array of NavObject objects generated from the navigator */
  NavObject [] djusers;

  /** Instance of User */
  private User djuser;

  /** The UserAlter object which spawned this dialog. **/
  private UserAlter userAlter;
  /** Textfield for the user name */
  private JTextField txtSelectedUsers;

  /** Textfield for the authorization ID(Remote) */
  AssistField txtRemoteAuthid;
  /** Flag to indicate if the remote authorization ID field has been updated */
  int remoteAuthidUpdated = TEXT_UNCHANGED;


  /** Textfield for the authorization password (Remote) */
  AssistPassword txtRemotePassword;
  /** Flag to indicate if the remote password field has been updated */
  int remotePasswordUpdated = TEXT_UNCHANGED;

  /** Textfield for the Accounting */
  JTextField txtAccounting;
  /** Flag to indicate if the Accounting field has been updated */
  int accountingUpdated = TEXT_UNCHANGED;

  /** OK button */
  private JButton okButton;
  /** Show SQL button */
  private JButton showSQLButton;
  /** Indicates if MVS system */
  boolean mvs;
  /** Grid layout */
  private GridLayout g;



/**
* Instantiates a UserAlterDialog
* @param userAlter includes the UserAlter class that generated the dialog box
* @param db NavObject (User object) from the node which gets you to this Alter action.
* @param djusers User objects selected in the parent navigator tree
* @param parentFrame the frame that implements this dialog.
*
*/
	UserAlterDialog(UserAlter userAlter, NavObject db, NavObject[] djusers, JFrame parentFrame){
		// 1038 is 2+4+8+1024, the OK, Cancel, Help and Show SQL values listed in createPanel.
		super(parentFrame, DJStringPool.get(21), true, 1038L);

		setHelp("taum-2","");
    	CommonTrace trace = new NavTrace(this,"UserAlterDialog()");
    	// thisDialog holds the parent frame, not this dialog. It is used as the owner of the error
    	// details dialog.
    	thisDialog=this.getParentFrame();
		this.userAlter = userAlter;
		this.djuser = (User)db;
		this.djusers = djusers; //selected authorization ids

		createPanel();

        trace.x();
 	}

/**
* Lays out the GUI for the UserAlterDialog
*/
	private void createPanel()
   {
		JLabel infoLabel = new JLabel(DJStringPool.get(13), SwingConstants.LEFT);

		// 2 = OK, 1024 = Show SQL
		okButton = getButton(2L);
		// OK stays disabled until setTextMode sees an edit in one of the fields.
		okButton.setEnabled(false);
		showSQLButton	= getButton(1024L);
		showSQLButton.setEnabled(true);

		JPanel tempPanel = getPanel();
		tempPanel.setLayout(new BorderLayout(25, 3));
		tempPanel.setBorder(CMDef.emptyBorder5);
		tempPanel.add(new JLabel(djuser.getFullName()), "North");

    	JLabel userLabel = new JLabel(DJStringPool.get(11), SwingConstants.LEFT);
		JLabel authLabel=new JLabel(DJStringPool.get(95), SwingConstants.LEFT);

		JLabel passwordLabel = new JLabel(DJStringPool.get(96), SwingConstants.LEFT);

		// txtAccounting exists only for DB2/390 and is null otherwise, so every use of it must be
		// guarded by mvs.
		if(djuser.getServer().getType().equals("DB2/390"))
		{
			mvs = true;
			txtAccounting = new JTextField("",16);
			// For MVS mode, we are going to have 5 rows
		}
		else
		{
			mvs = false;
			// For non-MVS mode, we are going to have 4 rows
		}

		// Selected names are joined with commas and no spaces, e.g. A, B and C give "A,B,C". An
		// empty selection gives "".
		String listString = "";
		for (int i = 0; i < djusers.length; i++)
   {
		 if (i > 0)
		 {
			 listString += ",";
		 }
		 listString += ((User)djusers[i]).getName();
		}
		txtSelectedUsers = new JTextField(listString,16);
		txtSelectedUsers.setEditable(false);
		txtSelectedUsers.setOpaque(false);
		// The authorization ID is prefilled from the parent user, not from each selected user.
		txtRemoteAuthid = new AssistField(djuser.getRemoteUserName(), 16);
		// The password field starts with a fixed mask. Listeners are attached only after the
		// fields are filled, so this initial text never counts as a change.
		txtRemotePassword = new AssistPassword("******", 16);
		if (mvs)
			g = new GridLayout(5, 1 );
     else
			g = new GridLayout(4, 1 );
		g.setVgap(10);
		// Both panels share one GridLayout. Its row count (5 or 4) must equal the number of
		// label/field pairs added below.
		Container labelPanel = new JPanel(g);
		Container fieldPanel = new JPanel(g);
		// Labels and fields are added in matching order so that each row of labelPanel lines up
		// with the same row of fieldPanel.
		labelPanel.add(userLabel);
		fieldPanel.add(txtSelectedUsers);
		labelPanel.add(authLabel);
		fieldPanel.add(txtRemoteAuthid);
		labelPanel.add(passwordLabel);
		fieldPanel.add(txtRemotePassword);
		if (mvs)
    {
			labelPanel.add(infoLabel);
			fieldPanel.add(txtAccounting);
			txtAccounting.getDocument().addDocumentListener(this);
		}
    tempPanel.add(labelPanel, "West");
    tempPanel.add(fieldPanel, "Center");
    tempPanel.add(new Panel(), "East");
		txtRemoteAuthid.getDocument().addDocumentListener(this);
		txtRemotePassword.getDocument().addDocumentListener(this);

		// 2 = OK, 4 = Cancel, 8 = Help, 1024 = Show SQL
		getButton(2L).addActionListener(this);
		getButton(4L).addActionListener(this);
		getButton(8L).addActionListener(this);
		getButton(1024L).addActionListener(this);
		setClient(tempPanel);
		pack();


		txtRemoteAuthid.requestFocus();
	}

 /** Private utility to process document update events(keyevents) */
 	private void setTextMode(DocumentEvent docEvent, int mode)
  {
		Document doc = docEvent.getDocument();

		// Accounting is compared last. On non-MVS systems only the authid and password documents
		// have listeners, so a match is found before txtAccounting, which is null, is touched.
		if ( doc == txtRemoteAuthid.getDocument() )
			remoteAuthidUpdated = mode;
		else if ( doc == txtRemotePassword.getDocument() )
			remotePasswordUpdated = mode;
		else if ( doc == txtAccounting.getDocument() )
			accountingUpdated = mode;

		   // Enabling does not inspect the text, so even restoring the original value enables OK.
		   okButton.setEnabled(true);
		   showSQLButton.setEnabled(true);
 	}//end of settextmode

 /**
  * @param docEvent event triggered by the content changing parameters
  */
	public void changedUpdate(DocumentEvent docEvent)
  {
		setTextMode(docEvent, TEXT_CHANGED);
	}

/**
  * @param docEvent event triggered by the content changing parameters
  */
	public void insertUpdate(DocumentEvent docEvent)
  {
		setTextMode(docEvent, TEXT_CHANGED);
	}

/**
  * @param docEvent event triggered by the content changing parameters
  */
	public void removeUpdate(DocumentEvent docEvent)
  {
		setTextMode(docEvent, TEXT_CHANGED);
	}

/**
  * Executes the proper routines based on the action performed (OK, Help, Cancel, Show SQL)
  * @param event Action Event
  */
  	public void actionPerformed(ActionEvent event)
    {
 		if(event.getSource().equals(getButton(2L)))
        {
			// okButton always returns true, so the dialog closes as soon as the command is
			// started, not when the alters finish.
			if (okButton())
				dispose();
		}
        else if(event.getSource().equals(getButton(1024L)))
        {
			String ddl;
			 // Show SQL builds one statement per selected user from the trimmed field values.
			 ShowSQLDialog dialog = new ShowSQLDialog(null, true);
			 dialog.setSize(new Dimension(600, 200));
       for (int i=0; i<djusers.length; i++)
			 {
	    	 if (mvs)
	          ddl = ((User)djusers[i]).makeAlterStmt(remoteAuthidUpdated, txtRemoteAuthid.getText().trim(),
						     remotePasswordUpdated, txtRemotePassword.getText().trim(),
                                                accountingUpdated, txtAccounting.getText().trim());
         else
	          ddl = ((User)djusers[i]).makeAlterStmt(remoteAuthidUpdated, txtRemoteAuthid.getText().trim(),
						     remotePasswordUpdated, txtRemotePassword.getText().trim(),
                                                accountingUpdated, null);

	       dialog.addSQL(ddl);
			 }
		}
        else if(event.getSource().equals(getButton(4L)))
        {
			dispose();
		}
    else if(event.getSource().equals(getButton(8L)))
    {
			showHelp();
		}
    else
    {
			super.actionPerformed(event);
		}
	}
/**
*  ok button is pressed
*/

	public boolean okButton(){
		CommonTrace trace = new NavTrace(this,"okButton()");

		// start progress bar
	  CommandThread ot = new CommandThread(this, this)
    {
	  	protected void command(){
	    	CommonTrace trace = new NavTrace(this,"okButton().command()");
			String ddl;
     		Context context=null;
		    Vector errors = new Vector();
			Vector sucesses = new Vector();
	  	// Each selected user is altered separately. A failure does not stop the remaining users,
	  	// and all failures are collected for a single report.
	  	for (int i=0; i<djusers.length; i++)
		{
			User userObj = (User)djusers[i];
		    	if (mvs)
		        ddl = userObj.makeAlterStmt(remoteAuthidUpdated, txtRemoteAuthid.getText(),
			       remotePasswordUpdated, txtRemotePassword.getText(),
			       accountingUpdated, txtAccounting.getText());
	  	    else
		        ddl = userObj.makeAlterStmt(remoteAuthidUpdated, txtRemoteAuthid.getText(),
			    remotePasswordUpdated, txtRemotePassword.getText(),
			    accountingUpdated, null);

			context = userObj.alter(ddl);
            // Failure is signalled through the returned context's exception rather than by a
            // thrown exception.
            if (context.getException() != null)
		    {
			   errors.addElement(new DDLDetailsObject(userObj.getName(),context,userObj));
		    }
		    else
		    {
				sucesses.addElement(userObj);
		    }
        }
        // The details dialog opens only when at least one alter failed.
        if (errors.size() > 0)
		{
 		    DDLDetails theDialog = new DDLDetails(thisDialog, errors);
		    theDialog.setDetailsObjectHeader(DJStringPool.get(21));
		    theDialog.setIntroText(DJStringPool.get(23));
		    theDialog.show();
		  }
	      trace.x();
    	} // end of command
	  };// end of command thread


  ot.setProgressMsg(DJStringPool.get(20),DJStringPool.get(24));
  ot.start();

  trace.x();
  return true;
 } // okButton.

		public void commandThreadFailure(Boolean b){
		}

		public void commandThreadSuccess(Boolean b){
		}

		public void commandThreadWarning(Boolean b){
		}

		public void commandThreadFailure(Object o){
		}

		public void commandThreadSuccess(Object o){
		}

		public void commandThreadWarning(Object o){
		}
} // end of useralterdialog
