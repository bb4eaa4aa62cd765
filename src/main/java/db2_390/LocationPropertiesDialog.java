/*
 * Builds a properties window for one location of a subsystem, with six read-only tables on
 * separate tabs. The constructor asks the location for its related IP name, LU name, LU list, LU
 * mode and mode-select objects and copies them into one row vector per tab. Each vector then goes
 * through the same chain: a table model, a BasicContainerSorter wrapping it, and a BasicContainer
 * showing the sorter inside a scroll pane, which becomes one tab. The first three tabs use
 * LocationTableModel, where every row holds the same object and the row index picks the attribute;
 * the last three use LocationTableModel2 with one related object per row.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.BasicContainer;
import common.BasicContainerSorter;
import common.CMDef;
import common.CommonTabbedPane;
import common.ContainerColumn;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * Registers itself through addButtonsActionListener, so the dialog's button commands arrive in
 * actionPerformed below.
 */
public class LocationPropertiesDialog extends CommonDialog390
  implements ActionListener, D391StringPoolValues
{

/**
 * Tables, sorters and data models pair up by prefix: each sorter wraps the data model with the
 * same prefix and is installed as the model of the container with that prefix.
 */
private BasicContainer locationTable;
private BasicContainer lunameTable;
private BasicContainer ipnameTable;
private BasicContainer lulistTable;
private BasicContainer lumodeTable;
private BasicContainer modeselTable;
private BasicContainerSorter locationSorter;
private BasicContainerSorter lunameSorter;
private BasicContainerSorter ipnameSorter;
private BasicContainerSorter lulistSorter;
private BasicContainerSorter lumodeSorter;
private BasicContainerSorter modeselSorter;
/**
 * Kept as a field only because the constructor's copy loops use it as their counter.
 */
private int ii;
private JButton closeButton;
private CommonTabbedPane tabbedPane;
private JTextField ipAddr,ipAuth,ipLinkName,ipSec,luName,luMode;
private Location location;
private LocationProperties locationProperties;
private LocationTableModel locationDataModel;
private LocationTableModel lunameDataModel;
private LocationTableModel ipnameDataModel;
private LocationTableModel2 lulistDataModel;
private LocationTableModel2 lumodeDataModel;
private LocationTableModel2 modeselDataModel;
private Subsystem subsystem;
private CommonDialog thisDialog;

/**
 * Static field initializers run in textual order, so these static headings must stay above the
 * static column arrays that read them; moved below, those columns would get null headings.
 */
static String sAuthID = D391StringPool.get(223);
static String sConLimit = D391StringPool.get(224);
static String sLinkName = D391StringPool.get(225);
static String sLUName = D391StringPool.get(226);
static String sModeName = D391StringPool.get(227);
/**
 * sOption and sValue are instance fields, set for each dialog before the instance initializer of
 * lunameColumns runs; they must stay above it for the same ordering reason.
 */
private String sOption = D391StringPool.get(228);
static String sPlanName = D391StringPool.get(229);
private String sValue = D391StringPool.get(230);

/**
 * Tab titles, added in this order: tab1 holds the location table and tab6 the mode-select table,
 * matching components c to c6.
 */
private String tab1 = D391StringPool.get(215);
private String tab2 = D391StringPool.get(216);
private String tab3 = D391StringPool.get(217);
private String tab4 = D391StringPool.get(218);
private String tab5 = D391StringPool.get(219);
private String tab6 = D391StringPool.get(220);
private String strProgressTitle = D391StringPool.get(221);
private String strProgressMsg = D391StringPool.get(222);

/**
 * Type codes that tell each model which getters to use; they are also appended to the profile key,
 * so the LU name table gets "d390LocationProperitesDialog2". The first three must equal the codes
 * in LocationTableModel.
 */
private static final int ZZLOC = 1;
private static final int ZZLUN = 2;
private static final int ZZIPN = 3;
private static final int ZZLUL = 4;
private static final int ZZLUM = 5;
private static final int ZZMOD = 6;

// cached java.lang.String class, loaded on first use
static Class stringClass;

/**
 * Filled in the constructor, because the value column's width depends on the location's port and
 * TPN lengths; locationWidth is the label width and the lowest value width.
 */
private ContainerColumn locationColumns[] = new ContainerColumn[2];
private int locationWidth = 35;

/**
 * Fixed widths of 25 for labels and 40 for values. Class initialization, which runs the static
 * arrays below, finishes before any instance exists, so by now stringClass is cached and loadClass
 * is skipped.
 */
private ContainerColumn lunameColumns[]={
 new ContainerColumn(sOption,
          stringClass!=null ? stringClass :
           (stringClass=loadClass("java.lang.String")), 25),
 new ContainerColumn(sValue,
          stringClass!=null ? stringClass :
           (stringClass=loadClass("java.lang.String")), 40)
};

/**
 * Built in the constructor; ipnameWidth is the label width and also the lowest width for the value
 * column.
 */
private ContainerColumn ipnameColumns[]=new ContainerColumn[2];
private int ipnameWidth = 30;

/**
 * Static arrays shared by every dialog, 20 units per column; the first caller to reach an unset
 * stringClass loads and caches it for the rest.
 */
static final ContainerColumn lulistColumns[]={
 new ContainerColumn(sLinkName,
          stringClass!=null ? stringClass :
           (stringClass=loadClass("java.lang.String")), 20),
 new ContainerColumn(sLUName,
          stringClass!=null ? stringClass :
           (stringClass=loadClass("java.lang.String")), 20)
};

static final ContainerColumn lumodeColumns[]={
 new ContainerColumn(sLUName,
          stringClass!=null ? stringClass :
           (stringClass=loadClass("java.lang.String")), 20),
 new ContainerColumn(sModeName,
          stringClass!=null ? stringClass :
           (stringClass=loadClass("java.lang.String")), 20),
 new ContainerColumn(sConLimit,
          stringClass!=null ? stringClass :
           (stringClass=loadClass("java.lang.String")), 20)
};

/**
 * Four columns, headed in order by sAuthID, sPlanName, sLUName and sModeName.
 */
static final ContainerColumn modeselColumns[]={
 new ContainerColumn(sAuthID,
          stringClass!=null ? stringClass :
           (stringClass=loadClass("java.lang.String")), 20),
 new ContainerColumn(sPlanName,
          stringClass!=null ? stringClass :
           (stringClass=loadClass("java.lang.String")), 20),
 new ContainerColumn(sLUName,
          stringClass!=null ? stringClass :
           (stringClass=loadClass("java.lang.String")), 20),
 new ContainerColumn(sModeName,
          stringClass!=null ? stringClass :
           (stringClass=loadClass("java.lang.String")), 20)
};

/**
 * l must be non-null, since getSubsystem, getPort and getTPN are called on it; s is passed to the
 * superclass with the owner frame. All six tabs are filled here, before the dialog is shown.
 */
public LocationPropertiesDialog(final JFrame frame, LocationProperties lp,
  Location l, String s)
{
  super(frame, s, false, 24L);
  // Trace entry for the constructor, closed by t.x() as the constructor's last step.
  CommonTrace t = new NavTrace(this, "Constructor");

// One row vector per tab; each is handed to its model as is.
Vector vecIPNames = new Vector();
Vector vecLocs = new Vector();
Vector vecLULists = new Vector();
Vector vecLUNames = new Vector();
Vector vecLUModes = new Vector();
Vector vecModesels = new Vector();

  thisDialog = this;

  locationProperties = lp;

  location = l;
  subsystem = l.getSubsystem();

  String subsystemName = subsystem.getName();

  tabbedPane = new CommonTabbedPane();

closeButton = getButton(16L);

  Vector v = new Vector();
  // getRelatedObjects is given the class name of the wanted objects and the vector v, which the
  // code then reads as the result; only the first IP name found is used.
  l.getRelatedObjects("","db2_390.IPName",v,this);

  if (v.size()>0) {
    // A new IPName is built from the first result's name, outbound security, user names and IP
    // address; this single object fills every row of the IP tab.
    IPName ipname = new IPName(subsystem,
      ((IPName)v.elementAt(0)).getName(),
      ((IPName)v.elementAt(0)).getSecurityOut(),
      ((IPName)v.elementAt(0)).getUserNames(),
      ((IPName)v.elementAt(0)).getIPAddr());

    // the same object fills every row; each row shows a different attribute
    vecIPNames.addElement(ipname);

    // The value column is the IP address length plus 10, raised to ipnameWidth if smaller: an
    // 8-character address gives 18, raised to 30, while a 25-character address gives 35. The label
    // column keeps ipnameWidth.
    int w = ipname.getIPAddr().length()+10;
    if (w<ipnameWidth) w = ipnameWidth;
    ipnameColumns[0] = new ContainerColumn(sOption,
                                          stringClass!=null ? stringClass :
                                            (stringClass=loadClass("java.lang.String")), ipnameWidth);
    ipnameColumns[1] = new ContainerColumn(sValue,
                                          stringClass!=null ? stringClass :
                                            (stringClass=loadClass("java.lang.String")), w);

    // Three more copies make four rows, one for each IP label case in LocationTableModel; a fifth
    // row would show only the default string.
    vecIPNames.addElement(ipname);
    vecIPNames.addElement(ipname);
    vecIPNames.addElement(ipname);
  }
  else {
    // With no IP name both columns use ipnameWidth and vecIPNames stays empty, so the tab shows
    // zero rows.
    ipnameColumns[0] = new ContainerColumn(sOption,
                                          stringClass!=null ? stringClass :
                                            (stringClass=loadClass("java.lang.String")), ipnameWidth);
    ipnameColumns[1] = new ContainerColumn(sValue,
                                          stringClass!=null ? stringClass :
                                            (stringClass=loadClass("java.lang.String")), ipnameWidth);
  }

v = new Vector();
  l.getRelatedObjects("","db2_390.LUName",v,this);

  // Only the first LU name is copied, into eight rows that match row cases 0 to 7 of the LU name
  // table; with none, the tab has zero rows.
  if (v.size()>0) {
    LUName luname = new LUName(subsystem,
      ((LUName)v.elementAt(0)).getName(),
      ((LUName)v.elementAt(0)).getSysModeName(),
      ((LUName)v.elementAt(0)).getSecurityIn(),
      ((LUName)v.elementAt(0)).getSecurityOut(),
      ((LUName)v.elementAt(0)).getEncryptPswds(),
      ((LUName)v.elementAt(0)).getModeSelect(),
      ((LUName)v.elementAt(0)).getUserNames(),
      ((LUName)v.elementAt(0)).getGeneric());

    // one row per LU name attribute
    vecLUNames.addElement(luname);
vecLUNames.addElement(luname);
vecLUNames.addElement(luname);
vecLUNames.addElement(luname);
vecLUNames.addElement(luname);
vecLUNames.addElement(luname);
vecLUNames.addElement(luname);
vecLUNames.addElement(luname);
  }

v = new Vector();
  l.getRelatedObjects("","db2_390.LUList",v,this);

  // LU lists, LU modes and mode selects keep every result, one object per row; each cast throws
  // ClassCastException if the vector holds another type.
  int vs = v.size();

    for (ii=0; ii<vs; ++ii) {
      vecLULists.addElement((LUList)v.elementAt(ii));
    }

v = new Vector();
  l.getRelatedObjects("","db2_390.LUMode",v,this);

  vs = v.size();
    for (ii=0; ii<vs; ++ii) vecLUModes.addElement((LUMode)v.elementAt(ii));

v = new Vector();
  l.getRelatedObjects("","db2_390.Modesel",v,this);
  vs = v.size();
  for (ii=0; ii<vs; ++ii) vecModesels.addElement((Modesel)v.elementAt(ii));

  // one row per location attribute
  vecLocs.addElement(location);
  // Four rows in all, one for each of the location's name, link name, port and TPN.
  vecLocs.addElement(location);
  vecLocs.addElement(location);
  vecLocs.addElement(location);

  // The value width is the largest of the port length, the TPN length and locationWidth: a
  // 4-character port and a 40-character TPN give 40. Name and link name lengths do not count, and
  // a null port or TPN throws NullPointerException here.
  int w = location.getPort().length();
  if (w<locationWidth) w = locationWidth;
  int l2 = location.getTPN().length();
  if (w<l2) w = l2;

  locationColumns[0] = new ContainerColumn(sOption,
                                           stringClass!=null ? stringClass :
                                             (stringClass=loadClass("java.lang.String")), locationWidth);
  locationColumns[1] = new ContainerColumn(sValue,
                                           stringClass!=null ? stringClass :
                                             (stringClass=loadClass("java.lang.String")), w);

  // Model, sorter and container are chained the same way for all six tabs; the container shows the
  // sorter, not the model directly.
  locationDataModel = new LocationTableModel(vecLocs,locationColumns,ZZLOC);

  locationSorter = new BasicContainerSorter(locationDataModel);
  locationTable = new BasicContainer();
  // Appending the type code gives each of the six tables its own profile key.
  locationTable.setProfileKey(new StringBuffer("d390LocationProperitesDialog").append(ZZLOC).toString());

  locationTable.setModel(locationSorter);
  JScrollPane sp = new JScrollPane(locationTable);
  JPanel p = CMDef.giveTableWhiteBackground(sp,locationTable);
  locationTable.setColumnSelectionAllowed(false);
  locationTable.setCellSelectionEnabled(false);
  // Asks for a viewport 500 pixels wide and twelve rows high, so pack sizes every tab alike
  // whatever its row count.
  locationTable.setPreferredScrollableViewportSize(
    new Dimension(500,12*locationTable.getRowHeight()));
  locationTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  // With auto-resize off, Swing keeps the column widths set above and scrolls wide values sideways
  // instead of shrinking columns to the viewport.
  locationTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  JPanel p2 = new JPanel();
  p2.setLayout(new BorderLayout());
  p2.add("Center",p);
  // Only the centre pane is supplied; the returned component c, given a 5-pixel empty border,
  // becomes the first tab.
  JComponent c = CMDef.addBorderPanes(null,null,p2,null,null);
  c.setBorder(new EmptyBorder(5,5,5,5));

  // Eight LU name rows with the fixed lunameColumns widths.
  lunameDataModel = new LocationTableModel(vecLUNames,lunameColumns,ZZLUN);

  lunameSorter = new BasicContainerSorter(lunameDataModel);
  lunameTable = new BasicContainer();
  lunameTable.setProfileKey(new StringBuffer("d390LocationProperitesDialog").append(ZZLUN).toString());

  lunameTable.setModel(lunameSorter);
  sp = new JScrollPane(lunameTable);
  p = CMDef.giveTableWhiteBackground(sp,lunameTable);
  lunameTable.setColumnSelectionAllowed(false);
  lunameTable.setCellSelectionEnabled(false);
  lunameTable.setPreferredScrollableViewportSize(
    new Dimension(500,12*lunameTable.getRowHeight()));
  lunameTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  lunameTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  p2 = new JPanel();
  p2.setLayout(new BorderLayout());
  p2.add("Center",p);
  JComponent c2 = CMDef.addBorderPanes(null,null,p2,null,null);
  c2.setBorder(new EmptyBorder(5,5,5,5));

  // The IP table uses the columns chosen in the branch on the IP name lookup.
  ipnameDataModel = new LocationTableModel(vecIPNames,ipnameColumns,ZZIPN);

  ipnameSorter = new BasicContainerSorter(ipnameDataModel);
  ipnameTable = new BasicContainer();
  ipnameTable.setProfileKey(new StringBuffer("d390LocationProperitesDialog").append(ZZIPN).toString());

  ipnameTable.setModel(ipnameSorter);
  sp = new JScrollPane(ipnameTable);
  p = CMDef.giveTableWhiteBackground(sp,ipnameTable);
  ipnameTable.setColumnSelectionAllowed(false);
  ipnameTable.setCellSelectionEnabled(false);
  ipnameTable.setPreferredScrollableViewportSize(
    new Dimension(500,12*ipnameTable.getRowHeight()));
  ipnameTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  ipnameTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  p2 = new JPanel();
  p2.setLayout(new BorderLayout());
  p2.add("Center",p);
  JComponent c3 = CMDef.addBorderPanes(null,null,p2,null,null);
  c3.setBorder(new EmptyBorder(5,5,5,5));

  // From here on LocationTableModel2 is used, since these vectors hold one distinct object per
  // row.
  lulistDataModel = new LocationTableModel2(vecLULists,lulistColumns,ZZLUL);
  lulistSorter = new BasicContainerSorter(lulistDataModel);
  lulistTable = new BasicContainer();
  lulistTable.setProfileKey( new StringBuffer("d390LocationProperitesDialog").append(ZZLUL).toString());
  lulistTable.setModel(lulistSorter);
  sp = new JScrollPane(lulistTable);
  p = CMDef.giveTableWhiteBackground(sp,lulistTable);
  lulistTable.setColumnSelectionAllowed(false);
  lulistTable.setCellSelectionEnabled(false);
  lulistTable.setPreferredScrollableViewportSize(
    new Dimension(500,12*lulistTable.getRowHeight()));
  lulistTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  lulistTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  p2 = new JPanel();
  p2.setLayout(new BorderLayout());
  p2.add("Center",p);
  JComponent c4 = CMDef.addBorderPanes(null,null,p2,null,null);
  c4.setBorder(new EmptyBorder(5,5,5,5));

  lumodeDataModel = new LocationTableModel2(vecLUModes,lumodeColumns,ZZLUM);
  lumodeSorter = new BasicContainerSorter(lumodeDataModel);
  lumodeTable = new BasicContainer();
  lumodeTable.setProfileKey( new StringBuffer("d390LocationProperitesDialog").append(ZZLUM).toString());
  lumodeTable.setModel(lumodeSorter);
  sp = new JScrollPane(lumodeTable);
  p = CMDef.giveTableWhiteBackground(sp,lumodeTable);
  lumodeTable.setColumnSelectionAllowed(false);
  lumodeTable.setCellSelectionEnabled(false);
  lumodeTable.setPreferredScrollableViewportSize(
    new Dimension(500,12*lumodeTable.getRowHeight()));
  lumodeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  lumodeTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  p2 = new JPanel();
  p2.setLayout(new BorderLayout());
  p2.add("Center",p);
  JComponent c5 = CMDef.addBorderPanes(null,null,p2,null,null);
  c5.setBorder(new EmptyBorder(5,5,5,5));

  modeselDataModel = new LocationTableModel2(vecModesels,modeselColumns,ZZMOD);
  modeselSorter = new BasicContainerSorter(modeselDataModel);
  modeselTable = new BasicContainer();
  modeselTable.setProfileKey( new StringBuffer("d390LocationProperitesDialog").append(ZZMOD).toString());
  modeselTable.setModel(modeselSorter);
  sp = new JScrollPane(modeselTable);
  p = CMDef.giveTableWhiteBackground(sp,modeselTable);
  modeselTable.setColumnSelectionAllowed(false);
  modeselTable.setCellSelectionEnabled(false);
  modeselTable.setPreferredScrollableViewportSize(
    new Dimension(500,12*modeselTable.getRowHeight()));
  modeselTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  modeselTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  p2 = new JPanel();
  p2.setLayout(new BorderLayout());
  p2.add("Center",p);
  JComponent c6 = CMDef.addBorderPanes(null,null,p2,null,null);
  c6.setBorder(new EmptyBorder(5,5,5,5));

  // Selecting index 0 right after adding the first tab makes the location tab the one shown when
  // the dialog opens.
  tabbedPane.addTab(tab1,null,c);
  tabbedPane.setSelectedIndex(0);
  tabbedPane.addTab(tab2,null,c2);
  tabbedPane.addTab(tab3,null,c3);
  tabbedPane.addTab(tab4,null,c4);
  tabbedPane.addTab(tab5,null,c5);
  tabbedPane.addTab(tab6,null,c6);
  tabbedPane.setBorder(new EmptyBorder(5,5,5,5));

  // Heading text is the subsystem name, a separator from D390StringPool, then the location name;
  // String.valueOf turns a null subsystem name into "null".
  JLabel label = new JLabel( new StringBuffer(String.valueOf(subsystemName))
  .append(D390StringPool.get(14)).append(location.getName()).toString());

  // The heading label and the tabbed pane together become the dialog's content.
  setClient(CMDef.addBorderPanes(label, null, tabbedPane, null, null));

  addButtonsActionListener(this);
  // pack must follow setClient so the size comes from the finished tabs; the close button, fetched
  // earlier with the same id 16L, then gets focus and becomes the default button.
  pack();
  closeButton.requestFocus();
setDefaultButton(16L);

  t.x();
}

/**
 * An "OK" command is ignored; every other command goes to the superclass handler. A null action
 * command would throw NullPointerException at equals.
 */
public void actionPerformed(ActionEvent e) {
  String cmd = e.getActionCommand();

  if ( ! cmd.equals("OK")) {
    super.actionPerformed(e);
  }
}

   /**
    * Loads a class by name, turning a ClassNotFoundException into a
    * NoClassDefFoundError so callers need not handle the checked exception.
    *
    * @param   clsname    The name of the class to be loaded.
    * @return  Class      The loaded class.
    */
   static Class loadClass(String clsname) {

      try {
         return Class.forName(clsname);
      } catch(ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }


}
