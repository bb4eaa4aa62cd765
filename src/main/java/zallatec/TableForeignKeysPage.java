/*
 * Shows a model's foreign keys in a table and tracks whether the user has changed them. init and
 * reset load the model's foreign key list into a fresh table model. The add, change and remove
 * paths update the table, and for add and remove also the model's list, then set changesPending.
 * apply turns that flag into model.setFkeysChanged. Each action, document, item or panel change is
 * passed on to registered field listeners as a FieldEvent with id 2000. A "Define" popup on empty
 * table space opens the new-key view.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.MultiLineLabel;

import common.ErrorHandler;
import common.ObjectDataContainer;
import common.ObjectDataContainerModel;
import common.ObjectDataContainerPopupAdapter;
import common.ObjectDataInterface;
import common.PanelChangeListener;
import common.WhiteSpacePopupGeneratorInterface;

import elmeria.VWRC;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavAction;

public class TableForeignKeysPage extends javax.swing.JPanel implements DocumentListener, ItemListener, PanelChangeListener, ActionListener, DVWStringPoolValues, WhiteSpacePopupGeneratorInterface {

	private DataResource model;

	/**
	 * Shows the container popup only when the popup trigger lands on no row, since rowAtPoint
	 * returns -1 for space below the last row. The popup is built on first use and then reused.
	 */
	static class TablePopupTriggerListener extends MouseAdapter {
		private TableForeignKeysPage owner;

		public void mousePressed(MouseEvent e) {
			showTablePopup(e);
		}

		public void mouseClicked(MouseEvent e) {
			showTablePopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			showTablePopup(e);
		}

		/**
		 * Called from pressed, released and clicked because Swing platforms differ in which of
		 * these reports isPopupTrigger.
		 */
		private void showTablePopup(MouseEvent e) {
			if (e.isPopupTrigger()){
				int row = owner.keysTable.rowAtPoint(e.getPoint());
				
				if (row == -1) { 
					if (owner.containerPopup == null)
						owner.createContainerPopup();
					owner.containerPopup.show(e.getComponent(), e.getX(), e.getY() );
				}
			}
		}

		TablePopupTriggerListener(TableForeignKeysPage owner) {
			this.owner = owner;
		}
	}

	/**
	 * Listeners notified in turn by processFieldEvent.
	 */
	private java.util.Vector fieldListeners = new java.util.Vector();
	private ObjectDataContainer keysTable = new ObjectDataContainer();
	private ObjectDataContainerModel keysModel;
	private JButton addButton, changeButton, removeButton;
	// the dialog that contains this page
	private CommonDialog parentDialog;
	// frame handed to the context popup actions
	protected JFrame frame;

	// popups for the white spaces
	private CommonPopupMenu whiteSpacePopup;
	
	private JPopupMenu containerPopup;
	private JScrollPane keysPane;
	private boolean initialized = false;
	/**
	 * Set by addRow, changeRow and removeAction, cleared by initValues, and read by apply and
	 * isChangePending.
	 */
	private boolean changesPending = false;
	/**
	 * The item's "Define" command goes through actionPerformed to newAction.
	 */
	private void createContainerPopup() {
		containerPopup = new JPopupMenu();
		JMenuItem jm = new JMenuItem(DVWStringPool.get(124));
		jm.setActionCommand("Define");
		jm.addActionListener(this);
		containerPopup.add(jm);
	}

	public TableForeignKeysPage(JFrame frame, DataResource model, CommonDialog diag) {
		final Dimension DEFAULT_TABLE_SIZE = new Dimension(100, 20);
		final Dimension DEFAULT_TABLE_SIZE_2 = new Dimension(200, 300);
		final int vgap = 5;
		final int ygap = 10;
		final int TOP = 20;
		final int LEFT = 20;
		final int BOTTOM = 20;
		final int RIGHT = 20;

		this.model = model;
		this.frame = frame;

		// save the dialog that contains this one
		parentDialog = diag;

		int c;
		FontMetrics fm;
		JPanel p1, table_panel;

		fm = this.getFontMetrics(this.getFont());
		c = fm.stringWidth(DVWStringPool.get(502)) + 20;
		int ffx = fm.getHeight();

		// top label
		MultiLineLabel keysLabel = new MultiLineLabel(DVWStringPool.get(502));
		
		// Label text depends on the model type: a Table whose parent is a Source uses pool string
		// 502, other tables 504, views 566, and anything else 502.
		if (model instanceof Table) {
			if (model.getParentObject() instanceof Source) 
				keysLabel = new MultiLineLabel(DVWStringPool.get(502));
			else
				keysLabel = new MultiLineLabel(DVWStringPool.get(504));
		}else if(model instanceof View){
			keysLabel = new MultiLineLabel(DVWStringPool.get(566));
		}else
			keysLabel = new MultiLineLabel(DVWStringPool.get(502));
		
		// This preferred viewport size sets the scroll pane's initial size, 100 by 300.
		keysTable.setPreferredScrollableViewportSize(new Dimension(100, 300));
		keysPane = new JScrollPane(keysTable);

		table_panel = new JPanel(new BorderLayout());
		table_panel.add(keysPane, "Center");
		table_panel.setBackground(Color.white);

		p1 = new JPanel();
		p1.setLayout(new BorderLayout(vgap, ygap));
		p1.add(table_panel, "Center");

		this.setBorder(new EmptyBorder(TOP, LEFT, BOTTOM, RIGHT));
		this.setLayout(new BorderLayout(vgap,ygap));
		this.add(p1);
		// mouse listener on the table so a white space popup can be shown
		ObjectDataContainerPopupAdapter cpop = new ObjectDataContainerPopupAdapter(parentDialog);
		cpop.setWhiteSpacePopupGenerator(this);
		keysTable.addMouseListener(cpop);
		// listener that pops up on a click in the space below the table
		TablePopupTriggerListener cpop2 = new TablePopupTriggerListener(this);
		// Mouse clicks on the viewport reach this listener only outside the table's own area.
		keysPane.getViewport().addMouseListener(cpop2);
		
		// the same listener on the table itself, for clicks outside the existing rows
		keysTable.addMouseListener(cpop2);

	}

	public boolean isChangePending(){
		if(changesPending){
			return true;
		}
		else
			return false;
	}

	public void setChangesPending(boolean changes){
		changesPending = changes;
	}

	/**
	 * init must run before isInitialized reports true. reset repeats the load but leaves the flag
	 * alone.
	 */
	public void init() {
		initValues();
		initialized = true;
		return;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public Insets getInsets() {
		return new Insets(5,5,0,5);
	}

	public JTable getFocusField(){
		return keysTable;
	}

	public void panelChanged() {
		processFieldEvent(new FieldEvent(this, 2000));
	}

	public void changedUpdate(DocumentEvent e) {
		processFieldEvent(new FieldEvent(this, 2000));
	}

	public void insertUpdate(DocumentEvent e) {
		processFieldEvent(new FieldEvent(this, 2000));
	}

	public void removeUpdate(DocumentEvent e) {
		processFieldEvent(new FieldEvent(this, 2000));
	}
	public void itemStateChanged(ItemEvent ie) {
		processFieldEvent(new FieldEvent(this, 2000));
	}

	/**
	 * A "Define" command from the container popup opens the new-key view. Button commands are
	 * matched against pool strings 35, 39 and 43 to choose new, edit or remove. Listeners are
	 * notified afterwards whatever the command was.
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (e.getActionCommand().equals("Define")) {
			newAction(e);
		}
		if (command.equals(DVWStringPool.get(35))) {
			newAction(e);
		} else if (command.equals(DVWStringPool.get(39))) {
			editAction(e);
		} else if (command.equals(DVWStringPool.get(43))) {
			removeAction(e);
		}
		// make sure the main dialog knows that something has
		// happened to the data
		processFieldEvent(new FieldEvent(this, 2000));
	}

	public boolean missingInfo()  { return false; }

	/**
	 * Never fails. It only flags the model when something was added, changed or removed since the
	 * last load.
	 */
	public boolean apply() {
		// only modify if necessary
		if (changesPending == true)
			model.setFkeysChanged(true);

		return true;
	}

	// resets the panel
	public void reset() {
		initValues();
	}

	/**
	 * The white-space popup is built once, with a single properties action bound to this page's
	 * frame, and returned again on later calls.
	 */
	public CommonPopupMenu getPopup(MouseEvent e) {
		if (whiteSpacePopup == null) {
			whiteSpacePopup = new CommonPopupMenu();
			NavAction nav = new ColumnPropertiesAction(DVWStringPool.get(124));
			nav.setFrame(frame);
			whiteSpacePopup.add(nav);
		}
		return whiteSpacePopup;
	}

	/**
	 * A non-zero return code is reported through ErrorHandler against the parent component, and
	 * the result is returned in either case.
	 */
	public VWRC fetchData() {
		VWRC out = new VWRC();
		out = model.initFKey();
		if (out.getCode() != 0)
			ErrorHandler.handleError(this.getParent(), out);
		return out;
	}

	/**
	 * Replaces the table model with a new one over the model's current foreign key list, so any
	 * unapplied table edits are discarded. The pending flag is cleared.
	 */
	private void initValues() {
		VWRC rc = new VWRC();
		Vector temp = new Vector();

		temp = model.getForeignKeysList();

		// The ForeignKey built here serves only to supply the column definitions.
		keysModel = new ObjectDataContainerModel (temp, new ForeignKey(
				model.getWarehouse(),"Dummy").getDetailColumns());
		keysTable.setModel(keysModel);

		ListSelectionListener listListener = new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e){
				ListSelectionModel lsm = (ListSelectionModel)e.getSource();
			}
		};
		keysTable.getSelectionModel().addListSelectionListener(listListener);

		changesPending = false;
	}


	public void newAction(ActionEvent e){
		// A null key is passed because no existing foreign key is being edited.
		FKeyPropertiesView allView = new FKeyPropertiesView(parentDialog, this, model, null);

	}

	/**
	 * Appends to the model's list and to the table, so row i of the table and element i of the
	 * list stay in step.
	 */
	public void addRow(ForeignKey fkCol){
		int selectedRow=keysTable.getSelectedRow();
		int maxRow = keysTable.getRowCount();
		model.getForeignKeysList().addElement(fkCol);
		keysTable.addRow(fkCol);
		changesPending = true;

	}

	/**
	 * Hands the object in the selected row to the properties view for editing.
	 */
	public void editAction(ActionEvent e){
		ObjectDataInterface object = keysTable.getObjectAt(keysTable.getSelectedRow());
		FKeyPropertiesView allView = new FKeyPropertiesView(parentDialog,this , model, (ForeignKey)object);

	}

	/**
	 * Only the table row is replaced here; the model's list is not touched.
	 */
	public void changeRow(ForeignKey fkCol){
		int selectedRow=keysTable.getSelectedRow();
		int maxRow = keysTable.getRowCount();

		keysTable.chgRow(fkCol);
		changesPending = true;
	}

	/**
	 * Removes the selected rows from the table, then deletes the matching list elements. This only
	 * keeps the two aligned if table row indexes match list positions.
	 */
	public void removeAction(ActionEvent e){
		ObjectDataInterface oi = keysTable.getObjectAt(keysTable.getSelectedRow());
		int indexes [] = keysTable.getSelectedRows();

		int size = indexes.length;
		int max = keysTable.getRowCount();
		keysTable.removeRow(null, this.removeButton);
		// Indexes are walked from last to first so earlier removals do not shift later ones. With
		// rows 1 and 3 selected, 3 goes first, then 1. Removing 1 first would move the old row 3
		// to index 2.
		for (int i = size; i > 0; i--) {
			int index = indexes[i-1]; // index into View not into Table
			keysModel.fireTableRowsDeleted(index, index);
			model.getForeignKeysList().removeElementAt(indexes[i-1]);
		}
		changesPending = true;

	}

	/**
	 * Refreshes every row of the table, then tells listeners that the data changed.
	 */
	public void postProcessing() {
		keysModel.fireTableDataChanged();
		processFieldEvent(new FieldEvent(this, 2000));
	}

	public void addFieldListener(FieldListener f) {
		fieldListeners.addElement(f);
	}

	public void removeFieldListener(FieldListener f) {
		fieldListeners.removeElement(f);
	}

	/**
	 * Each registered listener receives the same event, in registration order.
	 */
	protected synchronized void processFieldEvent(FieldEvent fcv) {
		FieldListener fli;
		Enumeration e = fieldListeners.elements();
		while (e.hasMoreElements()) {
			fli = (FieldListener)e.nextElement();
			fli.fieldChanged(fcv);
		}
		return;
	}
}
