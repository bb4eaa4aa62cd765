/*
 * The constructor clones the folder nickname, makes sure the server's root nickname exists, builds
 * and shows the frame, and then blocks on the first modal KISS filter. That filter answers through
 * processKISSFilterOKButton, which stores the filter data on the clone and fills the table through
 * refreshTable. The Defaults and Change buttons open NicknameCreateEditDialog on this frame, which
 * reaches back through the public getters and refreshTableNicknameColumn. OK hands the checked
 * rows to a CommandThread and disposes the frame at once. firstTimeFilter is the one piece of
 * state shared between showFilter and the filter callbacks.
 */
package nornetec;

import com.ibm.db2.tools.common.CmStringPool;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.UIButtonbarLayout;

import common.CMDef;
import common.CommandThread;
import common.CommandThreadListener;
import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.HotKeyFrame;
import common.ObjectDataSortableContainerModel;
import common.ShowSQLDialog;
import common.SizingMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Creates nicknames for tables of a remote server. The remote tables not yet named by a nickname
 * of the server are read through the server's root nickname (NicknameServerMapping), limited by
 * the KISS filter this dialog answers for, and listed one a row: a check box, the nickname to
 * create (named by the default naming options, NicknameCreateEditDialog), the remote schema and
 * the remote table. OK creates the checked nicknames on a CommandThread; the ones that fail are
 * shown in DDLDetails.
 */
public class NicknameCreateDialog extends HotKeyFrame
                                  implements ActionListener, KISSFilterInterface, CommandThreadListener
{
	// row layout of the table (NicknameCreateRowObject)
	private static final int ROW_CHECKED = 0;
	/**
	 * These index both each row's Object[] and the table's columns, so they must match the column
	 * order in createPanel and the array built in refreshTable.
	 */
	private static final int ROW_NICKNAME = 1;
	private static final int ROW_REMOTE_TABSCHEMA = 2;
	private static final int ROW_REMOTE_TABNAME = 3;

	private Nickname parentNickname;	// the nicknames folder the dialog was opened on
	private Nickname clonedNickname;	// lists the available remote tables and holds the defaults
	/**
	 * Cleared by showFilter once its first modal filter returns; getKISSFilterTitle reads it so
	 * that only that first filter carries this dialog's title.
	 */
	private boolean firstTimeFilter = true;

	private NicknameCreateContainer table;
	private ObjectDataSortableContainerModel model;
	private JButton filterButton;
	private JButton defaultsButton;
	private JButton changeButton;
	private JButton okButton;
	private JButton cancelButton;
	private JButton showSQLButton;
	private JButton helpButton;

	/**
	 * Lets the anonymous CommandThread name this frame as the owner of DDLDetails.
	 */
	JFrame thisDialog;


	public NicknameCreateDialog(Nickname parentNickname, JFrame parent)
	{
		super(DJStringPool.get(38), parent);
		CommonTrace trace = new NavTrace(this, "NicknameCreateDialog(Nickname, JFrame)");

		thisDialog = this;
		this.parentNickname = parentNickname;
		// Filter data is set only on this clone; parentNickname serves as the folder the nicknames
		// are created in and as the source of the server name.
		clonedNickname = parentNickname.cloneIt();
		setHelp("nncrsb01", "");

		// The remote tables are read through the server's root nickname; it is created when it is
		// not there yet (an existing one makes the CREATE fail, which is ignored).
		clonedNickname.createServerRootNickname();

		createPanel();
		// The frame is shown before showFilter, which does not return until the modal filter has
		// been answered.
		setVisible(true);

		// The list is filled by the first filter; cancelling it with nothing listed closes the
		// dialog.
		showFilter();

		trace.x();
	}


	private void createPanel()
	{
		JPanel north = new JPanel(new BorderLayout(0, 3));
		north.setBorder(CMDef.emptyBorder5);
		north.add(new JLabel(parentNickname.getServer().getFullName()), "North");
		north.add(new SizingMultiLineLabel(DJStringPool.get(39)), "South");

		ContainerColumn[] columns = {
			new ContainerColumn(" ", Boolean.class),
			new ContainerColumn(DJStringPool.get(35), Nickname.class),
			new ContainerColumn(DJStringPool.get(37), String.class),
			new ContainerColumn(DJStringPool.get(36), String.class)
		};
		// Starts with no rows; refreshTable replaces them once a filter is accepted.
		model = new ObjectDataSortableContainerModel(new Vector(), columns);
		table = new NicknameCreateContainer(model);
		// The remote schema and remote table columns both get the label renderer; the check box
		// and nickname columns keep the table's own.
		table.getColumnModel().getColumn(ROW_REMOTE_TABSCHEMA).setCellRenderer(new NicknameCreateContainerLabelCellRenderer());
		table.getColumnModel().getColumn(ROW_REMOTE_TABNAME).setCellRenderer(new NicknameCreateContainerLabelCellRenderer());
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e)
			{
				enableButtons();
			}
		});
		// a check box clicked changes the rows
		model.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e)
			{
				enableButtons();
			}
		});

		JPanel center = new JPanel(new BorderLayout(5, 5));
		center.setBorder(CMDef.emptyBorder10);
		center.add(new JScrollPane(table), "Center");

		// Filter, Defaults and Change are stacked in a three-row grid placed at the north of an
		// east panel, so they keep their own height instead of stretching along the table.
		JPanel side = new JPanel(new GridLayout(3, 1, 5, 5));
		filterButton = new JButton(DJStringPool.get(41));
		defaultsButton = new JButton(DJStringPool.get(42));
		changeButton = new JButton(DJStringPool.get(43));
		side.add(filterButton);
		side.add(defaultsButton);
		side.add(changeButton);
		JPanel east = new JPanel(new BorderLayout());
		east.add(side, "North");
		center.add(east, "East");

		Container buttons = new CommonPanel();
		buttons.setLayout(new UIButtonbarLayout());
		okButton = new JButton(CmStringPool.get(23));
		okButton.setMnemonic(CmStringPool.getMnemonic(23));
		cancelButton = new JButton(CmStringPool.get(20));
		showSQLButton = new JButton(CmStringPool.get(27));
		showSQLButton.setMnemonic(CmStringPool.getMnemonic(27));
		helpButton = new JButton(CmStringPool.get(22));
		buttons.add(okButton);
		buttons.add(cancelButton);
		buttons.add(showSQLButton);
		buttons.add(helpButton);

		// Every button goes to actionPerformed, which tells them apart by source.
		JButton[] all = { filterButton, defaultsButton, changeButton, okButton, cancelButton, showSQLButton, helpButton };
		for (int i = 0; i < all.length; i++)
			all[i].addActionListener(this);

		getContentPane().add("North", north);
		getContentPane().add("Center", center);
		getContentPane().add("South", buttons);
		// Run before any rows exist, so OK, Show SQL and Change all start disabled.
		enableButtons();
		pack();
	}


	/**
	 * OK and Show SQL need a checked row; Change needs one selected row.
	 */
	private void enableButtons()
	{
		// With an empty table, OK and Show SQL are switched off without asking the table about
		// checks.
		boolean anyChecked = table.getRowCount() > 0 && table.isAnyRowChecked();
		okButton.setEnabled(anyChecked);
		showSQLButton.setEnabled(anyChecked);
		// Change works on exactly one row, so no selection or a multiple selection disables it.
		changeButton.setEnabled(table.getSelectedRowCount() == 1);
	}


	public void actionPerformed(ActionEvent event)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed(ActionEvent)");
		Object source = event.getSource();

		if (source == filterButton)
			showFilter();
		else if (source == defaultsButton)
			new NicknameCreateEditDialog(this, false).setVisible(true);
		else if (source == changeButton)
			new NicknameCreateEditDialog(this, true).setVisible(true);
		else if (source == okButton)
		{
			// processOKButton only starts the thread, so the frame is disposed while the nicknames
			// are still being created; the thread works from the rows and folder it captured.
			processOKButton();
			dispose();
		}
		else if (source == showSQLButton)
			processShowSQLButton();
		else if (source == cancelButton)
			dispose();
		else if (source == helpButton)
			showHelp();

		trace.x();
	}


	private void showFilter()
	{
		CommonTrace trace = new NavTrace(this, "showFilter()");
		KISSFilterDialog filter = new KISSFilterDialog(this, this);
		// Filter data already stored on the clone is offered again; when there is none, a two-row
		// filter is built from the root nickname's mapping.
		Object[][] data = clonedNickname.getKISSFilterData();
		if (data != null)
			filter.build(data);
		else
		{
			// remote schema and table name, both text columns
			NicknameServerMapping mapping = clonedNickname.getMapping();
			// Each row holds the mapped column to filter on, an empty starting value and the label
			// shown for it.
			filter.build(new String[][] {
				{ mapping.getAliasTabschema(), "", DJStringPool.get(37) },
				{ mapping.getAliasTabname(), "", DJStringPool.get(36) } });
		}
		// modal: the answer has come through processKISSFilter...Button when it returns
		filter.setVisible(true);
		// Cleared whichever way the filter was answered, OK or Cancel.
		firstTimeFilter = false;
		trace.x();
	}


	/**
	 * Creates the checked nicknames on a CommandThread; failures are listed in DDLDetails.
	 */
	private void processOKButton()
	{
		CommonTrace trace = new NavTrace(this, "processOKButton()");
		// Each element is a row's Object[]; the ROW_NICKNAME slot holds the Nickname to create.
		final Vector checked = table.getCheckedRows();
		final Nickname folder = parentNickname;

		CommandThread createThread = new CommandThread(this, this) {
			protected void command()
			{
				Vector errors = new Vector();
				// Each nickname is created on its own, and a failure is collected while the loop
				// goes on, so one failed CREATE does not stop the rest.
				for (int i = 0; i < checked.size(); i++)
				{
					Nickname nickname = (Nickname)((Object[])checked.elementAt(i))[ROW_NICKNAME];
					Context context = nickname.create(folder);
					if (context.getException() != null)
						errors.addElement(new DDLDetailsObject(nickname.getTabschemaTabname(), context, nickname));
				}
				if (errors.size() > 0)
				{
					// Failures are reported from inside the command thread, one DDLDetailsObject
					// per nickname, headed by the nickname column title.
					DDLDetails details = new DDLDetails(thisDialog, errors);
					details.setDetailsObjectHeader(DJStringPool.get(35));
					details.setIntroText(DJStringPool.get(58));
					details.show();
					commandFailed(errors);
				}
				else
					commandSuccessful(null);
			}
		};
		// The progress message is shown while the thread runs.
		createThread.setProgressMsg(NavStringPool.get(303), DJStringPool.get(48));
		createThread.start();
		trace.x();
	}


	private void processShowSQLButton()
	{
		CommonTrace trace = new NavTrace(this, "processShowSQLButton()");
		Vector checked = table.getCheckedRows();
		// One CREATE statement per checked row, in the order getCheckedRows returns them; the
		// statements are only shown, never run here.
		String[] statements = new String[checked.size()];
		for (int i = 0; i < statements.length; i++)
			statements[i] = ((Nickname)((Object[])checked.elementAt(i))[ROW_NICKNAME]).buildCreateSQL();
		ShowSQLDialog showSQL = new ShowSQLDialog(this, true);
		showSQL.addSQL(statements);
		trace.x();
	}


	/**
	 * The nicknames folder the dialog was opened on.
	 */
	public Nickname getParentNickname()
	{
		return parentNickname;
	}


	/**
	 * The clone of the folder that lists the available remote tables and holds the naming
	 * defaults of the rows.
	 */
	public Nickname getClonedNickname()
	{
		return clonedNickname;
	}


	public NicknameCreateContainer getTable()
	{
		return table;
	}


	/**
	 * True until the first filter dialog has been answered.
	 */
	public boolean isFirstTimeFilter()
	{
		return firstTimeFilter;
	}


	/**
	 * Reads the available remote tables again (under the current filter) and lists them, each
	 * with the nickname its defaults give.
	 */
	public void refreshTable()
	{
		CommonTrace trace = new NavTrace(this, "refreshTable()");
		GenericObjectVector available = clonedNickname.retrieveAvailableRemoteTables();
		Vector rows = new Vector();
		for (int i = 0; i < available.size(); i++)
		{
			Nickname nickname = (Nickname)available.elementAt(i);
			// Called for its effect: it fills the nickname's details from the defaults before the
			// row is built, and its return value is not used.
			nickname.getDetailStringsWithDefaults();
			// The array follows the ROW_ constants: unchecked, the nickname, its remote schema,
			// its remote table.
			rows.addElement(new NicknameCreateRowObject(new Object[] {
				Boolean.FALSE, nickname, nickname.getRemoteTabschema(), nickname.getRemoteTabname() }));
		}
		// Every row is replaced, so earlier checks and per-row edits are lost.
		model.replaceData(rows);
		enableButtons();
		trace.x();
	}


	/**
	 * Shows the nickname column again after its naming changed.
	 *
	 * @param allRows true when the defaults changed: every row is named by them again; false when
	 *                only the edited row changed
	 */
	public void refreshTableNicknameColumn(boolean allRows)
	{
		CommonTrace trace = new NavTrace(this, "refreshTableNicknameColumn(boolean)");
		if (allRows)
		{
			for (int i = 0; i < table.getRowCount(); i++)
				((Nickname)((NicknameCreateRowObject)table.getObjectAt(i)).getObject()[ROW_NICKNAME]).forceToDefaults();
		}
		// The nickname column holds Nickname objects, so firing a data change and repainting makes
		// the table show their current names.
		model.fireTableDataChanged();
		table.repaintIt();
		trace.x();
	}


	// KISSFilterInterface: null keeps the filter dialog's own text

	public String getKISSFilterTitle()
	{
		// Only the first filter, shown on opening, is titled after this dialog.
		if (isFirstTimeFilter())
			return getTitle() + " - " + NavStringPool.get(1158);
		return null;
	}

	public String getKISSFilterDescription()
	{
		return null;
	}

	public String getKISSFilterCountStatusText(int count)
	{
		return null;
	}

	public boolean isKISSFilterCountEnabled()
	{
		// Lets the filter dialog count matches before OK; getKISSFilterCount runs that count
		// through the clone.
		return true;
	}

	public int getKISSFilterCount(Object[][] data)
	{
		// Counts under the data being edited in the filter, not under the filter stored on the
		// clone.
		return clonedNickname.retrieveAvailableRemoteTablesCount(data);
	}

	public void processKISSFilterOKButton(Object[][] data)
	{
		// Stored first, because refreshTable reads the remote tables under the clone's current
		// filter.
		clonedNickname.setKISSFilterData(data);
		refreshTable();
	}

	public void processKISSFilterCancelButton(Object[][] data)
	{
		// the rows as they were before the filter dialog opened
		clonedNickname.setKISSFilterData(data);
		// Cancelling while nothing is listed closes the dialog as well.
		if (table.getRowCount() == 0)
			dispose();
	}


	// CommandThreadListener

	public void commandThreadSuccess(Object result)
	{
	}

	/**
	 * All three outcomes are ignored here: failed creates are already shown by the thread through
	 * DDLDetails, and the frame has been disposed by then.
	 */
	public void commandThreadWarning(Object result)
	{
	}

	public void commandThreadFailure(Object result)
	{
	}
}
