/*
 * Decides which navigator nodes may expand and passes every child list through unchanged, so the
 * navigator asks isLeaf for each node and filterChildren for each expansion.
 */
package zallatec;

import navigator.NavTreeObject;
import navigator.ObjectCollection;
import navigator.TreeModifier;

/**
 * Filters the trees of the Tables and Views page of a source or target: the collections of
 * tables and views can always be expanded, even before they are read, and the tables and views in
 * them are shown as leaves, without their columns. No child is hidden.
 */
public class ColumnSelectionTreeModifier implements TreeModifier {

  public boolean isLeaf(NavTreeObject obj) {
    // Checked first, so a collection of tables or views can expand before its contents are read.
    // Every other collection defers to its own isLeaf at the end.
    if (obj instanceof ObjectCollection_VW) {
      String clz = ((ObjectCollection_VW)obj).getClassName();
      if (clz.equals("zallatec.Table") || clz.equals("zallatec.View"))
        return false;
    }
    // Tables and views are forced to leaves, so their columns never appear below them.
    if (obj instanceof Table || obj instanceof View)
      return true;
    return obj.isLeaf();
  }

  public ObjectCollection filterChildren(NavTreeObject parent, ObjectCollection children) {
    return children;
  }
}
