/*
 * Shows license usage statistics for one product in a Swing panel. The center area switches
 * between a text summary and a bar graph, and a bottom row holds the view chooser and optional
 * start and end date selectors. The radio buttons drive displaySummaryPanel and displayGraphPanel,
 * which swap the view inside holderPanel. The refresh buttons and the popup item pass the current
 * product and the two date values to StatsPanelManager. setProduct updates the dates, the summary
 * and the label set, which depends on which policies the product reports. Both views share one
 * titled border, and graphSelected records which view is shown.
 */
package license;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonPopupMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import navigator.NavStringPool;

/**
 * The panel listens to its own controls, so each handler tells events apart by comparing the
 * source with the stored component references.
 */
public class StatsPanel extends CommonPanel implements ActionListener, MouseListener, KeyListener, ItemListener, StatsI {
    
    //-- Constants
    public static final int SUMMARY_PANEL = 1;
    public static final int GRAPH_PANEL = 2;
    /**
     * Prefixed to the row captions so they appear indented under the section headings lConcurrent
     * and lRegistered.
     */
    public static final String INDENT = new String("       ");
    
    //-- Instance variables
    private ButtonGroup bgStatType = new ButtonGroup();
    /**
     * Both radio buttons join bgStatType, so selecting one deselects the other and fires an item
     * event for each.
     */
    private JRadioButton rbSummary = new JRadioButton(LcStringPool.get(177));
    private JRadioButton rbGraph = new JRadioButton(LcStringPool.get(178));
    private JButton bRefresh = new JButton(LcStringPool.get(189));
    private JButton bDetails = new JButton(LcStringPool.get(176));
    /**
     * bRefresh and bRefreshSummary share a caption. bRefresh sits on the graph view and
     * bRefreshSummary on the summary view, and actionPerformed runs a different fetch for each.
     */
    private JButton bRefreshSummary = new JButton(LcStringPool.get(189));
    private CommonPanel statTypePanel;
    private JPanel graphPanel;
    private CommonPopupMenu popup;
    private JMenuItem popupMenuItem;
    /**
     * Section headings whose text setLabels replaces when the product's policy changes.
     */
    private JLabel lConcurrent = new JLabel((LcStringPool.get(185)));
    private JLabel lRegistered = new JLabel(LcStringPool.get(183));
    private JLabel peakUserCount  = new JLabel(INDENT + LcStringPool.get(117));
    /**
     * The value labels are filled by setSummaryValues. They sit in a separate column from their
     * captions, so the two columns must add rows in the same order.
     */
    private JLabel peakUserCountValue  = new JLabel();
    private JLabel lConLicInfractions = new JLabel(INDENT + LcStringPool.get(120));
    private JLabel lConLicInfractionsValue = new JLabel();
    private JLabel lConRejections = new JLabel(INDENT + LcStringPool.get(142));
    private JLabel lConRejectionsValue = new JLabel();
    private JLabel lRegLicInfractions = new JLabel(INDENT + LcStringPool.get(120));
    private JLabel lRegLicInfractionsValue = new JLabel();
    private JLabel lRegRejections = new JLabel(INDENT + LcStringPool.get(142));
    private JLabel lRegRejectionsValue = new JLabel();
    private JLabel lCurrentUserCount  = new JLabel(INDENT + LcStringPool.get(104));
    private JLabel lCurrentUserCountValue = new JLabel();
    private JCheckBox fromCheck = new JCheckBox(LcStringPool.get(179));
    private JCheckBox toCheck = new JCheckBox(LcStringPool.get(180));
    private BarGraphPanel barGraphPanel;
    private LicBarGraphModel model;
    private JPanel northPanel;
    private CommonPanel holderPanel;
    private TitledBorder border;
    /**
     * Chooses the border title in setProgress and which fetch the popup refresh item runs.
     */
    private boolean graphSelected = false;
    /**
     * The summary view is built once and reused on each later switch back to it.
     */
    private JScrollPane statDisplayPanel;
    private LicenseDate startDate ;
    private LicenseDate endDate ;
    private Product product;
    private BriefStats briefStats;
    private LicenseCenter licenseCenter;
    private StatsPanelManager spManager;
    private RegDetailsPanel regDetailsPanel ;
    /**
     * Static, so it is shared by every instance. makeStatSummaryPanel also tests statDisplayPanel
     * for null, so each new instance still builds its own summary view.
     */
    private static boolean constructed = false;
    /**
     * Holds the label set last applied: 1 for the default set, 16 for the connect set and 512 for
     * the external data source set. It starts at 1 because the fields are created with the default
     * texts.
     */
    private int oldSchema = 1;
    /**
     * Each legend array has two entries and is handed whole to barGraphPanel.setLegendTitles.
     */
    private String[] normLegendValues   = {LcStringPool.get(136),
                                             LcStringPool.get(134)};
    private String[] connectLegendValues  = {LcStringPool.get(137),
                                             LcStringPool.get(135)};
    
    private String[] extDSLegendValues   = {LcStringPool.get(43),
                                             LcStringPool.get(44)};

    /**
     * Build order matters here. makeStatSelectPanel creates startDate and endDate. The
     * barGraphPanel starts with normLegendValues, which matches oldSchema's starting value of 1.
     */
    public StatsPanel(LicenseCenter licenseCenter, String title) {
        super("talic-15", null);
        this.licenseCenter = licenseCenter;
        border = new TitledBorder(new EtchedBorder(), "");
        // The cast requires getPanel to return a CommonPanel.
        holderPanel = (CommonPanel)getPanel();
        holderPanel.setLayout(new BorderLayout());
        graphPanel = getPanel();
        holderPanel.setBorder(new EmptyBorder(10, 15, 0, 10));
        graphPanel.setLayout(new BorderLayout());
        this.licenseCenter = licenseCenter;
        // Lets a right click anywhere on the panel reach mouseClicked, which opens the refresh
        // popup.
        addMouseListener(this);
        setLayout(new BorderLayout());
        add("Center", holderPanel);
        // Creates startDate and endDate as a side effect. setProduct dereferences both, so this
        // must run before any setProduct call.
        add("South", makeStatSelectPanel());
        setupActions();
        // Listeners are already registered, so selecting rbSummary here fires itemStateChanged and
        // runs displaySummaryPanel while product is still null. The NullPointerException catch
        // there absorbs that case.
        setInitialValues();
        spManager = new StatsPanelManager(licenseCenter, this);
        model = new LicBarGraphModel();
        barGraphPanel = new BarGraphPanel(model, NavStringPool.get(1193), NavStringPool.get(70), 10, false, normLegendValues);
    }
    
    /**
     * The external data source check comes first. If it holds and oldSchema is already 512,
     * nothing changes and no other branch is tried. Otherwise the concurrent policy selects set 1,
     * and connect-only selects set 16. Example: with oldSchema 1 and a connect-only product, the
     * second branch is skipped because oldSchema is 1, and the third switches to 16. A product
     * with none of these policies leaves the labels as they are. Each switch calls
     * refreshGraphText to rebuild the legend key.
     */
    public void setLabels(Product product){
        if (product.isExternalDataSourcePolicyAvailable()) {
            if (oldSchema != 512) {
                //load external datastore labels
                oldSchema = 512;
                barGraphPanel.setLegendTitles(extDSLegendValues);
                barGraphPanel.setYLabel(LcStringPool.get(35));
                lConcurrent.setText(LcStringPool.get(34));
                lRegistered.setText(LcStringPool.get(33));
                peakUserCount.setText(INDENT + LcStringPool.get(118));
                lCurrentUserCount.setText(INDENT + LcStringPool.get(30));
                refreshGraphText();
            }
        } else if (oldSchema != 1 && product.isConcurrentPolicyAvailable()) {
            //load old labels
            oldSchema = 1;
            barGraphPanel.setLegendTitles(normLegendValues);
            barGraphPanel.setYLabel(LcStringPool.get(148));
            lConcurrent.setText(LcStringPool.get(185));
            lRegistered.setText(LcStringPool.get(183));
            peakUserCount.setText(INDENT + LcStringPool.get(117));
            lCurrentUserCount .setText(INDENT + LcStringPool.get(104));
            refreshGraphText();
        } else if (oldSchema != 16  && !product.isConcurrentPolicyAvailable() && product.isConcurrentConnectPolicyAvailable()) {
            //load connect labels
            oldSchema = 16;
            barGraphPanel.setLegendTitles(connectLegendValues);
            barGraphPanel.setYLabel(LcStringPool.get(149));
            lConcurrent.setText(LcStringPool.get(186));
            lRegistered.setText(LcStringPool.get(184));
            peakUserCount.setText(INDENT + LcStringPool.get(119));
            lCurrentUserCount .setText(INDENT + LcStringPool.get(105));
            refreshGraphText();
        }

    }
    
    /**
     * regDetailsPanel is updated only if Details was opened earlier. setSummaryValues shows the
     * briefStats already loaded; it does not reload them from the new product.
     */
    public void setProduct(Product product){
        this.product = product;
        if (regDetailsPanel != null)
            regDetailsPanel.setProduct(product);
        setSummaryValues();
        if (product != null) {
            setLabels(product);
            if (product.isExternalDataSourcePolicyAvailable())
                setHelp("tavstnds", ""); 
            else
                setHelp("talic-15", "");
            //set the dates
            startDate.setEndDate(new Date());
            // A begin time of 0 means no recorded start, so today is used instead. Both selectors
            // get the same start bound, and their end bound is the current time. Example: for a
            // begin time of 0, both selectors are limited to today.
            if (product.getStatsBeginDate().getTime() == 0) startDate.setStartDate(new Date());
            else startDate.setStartDate(product.getStatsBeginDate());   
            if (product.getStatsBeginDate().getTime() == 0) endDate.setStartDate(new Date());
            else endDate.setStartDate(product.getStatsBeginDate());    
            endDate.setEndDate(new Date());
        }
        else {
            // With no product, only startDate's start bound is reset; endDate keeps its previous
            // bounds.
            startDate.setStartDate(new Date());
        }
    }
    
    private void setInitialValues() {
        rbSummary.setSelected(true);
        // Both boxes start cleared, which matches the date selectors being created disabled.
        fromCheck.setSelected(false);
        toCheck.setSelected(false);
    }
    
    private void setupActions() {
        rbSummary.addItemListener(this);
        rbGraph.addItemListener(this);
        fromCheck.addItemListener(this);
        toCheck.addItemListener(this);
        bRefresh.addActionListener(this);
        bRefreshSummary.addActionListener(this);
        bDetails.addActionListener(this);
    }
    
    /**
     * A one-row, two-column grid: the view chooser on the left and the date chooser on the right.
     */
    private JPanel makeStatSelectPanel() {
        JPanel statSelectPanel = getPanel();
        statSelectPanel.setLayout(new GridLayout(1, 2));
        statSelectPanel.add(makeStatTypePanel());
        statSelectPanel.add(makeDateSelectPanel());
        return statSelectPanel;
    }
    
    private JPanel makeStatTypePanel() {
        
        CommonPanel mainPanel = (CommonPanel)getPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.setBorder(new EmptyBorder(10, 15, 15, 10));
        statTypePanel = (CommonPanel)getPanel();
        statTypePanel.setLayout(new BoxLayout(statTypePanel, BoxLayout.Y_AXIS));
        statTypePanel.setBorder(new TitledBorder(new EtchedBorder(), NavStringPool.get(1189)));
        bgStatType.add(rbSummary);
        bgStatType.add(rbGraph);
        statTypePanel.add(rbSummary);
        statTypePanel.add(rbGraph);
        mainPanel.add("Center", statTypePanel);
        return mainPanel;
    }
    
    private JScrollPane makeStatSummaryPanel() {
        // The title is reset on every call, including when a cached view is returned, so switching
        // back from the graph restores the summary title.
        border.setTitle(NavStringPool.get(1188));
        if (constructed == false || statDisplayPanel == null) {
            constructed =true;
            statDisplayPanel = new JScrollPane();
            JPanel statSummaryPanel = getPanel();
            statSummaryPanel.setLayout(new BorderLayout());
            statSummaryPanel.setBorder(border);
            Container infoPanel = getPanel();
            // The caption column and the value column sit side by side with a 10 pixel gap.
            infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.X_AXIS));
            infoPanel.add(makeLabelPanel());
            infoPanel.add(Box.createRigidArea(new Dimension(10, 10)));
            infoPanel.add(makeValuePanel());
            statSummaryPanel.add("Center", infoPanel);
            statDisplayPanel.getViewport().add(statSummaryPanel);
        }
        return statDisplayPanel;
    }
    
    private JPanel makeConPanel() {
        JPanel p = getPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
        p.add(lConcurrent);
        p.add(lCurrentUserCount);
        p.add(peakUserCount);
        p.add(lConLicInfractions);
        p.add(lConRejections);
        return p;
    }
    
    private JPanel makeConValuePanel () {
        JPanel p1 = getPanel();
        p1.setLayout(new BoxLayout(p1, BoxLayout.Y_AXIS));
        lCurrentUserCountValue.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        peakUserCountValue.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        lConLicInfractionsValue.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        lConRejectionsValue.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        // The blank label fills the row used by the lConcurrent heading in the caption column, so
        // each value lines up with its caption.
        p1.add(new JLabel(" "));
        p1.add(lCurrentUserCountValue);
        p1.add(peakUserCountValue);
        p1.add(lConLicInfractionsValue);
        p1.add(lConRejectionsValue);
        p1.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        return p1;
    }

    private JPanel makeRegPanel() {
        JPanel p = getPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
        p.add(lRegistered);
        p.add(lRegLicInfractions);
        p.add(lRegRejections);
        return p;
    }
    
    private JPanel makeRegValuePanel () {
        JPanel p1 = getPanel();
        p1.setLayout(new BoxLayout(p1, BoxLayout.Y_AXIS));
        lRegLicInfractionsValue.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        lRegRejectionsValue.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        // The same spacer lines the registered values up under the lRegistered heading.
        p1.add(new JLabel(" "));
        p1.add(lRegLicInfractionsValue);
        p1.add(lRegRejectionsValue);
        return p1;
    }
    
    private JPanel makeLabelPanel() {
        JPanel p = getPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
        p.add(makeConPanel());
        // This gap must match the 10 pixel gap in makeValuePanel, or the two columns lose
        // alignment.
        p.add(Box.createRigidArea(new Dimension(0, 10)));
        p.add(makeRegPanel());
        p.add(Box.createVerticalGlue());
        return p;
    }
    
    private JPanel makeValuePanel() {
        JPanel p = getPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
        p.add(makeConValuePanel());
        p.add(Box.createRigidArea(new Dimension(0, 10)));
        p.add(makeRegValueWDetailsPanel());
        p.add(Box.createVerticalGlue());
        // Places the summary refresh button right-aligned below the values.
        Container b =  getPanel();
        b.setLayout(new FlowLayout(FlowLayout.RIGHT));
        b.add(bRefreshSummary);
        p.add(b);
        return p;
    }
    
    private JPanel makeRegValueWDetailsPanel() {
        JPanel p =  getPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
        p.add(makeRegValuePanel());
        p.add(Box.createRigidArea(new Dimension(20, 0)));
        // Top alignment keeps the Details button level with the first registered row, not centered
        // between rows.
        bDetails.setAlignmentY(JButton.TOP_ALIGNMENT);
        p.add(bDetails);
        p.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        return p;
    }

    private JPanel makeDateSelectPanel() {
        
        CommonPanel mainPanel = (CommonPanel)getPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.setBorder(new EmptyBorder(10, 15, 15, 10));
        JPanel datePanel = getPanel();
        datePanel.setLayout(new BoxLayout(datePanel, BoxLayout.Y_AXIS));
        datePanel.setBorder(new TitledBorder(new EtchedBorder(), NavStringPool.get(1190)));
        
        Container fromPanel = getPanel();
        fromPanel.setLayout(new BoxLayout(fromPanel, BoxLayout.X_AXIS));
        Container toPanel = getPanel();
        toPanel.setLayout(new BoxLayout(toPanel, BoxLayout.X_AXIS));
        
        fromCheck.setAlignmentY(JCheckBox.CENTER_ALIGNMENT);
        toCheck.setAlignmentY(JCheckBox.CENTER_ALIGNMENT);
        // Giving toCheck the preferred size of fromCheck makes both date selectors start at the
        // same horizontal position.
        toCheck.setPreferredSize(fromCheck.getPreferredSize());
        
        fromPanel.add(fromCheck);
        toPanel.add(toCheck);
        
        fromPanel.add(makeStartDatePanel(getPanel()));
        toPanel.add(makeEndDatePanel(getPanel()));
        
        datePanel.add(fromPanel);
        datePanel.add(toPanel);
        mainPanel.add("North", datePanel);
        return mainPanel;
    }
    
    /**
     * Assigns the startDate field as a side effect and wraps it in the given panel. It starts
     * disabled until fromCheck is ticked.
     */
    private JPanel makeStartDatePanel(JPanel panel) {
        startDate = new LicenseDate(licenseCenter);
        startDate.setEnabled(false);
        panel.add(startDate);
        return panel;
    }
    
    /**
     * Assigns the endDate field the same way; it stays disabled until toCheck is ticked.
     */
    private JPanel makeEndDatePanel(JPanel panel) {
        endDate = new LicenseDate(licenseCenter);
        endDate.setEnabled(false);
        panel.add(endDate);
        panel.setAlignmentY(JPanel.CENTER_ALIGNMENT);
        return panel;
    }
    
    public void setSummaryValues() {
        if (briefStats != null) {
            lCurrentUserCountValue.setText(String.valueOf(briefStats.getCurrentNumUsers()));
            lConLicInfractionsValue.setText(String.valueOf(briefStats.getConcurrentInfractions()));
            // Example: 5 peak users on a stored date gives "5", the pooled connecting word, and
            // the date in long format.
            peakUserCountValue.setText(String.valueOf(briefStats.getPeakUsers()) + " "+ NavStringPool.get(1192) + " "
            + DateFormat.getDateInstance(DateFormat.LONG).format(briefStats.getPeakUsersDate()));
            lConRejectionsValue.setText(String.valueOf(briefStats.getConcurrentRejections()));
            lRegRejectionsValue.setText(String.valueOf(briefStats.getRegisteredRejections()));
            lRegLicInfractionsValue.setText(String.valueOf(briefStats.getRegisteredInfractions()));
        }
        else {
            // Without stats, every value shows 0, and the peak line has no date.
            lCurrentUserCountValue.setText(String.valueOf(0));
            lConLicInfractionsValue.setText(String.valueOf(0));
            peakUserCountValue.setText(String.valueOf(0));
            lConRejectionsValue.setText(String.valueOf(0));
            lRegRejectionsValue.setText(String.valueOf(0));
            lRegLicInfractionsValue.setText(String.valueOf(0));
        }
    }
    
    /**
     * When true, the busy text is appended to the title after a hyphen. The title base depends on
     * graphSelected. Changing a border title does not repaint by itself, hence the repaint call.
     */
    public void setProgress(boolean b) {
        if (b) {
            if (graphSelected)
                border.setTitle(NavStringPool.get(1187) + "-" + NavStringPool.get(93));
            else
                border.setTitle(NavStringPool.get(1188) + "-" + NavStringPool.get(93));
        }
        else
            if (graphSelected )
                border.setTitle(NavStringPool.get(1187));
            else
                border.setTitle(NavStringPool.get(1188));
        repaint();
    }
    
    public void setPeakProgress(boolean b) {
        if (b) {
            peakUserCountValue.setText(NavStringPool.get(93));
        }
        else {
            // Rebuilds the same peak text as setSummaryValues, using the briefStats currently
            // held.
            peakUserCountValue.setText(String.valueOf(briefStats.getPeakUsers()) + " "+ NavStringPool.get(1192) + " "
            + DateFormat.getDateInstance(DateFormat.LONG).format(briefStats.getPeakUsersDate()));
            
        }
        repaint();
    }

    /**
     * Returns the current model, which displayGraphPanel replaces with the product's model when a
     * product is set.
     */
    public LicBarGraphModel getBarGraphModel(){
        return model;
    }
    
    public void mouseClicked(MouseEvent e){
        // BUTTON3_MASK in the modifiers marks a right click. The popup and its single item are
        // created on first use and then reused.
        if ((e.getModifiers()  & InputEvent.BUTTON3_MASK) != 0 ) {
            if (popup == null) {
                popup = new CommonPopupMenu();
                popupMenuItem = new JMenuItem(NavStringPool.get(102));
                popup.add(popupMenuItem);
                popupMenuItem.addActionListener(this);
            }
            // Shown at the click point, relative to the component that received the click.
            popup.show((Component)e.getSource(), e.getX(), e.getY());
        }
        super.mouseClicked(e);
    }
    
    public void actionPerformed(ActionEvent e){
        Object source = e.getSource();
        if (source instanceof JMenuItem) {
            // The popup refresh reloads whichever view is showing. For the summary, peak users are
            // fetched only when getBriefStats returns 0.
            if (graphSelected) spManager.getGraphStats(product, startDate.toLong(), endDate.toLong());
            else if (spManager.getBriefStats(product, startDate.toLong(), endDate.toLong())
                == 0) spManager.getPeakUsers(product, startDate.toLong(), endDate.toLong());
        }
        if (source == bRefresh) {
            spManager.getGraphStats(product, startDate.toLong(), endDate.toLong());
            return;
        }
        if (source == bDetails) {
            // Each click creates a new details panel and keeps it so that setProduct can pass
            // later product changes to it.
            regDetailsPanel = new RegDetailsPanel(licenseCenter);
            regDetailsPanel.refresh(product, startDate.toLong(), endDate.toLong());
            return;
        }
        if (source == bRefreshSummary) {
            if (spManager.getBriefStats(product, startDate.toLong(), endDate.toLong())
            == 0) spManager.getPeakUsers(product, startDate.toLong(), endDate.toLong());
            return;
        }
    }
    
    public void itemStateChanged(ItemEvent e){
        ItemSelectable source = e.getItemSelectable();
        boolean selected = e.getStateChange() == ItemEvent.SELECTED;
        if (source == fromCheck) {
            // Checking or clearing a box enables or disables its date selector in step.
            startDate.setEnabled(selected);
            return;
        }
        if (source == toCheck) {
            endDate.setEnabled(selected);
            return;
        }
        // Only SELECTED events are handled, because the group also fires a DESELECTED event for
        // the button it clears.
        if (source == rbSummary && selected) {
            displaySummaryPanel();
            return;
        }
        if (source == rbGraph && selected) {
            displayGraphPanel();
            return;
        }
    }
    
    /**
     * Removes the previous key and refresh column, if any, and adds a fresh one at the east edge.
     * revalidate is needed after the change in structure.
     */
    public void refreshGraphText() {
        if (northPanel != null)
            graphPanel.remove(northPanel);
        graphPanel.add("East", makeNorthGraphPanel(barGraphPanel.getKey()));
        graphPanel.revalidate();
        graphPanel.repaint();
    }
    
    public void showPanel(int type) throws IllegalArgumentException {
        if (type == SUMMARY_PANEL)
            displaySummaryPanel();
        else if (type == GRAPH_PANEL)
            displayGraphPanel();
        else
            throw new IllegalArgumentException();
    }
    
    public void displaySummaryPanel() {
        graphSelected = false;
        // A null product throws here, and briefStats becomes null, so the summary shows zeros.
        try {
            briefStats = product.getBriefStats();
        }
        catch (NullPointerException npe) {
            briefStats = null;
        }
        setSummaryValues();
        // Both views are removed before the summary is added, so only one of them occupies the
        // holder's center.
        if (statDisplayPanel != null)
            holderPanel.remove(statDisplayPanel);
        if (graphPanel != null)
            holderPanel.remove(graphPanel);
        try {
            holderPanel.add("Center", makeStatSummaryPanel());
        } catch (NullPointerException npe) {}
        holderPanel.revalidate();
        holderPanel.repaint();
    }
    
    public void displayGraphPanel() {
        border.setTitle(NavStringPool.get(1187));
        
        //-- Take the product's graph model and hand it to the graph panel
        if (product != null)
            model = (LicBarGraphModel)product.getBarGraphModel();
        if(barGraphPanel != null)
        {
            barGraphPanel.setModel(model);
        }
        repaint();

        if (statDisplayPanel != null)
            holderPanel.remove(statDisplayPanel);
        if (graphPanel != null)
            holderPanel.remove(graphPanel);
        graphSelected = true;
        // Uses the same border object as the summary, so setProgress can retitle whichever view is
        // showing.
        graphPanel.setBorder(border);
        if (barGraphPanel != null)
            graphPanel.add("Center", barGraphPanel);
        refreshGraphText();
        // No constraint is given, so BorderLayout places graphPanel in the center.
        holderPanel.add(graphPanel);
        holderPanel.revalidate();
        holderPanel.repaint();
    }
    private JPanel makeNorthGraphPanel(JPanel key) {
        // Stored in northPanel so that the next refreshGraphText can remove this column. The key
        // sits at the top, glue pushes the refresh button to the bottom, and the button is
        // right-aligned with a 10 pixel trailing gap.
        northPanel = getPanel();
        northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.Y_AXIS));
        bRefresh.setAlignmentY(JComponent.TOP_ALIGNMENT);
        key.setAlignmentY(JComponent.TOP_ALIGNMENT);
        northPanel.add(key);
        northPanel.add(Box.createVerticalGlue());
        Container b = getPanel();
        b.setLayout(new BoxLayout(b, BoxLayout.X_AXIS));
        b.add(Box.createHorizontalGlue());
        b.add(bRefresh);
        b.add(Box.createRigidArea(new Dimension(10, 0)));
        northPanel.add(b);
        return northPanel;
    }
}
