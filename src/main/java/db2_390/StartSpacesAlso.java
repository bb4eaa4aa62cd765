/*
 * Lays out a single check box at the left of a BorderLayout panel. The constructor flag picks the
 * start or stop label and mnemonic, and the box's action events go to the given
 * DatabaseStartDialog.
 */
package db2_390;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class StartSpacesAlso extends JPanel implements D390StringPoolValues
{
	private static final String StartString = D390StringPool.get(647);
	private static final String StopString = D390StringPool.get(648);
  	/**
  	 * The check box carries this as its action command, so the dialog receives this exact string
  	 * in each event from it.
  	 */
  	protected static final String EndString = "Start stop all spaces";
  	protected JCheckBox jcbStartSpacesToo;
	private boolean isItStart;


	StartSpacesAlso(boolean ItStart, DatabaseStartDialog theDSD)
	{
        this.isItStart = ItStart;
		setLayout (new BorderLayout());
		if (isItStart)
		{
			jcbStartSpacesToo = new JCheckBox(StartString);
		  jcbStartSpacesToo.setMnemonic(D390StringPool.getMnemonic(647));
		}
		else
		{
		    jcbStartSpacesToo = new JCheckBox(StopString);
		    jcbStartSpacesToo.setMnemonic(D390StringPool.getMnemonic(648));
		}
        jcbStartSpacesToo.setActionCommand(EndString);
        jcbStartSpacesToo.addActionListener(theDSD);
        // "West" is the BorderLayout constraint, so the check box sits at the left edge.
        this.add("West", jcbStartSpacesToo);
	}

}
