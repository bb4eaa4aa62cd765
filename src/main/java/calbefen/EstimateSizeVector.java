package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.GenericObjectVector;
import common.Retryable;

import java.util.Enumeration;
import java.util.Observable;
import java.util.Vector;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * This is a wrapper for a vector that will be used for this table
 */

class EstimateSizeVector extends Observable implements Runnable, Retryable
{
   /**
    * Holds only EstimateSizeObject elements, since updateVector and updateUnits cast every
    * element.
    */
   private GenericObjectVector vector;

   private Table table;
   private Index index;

   private Vector relatedIndexes;
   // number of Rows
   private int numberOfRows = -1;
   // -1 means the value is not available
   private int averageRowLength = -1;

   private final String notAvailableString = NavStringPool.get( 414);


   /**
    * Only stores references. Nothing is read from the table until run.
    */
   public EstimateSizeVector( final Table t, final Index i )
   {
      CommonTrace trace = new NavTrace(this, "EstimateSizeVector");
      table = t;
      index = i;
      vector = new GenericObjectVector( "EstimateSizeObject" );
      trace.x();
   }

/**
 * Not used; required by Retryable.
 */
   public boolean retry( CommonContext contextInfo )
   {
      return false;
   }

/**
 * Run populates the EstimateSizeObject vector
 */
   public void run()
   {
      // Values are read before the vector is filled, and observers are told only after the
      // contents are set, so a listener always finds both ready.
      CommonTrace trace = new NavTrace( this, "run" );
      // initialize the values first
      initializeValues();

      // populate the vector of objects for resources
      vector.setVectorContents( populateVector() );

      // notify listener that we are done
      setChanged();
      notifyObservers();
      // With the flag cleared, a later notifyObservers call without setChanged notifies nobody.
      clearChanged();
      trace.x();
   }

   public GenericObjectVector getVector()
   {

      return vector;
   }

/**
 *  Method to retrieve the Total number of Rows as known to DB2.  If
 *  the value is not known, the String indicating this is returned.
 *
 */
   public String getNumberOfRowsString()
   {
      CommonTrace trace = new NavTrace( this, "getNumberOfRowsString()" );
      String rowsString = null;
      // Only exactly -1 counts as unknown. Any other value is printed as a number.
      if ( numberOfRows == -1 )
         rowsString = notAvailableString;
      else
         rowsString = new Integer( numberOfRows ).toString();

      trace.x( rowsString );
      return rowsString;
   }

/**
 * Method used to retrieve the Average Row Length as available to DB2.  If
 * information is not available return the String indicating this.
 * @return String
 */
   public String getAverageRowLengthString()
   {
      CommonTrace trace = new NavTrace( this, "getAverageRowLengthString()" );
      String lengthString = null;
      if ( averageRowLength == -1 )
         lengthString = notAvailableString;
      else
         lengthString = new Integer( averageRowLength ).toString();
      trace.x( lengthString );
      return lengthString;
   }


   public int getNumberOfRows()
   {
      CommonTrace trace = new NavTrace( this, "getNumberOfRows()" );
      int rows = numberOfRows;
      // Unknown is returned as 0, so callers cannot tell an unknown count from an empty table.
      if ( numberOfRows == -1 )
         rows = 0;

      trace.x( rows );
      return rows;
   }

   /**
    * Method used to retrieve the Average Row Length as available to DB2.  If
    * information is not available 0 is returned.
    * @return int
    */
   public int getAverageRowLength()
   {
      CommonTrace trace = new NavTrace( this, "getAverageRowLength()" );
      int rowLength = averageRowLength;
      if ( averageRowLength == -1 )
           rowLength = 0;
      trace.x( rowLength );
      return rowLength;
   }

   /**
    * Reads the number of rows and the average row length from the table.
    */

   private void initializeValues()
   {
      numberOfRows = table.getCard();
      averageRowLength = table.getAverageRowLength();
   }

   /**
    * This method accepts as its parameter new values for the Row Length and
    * the number of rows and re-estimates every object in the vector.
    * @param rowsPerTableInt
    * @param averageRowLengthInt
    */

   public void updateVector( int rowsPerTableInt, int averageRowLengthInt )
   {
      for ( int i = 0; i < vector.size(); i++ )
      {
         EstimateSizeObject esObject =
                     ( ( EstimateSizeObject ) vector.elementAt( i ) );
         esObject.estimateSize ( rowsPerTableInt , averageRowLengthInt );
      }
   }

/**
 * This method accepts one String parameter that is used to uniformly
 * determine what units should be applied to the resultant storage
 * size estimation.
 * @param newUnits
 */
   public void updateUnits( final String newUnits )
   {
      for ( int i = 0; i < vector.size(); i++ )
      {
         EstimateSizeObject eso =
                          ( EstimateSizeObject ) vector.elementAt( i );
         eso.setUnits( newUnits );
      }
   }


   private Vector populateVector()
   {
      CommonTrace trace = new NavTrace( this, "populateVector" );

      // Add the table first
      Vector fillVector = new Vector();

      // The table row always comes first, then one row per related index in the order returned.
      relatedIndexes = ( table.getRelatedObjects ( "Indexes" , "Index", this )
      ).getObjects();
      fillVector.addElement( new EstimateSizeObject( table  ) );
      // now the indexes
      Enumeration enumeration = relatedIndexes.elements();
      while ( enumeration.hasMoreElements() )
      {
         Index tmpIndex = ( Index ) enumeration.nextElement();
         fillVector.addElement( new EstimateSizeObject( tmpIndex ) );
      }
      // Add the current Index if it is not yet defined
      if ( index != null )
      {
         // A defined index is not appended here, which keeps it from being listed twice when it is
         // among the related indexes.
         if ( ! index.isDefined () )
           fillVector.addElement( new EstimateSizeObject( index ) );
      }
      trace.x();
      return fillVector;

   }


}
