/*
 * Keeps the settings of a warehouse SQL step in numbered parameter slots and moves them into and
 * out of an SQLAssist properties object. loadProperties fills that object either from a saved BLOB
 * or from the stored columns, conditions and joins. It then adds the current source tables, driver
 * and logon, and rebinds the column map. setSQLAssistProperties goes the other way: it reads table
 * aliases and output columns back and saves the object as the BLOB again. Two name maps are shared
 * between these paths. buildColumnMapTable must fill targetColumnNamesMap before putColumns or
 * convertTargetColumns run, and table add and remove notifications rebuild it.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.sqlassist.common.SQLAssistPropertiesObject;

import common.DB2id;

import elmeria.VWRC;

import eltevo.DDDDIRId;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import navigator.NavTrace;

public class SQLStep extends zallatec.VWStepBean
{

    /**
     * Comparison operators filled in by the static initializer; findOpIndex reports a condition's
     * operator as its position in this array, so the order of entries is part of the stored
     * format.
     */
    private static String operators[];
    /**
     * Position in this array is the number written for a join's type by getTypeValueIndex, so
     * "INNER" is 0 and "FULL OUTER" is 3; reordering changes stored values.
     */
    private static final String JOINS_STRING[] =
    {
        "INNER", "LEFT OUTER", "RIGHT OUTER", "FULL OUTER"
    };
    /**
     * Slot numbers of this step's parameters; the methods below pass the same numbers as literals,
     * for example 4 for the SQLAssist BLOB and 2 for the column map.
     */
    public static final int COLUMNS = 0;
    public static final int SQLTEXT = 1;
    public static final int COLUMNMAP = 2;
    public static final int SQL_FROM_SQLASSIST = 3;
    public static final int SQLASSISTPROPERTIES_BLOB = 4;
    public static final int FROM_CLAUSE = 5;
    public static final int COLUMNS_CORRELATION = 6;
    public static final int TABLES_CORRELATION = 7;
    public static final int REGEN_TARGET_MAP = 8;
    public static final int CONDITIONS = 9;
    public static final int JOINS = 10;
    /**
     * Lookup from column name strings to Column objects, rebuilt from scratch by
     * buildColumnMapTable; it holds source columns, alias-qualified source columns and target
     * columns, each also under "$" plus its directory id. It stays null until buildColumnMapTable
     * first runs.
     */
    private Hashtable targetColumnNamesMap;
    /**
     * Output columns from the last putColumns call, keyed by Column.getKey(); a later column with
     * the same key replaces an earlier one. Null until putColumns runs, so findMappableColumn
     * depends on that call having happened.
     */
    private Hashtable sourceColumnNamesMap;
    private static final String DOUBLE = "DOUBLE";
    private static final String INTEGER = "INTEGER";
    private static final String BLOB = "BLOB";
    private static final String CLOB = "CLOB";
    private static final String CHARACTER = "CHAR";
    private static final String DATE = "DATE";
    private static final String VARCHAR = "VARCHAR";
    private static final String DECIMAL = "DECIMAL";
    private static final String DBCLOB = "DBCLOB";
    private static final String LONG_VARCHAR = "LONG VARCHAR";
    private static final String LONG_VARGRAPHIC = "LONG VARGRAPHIC";
    private static final String SMALLINT = "SMALLINT";
    private static final String TIME = "TIME";
    private static final String TIMESTAMP = "TIMESTAMP";
    private static final String VARGRAPHIC = "VARGRAPHIC";
    private static final String GRAPHIC = "GRAPHIC";

    protected String getParametersAsText()
    {
        // The text is the SQL from slot 1 framed above and below by pool string 232, with pool
        // string 1703 as a heading and empty lines between the parts.
        StringBuffer stringbuffer = new StringBuffer(1000);
        stringbuffer.append((new StringBuffer(String.valueOf(DVW1StringPool.get(232)))).append("\n").toString());
        stringbuffer.append("\n");
        stringbuffer.append(DVWStringPool.get(1703));
        stringbuffer.append("\n");
        stringbuffer.append("\n");
        stringbuffer.append(getParamValueAt(1));
        stringbuffer.append("\n");
        stringbuffer.append((new StringBuffer(String.valueOf(DVW1StringPool.get(232)))).append("\n").toString());
        stringbuffer.append("\n");
        return stringbuffer.toString();
    }

    public int getNumericID()
    {
        return 60;
    }

    public boolean getSourceTargetTableInSameSource()
    {
        return false;
    }

    public boolean getSourceTargetTableIsSame()
    {
        return false;
    }

    public int getNumberOfInputLinks()
    {
        return -1;
    }

    public int getNumberOfOutputLinks()
    {
        return 1;
    }

    public boolean getTakeFileAsSource()
    {
        return false;
    }

    public boolean getTakeFileAsOutput()
    {
        return false;
    }

    public boolean getSupportEditions()
    {
        return true;
    }

    public VWRC canAddSource(Object source)
    {
        CommonTrace commontrace = new NavTrace(this, "canAddSource");
        // The superclass checks run first; the infosource comparison below is made only when they
        // report no error, so their error is returned unchanged otherwise.
        VWRC vwrc = super.canAddSource(source);
        if(!vwrc.hasError())
        {
            // The source must be a DataResource whose parent is an InfoResource, otherwise the
            // casts throw ClassCastException.
            VWObject newInfoResource = (InfoResource)((DataResource)source).getParentObject();
            Vector vector = getSourceTables();
            // Only the first linked source is compared, and a step with no linked sources accepts
            // any new one. All sources of the step therefore share one parent infosource as long
            // as each was added through this check.
            if(vector != null && vector.size() > 0)
            {
                VWObject existingInfoResource = (InfoResource)((DataResource)vector.elementAt(0)).getParentObject();
                if(!existingInfoResource.getDirID().equals(newInfoResource.getDirID()))
                {
                    commontrace.write("cannot link this source to SQL step because new IR is different from existing ones already linked");
                    commontrace.write((new StringBuffer("existingIR = ")).append(existingInfoResource.getName()).toString());
                    commontrace.write((new StringBuffer("new ir = ")).append(newInfoResource.getName()).toString());
                    // A code of -1 with pool message 67 rejects the link when the two infosources
                    // have different directory ids.
                    vwrc.setCode(-1);
                    vwrc.addMessageText(DVW1StringPool.get(67));
                }
            }
        }
        commontrace.x();
        return vwrc;
    }

    public int getSupportsAppendMode()
    {
        return 3;
    }

    public boolean canColumnOrderChange()
    {
        return true;
    }

    public boolean supportsColumnMapping()
    {
        return true;
    }

    public boolean loadProperties(SQLAssistPropertiesObject sqlassistpropertiesobject)
    {
        CommonTrace commontrace = new NavTrace(this, "loadProperties");
        // Slot 4 holds the bytes written by putBLOB. When it is present, the properties object is
        // restored from it instead of being built from the separate slots.
        byte blob[] = (byte[])getParamValueAt(4);
        if(blob != null)
        {
            commontrace.write("A BLOB is present that represents SQLAssistProperties");
            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(blob);
            try
            {
                // Any failure while loading or rebuilding the columns returns false before tables,
                // driver and logon are filled in, so the caller gets a partly loaded object.
                sqlassistpropertiesobject.load(bytearrayinputstream);
                bytearrayinputstream.close();
                commontrace.write("BLOB read and input stream closed");
                // putColumns looks up column names in targetColumnNamesMap, so buildColumnMapTable
                // must already have run; finishedInitialization and the table notifications do
                // that.
                putColumns(sqlassistpropertiesobject, false);
            }
            catch(Exception exception)
            {
                commontrace.write("BLOB read error, returning");
                exception.printStackTrace();
                commontrace.x();
                return false;
            }
        }
        // Without a BLOB the object is built from the conditions (slot 9), joins (slot 10) and
        // output columns (slots 0 and 6); each of those slots must then be non-null.
        if(blob == null)
        {
            buildConditions(sqlassistpropertiesobject);
            buildJoins(sqlassistpropertiesobject);
            buildColumns(sqlassistpropertiesobject);
        }
        // Tables and driver are written on both paths, so entries loaded from a BLOB are
        // overwritten by the step's current source tables.
        buildTables(sqlassistpropertiesobject);
        buildDriver(sqlassistpropertiesobject);
        if(blob == null)
        {
            // Saving the generated BLOB goes through setParamValueAt. Capturing the changed flag
            // before and restoring it afterwards keeps an initial load from marking the step as
            // edited.
            boolean changedBefore = areParmsChanged();
            putBLOB(sqlassistpropertiesobject);
            setParmsChanged(changedBefore);
        }
        // Logon goes in only after putBLOB, which blanks keys 1 to 3 before saving; the caller's
        // object ends up with logon values while the stored BLOB keeps them empty.
        buildLogon(sqlassistpropertiesobject);
        // Runs last so the column map's target side points at the Column objects in the map just
        // rebuilt.
        convertTargetColumns();
        commontrace.x();
        return true;
    }

    public VWRC finishedInitialization()
    {
        CommonTrace commontrace = new NavTrace(this, "finishedInitialization - hook");
        VWRC vwrc = dummyVWRC();
        // The name map must exist before loadProperties, whose BLOB path calls putColumns and
        // whose last step calls convertTargetColumns; both read targetColumnNamesMap.
        buildColumnMapTable();
        loadProperties(new SQLAssistPropertiesObject(null));
        commontrace.x();
        return vwrc;
    }

    private void convertTargetColumns()
    {
        CommonTrace commontrace = new NavTrace(this, "convertSourceAndTargetColumnMap");
        // Re-keys the column map in slot 2 to the current target Column objects and keeps each
        // mapped source value as it was. An entry is looked up first by qualified name and then by
        // "$" plus its directory id. Entries found under neither key are dropped, with only a
        // trace line recording them.
        Hashtable hashtable = new Hashtable();
        Hashtable columnMap = (Hashtable)getParamValueAt(2);
        getMappableColumns();
        Column oldTarget;
        for(Enumeration enumeration = columnMap.keys(); enumeration.hasMoreElements();)
        {
            oldTarget = (Column)enumeration.nextElement();
            Column column = (Column)targetColumnNamesMap.get(oldTarget.getQualifiedName());
            if(column == null)
                column = (Column)targetColumnNamesMap.get((new StringBuffer("$")).append(oldTarget.getDirID().toString()).toString());
            if(column != null)
                hashtable.put(column, columnMap.get(oldTarget));
            else
                commontrace.write((new StringBuffer("cannot find target column ")).append(oldTarget.getQualifiedName()).append(" in the new target columns").toString());
        }

        // The third argument is false here, the value loadProperties also gives putColumns on its
        // BLOB path.
        setParamValueAt(2, hashtable, false);
        commontrace.x();
    }

    private void redoColumnMap()
    {
        CommonTrace commontrace = new NavTrace(this, "redoColumnMap");
        // Rebuilds the column map with both sides replaced: targets by qualified name only, with
        // no "$" id fallback, and sources by key through sourceColumnNamesMap. A pair is kept only
        // when both lookups succeed, so it needs putColumns to have filled sourceColumnNamesMap.
        Hashtable hashtable = new Hashtable();
        Hashtable columnMap = (Hashtable)getParamValueAt(2);
        getMappableColumns();
        Column oldTarget;
        for(Enumeration enumeration = columnMap.keys(); enumeration.hasMoreElements();)
        {
            oldTarget = (Column)enumeration.nextElement();
            Column column = (Column)targetColumnNamesMap.get(oldTarget.getQualifiedName());
            if(column != null)
            {
                Column oldSource = (Column)columnMap.get(oldTarget);
                Column newSource = findMappableColumn(oldSource.getKey());
                if(newSource != null)
                {
                    commontrace.write((new StringBuffer("new source column = ")).append(newSource.hashCode()).toString());
                    commontrace.write((new StringBuffer("new target column = ")).append(column.hashCode()).toString());
                    hashtable.put(column, newSource);
                } else
                {
                    commontrace.write((new StringBuffer("cannot find source column ")).append(oldSource.getKey()).append(" in mappable columns").toString());
                }
            } else
            {
                commontrace.write((new StringBuffer("cannot find target column ")).append(oldTarget.getQualifiedName()).append(" in the new target columns").toString());
            }
        }

        setParamValueAt(2, hashtable, false);
        commontrace.x();
    }

    protected VWRC validateParametersStatusChangeTo(int toStatus)
    {
        // Only slot 1, the SQL text, is checked when the step's status is about to change.
        return isParameterValidForMode(1, toStatus);
    }

    private Column findMappableColumn(String key)
    {
        CommonTrace commontrace = new NavTrace(this, "getMappableColumn");
        // Returns the output column stored under key by the last putColumns call, or null when no
        // such key exists; a missing key is traced as an error.
        Column column = (Column)sourceColumnNamesMap.get(key);
        if(column == null)
            commontrace.x((new StringBuffer("error: cannot find key ")).append(key).toString());
        else
            commontrace.x((new StringBuffer("found key ")).append(key).toString());
        return column;
    }

    public synchronized void getSQLAssistProperties(SQLAssistPropertiesObject sqlassistpropertiesobject)
    {
        CommonTrace commontrace = new NavTrace(this, "getSQLAssistProperties");
        // The boolean result of loadProperties is not passed on, so a caller cannot tell whether
        // the BLOB was read successfully.
        loadProperties(sqlassistpropertiesobject);
        commontrace.x();
    }

    public synchronized void setSQLAssistProperties(SQLAssistPropertiesObject sqlassistpropertiesobject)
    {
        CommonTrace commontrace = new NavTrace(this, "setSQLAssistProperties");
        // Tables go first because putTables stores the aliases and rebuilds targetColumnNamesMap;
        // putColumns then resolves alias-qualified column names against the fresh map. putBLOB
        // comes last so the saved bytes include everything just read.
        putTables(sqlassistpropertiesobject, true);
        putColumns(sqlassistpropertiesobject, true);
        putBLOB(sqlassistpropertiesobject);
        commontrace.x();
    }

    public void setSQLText(String sqlText)
    {
        CommonTrace commontrace = new NavTrace(this, "setSQLText");
        if(sqlText.trim().equals(""))
        {
            commontrace.write("setting sql to empty string");
            setParamValueAt(4, null);
            setParamValueAt(0, new Vector(), true);
        }
        commontrace.write((new StringBuffer("setting sql param to ")).append(sqlText).toString());
        setParamValueAt(1, sqlText);
        commontrace.x();
    }

    private void putBLOB(SQLAssistPropertiesObject sqlassistpropertiesobject)
    {
        CommonTrace commontrace = new NavTrace(this, "putBLOB");
        // logon entries are blanked so they are not stored in the BLOB
        sqlassistpropertiesobject.put("1", "");
        sqlassistpropertiesobject.put("2", "");
        sqlassistpropertiesobject.put("3", "");
        // The whole properties object is serialized into memory under the header "SQLASSIST" and
        // stored in slot 4, where loadProperties reads it back.
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        commontrace.write("output stream opened");
        try
        {
            sqlassistpropertiesobject.save(bytearrayoutputstream, "SQLASSIST");
            bytearrayoutputstream.close();
            commontrace.write("BLOB saved dna stream closed");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            commontrace.write("BLOB save error");
        }
        // This runs after the catch as well, so if save throws, the bytes written before the
        // failure are still stored as the BLOB.
        setParamValueAt(4, bytearrayoutputstream.toByteArray());
        commontrace.x();
    }

    private void buildLogon(SQLAssistPropertiesObject sqlassistpropertiesobject)
    {
        CommonTrace commontrace = new NavTrace(this, "buildLogon");
        // Keys 1 to 3 carry login, password and server URL; each getter returns an empty string or
        // a default URL when no source table with an InfoResource parent is linked.
        sqlassistpropertiesobject.put("1", getLogin());
        sqlassistpropertiesobject.put("2", getPassword());
        sqlassistpropertiesobject.put("3", getServer());
        commontrace.x();
    }

    /**
     * Writes the output columns into the properties object, indexed by args[0]. Param 6 must hold at
     * least as many elements as param 0, or elementAt throws ArrayIndexOutOfBoundsException.
     */
    private void buildColumns(SQLAssistPropertiesObject sqlassistpropertiesobject)
    {
        CommonTrace commontrace = new NavTrace(this, "buildColumns");
        String args[] = new String[1];
        Vector correlationIds = (Vector)getParamValueAt(6);
        Vector columns = (Vector)getParamValueAt(0);
        // Key 301 holds the column count that putColumns later reads back to size its loops.
        sqlassistpropertiesobject.put("301", String.valueOf(columns.size()));
        commontrace.write((new StringBuffer("# of fields for SQLAssist ")).append(columns.size()).toString());
        for(int i = 0; i < columns.size(); i++)
        {
            args[0] = String.valueOf(i);
            String key = ((Column)columns.elementAt(i)).getKey();
            commontrace.write((new StringBuffer("populating SQLAssist with ")).append(key).toString());
            // With two output columns where the second is calculated, this writes 301 = "2", the
            // keys under 303 for index 0 and 1, and 304 as "0" then "1".
            sqlassistpropertiesobject.put("303_{0}", key, args);
            String calculatedFlag = "0";
            if(((Column)columns.elementAt(i)).isCalculatedColumn())
                calculatedFlag = "1";
            sqlassistpropertiesobject.put("304_{0}", calculatedFlag, args);
            // A null correlation id writes no 302 entry for that index, and putColumns then
            // generates a name for it.
            String correlationId = (String)correlationIds.elementAt(i);
            if(correlationId != null)
            {
                sqlassistpropertiesobject.put("302_{0}", correlationId, args);
                commontrace.write((new StringBuffer("column correlation id is ")).append(correlationId).toString());
            } else
            {
                commontrace.write("no correlation id for this column");
            }
        }

        commontrace.x();
    }

    private void putTables(SQLAssistPropertiesObject sqlassistpropertiesobject, boolean flag)
    {
        CommonTrace commontrace = new NavTrace(this, "putTables");
        String args[] = new String[1];
        Hashtable hashtable = new Hashtable();
        // Key 102 is the table count written by buildTables, defaulting to 0; a non-numeric value
        // throws NumberFormatException.
        int tableCount = Integer.parseInt(sqlassistpropertiesobject.getProperty("102", "0"));
        commontrace.write((new StringBuffer("number of tables = ")).append(tableCount).toString());
        for(int j = 0; j < tableCount; j++)
        {
            args[0] = String.valueOf(j);
            String tableName = sqlassistpropertiesobject.getProperty("103_{0}", "", args);
            String alias = sqlassistpropertiesobject.getProperty("104_{0}", "", args);
            commontrace.write((new StringBuffer("table name is ")).append(tableName).toString());
            // Only tables with a non-empty alias go into slot 7, keyed by table name as it appears
            // in key 103; the previous alias table is replaced, not merged.
            if(!alias.equals(""))
            {
                commontrace.write((new StringBuffer("table alias is ")).append(alias).toString());
                hashtable.put(tableName, alias);
            }
        }

        setParamValueAt(7, hashtable);
        // Rebuilding here adds "alias.column" keys for the new aliases before putColumns looks
        // columns up by such names.
        buildColumnMapTable();
        commontrace.x();
    }

    private void putColumns(SQLAssistPropertiesObject sqlassistpropertiesobject, boolean fire)
    {
        CommonTrace commontrace = new NavTrace(this, "putColumns");
        String args[] = new String[1];
        String countText = sqlassistpropertiesobject.getProperty("301", "0");
        commontrace.write((new StringBuffer("number of columns = ")).append(countText).toString());
        // The count from key 301 sizes both vectors; a missing key gives zero columns, so slots 0
        // and 6 are set to empty vectors.
        int columnCount = Integer.parseInt(countText);
        Vector correlationIds = new Vector(columnCount);
        // setSize fills the correlation vector with nulls so setElementAt can store index j
        // directly, keeping slot 6 the same length as the column list.
        correlationIds.setSize(columnCount);
        Vector columns = new Vector(columnCount);
        // Replaced on every call, so the map describes only the columns read by this call.
        sourceColumnNamesMap = new Hashtable();
        for(int j = 0; j < columnCount; j++)
        {
            args[0] = String.valueOf(j);
            String calculatedFlag = sqlassistpropertiesobject.getProperty("304_{0}", "", args);
            boolean calculated = calculatedFlag.equals("1");
            String columnText = sqlassistpropertiesobject.getProperty("303_{0}", "", args);
            String correlationId = sqlassistpropertiesobject.getProperty("302_{0}", "", args);
            // An empty id becomes pool string 726 plus "_" and j + 1, passed to DB2id.DB2String
            // with the double-quote delimiter, so the third column gets suffix "_3". An id
            // starting with a backquote keeps only the text up to the next backquote, so "`Total
            // Qty`" becomes "Total Qty" before DB2String; with no closing backquote, indexOf
            // returns -1 and substring throws.
            if(correlationId.equals(""))
            {
                correlationId = DB2id.DB2String((new StringBuffer(String.valueOf(DVWStringPool.get(726)))).append("_").append(j + 1).toString(), getIRDelimiter());
            } else
            if(correlationId.startsWith("`"))
                correlationId = DB2id.DB2String(correlationId.substring(1, correlationId.indexOf("`", 1)), getIRDelimiter());
            commontrace.write((new StringBuffer("column is a calculated column = ")).append(calculated).toString());
            Column column;
            // A calculated column stores the expression text and gets its data type from the
            // expression's leading name; it is not looked up in the name map.
            if(calculated)
            {
                commontrace.write((new StringBuffer("expression = ")).append(columnText).toString());
                column = new Column(correlationId, columnText);
                guessOutputColumnType(columnText, column);
                column.setCalculatedColumn(true);
            } else
            {
                commontrace.write((new StringBuffer("column is ")).append(columnText).toString());
                // File sources use a different name form, so the text is rewritten to match the
                // "delimited file name.column name" keys that buildColumnMapTable creates for
                // files.
                if(isFileSource())
                    columnText = fixupTableName(columnText);
                Column tempColumn = (Column)targetColumnNamesMap.get(columnText);
                if(tempColumn != null)
                {
                    // A match is copied instead of shared. The copy keeps the looked-up text as
                    // its trans id, takes the correlation id as its name and keeps the original's
                    // directory id so later "$" lookups still find it.
                    column = tempColumn.getSimpleCopy();
                    column.setTransID(columnText);
                    column.setName(correlationId);
                    column.setDirID(tempColumn.getDirID());
                    commontrace.write((new StringBuffer("DIR ID = ")).append(tempColumn.getDirID()).toString());
                    commontrace.write((new StringBuffer("type   = ")).append(column.getDataType()).toString());
                } else
                {
                    commontrace.write("column cannot be found in targetColumnNamesMap");
                    // Unknown names still produce an output column, with no type or directory id
                    // taken from any table.
                    column = new Column(correlationId, columnText);
                }
            }
            if(column != null)
            {
                columns.addElement(column);
                if(!correlationId.equals(""))
                {
                    commontrace.write((new StringBuffer("column correlation id is ")).append(correlationId).toString());
                    correlationIds.setElementAt(correlationId, j);
                }
                // Keyed by getKey() of the new Column, which findMappableColumn and redoColumnMap
                // look up later.
                sourceColumnNamesMap.put(column.getKey(), column);
            } else
            {
                commontrace.write("Column cannot be found in the targetColumnNamesMap");
            }
        }

        // The third argument is passed through from the caller: setSQLAssistProperties gives true,
        // loadProperties false.
        setParamValueAt(0, columns, fire);
        setParamValueAt(6, correlationIds, fire);
        convertSourceColumns();
        commontrace.x();
    }

    private String fixupTableName(String tableName)
    {
        CommonTrace commontrace = new NavTrace(this, "fixupTableName");
        // Only a name that the tokenizer splits into exactly two parts is changed; other names are
        // returned as given.
        XfStringTokenizer xfstringtokenizer = new XfStringTokenizer(tableName, ".", "`", false);
        if(xfstringtokenizer.countTokens() == 2)
        {
            commontrace.write("fixing up tablename");
            String qualifier = (new StringBuffer(String.valueOf(xfstringtokenizer.nextToken()))).append(".").toString();
            String namePart = xfstringtokenizer.nextToken();
            // A backquoted second part loses its quotes, so a second part of "`COL A`" becomes
            // "COL A" and the result is the first part, a dot, then COL A.
            if(namePart.startsWith("`"))
                namePart = namePart.substring(1, namePart.indexOf("`", 1));
            commontrace.x((new StringBuffer(String.valueOf(qualifier))).append(namePart).toString());
            return (new StringBuffer(String.valueOf(qualifier))).append(namePart).toString();
        } else
        {
            commontrace.x(tableName);
            return tableName;
        }
    }

    private boolean isFileSource()
    {
        // Only the first source table is checked; with no source table the instanceof test is
        // false.
        return getSourceTable() instanceof File;
    }

    private void convertSourceColumns()
    {
        CommonTrace commontrace = new NavTrace(this, "convertSourceColumns");
        // Rebinds the source side of the column map in slot 2 to the output columns now in slot 0,
        // keeping each target. Output columns are grouped by key, and a key shared by several
        // columns is handed out one column per map entry.
        Hashtable hashtable = new Hashtable();
        Hashtable columnMap = (Hashtable)getParamValueAt(2);
        Hashtable columnsByKey = new Hashtable();
        Vector vector = (Vector)getParamValueAt(0);
        // columns sharing a key are collected in a Vector under that key
        for(int i = 0; i < vector.size(); i++)
        {
            Column outputColumn = (Column)vector.elementAt(i);
            commontrace.write((new StringBuffer("populating ")).append(outputColumn.getKey()).toString());
            // The first column with a key is stored under its key and under its qualified name. A
            // second column with the same key turns the entry into a Vector [first, second], and
            // later ones are appended to it.
            Object previous = columnsByKey.put(outputColumn.getKey(), outputColumn);
            if(previous != null)
            {
                if(previous instanceof Vector)
                {
                    ((Vector)previous).addElement(outputColumn);
                    commontrace.write("adding new value to existing vector");
                    columnsByKey.put(outputColumn.getKey(), previous);
                } else
                {
                    Vector sameKeyColumns = new Vector();
                    sameKeyColumns.addElement(previous);
                    sameKeyColumns.addElement(outputColumn);
                    columnsByKey.put(outputColumn.getKey(), sameKeyColumns);
                    commontrace.write("creating vector to put in value");
                }
            } else
            {
                columnsByKey.put(outputColumn.getQualifiedName(), outputColumn);
            }
        }

        Column target;
        for(Enumeration enumeration = columnMap.keys(); enumeration.hasMoreElements();)
        {
            target = (Column)enumeration.nextElement();
            Column column = (Column)columnMap.get(target);
            // Matching uses the old source column's key. A Vector entry gives its first column and
            // loses it, so two output columns A and B with key K serve two map entries with key K,
            // and a third entry with key K finds nothing and is dropped.
            Object found = columnsByKey.get(column.getKey());
            commontrace.write((new StringBuffer("getting key = ")).append(column.getKey()).toString());
            if(found != null)
            {
                Column newSource;
                if(found instanceof Vector)
                {
                    // Hashtable enumeration order is unspecified, so when a key is shared, which
                    // target receives which of the same-key columns is not fixed.
                    newSource = (Column)((Vector)found).elementAt(0);
                    ((Vector)found).removeElement(newSource);
                    if(((Vector)found).size() == 0)
                        columnsByKey.remove(column.getKey());
                    else
                        columnsByKey.put(column.getKey(), found);
                    commontrace.write("remove one value");
                } else
                {
                    newSource = (Column)found;
                }
                // Map entries whose source key is no longer among the output columns are left out
                // of the new map.
                hashtable.put(target, newSource);
            } else
            {
                commontrace.write((new StringBuffer("cannot find source ")).append(column.getKey()).toString());
            }
        }

        setParamValueAt(2, hashtable, false);
        commontrace.x();
    }

    public Vector getMappableColumns()
    {
        CommonTrace commontrace = new NavTrace(this, "getMappableColumns");
        // Callers always get a Vector: an unset slot 0 gives a new empty one.
        Vector vector = (Vector)getParamValueAt(0);
        if(vector == null)
        {
            commontrace.x();
            return new Vector();
        } else
        {
            commontrace.x();
            return vector;
        }
    }

    public String getSQLText()
    {
        CommonTrace commontrace = new NavTrace(this, "getSQLText");
        commontrace.write((new StringBuffer("sql = ")).append(getParamValueAt(1)).toString());
        commontrace.x();
        return (String)getParamValueAt(1);
    }

    private void buildDriver(SQLAssistPropertiesObject sqlassistpropertiesobject)
    {
        // Key 4 names the driver class, the same class the static initializer loads.
        sqlassistpropertiesobject.put("4", getDriverName());
    }

    private void buildTables(SQLAssistPropertiesObject sqlassistpropertiesobject)
    {
        CommonTrace commontrace = new NavTrace(this, "buildTables");
        // Collects each source table's schema as a Hashtable key so that repeated schemas appear
        // once in key 5.
        Hashtable hashtable = new Hashtable();
        Hashtable aliases = (Hashtable)getParamValueAt(7);
        Vector vector = getSourceTables();
        if(vector == null)
            vector = new Vector();
        int tableCount = vector.size();
        commontrace.write((new StringBuffer("putting ")).append(tableCount).append(" to SQLAsssit").toString());
        sqlassistpropertiesobject.put("102", String.valueOf(tableCount));
        String args[] = new String[1];
        for(int j = 0; j < tableCount; j++)
        {
            args[0] = String.valueOf(j);
            DataResource dataresource = (DataResource)vector.elementAt(j);
            hashtable.put(dataresource.getSchema(), new Integer(1));
            String tableName;
            // File sources use their delimited name, and others their qualified name; the alias
            // lookup below and buildColumnMapTable use the same choice, so aliases are keyed
            // consistently.
            if(dataresource instanceof File)
                tableName = ((File)dataresource).getDelimitedName();
            else
                tableName = dataresource.getQualifiedName();
            commontrace.write((new StringBuffer("add table ")).append(tableName).append(" to sqlassist").toString());
            sqlassistpropertiesobject.put("103_{0}", tableName, args);
            // Slot 7 must hold a Hashtable whenever there is at least one source table, otherwise
            // this throws NullPointerException.
            String alias = (String)aliases.get(tableName);
            if(alias != null)
            {
                commontrace.write((new StringBuffer("add table alias ")).append(alias).append(" to sqlassist").toString());
                sqlassistpropertiesobject.put("104_{0}", alias, args);
            }
        }

        StringBuffer stringbuffer = null;
        // Schemas are joined with ";" in Hashtable order, which is unspecified. Tables in schemas
        // S1, S1 and S2 give "S1;S2" or "S2;S1".
        for(Enumeration enumeration = hashtable.keys(); enumeration.hasMoreElements();)
        {
            if(stringbuffer == null)
                stringbuffer = new StringBuffer();
            else
                stringbuffer.append(";");
            String schema = (String)enumeration.nextElement();
            commontrace.write((new StringBuffer("add schema ")).append(schema).append(" to sqlassist").toString());
            stringbuffer.append(schema);
        }

        // With no source tables, key 5 is not written, so a value already in the object stays.
        if(stringbuffer != null)
            sqlassistpropertiesobject.put("5", stringbuffer.toString());
        commontrace.x();
    }

    private void buildColumnMapTable()
    {
        CommonTrace commontrace = new NavTrace(this, "buildColumnMapTable");
        // Fills targetColumnNamesMap in three passes: columns of each source table, the same
        // columns under each table's alias, then columns of each target table. Each pass also
        // stores a column under "$" plus its directory id when that id is valid. Later puts
        // replace earlier ones, so a target column wins over a source column with the same key or
        // id.
        Vector vector = getSourceTables();
        if(vector == null)
            vector = new Vector();
        targetColumnNamesMap = new Hashtable();
        int i;
        int j;
        Vector vector1;
        Column sourceColumn;
        String s2;
        String s3;
        Column tempColumn;
        for(i = 0; i < vector.size(); i++)
        {
            DataResource dataresource = (DataResource)vector.elementAt(i);
            Vector sourceColumns = dataresource.getColumnList();
            // File columns are keyed as delimited file name, ".", column name, which matches what
            // fixupTableName produces for column text from SQLAssist.
            if(dataresource instanceof File)
            {
                String fileName = ((File)dataresource).getDelimitedName();
                for(j = 0; j < sourceColumns.size(); j++)
                {
                    sourceColumn = (Column)sourceColumns.elementAt(j);
                    s2 = (new StringBuffer(String.valueOf(fileName))).append(".").append(sourceColumn.getName()).toString();
                    commontrace.write((new StringBuffer("populating column name ")).append(s2).toString());
                    targetColumnNamesMap.put(s2, sourceColumn);
                    DDDDIRId fileDirId = sourceColumn.getDirID();
                    // The "$" key gives convertTargetColumns a second way to find a column whose
                    // name has changed but whose directory id has not.
                    if(fileDirId != null && fileDirId.isValid())
                    {
                        String fileIdKey = (new StringBuffer("$")).append(fileDirId.toString()).toString();
                        targetColumnNamesMap.put(fileIdKey, sourceColumn);
                        commontrace.write((new StringBuffer("populating column id ")).append(fileIdKey).toString());
                    }
                }

            } else
            {
                int k = 0;
                while(k < sourceColumns.size()) 
                {
                    tempColumn = (Column)sourceColumns.elementAt(k);
                    s3 = tempColumn.getKey();
                    commontrace.write((new StringBuffer("populating column name ")).append(s3).toString());
                    targetColumnNamesMap.put(s3, tempColumn);
                    DDDDIRId sourceDirId = tempColumn.getDirID();
                    if(sourceDirId != null && sourceDirId.isValid())
                    {
                        String sourceIdKey = (new StringBuffer("$")).append(sourceDirId.toString()).toString();
                        targetColumnNamesMap.put(sourceIdKey, tempColumn);
                        commontrace.write((new StringBuffer("populating column id ")).append(sourceIdKey).toString());
                    }
                    k++;
                }
            }
        }

        // Slot 7 must be a Hashtable when any source table exists; the alias map from putTables is
        // read here.
        Hashtable hashtable = (Hashtable)getParamValueAt(7);
        for(i = 0; i < vector.size(); i++)
        {
            DataResource sourceTable = (DataResource)vector.elementAt(i);
            // Keyed the same way as buildTables and putTables, so an alias saved for a table is
            // found here.
            String tableName = sourceTable instanceof File ? ((File)sourceTable).getDelimitedName() : sourceTable.getQualifiedName();
            s2 = (String)hashtable.get(tableName);
            if(s2 != null)
            {
                commontrace.write((new StringBuffer("adding ")).append(tableName).append(" as ").append(s2).toString());
                vector1 = sourceTable.getColumnList();
                for(j = 0; j < vector1.size(); j++)
                {
                    sourceColumn = (Column)vector1.elementAt(j);
                    // A table S.ORDERS with alias T1 and a column QTY gives the key "T1.QTY", the
                    // form in which SQLAssist column text can name the column.
                    s3 = (new StringBuffer(String.valueOf(s2))).append(".").append(sourceColumn.getName()).toString();
                    commontrace.write((new StringBuffer("populating column name ")).append(s3).toString());
                    targetColumnNamesMap.put(s3, sourceColumn);
                    DDDDIRId aliasDirId = sourceColumn.getDirID();
                    if(aliasDirId != null && aliasDirId.isValid())
                    {
                        String aliasIdKey = (new StringBuffer("$")).append(aliasDirId.toString()).toString();
                        targetColumnNamesMap.put(aliasIdKey, sourceColumn);
                        commontrace.write((new StringBuffer("populating column id ")).append(aliasIdKey).toString());
                    }
                }

            } else
            {
                commontrace.write((new StringBuffer("no correlation for ")).append(tableName).toString());
            }
        }

        // Target columns are added last; a target column with the same key or directory id as a
        // source column replaces it in the map.
        vector1 = getTargetTables();
        if(vector1 != null)
        {
            for(i = 0; i < vector1.size(); i++)
            {
                DataResource targetTable = (DataResource)vector1.elementAt(i);
                Vector targetColumns = targetTable.getColumnList();
                for(j = 0; j < targetColumns.size(); j++)
                {
                    tempColumn = (Column)targetColumns.elementAt(j);
                    s2 = tempColumn.getKey();
                    commontrace.write((new StringBuffer("populating column name ")).append(s2).toString());
                    targetColumnNamesMap.put(s2, tempColumn);
                    DDDDIRId targetDirId = tempColumn.getDirID();
                    if(targetDirId != null && targetDirId.isValid())
                    {
                        String targetIdKey = (new StringBuffer("$")).append(targetDirId.toString()).toString();
                        targetColumnNamesMap.put(targetIdKey, tempColumn);
                        commontrace.write((new StringBuffer("populating column id ")).append(targetIdKey).toString());
                    }
                }
            }
        }
        commontrace.x();
    }

    public Hashtable getColumnMapping()
    {
        CommonTrace commontrace = new NavTrace(this, "getColumnMapping");
        // Every column in the map, on both sides, must have a non-null getDDDObject, since each
        // pair is traced through it before the map is returned.
        Hashtable hashtable = (Hashtable)getParamValueAt(2);
        Column target;
        for(Enumeration enumeration = hashtable.keys(); enumeration.hasMoreElements();)
        {
            target = (Column)enumeration.nextElement();
            Column column = (Column)hashtable.get(target);
            commontrace.write((new StringBuffer("**target = ")).append(target.hashCode()).toString());
            commontrace.write((new StringBuffer(String.valueOf(target.getDDDObject().getDIRId()))).append(" map to ").append(column.getDDDObject().getDIRId()).toString());
            commontrace.write((new StringBuffer(String.valueOf(target.getQualifiedName()))).append(" map to ").append(column.getQualifiedName()).toString());
        }

        commontrace.x();
        // Slot 2 is read again for the return, not reused from the local variable.
        return (Hashtable)getParamValueAt(2);
    }

    public void setColumnMapping(Hashtable hashtable)
    {
        CommonTrace commontrace = new NavTrace(this, "setColumnMapping");
        // The map is stored before it is traced, so a column without a DDD object throws only
        // after slot 2 has already been replaced.
        setParamValueAt(2, hashtable);
        Column target;
        for(Enumeration enumeration = hashtable.keys(); enumeration.hasMoreElements();)
        {
            target = (Column)enumeration.nextElement();
            Column column = (Column)hashtable.get(target);
            commontrace.write((new StringBuffer(String.valueOf(target.getDDDObject().getDIRId()))).append(" map to ").append(column.getDDDObject().getDIRId()).toString());
            commontrace.write((new StringBuffer(String.valueOf(target.getQualifiedName()))).append(" map to ").append(column.getQualifiedName()).toString());
        }

        commontrace.x();
    }

    public String getLogin()
    {
        CommonTrace commontrace = new NavTrace(this, "getLogin");
        // The user id comes from the warehouse of the first source table's parent InfoResource;
        // with no source table, or a parent of another type, the result is an empty string.
        DataResource dataresource = (DataResource)getSourceTable();
        if(dataresource == null)
        {
            commontrace.write("Cannot find any DR; hence no IR and no login id");
            return "";
        }
        VWObject vwobject = dataresource.getParentObject();
        if(vwobject instanceof InfoResource)
        {
            Warehouse warehouse = ((InfoResource)vwobject).getWarehouse();
            commontrace.x();
            return warehouse.getUserInfo().getUserid();
        } else
        {
            commontrace.write("DR's parent is not an IR; hence no IR and no login id");
            commontrace.x();
            return "";
        }
    }

    public String getPassword()
    {
        CommonTrace commontrace = new NavTrace(this, "getPassword");
        // Same path as getLogin but returns the warehouse user's password; buildLogon writes it
        // into key 2 of the properties object.
        DataResource dataresource = (DataResource)getSourceTable();
        if(dataresource == null)
        {
            commontrace.write("Cannot find any DR; hence no IR and no login id");
            return "";
        }
        VWObject vwobject = dataresource.getParentObject();
        if(vwobject instanceof InfoResource)
        {
            Warehouse warehouse = ((InfoResource)vwobject).getWarehouse();
            commontrace.x();
            return warehouse.getUserInfo().getPassword();
        } else
        {
            commontrace.write("DR's parent is not an IR; hence no IR and no login id");
            commontrace.x();
            return "";
        }
    }

    private String getIRDelimiter()
    {
        // Passed to DB2id.DB2String when output column names are generated or unquoted in
        // putColumns.
        return "\"";
    }

    public String getServer()
    {
        CommonTrace commontrace = new NavTrace(this, "getServer");
        DataResource dataresource = (DataResource)getSourceTable();
        if(dataresource != null)
        {
            VWObject vwobject = dataresource.getParentObject();
            if(vwobject instanceof InfoResource)
            {
                InfoResource inforesource = (InfoResource)vwobject;
                Warehouse warehouse = inforesource.getWarehouse();
                String url = (new StringBuffer("jdbc:dwc://")).append(warehouse.getControlDBAlias()).append(":").append(warehouse.getServer()).append(":vwkernel/").append(inforesource.getName()).toString();
                commontrace.write((new StringBuffer("url = ")).append(url).toString());
                return url;
            } else
            {
                commontrace.write((new StringBuffer("obj is not an IR = ")).append(vwobject).toString());
            }
        } else
        {
            commontrace.write("Cannot find any DR; hence no IR and cannot build a server string");
        }
        commontrace.x();
        // Default when no source table with an InfoResource parent exists.
        return "jdbc:db2:[database]";
    }

    public String getDriverName()
    {
        return "eltevo.DDDDriver";
    }

    public boolean isSQLFromSQLAssist()
    {
        // Slot 3 must hold a Boolean; an unset slot throws NullPointerException here.
        return ((Boolean)getParamValueAt(3)).booleanValue();
    }

    public void setSQLFromSQLAssist(boolean fromSQLAssist)
    {
        setParamValueAt(3, new Boolean(fromSQLAssist));
        // Default target generation follows the flag, so SQL typed by hand turns it off here.
        setSupportDefaultTargetGeneration(fromSQLAssist);
        // Leaving SQLAssist clears the column map, output columns and BLOB; the SQL text in slot 1
        // is kept.
        if(!fromSQLAssist)
        {
            removeColumnMap();
            removeOutputColumns();
            setParamValueAt(4, null);
        }
    }

    /**
     * Param 5 becomes fromClause to orderByClause joined by single spaces. "FROM T", "WHERE X", "" and "" give "FROM
     * T WHERE X  " with trailing spaces.
     */
    public void setClauses(String selectClause, String fromClause, String whereClause, String groupByHavingClause, String orderByClause)
    {
        setParamValueAt(5, (new StringBuffer(String.valueOf(fromClause))).append(" ").append(whereClause).append(" ").append(groupByHavingClause).append(" ").append(orderByClause).toString());
    }

    private void guessOutputColumnType(String expression, Column column)
    {
        // Picks a data type for a calculated column from the start of its trimmed expression. The
        // tests run in order and the first match returns; matching is case-sensitive, so
        // "ucase(x)" falls through to INTEGER. A few tests also set a length.
        String trimmed = expression.trim();
        if(trimmed.startsWith("ABSVAL"))
        {
            column.setDataType("DOUBLE");
            return;
        }
        if(trimmed.startsWith("ACOS"))
        {
            column.setDataType("DOUBLE");
            return;
        }
        if(trimmed.startsWith("ASCII"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("ASIN"))
        {
            column.setDataType("DOUBLE");
            return;
        }
        if(trimmed.startsWith("ATAN"))
        {
            column.setDataType("DOUBLE");
            return;
        }
        if(trimmed.startsWith("ATAN2"))
        {
            column.setDataType("DOUBLE");
            return;
        }
        if(trimmed.startsWith("AVG"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("BLOB"))
        {
            column.setDataType("BLOB");
            return;
        }
        if(trimmed.startsWith("CLOB"))
        {
            column.setDataType("CLOB");
            return;
        }
        if(trimmed.startsWith("CEILING"))
        {
            column.setDataType("DOUBLE");
            return;
        }
        if(trimmed.startsWith("CHR"))
        {
            column.setDataType("CHAR");
            return;
        }
        if(trimmed.startsWith("COS"))
        {
            column.setDataType("DOUBLE");
            return;
        }
        if(trimmed.startsWith("COT"))
        {
            column.setDataType("DOUBLE");
            return;
        }
        if(trimmed.startsWith("COUNT"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("DATE"))
        {
            column.setDataType("DATE");
            return;
        }
        // The exclusion lets DAYNAME expressions reach the VARCHAR test below instead of being
        // typed INTEGER here.
        if(trimmed.startsWith("DAY") && !trimmed.startsWith("DAYNAME"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("DAYNAME"))
        {
            column.setDataType("VARCHAR");
            return;
        }
        if(trimmed.startsWith("DAYOFWEEK"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("DAYOFYEAR"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("DAYS"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("DBCLOB"))
        {
            column.setDataType("DBCLOB");
            return;
        }
        if(trimmed.startsWith("DECIMAL"))
        {
            column.setDataType("DECIMAL");
            return;
        }
        if(trimmed.startsWith("DEGREES"))
        {
            column.setDataType("DOUBLE");
            return;
        }
        if(trimmed.startsWith("DIFFERENCE"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("DIGITS"))
        {
            column.setDataType("CHAR");
            return;
        }
        if(trimmed.startsWith("DOUBLE"))
        {
            column.setDataType("DOUBLE");
            return;
        }
        if(trimmed.startsWith("EVENT_MON_STATE"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("EXP"))
        {
            column.setDataType("DOUBLE");
            return;
        }
        if(trimmed.startsWith("FLOAT"))
        {
            column.setDataType("DOUBLE");
            return;
        }
        if(trimmed.startsWith("FLOOR"))
        {
            column.setDataType("DOUBLE");
            return;
        }
        // The prefix depends on getDefaultSchema, so this test matches only calls qualified with
        // the current default schema; such expressions become VARCHAR(255).
        if(trimmed.startsWith((new StringBuffer(String.valueOf(getDefaultSchema()))).append(".FormatDate").toString()))
        {
            column.setDataType("VARCHAR");
            column.setLength(255);
            return;
        }
        if(trimmed.startsWith("GRAPHIC"))
        {
            column.setDataType("GRAPHIC");
            return;
        }
        if(trimmed.startsWith("HEX"))
        {
            column.setDataType("VARCHAR");
            return;
        }
        if(trimmed.startsWith("HOUR"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("INSERT"))
        {
            column.setDataType("VARCHAR");
            return;
        }
        if(trimmed.startsWith("INTEGER"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("LCASE"))
        {
            column.setDataType("CLOB");
            return;
        }
        if(trimmed.startsWith("LEFT"))
        {
            column.setDataType("VARCHAR");
            return;
        }
        if(trimmed.startsWith("LENGTH"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("LOCATE"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("LOG10"))
        {
            column.setDataType("DOUBLE");
            return;
        }
        if(trimmed.startsWith("LONG_VARCHAR"))
        {
            column.setDataType("LONG VARCHAR");
            return;
        }
        if(trimmed.startsWith("LONG_VARGRAPHIC"))
        {
            column.setDataType("LONG VARGRAPHIC");
            return;
        }
        if(trimmed.startsWith("LTRIM"))
        {
            column.setDataType("CLOB");
            return;
        }
        if(trimmed.startsWith("MAX"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("MICROSECOND"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("MIN"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("MINUTE"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("MOD"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("MONTH") && !trimmed.startsWith("MONTHNAME"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("MONTHNAME"))
        {
            column.setDataType("VARCHAR");
            return;
        }
        if(trimmed.startsWith("NULLIF"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("POSSTR"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("POWER"))
        {
            column.setDataType("DOUBLE");
            return;
        }
        if(trimmed.startsWith("QUARTER"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("RADIANS"))
        {
            column.setDataType("DOUBLE");
            return;
        }
        if(trimmed.startsWith("RAISE_ERROR"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("RAND"))
        {
            column.setDataType("DOUBLE");
            return;
        }
        if(trimmed.startsWith("REPEAT"))
        {
            column.setDataType("VARCHAR");
            return;
        }
        if(trimmed.startsWith("REPLACE"))
        {
            column.setDataType("VARCHAR");
            return;
        }
        if(trimmed.startsWith("RIGHT"))
        {
            column.setDataType("VARCHAR");
            return;
        }
        if(trimmed.startsWith("ROUND"))
        {
            column.setDataType("DOUBLE");
            return;
        }
        if(trimmed.startsWith("RTRIM"))
        {
            column.setDataType("CLOB");
            return;
        }
        if(trimmed.startsWith("SECOND"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("SIGN"))
        {
            column.setDataType("DOUBLE");
            return;
        }
        if(trimmed.startsWith("SIN"))
        {
            column.setDataType("DOUBLE");
            return;
        }
        if(trimmed.startsWith("SMALLINT"))
        {
            column.setDataType("SMALLINT");
            return;
        }
        if(trimmed.startsWith("SOUNDEX"))
        {
            column.setDataType("CHAR");
            return;
        }
        if(trimmed.startsWith("SPACE"))
        {
            column.setDataType("VARCHAR");
            return;
        }
        if(trimmed.startsWith("SQRT"))
        {
            column.setDataType("DOUBLE");
            return;
        }
        if(trimmed.startsWith("SUBSTR"))
        {
            column.setDataType("CHAR");
            return;
        }
        if(trimmed.startsWith("SUM"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("TABLE_NAME"))
        {
            column.setDataType("VARCHAR");
            return;
        }
        if(trimmed.startsWith("TABLE_SCHEMA"))
        {
            column.setDataType("VARCHAR");
            return;
        }
        if(trimmed.startsWith("TAN"))
        {
            column.setDataType("DOUBLE");
            return;
        }
        // A TIMESTAMP or TIMESTAMPDIFF expression also starts with TIME, so each shorter name
        // excludes the longer ones to let them reach their own tests.
        if(trimmed.startsWith("TIME") && !trimmed.startsWith("TIMESTAMP"))
        {
            column.setDataType("TIME");
            return;
        }
        if(trimmed.startsWith("TIMESTAMP") && !trimmed.startsWith("TIMESTAMPDIFF"))
        {
            column.setDataType("TIMESTAMP");
            return;
        }
        if(trimmed.startsWith("TIMESTAMPDIFF"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("TIMESTEMP_ISO"))
        {
            column.setDataType("TIMESTAMP");
            return;
        }
        if(trimmed.startsWith("TRANSLATE"))
        {
            column.setDataType("CHAR");
            return;
        }
        if(trimmed.startsWith("TRUNCATE"))
        {
            column.setDataType("DOUBLE");
            return;
        }
        if(trimmed.startsWith("UCASE"))
        {
            column.setDataType("VARCHAR");
            return;
        }
        if(trimmed.startsWith("VALUE"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("VARCHAR"))
        {
            column.setDataType("VARCHAR");
            return;
        }
        if(trimmed.startsWith("VARGRAPHIC"))
        {
            column.setDataType("VARGRAPHIC");
            return;
        }
        if(trimmed.startsWith("WEEK"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("YEAR"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("CURRENT DATE"))
        {
            column.setDataType("DATE");
            return;
        }
        // CURRENT TIMESTAMP and CURRENT TIMEZONE share this prefix, so they are excluded here and
        // typed by the next two tests.
        if(trimmed.startsWith("CURRENT TIME") && !trimmed.startsWith("CURRENT TIMESTAMP") && !trimmed.startsWith("CURRENT TIMEZONE"))
        {
            column.setDataType("TIME");
            return;
        }
        if(trimmed.startsWith("CURRENT TIMESTAMP"))
        {
            column.setDataType("TIMESTAMP");
            return;
        }
        if(trimmed.startsWith("CURRENT TIMEZONE"))
        {
            column.setDataType("VARCHAR");
            return;
        }
        if(trimmed.startsWith("USER"))
        {
            column.setDataType("VARCHAR");
            column.setLength(128);
            return;
        }
        // Expressions starting with "&cur_" get fixed types. Longer names sharing a prefix are
        // tested before shorter ones, so "&cur_ddmmyyyy" gives VARCHAR(10) before "&cur_ddmmyy"
        // (VARCHAR(8)) or "&cur_dd" (VARCHAR(2)) can match.
        if(trimmed.startsWith("&cur_ddd"))
        {
            column.setDataType("CHAR");
            column.setLength(3);
            return;
        }
        if(trimmed.startsWith("&cur_ddmmyyyy"))
        {
            column.setDataType("VARCHAR");
            column.setLength(10);
            return;
        }
        if(trimmed.startsWith("&cur_ddmmyy"))
        {
            column.setDataType("VARCHAR");
            column.setLength(8);
            return;
        }
        if(trimmed.startsWith("&cur_dd"))
        {
            column.setDataType("VARCHAR");
            column.setLength(2);
            return;
        }
        if(trimmed.startsWith("&cur_edtn"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("&cur_hour"))
        {
            column.setDataType("VARCHAR");
            return;
        }
        if(trimmed.startsWith("&cur_mmddyyyy"))
        {
            column.setDataType("CHAR");
            column.setLength(10);
            return;
        }
        if(trimmed.startsWith("&cur_mmddyy"))
        {
            column.setDataType("CHAR");
            column.setLength(8);
            return;
        }
        if(trimmed.startsWith("&cur_mmyy"))
        {
            column.setDataType("CHAR");
            column.setLength(4);
            return;
        }
        if(trimmed.startsWith("&cur_mm"))
        {
            column.setDataType("CHAR");
            column.setLength(2);
            return;
        }
        if(trimmed.startsWith("&cur_minute"))
        {
            column.setDataType("CHAR");
            column.setLength(2);
            return;
        }
        if(trimmed.startsWith("&cur_month"))
        {
            column.setDataType("VARCHAR");
            column.setLength(20);
            return;
        }
        if(trimmed.startsWith("&cur_qtryy"))
        {
            column.setDataType("VARCHAR");
            return;
        }
        if(trimmed.startsWith("&cur_qtr"))
        {
            column.setDataType("VARCHAR");
            return;
        }
        if(trimmed.startsWith("&cur_second"))
        {
            column.setDataType("CHAR");
            column.setLength(2);
            return;
        }
        if(trimmed.startsWith("&cur_yy_mm_dd"))
        {
            column.setDataType("CHAR");
            column.setLength(8);
            return;
        }
        if(trimmed.startsWith("&cur_yyyymmdd"))
        {
            column.setDataType("CHAR");
            column.setLength(8);
            return;
        }
        if(trimmed.startsWith("&cur_yyyymm"))
        {
            column.setDataType("CHAR");
            column.setLength(6);
            return;
        }
        if(trimmed.startsWith("&cur_yyyy_mm_dd"))
        {
            column.setDataType("CHAR");
            column.setLength(10);
            return;
        }
        if(trimmed.startsWith("&cur_yyyy"))
        {
            column.setDataType("CHAR");
            column.setLength(4);
            return;
        }
        if(trimmed.startsWith("&cur_yy"))
        {
            column.setDataType("CHAR");
            return;
        }
        if(trimmed.startsWith("&cur_DB2TimeStamp"))
        {
            column.setDataType("VARCHAR");
            column.setLength(26);
            return;
        }
        // The "&Ncur_" names are all typed INTEGER with no length set, so their order here does
        // not change the result.
        if(trimmed.startsWith("&Ncur_ddd"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("&Ncur_dd"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("&Ncur_hour"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("&Ncur_minute"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("&Ncur_mmyy"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("&Ncur_mm"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("&Ncur_qtr"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("&Ncur_second"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("&Ncur_yyyymmdd"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("&Ncur_yyyymm"))
        {
            column.setDataType("INTEGER");
            return;
        }
        if(trimmed.startsWith("&Ncur_yyyy"))
        {
            column.setDataType("INTEGER");
            return;
        }
        // Both branches set INTEGER, so an expression matching no test above, such as "A + B", is
        // typed INTEGER.
        if(trimmed.startsWith("&Ncur_yy"))
        {
            column.setDataType("INTEGER");
        } else
        {
            column.setDataType("INTEGER");
        }
    }

    private void removeColumnMap()
    {
        // Clears through setColumnMapping with an empty map, so slot 2 is replaced, not emptied in
        // place.
        setColumnMapping(new Hashtable());
    }

    private void removeOutputColumns()
    {
        // The third argument is true here, the value setSQLAssistProperties passes when it stores
        // columns.
        setParamValueAt(0, new Vector(), true);
    }

    /**
     * isInput marks a source table when true and a target table when false, as the trace texts
     * show. The name map is rebuilt first in every case.
     */
    public void notifyTableRemoved(boolean isInput, DataResource dataresource)
    {
        CommonTrace commontrace = new NavTrace(this, "notifyTableRemoved");
        // The name map is rebuilt before anything else so that it no longer holds the removed
        // table's columns.
        buildColumnMapTable();
        if(!isSQLFromSQLAssist())
        {
            if(!isInput)
                setParamValueAt(8, new Object());
            commontrace.x("Not from SQLAssist; returning");
            return;
        }
        // For SQLAssist SQL, removing a source table leaves columns and map untouched whether or
        // not its columns are used; removing a target table clears only the column map.
        if(isInput && isTableMappedSource(dataresource))
            commontrace.write("removed table is a source to SQL but leaving everything unchanged");
        else
        if(!isInput)
        {
            commontrace.write("target table: removing column map only");
            removeColumnMap();
        } else
        {
            commontrace.write("leaving everything untouched");
        }
        commontrace.x();
    }

    public void notifyTableAdded(boolean isInput, DataResource dataresource)
    {
        // Only the name map is rebuilt; slots are not changed when a table is added.
        buildColumnMapTable();
    }

    private boolean isTableMappedSource(DataResource dataresource)
    {
        CommonTrace commontrace = new NavTrace(this, "isTableMappedSource");
        Hashtable hashtable = new Hashtable();
        // True when any column of the given table has the same qualified name as an output column
        // in slot 0; false with no output columns.
        Vector vector = (Vector)getParamValueAt(0);
        if(vector == null)
        {
            commontrace.x("no columns selected yet");
            return false;
        }
        for(int i = 0; i < vector.size(); i++)
        {
            Column column = (Column)vector.elementAt(i);
            commontrace.write((new StringBuffer("setting up column ")).append(column.getQualifiedName()).toString());
            hashtable.put(column.getQualifiedName(), column);
        }

        // The scan stops at the first shared qualified name.
        Vector tableColumns = dataresource.getColumnList();
        for(int j = 0; j < tableColumns.size(); j++)
        {
            String qualifiedName = ((Column)tableColumns.elementAt(j)).getQualifiedName();
            if(hashtable.containsKey(qualifiedName))
            {
                commontrace.write((new StringBuffer("comparing ")).append(qualifiedName).append("successful; column from source is used in SQL").toString());
                return true;
            }
            commontrace.write((new StringBuffer("comparing ")).append(qualifiedName).toString());
        }

        commontrace.x("returning false; no column is used");
        return false;
    }

    private void removeSQL()
    {
        // Clears the SQL text and the BLOB and leaves output columns and column map unchanged.
        setParamValueAt(1, "");
        setParamValueAt(4, null);
    }

    public VWRC validateSource(Object source)
    {
        // Any source is accepted here; the infosource rule is enforced in canAddSource.
        return dummyVWRC();
    }

    public VWRC validateCanDoColumnMapping()
    {
        // Column mapping is allowed only for SQL built with SQLAssist; otherwise code -1 with pool
        // message 321 is returned.
        if(isSQLFromSQLAssist())
            return dummyVWRC();
        VWRC vwrc = dummyVWRC();
        vwrc.setCode(-1);
        vwrc.addMessageText(DVW1StringPool.get(321));
        return vwrc;
    }

    public void useAdditionalCustomizerData()
    {
        // Only turns default target generation off; it never turns it back on.
        if(!isSQLFromSQLAssist())
            setSupportDefaultTargetGeneration(false);
    }

    private void buildJoins(SQLAssistPropertiesObject sqlassistpropertiesobject)
    {
        // Slot 10 must hold a Vector of SQLJoin objects; key 701 takes the count, and entries
        // under 702 to 704 take each join's from column, to column and type index.
        Vector vector = (Vector)getParamValueAt(10);
        int joinCount = vector.size();
        sqlassistpropertiesobject.put("701", String.valueOf(vector.size()));
        System.err.println((new StringBuffer("join count = ")).append(joinCount).toString());
        for(int j = 0; j < joinCount; j++)
        {
            SQLJoin sqljoin = (SQLJoin)vector.elementAt(j);
            sqlassistpropertiesobject.put("702_{0}", sqljoin.fromColumn.getQualifiedName(), new String[] {
                String.valueOf(j)
            });
            sqlassistpropertiesobject.put("703_{0}", sqljoin.toColumn.getQualifiedName(), new String[] {
                String.valueOf(j)
            });
            // The type is written as its position in JOINS_STRING, so "LEFT OUTER" is written as
            // "1"; a type not in the array is written as "4".
            sqlassistpropertiesobject.put("704_{0}", String.valueOf(getTypeValueIndex(sqljoin.type)), new String[] {
                String.valueOf(j)
            });
        }

    }

    private int getTypeValueIndex(String joinType)
    {
        // Linear scan that stops at the first equal entry; the result equals JOINS_STRING.length
        // when nothing matches.
        int i = 0;
        while(i < JOINS_STRING.length && !JOINS_STRING[i].equals(joinType)) 
            i++;
        return i;
    }

    private void buildConditions(SQLAssistPropertiesObject sqlassistpropertiesobject)
    {
        // Slot 9 must hold a Vector of SQLCondition objects; key 201 takes the count, and entries
        // under 202 to 207 take each condition's parts.
        Vector vector = (Vector)getParamValueAt(9);
        int conditionCount = vector.size();
        sqlassistpropertiesobject.put("201", String.valueOf(conditionCount));
        System.err.println((new StringBuffer("condition count = ")).append(conditionCount).toString());
        for(int j = 0; j < conditionCount; j++)
        {
            SQLCondition sqlcondition = (SQLCondition)vector.elementAt(j);
            Column column = sqlcondition.column;
            sqlassistpropertiesobject.put("203_{0}", column.getQualifiedName(), new String[] {
                String.valueOf(j)
            });
            sqlassistpropertiesobject.put("204_{0}", column.getName(), new String[] {
                String.valueOf(j)
            });
            // The operator is written as its position in operators, so ">=" is written as "3".
            sqlassistpropertiesobject.put("205_{0}", findOpIndex(sqlcondition.op), new String[] {
                String.valueOf(j)
            });
            // The same constant "40" is written for every condition.
            sqlassistpropertiesobject.put("206_{0}", "40", new String[] {
                String.valueOf(j)
            });
            // Only the first value of a condition is written, under value index 0. A condition
            // with no values gets no 207 entry, and a value that is not a String throws
            // ClassCastException.
            String valueArgs[] = {
                null, null
            };
            valueArgs[0] = String.valueOf(j);
            valueArgs[1] = String.valueOf(0);
            Vector values = sqlcondition.values;
            if(values != null && values.size() > 0)
                sqlassistpropertiesobject.put("207_{0}_{1}", (String)values.elementAt(0), valueArgs);
            // Condition j gets "1" when its andOp flag is set and "0" when it is not.
            sqlassistpropertiesobject.put("202_{0}", sqlcondition.andOp ? "1" : "0", new String[] {
                String.valueOf(j)
            });
        }

    }

    private String findOpIndex(String op)
    {
        int i;
        // The loop body is empty: it only advances i, so an operator not in the array gives its
        // length, "6".
        for(i = 0; i < operators.length && !operators[i].equals(op); i++);
        System.err.println((new StringBuffer("op index is ")).append(i).toString());
        return String.valueOf(i);
    }

    public SQLStep()
    {
    }

    static
    {
        try
        {
            // Runs once when the class loads: the driver class named in getDriverName is loaded
            // and an instance is created. Any failure is only printed, and the class still
            // finishes loading.
            Class.forName("eltevo.DDDDriver").newInstance();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // Order matters because findOpIndex and the values under key 205 use these positions: "="
        // is 0 and "<=" is 5.
        operators = (new String[] {
            "=", "<>", ">", ">=", "<", "<="
        });
    }
}
