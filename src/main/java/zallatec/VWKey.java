package zallatec;

/**
 * This class is the abstract implementation of Catalog Key object, and
 * instances of the concrete implementations are primary key, foreign key,
 * and unique key.
 * 
 * It keeps a reference to the table definition, from which the table
 * name and table schema are taken.
 */
public abstract class VWKey
    extends VWObject
{
	// internal variable to indicate the warehouse that contains this object
	protected Warehouse warehouse;
	/**
	 * tbl stays null with the name-only constructor, and then getTableName and getTableSchema
	 * throw NullPointerException.
	 */
	protected Table tbl;

	/**
	 * Construct a VWKey with the name.
	 */
	public VWKey( String name )
	{
		super( name );
	}

	/**
	 * Construct a VWKey with the name and the table.
	 */
	public VWKey( String name, Table tbl )
	{
		super( name );
		this.tbl = tbl;
	}

	/**
	 * Returns the warehouse associated with this object.
	 */
	public Warehouse getWarehouse()
	{
		return warehouse;
	}

	/**
	 * Gets the constraint name.
	 */
	public String getConstraintName()
	{
		// The constraint name is the object's own name field, so setConstraintName renames this
		// object.
		return (this.name);
	}

	/**
	 * Sets the constraint name for this Constraint.
	 */
	public void setConstraintName( String inConstName )
	{
		this.name = inConstName;
	}
	
	public String getTableName()
	{
		return this.tbl.getName();
	}
	
	public String getTableSchema()
	{
		return this.tbl.getSchema();
	}

} // VWKey
