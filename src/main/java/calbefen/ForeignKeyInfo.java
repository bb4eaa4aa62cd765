/*
 * A modal dialog that lets the user add a foreign key to the table held by a TableInfo, or change
 * an existing one, by choosing a parent schema and table and moving child columns into a list. The
 * constructors pick change or add mode, then init builds the widgets, fills the combo boxes and
 * preloads either the stored key or defaults. Choosing a schema reloads the table combo and the
 * shared tables vector, and choosing a table refills the parent key list from the table's primary
 * index. Every edit calls doCheck, which enables OK and Apply only when the parent key list and
 * the chosen column list have equal counts. applyButton writes the dialog into a ForeignKey
 * through setValues and passes it to the ResultProcessor in a ResultContext, and every close path
 * reports to the same processor from windowClosing.
 */
package calbefen;

import com.ibm.db2.tools.common.AssistCombo;
import com.ibm.db2.tools.common.AssistList;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.ComboBox;
import common.FixedTextField;
import common.GenericObjectVector;
import common.GroupBox;
import common.ListBox;
import common.SloshBucketList;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Implements SloshBucketPanelListener so that each move in the column bucket calls
 * sloshBucketItemStateChanged and rechecks the buttons.
 */
public class ForeignKeyInfo extends CommonDialog implements SloshBucketPanelListener
{
	/*_________________________________________________________
	 *______|_Variables_|_is true when we are editing a Foreign Key |
	 *_______________________________________________________________
	 */
	public boolean      ForeignKeyBeingEdited ;
	/** _________________________________________________________________________*
	 *________|_Variables_|_changeKey is true when we are changing a Foreign Key |*
	 *___________________________________________________________________________*
	 */
	public boolean         changeKey;
	/*_________________________________________________________
	 *______|_Variables_|_Description________________________|
	 *___________________|__________________________________|____
	 *______|_parent_____|_pointer to the parent object_____|
	 *______|_foreignKey_|_pointer to the ForeignKey object_|
	 *______|_tables_____|_GenericObjectVector of all table___|
	 *___________________|____________________________________|___
	 */
	private TableInfo parent;
	/**
	 * Set only in change mode; showValues reads it and applyButton edits it in place, so the
	 * change constructor needs a non-null key.
	 */
	private ForeignKey foreignKey;

	/**
	 * Holds the Table objects of the current schema in the same order as the items of tableName,
	 * so a tableName index is used directly as an index here.
	 */
	private GenericObjectVector tables;
	/** _________________________________________________________________
	 *_________|_Variables_|_Description_________________________________|
	 *_____________________|__________________|__________________________|____
	 *_________|__rp_______|__ResultProcessor_|__________________________|
	 *_______________________|_from Navigator_|__________________________|
	 *_______________________|__________________|__________________________|____
	 */
	ResultProcessor rp;
	/*
	 *____________________________________________|
	 *__________|_Variable_| ______________\/ Description \/_______________|
	 *__________________________________________|__________________________|
	 *__________|__onDelete_|__ComboBox with on delete info__________|
	 *__________|__onUpdate_|__ComboBox with on update info__________|
	 *__________|_tableSchema_|_Schemas for this db/login________|
	 *__________|_tableName_|__Tables for the selected schema__|
	 *__________|_primaryKeyList_|__Primary key columns of the parent table__|
	 */
	ComboBox onDelete;
	ComboBox onUpdate;
	AssistCombo tableSchema;
	AssistCombo tableName;
	ListBox primaryKeyList;
	FixedTextField constraintName;
	SloshBucketPanel sloshBucket;

	boolean textFieldChanged = false;
	/**
	 * Change mode: the ForeignKey passed in is shown and, on apply, updated in place.
	 */
	public  ForeignKeyInfo(TableInfo pt, ForeignKey fk, ResultProcessor rp, boolean fkBeingEdited)
	{
		super(pt, NavStringPool.get(837), true, "", "", 14L);
		NavTrace T0 = new NavTrace(this,"ForeignKeyInfo() CHANGE");
		ForeignKeyBeingEdited = fkBeingEdited;
		// changeKey drives both init (showValues instead of addValues) and applyButton (edit
		// foreignKey instead of building a new one).
		changeKey = true;
		if(ForeignKeyBeingEdited)
			super.setHelp("ttaal16","");
		else
			super.setHelp("ptacr07","");
		this.parent=pt;
		this.foreignKey=fk;
		this.rp = rp;
		// init runs last because loadValues and showValues read parent and foreignKey.
		init();
		T0.x();
	}
	/**
	 * Add mode: no ForeignKey is given, and applyButton builds a new one on each apply.
	 */
	public ForeignKeyInfo(TableInfo pt, ResultProcessor rp, boolean fkBeingEdited)
	{
		super(pt, NavStringPool.get(839), true, "", "", 142L);
		NavTrace T0 = new NavTrace(this,"ForeignKeyInfo() ADD");
		addStatusLine();
		ForeignKeyBeingEdited = fkBeingEdited;
		changeKey = false;
		if(ForeignKeyBeingEdited)
			super.setHelp("ttaal14","");
		else
			super.setHelp("ptacr06","");
		this.parent=pt;
		this.rp = rp;
		init();
		T0.x();
	}
		/** Performs common initialization tasks between change and add */
	private void init()
	{
		NavTrace T0 = new NavTrace(this,"init()");
		Container panel = this.getPanel();
		panel.setLayout(new BorderLayout(5, 5));
		// makeMainPanel creates every widget field, so it must run before the listener
		// registration and loadValues below.
		panel.add("North", makeMainPanel(this.getPanel()));
		((SloshBucketList)sloshBucket.getRightPanel(0)).addPanelListener(this);
		
		// The combos must hold their items before showValues or addValues can select among them.
		loadValues(); //loads the combo boxes
		if (changeKey)
			showValues();
		else
			addValues();
		
		// Listeners are added only after the initial selections, so the selections made by
		// showValues or addValues do not reach itemStateChanged.
		tableSchema.addItemListener(this);
		tableName.addItemListener(this);
		addButtonsActionListener(this);
		setClient(panel);
		pack();
		setSize(getPreferredSize());
		constraintName.requestFocus();
		constraintName.selectAll();
		setVisible(true);
		T0.x();
	}

	/**  populate combo boxes */
	private void loadValues()
	{
		NavTrace T0 = new NavTrace(this,"loadValues()");
		/*______________________________________
		 * _loads the schema, on delete and ___|
		 *__on update combo boxes______________|
		 *_______________________________________
		 */
		String user = parent.database.getUserid().toUpperCase();
		// An empty database user id falls back to the host's tool user id; addValues, showValues
		// and itemStateChanged repeat this rule.
		if (user.equals(""))
		{
			user = parent.database.getHost().getToolUserid().toUpperCase();
		}
		boolean user_is_a_table_name = false;
		// Every known schema name goes in first, in the order of parent.schemas, so combo index i
		// maps to parent.schemas element i.
		for (int i = 0; i < parent.schemas.size(); i++)
		{
			String temp = ((Schema)parent.schemas.elementAt(i)).getName();
			tableSchema.addItem(temp);
			if (!user_is_a_table_name && temp.equals(user))
			{
				user_is_a_table_name = true;
			}
		}
		// If the user's name is not a known schema it is appended last, at index
		// parent.schemas.size(); for example with 3 schemas it lands at index 3, which later code
		// detects with getSelectedIndex() < parent.schemas.size().
		if (!user_is_a_table_name)
		{
			tableSchema.addItem(user);
		}
		// Four delete rules and two update rules; setValues turns each one into a single letter
		// code.
		onDelete.addItem("NO ACTION");
		onDelete.addItem("RESTRICT");
		onDelete.addItem("CASCADE");
		onDelete.addItem("SET NULL");
		onUpdate.addItem("NO ACTION");
		onUpdate.addItem("RESTRICT");
		T0.x();
	}

/** Fill in default values from the values in the object that called us */
	private void addValues()
	{
		NavTrace T0 = new NavTrace(this,"addValues()");
		String user = parent.database.getUserid().toUpperCase();
		if (user.equals(""))
		{
			user = parent.database.getHost().getToolUserid().toUpperCase();
		}
			tableSchema.setSelectedItem(user);
			// An index past the known schemas means the appended user entry was selected, so a new
			// Schema is built for that name instead.
			if (tableSchema.getSelectedIndex() < parent.schemas.size())
			{
				loadTables((Schema)parent.schemas.elementAt(tableSchema.getSelectedIndex()));
			}
			else
			{
				loadTables(new Schema(parent.getDatabase(), user));
			}
			// With no tables the parent key list stays empty, and okEnableCheck keeps OK and Apply
			// disabled.
			if (tableName.getItemCount() > 0)
			{
				tableName.setSelectedIndex(0);
				fillPrimaryKeyList() ;

			}
			Vector v = new Vector();

		  	// Also updates the parent's columnRowCount as a side effect; every column of the table
		  	// being edited starts on the left side.
		  	parent.columnRowCount = parent.columnsForTable.size();
		  	for(int i = 0; i < parent.columnRowCount; i++)
		  	{
		  		v.addElement(((Column)parent.columnsForTable.elementAt(i)).getName());
		  	}

			// Add these columns to the left side of the SloshBucket widget.
			((SloshBucketList)sloshBucket.getLeftPanel()).addItems(v, true);

			// Index 0 is NO ACTION for both rules, as loaded by loadValues.
			onDelete.setSelectedIndex(0);
			onUpdate.setSelectedIndex(0);

			// disable the Apply and OK buttons until user makes changes.
			//
			enableButton("Apply", false);
			// doCheck turns the buttons back on once the dialog is complete.
			enableButton("OK", false);
			T0.x();
	}

	/** Fill in the values from the object that called us */
	private void showValues()
	{
		NavTrace T0 = new NavTrace(this,"showValues()");
		// load the schema we are positioned for
		//
		tableSchema.setSelectedItem(foreignKey.getParentTabSchema());
		
		// load the parent table we are referencing
		//
		if (tableSchema.getSelectedIndex() < parent.schemas.size())
		{
			// Same schema choice rule as in addValues, using the schema stored in the key.
			loadTables((Schema)parent.schemas.elementAt(tableSchema.getSelectedIndex()));
		}
		else
		{
			String user = parent.getDatabase().getUserid().toUpperCase();
			if (user.equals("")) 
			{
				user = parent.getDatabase().getHost().getToolUserid().toUpperCase();
			}
			loadTables(new Schema(parent.getDatabase(), user));
		}

		// Selects the stored parent table; the next lookup in tables uses its index.
		tableName.setSelectedItem(foreignKey.getParentTableName());

		// load the list of cols in this parent table
		//
		Table table = (Table)tables.elementAt(tableName.getSelectedIndex());
		// Without a primary index the parent key list is left empty.
		Index index = table.getPrimaryIndex();
		if(index!=null)
		{
			parseColNames(index.getColNames());
		}
		// load the fk columns (right side)
		//
		parseForeignKeys(foreignKey.getForeignColumnName());
		
		// load the left side with the remaining colnames (that arent
		// already on the right side)
		//
		Vector v = new Vector();
		boolean addIt = true;
		// The right side was just filled by parseForeignKeys, so these are the key's current child
		// columns.
		Object[] objs = ((SloshBucketList)sloshBucket.getRightPanel(0)).getAllItems();
	  	parent.columnRowCount = parent.columnsForTable.size();

	  	// Each column of the table goes to the left side unless its name exactly equals a name
	  	// already on the right, so no column shows on both sides.
	  	for(int i = 0; i < parent.columnRowCount; i++)
	  	{
	  		addIt = true;
	  		for(int j = 0; j < objs.length; j++)
	  		{
		  		if(((String)objs[j]).equals(((Column)parent.columnsForTable.elementAt(i)).getName()))
		  		{
		  			addIt = false;
		  		}
	  		}
	  		
	  		if(addIt)
	  		{
	  			v.addElement(((Column)parent.columnsForTable.elementAt(i)).getName());
	  		}
	  	}
	  	
		// Add these columns to the left side of the SloshBucket widget.
		//
		((SloshBucketList)sloshBucket.getLeftPanel()).addItems(v, true);

		onDelete.setSelectedItem(foreignKey.getOnDelete());
		onUpdate.setSelectedItem(foreignKey.getOnUpdate());
		// The constraint name is set last; init then focuses and selects it.
		constraintName.setText(foreignKey.getConstraintName());
		T0.x();
	}

	/** Loads the list of <table> in the given schema into the itemlist */
	private void loadTables(Schema schema)
	{
		NavTrace T0 = new NavTrace(this,"loadTables()");
		// Clears the table combo and replaces tables together, keeping their indices aligned; a
		// new Schema object is built from the given schema's database and name.
		Schema sch = new Schema(schema.getDatabase(),schema.getName());
		tableName.removeAllItems();
		tables = sch.getChildren("TABLES");
		int i, num = tables.size();
		for (i = 0; i < num; i++)
		{
			tableName.addItem(((Table)tables.elementAt(i)).getName());
		}
		T0.x();
	}

	/** parse the primarykeylist. */
	private void parseColNames(String CList)
	{
		// Splits a list in which each column name is preceded by '+' or '-'. The loop runs while
		// either marker remains, cuts through the earliest one and takes the text up to the next
		// one as a name. Trace "+A+B-C": cut at 0 gives "A+B-C", add "A"; cut at 1 gives "B-C",
		// add "B"; cut at 1 gives "C", where no marker remains, so substring(0, -1) throws and
		// breaks. The line after the loop then adds "C".
		NavTrace T0 = new NavTrace(this,"parseColNames()");
		String stemp = "";
		primaryKeyList.clear();
		String CListTemp = CList;
		int plus = CListTemp.indexOf("+");
		int minus = CListTemp.indexOf("-");
		// plus + minus equals -2 only when both searches return -1.
		while ((plus + minus) > -2 )
		{
			int temp = plus < minus ? plus: minus;
			if (minus == -1)
				temp = plus;
			else
				if (plus == -1)
					temp = minus;
			CListTemp = CListTemp.substring(temp+1);
			plus = CListTemp.indexOf("+");
			minus = CListTemp.indexOf("-");
			temp = plus < minus ? plus : minus;
			if (minus == -1)
				temp = plus;
			else
				if (plus == -1)
					temp = minus;
			try
			{
				stemp = CListTemp.substring(0, temp);
			}
			catch (StringIndexOutOfBoundsException e)
			{
				break;
			}
			DSDB2String sUi = new DSDB2String(stemp);
			primaryKeyList.addItem(sUi.getString());
		}
		// The remaining text is always added, so a list without markers yields one item.
		DSDB2String sUi = new DSDB2String(CListTemp);
		primaryKeyList.addItem(sUi.getString());
		T0.x();
	}

	/** parse the foreignkeylist. */
	private void parseForeignKeys(String col)
	{
		// Splits the stored column list on commas. Each trimmed name is compared in non-delimited
		// form against every column of the table, with trailing blanks stripped from the column
		// side. Matching columns are added to the right side under their own names, and unmatched
		// names are dropped. Any exception is logged and leaves the right side unfilled.
		NavTrace T0 = new NavTrace(this,"parseForeignKeys()");
		StringTokenizer strTok = new StringTokenizer(col, ",");
		int tok=strTok.countTokens();
		try
		{
			Vector temp = new Vector();
			for(int i=0; i<tok; i++)
			{
				String stemp=strTok.nextToken().trim();
				DSDataString t = new DSDataString(stemp);
				stemp = t.getStringAsNonDelimited();
				for(int j=0; j < parent.columnsForTable.size(); j++)
				{
					String stemp1;
					DSDataString t1 = new DSDataString(((Column)parent.columnsForTable.elementAt(j)).getName());
					stemp1 = t1.getStringAsNonDelimited();
					while(stemp1.endsWith(" "))
					{
						stemp1 = stemp1.substring(0,stemp1.length()-1);
					}
					if(stemp.equals(stemp1))
					{
				  		temp.addElement(((Column)parent.columnsForTable.elementAt(j)).getName());
					}
				}
			}
			
		  	((SloshBucketList)sloshBucket.getRightPanel(0)).addItems(temp, true);
		}
		catch(Exception e)
		{
				T0.write("Misformatted line: "+col);
		}
		T0.x();
	}

	/** So we know whether the user hit the X or cancel button **/

	public void windowClosing(WindowEvent e)
	{
		// Every close reaches here, including OK and Cancel through shutDown, so the processor
		// receives this pooled string each time the dialog closes, also after a successful OK.
		NavTrace T0 = new NavTrace(this,"windowClosing");
		super.windowClosing(e);
		setVisible(false);
		if (rp != null)
			rp.processResult(this, NavStringPool.get(69));
		dispose();
		T0.x();
	}

	/** Event handler for dialog buttons and menu items */
	public void actionPerformed(ActionEvent event)
	{
		// Status text is cleared first so that messages from an earlier Apply do not linger.
		NavTrace T0 = new NavTrace(this,"actionPerformed");
		clearStatusInfo();

		String command = event.getActionCommand();
		if (command == "OK")
		{
			// In add mode OK applies only while Apply is enabled, so OK after a finished Apply
			// just closes without adding the key twice; change mode always applies.
			if (isButtonEnabled("Apply")||changeKey) 
			{
				applyButton();
			}
			shutDown();
		}
		else
			if (command == "Apply")
			{
				showStatusInfo(NavStringPool.get(418));
				boolean applied = applyButton();
				// Both buttons stay disabled after Apply until a further edit passes doCheck.
				enableButton("Apply", false);
				enableButton("OK", false);
				constraintName.requestFocus();
				constraintName.selectAll();
				if (applied)
				{
					// tell user the apply succeeded
					//
					showStatusInfo(NavStringPool.get(419));
				}
				else
				{
					// tell user the apply failed
					//
					showStatusInfo(NavStringPool.get(420));
				}
			}
			else
				if (command == "Cancel")
				{
					shutDown();
				}
				else
					if (command == "Help")
					{
						showHelp();
					}
					else
					{
						super.actionPerformed(event);
					}
		T0.x(event.getSource().toString());
	}

	/** Event handler for dialog radio buttons and checkboxes */
	public void itemStateChanged(ItemEvent event)
	{
		// Dispatches item events by source: constraint name edits, a schema choice, a table
		// choice, or anything else passed to the superclass.
		NavTrace T0 = new NavTrace(this,"itemStateChanged");
		clearStatusInfo();

	/*_______**						**_________								*\ 
	** _______|_Object_ |___________ __________|  Description_________             _|
	** _______|______|_tableName|_When a Table has been selected____|
	**________________|_tableSchema_|___When a Schema has been selected____|
	**_________|______|_constraintName_|___When editing the constraintName__|
	**______________________________|____________________________________|
	*\_______________**_________								*/
	
		ItemSelectable object_name = event.getItemSelectable();
		Object item = event.getItem();

		if (object_name == constraintName )
		{
			
			// The event item from the constraint name field is cast to a Boolean, and a
			// non-Boolean item would throw ClassCastException.
			textFieldChanged = ((Boolean)item).booleanValue();
			doCheck();
		}
		else if(object_name==tableSchema)
		{
			// Same schema choice rule as addValues; the old parent key list is cleared because the
			// table list has changed.
			if (tableSchema.getSelectedIndex()< parent.schemas.size())
			{
				loadTables((Schema)parent.schemas.elementAt(tableSchema.getSelectedIndex()));
			}
			else
			{
				String user = parent.getDatabase().getUserid().toUpperCase();
				if (user.equals("")) 
				{
					user = parent.getDatabase().getHost().getToolUserid().toUpperCase();
				}
				loadTables(new Schema(parent.getDatabase(), user));
			}
			primaryKeyList.clear();
			
			if (tableName.getItemCount() > 0)
			{
				tableName.setSelectedIndex(0);
				fillPrimaryKeyList();
			}
			doCheck();
		}
		else if(object_name==tableName)
		{
			// An index of -1 means no table is selected, so the key list and buttons are left
			// alone.
			if (tableName.getSelectedIndex() !=-1)
			{
				fillPrimaryKeyList();
				doCheck();
			}
		}
		else
		{
			super.itemStateChanged(event);
		}
		T0.x(event.getSource().toString());
	}

  	// Called each time an item is
  	// added to or removed from the
  	// sloshbucket list.
  	public void sloshBucketItemStateChanged()
  	{
  		// Recomputes OK and Apply on each move between the bucket lists.
  		doCheck();
  	}

	/* A new table has been selected and now we need to fill the
	 * primary key list
	 */
	private void fillPrimaryKeyList()
	{
		// Requires a valid selection, because the index goes straight into tables; with no primary
		// index the list is cleared so okEnableCheck fails.
		int index = tableName.getSelectedIndex();
		Table table = (Table)tables.elementAt(index);
		Index idx = table.getPrimaryIndex();
		if(idx!=null)
		{
			parseColNames(idx.getColNames());
		}
		else
		{
			primaryKeyList.clear();
		}
	}

	/** Check to see if data entered is valid */
	private void doCheck()
	{
		// Clears any status text, then sets OK and Apply together from okEnableCheck.
		clearStatusInfo();

		// Enable or disable the Apply and OK buttons appropiately
		// based on the current state of this dialog.
		//
		if (okEnableCheck())
		{
			enableButton("Apply", true);
			enableButton("OK", true);
		}
		else
		{
			enableButton("Apply", false);
			enableButton("OK", false);
		}
	}

	/**
	 * True only when a schema and table are chosen, the parent table has key columns, and the
	 * child column count equals the parent key count; for example a key on (A, B) with one chosen
	 * column returns false.
	 */
	private boolean okEnableCheck()
	{
		  clearStatusInfo();
		 	
		  // Check to see if everything on this page has been filled
		  // in, and change okEnabled accordingly.
		  //
		  if(tableSchema.getSelectedItem() == null || tableName.getSelectedItem() == null || primaryKeyList.getItemCount() == 0)
		  {
		  	 return false;
		  }

	  		if(primaryKeyList.getItemCount() != ((SloshBucketList)sloshBucket.getRightPanel(0)).getAllItems().length)
	  		{
	  			return false;
	  		}
	  		
		  return true;
	}


	/** Destroy this panel*/
	public boolean shutDown()
	{
		NavTrace T0 = new NavTrace(this,"shutDown()");
		// Closes through a WINDOW_CLOSING event so that windowClosing's report and dispose run on
		// the same path as the title bar close.
		this.dispatchEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
		T0.x(true);
		return true;
	}
	/**___________________________________________________________________________*
	 * __________|_Description_|_  apply the present values to Foreign Key Info |_*
	 *__________________________|________________________________________________|*
	 *__________|__result___|__whether the setting was applied or not_|*
	 */
	private boolean applyButton()
	{
		// Returns the processor's verdict in result.result, or false when rp is null. In change
		// mode the shared foreignKey is changed before the processor sees it, so a rejected apply
		// still leaves it altered.
		NavTrace T0 = new NavTrace(this,"applyButton()");
		if(changeKey)
		{
			if(setValues(foreignKey)==false)
			{
				T0.x(false);
				return false;
			}
			else
				if (rp != null)
				{
					ResultContext result = new ResultContext(foreignKey);
					rp.processResult(this, result);
					T0.x(true);
					return result.result;
				}
		}
		else
		{
			// Each add-mode apply builds a fresh ForeignKey.
			ForeignKey foreignKey = new ForeignKey();
			if (setValues(foreignKey) == false)
			{
				T0.x(false);
				return false;
			}
			if (rp != null)
			{
				ResultContext result = new ResultContext(foreignKey);
				rp.processResult(this, result);
				T0.x(true);
				return result.result;
			}
		}
		T0.x(false);
		return false;
	}

	/**  Get the values set in the dialog and stuff fk  */
	private boolean setValues(ForeignKey fk)
	{
		// Its only return is true. Parent and child columns pair up by position, so the order of
		// the right-side list matters.
		NavTrace T0 = new NavTrace(this,"setValues()");
		DSDataString ds = new DSDataString(constraintName.getText());
		String temp=ds.getString();
		fk.setConstraintName(temp);
		temp="";
		Object[] colsTemp = ((SloshBucketList)sloshBucket.getRightPanel(0)).getAllItems();
		// Right-side columns are joined with ", ", for example [X, Y] gives "X, Y", while parent
		// key columns below are joined with a bare comma, as in "A,B".
		for(int i=0; i< colsTemp.length; i++)
		{
			temp+=(String)colsTemp[i];
			if(i<colsTemp.length-1)
				temp+=", ";
		}
		fk.setForeignColumnNameFromGui(temp);
		String temp0=(String)tableSchema.getSelectedItem();
		fk.setParentTabSchema(temp0);
		String temp1=(String)tableName.getSelectedItem();
		fk.setParentTableName(temp1);
		String keys="";
		for(int i=0; i < primaryKeyList.getItemCount(); i++)
		{
			keys=keys+primaryKeyList.getItem(i);
			if(i+1<primaryKeyList.getItemCount())
				keys+=",";
		}
		fk.setParentColumnName(keys);
		String temp2 =(String) onDelete.getSelectedItem();
		// Delete rules map to codes: NO ACTION to A, CASCADE to C, SET NULL to N, RESTRICT to R.
		if(temp2.equalsIgnoreCase("NO ACTION"))
			fk.setOnDelete("A");
		else
		{
			if(temp2.equalsIgnoreCase("CASCADE"))
				fk.setOnDelete("C");
			else
				if(temp2.equalsIgnoreCase("SET NULL"))
					fk.setOnDelete("N");
				else
				{
					if(temp2.equalsIgnoreCase("RESTRICT"))
						fk.setOnDelete("R");
				}
		}
		temp2 =(String) onUpdate.getSelectedItem();
		// Update rules map NO ACTION to A and RESTRICT to R, the only two offered by loadValues.
		if(temp2.equalsIgnoreCase("NO ACTION"))
			fk.setOnUpdate("A");
		else
		{
			if(temp2.equalsIgnoreCase("RESTRICT"))
				fk.setOnUpdate("R");
		}
		
		T0.x(true);
		return true;
		
	}
	/** ______________________________________________________________________*
	*\___|_Description____|_creates the layout for the main panel _|
	*________________|_____________________________|_________* */
	private JPanel makeMainPanel(JPanel panel)
	{
		panel.setLayout(new BorderLayout(5, 5));
		panel.add("North",makeNorthPanel(this.getPanel()));
		// The left list starts with the table's columns; the right list, reached everywhere as
		// right panel 0, holds the chosen foreign key columns. init attaches its listener after
		// this runs.
		sloshBucket = new SloshBucketPanel(new SloshBucketList(NavStringPool.get(72), false), new SloshBucketList(NavStringPool.get(836), false, new AssistList(true, false))) ;
		panel.add("Center", sloshBucket);
		panel.add("South", makeSouthPanel(this.getPanel()));
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		return panel;
	}
	/*___________________________|_Creates the panel where you select the parent table_|*
	*\____________________________|_______________________________________________|*
	*___________________________|__________________________________________*/
	private JPanel makeNorthPanel(JPanel panel)
	{
		// left side of initPanel
		Container northPanel;
		Container westWestPanel;
		Container westCenterPanel;
		Container  centerPanel;
		Container groupPanel;
		northPanel = this.getPanel();
		// Labels and combos sit in matching six-row grids, and the empty labels pad the rows so
		// each label lines up with its combo.
		northPanel.setLayout(new GridLayout(6, 1, 5, 5));
		northPanel.add(new JLabel(NavStringPool.get(229)));
		northPanel.add(new JLabel(NavStringPool.get(228)));
		northPanel.add(new JLabel(""));
		northPanel.add(new JLabel(""));
		northPanel.add(new JLabel(""));
		northPanel.add(new JLabel(""));

		westCenterPanel= this.getPanel();
		westCenterPanel.setLayout(new GridLayout(6,1,5,5));
		// tableSchema, tableName and primaryKeyList are created here, so loadValues depends on
		// this method having run.
		westCenterPanel.add(tableSchema=new AssistCombo(true));
		westCenterPanel.add(tableName=new AssistCombo(true));
		westCenterPanel.add(new JLabel(""));
		westCenterPanel.add(new JLabel(""));
		westCenterPanel.add(new JLabel(""));
		westCenterPanel.add(new JLabel(""));

		westWestPanel = this.getPanel();
		westWestPanel .setLayout(new BorderLayout(5,5));
		westWestPanel .add("North", new JLabel());
		westWestPanel .add("West", northPanel);
		westWestPanel .add("Center", westCenterPanel);

		centerPanel = this.getPanel();
		centerPanel.setLayout(new BorderLayout(5,5));
		centerPanel.add("North", new JLabel(NavStringPool.get(840),SwingConstants.LEFT));
		centerPanel.add("Center",primaryKeyList=new ListBox(true, false, 8,false));

		groupPanel = new GroupBox(NavStringPool.get(838));
		groupPanel.setLayout(new GridLayout(1, 2, 10, 5));
		groupPanel.add(westWestPanel);
		groupPanel.add(centerPanel);

		panel.setLayout(new BorderLayout(5, 5));
		panel.add("Center", groupPanel);
		return panel;
	}
	
	/*___________________________|__Creates the south panel______________________*
	*\_______________**____|_________________________________*/
	private JPanel makeSouthPanel(JPanel panel)
	{
		// left side of middlePanel
		Container southPanel;

		Container southSouthPanel;

		Container westPanel;

		southPanel = this.getPanel();
 		// Three-row grids pair each label with the delete combo, the update combo and the
 		// constraint name field in that order.
 		southPanel.setLayout(new GridLayout(3, 1, 5, 5));
		southPanel.add(new JLabel(NavStringPool.get(320)));
		southPanel.add(new JLabel(NavStringPool.get(321)));
		southPanel.add(new JLabel(NavStringPool.get(311)));

		westPanel = parent.getPanel();
		westPanel .setLayout(new BorderLayout(5, 5));
		westPanel .add("West", southPanel);
		southSouthPanel = this.getPanel();
		southSouthPanel.setLayout(new GridLayout(3,1,5,5));
		onDelete = new ComboBox();
		southSouthPanel.add(onDelete);
		onUpdate = new ComboBox();
		southSouthPanel.add(onUpdate);
		constraintName = new FixedTextField(258);		
		southSouthPanel.add(constraintName);
		westPanel .add("Center", southSouthPanel);

		panel.setLayout(new GridLayout(1, 2, 5, 5));
		panel.add(westPanel );

		// An empty label fills the right cell of the two-column grid, keeping the fields in the
		// left half.
		panel.add(new JLabel());
		return panel;
	}
}
