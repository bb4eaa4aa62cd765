/*
 * Settings page that offers five operator display options as radio buttons and stores the choice
 * as an integer 0 to 4 under setting index 6. The buttons share one ButtonGroup, so at most one is
 * selected at a time. The constructor loads the profile value into the buttons before registering
 * this page as their change listener. apply writes the chosen index back, while useProfileSettings
 * and useDefaultSettings reload the buttons from the stored or the default value.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import navigator.NavTrace;

class VEAccessPlanOperatorStgPage extends VEPage
{
	private ButtonGroup contentGroup    = new ButtonGroup();
	/**
	 * nameOnlyRB starts selected, so the group has a choice before any setting is applied.
	 */
	private JRadioButton nameOnlyRB         = new JRadioButton(VeStringPool.get(89),true);
	private JRadioButton nameAndTotalCostRB = new JRadioButton(VeStringPool.get(90),false);
	private JRadioButton nameAndCPUCostRB   = new JRadioButton(VeStringPool.get(91),false);
	private JRadioButton nameAndIOCostRB    = new JRadioButton(VeStringPool.get(92),false);
	private JRadioButton nameAndCardinalityRB = new JRadioButton(VeStringPool.get(93),false);

	synchronized public void finalize() {
		CommonTrace trace = new NavTrace(this,"finalize()");
		
	contentGroup = null;
	nameOnlyRB = null;
	nameAndTotalCostRB = null;
	nameAndCPUCostRB = null;
	nameAndIOCostRB = null;
	nameAndCardinalityRB = null;
	
	// Errors from the superclass finalizer are dropped so the trace exit still runs.
	try {
		super.finalize();
	}
	catch (Throwable th) {
	}

	trace.x();
}

	public VEAccessPlanOperatorStgPage(VEAccessPlan ap,VEAccessPlanStgDialog d)
	{
		super(ap,d,"tve37");
		
		CommonTrace trace = new NavTrace(this,"VEAccessPlanOperatorStgPage");
		contentGroup.add( nameOnlyRB );
		contentGroup.add( nameAndTotalCostRB );
		contentGroup.add( nameAndCPUCostRB );
		contentGroup.add( nameAndIOCostRB );
		contentGroup.add( nameAndCardinalityRB );

		// Runs before the listeners below are added, so these initial selections do not notify
		// this page.
		useProfileSettings();
		
		nameOnlyRB.addChangeListener(this);
		nameAndTotalCostRB.addChangeListener(this);
		nameAndCPUCostRB.addChangeListener(this);
		nameAndIOCostRB.addChangeListener(this);
		nameAndCardinalityRB.addChangeListener(this);
		
		trace.x();
	}
	
	public void makeLayout()
	{
		CommonTrace trace = new NavTrace(this,"makeLayout");
		
		JPanel p = new JPanel();
		
		setPanel(p);
		
		Container p1=new JPanel();

		p.setLayout( new BorderLayout(0,0) );
		// Five rows, one per button, with 5-pixel gaps; the blank East and West labels act as side
		// margins.
		p1.setLayout( new GridLayout(5,1,5,5) );

		p.add("Center",p1);
		p.add("East",new JLabel(" "));
		p.add("North",new JLabel(VeStringPool.get(88)));
		p.add("West",new JLabel("   "));

		p1.add(nameOnlyRB);
		p1.add(nameAndTotalCostRB);
		p1.add(nameAndCPUCostRB);
		p1.add(nameAndIOCostRB);
		p1.add(nameAndCardinalityRB);

		
		trace.x();
	}

	public void apply()
	{
		CommonTrace trace = new NavTrace(this,"apply");
		
		// Button order maps to values 0 to 4, the reverse of the mapping in useProfileSettings; if
		// no button is selected, setting 6 is left unchanged.
		if (nameOnlyRB.isSelected())
			settings.setSetting(6, 0);
		else if (nameAndTotalCostRB.isSelected())
			settings.setSetting(6, 1);
		else if (nameAndCPUCostRB.isSelected())
			settings.setSetting(6, 2);
		else if (nameAndIOCostRB.isSelected())
			settings.setSetting(6, 3);
		else if (nameAndCardinalityRB.isSelected())
			settings.setSetting(6, 4);
			
		trace.x();
	}

	public void useProfileSettings()
	{
		CommonTrace trace = new NavTrace(this,"useProfileSettings");
		
		// A value outside 0 to 4 matches no button, and setSelected(false) does not clear a
		// grouped button, so the previous choice stays.
		nameOnlyRB.setSelected(VEAccessPlanStgObject.getSetting(6)==0);
		nameAndTotalCostRB.setSelected(VEAccessPlanStgObject.getSetting(6)==1);
		nameAndCPUCostRB.setSelected(VEAccessPlanStgObject.getSetting(6)==2);
		nameAndIOCostRB.setSelected(VEAccessPlanStgObject.getSetting(6)==3);
		nameAndCardinalityRB.setSelected(VEAccessPlanStgObject.getSetting(6)==4);
		
		trace.x();
	}

	public void useDefaultSettings()
	{
		CommonTrace trace = new NavTrace(this,"useDefaultSettings");

		// Only updates the buttons; apply must still run to store the defaults.
		nameOnlyRB.setSelected(settings.getDefaultSetting(6)==0);
		nameAndTotalCostRB.setSelected(settings.getDefaultSetting(6)==1);
		nameAndCPUCostRB.setSelected(settings.getDefaultSetting(6)==2);
		nameAndIOCostRB.setSelected(settings.getDefaultSetting(6)==3);
		nameAndCardinalityRB.setSelected(settings.getDefaultSetting(6)==4);

		trace.x();
	}
}
