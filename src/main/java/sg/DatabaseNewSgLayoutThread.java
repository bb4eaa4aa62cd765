/*
 * Runs the wizard's makeLayout on this command thread and passes the resulting context to
 * handleReturn.
 */
package sg;

import common.CommandThread;

import java.awt.Frame;

final class DatabaseNewSgLayoutThread extends CommandThread
{

	private final DatabaseNewSg guide;
	
	protected void command() {
		handleReturn(guide.makeLayout());
	}

	DatabaseNewSgLayoutThread(DatabaseNewSg guide, DatabaseNewSg smartguide, Frame frame) {
		super(smartguide, frame);
		this.guide = guide;
	}
}
