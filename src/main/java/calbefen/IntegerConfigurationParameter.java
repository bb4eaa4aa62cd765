/*
 * An integer configuration parameter that reads its value from a DB2 message, writes it back into
 * one, shows it in a lazily built StandardConfigurationPanel and checks text typed by the user.
 * The short constructor sets no range. The long one turns on limits and can show the value in
 * hexadecimal. setValue stores the parsed number before checking sign and limits, so a rejected
 * entry still replaces the value and is marked only by the validity flag.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonWindowInterface;

import javax.swing.JPanel;

public class IntegerConfigurationParameter extends ConfigurationParameter
{
   /**
    * hasLimits becomes true only through the longer constructor; without it, minValue and maxValue
    * are not checked.
    */
   private boolean signed, hasLimits, hexadecimal;
   private int minValue, maxValue;
   private String checkboxText;

   private JPanel valuePanel;

   public IntegerConfigurationParameter( String name, int format, int id,
                              String unitName, String helpTitle, String helpText,
                              String checkboxText, boolean signed )
   {
      super(name, format, id, unitName, helpTitle, helpText);
      this.signed = signed;
      this.checkboxText = checkboxText;
   }

   public IntegerConfigurationParameter( String name, int format, int id,
                              String unitName, String helpTitle, String helpText,
                              String checkboxText, boolean signed,
                              boolean hexadecimal, int minValue, int maxValue )
   {
      this(name, format, id, unitName, helpTitle, helpText, checkboxText, signed);
      hasLimits = true;
      this.minValue = minValue;
      this.maxValue = maxValue;
      this.hexadecimal = hexadecimal;
   }

   public void initialize( DB2Message bindResult )  //  bind to value (pull value from message)
   {
      // Two ints are read in this order. The first becomes the current value, and both are passed
      // to the two-argument initialize.
      Integer min = new Integer(bindResult.nextInt());
      Integer max = new Integer(bindResult.nextInt());
      value = min;

      initialize( min, max );

      // If the panel was already built, it is updated to show the new value.
      if ( valuePanel != null )
         ((StandardConfigurationPanel) valuePanel).setVisibleValue( getValueString() );
   }


   public void addValueToMsg( DB2Message outputMessage )  //  convert value to db2message
   {
      // value must hold an Integer here. After a failed parse it holds the raw String, and this
      // cast throws ClassCastException.
      outputMessage.addParam( ((Integer) value).intValue() );
   }

   public String getValueString() //  convert value to string
   {
      if (value != null)
      {
         // In hex mode, 255 shows as "0xff" and -1 shows as "0xffffffff".
         return hexadecimal
               ? "0x" + Integer.toHexString(((Integer) value).intValue())
               : value.toString();
      }
      else
         return "";
   }

   public void clearValuePanel()
   {
      valuePanel = null;
   }

   public JPanel getValuePanel( CommonWindowInterface window )
   {
      // The panel is built once and reused until clearValuePanel drops it.
      if (valuePanel == null)
      {
         valuePanel = new StandardConfigurationPanel
            (window, name, unitName, checkboxText, this);
         ((StandardConfigurationPanel) valuePanel).setVisibleValue( getValueString() );
      }
      return valuePanel;
   }

   public boolean setValue( String newValue ) //  reads value from string, check for validity
   {
      try
      {
         // The "0x" prefix is honoured only in hex mode, and the digits are parsed unsigned. For
         // example, "0xffffffff" gives -1. Otherwise the text is parsed as decimal, so "0x10"
         // throws NumberFormatException.
         Integer value = hexadecimal && newValue.startsWith("0x")
               ? Integer.valueOf(Integer.parseUnsignedInt(newValue.substring(2), 16))
               : Integer.valueOf(newValue);
         setValue(value);

         // need to do check for valid values here
         if (!signed && newValue.indexOf("-") >= 0)
         {
            setIsValid(false);
            return false;
         }
         int intValue = value.intValue();
         // Example with minValue 1 and maxValue 100: 0 and 101 fail and 50 passes. -1 also passes
         // when checkboxText is non-null.
         if ( hasLimits
              && (intValue < minValue || intValue > maxValue)
              && !(checkboxText != null && intValue == -1) )
         {
            setIsValid(false);
            return false;
         }

         return true;
      }
      catch ( NumberFormatException nfe )
      {
         // invalid value
         setValue((Object) newValue);
         setIsValid(false);
         return false;
      }
   }
}
