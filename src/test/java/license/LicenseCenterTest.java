package license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.MessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import navigator.LicenseCenterAction;

import org.junit.BeforeClass;
import org.junit.Test;

import perfmon.StandInProgram;

/**
 * J48, License Center: the Tools menu's action opens the License Center; asking the system for
 * its products (request 500) is refused by the stand-in, which holds no licence, and the center
 * shows the refusal and lists no product.
 */
public class LicenseCenterTest
{
   @BeforeClass
   public static void startProgram() throws Exception
   {
      StandInProgram.start();
   }

   private static void texts(Container c, StringBuffer text)
   {
      Component[] children = c.getComponents();
      for (int i = 0; i < children.length; i++)
      {
         if (children[i] instanceof JTextComponent)
            text.append(((JTextComponent) children[i]).getText()).append('\n');
         if (children[i] instanceof Container)
            texts((Container) children[i], text);
      }
   }

   @Test
   public void theProductListIsRefusedAndTheRefusalShown() throws Exception
   {
      SwingUtilities.invokeAndWait(new Runnable()
      {
         public void run()
         {
            new LicenseCenterAction().actionPerformed(new ActionEvent(StandInProgram.controlCenter(),
                                                                      ActionEvent.ACTION_PERFORMED, ""));
         }
      });
      StandInProgram.waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return StandInProgram.findWindow(LicenseCenter.class) != null;
         }
      });
      final LicenseCenter center = LicenseCenter.getSingleInstance();
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            // the system to show: the stand-in's
            center.getSystemsChoice().setSelectedIndex(-1);
            center.getSystemsChoice().setSelectedIndex(center.getSystemsChoice().getItemCount() - 1);
         }
      });
      StandInProgram.waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return StandInProgram.findWindow(MessageDialog.class) != null;
         }
      });
      final Window message = StandInProgram.findWindow(MessageDialog.class);
      final StringBuffer text = new StringBuffer();
      SwingUtilities.invokeAndWait(new Runnable()
      {
         public void run()
         {
            texts(message, text);
         }
      });
      // the stand-in's refusal of request 500
      assertTrue(text.toString(), text.indexOf("500") >= 0 && text.indexOf("refused") >= 0);
      SwingUtilities.invokeAndWait(new Runnable()
      {
         public void run()
         {
            ((JButton) StandInProgram.find(message, JButton.class, null)).doClick();
         }
      });
      assertEquals(null, center.getSelectedProduct());
   }
}
