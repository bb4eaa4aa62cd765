/*
 * Builds the overrides and options page of the Generate SQL dialog and copies the user's choices
 * into an ADB2REOptions object. The constructor reads mainDialog.obj to choose which rows appear.
 * Schema, Udf, Udt and ProcedureV6 objects get Schema and Creator overrides, tables get Database,
 * Index stogroup and Creator, and all other objects also get a tablespace storage group row. Each
 * override checkbox enables its text field through itemStateChanged, keyTyped limits and
 * upper-cases what is typed, isOK rejects a checked override left empty, and getValues turns the
 * widgets into option codes. The dialog is registered on every checkbox and field document as
 * well.
 */
package db2_390;

import com.ibm.db2.tools.common.AssistField;

import common.CMDef;
import common.Context;
import common.DB2id;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Overrides Panel for Generate SQL Dialog
 */
class GenSQLOverridesPanel
extends JPanel
implements ItemListener, KeyListener, D391StringPoolValues
{
	/**
	 * Label and option texts come from the string pool by index; itemStateChanged and getValues
	 * compare widget text against these same strings, so a checkbox label or combo item must stay
	 * equal to its constant for the matching to work.
	 */
	protected static final String sApplyOverride	= D391StringPool.get(818);
	protected static final String sOptions			= D391StringPool.get(824);
	protected static final String xvCreator			= D391StringPool.get(822);
	protected static final String xvSpaceType		= D391StringPool.get(825);
	protected static final String xvDatabase		= D391StringPool.get(819);
	protected static final String xvTbspStogroup	= D391StringPool.get(820);
	protected static final String xvIndexStogroup	= D391StringPool.get(821);
	protected static final String xvDB2Version		= D391StringPool.get(826);
	protected static final String xvSchema			= D391StringPool.get(823);
	protected static final String xvCommitFreq		= D391StringPool.get(827);
	protected static final String xvDefaults		= D391StringPool.get(828);

	/**
	 * Space-type choices; getValues sends USED for As used, ALLOCATED for As allocated and DEFINED
	 * for anything else, As defined included.
	 */
	protected static final String sAsDefined		= D391StringPool.get(836);			// Options: As defined
	protected static final String sAsUsed			= D391StringPool.get(837);			// Options: As used
	protected static final String sAsAllocated		= D391StringPool.get(838);			// Options: As allocated
	/**
	 * Commit-frequency choices; getValues sends D, S, T and N for Database, Tablespace, Table and
	 * Never, and A for All.
	 */
	protected static final String sDatabase			= D391StringPool.get(831);			// Options: Database
	protected static final String sTablespace		= D391StringPool.get(830);			// Options: Tablespace
	protected static final String sTable			= D391StringPool.get(829);			// Options: Table
	protected static final String sAll				= D391StringPool.get(832);			// Options: All
	protected static final String sNever			= D391StringPool.get(833);			// Options: Never
	/**
	 * Defaults choices; getValues sends R for Remove and K otherwise.
	 */
	protected static final String sKeep				= D391StringPool.get(834);			// Options: Keep
	protected static final String sRemove			= D391StringPool.get(835);			// Options: Remove

	/**
	 * Mnemonics are read from the same pool indices as the checkbox labels they belong to.
	 */
	protected static final char mnCREATOR			= D391StringPool.getMnemonic(822);
	protected static final char mnDATABASE			= D391StringPool.getMnemonic(819);
	protected static final char mnTBSPSTOGROUP		= D391StringPool.getMnemonic(820);
	protected static final char mnINDEXSTOGROUP		= D391StringPool.getMnemonic(821);
	protected static final char mnSCHEMA			= D391StringPool.getMnemonic(823);

	/**
	 * Items of the version combo; getValues maps them to target codes 410, 510, 610 and 710.
	 */
	protected static final String VERSION_4 = "4";
	protected static final String VERSION_5 = "5";
	protected static final String VERSION_6 = "6";
	protected static final String VERSION_7 = "7";

	/**
	 * Owning dialog; its obj decides which rows are built, its db2version the preselected version,
	 * and its subsystem the delimiter rules used in getValues.
	 */
	protected GenerateSQLDialog mainDialog;
	
	/**
	 * All five checkboxes are always created, but only those for the current object type are added
	 * to the panel and wired to listeners, so the rest can never be selected.
	 */
	protected JCheckBox jcheckboxCreator;
	protected JCheckBox jcheckboxDatabase;
	protected JCheckBox jcheckboxTbspStogroup;
	protected JCheckBox jcheckboxIndexStogroup;
	protected JCheckBox jcheckboxSchema;
	
	/**
	 * Fields are created only for the rows shown, except jtfTbspStogroup, which is also created
	 * for tables without being shown; for schema-family objects the database and storage group
	 * fields stay null, and otherwise jtfSchema does.
	 */
	protected AssistField jtfCreator;
	protected AssistField jtfDatabase;
	protected AssistField jtfTbspStogroup;
	protected AssistField jtfIndexStogroup;
	protected AssistField jtfSchema;
	
	/**
	 * jcbSpaceType stays null for schema-family objects, which getValues checks for.
	 */
	protected JComboBox jcbSpaceType;
	protected JComboBox jcbVersion;
	protected JComboBox jcbCommitFreq;
	protected JComboBox jcbDefaults;

	/**
	 * Constructor for the GenSQLOverridesPanel object
	 * @param mainDialog	(GenerateSQLDialog)
	 */
	GenSQLOverridesPanel(GenerateSQLDialog mainDialog)
	{
		JPanel tmpTopJPanel, tmpLabelJPanel, tmpCheckJPanel, tmpFieldJPanel;
		JPanel tmpFlowJPanel;		
		JPanel tmpLabelsJPanel, tmpValuesJPanel;
		JPanel tmpOverridesJPanel;
		JComponent tmpComponent;

		int rows;

		this.mainDialog = mainDialog;

		tmpTopJPanel = this;
		tmpTopJPanel.setLayout(new BorderLayout());
		
		tmpLabelJPanel = new JPanel();
		tmpLabelJPanel.setLayout(new BorderLayout(5,5));

		tmpLabelJPanel.add(new JLabel(sApplyOverride), BorderLayout.CENTER);
		
		tmpCheckJPanel = new JPanel();
		// Override grid height: 2 rows for schema-family objects (Schema and Creator), 3 for
		// tables (no tablespace storage group), 4 otherwise; it must match the number of
		// checkboxes added below.
		rows = 4;
		if ( (mainDialog.obj instanceof Schema) || 
			 (mainDialog.obj instanceof Udf) || 
			 (mainDialog.obj instanceof Udt) ||
			 (mainDialog.obj instanceof ProcedureV6) 
		   ) rows = 2;   // just need Create Owner and Schema
		else if (mainDialog.obj instanceof Table) rows = 3;
		tmpCheckJPanel.setLayout(new GridLayout(rows, 1, 0,0));

		jcheckboxDatabase = new JCheckBox(xvDatabase, false);
		jcheckboxTbspStogroup = new JCheckBox(xvTbspStogroup, false);
		jcheckboxIndexStogroup = new JCheckBox(xvIndexStogroup, false);
		jcheckboxCreator = new JCheckBox(xvCreator, false);
		jcheckboxSchema = new JCheckBox(xvSchema, false);

		if ( (mainDialog.obj instanceof Schema) || 
			 (mainDialog.obj instanceof Udf) || 
			 (mainDialog.obj instanceof Udt) ||
			 (mainDialog.obj instanceof ProcedureV6) 
		   )
		{
			jcheckboxSchema.setMnemonic(mnSCHEMA);
			// Both this panel and the dialog listen, so toggling updates the field's enabled state
			// and also reaches the dialog.
			jcheckboxSchema.addItemListener(this);
			jcheckboxSchema.addItemListener(mainDialog);
			tmpCheckJPanel.add(jcheckboxSchema);

			jcheckboxCreator.setMnemonic(mnCREATOR);
			jcheckboxCreator.addItemListener(this);
			jcheckboxCreator.addItemListener(mainDialog);
			tmpCheckJPanel.add(jcheckboxCreator);
		}
		else
		{
			jcheckboxDatabase.setMnemonic(mnDATABASE);
			jcheckboxDatabase.addItemListener(this);
			jcheckboxDatabase.addItemListener(mainDialog);
			tmpCheckJPanel.add(jcheckboxDatabase);

			if (!(mainDialog.obj instanceof Table))
			{
				jcheckboxTbspStogroup.setMnemonic(mnTBSPSTOGROUP);
				jcheckboxTbspStogroup.addItemListener(this);
				jcheckboxTbspStogroup.addItemListener(mainDialog);
				tmpCheckJPanel.add(jcheckboxTbspStogroup);
			}

			jcheckboxIndexStogroup.setMnemonic(mnINDEXSTOGROUP);
			jcheckboxIndexStogroup.addItemListener(this);
			jcheckboxIndexStogroup.addItemListener(mainDialog);
			tmpCheckJPanel.add(jcheckboxIndexStogroup);

			jcheckboxCreator.setMnemonic(mnCREATOR);
			jcheckboxCreator.addItemListener(this);
			jcheckboxCreator.addItemListener(mainDialog);
			tmpCheckJPanel.add(jcheckboxCreator);
		}
		
		// The field grid uses the same row count and receives fields in the same order as the
		// checkbox grid, so each field sits beside its checkbox.
		tmpFieldJPanel = new JPanel();
		tmpFieldJPanel.setLayout(new GridLayout(rows, 1, 0, 0));

		if ( (mainDialog.obj instanceof Schema) || 
			 (mainDialog.obj instanceof Udf) || 
			 (mainDialog.obj instanceof Udt) ||
			 (mainDialog.obj instanceof ProcedureV6) 
		   )
		{
			tmpFlowJPanel = CMDef.createHorizontalPanel();
			tmpFlowJPanel.setLayout(new BorderLayout());
			tmpFlowJPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);

			// Fields start disabled and are enabled by itemStateChanged only while their checkbox
			// is selected; the document listener passes each edit to the dialog and the key
			// listener applies keyTyped's rules.
			jtfSchema = new AssistField(true, "", 16);
			jtfSchema.setEnabled(false);
			jtfSchema.getDocument().addDocumentListener(mainDialog);
			jtfSchema.addKeyListener(this);
			tmpFlowJPanel.add(jtfSchema, BorderLayout.NORTH);
			tmpFieldJPanel.add(tmpFlowJPanel);

			tmpFlowJPanel= CMDef.createHorizontalPanel();
			tmpFlowJPanel.setLayout(new BorderLayout());
			tmpFlowJPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);

			jtfCreator = new AssistField(true, "", 16);
			jtfCreator.setEnabled(false);
			jtfCreator.getDocument().addDocumentListener(mainDialog);
			jtfCreator.addKeyListener(this);
			tmpFlowJPanel.add(jtfCreator, BorderLayout.NORTH);
			tmpFieldJPanel.add(tmpFlowJPanel);

			// Setup Focus
			jcheckboxSchema.setNextFocusableComponent(jtfSchema);
			// Focus alternates checkbox then field down the column: Schema, its field, Creator,
			// its field.
			jtfSchema.setNextFocusableComponent(jcheckboxCreator);
			jcheckboxCreator.setNextFocusableComponent(jtfCreator);
		}
		else
		{
			tmpFlowJPanel= CMDef.createHorizontalPanel();
			tmpFlowJPanel.setLayout(new BorderLayout());
			tmpFlowJPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
			
			jtfDatabase = new AssistField(true, "", 16);
			jtfDatabase.setEnabled(false);
			jtfDatabase.getDocument().addDocumentListener(mainDialog);
			jtfDatabase.addKeyListener(this);
			tmpFlowJPanel.add(jtfDatabase, BorderLayout.NORTH);
			tmpFieldJPanel.add(tmpFlowJPanel);

			// Created outside the check so it is non-null even for tables, though it is only
			// placed on the panel when the object is not a table.
			jtfTbspStogroup = new AssistField(true, "", 16);
			if (!(mainDialog.obj instanceof Table))
			{
				tmpFlowJPanel= CMDef.createHorizontalPanel();
				tmpFlowJPanel.setLayout(new BorderLayout());
				tmpFlowJPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
				
				jtfTbspStogroup.setEnabled(false);
				jtfTbspStogroup.getDocument().addDocumentListener(mainDialog);
				jtfTbspStogroup.addKeyListener(this);
				tmpFlowJPanel.add(jtfTbspStogroup, BorderLayout.NORTH);
				tmpFieldJPanel.add(tmpFlowJPanel);
			}

			tmpFlowJPanel= CMDef.createHorizontalPanel();
			tmpFlowJPanel.setLayout(new BorderLayout());
			tmpFlowJPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
			
			jtfIndexStogroup = new AssistField(true, "", 16);
			jtfIndexStogroup.setEnabled(false);
			jtfIndexStogroup.getDocument().addDocumentListener(mainDialog);
			jtfIndexStogroup.addKeyListener(this);
			tmpFlowJPanel.add(jtfIndexStogroup, BorderLayout.NORTH);
			tmpFieldJPanel.add(tmpFlowJPanel);

			tmpFlowJPanel= CMDef.createHorizontalPanel();
			tmpFlowJPanel.setLayout(new BorderLayout());
			tmpFlowJPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);

			jtfCreator = new AssistField(true, "", 16);
			jtfCreator.setEnabled(false);
			jtfCreator.getDocument().addDocumentListener(mainDialog);
			jtfCreator.addKeyListener(this);
			tmpFlowJPanel.add(jtfCreator, BorderLayout.NORTH);
			tmpFieldJPanel.add(tmpFlowJPanel);

			// Setup Focus
			jcheckboxDatabase.setNextFocusableComponent(jtfDatabase);
			// Tables have no tablespace storage group row, so focus jumps from the database field
			// straight to the index storage group checkbox.
			if (!(mainDialog.obj instanceof Table))
			{
				jtfDatabase.setNextFocusableComponent(jcheckboxTbspStogroup);
				jcheckboxTbspStogroup.setNextFocusableComponent(jtfTbspStogroup);
				jtfTbspStogroup.setNextFocusableComponent(jcheckboxIndexStogroup);
			}
			else
			{
				jtfDatabase.setNextFocusableComponent(jcheckboxIndexStogroup);
			}
			jcheckboxIndexStogroup.setNextFocusableComponent(jtfIndexStogroup);
			jtfIndexStogroup.setNextFocusableComponent(jcheckboxCreator);
			jcheckboxCreator.setNextFocusableComponent(jtfCreator);
		}

		// Joins the heading label, the checkbox column and the field column into the overrides
		// block placed at the top of the page.
		tmpOverridesJPanel = CMDef.addBorderPanes(tmpLabelJPanel, tmpCheckJPanel,
			tmpFieldJPanel, null, null);

////////////////////////////////////////////////////////////////////////////////////////////////////
////
//// Set up the options panel (bottom of dialog)
////
////////////////////////////////////////////////////////////////////////////////////////////////////
		
		tmpCheckJPanel = new JPanel();												// reuse a variable
		tmpCheckJPanel.setLayout(new BorderLayout());
		tmpCheckJPanel.add(new JLabel(sOptions), BorderLayout.CENTER);				// Add Options: label

		// Options grid rows: Version, Commit frequency and Defaults for schema-family objects,
		// with Space type added first for all others; labels and values are added in matching
		// order so each row pairs up.
		if ( (mainDialog.obj instanceof Schema) || 
			 (mainDialog.obj instanceof Udf) || 
			 (mainDialog.obj instanceof Udt) ||
			 (mainDialog.obj instanceof ProcedureV6) 
		   ) rows = 3;
		else rows = 4;

		tmpLabelsJPanel = new JPanel();
		tmpLabelsJPanel.setLayout(new GridLayout(rows,1,5,5));

		tmpValuesJPanel = new JPanel();
		tmpValuesJPanel.setLayout(new GridLayout(rows,1,5,5));

		if ( (mainDialog.obj instanceof Schema) || 
			 (mainDialog.obj instanceof Udf) || 
			 (mainDialog.obj instanceof Udt) ||
			 (mainDialog.obj instanceof ProcedureV6) 
		   )
		{
			// Nothing
		}
		else
		{															// Options: Space Type
			tmpLabelsJPanel.add(new JLabel(xvSpaceType));
			
			tmpFlowJPanel = CMDef.createHorizontalPanel();
			tmpFlowJPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
			jcbSpaceType = new JComboBox();
			jcbSpaceType.addItem(sAsDefined);										// Options: As defined
			jcbSpaceType.addItem(sAsUsed);											// Options: As used
			jcbSpaceType.addItem(sAsAllocated);										// Options: As allocated
			tmpFlowJPanel.add(jcbSpaceType, BorderLayout.NORTH);
			tmpValuesJPanel.add(tmpFlowJPanel);
		}

		tmpLabelsJPanel.add(new JLabel(xvDB2Version));							// Options: DB2 Version
		
		tmpFlowJPanel = CMDef.createHorizontalPanel();										// Options: DB2 Version
		tmpFlowJPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);

		jcbVersion = new JComboBox();

		// Schema-family objects are offered only versions 6 and 7; other objects also get 4 and 5.
		if ( (mainDialog.obj instanceof Schema) || 
			 (mainDialog.obj instanceof Udf) || 
			 (mainDialog.obj instanceof Udt) ||
			 (mainDialog.obj instanceof ProcedureV6) 
		   )
		{
			// Nothing
		}
		else
		{
			jcbVersion.addItem(VERSION_4);
			jcbVersion.addItem(VERSION_5);
		}

		jcbVersion.addItem(VERSION_6);
		jcbVersion.addItem(VERSION_7);

		// set the default version
		if ( mainDialog.db2version == Subsystem.DB2VERSION_5)
		{
			jcbVersion.setSelectedItem(VERSION_5);
		}
		else if ( mainDialog.db2version == Subsystem.DB2VERSION_6)
		{
			jcbVersion.setSelectedItem(VERSION_6);
		}
		else
		{
			jcbVersion.setSelectedItem(VERSION_7);
		}

		tmpFlowJPanel.add(jcbVersion);
		tmpValuesJPanel.add(tmpFlowJPanel);				// comboBox

		// Both remaining labels go in now; since the grid fills row by row, the commit combo and
		// then the defaults combo must follow in that order in the values panel.
		tmpLabelsJPanel.add(new JLabel(xvCommitFreq));								// Options: Commit freq.
		tmpLabelsJPanel.add(new JLabel(xvDefaults));								// Options: Defaults

		tmpFlowJPanel = CMDef.createHorizontalPanel();									// Options: Commit freq.
		tmpFlowJPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);

		jcbCommitFreq = new JComboBox();
		// All comes first and Never last; Database, Tablespace and Table are added between them
		// only for objects outside the schema family.
		jcbCommitFreq.addItem(sAll);							// Options: All

		if ( (mainDialog.obj instanceof Schema) ||			// udt, udf, schema
			 (mainDialog.obj instanceof Udf) || 
			 (mainDialog.obj instanceof Udt) ||
			 (mainDialog.obj instanceof ProcedureV6) 
		   )
		{
			// Nothing
		}
		else
		{
			jcbCommitFreq.addItem(sDatabase);					// Options: Database
			jcbCommitFreq.addItem(sTablespace);					// Options: Tablespace
			jcbCommitFreq.addItem(sTable);						// Options: Table
		}
		
		jcbCommitFreq.addItem(sNever);				// Options: Never

		tmpFlowJPanel.add(jcbCommitFreq);	// Options: Commit freq.
		tmpValuesJPanel.add(tmpFlowJPanel);

		tmpFlowJPanel = CMDef.createHorizontalPanel();									// Options: Defaults
		tmpFlowJPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);

		jcbDefaults = new JComboBox();
		jcbDefaults.addItem(sKeep);											// Options: Keep
		jcbDefaults.addItem(sRemove);										// Options: Remove
		tmpFlowJPanel.add(jcbDefaults);	// Options: Defaults
		tmpValuesJPanel.add(tmpFlowJPanel);

		tmpValuesJPanel.setBorder(new EmptyBorder(5, 10, 0, 0));

		tmpComponent = CMDef.addBorderPanes(tmpCheckJPanel, tmpLabelsJPanel, 
			tmpValuesJPanel, null, null);

		tmpComponent.setBorder(new EmptyBorder(5, 0, 0, 0));

		// Outer panel stacks the overrides block at NORTH above the options block at CENTER,
		// inside a margin of 5 pixels top and bottom and 10 at the sides.
		JPanel tmpJPanel = new JPanel();
		tmpJPanel.setLayout(new BorderLayout());									// Add the Border pane
		tmpJPanel.setBorder(new EmptyBorder(5, 10, 5, 10));
		tmpJPanel.add(tmpOverridesJPanel , BorderLayout.NORTH);
		tmpJPanel.add(tmpComponent   , BorderLayout.CENTER);
		
		CMDef.pinBorderPaneNW(this, tmpJPanel);
	}											// end constructor
	
	/**
	 * Focuses the first checkbox added for the object type, Schema for the schema family and
	 * Database otherwise; requestFocus only takes effect once the panel is displayable.
	 */
	protected void setInitialFocus()
	{ 
		if ( (mainDialog.obj instanceof Schema) ||			// udt, udf, schema
			 (mainDialog.obj instanceof Udf) || 
			 (mainDialog.obj instanceof Udt) ||
			 (mainDialog.obj instanceof ProcedureV6) 
		   )
		{
			jcheckboxSchema.requestFocus();					// always the 1st component
		}
		else
		{
			jcheckboxDatabase.requestFocus();				// always the 1st component
		}
	}
	
	/**
	 * Returns false when any selected override has an empty field. Unselected boxes are skipped,
	 * including those never added for this object type, and because && stops at isSelected the
	 * null fields of hidden rows are never read.
	 */
	public boolean isOK()
	{
		boolean isOK = true;

		if (jcheckboxCreator.isEnabled() && jcheckboxCreator.isSelected() && 
			jtfCreator.getDocument().getLength() <= 0)
		{
			isOK = false;
		}
		if (jcheckboxDatabase.isEnabled() && jcheckboxDatabase.isSelected() && 
			jtfDatabase.getDocument().getLength() <= 0)
		{
			isOK = false;
		}
		if (jcheckboxTbspStogroup.isEnabled() && jcheckboxTbspStogroup.isSelected() && 
			jtfTbspStogroup.getDocument().getLength() <= 0)
		{
			isOK = false;
		}
		if (jcheckboxIndexStogroup.isEnabled() && jcheckboxIndexStogroup.isSelected() && 
			jtfIndexStogroup.getDocument().getLength() <= 0)
		{
			isOK = false;
		}
		if (jcheckboxSchema.isSelected() && jtfSchema.getDocument().getLength() <= 0)
		{
			isOK = false;
		}
			
		return isOK;
	}

	/**
	 * Enables the field that belongs to the changed checkbox, found by comparing the checkbox text
	 * with the pool labels; the field is enabled only while the box is both enabled and selected,
	 * and unchecking disables it without clearing its text.
	 */
	public void itemStateChanged(ItemEvent event)
	{
		// The cast holds because this listener is registered only on the override checkboxes.
		JCheckBox src = (JCheckBox) event.getSource();
		String value = src.getText();

		if ( value.equals(xvCreator) )
			jtfCreator.setEnabled(src.isEnabled() && src.isSelected());
		else if ( value.equals(xvSchema) )
			jtfSchema.setEnabled(src.isEnabled() && src.isSelected());
		else if ( value.equals(xvDatabase) )
			jtfDatabase.setEnabled(src.isEnabled() && src.isSelected());
		else if ( value.equals(xvTbspStogroup) )
			jtfTbspStogroup.setEnabled(src.isEnabled() && src.isSelected());
		else if ( value.equals(xvIndexStogroup) )
			jtfIndexStogroup.setEnabled(src.isEnabled() && src.isSelected());
		
		return;
	}
	
	/**
	 * Filters typing in the override fields before the character is inserted: once a field already
	 * holds 8 or more characters further keys are consumed with a beep, and a through z become
	 * upper case while other characters pass unchanged.
	 */
	public void keyTyped(KeyEvent event)
	{
		Object source = event.getSource();
		if (source == jtfDatabase || 
			source == jtfTbspStogroup || 
			source == jtfIndexStogroup)
		{
			// Length is taken before the typed character goes in; with 7 characters one more is
			// accepted, and with 8 the next is refused.
			if (((JTextField)source).getText().length() >= 8)
			{
				event.consume();
				Toolkit.getDefaultToolkit().beep();
				return;
			}
			//----------------------------------------------------------------------------------
			// Change lower case to UPPER CASE
			//----------------------------------------------------------------------------------
			char c = event.getKeyChar();
			if( c >= 'a' && c <= 'z' )
				event.setKeyChar( Character.toUpperCase(c) );
		}
		else if (source == jtfCreator || source == jtfSchema)
		{
			// Creator and schema follow the same rules, except that text starting with a double or
			// single quote skips both the 8-character cap and upper-casing, so a quoted name keeps
			// its case and length.
			String text;
			if (source == jtfCreator)
				text = jtfCreator.getText();
			else
				text = jtfSchema.getText();
			
			//----------------------------------------------------------------------------------
			// If this is a delimited identifier, then don't mess with it.
			//----------------------------------------------------------------------------------
			if (text.startsWith("\"") || text.startsWith("'"))
				return;
				
			if (text.length() >= 8)
			{
				event.consume();
				Toolkit.getDefaultToolkit().beep();
				return;
			}
			//----------------------------------------------------------------------------------
			// Change lower case to UPPER CASE
			//----------------------------------------------------------------------------------
			char c = event.getKeyChar();
			if( c >= 'a' && c <= 'z' )
				event.setKeyChar( Character.toUpperCase(c) );
		}
	}
	
	/**
	 * Required by KeyListener; only keyTyped acts.
	 */
	public void keyPressed(KeyEvent event)
	{
	}

	public void keyReleased(KeyEvent event)
	{
	}

	/**
	 * @param options - Options to Fill in
	 */
	public void getValues(ADB2REOptions options)
	{
		// The subsystem's SQL delimiter and escape settings are passed to DB2id.undelimited for
		// the creator and schema values; database and storage group names are only trimmed.
		Context myContext = new Context(mainDialog);
		String delimiter = mainDialog.subsystem.getZParms(myContext).getSQLDELI();
		String escape    = mainDialog.subsystem.getZParms(myContext).getSQLEscape();

		// Each override is copied only when its checkbox is enabled and selected, so hidden or
		// unchecked rows leave that option unset here.
		if (jcheckboxDatabase.isEnabled() && jcheckboxDatabase.isSelected())
		{
			options.setnewdb(jtfDatabase.getText().trim());
		}
		if (jcheckboxCreator.isEnabled() && jcheckboxCreator.isSelected())
		{
			options.setnewsqlid(DB2id.undelimited(
					jtfCreator.getText().trim(), delimiter, escape));
		}
		if (jcheckboxIndexStogroup.isEnabled() && jcheckboxIndexStogroup.isSelected())
		{
			options.setnewixsg(jtfIndexStogroup.getText().trim());
		}
		if (jcheckboxTbspStogroup.isEnabled() && jcheckboxTbspStogroup.isSelected())
		{
			options.setnewtssg(jtfTbspStogroup.getText().trim());
		}
		if (jcheckboxSchema.isEnabled() && jcheckboxSchema.isSelected())
		{
			options.setnewsch(DB2id.undelimited(
								jtfSchema.getText().trim(), delimiter, escape));
		}

		// Null for schema-family objects, in which case no space type is sent.
		if (jcbSpaceType != null && jcbSpaceType.isEnabled() ) 
		{
			String spaceType = (String) jcbSpaceType.getSelectedItem();
			if (spaceType.equals(sAsUsed))
				options.setspcalloc("USED");
			else if (spaceType.equals(sAsAllocated))
				options.setspcalloc("ALLOCATED");
			else // What gets set when "as defined" is selected
				options.setspcalloc("DEFINED");
		}
				
		// Version 4 maps to 410, 5 to 510, 6 to 610 and any other item to 710.
		String version = (String) jcbVersion.getSelectedItem();
		if (version.equals(VERSION_4))
			options.settgtdb2("410");
		else if (version.equals(VERSION_5))
			options.settgtdb2("510");
		else if (version.equals(VERSION_6))
			options.settgtdb2("610");
		else								// version 7
			options.settgtdb2("710");		

		// An item matching none of the named choices, which is All, sends A.
		String commitFreq = (String) jcbCommitFreq.getSelectedItem();
		if (commitFreq.equals(sDatabase))
			options.setcommitfr("D");
		else if (commitFreq.equals(sTablespace))
			options.setcommitfr("S");
		else if (commitFreq.equals(sTable))
			options.setcommitfr("T");
		else if (commitFreq.equals(sNever))
			options.setcommitfr("N");
		else
			options.setcommitfr("A");
		
		// Remove sends R; Keep or any other item sends K.
		String defaults = (String) jcbDefaults.getSelectedItem();
		if (defaults.equals(sRemove))
			options.setdefaults("R");
		else
			options.setdefaults("K");

		return ;
	}
}

//
////
//// End of File
////
//
