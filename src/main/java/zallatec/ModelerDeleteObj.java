package zallatec;

import com.ibm.jgraph.GraphicObject;

import common.LockAdapter;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Removes the canvas graphics of selected objects while holding locks on the affected steps and
 * data resources.
 */
public class ModelerDeleteObj extends NavAction {
	protected ModelerCanvas modelerCanvas;
	protected GraphicObject[] graphicObjects;

/**
 * ModelerDeleteObj constructor.
 * @param caption String
 */
public ModelerDeleteObj(String caption) {
	super(caption, 1);
}
public void setModelerCanvas(ModelerCanvas mc) {
	modelerCanvas = mc;
}

public void setGraphicSelectedObjects(GraphicObject[] gos) {
	graphicObjects = gos;
}
/**
 * Locks the selected objects and removes their graphics from the canvas.
 */
public void actionPerformed(ActionEvent e, NavObject only, NavObject[] objects, JFrame frame) {
	// A right-clicked object outside the current selection is handled alone, and the selection is
	// ignored.
	boolean found = false;

	// If the user's selected object is not in the list of
	// selected objects, only operate on that one item.
	for (int i = 0; i < objects.length; i++)
		if (objects[i] == only) {
			found = true;
			break;
		}

	if (found == false) {
		objects = new NavObject[1];
		objects[0] = only;
	}

	// Get a list of all business objects that are selected (will need to
	// lock these first).
	// Get a list of steps that are connected to selected links
	// (will need to lock these second).
	Vector lockFirst = new Vector();
	Vector lockSecond = new Vector();
	// Steps and data resources are locked in the first group.
	for (int i = 0; i < objects.length; i++)
		if (objects[i] instanceof Step || objects[i] instanceof DataResource)
			lockFirst.addElement(objects[i]);

	// For each link, the from step is used, or failing that the to step, so at most one step per
	// link. Steps already in the first group are skipped, so no step is locked twice.
	for (int i = 0; i < objects.length; i++)
		if (objects[i] instanceof DataProcessLink) {
			Object from = ((DataProcessLink) objects[i]).getFromNode();
			Object to = ((DataProcessLink) objects[i]).getToNode();
			Step step = null;

			if (from != null && from instanceof Step)
				step = (Step) from;
			else if (to != null && to instanceof Step) step = (Step) to;

			if (step != null && !lockFirst.contains(step)) lockSecond.addElement(step);
		}

	// Lock all business objects first.
	LockAdapter lock1 = null;
	LockAdapter lock2 = null;

	// Empty groups are never locked and leave their lock null, which freeLocks ignores.
	if (lockFirst.size() > 0) {
		NavObject[] objs = new NavObject[lockFirst.size()];

		lockFirst.copyInto(objs);
		lock1 = LockAdapter.lockObjects(objs, 4, frame);
		// Nothing is held yet, so returning needs no cleanup.
		if (lock1 == null) return; // Locking failed
	}

	// Lock all process objects.
	if (lockSecond.size() > 0) {
		NavObject[] objs = new NavObject[lockSecond.size()];

		lockSecond.copyInto(objs);
		lock2 = LockAdapter.lockObjects(objs, 2, frame);
		if (lock2 == null) {
			// Locking failed, need to free all previous locks.
			freeLocks(lock1, lock2);
			return;
		}
	}

	// Every object must be a VWObject. Graphics are removed while the locks are still held.
	for (int i = 0; i < objects.length; i++)
		removeGraphic((VWObject) objects[i]);
	freeLocks(lock1, lock2);
}
protected void freeLocks(LockAdapter lock1, LockAdapter lock2) {
	if (lock1 != null) lock1.freeLocks();
	if (lock2 != null) lock2.freeLocks();
}
/**
 * Requires graphicObjects to be set, with each element a ModelElementInterface. Matches by
 * identity or equals and removes every matching graphic.
 */
protected void removeGraphic(VWObject vwObject) {
	// Iterate over all graphic objects looking for matching(selected) objects.
	for (int i = 0, n = graphicObjects.length; i < n; i++) {
		VWObject goVWObject = ((ModelElementInterface) graphicObjects[i]).getVWObject();

		if (goVWObject == vwObject || goVWObject.equals(vwObject))
			modelerCanvas.removeGraphicObject(graphicObjects[i]);
	}
}
}
