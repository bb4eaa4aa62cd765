package perfmon;

import common.DecimalTextField;

import java.awt.Color;

//  This class handles drawing the data field of PVDesc objects within a PVPanel.
public class PMValueField extends DecimalTextField {

   // number of digits in the field, need for width of field
   private static final int NUMBEROFDIGITS = 9;

   // zone for this PVValueField, need for colours
   private ZoneDefinition zone;
   // whether the monitor associated is for a live shot, or an elapsed shot
   private boolean liveGraph;

   // whether the PVValueField is currently in a valid/invalid state
   private boolean activeState;
   // default colour to use for the PVValueField
   private Color foregroundColor = Color.black;

   //  Constructor - Standard
   public PMValueField(ZoneDefinition zone, boolean liveGraph) {

      // ensure the text field is sized to accommodate the desired number of digits
      super(NUMBEROFDIGITS, NUMBEROFDIGITS);

      // store the reference to the zone, need for colours
      this.zone = zone;

      // set whether the monitor associated is for a live shot, or an elapsed shot
      this.liveGraph = liveGraph;

      // the PVValueField is active only if the zone is always to be active
      if ( zone.isAlwaysActive() )
         // activate the PVField for the new zone
         setActive(true);
      else
         setActive(false);

      // set the foreground colour
      setForeground(foregroundColor);

   }


   //  Accessor methods
   public ZoneDefinition getZone()   { return zone; }
   /**
    * This reports the zone state set through setActive, not the component's enabled state.
    */
   public boolean isActive()   {
      return activeState;
   } // end isActive

   /**
    * The background always comes from the zone, so zone must be non-null. The constructor has
    * already called zone.isAlwaysActive.
    */
   public void setActive(boolean active)   {

      // set new state
      activeState = active;

      if ( active ) // background needs to be set active
         setBackground(zone.getActiveColor());
      else
         setBackground(zone.getInactiveColor());

   } // end setActive

   /**
    * Always check the PVValueField is in the correct state first.
   * @param enabled as boolean
    */
   public void setEnabled(boolean enabled)   {

      // A live-graph field keeps its current enabled state. In every case the zone colour is
      // reapplied last, so it ends up as the background.
      if (!liveGraph) // if not a live monitor then set as per usual
         super.setEnabled(enabled);

      // now ensure that the colours are all correctly set
      setActive(activeState);

   }

   //-------------------------------------
   //  start finalization, unwind the reference, memory management.
   //-------------------------------------
   synchronized public void finalize() {

      zone = null;
      foregroundColor = null;

   }
   //-------------------------------------
   //  end finalization
   //-------------------------------------

}
