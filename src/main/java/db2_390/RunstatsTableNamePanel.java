/*
 * Wraps a TableNamePanel, registers the runstats dialog as a listener on its owner and name
 * fields, and reacts to name changes by scheduling useColumns through RebuildSerializer.
 * useColumns reads the named table's columns and refills the slosh bucket passed to
 * setSloshBucket. loadedTable records which table is currently loaded, so the same name does not
 * trigger a second read. Every path ends in dialog.validateApply.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import navigator.NavTrace;
import navigator.ObjectNameListener;
import navigator.ObjectNamePanel;

/**
 * The table (owner and name) whose statistics the runstats table options dialog collects. When a
 * table is chosen its columns are offered in the dialog's column slosh bucket; every change makes
 * the dialog check its input again.
 */
public class RunstatsTableNamePanel extends JPanel implements ObjectNameListener
{
   protected Subsystem subsystem;
   protected RunstatsTableOptionsDialog dialog;
   protected TableNamePanel tableNamePanel;
   protected SloshBucket390 sloshBucket;
   /** The table whose columns the slosh bucket holds ("owner.name"). */
   protected String loadedTable = "";

   RunstatsTableNamePanel(Subsystem subsystem, RunstatsTableOptionsDialog dialog)
   {
      this.subsystem = subsystem;
      this.dialog = dialog;
      setLayout(new BorderLayout());
      tableNamePanel = new TableNamePanel(subsystem, this, dialog);
      tableNamePanel.setObjectNameRequired(true);
      tableNamePanel.addObjectNameListener(this);
      tableNamePanel.getOwnerNameLTF().getDocument().addDocumentListener(dialog);
      tableNamePanel.getObjectNameLTF().getDocument().addDocumentListener(dialog);
      add("Center", tableNamePanel);
   }

   public void setSloshBucket(SloshBucket390 sloshBucket)
   {
      this.sloshBucket = sloshBucket;
   }

   /**
    * A new table name: its columns are read once the event is over (RebuildSerializer).
    */
   public void nameChanged(ObjectNamePanel panel)
   {
      // invokeLater defers reading the columns until after the current event has been handled.
      SwingUtilities.invokeLater(new RebuildSerializer(this));
   }

   /**
    * Offers the columns of the chosen table (when it is another table than before).
    */
   public void useColumns()
   {
      CommonTrace trace = new NavTrace(this, "useColumns");
      String owner = tableNamePanel.getOwnerName().trim();
      String name = tableNamePanel.getObjectName().trim();
      // The compared key joins owner and name; for example, owner SYSADM and name T1 give
      // "SYSADM.T1", and typing that same table again skips the read.
      String table = owner + "." + name;
      // Only the name must be non-blank; a blank owner still triggers a read, using the key
      // ".name".
      if (sloshBucket != null && name.length() > 0 && !table.equals(loadedTable))
      {
         Vector columns = new Vector();
         TableColumn tc = new TableColumn(new Table(subsystem, name, owner));
         // Only the column names are used below, so full column info is switched off.
         tc.setFullInfo(false);
         Context context = tc.getChildren(columns, null, dialog);
         // On error, neither the bucket nor loadedTable is touched, so the same table is read
         // again on the next name change.
         if (!context.hasError())
         {
            // The bucket is cleared before it is filled, so columns of the previous table never
            // mix with the new ones.
            sloshBucket.clearSloshBucket();
            for (int i = 0; i < columns.size(); i++)
               sloshBucket.addItemToLeftList(((TableColumn) columns.elementAt(i)).getName());
            loadedTable = table;
         }
      }
      dialog.validateApply();
      trace.x();
   }
}
