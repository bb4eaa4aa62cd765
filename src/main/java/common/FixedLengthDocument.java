/*
 * Document model that drops an insertion whole, with no truncation, when it would push the owning
 * field past its maximum length. The limit comes from the parent's getMaxLength, and -1 means no
 * limit.
 */
package common;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FixedLengthDocument extends PlainDocument
{

   JTextField parent;

   public FixedLengthDocument()
   {
      super();
   }

   public FixedLengthDocument(JTextField parent)
   {
      this.parent = parent;
   }

   public void insertString(int               offset,
                            String            s,
                            AttributeSet      attributeSet)
   throws BadLocationException
   {
      if (s == null)
      {
         return;
      }

      // Any parent that is not a FixedTextPwdField is cast to FixedTextField, so the parent must
      // be one of these two.
      if (parent instanceof FixedTextPwdField)
      {
         FixedTextPwdField field = (FixedTextPwdField) parent;

         if (field.getMaxLength() > -1)
         {
            // With a limit of 10 and 8 characters present, pasting 3 characters is dropped (11 >
            // 10), while pasting 2 is accepted.
            if ((field.getText().length() + s.length()) > field.getMaxLength())
            {
               return;
            }
         }
      }
      else
      {
         FixedTextField field = (FixedTextField) parent;

         if (field.getMaxLength() > -1)
         {
            if ((field.getText().length() + s.length()) > field.getMaxLength())
            {
               return;
            }
         }
      }
      super.insertString(offset, s, attributeSet);
   }
}
