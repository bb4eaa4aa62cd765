package common;

/**
 * An object shown as one row of a details container: its columns, the cell values of its row, and
 * the actions of its popup menu.
 */
public interface ObjectDataInterface
{
   /**
    * The columns of the row.
    * @param context what the caller shows the object in; may be null
    */
   public ContainerColumn[] getColumns(Object context);

   /**
    * Fills data with the cell values, one per column.
    * @param context what the caller shows the object in; may be null
    */
   public void getData(Object[] data, Object context);

   /** Stores an edited cell value. */
   public void setData(Object data, int column);

   /** The actions of the popup menu. */
   public ObjectAction[] getActions();

   /** The name that identifies the object, with its qualifiers. */
   public String getFullName();
}
