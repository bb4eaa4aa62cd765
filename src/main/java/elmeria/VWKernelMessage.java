/*
 * Carries one message type's payload over a plain socket as a flat run of string fields: scalar
 * values, then counted lists of tables, columns, primary keys, foreign keys, config parameters and
 * DP table entries. calculateSize, packMessage and unpackMessage walk these fields in one fixed
 * order, and each list has a calculate/write/read trio that must stay in step with the other two.
 * send computes the size first, then opens a socket to the destination or origin queue depending
 * on whether the message is a request, writes the size as an int and packs the body after it.
 * Column data lives in the inherited dataViewingCAL rather than in a field of this class, so
 * unpacking updates that structure in place.
 */
package elmeria;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * Numbers and booleans are sent as decimal text, with booleans as 1 or 0, and parsed back on
 * receipt, so every field on the wire is a string.
 */
public class VWKernelMessage extends VWBaseMessage
{
    private String            informationResource;
    private String            aliasName;
    private Vector            tableNames; //          [ VWTableNameData ]
    private Vector            primaryKeyData; //      [ VWPrimaryKeyData ]
    private Vector            foreignKeyData; //      [ VWForeignKeyData ]
    /**
     * Row count, byte count and row limit each travel as decimal text, so a value of 1234 takes
     * four characters on the wire.
     */
    private long              rowCount;
    private long              byteCount;
    private long              rowLimit;
    /**
     * Sent as the text 1 or 0; on receipt any value above zero reads back as true.
     */
    private boolean           isScheduleModeManual;
    private String            userid;
    /**
     * Packed as an ordinary text field like the others; print() leaves it out.
     */
    private String            password;
    private String            qualifier;
    private String            controlDatabaseID;
    private Vector            cfgParmData;  //  [ VWConfigParmData ]
    private String            databaseRelease;
    private String            parentID;
    /**
     * Sent as the decimal text of a long and parsed back with Long.parseLong after trimming.
     */
    private long              parentBVEdition;
    private boolean           selectFlag;
    private String            infoResourceID;
    private String            dataResourceID;
    /**
     * Held under an uppercase name; its accessors are setDPTableNames and getDPTableNames.
     */
    private Vector            DPTableNames; // [ VWDPTableNameData ]
    private String            defaultDelimiter;
    private boolean           isXtrig;
    /**
     * Sent as the decimal text of a signed byte, so only values from -128 through 127 parse back
     * with Byte.parseByte.
     */
    private byte              XfCreateType;

    /**
     * Starts from reset() so every field holds a non-null default before any size or pack call.
     */
    public VWKernelMessage()
    {
        reset();
    }

    /**
     * Gives each String an empty value and each list a fresh Vector, because calculateSize and
     * packMessage call length() and size() on them without null checks. The base class is reset
     * first so that the message type set next is not overwritten.
     */
    public void reset()
    {
        super.reset();
        setMessageType( 4 );
        setInformationResource("");
        setAliasName("");
        setTableNames( new Vector() );
        setPrimaryKeyData( new Vector() );
        setForeignKeyData( new Vector() );
        setRowCount(0);
        setByteCount(0);
        setRowLimit(0);
        setIsScheduleModeManual(false);
        setUserid("");
        setPassword("");
        setQualifier("");
        setControlDatabaseID("");
        setCfgParmData( new Vector() );
        setDatabaseRelease("");
        setParentID("");
        setParentBVEdition(0);
        setSelectFlag(false);
        setInfoResourceID("");
        setDataResourceID("");
        setDPTableNames( new Vector()  );
        setDefaultDelimiter("");
        setIsXtrig(false);
        setXfCreateType((byte)0);
    }

    public void setInformationResource( String informationResource )
    {
        this.informationResource = informationResource;
    }
    public String getInformationResource()
    {
        return this.informationResource;
    }

    public void setAliasName( String aliasName )
    {
        this.aliasName = aliasName;
    }
    public String getAliasName()
    {
        return this.aliasName;
    }

    /**
     * Stores the caller's Vector by reference, so later changes to it show up in the next pack,
     * and a null here makes calculateTableListSize fail on size().
     */
    public void setTableNames( Vector tableNames )
    {
        this.tableNames = tableNames;
    }
    public Vector getTableNames()
    {
        return this.tableNames;
    }


    /**
     * readPrimaryKeyListFromStream replaces this field with a new Vector, so a Vector passed here
     * is not the one that holds received keys after an unpack.
     */
    public void setPrimaryKeyData( Vector primaryKeyData )
    {
        this.primaryKeyData = primaryKeyData;
    }
    public Vector getPrimaryKeyData()
    {
        return this.primaryKeyData;
    }


    /**
     * readForeignKeyListFromStream replaces this field with a new Vector, so received keys never
     * land in a Vector passed here.
     */
    public void setForeignKeyData( Vector foreignKeyData )
    {
        this.foreignKeyData = foreignKeyData;
    }
    public Vector getForeignKeyData()
    {
        return this.foreignKeyData;
    }


    public void setRowCount( long rowCount )
    {
        this.rowCount = rowCount;
    }
    public long getRowCount()
    {
        return this.rowCount;
    }

    public void setByteCount( long byteCount )
    {
        this.byteCount = byteCount;
    }
    public long getByteCount()
    {
        return this.byteCount;
    }


    public void setRowLimit( long rowLimit )
    {
        this.rowLimit = rowLimit;
    }
    public long getRowLimit()
    {
        return this.rowLimit;
    }


    public void setIsScheduleModeManual( boolean isScheduleModeManual )
    {
        this.isScheduleModeManual = isScheduleModeManual;
    }
    public boolean getIsScheduleModeManual()
    {
        return this.isScheduleModeManual;
    }


    public void setUserid( String userid )
    {
        this.userid = userid;
    }
    public String getUserid()
    {
        return this.userid;
    }


    public void setPassword( String password )
    {
        this.password = password;
    }
    public String getPassword()
    {
        return this.password;
    }

    public void setQualifier( String qualifier )
    {
        this.qualifier = qualifier;
    }
    public String getQualifier()
    {
        return this.qualifier;
    }


    public void setControlDatabaseID( String controlDatabaseID )
    {
        this.controlDatabaseID = controlDatabaseID;
    }
    public String getControlDatabaseID()
    {
        return this.controlDatabaseID;
    }


    /**
     * readCfgParmListFromStream replaces this field with a new Vector, so a Vector passed here is
     * not the one holding received parameters afterwards.
     */
    public void setCfgParmData( Vector cfgParmData )
    {
        this.cfgParmData = cfgParmData;
    }
    public Vector getCfgParmData()
    {
        return this.cfgParmData;
    }


    public void setDatabaseRelease( String databaseRelease )
    {
        this.databaseRelease = databaseRelease;
    }
    public String getDatabaseRelease()
    {
        return this.databaseRelease;
    }


    public void setParentID( String parentID )
    {
        this.parentID = parentID;
    }
    public String getParentID()
    {
        return this.parentID;
    }

    public void setParentBVEdition( long parentBVEdition )
    {
        this.parentBVEdition = parentBVEdition;
    }
    public long getParentBVEdition()
    {
        return this.parentBVEdition;
    }


    public void setSelectFlag( boolean selectFlag )
    {
        this.selectFlag = selectFlag;
    }
    public boolean getSelectFlag()
    {
        return this.selectFlag;
    }

    public void setInfoResourceID( String infoResourceID )
    {
        this.infoResourceID = infoResourceID;
    }
    
    public String getInfoResourceID()
    {
        return this.infoResourceID;
    }


    public void setDataResourceID( String dataResourceID )
    {
        this.dataResourceID = dataResourceID;
    }
    public String getDataResourceID()
    {
        return this.dataResourceID;
    }

    /**
     * readDPTableListFromStream appends into whatever Vector is set here, so a shared Vector
     * passed in also receives the unpacked entries.
     */
    public void setDPTableNames(Vector DPTableNames) {
        this.DPTableNames = DPTableNames;
    }
    public Vector getDPTableNames() {
        return DPTableNames;
    }

    public void setDefaultDelimiter(String defaultDelimiter) {
        this.defaultDelimiter = defaultDelimiter;
    }
    
    public String getDefaultDelimiter() {
        return defaultDelimiter;
    }

    public void setIsXtrig(boolean isXtrig) {
        this.isXtrig = isXtrig;
    }
    public boolean getIsXtrig() {
        return isXtrig;
    }

    public void setXfCreateType(byte XfCreateType) {
        this.XfCreateType = XfCreateType;
    }
    public byte getXfCreateType() {
        return XfCreateType;
    }


    /**
     * Adds a fixed 10 per field plus two per character of the field's string form, in the same
     * order packMessage writes them. For example a rowCount of 1234 adds 10 + 4*2 = 18, and a
     * boolean adds 10 + 1*2 = 12.
     */
    public int calculateSize()
    {
        int iReturn = 0;

        iReturn += super.calculateSize();
        // Each 10 pairs with the length term that follows it; adding or removing a field here must
        // be matched in packMessage and unpackMessage.
        iReturn += 10;
        iReturn += this.getInformationResource().length() * 2;
        iReturn += 10;
        // Strings count two per character, so an alias of three characters adds 10 + 6 = 16.
        iReturn += this.getAliasName().length() * 2;
        // The list sizes sit in the same slots, between alias and rowCount, where packMessage
        // writes the lists.
        iReturn += this.calculateTableListSize();
        iReturn += this.calculateDataListSize();
        iReturn += this.calculatePrimaryKeyListSize();
        iReturn += this.calculateForeignKeyListSize();
        iReturn += 10;
        // Counts the decimal digits, including a leading minus sign for a negative value, because
        // the value is sent as text.
        iReturn += (new Long(this.getRowCount())).toString().length() * 2;
        iReturn += 10;
        iReturn += (new Long(this.getByteCount())).toString().length() * 2;
        iReturn += 10;
        iReturn += (new Long(this.getRowLimit())).toString().length() * 2;

        iReturn += 10;
        iReturn += (new Integer(this.getIsScheduleModeManual() ? 1 : 0)).toString().length() * 2;
        iReturn += 10;
        iReturn += this.getUserid().length() * 2;
        iReturn += 10;
        iReturn += this.getPassword().length() * 2;
        iReturn += 10;
        iReturn += this.getQualifier().length() * 2;
        iReturn += 10;
        iReturn += this.getControlDatabaseID().length() * 2;
        // The config list sits between controlDatabaseID and databaseRelease, matching its place
        // in packMessage.
        iReturn += this.calculateCfgParmListSize();
        iReturn += 10;
        iReturn += this.getDatabaseRelease().length() * 2;
        iReturn += 10;
        iReturn += this.getParentID().length() * 2;
        iReturn += 10;
        iReturn += new Long(this.getParentBVEdition()).toString().length() * 2;
        iReturn += 10;
        iReturn += (new Integer(this.getSelectFlag() ? 1 : 0)).toString().length() * 2;
        iReturn += 10;
        iReturn += this.getInfoResourceID().length() * 2;
        iReturn += 10;
        iReturn += this.getDataResourceID().length() * 2;

        // The DP table list comes after the data resource ID and before the default delimiter, as
        // it does on the wire.
        iReturn += this.calculateDPTableListSize();
        iReturn += 10;
        iReturn += this.getDefaultDelimiter().length() * 2;
        iReturn += 10;
        iReturn += (new Integer(this.getIsXtrig() ? 1 : 0)).toString().length() * 2;
        iReturn += 10;
        // A byte such as -5 becomes the two characters "-5" and adds 10 + 4 = 14.
        iReturn += (new Byte(this.getXfCreateType())).toString().length() * 2;


        return iReturn;
    }

    /**
     * Writes the base header and then every field in the fixed order unpackMessage reads.
     * messageLen is the value from calculateSize and is only forwarded to the base class here.
     */
    public void packMessage(DataOutputStream out, int messageLen) throws IOException
    {
        super.packMessage(out, messageLen);
        this.writeFieldToStream( this.getInformationResource(), out );
        this.writeFieldToStream( this.getAliasName(), out );
        // Each list is written as its element count followed by a fixed number of fields per
        // element.
        this.writeTableListToStream(out);
        // Column data comes from dataViewingCAL, not from a field of this class.
        this.writeDataListToStream(out);
        this.writePrimaryKeyListToStream(out);
        this.writeForeignKeyListToStream(out);
        this.writeFieldToStream( (new Long(this.getRowCount())).toString(), out );
        this.writeFieldToStream( (new Long(this.getByteCount())).toString(), out );
        this.writeFieldToStream( (new Long(this.getRowLimit())).toString(), out );
        // Booleans go out as the text 1 or 0.
        this.writeFieldToStream( (new Integer(this.getIsScheduleModeManual() ? 1 : 0)).toString(), out );
        this.writeFieldToStream( this.getUserid(), out );
        this.writeFieldToStream( this.getPassword(), out );
        this.writeFieldToStream( this.getQualifier(), out );
        this.writeFieldToStream( this.getControlDatabaseID(), out );
        this.writeCfgParmListToStream(out);
        this.writeFieldToStream( this.getDatabaseRelease(), out );
        this.writeFieldToStream( this.getParentID(), out );
        this.writeFieldToStream( (new Long(this.getParentBVEdition())).toString(), out );
        this.writeFieldToStream( (new Integer(this.getSelectFlag() ? 1 : 0)).toString(), out );
        this.writeFieldToStream( this.getInfoResourceID(), out );
        this.writeFieldToStream( this.getDataResourceID(), out );
        this.writeDPTableListToStream(out);
        this.writeFieldToStream( this.getDefaultDelimiter(), out );
        this.writeFieldToStream( (new Integer(this.getIsXtrig() ? 1 : 0)).toString(), out );
        this.writeFieldToStream( (new Byte(this.getXfCreateType())).toString(), out );
    }

    /**
     * Reads fields in exactly the order packMessage wrote them; a missing or reordered field
     * shifts every later read and can end in a NumberFormatException when text lands in a numeric
     * parse.
     */
    public void unpackMessage(DataInputStream in) throws IOException
    {
        super.unpackMessage(in);
        this.setInformationResource( this.readFieldFromStream(in) );
        this.setAliasName( this.readFieldFromStream(in) );
        // Each list reader consumes its count and then a fixed number of fields per entry, so the
        // list order here must mirror packMessage.
        this.readTableListFromStream(in);
        this.readDataListFromStream(in);
        this.readPrimaryKeyListFromStream(in);
        this.readForeignKeyListFromStream(in);
        // Numeric scalar fields are trimmed before parsing, so spaces around the digits are
        // tolerated.
        this.setRowCount( Long.parseLong( this.readFieldFromStream(in).trim() ) );
        this.setByteCount( Long.parseLong( this.readFieldFromStream(in).trim() ) );
        this.setRowLimit( Long.parseLong( this.readFieldFromStream(in).trim() ) );
        // Any value above zero counts as true, so 2 also reads back as true, while 0 or a negative
        // number reads as false.
        this.setIsScheduleModeManual( Integer.parseInt( this.readFieldFromStream(in).trim() ) > 0 );
        this.setUserid( this.readFieldFromStream(in) );
        this.setPassword( this.readFieldFromStream(in) );
        this.setQualifier( this.readFieldFromStream(in) );
        this.setControlDatabaseID( this.readFieldFromStream(in) );
        this.readCfgParmListFromStream(in);
        this.setDatabaseRelease( this.readFieldFromStream(in) );
        this.setParentID( this.readFieldFromStream(in) );
        this.setParentBVEdition( Long.parseLong( this.readFieldFromStream(in).trim() ) );
        this.setSelectFlag( Integer.parseInt( this.readFieldFromStream(in).trim() ) > 0 );
        this.setInfoResourceID( this.readFieldFromStream(in) );
        this.setDataResourceID( this.readFieldFromStream(in) );
        this.readDPTableListFromStream(in);
        this.setDefaultDelimiter( this.readFieldFromStream(in) );
        this.setIsXtrig( Integer.parseInt( this.readFieldFromStream(in).trim() ) > 0 );
        this.setXfCreateType( Byte.parseByte( this.readFieldFromStream(in).trim() ) );
    }

    /**
     * Counts the element-count field and then six fields per table. For two tables with every
     * string empty and the partition flag false this gives 10 + 2 + 2*(5*10 + 12) = 136.
     */
    public int calculateTableListSize()
    {
        int iReturn = 0;
        int len = 0;
        int i = 0;
        VWTableNameData tableName;

        // The count field itself costs 10 plus two per digit, so 12 tables add 10 + 4 = 14 before
        // any table is counted.
        iReturn += 10;
        int tableCount = tableNames.size();
        iReturn += (new Integer(tableCount)).toString().length() * 2;
        for(i=0; i < tableCount; i++)
        {
            tableName = (VWTableNameData)tableNames.elementAt(i);
            iReturn += 10;
            iReturn += tableName.getTableName().length() * 2;
            iReturn += 10;
            iReturn += tableName.getQualifier().length() * 2;
            iReturn += 10;
            iReturn += tableName.getTypeName().length() * 2;
            iReturn += 10;
            iReturn += tableName.getRemarks().length() * 2;
            iReturn += 10;
            iReturn += ( new Integer( tableName.getIsTableInPartTbsp() ? 1 : 0 ) ).toString().length() * 2;
            iReturn += 10;
            iReturn += tableName.getDatabaseName().length() * 2;
        }

        return iReturn;
    }

    /**
     * The count goes first so the reader knows how many six-field groups follow; the per-table
     * order must match readTableListFromStream.
     */
    public void writeTableListToStream(DataOutputStream out) throws IOException
    {
        int len = 0;
        int i = 0;
        VWTableNameData tableName;

        int tableCount = tableNames.size();
        this.writeFieldToStream( (new Integer(tableCount)).toString(), out );
        for(i=0; i < tableCount; i++)
        {
            tableName = (VWTableNameData)tableNames.elementAt(i);
            this.writeFieldToStream( tableName.getTableName(), out );
            this.writeFieldToStream( tableName.getQualifier(), out );
            this.writeFieldToStream( tableName.getTypeName(), out );
            this.writeFieldToStream( tableName.getRemarks(), out );
            this.writeFieldToStream( (new Integer(tableName.getIsTableInPartTbsp() ? 1 : 0)).toString(), out );
            this.writeFieldToStream( tableName.getDatabaseName(), out );
        }
    }

    /**
     * Builds a new VWTableNameData per entry and appends it to tableNames without clearing it, so
     * unpacking into a message that already holds tables keeps the old entries as well.
     */
    public void readTableListFromStream(DataInputStream in) throws IOException
    {
        int len = 0;
        int i = 0;
        VWTableNameData tableName;

        // A count of 0 reads no further fields for this list.
        int tableCount = Integer.parseInt(this.readFieldFromStream(in));
        for(i=0; i < tableCount; i++)
        {
            tableName = new VWTableNameData();

            tableName.setTableName( this.readFieldFromStream(in) );
            tableName.setQualifier( this.readFieldFromStream(in) );
            tableName.setTypeName( this.readFieldFromStream(in) );
            tableName.setRemarks( this.readFieldFromStream(in) );
            // Partition flag: any positive number reads as true.
            tableName.setIsTableInPartTbsp( Integer.parseInt( this.readFieldFromStream(in).trim() ) > 0 );
            tableName.setDatabaseName( this.readFieldFromStream(in));

            tableNames.addElement(tableName);
        }
    }

    /**
     * Works from dataViewingCAL's column count and accessors, adding two per character for each of
     * eleven fields per column. One column whose strings are all empty and whose seven numeric
     * values are single digits adds 110 + 7*2 = 124, on top of 10 + 2 for the count "1".
     */
    public  int calculateDataListSize()
    {
        int iReturn = 0;
        int len = 0;
        int i = 0;

        // Calculate Size for column list structure
        iReturn += 10;
        // With zero columns only the count field is counted, 10 + 2 = 12.
        int columnCount = dataViewingCAL.getColumnCount();
        iReturn += String.valueOf(columnCount).length() * 2;
        for(i = 0; i < columnCount; i++)
        {                
            //table Name
            iReturn += dataViewingCAL.getTableName(i).length() * 2;
            // Adds the fixed 10 for all eleven per-column fields at once, so a field added to
            // writeDataListToStream must raise this multiplier too.
            iReturn += 11 * 10;
            //schema name
            iReturn += dataViewingCAL.getSchemaName(i).length() * 2;
            //Column Name
            iReturn += dataViewingCAL.getColumnName(i).length() * 2;
            //Column Type
            iReturn += String.valueOf(dataViewingCAL.getColumnType(i)).length() * 2;
            //Scale
            iReturn += String.valueOf(dataViewingCAL.getScale(i)).length() * 2;
            //Precision
            iReturn += String.valueOf(dataViewingCAL.getPrecision(i)).length() * 2;
            //Null Allowed
            iReturn += String.valueOf(dataViewingCAL.isNullable(i)).length() * 2;
            //C Type
            iReturn += String.valueOf(dataViewingCAL.getCType(i)).length() * 2;
            //Offset
            iReturn += String.valueOf(dataViewingCAL.getOffset(i)).length() * 2;
            //Remark
            iReturn += dataViewingCAL.getRemark(i).length() * 2;
            //Ordinal Position
            iReturn += String.valueOf(dataViewingCAL.getOrdinal(i)).length() * 2;
        }
        return iReturn;
    }

    /**
     * Writes the column count and then eleven fields per column, in the order
     * readDataListFromStream reads them.
     */
    public  void writeDataListToStream(DataOutputStream out) throws IOException
    {
        int len = 0;
        int i = 0;

        // write column list structure
        int columnCount = dataViewingCAL.getColumnCount();
        this.writeFieldToStream( (new Integer(columnCount)).toString(), out );
        for(i = 0; i < columnCount; i++)
        {                
            //table Name
            this.writeFieldToStream( dataViewingCAL.getTableName(i), out );
            //schema name
            this.writeFieldToStream( dataViewingCAL.getSchemaName(i), out );
            //Column Name
            this.writeFieldToStream( dataViewingCAL.getColumnName(i), out );
            //Column Type
            this.writeFieldToStream( String.valueOf(dataViewingCAL.getColumnType(i)), out );
            //Scale
            this.writeFieldToStream( String.valueOf(dataViewingCAL.getScale(i)), out );
            //Precision
            this.writeFieldToStream( String.valueOf(dataViewingCAL.getPrecision(i)), out );
            //Null Allowed
            this.writeFieldToStream( String.valueOf(dataViewingCAL.isNullable(i)), out );
            //C Type
            this.writeFieldToStream( String.valueOf(dataViewingCAL.getCType(i)), out );
            //Offset
            this.writeFieldToStream( String.valueOf(dataViewingCAL.getOffset(i)), out );
            //Remark
            this.writeFieldToStream( dataViewingCAL.getRemark(i), out );
            //Ordinal Position
            this.writeFieldToStream(String.valueOf(dataViewingCAL.getOrdinal(i)), out);
        }
    }

    /**
     * Fills dataViewingCAL at indexes 0 to columnCount-1. Columns are created only when the
     * structure is empty; otherwise the columns already at those indexes are overwritten.
     */
    public  void readDataListFromStream(DataInputStream in) throws IOException
    {
        int len = 0;
        int i = 0;

        // read column list structure
        int columnCount = Integer.parseInt(this.readFieldFromStream(in));
        
        // if dataViewingCAL does not have any columns defined, then create one for this new column
        // this is required since dataViewingCAL columnCount just keeps incrementing
        // and we would not have enough rows to accomodate the columnCount if we always had to create
        // a new row. This is not an issue if view contents are getting repopulated but,
        // after inter exchanging trees we get view contents one by one and don't 
        // insert all rows at the beginning coming from KernelMessage; thus we sometimes
        // are required to create some rows of dataViewingCAL here.        
        if (dataViewingCAL.getColumnCount() == 0)
        {               
            dataViewingCAL.setColumnCount(columnCount);
            
            for(i = 0; i < columnCount; i++){
                //create new row in dataViewingCAL
                 dataViewingCAL.insertColumn();
            }                    
        }
        
        // When more columns already exist than were received, only the first columnCount are
        // rewritten and the rest keep their old values.
        for(i = 0; i < columnCount; i++)
        {
            dataViewingCAL.setCurrentColumn(i);

            //table Name
            dataViewingCAL.setTableName(i, this.readFieldFromStream(in));
            //schema name
            dataViewingCAL.setSchemaName(i, this.readFieldFromStream(in));
            //Column Name
            String columnName = this.readFieldFromStream(in);
            dataViewingCAL.setColumnName(i, columnName);
            //TODO Compare Column Label retrieved via JDBC with the one retrieved via
            //VWKernelMessage; Not doing it for now.
            dataViewingCAL.setColumnLabel(i, columnName);
            //Column Type
            dataViewingCAL.setColumnType(i, Integer.parseInt(this.readFieldFromStream(in)) );
            //Scale
            dataViewingCAL.setScale(i, Integer.parseInt(this.readFieldFromStream(in)));
            //Precision
            dataViewingCAL.setPrecision(i, Integer.parseInt(this.readFieldFromStream(in)));
            //Null Allowed
            dataViewingCAL.setNullable(i, Integer.parseInt(this.readFieldFromStream(in)));
            //C Type
            dataViewingCAL.setCType(i, Integer.parseInt(this.readFieldFromStream(in)));
            //Offset
            dataViewingCAL.setOffset(i, Integer.parseInt(this.readFieldFromStream(in)));
            //Remark
            dataViewingCAL.setRemark(i, this.readFieldFromStream(in));
            //Ordinal Position
            dataViewingCAL.setOrdinal(i, Integer.parseInt(this.readFieldFromStream(in)));                        
        }
    }    
    /**
     * Nine fields per key, four of them always empty and so counted as 10 each, since "".length()
     * is 0. A key with empty names and keySequence 1 adds 9*10 + 2 = 92.
     */
    public int calculatePrimaryKeyListSize()
    {
        int iReturn = 0;
        int len = 0;
        int i = 0;
        VWPrimaryKeyData primaryKey;

        iReturn += 10;
        int primaryKeyCount = primaryKeyData.size();
        iReturn += (new Integer(primaryKeyCount)).toString().length() * 2;
        for(i=0; i < primaryKeyCount; i++)
        {
            primaryKey = (VWPrimaryKeyData)primaryKeyData.elementAt(i);

            iReturn += 10;
            iReturn += "".length() * 2;
            iReturn += 10;
            iReturn += primaryKey.getPKTableSchema().length() * 2;
            iReturn += 10;
            iReturn += primaryKey.getPKTableName().length() * 2;
            iReturn += 10;
            iReturn += "".length() * 2;
            iReturn += 10;
            iReturn += "".length() * 2;
            iReturn += 10;
            iReturn += "".length() * 2;
            iReturn += 10;
            iReturn += primaryKey.getPKColumnName().length() * 2;
            iReturn += 10;
            iReturn += (new Integer( primaryKey.getKeySequence() ) ).toString().length() * 2;
            iReturn += 10;
            iReturn += primaryKey.getPKName().length() * 2;
        }

        return iReturn;
    }

    /**
     * Empty strings fill fixed positions in the nine-field layout so the reader can skip them by
     * position; schema, table, column, sequence and key name are the only values carried.
     */
    public void writePrimaryKeyListToStream(DataOutputStream out) throws IOException
    {
        int len = 0;
        int i = 0;
        VWPrimaryKeyData primaryKey;
        String blankField = "";

        int primaryKeyCount = primaryKeyData.size();
        this.writeFieldToStream( (new Integer(primaryKeyCount)).toString(), out );
        for(i=0; i < primaryKeyCount; i++)
        {
            primaryKey = (VWPrimaryKeyData)primaryKeyData.elementAt(i);

            this.writeFieldToStream( blankField, out );
            this.writeFieldToStream( primaryKey.getPKTableSchema(), out );
            this.writeFieldToStream( primaryKey.getPKTableName(), out );
            this.writeFieldToStream( blankField, out );
            this.writeFieldToStream( blankField, out );
            this.writeFieldToStream( blankField, out );
            this.writeFieldToStream( primaryKey.getPKColumnName(), out );
            this.writeFieldToStream( (new Integer( primaryKey.getKeySequence() ) ).toString(), out );
            this.writeFieldToStream( primaryKey.getPKName(), out );
        }
    }

    /**
     * Replaces primaryKeyData with a new Vector, so any earlier keys are dropped; the bare
     * readFieldFromStream calls consume and discard the empty positions.
     */
    public void readPrimaryKeyListFromStream(DataInputStream in) throws IOException
    {
        int len = 0;
        int i = 0;
        VWPrimaryKeyData primaryKey;
        primaryKeyData = new Vector();

        // A count of zero leaves primaryKeyData as an empty new Vector.
        int primaryKeyCount = Integer.parseInt(this.readFieldFromStream(in));
        for(i=0; i < primaryKeyCount; i++)
        {
            primaryKey = new VWPrimaryKeyData();
            this.readFieldFromStream(in);
            primaryKey.setPKTableSchema( this.readFieldFromStream(in) );
            primaryKey.setPKTableName( this.readFieldFromStream(in));
            this.readFieldFromStream(in);
            this.readFieldFromStream(in);
            this.readFieldFromStream(in);
            primaryKey.setPKColumnName( this.readFieldFromStream(in) );
            // The key sequence is trimmed and parsed as an int; text that is not a number throws
            // NumberFormatException out of unpackMessage.
            primaryKey.setKeySequence( Integer.parseInt( this.readFieldFromStream(in).trim() ) );
            primaryKey.setPKName( this.readFieldFromStream(in) );

           primaryKeyData.addElement(primaryKey);
        }
    }

    /**
     * Nineteen fields per key, eleven of them always empty. With all names empty and keySequence
     * 1, one key adds 19*10 + 2 = 192.
     */
    public int calculateForeignKeyListSize()
    {
        int iReturn = 0;
        int len = 0;
        int i = 0;
        VWForeignKeyData foreignKey;

        iReturn += 10;
        int foreignKeyCount = foreignKeyData.size();
        iReturn += (new Integer(foreignKeyCount)).toString().length() * 2;
        for(i=0; i < foreignKeyCount; i++)
        {
            foreignKey = (VWForeignKeyData)foreignKeyData.elementAt(i);

            iReturn += 10;
            iReturn += "".length() * 2;
            iReturn += 10;
            iReturn += "".length() * 2;
            iReturn += 10;
            iReturn += "".length() * 2;
            iReturn += 10;
            iReturn += "".length() * 2;
            iReturn += 10;
            iReturn += "".length() * 2;
            iReturn += 10;
            iReturn += foreignKey.getFKTableSchema().length() * 2;
            iReturn += 10;
            iReturn += foreignKey.getFKTableName().length() * 2;
            iReturn += 10;
            iReturn += "".length() * 2;
            iReturn += 10;
            iReturn += foreignKey.getPKTableSchema().length() * 2;
            iReturn += 10;
            iReturn += foreignKey.getPKTableName().length() * 2;
            iReturn += 10;
            iReturn += foreignKey.getPKColumnName().length() * 2;
            iReturn += 10;
            iReturn += "".length() * 2;
            iReturn += 10;
            iReturn += "".length() * 2;
            iReturn += 10;
            iReturn += "".length() * 2;
            iReturn += 10;
            iReturn += foreignKey.getFKColumnName().length() * 2;
            iReturn += 10;
            iReturn += (new Integer( foreignKey.getKeySequence() ) ).toString().length() * 2;
            iReturn += 10;
            iReturn += "".length() * 2;
            iReturn += 10;
            iReturn += "".length() * 2;
            iReturn += 10;
            iReturn += foreignKey.getFKName().length() * 2;
            iReturn += 10;
            iReturn += "".length() * 2;
        }

        return iReturn;
    }

    /**
     * Positions 1 to 4, 7, 11 to 13, 16, 17 and 19 are written empty, and the reader skips the
     * same positions, so moving any value shifts every later field for this key and all that
     * follow.
     */
    public void writeForeignKeyListToStream(DataOutputStream out) throws IOException
    {
        int len = 0;
        int i = 0;
        VWForeignKeyData foreignKey;
        String blankField = "";

        int foreignKeyCount = foreignKeyData.size();
        this.writeFieldToStream( (new Integer(foreignKeyCount)).toString(), out );
        for(i=0; i < foreignKeyCount; i++)
        {
            foreignKey = (VWForeignKeyData)foreignKeyData.elementAt(i);

            this.writeFieldToStream( blankField, out );
            this.writeFieldToStream( blankField, out );
            this.writeFieldToStream( blankField, out );
            this.writeFieldToStream( blankField, out );
            this.writeFieldToStream( foreignKey.getFKTableSchema(), out );
            this.writeFieldToStream( foreignKey.getFKTableName(), out );
            this.writeFieldToStream( blankField, out );
            this.writeFieldToStream( foreignKey.getPKTableSchema(), out );
            this.writeFieldToStream( foreignKey.getPKTableName(), out );
            this.writeFieldToStream( foreignKey.getPKColumnName(), out );
            this.writeFieldToStream( blankField, out );
            this.writeFieldToStream( blankField, out );
            this.writeFieldToStream( blankField, out );
            this.writeFieldToStream( foreignKey.getFKColumnName(), out );
            this.writeFieldToStream( (new Integer( foreignKey.getKeySequence() ) ).toString(), out );
            this.writeFieldToStream( blankField, out );
            this.writeFieldToStream( blankField, out );
            this.writeFieldToStream( foreignKey.getFKName(), out );
            this.writeFieldToStream( blankField, out );
        }
    }

    /**
     * Replaces foreignKeyData with a new Vector and reads nineteen fields per key, keeping eight
     * of them and discarding the rest by position.
     */
    public void readForeignKeyListFromStream(DataInputStream in) throws IOException
    {
        int len = 0;
        int i = 0;
        VWForeignKeyData foreignKey;
        foreignKeyData = new Vector();

        int foreignKeyCount = Integer.parseInt(this.readFieldFromStream(in));
        for(i=0; i < foreignKeyCount; i++)
        {
            foreignKey = new VWForeignKeyData();
            this.readFieldFromStream(in);
            this.readFieldFromStream(in);
            this.readFieldFromStream(in);
            this.readFieldFromStream(in);
            foreignKey.setFKTableSchema( this.readFieldFromStream( in ) );
            foreignKey.setFKTableName( this.readFieldFromStream( in ) );
            this.readFieldFromStream(in);
            foreignKey.setPKTableSchema( this.readFieldFromStream(in) );
            foreignKey.setPKTableName( this.readFieldFromStream(in) );
            foreignKey.setPKColumnName( this.readFieldFromStream(in) );
            this.readFieldFromStream(in);
            this.readFieldFromStream(in);
            this.readFieldFromStream(in);
            foreignKey.setFKColumnName( this.readFieldFromStream(in) );
            foreignKey.setKeySequence( Integer.parseInt( this.readFieldFromStream(in).trim() ) );
            this.readFieldFromStream(in);
            this.readFieldFromStream(in);
            foreignKey.setFKName( this.readFieldFromStream(in) );
            this.readFieldFromStream(in);

            foreignKeyData.addElement(foreignKey);
        }
    }

    /**
     * Five fields per parameter; cfgValInt is counted by its decimal text, so a value of 100 adds
     * 10 + 3*2 = 16.
     */
    public int calculateCfgParmListSize()
    {
        int iReturn = 0;
        int len = 0;
        int i = 0;
        VWConfigParmData cfgParm;

        iReturn += 10;
        int cfgParmCount = cfgParmData.size();
        iReturn += (new Integer(cfgParmCount)).toString().length() * 2;
        for(i=0; i < cfgParmCount; i++)
        {
            cfgParm = (VWConfigParmData)cfgParmData.elementAt(i);

            iReturn += 10;
            iReturn += cfgParm.getCfgName().length() * 2;
            iReturn += 10;
            iReturn += cfgParm.getCfgComp().length() * 2;
            iReturn += 10;
            iReturn += cfgParm.getCfgValType().length() * 2;
            iReturn += 10;
            iReturn += cfgParm.getCfgValChar().length() * 2;
            iReturn += 10;
            iReturn += (new Integer(cfgParm.getCfgValInt())).toString().length() * 2;
        }

        return iReturn;
    }

    /**
     * Both the character value and the integer value are always sent, whatever the value type
     * field holds.
     */
    public void writeCfgParmListToStream(DataOutputStream out) throws IOException
    {
        int len = 0;
        int i = 0;
        VWConfigParmData cfgParm;

        int cfgParmCount = cfgParmData.size();
        this.writeFieldToStream( (new Integer(cfgParmCount)).toString(), out );
        for(i=0; i < cfgParmCount; i++)
        {
            cfgParm = (VWConfigParmData)cfgParmData.elementAt(i);
            this.writeFieldToStream( cfgParm.getCfgName(), out );
            this.writeFieldToStream( cfgParm.getCfgComp(), out );
            this.writeFieldToStream( cfgParm.getCfgValType(), out );
            this.writeFieldToStream( cfgParm.getCfgValChar(), out );
            this.writeFieldToStream( (new Integer( cfgParm.getCfgValInt() )).toString(), out );
        }
    }

    /**
     * Replaces cfgParmData with a new Vector before reading, so after an unpack it holds only the
     * parameters this message carried.
     */
    public void readCfgParmListFromStream(DataInputStream in) throws IOException
    {
        int len = 0;
        int i = 0;
        VWConfigParmData cfgParm;
        cfgParmData = new Vector();

        int cfgParmCount = Integer.parseInt(this.readFieldFromStream(in));
        for(i=0; i < cfgParmCount; i++)
        {
            cfgParm = new VWConfigParmData();
            cfgParm.setCfgName( this.readFieldFromStream(in) );
            cfgParm.setCfgComp( this.readFieldFromStream(in) );
            cfgParm.setCfgValType( this.readFieldFromStream(in) );
            cfgParm.setCfgValChar( this.readFieldFromStream(in) );
            cfgParm.setCfgValInt( Integer.parseInt( this.readFieldFromStream(in).trim() ) );

           cfgParmData.addElement(cfgParm);
        }
    }

    /**
     * Eight fields per entry; the view qualifier and the partition flag go by their decimal text.
     * An entry with empty strings, view qualifier 0 and flag false adds 8*10 + 2 + 2 = 84.
     */
    public int calculateDPTableListSize() {
        int iReturn = 0;
        int len = 0;
        int i = 0;
        VWDPTableNameData DProptableName;

        iReturn += 10;
        int DProptableCount = DPTableNames.size();
        iReturn += (new Integer(DProptableCount)).toString().length() * 2;
        for (i = 0; i < DProptableCount; i++) {
            DProptableName = (VWDPTableNameData) DPTableNames.elementAt(i);
            iReturn += 10;
            iReturn += DProptableName.getSourceTableName().length() * 2;
            iReturn += 10;
            iReturn += DProptableName.getSourceTableSchema().length() * 2;
            iReturn += 10;
            iReturn += (new Integer(DProptableName.getSourceViewQual())).toString().length() * 2;
            iReturn += 10;
            iReturn += DProptableName.getCDTableName().length() * 2;
            iReturn += 10;
            iReturn += DProptableName.getCDTableSchema().length() * 2;
            iReturn += 10;
            iReturn += DProptableName.getCDPrefixChar().length() * 2;
            iReturn += 10;
            iReturn += (new Integer(DProptableName.getIsTableInPartTbsp() ? 1 : 0)).toString().length() * 2;
            iReturn += 10;
            iReturn += DProptableName.getDatabaseName().length() * 2;
        }
        return iReturn;
    }

    /**
     * The view qualifier and partition flag are the only numeric fields here; both are written as
     * text and trimmed before parsing on read.
     */
    public void writeDPTableListToStream(DataOutputStream out) throws IOException {
        int len = 0;
        int i = 0;
        VWDPTableNameData dpTableName;

        int DPTableCount = DPTableNames.size();
        this.writeFieldToStream((new Integer(DPTableCount)).toString(), out);
        for (i = 0; i < DPTableCount; i++) {
            dpTableName = (VWDPTableNameData) DPTableNames.elementAt(i);
            this.writeFieldToStream(dpTableName.getSourceTableName(), out);
            this.writeFieldToStream(dpTableName.getSourceTableSchema(), out);
            this.writeFieldToStream((new Integer(dpTableName.getSourceViewQual())).toString(), out);
            this.writeFieldToStream(dpTableName.getCDTableName(), out);
            this.writeFieldToStream(dpTableName.getCDTableSchema(), out);
            this.writeFieldToStream(dpTableName.getCDPrefixChar(), out);
            this.writeFieldToStream((new Integer(dpTableName.getIsTableInPartTbsp() ? 1 : 0)).toString(), out);
            this.writeFieldToStream(dpTableName.getDatabaseName(), out);
        }
    }

    /**
     * Appends to DPTableNames rather than replacing it, so a second unpack into the same object
     * keeps the earlier entries.
     */
    public void readDPTableListFromStream(DataInputStream in) throws IOException {
        int len = 0;
        int i = 0;
        VWDPTableNameData dpTableName;

        int dpTableCount = Integer.parseInt(this.readFieldFromStream(in));
        for (i = 0; i < dpTableCount; i++) {
            dpTableName = new VWDPTableNameData();
            dpTableName.setSourceTableName(this.readFieldFromStream(in));
            dpTableName.setSourceTableSchema(this.readFieldFromStream(in));
            dpTableName.setSourceViewQual(Integer.parseInt(this.readFieldFromStream(in).trim()));
            dpTableName.setCDTableName(this.readFieldFromStream(in));
            dpTableName.setCDTableSchema(this.readFieldFromStream(in));
            dpTableName.setCDPrefixChar(this.readFieldFromStream(in));
            dpTableName.setIsTableInPartTbsp(Integer.parseInt(this.readFieldFromStream(in).trim()) > 0);
            dpTableName.setDatabaseName(this.readFieldFromStream(in));
            DPTableNames.addElement(dpTableName);
        }
    }

    /**
     * Makes one connection per call and returns a VWRC whose code stays 0 only if the connect, the
     * length write and the pack all succeed.
     */
    public VWRC send( int timeout )
    {
        VWRC            rc = new VWRC();
        int             iReturn = 0;
        Socket          socket = null;
        DataOutputStream     out = null;
        // The size is computed once before connecting and used both as the int prefix and as the
        // value passed to packMessage.
        int             messageLen = this.calculateSize();
        String          host;
        int             port;

        // Requests go to the destination queue; anything else goes back to the origin queue.
        if( this.getIsRequest() )
        {
            host = this.getDestQueueHost();
            port = this.getDestQueuePort();
        }
        else
        {
            host = this.getOriginQueueHost();
            port = this.getOriginQueuePort();
        }

        try
        {
            socket = new Socket(host, port);
        }
        catch (UnknownHostException ex)
        {
            // Unknown host sets code 6105 with host, port and two zero inserts for the message
            // text.
            rc.setCode(6105);
            Vector MsgInserts = new Vector();
            MsgInserts.addElement(host);
            MsgInserts.addElement( (new Integer(port)).toString() );
            MsgInserts.addElement( (new Integer(0)).toString() );
            MsgInserts.addElement( (new Integer(0)).toString() );
            rc.setVWMessage(MsgInserts);
            rc.setSystemMessage(ex.getMessage(),true);
        }
        catch (IOException e)
        {
            // Any other connect failure is reported as 6200 with only the system message.
            rc.setCode(6200);
            rc.setSystemMessage(e.getMessage(),true);
        }

        // Each later step runs only while the code is still 0; this also keeps socket, which stays
        // null after a failed connect, from being used.
        if( rc.getCode() == 0 )
        {
            try
            {
                out =
                new DataOutputStream( socket.getOutputStream() );
             }
             catch (IOException e)
             {
                rc.setCode(6200);
                rc.setSystemMessage(e.getMessage(),true);
             }

            if( rc.getCode() == 0 )
            {
                try
                {
                    // DataOutputStream writes this int as four bytes, high byte first, ahead of
                    // the body.
                    out.writeInt(messageLen);
                }
                catch (IOException e)
                {
                   // A failed length write reports 6110 with host, port and 4; a failed body write
                   // below uses the same code with messageLen instead.
                   rc.setCode(6110);
                   Vector MsgInserts = new Vector();
                   MsgInserts.addElement(host);
                   MsgInserts.addElement((new Integer(port)).toString());
                   MsgInserts.addElement((new Integer(4)).toString());
                   rc.setVWMessage(MsgInserts);
                   rc.setSystemMessage(e.getMessage(),true);
                }

                if( rc.getCode() == 0 )
                {
                    try
                    {
                        // Writes the base header and body right after the length prefix on the
                        // same stream.
                        this.packMessage(out, messageLen);
                    }
                    catch (IOException e)
                    {
                        rc.setCode(6110);
                        Vector MsgInserts = new Vector();
                        MsgInserts.addElement(host);
                        MsgInserts.addElement((new Integer(port)).toString());
                        MsgInserts.addElement((new Integer(messageLen)).toString());
                        rc.setVWMessage(MsgInserts);
                        rc.setSystemMessage(e.getMessage(),true);
                    }
                }
                // Closing happens whether or not packing failed, and close errors are ignored so
                // they never replace an earlier code.
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                }

            }

            try
            {
                // The socket is closed even when the output stream could not be created.
                socket.close();
            }
            catch (IOException e)
            {
            }
        }


        return rc;
    }

    /**
     * Prints the base fields and then this message's values to standard output. Lists are shown
     * only as sizes, except table names, which print as qualifier.name, and the password is not
     * printed.
     */
    public void print()
    {
        super.print();
         System.out.println( "======>>>>>> START VWKernelMessage <<<<<<======");
         System.out.println( "   informationResource: " + this.getInformationResource() );
         System.out.println( "             aliasName: " + this.getAliasName() );
         System.out.println( "     tableNames.size(): " + this.getTableNames().size() );
         System.out.println( "======>>>>>> START tableNames <<<<<<======");
         {
            VWTableNameData tableName;
            int i;
            int tableCount = tableNames.size();
            for(i=0; i < tableCount; i++)
            {
                tableName = (VWTableNameData)tableNames.elementAt(i);
                System.out.println( "  " + tableName.getQualifier() + "." + tableName.getTableName() );
            }
        }
         System.out.println( "======>>>>>> END tableNames <<<<<<======");
         System.out.println( "     columnData.size(): " + Integer.toString(dataViewingCAL.getColumnCount()) );
         System.out.println( " primaryKeyData.size(): " + this.getPrimaryKeyData().size() );
         System.out.println( " foreignKeyData.size(): " + this.getForeignKeyData().size() );
         System.out.println( "              rowCount: " + this.getRowCount() );
         System.out.println( "             byteCount: " + this.getByteCount() );
         System.out.println( "              rowLimit: " + this.getRowLimit() );
         System.out.println( "                userid: " + this.getUserid() );
         System.out.println( "             qualifier: " + this.getQualifier() );
         System.out.println( "     controlDatabaseID: " + this.getControlDatabaseID() );
         System.out.println( "    cfgParmData.size(): " + this.getCfgParmData().size() );
         System.out.println( "      database release: " + this.getDatabaseRelease() );
         System.out.println( "  isScheduleModeManual: " + this.getIsScheduleModeManual() );
         System.out.println( "              parentID: " + this.getParentID() );
         System.out.println( "     parent BV Edition: " + this.getParentBVEdition() );
         System.out.println( "           select flag: " + this.getSelectFlag() );
         System.out.println( "information Resource ID: " + this.getInfoResourceID() );
         System.out.println( "      data Resource ID: " + this.getDataResourceID() );
         System.out.println( "     Dprop Table Names: " + this.getDPTableNames().size() );
         System.out.println( "     Default delimiter: " + this.getDefaultDelimiter() );
          System.out.println( "   is External Trigger: " + this.getIsXtrig() );
          System.out.println( " Transformer Create Type: " + this.getXfCreateType() );
        System.out.println( "======>>>>>> END VWKernelMessage <<<<<<======");
    }
}
