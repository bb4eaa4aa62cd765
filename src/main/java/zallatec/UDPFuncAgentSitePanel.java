/*
 * Fills a two-table slosh-bucket page with agent sites for a program being created or altered, and
 * writes the chosen sites back into a program object. The constructor takes its source from the
 * parent dialog's type and builds a Target over the warehouse for the columns and the available
 * sites. It then calls populateSloshBucket, which sorts sites between the two lists before filling
 * the tables. getValues reads the right-hand selection back.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.CommonTrace;

import elmeria.VWRC;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavTrace;

public class UDPFuncAgentSitePanel extends PageOf2TableSloshBuckets
		implements DVWStringPoolValues
{
    protected static String availLabel = DVWStringPool.get(29);
    protected static String selectLabel = DVWStringPool.get(30);
    protected static CreateAgentSite newAction = new CreateAgentSite(DVWStringPool.get(13));

    protected InfoResource model;
    protected UDPFuncCreateDialog parent;
    protected Warehouse warehouse;
    protected boolean isAlter = false;

    protected UDProgram udp;
    protected Program pg;

    protected boolean isAgentSite;
    protected Vector availItems;
    protected Vector selectedItems;

    protected JFrame guiframe;
    protected UDPFuncCreateDialog udpParentDialog;
    protected PFuncCreateDialog pParentDialog;

    protected int usedby;


	public UDPFuncAgentSitePanel(CommonDialog parent, JFrame guiframe)
	{
		super(guiframe);

		this.guiframe = guiframe;
		// Any other parent is cast to PFuncCreateDialog, so only these two dialog types work here;
		// isAgentSite is set only in this branch.
		if(parent instanceof UDPFuncCreateDialog){
    		usedby = 2;
    		udpParentDialog = (UDPFuncCreateDialog)parent;
    		isAlter = udpParentDialog.isAlter;

    		warehouse = udpParentDialog.getWarehouse();
    		udp = udpParentDialog.udprogram;
    		isAgentSite = ! udp.isTargetIR();
		}
		else{
    		usedby = 1;
    		pParentDialog = (PFuncCreateDialog)parent;
    		isAlter = pParentDialog.isAlter;

    		warehouse = pParentDialog.getWarehouse();
    		pg = pParentDialog.program;
		}

		// Supplies the table columns here and the available sites in populateSloshBucket.
		model = new Target(warehouse, "");

		super.layoutTableSloshBuckets(null, availLabel, selectLabel,
				model.getDetailColumns());

		populateSloshBucket();

	}

	protected void populateSloshBucket()
	{
		if (!isAlter)
		{
			availItems = model.getAvailAgentSites();
			selectedItems = null;
			getAgentSitesForTSB();
		}
		else
		{
			availItems = model.getAvailAgentSites();

			// Bit 2 of usedby picks where the already chosen sites come from: the UDProgram for a
			// UDPFuncCreateDialog parent, otherwise the Program.
			if ((usedby & 2) != 0)
				selectedItems = udp.getAgentSites(new VWRC());
			else
				selectedItems = pg.getAgentSites(new VWRC());

			getAgentSitesForTSB();

		}

		// Marking happens after the sites are sorted, so every site shown in either table gets
		// setCustom(1).
		if (availItems != null)
			for (int i = 0; i < availItems.size(); i++)
				((AgentSite) availItems.elementAt(i)).setCustom(1);

		if (selectedItems != null)
			for (int i = 0; i < selectedItems.size(); i++)
				((AgentSite) selectedItems.elementAt(i)).setCustom(1);

		super.fillTableSloshBuckets(availItems, selectedItems);

	}

	 /**
	  * Gives each side table its own popup, so a site created from it is reported to that table
	  * through setObjectCreationListener.
	  */
	 public void setWhiteSpacePopupDelayed()
	 {
		 lPanel.setWhiteSpacePopup(getWhiteSpacePopup(lPanel));
		 rPanel.setWhiteSpacePopup(getWhiteSpacePopup(rPanel));
	 }

	 public CommonPopupMenu getWhiteSpacePopup(SloshBucketVWTable table)
	 {

		 NavAction newAgentSiteAct = new CreateAgentSite(DVWStringPool.get(84));

		 CommonPopupMenu wsPopup = new CommonPopupMenu();
		 newAgentSiteAct.setFrame(guiframe);

		 ((CreateAgentSite) newAgentSiteAct).setObjectCreationListener(table);

		 wsPopup.add(newAgentSiteAct);

		 return wsPopup;
	 }



	/**
	 * Walks availItems from the end so that removing the current element does not shift those
	 * still to visit. On create, the site named "Default VW AgentSite" moves into a new selected
	 * list; otherwise each available site whose trimmed name matches a selected one is removed.
	 * Example: available A, B, C with B selected leaves A and C.
	 */
	protected void getAgentSitesForTSB()
	{
		CommonTrace ct = new NavTrace(this, "getAgentSitesForTSB");

		// populate the selectedItems field with DefaultVWAgentSite...if the
		// prog package
		// already has user selected agents, they will appear later; this "
		// default" site
		// is only used in create

		for (int i = availItems.size() - 1; i >= 0; i--)
		{

			VWObject ag = (AgentSite) availItems.elementAt(i);

			ct.write(">>> ag.getName() is : " + ag.getName());

			if (selectedItems == null)
			{

				if (!isAlter)
					if (ag.getName().equals("Default VW AgentSite"))
					{
						selectedItems = new Vector();
						selectedItems.addElement(ag);
						availItems.removeElement(ag);

					}
			} else
			{
				if (containsElement(selectedItems, ag))
					availItems.removeElement(ag);
			}

		}

		ct.x();

	}

	/**
	 * Matches by trimmed name rather than by equals, so " A" and "A" count as the same site.
	 */
	boolean containsElement(Vector v, VWObject ag)
	{
		int size = v.size();
		for (int i = 0; i < size; i++)
		{
			if (((VWObject) v.elementAt(i)).getName().trim().equals(
					ag.getName().trim()))
				return true;

		}
		return false;
	}

	protected Vector getObjects()
	{
		return getSelectedItems();

	}


	public boolean missingInfo()
	{
		return false;
	}

	/**
	 * Clears the old entries first, so an empty selection leaves no agentSites item; "target" is
	 * removed only for the UDProgram case. Example: usedby 1 with two selected sites removes
	 * agentSites and then sets it to those two.
	 */
	public void getValues(UDPProgObject pObj)
	{
		CommonTrace ct = new NavTrace(this, "getValues");

		if ((usedby & 2) != 0) pObj.removeItem("target");

		pObj.removeItem("agentSites");

		Vector v = getObjects();
		ct.write(">>UDPFuncAgentSitepanel:getValues()>> v is " + v);

		if(v!=null)
		    ct.write(">>UDPFuncAgentSitepanel:getValues()>> v.size is " + v.size());

		if(v!=null && v.size() >0)
			pObj.setItem("agentSites", v);

		ct.x();
	}

	/**
	 * The values reach the caller through pObj via getValues; the returned Hashtable is left
	 * empty.
	 */
	public Hashtable getChangedValues(UDPProgObject pObj)
	{

		CommonTrace ct = new NavTrace(this, "getChangedValues");


		Hashtable ht = new Hashtable(12);

		getValues(pObj);

		ct.write("UDPFuncAgentSitePanel(getChangedValues()) ht is: " + ht);

		ct.x();
		return ht;
	}






}
