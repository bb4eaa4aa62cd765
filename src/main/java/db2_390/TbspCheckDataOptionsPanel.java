/*
 * Builds the options page of the tablespace CHECK DATA dialog and turns the user's choices into a
 * TbspCheckDataParms. The constructor copies the selected tablespaces and the DB2 version from the
 * owning dialog. It fills a CheckPanel with one row per tablespace and adds a scope radio group
 * and an auxiliary-error radio group. On DB2 version 5 only the pending and all scope buttons are
 * created, and the auxiliary-error group is left out. getValues must run after construction: it
 * reads the tablespace list back from the CheckPanel and the selected buttons into the parms,
 * skipping buttons that were never created.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.ContainerColumn;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import navigator.NavObject;
import navigator.NavTrace;

/**
 * The panel is registered as the action listener of every check box and radio button it creates.
 */
class TbspCheckDataOptionsPanel extends JPanel implements ActionListener,
		D390StringPoolValues {
	/*--- String constants: */
	final String strTablespace = D390StringPool.get(437);
	final String strCreator = D390StringPool.get(438);
	final String strPartsSel = D390StringPool.get(439);
	final String strTotalparts = D390StringPool.get(440);
	final String strStatus = D390StringPool.get(441);
	final String strBpool = D390StringPool.get(442);

	final String strAllParts = D390StringPool.get(38);
	final String strNoneParts = D390StringPool.get(39);
	final String strNonParted = D390StringPool.get(40);

	/**
	 * Column layout of the CheckPanel rows. initValues must add its six values in this same order,
	 * and index 2 is the parts-selected column referenced by thePartsSelColTablespace.
	 */
	final ContainerColumn[] columns = {
			new ContainerColumn(strTablespace, String.class, 24),
			new ContainerColumn(strCreator, String.class),
			new ContainerColumn(strPartsSel, String.class),
			new ContainerColumn(strTotalparts, Integer.class),
			new ContainerColumn(strStatus, String.class),
			new ContainerColumn(strBpool, String.class)
	};

	final String scopeText = D390StringPool.get(443);
	final String pendingText = D390StringPool.get(444);
	final String auxonlyText = D390StringPool.get(445);
	final String allText = D390StringPool.get(446);
	final String refonlyText = D390StringPool.get(447);
	final String auxerrorText = D390StringPool.get(448);
	final String reportText = D390StringPool.get(449);
	final String invalidText = D390StringPool.get(450);
	/*--- instance protected data: */

	// command constants
	protected final String scopeCmd = "SCOPE";
	protected final String pendingCmd = "PENDING";
	protected final String auxonlyCmd = "AUXONLY";
	protected final String allCmd = "ALL";
	protected final String refonlyCmd = "REFONLY";
	protected final String reportCmd = "REPORT";
	protected final String invalidCmd = "INVALIDATE";
	protected final String auxerrorCmd = "AUXERROR";

	// Database references
	protected Subsystem subsystem;

	// User Interface references
	protected JCheckBox scopeCHK;
	protected JCheckBox reportCHK;
	protected JRadioButton pendingRB;
	protected JRadioButton auxonlyRB;
	protected JRadioButton allRB;
	protected JRadioButton refonlyRB;
	protected JRadioButton reportRB;
	protected JRadioButton invalidRB;
	protected JPanel scopePane;

	protected CommonDialog parentDialog;
	protected TbspCheckDataDialog dialog;
	protected NavObject[] selectedObjs;
	protected CheckPanel checkPane;
	protected JPanel clientPane;
	/**
	 * Index into columns of the parts-selected column, passed to the CheckPanel together with the
	 * rows.
	 */
	protected int thePartsSelColTablespace = 2;
	protected int db2Version;
	protected JLabel scopeLabel;
	protected JLabel reportLabel;

	// CONSTRUCTOR -----------------------------------------------------
	TbspCheckDataOptionsPanel(TbspCheckDataDialog dialog) {

		CommonTrace trc = new NavTrace(this, "constructor");

		this.dialog = dialog;
		// selectedObjs and db2Version must be set before the CheckPanel is built, because
		// getSelectedObjs reads selectedObjs and the layout below branches on db2Version.
		selectedObjs = dialog.selectedObjs;
		db2Version = dialog.db2Version;

		setLayout(new BorderLayout());

		// Construct the Scope panel
		/*--- ------------------------------------------- */

		checkPane = new CheckPanel(dialog, 65, getSelectedObjs(), columns,
				thePartsSelColTablespace);

		scopeCHK = new JCheckBox(scopeText, false);
		scopeCHK.setActionCommand(scopeCmd);
		scopeCHK.addActionListener(this);
		scopeLabel = new JLabel(scopeText);

		// The grid row count matches the buttons added: four rows when auxonly and refonly exist,
		// and two on DB2 version 5, where only pending and all are added.
		JPanel panel = new JPanel();
		panel.setAlignmentX(Component.LEFT_ALIGNMENT);

		// set the rows of panel according db2 version
		if (db2Version != Subsystem.DB2VERSION_5)
			panel.setLayout(new GridLayout(4, 1, 0, 0));
		else
			panel.setLayout(new GridLayout(2, 1, 0, 0));

		// Grouping makes the scope choices mutually exclusive, so getValues finds at most one of
		// them selected.
		ButtonGroup buttonGroup = new ButtonGroup();

		// First Radio button
		pendingRB = new JRadioButton(pendingText);
		CMDef.setRadioButton(pendingRB, panel, buttonGroup, true,
				D390StringPool.getMnemonic(444));		
		pendingRB.setActionCommand(pendingCmd);
		pendingRB.addActionListener(this);

		// auxonlyRB and refonlyRB stay null on DB2 version 5, and every later use is guarded by
		// the same version test.
		if (db2Version != Subsystem.DB2VERSION_5) {
			// Second Radio button
			auxonlyRB = new JRadioButton(auxonlyText);
			CMDef.setRadioButton(auxonlyRB, panel, buttonGroup, false,
					D390StringPool.getMnemonic(445));			
			auxonlyRB.setActionCommand(auxonlyCmd);
			auxonlyRB.addActionListener(this);
		}

		// Third Radio button
		allRB = new JRadioButton(allText);
		CMDef.setRadioButton(allRB, panel, buttonGroup, false,
				D390StringPool.getMnemonic(446));		
		allRB.setActionCommand(allCmd);
		allRB.addActionListener(this);

		if (db2Version != Subsystem.DB2VERSION_5) {
			// Fourth Radio button
			refonlyRB = new JRadioButton(refonlyText);
			CMDef.setRadioButton(refonlyRB, panel, buttonGroup, false,
					D390StringPool.getMnemonic(447));	
			refonlyRB.setActionCommand(refonlyCmd);
			refonlyRB.addActionListener(this);
		}

		JPanel hPanel = CMDef.createHorizontalPanel();
		hPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		hPanel.add(panel); // after added buttons

		JComponent pinned = CMDef.pinBorderPaneNW(hPanel);
		// Adds a 5-pixel empty gap below the scope buttons.
		pinned.setBorder(new EmptyBorder(0, 0, 5, 0));

		// use EmptyBorder[top,left,bottom,right]

		JComponent borderedPane = CMDef.addBorderPanes(scopeLabel,
				null,
				pinned,
				null, null);
		// Indents the labelled scope group by 10 pixels on the left; the auxiliary-error group
		// gets the same indent so the two line up.
		borderedPane.setBorder(new EmptyBorder(0, 10, 0, 0));

		/*--- ------------------------------------------- */

		JPanel panel3 = new JPanel();
		reportCHK = new JCheckBox(auxerrorText, false);
		reportCHK.setActionCommand(auxerrorCmd);
		reportCHK.addActionListener(this);
		reportLabel = new JLabel(auxerrorText);

		JPanel panel4 = new JPanel();
		panel4.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		// Always two rows, one for report and one for invalidate.
		panel4.setLayout(new GridLayout(2, 1, 0, 0));

		ButtonGroup buttonGroup1 = new ButtonGroup();

		// First Radio button
		reportRB = new JRadioButton(reportText);
		CMDef.setRadioButton(reportRB, panel4, buttonGroup1, true,
				D390StringPool.getMnemonic(449));		
		reportRB.setActionCommand(reportCmd);
		reportRB.addActionListener(this);

		// Second Radio button
		invalidRB = new JRadioButton(invalidText);
		CMDef.setRadioButton(invalidRB, panel4, buttonGroup1, true,
				D390StringPool.getMnemonic(450));	
		invalidRB.setActionCommand(reportCmd);
		invalidRB.addActionListener(this);

		JPanel hPanel1 = CMDef.createHorizontalPanel();
		hPanel1.setAlignmentX(Component.LEFT_ALIGNMENT);
		hPanel1.add(panel4);

		JComponent pinned1 = CMDef.pinBorderPaneNW(hPanel1);
		pinned1.setBorder(new EmptyBorder(0, 0, 0, 0));

		// use EmptyBorder[top,left,bottom,right]		

		JComponent borderedPane1 = CMDef.addBorderPanes(reportLabel,
				null,
				pinned1,
				null, null);
		borderedPane1.setBorder(new EmptyBorder(0, 10, 0, 0));

		// put buttons panel together according db2 version
		JPanel buttonsPane;
		// On DB2 version 5 the auxiliary-error group built above is left out of the panel. This
		// matches getValues, which reads reportRB and invalidRB only for other versions.
		if (db2Version != Subsystem.DB2VERSION_5) {
			buttonsPane = CMDef.addBorderPanes(borderedPane,
					null,
					borderedPane1,
					null, null);
			clientPane = CMDef.addBorderPanes(null,
					null,
					checkPane,
					null, buttonsPane);
		} else
			clientPane = CMDef.addBorderPanes(null,
					null,
					checkPane,
					null, borderedPane);

		add(clientPane, BorderLayout.CENTER);

		// Closes the trace entry opened at the start of the constructor.
		trc.x();
	} // end of constructor ---------------------------------------------

	/**
	 * Builds the CheckPanel's row data as one Vector per selected object, in selection order; an
	 * empty selection gives an empty Vector.
	 */
	private Vector getSelectedObjs() {
		Vector results = new Vector();
		for (int i = 0, length = selectedObjs.length; i < length; ++i) {
			Vector vect = initValues(selectedObjs[i]); // one row
			results.addElement(vect);
		}
		return results;
	}

	/**
	 * Turns one selected object into a row matching columns, and the cast requires it to be a
	 * Tablespace. For example, a tablespace with 4 partitions gives strAllParts and 4 in columns 2
	 * and 3, while one with 0 partitions gives strNonParted and 0.
	 */
	private Vector initValues(Object anObject) {
		Vector vect = new Vector();
		Tablespace ts = (Tablespace) anObject;
		Integer parts = new Integer(ts.getPartitions());
		// The first column is the qualified name database.tablespace, with each part trimmed.
		vect.addElement(new StringBuffer().append(
				ts.getDatabase(dialog).getName().trim()).append(".").append(
				ts.getName().trim()).toString());
		vect.addElement(ts.getOwner().trim());
		vect.addElement((parts.intValue() != 0) ? strAllParts : strNonParted);
		vect.addElement(parts);
		vect.addElement(ts.getStatus().trim());
		vect.addElement(ts.getBpool().trim());
		return vect;
	}

	// Interface ActionListener implementation
	// ----------------------------------
	public void actionPerformed(ActionEvent ev) {
	}

	// ***** missingInfo *****
	public boolean missingInfo() {
		// Always returns false, so no field on this page is treated as required.
		return false;
	}

	// getValues
	// -------------------------------------------------------------------------
	public void getValues(TbspCheckDataParms parms) {
		// The tablespace list is taken from the CheckPanel's current values, not from
		// selectedObjs.
		parms.setTbspList(checkPane.getObjValues());
		// Only one scope button can be selected, so at most one setScope call below takes effect.
		// If none is selected, the scope key is left unset.
		if (pendingRB.isSelected())
			parms.setScope(TbspCheckDataParms.SCOPE_PENDING);
		else if (allRB.isSelected())
			parms.setScope(TbspCheckDataParms.SCOPE_ALL);

		// The version test avoids touching auxonlyRB and refonlyRB, which are null on DB2 version
		// 5.
		if (db2Version != Subsystem.DB2VERSION_5) {
			if (auxonlyRB.isSelected())
				parms.setScope(TbspCheckDataParms.SCOPE_AUXONLY);
			else if (refonlyRB.isSelected())
				parms.setScope(TbspCheckDataParms.SCOPE_REFONLY);
		}

		// On DB2 version 5 no auxiliary-error value is written to the parms.
		if (db2Version != Subsystem.DB2VERSION_5) {
			if (reportRB.isSelected())
				parms.setAuxerr(TbspCheckDataParms.AUXERR_REPORT);
			else if (invalidRB.isSelected())
				parms.setAuxerr(TbspCheckDataParms.AUXERR_INVALIDATE);
		}
	}

} // end of TbspCheckDataOptionsPanel class
