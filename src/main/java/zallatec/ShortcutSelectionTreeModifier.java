/*
 * Filters the tree used to choose shortcut targets. Processes always show as expandable. Under a
 * process, only ProgramProcessStep children that are not shortcuts remain. When a process filter
 * is set, that process is removed from collection lists of processes. Every child that survives is
 * flagged with custom 1.
 */
package zallatec;

import java.util.Enumeration;
import java.util.Vector;

import navigator.NavTreeObject;
import navigator.ObjectCollection;
import navigator.TreeModifier;

public class ShortcutSelectionTreeModifier implements TreeModifier
{
	/**
	 * When null, no process is removed from collection lists.
	 */
	protected Process processFilter = null;

	public ShortcutSelectionTreeModifier(Process processFilter) {
		super();
		this.processFilter = processFilter;
	}

	public boolean isLeaf(NavTreeObject node)
	{
		// Exact class match forces Process nodes to be expandable whatever their own isLeaf says.
		if (node.getClass() == processClass)
			return false;
		else
			return node.isLeaf();
	}

	public ObjectCollection  filterChildren(NavTreeObject parentNode,
											ObjectCollection childList)
	{
		if (parentNode.getClass() == processClass)
		{
			// Remove all elements that are not Program steps
			// or that are shortcuts
			Enumeration elements =
				((Vector)(childList.getVectorContents().clone())).elements();
			Vector vec = new Vector();
			while (elements.hasMoreElements())
			{
				Object obj = elements.nextElement();

				if (obj instanceof ProgramProcessStep) {
					if (!((ProgramProcessStep)obj).isShortcut())
						vec.addElement(obj);
				}
			}
			childList.setVectorContents(vec);
		}
		else if ((processFilter != null) && (parentNode.getClass() == objectCollectionVWClass))
		{
			// Remove the filtered process from a list of processes
			Vector objectVec = childList.getVectorContents();
			Object obj;
			// Only the first element is checked to decide that the list holds processes; the
			// backward loop keeps removeElementAt from shifting indexes not yet visited.
			if (objectVec.size() > 0) {
				obj = objectVec.elementAt(0);
				if (obj != null && obj instanceof Process) {
					for (int i = objectVec.size()-1; i >= 0; i--) {
						obj = objectVec.elementAt(i);
						if (obj != null) {
							if (((VWObject)obj).equals(processFilter)) {
								objectVec.removeElementAt(i);
							}
						}
					}
				}
			}
		}

		// Mark all children with custom flag 1
		Vector objectVec = childList.getVectorContents();
		// Runs for every parent type, including branches neither filter above touched.
		for (int i = objectVec.size()-1; i >= 0; i--) {
			Object obj = objectVec.elementAt(i);
			if (obj instanceof VWObject)
				((VWObject)obj).setCustom(1);
			else if (obj instanceof ObjectCollection)
				((ObjectCollection)obj).setCustom(1);
		}
		return childList;
	}

	static Class processClass = classForName("zallatec.Process");
	static Class objectCollectionVWClass =
		classForName("zallatec.ObjectCollection_VW");

	static Class classForName(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
