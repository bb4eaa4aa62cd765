package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Create a Schema 
 */
public class CreateSchema extends NavAction
{
   /**
    * Create 
    * @param text display text for menu item
    */
   public CreateSchema(String text)
   {
      super(text);
   }
   /**
    * Create Schema
    *
    * @param ae Action Event
    * @param ns1 current Navigator node
    * @param jframe parent <CODE>Frame</CODE>
    */
   public void actionPerformed(ActionEvent ae, NavObject ns1, NavObject nsa[],JFrame jframe)
   {
      // ns1 must be a Schema node. The dialog gets the frame, the node and its database.
      SchemaInfo dlg = new SchemaInfo(jframe, (Schema)ns1, ((Schema)ns1).getDatabase());
   }
}
