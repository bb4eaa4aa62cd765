package calbefen;

import com.ibm.db2.navigator.admin.NodeDirectoryEntry;
import com.ibm.db2.tools.common.AssistArea;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.ScheduleCalendarManager;
import common.ScheduleDate;
import common.TimeSpinButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.ParseException;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Panel for the common restore choices: a media combo box, optional date and time fields, and a
 * card area whose card follows the media chosen.
 */
class RestoreCommonPanel extends CommonPanel implements Observer, ItemListener, ActionListener {
    /**
     * The MEDIA_* values are both combo box indexes and card selectors, so they must match the
     * order of the addItem calls in makeSidePanel.
     */
    public static final int MEDIA_DISK = 0;
    public static final int MEDIA_ADSM = 1;
    public static final int MEDIA_VENDOR = 2;
    public static final int MEDIA_USER_EXIT = 3;

    private CommonDialog parent;
    private JComboBox mediaChoice;
    private JPanel centerBasePanel;
    private RestoreCommonSubPanel adsmPanel;
    private RestoreCommonSubPanel vendorPanel;
    private JButton browseButton;
    private ScheduleCalendarManager calendarManager;
    private ScheduleDate date;
    private AssistArea directoriesArea;
    private FileSystem browseFS;
    private boolean showDateTime = true;
    private Instance instance;
    private TimeSpinButton timeSpinButton;
	/**
	 * Basic constructor for RestoreCommonPanel
	 * @param commonDialog - the parent dialog
	 * @param instance - database instance object to attach to
	 * @param showDateTime - flag indicating whether we support a Date/Time field
	 */
	public RestoreCommonPanel( CommonDialog commonDialog, Instance instance, boolean showDateTime) {
		super(null, null);
		this.parent = commonDialog;
		this.instance = instance;
		// Must run before makeMain, because makeSidePanel adds the date component; a null
		// component there would throw.
		makePopupCalendar();
		// Must be set before makeMain reads it. The field defaults to true, so moving this line
		// later would always show the date and time.
		this.showDateTime = showDateTime;
		// Start Main GUI-gen area
		setLayout(new BorderLayout( 5, 5));
		add("Center", makeMain(this.parent.getPanel()));
	  
    }

	/**
	 * Make Main RestoreCommonPanel panel
	 * @param container The hosting Container object
	 * @return The fully-configured Container instance
	 */
    private Container makeMain(Container container) {
        Container container0 = getPanel();
        // Start Sub-Panel GUI-gen area
        container0.setLayout(new BorderLayout( 5, 5));
        container0.add("North", makeSidePanel(getPanel()));
        JPanel jPanel = getPanel();
        // Start Sub-Panel GUI-gen area
        jPanel.setLayout(new BorderLayout( 5, 5));
        jPanel.setBorder(new EmptyBorder(0, 15, 2, 2));
        // Start Text Area GUI-gen area
        directoriesArea = new AssistArea(true, 5, 20);
        directoriesArea.setEditable(true);
        Container container1 = getPanel();
        // Start Panel2 GUI-gen area
        container1.setLayout(new BorderLayout( 5, 5));
        JPanel jPanel0 = getPanel();
        // Start Browse Button GUI-gen area
        jPanel0.setBorder(new EmptyBorder(0, 15, 2, 2));
        jPanel0.setLayout(new GridLayout( 1, 1));
        browseButton = new JButton(NavStringPool.get( 140));
        browseButton.setMnemonic(NavStringPool.getMnemonicCode( 140));
        browseButton.addActionListener(this);
        jPanel0.add(browseButton);
        // instance is used here without a null check, so the constructor needs a non-null
        // instance. Satellite instances get no browse button, but the text area stays editable.
        if (!instance.isSatellite()) {
        container1.add("North", jPanel0);
        }
        Container container2 = getPanel();
        container2.setLayout(new BorderLayout( 5, 5));
        container2.add("North", new JLabel(NavStringPool.get( 992)));
        container2.add("Center", directoriesArea);
        container2.add("East", container1);
        jPanel.add("North", container2);
        // Start ADSM/Vendor areas
        adsmPanel = new RestoreCommonSubPanel(parent, instance, false);
        vendorPanel = new RestoreCommonSubPanel(parent, instance, true);
        adsmPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        vendorPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        // The card names must match the strings in selectChoice. A name that does not match makes
        // show() do nothing.
        centerBasePanel = getPanel();
        centerBasePanel.setLayout(new CardLayout());
        centerBasePanel.add("directoryCard", jPanel);
        centerBasePanel.add("adsmCard", adsmPanel);
        centerBasePanel.add("vendorCard", vendorPanel);
        // User exit has no options, so its card is an empty panel.
        centerBasePanel.add("userexitCard", new JPanel());
        container.setLayout(new BorderLayout( 5, 5));
        container.add("West", container0);
        container.add("Center", centerBasePanel);
        return container;
    }

	/**
	 * Make RestoreCommonPanel side-panel.  This is the area at the top left of the dialog (or to the left).
	 * This area will contain a ComboBox (tracked as mediaChoice) to select the restore media, along with
	 * a Date and a Time value entry area.
	 * @param container The hosting Container object
	 * @return The fully-configured Container instance
	 */
    private Container makeSidePanel(Container container) {
        NodeDirectoryEntry nodeDirectoryEntry = null;
        if (instance != null)
            nodeDirectoryEntry = instance.getSystem().getAdminNodeEntry();
        container.add(new JLabel(NavStringPool.get( 144)));
        mediaChoice = new JComboBox();
        mediaChoice.addItem(NavStringPool.get( 145));
        mediaChoice.addItem(NavStringPool.get( 146));
        mediaChoice.addItem(NavStringPool.get( 147));
        // The user exit item is added only for an OS/2 node, so MEDIA_USER_EXIT can be selected
        // only there.
        if (nodeDirectoryEntry != null && nodeDirectoryEntry.isOs2())
            mediaChoice.addItem(NavStringPool.get( 151));
        // The listener is added after the first selection, so no item event fires before
        // centerBasePanel exists.
        mediaChoice.setSelectedIndex(MEDIA_DISK);
        mediaChoice.addItemListener(this);
        container.add(mediaChoice);
        if (showDateTime == true) {
        container.add(new JLabel(NavStringPool.get( 70)));
        container.add(date);
        container.add(new JLabel(NavStringPool.get( 71)));
		Date today = new Date();
        // The time starts at the current local time.
        timeSpinButton = new TimeSpinButton(today.getHours(),
			                           		today.getMinutes(),today.getSeconds());
		timeSpinButton.setResizable(true);
		container.add(timeSpinButton);
        }
        // Six rows fit label, combo, date label, date, time label and time. Without date and time
        // only the first two rows are filled.
        container.setLayout(new GridLayout( 6, 1, 5, 5));
        return container;
    }

	/**
	 * Make date-fiddler tool
	 */
    private void makePopupCalendar() {
        calendarManager = new ScheduleCalendarManager(this, 1);
        date = new ScheduleDate(true, RestoreCommonPanel.this, calendarManager);
    }

	/**
	 * Return the JComboBox object that allows selection of different restore media/destination
	 * @return The JComboBox object
	 */
    public JComboBox getMediaChoice() {
        return mediaChoice;
    }

	/**
	 * Return the data container that contains the directory list to restore from
	 * @return The data container...probably an AssistArea instance
	 */
    public JTextArea getDirectoryArea() {
			return directoriesArea;
	}

	/**
	 * Return the integer value configured on the SpinButton tracking the number of I/O sessions
	 * @return The integer value representing the number of I/O sessions
	 */
    public int getNumberOfSessions() {
        // Reads the vendor panel's spinner for vendor media, otherwise the ADSM panel's spinner.
        if (mediaChoice.getSelectedIndex() == MEDIA_VENDOR)
            return vendorPanel.getSessionsSpin().getValue();
        return adsmPanel.getSessionsSpin().getValue();
    }

	/**
	 * Get DLL name where an option applies (i.e. whichever panel is displayed)
	 * @return The string containing the DLL name or null if a DLL option is not available
	 */
    public String getDllName() {
        String dllName = null;
        // Returns null for disk and user exit media.
        switch (mediaChoice.getSelectedIndex()) {
        case MEDIA_ADSM:
            dllName = adsmPanel.getDllName();
            break;
        case MEDIA_VENDOR:
            dllName = vendorPanel.getDllName();
        }
        return dllName;
    }

	/**
	 * Select one of the provided media option panels, based on the passed in choice
	 * @param selectedIndex The integer value representing the choice
	 */
    public void selectChoice(int selectedIndex) {
        if (selectedIndex == MEDIA_DISK)
            ((CardLayout) centerBasePanel.getLayout()).show(centerBasePanel, "directoryCard");
        else if (selectedIndex == MEDIA_ADSM)
            ((CardLayout) centerBasePanel.getLayout()).show(centerBasePanel, "adsmCard");
        else if (selectedIndex == MEDIA_VENDOR)
            ((CardLayout) centerBasePanel.getLayout()).show(centerBasePanel, "vendorCard");
        else if (selectedIndex == MEDIA_USER_EXIT)
            ((CardLayout) centerBasePanel.getLayout()).show(centerBasePanel, "userexitCard");
    }

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == mediaChoice) {
            selectChoice(mediaChoice.getSelectedIndex());
        }
    }

	/**
	 * Process action event
	 * <br>Launch FileSystem dialog to prompt user to select a restore file/location, as per the button label.
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof JButton) {
            if (e.getSource() == browseButton) {
                // The file system is fetched once and kept until clean() clears it.
                if (browseFS == null) {
                    browseFS = instance.getSystem().getSharedFileSystem();
                }
                browseFS.addObserver(this);
                browseFS.showDialog(parent.getParentFrame(), null, 14);
            }
        }
    }

	/* (non-Javadoc)
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
    public void update(Observable observed, Object arg) {
        final CommonTrace trace = new NavTrace(this, "update(Observable,arg)");
        if (observed instanceof FileSystem) {
            // The result goes by the media selected when the dialog returns. Disk appends one line
            // per selection, vendor replaces the vendor DLL field, and other media ignore it.
            if (mediaChoice.getSelectedIndex() == MEDIA_DISK)
                directoriesArea.append(browseFS.getSelectedFileName() + "\n");
            else if (mediaChoice.getSelectedIndex() == MEDIA_VENDOR)
                vendorPanel.getDllNameField().setText(
                        browseFS.getSelectedFileName());
        }
        // observed must be non-null here.
        trace.x(observed.toString());
    }

	/**
	 * Return the timestamp of the backup to restore from
	 * @return the timestamp of the backup to restore from
	 */
    public String getTimestamp() throws ParseException {
        // Needs showDateTime to have been true; otherwise timeSpinButton is null. The time text
        // must be at least 8 characters, shaped "HH:MM:SS". Example: "09:05:30" adds "090530" to
        // the date text.
        String selectedDate = date.getDateForScheduling();
        String selectedTime = timeSpinButton.getStringValue();
        return selectedDate + selectedTime.substring(0, 2) + selectedTime.substring(3, 5)
                + selectedTime.substring(6, 8);
    }

	/**
	 * Gets the restore path.  This method gets the contents of the directories area...this data container is ONLY 
	 * enabled if we are doing a disk restore.  Hopefully all callers understand this semantic; HOWEVER, there is 
	 * no checking to ensure that data appearing in the directories area is valid, because we could have been doing a 
	 * disk restore, but then changed media types.
	 * @return The restore directory starting point
	 */
    public String getRestorePath() {
        // Returns the raw text, which can hold several newline-separated entries, since each
        // browse appends a line.
        return getDirectoryArea().getText();
    }

	/**
	 * Set up for OS/2
	 */
    public void setupOs2() {
    }

	/**
	 * Clean up
	 */
    public void clean() {
        // Observers are removed before the references are cleared. After clean(), getDllName and
        // getNumberOfSessions would fail on the null panels.
        if (adsmPanel != null)
            adsmPanel.clean();
        if (vendorPanel != null)
            vendorPanel.clean();
        if (browseFS != null)
            browseFS.deleteObserver(this);
        parent = null;
        adsmPanel = null;
        vendorPanel = null;
        browseFS = null;
    }
}
