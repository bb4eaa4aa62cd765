/*
 * Builds a Swing editor for an InvertData step. The editor has a slosh bucket, where the user
 * moves one column name from the available-columns list into a single text slot, and a checkbox
 * below it. setObject binds the step and fills both widgets from its getters. After that, listener
 * callbacks write each edit straight back to the step. Both widgets are also added to the
 * inherited readOnlyInTest vector.
 */
package zallatec;

import com.ibm.db2.tools.common.SloshBucketItemsPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.SloshBucketList;
import common.SloshBucketText;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** InvertDataPropertiesPanel, the properties panel to let the user configure the InvertData step */

public class InvertDataPropertiesPanel extends VWStepParametersPanel implements java.beans.Customizer,
							                                                    SloshBucketPanelListener,
							                                                    ChangeListener,
							                                                    DVWStringPoolValues  {

  private JCheckBox includeSequenceColumnCB;
  private InvertData bean;
  private SloshBucketPanel sloshBucketPanel;

  public InvertDataPropertiesPanel() {
    setLayout(new BorderLayout());

    sloshBucketPanel = createSloshBucket();
    // The label and the mnemonic come from the same string-pool key, so they stay paired.
    includeSequenceColumnCB = new JCheckBox(DVWStringPool.get(827));
    includeSequenceColumnCB.setMnemonic(DVWStringPool.getMnemonic(827));

    JPanel checkboxPanel = new JPanel();
    checkboxPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
    checkboxPanel.add(includeSequenceColumnCB);
    
    add(sloshBucketPanel,BorderLayout.CENTER);
    add(checkboxPanel, BorderLayout.SOUTH);
    
    readOnlyInTest.addElement(sloshBucketPanel);
    readOnlyInTest.addElement(includeSequenceColumnCB);
  }

  public void setObject(Object step) {
    try {
      bean = (InvertData)step;
    } catch (ClassCastException ex) { }
    setComponentsFromParams();
  }

  /**
   * The two arrays are parallel: index 0 of each describes the same right-hand panel, which is a
   * text slot with a two-button mover. getRightPanel(0) later fetches that panel.
   */
  private SloshBucketPanel createSloshBucket() {
    String listTitle =  DVWStringPool.get(69);
    String textTitle = DVWStringPool.get(828);
    SloshBucketList sloshBucketList = new SloshBucketList (listTitle, false);
    SloshBucketItemsPanel[] itemsPanelList = new SloshBucketItemsPanel[1];
    int[] buttonsPanelsList = new int[1];
    itemsPanelList[0] = new SloshBucketText(textTitle);
    buttonsPanelsList[0] = SloshBucketPanel.PANEL_2BUTTONS;
    return new SloshBucketPanel(sloshBucketList, itemsPanelList, buttonsPanelsList);
  }

  /** 
   *  To be called whenever the parameters need to be reset for display.
   */
  private void setComponentsFromParams() {
    ((SloshBucketList)sloshBucketPanel.getLeftPanel()).removeAllItems();
    ((SloshBucketText)sloshBucketPanel.getRightPanel(0)).removeAllItems();

    // Both sides were emptied above, so rebinding to another step never keeps the earlier step's
    // items. A null column vector returns before the pivot, the checkbox and both listeners are
    // set.
    Vector availableColumns = bean.getAvailableColumns();
    if (availableColumns == null) 
      return;

    int i, numCol = availableColumns.size();
    if (numCol > 0) {
      String[] tmpStr = new String[numCol];
      // addItems takes an array, so the Vector is copied element by element; every element must be
      // a String or the cast throws. For example, three columns give a three-slot array.
      for (i = 0; i < availableColumns.size(); i++) {
        tmpStr[i] = (String)availableColumns.elementAt(i);
      }
      ((SloshBucketList)sloshBucketPanel.getLeftPanel()).addItems(tmpStr, true);
    }

    // A null or empty pivot leaves the slot empty. This matches sloshBucketItemStateChanged, which
    // stores "" when the slot is cleared.
    String tmpStr2[] = new String[1];
    tmpStr2[0] = bean.getPivotColumn(); 
    if((tmpStr2[0] != null) && (!tmpStr2[0].equals(""))){
      ((SloshBucketText)sloshBucketPanel.getRightPanel(0)).addItems(tmpStr2, true);
    }
    ((SloshBucketText)sloshBucketPanel.getRightPanel(0)).addPanelListener(this);

    // The stored value is applied before the listener is attached, so loading it does not echo
    // back through setIncludeSequenceColumn.
    includeSequenceColumnCB.setSelected(bean.getIncludeSequenceColumn());
    includeSequenceColumnCB.addChangeListener(this);
  }

  /**
   * The listener rewrites the selection on every ChangeEvent from the checkbox, not only on
   * toggles. The cast holds because this checkbox is the only source registered here.
   */
  public void stateChanged(ChangeEvent e){
    JCheckBox checkBox = (JCheckBox)e.getSource();
    bean.setIncludeSequenceColumn(checkBox.isSelected());
  }

  /**
   * Only the first item in the text slot counts. For example, ["REGION"] sets the pivot to
   * "REGION", and an empty slot sets it to "".
   */
  public void sloshBucketItemStateChanged() {
    Object[] newItems = ((SloshBucketText)sloshBucketPanel.getRightPanel(0)).getAllItems();
    if (newItems.length > 0)
      bean.setPivotColumn((String)newItems[0]);
    else
      bean.setPivotColumn("");
  }
}
