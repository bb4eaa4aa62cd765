package perfmon;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;

import navigator.NavTrace;

/**
 * This class defines the contents of a panel where the threshold values are set
 * or displayed (in the case of a live graph) for each
 * zone in a PMContainer.  Additionally, the panel can dynamically adjust the
 * anchor points for the Y axis values when these values are changed and passed
 * through to itself via the updateFieldLocation method.
 */
public class ThresholdsPanel extends CommonPanel implements FocusListener, KeyListener{

   private CommonPanel              containingPanel;
   private PMContainer              pmContainer;
   private PVDesc                   currentPVDescription;
   private boolean                  liveGraph;
   private PositionControllablePanel      borderPanel;
   /**
    * Holds only the threshold entry fields, in top-to-bottom order.
    */
   private java.util.Vector         listOfEntryFields = new java.util.Vector(10);
   /**
    * Holds one constraint per row, both label rows and field rows, in the same order as
    * listOfAnchorPointSettings. Its indices therefore do not line up with listOfEntryFields.
    */
   private java.util.Vector         listOfEntryConstraints = new java.util.Vector(10);
   private java.util.Vector         listOfAnchorPointSettings = new java.util.Vector(10);
   /**
    * This format is shared with every PMValueField through setNumberFormat. Any change to its
    * fraction digits is seen by all fields until it is restored.
    */
   private java.text.NumberFormat   nf;

   public static final int          DEFAULT_DECIMAL_PLACES = 4;


  /**
   * Constructor
   *
   * @param container The visual container for the panel
   * @param pmContainer The PMContainer for the graphical area
   * @param currentPVDescription The initial PVDesc
   * @param liveGraph True, if this panel is being used for a live graph
   * @see PMContainer
   */
   public ThresholdsPanel(CommonPanel container,
                             PMContainer pmContainer,
                             PVDesc currentPVDescription,
                             boolean liveGraph){
      this.containingPanel = container;
      this.pmContainer = pmContainer;
      this.currentPVDescription = currentPVDescription; //set up the
                                                 //initial PV
      this.liveGraph = liveGraph;

      nf = java.text.NumberFormat.getNumberInstance(DB2StringPoolFactory.getLocale());
      nf.setGroupingUsed(false);
      makeAllPanels(this);
      // With no PV the fields start disabled, and refreshContents then clears them.
      if( this.currentPVDescription == null ){
         disableAll();
      }
      refreshContents(this.currentPVDescription);
   }





  /**
   * Notifies this listener that the PMValueField it is attached to has gained
   * focus.
   *
   *
   * @param event The FocusEvent
   */
   public void focusGained(FocusEvent event){
      // Assumes containingPanel is a ThresholdsScreen; any other panel fails the cast. Focus on an
      // inactive field activates its zone, while focus on an active field updates the conditions
      // choice.
      if(  event.getSource() instanceof PMValueField   ){
         PMValueField pmvf = (PMValueField)event.getSource();
         if(   ! pmvf.isActive()         ){
            ((ThresholdsScreen)containingPanel).getZonesPanel().setZoneState(pmvf.getZone().getZoneNumber(), true);
         }
         else{
            ((ThresholdsScreen)containingPanel).getConditionsChoicePanel().setZoneState(pmvf.getZone().getZoneNumber(), true);
         }
      }
   }// end of method






  /**
   * Notifies this listener that the PMValueField it is attached to has lost
   * focus.
   *
   *
   * @param event The FocusEvent
   */
   public void focusLost(FocusEvent event){
      if(  event.getSource() instanceof PMValueField   ){
         PMValueField pmvf = (PMValueField)event.getSource();
      }
   }// end of method






  /**
   * Notifies this listener that a key was released on the PMValueField it
   * is attached to.
   *
   *
   * @param event The KeyEvent
   */
   public void keyReleased(KeyEvent event){
      if(  event.getSource() instanceof PMValueField   ){
         ((ThresholdsScreen)containingPanel).setThresholdChanged();
     }
   }// end of method


   public void keyTyped(KeyEvent event)
   {
   }
   public void keyPressed(KeyEvent event)
   {
   }


  /**
   * Notifies this panel to change the anchor for the row of fields.
   *
   *
   * @param zoneNum The zone number (not indexed) whose location has changed
   * @param location The new vertical anchor location
   */
   public void updateFieldLocation(int zoneNum, int location){
      CommonTrace trace = new NavTrace(this,
                        "updateFieldLocation " + zoneNum + "," + location);
      // Zone numbers count down from the top of the panel, so zone 5 maps to index 0 and zone 1 to
      // index 4. Any zone number outside 1..5 is ignored.
      int zoneIndex = 5 - zoneNum;
      if(  zoneIndex >= 0 &&  zoneIndex < 5   ){
         AnchorPointSettings aps = (AnchorPointSettings)listOfAnchorPointSettings.elementAt(zoneIndex);
         // Moves the anchor and the constraint together so the tick mark and the field stay on the
         // same row.
         aps.setAnchorLocation(new Point(0, location), false);
         PositionControllableConstraint cons = (PositionControllableConstraint)listOfEntryConstraints.elementAt(zoneIndex);
         cons.setAnchorLocation(new Point(0, location));

         borderPanel.doLayout();
         borderPanel.repaint();
      }
      trace.x();
   }// end of method






  /**
   * Notifies this panel to change the state of the zone.
   *
   *
   * @param zoneNum The zone number (not index) to change the state of
   * @param newState Whether the zone becomes active
   */
   public void setZoneState(int zoneNum, boolean newState){
      CommonTrace trace = new NavTrace(this,
                        "setZoneState " + zoneNum + "," + newState);
      PMValueField pmvf = null;
      // Entry fields exist only for zones 5, 4, 2 and 1, stored at indices 0 to 3. Any other zone
      // number leaves pmvf null, and the panel is only laid out again.
      switch(zoneNum){
         case 5:
            pmvf = (PMValueField)listOfEntryFields.elementAt(0);
            break;
         case 4:
            pmvf = (PMValueField)listOfEntryFields.elementAt(1);
            break;
         case 2:
            pmvf = (PMValueField)listOfEntryFields.elementAt(2);
            break;
         case 1:
            pmvf = (PMValueField)listOfEntryFields.elementAt(3);
            break;
         default:
            break;
      }
      if(  pmvf != null   ){
         pmvf.setActive(newState);
         pmvf.setEditable(newState);
         if(  newState   ){

            // If this panel is listening, focusGained now sees an active field and updates the
            // conditions choice panel rather than the zones panel.
            pmvf.requestFocus();
         }
      }

      //
      // Set the 'enable' flag for the PMAction that this zone corresponds to
      //
      if(  pmvf != null && currentPVDescription != null  && !liveGraph  ){
         PMAction pma = currentPVDescription.getPMAction( pmvf.getZone().getNameType() );
         if(  pma != null  ){
            pma.setEnableFlag(  pmvf.isActive()  );
         }
      }
      borderPanel.doLayout();
      borderPanel.repaint();
      trace.x();
   }// end of method






  /**
   * Sets a new PVDesc.
   *
   *
   * @param pv The new PVDesc
   */
   public void setPVSelection(PVDesc pv){
      CommonTrace trace = new NavTrace(this,
                        "setPVSelection ");
      // Passing the same PV again does nothing, so the fields keep any unsaved edits.
      if(  currentPVDescription != pv  ){
         if(  pv == null  ){
            disableAll();
         }
         else{
            enableAll();
         }
         currentPVDescription = pv;
         refreshContents(currentPVDescription);
      }
      trace.x();
   }// end of method






  /**
   * Refresh the panel from a PVDesc as a new PV has been selected.
   *
   *
   * @param pd The PVDesc
   */
   public void refreshContents(PVDesc pd){
      CommonTrace trace = new NavTrace(this,
                        "refreshContents (PVDesc pv)");
      // Clears the panel when there is no PV, or when a live graph shows a PV whose graph flag is
      // off.
      if(  currentPVDescription == null || (currentPVDescription == null ||
            (liveGraph && !currentPVDescription.getGraphFlag())   ) ){
         clearContents();
      }
      else if(   (liveGraph && currentPVDescription.getGraphFlag() )||  (!liveGraph)   ){
         Enumeration e = listOfEntryFields.elements();
         while(   e.hasMoreElements()   ){
            PMValueField pmvf = (PMValueField)e.nextElement();
            PMAction pmAction = currentPVDescription.getPMAction( pmvf.getZone().getNameType() );
            if (pmAction == null)
            {
               pmvf.setText("");
               // Deactivates only a field that was active, so a zone is never notified twice. Live
               // graphs never notify zones.
               if(   pmvf.isActive()   ){
                  if(  !liveGraph  ){
                     pmvf.getZone().notifyZoneDeactivated();
                  }
                  pmvf.setActive(false);
               }
            }
            else{
               Float thresholdValue = pmAction.getThresholdValue();
               if (thresholdValue != null)
               {
                  boolean wasActive = pmvf.isActive();
                  pmvf.setActive(pmAction.getEnableFlag()  );
                  //
                  // If we are on a live graph, only show active zones...
                  //
                  if(    liveGraph && !pmvf.isActive()    ){
                     pmvf.setText("");
                  }
                  else{
                     double thresholdDoubleValue = thresholdValue.doubleValue();
                     String thresholdString = nf.format( thresholdDoubleValue );
                     final int MAX_FIELD_LENGTH = 9;
                     // Reduce the shared format's fraction digits until the value fits the field
                     while (thresholdString.length() > MAX_FIELD_LENGTH &&
                            nf.getMaximumFractionDigits() >= 1)
                     {
                        // Each pass drops one fraction digit until the text fits in 9 characters.
                        // For example, 12345.6789 is 10 characters and becomes 12345.679. The loop
                        // stops at zero digits even if the text is still too long.
                        nf.setMaximumFractionDigits( nf.getMaximumFractionDigits() - 1 );
                        thresholdString = nf.format( thresholdDoubleValue );
                     }
                     pmvf.setText( thresholdValue.doubleValue() );
                     // Restores the shared format so the next field starts from
                     // DEFAULT_DECIMAL_PLACES rather than the narrowed count.
                     nf.setMaximumFractionDigits( DEFAULT_DECIMAL_PLACES );
                  }
                  // Zones are notified only when the active state actually changes.
                  if(   pmvf.isActive() && !wasActive   ){
                     if(  !liveGraph  ){
                        pmvf.getZone().notifyZoneActivated();
                     }
                  }
                  else if(    !pmvf.isActive() && wasActive    ){
                     //
                     // The value has been disabled, so deactivate the zone
                     //
                     if(   !liveGraph   ){
                        pmvf.getZone().notifyZoneDeactivated();
                     }
                  }
               }
               else
               {
                  pmvf.setText("");
                  if(  !liveGraph  ){
                     pmvf.getZone().notifyZoneDeactivated();
                  }
                  pmvf.setActive(false);
               }
            }
         }
      }
      trace.x();
   }// end of method






  /**
   * Refresh the panel with a control profile.  This clears the panel.
   *
   *
   * @param prof The MonitorProfile file
   */
   public void refreshContents(MonitorProfile prof){
      CommonTrace trace = new NavTrace(this,
                        "refreshContents (MonitorProfile)");
      // Dropping the PV first keeps later saves from writing to the old PV.
      currentPVDescription = null;
      clearContents();
      trace.x();
   }// end of method






  /**
   * Used by the constructor to assemble the visual panel.
   *
   *
   * @param container The visual container for the panel
   */
   private void makeAllPanels(Container container){
      container.setLayout(new GridLayout(1,1));
      borderPanel = new PositionControllablePanel(Color.lightGray, Color.black);

      Vector zones = pmContainer.getZoneDefinition().getZones();

      // Walks the zones from last to first, so the lists are built top row first, matching the 5 -
      // zoneNum index in updateFieldLocation.
      for(   int i=zones.size()-1 ; i>=0 ; i--   ){
         ZoneDefinition zd = (ZoneDefinition)zones.elementAt(i);

         if(  zd.getZoneType() == 0  ){
            JLabel jl = new JLabel(MonStringPool.get(558), JLabel.CENTER);
            // The anchor lies 50 pixels lower for each row from the top. With 5 zones, the row at
            // i=4 is placed at y=100 and the row at i=0 at y=300.
            UnderlinedAreaSettings labelSettings = new UnderlinedAreaSettings(jl, Color.lightGray, Color.black,  new Point(0, (zones.size() - i + 1)*50));
            listOfAnchorPointSettings.addElement(labelSettings);
            PositionControllableConstraint pcon = new PositionControllableConstraint( new Point(0,(zones.size() - i + 1) * 50) , 2, PositionControllableConstraint.MAJORVALUE, zones.size() - i, false,new Insets(0,6,0,0), false);
            listOfEntryConstraints.addElement(pcon);
            borderPanel.add(jl, pcon, labelSettings);
         }
         else if(  zd.getZoneType() == 1  ){
            // A zone with this name gets no field, anchor or constraint, so it adds nothing to any
            // of the three lists.
            if(  zd.getName().compareTo(MonStringPool.get(563)) != 0 ){
               //
               // Only zones with a real name get a threshold entry field
               //
               PMValueField newField = new PMValueField(zd, liveGraph);
               newField.setNumberFormat(nf);
               listOfEntryFields.addElement(newField);
               TickMarkSettings tms = new TickMarkSettings(newField, Color.lightGray, Color.black, new Point(0,(zones.size() - i + 1)*50));
               listOfAnchorPointSettings.addElement(tms);
               PositionControllableConstraint pcon = new PositionControllableConstraint( new Point(0,(zones.size() - i  + 1)* 50) , 1, PositionControllableConstraint.MAJORVALUE, zones.size() - i, false,new Insets(0,6,0,20), false);
               listOfEntryConstraints.addElement(pcon);
               borderPanel.add(newField, pcon, tms);
               // On a live graph the fields are read-only and get no listeners, so key and focus
               // events never reach this panel.
               if(  liveGraph  ){
                  newField.setEditable(false);
               }
               else{
                  newField.addFocusListener(this);
                  newField.addKeyListener(this);
               }
            }
         }
      }
      container.add(borderPanel);
   }// end of method






  /**
   * Go through all of the thresholds, editing the thresholds...
   *
   *
   * @return The state of the save
   */
   public boolean saveContents(){
      CommonTrace trace = new NavTrace(this,
                        "saveContents");
      boolean result = true;
      // Returns true without saving when there is no PV or the graph is live. Returns false, and
      // saves nothing, only when validCombination fails.
      if(  currentPVDescription != null  && !liveGraph  ){
         if(  validCombination()   ){
            Enumeration e = listOfEntryFields.elements();
            while(  e.hasMoreElements()  ){
               PMValueField cur = (PMValueField)e.nextElement();
               saveOneFieldContents(cur);
            }
         }
         else{
            result = false;
         }
      }
      trace.x();
      return result;
   }// end of method






  /**
   * Adds, updates or removes the PMAction for one PMValueField, depending
   * on whether the field is blank.
   *
   *
   * @param cur The PMValueField
   */
   private void saveOneFieldContents(PMValueField cur){
      if(  currentPVDescription != null  && !liveGraph  ){
         PMAction pma = currentPVDescription.getPMAction(cur.getZone().getNameType());
      	 if (pma == null && !isThresholdValueBlank(cur))
         {
      	    pma = new PMAction ( cur.getZone().getNameType() );
      	    setThresholdValue( pma, cur );
      	    currentPVDescription.addPMAction(pma);
      	 }
      	 else if (   pma != null && isThresholdValueBlank(cur)   ){
            currentPVDescription.removePMAction(pma);
            pma = null;
         }
      	 else if (   pma != null && ! isThresholdValueBlank(cur)   ){
            //
            // threshold value already in Set/zone... may have changed,
            // so update value
            //
            setThresholdValue( pma, cur );
      	 }
         // The enable flag is copied after any add or update, so a kept PMAction always reflects
         // the field's current state.
         if (pma != null){
            pma.setEnableFlag(  cur.isActive()  );
         }
      }
   }// end of method






  /**
   * Clear up all entry fields.
   */
   private void clearContents(){
      Enumeration e = listOfEntryFields.elements();
      while(   e.hasMoreElements()   ){
         PMValueField pmvf = (PMValueField)e.nextElement();
         pmvf.setText("");
         if(  !liveGraph  ){
            pmvf.getZone().notifyZoneDeactivated();
         }
         pmvf.setActive(false);
      }
   }// end of method






  /**
   * Returns whether or not the field's text is blank
   *
   *
   * @param cur The PMValueField
   * @return Whether or not the field is blank
   */
   private boolean isThresholdValueBlank(PMValueField cur){
     boolean result = false;
     if(   cur.getText().trim().equals("")   ){
         result = true;
     }
     return result;
   }// end of method






  /**
   * Sets the field's value as the threshold value of the PMAction, showing
   * a message if the value is too long.
   *
   *
   * @param pma The PMAction
   * @param pmvf The PMValueField
   */
   private void setThresholdValue(PMAction pma, PMValueField pmvf){
      CommonTrace trace = new NavTrace(this,
                        "setThresholdValue");
      try
      {
	 Float newFloat = new Float( pmvf.getValue()  );
         // Uses the same 9 character limit as refreshContents. A value that is too long shows the
         // message and leaves the PMAction's threshold as it was. For a new PMAction, that
         // PMAction is still added by saveOneFieldContents.
         if ( (nf.format( newFloat.doubleValue() )).length() >  9 )
         {
            throw new PerfMonException("DBA4065", -220);
         }
	 pma.setThresholdValue(  newFloat );
      } catch (NumberFormatException e)
      {
         // Text that cannot be parsed is only traced, and the threshold is left unchanged.
         trace.write( e );
      }
      catch( PerfMonException e){
         trace.write( e );
         PerfMonObserver.displayMessage(e, pmContainer.getHotKeyFrame(), null, 0,null, pmContainer.getHotKeyFrame(), true);
      }

      trace.x();
   }// end of method






  /**
   * Enable all PMValueFields.
   */
   public void enableAll(){
      Enumeration e = listOfEntryFields.elements();
      while (e.hasMoreElements()){
         PMValueField cur = (PMValueField)e.nextElement();
         cur.setEnabled(true);
      }
   }// end of method






  /**
   * Disable all PMValueFields.
   */
   public void disableAll(){
      Enumeration e = listOfEntryFields.elements();
      while (e.hasMoreElements()){
         PMValueField cur = (PMValueField)e.nextElement();
         cur.setEnabled(false);
      }
   }// end of method






  /**
   * Verifies that the thresholds are all consistent... in this case,
   * that each active threshold is not greater than the one before it
   *
   *
   * @return Whether or not the combos are valid
   */
   private boolean validCombination(){
      // Fields are compared top to bottom, and each active, parsed value must not exceed the
      // previous active value. For example, 80, 50, 90 fails because 90 is above 50. An active
      // field whose value cannot be read fails the check. Inactive or blank fields, and text that
      // Float.valueOf cannot parse, are skipped and do not reset the previous value.
      boolean  result = true;
      Float previousFloat = null;
      Float currentFloat = null;

      Enumeration e = listOfEntryFields.elements();
      while (e.hasMoreElements()){
         PMValueField cur = (PMValueField)e.nextElement();
                    //
                    // If the field is checked and there is some text in there,
                    // get the currentFloat value...
                    //
         if(   cur.isActive() && (cur.getText().trim().length() != 0)   ){
            try{
               new Float( cur.getValue() );
            }
            catch(java.lang.NumberFormatException NFE){
               return false;
            }
            try{
               currentFloat = Float.valueOf( cur.getText().trim() );
            }
            catch(java.lang.NumberFormatException NFE){
            }

                    //
                    // If the previous threshold had a value...
                    //
            if(  previousFloat != null && currentFloat != null  ){
               if (previousFloat.floatValue() < currentFloat.floatValue()){
                  return false;
               }
            }
                    //
                    // Now set the threshold back to the current value
                    //
            if (currentFloat != null){
               previousFloat = currentFloat;
            }
         }
         // Reset so that a failed parse in the next field is not mistaken for this field's value.
         currentFloat = null;
      }
      return result;
   }// end of method


  /**
   * Remove all listeners
   */
  public void cleanUp()
  {
     // finalize sets this list to null, so a later call returns here.
     if ( listOfEntryFields == null )
     {
        return;
     }

      Enumeration e = listOfEntryFields.elements();
      while (e.hasMoreElements())
      {
         PMValueField cur = (PMValueField)e.nextElement();
         cur.removeFocusListener ( this );
         cur.removeKeyListener( this );
      }
  }// end of method



  /**
   * Garbage collection
   */
   public synchronized void finalize(){
         cleanUp();

         containingPanel = null;
         pmContainer = null;
         currentPVDescription = null;
         borderPanel = null;
         listOfEntryFields = null;
         listOfEntryConstraints = null;
         listOfAnchorPointSettings = null;
   }// end of method

}
