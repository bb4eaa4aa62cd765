/*
 * Builds a Swing panel where the user picks an information type with radio buttons and sets
 * options with check boxes and a message limit, then shows result lines in a read-only text area.
 * The constructor stores the usage code (TBSP, INDEX or DATABASE) and the DB2 version, and
 * createPanel lays out the components from them. Item, document and action listeners keep the
 * display button's enabled state tied to missingInfo and turn the 'only' check box and the
 * info-type buttons on and off. getValues packs the current choices into a Hashtable keyed by the
 * HT_ constants, and updateText fills the output area. This class attaches no listener to the
 * display button; getDisplayButton exposes it.
 */
package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.IntegerTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

public class DisplayPanel
	extends JPanel
	implements	ItemListener,		//for the limit number to display
				DocumentListener,	//for the limit number to display
				ActionListener,		//for the radio buttons and the 'only' check-box
				D390StringPoolValues
{
	/**
	 * Usage codes given to the constructor; any value other than TBSP or INDEX takes the database
	 * branches for labels and for the 'only' check box behaviour.
	 */
	public static final int TBSP = 1;
	public static final int INDEX = 2;
	public static final int DATABASE = 3;
	//hashtable keys
	public	static final int	HT_SIZE = 6;
	/**
	 * HT_INFO_TYPE and HT_LIMIT map to Strings, while the other keys map to Boolean true and
	 * appear only when their option applies.
	 */
	public	static final Integer HT_INFO_TYPE = new Integer(1);
	public	static final Integer HT_LIMIT = new Integer(2);
	public	static final Integer HT_ACTIVE = new Integer(3);
	public	static final Integer HT_RESTRICT = new Integer(4);
	public	static final Integer HT_ONLY = new Integer(5);
	public	static final Integer HT_ADVISORY = new Integer(6);

	//local constants
	private static final String limitCmd = "LIMIT";

	private static final String optionsHeading  = D390StringPool.get(1599);
	private static final String infoTypeHeading = D390StringPool.get(1592);
	
	//local variables
	private int usage;
	/**
	 * When this equals Subsystem.DB2VERSION_5, the WEPR button and the 'only' and advisory check
	 * boxes are left off the panel and both grids use five rows instead of six.
	 */
	private int db2Version;
	private JDialog dialog;

	private JRadioButton defaultBtn;
	private JRadioButton useBtn;
	private JRadioButton locksBtn;
	private JRadioButton claimBtn;
	private JRadioButton lplBtn;
	private JRadioButton weprBtn;

	private JCheckBox limitCHK;
	private JCheckBox onlyCHK;
	private JCheckBox activeCHK;
	private JCheckBox restrictCHK;
	private JCheckBox advisoryCHK;
	private IntegerTextField numOfMsgsTF;
	private JPanel numOfMsgsTFPane;
	private JButton	displayButton;
	private JTextArea	outputTextArea;
	private JPanel outputPane;
	private JScrollPane outputSP;

	/**
	 * The dialog is stored as a plain JDialog, and the panel is fully built before the constructor
	 * returns.
	 */
	DisplayPanel(CommonDialog dialog, int usage, int db2Version)
	{
		CommonTrace trace = new NavTrace(this, "constructor");
		this.dialog = dialog;
		this.usage = usage;
		this.db2Version = db2Version;
		createPanel();
		trace.x();
	}
	
	private void createPanel()
	{	
		int width;

		setLayout(new BorderLayout());

		JPanel infoTypePanel = CMDef.createHorizontalPanel();
		infoTypePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		TitledBorder tBorder = new TitledBorder(infoTypeHeading);
		tBorder.setTitleFont(AppearanceManager.getFont(this));
		infoTypePanel.setBorder(tBorder);
		
		JPanel buttonPane = new JPanel();

		buttonPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Version 5 needs one row fewer because weprBtn is not added below.
		if(db2Version == Subsystem.DB2VERSION_5)
			buttonPane.setLayout(new GridLayout(5,1));
		else
			buttonPane.setLayout(new GridLayout(6,1));
		ButtonGroup rbGroup = new ButtonGroup();
		defaultBtn = new JRadioButton( D390StringPool.get(1593));
		CMDef.setRadioButton(defaultBtn, buttonPane, rbGroup, true);
		defaultBtn.setMnemonic(D390StringPool.getMnemonic(1593));
		defaultBtn.setHorizontalAlignment(SwingConstants.LEFT);
		defaultBtn.addActionListener(this);
		useBtn = new JRadioButton( D390StringPool.get(1594));
		CMDef.setRadioButton(useBtn, buttonPane, rbGroup, false);
		useBtn.setMnemonic(D390StringPool.getMnemonic(1594));
		useBtn.setHorizontalAlignment(SwingConstants.LEFT);
		useBtn.addActionListener(this);
		locksBtn = new JRadioButton( D390StringPool.get(1595));
		CMDef.setRadioButton(locksBtn, buttonPane, rbGroup, false);
		locksBtn.setMnemonic(D390StringPool.getMnemonic(1595));
		locksBtn.setHorizontalAlignment(SwingConstants.LEFT);
		locksBtn.addActionListener(this);
		claimBtn = new JRadioButton( D390StringPool.get(1596));
		CMDef.setRadioButton(claimBtn, buttonPane, rbGroup, false);
		claimBtn.setMnemonic(D390StringPool.getMnemonic(1596));
		claimBtn.setHorizontalAlignment(SwingConstants.LEFT);
		claimBtn.addActionListener(this);
		lplBtn = new JRadioButton( D390StringPool.get(1597));
		CMDef.setRadioButton(lplBtn, buttonPane, rbGroup, false);
		lplBtn.setMnemonic(D390StringPool.getMnemonic(1597));
		lplBtn.setHorizontalAlignment(SwingConstants.LEFT);
		lplBtn.addActionListener(this);
		// weprBtn is always created, even when it is not shown, so infoTypeGBPaneSetEnabled and
		// actionPerformed can use it without null checks.
		weprBtn = new JRadioButton( D390StringPool.get(1598));
		if(db2Version != Subsystem.DB2VERSION_5)
		{
			CMDef.setRadioButton(weprBtn, buttonPane, rbGroup, false);
			weprBtn.setMnemonic(D390StringPool.getMnemonic(1598));
			weprBtn.setHorizontalAlignment(SwingConstants.LEFT);
			weprBtn.addActionListener(this);
		}

		infoTypePanel.setLayout(new BorderLayout());
		infoTypePanel.add(buttonPane, BorderLayout.WEST);

		JPanel optionsPane = CMDef.createHorizontalPanel();
		optionsPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		tBorder = new TitledBorder(optionsHeading);
		tBorder.setTitleFont(AppearanceManager.getFont(this));
		optionsPane.setBorder(tBorder);

		limitCHK       = new JCheckBox( D390StringPool.get(1600),	true);
		limitCHK.setMnemonic(D390StringPool.getMnemonic(1600));
		limitCHK.setActionCommand(limitCmd);
		limitCHK.addItemListener(this);
		
		// For TBSP and INDEX, onlyCHK starts disabled; actionPerformed enables it once a
		// non-default info type is picked. In the DATABASE branch it starts enabled and this panel
		// listens to it.
		if(usage == TBSP)
		{
			onlyCHK        = new JCheckBox( D390StringPool.get(1601), false);
			onlyCHK.setMnemonic(D390StringPool.getMnemonic(1601));
			onlyCHK.setEnabled(false);
			activeCHK      = new JCheckBox( D390StringPool.get(1602),		false);
			activeCHK.setMnemonic(D390StringPool.getMnemonic(1602));
			restrictCHK    = new JCheckBox( D390StringPool.get(1603),		false);
			restrictCHK.setMnemonic(D390StringPool.getMnemonic(1603));
		}
		else if(usage == INDEX)
		{
			onlyCHK        = new JCheckBox( D390StringPool.get(1606), false);
			onlyCHK.setMnemonic(D390StringPool.getMnemonic(1606));
			onlyCHK.setEnabled(false);
			activeCHK      = new JCheckBox( D390StringPool.get(1607),	false);
			activeCHK.setMnemonic(D390StringPool.getMnemonic(1607));
			restrictCHK    = new JCheckBox( D390StringPool.get(1608),	false);
			restrictCHK.setMnemonic(D390StringPool.getMnemonic(1608));
		}
		else
		{
			onlyCHK        = new JCheckBox( D390StringPool.get(1610),  false);
			onlyCHK.setMnemonic(D390StringPool.getMnemonic(1610));
			onlyCHK.addActionListener(this);
			activeCHK      = new JCheckBox( D390StringPool.get(1611),		false);
			activeCHK.setMnemonic(D390StringPool.getMnemonic(1611));
			restrictCHK    = new JCheckBox( D390StringPool.get(1612),		false);
			restrictCHK.setMnemonic(D390StringPool.getMnemonic(1612));
		}
		advisoryCHK    = new JCheckBox( D390StringPool.get(1604),		false);
		advisoryCHK.setMnemonic(D390StringPool.getMnemonic(1604));
		// Starts the limit at 50 and keeps it non-negative; the document listener rechecks the
		// display button on every edit.
		numOfMsgsTF = new IntegerTextField(true, "50", 0);
		numOfMsgsTF.setLowerRange(0);
		numOfMsgsTF.setText("50");
		numOfMsgsTF.setHorizontalAlignment(SwingConstants.RIGHT);
		numOfMsgsTF.getDocument().addDocumentListener(this);
		numOfMsgsTFPane = CMDef.createHorizontalPanel();
		numOfMsgsTFPane.setAlignmentX(0);
		numOfMsgsTFPane.add(numOfMsgsTF);
		JPanel numOfMsgsPanel =  new JPanel();
		numOfMsgsPanel.setLayout(new GridLayout(1,2));
		numOfMsgsPanel.add(numOfMsgsTFPane);
		// The blank label fills the second grid cell, so the field takes half the row.
		numOfMsgsPanel.add(new JLabel(" "));

		numOfMsgsPanel.setBorder(new EmptyBorder(0,20,0,0));

		Container optionsOptionsPanel = new JPanel();
		// For version 5 only four components are added (limit, count, active, restrict) to a
		// five-row grid; other versions add six.
		if(db2Version == Subsystem.DB2VERSION_5)
			optionsOptionsPanel.setLayout(new GridLayout(5,1));
		else
			optionsOptionsPanel.setLayout(new GridLayout(6,1));
		optionsOptionsPanel.add(limitCHK);
		optionsOptionsPanel.add(numOfMsgsPanel);
		// onlyCHK and advisoryCHK are always created, so getValues can read them even when they
		// are not added here.
		if(db2Version != Subsystem.DB2VERSION_5)
			optionsOptionsPanel.add(onlyCHK);
		optionsOptionsPanel.add(activeCHK);
		optionsOptionsPanel.add(restrictCHK);
		if(db2Version != Subsystem.DB2VERSION_5)
			optionsOptionsPanel.add(advisoryCHK);
		optionsPane.setLayout(new BorderLayout());
		optionsPane.add(optionsOptionsPanel, BorderLayout.WEST);

		VariableGridLayout grid;
		JPanel gridPane = new JPanel();
		grid = new VariableGridLayout(1, 2, 2, 2);
		gridPane.setLayout(grid);
		grid.setColumnExpandable(0);
		grid.setColumnExpandable(1);

		// make each titled pane wide enough to show its heading
		Dimension size = optionsPane.getPreferredSize();
		width = getFontMetrics(AppearanceManager.getFont(optionsPane)).stringWidth( optionsHeading);
		// A heading wider than the pane would be clipped. For example, a 180 px heading on a 150
		// px pane sets the preferred width to 200, leaving a 20 px margin.
		if((width + 20) > size.width)
			optionsPane.setPreferredSize(new Dimension(width + 20, size.height));
		size = infoTypePanel.getPreferredSize();
		width = getFontMetrics(AppearanceManager.getFont(infoTypePanel)).stringWidth(infoTypeHeading);
		if((width + 20) > size.width)
			infoTypePanel.setPreferredSize(new Dimension(width + 20, size.height));
		gridPane.add(optionsPane);
		gridPane.add(infoTypePanel);
		
		
		JPanel buttons = new JPanel();
		buttons.setLayout(new BorderLayout());
		// The button sits at the east edge of its row.
		buttons.add(displayButton = new JButton(D390StringPool.get(6)), BorderLayout.EAST);
		displayButton.setMnemonic(D390StringPool.getMnemonic(6));
		buttons.setBorder(new EmptyBorder(5,5,0,5));
		JPanel topPane = CMDef.addBorderPanes(gridPane, null, null, buttons, null);
		
		//output panel
		outputTextArea = new JTextArea();
		outputTextArea.setEditable(false);

		JLabel heading_text =null;
		// The output heading follows the usage code, with the database text as the fallback.
		if(usage == TBSP)
			heading_text = new JLabel( D390StringPool.get(1605));
		else if(usage == INDEX)
			heading_text = new JLabel( D390StringPool.get(1609));
		else
			heading_text = new JLabel( D390StringPool.get(1613));

		outputSP = new JScrollPane(outputTextArea);
		//	now set the preferred size
		outputSP.setPreferredSize( new Dimension(600,220));
		outputSP.setBackground(Color.white);
		outputSP.setAlignmentX(LEFT_ALIGNMENT);
		outputSP.setAlignmentY(TOP_ALIGNMENT);
		outputSP.validate();
		outputPane = CMDef.addBorderPanes(heading_text, null, outputSP, null, null);
	
		outputPane.setBorder(new EmptyBorder(5,0,0,0));
		add(CMDef.addBorderPanes(topPane, null, outputPane, null, null), BorderLayout.CENTER);
	}
	
	/**
	 * Only limitCHK registers this listener, and its action command is checked as well. Unchecking
	 * the limit disables the count field, and missingInfo then returns false whatever the text is.
	 */
	public void	itemStateChanged(ItemEvent e)
	{
		JCheckBox chk = (JCheckBox)e.getSource();
		String ac = chk.getActionCommand();
		if(ac.equals(limitCmd) == true)
		{
			numOfMsgsTF.setEnabled(chk.isSelected());
			numOfMsgsTFPane.repaint();
			getDisplayButton().setEnabled(!missingInfo());
		}
	}
	
	/**
	 * Attribute changes leave the text unchanged, so they cannot affect missingInfo.
	 */
	public void	changedUpdate(DocumentEvent e) {}
	/**
	 * Each inserted or removed character re-evaluates whether the display button may be pressed.
	 */
	public void	insertUpdate (DocumentEvent e)
	{
		getDisplayButton().setEnabled(!missingInfo());
	}
	public void	removeUpdate (DocumentEvent e)
	{
		getDisplayButton().setEnabled(!missingInfo());
	}
	
	/**
	 * onlyCHK has this listener only in DATABASE usage. There, selecting it disables the info-type
	 * buttons, active and advisory, while restrict and the limit stay usable. For TBSP and INDEX,
	 * the default type disables onlyCHK and every other type enables it.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object  ob = e.getSource();
		if(ob == onlyCHK)
		{
			if(usage == DATABASE)
			{
				boolean sel = onlyCHK.isSelected();
				infoTypeGBPaneSetEnabled(!sel);
				activeCHK.setEnabled(!sel);
				advisoryCHK.setEnabled(!sel);
			}
		}
		else if(ob == defaultBtn)
		{
			if(usage != DATABASE)
				onlyCHK.setEnabled(false);
		}
		else if((ob == useBtn)||(ob == locksBtn)||(ob == claimBtn)||(ob == lplBtn)||(ob == weprBtn))
		{
			if(usage != DATABASE)
				onlyCHK.setEnabled(true);
		}
	}

	/**
	 * All six radio buttons are switched, weprBtn included even when it is not on the panel.
	 */
	protected void infoTypeGBPaneSetEnabled(boolean enabled)
	{
		defaultBtn.setEnabled(enabled);
		useBtn.setEnabled(enabled);
		locksBtn.setEnabled(enabled);
		claimBtn.setEnabled(enabled);
		lplBtn.setEnabled(enabled);
		weprBtn.setEnabled(enabled);
	}

	/**
	 * True only when the limit is checked and the field is blank after trimming. For example, "  "
	 * with the limit checked gives true, and any text with the limit unchecked gives false.
	 */
	public boolean missingInfo()
	{
		if(	(limitCHK.isSelected() == true)&&
			(numOfMsgsTF.getText().trim().length() == 0))
		{
			return true;
		}
		else
			return false;
	}
	
	public Hashtable getValues()
	{
		CommonTrace trace = new NavTrace(this, "getValues");
		Hashtable	ret = new Hashtable(HT_SIZE);

		// In the database "only" case the info type is an empty string and active and advisory are
		// left out; restrict and the limit are still added below.
		if(usage == DATABASE && onlyCHK.isSelected())
		{
			ret.put(HT_ONLY, new Boolean(true));
			ret.put(HT_INFO_TYPE, "");
			ret.remove(HT_ACTIVE);
			ret.remove(HT_ADVISORY);
		}
		else
		{
			String st = "";

			// The default button maps to an empty string. If none of the first five buttons is
			// selected, the type falls through to "WEPR".
			if(defaultBtn.isSelected())
				st = "";
			else if(useBtn.isSelected())
				st = "USE";
			else if(locksBtn.isSelected())
				st = "LOCKS";
			else if(claimBtn.isSelected())
				st = "CLAIMERS";
			else if(lplBtn.isSelected())
				st = "LPL";
			else
				st = "WEPR";
			ret.put(HT_INFO_TYPE, st);
			// isEnabled is also tested because disabling onlyCHK does not clear its selection. For
			// example, checking it after picking LOCKS and then returning to the default leaves it
			// selected but disabled.
			if((onlyCHK.isSelected() == true) && (onlyCHK.isEnabled()))
				ret.put(HT_ONLY, new Boolean(true));
			else
				ret.remove(HT_ONLY);
			if(advisoryCHK.isSelected() == true)
				ret.put(HT_ADVISORY, new Boolean(true));
			else
				ret.remove(HT_ADVISORY);
			if(activeCHK.isSelected() == true)
				ret.put(HT_ACTIVE, new Boolean(true));
			else
				ret.remove(HT_ACTIVE);

		}
		// HT_LIMIT holds the field text as typed, such as "50", or "*" when no limit is chosen.
		if(limitCHK.isSelected() == true)
			ret.put(HT_LIMIT, String.valueOf(numOfMsgsTF.getText()));
		else
			ret.put(HT_LIMIT, "*");
		if(restrictCHK.isSelected() == true)
			ret.put(HT_RESTRICT, new Boolean(true));
		else
			ret.remove(HT_RESTRICT);
		trace.x();
		return ret;
	}
	
	/**
	 * Each element must be a String, or the cast in the first loop fails. The first pass sizes the
	 * buffer as the sum of lengths plus one per newline: ["AB","CDE"] gives 2+1+3+1 = 7 and the
	 * text "AB\nCDE\n". An empty vector clears the area.
	 */
	public void updateText(Vector displayTBSP)
	{
		
		
		long dim = displayTBSP.size();
		
		int indx;
		int len = 0;
		for(indx = 0;indx < dim ;indx ++)
		{
			len += ((String)(displayTBSP.elementAt(indx))).length();
			len += 1;
		}
		StringBuffer sb = new StringBuffer(len);
		String nl = "\n";
		for(indx = 0;indx < dim ;indx ++)
		{
			sb.append(displayTBSP.elementAt(indx));
			sb.append(nl);
			
		}

		// Replace proportional default fonts with a monospaced one
		// so the column layout of the output stays aligned.
		Font f = AppearanceManager.getFont(outputTextArea);
		String family = f.getFamily();
		// Only these proportional families are replaced, keeping the style and size; any other
		// font is left as set.
		if (family.equals("Dialog") || family.equals("SansSerif") || family.equals("Serif"))
		{
			f = new Font("Monospaced", f.getStyle(), f.getSize());
			outputTextArea.setFont(f);
		}
		outputTextArea.setText(sb.toString());

		// Moves the caret to the start so the view scrolls to the first line instead of the end of
		// the new text.
		outputTextArea.setCaretPosition(0);

		outputPane.validate();
		
	}

	/**
	 * The panel's own listeners use this accessor to enable or disable the button.
	 */
	public JButton getDisplayButton()
	{
		return displayButton;
	}
}
