/*
 * Builds a sortable assist table from a model and a column-width string, giving each column a sort
 * indicator and selecting the first row; the three-argument constructor can also make column 0
 * editable.
 */
package spatial.ui;

import com.ibm.db2.tools.common.AssistTable;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.AssistTableModel;

import java.awt.Dimension;
import java.util.StringTokenizer;

  public class SpatialTable extends AssistTable
{

   private boolean hasCheckBox=false;
   private String cwidths;

   /**
    * Constructor
    * @param model AssistTableModel
    * @param cwidths String
    */
   public SpatialTable(AssistTableModel model, String cwidths)
   {

      super(null, model, null, cwidths, false);
      this.cwidths=cwidths;
      initialize();
   }

/**
* Constructor
* @param model AssistTableModel
* @param cwidths String
* @param hasCheckBox boolean whether the first column is editable
*/
   public SpatialTable(AssistTableModel model, String cwidths, boolean hasCheckBox)
   {

      super(null, model, null, cwidths, false);
      this.cwidths=cwidths;
      // Must be set before initialize() runs, because that is where column 0 is made editable.
      this.hasCheckBox=hasCheckBox;

      initialize();
      }

/**
 * initialize
 */
   private void initialize()
  {
      setSorted(true);
      setSort(1,16);

     // Tokens are split on whitespace and never consumed, so countTokens() stays fixed; "* == 2*"
     // gives three tokens, setting indicators on columns 0, 1 and 2. A null width string throws
     // here.
     StringTokenizer st=new StringTokenizer(cwidths);
     for (int i=0;i<st.countTokens();i++)
         {

            setSortableIndicators(i, 0);
         }
     if (hasCheckBox)
         setColumnsEditable("0");
     setIntercellSpacing(new Dimension(1, 1));
     setRowSelectionInterval(0, 0);

   }

/**
 * finalize
 */
   public synchronized void finalize()
   {

      CommonTrace t=CommonTrace.create(this,"finalize()");
      try
      {
         super.finalize();
      }
      catch (Throwable ex)
      {}
      CommonTrace.exit(t);
   }



}
