/*
 * Builds a panel with a checkbox for collecting key cardinalities above an editable two-column
 * table of key and frequency strings. It converts those rows to and from two forms: a vector of
 * two-element vectors, or a string such as (key,freq),(key,freq). The constructor wires one shared
 * cell editor into both columns, loads the rows passed in, and sets isPanelCompletelyDrawn last,
 * so the table and selection callbacks only touch the action buttons once they exist. Each
 * validity change on the editor's assist field runs validityChanged, which passes the result of
 * allCellsFilled to the valid-value listener.
 */
package db2_390;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.event.AssistEvent;
import com.ibm.db2.tools.common.event.AssistListener;

import common.CMDef;
import common.IntegerDocument;
import common.NumericTextRenderer;
import common.ValueRequiredListener;
import common.ValueRequiredRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

public class NewFreqValPanel extends JPanel implements TableModelListener, D390StringPoolValues, AssistListener,
      ValueRequiredListener
{
   /**
    * Stays false until the constructor ends, because rows are inserted into the model before
    * panelFVTableActions is built, and tableChanged and the table's selection handler only use the
    * buttons while it is true.
    */
   protected boolean isPanelCompletelyDrawn = false;

   /**
    * Rows supplied by the caller, each a Vector whose first two elements are the key and frequency
    * Strings; the constructor copies them into the model.
    */
   protected Vector vecOfFreqValues;

   protected JCheckBox jcbKeyCardIndexes;
   private JLabel lblFreqValOptions;

   protected JPanel freqTablePanel = new JPanel();

   protected JScrollPane jpaneFreqVal;

   /**
    * One text field serves both columns through theDefaultCellEditor; after the rows are loaded
    * its document is replaced by an IntegerDocument built on the same field.
    */
   protected FreqValIntTextField theEditorJTF;

   protected ActionListener theActionListener;
   /**
    * May be null; then allCellsFilled skips the editor check and validityChanged sends nothing.
    */
   protected FreqValueValidListener theFreqValueValidListener;

   protected FreqValDefaultCellEditor theDefaultCellEditor;

   protected NewFreqValModel theFreqValTableModel;
   protected NewFreqValTable the_FreqValTable;
   protected NewARButtonsPanel panelFVTableActions;

   protected IntegerDocument intDoc; 


   /**
    * freqValVector must be non-null and hold Vector rows. keyCardSelected sets the checkbox's
    * first state, and anActionListener receives both the checkbox and the button panel actions.
    */
   NewFreqValPanel(ActionListener anActionListener, boolean keyCardSelected, Vector freqValVector,
                   FreqValueValidListener freqListener)
   {
      theActionListener = anActionListener;
      vecOfFreqValues = freqValVector;
      theFreqValueValidListener = freqListener;

      jcbKeyCardIndexes = new JCheckBox(D390StringPool.get(551), keyCardSelected);
      jcbKeyCardIndexes.setMnemonic(D390StringPool.getMnemonic(551));
      // The action command lets the shared ActionListener tell checkbox clicks apart from the
      // button panel's actions.
      jcbKeyCardIndexes.setActionCommand("Collect key cardinalities");
      jcbKeyCardIndexes.addActionListener(theActionListener);


      /*********************************************************************/
      /*  Place the components                                             */
      /*********************************************************************/
      this.setLayout(new BorderLayout());

      JPanel jpIdxOption = new JPanel();
      jpIdxOption.setLayout(new BorderLayout());
      jpIdxOption.setBorder(new EmptyBorder(0,0,4,0));
      jpIdxOption.add(BorderLayout.WEST, jcbKeyCardIndexes);

      add(BorderLayout.NORTH, jpIdxOption);
      add(BorderLayout.CENTER, freqTablePanel);

      theEditorJTF = new FreqValIntTextField(true);
      theDefaultCellEditor = new FreqValDefaultCellEditor(theEditorJTF);
      // Editing starts on a single click in either column.
      theDefaultCellEditor.setClickCountToStart(1);

      freqTablePanel.setLayout(new BorderLayout());

      theFreqValTableModel = new NewFreqValModel();
      /*************************************/
      /* JTable the_FreqValTable
      /*************************************/
      the_FreqValTable = new NewFreqValTable(theFreqValTableModel, this);
      the_FreqValTable.setModel(theFreqValTableModel);
      the_FreqValTable.setRowHeight(20);
      the_FreqValTable.setRowSelectionAllowed(true);
      the_FreqValTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      // One renderer serves both columns and has this panel as its value-required listener, so
      // isValueRequired decides which cells count as empty.
      ValueRequiredRenderer reqRenderer = new NumericTextRenderer();
      reqRenderer.setValueRequiredListener(this);

      TableColumn column = the_FreqValTable.getColumnModel().getColumn(0);
      column.setCellEditor(theDefaultCellEditor);
      column.setCellRenderer(reqRenderer);

      TableColumn column1 = the_FreqValTable.getColumnModel().getColumn(1);
      column1.setCellEditor(theDefaultCellEditor);
      column1.setCellRenderer(reqRenderer);

      // Built only for its effect on the table, model and editor; the instance is not kept.
      new NewCellEditorDocListener(this, the_FreqValTable, theFreqValTableModel, theDefaultCellEditor);

      ((AssistField)theDefaultCellEditor.getComponent()).addAssistListener(this);

      theFreqValTableModel.addMouseListenerToTable(the_FreqValTable);

      jpaneFreqVal = new JScrollPane(the_FreqValTable);
      JPanel jpForTableBKwhite = CMDef.giveTableWhiteBackground(jpaneFreqVal, the_FreqValTable);
      jpaneFreqVal.setEnabled(true);

      int i;
      int numRows = vecOfFreqValues.size();
      Vector rowVec;
      // Inserts each supplied row at its own index, so the table keeps the vector's order.
      for (i=0; i<numRows; i++)
      {
         rowVec = (Vector)vecOfFreqValues.elementAt(i);
         theFreqValTableModel.insertRow(i, rowVec);
      }

      intDoc = new IntegerDocument(theEditorJTF);
      theEditorJTF.setDocument(intDoc);


      // The table's preferred height is capped at 100 and the panel asks for that plus 100. For
      // example, three rows at 20 pixels give 60, so the panel's preferred size is 500 by 160;
      // eight rows give 160, capped to 100, for a height of 200.
      int height = the_FreqValTable.getPreferredSize().height;
      height = Math.min(height, 100);

      /*************************************/
      /* JPanel panelFVTableActions
      /*************************************/
      boolean[] state = new boolean[2];
      // Only state[0] is set; state[1] keeps Java's default of false.
      state[0] = true;
      panelFVTableActions = new NewARButtonsPanel(theActionListener, state);

      JPanel actionPanel = new JPanel();
      actionPanel.setLayout(new BorderLayout());
      actionPanel.setBorder(new EmptyBorder(0,10,0,0));
      actionPanel.add("Center", panelFVTableActions);

      // Label at top of table panel
      lblFreqValOptions = new JLabel(D390StringPool.get(545));
      freqTablePanel.add("North", lblFreqValOptions);

      JPanel topTablePanel = new JPanel();
      topTablePanel.setLayout(new BorderLayout());
      topTablePanel.add("Center", jpForTableBKwhite);

      freqTablePanel.add("Center", topTablePanel);
      freqTablePanel.add("East", actionPanel);
      freqTablePanel.setPreferredSize(new Dimension(500, height+100));

      // Set last, so model and selection events may reach panelFVTableActions only from here on.
      isPanelCompletelyDrawn = true;
   }

   /**
    * Uses only the statsDetails sub-table; a missing key changes nothing. A non-empty index vector
    * replaces all table rows, while an empty one leaves the current rows in place.
    */
   protected void initializeDialog(Hashtable hash)
   {
      Vector freqValVec;

      if (hash.containsKey("statsDetails"))
      {
         Hashtable statsTab = (Hashtable)hash.get("statsDetails");
         if (statsTab.containsKey(RunstatsConstants.KEY_COLLECT_INDEX_STATS))
         {
            // The stored value must be an Integer. Only COLLECT_YES changes anything, so this
            // method can tick the checkbox but never clears it.
            if ( ((Integer)statsTab.get(RunstatsConstants.KEY_COLLECT_INDEX_STATS)).equals(RunstatsConstants.COLLECT_YES))
               setKeyCard(true);
         }
         if (statsTab.containsKey(RunstatsConstants.KEY_IND_INDEX_VECTORS))
         {
            freqValVec = (Vector)statsTab.get(RunstatsConstants.KEY_IND_INDEX_VECTORS);
            if (freqValVec.size() > 0)
            {
               setFreqValVec(freqValVec);
            }
         }
      }
   }


   /**
    * Reads columns 0 and 1 of each row through the JTable, trimmed, into a new two-element Vector.
    * Cells must hold non-null Strings, and an empty table yields an empty Vector.
    */
   protected Vector getFreqValVector()   
   {
      String key = "";
      String freq = "";
      Vector rowVec;
      Vector tableVec = new Vector();
      int numOfRows = theFreqValTableModel.getRowCount();

      for (int i=0; i<numOfRows; i++)
      {
         rowVec = new Vector();
         key = ((String)the_FreqValTable.getValueAt(i, 0)).trim();   
         rowVec.addElement(key);
         freq = ((String)the_FreqValTable.getValueAt(i, 1)).trim();  
         rowVec.addElement(freq);
         tableVec.addElement(rowVec);
      }
      return tableVec;
   }


   /**
    * Walks the rows like getFreqValVector but joins them as text, with commas only between rows.
    * For example, rows A,5 and B,7 give "(A,5),(B,7)", and an empty table gives an empty string.
    */
   protected String getFreqValStr()
   {
      String key = "";
      String freq = "";
      String tableStr = "";
      int numOfRows = theFreqValTableModel.getRowCount();

      for (int i=0; i<numOfRows; i++)
      {
         key = ((String)the_FreqValTable.getValueAt(i, 0)).trim();
         freq = ((String)the_FreqValTable.getValueAt(i, 1)).trim();
         tableStr += "(" + key + "," + freq + ")";
         if (i<numOfRows-1)
         {
            tableStr += ",";
         }
      }
      return tableStr;
   }

   /**
    * Formats an existing row vector the same way as getFreqValStr; every element must be a Vector
    * with at least two String elements.
    */
   protected static String getFreqValStringFromVector(Vector vecOfFreqVals)
   {
      Vector rowVec;
      String tableStr = "";
      int numOfRows = vecOfFreqVals.size();
      String key = null;
      String freq = null;

      for (int i=0; i<numOfRows; i++)
      {
         rowVec = (Vector)vecOfFreqVals.elementAt(i);
         key = ((String)rowVec.elementAt(0)).trim();
         freq = ((String)rowVec.elementAt(1)).trim();
         tableStr += "(" + key + "," + freq + ")";
         if (i<numOfRows-1)
         {
            tableStr += ",";
         }
      }
      return tableStr;
   }

   /**
    * Parses text in the getFreqValStr format one row per loop pass. Tracing "(A,5),(B,7)": cut
    * past "(", take "A" before the comma, take "5" before ")", add the row, drop the leading
    * comma, then repeat for B,7; on the third pass no "(" is found, so done is set and nothing
    * more is added.
    */
   protected static Vector getFreqValVectorFromString(String freqValVector)
   {
      Vector rowVec;
      Vector tableVec = new Vector();
      int numOfRows;
      String freqVecStr = "";
      int closeIdx = -1;
      int commaIdx = -1;
      boolean done = false;

      freqVecStr = freqValVector.trim();
      numOfRows = freqVecStr.length();
      // An empty or all-blank string returns an empty Vector without entering the loop.
      if (numOfRows > 0)
      {
         while (!done)
         {
            rowVec = new Vector();

            // Despite its name, closeIdx first holds the index of the opening parenthesis.
            closeIdx = freqVecStr.indexOf("(");
            if (closeIdx >= 0)
            {
               freqVecStr = freqVecStr.substring(closeIdx+1).trim();
            }
            else
            {
               done = true;
            }

            commaIdx = freqVecStr.indexOf(",");
            // The comma must sit after at least one character, so an empty key such as "(,5)" ends
            // parsing at that row.
            if (commaIdx > 0)
            {
               rowVec.addElement(freqVecStr.substring(0, commaIdx).trim());
               freqVecStr = freqVecStr.substring(commaIdx+1).trim();
            }
            else
            {
               done = true;
            }

            closeIdx = freqVecStr.indexOf(")");
            if (closeIdx > 0)
            {
               rowVec.addElement( freqVecStr.substring(0, closeIdx).trim());
               freqVecStr = freqVecStr.substring(closeIdx+1).trim();
            }
            else
            {
               done = true;
            }

            // A row is kept only when its key, comma and closing parenthesis were all found on
            // this pass; otherwise the loop ends without it.
            if (!done)
            {
               tableVec.addElement(rowVec);
            }

            // Drops the comma that separates rows so the next pass starts at "(".
            commaIdx = freqVecStr.indexOf(",");
            if (commaIdx == 0)
            {
               freqVecStr = freqVecStr.substring(commaIdx+1).trim();
            }
         }
         return tableVec;
      }
      return tableVec;
   }

   /**
    * Clearing the flag stops tableChanged and the table's selection handler from touching the
    * buttons.
    */
   public void setIsPanelCompletelyDrawn(boolean isDrawn)
   {
      isPanelCompletelyDrawn = isDrawn;
   }

   // ROW CHANGED  via TableModelListener ==========================================================
   public void tableChanged(TableModelEvent e) {  
      // The table has changed; stats panel may need to be modified.
      if (isPanelCompletelyDrawn)
      {
         // Only disables button 1 when the table becomes empty; re-enabling happens in the table's
         // selection handler when a row is selected.
         int rowCount = theFreqValTableModel.getRowCount();

         if (rowCount == 0)
         {
            panelFVTableActions.enableButton(1, false);
         }
      }
   }

   /**
    * Changes the checkbox only when the state differs; setSelected does not fire the checkbox's
    * ActionListener.
    */
   public void setKeyCard(boolean keycard)
   {
      if (keycard != jcbKeyCardIndexes.isSelected())
         jcbKeyCardIndexes.setSelected(keycard);
   }
   public boolean isKeyCardSelected()
   {
      return jcbKeyCardIndexes.isSelected();
   }

   /**
    * Hands the whole vector to the model to replace the current rows.
    */
   public void setFreqValVec(Vector vec)
   {
      theFreqValTableModel.replaceAllRows(vec);
   }


   /**
    * A cell counts as empty only when it is exactly one space or zero-length; value must be a
    * String, so "  " (two spaces) counts as filled.
    */
   public boolean isValueRequired( JTable table, Object value, int rowIndex, int columnIndex )
   {
      if ( " ".equals(value) || (((String)value).length() == 0) )
      {
         return true;
      }
      else
      {
         return false;
      }
   }


   /**
    * An empty table counts as complete and returns false; with rows present, info is missing only
    * when allCellsFilled fails.
    */
   public boolean missingInfo() {
      if ( theFreqValTableModel.getRowCount() == 0 )
      {
         return false;
      }

      if ( allCellsFilled() )
      {
         return false;
      }

      // Rows exist but not every cell holds a valid value
      return true;
   }


   /**
    * Checks the cell being edited through the editor's live value and its myRow and myCol, then
    * asks the model whether every other cell is valid. It returns true with no rows or no
    * valid-value listener, and false when the editor holds only blanks. The editor value must be a
    * non-null String.
    */
   public boolean allCellsFilled()   // Used by validityChanged method
   {
      if (theFreqValTableModel.getRowCount() > 0)
      {
         FreqValDefaultCellEditor cellEditor = theDefaultCellEditor;
         String cellContents = (String) cellEditor.getCellEditorValue();
         int myRow = cellEditor.myRow;
         int myCol = cellEditor.myCol;
         if (theFreqValueValidListener != null)
         {
            if ( cellContents.trim().length() > 0)
            {
               return theFreqValTableModel.freqValValidExceptOneCell(myRow, myCol);
            }
            else
               return false;
         }
      }
      return true;
   }

   /**
    * Runs on the editor's assist events, so OK and Apply follow the editor's value while typing
    * rather than only the committed cells.
    */
   public void validityChanged( AssistEvent event )
   {
      if (theFreqValueValidListener != null)
      {
         theFreqValueValidListener.enableOKApply(allCellsFilled());
      }
   }
}
