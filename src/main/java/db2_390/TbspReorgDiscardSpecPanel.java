/*
 * Collects the discard criteria for a table space reorg: a discard checkbox, a nopad checkbox that
 * can be used only while discard is checked, and a single-selection table of when objects kept up
 * through Add, Change and Remove buttons or a right-click menu. Checking discard runs
 * itemStateChanged, which unlocks the buttons and menus and marks the table required. The Add and
 * Change actions open a TableWhenDialog owned by the parent dialog. addRow and removeRow
 * re-evaluate the parent's OK button, and getValues copies the final state into a ReorgParms
 * object.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.UIButtonbarLayout;

import common.CMDef;
import common.CommonContext;
import common.ObjectDataContainer;
import common.ObjectDataContainerModel;
import common.RetryHandler;
import common.Retryable;
import common.TablePopupListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavTrace;

/**
 * The panel with the discard criteria
 * of the dialog to specify reorg Table Space action
 *
 * Container:
 *		TbspReorgDialog
 */
class TbspReorgDiscardSpecPanel
   extends JPanel
   implements ActionListener, Retryable, ItemListener, D390StringPoolValues, D391StringPoolValues
{
  final String discardSpecText = D391StringPool.get(939);
  final String whenText  = D391StringPool.get(891);
  final String discardText = D391StringPool.get(940);
  final String nopadText = D391StringPool.get(949);


  static final String strAdd      = D390StringPool.get(0);
  static final String strChange   = D390StringPool.get(2);
  static final String strRemove   = D390StringPool.get(10);

  /**
   * Action command of the discard checkbox; actionPerformed tests it after the three button
   * labels, because a JButton's action command defaults to its label text.
   */
  protected final String discardCmd = new String("DISCARD");

  protected JCheckBox discardCHK;
  protected JCheckBox nopadCHK;
  protected TbspReorgDialog dialog;

  protected JButton addBtn;
  protected JButton chgBtn;
  protected JButton removeBtn;

  /**
   * Holds the table rows; getValues reads its object list directly.
   */
  protected ObjectDataContainerModel model;
  protected ObjectDataContainer table;

  protected JPanel discardSpecPane;
  protected JPanel buttonPanel;
  protected JScrollPane scrollPane;

  /**
   * Built on the first call to enablePopupMenus and then kept, so the same instance that was added
   * can later be removed.
   */
  protected TablePopupListener popupListener;

/**
 * Constructor.
 */

  TbspReorgDiscardSpecPanel(TbspReorgDialog reorg)
  {
    super();
    CommonTrace tr = new NavTrace(this, "constructor");

    dialog = reorg;

    setLayout(new BorderLayout());

    discardCHK = new JCheckBox(discardText, false);
    discardCHK.setMnemonic(D391StringPool.getMnemonic(940));
    discardCHK.setActionCommand(discardCmd);
    discardCHK.addActionListener(this);
    // The dialog's property panel also receives every toggle of the discard checkbox.
    discardCHK.addActionListener(dialog.propPanel);
    // Item events enable or disable nopad, the buttons and the menus; action events (command
    // DISCARD) recompute the OK button.
    discardCHK.addItemListener(this);

    nopadCHK = new JCheckBox(nopadText, false);
    nopadCHK.setMnemonic(D391StringPool.getMnemonic(949));
    // Stays disabled until discard is checked, and getValues ignores it while it is disabled.
    nopadCHK.setEnabled(false);

    JPanel tmpPanel = new JPanel();
    tmpPanel.setAlignmentX((float)0.0);
    tmpPanel.setLayout(new FlowLayout());
    tmpPanel.add(discardCHK);
    JPanel discardPane = CMDef.pinBorderPaneNW(tmpPanel);

    tmpPanel = new JPanel();
    tmpPanel.setAlignmentX((float)0.0);
    tmpPanel.setLayout(new BorderLayout());
    tmpPanel.setBorder(new EmptyBorder(0,15,10,0));
    tmpPanel.add(nopadCHK,BorderLayout.NORTH);

    JPanel nopadPane = CMDef.pinBorderPaneNW(tmpPanel);

    JPanel northPanel = CMDef.addBorderPanes(discardPane,null,nopadPane,null,null);

    JLabel discardSpecLabel = new JLabel(discardSpecText);
    table = new ObjectDataContainer();

		table.setProfileKey("d390TbspReorgDiscardSpecPanel");

		// Not required while discard is unchecked; itemStateChanged switches this together with
		// the checkbox.
		table.setRequired(false);

    scrollPane = new JScrollPane(table);
    JPanel tablePane = CMDef.giveTableWhiteBackground(scrollPane,table);

    Vector v = new Vector();

    // This instance only supplies the column layout (name, owner, when) for the empty model;
    // addRow later adds TbspReorgWhenObject rows.
    TbspReorgWhenObject when = new TbspReorgWhenObject(Subsystem.DB2VERSION_6);
    model = new ObjectDataContainerModel(v, when.getColumns(null));
    table.setModel(model);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Sizes the view for ten rows, e.g. 160 pixels when a row is 16 pixels high.
    table.setPreferredScrollableViewportSize(
       new Dimension(300, 10 * table.getRowHeight()));

    // when user selects a row
    ListSelectionListener listener = new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        JButton [] btnArr1 = { chgBtn };
        JButton [] btnArr2 = { removeBtn };

        // Re-evaluates Change and Remove against the current selection each time it changes.
        CMDef.setEnabledBtns(table, btnArr1, btnArr2);
      }
    };

    table.getSelectionModel().addListSelectionListener(listener);

    // button bar
    buttonPanel = new JPanel();
    buttonPanel.setLayout(new UIButtonbarLayout(false));

    JButton btn = new JButton(strAdd);
    btn.setMnemonic(D390StringPool.getMnemonic(0));
    btn.addActionListener(this);
    // Add stays disabled until discard is checked.
    btn.setEnabled(false);
    addBtn = btn;

    btn = new JButton(strChange);
    btn.setMnemonic(D390StringPool.getMnemonic(2));
    btn.setEnabled(false);
    btn.addActionListener(this);
    chgBtn = btn;

    btn = new JButton(strRemove);
    btn.setMnemonic(D390StringPool.getMnemonic(10));
    btn.setEnabled(false);
    btn.addActionListener(this);
    removeBtn = btn;

    buttonPanel.add(addBtn);
    buttonPanel.add(chgBtn);
    buttonPanel.add(removeBtn);

    discardSpecPane = new JPanel();
    discardSpecPane = CMDef.addBorderPanes(discardSpecLabel,null,tablePane,buttonPanel,null);

    add(northPanel,BorderLayout.NORTH);
    add(discardSpecPane,BorderLayout.CENTER);

    tr.x();
  }


  /**
   * Sets the focus on the discard checkbox
   */
  public void setInitialFocus()
  {
    discardCHK.requestFocus();
  }

  /**
   * Enables/disables popup menus
   */
  private void enablePopupMenus(boolean enable)
  {
    // The three menus and the listener are built once; later calls only attach or detach them.
    if (popupListener == null)
    {
      // Menu item labels match the button labels, so a menu choice reaches the same
      // actionPerformed branch as the matching button.
      String [] popupActions1 = { strAdd };
      String [] popupActions2 = { strAdd, strChange, strRemove };
      String [] popupActions3 = { strAdd, strRemove };
      JPopupMenu popupMenuNoSelect =
         CMDef.buildAndInstallPopup(popupActions1, this);
      JPopupMenu popupMenuOneSelect =
         CMDef.buildAndInstallPopup(popupActions2, this);
      JPopupMenu popupMenuRemoveOnly =
         CMDef.buildAndInstallPopup(popupActions3, this);

      // The listener receives separate menus for no selection, one selection and a remove-only
      // case.
      popupListener = new TablePopupListener(table, popupMenuNoSelect
         , popupMenuOneSelect, popupMenuRemoveOnly);
    }

    if (enable)
    {
       scrollPane.getViewport().addMouseListener(popupListener);
       table.addMouseListener(popupListener);
    }

    if ((!enable) && (popupListener != null))
    {
       scrollPane.getViewport().removeMouseListener(popupListener);
       table.removeMouseListener(popupListener);
    }
  }

  /**
   * This method adds a new when object on the When panel
   * after user presses on the Add button.
   */
  public void addRow(TbspReorgWhenObject obj)
  {
    table.addRow(obj);
    missingInfo();
    // Adding a row can satisfy the rule that discard needs at least one row, so the OK button is
    // re-evaluated.
    checkMissingInfo();
  }

  /**
   * This method changes the when object on the When panel
   * after user presses on the Change button.
   */
  public void chgRow(TbspReorgWhenObject obj)
  {
    // The row count does not change here, so the OK button is not re-evaluated.
    table.chgRow(obj);
    discardSpecPane.repaint();
  }

  /**
   * This method removes the when object from the When panel
   * after user presses on the Remove button.
   */
  public void removeRow()
  {
    table.removeRow(chgBtn, removeBtn);
    discardSpecPane.repaint();
    // Removing the last row while discard is checked makes missingInfo true again, so the OK
    // button is re-evaluated.
    checkMissingInfo();
  }

  /**
  * Invoked when an action occurs (button push, etc).
  */
  public void actionPerformed(ActionEvent evt)
  {
    String strAction = evt.getActionCommand();

    if (strAction.equals(strAdd))
    {
      String utilTitle = D391StringPool.get(937);
      // Add opens the when dialog with no existing object (null).
      new TableWhenDialog(utilTitle, dialog.createTmpTblCol()
        , 5
        , dialog
        , 9
        , 0
        , null, 142L);
    }
    else if (strAction.equals(strChange))
    {
      String utilTitle = D391StringPool.get(938);
      // Change passes the object in the selected row so that the dialog can edit it.
      new TableWhenDialog(utilTitle,dialog.createTmpTblCol()
        , 5
        , dialog
        , 10
        , 8
        , 14L
        , (TbspReorgWhenObject)table.getObjectAt(table.getSelectedRow()));
    }
    else if (strAction.equals(strRemove))
    {
      removeRow();
    }
    else if (strAction.equals(discardCmd))
    {
      // Reached on each toggle of the discard checkbox; on deselection this is the only OK-button
      // check, because the unchecked branch of itemStateChanged makes none.
      checkMissingInfo();
    }
  }

  /**
   * It is invoked when an item has been selected/deselected
   * Above is used with the checkboxes; if a JCheckBox
   * is selected/deselected, an item event occurs.
   */
  public void itemStateChanged(ItemEvent evt)
  {
    JCheckBox cmd = (JCheckBox)evt.getSource();
    // Identifies the discard checkbox by its label; only that checkbox has this listener.
    if (cmd.getText().equals(discardText))
    {
      if (evt.getStateChange() == ItemEvent.DESELECTED)
      {
        nopadCHK.setEnabled(false);
      }
      else
      {
         nopadCHK.setEnabled(true);
      }
      // When checked, this branch enables the menus and Add, restores Change and Remove from the
      // selection, moves focus to Add and requires at least one row.
      if (cmd.isSelected())
      {
        enablePopupMenus(true);
        addBtn.setEnabled(true);
        JButton [] btnArr1 = { chgBtn };
        JButton [] btnArr2 = { removeBtn };

        CMDef.setEnabledBtns(table, btnArr1, btnArr2);

        // Pressing Tab on the discard checkbox goes straight to Add.
        discardCHK.setNextFocusableComponent(addBtn);
        addBtn.requestFocus();

        table.setRequired(true);
        checkMissingInfo();
      }
      else
      {
        // When unchecked, this branch detaches the menus and disables all three buttons whatever
        // the selection; the table rows are kept.
        enablePopupMenus(false);
        addBtn.setEnabled(false);
        chgBtn.setEnabled(false);
        removeBtn.setEnabled(false);
        table.setRequired(false);
      }
    }
  }
  	/**
 	* This method retries the OK button upon an error
 	*/
   
  public boolean retry(CommonContext context)
  {
    // Delegates to the shared retry handler, with the dialog's parent frame as owner.
    return RetryHandler.handleRetry(dialog.getParentFrame(), context);
  }

  public void getValues(ReorgParms parmObj)
  {
    // Nothing is written while discard is unchecked, so the discard, discardnopad and discardSpec
    // keys are all left unset.
    if ((discardCHK.isSelected()) == true)
		{
      parmObj.setItemStr("discard", "YES");
      // Nopad counts only while it is enabled, that is, while discard is checked.
      if ((nopadCHK.isEnabled()) && (nopadCHK.isSelected() == true))
      {
        parmObj.setItem("discardnopad","YES");
      }
      else
      {
        parmObj.setItem("discardnopad","NO");
      }
      Vector objVector = model.getObjects();

      // An empty table leaves discardSpec unset instead of storing an empty list.
      if (objVector.size() > 0)
      {
        parmObj.setObjectList("discardSpec", objVector);
      }
    }
  }

/**
 * Used to check if any required info is missing. Returns true
 * if discard is selected but the table has no rows.
 */

  public boolean missingInfo()
  {
    // Example: discard checked with 0 rows returns true; unchecked returns false whatever the row
    // count.
    if ((discardCHK.isSelected()) && (table.getRowCount() == 0))
    {
      /* discard is selected but no When object is specified */
      return true;
    }
    return false;
  }

  /*
   * Enables the OK button only if the dialog has no missing information
   */
  private void checkMissingInfo()
  {
    // The decision comes from the dialog's missingInfo, not from this panel's alone.
    if (dialog.missingInfo())
       dialog.enableOKBtn(false);
    else
       dialog.enableOKBtn(true);
  }
}
