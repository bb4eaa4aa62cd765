/*
 * Registry of listeners bound to one event source: add and remove are synchronized and ignore
 * duplicates, and firing wraps the created object in one ObjectCreationEvent that every registered
 * listener receives in turn.
 */
package zallatec;

import java.util.Vector;

/**
 * Keeps the ObjectCreationListeners of a dialog that creates warehouse objects and tells them of
 * each object it creates.
 */
class ObjectCreationSupport {

	private Object source;
	private Vector listeners = new Vector();

	public ObjectCreationSupport(Object source) {
		this.source = source;
	}

	public synchronized void addObjectCreationListener(ObjectCreationListener l) {
		if (!listeners.contains(l))
			listeners.addElement(l);
	}

	public synchronized void removeObjectCreationListener(ObjectCreationListener l) {
		listeners.removeElement(l);
	}

	public void fireObjectCreation(VWObject created) {
		Vector v;
		synchronized (this) {
			// Notifying a snapshot lets a listener add or remove listeners inside its callback
			// without upsetting the loop, and the callbacks run outside the lock.
			v = (Vector)listeners.clone();
		}
		ObjectCreationEvent e = new ObjectCreationEvent(source, created);
		for (int i = 0; i < v.size(); i++)
			((ObjectCreationListener)v.elementAt(i)).objectCreated(e);
	}
}
