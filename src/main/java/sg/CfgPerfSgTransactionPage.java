/*
 * Page of the smart guide where the user chooses long or short transactions and a
 * transactions-per-minute count. The constructor builds the layout once through init, and the
 * owning DatabaseCfgPerfSg reads and writes the choices through the protected getters and setters.
 * The two radio buttons share one ButtonGroup, so at most one is selected at a time.
 */
package sg;

import com.ibm.db2.tools.common.MultiLineLabel;

import common.SpinButton;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * CfgPerfSgTransactionPage.  Handles the UI functions on the transaction section of the performance tuner smart guide.
 */

class CfgPerfSgTransactionPage extends SgNotebookPage {

	private	JPanel	panel1, panel2, panel3;
	private	JPanel	labelPanel, fieldPanel;
	private	JRadioButton	transactionLong, transactionShort;
	private	ButtonGroup	transactionGroup;
	private	JLabel	transactionDesc, strTransPerMin;
	private	SpinButton	numTrans;
	/**
	 * Holds the guide cast to DatabaseCfgPerfSg; the cast throws ClassCastException if any other
	 * SgSmartGuide is passed in.
	 */
	DatabaseCfgPerfSg	sgRef;
				 
	/**
	 * Creates a new CfgPerfSgTransactionPage
	 */
	 
	protected CfgPerfSgTransactionPage(SgSmartGuide gui) {
		super(gui, 								"pperf04",
				"",
				SgStringPool.get(351),
				SgStringPool.get(352) + " " + SgStringPool.get(353),
				SgStringPool.get(350),
				40);

		// Must be set before init runs, because init registers sgRef as a listener on the
		// explanation label and would otherwise pass null.
		sgRef = (DatabaseCfgPerfSg)gui;
				    
		init();
	}
				
	private void init() {
		// Create the radio buttons and labels
		
		transactionDesc = new JLabel(SgStringPool.get(354)); 
		
		transactionGroup = new ButtonGroup();
        	
		// Both buttons start unselected, so getIsLongTransactions reports false until a setter
		// runs or the user picks one.
		transactionGroup.add(transactionLong = new JRadioButton(SgStringPool.get(356), false));
		transactionGroup.add(transactionShort = new JRadioButton(SgStringPool.get(355), false));

		transactionLong.setMnemonic(SgStringPool.getMnemonicCode(356));
		transactionShort.setMnemonic(SgStringPool.getMnemonicCode(355));
		
		JLabel	numTransLabel = new JLabel(SgStringPool.get(357));
		strTransPerMin = new JLabel(SgStringPool.get(358));
		numTrans = new SpinButton();
		// The spinner limits the count to between 1 and 50000 transactions per minute.
		numTrans.setRange(1, 50000);

		MultiLineLabel	explanation = new MultiLineLabel(SgStringPool.get(359));
		explanation.setForcedWidth(300);
		explanation.addMultiLineListener(sgRef);
		
		labelPanel = new JPanel();
		labelPanel.setLayout(new GridLayout(4, 1, 5, 5));
		labelPanel.add(transactionDesc);
		labelPanel.add(transactionLong);
		labelPanel.add(transactionShort);
		
		fieldPanel = new JPanel();
		fieldPanel.setLayout(new BorderLayout(5, 5));
		fieldPanel.add(numTransLabel, BorderLayout.NORTH);
		fieldPanel.add(strTransPerMin, BorderLayout.WEST);
		fieldPanel.add(numTrans, BorderLayout.EAST);
		fieldPanel.add(explanation, BorderLayout.SOUTH);
		
		panel3 = new JPanel();
		panel3.setLayout(new BorderLayout(5, 5));

		
		panel2 = new JPanel();
		panel2.setLayout(new BorderLayout(5, 5));

		
		panel1 = new JPanel();
		panel1.setLayout(new BorderLayout(5, 5));
		
		panel3.add(labelPanel, BorderLayout.NORTH);
		panel3.add(fieldPanel, BorderLayout.CENTER);

		panel2.add(panel3, BorderLayout.WEST);
		// Placing panel3 in WEST inside a NORTH slot keeps the controls at the top-left at their
		// preferred size instead of stretching them.
		panel1.add(panel2, BorderLayout.NORTH);
				   
		// Set up the Smart Guide
		this.setClient(panel1);
	}

	protected void setIsLongTransactions(boolean isLongTransaction) {
		// A false argument selects the short button, which clears the long one through the group;
		// nothing here leaves both unselected.
		if (isLongTransaction) {
			transactionLong.setSelected(true);
		}
		else {
			transactionShort.setSelected(true);
		}
	}
	
	protected boolean getIsLongTransactions() {
		// False covers both a short selection and no selection at all.
		return transactionLong.isSelected();
	}
	
	protected void setTransactionsPerMinute(int numberTransactions) {
		numTrans.setValue(numberTransactions);
	}

	protected int getTransactionsPerMinute() {
		return numTrans.getValue();
	}	
	
	// Cleanup
	public void finalize() {
	  // References are dropped before calling the superclass finalizer, and any Throwable it
	  // raises is ignored.
	  panel1 = panel2 = panel3 = null;
	  labelPanel = fieldPanel = null;
	  transactionLong = transactionShort = null;
	  transactionGroup = null;
	  transactionDesc = strTransPerMin = null;
	  numTrans = null;
	  try {
	  super.finalize();
  }
	  catch (Throwable e) {}
	}      
	
}
