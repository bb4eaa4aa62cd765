package calbefen;

public class CCServer {

    // native entry points wrapped by the public methods below

    native int  openCC     ();
    native int  sendCC     ();
    native int  recvCC     ();
    native int  closeCC    ();

    /**
     * The public methods pass the native return codes through unchanged.
     */
    public int   open     () {
    	return openCC();
    }

    public int   close    () {
	return closeCC();
    }

    public int   send     () {
	return sendCC();
    }

    public int   recv     () {
	return recvCC();
    }

}
