/*
 * Event that carries a newly created object together with the source that created it; both are
 * fixed at construction and only read afterwards.
 */
package zallatec;

import java.util.EventObject;

/**
 * Tells an ObjectCreationListener that a warehouse object was created. The source is the dialog
 * that created it.
 */
public class ObjectCreationEvent extends EventObject {

	private Object objectCreated;

	public ObjectCreationEvent(Object source, Object objectCreated) {
		super(source);
		this.objectCreated = objectCreated;
	}

	public Object getObjectCreated() {
		return objectCreated;
	}
}
