/*
 * Opens the create dialog for a user-defined program function when this navigator action fires,
 * and shows it. Which dialog constructor is used depends on whether the provider is a program
 * group or a single program. Property-change listeners are passed to the superclass, and the last
 * one added is also kept in a field.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class UDPFuncCreate extends NavAction
{
	public static final String title = DVWStringPool.get(205);

    UDPFuncCreate(String cmd)
    {
        super(cmd);
    }

	public void actionPerformed(ActionEvent ae,
            NavObject provider, NavObject[] selected_objects,
            JFrame parent)
    {
		CommonDialog dialog = null;
		// Any provider that is not a UDPProgramGroup is cast to UDProgram, so a provider of
		// another type throws ClassCastException here.
		if (provider instanceof UDPProgramGroup)
			dialog=new UDPFuncCreateDialog(parent, title,
                                           ((UDPProgramGroup)provider));
		else
			dialog = new UDPFuncCreateDialog(parent, title, ((UDProgram)provider));
        dialog.setVisible(true);
    }

    private PropertyChangeListener listener = null;

    /**
     * The field holds only the most recent listener, and earlier listeners stay registered with
     * the superclass.
     */
    public synchronized void addPropertyChangeListener(PropertyChangeListener l)
    { listener = l; super.addPropertyChangeListener(l);}

    public synchronized void removePropertyChangeLister(PropertyChangeListener l) {
        super.removePropertyChangeListener(l); }

}
