/*
 * Lists the objects chosen for a rebuild in a CheckPanel table, one row per object, and hands the
 * option values back to the caller. The constructor reads the owning dialog's selected objects and
 * subtype. It turns each object into a row through initValues and picks the tablespace or index
 * column set. For an index whose partitionCount is not positive, the partition count comes from a
 * catalog query through QueryMisc. getValues forwards to the CheckPanel built in the constructor.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import navigator.NavObject;
import navigator.NavTrace;

class RebuildIndexOptionsPanel extends JPanel implements D390StringPoolValues
{
   final String strPartsSel = D390StringPool.get(412);
   final String strTotalparts = D390StringPool.get(413);
   final String strBpool = D390StringPool.get(414);
   final String strIndexspace = D390StringPool.get(415);
   final String strIndex = D390StringPool.get(416);
   final String strIndxType = D390StringPool.get(417);
   final String strTable = D390StringPool.get(418);
   final String strAllParts = D390StringPool.get(38);
   final String strNoneParts = D390StringPool.get(39);
   final String strNonParted = D390StringPool.get(40);
   final String strTablespace = D390StringPool.get(419);
   final String strCreator = D390StringPool.get(420);
   final String strStatus = D390StringPool.get(421);
   final String workddnText = D390StringPool.get(22);
   /**
    * Index rows have seven columns; initValues must add values in exactly this order and count.
    */
   final ContainerColumn[] ixColumns = {
      new ContainerColumn(strIndex, String.class, 24),
      new ContainerColumn(strIndexspace, String.class),
      new ContainerColumn(strPartsSel, String.class),
      new ContainerColumn(strTotalparts, Integer.class),
      new ContainerColumn(strTable, String.class),
      new ContainerColumn(strIndxType, String.class),
      new ContainerColumn(strBpool, String.class)
   };
   /**
    * Tablespace rows have six columns; in both layouts the parts-selected column is at index 2,
    * matching thePartsSelColIndex.
    */
   final ContainerColumn[] tbspColumns = {
      new ContainerColumn(strTablespace, String.class, 24),
      new ContainerColumn(strCreator, String.class),
      new ContainerColumn(strPartsSel, String.class),
      new ContainerColumn(strTotalparts, Integer.class),
      new ContainerColumn(strStatus, String.class),
      new ContainerColumn(strBpool, String.class)
   };
   protected Index inx = null;
   protected NavObject[] selectedObjs = null;
   protected CheckPanel checkPane;
   protected Vector text = null;
   protected RebuildIndexDialog thisDialog = null;
   protected int thePartsSelColIndex = 2;
   RebuildIndexOptionsPanel(RebuildIndexDialog inThisDialog)
   {
      CommonTrace trace = new NavTrace(this, "constructor");
      thisDialog = inThisDialog;
      selectedObjs =  thisDialog.selectedObjs;
      setLayout(new BorderLayout());
      // Any subtype other than TBSP gets the index column layout.
      if(thisDialog.actionSubtype == RebuildIndex.TBSP)
        checkPane = new CheckPanel(thisDialog,129,getSelectedObjs(),tbspColumns,thePartsSelColIndex);
      else
        checkPane = new CheckPanel(thisDialog,130,getSelectedObjs(),ixColumns,thePartsSelColIndex);
      ((DataSetSpecPanel) checkPane.ddnamePane).getDsnTF(workddnText).setRequired(false);
      add("Center", checkPane);
      trace.x();
   }
   public void setInitialFocus()
   {
      checkPane.setInitialFocus();
   }
   public boolean missingInfo()
   {
      // This panel reports no missing input in any state.
      return false;
   }
   public void commandThreadSuccess(Object dlg)
   {
   }
   /**
    * One row Vector per selected object, kept in selection order; an empty selection yields an
    * empty Vector.
    */
   private Vector getSelectedObjs()
   {
      Vector result = new Vector();
      int len = selectedObjs.length;

      for (int i = 0; i < len; i++)
      {
         result.addElement(initValues((Object) selectedObjs[i]));
      }
      return result;
   }
   /**
    * Returns cell values in column order; an object that is neither Index nor Tablespace yields an
    * empty row. The parts cell shows the all-parts text for a non-zero count, otherwise the
    * non-partitioned text.
    */
   private Vector initValues(Object obj)
   {
      Vector result = new Vector();
      Integer partitions;

      if(obj instanceof Index)
      {
         Index theIx = (Index)obj;
         // A partitionCount of zero or less triggers the catalog lookup; e.g. a count of 0 and a
         // query result of 4 give partitions 4 and the all-parts text.
         if(theIx.partitionCount<=0)
            partitions = new Integer(getLogicalPart(theIx));
         else
            partitions = new Integer(theIx.partitionCount);
         // First cell is creator.name, e.g. creator "ADM " and name "IX1" become "ADM.IX1".
         result.addElement(new StringBuffer(String.valueOf(theIx.creator.trim())).append(".").append(theIx.getName().trim()).toString());
         result.addElement(theIx.indexSpace.trim());
         result.addElement(partitions.intValue()!=0?strAllParts:strNonParted);
         result.addElement(partitions);
         result.addElement(theIx.tbName.trim());
         result.addElement(theIx.indexType.trim());
         result.addElement(theIx.bpPool.trim());
      }
      else if(obj instanceof Tablespace)
      {
         Tablespace theTS = (Tablespace)obj;
         partitions = new Integer(theTS.getPartitions());
         // The tablespace row is keyed by database.name, and the database is resolved through the
         // dialog.
         result.addElement(new StringBuffer(String.valueOf(theTS.getDatabase(thisDialog).getName().trim())).append(".").append(theTS.getName().trim()).toString());
         result.addElement(theTS.getOwner().trim());
         result.addElement(partitions.intValue()!=0?strAllParts:strNonParted);
         result.addElement(partitions);
         result.addElement(theTS.getStatus().trim());
         result.addElement(theTS.getBpool().trim());
      }

      return result;
   }
   /**
    * Queries by the index's table creator, table name and database name, and reads the first
    * result element as an Integer.
    */
   protected int getLogicalPart(Index theIx)
   {
      int logicalPart = 0;
      Vector result = new Vector();
      Hashtable query_hash = new Hashtable();

      query_hash.put("CREATOR", theIx.getTBCreator().toString().trim());
      query_hash.put("NAME", theIx.getTBName().toString().trim());
      query_hash.put("DBNAME", theIx.getDbname().toString().trim());

      QueryMisc query = new QueryMisc(theIx.getSubsystem());
      query.query(result, 6,
                  query_hash, null, null, thisDialog);

      // An empty result leaves 0, which initValues then shows as non-partitioned.
      if (result.size() > 0)
         logicalPart = ((Integer) result.elementAt(0)).intValue();

      return logicalPart;
   }
   /**
    * Fills parms from the CheckPanel's current selections.
    */
   public void getValues(CheckIndexParms parms)
   {
      checkPane.getValues(parms);
   }
}
