/*
 * Lets the user search for objects with a criteria panel and a Retrieve or Retrieve All button,
 * shows the results in a single-selection table, and reports the chosen row to every registered
 * LocateSingleListener on OK or Apply. A retrieve reads the criteria, then starts a CommandThread
 * that calls the subclass's getObjects into foundObjs; the dialog is also that thread's listener,
 * so success or warning hands foundObjs to the table model on the Swing event thread, and failure
 * drops them. Every panel edit and finished selection change calls setEnabledButtons, which keeps
 * Retrieve, OK, Apply and the default button in step with the current state.
 */
package navigator;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.CommandThreadListener;
import common.Context;
import common.DoubleClickHandlerInterface;
import common.ErrorHandler;
import common.ObjectDataContainer;
import common.ObjectDataContainerDoubleClickAdapter;
import common.ObjectDataContainerPopupAdapter;
import common.ObjectDataInterface;
import common.ObjectDataSortableContainerModel;
import common.PanelChangeListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Base dialog that lets the user search for objects and select a single one.
 * Registered LocateSingleListeners are told which object was chosen.
 */
public abstract class LocateSingleDialog extends CommonDialog implements DoubleClickHandlerInterface, PanelChangeListener, ListSelectionListener, CommandThreadListener
{
  public static final String strRetrieveAll                      = NvStringPool.get(4);
  public static final String strRetrieve                         = NvStringPool.get(5);
  public static final int mRetrieveAll = NvStringPool.getAcceleratorCode(4);
  public static final int mRetrieve = NvStringPool.getAcceleratorCode(5);

  public static final String strProgressMsg = NvStringPool.get(6);
  public static final String strProgressTitle = NvStringPool.get(7);

  public static final String strSearchPanelTitle                 = NvStringPool.get(8);

  public static final String retrieveAllCommand                  = "RA";
	public static final String retrieveCommand                     = "RO";

	/**
	 * With Apply requested the constructors pass 142L instead of 14L, which is 14 plus the 128L
	 * flag that createPanel later uses to fetch the Apply button.
	 */
	protected static final long baseButtons = 14L;

	protected LocateCannedPanel         locateCannedPanel;
	protected LocateInterface           obj;
  protected String[][]                stringTable;
	protected NavFilterCriteria prefillCriteria;

	protected JButton retrievePB;
	protected JButton retrieveAllPB;
	protected JButton okPB;
	protected JButton applyPB;
	protected JButton cancelPB;

	/**
	 * Listeners are called in the order they were added, and adding one twice makes it be called
	 * twice.
	 */
	protected java.util.Vector listeners                             = new java.util.Vector();
	/**
	 * Filled by the retrieve thread and handed to the model on the event thread; it is set to null
	 * once loaded or after a failure.
	 */
	protected Vector foundObjs;
	protected NavFilterCriteria prefilterCriteria;
	/**
	 * Null for Retrieve All, otherwise a fresh copy of the panel's criteria; it is set before the
	 * thread starts and read inside command().
	 */
	protected NavFilterCriteria filterCriteria;

	/**
	 * Passed unchanged to getObjects on every retrieve; null unless setRelatedToObject was called.
	 */
	protected Object relatedTo;

	protected ObjectDataContainer table;
	protected ObjectDataSortableContainerModel model;
	protected boolean bApplyBtn;

	public LocateSingleDialog(CommonDialog parent, String title, LocateInterface object, String[][] stringTable, NavFilterCriteria prefillCriteria)
	{
		this(parent, title, object, stringTable, prefillCriteria, false);
	}

	public LocateSingleDialog(CommonDialog parent, String title, LocateInterface object, String[][] stringTable, NavFilterCriteria prefillCriteria, boolean bApplyBtn)
	{
		super(parent, title, false, bApplyBtn ? 142L : 14L);
		CommonTrace T = new NavTrace(this,"constructor");

		this.obj = object;
		this.stringTable = stringTable;
		this.prefillCriteria = prefillCriteria;
		this.bApplyBtn = bApplyBtn;

		createPanel();
		T.x();
	}

	public LocateSingleDialog(JFrame parent, String title, LocateInterface object, String[][] stringTable, NavFilterCriteria prefillCriteria)
	{
		this(parent, title, object, stringTable, prefillCriteria, false);
	}

	public LocateSingleDialog(JFrame parent, String title, LocateInterface object, String[][] stringTable, NavFilterCriteria prefillCriteria, boolean bApplyBtn)
	{
		super(parent, title, false, bApplyBtn ? 142L : 14L);
		CommonTrace T = new NavTrace(this,"constructor");

		this.obj = object;
		this.stringTable = stringTable;
		this.prefillCriteria = prefillCriteria;
		this.bApplyBtn = bApplyBtn;

		createPanel();
		T.x();
	}

	/**
	 * Both constructors call this, so a subclass that overrides it runs before that subclass's own
	 * field initializers. obj must implement ObjectDataInterface and return at least one find
	 * object type, or this throws.
	 */
	protected void createPanel(){
		locateCannedPanel = new LocateCannedPanel(obj, 3, stringTable, false, false, false, false);
    String[] objTypes = obj.getFindObjectTypes();
    // Only the first type from getFindObjectTypes sets the panel's columns.
    locateCannedPanel.setColumns(objTypes[0]);
		locateCannedPanel.setPrefillCriteria(prefillCriteria);
		locateCannedPanel.addPanelChangeListener(this);
    TitledBorder tb = new TitledBorder(strSearchPanelTitle);
    tb.setTitleFont(AppearanceManager.getFont(this));
    locateCannedPanel.setBorder(tb);

		JPanel buttons = new JPanel();
		retrieveAllPB = new JButton(strRetrieveAll);
		retrieveAllPB.setMnemonic(mRetrieveAll);
		retrieveAllPB.setActionCommand(retrieveAllCommand);
		retrieveAllPB.addActionListener(this);
		buttons.add(retrieveAllPB);
		retrievePB = new JButton(strRetrieve);
    retrievePB.setMnemonic(mRetrieve);
    retrievePB.setActionCommand(retrieveCommand);
		retrievePB.addActionListener(this);
		buttons.add(retrievePB);
		buttons.setBorder(new EmptyBorder(0,0,10,10));

		Container topPanel = CMDef.createVerticalPanel();
		topPanel.add(locateCannedPanel);
		topPanel.add(buttons);

		table = new ObjectDataContainer();
    AppearanceManager.setFont(table);


		JScrollPane sp = new JScrollPane(table);
		JPanel centerPanel = CMDef.giveTableWhiteBackground(sp, table);
		// Single selection makes "exactly one selected row" in setEnabledButtons the same as "a
		// row is selected".
		table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		// Popup menu and double click / enter handling on the table
		table.addMouseListener(new ObjectDataContainerPopupAdapter( this ) );
		table.addMouseListener(new ObjectDataContainerDoubleClickAdapter(this,this));

		// The table starts empty, with columns asked of the initial object for a null scope, and
		// is filled later by retrieves or setInitialFoundObjects.
		model = new ObjectDataSortableContainerModel(new java.util.Vector(), ((ObjectDataInterface)obj).getColumns(null));
		table.setModel(model);
		table.setPreferredScrollableViewportSize(new Dimension(100,100));

		table.getSelectionModel().addListSelectionListener(this);

		JPanel main = new JPanel();
		main.setLayout(new BorderLayout());
		main.add("North", topPanel);
		main.add("Center", centerPanel);

		setClient(main);

		okPB = getButton(2L);
		if(bApplyBtn){
			applyPB = getButton(128L);
		}
		cancelPB = getButton(2L);

		setEnabledButtons();

		// The text field width is set before pack so that the packed size includes it, and focus
		// goes to the field only after the layout exists.
		locateCannedPanel.getValueTF(0).setColumns(11);
		pack();
		locateCannedPanel.getValueTF(0).requestFocus();
		addButtonsActionListener(this);
	}


	/**
	 * Enables or disables the combination of OK, Apply and Retrieve buttons
	 * depending on whether exactly one row is selected and whether the search criteria are complete,
	 * and picks the default button accordingly.
	 */
	public void setEnabledButtons(){
		boolean bEnabledRetrieveBtn = false;
		// Retrieve is usable only when the panel reports no missing criteria.
		if( locateCannedPanel.missingInfo() == true ){
			retrievePB.setEnabled(false);
		}else{
			retrievePB.setEnabled(true);
			bEnabledRetrieveBtn = true;
		}

		// Apply follows the OK state, since both report the selected row.
		boolean bEnableOK = table.getSelectedRowCount() == 1;
		if( okPB.isEnabled() != bEnableOK ){
			okPB.setEnabled(bEnableOK);
			// Set the active Apply button based on the active OK button state.
			if (bApplyBtn)
				applyPB.setEnabled(bEnableOK);
			setDefaultButton(bEnableOK ? 2L : 4L);
		}
		// The later checks choose the final default: OK when one row is selected, otherwise
		// Retrieve when the criteria are complete, otherwise the 4L button.
		if (bEnableOK) {
			setDefaultButton(2L);
			return;
		}

		if (bEnabledRetrieveBtn) {
			setDefaultButton(retrievePB);
			return;
		}

		setDefaultButton(4L);
	}

	public void addLocateSingleListener( LocateSingleListener lc )
	{
		listeners.addElement( lc );
	}

	public LocateInterface getInitialObject()
	{
		return obj;
  }

	/**
	 * Fills objs with the objects found for the related object and filter criteria
	 * and returns the resulting context. Implemented by subclasses.
	 */
  protected abstract Context getObjects(Vector objs, Object obj, NavFilterCriteria fc);

	/**
	 * Handles the Retrieve, Retrieve All, OK and Apply buttons; other
	 * commands are passed to the superclass.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		CommonTrace T = new NavTrace(this,"actionPerformed");

		String cmd = ae.getActionCommand();
		if (cmd.equals(retrieveAllCommand) || cmd.equals(retrieveCommand))
		{
			// For example Retrieve All leaves filterCriteria null, so getObjects receives no
			// criteria, while Retrieve passes a fresh NavFilterCriteria filled from the panel.
			filterCriteria = null;
			if( cmd.equals(retrieveCommand))
			{
				filterCriteria = getFilterCriteria();
			}
			CommandThread thr = new CommandThread(this, this)
			{
				protected void command()
				{
					// A new vector on each run means a retrieve never adds to an earlier result;
					// the Context returned by getObjects goes to handleReturn, which ends in one
					// of the commandThread callbacks below.
					foundObjs = new java.util.Vector();
					handleReturn( getObjects( foundObjs, relatedTo, filterCriteria ) );
				}
			};
			thr.setProgressMsg(strProgressMsg, strProgressTitle);
			thr.start();
			T.x();
			return;
		}
		else if(cmd.equals("OK") || cmd.equals("Apply"))
		{
			int siz = listeners.size();
			// OK and Apply are enabled only when exactly one row is selected, so this index points
			// at a real row.
			int pos = table.getSelectedRow();
			LocateInterface foundObj = (LocateInterface)model.getObjectAt(pos);
			LocateSingleListener lc = null;
			for (int x = 0; x < siz; x++) {
				lc = (LocateSingleListener) listeners.elementAt(x);
				// Each listener receives both the selected object and the object the dialog was
				// opened with.
				lc.objectFound( foundObj, obj );
			}

			// Under Netscape the close is deferred to the event thread.
			if(CMDef.isNetscape())
			{
				// On this path both OK and Apply close the dialog, and super.actionPerformed is
				// skipped because of the early return.
				SwingUtilities.invokeLater(new DelayedClose(this));
				T.x();
				return;
			}
			else
			{
				if(cmd.equals("OK")){
					close();
				}
			}
		}
		// OK and Apply also reach the superclass here after the listeners run, along with any
		// command not handled above.
		super.actionPerformed(ae);
	  T.x();
	}

	class DelayedClose implements Runnable
	{
		protected CommonDialog d;
		public DelayedClose(CommonDialog d)
		{
			this.d = d;
		}

		public void run()
		{
			d.close();
		}
	}

	/**
	 * Method allows caller to set a starting list of objects found. This is
	 * the list that is displayed initially.
	 */
	public void setInitialFoundObjects(Vector objs)
	{
		// Replaces the table rows directly; foundObjs is not involved, so a later retrieve
		// replaces these rows.
		model.replaceData(objs);
	}

	/**
	 * Sets the object that the search is related to; it is passed to getObjects.
	 */
	public void setRelatedToObject(Object obj)
	{
		relatedTo = obj;
	}

	public NavFilterCriteria getFilterCriteria()
	{
		NavFilterCriteria fo = new NavFilterCriteria();
		// A new criteria object is filled on each call, so later panel edits do not change
		// criteria that were already handed out.
		locateCannedPanel.getFilterCriteria(fo, false);
		return fo;
	}

	public void handleDoubleClickOnCommonContainer(ObjectDataInterface od)
	{
	}
    // Implements of selection listener
	public void valueChanged(ListSelectionEvent e)
   	{
		// Skipping adjusting events updates the buttons once for each finished selection change
		// and not at every step of a drag.
		if (!e.getValueIsAdjusting())
    {
			setEnabledButtons();
    }
   }

	// implements of PanelChangeListener
  //************************************************************
	public void panelChanged()
	{
		setEnabledButtons();
  }

	/**
	 * The objects found must be loaded into the model
	 */
	class RebuildSeralizer implements Runnable
	{
		public void run()
		{
      loadFoundObjects();
		}
	}
	public void loadFoundObjects()
	{
		// Runs on the event thread by way of RebuildSeralizer, and clearing foundObjs afterwards
		// leaves the rows referenced only by the model.
		model.replaceData(foundObjs);
		foundObjs = null;
	}

	/* implement commandthread interface */
	public void commandThreadSuccess(Object o)
	{
		// The model is changed only from the Swing event thread, not from the retrieve thread that
		// calls this.
		SwingUtilities.invokeLater(new RebuildSeralizer());
	}
	public void commandThreadWarning(Object o)
	{
		ErrorHandler.handleWarning(this, (Context)o);
		// After the warning is shown, the partial results are loaded just as on success.
		commandThreadSuccess(o);
	}
	public void commandThreadFailure(Object o)
	{
		ErrorHandler.handleError(this, (Context)o);
		// The table keeps its previous rows, and the found objects from the failed run are
		// discarded.
		foundObjs = null;
	}
}
