package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.Icon;

import navigator.NavStringPool;
import navigator.NavTrace;

public class Column extends DB2UDBObject
                    implements Cloneable
{
    private String columnName;
    private Table table;
    private View view;
    private Database database;

    private Datatype datatype;

    // ----- Used by a Tree, to display this column in a Container. -----

    private static ContainerColumn detailColumns[] =
    {
        new ContainerColumn("Name",      String.class),
        new ContainerColumn("Type Name", String.class),
    };

    // Type names used when calculating column lengths.
    private static final String INTEGER      = "INTEGER";
    private static final String SMALLINT     = "SMALLINT";
    private static final String DOUBLE       = "DOUBLE";
    private static final String FLOAT        = "FLOAT";
    private static final String DECIMAL      = "DECIMAL";
    private static final String NUMERIC      = "NUMERIC";
    private static final String CHARACTER    = "CHARACTER";
    private static final String VARCHAR      = "VARCHAR";
    private static final String LONG_VARCHAR = "LONG VARCHAR";
    private static final String DATE         = "DATE";
    private static final String TIME         = "TIME";
    private static final String TIMESTAMP    = "TIMESTAMP";
    private static final String LONG_VARGRAPHIC = "LONG VARGRAPHIC";
    private static final String GRAPHIC      = "GRAPHIC";
    private static final String VARGRAPHIC   = "VARGRAPHIC";
    private static final String BLOB         = "BLOB";
    private static final String CLOB         = "CLOB";
    private static final String DBCLOB       = "DBCLOB";
    private static final String REAL         = "REAL";
    private static final String BIGINT       = "BIGINT";
    private static final String REFERENCE    = "REFERENCE";
    private static final String BOOLEAN      = "BOOLEAN";
    private static final String DATALINK     = "DATALINK";
    private static final String LOB          = "LOB";

    // -- SYSCAT.COLUMNS extracts ...
    private int     colNo;
    private String  typeSchemaName;
    private String  typeName;
    private int     length;
    private int     scale;
    private int     precision;
    private boolean nulls;
    private boolean withDefault;
    private String  deFault;
    private int     codePage;
    private boolean logged;
    private boolean compact;
    private String  LOBunit;
    private int colCard;
    private int avgColLen;
    private int keySeq;
    private int nQuantiles;
    private int nMostFreq;
    private String  remarks;

    private int     minimumLength;
    private int     maximumLength;

    private final String  treeName = NavStringPool.get( 266 );

    //-- Generated Columns ...
    private boolean  generatedColumn = false;
    private String   generatedColumnSpec;

    // -- Identity Columns ...
    private boolean  identityCol = false;
    private String   idByDefault;
    private int      idStartWith;
    public  boolean  idCache;
    private int      idCacheValue;
    private int      idIncrement;


    // 1st Constructor
    public Column( Database db, String colName )
    {
        super();

        CommonTrace t1 = new NavTrace( this, "Column(1) " + colName );

        database   = db;
        columnName = colName;
        setFormalName( treeName );
        // A column known only by name, with no table or view, so it is not marked defined.
        isDefined  = false;

        t1.x();
    }


    // 2nd Constructor
    public Column(Database db, Table tab, String colName )
    {
        super();

        CommonTrace t1 = new NavTrace( this, "Column(2) " + colName );

        database   = db;
        table      = tab;
        columnName = colName;
        setFormalName( treeName );
        // Owned by a table, so it is marked defined, and remarks start as "" rather than null.
        isDefined = true;

        setRemarks( "" );

        t1.x();
    }


    // 3rd Constructor
    public Column(Database db, View v, String colName )
    {
        super();

        CommonTrace t1 = new NavTrace( this, "Column(3) " + colName );

        database   = db;
        view       = v;
        columnName = colName;
        setFormalName( treeName );
        // Owned by a view, so it is marked defined, and remarks start as "" rather than null.
        isDefined = true;

        setRemarks( "" );

        t1.x();
    }


    // 4th Constructor
    public Column( String colName, Table baseTab )
    {
        // NOTE: This calls the SECOND constructor.
        this( baseTab.getDatabase(), baseTab, colName );

        // Delegation must be the first statement, so this trace opens only after the 2nd
        // constructor's trace has closed.
        CommonTrace t1 = new NavTrace( this, "Column(4) " +  colName );
        t1.x();
    }


    // 5th Constructor
    public Column( String colName, View baseV )
    {
        // NOTE: This calls the THIRD constructor.
        this( baseV.getDatabase(), baseV, colName );

        CommonTrace t1 = new NavTrace( this, "Column(5) " +  colName );
        t1.x();
    }

    // 6th Constructor
    public Column()
    {
        super();

        CommonTrace t1 = new NavTrace( this, "Column(5) " + treeName );

        // Database, table, view and name stay null and must be set before methods that read them.
        setFormalName( treeName );

        t1.x();
    }

    public Object clone()
    {
        CommonTrace t1 = new NavTrace( this, "clone() " + getName() );

        // The 1st constructor leaves table and view null and isDefined false, so the copy is
        // detached. Its getSchemaName falls back to the database user id and getTableName returns
        // "". colNo and the catalog statistics are not copied.
        Column newColumn = new Column( database, columnName );
                                        // 1st Constructor
        newColumn.setColumnName      ( getName()                     );
        newColumn.setWithDefault     ( getWithDefault()              );
        newColumn.setGeneratedColumn ( getGeneratedColumn()          );
        newColumn.setGeneratedColumnSpec( getGeneratedColumnSpec()   );
        newColumn.setIdentity        ( getIdentity()                 );
        // A null by-default code on the source reads as false and is stored as "A" in the copy.
        newColumn.setIdByDefault     ( getIdDefault()                );
        newColumn.setIdStartWith     ( getIdStartWith()              );
        newColumn.setIdIncrement     ( getIdIncrement()              );
        newColumn.setIdCache         ( getIdCache()                  );
        newColumn.setIdCacheValue    ( getIdCacheValue()             );
        newColumn.setDefault         ( getDefault()                  );
        newColumn.setNulls           ( getNulls()                    );
        newColumn.setTypeName        ( getTypeName()                 );
        newColumn.setLength          ( getLength()                   );
        newColumn.setPrecision       ( getPrecision()                );
        newColumn.setScale           ( getScale()                    );
        // Only the bit-data flag survives, so the copy's code page becomes 0 for bit data and -1
        // otherwise, not the source's value. getBitData, like getWithDefault above, goes through
        // details() first.
        newColumn.setBitData         ( getBitData()                  );
        newColumn.setRemarks         ( getRemarks()                  );
        newColumn.setCompact         ( getCompact()                  );
        newColumn.setLogged          ( getLogged()                   );
        newColumn.setLOBUnit         ( getLOBUnit()                  );

        newColumn.setTypeSchemaName  ( getTypeSchemaName()           );

        // Must come after setTypeName and setTypeSchemaName, because setDatatype overwrites both
        // with the datatype's name and schema. getDatatype may build that datatype on the fly from
        // those two fields.
        newColumn.setDatatype        ( getDatatype()                 );

        t1.x();

        return newColumn;
    }

    /* public void setDatabase
         ( Database database )

       This method sets the database for this class.

       Arguments :
        database
           Type:   Database
           Desc:   Database to set to.

       Returns :
        none
    */
    public void setDatabase( Database database )
    {
        this.database = database;
        return;
    }

    /* public boolean isParent( DB2UDBObject object )

       This method is used to see if the 'object' parameter is
       a parent of this Column.

       Arguments :
        object
           Type:   DB2UDBObject
           Desc:   Object which could be a parent of this Column.

       Returns :
        boolean  : TRUE  : If 'object' is a parent of this Column.
                   FALSE : If 'object' is not a parent of this Column.
    */
    public boolean isParent( DB2UDBObject object )
    {
        CommonTrace t1 = new NavTrace( this, "isParent(DB2UDBObject)" );

        boolean isPrnt = false;

        // null is never a parent; otherwise equality with the owning table or view counts.
        if ( object != null )
           isPrnt = object.equals( table ) || object.equals( view );

        t1.x( isPrnt );
        return( isPrnt );
    }


    /* public Host getHost()

       This method returns the Host object in which this Column resides.

       Arguments :
        none

       Returns :
        Host : The Column's Host object.
    */
    public Host getHost()
    {
        // Requires a database, which the 6th constructor leaves null.
        return( getDatabase().getHost() );
    }

    /* public boolean setColNo
         ( int colNo )

       This method will set the columns position in the table.

       Arguments :
        colNo
           Type:   int
           Desc:   Set to this value.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setColNo( int colNo )
    {
        this.colNo = colNo;
        return true;
    }

    /* public boolean setColumnName
         ( String name )

       This method set the name of the column.

       Arguments :
        name
           Type:   String
           Desc:   Set the Column's name to 'name'.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setColumnName( String name )
    {
        // null becomes "" and surrounding blanks are trimmed, so the name compares exactly in
        // catalog queries and qualified names.
        columnName = ( name == null ) ? "" : name.trim();
        return true;
    }

    /* public boolean setTypeSchemaName
         ( String name )

       This method set the schema of the column's type.

       Arguments :
        name
           Type:   String
           Desc:   Set the Column's type schema to 'name'.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setTypeSchemaName( String name )
    {
        // null becomes "" and blanks are trimmed, like the type name it pairs with.
        typeSchemaName = ( name == null ) ? "" : name.trim();

        return true;
    }

    /* public boolean setTypeName
         ( String typeName )

       This method sets the type name of the Column.

       Arguments :
        typeName
           Type:   String
           Desc:   Set the Columns type description to this.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setTypeName( String typeName )
    {
        // Trimmed so the equals tests against the type-name constants in CalculateLength,
        // getPrecision and getColumnDefinition match values read with surrounding blanks. null
        // becomes "".
        this.typeName = ( typeName == null ) ? "" : typeName.trim();

        return true;
    }

    /* public boolean setDatatype( Datatype dtype )

       This method sets the Datatype of the Column, along with its
       type schema and type name.

       Arguments :
        dtype
           Type:   Datatype
           Desc:   Set the Columns datatype to this.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setDatatype( Datatype dtype )
    {
        if( dtype == null ) return( false );

        // Also overwrites the type schema and name with the datatype's, keeping the three
        // consistent. A null argument changes nothing and returns false.
        datatype = dtype;
        setTypeSchemaName( dtype.getSchemaName() );
        setTypeName      ( dtype.getName()       );

        return( true );
    }

    /*
       This method set whether this Column is bit data or not.

       Arguments :
        bitData
           Type:   boolean
           Desc:   Whether this Column is bit data or not.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setBitData( boolean bitData )
    {
        // A code page of 0 is how bit data is marked. getBitData tests for exactly 0, so -1 or any
        // real code page means not bit data.
        if( bitData )
            setCodePage(0);
        else
            setCodePage(-1);

        return true;
    }

    /* public boolean setLength
         ( int length )

       This method is used to set the length of the Column from an int.

       Arguments :
        length
           Type:   int
           Desc:   Set the Column's length to 'length'.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setLength( int length )
    {
        this.length = length;

        return true;
    }


    /* public boolean setLength
         ( String svalue )

       This method is used to set the length of the Column from a String.
       An empty String sets the length to 0.

       Arguments :
        svalue
           Type:   String
           Desc:   Set the Column's length.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setLength( String svalue )
    {
        String  value;
        Integer ival;

        // Only the empty string maps to 0. null, non-numeric text or a number with surrounding
        // blanks fails to parse, so the method returns false and the length keeps its old value.
        // "12" sets 12.
        value = "".equals( svalue ) ? "0" : svalue;
        try
        {
            ival = new Integer( value );
        }
        catch ( NumberFormatException e )
        {
            return( false );
        }

        return( this.setLength( ival.intValue() ) );
    }

    /* public boolean setScale
         ( int scale )

       This method set the Columns scale.

       Arguments :
        scale
           Type:   int
           Desc:   Set the Columns scale to 'scale'.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setScale( int scale )
    {
        this.scale = scale;

        return true;
    }


    /* public boolean setScale
         ( String svalue )

       This method set the Columns scale.
       An empty String sets the scale to 0.

       Arguments :
        svalue
           Type:   String
           Desc:   Set the Columns scale.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setScale( String svalue )
    {
        String  value;
        Integer ival;

        // Same rules as setLength(String): "" gives 0, while null or non-numeric text returns
        // false and leaves the scale unchanged.
        value = "".equals( svalue ) ? "0" : svalue;
        try
        {
            ival = new Integer( value );
        }
        catch ( NumberFormatException e )
        {
            return( false );
        }

        return( this.setScale( ival.intValue() ) );
    }

    /* public boolean setPrecision
         ( int precision )

       This method sets the Columns precision.

       Arguments :
        precision
           Type:   int
           Desc:   Set the Columns precision to 'precision'.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setPrecision( int precision )
    {
        this.precision = precision;

        return true;
    }


    /* public boolean setPrecision
         ( String svalue )

       This method sets the Columns precision.
       An empty String sets the precision to 0.

       Arguments :
        svalue
           Type:   String
           Desc:   Set the Columns precision.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setPrecision( String svalue )
    {
        String  value;
        Integer ival;

        // Same rules as setLength(String): "" gives 0, while null or non-numeric text returns
        // false and leaves the precision unchanged.
        value = "".equals( svalue ) ? "0" : svalue;
        try
        {
            ival = new Integer( value );
        }
        catch ( NumberFormatException e )
        {
            return( false );
        }

        return( this.setPrecision( ival.intValue() ) );
    }


    /* public boolean setNulls
         ( boolean n )

       This method sets allow nulls for the Column.

       Arguments :
        n
           Type:   boolean
           Desc:   Whether to allow nulls or not.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setNulls( boolean n )
    {
        nulls = n;

        return true;
    }


    /* public boolean setGeneratedColumn
         ( boolean generatedColumn )

       This method sets whether the Column is a generated Column or not.

       Arguments :
        generatedColumn
           Type:   boolean
           Desc:   Whether  or not the Column is a generated Column.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setGeneratedColumn( boolean generatedColumn )
    {
        this.generatedColumn = generatedColumn;

        return true;
    }


    /* public boolean setGeneratedColumnSpec
         ( String spec )

       This method sets generated Column specification of this Column.

       Arguments :
        spec
           Type:   String
           Desc:   The generated Columns specification.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setGeneratedColumnSpec( String spec )
    {
        this.generatedColumnSpec = spec;

        return true;
    }


    /* public boolean setIdentity
         ( boolean identity )

       This method sets whether the Column is an identity Column or not.

       Arguments :
        identity
           Type:   boolean
           Desc:   Whether  or not the Column is an identity Column.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setIdentity( boolean identity )
    {
        this.identityCol = identity;

        return true;
    }


    /* public boolean setIdByDefault
         ( boolean idDefault )

       This method sets whether values in the Column are generated by default.

       Arguments :
        idDefault
           Type:   boolean
           Desc:   Whether values in the Column are generated by default.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setIdByDefault( boolean idDefault )
    {
        // Stored as a one-letter code, "D" for by default and "A" otherwise. getIdDefault treats
        // only "D" as true.
        if( idDefault )
            idByDefault = "D";
        else
            idByDefault = "A";

        return true;
    }


    /* public boolean setIdStartWith
         ( int idStartWith )

       This method sets the start value for the Columns values.

       Arguments :
        idStartWith
           Type:   int
           Desc:   The start value for the Columns values.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setIdStartWith( int idStartWith )
    {
        this.idStartWith = idStartWith;

        return true;
    }


    /* public boolean setIdIncrement
         ( int idIncrement )

       This method sets the increment used to generate this Columns values.

       Arguments :
        idIncrement
           Type:   int
           Desc:   The increment used to generate this Columns values.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setIdIncrement( int idIncrement )
    {
        this.idIncrement = idIncrement;

        return true;
    }


    /* public boolean setIdCache
         ( boolean idCache )

       This method sets whether values are to be cached.

       Arguments :
        idCache
           Type:   boolean
           Desc:   Whether values are to be cached.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setIdCache( boolean idCache )
    {
        this.idCache = idCache;

        return true;
    }


    /* public boolean setIdCacheValue
         ( int idCacheValue )

       This method sets how many values are to be cached.

       Arguments :
        idCacheValue
           Type:   int
           Desc:   How many values are to be cached.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setIdCacheValue( int idCacheValue )
    {
        this.idCacheValue = idCacheValue;

        return true;
    }


    /* public boolean setWithDefault
         ( boolean wDefault )

       This method is used to set whether a Columns values are defaulted
       or not.

       Arguments :
        wDefault
           Type:   boolean
           Desc:   Whether a Column takes default values or not.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setWithDefault( boolean wDefault )
    {
        withDefault = wDefault;

        return true;
    }

    /*
       This method sets the Columns comments.

       Arguments :
        comments
           Type:   String
           Desc:   The Columns comments.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setRemarks( String comments )
    {
        // null becomes "", but unlike the names the text is kept untrimmed.
        remarks = ( comments == null ) ? "" : comments;

        return true;
    }


    /*
       This method sets the Columns comments.

       Arguments :
        comments
           Type:   String
           Desc:   The Columns comments.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setComments( String comments )
    {
        return setRemarks( comments );
    }

    /* public boolean setDefault
         ( String defVal )

       This method sets the default value for this Column.

       Arguments :
        defVal
           Type:   String
           Desc:   The default value for this Column.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setDefault( String defVal )
    {
        // null becomes "", so getDefault returns null only before the first set. obtainDetails
        // derives withDefault from this value's length.
        deFault = ( defVal == null ) ? "" : defVal;

        return true;
    }

    /* private boolean setCodePage
         ( int codePage )

       This method set the codepage for this Column.

       Arguments :
        codePage
           Type:   int
           Desc:   The codepage for this Column.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    private boolean setCodePage( int codePage )
    {
        this.codePage = codePage;

        return true;
    }

    /*
       This method sets whether the Column has logging activated or not.

       Arguments :
        dogged
           Type:   boolean
           Desc:   Logging activation state for this Column.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setLogged( boolean dogged )
    {
        this.logged = dogged;

        return true;
    }

    /*
       This method sets whether the Column has a COMPACT activation state.

       Arguments :
        dompact
           Type:   boolean
           Desc:   COMPACT activation state for this Column.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setCompact( boolean dompact )
    {
        this.compact= dompact;

        return true;
    }


    /*
       This method sets this Columns LOB unit.

       Arguments :
        unit
           Type:   String
           Desc:   LOB unit for this Column.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setLOBUnit( String unit )
    {
        this.LOBunit = unit;

        return true;
    }


    /* private boolean setColCard
         ( int colCard )

       This method sets the number of distinct values in this Column.

       Arguments :
        colCard
           Type:   int
           Desc:   The number of distinct values in this Column.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    private boolean setColCard( int colCard )
    {
        this.colCard = colCard;

        return true;
    }

    /* public boolean setAvgColLen
         ( int avgColLen )

       This method sets the average column length of this Column.

       Arguments :
        avgColLen
           Type:   int
           Desc:   Sets the average column length of this Column.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    public boolean setAvgColLen( int avgColLen )
    {
        this.avgColLen =  avgColLen;

        return true;
    }

    /* private boolean setKeySeq
         ( int keySeq )

       This method set the column position of this Column in the primary key.

       Arguments :
        keySeq
           Type:   int
           Desc:   Column position of this Column in the primary key.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    private boolean setKeySeq( int keySeq )
    {
        this.keySeq = keySeq;
        return true;
    }

    /* private boolean setNQuantiles
         ( int nQuantiles )

       This method sets the number of quantiles for this Column.

       Arguments :
        nQuantiles
           Type:   int
           Desc:   Set the number of quantiles.

       Returns :
        boolean :  TRUE  : The set was satisfactory.
                   FALSE : The set was not satisfactory.
    */
    private boolean setNQuantiles( int nQuantiles )
    {
        this.nQuantiles = nQuantiles;

        return true;
    }

    /* private boolean setNMostFreq
         ( int nMostFreq )

       This method sets the number of frequent values in this Column.

       Arguments :
        nMostFreq
           Type:   int
           Desc:   The number of frequent values in this Column.

    Returns :
       boolean :  TRUE  : The set was satisfactory.
                  FALSE : The set was not satisfactory.
    */
    private boolean setNMostFreq( int nMostFreq )
    {
        this.nMostFreq = nMostFreq;

        return true;
    }

    /* public String getSchemaName()

       This method returns the schema name of the Column's table or view,
       or the database user id if the Column has neither.

       Arguments :
        none

       Returns :
        String : The schema name.
    */
    public String getSchemaName()
    {
        // A table wins over a view when both are set. With neither, the database user id is used,
        // so the database must be set.
        if ( this.getTable() != null )
        {
           return this.getTable().getSchemaName();
        }
        else
        {
           if ( this.getView() != null )
           {
               return this.getView().getSchemaName();
           }
           else
           {
              return this.getDatabase().getUserid();
           }
        }
    }

    /* public String getTableName()

       This method returns the name of the Column's table or view,
       or an empty String if the Column has neither.

       Arguments :
        none

       Returns :
        String : The table or view name.
    */
    public String getTableName()
    {
        // Same precedence as getSchemaName: table, then view, then "".
        if ( this.getTable() != null )
        {
           return this.getTable().getName();
        }
        else
        {
           if ( this.getView() != null )
           {
               return this.getView().getName();
           }
           else
           {
              return "";
           }
        }
    }

    /* public boolean getBitData()

       Arguments : none

       Returns : boolean   true if column has FOR BIT DATA clause, ie bit data column
    */
    public boolean getBitData()
    {
        // Goes through details() before reading the field, as do getWithDefault, getCodePage,
        // getColcard, getKeySeq, getNQuantiles and getNMostFreq. The other getters return the
        // field as it stands.
        details();
        if( codePage == 0 )
            return true;
        else
            return false;
    }

    /* public String getColumnName()

       This method returns the column name.

       Column name does not have table and schema name qualifiers.

       Arguments : none

       Returns : String   column name.
    */
    public String getColumnName()
    {
        return columnName;
    }

    /*
       This method is required for display on the navigation tree.
    */
    public String getName()
    {
        return getColumnName();
    }

    /* public String getFullName()

       Arguments : none

       Returns : String  Fully qualified column name

       The column name is qualified with the full name of its table or
       view. If the Column has neither, only the column name is returned.
    */
    public String getFullName()
    {
      // With a table this gives the table's full name, ".", then the column name. With neither
      // table nor view it gives the bare column name.
      if ( this.getTable() != null )
      {
        return this.getTable().getFullName() + "." + getColumnName();
      }
      else
      {
        if ( this.getView() != null )
        {
          return this.getView().getFullName() + "." + getColumnName();
        }
        else
        {
          return this.getName();
        }
      }
    }

    /* public Table getTable()

       This method returns the Table of this Column.

       Arguments :
        none

       Returns :
        Table : The Table of this Column, or null.
    */
    public Table getTable()
    {
        return table;
    }

    /* public Database getDatabase()

       This method returns the Database object of this Column.

       Arguments :
        none

       Returns :
        Database : The Database object of this Column.
    */
    public Database getDatabase()
    {
        return database;
    }

    /* public View getView()

       This method returns the View of this Column.

       Arguments :
        none

       Returns :
        View : The View of this Column, or null.
    */
    public View getView()
    {
        return view;
    }

    /* public String getViewName()

       This method returns the name of the Column's view.

       Arguments :
        none

       Returns :
        String : The view name, or an empty String if there is no view.
    */
    public String getViewName()
    {
        if ( this.getView() != null )
        {
           return this.getView().getName();
        }
        else
        {
           return "";
        }
    }

    /* public int getColNo()

       This method returns the column number within the table.

       Arguments :
        none

       Returns :
        int : Column number.
    */
    public int getColNo()
    {
        return colNo;
    }

    /* public String getTypeSchemaName()

       This method returns the schema name of the Datatype.

       Arguments : none

       Returns : String : The schema name of the Datatype.
    */
    public String getTypeSchemaName()
    {
        return typeSchemaName;
    }

    /* public String getTypeName()

       This method return the type name as defined in 'columns.typeName'.
       It may be a DB2 defined type or if not a copy of a DB2 type it
       may be a a user defined distinct type.

       Arguments : none

       Returns : String   type name
    */
    public String getTypeName()
    {
        return typeName;
    }

    /* public int getLength()

       This method returns the length of the column.

       Arguments : none

       Returns : int   length or 0 if the type does not have a length attribute
    */
    public int getLength()
    {
        return length;
    }

    /* public int getScale()

       This method returns the scale of the column.

       Arguments : none

       Returns : int   scale or 0 if the type does not have a scale attribute
    */
    public int getScale()
    {
        return scale;
    }

    /* public int getPrecision()

       This method returns the precision of the column.
       For DECIMAL and NUMERIC columns this is the length.

       Arguments : none

       Returns : int   precision
    */
    public int getPrecision()
    {
        // The type name must be non-null here. For DECIMAL and NUMERIC the precision lives in the
        // length field: obtainDetails fills length and scale but never precision.
        if( getTypeName().equals(Column.DECIMAL) || getTypeName().equals(Column.NUMERIC) )
            return length;
        else
            return precision;
    }

    /* public boolean getIdentity()

       This method returns true if the column is an identity column, otherwise false.

       Arguments : none

       Returns : boolean
    */
    public boolean getIdentity()
    {
        return identityCol;
    }

    /* public boolean getGeneratedColumn()

       This method returns true if the column is a generated column, otherwise false.

       Arguments : none

       Returns : boolean
    */
    public boolean getGeneratedColumn()
    {
        return generatedColumn;
    }

    /* public String getGeneratedColumnSpec()

       This method returns the specification of a generated column.

       Arguments : none

       Returns : String
    */
    public String getGeneratedColumnSpec()
    {
        return generatedColumnSpec;
    }

    /* public boolean getIdDefault()

       This method returns true if identity columns values are generated by default,
       otherwise they are always generated.

       Arguments : none

       Returns : boolean
    */
    public boolean getIdDefault()
    {
        // An unset code counts as not by default, the same as "A".
        if( idByDefault == null )
            return false;
        else if( idByDefault.equals("D") )
                 return true;
             else
                 return false;
    }

    /* public int getIdStartWith()

       This method returns the value at which an identity column starts to increase.

       Arguments : none

       Returns : int  start value for identity column
    */
    public int getIdStartWith()
    {
        return idStartWith;
    }

    /* public boolean getIdCache()

       This method returns true if identity values are cached during a unit of work
       other wise no values are cached.

       Arguments : none

       Returns : boolean
    */
    public boolean getIdCache()
    {
        return idCache;
    }

    /* public int getIdCacheValue()

       This method returns the number of values to cache during a single unit of work.

       Arguments : none

       Returns : int  Number of values to cache during a unit of work for an identity column
    */
    public int getIdCacheValue()
    {
        return idCacheValue;
    }

    /* public int getIdIncrement()

       This method returns the increment value of an identity column.

       Arguments : none

       Returns : int  Increment value of an identity column
    */
    public int getIdIncrement()
    {
        return idIncrement;
    }

    /* public boolean getNulls()

       This method returns true if nulls are allowed in a column, otherwise false.

       Arguments : none

       Returns : boolean
    */
    public boolean getNulls()
    {
        return nulls;
    }

    /* public boolean getWithDefault()

       This method returns true if the columns values are defaulted, otherwise false.

       Arguments : none

       Returns : boolean
    */
    public boolean getWithDefault()
    {
        details();
        return withDefault;
    }

    /* public String getDefault()

       This method returns the default value for the column values.

       Arguments : none

       Returns : String
    */
    public String getDefault()
    {
        return deFault;
    }

    /*
       public int getCodePage( )

       Arguments : none

       Returns : int   code page
    */
    public int getCodePage()
    {
        details();
        return codePage;
    }

    /* public boolean getLogged()

       Arguments : none

       Returns : boolean   logged
    */
    public boolean getLogged()
    {
        return logged;
    }

    /* public boolean getCompact( )

       This method returns true if the Column has compact set, otherwise false.

       Columns of CLOB / DBCLOB, must be specified with COMPACT if
       they are to be stored compressed

       Arguments : none

       Returns : boolean
    */
    public boolean getCompact()
    {
        return compact;
    }

    /* public String getLOBUnit( )

       This method returns one of K M or G for KB , MB or GB
       if it is a CLOB, BLOB or DBCLOB.

       Arguments : none

       Returns : String
    */
    public String getLOBUnit()
    {
        return LOBunit;
    }

    /* public int getColcard()

       This method returns the number of distinct values in the column.

       Arguments : none

       Returns : int
    */
    public int getColcard()
    {
        details();
        return colCard;
    }

    /* public int getAvgCollen()

       This method returns the average length of the column values.

       Arguments : none

       Returns : int
    */
    public int getAvgCollen()
    {
        return avgColLen;
    }

    /* public int getKeySeq()

       This method returns column position if it is part of the primary key.

       Arguments : none

       Returns : int position of column within primary key or 0 if it is not
                 part of a primary key.
    */
    public int getKeySeq()
    {
        details();
        return keySeq;
    }

    /* public int getNQuantiles()

       This method returns the number of quantiles entered for a column.

       Arguments : none

       Returns : int   number of quantiles
    */
    public int getNQuantiles()
    {
        details();
        return nQuantiles;
    }

    /* public int getNMostFreq()

       This method returns the number of most fequent values entered for a column.

       Arguments : none

       Returns : int   number of most frequent vales
    */
    public int getNMostFreq()
    {
        details();
        return nMostFreq;
    }

    /*
       This method returns the Columns comment.

       Arguments : none

       Returns : String   Column comment
    */
    public String getRemarks()
    {
        return remarks;
    }

    /*
       This method returns the Columns comment.

       Arguments : none

       Returns : String   Column comment
    */
    public String getComments()
    {
        return getRemarks();
    }

    /* getCommentsExpandSQuotes()

       This method is used to get comments with embedded single quotes '
       reduced to single quotes. They are reduced from two single quotes
       resulting from the rules for 'single quoted strings' in SQL terms.

       Arguments : none

       Returns :
        String : The comments for this Column with embedded single quotes
                 reduced to single quotes.
    */
    public String getCommentsExpandSQuotes()
    {
        DSCommentString dscs = new DSCommentString( getComments() );
        return dscs.getString();
    }


    /* public Datatype getDatatype()

       This method returns the Datatype object of the schema.typename.

       Arguments : none

       Returns : Datatype
    */
    public Datatype getDatatype()
    {
        // Built once from the type name and schema current at the first call, then cached. Later
        // setTypeName or setTypeSchemaName calls do not refresh it; only setDatatype replaces it.
        if( datatype == null )
        {
             String schema = getTypeSchemaName();
             datatype = new Datatype( getTypeName(), schema, database );
        }

        return datatype;
    }

    /* public String getColumnDefinition()

       This method returns a string that defines the Column.
       It is used to form a column list when generating DDL.

       Arguments : none

       Returns : String
    */
    public String getColumnDefinition()
    {
        CommonTrace t1 = new NavTrace( this, "getColumnDefinition()" );

        String colDef = new String(getName() + " ");
        Datatype type = getDatatype();

        // A meta type of "S" gets the clause the datatype builds for this column. Any other type
        // is written as schema.name with no length or scale.
        if ( type.getMetaType().equals( "S" ) )
        {
           colDef += type.getDatatypeClause( this );
        }
        else
           colDef += type.getSchemaName() + "." + type.getName();

        // Clauses follow in a fixed order: NOT NULL, generated expression, identity, WITH DEFAULT,
        // then LOB options. Doubled blanks between them are emitted as is.
        if ( !getNulls() ) colDef += " NOT NULL ";

        if ( getGeneratedColumn() )  // Add processing for Generated Columns ...
        {
            colDef += " GENERATED ALWAYS AS (";
            colDef += getGeneratedColumnSpec() + ")";
        }

        if ( getIdentity() )
        {
            // With start 1, increment 1 and cache 20 by default, this block appends " GENERATED BY
            // DEFAULT AS IDENTITY (START WITH 1, INCREMENT BY 1, CACHE 20) ".
            if ( getIdDefault() )
                colDef += " GENERATED BY DEFAULT";
            else
                colDef += " GENERATED ALWAYS";

            colDef += " AS IDENTITY";
            colDef += " (START WITH ";
            colDef += getIdStartWith();
            colDef += ", INCREMENT BY ";
            colDef += getIdIncrement();

            if ( getIdCache() )
            {
                colDef += ", CACHE ";
                colDef += getIdCacheValue();
            }
            else
                colDef += ", NO CACHE ";

            colDef += ") ";
        }

        // getWithDefault goes through details() first. An empty or null default emits WITH DEFAULT
        // with no value after it.
        if ( getWithDefault() )
        {
            colDef += " WITH DEFAULT ";
            if ( getDefault() != null && getDefault().length() > 0  )
                colDef += getDefault();
        }

        // insert clause for specifying LOB storage options
        if ( type.getName().equals(Column.CLOB) ||
             type.getName().equals(Column.DBCLOB) ||
             type.getName().equals(Column.BLOB) )
        {
            // The LOB test checks the datatype's name, not the column's type name. Logged false
            // and compact true give " NOT  LOGGED  COMPACT ".
            if ( !getLogged() )  colDef += " NOT ";
            colDef += " LOGGED ";
            if ( !getCompact() ) colDef += " NOT ";
            colDef += " COMPACT ";
        }

        t1.x();
        return colDef;
    }


    /*! public void obtainDetails()

       This method is used to get the details of the Column.

       Arguments :
        None

       Returns :
        Nothing.
    */
    public void obtainDetails()
    {
        CommonTrace t1 = new NavTrace( this, "obtainDetails()" );

        String columnDetails;
        String idDetails;
        String seqName;

        String tabSchema;
        String tabName;

        String quotedColumnName;
        String quotedSchema;
        String quotedTable;

        // Cleared first so that any failed query leaves gotDetails false. Fields already set
        // before the failure keep their new values.
        gotDetails = false;

        // A table takes precedence, and without one the column must belong to a view.
        if ( table != null )
        {
           tabSchema = getTable().getSchemaName();
           tabName   = getTable().getTableName();
        }
        else
        {
           tabSchema = getView().getSchema().getSchemaName();
           tabName   = getView().getViewName();
        }

        // Schema, table and column names pass through DSDataString before they are placed between
        // single quotes in the SQL text.
        DSDataString sq = new DSDataString( tabSchema );
        quotedSchema = sq.getStringAsNonDelimited();

        sq = new DSDataString( tabName );
        quotedTable = sq.getStringAsNonDelimited();

        sq = new DSDataString( columnName );
        quotedColumnName = sq.getStringAsNonDelimited();

        columnDetails  = "SELECT ColName, Identity, Generated, ColNo, TypeSchema, TypeName, Length, ";
        columnDetails += "Scale, Nulls, Default, CodePage, Logged, Compact, Colcard, High2Key, Low2Key, ";
        columnDetails += "AvgCollen, KeySeq, Nquantiles, NmostFreq, Text, Remarks ";
        columnDetails += "FROM SysCat.Columns WHERE TabSchema = '" + quotedSchema + "' AND TabName = '"
                          + quotedTable  + "' AND ColName = '" + quotedColumnName  + "'";

        t1.write( "columnDetails " + columnDetails );

        // The connection obtained here is freed on both the success path and the SQLException
        // path.
        Context c          = new Context();
        Connection con     = database.getConnection( c );

        c.setSQL( columnDetails );
        SQLExecute sqael = new SQLExecute( c );
        sqael.run();

        ResultSet rs = c.getResultSet();

        try
        {

           // One row is expected for the schema, table and column triple, and only the first row
           // is read.
           rs.next();

           DSDB2String colNameString    = new DSDB2String( getRSString(rs, "ColName") );
           DSDB2String typeSchemaString = new DSDB2String( getRSStringChar(rs, "TypeSchema") );
           DSDB2String typeNameString   = new DSDB2String( getRSString(rs, "TypeName") );

           setColumnName( colNameString.getString() );
           setColNo( rs.getInt("ColNo") );
           setTypeSchemaName( typeSchemaString.getString() );
           setTypeName( typeNameString.getString() );
           setLength( rs.getInt("Length") );
           setScale( rs.getInt("Scale") );

           // Must precede setWithDefault, which derives the flag from the default being non-empty.
           setDefault( getRSString(rs, "Default" ) );

           // Catalog flags are single letters: "Y" sets the boolean and any other value clears it.
           setIdentity( getRSString(rs, "Identity").equals("Y") );
           String generated = getRSString( rs, "Generated" );
           // "A" marks a generated column, or an identity generated always, and "D" marks a
           // by-default identity. Any other value leaves the generated flag false and stores "A"
           // as the by-default code.
           setGeneratedColumn( generated.equals("A") && !getIdentity() );
           setIdByDefault ( generated.equals("D") );

           setWithDefault( getDefault() != null && getDefault().length() > 0 );
           setCodePage( rs.getInt("CodePage") );
           setNulls( getRSString(rs, "Nulls" ).equals("Y") );
           setLogged( getRSString(rs, "Logged" ).equals("Y") );
           setCompact( getRSString(rs, "Compact" ).equals("Y") );
           setColCard( rs.getInt("Colcard") );
           setAvgColLen( rs.getInt("AvgCollen") );
           setKeySeq( rs.getInt("KeySeq") );
           setNQuantiles( rs.getInt("Nquantiles") );
           setNMostFreq( rs.getInt("NmostFreq") );
           setGeneratedColumnSpec( getRSString( rs, "Text" ) );
           setRemarks( getRSString(rs, "Remarks" ) );

           // Dependencies are matched on the table schema and name, and the first dependent name
           // found is used as the sequence name.
           if ( getIdentity() )
           {
           seqName  = "SELECT DName FROM SYSIBM.SYSDEPENDENCIES WHERE BName ='" + quotedTable +
                      "' AND BSchema ='" + quotedSchema + "'";
           t1.write( "seqName " +  seqName );
           c.setSQL( seqName );
           sqael.run();

           ResultSet rs1 = c.getResultSet();
           rs1.next();

           // The sequence is looked up by that dependent name, again passed through DSDataString
           // before quoting.
           idDetails = "SELECT Increment, Start, Cache FROM SYSIBM.SYSSEQUENCES WHERE SeqName ='" +
                               new DSDataString( getRSString(rs1, 1) ).getStringAsNonDelimited() + "'";
           t1.write( "idDetails " +  idDetails );
           c.setSQL( idDetails );
           sqael.run();

           rs1 = c.getResultSet();
           rs1.next();

           setIdCacheValue( rs1.getInt("Cache") );
           // The cache count is stored as read, and caching counts as on only when the value is
           // greater than 1.
           setIdCache( rs1.getInt("Cache") > 1 );
           setIdIncrement( rs1.getInt("Increment") );
           setIdStartWith( rs1.getInt("Start") );

           rs1.close();
           }
           c.getStatement().close();
        }
        catch ( SQLException e )
        {
            lastException = e;
            database.freeConnection( con );
            t1.x( "SQLException " + e.getMessage() );
            return;
        }

        gotDetails = true;
        database.freeConnection( con );

        t1.x();
    }


    /* public boolean isLeaf()

       This method always returns false.

       Arguments :
        None

       Returns :
        boolean : FALSE : We always return FALSE.
    */
    public boolean isLeaf()
    {
        return false;
    }

    /* public ContainerColumn[] getDetailColumns()

       This method returns the detail columns of the Column object
       for viewing in a Container.

       Arguments :
        none

       Returns :
        ContainerColumn object : The detail columns.
    */
    public ContainerColumn[] getDetailColumns()
    {
        return detailColumns;
    }

    /**
     * Ignores its argument, so the name changes only through setColumnName or obtainDetails.
     */
    public void setName( String name )
    {
    }

    /**
     * data needs at least two slots, filled in the order of detailColumns: the name, then the type
     * name.
     */
    public void getDisplayData( Object data[] )
    {
        data[0] = getName();
        data[1] = typeName;
    }

    /* Get the icon to display in the navigator view for this Column.
       A Column has no icon, so null is returned.
     */
    public Icon getIcon( int state )
    {
        return null;
    }

    /**
     *
     * private void CalculateLength()
     *
     * Calculates the minimum and maximum length of the column based
     * on two factors, the datatype and the length (for some types).
     * This method is called by getMinimumLength() and getMaximumLength()
     * when the minimumLength field or maximumLength field have not been
     * set yet.
     *
     */

    private void CalculateLength()
    {
        // Sizes the column by its current type name. User types reach getSourceTypeName through
        // the fallback branch.
        CalculateLength(getTypeName());
    }

    /**
     *
     * private void CalculateLength(String type_name)
     *
     * Calculates the minimum and maximum length of the column based
     * on two factors, the datatype and the length (for some types).
     * This method is called by getMinimumLength() and getMaximumLength()
     * when the minimumLength field or maximumLength field have not been
     * set yet.
     *
     */

    private void CalculateLength(String type_name)
    {
        CommonTrace t = new NavTrace(this, "CalculateLength");

        // Every type branch sets both lengths and returns. A nullable column adds one byte for its
        // null indicator, so INTEGER nullable gives 5. LONG VARCHAR, LONG VARGRAPHIC, BOOLEAN and
        // the LOB types ignore nullability. A null type name leaves both lengths as they were.
        if (type_name == null)
        {
            t.x();
            return;
        }
        else
        // if a column is nullable, it takes one additional byte
        // of storage for indicator field
        if (type_name.equals(INTEGER))
        {
            minimumLength = 4;
            if (getNulls())
                minimumLength++;
            maximumLength = minimumLength;
            t.x();
            return;
        }
        else
        if (type_name.equals(SMALLINT))
        {
            minimumLength = 2;
            if (getNulls())
                minimumLength++;
            maximumLength = minimumLength;
            t.x();
            return;
        }
        else
        if (type_name.equals(DOUBLE))
        {
            minimumLength = 8;
            if (getNulls())
                minimumLength++;
            maximumLength = minimumLength;
            t.x();
            return;
        }
        else
        if (type_name.equals(FLOAT) || type_name.equals(REAL))
        {
            minimumLength = 4;
            if (getNulls())
                minimumLength++;
            maximumLength = minimumLength;
            t.x();
            return;
        }
        else
        // decimal and numeric have the same storage characteristics
        if (type_name.equals(DECIMAL) || type_name.equals(NUMERIC))
        {
            // decimal and numeric are packed decimal: each byte up to
            // the scale bytes contain two precision characters and
            // the last byte is a sign nibble

            // find out how many bytes we need for represent a decimal
            // value with a certain precision
            // precision + 1 because we need one additional byte for
            // sign of the decimal value
            int p = getPrecision();
            // Packed decimal needs (p + 1) / 2 bytes rounded up, since p digits plus a sign nibble
            // fill p + 1 half-bytes. For p = 5 this gives 3 + 0 = 3 bytes, and for p = 6 it gives
            // 3 + 1 = 4. getPrecision supplies the length field for these types.
            minimumLength = ((p + 1) / 2) + ((p + 1) % 2);

            if (getNulls())
                minimumLength++;
            maximumLength = minimumLength;
            t.x();
            return;
        }
        else
        if (type_name.equals(Column.CHARACTER))
        {
            // A fixed CHARACTER column occupies exactly its declared length, so CHARACTER(10)
            // nullable gives 11.
            minimumLength = getLength();
            if (getNulls())
                minimumLength++;
            maximumLength = minimumLength;
            t.x();
            return;
        }
        else
        if (type_name.equals(Column.VARCHAR))
        {
            // Minimum is a 4-byte descriptor plus the null byte, and maximum adds the declared
            // length. VARCHAR(100) nullable gives 5 and 105.
            minimumLength = 4;
            if (getNulls())
                minimumLength++;
            maximumLength = minimumLength + getLength();
            t.x();
            return;
        }
        else
        if (type_name.equals(Column.LONG_VARCHAR))
        {
            // A fixed 24 bytes whatever the declared length or nullability.
            minimumLength = 24;
            maximumLength = minimumLength;
            t.x();
            return;
        }
        else
        if (type_name.equals(Column.DATE))
        {
            minimumLength = 4;
            if (getNulls())
                minimumLength++;
            maximumLength = minimumLength;
            t.x();
            return;
        }
        else
        if (type_name.equals(Column.TIME))
        {
            minimumLength = 3;
            if (getNulls())
                minimumLength++;
            maximumLength = minimumLength;
            t.x();
            return;
        }
        else
        if (type_name.equals(Column.TIMESTAMP))
        {
            minimumLength = 10;
            if (getNulls())
                minimumLength++;
            maximumLength = minimumLength;
            t.x();
            return;
        }
        else
        if (type_name.equals(Column.LONG_VARGRAPHIC))
        {
            minimumLength = 24;
            maximumLength = minimumLength;
            t.x();
            return;
        }
        else
        if (type_name.equals(Column.GRAPHIC))
        {
            // graphic bytes are twice as long as character bytes
            minimumLength = getLength() * 2;
            // The null byte is added after doubling, so GRAPHIC(10) nullable gives 20 + 1 = 21.
            if (getNulls())
                minimumLength++;
            maximumLength = minimumLength;
            t.x();
            return;
        }
        else
        if (type_name.equals(Column.VARGRAPHIC))
        {
            // Each character takes two bytes, so VARGRAPHIC(10) not null gives 4 and 4 + 20 = 24.
            minimumLength = 4;
            if (getNulls())
                minimumLength++;
            maximumLength = minimumLength + (getLength() * 2);
            t.x();
            return;
        }
        else
        // LOB storage depends on the length of the LOB
        if (type_name.equals(Column.LOB)  ||
            type_name.equals(Column.CLOB) ||
            type_name.equals(Column.BLOB) ||
            type_name.equals(Column.DBCLOB) )
        {
            // The descriptor grows in steps with the declared length, and nullability adds
            // nothing. A length of 5000 falls in the second step and gives 96. Zero or a negative
            // length gives 72, and anything above 1470000000 gives 316.
            int declaredLength = getLength();
            if (declaredLength <= 1024)
                minimumLength = 72;
            else
            if (declaredLength <= 8192)
                minimumLength = 96;
            else
            if (declaredLength <= 65636)
                minimumLength = 120;
            else
            if (declaredLength <= 524000)
                minimumLength = 144;
            else
            if (declaredLength <= 4190000)
                minimumLength = 168;
            else
            if (declaredLength <= 134000000)
                minimumLength = 200;
            else
            if (declaredLength <= 536000000)
                minimumLength = 224;
            else
            if (declaredLength <= 1070000000)
                minimumLength = 256;
            else
            if (declaredLength <= 1470000000)
                minimumLength = 280;
            else
               if (declaredLength <= Integer.MAX_VALUE) minimumLength = 316;

            maximumLength = minimumLength;
            t.x();
            return;
        }
        else
        if (type_name.equals(Column.BIGINT))
        {
            minimumLength = 8;
            if (getNulls())
                minimumLength++;
            maximumLength = minimumLength;
            t.x();
            return;
        }
        else
        if (type_name.equals(Column.REFERENCE))
        {
            // Sized like CHARACTER: the declared length plus the null byte.
            minimumLength = getLength();
            if (getNulls())
                minimumLength++;
            maximumLength = minimumLength;
            t.x();
            return;
        }
        else
        if (type_name.equals(Column.BOOLEAN))
        {
            // Always 1 byte, nullable or not.
            minimumLength = 1;
            maximumLength = minimumLength;
            t.x();
            return;
        }
        else
        if (type_name.equals(Column.DATALINK))
        {
            // 54 bytes plus the declared length, plus one if nullable, so a length of 200 nullable
            // gives 255.
            minimumLength = 54 + getLength();
            if (getNulls())
                minimumLength++;
            maximumLength = minimumLength;
            t.x();
            return;
        }
        else
        {
            // user defined types might be based on static
            // types, so check if we can get the length from
            // the source type
            String srcType = getSourceTypeName();
            if (srcType != null && !srcType.equals(type_name))
                CalculateLength(srcType);
            t.x();
        }
    }

    /**
     * Looks up this column's own type name and schema in SYSIBM.SYSDATATYPES and returns the
     * source type name. It returns null when the query fails or yields no row. The lookup always
     * uses the column's type name, never the name CalculateLength was called with. As a side
     * effect it overwrites the column's length with the type's length. The fallback branch of
     * CalculateLength then sizes the source type with that length.
     */
    private String getSourceTypeName()
    {
         CommonTrace trace = new NavTrace(this,"getTypeName()");

         String srcType   = null,
                r         = "'";
         int    pct       = 0;
         StringBuffer buf = new StringBuffer();

         buf.append("SELECT LENGTH, SOURCETYPE FROM SYSIBM.SYSDATATYPES ");
         buf.append(" WHERE NAME=");
         buf.append(r);
         buf.append(new DSDataString( getTypeName() ).getStringAsNonDelimited());
         buf.append(r);
         buf.append(" AND SCHEMA=");
         buf.append(r);
         buf.append(new DSDataString( getTypeSchemaName() ).getStringAsNonDelimited());
         buf.append(r);
         String sql = buf.toString();

         Context context = new Context();
         Connection con = getDatabase().getConnection( context );

         context.setSQL( sql );
         SQLExecute execute = new SQLExecute( context );
         execute.run();
         database.freeConnection(con);

         // A failed query returns null. CalculateLength then takes its null branch and leaves both
         // lengths untouched.
         if (context.getException() != null)
         {
             trace.write(context.getException().toString());
             trace.x();
             return(srcType);
         }
         ResultSet rs = context.getResultSet();
         try
         {
             // retrieves only one record
             rs.next();

             // This runs before SOURCETYPE is read, so the length is replaced even when the source
             // type name then cannot be read.
             setLength( rs.getInt("LENGTH") );

             DSDB2String dsSourceType = new DSDB2String( getRSString(rs, "SOURCETYPE") );
             srcType = dsSourceType.getString();

             rs.close();
         }
         catch ( Exception ex )
         {
             // Any exception, including a read from an empty result, is only traced, so srcType
             // stays null.
             trace.write(ex.toString());
         }
         trace.x();
         return srcType;
    }

    /**
     *
     * public int getMinimumLength()
     *
     * Returns the minimum length of the column. The minimum length
     * is based on how DB2 stores values for the datatypes. The
     * minimum length is also influenced by whether the column
     * can hold null values or not. The extra length for dealing
     * with null columns has already been added to this value.
     *
     * @return   int   minimum length of the column
     *
     */

    public int getMinimumLength()
    {
        // Zero doubles as "not yet calculated". A column whose size works out to zero, or whose
        // type cannot be resolved, recalculates on every call, and for user types that means
        // querying the catalog again. Both lengths are set together, so either getter fills both.
        if (minimumLength == 0)
            CalculateLength();
        return minimumLength;
    }

    /**
     *
     * public int getMaximumLength()
     *
     * Returns the maximum length of the column. The maximum length
     * is based on how DB2 stores values for the datatypes. The
     * maximum length is also influenced by whether the column
     * can hold null values or not and for variable varying types
     * by the maximum number of bytes used by them.
     * The extra length for dealing with null columns has already
     * been added to this value.
     *
     * @return   int   maximum length of the column
     *
     */

    public int getMaximumLength()
    {
        // Same zero-means-unset rule as getMinimumLength.
        if (maximumLength == 0)
            CalculateLength();
        return maximumLength;
    }
}
