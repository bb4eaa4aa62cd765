package perfmon;

/**
 * PVSelectionListener
 * a listener that is interested in
 * selection events for the PVDesc
 * objects that can be passed by PVS objects
 */

public interface PVSelectionListener
{
	// method to handle adding or removing a PVDesc object from
	// a selection list
	
	public void pvSelectionChanged(PVDesc pv, boolean isSelected);
}
