package common;

import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenuItem;

import navigator.NavAction;
import navigator.NavObject;

/** 
*  Class MultiStatePopupAdapter adds a popup to a Component with the following
*  features:
*
*  <li>the popup is refreshed when the panel containing the component changes
*  state. That is, if the list ia a set of action codes for selected rows in a
*  table, and the user highlights another row, this popup will change with it. 
*  
*  <li>only actions common to all selected objects in the container are allowed
*  <li>actions are associated with each row. When a popup is activated on a row,
*      the popup "knows" the object associated with that row and can deal with
*      it when the action associated with a specific cell is activated. 
*
*/
public class MultiStatePopupAdapter extends ObjectDataContainerPopupAdapter
                                               implements ActionListener
{

   public MultiStatePopupAdapter(Component component)
   {
      super(component);

   }//end constructor

   /** Overrides doPopup(). It will handle multiple selected
   * objects.
   *
   * @param event  is the mouse event that initiated this action.
   * @param selectedRow  is the row number object the mouse was positioned over
   */
   protected void doPopup(MouseEvent event, int selectedRow)
   {
      CommonTrace trace =
            CommonTrace.create   //debug
               (this,      new StringBuffer("doPopup()").toString());   //debug

      // A negative row means the click landed on white space. In that case only the white-space
      // generator, if set, shows a popup.
      if (selectedRow >= 0)
      {
         // The container is taken once from the first event. The component must be an
         // ObjectDataContainer or the cast fails.
         if (container==null)
            container = (ObjectDataContainer)event.getComponent();

         //------ associate current object with this container
         container.doPopupSelectionPolicy(selectedRow);

      // get object at the clicked row
         ObjectDataInterface firstObject =
            container.getObjectAt(selectedRow);

         // get all selected objects
         ObjectDataInterface[] objects =
            container.getSelectedObjects();

         int[] selectedRows = container.getSelectedRows();
         boolean isMultiSelect = false;
         if (selectedRows.length > 1)
            isMultiSelect=true;

         // if an object lives on the click row, then proceed
         if (firstObject != null)
         {
            // The menu is built from all selected objects. The clicked row's object only decides
            // whether a menu is shown.
            CommonPopupMenu m = buildPopup(objects, isMultiSelect);
            if (m != null)
            {
               container.add(m);
               m.show(event.getComponent(),
                      event.getX(),event.getY());
            }
         }
      }//end if (selectedRow >= 0)
      else
         if (whiteSpacePopupGenerator!=null)
         {
            whiteSpacePopupGenerator.getPopup(event)
               .show(event.getComponent(),event.getX(),event.getY());
         }

      CommonTrace.exit(trace);

   } // end doPopup


  /** Handles both single or multiple selection
   * @param objects are the selected objects
   * @param isMultiSelect is true if more than one row is selected
   */
   public CommonPopupMenu buildPopup(ObjectDataInterface[]  objects,
                                     boolean            isMultiSelect )
   {
      CommonTrace trace = CommonTrace.create
                            (this, new StringBuffer("buildPopup()").toString());
      boolean needToDivide = false;
      ObjectAction[] actions = null;
      this.object = objects[0];
      this.hasEntry = false;

      // A new table per build maps each plain menu item to its action.
      this.menuItems = new Hashtable();

      CommonPopupMenu rtn = new CommonPopupMenu();

      // add menu items per object
      actions = objects[0].getActions();

      /*
      * this is rule:
      * -if any object has action, then all have in the same way
      * -some may be disabled
      * -checkbox status may vary
      * -cascades may not vary
      */
      if (isMultiSelect)
      {
         // cycle through each object and get common action (name & I.D.)
         for (int i=1; i<objects.length; i++)
         {
            // With a multi-selection, the actions are narrowed pairwise across every selected
            // object. Each object's getActions must be non-null.
            ObjectDataInterface currentObject = objects[i];
            ObjectAction[] currentActions = currentObject.getActions();
            actions = intersectPopupActions(actions, currentActions);
         }
      }
      // action list is null list
      if (actions == null)
      {
         // intersectPopupActions never returns null. This exit is therefore reached only when the
         // first object's actions are null.
         CommonTrace.exit(trace, "no actions");
         return null;
      }

      JMenuItem item;
      // a separator is only added once an item precedes it
      boolean hasPreviousItem = false;

      int length = actions.length;

      for (int j=0; j < length; j++) // now built the rest of the menu
      {
         // Every action in the list must be a NavAction.
         NavAction a = (NavAction)actions[j];

         if (a.isDivider())
         {
            // A divider only sets a flag. A separator appears before the next shown item, and only
            // if an item came earlier. So leading, trailing and repeated dividers collapse.
            needToDivide = true;
         }
         else // if multi-mode, its critera is met here
              // else skip on multi-selections (ie if multi-mode is specified
         {    // that it can be part of a multiple selection.
              // both criteria must be met (ie multi-mode set and the selection
              // must be multiple).
              // A single selection is unaffected.
            if (isMultiSelect && a.getMultiMode()==0)
               continue;                         

            // if cascade, then build other submenu
            if (a.isCascade())
            {
               // if need to separate from previous popup item
               if (needToDivide && hasPreviousItem)
               {
                  rtn.addSeparator();
                  needToDivide = false;
               }

               rtn.add(makeCascade(a.getName(),
                                   a.getCascade(),
                                   isMultiSelect));

               // Cascades do not set hasEntry. A menu holding only cascades is discarded at the
               // end.
               hasPreviousItem = true;
            }
            else  // no cascade, then its a single menu item
            {
               // if need to separate from previous popup item
               if (needToDivide && hasPreviousItem)
               {
                  rtn.addSeparator();
                  needToDivide = false;
               }
               hasEntry = true;
       
               // A check box item is always created checked.
               if (a.isCheckBox() == true)
                  item = new JCheckBoxMenuItem(a.getName(), true);
               else
                  item = new JMenuItem(a.getName());
               item.setEnabled(a.isActive());
               rtn.add(item);

               hasPreviousItem = true;

               // Only unset context on the action is filled in. The frame, object and selection
               // already set are kept.
               setActionContext(a, object, objects);
               menuItems.put(item, a);

               item.addActionListener(this);

            } // end if not cascade (ie stand alone menu item)
         } // end if not divider

      } // end for each action

      if (hasEntry)
      {
         CommonTrace.exit(trace);
         return rtn;
      }
      
      CommonTrace.exit(trace, "no entries");
      return null;
   }

   protected void setActionContext
                 (NavAction action,
                  ObjectDataInterface object,
                  ObjectDataInterface[] objects)
   {
      // The frame is set only when the adapter's component is a JFrame.
      if (action.getFrame() == null)
      if (component != null)
      if (component instanceof JFrame)
         action.setFrame((JFrame)component);

      if (action.getObject() == null)
         action.setSelectedObject((NavObject)object);

      if (action.getObjects() == null)
         action.setSelectedObjects(objects);
   }

   /**
    * Order follows the first list and the result is never null. For example, [A, B, C] against [C,
    * A] gives [A, C].
    */
   protected ObjectAction[] intersectPopupActions
              (ObjectAction[] oneListOfActions,
               ObjectAction[] anotherListOfActions)
   {
      CommonTrace trace = CommonTrace.create(this, new StringBuffer("intersectPopupActions(ObjectAction[], ObjectAction[]").toString()); // trace

      ObjectAction[] rtnArray = null;
      int length = oneListOfActions.length;
      int newLength = anotherListOfActions.length;

      Vector v = new Vector();

      // keep only the actions found in both lists
      ObjectAction rtnAction = null;
      for (int i=0; i < length; i++)
      {
         rtnAction = null;
         int j=0;
         while ((j < newLength) && (rtnAction == null))
         {
            rtnAction = intersectAction(oneListOfActions[i],
                                        anotherListOfActions[j]);
            j++;
         }
         if (rtnAction != null)
            v.addElement(rtnAction);
      }

      rtnArray = new ObjectAction[v.size()];

      v.copyInto(rtnArray);

      CommonTrace.exit(trace); // trace
      return rtnArray;
   }

   protected ObjectAction intersectAction(ObjectAction action1,
                                       ObjectAction action2)
   {
      CommonTrace trace = CommonTrace.create(this, new StringBuffer("intersectAction(").append(action1.getName()).append(", ").append(action2.getName()).append(")").toString()); // trace

      ObjectAction rtn = null;
      
      // process compatible actions
      if (compareActions(action1, action2))
      {
         // both are cascades - check the cascades
         if (action1.isCascade() && action2.isCascade())
         {
            Vector v1 = action1.getCascade();
            Vector v2 = action2.getCascade();

            ObjectAction subMenuAction = null;

            // Walking backwards lets removeElementAt drop an item without shifting the indices
            // still to visit. It trims action1's cascade vector itself.
            int i = v1.size() - 1;
            // cycle through cascade 1's items
            while (i>=0)
            {
               // cycle through cascade 2 and match against 1
               subMenuAction = (ObjectAction) v1.elementAt(i);
               ObjectAction rtnAction = null;
               int j = v2.size() - 1;
               while ((j>=0) && (rtnAction == null))
               {
                   rtnAction = intersectAction(
                      subMenuAction,
                      (ObjectAction) v2.elementAt(j));
                   j--;
               }
               // remove unmatched menu items
               if (rtnAction == null)
                  v1.removeElementAt(i);
               i--;
            }

            // if any left, must have been a match somewhere and thus return
            // action 1 (the cascade)
            if (v1.size() > 0)
               rtn = action1;
         }
         else // neither is a cascade
         if (!action1.isCascade() && !action2.isCascade())
         {
            // if one is not checked, they're not both checked
            if (action1.isCheckBox() && !action2.isCheckBox())
               // to avoid having check box with no checkbox on other
               action1.setCheckBox(false);
            // a match?
            rtn = action1;
         }
      }

      String rtnString = null;
      if (rtn != null)
         rtnString = rtn.getName();
      else
         rtnString = "null";

      CommonTrace.exit(trace, rtnString); // trace

      return rtn;
   }
  /** 
   * compare and action against another action
   * must be both menu items or both menus
   */
   private boolean compareActions( ObjectAction action1,
                                   ObjectAction action2)
   {
      CommonTrace trace = CommonTrace.create(this, new StringBuffer("compareActions(").append(action1.getName()).append(", ").append(action2.getName()).append(")").toString()); // trace
 
      if (action1.isDivider() && action2.isDivider())
      {
      }
      // An exact class match is required, so NavAction subclasses do not count here.
      boolean bothAreObjectAction =
         (action1.getClass().getName().equals(
            new NavAction().getClass().getName())) &&
         (action2.getClass().getName().equals(
            new NavAction().getClass().getName()  ));

      // Multi-mode 0 never matches. Only 1 or 2 on both sides pass.
      boolean bothAreMultiMode =
       (action1.getMultiMode()==1 ||
        action1.getMultiMode()==2) &&
       (action2.getMultiMode()==1 ||
        action2.getMultiMode()==2);

      // A null name never matches.
      boolean bothAreEqualMenuItemNames = action1.getName() != null &&
                                          action1.getName().equals( action2.getName() );

      boolean equalClasses = (action1.getClass() == action2.getClass()) ? true
                                                                        : false;
      // NavAction pairs match by name. Other pairs match by class when the first is not a divider.
      // A cascade paired with a plain item yields null in intersectAction.
      boolean rtn =
               bothAreMultiMode &&
           ((bothAreObjectAction && bothAreEqualMenuItemNames)
             ||
            (!bothAreObjectAction && !action1.isDivider() && equalClasses));

      CommonTrace.exit(trace, rtn); // trace

      return rtn;
   }
}
