package sched;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

import navigator.NavTrace;

/**
 * Toggle button that switches between plain and bold fonts as its selection changes. The state
 * helpers wrap isSelected and setSelected.
 */
public class ScheduleButton extends JToggleButton implements ActionListener
{
	private boolean	lastRefreshState	= false;

	private Color	onColor				= AppearanceManager.onColor;

	private Color	offColor			= AppearanceManager.offColor;

	private Font	offFont				= AppearanceManager.getFont(this,Font.PLAIN);

	private Font	onFont				= AppearanceManager.getFont(this,Font.BOLD);

	public ScheduleButton(String obstring)
	{
		super(obstring);
		addActionListener(this);
		setFont(offFont);
		setForeground(offColor);
		setSelected(false);
	}

	/**
	 * Unlike the String constructor, this one leaves the font and foreground unset until the first
	 * selection change.
	 */
	public ScheduleButton()
	{
		addActionListener(this);
		setSelected(false);
	}

	public void paint(Graphics gr)
	{
		// The font is updated lazily, on the first paint after the selection changes.
		// lastRefreshState starts false to match the initial setSelected(false).
		if (isSelected() != lastRefreshState)
		{
			updateColor();
			// Toggling is the same as assigning isSelected(), since the two values differ here.
			lastRefreshState = !lastRefreshState;
		}

		super.paint(gr);
	}

	/**
	 * Registered by both constructors but does nothing. The toggle itself comes from
	 * JToggleButton.
	 */
	public void actionPerformed(ActionEvent ae)
	{
	}

	private void updateColor()
	{
		CommonTrace trace = new NavTrace(this, "ScheduleDialog()");

		if (isSelected())
			setFont(onFont);
		else
			setFont(offFont);

		trace.x(isSelected());
	}

	/**
	 * Returns the current state of the button.
	 */
	public boolean state()
	{
		return isSelected();
	}

	/**
	 * Sets the state of the button (if necessary) and returns current (before
	 * set) state.
	 */
	public boolean state(boolean thing)
	{
		// Returns the state from before the change, so callers can restore it later.
		boolean tmp = isSelected();

		if (tmp != thing)
			setSelected(thing);

		return tmp;
	}

	/**
	 * Sets the state of the button.
	 */
	public void set(boolean thing)
	{
		if (isSelected() != thing)
			setSelected(thing);
	}

	/**
	 * Returns true if the button is in the ON condition.
	 */
	public boolean on()
	{
		return isSelected();
	}

	/**
	 * Returns true if the button is in the OFF condition.
	 */
	public boolean off()
	{
		if (isSelected())
			return false;
		else
			return true;
	}

	public synchronized void finalize()
	{
		onColor = null;
		offColor = null;
		onFont = null;
		offFont = null;

		try
		{
			super.finalize();
		}
		catch (Throwable t)
		{
			/* eat it */
		}
	}
}
