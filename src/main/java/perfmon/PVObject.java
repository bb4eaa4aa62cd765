package perfmon;

import java.awt.Color;
import java.util.Vector;

/**
 * The Performance Visualization Object
 * an object for retrieving the graph values
 * and max/min values for a graph
 */
public class PVObject 
{

	private PVDesc pvDescription;
	private PMDataRepositoryWrapper pmData;
	private PMContainer pmContainer;

	public PVObject(PVDesc aDescription, PMDataRepositoryWrapper aPMDataWrapper, PMContainer aPMContainer) 
	{
		pvDescription = aDescription;
		pmData = aPMDataWrapper;
		pmContainer = aPMContainer;
	}

	public Color getGraphColor()
	{
		return pvDescription.getColor();
	}
	
	public String getName()
	{
		return pvDescription.getPVdescription();
	}

	public PVDesc getPVDescription()
	{
		return pvDescription;
	}
	
	public PMDataRepositoryWrapper getPMDataWrapper()
	{
		return pmData;
	}

	/**
	 * Never returns null. When there is no data for this pv, or no snapshots, an empty vector is
	 * returned. Each call looks the data up again in the wrapper.
	 */
	public Vector getValuePoints()
	{
		// Get information about this pv from the given wrapper and return
		// a vector of SSData objects relating to the samples

		Vector valuePoints;
		PVData pvData;
		pvData = pmData.getPVData(pvDescription.getPVid());
		
		if (pvData != null)
		{
			valuePoints = pvData.getAllSnapshots();
			
			if (valuePoints == null)
			{
				valuePoints = new Vector(1);
			}
		}
		else
		{
			valuePoints = new Vector(1);
		}
		
		return valuePoints;
	}
	
	
	/**
	 * Null when the wrapper holds no data for this pv. The same holds for getLastSnapshot.
	 */
	public SSData getFirstSnapshot()
	{
		PVData pvData;
		pvData = pmData.getPVData(pvDescription.getPVid());
		
		if (pvData != null)
		{
			return pvData.getFirstSnapshot();
		}
		else
		{
			return null;
		}
	}
	
	public SSData getLastSnapshot()
	{
		PVData pvData;
		pvData = pmData.getPVData(pvDescription.getPVid());
		
		if (pvData != null)
		{
			return pvData.getLastSnapshot();
		}
		else
		{
			return null;
		}
	}
	
	public float[] getThresholds()
	{
		float minValue = 0F;
		float maxValue = 0F;
		boolean thereWereSnapshots = false;
		
		// Min and max come from the last snapshot only. With no snapshot both stay 0, and the flag
		// tells the zone definition so.
		SSData lastSnapshot = getLastSnapshot();
		if (lastSnapshot != null)
		{
			thereWereSnapshots = true;
			minValue = lastSnapshot.getMinValue();
			maxValue = lastSnapshot.getMaxValue();
		}
		
		return pmContainer.getZoneDefinition().getThresholds(pvDescription, minValue, maxValue, thereWereSnapshots);	
	}

	private Vector retrieveValuePoints()
	{
		// Get information about this pv from the given wrapper and return
		// a vector of SSData objects relating to the samples

		Vector valuePoints = new Vector(10);

		PVData pvData;
		pvData = pmData.getPVData(pvDescription.getPVid());
		
		if (pvData != null)
		{
			// Unlike getValuePoints, a null snapshot vector is returned as is rather than
			// replaced.
			valuePoints = pvData.getAllSnapshots();
		}
		
		return valuePoints;
	}

}
