/*
 * Declares an outline-update step with numeric ID 57 that has one input link, no output link and
 * no file source.
 */
package zallatec;

public class DB2OLAPUpdateOutlineFromSQLTable extends DB2OLAPBean {
  private static final int NUMERIC_ID = 57;
  public boolean getSourceTargetTableInSameSource() {
    return false;
  }
  public boolean getSourceTargetTableIsSame() {
    return false;
  }
  public int getNumberOfInputLinks() {
    return 1;
  }
  public int getNumberOfOutputLinks() {
    return 0;
  }
  public boolean getTakeFileAsSource() {
    return false;
  }
  public boolean getTakeFileAsOutput() {
    return false;
  }
  public int getNumericID() {
    return NUMERIC_ID;
  }
}
