package db2_390;

import common.CMUtil;

import java.util.Vector;

/**
 * Static helpers over a vector whose element 0 is a Boolean all-parts flag and element 1 a Vector
 * of rows.
 */
public class CorrStatsDataFinder implements D390StringPoolValues
{

CorrStatsDataFinder()
{}

public static boolean getIsAllPartsSel(Vector currCorrStats) {
  Boolean b = (Boolean) currCorrStats.elementAt(0);
  return b.booleanValue();
}

public static void setIsAllPartsSel(Vector currCorrStats, boolean newVal) {
  Boolean b = new Boolean(newVal);
  currCorrStats.setElementAt(b, 0);
}

public static int getNumOfCorrStatsRows(Vector currCorrStats) {
  // Element 1 has a vector of rows.  So, get number of rows in that vector.
  Vector corrStatsRows = (Vector)currCorrStats.elementAt(1);
  return corrStatsRows.size();
}

public static Vector getCorrStatsRow(Vector currCorrStats, int i) { 
  // Element 1 has a vector of rows.  These rows are actually datatype vectors.
  Vector corrStatsRows = (Vector)currCorrStats.elementAt(1);
  Vector corrStatsRow = (Vector)corrStatsRows.elementAt(i);
  return corrStatsRow;
}

public static void addCorrStatsRow(Vector currCorrStats, Vector corrStatsRow) {
  // Element 1 has a vector of rows.
  Vector corrStatsRows = (Vector)currCorrStats.elementAt(1);
  corrStatsRows.addElement(corrStatsRow);
}

public static void remCorrStatsRow(Vector currCorrStats, int i) {
  // Element 1 has a vector of rows.
  Vector corrStatsRows = (Vector)currCorrStats.elementAt(1);
  // An index at or past the end is ignored; a negative one throws.
  if (corrStatsRows.size() > i) {
    corrStatsRows.removeElementAt(i);
  }
}

public static void chgCorrStatsRow(Vector currCorrStats, Vector corrStatsRow, int i) {
  // Element 1 has a vector of rows.
  Vector corrStatsRows = (Vector)currCorrStats.elementAt(1);
  // Same bounds rule as remCorrStatsRow.
  if (corrStatsRows.size() > i) {
    corrStatsRows.setElementAt(corrStatsRow, i);
  }
}

// Builds the displayable strings for one row of correlation statistics.
protected static Vector guiVersionOfCorrStatsRow(Vector row)
{
    // Element 0 has a vector of all correlation keys.
    String correlation = "";
    String allparts = "";
    String indivparts = "";
    // Row layout: element 0 a Vector of keys, element 1 a non-null Boolean, element 2 a Vector of
    // [table space, part] pairs.
    Vector allStrVec = (Vector)row.elementAt(0);
    // With no keys, pool string 629 is shown instead.
    if (allStrVec.size() > 0)
      allparts = CMUtil.makeStringOfVector(allStrVec,",");
    else
      allparts = D390StringPool.get(629);  

    // Element 1 is the all parts / individual parts flag.
    Boolean allPartsOrIndivPartsBool = (Boolean)row.elementAt(1);
    if (allPartsOrIndivPartsBool.booleanValue() == true)
      correlation = D390StringPool.get(582);
    else
      correlation = D390StringPool.get(583);

    // Element 2 has a vector of rows, each holding a table space name and a part.
    Vector indivPartsOutVec = (Vector)row.elementAt(2);
    int size = indivPartsOutVec.size();
    for (int i=0; i < size; i++)
    {
      Vector indivPartsInVec = (Vector)indivPartsOutVec.elementAt(i);
      String tableSpace = (String)indivPartsInVec.elementAt(0);
      String part = (String)indivPartsInVec.elementAt(1);
      // Example: pairs (TS1,1) and (TS2,3) give "(TS1,1),(TS2,3)" once the trailing comma is
      // dropped.
      indivparts +=  "(" + tableSpace + "," + part + ")" + ",";
    }
    if (indivparts.length() > 0)
      indivparts = indivparts.substring(0,indivparts.length()-1);
 
    Vector rowOutVal = new Vector();
    rowOutVal.addElement(allparts);
    rowOutVal.addElement(correlation);
    rowOutVal.addElement(indivparts);
    return rowOutVal;
}

/**
 * Flag true plus one row of empty keys, false, and empty pairs, matching the layout
 * guiVersionOfCorrStatsRow reads.
 */
public static Vector getDefaultVectorForAll() 
{
  Vector myVec = new Vector();
  myVec.addElement(new Boolean(true));
  Vector indPartsDefaultVec = new Vector();
  Vector indPartsDefaultVecRow = new Vector();
  indPartsDefaultVecRow.addElement(new Vector());
  indPartsDefaultVecRow.addElement(new Boolean(false));
  indPartsDefaultVecRow.addElement(new Vector());
  indPartsDefaultVec.addElement(indPartsDefaultVecRow);      
  myVec.addElement(indPartsDefaultVec);
  return myVec;
}

public static Vector getDefaultVectorForIndiv() 
{
  // Returns just two elements, a false flag and an empty Vector.
  Vector indPartsDefaultVecRow = new Vector();
  indPartsDefaultVecRow.addElement(new Boolean(false));
  indPartsDefaultVecRow.addElement(new Vector());
  return indPartsDefaultVecRow;
}

public static Vector getGUICorrStatsVectors(Vector rawDataVec) 
{
  // In the data vector, all of the correlation stats and degrees are contained
  // in a vector for each row.  So, we need to go through each element (Vector) of
  // the rawCorrStatsDataVector, where each such element is for an individual
  // correlation statistics
  Vector corrStatsGUIVecs = new Vector();
  // One display row per data row, in the same order.
  int numRows = getNumOfCorrStatsRows(rawDataVec);
  for (int i=0; i < numRows; i++)
  {
    Vector corrStatsRow = getCorrStatsRow(rawDataVec, i);
    Vector rowVal = guiVersionOfCorrStatsRow(corrStatsRow);
    corrStatsGUIVecs.addElement(rowVal);
  }   
  return corrStatsGUIVecs;
}
}
