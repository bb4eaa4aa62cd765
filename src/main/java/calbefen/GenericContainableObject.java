package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.GenericObjectVector;
import common.ImageRepository;
import common.ObjectAction;
import common.ObjectDataInterface;

import java.awt.Image;
import java.util.Observable;
import java.util.Vector;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * A class to hold the data that is associated with an object
 * within a generic container object in the Control Center.
 * 
 * <P>Subclasses provide the name, detail headings, detail strings and actions,
 * and may provide icon indexes; this class builds the column names and
 * column data from them.
 */
public abstract class GenericContainableObject extends Observable implements ObjectDataInterface
{
	/**
	 * Events that observers may listen for.
	 * 
	 * <P>Allowed Values:
	 * <BR>{@link #ICON_CHANGED}
	 *
	 */
	static public final String ICON_CHANGED = "ICON_CHANGED";

	public GenericContainableObject()
	{
		// setDefined is overridable, so a subclass override runs here before that subclass's own
		// field initializers have run.
		setDefined(false);
	}

	/**
	 * Returns the headings of the columns displayed on the details page.
	 */
	public abstract String[] getDetailHeadings();

	/**
	 * Returns the strings displayed on the details page of the object.
	 */
	public abstract String[] getDetailStrings();

	/**
	 * A flag set if the object has been loaded.
	 */
	protected boolean hasBeenLoaded = false;

	/**
	 * A flag set if this object has been deleted.
	 */
	protected boolean isDeleted = false;
    /**
     * A flag set if this class has been defined.
     */
	protected boolean isDefined = false;
    /**
     * The last exception that occurred when attempting a operation.  It is only valid if the operation failed.
     */
	protected Exception lastException;
    /**
     * The messages that have been issued to the user explaining the current state of the object.
     */
	protected Vector messages;

	/**
	* Localized name string taken from the string pool.
	*/
	protected final String nameString = NavStringPool.get(268);
	protected int currentIconIndex;

	/**
	 * Returns an array with the data displayed on the details page of the object.
	 * 
	 * <P>In this class, the method is the same as {@link #getDetailStrings()}.
	 * <P>There are only two situations when you would want these two methods to
	 * return different values:
	 * <BR>* You wish the sort order of a column to differ from the text that
	 * is displayed in the column.
	 * <BR>* The column contains fancy objects such as JProgressBar.  The sort
	 * order might be by percentage complete, while the column might
	 * be represented by an actual JProgressBar object.
	 */
	public Object[] getDetailObjects()
	{
		return getDetailStrings();
	}

	/**
	 * Returns an array with the data displayed on the details page of the object
	 * in a format that is to be sorted.  
	 * 
	 * <P>In this class, the method is the same as {@link #getDetailStrings()}.
	 * <P>There are only two situations when you would want these two methods to
	 * return different values:
	 * <BR>* You wish the sort order of a column to differ from the text that
	 * is displayed in the column.
	 * <BR>* The column contains fancy objects such as JProgressBar.  The sort
	 * order might be by percentage complete, while the column might
	 * be represented by an actual JProgressBar object.
	 */
	public Object[] getDetailSortObjects()
	{
		return getDetailStrings();
	}

    /**
     * Returns the ImageRepository indexes of the icons this object can show, or null if it has none.
     */
	protected int[] getAbsoluteIconIndexes()
	{
		return null;
	}
	/**
	 * A null result makes the column methods leave out the icon column.
	 */
	public Image getCurrentIcon()
	{
		return getScaledIcon(getCurrentIconIndex());
	}
	// Maps the relative icon index to an ImageRepository index and loads the scaled icon
	protected synchronized Image getScaledIcon(int i)
	{
		// The index is relative and selects a slot in the list from getAbsoluteIconIndexes. With
		// no list the result is null, and a null current icon means no icon column in
		// getColumnNames and getColumnObjects.
		int iconList[] = getAbsoluteIconIndexes();
		Image img = null;
		if (iconList != null)
		{
			img = ImageRepository.getScaledIcon(iconList[i]).getImage();
		}
		return img;
	}


	public int getCurrentIconIndex()
	{
		return currentIconIndex;
	}

    /**
     * Returns an array of the column names, in the column order of the given vector if it has one.
     */
	public String[] getColumnNames(GenericObjectVector v)
	{
		String detailNames[];
		int columnOrder[] = v.getColumnOrder();
		String detailHeadings[] = getDetailHeadings();
		// This branch logic must stay the same as in getColumnObjects so that each heading lines
		// up with its data.
		if (columnOrder != null)
		{
			detailNames = new String[columnOrder.length];
			for (int i = 0; i < columnOrder.length; i++)
			{
				// -1 marks the icon column
				if (columnOrder[i] == -1 && getCurrentIcon() != null)
				{
					detailNames[i] = NavStringPool.get(404);
				}
				else
				{
					detailNames[i] = detailHeadings[columnOrder[i]];
				}
			}
		}
		else if (getCurrentIcon() != null)
		{
			// The icon heading goes first. For example, three headings with an icon give four
			// names, and the headings move to slots 1 to 3.
			detailNames = new String[detailHeadings.length + 1];
			detailNames[0] = NavStringPool.get(404);
			System.arraycopy(detailHeadings, 0, detailNames, 1, detailHeadings.length);
		}
		else
		{
			// The array from getDetailHeadings is returned as is, not copied.
			detailNames = detailHeadings;
		}
		return detailNames;
	}

    /**
     * Returns an array of the column data, in the column order of the given vector if it has one.
     */
	public Object[] getColumnObjects(GenericObjectVector v)
	{
		Object detailData[];
		int columnOrder[] = v.getColumnOrder();
		Object detailObjects[] = getDetailObjects();
		// This branch logic must stay the same as in getColumnNames, or the data would shift
		// against the headings.
		if (columnOrder != null)
		{
			detailData = new Object[columnOrder.length];
			for (int i = 0; i < columnOrder.length; i++)
			{
				// -1 marks the icon column
				if (columnOrder[i] == -1 && getCurrentIcon() != null)
				{
					detailData[i] = getCurrentIcon();
				}
				else
				{
					detailData[i] = detailObjects[columnOrder[i]];
				}
			}
		}
		else if (getCurrentIcon() != null)
		{
			// The icon goes at slot 0, matching the icon heading that getColumnNames puts first.
			detailData = new Object[detailObjects.length + 1];
			detailData[0] = getCurrentIcon();
			System.arraycopy(detailObjects, 0, detailData, 1, detailObjects.length);
		}
		else
		{
			// The array from getDetailObjects is returned as is, not copied.
			detailData = detailObjects;
		}
		return detailData;
	}

	public void setCurrentIconIndex(int i)
	{
		// Observers are only told when the index really changes. Setting the same index again
		// sends no event.
		if (i != currentIconIndex)
		{
			currentIconIndex = i;
			// notifyObservers does nothing unless setChanged was called first.
			setChanged(); notifyObservers(ICON_CHANGED);
		}
	}
	/**
	 * Set the flag that indicates if this class is ready for use.
	 * 
	 * @param isDef Set to <code>true</code> if the GenericContainableObject is in its "defined" state and can be used.  Set to <code>false</code> if it cannot.
	 */
	public boolean setDefined(boolean isDef)
	{
		isDefined = isDef;
		// This always returns true.
		return true;
	}
	/**
	 * @return Returns <code>true</code> if the object is in its "defined" state and can be used normally.
	 */
	public boolean isDefined()
	{
		return isDefined;
	}
	/**
	 * Returns the short name associated with the current object.
	 */
	abstract public String getName();
	/**
	 * @return Returns the last exception that occurred when attempting a operation.  It is only valid if the operation failed.
	 */
	public Exception getLastException()
	{
		return lastException;
	}

    /**
     * @return Returns the messages that have been issued explaining the current state of the object to the user.
     */
	public String[] getMessages()
	{
		String messageStrings[] = new String[messages.size()];
		for (int i = 0; i < messageStrings.length; i++)
		{
			// Every element of messages must be a String, or this cast throws ClassCastException.
			messageStrings[i] = (String)messages.elementAt(i);
		}
		return messageStrings;
	}

    /**
     * Returns true if the given object is this very instance.
     * @param rt object to compare with.
     */
	public boolean equals(ObjectDataInterface rt)
	{
		boolean yesItsTheSame;
		CommonTrace tr = new NavTrace(this, "equals(ObjectDataInterface)");
		// This overloads equals(Object) rather than overriding it, so hash-based collections do
		// not use it. Objects of different classes are never equal.
		if (rt == null || rt.getClass() != this.getClass())
		{
			yesItsTheSame = false;
		}
		else
		{
			// Only the same instance counts as equal. The class check above only lets it return
			// false early.
			yesItsTheSame = ((GenericContainableObject) rt == this);
		}
		// The trace exit records the result.
		tr.x(yesItsTheSame);
		return yesItsTheSame;
	}

	public void getData(Object path[], Object parent)
	{
		// The parent is ignored. Only the path is passed on.
		getDisplayData(path);
	}

	public ContainerColumn[] getColumns(Object path)
	{
		return getColumns();
	}
	
	public void setData(Object value, int childIndex)
	{
	}
	/**
	 * Implementing classes can use this routine to fill in the display data of the object.
	 * This implementation does nothing.
	 */
	public void getDisplayData(Object path[])
	{
	}

	/**
	 * Returns the columns that will be displayed on the details page; null in this class.
	 */
	public ContainerColumn[] getColumns()
	{
		return null;
	}
	public String getFullName()
	{
		return null;
	}

	/**
	* Returns the possible actions (delete, jump to, open for editing,
	* and edit SQL source, for example) that can be performed by this object.
	* These actions will be displayed in the popup menu.
	*
	* @return Returns a set of zero or more actions (but not null) that can be performed with this object.
	*/
	abstract public ObjectAction[] getActions();

}
