/*
 * Callback that receives a PVDesc each time a description changes.
 */
package perfmon;

public interface PVDescriptionListener {

  void pvDescriptionChanged(PVDesc description);

}
