package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.ThreadContext;

import java.awt.Component;
import java.awt.Event;
import java.sql.SQLException;

import navigator.NavTrace;

/**
 * This class is used for a client that needs to load text from a file and save text
 * to a file.
 * <p>
 *  * Usage
 * <br><xmp><small>
 * 	File file = new File (otherComponent, system);
 * 		Observable:
 *		file.addObserver(otherComponent);
 *		file.deleteObserver(otherComponent);
 *		Event Receiver:
 * 	file.save(textToSave, filename);
 * 	file.load(filename);
 * 	file.replace(textToSave, filename);
 *		file.getText();
 *		file.deleteObserver(this);
 *
 * File file = new File(system);
 * 	file.save(textToSave, filename);
 *	file.load(filename);
 *	file.replace(textToSave, filename);
 *
 *
 * </small></xmp>
 */
public class File extends BackendServiceObject
	implements JDBC_CC_ExtensionsI, JDBC_CC_ExtensionsRI
{
	/** To save a file you don't want overwritten */
	public static final int FILE_SAVE = 1;
	/** To save a file you want to overwrite */
	public static final int FILE_REPLACE = 2;

	private String text;
	private String fileName;
	private int mode;
	private Component eventReceiver;
	private boolean truncationWarning = false;


	/**
	 * Creates a File object that sends events to the given component.
	 * @param obs  Component to send events to when a request completes.
	 * @param system
	 */
	public File(Component obs, DB2System system)
	{
		super(system);
		CommonTrace ct = new NavTrace(this, "File()");
		eventReceiver = obs;
		ct.x();
    }

	/**
	 * Creates a File object.
	 * Notify a observer instead of sending an event.
	 * @param system
	 */
	public File(DB2System system)
	{
		this (null, system);
		CommonTrace ct = new NavTrace(this, "File()");
		eventReceiver = null;
		ct.x();
    }

	/**
	 * Get the text of the file mapped
	 * @return text
	 */
	public String getText()
	{
		return text;
	}

	/**
	 * Get the name of file mapped
	 * @return fileName
	 */
	public String getFileName()
	{
		return fileName;
	}

	/**
	 * Get the save mode of file mapped
	 * @return mode of current save.
	 */
	public int getMode()
	{
		return mode;
	}

	/**
	 * Check to see if text was truncated.
	 * @return true if text was truncated.
	 */
	public boolean truncated()
	{
		return truncationWarning;
	}

	/**
	 * Load the text from the file.
	 * This is an asynchronous operation. If this object was created with an event
	 * receiver, an event with id 1002 is delivered to it when the load is complete.
	 * Otherwise the target observer should add itself
	 * as an observer to receive a notify when transaction is complete.
	 * The target should remove itself as obs at end of
	 * the processing.
	 * @param anotherFileName File to be loaded.
	 * @see #getText
	 * @see #getFileName
	 */
    public int load(String anotherFileName)
	{
		CommonTrace ct = new NavTrace(this, "save()");
		resetServiceState();

		this.fileName = anotherFileName;
		// Zero is neither FILE_SAVE nor FILE_REPLACE, and marks a load.
		mode = 0;
		if (anotherFileName != null){
			String tn = "File.load.new()_thread";
			action = 121;
			actionRc = driveRemoteThreadedRequest(action, tn);
		} else {
			// A null file name sends no request and returns 8 at once, with no event or notify.
			actionRc = 8;
		}
		ct.x(actionRc);
		return actionRc;
	}

	/**
	 * Save the text to the file.
	 * This is an asynchronous operation. If this object was created with an event
	 * receiver, an event with id 1003 is delivered to it when the save is complete.
	 * Otherwise the target observer should add itself
	 * as an observer to receive a notify when transaction is complete.
	 * The target should remove itself as obs at end of
	 * the processing.
	 * @param anotherText Text to be written to the file.
	 * @param anotherFileName Name of file to write.
	 * @see #getText
	 * @see #getFileName
	 */
    public int save(String anotherText, String anotherFileName)
	{
		CommonTrace ct = new NavTrace(this, "save()");
		resetServiceState();
		this.text = anotherText;
		this.fileName = anotherFileName;
		mode = FILE_SAVE;
		// Text and file name must both be non-null to send. The fields are still overwritten when
		// they are not.
		if (anotherText != null && anotherFileName != null){
			String tn = "File.save.new()_thread";
			action = 120;
			actionRc = driveRemoteThreadedRequest(action, tn);
		} else {
			actionRc = 8;
		}
		ct.x(actionRc);
		return actionRc;
	}


	/**
	 * Replace the text to the file.
	 * This is an asynchronous operation. If this object was created with an event
	 * receiver, an event with id 1003 is delivered to it when the save is complete.
	 * Otherwise the target observer should add itself
	 * as an observer to receive a notify when transaction is complete.
	 * The target should remove itself as obs at end of
	 * the processing.
	 * @param anotherText Text to be written to the file.
	 * @param anotherFileName Name of file to write.
	 * @see #getText
	 * @see #getFileName
	 */
    public int replace(String anotherText, String anotherFileName)
	{
		CommonTrace ct = new NavTrace(this, "replace()");
		resetServiceState();
		this.text = anotherText;
		this.fileName = anotherFileName;
		mode = FILE_REPLACE;
		if (anotherText != null && anotherFileName != null){
			String tn = "File.save.replace()_thread";
			// Same action code as save; FILE_REPLACE travels as the first request parameter.
			action = 120;
			actionRc = driveRemoteThreadedRequest(action, tn);
		} else {
			actionRc = 8;
		}
		ct.x(actionRc);
		return actionRc;
	}


	public DB2Message buildRequestMessage(int actionCode, DB2Message result, ThreadContext tc)
	{
		CommonTrace ct = new NavTrace(this,"buildRequestMessage()");
		switch(actionCode){
			case 120 : // file save
				// Parameter order is mode, file name, then text. Save and replace share action 120
				// and differ only in this mode value, so the reply side must read them in the same
				// order.
				result.addParam(getMode());
				result.addParam(getFileName());
				result.addParam(getText());
				break;
			case 121 : // file load
				result.addParam(getFileName());
				break;
		}
		ct.x();
		return result;
    }

	public void unloadReplyMessage(int actionCode, DB2Message msg, ThreadContext tc)
	{
		CommonTrace ct = new NavTrace(this, "unloadRelpyMessage()");
		actionRc = 0;
		// The first int of every reply is the result status, and zero means success. Any nonzero
		// status turns actionRc into 8, but the receiver or observers are still told.
		actionRs = msg.nextInt();

		switch(actionCode){
			case 120 : // file save
				if (actionRs == 0){
					if (mode == FILE_SAVE || mode == FILE_REPLACE){
						// Both a plain save and a replace (FILE_REPLACE) flush the shared file
						// cache entry for this name.
						getServiceSystem().getSharedFileSystem().flushFileCache(getFileName());
					}
				} else {
					actionRc = 8;
				}
				if (eventReceiver != null){
					eventReceiver.deliverEvent(new Event(this, 1003, fileName));
				} else {
					setChanged();
					notifyObservers();
					clearChanged();
				}
				break;
			case 121 : // file load
				if (actionRs == 0){
					// The text and the truncation flag are read only on success and in reply
					// order: the string, then an int where any value above zero means truncated.
					// On failure getText keeps whatever it held before.
					text = msg.nextUnicodeStr();
					truncationWarning  = msg.nextInt() > 0 ? true : false;
				} else {
					actionRc = 8;
				}
				if (eventReceiver != null){
					eventReceiver.deliverEvent(new Event(this, 1002, fileName));
				} else {
					setChanged();
					notifyObservers();
					clearChanged();
				}
				break;
		}
		// The connection is released after every reply, whatever the status.
		freeServiceConnection();
		ct.x(actionRc);
	}

	public boolean retryHandler(int actionCode, SQLException e, DB2Message result, ThreadContext tc)
	{
		CommonTrace ct = new NavTrace(this, "retryHandler()");
		boolean retry = false;
		retry = super.retryHandler(actionCode, e, result, tc);
		if (!retry){
			// When the base handler declines a retry, the exception is kept, actionRc becomes 12
			// and the connection is released. Only observers are notified here, not the event
			// receiver.
			lastException = e;
			actionRc = 12;
			freeServiceConnection();
			setChanged();
			notifyObservers();
			clearChanged();
		}
		ct.x(retry);
		return retry;
	}


	public void finalize(){
		CommonTrace ct = new NavTrace(this,"finalize()");
		text = null;
		fileName = null;
		// Errors from the superclass finalizer are ignored so the trace exit still runs.
		try 
		{
			super.finalize();
		} 
		catch(Throwable t)
		{
		}
		ct.x();
	}

}
