package zallatec;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class ExportSchemaAction extends NavAction
{
  public ExportSchemaAction(String label)
  {
    super(label);
  }

  public void actionPerformed(ActionEvent e, NavObject obj, NavObject selected[], JFrame frame)
  {
    // The lock adapter handles the dialog aspects of lock management,
    // such as prompting for a retry and displaying the lock error
    LockAdapter adapter = LockAdapter.lockObject((Warehouse)obj, 1, frame);
    // A null adapter means the warehouse lock was not obtained. In that case no dialog is opened.
    if (adapter == null)
      return;

    ExportStarSchemaDialog dialog =
      new ExportStarSchemaDialog(frame, (Warehouse)obj);
    // The lock stays held until the dialog closes.
    adapter.releaseLockWhenClosed(dialog);
  }
}
