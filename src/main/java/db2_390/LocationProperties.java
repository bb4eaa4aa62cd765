package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * The primary object must be a Location; the casts in actionPerformed throw for any other
 * NavObject. The title is two pooled strings followed by the object's name.
 */
public class LocationProperties extends NavAction
  implements D391StringPoolValues
{
  /**
   * Creates a LocationProperties object.
   */
  public LocationProperties(
    String menuLabel)
  {
    super(menuLabel);
  }

  /**
   * Executes display of LocationProperties Window.
   */
  public void actionPerformed(ActionEvent actionEvent,
    NavObject primaryObject,
    NavObject multipleObjects[],
    JFrame frame)
  {
    // Gain exclusive control of the object
    LockAdapter lockAdapter =
      LockAdapter.lockObject((Location)primaryObject,
        1,
        frame);

    // If the object is not currently being operated on
    if (lockAdapter != null)
    {
      // Build the Properties window title.
      String strLocationPropertiesTitle = new StringBuffer(String.valueOf(D391StringPool.get(
        214))).append(D390StringPool
          .get(14)).append(
            primaryObject.getName()).toString();
      // Display the Properties window.
      CommonDialog dialog =
        new LocationPropertiesDialog(frame, this, (Location)primaryObject,
            strLocationPropertiesTitle);
      // The lock is tied to the dialog after it is shown, so closing the dialog releases it.
      dialog.setVisible(true);
      // When the window is closed, all locks will be released
      lockAdapter.releaseLockWhenClosed(dialog);
    }
  }
}
