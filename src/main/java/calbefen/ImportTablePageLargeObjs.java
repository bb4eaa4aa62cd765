package calbefen;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NvStringPool;

//This class makes an object of class CommonPanel; CommenPanel is a subclass of JPanel
//CommonPanel is being manipulated for use as a page on the ImportTableDialog notebook
class ImportTablePageLargeObjs extends CommonPanel
{

//constructor
	//parent: ImportTableDialog object this is put onto
  ImportTablePageLargeObjs(ImportTableDialog impDialog)
  {
     super("", ""); //needs to be called at beginning
    setHelp("ptaiml01","");
     // parent must be set before init(), since every builder dereferences it.
     parent = impDialog;
    init();
  }

  //reference to the parent ImportTableDialog
  private ImportTableDialog parent;


  //build this panel
  private void init()
  {
    CommonTrace trace = new NavTrace(this, "init()");

    JPanel storeLobPanel = parent.getPanel();
    JPanel centerPanel = parent.getPanel();
    makeStoreLOBPanel(storeLobPanel);
    makeCenterPanel(centerPanel);

    setLayout(new BorderLayout(5, 5));
    setBorder(new EmptyBorder(8, 8, 8, 8));
    add("North", storeLobPanel);
    add("Center", centerPanel);

    trace.x();
  }

  //this function builds the panel at the top that has the checkbox for the user to specify
  //whether to store LOBs separately or not
  private void makeStoreLOBPanel(JPanel parnt)
  {
    parnt.setLayout(new BorderLayout(5, 5));

    // Placed North so the checkbox keeps its preferred height while the paths list below takes the
    // rest.
    parnt.add("North", parent.storeLOBCB = new JCheckBox(NavStringPool.get(845)));
    parent.storeLOBCB.setMnemonic(NavStringPool.getMnemonicCode(845));
  }

  //this function builds the center panel of this panel
  private void makeCenterPanel(JPanel parnt)
  {
    JPanel LOBsPanel = parent.getPanel();
    makeLOBPathsPanel(LOBsPanel);

    parnt.setLayout(new BorderLayout(5, 5));
    parnt.add("Center", LOBsPanel);
  }

  //panel 1 that makes up the center panel
  private void makeLOBPathsPanel(JPanel parnt)
  {

    JPanel LOBPathsPanel2 = parent.getPanel();
    makeLOBPathsPanel2(LOBPathsPanel2);

    parnt.setLayout(new BorderLayout(5, 5));
    parnt.add("North", new JLabel(NvStringPool.get(102)));
    parnt.add("Center", LOBPathsPanel2);
  }

  //panel 2 that makes up the center panel; holds the LOB paths list and its buttons
  private void makeLOBPathsPanel2(JPanel parnt)
  {
    parnt.setLayout(new BorderLayout(5, 5));
    // The list is backed by the parent's lobPathsListModel, so changes to that model appear here
    // without rebuilding the page.
    parent.lobPathsGrid = new JList<>(parent.lobPathsListModel);
    parnt.add("Center", new JScrollPane(parent.lobPathsGrid));
    // Single selection, so change, remove, up and down always act on one path.
    parent.lobPathsGrid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    parent.lobPathsGrid.setBorder(new EtchedBorder());
    JPanel x2 = parent.getPanel();
    makeLOBPathsButtonsPanel(x2);
    parnt.add("East", x2);
  }

  //this function makes buttons to the right of the LOB paths list
  private void makeLOBPathsButtonsPanel(JPanel parnt)
  {
    // The nested North and Center layouts keep the button column at its preferred height at the
    // top, instead of stretching it to the height of the list.
    JPanel x2 = parent.getPanel();
    makeLOBPathsButtonsPanel2(x2);
    parnt.setLayout(new BorderLayout(5, 5));
    parnt.add("North", x2);
  }

  private void makeLOBPathsButtonsPanel2(JPanel parnt)
  {
    JPanel x2 = parent.getPanel();
    makePathsButton(x2);
    parnt.setLayout(new BorderLayout(5, 5));
    parnt.add("Center", x2);
  }

  //add, change, remove, up and down buttons for the LOB paths; all disabled initially
  private void makePathsButton(JPanel parnt)
  {
    // Five rows, one per button, with 8-pixel gaps.
    parnt.setLayout(new GridLayout(5, 1, 8, 8));
    parnt.setBorder(new EmptyBorder(0, 8, 0, 0));
    parnt.add(parent.addPath = new JButton(NavStringPool.get(95)));
    parent.addPath.setMnemonic(NavStringPool.getMnemonicCode(95));
    parnt.add(parent.changePath = new JButton(NavStringPool.get(97)));
    parent.changePath.setMnemonic(NavStringPool.getMnemonicCode(97));
    parnt.add(parent.removePath = new JButton(NavStringPool.get(80)));
    parent.removePath.setMnemonic(NavStringPool.getMnemonicCode(80));
    parnt.add(parent.lobPathsUp = new JButton(NavStringPool.get(439)));
    parent.lobPathsUp.setMnemonic(NavStringPool.getMnemonicCode(439));
    parnt.add(parent.lobPathsDown = new JButton(NavStringPool.get(441)));
    parent.lobPathsDown.setMnemonic(NavStringPool.getMnemonicCode(441));
    // All five buttons start disabled, and nothing on this page enables them.
    parent.addPath.setEnabled(false);
    parent.changePath.setEnabled(false);
    parent.removePath.setEnabled(false);
    parent.lobPathsUp.setEnabled(false);
    parent.lobPathsDown.setEnabled(false);
  }

  /**
   * Same insets as the file page, so the two notebook pages line up.
   */
  public Insets insets()
  {
    return new Insets(5, 10, 0, 0);
  }
}
