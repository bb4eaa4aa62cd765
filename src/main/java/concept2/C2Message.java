/*
 * Shares state between the action code and a MsgUpdateThread. Actions store the message, severity
 * and error flag, and setMessage marks the line changed so the update thread, which takes its
 * interval from getUpdateWait, knows to redraw. A reentrant semaphore built on a private monitor
 * counts how often one thread holds it. Acquire and release also mark the line changed, so the
 * working text appears and disappears. Every acquire has to be paired with a release on the same
 * thread.
 */
package concept2;

import com.ibm.webexec.herald.WorkAreaApplet;

/**
 * The action message of a work-area applet: the outcome of the last action (a text and its
 * severity, 0 information to 3 error) and whether an action failed, shown on the work area's
 * message line by a MsgUpdateThread. It also holds the action semaphore: one thread at a time
 * runs actions (the same thread may take it again for the steps of an action), and while it is
 * held the message line says that the applet is working.
 */
public class C2Message implements C2StringPoolValues {

	/** The message shown while no action has reported one. */
	public static final String kDEFAULT = C2StringPool.get(C2_MSG_DEFAULT);
	/** The message shown while an action runs. */
	public static final String kWORKING = C2StringPool.get(C2_MSG_WORKING);

	/** Milliseconds between two looks of the update thread. */
	private static final long kUPDATE_WAIT = 250;

	private WorkAreaApplet m_client;
	private String m_message;
	private int m_severity;
	/**
	 * Starts true so the update thread's first look draws the line.
	 */
	private boolean m_changeMsg = true;
	private boolean m_error = false;

	private final Object m_actionSemaphore = new Object();
	private int m_actionCount = 0;
	/**
	 * The holding thread. Together with m_actionCount it makes the semaphore reentrant, and both
	 * change only while the monitor is held.
	 */
	private Thread m_actionThread;

	/**
	 * @param client the applet whose message line shows the messages
	 */
	public C2Message(WorkAreaApplet client) {
		m_client = client;
	}

	public WorkAreaApplet getClient() {
		return m_client;
	}

	// ---- the message

	public synchronized void setMessage(String message, int severity) {
		m_message = message;
		m_severity = severity;
		m_changeMsg = true;
	}

	/** The last message set, null while none is. */
	public synchronized String getMessage() {
		return m_message;
	}

	public synchronized int getSeverity() {
		return m_severity;
	}

	public synchronized void setError(boolean error) {
		m_error = error;
	}

	/** Whether an action failed since the flag was last cleared. */
	public synchronized boolean isError() {
		return m_error;
	}

	/** Whether the message line has to be redrawn. */
	public synchronized boolean isChangeMsg() {
		return m_changeMsg;
	}

	public synchronized void setChangeMsg(boolean change) {
		m_changeMsg = change;
	}

	// ---- the update thread

	/**
	 * Starts the thread that keeps the message line up to date.
	 */
	public void startMessageUpdateThread() {
		MsgUpdateThread thread = new MsgUpdateThread(this);
		thread.setDaemon(true);
		thread.start();
	}

	/** The update thread runs as long as the applet's page is loaded. */
	public boolean updateMessages() {
		return true;
	}

	public long getUpdateWait() {
		return kUPDATE_WAIT;
	}

	// ---- the action semaphore

	/** The object the semaphore waits on; the update thread holds it while it draws. */
	public Object getActionSemaphore() {
		return m_actionSemaphore;
	}

	/** How often the semaphore is held; 0 when no action runs. */
	public int getActionSemaphoreCount() {
		synchronized (m_actionSemaphore) {
			return m_actionCount;
		}
	}

	/**
	 * Waits until no other thread runs an action, then holds the semaphore.
	 */
	public void acquireActionSemaphore() {
		synchronized (m_actionSemaphore) {
			// A loop rather than a single wait, because notifyAll wakes every waiter and only one
			// can take the semaphore. The holder passes straight through, so two nested acquires
			// leave the count at 2.
			while (m_actionCount > 0 && m_actionThread != Thread.currentThread()) {
				try {
					m_actionSemaphore.wait();
				}
				catch (InterruptedException e) {
					// Restores the interrupt flag and returns without taking the semaphore. A
					// later release from this thread is then ignored unless it already held the
					// semaphore.
					Thread.currentThread().interrupt();
					return;
				}
			}
			m_actionThread = Thread.currentThread();
			m_actionCount++;
		}
		// Called after the monitor is left, so the semaphore lock and this object's lock are not
		// held together here.
		setChangeMsg(true);
	}

	/**
	 * Releases the semaphore once; the last release lets other threads run actions.
	 */
	public void releaseActionSemaphore() {
		synchronized (m_actionSemaphore) {
			// A release from a thread that is not the holder, or at count 0, is ignored, so the
			// count never goes below 0.
			if (m_actionCount > 0 && m_actionThread == Thread.currentThread()) {
				m_actionCount--;
				if (m_actionCount == 0) {
					m_actionThread = null;
					// Wakes every waiter; each one rechecks the loop condition and only one takes
					// the semaphore.
					m_actionSemaphore.notifyAll();
				}
			}
		}
		setChangeMsg(true);
	}

} // C2Message
