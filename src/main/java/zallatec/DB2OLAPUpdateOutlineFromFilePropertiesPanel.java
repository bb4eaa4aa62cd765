/*
 * Configures the shared DB2OLAP properties panel for outline update from a file: seven text rows
 * and two radio groups, each paired with a bean parameter position.
 */
package zallatec;

public class DB2OLAPUpdateOutlineFromFilePropertiesPanel extends DB2OLAPPropertiesPanel {
  //Parameter positions
  protected static final int PARM_SERVER = 0;
  protected static final int PARM_APP = 1;
  protected static final int PARM_DATABASE = 2;
  protected static final int PARM_USERID = 3;
  protected static final int PARM_PASSWORD = 4;
  protected static final int PARM_SOURCE = 5;
  protected static final int PARM_SOURCE_FLAG = 6;
  protected static final int PARM_RULES = 7;
  protected static final int PARM_RULES_FLAG = 8;
  //Section of properties
  private static final int[][] entryDefinitions =
    {
        new int[2],
        {ENTRY_APP_NAME, PARM_APP},
        {ENTRY_DB_NAME, PARM_DATABASE},
        {ENTRY_USER_ID, PARM_USERID},
        {ENTRY_PASSWORD, PARM_PASSWORD},
        {ENTRY_VERIFY_PWD, PARM_PASSWORD},
        {ENTRY_LOAD_RULES, PARM_RULES}
    };
  /**
   * The new int[2] row in entryDefinitions is {0, 0}, the server name field on parameter 0. With
   * the default host 0, the rules group takes label column 0 and the source group takes column 1.
   */
  private static final int[][] buttonDefinitions =
    {
        {RADIO_LOAD_RULES_FLAG, PARM_RULES_FLAG},
        {RADIO_SOURCE_FILE_FLAG, PARM_SOURCE_FLAG}
    };
  public DB2OLAPUpdateOutlineFromFilePropertiesPanel() {
    super(entryDefinitions,buttonDefinitions);
  }
}
