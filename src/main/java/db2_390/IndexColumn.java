package db2_390;

import common.OrderSloshBucketItemInt;

/**
 * Holds a table column and its ordering for an index key.
 */
public class IndexColumn
  implements OrderSloshBucketItemInt {

  private TableColumn obj;
  private boolean colOrder;
  private IndexKey key;

  /**
   * Constructor for a default column name.
   */
  IndexColumn(String colName) {
    obj = new TableColumn(colName);
    colOrder = true;	// order defaults to ascending.
  }

  /**
   * Constructor for a TableColumn.
   */
  IndexColumn(TableColumn col) {
    obj = col;
    colOrder = true;	// order defaults to ascending.
  }

  /**
   * Builds a column from an index key with scale 0. Ordering "A" (after trimming) means ascending,
   * and any other value means descending.
   */
  IndexColumn(IndexKey key2) {
    key = key2;
    obj = new TableColumn(key.getColName(), key.getType(), key.getLength(), 0);

    if (key.getOrdering().trim().equals("A"))
      setAsc();
    else
      setDesc();
  }

  /* ----  Accessor methods ---------------------------------------------- */
   public Object getObject() { return obj; }
   public String getName() { return obj.getName(); }

   public boolean getOrder() {
     return colOrder;
   }

   public void setAsc() {
     colOrder = true;
   }

   public void setDesc() {
     colOrder = false;
   }

   /**
    * "A" means ascending and "D" means descending, the codes the IndexKey constructor reads.
    */
   public String getColOrder() {
      if (colOrder)
        return "A";
      else
        return "D";
   }

   /* ----  Standard methods ---------------------------------------------- */

  public String toString() {
    // For example, "[NAME;A]".
    return "[" + getName() + ";" + getColOrder() + "]";
  }

}
