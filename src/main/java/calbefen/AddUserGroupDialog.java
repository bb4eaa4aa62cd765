package calbefen;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.GenericObjectVector;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * This class handles working with the privileges dialog
 * @see AuthorityI
 * @see User
 * @see Group
 */

public class AddUserGroupDialog extends CommonDialog implements ListSelectionListener, DocumentListener
{
	// buttons
	private JButton 			okPB, applyPB, cancelPB, helpPB;

	private JList				list;				// List displayed in dialog
	private Vector				listElements = new Vector();
	private AssistField			textField;			// Text field in dialog
	private DB2UDBObject 		object;
	private GenericObjectVector 		auths;
	private GenericObjectVector 		userOrGroupOV;
	private ResultProcessor 	rp;
	/** Boolean value indicating whether the dialog should be shutdown, or simply updated
	 */	public boolean shutdownNeeded = false;

	/**
	 * Accepts all the parameters for this object to run.
	 * @param object			Object of interest.
	 * @param parent			Parent dialog that issues this dialog.
	 * @param HelpArea			Mnemonic, if adhered to, for Help Topic page identification.
	 * @param HelpFile			File that contains Help documentation information.
	 * @param rp				Result Processor that will be used to return work to calling object.
	 * @param isUser			True if Users are to be listed, False if groups.  Dialog is slightly different dependent upon input.
	 * @param auths				List of all authority objects available for this database.
	 */ 
	public AddUserGroupDialog(DB2UDBObject object, CommonDialog parent, String HelpArea, String HelpFile, ResultProcessor rp, boolean isUser, 
				GenericObjectVector auths)
	{
		super(parent, (isUser ? NavStringPool.get(196) : NavStringPool.get(227)), true, HelpArea, HelpFile, 0L);
		CommonTrace trace = new NavTrace(this, "AddUserGroupDialog()");

		this.object = object;
		
		this.auths  = auths;

		this.rp = rp;

		Instance instance = this.object.getDatabase().getInstance().getSystem().getDASInstance();
		
		Context context = new Context(null);
		// Get connection for instance object
		Connection con = instance.getAttach(context);
		// Failing to attach to the DAS instance is treated as fatal for the lookup: an error is
		// shown and an empty user or group list is used instead, so the dialog still opens.
		if (context.getSQLException() == null)
		{
			// Release the attach right away
			instance.freeAttach(con);
			if (isUser)		
			{
				User userList = new User("", this.object.getDatabase());
				// A Database gets its potential users from the database-level query; any other
				// object, such as a table, is passed in so the candidates are specific to that
				// object.
				userOrGroupOV = (this.object instanceof Database ? userList.getPotentialDBObjUsers() :  userList.getPotentialTabUsers(this.object)); 
			}
			else
			{
				Group groupList = new Group("", this.object.getDatabase());
				// Chosen the same way as for users: database-level candidates for a Database,
				// object-specific candidates otherwise.
				userOrGroupOV = (this.object instanceof Database ? groupList.getPotentialDBObjGroups() : groupList.getPotentialTabGroups(this.object)); 
			}
		}
		else
		{
			// display the error message
			if (context.getSQLException().getErrorCode() == -4414)
				new MessageDialog(getParentFrame(), "DBA0018", null, MessageDialog.MSG_OK, null, parent.getParentFrame(), true);
			else
			{
				String message[] = new String[1];
				message[0] = context.getSQLException().getMessage();
				new MessageDialog(getParentFrame(), message, MessageDialog.MSG_OK, null, true);
			}
			// fall back to an empty list
			if (isUser)
				userOrGroupOV = new GenericObjectVector("User", 10, 10); 
			else
				userOrGroupOV = new GenericObjectVector("Group", 10, 10);
		}
		init();

        trace.x();

	} // AddUserGroupDialog()
	
	/**
	 * Initialize the dialog 
	 */	private void init()
	{
		CommonTrace trace = new NavTrace(this, "init()");

		// Add status area to the dialog
		addStatusLine();

		JPanel contentPanel = getPanel();

		// Call method to make panel of controls
		makeMainPanel(contentPanel);

		// Add listeners for this dialog
		okPB.addActionListener(this);
		applyPB.addActionListener(this);
		cancelPB.addActionListener(this);
		helpPB.addActionListener(this);
		textField.getDocument().addDocumentListener(this);
		list.addListSelectionListener(this);
		setClient(contentPanel);
		pack();
		textField.requestFocus();
		textField.selectAll();
		setVisible(true);

        trace.x();

	} // init()

	
	/**
	 * Creates both border panel and private class fields
	 */	private void makeMainPanel(JPanel iPanel)
	{
		CommonTrace trace = new NavTrace(this, "makeMainPanel()");

		iPanel.setLayout(new BorderLayout(5, 6));
		iPanel.setBorder(new EmptyBorder(8,8,8,8));
		// top input area

		textField =new AssistField(true, 30);
		iPanel.add("North", textField);

		// center of the main panel contains the list
		loadList();

		list = new JList(listElements);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JComponent scrollPane = new JScrollPane(list);
		scrollPane.setPreferredSize(new Dimension(30, 30));

		iPanel.add("Center", scrollPane);
			
		// bottom of this dialog
		iPanel.add("South", makeSouthPanel(getPanel()));
		
		trace.x();

	} // makeMainPanel()

	
	/**
	 * Creates the south panel holding the pushbuttons
	 */	private JPanel makeSouthPanel(JPanel iPanel)
	{
		CommonTrace trace = new NavTrace(this, "makeSouthPanel()");

		iPanel.setLayout(new BorderLayout(5, 5));
		iPanel.add("East", makeButtonPanel(getPanel()));
		
		trace.x();

		return iPanel;

	} // makeSouthPanel()

	
	/**
	 * Creates pushbuttons and adds them to panal 
	 */	private JPanel makeButtonPanel(JPanel iPanel)
	{
		CommonTrace trace = new NavTrace(this, "makeButtonPanel()");

		iPanel.setLayout(new GridLayout(1, 4, 8, 5));
		okPB = new JButton(NavStringPool.get(366)); // "OK"
		okPB.setMnemonic(NavStringPool.getMnemonicCode(366));
		okPB.setEnabled(false);
		iPanel.add(okPB);
		applyPB = new JButton(NavStringPool.get(360)); // "Apply"
		applyPB.setMnemonic(NavStringPool.getMnemonicCode(360));
		applyPB.setEnabled(false);
		iPanel.add(applyPB);
		cancelPB = new JButton(NavStringPool.get(69)); // "Cancel"
		iPanel.add(cancelPB);
		helpPB = new JButton(NavStringPool.get(66)); // "Help"
		iPanel.add(helpPB);
		
		trace.x();

		return iPanel;

	} // makeButtonPanel()

	
	/**
	 * Load list with all available groups and/or users that can be assigned with privileges
	 */	private void loadList()
	{
		CommonTrace trace = new NavTrace(this, "loadList()");

		// remove all elements of this list
		listElements.removeAllElements();
		
		// let's remove any already assigned users or groups from this list
		for (int i = userOrGroupOV.size() - 1; i >= 0; i--)
		{
			String name = ((DB2UDBObject)userOrGroupOV.elementAt(i)).getName();
			// A name is dropped as soon as any authority in auths names it as grantee, so only
			// names without an existing authority stay selectable.
			for (int j = 0; j < auths.size(); j++)
				if (name.equals(((AuthorityI)auths.elementAt(j)).getGrantee()))
				{
					userOrGroupOV.removeElementAt(i);
					break;
				}
		}
		// Create separate list of elements if need to manipulate
		for (int i = 0; i < userOrGroupOV.size(); i++)
			listElements.addElement(((DB2UDBObject)userOrGroupOV.elementAt(i)).getName());

		trace.x();

	} // loadList()


	/**
	 * Processes button events occurring on this dialog
	 * @param evt	an ActionEvent object describing the event source 
     *          and the action command of the button
	 */	public void actionPerformed(ActionEvent evt)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed");
		clearStatusInfo();
		if (evt.getSource() == okPB || evt.getSource() == applyPB)
		{
			shutdownNeeded = false;
			showStatusInfo(NavStringPool.get(418)); 

			// value entered in the text field
			String value = new DSDataString(textField.getText().trim()).getString();

			// Names are trimmed here before comparing. If nothing matches, the list is left
			// unchanged, but the typed value is still passed to rp below.
			for (int i = 0; i < userOrGroupOV.size(); i++)
				if (((DB2UDBObject)userOrGroupOV.elementAt(i)).getName().trim().equals(value))
				{
					listElements.removeElement(((DB2UDBObject)userOrGroupOV.elementAt(i)).getName());
					userOrGroupOV.removeElementAt(i);
					break;
				}
			// The JList was built over listElements and gets no change events when that Vector is
			// edited, so it has to be redrawn by hand.
			list.validate();
			list.repaint();
			// Clearing the text fires removeUpdate, which disables OK and Apply. Selecting index 0
			// then fires valueChanged, which copies that name back in and enables them again. So
			// the test below really checks whether any name is left.
			textField.setText("");
			list.clearSelection();

			if (list.getModel().getSize() > 0)
				list.setSelectedIndex(0);
				
			// Set before processResult so the result processor can tell OK (close) from Apply
			// (stay open).
			if (evt.getSource() == okPB)
				shutdownNeeded = true;

			if (!textField.getText().trim().equals(""))
			{
				okPB.setEnabled(true);
				applyPB.setEnabled(true);
			}
			else
			{
				okPB.setEnabled(false);
				applyPB.setEnabled(false);
			}

			// The processor is called only after the name has left the list, so the same name
			// cannot be added twice from this dialog.
			rp.processResult(this, value);

			int index = list.getFirstVisibleIndex();
			if (index != -1)
			{
				list.setSelectedIndex(index);
				// give the focus to the list
				list.requestFocus();
			}
		}	
		else if (evt.getSource() == cancelPB)
			shutdown();
		else if (evt.getSource() == helpPB)
			showHelp();
		else
			super.actionPerformed(evt);
		
		trace.x(evt.getSource().toString());
		
	} // actionPerformed()

	
	/**
	 * Required method for a DocumentListener implementation
	 */		
	public void changedUpdate(DocumentEvent e)
	{
		// A plain text document fires only insert and remove events; this fires only for attribute
		// changes.
		new Exception("this method should never be called").printStackTrace();
	}	
	
		
	/**
	 * Processes changes occurring in the text field on this dialog
	 * @param evt	a DocumentEvent object describing the event source 
	 *			and the action command of the text field
	 */		
	public void insertUpdate(DocumentEvent evt)
	{
		clearStatusInfo();
		
		if (!textField.getText().trim().equals(""))
		{
			okPB.setEnabled(true);
			applyPB.setEnabled(true);
		}
		else
		{
			okPB.setEnabled(false);
			applyPB.setEnabled(false);
		}
	}	
	
		
	/**
	 * Processes changes occurring in the text field on this dialog
	 * @param evt	a DocumentEvent object describing the event source 
	 *			and the action command of the text field
	 */		
	public void removeUpdate(DocumentEvent evt)
	{
		insertUpdate(evt);
	}	
	
		
	public void itemStateChanged(ItemEvent evt)
	{
		CommonTrace trace = new NavTrace(this, "itemStateChanged");
		clearStatusInfo();
		if (evt.getItemSelectable() == textField)
		{
			new Exception("We should never get here!").printStackTrace();
			if (!textField.getText().trim().equals(""))
			{
				okPB.setEnabled(true);
				applyPB.setEnabled(true);
			}
			else
			{
				okPB.setEnabled(false);
				applyPB.setEnabled(false);
			}
				
		}
		
		super.itemStateChanged(evt);
		
		trace.x(evt.getSource().toString());
				
	} // itemStateChanged()

	
	/**
	 * Handle list selection changes.  The selected name is copied into the text field
	 * @param evt	a ListSelectionEvent object describing the event source 
	 *			and the action command of the list
	 */	public void valueChanged(ListSelectionEvent evt)
	{
		CommonTrace trace = new NavTrace(this, "valueChanged");
		clearStatusInfo();
		
		if (evt.getSource() == list)
		{
			String value = (String)list.getSelectedValue();

			// Null when the selection is cleared, for example by clearSelection in
			// actionPerformed; the text field is then left as it is.
			if (value != null)
			{
				textField.setText((String)list.getSelectedValue());
				okPB.setEnabled(true);
				applyPB.setEnabled(true);
			}
		}
	
		trace.x(evt.getSource().toString());

	} // valueChanged()

	
	public void windowClosing(WindowEvent e)
	{
		CommonTrace trace = new NavTrace(this, "windowClosing");
		super.windowClosing(e);
		dispose();
		setVisible(false);
		trace.x();

	} // windowClosing()
	
	
	/**
	 * general purpose dialog shutdown procedure
	 */	void shutdown()
	{
		CommonTrace trace = new NavTrace(this, "shutdown()");
		// Cancel goes through the same windowClosing path as the window's close box.
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		trace.x();

	} // shutdown()

	
    public Dimension getPreferredSize()
	{
		Dimension dim = super.getPreferredSize();
		// give room for the status text
		dim.height += 100;
		return dim;
	}

} // AddUserGroupDialog class
