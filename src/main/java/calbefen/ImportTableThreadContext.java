/*
 * Carries the input parameters of a table import as public fields on a ThreadContext. Both
 * constructors set the seven string parameters to empty strings, while the two create-table name
 * fields stay null, the counts stay zero and the arrays stay null until a caller fills them.
 */
package calbefen;

import common.Context;
import common.ThreadContext;

public class ImportTableThreadContext extends ThreadContext
{

  // transfer input parameters:
  public String importCallTypeParm;
  public String importFileTypeParm;
  public String importColMethodParm;
  public String importFileTypeModParm;
  public String importActionStringParm;
  public String importDataFileParm;
  public String importMsgFileParm;
  public int importRestartParm;

  public int importNumOfPathsParm;
  public String[] importLobPathsParm;


  public int importNumOfColumnsParm;
  public String[] importDataColsParm;
  public int[] importColPosParm;
  public int[] importStartPosParm;
  public int[] importEndPosParm;

  public int importCommitParm;

  public int[] importNullIndParm;

  public String importCreateTabSchema;
  public String importCreateTabName;


  public ImportTableThreadContext()
  {
    super();
    importCallTypeParm = "";
    importFileTypeParm = "";
    importColMethodParm = "";
    importFileTypeModParm = "";
    importActionStringParm = "";
    importDataFileParm = "";
    importMsgFileParm = "";
  }
  /**
   * Hands the given Context to the superclass, then applies the same empty-string defaults as the
   * no-argument constructor.
   */
  public ImportTableThreadContext(Context context)
  {
    super(context);
    importCallTypeParm = "";
    importFileTypeParm = "";
    importColMethodParm = "";
    importFileTypeModParm = "";
    importActionStringParm = "";
    importDataFileParm = "";
    importMsgFileParm = "";
  }
}
