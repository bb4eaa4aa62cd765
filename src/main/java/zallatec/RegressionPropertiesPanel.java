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

/**
 * Edits a Regression bean. Available columns sit on the left. Predictor columns and the criterion
 * column sit on the right. Two choosers pick the target tables for the ANOVA summary and the
 * equation variables.
 */
public class RegressionPropertiesPanel extends TPParametersPanel implements Customizer, SloshBucketPanelListener, SloshBucket4ButtonFilter, SloshBucketFilter, DVWStringPoolValues {

	private static final boolean removeFlag = false; //false means a selected target table stays in the other chooser; true means it is removed/replaced there.

	private Regression bean;

	protected JPanel targetSelectPanel;

	// true while the combo box still holds the leading "None" entry
	private boolean summaryCBHasSelect;
	private boolean equationCBHasSelect;

	
	protected SloshBucketPanel sloshPanel;
	protected SloshBucketItemsPanel lPanel;
	protected SloshBucketItemsPanel[] rPanels;
	
	protected JLabel  outputSummaryLabel;
	protected JLabel  outputEquationLabel;
	protected JComboBox outputSummaryCB;
	protected JComboBox outputEquationCB;

	public RegressionPropertiesPanel() {

    // layout: main panel with gridbaglayout with
    //                  sloshPanel
    //                  target/select panel 
		
		

		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridx=0; c.gridy=GridBagConstraints.RELATIVE;
		c.gridwidth = 1; 
		c.gridheight= 1;
		c.weightx=1;
		c.weighty=1;
		c.fill=GridBagConstraints.BOTH;
		c.insets = panelInsets;

		add(createSloshPanel(),c);
		
		c.weightx=1;
		// With weighty 0 the chooser panel keeps its preferred height, and the slosh buckets take
		// all extra vertical space.
		c.weighty=0;
		add(createTargetSelectPanel(),c);	
	}
	
	// Customizer interface method
	public void setObject( Object bean ) {
		try {	
		  this.bean = (Regression) bean;
		} catch( ClassCastException e) {
		}

		// The components are filled before any listener is attached, so loading the stored
		// selections does not fire item events that write back into the bean.
		setComponentsFromParams();
		addListenersToComponents();
	}

	
	// Methods from listener interface "SloshBucketFilter"


  public CommonContext okToSlosh(Object[] osArray, SloshBucketButtonsPanel p ) {

  	// Code stays 0 either way. Each non-numeric column in the batch adds one message, and messages
  	// are attached only when at least one column is rejected.
  	VWRC context = new VWRC();
  	context.setCode(0);
  	context.setResolveMessages(false);
  	Vector messages = new Vector();

		for (int i=0; i<osArray.length; i++) {
			Column column = (Column)osArray[i];
	    if (!column.isNumeric()) {
	      Object[] args = { column.toString() };
	      messages.addElement(MessageFormat.format(DVWStringPool.get(376), args));
	    }
		}
		if (!messages.isEmpty()) context.setMessageText(messages);


    return context;
  }


  /**
   * A numeric column returns the context with no message text; any other column returns it with
   * one message.
   */
  public CommonContext okToSlosh(Object os, SloshBucketButtonsPanel p ) {
  	
  	VWRC context = new VWRC();
  	context.setCode(0);
  	context.setResolveMessages(false);

  	  	
    Column column = (Column) os;
    if (column.isNumeric()) {
      return context;
    } 

    Vector messages = new Vector();
    Object[] args = { column.toString() };
    messages.addElement(MessageFormat.format(DVWStringPool.get(377), args));
   
		context.setMessageText(messages);
	 
    return context;
  }

  
  public CommonDialog getParentForMessage() { 
  	return bean.getParentWindow(); 
  }
  
	// Create the slosh buckets
	//
	private JPanel createSloshPanel() {
	
    // lPanel is the shared source for both right panels. The casts in setComponentsFromParams and
    // sloshBucketItemStateChanged rely on the concrete types created here.
    lPanel    = new SloshBucketDefaultArrayList(DVWStringPool.get(293), false);
    rPanels = new SloshBucketItemsPanel[2];
    SloshBucketButtonsPanel[] bPanels = new SloshBucketButtonsPanel[2];
	
    rPanels[0]  = new SloshBucketDefaultArrayList(DVWStringPool.get(361), false);
    bPanels[0]  = new SloshBucketFiltering4ButtonsPanel(lPanel, rPanels[0], this);
    
    rPanels[1] = new SloshBucketText(DVWStringPool.get(362));
    bPanels[1] = new SloshBucketFiltering2ButtonsPanel(lPanel, rPanels[1], this);

    return new SloshBucketPanel(lPanel, rPanels, bPanels);
	}
	
	private JPanel createTargetSelectPanel() {
	
		targetSelectPanel = new JPanel();
		targetSelectPanel.setLayout(new GridLayout(2,2,0,3));
		
		// if there are no target tables, the choosers are not shown.

		outputSummaryCB = new JComboBox();
		readOnlyInTest.addElement(outputSummaryCB);
		outputSummaryCB.setRenderer(new VWObjectListRenderer());
		outputSummaryLabel = new JLabel(DVWStringPool.get(365));

		outputEquationCB = new JComboBox();
		readOnlyInTest.addElement(outputEquationCB);
		outputEquationCB.setRenderer(new VWObjectListRenderer());
		outputEquationLabel = new JLabel(DVWStringPool.get(363));
		
		targetSelectPanel.add(outputSummaryLabel);
		targetSelectPanel.add(outputSummaryCB);
		targetSelectPanel.add(outputEquationLabel);
		targetSelectPanel.add(outputEquationCB);

		return targetSelectPanel;
	}

	
	// This is used once per object/bean, generally in setObject(), for setting components to
	// the parameters found in the bean.
	//
	private void setComponentsFromParams() {

		// get Regression's parameters and show them in the GUI
		
		((SloshBucketDefaultArrayList)lPanel).addItems(bean.getAvailableColumns(), true);
		((SloshBucketDefaultArrayList)rPanels[0]).addItems(bean.getPredictorColumns(), true);
		((SloshBucketText)rPanels[1]).addItems(bean.getCriterionColumn(), true);

		// put in the combo boxes the results variable tables that can be selected

		Vector v = bean.getTargetTables();
		int count = v.size();
		
		Table anovaSumTable = bean.getANOVASummaryTable();
		Table eqTable = bean.getEquationVariableTable();
		
		// With no target tables the panel is hidden and the combo boxes stay empty.
		if (count == 0) {
			targetSelectPanel.setVisible(false);
			return;
		}
		
		for (int i=0; i<count; i++) {
	  	outputSummaryCB.addItem(v.elementAt(i));
	  	outputEquationCB.addItem(v.elementAt(i));
		}
		
		if (anovaSumTable != null) { 
			summaryCBHasSelect = false;
			outputSummaryCB.setSelectedItem(anovaSumTable);
		}
		else { 
			summaryCBHasSelect = true;
			// With no stored table, the "None" entry is put at index 0 and selected, so no real
			// table appears chosen.
			outputSummaryCB.insertItemAt(DVWStringPool.get(912), 0);
			outputSummaryCB.setSelectedIndex(0);
		}
		
		if (eqTable != null) { 
			equationCBHasSelect = false;
		  outputEquationCB.setSelectedItem(eqTable);
  	}
		else { 
			equationCBHasSelect = true;
			outputEquationCB.insertItemAt(DVWStringPool.get(912), 0);
			outputEquationCB.setSelectedIndex(0);
		}
	}

	
	
	// This method adds listeners to components in the GUI. This method should be called
	// after all components are created, etc.
	//
	private void addListenersToComponents() {
		
		rPanels[0].addPanelListener(this);
		rPanels[1].addPanelListener(this);
		
		
		// note: table choosers are for selecting tables to write results to. When removeFlag is set,
		//       the table selected in one combo box is not displayed in the other.

		if (outputSummaryCB.isVisible()) {

			outputSummaryCB.addItemListener(
				
				new ItemListener() {
					public void itemStateChanged(ItemEvent e) {
						Table bt = bean.getANOVASummaryTable();
						Table t = (Table)outputSummaryCB.getSelectedItem();		
												
						if (removeFlag) {
							if (bt != null) {
								// put the old item back in. put it in order
								int index = bean.getTargetTables().indexOf(bt);
								// The other box lists the target tables in their original order,
								// shifted by one while it still holds the "None" entry. For
								// example, table 2 goes back at index 3.
								if (equationCBHasSelect) index++;
								outputEquationCB.insertItemAt(bt, index);
							}
							// remove the item from the other box
							outputEquationCB.removeItem(t);
						}
						
						// put the new item in the bean
						bean.setANOVASummaryTable(t);
						
						// remove a select option (i.e., NONE) if it's there
						if (summaryCBHasSelect) {
							// Index 0 is a real table once "None" is gone, so the flag makes sure
							// only the "None" entry is removed, and only once.
							summaryCBHasSelect = false;
							outputSummaryCB.removeItemAt(0);
						}
						
				  }
				}
			);
			
			outputEquationCB.addItemListener(

			  new ItemListener() {
				  public void itemStateChanged(ItemEvent e) {
						Table bt = bean.getEquationVariableTable();
						Table t = (Table)outputEquationCB.getSelectedItem();				

						if (removeFlag) {
							if (bt != null) {
								// put the old item back in. put it in order
								int index = bean.getTargetTables().indexOf(bt);
								// Same ordering rule as the summary chooser, shifted while the
								// summary box still holds "None".
								if (summaryCBHasSelect) index++;
								outputSummaryCB.insertItemAt(bt, index);
							}
							outputSummaryCB.removeItem(t);
						}
						
						// put the new item in the bean
					  bean.setEquationVariableTable(t);
					  
						// remove a "None" option if it's there
						if (equationCBHasSelect) {
							equationCBHasSelect = false;
							outputEquationCB.removeItemAt(0);
						}
				  }
			  });
	  }
	}

	public void sloshBucketItemStateChanged() {
		// A change in either right panel writes both the predictor list and the criterion
		// together, so the bean always gets a matching pair.
		System.err.println("updating the bean");
		bean.setSloshedColumnState(((SloshBucketDefaultArrayList)rPanels[0]).getAllItems(),
															 ((SloshBucketText)rPanels[1]).getAllItems()	
															);
	}
}
