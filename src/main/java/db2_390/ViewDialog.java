/*
 * Creates a view from a folder, or shows an existing view and changes only its comment. Both
 * public constructors delegate to the protected one, which builds the layout and registers this
 * dialog as document listener on the name, fullselect and comment. Each public constructor then
 * sets its own fields and calls updateEnablement. The CreateAlterDialog390 hooks altered,
 * newObject, create and alter are overridden here, with view telling the two modes apart: null
 * means create.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.sqlassist.SQLAssistPanel;

import common.CMDef;
import common.Context;
import common.SQLInterface;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import navigator.NavTrace;

/**
 * Dialog that creates a view (owner and name, optional column names, its fullselect, which SQL
 * Assist can build, and its check option) with a comment, or changes the comment of an existing
 * view, whose definition is shown read-only. OK creates the view and adds it to the folder, or
 * runs COMMENT ON TABLE; SQL shows the statements.
 */
public class ViewDialog extends CreateAlterDialog390 implements D390StringPoolValues
{
   /**
    * Labels are read from the string pool once, when the class loads.
    */
   static final String strView = D390StringPool.get(1235);
   static final String strColumns = D390StringPool.get(1236);
   static final String strSelect = D390StringPool.get(1237);
   static final String strAssist = D390StringPool.get(1238);
   static final String strCheck = D390StringPool.get(1239);
   static final String strNone = D390StringPool.get(1240);
   static final String strCascaded = D390StringPool.get(1241);
   static final String strLocal = D390StringPool.get(1242);
   static final String strComment = D390StringPool.get(1243);
   static final String strProgressMsg = D390StringPool.get(1244);
   static final String strProgressTitle = D390StringPool.get(1245);

   /**
    * The command string separates the Assist button from the dialog's own buttons in
    * actionPerformed.
    */
   static final String assistCommand = "VD.A";

   protected View view;
   protected ViewNamePanel viewName;
   protected JTextField columnsTF;
   protected JTextArea selectTA;
   protected JTextArea commentTA;
   protected JRadioButton noneRB, cascadedRB, localRB;
   protected JButton assistBtn;

   public ViewDialog(JFrame parent, ObjectCollection_390 folder, String title)
   {
      this(parent, folder.getSubsystem(), title);
      // Set after delegation, because the protected constructor has no folder parameter.
      this.folder = folder;
      // Help id 1 is for create and 2 for properties.
      setHelpPanelID(HelpId390.genId((short) 1, subsystem.getDB2Version()));
      updateEnablement();
   }

   public ViewDialog(JFrame parent, View view, String title)
   {
      this(parent, view.getSubsystem(), title);
      this.view = view;
      setHelpPanelID(HelpId390.genId((short) 2, subsystem.getDB2Version()));
      // The column field stays empty and disabled; the stored statement goes into the fullselect
      // area instead.
      viewName.setOwnerName(view.getAuthid());
      viewName.setObjectName(view.getName());
      viewName.setEnabled(false);
      columnsTF.setEnabled(false);
      selectTA.setText(view.getSqlStmt() == null ? "" : view.getSqlStmt().trim());
      selectTA.setEditable(false);
      assistBtn.setEnabled(false);
      // A null check option is read as NONE, and any value other than CASCADED or LOCAL selects
      // none.
      String opt = (view.getCheckOpt() == null) ? "NONE" : view.getCheckOpt().trim();
      cascadedRB.setSelected(opt.equals("CASCADED"));
      localRB.setSelected(opt.equals("LOCAL"));
      noneRB.setSelected(!cascadedRB.isSelected() && !localRB.isSelected());
      noneRB.setEnabled(false);
      cascadedRB.setEnabled(false);
      localRB.setEnabled(false);
      // The comment is shown untrimmed; getChanges compares trimmed text.
      commentTA.setText(view.getComment() == null ? "" : view.getComment());
      updateEnablement();
   }

   protected ViewDialog(JFrame parent, Subsystem subsystem, String title)
   {
      super(parent, title, strProgressMsg, strProgressTitle);
      CommonTrace trace = new NavTrace(this, "ViewDialog");
      this.subsystem = subsystem;
      viewName = new ViewNamePanel(subsystem, this, this);
      viewName.setObjectNameRequired(true);
      // Only the object name is listened to; the owner name does not affect enablement.
      viewName.getObjectNameLTF().getDocument().addDocumentListener(this);
      columnsTF = new JTextField(40);
      selectTA = new JTextArea(8, 60);
      selectTA.setLineWrap(true);
      // The column field has no listener because it is optional.
      selectTA.getDocument().addDocumentListener(this);
      commentTA = new JTextArea(2, 60);
      commentTA.setLineWrap(true);
      commentTA.getDocument().addDocumentListener(this);
      assistBtn = new JButton(strAssist);
      assistBtn.setActionCommand(assistCommand);
      assistBtn.addActionListener(this);
      ButtonGroup group = new ButtonGroup();
      noneRB = new JRadioButton(strNone);
      CMDef.setRadioButton(noneRB, group, true);
      cascadedRB = new JRadioButton(strCascaded);
      CMDef.setRadioButton(cascadedRB, group, false);
      localRB = new JRadioButton(strLocal);
      CMDef.setRadioButton(localRB, group, false);

      JPanel name = new JPanel(new BorderLayout(0, 5));
      name.add("North", viewName);
      JPanel cols = new JPanel(new BorderLayout(5, 0));
      cols.add("West", new JLabel(strColumns));
      cols.add("Center", columnsTF);
      name.add("South", cols);
      name.setBorder(new TitledBorder(strView));

      JPanel select = new JPanel(new BorderLayout(5, 3));
      select.add("North", new JLabel(strSelect));
      select.add("Center", new JScrollPane(selectTA));
      select.add("East", CMDef.pinBorderPaneNW(assistBtn));

      JPanel check = new JPanel(new GridLayout(1, 3));
      check.add(noneRB);
      check.add(cascadedRB);
      check.add(localRB);
      check.setBorder(new TitledBorder(strCheck));

      JPanel comment = new JPanel(new BorderLayout(0, 3));
      comment.add("North", new JLabel(strComment));
      comment.add("Center", new JScrollPane(commentTA));

      JPanel south = new JPanel(new BorderLayout(0, 5));
      south.add("North", check);
      south.add("Center", comment);

      JPanel client = new JPanel(new BorderLayout(0, 5));
      client.add("North", name);
      client.add("Center", select);
      client.add("South", south);
      client.setBorder(new EmptyBorder(5, 5, 5, 5));
      setClient(client);
      addButtonsActionListener(this);
      pack();
      trace.x();
   }

   /**
    * The text after the view's name: the column list, AS and the fullselect.
    */
   protected String getSqlStmt()
   {
      String select = selectTA.getText().trim();
      String cols = columnsTF.getText().trim();
      StringBuffer s = new StringBuffer();
      // For example, columns A, B and fullselect SELECT * FROM T give (A, B) AS SELECT * FROM T;
      // columns already starting with ( are kept as typed.
      if (cols.length() > 0)
         s.append(cols.startsWith("(") ? cols : "(" + cols + ")").append(" ");
      // Text already starting with AS and a space, in any case, gets no second AS.
      if (!select.toUpperCase().startsWith("AS "))
         s.append("AS ");
      s.append(select);
      return s.toString();
   }

   protected String getCheckOption()
   {
      // NONE is returned when neither CASCADED nor LOCAL is selected.
      return cascadedRB.isSelected() ? "CASCADED" : localRB.isSelected() ? "LOCAL" : "NONE";
   }

   protected View getViewValues()
   {
      return new View(subsystem, viewName.getObjectName().trim(), viewName.getOwnerName().trim(), "",
                      getSqlStmt(), getCheckOption(), commentTA.getText().trim());
   }

   protected Hashtable getChanges()
   {
      Hashtable h = new Hashtable();
      // Only the comment is compared, so the table holds at most the key Comment.
      String old = (view.getComment() == null) ? "" : view.getComment().trim();
      if (!commentTA.getText().trim().equals(old))
         h.put("Comment", commentTA.getText().trim());
      return h;
   }

   public boolean missingInfo()
   {
      // In properties mode info counts as missing until the comment differs from the stored one.
      if (view != null)
         return getChanges().isEmpty();
      // In create mode the name and the fullselect are required; the owner and columns are not.
      return viewName.getObjectName().trim().length() == 0 || selectTA.getText().trim().length() == 0;
   }

   protected void updateEnablement()
   {
      boolean ok = !missingInfo();
      getButton(OK_BUTTON).setEnabled(ok);
      // SQL follows the same rule as OK.
      getButton(SQL_BUTTON).setEnabled(ok);
   }

   /**
    * Lets SQL Assist build the fullselect over a connection of the subsystem.
    */
   protected void runAssist()
   {
      Context context = new Context(this);
      Connection con = subsystem.getConnection(context);
      // A failed connection is detected through the exception recorded in the context.
      if (context.getException() != null)
      {
         common.ErrorHandler.handleError(this, context);
         return;
      }
      SQLAssistDialog assist = new SQLAssistDialog(this, strAssist, true, subsystem, con,
                                                   new SQLAssistPanel());
      // The connection is freed once the SQLAssistDialog constructor returns, before its result is
      // read.
      subsystem.freeConnection(con);
      // A cancel or a null result leaves the fullselect unchanged.
      if (!assist.userCanceled() && assist.getSqlstr() != null)
         selectTA.setText(assist.getSqlstr());
   }

   protected Object altered()
   {
      // Null in create mode.
      return view;
   }

   protected Object newObject()
   {
      return getViewValues();
   }

   protected Context create(Object created, SQLInterface sql)
   {
      return ((View) created).create(this, sql);
   }

   protected Context alter(Hashtable changes, SQLInterface sql)
   {
      return view.alter(this, changes, sql);
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      // Only Assist is handled here; every other command goes to the superclass.
      if (cmd.equals(assistCommand))
         runAssist();
      else
         super.actionPerformed(e);
   }
}
