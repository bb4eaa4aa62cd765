/*
 * Static helpers for building seven-cell table rows. The read methods consume items from a
 * VEStream and append them to vectors the caller owns. readColumns fills what addColumns shows,
 * and readPredicates fills the three parallel vectors that addPredicates shows. The add methods
 * append their cells to the output vector v, seven per row.
 */
package explain;

import java.util.Vector;

/**
 * Reads the parts of an operator's long information that several operators share (a table name,
 * a column list, a predicate list) and builds their rows of the input arguments table: seven
 * cells a row.
 */
final class VEArgRows
{
    /**
     * Only static helpers; no instances are made.
     */
    private VEArgRows()
    {
    }

    /**
     * The target table named in uName; "dt" and "cse" stand for a derived table and a common
     * subexpression. Empty when uName is missing.
     */
    static String targetTable(byte[] uName)
    {
        if (uName == null || uName.length == 0)
            return "";
        // Only the first string of uName is read; anything after it is ignored.
        String tName = new VEStream(uName).getNextUCString();
        if (tName.equals("dt")) return VeStringPool.get(252);
        else if (tName.equals("cse")) return VeStringPool.get(253);
        else return tName;
    }

    /**
     * Adds one row of seven cells: label, value and five blanks.
     */
    static void addRow(Vector v, String label, String value)
    {
        // Every row adds exactly seven cells, like the rows of addPredicates, so the cell count
        // stays a multiple of seven.
        v.addElement(label);
        v.addElement(value);
        for (int i = 0; i < 5; i++)
            v.addElement("");
    }

    /**
     * Reads a column list: a count, then the names.
     */
    static void readColumns(VEStream stream, Vector columns)
    {
        // The count comes first; a count of 0 or less reads no names.
        int numColumns = stream.getNextInt();
        for (int x = 0; x < numColumns; ++x)
            columns.addElement(stream.getNextUCString());
    }

    /**
     * One row per column; the first carries the label, a missing list shows one placeholder.
     */
    static void addColumns(Vector v, String label, Vector columns)
    {
        // An empty list still shows one row, the label with placeholder 228, and the loop then
        // adds nothing.
        if (columns.size() == 0)
            addRow(v, label, VeStringPool.get(228));
        // Example: columns A and B under label L give rows (L, A) and ("", B).
        for (int x = 0; x < columns.size(); ++x)
            addRow(v, (x == 0) ? label : "", (String)columns.elementAt(x));
    }

    /**
     * Reads a predicate list: a count, then one sub-block per predicate holding its number, its
     * selectivity and its text.
     */
    static int readPredicates(VEStream stream, Vector nums, Vector selectivities, Vector texts)
    {
        int count = stream.getNextInt();
        for (int x = 0; x < count; ++x)
        {
            // Each predicate is its own sub-block; resetting the sub-string offset makes the three
            // reads below start at its beginning.
            byte[] subString = stream.getNextString();
            stream.resetSubStringOffset();
            // The number is stored as text, so all three vectors hold strings for the cells.
            nums.addElement(Long.toString(stream.getNextInt(subString)));
            selectivities.addElement(stream.getNextUCNumString(subString));
            texts.addElement(stream.getNextUCString(subString));
        }
        // Equals the number of elements added to each vector.
        return count;
    }

    /**
     * Adds the predicate rows: the count at level 0, else a heading row and one row per predicate.
     */
    static void addPredicates(Vector v, int which, String countLabel, String listLabel,
                              Vector nums, Vector selectivities, Vector texts)
    {
        // Level 0 shows only the count, taken from the size of nums.
        if (which == 0)
        {
            addRow(v, countLabel, Integer.toString(nums.size()));
            return;
        }
        // The heading row: the list label, headings 224, 225 and 472, then three blanks, for seven
        // cells.
        v.addElement(listLabel);
        if (nums.size() > 0)
        {
            v.addElement(VeStringPool.get(224));
            v.addElement(VeStringPool.get(225));
            v.addElement(VeStringPool.get(472));
            v.addElement("");
            v.addElement("");
            v.addElement("");
            for (int x = 0; x < nums.size(); ++x)
            {
                // Each predicate row is a blank label, its number, selectivity and text, then
                // three blanks. Two predicates thus add 7 + 14 = 21 cells.
                v.addElement("");
                v.addElement(nums.elementAt(x));
                v.addElement(selectivities.elementAt(x));
                v.addElement(texts.elementAt(x));
                v.addElement("");
                v.addElement("");
                v.addElement("");
            }
        }
        else
        {
            // With no predicates: the list label, placeholder 455 and five blanks.
            v.addElement(VeStringPool.get(455));
            for (int i = 0; i < 5; i++)
                v.addElement("");
        }
    }
}
