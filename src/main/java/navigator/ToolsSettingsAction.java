/*
 * Action listener that, when fired, asks the shared NavigatorRegistry instance to switch to entry
 * 7.
 */
package navigator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ToolsSettingsAction implements ActionListener
{
   public ToolsSettingsAction()
   {
   }

   public void actionPerformed(ActionEvent event)
   {

      NavigatorRegistry registry = NavigatorRegistry.getSingleInstance();
      registry.switchTo(7);
   }
}
