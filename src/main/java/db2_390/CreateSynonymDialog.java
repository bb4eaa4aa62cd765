/*
 * Dialog that collects a synonym name plus the owner and name of the target object, shown under
 * the subsystem name. OK and SQL stay disabled until all three fields hold text. OK creates the
 * synonym on a background command thread with a progress message and adds it to the collection on
 * success. SQL calls the same create method with a ShowSQLDialog and no progress display.
 */
package db2_390;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonDialog;

import common.CMDef;
import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.Retryable;
import common.ShowSQLDialog;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CreateSynonymDialog  extends CommonDialog390 implements ActionListener, DocumentListener, D391StringPoolValues {                                                                                           

	private AssistField synonymName;
	private AssistField objectOwner;
	private AssistField objectName;
	private JButton     okButton;
	private JButton     showSQLButton;
	ObjectCollection_390    obj;
	/**
	 * Passed, cast to Retryable, to Synonym.create from both paths, since inside the anonymous
	 * CommandThread the word this would name the thread.
	 */
	CommonDialog            thisDialog; //handle for use inside inner classes

	/**
	 * Loaded when the dialog is built and handed to the command thread as its progress title and
	 * message.
	 */
	private String strProgressTitle = D391StringPool.get(486);
	private String strProgressMsg = D391StringPool.get(487);
	
	public CreateSynonymDialog(JFrame parent, ObjectCollection_390 obj) { 
		super(parent,D391StringPool.get(488), false, 1038L);

		thisDialog = this;

		this.obj = obj;
		String server = obj.getSubsystem().getName();

		okButton = getButton("OK");
		showSQLButton = getButton("SQL");

		JLabel lblSynonymName = new JLabel(D391StringPool.get(489));
		JLabel lblObjectOwner = new JLabel(D391StringPool.get(490));
		JLabel lblObjectName = new JLabel(D391StringPool.get(491));
		JPanel labelPanel = new JPanel();
		labelPanel.setLayout(new GridLayout(3,1,0,3));
		labelPanel.add(lblSynonymName);
		labelPanel.add(lblObjectOwner);
		labelPanel.add(lblObjectName);
		labelPanel.setBorder(new EmptyBorder(0,0,0,5));

		JPanel synPanel = CMDef.createHorizontalPanel();
		synPanel.setAlignmentX(Component.LEFT_ALIGNMENT);	    
		synonymName = new AssistField(true, "", 16);
		synonymName.getDocument().addDocumentListener(this);
		synPanel.add(synonymName);

		JPanel ownPanel = CMDef.createHorizontalPanel();
		ownPanel.setAlignmentX(Component.LEFT_ALIGNMENT);	    
		objectOwner = new AssistField(true, "", 16);              
		objectOwner.getDocument().addDocumentListener(this);
		ownPanel.add(objectOwner);

		JPanel namePanel = CMDef.createHorizontalPanel();
		namePanel.setAlignmentX(Component.LEFT_ALIGNMENT);	    
		objectName = new AssistField(true, "", 16);
		objectName.getDocument().addDocumentListener(this);
		namePanel.add(objectName);

		JPanel fieldsPanel = new JPanel();
		fieldsPanel.setLayout(new GridLayout(3,1,0,3));
		fieldsPanel.add(synPanel);
		fieldsPanel.add(ownPanel);
		fieldsPanel.add(namePanel);

		JComponent bp = CMDef.addBorderPanes(null, labelPanel, 
		CMDef.pinBorderPaneNW(fieldsPanel), null, null);
		bp.setBorder(new EmptyBorder(3,0,3,0));

		bp = CMDef.addBorderPanes(
			CMDef.addBorderPanes(new JLabel(server),null,bp,null,null)
		, null, null, null, null);
		bp.setBorder(new EmptyBorder(5,5,5,5));
		setClient(bp);

		addButtonsActionListener(this);
		pack();
		// Called after pack so the buttons start disabled, as all three fields are empty.
		enableOK();
		synonymName.requestFocus();
	}

	public void enableOK() {
		boolean enableFlag = false;
		if ( (synonymName.getDocument().getLength() > 0) &&
		(objectOwner.getDocument().getLength() > 0) &&
		(objectName.getDocument().getLength() > 0) ) {
			enableFlag = true;
		} 
		okButton.setEnabled(enableFlag);
		showSQLButton.setEnabled(enableFlag);

		// Switches the default-button code depending on whether all three fields are filled.
		setDefaultButton(enableFlag ? 2L : 4L);  
	}

	public void changedUpdate(DocumentEvent e) {
		enableOK();
	}

	public void insertUpdate(DocumentEvent e) {
		enableOK();
	}

	public void removeUpdate(DocumentEvent e) {
		enableOK();
	}

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if ( command.equals("OK") || command.equals("SQL") )
		{
			boolean showProgress = true;
			if (command.equals("SQL")) {
				showProgress = false;
			}
			DefaultCTListener methodBody = new DefaultCTListener(this, showProgress);

			// The two empty strings sit between the synonym name and the target owner and name.
			// The synonym is final so the anonymous thread below can use it.
			final Synonym synonym = new Synonym(obj.getSubsystem(),
			synonymName.getText(),
			"", "",
			objectOwner.getText(),
			objectName.getText());

			if (command.equals("SQL")) {
				// This path runs create directly on the calling thread with the SQL dialog, and
				// the collection is not updated.
				ShowSQLDialog showDialog = new ShowSQLDialog(this, true, obj.getSubsystem().getSystem());
				synonym.create((Retryable) thisDialog, showDialog);
			}
			else {
				CommandThread cmdThread = new CommandThread(methodBody, this) {
					protected void command() {
						// Runs off the calling thread; the null second argument takes the place of
						// the SQL dialog used above.
						Context context = synonym.create((Retryable) thisDialog, null);
						// The synonym joins the collection only when creation reports no error,
						// while handleReturn runs in both cases.
						if (!context.hasError()) {
							commandSuccessful(context);
							obj.add(synonym);
						}
						handleReturn(context);
					}
				};
				cmdThread.setProgressMsg(strProgressMsg, strProgressTitle);
				cmdThread.start();                   
			}
		}
		else {
			super.actionPerformed(e);
		}

	}

} /*CreateSynonymDialog*/
