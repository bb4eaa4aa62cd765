/*
 * Wraps one product's licence data as the server reported it, and answers questions about it by
 * testing policy bits in two masks: available holds the policies the licence offers, policy holds
 * those in force. Dates arrive as seconds and become Date objects on request. Besides the reported
 * values, it carries state that is filled in later: brief statistics, a bar graph model, the
 * registered users with their details, and a flag telling whether the users were fetched.
 */
package license;

import common.GenericObjectVector;

import calbefen.DB2System;

import java.util.Date;

/**
 * A product licensed on a service system, as request 500 reports it, with what the License
 * Center fetched about it since (statistics, registered users).
 *
 * The fields of the reply as this class reads them: the product number; the licence status (1
 * licensed until the expiry date, 2 no valid licence, anything else a trial whose remaining time
 * is the expiry value); the policies the licence offers and the policies in force, both as policy
 * bits (1 concurrent users, 2 registered users, 4 hard stop, 0x10 concurrent connect users, 0x20
 * registered connect users, 0x40 processors, 0x80 external data sources, 0x100 measured usage,
 * 0x200 unlimited concurrent users, 0x400 unlimited concurrent connect users); the entitled
 * concurrent users and concurrent connect users; the licences in use (users, connect users). From
 * servers 7.1 on also: the expiry in seconds (a date, or for a trial the time left), the
 * processors of the system, the start of the statistics in seconds (0 when there are none), the
 * version, the licensed processors and the product's name.
 */
public class Product
{
  private static final int CONCURRENT = 0x1;
  private static final int REGISTERED = 0x2;
  private static final int HARD_STOP = 0x4;
  private static final int CONCURRENT_CONNECT = 0x10;
  private static final int REGISTERED_CONNECT = 0x20;
  private static final int PROCESSORS = 0x40;
  private static final int EXTERNAL_DATA_SOURCE = 0x80;
  private static final int MEASURED_USAGE = 0x100;
  private static final int UNLIMITED = 0x200;
  private static final int UNLIMITED_CONNECT = 0x400;

  /**
   * Mask of the four user policies, 0x33; a user policy counts as offered or enabled when any of
   * these bits is set.
   */
  private static final int USER_POLICIES = CONCURRENT | REGISTERED | CONCURRENT_CONNECT | REGISTERED_CONNECT;

  private int number;
  private int licenseStatus;
  private int available;
  private long numberOfLics;
  private int numberOfConnectLics;
  private int policy;
  private long licensesHeld;
  private long connectLicensesHeld;
  private long expiry;
  private int numberOfCPUs;
  private long statsBegin;
  private int version;
  private int numberOfLicensedCPUs;
  private String name;

  /**
   * Null until setBriefStats is called.
   */
  private BriefStats briefStats;
  /**
   * Starts with no bars.
   */
  private LicBarGraphModel barGraphModel = new LicBarGraphModel();
  private GenericObjectVector registeredUsers;
  private GenericObjectVector regDetails;
  /**
   * False until regUsersRetrieved(true) is called.
   */
  private boolean regUsersRetrieved;

  /**
   * A product as servers before 7.1 report it.
   */
  public Product(DB2System system, int number, int state, int products, long maxSessions, int maxConcSessions,
                 int userPolicy, long subscribedUsers, long connectedUsers)
  {
    // Fills the seven later values with 0 and the name with an empty string, so the name falls
    // back to the product number and both processor counts are 0.
    this(system, number, state, products, maxSessions, maxConcSessions, userPolicy, subscribedUsers,
         connectedUsers, 0, 0, 0, 0, 0, "");
  }

  /**
   * Fields are filled by position: the tenth to fifteenth arguments become expiry, number of CPUs,
   * statistics start, version, licensed CPUs and name, whatever the parameters are called.
   */
  public Product(DB2System system, int number, int state, int products, long maxSessions, int maxConcSessions,
                 int userPolicy, long subscribedUsers, long connectedUsers, int reasonCode, int connuUsers,
                 int systemRef, int productNumber2, int processors, String productName)
  {
    this.number = number;
    this.licenseStatus = state;
    this.available = products;
    this.numberOfLics = maxSessions;
    this.numberOfConnectLics = maxConcSessions;
    this.policy = userPolicy;
    this.licensesHeld = subscribedUsers;
    this.connectLicensesHeld = connectedUsers;
    this.expiry = reasonCode;
    this.numberOfCPUs = connuUsers;
    this.statsBegin = systemRef;
    this.version = productNumber2;
    this.numberOfLicensedCPUs = processors;
    // A null or empty name is replaced by the product number, so toString never returns null;
    // product 42 with no name shows as 42.
    this.name = (productName == null || productName.length() == 0) ? String.valueOf(number) : productName;
    registeredUsers = new GenericObjectVector("RegUserData", 1, 1);
    registeredUsers.setPackageName("license");
    regDetails = new GenericObjectVector("RegDetailsUserData", 50, 100);
    regDetails.setPackageName("license");
  }

  public String toString()
  {
    return name;
  }

  public int getNumber() { return number; }
  public String getName() { return name; }
  /**
   * A version of 0 or less, as the short constructor gives, shows as empty text.
   */
  public String getVersion() { return (version > 0) ? String.valueOf(version) : ""; }
  public int getLicenseStatus() { return licenseStatus; }

  /**
   * @return for status 1 the expiry date; for a trial the time left (as a date after 1970)
   */
  public Date getExpiryDate()
  {
    // Multiplying by 1000L turns seconds into the milliseconds Date expects; an expiry of 86400
    // gives the start of 2 January 1970 UTC, which for a trial stands for one day left.
    return new Date(expiry * 1000L);
  }

  /**
   * @return the start of the statistics; the time 0 when there are none
   */
  public Date getStatsBeginDate()
  {
    // A statsBegin of 0 yields the epoch, 1 January 1970 UTC.
    return new Date(statsBegin * 1000L);
  }

  public int getNumberOfLics() { return (int) numberOfLics; }
  public int getNumberOfConnectLics() { return numberOfConnectLics; }
  public long getLicensesHeld() { return licensesHeld; }
  public long getConnectLicensesHeld() { return connectLicensesHeld; }
  public int getNumberOfCPUs() { return numberOfCPUs; }
  public int getNumberOfLicensedCPUs() { return numberOfLicensedCPUs; }

  /** @return 4 for hard stop, 0 for soft stop */
  public int getEnforcementPolicy() { return policy & HARD_STOP; }

  /**
   * With both counts 0, as the short constructor leaves them, this is true; 4 licensed processors
   * out of 8 gives false.
   */
  public boolean isProcFullyEntitled() { return numberOfLicensedCPUs >= numberOfCPUs; }

  /**
   * Each test ANDs a mask with one bit or mask: available 0x41 makes isUserPolicyAvailable and
   * isProcessorPolicyAvailable true, because 0x41 & 0x33 is 0x01, while the other Available tests
   * are false.
   */
  public boolean isUserPolicyAvailable() { return (available & USER_POLICIES) != 0; }
  public boolean isUserPolicyEnabled() { return (policy & USER_POLICIES) != 0; }
  public boolean isConcurrentPolicyAvailable() { return (available & CONCURRENT) != 0; }
  public boolean isConcurrentPolicyEnabled() { return (policy & CONCURRENT) != 0; }
  public boolean isRegisteredPolicyAvailable() { return (available & REGISTERED) != 0; }
  public boolean isRegisteredPolicyEnabled() { return (policy & REGISTERED) != 0; }
  public boolean isConcurrentConnectPolicyAvailable() { return (available & CONCURRENT_CONNECT) != 0; }
  public boolean isConcurrentConnectPolicyEnabled() { return (policy & CONCURRENT_CONNECT) != 0; }
  public boolean isRegisteredConnectPolicyAvailable() { return (available & REGISTERED_CONNECT) != 0; }
  public boolean isRegisteredConnectPolicyEnabled() { return (policy & REGISTERED_CONNECT) != 0; }
  public boolean isProcessorPolicyAvailable() { return (available & PROCESSORS) != 0; }
  public boolean isExternalDataSourcePolicyAvailable() { return (available & EXTERNAL_DATA_SOURCE) != 0; }
  public boolean isMeasuredUsagePolicyAvailable() { return (available & MEASURED_USAGE) != 0; }
  public boolean isMeasuredUsagePolicyEnabled() { return (policy & MEASURED_USAGE) != 0; }
  public boolean isUnlimitedPolicyAvailable() { return (available & UNLIMITED) != 0; }
  public boolean isUnlimitedConnectPolicyAvailable() { return (available & UNLIMITED_CONNECT) != 0; }

  public BriefStats getBriefStats() { return briefStats; }
  public void setBriefStats(BriefStats briefStats) { this.briefStats = briefStats; }
  public BarGraphModel getBarGraphModel() { return barGraphModel; }
  public GenericObjectVector getRegisteredUserVector() { return registeredUsers; }
  public GenericObjectVector getRegDetailsVector() { return regDetails; }

  /**
   * @param retrieved whether the registered users count as fetched from now on
   * @return whether they had been fetched before
   */
  public boolean regUsersRetrieved(boolean retrieved)
  {
    // Test-and-set: returns the old flag and stores the new one, so a first call with true returns
    // false and later calls return true.
    boolean before = regUsersRetrieved;
    regUsersRetrieved = retrieved;
    return before;
  }
}
