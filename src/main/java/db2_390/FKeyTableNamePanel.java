/*
 * Wraps a TableNamePanel where the user names the parent table of a foreign key, and reacts to
 * each name change by reading that table's unique indexes. The owning dialog hands in the index
 * combo box, the column model and table, and the slosh bucket through the setters. nameChanged
 * defers useIndexes with invokeLater. useIndexes records the owner and name on the
 * AddFKeysTDDialog, then builds two parallel lists: index names, and for each index its rows of
 * column name and data type. It passes both lists to the dialog, sets the dialog's parent key
 * validity from them and asks the dialog to revalidate.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import navigator.NavTrace;
import navigator.ObjectNameListener;
import navigator.ObjectNamePanel;

/**
 * The parent table (owner and name) of a foreign key on the add foreign key dialog. When a table
 * is chosen its unique indexes (the primary key among them) fill the dialog's index list, each
 * with its key columns and their data types, and the parent key counts as valid when there is
 * one.
 */
public class FKeyTableNamePanel extends JPanel implements ObjectNameListener
{
   protected Subsystem subsystem;
   protected AddFKeysTDDialog dialog;
   protected TableNamePanel theTableNamePanel;
   protected JComboBox indexComboBox;
   protected FKeyIndexColsModelTD indexColsModel;
   protected FKeyIndexColsTableTD indexColsTable;
   protected SloshBucket390 fkeySloshBucket;

   FKeyTableNamePanel(Subsystem subsystem, AddFKeysTDDialog dialog)
   {
      this.subsystem = subsystem;
      this.dialog = dialog;
      setLayout(new BorderLayout());
      theTableNamePanel = new TableNamePanel(subsystem, this, dialog);
      theTableNamePanel.setObjectNameRequired(true);
      theTableNamePanel.addObjectNameListener(this);
      add("Center", theTableNamePanel);
   }

   public void setIndexComboBox(JComboBox comboBox)
   {
      indexComboBox = comboBox;
   }

   public void setIndexColsModel(FKeyIndexColsModelTD model)
   {
      indexColsModel = model;
   }

   public void setIndexColsTable(FKeyIndexColsTableTD table)
   {
      indexColsTable = table;
   }

   public void setFKeySloshBucket(SloshBucket390 sloshBucket)
   {
      fkeySloshBucket = sloshBucket;
   }

   /**
    * A new parent table name: its indexes are read once the event is over
    * (RebuildIndexSerializer).
    */
   public void nameChanged(ObjectNamePanel panel)
   {
      // Deferring with invokeLater lets the name field finish handling its current event before
      // the catalog is queried.
      SwingUtilities.invokeLater(new RebuildIndexSerializer(this));
   }

   /**
    * Reads the unique indexes of the chosen parent table and hands them to the dialog.
    */
   public void useIndexes()
   {
      CommonTrace trace = new NavTrace(this, "useIndexes");
      // The trimmed owner and name are used both for the dialog's reference table fields and for
      // the index lookup.
      String owner = theTableNamePanel.getOwnerName().trim();
      String name = theTableNamePanel.getObjectName().trim();
      dialog.theRefTableCreator = owner;
      dialog.theRefTableName = name;
      Vector names = new Vector();
      Vector columns = new Vector();
      // With an empty table name no query runs, so names stays empty and the parent key below is
      // marked invalid.
      if (name.length() > 0)
      {
         Table parent = new Table(subsystem, name, owner);
         Vector indexes = new Vector();
         // With uniqueOnly true, findChildren returns only indexes whose UNIQUERULE is not D; the
         // dialog serves as the Retryable.
         new Index(subsystem, "").findChildren(indexes, parent, null, dialog, true);
         for (int i = 0; i < indexes.size(); i++)
         {
            Index ix = (Index) indexes.elementAt(i);
            Vector keys = new Vector();
            new IndexKey(ix).getChildren(keys, null, dialog);
            Vector rows = new Vector();
            for (int k = 0; k < keys.size(); k++)
            {
               IndexKey key = (IndexKey) keys.elementAt(k);
               // Each row is [column name, shown data type], one per key column, in the order
               // IndexKey returns them.
               Vector row = new Vector();
               row.addElement(key.getColName());
               row.addElement(dataType(key.getType(), key.getLength()));
               rows.addElement(row);
            }
            // names and columns grow in step, so element i of columns holds the key rows of the
            // index named at element i of names.
            names.addElement(ix.getCreator().trim() + "." + ix.getName().trim());
            columns.addElement(rows);
         }
      }
      dialog.populateNewIndexes(names, columns);
      // The parent key is valid exactly when at least one unique index was found; validateApplyOK
      // then re-evaluates the dialog with that flag.
      dialog.isParentKeyDataValid = names.size() > 0;
      dialog.validateApplyOK();
      trace.x();
   }

   /**
    * The data type as shown: with its length for the character and graphic types.
    */
   static String dataType(String type, int length)
   {
      // A null type becomes "". Only types ending in CHAR or GRAPHIC get the length: "CHAR", 10
      // gives "CHAR(10)", "VARGRAPHIC", 20 gives "VARGRAPHIC(20)", and "INTEGER" comes back
      // unchanged with its length ignored.
      String t = (type == null) ? "" : type.trim();
      if (t.endsWith("CHAR") || t.endsWith("GRAPHIC"))
         return t + "(" + length + ")";
      return t;
   }
}
