/*
 * Gathers the settings for publishing OLAP objects in a modal two-tab dialog, runs an external
 * command with them, and then registers the outcome with the warehouse. ObjectsPage chooses the
 * input: either an existing control file or a typed list of object names that is written to a
 * file. SynchPage collects the OLAP and catalog logons and the generate, delete and limit options.
 * Every edit on either page checks both pages' enableOK before it sets the OK button. On OK, the
 * dialog checks the passwords, takes olapServerName from the first object name and builds the
 * feedback file path. It then starts PublishThread, which records the exit code in exitValue;
 * PublishResultSeralizer, passed to the thread's DefaultCTListener, then creates or updates the
 * business view and shows the feedback file.
 */
package zallatec;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThreadListener;
import common.CommonTabbedPane;
import common.DefaultCTListener;
import common.ErrorHandler;
import common.ListTextField;
import common.SpinButton;

import elmeria.VWRC;

import eltevo.DDDAgentSite;
import eltevo.DDDAggreFunc;
import eltevo.DDDApp;
import eltevo.DDDBusinessView;
import eltevo.DDDCommandThread;
import eltevo.DDDProcess;
import eltevo.DDDProgFunc;
import eltevo.DDDProgParm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import navigator.NavTrace;

/**
 * CLASS DESCRIPTION: This is the dialog that gets parameters for a publication.
 */

class PublishOlapDialog extends CommonDialog implements java.awt.event.ActionListener, DVWStringPoolValues {

  private static final String copyright_notice =
      "Licensed Materials - Property of Example Corp (c) Copyright Example Corp. 1999.  All Rights Reserved. US Government Users Restricted Rights - Use, duplication, or  discolsure restricted by GSA ADP Schedule Contract with Example Corp.";

  private VWRC messageRC;

  /**
   * Holds the two pages, which are added in order as tab 0 (pane1) and tab 1 (pane2).
   */
  private CommonTabbedPane notebook;
  /**
   * Read by SynchPage's document handlers, by PublishThread and by the OK handler, so it must be
   * set before any of them runs.
   */
  private ObjectsPage pane1;
  private SynchPage pane2;

  /**
   * CLASS DESCRIPTION: Notebook page for choosing the OLAP objects to publish.
   */
  static class ObjectsPage extends JPanel implements java.awt.event.ActionListener, javax.swing.event.DocumentListener,
      javax.swing.event.ListSelectionListener, java.awt.event.KeyListener, DVWStringPoolValues {

    /**
     * Gives the page access to the shared file chooser, the OK button and the other page.
     */
    private PublishOlapDialog owner;

    // controls
    private JRadioButton fileImportRB;
    /**
     * While selected, the page is in list mode and its controls are enabled; fileImportRB starts
     * selected, so import mode is the default.
     */
    private JRadioButton objectListRB;
    private JLabel fileNameLB1;
    /**
     * Path of an existing input file in import mode; its built-in button opens the shared chooser.
     */
    private ListTextField fileNameLTF;
    private JButton bFileNameLTF;
    private JLabel fileNameLB2;
    /**
     * Target path in list mode; on OK the typed object names are written to this file, one per
     * line.
     */
    private JTextField fileNameTF;
    private JLabel objectNameLB;
    private JTextField objectNameTF;
    private JButton bAdd;
    private JLabel objectListLB;
    private JList objectList;
    private JScrollPane listScrollPane;
    /**
     * Holds the object names as Strings; the text before the first dot of entry 0 becomes the
     * dialog's olapServerName.
     */
    private DefaultListModel listModel;
    private JPanel fileImportPane;
    private JPanel objectListPane;
    private MultiLineLabel labelTA;
    private ListPopupListener listPopupListener;


    // constructor
    public ObjectsPage(PublishOlapDialog d) {

      // Builds the page in import mode, with every list-mode control disabled until objectListRB
      // is chosen.
      this.owner = d;

      this.owner = d;

      // label panel
      labelTA = new MultiLineLabel(owner);

      // panel layout
      ButtonGroup bg = new ButtonGroup();

      JPanel p1 = new JPanel();
      JPanel p2 = new JPanel();

      // first radio button
      fileImportRB = new JRadioButton(DVWStringPool.get(1614));
      fileImportRB.setMnemonic(DVWStringPool.getMnemonic(1614));
      fileImportRB.setActionCommand(PublishOlapDialog.importCommand);
      fileImportRB.addActionListener(this);
      // setSelected does not fire an ActionEvent, so the starting enabled and disabled states
      // below are set by hand and do not come from actionPerformed.
      fileImportRB.setSelected(true);

      // second radio button
      objectListRB = new JRadioButton(DVWStringPool.get(1615));
      objectListRB.setMnemonic(DVWStringPool.getMnemonic(1615));
      objectListRB.setActionCommand(PublishOlapDialog.createCommand);
      objectListRB.addActionListener(this);

      bg.add(fileImportRB);
      bg.add(objectListRB);

      // first text field
      fileNameLTF = new ListTextField();
      fileNameLTF.setColumns(20);
      fileNameLTF.setEditable(true);
      fileNameLTF.getDocument().addDocumentListener(this);
      // Reuses the ListTextField's own button as the Browse button, sending fileCommand to
      // actionPerformed.
      bFileNameLTF = fileNameLTF.getButton();
      bFileNameLTF.setActionCommand(PublishOlapDialog.fileCommand);
      bFileNameLTF.addActionListener(this);

      VariableGridLayout vgl = new VariableGridLayout(1, 2, 35, 0);
      p1.setLayout(vgl);
      // Column 1, which holds the text field, is the one made expandable.
      vgl.setColumnExpandable(1);
      fileNameLB1 = new JLabel(DVWStringPool.get(1565));
      p1.add(fileNameLB1);
      p1.add(fileNameLTF);
      p1.setBorder(new EmptyBorder(5, 50, 0, 80));

      // configure chooser for Browse button on fileNameLTF
      CtlFileFilter cf = new CtlFileFilter(d);
      // d.chooser is already built here, because field initializers run right after the super call
      // and before the outer constructor creates this page.
      FileFilter ff = d.chooser.getAcceptAllFileFilter();
      // Removing and re-adding the accept-all filter moves it ahead of the CTL filter in the
      // chooser's list, while the CTL filter becomes the active one.
      d.chooser.removeChoosableFileFilter(ff);
      d.chooser.addChoosableFileFilter(ff);
      d.chooser.addChoosableFileFilter(cf);
      d.chooser.setFileFilter(cf);
      d.chooser.setDialogTitle(DVWStringPool.get(1570));
      d.chooser.setPreferredSize(new Dimension(400, 225));
      d.chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      d.chooser.setMultiSelectionEnabled(false);
      d.chooser.setApproveButtonToolTipText(DVWStringPool.get(1581));

      fileImportPane = CMDef.addBorderPanes(fileImportRB, null, p1, null, null);
      fileImportPane.setBorder(new EmptyBorder(10, 0, 0, 0));

      // second text field
      VariableGridLayout vgl2 = new VariableGridLayout(2,3,20,10);
      p2.setLayout(vgl2);
      vgl2.setColumnExpandable(1);
      fileNameLB2 = new JLabel(DVWStringPool.get(1565));
      p2.add(fileNameLB2);
      fileNameTF = new JTextField(20);
      p2.add(fileNameTF);
      p2.add(new JLabel());
      objectNameLB = new JLabel(DVWStringPool.get(1616));
      p2.add(objectNameLB);
      objectNameTF = new JTextField(20);
      // objectListPane is reused as a temporary wrapper for the name field; it is reassigned twice
      // below, and only the pane built at the second reassignment is added to the page.
      objectListPane = CMDef.addBorderPanes(objectNameTF, null, null, null, null);
      objectListPane.setBorder(new EmptyBorder( 5, 0, 5, 0));
      p2.add(objectListPane);
      bAdd = new JButton(DVWStringPool.get(1617));
      bAdd.setMnemonic(DVWStringPool.getMnemonic(1617));
      bAdd.setActionCommand(PublishOlapDialog.addCommand);
      bAdd.addActionListener(this);
      // Add stays disabled until list mode is on and objectNameTF has text; insertUpdate and
      // removeUpdate keep it in step.
      bAdd.setEnabled(false);
      p2.add(bAdd);
      p2.setBorder(new EmptyBorder(5, 50, 10, 80));

      fileNameTF.getDocument().addDocumentListener(this);
      fileNameLB2.setEnabled(false);
      fileNameTF.setEnabled(false);

      objectNameTF.getDocument().addDocumentListener(this);
      objectNameLB.setEnabled(false);
      objectNameTF.setEnabled(false);

      listModel = new DefaultListModel();
      objectList = new JList(listModel);
      // Single selection lets removal work from one getSelectedIndex value.
      objectList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      listScrollPane = new JScrollPane(objectList);
      // A preferred width of 0 leaves the width to the layout and fixes the height at 90 pixels.
      listScrollPane.setPreferredSize(new Dimension(0, 90));
      objectListLB = new JLabel(DVWStringPool.get(1618));

      // The popup offers Remove for the row under the mouse, and the key listener below handles
      // the Delete key.
      listPopupListener = new ListPopupListener(d, objectList, this);
      objectList.addMouseListener(listPopupListener);
      objectList.addKeyListener(this);

      objectListPane = CMDef.addBorderPanes(objectListLB, null, listScrollPane, null, null);

      // The label has not been laid out yet, so getWidth() is 0 here and the left inset works out
      // to 140.
      objectListPane.setBorder(new EmptyBorder(0, 140 + objectNameLB.getWidth(), 0, 80));
      // Combines the radio button, the name row p2 and the list pane into the pane that is placed
      // at SOUTH.
      objectListPane = CMDef.addBorderPanes(objectListRB, null, p2, null, objectListPane);
      objectList.addListSelectionListener(this);
      objectListLB.setEnabled(false);
      objectList.setEnabled(false);

      // multi-line label at top
      labelTA.setFont(AppearanceManager.getFont("default"));
      labelTA.setBackground(Color.lightGray);
      // A read-only text area serves as a wrapping instruction label; MultiLineLabel also keeps it
      // out of focus traversal.
      labelTA.setEditable(false);
      labelTA.setText(DVWStringPool.get(1613));

      // layout page
      BorderLayout bl = new BorderLayout();
      setLayout(bl);

      add(labelTA, BorderLayout.NORTH);
      add(fileImportPane, BorderLayout.CENTER);
      add(objectListPane, BorderLayout.SOUTH);

      setBorder(new EmptyBorder(15, 10, 80, 10));
    }

    // method to get JTabbedPane to pass focus to desired control
    public JTextField getFocusField() {

      // Returned to the dialog constructor, which asks this field for focus.
      return fileNameLTF;
    }

    // get filename from FileNameLTF
    public String getFileName1() {

      return fileNameLTF.getText();
    }

    // get filename from fileNameTF
    public String getFileName2() {

      return fileNameTF.getText();
    }

    // get reference to the object list radio button

    public JRadioButton getObjectListRB() {

      return objectListRB;
    }

    // get reference to the object list
    public JList getObjectList() {

      return objectList;
    }

    // method to determine when OK button can be enabled
    public boolean enableOK() {

      // Import mode needs a non-empty file path; list mode needs a target path and at least one
      // object. For example, list mode with path "out.lst" and an empty list returns false.
      if (fileImportRB.isSelected()) {

        if (fileNameLTF.getText() == null || fileNameLTF.getText().equals("")) {

          return false;
        }
      }

      else {

        if (fileNameTF.getText() == null || fileNameTF.getText().equals("") || listModel.getSize() == 0) {

          return false;
        }

      }

      return true;
    }


    // action handler

    public void actionPerformed(java.awt.event.ActionEvent e) {

      NavTrace trace = new NavTrace(this, "actionPerformed");

      // Both radio buttons send their commands here, so switching modes moves the enabled state
      // between the two groups of controls.
      if (e.getActionCommand().equals(importCommand) || e.getActionCommand().equals(createCommand)) {

        // enable the controls for the selected radio button

        if (objectListRB.isSelected()) {

          fileNameLB2.setEnabled(true);
          fileNameTF.setEnabled(true);
          objectNameLB.setEnabled(true);
          objectNameTF.setEnabled(true);
          objectListLB.setEnabled(true);
          objectList.setEnabled(true);
          // Add comes back only if a name was already typed before switching to list mode.
          if (objectNameTF.getText() != null && !objectNameTF.getText().equals("")) {

            bAdd.setEnabled(true);
          }

          fileNameLB1.setEnabled(false);
          fileNameLTF.setEnabled(false);
        }

        else {

          fileNameLB2.setEnabled(false);
          fileNameTF.setEnabled(false);
          objectNameLB.setEnabled(false);
          objectNameTF.setEnabled(false);
          objectListLB.setEnabled(false);
          objectList.setEnabled(false);
          bAdd.setEnabled(false);

          fileNameLB1.setEnabled(true);
          fileNameLTF.setEnabled(true);

        }

        // determine whether to enable OK,
        // irrespective of which Page, as long as
        // both pages are complete

        if ((enableOK()) && (owner.pane2.enableOK())) {

          // OK needs both pages to be complete, so switching modes can disable OK even when the
          // logon page is full.
          owner.getButton("OK").setEnabled(true);
        }

        else {

          owner.getButton("OK").setEnabled(false);
        }

      }

      // This is a separate if, not an else-if: the radio commands reach it too, but they match
      // none of the later branches.
      if (e.getActionCommand().equals(PublishOlapDialog.fileCommand)) {

        // Cancelling the chooser leaves the field as it was; an approved path is put into the
        // field, which fires insertUpdate and re-checks OK.
        if (owner.chooser.showDialog(this, DVWStringPool.get(103)) == JFileChooser.APPROVE_OPTION) {

          fileNameLTF.setText((owner.chooser.getSelectedFile()).getPath());
          return;
        }
      }

      // add the next object to the list

      else if (e.getActionCommand().equals(PublishOlapDialog.addCommand)) {

        // check for duplicates

        int idx;

        // Linear search for a duplicate: idx stops at the match or ends equal to the size. With
        // [A.X, B.Y], adding B.Y stops at 1, so nothing is added and the selection does not
        // change.
        for (idx = 0; idx < listModel.getSize(); idx++) {

          if (((String) listModel.elementAt(idx)).equals(objectNameTF.getText())) {

            break;
          }
        }

        if (idx >= listModel.getSize()) {

          listModel.addElement(objectNameTF.getText());
          idx = listModel.getSize() - 1;
          objectList.ensureIndexIsVisible(idx);
          // Selecting the new row fires valueChanged, which is how OK gets re-checked after the
          // list grows, because adding to the model fires no document event.
          objectList.setSelectedIndex(idx);

        }

      }

      // remove the selected object from the list

      else if (e.getActionCommand().equals(PublishOlapDialog.removeCommand)) {

        // removeCommand comes only from the popup menu, which selects the clicked row first, so a
        // row is selected here.
        listModel.removeElementAt(objectList.getSelectedIndex());

      }

    }

    // document interface handlers
    public void changedUpdate(javax.swing.event.DocumentEvent e) {}

    /**
     * Shared by all three text fields on this page, so any insertion re-checks both OK and Add.
     */
    public void insertUpdate(javax.swing.event.DocumentEvent e) {

      // determine whether to enable OK

      if (enableOK() && owner.pane2.enableOK()) {

        owner.getButton("OK").setEnabled(true);
      }

      else {

        owner.getButton("OK").setEnabled(false);
      }

      if (objectListRB.isSelected() && objectNameTF.getText() != null && !objectNameTF.getText().equals(""))
      {
        bAdd.setEnabled(true);
      }
      else
      {
        bAdd.setEnabled(false);
      }
    }

    /**
     * Same checks as insertUpdate, so clearing a field can disable OK and Add again.
     */
    public void removeUpdate(javax.swing.event.DocumentEvent e) {

      // determine whether to enable OK

      if (enableOK() && owner.pane2.enableOK()) {

        owner.getButton("OK").setEnabled(true);
      }

      else {

        owner.getButton("OK").setEnabled(false);
      }

      if (objectListRB.isSelected() && objectNameTF.getText() != null && !objectNameTF.getText().equals(""))
      {
        bAdd.setEnabled(true);
      }
      else
      {
        bAdd.setEnabled(false);
      }
    }

    // list interface handlers
    public void valueChanged(javax.swing.event.ListSelectionEvent lse) {

      // determine whether to enable OK

      if (enableOK() && owner.pane2.enableOK()) {

        // Selection changes follow list additions and removals, so this is where OK is re-checked
        // when the list size changes.
        owner.getButton("OK").setEnabled(true);
      }

      else {

        owner.getButton("OK").setEnabled(false);
      }
    }

    // key handlers for list
    public void keyPressed(java.awt.event.KeyEvent e) {

      // The isSelectionEmpty guard keeps removeElementAt from receiving the -1 that
      // getSelectedIndex returns when no row is selected.
      if (e.getKeyCode() == KeyEvent.VK_DELETE && !objectList.isSelectionEmpty()) {

        listModel.removeElementAt(objectList.getSelectedIndex());

      }

    }

    public void keyReleased(java.awt.event.KeyEvent e) {}

    public void keyTyped(java.awt.event.KeyEvent e) {}
  }

  /**
   * CLASS DESCRIPTION: Notebook page for the OLAP and catalog logons and the synchronization options.
   */
  static class SynchPage extends JPanel implements java.awt.event.ActionListener, javax.swing.event.DocumentListener, DVWStringPoolValues {

    /**
     * Used to reach pane1's enableOK and the OK button from the document handlers.
     */
    private PublishOlapDialog owner;

    // controls
    private JTextField olapUseridTF;
    private JPasswordField olapPasswordTF;
    private JPasswordField olapVerifyTF;
    private JTextField catalogNameTF;
    private JTextField catalogUseridTF;
    private JPasswordField catalogPasswordTF;
    private JPasswordField catalogVerifyTF;
    private JCheckBox generateCB;
    private JCheckBox deleteCB;
    private JCheckBox limit1CB;
    private JCheckBox limit2CB;
    private SpinButton limit1SB;
    private SpinButton limit2SB;

    // constructor
    public SynchPage(PublishOlapDialog d) {

      owner = d;

      owner = d;

      // panel layout
      JPanel p1 = new JPanel();
      JPanel p2 = new JPanel();
      JPanel p3 = new JPanel();
      JPanel p4 = new JPanel();

      // Three label and field rows for the OLAP logon, with column 1 (the fields) expandable.
      VariableGridLayout vgl = new VariableGridLayout(3, 2, 35, 10);
      p1.setLayout(vgl);
      vgl.setColumnExpandable(1);

      // first text field
      p1.add(new JLabel(DVWStringPool.get(1621)));
      p1.add(olapUseridTF = new JTextField(20));
      p1.add(new JLabel(DVWStringPool.get(1622)));
      p1.add(olapPasswordTF = new JPasswordField(20));
      p1.add(new JLabel(DVWStringPool.get(1607)));
      p1.add(olapVerifyTF = new JPasswordField(20));

      p1.setBorder(new EmptyBorder(0, 5, 5, 20));

      // Every logon field reports edits, so OK follows all seven fields on this page.
      olapUseridTF.getDocument().addDocumentListener(this);
      olapPasswordTF.getDocument().addDocumentListener(this);
      olapVerifyTF.getDocument().addDocumentListener(this);

      // Wrapped twice: the inner pane carries the titled border and the outer pane adds the
      // spacing.
      p1 = CMDef.addBorderPanes(null, null, p1, null, null);
      p1.setBorder(new TitledBorder(DVWStringPool.get(1620)));
      p1 = CMDef.addBorderPanes(null, null, p1, null, null);
      p1.setBorder(new EmptyBorder(0, 0, 10, 115));

      // second text field
      VariableGridLayout vgl2 = new VariableGridLayout(4, 2, 20, 10);
      p2.setLayout(vgl2);
      vgl2.setColumnExpandable(1);
      p2.add(new JLabel(DVWStringPool.get(1604)));
      p2.add(catalogNameTF = new JTextField(20));
      p2.add(new JLabel(DVWStringPool.get(1605)));
      p2.add(catalogUseridTF = new JTextField(20));
      p2.add(new JLabel(DVWStringPool.get(1606)));
      p2.add(catalogPasswordTF = new JPasswordField(20));
      p2.add(new JLabel(DVWStringPool.get(1607)));
      p2.add(catalogVerifyTF = new JPasswordField(20));

      p2.setBorder(new EmptyBorder(0, 5, 5, 20));

      catalogNameTF.getDocument().addDocumentListener(this);
      catalogUseridTF.getDocument().addDocumentListener(this);
      catalogPasswordTF.getDocument().addDocumentListener(this);
      catalogVerifyTF.getDocument().addDocumentListener(this);

      p2 = CMDef.addBorderPanes(null, null, p2, null, null);
      p2.setBorder(new TitledBorder(DVWStringPool.get(1603)));
      p2 = CMDef.addBorderPanes(null, null, p2, null, null);
      p2.setBorder(new EmptyBorder(0, 0, 0, 115));

      // option check boxes
      generateCB = new JCheckBox(DVWStringPool.get(1611), true);
      generateCB.setMnemonic(DVWStringPool.getMnemonic(1611));
      // Built checked and then unchecked at once, so every option starts off.
      generateCB.setSelected(false);
      deleteCB = new JCheckBox(DVWStringPool.get(1612), true);
      deleteCB.setMnemonic(DVWStringPool.getMnemonic(1612));
      deleteCB.setSelected(false);
      // Only delete and the two limit boxes have action listeners; generateCB is just read when
      // the command runs.
      deleteCB.setActionCommand(PublishOlapDialog.deleteCommand);
      deleteCB.addActionListener(this);

      limit1CB = new JCheckBox(DVWStringPool.get(1626), true);
      limit1CB.setMnemonic(DVWStringPool.getMnemonic(1626));
      limit1CB.setSelected(false);
      limit1CB.setActionCommand(PublishOlapDialog.limit1Command);
      limit1CB.addActionListener(this);

      limit2CB = new JCheckBox(DVWStringPool.get(1627), true);
      limit2CB.setMnemonic(DVWStringPool.getMnemonic(1627));
      limit2CB.setSelected(false);
      limit2CB.setActionCommand(PublishOlapDialog.limit2Command);
      limit2CB.addActionListener(this);

      // panel for the limit check boxes and spin buttons
      VariableGridLayout vgl3 = new VariableGridLayout(2, 2, 15, 5);
      p3.setLayout(vgl3);
      vgl3.setColumnExpandable(1);

      p3.add(limit1CB);
      limit1SB = new SpinButton(1);
      limit1SB.setColumns(2);
      // The spinner starts with range 1 to 9999 and is disabled until limit1CB is ticked.
      limit1SB.setRange(1, 9999);
      limit1SB.setEnabled(false);
      p3.add(limit1SB);

      p3.add(limit2CB);
      limit2SB = new SpinButton(1);
      limit2SB.setColumns(2);
      limit2SB.setRange(1, 9999);
      limit2SB.setEnabled(false);
      p3.add(limit2SB);

      p3.setBorder(new EmptyBorder(5, 0, 0, 150));

      VariableGridLayout vgl4 = new VariableGridLayout(3, 1, 0, 5);
      p4.setLayout(vgl4);
      vgl4.setColumnExpandable(0);
      p4.setBorder(new EmptyBorder(10, 5, 0, 0));

      p4.add(generateCB);
      p4.add(deleteCB);
      p4.add(p3);

      // layout page
      BorderLayout bl = new BorderLayout();
      setLayout(bl);

      add(p1, BorderLayout.NORTH);
      add(p2, BorderLayout.CENTER);
      add(p4, BorderLayout.SOUTH);

      setBorder(new EmptyBorder(10, 5, 10, 0));
    }

    // method to get JTabbedPane to pass focus to desired control
    public JTextField getFocusField() {

      // Returned so the logon tab can give focus to its first field.
      return olapUseridTF;
    }


    // getters
    public String getOlapUserid() {

      return olapUseridTF.getText();
    }

    public String getOlapPassword() {

      return olapPasswordTF.getText();
    }

    public String getOlapVerify() {

      return olapVerifyTF.getText();
    }

    public String getCatalogName() {

      return catalogNameTF.getText();
    }

    public String getCatalogUserid() {

      return catalogUseridTF.getText();
    }

    public String getCatalogPassword() {

      return catalogPasswordTF.getText();
    }

    public String getCatalogVerify() {

      return catalogVerifyTF.getText();
    }

    /**
     * The "Y" and "N" strings go both on the command line and into the stored program parameters.
     */
    public String getGenerateNames() {

      if (generateCB.isSelected()) {

        return "Y";
      } else {

        return "N";
      }

    }

    public String getDeleteObjects() {

      if (deleteCB.isSelected()) {

        return "Y";
      } else {

        return "N";
      }

    }

    /**
     * 0 stands for an unticked box; otherwise the spinner value is returned, for example 5.
     */
    public int getLimitLevels() {

      if (limit1CB.isSelected()) {

        return limit1SB.getValue();
      } else {

        return 0;
      }

    }

    public int getLimitDimensions() {

      if (limit2CB.isSelected()) {

        return limit2SB.getValue();
      } else {

        return 0;
      }

    }

    // method to determine when OK button can be enabled
    public boolean enableOK() {

      // Only checks that all seven fields have text; verifyPasswords checks that the pairs match,
      // and it runs only when OK is pressed.
      if (((catalogNameTF.getText() == null) || (catalogNameTF.getText().equals(""))) || ((catalogUseridTF.getText() == null) || (catalogUseridTF.getText()
          .equals(""))) || ((catalogPasswordTF.getText() == null) || (catalogPasswordTF.getText().equals(""))) || ((catalogVerifyTF.getText() == null) || (catalogVerifyTF
          .getText().equals(""))) || ((olapUseridTF.getText() == null) || (olapUseridTF.getText().equals(""))) || ((olapPasswordTF.getText() == null) || (olapPasswordTF
          .getText().equals(""))) || ((olapVerifyTF.getText() == null) || (olapVerifyTF.getText().equals(""))))

        return false;


      return true;
    }

    // method to verify field entries
    public boolean verifyPasswords() {

      // The OLAP pair is checked first, and only the first mismatch is reported before returning
      // false.
      if (!olapPasswordTF.getText().equals(olapVerifyTF.getText())) {

        ErrorHandler.handleMsgs(this, DVWStringPool.get(1624));
        return false;
      }

      if (!catalogPasswordTF.getText().equals(catalogVerifyTF.getText())) {

        ErrorHandler.handleMsgs(this, DVWStringPool.get(1623));
        return false;
      }

      return true;
    }


    // action handler

    public void actionPerformed(java.awt.event.ActionEvent e) {

      NavTrace trace = new NavTrace(this, "actionPerformed");

      // Ticking delete forces generate on and locks it; unticking unlocks it but leaves it ticked.
      if (e.getActionCommand().equals(PublishOlapDialog.deleteCommand)) {

        if (deleteCB.isSelected()) {

          generateCB.setSelected(true);
          generateCB.setEnabled(false);
        } else {

          generateCB.setEnabled(true);
        }

        return;
      }


      if (e.getActionCommand().equals(PublishOlapDialog.limit1Command)) {

        if (limit1CB.isSelected()) {

          limit1SB.setEnabled(true);
          // Ticking the box enables the spinner and widens its upper bound from 9999 to
          // Integer.MAX_VALUE; unticking only disables it.
          limit1SB.setRange(1, Integer.MAX_VALUE);
        } else {

          limit1SB.setEnabled(false);
        }

        return;
        }

      else if (e.getActionCommand().equals(PublishOlapDialog.limit2Command)) {

        if (limit2CB.isSelected()) {

          limit2SB.setEnabled(true);
          limit2SB.setRange(1, Integer.MAX_VALUE);
        } else {

          limit2SB.setEnabled(false);
        }

        return;
      }


    }

    // document interface handlers
    public void changedUpdate(javax.swing.event.DocumentEvent e) {}

    /**
     * Mirrors ObjectsPage: each logon edit re-checks both pages before setting OK.
     */
    public void insertUpdate(javax.swing.event.DocumentEvent e) {

      // determine whether to enable OK

      if (enableOK() && owner.pane1.enableOK()) {

        owner.getButton("OK").setEnabled(true);
      }

      else {

        owner.getButton("OK").setEnabled(false);
      }
    }

    public void removeUpdate(javax.swing.event.DocumentEvent e) {

      // determine whether to enable OK

      if (enableOK() && owner.pane1.enableOK()) {

        owner.getButton("OK").setEnabled(true);
      }

      else {

        owner.getButton("OK").setEnabled(false);
      }
    }

  }

  /**
   * FileFilter to cull all but .CTL files.
   */

  static class CtlFileFilter extends FileFilter {

    private PublishOlapDialog owner;

    /**
     * Lists only .ctl files in the chooser's filtered view.
     */
    public boolean accept(java.io.File f) {

      // Directories are accepted so the user can move through folders; files are matched on the
      // lowercased path, so DATA.CTL and data.ctl both pass.
      if (f.isDirectory()) {

        return true;
      }

      // generate a lowercase version of this file name
      String lcf = f.getPath().toLowerCase();

      // return true if this name ends in ".ctl", otherwise return false
      if (lcf.endsWith(".ctl")) {

        return true;
      } else {

        return false;
      }

    }

    public String getDescription() {

      // Builds the filter label from "CTL ", a pooled string and " (*.ctl)".
      return new StringBuffer("CTL ").append(DVWStringPool.get(1573)).append(" (*.ctl)").toString();
    }

    CtlFileFilter(PublishOlapDialog d) {

      owner = d;

      this.owner = d;
    }
  }

  /**
   * Runs the publish command after the dialog calls start(), and reports success or failure
   * through the DDDCommandThread callbacks.
   */
  static class PublishThread extends DDDCommandThread {

    private PublishOlapDialog owner;

    public PublishThread(PublishOlapDialog d, CommandThreadListener ctl, Component c) {

      super(ctl, c);

      this.owner = d;

      owner = d;
    }

    /**
     * Chooses the input file by mode: list mode uses the file just written on OK, and import mode
     * uses the chosen control file.
     */
    protected void command() {

      String input = new String();

      DDDApp app = DDDApp.getApp();

      if (owner.pane1.getObjectListRB().isSelected()) {

        input = owner.pane1.getFileName2();

      }

      else {

        input = owner.pane1.getFileName1();
      }

      // The argument order is fixed, and "-ff" is followed by the feedback file path. Runtime.exec
      // with an array does no shell parsing, so each element, including a path with spaces, is
      // passed as one argument.
      String[] cmd = { "flgnxoln", owner.pane2.getOlapUserid(), owner.pane2.getOlapPassword(), input, owner.pane2.getCatalogUserid(),
                      owner.pane2.getCatalogPassword(), owner.pane2.getCatalogName(), owner.pane2.getGenerateNames(), owner.pane2.getDeleteObjects(),
                      String.valueOf(owner.pane2.getLimitLevels()), String.valueOf(owner.pane2.getLimitDimensions()), "-ff", owner.feedbackFile };

      try {

        // waitFor blocks this thread until the process exits, so exitValue is set only after it
        // ends.
        java.lang.Process p = Runtime.getRuntime().exec(cmd);

        p.waitFor();

        owner.exitValue = p.exitValue();

      } catch (Exception e) {

        e.printStackTrace();
      }

      // If exec or waitFor throws, exitValue keeps its earlier value (-1 before any run), so the
      // failure callback is used.
      if (owner.exitValue == 0) {

        commandSuccessful(this);
      } else {

        commandFailed(this);
      }
    }
  }

  /**
   * An inner, non-static class, so it reads pane2, parentDialog, feedbackFile and olapServerName
   * from the enclosing dialog.
   */
  class PublishResultSeralizer implements Runnable {

    public void run() {

      // set when the view already exists
      boolean newView = false;

      // Registration with the server happens only after a zero exit code; the feedback display
      // below runs in either case.
      if ((((PublishOlapDialog) thisDialog).getExitValue() == 0)) {

        // create and register the publication on the server
        DDDProcess dddProcess = new DDDProcess();
        VWRC messageRC;

        DDDProgFunc dddProgFunc = new DDDProgFunc();
        DDDAgentSite aSite = new DDDAgentSite();
        DDDBusinessView dddView = new DDDBusinessView();
        Process p = new Process();
        DDDProgParm dddProgParm = new DDDProgParm();
        DDDAggreFunc dddAggreFunc = new DDDAggreFunc();
        VWRC progParmRC = new VWRC();

        String name = pane2.getCatalogName();
        // Example: catalog "CAT" and server "SRV" give "CAT.SRV.OLAP"; a null catalog name becomes
        // "null" through String.valueOf.
        String viewName = new StringBuffer(String.valueOf(name)).append(".").append(olapServerName).append(".").append("OLAP").toString();

        // retrieve the publication process
        messageRC = dddProcess.retrieveByProcessType(2);

        // Any nonzero code stops here with a message, before any view lookup.
        if (messageRC.getCode() != 0) {

          ErrorHandler.handleMsgs(thisDialog, "Could not retrieve publication process. Internal error. Please contact Example Corp service.");
          return;

        }

        // p becomes the parent object of the Step created later.
        p = new Process(parentDialog.getWarehouse(), dddProcess);

        // check whether view exists

        messageRC = dddView.retrieve(viewName);

        if (messageRC.getCode() == 0) {
          // newView is set when the view is found, which means an existing view is reused and the
          // Step creation further down is skipped.
          newView = true;

          // get the aggre function
          dddAggreFunc = dddView.getAggreFunc(messageRC);
          if (messageRC.hasError()) {

            ErrorHandler.handleError(thisDialog, messageRC);
            return;
          }
        }
        // view not found, so create it
        else if (messageRC.getCode() == 3142) {

          // Reached for result code 3142. Each lookup runs only if the one before it had no error,
          // so the first error skips the rest and is shown below.
          messageRC = dddProgFunc.retrieveByProgramName("FLGNXOLU");
          if (!messageRC.hasError()) {

            // retrieve the pub type and site id
            messageRC = dddProcess.retrieveByProcessType(2);
          }

          if (!messageRC.hasError()) {

            messageRC = aSite.retrieveDefault();
          }

          // if all gets retrieved, proceed with view creation
          if (!messageRC.hasError()) {

            dddView.setName(viewName);
            // The new view takes its short description from the program function found above.
            dddView.setShortDescription(dddProgFunc.getShortDescription());

            dddView.setBVType(3L);
            dddView.makeAtomic();
            dddView.makePersistent();
            dddView.setRetryInterval(20L);
            dddView.setRetryCount(3L);
            messageRC = dddView.create(true);

            // Each creation step is checked in turn; any error is shown and ends run() early,
            // which also skips the feedback display at the end.
            if (messageRC.hasError()) {

              ErrorHandler.handleError(thisDialog, messageRC);
              return;
            }

            messageRC = dddView.setAgentSite(aSite);
            if (messageRC.hasError()) {

              ErrorHandler.handleError(thisDialog, messageRC);
              return;
            }

            messageRC = dddProcess.addBusinessView(dddView);
            if (messageRC.hasError()) {

              ErrorHandler.handleError(thisDialog, messageRC);
              return;
            }

            // define the aggre function
            messageRC = dddView.createBVAggreFunc(dddAggreFunc, dddProgFunc);
            if (messageRC.hasError()) {

              ErrorHandler.handleError(thisDialog, messageRC);
              return;
            }
          } else {

            ErrorHandler.handleError(thisDialog, messageRC);
            return;
          }
        } else {

          ErrorHandler.handleError(thisDialog, messageRC);
          return;
        }

        // aggre function has been created, or already exists
        // update aggre func params

        messageRC = dddProgParm.listFirstByRef(dddAggreFunc);
        // Walks the function's parameters: listFirstByRef first, then listNext while the code is
        // 0. Order numbers 1 to 9 map in turn to OLAP userid, OLAP password, catalog userid,
        // catalog password, catalog name, generate, delete, levels and dimensions; any other
        // number keeps its stored data but still goes through update().
        while (messageRC.getCode() == 0) {

          switch (dddProgParm.getOrderNo()) {

            case 1: {

              messageRC = dddProgParm.setParmData(pane2.getOlapUserid());
              break;
            }

            case 2: {

              messageRC = dddProgParm.setParmData(pane2.getOlapPassword());
              break;
            }

            case 3: {

              messageRC = dddProgParm.setParmData(pane2.getCatalogUserid());
              break;
            }

            case 4: {

              messageRC = dddProgParm.setParmData(pane2.getCatalogPassword());
              break;
            }

            case 5: {

              messageRC = dddProgParm.setParmData(name);
              break;
            }

            case 6: {

              messageRC = dddProgParm.setParmData(pane2.getGenerateNames());
              break;
            }

            case 7: {

              messageRC = dddProgParm.setParmData(pane2.getDeleteObjects());
              break;
            }

            case 8: {

              messageRC = dddProgParm.setParmData(String.valueOf(pane2.getLimitLevels()));
              break;
            }

            case 9: {

              messageRC = dddProgParm.setParmData(String.valueOf(pane2.getLimitDimensions()));
              break;
            }

          }

          // An error from setParmData or update skips listNext, so that result becomes the loop
          // test.
          if (!messageRC.hasError()) {

            messageRC = dddProgParm.update();
          }

          if (!messageRC.hasError()) {

            messageRC = dddProgParm.listNext();
          }

        }

        // either the list is finished or an error occurred
        if (messageRC.getCode() == 0 || messageRC.getCode() == 3142) {

          // Codes 0 and 3142 both count as the end of the parameter walk. A Step is built only
          // when newView is false, meaning the view was just created.
          if (!newView) {

            Step step = new Step(parentDialog.getWarehouse(), dddView);
            step.setParentObject(p);
            step.refreshDetails();
            // The parent dialog observes the step and shows it as a new publication row.
            step.addObserver(parentDialog);
            parentDialog.addPubRow(step);

            // The status is promoted to 2 and then to 4, in that order; a failure stops before the
            // second step.
            messageRC = step.promoteStatusTo(2);
            if (messageRC.hasError()) {

              ErrorHandler.handleError(thisDialog, messageRC);
              return;
            }

            messageRC = step.promoteStatusTo(4);
            if (messageRC.hasError()) {

              ErrorHandler.handleError(thisDialog, messageRC);
              return;
            }

          }

        } else {

          ErrorHandler.handleError(thisDialog, messageRC);
          return;
        }

      }  // end if publication command succeeded


      // Reached after registration, or directly after a nonzero exit code.
      java.io.File fbFile = new java.io.File(feedbackFile);

      // The feedback file is shown only if the exit code is not 128 and the file exists and is
      // non-empty; otherwise a pooled message is shown instead.
      if (((PublishOlapDialog) thisDialog).getExitValue() != 128 && fbFile.exists() && fbFile.length() != 0) {

        ExportInfoDialog ied = new ExportInfoDialog(parentDialog, 4);
        ied.textFromFile(feedbackFile);

        ied.pack();
        ied.setFocus();
        ied.setVisible(true);

      } else {

        ErrorHandler.handleMsgs(thisDialog, DVWStringPool.get(1628));
      }

    }
  }

  /**
   * CLASS DESCRIPTION: A multi-line label
   */
  static class MultiLineLabel extends JTextArea implements DVWStringPoolValues {

    private PublishOlapDialog owner;

    public MultiLineLabel(PublishOlapDialog d) {

      owner = d;

      owner = d;
    }

    // override isFocusTraversable()
    public boolean isFocusTraversable() {

      // Returning false keeps the read-only text out of the Tab order.
      return false;
    }
  }

  /**
   * CLASS DESCRIPTION: Context-sensitive popup menu for the object list.
   */
  static class ListPopupListener extends MouseAdapter implements DVWStringPoolValues {

    private PublishOlapDialog owner;

    protected JList list;

    protected ObjectsPage pubPanel;

    public ListPopupListener(PublishOlapDialog d, JList l, ObjectsPage p) {

      this.owner = d;

      list = l;

      pubPanel = p;

      owner = d;
    }

    /**
     * Both press and release are checked because platforms differ in which of the two is the popup
     * trigger.
     */
    public void mousePressed(MouseEvent e) {

      if (e.isPopupTrigger()) {

        doPopup(e);
      }
    }

    public void mouseReleased(MouseEvent e) {

      if (e.isPopupTrigger()) {

        doPopup(e);
      }
    }

    private void doPopup(MouseEvent e) {

      // popup a context-sensitive menu
      CommonPopupMenu cpm = new CommonPopupMenu();

      int i;

      // Finds the first row whose bottom edge is below the click. With 18-pixel rows, a click at
      // y=40 passes rows 0 (bottom 18) and 1 (bottom 36) and stops at row 2 (bottom 54).
      for (i = 0; i < list.getModel().getSize(); i++) {

        Rectangle r = list.getCellBounds(i, i);

        if (r.y + r.height > e.getPoint().y) {

          break;
        }

      }

      // A click below the last row leaves i equal to the size, so no menu is shown.
      if (i < list.getModel().getSize()) {

        // Selecting the row first means the Remove command in ObjectsPage deletes the row that was
        // clicked.
        list.setSelectedIndex(i);
        JMenuItem removeMenuItem = new JMenuItem(DVWStringPool.get(43));
        removeMenuItem.setEnabled(true);
        removeMenuItem.setActionCommand(PublishOlapDialog.removeCommand);
        removeMenuItem.addActionListener(pubPanel);
        cpm.add(removeMenuItem);
        list.add(cpm);
        cpm.show(e.getComponent(), e.getX(), e.getY());

      }

    }
  }

  /**
   * A single chooser shared with ObjectsPage, which sets its filters and title.
   */
  private JFileChooser chooser = new JFileChooser();

  /**
   * Provides the warehouse, the row list and the parent for the feedback dialog.
   */
  private PublishDialog parentDialog;

  /**
   * Set on OK so that PublishResultSeralizer has a parent for its messages.
   */
  private CommonDialog thisDialog;

  private String inpFile;

  /**
   * Built on OK, passed to the command after "-ff", and read back by PublishResultSeralizer.
   */
  private String feedbackFile;

  /**
   * The text before the first dot of the first object name; it becomes the middle part of the view
   * name.
   */
  private String olapServerName;

  /**
   * Stays -1 until the publish command finishes.
   */
  private int exitValue = -1;

  /**
   * Constructor.
   *
   * @param d
   *            PublishDialog that owns this dialog.
   */
  public PublishOlapDialog(PublishDialog d) {

    // Both pages must exist before OK is disabled and before any edit, because each page's
    // handlers call the other page and getButton.
    super(d, DVWStringPool.get(1599), true, 14L);

    CommonTrace trace = new NavTrace(this, "PublishOlapDialog");

    // save a reference to the parent dialog
    parentDialog = d;

    // set the background color of this dialog to light gray
    setBackground(Color.lightGray);

    // create a CommonTabbedPane
    notebook = new CommonTabbedPane();

    // create the first notebook page
    pane1 = new ObjectsPage(this);
    
    
    // add the first notebook page
    notebook.addTab(DVWStringPool.get(1600), pane1);

    // create the second notebook page
    pane2 = new SynchPage(this);
    
    // add the second notebook page
    notebook.addTab(DVWStringPool.get(1601), pane2);
    
    // select the first notebook page
    notebook.setSelectedIndex(0);

    // add notebook to dialog
    setClient(notebook);

    // add listeners for buttons
    addButtonsActionListener(this);

    // set the default button
    setDefaultButton(2L);

    // disable OK button
    getButton("OK").setEnabled(false);

    // configure and pack the dialog
    pack();

    // set the focus
    pane2.getFocusField().requestFocus();
    // Focus is requested for pane1's field last, after pane2's.
    pane1.getFocusField().requestFocus();

    trace.x();

  }


  // other public methods
  public SynchPage getOptionsPane() {

    return pane2;
  }

  public int getExitValue() {

    return exitValue;
  }


  // command names
  static final String importCommand = "import";

  /**
   * Action command strings shared by the pages, the popup and the chooser button; the handlers
   * compare them with equals, so each must be distinct.
   */
  static final String createCommand = "create";

  static final String fileCommand = "filename";

  static final String addCommand = "add";

  static final String removeCommand = "remove";

  static final String deleteCommand = "delete";

  static final String limit1Command = "limit1";

  static final String limit2Command = "limit2";

  /**
   * Handles OK here and passes every other button to CommonDialog.
   */
  public void actionPerformed(java.awt.event.ActionEvent e) {

    NavTrace trace = new NavTrace(this, "actionPerformed");

    if (e.getActionCommand().equals("OK")) {

      // first verify passwords
      if (!pane2.verifyPasswords()) {

        return;
      }

      thisDialog = this;

      // write the object list out if one was entered
      DefaultListModel dlm = (DefaultListModel) pane1.getObjectList().getModel();

      // List mode with entries writes the names one per line, overwriting the target file.
      // Example: first entry "SRV.CUBE" gives olapServerName "SRV". A name with no dot makes
      // substring throw; the catch only prints the trace, so the command still starts.
      if (pane1.getObjectListRB().isSelected() && dlm.getSize() > 0) {

        try {

          // first create file
          FileOutputStream fos = new FileOutputStream(pane1.getFileName2());

          if (fos != null) {

            // get server name for feedback file here
            String str = (String) dlm.elementAt(0);
            olapServerName = str.substring(0, str.indexOf("."));

            OutputStreamWriter osw = new OutputStreamWriter(fos);
            BufferedWriter bw = new BufferedWriter(osw);

            for (int i = 0; i < dlm.getSize(); i++) {

              bw.write((String) dlm.elementAt(i));
              bw.newLine();
            }

            bw.close();
            fos.close();
          }

        } catch (Exception ex) {

          ex.printStackTrace();
        }

      }

      else {

        // Reached in import mode, since enableOK keeps OK disabled in list mode while the list is
        // empty.
        java.io.File f = new java.io.File(pane1.getFileName1());

        if (!f.exists() || !f.canRead()) {

          // if not readable
          ErrorHandler.handleMsgs(this, DVWStringPool.get(1343));

          return;
        }

        else {

          try {

            FileInputStream fis = new FileInputStream(pane1.getFileName1());

            if (fis != null) {

              // get server name for feedback file here
              InputStreamReader isr = new InputStreamReader(fis);
              BufferedReader br = new BufferedReader(isr);

              // Only the first line is read, and it gives olapServerName by the same rule as list
              // mode.
              String str = br.readLine();

              if (str != null) {

                olapServerName = str.substring(0, str.indexOf("."));
              }

              // A first line such as ".CUBE" gives "" and is rejected. An empty file leaves
              // olapServerName unset, so equals throws and the catch shows the same message.
              if (olapServerName.equals("")) {

                ErrorHandler.handleMsgs(this, DVWStringPool.get(1343));

                return;
              }

              br.close();
              fis.close();
            }

          }

          catch (Exception ex) {

            ErrorHandler.handleMsgs(this, DVWStringPool.get(1343));
            ex.printStackTrace();
            return;
          }

        }

      }

      // The feedback file goes in the working directory, or in the home directory if that path is
      // empty or not writable. Example: "/work" and catalog "CAT" give "/work/CAT.txt".
      String sep = System.getProperty("file.separator");
      java.io.File dir = new java.io.File(System.getProperty("user.dir"));
      if (dir.getPath().equals("") || !dir.canWrite()) {

        dir = new java.io.File(System.getProperty("user.home"));
      }
      feedbackFile = new StringBuffer(String.valueOf(dir.getPath())).append(sep).append(pane2.getCatalogName()).append(".txt").toString();

      PublishResultSeralizer prs = new PublishResultSeralizer();

      // The same PublishResultSeralizer is passed in three places, so whichever of those the
      // listener uses runs the same result handling.
      DefaultCTListener ctl = new DefaultCTListener(this, true, prs, prs, prs);

      PublishThread pt = new PublishThread(this, ctl, this);

      pt.setProgressMsg(new StringBuffer(String.valueOf(DVWStringPool.get(1594))).append(pane2.getCatalogName()).toString(), "");
      // The command runs on the started thread; this method returns at once and does not close the
      // dialog itself.
      pt.start();

      return;
    }

    else {

      super.actionPerformed(e);
    }

  }

}
