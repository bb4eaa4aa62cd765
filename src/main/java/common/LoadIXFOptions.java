/*
 * A modal-style options dialog that edits the IXF load settings held on a DB2UDBTableContext.
 * Those settings are whether LOBs are read from files, an ordered list of LOB paths, four
 * file-type modifier flags, and page and total free-space percentages. The constructor first pulls
 * the two free-space values out of the context's existing modifier string, then builds the panels,
 * which seed their controls from the same context fields. Button, checkbox and list events come
 * back to this object. OK rewrites loadFileTypeModParm, loadNumOfPathsParm and loadLobPathsParm
 * from the controls, and both OK and Cancel end in windowClosing, which detaches every listener
 * and releases the fields.
 */
package common;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;
import navigator.NvStringPool;

public class LoadIXFOptions
  extends CommonDialog
{
  private JCheckBox retrieveLOBCB;
  private JList lobPathGrid;
  /**
   * Backing model for lobPathGrid; every add, remove and reorder of paths in this class goes
   * through this model, and OK reads the final order from it.
   */
  private DefaultListModel lobPathGridListModel = new DefaultListModel();
  private JButton addPath;
  private JButton changePath;
  private JButton removePath;
  private JButton upPath;
  private JButton downPath;
  private JCheckBox forceInCB;
  private JCheckBox suppressWarningCB;
  private JCheckBox noCheckLengthsCB;
  private JCheckBox useDefaultsCB;
  private SpinButton pageFreeSpaceSB;
  private SpinButton totalFreeSpaceSB;
  /**
   * Free-space values as text, defaulting to "0" when the modifier string carries no such key;
   * parseFileTypeMod fills them before the spin buttons are built.
   */
  private String ixfFreeSpace = "0";
  private String ixfTotalSpace = "0";
  private DB2UDBTableContext tbContext;
  private DB2UDBTableUtilityInfoInterface table;

  /**
   * parseFileTypeMod must run before init, because makeSpinButtonCenter seeds the spin buttons
   * from ixfFreeSpace and ixfTotalSpace; init also shows the dialog, so the context and table must
   * be set before it runs.
   */
  public LoadIXFOptions(JFrame parent, DB2UDBTableContext context, DB2UDBTableUtilityInfoInterface table)
  {
    super(parent, NvStringPool.get(86), true, "", "", null, 14L);
    CommonTrace trace = new navigator.NavTrace(this, "Constructor()");
    this.tbContext = context;
    this.table = table;
    parseFileTypeMod();
    init();
    trace.x();
  }

  /**
   * Same setup as the JFrame constructor, for a dialog opened from another CommonDialog.
   */
  public LoadIXFOptions(CommonDialog parent, DB2UDBTableContext context, DB2UDBTableUtilityInfoInterface table)
  {
    super(parent, NvStringPool.get(86), true, "", "", 14L);
    CommonTrace trace = new navigator.NavTrace(this, "Constructor()");
    this.tbContext = context;
    this.table = table;
    parseFileTypeMod();
    init();
    trace.x();
  }

  private void init()
  {
    CommonTrace trace = new navigator.NavTrace(this, "init()");
    JPanel dialogPanel = getPanel();
    makeMainPanel(dialogPanel);

    java.awt.Container cp = getPanel();
    cp.setLayout(new GridLayout(1, 1));
    cp.add(dialogPanel);
    addButtonsActionListener(this);
    this.addPath.addActionListener(this);
    this.changePath.addActionListener(this);
    this.removePath.addActionListener(this);
    this.upPath.addActionListener(this);
    this.downPath.addActionListener(this);
    this.retrieveLOBCB.addItemListener(this);
    this.lobPathGrid.addListSelectionListener(this);
    // Only when the table's mode is not 1 is the help id set and the UA manager listener removed.
    if (this.table.getMode() != 1) {
      setHelp("ttald11", "");
      removeUAManagerListener();
    }
    setClient(cp);

    pack();
    // Pads the packed size by 15 pixels in width and 50 in height.
    setSize(getPreferredSize().width + 15, getPreferredSize().height + 50);
    setVisible(true);
    trace.x();
  }

  private void makeMainPanel(JPanel mainPanel)
  {
    mainPanel.setLayout(new java.awt.BorderLayout(5, 5));
    mainPanel.setBorder(new javax.swing.border.EmptyBorder(8, 8, 8, 8));
    // The retrieve-LOBs box starts checked whenever the context reports a nonzero path count.
    mainPanel.add("North", this.retrieveLOBCB = new JCheckBox(NvStringPool.get(87)));
    this.retrieveLOBCB.setMnemonic(NvStringPool.getMnemonicCode(87));
    if (this.tbContext.loadNumOfPathsParm == 0)
      this.retrieveLOBCB.setSelected(false);
    else {
      this.retrieveLOBCB.setSelected(true);
    }
    JPanel wrapper = getPanel();
    JPanel wrapper1 = getPanel();
    // The center panel is built after retrieveLOBCB exists, because makePathButtonPanel reads its
    // state to enable or disable the path controls.
    makeCenterPanel(wrapper);
    makeSouthPanel(wrapper1);
    mainPanel.add("Center", wrapper);
    mainPanel.add("South", wrapper1);
  }

  private void makeCenterPanel(JPanel centerPanel)
  {
    centerPanel.setLayout(new java.awt.BorderLayout(5, 5));
    centerPanel.add("North", new JLabel(NvStringPool.get(102)));
    this.lobPathGrid = new JList(this.lobPathGridListModel);
    JScrollPane scrollPanel = new JScrollPane(this.lobPathGrid);
    centerPanel.add("Center", scrollPanel);

    // getSelectedIndex and getSelectedValue refer to a single row.
    this.lobPathGrid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    this.lobPathGrid.setBorder(new javax.swing.border.EtchedBorder());
    this.lobPathGrid.setSize(50, 50);
    // Paths are listed in the context's array order and the first row is selected, which in turn
    // enables the edit buttons through valueChanged.
    if (this.tbContext.loadLobPathsParm != null) {
      for (int i = 0; i < this.tbContext.loadLobPathsParm.length; i++) {
        this.lobPathGridListModel.addElement(this.tbContext.loadLobPathsParm[i]);
      }
      this.lobPathGrid.setSelectionInterval(0, 0);
    }
    JPanel wrapper = getPanel();
    makePathButtonPanel(wrapper);
    centerPanel.add("South", wrapper);
  }

  private void makePathButtonPanel(JPanel pathButtonPanel) {
    pathButtonPanel.setLayout(new GridLayout(1, 5, 8, 8));
    pathButtonPanel.setBorder(new javax.swing.border.EmptyBorder(8, 8, 8, 8));
    pathButtonPanel.add(this.addPath = new JButton(NavStringPool.get(95)));
    this.addPath.setMnemonic(NavStringPool.getMnemonicCode(95));
    pathButtonPanel.add(this.changePath = new JButton(NavStringPool.get(97)));
    this.changePath.setMnemonic(NavStringPool.getMnemonicCode(97));
    pathButtonPanel.add(this.removePath = new JButton(NavStringPool.get(80)));
    this.removePath.setMnemonic(NavStringPool.getMnemonicCode(80));
    pathButtonPanel.add(this.upPath = new JButton(NavStringPool.get(439)));
    this.upPath.setMnemonic(NavStringPool.getMnemonicCode(439));
    pathButtonPanel.add(this.downPath = new JButton(NavStringPool.get(441)));
    this.downPath.setMnemonic(NavStringPool.getMnemonicCode(441));
    // The list and all five path buttons start enabled or disabled together, following the
    // retrieve-LOBs box.
    if (this.retrieveLOBCB.isSelected()) {
      this.lobPathGrid.setEnabled(true);
      this.addPath.setEnabled(true);
      this.changePath.setEnabled(true);
      this.removePath.setEnabled(true);
      this.upPath.setEnabled(true);
      this.downPath.setEnabled(true);
    } else {
      this.lobPathGrid.setEnabled(false);
      this.addPath.setEnabled(false);
      this.changePath.setEnabled(false);
      this.removePath.setEnabled(false);
      this.upPath.setEnabled(false);
      this.downPath.setEnabled(false);
    }
  }

  private void makeSouthPanel(JPanel panel)
  {
    JPanel wrapper = getPanel();
    JPanel wrapper1 = getPanel();
    makeCheckBoxPanel(wrapper);
    makeSpinButtonPanel(wrapper1);
    panel.setLayout(new java.awt.BorderLayout(5, 5));
    panel.add("North", wrapper);
    panel.add("Center", wrapper1);
  }

  private void makeCheckBoxPanel(JPanel checkPanel)
  {
    checkPanel.setLayout(new GridLayout(4, 1, 5, 5));
    checkPanel.add(this.forceInCB = new JCheckBox(NvStringPool.get(130)));
    this.forceInCB.setMnemonic(NvStringPool.getMnemonicCode(130));
    checkPanel.add(this.suppressWarningCB = new JCheckBox(NvStringPool.get(92)));
    this.suppressWarningCB.setMnemonic(NvStringPool.getMnemonicCode(92));
    checkPanel.add(this.noCheckLengthsCB = new JCheckBox(NvStringPool.get(131)));
    this.noCheckLengthsCB.setMnemonic(NvStringPool.getMnemonicCode(214));
    checkPanel.add(this.useDefaultsCB = new JCheckBox(NvStringPool.get(95)));
    this.useDefaultsCB.setMnemonic(NvStringPool.getMnemonicCode(95));
    // Flags are found by plain substring search, so "forcein" anywhere in the modifier string
    // checks the box, whatever spacing surrounds it.
    if (this.tbContext.loadFileTypeModParm.indexOf("forcein") != -1) {
      this.forceInCB.setSelected(true);
    }
    if (this.tbContext.loadFileTypeModParm.indexOf("norowwarnings") != -1) {
      this.suppressWarningCB.setSelected(true);
    }
    if (this.tbContext.loadFileTypeModParm.indexOf("nochecklengths") != -1) {
      this.noCheckLengthsCB.setSelected(true);
    }
    if (this.tbContext.loadFileTypeModParm.indexOf("usedefaults") != -1)
      this.useDefaultsCB.setSelected(true); 
  }

  private void makeSpinButtonPanel(JPanel buttonPanel)
  {
    JPanel wrapper = getPanel();
    JPanel wrapper1 = getPanel();
    makeSpinButtonWest(wrapper);
    makeSpinButtonCenter(wrapper1);

    buttonPanel.setLayout(new java.awt.BorderLayout(5, 5));
    buttonPanel.add("West", wrapper);
    buttonPanel.add("Center", wrapper1);
    buttonPanel.add("South", new JLabel());
  }

  private void makeSpinButtonWest(JPanel westPanel) {
    westPanel.setLayout(new GridLayout(2, 1, 5, 5));
    westPanel.add(new JLabel(NvStringPool.get(96)));
    westPanel.add(new JLabel(NvStringPool.get(97)));
  }

  private void makeSpinButtonCenter(JPanel centerPanel) {
    centerPanel.setLayout(new GridLayout(2, 1, 5, 5));
    centerPanel.add(this.pageFreeSpaceSB = new SpinButton());
    centerPanel.add(this.totalFreeSpaceSB = new SpinButton());
    // Both percentages are limited to 0 through 100, then set from the parsed text.
    this.pageFreeSpaceSB.setRange(0, 100);
    this.totalFreeSpaceSB.setRange(0, 100);
    this.pageFreeSpaceSB.setValue(this.ixfFreeSpace);
    this.totalFreeSpaceSB.setValue(this.ixfTotalSpace);
  }

  public void actionPerformed(ActionEvent e) {
    CommonTrace trace = new navigator.NavTrace(this, "actionPerformed");
    if (e.getActionCommand() == "OK")
    {
      // All three context fields are cleared first, so options turned off in the dialog leave
      // nothing behind from an earlier setting.
      this.tbContext.loadFileTypeModParm = "";
      this.tbContext.loadNumOfPathsParm = 0;
      this.tbContext.loadLobPathsParm = null;
      // The path count is stored only while the box is checked, and the "lobsinfile " prefix only
      // when the box is checked and the list is non-empty.
      if (this.retrieveLOBCB.isSelected()) {
        this.tbContext.loadNumOfPathsParm = this.lobPathGrid.getModel().getSize();
        if (this.lobPathGrid.getModel().getSize() != 0) {
          this.tbContext.loadFileTypeModParm = "lobsinfile ";
        }
      }
      // The path array is filled whenever the list has rows, even with the box unchecked; each
      // entry is trimmed, so " /a " is stored as "/a".
      if (this.lobPathGrid.getModel().getSize() != 0) {
        this.tbContext.loadLobPathsParm = new String[this.lobPathGrid.getModel().getSize()];
        for (int i = 0; i < this.lobPathGrid.getModel().getSize(); i++) {
          this.tbContext.loadLobPathsParm[i] = ((String)this.lobPathGridListModel.getElementAt(i)).trim();
        }
      }
      // Each flag is appended with spaces on both sides, so keywords never run together; for
      // example, checked with one path, forcein and spins 10 and 20 yields "lobsinfile  forcein
      // pagefreespace=10 totalfreespace=20".
      if (this.forceInCB.isSelected()) {
        this.tbContext.loadFileTypeModParm += " forcein ";
      }
      if (this.suppressWarningCB.isSelected()) {
        this.tbContext.loadFileTypeModParm += " norowwarnings ";
      }
      if (this.noCheckLengthsCB.isSelected()) {
        this.tbContext.loadFileTypeModParm += " nochecklengths ";
      }
      if (this.useDefaultsCB.isSelected()) {
        this.tbContext.loadFileTypeModParm += " usedefaults ";
      }
      // Both free-space keys are always appended, even when zero, which is what parseFileTypeMod
      // reads back the next time the dialog opens.
      this.tbContext.loadFileTypeModParm += " pagefreespace=" + this.pageFreeSpaceSB.getStringValue();
      this.tbContext.loadFileTypeModParm += " totalfreespace=" + this.totalFreeSpaceSB.getStringValue();
      // The values are also kept in the fields, so they match what was written to the context.
      this.ixfFreeSpace = this.pageFreeSpaceSB.getStringValue();
      this.ixfTotalSpace = this.totalFreeSpaceSB.getStringValue();
      shutDown();
    } else if (e.getActionCommand() == "Cancel") {
      shutDown();
    } else if (e.getActionCommand() == "Help") {
      HelpManager.showHelp("ttald11", "");
    } else if (e.getSource() == this.addPath) {
      int remoteServer = 1;
      String sqlmsgUrl = "";
      String initDir = "";

      // Mode 1 gives remoteServer 0 and an empty initDir, mode 3 gives 0 and "ptald03", and any
      // other mode gives 1 and "ptald03".
      if (this.table.getMode() == 1) {
        remoteServer = 0;
      }
      else if (this.table.getMode() == 3) {
        remoteServer = 0;
        initDir = "ptald03";
      } else {
        initDir = "ptald03";
      }

      // The add dialog is handed the JList itself rather than a copy of its entries.
      LoadAddChangeInfoDialog addDialog = new LoadAddChangeInfoDialog(getParentFrame(), this.table.getFileSystem(), this.lobPathGrid, NavStringPool.get(74), 56L, initDir, NvStringPool.get(88), false, remoteServer);

      // If a row is selected once the add dialog's constructor returns, the edit buttons are
      // enabled.
      if (this.lobPathGrid.getSelectedIndex() != -1) {
        this.changePath.setEnabled(true);
        this.removePath.setEnabled(true);
        this.upPath.setEnabled(true);
        this.downPath.setEnabled(true);
      }
    }
    else if (e.getSource() == this.changePath) {
      int index = this.lobPathGrid.getSelectedIndex();
      // Needs a selected row that is still inside the model before opening the change dialog.
      if ((index != -1) && (index < this.lobPathGrid.getModel().getSize()))
      {
        int remoteServer = 1;
        String sqlmsgUrl = "";
        String initDir = "";
        if (this.table.getMode() == 1) {
          remoteServer = 0;
        } else if (this.table.getMode() == 3) {
          remoteServer = 0;
          initDir = "ptald03";
        } else {
          initDir = "ptald03";
        }

        // Same arguments as the add dialog except the title string and the 14L flag value.
        LoadAddChangeInfoDialog changeDialog = new LoadAddChangeInfoDialog(getParentFrame(), this.table.getFileSystem(), this.lobPathGrid, NavStringPool.get(75), 14L, initDir, NvStringPool.get(88), false, remoteServer);
      }
    }
    else if (e.getSource() == this.removePath) {
      int index = this.lobPathGrid.getSelectedIndex();
      if ((index != -1) && (index < this.lobPathGrid.getModel().getSize())) {
        // After removal the selection moves to the previous row, or stays on row 0 when the first
        // row was removed; removing index 3 selects index 2.
        this.lobPathGridListModel.removeElementAt(index);
        // With no rows left, only Add remains enabled among the path buttons.
        if (this.lobPathGrid.getModel().getSize() == 0) {
          this.changePath.setEnabled(false);
          this.removePath.setEnabled(false);
          this.upPath.setEnabled(false);
          this.downPath.setEnabled(false);
        }
        if (index == 0) {
          this.lobPathGrid.setSelectionInterval(0, 0);
        } else {
          this.lobPathGrid.setSelectionInterval(index - 1, index - 1);
        }
      }
    }
    else if (e.getSource() == this.upPath) {
      int index = this.lobPathGrid.getSelectedIndex();
      // Row 0 cannot move up; for index 2 the value is removed and reinserted at 1, and the
      // selection follows it to row 1.
      if ((index > 0) && (this.lobPathGrid.getModel().getSize() > 1))
      {
        Object value = this.lobPathGrid.getSelectedValue();
        this.lobPathGridListModel.removeElementAt(index);
        this.lobPathGridListModel.add(index - 1, value);
        this.lobPathGrid.setSelectionInterval(index - 1, index - 1);
        this.lobPathGrid.repaint();
      }
    } else if (e.getSource() == this.downPath) {
      int index = this.lobPathGrid.getSelectedIndex();
      // The last row cannot move down; for index 1 in a three-row list the value moves to index 2
      // and stays selected.
      if ((index != -1) && (index < this.lobPathGrid.getModel().getSize() - 1) && (this.lobPathGrid.getModel().getSize() > 1))
      {
        Object value = this.lobPathGrid.getSelectedValue();
        this.lobPathGridListModel.removeElementAt(index);
        this.lobPathGridListModel.add(index + 1, value);
        this.lobPathGrid.setSelectionInterval(index + 1, index + 1);
        this.lobPathGrid.repaint();
      }
    } else {
      // Events not handled here go to CommonDialog's own handling.
      super.actionPerformed(e);
    }
    trace.x(e.getSource().toString());
  }

  public void itemStateChanged(ItemEvent e) {
    CommonTrace trace = new navigator.NavTrace(this, "itemStateChanged");
    // Checking the box re-enables Add and the list at once, but Change, Remove, Up and Down only
    // when a row is already selected; unchecking disables all of them.
    if (e.getItemSelectable() == this.retrieveLOBCB) {
      if (this.retrieveLOBCB.isSelected()) {
        this.addPath.setEnabled(true);
        this.lobPathGrid.setEnabled(true);
        if (this.lobPathGrid.getSelectedIndex() != -1) {
          this.changePath.setEnabled(true);
          this.removePath.setEnabled(true);
          this.upPath.setEnabled(true);
          this.downPath.setEnabled(true);
        }
      } else {
        this.lobPathGrid.setEnabled(false);
        this.addPath.setEnabled(false);
        this.changePath.setEnabled(false);
        this.removePath.setEnabled(false);
        this.upPath.setEnabled(false);
        this.downPath.setEnabled(false);
      }
    } else {
      // Item events from other sources go to CommonDialog.
      super.itemStateChanged(e);
    }
    trace.x(e.getSource().toString());
  }

  public void valueChanged(ListSelectionEvent e) {
    CommonTrace trace = new navigator.NavTrace(this, "ValueChanged()");
    // The four edit buttons follow whether any row of lobPathGrid is selected.
    if (e.getSource() == this.lobPathGrid) {
      if (this.lobPathGrid.getSelectedIndex() > -1) {
        this.changePath.setEnabled(true);
        this.removePath.setEnabled(true);
        this.upPath.setEnabled(true);
        this.downPath.setEnabled(true);
      } else {
        this.changePath.setEnabled(false);
        this.removePath.setEnabled(false);
        this.upPath.setEnabled(false);
        this.downPath.setEnabled(false);
      }
    }
    trace.x();
  }

  private void shutDown() {
    // Both OK and Cancel go through windowClosing for listener removal and disposal.
    dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
  }

  /**
   * Runs the base closing first, then detaches every listener added in init and nulls the fields;
   * the dialog cannot be reused after this.
   */
  public void windowClosing(WindowEvent e) {
    CommonTrace trace = new navigator.NavTrace(this, "windowClosing");
    super.windowClosing(e);
    removeButtonsActionListener(this);
    this.addPath.removeActionListener(this);
    this.changePath.removeActionListener(this);
    this.removePath.removeActionListener(this);
    this.upPath.removeActionListener(this);
    this.downPath.removeActionListener(this);
    this.retrieveLOBCB.removeItemListener(this);
    this.lobPathGrid.removeListSelectionListener(this);
    this.retrieveLOBCB = null;
    this.lobPathGrid = null;
    this.lobPathGridListModel = null;
    this.addPath = null;
    this.changePath = null;
    this.removePath = null;
    this.upPath = null;
    this.downPath = null;
    this.tbContext = null;
    this.table = null;
    setVisible(false);
    dispose();
    trace.x();
  }

  /**
   * Enables or disables the dialog button with id 2L.
   */
  private void setButtons(boolean boolValue) {
    getButton(2L).setEnabled(boolValue);
  }

  /**
   * Pulls the values following "pagefreespace=" and "totalfreespace=" out of the existing modifier
   * string; a key that is absent leaves its field at "0".
   */
  private void parseFileTypeMod()
  {
    CommonTrace trace = new navigator.NavTrace(this, "parseFileTypeMod()");
    int maxStringLength = this.tbContext.loadFileTypeModParm.length();
    int freeSpaceStart = -1;
    int freeSpaceEnd = -1;
    freeSpaceStart = this.tbContext.loadFileTypeModParm.indexOf("pagefreespace");
    if (freeSpaceStart != -1) {
      // Offset 14 skips the 13 letters of "pagefreespace" plus "="; in "pagefreespace=10 forcein"
      // the value runs from there to the next space, giving "10".
      freeSpaceEnd = this.tbContext.loadFileTypeModParm.indexOf(" ", freeSpaceStart + 14);
      if (freeSpaceEnd != -1)
        this.ixfFreeSpace = this.tbContext.loadFileTypeModParm.substring(freeSpaceStart + 14, freeSpaceEnd);
      else {
        // With no space after the value, it runs to the end of the string, so "...
        // pagefreespace=25" gives "25".
        this.ixfFreeSpace = this.tbContext.loadFileTypeModParm.substring(freeSpaceStart + 14, maxStringLength);
      }
    }
    freeSpaceStart = this.tbContext.loadFileTypeModParm.indexOf("totalfreespace");
    if (freeSpaceStart != -1) {
      // Offset 15 skips the 14 letters of "totalfreespace" plus "="; the end is found the same way
      // as for the page value.
      freeSpaceEnd = this.tbContext.loadFileTypeModParm.indexOf(" ", freeSpaceStart + 15);
      if (freeSpaceEnd != -1)
        this.ixfTotalSpace = this.tbContext.loadFileTypeModParm.substring(freeSpaceStart + 15, freeSpaceEnd);
      else {
        this.ixfTotalSpace = this.tbContext.loadFileTypeModParm.substring(freeSpaceStart + 15, maxStringLength);
      }
    }
    trace.x();
  }

  /**
   * Releases the same references as windowClosing, then runs the superclass finalizer, discarding
   * any Throwable it throws.
   */
  protected void finalize() {
    this.retrieveLOBCB = null;
    this.lobPathGrid = null;
    this.lobPathGridListModel = null;
    this.addPath = null;
    this.changePath = null;
    this.removePath = null;
    this.upPath = null;
    this.downPath = null;
    this.tbContext = null;
    this.table = null;
    try {
      super.finalize();
    }
    catch (Throwable localThrowable1) {
    }
  }
}
