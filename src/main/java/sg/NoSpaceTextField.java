package sg;

import common.FixedTextField;

import javax.swing.text.Document;

 /**
 * A fixed length text field that does not accept whitespace.
 * 
 */

public class NoSpaceTextField extends FixedTextField
{
   /**
    * Constructor
    * 
    * Constructs a field with the given number of columns and maximum length.
    */
   public NoSpaceTextField(int columns, int fixedLength)
   {
      super(columns, fixedLength);
   }
   
   
   /**
    * Creates the default implementation of the model to be used at construction
    * if one isn't explicitly given.  Creates a new NoSpaceDocument.
    *
    * @return the default <code>Document</code> There is one per
    *         <code>TextField</code>
    */
   protected Document createDefaultModel() 
   {
      // JTextField calls this from its constructor, so every field gets the whitespace rule. A
      // document set later with setDocument does not have it.
      return new NoSpaceDocument(this);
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
