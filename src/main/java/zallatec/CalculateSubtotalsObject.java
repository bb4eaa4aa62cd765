/*
 * Holds one subtotal row made of a selected column, an optional output column and a period index,
 * and exposes it to a generic table container through getData, setData and the shared
 * detailColumns header. A static initializer builds the two column headers and a period name table
 * that maps each of six names to its index, with index 0 the empty name meaning no period. Every
 * constructor fills a derived column named from the selected column and the period, and setData
 * renames it after each edit so the two stay in step.
 */
package zallatec;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import java.util.Hashtable;

public class CalculateSubtotalsObject
    implements ObjectDataInterface, DVWStringPoolValues
{

    /**
     * Header shared by every instance: getColumns returns it whatever the context, and getData
     * fills its data slots in the same order.
     */
    protected static ContainerColumn detailColumns[];
    private static Hashtable names2period;
    private static String names[];
    private Column selectedColumn;
    private Column outputColumn;
    private Column xfOutputColumn;
    /**
     * Used as an index into names, so it must lie in 0..5, or getData and getNameForPeriod throw
     * ArrayIndexOutOfBoundsException.
     */
    private int period;
    static Class columnClass;
    static Class stringClass;

    CalculateSubtotalsObject(Column selectedcolumn, Column outputcolumn, int periodIndex)
    {
        if(names2period == null)
        {
            names = (new String[] {
                "", DVWStringPool.get(385), DVWStringPool.get(386), DVWStringPool.get(387), DVWStringPool.get(388), DVWStringPool.get(389)
            });
            names2period = new Hashtable();
            for(int j = 0; j < 6; j++)
                names2period.put(names[j], new Integer(j));

        }
        selectedColumn = selectedcolumn;
        outputColumn = outputcolumn;
        period = periodIndex;
        // Created only after selectedColumn and period are assigned, because buildXfColumnName
        // reads both.
        xfOutputColumn = new Column(buildXfColumnName(), "");
    }

    CalculateSubtotalsObject(Column column, int periodIndex)
    {
        this(column, null, periodIndex);
    }

    CalculateSubtotalsObject()
    {
        this(null, null, 0);
    }

    public Object getItem(String s)
    {
        return null;
    }

    public void setItem(String s, Object obj)
    {
    }

    public void removeItem(String s)
    {
    }

    public void getData(Object data[], Object context)
    {
        // data needs at least two slots, filled in the order of detailColumns: the column, then
        // the period name.
        data[0] = selectedColumn;
        data[1] = names[period];
    }

    public ContainerColumn[] getColumns(Object context)
    {
        return detailColumns;
    }

    public ObjectAction[] getActions()
    {
        return null;
    }

    public String getFullName()
    {
        return null;
    }

    public void setData(Object data, int column)
    {
        System.out.println("yyyyyyy");
        // Index 0 sets the column. Any other index takes data as a period name, which must be a key
        // in names2period, or the lookup yields null and intValue throws.
        if(column == 0)
            selectedColumn = (Column)data;
        else
            period = ((Integer)names2period.get((String)data)).intValue();
        xfOutputColumn.setName(buildXfColumnName());
    }

    public Column getSelectedColumn()
    {
        return selectedColumn;
    }

    public Column getXfOutputColumn()
    {
        return xfOutputColumn;
    }

    public Column getOutputColumn()
    {
        return outputColumn;
    }

    public int getPeriod()
    {
        return period;
    }

    public void setOutputColumn(Column column)
    {
        outputColumn = column;
    }

    /**
     * Static, so callers can look up a period name without an instance; an index outside 0..5
     * throws.
     */
    public static String getNameForPeriod(int periodIndex)
    {
        return names[periodIndex];
    }

    // Column name built from the selected column and the period name
    private String buildXfColumnName()
    {
        String columnName = "";
        if(selectedColumn != null)
            columnName = columnName + selectedColumn.getName();
        // For example, a column named SALES with period 2 gives "SALES_" followed by names[2].
        // Period 0 adds no suffix, and a null column leaves only the suffix part.
        if(period > 0)
            columnName = columnName + "_" + getNameForPeriod(period);
        return columnName;
    }

    static 
    {
        names2period = null;
        detailColumns = new ContainerColumn[2];
        // Each Class is looked up once and cached in its static field; classForName turns the
        // checked ClassNotFoundException into an Error so it can be thrown from this initializer.
        detailColumns[0] = new ContainerColumn(DVWStringPool.get(297), columnClass != null ? columnClass : (columnClass = classForName("zallatec.Column")), 50);
        detailColumns[1] = new ContainerColumn(DVWStringPool.get(384), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 35);
        names = (new String[] {
            "", DVWStringPool.get(385), DVWStringPool.get(386), DVWStringPool.get(387), DVWStringPool.get(388), DVWStringPool.get(389)
        });
        names2period = new Hashtable();
        for(int i = 0; i < 6; i++)
            names2period.put(names[i], new Integer(i));

    }

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
