/*
 * Menu action that opens a nickname creation dialog. actionPerformed builds a NicknameCreateDialog
 * for the chosen placeholder object and the owning frame, then brings it to the front.
 */
package nornetec;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

public class NicknameCreate extends NavAction {
  public NicknameCreate(String s) {
    super(s);
    CommonTrace trace = new NavTrace(this, "NicknameCreate(String)");
    trace.x();
  }

  public void actionPerformed(ActionEvent event, NavObject nicknamePlaceHolder, NavObject[] selections, JFrame frame) {
    CommonTrace trace = new NavTrace(this, "actionPerformed(ActionEvent, NavObject, NavObject[])");
    // The placeholder object must be a Nickname for this cast to succeed.
    new NicknameCreateDialog((Nickname)nicknamePlaceHolder, frame).toFront();
    trace.x();
  }
}
