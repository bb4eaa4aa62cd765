/*
 * Lets the user choose how item errors and warnings are handled. It reads the initial choices from
 * an ErrorProcessingPanel and writes them back when OK is pressed. One radio group picks halt (0)
 * or skip (1) for item errors; the other picks normal (0), warning (1) or error (2) for warnings.
 * The constructor builds, initializes, packs and shows the dialog in one go. On Windows NT, on
 * Linux, and on OS/2 when not running as an applet, the base dialog gets true as its third
 * argument; elsewhere modality is emulated by disabling the parent.
 */
package db2_390;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonDialog;

import common.CMDef;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class ErrorProcessingDialog extends CommonDialog390 implements ActionListener {

  protected CommonDialog thisDialog;
  protected ErrorProcessingPanel errorProcPanel;
  protected JRadioButton haltRB, skipRB, warningRB, errorRB, normalRB;
  protected JButton okBtn;
  
  private boolean emulatedModality = false;
  
  ErrorProcessingDialog(CommonDialog cd, ErrorProcessingPanel errorProcPanel)
  {
    // The third argument repeats the operating system test below, so it is true exactly when
    // emulatedModality is false.
    super(cd, D391StringPool.get(1197), (System.getProperty("os.name").toUpperCase().equals("WINDOWS NT") || System.getProperty("os.name").toUpperCase().equals("LINUX") || (System.getProperty("os.name").toUpperCase().equals("OS/2") && CCEnvironment.getApplet() == null)) , 14L );
    
    // Modality is emulated except on Linux, Windows NT and OS/2 at workstation
    String osName = System.getProperty("os.name").toUpperCase();
    // os.name is compared as a whole upper-case string, so for example "Windows 10" or "Mac OS X"
    // matches none of the names and modality is emulated.
    emulatedModality = !osName.equals("WINDOWS NT") && !osName.equals("LINUX") && !(osName.equals("OS/2") && CCEnvironment.getApplet() == null);
    
    // under emulated modality we must explicitly set the parent not-enabled
    if (emulatedModality)
    	setParentEnabled(false);
    
    thisDialog = this;
    this.errorProcPanel = errorProcPanel;

    // Create main panel
    JPanel mainPanel=new JPanel();
    mainPanel.setLayout(new BorderLayout());
    
    // Create components for panel
    JLabel topLabel=new JLabel(D391StringPool.get(1198));
    JLabel bottomLabel=new JLabel(D391StringPool.get(1199));

    // Radio buttons for top part of panel
    ButtonGroup errorGroup = new ButtonGroup();
    JPanel radioPanel=new JPanel();
    radioPanel.setLayout(new GridLayout(2,1));

    haltRB = new JRadioButton(D391StringPool.get(1200));
    // The initial selections set here are replaced by initializePanel from the panel's current
    // values.
    CMDef.setRadioButton(haltRB, radioPanel, errorGroup, true);
    haltRB.setMnemonic(D391StringPool.getMnemonic(1200));
    haltRB.setHorizontalAlignment(SwingConstants.LEFT);
    
    skipRB = new JRadioButton(D391StringPool.get(1201));
    CMDef.setRadioButton(skipRB, radioPanel, errorGroup, false);
    skipRB.setMnemonic(D391StringPool.getMnemonic(1201));
    skipRB.setHorizontalAlignment(SwingConstants.LEFT);
    
    radioPanel.add(haltRB);
    radioPanel.add(skipRB);  

    // Radio buttons for bottom part of panel
    ButtonGroup warningGroup = new ButtonGroup();
    JPanel warningPanel=new JPanel();
    warningPanel.setLayout(new GridLayout(3,1));

    warningRB = new JRadioButton(D391StringPool.get(1202));
    CMDef.setRadioButton(warningRB, warningPanel, warningGroup, true);
    warningRB.setMnemonic(D391StringPool.getMnemonic(1202));
    warningRB.setHorizontalAlignment(SwingConstants.LEFT);
    
    errorRB = new JRadioButton(D391StringPool.get(1203));
    CMDef.setRadioButton(errorRB, warningPanel, warningGroup, false);
    errorRB.setMnemonic(D391StringPool.getMnemonic(1203));
    errorRB.setHorizontalAlignment(SwingConstants.LEFT);

    normalRB = new JRadioButton(D391StringPool.get(1204));
    CMDef.setRadioButton(normalRB, warningPanel, warningGroup, false);
    normalRB.setMnemonic(D391StringPool.getMnemonic(1204));
    normalRB.setHorizontalAlignment(SwingConstants.LEFT);

    warningPanel.add(warningRB);
    warningPanel.add(errorRB);
    warningPanel.add(normalRB);

    // Add components to panel
    JComponent topPanel = CMDef.addBorderPanes(topLabel, radioPanel, null, null, null);
    topPanel.setBorder(new EmptyBorder(0, 0, 10, 0));
    JComponent clientPanel = CMDef.addBorderPanes(topPanel, bottomLabel, null, null, warningPanel);
    clientPanel.setBorder(CMDef.emptyBorder5);

    // add the panel to the dialog's client panel
    setClient(CMDef.pinBorderPaneNW(clientPanel));

    // Set dialog buttons and event listener
    okBtn = getButton("OK");
    setDefaultButton(okBtn);
    // This dialog receives every button event; actionPerformed handles OK and passes the rest to
    // the base class.
    addButtonsActionListener(this);

    // initialize the panel after all buttons have been added
    initializePanel();

    pack();
    // Focus starts on the halt button whatever initializePanel selected.
    haltRB.requestFocus();
    setVisible(true);

  }
  
  protected void initializePanel() 
  {
    // Item error value 0 selects halt and any other value selects skip. Warning value 0 selects
    // normal, 1 selects warning, and any other value selects error.
    if (errorProcPanel.getItemErrorValue() == 0) haltRB.setSelected(true);
    else skipRB.setSelected(true);
    if (errorProcPanel.getWarningValue() == 0) normalRB.setSelected(true);
    else if (errorProcPanel.getWarningValue() == 1) warningRB.setSelected(true);
    else errorRB.setSelected(true);
  }
  
  public void actionPerformed(ActionEvent event) {
    // Only button 2L writes values back. Example: with skip and error selected the panel receives
    // setValues(1, 2), the inverse of the mapping in initializePanel, so reopening the dialog
    // shows the same choices.
    if (event.getSource() == getButton(2L)) {
      int itemError;
      int warningError;
      if (skipRB.isSelected()) itemError = 1;
      else itemError = 0;
      if (errorRB.isSelected()) warningError = 2;
      else if (normalRB.isSelected()) warningError = 0;
      else warningError = 1;
      errorProcPanel.setValues(itemError, warningError);
      errorProcPanel.repaint();
      close();
    }
    else {
      // Every other button goes to the base class handling and leaves the panel's values
      // unchanged.
      super.actionPerformed(event);
    }
  }

}
