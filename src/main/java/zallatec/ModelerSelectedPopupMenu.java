package zallatec;

import com.ibm.jgraph.GraphicObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import navigator.NavAction;
import navigator.NavObject;

/** The <CODE>ModelerSelectedPopupMenu</CODE> class represents the 
  * popup menu for selected objects in the Modeler Canvas.
  *
  * The popup menu contains the actions that can be performed for 
  * all of the selected objects.
  */
public class ModelerSelectedPopupMenu extends JPopupMenu implements ActionListener
{
   /** The menu items. */
   protected Hashtable menuItems = new Hashtable();

   /** The canvas. */
   protected ModelerCanvas modelerCanvas;

   /** The object the cursor was over at the time the 
     * mouse button was clicked.
     */
   protected GraphicObject pick;

   /** The modeler frame. */
   protected ModelerFrame modelerFrame;
  
   /**
     * Construct a ModelerSelectedPopupMenu from a ModelerFrame and a picked object.
     */
   public ModelerSelectedPopupMenu(ModelerFrame modelerFrame, GraphicObject pick)
   {
      super();
      this.modelerFrame = modelerFrame;
      modelerCanvas = modelerFrame.getCanvas();    
      this.pick = pick;
      // The popup is built once here, from the canvas selection as it stands now.
      buildPopup();
   }

   /**
     * Construct the popup.
     */
   public void buildPopup()
   {
      NavAction actions[] = null;
      JMenuItem item;
      NavAction action;
      removeAll();  /* remove any existing items */
      actions = getSelectedPopupActions();
      // With no selected objects the action list is null and the popup stays empty.
      if (actions == null) {
         return;
      }
      for (int i=0; i<actions.length; i++) {
         action = actions[i];
         if (action.isDivider()) {
            addSeparator();
         } else if (action.isCascade()) {
            add(makeCascade(action.getName(), action.getCascade()));
         } else {
            if (action.isCheckBox()) {
              // Check box items always start checked. intersectAction clears the check-box flag
              // when not every selected object offers the action as a check box.
              item = new JCheckBoxMenuItem(action.getName(), true);
            } else {
              item = new JMenuItem(action.getName());
            }
            item.setEnabled(action.isActive());
            add(item);
            // actionPerformed uses this table to map the clicked item back to its action. Cascade
            // leaves are registered in the same table.
            menuItems.put(item, action);
            item.addActionListener(this);
         }
      }
   }

   /**
     * Build the cascade popup menu for cascaded menu items.
     */
   private JMenu makeCascade(String name, Vector v)
   {
      // Recurses for nested cascades, so a leaf at any depth is handled like a top-level item.
      JMenu cascade = new JMenu(name);
      JMenuItem item;
      Enumeration e = v.elements();
      NavAction action;
      while (e.hasMoreElements()) {
         action = (NavAction)e.nextElement();
         if (action.isDivider()) {
            cascade.addSeparator();
         } else if (action.isCascade()) {
            cascade.add(makeCascade(action.getName(), action.getCascade()));
         } else {
            if (action.isCheckBox()) {
              item = new JCheckBoxMenuItem(action.getName(), true);
            } else {
              item = new JMenuItem(action.getName());
            }
            item.setEnabled(action.isActive());
            cascade.add(item);
            menuItems.put(item, action);
            item.addActionListener(this);
         }
      }
      return cascade;
   }

   /**
     * Return the actions for the popup.
     */
   public Hashtable getActions()
   {
      // Returns the live table, keyed by menu item.
      return menuItems;
   }

   /**
     * This method is called when an item has been selected.
     */
   public void actionPerformed(ActionEvent e)
   {
     NavAction action = (NavAction)menuItems.get(e.getSource());
     NavObject obj = null;
     NavObject objects[] = null;
     GraphicObject pickObj = null;
     // Every action gets the whole selection plus one primary object. That object is the picked
     // one if there is one, otherwise the first selected.
     GraphicObject selectedObjects[] = modelerCanvas.getSelectedObjects();
     if (selectedObjects != null) {
	int l = selectedObjects.length;
	objects = new NavObject[l];
        for (int i=0; i<l; i++) {
           objects[i] = getObjectFrom(selectedObjects[i]);
        }
     }
     if (pick == null) {
        obj = objects[0];
     } else {
        pickObj = pick;
        obj = getObjectFrom(pickObj);
     }

     // set the necessary object parameters for the specific actions
     if (action instanceof ModelerDeleteObj) {
        ((ModelerDeleteObj)action).setModelerCanvas(modelerCanvas);
        ((ModelerDeleteObj)action).setGraphicSelectedObjects(selectedObjects);
     }
     if (action instanceof ModelerForceSaveAction) {
        ((ModelerForceSaveAction)action).setModelerFrame(modelerFrame);
     }
     if (action instanceof ModelerNeedModelAction) {
        ((ModelerNeedModelAction)action).setCanvas(modelerCanvas);
     }

     // The setters above must run before this call so the action sees the current canvas and
     // frame.
     action.actionPerformed(e, obj, objects, modelerFrame);
   }

   /**
     * Return the bound VWObject for a GraphicObject.
     */
   protected VWObject getObjectFrom(GraphicObject graphicObject)
   {
      // The object must implement ModelElementInterface, or the cast throws ClassCastException.
      return ((ModelElementInterface)graphicObject).getVWObject();
   }

   /**
     * Get group of actions acceptable for all selected objects.
     */
   protected NavAction[] getSelectedPopupActions()
   {
      NavAction commonActions[] = null;

      GraphicObject[] pickedObjects = modelerCanvas.getSelectedObjects();

      if (pickedObjects.length > 0) 
      {
         Vector temp = new Vector();
         // Starts from the first object's actions and narrows them by each further object, so only
         // actions every selected object offers survive. A single selected object keeps its own
         // list unchanged.
         commonActions = ((ModelElementInterface)(pickedObjects[0])).getPopupActions();
  
         for (int counter = 1; counter < pickedObjects.length; counter++) 
         {
            commonActions = intersectPopupActions(commonActions, ((ModelElementInterface)(pickedObjects[counter])).getPopupActions());
         }
      } 

      return commonActions;
   }

   /**
     * Intersect two array of popup actions.
     */
   protected NavAction[] intersectPopupActions(NavAction[] actions1, NavAction[] actions2)
   {
     // The result keeps the order of actions1. A null list on either side gives null.
     NavAction[] resArray = null;
     if ((actions1 != null) && (actions2 != null))
     {
         Vector res = null; 
         int length1 = actions1.length;
         int length2 = actions2.length;
         res = new Vector();
         NavAction resAction = null;
         for (int counter = 0; counter < length1; counter++)
         {
            resAction = null;
            int counter2 = 0;
            // Takes the first match in actions2, and an action with no match is dropped. Dividers
            // never match, so separators never survive a multi-object intersection.
            while (counter2 < length2 && (resAction == null)) {
                resAction = intersectAction(actions1[counter], actions2[counter2]);
                counter2++;
            }
            if (resAction != null) {
                res.addElement(resAction);
            }
         }
 
         resArray = new NavAction[res.size()];
         res.copyInto(resArray); 
         return resArray;
     }
 
     return null;
   }

   /**
     * Intersect two popup actions.
     */
   protected NavAction intersectAction(NavAction action1, NavAction action2)
   {
     NavAction resAction = null;
     if (!action1.isDivider() && !action2.isDivider())
     {
         // Single Mode navaction can only be intersected
         //
         if ((action1.getMultiMode() == 1) &&
             (action2.getMultiMode() == 1))
         {
            // Actions match only when they have the same class and equal names. The result is
            // action1 itself, not a copy.
            if ((action1.getClass() == action2.getClass()) &&
                (action1.getName().equals(action2.getName())))
            {
              if (action1.isCascade() && action2.isCascade())
              {
                 // cascades
                 //
                 Vector val1 = action1.getCascade();
                 Vector val2 = action2.getCascade();
                 resAction = null;
 
                 // Loop in reverse order so that we can remove elements
                 //
                 for (int counter1 = val1.size() - 1; counter1 >= 0; counter1--)
                 {
                    NavAction valResAction = null;
                    NavAction val1Action = (NavAction)val1.elementAt(counter1);
                    // A cascade entry is kept if it matches any entry of the other cascade,
                    // compared recursively. Unmatched entries are removed from action1's own
                    // cascade Vector, so action1 is changed in place.
                    for (int counter2 = val2.size() - 1; counter2 >= 0 && valResAction == null; counter2--) {
                         valResAction = intersectAction(val1Action, (NavAction)(val2.elementAt(counter2)));
                    }
                    if (valResAction == null) {
                       val1.removeElementAt(counter1);
                    }
                 }
                 // A cascade with no shared entries yields no result, so the whole cascade is
                 // dropped.
                 if (val1.size() > 0) {
                    resAction = action1;
                 }
              }
              else if (!action1.isCascade() && !action2.isCascade())
              {
                 // otherwise non-cascades
                 //
                 resAction = action1;
 
                 // if either action is a checkbox then the result needs
                 // to be checked if the other is checked also (ie they
                 // are all in the same state)
                 //
                 if (resAction.isCheckBox() && !action2.isCheckBox()) {
                    resAction.setCheckBox(false);  // present as a normal item
                 }
              }
            }
         }
     }
     return resAction;
   }

}
