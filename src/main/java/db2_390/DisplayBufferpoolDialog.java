/*
 * Builds and runs a dialog that shows buffer pool display output for a subsystem, in one of three
 * modes: all pools, one pool, or several selected pools. The constructor reads the DB2 version
 * first, because the statistics radio group and its sizing depend on it, then builds the radio
 * buttons, the panels and the read-only report area. Pressing the display button turns the
 * selected radio buttons into a parameter table and calls Bufferpool.display on a CommandThread.
 * On success the returned message lines are stored in MessageText and then written into the text
 * area on the Swing event thread.
 */
package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.Context;
import common.DefaultCTListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import navigator.NavObject;
import navigator.NavTrace;

public class DisplayBufferpoolDialog extends CommonDialog390 implements D391StringPoolValues
{
	private static final String PanelDetailRBHead =  D391StringPool.get(76);
	private static final String SinceLastDisplay = D391StringPool.get(79);
	private static final String SinceActive = D391StringPool.get(80);
	private static final String Summary = D391StringPool.get(81);

	private static final String PanelListRBHead = D391StringPool.get(77);
	private static final String ActiveOnly  = D391StringPool.get(82);
	private static final String AllLists = D391StringPool.get(83);
	private static final String NoneLists = D391StringPool.get(84);

	private static final String PanelLstatsRBHead = D391StringPool.get(78);
	private static final String LstatsYes = D391StringPool.get(88);
	private static final String LstatsNo = D391StringPool.get(89);

	private static final String IssActiveOnly  = D391StringPool.get(85);
	private static final String IssAllLists = D391StringPool.get(86);
	private static final String IssNoneLists = D391StringPool.get(87);

	private static String[] detailBGStrings = {PanelDetailRBHead, SinceLastDisplay, SinceActive, Summary};

	private static String[] listBGStrings ={PanelListRBHead, ActiveOnly, AllLists, NoneLists};

	private static String[] v5statsBGStrings ={PanelLstatsRBHead, LstatsYes, LstatsNo, ""};

	private static String[] statsBGStrings ={PanelLstatsRBHead, IssActiveOnly, IssAllLists, IssNoneLists};


	private Bufferpool 		the_Bufferpool;
	private Subsystem 		theSubsystem;
	private String	subsysname;

	protected boolean display_all;
	protected boolean display_one;
	protected boolean display_multiple;

	private JRadioButton jrbSinceLastDisplay;
	private JRadioButton jrbSinceActive;
	private JRadioButton jrbSummary;

	private JRadioButton jrbActiveOnly;
	private JRadioButton jrbAllAssocSpaces;
	private JRadioButton jrbListNone;

	private JRadioButton jrbLSTATSYes;
	private JRadioButton jrbLSTATSNo;

	private JRadioButton jrbLSTATSActiveOnly;
	private JRadioButton jrbLSTATSAllAssocSpaces;
	private JRadioButton jrbLSTATSListNone;

	private JButton displayButton;

	private JTextArea  text_bp_report;

	private Vector  ListOfBPs;
	private Vector  MessageText;

	private boolean isItV5;

	/******************************************************************************
	Class Constructor:
	******************************************************************************/
	public DisplayBufferpoolDialog(JFrame 	_frame,
								NavObject _obj,
								NavObject[] _bps,
								String dlg_title,
								boolean display_all,
								boolean display_one,
								boolean display_multiple)
	{
		// The flags must be stored before makeComponents and the panel builders run, since
		// make_panelToplbl reads display_one and getNewParams reads display_all.
		super( _frame, dlg_title, false, 24L );
		CommonTrace tr = new NavTrace(this, "Display buffer pool dialog constructor");

		this.display_all = display_all;
		this.display_one = display_one;
		this.display_multiple = display_multiple;

		// In all-pools mode _obj is a collection and only its subsystem is used; in every other
		// mode _obj must be a Bufferpool.
		if (display_all)  this.theSubsystem = ((ObjectCollection_390) _obj).getSubsystem();
		else this.theSubsystem = ((Bufferpool) _obj).getSubsystem();

		// Outside single-pool mode a Bufferpool with an empty name is built, so refreshBPReport
		// always has an object on which to call display.
		this.the_Bufferpool = (display_one ? (Bufferpool) _obj : new Bufferpool(this.theSubsystem, ""));

		subsysname = theSubsystem.getName().trim();

		Context context = new Context(this);
		int version = theSubsystem.getDB2Version(context);
		// isItV5 must be set before makeComponents, because that method and the statistics panel
		// builders choose between the two-button and the three-button statistics group from it.
		this.isItV5 = (version == Subsystem.DB2VERSION_5);

		this.setHelpPanelID( HelpId390.genId((short) 1, version) );

		// The radio buttons must exist before the panels are built, since the panel builders add
		// these fields directly.
		makeComponents();


		JPanel panelDBMainDlg = new JPanel();
		JPanel panelMainDlgTop = new JPanel();
		JPanel panelMainControls = new JPanel();

		panelDBMainDlg.setLayout(new BorderLayout());
		panelDBMainDlg.add("North", panelMainDlgTop);
		panelDBMainDlg.add("Center", panelMainControls);

		// The label shows the subsystem name, with the pool name added only in single-pool mode.
		make_panelToplbl(panelMainDlgTop);  // to display the Subsys/BP Name

		// This call also creates displayButton, so the listener and default-button calls below
		// must come after it.
		make_panelMainControls(panelMainControls);


		panelDBMainDlg.setBorder( new EmptyBorder( 10,10,10,10) );
		panelDBMainDlg.validate();


		// The list stays empty in all-pools mode, where the DISPLAYALL parameter is used instead;
		// in multiple mode _bps must be non-null and each element must be a Bufferpool.
		ListOfBPs = new Vector();
		if (!display_all) {
			if (display_multiple) {
				for(int i=0; i< _bps.length; i++)
					ListOfBPs.addElement (((Bufferpool) _bps[i]).getBPname());
			}
			else
				ListOfBPs.addElement (the_Bufferpool.getBPname());
		}

		setClient(panelDBMainDlg);

		displayButton.addActionListener(this);
		setDefaultButton(displayButton);

		addButtonsActionListener(this);

		pack();
		displayButton.requestFocus();

		tr.x();
	}

	/******************************************************************************
	fetchDisplay
	******************************************************************************/
	private void fetchDisplay()
	{

		// A new listener and thread are built on every click; the success runnable fills two
		// listener slots and the error runnable closes the dialog.
		final DisplayBufferpoolSuccRun DBufrSuccRun = new DisplayBufferpoolSuccRun (this);
		final DisplayBufferpoolErrRun DBufrErrRun = new DisplayBufferpoolErrRun (this);
		// Parameters are read from the radio buttons here, on the calling event thread, before the
		// background thread starts, so command() never touches Swing state.
		final Hashtable newParams = getNewParams();
		DefaultCTListener cListener =
				new DefaultCTListener( this, false,
							(Runnable)DBufrSuccRun,
							(Runnable)DBufrSuccRun,
							(Runnable)DBufrErrRun);
		CommandThread cThread =
				new CommandThread(cListener, this) {
					protected void command() {

						// This runs on the command thread and fills MessageText as a side effect.
						Context dbrefreshContext = refreshBPReport( newParams );

						if ( !dbrefreshContext.hasError() ) {
							// The text area is only filled when the command succeeded, and the
							// update is posted to the event thread because Swing components must
							// not be changed from this worker thread.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									updateOutput();
								}
							});
														}
						// The context is passed on whether or not it holds an error.
						handleReturn(dbrefreshContext);
					}
				};

		cThread.setProgressMsg(D391StringPool.get(92),
						D391StringPool.get(91));
		cThread.start();
	}

	/******************************************************************************
	refreshBPReport
	******************************************************************************/
	public Context refreshBPReport (Hashtable newParams)
	{
		// The list of names and the option table both go to the Bufferpool, which fills the
		// returned context; the message lines are kept in a field so updateOutput can read them
		// later on the event thread.
		Context displOut = the_Bufferpool.display(ListOfBPs, newParams,this );
		MessageText = displOut.getMessageText();

		return displOut;
	}

	/******************************************************************************
	updateOutput
	******************************************************************************/
	protected void updateOutput ()
	{
		// The buffer capacity is counted first as each line's length plus one for its newline; for
		// the lines "AB" and "CDE" that is 3 + 4 = 7, matching "AB\nCDE\n".
		long recCount = MessageText.size();
		int totalLength = 0;

		for (int i = 0; i < recCount; i++) {
			totalLength += ((String)MessageText.elementAt(i)).length() + 1;
		}

		StringBuffer data = new StringBuffer(totalLength);
		String LINE_SEPARATOR = "\n";

		for (int i = 0; i < recCount; i++) {
			data.append((String)MessageText.elementAt(i));
			data.append(LINE_SEPARATOR);
		}

		Font output_font = AppearanceManager.getFont(text_bp_report);
		String font_name = output_font.getFamily();
		// Only the three proportional logical families are replaced by Monospaced, keeping style
		// and size, so every character of the report takes the same width; any other family is
		// left unchanged.
		if (font_name.equals("Dialog") ||
			  font_name.equals("SansSerif")  ||
			  font_name.equals("Serif"))
		{
			Font newFont =
					new Font("Monospaced", output_font.getStyle(), output_font.getSize());
			text_bp_report.setFont(newFont);
		}
		text_bp_report.setText(data.toString());
		// Moving the caret to 0 scrolls the report back to its first line after each refresh.
		text_bp_report.setCaretPosition(0);
		text_bp_report.validate();

		// Focus goes back to the selected detail button, and the display button becomes the
		// default again.
		setFocusOnSelRB();
		setDefaultButton(displayButton);
	}

	/**
	 * jrbSummary gets focus whenever neither of the other two detail buttons is selected.
	 */
	private void setFocusOnSelRB()
	{
		(jrbSinceLastDisplay.isSelected()? jrbSinceLastDisplay :
			jrbSinceActive.isSelected() ? jrbSinceActive : jrbSummary).requestFocus();
	}

	/**
	 * Every group starts with its last button selected, so the default options add no DETAIL, LIST
	 * or LSTATS key in getNewParams.
	 */
	private void makeComponents()
	{
		ButtonGroup displayGroup;

		displayGroup 	= new ButtonGroup();

		jrbSinceLastDisplay = new JRadioButton(SinceLastDisplay, false);
		jrbSinceLastDisplay.setMnemonic(D391StringPool.getMnemonic(79));
		jrbSinceActive   = new JRadioButton(SinceActive, false);
		jrbSinceActive.setMnemonic(D391StringPool.getMnemonic(80));
		jrbSummary = new JRadioButton(Summary, true);
		jrbSummary.setMnemonic(D391StringPool.getMnemonic(81));

		displayGroup.add(jrbSinceLastDisplay);
		displayGroup.add(jrbSinceActive);
		displayGroup.add(jrbSummary);

		ButtonGroup listGroup = new ButtonGroup();

		jrbActiveOnly = new JRadioButton(ActiveOnly, false);
		jrbActiveOnly.setMnemonic(D391StringPool.getMnemonic(82));
		jrbAllAssocSpaces = new JRadioButton(AllLists, false);
		jrbAllAssocSpaces.setMnemonic(D391StringPool.getMnemonic(83));
		jrbListNone  = new JRadioButton(NoneLists, true);
		jrbListNone.setMnemonic(D391StringPool.getMnemonic(84));

		listGroup.add(jrbActiveOnly);
		listGroup.add(jrbAllAssocSpaces);
		listGroup.add(jrbListNone);

		ButtonGroup lstatsGroup = new ButtonGroup();
		// Only one set of statistics buttons is created; the other set's fields stay null, so any
		// code that touches them must first check isItV5, as make_panelLstatsRBonly and
		// getNewParams do.
		if (isItV5) {
			jrbLSTATSYes  = new JRadioButton(LstatsYes, false);
			jrbLSTATSYes.setMnemonic(D391StringPool.getMnemonic(88));
			jrbLSTATSNo  = new JRadioButton(LstatsNo, true);
			jrbLSTATSNo.setMnemonic(D391StringPool.getMnemonic(89));

			lstatsGroup.add(jrbLSTATSYes);
			lstatsGroup.add(jrbLSTATSNo);
		}
		else {
			jrbLSTATSActiveOnly = new JRadioButton(IssActiveOnly, false);
			jrbLSTATSAllAssocSpaces = new JRadioButton(IssAllLists, false);
			jrbLSTATSListNone  = new JRadioButton(IssNoneLists, true);

			jrbLSTATSActiveOnly.setMnemonic(D391StringPool.getMnemonic(85));
			jrbLSTATSAllAssocSpaces.setMnemonic(D391StringPool.getMnemonic(86));
			jrbLSTATSListNone.setMnemonic(D391StringPool.getMnemonic(87));

			lstatsGroup.add(jrbLSTATSActiveOnly);
			lstatsGroup.add(jrbLSTATSAllAssocSpaces);
			lstatsGroup.add(jrbLSTATSListNone);
		}
	}

	private void make_panelToplbl (JPanel panel)
	{
		 // For example, subsystem "DSN1" with pool "BP0" in single-pool mode gives the label "DSN1
		 // - BP0"; in the other modes it is just "DSN1".
		 String tbspace = subsysname;
		 if (display_one) tbspace += " - " + the_Bufferpool.getBPname();

		 panel.setBorder( new EmptyBorder( 2,3,5,0 ) );
		 panel.setLayout(new BorderLayout());
		 panel.add("Center", new JLabel(tbspace));
	}

	private void make_panelMainControls(JPanel panel)
	{
		JPanel panelTopHalf = new JPanel();
		JPanel panelLowerHalf = new JPanel();

		panel.setLayout(new BorderLayout());

		panel.add("North", panelTopHalf);
		panel.add("Center", panelLowerHalf);

		make_panelTopHalfDlg(panelTopHalf);

		make_panelBPReportArea(panelLowerHalf);
	}

	private void make_panelBPReportArea(JPanel panel)
	{
		JPanel dumby2 = new JPanel();
		dumby2.setLayout(new BorderLayout());
		// The display button is created and stored in its field here, at the east end of a strip
		// above the report.
		dumby2.add(displayButton = new JButton(D390StringPool.get(5)), "East");
		displayButton.setMnemonic(D390StringPool.getMnemonic(5));
		dumby2.setBorder( new EmptyBorder( 5,0,0,0) );

		JPanel dumby = new JPanel();
		JLabel text = new JLabel(D391StringPool.get(90));

		panel.setLayout(new BorderLayout());
		JPanel rightPanel = CMDef.addBorderPanes(text, null, dumby, null, null);

		panel.add("North", dumby2);
		panel.add("Center", rightPanel);

		make_panelBPRepTextArea(dumby);
	}

	private void make_panelBPRepTextArea(JPanel panel)
	{
		// The 100 by 88 character size is overridden for layout by the scroll pane's 400 by 200
		// preferred size set below.
		text_bp_report = new JTextArea(100,88);
		text_bp_report.setEditable(false);
		JComponent inner_scroll = new JScrollPane(text_bp_report);
		inner_scroll.setPreferredSize(new Dimension(400, 200));
		panel.setLayout(new BorderLayout());
		panel.add("Center", inner_scroll);
	}

	private void make_panelTopHalfDlg (JPanel panel)
	{
		VariableGridLayout horizontalLayout = new VariableGridLayout(1,3,2,2);
		panel.setLayout(horizontalLayout);
		horizontalLayout.setColumnExpandable(0);
		horizontalLayout.setColumnExpandable(1);
		horizontalLayout.setColumnExpandable(2);

		// The statistics panel is built first, but the add calls below put the panels in the order
		// detail, list, statistics; the add order decides their cells.
		JPanel panelLstatsRBmaster = new JPanel();
		make_panelLstatsRB(panelLstatsRBmaster);

		JPanel panelListRBmaster = new JPanel();
		make_panelListRB(panelListRBmaster);

		JPanel panelDetailRBmaster = new JPanel();
		make_panelDetailRB(panelDetailRBmaster);

		panel.add(panelDetailRBmaster); // detail

		panel.add(panelListRBmaster); //list

		panel.add(panelLstatsRBmaster);  // lstats
	}

	/**
	 * The outer panel's preferred size comes from setBGSize, which uses the group title and
	 * labels, not the real size of the buttons.
	 */
	private void make_panelDetailRB(JPanel panel)
	{
		panel.setBorder( new EmptyBorder(0,0,0,0));

		JPanel pnlRBDetailonly = new JPanel();
		TitledBorder RBDetailBorder = new TitledBorder(PanelDetailRBHead);
		RBDetailBorder.setTitleFont(AppearanceManager.getFont(this));
		pnlRBDetailonly.setBorder(RBDetailBorder);

		panel.setLayout(new BorderLayout());
		panel.add("Center", pnlRBDetailonly);

		make_panelDetailRBonly(pnlRBDetailonly);
		setBGSize(panel, detailBGStrings);
	}

	private void make_panelDetailRBonly (JPanel panel)
	{
		JPanel panelRBonly = new JPanel();
		panelRBonly.setLayout(new BoxLayout(panelRBonly, BoxLayout.Y_AXIS));
		panelRBonly.setBorder( new EmptyBorder(0,15,0,15));

		panelRBonly.add(jrbSinceLastDisplay);
		panelRBonly.add(jrbSinceActive);
		panelRBonly.add(jrbSummary);

		panel.setLayout(new BorderLayout());
		panel.add("North", panelRBonly);
	}

	/******************************************************************************
	setBGSize: sizes the radio button group panel to fit its title and labels
	******************************************************************************/
	private void setBGSize(JPanel panel, String[] buttonStrings)
	{
		// Height is rows times font height plus 50, and width is the larger of the title width
		// plus 20 and each label width plus 60; with height 16, title 100 and labels 50, 70 and
		// 80, four strings give 4*16+50 = 114 and max(120, 110, 130, 140) = 140.
		FontMetrics fontMetric = this.getFontMetrics(AppearanceManager.getFont(panel));
		int menuHeight = ((buttonStrings.length) * fontMetric.getHeight()) + 50;
		int loc = 0;
		// Index 0 always holds the group title, so every array passed in must be non-empty; the V5
		// array's empty fourth entry still adds a row of height and counts 60 toward the width.
		int menuWidth = fontMetric.stringWidth(buttonStrings[loc])+20;

		for (int i=1; i< buttonStrings.length; i++) {
			int iWidth = fontMetric.stringWidth(buttonStrings[i]);
			menuWidth = (menuWidth < (iWidth + 60) ? (iWidth + 60) : menuWidth);
		}
		panel.setPreferredSize(new Dimension(menuWidth, menuHeight));
	}

	private void make_panelListRB(JPanel panel)
	{
		panel.setBorder( new EmptyBorder(0,0,0,0));

		JPanel pnlRBListonly = new JPanel();
		TitledBorder RBListBorder = new TitledBorder(PanelListRBHead);
		RBListBorder.setTitleFont(AppearanceManager.getFont(this));
		pnlRBListonly.setBorder(RBListBorder);

		panel.setLayout(new BorderLayout());
		panel.add("Center", pnlRBListonly);

		make_panelListRBonly(pnlRBListonly);
		setBGSize(panel, listBGStrings);
	}

	private void make_panelListRBonly(JPanel panel)
	{
		JPanel panelRBonly = new JPanel();
		panelRBonly.setLayout(new BoxLayout(panelRBonly, BoxLayout.Y_AXIS));
		panelRBonly.setBorder( new EmptyBorder(0,15,0,15));

		panelRBonly.add(jrbActiveOnly);
		panelRBonly.add(jrbAllAssocSpaces);
		panelRBonly.add(jrbListNone);

		panel.setLayout(new BorderLayout());
		panel.add("North", panelRBonly);
	}

	private void make_panelLstatsRB(JPanel panel)
	{
		panel.setBorder( new EmptyBorder(0,0,0,0));

		JPanel pnlRBLstatsonly = new JPanel();
		TitledBorder RBLstatsBorder = new TitledBorder(PanelLstatsRBHead);
		RBLstatsBorder.setTitleFont(AppearanceManager.getFont(this));
		pnlRBLstatsonly.setBorder(RBLstatsBorder);

		panel.setLayout(new BorderLayout());
		panel.add("Center", pnlRBLstatsonly);

		make_panelLstatsRBonly(pnlRBLstatsonly);
		// The size array must match the group that was built: two options plus a blank for V5,
		// three options otherwise.
		if (isItV5) setBGSize(panel, v5statsBGStrings);
		else setBGSize(panel, statsBGStrings);
	}

	private void make_panelLstatsRBonly(JPanel panel)
	{
		JPanel panelRBonly = new JPanel();
		panelRBonly.setLayout(new BoxLayout(panelRBonly, BoxLayout.Y_AXIS));
		panelRBonly.setBorder( new EmptyBorder(0,15,0,15));

		if (isItV5)  {
			panelRBonly.add(jrbLSTATSYes);
			panelRBonly.add(jrbLSTATSNo);
		}
		else {
			panelRBonly.add(jrbLSTATSActiveOnly);
			panelRBonly.add(jrbLSTATSAllAssocSpaces);
			panelRBonly.add(jrbLSTATSListNone);
		}

		panel.setLayout(new BorderLayout());
		panel.add("North", panelRBonly);
	}

	/******************************************************************************
	*getNewParams: create and stuff the hashtable with the display options
		selected in the dialog and returns it.
	******************************************************************************/
	private Hashtable getNewParams ()
	{
		// An unselected choice means the key is left out, not stored with a null value, which a
		// Hashtable would reject.
		Hashtable paramList = new Hashtable();

		// DISPLAYALL is set only in all-pools mode, where ListOfBPs is empty.
		if (display_all)
			paramList.put  (Bufferpool.DISPLAYALL, " ");

		// Since last display maps to INTERVAL and since active to "*"; with the summary button
		// selected no DETAIL key is added.
		if (jrbSinceLastDisplay.isSelected())
			paramList.put(Bufferpool.DETAIL, "INTERVAL");
		else if (jrbSinceActive.isSelected())
			paramList.put(Bufferpool.DETAIL, "*" );

		if (jrbActiveOnly.isSelected()) { // only listwise
			paramList.put(Bufferpool.LIST, "ACTIVE");
		}
		else if (jrbAllAssocSpaces.isSelected()) {
			paramList.put(Bufferpool.LIST, "*");
		}
		//else null is default

		if ( isItV5) {
			if (jrbLSTATSYes.isSelected()) {  // lstats
				paramList.put (Bufferpool.LSTATS, "LSTATS");
			}
			//else null is default
		}
		else {
			if (jrbLSTATSActiveOnly.isSelected()) { // lstwise
				paramList.put(Bufferpool.LSTATS, "ACTIVE");
			}
			else if (jrbLSTATSAllAssocSpaces.isSelected()) {
				paramList.put(Bufferpool.LSTATS, "*");
			}
			//else null is default
		}
		return paramList;
	}

	/**
	 * Only the display button starts a fetch; every other source, such as the dialog's own buttons
	 * registered in the constructor, is passed to the superclass.
	 */
	public void actionPerformed(ActionEvent _ae)
	{
		if ( _ae.getSource() == displayButton )
		{
			fetchDisplay();
		}
		else super.actionPerformed( _ae );
	}
}
