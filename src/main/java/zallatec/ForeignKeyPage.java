/*
 * Builds the form, fills it from the ForeignKey through initValues, and only then attaches its
 * listeners, so the initial filling raises no events. Choosing a parent refreshes parentKeyColumns
 * and its label, and every edit fires a FieldEvent to the registered listeners, which use
 * missingInfo to decide whether the key can be saved. apply copies the name, the parent table and
 * the chosen columns into the ForeignKey, pairing the parent key columns with the columns of
 * keyList by position.
 */
package zallatec;

import com.ibm.db2.tools.common.SloshBucketDefaultArrayList;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.CMDef;

import elmeria.VWRC;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The page of the foreign key notebook: the key's constraint name, the parent table (a table of
 * the same database that has a primary key) and the columns of this table that match the parent
 * key's columns, in the parent key's order. Every edit is passed on as a FieldEvent (2000).
 */
public class ForeignKeyPage extends JPanel implements DocumentListener, ActionListener,
	SloshBucketPanelListener, PropertiesViewPanel, DVWStringPoolValues {

	/**
	 * The key's own table; its database decides which parent tables are offered.
	 */
	private DataResource model;
	private ForeignKey fkey;

	private JTextField nameTField = new JTextField(30);
	private JComboBox parentCBox = new JComboBox();
	private JLabel parentKeyLabel = new JLabel(" ");
	private SloshBucketDefaultArrayList availList;
	private SloshBucketDefaultArrayList keyList;
	/** The primary key columns of the chosen parent table. */
	private Vector parentKeyColumns = new Vector();

	/**
	 * Listeners in the order they registered; each FieldEvent goes to all of them.
	 */
	private Vector fieldListeners = new Vector();

	/**
	 * @param view the notebook
	 * @param model the table the key belongs to
	 * @param fkey the key (a new one when isNew)
	 * @param isNew true for a key that is being defined
	 */
	public ForeignKeyPage(FKeyPropertiesView view, DataResource model, ForeignKey fkey, boolean isNew) {
		this.model = model;
		this.fkey = fkey;
		setLayout(new BorderLayout(10, 10));

		VariableGridLayout layout = new VariableGridLayout(3, 2, 20, 10);
		JPanel top = new JPanel(layout);
		layout.setColumnExpandable(1);
		top.add(CMDef.pinBorderPaneNW(new JLabel(DVWStringPool.get(15))));
		top.add(nameTField);
		top.add(CMDef.pinBorderPaneNW(new JLabel(DVWStringPool.get(625))));
		top.add(parentCBox);
		top.add(CMDef.pinBorderPaneNW(new JLabel(DVWStringPool.get(626))));
		top.add(parentKeyLabel);
		add(top, BorderLayout.NORTH);

		availList = new SloshBucketDefaultArrayList(DVWStringPool.get(293), false);
		// The first list holds the table's columns not yet in the key; the second holds the key's
		// columns in order.
		keyList = new SloshBucketDefaultArrayList(DVWStringPool.get(627), false);
		SloshBucketPanel slosh = new SloshBucketPanel(availList, keyList);
		slosh.setPreferredSize(new Dimension(360, 180));
		add(slosh, BorderLayout.CENTER);

		parentCBox.setRenderer(new VWObjectListRenderer());
		// Runs before the listeners are attached, so filling the combo box and the lists fires no
		// FieldEvent.
		initValues(isNew);

		nameTField.getDocument().addDocumentListener(this);
		parentCBox.addActionListener(this);
		availList.addPanelListener(this);
		keyList.addPanelListener(this);
	}

	public Insets getInsets() {
		return new Insets(10, 5, 15, 5);
	}

	public JComponent getFocusField() {
		return nameTField;
	}

	/**
	 * A key needs a name, a parent table with a primary key and as many columns as that key.
	 */
	public boolean missingInfo() {
		// For a parent key of two columns, keyList must hold exactly two; one or three leave the
		// key incomplete. A blank name, no parent, or a parent without key columns also block
		// saving.
		return nameTField.getText().trim().length() == 0
			|| parentCBox.getSelectedItem() == null
			|| parentKeyColumns.size() == 0
			|| keyList.getAllItems().length != parentKeyColumns.size();
	}

	public boolean apply() {
		// Nothing is written to the key while information is missing.
		if (missingInfo())
			return false;
		fkey.setName(nameTField.getText().trim());
		fkey.setParentDR((DataResource)parentCBox.getSelectedItem());
		// keyList order is kept, so the nth chosen column pairs with the nth parent key column.
		Object[] items = keyList.getAllItems();
		Vector columns = new Vector(items.length);
		for (int i = 0; i < items.length; i++)
			columns.addElement(items[i]);
		fkey.setPColumnsandFColumns(parentKeyColumns, columns);
		return true;
	}

	public void reset() {
	}

	public void addFieldListener(FieldListener fl) {
		fieldListeners.addElement(fl);
	}

	public void removeFieldListener(FieldListener fl) {
		fieldListeners.removeElement(fl);
	}

	/** A parent table was chosen. */
	public void actionPerformed(ActionEvent e) {
		// showParentKey runs before the event, so listeners calling missingInfo see the new
		// parent's key columns.
		showParentKey();
		processFieldEvent(new FieldEvent(this, 2000));
	}

	public void sloshBucketItemStateChanged() {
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

	/**
	 * Synchronized on this page; the listeners are called in the order they were added.
	 */
	protected synchronized void processFieldEvent(FieldEvent fe) {
		for (Enumeration e = fieldListeners.elements(); e.hasMoreElements();)
			((FieldListener)e.nextElement()).fieldChanged(fe);
	}

	/**
	 * The parent tables are the tables of the same database that have a primary key.
	 */
	private void initValues(boolean isNew) {
		nameTField.setText(fkey.getName());

		Vector drs = new Vector();
		// Fills drs with the tables of the same database as model.
		model.getAllDRsOfSameDatabase(drs);
		DataResource current = null;
		// One VWRC serves every key lookup here; its outcome is not checked.
		VWRC rc = new VWRC();
		for (int i = 0; i < drs.size(); i++) {
			DataResource dr = (DataResource)drs.elementAt(i);
			// Tables without a primary key are not offered as parents.
			if (dr.getPrimaryKeyColumnsList(rc).size() == 0)
				continue;
			parentCBox.addItem(dr);
			// An existing key's parent is matched by both name and schema, so same-named tables in
			// other schemas are not confused.
			if (!isNew && dr.getName().equals(fkey.getParentName())
			    && dr.getSchema().equals(fkey.getParentSchema()))
				current = dr;
		}
		// Falls back to the first table offered. With none, nothing is selected and missingInfo
		// stays true.
		if (current != null)
			parentCBox.setSelectedItem(current);
		else if (parentCBox.getItemCount() > 0)
			parentCBox.setSelectedIndex(0);

		// A new key starts with no columns; an existing key starts with its own foreign key
		// columns.
		Vector keyColumns = isNew ? new Vector() : fkey.getForeignKeyColumnsList(rc);
		Vector columns = fkey.getColumnList();
		Vector available = new Vector();
		// available is the table's columns minus those already in the key: columns A, B and C with
		// key B leave A and C. A null column list leaves it empty.
		for (int i = 0; columns != null && i < columns.size(); i++)
			if (!keyColumns.contains(columns.elementAt(i)))
				available.addElement(columns.elementAt(i));
		availList.addItems(available.toArray(), true);
		keyList.addItems(keyColumns.toArray(), true);
		// Sets parentKeyColumns for the initial selection.
		showParentKey();
	}

	private void showParentKey() {
		DataResource parent = (DataResource)parentCBox.getSelectedItem();
		// No parent gives an empty list, which keeps missingInfo true.
		parentKeyColumns = parent != null ? parent.getPrimaryKeyColumnsList(new VWRC()) : new Vector();
		StringBuffer names = new StringBuffer();
		for (int i = 0; i < parentKeyColumns.size(); i++) {
			if (i > 0)
				names.append(", ");
			names.append(((Column)parentKeyColumns.elementAt(i)).getName());
		}
		// A parent key of ID and CODE reads "ID, CODE"; with no columns the label shows a single
		// space.
		parentKeyLabel.setText(names.length() > 0 ? names.toString() : " ");
	}
}
