/*
 * Native-backed find object whose public calls, apart from construction and destroy, are static
 * natives. Each of them returns its result directly and takes a VWRC as the only other outcome
 * channel in its signature. The list calls also take a DDDFindIterator, whose list index and range
 * limit are the only per-traversal values passed in.
 */
package eltevo;

import elmeria.VWRC;

public class DDDFindObject
{
  static {
    System.loadLibrary("dddjni");
  }
  private native void peerInitialize();
  private native void peerFinalize();

  public DDDFindObject()
  {
    peerInitialize();
  }

  protected native VWRC readFromDB2Table();

  // Static Methods
  public static native DDDFindObject getInstance(VWRC call);
  public static native DDDfindElement getFindInformation(String candidateID, String lastattribute, VWRC call);
  public static native String listFirstByLogOper(DDDFindIterator iter, VWRC call);
  public static native String listNextByLogOper(DDDFindIterator iter, VWRC call);
  public static native String listFirstByAttribute(String logOper, DDDFindIterator iter, VWRC call);
  public static native String listNextByAttribute(String logOper, DDDFindIterator iter, VWRC call);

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
