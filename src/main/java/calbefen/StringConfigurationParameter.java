/*
 * Configuration parameter with a string value. Value and units are read from a DB2Message and
 * written back as a single string, with one editor panel created lazily and kept in sync. setValue
 * stores every value and flags too-long ones invalid.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.CommonWindowInterface;

import java.util.Vector;

import javax.swing.JPanel;

import navigator.NavTrace;

public class StringConfigurationParameter extends ConfigurationParameter
{
   /**
    * Holds the low 12 bits of the constructor's max_size, while super receives it unmasked. For
    * example, 0x1020 gives 32, and setValue then treats 31 characters as the longest valid value.
    */
   private int max_size ;
   protected String checkboxText;
   /**
    * Cached editor; clearValuePanel drops it so the next getValuePanel builds a new one.
    */
   protected JPanel valuePanel;
   private Vector choices;
   private Vector keywords;
   private String label;
   /**
    * Read only when the panel is created, so changing it afterwards does not affect an existing
    * panel.
    */
   protected boolean convertToUpper = false;

   public StringConfigurationParameter( String name, int type, int max_size,
         String units, String def_val, String ibm_def, String cb_txt)
   {
      super(name, type, max_size, units, def_val, ibm_def);
      this.max_size = max_size & 0x00000fff;
      checkboxText = cb_txt;
   }

   public StringConfigurationParameter( String name, int type, int max_size,
         String units, String def_val, String ibm_def, String cb_txt, Vector ch, Vector kw, String l)
   {
      super(name, type, max_size, units, def_val, ibm_def);
      CommonTrace trace = new NavTrace(this,"StringConfigurationParameter()");
      this.max_size = max_size & 0x00000fff;
      checkboxText = cb_txt;
      choices = ch;
      keywords = kw;
      label = l;
      trace.x();
   }

   public void initialize( DB2Message msg )
   {
      CommonTrace trace = new NavTrace(this, "initialize()");

      String rawValue = msg.nextAsciiStr();

      String wrkValue = rawValue.trim();

      // Trimming is kept only if something remains, so "  abc " becomes "abc" but an all-blank
      // string stays as read.
      if (wrkValue.length() != 0)
      {
         rawValue = wrkValue;
      }

      // Units are read after the value, so the message must carry them in that order.
      String rawUnits = msg.nextAsciiStr();

      String wrkUnits = rawUnits.trim();

      if (wrkUnits.length() != 0)
      {
         rawUnits = wrkUnits;
      }

      value = rawValue;

      initialize( rawValue, rawUnits);

      // An open panel is refreshed so it shows the newly read value.
      if(valuePanel != null)
      {
         ((StandardConfigurationPanel) valuePanel).setVisibleValue((String) value);
      }

      trace.x();
   }

   public void addValueToMsg( DB2Message msg )
   {
      msg.addParam( (String) value );
   }

   public void setToUpperCaseString( boolean c )
   {
       convertToUpper = c;
   }

   public String getValueString()
   {
      // A null value is reported as an empty string.
      if( value != null )
      {
         return (String) value;
      }
      else
      {
         return "";
      }
   }

   public void clearValuePanel()
   {
      valuePanel = null;
   }

   public JPanel getValuePanel(CommonWindowInterface wi)
   {
      CommonTrace trace = new NavTrace(this,"getValuePanel()");

      // Built only once; later calls return the same panel until clearValuePanel is called.
      if( valuePanel == null )
      {
         valuePanel =  new StandardConfigurationPanel( wi, name,
                           unitName, checkboxText, this, convertToUpper, choices, keywords, label);
         ((StandardConfigurationPanel) valuePanel).setVisibleValue((String) value);
      }

      trace.x();

      return( valuePanel );
   }

   public boolean setValue( String val )
   {
      CommonTrace trace = new NavTrace(this,"setValue(String)");

      // The value is stored before the length check, so a too-long value is kept; with max_size
      // 32, a 32-character value is stored and flagged.
      super.setValue((Object) val );

      boolean valid = true;

      // A too long value is flagged invalid but still reported as accepted
      if (val.length() > max_size - 1)
      {
		 setIsValid(false);
      }

      trace.x();

      return valid;

   }

   public void setCheckboxValue()
   {
      // The checkbox state is stored as an empty string through setValue.
      setValue("");
   }

}
