package explain;

/**
 * Fixed-capacity list of buffer size and fetch count pairs, handed out as strings for display.
 */
class VEPageFetchPairs
{
	private long					bufferSizeArray[];
	private long					fetchesArray[];
	private int						count;
	private int						maxNumPairs;
	
	public VEPageFetchPairs(int maxNumPairs) 
	{
		this.maxNumPairs = maxNumPairs;
		bufferSizeArray = new long[maxNumPairs];
		fetchesArray = new long[maxNumPairs];
	}
	public void add(long bufferSize, long fetches) 
	{
		// At most maxNumPairs-1 pairs are kept. Any pair added after that is dropped without
		// notice.
		if (count<maxNumPairs-1) 
		{
			bufferSizeArray[count] = bufferSize;
			fetchesArray[count] = fetches;
			count++;
		}
	}
	public String getBufferSize(int i) 
	{
		// An index at or above count yields an empty string, so a caller may walk past the end of the
		// shorter of two lists.
		return i<count ? Long.toString(bufferSizeArray[i]) : "";
	}
	public String getFetches(int i) 
	{
		return i<count ? Long.toString(fetchesArray[i]) : "";
	}
	public int count() 
	{
		return count;
	}
    /**
     * Cleans up this objects handles
     */
	public synchronized void finalize() 
	{
		bufferSizeArray = null;
		fetchesArray = null;

		try
		{
	        super.finalize();
		}
		catch(Throwable e)
		{}
	}
}
