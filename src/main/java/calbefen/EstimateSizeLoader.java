/*
 * Loads size-estimate rows on a background thread for a table, its related indexes and, when
 * given, an index that is not yet defined. run reads the table's row count and average row length,
 * builds one EstimateSizeObject per object, puts them in the shared GenericObjectVector and
 * notifies observers once. Afterwards, callers can re-estimate every row with updateVector or
 * change display units with updateUnits. A value of -1 marks a missing statistic: the string
 * getters show it as the not-available text and the int getters return it as 0.
 */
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

class EstimateSizeLoader extends Observable implements Runnable, Retryable
{

	/**
	 * Created once in the constructor; each run replaces only its contents, so a caller holding
	 * the result of getVector sees the new rows.
	 */
	private GenericObjectVector vector;

	private Table table;
	private Index index;
	private Vector relatedIndexes;

	/**
	 * Both start at -1, so the getters report not-available, or 0, until run has read the table
	 * statistics.
	 */
	private int numberOfRows = -1;
	private int averageRowLength = -1;

	// Strings
	private final String notAvailableString = NavStringPool.get(414);

	// Integer to identify if no statistics exist for this table, or related indexes
	static public final int NO_STATS = -1;

	public EstimateSizeLoader ( Table table, Index index )
	{
		CommonTrace ct = new NavTrace(this,"EstimateSizeLoader(Table, Index)");
		this.table = table;
		this.index = index;
		vector = new GenericObjectVector( "EstimateSizeObject" );
		ct.x();
	}

	/**
	 * This loader is passed as the Retryable to getRelatedObjects; returning false declines any
	 * retry there.
	 */
	public boolean retry(CommonContext commonContext)
	{
		return false;
	}

	public void run()
	{
		// New Logger Classes
		CommonTrace ct = new NavTrace(this,"run");

		// Statistics are read before the rows are built so that observers notified at the end find
		// both ready.
		initializeValues();

		Vector vectorContents = populateVector();

		// Load the new contents into the vector, and notify the observers.
		vector.setVectorContents(vectorContents);

		// java.util.Observable sends nothing from notifyObservers unless setChanged was called
		// first.
		setChanged();
		notifyObservers();
		clearChanged();

		ct.x();
	}

	public GenericObjectVector getVector()
	{
		return vector;
	}

	public String getNumberOfRowsString()
	{
		CommonTrace ct = new NavTrace(this,"getNumberOfRowsString()");

		Object status = null;
		String returnValue;

		// If numberOfRows is currently -1, then return the notAvailableString
		if ( numberOfRows == -1 )
		{
			returnValue = notAvailableString;
		}
		else
		{
			Integer stringObject = new Integer( numberOfRows );
			returnValue = stringObject.toString();
		}

		ct.x(returnValue);

		return returnValue;
	}

	public String getAverageRowLengthString()
	{
		CommonTrace ct = new NavTrace(this,"getAverageRowLengthString()");

		Object status = null;
		String returnValue;

		// If averageRowLength is currently -1, then return the notAvailableString
		if ( averageRowLength == -1 )
		{
			returnValue = notAvailableString;
		}
		else
		{
			Integer stringObject = new Integer( averageRowLength );
			returnValue = stringObject.toString();
		}

		ct.x(returnValue);

		return returnValue;
	}

	public int getNumberOfRows()
	{
		CommonTrace ct = new NavTrace(this,"getNumberOfRows()");

		int returnValue = this.numberOfRows;
		// A missing count is returned as 0 (for example, -1 gives 0), so a caller such as a spin
		// button always gets a usable number.
		if ( this.numberOfRows == -1 )
		{
			returnValue = 0;
		}

		ct.x(returnValue);

		return returnValue;
	}

	public int getAverageRowLength()
	{
		CommonTrace ct = new NavTrace(this,"getAverageRowLength()");

		int returnValue = this.averageRowLength;
		if ( this.averageRowLength == -1 )
		{
			returnValue = 0;
		}

		ct.x(returnValue);

		return returnValue;
	}

	private void initializeValues()
	{
		numberOfRows = table.getCard();
		averageRowLength = table.getAverageRowLength();
	}

	/**
	 * Each row gets the same pair unchanged; a caller passes -1 for a value it wants left as the
	 * current statistic.
	 */
	public void updateVector( int numberOfRows, int averageRowLength )
	{
		EstimateSizeObject estimateSizeObject;

		for(int i = 0; i < vector.size(); i++)
		{
			estimateSizeObject = ((EstimateSizeObject) vector.elementAt(i));
			estimateSizeObject.estimateSize( numberOfRows, averageRowLength );
		}
	}

	public void updateUnits( String units )
	{
		EstimateSizeObject estimateSizeObject;

		for(int i = 0; i < vector.size(); i++)
		{
			estimateSizeObject = ((EstimateSizeObject) vector.elementAt(i));
			estimateSizeObject.setUnits( units );
		}
	}


	private Vector populateVector()
	{
		// New Logger Classes
		CommonTrace ct = new NavTrace(this,"populateVector");

		// Rows go in a fixed order: the table first, then each related index, then the undefined
		// index if there is one.
		Vector tmpVector = new Vector();

		// Get the contained indexes for this table
		relatedIndexes = new Vector();
		// relatedIndexes is rebuilt on every call, so a repeated run does not add duplicate index
		// rows.
		table.getRelatedObjects( "Indexes", "Index", relatedIndexes, this );

		// Add the table itself
		tmpVector.addElement(new EstimateSizeObject( table ));

		Index current;
		for ( Enumeration indexes = relatedIndexes.elements(); indexes.hasMoreElements(); )
		{
			current = (Index)indexes.nextElement();
			tmpVector.addElement(new EstimateSizeObject( current ));
		}

		// If the given index is not yet defined, add it to the list
		//	as well.
		if ((index != null) && (!index.isDefined()))
		{
			// Only an index that is not yet defined is appended here, so a defined index comes
			// only from the related-index list.
			tmpVector.addElement(new EstimateSizeObject( index ));
		}

		ct.x();

		return tmpVector;
	}

}
