/*
 * Settings page that lets the user pick colors for five operator icons, one VEColorComboBox each.
 * The constructor loads the active profile into the boxes and only then listens to them.
 * makeLayout builds matching rows of labels and boxes. apply writes the selections to the settings
 * under indices 22, 23, 25, 26 and 27. useProfileSettings and useDefaultSettings read the same
 * indices back. Each box must use the same index in all three methods.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import navigator.NavTrace;

/**
 * This class displays a page of the preference settings dialog which
 * contains color settings for operator icons.
 ****************************************************************************/
class VEAccessPlanBasicStgPage extends VEPage {

	/**
	 * One combo box per operator icon; each is paired with one setting index in apply,
	 * useProfileSettings and useDefaultSettings.
	 */
	private VEColorComboBox tbscanCB = new VEColorComboBox();
	private VEColorComboBox ixscanCB = new VEColorComboBox();
	private VEColorComboBox ridscnCB = new VEColorComboBox();
	private VEColorComboBox fetchCB  = new VEColorComboBox();
	private VEColorComboBox ixandCB  = new VEColorComboBox();


	/**
	 * Clears the boxes, then calls super.finalize, ignoring anything it throws.
	 */
	public synchronized void finalize() {
		CommonTrace pt = new NavTrace( this, "finalize()");
		tbscanCB = null;
		ixscanCB = null;
		ridscnCB = null;
		fetchCB = null;
		ixandCB = null;
		

		try {
			super.finalize();
		} catch (Throwable t) { }
	
		pt.x();	
	}
 
/*
 * creates the object
 */
	public VEAccessPlanBasicStgPage
	(	VEAccessPlan plan,
		VEAccessPlanStgDialog dlg
	)
	{
		super( plan, dlg, "tve38" );
		CommonTrace pt = new NavTrace(this, "VEAccessPlanBasicStgPage");
		// The selections are loaded before this page is registered as item listener, so it only
		// sees changes made after loading.
		useProfileSettings();

		tbscanCB.addItemListener( this );
		ixscanCB.addItemListener( this );
		ridscnCB.addItemListener( this );
		fetchCB.addItemListener( this );
		ixandCB.addItemListener( this );

		pt.x();
	} // end Constructor

/*
 * creates the panel layout
 */
	public void makeLayout()
	{
		CommonTrace pt = new NavTrace(this, "makeLayout");
		JPanel panel = new JPanel();
		setPanel(panel);

		Container p1 = new JPanel();
		Container p2 = new JPanel();

		panel.setLayout( new BorderLayout(0, 0) );
		// Five rows, one column, with 5-pixel gaps; both grids need the same row count so that
		// label i lines up with box i.
		p1.setLayout(new GridLayout(5, 1, 5, 5));
		p2.setLayout(new GridLayout(5, 1, 5, 5));
		panel.add("West", p1);
		panel.add("Center", p2);
		// A blank label on the east edge keeps space to the right of the boxes.
		panel.add("East", new JLabel(" "));

		// The label order must match the order the boxes are added to p2 below.
		p1.add( new JLabel( VeStringPool.get( 527 ) ) );
		p1.add( new JLabel( VeStringPool.get( 528 ) ) );
		p1.add( new JLabel( VeStringPool.get( 530 ) ) );
		p1.add( new JLabel( VeStringPool.get( 531 ) ) );
		p1.add( new JLabel( VeStringPool.get( 532 ) ) );

		p2.add( tbscanCB );
		p2.add( ixscanCB );
		p2.add( ridscnCB );
		p2.add( fetchCB );
		p2.add( ixandCB );
		pt.x();
	}
/*
 * stores the selected colors in the settings
 */
	public void apply()
	{
		CommonTrace pt = new NavTrace(this, "apply");
		// Index 24 is absent because the extended page handles it.
		settings.setColorSetting( 22, tbscanCB.getSelectedItem() );
		settings.setColorSetting( 23, ixscanCB.getSelectedItem() );
		settings.setColorSetting( 25, ridscnCB.getSelectedItem() );
		settings.setColorSetting( 26, fetchCB.getSelectedItem() );
		settings.setColorSetting( 27, ixandCB.getSelectedItem() );
		pt.x();
	}

/*
 * causes page to display values of the active profile
 */
	public void useProfileSettings()
	{
		CommonTrace pt = new NavTrace(this, "useProfileSettings");
		// The profile values are read through the static VEAccessPlanStgObject.getSetting and
		// mapped by VeStringPool.get to the item to select, while defaults come from the settings
		// instance.
		tbscanCB.setSelectedItem( VeStringPool.get(
			VEAccessPlanStgObject.getSetting(22)));
		ixscanCB.setSelectedItem( VeStringPool.get(
			VEAccessPlanStgObject.getSetting(23)));
		ridscnCB.setSelectedItem( VeStringPool.get(
			VEAccessPlanStgObject.getSetting(25)));
		fetchCB.setSelectedItem( VeStringPool.get(
			VEAccessPlanStgObject.getSetting(26)));
		ixandCB.setSelectedItem( VeStringPool.get(
			VEAccessPlanStgObject.getSetting(27)));
		pt.x();
	}

/*
 * causes page to display values of the default profile
 */
	public void useDefaultSettings() 
	{
		CommonTrace pt = new NavTrace(this, "useDefaultSettings");
		tbscanCB.setSelectedItem( VeStringPool.get( settings.getDefaultSetting(22)));
		ixscanCB.setSelectedItem( VeStringPool.get( settings.getDefaultSetting(23)));
		ridscnCB.setSelectedItem( VeStringPool.get( settings.getDefaultSetting(25)));
		fetchCB.setSelectedItem( VeStringPool.get( settings.getDefaultSetting(26)));
		ixandCB.setSelectedItem( VeStringPool.get( settings.getDefaultSetting(27)));
		pt.x();
	}

} // end VEAccessPlanBasicStgPage
