/*
 * Menu action that reads an Instance's SPM configuration and its database list, then opens SpmSg
 * with both, passing along the isClient flag given at construction. A progress window runs during
 * the reads and is stopped before any other window appears. An SQL exception left in the shared
 * Context at either step ends the flow and shows its message instead.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import common.Context;
import common.MessageDialog;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

import sg.SpmSg;

public class SpmCfgSg extends NavAction {

  boolean isClient;
  public SpmCfgSg(String title, boolean isClient) {
     super(title);
     this.isClient = isClient;
  }
  public void actionPerformed(ActionEvent event, NavObject source, NavObject[] multiSelection, JFrame frame) {

     CommonTrace trc = new NavTrace(this, "actionPerformed");
     Instance instance = (Instance)source;
     Context context = new Context();
     context.setDialogParent(frame);
     ProgressWindow pw = new ProgressWindow(frame,"");

     CfgSpmConfiguration cfgInfo = instance.getSpmConfiguration(context);
     String[] dbs = null;

     if (context.getSQLException() == null) {
        instance.isGetLocal = false; //false to say do not execute local  commands
        dbs = instance.discoverDatabaseList(context);
        if (pw != null) {
	   pw.stop();
	   pw = null;
        }
        // Checked again because discovery writes into the same context as the configuration read.
        if (context.getSQLException() == null) {
            new SpmSg(instance, cfgInfo, dbs, context, isClient);
        } else 
            new MessageDialog(frame,new String[] {context.getSQLException().getMessage()},MessageDialog.MSG_OK, null);
      
     } else {
             if (pw != null) {
	        pw.stop();
	        pw = null;
             }
             new MessageDialog(frame,new String[] {context.getSQLException().getMessage()},MessageDialog.MSG_OK, null);
     
     }

     trc.x();
  } // end actionPerformed()
}
