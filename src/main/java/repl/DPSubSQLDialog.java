/*
 * Lists the SQL statements of the subscription set held by the DPSubscribeFrame, lets the user add
 * entries through DPSubSQLAdd and remove selected ones, and on OK writes the renumbered list back
 * to the set definition. subSQLVector is created in makeMainPanel and shared with the
 * CommonContainer that displays it and with each DPSubSQLAdd, which appends to it. initialize
 * copies the set's existing statements into it, so it has to run after the layout. Only OK calls
 * setSQLStmtList; Cancel and closing the window do not.
 */
package repl;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.ColumnSortOrder;
import common.CommonContainer;
import common.GenericObjectVector;
import common.ObjectDataInterface;

import calbefen.SgStringPool;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

public class DPSubSQLDialog extends CommonDialog {

  /**
   * Drops references to components and collaborators, then runs the superclass finalizer and
   * ignores anything it throws.
   */
  public void finalize() {
    iParent                  = null;
    iDatabase                = null;
    iSubNameLabel            = null;
    iSQLContainer            = null;
    subSQLVector             = null;
    iAddButton               = null;
    iRemoveButton            = null;
    iOKButton                = null;
    iCancelButton            = null;
    iHelpButton              = null;
    iAddDialog               = null;
    try {
      super.finalize();
    }
    catch (Throwable e) {}
  }

  
  /**
   * The subscription frame supplies both the owner window and the set whose statements are edited.
   * run at the end shows the dialog, so construction alone opens it.
   */
  public  DPSubSQLDialog(          ReplDBInterface 		iDatabase, 
                                                                DPSubscribeFrame 		iParent) 
  {
    super(iParent.getParentFrame(), 
                                                                            ReplStringPool.get(69), true, 
                                                                            0L);
    setHelp("redw12", "");
    this.iDatabase = iDatabase;
    this.iParent = iParent;
    run();
  }

  
  /**
   * initialize must come after makeLayout because it fills subSQLVector, which makeMainPanel
   * creates.
   */
  public void run() {
    makeLayout();
    pack();
    initialize();
    setVisible(true);
  }

  
  /**
   * Listeners are added only after makeMainPanel has created the buttons. With no document
   * listener here, OK is always enabled, even for an empty list.
   */
  private void makeLayout() {

    JPanel jpanel = getPanel();
    makeMainPanel(jpanel);
    setClient(jpanel);
    addWindowListener(this);
    iAddButton.addActionListener(this);
    iRemoveButton.addActionListener(this);
    iOKButton.addActionListener(this);
    iCancelButton.addActionListener(this);
    iHelpButton.addActionListener(this);
  }

  
  private void makeMainPanel(JPanel jpanel) {
    GridBagLayout gridbaglayout = new GridBagLayout();
    jpanel.setLayout(gridbaglayout);
    jpanel.setBorder(new EmptyBorder(5, 0, 5, 5));
    addNotify();

    // The label joins a string-pool entry, an SgStringPool separator, a space and the set name
    // read from the parent frame. It is read once, when the layout is built.
    iSubNameLabel = new JLabel((new StringBuffer(String.valueOf(ReplStringPool.get(82)))).append(SgStringPool.get(8)).append(" ").append(iParent.getSubSetName()).toString());
    GridBagConstraints gridbagconstraints = new GridBagConstraints();
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 0;
    gridbagconstraints.weightx = 100D;
    gridbagconstraints.weighty = 0.0D;
    gridbagconstraints.anchor = GridBagConstraints.WEST;
    gridbagconstraints.fill = GridBagConstraints.NONE;
    gridbagconstraints.insets = new Insets(0, 10, 0, 0);
    gridbaglayout.setConstraints(iSubNameLabel, gridbagconstraints);
    jpanel.add(iSubNameLabel);
    // The vector is typed by the class name "repl.DPSubSQL" and is the container's data.
    // buttonRemove_Action refreshes the container after changing it.
    subSQLVector = new GenericObjectVector("repl.DPSubSQL");
    iSQLContainer = new CommonContainer(getParentFrame(), subSQLVector,
                                        false, true, "subSQLProfileKey",
                                        "");
    iSQLContainer.setMinimumSize(new Dimension(200, 75));
    iSQLContainer.setPreferredSize(new Dimension(275, 160));
    gridbagconstraints = new GridBagConstraints();
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 1;
    gridbagconstraints.gridwidth = 1;
    gridbagconstraints.gridheight = 1;
    gridbagconstraints.weightx = 100.0D;
    gridbagconstraints.weighty = 100.0D;
    gridbagconstraints.anchor = GridBagConstraints.WEST;
    gridbagconstraints.fill = GridBagConstraints.BOTH;
    gridbagconstraints.insets = new Insets(5, 10, 5, 5);
    gridbaglayout.setConstraints(iSQLContainer, gridbagconstraints);
    jpanel.add(iSQLContainer);
    JPanel addRemovePanel = new JPanel();
    addRemovePanel.setLayout(new GridLayout(2, 1, 5, 4));
    gridbagconstraints = new GridBagConstraints();
    gridbagconstraints.gridx = 1;
    gridbagconstraints.gridy = 1;
    gridbagconstraints.gridwidth = 1;
    gridbagconstraints.weightx = 0.0D;
    gridbagconstraints.weighty = 100D;
    // NORTHEAST keeps Add and Remove at the top of the column to the right of the list.
    gridbagconstraints.anchor = GridBagConstraints.NORTHEAST;
    gridbagconstraints.fill = GridBagConstraints.NONE;
    gridbagconstraints.insets = new Insets(5, 5, 5, 5);
    gridbaglayout.setConstraints(addRemovePanel, gridbagconstraints);
    jpanel.add(addRemovePanel);
    iAddButton = new JButton(ReplStringPool.get(97));
    iAddButton.reshape(0, 28, 54, 24);
    addRemovePanel.add(iAddButton);
    iRemoveButton = new JButton(ReplStringPool.get(53));
    iRemoveButton.reshape(0, 56, 54, 24);
    addRemovePanel.add(iRemoveButton);
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 3, 5));
    gridbagconstraints = new GridBagConstraints();
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 3;
    // The button row spans both columns, so EAST places it at the right edge of the dialog.
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.weightx = 0.0D;
    gridbagconstraints.weighty = 0.0D;
    gridbagconstraints.anchor = GridBagConstraints.EAST;
    gridbagconstraints.fill = GridBagConstraints.NONE;
    gridbagconstraints.insets = new Insets(0, 0, 0, 0);
    gridbaglayout.setConstraints(buttonPanel, gridbagconstraints);
    jpanel.add(buttonPanel);
    iOKButton = new JButton(ReplStringPool.get(112));
    iOKButton.reshape(5, 5, 31, 21);
    buttonPanel.add(iOKButton);
    iCancelButton = new JButton(ReplStringPool.get(9));
    iCancelButton.reshape(140, 5, 53, 21);
    buttonPanel.add(iCancelButton);
    iHelpButton = new JButton(ReplStringPool.get(39));
    iHelpButton.reshape(198, 5, 40, 21);
    buttonPanel.add(iHelpButton);
  }

  private void initialize()
  {
	// When the set has no statement list, nothing is copied and the vector stays empty; the sort
	// order is applied either way.
	if (iParent.getSubSetDef().getSQLStmtList() != null) {
		Enumeration en = iParent.getSubSetDef().getSQLStmtList().elements();
		while (en.hasMoreElements()) {
			DPSubSQL sql = (DPSubSQL) (en.nextElement());
			subSQLVector.addElement(sql);
		}
	}
	sortSQLContainer();
  }

  public void actionPerformed(ActionEvent actionevent)
  {
    CommonTrace commontrace = new NavTrace(this, "actionPerformed");
    if(actionevent.getSource() == iAddButton)
      buttonAdd_Action(actionevent);
    else
    if(actionevent.getSource() == iRemoveButton)
      buttonRemove_Action(actionevent);
    else
    if(actionevent.getSource() == iOKButton)
      buttonOK_Action(actionevent);
    else
    if(actionevent.getSource() == iCancelButton)
      dispose();
    else
    if(actionevent.getSource() == iHelpButton)
      showHelp();
    super.actionPerformed(actionevent);
    commontrace.x();
  }

  public void windowClosing(WindowEvent windowevent)
  {
    CommonTrace commontrace = new NavTrace(this, "windowClosing");
    super.windowClosing(windowevent);
    setVisible(false);
    dispose();
    commontrace.x();
  }

  /**
   * The add dialog gets this dialog's own subSQLVector, so its OK appends directly to the list
   * shown here. Passing this makes the add dialog take its owner window from this dialog.
   */
  private void buttonAdd_Action(ActionEvent actionevent)
  {
    iAddDialog = new DPSubSQLAdd(subSQLVector, iDatabase, iParent,
                                                          this);
  }

  /**
   * Each selected row is cast to DPSubSQL and removed from the shared vector; the refresh makes
   * the container show the shortened list.
   */
  private void buttonRemove_Action(ActionEvent actionevent)
  {
    ObjectDataInterface selectedObjects[] = iSQLContainer.getSelectedObjects();
    for(int i = 0; i < selectedObjects.length; i++)
      subSQLVector.removeElement((DPSubSQL)selectedObjects[i]);

    iSQLContainer.refreshContainer();
  }

  private void buttonOK_Action(ActionEvent actionevent)
  {
    // Number the statements 100, 110, 120, ... in list order
    short stmtNumber = 100; 
    // Numbers follow the vector's own order, not the container's sort order: three entries get
    // 100, 110 and 120.
    Enumeration enumeration = subSQLVector.getVectorContents().elements();
    while(enumeration.hasMoreElements())
    {
      ((DPSubSQL)enumeration.nextElement()).setStmtNumber(stmtNumber);
      stmtNumber += 10;
    }
    // Replaces the set definition's statement list with the vector's contents; this is the only
    // place the edits are written back.
    iParent.getSubSetDef().setSQLStmtList(subSQLVector.getVectorContents());
    dispose();
  }

  /**
   * Sorts the container by column 0 first and uses column 2 to order rows that tie on column 0.
   * Each boolean is passed to ColumnSortOrder as given.
   */
  private void sortSQLContainer()
  {
    ColumnSortOrder sortOrders[] = new ColumnSortOrder[2];
    sortOrders[0] = new ColumnSortOrder(0, false);
    sortOrders[1] = new ColumnSortOrder(2, true);
    iSQLContainer.setColumnSortOrder(sortOrders);
  }

  private DPSubscribeFrame iParent;
  private ReplDBInterface iDatabase;
  private JLabel iSubNameLabel;
  private CommonContainer iSQLContainer;
  private GenericObjectVector subSQLVector;
  private JButton iAddButton;
  private JButton iRemoveButton;
  private JButton iOKButton;
  private JButton iCancelButton;
  private JButton iHelpButton;
  /**
   * Holds the most recent add dialog; each Add click replaces it.
   */
  private DPSubSQLAdd iAddDialog;
}
