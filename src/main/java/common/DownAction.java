/*
 * Swing action that, when fired from a DecimalTextField, decrements the value in its
 * DecimalDocument; other sources are ignored.
 */
package common;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DownAction extends AbstractAction
{
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() instanceof DecimalTextField)
		{
			((DecimalDocument)((DecimalTextField)e.getSource()).getDocument()).decrement();
		}
	}
}
