/*
 * Holds the load options shared by the AS/400 insert and replace property panels. A radio-button
 * pair lets the user choose between two modes: delimiter settings (record, field and string
 * delimiters plus decimal point in four combo boxes) or a free-form modify string. The constructor
 * finds out which kind of panel owns it, keeps that panel's bean, and builds the UI. initPanel
 * then restores the widgets from the bean's saved context. Every later user action calls
 * setContext, which rebuilds the single shared loadObj from the widgets through getValues and
 * hands it to the matching bean.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import navigator.NavTrace;

/**
 * AS400LoadDialog class - This class contains the basic swing components
 * to be used AS400LoadInsertPropertiesPanel and AS400LoadReplacePropertiesPanel classes
 */

public class AS400LoadDialog extends JPanel implements ActionListener, DVWStringPoolValues {

    protected final static String strdlmText = DVWStringPool.get(1705);
    protected final static String flddlmText = DVWStringPool.get(1706);
    protected final static String rcddlmText = DVWStringPool.get(1707);
    protected final static String decpntText = DVWStringPool.get(1708);

    protected final static String modDelimiterText = DVWStringPool.get(1711);
    protected final static String modStringText = DVWStringPool.get(1709);
    /**
     * Keyboard mnemonics for the two radio buttons come from the same string-pool entries as their
     * labels.
     */
    protected final static char mModDelimiter = DVWStringPool.getMnemonic(1711);
    protected final static char mModString = DVWStringPool.getMnemonic(1709);

    /**
     * Action commands are set on the radio buttons, but actionPerformed tells events apart by
     * source object, not by command.
     */
    protected final static String modDelimiterRBCmd = new String("modDelimiter");
    protected final static String modStringRBCmd    = new String("modString");

    protected JComboBox flddlmCB, strdlmCB, rcddlmCB, decpntCB;
    protected JLabel flddlmLB, strdlmLB, rcddlmLB, decpntLB;
    protected JRadioButton modDelimiterRB, modStringRB;
    protected JTextArea modStringEF;
    protected int  caretPosition;
    protected JPanel  parentPanel;

    protected AS400LoadInsertPropertiesPanel insertPanel;
    protected AS400LoadReplacePropertiesPanel replacePanel;
    protected AS400LoadInsert  loadBean;
    protected AS400LoadReplace replaceBean;
    /**
     * 1 means an insert panel owns this and 2 a replace panel. initPanel and setContext treat any
     * value other than 1, including the initial -1, as the replace case.
     */
    protected int usedby = -1;
    /**
     * One instance is reused for the panel's life. getValues clears and refills its keys, and
     * setContext passes this same object to the bean each time.
     */
    protected AS400LoadObject loadObj = new AS400LoadObject ();
    
	AS400LoadDialog( Object tab ) {
		super();

		parentPanel = (JPanel)tab;

		if (tab instanceof AS400LoadInsertPropertiesPanel) {
			insertPanel = (AS400LoadInsertPropertiesPanel)tab;
			loadBean = insertPanel.getBean();
			usedby = 1;
		} else if (tab instanceof AS400LoadReplacePropertiesPanel) {
			replacePanel = (AS400LoadReplacePropertiesPanel)tab;
			replaceBean = replacePanel.getBean();
			usedby = 2;
		}

		createPanel();
	}

    protected void createPanel() {
		setLayout( new BorderLayout() );

        // Create the modify-delimiter panel
        JPanel decpntPanel = new JPanel();
		decpntPanel.setAlignmentX( JPanel.LEFT_ALIGNMENT );

        decpntPanel.setLayout(new BorderLayout ());
		ButtonGroup groupRB2 = new ButtonGroup();

        modDelimiterRB = new JRadioButton(modDelimiterText);
		CMDef.setRadioButton( modDelimiterRB, decpntPanel, groupRB2, true );
		modDelimiterRB.setMnemonic(mModDelimiter);
        modDelimiterRB.setActionCommand(modDelimiterRBCmd);
		modDelimiterRB.setHorizontalAlignment(SwingConstants.LEFT);
        modDelimiterRB.addActionListener(this);

		// Create the modify-string panel
        JPanel modifyPanel = new JPanel ();
        modifyPanel.setAlignmentX( JPanel.LEFT_ALIGNMENT );
        modifyPanel.setLayout(new BorderLayout ());

        modStringRB = new JRadioButton(modStringText);
        CMDef.setRadioButton( modStringRB, modifyPanel, groupRB2, false );
        modStringRB.setMnemonic(mModString);
        modStringRB.setActionCommand(modStringRBCmd);
        modStringRB.setHorizontalAlignment(SwingConstants.LEFT);
        modStringRB.addActionListener(this);

		JComboBox defaultCB = null;
		JPanel subComponentsPanel = new JPanel ();
		subComponentsPanel.setLayout (new GridLayout (4, 1));
		
		// Components
		flddlmCB = new JComboBox();
		flddlmCB.setEditable(true);
		// Each default selection matches the first entry that populateCBs adds to that combo.
		flddlmCB.setSelectedItem(",");

		strdlmCB = new JComboBox();
		strdlmCB.setEditable(true);
		strdlmCB.setSelectedItem("\"");

		decpntCB = new JComboBox();
		decpntCB.setEditable(false);
		decpntCB.setSelectedItem("*PERIOD");

		rcddlmCB = new JComboBox();
		rcddlmCB.setEditable(true);
		rcddlmCB.setSelectedItem("*ALL");

		// Action listeners are attached only after the lists are filled, so building the combos
		// does not call setContext.
		populateCBs();

        rcddlmCB.addActionListener(this);
        flddlmCB.addActionListener(this);
        strdlmCB.addActionListener(this);
        decpntCB.addActionListener(this);

		subComponentsPanel.add (rcddlmCB);
		subComponentsPanel.add (flddlmCB);
		subComponentsPanel.add (strdlmCB);
		subComponentsPanel.add (decpntCB);
		
		flddlmLB = new JLabel(flddlmText);
		strdlmLB = new JLabel(strdlmText);
		rcddlmLB = new JLabel(rcddlmText);
		decpntLB = new JLabel(decpntText);

		// Calculate a vgap size for the labels so they line up with the
		// corresponding combos when in the GridLayout.

		int vgap = strdlmCB.getPreferredSize().height -
			strdlmLB.getPreferredSize().height;
		if (vgap < 0) vgap = 0;

		JPanel labelPanel = new JPanel ();
		labelPanel.setLayout (new GridLayout (4, 1, 0, vgap));
		labelPanel.add (rcddlmLB);
		labelPanel.add (flddlmLB);
		labelPanel.add (strdlmLB);
		labelPanel.add (decpntLB);
		labelPanel.setBorder(new EmptyBorder (0, 5, 0, 0));

		JPanel subCompPanel = new JPanel ();
		FlowLayout subCompFL = new FlowLayout ();
		subCompFL.setAlignment(FlowLayout.LEFT);
		subCompPanel.setLayout (subCompFL);
		subCompPanel.add (labelPanel);		
		subCompPanel.add (subComponentsPanel);
		subCompPanel.setBorder(new EmptyBorder (0, 5, 0, 0));

		decpntPanel = CMDef.addBorderPanes(decpntPanel, subCompPanel,
							null, null, null);

       // Modify String Panel

        // Scrolled text entry field in a pane with a bevel border
        modStringEF = new JTextArea(10, 80);
		JScrollPane scroller = new JScrollPane (modStringEF);

		scroller.setPreferredSize(new Dimension(500, 200));
		scroller.setBorder(new BevelBorder (BevelBorder.LOWERED));
	
        JComponent efPinnedPane = CMDef.pinBorderPaneNW(scroller);
		efPinnedPane.setBorder(new EmptyBorder (10, 15, 0, 0));

		modStringEF.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                //Get the location in the text
                caretPosition = e.getDot();
                setContext();
            }
        });
		modifyPanel = CMDef.addBorderPanes(modifyPanel,
                                          efPinnedPane, null, null, null);

        // Build the combined upper half of the tile
        // consisting of the previously built Panel objects
		JPanel radioPanes = CMDef.addBorderPanes(decpntPanel,
                                                    modifyPanel, null, null, null);
		// The panel starts in delimiter mode, with the modify-string area read-only.
		setModDelimiterGroupEnabled (true);
        setModStringGroupEnabled (false);

        add("North", radioPanes);
	}

	/**
	 * Re-fetches the bean from the owning panel, because it may have changed since construction.
	 * Keys missing from the saved context leave their widgets unchanged.
	 */
	public void initPanel () {
		AS400LoadObject context = null;
		if (usedby == 1) {
			loadBean = insertPanel.getBean ();
			if (loadBean != null)
				context = loadBean.getContext();
		} else {
			replaceBean = replacePanel.getBean ();
			if (replaceBean != null)
				context = replaceBean.getContext();
		}
		if (context != null) {
			Hashtable tab = context.getHashtable();
			if (tab.containsKey ("FLDDLM")) {
				String val = (String )context.getItem ("FLDDLM");
				// Setting a combo selection notifies its ActionListeners, so each restore step
				// here can itself call setContext and push the partly restored state to the bean.
				setFlddlm (val);
			}
			if (tab.containsKey ("STRDLM")) {
				String val = (String )context.getItem ("STRDLM");
				setStrdlm(val);
			}
			if (tab.containsKey ("DECPNT")) {
				String val = (String )context.getItem ("DECPNT");
				setDecpnt(val);
			}
			if (tab.containsKey ("RCDDLM")) {
				String val = (String )context.getItem ("RCDDLM");
				setRcddlm(val);
			}

			if (tab.containsKey ("MODSTRING")) {
				String val = (String)context.getItem ("MODSTRING");
				setModString(val);
			}
			if (tab.containsKey ("MODSTRINGRB")) {
				Boolean bval = (Boolean)context.getItem ("MODSTRINGRB");
				boolean val = bval.booleanValue();
				// Only a true flag acts. doClick runs actionPerformed, which switches the enabled
				// groups and saves the context. If both flags are true, the delimiter button is
				// clicked last and wins.
				if (val != false) {
					modStringRB.setSelected(val);
					modStringRB.doClick();
				}
			}
			if (tab.containsKey ("MODDELIMITERRB")) {
				Boolean bval = (Boolean)context.getItem ("MODDELIMITERRB");
				boolean val = bval.booleanValue();
				if (val != false) {
					modDelimiterRB.setSelected(val);
					modDelimiterRB.doClick();
				}
			}
		}
	}

	public void setModString(String s) {
		// Line wrap is turned on here, so restored long strings wrap inside the 80-column area.
		modStringEF.setLineWrap(true);
		modStringEF.setText(s);
	}

	public String getModString () {
		return modStringEF.getText();
	}

	/**
	 * Toggles only the four combos and their labels. The radio button stays enabled so the user
	 * can always switch back to this mode.
	 */
	protected void setModDelimiterGroupEnabled   (boolean val) {
		modDelimiterRB.setEnabled(true); // Don't change this
		flddlmCB.setEnabled(val);
		strdlmCB.setEnabled (val);
		decpntCB.setEnabled(val);
		rcddlmCB.setEnabled (val);
		flddlmLB.setEnabled (val);
		strdlmLB.setEnabled (val);
		decpntLB.setEnabled (val);
		rcddlmLB.setEnabled (val);
	}

	protected void setModStringGroupEnabled   (boolean val) {
		modStringRB.setEnabled(true); // Don't change this
		// The text area is made read-only rather than disabled.
		modStringEF.setEditable (val);
	}

	/**
	 * Every branch ends in setContext, so any radio click or combo change is saved to the bean at
	 * once.
	 */
	public void actionPerformed(ActionEvent e) {
		Object object = e.getSource();

		if (object == modDelimiterRB) {	// User pushed the modify-delimiter button
			setModDelimiterGroupEnabled   (true);
			setModStringGroupEnabled   (false);
			setContext();
		} else if (object == modStringRB) { // User pushed the modify-string button
			setModDelimiterGroupEnabled (false);
			setModStringGroupEnabled (true);
			setContext();
		} else if (object == flddlmCB ||
			object == strdlmCB ||
			object == decpntCB ||
			object == rcddlmCB) {
			setContext();
		}
	}

	protected void setContext() {
		getValues ();
		if (usedby == 1) {
			// The bean is fetched lazily if it was null when the constructor or initPanel ran.
			if (loadBean == null) {
				loadBean = insertPanel.getBean();
			}
			loadBean.setContext (loadObj);
		} else {
			if (replaceBean == null) {
				replaceBean = replacePanel.getBean();
			}
			replaceBean.setContext (loadObj);
		}
	}

	public boolean isApplyValid () {
		// Valid unless modify-string mode is selected and the modify string is empty.
		if (modStringRB.isSelected() && modStringEF.getText().length() <= 0)
			return false;
		return true;
	}

	protected void populateCBs() {
		flddlmCB.addItem (",");
		flddlmCB.addItem ("*TAB");

		strdlmCB.addItem ("\"");
		strdlmCB.addItem ("*NONE");

		decpntCB.addItem ("*PERIOD");
		decpntCB.addItem ("*COMMA");

		rcddlmCB.addItem ("*ALL");
		rcddlmCB.addItem ("*CRLF");
		rcddlmCB.addItem ("*LF");
		rcddlmCB.addItem ("*CR");
		rcddlmCB.addItem ("*LFCR");
	}

	public String getFlddlm () {
		// Reads the editor's text rather than the selected item, so text typed into the editable
		// combo counts even before it is committed. The string-delimiter getter works the same
		// way.
		return (String )flddlmCB.getEditor().getItem ();
	}
	public void setFlddlm (String item) {
		flddlmCB.setSelectedItem(item);
	}
	public String getStrdlm () {
		return (String )strdlmCB.getEditor().getItem ();
	}
	public void setStrdlm (String item) {
		strdlmCB.setSelectedItem(item);
	}
	public String getRcddlm () {
		// Returns the selected item even though this combo is editable, unlike the field and
		// string delimiter getters.
		return (String )rcddlmCB.getSelectedItem ();
	}
	public void setRcddlm (String item) {
		rcddlmCB.setSelectedItem(item);
	}
	public String getDecpnt () {
		return (String ) decpntCB.getSelectedItem();
	}
	public void setDecpnt (String str) {
		decpntCB.setSelectedItem (str);
	}

	public void getValues () {
		CommonTrace trace = new NavTrace (this, "getValues");

		// Remove all
		loadObj.removeItem ("FLDDLM");
		loadObj.removeItem ("STRDLM");
		loadObj.removeItem ("DECPNT");
		loadObj.removeItem ("RCDDLM");
		loadObj.removeItem ("MODSTRING");
		loadObj.removeItem ("MODDELIMITERRB");
		loadObj.removeItem ("MODSTRINGRB");

		// Both mode flags are always stored, whichever mode is active.
		loadObj.setItem ("MODDELIMITERRB", new Boolean (modDelimiterRB.isSelected()));
		loadObj.setItem ("MODSTRINGRB", new Boolean (modStringRB.isSelected()));

		// check the values
		String flddlm = getFlddlm ();
		// Empty strings are left out. For example, clearing the field delimiter drops FLDDLM, and
		// initPanel later leaves that combo at its default.
		if (flddlm.length() > 0) {
			loadObj.setItem ("FLDDLM", flddlm);
		}

		String strdlm = getStrdlm ();
		if (strdlm.length() > 0) {
			loadObj.setItem ("STRDLM", strdlm);
		}

		String decpnt = getDecpnt ();
		if (decpnt.length() > 0) {
			loadObj.setItem ("DECPNT", decpnt);
		}

		String rcddlm = getRcddlm ();
		if (rcddlm.length() > 0) {
			loadObj.setItem ("RCDDLM", rcddlm);
		}

		String modstring = getModString ();
		if (modstring.length() > 0) {
			loadObj.setItem ("MODSTRING", modstring);
		}
		
		// Closes the trace opened at the start of this method.
		trace.x();
	}
}
