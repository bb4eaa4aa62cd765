/*
 * Shows a grid of privileges, with an id in model column 0 and one privilege per later column,
 * together with an Add button and three bulk buttons that write a fixed code into every selected
 * cell. Selection changes in either the row or the column selection model go through valueChanged
 * to enableButtonsForTable, which asks PrivilegeModel.getValidActions for a bit mask that enables
 * or disables the bulk buttons. Pressing a button goes through actionPerformed, which first
 * commits any open edit and then maps the selected view rows to model rows with the sorter before
 * calling grantAllAt, yesAllAt or revokeAllAt. Editing of column 0 uses PrivilegeTableCellEditor,
 * which records the cell being edited so that EndEditingMouseListener commits the edit on a press
 * anywhere except that cell. The fields tce, ltf and editingRow are shared by the panel and both
 * nested classes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.BasicContainer;
import common.BasicContainerSorter;
import common.CMDef;
import common.Context;
import common.DB2id;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import navigator.LocateListTextField;
import navigator.NavTrace;

public class PrivilegePanel extends JPanel implements
		ActionListener,
		ListSelectionListener {
	/**
	 * Editor for the id column, built around either a locate-list text field or a combo box, and
	 * linked back to the panel so it can update editingRow and the mouse listener's ignored cell.
	 */
	static class PrivilegeTableCellEditor extends DefaultCellEditor {
		private PrivilegePanel panel;

		public PrivilegeTableCellEditor(PrivilegePanel t_phg, JComboBox cb) {
			super(cb);
			panel = t_phg;
		}

		public PrivilegeTableCellEditor(PrivilegePanel t_phg, JTextField tf) {
			super(tf);
			panel = t_phg;
		}

		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column) {
			Component ec = super.getTableCellEditorComponent(table, value,
					isSelected, row, column);
			// A combo-box edit leaves editingRow at -1, while a text-field edit stores the view
			// row being edited.
			if (ec instanceof JComboBox) {
				panel.editingRow = -1;
			} else {
				panel.editingRow = row;
			}
			// Without this, the press that starts the edit would reach EndEditingMouseListener and
			// stop the edit at once.
			panel.endEditingMouseListener.setIgnoreCellAt(row, column);
			return ec;
		}

		/**
		 * Still runs the superclass logic, but returning false tells the table not to move its
		 * cell selection to the cell being edited, so the selection that drives the bulk buttons
		 * stays as it was.
		 */
		public boolean shouldSelectCell(EventObject we) {
			super.shouldSelectCell(we);
			return false;
		}
	}

	/**
	 * Registered on the table, the dialog and the hint label, so that a press outside the edited
	 * cell commits the edit. It does nothing until setTableCellEditor has supplied an editor.
	 */
	static class EndEditingMouseListener extends MouseAdapter {
		private PrivilegePanel panel;
		protected int ignoreCellAtRow;

		protected int ignoreCellAtCol;
		protected TableCellEditor tce;
		protected JTable table;

		public EndEditingMouseListener(PrivilegePanel panel, JTable table) {
			this.panel = panel;
			this.table = table;
		}

		public void setIgnoreCellAt(int row, int column) {
			ignoreCellAtRow = row;
			ignoreCellAtCol = column;
		}

		public void setTableCellEditor(TableCellEditor tce) {
			this.tce = tce;
		}

		/**
		 * Only a press on both the recorded column and the recorded row is ignored; any other
		 * press while the table is editing calls stopCellEditing, which saves the value rather
		 * than discarding it.
		 */
		public void mousePressed(MouseEvent e) {
			if (table.isEditing()) {
				if (tce != null) {
					if (table.columnAtPoint(e.getPoint()) == ignoreCellAtCol) {
						if (table.rowAtPoint(e.getPoint()) == ignoreCellAtRow) {
							return;
						}
					}
					tce.stopCellEditing();
				}
			}
		}
	}

	/**
	 * This allows us to move the focus to the locate text field after the user
	 * has clicked on the Add button.
	 */
	class DelayedFocusMover implements Runnable {
		protected Component c;

		public DelayedFocusMover(Component c) {
			this.c = c;
		}

		/**
		 * This is queued with invokeLater, so it runs after editCellAt has installed the editor
		 * and the current event has finished.
		 */
		public void run() {
			c.requestFocus();
		}
	}

	/**
	 * Each label and its mnemonic use the same pool index, so a button's text and its access key
	 * come from one entry.
	 */
	public static final String strAddBt = D390StringPool.get(1405);

	public static final String strGrantAllBt = D390StringPool
			.get(1406);
	public static final String strAllowAllBt = D390StringPool
			.get(1407);

	public static final String strRevokeAllBt = D390StringPool
			.get(1408);
	public static final char mAddBt = D390StringPool.getMnemonic(1405);

	public static final char mGrantAllBt = D390StringPool
			.getMnemonic(1406);
	public static final char mAllowAllBt = D390StringPool
			.getMnemonic(1407);
	public static final char mRevokeAllBt = D390StringPool
			.getMnemonic(1408);
	public static final String strClickMsg = D390StringPool
			.get(1409);

	/**
	 * These are two MessageFormat patterns for revokeAllAt: {0} is the trimmed column name, {1}
	 * the privilege's user name and {2} the first part of the object name.
	 */
	public static final String[] strDefaultAllObjPromptMsgs = {
			D390StringPool.get(1410),
			D390StringPool.get(1411) };
	/**
	 * These are the action commands set on the four buttons and compared in actionPerformed.
	 */
	final static String addCommand = "AD";
	final static String grantCommand = "GR";
	final static String allowCommand = "AL";
	final static String revokeCommand = "RE";
	protected Subsystem subsystem;
	protected PrivilegeModel model;
	protected BasicContainer privilegeTable;
	protected JScrollPane privilegeScrollPane;
	protected JButton addBt;
	protected JButton grantAllBt;
	protected JButton allowAllBt;
	protected JButton revokeAllBt;
	protected JPanel rightSidePanel;
	protected JPanel buttonPanel;
	protected CommonDialog popupParent;
	protected LocateListTextField ltf;
	protected TableCellEditor tce;
	/**
	 * This holds -1 whenever no text-field edit is in progress.
	 */
	protected int editingRow = -1;
	protected String[] allObjPromptMsgs = strDefaultAllObjPromptMsgs;
	/**
	 * doLayout subtracts this from the screen width when sizing the table; it is zero unless set.
	 */
	protected int extraRightHandSpace;

	/**
	 * This makes the one-time sizing in doLayout run only on the first layout pass.
	 */
	protected boolean bTableSized = false;

	/**
	 * These are filled from the first privilege created by Add; later Adds skip the query.
	 */
	protected boolean bKnowIfPublicSupported = false;
	protected boolean bPublicSupported = false;
	protected boolean bPublicAtAllLocsSupported = false;

	/**
	 * When false, revokeAllAt writes the cells without asking about grant-for-all-objects users.
	 */
	protected boolean bPromptForAllObjRevoke = true;
	protected EndEditingMouseListener endEditingMouseListener;

	protected PrivilegeCellRenderer pcr;

	public PrivilegePanel(PrivilegeModel model, Subsystem subsystem,
			CommonDialog dialog, String nullTag) {
		// Uses a UserNameLTF built from the same subsystem and dialog as the id-column editor.
		this(model, subsystem, dialog, new UserNameLTF(subsystem, dialog), nullTag);
	}

	/**
	 * popupOwner must not be null, because a mouse listener is added to it at the end. Rows
	 * reported by the table are sorter (view) indexes and must go through getTrueRowIndex before
	 * being used with the model.
	 */
	public PrivilegePanel(PrivilegeModel model, Subsystem subsystem,
			CommonDialog popupOwner, LocateListTextField ltf, String null_tag) {
		this.subsystem = subsystem;
		this.model = model;
		popupParent = popupOwner;

		setLayout(new BorderLayout());

		// The table shows the sorter rather than the model, so sorting never reorders the model's
		// rows.
		BasicContainerSorter sorter = new BasicContainerSorter(this.model);
		privilegeTable = new BasicContainer(sorter, null_tag);
		privilegeTable.setRequired(false);
		privilegeTable.setShowGrid(true);
		// Put table in scroll pane
		privilegeScrollPane = new JScrollPane(privilegeTable);

		// Cell selection with multiple intervals lets the user pick a block of rows and columns;
		// the bulk actions then apply to every pairing of a selected row with a selected column.
		privilegeTable.setColumnSelectionAllowed(false);
		privilegeTable.setRowSelectionAllowed(false);
		privilegeTable.setCellSelectionEnabled(true);
		privilegeTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		privilegeTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		privilegeTable
				.addMouseListener(new PrivilegePopupAdapter(privilegeTable,
						popupParent, this, true));

		// Listener to detect mouse down outside the cell and stop editing.
		endEditingMouseListener = new EndEditingMouseListener(this,
				privilegeTable);

		// For the authorization-id column use a special editor.
		this.ltf = ltf;
		// When no text field is given, column 0 keeps the table's default editor and
		// endEditingMouseListener has no editor to stop.
		if (ltf != null) {
			ltf.setRequired(true);
			ltf.setBorder(new EmptyBorder(ltf.getMargin()));

			TableColumn PGGc_col = privilegeTable.getColumnModel().getColumn(0);
			tce = new PrivilegeTableCellEditor(this, ltf);
			((PrivilegeTableCellEditor) tce).setClickCountToStart(1);
			PGGc_col.setCellEditor(tce);
			endEditingMouseListener.setTableCellEditor(tce);
		}

		// Set custom renderer for cells.
		int cols = this.model.getColumnCount();
		// The renderer is installed on every column except 0. It gets the sorter so it can read
		// values for the displayed rows.
		pcr = new PrivilegeCellRenderer();
		pcr.setSorter((BasicContainerSorter)privilegeTable.getModel());
		for (int i = 1; i < cols; i++) {

			TableColumn col = privilegeTable.getColumnModel().getColumn(i);
			col.setCellRenderer(pcr);
		}

		// Add the scrollpane to this panel.
		add("Center", CMDef.giveTableWhiteBackground(privilegeScrollPane,privilegeTable));

		buttonPanel = new JPanel();
		JPanel rightEnd;
		GridLayout gl;
		// The grid has four rows, one for each button, with 10 pixels between them.
		gl = new GridLayout(4, 1);
		gl.setVgap(10);
		buttonPanel.setLayout(gl);

		addBt = new JButton(strAddBt);
		addBt.setActionCommand(addCommand);
		addBt.setMnemonic(mAddBt);
		addBt.addActionListener(this);
		buttonPanel.add(addBt);

		grantAllBt = new JButton(strGrantAllBt, PrivilegeCellRenderer.grantIcon);
		grantAllBt.setActionCommand(grantCommand);
		grantAllBt.setMnemonic(mGrantAllBt);
		grantAllBt.addActionListener(this);
		// The bulk buttons start disabled; a selection change enables them through
		// enableButtonsForTable.
		grantAllBt.setEnabled(false);
		buttonPanel.add(grantAllBt);

		allowAllBt = new JButton(strAllowAllBt, PrivilegeCellRenderer.allowIcon);
		allowAllBt.setActionCommand(allowCommand);
		allowAllBt.setMnemonic(mAllowAllBt);
		allowAllBt.addActionListener(this);
		allowAllBt.setEnabled(false);
		buttonPanel.add(allowAllBt);

		revokeAllBt = new JButton(strRevokeAllBt,
				PrivilegeCellRenderer.revokeIcon);
		revokeAllBt.setActionCommand(revokeCommand);
		revokeAllBt.setMnemonic(mRevokeAllBt);
		revokeAllBt.addActionListener(this);
		revokeAllBt.setEnabled(false);
		buttonPanel.add(revokeAllBt);

		EmptyBorder eb = new EmptyBorder(0, 10, 0, 0);
		buttonPanel.setBorder(eb);

		rightEnd = CMDef.pinBorderPaneNW(buttonPanel);
		rightSidePanel = new JPanel();
		rightSidePanel.setLayout(new BorderLayout());
		rightSidePanel.add("North", rightEnd);
		add("East", rightSidePanel);

		JLabel label = new JLabel(strClickMsg);
		Font oldFont = label.getFont();
		Font boldFont = new Font(oldFont.getName(), Font.BOLD, oldFont.getSize());
		label.setFont(boldFont);
    EmptyBorder bottomBorder = new EmptyBorder(5, 5, 5, 5);
    label.setBorder(bottomBorder);

		add("South", label);

		// Selection management - try to be more helpful!
		privilegeTable.getSelectionModel().addListSelectionListener(this);
		// Both selection models are watched, because with cell selection a change of selected
		// columns alone does not fire on the row model.
		privilegeTable.getColumnModel().getSelectionModel()
				.addListSelectionListener(this);

		// Listener to detect mouse down outside the cell and stop editing.
		privilegeTable.addMouseListener(endEditingMouseListener);
		// Pressing on the dialog or the label also ends an edit in the table.
		popupOwner.addMouseListener(endEditingMouseListener);
		label.addMouseListener(endEditingMouseListener);
	}

	/**
	 * A null text hides the Add button instead of blanking it, and accessKey is then ignored.
	 */
	public void setAddButtonText(String text, char accessKey) {
		if (text != null) {
			addBt.setText(text);
			addBt.setMnemonic(accessKey);
		} else {
			addBt.setVisible(false);
		}
	}

	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(ActionEvent ae) {
		BasicContainer actionTable;
		BasicContainerSorter sorter;
		PrivilegeModel model;
		int[] rowList;
		int[] colList;
		String command = ae.getActionCommand();

		// Any open edit is committed first, so a typed id reaches the model before a row is
		// inserted or cells are rewritten.
		if (privilegeTable.isEditing()) {
			if ((command.equals(addCommand)) || (command.equals(grantCommand))
					|| (command.equals(allowCommand))
					|| (command.equals(revokeCommand))) {
				endEditing(true);
			}
		}

		if (command.equals(addCommand)) {
			int row;

			Privilege privilege = this.model.createNewPrivilege();

			// Public support is read from the first new privilege only, and the flags are cached
			// for later Adds.
			if (!bKnowIfPublicSupported) {
				bPublicSupported = privilege.isPublicSupported();
				bPublicAtAllLocsSupported = privilege
						.isPublicAtAllLocsSupported();
				bKnowIfPublicSupported = true;
			}

			// return to the default sort if we are currently sorted
			if (privilegeTable.getSortState() != 0) {
				privilegeTable.setSortState(-1, 0);
			}

			// Add privilege in proper place.
			sorter = (BasicContainerSorter) privilegeTable.getModel();

			// Insert the new row next to the first visible row, so it is in
			// view when the editor starts.
			int defaultRow = 0;

			// The view is scrolled back to the left edge so the column-0 editor is visible.
			JViewport viewport = privilegeScrollPane.getViewport();
			Point topRightPt = viewport.getViewPosition();
			if (topRightPt.x != 0) {
				topRightPt.x = 0;
				viewport.setViewPosition(topRightPt);
			}
			if (this.model.getRowCount() > 0) {
				// With a view y of 32 and a row height of 16, the test point is y 45, which is
				// view row 2. With a view y of 40, the point is y 53, which is row 3, the first
				// fully visible row.
				topRightPt.y = topRightPt.y + privilegeTable.getRowHeight() - 3; // just inside the first visible row

				// default position to first row if resulting pt was out of table.
				defaultRow = privilegeTable.rowAtPoint(topRightPt);
				// rowAtPoint gives -1 when the point falls below the last row, and this falls back
				// to the top row.
				if (defaultRow < 0) defaultRow = 0;
				// The view row is turned into a model index, because insertion happens in the
				// model.
				defaultRow = sorter.getTrueRowIndex(defaultRow);
			}
			this.model.insertPrivilegeAt(privilege, defaultRow);
			// The new model row is mapped back to its view position so that the editor opens on
			// the inserted row.
			row = sorter.getVirtualRowIndex(defaultRow);


			// Clearing the selection fires valueChanged, which updates the bulk buttons for the
			// now empty selection.
			if (privilegeTable.getSelectedRowCount() > 0) {
				privilegeTable.clearSelection();
			}
			privilegeTable.editCellAt(row, 0);
			if (ltf != null) {
				SwingUtilities
						.invokeLater(new DelayedFocusMover(ltf));
			}
		} else if ((command.equals(grantCommand))
				|| (command.equals(allowCommand))
				|| (command.equals(revokeCommand))) {
			// A subclass may point actions at another table; the sorter and model are always taken
			// from that table.
			actionTable = getTableForAction();
			sorter = (BasicContainerSorter) actionTable.getModel();
			model = (PrivilegeModel) sorter.getModel();
			rowList = actionTable.getSelectedRows();
			// Columns arrive as model indexes already, so only the rows need converting.
			colList = actionTable.getSelectedModelColumns();
			// If nothing is selected then this action will be ignored.
			if ((rowList == null) || (colList == null)) {
				return;
			}
			if ((rowList.length == 0) || (colList.length == 0)) {
				return;
			}
			// The view row indexes are rewritten in place as model indexes before the action
			// helpers use them.
			for (int i = 0; i < rowList.length; i++) {
				rowList[i] = sorter.getTrueRowIndex(rowList[i]);
			}
			if (command.equals(grantCommand)) {
				grantAllAt(model, rowList, colList);
			} else if (command.equals(allowCommand)) {
				yesAllAt(model, rowList, colList);
			} else {
				revokeAllAt(model, rowList, colList);
			}
		}
	}

	/**
	 * For each selected cell outside column 0 where isPrivilegeAllowed(colId, 1) holds, writes 1.
	 * If prompting is on and the privilege supports grant-for-all-objects with at least one such
	 * user, the change is first confirmed in a dialog.
	 */
	protected void revokeAllAt(PrivilegeModel model, int[] rowList, int[] colList) {
		int numRows = rowList.length;
		int rIndx;
		int numCols = colList.length;
		int cIndx;
		Privilege privilege;
		int colId;
		CommonTrace trace = new NavTrace(this, "revokeAllAt");
		// A selection of only the id column does nothing; in mixed selections the loop skips
		// column 0 instead.
		if ((numCols == 1) && (colList[0] == 0)) {
			return;
		}
		for (rIndx = 0; rIndx < numRows; ++rIndx) {
			privilege = model.getPrivilegeAt(rowList[rIndx]);
			for (cIndx = 0; cIndx < numCols; ++cIndx) {
				if (colList[cIndx] == 0) continue;
				colId = model.getPrivilegeIdFromCol(colList[cIndx]);
				if (!privilege.isPrivilegeAllowed(colId, 1)) continue;
				boolean userCancelsChoice = false;
				// The do/while(false) lets each break skip the prompt while still reaching the
				// write below.
				do {
					if (!bPromptForAllObjRevoke) break;
					if (!privilege.isGrantForAllObjectsSupported(colId)) break;
					Vector gaoUsers = privilege.getGrantForAllObjectsUserids(colId);
					if (gaoUsers.size() > 0) {
						String pName = model.getColumnName(colList[cIndx]);
						Component dialog = this;
						// This climbs the parents to the enclosing Window, leaving null when the
						// panel is not inside a window.
						while ((dialog != null)
								&& !(dialog instanceof Window)) {
							dialog = dialog.getParent();
						}
						Window pDialog = (Window) dialog;

						Object[] pmsgargs = new Object[3];
						pmsgargs[0] = pName.trim();
						pmsgargs[1] = privilege.getUserName();
						Context dummy = new Context();
						// The subsystem's SQL escape character is used to split the object name,
						// and its first part fills {2}, with "?" when the split gives no parts.
						String escapeChar = subsystem.getZParms(dummy)
								.getSQLEscape();
						Vector nameParts = DB2id.getNameParts(privilege
								.getObjectName(), escapeChar);
						if (nameParts.size() < 1) {
							pmsgargs[2] = "?";
						} else {
							pmsgargs[2] = nameParts.elementAt(0);
						}

						String[] msgs = new String[2];
						msgs[0] = MessageFormat.format(allObjPromptMsgs[0],
								pmsgargs);
						msgs[1] = MessageFormat.format(allObjPromptMsgs[1],
								pmsgargs);

						// Only an answer of 1 lets the cell be written; any other answer leaves
						// that cell unchanged and moves on to the next cell.
						int answer = PrivilegePopupAdapter
								.doConfirmForAllObjectGrantors(popupParent,
										pDialog, gaoUsers, msgs);
						if (answer != 1) {
							userCancelsChoice = true;
						}
					}
				} while (false);
				if (!userCancelsChoice) {
					model.setValueAt(new Integer(1), rowList[rIndx],
							colList[cIndx]);
				}
			}
		}
		trace.x();
	}

	/**
	 * For each selected cell outside column 0, writes 3 when code 3 is both supported and allowed.
	 * When 3 is supported but not allowed, the cell is left alone rather than falling back to 2.
	 * When 3 is not supported, writes 2 if 2 is allowed.
	 */
	public void grantAllAt(PrivilegeModel model, int[] rowList, int[] colList) {
		Privilege privilege;
		Object selPriv;
		int numRows = rowList.length;
		int rIndx;
		int numCols = colList.length;
		int cIndx;
		int prId;
		CommonTrace trace = new NavTrace(this, "grantAllAt");
		if ((numCols == 1) && (colList[0] == 0)) {
			return;
		}
		for (rIndx = 0; rIndx < numRows; ++rIndx) {
			privilege = model.getPrivilegeAt(rowList[rIndx]);
			for (cIndx = 0; cIndx < numCols; ++cIndx) {
				if (colList[cIndx] == 0) continue;
				prId = model.getPrivilegeIdFromCol(colList[cIndx]);
				if (privilege.isPrivilegeSupported(prId, 3)) {
					if (privilege.isPrivilegeAllowed(prId, 3)) {
						selPriv = new Integer(3);
						model.setValueAt(selPriv, rowList[rIndx],
								colList[cIndx]);
					}
				} else {
					if (privilege.isPrivilegeAllowed(prId, 2)) {
						selPriv = new Integer(2);
						model.setValueAt(selPriv, rowList[rIndx],
								colList[cIndx]);
					}
				}
			}
		}
		trace.x();
	}

	/**
	 * Writes 2 into every selected cell outside column 0 whose privilege allows 2, and leaves the
	 * other cells unchanged; selection row indexes must already be model indexes.
	 */
	public void yesAllAt(PrivilegeModel model, int[] rowList, int[] colList) {
		Privilege privilege;
		Object selPriv;
		int numRows = rowList.length;
		int rIndx;
		int numCols = colList.length;
		int cIndx;
		int prId;
		CommonTrace trace = new NavTrace(this, "yesAllAt");
		if ((numCols == 1) && (colList[0] == 0)) {
			return;
		}
		for (rIndx = 0; rIndx < numRows; ++rIndx) {
			privilege = model.getPrivilegeAt(rowList[rIndx]);
			for (cIndx = 0; cIndx < numCols; ++cIndx) {
				if (colList[cIndx] == 0) continue;
				prId = model.getPrivilegeIdFromCol(colList[cIndx]);
				if (privilege.isPrivilegeAllowed(prId, 2)) {
					selPriv = new Integer(2);
					model
							.setValueAt(selPriv, rowList[rIndx],
									colList[cIndx]);
				}
			}
		}
		trace.x();
	}

	/**
	 * Restores each selected cell outside column 0 whose privilege reports it as modified, through
	 * model.resetAt; unmodified cells are skipped.
	 */
	public void resetAt(PrivilegeModel model, int[] rowList, int[] colList) {
		Privilege privilege;
		int numRows = rowList.length;
		int rIndx;
		int numCols = colList.length;
		int cIndx;
		int prId;
		CommonTrace trace = new NavTrace(this, "resetAllAt");
		if ((numCols == 1) && (colList[0] == 0)) {
			return;
		}
		for (rIndx = 0; rIndx < numRows; ++rIndx) {
			privilege = model.getPrivilegeAt(rowList[rIndx]);
			for (cIndx = 0; cIndx < numCols; ++cIndx) {
				if (colList[cIndx] == 0) continue;
				prId = model.getPrivilegeIdFromCol(colList[cIndx]);
				if (privilege.isPrivilegeModified(prId)) {
					model.resetAt(rowList[rIndx], colList[cIndx]);
				}
			}
		}
		trace.x();
	}

	public void reset() {
		model.reset();
	}

	/**
	 * @return Model used by the JTable.
	 */
	public PrivilegeModel getModel() {
		return model;
	}

	public void setPromptForAllObjRevoke(boolean p) {
		bPromptForAllObjRevoke = p;
	}

	/**
	 * The array must hold at least two MessageFormat patterns, because revokeAllAt formats entries
	 * 0 and 1.
	 */
	public void setPromptForAllObjMsgs(String[] msgs) {
		allObjPromptMsgs = msgs;
	}

	/**
	 * Initializes the table size.
	 */
	public void doLayout() {
		// Sizing runs after the normal layout, and only once, so later resizes keep the viewport
		// size chosen here.
		super.doLayout();
		if (!bTableSized) {
			bTableSized = true;

			Dimension btSize = addBt.getPreferredSize();
			Dimension tblSize = privilegeTable.getPreferredSize();
			Dimension resSize = Toolkit.getDefaultToolkit().getScreenSize();
			// For example, with a screen 1280 wide, a button 100 wide and no extra space, tw is
			// 1140. A table preferring 1200 is cut to 855 (1140 * 3 / 4); otherwise columns
			// stretch to fill the spare width.
			int tw = resSize.width - btSize.width - 40 - extraRightHandSpace;

			if (tw <= tblSize.width) {
				// Not enough room, make table smaller.
				tblSize.width = tw * 3 / 4;
			} else {
				// spread extra width over all columns
				privilegeTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			}

			// Cut table height down if res too small.
			if (resSize.height / 3 <= tblSize.height) {
				// On a screen 1024 high, the viewport height is capped at 341.
				tblSize.height = resSize.height / 3;
			}

			privilegeTable.setPreferredScrollableViewportSize(tblSize);
		}
	}

	/**
	 * Returns locate list text field for this panel.
	 */
	public LocateListTextField getLocateListTextField() {
		return ltf;
	}

	/**
	 * Returns the table that should be consulted for user actions.
	 */
	protected BasicContainer getTableForAction() {
		return privilegeTable;
	}

	/**
	 * Set the state for grant all, allow all and revoke all.
	 */
	protected void enableButtonsForTable(BasicContainer table) {
		// Converts the selected view rows to model rows, then reads getValidActions' mask: bit 1
		// enables Grant all, bit 2 Allow all and bit 4 Revoke all. Revoke all stays disabled for
		// any table other than privilegeTable.
		int[] rowList = table.getSelectedRows();
		int[] colList = table.getSelectedModelColumns();
		int numRows = rowList.length;
		BasicContainerSorter sorter = (BasicContainerSorter) table.getModel();
		for (int i = 0; i < numRows; i++) {
			rowList[i] = sorter.getTrueRowIndex(rowList[i]);
		}
		PrivilegeModel model;
		model = (PrivilegeModel) sorter.getModel();
		long action = PrivilegeModel.getValidActions(model, rowList, colList);
		grantAllBt.setEnabled((action & 1L) > 0);
		allowAllBt.setEnabled((action & 2L) > 0);
		if (table == this.privilegeTable) {
			revokeAllBt
					.setEnabled((action & 4L) > 0);
		} else {
			revokeAllBt.setEnabled(false);
		}
	}

	/**
	 * Responds to users changing the selection.
	 */
	public void valueChanged(ListSelectionEvent e) {
		// Intermediate events during a drag are skipped, and the buttons update once the selection
		// settles.
		if (!e.getValueIsAdjusting()) {
			enableButtonsForTable(privilegeTable);
		}
	}

	/**
	 * Stops any current editing on the current table.
	 */
	public void endEditing(
	// <code>true</code> to indicate edits should be saved.
	boolean save) {
		if (privilegeTable.isEditing()) {
			if (save) {
				privilegeTable.getCellEditor().stopCellEditing();
			} else {
				privilegeTable.getCellEditor().cancelCellEditing();
			}
		}
	}

	/**
	 * Allows the table to respond escape commands appropriately.
	 */
	public boolean handleEscapeCommand() {
		// Returns true only when an edit was cancelled; focus then goes back to the table so
		// keyboard use continues there.
		boolean escapeHandled = false;
		if (privilegeTable.isEditing()) {
			endEditing(false);
			escapeHandled = true;
			privilegeTable.requestFocus();
		}
		return escapeHandled;
	}

	/**
	 * Defines a combo box component that will be used to edit entries in the
	 * UserId column. Creating an edit component implicitly causes the locate
	 * list text field component to be ditched for future use.
	 */
	public void setTableCellEditorComponent(JComboBox cb) {
		// Replaces the id-column editor with a combo box and drops ltf, so Add no longer moves
		// focus and getLocateListTextField returns null. Edits with this editor leave editingRow
		// at -1.
		cb.setBorder(new EmptyBorder(0, 0, 0, 0));
		TableColumn PGGc_col = privilegeTable.getColumnModel().getColumn(0);
		tce = new PrivilegeTableCellEditor(this, cb);
		((PrivilegeTableCellEditor) tce).setClickCountToStart(1);
		PGGc_col.setCellEditor(tce);
		this.ltf = null;
		endEditingMouseListener.setTableCellEditor(tce);
	}

	/**
	 * Sets underlying model data maintaining subselected rows if at all
	 * possible.
	 * @param newData A vector of userids that will be used to create privileges
	 * or a vector of input privileges.
	 */
	public void setModelData(Vector newData) {
		// Reloads the model while trying to keep the selection. The id in column 0 of each
		// selected row is saved, and after setData each id is found again. Rows whose id is gone
		// stay unselected, and duplicate ids resolve to their first matching row.
		CommonTrace trace = new NavTrace(this, "setModelData");
		int rowList[] = privilegeTable.getSelectedRows();
		int colList[] = privilegeTable.getSelectedModelColumns();
		BasicContainerSorter sorter = (BasicContainerSorter) privilegeTable.getModel();
		String selectedUids[] = null;
		if ((rowList.length > 0) && (colList.length > 0)) {
			// The selection is saved only when both rows and columns are selected and the new data
			// is non-empty, so that clearing the data also clears the selection.
			if (newData.size() > 0) {
				/**
				 * setdata will reset the selected rows, so preserve the
				 * selection.
				 */
				selectedUids = new String[rowList.length];
				for (int i = 0; i < rowList.length; i++) {
					selectedUids[i] = model.getValueAt(
							sorter.getTrueRowIndex(rowList[i]), 0).toString();
				}
			}
		}
		// The selection is cleared before setData, so that no stale view indexes point at the
		// reloaded rows.
		privilegeTable.clearSelection();
		model.setData(newData);
		if (selectedUids != null) {
			// restore rows that were previously selected
			int rowCount = model.getRowCount();
			Vector selRowVec = new Vector(rowList.length);
			for (int i = 0; i < selectedUids.length; i++) {
				// findRowNumber returns a model index, which is converted to a view index before
				// it is reselected.
				int rowIndx = findRowNumber(selectedUids[i], 0);
				if (rowIndx != -1) {
					selRowVec.addElement(new Integer(sorter.getVirtualRowIndex(rowIndx)));
				}
			}
			int count = selRowVec.size();
			if (count > 0) {
				ListSelectionModel lsm = privilegeTable.getSelectionModel();
				for (int i = 0; i < count; i++) {
					int rowIndx = ((Integer) selRowVec.elementAt(i))
							.intValue();
					lsm.addSelectionInterval(rowIndx, rowIndx);
				}
				// The saved model column indexes are put back into the column selection model, but
				// only when at least one row was restored.
				lsm = privilegeTable.getColumnModel().getSelectionModel();
				for (int i = 0; i < colList.length; i++) {
					lsm.addSelectionInterval(colList[i], colList[i]);
				}
			}
		}
		trace.x();
	}

	/**
	 * Scans the model rows in order and returns the first row whose uidCol value equals uid by
	 * string comparison, or -1 when none does. The index refers to the model, not the sorted view.
	 */
	protected int findRowNumber(String uid, int uidCol) {
		int rowCount = model.getRowCount();
		int rowNum = -1;
		String mUid;
		for (int i = 0; (i < rowCount) && (rowNum == -1); i++) {
			mUid = model.getValueAt(i, uidCol).toString();
			if (mUid.equals(uid)) {
				rowNum = i;
			}
		}
		return rowNum;
	}
}
