package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.CommonContext;
import common.Context;
import common.RetryHandler;
import common.Retryable;

import java.util.Vector;

import javax.swing.JFrame;

import navigator.LocateInterface;
import navigator.LocateSingleDialog;
import navigator.NavFilterCriteria;

/**
 * This is the S/390 specific version of LocateSingleDialog.
 */
public class LocateSingleDialog390 extends LocateSingleDialog implements Retryable
{
		/**
	 *	Constructor - assumes parent is a Frame
	 *
	 *	@param	inParent			the parent frame, used by command thread
	 *	@param	inTitle				title to appear in the window
	 *	@param	inObj					the find choices
	 */
	public LocateSingleDialog390(JFrame inParent, String inTitle, LocateInterface inObj,
		String[][] inSQLObjectTypes)
	{
		// Chains with no fixed filter criteria.
		this(inParent, inTitle, inObj, inSQLObjectTypes, null);
	}

		/**
	 *	Constructor - assumes parent is a Frame
	 *
	 *	@param	inParent			the parent frame, used by command thread
	 *	@param	inTitle				title to appear in the window
	 *	@param	inObj					the find choices
	 *	@param	inFilter			any criteria which must be fixed, may be null
	 */
	public LocateSingleDialog390(JFrame inParent, String inTitle, LocateInterface inObj,
		String[][] inSQLObjectTypes, NavFilterCriteria inFilter)
	{
		super(inParent, inTitle, inObj, inSQLObjectTypes, inFilter);
	}

	/**
	 *	Constructor - assumes parent is a Frame
	 *
	 *	@param	inParent			the parent frame, used by command thread
	 *	@param	inTitle				title to appear in the window
	 *	@param	inObj					the find choices
	 *	@param	inFilter			any criteria which must be fixed, may be null
	 */
	public LocateSingleDialog390(JFrame inParent, String inTitle, LocateInterface inObj,
		String[][] inSQLObjectTypes, NavFilterCriteria inFilter, boolean wantApplyButton)
	{
		// Same as the five-argument form, plus whether an Apply button is shown.
		super(inParent, inTitle, inObj, inSQLObjectTypes, inFilter, wantApplyButton);
	}

		/**
	 *	Constructor - assumes parent is a Dialog
	 *
	 *	@param	inParent			the parent dialog, used by command thread
	 *	@param	inTitle				title to appear in the window
	 *	@param	inObj					the find choices
	 */
	public LocateSingleDialog390(CommonDialog inParent, String inTitle, LocateInterface inObj,
		String[][] inSQLObjectTypes)
	{
		// Dialog-parent counterpart of the frame constructor; it likewise passes no fixed filter
		// criteria.
		this(inParent, inTitle, inObj, inSQLObjectTypes, null);
	}

		/**
	 *	Constructor - assumes parent is a Dialog
	 *
	 *	@param	inParent			the parent dialog, used by command thread
	 *	@param	inTitle				title to appear in the window
	 *	@param	inObj					the find choices
	 *	@param	inFilter			any criteria which must be fixed, may be null
	 */
	public LocateSingleDialog390(CommonDialog inParent, String inTitle, LocateInterface inObj,
		String[][] inSQLObjectTypes, NavFilterCriteria inFilter)
	{
		super(inParent, inTitle, inObj, inSQLObjectTypes, inFilter);
	}

		/**
	 *	Constructor - assumes parent is a Dialog
	 *
	 *	@param	inParent			the parent dialog, used by command thread
	 *	@param	inTitle				title to appear in the window
	 *	@param	inObj					the find choices
	 *	@param	inFilter			any criteria which must be fixed, may be null
	 */
	public LocateSingleDialog390(CommonDialog inParent, String inTitle, LocateInterface inObj,
		String[][] inSQLObjectTypes, NavFilterCriteria inFilter, boolean wantApplyButton)
	{
		// Same as the five-argument form, plus whether an Apply button is shown.
		super(inParent, inTitle, inObj, inSQLObjectTypes, inFilter, wantApplyButton);
	}

	/**
	 *	Get the objects by running the find expression.
	 *	@param	expr				the expression which must be true to retrieve a particular object
	 *	@param	objType				the child type we wanted found
	 *	@param	filter				the filter object which adds more criteria
	 *	@return	object Context, may not be null
	 */
	protected Context getObjects(Vector expr, Object objType, NavFilterCriteria filter)
	{
		String sql = null;
		// obj is cast to DB2MVSObject, so the find choices given to this dialog must be of that
		// type or this throws ClassCastException. The Context from findChildren is returned
		// unchanged. The non-null promise above therefore holds only if findChildren never returns
		// null.
		return(((DB2MVSObject)obj).findChildren(expr, objType, filter, this));
	}

	/**
	 * @see Retryable#retry
	 */
	public boolean retry(CommonContext retryContext)
	{
		// The decision is left to RetryHandler, using the parent frame, and its answer is returned
		// as is.
		return(RetryHandler.handleRetry(getParentFrame(), retryContext));
	}

}
