/*
 * Collects the external specification for a table space reorg: a nopad checkbox and a
 * single-selection table of when objects edited through Add, Change and Remove buttons or a
 * right-click menu. Unlike the discard panel, everything can be used from the start. Add is
 * enabled, the popup menus are installed once in the constructor and the table is never required,
 * so this panel makes no OK-button check. Add and Change open a TableWhenDialog owned by the
 * parent dialog, and getValues copies the checkbox and the rows into a ReorgParms object.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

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
 * Class to implement the panel with the external specification
 * of the dialog to specify reorg Table Space action
 */

class TbspReorgExternalSpecPanel
  extends JPanel
  implements ActionListener, D390StringPoolValues
           , D391StringPoolValues , Retryable
{
  final String externalSpecText = D391StringPool.get(936);
  final String nopadText = D391StringPool.get(949);

  static final String strAdd      = D390StringPool.get(0);
  static final String strChange   = D390StringPool.get(2);
  static final String strRemove   = D390StringPool.get(10);

  protected JCheckBox nopadCHK;
  protected TbspReorgDialog dialog;

  protected JButton addBtn;
  protected JButton chgBtn;
  protected JButton removeBtn;

  protected ObjectDataContainerModel model;
  protected ObjectDataContainer table;

  protected JPanel externalSpecPane;

 /**
  * constructor
  */
   TbspReorgExternalSpecPanel(TbspReorgDialog reorg)
  {
    super();
   CommonTrace tr = new NavTrace(this, "constructor");
    dialog = reorg;

    setLayout(new BorderLayout());

    // Always enabled, unlike the discard panel's nopad, which depends on another checkbox.
    nopadCHK = new JCheckBox(nopadText,false);
    nopadCHK.setMnemonic(D391StringPool.getMnemonic(949));

    JPanel tmpPanel = new JPanel();
    tmpPanel.setAlignmentX((float)0.0);
    tmpPanel.setLayout(new BorderLayout());
    tmpPanel.add(nopadCHK,BorderLayout.NORTH);
    tmpPanel.setBorder(new EmptyBorder(5,5,0,0));

    JPanel nopadPane = CMDef.pinBorderPaneNW(tmpPanel);

    JLabel externalSpecLabel = new JLabel(externalSpecText);
    table = new ObjectDataContainer();

		table.setProfileKey("d390TbspReorgExternalSpecPanel");

    JScrollPane scrollPane = new JScrollPane(table);
    JPanel tablePane =
      CMDef.giveTableWhiteBackground(scrollPane,table);

    Vector v = new Vector();

    // Used only for its column layout (name, owner, when) over the empty row vector.
    TbspReorgWhenObject when = new TbspReorgWhenObject(Subsystem.DB2VERSION_6);
    model = new ObjectDataContainerModel(v, when.getColumns(null));
    table.setModel(model);
    // The table stays optional, so an empty list is accepted.
    table.setRequired(false);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // Ten rows high, e.g. 160 pixels for 16-pixel rows.
    table.setPreferredScrollableViewportSize(
       new Dimension(300, 10 * table.getRowHeight()));

    // Menu labels match the button labels, so menu choices land in the same actionPerformed
    // branches.
    String [] popupActions1 = { strAdd };
    String [] popupActions2 = { strAdd, strChange, strRemove };
    String [] popupActions3 = { strAdd, strRemove };
    JPopupMenu popupMenuNoSelect =
       CMDef.buildAndInstallPopup(popupActions1, this);
    JPopupMenu popupMenuOneSelect =
       CMDef.buildAndInstallPopup(popupActions2, this);
    JPopupMenu popupMenuRemoveOnly =
       CMDef.buildAndInstallPopup(popupActions3, this);

    TablePopupListener popupListener =
       new TablePopupListener(table,popupMenuNoSelect
       , popupMenuOneSelect, popupMenuRemoveOnly);
    // Listening on the viewport as well lets the menu open in the empty area below the rows.
    scrollPane.getViewport().addMouseListener(popupListener);
    table.addMouseListener(popupListener);

    // when user selects a row
    ListSelectionListener listener = new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        JButton [] btnArr1 = { chgBtn };
        JButton [] btnArr2 = { removeBtn };

        // Re-evaluates Change and Remove from the current selection.
        CMDef.setEnabledBtns(table, btnArr1, btnArr2);
      }
    };

    table.getSelectionModel().addListSelectionListener(listener);

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new UIButtonbarLayout(false));

    JButton btn = new JButton(strAdd);
    btn.setMnemonic(D390StringPool.getMnemonic(0));
    btn.addActionListener(this);
    // Add keeps its default enabled state.
    addBtn = btn;

    btn = new JButton(strChange);
    btn.setMnemonic(D390StringPool.getMnemonic(2));
    // Change and Remove start disabled until a row is selected.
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

    externalSpecPane =  new JPanel();
    externalSpecPane = CMDef.addBorderPanes(externalSpecLabel,null,tablePane,buttonPanel,null);

    add(nopadPane,BorderLayout.NORTH);
    add(externalSpecPane,BorderLayout.CENTER);

   tr.x();


  }

  /**
  * Sets the focus on the nopad checkbox
  */

  public void setInitialFocus()
  {
    nopadCHK.requestFocus();
  }

  /**
  * This method adds a new when object on the When panel
  * after user presses on the Add button.
  */
  public void addRow(TbspReorgWhenObject obj)
  {
   // No OK-button check follows, because this panel never requires rows.
   table.addRow(obj);
  }

  /**
   * This method changes the when object on the When panel
   * after user presses on the Change button.
   */
 public void chgRow(TbspReorgWhenObject obj)
  {
    table.chgRow(obj);
    externalSpecPane.repaint();
  }

  /**
   * This method removes the when object from the When panel
   * after user presses on the Remove button.
   */
 public void removeRow()
 {
   // Same removal as in the discard panel, but without an OK-button re-check.
   table.removeRow(chgBtn, removeBtn);
   externalSpecPane.repaint();
  }

  /**
  * Invoked when an action occurs (button push, etc).
  */
  public void actionPerformed(ActionEvent evt)
  {
    String strAction = evt.getActionCommand();

    // Buttons and menu items both arrive here with their label as the action command.
    if (strAction.equals(strAdd))
    {
      String utilTitle = D391StringPool.get(937);
      // Add passes no existing object; its arguments differ from the discard panel's Add only in
      // the fifth value (5 here, 9 there).
      new TableWhenDialog(utilTitle,dialog.createTmpTblCol()
          , 5
          , dialog
          , 5
          , 0, null, 142L);
    }
    else if (strAction.equals(strChange))
    {
      String utilTitle = D391StringPool.get(938);
      // Change passes the selected row's object for editing; its fifth argument is 6 here and 10
      // in the discard panel.
      new TableWhenDialog(utilTitle,dialog.createTmpTblCol()
        , 5
        , dialog
        , 6
        , 8
        , 14L
        , (TbspReorgWhenObject)table.getObjectAt(table.getSelectedRow()));
    }
    else if (strAction.equals(strRemove))
    {
      removeRow();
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

  /**
   * Saves the nopad checkbox selection and the When object list
   */
  public void getValues(ReorgParms parmObj)
  {
    // externalnopad is always written, as YES or NO.
    if ((nopadCHK.isSelected()) == true)
    {
      parmObj.setItem("externalnopad", "YES");
    }
    else
    {
      parmObj.setItem("externalnopad", "NO");
    }
    Vector objVector = model.getObjects();

    // An empty table leaves externalSpec unset.
    if (objVector.size() > 0)
    {
      parmObj.setObjectList("externalSpec", objVector);
    }
   }
  }
