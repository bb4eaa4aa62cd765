package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import javax.swing.JFrame;

import navigator.NavTrace;

/**
// This object represents the tablespace privileges dialog.
*/
public class PrivTablespaceDialog extends PrivDialog
{

  /**
  // Creates a <code>PrivTablespaceDialog</code> instance.
  // @param obj The obj.
  // @param frame The frame.
  */
  public PrivTablespaceDialog(DB2UDBObject obj, JFrame frame)
  {
    // Construction both packs and shows the dialog, so callers need no separate show call.
    super(obj, frame, "taispr01", "");
    CommonTrace tempTrace = new NavTrace(this, "PrivTablespaceDialog()");

    pack();
    setVisible(true);
    tempTrace.x();
  }

  /**
  // Gets usr page panel.
  // @return The usr page panel.
  */
  public PrivPanel getUsrPagePanel()
  {
    // true builds the user page. getGrpPagePanel passes false for the group page.
    return new PrivTablespacePanel(object, this, true, "taispr01", "");
  }

  /**
  // Gets grp page panel.
  // @return The grp page panel.
  */
  public PrivPanel getGrpPagePanel()
  {
    return new PrivTablespacePanel(object, this, false, "tatspr02h", "");
  }

}
