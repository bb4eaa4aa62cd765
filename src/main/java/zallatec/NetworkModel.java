/*
 * Keeps a graph as two Vectors: arbitrary node objects and NetworkLink objects that each have a
 * from node, a to node and an integer type. Query methods filter links by end node and type, and
 * pick out nodes with no incoming or no outgoing link of a type. Node and link changes go through
 * fireObjectChanged, which hands observers an ObjectChangeNotification with an action code, a
 * context string and the changed object: addNode, addLink and setData send 0, removals send 2.
 * getPath orders nodes into layers that follow links of one type. Link ends are compared by
 * identity, while Vector removal compares with equals.
 */
package zallatec;

import elmeria.VWRC;

import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

///////////////////////////////////////////////////////////////////////////////

/**  NetworkModel  **/

public class NetworkModel extends Observable 
{

	// Constants & Constructors
	protected static final int NoType = -999;
	protected static final int Top = 0;
	protected static final int Bottom = 1;

	protected static final String nodesChanged = "Nodes";
	protected static final String linksChanged = "Links";


	// Instance Variables
	protected Vector vNodes;
	protected Vector vLinks;


	// Methods

	public NetworkModel() {
		this(new Vector(), new Vector());
		}

	/**
	 * Both vectors are kept by reference, so later changes made by the caller show in the model.
	 */
	public NetworkModel(Vector nodes, Vector links) {
		vNodes = nodes;
		vLinks = links;
		}

	public VWRC save(boolean bShowProgress)  {
		// Nothing to save, so report success
		return new VWRC();
		}


    public void setData(Vector nodes, Vector links) {
	vNodes = nodes;
	vLinks = links;
	// Whole data replaced: notify without a specific object
	fireObjectChanged(0, null, null);
	}

    /**  Read Only Nodes  **/
    public int getNodeCount() {
	return vNodes.size();
	}
    /**
     * Returns the live vector, not a copy; changing it bypasses observer notification.
     */
    public Vector getAllNodes() {
	return vNodes;
	}
						   
    /**
     * Top nodes are those that are never the to node of a link, counting links of every type or of
     * thisType only.
     */
    public Vector getTopNodes() {
	return accessNodes(Top, NoType);
	}
    public Vector getTopNodes(int thisType) {
	return accessNodes(Top, thisType);
	}

    /**
     * Bottom nodes are those that are never the from node of a link of the given type.
     */
    public Vector getBottomNodes() {
	return accessNodes(Bottom, NoType);
	}
    public Vector getBottomNodes(int thisType) {
	return accessNodes(Bottom, thisType);
	}


    /**  Read Only Links  **/
    public int getLinkCount() {
	return vLinks.size();
	}
    public int getLinkCount(int thisType) {
	Vector<NetworkLink> sublist = accessLinksBy(null, null, thisType);
	return sublist.size();
	}
    public Vector getAllLinks() {
	return vLinks;
	}
    public Vector getLinks(int thisType) {
	return accessLinksBy(null, null, thisType);
	}

    public Vector getLinksFrom(Object fromNode) {
	return accessLinksBy(fromNode, null, NoType);
	}
    public Vector getLinksFrom(Object fromNode, int thisType) {
	return accessLinksBy(fromNode, null, thisType);
	}
    
    public Vector getLinksTo(Object toNode) {
	return accessLinksBy(null, toNode, NoType);
	}
    public Vector getLinksTo(Object toNode, int thisType) {
	return accessLinksBy(null, toNode, thisType);
	}
   
    public Vector getLinksFor(Object thisNode) {
	return accessLinksFor(thisNode, NoType);
	}
    public Vector getLinksFor(Object thisNode, int thisType) {
	return accessLinksFor(thisNode, thisType);
	}

    /**  Modify Nodes  **/
    public void addNode(Object node) {
	vNodes.addElement(node);
	fireObjectChanged(0, nodesChanged, node);
	}

    public void replaceNode(Object thisNode, Object replacementNode) {
		// Matches by equals for removal but by identity when fixing links; the replacement is
		// appended even when thisNode was absent, and links are redirected only when it was
		// present.
		boolean wasPresent = vNodes.removeElement(thisNode);
		vNodes.addElement(replacementNode);
		if (wasPresent) {
			Vector<NetworkLink> linksToFix = accessLinksFor(thisNode, NoType);
			int lastIndex = linksToFix.size() - 1;
			for (int i = lastIndex; i >= 0; i--) {
			    NetworkLink searchLink = linksToFix.elementAt(i);
			    if (searchLink.getFromNode() == thisNode) {
					searchLink.setFromNode(replacementNode);
			    }
			    if (searchLink.getToNode() == thisNode) {
					searchLink.setToNode(replacementNode);
			    }
			}
		}
	}

    public boolean removeNode(Object thisNode) {
		boolean rc = vNodes.removeElement(thisNode);
		if (rc) {
			// Collected into a separate vector first because removeLink shrinks vLinks; each
			// link's removal is notified before the node's own notification.
			Vector<NetworkLink> linksToRemove = accessLinksFor(thisNode, NoType);
			int lastIndex = linksToRemove.size() - 1;
			for (int i = lastIndex; i >= 0; i--) {
			    removeLink(linksToRemove.elementAt(i));
			}
			fireObjectChanged(2, nodesChanged, thisNode);
		}
		return rc;
	}


    /**  Modify Links  **/
    public void addLink(NetworkLink link) {
		vLinks.addElement(link);
		fireObjectChanged(0, linksChanged, link);
	}

    public boolean removeLink(NetworkLink link) {
		boolean rc = vLinks.removeElement(link);
		if (rc) {
			fireObjectChanged(2, linksChanged, link);
		}
		return rc;
	}

    // Layout Helper: groups nodes into layers, each layer following the one before along links of the given type
    public Vector getPath (int thisType)
    {
	// Example with links A to B, B to C and A to C: the first layer is A; A clears B but not C,
	// since B is unvisited; B then clears C, giving layers A, B, C.
	Vector<Vector> returnPath  = new Vector<Vector>();

	Hashtable<Object,Boolean> hadTo = new Hashtable<Object,Boolean>();

	// Cloned so the removals below leave vNodes untouched; the first layer starts as every node
	// with no incoming link of the type.
	Vector contributingNodes = (Vector) vNodes.clone();

	// A new vector, so consuming links below never changes vLinks.
	Vector contributingLinks = accessLinksBy(null, null, thisType);
	
	for (int i = contributingLinks.size() -1; i >= 0; i--) {
	    contributingNodes.removeElement(((NetworkLink)contributingLinks.elementAt(i)).getToNode());
	}
	// Ends when a round adds no node; a node on a cycle never has all its incoming sources
	// visited, so it appears in no layer.
	while (contributingNodes.size() > 0) {
	    returnPath.addElement(contributingNodes);
	    Vector nextLayer = new Vector();

	    for (int p = contributingNodes.size() - 1; p >= 0; p--) {
		Object workingNode = contributingNodes.elementAt(p);
		// Only presence in the table matters; the Boolean value is never read.
		if (!hadTo.containsKey(workingNode)) {
		    hadTo.put(workingNode, new Boolean(true));
		}
		for (int i = contributingLinks.size() - 1; i >= 0; i--) {
		    NetworkLink workingLink = ((NetworkLink)contributingLinks.elementAt(i));
		    if (workingLink.getFromNode() == workingNode) {
			Object workingNextNode = workingLink.getToNode();
			if (allPrereqStepsDone(workingNextNode, hadTo, contributingLinks)) {
			    nextLayer.addElement(workingNextNode);
			    // The consumed link no longer counts as a prerequisite for its target in later
			    // checks.
			    contributingLinks.removeElementAt(i);
			}
		    }
		}
	    }
	    contributingNodes = nextLayer;
	}
	return returnPath;
    }
	

    /**
     * True when every remaining link into includedNode starts at a node already visited; the loop
     * stops at the first one that does not.
     */
    protected boolean allPrereqStepsDone(Object includedNode, Hashtable hadtoLookup, Vector linkLookup) {
	boolean rc = true;
	for (int i = linkLookup.size() - 1; i >= 0 && rc; i--) {
		NetworkLink thisLink = (NetworkLink)linkLookup.elementAt(i);
		Object thisFrom = thisLink.getFromNode();
		if (thisLink.getToNode() == includedNode
			&& !hadtoLookup.containsKey(thisFrom)) {
			rc = false;
		}
	}
	return rc;
    }


	// Event Support
	protected void fireObjectChanged(int action, String context, Object changed) {
		ObjectChangeNotification ocn = new ObjectChangeNotification(action, context, changed);
		// Observable only notifies after setChanged, so dropping this call silences every
		// observer.
		setChanged();
		notifyObservers(ocn);
	}

	/**
	 * A null node argument means no filter on that end; when both ends are given, both must match
	 * by identity.
	 */
	protected Vector accessLinksBy(Object fromNode, Object toNode, int thisType) {
	// utility method to select links based in common criteria
		Vector rc = new Vector();
		int tot = vLinks.size();
		for (int i = 0; i < tot; i++) {
			NetworkLink working = (NetworkLink)vLinks.elementAt(i);
			boolean qualifyNode = true;
			boolean qualifyType = true;
			if (fromNode != null) {
			    if (fromNode != working.getFromNode()) {
				qualifyNode = false;
			    }
			}
			if (toNode != null) {
			    if (toNode != working.getToNode()) {
				qualifyNode = false;
			    }
			}
			if (thisType != NoType) {
			    if (thisType != working.getType()) {
				qualifyType = false;
			    }
			}
			if (qualifyNode && qualifyType) {
			    rc.addElement(working);
			}
		}
		return rc;
	}

	protected Vector accessLinksFor(Object node, int thisType) {
	// utility method to select links based in common criteria
		Vector rc = new Vector();
		int tot = vLinks.size();
		for (int i = 0; i < tot; i++) {
			NetworkLink working = (NetworkLink)(vLinks.elementAt(i));
			boolean qualifyNode = true;
			boolean qualifyType = true;
			// Matches either end, so a link from a node to itself is added once.
			if (!(node == working.getFromNode() || node == working.getToNode())) {
			    qualifyNode = false;
			}
			if (thisType != NoType) {
			    if (thisType != working.getType()) {
				qualifyType = false;
			    }
			}
			if (qualifyNode && qualifyType) {
			    rc.addElement(working);
			}
		}
		return rc;
	}

	protected Vector accessNodes(int side, int thisType) {
	// utility method to select "isolated" nodes based on common criteria
		Vector rc = (Vector) vNodes.clone();
		int tot = vLinks.size();
		for (int i = 0; i < tot; i++) {
			NetworkLink working = (NetworkLink)vLinks.elementAt(i);
			if (thisType == NoType || thisType == working.getType()) {
				switch (side) {
					case (Top) :
						rc.removeElement(working.getToNode());
						break;
					case (Bottom) :
						rc.removeElement(working.getFromNode());
						break;
				} // end switch
			} // end if matched
		} // end for
		return rc;
	} // end method accessNodes
}
