/*
 * Native-backed record that pairs a primary-key attribute with a foreign-key attribute at an order
 * number, with getters for the related DDDPrimaryKey and DDDForeignKey. removeKeyMaps,
 * createKeyMaps and listFirstByRef take a DDDDIRBase, which a DDDForeignKey satisfies because
 * DDDKey extends DDDDIRBase.
 */
package eltevo;

import elmeria.VWRC;

import java.util.Vector;

public class DDDKeyMap extends DDDDIRBase
{
  static {
    System.loadLibrary("dddjni");
  }
  private native void peerInitialize();
  private native void peerFinalize();

  public DDDKeyMap()
  {
    peerInitialize();
  }

  public native long getOrderNo();
  public native VWRC setOrderNo(long orderno);
  public native VWRC create(boolean commit);
  public native VWRC update();
  public native VWRC retrieveId(DDDDIRId DDDDIRId);
  public native VWRC removeKeyMaps(DDDDIRBase dadirObject);
  /**
   * Takes the same three raw Vectors as DDDForeignKey.createKeyMaps plus a DDDDIRBase argument.
   * Raw Vectors let the compiler check nothing about their elements.
   */
  public native VWRC createKeyMaps(DDDDIRBase dadirObject, Vector primattrlist, Vector foreignattrlist, Vector attrmaplist);
  public native VWRC listFirstByRef(DDDDIRBase dadirObject);
  public native VWRC listNext();
  public native DDDPrimaryKey getPrimaryKey(VWRC call);
  public native DDDForeignKey getForeignKey(VWRC call);
  public native DDDAttribute getForeignKeyAttribute(VWRC call);
  public native DDDAttribute getPrimaryKeyAttribute(VWRC call);
  public native VWRC setPrimaryKeyAttribute(DDDAttribute DDDAttribute);
  public native VWRC setForeignKeyAttribute(DDDAttribute DDDAttribute);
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
