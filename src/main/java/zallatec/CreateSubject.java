/*
 * Navigator action that opens a SubjectPropertiesView for the focused object collection, owned by
 * the given frame, sized with pack and then shown.
 */
package zallatec;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class CreateSubject extends NavAction {

    public CreateSubject(String id) {
        super(id);
    }
    
    public void actionPerformed(ActionEvent e, NavObject focusObject, NavObject[] selectedObjects, JFrame parentFrame)
    {    
      // focusObject must be an ObjectCollection_VW, or the cast throws ClassCastException before
      // any view is created.
      SubjectPropertiesView propertiesView = new SubjectPropertiesView(parentFrame, null, (ObjectCollection_VW)focusObject);
 
      propertiesView.pack();
      propertiesView.setVisible(true);
    }  
}
