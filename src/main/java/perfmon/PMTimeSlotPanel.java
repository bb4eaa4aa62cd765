package perfmon;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.HotKeyFrame;
import common.MessageDialog;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.sql.SQLException;
import java.util.Observer;

import javax.swing.JLabel;

import navigator.NavTrace;

/**
 * A panel containing the label for the time slot selection
 * combo box and the corresponding time slot selection
 * combo box.
 */
public class PMTimeSlotPanel extends CommonPanel
         implements ProfileDetailsListener {

   private   PMContainer      pmContainer;
   private   PMTimeSlotSelection pmTimeSlot;
   private   int              currentTimeInterval;


   public PMTimeSlotPanel( PMContainer container)   {

      // The profile's current interval is used as the initial selection, so
      // container.getCurrentProfile() must be non-null here.
      this(container, true, container.getCurrentProfile().getSnapShotInterval());

   }

   public PMTimeSlotPanel(PMContainer pmContainer, boolean enableTimeSlot, int currentTimeInterval)   {

      super(null,null);

      this.pmContainer = pmContainer;
      // This holds the last accepted interval. itemStateChanged uses it both to ignore reselection
      // of the same value and to revert a refused change.
      this.currentTimeInterval = currentTimeInterval;

      // check if the current time interval is not available
      if (currentTimeInterval == 0) enableTimeSlot = false;

      // makeLayout creates pmTimeSlot, so it must run before the item listener is added. An
      // interval of 0 leaves the combo box disabled.
      makeLayout(this, enableTimeSlot, currentTimeInterval);

      // ensure an item listener is added on the time-slot
      pmTimeSlot.addItemListener(this);

      // add this object as a listener for current snap shot interval changes
      this.pmContainer.addCurrentProfileListener(this);

   }

   /**
    * Select and set the specified time on the Time slot selection combo box
   * @param interval as int
    */
   public void selectTimeSlot(int interval) {

      // 0 is treated as "no interval": the combo box is disabled instead of changing the
      // selection. Other values are matched by their display name.
      if (interval != 0)   {
         pmTimeSlot.setSelectedItem(MonitorProfile.getSSIntervalName(interval));
      }
      else pmTimeSlot.setEnabled(false);

   }

   /**
    * Get the selected time slot as an int.
   * @return The selected time slot as an int.
    */
   public int getSelectedTimeSlot()   {
      return pmTimeSlot.getSelectedTimeSlot();
   }

   /**
    * State Changed Listener for the Selection Timer combo box
   * @param event as ItemEvent
    */
   public void itemStateChanged(ItemEvent event)    {

      CommonTrace trace = new NavTrace(this, "itemStateChanged");

      // Only SELECTED events from this combo box are handled. The DESELECTED event from the same
      // change is ignored.
      if (event.getSource() == pmTimeSlot && event.getStateChange() == ItemEvent.SELECTED) {

         int selectedSnapShotInterval = getSelectedTimeSlot();

         // A profile the user did not create cannot be changed. The user is warned, and a
         // container that is a HotKeyFrame is cast to ShowMonitor and switched to Save As. The
         // listener is removed while the old interval is reselected, so the revert's own SELECTED
         // event does not re-enter this handler.
         if (!pmContainer.getCurrentProfileId().isCreator())   {

            // inform the user that as profile was not created by them they
            // they cannot perform the action they attempted, ie. changing
            // the time slot
            new MessageDialog(pmContainer.getHotKeyFrame(), "DBA4076", null, MessageDialog.MSG_OK, null, true);

            // if it is a live monitor, change to a Saved As...
            if (pmContainer instanceof HotKeyFrame)
               ((ShowMonitor)pmContainer).saveAs(false);

            // remove the change listener
            pmTimeSlot.removeItemListener(this);

            // reset to the previous interval time
            selectTimeSlot(currentTimeInterval);

            // add the item listener again
            pmTimeSlot.addItemListener(this);

         }

         // only do something if a new snap shot interval time has been selected
         // this listener will pick up the event even if the user sets the same
         // value again
         else if (currentTimeInterval != selectedSnapShotInterval) {

            // The new interval is recorded first. When setCurrentProfileDetailsChange notifies
            // listeners, this panel's profileDetailsChanged then finds the combo box already
            // matching the profile and does nothing.
            currentTimeInterval = selectedSnapShotInterval;

            // set the snap shot interval
            pmContainer.getCurrentProfile().setSnapShotInterval(selectedSnapShotInterval);

            // fire the current profile details listeners, if necessary
            pmContainer.setCurrentProfileDetailsChange();

            // mark the profile as changed
            pmContainer.setProfileChanged();

            // Only a running monitor is updated live. Failures are traced and shown to the user
            // rather than rethrown from the event handler.
            try {

               // if it's a running monitor then change it accordingly
               if ( pmContainer.getCurrentProfileId().isRunning() )      {

                  // pmContainer is detached as an Observer while updateLive runs, so notifications
                  // raised by the profile during the update skip it. The cast requires pmContainer
                  // to implement Observer.
                  pmContainer.getCurrentProfile().deleteObserver((Observer)pmContainer);
                  try {
                     pmContainer.getCurrentProfileId().updateLive(pmContainer.getCurrentProfile());
                  } finally {
                     pmContainer.getCurrentProfile().addObserver((Observer)pmContainer);
                  }

               }

            } catch (PerfMonException pme)   {

               trace.write("PerfMonException "+pme);

               // process the PerfMon exception
               PerfMonObserver.displayMessage(pme,
                                               pmContainer.getHotKeyFrame(),
                                               null, 0, null,
                                               pmContainer.getHotKeyFrame(),
                                               true);


            } catch (SQLException se) {

               trace.write("SQLException "+se);

               // Display SQL Exceptions
               PerfMonObserver.displayMessage(se,
                                               pmContainer.getHotKeyFrame(),
                                               0,
                                               null,
                                               pmContainer.getHotKeyFrame(),
                                               true);

            }
         }

      }

      trace.x();

   }

   /**
    *
   * @param profile as MonitorProfile
    *
    * Called on other parts of the panel for auto update
    */
    public void profileDetailsChanged(MonitorProfile profile)   {

      CommonTrace trace = new NavTrace(this, "profileDetailsChanged");

      // don't need to known how this was set, just know it has been changed,
      // and it needs to be reselected
      if (getSelectedTimeSlot() != profile.getSnapShotInterval())   {
         pmTimeSlot.removeItemListener(this);
         currentTimeInterval = profile.getSnapShotInterval();
         selectTimeSlot(profile.getSnapShotInterval());
         pmTimeSlot.addItemListener(this);
      } // end if

      trace.x();

   }

   // *************************************************
   //   START - GUI build
   // *************************************************

   /**
    * Method to actually do the layout.
    */

   synchronized private void makeLayout(Container panel, boolean enableTimeSlot, int initialTimeSlot) {


      // set layout for this panel
      setLayout(new FlowLayout(FlowLayout.LEFT));

      // add the label for the timer
      panel.add(new JLabel(MonStringPool.get(471)));

      // Add the Selection Timer
      pmTimeSlot = new PMTimeSlotSelection(initialTimeSlot);
      // enableTimeSlot is false whenever the constructor was given an interval of 0.
      pmTimeSlot.setEnabled(enableTimeSlot);
      panel.add( pmTimeSlot );

   }

   // *************************************************
   //   END - GUI build
   // *************************************************

   //-------------------------------------
   //  start finalization, unwind the reference, memory management.
   //-------------------------------------
   synchronized public void finalize() {

      CommonTrace trace = new NavTrace(this, "finalize()");

      cleanUp();

      pmContainer = null;
      pmTimeSlot = null;

      trace.x();

   }

   //-------------------------------------
   //  remove the listeners registered by this panel
   //-------------------------------------
    public void cleanUp() {

      CommonTrace trace = new NavTrace(this, "cleanUp()");

      // Both listeners added in the constructor are removed. This needs pmTimeSlot and pmContainer
      // still set, which is why finalize calls cleanUp before clearing them.
      pmTimeSlot.removeItemListener(this);
      pmContainer.removeCurrentProfileListener(this);

      trace.x();

    }
   //-------------------------------------
   //  end finalization
   //-------------------------------------



}
