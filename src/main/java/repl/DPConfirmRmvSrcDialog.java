/*
 * Asks the user to confirm removal of a list of objects. The constructor first locks each object
 * for dropping under this dialog's own key. If a lock fails, it shows the lock error, releases the
 * locks already taken and never builds or shows the window. Otherwise it lists the object names
 * with all of them selected, adds two option checkboxes preset from tool settings, and shows the
 * window. OK releases the locks and passes the selected objects to the ResultProcessor; Cancel or
 * closing the window releases the locks and disposes the dialog.
 */
package repl;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.LockManager;
import common.MessageDialog;
import common.SizingMultiLineLabel;

import calbefen.DB2AConfirmListArgs;
import calbefen.DB2UDBObject;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.ToolsSettingsObject;

public class DPConfirmRmvSrcDialog extends CommonDialog
{
        // controls
   private JList repSrcList;
   private ResultProcessor caller;
   private JButton okButton;
   private JButton cancelButton;
   private JButton helpButton;
   private DB2AConfirmListArgs args;
   private DB2UDBObject[] InitialList;
   private SizingMultiLineLabel question;
   private SizingMultiLineLabel warning;
   private JCheckBox iDelTargetTable;
   private JCheckBox iDropTblSpc;
   /**
    * One key per dialog is used as the lock owner for both lockForDrop and unlockFromDrop, so
    * unlocking releases only this dialog's locks.
    */
   private Object dropKey = new Object();
   /**
    * locked[i] tells whether InitialList[i] is currently held; the unlock loops check and clear
    * it, so a later OK or Cancel does not unlock the same object twice.
    */
   private boolean[] locked;   // can only drop locked tables

   public void finalize() {
     repSrcList = null;
     caller = null;
     okButton = null;
     cancelButton = null;
     helpButton = null;
     args = null;
     InitialList = null;
     question = null;
     warning = null;
     iDelTargetTable = null;
     iDropTblSpc = null;
     dropKey = null;
     locked = null;

     try {
       super.finalize();
     }
     catch (Throwable t) {
     }
   }

   // -------------------------------------------------------
  public DPConfirmRmvSrcDialog(DB2UDBObject[] Objects, ResultProcessor from, JFrame parentFrame) 
  {
     super(parentFrame, ReplStringPool.get(34), false, "recw01", "", null, 0L);
      caller = from;

      InitialList = new DB2UDBObject[Objects.length];
      InitialList = Objects;

      locked = new boolean[Objects.length];
      boolean lockingOK = true;

      if (Objects != null && Objects.length > 0) {
        int i;
        Context context = null;
        for (i = 0; i < Objects.length; i++) {
          // A null context means the lock was taken; a non-null one describes the failure, and
          // only its first error message is shown.
          context = LockManager.lockForDrop(Objects[i], dropKey);
          if (context == null) {    // lock succeeded
            locked[i] = true;
          }
          else {
            lockingOK = false;
            locked[i] = false;
            if (context.hasAnyMessage()) {
              String[] msg = new String[1];
              msg[0] = (String) context.getErrorMsg().elementAt(0);
              new MessageDialog(getParentFrame(), msg, MessageDialog.MSG_OK, null, true);   // error dialog
            }
            // Releases the locks taken for earlier indexes and disposes the dialog; break skips
            // locking the remaining objects.
            pressCancel();
            break;
          }
        }
      }

      // The window is built and shown only when every lock succeeded.
      if (lockingOK) {
        JPanel mlsPane = getPanel();
        makeMainPanel(mlsPane);
        setClient(mlsPane);
        pack();

        // Checkboxes are preselected when tool settings 7 and 8 return "1"; this must run after
        // makeMainPanel has created them.
        if ( ToolsSettingsObject.getToolSetting(7)
             .equals("1") )
        {
          iDelTargetTable.setSelected(true);
        }
        if ( ToolsSettingsObject.getToolSetting(8)
             .equals("1") )
        {
          iDropTblSpc.setSelected(true);
        }

        // Listeners are attached only after makeMainPanel has created the buttons.
        addWindowListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);

        setVisible(true);
      }
  }

  // ************************************************************
  // main panel with the table list, options and buttons
  // ************************************************************
  private void makeMainPanel(JPanel mlsPane) 
  {
     // mlsPane holds mainPane in its center. mainPane is a one-column grid: the question takes
     // rows 0 to 1 and the list rows 2 to 4, then the warning, the two checkboxes and the button
     // row stack below through RELATIVE. The list has weighty 100, so it takes most extra height.
     mlsPane.setLayout(new BorderLayout());
     Container mainPane = getPanel();

     GridBagLayout gridbag = new GridBagLayout();
     mainPane.setLayout(gridbag);

     // -------------------------------- General Information --------

     question = new SizingMultiLineLabel(ReplStringPool.get(51));
     GridBagConstraints gbc = new GridBagConstraints();
     gbc.gridx = 0;
     gbc.gridy = 0;
     gbc.gridwidth = 1;
     gbc.gridheight = 2;
     gbc.weightx = 100;
     gbc.weighty = 10;
     gbc.anchor = GridBagConstraints.WEST;
     gbc.fill = GridBagConstraints.BOTH;
     gbc.insets = new Insets(8, 10, 10, 10);
     gridbag.setConstraints(question, gbc);
     mainPane.add(question);

     // -------------------------------- List of Tables to drop -----
     repSrcList = new JList();
     repSrcList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
     if (InitialList != null) {
       String[] temp = new String[InitialList.length];
       for (int i = 0; i < InitialList.length; i++){
         temp[i] = InitialList[i].getFullName();
       }
       repSrcList.setListData(temp);
       // Every row starts selected, so pressing OK without changes confirms all objects.
       repSrcList.setSelectionInterval(0, temp.length - 1);
       repSrcList.setVisibleRowCount(4);
     }

     gbc = new GridBagConstraints();
     gbc.gridx = 0;
     gbc.gridy = 2;
     gbc.gridwidth = 1;
     gbc.gridheight = 3;
     gbc.weightx = 100;
     gbc.weighty = 100;
     gbc.anchor = GridBagConstraints.WEST;
     gbc.fill = GridBagConstraints.BOTH;
     gbc.insets = new Insets(5, 5, 5, 5);
     JScrollPane listSP = new JScrollPane(repSrcList);
     gridbag.setConstraints(listSP, gbc);
     mainPane.add(listSP);

     // -------------------------------- Warning Message  -----------

     warning = new SizingMultiLineLabel(ReplStringPool.get(52));
     gbc = new GridBagConstraints();
     gbc.gridx = 0;
     gbc.gridy = GridBagConstraints.RELATIVE;
     gbc.gridwidth = 1;
     gbc.gridheight = 2;
     gbc.weightx = 100;
     gbc.weighty = 20;
     gbc.anchor = GridBagConstraints.WEST;
     gbc.fill = GridBagConstraints.BOTH;
     gbc.insets = new Insets(0, 10, 10, 5);
     gridbag.setConstraints(warning, gbc);
     mainPane.add(warning);

     // -------------------------------- Checkbox Delete Contents ---

     iDelTargetTable = new JCheckBox(NavStringPool.get(233));
     gbc = new GridBagConstraints();
     gbc.gridx = 0;
     gbc.gridy = GridBagConstraints.RELATIVE;
     gbc.gridwidth = 1;
     gbc.gridheight = 1;
     gbc.weightx = 100;
     gbc.weighty = 0;
     gbc.anchor = GridBagConstraints.WEST;
     gbc.fill = GridBagConstraints.BOTH;
     gbc.insets = new Insets(0, 10, 5, 5);
     gridbag.setConstraints(iDelTargetTable, gbc);
     mainPane.add(iDelTargetTable);

     // -------------------------------- Checkbox Drop Table Space --

     iDropTblSpc = new JCheckBox(NavStringPool.get(234));
     gbc = new GridBagConstraints();
     gbc.gridx = 0;
     gbc.gridy = GridBagConstraints.RELATIVE;
     gbc.gridwidth = 1;
     gbc.gridheight = 1;
     gbc.weightx = 100;
     gbc.weighty = 0;
     gbc.anchor = GridBagConstraints.WEST;
     gbc.fill = GridBagConstraints.BOTH;
     gbc.insets = new Insets(0, 10, 5, 5);
     gridbag.setConstraints(iDropTblSpc, gbc);
     mainPane.add(iDropTblSpc);

     // -------------------------------- OK, CANCEL, Help buttons ---

     Container buttonsRow = getPanel();
     // Buttons sit right-aligned in one flow row placed as the last grid row.
     buttonsRow.setLayout(new FlowLayout(FlowLayout.RIGHT));

     okButton = new JButton(NavStringPool.get(363));
     buttonsRow.add(okButton);

     cancelButton = new JButton(NavStringPool.get(364));
     buttonsRow.add(cancelButton);

     helpButton = new JButton(NavStringPool.get(66));
     buttonsRow.add(helpButton);

     gbc = new GridBagConstraints();
     gbc.gridx = 0;
     gbc.gridy = GridBagConstraints.RELATIVE;
     gbc.gridwidth = 1;
     gbc.gridheight = 1;
     gbc.weightx = 100;
     gbc.weighty = 0;
     gbc.anchor = GridBagConstraints.EAST;
     gbc.fill = GridBagConstraints.BOTH;
     gbc.insets = new Insets(0, 10, 5, 5);
     gridbag.setConstraints(buttonsRow, gbc);
     mainPane.add(buttonsRow);

     // -------------------------------- add to main pane -----------

     mlsPane.add ("Center", mainPane);
  }

  /**
   * Reads the live checkbox state, so it works only when the window was built.
   */
  public boolean dropTargetTable() {
    return iDelTargetTable.isSelected();
  }

  public boolean dropTableSpace() {
    return iDropTblSpc.isSelected();
  }

  // ------------------------------------------
  public void windowClosing( WindowEvent e )
  {
    CommonTrace tracer = new NavTrace(this, "windowClosing");
      // Closing the window counts as Cancel so that the drop locks are released.
      super.windowClosing(e);
      pressCancel();
    tracer.x();
  }

  // ------------------------------------------
  public void actionPerformed (ActionEvent e) 
  {
    CommonTrace tracer = new NavTrace(this, "actionPerformed");
      if (e.getSource() == okButton) {
         pressOK();
      }
      else if (e.getSource() == cancelButton) {
         pressCancel();
      }
      else if (e.getSource() == helpButton) {
         showHelp();
      }
      // The superclass sees every action after this dialog's own dispatch.
      super.actionPerformed(e);
    tracer.x();
  }

  // ------------------------------------------
  public void pressCancel()
  {
    // Unlocks only the entries still marked locked, then hides and disposes the window.
    if (InitialList != null && InitialList.length > 0) {
      for (int i = 0; i < InitialList.length; i++) {
        if (locked[i]) {
          LockManager.unlockFromDrop(InitialList[i], dropKey);
          locked[i] = false;
        }
      }
    }

      setVisible(false);
      dispose();
  }

  // ------------------------------------------
  private void pressOK()
  {
    args = new DB2AConfirmListArgs();
    // Answer carries the same pooled string used as the OK button label.
    args.Answer = NavStringPool.get(363);
    int[] selected = repSrcList.getSelectedIndices();
    // The selection is turned into objects before the locks are released.
    args.DB2ObjectsList = getDB2ObjectsList(selected);

    if (InitialList != null && InitialList.length > 0) {
      for (int i = 0; i < InitialList.length; i++) {
        if (locked[i]) {
          LockManager.unlockFromDrop(InitialList[i], dropKey);
          locked[i] = false;
        }
      }
    }

    // Sends this dialog and the chosen objects to the caller; pressOK itself does not hide or
    // dispose the window.
    caller.processResult(this, args);    //send result back to caller
  }

  private DB2UDBObject[] getDB2ObjectsList(int[] selectedValues) {
    // Keeps the selection order. For example, indices {0, 2} over [A, B, C] give [A, C], and an
    // empty selection gives an empty array.
    DB2UDBObject[] retVal = new DB2UDBObject[selectedValues.length];
    for (int i=0; i<selectedValues.length; i++) {
      int selected = selectedValues[i];
      retVal[i] = InitialList[selected];
    }
    return retVal;
  }

}
