/*
 * Menu item that removes the selected statements from a history view after a yes/no confirmation.
 * execute opens message DBA3007 with this item as the result processor. processResult then removes
 * the statements on the Swing event thread, but only when the dialog reports "OK_RETRY".
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.MessageDialog;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import navigator.NavTrace;

public class VERemoveMenuItem extends VEMenuItem implements ResultProcessor
{
  private VEStatementHistoryView parent;
  private MessageDialog   msg;

  public VERemoveMenuItem(VEStatementHistoryView parent)
  {
    super(VeStringPool.get(415),
          VeStringPool.getAcceleratorCode(415),
          VeStringPool.getAcceleratorModifierCode(415));
    CommonTrace tdNode = new NavTrace(this,"VERemoveMenuItem");

    this.parent = parent;
    addActionListener(parent);

    tdNode.x();
  }

  public VERemoveMenuItem(VEStatementHistoryView parent, boolean fAccel)
  {
    // This form sets an accelerator only when fAccel is true; the label still comes from pooled
    // string 415.
    super(VeStringPool.get(415));
    CommonTrace tdNode = new NavTrace(this,"VERemoveMenuItem accel="+fAccel);

    if(fAccel)
      setAccelerator( KeyStroke.getKeyStroke(VeStringPool.getAcceleratorCode(415),
                            VeStringPool.getAcceleratorModifierCode(415)));
    this.parent = parent;
    addActionListener(parent);

    tdNode.x();
  }

  public boolean
  execute()
  {
    CommonTrace tdNode = new NavTrace(this,"execute");

    // parent is declared as VEStatementHistoryView, so this test fails only when parent is null,
    // as it is after finalize.
    if ( parent instanceof VEStatementHistoryView )
    {
      // With nothing selected no dialog is shown, yet execute still returns true.
      if ( parent.getSelectedStmtObjs().size() > 0 )
      msg = new MessageDialog (parent,"DBA3007", null,
                               MessageDialog.MSG_YESNO, this, parent, true);
    }

    tdNode.x();
    return true;
  }

  public void processResult( final Object oSource, final Object oResult )
  {
    // oResult must be non-null, since toString is called on it here. The String cast is reached
    // only when the source is a MessageDialog.
    CommonTrace tdNode = new NavTrace(this,"processResult",oResult.toString());
    if ( ( oSource instanceof MessageDialog ) &&
         ( ((String)oResult).compareTo( "OK_RETRY" ) == 0 ) )
    {
      // The removal is deferred with invokeLater so it runs on the Swing event thread after this
      // callback returns.
      SwingUtilities.invokeLater ( new Runnable()
      {
        public void run()
        {
          parent.removeSelectedStmtObjs();
        }
      });
    }
    tdNode.x();
  }

  public synchronized void
  finalize()
  {
    CommonTrace tdNode = new NavTrace(this, "finalize");
    parent = null;
    msg = null;
    try
    {
      super.finalize();
    }catch( Throwable t) {}
    tdNode.x();
  }

}
