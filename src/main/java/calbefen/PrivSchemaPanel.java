/*
 * Builds the schema-privilege page of a privilege dialog by filling in the PrivPanel hooks for
 * three schema authorities: CREATEIN, DROPIN and ALTERIN. The constructor keeps the schema and
 * dialog, then lays out a header row and three combo boxes, each stored in the inherited choices
 * array at its index constant. The base class calls the protected hooks to count authorities, cast
 * list entries to SchemaAuthorityI, copy a combo value into an authority, build new user or group
 * authorities and run create, replace or remove against the database. Authority values "Y", "N"
 * and "G" show as combo items 0, 1 and 2, and updateAfterCommit folds pending changes back into
 * the list.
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

public class PrivSchemaPanel extends PrivPanel {

    /**
     * The dialog supplies the empty panels that makeSouthPanel nests, so it must be set before
     * init runs.
     */
    private PrivSchemaDialog parent;
    /**
     * The same object passed to the base constructor, cast once; its database and name seed every
     * new authority built here.
     */
    private Schema schema;

    private JComboBox createinPrivilege;
    private JComboBox dropinPrivilege;
    private JComboBox alterinPrivilege;

    /**
     * These indexes address the choices, isBlank and values arrays and the switches below, so
     * NUM_AUTHS must equal the number of constants.
     */
    private static final int CREATEIN_INDEX = 0;
    private static final int DROPIN_INDEX = 1;
    private static final int ALTERIN_INDEX = 2;
    private static final int NUM_AUTHS = 3;

    public PrivSchemaPanel(DB2UDBObject object,
                           PrivSchemaDialog parent,
                           boolean showPrivilegeUser,
                           String helpid, String defaultMessage) {
        super(object, parent, showPrivilegeUser, helpid, defaultMessage);

        final String m = "PrivSchemaPanel()";
        CommonTrace ct = new NavTrace(this, m);

        this.schema = (Schema) object;
        this.parent = parent;

        // Runs after both fields are set because the layout code reads parent.
        init();

        ct.x();
    }

    private void init() {
        final String m = "init()";
        CommonTrace ct = new NavTrace(this, m);

        JPanel jsp = parent.getPanel();
        this.add("South", jsp);
        makeSouthPanel(jsp);
        addContainer();

        // Removing before adding leaves this panel registered once per combo box; on freshly built
        // boxes the removal changes nothing.
        createinPrivilege.removeItemListener(this);
        dropinPrivilege.removeItemListener(this);
        alterinPrivilege.removeItemListener(this);

        createinPrivilege.addItemListener(this);
        dropinPrivilege.addItemListener(this);
        alterinPrivilege.addItemListener(this);

        ct.x();
    }

    private void makeSouthPanel(JPanel parentPanel) {
        final String m = "makeSouthPanel()";
        CommonTrace ct = new NavTrace(this, m);

        // Three more dialog panels are nested: cp3 sits West in the south panel and holds cp1 (the
        // single caption) West and cp2 (headers and combo boxes) Center.
        Container cp1 = parent.getPanel();
        Container cp2 = parent.getPanel();
        Container cp3 = parent.getPanel();

        parentPanel.setLayout(new BorderLayout(5, 5));
        parentPanel.add("West", cp3);

        cp3.setLayout(new BorderLayout(5, 5));
        cp3.add("West", cp1);
        cp3.add("Center", cp2);

        // With a nonzero row count GridLayout ignores the column argument: cp1 has two labels,
        // giving two rows of one column.
        cp1.setLayout(new GridLayout(2, 5, 8, 3));
        cp1.add(new JLabel(NavStringPool.get(54)));
        cp1.add(new JLabel());

        JLabel createinLabel = new JLabel("CREATEIN");
        JLabel dropinLabel = new JLabel("DROPIN");
        JLabel alterinLabel = new JLabel("ALTERIN");
        // cp2 gets seven components, so its column count is (7 + 1) / 2 = 4: headers and a filler
        // on the first row, the three combo boxes on the second.
        cp2.setLayout(new GridLayout(2, 5, 8, 3));
        cp2.add(createinLabel);
        cp2.add(dropinLabel);
        cp2.add(alterinLabel);
        cp2.add(new JLabel());
        // Items go in as yes, no, grant so their positions 0, 1, 2 match what setTheChoice
        // selects; the box is also stored in choices so index-based code can reach it.
        createinPrivilege = new IndexedChoice(CREATEIN_INDEX);
        choices[CREATEIN_INDEX] = createinPrivilege;
        createinPrivilege.addItem(PrivPanel.yesString);
        createinPrivilege.addItem(PrivPanel.noString);
        createinPrivilege.addItem(PrivPanel.grantString);
        cp2.add(createinPrivilege);
        dropinPrivilege = new IndexedChoice(DROPIN_INDEX);
        choices[DROPIN_INDEX] = dropinPrivilege;
        dropinPrivilege.addItem(PrivPanel.yesString);
        dropinPrivilege.addItem(PrivPanel.noString);
        dropinPrivilege.addItem(PrivPanel.grantString);
        cp2.add(dropinPrivilege);
        alterinPrivilege = new IndexedChoice(ALTERIN_INDEX);
        choices[ALTERIN_INDEX] = alterinPrivilege;
        alterinPrivilege.addItem(PrivPanel.yesString);
        alterinPrivilege.addItem(PrivPanel.noString);
        alterinPrivilege.addItem(PrivPanel.grantString);
        cp2.add(alterinPrivilege);

        ct.x();
    }

    protected String getUserAuthStr() {
        return "PrivUserSchemaAuthorities";
    }

    protected String getGroupAuthStr() {
        return "PrivGroupSchemaAuthorities";
    }

    protected int getNumAuths() {
        return NUM_AUTHS;
    }

    /**
     * A list entry of any other type makes this cast throw ClassCastException.
     */
    protected AuthorityI getSelectedObjectI(ObjectDataInterface o) {
        return (SchemaAuthorityI) o;
    }

    protected String getIndexedChoiceValue(int index) {
        final String m = "getIndexedChoiceValue()";
        CommonTrace ct = new NavTrace(this, m);

        String retValue = "";

        switch (index) {
        case CREATEIN_INDEX:
            retValue = "Y";
            break;
        case DROPIN_INDEX:
            retValue = "N";
            break;
        case ALTERIN_INDEX:
            retValue = "G";
            break;
        default:
            break;
        }

        ct.x(retValue);

        return retValue;
    }

    /**
     * Routes the value to the setter matching the index; an unknown index changes nothing.
     */
    protected void setNewAuth(int index, DB2UDBObject auth, String authValue) {
        final String m = "setNewAuth()";
        CommonTrace ct = new NavTrace(this, m);

        SchemaAuthorityI a = (SchemaAuthorityI) auth;

        switch (index) {
        case CREATEIN_INDEX:
            a.setCreateinAuth(authValue);
            break;
        case DROPIN_INDEX:
            a.setDropinAuth(authValue);
            break;
        case ALTERIN_INDEX:
            a.setAlterinAuth(authValue);
            break;
        default:
            break;
        }

        ct.x(authValue);
    }

    /**
     * Only the first authority in the vector fills the boxes.
     */
    protected void fillChoices(GenericObjectVector authv) {
        SchemaAuthorityI a = (SchemaAuthorityI) authv.elementAt(0);
        fillChoices(a);
    }

    private void fillChoices(SchemaAuthorityI a) {
        final String m = "fillChoices()";
        CommonTrace ct = new NavTrace(this, m);

        String createinAuth = a.getCreateinAuth(),
               dropinAuth = a.getDropinAuth(),
               alterinAuth = a.getAlterinAuth();
        // Gathering the values by index constant lets one loop set each box in order.
        String[] values = new String[3];
        values[CREATEIN_INDEX] = createinAuth;
        values[DROPIN_INDEX] = dropinAuth;
        values[ALTERIN_INDEX] = alterinAuth;

        for (int i = 0; i < NUM_AUTHS; i++)
            setTheChoice(i, values[i]);

        ct.x();
    }

    /**
     * "Y", "N" and "G" map to items 0, 1 and 2; any other string falls back to item 0, and a null
     * value throws NullPointerException on equals.
     */
    private void setTheChoice(int choiceIndex, String authValue) {
        int ch = 0;

        if (authValue.equals("Y"))
            ch = 0;
        else if (authValue.equals("N"))
            ch = 1;
        else if (authValue.equals("G"))
            ch = 2;

        setChoices(choiceIndex, ch);
    }

    protected void updateChoices(boolean isAuthDeleted) {
        // With several rows selected, each authority is compared with the first; for CREATEIN
        // values Y, Y, N the loop stops at n = 2, so that box goes blank while agreeing boxes show
        // the shared value.
        if (selectedObjs.length != 1 && !isAuthDeleted) { // several selected:
                                                          // blank differing choices
            String createinAuth = ((SchemaAuthorityI) selectedObjs[0]).getCreateinAuth(),
                   dropinAuth = ((SchemaAuthorityI) selectedObjs[0]).getDropinAuth(),
                   alterinAuth = ((SchemaAuthorityI) selectedObjs[0]).getAlterinAuth();

            boolean tAllCreatein = true;
            for (int n = 1; n < selectedObjs.length; n++)
                if (!createinAuth.equals(((SchemaAuthorityI) selectedObjs[n])
                        .getCreateinAuth())) {
                    tAllCreatein = false;
                    break;
                }
            // When all agree, the shared value is selected and any blank entry from an earlier
            // mixed selection is removed; the listener is detached meanwhile so these programmatic
            // changes raise no item events in this panel.
            if (tAllCreatein) {
                setTheChoice(CREATEIN_INDEX, createinAuth);
                if (isBlank[CREATEIN_INDEX]) {
                    choices[CREATEIN_INDEX].removeItemListener(this);
                    choices[CREATEIN_INDEX].removeItem("");
                    isBlank[CREATEIN_INDEX] = false;
                    choices[CREATEIN_INDEX].addItemListener(this);
                }
            } else if (!isBlank[CREATEIN_INDEX]) {
                choices[CREATEIN_INDEX].removeItemListener(this);
                choices[CREATEIN_INDEX].addItem("");
                choices[CREATEIN_INDEX].setSelectedItem("");
                isBlank[CREATEIN_INDEX] = true;
                choices[CREATEIN_INDEX].addItemListener(this);
            }

            boolean tAllDropin = true;
            for (int n = 1; n < selectedObjs.length; n++)
                if (!dropinAuth.equals(((SchemaAuthorityI) selectedObjs[n])
                        .getDropinAuth())) {
                    tAllDropin = false;
                    break;
                }
            if (tAllDropin) {
                setTheChoice(DROPIN_INDEX, dropinAuth);
                if (isBlank[DROPIN_INDEX]) {
                    choices[DROPIN_INDEX].removeItemListener(this);
                    choices[DROPIN_INDEX].removeItem("");
                    isBlank[DROPIN_INDEX] = false;
                    choices[DROPIN_INDEX].addItemListener(this);
                }
            } else if (!isBlank[DROPIN_INDEX]) {
                choices[DROPIN_INDEX].removeItemListener(this);
                choices[DROPIN_INDEX].addItem("");
                choices[DROPIN_INDEX].setSelectedItem("");
                isBlank[DROPIN_INDEX] = true;
                choices[DROPIN_INDEX].addItemListener(this);
            }

            boolean tAllAlterin = true;
            for (int n = 1; n < selectedObjs.length; n++)
                if (!alterinAuth.equals(((SchemaAuthorityI) selectedObjs[n])
                        .getAlterinAuth())) {
                    tAllAlterin = false;
                    break;
                }
            if (tAllAlterin) {
                setTheChoice(ALTERIN_INDEX, alterinAuth);
                if (isBlank[ALTERIN_INDEX]) {
                    choices[ALTERIN_INDEX].removeItemListener(this);
                    choices[ALTERIN_INDEX].removeItem("");
                    isBlank[ALTERIN_INDEX] = false;
                    choices[ALTERIN_INDEX].addItemListener(this);
                }
            } else if (!isBlank[ALTERIN_INDEX]) {
                choices[ALTERIN_INDEX].removeItemListener(this);
                choices[ALTERIN_INDEX].addItem("");
                choices[ALTERIN_INDEX].setSelectedItem("");
                isBlank[ALTERIN_INDEX] = true;
                choices[ALTERIN_INDEX].addItemListener(this);
            }

            return;
        } else {
            fillChoices((SchemaAuthorityI) selectedObjs[0]);
            for (int n = 0; n < NUM_AUTHS; n++)
                if (isBlank[n]) {
                    choices[n].removeItemListener(this);
                    choices[n].removeItem("");
                    isBlank[n] = false;
                    choices[n].addItemListener(this);
                }
        }
    }

    /**
     * True only when all three values are exactly "N"; a "Y" or "G" in any one counts as still
     * granted.
     */
    protected boolean authAllRevoked(AuthorityI a) {
        final String m = "authAllRevoked()";
        CommonTrace ct = new NavTrace(this, m);

        SchemaAuthorityI aa = (SchemaAuthorityI) a;
        if (aa.getCreateinAuth().equals("N") &&
            aa.getDropinAuth().equals("N") &&
            aa.getAlterinAuth().equals("N")) {
            ct.x(true);

            return true;
        } else {
            ct.x(false);

            return false;
        }
    }

    /**
     * The authority is marked undefined, which updateAfterCommit reads as not yet stored: it is
     * created if a create is pending and otherwise dropped.
     */
    protected DB2UDBObject setUserAuthority(String name) {
        final String m = "setUserAuthority()";
        CommonTrace ct = new NavTrace(this, m);

        PrivUserSchemaAuthority auth2 = new PrivUserSchemaAuthority(name,
                schema.getDatabase(), schema.getName());
        auth2.setSchema(schema);
        auth2.setDefined(false);

        ct.x();

        return auth2;
    }

    protected DB2UDBObject setGroupAuthority(String name) {
        final String m = "setGroupAuthority()";
        CommonTrace ct = new NavTrace(this, m);

        PrivGroupSchemaAuthority auth2 = new PrivGroupSchemaAuthority(name,
                schema.getDatabase(), schema.getName());
        auth2.setSchema(schema);
        auth2.setDefined(false);

        ct.x();

        return auth2;
    }

    /**
     * This and the next two methods only cast and delegate, returning the authority's own success
     * flag unchanged.
     */
    protected boolean createAuth(AuthorityI a, Context context,
                                 SQLInterface db2sql) {
        final String m = "createAuth()";
        CommonTrace ct = new NavTrace(this, m);

        boolean result = ((SchemaAuthorityI) a).create(context, db2sql);
        ct.x(result);

        return result;
    }

    protected boolean replaceAuth(AuthorityI a, Context context,
                                  SQLInterface db2sql) {
        final String m = "replaceAuth()";
        CommonTrace ct = new NavTrace(this, m);

        boolean result = ((SchemaAuthorityI) a).replace(context, db2sql);
        ct.x(result);

        return result;
    }

    protected boolean removeAuth(AuthorityI a, Context context,
                                 SQLInterface db2sql) {
        final String m = "removeAuth()";
        CommonTrace ct = new NavTrace(this, m);

        boolean result = ((SchemaAuthorityI) a).remove(context, db2sql);
        ct.x(result);

        return result;
    }

    protected void updateAfterCommit() {
        final String m = "updateAfterCommit";
        CommonTrace ct = new NavTrace(this, m);

        // Update the content of auths
        Vector persistVect = container.getAllObjects();
        // Each row of the container is settled by whether the authority exists in the database and
        // which update is pending on it.
        for (int i = persistVect.size() - 1; i >= 0; i--) {
            AuthorityI auth = getSelectedObjectI(
                (ObjectDataInterface) persistVect.elementAt(i));
            // An existing authority with a pending removal leaves the grantee table; with a
            // pending replace it takes the new values.
            if (auth.isDefined()) {
                if (auth.getNeedRemoveUpdate()) {
                    ht.remove(auth.getGrantee());
                    auth.removeUpdate();
                } else if (auth.getNeedReplaceUpdate()) {
                    auth.replaceUpdate();
                }
            } else {
                // A new authority with a pending create becomes stored; any other unstored entry
                // is discarded from both the grantee table and the list.
                if (auth.getNeedCreateUpdate()) {
                    auth.createUpdate();
                    needSort = true;
                } else {
                    ht.remove(auth.getGrantee());
                    auths.removeElement((ObjectDataInterface) auth);
                }
            }
        }
        if (needSort) {
            needSort = false;
        }

        // The container shows the pruned auths list, so discarded entries vanish from the display.
        container.replaceObjectList(auths);

        // Reselecting the first row with a single-element selection sends updateChoices down its
        // single-selection branch, so the boxes show that row; an empty list leaves no selection.
        if (auths.size() > 0) {
            selectedObjs = new DB2UDBObject[1];
            selectedObjs[0] = (DB2UDBObject) auths.elementAt(0);
            container.setSelectionInterval(0, 0);
            updateChoices(false);
        } else {
            selectedObjs = null;
        }

        ct.x();
    }
}
