/*
 * Builds the panel for a table condition: the user names a table by owner and name, then writes a
 * filter either as canned fields on the first tab or as free-form SQL on the second. The
 * constructor caches context from the TableColumn and the parent dialog, then createPanel
 * assembles the name fields and both tabs. The tab listener and updateFreeformTextArea keep the
 * free-form text in step with the canned fields. The flags firstPageHasFocus and freeformCriteria
 * record which tab is active and which one supplies the criteria; getFilterCriteria and getValues
 * read them to build the result.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommonTabbedPane;
import common.PanelChangeListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.RepaintManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.LocateCannedPanel;
import navigator.LocateInterface;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.NvStringPool;
import navigator.NvStringPoolValues;
import navigator.ObjectNameListener;
import navigator.ObjectNamePanel;

public class TableWhenPanel extends JPanel implements DocumentListener,
		PanelChangeListener, ObjectNameListener, NvStringPoolValues
{
	// different uses of panel
	public static final int ADD_DIALOG = 1;
	/**
	 * The usage values are distinct bits, so they can be combined. usedby is tested against
	 * ADD_DIALOG and CHANGE_DIALOG, and custom against DISCARD_SPEC.
	 */
	public static final int CHANGE_DIALOG = 2;
	public static final int EXTERNAL_SPEC = 4;
	public static final int DISCARD_SPEC = 8;   // set in custom when prefilter criteria are supported
	
	static final String cannedText = NvStringPool.get(30);//$NON-NLS-1$
	static final String freeformText = NvStringPool.get(32);//$NON-NLS-1$
	protected LocateInterface obj;
	protected int numberOfRows;
	protected String[][] stringTable;
	protected String objType;
	protected JPanel infoPane;

	protected CommonTabbedPane tabbedPane;
	protected LocateCannedPanel cannedPanel;
	protected FreeformWhenPanel freeformPanel;
	protected NavFilterCriteria prevFilterCriteria;
	protected NavFilterCriteria thisCriteria;
	/**
	 * firstPageHasFocus is true while the canned tab is active. freeformCriteria is true when the
	 * free-form text, not the canned fields, defines the criteria.
	 */
	protected boolean firstPageHasFocus = true;
	protected boolean freeformCriteria = false;
	protected int custom;

	/**
	 * Filled by addPanelChangeListener and notified in insertion order by firePanelChange.
	 */
	protected Vector listeners = new Vector();
	protected TableNamePanel tableName;
	protected TbspReorgDialog parentDialog;
	protected Subsystem subsystem;
	protected Database database;
	protected int usedby;		// indicator of whether this is an added or changed condition
	protected TbspReorgWhenObject whenObj;
	/**
	 * Taken from the TableColumn at construction and applied to stored criteria before they are
	 * rendered as SQL.
	 */
	protected char delim;
	protected char esc;
	protected TableWhenDialog whenDialog;		// dialog in which when appears if any

	/**
	 * Creates the panel for a table condition.
	 */
	public TableWhenPanel(
		LocateInterface obj,
		int numberOfRows,
		String[][] stringTable,
		TbspReorgDialog parentDialog,
		int usedby,
		int custom,
		TbspReorgWhenObject whenObj,
		TableWhenDialog whenDialog)
	{
		super();
		CommonTrace tracer = new NavTrace(this, "constructor");
		this.whenObj = whenObj;
		this.obj = obj;
		// obj is cast to TableColumn here and in most methods, so the constructor needs a
		// TableColumn.
		objType = ((TableColumn) obj).getObjType();
		delim = ((TableColumn) obj).getDelimiter();
		esc = ((TableColumn) obj).getEscCh();
		this.numberOfRows = numberOfRows;
		this.stringTable = stringTable;
		this.parentDialog = parentDialog;
		this.usedby = usedby;
		this.custom = custom;
		this.subsystem = parentDialog.getSubsystem();
		this.database = parentDialog.getDatabase();
		this.whenDialog = whenDialog;

		// Runs last because createPanel reads every field set above, including subsystem for the
		// TableNamePanel.
		createPanel();
		tracer.x();
	}

	/**
	 * Copies trimmed owner and name into whenObj; a blank value removes its key so no old value is
	 * left behind. The criteria come from the prefilter criteria stored on obj.
	 */
	public void getValues(TbspReorgWhenObject whenObj)
	{
		String temp = tableName.getOwnerName().trim();
		if (temp.length() > 0)
			whenObj.setItem("tblOwner", temp);
		else
			whenObj.removeItem("tblOwner");
		temp = tableName.getObjectName().trim();
		if (temp.length() > 0)
			whenObj.setItem("tblName", temp);
		else
			whenObj.removeItem("tblName");
		temp = ((TableColumn) obj).getPrefilterCriteria().getSQLPart(false, true);
		if (temp != null)
			whenObj.setItem("criteria", temp);
		else
			whenObj.removeItem("criteria");
		if (obj != null)
			whenObj.setTableCol((TableColumn) obj);
		else
			whenObj.removeItem("tblColumn");
	}

	/**
	 * Same as the other getValues, but the criteria are copied onto tabCol and tabCol is stored
	 * instead of obj.
	 */
	public void getValues(TbspReorgWhenObject whenObj, TableColumn tabCol)
	{
		String temp = tableName.getOwnerName().trim();
		if (temp.length() > 0)
			whenObj.setItem("tblOwner", temp);
		else
			whenObj.removeItem("tblOwner");
		temp = tableName.getObjectName().trim();
		if (temp.length() > 0)
			whenObj.setItem("tblName", temp);
		else
			whenObj.removeItem("tblName");
		NavFilterCriteria tmpCriteria = ((TableColumn)obj).getPrefilterCriteria();
		temp = tmpCriteria.getSQLPart(false, true);
		if (temp != null)
			whenObj.setItem("criteria", temp);
		else
			whenObj.removeItem("criteria");
		if (obj != null)
		{
			tabCol.setPrefilterCriteria(tmpCriteria);
			whenObj.setTableCol(tabCol);
		}
		else
			whenObj.removeItem("tblColumn");
	}

	protected void createPanel()
	{
		String ttlStr = NvStringPool.get(33);  
        String str = NvStringPool.get(34); //$NON-NLS-1$
		tabbedPane = new CommonTabbedPane(); 
		// In change mode the canned panel is built on the column held by whenObj, with the first
		// flag true. In add mode it is built on obj.
		if ((usedby & CHANGE_DIALOG) != 0)
		{
			cannedPanel =
				new LocateCannedPanel(
					whenObj.getTableCol(),
					numberOfRows,
					stringTable,
					true, false, false, true, true,
					3,
					null); // no help class
		}
		else
		 	{
			cannedPanel =
				new LocateCannedPanel(
					obj,
					numberOfRows,
					stringTable,
					false, false, false, true, true,
					3,
					null);
		 	}
		// Edits in the canned panel come back through panelChanged and are passed on to this
		// panel's listeners.
		cannedPanel.addPanelChangeListener(this);
		freeformPanel = new FreeformWhenPanel(this, numberOfRows, stringTable);
		tabbedPane.addTab(cannedText, null, cannedPanel);
		tabbedPane.addTab(freeformText, null, freeformPanel);

		// table name
		tableName = new TableNamePanel(subsystem, this, whenDialog, ADD_DIALOG, 1);
		// Both name fields are required and listened to, so each keystroke re-runs missingInfo
		// through insertUpdate or removeUpdate.
		tableName.getObjectNameLTF().getDocument().addDocumentListener(this);

		tableName.getObjectNameLTF().setRequired(true);
		tableName.getOwnerNameLTF().getDocument().addDocumentListener(this);
		tableName.getOwnerNameLTF().setRequired(true);
		tableName.setScope(parentDialog.tbsp);

		JComponent commandPane = CMDef.pinBorderPaneNW(tableName);
        commandPane.setBorder(new EmptyBorder(10, 5, 10, 0));              
		tableName.addObjectNameListener(this);
		// Without prefilter support, the name pane gets zero top and bottom padding instead of 10
		// and is wrapped in one more pinned pane.
		if (!prefilter())	//	if NOT support prefilter condition
		{
			commandPane.setBorder(new EmptyBorder(0, 5, 0, 0));              
			JComponent cmdPane = CMDef.pinBorderPaneNW(commandPane);
			commandPane = cmdPane;
		}
	
		this.setLayout(new BorderLayout());
		// Change mode preloads the names stored on whenObj and locks both fields.
		if ((usedby & CHANGE_DIALOG) != 0)	// if changing an existing condition
		{
			// set values to the table name specified on whenObj
			tableName.setOwnerName((String) whenObj.getItem("tblOwner"));
			tableName.setObjectName((String) whenObj.getItem("tblName"));
			tableNameSetEnabled(false);	// disable change of table name
		}
		this.add("North", commandPane);
		this.add("Center", tabbedPane);

        // prevFilterCriteria is set only when prefiltering is supported. Later it decides whether
        // the free-form tab shows earlier text.
        if (prefilter())	// if prefilt is supported by context
	     	{
	    	if (obj instanceof TableColumn)
	    		prevFilterCriteria = whenObj.getTableCol().getPrefilterCriteria();
	    	else if  (obj instanceof NavObject)
	    		prevFilterCriteria = ((NavObject)obj).getPrefilterCriteria();
	     	}
		else
			prevFilterCriteria = null;
	 		
		// Add mode opens on the canned tab. Otherwise, earlier criteria are loaded into the
		// free-form tab, which is selected and marked as the source, with reset disabled.
		if ((usedby & ADD_DIALOG) != 0)
			this.tabbedPane.setSelectedIndex(0);
		else if (prevFilterCriteria != null)
			{
			prevFilterCriteria.setDelimiter(delim);
			prevFilterCriteria.setEscCh(esc);
			freeformPanel.queryTA.setText(prevFilterCriteria.getSQLPart(false, true));
			tabbedPane.setSelectedIndex(1); // set focus to freeform panel
			firstPageHasFocus = false;
			freeformCriteria = true;
			freeformPanel.resetButton.setEnabled(false);
			}

		// The listener is attached after the initial tab selection, so that selection does not run
		// the handler.
		createTabListener();

		// When editing, an incomplete canned panel has its tab disabled, which leaves only
		// free-form editing.
		if (cannedPanel.missingInfo() && (usedby & CHANGE_DIALOG) != 0)
			tabSetEnabled(cannedText, false);
	}
public void tableNameSetEnabled(boolean enabled)
	{
	tableName.getObjectNameLTF().setEnabled(enabled);
	tableName.getOwnerNameLTF().setEnabled(enabled);
	
	}

	/**
	 * Acts only while the canned tab is active. Selecting tab 1 and then tab 0 runs the listener
	 * twice: first the free-form text is regenerated, then the canned branch restores the flags.
	 */
	public void forceFreeFormFocus()
	{
		if (firstPageHasFocus)
		{
		   	tabbedPane.setSelectedIndex(1);
		   	tabbedPane.setSelectedIndex(0);
		}
	}

	/**
	 * Focuses the owner field or the free-form text, whichever tab is active, then notifies
	 * listeners.
	 */
	public void setInitialFocus()
	{
		if (firstPageHasFocus)
		{
			tableName.getOwnerNameLTF().requestFocus();
			firePanelChange();
		}
		else
		{
			freeformPanel.queryTA.requestFocus();
			firePanelChange();
		}
	}

	/**
	 * Copies the entered names onto obj's table and reloads the column description. The free-form
	 * tab is disabled while the canned panel reports noSuchEntry.
	 */
	public void nameChanged(ObjectNamePanel event)
	{
		CommonTrace tracer = new NavTrace(this, "nameChanged");
		((TableColumn) obj).getTable().setName(tableName.getObjectName());
		((TableColumn) obj).getTable().setCreator(tableName.getOwnerName());
		cannedPanel.setColumns(objType);  // works getting a current description of the columns
		if (!cannedPanel.missingInfo())  // if the panel is fully completed
			{
			cannedPanel.getValueTF(0).requestFocus();
			// When the free-form tab is active, its text is rebuilt from the newly loaded columns.
			if (!firstPageHasFocus)
				updateFreeformTextArea();
			firePanelChange();
			}

		if (cannedPanel.noSuchEntry())
			tabSetEnabled(freeformText, false);
		else
			tabSetEnabled(freeformText, true);

		tracer.x();
	}
	public void createTabListener()
	{
		tabbedPane.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent e)
				{
					CommonTabbedPane ptp =
						(CommonTabbedPane) e.getSource();
					Component p = ptp.getComponentAt(ptp.getSelectedIndex());
					RepaintManager rm = RepaintManager.currentManager(tabbedPane);
					// Double buffering is switched on for this pane's repaint manager if it is
					// off.
					if (!rm.isDoubleBufferingEnabled())
					{
						rm.setDoubleBufferingEnabled(true);
					}

					// Selecting the canned tab makes the canned fields the source. Selecting the
					// free-form tab regenerates its text.
					if (p == cannedPanel)
					{
						cannedPanel.getValueTF(0).requestFocus();
						freeformPanel.isTemplate = false;
						firstPageHasFocus = true;
						freeformCriteria = false;
					}
					else if (p == freeformPanel)
					{
						updateFreeformTextArea();
					}
				}
			});
	}

	/**
	 * Restores earlier free-form criteria, enabling reset and disabling the canned tab, or renders
	 * the canned fields into fresh criteria. The document listener is removed around setText so
	 * the programmatic text does not count as a user edit.
	 */
	protected void updateFreeformTextArea()
	{
		CommonTrace tracer = new NavTrace(this, "updateFreeformTextArea");
		NavFilterCriteria tmpCriteria;
		if (prevFilterCriteria != null && prevFilterCriteria.isFreeform())
			{
			tracer.write("Update text area using existing freeform criteria");
			freeformPanel.queryTA.getDocument().removeDocumentListener(freeformPanel);
			prevFilterCriteria.setDelimiter(delim);
			prevFilterCriteria.setEscCh(esc);
			freeformPanel.queryTA.setText(prevFilterCriteria.getSQLPart(false, true));;
			freeformPanel.queryTA.repaint();
			freeformPanel.queryTA.getDocument().addDocumentListener(freeformPanel);
			freeformPanel.resetButton.setEnabled(true);
			tabSetEnabled(cannedText, false);
			freeformCriteria = true;
			freeformPanel.isTemplate = false;
			}
		else
			{
			tracer.write("Update text area using criteria specified in first tabbed page");
			tmpCriteria = new NavFilterCriteria(delim, esc);
			cannedPanel.getFilterCriteria(tmpCriteria, true);
			freeformPanel.queryTA.getDocument().removeDocumentListener(freeformPanel);
			freeformPanel.queryTA.setText(tmpCriteria.getSQLPart(false, true));;
			freeformPanel.queryTA.repaint();
			freeformPanel.queryTA.getDocument().addDocumentListener(freeformPanel);
			freeformPanel.resetButton.setEnabled(false);
			tabSetEnabled(cannedText, true);
			freeformCriteria = false;
			freeformPanel.isTemplate = false;
			}

		// Both branches leave the free-form page marked as active.
		firstPageHasFocus = false;
		freeformPanel.queryTA.requestFocus();
		tracer.x();
	}

	public boolean firstPageHasFocus()
	{
		return firstPageHasFocus;
	}
	public boolean freeformCriteria()
	{
		return freeformCriteria;
	}
	public void setFreeformCriteria(boolean val)
	{
		freeformCriteria = val;
	}
	/**
	 * True exactly when the DISCARD_SPEC bit is set: custom 12 gives 12 & 8 = 8, so true; custom 4
	 * gives 0, so false.
	 */
	public boolean prefilter()
	{
		if ((custom & DISCARD_SPEC) != 0)
			return true;
		return false;
	}
	/**
	 * The canned path fills the passed object. The free-form path returns a new object built from
	 * the text, so callers must use the return value. With prefiltering, the result is also stored
	 * on obj.
	 */
	public NavFilterCriteria getFilterCriteria(NavFilterCriteria filterCriteria)
	{
		if (freeformCriteria == false)
			cannedPanel.getFilterCriteria(filterCriteria, false);
		else
			filterCriteria = new NavFilterCriteria(freeformPanel.queryTA.getText());
	    if (prefilter())
	    		{
	    		((NavObject)obj).setPrefilterCriteria(filterCriteria);
	    	 	}
	
	    return filterCriteria;
	}

	/**
	 * Missing if either the trimmed owner or the trimmed name is empty; a name of only spaces
	 * counts as missing.
	 */
	public boolean missingInfo()
	{
		boolean missing = false;
		if (tableName.getOwnerName().trim().length() > 0)
			missing = false;
		else
			missing = true;
		if (tableName.getObjectName().trim().length() <= 0)
			missing = true;

		return missing;
	}
	/**
	 * Looks up the tab by its title; a title that is not found is ignored.
	 */
	void tabSetEnabled(String str, boolean tf)
	{
		int ind = tabbedPane.indexOfTab(str);
		if (ind != -1)
		{
			tabbedPane.setEnabledAt(ind, tf);
			this.repaint();
		}
	}
	public LocateInterface getObj()
		{
		return obj;
		}
	public LocateCannedPanel getCannedPanel()
		{
		return cannedPanel;
		}
	/**
	 * With prefiltering, stored thisCriteria is reused when present. The canned fields fill it,
	 * while free-form text replaces it.
	 */
	public NavFilterCriteria getFilterCriteria()
	{
		NavFilterCriteria tmpCriteria;
		if (prefilter())
			tmpCriteria = (thisCriteria != null) ? thisCriteria : new NavFilterCriteria();	// use the stored filter criteria
		else
			tmpCriteria = new NavFilterCriteria();
		if (freeformCriteria == false)
			cannedPanel.getFilterCriteria(tmpCriteria, false);
		else
			tmpCriteria = new NavFilterCriteria(freeformPanel.queryTA.getText());

	    if (prefilter())
	    		{
	    		((NavObject)obj).setPrefilterCriteria(tmpCriteria);
	    	 	}
	
		return tmpCriteria;
	}
	/**
	 * Stores empty criteria while the canned panel is incomplete and its tab is enabled; otherwise
	 * it stores the free-form text as the criteria.
	 */
	public NavFilterCriteria setFilterCriteria()
	{		
		CommonTrace tracer = new NavTrace(this, "setFilterCriteria");
		NavFilterCriteria criteria;
		if (cannedPanel.missingInfo() && tabbedPane.isEnabledAt(0))
			criteria = new NavFilterCriteria();
		else
			criteria = new NavFilterCriteria(freeformPanel.queryTA.getText());
		((TableColumn) obj).setPrefilterCriteria(criteria);
		tracer.x();
		return criteria;
	}

	/**
	 * invoke when attributes as character styles, paragraph styles,
	 * or other element attributes have changed.
	 */
	public void changedUpdate(DocumentEvent event)
	{
	}

	/**
	 * Invoke when tokens have been inserted into the Document.
	 */
	public void insertUpdate(DocumentEvent event)
	{
		// An edit in either name field notifies listeners and enables OK and Apply only when both
		// names are present.
		firePanelChange();    	
    	whenDialog.setEnabledOkApplyBtn(!missingInfo());
	}

	/**
	 * remove chars in new text
	 */
	public void removeUpdate(DocumentEvent event)
	{
		firePanelChange();    	
    	whenDialog.setEnabledOkApplyBtn(!missingInfo());
	}

	public void addPanelChangeListener(PanelChangeListener listener)
	{
		listeners.addElement(listener);
	}
	public void firePanelChange()
	{
		// The listener count is read once, before the loop starts.
		for (int i = 0, n = listeners.size(); i < n; i++)
			((PanelChangeListener) listeners.elementAt(i)).panelChanged();
	}

	public void panelChanged()
	{
		firePanelChange();
	}

	/**
	 * Enables or disables both tabbed pages.
	 *
	 * @param b boolean
	 */
	public void tabbedPagesSetEnabled(boolean b)
	{
		// Enables the two tab panels themselves, not their tab headers.
		cannedPanel.setEnabled(b);
		freeformPanel.setEnabled(b);
	}
}
