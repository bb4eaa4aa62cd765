/*
 * Shows a modal dialog with one text entry for adding a string to a JList, or changing its
 * selected string; the list's model must be a DefaultListModel. Depending on browseMode, the entry
 * is either a plain FixedTextField or a DottedTextField whose button opens a FileSystem dialog,
 * and the chosen name comes back through the Observer update callback. Document listeners keep the
 * confirming button enabled only while the entry is non-empty, and the Add or OK action writes the
 * text into the list model. Closing raises a WINDOW_CLOSING event; windowClosing then removes the
 * listener and observer registrations and drops the references before disposal.
 */
package common;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import calbefen.FileSystem;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;

import navigator.NavTrace;

/**
 * dialog allowing an entry of a list to be added or changed.
 *
 */
public class LoadAddChangeInfoDialog extends CommonDialog implements Observer {

  private DottedTextField pathDotted;
  private FixedTextField vwPath;
  private JList listToUpdate;
  private String labelText;
  private boolean forFile;

  /**
   * Help topic passed to HelpManager on the Help action; it starts as ptald03 and is replaced by a
   * non-empty constructor argument or by setHelpFileIndex.
   */
  private String helpFileIndex="ptald03";

  private FileSystem targetFileSystem;
  /**
   * BROWSE_NONE selects the plain field and any other value selects the field with a browse
   * button; both constructors force BROWSE_NONE when no FileSystem is given, so the browse path
   * always has a targetFileSystem to observe.
   */
  private int browseMode;
  public static final int BROWSE_NONE = 0;
  public static final int BROWSE_DAS = 1;

  public LoadAddChangeInfoDialog(JFrame aframe, FileSystem aFS, JList alist, String title, 
      long flags, String aHelpFileIndex,
        String alabelText,
        boolean isForFile,
        int aBrowseMode
    ) {

    super(aframe, title, true/*modal*/, "", "", null, flags);

    // An empty help index keeps the default topic; a non-empty one is stored, registered with
    // setHelp, and then removeUAManagerListener is called.
    if (!aHelpFileIndex.equals("")) {
      helpFileIndex = aHelpFileIndex;
      setHelp(aHelpFileIndex, "");
      removeUAManagerListener();
    }

    listToUpdate = alist;
    labelText = alabelText;
    forFile = isForFile;

    browseMode = aBrowseMode;
    targetFileSystem=aFS;
    if (aFS == null) browseMode = BROWSE_NONE;
    init();
  }

  public LoadAddChangeInfoDialog(CommonDialog acommonDialog, FileSystem aFS, JList alist, String title, 
      long flags, String aHelpFileIndex,
        String alabelText,
        boolean isForFile,
        int aBrowseMode
    ) {
    // Delegates to the package-private constructor with ptald03 as the fallback topic, so an empty
    // aHelpFileIndex still leaves helpFileIndex at ptald03.
    this(acommonDialog, aFS, alist, title, flags, "ptald03", aHelpFileIndex, alabelText, isForFile, aBrowseMode);
  }

  /** As above, with the help shown while aHelpFileIndex is empty (ExportAddChangeInfoDialog). */
  LoadAddChangeInfoDialog(CommonDialog acommonDialog, FileSystem aFS, JList alist, String title,
      long flags, String defaultHelpFileIndex, String aHelpFileIndex,
        String alabelText,
        boolean isForFile,
        int aBrowseMode
    ) {

    super(acommonDialog, title, true/*modal*/, "", "", flags);

    // The fallback is stored before the check so that an empty aHelpFileIndex leaves the caller's
    // default in place.
    helpFileIndex = defaultHelpFileIndex;
    if (!aHelpFileIndex.equals("")) {
      helpFileIndex = aHelpFileIndex;
      setHelp(aHelpFileIndex, "");
      removeUAManagerListener();
    }

    listToUpdate = alist;
    labelText = alabelText;
    forFile = isForFile;

    browseMode = aBrowseMode;
    targetFileSystem=aFS;
    if (aFS == null) browseMode = BROWSE_NONE;
    init();
  }

  private void init() {

    CommonTrace trace = new NavTrace(this, "init()");

    JPanel myPanel = getPanel();

    makeMainPanel(myPanel);

    // Listens to the document of whichever field makeNorthPanel created; the other field stays
    // null for the dialog's whole life.
    if (browseMode == BROWSE_NONE) {
      vwPath.getDocument().addDocumentListener(this);
    } else {
      pathDotted.getDocument().addDocumentListener(this);
      pathDotted.addButtonActionListener(this);
    }

    addButtonsActionListener(this);
    setClient(myPanel);
    pack();
    // Adds 100 pixels to the packed width while keeping the packed height.
    setSize(getPreferredSize().width + 100, getPreferredSize().height);
    setVisible(true);

    trace.x();

  }

  private void makeMainPanel(JPanel mainPanel) {

    JPanel northPanel = getPanel();
    JPanel centerPanel = getPanel();

    makeNorthPanel(northPanel);

    mainPanel.setLayout(new BorderLayout(5, 5));
    mainPanel.setBorder(new EmptyBorder(8, 8, 8, 8));
    mainPanel.add("North", northPanel);
    // centerPanel stays empty; only the north panel carries the label and the entry.
    mainPanel.add("South", centerPanel);

  }

  private void makeNorthPanel(JPanel anorthPanel) {

    anorthPanel.setLayout(new BorderLayout(5, 5));
    anorthPanel.setBorder(new EmptyBorder(8, 8, 15, 8));
    anorthPanel.add("West", new JLabel(labelText));

    if (browseMode == BROWSE_NONE) {
      anorthPanel.add("Center", vwPath = new FixedTextField(true, 255));
      // With no button for flag 32 the dialog changes an existing entry, so the field starts with
      // the selected list value, trimmed; the list must have a selection at this point.
      if (getButton(32L) == null) { //local file is for updating.
        vwPath.setText( ( (String) listToUpdate.getSelectedValue()).trim());
      }
    }
    else {
      anorthPanel.add("Center", pathDotted = new DottedTextField(true, 255));
      if (getButton(32L) == null) { //local file is for updating.
        pathDotted.setText( ( (String) listToUpdate.getSelectedValue()).trim());
      }
    }
  }

  public void setHelpFileIndex(String processedValue) {
    helpFileIndex=processedValue;
  }

  public void actionPerformed(ActionEvent ae) {

    CommonTrace t = new NavTrace(this, "actionPerformed");

    // Add appends the text as a new element and leaves the dialog open, while OK overwrites the
    // element at the current selection index and then closes.
    if (ae.getActionCommand() == "Add") {
      if (browseMode == BROWSE_NONE) {
        ( (DefaultListModel) listToUpdate.getModel()).addElement(vwPath.getText());
      }
      else {
        ( (DefaultListModel) listToUpdate.getModel()).addElement(pathDotted.getText());
      }
    }
    else if (ae.getActionCommand() == "OK") {

      if (browseMode == BROWSE_NONE) {
          ( (DefaultListModel) listToUpdate.getModel()).setElementAt(vwPath.getText(), listToUpdate.getSelectedIndex());
      }
      else {
        ( (DefaultListModel) listToUpdate.getModel()).setElementAt(pathDotted.getText(), listToUpdate.getSelectedIndex());
      }
      setVisible(false);
      shutDown();

    }
    else if (ae.getActionCommand() == "Close" || ae.getActionCommand() == "Cancel") {
      setVisible(false);
      shutDown();
    }

    // This second chain runs after the first one for every event, so Add, OK, Close and Cancel
    // also fall through to super.actionPerformed.
    if ( ae.getSource() == pathDotted && ae.getActionCommand() == "DottedButton") {

      // dialog type for selecting a file or a directory
      int dialogType;
      // Type 1 is requested when a file is wanted and 14 when a directory is wanted; the selection
      // arrives later through update, so the dialog registers as an observer before showing the
      // browser.
      if (forFile) dialogType = 1;
      else dialogType = 14;

      targetFileSystem.addObserver(this);
      targetFileSystem.showDialog(getParentFrame(), null, dialogType);
    }
    else if (ae.getActionCommand() == "Help") {
      HelpManager.showHelp(helpFileIndex, "");
    }

    else {
      super.actionPerformed(ae);
    }

    t.x(ae.getSource().toString());
  }

  public void changedUpdate(DocumentEvent de) {
    // this method won't get called
    (new Exception("this method should never be called")).printStackTrace();
  }

  public void insertUpdate(DocumentEvent de) {

    if (browseMode == BROWSE_NONE) {
      // Any non-empty text, even only spaces, enables the confirming button, and an empty field
      // disables it.
      if (vwPath.getText().length() > 0) {
        setButtons(true);
      }
      else {
        setButtons(false);
      }
    }
    else {
      if (pathDotted.getText().length() > 0) {
        setButtons(true);
      }
      else {
        setButtons(false);
      }
    }
  }

  public void removeUpdate(DocumentEvent de) {
    // Deletions reuse the same check, so emptying the field disables the button again.
    insertUpdate(de);
  }

  private void shutDown() {
    // Raises WINDOW_CLOSING on this dialog instead of disposing directly, so the teardown in
    // windowClosing is reached through the window event path.
    dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
  }

  public void windowClosing(WindowEvent we) {

    CommonTrace t = new NavTrace(this, "windowClosing");

    super.windowClosing(we);

    // Unregistering from the FileSystem stops later selections from calling update on a closed
    // dialog.
    if (targetFileSystem != null) targetFileSystem.deleteObserver(this);

    if (vwPath != null) vwPath.getDocument().removeDocumentListener(this);

    if (pathDotted != null) {
      pathDotted.getDocument().removeDocumentListener(this);
      pathDotted.removeButtonActionListener(this);
    }
    removeButtonsActionListener(this);

    pathDotted = null;
    vwPath = null;
    listToUpdate = null;
    targetFileSystem = null;


    setVisible(false);
    dispose();

    t.x();
  }

  private void setButtons(boolean value) {

    // Toggles the button for flag 2 when the dialog has one, otherwise the one for flag 32, so the
    // caller's flags must create one of them.
    if (!value) {
      if (getButton(2L) != null) {
        getButton(2L).setEnabled(false);
      }
      else {
        getButton(32L).setEnabled(false);
      }

    }
    else {

      if (getButton(2L) != null) {
        getButton(2L).setEnabled(true);
      }
      else {
        getButton(32L).setEnabled(true);
      }
    }
  }

  public void update(Observable o, Object arg) {
    CommonTrace t = new NavTrace(this, "update()");

    if (o instanceof FileSystem) {
      FileSystem fileSystem = (FileSystem) o;
      // Only the browse field can take a selected name; in BROWSE_NONE mode pathDotted is never
      // created.
      if (browseMode!=BROWSE_NONE) {
        pathDotted.setText(fileSystem.getSelectedFileName());
      }
    }

    t.x();
  }

  /** removing references.
   *
   */
  protected void finalize() {

    pathDotted = null;
    vwPath = null;
    listToUpdate = null;
    targetFileSystem = null;

    try {
      super.finalize();
    }
    catch (Throwable t) {

    }
  }
}
