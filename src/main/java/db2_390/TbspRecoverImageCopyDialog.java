/*
 * Collects the TOCOPY options for recovering each selected space to an image copy, in the
 * Hashtable that Tablespace.recoverImageCopy reads. TbspRecoverSpaceDialog does the OK, SQL and
 * per-target run; this class supplies the controls and missingInfo, updateEnablement and getParms.
 * Checkbox and radio clicks arrive through optionCommand, and text edits through the base's
 * document listener. Both end in updateEnablement, which enables dependent controls and OK and
 * SQL.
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
import javax.swing.border.TitledBorder;

import navigator.NavObject;
import navigator.NavTrace;

/**
 * Dialog for RECOVER ... TOCOPY: recovers the selected table spaces (or the index space of the
 * selected indexes) to an image copy, naming the copy's data set, optionally its volume (or the
 * catalog) and file sequence number, one partition, REUSE and the site. OK asks for the utility
 * id and runs the recovery of each selected object through DSNUTILS; SQL shows the calls.
 */
public class TbspRecoverImageCopyDialog extends TbspRecoverSpaceDialog
{
   static final String strToCopy = D390StringPool.get(370);
   static final String strToVolume = D390StringPool.get(371);
   static final String strCatalog = D390StringPool.get(373);
   static final String strVolume = D390StringPool.get(374);
   static final String strSeqNo = D390StringPool.get(375);
   static final String strDsnum = D390StringPool.get(376);
   static final String strReuse = D390StringPool.get(377);
   static final String strProgressMsg = D390StringPool.get(378);
   static final String strProgressTitle = D390StringPool.get(379);

   /**
    * Passed to the base, whose actionPerformed sends clicks with this command to updateEnablement.
    */
   static final String optionCommand = "TRIC.O";

   protected String spaceName;
   protected int objType;
   protected JTextField toCopyTF, volumeTF;
   protected JCheckBox toVolumeCB, seqNoCB, dsnumCB, reuseCB;
   protected JRadioButton catalogRB, volumeRB;
   protected SpinButton seqNoSB, dsnumSB;
   protected SitePanel site;

   /**
    * The LOCALSITE / RECOVERYSITE choice of the recover dialogs.
    */
   static class SitePanel extends JPanel
   {
      /**
       * The default choice starts selected and adds no site key.
       */
      JRadioButton none = new JRadioButton(TbspRecoverDialog.strSiteDefault, true);
      JRadioButton local = new JRadioButton(TbspRecoverDialog.strLocal);
      JRadioButton recovery = new JRadioButton(TbspRecoverDialog.strRecoverySite);

      SitePanel()
      {
         super(new GridLayout(3, 1));
         ButtonGroup g = new ButtonGroup();
         g.add(none);
         g.add(local);
         g.add(recovery);
         add(none);
         add(local);
         add(recovery);
         setBorder(new TitledBorder(TbspRecoverDialog.strSite));
      }

      /**
       * Writes site as 1 for local or 2 for recovery site. With the default choice, h is left
       * unchanged.
       */
      void put(Hashtable h)
      {
         if (local.isSelected())
            h.put("site", new Integer(1));
         else if (recovery.isSelected())
            h.put("site", new Integer(2));
      }
   }

   public TbspRecoverImageCopyDialog(JFrame parent, NavObject current, NavObject[] targets, String title,
                                     int objType, String spaceName)
   {
      super(parent, current, targets, title, optionCommand, strProgressMsg, strProgressTitle);
      CommonTrace trace = new NavTrace(this, "TbspRecoverImageCopyDialog");
      this.objType = objType;
      this.spaceName = spaceName;

      toCopyTF = new JTextField(44);
      // The data set name is required, so each text change rechecks OK.
      toCopyTF.getDocument().addDocumentListener(this);
      toVolumeCB = check(strToVolume);
      ButtonGroup g = new ButtonGroup();
      catalogRB = new JRadioButton(strCatalog);
      // Catalog is the initial choice within TOVOLUME.
      CMDef.setRadioButton(catalogRB, g, true);
      catalogRB.setActionCommand(optionCommand);
      catalogRB.addActionListener(this);
      volumeRB = new JRadioButton(strVolume);
      CMDef.setRadioButton(volumeRB, g, false);
      volumeRB.setActionCommand(optionCommand);
      volumeRB.addActionListener(this);
      volumeTF = new JTextField(6);
      volumeTF.getDocument().addDocumentListener(this);
      seqNoCB = check(strSeqNo);
      seqNoSB = new SpinButton(1);
      // Spinner ranges: file sequence number 1 to 65535, partition 1 to 254.
      seqNoSB.setRange(1, 65535);
      dsnumCB = check(strDsnum);
      dsnumSB = new SpinButton(1);
      dsnumSB.setRange(1, 254);
      reuseCB = new JCheckBox(strReuse);
      site = new SitePanel();

      JPanel copy = new JPanel(new BorderLayout(5, 0));
      copy.add("West", new JLabel(strToCopy));
      copy.add("Center", toCopyTF);
      JPanel vol = new JPanel(new GridLayout(0, 2, 5, 5));
      vol.add(toVolumeCB);
      // Blank labels fill grid cells so each control lines up in the two-column grid.
      vol.add(new JLabel(""));
      vol.add(catalogRB);
      vol.add(new JLabel(""));
      vol.add(volumeRB);
      vol.add(volumeTF);
      vol.add(seqNoCB);
      vol.add(seqNoSB);
      vol.add(dsnumCB);
      vol.add(dsnumSB);
      vol.add(reuseCB);
      JPanel options = new JPanel(new BorderLayout(10, 0));
      options.add("Center", CMDef.pinBorderPaneNW(vol));
      options.add("East", site);

      JPanel client = new JPanel(new BorderLayout(0, 10));
      // The header names the subsystem and the space.
      client.add("North", new JLabel(subsystem.getName() + " - " + spaceName));
      client.add("Center", copy);
      client.add("South", options);
      client.setBorder(new EmptyBorder(5, 5, 5, 5));
      setClient(client);
      addButtonsActionListener(this);
      updateEnablement();
      pack();
      trace.x();
   }

   protected JCheckBox check(String text)
   {
      JCheckBox cb = new JCheckBox(text);
      cb.setActionCommand(optionCommand);
      cb.addActionListener(this);
      return cb;
   }

   public boolean missingInfo()
   {
      if (toCopyTF.getText().trim().length() == 0)
         return true;
      // A data set name is always required, and a volume serial is required only for an explicit
      // volume. For example, TOVOLUME with Volume and an empty serial keeps OK off.
      return toVolumeCB.isSelected() && volumeRB.isSelected() && volumeTF.getText().trim().length() == 0;
   }

   protected void updateEnablement()
   {
      // Catalog and Volume only apply under TOVOLUME, and the serial and sequence number only
      // apply with an explicit volume.
      catalogRB.setEnabled(toVolumeCB.isSelected());
      volumeRB.setEnabled(toVolumeCB.isSelected());
      boolean vol = toVolumeCB.isSelected() && volumeRB.isSelected();
      volumeTF.setEnabled(vol);
      seqNoCB.setEnabled(vol);
      seqNoSB.setEnabled(vol && seqNoCB.isSelected());
      // The partition spinner follows its checkbox alone, whatever the volume choice.
      dsnumSB.setEnabled(dsnumCB.isSelected());
      boolean ok = !missingInfo();
      getButton(OK_BUTTON).setEnabled(ok);
      getButton(SQL_BUTTON).setEnabled(ok);
   }

   public Hashtable getParms()
   {
      Hashtable h = new Hashtable();
      h.put("toCopy", toCopyTF.getText().trim());
      if (toVolumeCB.isSelected())
      {
         // toVolume is 1 for the catalog and 2 for an explicit volume.
         h.put("toVolume", new Integer(catalogRB.isSelected() ? 1 : 2));
         if (volumeRB.isSelected())
         {
            // The serial and sequence number are only put for an explicit volume; the sequence
            // number is sent as an Integer.
            h.put("volumnSerialID", volumeTF.getText().trim());
            if (seqNoCB.isSelected())
               h.put("toSeqNo", new Integer(seqNoSB.getStringValue().trim()));
         }
      }
      if (dsnumCB.isSelected())
         h.put("dsnum", dsnumSB.getStringValue().trim());
      if (reuseCB.isSelected())
         h.put("reuse", "YES");
      site.put(h);
      return h;
   }

   protected Context recover(Tablespace space, Hashtable parms, common.SQLInterface sql)
   {
      // Called once per target by the base's runRecover, with the same parms each time.
      return space.recoverImageCopy(this, parms, sql);
   }
}
