/*
 * AWT event that carries the ObjectTree whose node is expanding, collapsing or expanded, using ids
 * 2000 to 2002.
 */
package zallatec;

import java.awt.AWTEvent;

class TreeNodeExpansionEvent extends AWTEvent {
	public static final int NODE_EXPANDING = 2000;
	public static final int NODE_COLLAPSING = 2001;
	public static final int NODE_EXPANDED = 2002;

	private ObjectTree tree;

	public TreeNodeExpansionEvent(Object obj, int i, ObjectTree o) {
		super(obj, i);
		tree = o;
	}

	public ObjectTree getTree() {
		return tree;
	}
}
