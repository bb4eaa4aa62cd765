/*
 * Table model for the three dialog tabs that show one object's attributes as label and value
 * pairs. The row vector holds the same object repeated, so the row count sets how many attributes
 * appear. getValueAt picks a branch by tableType, then returns the label for the row in column 0,
 * or the matching getter's result on that row's object in column 1. Any row, column or type
 * without a case yields a default string from the pool.
 */
package db2_390;

import common.AbstractContainerModel;
import common.ContainerColumn;

import java.util.Vector;

public class LocationTableModel extends AbstractContainerModel
  implements D391StringPoolValues
{

/**
 * Must match the dialog's codes for the location, LU name and IP name tables.
 */
private static final int ZZLOC = 1;
private static final int ZZLUN = 2;
private static final int ZZIPN = 3;

private ContainerColumn[] colHeaders;
private int tableType;
/**
 * The vector passed in is stored, not copied, so the dialog and this model refer to the same rows.
 */
private Vector vRows;

public LocationTableModel(Vector v, ContainerColumn[] cc, int type)
{
  super(cc);
  vRows = v;
  tableType = type;
  colHeaders = cc;
}

/**
 * Replaces the rows and fires a data-changed event so attached views ask for the row count and
 * values again.
 */
public void setData(Vector v) {
  vRows = v;
  fireTableDataChanged();
}

public int getRowCount() {
  return vRows.size();
}

/**
 * Builds all labels on each call and switches on tableType, then on column and row. For an IP
 * table, row 3 column 1 returns getIPAddr of the object in row 3, and column 0 of that row returns
 * ipLabel3.
 */
public Object getValueAt(int row, int col) {
String value;

String locLabel0 = new String(D391StringPool.get(236));
String locLabel1 = new String(D391StringPool.get(235));
String locLabel2 = new String(D391StringPool.get(240));
String locLabel3 = new String(D391StringPool.get(243));

String luLabel0 = new String(D391StringPool.get(237));
String luLabel1 = new String(D391StringPool.get(238));
String luLabel2 = new String(D391StringPool.get(241));
String luLabel3 = new String(D391StringPool.get(242));
String luLabel4 = new String(D391StringPool.get(232));
String luLabel5 = new String(D391StringPool.get(239));
String luLabel6 = new String(D391StringPool.get(231));
String luLabel7 = new String(D391StringPool.get(233));

String ipLabel0 = new String(D391StringPool.get(235));
String ipLabel1 = new String(D391StringPool.get(242));
String ipLabel2 = new String(D391StringPool.get(231));
String ipLabel3 = new String(D391StringPool.get(234));

  // Starts with the default string, so a tableType other than the three codes returns it
  // unchanged.
  value = D391StringPool.get(244);

  // column 0 holds the attribute label, column 1 its value for the row's object
  if (tableType==ZZLOC) {
    switch (col) {
      case 0: switch (row) {
              case 0: value = locLabel0; break;
              case 1: value = locLabel1; break;
              case 2: value = locLabel2; break;
              case 3: value = locLabel3; break;
              default: value = D391StringPool.get(244);
              } //switch
              break;
      case 1: switch (row) {
              // Each row is cast to the type its table expects; a vector holding another type
              // throws ClassCastException.
              case 0: value = ((Location)vRows.elementAt(row)).getName(); break;
              case 1: value = ((Location)vRows.elementAt(row)).getLinkName(); break;
              case 2: value = ((Location)vRows.elementAt(row)).getPort();
                      break;
              case 3: value = ((Location)vRows.elementAt(row)).getTPN(); break;
              default: value = D391StringPool.get(244);
              } //switch
              break;
      default: value = D391StringPool.get(244);
      } // switch
    }
  else if (tableType==ZZLUN) {
    switch (col) {
      case 0: switch (row) {
              case 0: value = luLabel0; break;
              case 1: value = luLabel1; break;
              case 2: value = luLabel2; break;
              case 3: value = luLabel3; break;
              case 4: value = luLabel4; break;
              case 5: value = luLabel5; break;
              case 6: value = luLabel6; break;
              case 7: value = luLabel7; break;
              default: value = D391StringPool.get(244);
              } //switch
              break;
      case 1: switch (row) {
              // Row order fixes the getter: rows 0 to 7 show name, system mode name, inbound and
              // outbound security, password encryption, mode select, user names and generic.
              case 0: value = ((LUName)vRows.elementAt(row)).getName(); break;
              case 1: value = ((LUName)vRows.elementAt(row)).getSysModeName(); break;
              case 2: value = ((LUName)vRows.elementAt(row)).getSecurityIn(); break;
              case 3: value = ((LUName)vRows.elementAt(row)).getSecurityOut(); break;
              case 4: value = ((LUName)vRows.elementAt(row)).getEncryptPswds(); break;
              case 5: value = ((LUName)vRows.elementAt(row)).getModeSelect(); break;
              case 6: value = ((LUName)vRows.elementAt(row)).getUserNames(); break;
              case 7: value = ((LUName)vRows.elementAt(row)).getGeneric(); break;
              default: value = D391StringPool.get(244);
              } //switch
              break;
      default: value = D391StringPool.get(244);
      } // switch
    }
  else if (tableType==ZZIPN) {
    switch (col) {
      case 0: switch (row) {
              case 0: value = ipLabel0; break;
              case 1: value = ipLabel1; break;
              case 2: value = ipLabel2; break;
              case 3: value = ipLabel3; break;
              default: value = D391StringPool.get(244);
              } //switch
              break;
      case 1: switch (row) {
              // Row 0 shows getLinkName, not the name the dialog passed when it built the IPName.
              case 0: value = ((IPName)vRows.elementAt(row)).getLinkName(); break;
              case 1: value = ((IPName)vRows.elementAt(row)).getSecurityOut(); break;
              case 2: value = ((IPName)vRows.elementAt(row)).getUserNames(); break;
              case 3: value = ((IPName)vRows.elementAt(row)).getIPAddr(); break;
              default: value = D391StringPool.get(244);
              } //switch
              break;
      default: value = D391StringPool.get(244);
      } // switch
    }

  return value;
}

/**
 * Casts the row's object to Location, so it suits only location tables; rows of the other types
 * throw ClassCastException.
 */
public Location getLocationAt(int row)
{
  return (Location)vRows.elementAt(row);
}

}
