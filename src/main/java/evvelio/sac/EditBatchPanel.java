/*
 * Specializes BatchPanel for an existing batch: the constructor passes 3 to the superclass, keeps
 * the batch and its database, and disables the batch name field. makeEastPanel stacks the
 * inherited buttons plus a view button in one column. actionPerformed and updateButtons handle the
 * view button first, then defer to the superclass so inherited buttons keep working.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.ObjectDataInterface;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

public class EditBatchPanel extends BatchPanel
{
  Batch batch;
  JButton viewPB;
  Database database;

  public void finalize()
  {
    batch = null;
    viewPB = null;
    database = null;
    try {super.finalize();}
    catch (Throwable t) {} 
  }

  public EditBatchPanel(CommonDialog batchDialog, Batch batch)
  {
    super(batchDialog, batch, 3);
    CommonTrace ctEntry = new NavTrace(this, "ViewBatchPanel()");
    this.batch = batch;
    this.database = batch.getDatabase();
    disableBatchNameField();
    ctEntry.x();
  }

  protected JPanel makeEastPanel(JPanel parent)
  {
    CommonTrace ctEntry = new NavTrace(this, "makeEastPanel()");

    parent.setLayout(new BorderLayout());
    parent.setBorder(new EmptyBorder(20, 8, 0, 0));

    viewPB = new JButton(SatStringPool.get(260));
    viewPB.setMnemonic(SatStringPool.getMnemonicCode(260));
    viewPB.addActionListener(this);
    // Starts disabled; updateButtons enables it only while exactly one step is selected.
    viewPB.setEnabled(false);

    JPanel buttonPanel = getPanel();
    // Seven rows, one per button added below, with a 5-pixel vertical gap between them.
    buttonPanel.setLayout(new GridLayout(7, 1, 0, 5));
    buttonPanel.add(importPB);
    buttonPanel.add(addPB);
    buttonPanel.add(changePB);
    buttonPanel.add(viewPB);
    buttonPanel.add(removePB);
    buttonPanel.add(moveUpPB);
    buttonPanel.add(moveDownPB);

    parent.add(BorderLayout.NORTH, buttonPanel);

    ctEntry.x();

    return parent;
  }

  public void actionPerformed(ActionEvent ae)
  {
    CommonTrace ctEntry = new NavTrace(this, "actionPerformed()");

    if (ae.getSource() == viewPB)
      viewPB_Action();

    super.actionPerformed(ae);

    ctEntry.x(ae.getSource().toString());
  }

  protected void updateButtons()
  {
    ObjectDataInterface[] selected = batchStepContainer.getSelectedObjects();

    // A null selection, an empty one, or several selected steps all disable viewing.
    if (selected != null && selected.length == 1)
      viewPB.setEnabled(true);
    else
      viewPB.setEnabled(false);

    super.updateButtons();
  }
}
