package perfmon;

import common.ComboBox;

/**
 * Time slot selection combo box. This will add all the available
 * snap shot intervals, MonitorProfile.getListOfSSIntervals(),
 * to the combo box and then selects the specified snap shot interval.
 */
public class PMTimeSlotSelection extends ComboBox
{
   /**
    * This list is read once and shared by all instances. Item i of every combo box is built from
    * timeIntervals[i], so an index maps straight back to an interval.
    */
   private static int[]      timeIntervals = MonitorProfile.getListOfSSIntervals();


   public PMTimeSlotSelection()
   {
      this(MonitorProfile.getDefaultSSInterval());
   }


   /**
    * Initializes the ComboBox and the item that should be selected.
   * @param intervalToSelect as int
    */
   public PMTimeSlotSelection(int intervalToSelect) {

      super();

      // add all the intervals to the combo box
      for(int i = 0; i < timeIntervals.length; i++)
      {
         addItem(MonitorProfile.getSSIntervalName(timeIntervals[i]));
      }//end for

      // select the specified interval
      selectTimeSlot(intervalToSelect);

   }


   /**
    * Selects the entry for the specified snap shot interval.
   * @param interval as int
    */
   public void selectTimeSlot(int interval)
   {
      // Selection is by display name, so every interval in the list needs a distinct name. The
      // item must have been added by the constructor.
      setSelectedItem(MonitorProfile.getSSIntervalName(interval));
   }


   /**
    * Gets the selected snap shot interval for this ComboBox.
    * @return The selected snap shot interval.
    */
   public int getSelectedTimeSlot()
   {
      // This relies on the items being exactly timeIntervals in order, with one selected. Adding
      // items elsewhere would break the index-to-interval mapping.
      return timeIntervals[getSelectedIndex()];
   }


}
