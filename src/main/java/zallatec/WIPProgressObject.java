/*
 * Holds one progress entry (a timestamp, a phase and an elapsed-time string) and presents it as a
 * row in navigator containers. getColumns describes three columns in the order timestamp, phase,
 * elapsed time, and getData fills a caller's array in that same order, so the two must change
 * together. getName returns the formatted timestamp, not the name field. Most other navigator
 * callbacks return null, 0 or do nothing.
 */
package zallatec;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;
import common.ScheduleDate;

import java.sql.Timestamp;

import javax.swing.Icon;

import navigator.NavAction;
import navigator.NavFilterCriteria;
import navigator.NavObject;

public class WIPProgressObject implements NavObject, ObjectDataInterface
{
	protected String name;
	private Timestamp time;
	private String phase;
	private String elapsedTime;

	public static final String MESSAGE_TYPE_BEGIN = "RUNTIMECMDLISTSTEPBEGIN";
	public static final String MESSAGE_TYPE_END = "RUNTIMECMDLISTSTEPEND";
	public static final String PHASE_FETCH_AND_INSERT_X = "fetchAndInsertX";

	/**
	 * Drops field references, then calls Object.finalize and discards any Throwable it throws.
	 */
	public void finalize()
	{
		name = null;
		time = null;
		phase = null;
		elapsedTime = null;
		try {super.finalize();} catch (Throwable t) {}
	}

	/**
	 * The displayed name is the formatted timestamp, so setName has no effect on what this
	 * returns.
	 */
	public String getName()
	{
		return getFullStrTime();
	}

	public String getFullStrTime()
	{
		return ScheduleDate.formatDateTimeForDisplay(time);
	}

	public Timestamp getTime()
	{
		return time;
	}

	public void setTime(Timestamp time)
	{
		this.time = time;
	}

	public String getPhase()
	{
		return phase;
	}

	public void setPhase(String phase)
	{
		this.phase = phase;
	}

	public String getElapsedTime()
	{
		return elapsedTime;
	}

	public void setElapsedTime(String elapsedTime)
	{
		this.elapsedTime = elapsedTime;
	}

	/**
	 * dataArray must have at least three slots; index 0 to 2 line up with the columns built in
	 * getColumns.
	 */
	public void getData( Object[] dataArray, Object scope )
	{
		dataArray[0] = getFullStrTime();
		dataArray[1] = getPhase();
		dataArray[2] = getElapsedTime();
	}

	/**
	 * Column classes are looked up by name once and cached in the static fields below; later calls
	 * reuse the cached Class objects.
	 */
	public ContainerColumn[] getColumns( Object scope )
	{
		// timestamp, phase, elapsed time

		ContainerColumn[] columns = new ContainerColumn[]
		{
			new ContainerColumn(
				DVWStringPool.get(1552),
				((dateFormatClass != null) ? dateFormatClass : (dateFormatClass = loadClass("java.text.DateFormat"))),
				24),
			new ContainerColumn(
				DVWStringPool.get(1553),
				(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")),
				24),
			new ContainerColumn(
				DVWStringPool.get(1554),
				(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")),
				2)
		};
		return columns;
	}

	public Icon getIcon()
	{
		return null;
	}

	public Icon getIcon(int size)
	{
		return null;
	}

	public String getFullName()
	{
		return null;
	}

	public synchronized NavAction[] getPopupActions()
	{
		return null;
	}

	public int getCustom()
	{
		return 0;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPrefilterCriteria(NavFilterCriteria criteria)
	{
	}

	public void setData(Object scope, int position)
	{
	}


	public NavFilterCriteria getPrefilterCriteria()
	{
		return null;
	}

	public Object getScope()
	{
		return null;
	}

	public ObjectAction[] getActions()
	{
		return null;
	}

	// for lazy loading classes
	static private Class dateFormatClass;
	static private Class stringClass;

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the column
	 * definitions need no try block.
	 */
	static Class loadClass(String className)
	{
		try {return Class.forName(className);}
		catch(ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}
	}
}
