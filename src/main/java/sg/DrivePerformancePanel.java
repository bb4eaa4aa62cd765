/*
 * Builds a form for editing a DrivePerformanceObject. It has five drive-size radio buttons,
 * seek-time, rotation-speed and transfer-rate fields, and overhead and transfer fields. The
 * constructor lays out the components, loads the object's values into them, then attaches
 * listeners. Choosing a size fills the three input fields with presets, and every edit to those
 * fields recalculates overhead and transfer from them. Nothing reaches the object until
 * setObjectValues copies the selected size and all five field texts into it.
 */
package sg;

import com.ibm.db2.tools.common.MultiLineLabel;

import common.GroupBox;
import common.IntegerTextField;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.math.BigDecimal;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentEvent;

class DrivePerformancePanel extends javax.swing.JPanel implements java.awt.event.ItemListener,
        javax.swing.event.DocumentListener, com.ibm.db2.tools.common.MultiLineListener
{
    private ButtonGroup rbGroup;
    private JRadioButton rbSmall;
    private JRadioButton rbMedium;
    private JRadioButton rbLarge;
    private JRadioButton rbVeryLarge;
    private JRadioButton rbOther;

    /**
     * tfAvgSeekTime, tfTransferRate and tfRotationSpeed are the inputs whose edits trigger
     * recalculation. tfOverhead and tfTransfer receive computed values and have no listener, so
     * typing in them changes no other field.
     */
    private PositiveNumberTextField tfAvgSeekTime;
    private PositiveNumberTextField tfTransferRate;
    private PositiveNumberTextField tfOverhead;
    private PositiveNumberTextField tfTransfer;
    private IntegerTextField tfRotationSpeed;

    /**
     * Shared model. Its nf also does all of this panel's parsing and formatting, so field text
     * stays readable by the object's setters.
     */
    private DrivePerformanceObject drivePerfObj;

    private static final int FIELD_WIDTH = 6;

    /**
     * Preset seek times used by setRecommendedSpecs: 13.0 for small, 8.5 medium, 7.5 large and 5.3
     * very large. The speed and rate constants below pair up in the same order.
     */
    private static final double SEEK_53 = 5.3;
    private static final double SEEK_75 = 7.5;
    private static final double SEEK_85 = 8.5;
    private static final double SEEK_130 = 13.0;

    /**
     * Kept as strings because they go straight into the integer field without formatting.
     */
    private static final String SPEED_42  = "4200";
    private static final String SPEED_54  = "5400";
    private static final String SPEED_72  = "7200";
    private static final String SPEED_100 = "10000";

    private static final double TRANSFER_6_0  = 6.0;
    private static final double TRANSFER_12_1 = 12.1;
    private static final double TRANSFER_12_7 = 12.7;
    private static final double TRANSFER_22_1 = 22.1;

    private MultiLineLabel lbHowBig;

    public DrivePerformancePanel(DrivePerformanceObject drivePerfObj)
    {
        this.drivePerfObj = drivePerfObj;
        // Listeners are added only after getObjectValues. Loading the stored values therefore
        // neither applies presets, which would replace the stored seek time, speed and rate, nor
        // recalculates the stored overhead and transfer.
        guiSetup();
        getObjectValues();
        addListeners();
    }

    private void guiSetup()
    {
        GroupBox sizeBox = new GroupBox(SgStringPool.get(282));
        sizeBox.setLayout(new java.awt.BorderLayout(5, 5));

        String desc = SgStringPool.get(283) + " " +
            SgStringPool.get(284);

        // The description label can carry links; addListeners routes clicks on them to
        // linkStateChanged.
        lbHowBig = new MultiLineLabel(desc);
        lbHowBig.setForcedWidth(400);

        // The group keeps at most one size selected. All buttons start unselected, and
        // getObjectValues picks one.
        rbGroup = new ButtonGroup();

        rbGroup.add(rbSmall = new JRadioButton(SgStringPool.get(285), false));
        rbGroup.add(rbMedium = new JRadioButton(SgStringPool.get(286), false));
        rbGroup.add(rbLarge = new JRadioButton(SgStringPool.get(287), false));
        rbGroup.add(rbVeryLarge = new JRadioButton(SgStringPool.get(288), false));
        rbGroup.add(rbOther = new JRadioButton(SgStringPool.get(289), false));

        rbSmall.setMnemonic(SgStringPool.getMnemonicCode(285));
        rbMedium.setMnemonic(SgStringPool.getMnemonicCode(286));
        rbLarge.setMnemonic(SgStringPool.getMnemonicCode(287));
        rbVeryLarge.setMnemonic(SgStringPool.getMnemonicCode(288));
        rbOther.setMnemonic(SgStringPool.getMnemonicCode(289));

        JPanel sizeOptionsPanel = new JPanel();

        sizeOptionsPanel.setLayout(new BoxLayout(sizeOptionsPanel, BoxLayout.Y_AXIS));

        lbHowBig.setAlignmentX(Component.LEFT_ALIGNMENT);

        rbSmall.setAlignmentX(Component.LEFT_ALIGNMENT);
        rbMedium.setAlignmentX(Component.LEFT_ALIGNMENT);
        rbLarge.setAlignmentX(Component.LEFT_ALIGNMENT);
        rbVeryLarge.setAlignmentX(Component.LEFT_ALIGNMENT);
        rbOther.setAlignmentX(Component.LEFT_ALIGNMENT);

        sizeOptionsPanel.add(lbHowBig);
        sizeOptionsPanel.add(Box.createRigidArea(new Dimension(0, 12)));

        sizeOptionsPanel.add(rbSmall);
        sizeOptionsPanel.add(Box.createRigidArea(new Dimension(0, 3)));
        sizeOptionsPanel.add(rbMedium);
        sizeOptionsPanel.add(Box.createRigidArea(new Dimension(0, 3)));
        sizeOptionsPanel.add(rbLarge);
        sizeOptionsPanel.add(Box.createRigidArea(new Dimension(0, 3)));
        sizeOptionsPanel.add(rbVeryLarge);
        sizeOptionsPanel.add(Box.createRigidArea(new Dimension(0, 3)));
        sizeOptionsPanel.add(rbOther);

        sizeBox.add(sizeOptionsPanel, BorderLayout.WEST);

        GroupBox seekBox = new GroupBox(SgStringPool.get(290));
        seekBox.setLayout(new java.awt.BorderLayout(5, 5));

        JPanel seekLabelsPanel = new JPanel();
        // Labels, fields and units line up row by row because each of the three panels is a
        // three-row grid with the same gaps.
        seekLabelsPanel.setLayout(new java.awt.GridLayout(3, 1, 5, 5));

        JPanel seekFieldsPanel = new JPanel();
        seekFieldsPanel.setLayout(new java.awt.GridLayout(3, 1, 5, 5));

        JPanel seekUnitsPanel = new JPanel();
        seekUnitsPanel.setLayout(new java.awt.GridLayout(3, 1, 5, 5));

        JLabel lbAvgSeekTime = new JLabel(SgStringPool.get(291));
        JLabel lbRotationSpeed = new JLabel(SgStringPool.get(292));
        JLabel lbTransferRate = new JLabel(SgStringPool.get(293));

        seekLabelsPanel.add(lbAvgSeekTime);
        seekLabelsPanel.add(lbRotationSpeed);
        seekLabelsPanel.add(lbTransferRate);

        tfAvgSeekTime = new PositiveNumberTextField(FIELD_WIDTH, FIELD_WIDTH);
        tfAvgSeekTime.setRequired(true);
        tfRotationSpeed = new IntegerTextField(FIELD_WIDTH, FIELD_WIDTH);
        tfTransferRate = new PositiveNumberTextField(FIELD_WIDTH, FIELD_WIDTH);
        tfTransferRate.setRequired(true);

        seekFieldsPanel.add(tfAvgSeekTime);
        seekFieldsPanel.add(tfRotationSpeed);
        seekFieldsPanel.add(tfTransferRate);

        JLabel lbMilliseconds = new JLabel(SgStringPool.get(298));
        JLabel lbRPM          = new JLabel(SgStringPool.get(297));
        JLabel lbMBperSec     = new JLabel(SgStringPool.get(299));

        seekUnitsPanel.add(lbMilliseconds);
        seekUnitsPanel.add(lbRPM);
        seekUnitsPanel.add(lbMBperSec);

        seekBox.add(seekLabelsPanel, BorderLayout.WEST);
        seekBox.add(seekFieldsPanel, BorderLayout.CENTER);
        seekBox.add(seekUnitsPanel, BorderLayout.EAST);

        GroupBox transferBox = new GroupBox(SgStringPool.get(294));
        transferBox.setLayout(new java.awt.BorderLayout(5, 5));

        JPanel transferLabelsPanel = new JPanel();
        // The transfer grids also have three rows but hold two components each, so their rows keep
        // the same height as the seek box's.
        transferLabelsPanel.setLayout(new java.awt.GridLayout(3, 1, 5, 5));

        JPanel transferFieldsPanel = new JPanel();
        transferFieldsPanel.setLayout(new java.awt.GridLayout(3, 1, 5, 5));

        JPanel transferUnitsPanel = new JPanel();
        transferUnitsPanel.setLayout(new java.awt.GridLayout(3, 1, 5, 5));

        JLabel lbOverhead = new JLabel(SgStringPool.get(295));
        JLabel lbTransfer = new JLabel(SgStringPool.get(296));

        transferLabelsPanel.add(lbOverhead);
        transferLabelsPanel.add(lbTransfer);

        tfOverhead = new PositiveNumberTextField(FIELD_WIDTH);
        tfOverhead.setRequired(true);

        tfTransfer = new PositiveNumberTextField(FIELD_WIDTH, FIELD_WIDTH);
        tfTransfer.setRequired(true);

        transferFieldsPanel.add(tfOverhead);
        transferFieldsPanel.add(tfTransfer);

        JLabel lbMilliseconds1 = new JLabel(SgStringPool.get(298));
        JLabel lbMilliseconds2 = new JLabel(SgStringPool.get(298));

        transferUnitsPanel.add(lbMilliseconds1);
        transferUnitsPanel.add(lbMilliseconds2);

        transferBox.add(transferLabelsPanel, BorderLayout.WEST);
        transferBox.add(transferFieldsPanel, BorderLayout.CENTER);
        transferBox.add(transferUnitsPanel, BorderLayout.EAST);

    // Size box on top, seek and transfer boxes side by side below it

        JPanel topPanel = new JPanel();
        topPanel.setLayout(new java.awt.BorderLayout(5, 5));
        topPanel.add(sizeBox, BorderLayout.NORTH);
        topPanel.add(seekBox, BorderLayout.WEST);
        topPanel.add(transferBox, BorderLayout.EAST);

        JPanel northPanel = new JPanel();
        northPanel.setLayout(new java.awt.BorderLayout());

        // Placing topPanel WEST inside a NORTH panel keeps the form at its preferred size in the
        // top-left corner instead of stretching it.
        northPanel.add(topPanel, BorderLayout.WEST);

        this.setLayout(new java.awt.BorderLayout());
        this.add(northPanel, BorderLayout.NORTH);

    }

    private void getObjectValues()
    {
        int size = drivePerfObj.getDriveSize();

        // A driveSize outside 0–4 leaves every button unselected.
        if (size == DrivePerformanceObject.LAPTOP)
            rbSmall.setSelected(true);
        else if (size == DrivePerformanceObject.DESKTOP)
            rbMedium.setSelected(true);
        else if (size == DrivePerformanceObject.SERVER)
            rbLarge.setSelected(true);
        else if (size == DrivePerformanceObject.HIGH_PERFORMANCE_SERVER)
            rbVeryLarge.setSelected(true);
        else if (size == DrivePerformanceObject.OTHER)
            rbOther.setSelected(true);

        tfAvgSeekTime.setText(drivePerfObj.getAverageSeekTimeAsString());
        // The speed comes from Integer.toString, so it carries no grouping separator.
        tfRotationSpeed.setText(drivePerfObj.getRotationSpeedAsString());
        tfTransferRate.setText(drivePerfObj.getTransferRateAsString());

        tfOverhead.setText(drivePerfObj.getOverheadAsString());
        tfTransfer.setText(drivePerfObj.getTransferAsString());

    }

    /**
     * Commits the form to the object. With no button selected, driveSize keeps its old value. Each
     * text setter keeps its old number when the text does not parse, so an emptied field does not
     * clear the stored value.
     */
    protected void setObjectValues()
    {
        if (rbSmall.isSelected())
            drivePerfObj.setDriveSize(DrivePerformanceObject.LAPTOP);
        else if (rbMedium.isSelected())
            drivePerfObj.setDriveSize(DrivePerformanceObject.DESKTOP);
        else if (rbLarge.isSelected())
            drivePerfObj.setDriveSize(DrivePerformanceObject.SERVER);
        else if (rbVeryLarge.isSelected())
            drivePerfObj.setDriveSize(DrivePerformanceObject.HIGH_PERFORMANCE_SERVER);
        else if (rbOther.isSelected())
            drivePerfObj.setDriveSize(DrivePerformanceObject.OTHER);

        drivePerfObj.setAverageSeekTime(tfAvgSeekTime.getText());
        drivePerfObj.setRotationSpeed(tfRotationSpeed.getText());
        drivePerfObj.setTransferRate(tfTransferRate.getText());

        drivePerfObj.setOverhead(tfOverhead.getText());
        drivePerfObj.setTransfer(tfTransfer.getText());
    }

    private void setRecommendedSpecs()
    {
        if (rbSmall.isSelected())
        {
            // Each setText on a listened field fires document events that recalculate while other
            // inputs still hold old text. The explicit call after all three fields are set gives
            // the final result: for small, 30000 / 4200 + 13.0 = 20.1429 → 20.14 and 4 / 6.0 =
            // 0.6667 → 0.67.
            tfAvgSeekTime.setText(drivePerfObj.nf.format(SEEK_130));
            tfRotationSpeed.setText(SPEED_42);
            tfTransferRate.setText(drivePerfObj.nf.format(TRANSFER_6_0));

            calculateOverheadAndTransfer();
        
        }
        else if (rbMedium.isSelected())
        {
            tfAvgSeekTime.setText(drivePerfObj.nf.format(SEEK_85));
            tfRotationSpeed.setText(SPEED_54);
            tfTransferRate.setText(drivePerfObj.nf.format(TRANSFER_12_1));

            calculateOverheadAndTransfer();
        
        }
        else if (rbLarge.isSelected())
        {
            tfAvgSeekTime.setText(drivePerfObj.nf.format(SEEK_75));
            tfRotationSpeed.setText(SPEED_72);
            tfTransferRate.setText(drivePerfObj.nf.format(TRANSFER_12_7));

            calculateOverheadAndTransfer();
        
        }
        else if (rbVeryLarge.isSelected())
        {
            tfAvgSeekTime.setText(drivePerfObj.nf.format(SEEK_53));
            tfRotationSpeed.setText(SPEED_100);
            tfTransferRate.setText(drivePerfObj.nf.format(TRANSFER_22_1));

            calculateOverheadAndTransfer();
        
        }
        else if (rbOther.isSelected())
        {
            // Clearing the inputs fires removeUpdate, which writes zeros into overhead and
            // transfer. Those two fields are cleared last so they end up empty.
            tfAvgSeekTime.setText("");
            tfRotationSpeed.setText("");
            tfTransferRate.setText("");

            tfOverhead.setText("");
            tfTransfer.setText("");
        }
        
    }

    /**
     * Parses the three inputs in order inside one try, so a failure skips the rest: an empty seek
     * field leaves speed and rate at 0 and both results at 0. Overhead is 30000 / rpm (half of a
     * 60000 ms minute per revolution) plus seek time, and transfer is 4 divided by the rate. For
     * 7200 rpm and 7.5, overhead is 4.1667 + 7.5 = 11.67; 4 / 12.7 gives 0.31.
     */
    public void calculateOverheadAndTransfer()
    {
        double avgSeekTime = 0;
        double rotationSpeed = 0;
        double transferRate = 0;

        double overhead = 0;
        double transfer = 0;

        try {
            avgSeekTime = drivePerfObj.nf.parse(tfAvgSeekTime.getText()).doubleValue();
            rotationSpeed = drivePerfObj.nf.parse(tfRotationSpeed.getText()).doubleValue();
            transferRate = drivePerfObj.nf.parse(tfTransferRate.getText()).doubleValue();
        }
        catch (java.text.ParseException pe)
        {
        }

        // Both inputs must be positive; otherwise overhead stays 0, which also avoids dividing by
        // zero.
        if ((rotationSpeed > 0) && (avgSeekTime > 0))
            overhead = ((30000 / rotationSpeed) + avgSeekTime);

        // A zero or negative rate leaves transfer at 0 instead of producing infinity.
        if (transferRate > 0)
            transfer = (4 / transferRate);

        tfOverhead.setText(doubleToRoundedString(overhead));
        tfTransfer.setText(doubleToRoundedString(transfer));
    }

    public String doubleToRoundedString(double aDouble)
    {
        // new BigDecimal(double) takes the exact binary value, then rounds half-up to two places
        // before nf formats it, so 14.05555… becomes 14.06.
        BigDecimal bigD = new BigDecimal(aDouble).setScale(2, BigDecimal.ROUND_HALF_UP);
        return drivePerfObj.nf.format(bigD.doubleValue());
    }

    private void addListeners()
    {
        rbSmall.addItemListener(this);
        rbMedium.addItemListener(this);
        rbLarge.addItemListener(this);
        rbVeryLarge.addItemListener(this);
        rbOther.addItemListener(this);

        // Only these three inputs are watched; an edit to overhead or transfer is never worked
        // back into the inputs.
        tfAvgSeekTime.getDocument().addDocumentListener(this);
        tfRotationSpeed.getDocument().addDocumentListener(this);
        tfTransferRate.getDocument().addDocumentListener(this);

        lbHowBig.addMultiLineListener(this);

    }

    public void linkStateChanged(com.ibm.db2.tools.common.MultiLineEvent mle)
    {
        // Acts only on events of type 1000 whose href is "sg_ts_calculate", opening the matching
        // help topic. Other links and event types are ignored.
        if (mle.getEventType() == 1000)
        {
            String link = mle.getHref();

            if (link.equals("sg_ts_calculate"))
                com.ibm.db2.tools.common.uamanager.HelpManager.showHelp("sglink_calculate", "");
        }

    }

    public void itemStateChanged(ItemEvent e)
    {
        // Item events fire for both the deselected and the newly selected button, so presets may
        // be applied more than once per change. Each run uses the button that is selected at that
        // moment.
        setRecommendedSpecs();
   }

    public void changedUpdate(DocumentEvent e)
    {
        // Attribute-only document changes do not recalculate; this only prints a stack trace.
        new Exception("this method should never be called").printStackTrace();
    }

    public void insertUpdate(DocumentEvent e)
    {
        // Any typing, paste or deletion in the three inputs refreshes overhead and transfer at
        // once.
        calculateOverheadAndTransfer();
    }

    public void removeUpdate(DocumentEvent e)
    {
        calculateOverheadAndTransfer();
    }

    public void finalize()
    {
        // Clears the component and model references, then runs the superclass finalizer and
        // ignores anything it throws.
        rbGroup = null;
        rbSmall = null;
        rbMedium = null;
        rbLarge = null;
        rbVeryLarge = null;
        rbOther = null;

        tfAvgSeekTime = null;
        tfTransferRate = null;
        tfOverhead = null;
        tfTransfer = null;
        tfRotationSpeed = null;

        drivePerfObj = null;

        try {
            super.finalize();
        }
        catch (Throwable t)
        {
        }
    }

}
