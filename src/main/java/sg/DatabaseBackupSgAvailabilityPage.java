/*
 * Shows three exclusive radio buttons for the database's availability; each selection change swaps
 * the page image, brings the page forward and asks the wizard's recommendation page to
 * recalculate, and getAvailability maps the selection to five_8, five_24 or seven_24.
 */
package sg;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Availability page for the Database Backup SmartGuide.
 */
public class DatabaseBackupSgAvailabilityPage extends SgNotebookPage implements ItemListener{

	private JRadioButton  check1, check2, check3;
	private ButtonGroup cg ;
	private JPanel labelPanel;



	/**
	 * Values returned by getAvailability and compared in
	 * DatabaseBackupSg.calculateRecommendations.
	 */
	public static final int five_8=0;
	public static final int five_24=1;
	public static final int seven_24=2;

	/**
	 * constructor
	 * @param smartGuide a DatabaseBackupSg
	 */
	public DatabaseBackupSgAvailabilityPage(SgSmartGuide smartGuide){

		super(smartGuide, "pback02", "", SgStringPool.get(411), SgStringPool.get(412)+" "+SgStringPool.get(413), SgStringPool.get(410), 46);
		init();
	}

	/**
	 * Initialize the page.
	 */
	private void init(){

        labelPanel = new JPanel();
        // Nine rows: for each option a blank spacer, the radio button and its indented
        // description.
        labelPanel.setLayout(new GridLayout(9,1));

        cg = new ButtonGroup();
        // The first option starts selected, so getAvailability returns five_8 until the user
        // changes it.
        cg.add(check1 = new JRadioButton(SgStringPool.get(414),true));
        cg.add(check2 = new JRadioButton(SgStringPool.get(416),false));
        cg.add(check3 = new JRadioButton(SgStringPool.get(418),false));

        check1.setMnemonic(SgStringPool.getMnemonicCode(414));
        check2.setMnemonic(SgStringPool.getMnemonicCode(416));
        check3.setMnemonic(SgStringPool.getMnemonicCode(418));

		labelPanel.add(new JLabel(" "));
		labelPanel.add(check1);
		labelPanel.add(new JLabel("      "+SgStringPool.get(415)));
		labelPanel.add(new JLabel(" "));
		labelPanel.add(check2);
		labelPanel.add(new JLabel("      "+SgStringPool.get(417)));
		labelPanel.add(new JLabel(" "));
		labelPanel.add(check3);
		labelPanel.add(new JLabel("      "+SgStringPool.get(419)));

		

		check1.addItemListener(this);
		check2.addItemListener(this);
		check3.addItemListener(this);

        Container rightPanel = new JPanel();
        rightPanel.setLayout(new BorderLayout());
        rightPanel.add(labelPanel,"North");

        Container panelAll = new JPanel();
        panelAll.setLayout(new BorderLayout());
        panelAll.add(rightPanel,"West");

		setClient(panelAll);
	}

	/**
	 * Runs for every item event on the three buttons, deselection included, so a change may
	 * recalculate more than once.
	 */
	public void itemStateChanged(ItemEvent e){

		if(e==null) return;
		if(e.getSource()==check1){
			sgChangeImage(46);
		}
		else if(e.getSource()==check2){
			sgChangeImage(47);
		}
		else if(e.getSource()==check3){
			sgChangeImage(45);
		}
		parentSG.turnToPage(this);
		// Guards the time before the wizard has built its recommendation page, since pages are
		// created one after another.
		if(((DatabaseBackupSg)parentSG).getRecommendationPage() != null)
			((DatabaseBackupSg)parentSG).getRecommendationPage().recalculate();
	}

	public int getAvailability(){
		if(check1.isSelected())
			return five_8;
		if(check2.isSelected())
			return five_24;
		if(check3.isSelected())
			return seven_24;
		// Fallback when no button is selected.
		return five_8;
	}




}
