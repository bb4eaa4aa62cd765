package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThread;
import common.CommandThreadListener;
import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.ErrorHandler;
import common.ObjectDataInterface;
import common.RetryHandler;
import common.Retryable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import navigator.LocateObjectStateInterface;
import navigator.LocateResultDialog;
import navigator.NavFilterCriteria;
import navigator.NavTrace;

/**
 * This is the S/390 version of LocateResultDialog.
 */
public class LocateResultDialog390 extends LocateResultDialog
	implements ActionListener, CommandThreadListener, D390StringPoolValues, Retryable
{
	protected Object targetObject;
	protected Hashtable htObjStateFilter;
	protected NavFilterCriteria criteria;

	protected ObjectCollection_390 objList;

	/**
	 *	Constructor.  We pass the parent frame, the title, the object we are supposed to
	 *	do cascading finds on to, and whether an 'Apply' button is wanted.
	 */
	public LocateResultDialog390(CommonDialog inParent, String inTitle, Object inObj,
		Object inSQLObjectTypes, boolean wantApplyButton, Object inTargetObject, Hashtable inFilter, NavFilterCriteria inCriteria)
	{
		this(inParent, inTitle, inObj, inSQLObjectTypes, 0, wantApplyButton, inTargetObject, inFilter, inCriteria);
	}

	/**
	 *	Constructor.  We pass the parent frame, the title, the object we are supposed to
	 *	do cascading finds on to, and whether an 'Apply' button is wanted.
	 */
	public LocateResultDialog390(CommonDialog inParent, String inTitle, Object inObj,
		Object inSQLObjectTypes, int inDialogType, boolean wantApplyButton, Object inTargetObject, Hashtable inFilter, NavFilterCriteria inCriteria)
	{
		super(inParent, inTitle, inObj, inSQLObjectTypes, inDialogType, wantApplyButton);
		targetObject = inTargetObject;
		htObjStateFilter = inFilter;
		criteria = inCriteria;
	}

	/**
	 *	Gets the container columns of the specified source (usually a container type object).
	 *	This overriding implementation lets the specific object actually manufacture the
	 *	columns in case the objects are from different subsystem versions.
	 *
	 *	@param	desired				object which knows how to manufacture the correct
	 *									columns for itself
	 *	@param	dataSource		the data which will populate the table
	 */
	protected ContainerColumn[] getColumns(ObjectDataInterface desired, Object dataSource)
	{
		// A Database builds its own columns through getContainerColumns. Every other object goes
		// through the generic getColumns.
		if (desired instanceof Database)
		{
			return(((Database)desired).getContainerColumns(dataSource));
		}

		return(desired.getColumns(dataSource));
	}

	/**
	 *	Called when, for instance, the user pressed Refresh.
	 */
	public void refresh()
	{
		final CommonTrace trace = new NavTrace(this, "refresh");
		// The find runs inside the command thread's command(). The error flag of the returned
		// Context decides whether it counts as success or failure.
		CommandThread thread = new CommandThread(this, this)
		{
			protected void command()
			{
				Context objContext = refreshLocateObjects();
				if (!objContext.hasError())
				{
					commandSuccessful(objContext);
				}
				else
				{
					commandFailed(objContext);
				}
			}
		};
		// The progress messages must be set before start() so that they apply to this run.
		thread.setProgressMsg(D390StringPool.get(1556), D390StringPool.get(1555));
		thread.start();
		trace.x();
	}

	/**
	 *	Asks the target object to re-find objects.
	 */
	public Context refreshLocateObjects()
	{
		Context objContext = new Context();

		if (htObjStateFilter != null)
		{
			// With a state filter, targetObject must implement LocateObjectStateInterface and
			// return an ObjectCollection_390. Without one, it must be a LocateInterface390. Any
			// other type throws ClassCastException.
			objList = (ObjectCollection_390)((LocateObjectStateInterface)targetObject).findChildren(criteria, htObjStateFilter, this);
		}
		else
		{
			objList = ((LocateInterface390)targetObject).findChildren(criteria, this);
		}

		// A null result gives a fresh Context with no error, so the refresh counts as successful
		// while objList stays null.
		if (objList == null)
		{
			return(objContext);
		}

		objContext = (Context)objList.getContext();
		return(objContext);
	}

	/**
	 *	For ActionListener
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Only "Refresh" is handled here; every other command goes to the superclass.
		if (e.getActionCommand().equals("Refresh")) refresh();
		else super.actionPerformed(e);
	}

	/**
	 *	@see CommandThreadListener#commandThreadSuccess
	 */
	public void commandThreadSuccess(Object value)
	{
		// When objList is null the table keeps its previous rows.
		if (objList != null)
		{
			objs = objList.getObjects();
			model.replaceData(objs);
		}
	}

	/**
	 *	@see CommandThreadListener#commandThreadWarning
	 */
	public void commandThreadWarning(Object value)
	{
		if ((value != null) && (value instanceof Context))
		{
			ErrorHandler.handleWarning(this, (Context)value);
		}
		// A warning is shown first, and then the table is still refreshed.
		commandThreadSuccess(value);
	}

	/**
	 *	@see CommandThreadListener#commandThreadFailure
	 */
	public void commandThreadFailure(Object value)
	{
		// A failure only reports the context and leaves the table as it was.
		if ((value != null) && (value instanceof Context))
		{
			ErrorHandler.handleWarning(this, (Context)value);
		}
	}

	/**
	 * @see Retryable#retry
	 */
	public boolean retry(CommonContext retryContext)
	{
		return(RetryHandler.handleRetry(getParentFrame(), retryContext));
	}
}
