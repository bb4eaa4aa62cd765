/*
 * Filters navigator tree contents for picking star schemas. Under a warehouse, it replaces all
 * children with a single star schema collection. Inside that collection, it keeps only the star
 * schemas whose useOneDatabase returns true. Star schemas are shown as leaves. The Class objects
 * are resolved once, when the class loads.
 */
package zallatec;

import java.util.Enumeration;
import java.util.Vector;

import navigator.NavTreeObject;
import navigator.ObjectCollection;
import navigator.TreeModifier;

public class SelectSchemaTreeModifier implements TreeModifier
{

	public boolean isLeaf(NavTreeObject node)
	{
		// Exact class comparison, so a subclass of StarSchema falls through to node.isLeaf().
		if (node.getClass() == starSchemaClass)
			return true;
		else
			return node.isLeaf();
	}

	public ObjectCollection  filterChildren(NavTreeObject parentNode,
									 ObjectCollection childList)
	{
		if (parentNode.getClass() == warehouseClass)
		{
			ObjectCollection_VW starSchemas =
				new ObjectCollection_VW(DVWStringPool.get(1351),
										  (Warehouse) parentNode,
										  "zallatec.StarSchema", false);
			// The warehouse's own children are discarded in favour of the one collection.
			childList.removeAllElements();
			childList.addElement(starSchemas);
		} // if warehouse
		else if ((parentNode.getClass() == objectCollectionVWClass) &&
				 (((ObjectCollection_VW) parentNode).getClassName().equals("zallatec.StarSchema")))
		{
			// only leave those starSchemas which are in one db
			Enumeration elements = childList.getVectorContents().elements();
			Vector vec = new Vector();
			while (elements.hasMoreElements())
			{
				// Every element of the collection is cast to StarSchema; kept entries stay in
				// their original order.
				StarSchema star = (StarSchema) elements.nextElement();
				if (star.useOneDatabase())
					vec.addElement(star);
			}
			childList.setVectorContents(vec);
			return childList;
		}

		return childList;
	}

	static Class starSchemaClass = classForName("zallatec.StarSchema");
	static Class warehouseClass = classForName("zallatec.Warehouse");
	static Class objectCollectionVWClass = classForName("zallatec.ObjectCollection_VW");

	/**
	 * A missing class becomes a NoClassDefFoundError, which fails static initialization of this
	 * class.
	 */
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
