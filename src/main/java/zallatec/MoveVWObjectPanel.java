package zallatec;

import common.PanelChangeListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
  * A panel for choosing a new location for a VWObject.
  */
public class MoveVWObjectPanel extends JPanel implements ActionListener
{
  protected JComboBox newAreaCB;
  protected Vector listeners = new Vector();
  protected JLabel comboLabel;
  protected JLabel nameLabel;
  protected JLabel currentLabel;
  protected Vector locations;
  protected String dummySelectItem;

   /**
    * Create a MoveVWObjectPanel for the given current location, start locations and labels.
    */
   public MoveVWObjectPanel(VWObject currentLocation, Vector startLocations, String comboName, String objectName)
   {
      comboLabel = new JLabel(comboName);
      nameLabel = new JLabel(objectName);
      currentLabel = new JLabel(currentLocation.getName());
     
      newAreaCB = new JComboBox();
      newAreaCB.setRenderer(new VWObjectListRenderer());
     
      // Without start locations the combo stays empty and dummySelectItem stays null until
      // setAvailableLocations is called.
      if (startLocations != null) setAvailableLocations(startLocations);
     
      newAreaCB.addActionListener(this);
   }
  
   /**
     * Add the panel GUI components.
     */
   public void buildPanel()
   {
      // Each row adds two components, filling the two grid columns from left to right.
      int numRows = getNumberOfRows();
      VariableGridLayout vglayout = new VariableGridLayout(numRows, 2, 15, 5);
      // Only the second column, holding the current location and the combo box, takes extra width.
      vglayout.setColumnExpandable(1);
      setLayout(vglayout);
      for (int i=0; i < numRows; i++) buildRow(i);
   }
  
   /**
     * Get the selected object from the user input.
     */
   public VWObject getSelectedObject()
   {
      int objectNumber = newAreaCB.getSelectedIndex();
      VWObject ro = (VWObject) newAreaCB.getSelectedItem();
      return ro;
   }

   /**
     * Return if the user selected all required information.
     */
   public boolean missingInfo()
   {
      Object selected = newAreaCB.getSelectedItem();
      // Compared by identity with the placeholder string. With no locations set, the selection and
      // dummySelectItem are both null, so this also reports missing info.
      if (selected != dummySelectItem) return false;
      return true;
   }
  
   /**
     * Give the combo box the initial focus.
     */
   public void setInitialFocus()
   {
      // make sure to call this after your Dlg packs...
      newAreaCB.requestFocus();
   }
  
   /**
    * Return the number of rows in this layout.
    */
   public int getNumberOfRows()
   {
      return 2;
   }


  /**
    * Build the requested row
    */
  protected void buildRow(int row)
  {
    switch (row) 
    {
      case 0:
        add(nameLabel);
        add(currentLabel);
        break;
      case 1:
        add(comboLabel);
        add(newAreaCB);
        break;
      default:
        break;
    }
  }

   /**
    * Set the list of start locations.
    */
   public void setAvailableLocations(Vector startLocations)
   {
      // The caller's Vector is cloned, so inserting the placeholder at index 0 leaves it
      // unchanged. The clone is shallow, so the location objects are shared. As the first item,
      // the placeholder starts selected.
      locations = (Vector) startLocations.clone();
      dummySelectItem = DVWStringPool.get(67);
      locations.insertElementAt(dummySelectItem, 0);
      DefaultComboBoxModel locationModel = new DefaultComboBoxModel(locations);
      newAreaCB.setModel(locationModel);
      newAreaCB.addItemListener(new RemoveSelectListener());
   }

   /**
     * Add a listener to this panel's <CODE>PanelChangeListeners</CODE> list.
     */
   public void addPanelChangeListener(PanelChangeListener p) 
   {
      listeners.addElement(p);
   }

   /**
     * Inform all the PanelChangeListeners that something has changed in this panel.
     */
   public void firePanelChange() 
   {
      int s = listeners.size();
      for (int i=0; i<s; i++) 
      {
         ((PanelChangeListener)listeners.elementAt(i)).panelChanged();
      }
   }

   /**
     * The combo box has been changed so inform listeners.
     */
   public void actionPerformed(ActionEvent e)
   {
      // Every combo action notifies listeners, including selection of the placeholder.
      firePanelChange();
   }
}
