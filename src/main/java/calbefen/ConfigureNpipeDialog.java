package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.FixedTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * A dialog used to view the ADMIN NODE npipe parms reported in the "discovered"
 * configuration.
 */
public class ConfigureNpipeDialog extends CommonDialog {
  // CONSTANTS
  public static final int SQL_COMPUTERNAME_SZ = 15;
  // COMPONENTS
  private JLabel computerNameLabel;
  private FixedTextField computerNameTF;
  private JButton okButton;
  private JButton helpButton;
  // OBJECTS
  private InstanceCommunicationDialog parent;
  private Instance instance;
  private DiscoveredConfiguration discoveredConfiguration;
  //------------------------------------------------------------------------
  // CONSTRUCTORS
  //------------------------------------------------------------------------
  public ConfigureNpipeDialog(InstanceCommunicationDialog p,
                              Instance i,
                              DiscoveredConfiguration dc)
  {
    // THE TITLE READS THE INSTANCE NAME THROUGH P BEFORE ANY FIELD IS SET, SO P MUST NOT BE NULL.
    super(p.getParentFrame(),
          NavStringPool.get(578) +
          " - " +
          p.instance.getName(),
          true,
          "tincom07",
          "",
          null, 0L);

    CommonTrace t = new NavTrace(this, "ConfigureNpipeDialog");
    // COPY THE PARAMETERS PASSED TO THE DIALOG INTO THE MEMBER VARIABLES.
    parent = p;
    instance = i;
    discoveredConfiguration = dc;
    // CALL THE METHODS TO CREATE THE DIALOG.
    makeLayout();
    // MAKELAYOUT MUST RUN FIRST, BECAUSE SETUPFIELDS FILLS THE TEXT FIELD THAT MAKELAYOUT CREATES.
    setupFields();
    // SIZE THE DIALOG AND MAKE IT VISIBLE.
    pack();
    Dimension preferredSize = getPreferredSize();
    // THE DIALOG IS MADE 50 PIXELS WIDER THAN ITS PACKED PREFERRED WIDTH. THE HEIGHT IS UNCHANGED.
    setSize(preferredSize.width+50, preferredSize.height); 
    setVisible(true);

    t.x();
  }
  //------------------------------------------------------------------------
  // ACTIONLISTENER METHODS
  //------------------------------------------------------------------------
  public void actionPerformed(ActionEvent e) 
  {
    // DEFINE LOCAL VARIABLES
    CommonTrace t = new NavTrace(this, "actionPerformed");

    Object o = e.getSource();

    // THIS DIALOG ONLY DISPLAYS VALUES, SO OK JUST CLOSES IT AND NOTHING IS SAVED.
    if (o == okButton)
      {
        shutdown();
      }
    else if (o == helpButton)
      {
        showHelp();
      }
    else
      {
        super.actionPerformed(e);
      }

    t.x(o.toString());
  }
  //------------------------------------------------------------------------
  // WINDOWLISTENER METHODS
  //------------------------------------------------------------------------
  public void windowClosing(WindowEvent e) 
  {
    CommonTrace t = new NavTrace(this, "windowClosing");
    super.windowClosing(e);
    // THE BASE CLASS HANDLES THE EVENT FIRST. THE DIALOG IS THEN HIDDEN AND DISPOSED.
    shutdown();
    t.x();
  }
  //------------------------------------------------------------------------
  // SHUTDOWN ROUTINES
  //------------------------------------------------------------------------
  private void shutdown()
  {
    CommonTrace t = new NavTrace(this, "shutdown");
    setVisible(false);
    dispose();
    t.x();
  }
  //------------------------------------------------------------------------
  // HELPER METHODS
  //------------------------------------------------------------------------
  // ACTIONS
  private void setupFields()
  {
    CommonTrace t = new NavTrace(this, "setupFields");

    // FILL THE FIELD WITH THE CURRENT VALUE.
    computerNameTF.setText(discoveredConfiguration.getCurrentComputerName().trim());

    t.x();
  }
  // LAYOUT
  private void makeLayout()
  {
    // DEFINE LOCAL VARIABLES
    CommonTrace t = new NavTrace(this, "makeLayout");
    JPanel panel = getPanel();

    // BUILD THE MAIN PANEL, AND ADD IT TO THE DIALOG.
    makeMainPanel(panel);
    setClient(panel);

    t.x();
  }
  private JPanel makeMainPanel(JPanel parent)
  {
    // DEFINE LOCAL VARIABLES
    CommonTrace t = new NavTrace(this, "makeMainPanel");
    JPanel nameAndCenterPanel = getPanel();

    // SETUP THE MAIN PANEL.
    parent.setLayout(new BorderLayout(5, 5));
    parent.setBorder(new EmptyBorder(8, 8, 8, 8));

    // ADD THE INSTANCE NAME AND THE CENTER PANEL.
    parent.add("North",  new JLabel(this.parent.instance.getFullName()));
    parent.add("Center", nameAndCenterPanel);

    makeCenterPanel(nameAndCenterPanel);

    t.x();
    return parent;
  }
  private JPanel makeCenterPanel(JPanel parent)
  {
    // DEFINE LOCAL VARIABLES
    CommonTrace t = new NavTrace(this, "makeCenterPanel");
    JPanel centerPanel = getPanel();
    JPanel southPanel = getPanel();

    // SETUP THE PANELS.
    parent.setLayout(new BorderLayout(10, 10));
    parent.setBorder(new EmptyBorder(8, 8, 8, 8));

    // THE FIELD PANEL GOES IN THE NORTH SLOT, SO IT KEEPS ITS PREFERRED HEIGHT INSTEAD OF
    // STRETCHING.
    parent.add("North",  centerPanel);
    parent.add("South",   southPanel);

    // BUILD THE DIFFERENT PANELS
    makeCenterCenterPanel(centerPanel);
    makeCenterSouthPanel(southPanel);

    t.x();
    return parent;
  }
  private JPanel makeCenterCenterPanel(JPanel parent)
  {
    // DEFINE LOCAL VARIABLES
    CommonTrace t = new NavTrace(this, "makeCenterCenterPanel");

    // SETUP THE PANELS.
    parent.setLayout(new GridLayout(1, 2, 8, 8));

    computerNameLabel    = new JLabel(NavStringPool.get(177));
    // THE FIELD IS SIZED BY SQL_COMPUTERNAME_SZ, WHICH IS 15.
    computerNameTF       = new FixedTextField(SQL_COMPUTERNAME_SZ);
    // THE FIELD IS READ ONLY AND HAS NO KEY LISTENER, SO NOTHING HERE DEPENDS ON ITS TEXT.
    computerNameTF.setEditable(false);

    parent.add(computerNameLabel);
    parent.add(computerNameTF);

    t.x();
    return parent;
  }
  private JPanel makeCenterSouthPanel(JPanel parent)
  {
    // DEFINE LOCAL VARIABLES
    CommonTrace t = new NavTrace(this, "makeCenterSouthPanel");
    JPanel southPanel = getPanel();

    // SETUP THE PANELS.
    parent.setLayout(new BorderLayout(5, 5));

    parent.add("East",   southPanel);

    // BUILD THE DIFFERENT PANELS
    makeButtonPanel(southPanel);

    t.x();
    return parent;
  }
  private JPanel makeButtonPanel(JPanel parent)
  {
    // DEFINE LOCAL VARIABLES
    CommonTrace t = new NavTrace(this, "makeButtonPanel");

    // SETUP THE PANELS.
    parent.setLayout(new GridLayout(1, 3, 8, 8));

    // CREATE THE COMPONENTS
    okButton           = new JButton(NavStringPool.get(366));
    okButton.setMnemonic(NavStringPool.getMnemonicCode(366));
    helpButton         = new JButton(NavStringPool.get(66));

    // ADD THE COMPONENTS
    parent.add(okButton);
    parent.add(helpButton);

    // SET THE INITIAL BUTTON CONDITIONS
    okButton.setEnabled(true);

    // ADD THE ACTION LISTENERS FOR THE COMPONENTS
    okButton.addActionListener(this);
    helpButton.addActionListener(this);

    t.x();
    return parent;
  }
}
