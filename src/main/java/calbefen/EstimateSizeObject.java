/*
 * Wraps one table or index as a row of the Estimate Size notebook page, turning the size figures
 * read from a Table or Index into display strings. Each constructor refreshes its source object,
 * fills the nine row values through the setters and works out the page size of the tablespace. The
 * int size setters keep the raw counts and write plain or not-available text. estimateSize
 * re-reads sizes for new row figures, and setUnits rewrites the strings from the kept counts in
 * megabytes, kilobytes or default-size pages. getColumns and getData agree on the same nine column
 * slots.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import java.text.NumberFormat;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * This class serves as an object that will be added to a Vector for
 * the Estimate Size notebook page.  Each instance holds the size
 * information of one table or index.
 *
 */
public class EstimateSizeObject implements ObjectDataInterface
{
   // Column heading Strings
   private final String tableSpaceNameHeading = NavStringPool.get( 410 );
   private final String objectNameHeading = NavStringPool.get( 408 );
   private final String  typeHeading = NavStringPool.get( 817 );
   private final String schemaNameHeading = NavStringPool.get( 409);
   private final String  currentSizeHeading = NavStringPool.get( 821 );
   private final String   estimatedSizeHeading =  NavStringPool.get( 820 );
   private final String    minimumSizeHeading  = NavStringPool.get( 816 );
   private final String maximumSizeHeading = NavStringPool.get( 823 );
   private final String statisticsTimestampHeading = NavStringPool.get( 818 );

   private final String  tableType  = NavStringPool.get( 822 );


   private final String  indexType = NavStringPool.get( 819 );

   // Represents when the size info is not available
    private final String notAvailableString = NavStringPool.get( 414);

   /**
    * Page size in bytes used when no tablespace is found, and the unit of the pages display in
    * setUnits.
    */
   private static final int DEFAULT_PAGE_SIZE = 4096;
   private static final int DECIMAL_PLACES = 2;
   private static final int ONEK = 1024;
   private static final int ONEMEG = 1024 * 1024;

   // Unit names accepted by setUnits
   private final String mbString = NavStringPool.get( 411 );
   private final String kbString = NavStringPool.get( 412 );
   private final String pagesString = NavStringPool.get( 413 );

   private String tableSpaceName;
   private String objectName;
   private String schemaName;
   private String type;
   /**
    * Display strings shown in the size columns; the string setters, the int setters and setUnits
    * all overwrite them.
    */
   private String currentSize;
   private String estimatedSize;
   private String minimumSize;
   private String maximumSize;
   /**
    * Raw counts kept for unit conversion; setUnits treats each as a number of pages of pageSize
    * bytes. A negative current or estimated count means the value is not available.
    */
   private int      currentSizeInt;
   private int      estimatedSizeInt;
   private int      minimumSizeInt;
   private int      maximumSizeInt;
   private String    statisticsTimestamp;

   private Table table;
   private Index index;
   private Tablespace ts;
   private int pageSize = DEFAULT_PAGE_SIZE;
   /**
    * Formats the megabyte values. Each constructor sets the two-fraction-digit limit, and
    * getInstance uses the default locale, so grouping and decimal signs follow that locale.
    */
   private NumberFormat nf = NumberFormat.getInstance ();

   // Class variables for speeding up getColumns calls - create only once
   static Class integerClass;
   static Class stringClass;

   public EstimateSizeObject()
   {


   }

   public EstimateSizeObject( Table table  )
   {
      CommonTrace trace = new NavTrace( this, "EstimateSizeObject - Table");
      this.table = table;
      // Refreshed before any getter is read, so the row reflects the table's latest values.
      table.refresh();
      setTableSpaceName( table.getTablespaceName() );
      setObjectName( table.getTableName() );
      setSchemaName( table.getSchemaName() );
      setType( tableType );
      // The current-size column is seeded from the same getEstimatedSize value as the estimated
      // column.
      setCurrentSize( table.getEstimatedSize() );
      setEstimatedSize( table.getEstimatedSize() );
      setMinimumSize( table.getMinimumSize() );
      setMaximumSize( table.getMaximumSize() );
      setStatisticsTimestamp( table.getStatsTime() );
      // The tablespace supplies the byte size of a page for setUnits; without one, the 4096-byte
      // default is kept.
      ts = table.getTableSpace();
      if ( ts != null )
      {
         pageSize = ts.getPageSize();
      }
      else
      {
         pageSize = DEFAULT_PAGE_SIZE;
      }
      nf.setMaximumFractionDigits( DECIMAL_PLACES );
      trace.x();
   }

   public EstimateSizeObject( Index index  )
   {
      CommonTrace trace = new NavTrace( this, "EstimateSizeObject - Index");
      this.index = index;
      index.refresh();
      index.getTable().refresh();
      // Use the INDEX tablespace or the associated tablespace
      String indexTbSpace = index.getTable().getIndexTbSpace();
      // A missing or empty index tablespace name falls back to the table's own tablespace.
      if ( indexTbSpace == null || indexTbSpace.length()== 0 )
         indexTbSpace = index.getTable().getTablespaceName();
      setTableSpaceName( indexTbSpace );
      setObjectName( index.getIndexName() );
      setSchemaName( index.getSchemaName() );
      setType( indexType );
      setCurrentSize( index.getEstimatedSize() );
      setEstimatedSize( index.getEstimatedSize() );
      setMinimumSize( index.getMinimumSize() );
      setMaximumSize( index.getMaximumSize() );
      setStatisticsTimestamp( index.getStatsTime() );
      // A Tablespace is built from the resolved name and the index's database only to read its
      // page size.
      ts = new Tablespace(indexTbSpace,index.getDatabase());
      if ( ts != null )
      {
         pageSize = ts.getPageSize();
      }
      else
      {
         pageSize = DEFAULT_PAGE_SIZE;
      }
      nf.setMaximumFractionDigits( DECIMAL_PLACES );
      trace.x();
   }


/**
 * Retrieve the data stored in an EstimateSizeObject.
 *
 **/
   public void getData( Object[] objectArray, Object context )
   {
      // The slot order must match the column order returned by getColumns.
      objectArray[ 0 ] = type;
      objectArray[ 1 ] = objectName;
      objectArray[ 2 ] = schemaName;
      objectArray[ 3 ] = tableSpaceName;

      objectArray[ 4 ] = currentSize;
      objectArray[ 5 ] = estimatedSize;
      objectArray[ 6 ] = minimumSize;
      objectArray[ 7 ] = maximumSize;

      objectArray[ 8 ] = statisticsTimestamp;

   }

/**
 * not used
 **/
   public void setData( Object objectArray, int index )
   {

   }

   public ContainerColumn[] getColumns( Object context )
   {
      // Nine columns, in the same slot order that getData fills.
      ContainerColumn[] columns = new ContainerColumn[ 9 ];

      // Perf optimization - create Classes once
      if ( stringClass == null )
         stringClass = classForName( "java.lang.String" );
      if ( integerClass == null )
         integerClass = classForName( "java.lang.Integer" );

      columns[ 0 ] = new ContainerColumn( typeHeading, stringClass );
      columns[ 1 ] = new ContainerColumn( objectNameHeading, stringClass );
      columns[ 2 ] = new ContainerColumn( schemaNameHeading, stringClass );
      columns[3] = new ContainerColumn( tableSpaceNameHeading, stringClass );
      columns[4] = new ContainerColumn( currentSizeHeading, integerClass );
      columns[5] = new ContainerColumn( estimatedSizeHeading, integerClass );
      columns[6] = new ContainerColumn( minimumSizeHeading, integerClass );
      columns[7] = new ContainerColumn( maximumSizeHeading, integerClass );
      columns[8] = new ContainerColumn( statisticsTimestampHeading, stringClass );

      return columns;
   }

   public ObjectAction[] getActions()
   {
      return null;
   }

/**
 * not used
 **/
   public String getFullName()
   {

      return null;
   }

/**
 * not used
 **/
   public String getQualifiedName()
   {

      return null;
   }


   public String getTableSpaceName()
   {
      return tableSpaceName;
   }


   public String getObjectName()
   {
      return objectName;
   }


   public String getSchemaName()
   {
      return schemaName;
   }


   public String getType()
   {
      return type;
   }


   public String getCurrentSize()
   {
      return currentSize;
   }


   public String getEstimatedSize()
   {
      return estimatedSize;
   }


   public String getMinimumSize()
   {
      return minimumSize;
   }


   public String getMaximumSize()
   {
      return maximumSize;
   }


   public String getStatisticsTimestamp()
   {
      return statisticsTimestamp;
   }



   public void setTableSpaceName( String value )
   {

      tableSpaceName = value;
   }


   public void setObjectName( String value )
   {

      objectName = value;
   }


   public void setSchemaName( String value )
   {

      schemaName = value;
   }


   public void setType( String value )
   {

      type = value;
   }


   public void setCurrentSize( String value )
   {

      currentSize = value;
   }


   public void setEstimatedSize( String value )
   {

      estimatedSize = value;
   }


   public void setMinimumSize( String value )
   {

      minimumSize = value;
   }


   public void setMaximumSize( String value )
   {

      maximumSize = value;
   }

   /**
    * Keeps the raw count and writes its text; a negative count such as -1 is shown as the
    * not-available string instead of a number.
    */
   public void setCurrentSize( int value )
   {

      currentSizeInt = value;
      if ( currentSizeInt < 0 )
      {
            setCurrentSize( notAvailableString );
            return;
      }

      setCurrentSize( new Integer(currentSizeInt) .toString() );
   }

   public void setEstimatedSize( int value )
   {

      estimatedSizeInt = value;
      if (estimatedSizeInt < 0 )
      {
           setEstimatedSize( notAvailableString );
           return;
      }
           setEstimatedSize( new Integer(estimatedSizeInt) .toString() );
   }

   /**
    * Minimum and maximum have no not-available case: a negative value is negated, so -300 is
    * stored and shown as 300.
    */
   public void setMinimumSize( int value )
   {

      if (value < 0 )
          value = -value;
      minimumSizeInt = value;

      setMinimumSize( new Integer(value) .toString() );
   }



   public void setMaximumSize( int value )
   {
      if (value < 0 )
          value = -value;
      maximumSizeInt = value;
      setMaximumSize( new Integer(value) .toString() );
   }


   public void setStatisticsTimestamp( String value )
   {

      statisticsTimestamp = value;
   }


/**
 * This method is called in response to the user selecting one size
 * estimation method or another.  The estimates themselves come from the
 * table/index objects; no logic is done in the wrapper, simply
 * formating Strings.
 *
 * @param rowsPerTableInt, the number of rows which the estimation is to be based
 * @param averageRowLengthInt, the average row length value used for the
 * table estimation calculation.
 *
 */

   public void estimateSize( int rowsPerTableInt, int averageRowLengthInt )
   {
      CommonTrace trace = new NavTrace( this, "estimateSize" );
      // An index is re-estimated only for a positive row count, and the row length plays no part
      // in it.
      if ( index != null && rowsPerTableInt > 0 )
      {
         setEstimatedSize(index.getEstimatedSize( rowsPerTableInt ) );
         setMinimumSize(index.getMinimumSize( rowsPerTableInt ) );
         setMaximumSize(index.getMaximumSize( rowsPerTableInt ) );
      }
      if ( table != null )
      {
         // A table estimate needs at least one positive figure, while min and max depend on the
         // row count alone. The int setters write plain numbers, so the strings stay unconverted
         // until setUnits is called again.
         if ( rowsPerTableInt > 0 || averageRowLengthInt > 0 )
         {
            setEstimatedSize(table.getEstimatedSize( rowsPerTableInt,
                                                     averageRowLengthInt) );
         }
         if ( rowsPerTableInt > 0 )
         {
            setMinimumSize(table.getMinimumSize( rowsPerTableInt )  );
            setMaximumSize(table.getMaximumSize( rowsPerTableInt ) );
         }
      }
      trace.x();
   }

/**
 * This method is called by the panel to format the data values
 *
 *
 */
   public void setUnits( String unit )
   {

      CommonTrace trace = new NavTrace( this, "setUnits" );
      // Units are matched with equals against the pooled strings. A null unit throws
      // NullPointerException, and an unknown one changes nothing except the not-available fixes at
      // the end.
      if ( unit.equals ( mbString ) )
      {
         // Pages times page size over 1048576: 100 pages of 4096 bytes is 409600 bytes, or
         // 0.390625 MB, which is formatted as 0.39.
         double currentSizeDouble = ( ( double ) currentSizeInt * pageSize
         / ( double ) ONEMEG );
         double estimatedSizeDouble =  ( ( double ) estimatedSizeInt * pageSize
         / ( double ) ONEMEG );
         double minimumSizeDouble =  ( ( double ) minimumSizeInt * pageSize
         / ( double ) ONEMEG );
         double maximumSizeDouble =  ( ( double ) maximumSizeInt * pageSize
         / ( double ) ONEMEG );


         setCurrentSize( nf.format ( currentSizeDouble ) );
         setEstimatedSize( nf.format( estimatedSizeDouble ) );
         setMinimumSize( nf.format ( minimumSizeDouble ) );
         setMaximumSize( nf.format ( maximumSizeDouble ) );
      }
      if ( unit.equals ( kbString ) )
      {

         // Long arithmetic keeps count times page size from overflowing int. 100 pages of 4096
         // bytes gives 400 KB, and the division truncates.
         setCurrentSize(
              new Long( ( long ) currentSizeInt *  ( long ) pageSize
                    / ONEK ).toString() );
         setEstimatedSize(
              new Long( ( long ) estimatedSizeInt *  ( long ) pageSize
                    / ONEK ) .toString() );
         setMinimumSize(
                new Long( ( long ) minimumSizeInt *  ( long ) pageSize
                    / ONEK ).toString() );
         setMaximumSize(
              new Long( ( long ) maximumSizeInt *  ( long ) pageSize
                    / ONEK).toString() );
      }
      // With an 8192-byte page size, 100 pages show as 200; with the default size, the count is
      // unchanged.
      if ( unit.equals ( pagesString ) )
      {
         // expressed in pages of the default page size
         setCurrentSize( ( new Long ( ( long ) currentSizeInt *  ( long )
             pageSize / DEFAULT_PAGE_SIZE ).toString() ) );
         setEstimatedSize(
                new Long( ( long ) estimatedSizeInt *  ( long )
              pageSize / DEFAULT_PAGE_SIZE ).toString() );
         setMinimumSize(
              new Long( ( long ) minimumSizeInt *  ( long ) pageSize
                    / DEFAULT_PAGE_SIZE ) .toString() );
         setMaximumSize(
              new Long( ( long ) maximumSizeInt *  ( long )
              pageSize / DEFAULT_PAGE_SIZE ).toString() );
      }

      // Applied after every conversion because the branches above format negative counts as
      // numbers.
      if ( currentSizeInt < 0 )
         setCurrentSize( notAvailableString );
      if ( estimatedSizeInt < 0 )
         setEstimatedSize( notAvailableString );
      trace.x();
   }

   /**
    * Class.forName that turns a missing class into a NoClassDefFoundError.
    */

   static Class classForName( String name ) {
      // Turns the checked ClassNotFoundException into an unchecked error, so getColumns need not
      // handle it.
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError (e.getMessage());
      }
   }

}
