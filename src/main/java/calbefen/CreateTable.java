package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Create a Table 
 */
public class CreateTable extends NavAction
{
   /**
    * Create
    * @param text display text for menu item
    */
   public CreateTable(String text)
   {
      super(text);
   }
   /**
    * Create Table 
    *
    * @param ae Action Event
    * @param ns1 current Navigator node
    * @param jframe parent <CODE>Frame</CODE>
    */
   public void actionPerformed(ActionEvent ae, NavObject ns1, NavObject nsa[],JFrame jframe)
   {
      // ns1 must be a Table node. The dialog gets the node, its database and the parent frame.
      TableInfo dlg = new TableInfo((Table)ns1, ((Table)ns1).getDatabase(),jframe);
   }
}
