/*
 * Supplies the navigator with a fixed set of CCObject descriptions and one toolbar button through
 * the CCExtension methods getObjects and getToolbarActions. Each CCObject inner class returns a
 * constant name, a numeric type code, a pair of editable/configurable flags and a newly built
 * array of menu actions. Those actions come from four CCMenuAction classes. Every menu and toolbar
 * action only prints a fixed prefix plus the event's action command to standard output. No state
 * is shared between the classes, so their methods can be called in any order. Several objects
 * return the same name string and differ only by type code, actions or flags.
 */
import com.ibm.db2.tools.cc.navigator.CCExtension;
import com.ibm.db2.tools.cc.navigator.CCMenuAction;
import com.ibm.db2.tools.cc.navigator.CCObject;
import com.ibm.db2.tools.cc.navigator.CCToolbarAction;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * All nested classes are inner (non-static) classes, so every instance built by getObjects,
 * getToolbarActions or getMenuActions holds a reference to the enclosing PluginEx instance, though
 * none of them reads it.
 */
public class PluginEx implements CCExtension
{

  /**
   * The four CCMenuAction classes differ only in their menu text and the prefix of the line they
   * print. They hold no fields, so creating a new instance on every getMenuActions call carries
   * nothing over between clicks.
   */
  class MyAlterAction implements CCMenuAction
  {
    public String getMenuText()
    {
      return("My Alter");
    }

    public void actionPerformed(ActionEvent e)
    {
      // The action command is printed as the object name exactly as the caller set it. By Java
      // string concatenation, a null command prints as the text "null".
      System.out.println("My alter action performed, object name = "+e.getActionCommand());
    }
  }

  class MyDropAction implements CCMenuAction
  {
    public String getMenuText()
    {
      // Unlike the other three labels, this one has no space between its words.
      return("MyDrop");
    }

    public void actionPerformed(ActionEvent e)
    {
      System.out.println("My drop action performed, object name = "+e.getActionCommand());
    }
  }

  class MyCreateAction implements CCMenuAction
  {
    public String getMenuText()
    {
      return("My create");
    }

    public void actionPerformed(ActionEvent e)
    {
      System.out.println("My create action performed, object name = "+e.getActionCommand());
    }
  }

  class MyAction implements CCMenuAction
  {
    public String getMenuText()
    {
      return("MyAction");
    }

    public void actionPerformed(ActionEvent e)
    {
      System.out.println("My action performed, object name = "+e.getActionCommand());
    }
  }

  /**
   * Returns the same name as MySample, MyUserGroupObjectsFolder and MyPackagesFolder, so only its
   * type code, flags and actions set it apart from them.
   */
  class MyDBUsersFolder implements CCObject
  {
    public String getName()
    {
      // The name joins three segments with " - ". MySYSPLAN extends this string with a further " -
      // " segment, while MySQLE28N6 appends its segment after a bare hyphen.
      return("XXXXX - DB2 - SAMPLE");
    }

    public int getType()
    {
      return(38);    // User group:  Database Users
    }

    public CCMenuAction[] getMenuActions()
    {
      // A new two-element array is built on each call, with alter at index 0 and the generic
      // action at index 1. The caller receives them in that order.
      CCMenuAction[] actions = new CCMenuAction[2];
      actions[0] = new MyAlterAction();
      actions[1] = new MyAction();
      return actions;
    }

     public boolean isEditable()
     { return true; }

     public boolean isConfigurable()
     { return true; }

  }

  /**
   * The only object whose menu holds just the alter action.
   */
  class MySQLE28N6 implements CCObject
  {
    public String getName()
    {
      return("XXXXX - DB2 - SAMPLE-NULLID.SQLE28N6");
    }

    public int getType()
    {
      return(34);    // Package
    }

    public CCMenuAction[] getMenuActions()
    {
      CCMenuAction[] actions = new CCMenuAction[1];
      actions[0] = new MyAlterAction();
      return actions;
    }

     public boolean isEditable()
     { return true; }

     public boolean isConfigurable()
     { return true; }

  }

  /**
   * Reports not editable but configurable, the same flag pair as MyIndexActions.
   */
  class MySYSPLAN implements CCObject
  {
    public String getName()
    {
      return("XXXXX - DB2 - SAMPLE - SYSIBM.SYSPLAN");
    }

    public int getType()
    {
      return(7);
    }

    public CCMenuAction[] getMenuActions()
    {
      CCMenuAction[] actions = new CCMenuAction[2];
      actions[0] = new MyAlterAction();
      actions[1] = new MyAction();
      return actions;
    }

     public boolean isEditable()
     { return false; }

     public boolean isConfigurable()
     { return true; }

  }

  /**
   * Its menu holds only the create action, like MyIndexActions, MySystemsFolder, MyInstancesFolder
   * and MyPackagesFolder.
   */
  class MyDatabasesFolder implements CCObject
  {
    public String getName()
    {
      return("XXXXX - DB2");
    }

    public int getType()
    {
      return(4);  // Databases folder
    }

    public CCMenuAction[] getMenuActions()
    {
      CCMenuAction[] actions = new CCMenuAction[1];
      actions[0] = new MyCreateAction();
      return actions;
    }

     public boolean isEditable()
     { return true; }

     public boolean isConfigurable()
     { return true; }

  }

  /**
   * Shares type 5 with MySample but differs in everything else: it has no name, offers drop plus
   * the generic action instead of alter plus generic, and reports editable and configurable where
   * MySample reports neither.
   */
  class MyDatabaseActions implements CCObject
  {
    public String getName()
    {
      // Four classes return a null name: this one, MyIndexActions, MySystemsFolder and
      // MyDataTypeActions.
      return(null);
    }

    public int getType()
    {
      return(5);
    }


    public CCMenuAction[] getMenuActions()
    {
      CCMenuAction[] actions = new CCMenuAction[2];

      actions[0] = new MyDropAction();
      actions[1] = new MyAction();
      return actions;
    }

     public boolean isEditable()
     { return true; }

     public boolean isConfigurable()
     { return true; }

  }


  /**
   * Both flags are false here, the same pair as MyDB2.
   */
  class MySample implements CCObject
  {
    public String getName()
    {
      return("XXXXX - DB2 - SAMPLE");
    }

    public int getType()
    {
      return(5);
    }

    public CCMenuAction[] getMenuActions()
    {
      CCMenuAction[] actions = new CCMenuAction[2];
      actions[0] = new MyAlterAction();
      actions[1] = new MyAction();
      return actions;
    }

     public boolean isEditable()
     { return false; }

     public boolean isConfigurable()
     { return false; }

  }


  /**
   * A null name, type 19 and a create-only menu, with flags saying not editable but configurable.
   */
  class MyIndexActions implements CCObject
  {
    public String getName()
    {
      return(null);
    }

    public int getType()
    {
      return(19);
    }


    public CCMenuAction[] getMenuActions()
    {
      CCMenuAction[] actions = new CCMenuAction[1];
      actions[0] = new MyCreateAction();
      return actions;
    }

     public boolean isEditable()
     { return false; }

     public boolean isConfigurable()
     { return true; }

  }

  /**
   * Shares the name "XXXXX" with MyInstancesFolder and differs from it by type code (1 against 2)
   * and by offering alter plus generic instead of create.
   */
  class MyXXXXX implements CCObject
  {
    public String getName()
    {
      return("XXXXX");
    }

    public int getType()
    {
      return(1);
    }

    public CCMenuAction[] getMenuActions()
    {
      CCMenuAction[] actions = new CCMenuAction[2];
      actions[0] = new MyAlterAction();
      actions[1] = new MyAction();
      return actions;
    }

     public boolean isEditable()
     { return true; }

     public boolean isConfigurable()
     { return true; }

  }

  /**
   * Type 0 with a null name and a create-only menu.
   */
  class MySystemsFolder implements CCObject
  {
    public String getName()
    {
      return(null);
    }

    public int getType()
    {
      return(0);
    }

    public CCMenuAction[] getMenuActions()
    {
      CCMenuAction[] actions = new CCMenuAction[1];
      actions[0] = new MyCreateAction();
      return actions;
    }

     public boolean isEditable()
     { return true; }

     public boolean isConfigurable()
     { return true; }

  }

  class MyInstancesFolder implements CCObject
  {
    public String getName()
    {
      return("XXXXX");
    }

    public int getType()
    {
      return(2);
    }

    public CCMenuAction[] getMenuActions()
    {
      CCMenuAction[] actions = new CCMenuAction[1];
      actions[0] = new MyCreateAction();
      return actions;
    }

     public boolean isEditable()
     { return true; }

     public boolean isConfigurable()
     { return true; }

  }

  /**
   * Offers the same drop-plus-generic pair as MyDatabaseActions, but under type 30.
   */
  class MyDataTypeActions implements CCObject
  {
    public String getName()
    {
      return(null);
    }

    public int getType()
    {
      return(30);
    }


    public CCMenuAction[] getMenuActions()
    {
      CCMenuAction[] actions = new CCMenuAction[2];

      actions[0] = new MyDropAction();
      actions[1] = new MyAction();
      return actions;
    }

     public boolean isEditable()
     { return true; }

     public boolean isConfigurable()
     { return true; }

  }



  /**
   * Returns the same name as MyDatabasesFolder, with type 3 against that class's 4, alter plus
   * generic instead of create, and both flags false.
   */
  class MyDB2 implements CCObject
  {
    public String getName()
    {
      return("XXXXX - DB2");
    }

    public int getType()
    {
      return(3);
    }

    public CCMenuAction[] getMenuActions()
    {
      CCMenuAction[] actions = new CCMenuAction[2];
      actions[0] = new MyAlterAction();
      actions[1] = new MyAction();
      return actions;
    }

     public boolean isEditable()
     { return false; }

     public boolean isConfigurable()
     { return false; }

  }

  /**
   * Matches MyDBUsersFolder in name, actions and flags, and differs only in type code (37 against
   * 38).
   */
  class MyUserGroupObjectsFolder implements CCObject
  {
    public String getName()
    {
      return("XXXXX - DB2 - SAMPLE");
    }

    public int getType()
    {
      return(37);   // User Group:  Database Objects
    }

    public CCMenuAction[] getMenuActions()
    {
      CCMenuAction[] actions = new CCMenuAction[2];
      actions[0] = new MyAlterAction();
      actions[1] = new MyAction();
      return actions;
     }

     public boolean isEditable()
     { return true; }

     public boolean isConfigurable()
     { return true; }

  }

  /**
   * Same name as MySample but type 33, with only the create action.
   */
  class MyPackagesFolder implements CCObject
  {
    public String getName()
    {
      return("XXXXX - DB2 - SAMPLE");
    }

    public int getType()
    {
      return(33);   // User Objects: Packages
    }

    public CCMenuAction[] getMenuActions()
    {
      CCMenuAction[] actions = new CCMenuAction[1];
      actions[0] = new MyCreateAction();
      return actions;
     }

     public boolean isEditable()
     { return true; }

     public boolean isConfigurable()
     { return true; }

  }

  /***** CCToolbarAction definition *****/

  class MyToolbarAction implements CCToolbarAction
  {
     /**
      * getIcon returns null, so the hover text is the only content this action itself provides.
      */
     public String getHoverHelpText()
     { return "MyToolbarAction"; }

     public ImageIcon getIcon()
     { return null; }

     public void actionPerformed(ActionEvent e)
     {  System.out.println("My toolbar action performed, object name = "+e.getActionCommand());
     }
  }


  /***** Implementation of CCExtension interface *********/

  public CCObject[] getObjects()
  {
      // The array is sized to exactly 14 and filled at indices 0 to 13. Adding an object needs a
      // larger size, or the new store throws ArrayIndexOutOfBoundsException. Leaving a slot
      // unfilled returns a null element. Each call builds new instances, so nothing is cached
      // between calls.
      CCObject[] objects = new CCObject[14];

      objects [0] = new MySample();
      objects [1] = new MyDatabaseActions();
      objects [2] = new MyDB2();
      objects [3] = new MyDatabasesFolder();
      objects [4] = new MySYSPLAN();
      objects [5] = new MyDBUsersFolder();
      objects [6] = new MyPackagesFolder();
      objects [7] = new MySQLE28N6();
      objects [8] = new MyUserGroupObjectsFolder();
      objects [9] = new MyDataTypeActions();
      objects [10] = new MyInstancesFolder();
      objects [11] = new MySystemsFolder();
      objects [12] = new MyXXXXX();
      objects [13] = new MyIndexActions();
      return objects;
  }

  public CCToolbarAction[] getToolbarActions()
  {
     // Holds exactly one toolbar action, newly created on each call.
     CCToolbarAction[] actions =  new CCToolbarAction[1];
     actions[0] = new MyToolbarAction();
     return(actions);
  }


}
