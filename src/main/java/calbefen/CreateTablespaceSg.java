package calbefen;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavObject;

import sg.TablespaceNewSg;

/**
 * Create a Tablespace 
 */
public class CreateTablespaceSg extends NavAction
{
   /**
    * Create Tablespace
    * @param text display text for menu item
    */
   public CreateTablespaceSg(String text)
   {
      super(text);
   }
   /**
    * Create Tablespace 
    *
    * @param ae Action Event
    * @param ns1 current Navigator node
    */
   public void actionPerformed(ActionEvent ae, NavObject ns1, NavObject nsa[])
   {
      // ns1 must be a Tablespace node. The node itself is the only thing given to the dialog.
      TablespaceNewSg dlg = new TablespaceNewSg((Tablespace)ns1);
   }
}
