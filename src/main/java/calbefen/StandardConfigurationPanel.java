/*
 * Builds the Swing editor for a single configuration parameter. The parameter name sits on top.
 * Below it is the value entry: a text field, or a non-editable combo box with a separate free-text
 * field under it. An optional checkbox with explanatory text follows, and reset and default
 * buttons appear only when the parameter is not disabled. User edits are sent to the
 * ConfigurationParameter through setValue on Enter, on a combo selection or on focus loss. The
 * owner calls setVisibleValue to push the parameter's string back into the controls. In combo mode
 * the choices and keywords vectors are read in parallel by index.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.CommonWindowInterface;
import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.MultiLineLabel;

import common.ComboBox;
import common.MessageDialog;
import common.SizingMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

public class StandardConfigurationPanel extends CommonPanel
{

   /**
    * Supplies the parent frame and the fresh containers, from getPanel, that every layout helper
    * fills.
    */
   private CommonWindowInterface  windowInterface;
   private JFrame                 frame;
   private JButton                resetButton, defaultButton;
   private MultiLineLabel         parmNameLabel;
   private JTextField             textField;
   private ComboBox               comboBox;
   private JCheckBox              checkbox;
   private String                 parmName, parmUnitName, checkboxString;
   /**
    * The parameter being edited: edits go to its setValue, and the reset and default buttons read
    * back its getValueString.
    */
   private ConfigurationParameter config;
   private boolean                convertToUpper = false;
   /**
    * Fixed in the constructor and never changed; in text mode comboBox stays null, so every method
    * that touches comboBox first branches on this flag.
    */
   private boolean                useComboBox = false;
   private Vector                 choices;
   /**
    * Parallel to choices: the combo entry at index i stands for keywords[i], both when reading and
    * when selecting a value.
    */
   private Vector                 keywords;
   private JLabel                 textLabel;
   private String                 label;

   public StandardConfigurationPanel(
               CommonWindowInterface wi, String name, String unitName,
               String chkbox, ConfigurationParameter config)
   {
      // Delegates with upper-casing off and no choices, which gives a plain text-field panel.
      this(wi, name, unitName, chkbox, config, false, null, null, null);
   }

   public StandardConfigurationPanel(
                  CommonWindowInterface wi, 
                  String name, 
                  String unitName,
                  String chkbox, 
                  ConfigurationParameter config, 
                  boolean changeToUpper)
   {
      // Same as the full constructor but with no choices, so the combo box is never built.
      this(wi, name, unitName, chkbox, config, changeToUpper, null, null, null);
   }

   public StandardConfigurationPanel(
                  CommonWindowInterface wi, 
                  String name, 
                  String unitName,
                  String chkbox, 
                  ConfigurationParameter config, 
                  boolean convertToUpper, 
                  Vector choices, 
                  Vector keywords, 
                  String label
                  )
   {
      super("","");
      CommonTrace trace = new NavTrace(this,
                                       "StandardConfigurationPanel()");

      this.convertToUpper = convertToUpper;

      // A null or empty choices vector leaves text mode, and keywords and label are then never
      // read.
      if(choices != null && choices.size() > 0) useComboBox=true;
      this.choices = choices;
      this.keywords = keywords;
      this.label = label;

      windowInterface = wi;
      // Kept as the parent for the DBA1117 error dialogs raised in the event handlers.
      frame = windowInterface.getParentFrame();

      this.config = config;

      parmName = name;
      parmUnitName = unitName;
      checkboxString = chkbox;

      // Must run after all fields are set, because the layout helpers read parmName, parmUnitName,
      // checkboxString, choices and config.
      makeLayout();

      trace.x();

   }

   private void makeLayout()
   {
      CommonTrace trace = new NavTrace(this,
                                       "makeLayout()");

      setLayout(new BorderLayout(6,6));

      // NORTH: contains the Parameter Name
      parmNameLabel = new MultiLineLabel(parmName,
                           DB2StringPoolFactory.getLocale());
      add("North", parmNameLabel);

      // CENTER: contains the value
      add("Center", makeCenterPanel(new JPanel() ) );

      // Only add the SouthPanel if isn't in the process of being 
      // initialized.
      // If it is in the process of being initialized, 
      // then don't give the user access to the reset & 
      // default buttons
      if ( !(config.isDisabled()) ) 
      {
         // Whether the buttons appear is decided once, at construction; it does not change if
         // config becomes disabled later.
         add("South", makeSouthPanel(
                         windowInterface.getPanel() ) );
      }
      trace.x();
   }

   private Container makeCenterPanel(Container centerPanel)
   {
      CommonTrace trace = new NavTrace(this,
                                       "makeCenterPanel()");

      centerPanel.setLayout(new BorderLayout(5,5)); 

      // CENTER-NORTH: Contains the value TextField or ComboBox
      if(useComboBox)
         {
         centerPanel.add("North", makeComboBoxPanel(
                            windowInterface.getPanel() ) );
         }
      else
         {
         centerPanel.add("North", makeTextFieldPanel(
                            windowInterface.getPanel() ) );
         }

      // Without checkbox text no checkbox is built and checkbox stays null, which setVisibleValue
      // checks before touching it.
      if(checkboxString!=null)
         {
         centerPanel.add("Center", makeDefaultCheckboxPanel(
                         windowInterface.getPanel() ) );
         }

      trace.x();
      return centerPanel;
   }

   private Container makeTextFieldPanel(Container textFieldPanel)
   {
      CommonTrace trace = new NavTrace(this,
                                       "makeTextFieldPanel()");

      textFieldPanel.setLayout(new BorderLayout(5,5));

      // The nested panel puts the field in the West region, so it keeps its 20-column preferred
      // width instead of stretching across the dialog.
      Container tfPanel = new JPanel();
      tfPanel.setLayout(new BorderLayout(5,5));
      // Contains the TextField
      textField = new JTextField(20);
      tfPanel.add("West",textField);

      if(parmUnitName != null)
         {
         tfPanel.add("East",new JLabel(parmUnitName));
         }
      textFieldPanel.add("West", tfPanel);

      // set up text field event listeners
      textField.addActionListener(this);
      textField.addFocusListener(this);

      trace.x();

      return textFieldPanel;

   }

   private Container makeComboBoxPanel(Container comboPanel)
   {
      CommonTrace trace = new NavTrace(this,
                                       "makeComboBoxPanel()");

      comboPanel.setLayout(new BorderLayout(5,5));

      Container cbPanel = new JPanel();
      cbPanel.setLayout(new BorderLayout(5,5));
      // Contains the ComboBox
      comboBox = new ComboBox();
      // The combo box is not editable, so free text can only be typed in the separate textField
      // built below.
      comboBox.setEditable(false);
      // Items are added in choices order, so a combo index lines up with the same index in choices
      // and keywords.
      Enumeration enu = choices.elements();
      while(enu.hasMoreElements())
        comboBox.addItem(enu.nextElement());
      cbPanel.add("West",comboBox);

      if(parmUnitName != null)
         cbPanel.add("East",new JLabel(parmUnitName));

      Container ltPanel = new JPanel(); // In order to be able to put TF below label
      ltPanel.setLayout(new BorderLayout(5,5));

      textLabel = new JLabel(label);
      // The label and field start disabled; itemStateChanged enables them only while the entry
      // UDBStringPool.get(273) is selected.
      textLabel.setEnabled(false);
      textField = new JTextField(20);
      textField.setEnabled(false);
      ltPanel.add("North",textLabel);
      ltPanel.add("West",textField);
      cbPanel.add("South",ltPanel);
      comboPanel.add("West", cbPanel);

      // set up combo box event and focus listeners
      comboBox.addFocusListener(this);
      comboBox.addItemListener(this);
      // The free-text field also gets action and focus listeners, so typed text is committed the
      // same way as in text mode.
      textField.addActionListener(this);
      textField.addFocusListener(this);

      trace.x();

      return comboPanel;

   }

   private Container makeDefaultCheckboxPanel(Container cbPanel)
   {

      CommonTrace trace = new NavTrace(this,
                                       "makeDefaultCheckboxPanel()");

      cbPanel.setLayout( new BorderLayout(5,5));
      ((CommonPanel) cbPanel).setBorder( new EmptyBorder(5,0,0,0));

      Container checkboxPanel = windowInterface.getPanel();
      checkboxPanel.setLayout( new BorderLayout(5,5));
      checkbox = new JCheckBox();
      checkboxPanel.add("North", checkbox);

      Container textPanel = windowInterface.getPanel();
      textPanel.setLayout( new BorderLayout(5,5));
      textPanel.add("North", new SizingMultiLineLabel(checkboxString));

      cbPanel.add("West", checkboxPanel);
      cbPanel.add("Center", textPanel);

      // set up checkbox item listener
      checkbox.addItemListener(this);  

      trace.x();
      return cbPanel;

   }

   private Container makeSouthPanel(Container southPanel)
   {
      CommonTrace trace = new NavTrace(this,
                                       "makeSouthPanel()");

      // This Panel will contain the Reset & Default buttons
      southPanel.setLayout(new BorderLayout(5,5));
      ((CommonPanel) southPanel).setBorder(
                     new EmptyBorder(5, 5, 5, 8));
      southPanel.add("East", 
                     makeButtonPanel(
                         windowInterface.getPanel() ) );
      trace.x();

      return southPanel;

   }

   private Container makeButtonPanel(Container buttonPanel)
   {
      CommonTrace trace = new NavTrace(this,
                                       "makeButtonPanel()");

      // One row and two equal columns, so both buttons get the same width with an 8-pixel gap
      // between them.
      buttonPanel.setLayout(new GridLayout(1,2, 8, 5));

      resetButton = new JButton( NavStringPool.get(362));
      resetButton.setMnemonic( NavStringPool.getMnemonicCode(362));

      defaultButton = new JButton( NavStringPool.get(121));
      defaultButton.setMnemonic( NavStringPool.getMnemonicCode(121));

      buttonPanel.add(resetButton);
      buttonPanel.add(defaultButton);

      // set up reset & defaults buttons listener
      resetButton.addActionListener(this);
      defaultButton.addActionListener(this);

      trace.x();
      return buttonPanel;

   }

   /**
    * Shows s in the entry control, then sets the enabled state. A trimmed "-1" or "-1.0" with a
    * checkbox present ticks the checkbox and disables the entry. Otherwise a disabled config only
    * disables the entry, and in all other cases the entry is enabled and the checkbox cleared. For
    * example, " -1 " with a checkbox trims to "-1" and takes the first branch. When a checkbox
    * exists, s.trim() runs, so s must not be null then.
    */
   public void setVisibleValue(String s)
   {
      CommonTrace trace = new NavTrace(this,
                                       "setVisibleValue()");

      setTextFieldValue(s);

      // Swing's setSelected fires an ItemEvent when the state changes, so itemStateChanged also
      // runs and calls config.setCheckboxValue.
      if(checkbox != null && (s.trim().equals("-1") || s.trim().equals("-1.0")))
         {
         // The numeric parameter has the value for "automatic"
         checkbox.setSelected(true);
         setTextFieldEnabled(false);
         }
      else if(config.isDisabled())
        {
         // The parameter "slot" is still grayed-out
         setTextFieldEnabled(false);
        }
      else
         {
         setTextFieldEnabled(true);

         if(checkbox != null)
            checkbox.setSelected(false);
         }

      trace.x();

   }

   /**
    * In combo mode the keyword at the selected index is returned. For example, if index 1 is
    * selected and it is not the entry UDBStringPool.get(273), the result is keywords[1]. Selecting
    * that entry returns the typed text instead.
    */
   public String getTextFieldValue()
   {
      CommonTrace trace = new NavTrace(this,
                                       "getTextFieldValue()");

      String field = "";
	  if(useComboBox)
	  {
	  	// A chosen entry maps to its keyword; the last entry means free text
	  	if(!comboBox.getSelectedItem().equals(UDBStringPool.get(273)))
			field = (String) keywords.elementAt(comboBox.getSelectedIndex());
		else
			field = textField.getText();
	  }
      else
        field = textField.getText();

      // Upper-casing applies to keyword results and free text alike.
      if (convertToUpper)
      {
         field = field.toUpperCase();   
      }
      trace.x();
      return( field );
  }

   /**
    * A value found in keywords selects the matching index and leaves the text field's contents
    * alone. Any other value selects the entry UDBStringPool.get(273) in choices and puts the value
    * in the text field. For example, with keywords [k0, k1], "k1" selects index 1 and "foo" shows
    * as free text.
    */
   private void setTextFieldValue(String s)
   {
      CommonTrace trace = new NavTrace(this,
                                       "setTextFieldValue()");
	  if(useComboBox)
	  {
		if(keywords.contains(s))
		  	comboBox.setSelectedIndex(keywords.indexOf(s));
		else
		{
			comboBox.setSelectedIndex(choices.indexOf(UDBStringPool.get(273)));
			textField.setText(s);
		}
	  }
	else
	  textField.setText(s);

      trace.x();
   }

   /**
    * In combo mode only the combo box's state is reported; the free-text field's state is ignored.
    */
   public boolean isTextFieldEnabled()
   {
   	 if(useComboBox)
	   return comboBox.isEnabled();
	 else
	   return textField.isEnabled();
   }

   /**
    * In combo mode only the combo box is toggled; the free-text field's state is left to
    * itemStateChanged.
    */
   private void setTextFieldEnabled(boolean b)
   {
       CommonTrace trace = new NavTrace(this,"setTextFieldEnabled(boolean)");
       if(useComboBox)
          comboBox.setEnabled(b);
       else
   	  	  textField.setEnabled(b);
       trace.x();
   }

   /**
    * Handles <code>ItemEvents</code> for the Automatic checkbox and
    * the value combo box
    *
    *@param ie <code>ItemEvent</code>
    */

   public void itemStateChanged(ItemEvent ie)                              
   {
      CommonTrace trace = new NavTrace(this,
                                       "itemStateChanged");
      Object source = ie.getSource();
      if(source == checkbox)
         {   
         // Clearing the checkbox only re-enables the field; it keeps "-1" and config is not
         // changed until the user edits the field.
         if(checkbox.isSelected())
            {
            // If the checkbox is selected, set the parm to -1
            config.setCheckboxValue();
            textField.setText("-1");
            textField.setEnabled(false);
            }
         else
            textField.setEnabled(true);
         }
      else if(source == comboBox)
         {
           // A selection is committed at once through getTextFieldValue, so the keyword mapping
           // and upper-casing apply, and a rejected value raises DBA1117 with the parameter name
           // as its only argument.
           String value = getTextFieldValue();
           if(!config.setValue(value))
              {
              String[] args = new String[1];
              args[0] = parmName;
              new MessageDialog(frame, "DBA1117",
                             args, MessageDialog.MSG_OK, null);
              }
          // The commit above happens before the field is enabled, so picking the free-text entry
          // first commits whatever the field already holds.
          if(comboBox.getSelectedItem().equals(UDBStringPool.get(273)))
          {
              textField.setEnabled(true);
              textLabel.setEnabled(true);
          }
          else
          {
              textField.setEnabled(false);
              textLabel.setEnabled(false);
          }
      }
      else
         super.itemStateChanged(ie); 
      
      trace.x(source.toString());
   }

   public void actionPerformed(ActionEvent ae)
   {
      CommonTrace trace = new NavTrace(this,
                                       "actionPerformed");
      Object source = ae.getSource();
      // Enter in the field commits the value, with the same error dialog as a combo selection.
      if(source == textField)
         {
         String value = getTextFieldValue();
         if(!config.setValue(value))
            {
            String[] args = new String[1];
            args[0] = parmName;
            new MessageDialog(frame, "DBA1117",
                             args, MessageDialog.MSG_OK, null);
            }

         }

      else if(source == resetButton)
         {
         // The disabled state is checked again at click time; after reset or default, the controls
         // are refreshed from the parameter's new string.
         if(!config.isDisabled())
         {
            config.resetValue();
            this.setVisibleValue(config.getValueString());
         }

         }
      else if(source == defaultButton)
         {
         if(!config.isDisabled())
         {
            config.setToDefault();
            this.setVisibleValue(config.getValueString());
         }

         }
      else
         super.actionPerformed(ae); 

      trace.x(source.toString());
   }

   /**
    * Commits without showing anything: the setValue result is ignored, so unlike Enter a rejected
    * value brings up no dialog.
    */
   public void focusLost( FocusEvent fe )
   {
      CommonTrace trace = new NavTrace(this,
                                       "focusLost");

      Object source = fe.getSource();

      if (source == textField || source == comboBox)
      {
         String value = getTextFieldValue();
         config.setValue(value);
      }

      trace.x(source.toString());
   }

}
