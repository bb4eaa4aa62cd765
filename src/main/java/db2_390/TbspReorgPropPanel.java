/*
 * Builds and runs the REORG TABLESPACE dataset and sort options page of a reorg dialog in one of
 * three layouts chosen at construction: a template-only pane for LIST usage, a names/templates
 * card pane for NON_LIST on DB2 versions other than 5, or a plain dataset-name pane on version 5.
 * The constructor registers this panel as action listener on its own controls and on the sibling
 * tablespace panel's sort and unload options, and as document listener on the dataset and template
 * fields it tracks. Each click or edit then recomputes which datasets are required and asks the
 * dialog whether OK may be enabled. populateTemplates fills defaults from the subsystem,
 * initializeDialog restores saved values, and getValues copies the settings into a ReorgParms.
 * Fields outside the active layout stay null, so the requirement setters test each one before use.
 */
package db2_390;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.Context;
import common.IntegerTextField;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Container for the unique properties of the Tablespace REORG Utility
 */

class TbspReorgPropPanel extends JPanel implements ActionListener, 
												DocumentListener, 
												D390StringPoolValues, 
												D391StringPoolValues {

	
	// translatable resources
	final String copyddn1Text = D390StringPool.get(18);
	/**
	 * These label strings double as lookup keys: the same text is passed to getTemplateTF,
	 * getDsnTF, setTemplate and setRequired, so each must match the entries placed in dsList in
	 * the constructor.
	 */
	final String copyddn2Text = D390StringPool.get(19);
	final String recoveryddn1Text = D390StringPool.get(20);
	final String recoveryddn2Text = D390StringPool.get(21);
	final String workddn1Text = D390StringPool.get(23);
	final String workddn2Text = D390StringPool.get(24);
	final String preformatText = D391StringPool.get(933);
	final String unlddnText = D390StringPool.get(33);
	final String sortDevtText = D390StringPool.get(995);
	final String sortNumText = D390StringPool.get(996);
	final String discarddnText = D390StringPool.get(28);
	final String punchddnText = D390StringPool.get(30);
	// translatable resources
	protected final String sortNumCmd = new String("SORTNUM");
	
	/**
	 * Usage modes passed to the constructor; LIST builds only the template pane, and NON_LIST
	 * builds dataset-name entry, with or without templates depending on the DB2 version.
	 */
	public static final int NON_LIST = 0, LIST = 1;
	
	// translatable site types
	protected final static String localSite = "LOCALSITE";
	
	/**
	 * Sort device type entry; getValues trims it and removes the "sortdevt" item when it is blank.
	 */
	protected JLabel sortDevtLB;
	protected JTextField sortDevtTF;
	/**
	 * Enabled only while sortNumCHK is selected; the constructor starts it at "1" with a lower
	 * range of 0.
	 */
	protected IntegerTextField sortNumTF;

	/**
	 * Toggles whether a SORTNUM value is sent; actionPerformed mirrors its state onto sortNumTF.
	 */
	protected JCheckBox sortNumCHK;
	protected JCheckBox preformatCHK;

	/**
	 * Dataset-name pane; on version 5 it is built directly, otherwise it is taken from the card
	 * pane, and getValues casts it to DataSetSpecPanel.
	 */
	protected JPanel ddnamePane;
	/**
	 * Names/templates card pane, created only for NON_LIST on versions other than 5; null
	 * otherwise, which every ddcardPane test relies on.
	 */
	protected JPanel ddcardPane;
	/**
	 * Scratch panel reused while assembling the layout; after the constructor it holds the same
	 * panel as optionPane.
	 */
	protected JPanel borderPane1;
	protected JPanel optionPane;
	/**
	 * Only built for LIST usage; initializeDialog and the LIST branches of the other methods
	 * assume it is non-null there.
	 */
	protected TemplateSpecPanel tplPane;    // used with input template usage;

	// dataset specific panes
	protected AssistField unlddnTF;
	/**
	 * Dataset-name fields; they stay null in LIST usage because only templates exist in that
	 * layout.
	 */
	protected AssistField punchddnTF;
	protected AssistField workddn1TF;
	protected AssistField workddn2TF;
	protected AssistField copyddn1TF;
	protected AssistField recoveryddn1TF;

	// template specific fields
	protected JTextField unltplTF;
	/**
	 * Template-name fields; they stay null on version 5 in NON_LIST usage, where only dataset
	 * names exist.
	 */
	protected JTextField punchtplTF;
	protected JTextField worktpl1TF;
	protected JTextField work2tplTF;
	protected JTextField copytpl1TF;
	protected JTextField recoverytpl1TF;

	// for dataset specific panes to take part in naming convention
	protected JRadioButton nameBtn;
	/**
	 * Radio buttons that switch the card pane; null in LIST usage and on version 5, and
	 * missingInfo uses a null tplBtn to mean template-only mode.
	 */
	protected JRadioButton tplBtn;
	/**
	 * Either NON_LIST or LIST; it selects which panes exist and which branches the other methods
	 * take.
	 */
	protected int usage;
	/**
	 * Owning dialog; supplies the subsystem, DB2 version, the tablespace and discard panels whose
	 * options decide requirements, and the OK button.
	 */
	protected TbspReorgDialog dialog;

	/**
 	 * Constructor
	 */
	TbspReorgPropPanel(TbspReorgDialog dialog, int usage, Hashtable ht) {

		// Trace scope for the constructor, closed by CommonTrace.exit at the end.
		CommonTrace ct = new CommonTrace(this, "constructor");

		this.dialog = dialog;	
		this.usage = usage;

		setLayout( new BorderLayout() );

		// The nine dataset kinds shown on the page; their order is paired position by position
		// with defaultRequiredDataSets below.
		Vector dsList = new Vector();
		dsList.addElement(unlddnText);
		dsList.addElement(copyddn1Text);
		dsList.addElement(copyddn2Text);
		dsList.addElement(recoveryddn1Text);
		dsList.addElement(recoveryddn2Text);
		dsList.addElement(workddn1Text);
		dsList.addElement(workddn2Text);
		dsList.addElement(punchddnText);
		dsList.addElement(discarddnText);

		// defaultRequiredDataSets
		// each element in dsList has a matching 'true' or 'false' 
		// indicating whether that dataset is required or not by default.
		Vector defaultRequiredDataSets = new Vector();
		// Unload and both work datasets start required; copy, recovery, punch and discard start
		// optional until actionPerformed or the set...Required methods change them.
		defaultRequiredDataSets.addElement(new Boolean(true)); // unlddnText
		defaultRequiredDataSets.addElement(new Boolean(false));
		defaultRequiredDataSets.addElement(new Boolean(false));
		defaultRequiredDataSets.addElement(new Boolean(false));
		defaultRequiredDataSets.addElement(new Boolean(false));
		defaultRequiredDataSets.addElement(new Boolean(true));
		defaultRequiredDataSets.addElement(new Boolean(true));
		defaultRequiredDataSets.addElement(new Boolean(false));
		defaultRequiredDataSets.addElement(new Boolean(false));

		// LIST usage: template fields only, looked up from the template pane by their label keys.
		if (usage == LIST) {

			tplPane = new TemplateSpecPanel(dsList, defaultRequiredDataSets, dialog.subsystem, dialog);

			unltplTF = tplPane.getTemplateTF(unlddnText);
			punchtplTF = tplPane.getTemplateTF(punchddnText);
			worktpl1TF = tplPane.getTemplateTF(workddn1Text);
			work2tplTF = tplPane.getTemplateTF(workddn2Text);
			copytpl1TF = tplPane.getTemplateTF(copyddn1Text);
			recoverytpl1TF = tplPane.getTemplateTF(recoveryddn1Text);

			// Server defaults are loaded only when no saved values are passed; with a hashtable
			// the caller is expected to restore values through initializeDialog.
			if (ht == null)
				populateTemplates();

			// Each template edit fires insertUpdate or removeUpdate, which re-evaluates whether OK
			// can be enabled.
			unltplTF.getDocument().addDocumentListener(this);
			punchtplTF.getDocument().addDocumentListener(this);
			worktpl1TF.getDocument().addDocumentListener(this);
			work2tplTF.getDocument().addDocumentListener(this);
			copytpl1TF.getDocument().addDocumentListener(this);
			recoverytpl1TF.getDocument().addDocumentListener(this);


		} // edit case
		else {

			// Versions other than 5 get a card pane that lets the user choose between explicit
			// dataset names and templates.
			if (dialog.db2Version != Subsystem.DB2VERSION_5) {

				// Wildcard support needs both the subsystem capability and the given bit set in
				// the subsystem's utilities mask.
				boolean useUtilWildcards = dialog.subsystem.isUtilWildcardSupported() && ((dialog.subsystem.getUtilities() & 0x20000L) != 0);
				// The card pane receives the same dataset list and default-required flags as the
				// other layouts.
				ddcardPane = new DatasetCardPanel(true, dsList, defaultRequiredDataSets, dialog.subsystem, dialog, useUtilWildcards);
				// The names card is kept separately so getValues can read explicit dataset names
				// when the names button is selected.
				ddnamePane = ((DatasetCardPanel)ddcardPane).getDataSetSpecPanel();

				// Both radio buttons send their action command to actionPerformed, which shows the
				// card of the same name.
				nameBtn = ((DatasetCardPanel)ddcardPane).getNamesBtn();
				nameBtn.addActionListener(this);
				tplBtn = ((DatasetCardPanel)ddcardPane).getTemplatesBtn();
				tplBtn.addActionListener(this);

				// Both the dataset field and the template field of each kind are fetched, because
				// either card may be active when requirements are checked.
				unlddnTF = (AssistField)((DatasetCardPanel)ddcardPane).getDsnTF(unlddnText);
				unltplTF = ((DatasetCardPanel)ddcardPane).getTplTF(unlddnText);
				punchddnTF = (AssistField)((DatasetCardPanel)ddcardPane).getDsnTF(punchddnText);
				punchtplTF = ((DatasetCardPanel)ddcardPane).getTplTF(punchddnText);
				workddn1TF = (AssistField)((DatasetCardPanel)ddcardPane).getDsnTF(workddn1Text);
				worktpl1TF = ((DatasetCardPanel)ddcardPane).getTplTF(workddn1Text);
				workddn2TF = (AssistField)((DatasetCardPanel)ddcardPane).getDsnTF(workddn2Text);
				work2tplTF = ((DatasetCardPanel)ddcardPane).getTplTF(workddn2Text);
				copyddn1TF = (AssistField)((DatasetCardPanel)ddcardPane).getDsnTF(copyddn1Text);
				copytpl1TF = ((DatasetCardPanel)ddcardPane).getTplTF(copyddn1Text);
				recoveryddn1TF = (AssistField)((DatasetCardPanel)ddcardPane).getDsnTF(recoveryddn1Text);
				recoverytpl1TF = ((DatasetCardPanel)ddcardPane).getTplTF(recoveryddn1Text);

				// Defaults are loaded unconditionally in this layout, unlike the LIST branch which
				// skips them when saved values are given.
				populateTemplates();
				// dsn docs
				unlddnTF.getDocument().addDocumentListener(this);
				// Listeners go on both the name and template documents so edits in either card
				// update the OK state.
				workddn1TF.getDocument().addDocumentListener(this);
				workddn2TF.getDocument().addDocumentListener(this);
				punchddnTF.getDocument().addDocumentListener(this);
				copyddn1TF.getDocument().addDocumentListener(this);
				recoveryddn1TF.getDocument().addDocumentListener(this);

				// tpl docs
				unltplTF.getDocument().addDocumentListener(this);
				punchtplTF.getDocument().addDocumentListener(this);
				worktpl1TF.getDocument().addDocumentListener(this);
				work2tplTF.getDocument().addDocumentListener(this);
				copytpl1TF.getDocument().addDocumentListener(this);
				recoverytpl1TF.getDocument().addDocumentListener(this);

			}
			else {  // db2 ver 5

				// Version 5 has no template support, so only the dataset-name pane is built and
				// the template fields stay null.
				ddnamePane = new DataSetSpecPanel(dsList, defaultRequiredDataSets);

				unlddnTF = ((DataSetSpecPanel)ddnamePane).getDsnTF(unlddnText);
				workddn1TF = ((DataSetSpecPanel)ddnamePane).getDsnTF(workddn1Text);
				workddn2TF = ((DataSetSpecPanel)ddnamePane).getDsnTF(workddn2Text);
				punchddnTF = ((DataSetSpecPanel)ddnamePane).getDsnTF(punchddnText);
				copyddn1TF = ((DataSetSpecPanel)ddnamePane).getDsnTF(copyddn1Text);
				recoveryddn1TF = ((DataSetSpecPanel)ddnamePane).getDsnTF(recoveryddn1Text);

				// Only the six tracked dataset fields get listeners; copy 2, recovery 2 and
				// discard are not checked for missing input here.
				unlddnTF.getDocument().addDocumentListener(this);
				workddn1TF.getDocument().addDocumentListener(this);
				workddn2TF.getDocument().addDocumentListener(this);
				punchddnTF.getDocument().addDocumentListener(this);
				copyddn1TF.getDocument().addDocumentListener(this);
				recoveryddn1TF.getDocument().addDocumentListener(this);

			}

		}

		// Sort device row: label on the left with the text field in a padded horizontal panel.
		sortDevtLB = new JLabel(sortDevtText);
		sortDevtTF = new JTextField("", 12);
		borderPane1= CMDef.createHorizontalPanel();
		borderPane1.setAlignmentX(Component.LEFT_ALIGNMENT);
		borderPane1.setBorder(new EmptyBorder(0, 5,3, 0));
		borderPane1.add(sortDevtTF);
		JComponent comp1 = CMDef.pinBorderPaneNW(CMDef.addBorderPanes(null, sortDevtLB, borderPane1, null, null));
		comp1.setBorder(new EmptyBorder(10, 5, 0, 0));

		// SORTNUM starts unchecked, and its field is disabled until the box is ticked.
		sortNumCHK = new JCheckBox(sortNumText, false);
		sortNumCHK.setMnemonic(D390StringPool.getMnemonic(996));
		sortNumCHK.setActionCommand(sortNumCmd);
		sortNumCHK.addActionListener(this);
		// Integer-only field; the value is later parsed with Integer.valueOf in getValues.
		sortNumTF = new IntegerTextField(true, 8, 8);
		// Default shown to the user; it is not sent unless sortNumCHK is selected.
		sortNumTF.setText("1");
		sortNumTF.setHorizontalAlignment(JTextField.RIGHT);
		sortNumTF.getDocument().addDocumentListener(this);
		// The field stays disabled until the checkbox is ticked, either by the user or by
		// initializeDialog when a saved "sortnum" exists.
		sortNumTF.setEnabled(false);
		sortNumTF.setLowerRange(0);
		// borderPane1 is reassigned here; comp1 already holds the earlier sort device panel, so
		// reusing the variable loses nothing.
		borderPane1 = CMDef.createHorizontalPanel();
		borderPane1.setAlignmentX(Component.LEFT_ALIGNMENT);
		borderPane1.setBorder(new EmptyBorder(0, 5,0, 0));
		borderPane1.add(sortNumTF);
		JComponent comp3 = CMDef.pinBorderPaneNW(CMDef.addBorderPanes(null, sortNumCHK, borderPane1, null, null));
		comp3.setBorder(new EmptyBorder(0, 5, 0, 0));

		// Listening on the tablespace panel's sort data checkbox and unload-style buttons lets
		// this page re-derive which work 2 and punch datasets are required.
		dialog.tbspPanel.sortdataCHK.addActionListener(this);
		dialog.tbspPanel.ulcBtn.addActionListener(this);
		dialog.tbspPanel.ulpBtn.addActionListener(this);
		dialog.tbspPanel.uloBtn.addActionListener(this);
		dialog.tbspPanel.uleBtn.addActionListener(this);
		// Dataset area on top, sort device and SORTNUM rows below, using whichever dataset pane
		// this layout built.
		if (dialog.db2Version == Subsystem.DB2VERSION_5)
			borderPane1 = CMDef.addBorderPanes(ddnamePane, null, comp1, null, comp3);
		else {
			if (usage == LIST)
				borderPane1 = CMDef.addBorderPanes(tplPane, null, comp1,      null, comp3);
			else
				borderPane1 = CMDef.addBorderPanes(ddcardPane, null, comp1,      null, comp3);
		}
		// Clears any border set on the scratch panel by earlier steps.
		borderPane1.setBorder( new EmptyBorder(0, 0, 0, 0));

		// PREFORMAT option; getValues sends "YES" when it is selected and removes the item
		// otherwise.
		preformatCHK = new JCheckBox(preformatText, false);
		preformatCHK.setMnemonic(D391StringPool.getMnemonic(933));
		JComponent pinOption2 = CMDef.pinBorderPaneNW(preformatCHK);
		pinOption2.setBorder(new EmptyBorder(0, 5, 0, 5));

		// Pinning top-left keeps the block from stretching, then the preformat row is appended
		// beneath it.
		borderPane1 = CMDef.pinBorderPaneNW(borderPane1);
		borderPane1 = CMDef.addBorderPanes(borderPane1, null, pinOption2, null, null);

		optionPane = borderPane1;
		
		// Placed at NORTH so the options keep their preferred height when the page grows.
		add(optionPane, BorderLayout.NORTH);

		CommonTrace.exit(ct);
	}

	/**
	 * Convenience form with no saved values, so template defaults are fetched from the server.
	 */
	TbspReorgPropPanel(TbspReorgDialog dialog, int usage) {
		this(dialog, usage, null);
	}

	/**
	 * Defaults to NON_LIST usage.
	 */
	TbspReorgPropPanel(TbspReorgDialog dialog) {
		this(dialog, NON_LIST, null);
	}


    /*
     * populate dataset default values from Utility Template Defaults
     */
    protected void populateTemplates()  {
         
         CommonTrace ct = new CommonTrace(this, "populateTemplates");

         // Reads the utility template defaults for REORG TABLESPACE into result, keyed by DD names
         // such as "UNLDDN" and "COPYDDN1", with string values.
         UtilityTmplDflt utd = new UtilityTmplDflt(dialog.subsystem);
         Hashtable result = new Hashtable();
         Context context = utd.getChildrenByUtilityName("REORG TABLESPACE", result, dialog);
         
         // Without defaults (an error in the returned context, or an empty result) the fields are
         // left as they are.
         CommonTrace.write(ct, "hashtable returned from utd.getChildrenByUtilityName for reorg tbsp = " + result);
         
         // if there are no templates returned from the server, they may not be set up; therefore don't
         // try to set them
         if ( (context.getException() != null) || (result.isEmpty()) ) {
             CommonTrace.write(ct, "no default templates, returning");
             CommonTrace.exit(ct);
             return;
         }

         // LIST usage writes into the template pane; otherwise into the card pane, so this method
         // must not be called on version 5, where ddcardPane is null.
         if (usage == LIST) {

             // unload record template
             if (result.containsKey("UNLDDN")) {
                 // Each DD name key found is mapped to the matching label key; missing keys leave
                 // that template blank.
                 tplPane.setTemplate(unlddnText, (String) result.get("UNLDDN"));
             }    
             // copy 1 template
             if (result.containsKey("COPYDDN1")) {
                  tplPane.setTemplate(copyddn1Text, (String) result.get("COPYDDN1"));
             }    
             // copy 2 template
             if (result.containsKey("COPYDDN2")) {
                  tplPane.setTemplate(copyddn2Text, (String) result.get("COPYDDN2"));
             }
             // recovery 1 template
             if (result.containsKey("RECOVERYDDN1")) {
                  tplPane.setTemplate(recoveryddn1Text, (String) result.get("RECOVERYDDN1"));
             }
              // recovery 2 template
             if (result.containsKey("RECOVERYDDN2")) {
                  tplPane.setTemplate(recoveryddn2Text, (String) result.get("RECOVERYDDN2"));
             }
             // work 1 template
             if (result.containsKey("WORKDDN1")) {
                  tplPane.setTemplate(workddn1Text, (String) result.get("WORKDDN1"));
             }
             // work 2 template
             if (result.containsKey("WORKDDN2")) {
                    tplPane.setTemplate(workddn2Text, (String) result.get("WORKDDN2"));
             }
             // punch template
             if (result.containsKey("PUNCHDDN")) {
                  tplPane.setTemplate(punchddnText, (String) result.get("PUNCHDDN"));
             }
             // discard template
             if (result.containsKey("DISCARDDN")) {
                  tplPane.setTemplate(discarddnText, (String) result.get("DISCARDDN"));
             }
        }
        else {
             
             // unload record dataset template
             if (result.containsKey("UNLDDN")) {
                   ((DatasetCardPanel)ddcardPane).setTemplate(unlddnText, (String) result.get("UNLDDN"));
             }    
             // copy 1
             if (result.containsKey("COPYDDN1")) {
                  ((DatasetCardPanel)ddcardPane).setTemplate(copyddn1Text, (String) result.get("COPYDDN1"));
             }    
             // copy 2 
             if (result.containsKey("COPYDDN2")) {
                  ((DatasetCardPanel)ddcardPane).setTemplate(copyddn2Text, (String) result.get("COPYDDN2"));
             }
             // recovery 1 
             if (result.containsKey("RECOVERYDDN1")) {
                  ((DatasetCardPanel)ddcardPane).setTemplate(recoveryddn1Text, (String) result.get("RECOVERYDDN1"));
             }
              // recovery 2 
             if (result.containsKey("RECOVERYDDN2")) {
                  ((DatasetCardPanel)ddcardPane).setTemplate(recoveryddn2Text, (String) result.get("RECOVERYDDN2"));
             }
             // work 1 
             if (result.containsKey("WORKDDN1")) {
                  ((DatasetCardPanel)ddcardPane).setTemplate(workddn1Text, (String) result.get("WORKDDN1"));
             }
             // work 2 
             if (result.containsKey("WORKDDN2")) {
                    ((DatasetCardPanel)ddcardPane).setTemplate(workddn2Text, (String) result.get("WORKDDN2"));
             }
             // punch
             if (result.containsKey("PUNCHDDN")) {
                  ((DatasetCardPanel)ddcardPane).setTemplate(punchddnText, (String) result.get("PUNCHDDN"));
             }
             // discard
             if (result.containsKey("DISCARDDN")) {
                  ((DatasetCardPanel)ddcardPane).setTemplate(discarddnText, (String) result.get("DISCARDDN"));
             }

        
        }
        // Closes the trace on the normal path; the early return above closes it separately.
        CommonTrace.exit(ct);
    }


	/**
	 * Restores saved LIST-mode values; it writes through tplPane, so it applies only when the
	 * template pane exists.
	 */
	protected void initializeDialog(Hashtable ht) {

		// Template keys mirror those written by getValues, for example "recordtpl" for the unload
		// dataset and "worktpl1" for work 1.
		if (ht.containsKey("recordtpl"))
			tplPane.setTemplate(unlddnText, (String) ht.get("recordtpl"));

		if (ht.containsKey("worktpl1"))
			tplPane.setTemplate(workddn1Text, (String) ht.get("worktpl1"));

		if (ht.containsKey("worktpl2"))
			tplPane.setTemplate(workddn2Text, (String) ht.get("worktpl2"));

		if (ht.containsKey("copytpl1"))
			tplPane.setTemplate(copyddn1Text, (String) ht.get("copytpl1"));

		if (ht.containsKey("copytpl2"))
			tplPane.setTemplate(copyddn2Text, (String) ht.get("copytpl2"));

		if (ht.containsKey("recoverytpl1"))
			tplPane.setTemplate(recoveryddn1Text, (String) ht.get("recoverytpl1"));

		if (ht.containsKey("recoverytpl2"))
			tplPane.setTemplate(recoveryddn2Text, (String) ht.get("recoverytpl2"));

		if (ht.containsKey("discardtpl"))
			tplPane.setTemplate(discarddnText, (String) ht.get("discardtpl"));

		if (ht.containsKey("punchtpl"))
			tplPane.setTemplate(punchddnText, (String) ht.get("punchtpl"));

		// Sort device and sort number are restored in any mode since their fields always exist.
		if (ht.containsKey("sortdevt"))
			sortDevtTF.setText((String) ht.get("sortdevt"));

		// A saved "sortnum" must be an Integer; its presence ticks the checkbox and enables the
		// field, for example 4 shows "4" with the box checked.
		if (ht.containsKey("sortnum")) {
			sortNumTF.setText(((Integer) ht.get("sortnum")).toString());
			sortNumCHK.setSelected(true);
			sortNumTF.setEnabled(true);
		}
		else {
			sortNumCHK.setSelected(false);
			sortNumTF.setEnabled(false);
		}

		// Only the exact string "YES" selects PREFORMAT; an absent key or any other value clears
		// it.
		if (ht.containsKey("preformat") && ((String)ht.get("preformat")).equals("YES"))
			preformatCHK.setSelected(true);
		else
			preformatCHK.setSelected(false);

	}

	/**
	 * Focus goes to the first editable element of the active layout: the unload template, the
	 * names button, or the unload dataset field.
	 */
	public void setInitialFocus() {

		if (usage == LIST)
			unltplTF.requestFocus();
		else {
			if (dialog.db2Version != Subsystem.DB2VERSION_5) {
				nameBtn.requestFocus();
			}
			else
				unlddnTF.requestFocus();

		}
	}

	/**
	 * Handles the SORTNUM checkbox, card switching and clicks on the tablespace and discard
	 * panels, then always re-checks the OK state.
	 */
	public void actionPerformed(ActionEvent arg0) {

		String command = arg0.getActionCommand();
		Object source = arg0.getSource();

		// handle the checkbox for sort num
		if (source == sortNumCHK) {
			// Enables the SORTNUM field exactly when the checkbox is ticked, so a blank value is
			// only treated as missing while it is enabled.
			sortNumTF.setEnabled(sortNumCHK.isSelected());
		}
		else if (command.equals("TEMPLATES") || (command.equals("NAMES")) )  { 
			// The action command of the names or templates button is used directly as the card
			// name, so it must match the names used inside DatasetCardPanel.
			Container card = ((DatasetCardPanel)ddcardPane).getCards();
			CardLayout cl = (CardLayout) card.getLayout();
			// Only reached from the card buttons, which exist only when ddcardPane was built.
			cl.show(card, command);
		}

		// missing info
		//
		// if sort in program is checked, or unload from reload is selected
		// then work 2 is not required
		//
		if ( source == dialog.tbspPanel.sortdataCHK || 
			 source == dialog.tbspPanel.ulcBtn		|| 
			 source == dialog.tbspPanel.ulpBtn      || 
			 source == dialog.tbspPanel.uloBtn		|| 
			 source == dialog.tbspPanel.uleBtn		||
			 ( dialog.discardSpecPanel != null && 
			 	 source == dialog.discardSpecPanel.discardCHK) ) {
		  
		 	 // Work 2 is optional when sort data is checked or the ule or ulo unload style is
		 	 // selected; otherwise it becomes required again in every pane that exists.
		 	 if ((dialog.tbspPanel.sortdataCHK.isSelected()) ||
			     (dialog.tbspPanel.uleBtn.isSelected())		 ||
			     (dialog.tbspPanel.uloBtn.isSelected())) {
			 	 
			 	 // Each pane is updated only when present, because the layouts leave different
			 	 // panes null.
			 	 if (workddn2TF != null)  
			 	 	workddn2TF.setRequired(false);
			 	 if (ddcardPane != null)  
			 	 	((DatasetCardPanel)ddcardPane).setTplRequired(workddn2Text, false);
				 if (usage == LIST)  
				 	tplPane.setRequired(workddn2Text, false);
			 }
			 else {  // work 2 not disabled
			
			 	if (workddn2TF != null)  
			 		workddn2TF.setRequired(true);
			 	if (ddcardPane != null)  
			 		((DatasetCardPanel)ddcardPane).setTplRequired(workddn2Text, true);
				 if (usage == LIST)  
					 tplPane.setRequired(workddn2Text, true);
			}

			//
			// punch is only required if uleBtn is clicked, or the discard checkbox is 
			// checked
			//			 
			if (dialog.tbspPanel.uleBtn.isSelected() ||		
			 	( (dialog.discardSpecPanel != null) &&
			 	  dialog.discardSpecPanel.discardCHK.isSelected()) )  {
			 	
			 	// Punch is required with the ule unload style or when the discard panel exists and
			 	// its checkbox is ticked; for example ulc with discard unchecked makes it
			 	// optional.
			 	setPunchRequired();
			}	
			else  
				setPunchNotRequired();
		} 	 

		// mising info all datasets?
		checkMissingInfo();
	}


	// document listener management
	public void changedUpdate(DocumentEvent arg0) {
	}

	/**
	 * Every text insertion or deletion in a tracked field re-evaluates whether OK is enabled.
	 */
	public void insertUpdate(DocumentEvent arg0) {

		checkMissingInfo();
	}

	/**
	 * Deletions matter as much as inserts: clearing a required field must disable OK.
	 */
	public void removeUpdate(DocumentEvent arg0) {
		checkMissingInfo();
	}


	//
	// check for minimal info
	//
	public boolean missingInfo() {

		// is there a sort num parm which has not been completed?
		if (sortNumCHK.isSelected() && (sortNumTF.getText().trim().length() == 0))
			return true;

		// datasets option selected
		if ( (nameBtn != null && nameBtn.isSelected()) || (dialog.db2Version == Subsystem.DB2VERSION_5) ) {
 
		 	// unload (reload) dataset required;
			if ( (!dialog.tbspPanel.nosysrecCHK.isSelected())  &&
			  		 unlddnTF.getText().trim().length() == 0)
				return (true);
 
		 	//  work 2 required ?
		 	if ( (!dialog.tbspPanel.sortdataCHK.isSelected())         &&  	
					( (dialog.tbspPanel.ulcBtn.isSelected()) || 
					  (dialog.tbspPanel.ulpBtn.isSelected()) ) &&  
					 workddn2TF.getText().trim().length() == 0) 
				return (true); 

			// punch
   			if ( (dialog.tbspPanel.uleBtn.isSelected()) 									||
   					((dialog.discardSpecPanel != null) &&
   					 dialog.discardSpecPanel.discardCHK.isSelected()) )  {
   				
   				// missingInfo returns true on the first rule broken. Dataset-name mode applies
   				// when nameBtn is selected or on version 5; for example, with ulc selected, sort
   				// data unchecked and work 2 blank, it returns true before the punch check.
   				if ( punchddnTF.getText().trim().length() == 0)
					return (true); 
   			} 
   			
			// copy or recovery Ds
			if (dialog.tbspPanel.rBtn.isSelected() || dialog.tbspPanel.cBtn.isSelected()) { 

				// Copy datasets are checked for a local site and recovery datasets otherwise; any
				// SITETYP other than LOCALSITE counts as remote.
				if (getSiteType().equals(localSite)) {

					// Only the first copy dataset is required; copy 2 is never checked.
					if (copyddn1TF.getText().trim().length() == 0)
						return (true);
		
				} 
				else { // remote site
		
					// Only the first recovery dataset is checked for remote sites.
					if (recoveryddn1TF.getText().trim().length() == 0)
						return (true);
			
				}
			}

		  	// work dataset required; 
			if (( ! dialog.tbspPanel.sortkeysCHK.isSelected())					&&  
		  			 workddn1TF.getText().trim().length() == 0)
				return (true); 
		 
		}  // is dsn option selected
		   
		else { // template option selected

		 	// unload (reload) dataset required;
			if ( (!dialog.tbspPanel.nosysrecCHK.isSelected() )             &&
					 unltplTF.getText().trim().length() == 0)
				return (true);

			//  work 2 required ?
			if ( (!dialog.tbspPanel.sortdataCHK.isSelected())         &&  	
					( (dialog.tbspPanel.ulcBtn.isSelected()) || 
					 (dialog.tbspPanel.ulpBtn.isSelected()) ) && 
					 work2tplTF.getText().trim().length() == 0) 
				return (true); 

	   
			// In template mode, punch is checked when tplBtn is selected, or in LIST usage, where
			// tplBtn is null and only templates exist.
			if  ( (tplBtn == null		||
				  tplBtn.isSelected()) 		&&
	   				( (dialog.tbspPanel.uleBtn.isSelected()) ||
	   	  				((dialog.discardSpecPanel != null)	 &&
	   	   				dialog.discardSpecPanel.discardCHK.isSelected()) ) ) {
	   	   			
				// Template mode applies the same rules to the template fields instead of the
				// dataset names.
				if (punchtplTF.getText().trim().length() == 0)
  					return (true); 
   			} 
   				   
		   // copy or recovery DS
			if (dialog.tbspPanel.rBtn.isSelected() || dialog.tbspPanel.cBtn.isSelected()) { 

				// Same local and remote split as in dataset-name mode, reading copy or recovery
				// template 1.
				if (getSiteType().equals(localSite)) {
			
					// A blank copy template blocks OK only when the r or c button is selected, as
					// tested above.
					if (copytpl1TF.getText().trim().length() == 0)
						return (true);
				}   
				else { // remote site
				
					// A blank recovery template blocks OK in the same way at a remote site.
					if (recoverytpl1TF.getText().trim().length() == 0)
						return (true);
					}
				}
	  
		  // work dataset required; 
			if ((!dialog.tbspPanel.sortkeysCHK.isSelected())					&&  
					 worktpl1TF.getText().trim().length() == 0)
				return (true); 
		} 

	// No rule failed, so this page does not block OK.
	return false; 

	}   


	//
	// get panel specific values
	//
	public void getValues(ReorgParms parms) {

 		// Trace scope for getValues, closed at the end.
 		CommonTrace ct = new CommonTrace(this, "getValues");

		// Reused for each value read; items are only set for non-empty strings, so blank fields
		// add nothing.
		String str;

		// "output type" is 1 for templates and 0 for dataset names; on version 5 in NON_LIST usage
		// it is not set at all.
		if (usage == LIST) 
			parms.setItem("output type", new Integer(1));
		else if (dialog.db2Version != Subsystem.DB2VERSION_5) {
			// nameBtn exists here because this branch only runs for NON_LIST on versions other
			// than 5.
			if (nameBtn.isSelected()) {
				parms.setItem("output type", new Integer(0));
			}
			else 
				parms.setItem("output type", new Integer(1));
		}

		// LIST usage always sends template names, read from the template pane by label key.
		if (usage == LIST) {

			//  unl or reload dataset
		 	str = tplPane.getTemplate(unlddnText);
			// Empty template names are skipped so that parms holds only the datasets the user
			// filled in.
			if (str.length() > 0)
				parms.setItem("recordtpl", str);

			//  work datasets
			str = tplPane.getTemplate(workddn1Text);
			if (str.length() > 0)
		 		parms.setItem("worktpl1", str);
		 
			str = tplPane.getTemplate(workddn2Text);
		 	if (str.length() > 0)
			 	parms.setItem("worktpl2", str);

			/// copy datasets
			str = tplPane.getTemplate(copyddn1Text);
		 	if (str.length() > 0)
		 		parms.setItem("copytpl1", str);

			str = tplPane.getTemplate(copyddn2Text);
			if (str.length() > 0)
		 		parms.setItem("copytpl2", str);

			//  recovery datasets
			str = tplPane.getTemplate(recoveryddn1Text);
		 	if (str.length() > 0)
		 		parms.setItem("recoverytpl1", str);

			str = tplPane.getTemplate(recoveryddn2Text);
			if (str.length() > 0)
		 		parms.setItem("recoverytpl2", str);

			// discard
			str = tplPane.getTemplate(discarddnText);
			if (str.length() > 0)
				parms.setItem("discardtpl", str);

			// punch dataset
			str = tplPane.getTemplate(punchddnText);
			if (str.length() > 0)
		 		parms.setItem("punchtpl", str);

		}  
		else {
	
			// Template output in NON_LIST usage; the version test runs first, so tplBtn is not
			// touched on version 5.
			if ((dialog.db2Version != Subsystem.DB2VERSION_5) &&  tplBtn.isSelected()) {

				//  unl or reload dataset
		 		str = ((DatasetCardPanel)ddcardPane).getTpl(unlddnText);
		 		// Same keys as the LIST branch, read from the card pane's template card.
		 		if (str.length() > 0)
			 		parms.setItem("recordtpl", str);
		 
				//  work datasets
		 		str = ((DatasetCardPanel)ddcardPane).getTpl(workddn1Text);
				if (str.length() > 0)
		 			parms.setItem("worktpl1", str);
		 
				str = ((DatasetCardPanel)ddcardPane).getTpl(workddn2Text);
				if (str.length() > 0)
					parms.setItem("worktpl2", str);

				/// copy datasets
				str = ((DatasetCardPanel)ddcardPane).getTpl(copyddn1Text);
				if (str.length() > 0)
		 			parms.setItem("copytpl1", str);

				str = ((DatasetCardPanel)ddcardPane).getTpl(copyddn2Text);
				if (str.length() > 0)
		 			parms.setItem("copytpl2", str);

				//  recovery datasets
				str = ((DatasetCardPanel)ddcardPane).getTpl(recoveryddn1Text);
				if (str.length() > 0)
		 			parms.setItem("recoverytpl1", str);

				str = ((DatasetCardPanel)ddcardPane).getTpl(recoveryddn2Text);
				if (str.length() > 0)
		 			parms.setItem("recoverytpl2", str);

				// discard
				str = ((DatasetCardPanel)ddcardPane).getTpl(discarddnText);
				if (str.length() > 0)
					parms.setItem("discardtpl", str);

				// punch dataset
				str = ((DatasetCardPanel)ddcardPane).getTpl(punchddnText);
				if (str.length() > 0)
			 		parms.setItem("punchtpl", str);

		   } // template style
		   else {

				//  unl or reload dataset
				str = ((DataSetSpecPanel)ddnamePane).getDsn(unlddnText);
				// Dataset-name mode sends up to three items per dataset: name ("...dsn"), device
				// ("...dev") and space ("...space"), each only if non-empty.
				if (str.length() > 0)
					parms.setItem("recorddsn", str);
				// Device and space are sent separately from the name, so one can be set without
				// the others.
				str = ((DataSetSpecPanel)ddnamePane).getDev(unlddnText);
				if (str.length() > 0)
					parms.setItem("recorddev", str);
				// Space text is passed as entered, with no numeric check here.
				str = ((DataSetSpecPanel)ddnamePane).getSpace(unlddnText);
				if (str.length() > 0)
					parms.setItem("recordspace", str);

				//  work datasets
				str = ((DataSetSpecPanel)ddnamePane).getDsn(workddn1Text);
				if (str.length() > 0)
					parms.setItem("workdsn1", str);
				str = ((DataSetSpecPanel)ddnamePane).getDev(workddn1Text);
				if (str.length() > 0)
					parms.setItem("workdev1", str);
				str = ((DataSetSpecPanel)ddnamePane).getSpace(workddn1Text);
				if (str.length() > 0)
					parms.setItem("workspace1", str);

				str = ((DataSetSpecPanel)ddnamePane).getDsn(workddn2Text);
				if (str.length() > 0)
					parms.setItem("workdsn2", str);
				str = ((DataSetSpecPanel)ddnamePane).getDev(workddn2Text);
				if (str.length() > 0)
					parms.setItem("workdev2", str);
				str = ((DataSetSpecPanel)ddnamePane).getSpace(workddn2Text);
				if (str.length() > 0)
					parms.setItem("workspace2", str);

				/// copy datasets
				str = ((DataSetSpecPanel)ddnamePane).getDsn(copyddn1Text);
				if (str.length() > 0)
					parms.setItem("copydsn1", str);
				str = ((DataSetSpecPanel)ddnamePane).getDev(copyddn1Text);
				if (str.length() > 0)
					parms.setItem("copydev1", str);
				str = ((DataSetSpecPanel)ddnamePane).getSpace(copyddn1Text);
				if (str.length() > 0)
					parms.setItem("copyspace1", str);

				str = ((DataSetSpecPanel)ddnamePane).getDsn(copyddn2Text);
				if (str.length() > 0)
					parms.setItem("copydsn2", str);
				str = ((DataSetSpecPanel)ddnamePane).getDev(copyddn2Text);
				if (str.length() > 0)
					parms.setItem("copydev2", str);
				str = ((DataSetSpecPanel)ddnamePane).getSpace(copyddn2Text);
				if (str.length() > 0)
					parms.setItem("copyspace2", str);

				//  recovery datasets
				str = ((DataSetSpecPanel)ddnamePane).getDsn(recoveryddn1Text);
				if (str.length() > 0)
					parms.setItem("recoverydsn1", str);
				str = ((DataSetSpecPanel)ddnamePane).getDev(recoveryddn1Text);
				if (str.length() > 0)
					parms.setItem("recoverydev1", str);
				str = ((DataSetSpecPanel)ddnamePane).getSpace(recoveryddn1Text);
				if (str.length() > 0)
					parms.setItem("recoveryspace1", str);

				str = ((DataSetSpecPanel)ddnamePane).getDsn(recoveryddn2Text);
				if (str.length() > 0)
					parms.setItem("recoverydsn2", str);
				str = ((DataSetSpecPanel)ddnamePane).getDev(recoveryddn2Text);
				if (str.length() > 0)
					parms.setItem("recoverydev2", str);
				str = ((DataSetSpecPanel)ddnamePane).getSpace(recoveryddn2Text);
				if (str.length() > 0)
					parms.setItem("recoveryspace2", str);

				// discard
				str = ((DataSetSpecPanel)ddnamePane).getDsn(discarddnText);
				if (str.length() > 0)
					parms.setItem("discarddsn", str);
				str = ((DataSetSpecPanel)ddnamePane).getDev(discarddnText);
				if (str.length() > 0)
					parms.setItem("discarddev", str);
				str = ((DataSetSpecPanel)ddnamePane).getSpace(discarddnText);
				if (str.length() > 0)
					parms.setItem("discardspace", str);

				// punch dataset
				str = ((DataSetSpecPanel)ddnamePane).getDsn(punchddnText);
				if (str.length() > 0)
					parms.setItem("punchdsn", str);
				str = ((DataSetSpecPanel)ddnamePane).getDev(punchddnText);
				if (str.length() > 0)
					parms.setItem("punchdev", str);
				str = ((DataSetSpecPanel)ddnamePane).getSpace(punchddnText);
				if (str.length() > 0)
					parms.setItem("punchspace", str);
		   }
		}

		// get values of sort parms
		str = sortDevtTF.getText().trim();

		// A blank sort device removes any earlier "sortdevt" item so that a stale value is not
		// reused.
		if (str.length() > 0)
		 parms.setSortdevt(str);
		else
		 parms.removeItem("sortdevt");

		// SORTNUM is sent only when the box is ticked and text is present; for example a checked
		// box with "3" sends 3, while an unchecked box with the default "1" removes "sortnum".
		str = sortNumTF.getText().trim();

		// The integer field is expected to hold digits only, so Integer.valueOf can parse the
		// trimmed text.
		if (sortNumCHK.isSelected() && str.length() > 0) 
			parms.setSortnum(Integer.valueOf(str));
		else
			parms.removeItem("sortnum");

		// get the value of the preformat parm
		if (preformatCHK.isSelected())
			parms.setItemStr("preformat", "YES");			
		else 
			parms.removeItem("preformat");


		// Closes the trace scope opened at the start of getValues.
		CommonTrace.exit(ct);
	}


	/* ------------------------------ PRIVATE --------------------------------------- */

	/*
	 * change punch dataset to required
	 */
	private void setPunchRequired() {
		
			 	// Marks punch as required in whichever panes exist, skipping the ones left null by
			 	// this layout.
			 	if (punchddnTF != null)  
			 	 	punchddnTF.setRequired(true);
			 	if (ddcardPane != null)  
			 	 	((DatasetCardPanel)ddcardPane).setTplRequired(punchddnText, true);
				 if (usage == LIST) 
				 	tplPane.setRequired(punchddnText, true);
			 	 
	}
	
	    /*
		 * change punch dataset not required
		 */
		private void setPunchNotRequired() {
		
				 	// Inverse of setPunchRequired; clears the punch requirement in each pane that
				 	// exists.
				 	if (punchddnTF != null)  
				 	 	punchddnTF.setRequired(false);
				 	if (ddcardPane != null)  
				 	 	((DatasetCardPanel)ddcardPane).setTplRequired(punchddnText, false);
					 if (usage == LIST) 
					 	tplPane.setRequired(punchddnText, false);
			 	 
	}

	/**
 	 * set Copy dataset required status
	 */
	public void setCopyDSRequired() {
		// Called from outside this panel; when the r or c button is selected, the site type picks
		// copy 1 for a local site or recovery 1 otherwise, and marks it required.
		if (dialog.tbspPanel.rBtn.isSelected() || dialog.tbspPanel.cBtn.isSelected()) { 

			// Reads SITETYP on every call, so the choice follows the subsystem's current setting.
			if (getSiteType().equals(localSite)) {
		
				if (copyddn1TF != null)  
					copyddn1TF.setRequired(true);
				if (ddcardPane != null)  
		 			 ((DatasetCardPanel)ddcardPane).setTplRequired(copyddn1Text, true);
				if (usage == LIST) 
		 			tplPane.setRequired(copyddn1Text, true);
				}   
			else { // remote site
		
				if (recoveryddn1TF != null)  
			 		recoveryddn1TF.setRequired(true);
				if (ddcardPane != null)  
				 	((DatasetCardPanel)ddcardPane).setTplRequired(recoveryddn1Text, true);
				if (usage == LIST) 
				 	tplPane.setRequired(recoveryddn1Text, true);
			}
			
		}
		else {  // not Copy or recovery
			// Neither r nor c is selected, so only the dataset matching the site type is made
			// optional; the other one keeps its current flag.
			if (getSiteType().equals(localSite)) {
			
				if (copyddn1TF != null)  
			 		copyddn1TF.setRequired(false);
				if (ddcardPane != null)  
				 	((DatasetCardPanel)ddcardPane).setTplRequired(copyddn1Text, false);
				if (usage == LIST) 
			 		tplPane.setRequired(copyddn1Text, false);
			}
			else { // remote site
		
				if (recoveryddn1TF != null)  
			 		recoveryddn1TF.setRequired(false);
				if (ddcardPane != null)  
			 		((DatasetCardPanel)ddcardPane).setTplRequired(recoveryddn1Text, false);
			 	if (usage == LIST) 
			 		tplPane.setRequired(recoveryddn1Text, false);
			}

		}
	}
	
	/*
	 * work 1 dataset required/not required
	 */
	public void setWork1DSRequired() {
	
		// Work 1 is optional when sort keys is checked, matching the work 1 rule in missingInfo.
		if (dialog.tbspPanel.sortkeysCHK.isSelected()) {
      		if (workddn1TF != null)  
         		workddn1TF.setRequired(false);
      		if (ddcardPane != null)  
	     		((DatasetCardPanel)ddcardPane).setTplRequired(workddn1Text, false);
			if (usage == LIST) 
			 	tplPane.setRequired(workddn1Text, false);
		}
		else {
			if (workddn1TF != null)  
			 	workddn1TF.setRequired(true);
			if (ddcardPane != null)  
	 	 		((DatasetCardPanel)ddcardPane).setTplRequired(workddn1Text, true);
			if (usage == LIST)  
				tplPane.setRequired(workddn1Text, true);

		}
	}
	
	/**
	 * unload (reload) required / not required
	 */
	public void setUnloadDSRequired() {
		
		// The unload dataset is optional when nosysrec is checked, matching the unload rule in
		// missingInfo.
		if (dialog.tbspPanel.nosysrecCHK.isSelected()) {
      		if (unlddnTF != null)  
         		unlddnTF.setRequired(false);
      		if (ddcardPane != null)  
	     		((DatasetCardPanel)ddcardPane).setTplRequired(unlddnText, false);
			if (usage == LIST) 
			 	tplPane.setRequired(unlddnText, false);
		}
		else {
			if (unlddnTF != null)  
			 	unlddnTF.setRequired(true);
			if (ddcardPane != null)  
	 	 		((DatasetCardPanel)ddcardPane).setTplRequired(unlddnText, true);
			if (usage == LIST)  
				tplPane.setRequired(unlddnText, true);

		}
		
	}


	//
	// adjust the 'okEnabled' to the missing info
	//
	private void checkMissingInfo() {

		// Relies on the dialog's own missingInfo, so every page of the dialog takes part in
		// enabling OK.
		if (dialog.missingInfo()) {
			dialog.enableOKBtn(false);
		}
		else
			dialog.enableOKBtn(true);

	}
	
	private String getSiteType() {
		// Builds a fresh Context for each lookup and returns the subsystem's "SITETYP" parameter,
		// which callers compare with LOCALSITE.
		return dialog.subsystem.getZParms(new Context(dialog)).getValue("SITETYP");
	}

}
