/*
 * Callback for code notified when an EventDesc has changed.
 */
package perfmon;

public interface EventDescriptionListener
{
    public abstract void eventDescriptionChanged(EventDesc eventdesc);
}
