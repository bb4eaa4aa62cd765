/*
 * A dialog, opened from an index or table space reorg dialog, that edits one ReorgRefChgParms
 * object: deadline, maxro, drain, timeout, long-log handling and an optional table name. The
 * constructor takes the parent's parm objects and picks r or c by usedby bit 8. createPanel then
 * builds the panes, seeds them from that parm's hashtable and calls initializePanel to apply the
 * saved choices. Document and action listeners re-run missingInfo after every edit and enable or
 * disable OK to match. OK calls fillValues to write the controls back into the same parm, then
 * closes and re-enables the parent.
 */
package db2_390;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.DropdownCalendar;
import common.IntegerTextField;
import common.SpinButton;
import common.TimeSpinButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

public class ReorgRefChgDlg extends CommonDialog390 
	implements ActionListener, DocumentListener, D391StringPoolValues
{
	/**
	 * Label texts are looked up once per instance. actionPerformed compares incoming action
	 * commands against deferText, timeText, contText, termText and drainText, so those buttons'
	 * commands must equal these strings.
	 */
	final String maxroText			= D391StringPool.get(866);
	final String deferText			= D391StringPool.get(867);
	final String timeText			= D391StringPool.get(868);
	final String contText			= D391StringPool.get(869);
	final String termText			= D391StringPool.get(870);
	final String drainText			= D391StringPool.get(871);
	final String longLogText		= D391StringPool.get(872);
	final String delayText			= D391StringPool.get(873);
	final String deadLineText		= D391StringPool.get(874);
	final String deadLineNoneText	= D391StringPool.get(875);
	final String deadLinePIT		= D391StringPool.get(883);
	final String deadLineDateText	= D391StringPool.get(876);
	final String deadLineTimeText	= D391StringPool.get(877);
	final String deadLineET			= D391StringPool.get(884);
	final String deadLineDays		= D391StringPool.get(885);
	final String deadLineHours		= D391StringPool.get(886);
	final String deadLineMinutes	= D391StringPool.get(887);
	final String tableNameText		 = D391StringPool.get(888);
	final String drainParmText		 = D391StringPool.get(941);
	final String drainWritersText	 = D391StringPool.get(942);
	final String drainAllText		 = D391StringPool.get(943);
 	final String timeoutText		 = D391StringPool.get(944);
	final String timeoutAbendText	 = D391StringPool.get(945);
 	final String timeoutTermText 	 = D391StringPool.get(946);

	// other class objects
	protected IndexReorgDialog indexReorgDialog;	// Dlg objects
	protected TbspReorgDialog tbspReorgDialog;
	
	/**
	 * Taken from the parent's parm, rParm and cParm fields. r is edited when usedby bit 8 is set,
	 * and c otherwise.
	 */
	protected ReorgParms p;				// parms objects
	protected ReorgRefChgParms r;
	protected ReorgRefChgParms c;
	
	protected JRadioButton dlnRB;
	protected JRadioButton dldRB;
	protected JRadioButton dldurRB;
	protected JRadioButton secRB;
	protected JRadioButton dRB;
	protected JRadioButton contRB;
	protected JRadioButton termRB;
	protected JRadioButton drainRB;
	protected JRadioButton ulcRB;
	protected JRadioButton ulpRB;
	protected JRadioButton uloRB;


	protected JLabel drainParmLB;
	protected JLabel timeoutLB;
	protected JRadioButton drainWritersRB;
	protected JRadioButton drainAllRB;
	protected JRadioButton timeoutAbendRB;
	protected JRadioButton timeoutTermRB;
	protected JLabel delayLB;
	protected JLabel deadLineLB;	
	protected JLabel maxroLB;
	protected JLabel longLogLB;
	protected JLabel tableNameLB;

	protected JPanel maxroBorderPane;
	protected JPanel dur1Pane;				// duration and time panes
	protected JPanel dur2Pane;

	protected JPanel longLogBorderPane;		// longLog Pane(s)
	protected JPanel deadlinePane;

	protected JPanel gridPane;

	protected JPanel drainParmPane;
	protected JPanel timeoutPane;
	protected JPanel tableNamePane;

	protected IntegerTextField delayTF;
	protected IntegerTextField maxroTimeTF;
	protected IntegerTextField jtfDays;
	/**
	 * A set of bit flags. Bit 8 selects r and the short layout, bit 2 shows the table name pane,
	 * bit 0x10 makes fillValues write the maxro, long-log, table and drain values, and bit 1 marks
	 * the parent as the index dialog when OK is pressed.
	 */
	protected int usedby;

	protected DropdownCalendar dateCD;
	protected TimeSpinButton timeTSB;
	protected SpinButton hoursSB;
	protected SpinButton minutesSB;

	/**
	 * The chosen parm's hashtable. createPanel reads its keys only to pre-set the deadline
	 * controls.
	 */
	protected Hashtable ht;

	protected TableNamePanel tableName;

	protected Object f;

	protected int db2Version;

	/**
	 * Set to the exact negation of the boolean passed to super. When it is true, this dialog
	 * disables its parent itself.
	 */
	private boolean emulatedModality = false;

	ReorgRefChgDlg(Object f, int usedby, String title, int db2Version)
	{
		// The boolean is true only on Windows NT, on Linux, or on OS/2 when no applet is running.
		super((CommonDialog)f, title, 
			(System.getProperty("os.name").toUpperCase().equals("WINDOWS NT"))||
			(System.getProperty("os.name").toUpperCase().equals("LINUX"))||
					(System.getProperty("os.name").toUpperCase().equals("OS/2") && CCEnvironment.getApplet() == null), 14L);
		CommonTrace tr = new NavTrace(this,"constructor");
		String osName = System.getProperty("os.name").toUpperCase();
		emulatedModality = (!osName.equals("WINDOWS NT"))&&(!osName.equals("LINUX"))&&
				((!osName.equals("OS/2")) || (CCEnvironment.getApplet() != null));

		// The parent is disabled here. The OK path in actionPerformed is what re-enables it and
		// gives it focus again.
		if (emulatedModality)
			setParentEnabled(false);
		addButtonsActionListener(this);
		this.f = f;

		this.usedby = usedby; 
		this.db2Version = db2Version;

		if ((this.usedby & 8) != 0)
			setHelpPanelID(HelpId390.genId((short) 1));
		else
			setHelpPanelID(HelpId390.genId((short) 2, db2Version));

		// The parm references are read from the parent before createPanel runs, because
		// createPanel and initializePanel both dereference r or c.
		if (f instanceof IndexReorgDialog)
		{
			indexReorgDialog = (IndexReorgDialog)f;
			p = indexReorgDialog.parm;
			r = indexReorgDialog.rParm;			
			c = indexReorgDialog.cParm;
		}
		else if (f instanceof TbspReorgDialog)
		{	
			tbspReorgDialog = (TbspReorgDialog)f;
			p = tbspReorgDialog.parm;
			r = tbspReorgDialog.rParm;
			c = tbspReorgDialog.cParm;
		}
		createPanel();
		tr.x();
	}


	/**
	 * The cast to Object makes this call reach the general constructor rather than this one.
	 */
	ReorgRefChgDlg(IndexReorgDialog f, int usedby, String title, int db2Version)
	{
		this((Object)f, usedby, title, db2Version);
	}
	
	
	ReorgRefChgDlg(TbspReorgDialog  f, int usedby, String title, int db2Version)
	{
		this((Object)f, usedby, title, db2Version);
	}
	
	/**
	 * Builds every pane and wires its listeners, then seeds the controls from the parm. Whether
	 * the parm comes from r or c depends on the same usedby bit 8 test used everywhere else in the
	 * class.
	 */
	protected void createPanel()  {
		ReorgRefChgParms reorg;
		if ((usedby & 8) != 0) {
			ht = 
				r.getHashtable();
			reorg = r;
		} else {
			ht =
				c.getHashtable();
			reorg = c;
		}
		tableNameLB = new JLabel(tableNameText);

		if (f instanceof IndexReorgDialog)
			tableName = new TableNamePanel(indexReorgDialog.getSubsystem(), this, this, 1, 0, indexReorgDialog.getDatabase());
		else if (f instanceof TbspReorgDialog)
			tableName = new TableNamePanel(tbspReorgDialog.getSubsystem(), this, this, 1, 0, tbspReorgDialog.getDatabase());

		// Marks the table name field as required and listens to its document, so that typing in it
		// re-runs missingInfo.
		tableName.getObjectNameLTF().setRequired(true);
		tableName.getObjectNameLTF().getDocument().addDocumentListener(this);
		
		tableNamePane = CMDef.pinBorderPaneNW(tableName);
		//Set standard border
		tableNamePane.setBorder(new EmptyBorder(3,0,5,0));
		tableNamePane = CMDef.addBorderPanes(tableNameLB, tableNamePane,
							 null, null, null);

		//Build the Deadline Pane
		deadLineLB = 			new JLabel(deadLineText);	
		JPanel deadLineChoicePanel =       new JPanel();
		deadLineChoicePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		deadLineChoicePanel.setLayout(new GridLayout(3,1));
		ButtonGroup deadLineGroup = new ButtonGroup();
		dlnRB =  new JRadioButton(deadLineNoneText);
		CMDef.setRadioButton(dlnRB, deadLineGroup, true, D391StringPool.getMnemonic(875));
		dlnRB.setHorizontalAlignment(SwingConstants.LEFT);
		dlnRB.addActionListener(this);
		dlnRB.setSelected(true);
		dldRB =  new JRadioButton(deadLinePIT);
		CMDef.setRadioButton(dldRB, deadLineGroup, false, D391StringPool.getMnemonic(883));
		dldRB.setHorizontalAlignment(SwingConstants.LEFT);
		dldRB.addActionListener(this);
		dldurRB =  new JRadioButton(deadLineET);
		CMDef.setRadioButton(dldurRB, deadLineGroup, false, D391StringPool.getMnemonic(884));
		dldurRB.setHorizontalAlignment(SwingConstants.LEFT);
		dldurRB.addActionListener(this);

		// Deadline codes are 1 for none, 2 for a date and time, and 3 for an elapsed duration.
		// initializePanel later calls setDeadLineEnabled with the same code, which also enables
		// the matching inputs.
		if (ht != null && ht.containsKey("deadline")) 
		{
			if (reorg.getDeadline() == 1)      // none
				dlnRB.setSelected(true);
			if (reorg.getDeadline() == 2)		// Deadline
				dldRB.setSelected(true);
			if (reorg.getDeadline() == 3)
				dldurRB.setSelected(true);
		}
		FlowLayout fl = new FlowLayout();
		fl.setAlignment(FlowLayout.LEFT);	
		fl.setVgap(0);
		fl.setHgap(0);
		JPanel pane1 = new JPanel();
		pane1.setAlignmentX(Component.LEFT_ALIGNMENT);
		pane1.setLayout(fl);
		JPanel dateCDPane = new JPanel();
		dateCDPane.setLayout(new BorderLayout());
		dateCDPane.setBorder(new EmptyBorder(0,5,0,10));
		dateCD = new DropdownCalendar(1,3);  
		// The date text cannot be typed into, so it changes only through the calendar. The
		// listener still revalidates on each change.
		dateCD.getTextField().setEditable(false);
		dateCD.getTextField().getDocument().addDocumentListener(this);
		dateCD.setRequired(true);

		dateCDPane.add(dateCD, BorderLayout.NORTH);
		JPanel pane1West =  new JPanel();
		pane1West.setLayout(new BorderLayout());
		pane1West.setBorder(new EmptyBorder(0,10,0,0));
		pane1West.add(new JLabel(deadLineDateText),BorderLayout.NORTH);
		pane1.add(dldRB);
		pane1.add(pane1West);
		pane1.add(dateCDPane);
		JPanel pane1Center = new JPanel();
		pane1Center.setLayout(new BorderLayout());
		pane1Center.setBorder(new EmptyBorder(0,0,0,5));
		pane1Center.add(new JLabel(deadLineTimeText));
		// If the parm already holds a TimeSpinButton, that same instance is placed in the pane.
		// fillValues hands it back through setTimeObject.
		if (ht != null)
		{
			if (ht.containsKey("timeObject"))
				timeTSB = reorg.getTimeObject();
				else
					timeTSB = new TimeSpinButton(0,0,0);
		}		
		pane1.add(pane1Center);
		pane1.add(timeTSB);
		JPanel pane2 = new JPanel();
		pane2.setAlignmentX(Component.LEFT_ALIGNMENT);
		pane2.setLayout(fl);
		JPanel durPane = new JPanel();
		durPane.setLayout(new BorderLayout());
		durPane.setBorder(new EmptyBorder(0,11,0,5));
		durPane.add(new JLabel(deadLineDays),BorderLayout.NORTH);
		pane2.add(dldurRB);
		pane2.add(durPane);
		if (ht != null)
		{	if (ht.containsKey("days"))
			{	jtfDays = new IntegerTextField(true,3,3); // lower bound zero
				jtfDays.setText(reorg.getDays());
		} else {	
			jtfDays = new IntegerTextField(true,3,3);
			jtfDays.setText("0");}
		}
		jtfDays.setLowerRange(0);
		jtfDays.setHorizontalAlignment(JLabel.RIGHT);
		jtfDays.getDocument().addDocumentListener(this);
		pane2.add(jtfDays);
		JPanel pane2CenterHrs =  new JPanel();
		pane2CenterHrs.setLayout(new BorderLayout());
		pane2CenterHrs.setBorder(new EmptyBorder(0,10,0,5));
		pane2CenterHrs.add(new JLabel(deadLineHours),BorderLayout.NORTH);
		pane2.add(pane2CenterHrs);
		hoursSB = new SpinButton(0);
		// Hours are clamped to 0..23 and minutes to 0..59, so a duration such as 2 days, 5 hours
		// and 30 minutes is entered field by field.
		hoursSB.setRange(0,23);
		hoursSB.setEnabled(true);
		if (ht != null)
		{
			if (ht.containsKey("hours"))
				hoursSB.setValue(reorg.getHours());
			else
				hoursSB.setValue(0);
		}
		pane2.add(hoursSB);
		JPanel pane2CenterMin =  new JPanel();
		pane2CenterMin.setLayout(new BorderLayout());
		pane2CenterMin.setBorder(new EmptyBorder(0,10,0,5));
		pane2CenterMin.add(new JLabel(deadLineMinutes),BorderLayout.NORTH);
		pane2.add(pane2CenterMin);
		minutesSB = new SpinButton(0);
		minutesSB.setRange(0,59);
		minutesSB.setEnabled(true);
		if (ht != null)
		{
			if (ht.containsKey("minutes"))
				minutesSB.setValue(reorg.getMinutes());
			else
				minutesSB.setValue(0);
		}	
		pane2.add(minutesSB);
		deadLineChoicePanel.add(dlnRB);
		deadLineChoicePanel.add(pane1);
		deadLineChoicePanel.add(pane2);
		deadlinePane = CMDef.addBorderPanes(deadLineLB, null, 
									deadLineChoicePanel, null, null);


		//Build Maxro Pane
		maxroLB = 		new JLabel(maxroText);	
		JPanel maxroChoicePanel =       new JPanel();
		maxroChoicePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		maxroChoicePanel.setLayout(new GridLayout(2,1));
		ButtonGroup maxroGroup = new ButtonGroup();
		secRB =  new JRadioButton(timeText);
		CMDef.setRadioButton(secRB, maxroGroup, true, D391StringPool.getMnemonic(868));
		secRB.setHorizontalAlignment(SwingConstants.LEFT);
		secRB.addActionListener(this);
		dRB =  new JRadioButton(deferText);
		CMDef.setRadioButton(dRB, maxroGroup, false, D391StringPool.getMnemonic(867));
		dRB.setHorizontalAlignment(SwingConstants.LEFT);
		dRB.addActionListener(this);
		JPanel pane3 = new JPanel();
		pane3.setAlignmentX(Component.LEFT_ALIGNMENT);
		pane3.setLayout(fl);
		// The default of 300 seconds, and a lower bound of 1, apply until initializePanel copies
		// in any saved "maxro" seconds.
		maxroTimeTF = new IntegerTextField(true,10,10);
		maxroTimeTF.setHorizontalAlignment(JLabel.RIGHT);
		maxroTimeTF.setLowerRange(1);
		maxroTimeTF.setText("300");
		maxroTimeTF.getDocument().addDocumentListener(this);
		JPanel maxroTimeTFPane1 = CMDef.pinBorderPaneNW(maxroTimeTF);
		pane3.add(secRB);
		pane3.add(maxroTimeTFPane1);
		pane3.setBorder(new EmptyBorder(0,0,0,0));
		maxroChoicePanel.add(pane3);
		maxroChoicePanel.add(dRB);
		
		JComponent maxroPane = CMDef.addBorderPanes(maxroLB, maxroChoicePanel, null, null, null);
		maxroPane.setBorder(new EmptyBorder(10,0,0,0));

		drainParmLB =       		new JLabel(drainParmText);

		JPanel drainChoicePanel =       new JPanel();
		drainChoicePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		drainChoicePanel.setLayout(new GridLayout(2,1));

		ButtonGroup drainGroup = new ButtonGroup();
		drainWritersRB =  new JRadioButton(drainWritersText);
		CMDef.setRadioButton(drainWritersRB, drainGroup, true, D391StringPool.getMnemonic(942));
		drainWritersRB.setHorizontalAlignment(SwingConstants.LEFT);
		drainWritersRB.addActionListener(this);
		drainAllRB =  new JRadioButton(drainAllText);
		CMDef.setRadioButton(drainAllRB, drainGroup, false, D391StringPool.getMnemonic(943));
		drainAllRB.setHorizontalAlignment(SwingConstants.LEFT);
		drainAllRB.addActionListener(this);
		drainChoicePanel.add(drainWritersRB);
		drainChoicePanel.add(drainAllRB);

		JPanel drainChoicePanelPane = CMDef.pinBorderPaneNW(drainChoicePanel);

		drainParmPane =  CMDef.addBorderPanes(drainParmLB, null, drainChoicePanelPane, null, null);
		drainParmPane.setBorder(new EmptyBorder(10,0,0,0));
	
		timeoutLB = 		new JLabel(timeoutText);

		JPanel timeoutChoicePanel =       new JPanel();
		timeoutChoicePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		timeoutChoicePanel.setLayout(new GridLayout(2,1));

		ButtonGroup timeoutGroup = new ButtonGroup();
		timeoutAbendRB =  new JRadioButton(timeoutAbendText);
		CMDef.setRadioButton(timeoutAbendRB, timeoutGroup, true, D391StringPool.getMnemonic(945));
		timeoutAbendRB.setHorizontalAlignment(SwingConstants.LEFT);
		timeoutAbendRB.addActionListener(this);
		timeoutTermRB =  new JRadioButton(timeoutTermText);
		CMDef.setRadioButton(timeoutTermRB, timeoutGroup, false, D391StringPool.getMnemonic(946));
		timeoutTermRB.setHorizontalAlignment(SwingConstants.LEFT);
		timeoutTermRB.addActionListener(this);
		timeoutChoicePanel.add(timeoutAbendRB);
		timeoutChoicePanel.add(timeoutTermRB);

		JPanel timeoutChoicePanelPane = CMDef.pinBorderPaneNW(timeoutChoicePanel);

		timeoutPane =  CMDef.addBorderPanes(timeoutLB, null, timeoutChoicePanelPane, null, null);
		timeoutPane.setBorder(new EmptyBorder(10,0,0,0));

		longLogLB =       new JLabel(longLogText);
		JPanel longLogLabelPane = CMDef.pinBorderPaneNW(longLogLB);

		JPanel longLogChoicePanel =       new JPanel();
		longLogChoicePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		longLogChoicePanel.setLayout(new GridLayout(4,1));

		ButtonGroup longLogGroup = new ButtonGroup();
		contRB =  new JRadioButton(contText);
		// This setRadioButton overload also adds each button to longLogChoicePanel. Its four grid
		// rows are continue, terminate, drain, and the delay row.
		CMDef.setRadioButton(contRB, longLogChoicePanel, longLogGroup, true, D391StringPool.getMnemonic(869));
		contRB.setHorizontalAlignment(SwingConstants.LEFT);
		contRB.addActionListener(this);
		termRB =  new JRadioButton(termText);
		CMDef.setRadioButton(termRB, longLogChoicePanel, longLogGroup, false, D391StringPool.getMnemonic(870));
		termRB.setHorizontalAlignment(SwingConstants.LEFT);
		termRB.addActionListener(this);
		drainRB =  new JRadioButton(drainText);
		CMDef.setRadioButton(drainRB, longLogChoicePanel, longLogGroup, false, D391StringPool.getMnemonic(871));
		drainRB.setHorizontalAlignment(SwingConstants.LEFT);
		drainRB.addActionListener(this);
		JPanel pane4 = new JPanel();
		pane4.setLayout(new GridLayout(1,1,3,3));
		delayLB = new JLabel(delayText);
		pane4.add(delayLB);
		delayTF = new IntegerTextField(true,8,8);
		delayTF.setHorizontalAlignment(JLabel.RIGHT);
		delayTF.setLowerRange(0);
		// The delay defaults to 1200 and may be 0 or more. It only counts toward missingInfo when
		// terminate or drain is selected.
		delayTF.setText("1200");
		delayTF.getDocument().addDocumentListener(this);
		pane4.add(delayTF);
		longLogChoicePanel.add(CMDef.pinBorderPaneNW(pane4));

		JComponent longLogPanePanel = CMDef.addBorderPanes(longLogLabelPane, longLogChoicePanel, null, null, null);
		JComponent longLogPane = CMDef.pinBorderPaneNW(longLogPanePanel);
		longLogPane.setBorder(new EmptyBorder(10,0,0,0));
		JPanel dialogPane = null;
		// With bit 8 set, only the deadline and timeout panes are shown. Otherwise the panes are
		// stacked in this order: table name, deadline, maxro, drain, timeout, long-log. The table
		// name pane stays in the stack but is hidden when bit 2 is clear.
		if ((usedby & 8) != 0)
			dialogPane = CMDef.addBorderPanes(deadlinePane, null, 
							timeoutPane, null, null);
		else
		{
			if ((usedby & 2) == 0)
				tableNamePane.setVisible(false);

			dialogPane = CMDef.addBorderPanes(CMDef.addBorderPanes(CMDef.addBorderPanes
								 (CMDef.addBorderPanes(CMDef.addBorderPanes(tableNamePane, 
								deadlinePane, null, null, null),
								maxroPane, null, null, null), drainParmPane, null, null, null),
								timeoutPane, null, null, null), longLogPane, null, null, null);
		}
		// Order matters from here. contRB.doClick() fires actionPerformed with contText, which
		// selects continue and disables the delay field. initializePanel then overrides that with
		// the saved values, and only after that is the OK state computed from missingInfo.
		dialogPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		//Set up for no longLog pane
		contRB.doClick();

		//Handle missingInfo initialization
		initializePanel();
		//Handle dialog initialization
		setBtn1Enabled(!missingInfo());
		setClient(dialogPane);
		pack();
		DropdownCalendar.InsureSpaceFor(dateCD, this, dialogPane);
		// Focus starts on the owner field only when the table name pane is shown; otherwise it
		// starts on the "no deadline" button.
		if ((usedby & 8) != 0)	
			dlnRB.requestFocus();
		else if ((usedby & 2) != 0)
			tableName.getOwnerNameLTF().requestFocus();
		else
			dlnRB.requestFocus();			
	}

	
	/**
	 * These selection tests are read by missingInfo and fillValues to decide which inputs matter.
	 */
	public boolean isdldurRBSelected()
	{
		return dldurRB.isSelected();
	}

	
	public boolean isdldateRBSelected()
	{
		return dldRB.isSelected();
	}

	
	public boolean isdlnRBSelected()
	{
		return dlnRB.isSelected();
	}

	
	public boolean issecRBSelected()
	{
		return secRB.isSelected();
	}

	
	public boolean isdRBSelected()
	{
		return dRB.isSelected();
	}

	
	public boolean iscontRBSelected()
	{
		return contRB.isSelected();
	}

	
	public boolean isdrainRBSelected()
	{
		return drainRB.isSelected();
	}

	
	public boolean istermRBSelected()
	{
		return termRB.isSelected();
	}

	
	/**
	 * A true value keeps drain if it is already selected and otherwise selects terminate. A false
	 * value selects continue. The else governs only the contRB line, so the delay field's enabled
	 * state follows val in both cases.
	 */
	public void setLongLogEnabled(boolean val)
	{
		if (val)
		{
			if (isdrainRBSelected())
				drainRB.setSelected(val);
			else
				termRB.setSelected(val);
		}
		else
			contRB.setSelected(val);
			delayTF.setEnabled(val);
				delayTF.repaint();
		setBtn1Enabled(!missingInfo());
	}

	
	/**
	 * Each code selects its radio button and enables only its own inputs. Code 1 disables
	 * everything, 2 enables the date and time, and 3 enables days, hours and minutes. The calendar
	 * popup is closed through unPop whenever the date control is disabled. Any other code only
	 * repaints and revalidates.
	 */
	public void setDeadLineEnabled(int val)
	{
		if (val==1) {
			dlnRB.setSelected(true);
			dateCD.setEnabled(false);
			dateCD.unPop();
			timeTSB.setEnabled(false);
			jtfDays.setEnabled(false);
			hoursSB.setEnabled(false);
			minutesSB.setEnabled(false);
		} else if (val==2) {
			dldRB.setSelected(true);
			dateCD.setEnabled(true);
			dateCD.getTextField().setEditable(false);
			timeTSB.setEnabled(true);
			jtfDays.setEnabled(false);
			hoursSB.setEnabled(false);
			minutesSB.setEnabled(false);
		} else if (val==3) {
			dldurRB.setSelected(true);
		 	jtfDays.setEnabled(true);
			hoursSB.setEnabled(true);
			minutesSB.setEnabled(true);
			dateCD.setEnabled(false);
			dateCD.unPop();
			timeTSB.setEnabled(false);
		}
		deadlinePane.repaint();
		setBtn1Enabled(!missingInfo());
	}


	/**
	 * Behaves like setMaxroTimeEnabled, but does not refresh the OK button afterwards.
	 */
	public void setDelayEnabled(boolean val)
	{
		if (val) {
			secRB.setSelected(true);
			maxroTimeTF.setEnabled(true);
		} else {
			dRB.setSelected(true);
			maxroTimeTF.setEnabled(false);
		}
		maxroTimeTF.repaint();
	}


	/**
	 * A true value means a timed maxro with editable seconds. A false value selects defer and
	 * disables the seconds field.
	 */
	public void setMaxroTimeEnabled(boolean val)
	{
		if (val) {
			secRB.setSelected(true);
			maxroTimeTF.setEnabled(true);
		} else {
			dRB.setSelected(true);
			maxroTimeTF.setEnabled(false);
		}
		maxroTimeTF.repaint();
		setBtn1Enabled(!missingInfo());
	}

	
	/**
	 * Copies the saved values into the controls; a key that is missing leaves that control at its
	 * createPanel default. When there is no "deadline" key, deadline code 1 is applied. Long-log
	 * choice 1 means continue, 2 means terminate, and any other value means drain. For the drain
	 * and timeout keys, only the exact strings "WRITERS" and "ABEND" select the first button.
	 */
	private void initializePanel()
	{
		p.getHashtable();
		ReorgRefChgParms rc= null;
		Hashtable htRC = null;
		if ((usedby & 8) != 0) {
			htRC = r.getHashtable();
			rc = r;
		} else  {
			htRC = c.getHashtable();
			rc = c;
		}	
		if (htRC != null)
		{
			if (htRC.containsKey("tableOwner"))
				tableName.setOwnerName((String)rc.getItem("tableOwner"));
			if (htRC.containsKey("tableName"))
				tableName.setObjectName((String)rc.getItem("tableName"));
			if (htRC.containsKey("deadline") )
				setDeadLineEnabled(rc.getDeadline());
			else
				setDeadLineEnabled(1);

			// "longdate" takes priority because it restores the exact stored millisecond value.
			// Without it, the "date" string in yyyy-MM-dd form is reformatted into the calendar's
			// short format.
			if (htRC.containsKey("date") )
			{	if (!htRC.containsKey("longdate"))
					dateCD.setText(formatDateforTF(rc.getDate()));
				else
					dateCD.setDate(new Date(rc.getLongDate().longValue()));
					dateCD.repaint();
			}
			if (htRC.containsKey("timeObject") )
				timeTSB = rc.getTimeObject();
			// Applies the stored time string to whichever TimeSpinButton timeTSB refers to after
			// the preceding line.
			if (htRC.containsKey("time") )
				timeTSB.setSpinValue(rc.getTime());
			if (htRC.containsKey("maxro") )
			{
				if (rc.getMaxroChoice() == 1)
				{
					setMaxroTimeEnabled(true);
					maxroTimeTF.setText(rc.getMaxroSeconds());
				}
				else
					setMaxroTimeEnabled(false);
			}
			if (htRC.containsKey("longlog") )
			{
				if (rc.getLongLogChoice() == 1)
				{
					contRB.setSelected(true);	
					delayTF.setEnabled(false);	
				}
				else if (rc.getLongLogChoice() == 2)
				{
					termRB.setSelected(true);
					delayTF.setText(rc.getDelay());
					delayTF.setEnabled(true);
				}	
				else
				{
					drainRB.setSelected(true);
					delayTF.setText(rc.getDelay());
					delayTF.setEnabled(true);
				}	
				delayTF.repaint();
			}
			if (htRC.containsKey("drain") )
			{
				if (rc.getItem("drain").equals("WRITERS"))
					drainWritersRB.setSelected(true);
				else
					drainAllRB.setSelected(true);
			}
			if (htRC.containsKey("timeout") )
			{
				if (rc.getItem("timeout").equals("ABEND"))
					timeoutAbendRB.setSelected(true);
				else
					timeoutTermRB.setSelected(true);
			}
		}
	}
	/**
	 * The reverse of initializePanel. The deadline and timeout are written only when the parm
	 * hashtable is not null. Maxro, long-log, table names and drain are written only when usedby
	 * bit 0x10 is set. Choosing the duration deadline with days 2, hours 5 and minutes 30 stores
	 * the strings "2", "5" and "30".
	 */
	public void fillValues()
	{
		CommonTrace tr = new NavTrace(this,"fillValues");
		ReorgRefChgParms rc= null;
		Hashtable htRC = null;
		if ((usedby & 8) != 0)	{
			htRC = r.getHashtable();
			rc = r;
		} else  {
			htRC = c.getHashtable();
			rc = c;
		}			
		if (htRC != null)
		{
			if (isdlnRBSelected())
			{
				rc.setDeadline(1);
			}
			else if (isdldateRBSelected())  {
				rc.setDeadline(2);
				rc.setTimeObject(timeTSB);	// set timespinbutton
				// The date is stored twice, as a yyyy-MM-dd string and as epoch milliseconds. That
				// lets initializePanel restore it without parsing locale text.
				rc.setDate(formatDateforSQL(dateCD.getText().trim()));  // set date 
				rc.setLongDate(new Long(dateCD.getDate().getTime()));	// set longdate
				rc.setTime(timeTSB.getStringValue()); 
			}
			else if (isdldurRBSelected())  {
				rc.setDeadline(3);
				rc.setDays(jtfDays.getText().trim());
				rc.setHours(hoursSB.getText().trim());
				rc.setMinutes(minutesSB.getText().trim());
			}
			if (timeoutAbendRB.isSelected())  {
				rc.setItem("timeout", "ABEND");
			}
			else  {
				rc.setItem("timeout", "TERM");
			}
		}
		if ((usedby & 0x10) != 0)	{
			if (issecRBSelected())  {
				rc.setMaxroChoice(1);
				rc.setMaxroSeconds(maxroTimeTF.getText());
			}
			else
				rc.setMaxroChoice(2);
			if (iscontRBSelected()) {
				rc.setLongLogChoice(1);
			}
			else if (istermRBSelected())	{
				rc.setLongLogChoice(2);
				rc.setDelay(delayTF.getText());
			}
			else    {
				rc.setLongLogChoice(3);
				rc.setDelay(delayTF.getText());
			}
			// A blank owner removes any earlier "tableOwner" entry. A blank table name leaves any
			// earlier "tableName" entry in place.
			if (tableName.getOwnerName().trim().length() != 0)     // table
			{
				rc.setItem("tableOwner", tableName.getOwnerName().trim()); 
			}
			else rc.removeItem("tableOwner");
			if (tableName.getObjectName().trim().length() != 0)
			{
				rc.setItem("tableName", tableName.getObjectName().trim()); 
			}
			if (drainWritersRB.isSelected())			// drain value
			{
				rc.setItem("drain", "WRITERS"); 
			}
			else  
			{
				rc.setItem("drain", "ALL"); 
			}
		}
		tr.x();
	}
	/**
	 * Parses a yyyy-MM-dd string and re-formats it with the calendar's SHORT date formatter. If
	 * parsing fails, it traces the error and returns "", which leaves the calendar text empty.
	 */
	private String formatDateforTF(String dbDate)
	{
		CommonTrace tr = new NavTrace(this,"formatDateforTF");
		SimpleDateFormat sdfor = new SimpleDateFormat("yyyy-MM-dd");
		try{
			Date dtfor =  sdfor.parse(dbDate);
			sdfor = dateCD.sdFormatter(DateFormat.SHORT); 
			tr.x();
			return(sdfor.format(dtfor));
		} catch (ParseException pe)	{  
			tr.write("formatDateforTF ParseException");
			tr.x();
			return(""); 
		}
	}

	/**
	 * Parses the calendar's SHORT-format text, then re-emits it as yyyy-MM-dd by switching the
	 * pattern on the same formatter. If parsing fails, it returns "" and that empty string is
	 * stored as the date.
	 */
	private String formatDateforSQL(String dbDate)
	{
		CommonTrace tr = new NavTrace(this,"formatDateforSQL");
		SimpleDateFormat sdfor = dateCD.sdFormatter(DateFormat.SHORT); 
		try{
			Date dtfor =  sdfor.parse(dbDate);
			sdfor.applyPattern("yyyy-MM-dd");
			tr.x();
			return(sdfor.format(dtfor));
		} catch (ParseException pe)	{  
			tr.write("formatDateforSQL ParseException");
			tr.x();
			return("");
		}
	}
		
	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		CommonTrace tr = new NavTrace(this,"actionPerformed");
		String command = e.getActionCommand();
		Object obj = e.getSource();   

		// The deadline radios are matched by source object rather than by command. After that, the
		// command chain below still runs.
		if (obj == dlnRB)
			setDeadLineEnabled(1);
		else if (obj == dldRB)
			setDeadLineEnabled(2);
		else if (obj == dldurRB)
			setDeadLineEnabled(3);
		// fillValues runs before close, so the parent sees the updated parm. Bit 1 picks the index
		// parent. The table space parent also gets its own OK enabled again when it reports no
		// missing information.
		if (command.equals("OK"))  {
			fillValues();
			close();
			if ((usedby & 1) != 0)					// if false then TS
			{
				indexReorgDialog.setEnabled(true);							
				indexReorgDialog.requestFocus();
			}
			else
		        {
				tbspReorgDialog.setEnabled(true);					
				tbspReorgDialog.requestFocus();
				if (!tbspReorgDialog.missingInfo())
					tbspReorgDialog.enableOKBtn(true);
			}
		}
		else if (command.equals(deferText))
			setMaxroTimeEnabled(false);
		else if (command.equals(timeText))
			setMaxroTimeEnabled(true);
		else if (command.equals(contText))
			setLongLogEnabled(false);
		else if (command.equals(termText))
			setLongLogEnabled(true);
		else if (command.equals(drainText))
			setLongLogEnabled(true);
		else 
			super.actionPerformed(e);
		tr.x();
	}

 	
	/**
	 * Changes to text attributes do not alter content, so validation is not re-run here.
	 */
	public void changedUpdate(DocumentEvent e)
	{
	}


	public void insertUpdate(DocumentEvent e)
	{
		setBtn1Enabled(!missingInfo());
	}


	public void removeUpdate(DocumentEvent e)
	{
		setBtn1Enabled(!missingInfo());
	}


	/**
	 * Returns true, keeping OK disabled, when any shown and selected input is blank. These cases
	 * are: the table name, when bits 0x10 and 2 are both set; the days field, for a duration
	 * deadline; the seconds field, for a timed maxro; and the delay field, for terminate or drain.
	 * For example, selecting terminate and clearing the delay field returns true.
	 */
	public boolean missingInfo()
	{
 		if (((usedby & 0x10) != 0) && ((usedby & 2) != 0) && (tableName.getObjectName().trim().length() == 0))
   		{
			return true;
		}	
    	if (isdldurRBSelected() && (jtfDays.getText().trim().length() == 0))
		{
        	return true;
		}
    	if (issecRBSelected() && (maxroTimeTF.getText().trim().length() == 0))
		{
        	return true;
		}
    	if ((delayTF.getText().trim().length() == 0) && (istermRBSelected()||isdrainRBSelected()))
		{
			return true;
		}
		return false;
	}
	

	/**
	 * Enabling OK also makes button 2L the default button; disabling OK leaves the default button
	 * unchanged.
	 */
	public void setBtn1Enabled(boolean b)
	{
		getButton("OK").setEnabled(b);
		if (b) this.setDefaultButton(2L); 
	}
}
