/*
 * Displays a subsystem's ZParms in a ListPanel, with a search pane and a list-by pane above it.
 * The dialog is built with one blank placeholder row. getZParms then fetches the data on a
 * CommandThread, and commandThreadSuccess groups it into tables. The IP view has one table per
 * install panel name and the macro view has one per macro name. The name lists IPmodel and
 * Macromodel line up by index with vIpTables and vMacroTables. The panes later call
 * replaceTableData and setColumnNames to switch between these tables.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.Context;
import common.ErrorHandler;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import navigator.NavTrace;

public class DisplayZParmsDialog extends CommonDialog390 implements ActionListener, D390StringPoolValues, D391StringPoolValues {

  protected DefaultListModel IPmodel = new DefaultListModel();
  protected DefaultListModel Macromodel = new DefaultListModel();
  /**
   * Index of the last table, not a count: 0 means one table, and it stays -1 when no entries were
   * grouped.
   */
  protected int ipTableCount;
  protected int macTableCount;
  protected JPanel infoPane;
  protected ListbyPane listbyPane;
  protected ListPanel listPanel;
  protected ListPanel tablePanel[];
  private SearchPane searchPane;
  private Subsystem subsystem;
  protected Vector vOrderbyIPname;
  protected Vector vOrderbyMacroname;
  protected Vector vIpTables;
  protected Vector vMacroTables;
  private ZParms zparms;

  public DisplayZParmsDialog(JFrame parent, DisplayZParms zParms, Subsystem subsystem, String title) {
    super(parent, title, false, 24L);
    CommonTrace trace = new NavTrace(this, "Constructor");
    this.subsystem = subsystem;
    JComponent buttonPane = getButton(16L);
    infoPane = new JPanel();
    infoPane.setLayout(new BorderLayout());
    JLabel objectName = new JLabel(subsystem.getName());
    infoPane.add("North", objectName);
    searchPane = new SearchPane(this);
    // Must run after searchPane is created, because the call is passed straight on to it.
    resetSearchPointers(0, 0);
    listbyPane = new ListbyPane(this);
    // listPanel has to exist before addBorderPanes places it in the centre panel.
    createInitialTable();
    JPanel centerPanel = CMDef.addBorderPanes(searchPane, listbyPane, listPanel, null, null);
    infoPane.add("Center", centerPanel);
    setClient(infoPane);
    addButtonsActionListener(this);
    pack();
    buttonPane.requestFocus();
    // Applied after pack, so it overrides the packed size with a fixed 500 by 400.
    setSize(500, 400);
    trace.x();
  } 

  /**
   * One row of four blank cells gives the table its shape before any data has arrived.
   */
  public void createInitialTable() {
    listPanel = new ListPanel();
    String row1[] = {" ", " ", " ", " "};
    ZParmRow defaultTableRow = new ZParmRow(row1, true);
    listPanel.addRow(defaultTableRow);
    listPanel.createTable();
  }

  public void getZParms() {
    // command runs off the event thread. It stores the result in the dialog's zparms field and
    // reports through the Context whether the call succeeded or failed.
    CommandThread commandThread = new CommandThread(this, this) {
      protected void command() {
        DisplayZParmsDialog dialog = (DisplayZParmsDialog) listener;
        Context context = new Context(dialog);
        dialog.zparms = dialog.subsystem.getZParms(context);
        if (!context.hasError()) {
          commandSuccessful(context);
        } else {
          commandFailed(context);
        }
      } // end command
    }; // end CommandThread
    commandThread.setProgressMsg(D390StringPool.get(810), D390StringPool.get(811));
    commandThread.start();
  }

  /**
   * The argument is the Context from the command. When no entries came back, the pool 1183 text is
   * added and all messages are shown, but only if the Context already holds messages; otherwise
   * nothing is displayed. When there is data, the first IP table is shown.
   */
  public void commandThreadSuccess(Object o) {
    if (zparms.size() > 0) {
      extractZParmInfo();
      searchPane.setZParmInfo(zparms);
      listbyPane.setZParmInfo(zparms);
      listPanel.replaceData((Vector) vIpTables.elementAt(0));
    } else {
      if (((Context) o).hasMessages()) {
        ((Context) o).getMessageText().addElement(D391StringPool.get(1183));
        ErrorHandler.handleAllMsgs(this, (Context) o);
      } // end if
    } // end if
  } // end commandThreadSuccess


  /**
   * Starts a new group whenever the name differs from the previous entry's name, so the input
   * vectors must be sorted by that name. For example, panel names A, A, B produce two tables,
   * leave jjj at 1 and set ipTableCount to 1. Names are appended to IPmodel and Macromodel without
   * clearing them first.
   */
  public void extractZParmInfo() {
    vOrderbyIPname = zparms.getOrderbyIPname();
    vOrderbyMacroname = zparms.getOrderbyMacroname();
    vIpTables = new Vector(vOrderbyIPname.size());
    vMacroTables = new Vector(vOrderbyMacroname.size());
    ZParm tempZparm = null;
    Enumeration ipenum = vOrderbyIPname.elements();
    int jjj = -1;
    String old_panel_name = "";
    while (ipenum.hasMoreElements()) {
      tempZparm = (ZParm) ipenum.nextElement();
      if (!(tempZparm.getInstall_panel_name().equals(old_panel_name))) {
        jjj++;
        old_panel_name = tempZparm.getInstall_panel_name();
        IPmodel.addElement(old_panel_name);
        vIpTables.addElement(new Vector());
      } // end if
      // IP rows have four columns: field name, macro, parameter and value.
      String row[] = {tempZparm.getInstall_panel_field_name(), tempZparm.getMacro_name(), tempZparm.getParameter_name(), tempZparm.getValue()};
      ZParmRow ipTableRow = new ZParmRow(row, true);
      ((Vector) vIpTables.elementAt(jjj)).addElement(ipTableRow);
    } // end while
    ipTableCount = jjj; // index of the last IP table
    jjj = -1;
    Enumeration macroenum = vOrderbyMacroname.elements();
    old_panel_name = "";
    while (macroenum.hasMoreElements()) {
      tempZparm = (ZParm) macroenum.nextElement();
      if (!(tempZparm.getMacro_name().equals(old_panel_name))) {
        jjj++;
        old_panel_name = tempZparm.getMacro_name();
        Macromodel.addElement(old_panel_name);
        vMacroTables.addElement(new Vector());
      } // end if
      // Macro rows have seven columns, with blanks at positions 0, 1 and 3; the false flag sets
      // them apart from IP rows.
      String row[] = {" ", " ", tempZparm.getParameter_name(), " ", tempZparm.getInstall_panel_name(), tempZparm.getInstall_panel_field_name(), tempZparm.getValue()};
      ZParmRow macroTableRow = new ZParmRow(row, false);
      ((Vector) vMacroTables.elementAt(jjj)).addElement(macroTableRow);
    } // end while
    macTableCount = jjj; // index of the last Macro table
  }

  /**
   * index must be a valid position in the chosen table vector. The null checks make the call do
   * nothing before data has been extracted.
   */
  public void replaceTableData(int index, boolean changingIPview) {
    if (changingIPview) {
      if (vIpTables != null) 
        listPanel.replaceData((Vector) vIpTables.elementAt(index));
    } else {
      if (vMacroTables != null) 
        listPanel.replaceData((Vector) vMacroTables.elementAt(index));
    } // end if 
  } // end replaceTableData

  public void resetSearchPointers(int iptables, int macrotables) {
    searchPane.resetSearchPointers(iptables,macrotables);
  }
  
  public void setColumnNames(boolean IPviewSelected) {
    if (IPviewSelected) {
      listPanel.setColumnMap(true);
    } else {
      listPanel.setColumnMap(false);
    } // end if
  } // end setColumnNames


  public void actionPerformed(ActionEvent e) {
    super.actionPerformed(e);
  }

} // end DisplayZParmsDialog
