/*
 * Panel of two grouped radio buttons for choosing between appending and replacing rows, with
 * append selected at start.
 */
package zallatec;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * ImportFilePanel: panel for import file interface.
 *
 */
public class ImportFilePanel extends JPanel implements DVWStringPoolValues
{
	private JLabel			titleLabel;
	private JRadioButton	appendRButton;
	private JRadioButton	replaceRButton;


	public ImportFilePanel()
	{
		super();

		titleLabel		= new JLabel(DVWStringPool.get(1331));
		appendRButton	= new JRadioButton(DVWStringPool.get(1332));
		replaceRButton	= new JRadioButton(DVWStringPool.get(1333));

		ButtonGroup		bg	= new ButtonGroup();

		bg.add(this.appendRButton);
		bg.add(this.replaceRButton);

		this.add(this.appendRButton);
		this.add(this.replaceRButton);

		this.appendRButton.setSelected(true);
	}


	/**
	 * True only when replace is selected; the button group keeps the two choices exclusive, so
	 * this is false until the user picks replace.
	 */
	public boolean	getReplaceRows()
	{
		return this.replaceRButton.isSelected();
	}
}
