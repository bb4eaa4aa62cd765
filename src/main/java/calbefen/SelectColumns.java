/*
 * Swing panel for picking the columns of a table from named, predefined column lists. At
 * construction the lists are read as text lines through ColumnListIO, parsed into ColumnList
 * objects holding Column entries, and sorted by name with a locale collator. Choosing a group in
 * the left list shows its columns in the middle list. The move buttons add clones of those columns
 * to newTableColumns or remove entries from it, and every button press then rebuilds the right
 * list and the button states. Typing in the name field renames the selected column in that vector.
 * The Edit button opens EditColumnLists, which hands a replacement vector of lists back through
 * updateFromEditColumnLists.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.MultiLineEvent;
import com.ibm.db2.tools.common.MultiLineLabel;
import com.ibm.db2.tools.common.MultiLineListener;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import common.GenericObjectVector;
import common.HotKeyFrame;
import common.ListBox;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavStringPool;
import navigator.NavTrace;

import sg.TableNewSg;

public class SelectColumns extends JPanel implements ActionListener, DocumentListener, ListSelectionListener,
            MultiLineListener
{
   // class variables
   private EditColumnLists myEdit;
   private TableNewSg parentSG;
   private HotKeyFrame parentFrame;
   private Database database;

   // column lists and their components
   private Vector vectorOfColumnLists = new Vector(10);
   /**
    * Column vector of the group selected in predefinedGroupsList; it starts empty, so Add All adds
    * nothing before a group is chosen.
    */
   private GenericObjectVector predefinedColumns = new GenericObjectVector("Column",10);
   /**
    * Columns picked for the new table, shown in newTableColumnsList; in SmartGuide mode this is
    * the TableNewSg's own vector, so changes made here are the ones it holds.
    */
   private GenericObjectVector newTableColumns;

   // mouse use or SmartGuide use.
   private boolean SMARTGUIDE_MODE = false;
   /**
    * The standalone constructor sets this from its caller, and the SmartGuide constructor always
    * sets it true; with SMARTGUIDE_MODE it picks the Edit dialog's help ID and both are passed on
    * to EditColumnLists.
    */
   private boolean IS_NEW_TABLE = false;

   // column list file tokens
   public static final String CL_StartToken = "<CL>";
   /**
    * Markers found with indexOf in each line of list data: list names, column names, comments and
    * defaults sit between a start and an end token, while TYPE, LEN, PRECISION, SCALE and LOBUNITS
    * values are in double quotes after their token.
    */
   public static final String CL_EndToken = "</CL>";
   public static final String listStartToken = "<LN>";
   public static final String listEndToken = "</LN>";
   public static final String itemStartToken = "<LI";
   public static final String itemEndToken = "</LI>";
   public static final String typeStartToken = "TYPE=";
   public static final String lenStartToken = "LEN=";
   public static final String precStartToken = "PRECISION=";
   public static final String scaleStartToken = "SCALE=";
   public static final String lobStartToken = "LOBUNITS=";
   public static final String colNameStartToken = "<CN>";
   public static final String colNameEndToken = "</CN>";
   public static final String commentStartToken = "<CMT>";
   public static final String commentEndToken = "</CMT>";
   public static final String defaultStartToken = "<DEF>";
   public static final String defaultEndToken = "</DEF>";
   /**
    * These flag tokens count as set when their text appears anywhere on a column line.
    */
   public static final String loggedToken = "LOGGED";
   public static final String compactToken = "COMPACT";
   public static final String notNullToken = "NOT NULL";
   public static final String forBitDataToken = "FOR BIT DATA";

   // this panel's components
   private JLabel predefinedGroupsLabel;
   private JLabel predefinedColumnsLabel;
   private JLabel newTableColumnsLabel;
   private ListBox predefinedGroupsList;
   private ListBox predefinedColumnsList;
   private ListBox newTableColumnsList;
   private JButton moveRight;
   private JButton moveAllRight;
   private JButton moveLeft;
   private JButton moveAllLeft;
   private JButton editLists;
   private JTextField columnNameTXT;

   /**
    * Orders the names of the column lists by the rules of the tool's locale while they are loaded.
    */
   private static Collator collator = null;

   /**
    * If the configured locale cannot be obtained, any Throwable falls back to an English collator,
    * so list names can still be sorted.
    */
   static
   {
      // create a collator for comparing strings
      try {
         collator = java.text.Collator.getInstance(DB2StringPoolFactory.getLocale());
      }
      catch (Throwable tX) {
         collator = java.text.Collator.getInstance(Locale.ENGLISH);
      }
   }

   // Constructor used outside the SmartGuide
   public SelectColumns(HotKeyFrame parentFrm, Database db, boolean isNewTable)
   {
      parentFrame = parentFrm;
      database = db;
      IS_NEW_TABLE = isNewTable;

      // Outside the SmartGuide the panel owns its column vector, which callers read through
      // getColumns.
      newTableColumns = new GenericObjectVector("Column", 10);

      // buildGUI must run first, since updatePredefinedGroupsList fills the list box that buildGUI
      // creates.
      buildGUI();
      loadPredefinedColumns();
      updatePredefinedGroupsList();

      // The Edit button stays disabled when no column list was loaded.
      if (predefinedGroupsList.getItemCount() == 0)
      {
         editLists.setEnabled(false);
      }
   }

   // Constructor used for TableNewSg
   public SelectColumns(HotKeyFrame parentFrm, TableNewSg parentSgf)
   {
      parentSG = parentSgf;
      parentFrame = parentFrm;
      database = parentSG.database;
      // Shares the SmartGuide's vector rather than making a new one.
      newTableColumns = parentSG.newTableColumns;

      SMARTGUIDE_MODE = true;
      IS_NEW_TABLE = true;

      buildGUI();
      loadPredefinedColumns();
      updatePredefinedGroupsList();

      if (predefinedGroupsList.getItemCount() == 0)
      {
         editLists.setEnabled(false);
      }
   }

   /**
    * Lays out three equal columns: the groups above the Edit button; the predefined columns with
    * the four move buttons to their east; and the new table's columns above the name field. This
    * panel receives every button, list selection and name-field document event.
    */
   private void buildGUI()
   {
      // create left side
      Container leftPanel = new JPanel();
      leftPanel.setLayout(new BorderLayout());
      leftPanel.add("North", new JLabel(SgStringPool.get(549), JLabel.LEFT));
      predefinedGroupsList = new ListBox(true, true, 8, true);
      predefinedGroupsList.setPreferredSize(new Dimension(150, 100));
      leftPanel.add("Center", predefinedGroupsList);
      leftPanel.add("South", editLists = new JButton(SgStringPool.get(552)));
      editLists.setMnemonic(SgStringPool.getMnemonicCode(552));


      // create middle panel
      Container middleOuterPanel = new JPanel();
      middleOuterPanel.setLayout(new BorderLayout());
      Container middlePanel = new JPanel();
      middlePanel.setLayout(new BorderLayout());
      Container buttonPanel = new JPanel();
      // One row each for move right, move all right, move left and move all left.
      buttonPanel.setLayout(new GridLayout(4, 1, 0, 5));
      buttonPanel.add(
         moveRight = new JButton(NavStringPool.get(394)));
      buttonPanel.add(
         moveAllRight = new JButton(NavStringPool.get(395)));
      buttonPanel.add(
         moveLeft = new JButton(NavStringPool.get(396)));
      buttonPanel.add(
         moveAllLeft = new JButton(NavStringPool.get(397)));
      middlePanel.add("North", buttonPanel);
      // Blank labels fill the north and south of the outer panel, so the button stack stays in the
      // centre area.
      middleOuterPanel.add("North", new JLabel());
      middleOuterPanel.add("South", new JLabel());
      middleOuterPanel.add("Center", middlePanel);

      // create right panel
      Container rightPanel = new JPanel();
      Container rightPanelS = new JPanel();
      rightPanelS.setLayout(new BorderLayout());
      rightPanel.setLayout(new BorderLayout(20, 0));
      rightPanel.add("North", new JLabel(SgStringPool.get(550), JLabel.LEFT));
      predefinedColumnsList = new ListBox(true, false, 8, true);
      predefinedColumnsList.setPreferredSize(new Dimension(150, 100));
      rightPanel.add("Center", predefinedColumnsList);
      rightPanel.add("East", middleOuterPanel);
      rightPanel.add("South", rightPanelS);


      // create inner right panel
      Container rightSPanel = new JPanel();
      rightSPanel.setLayout(new BorderLayout());
      rightSPanel.add("North", new JLabel(SgStringPool.get(551)));
      newTableColumnsList = new ListBox(true, false, 8, true);
      newTableColumnsList.setPreferredSize(new Dimension(150, 100));
      rightSPanel.add("Center", newTableColumnsList);


     // designate a label for the JTextField
      Container rightBottomPanel = new JPanel();
      rightBottomPanel.setLayout(new BoxLayout(rightBottomPanel, BoxLayout.Y_AXIS));
      MultiLineLabel columnName = new MultiLineLabel(SgStringPool.get(553));
      columnName.setAlignmentX(LEFT_ALIGNMENT);
      columnNameTXT = new JTextField("",20);
      columnNameTXT.setAlignmentX(LEFT_ALIGNMENT);
      // Link events from this label go to linkStateChanged, which opens help for the name field.
      columnName.addMultiLineListener(this);
      rightBottomPanel.add(columnName);
      rightBottomPanel.add(Box.createRigidArea(new Dimension(0, 5)));
      rightBottomPanel.add(columnNameTXT);

      rightSPanel.add(rightBottomPanel, "South");


 
      // link panels to constructor
      Container topPanel = new JPanel();
      topPanel.setLayout(new GridLayout(1, 3, 20, 0));
      topPanel.add(leftPanel);
      topPanel.add(rightPanel);
      topPanel.add(rightSPanel);
      this.setLayout(new BorderLayout());
      this.add("Center", topPanel);

      // Listeners
      editLists.addActionListener(this);
      moveRight.addActionListener(this);
      moveAllRight.addActionListener(this);
      moveLeft.addActionListener(this);
      moveAllLeft.addActionListener(this);
      predefinedGroupsList.addListSelectionListener(this);
      predefinedColumnsList.addListSelectionListener(this);
      newTableColumnsList.addListSelectionListener(this);
      columnNameTXT.getDocument().addDocumentListener(this);
   }

   // refills newTableColumnsList from the column vector and refreshes the column name field
   public void updateNewTableColumnsList()
   {
      // prevent these from responding while the updates are taking place
      newTableColumnsList.removeListSelectionListener(this);
      columnNameTXT.getDocument().removeDocumentListener(this);

      // save off the current position of the list
      int index = newTableColumnsList.getSelectedIndex();
      newTableColumnsList.getSelectedItem();

      // add columns to the right list from the new table columns vector
      newTableColumnsList.clear();
      for (int i = 0; i < newTableColumns.size(); i++)
      {
         newTableColumnsList.addItem(((Column) newTableColumns.elementAt(i)).getName());
      }

      //Check and see if we have something to update
      if (index >= 0 && index < newTableColumnsList.getItemCount())
      {
         newTableColumnsList.select(index);
      }

      // show the name of the selected column
      if (newTableColumnsList.getSelectedIndex() >= 0)
      {
         columnNameTXT.setText(newTableColumnsList.getSelectedItem());
      }

      // Empties the name field whenever no row ends up selected, including when the list is empty.
      if (newTableColumnsList.getSelectedIndex() < 0 || newTableColumnsList.getItemCount() == 0)
      {
         columnNameTXT.setText("");
      }


      // reset the listeners
      newTableColumnsList.addListSelectionListener(this);
      columnNameTXT.getDocument().addDocumentListener(this);
   }

   // Help support action for the control
   public void linkStateChanged(MultiLineEvent linkEvent)
   {
      // Only an event of type 1000 whose link is sg_selcol_name opens help; every other event is
      // ignored.
      int id = linkEvent.getEventType();
      if (id == 1000)
      {
         String type = linkEvent.getHref();
         if (type.equals("sg_selcol_name")) {
            HelpManager.showHelp("ctlta-45", "");
         }
      }
   }


   /**
    * Points predefinedColumns at the column vector of the selected group and lists its names in
    * the same order; with no group selected the middle list is simply left empty.
    */
   private void updatePredefinedColumnsList()
   {
      // clear out the old columns
      predefinedColumnsList.clear();
      int listSelectedIndex = predefinedGroupsList.getSelectedIndex();

      if ((listSelectedIndex >= 0) && (listSelectedIndex <= vectorOfColumnLists.size()))
      {
         predefinedColumns = ((ColumnList)
         vectorOfColumnLists.elementAt(listSelectedIndex)).getColumnVector();

         for (int x = 0; x < predefinedColumns.size(); x++)
         {
            predefinedColumnsList.addItem(((Column)
               predefinedColumns.elementAt(x)).getName());
         }
      }

      else
      {
         return;
      }
   }

   /**
    * Rebuilds the group list in the order of vectorOfColumnLists, so list indexes match vector
    * indexes.
    */
   private void updatePredefinedGroupsList()
   {
      predefinedGroupsList.clear();
      for (int x = 0; x < vectorOfColumnLists.size(); x++)
      {
         predefinedGroupsList.addItem(((ColumnList)
         vectorOfColumnLists.elementAt(x)).getName());
      }
   }

   /**
    * Parses the lines from ColumnListIO. A line with the list-name token starts a new list, and
    * the line after it is checked in the same pass; a line with the end token is passed over for
    * the next line; a line with the column-name token becomes a Column in the current list.
    * Nothing is loaded when the data is null.
    */
   private void loadPredefinedColumns()
   {
      // readin the predefined column list
      String fileLine;
      ColumnList currentColumnList = null;
      Column currentColumn;
      Datatype colDataType;
      // The TYPE value of each column line is looked up by name in these source types.
      GenericObjectVector datatypes = Datatype.getSourceTypes(database);

      ColumnListIO columnListIO = new ColumnListIO(database.getHost());
      String[] columnLists = columnListIO.getData();
      if (columnLists == null)
      {
         return;
      }

      //Read/parse file
      for (int i = 0; i < columnLists.length; i++)
      {
         fileLine = columnLists[i];

         //Check for columnlist name
         if (fileLine.indexOf(listStartToken) != -1)
         {
            //Build a new column list
            currentColumnList = new ColumnList(getName(listStartToken, listEndToken, fileLine));

            // The blank placeholder holds index 0 while parsing, and lists are sorted after it.
            // removeElementAt(0) at the end assumes it is still at index 0.
            boolean added = false;

            // placeholder entry, removed once parsing is done
            if(vectorOfColumnLists.size()==0)
            {
               vectorOfColumnLists.addElement(new ColumnList(" "));
            }


            // add this list to the vector
            for(int j = 1; j < vectorOfColumnLists.size(); j++)
            {
               // Insertion sort behind the placeholder: the new list goes before the first
               // existing list that the collator ranks higher; with A at index 1 and C at index 2,
               // B is inserted at index 2.
               if(this.collator.compare(((ColumnList)vectorOfColumnLists.elementAt(j)).getName(),currentColumnList.getName())>0)
               {
                  vectorOfColumnLists.insertElementAt(currentColumnList,j);
                  added=true;
                  break;
               }
            }
            // Names are not merged; a list whose name equals an existing one is placed after it,
            // or at the end when no higher name follows.
            if(!added)
            {
               vectorOfColumnLists.addElement(currentColumnList);
            }


            // move on to the next line
            i++;
            // The line after a list name is checked for an end token or a column in this same
            // pass; if the list name was the last line, parsing stops.
            if (i >= columnLists.length)
            {
               break; //from for
            }

            fileLine = columnLists[i];
         }

         //Check for end of columnlist
         if (fileLine.indexOf(CL_EndToken) != -1)
         {
            //When we hit a new column list then get the last one
            i++;
            // After an end token, the following line is checked for a column in this same pass, or
            // parsing stops at the end of the data.
            if (i >= columnLists.length)
            {
               break;   //from for.
            }
            fileLine = columnLists[i];
         }

         //Check for column
         if (fileLine.indexOf(colNameStartToken) != -1)
         {
            //Build a column
            currentColumn = new Column(database, getName(colNameStartToken, colNameEndToken, fileLine));

            //Check for attribs
            if (fileLine.indexOf(loggedToken) != -1)
            {
               // Each flag token's presence sets its flag and its absence clears it.
               currentColumn.setLogged(true);
            }
            else
            {
               currentColumn.setLogged(false);
            }

            if (fileLine.indexOf(compactToken) != -1)
            {
               currentColumn.setCompact(true);
            }
            else
            {
               currentColumn.setCompact(false);
            }

            // NOT NULL is inverted: finding it sets nulls to false, and missing it allows nulls.
            if (fileLine.indexOf(notNullToken) != -1)
            {
               currentColumn.setNulls(false);
            }
            else
            {
               currentColumn.setNulls(true);
            }

            if (fileLine.indexOf(forBitDataToken) != -1)
            {
               currentColumn.setBitData(true);
            }
            else
            {
               currentColumn.setBitData(false);
            }

            //Check for comments
            if (fileLine.indexOf(commentStartToken) != -1)
            {
               // Comment and default values are set only when their tokens appear on the line.
               currentColumn.setRemarks(getName(commentStartToken, commentEndToken, fileLine));
            }

            //Check for defaults
            if (fileLine.indexOf(defaultStartToken) != -1)
            {
               currentColumn.setDefault(getName(defaultStartToken, defaultEndToken, fileLine));
            }

            //Check for datatype
            String dt = this.getQuotedName(typeStartToken, fileLine);

            // The TYPE value must equal a source type name exactly; the first match wins, and with
            // no match setDatatype is not called.
            for (int x = 0; x < datatypes.size(); x++)
            {
               colDataType = (Datatype) datatypes.elementAt(x);
               if ((colDataType.getName()).equals(dt))
               {
                  currentColumn.setDatatype(colDataType);
                  break;
               }
            }

            //Check for the length attrib
            if (fileLine.indexOf(lenStartToken) != -1)
            {
               // If length exists pull it out
               currentColumn.setLength(getQuotedName(lenStartToken, fileLine));
            }

            //Check for the precision attrib
            if (currentColumn.getDatatype().getName().equals("DECIMAL"))
            {
               // For DECIMAL the PRECISION value is stored through setLength, replacing any LEN
               // value read above.
               if (fileLine.indexOf(precStartToken) != -1)
               {
                  // If precision exists pull it out
                  currentColumn.setLength(getQuotedName(precStartToken, fileLine));
               }
            }

            //Check for the scale attrib
            if (fileLine.indexOf(scaleStartToken) != -1)
            {
               // If scale exists pull it out
               currentColumn.setScale(getQuotedName(scaleStartToken, fileLine));
            }

            //Check for the lobunit
            if (fileLine.indexOf(lobStartToken) != -1)
            {
               // LOBUNITS is read as the quoted text after its token, like LEN and SCALE.
               currentColumn.setLOBUnit(getQuotedName(lobStartToken, fileLine));
            }

            //add the column if it has a name
            if (currentColumnList != null && currentColumn.getName().trim().length()>0)
            {
               // Columns read before any list name, or with a blank name, are dropped.
               currentColumnList.addColumn(currentColumn);
            }
         }
      }
      if (vectorOfColumnLists.size() > 0)
      {
         // Removes the blank placeholder from index 0; the size check skips this when no list name
         // was found.
         vectorOfColumnLists.removeElementAt(0);
      }
   }

   /**
    * Returns the text between start token s and end token e in line l, skipping one character
    * after s and one before e, then trimming; for "<LN> Payroll </LN>", s ends at index 4, e
    * starts at 13, and substring(5, 12) gives Payroll.
    */
   private String getName(String s, String e, String l)
   {
      int x = l.indexOf(s) + s.toCharArray().length;
      int y = l.indexOf(e);
      String value = (l.substring(x + 1, y - 1)).trim();
      return value;
   }

   /**
    * Returns the text between the quote that follows token s and the next quote; for LEN="10", the
    * token ends at the opening quote, the search starts one character later, finds the closing
    * quote 2 characters on, and yields 10.
    */
   private String getQuotedName(String s, String l)
   {
      char quote = '"';
      int x = l.indexOf(s) + s.toCharArray().length;
      int y = (l.substring(x + 1)).indexOf(quote);
      String value = (l.substring(x + 1, y + x + 1)).trim();
      return value;
   }

   /**
    * Applies the pressed button's change to newTableColumns, then always rebuilds the right list
    * and button states from it; with a TableNewSg attached, the page counts as complete only while
    * the vector holds columns.
    */
   public void actionPerformed(ActionEvent evt)
   {
      if (evt.getSource() == moveRight)
      {
         // After adding, the selection moves to the next predefined column and wraps to the first;
         // with three columns and index 2 selected, i becomes 3 and is reset to 0.
         int i = predefinedColumnsList.getSelectedIndex();
         addToNew(i);

         i++;
         //Check for the next item to select
         if (i == predefinedColumnsList.getItemCount())
         {
            i = 0;
         }
         predefinedColumnsList.select(i);
      }
      else if (evt.getSource() == moveAllRight)
      {
         addAllToNew();
      }
      else if (evt.getSource() == moveLeft)
      {
         removeFromNew(newTableColumnsList.getSelectedIndex());
      }
      else if (evt.getSource() == moveAllLeft)
      {
         // Only the vector is cleared here; updateNewTableColumnsList below then empties the list.
         newTableColumns.removeAllElements();
      }

      // Edit column lists of a SmartGuide is always new table code.
      else if (evt.getSource() == editLists)
      {
         // The help ID depends on the mode: one ID in the SmartGuide, and outside it one for a new
         // table and another otherwise.
         String theHelpID = "";
         if (SMARTGUIDE_MODE)
         {
            theHelpID = "ptasg06";
         }
         else
         {
            if (IS_NEW_TABLE)
               theHelpID = "ttacr04";
            else
               theHelpID = "ttaal08";
         }
         // EditColumnLists receives this panel and the current vector of lists, and returns
         // changes through updateFromEditColumnLists.
         myEdit = new EditColumnLists(database, vectorOfColumnLists, this, theHelpID, SMARTGUIDE_MODE, IS_NEW_TABLE);
      }


      updateNewTableColumnsList();
      setButtons();


      if (this.newTableColumns.isEmpty() == false)
      {
         if (parentSG != null)
         {
            parentSG.completeEditColumnsPage(true);
         }

      }
      else if (parentSG != null)
      {
         parentSG.completeEditColumnsPage(false);
      }
   }

   /**
    * A group selection refills the middle list; a new-table column selection copies its name into
    * the name field. Button states are reset for any list's event.
    */
   public void valueChanged(ListSelectionEvent evt)
   {
      CommonTrace trace = new NavTrace(this, "valueChanged");
      String next = new String("");
      String prev = new String("");

      if (evt.getSource() == predefinedGroupsList.getList())
      {
         if(predefinedGroupsList.getSelectedIndex() >=0)
         {
            updatePredefinedColumnsList();
         }
      }
      else if (evt.getSource() == newTableColumnsList.getList())
      {
         if(newTableColumnsList.getSelectedIndex()>=0)
         {
            columnNameTXT.setText(newTableColumnsList.getSelectedItem());
         }
      }
      setButtons();
      trace.x();
   }

   /**
    * Adds a clone of the predefined column at index; if the lookup raises
    * ArrayIndexOutOfBoundsException, as an unselected index can, nothing is added.
    */
   private void addToNew(int index)
   {
      try
      {
         Column tempColumn = (Column) predefinedColumns.elementAt(index);
         newTableColumns.addElement((Column) tempColumn.clone());
      }
      catch (ArrayIndexOutOfBoundsException e1)
      {
         return; //---- >
      }
   }

   /**
    * Adds a clone of every column of the selected group in order, without checking what the new
    * table already holds, so each use adds a full set.
    */
   private void addAllToNew()
   {
      for (int i = 0; i < predefinedColumns.size(); i++)
      {
         Column tempColumn = (Column) predefinedColumns.elementAt(i);
         newTableColumns.addElement((Column) tempColumn.clone());
      }
   }

   /**
    * Removes the column at index; an index that raises ArrayIndexOutOfBoundsException leaves the
    * vector as it was.
    */
   private void removeFromNew(int index)
   {
      try
      {
         newTableColumns.removeElementAt(index);
      }
      catch (ArrayIndexOutOfBoundsException e1)
      {
         return; //---- >
      }
   }

   /**
    * Takes the vector returned by EditColumnLists, rebuilds the group list from it and empties the
    * middle list until a group is chosen again.
    */
   protected void updateFromEditColumnLists(Vector newList)
   {
      vectorOfColumnLists = newList;
      updatePredefinedGroupsList();
      predefinedColumnsList.clear();
   }

   // stop EDIT COLUMN LISTS if still running
   public boolean shutDown()
   {
      // Closes the Edit dialog only if it was ever opened; the panel never vetoes shutdown.
      if (myEdit != null)
      {
         myEdit.shutDown();
         myEdit.dispose();
      }
      return true; //allow the tool to shutdown
   }

   /**
    * This method sets the state of the ADD/REMOVE buttons depending
    * on number of elements in each list.  It is used after updating
    * the Lists and the Vector that contains them.
    */
   private void setButtons()
   {
      // All four start disabled; the add buttons need predefined columns, the remove buttons need
      // new-table columns, and the single-item buttons also need a selected row.
      moveAllRight.setEnabled(false);
      moveRight.setEnabled(false);
      moveAllLeft.setEnabled(false);
      moveLeft.setEnabled(false);

      if (predefinedColumnsList.getItemCount() > 0)
      {
         moveAllRight.setEnabled(true);

         if (predefinedColumnsList.getSelectedIndex() > -1)
         {
            moveRight.setEnabled(true);
         }
      }

      if (newTableColumnsList.getItemCount() > 0)
      {
         moveAllLeft.setEnabled(true);

         if (newTableColumnsList.getSelectedIndex() > -1)
         {
            moveLeft.setEnabled(true);
         }

      }
   }

   /**
    * Returns the live vector, not a copy, so callers see later changes made in this panel.
    */
   public GenericObjectVector getColumns()
   {
      return this.newTableColumns;
   }

/*----------------------------------------------------------------------------*
 *                               DocumentListener                             *
*----------------------------------------------------------------------------*/

   public void changedUpdate(DocumentEvent evt)
   {
   }

   /**
    * Inserted text is handled exactly like removed text, so every edit of the name field reaches
    * removeUpdate.
    */
   public void insertUpdate(DocumentEvent evt)
   {
      this.removeUpdate(evt);
   }

   /**
    * On every edit, writes the name field's current text into the selected new-table column and
    * its list row.
    */
   public void removeUpdate(DocumentEvent evt)
   {
      if (evt.getDocument() == columnNameTXT.getDocument())
      {
         // Selection events are muted so that replaceItem and select do not run valueChanged,
         // whose setText would change the document while it is still sending this event.
         newTableColumnsList.removeListSelectionListener(this);
         int selected = newTableColumnsList.getSelectedIndex();

         // With no row selected, typing in the field changes no column.
         if(selected>=0)
         {
            ((Column)newTableColumns.elementAt(selected)).setColumnName(columnNameTXT.getText());
            this.newTableColumnsList.replaceItem(((Column)newTableColumns.elementAt(selected)).getColumnName(),selected);
            newTableColumnsList.select(selected);
         }

         newTableColumnsList.addListSelectionListener(this);
      }
   }
}
