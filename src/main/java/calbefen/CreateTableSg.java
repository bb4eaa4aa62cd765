package calbefen;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavObject;

import sg.TableNewSg;

/**
 * Create a Table 
 */
public class CreateTableSg extends NavAction
{
   /**
    * Create Table
    * @param text display text for menu item
    */
   public CreateTableSg(String text)
   {
      super(text);
   }
   /**
    * Create Table 
    *
    * @param ae Action Event
    * @param ns1 current Navigator node
    */
   public void actionPerformed(ActionEvent ae, NavObject ns1, NavObject nsa[])
   {
      // ns1 must be a Table node. The node itself is the only thing given to the dialog.
      TableNewSg dlg = new TableNewSg((Table)ns1);
   }
}
