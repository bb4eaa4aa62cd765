package calbefen;

/**
 * The size queries an estimable object answers; all sizes and row lengths are int values.
 */
public interface EstimateSizeInterface
{

	// basic size of the object
	int getCurrentSize();

	// Callers may pass the values that the size should be
	//	re-calculated with.
	int getEstimatedSize(int maxRowsInTable, int maxAverageRowLength);

	// This is the minimum possible size for the object
	int getMinimumSize( int mbBufferPoolSize );

	// This is the maximum possible size for the object
	int getMaximumSize( int mbBufferPoolSize );

	int getAverageRowLength();

	int getRowLength();

	boolean isPopulated();

	boolean isRowSizeVariable();
}
