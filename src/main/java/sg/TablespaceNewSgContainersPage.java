/*
 * Lets the user define containers through a ContainersPanel. The page observes the panel and marks
 * itself complete only while the list for the current management type, SMS or DMS, is non-empty.
 */
package sg;

import common.GenericObjectVector;
import common.HotKeyFrame;

import calbefen.ContainersPanel;
import calbefen.SgStringPool;

import java.util.Observable;
import java.util.Observer;

public class TablespaceNewSgContainersPage extends SgNotebookPage implements Observer {

    public ContainersPanel tsContainersPanel; 
	
    public TablespaceNewSgContainersPage(SgSmartGuide parent){
	super(		
	    parent, 
	    "ptssg05", 
	    "",
	    SgStringPool.get (776),
	    SgStringPool.get (777) + " " +
	    SgStringPool.get (778) + " " +
	    SgStringPool.get (779) + " " +
	    SgStringPool.get (780),
	    SgStringPool.get (775),
	    24
	    );
		
	// The parent must be a TablespaceNewSg whose management page already exists, because its SMS
	// radio button is handed to the panel here.
	tsContainersPanel = new ContainersPanel (
						true, 
						((TablespaceNewSg)parent).database,
						(HotKeyFrame)parent.getParentFrame(),
						((TablespaceNewSg)parent).getSmsCheckBox(),
						8);
	setClient(tsContainersPanel);
	tsContainersPanel.addObserver(this);
	setPageComplete(false); //disables the Finish Button
    }
 	
    //reload the containers grid
    public void updateContainersList(){ 
	tsContainersPanel.gridReload();
    }
	
    /**
     * Returns whichever list matches the SMS/DMS choice at the moment of the call, so switching
     * the type changes which containers are used.
     */
    protected GenericObjectVector getContainerVector(){
	if (((TablespaceNewSg)parentSG).getIsSMS()) 	
	    return tsContainersPanel.getSmsVector();
	else return tsContainersPanel.getDmsVector();
    }
    //page is complete once the panel holds containers of the chosen type
    public void update(Observable o, Object arg){
	// Notifications from any other observable are ignored. Completeness is reset to false first,
	// so emptying the list disables Finish again.
	if (o instanceof SgObservable) {
	    setPageComplete(false); //disables the Finish Button
	    if(((TablespaceNewSg)parentSG).getIsSMS()){	
		if(tsContainersPanel.getSmsVector().size() > 0) 
		    setPageComplete(true);
	    } else if(tsContainersPanel.getDmsVector().size() > 0) 
		setPageComplete(true);
        }
    }
    
    public void finalize(){
	tsContainersPanel = null;
	try{super.finalize();}
	catch (Throwable e) {}
    }

}
