/*
 * Collects either one page number or ERROR RANGE, plus an optional partition and the site, for
 * recovering each selected space. TbspRecoverSpaceDialog does the OK, SQL and per-target run; this
 * class supplies the controls, missingInfo, updateEnablement and getParms. recover picks the
 * Tablespace method by whether getParms put the errorRange key.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.Context;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import navigator.NavObject;
import navigator.NavTrace;

/**
 * Dialog for RECOVER ... PAGE (one page, given in decimal or hexadecimal, optionally CONTINUE)
 * or RECOVER ... ERROR RANGE of the selected table spaces or index spaces, with one partition and
 * the site. OK asks for the utility id and runs the recovery of each object through DSNUTILS; SQL
 * shows the calls.
 */
public class TbspRecoverPageDialog extends TbspRecoverSpaceDialog
{
   static final String strPage = D390StringPool.get(380);
   static final String strDecimal = D390StringPool.get(381);
   static final String strHex = D390StringPool.get(382);
   static final String strContinue = D390StringPool.get(383);
   static final String strErrorRange = D390StringPool.get(384);
   static final String strProgressMsg = D390StringPool.get(385);
   static final String strProgressTitle = D390StringPool.get(386);

   /**
    * Passed to the base, whose actionPerformed sends clicks with this command to updateEnablement.
    */
   static final String optionCommand = "TRPD.O";

   protected int flag;
   protected JRadioButton pageRB, errorRangeRB, decimalRB, hexRB;
   protected JTextField pageTF;
   protected JCheckBox continueCB, dsnumCB;
   protected SpinButton dsnumSB;
   protected TbspRecoverImageCopyDialog.SitePanel site;

   public TbspRecoverPageDialog(JFrame parent, NavObject current, NavObject[] targets, String title, int flag)
   {
      super(parent, current, targets, title, optionCommand, strProgressMsg, strProgressTitle);
      CommonTrace trace = new NavTrace(this, "TbspRecoverPageDialog");
      this.flag = flag;

      ButtonGroup what = new ButtonGroup();
      // Two groups: page or error range, and decimal or hexadecimal for the page number.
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
      // The same site panel and key encoding as the image copy dialog.
      site = new TbspRecoverImageCopyDialog.SitePanel();

      JPanel page = new JPanel(new GridLayout(0, 2, 5, 5));
      page.add(pageRB);
      page.add(pageTF);
      page.add(decimalRB);
      page.add(hexRB);
      page.add(continueCB);
      // Blank labels fill grid cells so the two-column layout stays aligned.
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

   /**
    * Every radio button rechecks the input; for example, switching the base revalidates the page
    * digits.
    */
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
      // ERROR RANGE needs no page, so OK is always possible then.
      if (errorRangeRB.isSelected())
         return false;
      String p = pageTF.getText().trim();
      // Validated against the chosen base. For example, "1A" passes as hexadecimal but fails as
      // decimal, so switching to Decimal turns OK off.
      return p.length() == 0 || !p.matches(decimalRB.isSelected() ? "[0-9]+" : "[0-9A-Fa-f]+");
   }

   protected void updateEnablement()
   {
      // The page field, base and CONTINUE are disabled under ERROR RANGE.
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
         // A decimal page is sent as an Integer; a hexadecimal page is sent as typed, not
         // upper-cased.
         if (decimalRB.isSelected())
            h.put("decimal", new Integer(pageTF.getText().trim()));
         else
            h.put("hexadecimal", pageTF.getText().trim());
         if (continueCB.isSelected())
            h.put("continue", new Integer(1));
      }
      // The partition is sent as text.
      if (dsnumCB.isSelected())
         h.put("dsnum", dsnumSB.getStringValue().trim());
      site.put(h);
      return h;
   }

   /**
    * RECOVER ... ERROR RANGE, or the page.
    */
   protected Context recover(Tablespace space, Hashtable parms, common.SQLInterface sql)
   {
      // ERROR RANGE goes through recoverImageCopy, and a page goes through recoverPage.
      if (parms.containsKey("errorRange"))
         return space.recoverImageCopy(this, parms, sql);
      else
         return space.recoverPage(this, parms, sql);
   }
}
