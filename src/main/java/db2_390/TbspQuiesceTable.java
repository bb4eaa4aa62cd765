package db2_390;

import common.BasicContainer;
import common.BasicContainerSorter;

import java.awt.Dimension;

/**
 * The custom Table for the quiesce pane.
 * 
 */
class TbspQuiesceTable extends BasicContainer {

    Object mainDialog;

    TbspQuiescePane parent;

    TbspQuiesceTable(final TbspQuiesceTableModel theModel, String profileKey, Object mainDl,
            TbspQuiescePane parent) {

    	// The table shows a sorter over the model, and the model gets a reference back to this
    	// table so sorted lookups go through the view.
    	super(theModel, profileKey);
        BasicContainerSorter theSortModel = new BasicContainerSorter(theModel);
        theModel.setTable(this);
        setModel(theSortModel);
        this.mainDialog = mainDl;
        this.parent = parent;

        setShowGrid(true);

        // disable any selections on this table
        setRowSelectionAllowed(false);

        // set preferred items
        setPreferredScrollableViewportSize(new Dimension(590, 8 * getRowHeight()));

    }

}
