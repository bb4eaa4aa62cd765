package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import common.ObjectDataInterface;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.beans.Customizer;
import java.util.Vector;

import javax.swing.border.EmptyBorder;

/** This class represents properties panel for 'CleanData' bean.
  *  
  *  @see CleanData
**/

public class CleanDataPropertiesPanel extends VWStepParametersPanel implements Customizer, DVWStringPoolValues {
	
	private CleanData bean;
	private CleanDataTablePanel cleanDataTablePanel;

	/**
	 * This class creates a panel which will display the table 
	 * used to specify the column information for cleaning process
	 */
	static class CleanDataTablePanel extends TransTablePanel {

		private CleanDataPropertiesPanel outerPanel;
		private CleanDataPropertiesPanel cleanDataPropPanel;

		/**
		* Constructor for a CleanData table panel.
		* @param propertiesPanel CleanDataPropertiesPanel instance containing the table.
		* @param cls prototype object of the rows stored in the table.
		* @param columns column data for the table.
		* @param cleanDataPropPanel object referencing to the cleanDataPropertiesPanel
		*/

		public CleanDataTablePanel(
			CleanDataPropertiesPanel propertiesPanel,
			CleanDataObject cls,
			Vector columns, 
			CleanDataPropertiesPanel cleanDataPropPanel) {
			
			super(cls, columns, true);
			
			if (outerPanel == null) {
				outerPanel = propertiesPanel;
			}
			this.cleanDataPropPanel = cleanDataPropPanel;
		}


		/**
		* This method adds a row in the table.
		* @param item object of type 'CleanDataObject'
		*/
		public void addRow(CleanDataObject item){
			theTable.addRow(item);
			
		}

		/**
		* This method to handle the actions when buttons are pushed
		* @param evt an ActionEvent object
		*/
		public void actionPerformed(ActionEvent evt) {

			String cmd = evt.getActionCommand();
			if (cmd.equals("Insert")) {
				CleanDataObject item = new CleanDataObject();				
				theTable.insertRow(item);
				// Each new row goes to both the table and the bean so the two lists stay in step.
				outerPanel.bean.addCleanDataObject(item);
			}
			else if (cmd.equals("Remove")) {
				ObjectDataInterface[] arrObjectDI = theTable.getSelectedObjects();
				// The bean is notified before the selected objects are removed from it.
				cleanDataPropPanel.getBean().notifyChanged();
				for ( int i = 0; i < arrObjectDI.length; i++ ) {
					CleanDataObject item = (CleanDataObject)arrObjectDI[i];
					outerPanel.bean.removeCleanDataObject(item);
				}
				theTable.removeRow(null, null);
			}
			else if (cmd.equals("Add")) {
				CleanDataObject item = new CleanDataObject();				
				theTable.addRow(item);
				outerPanel.bean.addCleanDataObject(item);
			}
			else if (cmd.equals("ComboBox")) {
				cleanDataPropPanel.getBean().notifyChanged();
			}
			else if (cmd.equals("L")) {
				CleanDataObject cls = (CleanDataObject) theTable.getObjectAt(theTable.getSelectedRow());
				int selected = theTable.getSelectedColumn();
				// The rule dialog opens only for ruleIds 1 to 3; carry-over and unset types open
				// nothing.
				if (selected == 2) {
					int ruleId = cls.getRuleID();
					if (ruleId >= 1 && ruleId <= 3)
						new CleanDataRuleDialog(cls, cleanDataPropPanel);
				}
				else if (selected == 3) {
					// The type is matched with indexOf on these comma lists, so any type text
					// found inside a list matches it. String types are checked first, and types
					// found in neither list open no dialog.
					String strTypes = "CHAR,VARCHAR,LONG VARCHAR";
					String numTypes = "NUMERIC,DECIMAL,INTEGER,SMALLINT,FLOAT,DOUBLE,REAL";
					String type = cls.getOutputColumnType();
					if (type.trim().length() > 0) {
						if (strTypes.indexOf(type) >= 0) {
							new CleanDataStringParmDialog(cls, cleanDataPropPanel);
						}
						else if (numTypes.indexOf(type) >= 0) {
							new CleanDataNumericParmDialog(cls, cleanDataPropPanel);
						}
					}
				}
			}
		}

	} // end of inner class CleanDataTablePanel

	
	/**
	* CleanDataProperties Constructor
	*/
	public CleanDataPropertiesPanel() {

		CleanDataObject dataObj = new CleanDataObject();
		cleanDataTablePanel = new CleanDataTablePanel(this, dataObj, null, this);
		cleanDataTablePanel.setColumnType(TransTablePanel.COMBO_BOX,0);
		cleanDataTablePanel.setColumnType(TransTablePanel.COMBO_BOX,1);
		cleanDataTablePanel.setColumnType(TransTablePanel.ELIPSE_BUTTON,2);
		cleanDataTablePanel.setColumnType(TransTablePanel.ELIPSE_BUTTON,3);
		
        setBorder(new EmptyBorder(10, 10, 10, 10));
		setLayout(new BorderLayout());
		add(cleanDataTablePanel, BorderLayout.CENTER);

		/**
		 * Add to list of components that are read-only in test mode
		*/
		readOnlyInTest.addElement(cleanDataTablePanel);

	}



	/**
  	* Initializes the Panel using the configuration object.
  	* It also sets all the UI components with data from configuration object
	 * @param obj the CleanData bean
  	*/
	public void setObject(Object obj) {
		
		try {
		bean = (CleanData) obj;
		bean.initToDisplayForPropertiesPanel();
		}catch (ClassCastException e) {
			// Ignored here; the object is cast again below.
		}
		/**
		 *  Save a reference back to the bean in the object
		*/
		((CleanData)obj).setPropertiesPanel(this);
		setComponentsFromParams();
	}
	
	public CleanData getBean() {
		return  bean;
	}
	
	public CleanDataTablePanel getTablePanel() {
		return cleanDataTablePanel;
	}

	public CommonDialog getParentWindow() {
		if (bean != null)
			return bean.getParentWindow();
		return null;
	}

	/**
	* This method displays the current column information in cleanDataTablePanel
	*/
	private void setComponentsFromParams() {

		// Column 0 offers the bean's input columns and column 1 offers its clean types.
		cleanDataTablePanel.populateDataForComboBoxAtColumn(bean.getInputColumns(), 0);
		cleanDataTablePanel.populateDataForComboBoxAtColumn(bean.getCleanTypes(), 1);
		
		Vector cleanDataObjects = bean.getCleanDataObjects();
		for (int i = 0; i <  cleanDataObjects.size(); i++) {
			CleanDataObject obj = (CleanDataObject)cleanDataObjects.elementAt(i);
			cleanDataTablePanel.addRow(obj);
		}
	}


	/**
	* This method saves current property settings into the bean
	*/
	public void saveDataIntoBean() {
		
		Vector cleanObjVec = cleanDataTablePanel.getAllRowObjects();
		// An empty table clears the bean's replace rules.
		if (cleanObjVec == null || cleanObjVec.size() == 0) {
			bean.setReplaceRules("");
			return;
		}
		
		String temp = "";
		String temp2 = "";
		
		for (int i = 0; i < cleanObjVec.size(); i++) {
			CleanDataObject rItemCDO = (CleanDataObject) cleanObjVec.elementAt(i);
			
			// outputColumn,mappedColumn,rules,parameters
			Column outputColumn =  rItemCDO.getOutputColumn();
			VWObject inputColumn = bean.getMappedOutputColumn(outputColumn);
			if(inputColumn != null) {
				// Record format is output name, mapped name, rules, parameters. The rules and
				// parameters contain commas themselves, as in
				// "OUT1,IN1,T,OUT,1,(A,B),0,,0,1,0,0.0".
				temp2 = outputColumn.getName() + "," + inputColumn.getName() + "," + rItemCDO.getRules() + "," + rItemCDO.getParameter();
			}
			else {
				// With no mapped column the second field is left empty.
				temp2 = outputColumn.getName() + ",," + rItemCDO.getRules() + "," + rItemCDO.getParameter();
			}
			temp = temp + ";" + temp2;
		}
		
		// Records are joined with ";". At least one row exists here, so there is always a leading
		// ";" to drop.
		temp = temp.substring(1);      // Remove first ";"
		
		bean.setReplaceRules(temp);
	}
}
