/*
 * Swing panel, hosted by a LevelDialog, for creating, editing, renaming or viewing the batch on
 * one page (before, repeat or after) of a level. The constructor stores page and mode and then
 * runs initialize. initialize fills the name and description fields from the inherited batch,
 * locks widgets in the view modes and records how many steps belong to the previous level.
 * Step-list events go through valueChanged and actionPerformed, which gate the buttons and swap
 * step numbers, and edits to the name field update isInputValid and ask the parent to refresh its
 * OK button. buttonOKAction then picks which Batch database operation to run, based on the mode
 * and on whether another batch was chosen in the selection dialog.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.DottedTextField;
import common.GenericObjectVector;
import common.MessageDialog;
import common.ObjectDataInterface;
import common.SizingMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.SQLException;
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

public class LevelDialogBatchPanel extends BatchPanel implements DocumentListener {

  /**
   * Says which page of the level this panel edits. initialize picks the explanation text from it,
   * and on REPEAT_PAGE it skips counting the previous level's steps.
   */
  protected static final int BEFORE_PAGE = 0;
  protected static final int REPEAT_PAGE = 1;
  protected static final int AFTER_PAGE = 2;

  // dialog modes
  protected static final int CREATE_BATCH_MODE = 0;
  /**
   * Only CREATE_BATCH_MODE and EDIT_BATCH_RENAME_MODE keep the name field editable. Both view
   * modes also disable the buttons and the step list. CREATE_BATCH_MODE and VIEW_BATCH_EMPTY_MODE
   * leave the fields empty instead of copying the batch's ID and description.
   */
  protected static final int EDIT_BATCH_RENAME_MODE = 1;
  protected static final int EDIT_BATCH_MODE = 2;
  protected static final int VIEW_BATCH_MODE = 3;
  protected static final int VIEW_BATCH_EMPTY_MODE = 4;

  private SizingMultiLineLabel explainMLLabel;

  private JButton viewPB;

  private LevelDialog parent;
  private int page;
  private int mode;
  /**
   * Number of steps the batch had at the previous modification level, or 0 unless initialize sets
   * it. updateUpDownButtons enables Move up only for rows past this count, so no step can be moved
   * above the inherited ones.
   */
  private int previousLevelLastStep;

  /**
   * Batch passed in at construction. processResult compares a newly picked batch's ID with it, and
   * the switch operations in rename mode pass it as the batch being replaced.
   */
  private Batch oldBatch;
  /**
   * Set when a batch with a different ID than oldBatch is picked in SelectObjectDialog.
   * buttonOKAction then assigns or switches that existing batch instead of creating or editing
   * one.
   */
  private boolean batchChanged = false;
  /**
   * Cleared at the start of buttonOKAction. It is set once a verified create-mode save has been
   * attempted, even when that attempt hit a duplicate name.
   */
  protected boolean aBatchCreated = false;
  /**
   * Read through isInputValid(). The listeners set it false when the name is blank while steps are
   * listed.
   */
  protected boolean isInputValid = true;

  /**
   * Drops the references to widgets, the parent and the old batch, then runs the superclass
   * finalizer, ignoring any Throwable it throws.
   */
  public void finalize() {
    explainMLLabel = null;
    viewPB = null;
    parent = null;
    oldBatch = null;
    try {
      super.finalize();
    } catch(Throwable e) {}
  }

  /**
   * The fields are assigned before initialize because initialize branches on page and mode and
   * reads the parent's level. It also reads explainMLLabel and batchNameDTF, so the widgets built
   * by makeNorthPanel must already exist by then.
   */
  public LevelDialogBatchPanel(LevelDialog parent,
                      Batch oldBatch, int page, int mode) {
    super(parent, oldBatch, 4);

    CommonTrace t = new NavTrace(this, "LevelDialogBatchPanel()");

    this.parent = parent;
    this.oldBatch = oldBatch;
    this.page = page;
    this.mode = mode;
    initialize();
    t.x();
  }

  /**
   * Registers this panel on every step button and on the step list, so their events arrive in
   * actionPerformed and valueChanged. viewPB comes from makeEastPanel and must exist before this
   * runs. View starts disabled until exactly one step is selected.
   */
  protected void init() {
    CommonTrace t = new NavTrace(this, "init()");

    // set mnemonics 
    importPB.setMnemonic(SatStringPool.getMnemonicCode(255));
    addPB.setMnemonic(SatStringPool.getMnemonicCode(257));
    changePB.setMnemonic(SatStringPool.getMnemonicCode(259));
    removePB.setMnemonic(SatStringPool.getMnemonicCode(261));
    moveUpPB.setMnemonic(SatStringPool.getMnemonicCode(263));
    moveDownPB.setMnemonic(SatStringPool.getMnemonicCode(264));
    viewPB.setEnabled(false);

    importPB.addActionListener(this);
    addPB.addActionListener(this);
    changePB.addActionListener(this);
    batchStepContainer.addListSelectionListenerToContainer(this);
    removePB.addActionListener(this);
    moveUpPB.addActionListener(this);
    moveDownPB.addActionListener(this);
    viewPB.addActionListener(this);

    t.x();
  }

  private void initialize() {
    CommonTrace t = new NavTrace(this, "initialize()");

    if (page == BEFORE_PAGE) {
      explainMLLabel.setText(SatStringPool.get(101));
    } else if (page == REPEAT_PAGE) {
      explainMLLabel.setText(SatStringPool.get(102));
    } else if (page == AFTER_PAGE) {
      explainMLLabel.setText(SatStringPool.get(103));
    }

    // Only EDIT_BATCH_RENAME_MODE, EDIT_BATCH_MODE and VIEW_BATCH_MODE copy the batch's ID and
    // description into the fields.
    if ((mode != CREATE_BATCH_MODE) && (mode != VIEW_BATCH_EMPTY_MODE)) {
      batchNameDTF.setText(batch.getID());
      descriptionTF.setText(batch.getDescription());
    }

    // The name is locked in EDIT_BATCH_MODE and in both view modes. setReadOnly makes the disabled
    // field look like plain text.
    if ((mode != CREATE_BATCH_MODE) && (mode != EDIT_BATCH_RENAME_MODE)) {
      batchNameDTF.setEnabled(false);
      // readonly look
      setReadOnly(batchNameDTF.getTextField(), true);
      if ((mode == VIEW_BATCH_MODE) || (mode == VIEW_BATCH_EMPTY_MODE)) {
        disableWidgets();
        batchStepContainer.setEnabled(false);
      }
    }

    // The previous-level step count is looked up only for a named batch above level 0 on the
    // before or after page. Otherwise it stays 0, and every row except the first may move up.
    if ((batch.getID().length() > 0)
                    && (parent.getLevel().getLevelNum() > 0)
                    && (page != REPEAT_PAGE)){
      previousLevelLastStep = getProdStepsNum();
    }

    // The listener is added after the initial text is set, so filling the name here does not run
    // insertUpdate or touch the parent's OK button.
    batchNameDTF.getDocument().addDocumentListener(this);

    t.x();
  }

  /**
   * Asks Batch how many steps are stored under the typed name one modification level below the
   * batch's own. For example, getModLevel() of 3 queries level 2. A connection is taken from
   * database before the query and freed after it.
   */
  private int getProdStepsNum() {
    CommonTrace t = new NavTrace(this, "getProdStepsNum()");
    int num = 0;
    Context context = new Context(null);
    Connection con = database.getConnection(context);

    num = Batch.getNumOfSteps(context,
            batchNameDTF.getText(),
            batch.getModLevel() - 1);
    database.freeConnection(con);
    t.x();
    return num;
  }

  /**
   * true disables the field, removes its highlighter and paints it in the parent's background.
   * false re-enables it on white. Disabled text is black either way.
   */
  protected void setReadOnly(JTextField _tf, boolean value) {
    if (value == true) {
      _tf.setEnabled(!value);
      // make field readOnly
      _tf.setHighlighter(null);
      // set background to same color as panel
      _tf.setBackground(parent.getBackground());
      // set disabled foreground color to black
      _tf.setDisabledTextColor(Color.black);
    } else {
      _tf.setEnabled(!value);
      _tf.setBackground(Color.white);
      _tf.setDisabledTextColor(Color.black);
    }
  }

  /**
   * Registering on the name field's button makes its presses reach actionPerformed with the
   * DottedButton command, which opens the batch selection dialog.
   */
  protected void makeLayout() {
    CommonTrace t = new NavTrace(this, "makeLayout()");

    setLayout(new BorderLayout());
    setBorder(new EmptyBorder(8,5,5,5));
    add("North", makeNorthPanel(getPanel()));
    add("Center", makeCenterPanel(getPanel()));
    batchNameDTF.addButtonActionListener(this);

    t.x();
  }

  /**
   * Creates explainMLLabel, batchNameDTF and descriptionTF, which initialize and the listeners
   * rely on. Labels sit in a west column beside a column of fields. The name field shares a 1x2
   * grid with an empty label, so it gets half the width of the description field.
   */
  protected JPanel makeNorthPanel(JPanel p) {

    p.setLayout(new BorderLayout(0,10));
    Container paneltemp1, paneltemp2, paneltemp3, paneltemp4;
    paneltemp1 = getPanel();
    paneltemp2 = getPanel();
    paneltemp3 = getPanel();
    paneltemp4 = getPanel();

    paneltemp1.setLayout(new BorderLayout(10,0));
    paneltemp2.setLayout(new GridLayout(2,1,0,7));
    paneltemp3.setLayout(new GridLayout(2,1,0,7));
    paneltemp4.setLayout(new GridLayout(1,2,0,0));

    explainMLLabel = new SizingMultiLineLabel("", 500);
    JLabel batchNameLabel = new JLabel( NavStringPool.get(268));
    JLabel descriptionLabel = new JLabel(NavStringPool.get(129));
    batchNameDTF = new DottedTextField();
    descriptionTF = new JTextField();

    paneltemp4.add(batchNameDTF);
    paneltemp4.add(new JLabel());
    paneltemp3.add(paneltemp4);

    paneltemp3.add(descriptionTF);

    paneltemp2.add(batchNameLabel);
    paneltemp2.add(descriptionLabel);

    paneltemp1.add("West", paneltemp2);
    paneltemp1.add("Center", paneltemp3);

    p.add("North", explainMLLabel);
    p.add("South", paneltemp1);

    return(p);
  }

  /**
   * Creates viewPB and stacks it with the inherited step buttons in a seven-row grid. The grid is
   * placed north in a BorderLayout, so the buttons keep their preferred height instead of
   * stretching.
   */
  protected JPanel makeEastPanel(JPanel p) {
    p.setLayout(new BorderLayout());
    p.setBorder(new EmptyBorder(20,8,0,0));

    viewPB = new JButton(SatStringPool.get(260));
    viewPB.setMnemonic(SatStringPool.getMnemonicCode(260));
    Container panel2 = getPanel();

    panel2.setLayout(new GridLayout(7, 1, 0, 5));
    panel2.add(importPB);
    panel2.add(addPB);
    panel2.add(changePB);
    panel2.add(viewPB);
    panel2.add(removePB);
    panel2.add(moveUpPB);
    panel2.add(moveDownPB);
    p.add("North", panel2);

    return(p);
  }

  //  DocumentListener methods
  public void insertUpdate(DocumentEvent e) {
    // Any non-blank name makes the input valid again and refreshes the parent's OK button.
    if (batchNameDTF.getText().trim().length() > 0) {
      isInputValid = true;
      parent.updateButtonOK();
    }
  }

  /**
   * Reacts only when the name becomes blank. Input turns invalid if steps are listed; with no
   * steps, isInputValid keeps its previous value and OK is still refreshed.
   */
  public void removeUpdate(DocumentEvent e) {
    if (batchNameDTF.getText().trim().length() == 0) {
      if (batchStepVector.size() > 0) {
        isInputValid = false;
      }
      parent.updateButtonOK();
    }
  }

  public void changedUpdate(DocumentEvent e) {
    (new Exception("this method should never be called")).printStackTrace();
  }

  public void actionPerformed(ActionEvent evt) {
    CommonTrace t = new NavTrace(this, "actionPerformed()");
    // The name field's button opens SelectObjectDialog with a filter that excludes every batch
    // name the parent already holds. The chosen batch comes back through processResult.
    if ((evt.getSource() == batchNameDTF) && (evt.getActionCommand() == "DottedButton")) {

      String filter = "";
      if (parent.getBatchNames() != null) {
        // Adds one clause per name. For example, names A and O'B give " AND ID <> 'A' AND ID <>
        // 'O''B'". With no name list the filter stays empty.
        for (int i=0; i < parent.getBatchNames().size(); i++) {
          // quotes in names are doubled so they stay inside the SQL literal
          filter += " AND ID <> " + "'"
                  + String.valueOf(parent.getBatchNames().elementAt(i)).replace("'", "''") + "'";
        }
      } 
      new SelectObjectDialog( this, parent, 3,
		      database, filter);
    } else if (evt.getSource() == viewPB) {
      viewPB_Action();
    } else if (((evt.getSource() == moveUpPB) || (evt.getSource() == moveDownPB)) && (mode == EDIT_BATCH_RENAME_MODE || mode == EDIT_BATCH_MODE)) {
      ObjectDataInterface[] objects = batchStepContainer.getSelectedObjects();
      // Only a single selection is moved. The selected step swaps numbers with its neighbour:
      // moving step 4 up makes it 3, and the old step 3 becomes 4.
      if ((objects != null) && (objects.length == 1)) {
        int index = batchStepVector.indexOf(objects[0]);
        BatchStep batchStep = (BatchStep) objects[0];
        BatchStep batchStepMirror;
        if (evt.getSource() == moveUpPB) {
          batchStepMirror = (BatchStep) batchStepVector.elementAt(index-1);
          batchStep.setStep(batchStep.getStep() - 1);
          batchStepMirror.setStep(batchStepMirror.getStep() + 1);
        } else { // moveDownPB
          batchStepMirror = (BatchStep) batchStepVector.elementAt(index+1);
          batchStep.setStep(batchStep.getStep() + 1);
          batchStepMirror.setStep(batchStepMirror.getStep() - 1);
        }
        // The two steps that are being mirrored off of each other
        //   (eg:  step 3 and step 4)  have been set for change.
        //   So then when the steps are sorted, only those two steps
        //   need to be re-saved so that the true order can be saved.
        batchStepMirror.setChanged();
        batchStep.setChanged();
      }
    }
    // Every event, including the moves handled above, is then passed to the base class.
    super.actionPerformed(evt);

    t.x(evt.getSource().toString());
  }

  /**
   * With exactly one step selected, View is enabled. Outside VIEW_BATCH_MODE the move buttons are
   * refreshed, and Change and Remove are allowed when the batch mode is F or U, or when both the
   * batch and the selected step have type T. Any other selection count resets the step buttons
   * through updateButtons.
   */
  public void valueChanged(ListSelectionEvent evt) {
    CommonTrace t = new NavTrace(this, "valueChanged()");
    ObjectDataInterface[] dataObjects = batchStepContainer.getSelectedObjects();
    if ((dataObjects != null) && (dataObjects.length == 1)) {
      viewPB.setEnabled(true);
      if (mode != VIEW_BATCH_MODE) {
        updateUpDownButtons();
        if (batch.getMode().equals("F") || batch.getMode().equals("U")) {

          changePB.setEnabled(true);
          removePB.setEnabled(true);
        } else {
          if (batch.getType().equals("T")) {
            if (((BatchStep) dataObjects[0]).getType().equals("T")) {
              changePB.setEnabled(true);
              removePB.setEnabled(true);
            } else {
              changePB.setEnabled(false);
              removePB.setEnabled(false);
            }
          } else {
              changePB.setEnabled(false);
              removePB.setEnabled(false);
          }
        }
      } else {
        changePB.setEnabled(false);
        removePB.setEnabled(false);
      }

    } else {
      updateButtons();
    }
    t.x();
  }


  /**
   * Disables each selection-dependent button. Import and Add are left as they are.
   */
  protected void updateButtons() {
    CommonTrace t = new NavTrace(this, "updateButtons()");

    changePB.setEnabled(false);
    viewPB.setEnabled(false);
    removePB.setEnabled(false);
    moveUpPB.setEnabled(false);
    moveDownPB.setEnabled(false);

    t.x();
  }

  protected void updateUpDownButtons() {
    CommonTrace t = new NavTrace(this, "updateUpDownButtons()");

    ObjectDataInterface[] dataObjects = batchStepContainer.getSelectedObjects();
    int[] indices = batchStepContainer.getSelectedObjectIndexes();
    // Only a step of type T may be moved.
    if ((dataObjects != null) && (dataObjects.length != 0) && //need second condition for removal of
        ((BatchStep)dataObjects[0]).getType().equals("T")) { // all objects from list
      if ((batchStepVector != null) && (indices != null)) {
        // Up requires a row past the previous level's steps, and down requires a row below. For
        // example, with 5 rows and previousLevelLastStep of 2, row 2 can only move down and row 4
        // can only move up.
        moveUpPB.setEnabled(indices[0] > previousLevelLastStep);
        moveDownPB.setEnabled(indices[0] < batchStepVector.size() - 1);
      }
    } else {
        moveUpPB.setEnabled(false);
        moveDownPB.setEnabled(false);
    }

    t.x();
  }

  /**
   * After the base class removes the step, input is invalid only if the name is blank and steps
   * remain. Removing the last step makes it valid again.
   */
  protected void removePB_Action() {
    CommonTrace t = new NavTrace(this, "removePB_Action()");
    super.removePB_Action();
    if (batchNameDTF.getText().trim().length() == 0 && batchStepVector.size() > 0) {
      isInputValid = false;
    } else {
      isInputValid = true;
    }
    parent.updateButtonOK();
    t.x();
  }

  public void processResult(Object sender, Object result) {
    CommonTrace t = new NavTrace(this, "processResult()");
    // A batch picked in SelectObjectDialog replaces the working batch. The parent's name list
    // swaps the typed name for the new ID, batchChanged records whether the batch differs from
    // oldBatch, and the fields and step list are reloaded from it.
    if (sender instanceof SelectObjectDialog) {
      batch = (Batch)result;

      Vector batchNameVector = parent.getBatchNames();
      if (batchNameVector != null) {
        batchNameVector.removeElement(batchNameDTF.getText());
        batchNameVector.addElement(batch.getID());
        parent.setBatchNames(batchNameVector);
      }
      if (!batch.getID().equals(oldBatch.getID())) {
        batchChanged = true;
      }
      batchNameDTF.setText(batch.getID());
      descriptionTF.setText(batch.getDescription());
      batchStepVector = batch.getBatchSteps();
      // set the type for this batch and all it steps to temporary
      batch.setType("T");
      for (int i=0; i < batchStepVector.size(); i++) {
        ((BatchStep)batchStepVector.elementAt(i)).setType("T");
      }
      scriptsVector = new GenericObjectVector(batch.getScriptsVector());
      batchStepContainer.replaceObjectList(batchStepVector);
      batchStepContainer.clearSelection();
    } else if (sender instanceof ContainerSloshBucketDialog) {
      super.processResult(sender, result);
      if (batchNameDTF.getText().trim().length() == 0) {
        isInputValid = false;
        parent.updateButtonOK();
      }
    } else {
      super.processResult(sender, result);
    }
    t.x();
  }


  /**
   * Saves according to the mode and returns true only when there was no API error, the steps
   * verified and the name was not a duplicate. The description is copied into the batch in every
   * mode. The view modes run no save, so their result depends only on the context.
   */
  protected boolean buttonOKAction(Context context) {
    CommonTrace t = new NavTrace(this, "buttonOKAction()");
    boolean isDuplicateBatchName = false;
    aBatchCreated = false;
    boolean isBatchVerified = true;
    batch.setDescription(descriptionTF.getText());

    // Create mode does nothing when the name is blank. If no batch was picked, the typed name
    // becomes the ID and a new batch is created when that name is free. If one was picked, it is
    // assigned to the level as is, or assigned and renamed when the typed name differs and is
    // free.
    if (mode == CREATE_BATCH_MODE) {
      String newBatchName;
      if (batchNameDTF.getText().trim().length() > 0) {
        // A picked batch keeps its own ID, so the comparison below can detect that the user typed
        // a different name.
        if (!batchChanged) {
          batch.setID(batchNameDTF.getText().trim());
        }
        // The verification uses this local vector. The assign calls below read getStepVector
        // again.
        GenericObjectVector batchStepVector = getStepVector();
        isBatchVerified = verifyBatchSteps(batchStepVector);
        if (isBatchVerified == true) {
          if (batchChanged) {
            boolean isChanged;
            newBatchName = batchNameDTF.getText().trim();
            isChanged = !(batch.getID().equals(newBatchName));
            if (isChanged == true) {
              boolean isNameInDB = Batch.batchExist(context, newBatchName);
              if (isNameInDB == false) {
                Batch.assignAndRenameBatch(context, getStepVector(),
                      batch, newBatchName, page, 
                      parent.getLevel().getGroupBatch().getVersion(), parent.getLevel().getLevelNum(), 
                      parent.getLevel().getGroupBatch().getGroupID(), parent.getLevel().getGroupBatch().getTestModLevel());
              } else {
                // A taken name is reported to the parent and makes the method return false.
                parent.setDuplicateBatchName(newBatchName);
                isDuplicateBatchName = true;
              }
            } else {
              Batch.assignBatch(context, getStepVector(), batch,
                      page, parent.getLevel().getGroupBatch().getVersion(),
                      parent.getLevel().getLevelNum(), parent.getLevel().getGroupBatch().getGroupID(),
                      parent.getLevel().getGroupBatch().getTestModLevel());
            }
          } else {
            boolean isBatchNameInDB = Batch.batchExist(context, batch.getID());
            if (isBatchNameInDB == false) {
              Batch.createBatch(context, batch, batchStepVector, page,
                 parent.getLevel().getGroupBatch().getVersion(), parent.getLevel().getGroupBatch().getTestModLevel());
            } else {
              parent.setDuplicateBatchName(batch.getID());
              isDuplicateBatchName = true;
            }
          }
          aBatchCreated = true;
        }
      }
    } else if (mode == EDIT_BATCH_MODE) {
      GenericObjectVector batchStepVector = getStepVector();
      isBatchVerified = verifyBatchSteps(batchStepVector);
      if (isBatchVerified == true) {
        batch.edit(context, batchStepVector, page);
      }
    } else if (mode == EDIT_BATCH_RENAME_MODE) { 
      String newBatchName = batchNameDTF.getText().trim();
      // A blank name in rename mode calls removeBatchFromLevel for this page without verifying any
      // steps.
      if (newBatchName.length() == 0) {
        batch.removeBatchFromLevel(context, page, parent.getLevel().getGroupBatch().getVersion());
      } else {
        boolean isChanged;
        isChanged = !(batch.getID().equals(newBatchName));
        // A picked batch replaces oldBatch on the level through switchBatch, or through
        // switchAndRenameBatch when the typed name also differs and is free.
        if (batchChanged) {
          GenericObjectVector batchStepVector = getStepVector();
          isBatchVerified = verifyBatchSteps(batchStepVector);
          if (isBatchVerified == true) {
            if (isChanged == true) {
              boolean isNameInDB = Batch.batchExist(context, newBatchName);
              if (isNameInDB == false) {
                Batch.switchAndRenameBatch(context, batchStepVector, oldBatch, batch, newBatchName,
                      page, parent.getLevel().getGroupBatch().getVersion(),
                      parent.getLevel().getLevelNum());
              } else {
                parent.setDuplicateBatchName(newBatchName);
                isDuplicateBatchName = true;
              }
            } else {
              Batch.switchBatch(context, batchStepVector, oldBatch, batch, page,
                      parent.getLevel().getGroupBatch().getVersion(),
                      parent.getLevel().getLevelNum());
            }
          }
        } else {
          // Without a picked batch, a changed name that is free renames the batch, and an
          // unchanged name just saves the edited steps.
          if (isChanged == true) {
            GenericObjectVector batchStepVector = getStepVector();
            isBatchVerified = verifyBatchSteps(batchStepVector);
            if (isBatchVerified == true) {
              boolean isNameInDB = Batch.batchExist(context, newBatchName);
              if (isNameInDB == false) {
                Batch.renameBatch(context, batch, batchStepVector, newBatchName,
                      page, parent.getLevel().getGroupBatch().getVersion());
              } else {
                parent.setDuplicateBatchName(newBatchName);
                isDuplicateBatchName = true;
              }
            }
          } else {
            GenericObjectVector batchStepVector = getStepVector();
            isBatchVerified = verifyBatchSteps(batchStepVector);
            if (isBatchVerified == true) {
              batch.edit(context, batchStepVector, page);
            }
          }
        }
      }
    }

    // When the database error code is -803, message SAT3000 is shown with the batch's full name.
    // Other errors only make the result false.
    if (context.apiError()) {
      SQLException sqle = context.getSQLException();
      if (sqle != null) {
        int sqleCode = sqle.getErrorCode();
        if (sqleCode == -803) {
          String[] arguments = {batch.getFullName()};
          new MessageDialog(parent.getParentFrame(), "SAT3000", arguments, MessageDialog.MSG_OK, null, this, true);
        }
      }
    }

    t.x(context.apiOk() && isBatchVerified && isDuplicateBatchName == false);
    if (context.apiOk() && isBatchVerified && isDuplicateBatchName == false) {
      return true;
    } else {
      return false;
    }
  }


  /**
   * Re-resolves each step's script, target and success code from its stored IDs and stops at the
   * first bad step with one message. SAT3014 means the target or success code is missing; SAT3018
   * means the script type differs from the target type. Valid steps that are new, and every step
   * in create mode, get the batch's name as their batch ID.
   */
  private boolean verifyBatchSteps(GenericObjectVector batchStepVector) {
    CommonTrace t = new NavTrace(this, "verifyBatchSteps()");
    boolean isValid = true;

    if (batchStepVector.size() > 0){
      BatchStep batchStep = (BatchStep)batchStepVector.elementAt(0);
      batchStep.getScriptType();
    }
    for (int i=0; i<batchStepVector.size(); i++) {
      BatchStep batchStep = (BatchStep)batchStepVector.elementAt(i);
      Script script = batchStep.getScript(batchStep.getScriptID());
      Target target = batchStep.getTarget(batchStep.getExecTargetAlias(),
                     batchStep.getExecTargetType());
      SuccessCode successCode = batchStep.getSCS(batchStep.getSuccessCodeName());
      batchStep.setScript(script);
      batchStep.setTarget(target);
      batchStep.setSuccessCode(successCode);
      if ((batchStep.getTarget() != null) && (batchStep.getSuccessCode() != null)
                  && batchStep.getScriptType().equals(batchStep.getExecTargetType())) {
          if (batchStep.isNew() || (mode == CREATE_BATCH_MODE)) {
            batchStep.getTarget();
            batchStep.setBatchID(batch.getName());
          }
      } else if ((batchStep.getTarget() == null) || (batchStep.getSuccessCode() == null)) {
          //invalid target or success code
          isValid = false;
          new MessageDialog(parent.getParentFrame(), "SAT3014", null, MessageDialog.MSG_OK, null, null, true);
          break;
        } else {
          // invalid compiling target for type of scripts
          isValid = false;
          new MessageDialog(parent.getParentFrame(), "SAT3018", null, MessageDialog.MSG_OK, null, null, true);
          break;
      }
    }
    t.x();
    return isValid;
  }


  /**
   * Joins the steps' script file names with ", ", so a.sql and b.sql give "a.sql, b.sql". A null
   * or empty vector yields an empty string.
   */
  private void setScriptsAsBatchSteps(GenericObjectVector batchStepVector) {
    CommonTrace t = new NavTrace(this, "setScriptsAsBatchSteps()");
    String listScripts = "";
    if (batchStepVector != null) {
      for (int i=0; i < batchStepVector.size(); i++) {
        if (!listScripts.equals("")) {
         listScripts = listScripts + ", ";
        }
        listScripts = listScripts + ((BatchStep)batchStepVector.elementAt(i)).getScriptFileName();
      }
    }
    batch.setScriptsAsBatchSteps(listScripts);
    t.x();
  }

  /**
   * Both getters return trimmed text, matching the trimmed name that buttonOKAction saves.
   */
  protected String getBatchName() {
    return (batchNameDTF.getText().trim());
  }

  protected String getBatchDescription() {
    return (descriptionTF.getText().trim());
  }

  protected boolean isInputValid() {
    return isInputValid;
  }

}
