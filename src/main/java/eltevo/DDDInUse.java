package eltevo;

public class DDDInUse 
{
  static {
    System.loadLibrary("dddjni");
  }
  private native void peerInitialize();
  private native void peerFinalize();

  public DDDInUse()
  {
    // Apart from construction and release, this class exposes no methods.
    peerInitialize();
  }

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
