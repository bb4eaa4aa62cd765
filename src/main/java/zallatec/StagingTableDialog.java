/*
 * Modal dialog for a staging table's condensed and complete options plus three checkboxes,
 * starting from the five booleans given to the constructor. The caller shows it, reads
 * getCommandExecuted to learn which button closed it, and then reads the choices through the
 * getters. Selecting complete Yes enables only the external register box. Selecting No enables the
 * internal register and unit-of-work boxes.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class StagingTableDialog extends CommonDialog implements DVWStringPoolValues, ItemListener
{
  private JRadioButton condensedYesRBtn = new JRadioButton(DVWStringPool.get(11));
  private JRadioButton condensedNoRBtn = new JRadioButton(DVWStringPool.get(12));
  private JRadioButton completeYesRBtn = new JRadioButton(DVWStringPool.get(1685));
  private JRadioButton completeNoRBtn = new JRadioButton(DVWStringPool.get(1686));
  private JCheckBox registerExtCkBox = new JCheckBox(DVWStringPool.get(1680));
  private JCheckBox registerIntCkBox = new JCheckBox(DVWStringPool.get(1681));
  private JCheckBox unitOfWorkCkBox = new JCheckBox(DVWStringPool.get(1682));

  /**
   * Stays Cancel until a button action arrives.
   */
  private String commandExecuted = "Cancel";

  public StagingTableDialog(JFrame owner, boolean condensed, boolean complete,
                          boolean registerExt, boolean registerInt, boolean unitOfWork){

        // true makes the dialog modal; the empty title is filled in by setTitle once the panels
        // are built.
        super(owner, "", true, 14L);

        VariableGridLayout mainVG = new VariableGridLayout(2,1);
        mainVG.setColumnExpandable(0);
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(mainVG);

        JPanel condensedPanel = new JPanel();
        GridBagLayout gbl1 = new GridBagLayout();
        GridBagConstraints gbc1 = new GridBagConstraints();
        condensedPanel.setLayout(gbl1);
        condensedPanel.setBorder(BorderFactory.createTitledBorder(DVWStringPool.get(1683)));
        ButtonGroup bgCondensed = new ButtonGroup();

        condensedYesRBtn.setMnemonic(DVWStringPool.getMnemonic(11));
        condensedNoRBtn.setMnemonic(DVWStringPool.getMnemonic(12));
        bgCondensed.add(condensedYesRBtn);
        bgCondensed.add(condensedNoRBtn);

        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.gridheight = 1;
        // Each component takes a row of its own.
        gbc1.gridwidth = GridBagConstraints.REMAINDER;
        gbc1.weightx = 1;
        gbc1.weighty = 1;
        gbc1.fill = GridBagConstraints.NONE;
        gbc1.insets = new Insets(5,10,5,0);
        gbl1.setConstraints(condensedYesRBtn, gbc1);
        condensedPanel.add(condensedYesRBtn);
        gbl1.setConstraints(condensedNoRBtn, gbc1);
        condensedPanel.add(condensedNoRBtn);

        if (condensed) {
          condensedYesRBtn.setSelected(true);
        }
        else {
          condensedNoRBtn.setSelected(true);
        }
        mainPanel.add(condensedPanel);

        JPanel completePanel = new JPanel();
        completePanel.setBorder(BorderFactory.createTitledBorder(DVWStringPool.get(1684)));
        // The complete panel reuses gbl1 and gbc1; each component's constraints are registered
        // with gbl1 just before it is added.
        completePanel.setLayout(gbl1);
        ButtonGroup bgComplete = new ButtonGroup();

        completeYesRBtn.setMnemonic(DVWStringPool.getMnemonic(1685));
        // The listeners are attached before the initial selection below, so that selection fires
        // itemStateChanged and sets which checkboxes start enabled.
        completeYesRBtn.addItemListener(this);
        bgComplete.add(completeYesRBtn);
        bgComplete.add(completeNoRBtn);
        gbl1.setConstraints(completeYesRBtn, gbc1);
        completePanel.add(completeYesRBtn);

        registerExtCkBox.setMnemonic(DVWStringPool.getMnemonic(1680));
        // An inset of 22+6 indents each checkbox under the radio button above it, past the
        // 10-pixel radio inset.
        gbc1.insets = new Insets(5,22+6,5,0);
        gbl1.setConstraints(registerExtCkBox, gbc1);
        completePanel.add(registerExtCkBox);

        gbc1.insets = new Insets(5,10,5,0);
        completeNoRBtn.addItemListener(this);
        gbl1.setConstraints(completeNoRBtn, gbc1);
        completePanel.add(completeNoRBtn);

        registerIntCkBox.setMnemonic(DVWStringPool.getMnemonic(1681));
        gbc1.insets = new Insets(5,22+6,5,0);
        gbl1.setConstraints(registerIntCkBox, gbc1);
        completePanel.add(registerIntCkBox);

        unitOfWorkCkBox.setMnemonic(DVWStringPool.getMnemonic(1682));
        gbl1.setConstraints(unitOfWorkCkBox, gbc1);
        completePanel.add(unitOfWorkCkBox);

        if (complete) {
          completeYesRBtn.setSelected(true);
        }
        else {
          completeNoRBtn.setSelected(true);
        }

        // Checkbox values are set whether or not the box is enabled, so a disabled box can still
        // be selected and its getter reports it.
        registerExtCkBox.setSelected(registerExt);
        registerIntCkBox.setSelected(registerInt);
        unitOfWorkCkBox.setSelected(unitOfWork);


        mainPanel.add(completePanel);
        setTitle(DVWStringPool.get(1679));
        setClient(mainPanel);

        // missingInfo returns false, so OK starts enabled.
        getButton("OK").setEnabled(!missingInfo());
        addButtonsActionListener(this);
        setDefaultButton(2L);
        pack();
    } //end constructor: staging table dialog, full ctor

    public Insets getInsets()
    {
        return(new Insets(30, 10, 10, 10));
    } //end: getInsets()


    /**
     * The handler does not check the kind of state change, so a deselect event also reconfigures
     * the boxes; within the ButtonGroup the newly selected button's event comes last, so the boxes
     * end up matching the selected button.
     */
    public void itemStateChanged(ItemEvent e){

      Object src = e.getSource();

      if( src == completeYesRBtn){
        registerExtCkBox.setEnabled(true);
        registerIntCkBox.setEnabled(false);
        unitOfWorkCkBox.setEnabled(false);
      }
      else if( src == completeNoRBtn ){
        registerExtCkBox.setEnabled(false);
        registerIntCkBox.setEnabled(true);
        unitOfWorkCkBox.setEnabled(true);
      }
    } //end: itemStateChanged(ItemEvent)


    /**
     * Records every command. OK closes the dialog without going through CommonDialog's handling,
     * and every other command is passed to super.actionPerformed.
     */
    public void actionPerformed(ActionEvent e) {

        commandExecuted = e.getActionCommand();
        if( e.getActionCommand().equals("OK")){
          close();
          return;
        }
        super.actionPerformed(e);
    } //end: actionPerformed(ActionEvent)


    public String getCommandExecuted() {
        return commandExecuted;
    } //end: getCommandExecuted()

    private boolean missingInfo() {
      return false;
    } //end missingInfo()

    /**
     * The getters read the live components, so they report the state at closing whichever button
     * was pressed; callers check getCommandExecuted first.
     */
    public boolean getCondensed() {
      return condensedYesRBtn.isSelected();
    }
    public boolean getComplete() {
      return completeYesRBtn.isSelected();
    }
    public boolean getRegisterExt() {
      return registerExtCkBox.isSelected();
    }
    public boolean getRegisterInt() {
      return registerIntCkBox.isSelected();
    }
    public boolean getUOWColumns() {
      return unitOfWorkCkBox.isSelected();
    }

}  //end class: StagingTableDialog extends CommonDialog
