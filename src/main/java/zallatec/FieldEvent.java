/*
 * Carries only a source and an id through AWTEvent; listeners tell the kinds of change apart by
 * getID.
 */
package zallatec;

import java.awt.AWTEvent;

/**
 * Sent by the pages of the properties notebooks when one of their fields changes. Id 2000 is a
 * plain change; the general page of sources and targets sends 2001 when a file type is chosen,
 * 2002 for a database type and 2003 for the other types, so that the notebook can switch pages.
 */
class FieldEvent extends AWTEvent {

	public FieldEvent(Object source, int id) {
		super(source, id);
	}
}
