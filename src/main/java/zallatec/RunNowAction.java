/*
 * Runs population for each selected edition in turn and reports everything in one message dialog.
 * Each edition's name is passed to populateBV, and every returned VWRC is merged into the first
 * one through addContext.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.MessageDialog;

import elmeria.VWRC;

import eltevo.DDDApp;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class RunNowAction extends NavAction
{
  public RunNowAction(String aLabel)
  {
    super(aLabel, 1);
  }

  public void actionPerformed(ActionEvent e, NavObject source,
                              NavObject[] dest, JFrame aWindow)
  {
    CommonTrace trace = new CommonTrace(this, "actionPerformed()");

    VWRC cumulativeResults = null;
    VWRC vwrc = null;

    for (int i=0; i < dest.length; i++)
    {
      // Only status 1 passes the edition's run ID. Any other status passes 0. The third argument
      // is 0 in both cases.
      if (((WIPEditionObject)dest[i]).getStatus() == 1)
      {
        vwrc = DDDApp.getApp().populateBV(((WIPEditionObject)dest[i]).getName(),((WIPEditionObject)dest[i]).getRunID(),0L);
      }
      else
      {
        vwrc = DDDApp.getApp().populateBV(((WIPEditionObject)dest[i]).getName(),0L,0L);
      }

      // The first result becomes the accumulator and later results are appended to it, so the
      // dialog below shows messages from every edition together.
      if (cumulativeResults == null)
      {
        cumulativeResults = vwrc;
      }
      else
      {
        cumulativeResults.addContext(vwrc);
      }
    }

    if (cumulativeResults.hasAnyMessage())
    {
      new MessageDialog(aWindow, cumulativeResults, MessageDialog.MSG_OK, null, true, null);
    }

    trace.x();
  }
}
