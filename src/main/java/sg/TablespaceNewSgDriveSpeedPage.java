/*
 * Collects disk overhead and transfer rate for the new table space. A card layout switches between
 * a grid, used when there is more than one drive, and a single-drive panel. The choice is made
 * again each time the page is selected, from the wizard's current containers. The getters use the
 * same more-than-one test, so each value is read from whichever card was chosen.
 */
package sg;

import calbefen.SgStringPool;

import java.awt.CardLayout;

import javax.swing.JPanel;

class TablespaceNewSgDriveSpeedPage extends SgNotebookPage{

    DrivePerformanceGridPanel driveGrid;
    DrivePerformancePanel drivePanel;
    JPanel cardPanel;
    DrivePerformanceObject dummyDrive;


    public TablespaceNewSgDriveSpeedPage(SgSmartGuide parent){
	super (
	    parent,
	    "ptssg07",
	    "",
	    SgStringPool.get (787),
	    SgStringPool.get (788) + " " + SgStringPool.get (789),
	    SgStringPool.get(786),
	    54
	    );
	init();
    }
	    
    private void init(){
	driveGrid = new DrivePerformanceGridPanel(parentSG.getParentFrame()); 
	// A placeholder drive that the single-drive panel edits. The getters read their values from
	// it.
	dummyDrive = new DrivePerformanceObject("null:"); 
	drivePanel = new DrivePerformancePanel(dummyDrive); 
	cardPanel = new JPanel();
	cardPanel.setLayout(new CardLayout() );
	cardPanel.add("gridCard", driveGrid);
	cardPanel.add("panelCard", drivePanel);
	CardLayout dgCardLayout = (CardLayout) cardPanel.getLayout();
	// The single-drive panel is shown until pageSelected decides otherwise.
	dgCardLayout.show(cardPanel, "panelCard");
	setClient(cardPanel);
    }
   
    public void pageSelected() {
	chooseGridOrPanel();
    }

    private void chooseGridOrPanel(){

	driveGrid.setAllDrives (((TablespaceNewSg)parentSG).getContainersVector());
	// The grid is used only for more than one drive. For example, two drives show the grid and its
	// longer instructions, while zero or one drive shows the panel.
	if(driveGrid.getDriveVector().size() > 1) {
	    CardLayout dgCardLayout = (CardLayout) cardPanel.getLayout();
	    dgCardLayout.show(cardPanel, "gridCard");
	    setInstructionText(SgStringPool.get (790) + " " + SgStringPool.get (791) + " " + SgStringPool.get (792));
	}else {  //only 1 drive
	    CardLayout dgCardLayout = (CardLayout) cardPanel.getLayout();
	    dgCardLayout.show(cardPanel, "panelCard");
	    setInstructionText (SgStringPool.get (788) + " " + SgStringPool.get (789));
	}
    } 

    public double getOverhead(){ 
	if(driveGrid.getDriveVector().size() > 1) { 
	    //use the getCurrentDrives from the tablespace 
	    // instead of getAllDrives from the grid...
	    return driveGrid.getOverhead(((TablespaceNewSg)parentSG).getContainerVector()); 
	} else { 
	    // Copies the panel's fields into dummyDrive first, so the value returned reflects what the
	    // user typed.
	    drivePanel.setObjectValues();
	    return dummyDrive.getOverhead(); 
	} 
    }

    public double getTransfer(){
	if(driveGrid.getDriveVector().size() > 1) {
	    //use the getCurrentDrives from the tablespace 
	    // instead of getAllDrives from the grid...
	    return driveGrid.getTransfer(((TablespaceNewSg)parentSG).getContainerVector());
	} else {
	    // Same as in getOverhead: the panel's fields are copied into dummyDrive before the
	    // transfer rate is read.
	    drivePanel.setObjectValues();
	    return dummyDrive.getTransfer(); 
	}
    }

    public void finalize(){
	driveGrid = null;
	drivePanel = null;
	cardPanel = null;
	dummyDrive = null;
	try{super.finalize();}
	catch (Throwable e) {}
    }
}
