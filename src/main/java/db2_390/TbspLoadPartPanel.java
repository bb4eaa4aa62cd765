/*
 * Builds the PART section of a table entry in the tablespace load wizard and moves its settings
 * into and out of a TbspLoadTableObject. A master checkbox gates a part number field, the
 * preformat, resume, replace, keep and reuse options, and four copy and recovery data set rows.
 * Enabling runs as a chain: loadPartSetEnabled calls resumeGroupSetEnabled, which calls
 * replaceCHKSetEnabled, which calls replaceGroupSetEnabled, which calls setEnabledCopySpec, and
 * that last step sets omitCopySpec. initializePanel loads stored values into the widgets and
 * getValues writes the widget state back. Edits to the part field and toggles of the master
 * checkbox ask the owning dialog to recompute its first button.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThreadListener;
import common.CommonContext;
import common.IntegerTextField;
import common.RetryHandler;
import common.Retryable;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

/**
 * The <code>TbspLoadPartPanel</code> class represents the panel in the
 *  Tablespace load wizard that specifies
 *	PART-related specifications.
 */
public class TbspLoadPartPanel extends JPanel
	implements ActionListener, DocumentListener, CommandThreadListener,
		Retryable, D390StringPoolValues
{
	/**
	 * The combo holds these two strings, and the selection is tested with equals against them in
	 * actionPerformed, resumeGroupSetEnabled and getValues, so the combo must hold these same
	 * instances' text.
	 */
	protected static final String noText =
		D390StringPool.get(973);
	protected static final String yesText =
		D390StringPool.get(974);

	/**
	 * Each of the four labels is both a row caption in DataSetSpecPanel and the key passed to its
	 * setEnabled, setDsn, getDsn and similar calls for that row.
	 */
	protected static final String copyddn1Text =
		D390StringPool.get(18);
	protected static final String copyddn2Text =
		D390StringPool.get(19);
	protected static final String recoveryddn1Text =
		D390StringPool.get(20);
	protected static final String recoveryddn2Text =
		D390StringPool.get(21);


	// local constants
	public static final String loadPartCmd = "LOADPART";

	public static final String preformatCmd = "PREFORMAT";
	public static final String resumeCmd = "RESUME";
	/**
	 * Kept apart from resumeCmd because the resume checkbox and the yes/no combo each need their
	 * own branch in actionPerformed.
	 */
	public static final String resumeSelectionCmd = "RESUMECBX";
	public static final String replaceCmd = "REPLACE";


	// we can talk to these guys
	protected JLabel partLB;
	/**
	 * Only one of partSB and theDWCPartTF is created, depending on isItInvokedFromDWC, and the
	 * other stays null, so every access below branches on that same flag.
	 */
	protected SpinButton partSB;
	protected IntegerTextField theDWCPartTF;
	protected JCheckBox loadPartCHK;
	protected JCheckBox preformatCHK;
	protected JCheckBox resumeCHK;
	protected JCheckBox replaceCHK;
	protected JCheckBox keepCHK;
	protected JCheckBox reuseCHK;
	protected JComboBox resumeCBX;

	protected JPanel partPane;
	/**
	 * Holds a DataSetSpecPanel, which is why every use casts it back.
	 */
	protected JPanel ddnamePane;


	protected CommonDialog parentDialog;
	protected TbspLoadAddTblDlg dialog;

	// accumulated values
	protected boolean omitCopySpec = true;	
	/**
	 * Read once from the parent dialog at construction. When true, setEnabledCopySpec always
	 * disables the copy rows and keeps omitCopySpec true, however replace is set.
	 */
	protected boolean copySpecAtTbspLevel;
	
	/**
	 * Used only to hide the reuse checkbox for version 5.
	 */
	protected int db2Version;

	private boolean isItInvokedFromDWC;

	/************************************************************
	/* Constructors
	/************************************************************/

	/**
	 * Class constructor.
	 */
	TbspLoadPartPanel(TbspLoadAddTblDlg dialog, boolean isItInvokedFromDWC)
	{
		super();
		// Paired with juTrace.x() at the end of the constructor.
		CommonTrace juTrace = new NavTrace(this,"constructor");

		// describe the Load options panel //
		parentDialog = dialog.dialog;
		this.isItInvokedFromDWC = isItInvokedFromDWC;
		this.dialog = dialog;
		db2Version = dialog.getDb2Version();
		// Needs the parent dialog to be a TbspLoadDialog, or the cast throws.
		copySpecAtTbspLevel = ((TbspLoadDialog)parentDialog).copySpecAtTbspLevel();

		setLayout(new BorderLayout());
		
		loadPartCHK = new JCheckBox(
			D390StringPool.get(1023),
			false);
		loadPartCHK.setActionCommand(loadPartCmd);
		loadPartCHK.addActionListener(this);


		// Load Part // 
		partLB = new JLabel(
			D390StringPool.get(1024));

		// setup the part number component //
		if(!isItInvokedFromDWC) {
			/***********************************************************
			// Console
			/**********************************************************/
			partSB = new SpinButton(1);
			// Part numbers run from 1 to the table's part count as reported by the owning dialog.
			partSB.setRange(1,dialog.getNumberOfParts());
			partSB.addDocumentListener(this);
		}
		else {
			/***********************************************************
			// DWC
			/**********************************************************/
			theDWCPartTF = new IntegerTextField(false, "", 6);
			// Only a lower bound of 1 is set here; no upper bound is applied in this mode.
			theDWCPartTF.setLowerRange(1);
			// The listener goes on the document, so each typed or deleted character reaches
			// insertUpdate or removeUpdate.
			theDWCPartTF.getDocument().addDocumentListener(this);
		}

		JPanel p = CMDef.createHorizontalPanel();
		p.setAlignmentX(0f);
		p.setBorder(new EmptyBorder(3,5,3,0));
		if (!isItInvokedFromDWC) {
			/***********************************************************
			// Console
			/**********************************************************/
			p.add(partSB);
		}
		else {
			/***********************************************************
			// DWC
			/**********************************************************/
			p.add(theDWCPartTF);
		}
		
		partPane = CMDef.addBorderPanes(null,partLB,p,null,null);
		partPane = CMDef.pinBorderPaneNW(partPane);
		// End Load Part //


		// Resume // 
		resumeCHK = new JCheckBox(
			D390StringPool.get(1026),
			false);
		resumeCHK.setActionCommand(resumeCmd);
		resumeCHK.addActionListener(this);

		// noText is added first, so it is the starting selection, and that leaves replace free to
		// be enabled.
		resumeCBX = new JComboBox();
		resumeCBX.addItem(noText);
		resumeCBX.addItem(yesText);
		resumeCBX.setActionCommand(resumeSelectionCmd);
		resumeCBX.addActionListener(this);

		p = CMDef.createHorizontalPanel();
		p.setAlignmentX(0f);
		p.setBorder(new EmptyBorder(0,5,0,0));
		p.add(resumeCBX);
		JPanel resumePane = CMDef.addBorderPanes(null,resumeCHK,p,null,null);
		resumePane = CMDef.pinBorderPaneNW(resumePane);
		// End Resume //

		
		// Replace // 
		replaceCHK = new JCheckBox(
			D390StringPool.get(1027),
			false);
		replaceCHK.setActionCommand(replaceCmd);
		replaceCHK.addActionListener(this);

		keepCHK = new JCheckBox(
			D390StringPool.get(976),
			false);

		p = CMDef.createHorizontalPanel();
		p.setAlignmentX(0f);
		p.setBorder(new EmptyBorder(0,20,0,0));
		p.add(keepCHK);
		// The keep checkbox sits in its own row with a 20-pixel left inset, below the replace
		// checkbox.
		JPanel replacePane = p;
		// End Replace //


		reuseCHK = new JCheckBox(
			D390StringPool.get(977),
			false);

		preformatCHK = new JCheckBox(
			D390StringPool.get(1025),
			false);

		// setup the copyspec ddnames //
		Vector ddList = new Vector();
		// The order added here sets the row order in the data set panel.
		ddList.addElement(copyddn1Text);
		ddList.addElement(copyddn2Text);
		ddList.addElement(recoveryddn1Text);
		ddList.addElement(recoveryddn2Text);
		
		ddnamePane = new DataSetSpecPanel(ddList);
		ddnamePane.setBorder(new EmptyBorder(5,0,0,0));


		// Each addBorderPanes call stacks one more row under the rows built so far: part,
		// preformat with resume, replace with keep, reuse, and then the data set rows.
		JComponent loadPartPane = CMDef.addBorderPanes(partPane,null,preformatCHK,null,resumePane);
		loadPartPane = CMDef.addBorderPanes(loadPartPane,null,replaceCHK,null,replacePane);
		loadPartPane = CMDef.addBorderPanes(loadPartPane,null,reuseCHK,null,null);
		loadPartPane = CMDef.pinBorderPaneNW(loadPartPane);

		loadPartPane = CMDef.addBorderPanes(loadPartPane,null,ddnamePane,null,null);
		loadPartPane.setBorder(new EmptyBorder(0,20,0,0));


		// build the container
		add(loadPartCHK,BorderLayout.NORTH);
		add(loadPartPane,BorderLayout.CENTER);
		setBorder(new EmptyBorder(3,3,3,3));
		// Must run after every component exists, because the chain touches all of them. The master
		// checkbox starts unchecked, so everything starts disabled.
		loadPartSetEnabled();

		if (db2Version == Subsystem.DB2VERSION_5) {

			// The checkbox is only hidden. getValues still reads it and initializePanel can still
			// select it.
			reuseCHK.setVisible(false);
		}
		
		juTrace.x();
	}


	/************************************************
	/* Member Methods
	/************************************************/

	/**
	 * Invoked when the user selects one of the commands
	 *  enumerated in this class.  This method
	 *  disables/enables associated buttons.
	 * @param e An Event specifying the user's intent.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String c = e.getActionCommand();

		// Each branch rebuilds part of the enable chain from the current widget state, not from
		// the event alone.
		if(c.equals(resumeCmd)) {
			resumeGroupSetEnabled(resumeCHK.isSelected());
		}

		else if(c.equals(resumeSelectionCmd)) {
			// Resume "yes" disables replace; "no" allows it again.
			if(((String)resumeCBX.getSelectedItem()).equals(noText))
				replaceCHKSetEnabled(true);
			else
				replaceCHKSetEnabled(false);
		}

		else if(c.equals(replaceCmd)) {
			replaceGroupSetEnabled(replaceCHK.isSelected());
		}
		
		else if(c.equals(loadPartCmd)) {
			loadPartSetEnabled();
			// missingInfo depends on the master checkbox, so the dialog button is rechecked on
			// every toggle and not only on text edits.
			dialog.setBtn1Enabled(!dialog.missingInfo());
		}
	}


	/**
	 * Called when the resume checkbox is set.
	 *  Enables/disables the resume selection and
	 *  the replace checkbox accordingly.
	 */
	public void resumeGroupSetEnabled(boolean b)
	{
		// Example: resume checked with "yes" selected calls replaceCHKSetEnabled(false). That
		// disables replace and keep and turns the copy rows off, leaving omitCopySpec true.
		if(b) {
			resumeCBX.setEnabled(true);

			if(((String)resumeCBX.getSelectedItem()).equals(noText))
				replaceCHKSetEnabled(true);
			else
				replaceCHKSetEnabled(false);
		}

		else {
			resumeCBX.setEnabled(false);
			// With resume off, the combo no longer blocks replace.
			replaceCHKSetEnabled(true);
		}
	}


	/**
	 * Enables/disables the replace checkbox and
	 *  the items depending on it.
	 */
	public void replaceCHKSetEnabled(boolean b)
	{
		// The check on the master box means replace can't become enabled while the part options
		// are off. A disabled replace keeps its checked state, and getValues skips it by testing
		// isEnabled.
		if(b && loadPartCHK.isSelected()) {
			replaceCHK.setEnabled(true);
			replaceGroupSetEnabled(replaceCHK.isSelected());
		}

		else {
			replaceCHK.setEnabled(false);
			replaceGroupSetEnabled(false);
		}
	}

	
	/**
	 * Called when the replace checkbox is set.
	 *  Causes the dataset spec to be de/re activated.
	 */
	public void replaceGroupSetEnabled(boolean b)
	{
		if(b && loadPartCHK.isSelected()) {
			// Keep and the copy rows follow whether replace is checked.
			keepCHK.setEnabled(replaceCHK.isSelected());
			setEnabledCopySpec(replaceCHK.isSelected());
		}
		else {
			keepCHK.setEnabled(false);
			setEnabledCopySpec(false);
		}

		// Repaints the data set panel so the changed enabled states are drawn.
		ddnamePane.repaint();
	}

	/**
	 * Enables/disables the part related components
	 *  according to the load part checkbox.
	 */
	public void loadPartSetEnabled()
	{
		if(loadPartCHK.isSelected()) {
			partLB.setEnabled(true);
			
			if (!isItInvokedFromDWC) {
				/***********************************************************
				// Console
				/**********************************************************/
				partSB.setEnabled(true);
			}
			else {
				/***********************************************************
				// DWC
				/**********************************************************/
				theDWCPartTF.setEnabled(true);
			}
			
			preformatCHK.setEnabled(true);
			resumeCHK.setEnabled(true);
			// Reapplies the current resume and replace selections instead of enabling the whole
			// chain outright.
			resumeGroupSetEnabled(resumeCHK.isSelected());

			reuseCHK.setEnabled(true);

			// Repaints the part area so the label and field show their new state.
			partPane.repaint();
			
			// Moves focus to the part number field, where the user is expected to type next.
			if (!isItInvokedFromDWC) {
				/***********************************************************
				// Console
				/**********************************************************/
				partSB.requestFocus();
			}
			else {
				/***********************************************************
				// DWC
				/**********************************************************/
				theDWCPartTF.requestFocus();
			}
		}

		else {
			partLB.setEnabled(false);
			
			if (!isItInvokedFromDWC) {
				/***********************************************************
				// Console
				/**********************************************************/
				partSB.setEnabled(false);
			}
			else {
				/***********************************************************
				// DWC
				/**********************************************************/
				theDWCPartTF.setEnabled(false);
			}
			
			preformatCHK.setEnabled(false);
			resumeCHK.setEnabled(false);
			// Passing false disables the combo and runs the rest of the chain, so replace, keep
			// and the copy rows are disabled too.
			resumeGroupSetEnabled(false);

			reuseCHK.setEnabled(false);

			partPane.repaint();
		}
	}


	/**
	 * Documentlistener interface implementation.
	 */
	public void changedUpdate(DocumentEvent e) { }


	/**
	 * Documentlistener interface implementation.
	 */
	public void insertUpdate(DocumentEvent e)
	{
		// Runs on each inserted character, so the dialog button follows the part field as the user
		// types.
		dialog.setBtn1Enabled(!dialog.missingInfo());
	}


	/**
	 * Documentlistener interface implementation.
	 */
	public void removeUpdate(DocumentEvent e)
	{
		dialog.setBtn1Enabled(!dialog.missingInfo());
	}


	/**
	 * Sets the COPY DDN spec area active/inactive.
	 * @param b A boolean indicating whether the
	 *  copy spec area should be active.
	 */
	public void setEnabledCopySpec(boolean b)
	{
		//Btn1 is enabled/disabled outside
		if(b && !copySpecAtTbspLevel) {
			((DataSetSpecPanel)ddnamePane).setEnabled(copyddn1Text,true);
			((DataSetSpecPanel)ddnamePane).setEnabled(copyddn2Text,true);

			((DataSetSpecPanel)ddnamePane).setEnabled(recoveryddn1Text,true);
			((DataSetSpecPanel)ddnamePane).setEnabled(recoveryddn2Text,true);
			
			// getValues writes copy and recovery entries only while this flag is false.
			omitCopySpec = false;
		}

		else {
			((DataSetSpecPanel)ddnamePane).setEnabled(copyddn1Text,false);
			((DataSetSpecPanel)ddnamePane).setEnabled(copyddn2Text,false);

			((DataSetSpecPanel)ddnamePane).setEnabled(recoveryddn1Text,false);
			((DataSetSpecPanel)ddnamePane).setEnabled(recoveryddn2Text,false);
			
			omitCopySpec = true;
		}
	}



	/**
	 * Checks for missing information.
	 * @return A boolean indicating whether
	 *  required information is missing.
	 */
	public boolean missingInfo()
	{
		boolean b;

		// A blank or whitespace-only part field counts as empty.
		if (!isItInvokedFromDWC) {
			/***********************************************************
			// Console
			/**********************************************************/
			b = partSB.getText().trim().length() == 0;
		}
		else {
			/***********************************************************
			// DWC
			/**********************************************************/
			b = theDWCPartTF.getText().trim().length() == 0;
		}
		
		// An empty part field only counts as missing while the master checkbox is checked.
		if(loadPartCHK.isSelected() && b)
			return true;

		return false;
	}


	/**
	 * Prepares the panel for presentation
	 *  in modify (fill) mode.
	 * @param modifyObj A TbspLoadTableObject
	 *  representing the modify item.
	 */
	public void initializePanel(TbspLoadTableObject modifyObj)
	{
		CommonTrace juTrace = new NavTrace(this,"getValues");
		// Key presence in this table decides each checkbox below; the stored values of PREFORMAT,
		// KEEP and REPLACE are not read.
		Hashtable hashtable = modifyObj.getHashtable();

		// setup the attr we are interested in //
		if(hashtable.containsKey("PART")) {
			if (!isItInvokedFromDWC) {
				/***********************************************************
				// Console
				/**********************************************************/
				partSB.setValue((String)modifyObj.getItem("PART"));
			}
			else {
				/***********************************************************
				// DWC
				/**********************************************************/
				theDWCPartTF.setText((String)modifyObj.getItem("PART"));
			}
			
			preformatCHK.setSelected(hashtable.containsKey("PREFORMAT"));
			keepCHK.setSelected(hashtable.containsKey("KEEP"));
			replaceCHK.setSelected(hashtable.containsKey("REPLACE"));

			if(hashtable.containsKey("RESUME")) {
				// getValues stores RESUME as an Integer, so this cast matches. A value of 1
				// selects "yes" and any other value selects "no".
				int resumeFlag =
					((Integer)modifyObj.getItem("RESUME")).intValue();

				String resumeText = (resumeFlag == 1) ? yesText : noText;

				resumeCBX.setSelectedItem(resumeText);
				resumeCHK.setSelected(true);
			}

			else
				resumeCHK.setSelected(false);

			// doClick, not setSelected, so actionPerformed runs. The enable chain is then rebuilt
			// from the selections just restored, and the dialog button is updated.
			if(!loadPartCHK.isSelected())
				loadPartCHK.doClick();
		}

		else loadPartCHK.setSelected(false);

		// Reuse is restored whether or not a PART entry exists.
		reuseCHK.setSelected(hashtable.containsKey("REUSE"));

		String cp1Dsn = (String)modifyObj.getItem("copydsn1");
		// Device and space are restored only when the row has a non-empty data set name.
		if (cp1Dsn != null && cp1Dsn.length()>0) {
			((DataSetSpecPanel)ddnamePane).setDsn(copyddn1Text,cp1Dsn);
			String cp1Dev = (String)modifyObj.getItem("copydev1");
			((DataSetSpecPanel)ddnamePane).setDev(copyddn1Text,cp1Dev);
			String cp1Space = (String)modifyObj.getItem("copyspace1");
			((DataSetSpecPanel)ddnamePane).setSpace(copyddn1Text,cp1Space);
		}
		
		String cp2Dsn = (String)modifyObj.getItem("copydsn2");
		if (cp2Dsn != null && cp2Dsn.length()>0) {
			((DataSetSpecPanel)ddnamePane).setDsn(copyddn2Text,cp2Dsn);
			String cp2Dev = (String)modifyObj.getItem("copydev2");
			((DataSetSpecPanel)ddnamePane).setDev(copyddn2Text,cp2Dev);
			String cp2Space = (String)modifyObj.getItem("copyspace2");
			((DataSetSpecPanel)ddnamePane).setSpace(copyddn2Text,cp2Space);
		}

		String rdp1Dsn = (String)modifyObj.getItem("recoverydsn1");
		if (rdp1Dsn != null && rdp1Dsn.length()>0) {
			((DataSetSpecPanel)ddnamePane).setDsn(recoveryddn1Text,rdp1Dsn);
			String rdp1Dev = (String)modifyObj.getItem("recoverydev1");
			((DataSetSpecPanel)ddnamePane).setDev(recoveryddn1Text,rdp1Dev);
			String rdp1Space = (String)modifyObj.getItem("recoveryspace1");
			((DataSetSpecPanel)ddnamePane).setSpace(recoveryddn1Text,rdp1Space);
		}
		
		String rdp2Dsn = (String)modifyObj.getItem("recoverydsn2");
		if (rdp2Dsn != null && rdp2Dsn.length()>0) {
			((DataSetSpecPanel)ddnamePane).setDsn(recoveryddn2Text,rdp2Dsn);
			String rdp2Dev = (String)modifyObj.getItem("recoverydev2");
			((DataSetSpecPanel)ddnamePane).setDev(recoveryddn2Text,rdp2Dev);
			String rdp2Space = (String)modifyObj.getItem("recoveryspace2");
			((DataSetSpecPanel)ddnamePane).setSpace(recoveryddn2Text,rdp2Space);
		}
		
		juTrace.x();
	}


	/**
	 * Removes the copy and recovery data set entries.
	 */
	private void removeCopySpec(TbspLoadTableObject accumObj)
	{
		// Clears all twelve copy and recovery keys, three for each of the four rows.
		accumObj.removeItem("copydsn1");
		accumObj.removeItem("copydev1");
		accumObj.removeItem("copyspace1");
		
		accumObj.removeItem("copydsn2");
		accumObj.removeItem("copydev2");
		accumObj.removeItem("copyspace2");
		
		accumObj.removeItem("recoverydsn1");
		accumObj.removeItem("recoverydev1");
		accumObj.removeItem("recoveryspace1");
		
		accumObj.removeItem("recoverydsn2");
		accumObj.removeItem("recoverydev2");
		accumObj.removeItem("recoveryspace2");
	}


	/**
	 * Harvests the information in the panel.
	 * @param accumObj A TbspLoadTableObject in which to
	 *  place the item.
	 */
	public void getValues(TbspLoadTableObject accumObj)
	{
		CommonTrace juTrace = new NavTrace(this,"getValues");
		String partString = null;

		// With part options off, the part keys and copy specs are dropped. REUSE is left untouched
		// on this path.
		if(!loadPartCHK.isSelected()) {
			accumObj.removeItem("PART");
			accumObj.removeItem("PREFORMAT");
			accumObj.removeItem("RESUME");
			accumObj.removeItem("REPLACE");
			accumObj.removeItem("KEEP");
			removeCopySpec(accumObj);

			return;
		}

		if (!isItInvokedFromDWC) {
			/***********************************************************
			// Console
			/**********************************************************/
			partString = partSB.getFieldValue();
		}
		else {
			/***********************************************************
			// DWC
			/**********************************************************/
			partString = theDWCPartTF.getText();
		}
		
		// A null field value falls back to part "1"; any other value is stored trimmed.
		if (partString != null) {
			accumObj.setItem("PART",partString.trim());
		} else {
			accumObj.setItem("PART","1");
		}

		if(preformatCHK.isSelected())
			accumObj.setItem("PREFORMAT",new Integer(1));
		else
			accumObj.removeItem("PREFORMAT");


		if(resumeCHK.isSelected()) {
			if(((String)resumeCBX.getSelectedItem()).equals(yesText))
				accumObj.setItem("RESUME",new Integer(1));
			else
				accumObj.setItem("RESUME",new Integer(0));
		}

		else
			accumObj.removeItem("RESUME");

		// Tests isEnabled as well as isSelected, so a replace selection left behind when resume
		// "yes" disabled the checkbox is not written.
		if(replaceCHK.isEnabled() && replaceCHK.isSelected()) {
			accumObj.setItem("REPLACE",new Integer(1));

			if(keepCHK.isSelected())
				accumObj.setItem("KEEP",new Integer(1));
			else
				accumObj.removeItem("KEEP");
		}

		else {
			accumObj.removeItem("REPLACE");
			accumObj.removeItem("KEEP");
		}

		if(reuseCHK.isSelected()) {
			accumObj.setItem("REUSE",new Integer(1));
		}

		else
			accumObj.removeItem("REUSE");

		// Every copy key is cleared first and only non-empty fields are written back, so clearing
		// a field in the panel removes its old value.
		removeCopySpec(accumObj);

		if(!omitCopySpec) {
			String cp1Dsn = ((DataSetSpecPanel)ddnamePane).getDsn(copyddn1Text);
			// An empty field writes nothing; its entry was removed above.
			if (cp1Dsn.length()>0) {
				accumObj.setItem("copydsn1",cp1Dsn);
			}
			String cp1Dev = ((DataSetSpecPanel)ddnamePane).getDev(copyddn1Text);
			if (cp1Dev.length()>0) {
				accumObj.setItem("copydev1",cp1Dev);
			}
			String cp1Space = ((DataSetSpecPanel)ddnamePane).getSpace(copyddn1Text);
			if (cp1Space.length()>0) {
				accumObj.setItem("copyspace1",cp1Space);
			}
			
			String cp2Dsn = ((DataSetSpecPanel)ddnamePane).getDsn(copyddn2Text);
			if (cp2Dsn.length()>0) {
				accumObj.setItem("copydsn2",cp2Dsn);
			}
			String cp2Dev = ((DataSetSpecPanel)ddnamePane).getDev(copyddn2Text);
			if (cp2Dev.length()>0) {
				accumObj.setItem("copydev2",cp2Dev);
			}
			String cp2Space = ((DataSetSpecPanel)ddnamePane).getSpace(copyddn2Text);
			if (cp2Space.length()>0) {
				accumObj.setItem("copyspace2",cp2Space);
			}

			String rdp1Dsn = ((DataSetSpecPanel)ddnamePane).getDsn(recoveryddn1Text);
			if (rdp1Dsn.length()>0) {
				accumObj.setItem("recoverydsn1",rdp1Dsn);
			}
			String rdp1Dev = ((DataSetSpecPanel)ddnamePane).getDev(recoveryddn1Text);
			if (rdp1Dev.length()>0) {
				accumObj.setItem("recoverydev1",rdp1Dev);
			}
			String rdp1Space = ((DataSetSpecPanel)ddnamePane).getSpace(recoveryddn1Text);
			if (rdp1Space.length()>0) {
				accumObj.setItem("recoveryspace1",rdp1Space);
			}
			
			String rdp2Dsn = ((DataSetSpecPanel)ddnamePane).getDsn(recoveryddn2Text);
			if (rdp2Dsn.length()>0) {
				accumObj.setItem("recoverydsn2",rdp2Dsn);
			}
			String rdp2Dev = ((DataSetSpecPanel)ddnamePane).getDev(recoveryddn2Text);
			if (rdp2Dev.length()>0) {
				accumObj.setItem("recoverydev2",rdp2Dev);
			}
			String rdp2Space = ((DataSetSpecPanel)ddnamePane).getSpace(recoveryddn2Text);
			if (rdp2Space.length()>0) {
				accumObj.setItem("recoveryspace2",rdp2Space);
			}
		}
		
		juTrace.x();
	}

	/**
	 * Hands retries to RetryHandler, using the parent dialog's frame.
	 */
	public boolean retry(CommonContext cc) { return RetryHandler.handleRetry(parentDialog.getParentFrame(), cc); }

	// none of these will be invoked //
	public void commandThreadSuccess(Object o) { }
	/**
	 * These listener methods do nothing.
	 */
	public void commandThreadWarning(Object o) { }
	public void commandThreadFailure(Object o) { }
}
