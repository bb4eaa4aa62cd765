/*
 * Loads the dddjni native library when the class initializes, then resolves a service name to a
 * port through native getPortByName; a zero return code yields a VWService with that port and
 * protocol "tcp", any other code yields null.
 */
package elmeria;

import java.util.Vector;

public class VWService {

  private String name;
  private Vector aliases;
  private int port;
  private String protocol;

  static {
    System.loadLibrary("dddjni");
  }

  public VWService() {
    reset();
  }

  public String getName() {
    return name;
  }

  public Vector getAlias() {
    return aliases;
  }

  public int getPort() {
    return port;
  }

  public String getProtocol() {
    return protocol;
  }

  private void reset() {
    name = null;
    aliases = null;
    port = 0;
    protocol = null;
  }

  public static VWService getServByName(String n) {
    VWRC rc = new VWRC();
    // One-element array that the native call fills with the port.
    int [] portBuf = new int[1];
    VWService rv = null;

    rc = getPortByName(n, portBuf);
    if (rc.getCode() == 0) {
      rv = new VWService();
      rv.name = n;
      rv.aliases = null;
      rv.port = portBuf[0];
      rv.protocol = "tcp";
    }
    return rv;
  }

  public static native VWRC getPortByName(String n, int[] p);
}
