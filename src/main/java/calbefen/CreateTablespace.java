package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Create a Tablespace 
 */
public class CreateTablespace extends NavAction
{
   /**
    * Create Tablespace
    * @param text display text for menu item
    */
   public CreateTablespace(String text)
   {
      super(text);
   }
   /**
    * Create Tablespace 
    *
    * @param ae Action Event
    * @param ns1 current Navigator node
    * @param jframe parent <CODE>Frame</CODE>
    */
   public void actionPerformed(ActionEvent ae, NavObject ns1, NavObject nsa[],JFrame jframe)
   {
      // ns1 must be a Tablespace node. The dialog gets the frame, the node and its database, plus
      // a null and true.
      TablespaceCreator dlg = new TablespaceCreator(jframe, (Tablespace)ns1, ((Tablespace)ns1).getDatabase(),null,true);
   }
}
