/*
 * Extends ShowRelatedInterface so that implementers also expose their Subsystem.
 */
package db2_390;

import navigator.ShowRelatedInterface;

public interface ShowRelatedInterface390 extends ShowRelatedInterface {

  public Subsystem getSubsystem();

}
