/*
 * Holds one primary-key entry: its table schema and name, column name, key sequence and key name.
 * Both constructors run reset first, so each String field starts as "" and the sequence starts at
 * 0.
 */
package elmeria;

public class VWPrimaryKeyData {

	private String pkTableSchema;
	private String pkTableName;
    private String pkColumnName;
    private int keySequence;
    private String pkName;

	public VWPrimaryKeyData(){
		reset();
	}

	/**
	 * Only the schema and table name are supplied here. The column name, key name and key sequence
	 * keep the defaults from reset until their setters are called.
	 */
	public VWPrimaryKeyData(String schema, String name) {

		super();
        this.reset();
        this.setPKTableSchema(schema);
        this.setPKTableName(name);
	}

	public void reset() {

		setPKTableSchema("");
        setPKTableName("");
        setPKColumnName("");
        setKeySequence(0);
        setPKName("");
	}

	public String getPKTableSchema() {
		return pkTableSchema;
	}

	public void setPKTableSchema(String newValue) {
		pkTableSchema = newValue;
	}

	public String getPKTableName() {
		return pkTableName;
	}

	public void setPKTableName(String newValue) {
		pkTableName = newValue;
	}

	public String getPKName() {
		return pkName;
	}

	public void setPKName(String newValue) {
		pkName = newValue;
	}

    public String getPKColumnName() { 
        return pkColumnName;
    }
    
    public void setPKColumnName(String newValue) { 
        pkColumnName = newValue;
    }

	public int getKeySequence() {
		return keySequence;
	}

	public void setKeySequence(int newValue) {
		keySequence = newValue;
	}
}
