package perfmon;

//  This class creates a ConditionsPanel subclass that holds only PVPanel objects.
public class PVConditionsPanel extends ConditionsPanel {

   // keep a note on the currently selected PVDesc
   private PVDesc currentPVDescription;

   // Constructor
   public PVConditionsPanel(ThresholdsScreen thresholdsScreen,
                            PMContainer pmContainer,
                            String zoneName,
                            ZoneDefinition detailsZone,
                            PVDesc pvDesc )   {

      // call superclass constructor
      super(thresholdsScreen, pmContainer, zoneName, detailsZone, pvDesc);

   } // end Constructor


   // passes the selected PVDesc on to the superclass selection
   public void setPVSelection(PVDesc selectedPVDesc)   {

      // The selection is handled entirely by ConditionsPanel.setSelection.
      setSelection(selectedPVDesc);

   }

   /**
    * Overriden method to get a selected PMAction.
   * @param obj as Object
   * @param type as int
   * @return PMAction
    */
   protected PMAction getPMAction(Object obj, int type)   {

      // obj must be a PVDesc, or the cast throws ClassCastException. The action for the given type
      // comes from that PVDesc.
      return ( ((PVDesc)obj).getPMAction(type) );

   }

   //---------------------------------------
   //  start finalization
   //---------------------------------------
   synchronized public void finalize() {

    currentPVDescription = null;

   }//end finalize()

   //---------------------------------------
   //  end finalization
   //---------------------------------------

} // end class PVConditionsPanel
