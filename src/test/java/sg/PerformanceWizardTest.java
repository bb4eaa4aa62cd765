package sg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calbefen.ConfigureDatabasePerfSg;
import calbefen.DB2UDBObjectUI;
import calbefen.Database;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import navigator.NavAction;
import navigator.NavObject;

import org.junit.BeforeClass;
import org.junit.Test;

import perfmon.StandInProgram;

/**
 * J46, performance tuning: the wizard opened from the database's menu suggests values for the
 * memory given to the database; Finish applies them to the database's configuration and the host
 * keeps the configuration before the change, which the wizard offers to restore when it is
 * opened again.
 */
public class PerformanceWizardTest
{
   private static Database db;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      StandInProgram.start();
      db = StandInProgram.sample();
   }

   private static DatabaseCfgPerfSg open() throws Exception
   {
      Object[] actions = ((DB2UDBObjectUI) db).getPopupActions();
      NavAction found = null;
      for (int i = 0; i < actions.length && found == null; i++)
         if (actions[i] instanceof ConfigureDatabasePerfSg)
            found = (NavAction) actions[i];
      final NavAction action = found;
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            action.actionPerformed(new ActionEvent(StandInProgram.controlCenter(), ActionEvent.ACTION_PERFORMED, ""),
                                   db, new NavObject[] { db }, StandInProgram.controlCenter());
         }
      });
      StandInProgram.waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return StandInProgram.findWindow(DatabaseCfgPerfSg.class) != null;
         }
      });
      return (DatabaseCfgPerfSg) StandInProgram.findWindow(DatabaseCfgPerfSg.class);
   }

   private static int buffpage() throws Exception
   {
      Vector names = new Vector();
      names.addElement("buffpage");
      return ((Integer) db.getConfigurationParms(names).elementAt(0)).intValue();
   }

   private static void press(final Window w, final String text) throws Exception
   {
      SwingUtilities.invokeAndWait(new Runnable()
      {
         public void run()
         {
            ((AbstractButton) StandInProgram.find(w, AbstractButton.class, text)).doClick();
         }
      });
   }

   @Test
   public void suggestedValuesAreAppliedAndTheOldOnesCanBeRestored() throws Exception
   {
      int before = buffpage();
      final DatabaseCfgPerfSg guide = open();
      assertFalse(guide.perfData.recommendSaved());
      SwingUtilities.invokeAndWait(new Runnable()
      {
         public void run()
         {
            // a quarter of the server's memory for the database, then the results
            ((JSlider) StandInProgram.find(guide, JSlider.class, null)).setValue(25);
            guide.turnToPage(guide.getPageAt(guide.getPageCount() - 1));
         }
      });
      Vector symbols = guide.perfData.getpParmSymbolSeq();
      String suggested = (String) guide.perfData.getpRecommendConfigSeq().elementAt(symbols.indexOf("buffpage"));
      press(guide, calbefen.SgStringPool.get(4));
      StandInProgram.waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return !guide.isVisible();
         }
      });
      assertEquals(Integer.parseInt(suggested), buffpage());

      final DatabaseCfgPerfSg again = open();
      assertTrue(again.perfData.recommendSaved());
      again.perfData.setCalculate(1);
      again.perfData.suggestConfiguration();
      Vector restored = again.perfData.getpRecommendConfigSeq();
      assertEquals(Integer.toString(before), restored.elementAt(again.perfData.getpParmSymbolSeq().indexOf("buffpage")));
      SwingUtilities.invokeAndWait(new Runnable()
      {
         public void run()
         {
            again.cancel();
         }
      });
   }
}
