/*
 * Builds the right-click menu for a privilege grid and carries out the chosen action. doPopup
 * records the selected rows and model columns and converts the rows to true model indexes. It then
 * asks PrivilegeModel.getValidActions for a bit mask that decides which items appear.
 * actionPerformed later reuses that stored selection, so doPopup must run before any menu command.
 * Most commands go straight to PrivilegePanel methods. The show-grantors command gathers grantors,
 * including column-level ones, into a ShowGrantorsDialog, where grantors are marked for revoke and
 * only OK applies the revokes to the Privilege.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPopupMenu;

import common.AbstractContainerModel;
import common.AbstractContainerPopupAdapter;
import common.BasicContainer;
import common.BasicContainerSorter;
import common.CMDef;
import common.ContainerColumn;
import common.MeasuredLines;
import common.UIPromptDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

/**
 * The menu-item listener is the adapter itself, so every item built in doPopup returns through
 * actionPerformed.
 */
public class PrivilegePopupAdapter extends AbstractContainerPopupAdapter implements ActionListener
{
	public static final String strGrantPopup = D390StringPool.get(1416);
	public static final String strAllowPopup = D390StringPool.get(1417);
	public static final String strRevokePopup = D390StringPool.get(1418);
	public static final String strGrantorPopup = D390StringPool.get(1419);
	public static final String strResetPopup = D390StringPool.get(1420);

	public static final String strAllColumns = D390StringPool.get(1421);
	public static final String strRevoke = D390StringPool.get(1422);
	public static final String strColName1 = D390StringPool.get(1423);
	public static final String strColName2 = D390StringPool.get(1424);
	public static final String strColName3a = D390StringPool.get(1425);
	public static final String strColName3b = D390StringPool.get(1426);
	public static final String strToAll = D390StringPool.get(1427);
	public static final String strBlankDescription = D390StringPool.get(1428);
	public static final String strNonRevokableDescription = D390StringPool.get(1429);
	public static final String strGrantorsTitle = D390StringPool.get(1430)+D390StringPool.get(14);
	public static final String strPromptTitle = D390StringPool.get(1431);
	public static final String strPromptMsg = D390StringPool.get(1432);
	public static final String strGrantorsInfoLine = D390StringPool.get(1433);
	/**
	 * This command is set on the revoke item of the grantors dialog's own popup and tested in
	 * ShowGrantorsDialog.actionPerformed.
	 */
	public static final String revokeCommand = "SG.R";
	public static final int maxUseridLength = 8;

	protected BasicContainer table;
	protected PrivilegePanel privPanel;
	protected PrivilegeModel model;
	protected CommonDialog parent;
	/**
	 * When false, the revoke and show-grantors items are never offered, and the menu's x position
	 * is clamped to the table width instead.
	 */
	protected boolean bAllowRevokeAndGrantors;
	/**
	 * These hold true model row indexes and model column indexes captured by the last doPopup and
	 * read later by actionPerformed.
	 */
	protected int[] selRows;
	protected int[] selColumns;
	protected int selectedRowCount;
	protected int selectedColumnCount;

	static final String grantCommand = "PP.G";
	static final String yesCommand = "PP.Y";
	static final String revokeAllCommand = "PP.R";
	static final String resetIndividualCommand = "PP.E";
	static final String revokeSpecificCommand = "PP.S";
	static final String showGrantorsCommand = "PP.A";

	/**
	 * These are the two results doConfirmForAllObjectGrantors can return.
	 */
	public static final int okSelected = 1;
	public static final int cancelSelected = 2;

	//-----------------------------------------------------------------------------
	//-----------------------------------------------------------------------------
	public PrivilegePopupAdapter(BasicContainer table, CommonDialog parent, PrivilegePanel privPanel, boolean bAllowRevokeAndGrantors)
	{
		this.parent = parent;
		this.table = table;
		this.privPanel = privPanel;
		this.bAllowRevokeAndGrantors = bAllowRevokeAndGrantors;
		// The table's model must be a BasicContainerSorter wrapping a PrivilegeModel, or this cast
		// fails at construction.
		model = (PrivilegeModel) ((BasicContainerSorter)table.getModel()).getModel();
	}

	//-----------------------------------------------------------------------------
	//----------------------------------------------------------------------------
	protected void doPopup(MouseEvent e, int row)
	{
		// do cell selection
		table.doPopupCellSelectionPolicy(e, row);

		// cancel any edit in progress
		if (table.isEditing())
			privPanel.endEditing(true);

		selRows = table.getSelectedRows();
		selColumns = table.getSelectedModelColumns();

		selectedRowCount = selRows.length;
		selectedColumnCount = selColumns.length;

		BasicContainerSorter containerModel = (BasicContainerSorter) table.getModel();
		// convert selection to "true" row indexes so can sort later
		for (int i = 0; i < selectedRowCount; i++)
			selRows[i] = containerModel.getTrueRowIndex(selRows[i]);

		// build menu envelope
		long allowedActions = PrivilegeModel.getValidActions(model, selRows, selColumns);
		CommonPopupMenu menu = new CommonPopupMenu();

		JMenuItem item;

		// grant
		if ((allowedActions & 1L) > 0)
		{
			item = new JMenuItem(strGrantPopup, PrivilegeCellRenderer.grantIcon);
			item.setActionCommand(grantCommand);
			menu.add(item);
			item.addActionListener(this);
		}

		// yes
		if ((allowedActions & 2L) > 0)
		{
			item = new JMenuItem(strAllowPopup, PrivilegeCellRenderer.allowIcon);
			item.setActionCommand(yesCommand);
			menu.add(item);
			item.addActionListener(this);
		}

		// "revoke" is absent for read
		if (bAllowRevokeAndGrantors)
		{
			// revoke any...
			if ((allowedActions & 4L) > 0)
			{
				item = new JMenuItem(strRevokePopup, PrivilegeCellRenderer.revokeIcon);
				item.setActionCommand(revokeAllCommand);
				menu.add(item);
				item.addActionListener(this);
			}

			// show grantors
			if ((allowedActions & 0x10L) > 0)
			{
				item = new JMenuItem(strGrantorPopup);
				item.setActionCommand(showGrantorsCommand);
				menu.add(item);
				item.addActionListener(this);
			}

		}

		// reset
		if ((allowedActions & 8L) > 0)
		{
			// A separator goes before reset only when some earlier item was added, so a menu
			// holding only reset has no leading line.
			if (menu.getComponentCount() > 0)
				menu.addSeparator();

			item = new JMenuItem(strResetPopup);
			item.setActionCommand(resetIndividualCommand);
			menu.add(item);
			item.addActionListener(this);
		}

		// if there are menu options, pop up menu
		if (menu.getComponentCount() > 0)
		{
			table.add(menu);

			// get x location and check for bumping by right edge, if no show grantors
			int xLoc = e.getX();
			// For example, with a table 500 wide, a click at x 450 and a menu 120 wide, 120
			// exceeds 50, so xLoc becomes 380 and the menu's right edge meets the table's edge.
			if (!bAllowRevokeAndGrantors)
			{
				Dimension size = menu.getPreferredSize();
				Dimension tSize = table.getSize();
				int screenW = tSize.width;

				// if menu is wider than can fit under click then align it with the right edge of the table
				if (size.width > (screenW - xLoc))
					xLoc = screenW - size.width;
			}
			menu.show(e.getComponent(), xLoc, e.getY() );
		}
	}

	//----------------------------------------------------------------------------
	//----------------------------------------------------------------------------
	public void actionPerformed(ActionEvent ev)
	{
		String command = ev.getActionCommand();

		// all of these actions have a simple call destination, deal with them here
		if (command.equals(grantCommand))
		{
			privPanel.grantAllAt(model, selRows, selColumns);
		}
		else if (command.equals(yesCommand))
		{
			privPanel.yesAllAt(model, selRows, selColumns);
		}
		else if (command.equals(revokeAllCommand))
		{
			privPanel.revokeAllAt(model, selRows, selColumns);
		}
		else if (command.equals(resetIndividualCommand))
		{
			privPanel.resetAt(model, selRows, selColumns);
		}
		// all of the special ones
		else if (command.equals(showGrantorsCommand) && selectedRowCount > 0)
		{
			// the first selected cell decides the privilege shown
			Privilege priv = model.getPrivilegeAt(selRows[0]);
			int privId = model.getPrivilegeIdFromCol(selColumns[0]);
			// set up vector, might be changed to include column specific grantors
			Vector grantors = (Vector)priv.getGrantors(privId).clone();
			String columnName = model.getColumnName(selColumns[0]).trim();

			// build the info line from the column, object and user names
			MessageFormat form = new MessageFormat(strGrantorsInfoLine);
			Object objects[] = new Object[3];
			objects[0] = columnName.trim();
			objects[1] = priv.getObjectName().trim();
			objects[2] = priv.getUserName().trim();
			String infoLine = form.format(objects);

			Vector colSpecificGrantors = null;
			// get any table-based column privilege grantors
			// so that they are displayed in the same table.
			int colPrivId = priv.getColumnPrivilegePrivIdFor(privId);
			// A value of -1 means no column-level counterpart exists, so the dialog shows only the
			// object grantors and has no description column.
			if (colPrivId != -1)
			{
				// create temp vector to hold column names
				colSpecificGrantors = new Vector();
				int count = grantors.size();
				for (int i = 0; i < count; i++)
					colSpecificGrantors.addElement(strAllColumns);

				// A column counterpart is assumed to exist only on TableViewPrivilege, and the
				// panel is then cast to ColumnPrivilegePanel below.
				Vector colPrivileges = ((TableViewPrivilege)priv).getColumnPrivileges();
				count = colPrivileges.size();
				for (int i = 0; i < count; i++)
				{
					Privilege colPriv = (ColumnPrivilege)colPrivileges.elementAt(i);
					Vector vTmp = colPriv.getGrantors(colPrivId);
					int num = vTmp.size();
					for (int j = 0; j < num; j++)
					{
						grantors.addElement(vTmp.elementAt(j));
						colSpecificGrantors.addElement(colPriv.getObjectName());
					}
				}
			}

			// The column privilege table is handed to the dialog as the component to repaint once
			// revokes are applied.
			JTable columnsTable = null;
			if (colSpecificGrantors != null)
				columnsTable = ((ColumnPrivilegePanel) privPanel).getColumnPrivilegeTable() ;

			String title = strGrantorsTitle + priv.getObjectName().trim();
			ShowGrantorsDialog d = new ShowGrantorsDialog(this, parent, title, grantors, columnName, infoLine,
				columnsTable, model, priv, privId, colSpecificGrantors);
			// always pack before shown
			d.pack();
			d.setVisible(true);
		}
	}

	//----------------------------------------------------------------------------
	//----------------------------------------------------------------------------
	public static int doConfirmForAllObjectGrantors(CommonDialog parent, Component pop, Vector grantorNames,
		String[]modifiedLines)
	{
		// The local count is never read afterwards.
		int count = grantorNames.size();

		JPanel client = new JPanel();
		client.setLayout(new BorderLayout());
		JLabel label = new JLabel();
		FontMetrics fm = label.getFontMetrics(label.getFont());

		// modifiedLines needs at least two entries: the first is wrapped above the grantor list
		// and the second below it.
		client.add("North", createTextPanel(modifiedLines[0], 300, fm));
		JList list = new JList(grantorNames);
		list.setVisibleRowCount(3);
		client.add("Center", new JScrollPane(list));
		JPanel south = new JPanel();
		south.setLayout(new GridLayout(2,1));
		south.add( createTextPanel(modifiedLines[1], 300, fm) );
		south.add(new JLabel(strPromptMsg));

		client.add("South", south);
		client.setBorder(new EmptyBorder(3,3,3,3));

		UIPromptDialog dlg = new UIPromptDialog(parent.getParentFrame(), strPromptTitle, true);
		dlg.setClient(client);
		dlg.pack();
		dlg.show();

		// The result stays cancelSelected unless the dialog reports OK after show returns.
		int retValue = PrivilegePopupAdapter.cancelSelected;

		if (dlg.okSelected())
			retValue = PrivilegePopupAdapter.okSelected;

		return retValue;
	}



	//----------------------------------------------------------------------------
	//----------------------------------------------------------------------------
	protected static JPanel createTextPanel(String text, int pixelWidth, FontMetrics fm)
	{
		// MeasuredLines splits the text into lines that fit pixelWidth with the given metrics, and
		// each line becomes one label in a one-column grid.
		Vector vLines = MeasuredLines.parseIntoStrings(text, pixelWidth, fm);
		int num = vLines.size();
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(num, 1));
		for (int i = 0; i < num; i++)
			panel.add(new JLabel((String)vLines.elementAt(i)));
		return panel;
	}

	//----------------------------------------------------------------------------
	//----------------------------------------------------------------------------
	static class ShowGrantorsDialog extends CommonDialog390
	{
		protected String privName;
		protected CommonDialog dialog;
		protected Privilege revokePriv;
		protected int revokePrivId;
		protected JLabel infoLineLabel;
		protected BasicContainer table;
		protected GrantorModel tableModel;
		protected JScrollPane scrollPane;
		protected Vector grantors;
		protected Vector colNames;
		/**
		 * These are grantors queued for revoke, applied in order on OK.
		 */
		protected Vector revokedGrantors;
		protected PrivilegeModel revokeModel;
		protected Component refreshComponent;
		private PrivilegePopupAdapter popupAdapter;

		// no merged descriptions
		ShowGrantorsDialog(PrivilegePopupAdapter evtHandler, CommonDialog parent, String title, Vector grantors, String privName, String infoLine,
			Component refreshComponent, PrivilegeModel revokeModel, Privilege revokePriv, int revokePrivId)
		{
			this(evtHandler, parent, title, grantors, privName, infoLine, refreshComponent, revokeModel, revokePriv,
			revokePrivId, null);
		}

		ShowGrantorsDialog(PrivilegePopupAdapter evtHandler, CommonDialog parent, String title, Vector grantors, String privName, String infoLine,
			Component refreshComponent, PrivilegeModel revokeModel, Privilege revokePriv, int revokePrivId, Vector colNames)
		{
			super(parent, title, false, 14L);
			this.popupAdapter = evtHandler;
			// The colNames parameter is used directly below, and this field stays an empty vector.
			this.colNames = new Vector();
			revokedGrantors = new Vector();
			this.revokePriv = revokePriv;
			this.revokePrivId = revokePrivId;
			this.dialog = parent;
			this.revokeModel = revokeModel;
			this.refreshComponent = refreshComponent;

			this.privName = privName.trim();

			// make a copy of grantors and find out if one is non-revokable (so can display disabled choice for it)
			boolean bAnyNotRevokable = false;
			int count = grantors.size();
			this.grantors = new Vector(count);
			for (int i = 0; i < count; i++)
			{
				PrivilegeGrantor grantor = (PrivilegeGrantor)grantors.elementAt(i);
				// Working on copies means the level changes made while marking do not touch the
				// caller's grantor objects until OK revokes them.
				this.grantors.addElement(grantor.createCopy());
				// Grantors for all objects count as non-revokable here, which adds the third
				// description column.
				if (!grantor.isRevokable() || grantor.isGrantForAllObjects())
					bAnyNotRevokable = true;
			}


			// build the display
			JPanel panel = new JPanel();
			panel.setLayout(new BorderLayout());
			panel.add("East", new JLabel(" "));
			panel.add("West", new JLabel(" "));

			infoLineLabel = new JLabel(infoLine);
			infoLineLabel.setBorder(CMDef.emptyBorder5);
			panel.add("North", infoLineLabel);

			// create columns
			ContainerColumn cols[] = null;
			// always 2 for basic grantor
			if (colNames != null || bAnyNotRevokable)
				cols = new ContainerColumn[3];
			else
				cols = new ContainerColumn[2];
			cols[0] = new ContainerColumn(strColName1, String.class, maxUseridLength);
			cols[1] = new ContainerColumn(strColName2, String.class, 2);
			// add columns description if necessary
			// note we do not support "all objects" grantors with column details
			if (colNames != null)
			{
				// With column descriptions present, the third column is headed for column names
				// and sized 18.
				cols[2] = new ContainerColumn(strColName3a, String.class, 18);
			}
			else if (bAnyNotRevokable)
			{
				// The non-revokable variant of the third column is as wide as the longer of its
				// two possible texts.
				int length = strToAll.length();
				if (length  < strNonRevokableDescription.length())
					length = strNonRevokableDescription.length();
				cols[2] = new ContainerColumn(strColName3b, String.class, length);
			}
			tableModel = new GrantorModel(this.popupAdapter, cols, this.grantors, colNames);
			BasicContainerSorter sorter = new BasicContainerSorter(tableModel);

			// Each of the three column layouts gets its own table id.
			StringBuffer tableIdBuff = new StringBuffer();
			if (colNames != null) {
				tableIdBuff.append("d390PrivilegePopupAdapter1");
			} else {
				if (bAnyNotRevokable) {
					tableIdBuff.append("d390PrivilegePopupAdapter2");
				} else {
					tableIdBuff.append("d390PrivilegePopupAdapter3");
				}
			}
			String tableId = tableIdBuff.toString();
			table = new BasicContainer(sorter, tableId);
			table.setShowGrid(true);
			table.setColumnSelectionAllowed(false);
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

			// has its own popup because does not do edit/inline boolean
			table.addMouseListener(new GrantorPopupAdapter(this, table));

			PrivilegeCellRenderer renderer = new  PrivilegeCellRenderer();
			table.getColumnModel().getColumn(1).setCellRenderer( renderer);
			table.doLayout();

			Dimension size;
			scrollPane = new JScrollPane(table);
			JPanel outerBorderPanel = CMDef.giveTableWhiteBackground(scrollPane, table);
			// check pref. size for viewport
			size = table.getPreferredSize();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// Table height is capped at screen height minus 100. For example, on a 768 high screen
			// a table wanting 900 gets a viewport of 668.
			int testDimension = screenSize.height - 100;
			if (testDimension <= size.height)
				size.height = testDimension;
			table.setPreferredScrollableViewportSize(size);

			panel.add("Center", outerBorderPanel);
			setClient(panel);
			// also listen for the dialog buttons
			addButtonsActionListener(this);
			setDefaultButton(2L);
		}

		//----- IMPLEMENTATION actionPerformed(ActionEvent)
		public void actionPerformed(ActionEvent ev)
		{
			String command = ev.getActionCommand();

			if (command.equals(revokeCommand))
			{
				// mark selected grantors for revoke --
				// only revokable ones and then only if not already at specific level

				// move to real indices and get count
				int selRows[] = table.getSelectedRows();
				int count = selRows.length;

				BasicContainerSorter sorter = (BasicContainerSorter) table.getModel();
				for (int i = 0; i < count; i++)
					selRows[i] = sorter.getTrueRowIndex(selRows[i]);

				for (int i = 0; i < count; i++)
				{
					PrivilegeGrantor grantor = tableModel.getRowAt(selRows[i]);
					if ((grantor.isRevokable()) && (grantor.getCurrentLevel() != 1))
					{
						String name = grantor.getName();
						int rows = tableModel.getRowCount();

						// set value for grantor and any associated ones to specific
						revokedGrantors.addElement(grantor);

						// set all similarly named to new level specific but don't remove yet
						rows = tableModel.getRowCount();
						boolean isAllObjects = grantor.isGrantForAllObjects();
						for (int r = 0; r < rows; r++)
						{
							PrivilegeGrantor g = tableModel.getRowAt(r);
							if ( g.isRevokable() )
							{
								if ( g.getName().equals(name))
								{
									if (g.isGrantForAllObjects() == isAllObjects)
										tableModel.setValueAt(new Integer(1),r,1);
								}
							}
						}
					}
				}
			}
			else if (command.equals("OK"))
			{
				// Nothing reaches the privilege before OK, so closing without OK drops every mark.
				int count = revokedGrantors.size();
				PrivilegeGrantor grantor;
				// actually do revoke on model and then update table
				for (int i = 0; i < count; i++)
				{
					grantor = (PrivilegeGrantor) revokedGrantors.elementAt(i);
					revokePriv.revokePrivilegeFromGrantor(revokePrivId, grantor.getName(), grantor.isGrantForAllObjects());
				}
				// notify and return
				if (count > 0)
				{
					revokeModel.notifyPrivilegeUpdated(revokePriv);
					if (refreshComponent != null)
						refreshComponent.repaint();
				}
				close();
			}
			else
			{
				super.actionPerformed(ev);
			}

		}


		//---------------------------------        ----------------------------------
		//---------------------------------        ----------------------------------
		//---------------------------------        ----------------------------------
		//---------------------------------        ----------------------------------
		class GrantorPopupAdapter extends AbstractContainerPopupAdapter
		{
			protected BasicContainer table;
			protected ShowGrantorsDialog d;

			public GrantorPopupAdapter(ShowGrantorsDialog d, BasicContainer table)
			{
				super();
				this.table = table;
				this.d = d;
			}

			//-----------------------------------------------------------------------------
			//----------------------------------------------------------------------------
			protected void doPopup(MouseEvent e, int row)
			{
				// do cell selection
				table.doPopupCellSelectionPolicy(e, row);

				int selRows[] = table.getSelectedRows();

				// handle no rows selected
				int count = selRows.length;
				// An empty selection shows no menu.
				if (count == 0)
					return;
				// check for 1 selected so it could be no-op
				else if (count == 1)
				{
					// only allow popup if revokable and not at specific
					selRows[0] = ((BasicContainerSorter) table.getModel()).getTrueRowIndex(selRows[0]);
					PrivilegeGrantor grantor = tableModel.getRowAt(selRows[0]);
					// Unlike the revoke handler, which tests the current level, this check tests
					// the new level, so a row already marked for revoke gets no menu.
					if (!((grantor.getNewLevel() != 1) && grantor.isRevokable()))
						return;
				}

				CommonPopupMenu menu = new CommonPopupMenu();
				JMenuItem item = new JMenuItem(strRevoke, PrivilegeCellRenderer.revokeIcon);
				item.setActionCommand(revokeCommand);
				menu.add(item);
				item.addActionListener(d);

				table.add(menu);
				menu.show(e.getComponent(), e.getX(), e.getY() );
			}

		} // end of GrantorPopupAdapter

	} // end of ShowGrantorsDialog

	//---------------------         ---------------------------------------------------
	//---------------------         ---------------------------------------------------
	//---------------------         ---------------------------------------------------
	static class GrantorModel extends AbstractContainerModel
	{
		Vector vRows;
		/**
		 * When not null, this list is read by row index, so it must be parallel to vRows.
		 */
		Vector vDescriptions;
		private PrivilegePopupAdapter popupAdapter;

		//------------------------------------------------------------------------------------------------------
		//------------------------------------------------------------------------------------------------------
		GrantorModel(PrivilegePopupAdapter evtHandler, ContainerColumn cols[], Vector vRows, Vector vDescriptions)
		{
			super(cols);
			this.popupAdapter = evtHandler;
			this.vDescriptions = vDescriptions;
			this.vRows = vRows;
			fireTableDataChanged();
		}

		//------------------------------------------------------------------------------------------------------
		// IMPLEMENTATION getRowCount()
		//------------------------------------------------------------------------------------------------------
		public int getRowCount()
		{
			return vRows.size();
		}

		//------------------------------------------------------------------------------------------------------
		// IMPLEMENTATION isCellEditable(rowIndex, columnIndex)
		//------------------------------------------------------------------------------------------------------
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			return false;
		}

		// non-standard method
		public PrivilegeGrantor getRowAt(int row)
		{
			 return (PrivilegeGrantor) vRows.elementAt(row);
		}

		//------------------------------------------------------------------------------------------------------
		// IMPLEMENTATION getValueAt(rowIndex, columnIndex)
		//------------------------------------------------------------------------------------------------------
		public Object getValueAt(int rowIndex, int columnIndex)
		{
			Object newObj = null;
			PrivilegeGrantor grantor = (PrivilegeGrantor) vRows.elementAt(rowIndex);
			switch (columnIndex)
			{
				case 0:
					newObj = grantor.getName();
					break;
				case 1:
					// The level column shows the current level and the modified flag, rather than
					// the new level that setValueAt changes.
					newObj = new PrivilegeDisplayObject(grantor.getCurrentLevel(), grantor.isModified(),false);
					break;
				case 2:
					// The description order is the supplied vector first, then the all-objects
					// text, then the non-revokable text, and otherwise blank.
					newObj = strBlankDescription;
					if (vDescriptions != null)
						newObj = vDescriptions.elementAt(rowIndex);
					else if (grantor.isGrantForAllObjects())
						newObj = strToAll;
					else if (!grantor.isRevokable())
						newObj = strNonRevokableDescription ;
					break;
				default:
					newObj = "?";
			}
			return newObj;
		}

		//------------------------------------------------------------------------------------------------------
		// IMPLEMENTATION setValueAt(aValue, rowIndex, columnIndex)
		//------------------------------------------------------------------------------------------------------
		public void setValueAt(Object aValue, int rowIndex, int columnIndex)
		{
			// Only column 1 changes data, but a cell update is fired for any column index.
			PrivilegeGrantor grantor = (PrivilegeGrantor)vRows.elementAt(rowIndex);
			switch (columnIndex)
			{
				case 1:
					grantor.setNewLevel( ((Integer)aValue).intValue() );
					break;
				default:
					break;
			}
			fireTableCellUpdated(rowIndex, columnIndex);
		}

	} // end of GrantorModel

} // end of PrivilegePopupAdapter
