/*
 * Shows a set of row objects in an editable, scrollable table and reports edits to field
 * listeners. Edits pass from a column's editor to MyObjectDataContainerModel.setValueAt, which
 * writes into the row object and hands it back to the container with chgRow. The text editors
 * built in the constructor also copy each keystroke into the model through a document listener.
 * They report to this panel as a CellEditorListener, so a stopped or cancelled edit sends a
 * FieldEvent with id 2000 to fieldListeners; a stopped edit also writes the value into the panel's
 * own ObjectDataInterface. setEnabled switches cell editability, popup menus and header dragging
 * together.
 */
package zallatec;

import common.ContainerColumn;
import common.ListTextField;
import common.ObjectDataContainer;
import common.ObjectDataContainerModel;
import common.ObjectDataInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;

public class TransTablePanel extends javax.swing.JPanel implements DVWStringPoolValues, ActionListener,
                                                                    PopupMenuListener, CellEditorListener{

    //constants for defining different types of cell editors
    public static final int TEXT_FIELD = 0;
    public static final int COMBO_BOX = 1;
    /**
     * ELIPSE_BUTTON selects a read-only ListTextField editor whose button reports to this panel's
     * actionPerformed.
     */
    public static final int ELIPSE_BUTTON = 2;

    /**
     * Table model that ties editability to the panel's enabled flag and writes edits into the row
     * objects held by theTable.
     */
    static class MyObjectDataContainerModel extends ObjectDataContainerModel
    {
        private TransTablePanel panel;

        public MyObjectDataContainerModel(TransTablePanel pPanel, Vector vector, ContainerColumn containercolumn[])
        {
            super(vector, containercolumn);
            panel = pPanel;
            panel = pPanel;
        }

        /**
         * Every cell gives the same answer: editable while the panel is enabled through
         * setEnabled, whatever the column type.
         */
        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            return panel.isEnabled;
        }

        /**
         * Stores value (null included) into column columnIndex of row rowIndex's object, then gives the row back to
         * the container through chgRow so that row's display follows.
         */
        public void setValueAt(Object value, int rowIndex, int columnIndex)
        {
            // Traces each write to standard output, including the runtime class of a non-null
            // value, so the kind of object each editor hands back can be seen.
            System.out.print((new StringBuffer()).append("Setting value ").append(rowIndex).append(",").append(columnIndex).append(" to ").append(value).toString());
            if(value != null)
                System.out.println((new StringBuffer()).append(" (an instance of ").append(value.getClass()).append(")").toString());
            else
                System.out.println();
            ObjectDataInterface objectdatainterface = panel.theTable.getObjectAt(rowIndex);
            panel.theTable.getSelectedObjects();
            // The table's column index reaches setData unchanged, so the row object's column
            // numbering must match the model's column order.
            objectdatainterface.setData(value, columnIndex);
            panel.theTable.chgRow(objectdatainterface, rowIndex);
        }

    }

    /**
     * Checks press, click and release alike, because which of these is the popup trigger differs
     * between platforms. Only events whose isPopupTrigger is true open a menu.
     */
    static class TablePopupTriggerListener extends MouseAdapter
    {
        private TransTablePanel panel;

        TablePopupTriggerListener(TransTablePanel pPanel)
        {
            panel = pPanel;
            panel = pPanel;
        }

        public void mousePressed(MouseEvent mouseevent)
        {
            showTablePopup(mouseevent);
        }

        public void mouseClicked(MouseEvent mouseevent)
        {
            showTablePopup(mouseevent);
        }

        public void mouseReleased(MouseEvent mouseevent)
        {
            showTablePopup(mouseevent);
        }

        private void showTablePopup(MouseEvent mouseevent)
        {
            if(mouseevent.isPopupTrigger())
            {
                // rowAtPoint returns -1 for a point below the last row, which selects the
                // container menu with its Add item instead of the row menu.
                int row = panel.theTable.rowAtPoint(mouseevent.getPoint());
                if(row == -1)
                {
                    if(panel.containerPopup == null)
                        panel.createContainerPopup();
                    panel.containerPopup.show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
                } else
                {
                    // A row that is already selected keeps the current selection, so
                    // right-clicking inside a multi-row selection acts on every row in it; an
                    // unselected row becomes the only selection.
                    if(!panel.theTable.isRowSelected(row))
                        panel.theTable.setRowSelectionInterval(row, row);
                    if(panel.itemPopup == null)
                        panel.createItemPopup();
                    panel.itemPopup.show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
                }
            }
        }

    }

    /**
     * Text-field editor that records the cell it opens on with the shared EndEditingMouseListener,
     * so a press on that same cell does not end the edit.
     */
    static class ColTableCellEditor extends DefaultCellEditor
    {
        private TransTablePanel panel;

        public ColTableCellEditor(TransTablePanel pPanel, JTextField jtextfield)
        {
            super(jtextfield);
            panel = pPanel;
            panel = pPanel;
        }

        public Component getTableCellEditorComponent(JTable jtable, Object value, boolean isSelected, int row, int column)
        {
            Component component = super.getTableCellEditorComponent(jtable, value, isSelected, row, column);
            panel.endEditingMouseListener.setIgnoreCellAt(row, column);
            return component;
        }

        /**
         * The base result is discarded; returning false tells the table not to select the cell
         * that starts editing, leaving the current row selection as it was.
         */
        public boolean shouldSelectCell(EventObject eventobject)
        {
            super.shouldSelectCell(eventobject);
            return false;
        }
    }

    /**
     * Combo-box editor that, unlike the text editor, returns true from shouldSelectCell and does
     * not record its cell with EndEditingMouseListener.
     */
    static class ComboBoxCellEditor extends DefaultCellEditor
    {
        private TransTablePanel panel;

        public ComboBoxCellEditor(TransTablePanel pPanel, JComboBox jcombobox)
        {
            super(jcombobox);
            panel = pPanel;
            panel = pPanel;
        }

        public Component getTableCellEditorComponent(JTable jtable, Object value, boolean isSelected, int row, int column)
        {
            Column col = null;
            // Traces the value, row and column of each edit to the error and output streams before
            // the default combo editor builds its component.
            System.err.println((new StringBuffer()).append(" >>>>>>>** editing value is ").append(value).toString());
            System.out.println((new StringBuffer()).append(">>>>>>>** row is ").append(row).toString());
            System.out.println((new StringBuffer()).append(">>>>>>>** col is ").append(column).toString());
            if(column == 0)
            {
                col = (Column)value;
            }
            return super.getTableCellEditorComponent(jtable, value, isSelected, row, column);
        }

        public boolean shouldSelectCell(EventObject eventobject)
        {
            super.shouldSelectCell(eventobject);
            return true;
        }
    }

    /**
     * Stops the current edit when the mouse is pressed anywhere except the cell recorded by
     * setIgnoreCellAt. Only one editor is held in tce.
     */
    static class EndEditingMouseListener extends MouseAdapter
    {
        private TransTablePanel panel;
        protected int ignoreCellAtRow;
        protected int ignoreCellAtCol;
        protected TableCellEditor tce;
        protected JTable table;

        public EndEditingMouseListener(TransTablePanel pPanel, JTable jtable)
        {
            // Until an edit records a cell, column 2 with row 0 (the int default) counts as the
            // ignored cell.
            ignoreCellAtCol = 2;
            panel = pPanel;
            panel = pPanel;
            table = jtable;
        }

        public void setIgnoreCellAt(int row, int column)
        {
            ignoreCellAtRow = row;
            ignoreCellAtCol = column;
        }

        public void setTableCellEditor(TableCellEditor tablecelleditor)
        {
            tce = tablecelleditor;
        }

        /**
         * Example: while row 3 column 1 is being edited, a press on row 3 column 1 keeps editing,
         * while a press on row 4 column 1 or row 3 column 0 calls stopCellEditing. Nothing happens
         * unless the table is editing and an editor has been set.
         */
        public void mousePressed(MouseEvent mouseevent)
        {
            if(table.isEditing() && tce != null)
            {
                int column = table.columnAtPoint(mouseevent.getPoint());
                if(column != ignoreCellAtCol)
                    tce.stopCellEditing();
                else
                {
                    int row = table.rowAtPoint(mouseevent.getPoint());
                    if(row != ignoreCellAtRow)
                        tce.stopCellEditing();
                }
            }
        }
    }

    /**
     * Inner listener, so it can call the panel's processFieldEvent; it makes the model follow the
     * user's typing before the edit is stopped.
     */
    class TextFieldEditorDocListener implements DocumentListener
    {

        private ObjectDataContainerModel model;
        private JTable table;
        private TransTablePanel.ColTableCellEditor tableEditor;


    public TextFieldEditorDocListener(ObjectDataContainerModel mdl, JTable tbl, TransTablePanel.ColTableCellEditor editor)
    {
        model = mdl;
        table = tbl;
        tableEditor = editor;
    }

    /**
     * While the table is editing, stores the trimmed text of the table's active editor into the
     * cell at its editing row and column, then refires a full data change. The casts to String
     * hold because this listener is attached only to text-field editors.
     */
    protected void isColValueMissing()
    {
        String val = (String)tableEditor.getCellEditorValue();
            int rowCount = model.getRowCount();
        boolean hasValue = (val.trim().length() > 0);

        if(table.isEditing()) {
            model.setValueAt(((String)table.getCellEditor().getCellEditorValue()).trim(), table.getEditingRow(), table.getEditingColumn());
            model.fireTableDataChanged();
        }
    }

    /**
     * All three document callbacks take the same two steps: copy the text into the model, then
     * send a FieldEvent with id 2000 to the field listeners.
     */
    public void insertUpdate(DocumentEvent documentevent)
    {
        isColValueMissing();

        FieldEvent fieldevent = new FieldEvent(this, 2000);
        processFieldEvent(fieldevent);
    }

    public void removeUpdate(DocumentEvent documentevent)
    {
        isColValueMissing();

        FieldEvent fieldevent = new FieldEvent(this, 2000);
        processFieldEvent(fieldevent);
    }

    public void changedUpdate(DocumentEvent documentevent)
    {
        System.out.println("changedUpdate");
        isColValueMissing();

        FieldEvent fieldevent = new FieldEvent(this, 2000);
        processFieldEvent(fieldevent);
    }

    }


    /**
     * Container the model reads row objects from and writes them back to; the popup listener also
     * uses it for hit testing and selection.
     */
    protected ObjectDataContainer theTable;
    protected ObjectDataContainerModel theTableModel;
    protected int numOfColumns;
    /**
     * The panel's own data object. It supplies the column definitions in the constructor and
     * receives each value from editingStopped, apart from the row objects in theTable.
     */
    protected ObjectDataInterface model;
    protected Vector fieldListeners;
    /**
     * columnTypes, cellComponents and cellEditors are parallel arrays sized numOfColumns and
     * indexed by column; the setType methods replace a column's component and editor entries
     * together.
     */
    protected int columnTypes[];
    protected Object cellComponents[];
    protected Object cellEditors[];
    protected EndEditingMouseListener endEditingMouseListener;
    private JScrollPane scrollPane;
    private JPopupMenu containerPopup;
    private JPopupMenu itemPopup;
    private JMenuItem insertMenuItem;
    /**
     * Read by MyObjectDataContainerModel.isCellEditable; setEnabled compares it with the new value
     * to add or remove the popup listeners once.
     */
    private boolean isEnabled;
    private boolean hasPopupMenu;
    private TablePopupTriggerListener popupListener;

    /**
     * Columns come from model.getColumns(null), and the table starts with an empty row vector.
     * Each column gets its own text field, editor and document listener.
     */
    public TransTablePanel(ObjectDataInterface model, Vector vpData, boolean hasPopupMenu)
    {
        isEnabled = true;
        this.model = model;
        this.hasPopupMenu = hasPopupMenu;
        theTable = new ObjectDataContainer();
        Vector vector = new Vector();
        ContainerColumn containercolumn[] = model.getColumns(null);
        numOfColumns = containercolumn.length;
        theTableModel = new MyObjectDataContainerModel(this, vector, containercolumn);
        theTableModel.setDisplayColumns(containercolumn);
        theTableModel.setScope(model);
        theTable.setModel(theTableModel);
        columnTypes = new int[numOfColumns];
        cellComponents = new Object[numOfColumns];
        cellEditors = new Object[numOfColumns];
        endEditingMouseListener = new EndEditingMouseListener(this, theTable);
        for(int i = 0; i < numOfColumns; i++)
        {
            JTextField jtextfield = new JTextField();
            ColTableCellEditor coltablecelleditor = new ColTableCellEditor(this, jtextfield);
            coltablecelleditor.addCellEditorListener(this);
            // Two clicks are needed to open a text editor.
            coltablecelleditor.setClickCountToStart(2);
            columnTypes[i] = TEXT_FIELD;
            cellComponents[i] = jtextfield;
            cellEditors[i] = coltablecelleditor;
            theTable.getColumn(i).setCellEditor(coltablecelleditor);

            TextFieldEditorDocListener docListener = new TextFieldEditorDocListener(theTableModel, theTable, coltablecelleditor);
            jtextfield.getDocument().addDocumentListener(docListener);
            // Overwritten on each pass, so after the loop the end-editing listener holds the last
            // column's editor.
            endEditingMouseListener.setTableCellEditor(coltablecelleditor);
        }

        // vpData replaces the empty row vector; a null vpData leaves the table with no rows.
        if(vpData != null)
            updateModel(vpData);
        fieldListeners = new Vector();
        GridBagLayout gridbaglayout = new GridBagLayout();
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        setLayout(gridbaglayout);
        // The row popup relies on multi-row selections.
        theTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Default visible area in pixels; setTablePreferredSize replaces it.
        theTable.setPreferredScrollableViewportSize(new Dimension(300, 150));
        theTable.setShowGrid(true);
        JPanel jpanel = new JPanel(new BorderLayout());
        jpanel.setBackground(Color.white);
        scrollPane = new JScrollPane(theTable);
        jpanel.add(scrollPane, "Center");
        // The scroll pane grows with the panel.
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.weighty = 1.0D;
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.gridheight = 3;
        gridbagconstraints.gridwidth = 1;
        gridbaglayout.setConstraints(jpanel, gridbagconstraints);
        add(jpanel);

        // Listeners go on both the viewport and the table, so a trigger in the blank space below
        // the rows, which the table does not cover, still reaches showTablePopup.
        if(hasPopupMenu)
        {
            popupListener = new TablePopupTriggerListener(this);
            scrollPane.getViewport().addMouseListener(popupListener);
            theTable.addMouseListener(popupListener);
        }
    }

    public void setTablePreferredSize(Dimension dimension)
    {
        theTable.setPreferredScrollableViewportSize(dimension);
    }

    public ObjectDataInterface getRowObjectAt(int row)
    {
        return theTable.getObjectAt(row);
    }

    public Vector getAllRowObjects()
    {
        return theTable.getObjects();
    }

    public ObjectDataContainerModel getModel()
    {
        return theTableModel;
    }

    /**
     * replaceData swaps in the vector, then the full-change event makes the table re-read every
     * row.
     */
    public void updateModel(Vector vector)
    {
        theTableModel.replaceData(vector);
        theTableModel.fireTableDataChanged();
    }

    /**
     * The type is stored before the switch, so TEXT_FIELD or any other value only changes
     * columnTypes and keeps the column's current editor. A column outside 0..numOfColumns-1 throws
     * ArrayIndexOutOfBoundsException at this store.
     */
    public void setColumnType(int type, int column)
    {
        columnTypes[column] = type;
        switch(type)
        {
        case COMBO_BOX:
            setTypeComboBoxForColumn(column);
            break;

        case ELIPSE_BUTTON:
            setTypeEllipseForColumn(column);
            break;
        }
    }

    public int getColumnType(int column)
    {
        return columnTypes[column];
    }

    /**
     * Builds a non-editable combo box that sends the command "ComboBox" to actionPerformed. It is
     * not added as a CellEditorListener, so edits ending in this column do not reach
     * editingStopped.
     */
    protected void setTypeComboBoxForColumn(int column)
    {
        JComboBox jcombobox = new JComboBox();
        jcombobox.setEditable(false);
        jcombobox.addActionListener(this);
        jcombobox.setActionCommand("ComboBox");
        if(column < 0 || column >= numOfColumns)
        {
            System.err.println((new StringBuffer()).append("Error: setTypeComboBoxForColumn() accesses column ").append(column).append(" while there are ").append(numOfColumns).append(" columns").toString());
            return;
        }
        cellComponents[column] = jcombobox;
        ComboBoxCellEditor comboboxcelleditor = new ComboBoxCellEditor(this, jcombobox);
        cellEditors[column] = comboboxcelleditor;
        theTable.getColumn(column).setCellEditor(comboboxcelleditor);
    }

    /**
     * Column columnIndex must first be set to COMBO_BOX. Items are appended, so calling this twice lists
     * each item twice.
     */
    public void populateDataForComboBoxAtColumn(Vector vector, int columnIndex)
    {
        if(getColumnType(columnIndex) != COMBO_BOX)
        {
            System.err.println((new StringBuffer()).append("Error: populateDataForComboBoxAtColumn() finds that column ").append(columnIndex).append(" is not of type COMBO_BOX").toString());
            return;
        }
        // Items are added in vector order; an empty vector adds nothing.
        int itemCount = vector.size();
        for(int k = 0; k < itemCount; k++)
            ((JComboBox)cellComponents[columnIndex]).addItem(vector.elementAt(k));

    }

    /**
     * Installs a read-only ListTextField whose margin becomes an empty border and whose button
     * reports to actionPerformed. The plain DefaultCellEditor neither records its cell with
     * EndEditingMouseListener nor reports to editingStopped.
     */
    protected void setTypeEllipseForColumn(int column)
    {
        ListTextField listtextfield = new ListTextField();
        listtextfield.setBorder(new EmptyBorder(listtextfield.getMargin()));
        listtextfield.getButton().addActionListener(this);
        listtextfield.setEditable(false);
        if(column < 0 || column >= numOfColumns)
        {
            System.err.println((new StringBuffer()).append("Error: setTypeEllipseForColumn() accesses column ").append(column).append(" while there are ").append(numOfColumns).append(" columns").toString());
            return;
        }
        cellComponents[column] = listtextfield;
        DefaultCellEditor defaultcelleditor = new DefaultCellEditor(listtextfield);
        cellEditors[column] = defaultcelleditor;
        theTable.getColumn(column).setCellEditor(defaultcelleditor);
    }

    /**
     * Built on the first popup trigger over empty space; its single item sends the command "Add".
     */
    private void createContainerPopup()
    {
        containerPopup = new JPopupMenu();
        JMenuItem jmenuitem = new JMenuItem(DVWStringPool.get(113));
        jmenuitem.setActionCommand("Add");
        jmenuitem.addActionListener(this);
        containerPopup.add(jmenuitem);
    }

    /**
     * Row menu with Insert and Remove. insertMenuItem is kept in a field so
     * popupMenuWillBecomeVisible can take it out and put it back.
     */
    private void createItemPopup()
    {
        itemPopup = new JPopupMenu();
        itemPopup.addPopupMenuListener(this);
        insertMenuItem = new JMenuItem(DVWStringPool.get(115));
        insertMenuItem.setActionCommand("Insert");
        insertMenuItem.addActionListener(this);
        itemPopup.add(insertMenuItem);
        JMenuItem jmenuitem = new JMenuItem(DVWStringPool.get(98));
        jmenuitem.setActionCommand("Remove");
        jmenuitem.addActionListener(this);
        itemPopup.add(jmenuitem);
    }

    public void popupMenuCanceled(PopupMenuEvent popupmenuevent)
    {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent popupmenuevent)
    {
    }

    /**
     * Each time the row menu opens, Insert is removed when more than one row is selected, or put
     * back at index 0 when one row is selected and it is missing. Example: select rows 2 to 4 and
     * right-click row 3, and only Remove shows; right-click the unselected row 7, and Insert
     * returns above Remove.
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent popupmenuevent)
    {
        if(popupmenuevent.getSource().equals(itemPopup))
            if(theTable.getSelectedRowCount() > 1)
                itemPopup.remove(insertMenuItem);
            else
            if(itemPopup.getComponentAtIndex(0) != insertMenuItem)
                itemPopup.insert(insertMenuItem, 0);
    }

    public void actionPerformed(ActionEvent actionevent)
    {
    }

    /**
     * Drops any open editor without saving its value, then redraws every row.
     */
    public void tableUpdate()
    {

        if (theTable.isEditing())
                theTable.removeEditor();

        theTableModel.fireTableDataChanged();
    }

    /**
     * Writes newVal before removing the editor; the order matters because getEditingRow and
     * getEditingColumn return -1 once the editor is gone, and they are -1 as well when no edit is
     * open.
     */
    public void tableUpdate(Object newVal)
    {
        theTableModel.setValueAt(newVal, theTable.getEditingRow(), theTable.getEditingColumn());        
        if (theTable.isEditing())
                theTable.removeEditor();

        theTableModel.fireTableDataChanged();
    }

    /**
     * Synchronized so only one thread walks the listener vector at a time; each listener gets the
     * same event, in vector order.
     */
    protected synchronized void processFieldEvent(FieldEvent fieldevent)
    {
        for(Enumeration enumeration = fieldListeners.elements(); enumeration.hasMoreElements();)
        {
            FieldListener fieldlistener = (FieldListener)enumeration.nextElement();
            fieldlistener.fieldChanged(fieldevent);
        }

    }

    /**
     * Writes the edited value into the panel's own model at the editing column, passing no row,
     * and skips the write when the column is outside 0..numOfColumns-1, such as -1 when no edit is
     * active. Listeners are notified in every case.
     */
    public void editingStopped(ChangeEvent changeevent)
    {
        System.out.println((new StringBuffer()).append("cell editor row is ").append(theTable.getEditingRow()).toString());
        System.out.println((new StringBuffer()).append("cell editor column is ").append(theTable.getEditingColumn()).toString());
        int column = theTable.getEditingColumn();
        if(column >= 0 && column < numOfColumns)
        {
            CellEditor celleditor = theTable.getColumn(column).getCellEditor();
            Object value = celleditor.getCellEditorValue();
            model.setData(value, column);
        }
        FieldEvent fieldevent = new FieldEvent(this, 2000);
        processFieldEvent(fieldevent);
    }

    /**
     * A cancelled edit writes nothing but sends the same id 2000, so listeners cannot tell it from
     * a stopped edit by its id.
     */
    public void editingCanceled(ChangeEvent changeevent)
    {
        FieldEvent fieldevent = new FieldEvent(this, 2000);
        processFieldEvent(fieldevent);
    }

    /**
     * Popup listeners are added or removed only when the flag actually changes, so repeated calls
     * with the same value do not stack duplicate listeners. Disabling also freezes column
     * reordering and resizing in the header.
     */
    public void setEnabled(boolean enabled)
    {
        if(hasPopupMenu)
            if(isEnabled && !enabled)
            {
                scrollPane.getViewport().removeMouseListener(popupListener);
                theTable.removeMouseListener(popupListener);
            } else
            if(!isEnabled && enabled)
            {
                scrollPane.getViewport().addMouseListener(popupListener);
                theTable.addMouseListener(popupListener);
            }
        isEnabled = enabled;
        JTableHeader jtableheader = theTable.getTableHeader();
        theTable.setEnabled(enabled);
        jtableheader.setEnabled(enabled);
        jtableheader.setReorderingAllowed(enabled);
        jtableheader.setResizingAllowed(enabled);
    }





}
