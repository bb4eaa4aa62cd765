/*
 * Builds the table privileges page: eight drop-down boxes for SELECT, INSERT, UPDATE, DELETE,
 * CONTROL, ALTER, INDEX and REFERENCES, each stored in the inherited choices array at its index
 * constant. updateChoices uses the inherited selectedObjs, choices and isBlank state to show the
 * selected grantee's letters. When several grantees are selected, a box whose values differ gets
 * an added blank entry. getIndexedChoiceValue turns a box position into Y, N or G, and setNewAuth
 * writes that letter through the setter that matches the box index. setUserAuthority and
 * setGroupAuthority build new, not yet defined entries for this table. updateAfterCommit then
 * walks the container's objects, applies each one's pending remove, replace or create step, and
 * selects the first remaining row.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.GenericObjectVector;
import common.ObjectDataInterface;
import common.SQLInterface;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
// This object represents the table privileges panel.
*/
public class PrivTablePanel extends PrivPanel
{
  /**
   * The owning dialog, which hands out every empty panel that init and makeSouthPanel lay out.
   */
  private PrivTableDialog parent;
  /**
   * The same object as the constructor's obj, cast to Table; its database, schema and name key
   * each new grantee entry.
   */
  private Table table;

  /**
   * Each box is an IndexedChoice built in makeSouthPanel, so all eight stay null until init has
   * run.
   */
  private JComboBox selectPrivilege;
  private JComboBox insertPrivilege;
  private JComboBox updatePrivilege;
  private JComboBox deletePrivilege;
  private JComboBox controlPrivilege;
  private JComboBox alterPrivilege;
  private JComboBox indexPrivilege;
  private JComboBox referencesPrivilege;

  /**
   * Each index constant is the slot in choices and isBlank and the case number in setNewAuth, but
   * the order differs from the screen order (UPDATE is 1, INSERT is 3). setNewAuth, updateChoices
   * and the choices[0] assignment use literal numbers, so changing a constant means changing those
   * places too.
   */
  private final static int SELECT_INDEX = 0;
  private final static int UPDATE_INDEX = 1;
  private final static int DELETE_INDEX = 2;
  private final static int INSERT_INDEX = 3;
  private final static int ALTER_INDEX = 4;
  private final static int INDEX_INDEX = 5;
  private final static int CONTROL_INDEX = 6;
  private final static int REFERENCES_INDEX = 7;
  /**
   * Sizes the sels array in fillChoices and bounds the reset loop in updateChoices, so it must
   * equal the number of boxes.
   */
  private final static int NUM_AUTHS = 8;

  /**
  // Creates a <code>PrivTablePanel</code> instance.
  // @param obj The obj.
  // @param PrivDlg The priv dlg.
  // @param user The user.
  // @param title The title.
  // @param helpMsgStr The helpMsgStr.
  */
  public PrivTablePanel(DB2UDBObject obj, PrivTableDialog PrivDlg, boolean user,
                           String title, String helpMsgStr)
  {
    // The super constructor runs before table or parent is set, so anything it triggers cannot
    // rely on either field.
    super(obj, PrivDlg, user, title, helpMsgStr);
    CommonTrace tempTrace = new NavTrace(this, "PrivTablePanel()");

    // Throws ClassCastException if the object is not a Table.
    table = (Table) obj;
    this.parent = PrivDlg;
    // init runs only after parent is assigned, because it asks parent for panels.
    init();

    tempTrace.x();
  }

  /**
  // Initializes the panel.
  */
  private void init()
  {
    CommonTrace tempTrace = new NavTrace(this, "init()");

    // makeSouthPanel must run before the listener lines below, since it is what creates the eight
    // boxes they touch.
    JPanel p = parent.getPanel();
    add("South", p);
    makeSouthPanel(p);
    addContainer();

    //need to remove and then add to have only one listener since
    //if the container is added multiple times this is called
    //and adds more listeners to the choices
    selectPrivilege.removeItemListener(this);
    // In Swing, removing a listener that was never added does nothing, so this remove-then-add
    // pair leaves exactly one registration for each box however often init runs.
    insertPrivilege.removeItemListener(this);
    updatePrivilege.removeItemListener(this);
    deletePrivilege.removeItemListener(this);
    controlPrivilege.removeItemListener(this);
    alterPrivilege.removeItemListener(this);
    indexPrivilege.removeItemListener(this);
    referencesPrivilege.removeItemListener(this);

    selectPrivilege.addItemListener(this);
    insertPrivilege.addItemListener(this);
    updatePrivilege.addItemListener(this);
    deletePrivilege.addItemListener(this);
    controlPrivilege.addItemListener(this);
    alterPrivilege.addItemListener(this);
    indexPrivilege.addItemListener(this);
    referencesPrivilege.addItemListener(this);
    
    tempTrace.x();
  }

  /**
  // Makes the south panel.
  // @param p The p.
  */
  private void makeSouthPanel(JPanel p)
  {
    CommonTrace tempTrace = new NavTrace(this, "makeSouthPanel()");

    JPanel p1 = parent.getPanel();
    JPanel p2 = parent.getPanel();
    JPanel p3 = parent.getPanel();

    // Nesting: p holds p3 on its West side, and p3 holds the caption column p1 (West) and the box
    // grid p2 (Center).
    p.setLayout(new BorderLayout(5, 5));
    p.add("West", p3);

    p3.setLayout(new BorderLayout(5, 5));
    p3.add("West", p1);
    p3.add("Center", p2);

    // With a nonzero row count, GridLayout derives the column count from the number of components.
    // p1 gets 2 components, which gives one column whose first two cells are filled.
    p1.setLayout(new GridLayout(4, 5, 8, 3));

    JLabel l = new JLabel(NavStringPool.get(54));
    p1.add(l);
    l = new JLabel();
    p1.add(l);

    // p2 receives 19 components in 4 rows, which gives 5 columns: caption row, box row, caption
    // row, box row. The blank label in each fifth cell keeps every box under its caption.
    p2.setLayout(new GridLayout(4, 5, 8, 3));

    p2.add(new JLabel("SELECT"));
    p2.add(new JLabel("INSERT"));
    p2.add(new JLabel("UPDATE"));
    p2.add(new JLabel("DELETE"));
    p2.add(new JLabel());

    selectPrivilege = new IndexedChoice(SELECT_INDEX);
    // The literal 0 is the same slot as SELECT_INDEX.
    choices[0] = selectPrivilege;
    // Every box lists yes, no and grant in that order, so positions 0, 1 and 2 match the Y, N and
    // G letters used by getIndexedChoiceValue and setTheChoice.
    selectPrivilege.addItem(yesString);
    selectPrivilege.addItem(noString);
    selectPrivilege.addItem(grantString);
    p2.add(selectPrivilege);

    insertPrivilege = new IndexedChoice(INSERT_INDEX);
    choices[INSERT_INDEX] = insertPrivilege;
    insertPrivilege.addItem(yesString);
    insertPrivilege.addItem(noString);
    insertPrivilege.addItem(grantString);
    p2.add(insertPrivilege);

    updatePrivilege = new IndexedChoice(UPDATE_INDEX);
    choices[UPDATE_INDEX] = updatePrivilege;
    updatePrivilege.addItem(yesString);
    updatePrivilege.addItem(noString);
    updatePrivilege.addItem(grantString);
    p2.add(updatePrivilege);

    deletePrivilege = new IndexedChoice(DELETE_INDEX);
    choices[DELETE_INDEX] = deletePrivilege;
    deletePrivilege.addItem(yesString);
    deletePrivilege.addItem(noString);
    deletePrivilege.addItem(grantString);
    p2.add(deletePrivilege);

    p2.add(new JLabel());
    p2.add(new JLabel("CONTROL"));
    p2.add(new JLabel("ALTER"));
    p2.add(new JLabel("INDEX"));
    p2.add(new JLabel("REFERENCES"));
    p2.add(new JLabel());

    // CONTROL gets only yes and no, so its third position exists only while updateChoices has
    // appended the blank entry.
    controlPrivilege = new IndexedChoice(CONTROL_INDEX);
    choices[CONTROL_INDEX] = controlPrivilege;
    controlPrivilege.addItem(yesString);
    controlPrivilege.addItem(noString);
    p2.add(controlPrivilege);

    alterPrivilege = new IndexedChoice(ALTER_INDEX);
    choices[ALTER_INDEX] = alterPrivilege;
    alterPrivilege.addItem(yesString);
    alterPrivilege.addItem(noString);
    alterPrivilege.addItem(grantString);
    p2.add(alterPrivilege);

    indexPrivilege = new IndexedChoice(INDEX_INDEX);
    choices[INDEX_INDEX] = indexPrivilege;
    indexPrivilege.addItem(yesString);
    indexPrivilege.addItem(noString);
    indexPrivilege.addItem(grantString);
    p2.add(indexPrivilege);

    referencesPrivilege = new IndexedChoice(REFERENCES_INDEX);
    choices[REFERENCES_INDEX] = referencesPrivilege;
    referencesPrivilege.addItem(yesString);
    referencesPrivilege.addItem(noString);
    referencesPrivilege.addItem(grantString);
    p2.add(referencesPrivilege);

    tempTrace.x();
  }

  /**
  // Gets user authorities.
  // @return The string containing the user authorities.
  */
  protected String getUserAuthStr()
  {
    // Fixed key naming user table authorities; getGroupAuthStr returns the matching group key.
    return "PrivUserTableAuthorities";
  }

  /**
  // Gets group authorities.
  // @return The string containing the group authorities.
  */
  protected String getGroupAuthStr()
  {
    return "PrivGroupTableAuthorities";
  }

  /**
  // Gets num auths.
  // @return The num auths.
  */
  protected int getNumAuths()
  {
    return NUM_AUTHS;
  }

  /**
  // Gets the selected object i.
  // @param odi The odi.
  // @return The selected object i.
  */
  protected AuthorityI getSelectedObjectI(ObjectDataInterface odi)
  {
    // Throws ClassCastException if the object is not a TableAuthorityI.
    return (TableAuthorityI) odi;
  }

  /**
  // Gets the indexed choice value.
  // @param choice The choice.
  // @return The indexed choice value.
  */
  protected String getIndexedChoiceValue(int choice)
  {
    CommonTrace tempTrace = new NavTrace(this, "getIndexedChoiceValue()");

    String auth = "";

    // Maps the selected entry position, not the box index. Any other position yields the empty
    // string; for example, the appended blank at position 3 on the SELECT box returns "".
    switch (choice)
    {
      case 0:
        auth = "Y";
        break;
      case 1:
        auth = "N";
        break;
      case 2:
        auth = "G";
        break;
      default:
        break;
    }
    tempTrace.x(auth);
    return auth;
  }

  /**
  // Sets the new auth.
  // @param choice The choice.
  // @param o The o.
  // @param auth The auth.
  */
  protected void setNewAuth(int choice, DB2UDBObject o, String auth)
  {
    CommonTrace tempTrace = new NavTrace(this, "setNewAuth()");

    TableAuthorityI tau = (TableAuthorityI) o;

    // Here choice is the box index constant, so case 1 is UPDATE and case 3 is INSERT. The letter,
    // including an empty one, is handed to the setter unchanged.
    switch (choice)
    {
      case 0:
        tau.setSelectAuth(auth);
        break;
      case 1:
        tau.setUpdateAuth(auth);
        break;
      case 2:
        tau.setDeleteAuth(auth);
        break;
      case 3:
        tau.setInsertAuth(auth);
        break;
      case 4:
        tau.setAlterAuth(auth);
        break;
      case 5:
        tau.setIndexAuth(auth);
        break;
      case 6:
        // CONTROL has no grant option; position 2 on its box is the blank entry, which changes
        // nothing.
        if (!auth.equals("G"))
          tau.setControlAuth(auth);
        break;
      case 7:
        tau.setRefAuth(auth);
        break;
      default:
        break;
    }
    tempTrace.x(auth);
  }

  //sets the users privilege to the dialog
  /**
  // Fills the choices.
  // @param objs The objs.
  */
  protected void fillChoices(GenericObjectVector objs)
  {
    // Only the first element is used; an empty vector makes elementAt throw.
    fillChoices((TableAuthorityI) objs.elementAt(0));
  }

  /**
  // Fills the choices.
  // @param auth The auth.
  */
  private void fillChoices(TableAuthorityI auth)
  {
    CommonTrace tempTrace = new NavTrace(this, "fillChoices()");

    // Each value is stored at its box's index constant, so sels[i] lines up with choices[i] in the
    // loop below.
    String sels[] = new String[NUM_AUTHS];

    sels[SELECT_INDEX] = auth.getSelectAuth();
    sels[UPDATE_INDEX] = auth.getUpdateAuth();
    sels[DELETE_INDEX] = auth.getDeleteAuth();
    sels[INSERT_INDEX] = auth.getInsertAuth();
    sels[ALTER_INDEX] = auth.getAlterAuth();
    sels[CONTROL_INDEX] = auth.getControlAuth();
    sels[REFERENCES_INDEX] = auth.getRefAuth();
    sels[INDEX_INDEX] = auth.getIndexAuth();

    for (int i = 0; i < sels.length; i++)
    {
      // Every getter must return a non-null string, since setTheChoice calls equals on it.
      setTheChoice(i, sels[i]);
    }
    tempTrace.x();
  }

  /**
  // Sets the the choice.
  // @param i The i.
  // @param sel The sel.
  */
  private void setTheChoice(int i, String sel)
  {
    // The default of 0 means any value other than Y, N or G, such as "" or a lowercase letter,
    // maps to position 0 just as Y does.
    int choice = 0;

    if (sel.equals("Y"))
    {
      choice = 0;
    }
    else if (sel.equals("N"))
    {
      choice = 1;
    }
    else if (sel.equals("G"))
    {
      choice = 2;
    }
    setChoices(i, choice);
  }

  /**
  // Update choices.  Clear preselected item.  Preselects only
  // if all the active tab table privileges are the same.
  // @param isReset The isReset.
  */
  protected void updateChoices(boolean isReset) //clear preselected item
  {
    // The comparison branch runs only when the selection size is not one and no reset is asked
    // for. A single selection or a reset falls to the else branch, which shows the first object.
    if (selectedObjs.length != 1 && !isReset)
    {
      boolean isSameSel;
      boolean isSameU;
      boolean isSameIn;
      boolean isSameDe;
      boolean isSameAlt;
      boolean isSameCon;
      boolean isSameRef;
      boolean isSameInd;
      String selSel;
      String selUp;
      String selDe;
      String selIn;
      String selCon;
      String selAlter;
      String selInd;
      String selRef;

      // The first selected object's eight letters are the reference values that every other
      // selected object is compared against.
      selSel = ((TableAuthorityI) selectedObjs[0]).getSelectAuth();
      selIn = ((TableAuthorityI) selectedObjs[0]).getInsertAuth();
      selUp = ((TableAuthorityI) selectedObjs[0]).getUpdateAuth();
      selDe = ((TableAuthorityI) selectedObjs[0]).getDeleteAuth();
      selCon = ((TableAuthorityI) selectedObjs[0]).getControlAuth();
      selAlter = ((TableAuthorityI) selectedObjs[0]).getAlterAuth();
      selInd = ((TableAuthorityI) selectedObjs[0]).getIndexAuth();
      selRef = ((TableAuthorityI) selectedObjs[0]).getRefAuth();

      int i;

      isSameSel = true;

      // Stops at the first mismatch. For example, with SELECT letters Y, Y, N: i=1 matches, i=2
      // does not, so isSameSel ends false and the box gets the blank entry.
      for (i = 1; i < selectedObjs.length && isSameSel == true; i++)
      {
        isSameSel = selSel.equals(((TableAuthorityI) selectedObjs[i]).
                                  getSelectAuth());
      }
      if (isSameSel)
      {
        // The common letter is selected before the blank entry is removed, so the removal never
        // has to move the selection off the blank.
        setTheChoice(0, selSel);
        // isBlank records whether the blank entry has been appended, so the entry is added once
        // and removed once rather than piling up.
        if (isBlank[0])
        {
          // The listener is detached around the programmatic item and selection changes, so they
          // do not reach this panel's item handler as if the user had picked them.
          choices[0].removeItemListener(this);
          choices[0].removeItem("");
          isBlank[0] = false;
          choices[0].addItemListener(this);
        }
      }
      else
      {
        if (!isBlank[0])
        {
          choices[0].removeItemListener(this);
          // The blank entry is appended last: position 3 on boxes that offer grant, and position 2
          // on CONTROL.
          choices[0].addItem("");
          choices[0].setSelectedItem("");
          isBlank[0] = true;
          choices[0].addItemListener(this);
        }
      }
      isSameU = true;

      for (i = 1; i < selectedObjs.length && isSameU == true; i++)
      {
        isSameU = selUp.equals(((TableAuthorityI) selectedObjs[i]).
                               getUpdateAuth());
      }
      if (isSameU)
      {
        setTheChoice(1, selUp);
        if (isBlank[1])
        {
          choices[1].removeItemListener(this);
          choices[1].removeItem("");
          isBlank[1] = false;
          choices[1].addItemListener(this);
        }
      }
      else
      {
        if (!isBlank[1])
        {
          choices[1].removeItemListener(this);
          choices[1].addItem("");
          choices[1].setSelectedItem("");
          isBlank[1] = true;
          choices[1].addItemListener(this);
        }
      }

      isSameDe = true;
      for (i = 1; i < selectedObjs.length && isSameDe == true; i++)
      {
        isSameDe = selDe.equals(((TableAuthorityI) selectedObjs[i]).
                                getDeleteAuth());
      }
      if (isSameDe)
      {
        setTheChoice(2, selDe);
        if (isBlank[2])
        {
          choices[2].removeItemListener(this);
          choices[2].removeItem("");
          isBlank[2] = false;
          choices[2].addItemListener(this);
        }
      }
      else
      {
        if (!isBlank[2])
        {
          choices[2].removeItemListener(this);
          choices[2].addItem("");
          choices[2].setSelectedItem("");
          isBlank[2] = true;
          choices[2].addItemListener(this);
        }
      }

      isSameIn = true;

      for (i = 1; i < selectedObjs.length && isSameIn == true; i++)
      {
        isSameIn = selIn.equals(((TableAuthorityI) selectedObjs[i]).
                                getInsertAuth());
      }
      if (isSameIn)
      {
        setTheChoice(3, selIn);
        if (isBlank[3])
        {
          choices[3].removeItemListener(this);
          choices[3].removeItem("");
          isBlank[3] = false;
          choices[3].addItemListener(this);
        }
      }
      else
      {
        if (!isBlank[3])
        {
          choices[3].removeItemListener(this);
          choices[3].addItem("");
          choices[3].setSelectedItem("");
          isBlank[3] = true;
          choices[3].addItemListener(this);
        }
      }


      isSameAlt = true;

      for (i = 1; i < selectedObjs.length && isSameAlt == true; i++)
      {
        isSameAlt = selAlter.equals(((TableAuthorityI) selectedObjs[i]).
                                    getAlterAuth());
      }
      if (isSameAlt)
      {
        setTheChoice(4, selAlter);
        if (isBlank[4])
        {
          choices[4].removeItemListener(this);
          choices[4].removeItem("");
          isBlank[4] = false;
          choices[4].addItemListener(this);
        }
      }
      else
      {
        if (!isBlank[4])
        {
          choices[4].removeItemListener(this);
          choices[4].addItem("");
          choices[4].setSelectedItem("");
          isBlank[4] = true;
          choices[4].addItemListener(this);
        }
      }

      isSameInd = true;

      for (i = 1; i < selectedObjs.length && isSameInd == true; i++)
      {
        isSameInd = selInd.equals(((TableAuthorityI) selectedObjs[i]).
                                  getIndexAuth());
      }
      if (isSameInd)
      {
        setTheChoice(5, selInd);
        if (isBlank[5])
        {
          choices[5].removeItemListener(this);
          choices[5].removeItem("");
          isBlank[5] = false;
          choices[5].addItemListener(this);
        }
      }
      else
      {
        if (!isBlank[5])
        {
          choices[5].removeItemListener(this);
          choices[5].addItem("");
          choices[5].setSelectedItem("");
          isBlank[5] = true;
          choices[5].addItemListener(this);
        }
      }

      isSameCon = true;

      for (i = 1; i < selectedObjs.length && isSameCon == true; i++)
      {
        isSameCon = selCon.equals(((TableAuthorityI) selectedObjs[i]).
                                  getControlAuth());
      }
      if (isSameCon)
      {
        // Slot 6 is CONTROL; setNewAuth's CONTROL case ignores the G that this box's blank
        // position produces.
        setTheChoice(6, selCon);
        if (isBlank[6])
        {
          choices[6].removeItemListener(this);
          choices[6].removeItem("");
          isBlank[6] = false;
          choices[6].addItemListener(this);
        }
      }
      else
      {
        if (!isBlank[6])
        {
          choices[6].removeItemListener(this);
          choices[6].addItem("");
          choices[6].setSelectedItem("");
          isBlank[6] = true;
          choices[6].addItemListener(this);
        }
      }

      isSameRef = true;

      for (i = 1; i < selectedObjs.length && isSameRef == true; i++)
      {
        isSameRef = selRef.equals(((TableAuthorityI) selectedObjs[i]).
                                  getRefAuth());
      }
      if (isSameRef)
      {
        setTheChoice(7, selRef);
        if (isBlank[7])
        {
          choices[7].removeItemListener(this);
          choices[7].removeItem("");
          isBlank[7] = false;
          choices[7].addItemListener(this);
        }
      }
      else
      {
        if (!isBlank[7])
        {
          choices[7].removeItemListener(this);
          choices[7].addItem("");
          choices[7].setSelectedItem("");
          isBlank[7] = true;
          choices[7].addItemListener(this);
        }
      }
    }
    else
    {
      // With one object or a reset, the first object's letters fill every box, and any blank entry
      // left from an earlier mixed selection is stripped.
      fillChoices((TableAuthorityI) selectedObjs[0]);
      for (int i = 0; i < NUM_AUTHS; ++i)
      {
        if (isBlank[i])
        {
          choices[i].removeItemListener(this);
          choices[i].removeItem("");
          isBlank[i] = false;
          choices[i].addItemListener(this);
        }
      }
    }
  }

  /**
  // When the remove update is made determines
  // if all the tables privilegdes are to be revoked.
  // @param ao The ao.
  // @return True or false.
  */
  protected boolean authAllRevoked(AuthorityI ao)
  {
    CommonTrace tempTrace = new NavTrace(this, "authAllRevoked()");

    TableAuthorityI tau = (TableAuthorityI) ao;

    // Returns true only when all eight letters are exactly N; any Y, G or empty value yields
    // false.
    if (tau.getSelectAuth().equals("N") && tau.getUpdateAuth().equals("N")
        && tau.getDeleteAuth().equals("N") && tau.getInsertAuth().equals("N")
        && tau.getAlterAuth().equals("N") && tau.getControlAuth().equals("N")
        && tau.getRefAuth().equals("N") && tau.getIndexAuth().equals("N"))
    {
      tempTrace.x(true);
      return true;
    }
    else
    {
      tempTrace.x(false);
      return false;
    }
  }

  /**
  // Set user authority.
  // @param grantee The grantee.
  */
  protected DB2UDBObject setUserAuthority(String grantee)
  {
    CommonTrace tempTrace = new NavTrace(this, "setUserAuthority()");

    // The new entry is keyed by the grantee and this table's database, schema and name.
    PrivUserTableAuthority newItem =
            new PrivUserTableAuthority(grantee, table.getDatabase(),
                                 table.getSchemaName(),
                                 table.getName());

    newItem.setTable(table);
    // Marking the entry undefined sends it down updateAfterCommit's create-or-discard branch
    // instead of the remove and replace branch.
    newItem.setDefined(false);

    tempTrace.x();
    return newItem;
  }

  /**
  // Sets the group authority.
  // @param grantee The grantee.
  */
  protected DB2UDBObject setGroupAuthority(String grantee)
  {
    CommonTrace tempTrace = new NavTrace(this, "setGroupAuthority()");

    // Same as setUserAuthority, but builds a group entry.
    PrivGroupTableAuthority newItem =
            new PrivGroupTableAuthority(grantee, table.getDatabase(),
                                  table.getSchemaName(),
                                  table.getName());

    newItem.setTable(table);
    newItem.setDefined(false);

    tempTrace.x();
    return newItem;
  }

  /**
  // Creates an auth.
  // @param ao The ao.
  // @param con The con.
  // @param sql The sql.
  */
  protected boolean createAuth(AuthorityI ao, Context con, SQLInterface sql)
  {
    CommonTrace tempTrace = new NavTrace(this, "createAuth()");

    // Returns the result of the authority's create step unchanged; replaceAuth and removeAuth
    // follow the same pattern.
    boolean result = ((TableAuthorityI) ao).create(con, sql);

    tempTrace.x(result);

    return result;
  }

  /**
  // Replaces the auth.
  // @param ao The ao.
  // @param con The con.
  // @param sql The sql.
  */
  protected boolean replaceAuth(AuthorityI ao, Context con, SQLInterface sql)
  {
    CommonTrace tempTrace = new NavTrace(this, "replaceAuth()");

    boolean result = ((TableAuthorityI) ao).replace(con, sql);

    tempTrace.x(result);

    return result;
  }

  /**
  // Removes the auth.
  // @param ao The ao.
  // @param con The con.
  // @param sql The sql.
  */
  protected boolean removeAuth(AuthorityI ao, Context con, SQLInterface sql)
  {
    CommonTrace tempTrace = new NavTrace(this, "removeAuth()");

    boolean result = ((TableAuthorityI) ao).remove(con, sql);

    tempTrace.x(result);

    return result;
  }

  /**
  // Update after commit.
  */
  protected void updateAfterCommit()
  {
    CommonTrace tempTrace = new NavTrace(this, "updateAfterCommit");

    Vector nv = container.getAllObjects();

    // Walks the container's objects from last to first. Each object takes exactly one path:
    // defined objects get a remove or replace update, and undefined ones get a create update or
    // are dropped.
    for (int i = nv.size() - 1; i >= 0; i--)
    {
      AuthorityI po = getSelectedObjectI(
              (ObjectDataInterface) nv.elementAt(i));

      if (po.isDefined())
      {
        if (po.getNeedRemoveUpdate())
        {
          // The grantee is removed from ht before the remove update runs.
          ht.remove(po.getGrantee());
          po.removeUpdate();
        }
        else
                if (po.getNeedReplaceUpdate())
        {
          po.replaceUpdate();
        }
      }
      else
              if (po.getNeedCreateUpdate())
      {
        //CONTROL grants every other table privilege as well
        if (((TableAuthorityI) po).getControlAuth().equals("Y"))
        {
          // grantAll runs before createUpdate.
          po.grantAll();
        }
        po.createUpdate();
        needSort = true;
      }
      else
      {
        // An undefined entry with no pending create is dropped from both ht and auths.
        ht.remove(po.getGrantee());
        auths.removeElement((ObjectDataInterface) po);
      }
    }
    if (needSort)
    {
      needSort = false;
    }
    // The container is refreshed from the auths list, which by now no longer holds the dropped
    // undefined entries.
    container.replaceObjectList(auths);
    if (auths.size() > 0)
    {
      // A one-element selection with isReset false sends updateChoices to its single-object
      // branch, so the boxes show the first row's letters.
      selectedObjs = new DB2UDBObject[1];
      selectedObjs[0] = (DB2UDBObject) auths.elementAt(0);
      container.setSelectionInterval(0, 0);
      updateChoices(false);
    }
    else
    {
      // With no entries left, the selection is null and updateChoices is not called, since it
      // would read selectedObjs[0].
      selectedObjs = null;
    }
    tempTrace.x();
  }


}
