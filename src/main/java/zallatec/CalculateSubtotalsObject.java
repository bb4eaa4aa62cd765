package zallatec;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import java.util.Hashtable;

public class CalculateSubtotalsObject
    implements ObjectDataInterface, DVWStringPoolValues
{

    protected static ContainerColumn detailColumns[];
    private static Hashtable names2period;
    private static String names[];
    private Column selectedColumn;
    private Column outputColumn;
    private Column xfOutputColumn;
    private int period;
    static Class columnClass;
    static Class stringClass;

    CalculateSubtotalsObject(Column selectedcolumn, Column outputcolumn, int i)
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
        // The period indexes names, so it must stay within 0 to 5, or building the name throws.
        period = i;
        xfOutputColumn = new Column(buildXfColumnName(), "");
    }

    CalculateSubtotalsObject(Column column, int i)
    {
        this(column, null, i);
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

    public void getData(Object aobj[], Object obj)
    {
        // aobj needs at least two slots, filled in the order of detailColumns: the column, then
        // the period name.
        aobj[0] = selectedColumn;
        aobj[1] = names[period];
    }

    public ContainerColumn[] getColumns(Object obj)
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

    public void setData(Object obj, int i)
    {
        System.out.println("yyyyyyy");
        // Index 0 sets the column. Any other index takes obj as a period name, which must be a key
        // in names2period, or the lookup yields null and intValue throws.
        if(i == 0)
            selectedColumn = (Column)obj;
        else
            period = ((Integer)names2period.get((String)obj)).intValue();
        // The derived name is rebuilt here so it follows every column or period change.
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

    public static String getNameForPeriod(int i)
    {
        return names[i];
    }

    // Column name built from the selected column and the period name
    private String buildXfColumnName()
    {
        String s = "";
        if(selectedColumn != null)
            s = s + selectedColumn.getName();
        // Period 0 adds no suffix. A period from 1 to 5 appends an underscore and that period's
        // name, so column SALES with period 2 becomes SALES_ followed by names[2].
        if(period > 0)
            s = s + "_" + getNameForPeriod(period);
        return s;
    }

    static 
    {
        names2period = null;
        detailColumns = new ContainerColumn[2];
        // Each Class is resolved once and then cached in its static field.
        detailColumns[0] = new ContainerColumn(DVWStringPool.get(297), columnClass != null ? columnClass : (columnClass = classForName("zallatec.Column")), 50);
        detailColumns[1] = new ContainerColumn(DVWStringPool.get(384), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 35);
        names = (new String[] {
            "", DVWStringPool.get(385), DVWStringPool.get(386), DVWStringPool.get(387), DVWStringPool.get(388), DVWStringPool.get(389)
        });
        // This maps each period name back to its index for setData.
        names2period = new Hashtable();
        for(int i = 0; i < 6; i++)
            names2period.put(names[i], new Integer(i));

    }

    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // This is rethrown as an Error so the method can be called from the static
            // initializer, which cannot throw checked exceptions.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
