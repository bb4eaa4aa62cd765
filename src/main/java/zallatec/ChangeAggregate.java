package zallatec;

/**
 * Class Replication Step Bean Group By
 */

public class ChangeAggregate extends ReplicationStepBean {

    /**
     * Returned by getNumericID to identify this step type.
     */
    private final static int NUMERIC_ID = 71;

// instance methods

    /**
     * Constructor.
     */

    public ChangeAggregate() {

        super();
	// This step does not need a primary key.
	needPrimaryKey = false;


    } // ChangeAggregate

    /**
     * Return GROUP BY Statement.
     * @return String
     */

    public String getGROUPBYStatement() {

        // The GROUP BY text lives at parameter index 10, and the getter and setter must keep using
        // the same index.
        return (String)getParamValueAt(10);

    } // getGROUPBYStatement


    /**
     * Set GROUP BY Statement
     * @param statement
     */
    public void setGROUPBYStatement( String statement ) {

        setParamValueAt( 10, statement );

    } // setGROUPBYStatement

    /**
     * Return Action ID for this Action/Node.
     * @return int.
     */
    public int getNumericID() {

        return NUMERIC_ID;

    } // getNumericID

} // ChangeAggregate
