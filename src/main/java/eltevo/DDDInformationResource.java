/*
 * Java handle for an information resource record whose state lives in a native peer from the
 * dddjni library. Connection settings, database type codes, transformer flags and linked data
 * resources, security groups, blackout periods and agent sites are all read and written through
 * native methods. Instance methods act on this object's peer, while static natives cover lookups
 * by id or type and conversions between type codes and strings. Several methods that return data
 * instead of a VWRC take a VWRC argument, the only other outcome channel in their signatures.
 * Apart from peer creation and release, the only Java-side logic is isWorkstationUDB, which
 * classifies the native sub-database type code.
 */
package eltevo;

import elmeria.VWRC;

import java.util.Vector;

public class DDDInformationResource extends DDDDIRBase
{
  static {
    System.loadLibrary("dddjni");
  }
  private native void peerInitialize();
  private native void peerFinalize();

  public DDDInformationResource()
  {
    peerInitialize();
  }

  public native String getDbName();
  public native int getDbType();
  public native int getSubdbType();
  public native String getUserId();
  public native String getPassword();
  public native String getOldPassword();
  public native boolean getisWarehouse();
  public native long getdefaultRetryInterval();
  public native long getdefaultRetryCount();
  public native String getContact();
  public native String getLocation();
  public native boolean getUseODBCConnectString();
  /**
   * The boolean argument is separate from the stored flag read by getUseODBCConnectString; no Java
   * code here links the two.
   */
  public native String getODBCConnectString(boolean odbc);
  /**
   * Needs a DDDDataResource and an HLL API version as well as this resource's own settings; since
   * it returns a String, only the VWRC argument is left to carry status.
   */
  public native String getFFLANODBCConnectString(DDDDataResource dataResource,
                                                 long hllApiVersion,
                                                 VWRC call);
  public native String getLUName();
  public native String getPartnerName();
  public native long getCodePage();
  public native String getHighLevelQualifier();
  public native String getMountString();
  public native String getServerName();
  public native String getServerAttribute();
  public native String getHostName();
  public native String getPreAccCmd();
  public native String getPostAccCmd();
  public native String getLocalCommand();
  public native String getDBVersion();
  public native String getDBMSServerName();
  public native String getDefaultDelimiter();
  public native boolean isTransRegistered();
  public native boolean isTransFenced();
  public native boolean isEnabledTransformers(VWRC call);
  /**
   * Setters pass values straight to the native peer with no Java-side checks and return its VWRC.
   */
  public native VWRC setName(String name);
  public native VWRC setDbName(String dbname);
  public native VWRC setDbType(int dbtype);
  public native VWRC setSubdbType(int subdbtype);
  public native VWRC setUserId(String userid);
  public native VWRC setPassword(String pswd);
  public native VWRC setisWarehouse(boolean iswarehouse);
  public native VWRC setdefaultRetryInterval(long defaultRetryInterval);
  public native VWRC setdefaultRetryCount(long defaultRetryCount);
  public native VWRC setContact(String contact);
  public native VWRC setLocation(String location);
  public native VWRC setUseODBCConnectString(boolean odbc);
  public native VWRC setODBCConnectString(String odbc);
  public native VWRC setLUName(String luname);
  public native VWRC setPartnerName(String partnername);
  public native VWRC setCodePage(long codepage);
  public native VWRC setHighLevelQualifier(String highlevelqualifier);
  public native VWRC setMountString(String mountstring);
  public native VWRC setServerName(String servername);
  public native VWRC setServerAttribute(String serverattribute);
  public native VWRC setHostName(String hostname);
  public native VWRC setPreAccCmd(String preacccmd);
  public native VWRC setPostAccCmd(String postacccmd);
  public native VWRC setLocalCommand(String localcommand);
  public native VWRC setDBVersion(String dbversion);
  public native VWRC setDBMSServerName(String dbmsservername);
  public native VWRC setDefaultDelimiter(String dfltDlmtr);
  /**
   * Transformer state is changed through paired make/unmake and enable/disable calls rather than
   * boolean setters, and read back with isTransRegistered, isTransFenced and
   * isEnabledTransformers.
   */
  public native VWRC makeTransRegistered();
  public native VWRC makeTransUnregistered();
  public native VWRC makeTransFenced();
  public native VWRC makeTransUnfenced();
  public native VWRC enableTransformers();
  public native VWRC disableTransformers();
  /**
   * Static, so these are called without an instance and cannot depend on any one object's peer.
   */
  public static native Vector getVWDefinedDatabaseNames(VWRC call);
  public static native Vector getVWDefinedDatabaseNamesByType(int dbtype, VWRC call);
  public native Vector getSchemaSameDatabase(VWRC call);
  public static native Vector getUniqueHostnameDatabase(VWRC call);
  public static native Vector getUniqueHostnameDatabaseByType(int dbtype, VWRC call);
  /**
   * Returns a VWRC rather than a boolean, so any in-use answer comes back inside that object.
   */
  public native VWRC isInUse();
  public native VWRC create(boolean commit);
  public native VWRC update();
  public native VWRC retrieve(String name);
  public native VWRC retrieveId(DDDDIRId DDDDIRId);
  public native VWRC validateRelationships();
  /**
   * Static destroy by id, so the record can be removed without an instance loaded; the commit flag
   * is passed through as with create.
   */
  public static native VWRC destroyID(DDDDIRId DDDDIRId, boolean commit);
  /**
   * These helpers map int database and sub-database codes to and from strings;
   * dbaseTypeFromsdbType derives a database code from a sub-database code.
   */
  public static native boolean isCaseSensitive(int dbType);
  public static native String dbaseTypeToString(int dbType);
  public static native int dbaseTypeFromString(String dbaseType);
  public static native String sdbTypeToString(int sdbType);
  public static native int sdbTypeFromString(String sdbType);
  public static native int dbaseTypeFromsdbType(int sdbType);
  public static native long getTrgDRNameLenMax(int dbtype, VWRC call);
  public static native long getTrgAttrNameLenMax(int dbtype, VWRC call);
  public static native long getTrgPrefixLenMax(int dbtype, VWRC call);
  /**
   * These first/next pairs return a String directly; since no Java field holds a position, the
   * next calls continue from state behind the native peer.
   */
  public native String listFirstsdbType(String dbaseType);
  public native String listNextsdbType(String dbaseType);
  public native String listFirstsdbTypeTarget(String dbaseType);
  public native String listNextsdbTypeTarget(String dbaseType);
  public native String listFirstdbaseType();
  public native String listNextdbaseType();
  public native Vector getDataResourceList(VWRC call);
  public native Vector getSecurityGroupSourceList(VWRC call);
  public native Vector getSecurityGroupTargetList(VWRC call);
  public native Vector getBlackOutPeriodList(VWRC call);
  public native Vector getAgentSiteList(VWRC call);
  /**
   * These list calls return only a VWRC and keep no Java-side cursor, so whatever record or
   * position they produce stays in the native peer.
   */
  public native VWRC listFirst();
  public native VWRC listFirstWarehouseAccess();
  /**
   * These overloads of listFirstWarehouseAccess and listFirstNonWarehouseAccess take another
   * DDDInformationResource; Java picks the version by argument count.
   */
  public native VWRC listFirstWarehouseAccess(DDDInformationResource dadir);
  public native VWRC listFirstWarehouseAccessTR(DDDInformationResource dadir);
  public native VWRC listFirstNonWarehouseAccess();
  public native VWRC listFirstNonWarehouseAccess(DDDInformationResource dadir);
  public native VWRC listFirstByProgFunc(DDDProgFunc dadir);
  public native VWRC listNext();
  public native VWRC listFirstWarehouse();
  public native VWRC listNextWarehouse();
  public native VWRC listFirstNonWarehouse();
  public native VWRC listNextNonWarehouse();
  public native VWRC listFirstSourceSG(DDDSecurityGroup securitygroup);
  public native VWRC listFirstTargetSG(DDDSecurityGroup securitygroup);
  public native VWRC listFirstdbType(String dbaseType);
  public native VWRC listFirstUnEncrypted();
  public native VWRC listNextUnEncrypted();
  public native VWRC listFirstEncryptedNonBinary();
  public native VWRC listFirstByAttribute(String attname);
  public native VWRC listNextByAttribute();
  public native VWRC listFirstByTable(String tablename);
  public native VWRC listFirstBySystemDB(String sysdbname, int sysdbtype);
  public native VWRC listFirstByAgent(DDDAgentSite agentsite);
  public native VWRC listNextByTable();
  public native VWRC createDataResource(DDDDataResource dataResource);
  public native VWRC retrieveDataResource(String DRName, DDDDataResource dataResource);
  public native VWRC moveDataResource(DDDDataResource dataResource, DDDInformationResource fromInformationResource);
  public native VWRC addSourceSecurityGroup(DDDSecurityGroup securitygroup);
  public native VWRC removeSourceSecurityGroup(DDDSecurityGroup securitygroup);
  public native VWRC addTargetSecurityGroup(DDDSecurityGroup securitygroup);
  public native VWRC removeTargetSecurityGroup(DDDSecurityGroup securitygroup);
  public native VWRC addAgentSite(DDDAgentSite agentsite);
  public native VWRC removeAgentSite(DDDAgentSite agentsite);
  /**
   * The boolean array lets the callee write results into its elements, so flags can come back
   * besides the returned VWRC.
   */
  public native VWRC checkUserAccess(boolean[] audit);

  public native String getImportDPTableNamesSQL(String schemaName,
                                                String tableName, long rows);
  
  public boolean isWorkstationUDB() {
    boolean retVal = false;
    // Read once through the native getter, so every check below compares the same value.
    int subdbtype = getSubdbType();

    // Sub-database type codes that denote a workstation DB2 UDB
    if (subdbtype == 1   ||
        subdbtype == 6   ||
        subdbtype == 8   ||
        subdbtype == 9   ||
        subdbtype == 11  ||
        subdbtype == 13  ||
        subdbtype == 14  ||
        subdbtype == 16  ||
        subdbtype == 17  ||
        subdbtype == 18  ||
        subdbtype == 100 ||
        subdbtype == 101) {
      // Example: a sub-database type of 6 or 100 gives true, while 2, 7 or 102 falls through and
      // returns the initial false.
      retVal = true;
    }

    return retVal;
  }


  /**
   * Not read or written by Java code in this class; JNI native code can access private fields.
   */
  private int peer;
  private int flags;


  /**
   * Release all references that have been created such that this
   *  object will be garbage collected.
   */
  public void destroy()
  {
    // Releases the native peer explicitly; finalize repeats the call when the collector reclaims
    // the object, so both paths reach peerFinalize.
    peerFinalize();
  }


  protected void finalize() throws Throwable
  {
    super.finalize();
    peerFinalize();
  }
}
