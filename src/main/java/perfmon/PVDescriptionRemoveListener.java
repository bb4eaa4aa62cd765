/*
 * Callback that receives the PVDesc of a removed PV description.
 */
package perfmon;

public interface PVDescriptionRemoveListener {

  void pvDescriptionRemoved(PVDesc desc);

}
