/*
 * Shows and edits five privileges on one database view (SELECT, INSERT, UPDATE, DELETE and
 * CONTROL) for the grantees listed by the inherited privilege panel, one combo box per privilege.
 * The base panel drives the work through the hooks overridden here. fillChoices and updateChoices
 * load the boxes from the selected authority objects. getIndexedChoiceValue and setNewAuth turn a
 * box position back into a Y, N or G code on an authority. createAuth, replaceAuth and removeAuth
 * pass the SQL work to the authority objects, and updateAfterCommit brings the list back in line
 * afterwards. The inherited choices and isBlank arrays are shared state, indexed by the *_INDEX
 * constants, and so are selectedObjs and the auths list.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.GenericObjectVector;
import common.ObjectDataInterface;
import common.SQLInterface;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import navigator.NavStringPool;
import navigator.NavTrace;

public class PrivViewPanel extends PrivPanel
{
  private PrivViewDialog parent;
  /**
   * The dialog's object cast to View; the new authorities built in setUserAuthority and
   * setGroupAuthority take their database, schema and name from it.
   */
  private View           view;
  private JComboBox      selectPrivilege;
  private JComboBox      insertPrivilege;
  private JComboBox      updatePrivilege;
  private JComboBox      deletePrivilege;
  private JComboBox      controlPrivilege;

  /**
   * Slots in the inherited choices and isBlank arrays. The order is not the on-screen order: the
   * boxes appear as SELECT, INSERT, UPDATE, DELETE, CONTROL, but INSERT takes slot 3 and UPDATE
   * slot 1.
   */
  private static final int SELECT_INDEX = 0;
  private static final int UPDATE_INDEX = 1;
  private static final int DELETE_INDEX = 2;
  private static final int INSERT_INDEX = 3;
  private static final int CONTROL_INDEX = 4;
  private static final int NUM_AUTHS = 5;

  public PrivViewPanel(DB2UDBObject object, PrivViewDialog parent, boolean onChanged, 
                       String userStr, String groupStr)
  {
    // init runs only after parent and view are stored, because it calls parent.getPanel().
    super(object, parent, onChanged, userStr, groupStr);
    CommonTrace trace = new NavTrace(this, "PrivViewPanel()");
    this.parent = parent;
    this.view = (View)object;
    init();
    trace.x();
  }

  /**
   * Builds the bottom controls, then registers this panel as the item listener on each box.
   */
  private void init()
  {
    CommonTrace trace = new NavTrace(this, "init()");

    JPanel southPanel = parent.getPanel();
    add("South", southPanel);
    makeSouthPanel(southPanel);
    addContainer();

    // Each listener is removed before it is added. Removing one that was never registered does
    // nothing, so each box ends up with exactly one registration of this panel.
    selectPrivilege.removeItemListener(this);
    insertPrivilege.removeItemListener(this);
    updatePrivilege.removeItemListener(this);
    deletePrivilege.removeItemListener(this);
    controlPrivilege.removeItemListener(this);

    selectPrivilege.addItemListener(this);
    insertPrivilege.addItemListener(this);
    updatePrivilege.addItemListener(this);
    deletePrivilege.addItemListener(this);
    controlPrivilege.addItemListener(this);

    trace.x();
  }
  
  private void makeSouthPanel(JPanel southPanel)
  {
    CommonTrace trace = new NavTrace(this, "makeSouthPanel()");

    // Each call asks the dialog for a fresh panel. The container placed at West of southPanel
    // holds the label column and the box grid side by side.
    Container westPanel = parent.getPanel();
    Container middlePanel = parent.getPanel();
    Container eastPanel = parent.getPanel();

    southPanel.setLayout(new BorderLayout(5, 5));
    southPanel.add("West", eastPanel);

    eastPanel.setLayout(new BorderLayout(5, 5));
    eastPanel.add("West", westPanel);
    eastPanel.add("Center", middlePanel);

    // Both grids are two rows by five columns. The label column fills only two cells: a caption
    // and an empty label that lines up with the row of boxes.
    westPanel.setLayout(new GridLayout(2, 5, 8, 3));
    westPanel.add(new JLabel(NavStringPool.get(54)));
    westPanel.add(new JLabel());

    middlePanel.setLayout(new GridLayout(2, 5, 8, 3));
    middlePanel.add(new JLabel("SELECT")); 
    middlePanel.add(new JLabel("INSERT"));
    middlePanel.add(new JLabel("UPDATE"));
    middlePanel.add(new JLabel("DELETE"));
    middlePanel.add(new JLabel("CONTROL"));

    // Each box is created with its slot number, stored in choices at that slot, and filled in the
    // order yes, no, grant. So positions 0, 1 and 2 match the codes Y, N and G used by
    // setTheChoice and getIndexedChoiceValue.
    selectPrivilege = new IndexedChoice(SELECT_INDEX);
    choices[SELECT_INDEX] = selectPrivilege;
    selectPrivilege.addItem(PrivPanel.yesString);
    selectPrivilege.addItem(PrivPanel.noString);
    selectPrivilege.addItem(PrivPanel.grantString);
    middlePanel.add(selectPrivilege);

    insertPrivilege = new IndexedChoice(INSERT_INDEX);
    choices[INSERT_INDEX] = insertPrivilege;
    insertPrivilege.addItem(PrivPanel.yesString);
    insertPrivilege.addItem(PrivPanel.noString);
    insertPrivilege.addItem(PrivPanel.grantString);
    middlePanel.add(insertPrivilege);

    updatePrivilege = new IndexedChoice(UPDATE_INDEX);
    choices[UPDATE_INDEX] = updatePrivilege;
    updatePrivilege.addItem(PrivPanel.yesString);
    updatePrivilege.addItem(PrivPanel.noString);
    updatePrivilege.addItem(PrivPanel.grantString);
    middlePanel.add(updatePrivilege);

    deletePrivilege = new IndexedChoice(DELETE_INDEX);
    choices[DELETE_INDEX] = deletePrivilege;
    deletePrivilege.addItem(PrivPanel.yesString);
    deletePrivilege.addItem(PrivPanel.noString);
    deletePrivilege.addItem(PrivPanel.grantString);
    middlePanel.add(deletePrivilege);

    // CONTROL cannot be granted with grant option
    controlPrivilege = new IndexedChoice(CONTROL_INDEX);
    choices[CONTROL_INDEX] = controlPrivilege;
    // Only yes and no are offered here. A blank entry added for a mixed selection therefore sits
    // at position 2 in this box, not 3.
    controlPrivilege.addItem(PrivPanel.yesString);
    controlPrivilege.addItem(PrivPanel.noString);
    middlePanel.add(controlPrivilege);

    trace.x();
  }

  protected String getUserAuthStr()
  {
    return "PrivUserViewAuthorities";
  }

  protected String getGroupAuthStr()
  {
    return "PrivGroupViewAuthorities";
  }

  /**
   * Number of privilege slots the base panel loops over; every array here is sized by it.
   */
  protected int getNumAuths()
  {
    return NUM_AUTHS;
  }

  /**
   * Narrows a list entry to its authority form. The entry must be a ViewAuthorityI, or the cast
   * throws.
   */
  protected AuthorityI getSelectedObjectI(ObjectDataInterface item)
  {
    return (ViewAuthorityI)item;
  }

  /**
   * Maps a box position to a privilege code: 0 to Y, 1 to N, 2 to G. Any other position, such as
   * the blank entry at 3 on a three-item box, yields an empty string.
   */
  protected String getIndexedChoiceValue(int index)
  {
    CommonTrace trace = new NavTrace(this, "getIndexedChoiceValue()");
    String retVal = "";
    switch (index)
    {
      case 0:
         retVal = "Y";
         break;
      case 1:
         retVal = "N";
         break;
      case 2:
         retVal = "G";
         break;
      default:
         break;
    }
    trace.x(retVal);
    return retVal;
  }
  protected void setNewAuth(int index, DB2UDBObject obj, String value)
  {
    CommonTrace trace = new NavTrace(this, "setNewAuth()");
    // Writes one privilege code into the slot's setter. The object must be a ViewAuthorityI.
    ViewAuthorityI viewObj = (ViewAuthorityI)obj;
    switch (index)
    {
      case SELECT_INDEX:
         viewObj.setSelectAuth(value);
         break;
      case UPDATE_INDEX:
         viewObj.setUpdateAuth(value);
         break;
      case DELETE_INDEX:
         viewObj.setDeleteAuth(value);
         break;
      case INSERT_INDEX:
         viewObj.setInsertAuth(value);
         break;
      case CONTROL_INDEX:
         // CONTROL has no grant option; position 2 on its box is the blank entry, which changes
         // nothing.
         if (!value.equals("G"))
            viewObj.setControlAuth(value);
         break;
      default:
         break;
    }
    trace.x(value);
  }

  /**
   * Reads only the first authority in the vector, so the vector must hold at least one element.
   */
  protected void fillChoices(GenericObjectVector auths)
  {
    ViewAuthorityI viewAuth = (ViewAuthorityI)auths.elementAt(0);
    fillChoices(viewAuth);
  }

  private void fillChoices(ViewAuthorityI viewAuth)
  {
    CommonTrace trace = new NavTrace(this, "fillChoices()");
    String selectPriv = viewAuth.getSelectAuth();
    String updatePriv = viewAuth.getUpdateAuth();
    String deletePriv = viewAuth.getDeleteAuth();
    String insertPriv = viewAuth.getInsertAuth();
    String controlPriv = viewAuth.getControlAuth();

    // Gathers the five codes into an array by slot so that one loop can set every box.
    String[] values = new String[NUM_AUTHS];
    values[SELECT_INDEX] = selectPriv;
    values[UPDATE_INDEX] = updatePriv;
    values[DELETE_INDEX] = deletePriv;
    values[INSERT_INDEX] = insertPriv;
    values[CONTROL_INDEX] = controlPriv;
    
    for (int i = 0; i < NUM_AUTHS; i++)
    {
      setTheChoice(i, values[i]);
    }
    trace.x();
  }

  /**
   * Y selects position 0, N position 1 and G position 2. Any other non-null code falls back to
   * position 0 (yes). A null code throws on equals.
   */
  private void setTheChoice(int index, String val)
  {
    int position = 0;
    if (val.equals("Y"))
      position = 0;
    else if (val.equals("N"))
      position = 1;
    else if (val.equals("G"))
      position = 2;

    setChoices(index, position);
  }

  /**
   * With one selected grantee, or when a full reset is asked for, every box shows that grantee's
   * values and any blank entry is dropped. With several grantees, each privilege is checked on its
   * own: if all agree, the box shows the shared value; if not, the box shows a blank entry.
   */
  protected void updateChoices(boolean resetAllChoices)
  {
    boolean samePriv;

    // selectedObjs must be non-null and hold at least one element, since element 0 is read in both
    // branches.
    if ( (selectedObjs.length == 1) || (resetAllChoices) )
    {
      fillChoices((ViewAuthorityI)selectedObjs[0]);
      // remove the ""
      for (int i = 0; i < NUM_AUTHS; i++)
      {
        if (isBlank[i])
        {
          // The listener is detached while the blank item is removed. Otherwise the change of
          // selection would reach this panel's item handler as if the user had made it.
          choices[i].removeItemListener(this);
          choices[i].removeItem(""); 
          isBlank[i] = false;
          choices[i].addItemListener(this);
        }
      }
    }
    else
    {
      // The first grantee's codes are the reference. Each later grantee is compared against it,
      // and the loop stops at the first difference.
      String selectPriv = ((ViewAuthorityI)selectedObjs[0]).getSelectAuth();
      String updatePriv = ((ViewAuthorityI)selectedObjs[0]).getUpdateAuth();
      String deletePriv = ((ViewAuthorityI)selectedObjs[0]).getDeleteAuth();
      String insertPriv = ((ViewAuthorityI)selectedObjs[0]).getInsertAuth();
      String controlPriv = ((ViewAuthorityI)selectedObjs[0]).getControlAuth();

      samePriv = true;
      // Example: three grantees with SELECT codes Y, Y and N. The third fails the comparison,
      // samePriv becomes false, and the SELECT box gets the blank entry.
      for (int j = 1; j < selectedObjs.length; j++)
      {
        if (!selectPriv.equals(((ViewAuthorityI)selectedObjs[j]).getSelectAuth()))
        {
          samePriv = false;
          break;
        }
      } 
      if (samePriv)
      {
        setTheChoice(SELECT_INDEX, selectPriv);
        if (isBlank[SELECT_INDEX])
        {
          choices[SELECT_INDEX].removeItemListener(this);
          choices[SELECT_INDEX].removeItem("");
          isBlank[SELECT_INDEX] = false;
          choices[SELECT_INDEX].addItemListener(this);
        }
      }
      else
      {
        // The blank entry is added only once. Later mixed refreshes find isBlank already set and
        // leave the box as it is.
        if(!isBlank[SELECT_INDEX])
        {
          // The blank is appended and then selected, so the box shows no value for the mixed
          // selection.
          choices[SELECT_INDEX].removeItemListener(this);
          choices[SELECT_INDEX].addItem("");
          choices[SELECT_INDEX].setSelectedItem("");
          isBlank[SELECT_INDEX] = true;
          choices[SELECT_INDEX].addItemListener(this);
        }
      }

      samePriv = true;
      for (int j = 1; j < selectedObjs.length; j++)
      {
        if (!updatePriv.equals(((ViewAuthorityI)selectedObjs[j]).getUpdateAuth()))
        {
          samePriv = false;
          break;
        }
      } 
      if (samePriv)
      {
        setTheChoice(UPDATE_INDEX, updatePriv);
        if (isBlank[UPDATE_INDEX])
        {
          choices[UPDATE_INDEX].removeItemListener(this);
          choices[UPDATE_INDEX].removeItem("");
          isBlank[UPDATE_INDEX] = false;
          choices[UPDATE_INDEX].addItemListener(this);
        }
      }
      else
      {
        if(!isBlank[UPDATE_INDEX])
        {
          choices[UPDATE_INDEX].removeItemListener(this);
          choices[UPDATE_INDEX].addItem("");
          choices[UPDATE_INDEX].setSelectedItem("");
          isBlank[UPDATE_INDEX] = true;
          choices[UPDATE_INDEX].addItemListener(this);
        }
      }

      samePriv = true;
      for (int j = 1; j < selectedObjs.length; j++)
      {
        if (!deletePriv.equals(((ViewAuthorityI)selectedObjs[j]).getDeleteAuth()))
        {
          samePriv = false;
          break;
        }
      } 
      if (samePriv)
      {
        setTheChoice(DELETE_INDEX, deletePriv);
        if (isBlank[DELETE_INDEX])
        {
          choices[DELETE_INDEX].removeItemListener(this);
          choices[DELETE_INDEX].removeItem("");
          isBlank[DELETE_INDEX] = false;
          choices[DELETE_INDEX].addItemListener(this);
        }
      }
      else
      {
        if(!isBlank[DELETE_INDEX])
        {
          choices[DELETE_INDEX].removeItemListener(this);
          choices[DELETE_INDEX].addItem("");
          choices[DELETE_INDEX].setSelectedItem("");
          isBlank[DELETE_INDEX] = true;
          choices[DELETE_INDEX].addItemListener(this);
        }
      }

      samePriv = true;
      for (int j = 1; j < selectedObjs.length; j++)
      {
        if (!insertPriv.equals(((ViewAuthorityI)selectedObjs[j]).getInsertAuth()))
        {
          samePriv = false;
          break;
        }
      } 
      if (samePriv)
      {
        setTheChoice(INSERT_INDEX, insertPriv);
        if (isBlank[INSERT_INDEX])
        {
          choices[INSERT_INDEX].removeItemListener(this);
          choices[INSERT_INDEX].removeItem("");
          isBlank[INSERT_INDEX] = false;
          choices[INSERT_INDEX].addItemListener(this);
        }
      }
      else
      {
        if(!isBlank[INSERT_INDEX])
        {
          choices[INSERT_INDEX].removeItemListener(this);
          choices[INSERT_INDEX].addItem("");
          choices[INSERT_INDEX].setSelectedItem("");
          isBlank[INSERT_INDEX] = true;
          choices[INSERT_INDEX].addItemListener(this);
        }
      }

      // CONTROL goes through the same comparison. Its blank, when present, is the third item in
      // the box.
      samePriv = true;
      for (int j = 1; j < selectedObjs.length; j++)
      {
        if (!controlPriv.equals(((ViewAuthorityI)selectedObjs[j]).getControlAuth()))
        {
          samePriv = false;
          break;
        }
      } 
      if (samePriv)
      {
        setTheChoice(CONTROL_INDEX, controlPriv);
        if (isBlank[CONTROL_INDEX])
        {
          choices[CONTROL_INDEX].removeItemListener(this);
          choices[CONTROL_INDEX].removeItem("");
          isBlank[CONTROL_INDEX] = false;
          choices[CONTROL_INDEX].addItemListener(this);
        }
      }
      else
      {
        if(!isBlank[CONTROL_INDEX])
        {
          choices[CONTROL_INDEX].removeItemListener(this);
          choices[CONTROL_INDEX].addItem("");
          choices[CONTROL_INDEX].setSelectedItem("");
          isBlank[CONTROL_INDEX] = true;
          choices[CONTROL_INDEX].addItemListener(this);
        }
      }
    }
  }

  /**
   * True only when all five codes are exactly N. Any Y, G or other value makes it false.
   */
  protected boolean authAllRevoked(AuthorityI authI)
  {
    CommonTrace trace = new NavTrace(this, "authAllRevoked()");
    ViewAuthorityI viewAuth = (ViewAuthorityI)authI;
    if (  viewAuth.getSelectAuth().equals("N")  &&
          viewAuth.getUpdateAuth().equals("N")  &&
          viewAuth.getDeleteAuth().equals("N")  &&
          viewAuth.getInsertAuth().equals("N")  &&
          viewAuth.getControlAuth().equals("N")  ) 
    {
      trace.x(true);
      return true;
    }
    else
    {
      trace.x(false);
      return false;
    }

  }

  /**
   * Builds an authority for the named user on this view. It is marked not defined, so
   * updateAfterCommit treats it as a pending creation rather than an existing grant.
   */
  protected DB2UDBObject setUserAuthority(String name)
  {
    CommonTrace trace = new NavTrace(this, "setUserAuthority()");
    PrivUserViewAuthority newAuth = new PrivUserViewAuthority(name, view.getDatabase(), 
                                                   view.getSchemaName(), view.getName());
    newAuth.setView(view);
    newAuth.setDefined(false);
    trace.x();
    return newAuth;
  }

  /**
   * The group counterpart of setUserAuthority, with the same not-defined marking.
   */
  protected DB2UDBObject setGroupAuthority(String name)
  {
    CommonTrace trace = new NavTrace(this, "setGroupAuthority()");
    PrivGroupViewAuthority newAuth = new PrivGroupViewAuthority(name, view.getDatabase(), 
                                                  view.getSchemaName(), view.getName());
    newAuth.setView(view);
    newAuth.setDefined(false);
    trace.x();
    return newAuth;
  }

  /**
   * Passes the whole SQL step to the authority object; its boolean result is returned unchanged.
   */
  protected boolean createAuth(AuthorityI authI, Context context,
                               SQLInterface sqlInterface)
  {
    CommonTrace trace = new NavTrace(this, "createAuth()");
    ViewAuthorityI viewAuthI = (ViewAuthorityI)authI;
    boolean retValue = viewAuthI.create(context, sqlInterface);
    trace.x(retValue);
    return retValue;
  }

  protected boolean replaceAuth(AuthorityI authI, Context context,
                               SQLInterface sqlInterface)
  {
    CommonTrace trace = new NavTrace(this, "replaceAuth()");
    ViewAuthorityI viewAuthI = (ViewAuthorityI)authI;
    boolean retValue = viewAuthI.replace(context, sqlInterface);
    trace.x(retValue);
    return retValue;
  }

  protected boolean removeAuth(AuthorityI authI, Context context,
                               SQLInterface sqlInterface)
  {
    CommonTrace trace = new NavTrace(this, "removeAuth()");
    ViewAuthorityI viewAuthI = (ViewAuthorityI)authI;
    boolean retValue = viewAuthI.remove(context, sqlInterface);
    trace.x(retValue);
    return retValue;
  }

  /**
   * Runs after a commit and settles each listed authority by its pending flags. For an existing
   * grant, removal wins over replacement. A new grant is either created or, if it has nothing to
   * create, dropped from both the grantee table and the auths list.
   */
  protected void updateAfterCommit()
  {
    CommonTrace trace = new NavTrace(this, "updateAfterCommit");
    // walk backwards so removed entries don't disturb the remaining indices
    Vector listItems = container.getAllObjects();
    for (int index = listItems.size() - 1; index >= 0; index--)
    {
      // Entries are read from the container's current list, but entries are removed from auths,
      // which is shown again at the end.
      AuthorityI authI = getSelectedObjectI((ObjectDataInterface)listItems.elementAt(index));

      if (authI.isDefined())
      {
        if (authI.getNeedRemoveUpdate())
        {
          ht.remove(authI.getGrantee());
          authI.removeUpdate();
        }
        else if (authI.getNeedReplaceUpdate()) 
        {
          authI.replaceUpdate();
        }
      }
      else 
      {
        if (authI.getNeedCreateUpdate())
        {
          // A new grantee holding CONTROL has grantAll applied before createUpdate, so its record
          // reflects everything CONTROL carries.
          if (((ViewAuthorityI)authI).getControlAuth().equals("Y"))
            authI.grantAll();
          authI.createUpdate();
          needSort = true;
        }
        else
        {
          // A new entry with no create pending never reached the database, so it is dropped from
          // both the grantee table and the list.
          ht.remove(authI.getGrantee());
          auths.removeElement((ObjectDataInterface)authI);
        }
      }
    }
    if (needSort)
      needSort = false;
    // The container is reloaded from auths after the loop, so entries removed above disappear from
    // the display.
    container.replaceObjectList(auths); 
    if (auths.size() > 0)
    {
      // Selection resets to the first entry, and its values are loaded into the boxes through the
      // single-grantee path of updateChoices.
      selectedObjs = new DB2UDBObject[1];
      selectedObjs[0] = (DB2UDBObject)auths.elementAt(0);
      container.setSelectionInterval(0, 0);
      updateChoices(false);
    }
    else
    {
      // With no grantees left, selectedObjs becomes null. Callers must not reach updateChoices in
      // this state.
      selectedObjs = null;
    }
    trace.x();
  }
}
