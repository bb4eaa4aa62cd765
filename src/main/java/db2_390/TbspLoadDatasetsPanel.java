/*
 * Builds the data-set page of a tablespace load dialog: a grid of rows, each with a data set name,
 * device and space, for the input, copy, recovery, work, error, map and discard data sets, plus a
 * DISCARDS count, a sort device type and an optional sort number. Edits to the listened fields and
 * clicks on the sort-number checkbox come back through the listener methods, which update which
 * fields are required and then re-enable the dialog's OK button from the dialog's missingInfo.
 * getValues writes every field into a TbspLoadParms, and setValues loads one back. The
 * omitCopySpec flag, set by setEnabledCopySpec, decides whether getValues writes or strips the
 * copy and recovery keys.
 */
package db2_390;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.IntegerTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import navigator.NavTrace;

/**
 * Listens to its own text fields and checkbox, so every change re-runs the OK-button check without
 * the dialog polling the page.
 */
public class TbspLoadDatasetsPanel extends javax.swing.JPanel
                                   implements ActionListener, DocumentListener,
                                              D390StringPoolValues {

	// Strings
	protected static final String copyddn1Text       = D390StringPool.get(18);
	/**
	 * Row labels from the string pool. The same strings name the rows in DataSetSpecPanel and
	 * serve as the lookup keys for getDsnTF, getDsn, getDev, getSpace and setEnabled.
	 */
	protected static final String copyddn2Text       = D390StringPool.get(19);
	protected static final String recoveryddn1Text   = D390StringPool.get(20);
	protected static final String recoveryddn2Text   = D390StringPool.get(21);
	protected static final String workddn1Text       = D390StringPool.get(23);
	protected static final String workddn2Text       = D390StringPool.get(24);
	protected static final String inddnText          = D390StringPool.get(25);
	protected static final String errddnText         = D390StringPool.get(26);
	protected static final String mapddnText         = D390StringPool.get(27);
	protected static final String discarddnText      = D390StringPool.get(28);
	/**
	 * Labels for the three controls below the data set grid. The sort-number label shares pool
	 * index 996 with the checkbox mnemonic.
	 */
	protected static final String discardsText       = D390StringPool.get(994);
	protected static final String sortDevtText       = D390StringPool.get(995);
	protected static final String sortNumText       = D390StringPool.get(996);

	// Input fields
	protected JLabel discardsLB,  sortDevtLB;
	/**
	 * Holds the DISCARDS count. A value here makes the discard, map and error data sets required.
	 */
	protected IntegerTextField discardsTF;
	protected JTextField sortDevtTF,
	                                       inddnDsnTF;
	protected AssistField   mapddnDsnTF,   errddnDsnTF,  discarddnDsnTF,
	                                                       workddn1DsnTF, workddn2DsnTF;
	/**
	 * Sort number entry. It is only enabled, required and written to parms while sortNumCHK is
	 * selected.
	 */
	protected IntegerTextField sortNumTF;
	protected JCheckBox                   sortNumCHK;
	
	protected JPanel ddnamePane,
	                 borderPane1;

	/**
	 * Starts true, so getValues strips all copy and recovery keys until setEnabledCopySpec(true)
	 * is called.
	 */
	protected boolean omitCopySpec = true;

	/**
	 * Kept so the document listener can tell DISCARDS edits apart from the other fields by
	 * reference comparison.
	 */
	protected Document discardsDoc;

	/**
	 * Owning dialog. It is used to toggle the OK button and to reach loadOptionsPanel.
	 */
	protected TbspLoadDialog dialog;


	/************************************************************************************
	 * 
	 * @param dialog the load dialog that owns this panel
	 */

	TbspLoadDatasetsPanel(TbspLoadDialog dialog) {
		// Trace object for the constructor. It is closed with trace.x() at the end.
		CommonTrace trace = new NavTrace(this, "constructor");

		this.dialog = dialog;

		JPanel panel ;
	   
		setLayout(new BorderLayout());
		// Row names
		Vector     rowNames = new Vector();
		// Row order here fixes the order of rows in the grid. It must stay aligned with the
		// fillInFlags vector below.
		rowNames.addElement(inddnText);
		rowNames.addElement(copyddn1Text);
		rowNames.addElement(copyddn2Text);
		rowNames.addElement(recoveryddn1Text);
		rowNames.addElement(recoveryddn2Text);
		rowNames.addElement(workddn1Text);
		rowNames.addElement(workddn2Text);
		rowNames.addElement(errddnText);
		rowNames.addElement(mapddnText);
		rowNames.addElement(discarddnText);
		// Fill in flags 
		Vector     fillInFlags = new Vector();
		// One flag per row, in the same order as rowNames. The three true entries are the input
		// row and the two work rows, the same rows missingInfo always treats as mandatory.
		fillInFlags.addElement(new Boolean(true));
		fillInFlags.addElement(new Boolean(false));
		fillInFlags.addElement(new Boolean(false));
		fillInFlags.addElement(new Boolean(false));
		fillInFlags.addElement(new Boolean(false));
		fillInFlags.addElement(new Boolean(true));
		fillInFlags.addElement(new Boolean(true));
		fillInFlags.addElement(new Boolean(false));
		fillInFlags.addElement(new Boolean(false));
		fillInFlags.addElement(new Boolean(false));

		// Create panel of dsname,dev,space
		
		ddnamePane = new DataSetSpecPanel(rowNames, fillInFlags);
		// Bottom padding separates the grid from the DISCARDS, SORTDEVT and SORTNUM controls added
		// below it.
		ddnamePane.setBorder(new EmptyBorder(0, 0, 10, 0));

		// Add document listeners for enabling the OK button
		inddnDsnTF = ( (DataSetSpecPanel) ddnamePane).getDsnTF(inddnText);
		// Each data set name field that missingInfo inspects gets this panel as document listener,
		// so typing in any of them re-evaluates the OK button.
		inddnDsnTF.getDocument().addDocumentListener(this);

		errddnDsnTF = ( (DataSetSpecPanel) ddnamePane).getDsnTF(errddnText);
		errddnDsnTF.getDocument().addDocumentListener(this);

	   mapddnDsnTF = ( (DataSetSpecPanel) ddnamePane).getDsnTF(mapddnText);
		mapddnDsnTF.getDocument().addDocumentListener(this);

		discarddnDsnTF = ( (DataSetSpecPanel) ddnamePane).getDsnTF(discarddnText);
		discarddnDsnTF.getDocument().addDocumentListener(this);

		workddn1DsnTF = ( (DataSetSpecPanel) ddnamePane).getDsnTF(workddn1Text);
		workddn1DsnTF.getDocument().addDocumentListener(this);

		workddn2DsnTF = ( (DataSetSpecPanel) ddnamePane).getDsnTF(workddn2Text);
		workddn2DsnTF.getDocument().addDocumentListener(this);

		//  create the rest of the panel

		discardsLB = new JLabel(discardsText);
		// The DISCARDS field accepts only whole numbers from 0 up to Integer.MAX_VALUE. A blank
		// field means no discard limit is written.
		discardsTF = new IntegerTextField(10, 10);
		discardsTF.setRange(0, Integer.MAX_VALUE);
		// Document captured before the listener is added, so insertUpdate and removeUpdate can
		// match events from this field by identity.
		discardsDoc = discardsTF.getDocument();
		discardsDoc.addDocumentListener(this);

		// borderPane1 is reused as a scratch holder for each row. After the assembly below it
		// holds the whole lower section.
		borderPane1 = CMDef.createHorizontalPanel();
		borderPane1.setAlignmentX(Component.LEFT_ALIGNMENT);
		borderPane1.setBorder(new EmptyBorder(0, 5, 3, 0));
		borderPane1.add(discardsTF);
		// Label on the west and field in the centre, pinned to the north-west corner so the row
		// does not stretch.
		panel = CMDef.pinBorderPaneNW(CMDef.addBorderPanes(null,
														   discardsLB,
														   borderPane1,
														   null,
														   null));

		sortDevtLB = new JLabel(sortDevtText);
		// Free-text sort device type. It has no listener, so it never affects whether OK is
		// enabled.
		sortDevtTF = new JTextField("", 12);

		borderPane1 = CMDef.createHorizontalPanel();
		borderPane1.setAlignmentX(Component.LEFT_ALIGNMENT);
		borderPane1.setBorder(new EmptyBorder(0, 5, 3, 0));
		borderPane1.add(sortDevtTF);
		JPanel panel1 = CMDef.pinBorderPaneNW(CMDef.addBorderPanes(null,
														   sortDevtLB,
														   borderPane1,
														   null,
														   null));

		// The checkbox gates the sort number. It starts unchecked, matching the disabled field
		// below.
		sortNumCHK = new JCheckBox(sortNumText, false);
		sortNumCHK.setMnemonic(D390StringPool.getMnemonic(996));
		sortNumCHK.addActionListener(this);
		// Sort number field with a lower bound of 0. It starts disabled, so it cannot be edited
		// until the checkbox is selected.
		sortNumTF = new IntegerTextField(false, "1", 8);
		sortNumTF.getDocument().addDocumentListener(this);
		sortNumTF.setLowerRange(0);
		sortNumTF.setEnabled(false);

		borderPane1 = CMDef.createHorizontalPanel();
		borderPane1.setAlignmentX(Component.LEFT_ALIGNMENT);
		borderPane1.setBorder(new EmptyBorder(0, 5, 0, 0));
       borderPane1.add(sortNumTF);
		// Stacks the DISCARDS row in the north, the SORTDEVT row in the centre, and the checkbox
		// with its field in the south.
		borderPane1 = CMDef.addBorderPanes(panel,
															null,
                                              panel1,
															null,
															CMDef.pinBorderPaneNW(
									    CMDef.addBorderPanes(null,
																			 sortNumCHK,
																			 borderPane1,
																			 null,
																			 null)));
		borderPane1.setBorder(new EmptyBorder(0, 5, 0, 5));
		// Pinning keeps the lower section at its preferred size in the north-west of the centre
		// area.
		borderPane1 = CMDef.pinBorderPaneNW(borderPane1);


		// Add the panels
		add(ddnamePane, "North");
		// The grid goes in the north and the lower controls fill the centre of the BorderLayout.
		add(borderPane1, "Center");

		// Closes the trace opened at the top of the constructor.
		trace.x();
	}
	
	/**
	 * Focuses the input data set name, the first mandatory field in the grid.
	 */
	public void setInitialFocus() {
		inddnDsnTF.requestFocus();
	}
	
	/**
	 * Keeps the required flag of the discard, map and error rows equal to discardHasValue(). For
	 * example, typing 5 into DISCARDS makes all three required, and clearing the field makes them
	 * optional again. Each flag is changed only when it differs from the current state.
	 */
	private void setDiscardDSRequired() {
		// If DISCARD field is blank,
		//    then DISCARDDDN, MAPDDN and ERRDDN not required, else required
		AssistField dsTF = ( (DataSetSpecPanel) ddnamePane).getDsnTF(discarddnText);
		// Comparing before setting skips setRequired calls when the flag is already correct.
		if (discardHasValue() != dsTF.getRequired()) {
			dsTF.setRequired(discardHasValue());
		}

		dsTF = ( (DataSetSpecPanel) ddnamePane).getDsnTF(mapddnText);
		if (discardHasValue() != dsTF.getRequired()) {
			dsTF.setRequired(discardHasValue());
		}

		dsTF = ( (DataSetSpecPanel) ddnamePane).getDsnTF(errddnText);
		if (discardHasValue() != dsTF.getRequired()) {
			dsTF.setRequired(discardHasValue());
		}
	}

	/************************************************************************************
	 * ActionListener interface:
	 * 
	 * Sets the required fields. Enables 'OK' button if no required fields are missing.
	 * 
	 * @param ae
	 */

	public void actionPerformed(ActionEvent ae) {

		Object  source = ae.getSource();

		// The required flag and enabled state are updated before OK is re-evaluated, so the
		// dialog's missingInfo sees the new checkbox state.
		if (source == sortNumCHK) {
			setMndtrySortNumTF();
			sortNumTF.setEnabled(sortNumCHK.isSelected());
			dialog.setEnabledBtn("OK", ! dialog.missingInfo());
			return;
		}

		// The enforce checkbox of the options panel only triggers a fresh OK check. This panel
		// holds no state for it.
		if (source == dialog.loadOptionsPanel.enforceCHK) {
			dialog.setEnabledBtn("OK", ! dialog.missingInfo());
			return;
		}
	}

	/**
	 * Copies the checkbox selection into the sort number's required flag, calling setRequired only
	 * when the two differ.
	 */
	public void setMndtrySortNumTF() {
		boolean selectedValue = sortNumCHK.isSelected();
		if (selectedValue != sortNumTF.getRequired()) {
			sortNumTF.setRequired(selectedValue);
		}
	}

	/************************************************************************************
	 * DocumentListener interface:
	 * 
	 * Sets the required fields. Enables 'OK' button if no required fields are missing.
	 * 
	 * @param dle
	 */

	public void changedUpdate(DocumentEvent dle) {
		// Attribute changes are ignored
		return;
	}

	/**
	 * A DISCARDS edit first updates which data sets are required. Every listened edit then
	 * recomputes whether OK is enabled.
	 */
	public void insertUpdate(DocumentEvent dle) {
		if (dle.getDocument() == discardsDoc) {
			setDiscardDSRequired();
		}
		
		dialog.setEnabledBtn("OK", ! dialog.missingInfo());
	}

	/**
	 * Mirrors insertUpdate for deletions. For example, clearing DISCARDS drops the discard, map
	 * and error requirements before the OK check runs.
	 */
	public void removeUpdate(DocumentEvent dle) {
		if (dle.getDocument() == discardsDoc) {
			setDiscardDSRequired();
		}

	   
		dialog.setEnabledBtn("OK", ! dialog.missingInfo());
	}

	/**
	 * Enables or disables the four copy and recovery rows together and records the inverse in
	 * omitCopySpec, which getValues reads.
	 */
	public void setEnabledCopySpec(boolean enabled) {
		( (DataSetSpecPanel) ddnamePane).setEnabled(copyddn1Text, enabled);
		( (DataSetSpecPanel) ddnamePane).setEnabled(copyddn2Text, enabled);
		( (DataSetSpecPanel) ddnamePane).setEnabled(recoveryddn1Text, enabled);
		( (DataSetSpecPanel) ddnamePane).setEnabled(recoveryddn2Text, enabled);

		omitCopySpec = ! enabled;
	}

	/**
	 * Returns true when any of the four copy or recovery names is non-empty. Device and space
	 * entries are not consulted, so a row with only a device filled in counts as empty.
	 */
	public boolean copySpecAtTbspLevel() {
		if ( ( ( (DataSetSpecPanel) ddnamePane).getDsn(copyddn1Text).length() > 0)
			||
				( ( (DataSetSpecPanel) ddnamePane).getDsn(copyddn2Text).length() > 0)
			||
				( ( (DataSetSpecPanel) ddnamePane).getDsn(recoveryddn1Text).length() > 0)
			||
				( ( (DataSetSpecPanel) ddnamePane).getDsn(recoveryddn2Text).length() > 0)) {
			return true;
		}

		return false;
	}

	/**
	 * Checks run in a fixed order and the first gap found returns true. The sort number is tested
	 * untrimmed, so a blank-only entry counts as present, while the data set names are trimmed
	 * first.
	 */
	public boolean missingInfo() {
		/* Return true if at least one of the following holds:
		 *   SORTNUM is checked and blank,
		 *   INDDN DSN is blank,
		 *   WORKDDN DSN1 is blank,
		 *   WORKDDN DSN2 is blank,
		 *   DISCARDS has a value and
		 *     MAPDSN is blank or
		 *     DISCARDDSN is blank or
		 *     ERRORSDSN is blank
		 */

		// SORTNUM
		if (sortNumCHK.isSelected() && sortNumTF.getText().length() == 0){
			return true;
		}
		
		if (inddnDsnTF.getText().trim().length() == 0) {
			return true;
		}

		if (workddn1DsnTF.getText().trim().length() == 0) {
			return true;
		}

		if (workddn2DsnTF.getText().trim().length() == 0) {
			return true;
		}

		// If DISCARDS contains a value, then
		// required MAPDDN,  ...

		if (discardHasValue()) {
			// These three are checked only when DISCARDS holds a value, the same condition
			// setDiscardDSRequired uses to mark them required.
			if (mapddnDsnTF.getText().trim().length() == 0) {
				return true;
			}
			// ... DISCARDDSN ...
			if (discarddnDsnTF.getText().trim().length() == 0) {
				return true;
			}
			// ... and ERRORSDSN
			if (errddnDsnTF.getText().trim().length() == 0) {
				return true;
			}
		}

		// All required fields have data 

		return false;
	}

	/************************************************************************************
	 * 
	 * @return true if Discards contains a value >= 0.
	 */

	private boolean discardHasValue() {
		// The text is trimmed and then parsed. For example, 0 parses to 0 and counts as a value,
		// while a blank field returns false before any parse is attempted.
		String value = discardsTF.getText().trim();
		if ( (value.length() > 0) && (Integer.parseInt(value) >= 0)) {
			return true;
		}
		return false;
	}

	/************************************************************************************
	 * 
	 * @param parms Parms TbspLoadParms from TbspLoadDialog
	 */

	public void getValues(TbspLoadParms  parms) {
		// Each key follows the same pattern: set when the field is non-empty and removed
		// otherwise. A reused parms object therefore never keeps a stale value from an earlier
		// run.
		CommonTrace trace = new NavTrace(this, "getValues");

		// RECORDDSN
		String dsname = ( (DataSetSpecPanel) ddnamePane).getDsn(inddnText);
		// The input row is written under record keys, not inddn keys.
		if (dsname.length() > 0) {
			parms.setItem("recorddsn", dsname);
		} else {
			parms.removeItem("recorddsn");
		}

		// RECORDDEV
		String value = ( (DataSetSpecPanel) ddnamePane).getDev(inddnText);
		if (value.length() > 0) {
			parms.setItem("recorddev", value);
		} else {
			parms.removeItem("recorddev");
		}

		// RECORDSPACE
		value = ( (DataSetSpecPanel) ddnamePane).getSpace(inddnText);
		if (value.length() > 0) {
			parms.setItem("recordspace", value);
		} else {
			parms.removeItem("recordspace");
		}

 		// While copy specs are omitted, all twelve copy and recovery keys are removed whatever the
 		// disabled rows still contain.
 		if (omitCopySpec) {
 			parms.removeItem("copydsn1");
 			parms.removeItem("copydev1");
 			parms.removeItem("copyspace1");
 			parms.removeItem("copydsn2");
 			parms.removeItem("copydev2");
 			parms.removeItem("copyspace2");
 			parms.removeItem("recoverydsn1");
 			parms.removeItem("recoverydev1");
 			parms.removeItem("recoveryspace1");
 			parms.removeItem("recoverydsn2");
 			parms.removeItem("recoverydev2");
 			parms.removeItem("recoveryspace2");
 		} else {
 			// COPYDSN1
 			dsname = ( (DataSetSpecPanel) ddnamePane).getDsn(copyddn1Text);
 			// Copy row 1 name, device and space are each written or removed independently. The
 			// same applies to copy row 2 and both recovery rows below.
 			if (dsname.length() > 0) {
 				parms.setItem("copydsn1", dsname);
 			} else {
 				parms.removeItem("copydsn1");
 			}
 
 			// COPYDEV1
 			value = ( (DataSetSpecPanel) ddnamePane).getDev(copyddn1Text);
 			if (value.length() > 0) {
 				parms.setItem("copydev1", value);
 			} else {
 				parms.removeItem("copydev1");
 			}
 
 			// COPYSPACE1
 			value = ( (DataSetSpecPanel) ddnamePane).getSpace(copyddn1Text);
 			if (value.length() > 0) {
 				parms.setItem("copyspace1", value);
 			} else {
 				parms.removeItem("copyspace1");
 			}
 
 			// COPYDSN2
 			dsname = ( (DataSetSpecPanel) ddnamePane).getDsn(copyddn2Text);
 			if (dsname.length() > 0) {
 				parms.setItem("copydsn2", dsname);
 			} else {
 				parms.removeItem("copydsn2");
 			}
 
 			// COPYDEV2
 			value = ( (DataSetSpecPanel) ddnamePane).getDev(copyddn2Text);
 			if (value.length() > 0) {
 				parms.setItem("copydev2", value);
 			} else {
 				parms.removeItem("copydev2");
 			}
 
 			// COPYSPACE2
 			value = ( (DataSetSpecPanel) ddnamePane).getSpace(copyddn2Text);
 			if (value.length() > 0) {
 				parms.setItem("copyspace2", value);
 			} else {
 				parms.removeItem("copyspace2");
 			}
 
 			// RECOVERYDSN1
 			dsname = ( (DataSetSpecPanel) ddnamePane).getDsn(recoveryddn1Text);
 			if (dsname.length() > 0) {
 				parms.setItem("recoverydsn1", dsname);
 			} else {
 				parms.removeItem("recoverydsn1");
 			}
 
			// RECOVERYDEV1
			value = ( (DataSetSpecPanel) ddnamePane).getDev(recoveryddn1Text);
			if (value.length() > 0) {
				parms.setItem("recoverydev1", value);
			} else {
				parms.removeItem("recoverydev1");
			}

			// RECOVERYSPACE1
			value = ( (DataSetSpecPanel) ddnamePane).getSpace(recoveryddn1Text);
			if (value.length() > 0) {
				parms.setItem("recoveryspace1", value);
			} else {
				parms.removeItem("recoveryspace1");
			}

			// RECOVERYDSN2
			dsname = ( (DataSetSpecPanel) ddnamePane).getDsn(recoveryddn2Text);
			if (dsname.length() > 0) {
				parms.setItem("recoverydsn2", dsname);
			} else {
				parms.removeItem("recoverydsn2");
			}

			// RECOVERYDEV2
			value = ( (DataSetSpecPanel) ddnamePane).getDev(recoveryddn2Text);
			if (value.length() > 0) {
				parms.setItem("recoverydev2", value);
			} else {
				parms.removeItem("recoverydev2");
			}

			// RECOVERYSPACE2
			value = ( (DataSetSpecPanel) ddnamePane).getSpace(recoveryddn2Text);
			if (value.length() > 0) {
				parms.setItem("recoveryspace2", value);
			} else {
				parms.removeItem("recoveryspace2");
			}
		}

		// WORKDSN1
		dsname = ( (DataSetSpecPanel) ddnamePane).getDsn(workddn1Text);
		// The work rows are always written, since missingInfo requires both names.
		if (dsname.length() > 0) {
			parms.setItem("workdsn1", dsname);
		} else {
			parms.removeItem("workdsn1");
		}

		// WORKDEV1
		value = ( (DataSetSpecPanel) ddnamePane).getDev(workddn1Text);
		if (value.length() > 0) {
			parms.setItem("workdev1", value);
		} else {
			parms.removeItem("workdev1");
		}

		// WORKSPACE1
		value = ( (DataSetSpecPanel) ddnamePane).getSpace(workddn1Text);
		if (value.length() > 0) {
			parms.setItem("workspace1", value);
		} else {
			parms.removeItem("workspace1");
		}

		// WORKDSN2
		dsname = ( (DataSetSpecPanel) ddnamePane).getDsn(workddn2Text);
		if (dsname.length() > 0) {
			parms.setItem("workdsn2", dsname);
		} else {
			parms.removeItem("workdsn2");
		}

		// WORKDEV2
		value = ( (DataSetSpecPanel) ddnamePane).getDev(workddn2Text);
		if (value.length() > 0) {
			parms.setItem("workdev2", value);
		} else {
			parms.removeItem("workdev2");
		}

		// WORKSPACE2
		value = ( (DataSetSpecPanel) ddnamePane).getSpace(workddn2Text);
		if (value.length() > 0) {
			parms.setItem("workspace2", value);
		} else {
			parms.removeItem("workspace2");
		}

		// ERRDSN
		dsname = ( (DataSetSpecPanel) ddnamePane).getDsn(errddnText);
		// Error, map and discard rows are written even when DISCARDS is blank, if the user filled
		// them in.
		if (dsname.length() > 0) {
			parms.setItem("errordsn", dsname);
		} else {
			parms.removeItem("errordsn");
		}

		// ERRDEV
		value = ( (DataSetSpecPanel) ddnamePane).getDev(errddnText);
		if (value.length() > 0) {
			parms.setItem("errordev", value);
		} else {
			parms.removeItem("errordev");
		}

		// ERRSPACE
		value = ( (DataSetSpecPanel) ddnamePane).getSpace(errddnText);
		if (value.length() > 0) {
			parms.setItem("errorspace", value);
		} else {
			parms.removeItem("errorspace");
		}

		// MAPDDN  DSN
		dsname = ( (DataSetSpecPanel) ddnamePane).getDsn(mapddnText);
		if (dsname.length() > 0) {
			parms.setItem("mapdsn", dsname);
		} else {
			parms.removeItem("mapdsn");
		}

		// MAPDDN Dev
		value = ( (DataSetSpecPanel) ddnamePane).getDev(mapddnText);
		if (value.length() > 0) {
			parms.setItem("mapdev", value);
		} else {
			parms.removeItem("mapdev");
		}

		// MAPSPACE
		value = ( (DataSetSpecPanel) ddnamePane).getSpace(mapddnText);
		if (value.length() > 0) {
			parms.setItem("mapspace", value);
		} else {
			parms.removeItem("mapspace");
		}

		// DISCARDSDSN
		dsname = ( (DataSetSpecPanel) ddnamePane).getDsn(discarddnText);
		if (dsname.length() > 0) {
			parms.setItem("discarddsn", dsname);
		} else {
			parms.removeItem("discarddsn");
		}

		// DISCARDSDEV
		value = ( (DataSetSpecPanel) ddnamePane).getDev(discarddnText);
		if (value.length() > 0) {
			parms.setItem("discarddev", value);
		} else {
			parms.removeItem("discarddev");
		}

		// DISCARDSSPACE
		value = ( (DataSetSpecPanel) ddnamePane).getSpace(discarddnText);
		if (value.length() > 0) {
			parms.setItem("discardspace", value);
		} else {
			parms.removeItem("discardspace");
		}

		// DISCARDS
		value = discardsTF.getText().trim();
		if (value.length() > 0) {
			parms.setItem("DISCARDS", value);
		} else {
			parms.removeItem("DISCARDS");
		}

		// SORTDEVT
		value = sortDevtTF.getText().trim();
		if (value.length() > 0) {
			parms.setItem("SORTDEVT", value);
		} else {
			parms.removeItem("SORTDEVT");
		}

		// SORTNUM
		if (sortNumCHK.isSelected()) {
			value = sortNumTF.getText().trim();
			if (value.length() > 0) {
				parms.setItem("SORTNUM", value);
			} else {
				parms.removeItem("SORTNUM");
			}
		} else {
			parms.removeItem("SORTNUM");
		}

		trace.x();
	}

	/************************************************************************************
	 * 
	 * @param parms Parms TbspLoadParms from TbspLoadDialog
	 */

	public void setValues(TbspLoadParms  parms) {
		// Grid rows are mostly filled only from present, non-empty keys and otherwise keep their
		// current text. The error and discard rows and DISCARDS are always overwritten, with blank
		// when the key is absent.
		CommonTrace trace = new NavTrace(this, "setValues");

		DataSetSpecPanel ddnPane = (DataSetSpecPanel) ddnamePane;

		// recordDsn
		Object value = parms.getItem("recorddsn");
		if (null != value) {
			String strValue = (String) value;
			if (strValue.length() > 0) {
				ddnPane.setDsn(inddnText, strValue);
			}
		}

		// recordDsn device
		Object device = parms.getItem("recorddev");
		if (null != device) {
			String strValue = (String) device;
			if (strValue.length() > 0) {
				ddnPane.setDev(inddnText, strValue);
			}
		}

		// recordDsn space
		Object space = parms.getItem("recordspace");
		if (null != space) {
			String strValue = (String) space;
			if (strValue.length() > 0) {
				ddnPane.setSpace(inddnText, strValue);
			}
		}

		// The copy and recovery block is entered only when copydsn1 exists. If parms holds, say,
		// only copydsn2, none of the copy or recovery rows are restored.
		if (null != parms.getItem("copydsn1")) {
			// COPYDSN1
			value = parms.getItem("copydsn1");
			if (null != value) {
				String strValue = (String) value;
				if (strValue.length() > 0) {
					ddnPane.setDsn(copyddn1Text, strValue);
				}
			}

			// COPYDEV1
			device = parms.getItem("copydev1");
			if (null != device) {
				String strValue = (String) device;
				if (strValue.length() > 0) {
					ddnPane.setDev(copyddn1Text, strValue);
				}
			}

			// COPYSPACE1
			space = parms.getItem("copyspace1");
			if (null != space) {
				String strValue = (String) space;
				if (strValue.length() > 0) {
					ddnPane.setSpace(copyddn1Text, strValue);
				}
			}

			// COPYDSN2
			value = parms.getItem("copydsn2");
			if (null != value) {
				String strValue = (String) value;
				if (strValue.length() > 0) {
					ddnPane.setDsn(copyddn2Text, strValue);
				}
			}

			// COPYDEV2
			device = parms.getItem("copydev2");
			if (null != device) {
				String strValue = (String) device;
				if (strValue.length() > 0) {
					ddnPane.setDev(copyddn2Text, strValue);
				}
			}

			// COPYSPACE2
			space = parms.getItem("copyspace2");
			if (null != space) {
				String strValue = (String) space;
				if (strValue.length() > 0) {
					ddnPane.setSpace(copyddn2Text, strValue);
				}
			}

			// RECOVERYDSN1
			value = parms.getItem("recoverydsn1");
			if (null != value) {
				String strValue = (String) value;
				if (strValue.length() > 0) {
					ddnPane.setDsn(recoveryddn1Text, strValue);
				}
			}

			// RECOVERYDEV1
			device = parms.getItem("recoverydev1");
			if (null != device) {
				String strValue = (String) device;
				if (strValue.length() > 0) {
					ddnPane.setDev(recoveryddn1Text, strValue);
				}
			}

			// RECOVERYSPACE1
			space = parms.getItem("recoveryspace1");
			if (null != space) {
				String strValue = (String) space;
				if (strValue.length() > 0) {
					ddnPane.setSpace(recoveryddn1Text, strValue);
				}
			}

			// RECOVERYDSN2
			value = parms.getItem("recoverydsn2");
			if (null != value) {
				String strValue = (String) value;
				if (strValue.length() > 0) {
					ddnPane.setDsn(recoveryddn2Text, strValue);
				}
			}

			// RECOVERYDEV2
			device = parms.getItem("recoverydev2");
			if (null != device) {
				String strValue = (String) device;
				if (strValue.length() > 0) {
					ddnPane.setDev(recoveryddn2Text, strValue);
				}
			}

			// RECOVERYSPACE2
			space = parms.getItem("recoveryspace2");
			if (null != space) {
				String strValue = (String) space;
				if (strValue.length() > 0) {
					ddnPane.setSpace(recoveryddn2Text, strValue);
				}
			}
		}	
			
		// WORKDSN1
		value = parms.getItem("workdsn1");
		if (null != value) {
			String strValue = (String) value;
			if (strValue.length() > 0) {
				ddnPane.setDsn(workddn1Text, strValue);
			}
		}

		// WORKDEV1
		device = parms.getItem("workdev1");
		if (null != device) {
			String strValue = (String) device;
			if (strValue.length() > 0) {
				ddnPane.setDev(workddn1Text, strValue);
			}
		}

		// WORKSPACE1
		space = parms.getItem("workspace1");
		if (null != space) {
			String strValue = (String) space;
			if (strValue.length() > 0) {
				ddnPane.setSpace(workddn1Text, strValue);
			}
		}

		// WORKDSN2
		value = parms.getItem("workdsn2");
		if (null != value) {
			String strValue = (String) value;
			if (strValue.length() > 0) {
				ddnPane.setDsn(workddn2Text, strValue);
			}
		}

		// WORKDEV2
		device = parms.getItem("workdev2");
		if (null != device) {
			String strValue = (String) device;
			if (strValue.length() > 0) {
				ddnPane.setDev(workddn2Text, strValue);
			}
		}

		// WORKSPACE2
		space = parms.getItem("workspace2");
		if (null != space) {
			String strValue = (String) space;
			if (strValue.length() > 0) {
				ddnPane.setSpace(workddn2Text, strValue);
			}
		}

		// ERRORDSN
		value = parms.getItem("errordsn");
		// strValue is declared here and reused by every later section of this method.
		String strValue = "";
		if (null != value) {
			strValue = ( (String) value).trim();
		}

		// Unlike the rows above, the error row is always set, so a missing key clears any earlier
		// entry.
		ddnPane.setDsn(errddnText, strValue);

		// ERRORDEV
		device = parms.getItem("errordev");
		strValue = "";
		if (null != device) {
			strValue = ( (String) device).trim();
		}

		ddnPane.setDev(errddnText, strValue);

		// ERRORSPACE
		space = parms.getItem("errorspace");
		strValue = "";
		if (null != space) {
			strValue = ( (String) space).trim();
		}

		ddnPane.setSpace(errddnText, strValue);

		// MAPDSN
		value = parms.getItem("mapdsn");
		// The map row keeps its existing text when the key is missing or empty, unlike the error
		// and discard rows around it.
		if (null != value) {
			strValue = (String) value;
			if (strValue.length() > 0) {
				ddnPane.setDsn(mapddnText, strValue);
			}
		}

		// MAPDEV
		device = parms.getItem("mapdev");
		if (null != device) {
			strValue = (String) device;
			if (strValue.length() > 0) {
				ddnPane.setDev(mapddnText, strValue);
			}
		}

		// MAPSPACE
		space = parms.getItem("mapspace");
		if (null != space) {
			strValue = (String) space;
			if (strValue.length() > 0) {
				ddnPane.setSpace(mapddnText, strValue);
			}
		}

		// DISCARDDSN
		value = parms.getItem("discarddsn");
		strValue = "";
		if (null != value) {
			strValue = ( (String) value).trim();
		}

		// The discard row is always set, and cleared when the key is absent.
		ddnPane.setDsn(discarddnText, strValue);

		// DISCARDDEV
		device = parms.getItem("discarddev");
		strValue = "";
		if (null != device) {
			strValue = ( (String) device).trim();
		}

		ddnPane.setDev(discarddnText, strValue);

		// DISCARDSSPACE
		space = parms.getItem("discardspace");
		strValue = "";
		if (null != space) {
			strValue = ( (String) space).trim();
		}

		ddnPane.setSpace(discarddnText, strValue);

		// DISCARDS
		value = parms.getItem("DISCARDS");
		strValue = "";
		if (null != value) {
			strValue = ( (String) value).trim();
		}

		// setText goes through the document this panel listens to, so loading DISCARDS also runs
		// setDiscardDSRequired and the OK check.
		discardsTF.setText(strValue);

		// SORTDEVT
		value = parms.getItem("SORTDEVT");
		// SORTDEVT is only overwritten when the key exists. Otherwise the field keeps what it had.
		if (null != value) {
			strValue = ( (String) value).trim();
			sortDevtTF.setText(strValue);
		}

		// SORTNUM

		value = parms.getItem("SORTNUM");
		// setSelected does not fire an ActionEvent, so actionPerformed does not run here, and the
		// sort number's required flag is left as it was.
		sortNumCHK.setSelected(null != value);
		if (null != value) {
			strValue = ( (String) value).trim();
			// Setting the text fires a document event, which re-evaluates the OK button.
			sortNumTF.setText(strValue);
			sortNumTF.setEnabled(true);
		}
		else {
			sortNumTF.setEnabled(false);
		}

		// Closes the trace opened at the start of setValues.
		trace.x();
	}
}
