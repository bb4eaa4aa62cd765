/*
 * Panel holding a SQL text area and Build, Edit and Test buttons for a parent SQLEditInterface,
 * which owns the statement and whether it came from the SQL assistant. User edits are passed to
 * the parent as they happen; text set by code is not, because settingText suppresses the echo.
 * Build opens the assistant, which returns its result through setProperties. Edit unlocks an
 * assistant-built statement after the user confirms. Test runs the statement against the parent's
 * source resource and shows the rows in a TableContents window. enableDisableButtons runs after
 * every change to keep editability and the buttons in line with the current state.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.sqlassist.SQLAssistPanel;
import com.ibm.sqlassist.common.SQLAssistPropertiesObject;

import common.ContainerColumn;
import common.Context;
import common.ErrorHandler;
import common.MessageDialog;
import common.TableContents;

import elmeria.VWRC;
import elmeria.VWResultSetMetaData;

import eltevo.DDDApp;
import eltevo.DDDInformationResource;
import eltevo.DDDSQLPipe;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Edits the SELECT statement of a step: the statement is built with the SQL assistant (Build
 * SQL), or typed in after Edit SQL, and a sample of its rows can be shown (Test). The statement
 * and the assistant's settings belong to the parent panel (an SQLEditInterface), which this panel
 * reads and writes.
 */
public class SQLEditPanel extends JPanel implements ActionListener, DocumentListener,
    DVWStringPoolValues
{
  private SQLEditInterface parentPanel;

  private JTextArea sqlTextArea = new JTextArea(10, 50);
  private JButton buildButton = new JButton(DVWStringPool.get(1476));
  private JButton editButton = new JButton(DVWStringPool.get(1477));
  private JButton testButton = new JButton(DVWStringPool.get(1478));

  /** The clauses of the statement the SQL assistant built last ("" for an empty clause). */
  private String selectClause = "";
  private String fromClause = "";
  private String whereClause = "";
  private String groupByHavingClause = "";
  private String orderByClause = "";

  /** The statement must select columns (its select clause may not be empty). */
  private boolean requireColumnSelection = false;
  /** The statement may hold warehouse tokens (&NAME), which are replaced only when the step runs. */
  private boolean supportDWCConstants = false;
  /** The title of the sample contents window. */
  private String nameForSampleContents = "";
  /** True while the text is set from code, so the change is not handed back to the parent. */
  private boolean settingText = false;

  public SQLEditPanel()
  {
    setLayout(new BorderLayout(5, 5));
    sqlTextArea.setLineWrap(true);
    sqlTextArea.setWrapStyleWord(true);
    add(new JScrollPane(sqlTextArea), BorderLayout.CENTER);

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
    buttons.add(buildButton);
    buttons.add(editButton);
    buttons.add(testButton);
    add(buttons, BorderLayout.SOUTH);

    buildButton.addActionListener(this);
    editButton.addActionListener(this);
    testButton.addActionListener(this);
    sqlTextArea.getDocument().addDocumentListener(this);
    // With no parent yet, this leaves every button except Edit disabled and the text editable.
    enableDisableButtons();
  }

  /**
   * The panel whose statement this panel edits. Its statement is shown unless setSQL has already
   * given one.
   */
  public void setParentPanel(SQLEditInterface parent)
  {
    parentPanel = parent;
    // An empty text area means setSQL has not supplied a statement, so the parent's statement is
    // loaded; otherwise the existing text is kept and only the buttons are refreshed.
    if (sqlTextArea.getText().length() == 0)
      setSQL(parent.getSQLText());
    else
      enableDisableButtons();
  }

  public void setSQL(String sql)
  {
    // setText fires document events, which would call textChanged; the flag keeps that from
    // writing the same text back to the parent.
    settingText = true;
    // A null statement is shown as empty text, so the text area never holds null.
    sqlTextArea.setText(sql == null ? "" : sql);
    settingText = false;
    enableDisableButtons();
  }

  public void setRequireColumnSelection(boolean require)
  {
    requireColumnSelection = require;
  }

  public void setSupportDWCConstants(boolean support)
  {
    supportDWCConstants = support;
    // Takes effect at once, because whether Test is allowed depends on this flag.
    enableDisableButtons();
  }

  public void setNameForSampleContents(String name)
  {
    // A null name is stored as empty text, so the window title is never null.
    nameForSampleContents = name == null ? "" : name;
  }

  /**
   * A statement from the SQL assistant is read-only until Edit SQL; a typed one is editable.
   * Test needs a statement without warehouse tokens.
   */
  public void enableDisableButtons()
  {
    // The text area is read-only, and Edit is enabled, only while the parent says the statement
    // came from the assistant.
    boolean fromAssist = parentPanel != null && parentPanel.isSQLFromSQLAssist();
    sqlTextArea.setEditable(!fromAssist);
    editButton.setEnabled(fromAssist);
    buildButton.setEnabled(parentPanel != null);
    String sql = sqlTextArea.getText().trim();
    // Test needs a parent and non-blank text. When tokens are supported, any '&' also disables it;
    // for example, "SELECT * FROM T WHERE C = &X" cannot be tested, while the same text is
    // testable when tokens are not supported.
    testButton.setEnabled(parentPanel != null && sql.length() > 0 &&
                          !(supportDWCConstants && sql.indexOf('&') >= 0));
  }

  /** Fills the assistant's settings from the parent panel. */
  public void getSQLAssistProperties(SQLAssistPropertiesObject props)
  {
    // Requires a parent; it is called while the assistant is open, after setParentPanel.
    parentPanel.getSQLAssistProperties(props);
  }

  /**
   * The result of the SQL assistant: its settings, each clause of the statement and the whole
   * statement. They are handed to the parent panel.
   */
  public void setProperties(SQLAssistPropertiesObject props, String select, String from,
                            String where, String groupByHaving, String orderBy, String sql)
  {
    CommonTrace ct = CommonTrace.create(this, "setProperties");
    // With column selection required, a blank select clause is rejected before anything is stored,
    // and the parent keeps its old statement and settings.
    if (requireColumnSelection && (select == null || select.trim().length() == 0)) {
      ErrorHandler.handleMsgs(this, DVWStringPool.get(1479));
      CommonTrace.exit(ct);
      return;
    }
    selectClause = select == null ? "" : select;
    fromClause = from == null ? "" : from;
    whereClause = where == null ? "" : where;
    groupByHavingClause = groupByHaving == null ? "" : groupByHaving;
    orderByClause = orderBy == null ? "" : orderBy;
    // The parent reads the clauses back while it stores the settings.
    parentPanel.setSQLAssistProperties(props);
    // The flag is set before setSQL, so setSQL's button update already makes the text read-only.
    parentPanel.setSQLFromSQLAssist(true);
    setSQL(sql);
    // The parent is given the statement explicitly, because setSQL suppresses the echo from the
    // text area.
    parentPanel.setSQLText(sql == null ? "" : sql);
    CommonTrace.exit(ct);
  }

  public String getSelectClause()
  {
    return selectClause;
  }

  public String getFromClause()
  {
    return fromClause;
  }

  public String getWhereClause()
  {
    return whereClause;
  }

  public String getGroupByHavingClause()
  {
    return groupByHavingClause;
  }

  public String getOrderByClause()
  {
    return orderByClause;
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == buildButton)
      buildSQL();
    else if (e.getSource() == editButton)
      editSQL();
    else if (e.getSource() == testButton)
      testSQL();
  }

  public void changedUpdate(DocumentEvent e)
  {
    textChanged();
  }

  public void insertUpdate(DocumentEvent e)
  {
    textChanged();
  }

  public void removeUpdate(DocumentEvent e)
  {
    textChanged();
  }

  private void textChanged()
  {
    // Edits made while the assistant's text is read-only cannot come from the user, so this passes
    // on typed changes and ignores text set by code.
    if (!settingText && parentPanel != null)
      parentPanel.setSQLText(sqlTextArea.getText());
    // Runs on every change, so the Test button follows the text as it is typed.
    enableDisableButtons();
  }

  /** Opens the SQL assistant; its Finish button calls setProperties. */
  private void buildSQL()
  {
    // The assistant is opened over the enclosing dialog, which is null when the panel is not
    // inside a CommonDialog.
    CommonDialog dialog = (CommonDialog)SwingUtilities.getAncestorOfClass(CommonDialog.class, this);
    SQLAssistDialog assist = new SQLAssistDialog(dialog, DVWStringPool.get(1476), true, this,
                                                 new SQLAssistPanel());
    assist.setVisible(true);
  }

  /**
   * A statement from the SQL assistant can be changed by hand once the user agrees that the
   * assistant's settings no longer apply.
   */
  private void editSQL()
  {
    String answer = new ErrorHandler().doQuestion(null, this, MessageDialog.MSG_YESNO,
                                                  DVWStringPool.get(1480));
    // Any answer except yes leaves the statement read-only and tied to the assistant.
    if (answer.equals(MessageDialog.YES_STRING)) {
      // Clearing the flag is what makes the text editable again on the next enableDisableButtons.
      parentPanel.setSQLFromSQLAssist(false);
      enableDisableButtons();
      sqlTextArea.requestFocus();
    }
  }

  /**
   * Shows a sample of the statement's rows, read through the warehouse server from the source
   * database.
   */
  private void testSQL()
  {
    CommonTrace ct = CommonTrace.create(this, "testSQL");
    JFrame frame = (JFrame)SwingUtilities.getAncestorOfClass(JFrame.class, this);
    CommonDialog dialog = (CommonDialog)SwingUtilities.getAncestorOfClass(CommonDialog.class, this);
    // A panel inside a dialog has no JFrame ancestor, so the dialog's parent frame owns the sample
    // window.
    if (frame == null && dialog != null)
      frame = dialog.getParentFrame();

    VWRC rc = new VWRC();
    DDDInformationResource ir = parentPanel.getSourceInformationResource(rc);
    // When the parent returns no source without setting an error, nothing is shown and no message
    // appears.
    if (rc.hasError() || ir == null) {
      if (rc.hasError())
        ErrorHandler.handleError(this, rc);
      CommonTrace.exit(ct, rc.getCode());
      return;
    }
    // The trimmed text is sent, and TableContents.MAX_ROWS is passed to the pipe along with it.
    DDDSQLPipe pipe = new DDDSQLPipe(ir.getDIRId(), null, sqlTextArea.getText().trim(), false,
                                     TableContents.MAX_ROWS, true);
    rc = DDDApp.getApp().doCommand(pipe);
    if (rc.hasError()) {
      ErrorHandler.handleError(this, rc);
      CommonTrace.exit(ct, rc.getCode());
      return;
    }
    VWResultSetMetaData md = pipe.getResultSetMetaData();
    ContainerColumn[] columns = new ContainerColumn[md.getColumnCount()];
    for (int i = 0; i < columns.length; i++)
      columns[i] = new ContainerColumn(md.getColumnLabel(i), String.class, md.getColumnDisplaySize(i));
    TableContents contents = new TableContents(frame, nameForSampleContents, "");
    contents.setResultSet(pipe.getResultSet());
    contents.setColumnNames(columns);
    // Problems found while reading the rows are reported apart from the command's result; the
    // trace still exits with the command's code.
    Context read = contents.showContents();
    if (read.hasError())
      ErrorHandler.handleError(this, read);
    CommonTrace.exit(ct, rc.getCode());
  }
}
