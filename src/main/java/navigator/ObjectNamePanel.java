/*
 * Lays out one labelled lookup field per part of an object name and tells the registered
 * ObjectNameListeners whenever that name changes. init asks the subclass for the field count,
 * labels, widths and fields, then wires three hooks on each field. The lookup button prefills the
 * list's criteria from the other fields. Every insert or removal restarts one shared one-shot
 * Timer that tells the listeners after the subclass's delay. A chosen object goes to
 * objectReturned before the listeners run. All the name accessors read ltfs, so init must have run
 * before any of them is called.
 */
package navigator;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A panel with the fields of an object's name (for example owner and table name), each a
 * LocateListTextField whose "..." button looks the object up. The subclass tells how many
 * fields there are, their labels and widths, which field each catalog column filters, and what
 * a field does with an object chosen in its list. When the user stops typing in a field for a
 * moment, or chooses an object from a list, the ObjectNameListeners are told.
 *
 * With two or more fields, field 0 is the owner (or qualifier) and field 1 the object name; a
 * single field is the object name.
 */
public abstract class ObjectNamePanel extends JPanel
{
	protected Component rootComp;
	protected JFrame parentFrame;
	/**
	 * Set only by the dialog constructor; stays null when the panel is built with a frame.
	 */
	protected CommonDialog parentDialog;
	protected int flags;
	protected int relatedTypes;
	/**
	 * Set by init from getFieldCount; it stays 0 until init runs.
	 */
	protected int numFields;
	protected LocateListTextField[] ltfs;
	protected JLabel[] labels;
	protected Vector listeners = new Vector();
	/**
	 * The one pending keystroke timer; each keystroke replaces it, so only the last keystroke of a
	 * burst reaches the listeners.
	 */
	private Timer typingTimer;

	/**
	 * @param rootComp component the panel is shown in
	 * @param win frame of the lists
	 * @param flags options of the panel
	 * @param relatedTypes object types related to this one
	 */
	public ObjectNamePanel(Component rootComp, JFrame win, int flags, int relatedTypes)
	{
		this.rootComp = rootComp;
		this.parentFrame = win;
		this.flags = flags;
		this.relatedTypes = relatedTypes;
	}

	/**
	 * Same, with a dialog as the parent of the lists.
	 */
	public ObjectNamePanel(Component rootComp, CommonDialog win, int flags, int relatedTypes)
	{
		this.rootComp = rootComp;
		this.parentDialog = win;
		// The frame is taken from the dialog so that parentFrame is filled with either
		// constructor; a null dialog leaves both null.
		this.parentFrame = (win == null) ? null : win.getParentFrame();
		this.flags = flags;
		this.relatedTypes = relatedTypes;
	}

	/*------------------------------------------------------------------
	 * what the subclass tells
	 *-----------------------------------------------------------------*/

	/** number of name fields */
	protected abstract int getFieldCount();

	/** object type of the panel (passed to getLabelText) */
	protected abstract int getMyObjectType();

	/** fill the label and the width in columns of each field */
	protected abstract void getLabelText(String[] labels, int[] cols, int objectType);

	/** make the field of an index */
	protected abstract LocateListTextField createLocateListTextField(int index);

	/**
	 * Return the catalog column a field's text filters the lists of the other fields by, or
	 * null.
	 */
	protected NavCatalogColumn getCatalogColumnFor(int index)
	{
		// By default no field filters the others, so prefillFor returns null and every list starts
		// unfiltered.
		return null;
	}

	/**
	 * An object was chosen from the list of a field; subclasses fill the other fields from it.
	 */
	protected void objectReturned(int index, LocateInterface object)
	{
	}

	/**
	 * Milliseconds to wait after a keystroke in a field before the listeners are told.
	 * @param fieldNo the field
	 * @param eCount number of characters in the field
	 */
	protected int getKeystrokeDelay(int fieldNo, int eCount)
	{
		// The same one second for every field and every length unless a subclass overrides it.
		return 1000;
	}

	/*------------------------------------------------------------------
	 * building
	 *-----------------------------------------------------------------*/

	/**
	 * Build the fields and lay them out: each label above its field, side by side.
	 */
	protected void init()
	{
		CommonTrace trace = new NavTrace(this, "init");
		numFields = getFieldCount();
		// The arrays are at least three long so getLabelText may fill three entries even for a
		// panel of fewer fields; with numFields 2 they have length 3 and entry 2 is ignored.
		String[] text = new String[Math.max(numFields, 3)];
		int[] cols = new int[Math.max(numFields, 3)];
		getLabelText(text, cols, getMyObjectType());

		// Clearing first lets init run again and replace the row of fields instead of adding a
		// second one.
		removeAll();
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		// Two pixels of space below each component and six to its right.
		c.insets = new Insets(0, 0, 2, 6);

		ltfs = new LocateListTextField[numFields];
		labels = new JLabel[numFields];
		for (int i = 0; i < numFields; i++)
		{
			// Copied into a final so each anonymous listener keeps its own field number while i
			// moves on.
			final int index = i;
			ltfs[i] = createLocateListTextField(i);
			// A width of 0 or less keeps the field's own default column count.
			if (cols[i] > 0)
				ltfs[i].setColumns(cols[i]);
			// A null label becomes an empty JLabel, so every column still has its label row.
			labels[i] = new JLabel(text[i] == null ? "" : text[i]);
			labels[i].setLabelFor(ltfs[i]);
			// added after the field's own listener, so it runs first and the list starts
			// with the filter of the other fields
			ltfs[i].getButton().addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						// Computed at click time, so the list reflects what the other fields hold
						// right now; null when no other field has a catalog column and text.
						ltfs[index].prefillCriteria = prefillFor(index);
					}
				});
			ltfs[i].getDocument().addDocumentListener(new DocumentListener()
				{
					public void insertUpdate(DocumentEvent e)
					{
						// Inserts and removals both restart the delay; changedUpdate reports
						// attribute changes only and is ignored.
						typed(index);
					}

					public void removeUpdate(DocumentEvent e)
					{
						typed(index);
					}

					public void changedUpdate(DocumentEvent e)
					{
					}
				});
			ltfs[i].addObjectFoundListener(new LocateSingleListener()
				{
					public void objectFound(LocateInterface found, LocateInterface start)
					{
						// The subclass fills the other fields before the listeners read the name;
						// any setText it does fires document events, so typed also schedules a
						// second notice after the delay.
						objectReturned(index, found);
						fireNameChanged();
					}
				});
			// Field i gets column i, with its label in row 0 and the field in row 1; weightx 1 on
			// fields only, so extra width goes to the fields.
			c.gridx = i;
			c.gridy = 0;
			c.weightx = 0;
			add(labels[i], c);
			c.gridy = 1;
			c.weightx = 1.0;
			add(ltfs[i], c);
		}
		trace.x();
	}

	/**
	 * The criteria a field's list starts with: the other fields' text on their catalog
	 * columns.
	 */
	private NavFilterCriteria prefillFor(int index)
	{
		// Stays null unless some other field has both a column and text. Example: owner maps to a
		// column and holds " ADMIN "; clicking the name field's button gives one criterion, column
		// = "ADMIN".
		NavFilterCriteria criteria = null;
		for (int i = 0; i < numFields; i++)
		{
			// The field whose list is opening never filters itself.
			if (i == index)
				continue;
			NavCatalogColumn column = getCatalogColumnFor(i);
			String value = ltfs[i].getText().trim();
			if (column == null || value.length() == 0)
				continue;
			if (criteria == null)
				criteria = new NavFilterCriteria();
			criteria.addFilterCriterion(new NavFilterCriterion(column, "=", value));
		}
		return criteria;
	}

	private void typed(final int index)
	{
		// The delay may depend on the current length; with the default it is 1000 ms whatever is
		// typed.
		int delay = getKeystrokeDelay(index, ltfs[index].getText().length());
		// Stopping the old timer keeps an earlier keystroke from firing after a later one.
		if (typingTimer != null)
			typingTimer.stop();
		typingTimer = new Timer(delay, new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					fireNameChanged();
				}
			});
		// One-shot: the listeners are told once per pause, not every delay.
		typingTimer.setRepeats(false);
		typingTimer.start();
	}

	/*------------------------------------------------------------------
	 * the name
	 *-----------------------------------------------------------------*/

	public LocateListTextField getObjectNameLTF()
	{
		// Two or more fields give index 1, one field gives index 0; the panel needs at least one
		// field and a finished init.
		return ltfs[numFields > 1 ? 1 : 0];
	}

	/**
	 * Return the owner field, the first field; a panel of one field has it as its only field.
	 */
	public LocateListTextField getOwnerNameLTF()
	{
		// Null only for a panel of no fields; with one field this is the same field as
		// getObjectNameLTF, so setOwnerName then overwrites the object name.
		return (numFields > 0) ? ltfs[0] : null;
	}

	public String getObjectName()
	{
		return getObjectNameLTF().getText().trim();
	}

	public String getOwnerName()
	{
		LocateListTextField ltf = getOwnerNameLTF();
		// An empty string, never null, when there is no owner field.
		return (ltf == null) ? "" : ltf.getText().trim();
	}

	public void setObjectName(String name)
	{
		getObjectNameLTF().setText(name);
	}

	public void setOwnerName(String name)
	{
		LocateListTextField ltf = getOwnerNameLTF();
		if (ltf != null)
			ltf.setText(name);
	}

	public void setObjectNameRequired(boolean required)
	{
		getObjectNameLTF().setRequired(required);
	}

	public void setOwnerNameRequired(boolean required)
	{
		LocateListTextField ltf = getOwnerNameLTF();
		if (ltf != null)
			ltf.setRequired(required);
	}

	/**
	 * Limit the list of the object name field to the objects related to an object.
	 */
	public void setScope(Object scope)
	{
		getObjectNameLTF().setScope(scope);
	}

	/**
	 * Offer or hide the list ("...") of the object name field.
	 */
	public void setAllowObjectNameList(boolean allow)
	{
		// Only the button is hidden; the field still takes typed text.
		getObjectNameLTF().getButton().setVisible(allow);
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// Before init ltfs is null and only the panel itself changes.
		if (ltfs != null)
			for (int i = 0; i < ltfs.length; i++)
				ltfs[i].setEnabled(enabled);
	}

	/*------------------------------------------------------------------
	 * listeners
	 *-----------------------------------------------------------------*/

	public void addObjectNameListener(ObjectNameListener listener)
	{
		listeners.addElement(listener);
	}

	protected void fireNameChanged()
	{
		// Listeners run in the order they were added; notices from typing arrive on the Swing
		// event thread because a Swing Timer fires there.
		for (int i = 0; i < listeners.size(); i++)
			((ObjectNameListener)listeners.elementAt(i)).nameChanged(this);
	}
}
