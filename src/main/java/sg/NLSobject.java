/*
 * Holds one set of national-language settings: a country id, a territory and a code set, set
 * together or individually and read back through package-private accessors.
 */
package sg;

public class NLSobject
{
  private int NLScountryId;
  private String NLSterritory;
  private String NLScodeSet;

  NLSobject()
  {
  }


  /**
   * Stores all three values as given, including nulls, and always returns true.
   */
  boolean setNLSobjectData(int iNLScountryId, String  sNLSterritory, String  sNLScodeSet)
  {
    NLScountryId = iNLScountryId;
    NLSterritory = sNLSterritory;
    NLScodeSet = sNLScodeSet;
    return true;
  }


  void setTerritory( String  sNLSterritory)
  {
    NLSterritory = sNLSterritory;
  }


  void setCodeSet( String  sNLScodeSet)
  {
    NLScodeSet = sNLScodeSet;
  }


  int getCountry()
  {
    return NLScountryId;
  }


  String getTerritory()
  {
    return NLSterritory;
  }


  String getCodeSet()
  {
    return NLScodeSet;
  }


  public void finalize()
  {
    NLSterritory = null;
    NLScodeSet = null;

    try
    {
      super.finalize();
    }
    catch(Throwable e)
    {
    }
  } // ~finalize
}
