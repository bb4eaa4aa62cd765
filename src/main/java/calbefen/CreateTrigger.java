package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Create a Trigger
 */
public class CreateTrigger extends NavAction
{
   /**
    * Create 
    * @param text display text for menu item
    */
   public CreateTrigger(String text)
   {
      super(text);
   }
   /**
    * Create Trigger 
    *
    * @param ae Action Event
    * @param ns1 current Navigator node
    * @param jframe parent <CODE>Frame</CODE>
    */
   public void actionPerformed(ActionEvent ae, NavObject ns1, NavObject nsa[],JFrame jframe)
   {
      // ns1 must be a Trigger node. The dialog gets the node, its database, the parent frame and a
      // null.
      TriggerInfo dlg = new TriggerInfo((Trigger)ns1, ((Trigger)ns1).getDatabase(),jframe, null);
   }
}
