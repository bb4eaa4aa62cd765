/*
 * Edits an ANOVA bean through a slosh bucket that moves columns from one list of available columns
 * into two target buckets, grouping columns and a data column, plus a combo box for choosing the
 * output statistics table. setObject fills every component from the bean first and only then
 * attaches listeners, so filling them does not write back to the bean. After that, any change in
 * either target bucket writes both buckets' full contents back to the bean, and a combo selection
 * sets the bean's statistics table. The limiter and filter callbacks stop moves that would break
 * the bucket rules.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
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

public class ANOVAPropertiesPanel extends TPParametersPanel implements Customizer, SloshBucketPanelListener, SloshBucketLimiter, SloshBucketFilter, DVWStringPoolValues {
	public static final int MAX_GROUPING_COLS = 3;
	private ANOVA bean;
	protected JPanel targetSelectPanel;
	private boolean cbHasSelect;
	
	protected SloshBucketPanel sloshPanel;
	protected SloshBucketItemsPanel lPanel;
	protected SloshBucketItemsPanel[] rPanels;
	protected JLabel outputLabel;
	protected JComboBox outputTableCB;
	
	/**
	 * Constructor for ANOVAPropertiesPanel.
	 */
	public ANOVAPropertiesPanel() {
		super();
		this.setLayout(new GridBagLayout());
		GridBagConstraints gBC = new GridBagConstraints();
		gBC.gridx = 0; gBC.gridy = GridBagConstraints.RELATIVE; gBC.gridwidth = 1;
		gBC.gridheight = 1; gBC.weightx = 1; gBC.weighty = 1;
		gBC.fill = GridBagConstraints.BOTH; 
		gBC.insets = TPParametersPanel.panelInsets;
		this.add(createSloshPanel(), gBC);
		gBC.weightx = 1; gBC.weighty = 0;
		this.add(createTargetSelectPanel(), gBC);	
	}

	/**
	 * Sets the ANOVA bean edited by this panel and fills the components from it.
	 *  
	 * @param bean object
	 */
	public void setObject(Object bean) {
		// An argument that is not an ANOVA is ignored, so the previous bean, possibly null, is
		// what the following fill and listener steps use.
		try{
		this.bean = (ANOVA)bean;
		}
		catch(ClassCastException cce){}
		setComponentsFromParams();
		addListenersToComponents();
	}
	
	/**
	 * @see zallatec.SloshBucketLimiter#okToSlosh(int, SloshBucketButtonsPanel)
	 */
	public CommonContext okToSlosh(int items, SloshBucketButtonsPanel sbbp) {
		// The returned context has code 0 in both outcomes. A refused move is marked only by the
		// message text attached below.
		VWRC failedRC = new VWRC();
	    failedRC.setCode(0);
	    failedRC.setResolveMessages(false);
	    // Counts the items being moved plus those already grouped. For example, 2 grouped plus 1
	    // moved is 3 and passes, while 2 plus 2 is 4 and gets the limit message.
	    if(items + ((SloshBucketDefaultArrayList)(rPanels[0])).getAllItems().length <= MAX_GROUPING_COLS)return failedRC;
	    Vector messageText = new Vector();
	    messageText.addElement(MessageFormat.format(DVWStringPool.get(395), new Object[]{String.valueOf(MAX_GROUPING_COLS)}));
	    failedRC.setMessageText(messageText);
	    return failedRC;
	}
	
	/**
	 * @see zallatec.SloshBucketFilter#okToSlosh(Object, SloshBucketButtonsPanel)
	 */
	public CommonContext okToSlosh(Object item, SloshBucketButtonsPanel sbbp) {
		VWRC failedRC = new VWRC();
	    failedRC.setCode(0);
	    failedRC.setResolveMessages(false);
	    Column c = (Column)item;
	    // Only numeric columns may enter the data bucket. Any other column gets a message naming
	    // it.
	    if(c.isNumeric())return failedRC;
	    Vector messageText = new Vector();
	    messageText.addElement(MessageFormat.format(DVWStringPool.get(323), new Object[]{c.toString()}));
	    failedRC.setMessageText(messageText);
	    return failedRC;
	}
	
	/**
	 * @see zallatec.SloshBucketLimiter#getParentForMessage()
	 */
	public CommonDialog getParentForMessage() {
		return bean.getParentWindow();
	}
	
	private JPanel createSloshPanel(){
		// The one left list is shared by both buttons panels. The grouping bucket gets the
		// limiting panel (this class as limiter) and the data bucket gets the filtering panel
		// (this class as filter).
		lPanel = new SloshBucketDefaultArrayList(DVWStringPool.get(293), false);
		rPanels = new SloshBucketItemsPanel[2];
		SloshBucketButtonsPanel[] buttonsPanels = new SloshBucketButtonsPanel[2];
		rPanels[0] = new SloshBucketDefaultArrayList(DVWStringPool.get(302), false);
		buttonsPanels[0] = new SloshBucketLimiting4ButtonsPanel(lPanel, rPanels[0], this);
		rPanels[1] = new SloshBucketText(DVWStringPool.get(303));
		buttonsPanels[1] = new SloshBucketFiltering2ButtonsPanel(lPanel, rPanels[1],this);
		return new SloshBucketPanel(lPanel, rPanels, buttonsPanels);
	}	
	

	private JPanel createTargetSelectPanel() {
		targetSelectPanel = new JPanel();
		targetSelectPanel.setLayout(new GridLayout(1,2));
		outputTableCB = new JComboBox();
		readOnlyInTest.addElement(outputTableCB);
		outputTableCB.setRenderer(new VWObjectListRenderer());
		outputLabel = new JLabel(DVWStringPool.get(304));
		targetSelectPanel.add(outputLabel);
		targetSelectPanel.add(outputTableCB);
		return targetSelectPanel;
	}
	
	private void setComponentsFromParams(){
		((SloshBucketDefaultArrayList)lPanel).addItems(bean.getAvailableColumns(),true);
		((SloshBucketDefaultArrayList)rPanels[0]).addItems(bean.getGroupingColumns(),true);
		((SloshBucketText)rPanels[1]).addItems(bean.getDataColumn(), true);
		Vector targetTables = bean.getTargetTables();
		int size = targetTables.size();
		// The combo holds at most the first two target tables and is enabled only when there are
		// exactly two. With none, the whole output row is hidden.
		if (size>0){
			outputTableCB.addItem(targetTables.elementAt(0));
			if(size>1)
				outputTableCB.addItem(targetTables.elementAt(1));
			Table statisticsTable = bean.getStatisticsTable();
			// With no statistics table chosen yet, a prompt string is put at index 0 and selected,
			// and cbHasSelect records that it is there.
			if (statisticsTable == null) {
				cbHasSelect = true;
				outputTableCB.insertItemAt(DVWStringPool.get(912), 0);
				outputTableCB.setSelectedIndex(0);
			} 
			else {
				cbHasSelect = false;
				outputTableCB.setSelectedItem(statisticsTable);
			}			
			outputTableCB.setEnabled(size==2);
		} else {
			targetSelectPanel.setVisible(false);
		}
	}
	
	private void addListenersToComponents(){
		rPanels[0].addPanelListener(this);
		rPanels[1].addPanelListener(this);
		if ( outputTableCB.isVisible() ) {
			outputTableCB.addItemListener(new ItemListener() {
				public void itemStateChanged( ItemEvent ie ){
					bean.setStatisticsTable( (Table)outputTableCB.getSelectedItem() );
					// The flag is cleared before the prompt entry is removed, so an event fired by
					// the removal cannot remove a second item.
					if ( cbHasSelect ) {
						cbHasSelect = false;
						outputTableCB.removeItemAt( 0 );
					}
				}
			});
		}
	}

	/**
	 * @see com.ibm.db2.tools.common.SloshBucketPanelListener#sloshBucketItemStateChanged()
	 */
	public void sloshBucketItemStateChanged() {
		System.err.println("updating the bean" );
		// Sends the complete current contents of both buckets on every change, not just the item
		// that moved.
		bean.setSloshedColumnState(((SloshBucketDefaultArrayList)rPanels[0]).getAllItems(), ((SloshBucketText)rPanels[1]).getAllItems());	
	}

}
