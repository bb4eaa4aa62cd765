package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.sqlassist.common.ConnectEvent;

import common.ComboBox;
import common.Context;
import common.ErrorHandler;
import common.FixedTextField;
import common.GenericObjectVector;
import common.GroupBox;
import common.JComboBoxModel;
import common.LockManager;
import common.MessageDialog;
import common.ShowSQLDialog;
import common.UndoTextArea;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import navigator.NavStringPool;
import navigator.NavTrace;

import sched.DatabaseBeansInterface;
import sched.SQLAssistLaunchPanel;

/**
 * Allow the user to view and edit information about a view.
 */
public class ViewInfo extends CommonDialog
   implements Runnable, DocumentListener, DatabaseBeansInterface
{
  // The DBObject associated with this instance
  private View           view;
  /**
   * True for the alter and browse constructors, false for the create constructor. It decides which
   * object is locked and which fields can be edited.
   */
  boolean                viewBeingEdited = false;
  private JFrame         parentFrame;

  // The graphic layout aids.
  Graphics           g;
  FontMetrics        fm;
  Dimension          d;
  int                space;
  int                baseLine;
  int                fullHeight;

  // The components.
  FixedTextField     comments;
  FixedTextField     viewName;
  GroupBox           checkOptionsGB;
  ButtonGroup        groupOne;
  JRadioButton       cascaded;
  JRadioButton       local;
  JRadioButton       none;
  ComboBox           chViewSchema;
  JComboBoxModel     viewSchemaModel = new JComboBoxModel();
  JButton            clear           = new JButton(NavStringPool.get(365));
  JButton            undo            = new JButton(NavStringPool.get(352));
  UndoTextArea       viewStatement;

  // The changed state.
  private boolean    textChanged   = false;
  private JLabel     fullName;
  /**
   * The same key object has to be passed to both lockForUpdate and unlockFromUpdate.
   */
  private Object     updateKey     = new Object();
  /**
   * Set only after lockForUpdate has succeeded, so windowClosing releases only a lock this dialog
   * holds.
   */
  private boolean    locked        = false;
  private boolean    fBrowseOnly   = false;

  /**
   * Template shown in create mode, with placeholders for the column list, common table expressions
   * and the select, from and where clauses.
   */
  String             viewStatementInitialString = new StringBuffer("[(").append(NavStringPool.get(1152)).append(", ")
              .append("...)]\n").append("AS [WITH (").append(NavStringPool.get(1155)).append(", ").append("...)]\n")
              .append("SELECT <").append(NavStringPool.get(1152)).append(">\n").append("FROM <").append(
                          NavStringPool.get(1148)).append(">\n").append("WHERE <").append(NavStringPool.get(1149))
              .append(">\n").toString();

  /**
   * Constructor for altering views
   */
  public ViewInfo(View v, JFrame parentFrame)
  {
    // This constructor does not store parentFrame. displayErrMsg then passes a null frame.
    super(parentFrame, new StringBuffer(String.valueOf(NavStringPool.get(1150))).append(" - ").append(v.getName())
              .toString(), false, "tvwal01", "", null, 1038L);
    CommonTrace trace = new NavTrace(this, "ViewInfo() ALTER");
    view = v;
    viewBeingEdited = true;
    addButtonsActionListener(this);
    trace.x();
  }

  /**
   * Constructor for altering views
   */
  public ViewInfo(View v, JFrame parentFrame, boolean fBrowseOnly)
  {
    // In browse-only mode the title uses a different string and different dialog flags, and the
    // comments field is disabled later.
    super(parentFrame, new StringBuffer(String.valueOf(fBrowseOnly ? NavStringPool.get(58) : NavStringPool.get(1150)))
              .append(" - ").append(v.getName()).toString(), false, "tvwal01", "", null,
          fBrowseOnly ? 16L : 1038L);
    CommonTrace trace = new NavTrace(this, "ViewInfo() ALTER");
    view = v;
    this.parentFrame = parentFrame;
    viewBeingEdited = true;
    this.fBrowseOnly = fBrowseOnly;
    addButtonsActionListener(this);
    trace.x();
  }

  /**
   * Constructor for creating views. The View passed in becomes the parent
   * tree object of the new view.
   */
  public ViewInfo(View dbDBObject, Database db, JFrame parentFrame)
  {
    // Only this constructor calls runRequest itself. The alter constructors leave the caller to
    // start the dialog through run or runRequest.
    super(parentFrame, NavStringPool.get(1147), false, "tvwcr01", "", null, 1038L);
    CommonTrace trace = new NavTrace(this, "ViewInfo() CREATE");
    view = new View("", db);
    // The new View starts with an empty name and is marked not defined. Its name, schema and text
    // are set from the fields when OK or SQL is pressed.
    view.setParentTreeObject(dbDBObject);
    view.setDefined(false);
    viewBeingEdited = false;
    addButtonsActionListener(this);
    runRequest();
    trace.x();
  }

  /**
   * Runs the request in a different thread.
   */
  public void run()
  {
    try
    {
      runRequest();

      Thread.currentThread().stop();
    }
    catch (Exception e)
    {
      try
      {
        shutDown();
        Thread.currentThread().stop();
      }
      catch (Exception e2)
      {
      }
    }
  }

  /**
   * Runs the request.
   */
  public void runRequest()
  {
    CommonTrace trace = new NavTrace(this, "run()");

    // When the connection is unusable the dialog closes before any layout is built or lock taken.
    // locked is still false and viewStatement still null at that point.
    if (!view.isConnectionUsable())
    {
      shutDown();
      trace.x("Connection is unusable");
      return;
    }

    if (setLayout())
    {
      setVisible(true);
      show();
    }
    trace.x();
  }

  /**
   * Sets the values of the panel.
   *
   * @return true when successful
   */
  private boolean setLayout()
  {
    CommonTrace trace = new NavTrace(this, "setLayout()");

    Context context = null;
    if (viewBeingEdited)
    {
      // Lock the View to prevent others from modifying it.
      context = LockManager.lockForUpdate(view, updateKey);
    }
    else
    {
      context = LockManager.lockForUpdate(view.getDatabase(), updateKey);
    }

    if (context != null)
    {
      // A non-null context means the lock was not obtained. Leaving locked false keeps
      // windowClosing from releasing a lock this dialog never held.
      locked = false; // no unnecessary unlocking

      if (context.hasAnyMessage())
      {
        String msgs[] = new String[1];
        msgs[0] = (String) context.getErrorMsg().elementAt(0);
        new MessageDialog(getParentFrame(), msgs, MessageDialog.MSG_OK, null, true);
      }

      shutDown();
      trace.x("lock failed");
      return false;
    }
    else
    {
      locked = true;
      makeLayout();
    }

    if (viewBeingEdited)
    {
      addViewValues(view);
    }

    if (viewBeingEdited)
    {
      requestFocus(comments);
    }
    else
    {
      requestFocus(viewName);
    }
    pack();
    setSize(getPreferredSize());
    setVisible(true);

    // Listeners are attached only after addViewValues has filled the fields, so filling them does
    // not count as a user change. setButtons(false) then starts OK and SQL disabled.
    clear.addActionListener(this);
    undo.addActionListener(this);

    comments.getDocument().addDocumentListener(this);
    viewName.getDocument().addDocumentListener(this);
    viewStatement.getDocument().addDocumentListener(this);

    setButtons(false);

    trace.x();
    return true;
  }

  /**
   * Called when window is closing.
   */
  public void windowClosing(WindowEvent evt)
  {
    CommonTrace trace = new NavTrace(this, "windowClosing");
    super.windowClosing(evt);
    // The lock is released on the same object and with the same updateKey that setLayout used: the
    // view when altering, its database when creating.
    if (viewBeingEdited)
    {
      if (locked)
      {
        LockManager.unlockFromUpdate(view, updateKey);
      }
    }
    else
    {
      if (locked)
      {
        LockManager.unlockFromUpdate(view.getDatabase(), updateKey);
      }
    }
    setVisible(false);
    dispose();
    // The undo buffers are cleared only in create mode, and only if the text area was built.
    if (!viewBeingEdited && (viewStatement != null))
    {
      viewStatement.clearBuffers();
    }
    parentFrame = null;

    trace.x();
  }

  /**
   * Called when the action occurs
   */
  public void actionPerformed(ActionEvent actionEvent)
  {
    CommonTrace trace = new NavTrace(this, "actionPerformed");

    String command = actionEvent.getActionCommand();

    // The dialog closes only when the create or replace reports neither an error nor a warning. On
    // a warning the messages are shown and the dialog stays open.
    if (command == "OK")
    {
      if (!setViewValues())
      {
        trace.x();
        return;
      }
      if (!viewBeingEdited)
      {
        Context context = view.create(null, null);
        if (context.hasAnyMessage())
        {
          showStatusInfo(NavStringPool.get(420));
          ErrorHandler.handleAllMsgs(this, context);
        }
        if (!context.hasError() && !context.hasWarning())
        {
          shutDown();
        }

      }
      else
      {
        Context context = view.replace(null, null);
        if (context.hasAnyMessage())
        {
          showStatusInfo(NavStringPool.get(420));
          ErrorHandler.handleAllMsgs(this, context);
        }
        if (!context.hasError() && !context.hasWarning())
        {
          shutDown();
        }
      }
    }
    else if (command == "Cancel")
    {
      shutDown();
    }
    else if (command == "Close")
    {
      shutDown();
    }
    else if (command == "Help")
    {
      showHelp();
    }
    else if (actionEvent.getSource() == clear)
    {
      // Setting the text to empty also fires removeUpdate. OK and SQL are disabled either way.
      viewStatement.setText("");
      disableButtons();
    }
    else if (actionEvent.getSource() == undo)
    {
      viewStatement.undo();
    }
    else if (command == "SQL")
    {
      showSQLButton();
    }
    else
    {
      super.actionPerformed(actionEvent);
    }

    trace.x(actionEvent.getSource().toString());
  }

  /**
   * Called when a change is detected to an attribute in the document.
   */
  public void changedUpdate(DocumentEvent e)
  {
    new Exception("this method should never be called").printStackTrace();
  }

  /**
   * Called when text is added to an attribute in the document.
   */
  public void insertUpdate(DocumentEvent e)
  {
    // Changes to the comments enable OK and SQL only when altering. A change to the name or
    // statement enables them only while both are non-blank after trimming.
    Document d = e.getDocument();
    // changes to the comments only count when altering
    if (d == comments.getDocument() && viewBeingEdited == true)
    {
      textChanged = true;
      setButtons(true);
    }
    else if ((d == viewName.getDocument() || d == viewStatement.getDocument()))
    {
      textChanged = true;
      if (viewStatement.getText().trim().length() != 0 && viewName.getText().trim().length() != 0)
      {
        setButtons(true);
      }
      else
      {
        setButtons(false);
      }
    }
  }

  /**
   * Called when text is removed to an attribute in the document.
   */
  public void removeUpdate(DocumentEvent e)
  {
    // A removal is judged the same way as an insertion, so deleting the last character of the name
    // or the statement disables OK and SQL again.
    insertUpdate(e);
  }

  /**
   * Called when an item changes state.
   */
  public void itemStateChanged(ItemEvent itemEvent)
  {
    CommonTrace trace = new NavTrace(this, "itemStateChanged");
    ItemSelectable itemSelected = itemEvent.getItemSelectable();
    Object item = itemEvent.getItem();

    if (itemSelected == comments && viewBeingEdited == true)
    {
      // The item carried by these events is a Boolean telling whether the field now differs. Any
      // other item type throws ClassCastException here.
      textChanged = ((Boolean) item).booleanValue();
      setButtons(textChanged);
    }
    else if (itemSelected == viewName)
    {
      textChanged = ((Boolean) item).booleanValue();
      // A name change updates the buttons only when the statement is non-blank. When the statement
      // is blank, the buttons keep their state.
      if (viewStatement.getText().trim().length() != 0)
      {
        setButtons(textChanged);
      }
    }
    else if (itemSelected == viewStatement)
    {
      textChanged = ((Boolean) item).booleanValue();
      if (viewName.getText().trim().length() != 0)
      {
        setButtons(textChanged);
      }
    }
    else
    {
      super.itemStateChanged(itemEvent);
    }

    trace.x(itemEvent.getSource().toString());
  }

  /**
   * Called when the connection is closing.
   *
   * @return whether it's ok to shut down.
   */
  public boolean shutDown()
  {
    CommonTrace trace = new NavTrace(this, "shutDown");
    // Closing goes through the WINDOW_CLOSING event so that windowClosing releases the lock and
    // disposes the dialog. This method always returns true.
    dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    trace.x(true);
    return true;
  }

  /**
   * Handle the SHOW SQL button
   */
  private boolean showSQLButton()
  {
    // The statement is passed to the ShowSQLDialog instead of being run. The view still receives
    // the current field values first.
    ShowSQLDialog showSQLDialog = new ShowSQLDialog(this, true, view.getDatabase().getSystem());

    setViewValues();

    if (viewBeingEdited)
    {
      view.replace(null, showSQLDialog);
    }
    else
    {
      view.create(null, showSQLDialog);
    }

    return true;
  }

  /**
   * Sets the values of the dialog into the view.
   */
  private boolean setViewValues()
  {
    CommonTrace trace = new NavTrace(this, "setViewValues()");
    DSDataString viewnamedata = new DSDataString(viewName.getText());
    view.setName(viewnamedata.getString());
    view.setSchemaName((String) chViewSchema.getSelectedItem());
    // The statement is trimmed before it is stored. The view name goes through DSDataString.
    view.setText(viewStatement.getText().trim());
    // Check option codes: C is cascaded, L is local, and N, when neither is selected, is none.
    if (cascaded.isSelected())
    {
      view.setViewCheck("C");
    }
    else if (local.isSelected())
    {
      view.setViewCheck("L");
    }
    else
    {
      view.setViewCheck("N");
    }
    view.setNewRemarks(comments.getText());
    trace.x(true);
    return true;
  }

  /**
   * Fills the dialog with the values of the given view.
   */
  private void addViewValues(View v)
  {
    CommonTrace trace = new NavTrace(this, "addViewValues()");
    chViewSchema.setSelectedItem(v.getSchemaName());
    viewName.setText(v.getName());
    viewStatement.setText(v.getText());
    comments.setText(v.getRemarks());
    // Any check code other than C or L, including an empty one, selects none.
    if (v.getViewCheck().equals("C"))
    {
      cascaded.setSelected(true);
    }
    else if (v.getViewCheck().equals("L"))
    {
      local.setSelected(true);
    }
    else
    {
      none.setSelected(true);
    }
    trace.x();
  }

  /**
   * Enables the local and cascaded options only when the view's check option
   * is local or cascaded, and then selects local if it is local.
   */
  private void getCheckOptionValues(View vfolder)
  {
    CommonTrace trace = new NavTrace(this, "getCheckOptionValues()");

    String viewCheck = vfolder.getViewCheck();

    if (!viewCheck.trim().equals("L") && !viewCheck.trim().equals("C"))
    {
      cascaded.setEnabled(false);
      local.setEnabled(false);
    }
    else
    {
      cascaded.setEnabled(true);
      local.setEnabled(true);

      boolean selected = viewCheck.trim().equals("L");
      local.setSelected(selected);
    }

    trace.x();
  }

  /**
   * Enables the OK and SQL buttons.
   */
  private void enableButtons()
  {
    enableButton("OK", true);
    enableButton("SQL", true);
  }

  /**
   * Disables the OK and SQL buttons.
   */
  private void disableButtons()
  {
    enableButton("OK", false);
    enableButton("SQL", false);
  }

  /**
   * Returns the view text that follows the AS keyword
   */
  private String parseViewStatementText()
  {
    CommonTrace trace = new NavTrace(this, "parseViewStatementText()");
    String resultText = "";
    // Example: "CREATE VIEW V1 AS SELECT A FROM T" gives "SELECT A FROM T". Only "AS" and "as"
    // match. Tokens are joined with single spaces, so line breaks are lost.
    String scannedText = view.getText();
    if (scannedText != null)
    {
      StringTokenizer strTokenizer = new StringTokenizer(scannedText);
      int numTokens = strTokenizer.countTokens();
      int flagAS = 0;

      for (int i = 0; i < numTokens; i++)
      {
        String st = strTokenizer.nextToken();
        // The AS token itself is never copied. The token after it is read here and counted through
        // i++, keeping i in step with the tokenizer.
        if (st.equals("AS") || st.equals("as"))
        {
          flagAS = 1;
          st = strTokenizer.nextToken();
          i++;
        }
        if (flagAS == 1)
        {
          if (resultText.equals(""))
          {
            resultText = new StringBuffer(resultText).append(st).toString();
          }
          else
          {
            resultText = new StringBuffer(resultText).append(" ").append(st).toString();
          }

        }
      }

      trace.x(resultText);
      return resultText;
    }
    trace.x("");
    return resultText;
  }

  /**
   * Adds the view statement text following the AS keyword into the text
   * area, breaking it into lines that fit the area's width.
   */
  private void addViewStatementText()
  {
    CommonTrace trace = new NavTrace(this, "addViewStatementText()");
    int yTrack = 0;
    int numTokens = 0;
    int width = 0;
    String buffer = "";
    viewStatement.setSize(420, 150);
    viewStatement.setText("");
    String finalText = parseViewStatementText();
    Dimension scsize = viewStatement.getSize();
    StringTokenizer st = new StringTokenizer(finalText);
    int numTok = st.countTokens();

    for (int i = 0; i < numTok; i++)
    {
      String token = st.nextToken();
      int tokenWidth = fm.stringWidth(token);
      if ((width + space + tokenWidth) > scsize.width - 120)
      {
        buffer = new StringBuffer(buffer).append(" ").append(token).toString();
        viewStatement.append(new StringBuffer(buffer).append("\n").toString());
        buffer = "";
        numTokens = 0;
        width = 0;
        yTrack += fullHeight;
        numTokens = 0;
      }
      else
      {
        buffer = new StringBuffer(buffer).append((width != 0) ? " " : "").append(token).toString();

        width += space + tokenWidth;
        numTokens++;
      }
    }
    viewStatement.append(new StringBuffer(buffer).append("\n").toString());
    trace.x("");
  }

  /**
   * Makes the dialog's layout.
   */
  private void makeLayout()
  {
    Container c1 = getPanel();
    c1.setLayout(new GridLayout(1, 1, 5, 5));

    c1.add(makeFirstPanel(getPanel()));
    setClient(c1);
  }

  /**
   * Makes the first panel in the layout general tab. This has the fullName in
   * North etc.
   */
  private Container makeFirstPanel(Container c)
  {

    c.setLayout(new BorderLayout(5, 5));
    ((JPanel) c).setBorder(new EmptyBorder(0, 10, 10, 10));
    c.add("North", makeNorthLabelPanel(getPanel()));
    c.add("Center", makeCenterPanel(getPanel()));
    return c;
  }

  /**
   * Makes the panel in North of first panel in the layout general tab. This
   * has the fullName etc.
   */
  private Container makeNorthLabelPanel(Container c)
  {

    c.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
    ((JPanel) c).setBorder(new EmptyBorder(0, 0, 10, 0));
    fullName = new JLabel();
    setHeaderLabelText(fullName, view);
    c.add(fullName);
    return c;
  }

  /**
   * Sets the header label value. This label has the view's full name, or the
   * database's full name when creating a view.
   *
   * @param jl
   *          JLabel
   * @param v
   *          view
   */
  private void setHeaderLabelText(JLabel jl, View v)
  {
    if (viewBeingEdited)
    {
      jl.setText(v.getFullName());
    }
    else
    {
      jl.setText(v.getDatabase().getFullName());
    }
  }

  /**
   * Makes the Center panel in the layout.
   */
  private Container makeCenterPanel(Container c)
  {
    c.setLayout(new BorderLayout(5, 5));
    ((JPanel) c).setBorder(new EmptyBorder(0, 0, 0, 0));
    c.add("North", makeCenterPanel2(getPanel()));
    c.add("Center", makeCenterTextAreaPanel(getPanel()));
    c.add("South", makeLowerPanel(getPanel()));
    return c;
  }

  /**
   * Makes the Bottom panel in the view whole panel.
   */
  private Container makeLowerPanel(Container c)
  {
    c.setLayout(new BorderLayout(5, 5));
    ((JPanel) c).setBorder(new EmptyBorder(0, 0, 0, 0));
    checkOptionsGB = new GroupBox(NavStringPool.get(1154));
    c.add("Center", makeCheckOptionsPanel(checkOptionsGB));
    c.add("South", makeCommentPanel(getPanel()));
    return c;
  }

  /**
   * Makes the comment panel.
   */
  private Container makeCommentPanel(Container c)
  {
    c.setLayout(new BorderLayout(5, 5));
    ((JPanel) c).setBorder(new EmptyBorder(0, 0, 0, 0));
    c.add("West", new JLabel(new StringBuffer(String.valueOf(NavStringPool.get(118))).append(" ").toString()));
    // Comments are limited to 254 characters.
    comments = new FixedTextField(20, 254);
    c.add("Center", comments);
    // disable comments in browse mode
    if (fBrowseOnly)
    {
      comments.setEnabled(false);
    }
    return c;
  }

  /**
   * This range contains Radio Buttons for None, Cascaded, Local options.
   */
  private Container makeCheckOptionsPanel(Container c)
  {
    c.setLayout(new GridLayout(3, 1, 5, 5));

    groupOne = new ButtonGroup();

    none = new JRadioButton(NavStringPool.get(60));
    // none starts selected. When altering, addViewValues later selects the button that matches the
    // view's check code.
    none.setSelected(true);
    // In alter mode all three check options are shown but cannot be changed.
    if (viewBeingEdited)
    {
      none.setEnabled(false);
    }
    else
    {
      none.setEnabled(true);
    }
    c.add(none);

    cascaded = new JRadioButton(NavStringPool.get(1151));
    if (viewBeingEdited)
    {
      cascaded.setEnabled(false);
    }
    else
    {
      cascaded.setEnabled(true);
    }
    c.add(cascaded);

    local = new JRadioButton(NavStringPool.get(131));

    if (viewBeingEdited)
    {
      local.setEnabled(false);
    }
    else
    {
      local.setEnabled(true);
    }
    c.add(local);

    groupOne.add(none);
    groupOne.add(cascaded);
    groupOne.add(local);
    return c;
  }

  /**
   * Makes the center text area panel.
   */
  private Container makeCenterTextAreaPanel(Container c)
  {
    c.setLayout(new BorderLayout(5, 5));
    ((JPanel) c).setBorder(new EmptyBorder(0, 0, 0, 0));
    c.add("East", makeUndoClearPanel(getPanel()));
    JScrollPane jsp;
    viewStatement = new UndoTextArea(true, viewStatementInitialString, 10, 30);
    jsp = new JScrollPane(viewStatement);
    // The horizontal scroll bar is turned off, so long lines are reached only by wrapping or caret
    // movement.
    jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    c.add("Center", jsp);

    // When creating, the area starts with the syntax template. When altering, the existing
    // statement is shown read-only.
    if (!viewBeingEdited)
    {
      initViewStatement();
    }
    else
    {
      viewStatement.setEditable(false);
    }
    return c;
  }

  /**
   * Makes the Undo, Clear, SQL assist panel.
   */
  private Container makeUndoClearPanel(Container c)
  {
    c.setLayout(new BorderLayout(5, 5));
    ((JPanel) c).setBorder(new EmptyBorder(0, 0, 0, 0));
    c.add("North", makeUndoClearPanel2(getPanel()));
    return c;
  }

  /**
   * Makes the Undo, Clear, SQL assist panel.
   */
  private Container makeUndoClearPanel2(Container c)
  {
    c.setLayout(new GridLayout(3, 1, 5, 10));
    ((JPanel) c).setBorder(new EmptyBorder(0, 10, 0, 0));

    c.add(undo);
    c.add(clear);

    // Undo and Clear are disabled when altering. The SQL Assist launcher fills the third grid row
    // only when creating.
    if (viewBeingEdited)
    {
      undo.setEnabled(false);
      clear.setEnabled(false);
    }
    else
    {
      SQLAssistLaunchPanel sqlAssist = new SQLAssistLaunchPanel(getParentFrame(), this);
      c.add(sqlAssist);
    }

    return c;
  }

  /**
   * Make the panel which has the schema and view name fields.
   */
  private Container makeCenterPanel2(Container c)
  {
    c.setLayout(new BorderLayout(5, 5));
    ((JPanel) c).setBorder(new EmptyBorder(0, 0, 0, 0));
    c.add("North", makeCenterPanel3(getPanel()));
    return c;
  }

  /**
   * Make the panel which has the schema and view name fields.
   */
  private Container makeCenterPanel3(Container c)
  {
    c.setLayout(new BorderLayout(5, 5));
    ((JPanel) c).setBorder(new EmptyBorder(0, 0, 0, 0));
    c.add("North", makeCenterFieldsPanel1(getPanel()));
    c.add("South", new JLabel(NavStringPool.get(1153)));
    return c;
  }

  /**
   * Makes the center fields panel.
   */
  private Container makeCenterFieldsPanel1(Container c)
  {
    c.setLayout(new BorderLayout(5, 5));
    ((JPanel) c).setBorder(new EmptyBorder(0, 0, 0, 0));
    c.add("West", makeCenterFieldsPanel2(getPanel()));
    return c;
  }

  /**
   * Makes the center fields panel.
   */
  private Container makeCenterFieldsPanel2(Container c)
  {
    c.setLayout(new GridLayout(2, 2, 5, 5));
    ((JPanel) c).setBorder(new EmptyBorder(0, 0, 0, 0));

    c.add(new JLabel(NavStringPool.get(1145)));
    chViewSchema = new ComboBox(false, viewSchemaModel);

    // The default schema is the database user id in upper case. When that is empty, the host's
    // tool user id is used instead.
    String defaultSchemaName = view.getDatabase().getUserid().toUpperCase();
    if (defaultSchemaName.equals(""))
    {
      defaultSchemaName = view.getDatabase().getHost().getToolUserid().toUpperCase();
    }
    // fill the schema combo box if this is a create operation
    if (!viewBeingEdited)
    {
      Context context = new Context();
      GenericObjectVector cSchemas = view.getDatabase().getChildren("SCHEMAS", true, context);
      int nSchemas = cSchemas.size();
      boolean bDefaultFound = false;

      Vector schemaNameVector = new Vector();
      String schemaName;
      for (int i = 0; i < nSchemas; i++)
      {
        schemaName = ((Schema) cSchemas.elementAt(i)).getName();

        // Schemas whose names start with SYS are left out of the list.
        if (!schemaName.startsWith("SYS"))
        {
          schemaNameVector.addElement(schemaName);
          if (bDefaultFound == false)
          {
            if (schemaName.equals(defaultSchemaName))
            {
              bDefaultFound = true;
            }
          }
        }
      }

      // populate the schema model
      viewSchemaModel.setModelValues(schemaNameVector);
      chViewSchema.setModel(viewSchemaModel);

      // When the default schema is not in the list it is added, so setSelectedItem below can
      // always select it.
      if (bDefaultFound == false)
      {
        chViewSchema.addItem(defaultSchemaName);
      }
      chViewSchema.setSelectedItem(defaultSchemaName);
    }
    else
    {
      // In alter mode the list holds only the view's own schema, and the combo box is disabled
      // below.
      chViewSchema.addItem(view.getSchemaName());
    }
    c.add(chViewSchema);

    c.add(new JLabel(NavStringPool.get(1146)));
    // View names are limited to 258 characters.
    viewName = new FixedTextField(true, 258);

    c.add(viewName);
    if (viewBeingEdited)
    {
      chViewSchema.setEnabled(false);
      viewName.setEnabled(false);
    }
    return c;
  }

  /**
   * Controls the state of the OK and SQL buttons
   */
  private void setButtons(boolean click)
  {
    if (click)
    {
      enableButtons();
    }
    else
    {
      disableButtons();
    }
  }

  /**
   * Sets the create view statement template
   */
  private void initViewStatement()
  {
    viewStatement.setText(viewStatementInitialString);
  }

  /**
   * Implementation of the DatabaseBeansInterface method for the
   * SQLAssistLaunchPanel.
   *
   * @param source
   *          Object. the object for which this method is called.
   * @param returnValue
   *          Object. the object that is returned to the user.
   */
  public void processResult(Object source, Object returnValue)
  {
    if (source instanceof SQLAssistLaunchPanel)
    {

      // Equal start and end means there is no selection, so the text is inserted at the caret.
      // Otherwise the selection is replaced.
      int iStart = viewStatement.getSelectionStart();
      int iEnd = viewStatement.getSelectionEnd();
      String str = (String) returnValue;
      if (iStart == iEnd)
      {
        viewStatement.insert(str, iStart);
      }
      else
      {
        viewStatement.replaceRange(str, iStart, iEnd);
      }
      viewStatement.requestFocus();
      // The inserted text is selected afterwards. Example: replacing the range 5..9 with "ab"
      // selects 5..7.
      viewStatement.select(iStart, iStart + str.length());
    }
  }

  /**
   * @param c
   *          a non-null Context object that the method can set error messages
   *          into.
   * @return the connection of the view's database, or null when there is no
   *         view or database.
   */
  public Connection getConnection(Context c)
  {
    // The view's database is checked for null before it is asked for a connection.
    return ((view != null) && (view.getDatabase() != null)) ? view.getDatabase().getConnection(c) : null;
  }

  /**
   * @return the alias of the view's database, or null when there is no view
   *         or database.
   */
  public String getDBAlias()
  {
    return ((view != null) && (view.getDatabase() != null)) ? view.getDatabase().getAlias() : null;
  }

  /**
   * @return Returns null.
   */
  public String getUserID()
  {
    return null;
  }

  /**
   * @return Returns null.
   */
  public String getPassword()
  {
    return null;
  }

  public void displayErrMsg(String message, Exception ex)
  {
    new MessageDialog(parentFrame, message, null, MessageDialog.MSG_OK, null);
  }

  public void connected(ConnectEvent connectEvent)
  {
  }

  public void connecting(ConnectEvent connectEvent)
  {
  }

  public void disconnected(ConnectEvent connectEvent)
  {
  }

  public void disconnecting(ConnectEvent connectEvent)
  {
  }
}
