package sched;

/**
	CLPCommandConstants
   Holds constants regarding Common Launchpad commands and resources.
*/

public interface CLPCommandConstants
{
    /**
     * NONE..ADM are ordered levels where a larger value means more authority. compareAuthority and
     * Math.max depend on that order.
     */
    public static final int NONE = 1;		//authority level
    public static final int MAINT = 2;	//authority level
    public static final int CTRL = 3;		//authority level
    public static final int ADM = 4;		//authority level
    /**
     * CONN and ATTACH must stay outside 1..4 so they are never read as levels.
     */
    public static final int CONN = 5;		//requires a connection
    public static final int ATTACH = 6;	//requires an attachment

    /**
     * Only ids above COMMAND_ANY are recorded as a command id.
     */
    public static final int COMMAND_ANY = 100;			//default command id
    public static final int COMMAND_CONNECT = 101;	//connect command
    public static final int COMMAND_DISCONNECT = 102;	//disconnect command
    public static final int COMMAND_ATTACH = 103;		//attach command
    public static final int COMMAND_DETACH = 104;		//detach command

    public static final int ERROR = -9999;	//error
}
