/*
 * Menu action that clears isGetLocal on the selected Instance and then discovers its database list
 * while a progress window is shown. Once the window is stopped, it opens SpmTestDlg with the
 * instance, the frame, the same Context and the list. The context is passed on without being
 * inspected here.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import common.Context;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

public class SpmTest extends NavAction {

  public SpmTest(String title) { super(title); }
  public void actionPerformed(ActionEvent event, NavObject source, NavObject[] multiSelection, JFrame frame){

     CommonTrace trc = new NavTrace(this, "actionPerformed");
     Instance instance = (Instance)source;
     Context context = new Context();
     context.setDialogParent(frame);
     ProgressWindow pw = new ProgressWindow(frame,"");
   
     String[] dbs = null;

     instance.isGetLocal = false; //false to say do not execute local  commands
     dbs = instance.discoverDatabaseList(context);

     if (pw != null){
        pw.stop();
        pw = null;
     }

     new SpmTestDlg(instance, frame, context, dbs);

     trc.x();
  } // end actionPerformed()
}
