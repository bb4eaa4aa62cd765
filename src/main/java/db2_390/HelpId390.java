package db2_390;

public class HelpId390
{
  private static final String VER5 = "05.01";
  private static final String VER6 = "06.01";

  private static short v5Int = 1;
  private static short v6Int = 2;

/**
 * Generates a HelpID by combining the
 * NLS index with the version.
 */

  public static int genId (short Id)
  {
    return genId(Id, null);
  }

  public static int genId (short Id, int ssVersion)
  {
    int helpId = 0;

    // Any version other than DB2VERSION_5 is treated as VER6.
    if (ssVersion == Subsystem.DB2VERSION_5)
      helpId = genId(Id, VER5);
    else
      helpId = genId(Id, VER6);

    return helpId;
  }

  private static int genId (short index, String version)
  {
    // Check for valid index
    if (index < 1 || index > 200)
      return 0;
      

    // Add index
    int helpId = (int) index;

    // Add version if present
    if (version != null)
    {
      int newId;

      if (version.equals(VER5))
        newId = helpId + (v5Int*32767);
      else
        newId = helpId + (v6Int*32767);

      // Keeps the sum without its first two digits. Index 5 with VER6 gives 5 + 65534 = 65539,
      // which becomes 539. With VER5, 5 + 32767 = 32772 becomes 772.
      helpId = Integer.parseInt(String.valueOf(newId).substring(2));
    }
 
    return helpId;
  }
}
