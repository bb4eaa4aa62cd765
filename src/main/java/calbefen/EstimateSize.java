/*
 * A navigator action that opens the size estimate dialog for the root object. It handles a Table
 * or an Index, and does nothing for any other type.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

public class EstimateSize extends  NavAction
{

	public EstimateSize(String helpId)
	{
		super(helpId);
	}

   public void actionPerformed(ActionEvent event, NavObject root, NavObject selectedObjects[], JFrame f)
   {
      NavTrace jtrace = new NavTrace(this, "actionPerformed(ActionEvent, NavObject, NavObject[])");

      // Get the only selected object.
      Object obj = null ;
      // Only root is checked; the selectedObjects array is not consulted here.
      if ( root instanceof Table )
      {
         obj = (Table)root ;
         new EstimateSizeDialog( f,(Table)obj, false );
      }
      else if ( root instanceof Index )
      {
         obj = (Index)root ;
         new EstimateSizeDialog( f,(Index)obj, false );
      }
      jtrace.x();
   }
}
