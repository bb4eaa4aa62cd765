/*
 * Builds a wizard page with three exclusive priority radio buttons coded 0 (transaction), 1 (both)
 * and 2 (recovery). Each selection, by the user or through setPriority, calls sgChangeImage with
 * 32, 33 or 34 for codes 0, 1 and 2 and asks the parent wizard to turn to this page. getPriority
 * reads the code back.
 */
package sg;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class CfgPerfSgPriorityPage extends SgNotebookPage
    implements ItemListener {

  private JPanel panel1;
  private JPanel panel2;
  private JPanel panel3;
  private JPanel labelPanel;
  private JLabel priorityText;
  private JRadioButton priorityTransaction;
  private JRadioButton priorityBoth;
  private JRadioButton priorityRecovery;
  private ButtonGroup priorityGroup;
  /**
   * Last code returned by getPriority; it starts at 0 and is kept when no button is selected.
   */
  private int priorityEnum;

  
    protected CfgPerfSgPriorityPage(SgSmartGuide parentPopup) {
        super(parentPopup,"pperf05","",     
                      SgStringPool.get(361),                            // Title
                      SgStringPool.get(362) + " " +   
                      SgStringPool.get(363),                            // Description
		      SgStringPool.get(360), 33);    // SmartGuide name 

        init();
	}

	private void init() {
                priorityText = 
                  new JLabel(SgStringPool.get(364));
                priorityGroup = new ButtonGroup();
                // Buttons start unselected; the group keeps at most one selected.
                priorityGroup.add(priorityTransaction = new JRadioButton(SgStringPool.get(365), false));
                priorityGroup.add(priorityBoth = new JRadioButton(SgStringPool.get(366), false));
                priorityGroup.add(priorityRecovery = new JRadioButton(SgStringPool.get(367), false));

                priorityTransaction.setMnemonic(SgStringPool.getMnemonicCode(365));
                priorityBoth.setMnemonic(SgStringPool.getMnemonicCode(366));
                priorityRecovery.setMnemonic(SgStringPool.getMnemonicCode(367));

                labelPanel = new JPanel();
                labelPanel.setLayout(new GridLayout(4, 1, 5, 5));
                labelPanel.add(priorityText);
                labelPanel.add(priorityTransaction);
                labelPanel.add(priorityBoth);
                labelPanel.add(priorityRecovery);

                // With this listener registered, both user clicks and setPriority calls reach
                // itemStateChanged.
                priorityTransaction.addItemListener(this);
                priorityBoth.addItemListener(this);
                priorityRecovery.addItemListener(this);

		panel3 = new JPanel();
		panel3.setLayout(new BorderLayout(5, 5));
		panel2 = new JPanel();
		panel2.setLayout(new BorderLayout(5, 5));
		panel1 = new JPanel();
		panel1.setLayout(new BorderLayout(5, 5));

		panel3.add(labelPanel, BorderLayout.NORTH);
		panel2.add(panel3, BorderLayout.WEST);
		panel1.add(panel2, BorderLayout.NORTH);

                //add the panel into the page notebook
                setClient(panel1);
	}

        /**
         * This will set the Priority radio button to selected.
         * @param buttonToHighlight 0 transaction, 1 both, 2 recovery
         */
        protected void setPriority(int buttonToHighlight) {
          // When the chosen button was not already selected, setSelected fires itemStateChanged,
          // which repeats the image change and page turn. For example, setPriority(1) selects Both
          // and shows image 33.
          if (buttonToHighlight == 0) {
            priorityTransaction.setSelected(true);
            sgChangeImage(32); 
          } 
          else if (buttonToHighlight == 1) { 
            priorityBoth.setSelected(true);
            sgChangeImage(33); 
          } 
          else if (buttonToHighlight == 2) {
            priorityRecovery.setSelected(true);
            sgChangeImage(34); 
          } 
          // Runs for every code, including values outside 0 to 2 that select nothing and change no
          // image.
          parentSG.turnToPage(this);
        }

        /**
         * Returns the Priority setting.
         * @return <code>int</code> the button selected value
         */
        protected int getPriority() {
          // With nothing selected, the previous result is returned, which is 0 on a new page.
          if (priorityTransaction.isSelected()) {
            priorityEnum = 0;
          } 
          else if (priorityBoth.isSelected()) {
            priorityEnum = 1;
          } 
          else if (priorityRecovery.isSelected()) {
            priorityEnum = 2;
          } 
          return(priorityEnum);
        }

  /**
   * The event's state is not checked, so the button that loses its selection also sets its image
   * and turns the page. The image left showing is set by whichever event arrives last.
   */
  public void itemStateChanged(ItemEvent evt) {
    if (evt.getSource() == priorityTransaction ) {
            sgChangeImage(32);
            parentSG.turnToPage(this);
          }
          else if (evt.getSource() == priorityBoth ) {
            sgChangeImage(33);
            parentSG.turnToPage(this);
          }
          else if (evt.getSource() == priorityRecovery ) {
            sgChangeImage(34);
            parentSG.turnToPage(this);
          }
    return;
  }

  /**
   * Nulls references, then calls the base finalizer, ignoring any Throwable.
   */
  public void finalize() {
      panel1 = null;
      panel2 = null;
      panel3 = null;
      labelPanel = null;
      priorityText = null;
      priorityTransaction = null;
      priorityBoth = null;
      priorityRecovery = null;
      priorityGroup = null;
      try {
        super.finalize();
      }
      catch (Throwable e) {
      }
    }

}
