/*
 * Holds what one run of an ObjectAction acts on. For example, the double-click adapter builds one
 * from its synthetic event, the clicked object, the container's selection and its parent
 * component. The fields are set once in the constructor and never changed, and the array is handed
 * back as held.
 */
package common;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * What an ObjectAction is run on: the event, the object it was chosen for, all selected objects,
 * and the component it was chosen in.
 */
public class ObjectActionContext
{
   private ActionEvent           event;
   private ObjectDataInterface   target;
   private ObjectDataInterface[] selectedObjects;
   private Component             component;

   public ObjectActionContext(ActionEvent event, ObjectDataInterface target,
                              ObjectDataInterface[] selectedObjects, Component component)
   {
      this.event = event;
      this.target = target;
      this.selectedObjects = selectedObjects;
      this.component = component;
   }

   public ActionEvent getEvent()
   {
      return event;
   }

   public ObjectDataInterface getTarget()
   {
      return target;
   }

   public ObjectDataInterface[] getSelectedObjects()
   {
      return selectedObjects;
   }

   public Component getComponent()
   {
      return component;
   }
}
