/*
 * Dialog that catalogs a database under one instance, built on CommonDialog. The constructor first
 * takes an update lock on the instance through LockManager; if the lock is refused it shows the
 * reason and closes before building any widgets. Otherwise it builds a form with a database name,
 * a path or drive row (local systems only), an alias and a comment, and listens to the text. Apply
 * and OK copy the fields into a Database or DRDADatabase and call catalog, while Command shows the
 * equivalent CATALOG DATABASE statement. Every close path ends in windowClosing, which releases
 * the lock.
 */
package calbefen;

import com.ibm.db2.navigator.admin.NodeDirectoryEntry;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.ComboBox;
import common.Context;
import common.ErrorHandler;
import common.FixedTextField;
import common.LockManager;
import common.MessageDialog;
import common.ShowSQLBaseDialog;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

public class AddDatabaseDialog extends CommonDialog implements ResultProcessor {

  JLabel dbNameLabel;
  JLabel defDriveLabel;
  JLabel aliasLabel;
  JLabel commentLabel;

  ComboBox dbNameFCB = new ComboBox(true, 8, 0, 8);
  ComboBox defDriveC;
  FixedTextField defDriveTF;
  FixedTextField defDriveShortTF;
  /**
   * True only when the shared file system is unusable and the node entry reports OS/2 or Windows;
   * with isUnix it decides which of the three path widgets is read and written.
   */
  private boolean usingDefDriveShortTF = false;
  FixedTextField aliasTF;
  FixedTextField commentTF;
  
  JButton refreshPB;

  /**
   * Values saved by the last Apply or OK; Reset puts these back into the fields.
   */
  String dbName = "";
  String drive = "";
  String alias = "";
  String comment = "";

  /**
   * Chooses between the free-text path field and a drive widget; it is only assigned, and only
   * read, when the system is local.
   */
  boolean isUnix;

  Instance forInstance;

  /**
   * Identity token passed to both lockForUpdate and unlockFromUpdate, so the same object must be
   * used for both calls.
   */
  private Object updateKey = new Object();
  /**
   * Set only after the lock is granted, so windowClosing does not unlock a lock this dialog never
   * held.
   */
  private boolean locked = false;
  private MessageDialog lockFailedMsg;
  private Database parentFolder;

  // constructor
  public AddDatabaseDialog(Instance instance, Database folder, JFrame parent) {

    super(parent, NavStringPool.get(507), false, "tadbad01", "", null, 8590L);

    CommonTrace tTrc = new NavTrace(this, "AddDatabaseDialog()");

    addStatusLine();

    forInstance = instance;
    // A null Context means the lock was granted; a non-null one means it was refused, and its
    // first error message, if any, is shown.
    Context tC = LockManager.lockForUpdate(forInstance, updateKey);
    if (tC != null) {
      locked = false;
      if (tC.hasAnyMessage()) {
        String[] errMsg = new String[1];
        errMsg[0] = (String)tC.getErrorMsg().elementAt(0);
        new MessageDialog (this.getParentFrame(), errMsg, MessageDialog.MSG_OK, null, true);
      }
      // Closing here goes through windowClosing with locked still false, so no unlock is
      // attempted.
      shutdown();
      tTrc.x();
      return;
    }
    locked = true;

    JPanel panel = this.getPanel();
    
    // Must run before the listeners below are added, because aliasTF, commentTF and refreshPB are
    // created inside it.
    makeMainPanel(panel);
    this.setClient(panel);
    this.pack();
    this.setVisible(true);
    
    dbNameFCB.requestFocus();
    // Only the name, alias and comment fields drive insertUpdate; edits to the path widgets do not
    // change the button state.
    dbNameFCB.addDocumentListener(this);
    
    aliasTF.getDocument().addDocumentListener(this);
    commentTF.getDocument().addDocumentListener(this);
    refreshPB.addActionListener(this);
    // Discovering databases is not offered for satellite instances or for systems where
    // isSystemAtLeastV5 is false.
    if (forInstance.isSatellite() || (!forInstance.getSystem().isSystemAtLeastV5())) {
      refreshPB.setEnabled(false);
    }

    parentFolder = folder;
    addButtonsActionListener(this);
    tTrc.x();
  }

  /**
   * To build main panel's GUI
   *
   */
  private JPanel makeMainPanel(JPanel panel) {

    CommonTrace tTrc = new NavTrace(this, "makeMainPanel()");
    panel.setLayout(new BorderLayout(5, 5));
    panel.setBorder(new EmptyBorder(8, 8, 8, 8));

    JLabel instanceLabel = new JLabel(forInstance.getFullName());
    panel.add("North", instanceLabel);
    JPanel p1 = makeCenterPanel(getPanel());
    panel.add("Center", p1);

    showStatusInfo(NavStringPool.get(509));
    tTrc.x();
    return panel;
  }

  /**
   *
   * To make center panel
   */
  private JPanel makeCenterPanel(JPanel panel) {

    CommonTrace tTrc = new NavTrace(this, "makeCenterPanel()");

    GridBagLayout g = new GridBagLayout();
    JPanel p = new JPanel();
    p.setLayout(g);

    dbNameLabel = new JLabel(NavStringPool.get(153));
    dbNameFCB.setEditable(true);
    refreshPB = new JButton(NavStringPool.get(104));
    refreshPB.setMnemonic(NavStringPool.getMnemonicCode(104));

    // The path row exists only for local systems; remote systems catalog with an empty path and AT
    // NODE.
    if (forInstance.getSystem().isLocal()) {
      FileSystem fs = forInstance.getSystem().getSharedFileSystem();
      // With a usable file system, its isUnix flag picks the widget: a free-text path field, or a
      // drive combo listing the drive names.
      if (fs.usable()) {
        if (! fs.isUnix()) {
          isUnix = false;
          defDriveLabel = new JLabel(NavStringPool.get(154));
          defDriveC = new ComboBox();
          // A blank first entry lets the user leave the drive unselected.
          defDriveC.addItem("");
          Vector driveList = new Vector();
          fs.driveList(driveList, false);
          for (int i=0; i<driveList.size(); i++) {
            defDriveC.addItem(((FileSystemDriveAttributes)driveList.elementAt(i)).getName());
          }
          defDriveC.addItemListener(this);
        } else {
          isUnix = true;
          defDriveLabel = new JLabel(NavStringPool.get(157));
          defDriveTF = new FixedTextField(215);
        }

        Vector parmNames = new Vector();
        String temp = null;
        parmNames.addElement("dftdbpath");

        // Stays a single space when the dftdbpath parameter cannot be read, and any messages in
        // the Context are reported instead.
        String defaultDbPath = " ";
        Context tC = new Context();
        Vector parmValues = forInstance.getConfigurationParms(parmNames, tC);
        if (parmValues != null && parmValues.elementAt(0) != null) {
          defaultDbPath = (String)parmValues.elementAt(0);
        } else {
          if (tC.hasAnyMessage() == true) {
            ErrorHandler.handleAllMsgs(this, tC);
          }
        }

        drive = defaultDbPath;
        if(isUnix) {
          defDriveTF.setText(defaultDbPath);
        } else {
          // Uppercased before being selected in the drive list, so for example "c:" becomes "C:".
          drive = defaultDbPath.toUpperCase();
          defDriveC.setSelectedItem(drive);
        }
      } else {
        // File system unusable: only an SQLException from it is shown, then the node directory
        // entry picks a short drive field (OS/2 or Windows) or the path field, with no default
        // value.
        if (fs.getLastException() != null && fs.getLastException() instanceof SQLException) {
          String[] message = new String[1];
          
          message[0] = fs.getLastException().getMessage();
          new MessageDialog (getParentFrame(), message, MessageDialog.MSG_OK, null, this, true);
        }
        NodeDirectoryEntry nodeDirectoryEntry = forInstance.getSystem().getAdminNodeEntry();
        if (nodeDirectoryEntry.isOs2() || nodeDirectoryEntry.isWindows()) {
          isUnix = false;
          defDriveLabel = new JLabel(NavStringPool.get(154));
          usingDefDriveShortTF = true;
          defDriveShortTF = new FixedTextField(2, 2);
        }
        else {
          isUnix = true;
          defDriveLabel = new JLabel(NavStringPool.get(157));
          defDriveTF = new FixedTextField(215);
        }
      }
    }

    aliasLabel = new JLabel(NavStringPool.get(115));

    aliasTF = new FixedTextField(8);
    commentLabel = new JLabel(NavStringPool.get(118));
    commentTF = new FixedTextField(30,30);

    // Row counter; the path row takes a row only on local systems, so alias and comment sit in
    // rows 2 and 3 locally but in rows 1 and 2 for a remote system.
    int y = 0;

    // component, x, y, gridwidth, gridheight, weightx, weighty, anchor, fill, insets (top, left, bottom, right)
    constrain(p, dbNameLabel, 0, y, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 0, 0, 0);
    // The name spans columns 1–2 with Refresh in column 3; the path and comment fields span
    // columns 1–3.
    constrain(p, dbNameFCB, 1, y, 2, 1, 100, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 0, 0);
    constrain(p, refreshPB, 3, y, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 5, 0, 0);
    y++;

    if (this.forInstance.getSystem().isLocal()) {
      constrain(p, defDriveLabel, 0, y, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 0, 0, 0);
      if (isUnix) {
        constrain(p, defDriveTF, 1, y, 3, 1, 100, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 0, 0);
      } else {
        if (!usingDefDriveShortTF) {
          constrain(p, defDriveC, 1, y, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 5, 0, 0);
        } else {
          constrain(p, defDriveShortTF, 1, y, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 5, 0, 0);
        }
      }
      y++;
    }

    constrain(p, aliasLabel, 0, y, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 0, 0, 0);
    constrain(p, aliasTF, 1, y, 2, 1, 100, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 0, 0);
    y++;

    constrain(p, commentLabel, 0, y, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 0, 0, 0);
    constrain(p, commentTF, 1, y, 3, 1, 100, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 0, 0);

    panel.setLayout(g);
    constrain(panel, p, 0,0,1,1,100,100,GridBagConstraints.WEST, GridBagConstraints.BOTH);

    // All four action buttons start disabled until a database name is typed or a list is
    // discovered.
    enableButton("Command", false);
    enableButton("OK", false);
    enableButton("Apply", false);
    enableButton("Reset", false);
    tTrc.x(isUnix);
    return panel;
  }


  /**
   * Adds the component to the container with the given grid bag constraints;
   * top-level containers receive it through their content pane.
   */
  private void constrain(Container p, Component c, int x, int y, int
                         w, int h, int wx, int wy, int align, int fill, int pt, int pl, int pb, int pr) {

    // Insets are set only when the paddings add up to more than zero; otherwise the default
    // GridBagConstraints insets are kept.
    GridBagConstraints cons = new GridBagConstraints();
    cons.gridx = x;
    cons.gridy = y;
    cons.gridwidth = w;
    cons.gridheight = h;
    cons.weightx = wx;
    cons.weighty = wy;
    cons.anchor = align;
    cons.fill = fill;
    if (pt + pb + pl + pr > 0) {
      cons.insets = new Insets(pt, pl, pb, pr);
    }
    ((GridBagLayout)p.getLayout()).setConstraints(c, cons);
    // Top-level Swing containers receive the component through their root pane's content pane
    // rather than directly.
    if (p instanceof JFrame) {
        ((JFrame)p).getRootPane().getContentPane().add(c);
    } else if (p instanceof JDialog) {
        ((JDialog)p).getRootPane().getContentPane().add(c);
    } else if (p instanceof JWindow) {
        ((JWindow)p).getRootPane().getContentPane().add(c);
    } else if (p instanceof JInternalFrame) {
        ((JInternalFrame)p).getRootPane().getContentPane().add(c);
    } else {
        p.add(c);
    }
  }

  /**
   * Same as above with all four paddings zero, which leaves the default insets.
   */
  private void constrain(Container p, Component c, int x, int y, int w, int h, int wx, int wy, int align, int fill) {

    constrain(p, c, x, y, w, h, wx, wy, align, fill, 0, 0, 0, 0);
  }

  /**
   * Every close, including shutdown and a refused lock, ends here: it releases the lock only if
   * held, then hides and disposes the dialog.
   */
  public void windowClosing(WindowEvent e) {
    CommonTrace tTrc = new NavTrace(this, "windowClosing");
    super.windowClosing(e);
    if (locked == true) {
      LockManager.unlockFromUpdate(forInstance, updateKey);
    }
    this.setVisible(false);
    this.dispose();
    tTrc.x();
  }

  /**
   * Dispatches on the action command string; the refresh button is matched by event source after
   * the named commands, and anything else goes to the superclass.
   */
  public void actionPerformed(ActionEvent e) {

    CommonTrace tTrc = new NavTrace(this, "actionPerformed");
    Context tC = new Context();
    tC.setDialogParent(this.getParentFrame());

    clearStatusInfo();

    String actionCommand = e.getActionCommand();
    if (actionCommand == "Apply" || actionCommand == "OK") {

      showStatusInfo(NavStringPool.get(506));
      Database tempDB = null;
      // DRDA systems get a DRDADatabase; both kinds hang under the folder given to the
      // constructor.
      if (forInstance.isSystemDRDA() == true) {
        tempDB = new DRDADatabase(forInstance, "");
        tempDB.setParentTreeObject(parentFolder);
      }
      else {
        tempDB = new Database(forInstance, "");
        tempDB.setParentTreeObject(parentFolder);
      }

      dbName = dbNameFCB.getText().trim();
      tempDB.setDBName(dbName);
      // The path comes from whichever widget was built; remote systems always catalog with an
      // empty path.
      if (forInstance.getSystem().isLocal()) {
        if(isUnix) {
          drive = defDriveTF.getText().trim();
        } else {
          if (!usingDefDriveShortTF) {
            drive = ((String)defDriveC.getSelectedItem()).trim();
          } else {
            drive = defDriveShortTF.getText().trim();
          }
        }
        tempDB.setPath(drive);
      } else {
        tempDB.setPath("");
      }

      alias = aliasTF.getText().trim();

      // A blank alias falls back to the database name, so name SAMPLE with no alias is cataloged
      // as SAMPLE.
      if (alias.length() == 0) {
        tempDB.setAliasName(dbName);
      } else {
        tempDB.setAliasName(alias);
      }

      comment = commentTF.getText().trim();
      tempDB.setComment(comment);

      // Writes the trimmed values back so the fields show what was cataloged.
      dbNameFCB.setText(dbName);
      aliasTF.setText(alias);

      boolean error = false;
      // OK closes the dialog only when catalog succeeds; Apply, or a failed OK, leaves it open for
      // another entry.
      if (tempDB.catalog(tC)) {
        if (actionCommand == "OK") {
          shutdown();
        }
        showStatusInfo(NavStringPool.get(505));
      } else {
        showStatusInfo(NavStringPool.get(510));
        error = true;
      }
      // Any SQLException is shown, even after a successful catalog; the error flag passed along is
      // true only on failure.
      if (tC.getSQLException() != null) {
        new MessageDialog(getParentFrame(), new String[] { tC.getSQLException().getMessage() }, MessageDialog.MSG_CANCEL, null, this, error);
      }
      aliasTF.requestFocus();
      aliasTF.selectAll();
    } else if (actionCommand == "Reset") {
      dbNameFCB.setText(dbName);
      if (forInstance.getSystem().isLocal()) {
        if (isUnix) {
          defDriveTF.setText(drive);
        } else {
          if (!usingDefDriveShortTF) {
            defDriveC.setSelectedItem(drive);
          } else {
            defDriveShortTF.setText(drive);
          }
        }
      }
      aliasTF.setText(alias);
      commentTF.setText(comment);

      if (dbName.length() > 0) {
        enableButton("Command", true);
        enableButton("OK", true);
        enableButton("Apply", true);
        enableButton("Reset", true);
      } else {
        enableButton("Command", false);
        enableButton("OK", false);
        enableButton("Apply", false);
        enableButton("Reset", false);
      }
    } else if (actionCommand == "Cancel") {
      shutdown();
    } else if (actionCommand == "Help") {
        showHelp();
    } else if (actionCommand == "Command") {
        showSQLButton();
    } else if (e.getSource() == refreshPB) {
      showStatusInfo(NavStringPool.get(508));
      populateDatabaseList();
    } else {
      super.actionPerformed(e);
    }
    tTrc.x(e.getSource().toString());
  }

  /**
   * Removals are handled exactly like insertions.
   */
  public void removeUpdate(DocumentEvent e) {
    CommonTrace tTrc = new NavTrace(this, "removeUpdated");
    insertUpdate(e);
    tTrc.x();
  }

  public void insertUpdate(DocumentEvent e) {

    CommonTrace tTrc = new NavTrace(this, "insertUpdated");

    clearStatusInfo();

    // Buttons are enabled only when the trimmed name is non-empty and differs from what
    // getSelectItem returns; typing text equal to that value keeps them disabled.
    if (dbNameFCB.getText().trim().length() > 0 &&
        ! dbNameFCB.getText().trim().equals(dbNameFCB.getSelectItem())) {
      enableButton("Command", true);
      enableButton("OK", true);
      enableButton("Apply", true);
      enableButton("Reset", true);
    } else {
      enableButton("Command", false);
      enableButton("OK", false);
      enableButton("Apply", false);
      enableButton("Reset", false);
    }

    // The superclass is also notified after the buttons are updated.
    super.insertUpdate(e);
    tTrc.x();
  }

  /**
   * A null list from discoverDatabases means failure: the status line says so and the buttons are
   * disabled. On success the list replaces the combo's items and the buttons are enabled even if
   * no name is typed yet.
   */
  private void populateDatabaseList() {
    CommonTrace tTrc = new NavTrace(this, "populateDatabaseList()");
    Context tC = new Context();
    String[] dbList = forInstance.discoverDatabases(tC);
    boolean enableButtons = true;

    if (dbList != null) {
      dbNameFCB.setListItems(dbList);
      clearStatusInfo();
    } else {
      enableButtons = false;
      showStatusInfo(NavStringPool.get(504));
      if (tC.getSQLException() != null) {
        new MessageDialog(getParentFrame(), new String[] { tC.getSQLException().getMessage() }, MessageDialog.MSG_CANCEL, null, this, true);
      }
    }

    enableButton("Command", enableButtons);
    enableButton("OK", enableButtons);
    enableButton("Apply", enableButtons);
    enableButton("Reset", enableButtons);
    tTrc.x();
  }

  /**
   * Dispatches WINDOW_CLOSING instead of disposing directly, so the lock release in windowClosing
   * always runs.
   */
  private void shutdown() {
    this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
  }

  /**
   * Closes the dialog only when the result comes from lockFailedMsg; results from other dialogs
   * are ignored.
   */
  public void processResult (Object from, Object result) {

    CommonTrace tTrc = new NavTrace(this, "processResult");

    if (from == lockFailedMsg) {
      shutdown();
    }
    tTrc.x();
  }

  /**
   * Builds the statement from the fields' current text, not from the values saved by Apply. For
   * example, name SAMPLE, blank alias, remote node N1 and comment test give CATALOG DATABASE
   * SAMPLE AS SAMPLE AT NODE N1 WITH 'test'. It always returns true.
   */
  private boolean showSQLButton() {
    ShowSQLBaseDialog tSSDial;
    tSSDial = new ShowSQLDialog(this, false, this.parentFolder.getSystem());

    String tSql = "CATALOG DATABASE ";
    tSql += dbNameFCB.getText().trim();

    // alias name
    if (aliasTF.getText().length() > 0) {
      tSql += " AS ";
      tSql += aliasTF.getText().trim();
    } else {
      tSql = tSql + " AS " + dbNameFCB.getText().trim();
    }

    if (forInstance.getSystem().isLocal()) {
      if(isUnix) {
        tSql += (" ON " + defDriveTF.getText().trim());
      } else {
        if (!usingDefDriveShortTF) {
          tSql += " ON ";
          tSql += ((String)defDriveC.getSelectedItem()).trim();
        } else {
          tSql += " ON ";
          tSql += defDriveShortTF.getText().trim();
        }
      }
    } else {
      // Remote systems name the instance's node instead of a path.
      tSql += " AT NODE ";
      tSql += forInstance.getNodeName();
    }

    // The comment is appended in single quotes only when the field is not empty.
    if (commentTF.getText().length() > 0) {
      tSql += " WITH '";
      tSql += commentTF.getText().trim();
      tSql += "'";
    }

    tSSDial.addSQL(tSql);

    return true;
  }
}
