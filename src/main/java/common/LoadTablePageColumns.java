/*
 * Builds the columns page of the load dialog from the table's column list. It keeps three grids of
 * rows, one per column method, switched by radio buttons through a CardLayout. The file mode
 * decides which methods can be chosen. Change buttons open editors on the selected row.
 * fillContextData reads the chosen grid's included rows and writes the method code, the per-column
 * arrays, the insert-column list and the identity and generated behaviours into the shared table
 * context. shutDown detaches the listeners and drops the references once the page is done.
 */
package common;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NvStringPool;

/**
 * The columns page of the load notebook: how the fields of the input file meet the columns of the
 * table (by default in order, by start and end position for ASC files, by field name for IXF
 * files, by field number for DEL and IXF files), which columns take part, and what the load does
 * with identity and generated columns.
 * <p>
 * Each method has a grid of the table's columns; Change edits the selected row (LoadChangeCol*).
 * The rows hold the column name, the include marker (NV_YES_COLUMN or NV_NO_COLUMN) and the
 * method's values. fillContextData writes the included rows as the METHOD arrays and their column
 * names as the insert-column list " (C1, C2)" in loadActionStringParm.
 */
public class LoadTablePageColumns extends CommonPanel
   implements ActionListener, ItemListener, ListSelectionListener
{
   private static final String DEFAULT_CARD = "default";
   private static final String LOCATION_CARD = "location";
   private static final String NAME_CARD = "name";
   private static final String POSITION_CARD = "position";

   /**
    * Entry 0 is empty and stands for the default behaviour; each index matches the entry at the
    * same position in its combo box.
    */
   private static final String[] IDENTITY = { "", "identitymissing", "identityignore", "identityoverride" };
   private static final String[] GENERATED = { "", "generatedmissing", "generatedignore", "generatedoverride" };

   private DB2UDBLoadTableDialog parentDialog;
   private DB2UDBTableUtilityInfoInterface table;
   private DB2UDBTableContext tbContext;
   /**
    * The table's column names in table order; a null list becomes an empty vector, so the grids
    * start with no rows.
    */
   private Vector columns;

   private JRadioButton defaultRB;
   private JRadioButton locationRB;
   private JRadioButton nameRB;
   private JRadioButton positionRB;
   private JPanel cards;

   private CommonContainer locationGrid;
   private CommonContainer nameGrid;
   private CommonContainer positionGrid;
   /**
    * Each grid keeps its own rows, so edits made under one method survive while another method is
    * shown.
    */
   private GenericObjectVector locationRows = new GenericObjectVector("DefaultCommonContainerDataObject");
   private GenericObjectVector nameRows = new GenericObjectVector("DefaultCommonContainerDataObject");
   private GenericObjectVector positionRows = new GenericObjectVector("DefaultCommonContainerDataObject");
   private JButton changeLocation;
   private JButton changeName;
   private JButton changePosition;

   private JComboBox identityBox;
   private JComboBox generatedBox;

   public LoadTablePageColumns(DB2UDBLoadTableDialog parentDialog,
                               DB2UDBTableUtilityInfoInterface table,
                               DB2UDBTableContext tbContext)
   {
      super("", "");
      CommonTrace pt = new NavTrace(this, "Constructor()");
      this.parentDialog = parentDialog;
      this.table = table;
      this.tbContext = tbContext;
      // Help is set only when the table's mode is not 1.
      if (table.getMode() != 1)
         setHelp("ptald03", "");

      columns = table.getTableColumns();
      if (columns == null)
         columns = new Vector();

      setLayout(new BorderLayout(5, 5));
      setBorder(new EmptyBorder(8, 8, 8, 8));
      add(BorderLayout.NORTH, makeMethodPanel());
      add(BorderLayout.CENTER, makeCards());
      add(BorderLayout.SOUTH, makeBehaviorPanel());

      // This must run after the panels are built, because it selects radio buttons and combo
      // entries and switches cards.
      setDefaultsFromContext();
      pt.x();
   }

   private JPanel makeMethodPanel()
   {
      GroupBox box = new GroupBox(NvStringPool.get(NvStringPool.NV_INCLUDE_COLUMNS_BY));
      box.setLayout(new GridLayout(4, 1, 5, 5));
      ButtonGroup group = new ButtonGroup();
      defaultRB = new JRadioButton(NvStringPool.get(NvStringPool.NV_DEFAULTCOLBEHAVIOR), true);
      locationRB = new JRadioButton(NvStringPool.get(NvStringPool.NV_START_END_METHOD_L));
      nameRB = new JRadioButton(NvStringPool.get(NvStringPool.NV_COLUMN_NAMES_METHOD_N));
      positionRB = new JRadioButton(NvStringPool.get(NvStringPool.NV_COLUMN_NUMBERS_METHOD_P));
      JRadioButton[] all = { defaultRB, locationRB, nameRB, positionRB };
      for (int i = 0; i < all.length; i++)
      {
         group.add(all[i]);
         box.add(all[i]);
         // Each radio button switches the card through itemStateChanged.
         all[i].addItemListener(this);
      }
      return box;
   }

   private JPanel makeCards()
   {
      cards = getPanel();
      cards.setLayout(new CardLayout());
      // The default method has no per-column settings, so its card is an empty panel.
      cards.add(DEFAULT_CARD, getPanel());

      String yes = NvStringPool.get(NvStringPool.NV_YES_COLUMN);
      String no = NvStringPool.get(NvStringPool.NV_NO_COLUMN);
      for (int i = 0; i < columns.size(); i++)
      {
         String name = String.valueOf(columns.elementAt(i));
         // Positions start as the column's own place; locations start excluded until given.
         locationRows.addElement(row(new Object[] { name, no, "", "", "0" }));
         // The name method starts with every column included and mapped to a data column of its
         // own name.
         nameRows.addElement(row(new Object[] { name, yes, name }));
         // Positions are 1-based, so the third table column starts as field 3.
         positionRows.addElement(row(new Object[] { name, yes, String.valueOf(i + 1) }));
      }

      locationGrid = grid(locationRows, new String[] { NvStringPool.get(NvStringPool.NV_TABLE_COLUMN),
         NvStringPool.get(NvStringPool.NV_INCLUDE), NvStringPool.get(NvStringPool.NV_START_POSITION),
         NvStringPool.get(NvStringPool.NV_END_POSITION), NvStringPool.get(NvStringPool.NV_NULL_INDICATOR) },
         "LOAD_LOCATION_CNR");
      nameGrid = grid(nameRows, new String[] { NvStringPool.get(NvStringPool.NV_TABLE_COLUMN),
         NvStringPool.get(NvStringPool.NV_INCLUDE), NvStringPool.get(NvStringPool.NV_DATA_COLUMN) },
         "LOAD_NAMES_CNR");
      positionGrid = grid(positionRows, new String[] { NvStringPool.get(NvStringPool.NV_TABLE_COLUMN),
         NvStringPool.get(NvStringPool.NV_INCLUDE), NavStringPool.get(333) }, "LOAD_POSITION_CNR");

      // The Change buttons are assigned inside these calls; card() registers them and leaves them
      // disabled until a row is selected.
      cards.add(LOCATION_CARD, card(locationGrid, changeLocation = new JButton(NavStringPool.get(97))));
      cards.add(NAME_CARD, card(nameGrid, changeName = new JButton(NavStringPool.get(97))));
      cards.add(POSITION_CARD, card(positionGrid, changePosition = new JButton(NavStringPool.get(97))));
      return cards;
   }

   private static DefaultCommonContainerDataObject row(Object[] values)
   {
      DefaultCommonContainerDataObject o = new DefaultCommonContainerDataObject();
      for (int i = 0; i < values.length; i++)
         o.addDataToObject(values[i]);
      return o;
   }

   private CommonContainer grid(GenericObjectVector rows, String[] headings, String key)
   {
      CommonContainer grid = new CommonContainer(parentDialog.getParentFrame(), false, false, "");
      // Single selection means each editor works on one row at a time.
      grid.setSingleSelection(true);
      grid.createContainer();
      ContainerColumn[] c = new ContainerColumn[headings.length];
      for (int i = 0; i < headings.length; i++)
         c[i] = new ContainerColumn(headings[i], String.class);
      grid.updateContainer(rows, c, key);
      // The page listens to all three grids, and valueChanged re-evaluates every Change button on
      // each event.
      grid.addListSelectionListenerToContainer(this);
      return grid;
   }

   private JPanel card(CommonContainer grid, JButton change)
   {
      JPanel p = getPanel();
      p.setLayout(new BorderLayout(5, 5));
      p.add(BorderLayout.CENTER, grid);
      JPanel east = getPanel();
      east.setLayout(new BorderLayout(5, 5));
      east.setBorder(new EmptyBorder(0, 8, 0, 0));
      east.add(BorderLayout.NORTH, change);
      change.setMnemonic(NavStringPool.getMnemonicCode(97));
      change.setEnabled(false);
      change.addActionListener(this);
      p.add(BorderLayout.EAST, east);
      return p;
   }

   private JPanel makeBehaviorPanel()
   {
      JPanel p = getPanel();
      p.setLayout(new GridLayout(2, 2, 5, 5));
      identityBox = new JComboBox(new String[] { NvStringPool.get(NvStringPool.NV_DEFAULTCOLBEHAVIOR),
         NvStringPool.get(NvStringPool.NV_IDENTMISSING), NvStringPool.get(NvStringPool.NV_IDENTIGNORE),
         NvStringPool.get(NvStringPool.NV_IDENTOVERRIDE) });
      generatedBox = new JComboBox(new String[] { NvStringPool.get(NvStringPool.NV_DEFAULTCOLBEHAVIOR),
         NvStringPool.get(NvStringPool.NV_GENERATEMISSING), NvStringPool.get(NvStringPool.NV_GENERATEIGNORE),
         NvStringPool.get(NvStringPool.NV_GENERATEOVERRIDE) });
      p.add(new JLabel(NvStringPool.get(NvStringPool.NV_IDENT_COLUMN_BEHAVE)));
      p.add(identityBox);
      p.add(new JLabel(NvStringPool.get(NvStringPool.NV_GENERATE_COLUMN_BEHAVE)));
      p.add(generatedBox);
      return p;
   }

   private void setDefaultsFromContext()
   {
      // A missing or unknown method code leaves the default button selected.
      if ("L".equals(tbContext.loadColMethodParm))
         locationRB.setSelected(true);
      else if ("N".equals(tbContext.loadColMethodParm))
         nameRB.setSelected(true);
      else if ("P".equals(tbContext.loadColMethodParm))
         positionRB.setSelected(true);
      identityBox.setSelectedIndex(indexOf(IDENTITY, tbContext.loadIdentityBehavior));
      generatedBox.setSelectedIndex(indexOf(GENERATED, tbContext.loadGeneratedBehavior));
      // The file page starts on the context's file type, IXF when there is none.
      if ("A".equals(tbContext.loadFileTypeParm))
         setFileMode(DB2UDBLoadTableDialog.ASC);
      else if ("D".equals(tbContext.loadFileTypeParm))
         setFileMode(DB2UDBLoadTableDialog.DEL);
      else
         setFileMode(DB2UDBLoadTableDialog.IXF);
   }

   /**
    * The search starts at 1, so null, an empty string or an unknown value all map to the default
    * entry 0.
    */
   private static int indexOf(String[] values, String value)
   {
      for (int i = 1; i < values.length; i++)
         if (values[i].equals(value))
            return i;
      return 0;
   }

   /**
    * Offers the methods the file type allows: ASC start and end positions, DEL field numbers, IXF
    * field names and numbers. A method the new type does not allow falls back to the default.
    *
    * @param fileMode DB2UDBLoadTableDialog.ASC, DEL or IXF
    */
   public void setFileMode(int fileMode)
   {
      // ASC allows only start and end positions; IXF allows names and numbers; DEL allows only
      // numbers.
      locationRB.setEnabled(fileMode == DB2UDBLoadTableDialog.ASC);
      nameRB.setEnabled(fileMode == DB2UDBLoadTableDialog.IXF);
      positionRB.setEnabled(fileMode != DB2UDBLoadTableDialog.ASC);
      // If the selected method has just been disabled, selecting the default button keeps the page
      // from offering an unusable method.
      if ((locationRB.isSelected() && !locationRB.isEnabled()) || (nameRB.isSelected() && !nameRB.isEnabled())
         || (positionRB.isSelected() && !positionRB.isEnabled()))
         defaultRB.setSelected(true);
      // The card is refreshed even when no button changed, so the first call from the constructor
      // shows the right card.
      showCard();
   }

   private void showCard()
   {
      String card = DEFAULT_CARD;
      if (locationRB.isSelected())
         card = LOCATION_CARD;
      else if (nameRB.isSelected())
         card = NAME_CARD;
      else if (positionRB.isSelected())
         card = POSITION_CARD;
      ((CardLayout) cards.getLayout()).show(cards, card);
   }

   public void itemStateChanged(ItemEvent e)
   {
      // Each switch also fires DESELECTED on the button losing the selection; reacting only to
      // SELECTED shows the card once.
      if (e.getStateChange() == ItemEvent.SELECTED)
         showCard();
   }

   public void actionPerformed(ActionEvent e)
   {
      CommonTrace pt = new NavTrace(this, "actionPerformed()");
      // Each editor receives the grid it edits along with the dialog and the table.
      if (e.getSource() == changeLocation)
         new LoadChangeColLocation(parentDialog, table, locationGrid);
      else if (e.getSource() == changeName)
         new LoadChangeColNameData(parentDialog, table, nameGrid);
      else if (e.getSource() == changePosition)
         new LoadChangeColPosition(parentDialog, table, positionGrid);
      pt.x();
   }

   public void valueChanged(ListSelectionEvent e)
   {
      changeLocation.setEnabled(locationGrid.getSelectedObjectIndexes().length > 0);
      changeName.setEnabled(nameGrid.getSelectedObjectIndexes().length > 0);
      changePosition.setEnabled(positionGrid.getSelectedObjectIndexes().length > 0);
   }

   /**
    * Writes the method, its arrays, the insert-column list and the column behaviours. A method
    * with no column included writes the default method.
    */
   public void fillContextData()
   {
      CommonTrace pt = new NavTrace(this, "fillContextData()");
      // The default method is used when no other button is selected; it writes no arrays.
      String method = "D";
      GenericObjectVector rows = null;
      if (locationRB.isSelected())
      {
         method = "L";
         rows = locationGrid.getOriginalVector();
      }
      else if (nameRB.isSelected())
      {
         method = "N";
         rows = nameGrid.getOriginalVector();
      }
      else if (positionRB.isSelected())
      {
         method = "P";
         rows = positionGrid.getOriginalVector();
      }

      Vector included = new Vector();
      if (rows != null)
      {
         String yes = NvStringPool.get(NvStringPool.NV_YES_COLUMN);
         for (int i = 0; i < rows.size(); i++)
         {
            DefaultCommonContainerDataObject r = (DefaultCommonContainerDataObject) rows.elementAt(i);
            // A row counts only when its Include column equals the yes text exactly.
            if (yes.equals(r.getElementAtColumn(1)))
               included.addElement(r);
         }
      }
      int n = included.size();
      // A method with every column excluded is written as the default method, with no arrays and
      // no column list.
      if (n == 0)
         method = "D";

      tbContext.loadColMethodParm = method;
      tbContext.loadNumOfColumnsParm = method.equals("D") ? 0 : n;
      // All arrays are cleared first, so arrays written for an earlier method do not stay in the
      // context.
      tbContext.loadStartPosParm = null;
      tbContext.loadEndPosParm = null;
      tbContext.loadNullIndParm = null;
      tbContext.loadColPosParm = null;
      tbContext.loadDataColsParm = null;
      StringBuffer insertColumns = new StringBuffer();
      if (!method.equals("D"))
      {
         if (method.equals("L"))
         {
            tbContext.loadStartPosParm = new int[n];
            tbContext.loadEndPosParm = new int[n];
            tbContext.loadNullIndParm = new int[n];
         }
         else if (method.equals("N"))
            tbContext.loadDataColsParm = new String[n];
         else
            tbContext.loadColPosParm = new int[n];
         // Included columns C1 and C3 give the list " (C1, C3)". The default method leaves the
         // list empty.
         insertColumns.append(" (");
         for (int i = 0; i < n; i++)
         {
            DefaultCommonContainerDataObject r = (DefaultCommonContainerDataObject) included.elementAt(i);
            if (method.equals("L"))
            {
               // Blank or non-numeric cells become 0 through number().
               tbContext.loadStartPosParm[i] = number(r.getElementAtColumn(2));
               tbContext.loadEndPosParm[i] = number(r.getElementAtColumn(3));
               tbContext.loadNullIndParm[i] = number(r.getElementAtColumn(4));
            }
            else if (method.equals("N"))
               tbContext.loadDataColsParm[i] = String.valueOf(r.getElementAtColumn(2)).trim();
            else
               tbContext.loadColPosParm[i] = number(r.getElementAtColumn(2));
            if (i > 0)
               insertColumns.append(", ");
            insertColumns.append(r.getElementAtColumn(0));
         }
         insertColumns.append(")");
      }
      tbContext.loadActionStringParm = insertColumns.toString();
      // Math.max turns a -1 selection, meaning none, into the default entry.
      tbContext.loadIdentityBehavior = IDENTITY[Math.max(0, identityBox.getSelectedIndex())];
      tbContext.loadGeneratedBehavior = GENERATED[Math.max(0, generatedBox.getSelectedIndex())];
      pt.x();
   }

   private static int number(Object value)
   {
      try
      {
         return Integer.parseInt(String.valueOf(value).trim());
      }
      catch (NumberFormatException e)
      {
         return 0;
      }
   }

   /**
    * Removes every listener this page added and clears its references, so the grids and the dialog
    * no longer call back into it; it always returns true.
    */
   public boolean shutDown()
   {
      CommonTrace pt = new NavTrace(this, "shutDown()");
      JRadioButton[] all = { defaultRB, locationRB, nameRB, positionRB };
      for (int i = 0; i < all.length; i++)
         all[i].removeItemListener(this);
      changeLocation.removeActionListener(this);
      changeName.removeActionListener(this);
      changePosition.removeActionListener(this);
      locationGrid.removeListSelectionListenerFromContainer(this);
      nameGrid.removeListSelectionListenerFromContainer(this);
      positionGrid.removeListSelectionListenerFromContainer(this);
      locationGrid.removeObserversFromContainer();
      nameGrid.removeObserversFromContainer();
      positionGrid.removeObserversFromContainer();
      parentDialog = null;
      table = null;
      tbContext = null;
      pt.x();
      return true;
   }
}
