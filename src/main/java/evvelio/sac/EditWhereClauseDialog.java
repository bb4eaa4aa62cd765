package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.MessageDialog;
import common.SizingMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

import repl.ReplStringPool;

/**
 * The where clause for the Subscription SubsetPage
 */
public class EditWhereClauseDialog
  extends CommonDialog
{
  /**
   * the length of the where clause text field
   */
  protected final static int WHERE_CLAUSE_MAX_LENGTH = 512;
  private JTextArea whereTA;
  private ChgReplParamDialog chgReplParamDialog; // The container dialog
  private ChgReplParamDialogSubSetPage subSetPage; // The user panel that displays the
                                                   // edit button is responsible for handling the ok
                                                   // operation
  private GrpHorData grpHorData; // The horizontal data to clone

  public void finalize()
  {
    whereTA = null;
    chgReplParamDialog = null;
    subSetPage = null;
    grpHorData = null;
    try {super.finalize();}
    catch (Throwable t) {}
  }

  /**
   * Constructor for EditWhereClauseDialog. Makes this dialog a modal dialog
   */
  public EditWhereClauseDialog(ChgReplParamDialog chgReplParamDialog,
                               ChgReplParamDialogSubSetPage subSetPage, GrpHorData grpHorData)
  {
    super(chgReplParamDialog.getParentFrame(),
          // The title names the horizontal data whose where clause is edited
          SatStringPool.get(31) + " - " + grpHorData.getSetName(),
          true, "tascrpcd", "", null, 14L);

    CommonTrace ctEntry = new NavTrace(this, "EditWhereClauseDialog()");

    this.chgReplParamDialog = chgReplParamDialog;
    this.subSetPage = subSetPage;
    this.grpHorData = grpHorData;

    // init reads grpHorData and creates whereTA, so the fields above must be set first; setVisible
    // comes last because the modal dialog waits here until closed.
    init();
    pack();
    setVisible(true);
    ctEntry.x();
  }

  /**
   * Initializes the dialog. Builds the components and fills in the where clause
   */
  private void init()
  {
    CommonTrace ctEntry = new NavTrace(this, "init()");
    JPanel client = getPanel();

    // Must run before setText below, because makeCenterPanel creates whereTA.
    makeMainPanel(client);

    // We are displaying the where clause for a particular
    // horizontal data clone, so we have to get the predicates for that data clone
    whereTA.setText(grpHorData.getPredicates());

    addButtonsActionListener(this);
    // Add the panels to the dialog
    setClient(client);
    ctEntry.x();
  }

  /**
   * Builds the main panel of the Where Clause Dialog
   *
   * @param   parent   the client panel to put the components on
   * @returns the client panel
   */
  private JPanel makeMainPanel(JPanel parent)
  {
    parent.setLayout(new BorderLayout());
    parent.setBorder(new EmptyBorder(8, 8, 8, 8));

    parent.add(BorderLayout.NORTH, makeNorthPanel(getPanel()));
    parent.add(BorderLayout.CENTER, makeCenterPanel(getPanel()));

    return parent;
  }

  /**
   * Builds the top portion of the Where Clause Dialog
   *
   * @param   parent   the client panel to put the components on
   * @returns the client panel
   */
  private JPanel makeNorthPanel(JPanel parent)
  {
    parent.setLayout(new BorderLayout(0, 10));

    JPanel labelPanel = getPanel();
    JPanel tmpPanel = getPanel();
    JPanel valuePanel = getPanel();

    labelPanel.setLayout(new BorderLayout(10, 0));
    tmpPanel.setLayout(new GridLayout(4, 1, 5, 0));
    valuePanel.setLayout(new GridLayout(4, 1, 5, 0));

    JLabel subsetNameLabel = new JLabel(ReplStringPool.get(67));
    JLabel groupNameLabel = new JLabel(ReplStringPool.get(86));

    JLabel subsetName = new JLabel(SatStringPool.get(32));
    JLabel groupName = new JLabel(NavStringPool.get(58));

    // Tables are shown as schema.table, e.g. ADM.T1.
    JLabel sourceTableLabel = new JLabel(grpHorData.getSourceSchema() + "." + grpHorData.getSourceTable());
    JLabel targetTableLabel = new JLabel(grpHorData.getTargetSchema() + "." + grpHorData.getTargetTable());

    // Only the exact value "F" picks the first text; any other value, lowercase "f" included,
    // picks the second.
    JLabel whosFirstLabel = new JLabel((grpHorData.getWhosOnFirst().equals("F")) ?
                                          SatStringPool.get(219) :
                                          SatStringPool.get(220));
    // A qualifier of 0 picks one text; any nonzero value picks the other.
    JLabel whichView = new JLabel((grpHorData.getSourceViewQual() == 0) ?
                                  NavStringPool.get(364) :
                                  NavStringPool.get(363));

    SizingMultiLineLabel msgLabel = new SizingMultiLineLabel(SatStringPool.get(33));


    // Captions go in the same order as the values below so each grid row pairs up: source table,
    // target table, getWhosOnFirst text, view choice.
    tmpPanel.add(subsetNameLabel);
    tmpPanel.add(groupNameLabel);
    tmpPanel.add(subsetName);
    tmpPanel.add(groupName);

    valuePanel.add(sourceTableLabel);
    valuePanel.add(targetTableLabel);
    valuePanel.add(whosFirstLabel);
    valuePanel.add(whichView);

    labelPanel.add(BorderLayout.WEST, tmpPanel);
    labelPanel.add(BorderLayout.CENTER, valuePanel);

    parent.add(BorderLayout.NORTH, labelPanel);
    parent.add(BorderLayout.CENTER, msgLabel);

    return parent;
  }

  /**
   * Builds the center portion of the Where Clause Dialog
   *
   * @param   parent   the client panel to put the components on
   * @returns the client panel
   */
  private JPanel makeCenterPanel(JPanel parent)
  {
    parent.setLayout(new BorderLayout());
    parent.setBorder(new EmptyBorder(7, 0, 7, 0));

    JLabel whereClauseLabel = new JLabel(ReplStringPool.get(96));
    whereTA = new JTextArea();

    // Eleven visible rows; longer text scrolls inside the scroll pane.
    whereTA.setRows(11);
    whereTA.setEditable(true);

    parent.add(BorderLayout.NORTH, whereClauseLabel);
    parent.add(BorderLayout.CENTER, new JScrollPane(whereTA));

    return parent;
  }

  /**
   * Event handler for button clicks
   *
   * @param  ae  the action event
   */
  public void actionPerformed(ActionEvent ae)
  {
    CommonTrace ctEntry = new NavTrace(this, "actionPerformed()");
    String cmd = ae.getActionCommand();

    // Compared with ==, so only the literal command strings match; anything else goes to the
    // superclass.
    if (cmd == "OK")
    {
      // Verifying that where clause entered is not too long
      if (whereTA.getText().trim().length() > WHERE_CLAUSE_MAX_LENGTH)
      {
        String[] parms =
        {
          ReplStringPool.get(96),
          Integer.toString(WHERE_CLAUSE_MAX_LENGTH)
        };

        // Too long: an error is shown and the dialog stays open for correction.
        new MessageDialog(getParentFrame(),
                          "SAT3047",
                          parms,
                          MessageDialog.MSG_OK,
                          null,
                          this,
                          true);
      }
      else // Set where clause field and close dialog
      {
        // The subset page owns the OK handling and gets the text; the container dialog is not
        // called from here.
        subSetPage.processWhereClause(this, whereTA.getText());
        shutdown();
      }
    }
    else if (cmd == "Cancel")
      shutdown();
    else if (cmd == "Help")
      showHelp();
    else
      super.actionPerformed(ae);
    ctEntry.x(ae.getSource().toString());
  }

  /**
   * Makes the dialog invisible & disposes it
   */
  private void shutdown()
  {
    // Hidden first, then disposed, so the window is released after it leaves the screen.
    setVisible(false);
    dispose();
  }

  /**
   *  this is used to clean up the dialog if the user closes the dialog via
   *  the system menu
   *  <P><B>Parameters:</B><BR>WindowEvent - event that cause this method to be called
   *  <P><B>Returns</B><BR>no return value
   */
  public void windowClosing(WindowEvent e)
  {
    CommonTrace ctEntry = new NavTrace(this, "windowClosing()");
    // The base class handles the close first, then the dialog is hidden and disposed as on Cancel.
    super.windowClosing(e);
    shutdown();
    ctEntry.x();
  }
}
