/*
 * Modal dialog that copies a batch under a new name and description, either into the same control
 * database or into one chosen through a target selection dialog. The constructor re-reads the
 * batch by ID and builds and shows the dialog only if the batch still exists; init then fills the
 * fields and registers the listeners. Edits to the fields and the chosen target switch the OK
 * button on or off. buttonOKAction checks field lengths, confirms the source batch still exists,
 * creates the copy on the target's connection and turns SQL error codes into messages. A
 * successful copy within the same database is added to the tree, and shutdown removes listeners
 * and disposes the dialog.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.DottedTextField;
import common.MessageDialog;

import calbefen.DB2UDBObject;
import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavTreeObject;

public class CopyBatchDialog extends CommonDialog implements DocumentListener, ResultProcessor
{

    /**
     * Read-only text field showing the target's full name; its dotted button opens the target
     * selection dialog.
     */
    private DottedTextField controlDatabaseTF;
    private JTextField newBatchNameTF;
    private JTextField descriptionTF;

    private Database sourceDatabase;
    /**
     * Starts equal to sourceDatabase and changes only in processResult.
     */
    private Database targetDatabase;
    private Batch sourceBatch;
    /**
     * Empty Batch that copy fills in buttonOKAction; its database is kept equal to targetDatabase.
     */
    private Batch newBatch;
    /**
     * Tree node under which a same-database copy is inserted.
     */
    private NavTreeObject parentTreeObject;


    /**
	<code>finalize</code> resets all references and calls
	<code>finalize()</code> on its parent.
    */
    public void finalize()
    {
	controlDatabaseTF = null;
	newBatchNameTF = null;
	descriptionTF = null;
	sourceBatch = null;
	newBatch = null;
	sourceDatabase = null;
	targetDatabase = null;
	parentTreeObject = null;
	try {super.finalize();} catch (Throwable e) {}
    }




    /**
     * init, pack and setVisible run only when the batch is found. After a connection error or a
     * missing batch, only a message appears and the fields and newBatch stay null.
     */
    public CopyBatchDialog(Batch theBatch)
    {
	super(SatelliteAdminCenter.getInstance(), SatStringPool.get(15) + " - " + theBatch.getID(), true, 
	      "tascbacp", "", null, 14L);
	CommonTrace ct = new NavTrace(this, "CopyBatchDialog()");

	sourceDatabase = theBatch.getDatabase();
	
	// verify that the source batch still exists
	Context con = new Context(null);
	Connection connection = sourceDatabase.getConnection(con);
	if (con.getSQLException() != null) {
	    ct.write("SQLException = " + con.getSQLException().getMessage());
	    new MessageDialog(SatelliteAdminCenter.getInstance(),
			      new String[] {con.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
	} else {
	    // The existence check uses the same context the connection was opened with.
	    sourceBatch = Batch.getBatch(con, sourceDatabase, theBatch.getID());
	    if (sourceBatch == null)
	    {
		String[] substitutions = new String[] {theBatch.getFullName()};
		new MessageDialog(getParentFrame(), "SAT3004", substitutions, MessageDialog.MSG_OK, null, this, true);
	    }
	    else
	    {
		targetDatabase = sourceDatabase;	// default
		newBatch = new Batch();
		newBatch.setDatabase(targetDatabase);
		parentTreeObject = theBatch.getParentTreeObject();
		
		init();
		pack();
		setVisible(true);
	    }
	}

	// Runs on every constructor path, including after a connection error.
	sourceDatabase.freeConnection(connection);

	ct.x();
    }



    private void init()
    {
	CommonTrace ct = new NavTrace(this, "init()");

	JPanel panelMain = getPanel();
	makeMainPanel(panelMain);
	//set the OK button as disabled as default
	enableButton("OK", false);
	// Read-only, so the target can change only through the selection dialog and processResult.
	controlDatabaseTF.setEditable(false);
	// populate the fields with intitial values
	controlDatabaseTF.setText(sourceDatabase.getFullName());
	newBatchNameTF.setText(sourceBatch.getID());
	descriptionTF.setText(sourceBatch.getDescription());

	// register event listeners
	controlDatabaseTF.addButtonActionListener(this);
	// Listeners are added only after the fields are filled, so the initial text does not enable
	// OK. The button turns on only after the user edits a field or picks a target.
	newBatchNameTF.getDocument().addDocumentListener(this);
	descriptionTF.getDocument().addDocumentListener(this);
	addButtonsActionListener(this);

	setClient(panelMain);
	ct.x();
    }



    /**
	Lays out the given panel and places the center panel in it.
    */
    private JPanel makeMainPanel(JPanel panel)
    {
	panel.setLayout(new BorderLayout());
	panel.setBorder(new EmptyBorder(8,8,8,8));

	JPanel centerPanel = makeCenterPanel(getPanel());
	panel.add("Center", centerPanel);

	return panel;
    }



    /**
	Constructs a JPanel to hold the labels and fields of the COPY BATCH 
	window.
    */
    private JPanel makeCenterPanel(JPanel centerPanel)
    {
	centerPanel.setLayout(new BorderLayout(10, 0));
	centerPanel.setBorder(new EmptyBorder(0,0,8,0));
	Container panel1 = getPanel();
	Container panel2 = getPanel();
        Container panel3 = getPanel();
	Container panel4 = getPanel();
	Container panel5 = getPanel();
	// Labels sit in one 4-row grid and fields in another, so each row lines up: source batch,
	// control database, new batch name, description. The name and description labels are the same
	// strings used in the length error messages.
	panel1.setLayout(new GridLayout(4, 1, 0, 7));
	panel2.setLayout(new GridLayout(4, 1, 0, 7));
	// Each of these two-column grids pairs a component with an empty label, so the source ID and
	// the name field each take half their row.
	panel3.setLayout(new GridLayout(1, 2, 0, 0));
	panel4.setLayout(new GridLayout(1, 2, 0, 0));
	panel5.setLayout(new BorderLayout());

	JLabel label1 = new JLabel(SatStringPool.get(17));
	JLabel label2 = new JLabel(SatStringPool.get(19));
	JLabel label3 = new JLabel(SatStringPool.get(20));
	JLabel label5 = new JLabel(NavStringPool.get(129));

	JLabel sourceBatchLabel = new JLabel(sourceBatch.getID());

	controlDatabaseTF = new DottedTextField(43);
	newBatchNameTF = new JTextField(18);
	descriptionTF = new JTextField(36);

	panel3.add(sourceBatchLabel);
	panel3.add(new JLabel());

	panel4.add(newBatchNameTF);
	panel4.add(new JLabel());

	panel1.add(label1);
	panel1.add(label2);
	panel1.add(label3);
	panel1.add(label5);

	panel2.add(panel3);
	panel2.add(controlDatabaseTF);
	panel2.add(panel4);
	panel2.add(descriptionTF);

	centerPanel.add("West", panel1);
	centerPanel.add("Center", panel2);

	return centerPanel;
    }



    /**
     * Only the name field decides the button here, so with a non-blank name, any edit to either
     * field re-enables OK.
     */
    public void insertUpdate(DocumentEvent e)
    {
	// do not allow a blank batch name
	if (newBatchNameTF.getText().trim().length() > 0)
	    enableButton("OK", true);
	else
	    enableButton("OK", false);
    }



    public void removeUpdate(DocumentEvent e)
    {
	// do not allow a blank batch name
	if (newBatchNameTF.getText().trim().length() > 0)
	    enableButton("OK", true);
	else
	    enableButton("OK", false);
    }



    /**
     * The dotted button opens ServerTargetSelectionDialog with this dialog as its result
     * processor, and the chosen database comes back through processResult. Commands not handled
     * here go to the superclass.
     */
    public void actionPerformed(ActionEvent e)
    {
	CommonTrace ct = new NavTrace(this, "actionPerformed()");

	if (e.getSource() == controlDatabaseTF && e.getActionCommand() == "DottedButton")
	{
	    new ServerTargetSelectionDialog(this, this, 0);
	}
	else if (e.getActionCommand() == "OK")
	{
	    buttonOKAction();
	}
	else if (e.getActionCommand() == "Cancel")
	{
	    shutdown();
	}
	else if (e.getActionCommand() == "Help")
	{
	    showHelp();
	}
	else
	{
	    super.actionPerformed(e);
	}

	ct.x(e.getSource().toString());
    }



    /*
	Cleans up the listeners and hides this instance of CopyBatchDialog.
    */
    private void shutdown()
    {
	// stop the dialog from receiving input
	setVisible(false);

	// deregister as a LISTENER
	newBatchNameTF.getDocument().removeDocumentListener(this);
	descriptionTF.getDocument().removeDocumentListener(this);

	// release the dialog
	dispose();
    }



    /**
	Intercepts a window closing event and ensures that shutdown() is
	called on this window before it's allowed to close.
    */
    public void windowClosing(WindowEvent e)
    {
	// The superclass handles the event first, then shutdown removes the listeners and disposes the
	// dialog.
	CommonTrace ct = new NavTrace(this, "windowClosing()");
	super.windowClosing(e);
	shutdown();
	ct.x();
    }



    /**
	Used to process results from the popup dialog.
    */
    public synchronized void processResult(Object dialog, Object obj)
    {
	CommonTrace ct = new NavTrace(this, "processResult()");

	// Results from any other dialog are ignored.
	if (dialog instanceof ServerTargetSelectionDialog)
	{
	    ServerTargetSelectionDialog satd = (ServerTargetSelectionDialog)dialog;
	    // The result object is cast to Database without a type check.
	    targetDatabase = (Database)obj;
	    newBatch.setDatabase(targetDatabase);
	    controlDatabaseTF.setText(targetDatabase.getFullName());

	    if (newBatchNameTF.getText().trim().length() > 0)
	    {
		// OK stays off when the copy would match the source: same database full name, same name
		// and same description. For example, choosing the source database again while both fields
		// still equal the source's values disables OK.
		if ( sourceDatabase.getFullName().equals(targetDatabase.getFullName()) && newBatchNameTF.getText().trim().equals(sourceBatch.getName()) && descriptionTF.getText().trim().equals(sourceBatch.getDescription()) )
		    enableButton("OK", false);
		else
		    enableButton("OK", true);
	    }
	    else
		enableButton("OK", false);
	}

	ct.x();
    }




    /**
	Validates the input and creates the copied batch.
    */
    private void buttonOKAction()
    {
	CommonTrace ct = new NavTrace(this, "buttonOKAction()");

	// Lengths are measured after trimming. A name of 19 characters or a description of 129 shows
	// SAT3047 with the field label and its limit; nothing is written and the dialog stays open.
	if (newBatchNameTF.getText().trim().length() > 18)
	{
	    String[] substitutions = new String[] { SatStringPool.get(20), String.valueOf(18) };
	    new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", substitutions, MessageDialog.MSG_OK, null, null, true);
	}
	else if (descriptionTF.getText().trim().length() > 128)
	{
	    String[] substitutions = new String[] { NavStringPool.get(129), String.valueOf(128) };
	    new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", substitutions, MessageDialog.MSG_OK, null, null, true);
	}
	else
	{
	    // The copy is filled from the trimmed fields before any connection is opened.
	    newBatch.copy(sourceBatch, newBatchNameTF.getText().trim(), descriptionTF.getText().trim());

	    Context con = new Context(null);
	    Connection connection = sourceDatabase.getConnection(con);
	    if (con.getSQLException() != null) {
		ct.write("SQLException = " + con.getSQLException().getMessage());
		new MessageDialog(SatelliteAdminCenter.getInstance(),
					new String[] {con.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
	    } else {
		// ensure that source batch still exists before adding it
		if ( Batch.getBatch(con, sourceDatabase, sourceBatch.getID()) == null)
		{
		    // Released here because this early return skips the shared release after the outer
		    // branch.
		    sourceDatabase.freeConnection(connection);

		    String[] substitutions = new String[] {sourceBatch.getFullName()};
		    new MessageDialog(getParentFrame(), "SAT3004", substitutions, MessageDialog.MSG_OK, null, this, true);
		    ct.x();
		    return;
		} else {
		    // The source connection is released before the same variable is reused for the target.
		    sourceDatabase.freeConnection(connection);

		    connection = targetDatabase.getConnection(con);
		    if (con.getSQLException() != null) {
			ct.write("SQLException = " + con.getSQLException().getMessage());
			new MessageDialog(SatelliteAdminCenter.getInstance(),
					new String[] {con.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
		    } else {
			// create new batch
			Context context = newBatch.create(con, null, false);
			if (context.apiError())
			{
			    SQLException se = context.getSQLException();
			    if (se != null)
			    {
				// DB2 SQLCODEs -204, -205 and -206 (undefined object or column) produce SAT4000
				// naming the target database. -438 (application-raised error) and -803 (duplicate
				// key) produce SAT3000 naming the target and the new batch name.
				switch (se.getErrorCode())
				{
				    case -204:
				    case -206:
				    case -205:
				    {
					String[] substitutions = new String[] { targetDatabase.getFullName() };
					new MessageDialog(getParentFrame(), "SAT4000", substitutions, MessageDialog.MSG_OK, null, null, true);
					break;
				    }

				    case -438:
				    case -803:
				    {
					String[] substitutions = new String[] { targetDatabase.getFullName() + " - " + newBatch.getName() };
					new MessageDialog(getParentFrame(), "SAT3000", substitutions, MessageDialog.MSG_OK, null, null, true);
					break;
				    }

				    default:
				    {
					// Any other code shows the first message recorded in the context.
					String[] msg = new String[] { (String)context.getErrorMsg().elementAt(0) };
					new MessageDialog(getParentFrame(), msg, MessageDialog.MSG_OK, null, null, true);
					break;
				    }
				}
			    }
			    else
			    {
				String[] msg = new String[] { (String)context.getErrorMsg().elementAt(0) };
				new MessageDialog(getParentFrame(), msg, MessageDialog.MSG_OK, null, null, true);
			    }
			}
			else
			{
			    // Full names are compared, and only a copy into the source's own database is
			    // inserted under the source's parent. A copy into another database is not added to
			    // this tree.
			    if ( sourceDatabase.getFullName().equals(targetDatabase.getFullName()) )
			    {
				newBatch.setParentTreeObject(parentTreeObject);
				((DB2UDBObject) parentTreeObject).addChildToCollection(newBatch);
			    }
			    // The dialog closes only on success; after any error it stays open so the user can
			    // change the input and retry.
			    shutdown();
			}
		    }
		}
	    }
	    // Reached on every path once the length checks pass, except when the source batch is missing.
	    targetDatabase.freeConnection(connection);
	}

	// Trace exit runs on every path except the missing-source return, which writes its own exit.
	ct.x();
    }
}
