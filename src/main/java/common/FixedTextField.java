/*
 * Text field whose model is a FixedLengthDocument, which caps typed or pasted input at maxChars.
 * setText scrolls the field back to its start. Constructors without a maxChars argument leave the
 * cap at -1, meaning unlimited, and so does a negative maxChars argument. The public constants are
 * length limits that callers can pass as maxChars.
 */
package common;

import com.ibm.db2.tools.common.AssistField;

import javax.swing.BoundedRangeModel;
import javax.swing.text.Document;

public class FixedTextField extends AssistField
{
   /**
    * -1 means no limit. FixedLengthDocument reads this value through getMaxLength on every insert.
    */
   int maxChars = -1;

   /**
    * Evaluates to 258.
    */
   public static final int MAX_DB_OBJECT_LENGTH = 128*2+2;
   public static final int MAX_COLUMN_DEFAULT_LENGTH = 254;
   public static final int MAX_COMMENT_LENGTH = 254;
   public static final int MAX_DIR_PATH_LENGTH = 255;
   public static final int MAX_DATE_LENGTH = 10;
   public static final int MAX_SCRIPT_DESCRIPTION = 99;
   public static final int MAX_SCHEMA_NAME = 30;

   public FixedTextField()
   {
      super(false);
   }

   public FixedTextField(boolean isDB2Data)
   {
      super(isDB2Data);
   }

   public FixedTextField(int maxChars)
   {
      this(false, 0, maxChars);
   }

   public FixedTextField(boolean isDB2Data, int maxChars)
   {
      this(isDB2Data, 0, maxChars);
   }

   public FixedTextField(int columns, int maxChars)
   {
      super(false, columns);
      if (maxChars > -1)
         this.maxChars = maxChars;
   }

   public FixedTextField(boolean isDB2Data, int columns, int maxChars)
   {
      super(isDB2Data, columns);
      if (maxChars > -1)
         this.maxChars = maxChars;
   }

   public FixedTextField(String text, int columns)
   {
      super(false, text, columns);
   }

   public FixedTextField(boolean isDB2Data, String text, int columns)
   {
      super(isDB2Data, text, columns);
   }

   /**
    * The text is set only after the cap is in place, so the document checks the initial text
    * against maxChars and rejects it if it is too long.
    */
   public FixedTextField(boolean isDB2Data, String text, int columns, int maxChars)
   {
      this(isDB2Data, columns, maxChars); // constructor above
      setText(text);
   }

   public FixedTextField(boolean isDB2Data, boolean objectSetCompatible)
   {
      super(isDB2Data, objectSetCompatible, null, 0);
   }

   public FixedTextField(boolean isDB2Data, boolean objectSetCompatible, int columns, int maxChars)
   {
      super(isDB2Data, objectSetCompatible, null, columns);
      if (maxChars > -1)
         this.maxChars = maxChars;
   }

   public FixedTextField(boolean isDB2Data,
                         boolean objectSetCompatible,
                         String  text,
                         int     columns)
   {
      super(isDB2Data, objectSetCompatible, text, columns);
   }

   public int getMaxLength()
   {
      return(maxChars);
   }

   protected Document createDefaultModel()
   {
      return(new FixedLengthDocument(this));
   }

   /**
    * Moves horizontal scrolling to its minimum, so a long value shows from its first character
    * rather than its end.
    */
   public void setText(String text)
   {
      super.setText(text);
      BoundedRangeModel brm = getHorizontalVisibility();
      brm.setValue(brm.getMinimum());
   }

}
