/*
 * Models one warehouse node in the navigator. It logs on to a control database, holds the
 * logged-on user's name, rights and default schema, and lists five child folders. When a parent
 * center is set, connect first takes the host, control database and service from it, then logs on.
 * On success it stores the user info, loads the user name, rights and schema, and refreshes the
 * program group cache, in that order. The admin flag loaded there decides which entries
 * getPopupActions builds, and disconnect logs off and closes the parent center.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.ImageRepository;
import common.ObjectAction;
import common.Retryable;
import common.UserInfo;

import elmeria.VWRC;

import eltevo.DDDApp;
import eltevo.DDDUser;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.CustomAddFolderAction;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;

public class Warehouse extends VWObject {
    private String databaseProductVersion;

    private String server;

    private String controlDBAlias;

    private String service;
    /**
     * Set only after a successful logon or through setUserInfo. setDefaultInfo, getUserid and
     * getPassword read its fields, so they need one of those first.
     */
    private UserInfo     userInfo;

    private String UserName = "";

    /**
     * False until setDefaultInfo runs, so a warehouse that was never connected shows no admin-only
     * menu entries.
     */
    private boolean isAdmin = false;

    private boolean isOper = false;

    /**
     * Set by each connect whatever the logon result, and cleared by disconnect, which does nothing
     * while it is null.
     */
    protected DDDApp app;

    private String defaultSchema;

    /**
     * Null when the host constructor is used; connect, disconnect and refreshAll then skip every
     * center call.
     */
    private WarehouseCenter center;  // parent

    /**
     * True only after the latest connect succeeded, and until disconnect.
     */
    boolean connected = false;

    // define columns belong to detail view
    private static ContainerColumn[] detailColumns =
    {
        new NavCatalogColumn(DVWStringPool.get(15), navigator.NavObject.class)};

    /**
     * One static slot shared by all warehouses and returned by reference from
     * getPrevFilterCriteria.
     */
    private static NavFilterCriteria[] prevFilterCriteria =
        new NavFilterCriteria[1];

    // define icon
    private static ImageIcon[] icons = new ImageIcon[3];

    static {
        // All three slots load the same repository image, and getIcon hands out slot 1 for every
        // column code.
        icons[2] = ImageRepository.getScaledIcon(320);
        icons[0] = ImageRepository.getScaledIcon(320);
        icons[1] = ImageRepository.getScaledIcon(320);

    }

    public Warehouse(String name, WarehouseCenter center) {
        super(name);

        this.center = center;
    }

    /**
     * Fixed host, database and service; with no center, connect logs on with exactly these values.
     */
    public Warehouse(String name, String host, String controlDB,
                     String serviceName) {
        super(name);

        this.server = host;
        this.controlDBAlias = controlDB;
        this.service = serviceName;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setDefaultInfo() {
        // userInfo must be set first. The rights checks reuse the return code from the user
        // lookup. The schema is read through a local DDDApp reference, so the app field is not
        // changed here.
        CommonTrace t = new CommonTrace(this, "setDefaultInfo");
// get User name
        DDDUser u = new DDDUser();
        VWRC rc = new VWRC();
        VWRC vwrc = u.retrieveByUserID(userInfo.userid);
        setUserName(u.getName());
        isAdmin = u.canUserAccessFunction("UFAdministration", vwrc);
        isOper = u.canUserAccessFunction("UFOperations", vwrc);
        t.write(new StringBuffer("setting username at logon time : ")
                    .append(UserName).append(" ").append(isAdmin).append(
                " ").append(isOper).toString());

// get default SCHEMA
        DDDApp app = DDDApp.getApp();
        defaultSchema = app.getSchema();
        t.write(new StringBuffer("setting default schema : ")
                    .append(defaultSchema).toString());
        t.x();
    }

    public void setUserName(String user) {
        UserName = user;
    }

    /**
     * Rebuilt on each call from the current OS and admin flag, with unlabelled NavAction entries
     * between groups. A non-admin on another OS gets five entries; an admin on Windows gets ten,
     * and the configuration entry is the default.
     */
    public synchronized NavAction[] getPopupActions() {
        Vector popupMenuItems = new Vector();

        ObjectAction menuItemObj;

        // Only the start of os.name is checked, so any Windows release counts.
        boolean isWin =
            System.getProperty("os.name").startsWith("Windows");

        // The export submenu and its two children are built on every call but are only added to
        // the menu on Windows.
        ObjectAction exportAction =
            new NavAction(DVWStringPool.get(135));
        exportAction.add(new ExportVW(DVWStringPool.get(132)));
        exportAction.add(
            new ExportSchemaAction(DVWStringPool.get(136)));

        /********** form popup menu list ****************/
        menuItemObj = new Connect(DVWStringPool.get(94));
        popupMenuItems.addElement(menuItemObj);

        menuItemObj = new Disconnect(DVWStringPool.get(95));
        popupMenuItems.addElement(menuItemObj);
        menuItemObj = new NavAction();
        popupMenuItems.addElement(menuItemObj);
        if (isWin) {
            if (isAdmin) {
                menuItemObj = new Import(DVWStringPool.get(133));
                popupMenuItems.addElement(menuItemObj);
            }
            popupMenuItems.addElement(exportAction);
            menuItemObj = new Publish(DVWStringPool.get(134));
            popupMenuItems.addElement(menuItemObj);
            menuItemObj = new NavAction();
            popupMenuItems.addElement(menuItemObj);

        }
        menuItemObj = new LaunchpadAction(DVWStringPool.get(1250));
        popupMenuItems.addElement(menuItemObj);
        menuItemObj = new NavAction();
        popupMenuItems.addElement(menuItemObj);
        if (isAdmin) {
            menuItemObj = new ConfigNotebook(DVWStringPool.get(101));
            menuItemObj.setDefault(true);
            popupMenuItems.addElement(menuItemObj);
        }

/********** convert it to NavAction array ****************/
        int size = popupMenuItems.size();
        NavAction[] popupMenus = new NavAction[size];
        for (int i = 0; i < size; i++) {
            popupMenus[i] = (NavAction) popupMenuItems.elementAt(i);
        }

        return popupMenus;
    }

    public String getUserName() {
        return (UserName);
    }

    public boolean getISAdmin() {
        return (isAdmin);
    }

    public boolean getISOper() {
        return (isOper);
    }

    public String getdefaultSchema() {
        return (defaultSchema);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getUserid() {
        return userInfo.userid;
    }

    public String getPassword() {
        return userInfo.password;
    }

    public Warehouse getWarehouse() {
        return this;
    }

    public CustomAddFolderAction getAddFolderAction() {
        return null;
    }

    public String getControlDBAlias() {
        return controlDBAlias;
    }

    public String getServer() {
        return server;
    }

    public boolean isLeaf() {
        return false;
    }

    public CommonContext getChildren(Vector children,
                                     NavFilterCriteria filter,
                                     Retryable retryObject) {
// the filter is not passed on to the child collections
        children.addElement(new ObjectCollection_VW(DVWStringPool.get(52),
            this, "zallatec.Subject", false));
        // The same five collections are added on every call, each given this warehouse and a class
        // name string; the retry object is not used either.
        children.addElement(new ObjectCollection_VW(DVWStringPool.get(54),
            this, "zallatec.Source", false));
        children.addElement(new ObjectCollection_VW(DVWStringPool.get(55),
            this, "zallatec.Target", false));
        children.addElement(new ObjectCollection_VW(DVWStringPool.get(1351),
            this, "zallatec.StarSchema", false));
        children.addElement(new ObjectCollection_VW(DVWStringPool.get(70),
            this, "zallatec.Administration", false));

        return new VWRC();
    }


    public void getDisplayData(Object[] data) {
    }

    public ContainerColumn[] getDetailColumns() {
        return detailColumns;
    }

    public String getNameForInfoArea() {
        // A name of "  WH1 " becomes " WH1": one leading space, then the trimmed name.
        return new StringBuffer(" ").append(getWarehouse().getName().trim()).
            toString();
    }

    public ImageIcon[] getDefaultIcons() {
        return icons;
    }

    public Icon getIcon(int columnCode) {
        return icons[1];
    }

    public String[] getFindObjectTypes() {
        // Offers one searchable type, labelled with the same string as the first child collection.
        String[] object_types = new String[1];
        object_types[0] = DVWStringPool.get(52);

        return object_types;
    }

    public NavCatalogColumn[] getFindColumns(String type) {
        return null;
    }

    public NavFilterCriteria[] getPrevFilterCriteria() {
        return prevFilterCriteria;
    }

    public VWRC connect(UserInfo userInfo) {
        CommonTrace t = new CommonTrace(this, "connect");
        app = DDDApp.getApp();
        t.write("Calling DDDApp.LogonAsUser...");
        // getWarehouseSettings runs first so the three getters that follow return current values,
        // which then replace the constructor's values.
        if (center != null) {
            center.getWarehouseSettings();
            this.controlDBAlias = center.getControlDB();
            this.server = center.getHostname();
            this.service = center.getServiceName();
        }
        t.write(new StringBuffer("control db = ").append(controlDBAlias).
                toString());
        t.write(new StringBuffer("server     = ").append(server).toString());
        t.write(new StringBuffer("service    = ").append(service).toString());

        VWRC vwrc = app.logonAsUser(controlDBAlias, server, service,
                                    userInfo.userid,
                                    userInfo.password);

/* if connect worked */
        if (vwrc.getCode() == 0) {

/* force a refresh if this is not the first connect */
            if (alreadyConnected() && center != null) {
                // connected still holds the previous result here, so a refresh happens only when
                // the previous connect also succeeded with no disconnect since.
                center.refreshAll();
            }
/* update user info */
            setUserInfo(userInfo);
            t.write("connect successful");

            connected = true;

/* setDefaultInfo before populating all the static cached lists */
            setDefaultInfo();
            populateProgramGroupCache();

        }
        else {
            t.write(new StringBuffer("connect failed ").append(vwrc.getCode())
                        .toString());
            // On failure the earlier userInfo, rights and schema keep their values.
            connected = false;
        }
        t.x();

        return vwrc;
    }

    private boolean alreadyConnected() {
        return connected;
    }

    /**
     * Passes this warehouse to ProgramGroup, whose cache is static, so every holder of that cache
     * sees the refresh.
     */
    protected void populateProgramGroupCache() {
// populate program group cache (static to Program Group)
        ProgramGroup.refreshProgramGroupCache(this);
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        // A second call does nothing, because app is null after the first.
        if (app != null) {
            app.logoff();
            app = null;
            connected = false;
            if (center != null) center.close();
        }
    }

    protected void refreshAll() {
        // Delegates to the parent center; without one it does nothing.
        if (center != null) center.refreshAll();
    }
}
