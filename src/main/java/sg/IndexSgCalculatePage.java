package sg;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.MultiLineLabel;

import common.GroupBox;
import common.IntegerTextField;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Wizard page that chooses whether the advisor runs now or is scheduled, and optionally caps its
 * run time. The choice reaches IndexSg through setRunDb2adviseNow, and the limit is read back
 * through getMaxTime.
 */
public class IndexSgCalculatePage extends SgNotebookPage
                                  implements ItemListener, ActionListener, DocumentListener
{
    //-------------------------------------------------------------
    //  IndexSgCalculatePage Constructor
    //-------------------------------------------------------------
    public IndexSgCalculatePage(SgSmartGuide parentSg)
    {
        // Image 246 is the same id that actionPerformed sets for the immediate choice, which is
        // the radio button selected by default.
        super(
               parentSg,                          // The parent smart guide
               "insgsg4",
               "",
               SgStringPool.get(642),             // The title text
               "" + SgStringPool.get(643) +       // The introduction text
               " " + SgStringPool.get(644),
               SgStringPool.get(641),
               246                                // The initial image
             );

        // The parent must be an IndexSg; any other SgSmartGuide fails this cast with a
        // ClassCastException.
        indexSg = (IndexSg)parentSg;

        initialize();

    }

    //-------------------------------------------------------------
    //  initialize method
    //-------------------------------------------------------------
    private void initialize()
    {
        // Any failure while building is only traced by handleException and is not rethrown, so the
        // page can be left partly built and later calls may meet null fields.
        try
        {
            // Create the radio buttons that choose when the calculation is run
            calculateNowGroup = new ButtonGroup();

            // Calculate immediately
            calculateNowGroup.add(calculateImmediate = new JRadioButton(SgStringPool.get(646), true));
            calculateImmediate.setMnemonic(SgStringPool.getMnemonicCode(646));
            calculateImmediate.setActionCommand(immediateCommand);
            calculateImmediate.setAlignmentX(Component.LEFT_ALIGNMENT);

            MultiLineLabel calculateImmediateText = new MultiLineLabel(
                SgStringPool.get(647) +
                " " + SgStringPool.get(648));
            calculateImmediateText.setForcedWidth(450);
            calculateImmediateText.setAlignmentX(Component.LEFT_ALIGNMENT);

            // Schedule the calculation job
            calculateNowGroup.add(calculateLater = new JRadioButton(SgStringPool.get(649), false));
            calculateLater.setMnemonic(SgStringPool.getMnemonicCode(649));
            calculateLater.setActionCommand(scheduleCommmand);
            calculateLater.setAlignmentX(Component.LEFT_ALIGNMENT);

            MultiLineLabel calculateLaterText = new MultiLineLabel(
                SgStringPool.get(651) +
                " " + SgStringPool.get(652) +
                " " + SgStringPool.get(653));
            calculateLaterText.setForcedWidth(450);
            calculateLaterText.setAlignmentX(Component.LEFT_ALIGNMENT);
            calculateLaterText.addMultiLineListener(indexSg);

            GroupBox runRECalcBox = new GroupBox(SgStringPool.get(645));
            runRECalcBox.setLayout(new BoxLayout(runRECalcBox, BoxLayout.Y_AXIS));
            runRECalcBox.add(calculateImmediate);
            runRECalcBox.add(Box.createVerticalStrut(5));

            runRECalcBox.add(calculateImmediateText);
            runRECalcBox.add(Box.createVerticalStrut(10));

            runRECalcBox.add(calculateLater);
            runRECalcBox.add(Box.createVerticalStrut(5));

            runRECalcBox.add(calculateLaterText);
            runRECalcBox.setAlignmentX(Component.LEFT_ALIGNMENT);

            /////////////////////////////////////////////////////////////////////////////////////
            //  Add a check box to indicate whether to put a limit on analysis time, and an
            //  integer field for the analysis time limit
            unlimitedTime = new JCheckBox( SgStringPool.get(654) );
            unlimitedTime.setMnemonic(SgStringPool.getMnemonicCode(654));
            // Taken from the check box so that a disabled time field is painted in the surrounding
            // panel color.
            backgroundColor = unlimitedTime.getBackground();
            unlimitedTime.setAlignmentY(Component.TOP_ALIGNMENT);

            // Create the integer field for the time limit.
            // Its initial value is set further below.
            maxTime = new IntegerTextField(4, 4);
            // The field's own color is saved before anything changes it, so it can be restored
            // when the limit is switched back on.
            fieldColor = maxTime.getBackground();
            maxTime.setHorizontalAlignment(JTextField.RIGHT);
            maxTime.setAlignmentY(Component.TOP_ALIGNMENT);

            // The time units pull-down, values of minutes and hours
            timeUnits = new JComboBox();
            timeUnits.setAlignmentY(Component.TOP_ALIGNMENT);
            timeUnits.addItem( SgStringPool.get(656) );
            timeUnits.addItem( SgStringPool.get(657) );

            // Put the time field and units combo-box in a panel, which doesn't have
            // a border
            JPanel timeUnitsPanel = new JPanel();
            timeUnitsPanel.setLayout(new BoxLayout(timeUnitsPanel, BoxLayout.X_AXIS));
            timeUnitsPanel.add(unlimitedTime);
            timeUnitsPanel.add(Box.createHorizontalStrut(10));
            timeUnitsPanel.add(maxTime);
            timeUnitsPanel.add(Box.createHorizontalStrut(10));
            timeUnitsPanel.add(timeUnits);
            timeUnitsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

            MultiLineLabel timeUnitsLabel = new MultiLineLabel( SgStringPool.get(655));
            timeUnitsLabel.setForcedWidth(450);
            timeUnitsLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
            timeUnitsLabel.addMultiLineListener(indexSg);

            JPanel paramsPanel = new JPanel();
            paramsPanel.setLayout(new BoxLayout(paramsPanel, BoxLayout.Y_AXIS));

            paramsPanel.add(runRECalcBox);
            paramsPanel.add(Box.createVerticalStrut(20));
            paramsPanel.add(timeUnitsPanel);
            paramsPanel.add(Box.createVerticalStrut(7));
            paramsPanel.add(timeUnitsLabel);

            JPanel northPanel = new JPanel();
            northPanel.setLayout(new BorderLayout(5,5));
            northPanel.add(paramsPanel,BorderLayout.NORTH);

            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new BorderLayout(5,5));

            mainPanel.add(northPanel,BorderLayout.WEST);
            setClient(mainPanel);

            // The starting state is set before any listener is attached, so these calls fire no
            // item or document events. That is why the field and the units are enabled here
            // explicitly rather than through the check box handler.
            unlimitedTime.setSelected(true);
            maxTime.setRequired(true);
            timeUnits.setSelectedItem(SgStringPool.get(656));
            maxTime.setText(DEFAULT_TIME);
            maxTime.setEnabled(true);
            timeUnits.setEnabled(true);

            unlimitedTime.addItemListener(this);
            calculateImmediate.addActionListener(this);
            calculateLater.addActionListener(this);
            maxTime.getDocument().addDocumentListener(this);
        } catch (Throwable e) {
            handleException(e);
        }
    }

    //------------------------------------------------------------------------------------
    //  getMaxTime
    //  Converts the time limit entered into the number of minutes.
    //------------------------------------------------------------------------------------
    public int getMaxTime()
    {
        int maxProcessingTime = 0;

        // The field counts only while it is enabled; with the limit switched off the result stays
        // 0.
        if (maxTime.isEnabled())
        {
            // The unit is matched by its display text, the same SgStringPool entry 657 that was
            // added to the combo box, so both must come from the same entry. With the default "10"
            // and hours selected, the result is 600 minutes.
            maxProcessingTime = indexSg.stringToInt( maxTime.getText() );

            // calculate the number of minutes entered if the user specified in hours
            if (timeUnits.getSelectedItem().toString().equals(SgStringPool.get(657)))
                maxProcessingTime *= 60;
        }

        return maxProcessingTime;
    }

    //------------------------------------------------------------------------------------
    //  itemStateChanged
    //  If the user decided to limit the time during advise processing is running,
    //  then enable the 'minutes' entry field.
    //------------------------------------------------------------------------------------
    public void itemStateChanged(ItemEvent e)
    {
        ItemSelectable is = e.getItemSelectable();
        // One flag drives enabled, required and page completion, so checking the box demands a
        // value and clearing it drops the demand.
        boolean enable = (e.getStateChange() == ItemEvent.SELECTED) ? true : false;

        if (is == unlimitedTime)
        {
            maxTime.setEnabled(enable);
            maxTime.setRequired(enable);
            timeUnits.setEnabled(enable);

            // With the limit switched off the page is always complete; with it on, an empty field
            // keeps the page from completing.
            setPageComplete(enable ? (maxTime.getText().length() > 0) : true);
            // A disabled field takes the check box background; an enabled one gets its own color
            // back.
            if (enable)
                 maxTime.setBackground(fieldColor);
            else maxTime.setBackground(backgroundColor);

        }
    }

    //------------------------------------------------------------------------------------
    //  actionPerformed
    //  - If processing now is selected, tell the indexSg to run db2advise now
    //  - If processing is scheduled, tell the indexSg not to run db2advise now
    //------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent e)
    {
       // Commands are compared with ==, which matches only because setActionCommand was given
       // these same final field strings. Any other command changes no state but still reaches
       // turnToPage.
       String configValue = e.getActionCommand();
       //----------------------------------------------------
       // User selected Immediate
       //----------------------------------------------------
       if (configValue == immediateCommand)
       {
          sgChangeImage(246);
          indexSg.setRunDb2adviseNow(true);
       }
       //---------------------------------------------------------------
       //  User selected Scheduled
       //---------------------------------------------------------------
       else if (configValue == scheduleCommmand)
       {
          sgChangeImage(245);
          indexSg.setRunDb2adviseNow(false);
       }

       parentSG.turnToPage(this);
    }

    //---------------------------------------------------------------
    //  setEnabledCustom
    //  Disables/enables the controls of this page
    //---------------------------------------------------------------
    public void setEnabledCustom(boolean enable) {
        // Applies the flag to the radio buttons and the check box. maxTime and timeUnits are
        // enabled only while the box is also selected, so getMaxTime reads the field only then.
        calculateImmediate.setEnabled(enable);
        calculateLater.setEnabled(enable);
        unlimitedTime.setEnabled(enable);
        maxTime.setEnabled(enable && unlimitedTime.isSelected());
        timeUnits.setEnabled(enable && unlimitedTime.isSelected());
    }

    //---------------------------------------------------------------------
    //  For the DocumentListener interface.  This software component
    //  does not use this method.
    //  @param DocumentEvent the event involved with this document
    //---------------------------------------------------------------------
    public void changedUpdate(DocumentEvent e)
    {
        // This method should never be called
        new Exception("this method should never be called").printStackTrace();
    }

    //-------------------------------------------------------------------
    //  insertUpdate
    //  - Set the completion status of this page based on whether the
    //  time limit check box is enabled and the entry has a non-zero length.
    //-------------------------------------------------------------------
    public void insertUpdate(DocumentEvent e)
    {
        // Only the length is tested, so any non-empty text, even a zero, counts as complete here.
        setPageComplete(unlimitedTime.isEnabled() ? (maxTime.getText().length() > 0) : true);
    }

    //-------------------------------------------------------------------
    //  removeUpdate
    //  - Called when text is removed from the maxTime field; updates
    //    the completion status the same way as insertUpdate.
    //-------------------------------------------------------------------
    public void removeUpdate(DocumentEvent e) { insertUpdate(e); }

    /**
     * Writes the exception message to the trace and closes the trace; the exception goes no
     * further.
     */
    private void handleException(Throwable e) {
        CommonTrace trace = CommonTrace.create(this, "handleException()");
        CommonTrace.write(trace, "--------- UNCAUGHT EXCEPTION ---------");
        CommonTrace.write(trace, e.getMessage());
        CommonTrace.exit(trace, 0);
    }

    //------------------------------------------------------------------------
    // finalize()
    //------------------------------------------------------------------------
    public void finalize()
    {
        // Drops the references held by the page before handing on to the superclass finalizer,
        // whose failures are ignored.
        calculateNowGroup = null;
        calculateImmediate = null;
        calculateLater = null;

        unlimitedTime = null;
        maxTime = null;
        timeUnits = null;
        indexSg = null;

        backgroundColor = null;
        fieldColor = null;

        try {
            super.finalize();
        } catch (Throwable e) {}
    }

    //------------------------------------------------------------------------------------
    //  Fields
    //------------------------------------------------------------------------------------
    private ButtonGroup calculateNowGroup;       // Now or later radio button group
    private JRadioButton calculateImmediate;     // Radio button: run db2advise now
    private JRadioButton calculateLater;         // Radio button: Schedule db2advise
    private JCheckBox    unlimitedTime;          // Choice of no limit vs. how many minutes to limit analysis to
    private IntegerTextField maxTime;            // Where the minutes are entered for limiting the analysis time
    private JComboBox    timeUnits;              // Where to select minutes vs. hours
    private IndexSg indexSg;
    /**
     * These field objects double as the action commands that actionPerformed compares by identity.
     */
    final String immediateCommand = "immediate"; // Action command text associated with immediate processing
    final String scheduleCommmand = "schedule";  // Action command text associated with scheduling
    private Color backgroundColor;               // Background color taken from the check box
    private Color fieldColor;                    // Color of integer entry field
    /**
     * Initial text of the time field; with minutes selected it means a 10-minute limit.
     */
    private final String DEFAULT_TIME = "10";    // The default value for max time
}
