package sg;

import common.FixedLengthDocument;
import common.FixedTextField;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * A fixed length document that rejects any insertion containing whitespace.
 */

public class NoSpaceDocument extends FixedLengthDocument
{
   /**
    * Constructor for the Document object
    */
   NoSpaceDocument(FixedTextField parent)
   {
      super(parent);
   }
   
   
   /**
    * Inserts a string into the document.
    * 
    * Overridden to check to make sure that there are no whitespace characters 
    * included in the string to insert. If there
    * are, the string is not inserted.
    */
   public void insertString(int offset, String str, javax.swing.text.AttributeSet attr) throws BadLocationException
   {
      // A null insert is ignored.
      if (str == null)
      {
         return;
      }
      
      char charStr[] = str.toCharArray();
      
      // One whitespace character rejects the whole string, including pasted text. Nothing is
      // partly inserted and no exception is thrown.
      for (int i = 0; i < charStr.length; i++)
      {
         if (Character.isWhitespace(charStr[i]))
         {
            return;
         }
      }
      
      // Passed the test, let FixedLengthDocument finish up
      super.insertString(offset, str, attr);
   }
   
   public void finalize()
   {
      try
   	  {
       super.finalize();
   	  }
      catch(Throwable e)
      {
      }
   } // ~finalize
}
