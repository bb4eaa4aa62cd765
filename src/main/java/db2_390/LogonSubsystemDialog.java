/*
 * Logon dialog for one subsystem. The title is a pooled prefix followed by the subsystem name.
 * Button presses are routed either to UAManager or to the inherited handler.
 */
package db2_390;

import com.ibm.db2.tools.common.CmStringPool;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.UAManager;
import com.ibm.db2.tools.common.uamanager.UAWindowAdapter;

import common.LogonDialog;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;

import navigator.NavStringPool;
import navigator.NavTrace;

public class LogonSubsystemDialog extends LogonDialog
{
   int helpPanelID;
   public LogonSubsystemDialog(String subsystemName, JFrame parent, String[] title)
   {
      // The prefix from CmStringPool entry 15 is joined directly to subsystemName, so any
      // separator has to be part of the pooled text.
      super(CmStringPool.get(15) +subsystemName, new String[] { "" }, title, parent, true, "");
      CommonTrace trace = new NavTrace(this, "LogonSubsystemDialog("+subsystemName+")");
      addWindowListener(new UAWindowAdapter());
      trace.x();
   }

   public void actionPerformed(ActionEvent e)
   {
      // Matches on button text, so only a JButton whose label equals NavStringPool entry 66
      // reaches UAManager.
      if (((JButton)e.getSource()).getText().equals(NavStringPool.get(66)))
         new UAManager(true , e);
      else
         super.actionPerformed(e);
   }

   public int getHelpPanelID()
   {
      return helpPanelID;
   }

}
