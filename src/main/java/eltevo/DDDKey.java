/*
 * Base key record, extended by DDDForeignKey and backed by a dddjni native peer. The peer holds
 * information resource and data resource names and a boolean read by getNeedsAlter and changed by
 * makeNeedsAlter and resetNeedsAlter.
 */
package eltevo;

import elmeria.VWRC;

public class DDDKey extends DDDDIRBase
{
  static {
    System.loadLibrary("dddjni");
  }
  private native void peerInitialize();
  private native void peerFinalize();

  public DDDKey()
  {
    peerInitialize();
  }

  public native String getIRName();
  public native String getDRName();
  public native VWRC setIRName(String irname);
  public native VWRC setDRName(String drname);
  public native boolean getNeedsAlter();
  public native void makeNeedsAlter();
  /**
   * DDDForeignKey adds resetNeedsAlter(DDDDIRId), an overload rather than an override, so this
   * no-argument form stays the one called without an id.
   */
  public native void resetNeedsAlter();
  public native VWRC create(boolean commit);
  public native VWRC update();
  public native VWRC retrieveId(DDDDIRId dadirId);
  public native boolean isValid();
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
