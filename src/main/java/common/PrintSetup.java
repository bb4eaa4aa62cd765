/*
 * Lets the user pick a print font, a font size and a scale-or-tile option for one of three print
 * targets, and stores them as tool settings. The constructor builds the dialog through makeLayout,
 * which first loads the target's saved values into fontName, fontSize and scale and then creates
 * controls preselected from them. Action events only change those three fields. OK writes them
 * back through the save method matching currentID and then closes; Cancel closes without writing.
 * currentID picks setting IDs 38 to 40, 41 to 43 or 44 to 46, and the same triple is used for both
 * reading and saving.
 */
package common;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.TSFonts;
import navigator.ToolsSettingsObject;

public class PrintSetup extends CommonDialog {

    // instance variables
    private JFrame frame;
    /**
     * These label strings are also the radio buttons' action commands, and actionPerformed
     * compares against them to tell a scale click from a tile click.
     */
    private String scaleString = NavStringPool.get(1417);
    private String tileString = NavStringPool.get(1418);
    private JRadioButton scaleRadioButton = new JRadioButton(scaleString);
    private JRadioButton tileRadioButton = new JRadioButton(tileString);
    private ButtonGroup optionsButtonGroup = new ButtonGroup();


    /**
     * Holds the font name in the form kept in settings, as returned by getFontName; the combo box
     * shows the getNLSFontName form of it instead.
     */
    private java.lang.String fontName = "";
    private java.lang.String fontSize = "";
    /**
     * Holds "TRUE" for scale and "FALSE" for tile, which is the exact text saved as the setting.
     */
    private java.lang.String scale = "TRUE";
    // UI
    private ComboBox fontSelection;
    private ComboBox sizeSelection;

    // data
    private TSFonts myTSFonts;
    /**
     * 1 selects the process settings, 2 the process text settings, and any other value the schema
     * settings, both on load and on save; PROCESS, PROCESS_TEXT and SCHEMA carry the values 1, 2
     * and 3.
     */
    private int currentID;
    // settings
    private ToolsSettingsObject toolsSettings;
    // constants
    public final static int PROCESS = 1;
    public final static int PROCESS_TEXT = 2;
    public final static int SCHEMA = 3;


    /**
     * Print Setup dialog constructor.
     *
     * @param framein parent frame of the dialog
     * @param id      what to print (PROCESS, PROCESS_TEXT or SCHEMA); selects the settings shown
     */
    public PrintSetup(JFrame framein, int id) {
        super(framein, NavStringPool.get(1419), true, 14L);
        CommonTrace trace = new NavTrace(this, "PrintSetup()");
        currentID = id;
        frame = framein;

        addButtonsActionListener(this);
        // The layout is complete before pack, so the computed preferred size covers every control;
        // the dialog is then shown from inside the constructor itself.
        makeLayout();
        pack();
        setSize(getPreferredSize());
        setVisible(true);


        trace.x();
    }

    /**
     * Set up layout of dialog
     */
    private void makeLayout() {
        CommonTrace trace = new NavTrace(this, "makeLayout()");
        // group the button
        optionsButtonGroup.add(scaleRadioButton);
        optionsButtonGroup.add(tileRadioButton);
        myTSFonts = new TSFonts(new HotKeyFrame(" "), ToolsSettingsObject.getSingleInstance());
        toolsSettings = ToolsSettingsObject.getSingleInstance();
        // get the containers to put components in
        Container tempContainer1;
        Container tempContainer2;

        // Set the default button on the edit dialog
        setDefaultButton(getButton(2L));
        // Make the layout of the main dialog panel
        tempContainer1 = getPanel();
        tempContainer1.setLayout(new BorderLayout(5, 5));
        tempContainer2 = getPanel();
        tempContainer2.setLayout(new BorderLayout(5, 5));
        Container fontContainer1;
        fontContainer1 = getPanel();
        fontContainer1.setLayout(new BorderLayout(10, 5));

        // get the fonts font
        if (currentID == 1) {
            getProcessInfo();
        } else if (currentID == 2) {
            getProcessTextInfo();
        } else {
            getSchemaInfo();
        }
        String[] fonts = myTSFonts.getFonts();

        tempContainer1.add(new JLabel(NavStringPool.get(1421)), "North");
        fontSelection = new ComboBox(false, fonts);
        tempContainer1.add(fontSelection, "Center");
        // The stored name is turned into its displayed form so it can match an entry in the fonts
        // list.
        fontSelection.setSelectedItem(myTSFonts.getNLSFontName(fontName));
        // actionPerformed matches this same pool entry to route font changes; the size combo below
        // uses the size label's pool entry in the same way.
        fontSelection.setActionCommand(NavStringPool.get(1420));
        fontSelection.addActionListener(this);
        // get the font size
        String[] sizes = myTSFonts.getSizes();
        tempContainer2.add(new JLabel(NavStringPool.get(1422)), "North");
        sizeSelection = new ComboBox(false, sizes);
        tempContainer2.add(sizeSelection, "Center");
        sizeSelection.setSelectedItem(fontSize);
        sizeSelection.setActionCommand(NavStringPool.get(1422));
        sizeSelection.addActionListener(this);

        // put the "scale" / "tile" options on a new panel
        Container scalePanel = getPanel();
        scalePanel.setLayout(new BorderLayout());

        // Any stored value other than "TRUE", for example "FALSE", leaves tile selected.
        if (scale.equals("TRUE")) {
            scaleRadioButton.setSelected(true);
        } else {
            tileRadioButton.setSelected(true);
        }


        // Each radio button's action command is its own label, so actionPerformed can compare it
        // with scaleString or tileString.
        scaleRadioButton.setActionCommand(scaleString);
        scaleRadioButton.addActionListener(this);

        tileRadioButton.setActionCommand(tileString);
        tileRadioButton.addActionListener(this);

        Container labelPanel1;
        labelPanel1 = getPanel();
        labelPanel1.setLayout(new BorderLayout());
        labelPanel1.add(new JLabel(NavStringPool.get(1423)), "North");

        JPanel radioPanel2 = getPanel();
        // Indents the radio buttons 10 pixels under their heading label.
        radioPanel2.setBorder(new EmptyBorder(0, 10, 0, 0));
        radioPanel2.setLayout(new BorderLayout());
        radioPanel2.add(scaleRadioButton, BorderLayout.NORTH);
        radioPanel2.add(tileRadioButton, BorderLayout.CENTER);

        scalePanel.add(radioPanel2, "North");
        Container optionsPanel = getPanel();
        optionsPanel.setLayout(new BorderLayout());
        optionsPanel.add(labelPanel1, "North");
        optionsPanel.add(scalePanel, "Center");

        // make master panel that includes font stuff, font size and label for scale
        JPanel masterPanel = getPanel();
        masterPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        masterPanel.setLayout(new BorderLayout(10, 10));

        // The font choice fills the top row and the size choice sits to its right; the scale and
        // tile options go below them in the centre.
        fontContainer1.add(tempContainer1, "Center");
        fontContainer1.add(tempContainer2, "East");
        masterPanel.add(fontContainer1, BorderLayout.NORTH);
        masterPanel.add(optionsPanel, "Center");

        setClient(masterPanel);

        trace.x();
    }


    /**
     * actionPerformed Handler
     */
    public void actionPerformed(ActionEvent event) {
        CommonTrace trace = new NavTrace(this, "actionPerformed()");
        String command = event.getActionCommand();
        // OK saves and then closes, and Cancel closes without saving. The radio and combo events
        // only update fields, so nothing reaches the settings until OK. Any command not matched
        // here goes to the inherited handler.
        if (command == "OK") {
            applyChanges();
        } else if (command == "Cancel") {
            shutdown();
        } else if (command == scaleString) {
            scale = "TRUE";
        } else if (command == tileString) {
            scale = "FALSE";
        } else if (command == NavStringPool.get(1420)) {
            String updateString = (String) ((ComboBox) event.getSource()).getSelectedItem();
            // A null or empty selection is ignored, so the previous value stays in place.
            if (updateString != null && updateString != "") {
                fontName = updateString;
                // The displayed name is converted back with getFontName, so fontName always holds
                // the settings form that the save methods write.
                fontName = myTSFonts.getFontName(fontName);
            }
        } else if (command == NavStringPool.get(1422)) {
            String updateString = (String) ((ComboBox) event.getSource()).getSelectedItem();
            if (updateString != null && updateString != "") {
                fontSize = updateString;
            }
        } else {
            super.actionPerformed(event);
        }


        trace.x();
    }


    /**
     * Shutdown everything
     */
    public void shutdown() {

        CommonTrace trace = new NavTrace(this, "shutdown()");
        // remove action listeners
        fontSelection.removeActionListener(this);
        sizeSelection.removeActionListener(this);
        tileRadioButton.removeActionListener(this);
        scaleRadioButton.removeActionListener(this);
        // dispose of the dialog
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        trace.x();
    }

    /**
     * Apply changes to settings for printing
     */
    private void applyChanges() {
        CommonTrace trace = new NavTrace(this, "applyChanges()");
        // save tool settings
        if (currentID == 1) {
            // Uses the same currentID mapping as the load in makeLayout, so each value goes back
            // to the ID it was read from.
            saveProcessInfo();
        } else if (currentID == 2) {
            saveProcessTextInfo();
        } else {
            saveSchemaInfo();
        }

        // shut down the dialog
        shutdown();

        trace.x();
    }


    /**
     * saves the values of the scale, font, and size for the Process Access Plan
     */
    private void saveProcessInfo() {

        CommonTrace trace = new NavTrace(this, "saveProcessInfo()");

        // Size, name and scale go to 39, 38 and 40, the same IDs that getProcessInfo reads.
        toolsSettings.setToolSetting(39, fontSize);
        toolsSettings.setToolSetting(38, fontName);
        toolsSettings.setToolSetting(40, scale);

        trace.x();
    }

    /**
     * saves the values of the scale, font, and size for the Process Access Plan text
     */
    private void saveProcessTextInfo() {

        CommonTrace trace = new NavTrace(this, "saveProcessTextInfo()");

        // Size, name and scale go to 42, 41 and 43, matching getProcessTextInfo.
        toolsSettings.setToolSetting(42, fontSize);
        toolsSettings.setToolSetting(41, fontName);
        toolsSettings.setToolSetting(43, scale);

        trace.x();
    }

    /**
     * saves the values of the scale, font, and size for the schema checkup
     */
    private void saveSchemaInfo() {

        CommonTrace trace = new NavTrace(this, "saveSchemaInfo()");

        // Size, name and scale go to 45, 44 and 46, matching getSchemaInfo.
        toolsSettings.setToolSetting(45, fontSize);
        toolsSettings.setToolSetting(44, fontName);
        toolsSettings.setToolSetting(46, scale);

        trace.x();
    }

    /**
     * gets the values of the scale, font, and size for the Process Access Plan
     */
    private void getProcessInfo() {

        CommonTrace trace = new NavTrace(this, "getProcessInfo()");

        // get the tools settings
        fontName = ToolsSettingsObject.getToolSetting(38);
        fontSize = ToolsSettingsObject.getToolSetting(39);
        scale = ToolsSettingsObject.getToolSetting(40);

        trace.x();
    }

    /**
     * gets the values of the scale, font, and size for the Process Access Plan text
     */
    private void getProcessTextInfo() {
        CommonTrace trace = new NavTrace(this, "getProcessTextInfo()");
        // get the tools settings
        fontName = ToolsSettingsObject.getToolSetting(41);
        fontSize = ToolsSettingsObject.getToolSetting(42);
        scale = ToolsSettingsObject.getToolSetting(43);
        trace.x();
    }

    /**
     * gets the values of the scale, font, and size for the schema checkup
     */
    private void getSchemaInfo() {

        CommonTrace trace = new NavTrace(this, "getSchemaInfo()");

        // get the tools settings
        fontName = ToolsSettingsObject.getToolSetting(44);
        fontSize = ToolsSettingsObject.getToolSetting(45);
        scale = ToolsSettingsObject.getToolSetting(46);

        trace.x();
    }

    /**
     * Hide and dispose of the dialog when the window is closed
     */
    public void windowClosing(WindowEvent event) {
        CommonTrace trace = new NavTrace(this, "windowClosing()");
        super.windowClosing(event);
        // After the inherited handling runs, the dialog is hidden and its window resources are
        // released.
        setVisible(false);
        dispose();
        trace.x();
    }

}
