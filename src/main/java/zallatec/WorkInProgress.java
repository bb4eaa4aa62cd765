/*
 * Shows one window that lists run editions read from the EDITION table of the given schema, and
 * keeps that list current from pushed messages. The constructor builds the container, menus and
 * toolbar, loads rows through getEditionObjects, and then starts a thread. In application mode
 * only, that thread opens a server socket, registers it with DDDApp and loops, receiving one
 * message at a time into refreshContainer. refreshContainer and forceRefreshContainer both change
 * editionsOV and are synchronized on the window, so a pushed update and a menu refresh do not
 * interleave. Plain menu items are dispatched in actionPerformed by matching their text.
 */
package zallatec;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.Context;
import common.DB2ASubFrame;
import common.GenericObjectVector;
import common.ImageRepository;
import common.MessageDialog;
import common.MultiStatePopupAdapter;
import common.ObjectDataInterface;
import common.SQLExecute;
import common.UserInfo;

import calbefen.Host;

import elmeria.VWRC;
import elmeria.VWReceiveThread;
import elmeria.VWWipMessage;

import eltevo.DDDApp;
import eltevo.DDDTimeStamp;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.BitSet;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.event.ListSelectionEvent;

import navigator.MenuStringPool;
import navigator.NavStringPool;
import navigator.NavigatorRegistry;
import navigator.NavigatorToolbar;
import navigator.ToolsSettings;

public class WorkInProgress extends DB2ASubFrame implements Runnable  {

  /**
   * Created in fillContainer and handed to every edition object and dialog this window creates, so
   * they all share one connection source.
   */
  private WIPConnection             wipConnection;

  /**
   * Runs this object's run method; started as the last step of the constructor.
   */
  private java.lang.Thread          thread;
  /**
   * Schema that qualifies the EDITION table in the query; also passed to edition objects and
   * dialogs.
   */
  private String                    defaultSchema;

  /**
   * Created lazily by getSingleInstance and cleared in finalize.
   */
  private static WorkInProgress     theSingleInstance = null;

  private NavigatorToolbar          toolBar;
  private WorkInProgressMenubar     menuBar;
  private MultiStatePopupAdapter    popupAdapter;
  private CommonContainer           editionContainer;
  /**
   * The list the container displays. Pushed messages change it in place, and a forced refresh
   * replaces it with a freshly loaded vector.
   */
  private GenericObjectVector       editionsOV;

  private final String            profileKey = "WORK_IN_PROGRESS";

  public void finalize() {
    thread=null;
    theSingleInstance=null;
    toolBar=null;
    menuBar=null;
    popupAdapter=null;
    editionContainer=null;
    editionsOV=null;
    try {
      super.finalize();
    }
    catch (Throwable x) {
    }
  }

  /**
   * Synchronized so that two first calls cannot create two windows. The schema is used only by the
   * call that creates the window: a first call with "A" followed by a call with "B" returns the
   * window built on "A".
   */
  public static synchronized WorkInProgress
           getSingleInstance(String packageSchema) {
    CommonTrace trace = new CommonTrace(null, "getSingleInstance()");

    if (theSingleInstance == null) {
      // We want to pass our parent along
      if (CCEnvironment.isApplication())
        theSingleInstance = new WorkInProgress(
                                WarehouseCenter.getSingleInstance(),
                                packageSchema);
      else
        theSingleInstance = new WorkInProgress(null, packageSchema);
    }
    trace.x();
    return theSingleInstance;
  }

  private WorkInProgress (JFrame parent, String packageSchema) {
    super(parent, null, "");
    CommonTrace trace = new CommonTrace(this,"WorkInProgress()");

    setTitle(DVWStringPool.get(1415));
    setHelp("zallatec/workinprogressdialog", "");

    defaultSchema=packageSchema;

    // setLayout must run before fillContainer, because fillContainer uses editionContainer and,
    // through updateSelectedMenu, menuBar, and both are created in setLayout.
    setLayout();
    fillContainer();

    this.pack();
    this.addWindowListener(this);

    // The thread starts only after the list and container exist, because refreshContainer, reached
    // from the receiver loop, reads both.
    thread = new Thread(this);
    thread.start();

    trace.x();
  }

  /**
   * Never returns once registration succeeds: the loop below has no exit. It returns only when the
   * socket cannot be opened or the registration fails.
   */
  private void receiveKernelUpdates() {
    CommonTrace trace = new CommonTrace(this,
                                        "receiveKernelUpdates()");

    ServerSocket TCPSocket = null;
    VWRC registerrc= new VWRC();
    try {
      // Port 0 lets the system choose a free port; that port number is what registerClient
      // reports, so messages are sent to this socket.
      TCPSocket = new ServerSocket(0);
    }
    catch(IOException e) {
      // A nonzero code here makes the registration block below be skipped, so the method ends
      // after the dialog.
      registerrc.setCode(6200);
      registerrc.setSystemMessage( e.getMessage(),true );
      MessageDialog dlg = new MessageDialog(this, registerrc,
                                    MessageDialog.MSG_OK, null,
                                    true, null);
    }

    if (registerrc.getCode() == 0)
    { //register as client and get results
      int clientlocalport = TCPSocket.getLocalPort();
      String clienthostname = DDDApp.getApp().getHostName();

      VWWipMessage wipmessage = new VWWipMessage();
      // Shared with the receiver. After each join the loop treats bit 0 still being clear as a
      // failed receive.
      BitSet s = new BitSet();
      s.clear(0);

      VWReceiveThread receivertread=
        new VWReceiveThread(TCPSocket,wipmessage,s);
      Thread ReceiverThread = new Thread(receivertread);
      // The receiver is already running on the socket before registerClient is called.
      ReceiverThread.start();

      registerrc = DDDApp.getApp().registerClient(clientlocalport,clienthostname);
      if (registerrc.getCode() == 0) {
        // wait for each received message, then restart the receiver
        while (true)
        {
          // join(0) waits without a timeout for the current receiver to finish one message. A
          // fresh receiver on the same runnable, socket and message object is started for the
          // next one once this message has been handled.
          try
          { ReceiverThread.join(0);
          }
          catch(java.lang.InterruptedException e)
          {
          }

          // Setting code 9117 makes the check below skip reply handling for this pass.
          if (s.get(0) == false)
          { ReceiverThread.stop();
            registerrc.setCode(9117);
            MessageDialog dlg = new MessageDialog(this, registerrc,
                                    MessageDialog.MSG_OK, null,
                                    true, null);
          }

          if (registerrc.getCode() == 0)
          { registerrc = wipmessage.getRCFromReply();
            if (registerrc.getCode() == 0){
              refreshContainer(wipmessage);
            }
            else{
              MessageDialog dlg = new MessageDialog(this,
                                      registerrc,
                                      MessageDialog.MSG_OK, null,
                                      true, null);
            }
          }

          ReceiverThread = new Thread(receivertread);
          ReceiverThread.start();
        }
      }
      else
      { ReceiverThread.stop();
        try
        { TCPSocket.close();
        }
        catch(IOException e)
        { registerrc.setCode(6111);
          registerrc.setSystemMessage( e.getMessage(),true );
          MessageDialog dlg = new MessageDialog(this, registerrc,
                                    MessageDialog.MSG_OK, null,
                                    true, null);
        }
      }
    }
    trace.x();
  }

  /**
   * Only application mode receives updates; otherwise the thread ends immediately and the list
   * changes only through a manual refresh.
   */
  public void run() {
    CommonTrace trace = new CommonTrace(this,"run()");

    if (CCEnvironment.isApplication()) {
      receiveKernelUpdates();
    }
    else {
      thread.stop();
    }

    trace.x();
  }

  /**
   * The container is created before makeMenus and makeToolbar, because both pass editionContainer
   * (directly or through getContainer) to the actions they build.
   */
  private void setLayout ()   {
    CommonTrace trace = new CommonTrace(this, "setLayout()");

    setIconImage(ImageRepository.getIcon(340).getImage());
    getContentPane().setLayout(new BorderLayout(0,0));

    // create container
    editionContainer = new CommonContainer(getFrame(), false, true, "");
    editionContainer.setRequired(false);
    editionContainer.createContainer();
    // Selection changes arrive in valueChanged, which re-evaluates whether the Selected menu is
    // enabled.
    editionContainer.addListSelectionListenerToContainer(this);

    // create popup menu
    popupAdapter = new MultiStatePopupAdapter(this);

    // add popup menu to the container table and list
    editionContainer.addMouseListenerToContainer(popupAdapter);

    makeMenus();
    makeToolbar();

    getContentPane().add("North",toolBar);
    getContentPane().add("Center", editionContainer);

    trace.x();
  }

  private void fillContainer () {
    CommonTrace trace = new CommonTrace(this,"fillContainer()");

    // The hostname and control database for the connection come from the registry's ToolsSettings
    // entry.
    ToolsSettings settings = (ToolsSettings)
                         (NavigatorRegistry.getSingleInstance())
                           .getTool(7);

    //create the WIP connection object
    String hostname = settings.getWarehouseCenterHostname();
    String db = settings.getWarehouseCenterControlDB();
    UserInfo userInfo = new UserInfo(Host.getSingleInstance().getUserInfo());
    wipConnection =
      new WIPConnection(hostname, db, userInfo);

    Context localContext = new Context(null);
    editionsOV = getEditionObjects(localContext);
    // getEditionObjects returns null when no connection could be made; an empty vector is used so
    // the container always receives a list.
    if (editionsOV == null) {
      editionsOV = new GenericObjectVector("zallatec.WIPEditionObject");
    }
    // Messages are reported, but the container is still filled with whatever was loaded.
    if (localContext.hasAnyMessage()) {
      new MessageDialog(this, localContext,
        MessageDialog.MSG_OK, null, true, null);
    }

    editionContainer.updateContainer(editionsOV, null, profileKey);

    updateSelectedMenu();

    trace.x();
  }

  /**
   * Applies one pushed message to the list. A row matches when its step name equals the message's
   * name and its run ID equals the message's number. For a match, status 8 removes the row, status
   * 0 leaves it unchanged, and any other status copies the status, retry count, run ID and both
   * times. For example, name "S" with number 12 and status 3 updates the "S"/12 row. An unmatched
   * message adds a new row unless its status is 8 or 7.
   */
  private synchronized void refreshContainer(VWWipMessage wipmessage)
  {
    CommonTrace trace = new CommonTrace(this,"refreshContainer()");

    // Selection is cleared before the list changes; updateSelectedMenu at the end then
    // re-evaluates the Selected menu from that cleared selection.
    editionContainer.deselectAll();
    boolean found=false;

    for(int i=0; i < editionsOV.size(); i++)
    { WIPEditionObject edition=(WIPEditionObject)editionsOV.elementAt(i);

      if ( edition.getStepName().equals(wipmessage.getBVName()) &&
           edition.getRunID() == wipmessage.getBENumber())
      { found=true;
        if (wipmessage.getBEStatus() == 8){
          editionsOV.removeElementAt(i);
        }
        else if (wipmessage.getBEStatus() != 0){
          edition.setStatus(wipmessage.getBEStatus());
          edition.setRetryCount(wipmessage.getRetryCount());
          edition.setRunID(wipmessage.getBENumber());
          DDDTimeStamp ts=wipmessage.getScheduledTime();
          // One is subtracted from the month because the Timestamp constructor takes a zero-based
          // month; nanoseconds are set to 0.
          edition.setScheduled(
            new Timestamp(ts.get_year(),ts.get_month()-1,ts.get_day(),
                          ts.get_hours(),ts.get_minutes(),ts.get_seconds(),0)
                              );
          ts=wipmessage.getCompletedTime();
          edition.setCompleted(
            new Timestamp(ts.get_year(),ts.get_month()-1,ts.get_day(),
                          ts.get_hours(),ts.get_minutes(),ts.get_seconds(),0)
                              );
       }

      }
    }

    if (!found && wipmessage.getBEStatus() != 8 && wipmessage.getBEStatus() != 7)
    { editionsOV.addElement(new WIPEditionObject(wipmessage, defaultSchema,
                                                 wipConnection));
    }
    updateSelectedMenu();

    trace.x();
  }

  /**
   * Reloads all rows from the database. The loaded vector replaces the list only when the context
   * carries no message; otherwise a dialog is shown and the current list stays.
   */
  private synchronized void forceRefreshContainer()
  {
    CommonTrace trace = new CommonTrace(this,"refreshContainer()");

    Context localContext = new Context(null);
    GenericObjectVector loadedOV = getEditionObjects(localContext);
    if (localContext.hasAnyMessage()) {
      new MessageDialog(this, localContext,
        MessageDialog.MSG_OK, null, true, null);
    }
    else {
      editionsOV = loadedOV;
      editionContainer.replaceObjectList(editionsOV, null);
    }

    updateSelectedMenu();

    trace.x();
  }

  /**
   * Returns null when the connection fails. It returns an empty vector on a query error, a null
   * result set or a SQLException, and otherwise one edition object per row. Every path after a
   * connection is obtained frees it.
   */
  private GenericObjectVector getEditionObjects(Context context) {
    CommonTrace trace = new CommonTrace(this, "getChildren()");
    GenericObjectVector gov = new GenericObjectVector(
      "zallatec.WIPEditionObject", 50, 50);

    Connection conn = wipConnection.getConnection(context);
    if (context.getException() != null) {
      trace.write(context.getException());
      return null;
    }
    // Only rows whose STATUS is not 0 are loaded, matching refreshContainer, which ignores status
    // 0 messages.
    String stmtText =
      new StringBuffer("Select BUSINESSVIEW, BVTYPE, EDITIONNUMBER, STATUS, ")
        .append("SCHEDULETS, COMPLETEDTS, SOURCEIRTYPE, SOURCEIRNAME, ")
        .append("TARGETIRTYPE, TARGETIRNAME, RETRIES, AGENTSITENAME, ")
        .append("TARGETIRDDDNAME, STEPGROUPTYPE, PROCESSNAME FROM ")
        .append(defaultSchema).append(".EDITION ").append("WHERE STATUS <> 0").toString() ;

    trace.write(new StringBuffer("stmtText = ").append(stmtText).toString());

    ResultSet resultSet = null;

    context.setSQL(stmtText);
    (new SQLExecute(context)).run();
    if (context.hasError()) {
      trace.x("Error in context: query execution");
      wipConnection.freeConnection(conn);
      return gov;
    }
    resultSet = context.getResultSet();
    if (resultSet == null) {
      trace.x("Null resultset: empty vector");
      wipConnection.freeConnection(conn);
      return gov;
    }

    //Fill the vector with the WIPEditionObject objects
    try{
      while ( resultSet.next() ){
        // Each row's columns are copied onto a new edition object that shares this window's schema
        // and connection; TARGETIRDDDNAME feeds the warehouse target name.
        WIPEditionObject wipedition = new WIPEditionObject(defaultSchema, wipConnection);
        wipedition.setStepName(resultSet.getString("BUSINESSVIEW"));
        wipedition.setRunID(resultSet.getInt("EDITIONNUMBER"));
        wipedition.setBVType(resultSet.getInt("BVTYPE"));
        wipedition.setStepType(resultSet.getInt("STEPGROUPTYPE"));
        wipedition.setProcessName(resultSet.getString("PROCESSNAME"));
        wipedition.setStatus(resultSet.getInt("STATUS"));
        wipedition.setScheduled(resultSet.getTimestamp("SCHEDULETS"));
        wipedition.setCompleted(resultSet.getTimestamp("COMPLETEDTS"));
        wipedition.setSourceDBName(resultSet.getString("SOURCEIRNAME"));
        wipedition.setSourceDBType(resultSet.getInt("SOURCEIRTYPE"));
        wipedition.setWarehouseTargetName(resultSet.getString("TARGETIRDDDNAME"));
        wipedition.setTargetDBName(resultSet.getString("TARGETIRNAME"));
        wipedition.setTargetDBType(resultSet.getInt("TARGETIRTYPE"));
        wipedition.setAgentSite(resultSet.getString("AGENTSITENAME"));
        wipedition.setRetryCount(resultSet.getInt("RETRIES"));
        gov.addElement(wipedition);
      }
      resultSet.close();
      wipConnection.freeConnection(conn);

    }
    catch (SQLException sqlx){
      trace.write(new StringBuffer("SQLException ")
                     .append(sqlx.getMessage()).toString());
      wipConnection.freeConnection(conn);
      trace.x("empty vector");
      return(new GenericObjectVector("zallatec.WIPEditionObject"));
    }

    trace.x();
    return gov;
  }

  /**
   * Used by the menu bar's actions to work on this list.
   */
  public CommonContainer getContainer() {
    return editionContainer;
  }

  public MultiStatePopupAdapter getPopupAdapter() {
    return popupAdapter;
  }

  /**
   * The window is only hidden, so the single instance and its receiver loop remain, and the next
   * getSingleInstance call returns the same window.
   */
  public void windowClosing (WindowEvent e) {
    CommonTrace trace = new CommonTrace(this, "windowClosing()");

    super.windowClosing(e);
    setVisible(false);

    trace.x();
  }

  public void shutDown() {
    CommonTrace trace = new CommonTrace(this, "shutDown()");

    // Close from the menu goes through the same windowClosing path as the title bar.
    dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));

    trace.x();
  }

  private void makeToolbar () {
    CommonTrace trace = new CommonTrace(this, "makeToolbar()");

    toolBar =
      new NavigatorToolbar(this, editionContainer,
                           523264L);
    toolBar.setLegendAction(new WIPLegendAction(this));
    toolBar.setHelpFile("zallatec/workinprogressdialog");

    trace.x();
  }

  private void makeMenus()   {
    CommonTrace trace = new CommonTrace(this,"makeMenus()");

    menuBar = new WorkInProgressMenubar(this);
    setJMenuBar(menuBar);

    trace.x();
  }

  public void valueChanged(ListSelectionEvent e) {
    CommonTrace trace = new CommonTrace(this,"valueChanged()");

    updateSelectedMenu();
    super.valueChanged(e);

    trace.x();
  }

  /**
   * Enables the Selected menu when at least one selected entry is non-null. A selection of [null,
   * row] gives nullCount 1, which is less than 2, so the menu is enabled; [null] or an empty
   * selection disables it.
   */
  private void updateSelectedMenu() {
    CommonTrace trace = new CommonTrace(this,"updateSelectedMenu()");

    ObjectDataInterface[] objects = editionContainer.getSelectedObjects();
    if ((objects != null) && (objects.length >= 1)) {
      int nullCount = 0;
      for (int i = 0; i < objects.length; i++) {
        if (objects[i] == null) {
          nullCount++;
        }
      }

      if (nullCount < objects.length) {
        menuBar.getSelectedMenu().setEnabled(true);
      } else {
        menuBar.getSelectedMenu().setEnabled(false);
      }
    } else {
      menuBar.getSelectedMenu().setEnabled(false);
    }

    trace.x();
  }

  /**
   * Menu items are identified by their displayed text, which must equal the string-pool entries
   * the menu bar used to label them. A JMenuItem whose text matches none of them is ignored; any
   * other event source goes to the superclass.
   */
  public void actionPerformed(ActionEvent e) {
    CommonTrace trace = new CommonTrace(this,"actionPerformed");

    if (e.getSource() instanceof JMenuItem) {
      String actionCommand =
        ((JMenuItem) e.getSource()).getText();
      if (actionCommand.equals(DVWStringPool.get(1417))) {
        RunStepDialog sDlg=new RunStepDialog(this, defaultSchema, wipConnection);
      }
      else if (actionCommand.equals(DVWStringPool.get(1418))) {
        LogDialog lDlg= new LogDialog(this, defaultSchema, wipConnection);
      }
      else if (actionCommand.equals(DVWStringPool.get(1419))) {
        StatisticsDialog lDlg= new StatisticsDialog(this, defaultSchema, wipConnection);
      }
      else if (actionCommand.equals(MenuStringPool.get(31))) {
        forceRefreshContainer();
      }
      else if (actionCommand.equals(NavStringPool.get(265))) {
        shutDown();
      }
    }
    else {
      super.actionPerformed(e);
    }
    trace.x();
  }
}
