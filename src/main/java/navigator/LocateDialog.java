/*
 * Builds a dialog around a LocatePanel that gathers filter criteria, keeps its buttons in step
 * with whether the input is complete, and hands the criteria back to the caller. Both constructors
 * funnel into init, which stores the settings, builds the panel through the overridable
 * buildClientArea, registers the dialog as the panel's change listener and sets the first button
 * states. getFilterCriteria writes the panel's input into the criteria object the dialog was
 * given, while obtainFilterCriteria makes a separate one. A caller can name a navigator node with
 * setInfoForRefresh so that refreshNavigator can refresh it after the filter changes.
 */
package navigator;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.PanelChangeListener;

import java.awt.BorderLayout;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreePath;

/**
 * Base of the dialogs that ask for filter criteria: the locate dialogs, the prefilter dialog and
 * the filter properties dialog. The client area is a LocatePanel (see buildClientArea); the
 * custom value tells what the dialog is for (see LocatePanel: 1 and 2 customized folders, 8
 * prefilter, 0x10 filter properties, 0x40 custom folder properties, 0x80 new custom folder).
 * OK and Apply are enabled while the criteria are complete. The criteria the dialog fills
 * (getFilterCriteria) are the ones given to the constructor.
 */
public class LocateDialog extends CommonDialog implements PanelChangeListener, NvStringPoolValues
{
	protected FilterInterface obj;
	protected int numberOfRows;
	protected int custom;
	/**
	 * Stays null unless obj is a LocateInterface; it is passed to the LocatePanel as it is.
	 */
	protected String[][] stringTable;
	protected NavFilterCriteria thisCriteria;
	/** values of the state card panes */
	protected Hashtable ht;
	protected char delim;
	protected char esc;
	/** true when the dialog can count the objects that meet the criteria */
	protected boolean customRetrieve;
	protected LocatePanel locatePanel;
	protected JLabel statusArea;
	/** navigator and path refreshed when the dialog changes the filter of a folder */
	protected Navigator navigator_2;
	protected TreePath path;

	/**
	 * @param parent frame of the dialog
	 * @param title title
	 * @param obj object whose children are located or filtered
	 * @param numberOfRows number of condition rows
	 * @param custom what the dialog is for
	 * @param buttons button flags (see CommonDialog)
	 * @param criteria criteria to fill, null for new ones
	 * @param ht values of the state card panes, may be null
	 * @param delim delimiter of values
	 * @param esc escape character of LIKE patterns
	 * @param modal true for a modal dialog
	 */
	public LocateDialog(JFrame parent, String title, FilterInterface obj, int numberOfRows, int custom,
	                    long buttons, NavFilterCriteria criteria, Hashtable ht, char delim, char esc,
	                    boolean modal)
	{
		super(parent, title, modal, buttons);
		// Unlike the second constructor, this one passes customRetrieve as false, so a dialog
		// built with state values cannot count.
		init(obj, numberOfRows, custom, criteria, ht, delim, esc, false);
	}

	/**
	 * Same, without state values.
	 * @param customRetrieve true when the dialog can count the objects that meet the criteria
	 */
	public LocateDialog(JFrame parent, String title, FilterInterface obj, int numberOfRows, int custom,
	                    long buttons, NavFilterCriteria criteria, char delim, char esc,
	                    boolean customRetrieve, boolean modal)
	{
		super(parent, title, modal, buttons);
		init(obj, numberOfRows, custom, criteria, null, delim, esc, customRetrieve);
	}

	private void init(FilterInterface obj, int numberOfRows, int custom, NavFilterCriteria criteria,
	                  Hashtable ht, char delim, char esc, boolean customRetrieve)
	{
		CommonTrace trace = new NavTrace(this, "LocateDialog");
		this.obj = obj;
		this.numberOfRows = numberOfRows;
		this.custom = custom;
		this.ht = ht;
		this.delim = delim;
		this.esc = esc;
		this.customRetrieve = customRetrieve;
		// Null criteria are replaced by new ones that carry the same delimiter and escape
		// character, so thisCriteria is never null afterwards and getFilterCriteria can rely on
		// it.
		this.thisCriteria = (criteria == null) ? new NavFilterCriteria(delim, esc) : criteria;
		if (obj instanceof LocateInterface)
			stringTable = ((LocateInterface)obj).getSQLObjectTypes();

		// Runs while the LocateDialog constructor is still executing, so an override in a subclass
		// runs before that subclass's own field initializers and cannot rely on them.
		locatePanel = buildClientArea();
		// Registered before the first panelChanged call, so every later edit in the panel
		// re-evaluates the buttons as well.
		locatePanel.addPanelChangeListener(this);
		statusArea = new JLabel(" ");
		statusArea.setBorder(new EmptyBorder(4, 4, 0, 4));
		JPanel client = new JPanel(new BorderLayout());
		client.setBorder(new EmptyBorder(8, 8, 0, 8));
		client.add("Center", locatePanel);
		client.add("South", statusArea);
		setClient(client);
		pack();
		// Sets the initial button states from the criteria the panel was filled with, so a dialog
		// opened on complete criteria starts with OK and Apply enabled.
		panelChanged();
		trace.x();
	}

	/**
	 * Build the client area. Subclasses build their own kind of LocatePanel.
	 */
	protected LocatePanel buildClientArea()
	{
		return new LocatePanel(this, obj, numberOfRows, stringTable, custom, delim, esc, ht);
	}

	/*------------------------------------------------------------------
	 * criteria
	 *-----------------------------------------------------------------*/

	/**
	 * Fill the criteria of the dialog from the user input and return them.
	 */
	public NavFilterCriteria getFilterCriteria()
	{
		// The panel may fill thisCriteria in place and return it, or return a different object;
		// copying the other object back keeps the caller's criteria instance the one that holds
		// the result.
		NavFilterCriteria criteria = locatePanel.getFilterCriteria(thisCriteria);
		if (criteria != thisCriteria)
		{
			// a freeform clause comes back as new criteria
			thisCriteria.copyFrom(criteria);
			// 8 | 0x10 | 0x40 is 0x58; with custom 0x10 the test gives 0x10, so the criteria
			// become the object's prefilter, while with custom 1 it gives 0 and the object is left
			// alone.
			if ((custom & (8 | 0x10 | 0x40)) != 0 && obj instanceof NavObject)
				((NavObject)obj).setPrefilterCriteria(thisCriteria);
		}
		return thisCriteria;
	}

	/**
	 * Return new criteria from the user input, leaving the dialog's criteria alone.
	 */
	public NavFilterCriteria obtainFilterCriteria()
	{
		NavFilterCriteria criteria = locatePanel.obtainFilterCriteria();
		// The panel's new criteria get the dialog's delimiter and escape character; thisCriteria
		// is not touched.
		criteria.setDelimiter(delim);
		criteria.setEscCh(esc);
		return criteria;
	}

	/**
	 * Return true while the criteria are incomplete.
	 */
	public boolean missingInfo()
	{
		return locatePanel.missingInfo();
	}

	public String getFolderName()
	{
		return locatePanel.getFolderName();
	}

	public String getObjType()
	{
		return locatePanel.getObjType();
	}

	public Hashtable getValuesFromCardPane()
	{
		return locatePanel.getValuesFromCardPane();
	}

	public int getOpType()
	{
		return locatePanel.getOpType();
	}

	public void saveColumns(NavObject navObj, String objType)
	{
		locatePanel.saveColumns(navObj, objType);
	}

	/*------------------------------------------------------------------
	 * the dialog
	 *-----------------------------------------------------------------*/

	/**
	 * Enable the pages of the panel as the chosen object type allows.
	 */
	public void tabbedPagesSetEnabled()
	{
		locatePanel.tabbedPagesSetEnabled();
	}

	public void setEnabledSQLBtn(boolean enabled)
	{
		enableButton(SQL_BUTTON, enabled);
	}

	/**
	 * Name the navigator node to refresh when the filter of its object changes.
	 */
	public void setInfoForRefresh(Navigator navigator, TreePath path)
	{
		// refreshNavigator acts only when both the navigator and the path are non-null.
		this.navigator_2 = navigator;
		this.path = path;
	}

	/**
	 * Refresh the navigator node named by setInfoForRefresh, if any.
	 */
	protected void refreshNavigator()
	{
		if (navigator_2 != null && path != null)
			navigator_2.refresh(path);
	}

	public void setInitialFocus()
	{
		locatePanel.setInitialFocus();
	}

	/**
	 * Return the line below the panel that shows results such as a count.
	 */
	public JLabel getStatusArea()
	{
		return statusArea;
	}

	/**
	 * The input changed: Apply, Count and, unless OK retrieves everything (prefilter), OK
	 * follow the completeness of the criteria.
	 */
	public void panelChanged()
	{
		boolean complete = !missingInfo();
		enableButton(APPLY_BUTTON, complete);
		enableButton(COUNT_BUTTON, complete);
		// With custom 8 the test gives 8, so OK keeps the state it already has and only Apply and
		// Count follow completeness; with custom 0x10 it gives 0 and OK follows as well.
		if ((custom & 8) == 0)
			enableButton(OK_BUTTON, complete);
	}
}
