package calbefen;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.CommonWindowInterface;
import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.MultiLineLabel;

import common.SizingMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Shows a choice parameter as one radio button per string, plus an optional checkbox for none of
 * the choices. Reset and default buttons exist only when the parameter is not disabled.
 */
public class ChoiceConfigurationPanel extends CommonPanel {
   private CommonWindowInterface hkw;  // window owner of our panel
   private JFrame frame;                    // panel's frame
   private MultiLineLabel parmNameLabel;  // object to display value
   private JButton resetButton;         // button to set value to panel value
   private JButton defaultButton;       // sets value to recommended value
   private JCheckBox checkbox;          // checkbox to turn off panel
   private JRadioButton cb[];           // array of radio buttons

// constructor needs to know string to display and text for
// radio buttons
   public ChoiceConfigurationPanel(CommonWindowInterface hkw, String menuOptionName,
                                   String[] buttonNames, String checkboxString,
                                   ChoiceConfigurationParameter parm){
      super("", "");
      this.hkw = hkw;
      frame = hkw.getParentFrame();
      config = parm;
      parmName = menuOptionName;
      choiceStrings = buttonNames;
      this.checkboxString = checkboxString;
      // makeLayout reads choiceStrings, checkboxString and config, so all of them must be assigned
      // before this call.
      makeLayout();
   }

   private void makeLayout(){
      setLayout(new BorderLayout(6,6));
      JPanel noPanel  = hkw.getPanel();
      JPanel southPanel = hkw.getPanel();
      parmNameLabel = new MultiLineLabel(parmName, DB2StringPoolFactory.getLocale());
      add("North", parmNameLabel);
      add("Center", noPanel);
      add("South", southPanel);
      makeCenterPanel(noPanel);
      // When the parameter is disabled, resetButton and defaultButton stay null, and
      // actionPerformed never matches them.
      if (!config.isDisabled())
         makeSouthPanel(southPanel);
   }

// button group is defined as center panel; created in new JPanel container
   private Container makeCenterPanel(Container centerPanel){
      centerPanel.setLayout(new BorderLayout(5,5));
      JPanel center = hkw.getPanel();
      centerPanel.add("North", center);
      makeChoicesPanel(center);
      return centerPanel;
   }

// choice panel has radio buttons and optional checkbox for none of the above
   private Container makeChoicesPanel(Container choicePanel){
      int buttonCnt = choiceStrings.length;
      int checkboxCnt = checkboxString != null ? 1 : 0;
      // Reserves one grid row per choice and one more when a checkbox string is given. For
      // example, three choices plus a checkbox give four rows.
      choicePanel.setLayout(new GridLayout(buttonCnt+checkboxCnt, 1, 5, 5));
      ButtonGroup bbg = new ButtonGroup();
      // make radio buttons with names from input array and add to button group
      Container center = null, north = null, next = null;
      cb = new JRadioButton[buttonCnt];
      center = getPanel();
      choicePanel.add(center);
      for (int i=0; i<buttonCnt; i++){
         center.setLayout(new BorderLayout(0,0));
         // The index stored in the button is what itemStateChanged passes to config.setChoice, so
         // it must equal the position in choiceStrings.
         cb[i] = new IndexedCheckbox(i, null, false);
         // The group makes the radio buttons mutually exclusive.
         bbg.add(cb[i]);
         north = getPanel();
         north.setLayout(new BorderLayout(0,0));
         north.add("West", cb[i]);
         north.add("Center", new SizingMultiLineLabel(choiceStrings[i], north));
         center.add("North", north);
         cb[i].addItemListener(this);
         // each further button is nested in the center of the previous panel
         next = getPanel();
         center.add("Center", next);
         center = next;
      }
      choicePanel.add(center);
      if (checkboxString != null){
         checkbox = new JCheckBox(checkboxString);
         choicePanel.add(checkbox); // add checkbox for no choices to panel
         checkbox.addItemListener(this);
      }
      return choicePanel;
   }

// south panel contains the reset button
   private Container makeSouthPanel(Container container){
      container.setLayout( new BorderLayout(5, 5) );
      ((CommonPanel) container).setBorder( new EmptyBorder( 5,5,5,10 ) );
      JPanel east = hkw.getPanel();
      container.add( "East", east );

      makeButtonPanel( east );
      return container;
   }


// made a separate "button" panel as a sub panel of the south panel
   private Container makeButtonPanel(Container buttonPanel) {

      buttonPanel.setLayout( new GridLayout(1, 2, 8, 8) );

      // Label and mnemonic come from the same string pool entry, so they stay consistent per
      // locale.
      resetButton = new JButton( NavStringPool.get( 362 ));
      resetButton.setMnemonic( NavStringPool.getMnemonicCode( 362 ));
      buttonPanel.add( resetButton );

      defaultButton = new JButton( NavStringPool.get( 121 ));
      defaultButton.setMnemonic( NavStringPool.getMnemonicCode( 121 ));
      buttonPanel.add( defaultButton );

      resetButton.addActionListener( this );
      defaultButton.addActionListener( this );

      return buttonPanel;
   }

// shows a one-based value
   public void setVisibleValueBase1(Integer newValue){
      int value = newValue.intValue();
      if (value == -1 && checkbox != null){
         checkbox.setSelected(true); // on selection, checkbox will be fired
         disableChoices(true);
         return;
      }
      if (value >= 1 && value <= cb.length){
         if (checkbox != null)
            checkbox.setSelected(false);
         cb[value-1].setSelected(true);
         // Enabling also writes the selected index back to config. If the parameter is disabled,
         // the buttons are then disabled again, but config keeps the value just written.
         disableChoices(false);
         if (config.isDisabled())
            disableChoices(true);
      }
   }

// shows a zero-based value
   public void setVisibleValue(Integer newValue){
      int value = newValue.intValue();
      if (value == -1 && checkbox != null){
         checkbox.setSelected(true); // on selection, checkbox will be fired
         disableChoices(true);
         return;
      }
      if (value >= 0 && value < cb.length){
         if (checkbox != null)
            checkbox.setSelected(false);
         cb[value].setSelected(true);
         disableChoices(false);
         if (config.isDisabled())
            disableChoices(true);
      }
   }

// master listener for radio buttons and checkbox
   public void itemStateChanged(ItemEvent e){
      CommonTrace trace = new NavTrace(this,"itemStateChanged");
      Object source = e.getSource();
      if (source == checkbox){
         boolean isChecked = checkbox.isSelected();
         if (isChecked)
            config.setCheckboxValue();
         disableChoices(isChecked);
      } else if (source instanceof IndexedCheckbox){
         // This local variable hides the cb array field for the rest of this branch.
         IndexedCheckbox cb = (IndexedCheckbox)source;
         config.setChoice(cb.getIndex()); // set parameter class to selected value
      }
      // Runs after config has been updated from the event.
      super.itemStateChanged(e);
      trace.x(source.toString());
   }

   public void actionPerformed(ActionEvent e){
      CommonTrace trace = new NavTrace(this,"actionPerformed");
      Object source = e.getSource();
         // default to original value
         if (source == resetButton) {
            // Reset and default are ignored while the parameter is disabled. Otherwise the panel
            // shows config's new value through the zero-based setter.
            if (!config.isDisabled()){
               config.resetValue();
               setVisibleValue((Integer)config.getValue());
            }
         }

         // default to default value
         else if (source == defaultButton) {
            if (config.isDisabled()){
            }
            else{
               config.setToDefault();
               setVisibleValue((Integer)config.getValue());
            }
         }
      super.actionPerformed(e);
      trace.x(source.toString());
   }

// utility method to disable my choices, often called from fired checkbox
   private void disableChoices(boolean disabled){
      if (disabled){
         for (int i=0; i<cb.length; i++)
            cb[i].setEnabled(false);
      } else {
         for (int i=0; i<cb.length; i++){
            cb[i].setEnabled(true);
            if (cb[i].isSelected())
               config.setChoice(i);
         }
      }
   }

// private parameters
   private String parmName;          // menu option
   private String[] choiceStrings;   // array of strings for buttons
   private String checkboxString;    // string of checkbox
   private ChoiceConfigurationParameter config;  // used to get/set parameter
} // end ChoiceConfigurationPanel
