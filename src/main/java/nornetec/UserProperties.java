/*
 * Navigator action that opens a UserPropertiesDialog for the clicked object, casting it to User,
 * so origin must be a User or a ClassCastException follows.
 */
package nornetec;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavObject;

public class UserProperties extends NavAction {
   private String label;
   private UserPropertiesDialog f;
   public UserProperties(String label) {
      super(label);
      this.label = label;
   }
   public void actionPerformed(ActionEvent e, NavObject origin,
			       NavObject[] dropeeO) {
      f = new UserPropertiesDialog((User) origin);
      f.show();
   }
}
