/*
 * A toolbar button that animates a turning gear by cycling through four icons on a background
 * thread. startTurning starts a thread that runs run(), which sleeps between frames and calls
 * advance() to show the next icon. stopTurning stops the thread held in t and clears the
 * reference.
 */
package sched;

import com.ibm.db2.tools.common.CommonImageRepository;
import com.ibm.db2.tools.common.CommonTrace;

import common.DB2ToolBarButton;

import javax.swing.ImageIcon;

import navigator.NavTrace;

/**
 * The CommandCenter GearsButton class is the button with the animated turning gear.
 */

public class CCGearsButton extends DB2ToolBarButton implements Runnable {
	private ImageIcon[] gears = new ImageIcon[4];
	private int imageIndex;
	Thread t;
	
	private static final int FRAMES_PER_SECOND = 4;
	/**
	 * 1000 / 4 gives 250 ms per frame, so one full cycle of the four icons takes one second.
	 */
	private int timeBetweenFrames = (1000 / FRAMES_PER_SECOND);

	//New button constructor
	public CCGearsButton(ImageIcon pic) {
		super(null, pic);
		CommonTrace trace = new NavTrace(this, "CCGearButton");
		gears[0] = CommonImageRepository.getCommonIcon(35);
		gears[1] = CommonImageRepository.getCommonIcon(36);
		gears[2] = CommonImageRepository.getCommonIcon(37);
		gears[3] = CommonImageRepository.getCommonIcon(38);
		trace.x();
	}

	//Cycle the icon
	private void advance() {
		imageIndex ++;
		// The index wraps from 3 back to 0, which keeps it inside the four-slot gears array; it
		// starts at 0, so the first frame shown is gears[1].
		if (imageIndex > 3) {
			imageIndex = 0;
		}
		setIcon(gears[imageIndex]);
		repaint();
	}	
    /**
     * Run the Gears Button
     */
    public void run() {

		try {
			CommonTrace trace = new NavTrace(this, "run");
			try {
				// The loop has no exit of its own; it ends only when the sleep is interrupted or
				// the thread is stopped, and the interruption is swallowed.
				while (true) {
					Thread.sleep(timeBetweenFrames);
					advance();
				}
			} catch (InterruptedException ie) {

			}
			trace.x();
		} catch (Exception e) {
			
		}

    }
	
    /**
     * Start the Gears Button
     */
    public void startTurning() {
		CommonTrace trace = new NavTrace(this, "startTurning");
		// Each call creates a new thread, and t keeps only the latest one, which is the one
		// stopTurning acts on.
		t = new Thread(this, "CCGearsButton");
	    t.start();
		trace.x();

    }
    /**
     * Stop the Gears Button
     */
    public void stopTurning() {
		CommonTrace trace = new NavTrace(this, "stopTurning");
		// The null check makes stopTurning do nothing when no animation is running.
		if (t != null) {
			t.stop();
			t = null;
			validate();
		}
		trace.x();
    } 
}
