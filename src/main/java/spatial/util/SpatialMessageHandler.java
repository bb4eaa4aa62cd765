/*
 * Shows a message, or an exception's message, in an OK dialog parented to the given frame. It also
 * writes the same text to a CommonTrace, opening and closing one trace per call.
 */
package spatial.util;

import com.ibm.db2.tools.common.CommonTrace;

import common.MessageDialog;

import java.sql.SQLException;

import javax.swing.JFrame;

public class SpatialMessageHandler
{
   
   public static void show(JFrame msgParent, String message)
   {
      CommonTrace ct = CommonTrace.create("SpatialMessageHandler", "SpatialMessageHandler");
      new MessageDialog(msgParent, MessageDialog.MSG_OK, "", message, null, true, false);
      CommonTrace.write(ct, message);
      CommonTrace.exit(ct);      
   }
   
   public static void show(JFrame msgHandler, Exception exception)
   {
      CommonTrace ct = CommonTrace.create("SpatialMessageHandler", "SpatialMessageHandler 2");
      String str = exception.getMessage();
      // SQLException messages go through a different MessageDialog constructor that also receives
      // the frame as an extra argument. All other exceptions use the same form as the string
      // overload.
      if(exception instanceof SQLException)
      {
         new MessageDialog(msgHandler,str, MessageDialog.MSG_OK, "", null , msgHandler, true);
      }
      else
      {
         new MessageDialog(msgHandler, MessageDialog.MSG_OK, "", str, null, true, false);
      }
      CommonTrace.write(ct, str);
      CommonTrace.exit(ct);      
   }
}
