/*
 * Shows a dialog that updates statistics for one dbspace, letting the user choose between the
 * plain and the ALL form of UPDATE STATISTICS. The radio buttons rewrite the statement text held
 * in stmtText, and Show SQL displays that text without running it. OK runs the text synchronously
 * through SQLExecute on a connection borrowed from the dbspace's database. It then reports the
 * result in a message dialog, frees the connection and closes. Closing from the buttons goes
 * through shutDown, which sends WINDOW_CLOSING so that windowClosing stops observing the dbspace
 * and disposes the dialog.
 */
package welrinex;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.HotKeyFrame;
import common.MessageDialog;
import common.SQLExecute;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import navigator.DRDANavStringPool;
import navigator.DRDANavStringPoolValues;
import navigator.NavTrace;

public class DRDARunStat
  extends CommonDialog
  implements Observer, DRDANavStringPoolValues {

  JRadioButton UpdateAll, UpdateOne;
  JButton ok, showSQL, cancel, help;

  public DRDADbase getDRDADbase() {
    return database;
  }
  Insets insets = new Insets(5, 5, 5, 5);
  private JFrame frame;
  private String stmtText;
  private DRDADbase database;
  /**
   * The dbspace the dialog works on; on close the dialog removes itself from this object's
   * observers.
   */
  DRDATabspc t;

  public DRDARunStat(final DRDATabspc t, JFrame parent) {
    // The title is string-pool entry 38, then " - ", then the dbspace name.
    super(
      parent,
      new StringBuffer(
        String.valueOf(DRDANavStringPool.get(38))).append(
        " - ").append(
        t.getName()).toString(),
      false,
      "taudsvm",
      "",
      null,
      0L);
    CommonTrace tx = new NavTrace(this, "DRDARunStat()");

    this.t = t;
    this.frame = parent;

    Container cpan = getPanel();
    cpan.setLayout(new GridLayout(1, 1, 5, 5));
    // makeMainPanel creates every button and radio button, so it must run before the listener
    // registrations below, which would otherwise meet null fields.
    cpan.add(makeMainPanel(getPanel()));

    ok.addActionListener(this);
    showSQL.addActionListener(this);
    cancel.addActionListener(this);
    help.addActionListener(this);
    UpdateAll.addItemListener(this);
    UpdateOne.addItemListener(this);
    addWindowListener(this);

    ok.requestFocus();

    setClient(cpan);
    pack();
    setVisible(true);
    ok.setEnabled(true);
    showSQL.setEnabled(true);

    // The initial text matches UpdateOne, the radio button selected by default. For example, owner
    // OWN1 and dbspace SPACE1 give "UPDATE STATISTICS FOR DBSPACE OWN1.SPACE1".
    stmtText =
      new StringBuffer("UPDATE STATISTICS FOR DBSPACE ").append(t.getOwner())
        .append(".").append(
        t.getDBSPACENAME())
        .toString();
    tx.x();

  }

  /**
   * Puts the object's full name on top, the radio buttons in the centre, and the button row at the
   * east side of the south panel.
   */
  private JPanel makeMainPanel(JPanel left) {
    left.setLayout(new BorderLayout(5, 5));
    left.setBorder(new EmptyBorder(5, 5, 5, 5));
    left.add("North", new JLabel(t.getFullName()));
    left.add("Center", makeGroupBox1(getPanel()));
    left.add("South", makeSouthPanel(getPanel()));
    return left;
  }

  private JPanel makeSouthPanel(JPanel r) {
    r.setLayout(new BorderLayout(5, 5));
    r.add("East", makeButtonPanel(getPanel()));
    return r;
  }

  private JPanel makeButtonPanel(JPanel b) {
    b.setLayout(new GridLayout(1, 4, 8, 5));

    ok = new JButton(DRDANavStringPool.get(71));
    b.add(ok);

    cancel = new JButton(DRDANavStringPool.get(72));
    b.add(cancel);

    showSQL = new JButton(DRDANavStringPool.get(73));
    b.add(showSQL);

    help = new JButton(DRDANavStringPool.get(74));
    b.add(help);
    return b;
  }

  private JPanel makeGroupBox1(JPanel cr) {
    cr.setLayout(new GridLayout(3, 1, 5, 5));
    // The group keeps at most one of the two radio buttons selected, and UpdateOne starts
    // selected.
    ButtonGroup bg = new ButtonGroup();
    UpdateAll =
      new JRadioButton(DRDANavStringPool.get(43), false);
    UpdateOne =
      new JRadioButton(DRDANavStringPool.get(44), true);
    bg.add(UpdateAll);
    bg.add(UpdateOne);
    cr.add(UpdateAll);
    cr.add(UpdateOne);
    return cr;
  }

  /**
   * Runs both when the user closes the window and through shutDown. It removes the dialog from the
   * dbspace's observers and disposes it.
   */
  public void windowClosing(WindowEvent evt) {
    CommonTrace tx = new NavTrace(this, "windowClosing");
    super.windowClosing(evt);
    t.deleteObserver(this);
    dispose();
    tx.x();
  }

  public void actionPerformed(ActionEvent evt) {
    CommonTrace tx = new NavTrace(this, "actionPerformed");
    if (evt.getSource() == ok) {
      tx.write(stmtText);
      Context context = new Context(null);
      // A connection failure only prints the stack trace and returns, leaving the dialog open and
      // enabled.
      Connection con = t.getDRDADbase().getConnection(context);
      if (context.hasError() == true) {
        context.getException().printStackTrace();
        return;
      }
      context.setSQL(stmtText);
      // The dialog is disabled while the statement runs and is not re-enabled, because every path
      // after this point closes it.
      this.setEnabled(false);

      if (getParentFrame() instanceof HotKeyFrame) {
        ((HotKeyFrame) getParentFrame()).showProgressIndicator(
          new StringBuffer(String.valueOf(DRDANavStringPool.get(38)))
              .append("  - ").append(
            t.getDBSPACENAME())
            .toString(),
          true);
      }
      // Runs on the calling thread, so this method continues only after the statement finishes.
      new SQLExecute(context).run();
      ResultSet tmprs = context.getResultSet();

      if (context.hasError() == true) {
        if (getParentFrame() instanceof HotKeyFrame)
          ((HotKeyFrame) getParentFrame()).showProgressIndicator(false);
        String msg;
        // Uses the SQLException text when one is recorded, and string-pool entry 42 otherwise.
        if (context.getSQLException() == null)
          msg = DRDANavStringPool.get(42);
        else
          msg = context.getSQLException().getMessage();
        MessageDialog err = new MessageDialog(frame, msg, null);
        context.getException().printStackTrace();
        // The connection is released before closing, and this return skips super.actionPerformed
        // below.
        t.getDRDADbase().freeConnection(con);
        shutDown();
        return;
      }

      // A non-null result set selects string-pool message 41; a null one selects message 42.
      if (tmprs != null) {
        if (getParentFrame() instanceof HotKeyFrame)
          ((HotKeyFrame) getParentFrame()).showProgressIndicator(false);
        MessageDialog err =
          new MessageDialog(frame, DRDANavStringPool.get(41), null);
        tx.x("Null ResultSet");
      } else {
        MessageDialog err =
          new MessageDialog(frame, DRDANavStringPool.get(42), null);
      }
      t.getDRDADbase().freeConnection(con);
      shutDown();
    } else if (evt.getSource() == showSQL) {
      showSQLButton();
    } else if (evt.getSource() == cancel) {
      shutDown();
    } else if (evt.getSource() == help) {
      showHelp();
    }
    // Both failure paths of OK return before this call, while the successful OK path and the other
    // buttons reach it.
    super.actionPerformed(evt);
    tx.x(evt.getSource().toString());
  }

  private boolean showSQLButton() {
    // Shows the current statement text for the database's system without executing it.
    ShowSQLDialog showSQL =
      new ShowSQLDialog(this, false, t.getDRDADbase().getSystem());
    showSQL.setSQL(stmtText);
    return true;
  }

  public void itemStateChanged(ItemEvent e) {
    CommonTrace tx = new NavTrace(this, "itemStateChanged");
    ItemSelectable eventType = e.getItemSelectable();
    e.getItem();
    ok.setEnabled(true);
    showSQL.setEnabled(true);
    // The state change is not checked, so a deselect event also rewrites the text. Because
    // ButtonGroup deselects the old button before selecting the new one, the final text comes from
    // the newly chosen button.
    if (eventType == UpdateAll) {
      stmtText =
        new StringBuffer("UPDATE ALL STATISTICS FOR DBSPACE ").
        append(t.getOwner())
          .append(".")
          .append(t.getDBSPACENAME())
          .toString();
    } else if (eventType == UpdateOne) {
      stmtText =
        new StringBuffer("UPDATE STATISTICS FOR DBSPACE ").append(
          t.getOwner()).
          append(".")
          .append(t.getDBSPACENAME())
          .toString();
    }

    super.itemStateChanged(e);
  }

  /**
   * refresh and update only write a trace, so the dialog does not react to refreshes or to
   * notifications from the dbspace.
   */
  public void refresh() {
    new NavTrace(this, "refresh()").x();
  }

  public boolean shutDown() {
    CommonTrace t = new NavTrace(this, "shutDown()");
    // Sends WINDOW_CLOSING to itself, so the same windowClosing cleanup runs as when the user
    // closes the window.
    dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    t.x();
    return true;
  }

  public void update(Observable t, Object obj) {
    new NavTrace(this, "update()").x();
  }
}
