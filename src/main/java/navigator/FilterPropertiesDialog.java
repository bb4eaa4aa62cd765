/*
 * Extends the locate dialog into a filter editor whose buttons all go to one actionPerformed. That
 * method commits the entered criteria as the object's prefilter, drops the filter, or counts
 * matching rows. Commit and remove both close the dialog before refreshing the navigator. Counting
 * goes through FilterCountInterface with the dialog itself as the Retryable, so connection
 * problems reach RetryHandler.
 */
package navigator;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.RetryHandler;
import common.Retryable;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * The Filter dialog of a navigator object: it shows the object's filter criteria, and OK makes
 * the criteria entered the object's filter; Remove Filter drops the filter. A navigator node
 * named with setInfoForRefresh is refreshed afterwards, so its list shows the filtered objects.
 * With a collection the dialog can also count the objects that meet the criteria.
 */
public class FilterPropertiesDialog extends LocateDialog implements Retryable
{
	/** action command of the Remove Filter button */
	public static final String DELETE_COMMAND = "Delete";

	/**
	 * Kept from the constructor; Count is offered only when it is true.
	 */
	protected boolean collectionExpected;

	/**
	 * A modeless filter dialog with a Remove Filter button.
	 * @param parent frame of the dialog, may be null
	 * @param obj object to filter
	 * @param criteria the object's filter criteria, may be null
	 * @param collectionExpected true to offer Count
	 */
	public FilterPropertiesDialog(JFrame parent, FilterInterface obj, NavFilterCriteria criteria, boolean collectionExpected)
	{
		this(parent, obj, criteria, collectionExpected, false, true);
	}

	/**
	 * Same; a modal dialog lets the caller read the object's filter when setVisible returns.
	 */
	public FilterPropertiesDialog(JFrame parent, FilterInterface obj, NavFilterCriteria criteria, boolean collectionExpected, boolean modal)
	{
		this(parent, obj, criteria, collectionExpected, modal, true);
	}

	/**
	 * @param removeButton true to offer Remove Filter
	 */
	public FilterPropertiesDialog(JFrame parent, FilterInterface obj, NavFilterCriteria criteria,
	                              boolean collectionExpected, boolean modal, boolean removeButton)
	{
		// titleOf is static because the title must be built inside the super call, before any
		// instance method can run.
		super(parent, titleOf(obj), obj, 5, 0x10,
		      OK_BUTTON | CANCEL_BUTTON | HELP_BUTTON | (collectionExpected ? COUNT_BUTTON : 0L),
		      criteria, obj.getDelimiter(), obj.getEscCh(), collectionExpected, modal);
		CommonTrace trace = new NavTrace(this, "FilterPropertiesDialog");
		this.collectionExpected = collectionExpected;
		if (removeButton)
		{
			JButton delete = new JButton(NvStringPool.get(NV_REMOVE_FILTER_ACTION));
			delete.setActionCommand(DELETE_COMMAND);
			// Remove Filter starts enabled only for a NavObject that already has prefilter
			// criteria.
			delete.setEnabled(obj instanceof NavObject && ((NavObject)obj).getPrefilterCriteria() != null);
			delete.addActionListener(this);
			addButton(delete);
		}
		setHelp("pnav03", "");
		addButtonsActionListener(this);
		pack();
		trace.x();
	}

	private static String titleOf(FilterInterface obj)
	{
		String title = NvStringPool.get(NV_FILTER);
		// A NavObject's name is appended after a dash separator; any other filter target gets the
		// bare title.
		if (obj instanceof NavObject)
			title = title + NvStringPool.get(NV_GN_SP_DASH_SP) + ((NavObject)obj).getName();
		return title;
	}

	public void actionPerformed(ActionEvent e)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed");
		String cmd = e.getActionCommand();
		if ("OK".equals(cmd))
		{
			// Called for its side effect of setting the object's prefilter; the criteria it
			// returns are not used here.
			getFilterCriteria();
			// Closes before refreshing, so the dialog is gone when the navigator reloads.
			close();
			refreshNavigator();
		}
		else if (DELETE_COMMAND.equals(cmd))
		{
			deleteFilterCriteria();
			close();
			refreshNavigator();
		}
		else if ("Count".equals(cmd))
		{
			// Count does nothing for a target that cannot count.
			if (obj instanceof FilterCountInterface)
			{
				// obtainFilterCriteria reads the entered criteria without the override that sets
				// the prefilter, so counting leaves the object's filter unchanged.
				int count = ((FilterCountInterface)obj).getRowCount(obtainFilterCriteria(), this);
				getStatusArea().setText(NvStringPool.get(NV_LC_NUMBER_OF_ROWS) + count);
			}
		}
		else
			super.actionPerformed(e);
		trace.x();
	}

	/**
	 * Make the criteria entered the object's filter and return them.
	 */
	public NavFilterCriteria getFilterCriteria()
	{
		NavFilterCriteria criteria = super.getFilterCriteria();
		if (obj instanceof NavObject)
			((NavObject)obj).setPrefilterCriteria(criteria);
		return criteria;
	}

	/**
	 * Drop the object's filter.
	 */
	public void deleteFilterCriteria()
	{
		locatePanel.deleteFilterCriteria();
	}

	/**
	 * Let the retry handler decide whether to retry the count.
	 */
	public boolean retry(CommonContext context)
	{
		// Returns whatever RetryHandler decides for this context, passing it the parent frame.
		return RetryHandler.handleRetry(getParentFrame(), context);
	}
}
