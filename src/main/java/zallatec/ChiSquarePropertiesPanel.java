/*
 * Edits the column roles and the optional output table of a ChiSquare bean. A slosh bucket moves
 * columns from one list of available columns into four target lists, and a combo box picks a table
 * for the expected values. setObject must run first: it binds the bean, fills every component from
 * it, and only then attaches listeners. After that, any change to a target list writes all four
 * lists back to the bean, and a combo selection sets or clears the output table.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.SloshBucket2ButtonsPanel;
import com.ibm.db2.tools.common.SloshBucketButtonsPanel;
import com.ibm.db2.tools.common.SloshBucketDefaultArrayList;
import com.ibm.db2.tools.common.SloshBucketItemsPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.CommonContext;
import common.SloshBucketText;

import elmeria.VWRC;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Customizer;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ChiSquarePropertiesPanel extends TPParametersPanel implements Customizer, 
				SloshBucketPanelListener, SloshBucketFilter, DVWStringPoolValues {

  private ChiSquare bean;

  protected JPanel targetSelectPanel;

  /**
   * True only while the combo's first entry is the selection prompt added when there are several
   * targets and none is chosen yet. The item listener removes that prompt the first time the
   * selection changes.
   */
  private boolean cbHasSelect;

  // sloshBucket
  protected SloshBucketPanel sloshPanel;
  protected SloshBucketItemsPanel lPanel;
  protected SloshBucketItemsPanel rPanels[];
  protected SloshBucketButtonsPanel buttons[];
 
  // table selection
  protected JLabel expectedValuesOutputLabel;
  protected JComboBox expectedValuesOutputTableCB;
 
  public ChiSquarePropertiesPanel()
  {
    setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();

    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.gridwidth  = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = panelInsets; 

    this.add(createSloshPanel(), gbc);

    gbc.weightx = 1.0;
    gbc.weighty = 0.0;

    this.add(createTargetSelectPanel(), gbc);
  }

  public void setObject(Object bean) 
  {
    try {
      this.bean = (ChiSquare)bean;
    } catch(ClassCastException e) {
      // not a ChiSquare bean; the previous bean stays
    } 
  
    // now we populate the components with values from bean
    setComponentsFromParams();
        
    // Listeners are attached after the components are filled, so the initial setSelectedItem call
    // reaches no item listener and does not write back to the bean.
    addListenersToComponents();             
  }

  /**
   * The panels at indices 2 and 3 get this object as their filter. A numeric column gets a bare
   * result with code 0. Any other column gets the same code plus a message naming the column.
   */
  public CommonContext okToSlosh(Object item, SloshBucketButtonsPanel source)
  {
    VWRC vwrc = new VWRC();
    vwrc.setCode(0);
    vwrc.setResolveMessages(false);

    Column col = (Column)item;            
    if ( col.isNumeric() ) {
      return vwrc;
    } else {
      Vector vec = new Vector();
      String message;
      Object args[] = new Object[1];
      args[0] = col.toString();
      // buttons[2] moves columns into the observed list, so it gets string 339. The only other
      // filtering panel is buttons[3], for the expected list, which gets 340.
      if ( source == buttons[2] ) 
        message = DVWStringPool.get(339);
      else
        message = DVWStringPool.get(340);
      vec.addElement(MessageFormat.format(message, args));
      vwrc.setMessageText(vec); 
      return vwrc;
    }
  }

  public CommonDialog getParentForMessage()
  {
    return bean.getParentWindow();
  }

  private JPanel createSloshPanel()
  {
    lPanel = new SloshBucketDefaultArrayList(DVWStringPool.get(293), false); 
    // Indices 0 to 3 hold the row definition, names, observed and expected columns. The same order
    // is used when filling the lists from the bean and when passing them to setSloshedColumnState,
    // and all four lists share lPanel as their source.
    rPanels = new SloshBucketItemsPanel[4];
    buttons = new SloshBucketButtonsPanel[4];

    rPanels[0] = new SloshBucketText(DVWStringPool.get(324) );
    buttons[0] = new SloshBucket2ButtonsPanel(lPanel, rPanels[0]);

    rPanels[1] = new SloshBucketText(DVWStringPool.get(325) );
    buttons[1] = new SloshBucket2ButtonsPanel(lPanel, rPanels[1]);

    rPanels[2] = new SloshBucketText(DVWStringPool.get(326) );
    buttons[2] = new SloshBucketFiltering2ButtonsPanel(lPanel, rPanels[2], this);

    rPanels[3] = new SloshBucketText(DVWStringPool.get(327) );
    buttons[3] = new SloshBucketFiltering2ButtonsPanel(lPanel, rPanels[3], this);

    return new SloshBucketPanel(lPanel, rPanels, buttons);
  }

  private JPanel createTargetSelectPanel()
  { 
    targetSelectPanel = new JPanel();
    targetSelectPanel.setLayout(new GridLayout(1, 2));
    expectedValuesOutputTableCB = new JComboBox();
    // register the combo box as read-only when testing the customizer
    readOnlyInTest.addElement(expectedValuesOutputTableCB);
      
    expectedValuesOutputTableCB.setRenderer(new VWObjectListRenderer());
    expectedValuesOutputLabel = new JLabel(DVWStringPool.get(328));
    targetSelectPanel.add(expectedValuesOutputLabel);
    targetSelectPanel.add(expectedValuesOutputTableCB);
      
    return targetSelectPanel;
  }

  private void setComponentsFromParams()
  {
    // populate the columns available
    ((SloshBucketDefaultArrayList)lPanel).addItems(bean.getAvailableColumns(), true);
    ((SloshBucketText)rPanels[0]).addItems(bean.getColumnOfRowDefinition(), true);
    ((SloshBucketText)rPanels[1]).addItems(bean.getNamesColumn(), true);
    ((SloshBucketText)rPanels[2]).addItems(bean.getObservedColumn(), true);
    ((SloshBucketText)rPanels[3]).addItems(bean.getExpectedColumn(), true);

    Vector targets = bean.getTargetTables();
    int targetCount = targets.size();
    Table optionalTarget = bean.getExpectedValuesOutputTable();

    // set up targetSelect Panel
    if ( targetCount == 0 ) {
      targetSelectPanel.setVisible(false);
    } else if (targetCount == 1) {
      // a single target: offer a fixed first entry followed by the target
      expectedValuesOutputTableCB.addItem(DVWStringPool.get(330));
      // With one target the fixed first entry stays as a real choice. Because it is a String and
      // not a Table, choosing it makes the listener store null on the bean.
      cbHasSelect = false;

      expectedValuesOutputTableCB.addItem(targets.elementAt(0));
      if ( optionalTarget != null ) {
        expectedValuesOutputTableCB.setSelectedItem(optionalTarget);
      }
    } else { // there are more than one targets         
      // prompt for a selection if no target is chosen yet
      if ( optionalTarget == null ) {
        expectedValuesOutputTableCB.addItem(DVWStringPool.get(912));
        cbHasSelect = true;
      }
      // Only the first two targets are offered, however many the vector holds.
      expectedValuesOutputTableCB.addItem(targets.elementAt(0));
      expectedValuesOutputTableCB.addItem(targets.elementAt(1));
      if ( optionalTarget != null ) {
        expectedValuesOutputTableCB.setSelectedItem(optionalTarget);
        cbHasSelect = false;
      }
    }
  }

  private void addListenersToComponents()
  {
    ((SloshBucketText)rPanels[0]).addPanelListener((SloshBucketPanelListener)this);
    ((SloshBucketText)rPanels[1]).addPanelListener((SloshBucketPanelListener)this);
    ((SloshBucketText)rPanels[2]).addPanelListener((SloshBucketPanelListener)this);
    ((SloshBucketText)rPanels[3]).addPanelListener((SloshBucketPanelListener)this);

    if ( expectedValuesOutputTableCB.isVisible() ) {
      // when expectedValuesCB is selected
      // we do the following
      expectedValuesOutputTableCB.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent evt) {
          // make sure the VWO is a Table                
          Object sel = expectedValuesOutputTableCB.getSelectedItem();
          // The prompt and the fixed entry are Strings, so selecting either one clears the output
          // table instead of setting it.
          if (sel instanceof Table)
            bean.setExpectedValuesOutputTable((Table)sel);
          else
            bean.setExpectedValuesOutputTable(null);

          // The flag is cleared before the removal, so the prompt goes only once, even though one
          // selection change fires both a deselect and a select event into this listener.
          if ( cbHasSelect ) {
            cbHasSelect = false;
            expectedValuesOutputTableCB.removeItemAt(0);
          }
        }
      });
    }
  }
    
  public void sloshBucketItemStateChanged()
  {
    System.err.println("updating the bean");
    // Every change in any target list replaces all four column sets on the bean at once, passed in
    // index order 0 to 3.
    bean.setSloshedColumnState(((SloshBucketText)rPanels[0]).getAllItems(), ((SloshBucketText)rPanels[1]).getAllItems(),
      ((SloshBucketText)rPanels[2]).getAllItems(), ((SloshBucketText)rPanels[3]).getAllItems());
  }    
}
