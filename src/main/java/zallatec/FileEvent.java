/*
 * Takes a File as its source, so listeners can cast getSource back to File and read the kind of
 * change from getID.
 */
package zallatec;

import java.awt.AWTEvent;

/**
 * Sent by the file properties notebook to the page that opened it. The source is the File. Id
 * 2001 is sent for a file that was created (the page adds it or replaces its row), 2002 for a file
 * that was changed (the page refreshes its rows).
 */
class FileEvent extends AWTEvent {

	public FileEvent(File source, int id) {
		super(source, id);
	}
}
