/*
 * A dialog that lists the levels (versions) of one group batch and lets the user add, change,
 * view, remove, promote and obsolete them, and edit the batch description. The constructor builds
 * the panels in init and shows the dialog. Button, list-selection and mouse events are routed to
 * one action method per operation. Each action asks for confirmation through a MessageDialog whose
 * answer comes back through processResult into messageBoxResult. It then calls Level or
 * GroupBatch, reports any Context error, and on success updates levelVector, the container that
 * displays it, the button states and the group batch's test and production level numbers.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonContainer;
import common.Context;
import common.GenericObjectVector;
import common.MessageDialog;
import common.ObjectDataInterface;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * A dialog to manage versions for an application.
 *
 * <p>This dialog allows the user to add, obsolete, promote, view, change,
 * and remove versions for a group of batches.
 *
 * <p>A version consists of any combination of before batches,
 * repeat batches, and after batches.
 */
public class ApplicationVersionDialog extends CommonDialog
                                      implements ResultProcessor
{

  /**
   * Filled from the group batch's description in init and read back in closeAction, which saves it
   * if it has changed.
   */
  private JTextField descriptionTF;
  private JButton addPB;
  private JButton changePB;
  private JButton viewPB;
  private JButton removePB;
  private JButton promotePB;
  private JButton obsoletePB;

  /**
   * Kept only so error messages for SQL codes -204, -205 and -206 can name the database.
   */
  private Database database;
  private GroupBatch groupBatch;
  /**
   * Model behind levelContainer. The actions treat a level's position in this vector as its level
   * number, and the last element as the newest level.
   */
  private GenericObjectVector levelVector;
  private CommonContainer levelContainer;
  /**
   * The four popups differ only in the index passed to AppVerDialogPopupMenu. mouseClicked picks
   * one by the selected level's type: obsolete, production, or test with or without batch IDs.
   */
  private AppVerDialogPopupMenu obsoletePopup;
  private AppVerDialogPopupMenu productionPopup;
  private AppVerDialogPopupMenu testWithPromotePopup;
  private AppVerDialogPopupMenu testNoPromotePopup;

  /**
   * Holds the last option string a MessageDialog reported through processResult. Each action
   * compares it with "OK_RETRY" to decide whether the user confirmed.
   */
  private String messageBoxResult = "";


  /**
   * Empties the level vector and drops every reference. Any Throwable from the superclass
   * finalizer is swallowed so that cleanup cannot propagate an error.
   */
  public void finalize()
  {
    if(levelVector!=null)
      levelVector.removeAllElements();
    addPB = null;
    changePB = null;
    viewPB = null;
    removePB = null;
    promotePB = null;
    obsoletePB = null;
    database = null;
    groupBatch = null;
    levelVector = null;
    levelContainer = null;
    obsoletePopup = null;
    productionPopup = null;
    testWithPromotePopup = null;
    testNoPromotePopup = null;
    messageBoxResult = null;
    try
    {
      super.finalize();
    }
    catch(Throwable t){}
  }


  /**
   * Class constructor.
   *
   * @param parent  The frame that will be the parent of this dialog.
   * @param group  The <code>GroupBatch</code> object that represents
   *               the batch version to manage.
   */
  public ApplicationVersionDialog(JFrame parent, GroupBatch group)
  {
    // The title joins a string pool entry with the group's version, so each version gets its own
    // dialog title.
    super(parent, SatStringPool.get(155) + " - " +
                  group.getVersion(),
          true, "tascaved", "", null, 24L);
    CommonTrace dbgTrace =
        new NavTrace(this, "ApplicationVersionDialog()");

    database = group.getDatabase();
    groupBatch = group;
    // init must finish before pack so the layout is computed with every component in place.
    // setVisible comes last.
    init();
    pack();
    setVisible(true);
    dbgTrace.x();
  }


  /**
   * Builds the UI under a progress window and wires every listener. Button states are then set for
   * the case where nothing is selected yet.
   */
  private void init()
  {
    CommonTrace dbgTrace = new NavTrace(this, "init()");
    ProgressWindow progressWindow =
        new ProgressWindow(getParentFrame(), 1);
    JPanel panel = getPanel();

    // Must run before the descriptionTF and button calls below, because makeNorthPanel and
    // makeCenterPanel create those components.
    makeMainPanel(panel);
    obsoletePopup = new AppVerDialogPopupMenu(this, 0);
    productionPopup = new AppVerDialogPopupMenu(this, 1);
    testWithPromotePopup = new AppVerDialogPopupMenu(this, 2);
    testNoPromotePopup = new AppVerDialogPopupMenu(this, 3);
    addButtonsActionListener(this);
    addPB.addActionListener(this);
    changePB.addActionListener(this);
    viewPB.addActionListener(this);
    removePB.addActionListener(this);
    promotePB.addActionListener(this);
    obsoletePB.addActionListener(this);

    // Selection changes reach valueChanged, which re-evaluates the buttons. Clicks reach
    // mouseClicked, which handles double-clicks and popups.
    levelContainer.addListSelectionListenerToContainer(this);
    levelContainer.addMouseListenerToContainer(this);

    descriptionTF.setText(groupBatch.getDescription());

    // Add is allowed only when no test level exists. buttonAddAction keeps it disabled after a
    // successful add, so the add button never creates a second test level.
    addPB.setEnabled(!hasTestLevel());
    changePB.setEnabled(false);
    viewPB.setEnabled(false);
    removePB.setEnabled(false);
    promotePB.setEnabled(false);
    obsoletePB.setEnabled(false);

    setClient(panel);
    progressWindow.stop();
    dbgTrace.x();
  }


  /**
   * Places the name and description row above the level list and button column, with 8-pixel gaps
   * and an 8-pixel border.
   */
  private JPanel makeMainPanel(JPanel panel)
  {
    panel.setLayout(new BorderLayout(0, 8));
    panel.setBorder(new EmptyBorder(8, 8, 8, 8));
    panel.add("North", makeNorthPanel(getPanel()));
    panel.add("Center", makeCenterPanel(getPanel()));
    return panel;
  }


  /**
   * Shows the group's full name on top, with a labelled description field below it that stretches
   * to the panel width.
   */
  private JPanel makeNorthPanel(JPanel panel)
  {
    panel.setLayout(new BorderLayout(7, 10));

    JLabel fullNameL = new JLabel(groupBatch.getFullName());
    JLabel descriptionL = new JLabel(NavStringPool.get(129));
    descriptionTF = new JTextField();
    panel.add("North", fullNameL);
    panel.add("West", descriptionL);
    panel.add("Center", descriptionTF);
    return panel;
  }


  private JPanel makeCenterPanel(JPanel panel)
  {
    panel.setLayout(new BorderLayout(5,0));
    Container buttonSubPanel = getPanel();
    Container buttonPanel = getPanel();
    buttonSubPanel.setLayout(new BorderLayout());
    // Seven rows hold the six buttons plus the empty label added between remove and promote. The
    // blank row separates editing from promote and obsolete.
    buttonPanel.setLayout(new GridLayout(7,1,0,5));

    JLabel levelsLabel = new JLabel(SatStringPool.get(70));

    addPB = new JButton(SatStringPool.get(265));
    addPB.setMnemonic(SatStringPool.getMnemonicCode(265));
    changePB = new JButton(SatStringPool.get(259));
    changePB.setMnemonic(SatStringPool.getMnemonicCode(259));
    viewPB = new JButton(SatStringPool.get(260));
    viewPB.setMnemonic(SatStringPool.getMnemonicCode(260));
    removePB = new JButton(SatStringPool.get(261));
    removePB.setMnemonic(SatStringPool.getMnemonicCode(261));
    promotePB = new JButton(SatStringPool.get(266));
    promotePB.setMnemonic(SatStringPool.getMnemonicCode(266));
    obsoletePB = new JButton(SatStringPool.get(267));
    obsoletePB.setMnemonic(SatStringPool.getMnemonicCode(267));

    // The vector is created and filled by Level.getLevels before the container is built over it.
    // The container therefore shows the stored levels from the start.
    levelVector = new GenericObjectVector("Level", 10);
    Level.getLevels(groupBatch, levelVector.getVectorContents());
    levelVector.setPackageName("evvelio.sac");
    levelContainer = new CommonContainer(getParentFrame(), levelVector,
                                false, false, "APPLICATION_VERSION_LEVEL", "");
    // Single selection backs the actions' habit of reading only element 0 of the selected objects.
    levelContainer.setSingleSelection(true);
    levelContainer.setPreferredSize(new Dimension(390, 200));
    levelContainer.createContainer();

    buttonPanel.add(addPB);
    buttonPanel.add(changePB);
    buttonPanel.add(viewPB);
    buttonPanel.add(removePB);
    buttonPanel.add(new JLabel());
    buttonPanel.add(promotePB);
    buttonPanel.add(obsoletePB);

    // The grid sits at the North of a BorderLayout panel so the buttons keep their preferred
    // height instead of stretching to the list's height.
    buttonSubPanel.add("North", buttonPanel);

    panel.add("North", levelsLabel);
    panel.add("Center", levelContainer);
    panel.add("East", buttonSubPanel);
    return panel;
  }


  /**
   * Handles any level management actions.
   */
  public void actionPerformed(ActionEvent e)
  {
    CommonTrace dbgTrace = new NavTrace(this, "actionPerformed()");

    // The six level buttons are matched by event source. Close and Help are matched by action
    // command, and any other event goes to CommonDialog.
    if(e.getSource() == addPB)
      buttonAddAction();
    else if(e.getSource() == changePB)
      changeAction();
    else if(e.getSource() == viewPB)
      viewAction();
    else if(e.getSource() == removePB)
      removeAction();
    else if(e.getSource() == promotePB)
      promoteAction();
    else if(e.getSource() == obsoletePB)
      obsoleteAction();
    else if(e.getActionCommand() == "Close")
      closeAction();
    else if(e.getActionCommand() == "Help")
      showHelp();
    else
      super.actionPerformed(e);

    dbgTrace.x(e.getSource().toString());
  }


  /**
   * Repaints the main admin window after disposing, so changes made to the group batch are shown
   * there.
   */
  private void shutdown()
  {
    setVisible(false);
    dispose();
    SatelliteAdminCenter.getInstance().repaint();
  }


  /**
   * Calls the standard Close method when the dialog window is closed
   * by clicking on the system menu close option or by double clicking
   * on the system menu.
   */
  public void windowClosing(WindowEvent e)
  {
    CommonTrace dbgTrace = new NavTrace(this, "windowClosing()");
    // Routes the system close through the same checks as the Close button: confirmation for an
    // empty single level, the description length limit, and saving.
    closeAction();
    dbgTrace.x();
  }


  /**
   * Updates the buttons.
   *
   * <p> This method overrides the valueChanged(ListSelectionEvent)
   * method in CommonDialog to update the state of the buttons
   * based on the selected level.
   */
  public void valueChanged(ListSelectionEvent e)
  {
    CommonTrace dbgTrace = new NavTrace(this, "valueChanged()");
    // Buttons are updated before the superclass sees the event.
    updateButtons();
    super.valueChanged(e);
    dbgTrace.x(e.getSource().toString());
  }


  /**
   * Handles the double-click and right-click mouse events
   * for the levels container.
   */
  public void mouseClicked(MouseEvent e)
  {
    Level level;
    ObjectDataInterface selectedObjects[];

    // Double-click on a single test level opens it for change. Production and obsolete levels open
    // read-only.
    if(e.getClickCount() == 2)
    {
      //Double-click
      selectedObjects = levelContainer.getSelectedObjects();
      if(selectedObjects != null && selectedObjects.length == 1)
      {
        level = (Level)selectedObjects[0];
        //For test levels, changeAction()
        //For production and obsolete levels, viewAction()
        if(level.getType().equals("T"))
          changeAction();
        else
          viewAction();
      }
    }
    else if((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) //Right-click
    {
      selectedObjects = levelContainer.getSelectedObjects();
      if(selectedObjects != null && selectedObjects.length == 1)
      {
        level = (Level)selectedObjects[0];
        if(level.getType().equals("O"))
          obsoletePopup.show((Component)e.getSource(), e.getX(), e.getY());
        else if(level.getType().equals("P"))
          productionPopup.show((Component)e.getSource(), e.getX(), e.getY());
        else if(level.getType().equals("T"))
        {
          // A test level with all three batch IDs empty gets the popup without promote, the same
          // rule updateButtons applies to the promote button.
          if(level.getBeforeBatchID().equals("") &&
             level.getRepeatBatchID().equals("") &&
             level.getAfterBatchID().equals(""))
          {
            testNoPromotePopup.show((Component)e.getSource(), e.getX(),
                         e.getY());
          }
          else
          {
            testWithPromotePopup.show((Component)e.getSource(), e.getX(),
                         e.getY());
          }
        }
      }
    }
  }


  /**
   * Button states follow the single selected level. A test level enables change, remove and view,
   * and enables promote only if at least one batch ID is set. A production level enables view and
   * obsolete. An obsolete level enables only view. With no selection or several selected, all five
   * are off.
   */
  private void updateButtons()
  {
    CommonTrace dbgTrace = new NavTrace(this, "updateButtons()");
    ObjectDataInterface selectedObjects[] =
        levelContainer.getSelectedObjects();

    if(selectedObjects != null && selectedObjects.length == 1)
    {
      viewPB.setEnabled(true);
      Level level = (Level)selectedObjects[0];
      if(level.getType().equals("T"))
      {
        changePB.setEnabled(true);
        removePB.setEnabled(true);
        obsoletePB.setEnabled(false);
        if(level.getBeforeBatchID().equals("") &&
           level.getRepeatBatchID().equals("") &&
           level.getAfterBatchID().equals(""))
        {
          promotePB.setEnabled(false);
        }
        else
          promotePB.setEnabled(true);
      }
      else
      {
        changePB.setEnabled(false);
        removePB.setEnabled(false);
        promotePB.setEnabled(false);
        if(level.getType().equals("P"))
          obsoletePB.setEnabled(true);
        else
          obsoletePB.setEnabled(false);
      }
    }
    else
    {
      changePB.setEnabled(false);
      viewPB.setEnabled(false);
      removePB.setEnabled(false);
      promotePB.setEnabled(false);
      obsoletePB.setEnabled(false);
    }
    dbgTrace.x();
  }


  /**
   * Scans levelVector and stops at the first level of type "T". An empty vector yields false.
   */
  private boolean hasTestLevel()
  {
    CommonTrace dbgTrace = new NavTrace(this,"hasTestLevel()");
    boolean hasTestLevel = false;

    for(int ii = 0; ii < levelVector.size(); ii++)
    {
      if(((Level)levelVector.elementAt(ii)).getType().equals("T"))
      {
        hasTestLevel = true;
        break;
      }
    }
    dbgTrace.x(hasTestLevel);
    return hasTestLevel;
  }


  private void buttonAddAction()
  {
    Level newLevel;
    Context context;
    int level;
    int lastIndex;
    String errorMsgs[];
    SQLException sqlex;

    CommonTrace dbgTrace = new NavTrace(this, "buttonAddAction()");
    // Disabled before the confirmation so the button cannot start a second add. It is re-enabled
    // only on cancel or failure.
    addPB.setEnabled(false);

    new MessageDialog(getParentFrame(), "SAT0005", null,
                      MessageDialog.MSG_YESNO, this, null, true);
    if(messageBoxResult.equals("OK_RETRY"))
    {
      // The current count becomes the new level number. For example, with levels 0, 1 and 2 the
      // new level is 3, copied from the element at index 2.
      level = levelVector.size();
      if(level > 0)
      {
        // Only this branch, where a previous level exists, stores the new level through
        // Level.addNewLevel. The empty-vector branch below only adds an in-memory level.
        context = Level.addNewLevel(groupBatch);
        if(context.apiError())
        {
          sqlex = context.getSQLException();
          if(sqlex != null)
          {
            // These three SQL codes show message SAT4000 with the database name. Any other error
            // shows the first message held by the Context.
            if(sqlex.getErrorCode() == -204 ||
               sqlex.getErrorCode() == -206 ||
               sqlex.getErrorCode() == -205)
            {
              errorMsgs = new String[1];
              errorMsgs[0] = database.getFullName();
              new MessageDialog(getParentFrame(), "SAT4000", errorMsgs,
                                MessageDialog.MSG_OK, null, this, true);
            }
            else
            {
              errorMsgs = new String[1];
              errorMsgs[0] = (String)context.getErrorMsg().elementAt(0);
              new MessageDialog(getParentFrame(), errorMsgs,
                                MessageDialog.MSG_OK, null, this, true);
            }
          }
          else
          {
            errorMsgs = new String[1];
            errorMsgs[0] = (String)context.getErrorMsg().elementAt(0);
            new MessageDialog(getParentFrame(), errorMsgs,
                             MessageDialog.MSG_OK, null, this, true);
          }
          // Re-enabled so the user can retry after a failed add.
          addPB.setEnabled(true);
        }
        else
        {
          //New test level, based on last level in container
          lastIndex = level - 1;
          newLevel = (Level)levelVector.elementAt(lastIndex);
          // The new test level starts with the same before, repeat and after batch IDs as the last
          // existing level.
          newLevel = new Level(groupBatch,
                               level,
                               "T",
                               newLevel.getBeforeBatchID(),
                               newLevel.getRepeatBatchID(),
                               newLevel.getAfterBatchID());
          levelVector.addElement(newLevel);
          levelContainer.refreshContainer();

          // Records the new level as the group's test level and refreshes the group so other views
          // reflect it.
          groupBatch.setTestModLevel(level);
          groupBatch.refresh();
        }
      }
      else
      {
        //Add a new blank test level
        newLevel = new Level(groupBatch, 0, "T", "", "", "");
        levelVector.addElement(newLevel);
        levelContainer.refreshContainer();
      }
    }
    else
    {
      addPB.setEnabled(true);
    }
    dbgTrace.x();
  }


  /**
   * Calls the <code>LevelDialog</code> for the selected level in
   * change mode.
   */
  protected void changeAction()
  {
    Level previousLevel;

    CommonTrace dbgTrace = new NavTrace(this, "changeAction()");
    int numLevels = levelVector.size();
    // The three flags tell LevelDialog whether the second-to-last level has before, repeat and
    // after batches. For example, with levels 0 and 1 where level 0 has only a repeat batch ID,
    // the flags are false, true, false. With a single level all three are false.
    if(numLevels > 1)
    {
      previousLevel = (Level)levelVector.elementAt(numLevels - 2);
      new LevelDialog(this,
        (Level)levelContainer.getSelectedObjects()[0],
        (previousLevel.getBeforeBatchID().length() != 0),
        (previousLevel.getRepeatBatchID().length() != 0),
        (previousLevel.getAfterBatchID().length() != 0));
    }
    else
    {
      new LevelDialog(this,
        (Level)levelContainer.getSelectedObjects()[0], false, false, false);
    }
    dbgTrace.x();
  }


  /**
   * Calls the <code>LevelDialog</code> for the selected level in view
   * mode.
   */
  protected void viewAction()
  {
    CommonTrace dbgTrace = new NavTrace(this, "viewAction()");
    // The two-argument LevelDialog constructor is the view-mode variant, with no flags about the
    // previous level.
    new LevelDialog(this,
        (Level)levelContainer.getSelectedObjects()[0]);
    dbgTrace.x();
  }


  /**
   * Removes the selected level by calling <code>remove</code> in
   * <code>Level</code>.
   */
  protected void removeAction()
  {
    boolean beforeBatches;
    boolean repeatBatches;
    boolean afterBatches;
    Context context;
    SQLException sqlex;
    String errorMsgs[];
    Level level;
    ObjectDataInterface selectedObjects[];
    Level previousLevel;

    CommonTrace dbgTrace = new NavTrace(this, "removeAction()");
    selectedObjects = levelContainer.getSelectedObjects();
    if(selectedObjects != null && selectedObjects.length == 1)
    {
      level = (Level)selectedObjects[0];

      errorMsgs = new String[1];
      errorMsgs[0] = Integer.toString(level.getLevelNum());
      new MessageDialog(getParentFrame(), "SAT0008", errorMsgs,
                        MessageDialog.MSG_YESNO, this, null, true);
      if(messageBoxResult.equals("OK_RETRY"))
      {
        beforeBatches = false;
        repeatBatches = false;
        afterBatches = false;

        // For a level above 0, the previous level is found at index levelNum - 1, which relies on
        // vector positions matching level numbers. Level 0 keeps all three flags false.
        if(level.getLevelNum() > 0)
        {
          previousLevel = (Level)levelVector.elementAt(level.getLevelNum()-1);
          beforeBatches = (previousLevel.getBeforeBatchID().length() > 0);
          repeatBatches = (previousLevel.getRepeatBatchID().length() > 0);
          afterBatches = (previousLevel.getAfterBatchID().length() > 0);
        }

        context = level.remove(beforeBatches, repeatBatches, afterBatches);
        if(context.apiError())
        {
          sqlex = context.getSQLException();
          if(sqlex != null)
          {
            if(sqlex.getErrorCode() == -204 ||
               sqlex.getErrorCode() == -206 ||
               sqlex.getErrorCode() == -205)
            {
              errorMsgs = new String[1];
              errorMsgs[0] = database.getFullName();
              new MessageDialog(getParentFrame(), "SAT4000", errorMsgs,
                                MessageDialog.MSG_OK, null, this, true);
            }
            else
            {
              errorMsgs = new String[1];
              errorMsgs[0] = (String)context.getErrorMsg().elementAt(0);
              new MessageDialog(getParentFrame(), errorMsgs,
                                MessageDialog.MSG_OK, null, this, true);
            }
          }
          else
          {
            errorMsgs = new String[1];
            errorMsgs[0] = (String)context.getErrorMsg().elementAt(0);
            new MessageDialog(getParentFrame(), errorMsgs,
                              MessageDialog.MSG_OK, null, this, true);
          }
        }
        else
        {
          // The container is reloaded from the vector and the selection cleared, so updateButtons
          // turns every selection-dependent button off.
          levelVector.removeElement(level);
          levelContainer.replaceObjectList(levelVector);
          levelContainer.clearSelection();
          updateButtons();

          // Remove is enabled only for a test level, so after removing one the user may add a test
          // level again.
          addPB.setEnabled(true);

          // Group batch IDs the previous level lacks are cleared. For example, removing level 2
          // when level 1 has before and repeat batches but no after batch clears only the after
          // batch ID. Removing level 0 clears all three.
          if(beforeBatches == false)
            groupBatch.setBeforeBatchID("");
          if(repeatBatches == false)
            groupBatch.setRepeatBatchID("");
          if(afterBatches == false)
            groupBatch.setAfterBatchID("");
          // -1 marks that the group now has no test level. promoteAction sets the same value.
          groupBatch.setTestModLevel(-1);
          groupBatch.refresh();
        }
      }
    }
    dbgTrace.x();
  }


  /**
   * Promotes the selected level to production by calling the
   * <code>promoteLevel</code> method in the <code>Level</code> class.
   */
  protected void promoteAction()
  {
    CommonTrace dbgTrace = new NavTrace(this, "promoteAction()");
    int index;
    Context context;
    SQLException sqlex;
    String errorMsgs[];
    Level level;
    Level previousLevel;

    // Reads the first selected level without a null check. The promote button is enabled only when
    // exactly one test level with at least one batch ID is selected.
    level = (Level)levelContainer.getSelectedObjects()[0];

    errorMsgs = new String[1];
    errorMsgs[0] = Integer.toString(level.getLevelNum());
    new MessageDialog(getParentFrame(), "SAT0006", errorMsgs,
                      MessageDialog.MSG_YESNO, this, null, true);

    if(messageBoxResult.equals("OK_RETRY"))
    {
      context = level.promoteLevel();
      if(context.apiError())
      {
        sqlex = context.getSQLException();
        if(sqlex != null)
        {
          if(sqlex.getErrorCode() == -204 ||
             sqlex.getErrorCode() == -206 ||
             sqlex.getErrorCode() == -205)
          {
            errorMsgs = new String[1];
            errorMsgs[0] = database.getFullName();
            new MessageDialog(getParentFrame(), "SAT4000", errorMsgs,
                              MessageDialog.MSG_OK, null, this, true);
          }
          else
          {
            errorMsgs = new String[1];
            errorMsgs[0] = (String)context.getErrorMsg().elementAt(0);
            new MessageDialog(getParentFrame(), errorMsgs,
                              MessageDialog.MSG_OK, null, this, true);
          }
        }
        else
        {
          errorMsgs = new String[1];
          errorMsgs[0] = (String)context.getErrorMsg().elementAt(0);
          new MessageDialog(getParentFrame(), errorMsgs,
                            MessageDialog.MSG_OK, null, this, true);
        }
      }
      else
      {
        // Mirrors the promotion in memory: the promoted level becomes "P", and the level just
        // before it, if it was "P", becomes "O". For example, with level 0 production and level 1
        // test, promoting 1 leaves 0 obsolete and 1 production.
        level.setType("P");
        // The container's selected index is used to index levelVector, which assumes both list the
        // levels in the same order.
        index = levelContainer.getSelectedObjectIndexes()[0];
        if(index > 0)
        {
          previousLevel = (Level) levelVector.elementAt(index - 1);
          if(previousLevel.getType().equals("P"))
            previousLevel.setType("O");
        }

        // The selected level is now production. Only view and obsolete apply to it, and add is
        // allowed again because no test level remains.
        addPB.setEnabled(true);
        changePB.setEnabled(false);
        removePB.setEnabled(false);
        promotePB.setEnabled(false);
        obsoletePB.setEnabled(true);
        levelContainer.refreshContainer();

        // The promoted level becomes the group's production level, and the test level is cleared.
        groupBatch.setTestModLevel(-1);
        groupBatch.setProdModLevel(level.getLevelNum());
        groupBatch.refresh();
      }
    }
    dbgTrace.x();
  }


  /**
   *  Marks the selected level obsolete.
   */
  protected void obsoleteAction()
  {
    Context context;
    SQLException sqlex;
    String errorMsgs[];
    Level level;
    ObjectDataInterface selectedObjects[];

    CommonTrace dbgTrace = new NavTrace(this, "obsoleteAction()");
    selectedObjects = levelContainer.getSelectedObjects();
    if(selectedObjects != null && selectedObjects.length == 1)
    {
      level = (Level)selectedObjects[0];
      errorMsgs = new String[1];
      errorMsgs[0] = Integer.toString(level.getLevelNum());

      new MessageDialog(getParentFrame(), "SAT0007", errorMsgs,
                        MessageDialog.MSG_YESNO, this, null, true);
      if(messageBoxResult.equals("OK_RETRY"))
      {
        context = level.obsolete();
        if(context.apiError())
        {
          sqlex = context.getSQLException();
          if(sqlex != null)
          {
            if(sqlex.getErrorCode() == -204 ||
               sqlex.getErrorCode() == -206 ||
               sqlex.getErrorCode() == -205)
            {
              errorMsgs = new String[1];
              errorMsgs[0] = database.getFullName();
              new MessageDialog(getParentFrame(), "SAT4000", errorMsgs,
                                MessageDialog.MSG_OK, null, this, true);
            }
            else
            {
              errorMsgs = new String[1];
              errorMsgs[0] = (String)context.getErrorMsg().elementAt(0);
              new MessageDialog(getParentFrame(), errorMsgs,
                                MessageDialog.MSG_OK, null, this, true);
            }
          }
          else
          {
            errorMsgs = new String[1];
            errorMsgs[0] = (String)context.getErrorMsg().elementAt(0);
            new MessageDialog(getParentFrame(), errorMsgs,
                              MessageDialog.MSG_OK, null, this, true);
          }
        }
        else
        {
          // The level is no longer production, so obsolete is turned off. The group is left with
          // no production level.
          level.setType("O");
          levelContainer.refreshContainer();
          obsoletePB.setEnabled(false);

          groupBatch.setProdModLevel(-1);
          groupBatch.refresh();
        }
      }
    }
    dbgTrace.x();
  }


  private void closeAction()
  {
    Level level;
    boolean close;
    String description;
    Context context;
    SQLException sqlex;
    String errorMsgs[];

    CommonTrace dbgTrace = new NavTrace(this, "closeAction()");
    close = true;
    // A version whose only level has no batches of any kind triggers a SAT0009 confirmation.
    // Answering anything but "OK_RETRY" keeps the dialog open.
    if(levelVector.size() == 1)
    {
      level = (Level)levelVector.elementAt(0);
      if(level.getBeforeBatchID().length() == 0 &&
         level.getRepeatBatchID().length() == 0 &&
         level.getAfterBatchID().length() == 0)
      {
        new MessageDialog(getParentFrame(), "SAT0009", null,
                          MessageDialog.MSG_YESNO, this, null, true);
        close = messageBoxResult.equals("OK_RETRY");
      }
    }

    if(close)
    {
      description = descriptionTF.getText().trim();
      // The trimmed description may be at most 128 characters. For example, 130 characters shows
      // SAT3047 with the field label and the limit, and the dialog stays open.
      if(description.length() > 128)
      {
        errorMsgs = new String[2];
        errorMsgs[0] = NavStringPool.get(129);
        errorMsgs[1] = String.valueOf(128); //max description length
        new MessageDialog((SatelliteAdminCenter.getInstance()), "SAT3047",
          errorMsgs, MessageDialog.MSG_OK, null, null, true);
      }
      else if(!description.equals(groupBatch.getDescription()))
      {
        // The description is written only when it differs from the stored one. If the write
        // reports an error, the dialog is not shut down.
        context = groupBatch.replaceDescription(description);
        if(context.apiError())
        {
          sqlex = context.getSQLException();
          if(sqlex != null)
          {
            if(sqlex.getErrorCode() == -204 ||
               sqlex.getErrorCode() == -206 ||
               sqlex.getErrorCode() == -205)
            {
              errorMsgs = new String[1];
              errorMsgs[0] = database.getFullName();
              new MessageDialog(getParentFrame(), "SAT4000", errorMsgs,
                                MessageDialog.MSG_OK, null, this, true);
            }
            else
            {
              errorMsgs = new String[1];
              errorMsgs[0] = (String)context.getErrorMsg().elementAt(0);
              new MessageDialog(getParentFrame(), errorMsgs,
                                MessageDialog.MSG_OK, null, this, true);
            }
          }
        }
        else
          shutdown();
      }
      else
        shutdown();
    }
    dbgTrace.x();
  }


  /**
   * Sets a global variable to show which button was clicked
   * on a <code>MessageDialog</code>.
   */
  public void processResult(Object messageBox, Object option)
  {
    CommonTrace dbgTrace = new NavTrace(this, "processResult()");
    // Only MessageDialog results with a non-null option are recorded. Any other call leaves the
    // previous answer in place.
    if(messageBox instanceof MessageDialog && option != null)
      messageBoxResult = (String)option;
    dbgTrace.x();
  }


  /**
   * Refreshes the levels container.
   */
  protected void processChangeLevelResult()
  {
    // Reloads the container from levelVector so edits made to the shared Level objects appear,
    // then turns promote on.
    levelContainer.replaceObjectList(levelVector);
    promotePB.setEnabled(true);
  }

}
