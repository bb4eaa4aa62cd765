/*
 * Replication step bean that reports the fixed numeric identifier 72.
 */
package zallatec;

public class PointInTime extends ReplicationStepBean
{
  private static final int NUMERIC_ID = 72;

  public int getNumericID()
  {
    return NUMERIC_ID;
  }
}
