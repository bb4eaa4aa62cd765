/*
 * Fills a two-table chooser with the warehouse's targets, showing available targets on one side
 * and selected ones on the other. The columns come from the detail columns of a Target built for
 * the warehouse. In create mode every target starts as available. In alter mode the owner
 * program's current targets form the selected list, and Target.getChildren supplies the available
 * list given that selection. getValues stores the chosen targets in a UDPProgObject under the key
 * "target".
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPopupMenu;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavTrace;

public class UDPFuncTargetPanel extends PageOf2TableSloshBuckets implements DVWStringPoolValues
{		protected static String availLabel =
            DVWStringPool.get(31);
    protected static String selectLabel =
            DVWStringPool.get(32);

	protected static TargetPropertiesAction newAction =
            new TargetPropertiesAction(DVWStringPool.get(13));
	protected static TargetPropertiesAction editAction =
            new TargetPropertiesAction(DVWStringPool.get(14));

    protected UDPFuncCreateDialog parent;
    protected  Warehouse warehouse;
	protected boolean isAlter = false;
	protected UDProgram udp;
	protected Program pg;
	protected boolean isTarget;
    protected JFrame guiframe;
    protected UDPFuncCreateDialog udpParentDialog;
	protected PFuncCreateDialog pParentDialog;
    protected int usedby;

    public UDPFuncTargetPanel(CommonDialog d, JFrame gf)
    {
		super(gf);

        guiframe = gf;

		// As in the General tab, usedby is 2 for the UDP dialog and 1 for PFuncCreateDialog.
		// isTarget is only set in the UDP case.
		if ( d instanceof UDPFuncCreateDialog)
		{
			usedby=2;
			udpParentDialog = (UDPFuncCreateDialog)d;
			isAlter = udpParentDialog.isAlter;
			warehouse = udpParentDialog.getWarehouse();
			udp = udpParentDialog.udprogram;
			isTarget = udp.isTargetIR();

		}
		else
		{
			usedby = 1;
			pParentDialog = (PFuncCreateDialog)d;
			isAlter = pParentDialog.isAlter;
			warehouse = pParentDialog.getWarehouse();
			pg = pParentDialog.program;

		}
        Target t = new Target(warehouse,"");
        common.ContainerColumn[] details = t.getDetailColumns();

		// The tables must be laid out before populateSloshBucket fills them.
		layoutTableSloshBuckets(null, availLabel, selectLabel, details);

		populateSloshBucket();
    }

    protected void populateSloshBucket() {
        Vector av, sel;

        if (!isAlter) {
            av = Target.getChildren(null, warehouse);
            sel = new Vector();
        } else
        {
			if ((usedby & 2) != 0)
				sel = udp.getListFromdddTargets();
			else
				sel = pg.getListFromdddTargets();
            av = Target.getChildren(sel, warehouse);
        }
        // Every target in both lists is marked with setCustom(1) before the tables are filled. A
        // null list is skipped.
        if (av != null) {
            for (int i=0; i<av.size(); i++) {
                ((Target)av.elementAt(i)).setCustom(1);
            }
        }
        if (sel != null){
            for (int i=0; i<sel.size(); i++) {
                ((Target)sel.elementAt(i)).setCustom(1);
            }
        }
        fillTableSloshBuckets(av, sel);
    }

    /**
     * The popups are attached separately because they need lPanel and rPanel, which exist only
     * after layout.
     */
    public void setWhiteSpacePopupDelayed() {
        lPanel.setWhiteSpacePopup(getWhiteSpacePopup(lPanel));
        rPanel.setWhiteSpacePopup(getWhiteSpacePopup(rPanel));
    }

    public CommonPopupMenu getWhiteSpacePopup(SloshBucketVWTable tm)
    {
        CommonPopupMenu pu = new CommonPopupMenu();
        // Each call builds a new popup and action, so the two tables do not share a listener.
        NavAction newAction = new TargetPropertiesAction(
            DVWStringPool.get(84));

		newAction.setFrame(guiframe);

		// newly created targets are reported to the table
        ((TargetPropertiesAction)newAction).setObjectCreationListener(tm);
        pu.add(newAction);
        return pu;
    }
    protected Vector getObjects() {
		return getSelectedItems();
	}

	/**
	 * This always reports nothing missing, so an empty target selection never blocks the dialog.
	 */
	public boolean missingInfo()
	{
		boolean miss = false;
		return miss;
	}

   // Process UDProgram target items for create/alter cases
    public void getValues(UDPProgObject udpHt) {
        NavTrace navTrace = new NavTrace(this, "getValues");

        // remove previously stored items before storing the current selection

		udpHt.removeItem("target");
		if ((usedby & 2) != 0)
			udpHt.removeItem("agentSites");

 		Vector v = getObjects();

        navTrace.write (">>UDPFuncTargetpanel:getValues()>> v is "+v);

        if (v != null)
        	navTrace.write (">>UDPFuncTargetpanel:getValues()>> v.size is "+v.size());


		// A null or empty selection stores nothing.
		if (v != null && v.size()>0 )
			udpHt.setItem("target", v);

        navTrace.x();
    }

    // Stores the target items; the returned table is empty
    public Hashtable getChangedValues(UDPProgObject udpObj) {

        NavTrace navTrace = new NavTrace(this, "getChangedValues");
        Hashtable ht = new Hashtable(12);

		getValues(udpObj);
		// Debug
	    navTrace.write("UDPFuncTargetPanel(getChangedValues()) ht is: " + ht);
        navTrace.x();
        return ht;
    }
}
