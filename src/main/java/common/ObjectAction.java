/*
 * A Swing action that also carries flags for building a popup menu. The no-argument constructor
 * leaves the name null, which makes the action a divider. The first add makes it a cascade. The
 * check-box, active and default flags are plain switches that menu code reads.
 * actionPerformedInContext is the entry point callers use; by default it forwards only the event.
 */
package common;

import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * An entry of an object's popup menu (navigator.NavAction and its subclasses). An action made
 * without a name is a divider; one with sub-actions added is a cascade menu.
 */
public abstract class ObjectAction extends AbstractAction
{
   /**
    * 0: offered for one selected object only; other values: offered when several objects are
    * selected too.
    */
   private int     multiMode;
   /**
    * The list stays null until the first add, so isCascade is true exactly when at least one
    * sub-action was added.
    */
   private Vector  cascade;
   private boolean checkBox;
   /**
    * Actions start out enabled.
    */
   private boolean active = true;
   private boolean defaultAction;

   /** A divider. */
   public ObjectAction()
   {
      super();
   }

   public ObjectAction(String name)
   {
      super(name);
   }

   public ObjectAction(String name, int multiMode)
   {
      super(name);
      this.multiMode = multiMode;
   }

   public String getName()
   {
      // NAME is the AbstractAction value set by the constructors; putting a name later also ends
      // divider status.
      return (String) getValue(Action.NAME);
   }

   public boolean isDivider()
   {
      return getName() == null;
   }

   public int getMultiMode()
   {
      return multiMode;
   }

   public void setMultiMode(int multiMode)
   {
      this.multiMode = multiMode;
   }

   /** Adds a sub-action, which makes this action a cascade menu. */
   public void add(ObjectAction action)
   {
      if (cascade == null)
         cascade = new Vector();
      cascade.addElement(action);
   }

   public boolean isCascade()
   {
      return cascade != null;
   }

   /** The sub-actions, or null when this is no cascade. */
   public Vector getCascade()
   {
      // The live list is returned, so a caller that adds to it changes the cascade.
      return cascade;
   }

   public boolean isCheckBox()
   {
      return checkBox;
   }

   public void setCheckBox(boolean checkBox)
   {
      this.checkBox = checkBox;
   }

   /** Whether the menu item is enabled. */
   public boolean isActive()
   {
      return active;
   }

   public void setActive(boolean active)
   {
      this.active = active;
   }

   /** Whether this is the action run on a double click. */
   public boolean isDefault()
   {
      return defaultAction;
   }

   public void setDefault(boolean defaultAction)
   {
      this.defaultAction = defaultAction;
   }

   /**
    * Runs the action for the objects of the context. This runs actionPerformed with the context's
    * event; subclasses that need the objects override it.
    */
   public void actionPerformedInContext(ObjectActionContext context)
   {
      // Subclasses that do not override this get only the event, not the target or the selection.
      actionPerformed(context.getEvent());
   }
}
