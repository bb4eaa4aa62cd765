/*
 * Holds one row of a configuration-parameter table: a name, a current value, a suggested value and
 * a symbol, all stored as strings. getDetailStrings, getData and getColumns all use the same
 * column order, so index i always means the same column in each.
 */
package sg;

import common.ContainerColumn;
import common.ObjectAction;

import calbefen.GenericContainableObject;
import calbefen.SgStringPool;

import navigator.NavStringPool;

public class DatabaseCfgPerfSgParmsObject extends GenericContainableObject {
 
  /**
   * Resolved once when the class loads and shared by every instance; getDetailHeadings returns
   * them in this order.
   */
  private static final String paramNameHeading = NavStringPool.get( 12 );
  private static final String currentValueHeading = SgStringPool.get( 400 );
  private static final String suggestedValueHeading = SgStringPool.get( 401 );
  private static final String paramSymbolHeading = NavStringPool.get( 13 );

  
  private String parameterName = new String("NoName");
  private String parmName;
  private String parmCurrentValue;
  private String parmSuggestedValue;
  private String parmSymbol;

  // Cached column classes, loaded lazily by loadClass
  static Class stringClass;
  static Class integerClass;

  /**
   * Each ternary loads the class on first use and reuses the cached value after that. getColumns
   * hands out this single static array, so a change to it shows in every row.
   */
  private static ContainerColumn[] detailColumns = new ContainerColumn[] {
    new ContainerColumn(paramNameHeading,(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))),
    new ContainerColumn(currentValueHeading,(integerClass != null ? integerClass : (integerClass = loadClass("java.lang.Integer")))),
    new ContainerColumn(suggestedValueHeading,(integerClass != null ? integerClass : (integerClass = loadClass("java.lang.Integer")))),
    new ContainerColumn(paramSymbolHeading,(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))))
  };

  public DatabaseCfgPerfSgParmsObject()
  {
  }
  
  /**
   * Values are stored as given, with no null check.
   */
  public DatabaseCfgPerfSgParmsObject(String parmName, String parmCurrent, String parmSuggested, String parmSymbol)
  {
    super();
    
    this.parmName = parmName;
    parmCurrentValue = parmCurrent;
    parmSuggestedValue = parmSuggested;
    this.parmSymbol = parmSymbol;

  }
  
  

  /**
   * A new array on each call, so callers may change it freely.
   */
  public String[] getDetailStrings() 
  {
    String[] detail = new String[4];
    detail[0] = parmName;
    detail[1] = parmCurrentValue;
    detail[2] = parmSuggestedValue;
    detail[3] = parmSymbol;
    return detail;
  }

  public String[] getDetailHeadings() 
  {
    String[] detail = new String[4];
    detail[0] = paramNameHeading;
    detail[1] = currentValueHeading;
    detail[2] = suggestedValueHeading;
    detail[3] = paramSymbolHeading;
    return detail;
  }

  public String getName() 
  {
    return null;
  }

  public ObjectAction[] getActions() 
  {
    return null;
  }

  /**
   * data must have at least four slots, or an ArrayIndexOutOfBoundsException is thrown; imageIcon
   * is ignored.
   */
  public void getData(Object[] data,Object imageIcon) 
  {
    data[0] = parmName;
    data[1] = parmCurrentValue;
    data[2] = parmSuggestedValue;
    data[3] = parmSymbol;
  }

  public ContainerColumn[] getColumns(Object imageIcon) 
  {
    return detailColumns;
  }
 
  /**
   * Any Throwable from the superclass finalizer is caught and dropped.
   */
  public void finalize()
  {
    parameterName = null;
    parmName = null;
    parmCurrentValue = null;
    parmSuggestedValue = null;
    parmSymbol = null;
    
    try
    {
      super.finalize();
    }
    catch (Throwable ex)
    {
    }
  }
  
/**
 * Loads a class by name, reporting a missing class as NoClassDefFoundError.
 * @return java.lang.Class
 * @param name java.lang.String
 */
static Class loadClass(String name) {
  try {
    return Class.forName(name);
  } catch (ClassNotFoundException e) {
	  // The checked exception becomes an Error, so loadClass can be called inside the static field
	  // initializer above.
	  throw new NoClassDefFoundError(e.getMessage());
  }

} 
}
