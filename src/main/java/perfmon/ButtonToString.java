package perfmon;

import java.awt.Button;

/**
 * This extended buttons that returns its label on calls to the 
 * toString() method.
 */
public class ButtonToString extends Button
{
   public ButtonToString(String label)
   {
      super(label);
   }

   /**
    * Returns the label alone instead of the default component description.
    */
   public String toString()
   {
      return getLabel();
   }
}
