/*
 * For each selected navigator object, calls the application's replaceBV with that object's name
 * and run ID. The returned contexts are merged, and any messages are shown in one OK dialog.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.MessageDialog;

import elmeria.VWRC;

import eltevo.DDDApp;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class ReplaceAction extends NavAction
{

  public ReplaceAction(String s)
  {
    super(s, 1);
  }

  public void actionPerformed(ActionEvent actionevent, NavObject navobject, NavObject anavobject[], JFrame jframe)
  {
    CommonTrace trace = new CommonTrace(this, "actionPerformed()");

    VWRC context = null;

    // Each selected object is cast to WIPEditionObject. Unlike removal, every object is processed
    // even after an error.
    for (int i = 0; i < anavobject.length; i++) {
    
      VWRC context2 = DDDApp.getApp().replaceBV(((WIPEditionObject)anavobject[i]).getName(), ((WIPEditionObject)anavobject[i]).getRunID());

			// The first result becomes the collecting context, so context stays null only when
			// nothing is selected.
			if (context == null) {
				context = context2;
			} else {
				context.addContext(context2); 
			}
			
		}
			
		// process context, examine messages
		if (context != null && context.hasAnyMessage())
			new MessageDialog(jframe, context, MessageDialog.MSG_OK, null, true, null);
		
    trace.x();
  }

}
