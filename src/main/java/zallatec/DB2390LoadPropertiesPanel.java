/*
 * Properties panel for a DB2390Load step, showing a single StepLoadPanel. setObject binds the bean
 * and initializes that panel when sources exist. saveState writes the panel's load parameters into
 * the bean's context BLOB and its DSN utility list into the step parameters.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.Customizer;
import java.util.Vector;

import javax.swing.JPanel;

public class DB2390LoadPropertiesPanel 
	extends VWStepParametersPanel implements Customizer, StepPropertiesCustomizerInterface, DVWStringPoolValues
{

  protected DB2390Load						bean;
  protected Insets                                     panelInsets = new Insets(10,10,10,10);
  protected StepLoadPanel			 fieldPanel;

  public DB2390Load getBean() {
  	return bean;
  }

  public DB2390LoadPropertiesPanel() {
    //setup layout
    setLayout(new BorderLayout());

    JPanel topPanel = new JPanel();
    topPanel.setLayout(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = GridBagConstraints.RELATIVE;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 1;
    constraints.weighty = 1;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = panelInsets;

    // Overrides the weighty of 1 set above before fieldPanel is added, so the field panel does not
    // stretch vertically.
    constraints.weighty = 0;  // no fill in the y direction for these comp.
    createBottomPanel();

    // add the panels
    topPanel.add(fieldPanel, constraints);

    add(topPanel, BorderLayout.NORTH);
  }

  public CommonDialog getParentWindow()
  {
    if(bean != null)
    {
      return bean.getParentWindow();
    }
    return null;
  }

  /**
   * If the object is not a DB2390Load the cast throws before any initialization and the method
   * returns with bean unchanged.
   */
  public void setObject(Object beanOrStructForThisPanel){
    try{
      bean = (DB2390Load)beanOrStructForThisPanel;
      setComponentsFromParams();
      addListenersToComponents();
      bean.dumpParams();
    }
    catch (ClassCastException cce){
    	return;
    }
  }

  private void createBottomPanel(){
    fieldPanel = new StepLoadPanel(this);
  }

  private void setComponentsFromParams()
  {
  	// The field panel is initialized only when the bean has at least one source table.
  	if (bean.getSourceTables().size() > 0)
			fieldPanel.initPanel();
  }
	
  private void addListenersToComponents() {}


  /**
   * setContext serializes the load parameters into the bean's BLOB bytes. With no source tables
   * the DSN list becomes an empty Vector, so makeDSNUtilParams then writes no utility slots.
   */
  public void saveState(){
  		bean.setContext(fieldPanel.getDwcLoadParams());

		if (bean.getSourceTables().size() > 0)
			bean.setDSNUtilParams(fieldPanel.getDSNUtilsLoadVector());
		else
			bean.setDSNUtilParams(new Vector());

		fieldPanel.getDwcLoadParams();
  }

}
