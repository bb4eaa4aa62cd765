package zallatec;

import com.ibm.db2.tools.common.MultiLineLabel;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.CMDef;
import common.CommonContainer;
import common.ErrorHandler;
import common.GenericObjectVector;
import common.PanelChangeListener;
import common.SloshBucketTable;

import elmeria.VWRC;

import eltevo.DDDPrimaryKey;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Properties page for choosing primary key columns by moving them from the available list on the
 * left to the key list on the right, plus a constraint name. Every edit, move or checkbox change
 * marks changesPending and notifies the field listeners.
 */
public class TablePrimaryKeyPage
		extends JPanel
		implements DocumentListener, ItemListener,
		PanelChangeListener, DVWStringPoolValues, SloshBucketPanelListener
{
	private DataResource model;

	private Vector fieldListeners = new Vector();

	// Components for info page
	private JTextField constraintTextField;
	private JLabel constraintLabel;

	private SloshBucketPanel sloshPanel;
	private JFrame frame;
	/**
	 * Columns shown in the key list. initValues refills it with the current key columns, and
	 * refreshAvailLists replaces it with whatever the right list holds.
	 */
	private Vector selColumns = new Vector();
	/**
	 * Columns that can still be added to the key: those not already in it and not allowing nulls.
	 */
	private Vector availColumns = new Vector();

	// origPkeyCols is a list of primary key columns that exist before
	private Vector origPkeyCols = new Vector(); // user makes any changes

	/**
	 * The constraint name as shown right after initValues. apply compares the field against it to
	 * detect an unchanged key.
	 */
	private String origConName;
	private JPanel columnsPage;

	private JCheckBox wcCheckBox;

	/**
	 * Set by every field event and cleared at the end of initValues. apply does nothing while it
	 * is false.
	 */
	private boolean changesPending = false;


	private static final int[] columnMap3 = {
					  0, 2, 3, 4, 5, 6, 7 };

	private boolean initialized = false;

	public TablePrimaryKeyPage( JFrame frame1, DataResource model1, JPanel columnsPagePanel)
	{
		// Initialize member variables

		Dimension fieldSize = new Dimension(300, 20);

		int hgap = 5; // horizontal gap between components
		int vgap = 10; // vertical gap between components
		int marginRight = 20; // horizontal space to the right of us
		int marginBottom = 20; // vertical space below us
		int marginLeft = 20; // horizontal space to the left of us
		int marginTop = 20; // vertical space above us

		// Set the model

		model = model1;

		columnsPage = columnsPagePanel;


		// Create components for the label panel

		FontMetrics fm;
		int lablWidth = 0;
		int lablHeight = 0;

		// make pkey constraint label
		fm = getFontMetrics( getFont());
		// The label gets the text width plus 20 pixels so the text is not clipped.
		lablWidth = fm.stringWidth(DVWStringPool.get(488));
			lablWidth += 20; ///add some space
		lablHeight = fm.getHeight();

		// make label panel using MultiLineLabel
		MultiLineLabel pkeyInstrMLL = new MultiLineLabel(DVWStringPool.get(501));


		// The instruction text depends on the resource kind: a Table under a Source, a Table
		// elsewhere, a View, or anything else.
		if (model instanceof Table)
			if (model.getParentObject() instanceof Source)
				pkeyInstrMLL = new MultiLineLabel( DVWStringPool.get(501));
			else
				pkeyInstrMLL = new MultiLineLabel( DVWStringPool.get(503));
		else
		if (model instanceof View)
			pkeyInstrMLL = new MultiLineLabel( DVWStringPool.get(565));
		else
			pkeyInstrMLL = new MultiLineLabel( DVWStringPool.get(501));

		constraintLabel = new JLabel(DVWStringPool.get(488));
		  constraintLabel.setPreferredSize(new Dimension(lablWidth, lablHeight));

		wcCheckBox = new JCheckBox(DVWStringPool.get(474));
		  char ch = DVWStringPool.getMnemonic(474);
		        wcCheckBox.setMnemonic(ch);
		  	wcCheckBox.addItemListener(this);
		  	// Selecting the box after the listener is added fires itemStateChanged, so building
		  	// the page already raises a field event. initValues clears changesPending later.
		  	wcCheckBox.setSelected(true);


		// Create components for the pkey info panel

		JPanel pkeyInstrPanel = CMDef.createHorizontalPanel();
		pkeyInstrPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		pkeyInstrPanel.setLayout(new BorderLayout(0,0));
		pkeyInstrPanel.add(wcCheckBox, BorderLayout.NORTH);


		// constraint name text field with shorter default preferred size

		constraintTextField = new JTextField()
			{
				// A fixed 300 x 20 preferred size keeps the name field from stretching with the
				// layout.
				public Dimension getPreferredSize()
				{
					return fieldSize;
				}
			};

		// create panel for holding label and text field.

		JPanel constraintPanel = new JPanel();
		constraintPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		Document document = constraintTextField.getDocument();
		document.addDocumentListener(this);
		constraintPanel.add(constraintTextField);

		JPanel pkeyConstraintPanel = new JPanel();
		pkeyConstraintPanel.setLayout(new BorderLayout(hgap, vgap));
		pkeyConstraintPanel.add(constraintLabel,BorderLayout.WEST);
		pkeyConstraintPanel.add(constraintPanel, BorderLayout.CENTER);


		// Create SloshBucketPanel for column to key selection

		String availableColumnsHeading = DVWStringPool.get(485);
		String selectedColumnsHeading = DVWStringPool.get(493);

		GenericObjectVector availableColumnsTable = new GenericObjectVector(availableColumnsHeading);
		GenericObjectVector selectedColumnsTable = new GenericObjectVector(selectedColumnsHeading);
		// A Column with an empty name is used only to get the detail column headings for both
		// tables.
		Column c = new Column(model.getWarehouse(),"");

		SloshBucketTable panel1 = new SloshBucketTable(availableColumnsTable,c.getDetailColumns(), "", availableColumnsHeading, false);
		SloshBucketTable panel2 = new SloshBucketTable(selectedColumnsTable,c.getDetailColumns(), "", selectedColumnsHeading, false);

		  ((CommonContainer)panel1.getContainer()).setPreferredSize(new Dimension(250,300));
	  	  ((CommonContainer)panel2.getContainer()).setPreferredSize(new Dimension(250,300));

		  sloshPanel = new SloshBucketPanel(panel1, panel2);

	//left panel

	CommonContainer container = (CommonContainer) panel1.getContainer();

          // Columns 2 to 4 of both tables use the same renderer, so an item looks alike on either
          // side.
          container.getMouseModel().getColumnModel().getColumn(2).setCellRenderer(new VWObjectTableRenderer());
	  container.getMouseModel().getColumnModel().getColumn(3).setCellRenderer(new VWObjectTableRenderer());
          container.getMouseModel().getColumnModel().getColumn(4).setCellRenderer(new VWObjectTableRenderer());

	//right panel

	container = (CommonContainer) panel2.getContainer();
          container.getMouseModel().getColumnModel().getColumn(2).setCellRenderer(new VWObjectTableRenderer());
	  container.getMouseModel().getColumnModel().getColumn(3).setCellRenderer(new VWObjectTableRenderer());
          container.getMouseModel().getColumnModel().getColumn(4).setCellRenderer(new VWObjectTableRenderer());



		// layout components
		JPanel northPanel = new JPanel();
		northPanel.setLayout(new BorderLayout(hgap, vgap));
		northPanel.add( pkeyConstraintPanel, BorderLayout.NORTH);

		JPanel sloshNorth = new JPanel();
		sloshNorth.setLayout(new BorderLayout(hgap, vgap));
		sloshNorth.add(northPanel, BorderLayout.CENTER);

		JPanel sloshSouth = new JPanel();
		sloshSouth.setLayout(new BorderLayout(hgap, vgap));
		sloshSouth.add(sloshPanel, BorderLayout.NORTH);
		sloshSouth.add(sloshNorth, BorderLayout.CENTER);

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout(hgap, vgap));
		panel.add(sloshSouth, BorderLayout.CENTER);

		setBorder( new EmptyBorder( marginTop, marginLeft, marginBottom, marginRight));
		setLayout(new BorderLayout(hgap, vgap));
		add(panel);

		// Listen for panel changes (moves from one list to another)

		( (SloshBucketTable) sloshPanel.getLeftPanel()).addPanelListener( this);
		( (SloshBucketTable) sloshPanel.getRightPanel(0)).addPanelListener( this);
	}

	/*
	 * Called when page is displayed.
	 * Note: Page was constructed at an earlier time.
	 */

	public void init()
	{
		// initialized is set even when initValues returns early on an error.
		initValues();
		initialized = true;
	}


	/**
	  * Returns whether the page has been initialized
	  */

	public boolean isInitialized()
	{
		return initialized;
	}

	/**
	  * Returns the inset
	  */

	public Insets getInsets()
	{
		// 5 pixels at the top, left and right, none at the bottom.
		return new Insets( 5, 5, 0, 5);
	}


	/**
	  * Returns the component on which to place the focus.
	  */

	public JTextField getFocusField()
	{
		return constraintTextField;
	}

	/**
	  * Called when items change between panels
	  */

	public void panelChanged()
	{
		// Every change source sends the same id, 2000, so listeners cannot tell the sources apart.
		processFieldEvent( new FieldEvent( this, 2000));
	}

	/**
	  * Called when text fields changed.
	  */

	public void changedUpdate( DocumentEvent e)
	{
		processFieldEvent( new FieldEvent( this, 2000));
	}

	/**
	  * Called when text fields changed.
	  */

	public void insertUpdate( DocumentEvent e)
	{
		processFieldEvent( new FieldEvent( this, 2000));
	}

	/**
	  * Called when text fields changed
	  */

	public void removeUpdate( DocumentEvent e)
	{
		processFieldEvent( new FieldEvent( this, 2000));
	}

	/*
	 * called when items move between slosh panels
	 */

	public void itemMoved()
	{
		processFieldEvent( new FieldEvent( this, 2000 ));
		// The constraint name is enabled only while at least one key column is selected, so it is
		// checked again after each move.
		setEnabledConstraintName();
	}

	/*
	 * Called when state of checkbox changes.
	 */

	public void itemStateChanged( ItemEvent event)
	{
		processFieldEvent( new FieldEvent( this, 2000));
	}


	/**
	  * Return the list of selected columns
	  */

	public Vector getSelectedColumns()
	{
		// The right-hand list is the key. Its order is the column order that apply gives the
		// model.
		return ( (SloshBucketTable) sloshPanel.getRightPanel(0)).getAllItems();
	}

/*-----------------------------------------------------------------------------
 * Determine if there are unsaved changes
 */

  public boolean isChangePending()
  {
	if (!changesPending)
		return false;

	return true;
  }

  public void setChangesPending(boolean bchanges)
  {
	changesPending = bchanges;
  }
/*-----------------------------------------------------------------------------
 * Determine if info is missing
 */

  public boolean missingInfo()
  {
	// A name is required only when the key has columns. An empty key with an empty name is not
	// missing info.
	if ( getSelectedColumns().size() > 0) //At least one pkey column is selected.
	{
		if ( constraintTextField.getText().length() == 0)//no constraint name
			return true;
	}
	else return false;
	return false;
  }

/*-----------------------------------------------------------------------------
 * Apply the primary key columns and constraint name selected
 * on this page to the model
 *
 */

public boolean apply()
{
	VWRC vwrc = new VWRC();

	// With no pending change the model is left untouched and apply reports success.
	if ( !changesPending)
		return true;

	SloshBucketTable panel1 = ( (SloshBucketTable) sloshPanel.getLeftPanel());
	SloshBucketTable panel2 = (( (SloshBucketTable) sloshPanel.getRightPanel(0)));
	Vector addedLeft = panel2.getAddedItems();
	Vector addedRight = panel1.getAddedItems();
	Vector cols = ( ( (SloshBucketTable) sloshPanel.getRightPanel(0))).getAllItems();

	/*
	 * Only check pkey status if we are not a new pkey
	 */
	if ( !model.isNewPKey())
	{

		// For an existing key, the same columns in the same positions with the same name count as
		// no change. The compare is by position, so reordering the columns counts as a change.
		// When both lists are empty, blSame stays false and the in-use check still runs.
		if ( (origPkeyCols.size() == cols.size()) &&
				(constraintTextField.getText().equals( origConName)))
		{
			// nothing to do if the key columns are unchanged

			boolean blSame = false;
			for ( int i = 0; i < origPkeyCols.size(); i++)
			{
				if ( !origPkeyCols.elementAt(i).equals(cols.elementAt(i)))
				{
					blSame = false;
					break;
				}
				blSame = true;
			}

			if (blSame)
				return true;
		}

			// an existing pkey cannot be changed while it is in use
			PrimaryKey pkey = model.getPKey();
			// Any change to an existing key, including removing all its columns, is refused while
			// the key is in use. The error is shown and apply returns false.
			VWRC result = pkey.isInUse();
			if ( result.getCode() != 0 )
			{
				ErrorHandler.handleError( getParent(), result);
				return false;
			}
	}

	Column column = null;
	// Every key column must be NOT NULL. The first nullable one is named in the message, and apply
	// stops before the model is changed.
	for ( int i = 0; i < cols.size(); i++)
	{
		column = (Column) cols.elementAt(i);
		if ( column.getAllowNulls()) // all columns forming pkey cannot be allowed NULLS
		{
			Object[] objs = new Object[1];
			objs[0] = new String(((Column)cols.elementAt(i)).getName());
			String msg = MessageFormat.format(DVWStringPool.get(633),objs);
			ErrorHandler.handleMsgs(getParent(), msg);

			return false;
		}
	}

	// The columns are stored first. The constraint name and the changed flag are set only if that
	// succeeds, and a failure here returns false without a message.
	vwrc = model.setPrimaryKeyColumnsList( cols);
	if ( vwrc.getCode() != 0)
	{
		return false;
	}


	// Update the model
	model.setPKeyConstraint(DWCid.handleDB2Identifier( constraintTextField.getText(), model.getDelmStr()));
	model.setPkeysChanged( true);

	return true;

}



/*-----------------------------------------------------------------------------
 * this is a refresh without disc access
 *
 */
public void reset()
{
	initValues();
}
/*-----------------------------------------------------------------------------
 * is the column in the selected element list?
 *
 */
private boolean isInSelectedList(Vector selColumns, Column column)
{
	Column column2;
	for ( int i = 0; i < selColumns.size(); i++)
	{
		column2 = (Column) selColumns.elementAt(i);
		// Columns match by name, so clones of the same column count as equal.
		if ( column2.getName().equals(column.getName()))
			return true;
    }
    return false;

}


/*-----------------------------------------------------------------------------
 * Refreshes the available and pkey columns lists
 * also refreshes the LEFT and RIGHT lists
 */
public VWRC refreshAvailLists() {

    VWRC retcode = new VWRC();
	// A field event raised while the lists reload would set changesPending. The saved value is
	// restored so a refresh alone does not count as an edit.
	boolean saveChanges = changesPending;

    // Initialize the available columns list

    availColumns.removeAllElements();

    //reload the selColumns, specially if the pkey is newly created!

    selColumns = ((SloshBucketTable)sloshPanel.getRightPanel(0)).getAllItems();

    // Add columns that are not selected for primary key

    Vector c_list = model.getCloneColumnList();
    // Nullable columns are left out of the available list because a key column cannot allow nulls.
    for ( int i1 = 0; i1 < c_list.size(); i1++)
    {
		if  (!(isInSelectedList( selColumns, (Column)c_list.elementAt(i1))))
			if (!((Column)c_list.elementAt(i1)).getAllowNulls())
	  			availColumns.addElement( (Column) c_list.elementAt(i1));
    }

    // Remove all columns and load available/selected columns

    ( (SloshBucketTable) sloshPanel.getLeftPanel()).removeAllItems();
    ( (SloshBucketTable) sloshPanel.getRightPanel(0)).removeAllItems();

    ( (SloshBucketTable) sloshPanel.getLeftPanel()).loadItems( availColumns);
    ( (SloshBucketTable) sloshPanel.getRightPanel(0)).loadItems( selColumns);

    setEnabledConstraintName();

    changesPending = saveChanges;

    return retcode;
  }

/*-----------------------------------------------------------------------------
 * Retrieve the Primary Key data from the Data Resource
 * Returns VWRC
 */

public VWRC fetchData()
{
	VWRC vwrc = new VWRC();
	vwrc = model.initPKey();


	// relay any error

	if ( vwrc.getCode() != 0 )
		ErrorHandler.handleError( getParent(), vwrc);

	// Return result code

	return vwrc;
}

	/**
	  * Initializes variables when page is about to be displayed.
	  */

	private void initValues()
	{
		VWRC vwrc = new VWRC();

		// getPrimaryKeyColumnsList reports errors through the vwrc passed in. On error the lists
		// stay as they were and changesPending is not cleared.
		model.setPKeyList (model.getPrimaryKeyColumnsList(vwrc));

		if (vwrc.getCode() != 0)
		{
			ErrorHandler.handleError(getParent(),vwrc);
			return;
		}

		// Initialize the lists

		Vector pkeyList = new Vector();

		pkeyList = model.getPKeyList();
		// A shallow copy of the key as loaded, compared in apply. Later adds or removes on the
		// model's list do not alter it.
		origPkeyCols = (Vector) pkeyList.clone();

		if (vwrc.getCode() != 0)
		{
	  	ErrorHandler.handleError(getParent(),vwrc);
	  	return;
		}

		// Add the columns in the key to the selected columns list

		selColumns = new Vector();
		availColumns.removeAllElements();
        for (int i1 = 0; i1 < pkeyList.size(); i1++)
   	   selColumns.addElement( (Column) pkeyList.elementAt(i1));

  // Add columns that are not selected for primary key

	Vector c_list = model.getCloneColumnList();

	// Same rule as refreshAvailLists: columns not in the key and not nullable.
	for ( int i1 = 0; i1 < c_list.size(); i1++)
	{
		   if  (!(isInSelectedList( selColumns, (Column)c_list.elementAt(i1))))
		     if (!(((Column)c_list.elementAt(i1)).getAllowNulls()))
	  	          availColumns.addElement( (Column) c_list.elementAt(i1));
	}

      	// Load available and selected columns

      	((SloshBucketTable) sloshPanel.getLeftPanel()).removeAllItems();
      	((SloshBucketTable) sloshPanel.getRightPanel(0)).removeAllItems();
      	((SloshBucketTable) sloshPanel.getLeftPanel()).loadItems( availColumns);
      	((SloshBucketTable) sloshPanel.getRightPanel(0)).loadItems( selColumns);

        //Set the constraint name

        if ( model.isNewPKey())
        {
	 // A new key gets a generated default name. An existing key shows its stored constraint name.
	 DDDPrimaryKey pkey = new DDDPrimaryKey();
	 constraintTextField.setText(pkey.getDefaultName ( vwrc, false, false));


	}
	else
	 constraintTextField.setText(model.getPKeyConstraint());

	// Taken after setText, so it matches exactly what the field shows.
	origConName = constraintTextField.getText();
	//initialize the pkeyColumnsList
    	model.setPKeyList(selColumns);

  //set the status of the slosh panels

        if (model.getStatus() == 4 | model.getStatus() == 2)
  		  sloshPanel.setEnabled(false);


	// setText and the list loads raise field events that set changesPending. Clearing it last
	// makes a freshly shown page count as unchanged.
	changesPending = false;
	}


	public void sloshBucketItemStateChanged()
	{
		// Also pushes the current key columns to the model at once, before apply runs.
		processFieldEvent( new FieldEvent( this, 2000));
		setEnabledConstraintName();
		Vector selColumns = getSelectedColumns();
		model.setPKeyList(selColumns);
	}
	/**
	  * Adds the specified field listener to receive field events from this window
	  */

	public void addFieldListener( FieldListener fieldListener)
	{
		fieldListeners.addElement( fieldListener);
	}

	/**
	  * Removes the specified field listener from receiving field events from this window
	  */

	public void removeFieldListener( FieldListener fieldListener)
	{
		fieldListeners.removeElement( fieldListener);
	}

	/**
	  * Gives notification that there was a field event.
	  * <p>Passes along a reference to the event to all registered listeners.
	  */

	protected synchronized void processFieldEvent( FieldEvent e)
	{
		// Any event, from any source, marks the page as changed before the listeners run.
		changesPending = true;
		Enumeration enum1 = fieldListeners.elements();
		while ( enum1.hasMoreElements())
		((FieldListener) enum1.nextElement()).fieldChanged( e);
	}


	/**
	 * For model status 4 or 2, the name field is disabled and read-only, matching the slosh panel
	 * disabled in initValues. Otherwise it is enabled only while the key has at least one column.
	 */
	public void setEnabledConstraintName()
  	{
  	    if (model.getStatus() == 4 |
        model.getStatus() == 2)
	    {
	       constraintTextField.setEnabled(false);
	       constraintLabel.setEnabled(false);
	       constraintTextField.setEditable(false);
	    }
  	    else
  	    {
  		if (getSelectedColumns().size() > 0)
  		{
  		  constraintTextField.setEnabled(true);
  	          constraintLabel.setEnabled(true);
  	        }
  	         else
  	         {
  	      constraintTextField.setEnabled(false);
  	      constraintLabel.setEnabled(false);
  	         }
  	    }
	}

}
