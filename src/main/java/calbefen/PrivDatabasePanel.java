/*
 * Builds a Swing panel of seven Yes/No combo boxes, one for each database authority, and maps
 * between those boxes and the DatabaseAuthorityI rows held in the inherited container. The
 * constructor lays out the boxes and registers the panel as their item listener. fillChoices and
 * updateChoices copy row values into the boxes, and show a blank entry where several selected rows
 * disagree; setNewAuth writes one box's value back into a row. The inherited choices and isBlank
 * arrays are shared by index, so every per-authority step uses the same constant from 0 to 6.
 * After a commit, updateAfterCommit applies pending create, replace and remove updates to the rows
 * and reselects the first remaining one.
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

/**
 * Panel to handle database authority grant/revoke
 */
public class PrivDatabasePanel extends PrivPanel
{
    //  Parent  - Database Dialog
    //  Head Object  - Database
    private PrivDatabaseDialog parent;
    private Database database;

    /**
     * One combo box per authority, created in makeSouthPanel. Item 0 is the yes string and item 1
     * the no string, which is the order setTheChoice relies on when it picks an index.
     */
    private JComboBox dbadmPrivilege;
    private JComboBox createtabPrivilege;
    private JComboBox bindaddPrivilege;
    private JComboBox connectPrivilege;
    private JComboBox nofencePrivilege;
    private JComboBox implicitschemaPrivilege;
    private JComboBox loadPrivilege;
    

    /**
     * Positions of each authority in the inherited choices and isBlank arrays and in the values
     * array of fillChoices. They must stay contiguous from 0, because the loops run from 0 to
     * NUM_AUTHS - 1.
     */
    private static final int DBADM_INDEX = 0;
    private static final int CREATETAB_INDEX = 1;
    private static final int BINDADD_INDEX = 2;
    private static final int CONNECT_INDEX = 3;
    private static final int NOFENCE_INDEX = 4;
    private static final int IMPLICITSCHEMA_INDEX = 5;
    private static final int LOAD_INDEX = 6;
    

    /**
     * Seven authorities, LOAD_INDEX (6) plus one. The base class learns this count through
     * getNumAuths.
     */
    private static final int NUM_AUTHS = LOAD_INDEX + 1; 

    public PrivDatabasePanel(DB2UDBObject o, PrivDatabaseDialog d,
        boolean isDefined, String title, String userName)
    {
        // The superclass is built first; the cast and the assignment of parent follow. They must
        // precede init, because makeSouthPanel calls parent.getPanel().
        super(o, d, isDefined, title, userName);
        
        CommonTrace trace =  
                new NavTrace(this,"PrivDatabasePanel()");

        // Throws ClassCastException if the head object is not a Database. The stored database
        // becomes the target of every authority object made in setUserAuthority and
        // setGroupAuthority.
        database = (Database)o;
        parent = d;
        
        init();
        
        trace.x();
    }

    private void init() 
    {
        CommonTrace trace =  
                new NavTrace(this,"init()");

        // The south panel is attached first and then filled with the authority grid. addContainer
        // runs afterwards.
        JPanel southPanel = parent.getPanel();
        add("South", southPanel);
        makeSouthPanel(southPanel);

        addContainer();
        
        // The combo box fields are null until makeSouthPanel has run, so these calls must come
        // after it. Removing the listener before adding it means the panel ends up registered once
        // for each box, even if it was already a listener.
        dbadmPrivilege.removeItemListener(this);
        createtabPrivilege.removeItemListener(this);
        bindaddPrivilege.removeItemListener(this);
        connectPrivilege.removeItemListener(this);
        nofencePrivilege.removeItemListener(this);
        implicitschemaPrivilege.removeItemListener(this);
        loadPrivilege.removeItemListener(this);
        
        
        dbadmPrivilege.addItemListener(this);
        createtabPrivilege.addItemListener(this);
        bindaddPrivilege.addItemListener(this);
        connectPrivilege.addItemListener(this);
        nofencePrivilege.addItemListener(this);
        implicitschemaPrivilege.addItemListener(this);
        loadPrivilege.addItemListener(this);
        
        trace.x();
    }

    private void makeSouthPanel(JPanel p) 
    {
        CommonTrace trace =  
                new NavTrace(this,"makeSouthPanel()");

        // Three fresh panels from the dialog: db_both sits at the west of p and holds db_left (a
        // caption) at its west and db_right (the authority grid) in its centre.
        Container db_left = parent.getPanel();
        Container db_right = parent.getPanel();
        Container db_both = parent.getPanel();
        

        p.setLayout(new BorderLayout(5, 5));
        p.add("West", db_both);
        db_both.setLayout(new BorderLayout(5, 5));
        db_both.add("West", db_left);
        db_both.add("Center", db_right);
        
        // With four rows set, GridLayout derives the column count from the number of components:
        // db_left holds 2, so (2 + 3) / 4 = 1 column and two of its four rows are used.
        db_left.setLayout(new GridLayout(4, 5, 8, 3));
        db_left.add(new JLabel(NavStringPool.get(967)));
        db_left.add(new JLabel());

        //DBADM, CREATETAB, BINDADD, CONNECT, NOFENCE, IMPLICITSCHEMA, LOAD
        db_right.setLayout(new GridLayout(4, 5, 8, 3));
        db_right.add(new JLabel("DBADM"));
        db_right.add(new JLabel("CREATETAB"));
        db_right.add(new JLabel("BINDADD"));
        db_right.add(new JLabel());
        dbadmPrivilege = new IndexedChoice(DBADM_INDEX);
        // Storing the box in the inherited choices array lets setTheChoice, updateChoices and the
        // base class reach it by index; IndexedChoice is also given the same index.
        choices[DBADM_INDEX] = dbadmPrivilege;
        dbadmPrivilege.addItem(PrivPanel.yesString);
        dbadmPrivilege.addItem(PrivPanel.noString);
        db_right.add(dbadmPrivilege);
        createtabPrivilege = new IndexedChoice(CREATETAB_INDEX);
        choices[CREATETAB_INDEX] = createtabPrivilege;
        createtabPrivilege.addItem(PrivPanel.yesString);
        createtabPrivilege.addItem(PrivPanel.noString);
        db_right.add(createtabPrivilege);
        bindaddPrivilege = new IndexedChoice(BINDADD_INDEX);
        choices[BINDADD_INDEX] = bindaddPrivilege;
        bindaddPrivilege.addItem(PrivPanel.yesString);
        bindaddPrivilege.addItem(PrivPanel.noString);
        db_right.add(bindaddPrivilege);
        db_right.add(new JLabel());

        db_right.add(new JLabel("CONNECT"));
        db_right.add(new JLabel("NOFENCE"));
        db_right.add(new JLabel("IMPLICITSCHEMA"));
        db_right.add(new JLabel("LOAD"));
        connectPrivilege = new IndexedChoice(CONNECT_INDEX);
        choices[CONNECT_INDEX] = connectPrivilege;
        connectPrivilege.addItem(PrivPanel.yesString);
        connectPrivilege.addItem(PrivPanel.noString);
        db_right.add(connectPrivilege);
        nofencePrivilege = new IndexedChoice(NOFENCE_INDEX);
        choices[NOFENCE_INDEX] = nofencePrivilege;
        nofencePrivilege.addItem(PrivPanel.yesString);
        nofencePrivilege.addItem(PrivPanel.noString);
        db_right.add(nofencePrivilege);
        implicitschemaPrivilege = new IndexedChoice(IMPLICITSCHEMA_INDEX);
        choices[IMPLICITSCHEMA_INDEX] = implicitschemaPrivilege;
        implicitschemaPrivilege.addItem(PrivPanel.yesString);
        implicitschemaPrivilege.addItem(PrivPanel.noString);
        db_right.add(implicitschemaPrivilege);
        loadPrivilege = new IndexedChoice(LOAD_INDEX);
        choices[LOAD_INDEX] = loadPrivilege;
        loadPrivilege.addItem(PrivPanel.yesString);
        loadPrivilege.addItem(PrivPanel.noString);
        db_right.add(loadPrivilege);
        trace.x();
    }

    protected String getUserAuthStr()
    {
        return "UserDatabaseAuthorities";
    }

    protected String getGroupAuthStr()
    {
        return "GroupDatabaseAuthorities";
    }

    protected int getNumAuths()
    {
        return NUM_AUTHS;
    }

    protected AuthorityI getSelectedObjectI(ObjectDataInterface oi)
    {
        // Throws ClassCastException if the row is not a DatabaseAuthorityI. updateAfterCommit uses
        // this to turn each container object into its authority.
        return (AuthorityI)(DatabaseAuthorityI)oi;
    }

    protected String getIndexedChoiceValue(int indexChoiceId)
    {
        CommonTrace trace =  
            new NavTrace(this,"getIndexedChoiceValue()");

        String retValue="";
        switch (indexChoiceId)
        {
            case DBADM_INDEX:
                retValue="Y";
                break;
            case CREATETAB_INDEX:
                retValue="N";
                break;
            default:
                break;
        }
        trace.x(retValue);
        
        return retValue;
    }

    /**
     * Writes one box's value into the matching setter of the row. An index outside 0 to 6 changes
     * nothing.
     */
    protected void setNewAuth(int indexChoiceId, DB2UDBObject ptrData, String stringValue)
    {
        CommonTrace trace =  
            new NavTrace(this,"setNewAuth()");

        // ptrData must be a DatabaseAuthorityI, such as the objects returned by setUserAuthority
        // or setGroupAuthority.
        DatabaseAuthorityI authObject = (DatabaseAuthorityI)ptrData;

        switch (indexChoiceId)
        {
            case DBADM_INDEX:
                authObject.setDbadmAuth(stringValue);
                break;
            case CREATETAB_INDEX:
                authObject.setCreatetabAuth(stringValue);
                break;
            case BINDADD_INDEX:
                authObject.setBindaddAuth(stringValue);
                 break;
            case CONNECT_INDEX:
                authObject.setConnectAuth(stringValue);
                break;
            case NOFENCE_INDEX:
                authObject.setNofenceAuth(stringValue);
                break;
            case IMPLICITSCHEMA_INDEX:
                authObject.setImplicitschemaAuth(stringValue);
                break;
            case LOAD_INDEX:
                authObject.setLoadAuth(stringValue);
                break;
            default:
                break;            
        }
        trace.x(stringValue);
    }

    protected void fillChoices(GenericObjectVector selectedauths)
    {
        // fill the choices with data from the first row
        DatabaseAuthorityI selectedObj = 
            (DatabaseAuthorityI)selectedauths.elementAt(0);
        fillChoices(selectedObj);
    }

    private void fillChoices(DatabaseAuthorityI selectedObj)
    {
        CommonTrace trace =  
            new NavTrace(this,"fillChoices()");

        // The values are gathered in index order, so values[i] belongs to choices[i] when the loop
        // below applies them.
        String[] values = new String[NUM_AUTHS];
        values[DBADM_INDEX] = selectedObj.getDbadmAuth();
        values[CREATETAB_INDEX] = selectedObj.getCreatetabAuth();
        values[BINDADD_INDEX] = selectedObj.getBindaddAuth();
        values[CONNECT_INDEX] = selectedObj.getConnectAuth();
        values[NOFENCE_INDEX] = selectedObj.getNofenceAuth();
        values[IMPLICITSCHEMA_INDEX] = selectedObj.getImplicitschemaAuth();
        values[LOAD_INDEX] = selectedObj.getLoadAuth();
        
        for(int i = 0; i < NUM_AUTHS; i++)
        {
            setTheChoice(i, values[i]);
        }
        
        trace.x();
    }

   /**
    * Maps an authority value to a box item: "Y" gives 0 (yes) and "N" gives 1 (no). Any other
    * non-null string also falls back to 0. A null value throws NullPointerException at equals.
    */
   private void setTheChoice(int choiceNum, String states)
    {
        int theIndex = 0;
        if (states.equals("Y"))
        {
            theIndex = 0;
        }
        else if (states.equals("N"))
        {
            theIndex = 1;
        }

        setChoices(choiceNum, theIndex);
    }
    
    /**
     * Uses the inherited selectedObjs array, which must be non-null here. When more than one row
     * is selected (and isFirstTime is false), each authority is checked separately; otherwise the
     * first row fills all seven boxes and any blank entries are removed.
     */
    protected void updateChoices(boolean isFirstTime)
    {
        if ((selectedObjs.length != 1) && !isFirstTime)
        {
            //  If more than one row has been selected, only
            //  set the choice for an authority if all rows
            //  have the same value; otherwise show it blank.

            String first, rest;
            boolean same;

            //  DBADM Authority
            first = ((DatabaseAuthorityI)selectedObjs[0]).getDbadmAuth();
            // The first row's seven values are read once and act as the reference for each
            // comparison loop below.
            String createtab = ((DatabaseAuthorityI)selectedObjs[0]).getCreatetabAuth();
            String bind = ((DatabaseAuthorityI)selectedObjs[0]).getBindaddAuth();
            String connect = ((DatabaseAuthorityI)selectedObjs[0]).getConnectAuth();
            String nofence = ((DatabaseAuthorityI)selectedObjs[0]).getNofenceAuth();
            String implicitschema = ((DatabaseAuthorityI)selectedObjs[0]).getImplicitschemaAuth();
            String load = ((DatabaseAuthorityI)selectedObjs[0]).getLoadAuth();
            same = true;
            // The loop starts at 1 because row 0 is the reference. For DBADM values Y, Y, N the
            // third row breaks the loop with same false, and the box turns blank.
            for (int i = 1; i < selectedObjs.length; i++)
            {
                rest = ((DatabaseAuthorityI)selectedObjs[i]).getDbadmAuth();
                if (!first.equals(rest))
                {
                    same = false;
                    break;
                }
            }
            if (same)
            {
                setTheChoice(DBADM_INDEX, first);
                // setTheChoice has just selected Y or N, so a blank item left over from an earlier
                // mixed selection is no longer needed and is removed.
                if (isBlank[DBADM_INDEX])
                {
                    // The listener is detached while items change, because adding, removing or
                    // selecting an item fires an item event that would otherwise be handled like a
                    // user choice.
                    choices[DBADM_INDEX].removeItemListener(this);
                    choices[DBADM_INDEX].removeItem("");
                    isBlank[DBADM_INDEX] = false;
                    choices[DBADM_INDEX].addItemListener(this);
                }
            }
            else
            {
                // The blank entry is added only once. isBlank records whether it is present, so
                // repeated mixed selections do not add a second empty item.
                if (!isBlank[DBADM_INDEX])
                {
                    choices[DBADM_INDEX].removeItemListener(this);
                    choices[DBADM_INDEX].addItem("");
                    choices[DBADM_INDEX].setSelectedItem("");
                    isBlank[DBADM_INDEX] = true;
                    choices[DBADM_INDEX].addItemListener(this);
                }
            }
            // CREATETAB Authority
            same = true;
            // Repeats the DBADM steps for CREATETAB, comparing against the value read from row 0.
            for (int i = 1; i < selectedObjs.length; i++)
            {
                rest = ((DatabaseAuthorityI)selectedObjs[i]).getCreatetabAuth();
                if (!createtab.equals(rest))
                {
                    same = false;
                    break;
                }
            }
            if (same)
            {
                setTheChoice(CREATETAB_INDEX, createtab);
                if (isBlank[CREATETAB_INDEX])
                {
                    choices[CREATETAB_INDEX].removeItemListener(this);
                    choices[CREATETAB_INDEX].removeItem("");
                    isBlank[CREATETAB_INDEX] = false;
                    choices[CREATETAB_INDEX].addItemListener(this);
                }
            }
            else
            {
                if (!isBlank[CREATETAB_INDEX])
                {
                    choices[CREATETAB_INDEX].removeItemListener(this);
                    choices[CREATETAB_INDEX].addItem("");
                    choices[CREATETAB_INDEX].setSelectedItem("");
                    isBlank[CREATETAB_INDEX] = true;
                    choices[CREATETAB_INDEX].addItemListener(this);
                }
            }
            
            // BINDADD Authority
            same = true;
            // Same check for BINDADD: all rows must match row 0's value, or the box shows the
            // blank entry.
            for (int i = 1; i < selectedObjs.length; i++)
            {
                rest = ((DatabaseAuthorityI)selectedObjs[i]).getBindaddAuth();
                if (!bind.equals(rest))
                {
                    same = false;
                    break;
                }
            }
            if (same)
            {
                setTheChoice(BINDADD_INDEX, bind);
                if (isBlank[BINDADD_INDEX])
                {
                    choices[BINDADD_INDEX].removeItemListener(this);
                    choices[BINDADD_INDEX].removeItem("");
                    isBlank[BINDADD_INDEX] = false;
                    choices[BINDADD_INDEX].addItemListener(this);
                }
            }
            else
            {
                if (!isBlank[BINDADD_INDEX])
                {
                    choices[BINDADD_INDEX].removeItemListener(this);
                    choices[BINDADD_INDEX].addItem("");
                    choices[BINDADD_INDEX].setSelectedItem("");
                    isBlank[BINDADD_INDEX] = true;
                    choices[BINDADD_INDEX].addItemListener(this);
                }
            }
            
            // CONNECT Authority
            same = true;
            // Same check for CONNECT.
            for (int i = 1; i < selectedObjs.length; i++)
            {
                rest = ((DatabaseAuthorityI)selectedObjs[i]).getConnectAuth();
                if (!connect.equals(rest))
                {
                    same = false;
                    break;
                }
            }
            if (same)
            {
                setTheChoice(CONNECT_INDEX, connect);
                if (isBlank[CONNECT_INDEX])
                {
                    choices[CONNECT_INDEX].removeItemListener(this);
                    choices[CONNECT_INDEX].removeItem("");
                    isBlank[CONNECT_INDEX] = false;
                    choices[CONNECT_INDEX].addItemListener(this);
                }
            }
            else
            {
                if (!isBlank[CONNECT_INDEX])
                {
                    choices[CONNECT_INDEX].removeItemListener(this);
                    choices[CONNECT_INDEX].addItem("");
                    choices[CONNECT_INDEX].setSelectedItem("");
                    isBlank[CONNECT_INDEX] = true;
                    choices[CONNECT_INDEX].addItemListener(this);
                }
            }
            
            // NOFENCE Authority
            same = true;
            // Same check for NOFENCE.
            for (int i = 1; i < selectedObjs.length; i++)
            {
                rest = ((DatabaseAuthorityI)selectedObjs[i]).getNofenceAuth();
                if (!nofence.equals(rest))
                {
                    same = false;
                    break;
                }
            }
            if (same)
            {
                setTheChoice(NOFENCE_INDEX, nofence);
                if (isBlank[NOFENCE_INDEX])
                {
                    choices[NOFENCE_INDEX].removeItemListener(this);
                    choices[NOFENCE_INDEX].removeItem("");
                    isBlank[NOFENCE_INDEX] = false;
                    choices[NOFENCE_INDEX].addItemListener(this);
                }
            }
            else
            {
                if (!isBlank[NOFENCE_INDEX])
                {
                    choices[NOFENCE_INDEX].removeItemListener(this);
                    choices[NOFENCE_INDEX].addItem("");
                    choices[NOFENCE_INDEX].setSelectedItem("");
                    isBlank[NOFENCE_INDEX] = true;
                    choices[NOFENCE_INDEX].addItemListener(this);
                }
            }
            
            // IMPLICITSCHEMA Authority
            same = true;
            // Same check for IMPLICITSCHEMA.
            for (int i = 1; i < selectedObjs.length; i++)
            {
                rest = ((DatabaseAuthorityI)selectedObjs[i]).getImplicitschemaAuth();
                if (!implicitschema.equals(rest))
                {
                    same = false;
                    break;
                }
            }
            if (same)
            {
                setTheChoice(IMPLICITSCHEMA_INDEX, implicitschema);
                if (isBlank[IMPLICITSCHEMA_INDEX])
                {
                    choices[IMPLICITSCHEMA_INDEX].removeItemListener(this);
                    choices[IMPLICITSCHEMA_INDEX].removeItem("");
                    isBlank[IMPLICITSCHEMA_INDEX] = false;
                    choices[IMPLICITSCHEMA_INDEX].addItemListener(this);
                }
            }
            else
            {
                if (!isBlank[IMPLICITSCHEMA_INDEX])
                {
                    choices[IMPLICITSCHEMA_INDEX].removeItemListener(this);
                    choices[IMPLICITSCHEMA_INDEX].addItem("");
                    choices[IMPLICITSCHEMA_INDEX].setSelectedItem("");
                    isBlank[IMPLICITSCHEMA_INDEX] = true;
                    choices[IMPLICITSCHEMA_INDEX].addItemListener(this);
                }
            }
            
            // LOAD Authority
            same = true;
            // Same check for LOAD, the last of the seven.
            for (int i = 1; i < selectedObjs.length; i++)
            {
                rest = ((DatabaseAuthorityI)selectedObjs[i]).getLoadAuth();
                if (!load.equals(rest))
                {
                    same = false;
                    break;
                }
            }
            if (same)
            {
                setTheChoice(LOAD_INDEX, load);
                if (isBlank[LOAD_INDEX])
                {
                    choices[LOAD_INDEX].removeItemListener(this);
                    choices[LOAD_INDEX].removeItem("");
                    isBlank[LOAD_INDEX] = false;
                    choices[LOAD_INDEX].addItemListener(this);
                }
            }
            else
            {
                if (!isBlank[LOAD_INDEX])
                {
                    choices[LOAD_INDEX].removeItemListener(this);
                    choices[LOAD_INDEX].addItem("");
                    choices[LOAD_INDEX].setSelectedItem("");
                    isBlank[LOAD_INDEX] = true;
                    choices[LOAD_INDEX].addItemListener(this);
                }
            }
            
            return;
        }
        else
        {
            // Reached with exactly one row selected, or on the first call for any selection: the
            // boxes take row 0's values and, as the loop below shows, no blank entries remain.
            DatabaseAuthorityI selectedObj = 
                (DatabaseAuthorityI)selectedObjs[0];
            fillChoices(selectedObj);
            for (int i = 0; i < NUM_AUTHS; i++)
            {
                //  this method will cause an item state change
                //  even though nothing has been selected
                //  - disable and enable listener
                if (isBlank[i])
                {
                    choices[i].removeItemListener(this);
                    choices[i].removeItem("");
                    isBlank[i] = false;
                    choices[i].addItemListener(this);
                }
            }
        }
        return;
    }

    protected boolean authAllRevoked(AuthorityI ptrData)
    {
        CommonTrace trace =  
            new NavTrace(this,"authAllRevoked()");

        DatabaseAuthorityI thisAuth = (DatabaseAuthorityI)ptrData;
        // True only if all seven values equal "N". A row with CONNECT "Y" and the rest "N" gives
        // false.
        if ((thisAuth.getDbadmAuth().equals("N")) && 
            (thisAuth.getCreatetabAuth().equals("N")) &&
            (thisAuth.getBindaddAuth().equals("N")) &&
            (thisAuth.getConnectAuth().equals("N")) &&
            (thisAuth.getNofenceAuth().equals("N")) &&
            (thisAuth.getImplicitschemaAuth().equals("N")) &&
            (thisAuth.getLoadAuth().equals("N")))
        {
            trace.x(true);
            return true;
        }

        trace.x(false);
        return false;
    }

    protected DB2UDBObject setUserAuthority(String userName)
    {
        CommonTrace trace =  
            new NavTrace(this,"setUserAuthority()");

        // The new object is marked as not defined, so updateAfterCommit handles it in its
        // not-defined branch: created if a create update is pending, dropped otherwise.
        DB2UDBObject ptrData = 
            new UserDatabaseAuthority(userName, database);
        ptrData.setDefined(false);

        trace.x();
        return ptrData;
    }

    protected DB2UDBObject setGroupAuthority(String userName)
    {
        CommonTrace trace =  
            new NavTrace(this,"setGroupAuthority()");

        // Same as setUserAuthority, but builds a group grantee for the same database.
        DB2UDBObject ptrData =
            new GroupDatabaseAuthority(userName, database);
        ptrData.setDefined(false);

        trace.x();
        return ptrData;
    }

    protected boolean createAuth(AuthorityI ptrData, Context context,
                                 SQLInterface s)
    {
        CommonTrace trace =  
            new NavTrace(this,"createAuth()");

        // Delegates to the row's own create with the given context and SQL interface, and passes
        // back its boolean result unchanged.
        boolean retValue = ((DatabaseAuthorityI)ptrData).create(context, s);

        trace.x(retValue);
        return retValue;
    }

    protected boolean replaceAuth(AuthorityI ptrData, Context context,
                                  SQLInterface s)
    {
        CommonTrace trace =  
            new NavTrace(this,"replaceAuth()");

        // Delegates to the row's replace and returns its result.
        boolean retValue = ((DatabaseAuthorityI)ptrData).replace(context, s);

        trace.x(retValue);
        return retValue;
    }

    protected boolean removeAuth(AuthorityI ptrData, Context context,
                                 SQLInterface s)
    {
        CommonTrace trace =  
            new NavTrace(this,"removeAuth()");
        
        // Delegates to the row's remove and returns its result.
        boolean retValue = ((DatabaseAuthorityI)ptrData).remove(context, s);

        trace.x(retValue);
        return retValue;
    }

    protected void updateAfterCommit()
    {
        CommonTrace trace =  
            new NavTrace(this,"updateAfterCommit");

        Vector allObjects = container.getAllObjects();
        ObjectDataInterface oi;
        AuthorityI ai;

        // Sync needs to be done backwards since removing an item from 
        // the list shifts the index of the remaining objects
        for (int i = allObjects.size() - 1; i >= 0; i--)
        {
            oi = (ObjectDataInterface)allObjects.elementAt(i);
            ai = getSelectedObjectI(oi);

            // Defined rows may carry a pending remove or replace. A remove is tested first, so a
            // row flagged for both is only removed, and it also leaves the grantee table ht.
            if (ai.isDefined())
            {
                if (ai.getNeedRemoveUpdate())
                {
                    ht.remove(ai.getGrantee());
                    ai.removeUpdate();
                }
                else if (ai.getNeedReplaceUpdate())
                    ai.replaceUpdate();
            }
            else
            {
                // A new row with a pending create is kept and created; if its DBADM value is "Y",
                // grantAll runs first. A new row without one is dropped from both ht and auths.
                if (ai.getNeedCreateUpdate())
                {
                    if (((DatabaseAuthorityI)ai).getDbadmAuth().equals("Y"))
                    {
                        ai.grantAll();
                    }
                    ai.createUpdate();
                    needSort = true;
                }
                else
                {
                    ht.remove(ai.getGrantee());
                    auths.removeElement(ai);
                }
            }
        }

        // Only resets the flag set during the loop; no sorting happens in this method.
        if (needSort)
            needSort = false;

        // The container is reloaded from auths, so rows dropped above disappear from the list.
        // When any remain, the first is selected, and updateChoices with a single-element
        // selection and false refills the boxes and clears blank entries.
        container.replaceObjectList(auths);
        if (auths.size() > 0)
        {
            selectedObjs = new DB2UDBObject[1];
            selectedObjs[0] = (DB2UDBObject)auths.elementAt(0);
            container.setSelectionInterval(0,0);
            updateChoices(false);
        }
        else
            selectedObjs = null;

        trace.x();
    }
}
