package sg;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.MultiLineLabel;

import common.ImageRepository;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import navigator.NavStringPool;

/**
 * Dialog that edits the performance values of one DrivePerformanceObject. Values are written to
 * the object only on OK; Cancel and closing the window discard them.
 */
public class DrivePerformanceDialog extends CommonDialog implements ActionListener {

  //Constants
  public static final String WINDOW_NAME = SgStringPool.get(281);
  
  //GUI components for container
  private JPanel mainPanel, footerPanel, rightButtonPanel;
  private JButton okButton, cancelButton, helpButton;
  private DrivePerformancePanel drivePerfPanel;
  private MultiLineLabel instructionLabel;
  private JLabel drivePerfImage;
  
  //Variables
  private DrivePerformanceObject drivePerfObj;
  private DrivePerformanceGridPanel  drivePerfGrid;
  
  /*
   * Constructor for setting the attributes of a single drive
   * 
   * @param owningFrame  frame that owns the dialog
   * @param drivePerfObj drive object whose attributes are set
   */
  public DrivePerformanceDialog(JFrame owningFrame, DrivePerformanceObject drivePerfObj) {
    // drivePerfObj must not be null, since the title reads its drive name before the field is set.
    super(owningFrame, WINDOW_NAME + " " + drivePerfObj.getDriveName(), true, "ptssg08", "", null, 0L);
    this.drivePerfObj = drivePerfObj;
    drivePerfSetUp();
  }
  
  /*
   * Constructor that also reloads the given grid when OK is pressed
   * 
   * @param owningFrame  frame that calls the new dialog used to go back to parent properly
   * @param drivePerfObj driver object
   * @param drivePerfGrid used to reload the grid in the parent's dialog
   */
  public DrivePerformanceDialog(JFrame owningFrame, DrivePerformanceObject drivePerfObj, DrivePerformanceGridPanel drivePerfGrid) {
    super(owningFrame, WINDOW_NAME + " " + drivePerfObj.getDriveName(), true, "ptssg08", "", null, 0L);
    this.drivePerfObj = drivePerfObj;
    // Set before drivePerfSetUp, which ends by showing the dialog; okProcess reads this field to
    // decide whether to reload a grid.
    this.drivePerfGrid = drivePerfGrid;
    drivePerfSetUp();
  }
  /*
   * Builds the dialog contents and shows the dialog
   */
  private void drivePerfSetUp() {    
    mainPanel = this.getPanel();
    mainPanel.setLayout(new BorderLayout(5,5));
	
    instructionLabel = new MultiLineLabel(SgStringPool.get(788) + " " + SgStringPool.get(789));
    
    rightButtonPanel = this.getPanel();
    rightButtonPanel.setLayout(new GridLayout(1,3,5,5));
    
    okButton = new JButton(NavStringPool.get(366));
    rightButtonPanel.add(okButton);
    okButton.addActionListener(this);
    
    cancelButton = new JButton(SgStringPool.get(0));
    rightButtonPanel.add(cancelButton);
    cancelButton.addActionListener(this);

    helpButton = new JButton(SgStringPool.get(3));
    rightButtonPanel.add(helpButton);
    helpButton.addActionListener(this);
    
    footerPanel = this.getPanel();
    footerPanel.setLayout(new BorderLayout());
    footerPanel.add("East", rightButtonPanel);

    drivePerfPanel = new DrivePerformancePanel(drivePerfObj);

    mainPanel.add("North", instructionLabel);
    mainPanel.add("Center", drivePerfPanel);
    
    drivePerfImage = new JLabel(ImageRepository.getIcon(54));

    // Values sit in a scroll pane on the left, the image on the right and the buttons along the
    // bottom.
    getContentPane().setLayout(new BorderLayout(5, 5));
    getContentPane().add(new JScrollPane(mainPanel), BorderLayout.WEST);
    getContentPane().add(drivePerfImage, BorderLayout.EAST);
    getContentPane().add(footerPanel, BorderLayout.SOUTH);
    
    addNotify();
    pack();
    
    // The window listener is added only after the dialog is sized, just before it is shown.
    addWindowListener(this);
    setVisible(true);
  }
  
  /**
   * Closing the window acts like Cancel; no panel values are stored.
   */
  public void windowClosing (WindowEvent e) {
	  CommonTrace cTrace = new CommonTrace(this, "windowClosing");
	  super.windowClosing(e);
	  
	  shutdown();
	  
	  CommonTrace.exit(cTrace, 0);
  }
  
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == okButton) {
      okProcess();
      return;
    }
    if (e.getSource() == cancelButton) {
      shutdown();
      return;
    }
    if (e.getSource() == helpButton) {
      this.showHelp();
      return;
    }
  }
  
  /*
   * Stores the panel values in the drive object, reloads the parent grid if any
   * and closes the dialog
   */
  private void okProcess() {
	// The object is updated first so that the grid reload shows the new values.
	drivePerfPanel.setObjectValues();
	
	// Only the three-argument constructor supplies a grid.
	if(drivePerfGrid != null)
	  drivePerfGrid.gridReload();
	
	shutdown();
  }
  
  private void shutdown() {
	this.dispose();
	this.setVisible(false);
  }
  
  /**
   * Adds 5 pixels on every side of the inherited insets, e.g. a top inset of 20 becomes 25.
   */
  public Insets getInsets() {
    Insets in = super.getInsets();
    return new Insets(in.top + 5, in.left + 5, in.bottom + 5, in.right + 5);
  }

  public void finalize() {
	mainPanel = null;
	footerPanel = null;
	rightButtonPanel = null;
	okButton = null;
	cancelButton = null;
	helpButton = null;
	drivePerfPanel = null;
	instructionLabel = null;
	drivePerfImage = null;
	drivePerfObj = null;
	drivePerfGrid = null;

    try { super.finalize(); } catch (Throwable tossAway) { }
  }
}
