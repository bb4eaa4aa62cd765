/*
 * Java handle for one find-attribute record held by a native peer from the dddjni library. Every
 * getter, setter, create, retrieve, update and list call is a native method acting on that peer.
 * The Java code here only creates the peer in the constructor and releases it in destroy or
 * finalize.
 */
package eltevo;

import elmeria.VWRC;

public class DDDFindAttributeDB2 extends DDDDIRBase
{
  static {
    // Runs once when the class is initialized, so the native methods are bound before the
    // constructor calls peerInitialize.
    System.loadLibrary("dddjni");
  }
  private native void peerInitialize();
  private native void peerFinalize();

  public DDDFindAttributeDB2()
  {
    peerInitialize();
  }

  public native String getColumnName();
  public native boolean getLogicalOper();
  public native String getDDDClass();
  public native int getFindIdentifier();
  public native int getOrderNo();
  public native boolean getQuotes();
  public native VWRC setColumnName(String ColumnName);
  public native VWRC setLogicalOper(boolean LogicalOper);
  public native VWRC setDDDClass(String DddClass);
  public native VWRC setFindIdentifier(int FindIdentifier);
  public native VWRC setOrderNo(int OrderNo);
  public native VWRC setQuotes(boolean Quotes);
  public native VWRC create(boolean commit);
  public native VWRC retrieve(String FindID, String lastAttributeName);
  public native VWRC retrieveId(DDDDIRId dadirId);
  public native VWRC retrieveLogOperator(String LogOperator);
  public native VWRC update();

  /**
   * No Java field keeps a list position, so listNext can only continue from state held behind the
   * native peer.
   */
  public native VWRC listFirst();
  public native VWRC listFirstByLogOper();
  public native VWRC listFirstByAttribute(String LogOperator);
  public native VWRC listNext();

  private int peer;
  private int flags;


  /**
   * Release all references that have been created such that this
   *  object will be garbage collected.
   */
  public void destroy()
  {
    peerFinalize();
  }


  protected void finalize() throws Throwable
  {
    super.finalize();
    peerFinalize();
  }
}
