package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Create a UDB View
 */
public class CreateView extends NavAction
{
   /**
    * Create 
    * @param text display text for menu item
    */
   public CreateView(String text)
   {
      super(text);
   }
   /**
    * Create View 
    *
    * @param ae Action Event
    * @param ns1 current Navigator node
    * @param jframe parent <CODE>Frame</CODE>
    */
   public void actionPerformed(ActionEvent ae, NavObject ns1, NavObject nsa[],JFrame jframe)
   {
      // ns1 must be a View node. The dialog gets the node, its database and the parent frame.
      ViewInfo dlg = new ViewInfo((View)ns1, ((View)ns1).getDatabase(), jframe);
   }
}
