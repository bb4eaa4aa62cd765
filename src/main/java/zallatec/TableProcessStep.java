package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.CommonSampleContentsInterface;
import common.TableContents;

import elmeria.VWRC;

import eltevo.DDDDIRId;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavAction;

/**
 * Supports operations common to both Data Resources
 * Tables and Views
 */

public class TableProcessStep extends ProcessStep implements CommonSampleContentsInterface, Observer
{
	/**
	 * Must match the object type name. Not translated.
	 */
	static final String strObjectType = "Table"; // no I18N - should match object type name

	protected DataResource dr;

	private static ImageIcon[] icons = new ImageIcon[3];

	static
 	{
  	        icons[2] = VWObject.getIcon("images/nvtnm.gif");
  		icons[0] = VWObject.getIcon("images/nvschmf1.gif");
  		icons[1] = VWObject.getIcon("images/nvschmf2.gif");
	}


	/**
	 * Wraps a data resource as a process step. It observes the resource and takes its directory
	 * ID, and most getters delegate to it.
	 */
	public TableProcessStep(DataResource dr_, Process process_)
	{
		super(dr_.getWarehouse(), dr_.getName(), process_   );
		dr_.addObserver(this);
		dr = dr_;
		setDirID(dr_.getDirID());
	}



	public Icon getIcon(int iconType)
	{
		return dr.getIcon(iconType);
	}



	public void getDisplayData(Object[] colData)
	{
		// Column 0 holds the resource object, not its name, so the table sorts by the object.
		colData[0] = (Object)dr; // resource name, use object for sorting

		colData[1] = " ";
		colData[2] = " ";

		// put date last changed in column

		Calendar dateTime = dr.getUpdateDate();
		// The update date falls back to the creation date. If both are null, the column shows a
		// blank.
		if (dateTime == null)
		dateTime = dr.getCreationDate();

		if (dateTime != null)
		{
		Date date2 = dateTime.getTime();
		colData[3] = (DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM) ).format(date2);
		}
		else
		colData[3] = " ";

		// put status in last changed by column

		int status = dr.getStatus();
		// Status 1, 2 and 4 get a text. Any other value shows a blank.
		if (status == 1)
			colData[4] = DVW1StringPool.get(115);
		else
		if (status == 2)
			colData[4] = DVW1StringPool.get(116);
		else
		if (status == 4)
			colData[4] = DVW1StringPool.get(117);
		else
			colData[4] = " ";

		// column 5 is left blank

		colData[5] = " ";

		// put comments in last column

		colData[6] = removeCRLF(dr.getComments());
	}



	public NavAction[] getPopupActions()
	{
		NavAction[] actions = dr.getPopupActions();

		// The resource's action array is changed in place and returned.
		replaceRemoveActions(actions);

		return actions;
	}


	public DataResource getTable()
	{
		return dr;
	}


	public CommonContext getTableContents(TableContents td)
	{
		CommonContext tc = null;

		if (dr instanceof CommonSampleContentsInterface)
		 tc = ((CommonSampleContentsInterface)dr).getTableContents(td);

		return tc;
	}


	/**
	  * Removes the data resource from the process.
	  */

	public VWRC remove()
	{
		CommonTrace trace = CommonTrace.create(this,"remove");

		// Observers hear "DELETE" and are detached only if the process removed the resource. On
		// error they stay attached.
		VWRC retcode = process.removeDataResource(dr);

		if (!retcode.hasError())
		{
			setChanged();
			notifyObservers("DELETE");
			deleteObservers();
		}

		CommonTrace.exit(trace, retcode.getCode());

		return retcode;
	}

	/*
	 * Forward notifications
	 */

	public void update(Observable o, Object arg)
	{
		// Re-broadcasts every change of the wrapped resource to this step's observers, with the
		// same argument.
		setChanged();
		notifyObservers(arg);
	}


	public void setCustom(int custom)
	{
		// The value is set on both the step and the resource. getCustom reads it back from the
		// resource.
		super.setCustom(custom);
		dr.setCustom(custom);
	}


	public int getCustom()
	{
		return dr.getCustom();
	}


	/**
	  * Sets the disconnected status
	  */
	 
	public void setDisconnected(boolean disconnected)
	{
		super.setDisconnected( disconnected);
		dr.setDisconnected( disconnected);
	}


	/**
	  * Returns true if the drs connections have been cleaned up, false if not.
	  */
	  
	public boolean isDisconnected()
	{
		return dr.isDisconnected();
	}


	/**
	  * Returns the name to use in the information area
	  */

	public String getNameForInfoArea()
	{
		return dr.getNameForInfoArea();
	}


	public String getFullName()
	{
		return dr.getFullName();
	}


	/**
	  * Returns the directory ID
	  */

	public DDDDIRId getDirID()
	{
		return dr.getDirID();
	}


	/**
	  * Returns our parent object
	  */

	public VWObject getParentObject()
	{
		return dr.getParentObject();
 	}

}
