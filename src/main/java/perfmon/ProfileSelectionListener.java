/*
 * Callback contract notified when the selected monitor profile changes, receiving the old and new
 * selections.
 */
package perfmon;

public interface ProfileSelectionListener
{
void profileSelectionChanged(MonitorProfile fromSelection, MonitorProfile toSelection);
}
