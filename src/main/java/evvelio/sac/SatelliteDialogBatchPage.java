package evvelio.sac;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.DottedTextField;
import common.GroupBox;
import common.MessageDialog;
import common.ScheduleDate;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/***
 * The Before, Repeat, and After tab on the SatelliteDialog. Used for creating
 * a new Satellite or editing an existing Satellite. Simply contains the
 * fields needed on this page.
 * 
 * We also implement the ResultProcessor so that the SelectObjectDialog
 * that is caused by one of the DottedButtons, can notify us when the 
 * user makes their choice.
 */
public class SatelliteDialogBatchPage extends CommonPanel
                                implements ResultProcessor
{
   // These fields correspond to the various fields shown on the page.
   private JTextField descriptionTF, dateTF, 
                      connectionStatusTF, 
                      batchesTF, typeTF;

   // For fixed tasks
   protected DottedTextField fixBatchTF;
   private DottedTextField fixStepTF;
   
   // For grouped tasks
   private JTextField beforeBatchTF;
   private DottedTextField beforeStepTF;
   
   private JTextField repeatBatchTF;
   private DottedTextField repeatStepTF;
   
   private JTextField afterBatchTF;
   private DottedTextField afterStepTF;

   // Needed for step SelectObject dialog (depends on button pushed)
   private DottedTextField dtFieldForStepSelection;
  
   private JButton showLogsPB;

   private SatelliteDialog satelliteDialog;
   private Timestamp timestamp;
   private Satellite satellite;
   
   private String beforeBatchID = "";
   private String repeatBatchID = "";
   private String afterBatchID = "";
   private int levelNum = -1;
   private boolean unassignedBatchSelected = false;

   /**
    * Drops every reference held by the page. Any Throwable from the superclass finalize is
    * ignored.
    */
   public void finalize()
   {
      descriptionTF = null;
      dateTF = null;
      connectionStatusTF = null;
      batchesTF = null;
      typeTF = null;
      fixBatchTF = null;
      fixStepTF = null;
      beforeBatchTF = null;
      beforeStepTF = null;
      repeatBatchTF = null;
      repeatStepTF = null;
      afterBatchTF = null;
      afterStepTF = null;
      dtFieldForStepSelection = null;
      showLogsPB = null;
      satelliteDialog = null;
      timestamp = null;
      satellite = null;
      beforeBatchID = null;
      repeatBatchID = null;
      afterBatchID = null;

      try {
         super.finalize();
      } catch (Throwable e) {
      }
   } // end of finalize()
   
   /***
    * The constructor takes the parent dialog (needed for accessing other
    * objects found on the SatelliteDialog), and the Satellite to include
    * in this page. 
    * 
    * @param   satelliteDialog The dialog containing this page
    * @param   satellite The satellite being altered
    * @algorithm public
    */
   public SatelliteDialogBatchPage(SatelliteDialog satelliteDialog,
                                   Satellite satellite)
   {
      super("", "");
      CommonTrace tracer = new NavTrace(this, "SatelliteDialogBatchPage()");
      
      // First save the things that were passed in
      this.satelliteDialog = satelliteDialog;
      this.satellite = satellite;
      
      // Set up the help.
      setHelp(satelliteDialog.isEditMode ? "tascsaed" : "suscsacr", null);
      
      // init reads satelliteDialog's modes and satellite's type, so both fields must be assigned
      // before this call.
      init();
      
      tracer.x();
      
      return;
   }

   /**
    * Initialize the dialog and all of its nested objects.
    *
    * @algorithm public
    */
   
   private void init()
   {
      CommonTrace tracer = new NavTrace(this, "init()");

      // Lay out the page
      this.setLayout(new BorderLayout(0, 10));
      this.setBorder(new EmptyBorder(8, 5, 5, 5));
      
      // Add the North panel
      add(BorderLayout.NORTH,
          makeNorthPanel(new GroupBox(SatStringPool.get(90))));
      
      // Add the Center panel
      add(BorderLayout.CENTER,
          makeCenterPanel(getPanel()));

      // These cannot be edited
      descriptionTF.setEnabled(false);
      // These fields only exist after makeNorthPanel and makeCenterPanel have run, so this must
      // follow the add calls above.
      dateTF.setEnabled(false);
      connectionStatusTF.setEnabled(false);
      batchesTF.setEnabled(false);
      typeTF.setEnabled(false);
      
      // If the full editMode is on, then we register ourselves
      // for events from the step select buttons. Otherwise
      // just set the description field.
      if(satelliteDialog.isEditMode)
      {
         // If this is a group satellite
         if(!satelliteDialog.isFixMode)
         {
            // register outselves to receive their actionEvents
            beforeStepTF.addButtonActionListener(this);
            // The step fields report their dotted-button presses to actionPerformed on this page.
            repeatStepTF.addButtonActionListener(this);
            afterStepTF.addButtonActionListener(this);
            
            // These should not be directly edited
            beforeStepTF.setEditable(false);
            // Steps can only be chosen through the dialog, which keeps their text numeric for
            // setSatelliteFields.
            repeatStepTF.setEditable(false);
            afterStepTF.setEditable(false);
            
            // If this is a propagated task, we can't alter anything
            if(satellite.getType().equals("P"))
            {
               // A satellite of type "P" can have none of its steps changed here.
               beforeStepTF.setEnabled(false);
               repeatStepTF.setEnabled(false);
               afterStepTF.setEnabled(false);
            }
         }
         else // this is a fixed satellite
         {
            // register ouselves to receive their actionEvents
            fixBatchTF.addButtonActionListener(this);
            // Both fix fields send their dotted-button presses to actionPerformed.
            fixStepTF.addButtonActionListener(this);
            
            // These should not be directly edited
            fixBatchTF.setEditable(false);
            // Batch and step can only be picked through the dialog, not typed.
            fixStepTF.setEditable(false);
         }
         
         // Add the listener to the "Show Logs" push button
         showLogsPB.addActionListener(this);
      }
      else
      {
         // set the description field.
         descriptionTF.setText(SatStringPool.get(91));
      }
      
      tracer.x();
   }

   /**
    * The North panel consists of the "Satellite Summary" box
    * and all the fact sheet items. Each column is contained in
    * its own panel, and then added in a row to master north panel.
    * 
    * @param  panel The panel to add
    * @return The "Satellite Summary" box containing the fact sheet items.
    */
   private JPanel makeNorthPanel(JPanel panel)
   {
      // set up the current timestamp to use for all new satellites
      Date t = new Date();
      // This one timestamp is shown in the date field and later stored as the last state change of
      // a new satellite. Both therefore show the same moment.
      timestamp = new Timestamp(t.getTime());

      // Set up the BorderLayout for the northPanel,
      // and the GridLayout for the label and value
      // panels
      panel.setLayout(new BorderLayout(7, 0));
      JPanel labelPanel = getPanel();
      JPanel fieldPanel = getPanel();
      JPanel pushButtonPanel = getPanel();
      
      labelPanel.setLayout(new GridLayout(3, 1, 0, 7));
      fieldPanel.setLayout(new GridLayout(3, 1, 0, 7));
      pushButtonPanel.setLayout(new GridLayout(3, 1, 0, 7));
      
      // Set up the fields and labels for the WEST panel.
      JLabel descriptionLabel = new JLabel(NavStringPool.get(129));

      JLabel dateLabel = new JLabel(SatStringPool.get(97));

      JLabel statusLabel = new JLabel(SatStringPool.get(98));

      descriptionTF = new JTextField(20);
      dateTF = new JTextField(15);
      connectionStatusTF = new JTextField(15);
      
      if(satelliteDialog.isEditMode)
      {
         // The Show Logs button is created only in edit mode and stays null otherwise.
         // setPageEnabled checks for that.
         showLogsPB = new JButton(SatStringPool.get(268));
         showLogsPB.setMnemonic(SatStringPool.getMnemonicCode(268));
      }

      // Set the default values
      dateTF.setText(ScheduleDate.formatDateTimeForDisplay(timestamp));
      connectionStatusTF.setText(NavStringPool.get(148));
      
      labelPanel.add(descriptionLabel);
      labelPanel.add(dateLabel);
      labelPanel.add(statusLabel);

      fieldPanel.add(descriptionTF);
      fieldPanel.add(dateTF);
      fieldPanel.add(connectionStatusTF);
      
      if(satelliteDialog.isEditMode)
         pushButtonPanel.add(showLogsPB);
      // Empty labels fill the remaining grid cells so the button sits in the first row beside the
      // description field.
      pushButtonPanel.add(new JLabel());
      pushButtonPanel.add(new JLabel());
      
      panel.add(BorderLayout.WEST, labelPanel);
      panel.add(BorderLayout.CENTER, fieldPanel);
      panel.add(BorderLayout.EAST, pushButtonPanel);
      
      return panel;
   }
   
   /***
    * Every Satellite will have 3 columns of information in the center
    * panel. The left-most contains labels, the middle column contains
    * the batch information, and the right-most column contains the type
    * and the step fields for a Satellite. 
    * 
    * If this is the dialog that is shown for creating a new satellite, then
    * only the batch mode and the type are shown.
    * 
    * If this is the dialog that is shown for editing an existing satellite,
    * then either the before, repeat and after batches or the fix batch are
    * added, along with their labels and the steps to be executed for each
    * batch. 
    * 
    * @param  panel The panel to add.
    * @return The panel containing the batch fields.
    */
   private JPanel makeCenterPanel(JPanel panel)
   {
      panel.setLayout(new BorderLayout());

      // The main panel contains the three columns
      JPanel centerPanel = getPanel();

      // The left column contains the simple labels for the other columns
      JPanel labelPanel = getPanel();
    
      // The middle column contains the batch mode and the batches
      JPanel fieldPanel = getPanel();

      // The right-most column contains the steps for the items listed in
      // middle panel (again, depending on what type of satellite this
      // is).
      JPanel stepsPanel = getPanel();
    
      // This panel sits in the right-most column, and contains the
      // "Type" label, and the type of the batch
      JPanel typePanel = getPanel();

      // Set the BorderLayout for the column container and the
      // GridLayout for the columns
      centerPanel.setLayout(new BorderLayout(7, 0));
       
      // Four rows fit the header plus before, repeat and after. Fix mode fills only two of them,
      // and new mode uses a two-row grid.
      if(satelliteDialog.isEditMode)
      {
         labelPanel.setLayout(new GridLayout(4, 1, 0, 7));
         fieldPanel.setLayout(new GridLayout(4, 1, 0, 7));
         stepsPanel.setLayout(new GridLayout(4, 1, 0, 7));
      }
      else // its new, so keep it simple
      {
         labelPanel.setLayout(new GridLayout(2, 1, 0, 7));
         fieldPanel.setLayout(new GridLayout(2, 1, 0, 7));
         stepsPanel.setLayout(new GridLayout(2, 1, 0, 7));
      }
      
      // Single border layout, because only two components
      typePanel.setLayout(new BorderLayout(5, 0));
       
      // Label for the left-most header
      JLabel batchLabel = new JLabel(SatStringPool.get(100));
    
      // Label for the "Type" field
      JLabel typeLabel = new JLabel(NavStringPool.get(79));
    
      // Before, repeat, after and fix labels. These are set only if
      // this is an existing satellite.
      JLabel beforeLabel = new JLabel();
      JLabel repeatLabel = new JLabel();
      JLabel afterLabel = new JLabel();
      JLabel fixLabel = new JLabel();

      batchesTF = new JTextField(18);
      typeTF = new JTextField(10);
    
      if (satelliteDialog.isEditMode)
      {
         // set up the correct fields for the different modes
         if (!satelliteDialog.isFixMode)
         {
            beforeLabel = new JLabel(SatStringPool.get(2));
            repeatLabel = new JLabel(SatStringPool.get(3));
            afterLabel = new JLabel(SatStringPool.get(4));

            // The group fields exist only in edit mode for a group satellite, and the fix fields
            // only in edit mode for a fixed one. The rest stay null, which is why setPageEnabled
            // checks each field before use.
            beforeBatchTF = new JTextField(15);
            repeatBatchTF = new JTextField(15);
            afterBatchTF = new JTextField(15);
            
            // Buttons for braches will be enabled and disabled
            // as needed by setDefaultBatchSteps()
            beforeStepTF = new DottedTextField(10);
            repeatStepTF = new DottedTextField(10);
            afterStepTF = new DottedTextField(10);
            
            // Only allow the step to be chosen
            beforeBatchTF.setEnabled(false);
            // The batch names are only shown. Only the steps beside them can be chosen.
            repeatBatchTF.setEnabled(false);
            afterBatchTF.setEnabled(false);
         }
         else
         {
            // Allow the label to be set
            fixLabel = new JLabel(SatStringPool.get(5));

            // Both the fix batch and the fix step are dotted text fields
            fixBatchTF = new DottedTextField(18);
            fixStepTF = new DottedTextField(10);
         }
      }
      else // new satellite
      {
         // A new satellite always shows the batch mode and type that setSatelliteFields later
         // stores.
         batchesTF.setText(NavStringPool.get(55));
         typeTF.setText(SatStringPool.get(96));
      }

      // Add the Type fields
      typePanel.add(BorderLayout.WEST  , typeLabel);
      typePanel.add(BorderLayout.CENTER, typeTF);
    
      // Add first column (labels for everything)
      labelPanel.add(batchLabel);
    
      // Add second column, consisting of the names of the batches
      fieldPanel.add(batchesTF);
    
      // Add third column (type and steps)
      stepsPanel.add(typePanel);
    
      // Add the second, third, and fourth rows if needed
      if (satelliteDialog.isEditMode)
      {
         if(!satelliteDialog.isFixMode)
         {
            labelPanel.add(beforeLabel);
            labelPanel.add(repeatLabel);
            labelPanel.add(afterLabel);

            fieldPanel.add(beforeBatchTF);
            fieldPanel.add(repeatBatchTF);
            fieldPanel.add(afterBatchTF);
            
            stepsPanel.add(beforeStepTF);
            stepsPanel.add(repeatStepTF);
            stepsPanel.add(afterStepTF);
         }
         else
         {
            labelPanel.add(fixLabel);
            fieldPanel.add(fixBatchTF);
            stepsPanel.add(fixStepTF);
         }
      }
      
      // Add the columns to the center panel
      centerPanel.add(BorderLayout.WEST,  labelPanel);
      centerPanel.add(BorderLayout.CENTER, fieldPanel);
      centerPanel.add(BorderLayout.EAST, stepsPanel);

      // Add the center panel to the north area of the big panel
      panel.add(BorderLayout.NORTH, centerPanel);
      
      return panel;
   } // end of makeCenterPanel()
   
   /** Puts a JTextField and a JButton, in that order, into the given
    *  JPanel.
    *  @param panel           The JPanel that will hold the elements
    *  @param dotted_textfield The JTextField
    *  @param textfieldButton The JButton
    *  @return The given panel
    */
   private JPanel makeBatchOrStepPanel(JPanel panel, JTextField dotted_textfield, JButton textfieldButton)
   {
      // Set the layout on the panel so that
      // the button is right justified.
      panel.setLayout(new BorderLayout());
    
      // Add the field and the button
      panel.add(BorderLayout.CENTER, dotted_textfield);
      panel.add(BorderLayout.EAST, textfieldButton);
    
      return panel;
   }

   /***
    * This method is called when one of the buttons on this page is pushed.
    * 
    * The "Show Logs" button opens the log dialog. The batch and step
    * buttons open a SelectObjectDialog, which sends its choice back
    * through the ResultProcessor interface.
    */
   public void actionPerformed(ActionEvent actionEvent)
   {
      CommonTrace tracer = new NavTrace(this, "actionPerformed()");

      // a batch or step button was pushed, so open the correct
      // dialog window
      if(actionEvent.getSource() == showLogsPB)
      {
         // Show the select Log Dialog
         new SelectObjectDialog(satellite, 5);
      }
      else if(actionEvent.getSource() == fixBatchTF &&
         actionEvent.getActionCommand() == "DottedButton")
      {
         new SelectObjectDialog(this, satelliteDialog, 
                                3, 
                                satellite.getDatabase());
      }
      else if(actionEvent.getSource() == fixStepTF &&
              actionEvent.getActionCommand() == "DottedButton")
      {
         // The fix step dialog is tied to the batch name currently in the fix batch field, at
         // level 0.
         new SelectObjectDialog(this, satelliteDialog, 
                                4, 
                                satellite.getDatabase(),
                                fixBatchTF.getText(), 0);
      }
      else if(actionEvent.getSource() == beforeStepTF &&
              actionEvent.getActionCommand() == "DottedButton")
      {
         // This records which field should receive the step that processResult gets back. It must
         // be set before the dialog opens, because the result arrives through this page.
         this.dtFieldForStepSelection = beforeStepTF;
         // Group step dialogs use the batch ID and the level found by fillInDialogFields.
         new SelectObjectDialog(this, satelliteDialog, 
              4, 
              satellite.getDatabase(),
              beforeBatchID, levelNum);
      }
      else if(actionEvent.getSource() == repeatStepTF &&
              actionEvent.getActionCommand() == "DottedButton")
      {
         this.dtFieldForStepSelection = repeatStepTF;
         new SelectObjectDialog(this, satelliteDialog, 
              4, 
              satellite.getDatabase(),
              repeatBatchID, levelNum);
      }
      else if(actionEvent.getSource() == afterStepTF &&
              actionEvent.getActionCommand() == "DottedButton")
      {
         this.dtFieldForStepSelection = afterStepTF;
         new SelectObjectDialog(this, satelliteDialog, 
              4, 
              satellite.getDatabase(),
              afterBatchID, levelNum);
      }

      // Notify our superclass just in case.
      super.actionPerformed(actionEvent);
      
      tracer.x(actionEvent.getSource().toString());
   }
   
   /***
    * Writes the contents of the batch fields into the given satellite.
    * 
    * @param satellite This is the satellite object to which the
    * info from the page is written.
    * @return Whether the satellite was changed
    */
   public boolean setSatelliteFields(Satellite satellite)
   {
      boolean changed = true;
      
      // if SatelliteDialog was in edit mode, then get values from batch fields
      if(satelliteDialog.isEditMode)
      {
         // If fix mode
         if(satelliteDialog.isFixMode)
         {
            if(!fixBatchTF.getText().equals(satellite.getFixBatch()))
            {
               changed = true;
               satellite.setFixBatch(fixBatchTF.getText());
            }
            
            // Set the new step only if one was entered
            if((fixStepTF.getText().length() > 0) &&
               (Integer.parseInt(fixStepTF.getText()) != satellite.getFixBatchStep()))
            {
               changed = true;
               satellite.setFixBatchStep(Integer.parseInt(fixStepTF.getText()));
            }
         }
         else
         {
            // An empty step field leaves the stored step unchanged.
            if(beforeStepTF.getText().length() > 0)
            {
               int newStep = Integer.parseInt(beforeStepTF.getText());
               
               if(satellite.getGrpBefBatchStep() != newStep)
               {
                  changed = true;
                  satellite.setGrpBefBatchStep(newStep);
               }
            }

            if(repeatStepTF.getText().length() > 0)
            {
               int newStep = Integer.parseInt(repeatStepTF.getText());

               if(satellite.getGrpRepBatchStep() != newStep)
               {
                  changed = true;
                  satellite.setGrpRepBatchStep(newStep);
               }
            }

            if(afterStepTF.getText().length() > 0)
            {
               int newStep = Integer.parseInt(afterStepTF.getText());

               if(satellite.getGrpAftBatchStep() != newStep)
               {
                  changed = true;
                  satellite.setGrpAftBatchStep(newStep);
               }
            }
         }
      }
      else // if creating a new satellite, fill in these fields instead
      {
         // A new satellite starts in sync state "N" with type "P". It is stamped with the time
         // captured when the page was built.
         satellite.setSyncState("N");
         satellite.setLastStateChange(timestamp);
         satellite.setType("P");
      }
      
      return changed;
   }

   /***
    * Fills in the fields of this page from the given satellite.
    * 
    * @param satellite The satellite to read from.
    */
   public void fillInDialogFields(Satellite satellite)
   {
      if(satelliteDialog.isFixMode)
      {
         // With no fix batch, the fix fields are left as they are.
         if(satellite.getFixBatch().length() > 0)
         {
            fixBatchTF.setText(satellite.getFixBatch());
            
            // Get the max batch step of the fix batch
            int maxBatchStep = BatchStep.getMaxBatchStep(
                                            satellite.getDatabase(), 
                                            satellite.getFixBatch(), 0);
            
            // The fix batch has no steps, so its step field is greyed out. The branch further down
            // still shows step 1.
            if(maxBatchStep == 0)
               fixStepTF.setEnabled(false);
            
            // Makse sure the step we are altering is accurate
            if(satellite.getFixBatchStep() > (maxBatchStep  + 1))
            {
               fixStepTF.setText(Integer.toString(1));
               satellite.setFixBatchStep(1);
               
               // Update the information in the LUW table.
               Context resultsContext = satellite.fix(false /*isStep*/);
               
               if (resultsContext.apiError()) 
               {
                  String errMsgArray[];
                  SQLException sqle = resultsContext.getSQLException();
                  if (sqle != null)
                  {
                     int errorCode = sqle.getErrorCode();
                     // A missing table or column gets its own message
                     if (!(errorCode == -204 || errorCode == -206 || errorCode == -205))
                     {
                        // Shows only the first message in the context's error list.
                        errMsgArray = new String[]{(String)resultsContext.getErrorMsg().elementAt(0)};
                        new MessageDialog(satelliteDialog.getParentFrame(), errMsgArray, 
                                          MessageDialog.MSG_OK, null, this, true);
                     }
                     else
                     {
                        // This branch shows the SAT4000 message, filled in with the database's
                        // full name instead of the driver text.
                        errMsgArray = new String[]{satellite.getDatabase().getFullName()};
                        new MessageDialog(satelliteDialog.getParentFrame(), "SAT4000", errMsgArray,
                                          MessageDialog.MSG_OK, null, this, true);
                     }
                  }
                  else
                  {
                     // The API failed without a SQLException, so the context's own first message
                     // is shown.
                     errMsgArray = new String[]{(String)resultsContext.getErrorMsg().elementAt(0)};
                     new MessageDialog(satelliteDialog.getParentFrame(), errMsgArray, 
                                       MessageDialog.MSG_OK, null, this, true);
                  }
               }
            }
            else if(maxBatchStep == 0) 
            {
               fixStepTF.setText(Integer.toString(1));
            }
            else
            {
               fixStepTF.setText(Integer.toString(satellite.getFixBatchStep()));
            }
         }
      }
      else
      {
         // Read in the batchIDs for the satellite from the database.
         // The results get stored in the satellite.
         satellite.getBatchesAndTypes();
         
         // Whether a group batch level is selected
         boolean isLevelSelected = false;
         
         // Type "T" uses the group batches with the test level. Other types use the production
         // batches only when a production level is set.
         if(satellite.getType().equals("T"))
         {
            beforeBatchID = satellite.getGrpBefBatch();
            repeatBatchID = satellite.getGrpRepBatch();
            afterBatchID = satellite.getGrpAftBatch();

            // Check if a test level is selected
            if (satellite.getGroupBatchTestLevel() > -1) 
            {
               isLevelSelected = true;
               levelNum = satellite.getGroupBatchTestLevel();
            }
         }
         else
         {
            if(satellite.getGroupBatchProdLevel() > -1)
            {
               // Populate the prod batches with the latest info from the 
               // table
               satellite.getProdGroupBatches();
               beforeBatchID = satellite.getProdGrpBefBatch();
               repeatBatchID = satellite.getProdGrpRepBatch();
               afterBatchID = satellite.getProdGrpAftBatch();

               isLevelSelected = true;
               levelNum = satellite.getGroupBatchProdLevel();
            }
            else // no production level, so use the group batches
            {
               beforeBatchID = satellite.getGrpBefBatch();
               repeatBatchID = satellite.getGrpRepBatch();
               afterBatchID = satellite.getGrpAftBatch();
            }
         }
        
         beforeBatchTF.setText(beforeBatchID);
         repeatBatchTF.setText(repeatBatchID);
         afterBatchTF.setText(afterBatchID);
         
         // Use the highest level when no level is set
         levelNum = levelNum == -1 ? satellite.getMaxLevel() : levelNum;
         
         setDefaultBatchSteps(isLevelSelected, levelNum, satellite.hasObsoleteLevel());
      }
      
      // Sync states other than "N", "B" and "R" leave the description unchanged.
      if(satellite.getSyncState().equals("N")) // needs to be synced
      {
         descriptionTF.setText(SatStringPool.get(91));
      }
      else if(satellite.getSyncState().equals("B")) // in between states
      {
         descriptionTF.setText(SatStringPool.get(92));
      }
      else if(satellite.getSyncState().equals("R")) // satellite is ready
      {
         descriptionTF.setText(SatStringPool.get(93));
      }
      
      // A satellite with no recorded state change shows an empty date.
      dateTF.setText((satellite.getLastStateChange() != null) ? 
                 ScheduleDate.formatDateTimeForDisplay(satellite.getLastStateChange())
                      : "");
      connectionStatusTF.setText((satellite.getOnline().equals("Y")) ? 
                 NavStringPool.get(149) : NavStringPool.get(148));
      // A batch mode of "G" is shown as grouped. Any other mode gets the alternative label.
      batchesTF.setText(satellite.getBatchMode().equals("G") ? 
                  NavStringPool.get(55) : SatStringPool.get(171));
      typeTF.setText(satellite.getType().equals("P") ?
                  SatStringPool.get(96) : SatStringPool.get(95));
   }
   
   /***
    * This method sets the beforeStepTF, repeatStepTF, and afterStepTF
    * according to the batches of the Satellite. Steps that are out of
    * bounds are reset to 1 and the execution start point is updated.
    * 
    * @param isLevelSelected Was a level selected
    * @param levelNum The level to read the batch steps from
    * @param levelFallenDown Is this level now invalid
    */
   private void setDefaultBatchSteps(boolean isLevelSelected, int levelNum,
                                 boolean levelFallenDown) 
   {
      CommonTrace tracer = new NavTrace(this, "setDefaultBatchSteps()");

      // This is set when any of the three steps was reset. One setExecStartPoint call after all
      // three batches then covers every reset.
      boolean needToUpdateSatellite = false;
      // This is reused for each batch and reassigned before each use. A batch with an empty ID
      // leaves it untouched.
      int maxBatchStep = 0;
      
      // First check if beforeBatchTF is empty. If so, disable the
      // beforeStepTF button. Otherwise, set it up as well.
      if(beforeBatchID.length() == 0)
         beforeStepTF.setEnabled(false);
      else
      {
         // First get the max step for this beforeBatchTF
         maxBatchStep = BatchStep.getMaxBatchStep(satellite.getDatabase(), 
                                              beforeBatchID, levelNum);
         
         // If no steps, disable the beforeStepTF.
         if(maxBatchStep == 0)
            beforeStepTF.setEnabled(false);
         
         // If we need to set a default batch step in the GUI
         if(isLevelSelected)
         {
            if(maxBatchStep == 0) // no steps se the first step
            {
               beforeStepTF.setText(Integer.toString(1));
            }
            else if(satellite.getGrpBefBatchStep() > (maxBatchStep + 1)) // the step is out of bounds
            {
               // The reset is made on the satellite object itself, and setExecStartPoint below
               // persists it.
               satellite.setGrpBefBatchStep(1);
               
               needToUpdateSatellite = true;
               beforeStepTF.setText(Integer.toString(1));
            }
            else // given step is fine, so use it
            {
               // A stored step of 0 is shown as 1, so the field never displays step 0.
               beforeStepTF.setText(Integer.toString((satellite.getGrpBefBatchStep() == 0) 
                                     ? 1 : satellite.getGrpBefBatchStep()));
            }
         }
         else
         {
            // When the level is obsolete, the step is placed one past the last step. For example,
            // a batch with 4 steps shows 5. Otherwise the field starts at step 1.
            if(levelFallenDown)
               beforeStepTF.setText(Integer.toString(maxBatchStep + 1));
            else
               beforeStepTF.setText(Integer.toString(1));
         }
      }
      
      // Now check if repeatBatchTF is empty. If so, disable the
      // repeatStepTF button. Otherwise, set it up as well.
      if(repeatBatchID.length() == 0)
         repeatStepTF.setEnabled(false);
      else
      {
         // First get the max step for this repeatBatchTF
         maxBatchStep = BatchStep.getMaxBatchStep(satellite.getDatabase(), 
                                              repeatBatchID, levelNum);
         
         // If no steps, disable the repeatStepTF.
         if(maxBatchStep == 0)
            repeatStepTF.setEnabled(false);
         
         // If we need to set a default batch step in the GUI
         if(isLevelSelected)
         {
            if(maxBatchStep == 0) // no steps se the first step
            {
               repeatStepTF.setText(Integer.toString(1));
            }
            else if(satellite.getGrpRepBatchStep() > (maxBatchStep + 1)) // the step is out of bounds
            {
               // Same reset as for the before batch, applied to the repeat step.
               satellite.setGrpRepBatchStep(1);
               
               needToUpdateSatellite = true;
               repeatStepTF.setText(Integer.toString(1));
            }
            else // given step is fine, so use it
            {
               repeatStepTF.setText(Integer.toString((satellite.getGrpRepBatchStep() == 0) 
                                     ? 1 : satellite.getGrpRepBatchStep()));
            }
         }
         else
         {
            if(levelFallenDown)
               repeatStepTF.setText(Integer.toString(maxBatchStep + 1));
            else
               repeatStepTF.setText(Integer.toString(1));
         }
      }
      
      // Now check if afterBatchTF is empty. If so, disable the
      // afterStepTF button. Otherwise, set it up as well.
      if(afterBatchID.length() == 0)
         afterStepTF.setEnabled(false);
      else
      {
         // First get the max step for this afterBatchTF
         maxBatchStep = BatchStep.getMaxBatchStep(satellite.getDatabase(), 
                                              afterBatchID, levelNum);
         
         // If no steps, disable the afterStepTF.
         if(maxBatchStep == 0)
            afterStepTF.setEnabled(false);
         
         // If we need to set a default batch step in the GUI
         if(isLevelSelected)
         {
            if(maxBatchStep == 0) // no steps se the first step
            {
               afterStepTF.setText(Integer.toString(1));
            }
            else if(satellite.getGrpAftBatchStep() > (maxBatchStep + 1)) // the step is out of bounds
            {
               // Same reset as for the before batch, applied to the after step.
               satellite.setGrpAftBatchStep(1);
               
               needToUpdateSatellite = true;
               afterStepTF.setText(Integer.toString(1));
            }
            else // given step is fine, so use it
            {
               afterStepTF.setText(Integer.toString((satellite.getGrpAftBatchStep() == 0) 
                                     ? 1 : satellite.getGrpAftBatchStep()));
            }
         }
         else
         {
            if(levelFallenDown)
               afterStepTF.setText(Integer.toString(maxBatchStep + 1));
            else
               afterStepTF.setText(Integer.toString(1));
         }
      }
      
      // If a step was reset, update the execution start point
      if(needToUpdateSatellite)
      {
         // Update the information in the LUW table.
         Context resultsContext = satellite.setExecStartPoint();

         if (resultsContext.apiError()) 
         {
            String errMsgArray[];
            SQLException sqle = resultsContext.getSQLException();
            if (sqle != null)
            {
               int errorCode = sqle.getErrorCode();
               // A missing table or column gets its own message
               if (!(errorCode == -204 || errorCode == -206 || errorCode == -205))
               {
                  errMsgArray = new String[]{(String)resultsContext.getErrorMsg().elementAt(0)};
                  new MessageDialog(satelliteDialog.getParentFrame(), errMsgArray, 
                                    MessageDialog.MSG_OK, null, this, true);
               }
               else
               {
                  errMsgArray = new String[]{satellite.getDatabase().getFullName()};
                  new MessageDialog(satelliteDialog.getParentFrame(), "SAT4000", errMsgArray,
                                    MessageDialog.MSG_OK, null, this, true);
               }
            }
            else
            {
               errMsgArray = new String[]{(String)resultsContext.getErrorMsg().elementAt(0)};
               new MessageDialog(satelliteDialog.getParentFrame(), errMsgArray, 
                                 MessageDialog.MSG_OK, null, this, true);
            }
         }
      }
      
      tracer.x();
   }

   /***
    * Receives the results from a SelectObjectDialog opened by one of the
    * buttons on this page, and writes the information received to the
    * correct field.
    * 
    * @param sender From a SelectObjectDialog.
    * @param result The result from the SelectObjectDialog.
    */
   public synchronized void processResult(Object sender, Object result)
   {
      // From any one of the SelectObjectDialog dotted buttons
      if(sender instanceof SelectObjectDialog)
      {
         // Check for returning a Batch (fix mode)
         if(result instanceof Batch)
         {
            // Only the fix batch button asks for a Batch, so a new batch always restarts the fix
            // step at 1.
            fixBatchTF.setText(((Batch)result).getName());
            fixStepTF.setText(Integer.toString(1));
            
            // Step count is looked up at level 0. The step field is usable only if the chosen
            // batch has at least one step.
            if(BatchStep.getMaxBatchStep(satellite.getDatabase(), 
                                ((Batch)result).getID(), 0) > 0)
            {
               fixStepTF.setEnabled(true);
            }
            else
            {
               fixStepTF.setEnabled(false);
            }
            
            // Update the internal state just in case
            this.unassignedBatchSelected = 
                       ((Batch)result).getMode().equals("U");
         }
         else if(result instanceof BatchStep &&
                 satellite != null) // from any on the step buttons
         {
            // In group mode the step goes to whichever field opened the dialog. Otherwise it goes
            // to the fix step field.
            if(satellite.getBatchMode().equals("G"))
              dtFieldForStepSelection.setText(Integer.toString(((BatchStep)result).getStep()));
            else
               fixStepTF.setText(Integer.toString(((BatchStep)result).getStep()));
         }
      }
   }

   /***
    * By changing the visual state of the fields on this page, the 
    * user can be visually alerted to the state of the fields on this
    * page.
    * 
    * @param enabled Should the fields be enabled or not
    */
   public void setPageEnabled(boolean enabled)
   {
      // Only the fields created for the current mode exist, so each one is checked for null first.
      if(batchesTF != null)
         batchesTF.setEnabled(enabled);
      if(typeTF != null)
         typeTF.setEnabled(enabled);
      if(fixBatchTF != null)
         fixBatchTF.setEnabled(enabled);
      if(fixStepTF != null)
         fixStepTF.setEnabled(enabled);
      if(beforeBatchTF != null)
         beforeBatchTF.setEnabled(enabled);
      if(beforeStepTF != null)
         beforeStepTF.setEnabled(enabled);
      if(repeatBatchTF != null)
         repeatBatchTF.setEnabled(enabled);
      if(repeatStepTF != null)
         repeatStepTF.setEnabled(enabled);
      if(afterBatchTF != null)
         afterBatchTF.setEnabled(enabled);
      if(afterStepTF != null)
         afterStepTF.setEnabled(enabled);
      if(showLogsPB != null)
         showLogsPB.setEnabled(enabled);
   }
   
   /***
    * Whether the last batch selected was an "Unassigned" batch.
    */
   protected boolean getUnassignedBatchSelected() 
   {
      return unassignedBatchSelected;
   }
} // end of SatelliteDialogBatchPage
