/*
 * Foreign-key record that extends DDDKey and is backed by a dddjni native peer. Besides the key
 * fields, it reaches a DDDPrimaryKey and a data resource. It also manages the DDDKeyMap rows,
 * which per DDDKeyMap pair a primary-key attribute with a foreign-key attribute.
 */
package eltevo;

import elmeria.VWRC;

import java.util.Vector;

public class DDDForeignKey extends DDDKey
{
  static {
    System.loadLibrary("dddjni");
  }
  private native void peerInitialize();
  private native void peerFinalize();

  public DDDForeignKey()
  {
    peerInitialize();
  }

  /**
   * Static, so a stored key can be removed by id without loading an instance first.
   */
  public static native VWRC destroyId(DDDDIRId dadirId, boolean commit);
  public native VWRC resetNeedsAlter(DDDDIRId dadirId);
  public native VWRC copy(DDDForeignKey fromdadirObject);
  public native DDDDataResource getDataResource(VWRC call);
  public native DDDPrimaryKey getPrimaryKey(VWRC call);
  public native VWRC setPrimaryKey(DDDPrimaryKey DDDPrimaryKey);
  public native VWRC createKeyMaps(Vector primattrlist, Vector foreignattrlist, Vector attrmaplist);
  public native VWRC removeKeyMaps();
  public native VWRC insertKeyMap(DDDKeyMap DDDKeyMap);
  public native VWRC listFirstByDR(DDDDIRId dadirId);
  public native VWRC listFirstByDRAlter(DDDDIRId dadirId);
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
