/*
 * Builds the properties tab of the index REORG dialog, which holds work data set names or
 * templates, sort device and sort count fields, and a preformat option, and copies them into
 * ReorgParms. The constructor picks a layout from the owning dialog's db2Version and from whether
 * an index is given. DB2VERSION_5 gets a plain data set panel, later versions get a card panel
 * that switches between names and templates, and a null index gets only a template panel. Index
 * type "2" gets one work data set and no sort fields; other index types add a second data set plus
 * SORTDEVT and SORTNUM. Document and button events call back to the dialog so its OK state tracks
 * missingInfo.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.Context;
import common.IntegerTextField;

import java.awt.BorderLayout;
import java.awt.CardLayout;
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
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class IndexReorgPropPanel extends JPanel implements ActionListener, DocumentListener, 
						D390StringPoolValues, D391StringPoolValues	
{
	final String preformatText 				= D391StringPool.get(933);	
	final String workddn1Text 				= D390StringPool.get(33);	
	final String workddn2Text 				= D390StringPool.get(24);
	final String sortDevtText 				= D390StringPool.get(34);
	final String sortNumText				= D390StringPool.get(35);
	final String sortKeyText				= D390StringPool.get(36);	
	
	/**
	 * Action command of the SORTNUM check box, matched in actionPerformed.
	 */
	protected final String sortNumCmd		= "SORTNUM";
	protected final String sortKeyCmd		= "SORTKEYS";

	protected JLabel sortDevtLB;
	protected JTextField sortDevtTF;
	protected IntegerTextField sortNumTF;
	protected JCheckBox sortNumCHK;
	protected JCheckBox preformatCHK;
	
	/**
	 * ddnamePane is set whenever an index is given or the version is DB2VERSION_5; ddcardPane only
	 * for later versions with an index; tplPane only for later versions with a null index.
	 */
	protected JPanel ddnamePane;						
	protected JPanel ddcardPane;						
	protected JPanel borderPane1;		
	protected JPanel optionPane;						
	protected TemplateSpecPanel tplPane;					
			
	protected IndexReorgDialog dialog;
	protected JTextField workddn1DsnTF;
	protected JTextField workddn2DsnTF;
	protected JTextField worktpl1TF;
	protected JRadioButton nameBtn;
	protected JRadioButton tplBtn;
	protected Index	index;			
	
	/**
	 * ht matters only in the null-index layout, where a null ht loads the default templates.
	 */
	IndexReorgPropPanel(IndexReorgDialog d, Index ix, Hashtable ht)
	{
		JComponent theFirstPane = null;
		CommonTrace tracer = new CommonTrace(this, "constructor");
		dialog = d;
		index = ix;

		setLayout(new BorderLayout());
		Vector dsnList = new Vector();
		// dsnList and isRequired run in parallel, so entry i of each describes the same data set.
		dsnList.addElement(workddn1Text);	
		Vector isRequired = new Vector();
		isRequired.addElement(new Boolean(true));

		if (index != null) {
  		// Index types other than "2" get a second, required work data set.
  		if (!index.indexType.equals("2")) {   
			dsnList.addElement(workddn2Text);
			// the second work data set is required as well
			isRequired.addElement(new Boolean(true));	
		}
  	   }
   		if(dialog.db2Version != Subsystem. DB2VERSION_5)
		{
			if (index == null) {
				tplPane = new TemplateSpecPanel(dsnList, isRequired, d.subsystem, dialog);
				worktpl1TF = tplPane.getTemplateTF(workddn1Text);
				worktpl1TF.getDocument().addDocumentListener(this);
				theFirstPane = CMDef.pinBorderPaneNW(tplPane);
				if (ht == null ) 
			  		populateTemplates();
			} else {	
	  	   		// Wildcards need both the subsystem's wildcard support and a set bit in its
	  	   		// utilities mask.
	  	   		boolean wildcardsSupported = (d.subsystem.isUtilWildcardSupported() &&
				((d.subsystem.getUtilities() & 0x20000L) > 0L));
	   	   
	      		ddcardPane = new DatasetCardPanel(true, dsnList, isRequired, d.subsystem, dialog, wildcardsSupported);
	      		ddnamePane = ((DatasetCardPanel)ddcardPane).getDataSetSpecPanel();
	      		nameBtn = ((DatasetCardPanel)ddcardPane).getNamesBtn();
	      		nameBtn.addActionListener(this);
	      		tplBtn = ((DatasetCardPanel)ddcardPane).getTemplatesBtn();
	      		tplBtn.addActionListener(this);
	      		workddn1DsnTF = ((DatasetCardPanel)ddcardPane).getDsnTF(workddn1Text);
				workddn1DsnTF.getDocument().addDocumentListener(this);
				worktpl1TF = ((DatasetCardPanel)ddcardPane).getTplTF(workddn1Text);
				worktpl1TF.getDocument().addDocumentListener(this);
				theFirstPane = CMDef.pinBorderPaneNW(ddcardPane);
				// With an index, default templates are always loaded, whatever ht holds.
				populateTemplates();
			}
		} else {
	 		ddnamePane = new DataSetSpecPanel(dsnList, isRequired);
	 		workddn1DsnTF = ((DataSetSpecPanel)ddnamePane).getDsnTF(workddn1Text);
			workddn1DsnTF.getDocument().addDocumentListener(this);
			theFirstPane = CMDef.pinBorderPaneNW(ddnamePane);
		}

		if (index != null) {
  		if (!index.indexType.equals("2")) {   
			// Listening to the second name field keeps the OK button current as it is edited.
			workddn2DsnTF = ((DataSetSpecPanel)ddnamePane).getDsnTF(workddn2Text);
			workddn2DsnTF.getDocument().addDocumentListener(this);
		}
  		}
  		
		// Leaves a gap below the data set pane.
		theFirstPane.setBorder(new EmptyBorder(0, 0, 10, 0));
	  	
  		if (index != null) {
  		if(!index.indexType.equals("2"))
	  	{ 
	  	    sortDevtLB = new JLabel(sortDevtText);
			sortDevtTF = new JTextField("", 12);
			borderPane1 = CMDef.createHorizontalPanel();
			borderPane1.setAlignmentX(LEFT_ALIGNMENT);
			borderPane1.setBorder(new EmptyBorder(0, 5, 3, 0));
			borderPane1.add(sortDevtTF);
			JPanel theSecondPane = CMDef.pinBorderPaneNW(CMDef.addBorderPanes(null, sortDevtLB, borderPane1, null, null));

			sortNumCHK = new JCheckBox(sortNumText, false);
			sortNumCHK.setActionCommand(sortNumCmd);
			sortNumCHK.addActionListener(this);
			// SORTNUM starts at "1" with a lower limit of 1, and stays disabled until its check
			// box is selected.
			sortNumTF = new IntegerTextField(false, "", 8);
			sortNumTF.setText("1");
			sortNumTF.setLowerRange(1);
			sortNumTF.setHorizontalAlignment(SwingConstants.RIGHT);
			sortNumTF.setEnabled(false);
			sortNumTF.getDocument().addDocumentListener(this);
			borderPane1 = CMDef.createHorizontalPanel();
			borderPane1.setAlignmentX(LEFT_ALIGNMENT);
			borderPane1.setBorder(new EmptyBorder(0, 5, 0, 0));
			borderPane1.add(sortNumTF);
			JPanel theThirdPane = CMDef.pinBorderPaneNW(CMDef.addBorderPanes(null, sortNumCHK, borderPane1, null, null));

			borderPane1 = CMDef.addBorderPanes(theFirstPane, null, theSecondPane, null, theThirdPane);
		}

		  else
		  borderPane1 = CMDef.addBorderPanes(theFirstPane, null, null, null, null);
	    }
	    else
		  borderPane1 = CMDef.addBorderPanes(theFirstPane, null, null, null, null);

		borderPane1.setBorder(new EmptyBorder(5, 5, 0, 5));
		
		// The preformat option is offered in every layout.
		preformatCHK = new JCheckBox(preformatText, false);
		preformatCHK.setMnemonic('P');
		JComponent thePreformatPane = CMDef.pinBorderPaneNW(preformatCHK);
		thePreformatPane.setBorder(new EmptyBorder(0, 5, 0, 5));
		borderPane1 = CMDef.pinBorderPaneNW(borderPane1);
		borderPane1 = CMDef.addBorderPanes(borderPane1, null, thePreformatPane, null, null);
		optionPane = borderPane1;
		add(optionPane, BorderLayout.NORTH);
		CommonTrace.exit(tracer);
	}
	
	IndexReorgPropPanel(IndexReorgDialog dialog, Index ix)
	{
		this(dialog, ix, null);
	}
	
	/**
	 * Asks UtilityTmplDflt for the default templates of "REORG INDEX". An exception or an empty
	 * result leaves the fields untouched. Only the "UNLDDN" entry is used, and it fills the first
	 * work data set's template, in tplPane when there is no index or in the card panel otherwise.
	 */
	protected void populateTemplates()
	{
		CommonTrace tracer = new CommonTrace(this, "populateTemplates");
  		UtilityTmplDflt utd = new UtilityTmplDflt(dialog.subsystem);
		Hashtable dfltTemplates = new Hashtable();
		Context context = utd.getChildrenByUtilityName("REORG INDEX",  dfltTemplates, dialog);		
		CommonTrace.write(tracer, "hashtable returned from utd.getChildrenByUtilityName for reorg index = " + dfltTemplates);
		if ((context.getException() != null) || (dfltTemplates.isEmpty())) {
			CommonTrace.write(tracer, "no default templates, returning");
	 		CommonTrace.exit(tracer);
	 		return;
		}
		if (dfltTemplates.containsKey("UNLDDN")) {
			if (index == null) {
				tplPane.setTemplate(workddn1Text, (String)dfltTemplates.get("UNLDDN"));
			} else {
				((DatasetCardPanel)ddcardPane).setTemplate(workddn1Text, (String)dfltTemplates.get("UNLDDN"));
			}
		}
  		CommonTrace.exit(tracer);
	}
	
	/**
	 * Restores "worktpl1" through tplPane, so it fits the null-index layout. Preformat is checked
	 * only when its value is exactly "YES".
	 */
	protected void initializeDialog(Hashtable ht)
	{
	if (ht.containsKey("worktpl1"))
		tplPane.setTemplate(workddn1Text,(String)ht.get("worktpl1"));
        if (ht.containsKey("preformat"))
  			if (((String)ht.get("preformat")).equals("YES"))
				preformatCHK.setSelected(true);
	}
	
	/**
	 * Focuses the first work data set name when that field exists, otherwise its template field.
	 */
	public void setInitialFocus()
	{
    	if (workddn1DsnTF != null)
    		workddn1DsnTF.requestFocus();
    	else
    		worktpl1TF.requestFocus();
	}
	
  	public void actionPerformed(ActionEvent ae)
  	{
  		String cmd = ae.getActionCommand();
		if (cmd.equals(sortNumCmd))
		{
			// The sort count field is editable only while its check box is selected.
			sortNumTF.setEnabled(sortNumCHK.isSelected());
		} 
   		else if (cmd.equals("TEMPLATES") || cmd.equals("NAMES"))
   		{
      		Container c = ((DatasetCardPanel)ddcardPane).getCards();
      		CardLayout cl = (CardLayout)(c.getLayout());
      		cl.show(c, cmd);
      		dialog.enableOKBtn(!dialog.missingInfo());
   		}
	}

	/**
	 * Attribute changes do not affect required input, so nothing is done.
	 */
	public void changedUpdate(DocumentEvent e)
	{
	}

	public void insertUpdate(DocumentEvent e)
	{
	  	dialog.enableOKBtn(!dialog.missingInfo());
	}

	public void removeUpdate(DocumentEvent e)
	{
	  	dialog.enableOKBtn(!dialog.missingInfo());
	}
		  
	/**
	 * Returns true on the first blank required value. For example, for an index type other than
	 * "2", with SORTNUM checked and its field blank, the result is true. A null nameBtn
	 * (DB2VERSION_5) counts as names mode. A null index requires the first template.
	 */
	public boolean missingInfo()
	{
		//Index type 2 does not have sort work data set parms
		//sort num value must be specified if sort num is selected
		if (index != null) {
		if(!(index.indexType.equals("2")) && sortNumCHK.isSelected() && sortNumTF.getText().trim().length() == 0)
			return true;
		}
		if (index != null) {
	  		if (nameBtn == null || nameBtn.isSelected()) {
				if (((DataSetSpecPanel)ddnamePane).getDsn(workddn1Text).trim().length() == 0) {
					return true;
				}
			}
	  		if (tplBtn != null && tplBtn.isSelected()) {
				if (((DatasetCardPanel)ddcardPane).getTpl(workddn1Text).trim().length() == 0)
				return true;
			}
		} else {
  			if (tplPane.getTemplate(workddn1Text).trim().length() == 0)
	  			return true;
		}
		// the second work data set is required unless the index type is 2
		if (index != null) {
		// The second name is checked whichever of names or templates is shown.
		if(!(index.indexType.equals("2")) &&  (((DataSetSpecPanel)ddnamePane).getDsn(workddn2Text).trim().length() == 0))
	    	return true;
		}
		return false;
	}

	/**
	 * Clears the data set, sort and preformat keys first, so a field left blank this time drops
	 * the value from an earlier call.
	 */
	public void getValues(ReorgParms parms, Index index_390_for_refchg)
	{
		CommonTrace tracer = new CommonTrace(this, "getValues");
		parms.removeItem("workdsn1");
		parms.removeItem("workdev1");
		parms.removeItem("workspace1");
		parms.removeItem("workdsn2");
		parms.removeItem("workdev2");
		parms.removeItem("workspace2");
		parms.removeItem("sortdevt");
		parms.removeItem("sortnum");
        parms.removeItem("preformat");
		// "output type" is 0 for names mode with an index and 1 otherwise; DB2VERSION_5 does not
		// set it.
		if (dialog.db2Version != Subsystem.DB2VERSION_5) 
		{
			if (index_390_for_refchg != null && nameBtn.isSelected()){
				parms.setItem("output type", new Integer(0));
			}
			else
				parms.setItem("output type", new Integer(1));
		}
		if (index_390_for_refchg == null) {
			String s = tplPane.getTemplate(workddn1Text);
			if (s.length() > 0)
				parms.setItem("worktpl1", s);
		} else {
			// Template mode stores only "worktpl1". Names mode stores the name, device and space
			// separately, each only if non-empty.
			if (dialog.db2Version != Subsystem.DB2VERSION_5 && tplBtn.isSelected())
			{
				String t = ((DatasetCardPanel)ddcardPane).getTpl(workddn1Text);
				if (t.length() > 0)
					parms.setItem("worktpl1", t);
			}
			else
			{
				String s = ((DataSetSpecPanel)ddnamePane).getDsn(workddn1Text);
				if (s.length() > 0)
					parms.setItem("workdsn1", s);

				String d = ((DataSetSpecPanel)ddnamePane).getDev(workddn1Text);
				if (d.length() > 0)
					parms.setItem("workdev1", d);

				String ss = ((DataSetSpecPanel)ddnamePane).getSpace(workddn1Text);
				if (ss.length() > 0)
					parms.setItem("workspace1", ss);
			}
		}
		// The second data set and the sort options apply only to index types other than "2".
		if (index_390_for_refchg != null) {
		if (!index_390_for_refchg.indexType.equals("2"))
		{
			String s = ((DataSetSpecPanel)ddnamePane).getDsn(workddn2Text);
			if (s.length() > 0)
				parms.setItem("workdsn2", s);

			String d = ((DataSetSpecPanel)ddnamePane).getDev(workddn2Text);
			if (d.length() > 0)
				parms.setItem("workdev2", d);

			String ss = ((DataSetSpecPanel)ddnamePane).getSpace(workddn2Text);
			if (ss.length() > 0)
				parms.setItem("workspace2", ss);

			String sortdevt = sortDevtTF.getText().trim();
			if (sortdevt.length() > 0)
				parms.setSortdevt(sortdevt);

			String sortnum = sortNumTF.getText().trim();
			// SORTNUM is passed only when checked and non-blank; for example, checked with "4"
			// sets 4.
			if (sortNumCHK.isSelected() && sortnum.length() > 0)
				parms.setSortnum(Integer.valueOf(sortnum));
		}
		}
		// Set only when checked; the earlier removal means unchecking it omits preformat.
		if (preformatCHK.isSelected()) 
			parms.setItemStr("preformat", "YES");
		CommonTrace.exit(tracer);
	}
}
