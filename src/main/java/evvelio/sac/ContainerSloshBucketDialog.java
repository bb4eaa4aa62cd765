package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CenterFlowLayout;
import common.CommonContainer;
import common.GenericObjectVector;
import common.MessageDialog;
import common.ObjectDataInterface;
import common.SizingMultiLineLabel;

import calbefen.DB2System;
import calbefen.Database;
import calbefen.Host;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

import sched.ScCommandScript;

/////////////////////////////////////////////////////////////////////////////
//
//
/**
* <p>Title: ContainerSloshBucketDialog.java
* <p>
* <p>Description: This class is a modal dialog that allows for the user to add
* scripts to Satellite Administration Center, import scripts from Script Center
* to Satellite Administration Center or to select satellites.
*/
//
/////////////////////////////////////////////////////////////////////////////
public class ContainerSloshBucketDialog
extends CommonDialog
  implements Observer
{
  //Constants
  protected static final int ADD_SCRIPT_MODE = 1;
  protected static final int IMPORT_SCRIPT_MODE = 2;
  protected static final int SELECT_SAT_MODE = 3;
  private int mode;

  private JButton upPB;
  private JButton downPB;
  private JButton moveRightPB;
  private JButton moveAllRightPB;
  private JButton moveLeftPB;
  private JButton moveAllLeftPB;

  private JComboBox systemCOB;

  private CommonContainer availableObjectContainer;
  private GenericObjectVector availableObjectVector;
  private CommonContainer selectedObjectContainer;
  private GenericObjectVector selectedObjectVector;

  private String profileKey = "";

  private ResultProcessor client;
  private DB2System[] dasSystems;
  private Database database;
  private Group group;
  private GenericObjectVector satellites;
  private Vector existingScriptNames;
  private ProgressWindow progressIndicator;

  private boolean applyPBClicked = false;

  /**
   * The finalize method will remove any remaining references to items so that
   * they can be garbage collected as part of the normal cycle. If an exception
   * occurs then the finalize method will attempt to call the superclasses
   * finalize method.
   */
  public void finalize() {
    if (availableObjectVector != null) {
      availableObjectVector.removeAllElements();
    }
    if (selectedObjectVector != null) {
      selectedObjectVector.removeAllElements();
    }
    upPB = null;
    downPB = null;
    moveRightPB = null;
    moveAllRightPB = null;
    moveLeftPB = null;
    moveAllLeftPB = null;
    systemCOB = null;
    availableObjectContainer = null;
    availableObjectVector = null;
    selectedObjectContainer = null;
    selectedObjectVector = null;
    existingScriptNames = null;
    client = null;
    dasSystems = null;
    database = null;
    group = null;
    satellites = null;
    profileKey = null;
    // Any Throwable from the superclass finalize is discarded, so finalization ends without an
    // exception.
    try {
      super.finalize();
    } catch (Throwable throwable) {
    }
  }

  /**
   * This constructor creates an instance of the ContainerSloshBucketDialog class.
   * @param client ResultProcessor - The ResultProcessor object waiting for
   * the resulting selected items.
   * @param dialog CommonDialog - The parent dialog of this class.
   * @param existingScriptNames Vector - A list of the script that already
   * are in the users context within SAC.
   */
  public ContainerSloshBucketDialog(ResultProcessor client,
                                    CommonDialog dialog,
                                    Vector existingScriptNames) {
    super(dialog.getParentFrame(),
          SatStringPool.get(23),
          true, //modal
          "tascspim",
          "",
          null,
          142L);

    CommonTrace trace = new NavTrace(this, "ContainerSloshBucketDialog() - Import Scripts");

    // Only import mode adds a status line, which Apply uses to report progress and completion.
    addStatusLine();

    this.client = client;
    this.mode = IMPORT_SCRIPT_MODE;
    this.existingScriptNames = existingScriptNames;
    // The profile key is passed to both containers built in makeLeftPanel and makeRightPanel.
    this.profileKey = "SCRIPT_CENTER_SCRIPT";
    init();

    trace.x();
  }

  /**
  * This constructor creates an instance of the ContainerSloshBucketDialog class.
  * @param client ResultProcessor - The ResultProcessor object waiting for the
  * resulting selected items.
  * @param dialog CommonDialog - The parent dialog of this class.
  * @param database Database - The database that will be used to retrieve a
  * list of all the scripts that are in the SAC_SCRIPT table.
  * @param existingScriptNames Vector - A list of the script that already are
  * in the users context within SAC.  If null, it is assumed that no scripts
  * are in the users SAC context.
  */
  public ContainerSloshBucketDialog(ResultProcessor client,
                                    CommonDialog dialog,
                                    Database database,
                                    Vector existingScriptNames) {
    super(dialog.getParentFrame(),
          SatStringPool.get(22),
          true, //modal
          "tascspad",
          "",
          null,
          14L);

    CommonTrace trace = new NavTrace(this, "ContainerSloshBucketDialog() - Add Scripts");

    this.client = client;
    this.database = database;
    this.mode = ADD_SCRIPT_MODE;
    this.existingScriptNames = existingScriptNames;
    this.profileKey = "SAC_SCRIPT";
    init();

    trace.x();
  }

  /**
  * This constructor creates an instance of the ContainerSloshBucketDialog class.
  * @param client ResultProcessor - The ResultProcessor object waiting for
  * the resulting selected items.
  * @param dialog CommonDialog - The parent dialog of this class.
  * @param group Group - The group object that contains the satellites to choose
  * from.
  * @param satellites GenericObjectVector - A list of Satellite objects that
  * contains the satellites selected prior to entering this dialog.
  */
  public ContainerSloshBucketDialog(ResultProcessor client,
                                    CommonDialog dialog,
                                    Group group,
                                    GenericObjectVector satellites) {
    super(dialog.getParentFrame(),
          SatStringPool.get(24),
          true, //modal
          "tascsass",
          "",
          null,
          14L);

    CommonTrace trace = new NavTrace(this, "ContainerSloshBucketDialog() - Select Satellites");

    this.client = client;
    this.group = group;
    // group must not be null, since its database is read here. existingScriptNames stays null in
    // this mode, and satellites must not be null because makeLeftPanel reads its size.
    this.database = group.getDatabase();
    this.satellites = satellites;
    this.mode = SELECT_SAT_MODE;
    this.profileKey = "SATELLITE";
    init();

    trace.x();
  }

  /**
   * The init method initializes this dialog.
   */
  private void init() {
    CommonTrace trace = new NavTrace(this, "init()");

    // This progress window covers only the building of the dialog and is stopped before the dialog
    // is shown.
    ProgressWindow progressWindow = new ProgressWindow(getParentFrame(), 1);
    JPanel mainPanel = getPanel();
    makeMainPanel(mainPanel);

    // Up and down buttons exist only outside satellite mode, and the combo box only in import
    // mode, so listeners are attached under the same mode checks that created them in
    // makeMainPanel.
    if (mode != SELECT_SAT_MODE) {
      upPB.addActionListener(this);
      downPB.addActionListener(this);

      if (mode == IMPORT_SCRIPT_MODE) {
        //Retrieve the scripts for the selected system
        retrieveScripts();

        // The item listener is added only after loadSystems has filled the combo box, so the
        // selection made when the first system is added does not start a second retrieveScripts
        // call.
        systemCOB.addItemListener(this);
      }
    }

    addButtonsActionListener(this);
    moveRightPB.addActionListener(this);
    moveAllRightPB.addActionListener(this);
    moveLeftPB.addActionListener(this);
    moveAllLeftPB.addActionListener(this);

    availableObjectContainer.addListSelectionListenerToContainer(this);
    selectedObjectContainer.addListSelectionListenerToContainer(this);
    updateButtons();

   setClient(mainPanel);

    progressWindow.stop();

    pack();
    // Because the dialog is modal, setVisible(true) blocks until the dialog is hidden, so each
    // constructor returns only after the user has closed it.
    setVisible(true);

    trace.x();
  }

  /**
   * The makeMainPanel method will create the main JPanel in the dialog.
   * @param mainPanel JPanel - The main panel in the dialog.
   * @return JPanel - The main panel in the dialog.
   */
  private JPanel makeMainPanel(JPanel mainPanel) {
    mainPanel.setLayout(new BorderLayout());
    mainPanel.setBorder(new EmptyBorder(8, 8, 8, 8));
    // The north panel is built first because in import mode it creates systemCOB and fills
    // dasSystems, which retrieveScripts in init relies on. The center panel builds the left list
    // before the right one.
    mainPanel.add(BorderLayout.NORTH, makeNorthPanel(getPanel()));
    mainPanel.add(BorderLayout.CENTER, makeCenterPanel(getPanel()));
    return mainPanel;
  }

  /**
   * The makeNorthPanel method will create the top most panel in this dialog.
   * @param panel JPanel - The top most panel in the dialog.
   * @return JPanel - The top most panel in the dialog.
   */
  private JPanel makeNorthPanel(JPanel panel) {
    // In satellite mode the north panel is left empty, with no instructions and no system
    // selector.
    if (mode != SELECT_SAT_MODE) {
      panel.setLayout(new BorderLayout(0, 10));
      // The instruction text differs between add mode and import mode.
      int instuctionsKey = (mode == ADD_SCRIPT_MODE) ? 25 : 26;
      panel.add(BorderLayout.NORTH, new SizingMultiLineLabel(
                SatStringPool.get(instuctionsKey), 600));

      if (mode == IMPORT_SCRIPT_MODE) {
        JPanel middlePanel = getPanel();
        JPanel systemPanel = getPanel();
        middlePanel.setLayout(new GridLayout(1, 2, 0, 0));
        systemPanel.setLayout(new BorderLayout(10, 0));
        JLabel systemLabel = new JLabel(NavStringPool.get(83));
        systemCOB = new JComboBox();
        systemPanel.add(BorderLayout.WEST, systemLabel);
        systemPanel.add(BorderLayout.CENTER, systemCOB);
        middlePanel.add(systemPanel);
        middlePanel.add(new JLabel());
        panel.add(BorderLayout.CENTER, middlePanel);
        loadSystems();
      }
    }
    return panel;
  }

  /**
   * The makeCenterPanel method will create the center most panel in this dialog.
   * @param panel JPanel - The center most panel in the dialog.
   * @return JPanel - The center most panel in the dialog.
   */
  private JPanel makeCenterPanel(JPanel panel) {
    panel.setLayout(new BorderLayout());
    if (mode != SELECT_SAT_MODE) {
      // Outside satellite mode, 15 pixels separate the lists from the instructions above them.
      panel.setBorder(new EmptyBorder(15, 0, 0, 0));
    }
    panel.add(BorderLayout.WEST, makeLeftPanel(getPanel()));
    panel.add(BorderLayout.EAST, makeRightPanel(getPanel()));
    return panel;
  }

  /**
   * The makeLeftPanel method will create the left most panel in the dialog.
   * @param panel JPanel - The left most panel in the dialog.
   * @return JPanel - The left most panel in the dialog.
   */
  private JPanel makeLeftPanel(JPanel panel) {
    panel.setLayout(new BorderLayout());

    JPanel middlePanel = getPanel();
    JPanel buttonPanel = getPanel();
    middlePanel.setLayout(new CenterFlowLayout());
    // Four rows, one for each move button, with 5 pixels between rows.
    buttonPanel.setLayout(new GridLayout(4, 1, 0, 5));
    buttonPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

    String objectDescription = (mode == SELECT_SAT_MODE) ?
                               SatStringPool.get(27) :
                               SatStringPool.get(28);
    JLabel availableScriptsLabel = new JLabel(objectDescription);

    moveRightPB = new JButton(NavStringPool.get(394));
    moveAllRightPB = new JButton(NavStringPool.get(395));
    moveLeftPB = new JButton(NavStringPool.get(396));
    moveAllLeftPB = new JButton(NavStringPool.get(397));

    if (mode == ADD_SCRIPT_MODE) {
      availableObjectVector = new GenericObjectVector("Script", 10);
      availableObjectVector.setPackageName("evvelio.sac");
      Script.getScripts(database, availableObjectVector.getVectorContents(),
                        null);

      //Remove the scripts that already exist in SAC
      if ( (existingScriptNames != null) && (existingScriptNames.size() > 0) &&
          (availableObjectVector != null) && (availableObjectVector.size() > 0)) {
        // Each existing name removes at most one script, the first whose file name matches. The
        // outer check skips the loop when the name list is null or either list is empty.
        for (int i = 0; i < existingScriptNames.size(); i++) {
          String existingScriptName = (String)existingScriptNames.elementAt(i);
          for (int j = 0; j < availableObjectVector.size(); j++) {
            if ( ( (Script)availableObjectVector.elementAt(j)).getFileName().
                equals(existingScriptName)) {
              availableObjectVector.removeElementAt(j);
              break;
            }
          }
        }
      }
    }
    else if (mode == IMPORT_SCRIPT_MODE) {
      availableObjectVector = new GenericObjectVector("ScCommandScript", 10);
      availableObjectVector.setPackageName("sched");
    }
    else {
      availableObjectVector = new GenericObjectVector("Satellite", 10);
      availableObjectVector.setPackageName("evvelio.sac");

      // In satellite mode the selected vector is created here, not in makeRightPanel, because the
      // preselected satellites are moved into it before the right panel exists. makeRightPanel
      // therefore has to run after makeLeftPanel.
      selectedObjectVector = new GenericObjectVector("Satellite", 10);
      selectedObjectVector.setPackageName("evvelio.sac");

      //Retrieve the available satellites for the selected group.
      Satellite.getSatellites(database, group,
                              availableObjectVector.getVectorContents(),
                              "");

      //Move the satellites that already exist in the satellites vector passed
      //into this dialog to the selected list.
      if (satellites.size() > 0) {
        // The loop walks backwards so that removing an element does not shift the ones still to be
        // checked. Satellites are matched by ID, not by object identity, and each one is moved to
        // the selected list at most once.
        for (int i = availableObjectVector.size() - 1; i >= 0; i--) {
          ObjectDataInterface odi = availableObjectVector.elementAt(i);
          for (int j = 0; j < satellites.size(); j++) {
            if ( ( (Satellite)satellites.elementAt(j)).getID().equals(
                ((Satellite)odi).getID())) {
              availableObjectVector.removeElement(odi);
              selectedObjectVector.addElement(odi);
              break;
            }
          }
        }
      }
    }

    availableObjectContainer = new CommonContainer(getParentFrame(),
                                                   availableObjectVector,
                                                   false,
                                                   false,
                                                   profileKey,
                                                   "",
                                                   this);
    // Both lists use the same preferred size of 270 by 200, so they line up side by side.
    availableObjectContainer.setPreferredSize(new Dimension(270, 200));
    availableObjectContainer.createContainer();
    buttonPanel.add(moveRightPB);
    buttonPanel.add(moveAllRightPB);
    buttonPanel.add(moveLeftPB);
    buttonPanel.add(moveAllLeftPB);
    middlePanel.add(BorderLayout.CENTER, buttonPanel);
    panel.add(BorderLayout.NORTH, availableScriptsLabel);
    panel.add(BorderLayout.CENTER, availableObjectContainer);
    panel.add(BorderLayout.EAST, middlePanel);
    return panel;
  }

  /**
   * The makeRightPanel method will create the right most panel in the dialog.
   * @param panel JPanel - The right most panel in the dialog.
   * @return JPanel - The right most panel in the dialog.
   */
  private JPanel makeRightPanel(JPanel panel) {
    panel.setLayout(new BorderLayout());

    if (mode != SELECT_SAT_MODE) {
      JPanel middlePanel = getPanel();
      JPanel buttonPanel = getPanel();
      middlePanel.setLayout(new CenterFlowLayout());
      buttonPanel.setLayout(new GridLayout(2, 1, 0, 5));
      buttonPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

      upPB = new JButton(SatStringPool.get(263));
      upPB.
          setMnemonic(SatStringPool.getMnemonicCode(263));
      downPB = new JButton(SatStringPool.get(264));
      downPB.setMnemonic(SatStringPool.getMnemonicCode(264));

      buttonPanel.add(upPB);
      buttonPanel.add(downPB);
      middlePanel.add(BorderLayout.CENTER, buttonPanel);
      panel.add(BorderLayout.EAST, middlePanel);
    }

    String objectDescription = (mode == SELECT_SAT_MODE) ?
                               SatStringPool.get(29) :
                               SatStringPool.get(30);
    JLabel selectedScriptsLabel = new JLabel(objectDescription);

    if (mode == ADD_SCRIPT_MODE) {
      selectedObjectVector = new GenericObjectVector("Script", 10);
      selectedObjectVector.setPackageName("evvelio.sac");
    }
    else if (mode == IMPORT_SCRIPT_MODE) {
      selectedObjectVector = new GenericObjectVector("ScCommandScript", 10);
      selectedObjectVector.setPackageName("sched");
    }

    selectedObjectContainer = new CommonContainer(getParentFrame(),
                                                  selectedObjectVector,
                                                  false,
                                                  false,
                                                  profileKey,
                                                  "",
                                                  this);
    selectedObjectContainer.setPreferredSize(new Dimension(270, 200));
    selectedObjectContainer.createContainer();
    panel.add(BorderLayout.NORTH, selectedScriptsLabel);
    panel.add(BorderLayout.CENTER, selectedObjectContainer);
    return panel;
  }

  /**
   * The actionPerformed method handles the events from the buttons on this dialog.
   * @param event ActionEvent - The ActionEvent that triggered the invocation of
   * the method.
   */
  public void actionPerformed(ActionEvent event) {
    CommonTrace trace = new NavTrace(this, "actionPerformed()");
    clearStatusInfo();

    if (event.getSource() == moveRightPB) {
      ObjectDataInterface[] selectedAvailableObjects = availableObjectContainer.
          getSelectedObjects();
      if (selectedAvailableObjects != null) {
        for (int i = 0; i < selectedAvailableObjects.length; i++) {
          availableObjectVector.removeElement(selectedAvailableObjects[i]);
          selectedObjectVector.addElement(selectedAvailableObjects[i]);
        }
      }

      // Both containers are given the updated vectors so the displayed lists match them.
      // getSelectedObjects may return null, in which case nothing moves.
      availableObjectContainer.replaceObjectList(availableObjectVector);
      selectedObjectContainer.replaceObjectList(selectedObjectVector);
      availableObjectContainer.clearSelection();

      updateButtons();
    }
    else if (event.getSource() == moveAllRightPB) {
      // Every element is copied to the selected vector before the available vector is emptied. The
      // selection is cleared before the vector is emptied.
      for (int i = 0; i < availableObjectVector.size(); i++) {
        selectedObjectVector.addElement(availableObjectVector.elementAt(i));
      }

      availableObjectContainer.clearSelection();
      availableObjectVector.removeAllElements();

      availableObjectContainer.replaceObjectList(availableObjectVector);
      selectedObjectContainer.replaceObjectList(selectedObjectVector);

      updateButtons();
    }
    else if (event.getSource() == moveLeftPB) {
      ObjectDataInterface[] selectedObjects = selectedObjectContainer.
          getSelectedObjects();
      if (selectedObjects != null) {
        for (int i = 0; i < selectedObjects.length; i++) {
          selectedObjectVector.removeElement(selectedObjects[i]);
          availableObjectVector.addElement(selectedObjects[i]);
        }
      }
      selectedObjectContainer.replaceObjectList(selectedObjectVector);
      availableObjectContainer.replaceObjectList(availableObjectVector);
      selectedObjectContainer.clearSelection();


      updateButtons();
    }
    else if (event.getSource() == moveAllLeftPB) {
      for (int i = 0; i < selectedObjectVector.size(); i++) {

        availableObjectVector.addElement(selectedObjectVector.elementAt(i));
      }

      selectedObjectContainer.clearSelection();
      selectedObjectVector.removeAllElements();

      availableObjectContainer.replaceObjectList(availableObjectVector);
      selectedObjectContainer.replaceObjectList(selectedObjectVector);


      updateButtons();
    }
    else if (event.getSource() == upPB) {
      //Get the selected object
      ObjectDataInterface[] selected = selectedObjectContainer.getSelectedObjects();
      // updateUpDownButtons enables this button only when exactly one item is selected and it is
      // not first, so selected[0] exists and swapIndex - 1 is at least 0. For example, the item at
      // index 2 swaps with index 1 and the selection follows it to index 1.
      ObjectDataInterface selectedItem = selected[0];

      //Move the selected item up one item.
      int swapIndex = selectedObjectVector.indexOf(selectedItem);
      ObjectDataInterface thisItem = selectedObjectVector.elementAt(swapIndex - 1);
      selectedObjectVector.setElementAt(selectedItem, swapIndex - 1);
      selectedObjectVector.setElementAt(thisItem, swapIndex);

      selectedObjectContainer.replaceObjectList(selectedObjectVector);
      selectedObjectContainer.setSelectionInterval(swapIndex - 1, swapIndex - 1);
      updateUpDownButtons();
    }
    else if (event.getSource() == downPB) {
      //Get the selected object
      ObjectDataInterface[] selected = selectedObjectContainer.getSelectedObjects();
      // Down is enabled only for a single selection that is not last, so swapIndex + 1 stays
      // inside the vector. With three items, the item at index 0 moves to index 1.
      ObjectDataInterface selectedItem = selected[0];

      //Move the selected item down one item.
      int swapIndex = selectedObjectVector.indexOf(selectedItem);
      ObjectDataInterface thisItem = selectedObjectVector.elementAt(swapIndex + 1);
      selectedObjectVector.setElementAt(selectedItem, swapIndex + 1);
      selectedObjectVector.setElementAt(thisItem, swapIndex);

      selectedObjectContainer.replaceObjectList(selectedObjectVector);
      selectedObjectContainer.setSelectionInterval(swapIndex + 1, swapIndex + 1);
      updateUpDownButtons();
    }
    else if (event.getActionCommand() == "OK") {
      buttonOKAction();
    }
    else if (event.getActionCommand() == "Apply") {
      // The flag is true only during an Apply click, so buttonApplyAction shows the completion
      // message for Apply but not when OK calls it in import mode.
      applyPBClicked = true;
      showStatusInfo(NavStringPool.get(418));
      buttonApplyAction();
      applyPBClicked = false;
    }
    else if (event.getActionCommand() == "Cancel") {
      shutdown();
    }
    else if (event.getActionCommand() == "Help") {
      showHelp();
    }
    else {
      super.actionPerformed(event);
    }
    trace.x(event.getSource().toString());
  }

  /**
   * The itemStateChanged method handles the events from the comboboxes in the
   * dialog.
   * @param event ItemEvent - The event that triggered this method.
   */
  public void itemStateChanged(ItemEvent event) {
    CommonTrace trace = new NavTrace(this, "itemStateChanged()");

    clearStatusInfo();

    // Only the system combo box starts a new script listing, and every item event is still passed
    // to the superclass.
    if ( (event.getSource() instanceof JComboBox) &&
        (event.getStateChange() == ItemEvent.SELECTED)) {
      retrieveScripts();
      updateButtons();
    }

    super.itemStateChanged(event);
    trace.x(event.getSource().toString());
  }

  /**
  * The valueChanged method handles the list selection event.
  * @param event ListSelectionEvent - The list selection event that
  * occurred in one of the lists.
  */
  public void valueChanged(ListSelectionEvent event) {
    CommonTrace trace = new NavTrace(this, "valueChanged()");
    clearStatusInfo();
    updateButtons();
    trace.x();
  }

  /**
   * The shutdown method will close this dialog.
   */
  private void shutdown() {
    // The dialog is hidden and then disposed. This path is shared by OK, Cancel and window
    // closing.
    setVisible(false);
    dispose();
  }

  /**
   * The windowClosing method handles the closing of the window.
   * @param event WindowEvent - The window event that triggered this method.
   */
  public void windowClosing(WindowEvent event) {
    CommonTrace trace = new NavTrace(this, "windowClosing()");
    super.windowClosing(event);
    // super.windowClosing runs first, and then the dialog is closed.
    shutdown();
    trace.x();
  }

  /**
   * The updateButtons method will update the buttons in the dialog based on the
   * number of items in the two lists, the selected items in the lists, and the
   * location of the selected items in the lists.
   */
  private void updateButtons() {
    CommonTrace trace = new NavTrace(this, "updateButtons()");

    moveAllRightPB.setEnabled(availableObjectVector.size() != 0);

    // OK, and in import mode also Apply, are enabled only while the selected list is non-empty.
    if (selectedObjectVector.size() == 0) {
      moveAllLeftPB.setEnabled(false);
      enableButton("OK", false);
      if (mode == IMPORT_SCRIPT_MODE) {
        enableButton("Apply", false);
      }
    }
    else {
      moveAllLeftPB.setEnabled(true);
      enableButton("OK", true);
      if (mode == IMPORT_SCRIPT_MODE) {
        enableButton("Apply", true);
      }
    }

    ObjectDataInterface[] selectedObjects = availableObjectContainer.
        getSelectedObjects();

    // Move right needs at least one selection in the available list, and move left, below, needs
    // at least one in the selected list.
    if ( (selectedObjects == null) || (selectedObjects.length == 0)) {
      moveRightPB.setEnabled(false);
    }
    else {
      moveRightPB.setEnabled(true);
    }

    ObjectDataInterface[] availSelectedObjects = selectedObjectContainer.
        getSelectedObjects();

    if ( (availSelectedObjects == null) || (availSelectedObjects.length == 0)) {
      moveLeftPB.setEnabled(false);
    }
    else {
      moveLeftPB.setEnabled(true);
    }

    updateUpDownButtons();

    trace.x();
  }

  /**
  * The updateUpDownButtons method will enable the up and down buttons
  * based on the selected object and the location of the selected object.
  */
  private void updateUpDownButtons() {
    CommonTrace trace = new NavTrace(this, "updateUpDownButtons()");
    if (mode != SELECT_SAT_MODE) {
      ObjectDataInterface[] selected = selectedObjectContainer.getSelectedObjects();
      if ( (selected == null) ||
          (selected.length != 1)) {
        upPB.setEnabled(false);
        downPB.setEnabled(false);
      }
      else {
        ObjectDataInterface selectedItem = selected[0];
        int idx = selectedObjectVector.indexOf(selectedItem);
        upPB.setEnabled(idx != 0);
        // With a single item in the list, idx is 0 and size - 1 is also 0, so both up and down
        // stay disabled.
        downPB.setEnabled(idx != (selectedObjectVector.size() - 1));
      }
    }

    trace.x();
  }

  /**
   * The loadSystems method retrieves all of the systems available to the
   * Control Center Host for Script Center.
   */
  private void loadSystems() {
    CommonTrace trace = new NavTrace(this, "loadSystems()");

    int sysCount = 0;
    int tempCount;

    // Two passes are made over the systems. The first counts those with a DAS instance so the
    // array can be sized exactly, and the second fills it in list order. If getSystems returns
    // null, dasSystems stays unset and the combo box stays empty.
    GenericObjectVector systems = Host.getSingleInstance().getSystems();
    if (systems != null) {
      for (int i = 0; i < systems.size(); i++) {
        DB2System thisSystem = (DB2System) systems.elementAt(i);
        if (thisSystem.getDASInstance() != null) {
          sysCount++;
        }
      }
      tempCount = 0;
      dasSystems = new DB2System[sysCount];
      for (int i = 0; i < systems.size(); i++) {
        DB2System thisSystem = (DB2System) systems.elementAt(i);
        if (thisSystem.getDASInstance() != null) {
          dasSystems[tempCount] = (DB2System) systems.elementAt(i);
          tempCount++;
        }
      }
      if (sysCount > 0) {
        for (int i = 0; i < dasSystems.length; i++) {
          DB2System thisSystem = dasSystems[i];
          systemCOB.addItem(thisSystem.getFullName());
        }
     }
    }
    trace.x();
  }

  /**
   * The retrieveScripts method will retrieve the available scripts from the
   * selected system.
   */
  private void retrieveScripts() {
    CommonTrace trace = new NavTrace(this, "retrieveScripts()");

    // One progress window is kept while a listing is outstanding. update stops it and clears the
    // field, so the next retrieval creates a new one.
    if (progressIndicator == null) {
      progressIndicator = new ProgressWindow(getParentFrame(), 1);
    }
    // The combo box index is used directly as an index into dasSystems. This holds because
    // loadSystems adds names to the combo box in the same order as the array and adds nothing
    // else.
    ScCommandScript csScript = new ScCommandScript(dasSystems[systemCOB.
        getSelectedIndex()]);
    csScript.registerObserver(this);
    csScript.listScripts();
    trace.x();
  }

  /**
   * The buttonOKAction method process the OK button being clicked.
   */
  private void buttonOKAction() {
    CommonTrace trace = new NavTrace(this, "buttonOKAction()");

    if (mode == ADD_SCRIPT_MODE) {
      // Add mode hands the selectedObjectVector field itself to the client and then closes the
      // dialog.
      client.processResult(this, selectedObjectVector);
      shutdown();
    }
    else if (mode == IMPORT_SCRIPT_MODE) {
        // Import mode hands the selection to the client through buttonApplyAction and then closes.
        // applyPBClicked is false here, so no completion status is shown.
        buttonApplyAction();
        shutdown();
    }
    else if (mode == SELECT_SAT_MODE) {
      boolean validAppVer = true;
      for (int i = 0; i < selectedObjectVector.size(); i++) {
        // OK in satellite mode requires every selected satellite to have a non-blank app version.
        // Otherwise message SAT3050 is shown and the dialog stays open with the selection
        // unchanged.
        String appVersion = ( (Satellite)selectedObjectVector.elementAt(i)).
            getAppVersion();
        if ( (appVersion == null) ||
            (appVersion.trim().length() == 0)) {
          validAppVer = false;
          break;
        }
      }

      if (validAppVer) {
        client.processResult(this, selectedObjectVector);
        shutdown();
      }
      else {
        new MessageDialog(getParentFrame(),
                          "SAT3050",
                          null,
                          MessageDialog.MSG_OK,
                          null,
                          null,
                          true);
      }
    }
    trace.x();
  }

  /**
   * The buttonApplyAction method process the Apply button being clicked.
   */
  private void buttonApplyAction() {
    CommonTrace trace = new NavTrace(this, "buttonApplyAction()");

    //Pass the selected objects to the client.
    client.processResult(this, selectedObjectVector);

    if (applyPBClicked) {
      showStatusInfo(NavStringPool.get(419));
    }
    trace.x();
  }

  /**
   * The update method is invoked when the observed object calls notifyObservers().
   * @param observed Observable - The object that is being observed.
   * @param arg Object - An argument passed to the notifyObservers() method.
   */
  public void update(Observable observed, Object arg) {
    CommonTrace trace = new NavTrace(this, "update()");
    if (observed instanceof ScCommandScript) {

      if (progressIndicator != null) {
        progressIndicator.stop();
        progressIndicator = null;
      }

      ScCommandScript csScript = (ScCommandScript)observed;
      // The observer is removed after the first notification, so each ScCommandScript created in
      // retrieveScripts reports to this dialog once.
      csScript.deregisterObserver(this);

      int actionRc = csScript.getLastActionRc();

      switch (csScript.getLastAction()) {
        // Only a return code of 0 for last action 4 fills the available list. Any other return
        // code is only traced, and any other action is ignored.
        case 4:
          if (actionRc == 0) {
            GenericObjectVector scripts = csScript.getScripts();
            if (scripts != null) {
              availableObjectContainer.clearSelection();
              availableObjectVector.removeAllElements();
              for (int i = 0; i < scripts.size(); i++) {
                String thisScriptName = ( (ScCommandScript)scripts.elementAt(i)).
                    getName();
                // Names are passed through filterFilePath before they are compared with
                // existingScriptNames. A script whose filtered name matches is left out of the
                // available list.
                thisScriptName = SACUtilities.filterFilePath(thisScriptName);
                boolean found = false;
                if ( (existingScriptNames != null) &&
                    (existingScriptNames.size() > 0)) {
                  for (int j = 0; j < existingScriptNames.size(); j++) {
                    if ( ( (String)existingScriptNames.elementAt(j)).equals(
                        thisScriptName)) {
                      found = true;
                      break;
                    }
                  }
                }
                if (!found) {
                  availableObjectVector.addElement(scripts.elementAt(i));
                }
              }
              availableObjectContainer.replaceObjectList(availableObjectVector);
              scripts = null;
            }
          }
          else {
            trace.write("The actionRc was: " + actionRc);
          }
          break;
        default:
      }
    }
    arg = null;
    observed = null;
    trace.x();
  }

}
