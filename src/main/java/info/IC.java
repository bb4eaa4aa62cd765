/*
 * Keeps the one Information Center frame of the program. getSingleInstance builds the frame when
 * none is held. ICFrame.dispose calls forget, so the next request builds a fresh frame. Both
 * methods lock the class.
 */
package info;

import com.ibm.db2.tools.common.CCEnvironment;

import java.awt.Window;

import navigator.NavigatorFrame;

/**
 * Opens the Information Center: one window for the whole program.
 */
public class IC {

	/**
	 * Null until the first request, and null again after the held frame is disposed.
	 */
	private static ICFrame singleInstance;

	private IC() {
	}

	/**
	 * The Information Center window, built on the first call (or after it was disposed); the
	 * caller shows it.
	 * @param controlCenter the navigator window, or null
	 * @param standalone true when it is the only tool shown (started with -ic and no navigator):
	 *        closing it ends the program
	 */
	public static synchronized Window getSingleInstance(NavigatorFrame controlCenter, boolean standalone) {
		if (singleInstance == null) {
			// The arguments of later calls are ignored while a frame is held; only the first call
			// fixes the owner and the standalone flag.
			singleInstance = new ICFrame(controlCenter, CCEnvironment.getApplet(), standalone);
		}
		return singleInstance;
	}

	static synchronized void forget(ICFrame frame) {
		// Comparing by identity keeps the dispose of an older frame from dropping a newer one.
		if (singleInstance == frame) {
			singleInstance = null;
		}
	}

}
