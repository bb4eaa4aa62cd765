/*
 * Password field with the same FixedLengthDocument cap as FixedTextField, which also listens to
 * its own focus. Gaining focus selects all the text, and losing focus moves the caret to the
 * start. Every constructor registers the focus listener, either directly or through the
 * constructor it delegates to.
 */
package common;

import com.ibm.db2.tools.common.AssistPassword;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.text.Document;

public class FixedTextPwdField extends AssistPassword implements FocusListener
{
   /**
    * -1 means unlimited. A negative constructor argument leaves it at -1.
    */
   int maxChars = -1;
   public static final int MAX_DB_OBJECT_LENGTH = 38;
   public static final int MAX_COLUMN_DEFAULT_LENGTH = 254;
   public static final int MAX_COMMENT_LENGTH = 254;
   public static final int MAX_DIR_PATH_LENGTH = 255;
   public static final int MAX_DATE_LENGTH = 10;
   public static final int MAX_SCRIPT_DESCRIPTION = 99;

   public FixedTextPwdField()
   {
      super(false);
      addFocusListener(this);
   }

   public FixedTextPwdField(int maxChars)
   {
      this(false, 0, maxChars);
   }

   public FixedTextPwdField(int columns, int maxChars)
   {
      super(false, columns);
      if (maxChars > -1)
         this.maxChars = maxChars;
      addFocusListener(this);
   }

   public FixedTextPwdField(boolean isDB2Data)
   {
      super(isDB2Data);
      addFocusListener(this);
   }

   public FixedTextPwdField(boolean isDB2Data, int maxChars)
   {
      this(isDB2Data, 0, maxChars);
   }

   public FixedTextPwdField(boolean isDB2Data, int columns, int maxChars)
   {
      super(isDB2Data, columns);
      if (maxChars > -1)
         this.maxChars = maxChars;
      addFocusListener(this);
   }

   public int getMaxLength()
   {
      return(maxChars);
   }

   protected Document createDefaultModel()
   {
      return(new FixedLengthDocument(this));
   }

   public void focusGained(FocusEvent e)
   {
      this.selectAll();
   }

   public void focusLost(FocusEvent e)
   {
      this.setCaretPosition(0);
   }

}
