/*
 * Carries the context a navigator menu action runs in: the parent frame, the object the menu was
 * opened on, and the selection. The menus fill that context through setters or
 * actionPerformedInContext, which derives it from an ObjectActionContext.
 * actionPerformed(ActionEvent) then fills in whatever is missing and passes control down through
 * the four-argument form to the three-argument form, so a subclass overrides whichever level it
 * needs. Mnemonic handling lives here, and the remaining menu state is inherited.
 */
package navigator;

import com.ibm.db2.tools.common.CommonDialog;

import common.ObjectAction;
import common.ObjectActionContext;
import common.ObjectDataInterface;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * A menu action on navigator objects. The popup menus give the action the frame, the object the
 * menu was opened on and the selected objects before it runs; actionPerformed(ActionEvent)
 * then calls actionPerformed(event, object, objects, frame), which calls
 * actionPerformed(event, object, objects). Actions override the form they need.
 * The menu state (divider, cascade, multi mode, check box, active, default) is kept by
 * ObjectAction; an action made without a name is a divider.
 */
public class NavAction extends ObjectAction
{
	private static final long serialVersionUID = 4311906305622271930L;

	protected JFrame frame;
	protected NavObject object;
	/**
	 * Holds only NavObject entries when it is set through the ObjectDataInterface[] setter.
	 */
	protected NavObject[] objects;

	/**
	 * A divider.
	 */
	public NavAction()
	{
		super();
	}

	/**
	 * @param name menu text
	 */
	public NavAction(String name)
	{
		this(name, 0);
	}

	/**
	 * @param name menu text
	 * @param multiMode 0 for single selections only, 1 or 2 to be offered for several objects
	 */
	public NavAction(String name, int multiMode)
	{
		super(name, multiMode);
	}

	/**
	 * An action on one object.
	 */
	public NavAction(String name, NavObject selectedObject)
	{
		this(name, 0);
		this.object = selectedObject;
	}

	/**
	 * An action on several objects.
	 */
	public NavAction(String name, ObjectDataInterface[] selectedObjects)
	{
		this(name, 1);
		// The selection is filtered first, so the object becomes the first NavObject; if none
		// qualify, the array is empty and the object stays null.
		setSelectedObjects(selectedObjects);
		if (objects != null && objects.length > 0)
			object = objects[0];
	}

	/*------------------------------------------------------------------
	 * menu state (the rest is kept by ObjectAction)
	 *-----------------------------------------------------------------*/

	public void setMnemonic(int mnemonic)
	{
		// Stored under the standard Action key, so Swing buttons and menu items built from this
		// action show the mnemonic.
		putValue(Action.MNEMONIC_KEY, Integer.valueOf(mnemonic));
	}

	/**
	 * Return the mnemonic key code, 0 if none was set.
	 */
	public int getMnemonic()
	{
		Object m = getValue(Action.MNEMONIC_KEY);
		// A missing value, or one that is not an Integer, reads as 0.
		return (m instanceof Integer) ? ((Integer)m).intValue() : 0;
	}

	/*------------------------------------------------------------------
	 * context
	 *-----------------------------------------------------------------*/

	public JFrame getFrame()
	{
		return frame;
	}

	public void setFrame(JFrame frame)
	{
		this.frame = frame;
	}

	/**
	 * Return the object the action is for.
	 */
	public NavObject getObject()
	{
		return object;
	}

	public void setSelectedObject(NavObject object)
	{
		this.object = object;
	}

	/**
	 * Return the selected objects, null if none were given.
	 */
	public NavObject[] getObjects()
	{
		return objects;
	}

	/**
	 * Set the selected objects; those that are not navigator objects are left out.
	 */
	public void setSelectedObjects(ObjectDataInterface[] selected)
	{
		if (selected == null)
		{
			objects = null;
			return;
		}
		Vector v = new Vector();
		// With three selected entries of which one is not a NavObject, the resulting array has
		// length 2 and keeps the order of the others.
		for (int i = 0; i < selected.length; i++)
			if (selected[i] instanceof NavObject)
				v.addElement(selected[i]);
		objects = new NavObject[v.size()];
		v.copyInto(objects);
	}

	public void setSelectedObjects(NavObject[] selected)
	{
		// This overload takes the array as it is, without filtering or copying.
		objects = selected;
	}

	/*------------------------------------------------------------------
	 * running
	 *-----------------------------------------------------------------*/

	/**
	 * Run the action on the object and selection it was given.
	 */
	public void actionPerformed(ActionEvent e)
	{
		NavObject[] selection = objects;
		if (selection == null && object != null)
			selection = new NavObject[] { object };
		// an action given only the selection is for its first object
		NavObject target = (object == null && selection != null && selection.length > 0) ? selection[0] : object;
		// With object null and objects [A, B], the target is A; with object X and objects null,
		// the selection becomes [X] and the target is X; with both null, both arguments are null.
		actionPerformed(e, target, selection, frame);
	}

	/**
	 * Run the action; calls actionPerformed(e, object, objects).
	 * @param e the event
	 * @param object the object the menu was opened on
	 * @param objects the selected objects
	 * @param frame frame to parent dialogs
	 */
	public void actionPerformed(ActionEvent e, NavObject object, NavObject[] objects, JFrame frame)
	{
		// The frame is not passed on, so an action that needs it overrides this form or reads
		// getFrame.
		actionPerformed(e, object, objects);
	}

	/**
	 * Run the action. Does nothing here; actions override one of the forms.
	 */
	public void actionPerformed(ActionEvent e, NavObject object, NavObject[] objects)
	{
	}

	/**
	 * Run the action for a menu of a container: the target of the context is the object, the
	 * frame is the one of the context's component.
	 */
	public void actionPerformedInContext(ObjectActionContext context)
	{
		Object target = context.getTarget();
		if (target instanceof NavObject)
			object = (NavObject)target;
		if (context.getSelectedObjects() != null)
			setSelectedObjects(context.getSelectedObjects());
		Component c = context.getComponent();
		// For a dialog, its parent frame is used; for any other component, the frame is whatever
		// JFrame window contains it. If none is found, the earlier frame is kept.
		if (c instanceof CommonDialog)
			frame = ((CommonDialog)c).getParentFrame();
		else if (c instanceof JFrame)
			frame = (JFrame)c;
		else if (c != null)
		{
			java.awt.Window w = SwingUtilities.getWindowAncestor(c);
			if (w instanceof JFrame)
				frame = (JFrame)w;
		}
		ActionEvent e = context.getEvent();
		if (e == null)
			e = new ActionEvent(c == null ? (Object)this : (Object)c, ActionEvent.ACTION_PERFORMED, getName());
		actionPerformed(e);
	}

	public String toString()
	{
		// Shown as "-" in lists and traces when the action is a divider.
		return isDivider() ? "-" : getName();
	}
}
