/*
 * A wizard page offers three mutually exclusive workload choices as radio buttons and maps them to
 * and from the integer codes 0, 1 and 2. Every item event from the buttons goes to
 * itemStateChanged, which casts the parent guide to DatabaseCfgPerfSg and asks it to remove the
 * transaction page for the first choice or add it for either other choice. Because setWorkload
 * changes the selection, calling it also adds or removes that page. The page works only inside a
 * DatabaseCfgPerfSg; any other parent makes the cast throw ClassCastException.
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

class CfgPerfSgWorkloadPage extends SgNotebookPage implements ItemListener {
   
   private JPanel panel1;
   private JPanel panel2;
   private JPanel panel3;
   private JPanel labelPanel;
   private JPanel fieldPanel;

   private JRadioButton workloadDS;
   private JRadioButton workloadMixed;
   private JRadioButton workloadTransaction;
   private ButtonGroup workloadGroup;
   private JLabel workloadText;
   private int workloadEnum;
    
   protected CfgPerfSgWorkloadPage(SgSmartGuide sg) {
      super(sg, "pperf03", "",    //helpid   1  
            SgStringPool.get(341),   //title    2
            SgStringPool.get(342) + " " + //  3
            SgStringPool.get(343) + " " + //  4
            SgStringPool.get(344) + " " + //  5
            SgStringPool.get(345),        //  6
            SgStringPool.get(340),      //image 7
            39);                        //     8
      init();   
   }
    
   /**
    * Builds the buttons and panels and hands the outer panel to setClient; the constructor runs it
    * right after super, so the fields are null until then.
    */
   private void init() {
    
      workloadText = new JLabel(SgStringPool.get(346));
      workloadGroup = new ButtonGroup();

      // All three start unselected, so no workload is chosen until the user or setWorkload picks
      // one.
      workloadGroup.add(workloadDS = new JRadioButton(SgStringPool.get(347), false));
      workloadGroup.add(workloadMixed = new JRadioButton(SgStringPool.get(348), false));
      workloadGroup.add(workloadTransaction = new JRadioButton(SgStringPool.get(349), false));
      workloadDS.setMnemonic(SgStringPool.getMnemonicCode(347));
      workloadMixed.setMnemonic(SgStringPool.getMnemonicCode(348));
      workloadTransaction.setMnemonic(SgStringPool.getMnemonicCode(349));

      labelPanel = new JPanel( );
      labelPanel.setLayout(new GridLayout(1, 1, 5, 5));
      labelPanel.add(workloadText);

      fieldPanel = new JPanel( );
      fieldPanel.setLayout(new GridLayout(3, 1, 5, 5));
      fieldPanel.add(workloadDS);
      fieldPanel.add(workloadMixed);
      fieldPanel.add(workloadTransaction);

      workloadDS.addItemListener(this);
      workloadMixed.addItemListener(this);
      workloadTransaction.addItemListener(this);

      panel3 = new JPanel();
      panel3.setLayout(new BorderLayout(5, 5));
      panel2 = new JPanel();
      panel2.setLayout(new BorderLayout(5, 5));
      panel1 = new JPanel();
      panel1.setLayout(new BorderLayout(5, 5));

      // Nesting into NORTH and WEST regions keeps the label and buttons in the top-left corner at
      // their preferred size instead of stretching across the page.
      panel3.add(labelPanel, BorderLayout.NORTH);
      panel3.add(fieldPanel, BorderLayout.WEST);
      panel2.add(panel3, BorderLayout.WEST);
      panel1.add(panel2, BorderLayout.NORTH);
      setClient(panel1);       
   }
   
   // workload codes: 0 = data serving, 1 = mixed, 2 = transaction
   protected void setWorkload(int workload) {
      // Any code outside 0 to 2 leaves the current selection unchanged.
      if(workload == 0) {
         workloadDS.setSelected(true);
      }
      else if(workload == 1) {
         workloadMixed.setSelected(true);
      }
      else if(workload == 2) {
         workloadTransaction.setSelected(true);
      }
   }

   /**
    * If no button is selected, the last cached value is returned; before any selection that is the
    * field default, 0.
    */
   protected int getWorkload() {
      if (workloadDS.isSelected()) {
         workloadEnum = 0;
      }
      else if (workloadMixed.isSelected()) {
         workloadEnum = 1;
      }
      else if (workloadTransaction.isSelected()) {
         workloadEnum = 2;
      }
      return workloadEnum;
   }

   /**
    * The state change is not checked, so deselection events also trigger add or remove; on a
    * switch from mixed to data serving, the group deselects mixed first, giving an add, and then
    * the selection of data serving gives a remove, so the last call matches the new choice.
    */
   public void itemStateChanged(ItemEvent ie) {
      if (ie.getSource() == workloadDS) {
         ((DatabaseCfgPerfSg)parentSG).removeTransactionPage();
      }
      else if (ie.getSource() == workloadMixed) {
         ((DatabaseCfgPerfSg)parentSG).addTransactionPage();
      }
      else if (ie.getSource() == workloadTransaction) {
         ((DatabaseCfgPerfSg)parentSG).addTransactionPage();
      }
   }
    
   public void finalize() {
      panel1 = null;
      panel2 = null;
      panel3 = null;

      labelPanel = null;
      fieldPanel = null;

      workloadDS = null;
      workloadMixed = null;
      workloadTransaction = null;
      workloadGroup = null;
      workloadText = null;
      // Any Throwable from the superclass finalizer is caught and ignored.
      try {
         super.finalize();
      }
      catch (Throwable t) {
      }
   }
}
