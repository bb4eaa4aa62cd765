/*
 * Provides a BasicContainer table with grid lines, single-row selection, a fixed column order and
 * a viewport 590 wide by eight rows. The header mouse listener is exposed to package callers.
 */
package db2_390;

import common.AbstractContainerModel;
import common.BasicContainer;

import java.awt.Dimension;

import javax.swing.ListSelectionModel;

class CheckBoxSelectionTable extends BasicContainer
{
   CheckBoxSelectionTable(AbstractContainerModel mod, String altname)
   {
      super(mod, altname);
	  
      this.setShowGrid(true);
      this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      this.setRowSelectionAllowed(true);
      getTableHeader().setReorderingAllowed(false);
      setPreferredScrollableViewportSize (new Dimension(590, 8 * this.getRowHeight()));
   }

   protected void addMouseListenerToHeader ()
   {
      super.addMouseListenerToHeader();
   }
}
