/*
 * Builds a tabbed dialog whose three pages each fill part of one ADB2REOptions request for a
 * navigator object, then runs or shows that request. Each page is constructed with this dialog.
 * Item and document events on the dialog rerun updateOK, so OK and Show SQL are enabled only while
 * all three pages report isOK. getOptions assembles a fresh request from the pages on every use.
 * OK runs generate on a CommandThread with a progress message. Show SQL calls generate at once
 * with a ShowSQLDialog as the receiver of the SQL.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.Retryable;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavObject;
import navigator.NavTrace;

/**
 * Generates the DDL of a database, table space, table, schema, distinct type, function or
 * procedure through the ADB2RE stored procedure: what to generate (GenSQLOptionsPanel), the
 * overrides of names (GenSQLOverridesPanel) and where the SQL and the report go
 * (GenSQLOutputPanel). OK runs the procedure, Show SQL shows its CALL.
 */
public class GenerateSQLDialog extends CommonDialog390
implements ItemListener, DocumentListener, D391StringPoolValues
{
   /** The object the SQL is generated for. */
   protected NavObject obj;
   protected Subsystem subsystem;
   protected int db2version;

   protected GenSQLOptionsPanel optionsPanel;
   protected GenSQLOverridesPanel overridesPanel;
   protected GenSQLOutputPanel outputPanel;

   public GenerateSQLDialog(JFrame frame, NavObject obj, String title)
   {
      super(frame, title, false, OK_BUTTON | CANCEL_BUTTON | SQL_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "GenerateSQLDialog()");
      this.obj = obj;
      // The subsystem, and from it the DB2 version, must be known before the help ID and the pages
      // are set up.
      subsystem = subsystemOf(obj);
      db2version = subsystem.getDB2Version();
      setHelpPanelID(HelpId390.genId((short) 1, db2version));

      optionsPanel = new GenSQLOptionsPanel(this);
      overridesPanel = new GenSQLOverridesPanel(this);
      outputPanel = new GenSQLOutputPanel(this);
      JTabbedPane tabs = new JTabbedPane();
      tabs.addTab(D391StringPool.get(784), optionsPanel);
      tabs.addTab(D391StringPool.get(785), overridesPanel);
      tabs.addTab(D391StringPool.get(786), outputPanel);

      JPanel client = new JPanel(new BorderLayout(0, 5));
      // The cast means the object given to the constructor must also be a DB2MVSObject.
      client.add(new JLabel(((DB2MVSObject) obj).getNameForInfoArea()), BorderLayout.NORTH);
      client.add(tabs, BorderLayout.CENTER);
      client.setBorder(new EmptyBorder(5, 5, 5, 5));
      setClient(client);
      addButtonsActionListener(this);
      setDefaultButton(OK_BUTTON);
      // updateOK runs once all three pages exist, so the buttons start in the right state before
      // the dialog is shown.
      updateOK();
      pack();
      optionsPanel.setInitialFocus();
      trace.x();
   }

   /**
    * The types are tested in a fixed order, and any object that matches none of them is cast to
    * ProcedureV6.
    */
   static Subsystem subsystemOf(NavObject o)
   {
      if (o instanceof Database)
         return ((Database) o).getSubsystem();
      if (o instanceof Tablespace)
         return ((Tablespace) o).getSubsystem();
      if (o instanceof Table)
         return ((Table) o).getSubsystem();
      if (o instanceof Schema)
         return ((Schema) o).getSubsystem();
      if (o instanceof Udt)
         return ((Udt) o).getSubsystem();
      if (o instanceof Udf)
         return ((Udf) o).getSubsystem();
      return ((ProcedureV6) o).getSubsystem();
   }

   /** OK and Show SQL need something to generate and somewhere to put it. */
   protected void updateOK()
   {
      // Events can arrive before all three page fields are assigned in the constructor; the check
      // is skipped until then.
      if (optionsPanel == null || overridesPanel == null || outputPanel == null)
         return;
      // Both buttons follow the same flag: all three pages must be complete.
      boolean ok = optionsPanel.isOK() && overridesPanel.isOK() && outputPanel.isOK();
      enableButton(OK_BUTTON, ok);
      enableButton(SQL_BUTTON, ok);
   }

   /** The ADB2RE request of the three pages. */
   protected ADB2REOptions getOptions()
   {
      // Every page writes into the same options object, in the order options, overrides, output.
      ADB2REOptions options = new ADB2REOptions(subsystem);
      optionsPanel.getValues(options);
      overridesPanel.getValues(options);
      outputPanel.getValues(options);
      return options;
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      if ("OK".equals(cmd))
      {
         // The request is built on the event thread before the thread starts, so edits made while
         // it runs do not change it; both values are final for the anonymous thread.
         final ADB2REOptions options = getOptions();
         final Retryable r = this;
         DefaultCTListener l = new DefaultCTListener(this, true);
         CommandThread t = new CommandThread(l, this)
         {
            protected void command()
            {
               // generate gets no SQL receiver here, unlike the Show SQL path, and its Context is
               // passed to handleReturn for the listener.
               handleReturn(options.generate(r, null));
            }
         };
         t.setProgressMsg(D391StringPool.get(787), D391StringPool.get(795));
         t.start();
      }
      else if ("SQL".equals(cmd))
         getOptions().generate(this, new ShowSQLDialog(this, true, subsystem.getSystem()));
      else
         super.actionPerformed(e);
   }

   public void itemStateChanged(ItemEvent e)
   {
      updateOK();
   }

   public void insertUpdate(DocumentEvent e)
   {
      updateOK();
   }

   public void removeUpdate(DocumentEvent e)
   {
      updateOK();
   }

   /**
    * Attribute changes do not change whether a page is complete, so nothing is rechecked.
    */
   public void changedUpdate(DocumentEvent e)
   {
   }
}
