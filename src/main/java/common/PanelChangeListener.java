/*
 * A single callback with no arguments, used to report that a panel changed.
 */
package common;

public interface PanelChangeListener {
    public void panelChanged();
}
