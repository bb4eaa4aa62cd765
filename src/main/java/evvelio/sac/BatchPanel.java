package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonContainer;
import common.DottedTextField;
import common.GenericObjectVector;
import common.ObjectDataInterface;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.ToolsSettingsObject;

import sched.ScCommandScript;

/**
 * Displays the Name, Description, and Batch Steps fields and buttons.<p>
 */

public class BatchPanel extends CommonPanel implements DocumentListener, ResultProcessor
{

   protected DottedTextField batchNameDTF;
   protected JTextField batchNameTF,  descriptionTF;
   protected JButton importPB = new JButton(SatStringPool.get(255)), addPB = new JButton(SatStringPool.get(257)),
           changePB = new JButton(SatStringPool.get(258)), removePB = new JButton(SatStringPool.get(261)),
           moveUpPB = new JButton(SatStringPool.get(263)),
           moveDownPB = new JButton(SatStringPool.get(264));
   protected CommonContainer batchStepContainer;
   protected GenericObjectVector batchStepVector, scriptsVector;
   private CommonDialog parent;
   protected Batch batch;
   protected Database database;
   private int panelMode;
   private boolean isChanged = false;

   /**
    * Enable garbage collection.<p>
    */
   public void finalize()
   {

      // References are cleared, and any Throwable from the superclass finalizer is ignored.
      batchNameDTF = null;
      batchNameTF = null;
      descriptionTF = null;
      importPB = null;
      addPB = null;
      changePB = null;
      removePB = null;
      moveUpPB = null;
      moveDownPB = null;
      scriptsVector = null;
      batchStepVector = null;
      batchStepContainer = null;
      parent = null;
      batch = null;
      database = null;

      try
      {
         super.finalize();
      }
      catch (Throwable e)
      {
      }

   }

   /**
    * Constructor.<p>
    *
    * @param parent CommonDialog parent of this panel.
    * @param batch Batch object.
    * @param panelMode int value of:<br>
    *    o 1 -- create a new blank batch with an empty step list.<br>
    *    o 2 -- create a new batch using the batch's step vector.<br>
    *    o 3 or 4 -- open an existing batch using the batch's steps.<br>
    */
   public BatchPanel(CommonDialog parent, Batch batch, int panelMode)
   {
      super("", "");
      // Each method opens a trace on entry and closes it with x() before returning.
      CommonTrace trace = new NavTrace(this, "BatchPanel()");
      this.parent = parent;
      this.panelMode = panelMode;
      this.batch = batch;
      // The batch must be non-null here, since its database is read at once.
      database = batch.getDatabase();
      // makeLayout must run before init. It creates the text fields and the step container that
      // init fills and registers listeners on.
      makeLayout();
      init();
      trace.x();
   }

   /**
    * Lays out BatchPanel with Name and Description fields on top,
    * a Batch Steps table in the center, and buttons to the right.<p>
    */
   protected void makeLayout()
   {
      CommonTrace trace = new NavTrace(this, "makeLayout()");
      setLayout(new BorderLayout());
      setBorder(new EmptyBorder(8, 5, 5, 5));
      add(BorderLayout.NORTH, makeNorthPanel(getPanel()));
      add(BorderLayout.CENTER, makeCenterPanel(getPanel()));
      trace.x();
   }

   /**
    * Initializes widgets.<p>
    */
   protected void init()
   {
      CommonTrace trace = new NavTrace(this, "init()");
      importPB.setMnemonic(SatStringPool.getMnemonicCode(255));
      addPB.setMnemonic(SatStringPool.getMnemonicCode(257));
      changePB.setMnemonic(SatStringPool.getMnemonicCode(258));
      removePB.setMnemonic(SatStringPool.getMnemonicCode(261));
      moveUpPB.setMnemonic(SatStringPool.getMnemonicCode(263));
      moveDownPB.setMnemonic(SatStringPool.getMnemonicCode(264));

      importPB.addActionListener(this);
      importPB.setEnabled(true);
      addPB.addActionListener(this);
      addPB.setEnabled(true);
      changePB.addActionListener(this);
      // Change, Remove, Up and Down start disabled until a step is selected.
      changePB.setEnabled(false);
      removePB.addActionListener(this);
      removePB.setEnabled(false);
      moveUpPB.addActionListener(this);
      moveUpPB.setEnabled(false);
      moveDownPB.addActionListener(this);
      moveDownPB.setEnabled(false);
      // Set variable content
      if (batch != null)
      {
         batchNameTF.setText(batch.getName());
         descriptionTF.setText(batch.getDescription());
      }
      // The listeners are added only after the initial text is set, so filling the fields from the
      // batch does not enable OK, change the batch ID or mark the panel changed.
      batchNameTF.getDocument().addDocumentListener(this);
      descriptionTF.getDocument().addDocumentListener(this);

      // Register for selection events
      batchStepContainer.addListSelectionListenerToContainer(this);
      trace.x();
   }

   /**
    * Makes the north panel which contains the Name and Description.<p>
    * @param panel A JPanel.
    * @return JPanel.
    */
   protected JPanel makeNorthPanel(JPanel panel)
   {
      CommonTrace trace = new NavTrace(this, "makeNorthPanel()");
      panel.setLayout(new BorderLayout());
      JPanel holder = getPanel();
      Container labels = getPanel();
      Container fields = getPanel();
      holder.setLayout(new BorderLayout(10, 0));
      labels.setLayout(new GridLayout(2, 1, 0, 7));
      fields.setLayout(new GridLayout(2, 1, 0, 7));
      holder.setBorder(new EmptyBorder(8, 0, 5, 0));
      JLabel batchNameLA = new JLabel(NavStringPool.get(268));
      JLabel descriptionLA = new JLabel(NavStringPool.get(129));
      batchNameTF = new JTextField();
      descriptionTF = new JTextField();
      fields.add(batchNameTF);
      fields.add(descriptionTF);
      labels.add(batchNameLA);
      labels.add(descriptionLA);
      holder.add(BorderLayout.WEST, labels);
      holder.add(BorderLayout.CENTER, fields);
      panel.add(BorderLayout.CENTER, holder);
      trace.x();
      return panel;
   }

   /**
    * Makes the center panel which contains the "Batch Steps" multicolumn list.<p>
    * @param panel A JPanel.
    * @return JPanel.
    */
   protected JPanel makeCenterPanel(JPanel panel)
   {
      CommonTrace trace = new NavTrace(this, "makeCenterPanel()");
      panel.setLayout(new BorderLayout());
      panel.setBorder(new EmptyBorder(5, 0, 8, 0));
      panel.add(BorderLayout.CENTER, makeTablePanel(getPanel()));
      panel.add(BorderLayout.EAST, makeEastPanel(getPanel()));
      trace.x();
      return panel;
   }

   /**
    * Makes the multicolumn list panel which contains
    * the "Batch Steps" multicolumn list.<p>
    * @param panel A JPanel.
    * @return JPanel
    */
   protected JPanel makeTablePanel(JPanel panel)
   {
      CommonTrace trace = new NavTrace(this, "makeTablePanel()");
      panel.setLayout(new BorderLayout());
      JLabel batchStepsLA = new JLabel(SatStringPool.get(52));
      batchStepContainer = displayBatchSteps();
      panel.add(BorderLayout.NORTH, batchStepsLA);
      // A null container leaves the center of the panel empty.
      if (batchStepContainer != null)
      {
         panel.add(BorderLayout.CENTER, batchStepContainer);
      }
      trace.x();
      return panel;
   }

   /**
    * Displays Batch Step objects in the container.<p>
    * @return CommonContainer which may be empty.
    */
   protected CommonContainer displayBatchSteps()
   {
      CommonTrace trace = new NavTrace(this, "displayBatchSteps()");


      if (panelMode == 1)
      {
         // Mode 1 always starts with an empty step list.
         batchStepVector = new GenericObjectVector("BatchStep");
         batchStepVector.setPackageName("evvelio.sac");

         batchStepContainer =
                 new CommonContainer(parent.getParentFrame(), batchStepVector, false, false,
                 "BATCH_STEP", "");
      }
      else if (panelMode == 2)
      {
         // Mode 2 shows the vector from getBatchStepVector, while modes 3 and 4 use the one from
         // getBatchSteps.
         batchStepVector = batch.getBatchStepVector();
         batchStepContainer =
                 new CommonContainer(parent.getParentFrame(), batchStepVector, false, false,
                 "BATCH_STEP", "");

      }
      else if (panelMode == 4 || panelMode == 3)
      {
         batchStepVector = batch.getBatchSteps();
         // A null step list from the batch is replaced by an empty one.
         if (batchStepVector == null)
         {
            batchStepVector = new GenericObjectVector("BatchStep", 10);
            batchStepVector.setPackageName("evvelio.sac");
         }

         batchStepContainer =
                 new CommonContainer(parent.getParentFrame(), batchStepVector, false, false,
                 "BATCH_STEP", "");


      }
      else
      {
         // During construction the field is still null here, so any other mode also starts with an
         // empty list.
         if (batchStepVector == null)
         {
            batchStepVector = new GenericObjectVector("BatchStep", 10);
            batchStepVector.setPackageName("evvelio.sac");
         }

         batchStepContainer =
                 new CommonContainer(parent.getParentFrame(), batchStepVector, false, false,
                 "BATCH_STEP", "");
      }
      batchStepContainer.setPreferredSize(new Dimension(350, 200));
      // Single selection is what lets the action methods use only the first selected object and
      // index.
      batchStepContainer.setSingleSelection(true);
      batchStepContainer.createContainer();

      trace.x();
      return batchStepContainer;
   }

   /**
    * Makes buttons panel.
    *
    * @return A JPanel.
    */
   protected JPanel makeEastPanel(JPanel panel)
   {
      CommonTrace trace = new NavTrace(this, "makeEastPanel()");
      panel.setLayout(new BorderLayout());
      panel.setBorder(new EmptyBorder(20, 8, 0, 0));
      Container buttons = getPanel();
      buttons.setLayout(new GridLayout(6, 1, 0, 5));
      buttons.add(importPB);
      buttons.add(addPB);
      buttons.add(changePB);
      buttons.add(removePB);
      buttons.add(moveUpPB);
      buttons.add(moveDownPB);
      panel.add(BorderLayout.NORTH, buttons);
      trace.x();
      return panel;
   }

   /**
    * Handles updates made to the Name and Description fields.
    *
    * @param DocumentEvent de.
    */
   public void insertUpdate(DocumentEvent de)
   {
      insertOrRemoveUpdate(de);
   }

   /**
    * Handles updates made to the Name and Description fields.
    *
    * @param DocumentEvent de.
    */
   public void removeUpdate(DocumentEvent de)
   {
      insertOrRemoveUpdate(de);
   }

   /**
    * Not implemented.
    *
    * @param DocumentEvent de.
    */
   public void changedUpdate(DocumentEvent de)
   {
      // Attribute changes need no handling for these plain text fields.
      ;
   }

   /*
    * utility method
    */
   private void insertOrRemoveUpdate(DocumentEvent de)
   {
      // Both fields share this listener, so the event's document tells which one changed.
      if (de.getDocument() == batchNameTF.getDocument())
      {
         String name = batchNameTF.getText().trim();
         // A blank or all-space name is not copied into the batch ID, so the ID keeps its last
         // non-blank value.
         if (name.length() > 0)
         {

            if (batch != null)
            {
               batch.setID(name);
            }
         }
         // The parent must be a BatchDialog whenever the name field is edited. OK is enabled only
         // while the trimmed name is non-empty.
         BatchDialog dialog = (BatchDialog ) parent;
         dialog.enableButton("OK", name.length() > 0);

      }
      else if (de.getDocument() == descriptionTF.getDocument())
      {

         // Only description edits mark the panel changed; name edits update the batch ID instead.
         if (batch != null)
         {
            setChanged(true);
         }
      }

   }

   /*
    * Handles events for buttons when pressed.
    * Calls appropriate functions for each button.<p>
    * Parameter is ActionEvent
    */
   public void actionPerformed(ActionEvent event)
   {
      CommonTrace trace = new NavTrace(this, "actionPerformed()");
      if (event.getSource() == importPB)
      {
         importPB_Action();
      }
      else if (event.getSource() == addPB)
      {
         addPB_Action();
      }
      else if (event.getSource() == changePB)
      {
         changePB_Action();
      }
      else if (event.getSource() == removePB)
      {
         removePB_Action();
      }
      else if (event.getSource() == moveUpPB)
      {
         moveUpPB_Action();
      }
      else if (event.getSource() == moveDownPB)
      {
         moveDownPB_Action();
      }
      // Mark the panel as changed
      setChanged(true);
      // The superclass handler still sees every event after this panel's own handling.
      super.actionPerformed(event);

      trace.x(event.getSource().toString());
   }

   /*
    * Creates new dialog to import scripts from file.
    */
   private void importPB_Action()
   {

      CommonTrace trace = new NavTrace(this, "importPB_Action()");
      Vector slosched = new Vector();
      // The script file names of the current steps are passed to the dialog. Its result comes back
      // through processResult.
      if (batchStepVector != null && batchStepVector.size() > 0)
      {
         for (int i = 0; i < batchStepVector.size(); i++)
         {
            slosched.addElement(((BatchStep) batchStepVector.elementAt(i)).getScriptFileName());
         }
      }
      ContainerSloshBucketDialog csb = new ContainerSloshBucketDialog(this, parent, slosched);
      trace.x();
   }

   /*
    * Creates new dialog to import scripts from Satellite Admin Center.
    */
   private void addPB_Action()
   {

      CommonTrace trace = new NavTrace(this, "addPB_Action()");
      Vector slosched = new Vector();
      if (batchStepVector != null && batchStepVector.size() > 0)
      {
         for (int i = 0; i < batchStepVector.size(); i++)
         {
            slosched.addElement(((BatchStep) batchStepVector.elementAt(i)).getScriptFileName());
         }
      }

      // Unlike import, this dialog is also given the batch's database.
      ContainerSloshBucketDialog csb =
              new ContainerSloshBucketDialog(this, parent, batch.getDatabase(), slosched);
      trace.x();
   }

   /*
    * Calls dialog to edit the selected batch step and
    * sets the changes in the Batch object.
    */
   private void changePB_Action()
   {
      CommonTrace trace = new NavTrace(this, "changePB_Action()");
      if (batchStepContainer.getSelectedObjectIndexes().length != 0)
      {
         // The container is single-selection, so the first selected object is the step being
         // changed.
         BatchStep key = (BatchStep) batchStepContainer.getSelectedObjects()[0];

         if (database != null)
         {
            key.setDatabase(database);
         }
         Script script =
                 null;
         // A step not yet saved keeps its script in memory, while a saved one has its script
         // looked up by script ID.
         if (key.isNew())
         {
            script = key.getScript();
         }
         else
         {
            script = key.getScript(key.getScriptID());
         }
         // The target lookup needs the script's type, so the script must be non-null here. A null
         // target or success code leaves the step's current one in place.
         Target target = key.getTarget(key.getExecTargetAlias(), script.getType());
         SuccessCode sc = key.getSCS(key.getSuccessCodeName());
         key.setScript(script);
         if (target != null)
         {
            key.setTarget(target);
         }
         if (sc != null)
         {
            key.setSuccessCode(sc);
         }

         // The dialog reports the edited step back through processResult, which puts it at the
         // selected row.
         EditBatchStepDialog dialog = new EditBatchStepDialog(this, key);


      }
      trace.x();
   }

   /*
    * Shows the selected batch step in a view dialog.
    */
   protected void viewPB_Action()
   {
      CommonTrace trace = new NavTrace(this, "viewB_Action()");
      if (batchStepContainer.getSelectedObjectIndexes().length != 0)
      {

         BatchStep key = (BatchStep) batchStepContainer.getSelectedObjects()[0];

         // Unlike changePB_Action, the script is always looked up by ID, and the target and
         // success code are set even when null.
         key.setDatabase(database);

         Script script = key.getScript(key.getScriptID());
         Target target = key.getTarget(key.getExecTargetAlias(), script.getType());
         SuccessCode sc = key.getSCS(key.getSuccessCodeName());
         key.setScript(script);
         key.setTarget(target);
         key.setSuccessCode(sc);
         ViewBatchStepDialog dialog = new ViewBatchStepDialog(key);
      }
      trace.x();
   }

   /*
    * Removes selected batch steps from Batch object and container.
    */
   protected void removePB_Action()
   {
      CommonTrace trace = new NavTrace(this, "removePB_Action()");
      Object[] selectedSteps = batchStepContainer.getSelectedObjects();
      // Remove is enabled only while a step is selected, and the container allows a single
      // selection, so only the first index is used. The remaining steps are then renumbered from
      // 1, so removing step 2 of 4 leaves steps 1, 2 and 3.
      int selectedIndices[] = batchStepContainer.getSelectedObjectIndexes();

      // Remove the selected batch step from the vector
      batchStepVector.removeElementAt(selectedIndices[0]);

      // Renumber each vector element's step
      for (int i = 0; i < batchStepVector.size(); i++)
      {
         ((BatchStep) batchStepVector.elementAt(i)).setStep(i + 1);
      }

      // Rebuild the container with the new set of batch steps
      batchStepContainer.replaceObjectList(batchStepVector);

      // Force the container to clear
      batchStepContainer.clearSelection();

      // The selection was cleared first, so this disables Change, Remove, Up and Down.
      updateButtons();

      trace.x();
   }

   /*
    * Switches selected batch step's place in the batch step
    * vector with the preceeding element.
    */
   private void moveUpPB_Action()
   {
      CommonTrace trace = new NavTrace(this, "moveUpPB_Action()");
      ObjectDataInterface selectedBatchStep = batchStepContainer.getSelectedObjects()[0];
      int objectIndex = batchStepContainer.getSelectedObjectIndexes()[0];
      // Up is enabled only when the selected row is above 0, so objectIndex - 1 is a valid index.
      // Step numbers are one-based, with the step at index i being step i + 1. Moving index 2 up
      // makes it step 2 and the step it passes step 3, and no other step is renumbered.
      ObjectDataInterface reverseBatchStep = batchStepVector.elementAt(objectIndex - 1);

      // Swap the selected step with the preceding one in the vector
      batchStepVector.setElementAt(selectedBatchStep, objectIndex - 1);
      batchStepVector.setElementAt(reverseBatchStep, objectIndex);

      // Renumber that step
      ((BatchStep) selectedBatchStep).setStep(objectIndex);
      ((BatchStep) reverseBatchStep).setStep(objectIndex + 1);

      // Rebuild the container with the new set of batch steps
      batchStepContainer.replaceObjectList(batchStepVector);

      // Reselecting the moved step at its new row keeps it selected for repeated moves, and the Up
      // and Down buttons are then recomputed for that row.
      batchStepContainer.setSelectionInterval(objectIndex - 1, objectIndex - 1);

      updateUpDownButtons();

      trace.x();
   }

   /*
    * Switches selected batch step's place in the batch step
    * vector with the succeeding element.
    */
   private void moveDownPB_Action()
   {
      CommonTrace trace = new NavTrace(this, "moveDownPB_Action()");
      ObjectDataInterface selectedBatchStep = batchStepContainer.getSelectedObjects()[0];
      int objectIndex = batchStepContainer.getSelectedObjectIndexes()[0];
      // Down is enabled only while the selected row is at most size - 2, so objectIndex + 1
      // exists. Moving index 1 down makes it step 3 and the step it passes step 2.
      ObjectDataInterface reverseBatchStep = batchStepVector.elementAt(objectIndex + 1);

      // Swap the selected step with the succeeding one in the vector
      batchStepVector.setElementAt(selectedBatchStep, objectIndex + 1);
      batchStepVector.setElementAt(reverseBatchStep, objectIndex);

      // Renumber that step
      ((BatchStep) selectedBatchStep).setStep(objectIndex + 2);
      ((BatchStep) reverseBatchStep).setStep(objectIndex + 1);

      // Rebuild the container with the new set of batch steps
      batchStepContainer.replaceObjectList(batchStepVector);

      // The moved step stays selected at its new row so it can be moved again.
      batchStepContainer.setSelectionInterval(objectIndex + 1, objectIndex + 1);

      updateUpDownButtons();

      trace.x();
   }

   /**
    * Listens for item selection in the containers and
    * updates the buttons.<p>
    * @param lse ListSelectionEvent generated.
    */
   public void valueChanged(ListSelectionEvent lse)
   {
      CommonTrace trace = new NavTrace(this, "valueChanged()");
      updateButtons();
      trace.x(lse.getSource().toString());
   }

   /**
    * Enables or disables the Change, Remove, Up and Down buttons appropriately.<p>
    */
   protected void updateButtons()
   {
      ObjectDataInterface[] selectedList = batchStepContainer.getSelectedObjects();
      if (selectedList != null && selectedList.length != 0)
      {
         removePB.setEnabled(true);
         // Change is enabled for any step when the batch mode is "F" or "U". Otherwise, for a
         // batch of type "T", it is enabled only when the selected step is also of type "T".
         if ((batch.getMode()).equals("F") || batch.getMode().equals("U"))
         {
            changePB.setEnabled(true);
         }
         else if (batch.getType().equals("T"))
         {
            if (((BatchStep) selectedList[0]).getType().equals("T"))
            {
               changePB.setEnabled(true);
            }
            else
            {
               changePB.setEnabled(false);
            }

         }
         else
         {
            // For any other batch Change is disabled.
            changePB.setEnabled(false);

         }
      }
      else
      {
         changePB.setEnabled(false);
         removePB.setEnabled(false);
      }

      updateUpDownButtons();
   }

   /**
    * Enables or disables the Up and Down buttons as appropriate.<p>
    */
   protected void updateUpDownButtons()
   {
      // Update Up and Down move buttons
      NavTrace trace = new NavTrace(this, "updateUpDownButtons()");
      ObjectDataInterface[] selectedList = batchStepContainer.getSelectedObjects();
      int[] selectedRows = batchStepContainer.getSelectedObjectIndexes();
      if (selectedList != null && selectedList.length == 1)
      {
         if (batchStepVector != null && selectedRows != null)
         {
            int selectedRow = selectedRows[0];
            moveUpPB.setEnabled((selectedRow > 0));
            // Down stays enabled for every row but the last: with 5 steps, rows 0 to 3 enable it
            // and row 4 disables it. If the step vector or the row array is null, both buttons
            // keep their previous state.
            moveDownPB.setEnabled((selectedRow <= (batchStepVector.size() - 2)));
         }
      }
      else
      {
         moveUpPB.setEnabled(false);
         moveDownPB.setEnabled(false);
      }
   }

   /**
    * Returns Batch Step vector.<p>
    *
    * @return GenericObjectVector.
    */
   public GenericObjectVector getStepVector()
   {
      return batchStepVector;
   }

   /**
    * Sets Batch Step vector.<p>
    *
    * @param stepVector GenericObjectVector vector of Batch Steps
    */
   public void setStepVector(GenericObjectVector stepVector)
   {
      batchStepVector = stepVector;
   }

   /**
    * Sets Scripts vector.<p>
    * @param vector GenericObjectVector of Scripts.
    */
   public void setScriptsVector(GenericObjectVector vector)
   {
      scriptsVector = vector;
   }

   /**
    * Processes the result set of an event and adds
    * those result(s) to the Batch Step vector.<p>
    *
    * @param source Object originator of the event.
    * @param result Object result of event.
    */
   public synchronized void processResult(Object source, Object result)
   {
      CommonTrace trace = new NavTrace(this, "processResult()");
      // A null result leaves the steps and the changed flag untouched.
      if (result != null)
      {
         if (source instanceof ContainerSloshBucketDialog)
         {
            // The progress window stays up while imported scripts are built and is stopped once
            // the loop ends.
            ProgressWindow progressWindow = new ProgressWindow(SatelliteAdminCenter.getInstance(), 1);
            BatchStep newStep;
            Script script;
            if (batchStepVector == null)
            {
               batchStepVector = new GenericObjectVector("BatchStep", 10);
            }
            batchStepVector.setPackageName("evvelio.sac");
            // New steps are numbered after the existing ones. max is incremented before each step
            // is built, so with 3 existing steps two imported scripts become steps 4 and 5.
            int max = batchStepVector.size();

            GenericObjectVector vector = (GenericObjectVector) result;
            int size = vector.size();
            for (int i = 0; i < size; i++)
            {

               // Create a New Batch Step Object
               max++;
               script = null;
               newStep = null;
               // Script elements are used as they are, while ScCommandScript elements are first
               // turned into an imported script by buildScript.
               if (vector.elementAt(i) instanceof Script)
               {
                  script = (Script) vector.elementAt(i);
                  newStep = buildNewStep(max, script);
               }
               else if (vector.elementAt(i) instanceof ScCommandScript)
               {
                  if (vector.getClassName() == "ScCommandScript")
                  {
                     vector.setPackageName("evvelio.sac");
                  }
                  script = buildScript((ScCommandScript) vector.elementAt(i));
                  newStep = buildNewStep(max, script);
               }
               if (newStep != null)
               {
                  batchStepVector.addElement(newStep);
               }
               if ((script != null) && (scriptsVector != null))
               {
                  scriptsVector = vector;
                  scriptsVector.addElement(script);
               }




            }
            progressWindow.stop();
            // The container is rebuilt once, after every new step has been added.
            batchStepContainer.replaceObjectList(batchStepVector);
             setChanged( true );
                updateUpDownButtons();

         }
         else if (source instanceof EditBatchStepDialog)
         {
            if (result instanceof BatchStep)
            {
               BatchStep key = (BatchStep) result;
               // The edited step replaces the one at the currently selected row, so the selection
               // must still be on the step that was opened for editing.
               int selectedRow = batchStepContainer.getSelectedObjectIndexes()[0];

               if (batchStepVector != null)
               {
                  batchStepVector.removeElementAt(selectedRow);

                  batchStepVector.insertElementAt(key, selectedRow);
               }
            }
            // The container is rebuilt and the panel marked changed even when the result is not a
            // BatchStep.
            batchStepContainer.replaceObjectList(batchStepVector);
            setChanged(true);
         }
      }
      trace.x();
   }

   /*
    * Returns new batch step with default values
    */
   protected BatchStep buildNewStep(int number, Script script)
   {

      CommonTrace trace = new NavTrace(this, "createNewStep()");
      BatchStep newStep = new BatchStep();
      newStep.setDatabase(database);

      // A step takes its ID from batchNameDTF when there is one, else the batch's own ID. Its type
      // is "N" only when batchNameDTF is null and the batch type is "N", else "T".
      if (batchNameDTF == null)
      {
         newStep.setBatchID(batch.getID());
      }
      else
      {
         newStep.setBatchID(batchNameDTF.getText());
      }

      newStep.setModLevel(batch.getModLevel());
      newStep.setStep(number);
      newStep.setScript(script);

      if (batchNameDTF == null && batch.getType().equals("N"))
      {
         newStep.setType("N");
      }
      else
      {
         newStep.setType("T");

      }
      // Success code name, target alias and target type start blank.
      newStep.setSuccessCodeName("");
      newStep.setExecTargetAlias("");
      newStep.setExecTargetType("");
      // setNew makes changePB_Action use the step's in-memory script instead of looking it up by
      // ID.
      newStep.setNew();
      trace.x();
      return newStep;

   }

   /*
    * Builds new "new" script given an imported script file
    */
   protected Script buildScript(ScCommandScript script)
   {

      CommonTrace trace = new NavTrace(this, "buildScript()");
      Script newScript = new Script();
      newScript.setImported(true);
      newScript.setDescription(script.getDescription());
      // When neither a database nor a batch is known, the first existing step's database is used,
      // so the step vector must be non-empty.
      if (database == null && batch == null)
      {
         database = ((BatchStep) batchStepVector.elementAt(0)).getDatabase();
      }
      newScript.setDatabase(database);
      // The script text is retrieved before its content is copied into the new script.
      script.retrieveScriptText();
      newScript.setScriptContent(script.getScript());
      newScript.setFileName(SACUtilities.filterFilePath(script.getName()));
      newScript.setParameterized("N");

      // Script types 2, 6 and 7 become "D" scripts, type 1 becomes an "O" script
      if (script.getType() == 2 || script.getType() == 6 || script.getType() == 7)
      {
         newScript.setType("D");
         // Tool setting 2 of "0" means ";" terminates statements, otherwise tool setting 3 holds the terminator
         if( ToolsSettingsObject.getToolSetting( 2 ).equals("0")){
           newScript.setStatementTermChar(";");
         }
         else{
           newScript.setStatementTermChar( ToolsSettingsObject.getToolSetting( 3 ));
         }

      }
      else if (script.getType() == 1)
      {
         // Type 1 scripts get no statement terminator. Any other type not listed above is left
         // without a type or terminator.
         newScript.setType("O");
         newScript.setStatementTermChar("");

      }
      trace.x();
      return newScript;

   }

   /**
    * Sets the fields as read only.<p>
    */
   protected void disableWidgets()
   {
      // The name field is left alone here; disableBatchNameField handles it.
      descriptionTF.setEnabled(false);
      setReadOnly(descriptionTF, true);
      importPB.setEnabled(false);
      addPB.setEnabled(false);
      changePB.setEnabled(false);
      removePB.setEnabled(false);
      moveUpPB.setEnabled(false);
      moveDownPB.setEnabled(false);
   }

   /**
    * Helper method sets fields as read only.<p>
    *
    * @param tf JTextField.
    * @param readOnly boolean.
    */
   protected void setReadOnly(JTextField tf, boolean readOnly)
   {
      if (readOnly)
      {
         tf.setEnabled(!readOnly);
         tf.setHighlighter(null);
         // A read-only field takes the parent's background and black disabled text so its value
         // stays legible. The highlighter is removed so selected text is not highlighted.
         tf.setBackground(parent.getBackground());
         tf.setDisabledTextColor(Color.black);
      }
      else
      {
         // Editable fields get a white background.
         tf.setEnabled(!readOnly);
         tf.setBackground(
                 Color.white);
         tf.setDisabledTextColor(Color.black);
      }

      return;

   }

   /**
    * Returns whether the Batch panel is "changed".<p>
    *
    * @return boolean whether changes have been made to the batch panel.
    */
   protected boolean isChanged()
   {
      return isChanged;
   }

   /**
    * Sets whether the batch panel is changed.<br>
    *
    * @param changed boolean
    */
   protected void setChanged(boolean changed)
   {
      isChanged = changed;
   }

   public void disableBatchNameField()
   {

      if( batchNameTF != null )
      {
         batchNameTF.setEnabled(false);
         setReadOnly( batchNameTF, true);

      }
      if( descriptionTF != null )
      {
         // With the name field disabled, focus goes to the description field.
         descriptionTF.requestFocus();

      }
   }
}
