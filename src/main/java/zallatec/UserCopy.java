/*
 * Replication step whose own behavior is only reporting a fixed numeric identifier.
 */
package zallatec;

public class UserCopy
    extends ReplicationStepBean
{
    public UserCopy()
    {
    }
    
    private static final int NUMERIC_ID = 74;
    public int getNumericID(){ return NUMERIC_ID; }    
}
