/*
 * Settings page that lets the user pick colors for nine operator icons, with the same flow as the
 * basic page. The constructor loads the active profile into the boxes before adding this page as
 * their item listener. makeLayout places the labels in a west grid and the boxes in a center grid,
 * row by row. apply stores the selections under indices 15 to 21, 11 and 24. useProfileSettings
 * and useDefaultSettings read those same indices. A box's index must agree in all three methods.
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
class VEAccessPlanExtendedStgPage extends VEPage {

	private VEColorComboBox msjoinCB = new VEColorComboBox();
	private VEColorComboBox nljoinCB = new VEColorComboBox();
	private VEColorComboBox hsjoinCB = new VEColorComboBox();
	private VEColorComboBox tqueueCB = new VEColorComboBox();
	private VEColorComboBox filterCB = new VEColorComboBox();
	private VEColorComboBox grpbyCB  = new VEColorComboBox();
	private VEColorComboBox sortCB   = new VEColorComboBox();
	private VEColorComboBox rqueryCB = new VEColorComboBox();
	private VEColorComboBox eiscanCB = new VEColorComboBox();


	/**
	 * Clears the boxes, then calls super.finalize, ignoring anything it throws.
	 */
	public synchronized void finalize() {
		CommonTrace pt = new NavTrace( this, "finalize()");
		msjoinCB = null;
		nljoinCB = null;
		hsjoinCB = null;
		tqueueCB = null;
		filterCB = null;
		grpbyCB = null;
		sortCB = null;
		rqueryCB = null;
		eiscanCB = null;
		

		try {
			super.finalize();
		} catch (Throwable t) { }
	
		pt.x();	
	}
 
/*
 * creates the object
 */
	public VEAccessPlanExtendedStgPage
	(	VEAccessPlan plan,
		VEAccessPlanStgDialog dlg
	)
	{
		super( plan, dlg, "tve39" );
		CommonTrace pt = new NavTrace(this, "VEAccessPlanExtendedStgPage");
		// The selections are set before the listeners are added, so the initial load is not seen
		// as a user change.
		useProfileSettings();

		msjoinCB.addItemListener( this );
		nljoinCB.addItemListener( this );
		hsjoinCB.addItemListener( this );
		tqueueCB.addItemListener( this );
		filterCB.addItemListener( this );
		grpbyCB.addItemListener( this );
		sortCB.addItemListener( this );
		rqueryCB.addItemListener( this );
		eiscanCB.addItemListener( this );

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

		panel.setLayout( new BorderLayout(0, 0) );

		Container p1 = new JPanel();
		Container p2 = new JPanel();
		// Nine rows in both grids keep each label beside its box; adding a box means changing both
		// counts.
		p1.setLayout(new GridLayout(9, 1, 5, 5));
		p2.setLayout(new GridLayout(9, 1, 5, 5));
		panel.add("West", p1);
		panel.add("Center", p2);
		panel.add("East", new JLabel(" "));

		p1.add( new JLabel( VeStringPool.get( 519 ) ) );
		p1.add( new JLabel( VeStringPool.get( 520 ) ) );
		p1.add( new JLabel( VeStringPool.get( 521 ) ) );
		p1.add( new JLabel( VeStringPool.get( 523 ) ) );
		p1.add( new JLabel( VeStringPool.get( 524 ) ) );
		p1.add( new JLabel( VeStringPool.get( 525 ) ) );
		p1.add( new JLabel( VeStringPool.get( 526 ) ) );
		// String 522 sits in the eighth row beside rqueryCB, so the label ids do not follow row
		// order.
		p1.add( new JLabel( VeStringPool.get( 522 ) ) );
		p1.add( new JLabel( VeStringPool.get( 529 ) ) );

		p2.add( msjoinCB );
		p2.add( nljoinCB );
		p2.add( hsjoinCB );
		p2.add( tqueueCB );
		p2.add( filterCB );
		p2.add( grpbyCB );
		p2.add( sortCB );
		p2.add( rqueryCB );
		p2.add( eiscanCB );
		pt.x();
	}

/*
 * stores the selected colors in the settings
 */
	public void apply()
	{
		CommonTrace pt = new NavTrace(this, "apply");
		// Indices run 15 to 21 for the first seven boxes; rqueryCB uses 11 and eiscanCB uses 24,
		// matching the reads in the two methods below.
		settings.setColorSetting( 15, msjoinCB.getSelectedItem() );
		settings.setColorSetting( 16, nljoinCB.getSelectedItem() );
		settings.setColorSetting( 17, hsjoinCB.getSelectedItem() );
		settings.setColorSetting( 18, tqueueCB.getSelectedItem() );
		settings.setColorSetting( 19, filterCB.getSelectedItem() );
		settings.setColorSetting( 20, grpbyCB.getSelectedItem() );
		settings.setColorSetting( 21, sortCB.getSelectedItem() );
		settings.setColorSetting( 11, rqueryCB.getSelectedItem() );
		settings.setColorSetting( 24, eiscanCB.getSelectedItem() );
		pt.x();
	}

/*
 * causes page to display values of the active profile
 */
	public void useProfileSettings()
	{
		CommonTrace pt = new NavTrace(this, "useProfileSettings");
		// Same index pairing as apply, read from the active profile through the static getSetting.
		msjoinCB.setSelectedItem( VeStringPool.get(
			VEAccessPlanStgObject.getSetting(15)));
		nljoinCB.setSelectedItem( VeStringPool.get(
			VEAccessPlanStgObject.getSetting(16)));
		hsjoinCB.setSelectedItem( VeStringPool.get(
			VEAccessPlanStgObject.getSetting(17)));
		tqueueCB.setSelectedItem( VeStringPool.get(
			VEAccessPlanStgObject.getSetting(18)));
		filterCB.setSelectedItem( VeStringPool.get(
			VEAccessPlanStgObject.getSetting(19)));
		grpbyCB.setSelectedItem( VeStringPool.get(
			VEAccessPlanStgObject.getSetting(20)));
		sortCB.setSelectedItem( VeStringPool.get(
			VEAccessPlanStgObject.getSetting(21)));
		rqueryCB.setSelectedItem( VeStringPool.get(
			VEAccessPlanStgObject.getSetting(11)));
		eiscanCB.setSelectedItem( VeStringPool.get(
			VEAccessPlanStgObject.getSetting(24)));
		pt.x();
	}

/*
 * causes page to display values of the default profile
 */
	public void useDefaultSettings() 
	{
		CommonTrace pt = new NavTrace(this, "useDefaultSettings");
		// Same pairing again, taken from the settings defaults so the user can reset the page
		// before applying.
		msjoinCB.setSelectedItem( VeStringPool.get( settings.getDefaultSetting(15)));
		nljoinCB.setSelectedItem( VeStringPool.get( settings.getDefaultSetting(16)));
		hsjoinCB.setSelectedItem( VeStringPool.get( settings.getDefaultSetting(17)));
		tqueueCB.setSelectedItem( VeStringPool.get( settings.getDefaultSetting(18)));
		filterCB.setSelectedItem( VeStringPool.get( settings.getDefaultSetting(19)));
		grpbyCB.setSelectedItem( VeStringPool.get( settings.getDefaultSetting(20)));
		sortCB.setSelectedItem( VeStringPool.get( settings.getDefaultSetting(21)));
		rqueryCB.setSelectedItem( VeStringPool.get( settings.getDefaultSetting(11)));
		eiscanCB.setSelectedItem( VeStringPool.get( settings.getDefaultSetting(24)));
		pt.x();
	}

} // end VEAccessPlanExtendedStgPage
