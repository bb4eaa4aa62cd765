/*
 * Callback contract for receiving a replacement MonitorProfile whenever profile details change.
 */
package perfmon;

public interface ProfileDetailsListener {
  public void profileDetailsChanged(MonitorProfile newProfile);
}
