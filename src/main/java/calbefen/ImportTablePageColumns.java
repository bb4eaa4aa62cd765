/*
 * Builds one page of an import dialog as a Swing panel: a group of four radio buttons on top, a
 * CardLayout area in the middle and two option combo boxes at the bottom. The middle area holds
 * four grids, each listing the table's columns with a Change button beside it, plus a card with
 * target schema, name and tablespace controls above a column-name list. Every widget and row
 * vector is stored into fields of the owning ImportTableDialog, which is the state this page
 * shares. Grid rows come from parent.columns, and the combos are filled from the database reached
 * through parent.t. valueChanged turns on a grid's Change button once one of its rows is selected.
 */
package calbefen;

import com.ibm.db2.tools.common.AssistCombo;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.ContainerColumn;
import common.DefaultCommonContainerDataObject;
import common.FixedTextField;
import common.GenericObjectVector;
import common.GroupBox;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NvStringPool;

/**
 * Builds its whole layout once in the constructor and registers itself as the selection listener
 * of each column grid.
 */
class ImportTablePageColumns extends CommonPanel implements ListSelectionListener 
{
	/**
	 * Apart from this reference and the static class cache, the page keeps no state of its own;
	 * every builder writes its widgets into the dialog's fields.
	 */
	private ImportTableDialog parent;	// Need access to parent's instance variables
    ImportTablePageColumns(ImportTableDialog thisDialog) {
        super("","");
        setHelp("ptaimc01", "");
        // Must be set before init runs, because every builder method dereferences parent.
        parent = thisDialog;
		init();
	}

	private void init() {
		CommonTrace trace = new NavTrace(this, "init()");
        // Loaded before any grid is built, because each fill method walks this vector and adds one
        // grid row per element, in the same order.
        parent.columns = parent.t.getChildren("Columns");
		
		/* top panel */
		JPanel upperPanel = parent.getPanel();
       	// set up the contents in panel uppePanel
       	makeIncludeColsPanel(upperPanel);
		
		// set layout for this panel
        setLayout(new BorderLayout(5,5));
        setBorder(new EmptyBorder(8,8,8,8));

		// The upper panel holds only the group box of radio buttons, at its preferred height above
		// the cards.
		add("North", upperPanel);
		
		/* Center for the four grids/table space */
		parent.colPageCenterPanel = parent.getPanel();
        // CardLayout shows one card at a time, picked by the string key each card is added with
        // below; init shows "defaultCard", so a new key must match both the add call and any show
        // call.
        parent.colPageCenterPanel.setLayout(new CardLayout());
		
		/* default card */
		parent.defaultCard = parent.getPanel();
		// The four grid cards share one shape: the grid fills the centre and a Change button
		// column sits to the east.
		parent.defaultCard.setLayout(new BorderLayout(5,5));
		parent.defaultCard.add("Center",makeDefaultGrid());
		parent.defaultCard.add("East",makeDefaultChangePanel(parent.getPanel()));
		
		/* position card */
		parent.positionCard = parent.getPanel();
		parent.positionCard.setLayout(new BorderLayout(5,5));
		parent.positionCard.add("Center",makePositionGrid());
		parent.positionCard.add("East",makePositionChangePanel(parent.getPanel()));
		
		/* location card */
		parent.locationCard = parent.getPanel();
		parent.locationCard.setLayout(new BorderLayout(5,5));
		parent.locationCard.add("Center",makeLocationGrid());
		parent.locationCard.add("East",makeLocationChangePanel(parent.getPanel()));		
		
		/* Name card */
		parent.nameCard = parent.getPanel();
		parent.nameCard.setLayout(new BorderLayout(5,5));
		parent.nameCard.add("Center",makeNameGrid());
		parent.nameCard.add("East",makeNameChangePanel(parent.getPanel()));		
    	
    	/* tablespace and column names card */
    	parent.tbspColCard = parent.getPanel();
    	// This fifth card has no grid: the target table and tablespace controls sit on top and the
    	// column-name list fills the rest.
    	parent.tbspColCard.setLayout(new BorderLayout(5,5));
    	parent.tbspColCard.add("North", makeTablespacePanel(parent.getPanel()));
    	parent.tbspColCard.add("Center", makeColNamesPanel(parent.getPanel()));
    	
    	// add cards
    	parent.colPageCenterPanel.add("defaultCard", parent.defaultCard);
    	parent.colPageCenterPanel.add("positionCard", parent.positionCard);
    	parent.colPageCenterPanel.add("locationCard", parent.locationCard);
    	parent.colPageCenterPanel.add("nameCard", parent.nameCard);
    	parent.colPageCenterPanel.add("tbspColCard", parent.tbspColCard);
    	
		// set Center panel in frame
		this.add("Center",parent.colPageCenterPanel);
	
		/* bottom has identity and generated column behaviour */
		JPanel lowerPanel = getPanel();
		// set up the contents in panel lowerPanel
		makeColumnBehaviorPanel(lowerPanel);
		// set lowerPanel to south of this frame
		add("South", lowerPanel);

		((CardLayout)parent.colPageCenterPanel.getLayout()).show(parent.colPageCenterPanel, "defaultCard");

		//add listeners
		parent.colDefaultSplitGrid.addListSelectionListenerToContainer(this);
		// Registered only after all four make*Grid calls, since those assign the grid fields; one
		// listener serves every grid, and valueChanged tells them apart by event source.
		parent.colLocationSplitGrid.addListSelectionListenerToContainer(this);
		parent.colNamesSplitGrid.addListSelectionListenerToContainer(this);
		parent.colPositionSplitGrid.addListSelectionListenerToContainer(this);		
		trace.x();
	}	

    // Create Identity and Generated Column panel
    private JPanel makeColumnBehaviorPanel(JPanel panel) {

   		// The same array feeds both combo boxes; entry 0 is shared and entries 1 and 2 are
   		// overwritten between the two constructions.
   		String[] choices = new String[3];
    	choices[0] = NvStringPool.get(118);
		choices[1] = NvStringPool.get(119);
		choices[2] = NvStringPool.get(120);
        
    	JComboBox identGB;
    	// JComboBox's array constructor builds its own model from the elements it is given, so
    	// overwriting choices[1] and choices[2] below leaves this combo's items as they are.
    	parent.identBox = identGB = new JComboBox(choices);
    	identGB.setEditable(false);
    	identGB.getModel().setSelectedItem(choices[0]);
    
    	choices[1] = NvStringPool.get(122);
		choices[2] = NvStringPool.get(123);
		
    	JComboBox generateGB;    	
    	parent.generateBox = generateGB = new JComboBox(choices);
    	generateGB.setEditable(false);
    	generateGB.getModel().setSelectedItem(choices[0]);

    	// set up the panel
        panel.setLayout(new GridLayout(0,3,0, 5));
        
        // GridLayout with zero rows adds rows as needed in three columns, so the six components
        // form two rows: label, combo, then an empty label filling the third cell.
        JLabel identItem = new JLabel(NvStringPool.get(116)); //Identity Column...
        panel.add(identItem);
        panel.add(identGB);
        
        JLabel id40Space = new JLabel();      
        panel.add(id40Space);
        
        JLabel generateItem = new JLabel(NvStringPool.get(117));
    	panel.add(generateItem);
    	panel.add(generateGB);
    	
    	JLabel js40Space = new JLabel();      
    	panel.add(js40Space);
		return panel;        
    }

    /**
     * The 8-pixel bottom border separates the group box from the card area below it.
     */
    private JPanel makeIncludeColsPanel(JPanel panel) {
		panel.setLayout(new BorderLayout(5,5));
		panel.setBorder(new EmptyBorder(0,0,8,0));
		parent.includeColsGB = new GroupBox(NvStringPool.get(132)); //Include Columns in New Table
		// GroupBox is passed where a JPanel is expected, so the radio button panel is laid out
		// inside the group box.
		panel.add("Center", makeIncludeColsPanel2(parent.includeColsGB));
		return panel;
    }

	// Make the lower half of the upper part of the panel.
	private JPanel makeIncludeColsPanel2(JPanel panel) {

		panel.setLayout(new BorderLayout(5,5));

		panel.add("Center",makeGroupBox(parent.getPanel()));
		return panel;		
	}


	// This is a panel of four radio buttons.
   	private JPanel makeGroupBox(JPanel panel) {
   		// set up panel
		panel.setLayout(new GridLayout(4,1,5,5));
		// The ButtonGroup lets only one of the four buttons be selected; defaultCB starts
		// selected, which matches the default card that init shows first.
		ButtonGroup bg = new ButtonGroup();
		parent.defaultCB = new JRadioButton(NavStringPool.get(851),true); // Default column behavior
		parent.defaultCB.setMnemonic(NavStringPool.getMnemonicCode(851));
		parent.positionCB = new JRadioButton(NavStringPool.get(846),false); // Positional parameter marker (?)
		parent.positionCB.setMnemonic(NavStringPool.getMnemonicCode(846));
		parent.locationCB = new JRadioButton(NavStringPool.get(856),false); // Location parameter marker
		parent.locationCB.setMnemonic(NavStringPool.getMnemonicCode(856));
		parent.nameCB = new JRadioButton(NavStringPool.get(848),false);	   // Name parameter marker (:)
		parent.nameCB.setMnemonic(NavStringPool.getMnemonicCode(848));
		bg.add(parent.defaultCB);
		bg.add(parent.positionCB);
		bg.add(parent.locationCB);
		bg.add(parent.nameCB);
		
		panel.add(parent.defaultCB);
		panel.add(parent.positionCB);
		panel.add(parent.locationCB);
		panel.add(parent.nameCB);
		
		// Location starts disabled, so at first only three of the four choices can be picked.
		parent.locationCB.setEnabled(false);
		
		return panel;
	}

    private CommonContainer makeDefaultGrid() {

        // set up the split grid container
        parent.colDefaultSplitGrid = new CommonContainer(parent.getParentFrame(), false, false, "");
        // Single selection keeps at most one row selected; the same steps, setSingleSelection and
        // then createContainer, repeat for each of the four grids.
        parent.colDefaultSplitGrid.setSingleSelection(true);
        parent.colDefaultSplitGrid.createContainer();
        
        // set up the elements
        ContainerColumn column[] = {
          /*00*/ new ContainerColumn(NvStringPool.get(108), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), // column name
          /*01*/ new ContainerColumn(NvStringPool.get(109), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))
        };
        
        // Every row that fillDefaultGrid adds to this vector holds one value per ContainerColumn
        // above, in the same order: column name first, then the second field.
        parent.defaultContainerVector  = new GenericObjectVector("DefaultCommonContainerDataObject");

		// update the container
		parent.colDefaultSplitGrid.updateContainer(parent.defaultContainerVector, column, "IMPORT_DEFAULT_CNR");
		// call method to fill grid
		fillDefaultGrid(parent.colDefaultSplitGrid);
		 
		return parent.colDefaultSplitGrid;
    }

	private JPanel makeDefaultChangePanel(JPanel panel) {
		panel.setLayout(new BorderLayout(5,5));
		panel.setBorder(new EmptyBorder(0,8,0,0));
		// In the North slot of a BorderLayout the button keeps its preferred height at the top
		// instead of stretching; the left border puts 8 pixels between it and the grid.
		panel.add("North",parent.changeDefault = new JButton(NavStringPool.get(97))); // Change
		parent.changeDefault.setMnemonic(NavStringPool.getMnemonicCode(97)); // Change
		// Starts disabled; unlike the other three Change buttons, this one gets a mnemonic.
		parent.changeDefault.setEnabled(false);
	
		return panel;
	}

	/* Position Panel */
    private CommonContainer makePositionGrid() {

        // set up the split grid container
        parent.colPositionSplitGrid = new CommonContainer(parent.getParentFrame(), false, false, "");
        parent.colPositionSplitGrid.setSingleSelection(true);
        parent.colPositionSplitGrid.createContainer();
        
        // set up the elements
        ContainerColumn column[] = {
           new ContainerColumn(NvStringPool.get(108), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), // column name
           new ContainerColumn(NvStringPool.get(109), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))),
           new ContainerColumn(NavStringPool.get(333), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))  //  Position
		};
        
        
        // Rows for this grid need three values each, matching the three ContainerColumns, and
        // fillPositionGrid supplies exactly three.
        parent.colPositionContainerVector  = new GenericObjectVector("DefaultCommonContainerDataObject");

		// update the container
		parent.colPositionSplitGrid.updateContainer(parent.colPositionContainerVector, column, "IMPORT_POSITION_CNR");
				 
		// Rows are appended to the vector already handed to the container by updateContainer
		// above.
		fillPositionGrid(parent.colPositionSplitGrid);

		return parent.colPositionSplitGrid;
    }



	private JPanel makePositionChangePanel(JPanel panel) {
		panel.setLayout(new BorderLayout(5,5));
		panel.setBorder(new EmptyBorder(0,8,0,0));
		panel.add("North", parent.changePosition = new JButton(NavStringPool.get(97))); // Change
		parent.changePosition.setEnabled(false);
	
		return panel;
	}

	/* Location Panel */
    private CommonContainer makeLocationGrid() {

        // set up the split grid container
        parent.colLocationSplitGrid = new CommonContainer(parent.getParentFrame(), false, false, "");
        parent.colLocationSplitGrid.setSingleSelection(true);
        parent.colLocationSplitGrid.createContainer();
        
        // set up the elements
        ContainerColumn column[] = {
           /*00*/ new ContainerColumn(NvStringPool.get(108), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), // column name
           /*01*/ new ContainerColumn(NvStringPool.get(109), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))),
           /*02*/ new ContainerColumn(NvStringPool.get(111), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), // Start
           /*03*/ new ContainerColumn(NvStringPool.get(112), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), // End
           /*04*/ new ContainerColumn(NvStringPool.get(113), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))  // scale
		};
		
		
        // Five ContainerColumns here, so each row from fillLocationGrid must carry five values in
        // this order.
        parent.colLocationContainerVector  = new GenericObjectVector("DefaultCommonContainerDataObject");

		// update the container
		parent.colLocationSplitGrid.updateContainer(parent.colLocationContainerVector, column, "IMPORT_LOCATION_CNR");
				 
		fillLocationGrid(parent.colLocationSplitGrid);

		return parent.colLocationSplitGrid;
    }

	private JPanel makeLocationChangePanel(JPanel panel) {
		panel.setLayout(new BorderLayout(5,5));
		panel.setBorder(new EmptyBorder(0,8,0,0));
		panel.add("North",parent.changeLocation = new JButton(NavStringPool.get(97))); // Change
		parent.changeLocation.setEnabled(false);
	
		return panel;
	}




    // Name Panel
    private CommonContainer makeNameGrid() {

        // set up the split grid container
        parent.colNamesSplitGrid = new CommonContainer(parent.getParentFrame(), false, false, "");
        parent.colNamesSplitGrid.setSingleSelection(true);
        parent.colNamesSplitGrid.createContainer();

        // Three ContainerColumns, matched by the three values fillNameGrid adds per row.
        ContainerColumn column[] = {
           /*00*/ new ContainerColumn(NvStringPool.get(108), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), // column name
           /*01*/ new ContainerColumn(NvStringPool.get(109), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))),
           /*02*/ new ContainerColumn(NvStringPool.get(125), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), // Description
		};
        
        parent.colNamesContainerVector  = new GenericObjectVector("DefaultCommonContainerDataObject");

		// update the container
		parent.colNamesSplitGrid.updateContainer(parent.colNamesContainerVector, column, "IMPORT_NAMES_CNR");
		
        // Fill up the grid
        fillNameGrid(parent.colNamesSplitGrid);
        return parent.colNamesSplitGrid;
    }


	private JPanel makeNameChangePanel(JPanel panel) {
		panel.setLayout(new BorderLayout(5,5));
		panel.setBorder(new EmptyBorder(0,8,0,0));
		panel.add("North",parent.changeName = new JButton(NavStringPool.get(97))); // Change
		parent.changeName.setEnabled(false);
	
		return panel;
	}











    /**
     * Adds one row per table column: the column name and one fixed string, which fill the grid's
     * two columns.
     */
    private void fillDefaultGrid(CommonContainer grid) {
		
		for (int i=0;i<parent.columns.size();i++)
        {
		    Column col = (Column)parent.columns.elementAt(i);
            DefaultCommonContainerDataObject dobj = new DefaultCommonContainerDataObject();
            dobj.addDataToObject(col.getName());
            dobj.addDataToObject(NvStringPool.get(114)); // every column is included by default
            parent.defaultContainerVector.addElement(dobj);
        }
    }  

    private void fillPositionGrid(CommonContainer grid) {
		
		for (int i=0;i<parent.columns.size();i++)
        {
		    Column col = (Column)parent.columns.elementAt(i);
            DefaultCommonContainerDataObject dobj = new DefaultCommonContainerDataObject();
            dobj.addDataToObject(col.getName());
            String type = NvStringPool.get(114); // PositionType
            dobj.addDataToObject(type);
            dobj.addDataToObject(""); //Null for now
            parent.colPositionContainerVector.addElement(dobj);
        }
    }

    /**
     * Each row gets five values matching the location grid's columns. For a table with columns A
     * and B, the rows are [A, type text, "", "", "0"] and [B, type text, "", "", "0"]: start and
     * end are empty and the scale starts at "0".
     */
    private void fillLocationGrid(CommonContainer grid) {
		
		for (int i=0;i<parent.columns.size();i++)
        {
		    Column col = (Column)parent.columns.elementAt(i);
            DefaultCommonContainerDataObject dobj = new DefaultCommonContainerDataObject();
            dobj.addDataToObject(col.getName());
            String type = NvStringPool.get(115); // LocationType
            dobj.addDataToObject(type);
            dobj.addDataToObject("");//Null
            dobj.addDataToObject("");//Null
            dobj.addDataToObject("0"); //setScale
            parent.colLocationContainerVector.addElement(dobj);
        }
    }

    /**
     * Three values per row: name, a fixed type string and an empty description, matching the three
     * columns of the name grid.
     */
    private void fillNameGrid(CommonContainer grid) {
		
		for (int i=0;i<parent.columns.size();i++)
        {
		    Column col = (Column)parent.columns.elementAt(i);
            DefaultCommonContainerDataObject dobj = new DefaultCommonContainerDataObject();
            dobj.addDataToObject(col.getName());
            String type = NvStringPool.get(115); // LocationType
            dobj.addDataToObject(type);
            dobj.addDataToObject(""); //Description=Null
            parent.colNamesContainerVector.addElement(dobj);
        }
    }


	/**
	 * The West slot keeps the label/control block at its preferred width instead of stretching it
	 * across the card.
	 */
	private JPanel makeTablespacePanel(JPanel panel) {
			
		// set up the panel
		panel.setLayout(new BorderLayout(5,5));
		// make the subpanel and add it to panel
		panel.add("West", makeTablespacePanel2(parent.getPanel()));
		
		return panel;
	}

	private JPanel makeTablespacePanel2(JPanel panel) {
	 
		// set up the panel
		panel.setLayout(new BorderLayout(5,5));
		panel.add("West", makeTbspLabelPanel(parent.getPanel()));
		panel.add("Center", makeTbspChoicePanel(parent.getPanel()));
				
		return panel;
	}

	/**
	 * Both this panel and the choice panel use GridLayout(5,1,5,5), so label i lines up beside
	 * control i; adding or reordering a row must be done in both methods.
	 */
	private JPanel makeTbspLabelPanel(JPanel panel) {
			
		// set up the panel
        panel.setLayout(new GridLayout(5,1,5,5));
        panel.add(new JLabel(NavStringPool.get(229))); //Destination table schema...
		panel.add(new JLabel(NavStringPool.get(228))); //Destination table name
		panel.add(new JLabel(NavStringPool.get(99))); //Tablespace
		panel.add(new JLabel(NavStringPool.get(312))); //Index tablespace
		panel.add(new JLabel(NavStringPool.get(314))); //Long tablespace
		
		return panel;
	}

	/**
	 * The five controls are added in the same order as the five labels in makeTbspLabelPanel.
	 */
	private JPanel makeTbspChoicePanel(JPanel panel) {
			
		panel.setLayout(new GridLayout(5,1,5,5));
		parent.tableSchemaCB = new AssistCombo(true);
		panel.add(parent.tableSchemaCB);

		parent.tableName = new FixedTextField(true, 258);
		panel.add(parent.tableName);

		parent.tablespaceCB = new JComboBox();
		panel.add(parent.tablespaceCB);

		parent.indexTablespaceCB = new JComboBox();
		panel.add(parent.indexTablespaceCB);

       	parent.longTablespaceCB = new JComboBox();
		panel.add(parent.longTablespaceCB);

		// Fill schema and table space choice boxes
		fillTableSchema();
		// Both fills write into the combo fields just assigned, so they must run after the combos
		// are created.
		fillTablespace();
		
		return panel;
	}

	/**
	 * Lists every schema of the table's database and preselects the current user id as the default
	 * schema, adding that id at the top if no schema has the same name.
	 */
	private void fillTableSchema() {
		GenericObjectVector children = new GenericObjectVector("Schema");
        Database db = parent.t.getDatabase();
		children = db.getChildren("Schemas");
		// Uppercasing means a schema matches only if its name equals the uppercase form of the id
		// exactly.
		String userid = db.getUserid().toUpperCase();
		// An empty id falls back to the host's tool user id, also uppercased.
		if (userid.equals("")) { 
			userid = db.getHost().getToolUserid().toUpperCase();
		}
		// Fill up the combo box and set it to from the database.
		String schemaName;
		Schema schema;

		boolean found= false;
		for (int i=0; i<children.size(); i++) {
			schema = (Schema)children.elementAt(i);
			schemaName = schema.getName();
			parent.tableSchemaCB.addItem(schemaName);
			// Once a match is found, later names are no longer compared, but every schema is still
			// added to the combo.
			if (found == false) {
				if (schemaName.equals(userid)) {
					found = true;
				}
			}
		}
		if (found == false) {
			// Example: schemas ADMIN and SALES with user id USER1 give the items USER1, ADMIN,
			// SALES; USER1 is inserted at index 0.
			parent.tableSchemaCB.insertItemAt(userid, 0);
		}
		// The id is now always among the items, either found in the loop or just inserted, so this
		// selects it.
		parent.tableSchemaCB.setSelectedItem(userid);
	}

	/**
	 * Fills the data, index and long tablespace combos from the database's tablespaces, each with
	 * a leading blank entry that stays selected.
	 */
	private void fillTablespace() {
		GenericObjectVector children = new GenericObjectVector("Tablespace");
		
        Database db = parent.t.getDatabase();
		children = db.getChildren("Tablespaces"); 
		
		String name ="";
		String dataType ="";
		String tbSpaceType ="";
		
		// Fill up the list
		parent.tablespaceCB.addItem(" ");
		parent.indexTablespaceCB.addItem(" ");
		parent.longTablespaceCB.addItem(" ");

		for (int i=0; i<children.size(); i++) {
			Tablespace ts = (Tablespace)children.elementAt(i);
			name  = ts.getName();
			dataType = ts.getDataType();
			tbSpaceType = ts.getTbSpaceType();
			// System tablespaces are excluded
			if (!name.startsWith("SYS")) {
			   if (dataType.equals("A")) {
		              parent.tablespaceCB.addItem(name);
				}
		
				// The index combo takes a subset of the data combo: dataType "A" and tablespace
				// type "D" in either case. An "A" tablespace of any other type shows only in the
				// first combo.
				if (tbSpaceType.equalsIgnoreCase("D") && dataType.equals("A")) {
		              parent.indexTablespaceCB.addItem(name);
				}		  

				if (dataType.equals("L")) {
		              parent.longTablespaceCB.addItem(name);
				}		  
			}
		}
		// addItem on an empty default model already selects its first item, " "; these calls set
		// that selection explicitly after all items are added.
		parent.tablespaceCB.setSelectedItem(" ");
		parent.indexTablespaceCB.setSelectedItem(" ");
		parent.longTablespaceCB.setSelectedItem(" ");
	}


	private JPanel makeColNamesPanel(JPanel panel) {
		
		panel.setLayout(new BorderLayout(5,5));
		
		// make the subpanel and add it to panel
		panel.add("Center", makeColNamesPanel2(parent.getPanel()));
		return panel;
	}
	
	private JPanel makeColNamesPanel2(JPanel panel) {
		
		panel.setLayout(new BorderLayout(5,5));
		
		// add header label to panel
		panel.add("North", new JLabel(NavStringPool.get(330)));
		
		// colNamesListModel must already exist on the dialog: JList throws
		// IllegalArgumentException for a null model. Later changes to that model show up in this
		// list.
		parent.colNamesGrid = new JList(parent.colNamesListModel);
		
		// add list to panel
		panel.add("Center",new JScrollPane(parent.colNamesGrid));
		
		// Only allow one selection.
		parent.colNamesGrid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A single row at a time can be selected; the etched border outlines the list inside its
		// scroll pane.
		parent.colNamesGrid.setBorder(new EtchedBorder());
		
		// add button panel to the East positon of panel
		panel.add("East",makeColNamesButtonsPanel(parent.getPanel()));
 
		return panel;
	} // End ColNames Panel

    /**
     * Nested BorderLayouts with the button block in North keep the five buttons at their preferred
     * height at the top of the east column.
     */
    private JPanel makeColNamesButtonsPanel(JPanel panel) {
            
        // make add button panel
        panel.setLayout(new BorderLayout(5,5));
        // add spaceHolder panel to the North position
        panel.add("North",makeColNamesButtonsPanel2(parent.getPanel()));

        return panel;
    }

    private JPanel makeColNamesButtonsPanel2(JPanel panel) {
        // make spaceHolder panel to hold the button panel
        
        panel.setLayout(new BorderLayout(5,5));
        panel.add("Center", makeColNamesButton(parent.getPanel()));
        
        return panel;
    }

    private JPanel makeColNamesButton(JPanel panel) {
        // make button panel
        panel.setLayout(new GridLayout(5,1,8,8));
        // The 8-pixel left border separates the buttons from the list.
        panel.setBorder(new EmptyBorder(0,8,0,0));
        // GridLayout makes all five buttons the same size, stacked in the order Add, Change,
        // Remove, Up, Down.
        panel.add(parent.addColName = new JButton(NavStringPool.get(95))); // Add
        panel.add(parent.changeColName = new JButton(NavStringPool.get(97))); // Change
        panel.add(parent.removeColName = new JButton(NavStringPool.get(80))); // Remove
        panel.add(parent.colNameUp = new JButton(NavStringPool.get(439))); // Up
        panel.add(parent.colNameDown = new JButton(NavStringPool.get(441))); // Down
        // Only Add starts enabled; the other four stay disabled.
        parent.changeColName.setEnabled(false);
        parent.removeColName.setEnabled(false);
        parent.colNameUp.setEnabled(false);
        parent.colNameDown.setEnabled(false);

        return panel;
    }

	//Overrides insets in Component.
    public Insets insets() {
        // A new Insets is returned on each call, so a caller that changes it leaves later calls
        // unaffected.
        return new Insets(5,10,0,0);
    }

    //------------------ begin ListSelectionListener interface
    public void valueChanged(ListSelectionEvent e) {
		CommonTrace trace = new NavTrace(this, "valueChanged()");
		// The source is compared by identity with each grid's selection model to find which grid
		// fired; an event from any other source matches no branch and changes nothing.
		if (e.getSource() == parent.colLocationSplitGrid.getSelectionModel()) {
			// The button is only ever enabled here: an event that leaves no row selected fails the
			// length check and leaves the button as it was.
			if (parent.colLocationSplitGrid.getSelectedObjectIndexes().length > 0)
				parent.changeLocation.setEnabled(true);
		}
		else if (e.getSource() == parent.colNamesSplitGrid.getSelectionModel()) {
			if (parent.colNamesSplitGrid.getSelectedObjectIndexes().length > 0) {
				parent.changeName.setEnabled(true);
			}
		}
		else if (e.getSource() == parent.colPositionSplitGrid.getSelectionModel()) {
			if (parent.colPositionSplitGrid.getSelectedObjectIndexes().length > 0)
				parent.changePosition.setEnabled(true);
		}
		trace.x();
		return;
	}

	/**
	 * Class cache shared by all instances; it is null until the first grid's column array runs its
	 * ternary, which loads it once, and later arrays reuse it.
	 */
	static Class stringClass;
	/**
	 * Wraps a failed lookup in NoClassDefFoundError, an Error, so the field initialisers that call
	 * this need no try/catch; for java.lang.String the lookup succeeds.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
