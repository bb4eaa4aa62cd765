package db2_390;

import common.IntegerTextField;

import javax.swing.text.Document;

/**
 * IntegerTextField used for frequent value entries.
 */
class FreqValIntTextField extends IntegerTextField
{
   /** Constructs a FreqValIntTextField object.
    */
   FreqValIntTextField()
   {
      super();
   }

   /**
    * Constructs a FreqValIntTextField object, passing <bold>flag</bold>
    * on to IntegerTextField.
    */
   FreqValIntTextField( boolean flag )
   {
      // flag is passed unchanged to IntegerTextField.
      super( flag );
   }

   /**
    *  Creates the document which stores the text for this object.
    */
   protected Document createDefaultModel()
   {
      return super.createDefaultModel();
   }
}
