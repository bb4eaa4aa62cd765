package zallatec;

import com.ibm.jgraph.LinkObject;

import navigator.NavAction;

/**
 * Graph link that shows a ProcessLink on the modeler canvas. Its popup actions and VW object come
 * from that process link.
 */
public class ElementLink extends LinkObject implements ModelElementInterface {
	
	ProcessLink pl;

	public ElementLink(ProcessLink pl,
						AbstractElementNode source,
						AbstractElementNode target) {
		super(source, target);
		this.pl = pl;
	}
	
	public VWObject getVWObject() {
		return pl;
	}

	public ProcessLink getProcessLink() {
		return pl;
	}

	public NavAction[] getPopupActions() {
		return pl.getPopupActions();
	}
	
	public void setVWObject(VWObject vwo) {
		// vwo must be a ProcessLink, or the cast throws ClassCastException.
		pl = (ProcessLink)vwo;
	}
	
	/**
	 * Collects the label location and bend points of the link
	 * for saving.  The source node and the target node can be
	 * determined by doing a getSourceNode and getTargetNode.
	 *
	 * @return Object
	*/
	public Object getGuiSaveData() {
		ModelerLinkSavedData mlsd = new ModelerLinkSavedData();
		mlsd.setLocation(getModelLocation());
		mlsd.setBendPoints(getBendPoints());
		return mlsd;
	}
	
	/**
	 * Restoring the bendpoints and label location
	 * for the element link.
	 *
	 * @param guiSaveData
	*/
	public void restoreFromGuiSaveData(Object guiSaveData) {
		// guiSaveData must be the ModelerLinkSavedData built by getGuiSaveData.
		ModelerLinkSavedData mlsd = (ModelerLinkSavedData)guiSaveData;
		setModelLocation(mlsd.getLocation());
		setBendPoints(mlsd.getBendPoints());
	}

	/**
	 * Get the associated key.  A missing end node is replaced
	 * by the other end node.
	 * @return Object
	*/
	public Object getKey() {
	    AbstractElementNode	asn = (AbstractElementNode)getSourceNode();
		AbstractElementNode aen = (AbstractElementNode)getTargetNode();
		if (asn == null && aen != null)
			asn = aen;
		else if (asn != null && aen == null)
			aen = asn;
		// -1 stands in for the event when the link is not an ExeProcessLink.
		int event = -1;
		if (pl != null && pl instanceof ExeProcessLink) {
			event = ((ExeProcessLink)pl).getEvent();
		}
		// A link with only a source node A gets the key (A, A, event). With both ends null,
		// asn.getKey() throws NullPointerException.
		return new ModelerLinkKey((ModelerNodeKey)asn.getKey(),
								  (ModelerNodeKey)aen.getKey(), event);
	}
	
	public Object contains(Object lookFor, Object parent,
		boolean recursive, boolean cacheOK) {
		// This always returns null, whatever is being looked for.
		return null;
	}
}
