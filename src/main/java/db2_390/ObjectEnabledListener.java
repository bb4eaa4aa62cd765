/*
 * Adds one objectSetEnabled callback, taking any object, to DocumentListener.
 */
package db2_390;

import javax.swing.event.DocumentListener;

public interface ObjectEnabledListener
    extends DocumentListener
{

    public abstract void objectSetEnabled( Object obj );
}
