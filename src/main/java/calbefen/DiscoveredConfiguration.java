/*
 * Decodes a protocol configuration from a DB2Message into current and default values for each
 * protocol, and later encodes user changes back into outgoing messages. The constructor reads the
 * incoming message strictly in field order and then writes a trace of what it read. Getters and
 * setters expose each value without checks. Callers fill the updated* fields and the save flag
 * through setters, then call buildSaveCfgParmList, whose parameter layout depends on the chosen
 * protocol code and on one bit of detectedProtocols. buildDB2CommParmList writes only the updated
 * DB2 communication value, in a message of its own.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

/**
 * Holds two kinds of state: values decoded from a message (current*, default* and the three
 * headers), and updated* values that only setters fill and only the build methods read.
 */
public class DiscoveredConfiguration 
{
   /**
    * Platform codes run consecutively from 0 to 18; as int constants they compare directly with
    * the long from getServerPlatform() through widening.
    */
   public static final int PLATFORM_UNKNOWN = 0;
   public static final int PLATFORM_OS2 = 1;
   public static final int PLATFORM_DOS = 2;
   public static final int PLATFORM_WINDOWS = 3;
   public static final int PLATFORM_AIX = 4;
   public static final int PLATFORM_NT = 5;
   public static final int PLATFORM_HP = 6;
   public static final int PLATFORM_SUN = 7;
   public static final int PLATFORM_MVS_DRDA = 8;
   public static final int PLATFORM_AS400_DRDA = 9;
   public static final int PLATFORM_VM_DRDA = 10;
   public static final int PLATFORM_VSE_DRDA = 11;
   public static final int PLATFORM_UNKNOWN_DRDA = 12;
   public static final int PLATFORM_SNI = 13;
   public static final int PLATFORM_MAC = 14;
   public static final int PLATFORM_WINDOWS95 = 15;
   public static final int PLATFORM_SCO = 16;
   public static final int PLATFORM_SGI = 17;
   public static final int PLATFORM_LINUX = 18;

   /**
    * Two save-flag values; setSaveCfgFlag accepts any int, and buildSaveCfgParmList writes it
    * first without checking it against these.
    */
   public static final int CFG_SAVE_DBM_CONFIG_VERIFY = 1;
   public static final int CFG_SAVE_DBM_CONFIG_APPLY = 2;

   /**
    * Read from int fields of the message and widened to long; the APPC branch of
    * buildSaveCfgParmList tests the bit value 4 of detectedProtocols.
    */
   private long   detectedProtocols;
   private long   db2commProtocols;
   private long   serverPlatform;
   private String getDbmUserid;
   private String getDbmPassword;
   /**
    * The current* APPC block and the matching default* block are filled from two consecutive runs
    * of the message with the same field order, current first.
    */
   private String currentTPName;
   private boolean currentTPNameHex;
   private int currentLocalAdapterType;
   private int currentLocalAdapterNumber;
   private String currentLocalAdapterAddress;
   private String currentLocalXIDBlock;
   private String currentLocalXIDNumber;
   private String currentLocalCPNetID;
   private String currentLocalCPName;
   private String currentLocalLUNetID;
   private String currentLocalLUName;
   private boolean currentDefaultLLU;
   private boolean currentOverrideDefaultLLU;
   private boolean currentRunAPPCInQuietMode;
   private String defaultTPName;
   private boolean defaultTPNameHex;
   private int defaultLocalAdapterType;
   private int defaultLocalAdapterNumber;
   private String defaultLocalAdapterAddress;
   private String defaultLocalXIDBlock;
   private String defaultLocalXIDNumber;
   private String defaultLocalCPNetID;
   private String defaultLocalCPName;
   private String defaultLocalLUNetID;
   private String defaultLocalLUName;
   private boolean defaultDefaultLLU;
   private boolean defaultOverrideDefaultLLU;
   private boolean defaultRunAPPCInQuietMode;

   private String currentHostName;
   private String currentServiceName;
   private int    currentPortNumber;
   private String defaultHostName;
   private String defaultServiceName;
   private int    defaultPortNumber;

   private String currentNname;
   private int    currentAdapterNumber;
   private String defaultNname;
   private int    defaultAdapterNumber;

   private String currentFileServer;
   private String currentObjectName;
   private String currentSocket;
   private String currentInterNetworkAddress;
   private String currentUserid;
   private String currentPassword;
   private String defaultFileServer;
   private String defaultObjectName;
   private String defaultSocket;
   private String defaultInterNetworkAddress;
   private String defaultUserid;
   private String defaultPassword;

   private String currentComputerName;
   private String currentInstance;

   /**
    * saveCfgFlag and updatedProtocol head every save parameter list; updatedProtocol also picks
    * which protocol block follows them.
    */
   private int saveCfgFlag;
   private int updatedProtocol;
   /**
    * Written alone by buildDB2CommParmList, never by buildSaveCfgParmList.
    */
   private int updatedDB2CommProtocols;
   private String updatedTPName;
   private boolean updatedTPNameHex;
   private int updatedLocalAdapterType;
   private int updatedLocalAdapterNumber;
   private String updatedLocalAdapterAddress;
   private String updatedLocalXIDBlock;
   private String updatedLocalXIDNumber;
   private String updatedLocalCPNetID;
   private String updatedLocalCPName;
   private String updatedLocalLUNetID;
   private String updatedLocalLUName;
   private boolean updatedDefaultLLU;
   private boolean updatedOverrideDefaultLLU;
   private boolean updatedRunAPPCInQuietMode;
   private String updatedHostName;
   private String updatedServiceName;
   private int    updatedPortNumber;
   private String updatedNname;
   private int updatedAdapterNumber;
   private String updatedFileServer;
   private String updatedObjectName;
   private String updatedSocket;
   private String updatedInterNetworkAddress;
   private String updatedUserid;
   private String updatedPassword;

   /* Constructor to initialize the Discovered Configuration object
      ------------------------------------------------------------- */
   DiscoveredConfiguration(DB2Message message)
   {
      /* Set up a trace if needed */
      CommonTrace trace = (CommonTrace)(new NavTrace(this,"DiscoveredConfiguration"));
      int i = 0;

      /* Using the DB2Message object, initialize the local data */
      detectedProtocols = message.nextInt();
      // With the read just above, this starts a fixed wire order: three ints, the current and
      // default APPC blocks, TCP/IP, NetBIOS, IPX/SPX and named pipe values. Inserting, removing
      // or reordering any read shifts every later value into the wrong field.
      db2commProtocols = message.nextInt();
      serverPlatform = message.nextInt();

      currentTPName = message.nextAsciiStr();
      // Flags arrive as ints; any value above zero becomes true, while zero and negatives become
      // false, so 1 gives true and -1 gives false.
      if (message.nextInt() > 0)
        currentTPNameHex = true;
      else
        currentTPNameHex = false;
      // Adapter type and number are kept as raw ints; no mapping to names happens here.
      currentLocalAdapterType = message.nextInt();
      currentLocalAdapterNumber = message.nextInt();
      currentLocalAdapterAddress = message.nextAsciiStr();
      currentLocalXIDBlock = message.nextAsciiStr();
      currentLocalXIDNumber = message.nextAsciiStr();
      currentLocalCPNetID = message.nextAsciiStr();
      currentLocalCPName = message.nextAsciiStr();
      currentLocalLUNetID = message.nextAsciiStr();
      currentLocalLUName = message.nextAsciiStr();
      // Three flag ints in a row, decoded with the same above-zero rule.
      if (message.nextInt() > 0)
        currentDefaultLLU = true;
      else
        currentDefaultLLU = false;
      if (message.nextInt() > 0)
        currentOverrideDefaultLLU = true;
      else
        currentOverrideDefaultLLU = false;
      if (message.nextInt() > 0)
        currentRunAPPCInQuietMode = true;
      else
        currentRunAPPCInQuietMode = false;

      // The default APPC block mirrors the current one field for field, so a layout change on one
      // side must be made on both.
      defaultTPName = message.nextAsciiStr();
      if (message.nextInt() > 0)
        defaultTPNameHex = true;
      else
        defaultTPNameHex = false;
      defaultLocalAdapterType = message.nextInt();
      defaultLocalAdapterNumber = message.nextInt();
      defaultLocalAdapterAddress = message.nextAsciiStr();
      defaultLocalXIDBlock = message.nextAsciiStr();
      defaultLocalXIDNumber = message.nextAsciiStr();
      defaultLocalCPNetID = message.nextAsciiStr();
      defaultLocalCPName = message.nextAsciiStr();
      defaultLocalLUNetID = message.nextAsciiStr();
      defaultLocalLUName = message.nextAsciiStr();
      if (message.nextInt() > 0)
        defaultDefaultLLU = true;
      else
        defaultDefaultLLU = false;
      if (message.nextInt() > 0)
        defaultOverrideDefaultLLU = true;
      else
        defaultOverrideDefaultLLU = false;
      if (message.nextInt() > 0)
        defaultRunAPPCInQuietMode = true;
      else
        defaultRunAPPCInQuietMode = false;

      // For TCP/IP, NetBIOS and IPX/SPX, current and default values alternate within each protocol
      // group instead of forming two separate blocks as APPC does.
      currentHostName = message.nextAsciiStr();
      currentServiceName = message.nextAsciiStr();
      currentPortNumber = message.nextInt();
      defaultHostName = message.nextAsciiStr();
      defaultServiceName = message.nextAsciiStr();
      defaultPortNumber = message.nextInt();

      currentNname = message.nextAsciiStr();
      currentAdapterNumber = message.nextInt();
      defaultNname = message.nextAsciiStr();
      defaultAdapterNumber = message.nextInt();

      currentFileServer = message.nextAsciiStr();
      currentObjectName = message.nextAsciiStr();
      currentSocket = message.nextAsciiStr();
      currentInterNetworkAddress = message.nextAsciiStr();
      currentUserid = message.nextAsciiStr();
      // Passwords are stored exactly as received; only the trace output below masks them.
      currentPassword = message.nextAsciiStr();
      defaultFileServer = message.nextAsciiStr();
      defaultObjectName = message.nextAsciiStr();
      defaultSocket = message.nextAsciiStr();
      defaultInterNetworkAddress = message.nextAsciiStr();
      defaultUserid = message.nextAsciiStr();
      defaultPassword = message.nextAsciiStr();

      // The named pipe group has only current values; no default pair is read, so these two reads
      // end the message consumption.
      currentComputerName = message.nextAsciiStr();
      currentInstance = message.nextAsciiStr();

      // Each string is trimmed only for display; the stored fields keep whatever nextAsciiStr
      // returned, so a stored value may differ from its traced form by surrounding whitespace.
      trace.write("DiscoveredConfiguration " + detectedProtocols + " " + db2commProtocols + " " +
                   serverPlatform);
      trace.write("Current APPC " + currentTPName.trim() + " " + currentTPNameHex +
                  " " + currentLocalAdapterType + " " + currentLocalAdapterNumber + " " +
                  currentLocalAdapterAddress.trim() + " " + currentLocalXIDBlock.trim() + " " +
                  currentLocalXIDNumber.trim() + " " + currentLocalCPNetID.trim() + " " + 
                  currentLocalCPName.trim() + " " + currentLocalLUNetID.trim() + " " +
                  currentLocalLUName.trim() + " " + currentDefaultLLU + " " +
                  currentOverrideDefaultLLU + " " +currentRunAPPCInQuietMode);
     trace.write("Default APPC " + defaultTPName.trim() + " " + defaultTPNameHex + 
                  " " + defaultLocalAdapterType + " " + defaultLocalAdapterNumber + " " +
                  defaultLocalAdapterAddress.trim() + " " + defaultLocalXIDBlock.trim() + " " +
                  defaultLocalXIDNumber.trim() + " " + defaultLocalCPNetID.trim() + " " +
                  defaultLocalCPName.trim() + " " + defaultLocalLUNetID.trim() + " " +
                  defaultLocalLUName.trim() + " " + defaultDefaultLLU + " " +
                  defaultOverrideDefaultLLU + " " + defaultRunAPPCInQuietMode);
     trace.write("Current TCPIP " + currentHostName.trim() + " " + currentServiceName.trim() +
                  " " + currentPortNumber);
     trace.write("Default TCPIP " + defaultHostName.trim() + " " + defaultServiceName.trim() +
                  " " + defaultPortNumber);
     trace.write("Current NetBIOS " + currentNname.trim() + " " + currentAdapterNumber);
     trace.write("Default NetBIOS " + defaultNname.trim() + " " + defaultAdapterNumber);
     /* Passwords are masked in the trace */
     trace.write("Current IPXSPX " + currentFileServer.trim() + " " + currentObjectName.trim()+ 
                  " " + currentSocket.trim() + " " + currentInterNetworkAddress.trim() + " " + 
                  currentUserid.trim() + " " + "********");
     trace.write("Default IPXSPX " + defaultFileServer.trim() + " " + defaultObjectName.trim()+ 
                  " " + defaultSocket.trim() + " " + defaultInterNetworkAddress.trim() + " " + 
                  defaultUserid.trim() + " " + "********");
     trace.write("Current NPIPE " + currentComputerName.trim() + " " + currentInstance.trim());

      trace.x();
   }

   /* Public getter methods to get the discovered configuration elements
      ----------------------------------------------------------------- */
   public long getDetectedProtocols() { return detectedProtocols;}
   /**
    * Getters return the stored values directly, with no trimming or copying done in this class.
    */
   public long getDB2CommProtocols() { return db2commProtocols;}
   public long getServerPlatform() { return serverPlatform;}
   public String getCurrentTPName() { return currentTPName;}
   public boolean getCurrentTPNameHex() { return currentTPNameHex;}
   public int getCurrentLocalAdapterType() { return currentLocalAdapterType;}
   public int getCurrentLocalAdapterNumber() { return currentLocalAdapterNumber;}
   public String getCurrentLocalAdapterAddress() { return currentLocalAdapterAddress;}
   public String getCurrentLocalXIDBlock() { return currentLocalXIDBlock;}
   public String getCurrentLocalXIDNumber() { return currentLocalXIDNumber;}
   public String getCurrentLocalCPNetID() { return currentLocalCPNetID;}
   public String getCurrentLocalCPName() { return currentLocalCPName;}
   public String getCurrentLocalLUNetID() { return currentLocalLUNetID;}
   public String getCurrentLocalLUName() { return currentLocalLUName;}
   public boolean getCurrentDefaultLLU() { return currentDefaultLLU;}
   public boolean getCurrentOverrideDefaultLLU() { return currentOverrideDefaultLLU;}
   public boolean getCurrentRunAPPCInQuietMode() { return currentRunAPPCInQuietMode;}
   public String getDefaultTPName() { return defaultTPName;}
   public boolean getDefaultTPNameHex() { return defaultTPNameHex;}
   public int getDefaultLocalAdapterType() { return defaultLocalAdapterType;}
   public int getDefaultLocalAdapterNumber() { return defaultLocalAdapterNumber;}
   public String getDefaultLocalAdapterAddress() { return defaultLocalAdapterAddress;}
   public String getDefaultLocalXIDBlock() { return defaultLocalXIDBlock;}
   public String getDefaultLocalXIDNumber() { return defaultLocalXIDNumber;}
   public String getDefaultLocalCPNetID() { return defaultLocalCPNetID;}
   public String getDefaultLocalCPName() { return defaultLocalCPName;}
   public String getDefaultLocalLUNetID() { return defaultLocalLUNetID;}
   public String getDefaultLocalLUName() { return defaultLocalLUName;}
   public boolean getDefaultDefaultLLU() { return defaultDefaultLLU;}
   public boolean getDefaultOverrideDefaultLLU() { return defaultOverrideDefaultLLU;}
   public boolean getDefaultRunAPPCInQuietMode() { return defaultRunAPPCInQuietMode;}
   public String getCurrentNname() { return currentNname;}
   public int getCurrentAdapterNumber() { return currentAdapterNumber;}
   public String getDefaultNname() { return defaultNname;}
   public int getDefaultAdapterNumber() { return defaultAdapterNumber;}
   public String getCurrentHostName() { return currentHostName;}
   public String getCurrentServiceName() { return currentServiceName;}
   public int getCurrentPortNumber() { return currentPortNumber;}
   public String getDefaultHostName() { return defaultHostName;}
   public String getDefaultServiceName() { return defaultServiceName;}
   public int getDefaultPortNumber() { return defaultPortNumber;}
   public String getCurrentFileServer() { return currentFileServer;}
   public String getCurrentObjectName() { return currentObjectName;}
   public String getCurrentSocket() { return currentSocket;}
   public String getCurrentInterNetworkAddress() { return currentInterNetworkAddress;}
   public String getCurrentUserid() { return currentUserid;}
   /**
    * Returns the password unmasked; the masking in the constructor applies to trace output only.
    */
   public String getCurrentPassword() { return currentPassword;}
   public String getDefaultFileServer() { return defaultFileServer;}
   public String getDefaultObjectName() { return defaultObjectName;}
   public String getDefaultSocket() { return defaultSocket;}
   public String getDefaultInterNetworkAddress() { return defaultInterNetworkAddress;}
   public String getDefaultUserid() { return defaultUserid;}
   public String getDefaultPassword() { return defaultPassword;}
   public String getCurrentComputerName() { return currentComputerName;}
   public String getCurrentInstance() { return currentInstance;}

   /* Public setter methods to set the data in the configuration elements
      ------------------------------------------------------------------- */
   public void setDetectedProtocols(long value) { detectedProtocols = value;}
   /**
    * Setters assign without range or null checks. Except for setDetectedProtocols, which changes
    * the APPC branch of buildSaveCfgParmList, the values set in this group are not read by either
    * build method.
    */
   public void setDB2CommProtocols(long value) { db2commProtocols = value;}
   public void setServerPlatform(long value) { serverPlatform = value;}
   public void setCurrentTPName(String value) { currentTPName = value;}
   public void setCurrentTPNameHex(boolean value) { currentTPNameHex = value;}
   public void setCurrentLocalAdapterType(int value) { currentLocalAdapterType = value;}
   public void setCurrentLocalAdapterNumber(int value) { currentLocalAdapterNumber = value;}
   public void setCurrentLocalAdapterAddress(String value) { currentLocalAdapterAddress = value;}
   public void setCurrentLocalXIDBlock(String value) { currentLocalXIDBlock = value;}
   public void setCurrentLocalXIDNumber(String value) { currentLocalXIDNumber = value;}
   public void setCurrentLocalCPNetID(String value) { currentLocalCPNetID = value;}
   public void setCurrentLocalCPName(String value) { currentLocalCPName = value;}
   public void setCurrentLocalLUNetID(String value) { currentLocalLUNetID = value;}
   public void setCurrentLocalLUName(String value) { currentLocalLUName = value;}
   public void setCurrentDefaultLLU(boolean value) { currentDefaultLLU = value;}
   public void setCurrentOverrideDefaultLLU(boolean value) { currentOverrideDefaultLLU = value;}
   public void setCurrentRunAPPCInQuietMode(boolean value) { currentRunAPPCInQuietMode = value;}
   public void setDefaultTPName(String value) { defaultTPName = value;}
   public void setDefaultTPNameHex(boolean value) { defaultTPNameHex = value;}
   public void setDefaultLocalAdapterType(int value) { defaultLocalAdapterType = value;}
   public void setDefaultLocalAdapterNumber(int value) { defaultLocalAdapterNumber = value;}
   public void setDefaultLocalAdapterAddress(String value) { defaultLocalAdapterAddress = value;}
   public void setDefaultLocalXIDBlock(String value) { defaultLocalXIDBlock = value;}
   public void setDefaultLocalXIDNumber(String value) { defaultLocalXIDNumber = value;}
   public void setDefaultLocalCPNetID(String value) { defaultLocalCPNetID = value;}
   public void setDefaultLocalCPName(String value) { defaultLocalCPName = value;}
   public void setDefaultLocalLUNetID(String value) { defaultLocalLUNetID = value;}
   public void setDefaultLocalLUName(String value) { defaultLocalLUName = value;}
   public void setDefaultDefaultLLU(boolean value) { defaultDefaultLLU = value;}
   public void setDefaultOverrideDefaultLLU(boolean value) { defaultOverrideDefaultLLU = value;}
   public void setDefaultRunAPPCInQuietMode(boolean value) { defaultRunAPPCInQuietMode = value;}
   public void setCurrentHostName(String value) { currentHostName = value;}
   public void setCurrentServiceName(String value) { currentServiceName = value;}
   public void setCurrentPortNumber(int value) { currentPortNumber = value;}
   public void setDefaultHostName(String value) { defaultHostName = value;}
   public void setDefaultServiceName(String value) { defaultServiceName = value;}
   public void setDefaultPortNumber(int value) { defaultPortNumber = value;}
   public void setCurrentNname(String value) { currentNname = value;}
   public void setCurrentAdapterNumber(int value) { currentAdapterNumber = value;}
   public void setDefaultNname(String value) { defaultNname = value;}
   public void setDefaultAdapterNumber(int value) { defaultAdapterNumber = value;}
   public void setCurrentFileServer(String value) { currentFileServer = value;}
   public void setCurrentObjectName(String value) { currentObjectName = value;}
   public void setCurrentSocket(String value) { currentSocket = value;}
   public void setCurrentInterNetworkAddress(String value) { currentInterNetworkAddress = value;}
   public void setCurrentUserid(String value) { currentUserid = value;}
   public void setCurrentPassword(String value) { currentPassword = value;}
   public void setDefaultFileServer(String value) { defaultFileServer = value;}
   public void setDefaultObjectName(String value) { defaultObjectName = value;}
   public void setDefaultSocket(String value) { defaultSocket = value;}
   public void setDefaultInterNetworkAddress(String value) { defaultInterNetworkAddress = value;}
   public void setDefaultUserid(String value) { defaultUserid = value;}
   public void setDefaultPassword(String value) { defaultPassword = value;}
   public void setCurrentComputerName(String value) { currentComputerName = value;}
   public void setCurrentInstance(String value) { currentInstance = value;}

   /**
    * Update setters feed buildSaveCfgParmList, which reads the fields at the moment it runs;
    * string fields never set stay null by default.
    */
   public void setSaveCfgFlag(int value) { saveCfgFlag = value;}
   public void setUpdatedProtocol(int value) {updatedProtocol = value;}
   public void setUpdatedDB2Comm(int value) { updatedDB2CommProtocols = value;}
   public void setUpdatedHostName(String value) { updatedHostName = value;}
   public void setUpdatedServiceName(String value) { updatedServiceName = value;}
   public void setUpdatedPortNumber(int value) { updatedPortNumber = value;}
   public void setUpdatedNName(String value) { updatedNname = value;}
   public void setUpdatedAdapterNumber(int value) { updatedAdapterNumber = value;}
   public void setUpdatedFileServer(String value) { updatedFileServer = value;}
   public void setUpdatedObjectName(String value) { updatedObjectName = value;}
   public void setUpdatedSocket(String value) { updatedSocket = value;}
   public void setUpdatedInterNetworkAddress(String value) { updatedInterNetworkAddress = value;}
   public void setUpdatedUserid(String value) { updatedUserid = value;}
   public void setUpdatedPassword(String value) { updatedPassword = value;}
   /**
    * updatedTPName is sent in every APPC block, whatever the detectedProtocols bit, unlike the LU,
    * CP and XID values.
    */
   public void setUpdatedTPName(String value) { updatedTPName = value;}
   public void setUpdatedLocalXIDBlock(String value) { updatedLocalXIDBlock = value;}
   public void setUpdatedLocalXIDNumber(String value) { updatedLocalXIDNumber = value;}
   public void setUpdatedLocalCPNetID(String value) { updatedLocalCPNetID = value;}
   public void setUpdatedLocalCPName(String value) { updatedLocalCPName = value;}
   public void setUpdatedLocalLUNetID(String value) { updatedLocalLUNetID = value;}
   public void setUpdatedLocalLUName(String value) { updatedLocalLUName = value;}
   /**
    * Both LLU booleans are sent as the ints 1 or 0.
    */
   public void setUpdatedDefaultLLU(boolean value) { updatedDefaultLLU = value;}
   public void setUpdatedOverrideDefaultLLU(boolean value) { updatedOverrideDefaultLLU = value;}

   /**
    * Appends the save request to message as positional parameters: the flag, the protocol code,
    * then a block chosen by that code. The values written and their order are the whole format.
    */
   public void buildSaveCfgParmList(DB2Message message)
   {
      CommonTrace trace = (CommonTrace)(new NavTrace(this,"buildSaveCfgParmList"));
      message.addParam(saveCfgFlag);
      message.addParam(updatedProtocol);
      // The case codes 1, 2, 4 and 8 are single bit values. A combined code such as 6 matches no
      // case and falls to default, so only the two header parameters are sent.
      switch (updatedProtocol)
      {
         case 4: // APPC
            trace.write("APPC updatedOverrideDefaultLLU " + updatedOverrideDefaultLLU + 
                        " updatedDefaultLLU " + updatedDefaultLLU + " updatedLocalLUNetID " +
                        updatedLocalLUNetID + " updatedLocalCPName " + updatedLocalCPName + 
                        " updatedLocalLUName " + updatedLocalLUName + " updatedLocalLUXIDBlock " +
                        updatedLocalXIDBlock  + " updatedLocalLUXIDNumber " + updatedLocalXIDNumber
                        + " updatedLocalTPName " + updatedTPName);
            // The two flags go out in this order: override first, then default LLU.
            if (updatedOverrideDefaultLLU)
               message.addParam(1);
            else
               message.addParam(0);
            if (updatedDefaultLLU)
               message.addParam(1);
            else
               message.addParam(0);
            // The TP name is written before the detected-bit branch, so it is present whether or
            // not the LU data follows.
            message.addParam(updatedTPName);
            // Tests the bit value 4 of detectedProtocols. With 6 (binary 110), 6 & 4 = 4, so a 1
            // marker and five strings follow. With 3 (binary 011), 3 & 4 = 0, so only a 0 marker
            // is written.
            if ((detectedProtocols & 4L) != 0)
            {
               message.addParam(1);
               // The order here is LU net ID, CP name, LU name, XID block, XID number, which
               // differs from the order in which the constructor reads the matching current and
               // default fields.
               message.addParam(updatedLocalLUNetID);
               message.addParam(updatedLocalCPName);
               message.addParam(updatedLocalLUName);
               message.addParam(updatedLocalXIDBlock);
               message.addParam(updatedLocalXIDNumber);
            }
            else
              message.addParam(0);
            break;
         case 2: // TCPIP
            // The traced values are the ones about to be written, in the same order as the three
            // addParam calls.
            trace.write("TCPIP updatedHostName " + updatedHostName + " updatedServiceName " +
                        updatedServiceName + " updatedPortNumber " + updatedPortNumber);
            message.addParam(updatedHostName);
            message.addParam(updatedServiceName);
            message.addParam(updatedPortNumber);
            break;
         case 1: // NetBIOS
            trace.write("NetBIOS updatedNname " + updatedNname + " updatedAdapterNumber " +
                         updatedAdapterNumber);
            message.addParam(updatedNname);
            message.addParam(updatedAdapterNumber);
            break;
         case 8: // IPXSPX
            // Userid and password are left out of this trace line, although both are sent below
            // when a file server is given.
            trace.write("IPXSPX updatedSocket " + updatedSocket + " updatedFileServer " + 
                        updatedFileServer + " updatedObjectName " + updatedObjectName);
            message.addParam(updatedSocket);
            // A file server that is blank after trimming, such as "   ", sends only a 0 marker and
            // skips object name, userid and password. updatedFileServer must be set before this
            // runs, because trim on null throws NullPointerException.
            if (updatedFileServer.trim().length() == 0)
               message.addParam(0);
            else
            {
               // With a non-blank file server, a 1 marker precedes four strings in this fixed
               // order, the password last.
               message.addParam(1);
               message.addParam(updatedFileServer);
               message.addParam(updatedObjectName);
               message.addParam(updatedUserid);
               message.addParam(updatedPassword);
            }
            break;
         // Codes outside 1, 2, 4 and 8 add nothing after the two header parameters.
         default:
            break;
      }
      trace.x();
   }
   
   /**
    * Writes only updatedDB2CommProtocols, as set through setUpdatedDB2Comm; it depends on neither
    * the save flag nor the protocol code used by buildSaveCfgParmList.
    */
   public void buildDB2CommParmList(DB2Message message)
   {
      CommonTrace trace = (CommonTrace)(new NavTrace(this,"buildDB2CommParmList"));
      message.addParam(updatedDB2CommProtocols);
      trace.x();
   }
   
}
