package zallatec;

/**
 * Class to hold information about a change.
 * If the type is Update, the field parameter describes which
 * value got updated. You can get the new value via the 
 * value parameter but dont hold on to the value object for 
 * too long, use it in objectChanged(...) and then dont use it
 * after that (otherwise you might start getting incorrect values
 * in the value parameter.)
 */
public class ObjectChangeNotification
{
	/**
	 * Insert means an object was added to a collection
	 */
    public static final int Insert = 0;
	/**
	 * Update means an object within a collection was modified. 
	 */
    public static final int Update = 1;
	/**
	 * Delete means an object was deleted from a collection
	 */
    public static final int Delete = 2;
    /**
     * 0 is Insert, but every constructor assigns type, so callers never see this default.
     */
    protected int type = 0;
    protected String field = null;
    protected Object value = null;

	/**
	 * Creates the object.
	 *
	 * @param type The type of the change. See class 
	 *				description for details.
	 */
    public ObjectChangeNotification(int type)
    {
        // For Insert and Delete, field and value stay null.
        this(type, null, null);
    }

	/**
	 * Creates the object.
	 *
	 * @param type The type of the change. See class 
	 *				description for details.
	 * @param field If update, this contains the name of the 
	 *				field that was changed.
	 */
    public ObjectChangeNotification(int type, String field)
    {
        this(type, field, null);
    }

	/**
	 * Creates the object.
	 *
	 * @param type The type of the change. See class 
	 *				description for details.
	 * @param field If update, this contains the name of the 
	 *				field that was changed.
	 * @param value Contains the new value of the field. Holding on
	 *				to this value after you receive
	 *				the objectChanged event is not safe.
	 */
    public ObjectChangeNotification(int type, String field, Object value)
    {
        this.type = type;
        this.field = field;
        // value is kept by reference, not copied. This is why the class comment warns against
        // using it after objectChanged.
        this.value = value;
    }

	/**
	 * Gets the type of change.
	 * 
	 * @return  ObjectChangeNotification.Insert
	 *			ObjectChangeNotification.Update
	 *			ObjectChangeNotification.Delete
	 */
    public int getType()
    {
        // Returned as given; nothing here checks that it is Insert, Update or Delete.
        return type;
    }

	/**
	 * Gets the name of the changed field. Only valid if the 
	 * type is ObjectChangeNotification.Update.
	 */
    public String getField()
    {
        return field;
    }

	/**
	 * Gets the value of the changed field. Only valid if the 
	 * type is ObjectChangeNotification.Update.
	 *
	 * Holding on to the value object for too long, might not work.
	 * Use it in objectChanged(...) and then dont use it
	 * after that (otherwise you might start getting incorrect values
	 * in the value parameter.)
	 *
	 * returns  new value
	 */
    public Object getValue()
    {
        return value;
    }
}
