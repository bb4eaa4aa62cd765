/*
 * Edits a Correlation bean through a slosh bucket: a left list of available columns, one right
 * list of group columns, and a StatisticFieldPanel below it for statistic values. setObject binds
 * the bean, fills both lists and the field panel when the bean has source tables, and then
 * registers this panel as listener on both lists. Each later list change or statistic-table change
 * marks the bean changed the first time only. It then copies the full contents of both lists, and
 * the statistic model where it has one, back into the bean. saveState does the same copy from the
 * current widget state.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.SloshBucketDefaultArrayList;
import com.ibm.db2.tools.common.SloshBucketItemsArrayPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.ObjectDataContainerModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.Customizer;
import java.util.Vector;

import javax.swing.JPanel;

public class CorrelationPropertiesPanel
  extends VWStepParametersPanel
  implements Customizer, SloshBucketPanelListener, DVWStringPoolValues
{
  /**
   * Bound by setObject; every method except the constructor and getParentWindow dereferences it,
   * so they need setObject to have bound a Correlation first.
   */
  protected Correlation                                  bean;
  protected SloshBucketPanel                             sb;
  protected SloshBucketItemsArrayPanel                   lPanel;
  /**
   * Always holds exactly one element, created in createSloshPanel; index 0 is the group-column
   * list.
   */
  protected SloshBucketItemsArrayPanel[]                 rPanels;
  protected int                                          maxFields;
  protected CommonDialog                                 parentWindow;
  protected Insets                                       panelInsets = new Insets(10,10,10,10);
  protected Vector                                       listCorrStat;	
  /**
   * Once true it is never reset, so bean.notifyChanged runs at most once per panel, on the first
   * edit from either listener method.
   */
  protected boolean                                      notifyBean = false;
  protected StatisticFieldPanel                          fieldPanel;
  /**
   * Created per panel. The constructor reads listCorrStat statically from StatisticsDef, not from
   * this instance.
   */
  protected StatisticsDef                                statDef = new StatisticsDef();
	

  public Vector getListCorrStat() {
	return listCorrStat;		
  }	

  public Correlation getBean() {
  	return bean;
  }

  public CorrelationPropertiesPanel() {
    //setup layout  
    setLayout(new BorderLayout());

    JPanel topPanel = new JPanel();
    topPanel.setLayout(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    // Each component added goes below the one before it.
    constraints.gridy = GridBagConstraints.RELATIVE;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 1;
    constraints.weighty = 1;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = panelInsets;

    // setup the slush bucket
    sb = createSloshPanel();

    sb.setPreferredSize(new Dimension(300, 160));
    topPanel.add(sb, constraints);

    // Set after the slosh bucket is added, so only components added later get weighty 0; the slosh
    // bucket keeps weighty 1.
    constraints.weighty = 0;  // no fill in the y direction for these comp.
    createBottomPanel();

    // add the panels
    add(topPanel, BorderLayout.NORTH);
    // fieldPanel is created by createBottomPanel just above; adding it before that call would pass
    // null to add.
    add(fieldPanel, BorderLayout.CENTER);
    
		// Stores a reference to the shared static list, not a copy, so getListCorrStat returns
		// that same object.
		listCorrStat = StatisticsDef.listCorrStat;
  }

  public CommonDialog getParentWindow() {
		if(bean != null) {
			return bean.getParentWindow();
  	}
  	return null;
  }

  /**
   * Fills the lists from the bean's available and group columns when they are non-null. It then
   * loads the values parameter into fieldPanel and stores the resulting model back in the bean, so
   * the bean's statistic values match what the panel shows.
   */
  protected void populateDialog(){

  	if (bean.getAvailColumns() != null) {
      ((SloshBucketDefaultArrayList)lPanel).addItems(bean.getAvailColumns(), true);
 		}
    if (bean.getGroupColumns() != null) {
      ((SloshBucketDefaultArrayList)rPanels[0]).addItems(bean.getGroupColumns(), true);
    }

  	fieldPanel.updateModel(bean.getValuesParam());
  	bean.setStatValues(fieldPanel.getModel());
  }

  public Column[] getColumns() {
  	return bean.getColumns();
  }	

  public void setObject(Object beanOrStructForThisPanel){
    try{
      bean = (Correlation)beanOrStructForThisPanel;
    }
    catch (ClassCastException cce){}
    setComponentsFromParams();
    addListenersToComponents();
  }


  public void clearLeft() {
    lPanel.clear();
  }
  public void clearRight() {
    rPanels[0].clear();
  }

  /**
   * The removeFromOther argument is not used; true is always passed to addItems.
   */
  public void addItemsToLeft(Object[] items, boolean removeFromOther) {
    lPanel.addItems(items, true);
  }
  public void addItemsToRight(Object[] items, boolean removeFromOther) {
    rPanels[0].addItems(items, true);
  }

  public Column[] getLeftList() {
    return getColumns(lPanel.getAllItems());
  }
  public Column[] getRightList() {
    return getColumns(rPanels[0].getAllItems());
  }

  /**
   * Every item must be a Column or the cast throws ClassCastException; an empty array gives an
   * empty Column array.
   */
  protected Column[] getColumns(Object[] panelItems) {
    Column[] columns = new Column[panelItems.length];
    for (int i = 0; i < panelItems.length; i++) {
      columns[i] = (Column)panelItems[i];
    }
    return columns;
  }

  protected int getItemCountRight(){
    return rPanels[0].getAllItems().length;
  }

  protected int getItemCountLeft(){
    return lPanel.getAllItems().length;
  }

  /**
   * Assigns lPanel and rPanels as side effects; the constructor relies on them being set before
   * addListenersToComponents and populateDialog use them.
   */
  private SloshBucketPanel createSloshPanel()
  {
    // left list holds the available columns, a single right list the selected ones
    lPanel = new SloshBucketDefaultArrayList(DVWStringPool.get(293), false);

    rPanels = new SloshBucketItemsArrayPanel[1];
    int sbPanelsDirectionTypes[] = new int[1];

    rPanels[0] = new SloshBucketDefaultArrayList(DVWStringPool.get(295), false);
    sbPanelsDirectionTypes[0] = SloshBucketPanel.PANEL_4BUTTONS;

    return new SloshBucketPanel(lPanel, rPanels, sbPanelsDirectionTypes);
  }

  private void createBottomPanel(){
    fieldPanel = new StatisticFieldPanel(this, null);

  }

  private void setComponentsFromParams()
  {
    // With no source tables both lists and the field panel stay empty and the bean is not read
    // further here.
    if (bean.getSourceTables().size() > 0)
      populateDialog();
  }

  protected void addListenersToComponents(){
    // Listeners are registered only after the lists are filled, so the initial fill in
    // populateDialog is not reported to this panel as an edit.
    sb.getRightPanel(0).addPanelListener(this);
    sb.getLeftPanel().addPanelListener(this);
  }


  public void sloshBucketItemStateChanged()
  {
    if (!notifyBean)
    {
      bean.notifyChanged();
  
      notifyBean = true;
    }

    // Copies the whole contents of both lists on every change, not just the moved items, so the
    // bean always mirrors the current lists.
    bean.setGroupColumns(((SloshBucketItemsArrayPanel)(sb.getRightPanel(0))).getAllItems());  

  	bean.setAvailColumns(((SloshBucketItemsArrayPanel)(sb.getLeftPanel())).getAllItems());
  }
  
  /**
   * Same once-only change notification as sloshBucketItemStateChanged. It then stores the given
   * model and re-syncs both column lists, so a statistics edit also saves any pending list state.
   */
  public void statTableChanged(ObjectDataContainerModel model){

    if (!notifyBean)
    {
      bean.notifyChanged();
  
      notifyBean = true;
    }
    
  	bean.setStatValues(model);
	  	
  	bean.setAvailColumns(((SloshBucketItemsArrayPanel)(sb.getLeftPanel())).getAllItems());

  	bean.setGroupColumns(((SloshBucketItemsArrayPanel)(sb.getRightPanel(0))).getAllItems());
  }	
  
  /**
   * Takes statistic values from getStatTableModel, whereas populateDialog stored getModel; the
   * right list goes to group columns and the left list to available columns.
   */
  public void saveState(){
	 bean.setStatValues(fieldPanel.getStatTableModel());
	
	 Object[] rightList = ((SloshBucketItemsArrayPanel)(sb.getRightPanel(0))).getAllItems();
	  
	 bean.setGroupColumns(rightList);
	  
     Object[] leftList = ((SloshBucketItemsArrayPanel)(sb.getLeftPanel())).getAllItems();
	  
	 bean.setAvailColumns(leftList);
  }

}
