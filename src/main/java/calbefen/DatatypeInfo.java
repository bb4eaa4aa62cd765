/*
 * Builds a non-modal dialog that collects the schema, name, source type, length and unit,
 * precision, scale, bit-data flag and comment for a new datatype, then hands them to a Datatype
 * object to create it or to show its SQL. The constructor creates an empty Datatype and calls
 * runRequest, which checks the connection and then calls setLayout. setLayout takes a read lock on
 * the database, fills the schema list, builds the nested panels, sets the initial field state and
 * shows the dialog. Edits reach okEnableCheck through the document and item callbacks, which
 * decides whether OK and SQL are enabled. A change of source type first resets the dependent
 * fields through fieldsEnableUpdate. Every close goes through shutDown, so windowClosing can
 * release the read lock, but only when setLayout actually took it.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.FixedTextField;
import common.GenericObjectVector;
import common.GroupBox;
import common.JComboBoxModel;
import common.LockManager;
import common.MessageDialog;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Dialog for creating a datatype.
 */
public class DatatypeInfo  extends CommonDialog implements Observer, Runnable, DocumentListener
{
	// Members
	private Datatype datatype;
    /**
     * Database passed in by the caller; it is the lock target, the schema and source-type source,
     * the system given to the SQL dialog and the name shown at the top.
     */
    private Database database;
    /**
     * Full name of the database, shown as a single label by makeStatusPanel.
     */
    private String fullName;
	// Controls
	private JComboBox chTypeSchema, chSourceDataType, chLOBUnit;
    private FixedTextField efTypeName, efLength, efScale, efPrecision, efComment;
	private JButton pbOk, pbSQL;
	private JCheckBox checkBitData;
	// Labels
	private JLabel stLength;
    private JLabel stPrecision;
    private JLabel stLOBUnit;
    private JLabel stScale;
    private JLabel stComparison;
    /**
     * The three invisible labels are hidden placeholders that fill otherwise empty grid rows so
     * the label and value columns keep the same row count and line up.
     */
    private JLabel stInvisibleLeft;
    private JLabel stInvisibleRight;
    private JLabel stInvisibleComment;
	// Group Box
	private GroupBox groupBox;
	// Read lock
	private Object readKey = new Object();

	// Other members
	private boolean locked = false;

	/**
	 * dbPar only becomes the parent tree object of the new Datatype; every database lookup uses
	 * showSQLDatabase. The Datatype starts with an empty name and is filled from the controls just
	 * before each create call.
	 */
	public DatatypeInfo( JFrame parent, Datatype dbPar, Database showSQLDatabase )
	{
		super( parent, NavStringPool.get(798), false, "tudtdr01", "", null, 1038L);
		CommonTrace trace = new NavTrace( this, "DatatypeInfo(Database)" );

        database = showSQLDatabase;
        datatype = new Datatype(database, "");
		datatype.setParentTreeObject(dbPar);
        // Must be set before runRequest, because the layout it triggers reads fullName while
        // building the status panel.
        fullName = database.getFullName();

		// Runs last so that database, datatype and fullName are all set before the connection
		// check and the layout use them.
		runRequest();

		trace.x();
	}

	/**
	 * Drops references to the model, the controls and the lock key, then chains to the superclass
	 * finalizer.
	 */
	public void finalize()
	{
		datatype = null;
        database = null;
        fullName = null;
        chLOBUnit = null;
        chSourceDataType = null;
        chTypeSchema = null;
        efComment = null;
        efPrecision = null;
        efScale = null;
        efLength = null;
        efTypeName = null;
		pbSQL = null;
		pbOk = null;
		checkBitData = null;
        stInvisibleComment = null;
        stInvisibleRight = null;
        stInvisibleLeft = null;
        stComparison = null;
        stScale = null;
        stLOBUnit = null;
        stPrecision = null;
        stLength = null;
		groupBox = null;
		readKey = null;
		// Any Throwable from the superclass finalizer is swallowed so finalization never
		// propagates an error.
		try
		{
			super.finalize();
		}
		catch (Throwable t)
		{}
	}

	// Observer interface method
	public void update(Observable o, Object arg)
	{}

	// Runnable interface method
	public void run()
	{
		// Repeats the connection check and layout through runRequest, shows the dialog and then
		// stops the calling thread; if anything throws, the catch block makes a second attempt to
		// stop the thread and ignores any failure.
		try
		{
			runRequest();
			this.setVisible(true);
			Thread.currentThread().stop();
		}
		catch (Exception ex)
		{
			try
			{
				Thread.currentThread().stop();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Entry point for building the dialog, called from both the constructor and run.
	 */
	public void runRequest()
	{
		CommonTrace trace = new NavTrace( this, "run()" );

		// An unusable connection closes the dialog before any lock is requested, so locked is
		// still false and windowClosing will not try to unlock.
		if ( datatype.isConnectionUsable() == false )
		{
			shutDown();
			trace.x( "Connection is unusable" );
			return;
		}

		setLayout();

		trace.x();
	}

	/**
	 * Single place where the dialog is torn down, reached from shutDown or from the window's own
	 * close box.
	 */
	public void windowClosing (WindowEvent e)
	{
		CommonTrace trace = new NavTrace( this, "windowClosing" );
		super.windowClosing(e);
		// Unlocks only after a successful lockForRead in setLayout; the same readKey object must
		// be passed that was used to lock.
		if (locked)
			LockManager.unlockFromRead( database, readKey );
		setVisible(false);
		dispose();
		trace.x();
	}

	// ***INTERFACE*********************************************
	// Document listener methods
	public void changedUpdate(DocumentEvent event)
	{
	}

	/**
	 * Fires for typing in the name, length, precision, scale and comment fields; both buttons
	 * always share the one result of okEnableCheck.
	 */
	public void insertUpdate(DocumentEvent event)
	{
		boolean isEnable = okEnableCheck();
		pbOk.setEnabled( isEnable );
		pbSQL.setEnabled( isEnable );
	}

	/**
	 * Deletions are checked too, so clearing the name or a required length disables OK and SQL
	 * again.
	 */
	public void removeUpdate(DocumentEvent event)
	{
		boolean isEnable = okEnableCheck();
		pbOk.setEnabled( isEnable );
		pbSQL.setEnabled( isEnable );
	}

	// Item listener methods
	public void itemStateChanged(ItemEvent e)
	{
		CommonTrace trace = new NavTrace( this, "itemStateChanged(ItemEvent)");

		boolean isEnable;

		// Toggling the bit-data box does not change any field rule; it only re-evaluates the
		// buttons.
		if ( e.getSource() instanceof JCheckBox)
		{
			isEnable = okEnableCheck();
			pbOk.setEnabled( isEnable );
			pbSQL.setEnabled( isEnable );
		}
		else if ( e.getSource() instanceof JComboBox )
		{
			// Only the source-type combo resets dependent fields. The schema and LOB-unit combos
			// fall through to the check alone.
			if ( e.getSource() == chSourceDataType )
			{
				fieldsEnableUpdate();
			}
			// Runs after fieldsEnableUpdate because that call rewrites the length and precision
			// defaults this check reads; for example, switching to DECIMAL sets precision to 5, so
			// OK can enable at once if a name is present.
			isEnable = okEnableCheck();
			pbOk.setEnabled( isEnable );
			pbSQL.setEnabled( isEnable );
		}
		// The superclass still receives every item event after the local handling.
		super.itemStateChanged(e);
		trace.x();
	}

	// Action listener methods
	public void actionPerformed(ActionEvent event)
	{
		CommonTrace trace = new NavTrace( this, "actionPerformed(ActionEvent)" );

		String actionName = event.getActionCommand();
		// OK closes the dialog only when creation reported no error; otherwise the dialog stays
		// open with the values intact.
		if ( actionName == "OK" )
		{
			if ( okButton() )
				shutDown();
		}
		else if ( actionName == "Cancel" )
		{
			shutDown();
		}
		else if ( actionName == "Help" )
		{
			showHelp();
		}
		else if ( actionName == "SQL")
		{
			showSQLButton();
		}
		else
		{
			super.actionPerformed( event );
		}

		trace.x();
	}


	/**
	 * Closes by posting a WINDOW_CLOSING event to itself rather than disposing directly, so the
	 * lock release and dispose in windowClosing run on every close path; it always returns true.
	 */
	public boolean shutDown()
	{
		CommonTrace trace = new NavTrace( this, "shutDown()" );
		this.dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING ) );
		trace.x();
		return true;
	}
	// ***INTERFACE*********************************************


	// MY METHODS
	private boolean showSQLButton()
	{
		// Copies the current form into the same Datatype used by OK. Unlike okButton, it passes
		// the SQL dialog as the second argument of create and ignores the returned context.
		ShowSQLDialog sqlDlg = new ShowSQLDialog(this, true, database.getSystem());
		setDatatypeValues(datatype);
		datatype.create(null, sqlDlg);
		return true;
	}

	// Checks whether the OK and SQL buttons should be enabled
	private boolean okEnableCheck()
	{
		// Rules in order: a non-blank name, a selected source type, a positive integer precision
		// for DECIMAL, and a positive integer length for the listed character, graphic and LOB
		// types. Scale is not checked. For example, VARCHAR with length "0" fails, and "12a" fails
		// through NumberFormatException.
		CommonTrace trace = new NavTrace( this, "applyEnableCheck()" );

		if (efTypeName.getText().trim().equals(""))
		{
			trace.x( "No datatype name specified" );
			return false;
		}

		String sourceTypeName = (String) chSourceDataType.getSelectedItem();
		if (sourceTypeName == null)
		{
			trace.x( "No datatype selected" );
			return false;
		}

		if (sourceTypeName.equals("DECIMAL"))
		{
			// The text is not trimmed before parsing, so " 5" also counts as invalid.
			String precisionText = efPrecision.getText();
			try
			{
				int intValue = Integer.parseInt(precisionText);
				if (intValue <= 0)
				{
					trace.x( "Precision field value <= 0" );
					return false;
				}
			}
			catch (NumberFormatException e)
			{
				trace.x( "NumberFormatException in Precision field" );
				return false;
			}
		}
		// LONG VARCHAR, LONG VARGRAPHIC and the numeric types other than DECIMAL need no length
		// and pass this step.
		if (sourceTypeName.equals("BLOB") ||
				sourceTypeName.equals("CLOB") ||
				sourceTypeName.equals("DBCLOB") ||
				sourceTypeName.equals("GRAPHIC") ||
				sourceTypeName.equals("VARGRAPHIC") ||
				sourceTypeName.equals("CHARACTER") ||
				sourceTypeName.equals("VARCHAR"))
		{
			String lengthText = efLength.getText();
			try
			{
				int intValue = Integer.parseInt(lengthText);
				if (intValue <= 0)
				{
					trace.x( "Length field value <= 0" );
					return false;
				}
			}
			catch (NumberFormatException e)
			{
				trace.x("NumberFormatException in Length field");
				return false;
			}
		}

		trace.x();
		return true;
	}

	// Enable/disable the fields that are relevant/irrelevant for the current source datatype selection
	private void fieldsEnableUpdate()
	{
		// Each helper re-reads the current source type, and each one overwrites what the user
		// typed with that type's defaults. This runs once from setLayout for the initial selection
		// and again on every change of source type.
		CommonTrace trace = new NavTrace( this, "enableUpdate()" );

		checkIfLengthField();
		checkIfUnitField();
		checkIfPrecisionField();
		checkIfScaleField();
		checkIfBitDataField();
		checkIfComparisonOperatorsGenerated();

		trace.x();
	}

	/**
	 * Defaults are 10 for CHARACTER and VARCHAR and 1 for GRAPHIC and VARGRAPHIC. LOB types get an
	 * empty field, so OK stays disabled until a length is typed. Every setText here fires the
	 * document callbacks, which touch pbOk and pbSQL.
	 */
	private void checkIfLengthField()
	{
		CommonTrace trace = new NavTrace( this, "checkIfLengthField()" );

		String sourceType = (String) chSourceDataType.getSelectedItem();
		if (sourceType.equals("CHARACTER") || sourceType.equals("VARCHAR"))
		{
			efLength.setEnabled( true );
			stLength.setEnabled( true );
			efLength.setText("10");
		}
		else if (sourceType.equals("GRAPHIC") || sourceType.equals("VARGRAPHIC"))
		{
			efLength.setEnabled( true );
			stLength.setEnabled( true );
			efLength.setText( "1" );
		}
		else if (sourceType.equals("BLOB") || sourceType.equals("CLOB") || sourceType.equals("DBCLOB"))
		{
			efLength.setEnabled( true );
			stLength.setEnabled( true );
			efLength.setText( "" );
		}
		else
		{
			efLength.setEnabled( false );
			stLength.setEnabled( false );
			efLength.setText( "" );
		}

		trace.x();
	}

	private void checkIfUnitField()
	{
		CommonTrace trace = new NavTrace( this, "checkIfUnitField()" );

		String sourceType = (String) chSourceDataType.getSelectedItem();
		// The unit falls back to the first entry on each source change, even for types where it is
		// disabled.
		chLOBUnit.setSelectedIndex( 0 );
		if (sourceType.equals("BLOB") ||
				sourceType.equals("CLOB") ||
				sourceType.equals("DBCLOB"))
		{
			chLOBUnit.setEnabled( true );
			stLOBUnit.setEnabled( true );
		}
		else
		{
			chLOBUnit.setEnabled( false );
			stLOBUnit.setEnabled( false );
		}

		trace.x();
	}

	private void checkIfBitDataField()
	{
		CommonTrace trace = new NavTrace( this, "checkIfBitDataField()" );
		String sourceType = (String) chSourceDataType.getSelectedItem();
		// Bit data is cleared on each change and is offered only for CHARACTER, VARCHAR and LONG
		// VARCHAR.
		checkBitData.setSelected(false);
		checkBitData.setEnabled( sourceType.equals("CHARACTER") || sourceType.equals("VARCHAR") || sourceType.equals("LONG VARCHAR"));
		trace.x();
	}

	private void checkIfPrecisionField()
	{
		CommonTrace trace = new NavTrace( this, "checkIfPrecisionField()" );

		String sourceType = (String) chSourceDataType.getSelectedItem();
		if ( sourceType.equals("DECIMAL"))
		{
			// DECIMAL starts with precision 5 and, in checkIfScaleField, scale 0. Any other type
			// blanks and disables both fields.
			efPrecision.setText( "5" );
			efPrecision.setEnabled( true );
			stPrecision.setEnabled( true );
		}
		else
		{
			efPrecision.setText( "" );
			efPrecision.setEnabled( false );
			stPrecision.setEnabled( false );
		}

		trace.x();
	}

	private void checkIfScaleField()
	{
		CommonTrace trace = new NavTrace( this, "checkIfScaleField()" );
		String sourceType = (String) chSourceDataType.getSelectedItem();
		if (sourceType.equals("DECIMAL"))
		{
			efScale.setText("0");
			efScale.setEnabled( true );
			stScale.setEnabled( true );
		}
		else
		{
			efScale.setText("");
			efScale.setEnabled( false );
			stScale.setEnabled( false );
		}
		trace.x();
	}

	private void checkIfComparisonOperatorsGenerated()
	{
		CommonTrace trace = new NavTrace( this, "checkIfComparisonOperatorsGenerated()" );
		String sourceType = (String) chSourceDataType.getSelectedItem();
		// Long and LOB source types get one message string and all other types get another; the
		// label starts with the second.
		if (sourceType.equals("LONG VARCHAR") || sourceType.equals("LONG VARGRAPHIC")
				|| sourceType.equals("BLOB") || sourceType.equals("CLOB")||sourceType.equals("DBCLOB"))
		{
			stComparison.setText( NavStringPool.get(796) );
		}
		else
		{
			stComparison.setText( NavStringPool.get(799) );
		}
		trace.x();
	}

	/**
	 * Keeps the order returned by Datatype.getSourceNames but drops REFERENCE, BOOLEAN and
	 * DATALINK. The first item kept becomes the initial selection that fieldsEnableUpdate works
	 * from.
	 */
	private void addChSourceDataTypeValues()
	{
		CommonTrace trace = new NavTrace( this, "addChSourceDataTypeValues()" );

		String[] values = Datatype.getSourceNames( database );
		for ( int i = 0; i < values.length; i++ )
		{
			if ( ( !values[ i ].equals( "REFERENCE" ) &&
					( !values[ i ].equals( "BOOLEAN" ) ) &&
					( !values[ i ].equals( "DATALINK" ) ) ) )
			{
				chSourceDataType.addItem( values[ i ] );
			}
		}

		trace.x();
	}

	private void addChLOBUnitValues()
	{
		CommonTrace trace = new NavTrace( this, "addChLOBUnitValues()" );

		// Index 0 of these values is the default that checkIfUnitField selects.
		String[] values = Datatype.getDatatypeUnitValues();
		for ( int i = 0; i < values.length; i++ )
		{
			chLOBUnit.addItem(values[i]);
		}

		trace.x();
	}

	/**
	 * Returns true only when create reports no error, which lets actionPerformed close the dialog.
	 * On error it shows the context in a message dialog and returns false.
	 */
	private boolean okButton()
	{
		CommonTrace trace = new NavTrace( this, "okButton()" );
		setDatatypeValues(datatype);
		Context errContext = datatype.create(null, null);
		if (!errContext.hasError())
		{
			trace.x();
			return true;
		}
		else
		{
			new MessageDialog(getParentFrame(), errContext, MessageDialog.MSG_CANCEL, this, true, null);
			trace.x( "SQL Error" );
			return false;
		}
	}

	private void setDatatypeValues( Datatype dt )
	{
		CommonTrace trace = new NavTrace( this, "setDatatypeValues(Datatype)" );

		dt.setName(new DSDataString(efTypeName.getText()).getString());
		dt.setSourceName((String)chSourceDataType.getSelectedItem());
		dt.setSchemaName((String)chTypeSchema.getSelectedItem());
		// The source schema is always set to SYSIBM, whatever source type is chosen.
		dt.setSourceSchemaName("SYSIBM");
		int Multiplier = 1;
		// indexOf("LOB") is greater than zero only for BLOB, CLOB and DBCLOB, so only those types
		// scale by the unit. For example, CLOB with length 2 and the KBYTES unit gives 2*1024 =
		// 2048, and with GBYTES gives 2*1073741824 = 2147483648. A unit matching no constant
		// leaves the multiplier at 1.
		if ( ( (String) chSourceDataType.getSelectedItem() ).indexOf( "LOB" ) > 0 )
		{
			String sourceType = (String) chLOBUnit.getSelectedItem();
			if ( sourceType.equals( Datatype.KBYTES ) )
				Multiplier = 1024;
			if ( sourceType.equals( Datatype.MBYTES ) )
				Multiplier = 1024*1024;
			if ( sourceType.equals( Datatype.GBYTES ) )
				Multiplier = 1024*1024*1024;
		}
		long length = 0;
		String szLen = efLength.getText();
		// An empty length field, which is the normal state for types that have no length, becomes
		// 0.
		if ( szLen != null && !szLen.equals( "" ) )
			length = new Long( szLen ).longValue();
		// The long length makes the product a long, so a gigabyte multiplier with a length above 1
		// does not wrap.
		dt.setLength( length*Multiplier );
		// Precision and scale are passed as trimmed strings, not numbers; blank when the source
		// type is not DECIMAL.
		dt.setPrecision( efPrecision.getText().trim() );
		dt.setScale( efScale.getText().trim() );
		dt.setBitData(checkBitData.isSelected());
		dt.setRemarks( efComment.getText().trim() );

		trace.x();
	}

	// Create the actual GUI
	private void setLayout()
	{
		// The order matters: lock first, then build the controls, create the buttons, apply the
		// field defaults, and only then attach the item listeners and show the dialog.
		CommonTrace trace = new NavTrace( this, "setLayout()" );

		// lock database for reading
		Context context = LockManager.lockForRead( database, readKey );

		// A non-null context means the lock was not obtained; only the first error message, if
		// any, is shown before the dialog closes.
		if ( context != null )
		{
			locked = false;
			if (context.hasAnyMessage())
			{
				String[] errMsg = new String[1];
				errMsg[0] = (String) context.getErrorMsg().elementAt(0);
				new MessageDialog(getParentFrame(), errMsg, MessageDialog.MSG_OK, null, true);
			}
			shutDown();
			trace.x( "lock failed" );
			return;
		}

		// Tells windowClosing to release the read lock later.
		locked = true;

		JComboBoxModel objType = new JComboBoxModel();
		chTypeSchema = new JComboBox( objType);

		// get the vector of children for the schemas
		GenericObjectVector v = database.getChildren("SCHEMAS", true);
		// The upper-cased userid is the default schema; if it is empty, the host's tool userid is
		// used instead.
		String uid = database.getUserid().toUpperCase();
		if (uid.equals(""))
		{
			uid = database.getHost().getToolUserid().toUpperCase();
		}
		boolean userSchemaFound = false;
		int numSchemas = v.size();
		Vector objLabels = new Vector();
		// Schemas whose names start with SYS are left out of the list, but the check for the
		// user's schema is made against every schema, listed or not.
		for (int a = 0; a < numSchemas; a++)
		{
			String schemaName = ((Schema) v.elementAt(a)).getName();
			if ( !schemaName.startsWith("SYS") )
				objLabels.addElement( schemaName );
			if ( !userSchemaFound && schemaName.equals( uid ) )
				userSchemaFound = true;
		}
		objType.setModelValues( objLabels );
		chTypeSchema.setModel( objType );
		// When no schema matches the user's id, that id is put first so it can still be chosen;
		// for example, a userid "abc" offers "ABC" ahead of the existing schemas.
		if (!userSchemaFound)
			chTypeSchema.insertItemAt(uid, 0);
		chTypeSchema.setSelectedItem(uid);

		// Each editable field registers this dialog as document listener so every keystroke
		// re-evaluates the buttons.
		efTypeName = new FixedTextField( true, 258 );
		efTypeName.getDocument().addDocumentListener( this );
		chSourceDataType = new JComboBox();
		addChSourceDataTypeValues();
		groupBox = new GroupBox( NavStringPool.get(797) );
		stLength = new JLabel( NavStringPool.get(7) );
		efLength = new FixedTextField( true, 10 );
		efLength.getDocument().addDocumentListener( this );
		stPrecision = new JLabel( NavStringPool.get(309) );
		efPrecision = new FixedTextField( true, 5 );
		efPrecision.getDocument().addDocumentListener( this );
		stInvisibleLeft = new JLabel( NavStringPool.get(792) );
		stInvisibleLeft.setVisible( false );
		stInvisibleComment = new JLabel( NavStringPool.get(792) );
		stInvisibleComment.setVisible( false );
		stInvisibleRight = new JLabel( NavStringPool.get(792) );
		stInvisibleRight.setVisible( false );
		stLOBUnit = new JLabel( NavStringPool.get(319) );
		chLOBUnit = new JComboBox();
		addChLOBUnitValues();
		stScale = new JLabel( NavStringPool.get(310) );
		efScale = new FixedTextField( true, 5 );
		efScale.getDocument().addDocumentListener( this );
		checkBitData = new JCheckBox( NavStringPool.get(795) );
		stComparison = new JLabel( NavStringPool.get(799) );
		efComment = new FixedTextField( 254 );
		efComment.getDocument().addDocumentListener( this );

		// The buttons must exist before fieldsEnableUpdate runs, because the text changes it makes
		// fire insertUpdate and removeUpdate, which set pbOk and pbSQL.
		pbOk = getButton(2L);
		pbSQL = getButton(1024L);
		addButtonsActionListener( this );

		Container pane = getPanel();
		pane.setLayout(new BorderLayout(5,5));

		Container fieldsPanel = getPanel();
		getPanel();
		pane.add("Center", makeFieldsPanel(fieldsPanel));
		fieldsEnableUpdate();
		// Both start disabled because the type name is still empty.
		pbOk.setEnabled(false);
		pbSQL.setEnabled(false);

		setClient(pane);
		pack();
		this.setSize( this.getPreferredSize() );
		// Item listeners are attached only after the models and defaults are set, so filling the
		// combos does not run itemStateChanged.
		setupListeners();
		this.setVisible(true);
		trace.x();
	}

	private void setupListeners()
	{
		chTypeSchema.addItemListener( this );
		chSourceDataType.addItemListener( this );
		chLOBUnit.addItemListener( this );
		checkBitData.addItemListener( this );
	}

	/**
	 * Stacks the top part (database name, schema, type name and source type) above the bottom part
	 * (group box, comparison text and comment).
	 */
	private Container makeFieldsPanel(Container pane)
	{
		CommonTrace trace = new NavTrace( this, "makeFieldsPanel(Container)" );

		pane.setLayout( new BorderLayout(5, 5) );

		Container labelsTextVertialStackPanel = getPanel();
		Container blankPanel = getPanel();

		pane.add( "North", makeTopPanel(labelsTextVertialStackPanel) );
		pane.add( "Center", makeBottomPanel(blankPanel) );


		trace.x();
		return pane;
	}

	// Makes the top of the GUI
	private Container makeTopPanel(Container pane)
	{
		CommonTrace trace = new NavTrace( this, "makeTopPanel(Container)" );

		pane.setLayout(new BorderLayout(10, 10));
		Container statusPanel = getPanel();
		Container schSourcePanel = getPanel();
		pane.add( "North", makeStatusPanel(statusPanel) );
		pane.add( "Center", makeSchemaNameSourceBlankPanel(schSourcePanel) );

		trace.x();
		return pane;
	}

	// makes the full path panel

	private Container makeStatusPanel(Container pane)
	{
		CommonTrace trace = new NavTrace( this, "makeStatusPanel(Container)" );

		Container statusTextPanel = getPanel();
		statusTextPanel.setLayout( new GridLayout( 1, 1, 5, 5 ) );
		statusTextPanel.add( new JLabel( fullName ) );

		pane.setLayout( new BorderLayout( 5, 5 ) );
		pane.add( "West", statusTextPanel );

		trace.x();
		return pane;
	}


	// makes the panel for schema label, source label, blank label, type schema value, typename value, source value

	private Container makeSchemaNameSourceBlankPanel(Container pane)
	{
		CommonTrace trace = new NavTrace( this, "makeSchemaNameSourceBlankPanel(Container)" );

		// Left cell holds the labelled schema, name and source controls. The right cell gets the
		// blank panel so the controls take half the width.
		pane.setLayout( new GridLayout( 1, 2, 5, 5 ) );
		Container schNameSourcePanel = getPanel();
		Container blankPanel = getPanel();
		pane.add( makeSchemaNameSourcePanel( schNameSourcePanel ) );
		pane.add( makeBlankPanel( blankPanel ) );

		trace.x();
		return pane;
	}


	//	makes the panel for schema label, source label, type schema value, typename value, source value

	private Container makeSchemaNameSourcePanel(Container pane)
	{
		CommonTrace trace = new NavTrace( this, "makeSchemaNameSourcePanel(Container)" );

		if ( pane instanceof JPanel )
			((JPanel)pane).setBorder( new EmptyBorder(0, 20, 0, 5) );
		pane.setLayout( new BorderLayout(5, 5) );

		Container schNameSourceLabelPanel = getPanel();
		Container schNameSourceValuePanel = getPanel();

		pane.add("West", makeSchemaNameSourceLabelPanel( schNameSourceLabelPanel ) );
		pane.add("Center", makeSchemaNameSourceChoicePanel( schNameSourceValuePanel ) );

		trace.x();
		return pane;
	}

	//	makes the panel for schema label, source label
	private Container makeSchemaNameSourceLabelPanel(Container pane)
	{
		CommonTrace trace = new NavTrace( this, "makeSchemaNameSourceLabelPanel(Container)" );

		// The three labels are added in the same order as the controls in
		// makeSchemaNameSourceChoicePanel, so each label sits beside its control.
		pane.setLayout(new GridLayout(3, 1, 5, 5));
		pane.add(new JLabel(NavStringPool.get(793)));
		pane.add(new JLabel(NavStringPool.get(794)));
		pane.add(new JLabel(NavStringPool.get(792)));

		trace.x();
		return pane;
	}

	//	makes the panel for type schema value, typename value, source value
	private Container makeSchemaNameSourceChoicePanel(Container pane)
	{
		CommonTrace trace = new NavTrace( this, "makeSchemaNameSourceChoicePanel(Container)" );

		pane.setLayout(new GridLayout(3, 1, 5, 5));
		pane.add(chTypeSchema);
		pane.add(efTypeName);
		pane.add(chSourceDataType);

		trace.x();
		return pane;
	}

	//	makes the right half of the top panel
	private Container makeBlankPanel(Container pane)
	{
		// Two empty three-row grids; they hold no controls and only balance the right half of the
		// top row.
		CommonTrace trace = new NavTrace( this, "makeBlankPanel(Container)" );

		Container blankLabelPanel = getPanel();
		blankLabelPanel.setLayout( new GridLayout( 3, 1, 5, 5 ) );
		Container blankValuePanel = getPanel();
		blankValuePanel.setLayout( new GridLayout( 3, 1, 5, 5 ) );

		pane.setLayout( new BorderLayout( 5, 5 ) );
		if ( pane instanceof JPanel )
			((JPanel)pane).setBorder( new EmptyBorder(0, 5, 0, 20) );
		pane.add( "West", blankLabelPanel );
		pane.add( "Center", blankValuePanel );

		trace.x();
		return pane;
	}

	// Makes the bottom half of the GUI
	private Container makeBottomPanel(Container pane)
	{
		CommonTrace trace = new NavTrace( this, "makeBottomPanel(Container)" );
		if ( pane instanceof JPanel )
			((JPanel)pane).setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
		pane.setLayout(new BorderLayout(5, 10));
		Container groupBoxHoldingPanel = getPanel();
		// The group box created in setLayout is filled here and placed above the comparison and
		// comment rows.
		pane.add( "North", makeGroupBox(groupBox) );
		pane.add( "Center", makeBelowGroupBoxPanel( groupBoxHoldingPanel ) );

		trace.x();
		return pane;
	}

	// makes the group box
	private Container makeGroupBox(Container pane)
	{
		CommonTrace trace = new NavTrace( this, "makeGroupBox(Container)" );

		// Two equal columns: length and precision on the left, and LOB unit, scale and bit data on
		// the right.
		pane.setLayout( new GridLayout( 1, 2, 5, 5 ) );

		Container groupBoxLenPrecisionPanel = getPanel();
		Container groupBoxUnitScaleBitDataPanel = getPanel();

		pane.add( makeLengthPrecisionPanel( groupBoxLenPrecisionPanel ) );
		pane.add( makeLobUnitScaleBitDataPanel( groupBoxUnitScaleBitDataPanel ) );

		trace.x();
		return pane;
	}

	// makes the length and precision panel
	private Container makeLengthPrecisionPanel(Container pane)
	{
		CommonTrace trace = new NavTrace( this, "makeLengthPrecisionPanel(Container)" );

		pane.setLayout(new BorderLayout(5, 5));
		if ( pane instanceof JPanel )
			((JPanel)pane).setBorder( new EmptyBorder(0, 5, 0, 5) );

		Container groupBoxLenPrecisionLabelPanel = getPanel();
		Container groupBoxLenPrecisionEntryPanel = getPanel();

		pane.add("West", makeLengthPrecisionLabelPanel( groupBoxLenPrecisionLabelPanel ) );
		pane.add("Center", makeLengthPrecisionTextPanel( groupBoxLenPrecisionEntryPanel ) );

		trace.x();
		return pane;
	}

	// makes the length and precision labels
	private Container makeLengthPrecisionLabelPanel(Container pane)
	{
		CommonTrace trace = new NavTrace( this, "makeLengthPrecisionLabelPanel(Container)" );

		pane.setLayout(new GridLayout(3, 1, 5, 5));
		pane.add(stLength);
		pane.add(stPrecision);
		// The hidden third label matches the bit-data row in the right-hand column.
		pane.add(stInvisibleLeft);

		trace.x();
		return pane;
	}

	//	makes the length and precision text panel
	private Container makeLengthPrecisionTextPanel(Container pane)
	{
		CommonTrace trace = new NavTrace( this, "makeLengthPrecisionTextPanel(Container)" );

		pane.setLayout(new GridLayout(3, 1, 5, 5));
		pane.add(efLength);
		pane.add(efPrecision);
		// The empty label takes the third row so the length and precision fields line up with the
		// three-row grid beside them.
		pane.add(new JLabel());

		trace.x();
		return pane;
	}


	//	makes the lob unit, scale and BitData panel
	private Container makeLobUnitScaleBitDataPanel(Container pane)
	{
		CommonTrace trace = new NavTrace( this, "makeLobUnitScaleBitDataPanel(Container)" );

		pane.setLayout(new BorderLayout(5, 5));
		if ( pane instanceof JPanel )
			((JPanel)pane).setBorder( new EmptyBorder(0, 5, 0, 5) );

		Container groupBoxUnitScalePanel = getPanel();
		Container groupBoxUnitScaleTextPanel = getPanel();
		pane.add("West", makeLobUnitScaleLabelPanel( groupBoxUnitScalePanel ) );
		pane.add("Center", makeLobUnitScaleBitDataTextPanel( groupBoxUnitScaleTextPanel ) );

		trace.x();
		return pane;
	}

	//	makes the lob unit and scale labels
	private Container makeLobUnitScaleLabelPanel(Container pane)
	{
		CommonTrace trace = new NavTrace( this, "makeLobUnitScaleLabelPanel(Container)" );

		pane.setLayout(new GridLayout(3, 1, 5, 5));
		pane.add(stLOBUnit);
		pane.add(stScale);
		// The hidden label pairs with the bit-data checkbox, which has no label of its own.
		pane.add(stInvisibleRight);

		trace.x();
		return pane;
	}

	//	makes the lob unit list box, scale text box and bit data check box
	private Container makeLobUnitScaleBitDataTextPanel(Container pane)
	{
		CommonTrace trace = new NavTrace( this, "makeLobUnitScaleBitDataTextPanel(Container)" );

		pane.setLayout(new GridLayout(3, 1, 5, 5));
		pane.add(chLOBUnit);
		pane.add(efScale);
		pane.add(checkBitData);

		trace.x();
		return pane;
	}

	// after the group box
	private Container makeBelowGroupBoxPanel(Container pane)
	{
		CommonTrace trace = new NavTrace( this, "makeBelowGroupBoxPanel(Container)" );

		pane.setLayout( new BorderLayout( 20, 5 ) );
		if ( pane instanceof JPanel )
			((JPanel)pane).setBorder( new EmptyBorder( 0, 10, 0, 10 ) );

		Container comparisonOpPanel = getPanel();
		Container commentPanel = getPanel();

		Container boxPanel = getPanel();
		// Two rows: the comparison text above the comment field.
		boxPanel.setLayout( new GridLayout( 2, 1, 5, 5 ) );
		boxPanel.add( makeComparisonOperatorsPanel( comparisonOpPanel ) );
		boxPanel.add( makeCommentPanel( commentPanel ) );

		pane.add( "North", boxPanel );

		trace.x();
		return pane;
	}

	// Makes the comparison operators panel
	private Container makeComparisonOperatorsPanel(Container pane)
	{
		CommonTrace trace = new NavTrace( this, "makeComparisonOperatorsPanel(Container)" );

		pane.setLayout( new BorderLayout( 20, 5 ) );

		// The label text changes with each source type through
		// checkIfComparisonOperatorsGenerated.
		pane.add( "Center", stComparison );

		trace.x();
		return pane;
	}

	// Makes the comment panel
	private Container makeCommentPanel(Container pane)
	{
		CommonTrace trace = new NavTrace( this, "makeCommentPanel(Container)" );

		pane.setLayout( new BorderLayout( 5, 5 ) );

		Container commentLabelPanel = getPanel();
		Container commentTextPanel = getPanel();

		pane.add( "West", makeCommentLabelPanel( commentLabelPanel ) );
		pane.add( "Center", makeCommentTextPanel( commentTextPanel ) );

		trace.x();
		return pane;
	}

	// Makes the comment label panel
	private Container makeCommentLabelPanel(Container pane)
	{
		CommonTrace trace = new NavTrace( this, "makeCommentLabelPanel(Container)" );

		// The hidden second row pairs with the empty second row of the comment text panel, so the
		// label stays level with the field.
		pane.setLayout( new GridLayout( 2, 1, 5, 5 ) );

		pane.add( new JLabel( NavStringPool.get(118) ) );
		pane.add( stInvisibleComment );

		trace.x();
		return pane;
	}

	// Makes the comment text panel
	private Container makeCommentTextPanel(Container pane)
	{
		CommonTrace trace = new NavTrace( this, "makeCommentTextPanel(Container)" );

		// The empty label in the second row matches the hidden label on the left.
		pane.setLayout( new GridLayout( 2, 1, 5, 5 ) );

		pane.add( efComment );
		pane.add( new JLabel() );

		trace.x();
		return pane;
	}

}
