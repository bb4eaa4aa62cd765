package elmeria;

/**
 * Holds one configuration parameter: its name, component, value type, and a character and an
 * integer value. Setters store values as given, without checks, so a null passed in comes back
 * from the getter.
 */
public class VWConfigParmData {
  private String cfgName;                 // variable name
  private String cfgComp;                 // component name
  private String cfgValType;              // variable value type
  private String cfgValChar;              // character value
  private int    cfgValInt;               // intger value

  /**
   * constructor
   */
  public VWConfigParmData() {
    // Calling reset here makes every getter return "" or 0 instead of null on a new object.
    reset();
  }

  /**
   * reset
   *
   * sets all fields back to empty strings and zero
   */
  public void reset() {
    setCfgName("");
    setCfgComp("");
    setCfgValType("");
    setCfgValChar("");
    setCfgValInt(0);
  }

  /**
   * SetCfgName
   *
   * set method for config parm name
   *
   * @param aStr - char string
   */
  public void setCfgName(String aStr) {
    cfgName = aStr;
  }

  /**
   * getCfgName
   *
   * get method for config parm name
   *
   * @return cfgName
   */
  public String getCfgName() {
    return(cfgName);
  }

  /**
   * SetCfgComp
   *
   * set method for config parm component name
   *
   * @param aStr - char string
   */
  public void setCfgComp(String aStr) {
    cfgComp = aStr;
  }

  /**
   * getCfgComp
   *
   * get method for config parm component
   *
   * @return cfgComp
   */
  public String getCfgComp() {
    return(cfgComp);
  }

  /**
   * SetCfgValType
   *
   * set method for config parm val type
   *
   * @param aStr - char string
   */
  public void setCfgValType(String aStr) {
    cfgValType = aStr;
  }

  /**
   * getCfgValType
   *
   * get method for config parm val type
   *
   * @return cfgValType
   */
  public String getCfgValType() {
    return(cfgValType);
  }

  /**
   * SetCfgValChar
   *
   * set method for config parm char value
   *
   * @param aStr - char string
   */
  public void setCfgValChar(String aStr) {
    cfgValChar = aStr;
  }

  /**
   * getCfgValChar
   *
   * get method for config parm char value
   *
   * @return cfgValChar
   */
  public String getCfgValChar() {
    return(cfgValChar);
  }

  /**
   * SetCfgValInt
   *
   * set method for config parm int value
   *
   * @param aInt - int value
   */
  public void setCfgValInt(int aInt) {
    cfgValInt = aInt;
  }

  /**
   * getCfgValInt
   *
   * get method for config parm int value
   *
   * @return cfgValInt
   */
  public int getCfgValInt() {
    return(cfgValInt);
  }


} // End of VWConfigParmData class
