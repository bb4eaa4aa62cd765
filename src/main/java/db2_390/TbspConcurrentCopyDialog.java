/*
 * Extends the image copy dialog in concurrent mode by passing true to its constructor, so the rows
 * are built for a concurrent copy and the CHECKPAGE and parallelism controls are never created. It
 * adds a share check box and a DataSetSpecPanel with three named data set fields. The check box
 * uses the base dialog's option command, so each click goes through updateEnablement, which
 * enables the fields only while the box is ticked. getParms rebuilds the base options as
 * TbspConcurrentCopyParms, keeping the base object list and copy type.
 */
package db2_390;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import navigator.NavObject;

/**
 * Dialog for a concurrent copy (COPY ... CONCURRENT, made by DFSMS): the rows as for an image
 * copy, the share level, and whether all objects go into shared data sets, given once for the
 * run (COPYDDN, RECOVERYDDN and the filter data set).
 */
public class TbspConcurrentCopyDialog extends TbspCopyDialog
{
   /**
    * Labels of the share box and its titled border, then the three field names that also serve as
    * the keys for reading each data set name back from sharedSpec.
    */
   static final String strShare = D390StringPool.get(862);
   static final String strOutput = D390StringPool.get(867);
   static final String copyText = D390StringPool.get(24);
   static final String recoveryText = D390StringPool.get(25);
   static final String filterText = D390StringPool.get(26);

   protected JCheckBox shareCB;
   protected DataSetSpecPanel sharedSpec;

   public TbspConcurrentCopyDialog(JFrame parent, NavObject source, NavObject[] paths, String title,
                                   int type)
   {
      // The base constructor runs its own updateEnablement and missingInfo before shareCB and
      // sharedSpec exist, which is why both overrides test for null.
      super(parent, source, paths, title, type, true);
      shareCB = new JCheckBox(strShare);
      // With optionCommand, the base actionPerformed calls updateEnablement, so ticking the box
      // enables the shared fields and rechecks OK at once.
      shareCB.setActionCommand(optionCommand);
      shareCB.addActionListener(this);
      Vector names = new Vector();
      names.addElement(copyText);
      names.addElement(recoveryText);
      names.addElement(filterText);
      sharedSpec = new DataSetSpecPanel(names);
      JPanel share = new JPanel(new BorderLayout());
      share.add("North", shareCB);
      share.add("Center", sharedSpec);
      share.setBorder(new TitledBorder(strOutput));
      optionsPane.add(share);
      // Second pass now that the share controls exist: it disables the shared fields, because the
      // box starts unticked. Then pack sizes the dialog with the added panel.
      updateEnablement();
      pack();
   }

   protected void updateEnablement()
   {
      if (sharedSpec != null)
         sharedSpec.setEnabled(shareCB.isSelected());
      super.updateEnablement();
   }

   /**
    * With shared data sets the rows need no output of their own, but the run needs a copy or
    * recovery data set.
    */
   public boolean missingInfo()
   {
      // Unticked, each row must carry its own output, which is the base rule.
      if (shareCB == null || !shareCB.isSelected())
         return super.missingInfo();
      if (rows.size() == 0)
         return true;
      // Either a copy or a recovery data set name is enough, and the filter name is optional. With
      // copy blank and recovery filled, this returns false and OK is enabled.
      return sharedSpec.getDsn(copyText).trim().length() == 0
             && sharedSpec.getDsn(recoveryText).trim().length() == 0;
   }

   public Hashtable getParms()
   {
      // Only the object list and copy type are taken from the base table. The share level is read
      // again from the radio buttons below.
      Hashtable h = super.getParms();
      TbspConcurrentCopyParms parms = new TbspConcurrentCopyParms(db2Version);
      parms.setShrLevel(referenceRB.isSelected() ? TbspConcurrentCopyParms.SHRLEVEL_REF
                                                 : TbspConcurrentCopyParms.SHRLEVEL_CHG);
      parms.setShareDatasets(shareCB.isSelected() ? TbspConcurrentCopyParms.SHARE
                                                  : TbspConcurrentCopyParms.NOT_SHARE);
      // Shared names go into the parameters only while sharing is on. Blank ones are dropped by
      // put.
      if (shareCB.isSelected())
      {
         put(parms, UtilityParms.HT_COPY_DSN1, sharedSpec.getDsn(copyText));
         put(parms, UtilityParms.HT_RECOVERY_DSN1, sharedSpec.getDsn(recoveryText));
         put(parms, UtilityParms.HT_FILTER_DSN, sharedSpec.getDsn(filterText));
      }
      parms.setObjectList((Vector) h.get(TbspCopyParms.HT_OBJECT_LIST));
      Hashtable result = parms.getHashtable();
      // Copies the concurrent copy type that the base getParms set, so runCopy still sees it in
      // the rebuilt table.
      result.put(TbspCopyParms.HT_COPY_TYPE, h.get(TbspCopyParms.HT_COPY_TYPE));
      return result;
   }

   /**
    * Trims the value before storing it. A null or blank value leaves the key unset instead of
    * storing an empty name.
    */
   static void put(TbspConcurrentCopyParms parms, String key, String value)
   {
      if (value != null && value.trim().length() > 0)
         parms.setItem(key, value.trim());
   }
}
