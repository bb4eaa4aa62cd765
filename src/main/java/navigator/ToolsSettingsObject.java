package navigator;

import com.ibm.db2.tools.common.CommonTrace;

import common.Profile;

import calbefen.Host;

import java.util.Hashtable;

/**
 * The tools settings, a table of string values by number, shared by the Tools Settings tabs and
 * read by the tools. The values are kept in the server profile of the signed-on host: they are
 * read when the object is made and written back a moment after each change.
 *
 * Numbers: 0 hover help off, 1 start the local instance at start-up, 2 and 3 statement
 * termination on and its character, 4 alert default, 5 to 10 replication, 11 to 20 node
 * status, 21 trace, 22 infopops, 23 and 24 filter on and filter count, 25 to 27 and 36, 37
 * warehouse, 28 to 33 fonts, 34 and 35 utility ID, 38 to 46 print setup.
 */
public class ToolsSettingsObject implements Runnable
{
	/** settings are written this long after the last change */
	private static final long SAVE_DELAY = 500L;

	private static ToolsSettingsObject theSingleInstance = null;

	private Hashtable settings = new Hashtable();
	private boolean savePending = false;
	/** the settings have been read from a signed-on host */
	private boolean retrieved = false;

	/**
	 * Return the settings, read from the profile of the host once one is signed on.
	 */
	public static synchronized ToolsSettingsObject getSingleInstance()
	{
		if (theSingleInstance == null)
			theSingleInstance = new ToolsSettingsObject();
		if (!theSingleInstance.retrieved)
			theSingleInstance.retrieve();
		return theSingleInstance;
	}

	/**
	 * Forget the settings; the next use reads them again.
	 */
	public static synchronized void resetRuntimeStatics()
	{
		theSingleInstance = null;
	}

	/**
	 * Return a setting, "" if it was never set (";" for the statement termination character,
	 * "00:00:30" for the node status interval).
	 */
	public static String getToolSetting(int number)
	{
		return getSingleInstance().get(number);
	}

	private ToolsSettingsObject()
	{
	}

	private synchronized String get(int number)
	{
		String value = (String)settings.get(Integer.valueOf(number));
		if (value == null)
			value = (number == 3) ? ";" : (number == 12) ? "00:00:30" : "";
		return value;
	}

	/**
	 * Change a setting; it is written to the profile shortly after, once the profile could be read.
	 */
	public void setToolSetting(int number, String value)
	{
		synchronized (this)
		{
			if (value == null)
				value = "";
			if (value.equals(settings.get(Integer.valueOf(number))))
				return;
			settings.put(Integer.valueOf(number), value);
			if (savePending)
				return;
			savePending = true;
		}
		Thread t = new Thread(this, "ToolsSettings_S");
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Read the settings from the profile of the signed-on host. Without a host, or when the
	 * profile has none, the settings stay as they are.
	 */
	private void retrieve()
	{
		CommonTrace trace = new NavTrace(this, "retrieve()");
		Host host = Host.getSingleInstance();
		if (host != null && host.signedIn())
		{
			try
			{
				Object o = new Profile(host).getObject(getProfileKey());
				if (o instanceof Hashtable)
				{
					synchronized (this)
					{
						// settings changed before the host was known are kept
						Hashtable read = (Hashtable)o;
						read.putAll(settings);
						settings = read;
					}
				}
				retrieved = true;
			}
			catch (Exception e)
			{
				trace.write(e);
			}
		}
		trace.x();
	}

	/**
	 * Writes the settings to the profile after the save delay, once they have been read from it.
	 */
	public void run()
	{
		CommonTrace trace = new NavTrace(this, "run()");
		try
		{
			Thread.sleep(SAVE_DELAY);
		}
		catch (InterruptedException e)
		{
		}
		// a read that failed is made again, else the write would replace the stored settings
		if (!retrieved)
			retrieve();
		Hashtable copy;
		synchronized (this)
		{
			savePending = false;
			copy = new Hashtable(settings);
		}
		Host host = Host.getSingleInstance();
		if (retrieved && host != null && host.signedIn())
		{
			try
			{
				trace.write("rc=" + new Profile(host).putObject(getProfileKey(), copy));
			}
			catch (Exception e)
			{
				trace.write(e);
			}
		}
		trace.x();
	}

	private String getProfileKey()
	{
		// same prefix as the window settings, e.g. "bkbasenavigator.ToolsSettingsObject"
		return "bkbase" + getClass().getName();
	}
}
