/*
 * Declares what a performance-monitor host offers its views: access to the current PMObject,
 * profile, data repository and zone definition, and setters that report selection, description,
 * data, profile and time-slice changes. Each kind of change has an add and remove pair for its own
 * listener type. PMDataRepositoryWrapper uses getZoneDefinition to compute threshold zones for
 * sample data.
 */
package perfmon;

import common.HotKeyFrame;

import java.util.Date;
import java.util.Vector;

public interface PMContainer 
   {   
   public PMObject getPMObject();
   /**
    * The profile can be read both as an identifier and as a MonitorProfile object;
    * setCurrentProfile takes the identifier form.
    */
   public ProfileIdentifier getCurrentProfileId();
   public MonitorProfile getCurrentProfile();
   public PMDataRepository getCurrentData();
   public void setCurrentProfile( ProfileIdentifier id );  
   
   public Vector getSelectedPVs();
   public Vector getSelectedEvents();
   
   /**
    * Selection changes pass the new state as a boolean, so one method covers selecting and
    * deselecting.
    */
   public void setPVSelectionState(PVDesc pvDesc, boolean selectedState);
   public void setEventSelectionState(EventDesc eventDesc, boolean selectedState);

   public void setPVDescriptionChange(PVDesc pvDesc);
   public void setEventDescriptionChange(EventDesc eventDesc);
   
   /**
    * Additions arrive as a Vector of descriptions, while removals name a single PVDesc.
    */
   public void setPVDescriptionAdd(Vector pvDescList);
   public void setPVDescriptionRemove(PVDesc pvDesc);

   /**
    * Takes the same arguments, a data repository and a time, that PMDataListener.pmDataChanged
    * receives.
    */
   public void setPMDataChange(PMDataRepository pmData, Date time);
   
   public void setCurrentProfileDetailsChange();   

   public void setTimeSliceChange(long timeSlice);

   public void addPVSelectionListener(PVSelectionListener listener);
   public void removePVSelectionListener(PVSelectionListener listener);
   
   public void addEventSelectionListener(EventSelectionListener listener);
   public void removeEventSelectionListener(EventSelectionListener listener);
   
   public void addProfileSelectionListener(ProfileSelectionListener listener);
   public void removeProfileSelectionListener(ProfileSelectionListener listener);
   
   public void addPVDescriptionListener(PVDescriptionListener listener);
   public void removePVDescriptionListener(PVDescriptionListener listener);
   
   public void addPVDescriptionAddListener(PVDescriptionAddListener listener);
   public void removePVDescriptionAddListener(PVDescriptionAddListener listener);

   public void addPVDescriptionRemoveListener(PVDescriptionRemoveListener listener);
   public void removePVDescriptionRemoveListener(PVDescriptionRemoveListener listener);

   public void addEventDescriptionListener(EventDescriptionListener listener);
   public void removeEventDescriptionListener(EventDescriptionListener listener);
      
   public void addPMDataListener(PMDataListener listener);
   public void removePMDataListener(PMDataListener listener);
   
   public void addCurrentProfileListener(ProfileDetailsListener listener);
   public void removeCurrentProfileListener(ProfileDetailsListener listener);
   
   public void addTimeSliceListener(TimeSliceListener listener);
   public void removeTimeSliceListener(TimeSliceListener listener);
   
   public HotKeyFrame getHotKeyFrame();   
   /**
    * Like the PV and event selection setters, this takes the new selection state as a boolean.
    */
   public void setPMDataSelectionState(PMDataRepository objectToToggle, boolean newState);
   
   public void setProfileChanged();
      
   /**
    * PMDataRepositoryWrapper calls getThresholds on the returned definition with a PVDesc, a
    * minimum, a maximum and true to get zone boundaries.
    */
   public ZoneDefinition getZoneDefinition();
   public ThresholdsScreen getThresholdsScreen();   
   public GraphSettingsPanel getGraphSettingsPanel();
}
