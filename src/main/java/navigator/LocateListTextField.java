/*
 * Couples a name field with a list dialog for finding the object behind the name. The "..." button
 * runs actionPerformed, which gets a list dialog from the subclass, hands it the optional scope
 * and starting objects, and registers the field as its listener. When the user picks an object,
 * objectFound keeps it, puts the subclass's text for it into the field and passes the choice on to
 * the field's own listeners. Typed or inserted text can be stripped of double quotes when
 * delimited identifiers are not allowed.
 */
package navigator;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.ListTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * A text field for the name of an object, with a "..." button that opens a list dialog
 * (LocateSingleDialog) to look the object up. The object chosen there is kept (getFoundObject)
 * and its name, as the subclass makes it, goes into the field.
 */
public abstract class LocateListTextField extends ListTextField
	implements ActionListener, LocateSingleListener
{
	/** the frame or dialog that parents the list dialog */
	protected Object parentForList;
	protected String listDialogTitle;
	/** criteria the list dialog starts with, may be null */
	protected NavFilterCriteria prefillCriteria;
	protected boolean wantApplyButton = false;
	/**
	 * Set by objectFound, including to null, so it always reflects the most recent answer from the
	 * list dialog.
	 */
	protected LocateInterface foundObject;
	/** objects the list shows when it opens, may be null */
	protected java.util.Vector initialFoundObjects;
	/** object the list is limited to (for example the table space of the tables), may be null */
	protected Object scope;
	/** false: the name cannot be a delimited identifier, so '"' is not taken */
	protected boolean delimitedIdAllowed = true;
	/** told after the field took an object chosen in the list */
	protected java.util.Vector foundListeners = new java.util.Vector();

	/**
	 * @param parent frame that parents the list dialog
	 * @param listDialogTitle title of the list dialog
	 */
	public LocateListTextField(JFrame parent, String listDialogTitle)
	{
		super();
		this.parentForList = parent;
		this.listDialogTitle = listDialogTitle;
		// The button comes from ListTextField; registering here is what makes a click open the
		// list dialog.
		getButton().addActionListener(this);
	}

	/**
	 * @param parent dialog that parents the list dialog
	 * @param listDialogTitle title of the list dialog
	 */
	public LocateListTextField(CommonDialog parent, String listDialogTitle)
	{
		super();
		this.parentForList = parent;
		this.listDialogTitle = listDialogTitle;
		getButton().addActionListener(this);
	}

	/**
	 * Make the list dialog to look the object up in.
	 */
	protected abstract LocateSingleDialog getLocateDialog();

	/**
	 * Make the text for the field from the object chosen.
	 */
	protected abstract String convertObjectReturnedToString(LocateInterface returnedObject);

	/**
	 * The "..." button: open the list dialog.
	 */
	public void actionPerformed(ActionEvent e)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed");
		LocateSingleDialog dialog = getLocateDialog();
		// A subclass may return null, in which case the click does nothing.
		if (dialog != null)
		{
			// Scope and starting objects are handed over only when they were set, so the dialog
			// otherwise keeps its own defaults.
			if (scope != null)
				dialog.setRelatedToObject(scope);
			if (initialFoundObjects != null)
				dialog.setInitialFoundObjects(initialFoundObjects);
			// The field listens before the dialog is shown, because a modal dialog may report its
			// choice before setVisible returns.
			dialog.addLocateSingleListener(this);
			dialog.setVisible(true);
		}
		trace.x();
	}

	/**
	 * The object chosen in the list dialog.
	 */
	public void objectFound(LocateInterface found, LocateInterface startingObject)
	{
		// A null choice clears the kept object but leaves the text as it was; the field's
		// listeners are told in either case.
		foundObject = found;
		if (found != null)
		{
			setText(convertObjectReturnedToString(found));
			requestFocus();
		}
		for (int i = 0; i < foundListeners.size(); i++)
			((LocateSingleListener)foundListeners.elementAt(i)).objectFound(found, startingObject);
	}

	/**
	 * Tell a listener about the objects this field takes from its list.
	 */
	public void addObjectFoundListener(LocateSingleListener listener)
	{
		foundListeners.addElement(listener);
	}

	/**
	 * Return the object chosen last in the list dialog, or null.
	 */
	public LocateInterface getFoundObject()
	{
		return foundObject;
	}

	/**
	 * Give the objects the list shows when it opens (before any search).
	 */
	public void setInitialFoundObjects(java.util.Vector objects)
	{
		initialFoundObjects = objects;
	}

	/**
	 * Limit the list to the objects related to an object, null for all.
	 */
	public void setScope(Object scope)
	{
		this.scope = scope;
	}

	public void setDelimitedIdAllowed(boolean allowed)
	{
		delimitedIdAllowed = allowed;
	}

	/**
	 * Typed text: without delimited identifiers the '"' character is left out.
	 */
	public void replaceSelection(String content)
	{
		// With delimited identifiers off, inserting MY"TAB" becomes MYTAB. JTextComponent routes
		// both typing and paste through replaceSelection, so both are filtered.
		if (!delimitedIdAllowed && content != null && content.indexOf('"') >= 0)
			content = content.replace("\"", "");
		super.replaceSelection(content);
	}
}
