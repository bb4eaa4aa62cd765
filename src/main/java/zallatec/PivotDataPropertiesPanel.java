/*
 * Builds a properties editor for a PivotData bean. It has a slosh bucket with an available list
 * and two right lists: carry-over columns at index 0 and pivot columns at index 1. Below that are
 * a pivot group count field, a sequence-column checkbox and an Advanced button. setObject binds
 * the bean and fills the widgets from it, and later edits to the field, checkbox and lists are
 * written back to the bean and reported through notifyChanged. saveDataToBean stores the
 * carry-over columns and, when pivot columns exist, lays them out into rows of groups unless the
 * Advanced dialog was opened since the last relevant edit.
 */
package zallatec;

import com.ibm.db2.tools.common.SloshBucketItemsPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.SloshBucketList;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class PivotDataPropertiesPanel extends VWStepParametersPanel
implements Customizer, ActionListener, ChangeListener, DocumentListener, SloshBucketPanelListener, DVWStringPoolValues
{
  /**
   * Stays null until setObject runs, which is why sloshBucketItemStateChanged checks it before
   * use.
   */
  private PivotData bean;
  private SloshBucketPanel sloshBucketPanel;
  private WholeNumberField numOfPivotGrpTxtFld;
  private JCheckBox includeSequenceColumnCB;
  private JButton advancedButton;
  /**
   * Set to false when Advanced is pressed and back to true by checkToEnableAdvancedButton on any
   * count or list change, so saveDataToBean keeps a layout made through the dialog only while it
   * still matches the inputs.
   */
  private boolean notClickAdvancedButton = true;

  public PivotDataPropertiesPanel()
  {
// Insets for the empty border around the lower panel.
int top = 25;
    int right = 10;
    int bottom = 10;
    int left = 10;
    sloshBucketPanel = createSloshBucket();
    JLabel label = new JLabel(
      DVWStringPool.get(832));
    numOfPivotGrpTxtFld = new WholeNumberField(3);
    advancedButton = new JButton(
      DVWStringPool.get(831));
    includeSequenceColumnCB = new JCheckBox(
      DVWStringPool.get(827));
    advancedButton.setMnemonic(DVWStringPool.getMnemonic(831));
    includeSequenceColumnCB.setMnemonic(DVWStringPool.getMnemonic(827));

    includeSequenceColumnCB.addActionListener(this);
    // Both listeners set the include flag on the bean, but only the action path also calls
    // notifyChanged.
    includeSequenceColumnCB.addChangeListener(this);
    advancedButton.addActionListener(this);

    //add label--num of pivot groups
    JPanel panel1 = new JPanel();
    panel1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    panel1.add(label);
    panel1.add(new JLabel("   "));
    panel1.add(numOfPivotGrpTxtFld);
    //add advanced button
    JPanel panel2 = new JPanel();
    panel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
    panel2.add(new JLabel(""));
    panel2.add(advancedButton);
    //put the group count, checkbox and advanced button below the slosh bucket
    JPanel southPanel = new JPanel();
    southPanel.setBorder(new EmptyBorder(top, left, bottom, right));
    // The 2x2 grid puts the count label and field with an empty cell in the first row, and the
    // checkbox with the right-aligned Advanced button in the second.
    southPanel.setLayout(new GridLayout(2, 2));
    southPanel.add(panel1);
    southPanel.add(new JLabel(""));
    southPanel.add(includeSequenceColumnCB);
    southPanel.add(panel2);

    setLayout(new BorderLayout());
    add(sloshBucketPanel, BorderLayout.CENTER);
    add(southPanel, BorderLayout.SOUTH);

    // Every insertion or deletion in the count field runs insertUpdate or removeUpdate, so the
    // bean's group count follows each keystroke.
    numOfPivotGrpTxtFld.getDocument().addDocumentListener(this);    
    //add a listener to know if advanced button should be enabled    
    ((SloshBucketList)sloshBucketPanel.getRightPanel(1)).addPanelListener(this);
    ((SloshBucketList)sloshBucketPanel.getRightPanel(0)).addPanelListener(this);
    // The editing components go into readOnlyInTest, while the Advanced button goes into
    // neverReadOnly so its enabled state stays under checkToEnableAdvancedButton alone.
    readOnlyInTest.addElement(sloshBucketPanel);
    readOnlyInTest.addElement(label);
    readOnlyInTest.addElement(numOfPivotGrpTxtFld);   
    readOnlyInTest.addElement(includeSequenceColumnCB);
    // advancedButton keeps its own enabled state.
    neverReadOnly.addElement(advancedButton); 
  }

  //Customizer interface
  public void setObject(Object obj)
  {
    try
    {
      // The bean is prepared for display before setComponentsFromParams reads its values.
      bean = (PivotData) obj;
      bean.initToDisplayForPropertiesPanel();
    }
    catch (ClassCastException e)
    {
    }
    ((PivotData) obj).setPropertiesPanel(this);
    // Filling the widgets fires the document and checkbox listeners, which write the same values
    // back to the bean and re-evaluate the Advanced button.
    setComponentsFromParams();
  }

  /**
   * The order of the right panels matters: every other method reads carry-over columns from right
   * panel 0 and pivot columns from right panel 1.
   */
  private SloshBucketPanel createSloshBucket()
  {
    String availableStr  = DVWStringPool.get(69);
    String carryOverStr  = DVWStringPool.get(833);
    String leftPivotCaption = DVWStringPool.get(834);

    SloshBucketList availablePanel =
       new SloshBucketList(availableStr,false);
    SloshBucketItemsPanel[] pivotItemsPanels = new SloshBucketItemsPanel[2];
    int[] rightButtonPanelTypes = new int[2];
    pivotItemsPanels[0] =
       new SloshBucketList(carryOverStr,false);
    rightButtonPanelTypes[0] = SloshBucketPanel.PANEL_4BUTTONS;
    pivotItemsPanels[1] =
       new SloshBucketList(leftPivotCaption,false);
    rightButtonPanelTypes[1] = SloshBucketPanel.PANEL_4BUTTONS;
    return new SloshBucketPanel(availablePanel, pivotItemsPanels, rightButtonPanelTypes);
  }

  /**
   * Clearing all three lists first keeps repeated setObject calls from stacking items.
   */
  private void setComponentsFromParams()
  {
    //null out all of the panels from the last time
    ((SloshBucketList) sloshBucketPanel.getLeftPanel()).removeAllItems();
    ((SloshBucketList) sloshBucketPanel.getRightPanel(0)).removeAllItems();
    ((SloshBucketList) sloshBucketPanel.getRightPanel(1)).removeAllItems();

    Vector availableColumns = bean.getAvailableColumns();
    if (availableColumns != null) //OK to be null if never filled in
    {
      ((SloshBucketList) sloshBucketPanel.getLeftPanel()).
        addItems(availableColumns, true);
    }
    Vector inputCarryOverColumns = bean.getInputCarryOverColumns();
    if (inputCarryOverColumns != null)
    {
      ((SloshBucketList) sloshBucketPanel.getRightPanel(0)).
            addItems(inputCarryOverColumns, true);
    }
    Vector pivotColumns = bean.getPivotColumns();
    if (pivotColumns != null)
    {
      ((SloshBucketList) sloshBucketPanel.getRightPanel(1)).
            addItems(pivotColumns, true);
    }

    // A count of 0 shows as an empty field with Advanced disabled. A nonzero count is shown as
    // text, and the resulting document event decides whether Advanced is enabled.
    if (bean.getNumberOfPivotGroups() == 0)
    {
      numOfPivotGrpTxtFld.setText("");
      advancedButton.setEnabled(false);
    }
    else
      numOfPivotGrpTxtFld.setText(new Integer(bean.getNumberOfPivotGroups()).toString());

    // setSelected fires a ChangeEvent when the state changes, so stateChanged stores the same flag
    // again.
    includeSequenceColumnCB.setSelected(bean.getIncludeSequenceColumn());
 }

 public void saveCarryOverCols()
 {
    bean.setCarryOverColumns(((SloshBucketList) sloshBucketPanel.
        getRightPanel(0)).getAllItems());  
 }

 public void savePivotCols()
 {
    bean.setPivotColumns(((SloshBucketList) sloshBucketPanel.
        getRightPanel(1)).getAllItems());    
 }

 /**
  * Carry-over columns are always stored. The group layout is built only when the pivot list holds
  * at least one column.
  */
 public void saveDataToBean()
 {
     bean.setCarryOverColumns(((SloshBucketList) sloshBucketPanel.
        getRightPanel(0)).getAllItems());
  //don't call Advanced Dialog
  //call setDefaultValuesForPivotGroups
  if (((SloshBucketList) sloshBucketPanel.
        getRightPanel(1)).getAllItems().length > 0)
    {
       // After Advanced was pressed, with no later count or list edit, the dialog's layout is kept
       // rather than replaced by defaults.
       if (notClickAdvancedButton)
         //did not click advanced button, use the default pivot groups
         setDefaultValuesForPivotGroups();         
       bean.setValuesForDataColumn();
       bean.setValuesForPivotGroupColumns();
    }
 }

 /**
  * Validates the group count, then builds the bean's rows, reusing old rows where possible.
  */
 public void setDefaultValuesForPivotGroups()
 {
   //Set values for drop down list (combo box) in Advanced Dialog
   Object[] pivotCols = ((SloshBucketList) sloshBucketPanel.
        getRightPanel(1)).getAllItems();

   int numOfPivotCols = pivotCols.length;
   System.out.println ("Number of pivot cols = " + numOfPivotCols); 
   // The count falls back to 1 when the field is empty, not positive, or the pivot list is empty
   // or not divisible by it. For example, 6 columns with 4 groups gives 6%4=2, so 1 group is used.
   int numOfPivotGrps = 1;
   if (numOfPivotGrpTxtFld.getText().trim().length()>0) 
   {
     numOfPivotGrps = 
       (new Integer(numOfPivotGrpTxtFld.getText())).intValue();
     System.out.println("Number of pivot groups = " + numOfPivotGrps);
     if (numOfPivotGrps >0)
     {
       if ((numOfPivotCols == 0) || numOfPivotCols%numOfPivotGrps >0)
           numOfPivotGrps=1;
     }
     else 
        numOfPivotGrps=1;
   }
   bean.setNumberOfPivotGroups(numOfPivotGrps);    

   PivotDataObject pdo = new PivotDataObject(numOfPivotGrps);
   System.out.println ("Num of pivotCols is = " + numOfPivotCols); 
   for (int i=0; i < numOfPivotCols; i++)
       System.out.println ("pivotCol " + i + " = " + pivotCols[i]);
   
   // For example, 6 pivot columns in 2 groups give 3 rows; with the fallback to 1 group, each
   // column gets its own row.
   int numOfRows = numOfPivotCols/numOfPivotGrps;

   //get old dataStructInRows
   Vector oldDataStructInRows = bean.getDataStructInRows();
   Vector newPivotDataObjects = new Vector();
   // With no previous rows, columns fill rows in list order. Cell j of row i gets
   // pivotCols[j-1+i*groups], so columns A..F in 2 groups become (A,B), (C,D), (E,F).
   if ((oldDataStructInRows == null) || (oldDataStructInRows.size() == 0))
   {      
      for (int i=0; i< numOfRows; i++)
      {
        PivotDataObject row = new PivotDataObject(numOfPivotGrps);
        for (int j=1; j<=numOfPivotGrps; j++)
          row.setData(pivotCols[j - 1 + i * numOfPivotGrps], j);
        newPivotDataObjects.addElement(row);
      }
   }
   else
   {
     // At most min(numOfRows, old size) old rows are carried over.
     int numOfRowsToGet = 0;
     PivotDataObject data = (PivotDataObject)oldDataStructInRows.elementAt(0);
     if (numOfRows < oldDataStructInRows.size())
         numOfRowsToGet = numOfRows;
     else
         numOfRowsToGet = oldDataStructInRows.size();

     // Only the first old row's width is checked. If it differs from groups+1, every carried row
     // is rebuilt for the new group count; otherwise the old row objects are reused as they are.
     if (data !=null && data.getNumOfColumns() != numOfPivotGrps+1)
     {
         for (int i=0; i<numOfRowsToGet; i++)
         {
            PivotDataObject old = (PivotDataObject)oldDataStructInRows.elementAt(i);
            newPivotDataObjects.addElement(new PivotDataObject(numOfPivotGrps, old));
         }
     }
     else if (data !=null)
     {
         for (int i=0; i<numOfRowsToGet; i++)
            newPivotDataObjects.addElement((PivotDataObject)oldDataStructInRows.elementAt(i));
     }
     else
         numOfRowsToGet = 0;
       
     // Missing rows are padded with new empty rows of the current width.
     for (int i=numOfRowsToGet; i<numOfRows; i++)
          newPivotDataObjects.addElement(new PivotDataObject(numOfPivotGrps));

     // Each cell keeps its current column if that name is still in the pivot list. Otherwise it
     // takes the first unused list entry in order. Used entries are blanked, so two cells can't
     // both claim the same entry.
     for (int i=0; i < numOfRows; i++)
     {
      PivotDataObject row = (PivotDataObject)newPivotDataObjects.elementAt(i);
      for (int j=1; j<=numOfPivotGrps; j++)
      {
        String columnData = (String)row.getDataAtColumn(j);
        boolean foundMatched = false;
        if (columnData.trim().length()>0)
        {
          for (int k=0; k<numOfPivotCols; k++)
          {
            if (columnData.equals((String)pivotCols[k]))
            {
              pivotCols[k]="";
              foundMatched = true;
              break;
            }
          }
        }
        if (!foundMatched)
        {
          for (int k=0; k<numOfPivotCols; k++)
          {
            String temp = (String)pivotCols[k];
            if (temp.trim().length()>0)
            {
              row.setData((String)pivotCols[k], j);
              pivotCols[k] = "";
              break;              
            }
          }
        }
      }
    }
  }
  // The rebuilt vector replaces the bean's previous row structure.
  bean.setDataStructInRows(newPivotDataObjects);    
}


public void actionPerformed(ActionEvent e)
{
   if (e.getSource() == advancedButton)
   {
    // Marks the layout as hand-edited, so saveDataToBean won't overwrite it with defaults.
    notClickAdvancedButton = false;  
    bean.setPivotColumns(((SloshBucketList) sloshBucketPanel.
        getRightPanel(1)).getAllItems());    

    // Advanced is enabled only while the field holds a positive count that divides the pivot
    // column count.
    int numOfPivotGrps = (new Integer(numOfPivotGrpTxtFld.getText())).intValue();
    bean.createPivotGroupCols(numOfPivotGrps);
    // Group columns and default rows are prepared on the bean before the dialog is built from it.
    setDefaultValuesForPivotGroups();
    PivotAdvancedDialog dlg = new PivotAdvancedDialog(numOfPivotGrps, bean);
   }
   else if (e.getSource() == includeSequenceColumnCB)
   {
      JCheckBox source = (JCheckBox)e.getSource();
      //include sequence column in pivot table output.
      bean.setIncludeSequenceColumn(source.isSelected());
      // Unlike stateChanged, this path also reports the change.
      bean.notifyChanged();
   }
}

  public void stateChanged(ChangeEvent e)
  {
    // Swing fires ChangeEvents for rollover and press as well as selection, so this can run many
    // times per click. It only stores the flag.
    JCheckBox source =(JCheckBox)e.getSource();
    bean.setIncludeSequenceColumn(source.isSelected());
  }

//implements DocumentListener
 public void changedUpdate(DocumentEvent e)
  {
  }

  public void insertUpdate(DocumentEvent e)
  {
    // An empty field is stored as 0 groups.
    int numberOfPivotGroups = 0;
    if (!numOfPivotGrpTxtFld.getText().trim().equals(""))
    {
      Integer num = new Integer(numOfPivotGrpTxtFld.getText());
    //numOfPivotGrpTxtFld only takes integer
      numberOfPivotGroups = num.intValue();
    }
    // The button check runs before the new count is stored; it reads the field directly, not the
    // bean.
    checkToEnableAdvancedButton();
    bean.setNumberOfPivotGroups(numberOfPivotGroups); 
    bean.notifyChanged();
 }

  public void removeUpdate(DocumentEvent e)
  {
    // Mirrors insertUpdate for deletions, so clearing the field stores 0 and disables Advanced.
    int numberOfPivotGroups = 0;
    if (!numOfPivotGrpTxtFld.getText().trim().equals(""))
    {
      Integer num = new Integer(numOfPivotGrpTxtFld.getText());
    //numOfPivotGrpTxtFld only takes integer
      numberOfPivotGroups = num.intValue();
    }
    checkToEnableAdvancedButton();
    bean.setNumberOfPivotGroups(numberOfPivotGroups);  
    bean.notifyChanged();
  }

  /*
   * Implements SloshBucketPanelListener
   */
  public void sloshBucketItemStateChanged()
  {
      // Any item moved into or out of either right list re-evaluates Advanced.
      checkToEnableAdvancedButton();
      if (bean != null) //may NOT have object at this point to set flag on.
      {
          bean.notifyChanged();
      }
  }
  public boolean isIncludeSequenceSelected()
  {
    return includeSequenceColumnCB.isSelected();
  }

 /*************************** private methods *************************/
  private void checkToEnableAdvancedButton()
  {
    // Starts from disabled and resets the flag, then enables only for a positive count with a
    // nonzero pivot column count divisible by it. For example, 6 columns with 3 groups enables
    // Advanced, while 6 with 4 groups or 0 columns leaves it disabled.
    notClickAdvancedButton = true;
    advancedButton.setEnabled(false);
    if (numOfPivotGrpTxtFld.getText().trim().equals(""))
        return;
    Integer num = new Integer(numOfPivotGrpTxtFld.getText());
    int numberOfPivotGroups = num.intValue();
    if (numberOfPivotGroups > 0)
    {
      int numOfPivotCols = ((SloshBucketList)sloshBucketPanel.getRightPanel(1)).getAllItems().length;
      System.out.println ("Number of pivot cols = " + numOfPivotCols);
      System.out.println ("Number of pivot groups = " + numberOfPivotGroups);
      if (numOfPivotCols >0 && (numOfPivotCols%numberOfPivotGroups == 0))
        advancedButton.setEnabled(true);
      else
      {
        System.err.println ("Number of pivot cols = " + numOfPivotCols);
        System.err.println ("Number of pivot groups = " + numberOfPivotGroups);
        System.err.println ("Number of pivot columns must be divisible to the number of pivot groups");
      }
    }
  }
}
