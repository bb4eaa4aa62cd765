/*
 * Uses one form both to create an alias and to comment on an existing one. The public constructors
 * chain to a protected one that lays out the alias name, the target location and name, and the
 * comment, then fill in or lock fields. Whether alias is null decides the mode: missingInfo and
 * getChanges read it. The overridden hooks give the base class either a new Alias to create or the
 * existing one with its changed comment.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.Context;
import common.SQLInterface;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import navigator.NavTrace;

/**
 * Dialog that creates an alias (its owner and name, and the table or view it stands for, at an
 * optional location) with a comment, or changes the comment of an existing alias. OK creates the
 * alias and adds it to the folder, or runs COMMENT ON ALIAS; SQL shows the statements.
 */
public class AliasDialog extends CreateAlterDialog390 implements D391StringPoolValues
{
   static final String strAlias = D391StringPool.get(2);
   static final String strTarget = D391StringPool.get(3);
   static final String strLocation = D391StringPool.get(4);
   static final String strComment = D391StringPool.get(5);
   static final String strProgressMsg = D391StringPool.get(6);
   static final String strProgressTitle = D391StringPool.get(7);

   protected Alias alias;
   protected AliasNamePanel aliasName;
   protected TableNamePanel targetName;
   protected JTextField locationTF;
   protected JTextArea commentTA;

   /**
    * Alters the comment of alias.
    */
   public AliasDialog(JFrame parent, Alias alias, String title)
   {
      // The shared constructor runs first, while alias is still null, so the panels and listeners
      // exist before the fields are filled in.
      this(parent, alias.getSubsystem(), title);
      this.alias = alias;
      // Help panel 2 for altering and 1 for creating, each resolved against the subsystem's DB2
      // version.
      setHelpPanelID(HelpId390.genId((short) 2, subsystem.getDB2Version()));
      aliasName.setOwnerName(alias.getCreator());
      aliasName.setObjectName(alias.getName());
      // When altering, only the comment stays editable; the name, target and location are shown
      // but locked.
      aliasName.setEnabled(false);
      targetName.setOwnerName(alias.getObjectOwner());
      targetName.setObjectName(alias.getObjectName());
      targetName.setEnabled(false);
      locationTF.setText(alias.getObjectLocation());
      locationTF.setEnabled(false);
      commentTA.setText(alias.getComment());
      // Called after alias is set, so missingInfo takes the alter branch and OK and SQL stay off
      // until the comment differs.
      updateEnablement();
   }

   /**
    * Creates an alias in folder.
    */
   public AliasDialog(JFrame parent, ObjectCollection_390 folder, String title)
   {
      this(parent, folder.getSubsystem(), title);
      // folder is inherited, not declared here. It is set only on the create path, after the
      // shared constructor.
      this.folder = folder;
      setHelpPanelID(HelpId390.genId((short) 1, subsystem.getDB2Version()));
      updateEnablement();
   }

   protected AliasDialog(JFrame parent, Subsystem subsystem, String title)
   {
      super(parent, title, strProgressMsg, strProgressTitle);
      CommonTrace trace = new NavTrace(this, "AliasDialog");
      this.subsystem = subsystem;
      aliasName = new AliasNamePanel(subsystem, this, this);
      aliasName.setObjectNameRequired(true);
      // The dialog registers itself on both object-name documents and the comment document; the
      // location field gets no listener.
      aliasName.getObjectNameLTF().getDocument().addDocumentListener(this);
      targetName = new TableNamePanel(subsystem, this, this);
      targetName.setObjectNameRequired(true);
      targetName.getObjectNameLTF().getDocument().addDocumentListener(this);
      locationTF = new JTextField(16);
      commentTA = new JTextArea(3, 40);
      commentTA.setLineWrap(true);
      commentTA.getDocument().addDocumentListener(this);

      JPanel a = new JPanel(new BorderLayout());
      a.add("Center", aliasName);
      a.setBorder(new TitledBorder(strAlias));
      JPanel loc = new JPanel(new BorderLayout(5, 0));
      loc.add("West", new JLabel(strLocation));
      loc.add("Center", CMDef.pinBorderPaneNW(locationTF));
      JPanel t = new JPanel(new BorderLayout(0, 5));
      t.add("North", loc);
      t.add("Center", targetName);
      t.setBorder(new TitledBorder(strTarget));
      JPanel c = new JPanel(new BorderLayout(0, 3));
      c.add("North", new JLabel(strComment));
      c.add("Center", new JScrollPane(commentTA));

      // Three equal grid rows, so the comment block gets the same height as each name group.
      JPanel client = new JPanel(new GridLayout(3, 1, 0, 5));
      client.add(a);
      client.add(t);
      client.add(c);
      client.setBorder(new EmptyBorder(5, 5, 5, 5));
      setClient(client);
      addButtonsActionListener(this);
      pack();
      trace.x();
   }

   /**
    * The alias the dialog describes (for a create).
    */
   protected Alias getAliasValues()
   {
      // Every field is trimmed, so stray spaces do not reach the statement. The fourth argument is
      // always passed empty.
      return new Alias(subsystem, aliasName.getObjectName().trim(), aliasName.getOwnerName().trim(),
                       "", locationTF.getText().trim(), targetName.getOwnerName().trim(),
                       targetName.getObjectName().trim(), commentTA.getText().trim());
   }

   protected Hashtable getChanges()
   {
      Hashtable h = new Hashtable();
      String comment = commentTA.getText().trim();
      // A null stored comment counts as empty, so a blank comment area on an alias without a
      // comment yields no change.
      String old = (alias.getComment() == null) ? "" : alias.getComment().trim();
      if (!comment.equals(old))
         h.put("Comment", comment);
      return h;
   }

   public boolean missingInfo()
   {
      // In alter mode, information is missing when nothing changed: a comment "Old" retyped as
      // "Old " trims to equal and keeps OK off.
      if (alias != null)
         return getChanges().isEmpty();
      // In create mode only the two object names are required; the owners and the location may be
      // blank.
      return aliasName.getObjectName().trim().length() == 0
             || targetName.getObjectName().trim().length() == 0;
   }

   protected void updateEnablement()
   {
      boolean ok = !missingInfo();
      getButton(OK_BUTTON).setEnabled(ok);
      getButton(SQL_BUTTON).setEnabled(ok);
   }

   /**
    * The existing alias for the alter path; on the create path this is null.
    */
   protected Object altered()
   {
      return alias;
   }

   protected Object newObject()
   {
      // Builds a fresh Alias from the current field values on every call.
      return getAliasValues();
   }

   protected Context create(Object created, SQLInterface sql)
   {
      return ((Alias) created).create(this, sql);
   }

   protected Context alter(Hashtable changes, SQLInterface sql)
   {
      return alias.alter(this, changes, sql);
   }
}
