package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * This represents the Properties "action" on agent sites
 * in the Warehouse Navigator
 */

public class AgentSiteProperties extends NavAction implements DVWStringPoolValues
 {
   /**
    * Built once from two pool strings. Each dialog title appends the site's info-area name, which
    * begins with a blank.
    */
   protected static final String titleText = (new StringBuffer(String.valueOf(DVWStringPool.get(4)))).append(DVWStringPool.get(7)).toString();

  /**
   * the constructor
   * sets up the object
   */
  public AgentSiteProperties(String lbl)
  {
    super(lbl);
  }

  /**
   * Locks the agent site and opens its properties dialog
   */
  public void actionPerformed(ActionEvent ev, NavObject navObj, NavObject[] contents, JFrame frame)
  {
    String title = new String(titleText);
    AgentSite selObj = (AgentSite)navObj; 
    // The dialog opens only if the lock is granted. On a null lock nothing is shown.
    LockAdapter lock = LockAdapter.lockObject(selObj, 2, frame);
    if (lock != null)
    {
      // Without a selected object the title is the bare prefix.
      if (selObj != null)
        title = new StringBuffer(String.valueOf(titleText)).append(selObj.getNameForInfoArea()).toString();
      AgentSiteDialog dialog = new AgentSiteDialog(frame, title, selObj);
      dialog.setVisible(true);
      dialog.startPopulation();
      // The lock stays held until the dialog closes, not just until this method returns.
      lock.releaseLockWhenClosed(dialog);
    }
  }

  /**
   * Locks the agent site and opens its properties dialog
   */
  public void actionPerformed(ActionEvent ev, Object navObj, Object[] contents, JFrame frame)
  {
    // Anything other than an AgentSite throws ClassCastException here.
    LockAdapter lock = LockAdapter.lockObject((AgentSite)navObj, 2, frame);
    if (lock != null)
    {
      CommonDialog dialog = new AgentSiteDialog(frame, (new StringBuffer(String.valueOf(titleText)).append(((AgentSite)navObj).getNameForInfoArea())).toString(), (AgentSite)navObj);
      dialog.setVisible(true);
      ((AgentSiteDialog)dialog).startPopulation();
      lock.releaseLockWhenClosed(dialog);
    }
  }
}
