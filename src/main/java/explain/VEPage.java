package explain;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import navigator.NavTrace;

/**
 * Base for the tabs of the access plan settings dialog. Subclasses build their panel, pass it to
 * setPanel, and implement apply, useProfileSettings and useDefaultSettings.
 */
abstract class VEPage extends CommonPanel
{
	protected VEAccessPlan 				parentView;
	protected VEAccessPlanStgObject 	settings;
	private VEAccessPlanStgDialog 		parentDlg;

    /**
     * Cleans up the object's handles
     */
	public synchronized void finalize()
    {
		CommonTrace trc = new NavTrace(this, "finalize()");

		// References are dropped before super.finalize(). Any Throwable from the superclass is
		// swallowed so the trace exit is still written.
		parentView = null;
		settings = null;
		parentDlg = null;
        
		try
		{
	        super.finalize();
		}
		catch(Throwable e)
		{}

		trc.x();
    }
    /**
     * VEPage base class
     * (this is the base class to be used for all tab windows used in the access plan
     * setting dialog)
     *
	 * @param parentView			the access plan UI
	 * @param parentDlg				the settings dialog UI inside of which the page
	 *								panel will be used
	 * @param title					title for the possible tab panel
     */
    public VEPage(VEAccessPlan parentView, VEAccessPlanStgDialog parentDlg, String title)
	{
		super(title, "");

    	CommonTrace trace = new NavTrace(this, "VEPage");

		this.parentView = parentView;
		this.parentDlg = parentDlg;
		// Settings are fetched once, here. parentView must not be null, and each page keeps the
		// settings object it got at construction.
		settings = parentView.getSettings();

		setLayout(new BorderLayout(0,0));
       	// Leaves a 15-pixel empty margin on all four sides of the page.
       	setBorder(new EmptyBorder(15, 15, 15, 15));
		
		trace.x();
	}
    /**
     * Sets the page panel in to the dialog tab panel container
     *
	 * @param panel			the page panel realized by sub-classes
     */
    public void setPanel(JPanel panel)
	{
		CommonTrace trace = new NavTrace(this, "setPanel");

		// NORTH keeps the panel at its preferred height at the top of the page instead of
		// stretching it to fill.
		this.add(BorderLayout.NORTH, panel);

		trace.x();
	}
    /**
     * Tells the main settings dialog that a setting was updated.
     */
    public void stateChanged(ChangeEvent e)
	{
		// Change listeners only notify the dialog. The new value is not read back here.
		parentDlg.settingUpdated();
	}
    /**
     * Tells the main settings dialog that a setting was updated.
     */
    public void itemStateChanged(ItemEvent e)
	{
		parentDlg.settingUpdated();
	}
    /**
     * apply() is the abstract method to be realized by sub-classes.
     * It updates the settings object from the page.
     */
	abstract void apply();
    /**
     * useProfileSettings() is the abstract method to be realized by sub-classes.
     * It updates the page from the profile settings.
     */
	abstract void useProfileSettings();
    /**
     * useDefaultSettings() is the abstract method to be realized by sub-classes.
     * It updates the page from the default settings.
     */
	abstract void useDefaultSettings();
}
