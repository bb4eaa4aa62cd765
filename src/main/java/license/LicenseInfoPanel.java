/*
 * Shows one product's licence details as label and value rows, and lets the user expand the
 * concurrent and processor detail rows or ask for a refresh. The constructor builds every row once
 * through makeTitles. After that, setLicValues only changes texts, icons, enabled state and
 * visibility for the given product, or blanks them all for null. The two RotateArrowButtons and
 * the bShowNormal and bShowConnect flags decide, through setUpConButton and setUpProcButton, which
 * detail rows show. Both setLicValues and actionPerformed call those helpers after changing that
 * state. A right click opens a popup, built on first use, whose single item asks the owning
 * LicenseCenter to refresh.
 */
package license;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.CommonTrace;

import common.ImageRepository;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import navigator.NavTrace;

public class LicenseInfoPanel
		extends CommonPanel
		implements MouseListener, ActionListener {

	// Main labels and buttons
	private final JLabel ProductNameLabel       = new JLabel(LcStringPool.get(81));
	private  JLabel productNameValue            = new JLabel(" ");
	private final JLabel ProductVersionLabel    = new JLabel(LcStringPool.get(101));
	private JLabel productVersionValue          = new JLabel(" ");
	private final JLabel ExpiryDateLabel        = new JLabel(LcStringPool.get(100));
	private  JLabel expiryDateValue             = new JLabel(" ");

	// Measured usage
	private final JLabel MeasuredUsageLabel     = new JLabel(LcStringPool.get(89));
	private JLabel measuredUsageValue           = new JLabel(" ");

	// Concurrent licence counts, shown when dropped down
	private final JLabel EntitledLicsLabel         = new JLabel(LcStringPool.get(102));
	private JLabel entitledLicsValue               = new JLabel(" ");
	private final JLabel EntitledConnectLicsLabel  = new JLabel(LcStringPool.get(103));
	private JLabel entitledConnectLicsValue        = new JLabel(" ");
	private final JLabel HeldLicsLabel             = new JLabel(LcStringPool.get(104));
	private JLabel heldLicsValue                   = new JLabel(" ");
	private final JLabel HeldConnectLicsLabel      = new JLabel(LcStringPool.get(105));
	private JLabel heldConnectLicsValue            = new JLabel(" ");

	// Enforcement policy
	private final JLabel EnfPolicyTypeLabel     = new JLabel(LcStringPool.get(121));
	private JLabel enfPolicyValue               = new JLabel(" ");

	// Registered and concurrent user policies
	private final JLabel RegUserPolicyLabel        = new JLabel(LcStringPool.get(167));
	private JLabel regUserPolicyValue              = new JLabel(" ");
	private final JLabel ConUserPolicyLabel        = new JLabel(LcStringPool.get(168));
	private JLabel conUserPolicyValue              = new JLabel(" ");
	

	// Processor Specific
	private final JLabel NumberOfProcsLabel          = new JLabel(LcStringPool.get(20));
	private JLabel numberOfProcsValue                = new JLabel(" ");
	private final JLabel NumberOfLicensedProcsLabel  = new JLabel(LcStringPool.get(22));
	private JLabel numberOfLicensedProcsValue        = new JLabel(" ");

	// Processor based policy
	private final JLabel ProcBasedPolicyLabel    = new JLabel(LcStringPool.get(17));
	private JLabel procBasedPolicyValue          = new JLabel(" ");
	/**
	 * Created on the first right click in mouseClicked and reused after that, together with its
	 * single menu item.
	 */
	private CommonPopupMenu popup;
	private JMenuItem popupMenuItem;

	/**
	 * Both drop buttons are created inside makeTitles, so they stay null until the constructor has
	 * called it; setLicValues and the setUp helpers dereference them without checks.
	 */
	private RotateArrowButton ConDropButton;
	private RotateArrowButton ProcDropButton;
	/**
	 * Set by setLicValues when normal concurrent licensing is both enabled and available
	 * (bShowConnect likewise for connect licensing); setUpConButton reads them to choose which
	 * count rows to show while the drop-down is open.
	 */
	private boolean bShowNormal = false;
	private boolean bShowConnect = false;

	JPanel infoPanel = new JPanel();
	JPanel titles = new JPanel();


	// Owner, asked to refresh from the popup menu
	private LicenseCenter licenseCenter;
	/**
	 * Records whether the labels are currently enabled, so setLicValues flips the enabled state
	 * only on a change between null and non-null products rather than on every call.
	 */
	private boolean enabled = true;
	/**
	 * One constraints object is shared by every makeLabelValuePair call, so fields one call sets,
	 * such as weightx and fill, carry over into the next call unless it overwrites them.
	 */
	private GridBagConstraints c = new GridBagConstraints();

	public LicenseInfoPanel(
		LicenseCenter licenseCenter,
		String title
	) { 
		// Keeps the owner so the popup's refresh item can call back into it.
		super("hoverlc", null);
		this.licenseCenter = licenseCenter;

		this.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

		// Gives the expiry label a minimum height of 20 pixels, so its row keeps room next to the
		// value label, which may carry a status icon.
		ExpiryDateLabel.setMinimumSize(new Dimension(0,20));
		// The drop buttons exist only after this call, so nothing may call setLicValues before the
		// constructor finishes.
		makeTitles(titles);
		titles.setAlignmentX(Component.LEFT_ALIGNMENT);

		// Listening on the panel itself lets a right click anywhere that reaches the panel open
		// the refresh popup.
		this.addMouseListener(this);

		this.add(titles);
	}

	/**
	 * Fills every row from the product, or blanks and disables them for null. It then fixes
	 * visibility in this order: measured usage, concurrent, registered, processor, and last the
	 * enforcement row, which shows only if a concurrent or registered policy turned out to be in
	 * effect. Labels whose text can vary (held, entitled, drop button, registered) are rewritten
	 * on each call, because the external data source case swaps their texts.
	 */
	public void setLicValues(Product product) {
		boolean bHasPolicySet = false;
		
		// Clear and disable everything when there is no product
		if (product == null) {
			// A single space rather than an empty string keeps each value label at one line of
			// height, so the rows don't collapse.
			conUserPolicyValue.setText(" ");
			regUserPolicyValue.setText(" ");
			heldLicsValue.setText(" ");
			heldConnectLicsValue.setText(" ");
			entitledLicsValue.setText(" ");
			entitledConnectLicsValue.setText(" ");
			productNameValue.setText(" ");
			productVersionValue.setText(" ");
			expiryDateValue.setText(" ");
			procBasedPolicyValue.setText(" ");
			numberOfProcsValue.setText(" ");
			numberOfLicensedProcsValue.setText(" ");
			enfPolicyValue.setText(" ");
			measuredUsageValue.setText(" ");
			expiryDateValue.setIcon(null);

			// Only the main labels and drop buttons are disabled; clearing the selection too makes
			// the setUp calls below hide the detail rows.
			if (enabled) {
				ProductNameLabel.setEnabled(false);
				ProductVersionLabel.setEnabled(false);
				ExpiryDateLabel.setEnabled(false);
				EnfPolicyTypeLabel.setEnabled(false);
				RegUserPolicyLabel.setEnabled(false);
				ProcBasedPolicyLabel.setEnabled(false);
				NumberOfProcsLabel.setEnabled(false);
				NumberOfLicensedProcsLabel.setEnabled(false);
				MeasuredUsageLabel.setEnabled(false);
				ConDropButton.setEnabled(false);
				ConDropButton.setSelected(false);
				ProcDropButton.setEnabled(false);
				ProcDropButton.setSelected(false);
				enabled = false;
			}
			setUpConButton();
			setUpProcButton();
			return;
		}

		// Coming back from the null state re-enables what the null branch disabled. The selections
		// cleared there stay off until the user opens a drop-down again.
		if (!enabled) {
			ProductNameLabel.setEnabled(true);
			ProductVersionLabel.setEnabled(true);
			ExpiryDateLabel.setEnabled(true);
			EnfPolicyTypeLabel.setEnabled(true);
			ProcBasedPolicyLabel.setEnabled(true);
			NumberOfProcsLabel.setEnabled(true);
			NumberOfLicensedProcsLabel.setEnabled(true);
			RegUserPolicyLabel.setEnabled(true);
			ConDropButton.setEnabled(true);
			ProcDropButton.setEnabled(true);
			MeasuredUsageLabel.setEnabled(true);
			enabled = true;
		}

		productNameValue.setText(product.getName());
		productVersionValue.setText(product.getVersion());
		// The expiry row's icon and text depend on the status: 1 shows a date or the permanent
		// text, 2 shows a fixed text, and any other value goes to the last branch.
		int nLicenseStatus = product.getLicenseStatus();
		Date dateLicenseExp = product.getExpiryDate();
		Date dateCurrent = new Date();

		if (nLicenseStatus == 1) {
			expiryDateValue.setIcon(ImageRepository.getIcon(235));
			// Expiry more than five years away counts as permanent
			if (dateLicenseExp.after(new Date((long)(dateCurrent.getTime() + (5L*365*24*60*60*1000))))) {
				expiryDateValue.setText(LcStringPool.get(107));
			} else {
				// Formats with DateFormat.LONG in the default locale, so the shown wording depends
				// on where the tool runs.
				expiryDateValue.setText(DateFormat.getDateInstance(DateFormat.LONG).format(dateLicenseExp));
			}
		} else if (nLicenseStatus == 2) {
			expiryDateValue.setIcon(ImageRepository.getIcon(234));
			expiryDateValue.setText(LcStringPool.get(145));
		} else {
			Date expiryDate = new Date((long) (dateCurrent.getTime() + (dateLicenseExp.getTime())));	
			expiryDateValue.setIcon(ImageRepository.getIcon(236));
			// Builds the text as the long-format date, a space, then pool string 108.
			StringBuffer buff = new StringBuffer();
			buff.append(DateFormat.getDateInstance(DateFormat.LONG).format(expiryDate));
			buff.append(" ");
			String s = LcStringPool.get(108);
			buff.append(s);
			s = buff.toString();
			expiryDateValue.setText(s);
		}

		
		// The measured usage row appears only when the product offers that policy; its value then
		// reads pool string 195 when enabled, 140 otherwise, the same pair used for the other
		// policies below.
		if (product.isMeasuredUsagePolicyAvailable()) {
			MeasuredUsageLabel.setVisible(true);
			measuredUsageValue.setVisible(true);
			if (product.isMeasuredUsagePolicyEnabled()) {
				measuredUsageValue.setText(LcStringPool.get(195));
			} else {
				measuredUsageValue.setText(LcStringPool.get(140));
			}
		} else {

			// Hide the labels if there is no measured usage policy
			MeasuredUsageLabel.setVisible(false);
			measuredUsageValue.setVisible(false);
		}

		// This tests only whether the policy is enabled, not whether it is available, so an
		// enabled measured usage policy hides the other sections even when its own row is hidden.
		if (
			// Other policies are only shown while measured usage is off
			(!product.isMeasuredUsagePolicyEnabled())
		) {
			// Only show concurrent stuff if we have concurrent in theory
			if (
				!product.isConcurrentPolicyAvailable()
				&& !product.isConcurrentConnectPolicyAvailable()
			) {
				// With neither concurrent kind available, the drop button is hidden, and
				// setUpConButton then hides all four count rows because it requires the button to
				// be visible.
				ConDropButton.setVisible(false);
				conUserPolicyValue.setVisible(false);
			} else {
				// With an external data source, use the data source names

				if (product.isExternalDataSourcePolicyAvailable()) {
					// An external data source swaps in different texts for the held and entitled
					// labels and the drop button. The else branch restores the defaults, because
					// the labels are reused across products.
					HeldLicsLabel.setText(LcStringPool.get(30));
					EntitledLicsLabel.setText(LcStringPool.get(29));
					ConDropButton.setText(LcStringPool.get(34));
				} else {
					EntitledLicsLabel.setText(LcStringPool.get(102));
					HeldLicsLabel.setText(LcStringPool.get(104));
					ConDropButton.setText(LcStringPool.get(168));
				}

				// Show the concurrent drop-down, its settings may change
				ConDropButton.setVisible(true);
				conUserPolicyValue.setVisible(true);

				// Normal and connect concurrent licensing
				if (
					(product.isConcurrentPolicyEnabled() && product.isConcurrentPolicyAvailable())
					|| (product.isConcurrentConnectPolicyEnabled() && product.isConcurrentConnectPolicyAvailable())
				) {
					// A kind counts only when it is both enabled and available. Example: normal
					// enabled but not available, with connect enabled and available, gives
					// bShowNormal false and bShowConnect true, so only the connect rows show when
					// opened.
					ConDropButton.setEnabled(true);
					bHasPolicySet = true;
	
					conUserPolicyValue.setText(LcStringPool.get(195));

					if (product.isConcurrentPolicyEnabled() && product.isConcurrentPolicyAvailable()){
						bShowNormal = true;
						if (product.isUnlimitedPolicyAvailable()) {
							entitledLicsValue.setText(LcStringPool.get(24));
						} else {
							// Prepending a space turns the count into a string with a leading
							// blank; the held counts use the same form.
							entitledLicsValue.setText(" " + product.getNumberOfLics());
						}
						heldLicsValue.setText(" " +(product.getLicensesHeld()));
					} else {
						bShowNormal = false;
					}
			
					if (product.isConcurrentConnectPolicyEnabled() && product.isConcurrentConnectPolicyAvailable()){
						bShowConnect = true;
						if (product.isUnlimitedConnectPolicyAvailable()) {
							entitledConnectLicsValue.setText(LcStringPool.get(24));
						} else {
							entitledConnectLicsValue.setText(" " +product.getNumberOfConnectLics());
						}
						heldConnectLicsValue.setText(" " + product.getConnectLicensesHeld());
					} else {
						bShowConnect = false;
					}
				} else {
						// With no concurrent policy in effect, the drop-down is closed and
						// setActionEnabled(false) is called on it. bShowNormal and bShowConnect
						// keep their old values, but the rows stay hidden because the button is no
						// longer selected.
						ConDropButton.setSelected(false);
						ConDropButton.setActionEnabled(false);
						conUserPolicyValue.setText(LcStringPool.get(140));
				}	
			}

			// Show or hide the concurrent details
			setUpConButton();				

			// Registered/DPF licensing
			if 	(product.isRegisteredPolicyAvailable() 
				|| product.isRegisteredConnectPolicyAvailable()) {
	
				// The registered row is shown when either registered kind is available, and it
				// reads pool string 195 only when some kind is both enabled and available.
				if (product.isExternalDataSourcePolicyAvailable()) {
					RegUserPolicyLabel.setText(LcStringPool.get(33));
				} else {
					RegUserPolicyLabel.setText(LcStringPool.get(167));
				}	
				regUserPolicyValue.setVisible(true);					
				RegUserPolicyLabel.setVisible(true);					
	
				if ((product.isRegisteredPolicyEnabled() && product.isRegisteredPolicyAvailable()) 
					|| (product.isRegisteredConnectPolicyEnabled() && product.isRegisteredConnectPolicyAvailable())) {
					bHasPolicySet = true;
					regUserPolicyValue.setText(LcStringPool.get(195));
				} else {
					regUserPolicyValue.setText(LcStringPool.get(140));
				}
	  		} else {
				regUserPolicyValue.setVisible(false);
				RegUserPolicyLabel.setVisible(false);
			}	
			
			
			// Processor based licensing
			if (product.isProcessorPolicyAvailable()){
				// Processor rows don't set bHasPolicySet, so a product with only processor
				// licensing shows no enforcement row.
				if (product.isProcFullyEntitled()) {
					procBasedPolicyValue.setText(LcStringPool.get(18));
				} else {
					procBasedPolicyValue.setText(LcStringPool.get(19));
				}
				// String.valueOf is used here, so the processor counts carry no leading space,
				// unlike the concurrent counts.
				numberOfProcsValue.setText(String.valueOf(product.getNumberOfCPUs()));
				numberOfLicensedProcsValue.setText(String.valueOf(product.getNumberOfLicensedCPUs()));
				ProcDropButton.setVisible(true);
				procBasedPolicyValue.setVisible(true);
			
				// Re-applies the open or closed state of the processor drop-down now that its
				// button is visible again.
				setUpProcButton();
			} else {
				// The detail rows are hidden directly here as well, so they don't rely on
				// setUpProcButton, which is not called on this path.
				ProcDropButton.setVisible(false);
				procBasedPolicyValue.setVisible(false);
				NumberOfProcsLabel.setVisible(false);
				numberOfProcsValue.setVisible(false);
				NumberOfLicensedProcsLabel.setVisible(false);
				numberOfLicensedProcsValue.setVisible(false);
			}

			


			// Policies in effect
			if (bHasPolicySet) {
				enfPolicyValue.setVisible(true);
				EnfPolicyTypeLabel.setVisible(true);
				// Only policy values 4 and 0 have texts; any other value leaves whatever text the
				// previous product set, or the initial blank.
				if (product.getEnforcementPolicy() == 4) {
					enfPolicyValue.setText(LcStringPool.get(123));
				} else if (product.getEnforcementPolicy() == 0) {
					enfPolicyValue.setText(LcStringPool.get(124));
				}
			} else {
				enfPolicyValue.setVisible(false);
				EnfPolicyTypeLabel.setVisible(false);
			}
		} else {
			// When measured usage is on, don't display nil stuff for concurrent and dpf
			ConDropButton.setVisible(false);
			// The drop-down buttons are only hidden here, and setUpConButton and setUpProcButton
			// aren't called. Detail rows left open by an earlier product therefore stay visible.
			conUserPolicyValue.setVisible(false);

			regUserPolicyValue.setVisible(false);
			RegUserPolicyLabel.setVisible(false);

			ProcDropButton.setVisible(false);
			procBasedPolicyValue.setVisible(false);
			NumberOfProcsLabel.setVisible(false);
			numberOfProcsValue.setVisible(false);
			NumberOfLicensedProcsLabel.setVisible(false);
			numberOfLicensedProcsValue.setVisible(false);
			enfPolicyValue.setVisible(false);
			EnfPolicyTypeLabel.setVisible(false);
		}

		// Re-runs the layout so rows whose visibility changed above take or give up their space.
		this.validate();

	}

	/**
	 * Lays out one row: the label spans two columns and the value takes the rest of the row. The
	 * value gets left inset 8 and keeps the top, right and bottom of labelInset. Example:
	 * labelInset (1,25,1,8) gives the label (1,25,1,8) and the value (1,8,1,8).
	 */
	private void makeLabelValuePair(
		GridBagLayout gridBag,
		JComponent label,
		JLabel value,
		Insets labelInset
	) {
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.gridwidth = 2;
		c.insets = labelInset;
		gridBag.setConstraints(label, c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;  //last
		// c.insets is the caller's Insets object itself, so this assignment also changes
		// labelInset; each call therefore passes a fresh Insets.
		c.insets.left = 8;
		gridBag.setConstraints(value, c);
	}

	/**
	 * Sets up constraints for every row, then adds the components. With GridBagLayout's default
	 * relative placement, the on-screen row order follows the add calls, so the enforcement row
	 * appears above the processor rows.
	 */
	private void makeTitles(JPanel titles) {
		GridBagLayout gridBag = new GridBagLayout();
		titles.setLayout(gridBag);

		makeLabelValuePair(gridBag, ProductNameLabel, productNameValue, new Insets(8,8,8,8));
		makeLabelValuePair(gridBag, ProductVersionLabel, productVersionValue, new Insets(4,8,8,8));
		makeLabelValuePair(gridBag, ExpiryDateLabel, expiryDateValue, new Insets(4,8,8,8));

		// Always add to container, visibility follows the measured usage policy
		makeLabelValuePair(gridBag, MeasuredUsageLabel, measuredUsageValue, new Insets(4,8,8,8));

		makeLabelValuePair(gridBag, RegUserPolicyLabel, regUserPolicyValue, new Insets(4,8,8,8));

		// The drop buttons start with the default concurrent and processor texts; setLicValues may
		// replace the concurrent one with the data source text.
		ConDropButton = new RotateArrowButton("  " + LcStringPool.get(168));
		ConDropButton.addActionListener(this);
		ProcDropButton = new RotateArrowButton("  " + LcStringPool.get(17)); 
		ProcDropButton.addActionListener(this);

		// Detail rows use left inset 25, which indents them under their drop button, whose own row
		// uses left inset 8 and right inset 0.
		makeLabelValuePair(gridBag, ConDropButton, conUserPolicyValue, new Insets(2,8,1,0));
		makeLabelValuePair(gridBag, EntitledLicsLabel, entitledLicsValue, new Insets(1,25,1,8));
		makeLabelValuePair(gridBag, HeldLicsLabel, heldLicsValue, new Insets(1,25,8,8));
		makeLabelValuePair(gridBag, EntitledConnectLicsLabel, entitledConnectLicsValue, new Insets(1,25,1,8));
		makeLabelValuePair(gridBag, HeldConnectLicsLabel, heldConnectLicsValue, new Insets(1,25,8,8));

		makeLabelValuePair(gridBag, ProcDropButton, procBasedPolicyValue, new Insets(2,8,1,0));
		makeLabelValuePair(gridBag, NumberOfProcsLabel, numberOfProcsValue, new Insets(1,25,1,8));
		makeLabelValuePair(gridBag, NumberOfLicensedProcsLabel, numberOfLicensedProcsValue, new Insets(1,25,8,8));

		makeLabelValuePair(gridBag, EnfPolicyTypeLabel, enfPolicyValue, new Insets(6,8,8,8));


		// main labels and buttons
		titles.add(ProductNameLabel);
		titles.add(productNameValue);
		titles.add(ProductVersionLabel);
		titles.add(productVersionValue);
		titles.add(ExpiryDateLabel);
		titles.add(expiryDateValue);

		// Always add to container, visibility follows the measured usage policy
		titles.add(MeasuredUsageLabel);
		titles.add(measuredUsageValue);
		
		titles.add(RegUserPolicyLabel);
		titles.add(regUserPolicyValue);
		titles.add(ConDropButton);
		titles.add(conUserPolicyValue);

		// Concurrent licence counts, shown when dropped down
		titles.add(EntitledLicsLabel);
		titles.add(entitledLicsValue);
		titles.add(HeldLicsLabel);
		titles.add(heldLicsValue);
		titles.add(EntitledConnectLicsLabel);
		titles.add(entitledConnectLicsValue);
		titles.add(HeldConnectLicsLabel);
		titles.add(heldConnectLicsValue);
		// Enforcement policy
		titles.add(EnfPolicyTypeLabel);
		titles.add(enfPolicyValue);

		titles.add(ProcDropButton);
		titles.add(procBasedPolicyValue);
		titles.add(NumberOfProcsLabel);
		titles.add(numberOfProcsValue);
		titles.add(NumberOfLicensedProcsLabel);
		titles.add(numberOfLicensedProcsValue);
	}


	/**
	 * Right clicks are detected through the BUTTON3 bit in the event modifiers; other buttons do
	 * nothing. The popup opens at the click point on the component that received the event.
	 */
	public void mouseClicked(MouseEvent me) {
		if ((me.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
			if (popup == null) {
				popup = new CommonPopupMenu();
				popupMenuItem = new JMenuItem(LcStringPool.get(189));
				popup.add(popupMenuItem);
				// The menu item reports to this panel, so actionPerformed handles both drop button
				// toggles and the refresh request.
				popupMenuItem.addActionListener(this);
			}
			popup.show((Component)me.getSource(), me.getX(), me.getY());
		}	
	}

	/**
	 * Events from sources other than a menu or popup are checked against the two drop buttons to
	 * re-apply their detail rows and re-run the layout. Menu events trigger a refresh only when
	 * the item text equals pool string 189, the text the item was created with.
	 */
	public void actionPerformed(ActionEvent ae) {
		CommonTrace trace = new NavTrace(this, "LicenseCenter::actionPerformed");

		if (!(ae.getSource() instanceof JMenuItem)
			&& !(ae.getSource() instanceof JPopupMenu)) {
			if ( ae.getSource() == ConDropButton ) {
				setUpConButton();
				this.validate();
			} else if (ae.getSource() == ProcDropButton) {
				setUpProcButton();
				this.validate();
			}
		} else {
			if (((JMenuItem)ae.getSource()).getText().equals(LcStringPool.get(189))){
				// The argument true is passed to the owner's refreshAction, which is expected to
				// reload the data and call setLicValues again.
				licenseCenter.refreshAction(true);
			}
		}
		trace.x(ae.toString());
	}

	/**
	 * Detail rows show only while the button is selected, enabled and visible, and then only the
	 * kinds flagged by bShowNormal and bShowConnect. In any other state all four count rows are
	 * hidden.
	 */
	private void setUpConButton() {
		if (ConDropButton.isSelected() && ConDropButton.isEnabled() && ConDropButton.isVisible()) { 
			if (bShowNormal) {
				EntitledLicsLabel.setVisible(true);
				entitledLicsValue.setVisible(true);
				HeldLicsLabel.setVisible(true);
				heldLicsValue.setVisible(true);
			} else {
				EntitledLicsLabel.setVisible(false);
				entitledLicsValue.setVisible(false);
				HeldLicsLabel.setVisible(false);
				heldLicsValue.setVisible(false);
			}
			if (bShowConnect) {
				EntitledConnectLicsLabel.setVisible(true);
				entitledConnectLicsValue.setVisible(true);
				HeldConnectLicsLabel.setVisible(true);
				heldConnectLicsValue.setVisible(true);
			} else {
				EntitledConnectLicsLabel.setVisible(false);
				entitledConnectLicsValue.setVisible(false);
				HeldConnectLicsLabel.setVisible(false);
				heldConnectLicsValue.setVisible(false);
			}
		} else {
			EntitledLicsLabel.setVisible(false);
			entitledLicsValue.setVisible(false);
			HeldLicsLabel.setVisible(false);
			heldLicsValue.setVisible(false);
			EntitledConnectLicsLabel.setVisible(false);
			entitledConnectLicsValue.setVisible(false);
			HeldConnectLicsLabel.setVisible(false);
			heldConnectLicsValue.setVisible(false);
		}
	}

	/**
	 * The two processor rows show only while the processor button is selected, enabled and
	 * visible; in any other state both are hidden.
	 */
	private void setUpProcButton() {
		if (ProcDropButton.isSelected() && ProcDropButton.isEnabled() && ProcDropButton.isVisible()) { 
			NumberOfProcsLabel.setVisible(true);
			numberOfProcsValue.setVisible(true);
			NumberOfLicensedProcsLabel.setVisible(true);
			numberOfLicensedProcsValue.setVisible(true);
		} else {
			NumberOfProcsLabel.setVisible(false);
			numberOfProcsValue.setVisible(false);
			NumberOfLicensedProcsLabel.setVisible(false);
			numberOfLicensedProcsValue.setVisible(false);
		}
	}
}
