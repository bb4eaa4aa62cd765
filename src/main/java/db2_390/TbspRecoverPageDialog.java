package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.ErrorHandler;
import common.ShowSQLDialog;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavObject;
import navigator.NavTrace;

/**
 * Dialog for RECOVER ... PAGE (one page, given in decimal or hexadecimal, optionally CONTINUE)
 * or RECOVER ... ERROR RANGE of the selected table spaces or index spaces, with one partition and
 * the site. OK asks for the utility id and runs the recovery of each object through DSNUTILS; SQL
 * shows the calls.
 */
public class TbspRecoverPageDialog extends CommonDialog390
   implements UtilIdOKInterface, DocumentListener, D390StringPoolValues
{
   static final String strPage = D390StringPool.get(380);
   static final String strDecimal = D390StringPool.get(381);
   static final String strHex = D390StringPool.get(382);
   static final String strContinue = D390StringPool.get(383);
   static final String strErrorRange = D390StringPool.get(384);
   static final String strProgressMsg = D390StringPool.get(385);
   static final String strProgressTitle = D390StringPool.get(386);

   static final String optionCommand = "TRPD.O";

   protected Subsystem subsystem;
   protected NavObject[] targets;
   protected int flag;
   protected JRadioButton pageRB, errorRangeRB, decimalRB, hexRB;
   protected JTextField pageTF;
   protected JCheckBox continueCB, dsnumCB;
   protected SpinButton dsnumSB;
   protected TbspRecoverImageCopyDialog.SitePanel site;
   protected Hashtable runParms;

   public TbspRecoverPageDialog(JFrame parent, NavObject current, NavObject[] targets, String title, int flag)
   {
      super(parent, title, false, OK_BUTTON | CANCEL_BUTTON | SQL_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "TbspRecoverPageDialog");
      this.targets = targets;
      this.flag = flag;
      this.subsystem = TbspCopyDialog.subsystemOf(current);
      setHelpPanelID(HelpId390.genId((short) 1, subsystem.getDB2Version()));

      ButtonGroup what = new ButtonGroup();
      pageRB = radio(strPage, what, true);
      errorRangeRB = radio(strErrorRange, what, false);
      ButtonGroup base = new ButtonGroup();
      decimalRB = radio(strDecimal, base, true);
      hexRB = radio(strHex, base, false);
      pageTF = new JTextField(12);
      pageTF.getDocument().addDocumentListener(this);
      continueCB = new JCheckBox(strContinue);
      dsnumCB = new JCheckBox(TbspRecoverImageCopyDialog.strDsnum);
      dsnumCB.setActionCommand(optionCommand);
      dsnumCB.addActionListener(this);
      dsnumSB = new SpinButton(1);
      dsnumSB.setRange(1, 254);
      site = new TbspRecoverImageCopyDialog.SitePanel();

      JPanel page = new JPanel(new GridLayout(0, 2, 5, 5));
      page.add(pageRB);
      page.add(pageTF);
      page.add(decimalRB);
      page.add(hexRB);
      page.add(continueCB);
      page.add(new JLabel(""));
      page.add(errorRangeRB);
      page.add(new JLabel(""));
      page.add(dsnumCB);
      page.add(dsnumSB);
      JPanel client = new JPanel(new BorderLayout(10, 10));
      client.add("North", new JLabel(subsystem.getName()));
      client.add("Center", CMDef.pinBorderPaneNW(page));
      client.add("East", site);
      client.setBorder(new EmptyBorder(5, 5, 5, 5));
      setClient(client);
      addButtonsActionListener(this);
      updateEnablement();
      pack();
      trace.x();
   }

   protected JRadioButton radio(String text, ButtonGroup group, boolean selected)
   {
      JRadioButton rb = new JRadioButton(text);
      CMDef.setRadioButton(rb, group, selected);
      rb.setActionCommand(optionCommand);
      rb.addActionListener(this);
      return rb;
   }

   /**
    * True when a page is wanted but is not a number of the chosen base.
    */
   public boolean missingInfo()
   {
      if (errorRangeRB.isSelected())
         return false;
      String p = pageTF.getText().trim();
      return p.length() == 0 || !p.matches(decimalRB.isSelected() ? "[0-9]+" : "[0-9A-Fa-f]+");
   }

   protected void updateEnablement()
   {
      boolean page = pageRB.isSelected();
      pageTF.setEnabled(page);
      decimalRB.setEnabled(page);
      hexRB.setEnabled(page);
      continueCB.setEnabled(page);
      dsnumSB.setEnabled(dsnumCB.isSelected());
      boolean ok = !missingInfo();
      getButton(OK_BUTTON).setEnabled(ok);
      getButton(SQL_BUTTON).setEnabled(ok);
   }

   public Hashtable getParms()
   {
      Hashtable h = new Hashtable();
      if (errorRangeRB.isSelected())
         h.put("errorRange", new Integer(1));
      else
      {
         if (decimalRB.isSelected())
            h.put("decimal", new Integer(pageTF.getText().trim()));
         else
            h.put("hexadecimal", pageTF.getText().trim());
         if (continueCB.isSelected())
            h.put("continue", new Integer(1));
      }
      if (dsnumCB.isSelected())
         h.put("dsnum", dsnumSB.getStringValue().trim());
      site.put(h);
      return h;
   }

   /**
    * Recovers each target: a table space itself, an index through its index space.
    */
   protected Context runRecover(Hashtable parms, common.SQLInterface sql)
   {
      Context all = new Context(this);
      for (int i = 0; i < targets.length && all.getException() == null; i++)
      {
         Tablespace space;
         if (targets[i] instanceof Index)
         {
            Index ix = (Index) targets[i];
            space = new Tablespace(ix.getDatabase(this), ix.getIndexSpace().trim());
         }
         else
            space = (Tablespace) targets[i];
         if (parms.containsKey("errorRange"))
            all.addContext(space.recoverImageCopy(this, parms, sql));
         else
            all.addContext(space.recoverPage(this, parms, sql));
      }
      return all;
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      if (cmd.equals("OK"))
      {
         runParms = getParms();
         new UtilityId(this, subsystem, "RECOVER", (DB2MVSObject) targets[0], runParms).processUtilityId();
      }
      else if (cmd.equals("SQL"))
         runRecover(getParms(), new ShowSQLDialog(this, true, subsystem.getSystem()));
      else if (cmd.equals(optionCommand))
         updateEnablement();
      else
         super.actionPerformed(e);
   }

   public void ProcessOKRequest()
   {
      final Hashtable parms = runParms;
      DefaultCTListener listener = new DefaultCTListener(this, true, false, true);
      CommandThread t = new CommandThread(listener, this)
      {
         protected void command()
         {
            Context context = runRecover(parms, null);
            if (!context.hasError())
            {
               if (context.hasAnyMessage())
                  ErrorHandler.handleAllMsgs(componentToDisable, context);
               commandSuccessful(context);
            }
            else
               commandFailed(context);
         }
      };
      t.setProgressMsg(strProgressMsg, strProgressTitle);
      t.start();
   }

   public void changedUpdate(DocumentEvent e)
   {
   }

   public void insertUpdate(DocumentEvent e)
   {
      updateEnablement();
   }

   public void removeUpdate(DocumentEvent e)
   {
      updateEnablement();
   }
}
