/*
 * Callback by which object state panes report that their content changed.
 */
package navigator;

/**
 * Listener told when the content of an object state card pane changes.
 */
public interface ObjectStatePanelListener
{
	public void contentChanged(ObjectStatePanelInterface source);
}
