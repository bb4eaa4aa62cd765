package zallatec;

public class BaseAggregate extends ReplicationStepBean {
    /**
     * The fixed value that every BaseAggregate reports from getNumericID.
     */
    private static final int NUMERIC_ID = 70;    

    /** Creates new BaseAggregate */
    public BaseAggregate() {
      // Aggregate steps are created without requiring a primary key.
      needPrimaryKey = false;
    }
    
    /** Getter for property numericID.
     * @return Value of property numericID.
     *
     */
    public int getNumericID() {
        return  NUMERIC_ID;
     }

}
