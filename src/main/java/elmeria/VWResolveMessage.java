/*
 * Wraps a native resolver from the dddjni library that turns VWRC records, system errors and event
 * numbers into message text. A lazily created shared instance, reached through getMessageResolver,
 * serves VWRC.thisGetErrorMsg.
 */
package elmeria;

public class VWResolveMessage {

  private native void    peerInitialize();
  private native void    peerInitialize( String bundleName );
  private native void    peerFinalize();

  private int            peer;
  private int            flags;

  /**
   * The field is public, so callers can replace the shared instance; setting it to null makes the
   * next getMessageResolver call create a new one.
   */
  public  static VWResolveMessage messageResolver = null;

  static {
    System.loadLibrary( "dddjni" );
  }

  /**
   * The first call creates the shared instance with the default constructor, and later calls reuse
   * it.
   */
  public static  VWResolveMessage getMessageResolver()
  {
    if ( messageResolver == null ) {
      messageResolver = new VWResolveMessage();
    }

    return ( messageResolver );
  }

  public VWResolveMessage() {
    peerInitialize();
  }

  public VWResolveMessage( String bundleName ) {
    peerInitialize(bundleName);
  }

  public native String  ResolveSystemMessage(VWRC vwrc);
  public native String  ResolveVWMessage(VWRC vwrc);
  public native String  ResolveVWMessage2(VWRC vwrc, String str, long ul);
  public native String  ResolveEvent(int intArg);

  public void destroy()
  {
    peerFinalize();
  }

  @Override
protected void finalize() throws Throwable 
  {
    super.finalize();
    peerFinalize();
  }

}
