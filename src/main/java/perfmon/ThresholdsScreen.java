package perfmon;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.HotKeyFrame;
import common.MessageDialog;
import common.SizingMultiLineLabel;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/** The ThresholdsScreen class is used for both a tabbed panel
    and for a tabbed card dialog.
    This panel contains a combination of buttons and radio
    buttons for configuring thresholds.
 
    Usage Notes: ThresholdsScreen is  used to set 
    parameters that determine how a data source avtivate zones. It
    includes both panels for making changes and those for displaying  the 
    current choices.  It includes a sample graph for setting zones and 
    the associated zone conditions associated with
    performance variables. ThresholdScreen also includes radio
    buttons for setting how often an action is performed.
    ThresholdsScreen is used by containers that implement PMContainer

    @see PMContainer, common.HotKeyFrame, ShowMonitor
*/
public class ThresholdsScreen
       extends CommonPanel
       implements java.util.Observer,
       java.awt.event.KeyListener, 
       java.awt.event.ItemListener, 
       java.awt.event.ActionListener, 
       PVSelectionListener, 
       ProfileSelectionListener, 
       PVDescriptionListener, 
       ResultProcessor {

    private SampleGraphPanel sampleGraph;
    private ConditionsChoicePanel conditionsPanel;
    private PVDesc currentPVDescription; //For the currently selected PerformanceVariable
    private EventDesc currentEventDescription; //For the currently selected Event
    private PVLineSettings currentPVSelection; 
    private MarkerSettings currentMarkerSelection;
    private ButtonGroup performWhenGroup = new ButtonGroup();
    private JRadioButton performEveryTime = new JRadioButton((String)null,true);  
    private JRadioButton performNTimes = new JRadioButton((String)null,false); 
    private JComponent everyTimeText;
    private JComponent nTimesText;
    private SpinButton numberOfTimes;
    private JTextField currentSelectionField = new JTextField(10);
    private String thePVLabel = new String(MonStringPool.get(559));
    private String theMarkerLabel = new String(MonStringPool.get(560));
    
    //Add buttons
    private JButton applyButton = new JButton(MonStringPool.get(4));
    private JButton resetButton = new JButton(MonStringPool.get(5));

    protected JFrame containingFrame;
    protected PMContainer pmContainer;
    private boolean thresholdChanged = false;
    private boolean addButtonPanel = false;
    private boolean msgYes = false;
    private boolean refreshing = false;

    /** Constructor for creating ThresholdsScreen without an ApplyButtonPanel. 
        @param containingFrame - the JFrame that contains this class
        @param pmContainer - the PMContainer that contains this class
        @see PMContainer
    */
    public ThresholdsScreen(JFrame containingFrame, PMContainer pmContainer) {
          this(containingFrame, pmContainer, false);
    }


    /** Constructor for creating ThresholdsScreen w/wo 
        ApplyButtonPanel. 
        @param containingFrame - the JFrame that contains this class
        @param pmContainer - the PMContainer that contains this class
        @param hasApplyButton - true if ApplyButtonPanel is to be used
        @see PMContainer
    */
    public ThresholdsScreen(JFrame containingFrame, PMContainer pmContainer, boolean hasApplyButton) {
        // The constructor order matters: the panels are built first because refreshContents and
        // the listener registrations below use numberOfTimes, which only exists after
        // makeAllPanels.
        super("tapm56", "");

        this.containingFrame = containingFrame;
        this.pmContainer = pmContainer;
        addButtonPanel = hasApplyButton; 

        //Add the panels
        this.makeAllPanels(this);

        // currentPVDescription is still null here, so this only clears the contents.
        // refreshContents reads the field, not its argument.
        refreshContents(currentPVDescription);
        
        thresholdChanged = false;

        if (currentPVDescription == null && currentEventDescription == null)
            disableAll();

        // Listeners are registered after the initial refresh. The setSelected calls made during
        // that refresh then cannot reach itemStateChanged and mark the profile as changed.
        pmContainer.addPVSelectionListener(this);
        pmContainer.addProfileSelectionListener(this);
        pmContainer.addPVDescriptionListener(this);

        //set mnemonics for radio buttons
        performEveryTime.setMnemonic(MonStringPool.getMnemonicCode(567));
        performNTimes.setMnemonic(MonStringPool.getMnemonicCode(568));
        performEveryTime.addItemListener(this);
        performNTimes.addItemListener(this);
        // The text field and the spin bar of numberOfTimes both report edits here, so typing and
        // spinning both count as a threshold change.
        numberOfTimes.getTF().addKeyListener(this);
        numberOfTimes.getSpinBar().addItemListener(this);
        if (hasApplyButton ) {
            applyButton.addActionListener(this);
            resetButton.addActionListener(this);
        }
     
        sampleGraph.getGraphSettings().addObserver(this); //used to notify when zone activated
        
        // The constructor observes every zone in the container's ZoneDefinition, and
        // removeAllObservers mirrors this loop.
        Enumeration zones = pmContainer.getZoneDefinition().getZones().elements();
        while( zones.hasMoreElements() ) {
             ((ZoneDefinition)zones.nextElement()).addObserver(this); //used to notify when zone activated
        }
    }
    
    /**
     * Enables apply and reset for any change. When the current profile's id is not the creator, a
     * message is shown. For a HotKeyFrame container the flag is then cleared again before
     * saveAs(false) is called.
     */
    public void setThresholdChanged() {
        thresholdChanged = true;
        applyButton.setEnabled(true);
        resetButton.setEnabled(true);
        if (!pmContainer.getCurrentProfileId().isCreator()) {
            new MessageDialog(pmContainer.getHotKeyFrame(),  "DBA4076", null, MessageDialog.MSG_OK, null, true);
            if (pmContainer instanceof HotKeyFrame) {
                resetThresholdChanged();
                ((ShowMonitor)pmContainer).saveAs(false);
            }    
        }    
        
        if (addButtonPanel)
            ((HotKeyFrame)pmContainer).clearStatusInfo();
    }
    
    public void resetThresholdChanged() {
        thresholdChanged = false;
        applyButton.setEnabled(false);
        resetButton.setEnabled(false);
    }    

    public boolean isCreator() {
        return pmContainer.getCurrentProfileId().isCreator(); 
    }
    
    public ZonesPanel getZonesPanel() {
        return sampleGraph.getZonesPanel();
    }

    public ConditionsChoicePanel getConditionsChoicePanel() {
        return conditionsPanel;
    }

    /**
     * Only the first PV in the container's selection is used, and an empty selection means null.
     * The pvSelected argument is not read. Selections are compared by reference.
     */
    public void pvSelectionChanged(PVDesc pvSelected, boolean createNewProfile) {
        CommonTrace txTrace = new NavTrace(this, "pvSelectionChanged");

        PVDesc newSelectedPV = null;
        Vector currentSelectedPVs = pmContainer.getSelectedPVs();
        
        if ( currentSelectedPVs.size() > 0 ) {
            newSelectedPV = (PVDesc)currentSelectedPVs.elementAt(0);
        } 
     
        if ( currentPVDescription != newSelectedPV ) {
            // Pending edits are saved before currentPVDescription is reassigned, because
            // saveContents writes into that field. With a button panel they are saved only if a PV
            // was already shown. In both layouts they are skipped when a new profile is being
            // created.
            if ( thresholdChanged && addButtonPanel && currentPVDescription != null) {
                if (!createNewProfile)
                    saveContents();
            } else if (thresholdChanged && !addButtonPanel && !createNewProfile) {
                saveContents();
            }
            if ( newSelectedPV == null && currentEventDescription == null ) {
                disableAll();
            } else {
                enableAll();
            }

            currentPVDescription = newSelectedPV;
            
            /* Need to set the refeshing flag here because of
               ItemStateChanged events that are generated when
               resetting the threshold conditions.  These events
               would get tripped by the same code that protects the
               user from modifying a profile they do not own
               unless this flag is set.
            */
            refreshing = true;
            this.refreshContents(currentPVDescription);
            communicatePVSelectionChanged();
            refreshing = false;
            
            // The threshold flag ends cleared, so switching PVs never leaves the buttons enabled.
            resetThresholdChanged();
        }
        txTrace.x();
    }

    public void profileSelectionChanged(MonitorProfile oldSelect, MonitorProfile newSelect) {
        CommonTrace txTrace = new NavTrace(this, "profileSelectionChanged");
        // createNewProfile is false, so pending edits are saved before the view is rebuilt from
        // the container's current selection.
        pvSelectionChanged(null, false);
        txTrace.x();
   }

    public void pvDescriptionChanged(PVDesc pvDesc) {
        CommonTrace txTrace = new NavTrace(this, "pvDescriptionChanged");
        // The screen's own fields refresh from the current selection, while the child panels get
        // pvDesc. Either way the threshold flag is cleared.
        refreshContents(pvDesc);
        communicatePVDescriptionChanged(pvDesc);
        txTrace.x();
    }
    
    /**When the user enters a character, modifying existing text,
      field is marked as having its value changed.
      @param e - KeyEvent that caused this method to be invoked.
      */
    public void keyPressed(KeyEvent e) {
        // Every key press in the spin field marks a change, including keys that leave the value as
        // it is.
        if (e.getSource() instanceof JTextField) {
            setThresholdChanged();
            pmContainer.setProfileChanged();
        }    
    }

    /**Ignores a keyReleased event.
       @param e - KeyEvent that caused this method to be invoked.*/
    public void keyReleased(KeyEvent e) {
    }

    /**Ignores a keyTyped event.
       @param e - KeyEvent that caused this method to be invoked.*/
    public void keyTyped(KeyEvent e) {
    }

    /**Turn the appropriate fields off/on based on user selection of radio
       buttons.
       @param e - ItemEvent that caused this method to be invoked*/
    public void itemStateChanged(ItemEvent e) {
        CommonTrace txTrace = new NavTrace(this, "itemStateChanged");
        ItemSelectable selectableItem = e.getItemSelectable();
        // Only SELECTED counts. Switching radio buttons also sends a DESELECTED event to the other
        // button, and ignoring it keeps this to one mark per switch. Events from the spin bar mark
        // a change but do not alter enablement.
        if ((e.getStateChange() == ItemEvent.SELECTED)) {
            if (!refreshing) {
                setThresholdChanged();
                pmContainer.setProfileChanged();
            }

            if (selectableItem == performNTimes) {
                numberOfTimes.setEnabled(true);
            } else if (selectableItem == performEveryTime) {
                numberOfTimes.setEnabled(false);
            }
        }
        txTrace.x(e.getSource().toString());
    }
    
    public void update (Observable o, Object notification) {
        CommonTrace txTrace = new NavTrace(this, "update");
        // The same id means different things for each observable. For SliderAxisSettings, 3 turns
        // a zone on and 4 turns it off. For ZoneDefinition, 2 turns a zone on and 3 turns it off.
        if (o instanceof SliderAxisSettings) {
            SliderAxisSettings sas = (SliderAxisSettings) o;
            NotificationObject nObj = (NotificationObject) notification;
            
        	if (nObj.id() == SliderAxisSettings.ZONEAREACHANGED) {
                  txTrace.write("SliderAxisSettings.ZONEAREACHANGED");
                  // The returned settings are not used.
                  sas.getZoneSettings(((Integer)nObj.data()).intValue());
        	} else if (nObj.id() == SliderAxisSettings.ZONEACTIVATED) { 
                  txTrace.write("SliderAxisSettings.ZONEACTIVATED");
                  int zoneNumber = ((Integer)nObj.data()).intValue();
                  conditionsPanel.setZoneState(zoneNumber, true);
                  
                  /* Zone changes made while refreshing the contents
                     do not mark the threshold or the profile as changed.
                  */
                  if (!refreshing) {
                      setThresholdChanged();
                      pmContainer.setProfileChanged();
                  }    
              } else if (nObj.id() == SliderAxisSettings.ZONEDEACTIVATED) { 
                  txTrace.write("SliderAxisSettings.ZONEDEACTIVATED");
                  int zoneNumber = ((Integer)nObj.data()).intValue();
                  conditionsPanel.setZoneState(zoneNumber, false);

                 /* Zone changes made while refreshing the contents
                    do not mark the threshold or the profile as changed.
                 */
                 if (!refreshing) {
                     setThresholdChanged();
                     pmContainer.setProfileChanged();
                 }    
             }
        } else if (o instanceof ZoneDefinition) {
            ZoneDefinition zd = (ZoneDefinition) o;
            NotificationObject nObj = (NotificationObject) notification;

            if (nObj.id() == ZoneDefinition.ZONEACTIVATED) {
                txTrace.write("ZoneDefinition.ZONEACTIVATED");
                int zoneNumber = ((Integer)nObj.data()).intValue();
                conditionsPanel.setZoneState(zoneNumber, true); 
            } 
            else if (nObj.id() == ZoneDefinition.ZONEDEACTIVATED) {
                txTrace.write("ZoneDefinition.ZONEDEACTIVATED");
                int zoneNumber = ((Integer)nObj.data()).intValue();
                conditionsPanel.setZoneState(zoneNumber, false);
            }
        }                        
        txTrace.x();
    }

    private void makeAllPanels(Container p) {
        p.setLayout(new BorderLayout(1,1));
        // The sample graph has to exist before the perform-when panel is built, because that panel
        // sizes its label from the graph's preferred width.
        p.add("West",makeLeftCellPanel((Container)this.getPanel()));
        // The PV and event descriptions are still null at construction, so this panel starts
        // empty.
        p.add("Center",conditionsPanel = new ConditionsChoicePanel(this, 
                                              pmContainer, 
                                              currentPVDescription, 
                                              currentEventDescription));
        if (addButtonPanel)
            p.add("South",makeButtonPanel((Container)this.getPanel()));
        
        // The group makes the two radio buttons mutually exclusive.
        this.performWhenGroup.add(performEveryTime);
        this.performWhenGroup.add(performNTimes);
    }

    /**
     * The order matters: makeSampleGraphPanel sets sampleGraph, and makePerformSpecifiedPanel
     * reads it.
     */
    private Container makeLeftCellPanel(Container p) {
        p.setLayout(new BorderLayout(1, 1));
        p.add("Center",makeSampleGraphPanel((Container)this.getPanel()));
        p.add("South",makePerformWhenPanel((Container)this.getPanel()));
        return p;
    }

    private Container makePerformWhenPanel(Container p) {
        p.setLayout(new GridLayout(2,1,0,0));
        p.add(makePerformEveryPanel((Container)this.getPanel()));
        p.add(makePerformSpecifiedPanel((Container)this.getPanel()));
        return p;
    }

    private Container makePerformEveryPanel(Container p) {
        p.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        p.add(performEveryTime);
        everyTimeText = new JLabel(MonStringPool.get(567));
        p.add(everyTimeText);
        return p;
    }
    
    private Container makePerformSpecifiedPanel(Container p) {
        // The spin starts at 2 and is limited to 2..255. A frequency of 1 is expressed by the
        // every-time button instead.
        numberOfTimes = new SpinButton(2);
        numberOfTimes.setRange(2, 255);
        numberOfTimes.setEnabled(performNTimes.isSelected());
        numberOfTimes.setBorder(new EmptyBorder( 0,10,0,0));
        p.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        p.add(performNTimes);
        
        // This is the width left for the label. For example, a graph 300 wide, a radio button 20
        // wide and a spin 80 wide leave 200. A label wider than that is wrapped to 200 with
        // SizingMultiLineLabel.
        int calculatedWidth = sampleGraph.getPreferredSize().width - 
                                    performNTimes.getPreferredSize().width -
                                    numberOfTimes.getPreferredSize().width;

        nTimesText = new JLabel(MonStringPool.get(568));
        if ( nTimesText.getPreferredSize().width < calculatedWidth) {
            p.add(nTimesText);
        } else {
            nTimesText = new SizingMultiLineLabel(MonStringPool.get(568), (calculatedWidth));
            p.add(nTimesText);
        }    

        p.add(numberOfTimes);
        return p;
    }

    private Container makeSampleGraphPanel(Container p) {
        p.setLayout(new BorderLayout(3, 3));
        p.add("South",currentSelectionField);
        p.add("Center",sampleGraph = new SampleGraphPanel(this, 
                                         pmContainer, 
                                         currentPVDescription, 
                                         currentEventDescription,
                                         null,
                                         false));
        currentSelectionField.setEditable(false);
        return p;
    }

    /**
     * mainPanel is a fresh panel from getPanel. The 1x2 grid gives both buttons equal width, and
     * the flow layout right-aligns them.
     */
    private Container makeButtonPanel(Container mainPanel) {
        mainPanel.setLayout(new BorderLayout(5, 5));
        
        Container grid = this.getPanel();
        grid.setLayout(new GridLayout(1, 2, 10, 10));
        grid.add(applyButton);
        grid.add(resetButton);
        
        Container button_hold = this.getPanel();
        button_hold.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
        button_hold.add(grid);
        
        mainPanel.add("East", button_hold);
        return mainPanel;
    }    

    private void setTextInSelectionField() {
        String PVname = new String("");
        if (currentPVDescription != null) {
            PVname = currentPVDescription.getPVname();
            currentSelectionField.setText(PVname);
            // Moving the caret to 0 shows the start of a long name in the 10-column field.
            currentSelectionField.setCaretPosition(0);
            currentSelectionField.repaint();
        } else {
            currentSelectionField.setText(PVname);
        }
    }

    private void communicatePVSelectionChanged() {
        conditionsPanel.setPVSelection(currentPVDescription);
	sampleGraph.setPVSelection(currentPVDescription);
    }

    private void communicatePVDescriptionChanged(PVDesc pvDesc) {
        conditionsPanel.refreshContents(pvDesc);
        sampleGraph.refreshContents(pvDesc);
    }
    
    /**
     * The pvDesc argument is not used. Everything comes from currentPVDescription, and null clears
     * the screen.
     */
    private void refreshContents(PVDesc pvDesc) {
        CommonTrace txTrace = new NavTrace(this, "refreshContents");

        if (currentPVDescription == null) {
            clearContents();
        } else {
            setTextInSelectionField();

            // A frequency above 1 selects the N-times button with that value. A frequency of 1 or
            // less selects every time and resets the spin to its minimum of 2.
            if (currentPVDescription.getFrequencyOfAction() > 1) {
                performNTimes.setSelected(true);
                numberOfTimes.setValue(currentPVDescription.getFrequencyOfAction());
                numberOfTimes.setEnabled(true);

            } else {
                performEveryTime.setSelected(true);
                numberOfTimes.setValue(2);
                numberOfTimes.setEnabled(false);
            }
        }
        
        // This runs last so that the radio selections made above, which raise item events, do not
        // leave the threshold flag set.
        resetThresholdChanged();

        txTrace.x();
    }

    /**Called by containers to handle processing that must occur when 
       storing thresholds to memory.
      */
    public void saveToMemory() {
        CommonTrace txTrace = new NavTrace(this, "saveToMemory");
	if (thresholdChanged)
           this.saveContents();
	txTrace.x();
    }    

    private void saveContents() {
        CommonTrace txTrace = new NavTrace(this, "saveContents");

        if (currentPVDescription != null) {
            int numberToCheck = 1;
            // The graph is saved first, and the conditions are saved only if that succeeds. On
            // failure nothing is stored, a dialog names the PV, and the threshold flag stays set.
            if ( sampleGraph.saveContents() ) {
                conditionsPanel.saveContents();

                // Every time is stored as 1. If the spin value cannot be parsed, the fallback is
                // numberToCheck+1 = 2, the spin's minimum.
                if (performEveryTime.isSelected())
                    currentPVDescription.setFrequencyOfAction(1);
                else {
                    try {
                        currentPVDescription.setFrequencyOfAction(
                                  numberOfTimes.getValue());
                    } catch (NumberFormatException e) {
                        currentPVDescription.setFrequencyOfAction(numberToCheck+1);
                    }
                }

                currentPVDescription.setUserchanged(true);

                // Update the live profile with any changes
                try {
                    // The live profile is updated only when the profile is running and the user is
                    // its creator.
                    if ((pmContainer.getCurrentProfileId().isRunning()) &&
                        (pmContainer.getCurrentProfileId().isCreator())) {
                       pmContainer.getCurrentProfileId().updateLive(pmContainer.getCurrentProfile());
                       if (pmContainer instanceof HotKeyFrame)
                           ((HotKeyFrame)pmContainer).showStatusInfo(MonStringPool.get(654));
                    }
                    // If updateLive throws, these lines are skipped. The profile is not marked
                    // changed and the threshold flag stays set.
                    pmContainer.setProfileChanged();
                    resetThresholdChanged();

                } catch (PerfMonException e3) {
                    txTrace.write("PerfMonException "+e3);
                    PerfMonObserver.displayMessage(e3, pmContainer.getHotKeyFrame(), null, 0, null, pmContainer.getHotKeyFrame(), false);
                } catch (SQLException e4) {
                    txTrace.write("SQLException "+e4);
                    PerfMonObserver.displayMessage(e4, pmContainer.getHotKeyFrame(), 0, null, pmContainer.getHotKeyFrame(), false);
                }
            } else {
                // Could not save one or all of the values, complain to user.
                String[] replaceText = new String[1];
                replaceText[0] = new String(currentPVDescription.getPVname());
                new MessageDialog(pmContainer.getHotKeyFrame(),  "DBA4023", replaceText, MessageDialog.MSG_OK, null, false);
           }
        }        
        txTrace.x();
    }

    /**
     * A null PV shows empty text and selects every time. The spin value is left unchanged.
     */
    private void clearContents() {
        setTextInSelectionField();
        performEveryTime.setSelected(true);
    }

    /**
     * The spin follows the N-times button. Apply and reset stay as they are until
     * setThresholdChanged enables them.
     */
    public void enableAll() {
        sampleGraph.enableAll();
        performEveryTime.setEnabled(true);
        performNTimes.setEnabled(true);
        nTimesText.setEnabled(true);
        everyTimeText.setEnabled(true);
        if ( performNTimes.isSelected() ) {
            numberOfTimes.setEnabled(true);
        } else {
            numberOfTimes.setEnabled(false);
        }
    }

    public void disableAll() {
        sampleGraph.disableAll();
        performEveryTime.setEnabled(false);
        performNTimes.setEnabled(false);
        numberOfTimes.setEnabled(false);
        nTimesText.setEnabled(false);
        everyTimeText.setEnabled(false);
        applyButton.setEnabled(false);
        resetButton.setEnabled(false);
    }
 
    /** Process result for introducing warning message when
        user tries to reset threshold that are associated with
        a profile not owned by the user.  This is a result
        processor for the Yes-No dialog that pops up to
        indicate they are about to violate ownership rules.
        @param source The dialog that posted the result.
        @param result The string returned by the dialog.
    */     
    public void processResult(Object source, Object result) {
        if (source instanceof MessageDialog) {
           if (result.equals("OK_RETRY")) {
               msgYes = true;
            } else if (result.equals("NO")) {
               msgYes = false;
            }
        }
    }
    
    public void actionPerformed(ActionEvent e) {
        CommonTrace txTrace = new NavTrace(this, "actionPerformed");
        if (e.getSource() == applyButton) {
          saveContents();
          
        } else if (e.getSource() == resetButton) {
           // Reset discards unsaved edits by reloading the screen and both child panels from
           // currentPVDescription.
           refreshContents(currentPVDescription);
           sampleGraph.refreshContents(currentPVDescription);
           conditionsPanel.refreshContents(currentPVDescription);
           // This is done after the child refreshes so the flag ends cleared whatever events they
           // raise.
           resetThresholdChanged();
           if (addButtonPanel)
               ((HotKeyFrame)pmContainer).showStatusInfo(MonStringPool.get(655));
           
        } else {
            super.actionPerformed(e);
        }
        txTrace.x();
    }

    public synchronized void finalize() {
	new NavTrace(this, "finalize()");

        // cleanUp runs before the fields are nulled, because removeAllObservers dereferences
        // pmContainer and the widgets.
        cleanUp();

        sampleGraph = null;
        conditionsPanel = null;
        currentPVDescription = null; 
        currentEventDescription = null;
        currentPVSelection = null; 
        currentMarkerSelection = null;
        performWhenGroup = null;
        performEveryTime = null;
        performNTimes = null;
        numberOfTimes = null;
        currentSelectionField = null;
        thePVLabel = null;
        theMarkerLabel = null;
        applyButton = null;
        resetButton = null;
        containingFrame = null;
        pmContainer = null;
    }
   
    /** Cleans up the child panels and removes previously defined
      references to observers or listeners.
      */
    public void cleanUp() {
        CommonTrace txTrace = new NavTrace(this, "cleanUp()");
    	if (sampleGraph != null)
            sampleGraph.cleanUp();

    	if (conditionsPanel != null)
            conditionsPanel.cleanUp();

        removeAllObservers();
        
        txTrace.x();

    }

    /** Removes previously defined references to observers or listeners.*/
    public void removeAllObservers() {
        new NavTrace(this, "removeAllObservers()");

        if (pmContainer != null) {
            pmContainer.removePVSelectionListener(this);
            pmContainer.removeProfileSelectionListener(this);
            pmContainer.removePVDescriptionListener(this);
        }
        
        if (performEveryTime != null) {
               performEveryTime.removeItemListener(this);
        }
        
        if (performNTimes != null) {
               performNTimes.removeItemListener(this);
        }
        
        if (numberOfTimes != null) {
               numberOfTimes.getTF().removeKeyListener(this);
               numberOfTimes.getSpinBar().removeItemListener(this);
        }    
        
        // Apply and reset listeners are removed only in the layout where the constructor added
        // them.
        if (addButtonPanel ) {
               applyButton.removeActionListener(this);
               resetButton.removeActionListener(this);
        }
        
        if (sampleGraph != null)
            sampleGraph.getGraphSettings().deleteObserver(this);
        
        Enumeration zones = pmContainer.getZoneDefinition().getZones().elements();
        while( zones.hasMoreElements() ) {
             ((ZoneDefinition)zones.nextElement()).deleteObserver(this);
        }
    }


}
