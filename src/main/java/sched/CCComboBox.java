/*
 * A combo box that records whether its latest selection or item change came from the user or from
 * the program, so listeners can read getEventSrc while handling the event. Each overriding mutator
 * sets the tag before delegating, so events fired during that call already see it. One-argument
 * addItem and setSelectedIndex count as user actions, the two-argument forms take an explicit
 * flag, and changeText counts as non-user. The tag is never reset on its own, and calls that are
 * not overridden, such as setSelectedItem(Object), leave it unchanged.
 */
package sched;

import common.ComboBox;

import javax.swing.event.ListDataEvent;

import navigator.NavTrace;

/**
 * CCCombobox is a modified ComboBox class specially designed for Control Center PWC tools.
 *
 */

public class CCComboBox extends ComboBox {

    /**
     * These are the two values getEventSrc can return. Callers compare them with the string
     * returned.
     */
    public static final String FROM_USER = "user", FROM_NON_USER = "nonUser";

    /**
     * Reads as non-user until the first tagged call.
     */
    private String eventSrc = CCComboBox.FROM_NON_USER;

    public CCComboBox() {

        super(false);

    }

    public CCComboBox(boolean sort) {

        super(sort);

    }

    public void setSelectedItem(Object o, boolean fromUser) {

        NavTrace trace = new NavTrace(this, "setSelectedItem(obj, boolean)");

        if (fromUser) {

            setEventSrc(CCComboBox.FROM_USER);

        } else {

            setEventSrc(CCComboBox.FROM_NON_USER);

        }

        super.setSelectedItem(o);

        trace.x();

    }

    public void setSelectedIndex(int i, boolean fromUser) {

        NavTrace trace = new NavTrace(this, "setSelectedIndex(index, boolean)");

        if (fromUser) {

            setEventSrc(CCComboBox.FROM_USER);

        } else {

            setEventSrc(CCComboBox.FROM_NON_USER);

        }

        super.setSelectedIndex(i);

        trace.x();

    }

    public void addItem(Object o, boolean fromUser) {

        NavTrace trace = new NavTrace(this, "addItem(Object, boolean)");

        if (fromUser) {

            setEventSrc(CCComboBox.FROM_USER);

        } else {

            setEventSrc(CCComboBox.FROM_NON_USER);

        }

        super.addItem(o);

        trace.x();

    }

    public void addItem(Object anObject) {

        NavTrace trace = new NavTrace(this, "addItem(Object)");

        setEventSrc(CCComboBox.FROM_USER);

        super.addItem(anObject);

        trace.x();

    }

    public void setSelectedIndex(int anIndex) {

        NavTrace trace = new NavTrace(this, "setSelectedIndex(index)");

        setEventSrc(CCComboBox.FROM_USER);

        super.setSelectedIndex(anIndex);

        trace.x();

    }

    /**
     * Replaces the text of an item; the change counts as non-user.
     */
    public void changeText(int index, String text) {

        NavTrace trace = new NavTrace(this, "changeText(index, text)");

        setEventSrc(CCComboBox.FROM_NON_USER);

        // Removing and then inserting at the same index replaces the item's text. For example,
        // changeText(2, "x") puts "x" at position 2. Both steps run under the non-user tag.
        removeItemAt(index);

        insertItemAt(text, index);

        trace.x();

    }

    private void setEventSrc(String eventSource) {

        NavTrace trace = new NavTrace(this, "setEventSrc");

        eventSrc = eventSource;

        trace.x();

    }

    public String getEventSrc() {

        NavTrace trace = new NavTrace(this, "getEventSrc()");

        trace.x();

        return eventSrc;

    }

    public void contentsChanged(ListDataEvent e) {

        NavTrace trace = new NavTrace(this, "contentsChanged()");

        // Clearing the reminder makes JComboBox treat the current selection as new. Each contents
        // change then reports the selection as selected again, even when it has not changed.
        selectedItemReminder = null;

        super.contentsChanged(e);

        trace.x();

    }

}
