/*
 * Holds one product's brief usage figures for a period. The peak date arrives as whole seconds and
 * is stored as a Date. setPeakUsers and setPeakUsersDate let a later reply replace the peak and
 * its date after construction.
 */
package license;

import java.util.Date;

/**
 * Brief usage statistics of a product for a period (reply of request 506): users now connected,
 * concurrent and registered infractions and rejections, and the peak number of users with its
 * date (request 511 brings both up to date).
 */
public class BriefStats
{
  private int currentNumUsers;
  private int concurrentInfractions;
  private int concurrentRejections;
  private int registeredInfractions;
  private int registeredRejections;
  private int peakUsers;
  /**
   * Always a fresh Date built from the seconds or milliseconds given; the getter returns this same
   * object.
   */
  private Date peakUsersDate;

  /**
   * @param peakUsersDate the date of the peak in seconds since 1970
   */
  public BriefStats(int currentNumUsers, int concurrentInfractions, int concurrentRejections,
                    int registeredInfractions, int registeredRejections, int peakUsers, int peakUsersDate)
  {
    this.currentNumUsers = currentNumUsers;
    this.concurrentInfractions = concurrentInfractions;
    this.concurrentRejections = concurrentRejections;
    this.registeredInfractions = registeredInfractions;
    this.registeredRejections = registeredRejections;
    this.peakUsers = peakUsers;
    // The long constant forces long arithmetic. With an int multiply, 1,000,000,000 seconds times
    // 1000 would overflow before widening.
    this.peakUsersDate = new Date(peakUsersDate * 1000L);
  }

  public int getCurrentNumUsers()
  {
    return currentNumUsers;
  }

  public int getConcurrentInfractions()
  {
    return concurrentInfractions;
  }

  public int getConcurrentRejections()
  {
    return concurrentRejections;
  }

  public int getRegisteredInfractions()
  {
    return registeredInfractions;
  }

  public int getRegisteredRejections()
  {
    return registeredRejections;
  }

  public int getPeakUsers()
  {
    return peakUsers;
  }

  public void setPeakUsers(int peakUsers)
  {
    this.peakUsers = peakUsers;
  }

  public Date getPeakUsersDate()
  {
    // Returns the stored Date itself, so a caller changing it changes the statistics.
    return peakUsersDate;
  }

  /**
   * @param millis the date of the peak in milliseconds since 1970
   */
  public void setPeakUsersDate(long millis)
  {
    // Takes milliseconds, unlike the constructor, which takes seconds.
    peakUsersDate = new Date(millis);
  }
}
