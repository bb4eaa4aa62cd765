package calbefen;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavObject;

import sg.IndexSg;

/**
 * Create an Index
 */
public class CreateIndexSg extends NavAction
{
   /**
    * Create 
    * @param text menu name
    */
   public CreateIndexSg(String text)
   {
      super(text);
   }
   /**
    * Create an Index  
    *
    * @param ae action event information
    * @param ns1 current Navigator node
    */
   public void actionPerformed(ActionEvent ae, NavObject ns1, NavObject nsa[]) 
   {
      // ns1 must be an Index node. Only its database is given to the dialog.
      IndexSg dlg = new IndexSg(((Index)ns1).getDatabase());
   }
}
