/*
 * Collects options for a tablespace merge-copy run and hands them on, either to preview SQL or to
 * submit the job. The constructor builds two radio groups: one for whether to copy all data sets
 * or one partition number, and one for full, local-incremental or recovery-incremental. Below
 * them, a DataSetSpecPanel holds five data set rows. The site type from the subsystem's ZParms
 * decides which incremental choice starts selected and which field is required. Each radio or text
 * change re-runs missingInfo to enable OK and SQL. OK or SQL first fills a fresh
 * TbspMergeCopyParms through getValues, and ProcessOKRequest later submits that same parameter
 * object on a CommandThread.
 */
package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.ErrorHandler;
import common.Retryable;
import common.ShowSQLDialog;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavObject;
import navigator.NavTrace;

public class TbspMergeCopyDialog extends CommonDialog390
									implements ActionListener, DocumentListener, UtilIdOKInterface, D390StringPoolValues
{

	/**
	 * These five labels are also the keys passed to DataSetSpecPanel's getDsnTF, getDsn, getDev,
	 * getSpace and setEnabled to pick a row, so the same constant must be used wherever a row is
	 * addressed.
	 */
	static final String copyddn1Text    	= D390StringPool.get(18);
	static final String copyddn2Text    	= D390StringPool.get(19);
	static final String recoveryddn1Text   	= D390StringPool.get(20);
	static final String recoveryddn2Text    	= D390StringPool.get(21);
	static final String workddnText        	= D390StringPool.get(22);


////////////////
//	Data members
////////////////

//	Action Commands

	static final String allActionCmd 			= "ALL";
	static final String dsnumActionCmd			= "DSNUM";
	static final String fullActionCmd 			= "FULL";
	/**
	 * Compared against the event's action command in actionPerformed; the strings "OK" and "SQL"
	 * used there come from the dialog's own buttons, not from these constants.
	 */
	static final String incrementalAtLocalActionCmd	= "INC_LOCAL";
	static final String incrementalAtRecoveryActionCmd = "INC_RECOVERY";


	/**
	 * Matched with exact equals against the SITETYP value in the constructor and missingInfo.
	 */
	static final String localSite			= "LOCALSITE";



	/**
	 * Holds this dialog so the anonymous CommandThread in ProcessOKRequest can disable it, and so
	 * it can be passed as the Retryable to mergeCopy.
	 */
	protected CommonDialog 	thisDialog;

	protected TbspMergeCopy	action;
	protected Subsystem		subsystem;
	protected Database		database;
	protected Tablespace		tbsp;
	/**
	 * Replaced on every OK or SQL press; ProcessOKRequest reads it, so it must already have been
	 * built by actionPerformed before that call.
	 */
	protected TbspMergeCopyParms p;
	protected ZParms             zp;

	protected NavObject[] 		selectedObjs;

	protected JPanel 	infoPane;
	protected String  	subsysname;
	protected String  	dbname;

	protected JRadioButton allBtn;
	protected JRadioButton partIdBtn;
	protected JRadioButton fullBtn;
	protected JRadioButton localBtn;
	protected JRadioButton recoveryBtn;

	protected JButton 	addBtn;
	protected JButton 	chgBtn;
	protected JButton 	removeBtn;

	protected SpinButton	dsnumSB;

    protected JPanel      ddnamePane;
    protected JPanel      datasetsGBPane;

	/**
	 * These are the only two data set name fields that missingInfo checks, which is why document
	 * listeners are attached to them.
	 */
	protected JTextField	copyddn1DsnTF;
	protected JTextField	recoveryddn1DsnTF;

	/**
	 * Read once here from SITETYP; getSiteType re-reads the ZParms on every call instead of using
	 * this cached value.
	 */
	protected String      siteType;

////////////////
//	Constructor
////////////////

 	TbspMergeCopyDialog
 	(
 		JFrame 	frame,
 		NavObject 	selectedObj,
 		NavObject[] 	selectedObjs,
		String 	title
 	)
 	{
 		super(frame, title, false, 1038L);
		CommonTrace trace = new NavTrace(this, "constructor");

		action = action;
		this.selectedObjs = selectedObjs;

		thisDialog = this;

		// selectedObj must be a Tablespace, or the cast throws ClassCastException before any UI is
		// built.
		tbsp  = (Tablespace) selectedObj;
		subsystem = tbsp.getSubsystem();
		zp = subsystem.getZParms(new Context(this));
		siteType = zp.getValue("SITETYP");
		subsysname = subsystem.getName();
		database  = tbsp.getDatabase();
		dbname = tbsp.getDbname();
		String nameForInfoArea = tbsp.getNameForInfoArea();
		JPanel pane = new JPanel();
		pane.setLayout(new BorderLayout());
		pane.add("North", new JLabel(nameForInfoArea));

		//
		//  ALL or Part Id: X
		//
		JPanel rbleft = CMDef.createHorizontalPanel();
		rbleft.setAlignmentX(Component.LEFT_ALIGNMENT);
		TitledBorder border1 = new TitledBorder(D390StringPool.get(1045));
		border1.setTitleFont(AppearanceManager.getFont(this));
		rbleft.setBorder(border1);
		ButtonGroup bgroup1 = new ButtonGroup();

		allBtn = new JRadioButton(D390StringPool.get(1047));
		CMDef.setRadioButton(allBtn, bgroup1, true);
		allBtn.setMnemonic(D390StringPool.getMnemonic(1047));
		allBtn.setActionCommand(allActionCmd);
		allBtn.setHorizontalAlignment(SwingConstants.LEFT);
		allBtn.addActionListener(this);

		partIdBtn = new JRadioButton(D390StringPool.get(1048));
		CMDef.setRadioButton(partIdBtn, bgroup1, false);
		partIdBtn.setMnemonic(D390StringPool.getMnemonic(1048));
		partIdBtn.setActionCommand(dsnumActionCmd);
		partIdBtn.setHorizontalAlignment(SwingConstants.LEFT);
		partIdBtn.addActionListener(this);

		dsnumSB = new SpinButton(1);
		int np = tbsp.getPartitions();
		// with a known partition count the range is 1..partitions, otherwise 1..254
		if (np > 0)
			dsnumSB.setRange(1, np);
		else
			dsnumSB.setRange(1, 254);

		dsnumSB.addDocumentListener(this);
		// Starts disabled because All is the initially selected partition choice; actionPerformed
		// enables it when Part Id is picked.
		dsnumSB.setEnabled(false);

		JPanel hpleft = CMDef.addBorderPanes(allBtn, partIdBtn, dsnumSB, null, null);
		rbleft.setLayout(new BorderLayout());
		rbleft.add(hpleft, BorderLayout.WEST);

		// Full or Local Copy
		//
		JPanel rbright = CMDef.createHorizontalPanel();
		rbright.setAlignmentX(Component.LEFT_ALIGNMENT);
		TitledBorder border2 = new TitledBorder(D390StringPool.get(1049));
		border2.setTitleFont(AppearanceManager.getFont(this));
		rbright.setBorder(border2);
		ButtonGroup bgroup2 = new ButtonGroup();

		fullBtn = new JRadioButton(D390StringPool.get(875));
		CMDef.setRadioButton(fullBtn, bgroup2, false);
		fullBtn.setMnemonic(D390StringPool.getMnemonic(875));
		fullBtn.setActionCommand(fullActionCmd);
		fullBtn.setHorizontalAlignment(SwingConstants.LEFT);
		fullBtn.addActionListener(this);

		localBtn = new JRadioButton(D390StringPool.get(1050));
		CMDef.setRadioButton(localBtn, bgroup2, true);
		localBtn.setMnemonic(D390StringPool.getMnemonic(1050));
		localBtn.setActionCommand(incrementalAtLocalActionCmd);
		localBtn.setHorizontalAlignment(SwingConstants.LEFT);
		localBtn.addActionListener(this);

		recoveryBtn = new JRadioButton(D390StringPool.get(1051));
		CMDef.setRadioButton(recoveryBtn, bgroup2, false);
		recoveryBtn.setMnemonic(D390StringPool.getMnemonic(1051));
		recoveryBtn.setActionCommand(incrementalAtRecoveryActionCmd);
		recoveryBtn.setHorizontalAlignment(SwingConstants.LEFT);
		recoveryBtn.addActionListener(this);
		JPanel hpright = CMDef.addBorderPanes(fullBtn, null, localBtn, null, recoveryBtn);
		rbright.setLayout(new BorderLayout());
		rbright.add(hpright, BorderLayout.WEST);

		//
		// North
		//
		JPanel leftright = CMDef.addBorderPanes(rbleft, null, rbright, null, null);
		JPanel topLeft = CMDef.pinBorderPaneNW(leftright);

		// DataSet Info [group box]
		//
		Vector vdds = new Vector();
		vdds.addElement(workddnText);
		vdds.addElement(copyddn1Text);
		vdds.addElement(copyddn2Text);
		vdds.addElement(recoveryddn1Text);
		vdds.addElement(recoveryddn2Text);

		// Five flags, one per entry of vdds, in the same order. For LOCALSITE only the copy data
		// set 1 entry is true; for any other site type only the recovery data set 1 entry is true.
		// In each case that is the field missingInfo requires.
		Vector vddf = new Vector();
		if (getSiteType().equals(localSite))
		{
			vddf.addElement(new Boolean(false));
			vddf.addElement(new Boolean(true));
			vddf.addElement(new Boolean(false));
			vddf.addElement(new Boolean(false));
			vddf.addElement(new Boolean(false));
		}
		else
		{
			vddf.addElement(new Boolean(false));
			vddf.addElement(new Boolean(false));
			vddf.addElement(new Boolean(false));
			vddf.addElement(new Boolean(true));
			vddf.addElement(new Boolean(false));
		}

		// The field is typed JPanel, but it holds a DataSetSpecPanel, so every later use casts it
		// back.
		ddnamePane = new DataSetSpecPanel(vdds, vddf);
		copyddn1DsnTF = ((DataSetSpecPanel) ddnamePane).getDsnTF(copyddn1Text);
		copyddn1DsnTF.getDocument().addDocumentListener(this);

		recoveryddn1DsnTF = ((DataSetSpecPanel) ddnamePane).getDsnTF(recoveryddn1Text);
		recoveryddn1DsnTF.getDocument().addDocumentListener(this);

	    datasetsGBPane = CMDef.createHorizontalPanel();
	    datasetsGBPane.setAlignmentX(Component.LEFT_ALIGNMENT);
	    TitledBorder dataSetBorder = new TitledBorder(D390StringPool.get(873));
	    dataSetBorder.setTitleFont(AppearanceManager.getFont(this));
	    datasetsGBPane.setBorder(dataSetBorder);
	    datasetsGBPane.add(ddnamePane);
		datasetsGBPane.setBorder(new EmptyBorder(3, 0, 0, 0));

		pane.add("Center", CMDef.addBorderPanes(topLeft, null, datasetsGBPane, null, null));
		setClient(pane);

		// leave these statements at the end of constructor
		//
		//
		if (siteType.indexOf("RECOVERYSITE", 0) != -1)
		{
			// doClick fires actionPerformed right away, and that handler dereferences ddnamePane
			// and calls missingInfo on both DSN text fields. These steps therefore only work after
			// those are built. If SITETYP contains RECOVERYSITE, recovery-incremental is selected
			// and local is disabled. Any other value selects local and disables recovery. Full
			// stays selectable in both cases.
			recoveryBtn.doClick();
			localBtn.setEnabled(false);
		}
		else
		{
			localBtn.doClick();
			recoveryBtn.setEnabled(false);
		}

		setDefaultButton(getButton("OK"));
		addButtonsActionListener(this);
		// Sets the initial OK and SQL state; with an empty required DSN field this starts them
		// disabled.
		setEnabledBtn(!missingInfo());
		pack();
		trace.x();
  	}


	public void setInitialFocus()
	{
		copyddn1DsnTF.requestFocus();
	}//setInitialFocus


//////////////////////////////
//	Action
/////////////////////////////

 	public void actionPerformed(ActionEvent e)
 	{
 		// Radio commands only adjust which fields are enabled and then recheck the required
 		// fields. OK and SQL both build the parameters. Any other command is passed to
 		// CommonDialog390.
 		CommonTrace parentTrace = new NavTrace(this, "actionPerformed");
   		String actionCmd = e.getActionCommand();

   		if (actionCmd.equals(allActionCmd))
   		{
			// Partition number is ignored when All is chosen, so its spinner is disabled.
			dsnumSB.setEnabled(false);
			setEnabledBtn(!missingInfo());
   		}
		else if (actionCmd.equals(dsnumActionCmd))
		{
			dsnumSB.setEnabled(true);
			dsnumSB.requestFocus();
			setEnabledBtn(!missingInfo());
		}
		else if (actionCmd.equals(fullActionCmd))
		{
			((DataSetSpecPanel) ddnamePane).setAllEnabled(true);
			// Full copy enables all five rows, because getValues reads the work, copy and recovery
			// rows when fullBtn is selected.
			ddnamePane.repaint();
			setEnabledBtn(!missingInfo());
		}
		else if (actionCmd.equals(incrementalAtLocalActionCmd))
		{
			((DataSetSpecPanel) ddnamePane).setAllEnabled(true);
			((DataSetSpecPanel) ddnamePane).setEnabled(recoveryddn1Text, false);
			((DataSetSpecPanel) ddnamePane).setEnabled(recoveryddn2Text, false);
			// Local-incremental disables both recovery rows, matching getValues, which reads only
			// copy rows in this mode.
			ddnamePane.repaint();

			setEnabledBtn(!missingInfo());
		}
		else if (actionCmd.equals(incrementalAtRecoveryActionCmd))
		{
			((DataSetSpecPanel) ddnamePane).setAllEnabled(true);
			((DataSetSpecPanel) ddnamePane).setEnabled(copyddn1Text, false);
			((DataSetSpecPanel) ddnamePane).setEnabled(copyddn2Text, false);
			// Recovery-incremental disables both copy rows, matching getValues, which reads only
			// recovery rows in this mode.
			ddnamePane.repaint();

			setEnabledBtn(!missingInfo());
		}
		else if (actionCmd.equals("OK") || actionCmd.equals("SQL"))
		{
			// A new object each press keeps values from an earlier mode out of the hashtable,
			// since getValues only adds keys and never removes them.
			p = new TbspMergeCopyParms();
			getValues(p);

			if (actionCmd.equals("SQL"))
			{
				// The SQL path passes a ShowSQLDialog to mergeCopy, while ProcessOKRequest passes
				// null for this argument.
				ShowSQLDialog sqlDialog = new ShowSQLDialog(this, true, subsystem.getSystem()) ;
				tbsp.mergeCopy(p.getHashtable(), (Retryable)thisDialog, sqlDialog);
			}
			else
			{
				parentTrace.write ("Processing merge copy request");
				// The OK path does not call mergeCopy directly; it hands the hashtable to a
				// UtilityId tagged "MERGECOP".
				UtilityId utilityId = new UtilityId(thisDialog, subsystem, "MERGECOP", tbsp, p.getHashtable());
				utilityId.processUtilityId();
			}
   		}
   		else super.actionPerformed(e);

   		parentTrace.x();
	}//actionPerformed


	public void ProcessOKRequest()
	{
 		// Runs mergeCopy off the event thread using the parameters built by the last OK press. If
 		// p is still null, p.getHashtable() throws inside command().
 		CommonTrace motherTrace = new NavTrace(this, "ProcessOKRequest");
	    DefaultCTListener l = new DefaultCTListener(this, true, false, true);
	    CommandThread ct = new CommandThread(l, this)
    	{
    		protected void command()
    		{
				// Disables the dialog while the command runs so the fields cannot change
				// mid-request.
				thisDialog.setEnabled(false);
				Context c = tbsp.mergeCopy(p.getHashtable(), (Retryable)thisDialog, null);
				// A context with no error can still carry messages; these are shown before
				// commandSuccessful is reported.
				if (!c.hasError())
				{
					if (c.hasAnyMessage())
						ErrorHandler.handleAllMsgs(componentToDisable, c);
					commandSuccessful(c);
				}
				else
				{
					commandFailed(c);
				}
			}//command
		}; //CommandThread
		ct.setProgressMsg(D390StringPool.get(965), D390StringPool.get(964));
    	ct.start();
    	motherTrace.x();
    }//ProcessOKRequest


	/**
	 * Attribute-only changes do not alter text, so the required-field check is skipped here.
	 */
	public void changedUpdate(DocumentEvent e){}

	public void insertUpdate(DocumentEvent e)
	{
		setEnabledBtn(!missingInfo());
	}

	public void removeUpdate(DocumentEvent e)
	{
		setEnabledBtn(!missingInfo());
	}

	public boolean missingInfo()
	{
		// A blank partition number counts as missing only while Part Id is selected.
		if (partIdBtn.isSelected() && (dsnumSB.getText().trim().length() == 0))
			return true;

		// Full or local needs copy DSN 1 on a LOCALSITE subsystem and recovery DSN 1 elsewhere.
		// For example, full on a recovery site with an empty recovery DSN 1 returns true, even if
		// copy DSN 1 is filled.
		if ((fullBtn.isSelected() || localBtn.isSelected()) &&
			(getSiteType().equals(localSite) && (copyddn1DsnTF.getText().trim().length() == 0)
			||(!getSiteType().equals(localSite) && (recoveryddn1DsnTF.getText().trim().length() == 0))))
			return true;

		// Recovery-incremental always needs recovery DSN 1, whatever the site type.
		if (recoveryBtn.isSelected() && (recoveryddn1DsnTF.getText().trim().length() == 0))
			return true;

		return false;
	}//missingInfo


	public void setEnabledBtn(boolean enabledFlag)
	{
		// OK and SQL are always enabled or disabled together.
		getButton("OK").setEnabled(enabledFlag);
		getButton("SQL").setEnabled(enabledFlag);
	}//setEnabledBtn



	public void getValues(TbspMergeCopyParms p)
	{
		CommonTrace parentTrace = new NavTrace(this, "getValues");

		// DSNUM becomes "ALL" or the spinner text, trimmed. A null spinner value falls back to
		// "1".
		if (allBtn.isSelected())
		{
			p.setDsnum(TbspMergeCopyParms.allText);
		}
		else
		{
			String pid = dsnumSB.getFieldValue();
			if (pid != null)
				p.setDsnum(pid.trim());
			else
				p.setDsnum("1");			// initial value of dsnumSB is 1
		}

		// NEWCOPY is always set, to NEWCOPY_YES for full and NEWCOPY_NO for either incremental
		// mode.
		if (fullBtn.isSelected())
			p.setNewcopy(TbspMergeCopyParms.NEWCOPY_YES);
		else
			p.setNewcopy(TbspMergeCopyParms.NEWCOPY_NO);

		// Work data set values are read only for a full copy. Empty dsn, device or space strings
		// are left out of the map rather than stored.
		if (fullBtn.isSelected())
		{
			String workdsn1 = ((DataSetSpecPanel) ddnamePane).getDsn(workddnText);
			if (workdsn1.length() > 0)
				p.setWorkDsn(workdsn1);
			if (((DataSetSpecPanel) ddnamePane).getDev(workddnText).length() > 0)
				p.setWorkDev(((DataSetSpecPanel) ddnamePane).getDev(workddnText));
			if (((DataSetSpecPanel) ddnamePane).getSpace(workddnText).length() > 0)
				p.setWorkSpace(((DataSetSpecPanel) ddnamePane).getSpace(workddnText));
		}

		// Both copy rows are read for full or local. For example, local with copy DSN 2 blank
		// stores copydsn1 but no copydsn2 key.
		if (fullBtn.isSelected() || localBtn.isSelected())
		{
			String copydsn1 = ((DataSetSpecPanel) ddnamePane).getDsn(copyddn1Text);
			if (copydsn1.length() > 0)
				p.setCopyDsn1(copydsn1);
			if (((DataSetSpecPanel) ddnamePane).getDev(copyddn1Text).length() > 0)
				p.setCopyDev1(((DataSetSpecPanel) ddnamePane).getDev(copyddn1Text));
			if (((DataSetSpecPanel) ddnamePane).getSpace(copyddn1Text).length() > 0)
				p.setCopySpace1(((DataSetSpecPanel) ddnamePane).getSpace(copyddn1Text));

			String copydsn2 = ((DataSetSpecPanel) ddnamePane).getDsn(copyddn2Text);
			if (copydsn2.length() > 0)
				p.setCopyDsn2(copydsn2);
			if (((DataSetSpecPanel) ddnamePane).getDev(copyddn2Text).length() > 0)
				p.setCopyDev2(((DataSetSpecPanel) ddnamePane).getDev(copyddn2Text));
			if (((DataSetSpecPanel) ddnamePane).getSpace(copyddn2Text).length() > 0)
				p.setCopySpace2(((DataSetSpecPanel) ddnamePane).getSpace(copyddn2Text));
		}

		// Both recovery rows are read for full or recovery-incremental, so full is the one mode
		// that can send copy, recovery and work entries together.
		if (fullBtn.isSelected() || recoveryBtn.isSelected())
		{
			String recdsn1 = ((DataSetSpecPanel) ddnamePane).getDsn(recoveryddn1Text);
			if (recdsn1.length() > 0)
				p.setRecoveryDsn1(recdsn1);
			if (((DataSetSpecPanel) ddnamePane).getDev(recoveryddn1Text).length() > 0)
				p.setRecoveryDev1(((DataSetSpecPanel) ddnamePane).getDev(recoveryddn1Text));
			if (((DataSetSpecPanel) ddnamePane).getSpace(recoveryddn1Text).length() > 0)
				p.setRecoverySpace1(((DataSetSpecPanel) ddnamePane).getSpace(recoveryddn1Text));

			String recdsn2 = ((DataSetSpecPanel) ddnamePane).getDsn(recoveryddn2Text);
			if (recdsn2.length() > 0)
				p.setRecoveryDsn2(recdsn2);
			if (((DataSetSpecPanel) ddnamePane).getDev(recoveryddn2Text).length() > 0)
				p.setRecoveryDev2(((DataSetSpecPanel) ddnamePane).getDev(recoveryddn2Text));
			if (((DataSetSpecPanel) ddnamePane).getSpace(recoveryddn2Text).length() > 0)
				p.setRecoverySpace2(((DataSetSpecPanel) ddnamePane).getSpace(recoveryddn2Text));
		}

	 	parentTrace.x();
	}//getValues

	private String getSiteType()
	{
		// Fetches the ZParms again on each call rather than using the zp or siteType fields.
		ZParms zparms = subsystem.getZParms(new Context(this));
		return (zparms.getValue("SITETYP"));
	}//getSiteType


}//class TbspMergeCopyDialog
