/*
 * Models one DCS connection as a leaf node under a DCSDatabase parent, holding seventeen detail
 * values that setColumns fills and that the detail headings, strings, sort objects and display
 * rows expose in one shared column order. Fields are filled by setColumns, by the copy constructor
 * or by the setters; the full and plugin names are built from the parent. As an Observer of a
 * MonServ it reacts to notification ids 2 and 3, and stopListingDcsConns unregisters it. The popup
 * menu depends on state: container, then dialog copy, then the ordinary connection actions.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;

import java.text.DateFormat;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginInfoInterface;
import navigator.PluginRepository;

import perfmon.MonServ;
import perfmon.NotificationObject;

public class DCSConnection extends DB2UDBObject implements Observer, PluginInfoInterface {

  /**
   * Empty after trimming or construction means the connection is not defined; the constructors
   * derive isDefined from its length.
   */
  private String dcsConnectionName;
  private String applicationName;
  private int status;
  private String clientLoginId;
  private int applHandle;
  private String clientNode;
  private String databaseAlias;
  private String hostApplId;
  private String clientPlatform;
  private String clientProtocol;
  private String clientAddress;
  private String clientApplId;
  private String dcsDatabaseName;
  private String hostDatabaseName;
  private String hostProtocol;
  private String hostAddress;

  private String authId;

  private String statusChangeTime;

  private DCSDatabase database;

  /**
   * Only tested for null in update, where a non-null value allows the refresh on notification id
   * 2.
   */
  protected Vector pmConnsV;

  /**
   * Set through setListingDcsConns and cleared by stopListingDcsConns and by notification id 3.
   */
  protected boolean listingDcsConns = false;
  private boolean gotDetails = false;
  /**
   * Set only by setDialog, which the copy constructor calls, and makes getPopupActions pick the
   * dialog action set.
   */
  private boolean inDialog = false;

  /**
   * Headings are read from the string pool once, at class load, and shared by every instance.
   */
  public static final String clientNodeHeading = 
    NavStringPool.get(606);
  public static final String dbAliasHeading = 
    NavStringPool.get(609);
  public static final String hostIDHeading = 
    NavStringPool.get(614);
  public static final String clientPlatHeading = 
    NavStringPool.get(611);
  public static final String clientProtHeading = 
    NavStringPool.get(612);
  public static final String clientAddHeading = 
    NavStringPool.get(613);
  public static final String clientHeading = 
    NavStringPool.get(610);
  public static final String dcsDbHeading = 
    NavStringPool.get(406);
  public static final String hostDbHeading = 
    NavStringPool.get(407);
  public static final String hostProtHeading = 
    NavStringPool.get(607);
  public static final String hostAddHeading = 
    NavStringPool.get(608);
  public static final String forceString = 
    NavStringPool.get(172);

  /**
   * Column order and types must match getDisplayData slot by slot: slot 0 holds the node itself,
   * slot 6 is typed as a date format and slot 15 as Integer.
   */
  private static ContainerColumn[] detailColumns = {
    new ContainerColumn(clientHeading,	    NavObject.class),
    new ContainerColumn(clientNodeHeading,  String.class),
    new ContainerColumn(PMConnection.applNameString,   String.class),
    new ContainerColumn(hostIDHeading,String.class),
    new ContainerColumn(dbAliasHeading,	    String.class),
    new ContainerColumn(PMConnection.statusString,	           String.class),
    new ContainerColumn(PMConnection.statusChangeString,	   DateFormat.class),
    new ContainerColumn(PMConnection.clientIdString,    String.class),
    new ContainerColumn(clientPlatHeading,  String.class),
    new ContainerColumn(clientProtHeading,  String.class),
    new ContainerColumn(clientAddHeading,   String.class),
    new ContainerColumn(dcsDbHeading,	    String.class),
    new ContainerColumn(hostDbHeading,      String.class),
    new ContainerColumn(hostProtHeading,    String.class),
    new ContainerColumn(hostAddHeading,     String.class),
    new ContainerColumn(PMConnection.applHandleString,  Integer.class),
    new ContainerColumn(PMConnection.authIdString,      String.class),   
  };

  /**
   * The name must be non-null because its length is read; an empty name marks the connection as
   * undefined.
   */
  public DCSConnection(String tempDCSConnectionName, DCSDatabase database) {

    CommonTrace trace = new NavTrace(this, "DCSConnection - " + tempDCSConnectionName);

    this.dcsConnectionName = tempDCSConnectionName;

    if (dcsConnectionName.length() == 0) {
      isDefined = false;
    } else {
      isDefined = true;
    }

    this.database = database;
    setFormalName(PMConnection.treeName);

    trace.x();
  }

  /**
   * Copies the name, the parent and all seventeen detail values, then marks the copy as a dialog
   * object so its popup menu offers only the dialog actions.
   */
  public DCSConnection(DCSConnection dcsConn) {

    CommonTrace trace = new NavTrace(this, "DCSConnection - copy");

    this.dcsConnectionName = dcsConn.getDCSConnectionName();

    if (dcsConnectionName.length() == 0) {
      isDefined = false;
    } else {
      isDefined = true;
    }

    this.database = dcsConn.getDCSDatabase();
    setFormalName(PMConnection.treeName);

    setColumns(dcsConn.getClientNode(),
               dcsConn.getApplHandle(),
               dcsConn.getAuthId(),
               dcsConn.getApplicationName(),
               dcsConn.getDatabaseAlias(),
               dcsConn.getStatus(),
               dcsConn.getStatusChangeTime(), 
               dcsConn.getHostApplId(),
               dcsConn.getClientLogin(),
               dcsConn.getClientPlatform(), 
               dcsConn.getClientProtocol(), 
               dcsConn.getClientAddress(),
               dcsConn.getClientApplID(),
               dcsConn.getDcsDatabaseName(),
               dcsConn.getHostDatabaseName(),
               dcsConn.getHostProtocol(),
               dcsConn.getHostAddress());

    setDialog();

    trace.x();
  }

  /**
   * Leaves the name and parent unset, so setDCSConnectionName and setDCSDatabase must run before
   * getFullName, getSystem or getPluginObjectName.
   */
  public DCSConnection() {

    setFormalName(PMConnection.treeName);
  }

  public String getDCSConnectionName() {
    return dcsConnectionName;
  }

  public String getName() {
    return getDCSConnectionName();
  }

  /**
   * Joins the trimmed parent name and this name with " - ": parent "DB1 " and connection "C1" give
   * "DB1 - C1".
   */
  public String getFullName() {
    return getDCSDatabase().getFullName().trim() + " - " + getDCSConnectionName();
  }

  public DB2System getSystem() {
    return getDCSDatabase().getSystem();
  }

  public Instance getInstance() {
    return getDCSDatabase().getInstance();
  }

  public DCSDatabase getDCSDatabase() {
    return database;
  }

  /**
   * Always null; the parent of this object is reachable only through getDCSDatabase.
   */
  public Database getDatabase() {
    return null;
  }

  public Host getHost() {
    return getDCSDatabase().getHost();
  }

  public boolean listingDcsConns() {
    return listingDcsConns;
  }

  public String getApplicationName() {
    return applicationName;
  }

  public int getStatus() {
    return status;
  }

  public String getClientLogin() {
    return clientLoginId;
  }

  public int getApplHandle() {
    return applHandle;
  }

  public String getAuthId() {
    return authId;
  }

  public String getStatusChangeTime() {
    return statusChangeTime;
  }

  // ********************************Detail **************************************
  public String getClientNode() {
    return clientNode;
  }

  public String getDatabaseAlias() {
    return databaseAlias;
  }

  public String getHostApplId() {
    return hostApplId;
  }

  public String getClientPlatform() {
    return clientPlatform;
  }

  public String getClientProtocol() {
    return clientProtocol;
  }

  public String getClientAddress() {
    return clientAddress;
  }

  public String getClientApplID() {
    return clientApplId;
  }

  public String getDcsDatabaseName() {
    return dcsDatabaseName;
  }

  public String getHostDatabaseName() {
    return hostDatabaseName;
  }

  public String getHostProtocol() {
    return hostProtocol;
  }

  public String getHostAddress() {
    return hostAddress;
  }

  /**
   * Despite its name it leaves the field untouched and only maps a status code to display text:
   * 101, 102 and 103 each get their own pooled string, and every other value gets a single default
   * string.
   */
  public String setStatus(int status) {

    String statusString;

    switch(status) {
      case 101:
        statusString = NavStringPool.get(191);
        break;
      case 102:
        statusString = NavStringPool.get(192);
        break;
      case 103:
        statusString = NavStringPool.get(193);
        break;
      default:
        statusString = NavStringPool.get(130);
    }

    return statusString;

  }

  public void setDCSDatabase(DCSDatabase database) {
    this.database = database;
  }

  /**
   * Ignores its argument, since the parent is held as a DCSDatabase.
   */
  public void setDatabase(Database database) {
  }

  public void setDialog() {
    inDialog = true;
  }

  public boolean setDCSConnectionName(String dcsConnectionName) {
    // Null becomes the empty string and other names are trimmed; unlike the constructors this does
    // not recompute isDefined, and the method always returns true.
    this.dcsConnectionName = dcsConnectionName == null ? "" : dcsConnectionName.trim();
    return true;
  }

  public void setListingDcsConns(boolean listingDcsConns) {
    this.listingDcsConns = listingDcsConns;
  }

  /**
   * Overwrites all seventeen detail values at once; no value is checked, so nulls are stored as
   * given.
   */
  public void setColumns(String clientNode,
                         int applHandle,  
                         String authId,
                         String applicationName,
                         String databaseAlias,
                         int status,  
                         String statusChangeTime, 
                         String hostApplId,
                         String clientLoginId,
                         String clientPlatform,  
                         String clientProtocol,  
                         String clientAddress,
                         String clientApplId,
                         String dcsDatabaseName,  
                         String hostDatabaseName,  
                         String hostProtocol,  
                         String hostAddress) {

    this.clientNode = clientNode;
    this.applHandle = applHandle;
    this.authId = authId;
    this.applicationName = applicationName;
    this.databaseAlias = databaseAlias;
    this.status = status;
    this.statusChangeTime = statusChangeTime;
    this.hostApplId = hostApplId;
    this.clientLoginId = clientLoginId;
    this.clientPlatform = clientPlatform;
    this.clientProtocol = clientProtocol;
    this.clientAddress = clientAddress;
    this.clientApplId = clientApplId;
    this.dcsDatabaseName = dcsDatabaseName;
    this.hostDatabaseName = hostDatabaseName;
    this.hostProtocol = hostProtocol;
    this.hostAddress = hostAddress;
  }

  public String[] getDetailHeadings() {

    String[] temp = null;

    // Same seventeen headings in the same order as detailColumns, so index i here labels index i
    // of the detail strings and sort objects.
    String[] detailHeadings =
      {clientHeading,
       clientNodeHeading,
       PMConnection.applNameString, 
       hostIDHeading,
       dbAliasHeading,
       PMConnection.statusString,
       PMConnection.statusChangeString,
       PMConnection.clientIdString,
       clientPlatHeading,
       clientProtHeading,
       clientAddHeading,
       dcsDbHeading,
       hostDbHeading,
       hostProtHeading,
       hostAddHeading,
       PMConnection.applHandleString,
       PMConnection.authIdString
      };

    return detailHeadings;
  }

  public String[] getDetailStrings() {

    // Status is turned into text through setStatus and the handle through String.valueOf, so every
    // entry is a string.
    String[] detailStrings =
      {clientApplId,
       clientNode, applicationName,
       hostApplId,
       databaseAlias,  
       setStatus(status),
       statusChangeTime,
       clientLoginId,
       clientPlatform,
       clientProtocol,
       clientAddress,
       dcsDatabaseName,
       hostDatabaseName, 
       hostProtocol,  
       hostAddress,
       String.valueOf(applHandle),
       authId
      };

    return detailStrings;
  }

  public Object[] getDetailSortObjects() {
    // Status and handle stay numeric as Integer so sorting follows the code value rather than its
    // text; a handle of 10 sorts after 9.
    Object[] detailSortObjects = {
        clientApplId,
        clientNode, applicationName,
        hostApplId,
        databaseAlias,  
        new Integer(status),
        statusChangeTime,
        clientLoginId,
        clientPlatform,
        clientProtocol,
        clientAddress,
        dcsDatabaseName,
        hostDatabaseName, 
        hostProtocol,  
        hostAddress,
        new Integer(applHandle),
        authId,
        };
        
    return detailSortObjects;
  }

  public boolean isParent(DB2UDBObject dbObj) {
    // True only when the object equals the stored DCSDatabase; null always gives false.
    if (dbObj == null) return false;
    if (dbObj.equals(database)) return true;
    return false;
  }

  protected GenericObjectVector getParentsV()
  {
    // A one-element vector holding only the DCSDatabase parent.
    GenericObjectVector gv = new GenericObjectVector("DB2UDBObject", 1);
    gv.addElement(database);
    return gv;
  }

  public void obtainDetails() {      

    CommonTrace trace = new NavTrace(this, "obtainDetails()");
    
    // Only records that details were requested; the detail values themselves arrive through
    // setColumns.
    gotDetails = true;
    
    trace.x();
  }

  public void stopListingDcsConns(MonServ monServ) {

    CommonTrace trace = new NavTrace(this, "stopListingDcsConns");

    // The MonServ must be non-null; after this, monitor notifications no longer reach update.
    monServ.deleteObserver(this);
    listingDcsConns = false;

    trace.x();

  }

  private void printVector(GenericObjectVector v) {

    CommonTrace trace = new NavTrace(this, "printVector");

    trace.write("Vector contents:");
    trace.write("gv.size(): " + v.size());

    for (int i = 0; i < v.size(); i++) {

      // Each element is cast to ContainerObject, so any other element type fails the cast.
      trace.write(i + ": (Generic) " + ((ContainerObject) v.elementAt(i)).getContainerNode());
      trace.write(i + ": (Generic) " + ((ContainerObject) v.elementAt(i)).getContainerName());
    }

    trace.x();

  }

  public Icon getIcon(int i) {

    CommonTrace trace = new NavTrace(this, "getIcon(" + i + ")");

    Icon icon = null;

    // Container nodes use the inherited icon; otherwise the current icon index picks one of seven
    // icons.
    if (isContainer()) {
      icon = super.getIcon(i);
    } else {
      switch (getCurrentIconIndex()) {

        case (0):
          icon = DB2UDBObjectUI.loadCommonIcon(27);
          break;
        case (1):
          icon = DB2UDBObjectUI.loadCommonIcon(29);
          break;
        case (2):
          icon = DB2UDBObjectUI.loadIcon(136);
          break;
        case (3):
          icon = DB2UDBObjectUI.loadIcon(137);
          break;
        case (4):
          icon = DB2UDBObjectUI.loadIcon(138);
          break;
        case (5):
          icon = DB2UDBObjectUI.loadIcon(139);
          break;
        case (6):
        // Index 6 and any index outside 0 to 5 share the same icon, so index 9 shows what index 6
        // shows.
        default:
          icon = DB2UDBObjectUI.loadIcon(140);
      }
    }

    trace.x();

    return icon;

  }

  /**
   * A connection has no child nodes in the tree.
   */
  public boolean isLeaf() {
    return true;
  }

  public ContainerColumn[] getDetailColumns() {
    return detailColumns;
  }

  public void getDisplayData(Object[] rowData) {
    // For a container only slot 0 is filled; otherwise rowData must hold at least seventeen slots.
    if (isContainer()) {
      rowData[0] = this;
      return;
    } 
    rowData[0] = this;
    rowData[1] = this.clientNode;
    rowData[2] = this.applicationName;
    rowData[3] = this.hostApplId;
    rowData[4] = this.databaseAlias;
    // Status is shown as text, while slot 15 boxes the handle to match the Integer column type.
    rowData[5] = this.setStatus(status);
    rowData[6] = this.statusChangeTime;
    rowData[7] = this.clientLoginId;
    rowData[8] = this.clientPlatform;
    rowData[9] = this.clientProtocol;
    rowData[10] = this.clientAddress;
    rowData[11] = this.dcsDatabaseName;
    rowData[12] = this.hostDatabaseName;
    rowData[13] = this.hostProtocol;
    rowData[14] = this.hostAddress;
    rowData[15] = new Integer(this.applHandle);
    rowData[16] = this.authId;
  }

  public void setName(String name) {
  }

  public String getObjectType() {
    return "DCSConnection";
  }

  public void update(Observable observableObject, Object object) {

    CommonTrace trace = new NavTrace(this, "update()");

    // Only MonServ notifications are handled; other observables or payloads only produce the
    // trace.
    if (observableObject instanceof MonServ &&
        object instanceof NotificationObject) {

      // With id 2 and a non-null pmConnsV, this object is treated as a DCSConnectionFolder and
      // asked to list its connections again.
      if (((NotificationObject) object).id() == 2) {
        if (pmConnsV != null) {
          ((DCSConnectionFolder) this).getDCSConnections(new Context(), false);
        }

      } else if (((NotificationObject) object).id() == 3) {

        ((MonServ) observableObject).deleteObserver(this);

        // With id 3 the observer is removed, the collected children are cleared if present and
        // listing stops.
        GenericObjectVector gv = getObjCollection();

        if (gv!= null) {
          gv.removeAllElements();
        }

        listingDcsConns = false;
      }
    }

    trace.x();
  }

  public boolean isPrefilterCandidate() {
    return false;
  }

  public int getPluginObjectType() {
    return 21;
  }

  public String getPluginObjectName() {
    // Same as getFullName but without spaces: "DB1" and "C1" give "DB1-C1".
    return getDCSDatabase().getFullName().trim() + "-" + getDCSConnectionName();
  }

  public NavAction[] getPopupActions() {

    NavAction[] actions = null;

    // Container state wins over dialog state, and the chosen actions pass through
    // PluginRepository.updateActions before they are returned.
    if (isContainer()) {
      actions = new DCSConnectionAbstractActions().makeActions(0);
    } else if (inDialog) {
      actions = new DCSConnectionDialogActions().makeActions(0);
    } else {
      actions = new DCSConnectionActions().makeActions(0);
    }

    return PluginRepository.updateActions(actions, this);
  }

}
