/*
 * Wraps an IndexNamePanel, registers the runstats dialog as a listener on its owner and name
 * fields, and reacts to name changes by scheduling applyNewTotalPartitions through
 * TbspRunsIndxOptionsRun. That method looks up the index in the catalog by exact creator and name,
 * then sets the range of the spin button passed to setSpinButton, or disables it. Until
 * setSpinButton is called, the lookup is skipped. Every path ends in dialog.validateApply.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.DB2id;
import common.SpinButton;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import navigator.NavFilterCriteria;
import navigator.NavTrace;
import navigator.ObjectNameListener;
import navigator.ObjectNamePanel;

/**
 * The index (creator and name) whose statistics the runstats index options dialog collects.
 * When an index is chosen the partition spin button of the dialog is set to the index's
 * partitions (disabled for an unpartitioned index); every change makes the dialog check its
 * input again.
 */
public class RunstatsIndexNamePanel extends JPanel implements ObjectNameListener
{
   protected Subsystem subsystem;
   protected RunstatsIndexOptionsDialog dialog;
   protected IndexNamePanel indexNamePanel;
   protected SpinButton spinButton;

   RunstatsIndexNamePanel(Subsystem subsystem, RunstatsIndexOptionsDialog dialog)
   {
      this.subsystem = subsystem;
      this.dialog = dialog;
      setLayout(new BorderLayout());
      indexNamePanel = new IndexNamePanel(subsystem, this, dialog);
      indexNamePanel.setObjectNameRequired(true);
      indexNamePanel.addObjectNameListener(this);
      indexNamePanel.getOwnerNameLTF().getDocument().addDocumentListener(dialog);
      indexNamePanel.getObjectNameLTF().getDocument().addDocumentListener(dialog);
      add("Center", indexNamePanel);
   }

   public void setSpinButton(SpinButton spinButton)
   {
      this.spinButton = spinButton;
   }

   /**
    * A new index name: its partitions are read once the event is over (TbspRunsIndxOptionsRun).
    */
   public void nameChanged(ObjectNamePanel panel)
   {
      // invokeLater defers the catalog lookup until after the current event has been handled.
      SwingUtilities.invokeLater(new TbspRunsIndxOptionsRun(this));
   }

   /**
    * Limits the partition spin button to the partitions of the chosen index.
    */
   public void applyNewTotalPartitions()
   {
      CommonTrace trace = new NavTrace(this, "applyNewTotalPartitions");
      String owner = indexNamePanel.getOwnerName().trim();
      String name = indexNamePanel.getObjectName().trim();
      // No lookup happens while the spin button is unset or either name is blank.
      if (spinButton != null && owner.length() > 0 && name.length() > 0)
      {
         // Each value is first stripped of any delimiters by DB2id.undelimited and then wrapped in
         // the subsystem's SQL delimiter, so the filter matches the exact creator and name.
         String deli = subsystem.getZParms(new Context()).getSQLDELI();
         Vector found = new Vector();
         new Index(subsystem, name).findChildren(found, null, new NavFilterCriteria(
               "A.CREATOR=" + deli + DB2id.undelimited(owner, deli) + deli
               + " AND A.NAME=" + deli + DB2id.undelimited(name, deli) + deli), dialog);
         // No match gives 0 partitions; for example, an index found with 4 partitions gives the
         // range 1 to 4 with the spin button enabled.
         int parts = found.isEmpty() ? 0 : ((Index) found.elementAt(0)).getPartitionCount();
         // When the count is 0, the old range is left in place and only the spin button's enabled
         // state changes.
         if (parts > 0)
            spinButton.setRange(1, parts);
         spinButton.setEnabled(parts > 0);
      }
      // The dialog re-checks its input even when the lookup was skipped.
      dialog.validateApply();
      trace.x();
   }
}
