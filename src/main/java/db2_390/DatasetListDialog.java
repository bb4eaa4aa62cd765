/*
 * Lets the user look up datasets by name and maximum count, and pick one. Pressing Retrieve checks
 * that a connection to the subsystem can be obtained. It then runs a filtered child query through
 * a template Dataset and loads the results into a single-selection table. Pressing OK passes the
 * selected Dataset to every registered DatasetListListener and closes the dialog. Every text edit
 * and selection change calls enableOK, so Retrieve and OK are enabled only while their inputs
 * exist.
 */
package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.Context;
import common.IntegerTextField;
import common.ObjectDataContainer;
import common.ObjectDataSortableContainerModel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavFilterCriteria;
import navigator.NavTrace;
import navigator.NvStringPool;
import navigator.NvStringPoolValues;

public class DatasetListDialog extends CommonDialog390
					        implements ActionListener,
					                   DocumentListener,
					                   ListSelectionListener,
					                   D391StringPoolValues,
										NvStringPoolValues
{

	/**
	 * Null when the dialog is built from a JFrame, so the OK path then skips re-enabling and
	 * focusing a parent.
	 */
	protected CommonDialog parentDialog;
	protected AssistField tfDatasetName;
	protected IntegerTextField tfMaxDatasets;
	/**
	 * A Dataset named "temp" used only as a template: it supplies the table's columns and runs the
	 * filtered query on Retrieve.
	 */
	protected Dataset tempDataset;
	protected JButton okButton;
	protected JButton retrievePB;
	protected ObjectDataContainer table;
	protected ObjectDataSortableContainerModel model;

	protected Subsystem subsystem;
	
	/**
	 * Closes the dialog from a later turn of the Swing event queue, so the close runs after the
	 * current action handling has returned.
	 */
	class DelayedClose implements Runnable
	{
		protected CommonDialog d;
		
		public DelayedClose(CommonDialog d)
			{ this.d = d; }
		
		public void run()
			{ d.close(); }
	}

	/**
	 * DatasetListListener entries, notified in registration order on OK; there is no duplicate
	 * check, so a listener added twice is called twice.
	 */
	protected Vector listeners = new Vector();
		
	/**
	 * Reused by every retrieval: it is emptied before each query and then handed to the table
	 * model.
	 */
	protected Vector vDatasets = new Vector();

	private String borderTitle      = D391StringPool.get(179);
	private String strRetrieve  	= NvStringPool.get(5);
	private int mRetrieve      		= NvStringPool.getAcceleratorCode(5); 
	/**
	 * Action command that actionPerformed matches to tell the Retrieve button apart from the
	 * dialog's own buttons.
	 */
	private String aRetrieve        = "Ret";
		
	public DatasetListDialog(CommonDialog parentDialog, Subsystem subsystem)
	{
		super(parentDialog, D391StringPool.get(171), false,
		      14L);

		CommonTrace trace = new NavTrace(this, "constructor");
		// The parent stays disabled while this dialog is open; the non-Netscape OK path re-enables
		// it.
		setParentEnabled(false);
		this.parentDialog = parentDialog;
		this.subsystem = subsystem;
		// Must come before createPanel, because createPanel ends in enableOK, which calls
		// okButton.setEnabled.
		okButton = getButton("OK");

		createPanel();
		trace.x();
		return;
	}

	public DatasetListDialog(JFrame frame, Subsystem subsystem)
	{
		super(frame, D391StringPool.get(171), false,
		      14L);

		CommonTrace trace = new NavTrace(this, "constructor");
		this.subsystem = subsystem;

		okButton = getButton("OK");
		createPanel();
		trace.x();
		return;
	}
	private void createPanel()
	{
		JLabel labelLabel = new JLabel(NvStringPool.get(37));
		JPanel nl = new JPanel();
		nl.setLayout(new GridLayout(1,1, 0, 3));
		nl.add(labelLabel);
		nl.setBorder(new EmptyBorder(3, 10, 3, 10));

		JLabel labelMax = new JLabel(D391StringPool.get(172));
		JPanel nm = new JPanel();
		nm.setLayout(new GridLayout(1,1, 0, 3));
		nm.add(labelMax);
		nm.setBorder(new EmptyBorder(3, 10, 3, 10));

		JPanel fl = CMDef.createHorizontalPanel();
		fl.setAlignmentX(LEFT_ALIGNMENT);
		tfDatasetName = new AssistField(true, "", 16);   //$NON-NLS-1$
		tfDatasetName.getDocument().addDocumentListener(this);
		fl.add(tfDatasetName);
		JPanel fm = CMDef.createHorizontalPanel();
		fm.setAlignmentX(LEFT_ALIGNMENT);
		// Starts at 50 with a lower bound of 1, so Retrieve is usable as soon as a name is typed.
		tfMaxDatasets = new IntegerTextField( true, "50", 8);         //$NON-NLS-1$
		tfMaxDatasets.setLowerRange(1);
		tfMaxDatasets.setText("50"); //$NON-NLS-1$
		tfMaxDatasets.setHorizontalAlignment(SwingConstants.RIGHT);
		tfMaxDatasets.getDocument().addDocumentListener(this);
		fm.add(tfMaxDatasets);

		JPanel fmp = CMDef.pinBorderPaneNW(fm);
		
		JPanel namePanel = new JPanel();
		namePanel.setLayout(new BorderLayout());
		JComponent cfl = CMDef.addBorderPanes(null, nl, fl, null, null);
		cfl.setBorder(new EmptyBorder(10,0,0,10));
		JPanel listPanel = new JPanel();
		listPanel.setLayout(new BorderLayout());
		JComponent cfm = CMDef.addBorderPanes(null, nm, fmp, null, null);
		cfm.setBorder(new EmptyBorder(10,0,10,10));
		JPanel sl = CMDef.addBorderPanes(cfl, null, cfm, null, null);
		sl = CMDef.addBorderPanes(sl, null, null, null, null);
		JPanel si = new JPanel();
		si.setAlignmentX(LEFT_ALIGNMENT);
		TitledBorder bt = new TitledBorder(borderTitle);
		bt.setTitleFont(AppearanceManager.getFont(this));
		si.setBorder(bt);
		si.setLayout(new BorderLayout());
		si.add(sl, BorderLayout.WEST);
		JComponent dept = CMDef.pinBorderPaneNW(si);
		dept.setBorder(new EmptyBorder(5,5,5,5));
		JPanel scopePanel = new JPanel();
		retrievePB = new JButton(strRetrieve);
		retrievePB.setMnemonic(mRetrieve);
		retrievePB.setActionCommand(aRetrieve);

		retrievePB.addActionListener(this);
		scopePanel.add(retrievePB);
		scopePanel.setBorder(new EmptyBorder(0,0,10,10));
		Container querySpacePanel =
			CMDef.createVerticalPanel();
		querySpacePanel.add(dept);
		querySpacePanel.add(scopePanel);
		table = new ObjectDataContainer();
		AppearanceManager.setFont(table);
		table.setProfileKey("d390DatasetListDialog");
		JComponent areaComponent1 = new JScrollPane(table);
		areaComponent1 = CMDef.giveTableWhiteBackground(areaComponent1, table);
		// Single selection lets getSelectedRow identify exactly the one dataset that OK reports.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Created before the model, whose columns come from tempDataset; the model starts with an
		// empty Vector, so the table is empty until Retrieve.
		tempDataset = new Dataset(subsystem,"temp"); //$NON-NLS-1$
		model = new ObjectDataSortableContainerModel(
				new Vector(),
				tempDataset.getColumns(null));
		table.setModel(model);
		table.setPreferredScrollableViewportSize(new Dimension(100, 100));
		table.getSelectionModel().addListSelectionListener(this);
		areaComponent1.setBorder(new EmptyBorder(0,5,5,5));
		Container p = new JPanel();
		p.setLayout(new BorderLayout());
		p.add("North", querySpacePanel); //$NON-NLS-1$
		p.add("Center", areaComponent1); //$NON-NLS-1$
		setClient(p);
		addButtonsActionListener(this);
		// Initial state: the name field is empty, so Retrieve and OK are disabled and Retrieve is
		// the default button.
		enableOK(); /* will enable/disable controls */
		pack();
		tfDatasetName.requestFocus();
	}
	/**
	 * Retrieve needs both text fields to be non-empty, and OK needs a selected row. For example,
	 * name "ABC", max "50" and no selection enable only Retrieve and make it the default;
	 * selecting a row also enables OK and switches the default to the dialog's coded button.
	 */
	public void enableOK() 
	{
		boolean rs = false, rok = false;

		if (tfDatasetName.getDocument().getLength() > 0 &&
		    tfMaxDatasets.getDocument().getLength() > 0)
			rs = true;
		if (table.getSelectedRow() >= 0)
			rok = true;
		retrievePB.setEnabled(rs);
		okButton.setEnabled(rok);
		if (rok)
			setDefaultButton(2L);
		else
			setDefaultButton(retrievePB);
		return;
	}
	public void addDatasetListListener(DatasetListListener listener)
	{
		listeners.addElement(listener);
		return;
	}
	/**
	 * This and the three DocumentListener callbacks below all recompute button state, so it
	 * follows each keystroke and selection change.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		enableOK();
		return;
	}
	public void changedUpdate(DocumentEvent evt)
	{
		enableOK();
		return;
	}
	public void insertUpdate(DocumentEvent evt)
	{
		enableOK();
		return;
	}
	public void removeUpdate(DocumentEvent evt)
	{
		enableOK();
		return;
	}
	/**
	 * Dispatches on the action command: "OK" reports the selection and closes, aRetrieve runs the
	 * query, and anything else goes to the superclass.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed");
		String cmd = evt.getActionCommand();
		int i,size;
		if (cmd.equals("OK"))
		{
			size = listeners.size();
			// enableOK enables OK only while a row is selected, so selRow is expected to be at
			// least 0 here.
			int selRow = table.getSelectedRow();
			Dataset selObject = (Dataset)model.getObjectAt(selRow);
			for (i = 0; i < size; i++)
				((DatasetListListener)listeners.elementAt(i)).objectFound(selObject);
			if (CMDef.isNetscape())
			{
				// Deferred close with an early return, so this branch neither re-enables nor
				// focuses the parent.
				SwingUtilities.invokeLater(new DelayedClose(this));
				trace.x();
				return;
			}
			else
			{
				// Closes through the window's normal closing handling, then returns control to the
				// parent dialog when there is one.
				dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
				if (parentDialog != null)
				{
					setParentEnabled(true);
					parentDialog.requestFocus();
				}
			}
		}
		else if (cmd.equals(aRetrieve))
		{
			Context context = new Context();
			// Only checks that a connection can be obtained; it is freed again before the query
			// runs, and on failure the exception is traced and the table is left unchanged.
			Connection connection = subsystem.getConnection(context);
			if (context.getException() != null)
			{
				trace.write(context.getException());
			}
			else
			{
			    subsystem.freeConnection(connection);
				NavFilterCriteria filterCriteria 	= new NavFilterCriteria();
				// DSNAM and DSMAX carry the raw text of the two fields.
				filterCriteria.setFilterByKey("DSNAM", tfDatasetName.getText());
				filterCriteria.setFilterByKey("DSMAX", tfMaxDatasets.getText());
				tempDataset.setPrefilterCriteria(filterCriteria);
				// Cleared so that results from an earlier retrieval do not pile up with the new
				// ones.
				vDatasets.removeAllElements();
				tempDataset.getChildren(vDatasets, filterCriteria, null);
				model.replaceData(vDatasets);
			}
		}
		else
		{
			// Remaining button commands are handled by CommonDialog390.
			super.actionPerformed(evt);
		}
		trace.x();
	}
}
