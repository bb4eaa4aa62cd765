package elmeria;

/**
 * Holds a single pairing of a foreign-key column with its primary-key column. Keys that span
 * several columns need one object per pair, ordered by keySequence.
 */
public class VWForeignKeyData {
	private String fkTableSchema;
	private String fkTableName;
	private String pkTableSchema;
	private String pkTableName;
	private String pkColumnName;
	private int keySequence;
	private String fkColumnName;
	private String fkName;
	
	/**
	 * All string fields start as "" and keySequence as 0, so a new object never holds null until a
	 * setter is passed null.
	 */
	public VWForeignKeyData() {
		this.reset();
	}
	
	public VWForeignKeyData(String fkTabSch, String fkTabName) {
		// reset runs first so the fields not passed in come out as "" rather than null.
		this.reset();
		this.setFKTableSchema(fkTabSch);
		this.setFKTableName(fkTabName);
	}
	
	/**
	 * Clears all eight fields, including the FK table schema and name given to the constructor, so
	 * a reused instance keeps nothing from its last row.
	 */
	public void reset() {
		this.setFKTableSchema("") ;
		this.setFKTableName("") ;
		this.setPKTableSchema("") ;
		this.setPKTableName("") ;
		this.setPKColumnName("") ;
		this.setKeySequence(0) ;
		this.setFKColumnName("") ;
		this.setFKName("");
	}
	
	/** 
	 * @return Returns the fK_TABLE_SCHEMA.
	 */
	public String getFKTableSchema() {
		return fkTableSchema;
	}
	/** 
	 * @param fk_TABLE_SCHEMA The FK_TABLE_SCHEMA to set.
	 */
	public void setFKTableSchema(String fk_TABLE_SCHEMA) {
		// Setters store the value as given, null included; only reset and the constructors supply
		// "".
		fkTableSchema = fk_TABLE_SCHEMA;
	}
	/** 
	 * @return Returns the fK_TABLE_NAME.
	 */
	public String getFKTableName() {
		return fkTableName;
	}
	/** 
	 * @param fk_TABLE_NAME The FK_TABLE_NAME to set.
	 */
	public void setFKTableName(String fk_TABLE_NAME) {
		fkTableName = fk_TABLE_NAME;
	}
	/** 
	 * @return Returns the pK_TABLE_SCHEMA.
	 */
	public String getPKTableSchema() {
		return pkTableSchema;
	}
	/** 
	 * @param pk_TABLE_SCHEMA The PK_TABLE_SCHEMA to set.
	 */
	public void setPKTableSchema(String pk_TABLE_SCHEMA) {
		pkTableSchema = pk_TABLE_SCHEMA;
	}
	/** 
	 * @return Returns the pK_TABLE_NAME.
	 */
	public String getPKTableName() {
		return pkTableName;
	}
	/** 
	 * @param pk_TABLE_NAME The PK_TABLE_NAME to set.
	 */
	public void setPKTableName(String pk_TABLE_NAME) {
		pkTableName = pk_TABLE_NAME;
	}
	/** 
	 * @return Returns the pK_COLUMN_NAME.
	 */
	public String getPKColumnName() {
		return pkColumnName;
	}
	/** 
	 * @param pk_COLUMN_NAME The PK_COLUMN_NAME to set.
	 */
	public void setPKColumnName(String pk_COLUMN_NAME) {
		pkColumnName = pk_COLUMN_NAME;
	}
	/** 
	 * @return Returns the kEY_SEQ.
	 */
	public int getKeySequence() {
		return keySequence;
	}
	/** 
	 * @param key_seq The KEY_SEQ to set.
	 */
	public void setKeySequence(int key_seq) {
		keySequence = key_seq;
	}
	/** 
	 * @return Returns the fK_NAME.
	 */
	public String getFKName() {
		return fkName;
	}
	/** 
	 * @param fk_NAME The FK_NAME to set.
	 */
	public void setFKName(String fk_NAME) {
		fkName = fk_NAME;
	}
	/** 
	 * @return Returns the fK_COLUMN_NAME.
	 */
	public String getFKColumnName() {
		return fkColumnName;
	}
	/** 
	 * @param fk_COLUMN_NAME The FK_COLUMN_NAME to set.
	 */
	public void setFKColumnName(String fk_COLUMN_NAME) {
		fkColumnName = fk_COLUMN_NAME;
	}
}
