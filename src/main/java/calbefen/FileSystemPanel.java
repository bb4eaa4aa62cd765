/*
 * A Swing panel for browsing a FileSystem object's directories, files and drives, and for choosing
 * a file, directory, path or DMS container (a file or a raw device with a size). The integer mode
 * passed to a constructor sets the browser flags in initialize. initialize then builds the layout,
 * sets labels and sizes, loads the current path and wires listeners, in that order, because later
 * steps rely on the widgets and flags set by earlier ones. Navigation runs through loadFileSystem,
 * which asks the FileSystem for directory, file and drive lists and fills the widgets through
 * fillComponent. Typed paths are resolved token by token in getFileName. ok() writes the selection
 * back into the FileSystem object and calls dataChanged. The flags isBuildingList,
 * ignoreDriveChangeEvents and initializing stop listeners from reacting while the panel changes
 * its own widgets.
 */
package calbefen;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.MultiLineLabel;

import common.ComboBox;
import common.DecimalTextField;
import common.DottedTextField;
import common.HotKeyFrame;
import common.ListBox;
import common.MessageDialog;
import common.PassiveComboBoxModel;
import common.SpinButton;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;

public class FileSystemPanel extends CommonPanel 
{
    /**
     * Drive selector, shown only for non-Unix file systems. Its model is replaced with
     * passiveModel in initialize. loadFileSystem refills it with the drive names plus a trailing
     * "\\\\" network entry.
     */
    private ComboBox driveListChoice = new ComboBox();
    /**
     * Shows the current drive's free space: the getFreeMeg value followed by pool string 88. It is
     * reset to 0 on Unix or when the file system is cleared.
     */
    private JLabel spaceLabel = new JLabel("0" + NavStringPool.get(88));
    
    private JLabel fileLabel = new JLabel();
    private JLabel fileListLabel = new JLabel(NavStringPool.get(834));
    private JLabel directoryLabel = new JLabel();
    private JLabel directoryListLabel = new JLabel(NavStringPool.get(90));
    private JLabel fileSizeLabel = new JLabel(NavStringPool.get(831));
    private JLabel drivesLabel = new JLabel(NavStringPool.get(829));
    private ComboBox fileSizeUnits = new ComboBox();
    /**
     * Drive list for the unformatted-partition raw device choice in DMS mode. ok() keeps only the
     * first character of its selection or edit text, so "E:" is stored as "E".
     */
    private ComboBox unformattedPartitionCombo = new ComboBox(4, 2, 2);
    private ButtonGroup fileOrRawGroup = new ButtonGroup();
    /**
     * The file and raw buttons share fileOrRawGroup, so only one is on. Selecting either swaps
     * switchedFilePanel and switchedRawPanel inside switchedDMSPanel.
     */
    private JRadioButton fileRadioButton = new JRadioButton(NavStringPool.get(67), true);
    private JRadioButton rawRadioButton = new JRadioButton(NavStringPool.get(89), false);
    private ButtonGroup rawDeviceGroup = new ButtonGroup();
    /**
     * Both raw-device buttons start selected. They join rawDeviceGroup only in makeRawPanel3 on
     * non-Unix systems, and makeLayout sets their real selection afterwards.
     */
    private JRadioButton unformattedPartionRadioButton = new JRadioButton(NavStringPool.get(833), true);
    private JRadioButton unpartionedDriveRadioButton = new JRadioButton(NavStringPool.get(832), true);
    
    /**
     * Raw device name for Unix DMS containers. ok() stores it as the file name with an empty
     * directory.
     */
    private DottedTextField rawUnixText = new DottedTextField(20);
    /**
     * Holds the name being chosen. It is filled by list clicks or typed, and ok() resolves it
     * through getFileName. It is package-visible so the mouse handler and callers can reach it.
     */
    AssistField fileText = new AssistField(true);
    /**
     * Current directory text. makeLayout makes it read-only. getCurrentDirectory appends a name
     * and separator directly to it, so it is expected to end with a separator.
     */
    private AssistField currentDirectory = new AssistField(false);
    /**
     * Container size for DMS modes. It is expressed in MB when fileSizeInMB is true, otherwise in
     * pages.
     */
    private DecimalTextField fileSize = new DecimalTextField(true);
    private TextArea unpartionedText = new TextArea();
    private SpinButton unpartionedSpin = new SpinButton();
    /**
     * Both lists are package-visible and are filled only through fillComponent.
     */
    ListBox filesList = new ListBox(6, false);
    ListBox directoriesList = new ListBox(6, false);
    
    /**
     * Set while loadFileSystem refills and reselects the drive combo, and while a drive change is
     * handled. Item events raised by those programmatic changes then do not start another drive
     * load.
     */
    private boolean isBuildingList = false;
    private PassiveComboBoxModel passiveModel = new PassiveComboBoxModel();
    
    /**
     * Set by changeDrives while it selects a drive in the combo itself, so the resulting
     * selectDrive_Clicked call does nothing.
     */
    private boolean ignoreDriveChangeEvents = false;

    /**
     * Shared double-click handler for both lists. Single clicks are handled by valueChanged
     * through the list selection listener.
     */
    private MouseListener mouseListener = new MouseAdapter()
    {
        public void mouseClicked(MouseEvent event)
        {
            if (event.getClickCount() == 2)
            {
                if (event.getSource() == directoriesList.getList())
                {
                    // Navigates into the double-clicked directory, then clears fileText, because
                    // in path and directory modes valueChanged has already copied the directory
                    // name there.
                    directoriesList_Clicked();
                    fileText.setText("");
                }
                else if (event.getSource() == filesList.getList())
                {
                    // Copies the file name into fileText and then notifies the action listeners.
                    // The command string is the file name; the event source is this anonymous
                    // adapter, not the panel.
                    FileSystemPanel.this.filesList_Clicked();
                    if (actionListener != null) 
                        actionListener.actionPerformed(
                            new ActionEvent(this, ActionEvent.ACTION_PERFORMED, fileText.getText()));
                }
            }
        }
    };

    /**
     * Explanatory text for the smart-guide modes, created by makeSGText.
     */
    private MultiLineLabel sgTextLabel;
    
    /**
     * Used only in DMS modes. switchedDMSPanel is a one-cell grid that holds either the file panel
     * or the raw panel at any time.
     */
    private JPanel switchedDMSPanel;
    private JPanel switchedFilePanel;
    private JPanel switchedRawPanel;

    /**
     * These flags are set from the mode number in initialize and drive every layout, loading and
     * ok() decision.
     */
    public boolean isFileBrowser = false;
    public boolean isPathBrowser = false;
    public boolean isDirectoryBrowser = false;
    public boolean isDMS = false;
    public boolean isUnix = false;
    public boolean isSmartGuide = false;
    public boolean isChangeMode = false;
    public boolean isChangeRawDevice = false;
        // Various states of the Filesystem browser
    
	private boolean refreshCache = true;     
          
		// passed to fileList to request a refresh of the cached file list

    private FileSystem fileSystemObject;
    
    private String currentFilter;

    /**
     * Stays -1 until initialize stores the mode passed to the constructor.
     */
    private int fileSystemMode = -1;
    private Container owner;    // Parent
    private int pageSizeMultiple = 4;       // tablespace page size; read from the file system object in DMS mode
    /**
     * Records which unit fileSize currently shows. setFileSize converts only when the selected
     * unit differs from this flag, so reselecting the same unit does not convert twice.
     */
    private boolean fileSizeInMB = true;
    /**
     * True for the whole of initialize. initFrame selects a unit before the panel is ready, and
     * this flag keeps that selection from triggering setFileSize.
     */
    private boolean initializing = false;

    /**
     * Chain of listeners built by AWTEventMulticaster. It is null when none are registered, which
     * the double-click handler checks.
     */
    ActionListener actionListener;

    // ==============================================================
    //                        public methods
    // ==============================================================

    public FileSystemPanel(CommonDialog owner, FileSystem fileSystem, int mode) 
    {
        // The owner is stored before initialize because the layout builders call getPanel, which
        // chooses how to make panels by owner type. The owner type also decides window packing,
        // the message parent and whether the file browser shows its drive row.
        super("", "");

        CommonTrace trace = CommonTrace.create(this, "FileSystemPanel(CommonDialog)");
        this.owner = owner;
        initialize(fileSystem, mode);
        CommonTrace.exit(trace);
    }

    public FileSystemPanel(HotKeyFrame owner, FileSystem fileSystem, int mode) 
    {
        super("", "");

        CommonTrace trace = CommonTrace.create(this, "FileSystemPanel(HotKeyFrame)");
        this.owner = owner;
        initialize(fileSystem, mode);
        CommonTrace.exit(trace);
    }

    public FileSystemPanel(Container owner, FileSystem fileSystem, int mode) 
    {
        super("", "");

        CommonTrace trace = CommonTrace.create(this, "FileSystemPanel(Container)");
        this.owner = owner;
        initialize(fileSystem, mode);
        CommonTrace.exit(trace);
    }

    private void initialize(FileSystem fileSystemObject, int fileSystemMode) 
    {
        CommonTrace trace = CommonTrace.create(this, "initialize");
        
        // Cleared only at the end of this method, after the listeners are attached.
        initializing = true;

        this.fileSystemMode = fileSystemMode;
        this.fileSystemObject = fileSystemObject;
        // The drive combo uses the passive model from here on, before any drive items are added.
        driveListChoice.setModel(passiveModel);

        // Mode numbers map to flags as follows: 1 is the file browser; 2, 4, 5 and 7 are DMS; 8,
        // 10, 11 and 13 are the directory browser; 14 and 15 are the path browser; 9 and 12 are
        // the smart-guide directory browser; 3 and 6 are smart-guide DMS. Any other value leaves
        // all four browser flags false, so no center panel is added.
        if (fileSystemMode == 1) 
        {
            isPathBrowser = false;
            isFileBrowser = true;
            isDirectoryBrowser = false;
            isDMS = false;
            isSmartGuide = false;
        } 
        else if (fileSystemMode == 2
            || fileSystemMode == 5
            || fileSystemMode == 7
            || fileSystemMode == 4) 
        {
            isPathBrowser = false;
            isFileBrowser = false;
            isDirectoryBrowser = false;
            isDMS = true;
            isSmartGuide = false;
        } 
        else if (fileSystemMode == 8
            || fileSystemMode == 11
            || fileSystemMode == 13
            || fileSystemMode == 10) 
        {
            isPathBrowser = false;
            isFileBrowser = false;
            isDirectoryBrowser = true;
            isDMS = false;
            isSmartGuide = false;
        } 
        else if (fileSystemMode == 14 || fileSystemMode == 15) 
        {
            isPathBrowser = true;
            isFileBrowser = false;
            isDirectoryBrowser = false;
            isDMS = false;
            isSmartGuide = false;
        } 
        else if (fileSystemMode == 9 || fileSystemMode == 12) 
        {
            isPathBrowser = false;
            isFileBrowser = false;
            isDirectoryBrowser = true;
            isDMS = false;
            isSmartGuide = true;
        } 
        else if (fileSystemMode == 3 || fileSystemMode == 6) 
        {
            isPathBrowser = false;
            isFileBrowser = false;
            isDirectoryBrowser = false;
            isDMS = true;
            isSmartGuide = true;
        }

        // These modes edit an existing entry. makeLayout then pre-fills the name from the file
        // system object's container name.
        if (fileSystemMode == 5
            || fileSystemMode == 7
            || fileSystemMode == 11
            || fileSystemMode == 13
            || fileSystemMode == 15
            || fileSystemMode == 12
            || fileSystemMode == 6) 
        {
            isChangeMode = true;
        }
        
        if (this.fileSystemObject != null
            && this.fileSystemObject.getSelectedType() != null)
        {
            // A raw device is being edited only in change mode, and only when the stored type
            // equals pool string 89, the same string used as the raw radio button label.
            isChangeRawDevice = isChangeMode ? 
                this.fileSystemObject.getSelectedType().equals(NavStringPool.get(89)) : false;
        }

        // makeLayout must run before initFrame. The layout creates the unit combo and registers
        // its item listener, and initFrame then fills that combo and the size field.
        makeLayout();
        initFrame();

        unformattedPartitionCombo.setEnabled(true);

        // Modes 4, 7, 10 and 13 skip the initial load, as does an unusable or missing file system
        // object. Their lists stay empty until setFileSystem or a drive change loads them.
        if (this.fileSystemObject != null
            && this.fileSystemMode != 10
            && this.fileSystemMode != 4
            && this.fileSystemMode != 13
            && this.fileSystemMode != 7
            && this.fileSystemObject.usable()) 
        {
            // The saved path is cleared before loading, so loadFileSystem() lists from a null
            // current path. getFileName then walks the saved path from that listing, with popups
            // suppressed. For "C:\\data\\f.dat" it would enter data and return "f.dat".
            String currentPath = this.fileSystemObject.getCurrentPath();
            this.fileSystemObject.setCurrentPath(null);
            loadFileSystem();
            String fileName = getFileName(currentPath, fileSystemObject.isUnix(), true);
            // When the saved path ended in a file name, that name is recorded against the
            // directory now shown and pre-selected in fileText.
            if (fileName.length() > 0) 
            {
                this.fileSystemObject.setSelectedFileName(currentDirectory.getText(), fileName);
                fileText.setText(fileName);
                fileText.requestFocus();
                fileText.selectAll();
            }
        }
        // In raw change mode, a container name that starts with a letter names a drive. For "E"
        // the combo selects "E:" when drives are loaded; otherwise "E" is typed into its edit
        // field. Names that start with a digit are drive numbers and were put into the spin button
        // by makeLayout.
        if (isChangeRawDevice && fileSystemObject.getContainerName() != null
            && !Character.isDigit(fileSystemObject.getContainerName().charAt(0))) 
        {
            if (unformattedPartitionCombo.getItemCount() > 0) 
            {
                unformattedPartitionCombo.setSelectedItem(
                    fileSystemObject.getContainerName().substring(0, 1) + ":");
            } 
            else
                unformattedPartitionCombo.setText(
                    fileSystemObject.getContainerName().substring(0, 1));
        }

        setupListeners();

        initializing = false;

        CommonTrace.exit(trace);
    }

    /**
     * Called last in initialize, so widget changes made during construction reach no handler. The
     * panel itself is the item, selection and key listener through CommonPanel. The unit combo's
     * listener was already added in makeDMSHeaderPanel2.
     */
    private void setupListeners()
    {
        unpartionedDriveRadioButton.addItemListener(this);
        unformattedPartionRadioButton.addItemListener(this);
        directoriesList.addListSelectionListener(this);
        directoriesList.addMouseListener(mouseListener);
        filesList.addListSelectionListener(this);
        filesList.addMouseListener(mouseListener); 
        driveListChoice.addItemListener(this);
        rawRadioButton.addItemListener(this);
        fileRadioButton.addItemListener(this);
        unformattedPartitionCombo.addItemListener(this);
        // The key listener lets keyPressed filter what can be typed into the partition combo.
        unformattedPartitionCombo.addKeyListener(this);
    }

    /**
     * External listeners are attached straight to the widgets. They therefore also see changes the
     * panel makes itself, for example during initialize or list clicks.
     */
    public void addFileNameListener(DocumentListener listener)
    {
        fileText.getDocument().addDocumentListener(listener);
    }
    
    public void addRawDeviceListener(ItemListener listener)
    {
        rawRadioButton.addItemListener(listener);
    }
    
    public void addFileListener(ItemListener listener)
    {
        fileRadioButton.addItemListener(listener);
    }
    
    /**
     * Registered listeners are called when a file is double-clicked.
     */
    public void addActionListener(ActionListener listener) 
    { 
        actionListener = AWTEventMulticaster.add(actionListener, listener); 
    }

    public void removeActionListener(ActionListener listener) 
    { 
        actionListener = AWTEventMulticaster.remove(actionListener, listener); 
    }

    /**
     * Returns the owner's panel for dialog and frame owners; any other owner gets a new
     * CommonPanel. The layout builders call this once for every sub-panel they nest.
     */
    public JPanel getPanel()
    {
        CommonTrace trace = CommonTrace.create(this, "getPanel()");
        JPanel panel;
        if (owner instanceof CommonDialog)   
            panel = ((CommonDialog) owner).getPanel();
        else if (owner instanceof HotKeyFrame)   
            panel = ((HotKeyFrame) owner).getPanel();
        else
            panel = new CommonPanel();
            
        CommonTrace.exit(trace);
        return panel;
    }
    
    /**
     * Sets the labels and, for DMS, the size widgets. Unit index 0 is MB (pool 91) and index 1 is
     * pages of the tablespace page size (pool 403). A new container starts at 20.0 in the first
     * unit. In change mode the stored size is shown, and the unit is chosen by comparing the
     * stored units with pool 91, keeping fileSizeInMB in step with the selected unit.
     */
    private void initFrame() 
    {
        CommonTrace trace = CommonTrace.create(this, "initFrame()");

        if (isDMS) 
        {
            // pageSizeMultiple is read before the page unit label is built and before any
            // conversion in setFileSize uses it.
            pageSizeMultiple = fileSystemObject.getTablespacePageSize();
            fileLabel.setText(NavStringPool.get(835));
            directoryLabel.setText(NavStringPool.get(830));

            fileSizeUnits.addItem(NavStringPool.get(91));
            fileSizeUnits.addItem(NavStringPool.get(403, 
                new String[] { Integer.toString(pageSizeMultiple)}));

            if (!isChangeMode) 
            {
                if (fileSystemObject.getTablespaceExtentSize() != -1)
                    fileSize.setText(20.0);
                else
                    fileSize.setText(20.0);
            } 
            else 
            {
                fileSize.setText(fileSystemObject.getContainerSize());
                if (!fileSystemObject.getContainerUnits().equals(NavStringPool.get(91))) 
                {
                    fileSizeUnits.setSelectedIndex(1);
                    fileSizeInMB = false;
                } 
                else 
                {
                    fileSizeUnits.setSelectedIndex(0);
                    fileSizeInMB = true;
                }
            }
        } 
        else if (isFileBrowser || isPathBrowser) 
        {
            fileLabel.setText(NavStringPool.get(84));
            directoryLabel.setText(NavStringPool.get(830));
        } 
        else if (isDirectoryBrowser) 
        {
            fileLabel.setText(NavStringPool.get(835));
            directoryLabel.setText(NavStringPool.get(830));
        }
        CommonTrace.exit(trace);
    }

    /**
     * Builds the component tree from the flags. It needs fileSystemObject to be non-null in change
     * and DMS modes and on every path that asks isUnix.
     */
    private void makeLayout() 
    {
        CommonTrace trace = CommonTrace.create(this, "makeLayout()");

        Insets insets = null;
        int bigPanel = 0;

        if (isChangeMode) 
        {
            // A file container's name goes into fileText. A raw container, or one without a name,
            // goes into rawUnixText on Unix, and clears fileText otherwise.
            if (fileSystemObject.getContainerName() != null && !isChangeRawDevice) 
                fileText.setText(fileSystemObject.getContainerName());
            else
            {
                if (!fileSystemObject.isUnix()) 
                    fileText.setText("");
                else 
                    rawUnixText.setText(fileSystemObject.getContainerName());
            }
        }

        setLayout(new BorderLayout(5, 5));
        // Directory and path browsers get the directory-only panel, wrapped with the explanatory
        // text in smart-guide modes. The file browser gets the files-and-directories panel.
        if (isDirectoryBrowser || isPathBrowser) 
        {
            if (isSmartGuide) 
                add("Center", makeSGDBPanel(getPanel()));
            else
                add("Center", makeDBPanel(getPanel()));
        } 
        else if (isFileBrowser) 
            add("Center", makeFBPanel(getPanel()));

        if (isDMS) 
        {
            add("North", isSmartGuide ? makeSGDMSHeaderPanel(getPanel()) : makeDMSHeaderPanel(getPanel()));
            // All three DMS sub-panels are built up front, so the file and raw radio buttons only
            // need to swap a child of switchedDMSPanel.
            switchedDMSPanel = (JPanel) makeSwitchedDMSPanel(getPanel());
            switchedFilePanel = (JPanel) makeFBPanel(getPanel());
            switchedRawPanel = (JPanel) makeRawPanel(getPanel());

            add("Center", switchedDMSPanel);

            // A new or file-type container starts on the file panel, with the partition choice
            // preselected and the drive-number spin disabled.
            if (!isChangeRawDevice) 
            {
                switchedDMSPanel.add(switchedFilePanel);
                fileRadioButton.setSelected(true);
                unformattedPartionRadioButton.setSelected(true);
                unpartionedSpin.setEnabled(false);
            } 
            else 
            {
                String container = fileSystemObject.getContainerName();
                // An empty name counts as a drive letter. For container "3" the
                // unpartitioned-drive button is chosen and the spin shows 3. For "D" the partition
                // combo is enabled instead.
                boolean isLetter = container.equals("") ? true : !Character.isDigit(container.charAt(0));

                switchedDMSPanel.add(switchedRawPanel);
                rawRadioButton.setSelected(true);
                unformattedPartitionCombo.setEnabled(isLetter);
                unformattedPartionRadioButton.setSelected(isLetter);
                unpartionedDriveRadioButton.setSelected(!isLetter);
                unpartionedSpin.setEnabled(!isLetter);
                if (!isLetter) 
                    unpartionedSpin.setValue(container);
            }
        }
        currentDirectory.setEditable(false);

        CommonTrace.exit(trace);
    }

    /**
     * The DMS text joins five SgStringPool entries with spaces, and the other modes join three. A
     * one-cell grid ignores the "North" constraint, so the label fills the whole panel at a forced
     * width of 250.
     */
    private Container makeSGText(Container panel) 
    {
        CommonTrace trace = CommonTrace.create(this, "makeSGText");
        if (isDMS) 
        {
            sgTextLabel = new MultiLineLabel(SgStringPool.get(300) + " " + SgStringPool.get(301) + " "
                + SgStringPool.get(302) + " " + SgStringPool.get(303) + " " + SgStringPool.get(304));
        } 
        else
            sgTextLabel = new MultiLineLabel(SgStringPool.get(305) + " " + SgStringPool.get(306) + " "
                + SgStringPool.get(307));
        sgTextLabel.setForcedWidth(250);

        panel.setLayout(new GridLayout(1, 1));
        panel.add("North", sgTextLabel);
        CommonTrace.exit(trace);
        return panel;
    }

    /**
     * Puts the explanatory text above the directory browser.
     */
    private Container makeSGDBPanel(Container panel) 
    {
        panel.setLayout(new BorderLayout(5, 5));
        panel.add("North", makeSGText(getPanel()));
        panel.add("South", makeDBPanel(getPanel()));
        return panel;
    }

    /**
     * Puts the explanatory text above the DMS size and type controls.
     */
    private Container makeSGDMSHeaderPanel(Container panel) 
    {
        panel.setLayout(new BorderLayout(5, 5));
        panel.add("North", makeSGText(getPanel()));
        panel.add("Center", makeDMSHeaderPanel(getPanel()));
        return panel;
    }

    /**
     * A one-cell grid, so whichever child itemStateChanged swaps in fills the area.
     */
    private Container makeSwitchedDMSPanel(Container panel) 
    {
        panel.setLayout(new GridLayout(1, 1, 5, 5));
        return panel;
    }

    private Container makeDMSHeaderPanel(Container panel) 
    {
        panel.setLayout(new BorderLayout(5, 5));
        panel.add("West", makeDMSHeaderPanel2(getPanel()));
        return panel;
    }

    /**
     * Four rows of two cells: the size label, then the size field with its unit combo, then each
     * type radio button. Blank labels fill the unused right cells.
     */
    private Container makeDMSHeaderPanel2(Container panel) 
    {
        panel.setLayout(new GridLayout(4, 2, 5, 5));
        fileOrRawGroup.add(fileRadioButton);
        fileOrRawGroup.add(rawRadioButton);
        
        fileRadioButton.setMnemonic(NavStringPool.getMnemonicCode(67));
        rawRadioButton.setMnemonic(NavStringPool.getMnemonicCode(89));

        panel.add(fileSizeLabel);
        panel.add(new JLabel());
        panel.add(fileSize);
        panel.add(fileSizeUnits);
        panel.add(fileRadioButton);
        panel.add(new JLabel());
        panel.add(rawRadioButton);
        panel.add(new JLabel());
        fileSizeUnits.addItemListener(this);
        return panel;
    }

    /**
     * Nesting the raw controls under North and then West keeps them at their preferred size in the
     * top-left corner instead of stretching.
     */
    private Container makeRawPanel(Container panel) 
    {
        panel.setLayout(new BorderLayout(5, 5));
        Insets insets = new Insets(0, 20, 0, 0);
        panel.add("North", makeRawPanel2(getPanel()));
        return panel;
    }

    private Container makeRawPanel2(Container panel) 
    {
        panel.setLayout(new BorderLayout(5, 5));
        panel.add("West", makeRawPanel3(getPanel()));
        return panel;
    }

    /**
     * Non-Unix systems get an indented two-by-two grid: a drive partition chosen by letter, or an
     * unpartitioned drive chosen by number. Unix gets a single labelled text field for the device
     * name.
     */
    private Container makeRawPanel3(Container panel) 
    {
        if (!fileSystemObject.isUnix()) 
        {
            panel.setLayout(new BorderLayout(5, 5));
            panel.add("West", new JLabel("     ")); // indents the raw device choices

            Container dummy = getPanel();
            dummy.setLayout(new GridLayout(2, 2, 5, 5));
            panel.add("Center", dummy);

            unpartionedSpin.setResizable(true);

            rawDeviceGroup.add(unformattedPartionRadioButton);
            rawDeviceGroup.add(unpartionedDriveRadioButton);
            
            unformattedPartionRadioButton.setMnemonic(NavStringPool.getMnemonicCode(833));
            unpartionedDriveRadioButton.setMnemonic(NavStringPool.getMnemonicCode(832));

            dummy.add(unformattedPartionRadioButton);
            dummy.add(unformattedPartitionCombo);    
            dummy.add(unpartionedDriveRadioButton);
            dummy.add(unpartionedSpin);
        } 
        else 
        {
            panel.setLayout(new BorderLayout(5, 5));
            panel.add("West", new JLabel(NavStringPool.get(84)));
            panel.add("Center", rawUnixText);
        }
        return panel;
    }

    /**
     * Name and current-directory fields on top, directory list below, inside a 6-pixel empty
     * border.
     */
    private Container makeDBPanel(Container panel) 
    {
        panel.setLayout(new BorderLayout(5, 5));
        if (panel instanceof JPanel) 
            ((JPanel) panel).setBorder(new EmptyBorder(6, 6, 6, 6));
        
        panel.add("North", makeDBPathPanel(getPanel()));
        panel.add("Center", makeDirectoriesPanel(getPanel()));
        return panel;
    }
    
    /**
     * Expects sgTextLabel to have been created by makeSGText already.
     */
    private Container makeSGdbPathPanel(Container panel) 
    {
        panel.setLayout(new GridLayout(2, 1, 5, 5));
        panel.add(sgTextLabel);
        panel.add(makeDBPathPanel(getPanel()));
        return panel;
    }

    /**
     * Four stacked rows: name label, name field, directory label, current-directory field.
     */
    private Container makeDBPathPanel(Container panel) 
    {
        panel.setLayout(new GridLayout(4, 1, 5, 5));
        final int pad = 0;
        Insets insets = new Insets(pad, pad, pad, pad);
        panel.add(fileLabel);
        panel.add(fileText);
        panel.add(directoryLabel);
        panel.add(currentDirectory);
        return panel;
    }

    /**
     * The drive selector row is added only when the file system is not Unix.
     */
    private Container makeDirectoriesPanel(Container panel) 
    {
        panel.setLayout(new BorderLayout(5, 5));
        final int pad = 0;
        Insets insets = new Insets(pad, pad, pad, pad);
        panel.add("North", directoryListLabel);
        panel.add("Center", directoriesList);
        if (!fileSystemObject.isUnix()) 
            panel.add("South", makeDriveListPanel(getPanel()));
        return panel;
    }

    /**
     * The drive row is always shown when a HotKeyFrame owns the panel. For other owners it is
     * shown when there is no file system object or it is not Unix.
     */
    private Container makeFBPanel(Container panel) 
    {
        panel.setLayout(new BorderLayout(5, 5));
        panel.add("North", makeFBSelectionsPanel(getPanel()));
        panel.add("Center", makeFBFilesPanel(getPanel()));

        if (owner instanceof HotKeyFrame)
            panel.add("South", makeFBDrivesPanel(getPanel()));
        else if (fileSystemObject == null || !fileSystemObject.isUnix()) 
            panel.add("South", makeFBDrivesPanel(getPanel()));
        return panel;
    }

    /**
     * The grid fills row by row, so both labels sit on the top row above their fields.
     */
    private Container makeFBSelectionsPanel(Container panel) 
    {
        panel.setLayout(new GridLayout(2, 2, 5, 5));
        panel.add(fileLabel);
        panel.add(directoryLabel);
        panel.add(fileText);
        panel.add(currentDirectory);
        return panel;
    }

    private Container makeFBFilesPanel(Container panel) 
    {
        panel.setLayout(new BorderLayout(5, 5));
        panel.add("North", makeFBFilesPanelN(getPanel()));
        panel.add("Center", makeFBFilesPanelC(getPanel()));
        return panel;
    }

    private Container makeFBFilesPanelN(Container panel) 
    {
        panel.setLayout(new GridLayout(1, 2, 5, 5));
        final int pad = 0;
        Insets insets = new Insets(pad, pad, pad, pad);
        panel.add(fileListLabel);
        panel.add(directoryListLabel);
        return panel;
    }

    private Container makeFBFilesPanelC(Container panel) 
    {
        panel.setLayout(new GridLayout(1, 2, 5, 5));
        panel.add(filesList);
        panel.add(directoriesList);
        return panel;
    }

    /**
     * An empty left cell keeps the drive controls under the directory list column on the right.
     */
    private Container makeFBDrivesPanel(Container panel) 
    {
        panel.setLayout(new GridLayout(1, 2, 5, 5));
        panel.add(makeDummyDriveListPanel(getPanel()));  
        panel.add(makeDriveListPanel(getPanel()));
        return panel;
    }

    /**
     * Drive label over the combo, with the free-space label beside the combo.
     */
    private Container makeDriveListPanel(Container panel) 
    {
        panel.setLayout(new GridLayout(2, 2, 5, 5));
        final int pad = 5;
        Insets insets = new Insets(pad, pad, pad, pad);
        panel.add(drivesLabel);
        panel.add(new JLabel());
        panel.add(driveListChoice);
        panel.add(spaceLabel);
        return panel;
    }
    
    private Container makeDummyDriveListPanel(Container panel) 
    {
        panel.setLayout(new GridLayout(2, 2, 5, 5));
        final int pad = 5;
        Insets insets = new Insets(pad, pad, pad, pad);
        panel.add(new JLabel());
        panel.add(new JLabel());
        panel.add(new JLabel());
        panel.add(new JLabel());
        return panel;
    }

    public int mode() 
    { 
        CommonTrace.exit(CommonTrace.create(this, "mode()"));
        return fileSystemMode; 
    }
    
    /**
     * A non-null file system replaces the current one and is loaded at its current path. Null
     * clears the display only; the old object is kept.
     */
    public void setFileSystem(FileSystem fileSystem)
    {
        if (fileSystem != null)
        {
            this.fileSystemObject = fileSystem;
            loadFileSystem();
        }
        else
        {
            directoriesList.clear();
            filesList.clear();
            driveListChoice.removeAllItems();
            currentDirectory.setText("");
            spaceLabel.setText("0 " + NavStringPool.get(88));
        }
    }

    /**
     * isUnix is refreshed from the object first, because every path step and list comparison reads
     * the field.
     */
    private int loadFileSystem() 
    { 
        isUnix = fileSystemObject.isUnix();
        return loadFileSystem(fileSystemObject.getCurrentPath(), "*", false); 
    }
    
    /**
     * Turns a loadFileSystem error code into the message id passed to MessageDialog. Any other
     * code gives null.
     */
    private String getMessageFromErrorCode(int code)
    {
        String msg = null;
        switch(code)
        {
        case ERROR_NO_DAS:
            msg = "DBA0018";
            break;
        case ERROR_IN_REMOTE_API:
            msg = "DBA2049";
            break;
        default:
            break;
        }
        return msg;
    }

    /**
     * Returns 0, ERROR_NO_DAS or ERROR_IN_REMOTE_API. Directories are listed first, then files,
     * then drives on non-Unix systems. Both lists are disabled for the duration so clicks cannot
     * start a nested load. onlyDrivePathCache is passed through to the FileSystem listing calls.
     */
    private int loadFileSystem(String path, String filter, boolean onlyDrivePathCache) 
    {
        CommonTrace trace = CommonTrace.create(this, "loadFileSystem(path = " + path + ", fileFilter = " + filter
            + ", useDrivePathCache = " + onlyDrivePathCache + ")");
        int result = 0;
        directoriesList.setEnabled(false);
        filesList.setEnabled(false);
        if (isDMS || isDirectoryBrowser || isFileBrowser || isPathBrowser) 
        {
            Vector directories = new Vector();
            // The service state is reset before listing, and getLastActionRs is checked after it.
            // A nonzero value replaces the result, even ERROR_NO_DAS.
            fileSystemObject.resetServiceState();
            if (fileSystemObject.directoryList(directories, path, filter, onlyDrivePathCache) == 0) 
            {
                // The shown directory comes from the file system object after listing, not from
                // the path argument.
                currentDirectory.setText(fileSystemObject.getCurrentPath());

                // ".." is listed first so the user can go up, except at a root such as "/" or
                // "C:\\".
                String coverPath = "..";
                if (FileSystem.isRoot(fileSystemObject.getCurrentPath(), isUnix))
                    coverPath = null;

                fillComponent(directoriesList, directories, coverPath, null);
            } 
            else
                result = FileSystemPanel.ERROR_NO_DAS;
            
            if (fileSystemObject.getLastActionRs() != 0)
                result = ERROR_IN_REMOTE_API;
        }

        // Files are listed only when the directory listing succeeded, and never in
        // directory-browser modes, which show no file list.
        if ((isDMS || isFileBrowser || isPathBrowser) && result == 0) 
        {
            Vector files = new Vector();
            if (fileSystemObject.fileList(files, path, filter, refreshCache, onlyDrivePathCache) == 0) 
                fillComponent(filesList, files, null, null);
            else
                result = FileSystemPanel.ERROR_NO_DAS;
        }

        if (!isUnix) 
        {
            String drivePath = "";
            // The first two characters give the drive. For "c:\\data\\" drivePath is "c:", and it
            // is upper-cased below to "C:" for matching.
            if (path != null && path.length() > 0)
                drivePath = path.substring(0, 2);

            if (driveListChoice.getItemCount() != 0)
                driveListChoice.removeAllItems();
            
            Vector drives = new Vector();
            if (fileSystemObject.driveList(drives, false) == 0) 
            {
                Vector drives2 = new Vector();

                for (int i = 0; i < drives.size(); i++)
                    drives2.addElement(((FileSystemDriveAttributes) drives.elementAt(i)).getName());
            
                // isBuildingList stays set while the combo is refilled and reselected, so those
                // item events do not reach selectDrive_Clicked.
                isBuildingList = true;
            
                // the network entry is appended after the drives
                fillComponent(driveListChoice, drives2, null, "\\\\");

                driveListChoice.setSelectedItem(drivePath.toUpperCase());
                
                isBuildingList = false;

                if (isDMS) 
                {
                    // DMS modes mirror the drive list into the partition combo. A path of at least
                    // three characters, such as "D:\\x", selects "D:" there, unless a raw device
                    // is being edited and initialize chooses the drive from the container name.
                    fillComponent(unformattedPartitionCombo, drives2, null, null);

                    if (!isChangeRawDevice && path != null && path.length() >= 3)
                        unformattedPartitionCombo.setSelectedItem(path.substring(0, 2));
                }
            } 
            else
                result = FileSystemPanel.ERROR_NO_DAS;

            // Free space is fetched for drivePath even when the drive listing failed.
            FileSystemDriveAttributes driveAttr = new FileSystemDriveAttributes();
            fileSystemObject.getDriveAttributes(driveAttr, drivePath);

            if (spaceLabel != null)
                spaceLabel.setText(Integer.toString(driveAttr.getFreeMeg()) + " " + NavStringPool.get(88));

        } 
        else 
        {
            // Unix systems have no drives, so the combo is emptied and zero free space is shown.
            driveListChoice.removeAllItems();
            if (spaceLabel != null) 
                spaceLabel.setText(Integer.toString(0) + " " + NavStringPool.get(88));
        }

        directoriesList.setEnabled(true);
        filesList.setEnabled(true);

        CommonTrace.exit(trace, result);
        return result;
    }

    /**
     * Clears the target and refills it in this order: coverName, then every non-null entry other
     * than "." and "..", then pluginString. Combos receive items one at a time; a ListBox receives
     * the whole vector at the end. For [".", "..", "a"] with cover ".." the result is ["..", "a"].
     * A null vector leaves the target empty.
     */
    private void fillComponent(Component fillMe, Vector onVector, String coverName, String pluginString) 
    {
        CommonTrace trace = CommonTrace.create(this, "fillComponent()");
        if (fillMe instanceof ListBox)
            ((ListBox) fillMe).clear();
        if (fillMe instanceof ComboBox)
            ((ComboBox) fillMe).removeAllItems();

        if (onVector != null) 
        {
            Vector addVector = new Vector();
            if (coverName != null) 
            {
                addVector.insertElementAt(coverName, 0);
                if (fillMe instanceof ComboBox)
                    ((ComboBox) fillMe).addItem(coverName);
            }

            for (int i = 0; i < onVector.size(); i++) 
            {
                if (onVector.elementAt(i) == null)
                    continue;
                String add = (String) onVector.elementAt(i);
                if (add.compareTo("..") != 0 && add.compareTo(".") != 0) 
                {
                    addVector.addElement(add);
                    if (fillMe instanceof ComboBox)
                        ((ComboBox) fillMe).addItem(add);
                }
            } 

            if (pluginString != null) 
            {
                addVector.addElement(pluginString);
                if (fillMe instanceof ComboBox)
                    ((ComboBox) fillMe).addItem(pluginString);
            }

            if (fillMe instanceof ListBox)
                ((ListBox) fillMe).setVector(addVector);
        }
        CommonTrace.exit(trace);
    }

    /**
     * ".." goes up with FileSystem.pathUp. Any other name is appended with the platform separator,
     * so "C:\\data\\" plus "logs" gives "C:\\data\\logs\\".
     */
    private String getCurrentDirectory(String relativeD) 
    {
        CommonTrace trace = CommonTrace.create(this, "getCurrentDirectory(relativeD = " + relativeD + ")");
        String currentDir;
        if (relativeD.compareTo("..") == 0) 
            currentDir = FileSystem.pathUp(currentDirectory.getText(), isUnix); 
        
        else
        {
            if (isUnix)
                currentDir = currentDirectory.getText() + relativeD + "/";
            else
                currentDir = currentDirectory.getText() + relativeD + "\\";
        }

        CommonTrace.exit(trace);       
        return currentDir;
    }

    /**
     * Converts the size text when the unit changes. With page size 4, 5000 pages become
     * ceil(5000*4/1024*100)/100 = 19.54 MB. 20 MB become (int)(20*1024/4) = 5120 pages. A size of
     * 0 flips the unit flag but leaves the text as it is.
     */
    private void setFileSize() 
    {
        CommonTrace trace = CommonTrace.create(this, "setFileSize()");

        String fOption = ((String) fileSizeUnits.getSelectedItem()).trim();
        double fSize = fileSize.getValue();

        if (fOption != null) 
        {
            if (fOption.equals(NavStringPool.get(91)) && !fileSizeInMB) 
            {
                fileSizeInMB = true;
                if (fSize != 0) 
                {
                    fileSize.setDecimalPlaces(2);
                    // pages to MB, rounded up to two decimal places
                    fileSize.setText(Math.ceil((fSize * (double) pageSizeMultiple)
                        / 1024.0 * 100.0) / 100.0);
                }
            }

            if (fOption.equals(NavStringPool.get(403, 
                new String[] { Integer.toString(pageSizeMultiple)})) 
                    && fileSizeInMB) 
                        {
                            fileSizeInMB = false;
                            if (fSize != 0) 
                            {
                                fileSize.setDecimalPlaces(0);
                                // MB to whole pages
                                fileSize.setText((int) (((fSize * 1024.0) 
                                    / pageSizeMultiple)));
                            }
                        }
        }

        CommonTrace.exit(trace);
    }

    /**
     * Ignores every item event while the panel is not visible, including the call to the
     * superclass. Visible events are handled by source and then always passed on to the
     * superclass.
     */
    public void itemStateChanged(ItemEvent event) 
    {
        CommonTrace trace = CommonTrace.create(this, "itemStateChanged");

        if (!isVisible()) 
        {
            CommonTrace.exit(trace);
            return;
        }

        // The two raw-device buttons each enable their own input and disable the other. Fonts are
        // refreshed on the raw panel.
        if (event.getSource() == unpartionedDriveRadioButton && event.getStateChange() == ItemEvent.SELECTED) 
        {
            unpartionedSpin.setEnabled(true);
            unformattedPartitionCombo.setEnabled(false);
            AppearanceManager.updateFont(switchedRawPanel);
        } 
        else if (event.getSource() == unformattedPartionRadioButton && event.getStateChange() == ItemEvent.SELECTED) 
        {
            unpartionedSpin.setEnabled(false);
            unformattedPartitionCombo.setEnabled(true);
            AppearanceManager.updateFont(switchedRawPanel);
        } 
        else if (event.getSource() == rawRadioButton && event.getStateChange() == ItemEvent.SELECTED) 
        {
            // Switching to raw swaps the child panel and revalidates this panel.
            switchedDMSPanel.remove(switchedFilePanel);
            switchedDMSPanel.add(switchedRawPanel);
            AppearanceManager.updateFont(switchedRawPanel);
            validate();
            repaint();
        } 
        else if (event.getSource() == fileRadioButton && event.getStateChange() == ItemEvent.SELECTED) 
        {
            switchedDMSPanel.remove(switchedRawPanel);
            switchedDMSPanel.add(switchedFilePanel);
            AppearanceManager.updateFont(switchedFilePanel);
            // Switching back to file also packs the owning dialog or frame, so the window is
            // resized to fit the file panel.
            if (owner instanceof CommonDialog)
                ((CommonDialog) owner).pack();
            else if (owner instanceof HotKeyFrame)
                ((HotKeyFrame) owner).pack();
            validate();
            repaint();
        } 
        else if (event.getSource() == driveListChoice && !isBuildingList) 
        {
            if (driveListChoice.getSelectedItem() != null) 
            {
                // isBuildingList is held during the drive change, so the combo refill inside
                // loadFileSystem does not call back into this handler.
                isBuildingList = true;
                selectDrive_Clicked((String) driveListChoice.getSelectedItem());
                isBuildingList = false;
            }
        } 
        else if (event.getSource() == fileSizeUnits && event.getStateChange() == ItemEvent.SELECTED && !initializing) 
        {
            setFileSize();
        }

        super.itemStateChanged(event);
        CommonTrace.exit(trace);
    }

    public void valueChanged(ListSelectionEvent event) 
    {
        CommonTrace trace = CommonTrace.create(this, "valueChanged");
        // Only the final selection is acted on, not the intermediate events raised while the user
        // drags.
        if (event.getValueIsAdjusting()) 
        {
            CommonTrace.exit(trace);
            return;
        }
        if (event.getSource() == directoriesList.getList()) 
        {
            // In path and directory modes a single click puts the directory name into fileText,
            // except for "..". A null selection, as after a list is cleared, ends the handler
            // before the superclass is called.
            if (isPathBrowser || isDirectoryBrowser) 
            {
                String fileName = directoriesList.getSelectedItem();
                if (fileName == null)
                {
                    CommonTrace.exit(trace, "Selected item is null");
                    return;
                }
                if (!fileName.equals("..")) 
                    fileText.setText(directoriesList.getSelectedItem());
            }
        } 
        else if (event.getSource() == filesList.getList()) 
            FileSystemPanel.this.filesList_Clicked();
        super.valueChanged(event);
        CommonTrace.exit(trace);
    }
    
    /**
     * Registered on the partition combo. Any pressed key whose character is not an ASCII letter,
     * backspace or the shift key code is consumed, so only drive letters are typed.
     */
    public void keyPressed(KeyEvent event)
    {
        if ((event.getKeyChar() < 'A' || event.getKeyChar() > 'Z')
            && (event.getKeyChar() < 'a' || event.getKeyChar() > 'z')
            && event.getKeyChar() != KeyEvent.VK_BACK_SPACE
            && event.getKeyChar() != KeyEvent.VK_SHIFT)
        {
            event.consume();
        }
    }

    /**
     * Handles a user drive choice. The "\\\\" network entry only clears the lists and free space,
     * without loading. For other drives, a failed change reloads the directory still shown when it
     * is on a different drive, so the combo and lists return to it. Calls made while
     * ignoreDriveChangeEvents is set do nothing.
     */
    private void selectDrive_Clicked(String drive) 
    {
        CommonTrace trace = CommonTrace.create(this, "selectDrive_Clicked()");

        if (!ignoreDriveChangeEvents) 
        {
            if (isDMS) 
            {
                driveListChoice.setSelectedItem(drive);
                unformattedPartitionCombo.setSelectedItem(drive);
            }
            // short circuit if the drive is \\ (browsing the network)
            if (drive.equals("\\\\")) 
            {
                currentDirectory.setText("\\\\");
                spaceLabel.setText("");
                filesList.clear();
                directoriesList.clear();
            } 
            else 
            {
                String currentD = currentDirectory.getText();
                if (!changeDrives(drive, true)) 
                {
                    if (!drive.equals(currentD.substring(0, 2))) 
                        loadFileSystem(currentD, "*", false);
                }
            } 
            CommonTrace.exit(trace);
        }
    }
    
    /**
     * With setCombo false, the drive is selected in the combo while ignoreDriveChangeEvents is
     * set, so selectDrive_Clicked ignores the resulting event. When a load is needed and fails,
     * the mapped message is shown and false is returned.
     */
    private boolean changeDrives(String drive, boolean setCombo) 
    {
        CommonTrace trace = CommonTrace.create(this, "changeDrives()");

        boolean change = true;
        if (!setCombo) 
        {
            ignoreDriveChangeEvents = true;
            driveListChoice.setSelectedItem(drive);
            ignoreDriveChangeEvents = false;
        }

        if (!currentDirectory.getText().startsWith(drive.toUpperCase(), drive.length()))
        {
            int result = loadFileSystem(drive, "*", false);
            if (result != 0)
            {
                new MessageDialog(getMessageParent(), getMessageFromErrorCode(result), null, MessageDialog.MSG_OK,
                    null);
                change = false;
            }
        }

        CommonTrace.exit(trace, change);
        return change;
    }

    /**
     * Opens the selected list entry relative to the current directory; ".." goes up. On success
     * the computed path replaces the text loadFileSystem set. On failure a message is shown and
     * the old directory text stays.
     */
    final void directoriesList_Clicked() 
    {
        CommonTrace trace = CommonTrace.create(this, "directoriesList_Clicked()");
        String currentDirectories = getCurrentDirectory(directoriesList.getSelectedItem());
       
        if (isDMS || isFileBrowser || isPathBrowser) 
        {
            int result = loadFileSystem(currentDirectories, "*", false);
            if (result == 0) 
                currentDirectory.setText(currentDirectories);
            else
                new MessageDialog(getMessageParent(), getMessageFromErrorCode(result), null, MessageDialog.MSG_OK,
                    null);
        } 
        else if (isDirectoryBrowser) 
        {
            // The directory browser keeps whatever name was in fileText across the load and puts
            // it back afterwards.
            String fileName = fileText.getText();
            int result = loadFileSystem(currentDirectories, "*", false);
            if (result == 0) 
            {
                currentDirectory.setText(currentDirectories);
                fileText.setText(fileName);
            } 
            else
                new MessageDialog(getMessageParent(), getMessageFromErrorCode(result), null, MessageDialog.MSG_OK,
                    null);
        }
        CommonTrace.exit(trace);
    }

    /**
     * Copies the selected file name into fileText. This is null when nothing is selected.
     */
    final void filesList_Clicked() {
        CommonTrace trace = CommonTrace.create(this, "filesList_Clicked()");
        
        String filename = filesList.getSelectedItem();
        fileText.setText(filename);
        CommonTrace.exit(trace);
    }


    /**
     * Returns true whatever ok() decides, so the result of ok() is not passed on to the caller.
     */
    public boolean okButton_Clicked(Event event) 
    {
        ok();
        return true;
    }
    
    public boolean cancelButton_Clicked(Event event) 
    {
        cancel();
        return true;
    }
    
    /**
     * Only traces; cancelling changes nothing in the file system object.
     */
    public void cancel() 
    { 
        CommonTrace.exit(CommonTrace.create(this, "cancel()")); 
    }
    
    
    /**
     * Returns false when nothing usable was chosen. getFileName runs with popups allowed and can
     * navigate the lists while it resolves the typed path. Each branch stores the choice in the
     * file system object and calls dataChanged.
     */
    public boolean ok() 
    {
        CommonTrace trace = CommonTrace.create(this, "ok()");
        
        boolean result = true;
        String fileName = getFileName(fileText.getText(), fileSystemObject != null && fileSystemObject.isUnix(), false);
        // The file browser needs a resolved file name; an empty result, such as for a trailing
        // separator or a path that cannot be opened, returns false.
        if (isFileBrowser) 
        {
            if (fileSystemObject != null && fileName.length() > 0) 
            {
                fileSystemObject.setSelectedFileName(currentDirectory.getText(), fileName);
                fileSystemObject.dataChanged();
                fileText.requestFocus();
                fileText.selectAll();
            } 
            else
                result = false;
        } 
        else if (isDirectoryBrowser || isPathBrowser) 
        {
            boolean doSet = true;
            // Only directory browsers owned by a dialog or frame refuse a name that already
            // appears in the directory list, using message DBA1144 with the name. Path browsers
            // accept any name.
            if (isDirectoryBrowser && 
                (owner instanceof CommonDialog || owner instanceof HotKeyFrame)) 
            {
                // refuse a name that already exists in the directory list
                for (int i = 0; i < directoriesList.getItemCount(); i++) 
                {
                    if (fileName.equals(directoriesList.getItem(i))) 
                    {
                       doSet = false;
                       break;
                    }
                }
                if (!doSet) 
                {
                    JFrame parent;
                    if (owner instanceof CommonDialog)
                        parent = ((CommonDialog) owner).getParentFrame();
                    else
                        parent = ((HotKeyFrame) owner).getFrame();
                    String s[] = { fileName };
                    new MessageDialog(parent, "DBA1144", s, MessageDialog.MSG_OK, null);
                }
            }
            if (doSet) 
            {
                fileSystemObject.setSelectedFileName(currentDirectory.getText(), fileName);
                fileSystemObject.dataChanged();
            }
            result = doSet;
        }
        else if (isDMS) 
        {
            // DMS modes always store the unit, the size and the type; their result stays true.
            fileSystemObject.setContainerUnits((String) fileSizeUnits.getSelectedItem());
            fileSystemObject.setSelectedFileSize(new Double(fileSize.getValue()));

            if (fileRadioButton.isSelected()) 
                fileSystemObject.setSelectedType(NavStringPool.get(67));
            else
                fileSystemObject.setSelectedType(NavStringPool.get(89));

            // File containers store the current directory and name. Raw non-Unix containers store
            // a drive letter ("E:" becomes "E") or the spin's drive number as the name, with an
            // empty directory. Raw Unix containers store the device text.
            if (!rawRadioButton.isSelected())
                fileSystemObject.setSelectedFileName(currentDirectory.getText(), fileName);
            else if (!fileSystemObject.isUnix()) 
            {
                if (unformattedPartionRadioButton.isSelected()) 
                {
                    if (unformattedPartitionCombo.getSelectedItem() != null
                        && ((String) unformattedPartitionCombo.getSelectedItem()).length() >= 1) 
                    {
                        // This just grabs the first letter of the combo box text
                            fileSystemObject.setSelectedFileName(((String) 
                                unformattedPartitionCombo.getSelectedItem()).substring(0, 1), "");
                        }
                        else if (!unformattedPartitionCombo.getText().trim().equals("")) 
                      {
                            // This just grabs the first letter of the combo box edit line text
                            fileSystemObject.setSelectedFileName(unformattedPartitionCombo.getText()
                                .substring(0, 1), "");
                    }
                } 
                else if (unpartionedDriveRadioButton.isSelected())
                    fileSystemObject.setSelectedFileName(Integer.toString(unpartionedSpin.getValue()), "");
            } 
            else
                fileSystemObject.setSelectedFileName("", rawUnixText.getText());
            // dataChanged is called only when the stored name is non-blank, so an empty raw choice
            // does not notify listeners.
            if (fileSystemObject.getSelectedFileName() != null
                && !fileSystemObject.getSelectedFileName().trim().equals("")) 
            {
                fileSystemObject.dataChanged();
                     
            }
        }
        // The name text is left selected so the user can retype it straight away.
        fileText.selectAll();
        CommonTrace.exit(trace, result);
        return result;
    }

    /**
     * Both checks call listScan with fileOnly true, so nothing is deleted. Matching is
     * case-sensitive on Unix and case-insensitive otherwise.
     */
    private boolean isDirectory(String pathOption) 
    { 
        return listScan(directoriesList, pathOption, true); 
    }

    private boolean isFile(String pathOption) 
    { 
        return listScan(filesList, pathOption, true); 
    }

    /**
     * Matches the token case-insensitively against every drive combo entry, including the "\\\\"
     * network entry. It is always false on Unix.
     */
    private boolean isDrive(String pathOption) 
    {
        boolean isItem = false;
        if (!isUnix) 
        {
            for (int i = 0; i < driveListChoice.getItemCount(); i++)
                if (pathOption.equalsIgnoreCase((String) driveListChoice.getItemAt(i)))
                    isItem = true;
        }
        return isItem;
    }

    // ==============================================================
    //                      private methods
    // ==============================================================  

    private Vector parsePath(String pathName, char slash) 
    {
        // Splits a path at the given separator, and ".." removes the token before it. The trailing
        // remainder is always added, even when empty. "C:\\a\\..\\b\\f.txt" gives ["C:", "b",
        // "f.txt"]. "C:\\a\\" gives ["C:", "a", ""]. "/usr" gives ["", "usr"]. A leading ".." is
        // kept, so getFileName steps up from the current directory.
        CommonTrace trace = CommonTrace.create(this, "parsePath(" + pathName + ", " + slash + ")");
    
        Vector tokens = new Vector();
        String remainder = pathName;
    
        if (remainder.length() > 2 && remainder.substring(0, 2).equals("\\\\")) 
        {
            // UNC name
            String unc = remainder.substring(2);
            int posn = unc.indexOf(slash);
            if (posn != -1) 
            {
                tokens.addElement("\\\\" + unc.substring(0, posn));    // keep the leading \\ on the server token
                remainder = unc.substring(posn + 1);
            } 
            else
            {
                tokens.addElement("\\\\" + unc);
                remainder = "";
            }
        }
       
        while (remainder.indexOf(slash) != -1) 
        {
            int posn = remainder.indexOf(slash);
            String token = remainder.substring(0, posn);
    
            if (token.equals("..") && !tokens.isEmpty())
                tokens.removeElement(tokens.lastElement()); // Eliminate two dots
            else
                tokens.addElement(token);
            remainder = remainder.substring(posn + 1);
        }
        tokens.addElement(remainder);
    
        CommonTrace.exit(trace);
        return tokens;
    }

    /**
     * Resolves a typed path by loading each directory token in turn, starting from the listing
     * already shown. It returns the final file token, "" when nothing usable remains, or fullPath
     * unchanged for UNC paths and when no drives or directories are listed. noPopup suppresses the
     * cannot-open message.
     */
    private String getFileName(String fullPath, boolean isUnix, boolean noPopup) 
    {
        CommonTrace trace = CommonTrace.create(this,
            "getFileName(" + fullPath + ", isUnix = " + isUnix + ", suppressMessages = " + noPopup + ")");
        String fileName = "";
        char slash;
        String root;

        if (isUnix) 
        {
            slash = FileSystem.unixSlash;
            root = "/";
        } 
        else 
        {
            slash = FileSystem.dosSlash;
            // On non-Unix systems the root is whatever drive the combo currently shows.
            root = (String) driveListChoice.getSelectedItem();
        }

        Vector paths = parsePath(fullPath, slash); 
        int i = 0;
        // Saved so failed drive or wildcard steps can reload the directory that was shown before.
        String restore = currentDirectory.getText();
        if ((!isUnix && driveListChoice.getItemCount() == 0) || directoriesList.getItemCount() == 0) 
        {
            CommonTrace.exit(trace, fullPath);
            return fullPath;
        }
        // A path that is only the separator, such as "/", loads the root and returns "".
        if (fullPath.indexOf(slash) != -1 && fullPath.length() == 1) 
            loadFileSystem(root, "*", false); // path is only the separator: load the root
        else 
        {
            for (int k = 0; k < paths.size();) 
            {
                String path = (String) paths.elementAt(k++);
                String dirPath = currentDirectory.getText();
    
                // An empty last token comes from a trailing separator. The walk stops after the
                // directories, returning "", so "C:\\a\\" just enters a.
                if (path.length() == 0 && k >= paths.size())
                    break;
                else if (path.indexOf("\\\\") != -1) 
                {
                    // UNC names are returned unchanged
                    CommonTrace.write(trace, "UNC: " + path);
                    CommonTrace.exit(trace, fullPath);
                    return fullPath;
                } 
                else if (path.indexOf("*") != -1 && k >= paths.size()) 
                {
                    CommonTrace.write(trace, "wildcard: " + path);
                    loadFileSystem(dirPath, path, false);
                } 
                else if (path.indexOf("*") != -1 && k < paths.size()) 
                {
                    CommonTrace.write(trace, "wildcard: " + path);    // '*' not last in path
                    int result = loadFileSystem(dirPath, path, false);
    
                    if (result != 0) 
                    {
                        CommonTrace.exit(trace, "");
                        return "";
                    }
                     
                    if (directoriesList.getItemCount() > 0
                        && !directoriesList.getItem(0).equals("..")) 
                    {
                        loadFileSystem(dirPath + directoriesList.getItem(0), "*", false);
                    } 
                    else if (directoriesList.getItemCount() > 1)
                            {
                                if (directoriesList.getItem(0).equals("..")) 
                                {
                                    // skip the ".." entry
                                    loadFileSystem(dirPath + directoriesList.getItem(1), "*", false);
                                } 
                                else 
                                {
                                    if (!path.equals(restore.substring(0, 2)))
                                        loadFileSystem(restore, "*", false);
                                    
                                    showFileCannotBeOpenedMessage(fullPath, noPopup);
                                    break;
                                }
                            } 
                            else 
                            {
                                if (!path.equals(restore.substring(0, 2)))
                                    loadFileSystem(restore, "*", false);
                                showFileCannotBeOpenedMessage(fullPath, noPopup);
                                break;
                            }
                } 
                else if (path.equals("..")) // up parent
                {  
                    CommonTrace.write(trace, "..");
                    loadFileSystem(FileSystem.pathUp(dirPath, isUnix), "*", false);
                } 
                else if (path.equals(".")) 
                {
                    CommonTrace.write(trace, ".");
                    loadFileSystem(dirPath, "*", false);
                } 
                else if (!isUnix && path.indexOf(":") != -1) 
                {
                    // dos with drive
                    if (!isDrive(path)) 
                    {
                        showFileCannotBeOpenedMessage(fullPath, noPopup);
                        break;
                    }
                    CommonTrace.write(trace, "change drives: " + path);
    
                    if (!changeDrives(path, false)) 
                    {
                        CommonTrace.exit(trace, "");
                        if (!path.equals(restore.substring(0, 2)))
                            loadFileSystem(restore, "*", false);
                        return "";
                    }
                    loadFileSystem(path, "*", false);
                } 
                else if (path.equals("") && k < paths.size()) 
                {
                    // absolute
                    CommonTrace.write(trace, "absolute path");
                    if (!isUnix)
                        root = (String) driveListChoice.getSelectedItem();
                    loadFileSystem(root, "*", false);
                } 
                else if (isDirectory(path)) 
                {
                    // relative
                    CommonTrace.write(trace, "relative path: " + dirPath + " | " + path);
                    loadFileSystem(dirPath + path, "*", false);
                } 
                else if (isFile(path)
                    && (k >= paths.size() || ((String) paths.elementAt(k)).length() == 0)) 
                {
                    CommonTrace.write(trace, "is a file");
                    fileName = path;
                    break;
                } 
                else if (!isFile(path) && k >= paths.size()) 
                {
                    CommonTrace.write(trace, "file does not exist");
                    fileName = path;        // a new file
                    break;
                } 
                else 
                {
                    showFileCannotBeOpenedMessage(fullPath, noPopup);
                    break;
                }
                i++;
            }
        }
        CommonTrace.exit(trace, fileName);
        return fileName;
    }

    /**
     * Frame that parents messages: the dialog's parent frame, the owner frame, or the frame that
     * holds any other owner.
     */
    private JFrame getMessageParent()
    {
        if (owner instanceof CommonDialog)
            return ((CommonDialog) owner).getParentFrame();
        if (owner instanceof HotKeyFrame)
            return ((HotKeyFrame) owner).getFrame();
        return (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, owner);
    }

    /**
     * Shows message DBA6111 with the full path as its argument, unless noPopup is set, as during
     * initialize.
     */
    private void showFileCannotBeOpenedMessage(String fullPath, boolean noPopup)
    {
        CommonTrace.create(this, "showFileCannotBeOpenedMessage(" + fullPath + ")");
        if (!noPopup) {
            JFrame parent = getMessageParent();
    
            String s[] = { fullPath };
            new MessageDialog(parent, "DBA6111", s, MessageDialog.MSG_OK, null);     
        }
    }


    /**
     * Reports whether any entry equals lookFor: case-sensitively on Unix, ignoring case otherwise.
     * With fileOnly false each matching entry is also removed; the callers shown pass true.
     */
    private boolean listScan(ListBox listBox, String lookFor, boolean fileOnly) 
    {
        CommonTrace trace = CommonTrace.create(this, "listScan()");
        boolean found = false;

        if (listBox != null && lookFor != null) 
        {
            for (int i = 0; i < listBox.getItemCount(); i++) 
            {
                if (((isUnix && listBox.getItem(i).compareTo(lookFor) == 0)
                    || (!isUnix && listBox.getItem(i).equalsIgnoreCase(lookFor)))) 
                {
                    found = true;
                    if (!fileOnly)
                        listBox.delItem(i);
                }
            }
        }
        CommonTrace.exit(trace);
        return found;
    }

    private boolean handleActionRs(int actionRs) 
    {
        return false;
    }

    /**
     * Exposes the name field so callers can focus it, read it or listen to it.
     */
    public JTextField getFileTextField()
    {
        return fileText;
    }
    
    /**
     * Drops the references to the widgets and the file system object when the panel is collected.
     * Any Throwable from the superclass finalizer is discarded.
     */
    public void finalize() 
    {
        CommonTrace trace = CommonTrace.create(this, "finalize()");
        
        driveListChoice = null;
        spaceLabel = null;
        fileLabel = null;
        fileListLabel = null;
        directoryLabel = null;
        currentDirectory = null;
        directoryListLabel = null;
        fileSizeLabel = null;
        drivesLabel = null;
        fileSizeUnits = null;
        unformattedPartitionCombo = null;
        fileOrRawGroup = null;
        fileRadioButton = null;
        rawRadioButton = null;
        rawDeviceGroup = null;
        unformattedPartionRadioButton = null;
        unpartionedDriveRadioButton = null;
        rawUnixText = null;
        fileText = null;
        fileSize = null;
        unpartionedText = null;
        unpartionedSpin = null;
        filesList = null;
        directoriesList = null;
        switchedDMSPanel = null;
        switchedFilePanel = null;
        switchedRawPanel = null;
        fileSystemObject = null;

        try 
        {
            super.finalize();
        } 
        catch (Throwable e) 
        {
        }
        
        CommonTrace.exit(trace);
    }
    
    /**
     * Codes returned by loadFileSystem. getMessageFromErrorCode maps each to a message id:
     * ERROR_NO_DAS when a listing call fails, ERROR_IN_REMOTE_API when getLastActionRs is nonzero.
     */
    public static final int ERROR_NO_DAS = -18;
    public static final int ERROR_IN_REMOTE_API = -2049;
}
