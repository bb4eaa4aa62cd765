/*
 * A BasicContainer table that draws grid lines; its header mouse handling is the base class's.
 */
package db2_390;

import common.AbstractContainerModel;
import common.BasicContainer;

class DBStartTable extends BasicContainer
{
	DBStartTable(AbstractContainerModel model, String tabName)
  {
		super(model,tabName);
		setShowGrid(true);
  }
	
	protected void addMouseListenerToHeader()
	{		
		super.addMouseListenerToHeader();
	}
}
