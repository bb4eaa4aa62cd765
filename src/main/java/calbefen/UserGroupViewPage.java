/*
 * Provides the page of a user or group authority dialog that edits the privileges on views:
 * SELECT, UPDATE, DELETE, INSERT and CONTROL, each shown in its own combo box. It fills the hooks
 * its superclass calls: building the buttons and choice boxes, mapping box positions to the codes
 * "Y", "N" and "G", creating authority objects from a "schema.view" name, and running create,
 * replace and remove against the database. The boxes live both in named fields and in the
 * inherited choices array, indexed by the five index constants, so every box-handling path reaches
 * a box through the same index. Selection changes flow through updateChoices, and after a commit
 * updateAfterCommit refreshes the container, reselects the first entry and redraws the boxes.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.GenericObjectVector;
import common.ObjectDataInterface;
import common.SQLInterface;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import navigator.NavStringPool;
import navigator.NavTrace;

public class UserGroupViewPage extends UserGroupPage
{
  // private vars
  private UserGroupDialog parent;
  /**
   * View part of the last name split by setUserAuthority or setGroupAuthority.
   */
  private String    viewName;

  // for changing privileges
  private JComboBox selectPrivilege, insertPrivilege, updatePrivilege, 
                   deletePrivilege, controlPrivilege;

  /**
   * Slots into the choices, isBlank and temporary authority arrays; each IndexedChoice is built
   * with the same number, so the order here must match makeChoiceBoxesPanel and setNewAuth.
   */
  private static final int SELECT_INDEX = 0;
  private static final int UPDATE_INDEX = 1;
  private static final int DELETE_INDEX = 2;
  private static final int INSERT_INDEX = 3;
  private static final int CONTROL_INDEX = 4;
  private static final int NUM_AUTHS = 5;
  /**
   * Help name passed to the add-view dialog, chosen by whether the page edits a user or a group.
   */
  private String addViewHelpName;

  public UserGroupViewPage(DB2UDBObject obj, UserGroupDialog dialog, String title,
                           String panelName, boolean user, boolean next) {
     // The boxes are only created in makeChoiceBoxesPanel, so they must exist once super and
     // addContainer return, or the listener calls below fail.
     super(obj, dialog, title, panelName, user, next);
     CommonTrace trace = new NavTrace(this, "UserGroupViewpage()");
     parent = dialog;
     addViewHelpName = user ? "purcr05" : "pugcr05";

     // Container key picked the same way as the help name, from the user flag.
     addContainer(user ? "USER_VIEW" : "GROUP_VIEW");

     // listeners
     selectPrivilege.removeItemListener(this);
     // Removing before adding leaves exactly one registration of this page per box; Swing adds
     // duplicates, which would deliver each change twice.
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

  // creates and add add/grant all/revoke all buttons to panel
  protected void makeButtonPanel(JPanel bPanel) {
     CommonTrace trace = new NavTrace(this, "makeButtonPanel()");
     // Three rows of one column, one per button: add, grant all, revoke all.
     bPanel.setLayout(new GridLayout(3, 1, 5, 5));
     bPanel.add(addButton = new JButton(NavStringPool.get(1144)));
     bPanel.add(grantAll = new JButton(NavStringPool.get(62)));
     bPanel.add(revokeAll = new JButton(NavStringPool.get(64)));
     trace.x();
  }

  protected String getUserAuthStr() {
    return "AddChangeUserViewAuthorities";
  }

  protected String getGroupAuthStr() {
    return "AddChangeGroupViewAuthorities";
  }

  protected int getNumAuths() {
    return NUM_AUTHS;
  }

  // casts the input obj to a ViewAuthrority object and returns it
  protected AuthorityI getSelectedObjectI(ObjectDataInterface obj) {
    ViewAuthorityI selectedObjectI;
    selectedObjectI = (ViewAuthorityI) obj;
    return selectedObjectI;
  }

  // 0 - Y, 1 - N, 2 - G
  protected String getIndexedChoiceValue(int index) {
    CommonTrace trace = new NavTrace(this, "getIndexedChoiceValue()");
    String retval = "";
    switch (index) {
      case 0: retval = "Y"; break;
      case 1: retval = "N"; break;
      case 2: retval = "G"; break;
      default: break;
    }
    trace.x(retval);
    return retval;    
  }

  // 0 - SELECT, 1 - UPDATE, 2 - DELETE, 3 - INSERT, 4 - CONTROL
  protected void setNewAuth(int index, DB2UDBObject obj, String newAuth) {
    CommonTrace trace = new NavTrace(this, "setNewAuth()");
    ViewAuthorityI tempObj;
    tempObj = (ViewAuthorityI) obj;
    switch (index) {
      case 0: tempObj.setSelectAuth(newAuth); break;           
      case 1: tempObj.setUpdateAuth(newAuth); break;           
      case 2: tempObj.setDeleteAuth(newAuth); break;           
      case 3: tempObj.setInsertAuth(newAuth); break;           
      // CONTROL has no grant option; position 2 on its box is the blank entry, which changes nothing.
      case 4: if (!newAuth.equals("G")) tempObj.setControlAuth(newAuth); break;           
      default: break;
    }
    trace.x(newAuth);
  }

  // sets choice boxes to auths of the first item in the auth vector
  protected void fillChoices(GenericObjectVector auths) {
    // Only the first element is read; the caller must pass a vector holding at least one view
    // authority.
    fillChoices((ViewAuthorityI)auths.elementAt(0));
  }

  // sets choice boxes to auths of the input auth obj
  private void fillChoices(ViewAuthorityI auth) {
    CommonTrace trace = new NavTrace(this, "fillChoices()");
    // Collects the five values in index order so one loop can drive setTheChoice for every box.
    String[]  tempAuths = new String[NUM_AUTHS];
    tempAuths[SELECT_INDEX] = auth.getSelectAuth();
    tempAuths[UPDATE_INDEX] = auth.getUpdateAuth();
    tempAuths[DELETE_INDEX] = auth.getDeleteAuth();
    tempAuths[INSERT_INDEX] = auth.getInsertAuth();
    tempAuths[CONTROL_INDEX] = auth.getControlAuth();
    for (int index = 0; index < NUM_AUTHS; index++) {
      setTheChoice(index, tempAuths[index]);
    }
    trace.x();
  } 

  //          Y == YES, N == NO, G == GRANT
  private void setTheChoice(int index, String tempAuth) {
    CommonTrace trace = new NavTrace(this, "setTheChoice()");
    int  pos = 0;
    if (tempAuth.equals("Y")) {
      pos = 0;
    } else if (tempAuth.equals("N")) {
      pos = 1;
    } else if (tempAuth.equals("G")) {
      pos = 2;
    }
    setChoices(index, pos);
    // Trace text joins index and code, e.g. "4-N" for CONTROL revoked.
    trace.x(new StringBuffer().append(index).append("-").append(tempAuth).toString());
  }

  // sets choice boxes to auth of first item in the selected item vec 
  protected void updateChoices(boolean forceSingle) {
    CommonTrace trace = new NavTrace(this, "updateChoices()");
    boolean  same;

    // forceSingle lets a caller treat a multiple selection as if only the first object were
    // selected.
    if ( (selectedObjs.length != 1) && !forceSingle) {
      String selectAuth = ((ViewAuthorityI)selectedObjs[0]).getSelectAuth();
      String updateAuth = ((ViewAuthorityI)selectedObjs[0]).getUpdateAuth();
      String deleteAuth = ((ViewAuthorityI)selectedObjs[0]).getDeleteAuth();
      String insertAuth = ((ViewAuthorityI)selectedObjs[0]).getInsertAuth();
      String controlAuth = ((ViewAuthorityI)selectedObjs[0]).getControlAuth();

      // check for multiple objs being selected
      same = true;
      // Compares every other selected object with the first and stops at the first difference.
      for (int index = 1; index < selectedObjs.length; index++) {
        if (!selectAuth.equals(((ViewAuthorityI)selectedObjs[index]).
                               getSelectAuth())) {
          same = false;
          break;
        }
      }
      if (same) {
        setTheChoice(SELECT_INDEX, selectAuth);
        // isBlank records whether the box currently carries the extra "" entry, so it is removed
        // only when present.
        if (isBlank[SELECT_INDEX]) {
           // Detaching the page while editing items keeps these programmatic changes from reaching
           // its own item handler as if the user had picked them.
           choices[SELECT_INDEX].removeItemListener(this);
           choices[SELECT_INDEX].removeItem("");
           isBlank[SELECT_INDEX] = false;
           choices[SELECT_INDEX].addItemListener(this);
        }
      } else {
        // The blank is added at most once; addItem appends it, so it sits after the existing
        // entries.
        if (!isBlank[SELECT_INDEX]) {
          choices[SELECT_INDEX].removeItemListener(this);
          choices[SELECT_INDEX].addItem("");
          choices[SELECT_INDEX].setSelectedItem("");
          isBlank[SELECT_INDEX] = true;
          choices[SELECT_INDEX].addItemListener(this);
        }
      }

      // check for multiple objs being selected
      same = true;
      for (int index = 1; index < selectedObjs.length; index++) {
        if (!updateAuth.equals(((ViewAuthorityI)selectedObjs[index]).
                               getUpdateAuth())) {
          same = false;
          break;
        }
      }
      if (same) {
        setTheChoice(UPDATE_INDEX, updateAuth);
        if (isBlank[UPDATE_INDEX]) {
           choices[UPDATE_INDEX].removeItemListener(this);
           choices[UPDATE_INDEX].removeItem("");
           isBlank[UPDATE_INDEX] = false;
           choices[UPDATE_INDEX].addItemListener(this);
        }
      } else {
        if (!isBlank[UPDATE_INDEX]) {
          choices[UPDATE_INDEX].removeItemListener(this);
          choices[UPDATE_INDEX].addItem("");
          choices[UPDATE_INDEX].setSelectedItem("");
          isBlank[UPDATE_INDEX] = true;
          choices[UPDATE_INDEX].addItemListener(this);
        }
      }

      // check for multiple objs being selected
      same = true;
      for (int index = 1; index < selectedObjs.length; index++) {
        if (!deleteAuth.equals(((ViewAuthorityI)selectedObjs[index]).
                               getDeleteAuth())) {
          same = false;
          break;
        }
      }
      if (same) {
        setTheChoice(DELETE_INDEX, deleteAuth);
        if (isBlank[DELETE_INDEX]) {
          choices[DELETE_INDEX].removeItemListener(this);
          choices[DELETE_INDEX].removeItem("");
          isBlank[DELETE_INDEX] = false;
          choices[DELETE_INDEX].addItemListener(this);
        }
      } else {
        if (!isBlank[DELETE_INDEX]) {
          choices[DELETE_INDEX].removeItemListener(this);
          choices[DELETE_INDEX].addItem("");
          choices[DELETE_INDEX].setSelectedItem("");
          isBlank[DELETE_INDEX] = true;
          choices[DELETE_INDEX].addItemListener(this);
        }
      }

      // check for multiple objs being selected
      same = true;
      for (int index = 1; index < selectedObjs.length; index++) {
        if (!insertAuth.equals(((ViewAuthorityI)selectedObjs[index]).
                               getInsertAuth())) {
          same = false;
          break;
        }
      }
      if (same) {
        setTheChoice(INSERT_INDEX, insertAuth);
        if (isBlank[INSERT_INDEX]) {
          choices[INSERT_INDEX].removeItemListener(this);
          choices[INSERT_INDEX].removeItem("");
          isBlank[INSERT_INDEX] = false;
          choices[INSERT_INDEX].addItemListener(this);
        }
      } else {
        if (!isBlank[INSERT_INDEX]) {
          choices[INSERT_INDEX].removeItemListener(this);
          choices[INSERT_INDEX].addItem("");
          choices[INSERT_INDEX].setSelectedItem("");
          isBlank[INSERT_INDEX] = true;
          choices[INSERT_INDEX].addItemListener(this);
        }
      }

      // check for multiple objs being selected
      same = true;
      for (int index = 1; index < selectedObjs.length; index++) {
        if (!controlAuth.equals(((ViewAuthorityI)selectedObjs[index]).
                               getControlAuth())) {
          same = false;
          break;
        }
      }
      if (same) {
        setTheChoice(CONTROL_INDEX, controlAuth);
        if (isBlank[CONTROL_INDEX]) {
          choices[CONTROL_INDEX].removeItemListener(this);
          choices[CONTROL_INDEX].removeItem("");
          isBlank[CONTROL_INDEX] = false;
          choices[CONTROL_INDEX].addItemListener(this);
        }
      } else {
        if (!isBlank[CONTROL_INDEX]) {
          choices[CONTROL_INDEX].removeItemListener(this);
          choices[CONTROL_INDEX].addItem("");
          choices[CONTROL_INDEX].setSelectedItem("");
          isBlank[CONTROL_INDEX] = true;
          choices[CONTROL_INDEX].addItemListener(this);
        }
      }
    } else {
      fillChoices((ViewAuthorityI)selectedObjs[0]);
      for (int index = 0; index < NUM_AUTHS; index++) {
        if (isBlank[index]) {
          choices[index].removeItemListener(this);
          choices[index].removeItem("");
          isBlank[index] = false;
          choices[index].addItemListener(this);
        }
      }
    }
    trace.x();
  }

  /**
   * True only when all five privileges, CONTROL included, are "N"; a single "Y" or "G" makes it
   * false.
   */
  protected boolean authAllRevoked(AuthorityI localAuth) {
    CommonTrace trace = new NavTrace(this, "authAllRevoked()");
    ViewAuthorityI tempObj = (ViewAuthorityI)localAuth;

    if ( tempObj.getSelectAuth().equals("N") &&
         tempObj.getUpdateAuth().equals("N") &&
         tempObj.getDeleteAuth().equals("N") &&
         tempObj.getInsertAuth().equals("N") &&
         tempObj.getControlAuth().equals("N") ) {
        trace.x(true);
        return true;
    } 
    trace.x(false);
    return false;
  }

  /**
   * obName must contain a dot; it splits at the first one, so "S1.V1" gives schema "S1" and view
   * "V1", and "A.B.C" gives "A" and "B.C". With no dot, indexOf returns -1 and substring throws.
   */
  protected DB2UDBObject setUserAuthority(String obName) {
    CommonTrace trace = new NavTrace(this, "setUserAuthority()");
    UserViewAuthority obj = null;
    obj = new AddChangeUserViewAuthority();
    // Grantee starts empty; createAuth fills the real name later through completeInfo.
    obj.setGrantee("");
    obj.setDatabase(parent.db);
    int   index = obName.indexOf(".");
    // schemaName is inherited state, overwritten on each call along with viewName.
    schemaName = obName.substring(0, index);
    viewName = obName.substring(index+1);
    ((AddChangeUserViewAuthority)obj).setTabSchema(schemaName);
    ((AddChangeUserViewAuthority)obj).setTabName(viewName);
    trace.x();
    return (AddChangeUserViewAuthority)obj;
  }

  /**
   * Same splitting and precondition as setUserAuthority, but builds a group authority.
   */
  protected DB2UDBObject setGroupAuthority(String obName) {
    CommonTrace trace = new NavTrace(this, "setGroupAuthority()");
    GroupViewAuthority obj = null;
    obj = new AddChangeGroupViewAuthority();
    obj.setGrantee("");
    obj.setDatabase(parent.db);
    int   index = obName.indexOf(".");
    schemaName = obName.substring(0, index);
    viewName = obName.substring(index+1);
    ((AddChangeGroupViewAuthority)obj).setTabSchema(schemaName);
    ((AddChangeGroupViewAuthority)obj).setTabName(viewName);
    trace.x();
    return (AddChangeGroupViewAuthority)obj;
  }

  // method to create choice boxes and make layout for them
  protected void makeChoiceBoxesPanel(JPanel rightPanel) {
    CommonTrace trace = new NavTrace(this, "makeChoiceBoxesPanel()");
    // Two rows of six: five headings plus an empty label fill the first row, so the five boxes in
    // the second row sit under their headings.
    rightPanel.setLayout(new GridLayout(2,6,8,3));

    rightPanel.add(new JLabel("SELECT", JLabel.CENTER));
    rightPanel.add(new JLabel("INSERT", JLabel.CENTER));
    rightPanel.add(new JLabel("UPDATE", JLabel.CENTER));
    rightPanel.add(new JLabel("DELETE", JLabel.CENTER));
    rightPanel.add(new JLabel("CONTROL", JLabel.CENTER));

    rightPanel.add(new JLabel());
    // Visual order is SELECT, INSERT, UPDATE, DELETE, CONTROL, but each box gets its authority's
    // index constant, not its column.
    selectPrivilege =  new IndexedChoice(0);
    choices[0] = selectPrivilege;
    selectPrivilege.addItem(yesString);
    selectPrivilege.addItem(noString);
    selectPrivilege.addItem(grantString);
    rightPanel.add(selectPrivilege);
    insertPrivilege = new IndexedChoice(3);
    choices[3] = insertPrivilege;
    insertPrivilege.addItem(yesString);
    insertPrivilege.addItem(noString);
    insertPrivilege.addItem(grantString);
    rightPanel.add(insertPrivilege);
    updatePrivilege = new IndexedChoice(1);
    choices[1] = updatePrivilege;
    updatePrivilege.addItem(yesString);
    updatePrivilege.addItem(noString);
    updatePrivilege.addItem(grantString);
    rightPanel.add(updatePrivilege);
    deletePrivilege = new IndexedChoice(2);
    choices[2] = deletePrivilege;
    deletePrivilege.addItem(yesString);
    deletePrivilege.addItem(noString);
    deletePrivilege.addItem(grantString);
    rightPanel.add(deletePrivilege);
    // CONTROL offers only yes and no, so a blank entry appended here lands at position 2, which
    // getIndexedChoiceValue reads as "G" and setNewAuth ignores.
    controlPrivilege = new IndexedChoice(4);
    choices[4] = controlPrivilege;
    controlPrivilege.addItem(yesString);
    controlPrivilege.addItem(noString);
    rightPanel.add(controlPrivilege);
    trace.x();
  }

  public void actionPerformed(ActionEvent e) {
    CommonTrace trace = new NavTrace(this, "actionPerformed()");
    // The add button opens the add-view dialog over the current auths; the event then still goes
    // to the superclass, like every other button.
    if(e.getSource() == addButton) {
      new UserGroupAddViewDialog(parent.db, 
                                 parent, addViewHelpName, "", this, auths);
    }  
    super.actionPerformed(e);
    trace.x(e.getSource().toString());
  }
  
  /**
   * The cast in each branch relies on isUser matching the concrete type built by setUserAuthority
   * or setGroupAuthority.
   */
  protected boolean createAuth(AuthorityI auth, Context context, SQLInterface sql) {
    CommonTrace trace = new NavTrace(this, "createAuth()");
    ViewAuthorityI tempAuth = (ViewAuthorityI)auth;
    // complete info so we can create
    tempAuth.completeInfo(parent.usergroupName, 
                          tempAuth.getTabSchema(),
                          tempAuth.getTabName());
    if (isUser) {
      ((AddChangeUserViewAuthority)tempAuth).setUser(parent.user);
    } else {
      ((AddChangeGroupViewAuthority)tempAuth).setGroup(parent.group);
    }
    boolean val = tempAuth.create(context, sql);
    trace.x(val);
    return val;
  }

  /**
   * Replace and remove only cast and delegate; their result is the object's own success flag.
   */
  protected boolean replaceAuth(AuthorityI auth, Context context, SQLInterface sql) {
    CommonTrace trace = new NavTrace(this, "replaceAuth()");
    boolean val = ((ViewAuthorityI)auth).replace(context, sql);
    trace.x(val);
    return val;
  }

  protected boolean removeAuth(AuthorityI auth, Context context, SQLInterface sql) {
    CommonTrace trace = new NavTrace(this, "removeAuth()");
    boolean val = ((ViewAuthorityI) auth).remove(context, sql);
    trace.x(val);
    return val;
  }

  // cretes a new user or group auth and sets the all auth values of it to those
  // of the input auth obj
  protected DB2UDBObject readyForNextAdd(DB2UDBObject tempObj) {
    CommonTrace trace = new NavTrace(this, "readyForNextAdd()");
    DB2UDBObject  newObj;
    // Rebuilds the "schema.view" form that setUserAuthority and setGroupAuthority split again.
    String objName = new StringBuffer().append(((ViewAuthorityI)tempObj).getTabSchema()).
                       append(".").append(((ViewAuthorityI)tempObj).getTabName()).toString(); 
    if (isUser) {
      newObj = setUserAuthority(objName);
      ((AddChangeUserViewAuthority)newObj).setAuths(
                 ((AddChangeUserViewAuthority)tempObj).getAuths());
    } else {
      newObj = setGroupAuthority(objName);
      ((AddChangeGroupViewAuthority)newObj).setAuths(
                 ((AddChangeGroupViewAuthority)tempObj).getAuths());
    }
    trace.x();
    return newObj;
  }

  // if authorities are changed (update) then return true
  protected boolean authChanged() {
    CommonTrace trace = new NavTrace(this, "authChanged()");
    boolean changed = false;
    Vector tempAuths = container.getAllObjects();
    for (int authIndex = 0; authIndex < tempAuths.size(); authIndex++) {
      ViewAuthorityI selectedObjectI = (ViewAuthorityI) getSelectedObjectI((ObjectDataInterface)tempAuths.elementAt(authIndex));
      if ( selectedObjectI.isDefined() ) {
        if (authAllRevoked(selectedObjectI)) {
           trace.x(true);
           return true;
        } else {
          if (isUser) {
            AddChangeUserViewAuthority obj = (AddChangeUserViewAuthority)selectedObjectI;
            // Compares current and original values slot by slot over the first five entries;
            // changed is never reset, but a true value returns at once.
            for (int index = 0; index < getNumAuths(); index++) {
                if (!obj.getAuths()[index].equals(obj.getOrigAuths()[index])) {
                changed = true;
                break;
              }
            }
            if (changed) {
               trace.x(true);
               return true;
            }
          } else {
            AddChangeGroupViewAuthority obj = (AddChangeGroupViewAuthority)selectedObjectI;
            for (int index = 0; index < getNumAuths(); index++) {
                if (!obj.getAuths()[index].equals(obj.getOrigAuths()[index])) {
                changed = true;
                break;
              }
            }
            if (changed) {
              trace.x(true);
              return true;
            }
          }
        }
      } else {
        // An authority not yet in the database counts as a change only if at least one privilege
        // is granted.
        if (!authAllRevoked(selectedObjectI)) {
          trace.x(true);
          return true;
        }
      }
    }
    trace.x(false);
    return false;
  }

  // updates the auth vector and makes the first item the selected obj
  protected void updateAfterCommit() {
    CommonTrace trace = new NavTrace(this, "updateAfterCommit");
    Vector tempAuths = container.getAllObjects();
    for (int authIndex = 0; authIndex < tempAuths.size(); authIndex++) {
      ViewAuthorityI selectedObjectI = (ViewAuthorityI) getSelectedObjectI((ObjectDataInterface)tempAuths.elementAt(authIndex));
      if (selectedObjectI.isDefined()) { // defined in the DB2
        // A defined authority is either removed, when its remove flag is set, or replaced; the
        // remove check is made first.
        if (selectedObjectI.getNeedRemoveUpdate()) {
          // all auths are "N"
          selectedObjectI.removeUpdate();
        } else if (selectedObjectI.getNeedReplaceUpdate()) {
          // some are in new state
          selectedObjectI.replaceUpdate();
        }
      } else { // need to create
        // not defined in DB2
        if (selectedObjectI.getNeedCreateUpdate()) {
	  // Before createUpdate, an authority being created with CONTROL "Y" has grantAll applied to
	  // it.
	  if ((selectedObjectI).getControlAuth().equals("Y")) {
	      selectedObjectI.grantAll();
	  }
          selectedObjectI.createUpdate();
          needSort = true;
        } else {
          // all auths are "N"
          auths.removeElement((ObjectDataInterface)selectedObjectI);
        }
      }
    }
    if (needSort) {
      needSort = false;
    }
    // For a new grantee each entry is swapped for a fresh copy: taking the head and appending its
    // copy size times keeps the order, e.g. [A,B] becomes [B,A'] then [A',B'].
    if (isNew) {
      int size = auths.size();
      DB2UDBObject tempObj;
      for (int index = 0; index < size; index++) {
         // Always element 0, because the previous step removed the old head and appended its copy.
         tempObj = readyForNextAdd((DB2UDBObject)auths.elementAt(0));
         auths.removeElementAt(0);
         auths.addElement(tempObj);
      }
    }
    container.replaceObjectList(auths);
    // After a commit the first entry becomes the only selection, and updateChoices(false) takes
    // its single-object path to refill the boxes.
    if (auths.size() > 0) {
      selectedObjs = new DB2UDBObject[1];
      selectedObjs[0] = (DB2UDBObject)auths.elementAt(0);
      container.setSelectionInterval(0,0);
      updateChoices(false);
    } else {
      // With no entries left there is no selection to show, so selectedObjs is cleared.
      selectedObjs = null;
    }
    trace.x();
  }
}
