package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.CommonWindowInterface;

import javax.swing.JPanel;

import navigator.NavTrace;

/**
 * An integer parameter picked from a fixed list of strings. An unsigned 16-bit value of 65535 is
 * held as -1, which the panel shows as the checkbox state.
 */
public class ChoiceConfigurationParameter extends ConfigurationParameter {
   private String[] choices;                      // strings for selection buttons
   private String checkboxText;                   // text for the optional checkbox
   private Integer MAX_UNSIGNED_SHORT = new Integer(65535);
   /**
    * Only the nodetype parameter with this token uses one-based choice values. The same test
    * appears in three places and must stay identical.
    */
   public static final int SQLF_KTN_NODETYPE = 100;


   private ChoiceConfigurationPanel valuePanel;  // panel used to show value

   public ChoiceConfigurationParameter(String name, int token, int dataType,
                              String description, String unit,
                              String[] strings, String checkbox) {
      super(name, token, dataType, description, unit, null);
      choices = strings;
      checkboxText = checkbox;
   }

//************************************************************************
// Overrides of Configure parameter base class methods
//************************************************************************
   public void initialize(DB2Message msg) {
      // extract the current and recommended values from the message
      Integer currentValue = new Integer(msg.nextInt());
      // The current value must come before the recommended value, matching the order in the
      // message.
      Integer recommendedValue = new Integer(msg.nextInt());
      // change 65535 to -1 for our display purposes
      if (currentValue.equals(MAX_UNSIGNED_SHORT))
         currentValue = new Integer(-1);
      if (recommendedValue.equals(MAX_UNSIGNED_SHORT))
         recommendedValue = new Integer(-1);
      value = currentValue;
      initialize(currentValue, recommendedValue);
      // update the value panel if it has been created
      if (valuePanel != null){
         if (getParmName().equals("nodetype") && getToken() == SQLF_KTN_NODETYPE)
            valuePanel.setVisibleValueBase1((Integer)value);
         else
            valuePanel.setVisibleValue((Integer)value);
      }
   }

   public void addValueToMsg(DB2Message msg) {
      // Add our current value to the message as an integer parameter
      msg.addParam(((Integer)value).intValue());
   }

   public String getValueString() {
      CommonTrace trace = new NavTrace(this, "getValueString()");
      // A null value gives an empty string.
      String val = "";
      if (value != null)
         val = value.toString();
      trace.x(val);
      return val;
   }

   public void clearValuePanel(){
      // The next getValuePanel call builds a new panel.
      valuePanel = null;
   }

//************************************************************************
// end overrides
//************************************************************************

// parses the string as an integer; an unparsable string marks the value invalid
   public boolean setValue(String value){
       // For example, "3" stores Integer 3 and returns true. "abc" keeps the raw string, marks the
       // value invalid and returns false.
       try {
         Integer I = Integer.valueOf(value);
         I.intValue();
         setValue(I);
         return true;
       } catch (NumberFormatException e) {
         setValue((Object) value);
         setIsValid(false);
         return false;
      }
   }

// set value from the zero-based index of the selected choice
   public void setChoice(int i){
      // nodetype values are one-based
      if (getParmName().equals("nodetype") && getToken() == SQLF_KTN_NODETYPE)
         setValue(new Integer(i+1));
      else
         setValue(new Integer(i));
   }

   public JPanel getValuePanel(CommonWindowInterface hkw){
      // The panel is built once and cached. It shows the value current at creation, and initialize
      // refreshes it later.
      if (valuePanel == null){
         valuePanel = new ChoiceConfigurationPanel(hkw, name, choices, checkboxText, this);
         if (getParmName().equals("nodetype") && getToken() == SQLF_KTN_NODETYPE)
            valuePanel.setVisibleValueBase1((Integer)value);
         else
            valuePanel.setVisibleValue((Integer)value);
      }
      return valuePanel;
   }
}
