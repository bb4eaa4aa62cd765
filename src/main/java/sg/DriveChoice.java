/*
 * Shows a drive picker: a combo box of drive names with a free-space label when DASok is true and
 * the drive list can be read, and otherwise a short text field with a fixed label. init may turn
 * DASok false, and from then on selectDrive and getDrive use the text field. Each selection change
 * queries the file system again for the chosen drive's free space.
 */
package sg;

import calbefen.FileSystem;
import calbefen.FileSystemDriveAttributes;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import navigator.NavStringPool;

public class DriveChoice extends JPanel implements ItemListener
{

    private JComboBox drivesChoice;
    private JLabel drivesStatus;
    private JTextField driveField;
    private FileSystem fileSystemObject;
    private Vector tempVector;
    private FileSystemDriveAttributes attributes = new FileSystemDriveAttributes();
    /**
     * Turned false by init when driveList returns nonzero or no drives, so every later method uses
     * driveField instead of drivesChoice.
     */
    private boolean DASok; //true if the DAS call worked in init()

    public DriveChoice(FileSystem object, boolean DASok) {
	fileSystemObject = object;
	this.DASok = DASok;
	init();
    }

    private void init() {
	String currentDrive;
	setLayout(new BorderLayout(5, 0));
	int getList = 0;
	if (DASok) {
	    currentDrive = new String();
	    drivesChoice = new JComboBox();
	    drivesStatus = new JLabel("             ");
	    tempVector = new Vector();
	    getList = fileSystemObject.driveList(tempVector, false /* no db in path */);
	    // The label created above is replaced by the one buildField makes.
	    if ((getList != 0) || (tempVector.size() < 1)) {
		DASok = false;
		buildField();
	    }
	    else {
		/* Skip drives of device type 1 */
		for (int i = 0; i < tempVector.size(); i++) {
		  currentDrive = ((FileSystemDriveAttributes)tempVector.elementAt(i)).getName();
		  // Drives with device type 1 are skipped, so the combo can hold fewer entries than
		  // tempVector, or none.
		  if(((FileSystemDriveAttributes)tempVector.elementAt(i)).getDeviceType() != 1)
		      drivesChoice.addItem(currentDrive);
		  // Runs on each iteration once a drive is listed, selecting index 0 and querying its
		  // status; the item listener is added only after the loop, so this does not reach
		  // itemStateChanged.
		  if (drivesChoice.getItemCount() > 0) {
		      drivesChoice.setSelectedIndex(0);
		      updateDriveStatus();
		  }
	      }
	      add(drivesChoice, BorderLayout.WEST);
	      drivesChoice.addItemListener(this);
	    }
	} else {
	    buildField();
	}

	add(drivesStatus, BorderLayout.CENTER);
    }

    private void buildField()
    {
	// Two columns wide.
	driveField = new JTextField(2);
	drivesStatus = new JLabel(NavStringPool.get(130));
	add(driveField, BorderLayout.WEST);
    }

    public void selectDrive(String driveLetter)
    {
	if (DASok) {
	    // A letter that is not listed leaves a non-editable JComboBox's selection as it was; the
	    // status is refreshed only when some item is selected.
	    drivesChoice.setSelectedItem(driveLetter);
	    if (drivesChoice.getSelectedIndex() >= 0)
		updateDriveStatus();
	} else {
	    driveField.setText(driveLetter);
	}
    }

    public String getDrive()
    {
	if (DASok)
	    return ((String)drivesChoice.getSelectedItem());
	else
	    return (driveField.getText());
    }

    // We use an item event so that we can update the status field when a new selection is made
    public void itemStateChanged(ItemEvent ie)
    {
	// JComboBox sends a deselect and a select event for one change, so the status is queried
	// twice.
	updateDriveStatus();
    }

    private void updateDriveStatus()
    {
	// The attributes object is reused for every query; a negative free size shows string 92,
	// otherwise for example 512 shows "512 " followed by string 88.
	drivesStatus.setText(NavStringPool.get(93));
	fileSystemObject.getDriveAttributes(attributes, (String)drivesChoice.getSelectedItem());
	if (attributes.getFreeMeg() < 0) {
	    drivesStatus.setText(NavStringPool.get(92));
	} else {
	    String freeString = Integer.toString(attributes.getFreeMeg());
	    drivesStatus.setText(freeString + " " + NavStringPool.get(88));
	}
    }

    public void finalize()
    {
	drivesChoice = null;
	drivesStatus = null;
	driveField  = null;
	fileSystemObject = null;
	tempVector = null;
	attributes = null;
	try {
	    super.finalize();
	} catch (Throwable e) {}
    }
}
