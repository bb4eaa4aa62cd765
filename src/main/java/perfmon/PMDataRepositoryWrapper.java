package perfmon;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Wraps either a real data repository or a single generated PVData, so graphs can be drawn from
 * either one.
 */
public class PMDataRepositoryWrapper
{
   private PMDataRepository realData;
   private PVData fakeData;
   private PMContainer pmContainer;
   private SliderAxisSettings graphSurface;
   private SliderAxisSettings visiblePeriod;
   //=================================================================
   //                             Constructors
   //=================================================================
   
   public PMDataRepositoryWrapper(PMDataRepository dataRepository, PMContainer container)
   {
      realData = dataRepository;
      pmContainer = container;
   }   
   
   /**
    * This constructor leaves realData null, so getPVData returns fakeData for every index.
    */
   public PMDataRepositoryWrapper (
      PVDesc desc, PVData fakeData, SliderAxisSettings graphSurface,
      SliderAxisSettings visiblePeriod, PMContainer container)
   {
      this.fakeData = fakeData;
      this.graphSurface = graphSurface;
      this.visiblePeriod = visiblePeriod;
      pmContainer = container;
      // Must run last, because createFakeData reads graphSurface, visiblePeriod and pmContainer.
      createFakeData(desc);
   }   
   
   //=================================================================
   //                          public methods
   //=================================================================   
   public PVData getPVData(int index)
   {
      if (realData != null)
         return realData.getPVData(index);
      else
         return fakeData;
   }
   //============================================================
   //
   // public void createFakeData(PVDesc desc);
   // Fills the fake PVData object with one data point per
   // threshold zone of the given PVDesc, spread evenly over the
   // visible period.  This is meant to give the illusion to the
   // users that there is more data than there really is.
   // 
   //============================================================
   public void createFakeData(PVDesc desc)
   {
      if (fakeData != null)
      {
         
         // this will ensure that the user doesn't see the entire graph
         // but instead only sees one section of the graph.  Depending
         // on the index he decides to draw
         fakeData.removeSSObject();
         // Removing and then adding clears any earlier fake series before new points are added.
         fakeData.addSSObject();
         
         Vector threshold = desc.getListOfPMActions();
         // The range starts at 0..100 and only widens: thresholds of -20 and 150 give a range of
         // -20..150.
         float maxEnd = 100;
         float minEnd = 0;
         
         if (threshold != null)
         {
            Enumeration enumeration = threshold.elements();
            while (enumeration.hasMoreElements())
            {
                PMAction nextAction = (PMAction) enumeration.nextElement();
                
                // Every action in the list must already have a threshold set.
                minEnd = Math.min( minEnd, nextAction.getThresholdValue().floatValue() );
                maxEnd = Math.max( maxEnd, nextAction.getThresholdValue().floatValue() );
            }
         }
         // The long casts truncate toward zero, for example 99.7 becomes 99.
         graphSurface.setRangeLimit( (long) minEnd, (long) maxEnd );
         
         float thresholdValues[] = pmContainer.getZoneDefinition().getThresholds (
           desc, minEnd, maxEnd, true);
         
         long start = visiblePeriod.getLowerLimit();
         
         
         // Each zone gets an equal time step. For example, a period from 0 to 1000 with 5
         // threshold values gives steps of 250. With fewer than two values the loop below adds no
         // points.
         long fraction = (long) ((double) (visiblePeriod.getUpperLimit() - start)/(thresholdValues.length-1));
         
         for (int i=0; i< thresholdValues.length - 1; i++)
         {
            // place the point in the middle of an increasing zone;
            // otherwise fall back to a fraction of the whole range
            float diff = (thresholdValues[i+1]-thresholdValues[i]);
            float increase = 0;
            float base = thresholdValues[i];
            // Increasing zone: the point is placed at the zone's midpoint, so thresholds 0, 40,
            // 80, 100 give 20, 60 and 90. Otherwise, for example 0, 50, 50, 100 at i=1, the point
            // is 0 + (100-0)/2 = 50.
            if (diff > 0)
               increase = (float) (diff/2.0);
            else
            {
               increase = ((thresholdValues[thresholdValues.length-1]-thresholdValues[0])/(i+1));
               base = thresholdValues[0];
            }
            float value = increase + base;
            // All four values are the same point. Points fall at start, start+fraction and so on,
            // so the last one lands one step before the upper limit.
            fakeData.addSSValue(new Date(start+fraction*i), value, value, value, value);
         }
         
      }
      
   }
}
