/*
 * Opens the License Center through LicenseCenterAction on the event thread, then selects the last
 * system in its choice so that the center asks that system for its products. The first message box
 * must mention request 500 and "refused". It is answered with button index 0, after which no
 * product may be selected.
 */
package license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import navigator.LicenseCenterAction;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * License Center: the Tools menu's action opens the License Center; asking the system for
 * its products (request 500) is refused by the stand-in, which holds no licence, and the center
 * shows the refusal and lists no product.
 */
public class LicenseCenterTest
{
   @BeforeClass
   public static void startProgram() throws Exception
   {
      start();
   }

   @Test
   public void theProductListIsRefusedAndTheRefusalShown() throws Exception
   {
      onEdt(() ->
      {
         new LicenseCenterAction().actionPerformed(new ActionEvent(frame(), ActionEvent.ACTION_PERFORMED, ""));
      });
      waitForWindow(LicenseCenter.class);
      final LicenseCenter center = LicenseCenter.getSingleInstance();
      // invokeLater keeps the selection off this thread, which must stay free to answer the
      // message it causes.
      SwingUtilities.invokeLater(() ->
      {
         // the system to show: the stand-in's
         center.getSystemsChoice().setSelectedIndex(-1);
         // Clearing to -1 first makes the selection of the last item a change, so it is acted on
         // even if that item was already selected.
         center.getSystemsChoice().setSelectedIndex(center.getSystemsChoice().getItemCount() - 1);
      });
      // the stand-in's refusal of request 500
      String text = answerMessage(0);
      assertTrue(text, text.indexOf("500") >= 0 && text.indexOf("refused") >= 0);
      assertEquals(null, center.getSelectedProduct());
   }
}
