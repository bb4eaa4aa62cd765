package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Create an Index
 */
public class CreateIndex extends NavAction
{
   /**
    * Create 
    * @param text menu name
    */
   public CreateIndex(String text)
   {
      super(text);
   }
   /**
    * Create an Index  
    *
    * @param ae action event information
    * @param ns1 current Navigator node
    * @param jframe parent <CODE>Frame</CODE>
    */
   public void actionPerformed(ActionEvent ae, NavObject ns1, 
                               NavObject nsa[],JFrame jframe) 
   {
      // ns1 must be an Index node. The dialog is built from that node and its database.
      IndexInfo dlg = new IndexInfo((Index)ns1, ((Index)ns1).getDatabase(), jframe);      
   }
}
