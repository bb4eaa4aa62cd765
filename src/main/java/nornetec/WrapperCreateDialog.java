/*
 * A window for defining a new wrapper under a wrapper folder. The user types or picks a name in an
 * editable combo, and picking one of the three listed names fills in a platform-dependent library
 * file name. The browse button on the library field fills the field from a chosen file. OK and
 * Show SQL stay disabled until both fields hold text. OK builds a Wrapper, runs its create on a
 * CommandThread and closes the window, while Show SQL passes a ShowSQLDialog to create so the
 * statement is only collected.
 */
package nornetec;

import com.ibm.db2.tools.common.CmStringPool;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.UIButtonbarLayout;

import common.CMDef;
import common.ComboBox;
import common.CommandThread;
import common.CommandThreadListener;
import common.Context;
import common.DottedTextField;
import common.ErrorMsg;
import common.HotKeyFrame;
import common.ShowSQLDialog;
import common.SizingMultiLineLabel;

import calbefen.FileSystem;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;

public class WrapperCreateDialog extends HotKeyFrame  implements Observer, 
ActionListener, CommandThreadListener, KeyListener, ItemListener, 
DocumentListener {
	/**
	 * The folder the new wrapper is created in; it also supplies the database, the system's OS
	 * type and the file system.
	 */
	WrapperFolder wrapper;
	ComboBox wrprNameCB;
	private DottedTextField libNameTF;
	private String libStr = "";
	private short osType;
	
	
	/**
	 * The placeholder shown as the first list entry; enableOK treats it like an empty name.
	 */
	static final String selectStub = CmStringPool.get(69);
	String wrprNameList[] = {
		selectStub, "DRDA", "SQLNET", "NET8"
	};
	public static final boolean printDBG = false;
	private JButton okButton, showSQLButton, cancelButton, helpButton, browseButton;
	private FileSystem browseFS;
	JFrame thisDialog;

	public WrapperCreateDialog(WrapperFolder wrapper, JFrame parent) 
	{
		super(DJStringPool.get(75), parent);
		CommonTrace trace = new NavTrace(this, "WrapperCreateDialog(Wrapper)");
		// Kept so the anonymous CommandThread in processOKButton can parent its details window on
		// this frame.
		thisDialog = this;
		setHelp("tadjwr-1", "");
		// Must be set before createPanel, which reads the folder's full name for the heading
		// label.
		this.wrapper = wrapper;
		createPanel();
	}

	private void createPanel() {
		Container dropPanel = new JPanel(new BorderLayout(0, 3));
		JLabel jlabel = new JLabel(wrapper.getFullName());
		dropPanel.add(jlabel, "North");
		SizingMultiLineLabel sizingmultilinelabel = new SizingMultiLineLabel(
				DJStringPool.get(76), 300);
		dropPanel.add(sizingmultilinelabel, "South");
		wrprNameCB = new ComboBox();
		wrprNameCB.setListItems(wrprNameList);
		wrprNameCB.addDocumentListener(this);
		wrprNameCB.addItemListener(this);
		wrprNameCB.addKeyListener(this);
		// Its button fires an action with the command "DottedButton", which actionPerformed routes
		// to the browse step.
		libNameTF = new DottedTextField(true, 255);
		libNameTF.addButtonActionListener(this);
		JPanel panel = new JPanel(new BorderLayout(0, 3));
		JPanel labelPanel = new JPanel();
		makeLabelPanel(labelPanel);
		panel.add(dropPanel, "North");
		panel.add(labelPanel, "Center");
		panel.add(new JPanel(), "East");
		CommonPanel commonpanel = new CommonPanel();
		makeButtonPanel(commonpanel);
		wrprNameCB.setEditable(true);
		panel.setBorder(CMDef.emptyBorder5);
		getContentPane().add("Center", panel);
		getContentPane().add("South", commonpanel);
		pack();
		wrprNameCB.requestFocus();
	}

	public void makeLabelPanel(JPanel panel) 
	{
		// Both columns use this two-row grid, so each label stays level with its field.
		GridLayout gridlayout = new GridLayout(2, 1);
		gridlayout.setVgap(10);
		Container tmpContainer1 = new JPanel(gridlayout);
		Container tmpContainer2 = new JPanel(gridlayout);
		tmpContainer1.add(new JLabel(DJStringPool.get(77)));
		tmpContainer1.add(new JLabel(DJStringPool.get(78)));
		tmpContainer2.add(wrprNameCB);
		tmpContainer2.add(libNameTF);
		panel.setLayout(new BorderLayout(30, 3));
		panel.setBorder(CMDef.emptyBorder5);
		panel.add(tmpContainer1, "West");
		panel.add(tmpContainer2, "Center");
	}

	public void makeButtonPanel(CommonPanel panel) {
		panel.setLayout(new UIButtonbarLayout());
		okButton = new JButton(CmStringPool.get(23));
		okButton.setMnemonic(CmStringPool.getMnemonic(23));
		okButton.addActionListener(this);
		// OK and Show SQL start disabled until enableOK finds both fields filled.
		okButton.setEnabled(false);
		panel.add(okButton);
		cancelButton = new JButton(CmStringPool.get(20));
		cancelButton.addActionListener(this);
		panel.add(cancelButton);
		showSQLButton = new JButton(CmStringPool.get(27));
		showSQLButton.setMnemonic(CmStringPool.getMnemonic(27));
		showSQLButton.addActionListener(this);
		showSQLButton.setEnabled(false);
		panel.add(showSQLButton);
		helpButton = new JButton(CmStringPool.get(22));
		helpButton.addActionListener(this);
		panel.add(helpButton);
	}

	public void enableOK() 
	{
		// Enables both buttons only when the name is neither the placeholder nor blank and the
		// library field holds non-blank text.
		if ((wrprNameCB.getText().trim().equals(selectStub))|| 
			(wrprNameCB.getText().trim().equals(""))||
			(libNameTF.getDocument().getLength() == 0) || 
			(libNameTF.getText().trim().length() <= 0)) {
			okButton.setEnabled(false);
			showSQLButton.setEnabled(false);
		} else {
			okButton.setEnabled(true);
			showSQLButton.setEnabled(true);
		}
	}

	public void changedUpdate(DocumentEvent documentevent)
	{
		enableOK();
	}

	public void insertUpdate(DocumentEvent documentevent)
	{
		enableOK();
	}

	public void removeUpdate(DocumentEvent documentevent) 
	{
		enableOK();
	}

	public void update(Observable observable, Object theObj) {
		if (observable instanceof FileSystem) {
			// Runs when the file system reports a selection. A trailing slash or backslash is
			// dropped and a leading current path is cut off, so with the path /opt/lib/ the
			// selection /opt/lib/libx.a/ gives libx.a.
			String fileName = browseFS.getSelectedFileName().trim();
			String currentPath = browseFS.getCurrentPath();
			if (fileName != null && !fileName.equals("")) {
				if (fileName.endsWith("\\") || fileName.endsWith("/"))
					fileName = fileName.substring(0, fileName.length() - 1);
				if (fileName.startsWith(currentPath))
					fileName = fileName.substring(currentPath.length(), fileName.length());
				libNameTF.setText(fileName);
			}
			enableOK();
		}
	}

	public void keyPressed(KeyEvent keyevent) {
		CommonTrace trace = new NavTrace(this, "keyPressed");
	}

	public void keyTyped(KeyEvent keyevent) 
	{
		CommonTrace trace = new NavTrace(this, "keyTyped");
	}

	public void keyReleased(KeyEvent keyevent) 
	{
		CommonTrace trace = new NavTrace(this, "keyReleased");
		// Typing in the combo rechecks the buttons before the key goes on to the frame's own
		// handling.
		if (keyevent.getSource() == wrprNameCB)
			enableOK();
		super.keyReleased(keyevent);
		trace.x();
	}

	public void itemStateChanged(ItemEvent itemevent) 
	{
		CommonTrace trace = new NavTrace(this, "itemStateChanged");
		// Only a selection, not a deselection, refills the library name.
		if (itemevent.getSource() == wrprNameCB)
			if (itemevent.getStateChange() == ItemEvent.SELECTED)
				processComboBox(wrprNameCB);
		super.itemStateChanged(itemevent);
		trace.x(itemevent.getSource().toString());
	}

	public void commandThreadSuccess(Object theObj) {
		CommonTrace trace = new NavTrace(this, "commandThreadSuccess");
	}

	public void commandThreadWarning(Object obj) {
		CommonTrace trace = new NavTrace(this, "commandThreadWarning");
		String message = DJStringPool.get(79);
		new ErrorMsg(message).showError(null);
	}

	public void commandThreadFailure(Object obj) {
		CommonTrace trace = new NavTrace(this, "commandThreadFailure");
	}

	public void actionPerformed(ActionEvent actionevent) 
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed");
		Object source = actionevent.getSource();

		// Sources are tested in this order, and an unmatched event goes to the frame's own
		// handler.
		if (source instanceof ComboBox)
			processComboBox((ComboBox) source);
		else
		
		if (actionevent.getSource() == libNameTF && 
			"DottedButton".equals(actionevent.getActionCommand()))
			processBrowseButton();
		else
		
		if (actionevent.getSource() == okButton) {
			// The create runs on its own thread, so dispose follows at once without waiting for
			// the result.
			processOKButton();
			dispose();
		} else
		if (actionevent.getSource() == showSQLButton)
			processShowSQLButton();
		else
		if (actionevent.getSource() == cancelButton)
			dispose();
		else
		if (actionevent.getSource() == helpButton)
			showHelp();
		else
			super.actionPerformed(actionevent);
	}

	private void processComboBox(ComboBox combobox) 
	{
		if (wrprNameCB.getText().length() > 0)
{
			String tmpStr = wrprNameCB.getText().trim();
			// Only the three listed names fill in a library name; any other typed name leaves the
			// library field as it was.
			if(tmpStr.equals("SQLNET") || tmpStr.equals("DRDA") || tmpStr.equals("NET8"))
			
			{	
			
				libStr = tmpStr.toLowerCase();
				osType = wrapper.getDatabase().getInstance().getSystem().getOSType();
				// library file name depends on the platform
				switch (osType) 
				{		
				case 1:
					libStr += ".dll";
					libNameTF.setText(libStr);
					break;
					
				case 4:
					libStr = "lib" + libStr + ".a";
					libNameTF.setText(libStr);
					break;
					
				case 5:
					libStr += ".dll";
					libNameTF.setText(libStr);
					break;
					
				default:
					libStr = "lib" + libStr + ".a";
					libNameTF.setText(libStr);
					break;
				}
			}
		}
		// Runs even when no name matched, so the buttons always follow the current text.
		enableOK();
	}

	private void processOKButton() 
	{
		CommonTrace trace = new NavTrace(this,"processOKButton()") ;
		String name = wrprNameCB.getText().trim();
		// The name is trimmed but keeps its typed case; Wrapper.create upper-cases it unless it is
		// quoted.
		Wrapper wrprNew = new Wrapper(wrapper, name, libNameTF.getText().trim());
		// Runs create on a background thread. This dialog is both the listener and the parent. On
		// failure it first removes the progress dialog, then shows the statement's error details.
		CommandThread ds = new CommandThread(this, this) {
			protected void command()
			{
				Context context = wrprNew.create(null, null);
				if(!context.hasError())
				{
					commandSuccessful(context);
				} else
				{
					removeProgressDialog(true);
					Vector vector = new Vector();
					// The details entry carries the name as typed, the failed context and the
					// wrapper that was tried.
					Object object = new DDLDetailsObject(wrprNameCB.getText().trim(), context, wrprNew);
					vector.addElement(object);
					DDLDetails ddldetails = new DDLDetails(thisDialog, vector);
					ddldetails.setDetailsObjectHeader(DJStringPool.get(80));
					ddldetails.setIntroText(DJStringPool.get(79));
					ddldetails.show();
					commandFailed(context);
				}
			}
		};
		ds.setProgressMsg(NavStringPool.get(303), DJStringPool.get(75));
		ds.start();
		trace.x();
		return;
	}

	private void processShowSQLButton() 
	{
		CommonTrace trace = new NavTrace(this, "processShowSQLButton()");
		ShowSQLDialog showsqldialog = new ShowSQLDialog(null, true);
		showsqldialog.setSize(new Dimension(450, 200));
		String name = wrprNameCB.getText().trim();
		Wrapper wrprNew = new Wrapper(wrapper, name, libNameTF.getText().trim());
		// Because a collector is passed, create only adds the CREATE WRAPPER text to this dialog
		// and runs no SQL.
		wrprNew.create(null, showsqldialog);
		trace.x();
	}

	private void processBrowseButton() {
		CommonTrace trace = new NavTrace(this, "processBrowseButton()");
		// The shared file system is fetched once and reused by later browses; the chosen file
		// comes back through update.
		if (browseFS == null)
			browseFS = wrapper.getDatabase().getInstance().getSystem()
					.getSharedFileSystem();
		browseFS.addObserver(this);
		browseFS.showDialog(this, null, 1);
		trace.x();
	}
}
