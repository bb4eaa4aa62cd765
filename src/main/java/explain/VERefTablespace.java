/*
 * Decodes one tablespace record from a stream byte array into display strings: name, translated
 * type, prefetch and extent sizes, overhead and transfer rate. The constructor reads the values in
 * a fixed order. The setters let a record built with no arguments be filled field by field, using
 * the same type translation and number conversion as the stream path.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

/** 
  * This class is a container to hold all the information about a tablespace that
  * is referenced by a table during a query. The information is packaged into
  * a byte array in the stream format. The constructor
  * of this class will decompose the stream into values that can be retrieved
  * by the get methods.
  * 
**/
class VERefTablespace extends VEStream
{

  // Stream Content
  private String strPrefetchSize = "";
  private String strExtentSize = "";
  private String strOverhead = "";
  private String strTransferRate = "";
  private String type = "";
  private String name = "";

/**
  * The elements of this tablespace will be extracted from the byte
  * array based on our knowledge of its layout.
  *
**/
  public
  VERefTablespace(byte[] baData)
  {
    // The reads below must follow the stream layout: name, type character, two integers, then two
    // strings.
    super(baData);
    CommonTrace tdNode = new NavTrace(this, "VERefTablespace");

    if (VEAccessPlanGlobalInfo.isServiceMode()) System.out.println("   *** Reference Tablespace");
    // Unlike the table name in VERefTable, this name is not trimmed.
    name        = getNextUCString();
    type        = translateType( getNextChar() );
    strPrefetchSize   = Integer.toString(getNextInt());
    strExtentSize   = Integer.toString(getNextInt());
    // Overhead and transfer rate arrive as strings and are reformatted by
    // VEBase.convertToNLVNumber. The two sizes are stored as plain decimal text.
    strOverhead     = VEBase.convertToNLVNumber( getNextUCString() );
    strTransferRate = VEBase.convertToNLVNumber( getNextUCString() );

    tdNode.x();
  }

  public
  VERefTablespace()
  {
    super(null);
    CommonTrace tdNode = new NavTrace(this,"VERefTablespace(empty)");
    tdNode.x();
  }

  public String
  getName()
  {
    new NavTrace(this,"getName").x(name);
    return name;
  }

  public String
  getType()
  {
    new NavTrace(this,"getType").x(type);
    return type;
  }

  public String
  getOverhead()
  {
    new NavTrace(this,"getOverhead").x(strOverhead);
    return strOverhead;
  }

  public String
  getTransferRate()
  {
    new NavTrace(this,"getTransferRate").x(strTransferRate);
    return strTransferRate;
  }

  public String
  getPrefetchSize()
  {
    new NavTrace(this,"getPrefetchSize").x(strPrefetchSize);
    return strPrefetchSize;
  }

  public String
  getExtentSize()
  {
    new NavTrace(this,"getExtentSize").x(strExtentSize);
    return strExtentSize;
  }

  public void
  setName(String strValue)
  {
    CommonTrace tdNode = new NavTrace(this,"setName");
    if(strValue != null)
      name = strValue;
    tdNode.x(strValue);
  }

  public void
  setType(char value)
  {
    CommonTrace tdNode = new NavTrace(this,"setType");
    // The raw character goes through translateType, so the stored type matches what the stream
    // constructor would store.
    type = translateType(value);
    tdNode.x(value);
  }

  public void
  setOverhead(String strValue)
  {
    CommonTrace tdNode = new NavTrace(this,"setOverhead");
    // Converted as in the constructor; the prefetch and extent setters store their text unchanged.
    if(strValue != null)
      strOverhead = VEBase.convertToNLVNumber(strValue);
    tdNode.x(strValue);
  }

  public void
  setTransferRate(String strValue)
  {
    CommonTrace tdNode = new NavTrace(this,"setTransferRate");
    if(strValue != null)
      strTransferRate = VEBase.convertToNLVNumber(strValue);
    tdNode.x(strValue);
  }

  public void
  setPrefetchSize(String strValue)
  {
    CommonTrace tdNode = new NavTrace(this,"setPrefetchSize");
    if(strValue != null)
      strPrefetchSize = strValue;
    tdNode.x(strValue);
  }

  public void
  setExtentSize(String strValue)
  {
    CommonTrace tdNode = new NavTrace(this,"setExtentSize");
    if(strValue != null)
      strExtentSize = strValue;
    tdNode.x(strValue);
  }

  /**
   * Maps 'S' to pooled string 173 and 'D' to pooled string 174. Any other character comes back as
   * a one-character string; for example, 'X' gives "X".
   */
  private String
  translateType(char cValue)
  {
    CommonTrace tdNode = new NavTrace(this,"translateType");
    String
      strValue = "";

    if(cValue == 'S')
      strValue = VeStringPool.get(173);
    else if(cValue == 'D')
      strValue = VeStringPool.get(174);
    else
    {
      char waTemp[] = {cValue};
      strValue = new String(waTemp);
    }

    tdNode.x(strValue);
    return strValue;
  }

  public synchronized void
  finalize()
  {
    CommonTrace tdNode = new NavTrace(this, "finalize");

    // Clears the fields, then calls the base finalize and swallows any Throwable from it.
    strPrefetchSize = null;
    strExtentSize = null;
    strOverhead = null;
    strTransferRate = null;
    type = null;
    name = null;

    try
    {
      super.finalize();
    }catch( Throwable t ) {}
    tdNode.x();
  }

}
