package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.GenericObjectCollection;
import navigator.NavAction;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginRepository;

/**
 * Folder listing every node group of one database. It keeps its own database field, which the
 * no-arg constructor leaves null.
 */
public class NodeGroupFolder extends NodeGroup {
    private Database database;

    /**
     * super stores db as well; both fields refer to the same database.
     */
    public NodeGroupFolder(String name, Database db) {
        super(name, db);
        CommonTrace trace = new NavTrace(this, "NodeGroupFolder( database )");
        this.database = db;

        setContainer(true);
        trace.x();
    }

    public NodeGroupFolder() {
        CommonTrace trace = new NavTrace(this, "NodeGroupFolder()");

        setFormalName(NavStringPool.get(106));
        setContainer(true);
        trace.x();
    }

    public boolean isPrefilterCandidate() {
        return false;
    }

    public boolean isLeaf() {
        return true;
    }

    /**
     * Only the first cell is filled, matching the single column from getDetailColumns.
     */
    public void getDisplayData(Object[] row) {
        try {
            row[0] = (Object) this;
        } catch (Exception e) {
            return;
        }
    }

    public ContainerColumn[] getDetailColumns() {
        ContainerColumn[] cc = { new ContainerColumn(NavStringPool.get(268),
                navObjectClass != null ? navObjectClass
                        : (navObjectClass = loadClass("navigator.NavObject"))), };

        return cc;
    }

    private static Class navObjectClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /* *********************************************************** */
    /* load children */
    /* *********************************************************** */

    /**
     * Load the node groups of the database into the collection of this
     * folder. The filter criteria is not used.
     * 
     * @param fc
     *            filter criteria (ignored)
     * @param retry
     *            a reference to the getting retry object
     * @return the context used for the request
     */
    public Context loadChildren(NavFilterCriteria fc, Retryable retry) {
        // The filter is unused, while retry is passed on to the context.
        CommonTrace trace = new NavTrace(this, "loadChildren(criteria-ignored,retry-ignored)");
        Context cntx = new Context(retry);
        Connection conn = database.getConnection(cntx);
        if (cntx.getException() != null) {
            trace.write(cntx.getException());
            trace.x();
            return cntx;
        }
        // There is no WHERE clause, so every node group of the database is listed.
        cntx.setSQL("SELECT ngname, definer, remarks FROM syscat.nodegroups ");
        Context rc = getNodeGroups(cntx);
        // The connection is freed whether the query succeeded or not.
        database.freeConnection(conn);
        trace.x();
        return rc;
    }

    /**
     * Run the SQL in the input parameter. Extract the rows from the resultset
     * and create node group objects. Place the new objects in the vector
     * parameter. Free the statement and resultset.
     * 
     * @param cntx
     *            the context which has the SQL filled in.
     * @param groups
     *            the vector to be filled in with node groups
     * @return the context that came as a parameter
     */
    public Context getChildren(Context cntx, Vector groups) {
        CommonTrace T = new NavTrace(this, "getChildren");
        new SQLExecute(cntx).run();
        if (cntx.getException() != null) {
            T.write(cntx.getException());
            T.x();
            return cntx;
        }
        if (cntx.getException() != null) {
            T.write(cntx.getException());
            T.x();
            return cntx;
        }
        ResultSet rs = cntx.getResultSet();

        if (rs == null) {
            T.x("Null resultset");
            return cntx;
        }
        NodeGroup n;
        try {
            while (rs.next()) {
                n = new NodeGroup(rs.getString(1).trim(), database);
                n.setDefiner(rs.getString(2));
                n.setRemarks(getRSString(rs, 3));

                // Each row already carries the definer and remarks, so the child is marked loaded
                // and will not query the catalog for them.
                n.gotDetails();
                n.setParentTreeObject(this);
                groups.addElement(n);
            }
            rs.close();
            cntx.getStatement().close();
        } catch (SQLException exc) {
            // The failure is stored in the context for the caller. Rows added before the error
            // stay in groups.
            cntx.setException(exc);
            T.write(cntx.getException());
            T.x();
            return cntx;
        }
        T.x();
        return cntx;
    }

    /**
     * Get the list of the node groups. Create a new vector and let the
     * getChildren() method fill it with node groups, then put the vector
     * into the collection of this folder, creating the collection if needed.
     * 
     * @param cntx
     *            the context which has the SQL filled in
     * @return the context that came as a parameter
     */
    public Context getNodeGroups(Context cntx) {
        CommonTrace T = new NavTrace(this, "getNodeGroups");
        Vector groups = new Vector();
        // The result is ignored: a failure only shows in cntx, and the collection is still filled
        // with whatever rows were read, possibly none.
        getChildren(cntx, groups);

        /* put them in the collection */
        if (objCollection != null)
            objCollection.setVectorContents(groups);
        else {
            objCollection = new GenericObjectCollection(groups, cntx, this);
            objCollection.setClassname((nodeGroupClass != null ? nodeGroupClass
                    : (nodeGroupClass = loadClass("calbefen.NodeGroup")))
                    .getName());
        }
        T.x();
        return cntx;
    }

    private static Class nodeGroupClass;

    public Icon getIcon(int mode) {
        CommonTrace trace = new NavTrace(this, "getIcon(" + mode + ")");
        ImageIcon img = null;
        // Unlike NodeGroup, this icon follows mode.
        switch (mode) {
        case 0:
            img = DB2UDBObjectUI.loadCommonIcon(27);
            break;
        case 1:
            img = DB2UDBObjectUI.loadCommonIcon(29);
            break;
        default:
            img = DB2UDBObjectUI.loadCommonIcon(27);
            break;
        }
        trace.x();
        return img;
    }

    /**
     * Reload the node groups of this folder.
     */
    public boolean refresh() {
        CommonTrace trace = new NavTrace(this, "refresh()");
        // The returned context is discarded, so refresh always reports true.
        loadChildren(null, null); // trigger reload
        trace.x();
        return true;
    }

    /* *********************************************************** */
    /* actions */
    /* *********************************************************** */

    public NavAction[] getPopupActions() {
        // The factory actions pass through PluginRepository.updateActions for this folder. The 0
        // argument is ignored by the factory.
        return PluginRepository.updateActions(new NodeGroupAbstractActions()
                .makeActions(0), this);
    }
    
    /* *********************************************************** */
    /* plugin info */
    /* *********************************************************** */
    public int getPluginObjectType() {
        // The folder reports type 44 and the database's full name, while each node group reports
        // 45 and its own full name.
        return 44;
    }
    
    public String getPluginObjectName() {
        return database.getFullName();
    }
}
