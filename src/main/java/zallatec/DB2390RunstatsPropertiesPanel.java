/*
 * Edits the settings of a DB2390Runstats step through one StepRunstatsPanel placed at the top of a
 * border layout. setObject binds the bean, fills the field panel when the bean has a source or
 * target link, and dumps the bean's parameters. saveState later copies the field panel's parameter
 * table and table space name back into the bean. The listener calls and saveState all go straight
 * to the bean, so setObject must have run first.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

public class DB2390RunstatsPropertiesPanel
  extends VWStepParametersPanel
  implements Customizer, StepPropertiesCustomizerInterface, DVWStringPoolValues
{
	// the bean that is we are customizing here
    protected DB2390Runstats bean;
	// used to store insets for the layout
	protected Insets panelInsets;
	protected StepRunstatsPanel fieldPanel; 
 
	public DB2390Runstats getBean(){ return bean; }
	
  	public DB2390RunstatsPropertiesPanel()
	{
		panelInsets = new Insets(10, 10, 10, 10);

		// layouts for this panel
		setLayout( new BorderLayout() );

		// A one-column GridBag grid; gridy RELATIVE puts each added component in the row below the
		// previous one.
		Container topPanel = new JPanel();
		topPanel.setLayout( new GridBagLayout() );
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = GridBagConstraints.RELATIVE;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.insets = panelInsets;
		// Overrides the 1.0 set above, so the field panel gets no extra vertical space.
		c.weighty = 0;

		// Must run before the add below, because fieldPanel is still null until this call.
		createBottomPanel();
		topPanel.add( fieldPanel, c );
		add(topPanel,BorderLayout.NORTH);
	}

	/** This is to allow the customizer to have parent */
	public CommonDialog getParentWindow()
	{
		// Stays null until setObject has bound a bean.
		if ( bean != null )
		{
				return bean.getParentWindow();
		}
		return null;
	}
  	
	/** Part of VWStepParametersPanel & Customizer */
	public void setObject( Object targetBean )
	{
		try
		{
			// The bean is assigned before the helpers run because setComponentsFromParams reads
			// its links. A bean of another class throws here, which leaves the previous bean and
			// the components unchanged.
			bean = ( DB2390Runstats ) targetBean;
			setComponentsFromParams();
			addListenersToComponents();
			bean.dumpParams();
		}
		catch( ClassCastException ex)
		{/* not a runstats bean: ignored */
		}
	}

    public void addPropertyChangeListener( PropertyChangeListener
                                            propChangeListener )
    {
		bean.addPropertyChangeListener(propChangeListener);
    }

  	public void removePropertyChangeListener( PropertyChangeListener
                                                propChangeListener )
    {
		bean.removePropertyChangeListener(propChangeListener);
    }
  	
	private void createBottomPanel()
	{
		// Built with an empty Table and Hashtable, because no bean is known yet when the
		// constructor runs.
		fieldPanel = new StepRunstatsPanel(new Table(), new Hashtable(), this);
	}

	
	private void setComponentsFromParams()
	{
		System.out.println( "db2390()>>Entering setComponentsFromParams()..."  );

		Vector srcs = bean.getSourceTables();
		Vector tgts = bean.getTargetTables();

		System.out.println( "db2390()>>setComponentsFromParams()...source link is " + srcs.size()  );
		System.out.println( "db2390()>>setComponentsFromParams()...target link is " + tgts.size()  );
		// The field panel is initialized only when the step has at least one source or target
		// link. With neither, it keeps the state it was built with.
		if (( srcs.size() > 0 ) 
			||
			( tgts.size() > 0 ))
		{
			fieldPanel.initPanel();
		}

		System.out.println( "db2390()>>Exiting setComponentsFromParams()..."  );
	}

	private void addListenersToComponents()
	{
	}	


	public void saveState()
	{
		// One parameter table feeds both the context and the DSN utility vector. The vector also
		// uses the bean's current table and the table space name typed in the panel.
		bean.setContext( fieldPanel.getParamsHashTable() );
		String tableSpaceValue = fieldPanel.getDBTblSpaceName();
        bean.setDSNUtilParams( StepRunstatsPanel.getDSNUtilsVector( 
			fieldPanel.getParamsHashTable(), bean.getTable(), tableSpaceValue	));
	}
}
