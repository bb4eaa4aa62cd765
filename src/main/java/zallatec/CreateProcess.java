/*
 * Navigator action that opens a ProcessPropertiesView for the focused object collection, owned by
 * the given frame, sized with pack and then shown.
 */
package zallatec;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class CreateProcess
  extends NavAction
{
  public CreateProcess(String id)
  {
    super(id);
  }

  public void actionPerformed(ActionEvent e, NavObject focusObject, NavObject[] selectedObjects, JFrame parentFrame)
  {    
    // focusObject must be an ObjectCollection_VW, or the cast throws ClassCastException before any
    // view is created.
    ProcessPropertiesView processPropertiesView = new ProcessPropertiesView(parentFrame, null, (ObjectCollection_VW)focusObject);
    processPropertiesView.pack();
    processPropertiesView.setVisible(true);
  }  
}
