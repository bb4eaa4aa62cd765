/*
 * Callback receiving an EventDesc and whether it is now selected.
 */
package perfmon;

public interface EventSelectionListener
{
    public abstract void eventSelectionChanged(EventDesc event, boolean selected);
}
