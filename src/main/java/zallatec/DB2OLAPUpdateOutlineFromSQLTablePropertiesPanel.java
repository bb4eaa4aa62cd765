/*
 * Uses the same seven text rows as the file variant but only the rules flag group, so no
 * source-file parameters are edited.
 */
package zallatec;

public class DB2OLAPUpdateOutlineFromSQLTablePropertiesPanel extends DB2OLAPPropertiesPanel {
  //Parameter positions
  protected static final int PARM_SERVER = 0;
  protected static final int PARM_APP = 1;
  protected static final int PARM_DATABASE = 2;
  protected static final int PARM_USERID = 3;
  protected static final int PARM_PASSWORD = 4;
  /**
   * Positions 5 and 6 are skipped, and the rules parameters keep the positions they have in the
   * file variant.
   */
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
  private static final int[][] buttonDefinitions =
    {
        {RADIO_LOAD_RULES_FLAG, PARM_RULES_FLAG}
    };
  public DB2OLAPUpdateOutlineFromSQLTablePropertiesPanel() {
    super(entryDefinitions,buttonDefinitions);
  }
}
