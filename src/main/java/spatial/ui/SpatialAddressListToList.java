package spatial.ui;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.SloshBucketDefaultArrayList;
import com.ibm.db2.tools.common.SloshBucketPanel;

/**
 * <p>Title: SpatialAddressListToList</p>
 *
 * <p>Description:  This class makes a list-to-list panel for address attributes.</p>
 */
public class SpatialAddressListToList extends SloshBucketPanel {

  // ========================= ACTUAL METHOD DEFINITIONS

  /**
  * public constructor
  *
  * @param leftList The left panel
  * @param rightList The right panel
  * @param selectSingleAddressAttribute The selection mode
  */
  public SpatialAddressListToList(SloshBucketDefaultArrayList leftList, SloshBucketDefaultArrayList rightList, boolean selectSingleAddressAttribute) {
    // The buttons panel is given the same two list objects as the superclass, so its buttons work
    // on the lists this panel shows.
    super(leftList, rightList,new SpatialAddressButtonsPanel(leftList,rightList, selectSingleAddressAttribute));
    // Only the right list gets the address renderer, and it gets the same selection mode as the
    // buttons panel.
    rightList.getList().setCellRenderer(new SpatialAddressListCellRenderer(selectSingleAddressAttribute));
  }

  
  /**
   * Method getRightPanel.
   * @return SloshBucketDefaultArrayList
   */
  public SloshBucketDefaultArrayList getRightPanel(){
  	// The cast needs right panel 0 to be a SloshBucketDefaultArrayList. Otherwise a
  	// ClassCastException is thrown.
  	return (SloshBucketDefaultArrayList)getRightPanel(0);
  }


  public SloshBucketDefaultArrayList getLeftListPanel(){
  	return (SloshBucketDefaultArrayList)getLeftPanel();
  }

  public SloshBucketDefaultArrayList getRightListPanel(){
  	// Returns the same panel as getRightPanel().
  	return (SloshBucketDefaultArrayList)getRightPanel(0);
  } 

  public SloshBucketPanel getPanel(){
  	return this;
  }

  public synchronized void finalize(){
    CommonTrace trace = CommonTrace.create(this,"finalize()");
    try{
      // Any Throwable from the superclass finalizer is swallowed so the trace exit always runs.
      super.finalize();
    }catch(Throwable t){}
    CommonTrace.exit(trace);
  }

}
