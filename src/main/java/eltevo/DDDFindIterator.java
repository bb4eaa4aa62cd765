package eltevo;

public class DDDFindIterator 
{
  static {
    System.loadLibrary("dddjni");
  }
  private native void peerInitialize();
  private native void peerFinalize();

  public DDDFindIterator()
  {
    peerInitialize();
  }

  /**
   * These setters return void, so unlike the VWRC-returning setters elsewhere they report no
   * status.
   */
  public native void setListIndex(int listIndex);
  public native int getListIndex();
  public native void setRangelimit(int rangelimit);
  public native int getRangelimit();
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
    // The superclass is Object, whose finalize does nothing.
    super.finalize();
    peerFinalize();
  }
}
