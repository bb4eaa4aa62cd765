/*
 * Builds a wizard page with four mutually exclusive isolation radio buttons, coded 0 to 3 (RR, RS,
 * CS, UR per the javadoc). setIsolation selects a button from a code, and getIsolation reports the
 * code of the selected one. The page registers no listeners, so a choice is only read when
 * getIsolation is called.
 */
package sg;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class CfgPerfSgIsolationPage extends SgNotebookPage {

  private JPanel panel1;
  private JPanel panel2;
  private JPanel panel3;
  private JPanel labelPanel;
  private JPanel fieldPanel;
  private JLabel isolationLabel;
  private JRadioButton RRIsolation;
  private ButtonGroup isolationGroup;
  private JRadioButton RSIsolation;
  private JRadioButton CSIsolation;
  private JRadioButton URIsolation;
  /**
   * Result of the last getIsolation call; it starts at 0 and is kept when no button is selected.
   */
  private int isolationEnum;

  
    protected CfgPerfSgIsolationPage(SgSmartGuide parentPopup) {
		super(parentPopup,"pperf08","",     
                      SgStringPool.get(385),                         // Title
                      SgStringPool.get(386) + " " +
                      SgStringPool.get(387) + " " +
                      SgStringPool.get(388),                         // Description
		      SgStringPool.get(384), 38);    // SmartGuide name 
		init();
	}

	private void init() {

                isolationLabel = new JLabel(SgStringPool.get(389));
                isolationGroup = new ButtonGroup();
                // The group makes the four buttons exclusive; all start unselected until
                // setIsolation or the user picks one.
                isolationGroup.add(RRIsolation = 
                    new JRadioButton(SgStringPool.get(390), false));
                isolationGroup.add(RSIsolation = 
                    new JRadioButton(SgStringPool.get(391), false));
                isolationGroup.add(CSIsolation = 
                    new JRadioButton(SgStringPool.get(392), false));
                isolationGroup.add(URIsolation = 
                    new JRadioButton(SgStringPool.get(393), false));

                // Mnemonics come from the same pool entries as the button labels.
                RRIsolation.setMnemonic(SgStringPool.getMnemonicCode(390));
                RSIsolation.setMnemonic(SgStringPool.getMnemonicCode(391));
                CSIsolation.setMnemonic(SgStringPool.getMnemonicCode(392));
                URIsolation.setMnemonic(SgStringPool.getMnemonicCode(393));

                labelPanel = new JPanel();
                // The caption grid holds one row; the button grid below holds four, one per level.
                labelPanel.setLayout(new GridLayout(1, 1, 5, 5));
                labelPanel.add(isolationLabel);

                fieldPanel = new JPanel();
                fieldPanel.setLayout(new GridLayout(4, 1, 5, 5));
                fieldPanel.add(RRIsolation);
                fieldPanel.add(RSIsolation);
                fieldPanel.add(CSIsolation);
                fieldPanel.add(URIsolation);

		panel3 = new JPanel();
		panel3.setLayout(new BorderLayout(5, 5));
		panel2 = new JPanel();
		panel2.setLayout(new BorderLayout(5, 5));
		panel1 = new JPanel();
		panel1.setLayout(new BorderLayout(5, 5));

		// The caption sits above the column of buttons. Nesting under WEST and then NORTH keeps
		// the block at its preferred size in the top-left of the page.
		panel3.add(labelPanel, BorderLayout.NORTH);
		panel3.add(fieldPanel, BorderLayout.WEST);

		panel2.add(panel3, BorderLayout.WEST);

		panel1.add(panel2, BorderLayout.NORTH);

                //add the panel into the page notebook
		setClient(panel1);
	}

        /**
         * This will set the Isolation radio button to selected.
         * @param buttonToHighlight 0 RR, 1 RS, 2 CS, 3 UR
         */
        protected void setIsolation(int buttonToHighlight) {
          // Codes outside 0 to 3 are ignored and leave the current selection in place; for
          // example, setIsolation(2) selects the CS button.
          if (buttonToHighlight == 0) {
            RRIsolation.setSelected(true);
          } 
          else if (buttonToHighlight == 1) {
            RSIsolation.setSelected(true);
          } 
          else if (buttonToHighlight == 2) {
            CSIsolation.setSelected(true);
          } 
          else if (buttonToHighlight == 3) {
            URIsolation.setSelected(true);
          } 
        }

        /**
         * Returns the Isolation setting.
         * @return <code>int</code> the button selected value
         */
        protected int getIsolation() {
          // Before any selection this returns the previous value, which is 0 on a new page and so
          // matches the RR code.
          if (RRIsolation.isSelected()) {
            isolationEnum = 0;
          } 
          else if (RSIsolation.isSelected()) {
            isolationEnum = 1;
          } 
          else if (CSIsolation.isSelected()) {
            isolationEnum = 2;
          } 
          else if (URIsolation.isSelected()) {
            isolationEnum = 3;
          } 
          return(isolationEnum);
        }

      /**
       * Nulls references, then calls the base finalizer, ignoring any Throwable.
       */
      public void finalize() {
        panel1 = null;
        panel2 = null;
        panel3 = null;
        labelPanel = null;
        fieldPanel = null;
        isolationLabel = null;
        RRIsolation = null;
        isolationGroup = null;
        RSIsolation = null;
        CSIsolation = null;
        URIsolation = null;
        try {
          super.finalize();
        }
        catch (Throwable e) {
        }
      }

}
