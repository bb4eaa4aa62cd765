/*
 * Builds a Swing panel for creating, editing, copying, showing or saving a command script; the
 * integer mode given at construction is turned into a set of boolean flags that every later method
 * branches on. initialize fills the fields from the ScCommandScript, initFrame loads instance
 * names, and makeLayout assembles nested panels whose label and field rows depend on the mode.
 * Document, radio and combo listeners set iDirty, which cancel reads to decide whether to ask
 * before discarding, while ok validates the fields, copies them into the script object and passes
 * nonzero store results to handleActionRs. Browse buttons open a shared file-system dialog on a
 * helper thread, and update receives the chosen path or a change to the instance list; shutdown
 * deregisters from both file systems.
 */
package sched;

import com.ibm.db2.tools.common.AssistArea;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.ComboBox;
import common.DottedTextField;
import common.FixedTextField;
import common.GenericObjectVector;
import common.HotKeyFrame;
import common.MessageDialog;

import calbefen.FileSystem;
import calbefen.Instance;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * One object receives all of its own component events; Runnable lets the browse actions show the
 * file dialog on a separate thread, and as ResultProcessor it is handed to the yes/no dialog that
 * cancel opens, so processResult sees that dialog's answer.
 */
public class ScScriptPanel extends CommonPanel implements Runnable, ResultProcessor, ActionListener,
                                                          Observer, DocumentListener, ItemListener
{
   // Instance variables

   private static final int XINSET = 15;
   /**
    * Both gaps are reused as EmptyBorder insets, where XINSET becomes the top and bottom inset and
    * YINSET the left and right.
    */
   private static final int YINSET = 4;

   // All variables for components to be displayed
   private Vector documentListeners;

   /**
    * Label texts come from NavStringPool by index; scriptNameLabel and existingScriptNameLabel
    * start empty and get their text per mode in initialize.
    */
   private JLabel instanceLabel = new JLabel(NavStringPool.get(108));
   private JLabel scriptNameLabel = new JLabel();
   private JLabel scriptDescriptionLabel = new JLabel(NavStringPool.get(297));
   private JLabel workingDirectoryLabel = new JLabel(NavStringPool.get(284));
   private JLabel scriptTypeLabel = new JLabel(NavStringPool.get(304));
   private JLabel existingScriptNameLabel = new JLabel();
   /**
    * Read-only field that shows the current script name in edit and copy mode, so the name can be
    * seen but not changed there.
    */
   private JTextField existingScriptName = new JTextField(10);

   /**
    * The id label and these four display labels are added only by the show-mode branch of
    * makeWestLabels, which pairs each label with its value in a two-column grid.
    */
   private JLabel idLabel = new JLabel(NavStringPool.get(1349));
   private JLabel idDisplay = new JLabel();
   private JLabel descriptionDisplay = new JLabel();
   private JLabel instanceDisplay = new JLabel();
   private JLabel workingDirectoryDisplay = new JLabel();

   /**
    * update replaces this box with a new one when the observed instance list changes, and the new
    * box is placed into instanceChoiceContainer.
    */
   private ComboBox instanceChoice = new ComboBox();
   private ButtonGroup group1 = new ButtonGroup();   // radioButtonOS and radioButtonDB2 belong to the same group

   private JRadioButton radioButtonOS = new JRadioButton(NavStringPool.get(1350), false);
   private JRadioButton radioButtonDB2 = new JRadioButton(NavStringPool.get(1351), false);
   /**
    * nameText and workingDirectoryText have browse buttons wired in initialize; actionPerformed
    * recognises their clicks by the "DottedButton" action command.
    */
   private DottedTextField workingDirectoryText = new DottedTextField(255);
   private FixedTextField descriptionText = new FixedTextField(true, 99);

   private DottedTextField nameText = new DottedTextField(true, 255);
   /**
    * Script body editor; show mode makes it read-only and disableTextEditor disables it.
    */
   private AssistArea scriptText = new AssistArea(true);

   /**
    * Only the name file system is kept across browses once created; the working-directory one is
    * fetched again on each browse. Either is set to null when its dialog reports it is not usable,
    * and update compares identities to decide which field gets the selected file.
    */
   private FileSystem nameFileSystem;
   private FileSystem workingDirectoryFileSystem;

   /**
    * initialize sets exactly one of these for modes 1 to 6; for any other mode value all six stay
    * false, cancel takes its plain close branch and ok stores nothing.
    */
   private boolean isEditScriptMode = false;
   private boolean isNewScriptMode = false;
   private boolean isCopyScriptMode = false;
   private boolean isShowScriptMode = false;
   private boolean isSaveCommandScriptMode = false;
   private boolean isPrefillScriptMode = false;

   /**
    * Set by any document edit, radio click or combo item event; initialize resets it last because
    * its own setText and setSelectedItem calls would otherwise mark an untouched panel as changed.
    */
   private boolean iDirty = false;

   private ScCommandScript scriptObject;

   /**
    * One of the three constructor owners; owningFrame is derived from it only for a CommonDialog
    * or HotKeyFrame owner, so with a CommonPanel owner it stays null and the message dialogs
    * guarded by an owningFrame check are not shown.
    */
   private Container owner;
   private JFrame owningFrame;
   /**
    * Panel that holds only the instance combo, kept so update can swap the combo without
    * rebuilding the whole layout.
    */
   private Container instanceChoiceContainer;

   /**
    * Substituted into the message shown by handleActionRs for return code 2058.
    */
   private static final int SR_CONST_MAX_SCRIPT_LINE = 1024;

   /**
    * Passed to the script object only when ok stores a new or prefilled script, so it must be set
    * before ok runs to take effect.
    */
   private String importFileName;

   // Construction

   public ScScriptPanel(CommonDialog dialog,
                        ScCommandScript attributes,
                        int mode)
   {
      super("","");
      // Each method opens a NavTrace on entry and calls x() on exit to mark leaving it.
      CommonTrace trace = new NavTrace(this,"ScScriptPanel(CommonDialog,services,scriptObject,mode)");
      // owner must be assigned before initialize, which reads it to find the owning frame.
      owner = dialog;
      initialize(attributes,mode);

      trace.x();
   }


   public ScScriptPanel(HotKeyFrame frame,
                        ScCommandScript attributes,
                        int mode)
   {
      super("","");
      CommonTrace trace = new NavTrace(this,"ScScriptPanel(HotKeyFrame,services,scriptObject,mode)");
      owner = frame;
      initialize(attributes,mode);

      trace.x();
   }


   /**
    * With a panel owner no owning frame can be derived, so warnings and the cancel confirmation
    * are skipped.
    */
   public ScScriptPanel(CommonPanel panel,
                        ScCommandScript attributes,
                        int mode)
   {
      super("","");
      CommonTrace trace = new NavTrace(this,"ScScriptPanel(CommonPanel,services,scriptObject,mode)");
      owner = panel;
      initialize(attributes,mode);

      trace.x();
   }


   /**
    * Wires listeners, stores the script object, derives the owning frame, sets the mode flags and
    * pre-fills fields, then builds the layout. Modes 2, 3, 4 and 6 read the script object before
    * any null check, so they need a non-null attributes argument.
    */
   private void initialize(ScCommandScript attributes,
                           int mode)
   {
      CommonTrace trace = new NavTrace(this,"ScScriptPanel(services,scriptObject,mode)");

      // Putting both radio buttons in one group makes selecting one deselect the other.
      group1.add(radioButtonOS);
      group1.add(radioButtonDB2);

      nameText.addButtonActionListener(this);
      workingDirectoryText.addButtonActionListener(this);

      // These four documents report every change to this panel, which marks it dirty and forwards
      // the event to listeners added through addDocumentListener.
      nameText.getDocument().addDocumentListener(this);
      descriptionText.getDocument().addDocumentListener(this);
      scriptText.getDocument().addDocumentListener(this);
      workingDirectoryText.getDocument().addDocumentListener(this);

      radioButtonOS.addActionListener(this);
      radioButtonDB2.addActionListener(this);
      instanceChoice.addItemListener(this);

      scriptObject = attributes;

      if(owner instanceof CommonDialog)
         owningFrame = ((CommonDialog)owner).getParentFrame();
      else if(owner instanceof HotKeyFrame)
         owningFrame = ((HotKeyFrame)owner).getFrame();

      // Mode 1 starts empty; initFrame preselects the OS radio button for it.
      if(mode == 1)
      {
         isNewScriptMode = true;
         isEditScriptMode = false;
         isCopyScriptMode = false;
         isShowScriptMode = false;
         isSaveCommandScriptMode = false;
         isPrefillScriptMode = false;
         scriptNameLabel.setText(NavStringPool.get(1348));
      }
      else
      if(mode == 6)
      {
         isNewScriptMode = false;
         isPrefillScriptMode = true;
         isEditScriptMode = false;
         isCopyScriptMode = false;
         isShowScriptMode = false;
         isSaveCommandScriptMode = false;

         scriptText.setText(scriptObject.getScript());
         nameText.setText(scriptObject.getName());
         workingDirectoryText.setText(scriptObject.getWorkingDirectory());
         descriptionText.setText(scriptObject.getDescription());

         // Types 2 and 7 select the DB2 button and any other type, for example 1, selects the OS
         // button; ok later maps DB2 back to 7 if the script already had type 7.
         if((scriptObject.getType() != 2) && (scriptObject.getType() != 7))
            radioButtonOS.setSelected(true);
         else
            radioButtonDB2.setSelected(true);

         scriptNameLabel.setText(NavStringPool.get(1348));
      }
      else
      if(mode == 2)
      {
         isNewScriptMode = false;
         isEditScriptMode = true;
         isCopyScriptMode = false;
         isShowScriptMode = false;
         isSaveCommandScriptMode = false;
         isPrefillScriptMode = false;

         scriptNameLabel.setText(NavStringPool.get(305));

         scriptText.setText(scriptObject.getScript());
         workingDirectoryText.setText(scriptObject.getWorkingDirectory());

         existingScriptName.setEditable(false);
         existingScriptName.setBackground(Color.lightGray);
         existingScriptName.setText(scriptObject.getName());
         existingScriptName.setCaretPosition(0);
         existingScriptName.repaint();
      }
      else
      if(mode == 3)
      {
         isNewScriptMode = false;
         isEditScriptMode = false;
         isCopyScriptMode = true;
         isShowScriptMode = false;
         isSaveCommandScriptMode = false;
         isPrefillScriptMode = false;

         existingScriptNameLabel.setText(NavStringPool.get(1347));
         scriptNameLabel.setText(NavStringPool.get(305));

         descriptionText.setText(scriptObject.getDescription());
         workingDirectoryText.setText(scriptObject.getWorkingDirectory());

         existingScriptName.setEditable(false);
         existingScriptName.setBackground(Color.lightGray);
         existingScriptName.setText(scriptObject.getName());
         existingScriptName.setCaretPosition(0);
         existingScriptName.repaint();
      }
      else
      if(mode == 4)
      {
         isNewScriptMode = false;
         isEditScriptMode = false;
         isCopyScriptMode = false;
         isShowScriptMode = true;
         isSaveCommandScriptMode = false;
         isPrefillScriptMode = false;

         idDisplay.setText(Integer.toString(scriptObject.getId()));
         descriptionDisplay.setText(scriptObject.getDescription());
         instanceDisplay.setText(scriptObject.getInstance());
         workingDirectoryDisplay.setText(scriptObject.getWorkingDirectory());
         scriptText.setText(scriptObject.getScript());

         scriptText.setEditable(false);
      }
      else
      if(mode == 5)
      {
         isNewScriptMode = false;
         isEditScriptMode = false;
         isCopyScriptMode = false;
         isShowScriptMode = false;
         isSaveCommandScriptMode = true;
         isPrefillScriptMode = false;
      }

      // initFrame runs before makeLayout so the instance combo is already filled when it is
      // placed.
      initFrame();
      makeLayout();

      // Instance selection is applied after loading, overriding the first-entry default that
      // loadInstances set.
      if((isEditScriptMode || isCopyScriptMode || isSaveCommandScriptMode || isPrefillScriptMode) &&
         (scriptObject != null))
      {
         instanceChoice.setSelectedItem(scriptObject.getInstance());
      }

      iDirty = false;

      trace.x();
   }


   //------------------------------------------------------------------------------
   // FUNCTION:   initFrame
   //------------------------------------------------------------------------------
   //
   // DESCRIPTION
   // This function preselects the script type for new scripts and loads the
   // list of instances unless a script is only being shown.
   //
   //------------------------------------------------------------------------------
   private void initFrame()
   {
    // Init variables
      if(isNewScriptMode)
      {
         radioButtonOS.setSelected(true);
      }

    // Get a list of instances (by name)
      if(isShowScriptMode == false)
      {
         // Instances come from the script object's service system, so without a script object
         // nothing is loaded.
         if(scriptObject != null)
         {
            loadInstances(true);
         }
      }
   }


   /**
    * Replaces the script object and reloads its instances; a null argument only clears the
    * instance list and keeps the previous script object.
    */
   public void setCommandScript(ScCommandScript attributes)
   {
      if(attributes != null)
      {
         scriptObject = attributes;
         loadInstances(true);
      }
      else
         instanceChoice.removeAllItems();
   }


   public void setImportFileName(String importFileName)
   {
      this.importFileName = importFileName;
   }


   //------------------------------------------------------------------------------
   // FUNCTION:   loadInstances
   //------------------------------------------------------------------------------
   //
   // DESCRIPTION
   // This function populates the instanceChoice ComboBox class with available
   // Instance object names and attaches an Observer so that we will get notified
   // by any changes to the System's Instance object collection.
   //
   //------------------------------------------------------------------------------
   private boolean loadInstances(boolean attachObserver)
   {
      // Clears and refills instanceChoice from the service system's instance vector and, when
      // asked, registers this panel so update runs when that vector changes. Shows message DBA2080
      // if the vector is empty.
      GenericObjectVector instances = scriptObject.getServiceSystem().getInstances(false);
      boolean hasInstances = instances.size() > 0;

      if(attachObserver)
      {
         // update reloads with false because this registration survives the combo being replaced.
         instances.addObserver(this);
      }
      if(instances != null)
      {
         instanceChoice.removeAllItems();

       // Populate instanceChoice with instances
         for(int i = instances.size()-1; i >= 0; --i)
         {
          // Retrieve only instance names
            try
            {
               // An entry whose lookup throws NullPointerException, such as a null element, is
               // skipped and the rest still load.
               instanceChoice.addItem(((Instance)instances.elementAt(i)).getName());
            }
            catch(NullPointerException npe)
            {
            }
         }

         if(instances.size() > 0)
         {
          // Set the current selection as the first choice
            instanceChoice.setSelectedIndex(0);
         }
         else
         {
          // No instances
            new MessageDialog(owningFrame,"DBA2080",null,
                              MessageDialog.MSG_OK,null,true);
         }
      }

      return(hasInstances);
   }


   //------------------------------------------------------------------------------
   /**
    * FUNCTION:   prefillScriptText
    *
    * DESCRIPTION
    * This method prefills the scriptText AssistArea.
    */
   //------------------------------------------------------------------------------
   public void prefillScriptText(String newText)
   {
      scriptText.setText(newText);
   }


   public void disableTextEditor()
   {
      scriptText.setEnabled(false);
   }


   /**
    * Runs for two kinds of observables: the instance vector, which triggers a combo rebuild, and a
    * file system, whose selected file goes to the field it was opened for.
    */
   public synchronized void update(Observable o,
                                   Object arg)
   {
      CommonTrace trace = new NavTrace(this,"update()");

      if(o instanceof GenericObjectVector)
      {
         // Only the instance vector of the current script object's service system triggers a
         // rebuild; any other vector is ignored.
         if(o == scriptObject.getServiceSystem().getInstances(false))
         {
            instanceChoice = null;
            instanceChoice = new ComboBox();
            makeInstanceChoiceContainer(instanceChoiceContainer);
            loadInstances(false);
            // validate lays out the container again so the swapped-in combo appears.
            instanceChoiceContainer.validate();
         }
      }
      else
      if(o instanceof FileSystem)
      {
         FileSystem fileSystem = (FileSystem)o;

         if(fileSystem == nameFileSystem)
         {
            nameText.setText(fileSystem.getSelectedFileName());
         }
         else
         if(fileSystem == workingDirectoryFileSystem)
         {
            String sharedFileSystemName = fileSystem.getSelectedFileName().trim();

            if((sharedFileSystemName != null) && !sharedFileSystemName.equals(""))
            {
               // Removes one trailing separator unless it is the root: "C:\" (length 3) and "/"
               // (length 1) stay, while "C:\work\" becomes "C:\work" and "/home/x/" becomes
               // "/home/x".
               if(sharedFileSystemName.endsWith("\\") && sharedFileSystemName.length() > 3)
                  sharedFileSystemName = sharedFileSystemName.substring(0,sharedFileSystemName.length()-1);
               else
               if(sharedFileSystemName.endsWith("/") && sharedFileSystemName.length() > 1)
                  sharedFileSystemName = sharedFileSystemName.substring(0,sharedFileSystemName.length()-1);
            }

            workingDirectoryText.setText(sharedFileSystemName);
         }
      }

      trace.x(o.toString());
   }


   /**
    * New, edit, show and prefill modes get the field grid plus the script editor; save-command and
    * copy modes get only the field grid at the top.
    */
   private void makeLayout()
   {
      setLayout(new BorderLayout(XINSET,YINSET));

     // Modes that show the script text get the common panel with the script
     // editor; saving a command as a script only gets the field panel.
      if(isEditScriptMode || isNewScriptMode ||
         isShowScriptMode || isPrefillScriptMode)
         add("Center",makeCommonPanel(getPanel()));
      else
         add("North",makeControlsPanel2(getPanel()));
   }


   /**
    * Wraps the controls panel in one more bordered panel, placed centre.
    */
   private Container makeCommonPanel(Container basePanel)
   {
      basePanel.setLayout(new BorderLayout(XINSET,YINSET));

      if(basePanel instanceof JPanel)
         ((JPanel)basePanel).setBorder(new EmptyBorder(XINSET,YINSET,XINSET,YINSET));

      basePanel.add("Center",makeControlsPanel(getPanel()));
      return(basePanel);
   }


   /**
    * Fills the given panel with the script editor in a scroll pane and places the field grid in
    * this panel's north area, so the script editor sits below the fields.
    */
   private Container makeControlsPanel(Container basePanel)
   {
      basePanel.setLayout(new java.awt.BorderLayout(XINSET,YINSET));

      if(basePanel instanceof JPanel)
         ((JPanel)basePanel).setBorder(new EmptyBorder(XINSET,YINSET,XINSET,YINSET));

      // add without a receiver targets this panel itself, not basePanel.
      add("North",makeControlsPanel2(getPanel()));

      // Seven rows by eighty columns sets the editor's preferred size; the scroll pane handles
      // longer scripts.
      scriptText.setRows(7);
      scriptText.setColumns(80);
      basePanel.add("Center",new JScrollPane(scriptText));
      return(basePanel);
   }


   private Container makeControlsPanel2(Container basePanel)
   {
      basePanel.setLayout(new BorderLayout(XINSET,YINSET));

      if(basePanel instanceof JPanel)
         ((JPanel)basePanel).setBorder(new EmptyBorder(XINSET,YINSET,XINSET,YINSET));

      // Labels go west and fields centre in two grids with equal row counts, so each label lines
      // up with the field in the same row; the two builder methods must keep the same order per
      // mode.
      basePanel.add("West",makeWestLabels(getPanel()));
      basePanel.add("Center",makeCenterTextFields(getPanel()));
      return(basePanel);
   }


   /**
    * Row order per mode must match makeCenterTextFields, for example in copy mode existing name,
    * new name, description, instance, working directory in both. Show mode puts label and value
    * pairs in one two-column grid because it has no centre fields.
    */
   private Container makeWestLabels(Container basePanel)
   {
      if(isEditScriptMode)
      {
         basePanel.setLayout(new java.awt.GridLayout(3,1,XINSET,YINSET));

         basePanel.add(scriptNameLabel);
         basePanel.add(instanceLabel);
         basePanel.add(workingDirectoryLabel);
      }
      else
      if(isSaveCommandScriptMode)
      {
         basePanel.setLayout(new java.awt.GridLayout(3,1,XINSET,YINSET));

         basePanel.add(instanceLabel);
         basePanel.add(scriptDescriptionLabel);
         basePanel.add(workingDirectoryLabel);
      }
      else
      if(isNewScriptMode ||
         isPrefillScriptMode)
      {
         basePanel.setLayout(new java.awt.GridLayout(5,1,XINSET,YINSET));

         basePanel.add(instanceLabel);
         basePanel.add(scriptNameLabel);
         basePanel.add(scriptDescriptionLabel);
         basePanel.add(workingDirectoryLabel);
         basePanel.add(scriptTypeLabel);
      }
      else
      if(isCopyScriptMode)
      {
         basePanel.setLayout(new java.awt.GridLayout(5,1,XINSET,YINSET));

         basePanel.add(existingScriptNameLabel);
         basePanel.add(scriptNameLabel);
         basePanel.add(scriptDescriptionLabel);
         basePanel.add(instanceLabel);
         basePanel.add(workingDirectoryLabel);
      }
      else
      if(isShowScriptMode)
      {
         basePanel.setLayout(new java.awt.GridLayout(5,2,XINSET,YINSET));

         basePanel.add(idLabel);
         basePanel.add(idDisplay);
         basePanel.add(scriptDescriptionLabel);
         basePanel.add(descriptionDisplay);
         basePanel.add(instanceLabel);
         basePanel.add(instanceDisplay);
         basePanel.add(workingDirectoryLabel);
         basePanel.add(workingDirectoryDisplay);
      }

      return(basePanel);
   }


   private Container makeCenterTextFields(Container basePanel)
   {
      // Assigned on every call, even in show mode where no combo is placed, so update always has
      // the container last built.
      instanceChoiceContainer = getPanel();

      if(isEditScriptMode)
      {
         basePanel.setLayout(new GridLayout(3,1,XINSET,YINSET));

         basePanel.add(existingScriptName);
         basePanel.add(makeInstanceChoiceContainer(instanceChoiceContainer));
         basePanel.add(workingDirectoryText);
      }
      else
      if(isSaveCommandScriptMode)
      {
         basePanel.setLayout(new java.awt.GridLayout(3,1,XINSET,YINSET));

         basePanel.add(makeInstanceChoiceContainer(instanceChoiceContainer));
         basePanel.add(descriptionText);
         basePanel.add(workingDirectoryText);
      }
      else
      if(isNewScriptMode ||
         isPrefillScriptMode)
      {
         basePanel.setLayout(new java.awt.GridLayout(5,1,XINSET,YINSET));

         basePanel.add(makeInstanceChoiceContainer(instanceChoiceContainer));
         basePanel.add(nameText);
         basePanel.add(descriptionText);
         basePanel.add(workingDirectoryText);
         basePanel.add(makeRadioButtons(getPanel()));
      }
      else
      if(isCopyScriptMode)
      {
         basePanel.setLayout(new java.awt.GridLayout(5,1,XINSET,YINSET));

         basePanel.add(existingScriptName);
         basePanel.add(nameText);
         basePanel.add(descriptionText);
         basePanel.add(makeInstanceChoiceContainer(instanceChoiceContainer));
         basePanel.add(workingDirectoryText);
      }

      return(basePanel);
   }


   /**
    * removeAll first, so a rebuild from update leaves only the current combo in the container.
    */
   private Container makeInstanceChoiceContainer(Container basePanel)
   {
      basePanel.setLayout(new java.awt.GridLayout(1,1));

      basePanel.removeAll();
      basePanel.add(instanceChoice);

      return(basePanel);
   }


   private Container makeRadioButtons(Container basePanel)
   {
      basePanel.setLayout(new java.awt.BorderLayout(XINSET,YINSET));

         Container c = getPanel();

         c.setLayout(new java.awt.GridLayout(1,2,XINSET,YINSET));
         c.add(radioButtonOS);
         radioButtonOS.setMnemonic(NavStringPool.getMnemonicCode(1350));
         c.add(radioButtonDB2);
         radioButtonDB2.setMnemonic(NavStringPool.getMnemonicCode(1351));

      // Placing the button row west keeps the buttons at their preferred width instead of
      // stretching them across the field.
      basePanel.add(java.awt.BorderLayout.WEST,c);

      return(basePanel);
   }


   /**
    * Touches only the instance, description and working-directory controls, the ones used in
    * save-command mode.
    */
   public void enableCommandScriptComponents()
   {
      instanceLabel.setEnabled(true);
      scriptDescriptionLabel.setEnabled(true);
      workingDirectoryLabel.setEnabled(true);
      instanceChoice.setEnabled(true);
      descriptionText.setEnabled(true);
      workingDirectoryText.setEnabled(true);
   }


   public void disableCommandScriptComponents()
   {
      instanceLabel.setEnabled(false);
      scriptDescriptionLabel.setEnabled(false);
      workingDirectoryLabel.setEnabled(false);
      instanceChoice.setEnabled(false);
      descriptionText.setEnabled(false);
      workingDirectoryText.setEnabled(false);
   }


   //------------------------------------------------------------------------------
   // FUNCTION:   actionPerformed
   //------------------------------------------------------------------------------
   //
   // DESCRIPTION
   // This implements the management of ACTION EVENTs.
   //
   // USAGE:
   //    None.
   //
   // LOGIC/FLOW:
   // .ACTION EVENT management
   //    On determining that an action event has ocurred, the code scans for the
   //    source of the event and dispatches the processing to the relevant routine.
   //
   //------------------------------------------------------------------------------
   public void actionPerformed(ActionEvent e)
   {
      // Browse clicks come from the dotted fields, identified by source and the "DottedButton"
      // command; radio clicks only mark the panel changed, and other sources are ignored.
      CommonTrace trace = new NavTrace(this,"actionPerformed");

    // ACTION EVENT management
      if(e.getSource() == nameText)
      {
         if(e.getActionCommand() == "DottedButton")
            browseName_ActionPerformed();
      }
      else
      if(e.getSource() == workingDirectoryText)
      {
         if(e.getActionCommand() == "DottedButton")
            browseWorkingDirectory_ActionPerformed();
      }
      else
      if((e.getSource() == radioButtonOS) ||
         (e.getSource() == radioButtonDB2))
      {
         iDirty = true;
      }

      trace.x(e.toString());
   }


   /**
    * Hand-off between a browse method and its helper thread: the browse method sets runType while
    * holding the monitor, starts the thread and waits, which releases the monitor; run copies
    * runType and calls notify, so the browse method returns only after the thread has read its
    * value and a second click cannot overwrite it first.
    */
   private Object runTypeMonitor = new Object();
   private int runType;

   /**
    * Values of runType that tell run which dialog to show.
    */
   private int WORKING_DIRECTORY_FILE_SYSTEM = 1;
   private int NAME_FILE_SYSTEM = 2;


   /**
    * Body of the helper thread that browse methods start; it shows the chosen file dialog outside
    * the event thread and then stops itself.
    */
   public void run()
   { try
     {
        CommonTrace trace = new NavTrace(this,"run()");
        int localRunType;

        synchronized(runTypeMonitor)
        {
           localRunType = runType;
           runTypeMonitor.notify();
        }

        if(localRunType == WORKING_DIRECTORY_FILE_SYSTEM)
        {
           displayWorkingDirectoryFileSystem();
        }
        else
        if(localRunType == NAME_FILE_SYSTEM)
        {
           displayNameFileSystem();
        }

        trace.x();

        Thread.currentThread().stop();
     }
     catch(Exception e)
     {  try
        {
           Thread.currentThread().stop();
        }  catch(Exception noAction)
           {
           }
     }
   }


   /**
    * Starts the helper thread for the working-directory dialog and blocks until that thread has
    * read its run type.
    */
   private void browseWorkingDirectory_ActionPerformed()
   {
      CommonTrace trace = new NavTrace(this,"browseWorkingDirectoryButton_Clicked()");

      synchronized(runTypeMonitor)
      {
         runType = WORKING_DIRECTORY_FILE_SYSTEM;
         new Thread(this,"ScScriptPanel_browseWorkingDirectory").start();

         try
         {  runTypeMonitor.wait();
         }  catch(InterruptedException ie)
            {
            }
      }

      trace.x();
   }


   private void browseName_ActionPerformed()
   {
      CommonTrace trace = new NavTrace(this,"browseNameButton_Clicked()");

      synchronized(runTypeMonitor)
      {
         runType = NAME_FILE_SYSTEM;
         new Thread(this,"ScScriptPanel_browseName").start();

         try
         {  runTypeMonitor.wait();
         }  catch(InterruptedException ie)
            {
            }
      }

      trace.x();
   }


   // This is when someone clicks on the browse button for the working
   // directory. Again we will go up the owner hierarchy to get a frame.
   private void displayWorkingDirectoryFileSystem()
   {
      CommonTrace trace = new NavTrace(this,"displayWorkingDirectoryFileSystem()");

      workingDirectoryFileSystem = scriptObject.getServiceSystem().getSharedFileSystem();
      workingDirectoryFileSystem.registerObserver(this);
      workingDirectoryFileSystem.showDialog(getFrame(),null,14);

      // An unusable file system is dropped so shutdown does not deregister or shut it down.
      if(!workingDirectoryFileSystem.usable())
         workingDirectoryFileSystem = null;

      trace.x();
   }


   private JFrame getFrame()
   {   // The frame of the owner, or null if the owner is neither a frame nor a CommonDialog
       if(owner instanceof JFrame)
       {
          return (JFrame)owner;
       }

       if(owner instanceof CommonDialog)
       {
          return ((CommonDialog)owner).getParentFrame();
       }

       return null;
   }


   /**
    * Shows the file dialog for the script name, starting from the current name when it is at least
    * two characters long: "a" starts with no selection, while "ab " starts at "ab".
    */
   private void displayNameFileSystem()
   {
      CommonTrace trace = new NavTrace(this,"displayNameFileSystem()");

      String selectedFileSystemFile = null;
      if(nameText != null && nameText.getText().length() > 1)
      {
         selectedFileSystemFile = nameText.getText().trim();
      }

      // Created once and reused, so the observer is registered only on the first browse.
      if(nameFileSystem == null)
      {
         nameFileSystem = scriptObject.getServiceSystem().getSharedFileSystem();
         nameFileSystem.registerObserver(this);
      }

      nameFileSystem.showDialog(getFrame(), selectedFileSystemFile, 1);

      if(!nameFileSystem.usable())
         nameFileSystem = null;

      trace.x();
   }


   /**
    * Receives the answer of the cancel confirmation dialog; only data equal to "OK_RETRY" discards
    * the new or edited script with store code 2 and closes an ScNewScript owner, any other answer
    * leaves the panel open. data must be a String and context is not used.
    */
   public synchronized void processResult(Object context,
                                          Object data)
   {
      CommonTrace trace = new NavTrace(this,"processResult()");

      boolean status = false;

      if(( ((String)data).compareTo("OK_RETRY") == 0))
      { if((isNewScriptMode || isPrefillScriptMode) && scriptObject != null)
           scriptObject.storeNewScript(2);
        else
        if(isEditScriptMode)
           scriptObject.storeEditScript(2);

        if(owner instanceof ScNewScript)
           ((ScNewScript)owner).confirmedCancel();

        status = true;
      }

      trace.x(status);
   }


   public boolean cancelButton_Clicked(Event e)
   {
      return(cancel(e));
   }


   /**
    * Discards or closes according to the mode. In new, prefill and edit mode with unsaved changes
    * and a known frame it only opens the DBA2021 yes/no dialog and returns false, leaving the
    * decision to processResult. Otherwise it calls the matching store method with 2, then closes
    * through confirmedCancel for an ScNewScript owner or through shutdown, and returns true.
    */
   public boolean cancel(Event event)
   {  CommonTrace trace = new NavTrace(this,"cancel()");
      boolean status = false;
      String msgid = "DBA2021";

      if(isNewScriptMode == true || isPrefillScriptMode == true)
      {
       // If no changes made, then OK to close dialog.
       // If changes made, prompt for confirmation before closing dialog.
         if (iDirty == true && owningFrame != null)
         {
            new MessageDialog(owningFrame,msgid,null,
                              MessageDialog.MSG_YESNO,
                              this);
         }
         else
         {
           if(scriptObject != null)
              scriptObject.storeNewScript(2);

           if(owner instanceof ScNewScript)
              ((ScNewScript)owner).confirmedCancel();
           else
              shutdown();

           status = true;
         }
      }
      else
      if(isEditScriptMode == true)
      {
       // If no changes made, then OK to close dialog.
       // If changes made, prompt for confirmation before closing dialog.
         if (iDirty == true && owningFrame != null)
         {
            new MessageDialog(owningFrame,msgid,null,
                              MessageDialog.MSG_YESNO,
                              this);
         }
         else
         {
            scriptObject.storeEditScript(2);

            if(owner instanceof ScNewScript)
               ((ScNewScript)owner).confirmedCancel();
            else
               shutdown();

            status = true;
         }
      }
      else
      if(isCopyScriptMode == true)
      {
         // Copy mode never prompts, even when fields were changed.
         scriptObject.storeScriptCopy(2,null,null,null,null);

         if(owner instanceof ScNewScript)
            ((ScNewScript)owner).confirmedCancel();
         else
            shutdown();

         status = true;
      }
      else
      {
         if(owner instanceof ScNewScript)
            ((ScNewScript)owner).confirmedCancel();
         else
            shutdown();

         status = true;
      }

      trace.x(status);
      return(status);
   }


   public boolean okButton_Clicked(Event e)
   {
      return(ok(e));
   }


   /**
    * Validates fields in the mode's order and stops at the first failure, showing one warning,
    * then copies the values into the script object and stores them. Returns true only when the
    * panel was closed or, in save-command mode, when the values were copied.
    */
   public boolean ok(Event e)
   {
      CommonTrace trace = new NavTrace(this,"ok()");

      boolean status = false;
      String displayedScriptDescription = null;
      String selectedInstance = null;
      String displayedScriptName = null;
      String displayedProgramParameters = null;
      String displayedScript = null;
      int type = -1;

      // The working directory is read without validation and may be empty.
      displayedProgramParameters = workingDirectoryText.getText();

      // Without a selected instance no other field is checked and no branch below runs.
      selectedInstance = checkChoiceComponent(instanceChoice,"DBA2068");
      if(selectedInstance != null)
      {
         if(isNewScriptMode || isPrefillScriptMode)
         {
            // Each check runs only if the previous one passed, so the user sees one warning at a
            // time.
            displayedScriptName = checkTextComponent(nameText.getTextField(),"DBA2032");
            if(displayedScriptName != null)
               displayedScriptDescription = checkTextComponent(descriptionText,"DBA2044");

            if((displayedScriptName != null) && (displayedScriptDescription != null))
               displayedScript = checkTextComponent(scriptText,"DBA2033");
         }

         if(isEditScriptMode)
            displayedScript = checkTextComponent(scriptText,"DBA2033");

         if(isCopyScriptMode)
         {
            displayedScriptName = checkTextComponent(nameText.getTextField(),"DBA2032");
            if(displayedScriptName != null)
               displayedScriptDescription = checkTextComponent(descriptionText,"DBA2044");
         }

         if(isSaveCommandScriptMode)
         {
            // Save-command mode always stores type 2; the radio buttons are not shown there.
            type = 2;
            displayedScriptDescription = checkTextComponent(descriptionText,"DBA2044");
         }
      }

      if((isNewScriptMode || isPrefillScriptMode) && selectedInstance != null && displayedScriptName != null && displayedScript != null)
      {
         // OS selected gives 1 and DB2 gives 2; DB2 on a script that already has type 7 keeps 7,
         // so a prefilled type 7 script stays 7 while a type 1 script switched to DB2 becomes 2.
         if(radioButtonOS.isSelected())
            type = 1;

         if(radioButtonDB2.isSelected())
            type = 2;

         if(type == 2 && scriptObject.getType() == 7)
            type = 7;

         scriptObject.setInstance(selectedInstance);
         scriptObject.setName(displayedScriptName);
         scriptObject.setDescription(displayedScriptDescription);
         scriptObject.setWorkingDirectory(displayedProgramParameters);
         scriptObject.setType(type);
         scriptObject.setScript(displayedScript);
         scriptObject.setImportFileName(importFileName);

         // A return of 16 shows message SQL4414. This branch never sets status, so ok returns
         // false in new and prefill modes; storeNewScriptCallback is the method here that closes
         // the owner after a store.
         int actionRetVal = scriptObject.storeNewScript(1);
         if(actionRetVal == 16)
         {  if(owningFrame != null)
            {  new MessageDialog(owningFrame,"SQL4414",null,
                                 MessageDialog.MSG_OK,null,
                                 true);
            }
         }
      }
      else
      if(isEditScriptMode && selectedInstance != null && displayedScript != null)
      {
         scriptObject.setScript(displayedScript);
         scriptObject.setInstance(selectedInstance);
         scriptObject.setWorkingDirectory(displayedProgramParameters);
         int rs = scriptObject.storeEditScript(1);

         // Return 0 or a code handleActionRs does not recognise closes the panel after
         // storeEditScript(3); a recognised code such as 2057 shows its message and keeps the
         // panel open for correction.
         if(rs == 0 || handleActionRs(rs) == false)
         {
            scriptObject.storeEditScript(3);
            shutdown();
            status = true;
         }
      }
      else
      if(isCopyScriptMode == true && selectedInstance != null && displayedScriptName != null)
      {
         int rs = scriptObject.storeScriptCopy(1,displayedScriptName,selectedInstance,displayedScriptDescription,displayedProgramParameters);

         // Same close rule as edit mode, with the copy finished by storeScriptCopy(3).
         if(rs == 0 || handleActionRs(rs) == false)
         {
            scriptObject.storeScriptCopy(3,null,null,null,null);
            shutdown();
            status = true;
         }
      }
      else
      if(isSaveCommandScriptMode == true && selectedInstance != null && displayedScriptDescription != null)
      {
         // Save-command mode stores nothing here; it only copies the values into the script object
         // and reports success.
         scriptObject.setInstance(selectedInstance);
         scriptObject.setDescription(displayedScriptDescription);
         scriptObject.setWorkingDirectory(displayedProgramParameters);
         scriptObject.setType(type);
         status = true;
      }

      trace.x();
      return(status);
   }


   //------------------------------------------------------------------------------
   // FUNCTION:   storeNewScriptCallback
   //------------------------------------------------------------------------------
   //
   // DESCRIPTION
   // Takes action on the return code of storing a new script: on an error the
   // owner stays visible, otherwise the owner is closed.
   //
   //------------------------------------------------------------------------------
   public void storeNewScriptCallback(int rs)
   {
      // Outside save-command mode the owner is cast to ScNewScript on the closing path, so this
      // callback needs an ScNewScript owner there; save-command mode leaves the owner untouched
      // either way.
      if(rs != 0 && handleActionRs(rs) == true)
      {
         if(isSaveCommandScriptMode == false)
            owner.setVisible(true);
      }
      else
      {
         scriptObject.storeNewScript(3);

         if(isSaveCommandScriptMode == false)
         {
            owner.setVisible(false);
            ((ScNewScript)owner).shutdown();
         }
      }
   }  // end of storeNewScriptCallback


   /**
    * The vector is created on first use; adding the same listener twice makes it receive each
    * event twice.
    */
   public void addDocumentListener(DocumentListener d)
   {
      CommonTrace trace = new NavTrace(this,"addDocumentListener()");

      if(documentListeners == null)
         documentListeners = new Vector();

      documentListeners.addElement(d);

      trace.x();
   }


   /**
    * Marks the panel changed and forwards the event to each added listener in the order they were
    * added.
    */
   public void insertUpdate(DocumentEvent e)
   {
      CommonTrace trace = new NavTrace(this,"insertUpdate()");

      iDirty = true;

      if(documentListeners != null)
      {
         for(Enumeration enumer = documentListeners.elements(); enumer.hasMoreElements();)
         {
            Object p = enumer.nextElement();
            ((DocumentListener)p).insertUpdate(e);
         }
      }

      trace.x();
   }


   /**
    * Same handling as insertUpdate for attribute changes.
    */
   public void changedUpdate(DocumentEvent e)
   {
      CommonTrace trace = new NavTrace(this,"changedUpdate()");

      iDirty = true;

      if(documentListeners != null)
      {
         for(Enumeration enumer = documentListeners.elements(); enumer.hasMoreElements();)
         {
            Object p = enumer.nextElement();
            ((DocumentListener)p).changedUpdate(e);
         }
      }

      trace.x();
   }


   /**
    * Same handling as insertUpdate for removed text.
    */
   public void removeUpdate(DocumentEvent e)
   {
      CommonTrace trace = new NavTrace(this,"removeUpdate()");

      iDirty = true;

      if(documentListeners != null)
      {
         for(Enumeration enumer = documentListeners.elements(); enumer.hasMoreElements();)
         {
            Object p = enumer.nextElement();
            ((DocumentListener)p).removeUpdate(e);
         }
      }

      trace.x();
   }


   /**
    * Uses untrimmed lengths, unlike ok, so a name of "   " passes here but is rejected by ok;
    * edit, show and save-command modes always report complete.
    */
   public boolean checkRequiredFields()
   {
      CommonTrace trace = new NavTrace(this,"checkRequiredFields()");

      boolean isCompleted = true;

      if(isNewScriptMode || isPrefillScriptMode)
      {
         if((nameText.getText().length() == 0) ||
            (descriptionText.getText().length() == 0) ||
            (scriptText.getText().length() == 0))
            isCompleted = false;
      }

      if(isCopyScriptMode)
         if(nameText.getText().length() == 0)
            isCompleted = false;

      trace.x(isCompleted);

      return(isCompleted);
   }


   /**
    * Returns the description as typed, without trimming.
    */
   public String getDescriptionText()
   {
      return(descriptionText.getText());
   }


   public void itemStateChanged(ItemEvent e)
   {
      // Any item event counts as a change, including selections made by code, which is why
      // initialize resets the flag.
      iDirty = true;
   }


   /**
    * Returns the selected combo item as a String, or null when nothing is selected, for example
    * when no instances were loaded; the warning appears only if an owning frame is known.
    */
   private String checkChoiceComponent(JComboBox component,
                                       String warningMessage)
   {
      String returnStr = null;

      returnStr = (String)component.getSelectedItem();
      if(returnStr == null)
         if(owningFrame != null)
            new MessageDialog(owningFrame,warningMessage,null,
                              MessageDialog.MSG_OK,null,
                              true);

      return(returnStr);
   }


   /**
    * Returns the trimmed text, so "  run.sh " becomes "run.sh"; blank or whitespace-only text
    * shows the warning when a frame is known and yields null.
    */
   private String checkTextComponent(JTextComponent component,
                                     String warningMessage)
   {
      String returnStr = null;

      returnStr = component.getText().trim();
      if(returnStr.length() == 0)
      {
         if(owningFrame != null)
            new MessageDialog(owningFrame,warningMessage,null,
                              MessageDialog.MSG_OK,null,
                              true);

         returnStr = null;
      }

      return(returnStr);
   }


   // This is the place where we will set up error processing
   // based on the return code RS we got from the script object
   private boolean handleActionRs(int rs)
   {
      boolean status = false;
      // The message id is "DBA" plus the code, so 2057 becomes "DBA2057".
      String msgId = "DBA" + Integer.toString(rs);

      // Codes 2048 to 2052, 2057, 2058, 2064, 2074 and 2077 show a message and return true; any
      // other code returns false, which ok and storeNewScriptCallback treat like success.
      if(rs == 2057)
      {
         if(owningFrame != null)
            new MessageDialog(owningFrame, msgId, null, MessageDialog.MSG_OK, null, true);

         status = true;
      }
      else
      if(rs == 2050)
      {
         if(owningFrame != null)
         {
            // This is the only branch that uses the five-argument MessageDialog constructor.
            new MessageDialog(owningFrame,msgId,null,
                              MessageDialog.MSG_OK,null);
         }

         status = true;
      }
      else
      if(rs == 2064 || rs == 2048
      || rs == 2077 )
      {
         if(owningFrame != null)
         {
            // These three codes substitute the script name into their message.
            new MessageDialog(owningFrame, msgId, new String[]{scriptObject.getName()},
                    MessageDialog.MSG_OK, null, true);
         }

         status = true;
      }
      else
      if(rs == 2074)
      {
         if(owningFrame != null)
            new MessageDialog(owningFrame,msgId,null,
                              MessageDialog.MSG_OK,null,
                              true);
         status = true;
      }
      else
      if(rs == 2058)
      {
         if(owningFrame != null)
         {
            String[] substitutionParms = new String[1];
            substitutionParms[0] = String.valueOf(SR_CONST_MAX_SCRIPT_LINE);

            new MessageDialog(owningFrame, msgId, substitutionParms,
                              MessageDialog.MSG_OK, null, true);
         }

         status = true;
      }
      else
      if(rs == 2051)
      { if(owningFrame != null)
            new MessageDialog(owningFrame,msgId,null,
                              MessageDialog.MSG_OK,null,
                              true);

        status = true;
      }
      else
      if(rs == 2049)
      { if(owningFrame != null)
           new MessageDialog(owningFrame,msgId,null,
                             MessageDialog.MSG_OK,null,
                             true);

        status = true;
      }
      else
      if(rs == 2052)
      { if(owningFrame != null)
           new MessageDialog(owningFrame,msgId,null,
                             MessageDialog.MSG_OK,null,
                             true);

        status = true;
      }

      return(status);
   }


   //------------------------------------------------------------------------------
   // FUNCTION:   shutdown
   //------------------------------------------------------------------------------
   //
   // DESCRIPTION
   // The shutdown override has been added to this class to deregister as an observer
   // to the file system objects used by ScScriptPanel.
   //
   //------------------------------------------------------------------------------
   public void shutdown()
   {
      CommonTrace trace = new NavTrace(this,"shutdown()");

      this.setVisible(false);

      if(nameFileSystem != null)
      {
         nameFileSystem.deregisterObserver(this);
         nameFileSystem.shutdown();
      }
      if(workingDirectoryFileSystem != null)
      {
         workingDirectoryFileSystem.deregisterObserver(this);
         workingDirectoryFileSystem.shutdown();
      }

      trace.x();
   }  // end of shutdown


   public Dimension getPreferredSize()
   {
      // Only new and prefill modes widen the panel; other modes keep the layout's size unchanged.
      Dimension d = super.getPreferredSize();

      if(isNewScriptMode || isPrefillScriptMode)
      {
         int maxWidth = 0;
         maxWidth = maxWidth > instanceLabel.getPreferredSize().width ? maxWidth : instanceLabel.getPreferredSize().width;
         maxWidth = maxWidth > scriptNameLabel.getPreferredSize().width ? maxWidth : scriptNameLabel.getPreferredSize().width;
         maxWidth = maxWidth > scriptDescriptionLabel.getPreferredSize().width ? maxWidth : scriptDescriptionLabel.getPreferredSize().width;
         maxWidth = maxWidth > workingDirectoryLabel.getPreferredSize().width ? maxWidth : workingDirectoryLabel.getPreferredSize().width;
         maxWidth = maxWidth > scriptTypeLabel.getPreferredSize().width ? maxWidth : scriptTypeLabel.getPreferredSize().width;

         // Width is five XINSET gaps, 75, plus the widest label plus both radio buttons: with a
         // widest label of 120 and buttons of 60 and 70 the width becomes 325; the height is kept.
         d.setSize((5*XINSET) +
                      maxWidth +
                      radioButtonOS.getPreferredSize().width +
                      radioButtonDB2.getPreferredSize().width,d.height);
      }

      return(d);
   }


   /**
    * Runs shutdown, then drops the component and script references; any Throwable from the
    * superclass finalize is ignored.
    */
   public void finalize()
   {
      CommonTrace trace = new NavTrace(this,"finalize()");

      shutdown();

      instanceLabel = null;
      scriptNameLabel = null;
      scriptDescriptionLabel = null;
      workingDirectoryLabel = null;
      scriptTypeLabel = null;
      existingScriptName = null;
      existingScriptNameLabel = null;

      idLabel = null;
      idDisplay = null;
      descriptionDisplay = null;
      instanceDisplay = null;
      workingDirectoryDisplay = null;

      instanceChoice = null;
      group1 = null;
      radioButtonOS = null;
      radioButtonDB2 = null;
      workingDirectoryText = null;
      descriptionText  = null;
      nameText = null;
      scriptText = null;

      nameFileSystem = null;
      workingDirectoryFileSystem = null;

      scriptObject = null;

      documentListeners = null;

      try
      {
         super.finalize();
      }
      catch(Throwable strangebug)
      {
      }

      trace.x();
   }  // end of finalize
}
