package perfmon;

import common.ObjectAction;
import common.ObjectActionContext;
import common.ObjectDataContainerPopupAdapter;
import common.ObjectDataInterface;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

/**
 * Used for switching the action listeners for an ObjectDataAdapter with
 * a ContextActionListener for use as the listener for popup menus.
 */
class AlertCenterPopupAdapter extends ObjectDataContainerPopupAdapter
{
  /**
   * Popup menus act on the alert row's owning DB2 object rather than on the row itself.
   */
  public AlertCenterPopupAdapter(Component comp)
  {
    super(comp);
  }

  protected ObjectDataInterface getObject()
  {
    // Assumes the clicked object is an AlertCenterDataObject.
    return ((AlertCenterDataObject)object).getDB2Object();
  }

   /**
    * Return the object((s)) that have been selected.
    *
    * @return The object((s)) that have been selected.
    */
   public ObjectDataInterface[] getSelectedObjects()
   {
     // Always a one-element array holding the owning DB2 object.
     ObjectDataInterface[] selected = new ObjectDataInterface[1];
     selected[0] = getObject();
     return selected;
   }

  /**
   * This is called when a selected object popup menu item is clicked.
   */
  public void actionPerformed(ActionEvent e)
  {
    final ActionEvent event = e;
    final Hashtable menuItems = this.menuItems;
    final Component component = this.component;
    // The action runs on its own thread; menuItems and component are copied to finals for the
    // inner class.
    new Thread()
    {
      public void run()
      {
        ((ObjectAction)menuItems.get(event.getSource())).actionPerformedInContext(
                new ObjectActionContext(event, getObject(), getSelectedObjects(), component));
      }
    }.start();
  }

}
