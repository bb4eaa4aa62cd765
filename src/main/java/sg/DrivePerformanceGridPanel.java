/*
 * A grouped panel that lists DrivePerformanceObject rows in a single-selection grid, with a Change
 * button that opens DrivePerformanceDialog on the selected drive; that dialog calls gridReload
 * after OK. setAllDrives rebuilds the rows by counting containers and pages per drive from
 * container vectors, keeping earlier drive objects whose names come back. getOverhead and
 * getTransfer sum each container's drive value weighted by getPercentOfTableSpace, and the string
 * forms round to two decimals. Each change to the list is followed by gridReload so the grid and
 * button state follow it.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.GenericObjectVector;
import common.GroupBox;

import calbefen.ContainerObject;
import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class DrivePerformanceGridPanel extends JPanel implements ListSelectionListener, ActionListener {
	
  private JButton changeButton;
  private CommonContainer dataGrid;
  private GenericObjectVector drivePerformanceObjects;
  JFrame owningFrame;
  
  public DrivePerformanceGridPanel(JFrame owningFrame) {
	// Assigned before makeMainPanel runs, because the grid is built with this frame.
	this.owningFrame = owningFrame;
    super.setLayout(new GridLayout(1, 1));
    super.add(makeMainPanel(new GroupBox(SgStringPool.get(268))));
    // Called last, after changeButton exists, since setChangeButtonState uses it.
    gridReload();
  }
  
  private Container makeMainPanel(Container mainPanel) {
	drivePerformanceObjects = new GenericObjectVector( "DrivePerformanceObject" , 25, 25 );
	drivePerformanceObjects.setPackageName("sg");
	    
	dataGrid = new CommonContainer(owningFrame, drivePerformanceObjects, false, false, "SGDRIVEPERFGRID_CNR" , "");
	dataGrid.setSingleSelection(true);
	dataGrid.setRequired(false);
	dataGrid.setPreferredSize(new Dimension(380,200));
	dataGrid.createContainer();
	
	// Selection changes reach valueChanged, which keeps the Change button in step.
	dataGrid.addListSelectionListenerToContainer(this);

	mainPanel.setLayout(new BorderLayout(1, 1));
	mainPanel.add(dataGrid, BorderLayout.CENTER);

	mainPanel.add(makeEastPanel(new JPanel()), BorderLayout.EAST);

    return mainPanel;
  }
  private Container makeEastPanel(Container cont) {
	changeButton = new JButton(SgStringPool.get(562));
	changeButton.setMnemonic(SgStringPool.getMnemonicCode(562));
	changeButton.setEnabled(false);

	cont.setLayout(new BorderLayout());
	cont.add("North", changeButton);

	changeButton.addActionListener(this);

    return cont;
  }
  
  public void gridReload() {
	// Selects the first row when the list is not empty, so Change is usable at once.
	dataGrid.replaceObjectList(drivePerformanceObjects);
	if (drivePerformanceObjects.size() > 0)
	  dataGrid.setSelectionInterval(0,0);
	setChangeButtonState();
  }
  
  public void setChangeButtonState() {
	changeButton.setEnabled(drivePerformanceObjects.size() > 0 && dataGrid.getSelectedObjectIndexes().length > 0);
  }
  
  public GenericObjectVector getDriveVector() {
    return drivePerformanceObjects;
  }
  
  /**
   * Each container's size is cast to int before it is added.
   */
  public int getTotalContainerPages(GenericObjectVector conVector) {
    int vectorSize = conVector.size();
    int count = 0;
    for (int i = 0; i < vectorSize; i++) {
      ContainerObject co = (ContainerObject)conVector.elementAt(i);
      count += (int)co.getSizeInPages();
    }
    return count;
  }
  
  /**
   * Containers whose drive is not in the list add 0. With drives of overhead 10 and 20 and
   * container weights 0.25 and 0.75, the result is 2.5 + 15 = 17.5.
   */
  public double getOverhead(GenericObjectVector conVector) {
    double combinedOverhead = 0.0;
    int totalPages = getTotalContainerPages(conVector);
    int vectorSize = conVector.size();
    for (int i = 0; i < vectorSize; i++) {
      double driveOverhead = 0.0;
      ContainerObject con = (ContainerObject)conVector.elementAt(i);
      int driveIndex = indexOfDrive(con.getDrive(), drivePerformanceObjects);
      if (driveIndex != -1) 
        driveOverhead = (((DrivePerformanceObject)drivePerformanceObjects.elementAt(driveIndex)).getOverhead()
                         * con.getPercentOfTableSpace(vectorSize, totalPages));
      combinedOverhead += driveOverhead;
    }
    return combinedOverhead;
  }
  
  /**
   * 17.5 becomes "17.50".
   */
  public String getOverheadAsString(GenericObjectVector conVector) {
    return doubleToRoundedString(getOverhead(conVector));
  }
  
  /**
   * Same weighting as getOverhead, using each drive's transfer value.
   */
  public double getTransfer(GenericObjectVector conVector) {
    double combinedTransfer = 0.0;
    int totalPages = getTotalContainerPages(conVector);
    int vectorSize = conVector.size();
    for (int i = 0; i < vectorSize; i++) {     
      double driveTransfer = 0.0;
      ContainerObject con = (ContainerObject)conVector.elementAt(i);
      int driveIndex = indexOfDrive(con.getDrive(), drivePerformanceObjects);
      if (driveIndex != -1) 
        driveTransfer = (((DrivePerformanceObject)drivePerformanceObjects.elementAt(driveIndex)).getTransfer()
                         * con.getPercentOfTableSpace(vectorSize, totalPages));
      combinedTransfer += driveTransfer;
    }
    return combinedTransfer;                           
  }
  
  public String getTransferAsString(GenericObjectVector conVector) {
    return doubleToRoundedString(getTransfer(conVector));
  }
  //setters
  public void setDriveVector(GenericObjectVector vector) {
    drivePerformanceObjects = vector;
    gridReload();
  }
  
  /**
   * Rebuilds the drive list from a Vector of container vectors.
   */
  public void setAllDrives(Vector conVectors) {
    // The old list is kept so drive objects, and whatever was set on them, survive when their name
    // reappears; drives used by no container are dropped. Containers C:100 pages, c:50 and D:30
    // give C: with 2 containers and 150 pages, D: with 1 and 30.
    GenericObjectVector oldDrives = drivePerformanceObjects;
    drivePerformanceObjects = new GenericObjectVector("DrivePerformanceObject");
    for (int i = 0; i < conVectors.size(); i++) {
      GenericObjectVector conVector = (GenericObjectVector)conVectors.elementAt(i);
      for (int j = 0; j < conVector.size(); j++) {
        ContainerObject con = (ContainerObject)conVector.elementAt(j);
        DrivePerformanceObject driveObject = new DrivePerformanceObject(con.getDrive());
        int driveIndex = indexOfDrive(driveObject.getName(), drivePerformanceObjects);
        if (driveIndex != -1) { // driveObject is a drive already in the vector
          driveObject = (DrivePerformanceObject)drivePerformanceObjects.elementAt(driveIndex);                         
        } 
        else { // driveObject name not found in vector
          driveIndex = indexOfDrive(driveObject.getName(), oldDrives);
          if (driveIndex != -1) { // driveObject name found in oldDrives
            driveObject = (DrivePerformanceObject)oldDrives.elementAt(driveIndex);
            // Counts on a reused object are zeroed before the tally so earlier totals are not
            // carried over.
            driveObject.setContainers(0);
            driveObject.setFourKBpages(0);
          }
          drivePerformanceObjects.addElement(driveObject);
        }
        // Runs for every container, whether its drive is new, reused or already counted.
        driveObject.setContainers(driveObject.getContainers() + 1);
        driveObject.setFourKBpages(driveObject.getFourKBpages() + (int)con.getSizeInPages());
      }
    }
    
    gridReload();
  }
  
  /**
   * Null names give -1; names match ignoring case.
   */
  protected int indexOfDrive(String driveName, GenericObjectVector driveVector) {
    if (driveName == null)
      return -1;
    for (int i = 0, driveVectorSize = driveVector.size(); i < driveVectorSize; i++) {
      if (driveName.equalsIgnoreCase(((DrivePerformanceObject)driveVector.elementAt(i)).getName())) {
        return i;
      }
    }
    return -1;
  }
  
  /**
   * Appends without checking whether the name is already listed.
   */
  public void addDrive(String driveName) {
    DrivePerformanceObject drivePerformanceObject = new DrivePerformanceObject(driveName);
    drivePerformanceObjects.addElement(drivePerformanceObject);
    gridReload();
  }
  
  public void changeDrive() {
    ContainerObject con = null;
	int[] drives = dataGrid.getSelectedObjectIndexes();
	// Only the first selected index is used; the dialog builds and shows itself in its constructor
	// and, on OK, stores its values and calls gridReload on this panel.
	if(drives[0] != -1) {
      DrivePerformanceObject drivePerfObj = (DrivePerformanceObject)drivePerformanceObjects.elementAt(drives[0]);
      DrivePerformanceDialog drivePerfDialog = new DrivePerformanceDialog(owningFrame, drivePerfObj, this);
	}
  }
  
  /**
   * Only traces entry and exit.
   */
  public synchronized void construct(Object emitter) {
	CommonTrace cTrace = new CommonTrace(this, "construct(a new object)");
	CommonTrace.exit(cTrace, 0);
  }
  
  //implement ActionListener

  public void actionPerformed(ActionEvent e) {
      if (e.getSource() == changeButton) {
        changeDrive();
        return;
      }
  }
  
  //implements ListSelectionListener
  public void valueChanged(ListSelectionEvent e){
	setChangeButtonState();
  }
  
  /**
   * Round double value to two decimal places
   * returns String
   **/
  public String doubleToRoundedString(double valueToRound) {
    // The BigDecimal holds the double's exact binary value, so 1.005 is stored slightly below
    // 1.005 and rounds half up to "1.00".
    return new BigDecimal(valueToRound).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
  }

  
  public void finalize() {
    changeButton = null;
    dataGrid = null;
    // Clears the vector's contents, which any holder of the object from getDriveVector or
    // setDriveVector also sees.
    this.drivePerformanceObjects.removeAllElements();
    drivePerformanceObjects = null;
    
    try { 
      super.finalize(); 
    }
    catch (Throwable tossAway) { 
    }
    
  }
}
