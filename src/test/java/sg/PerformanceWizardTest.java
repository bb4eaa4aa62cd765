package sg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import calbefen.ConfigureDatabasePerfSg;
import calbefen.Database;

import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JSlider;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Performance tuning: the wizard opened from the database's menu suggests values for the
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
      db = sample();
   }

   private static DatabaseCfgPerfSg open() throws Exception
   {
      choose(action(db, ConfigureDatabasePerfSg.class), db);
      return (DatabaseCfgPerfSg) waitForWindow(DatabaseCfgPerfSg.class);
   }

   private static int buffpage() throws Exception
   {
      Vector names = new Vector();
      names.addElement("buffpage");
      return ((Integer) db.getConfigurationParms(names).elementAt(0)).intValue();
   }

   @Test
   public void suggestedValuesAreAppliedAndTheOldOnesCanBeRestored() throws Exception
   {
      int before = buffpage();
      final DatabaseCfgPerfSg guide = open();
      assertFalse(guide.perfData.recommendSaved());
      onEdt(() ->
      {
         // a quarter of the server's memory for the database, then the results
         ((JSlider) find(guide, JSlider.class, null)).setValue(25);
         guide.turnToPage(guide.getPageAt(guide.getPageCount() - 1));
      });
      Vector symbols = guide.perfData.getpParmSymbolSeq();
      String suggested = (String) guide.perfData.getpRecommendConfigSeq().elementAt(symbols.indexOf("buffpage"));
      // Finish, waiting for all it does on the event thread
      onEdt(() -> ((AbstractButton) find(guide, AbstractButton.class, calbefen.SgStringPool.get(4))).doClick());
      waitFor(() -> !guide.isVisible());
      assertEquals(Integer.parseInt(suggested), buffpage());

      final DatabaseCfgPerfSg again = open();
      assertTrue(again.perfData.recommendSaved());
      again.perfData.setCalculate(1);
      again.perfData.suggestConfiguration();
      Vector restored = again.perfData.getpRecommendConfigSeq();
      assertEquals(Integer.toString(before), restored.elementAt(again.perfData.getpParmSymbolSeq().indexOf("buffpage")));
      onEdt(() -> again.cancel());
   }

   @Test
   public void theMemoryOfTheDatabaseIsShownAsItIs() throws Exception
   {
      final DatabaseCfgPerfSg guide = open();
      final CfgPerfSgServerPage page = (CfgPerfSgServerPage) field(guide, "cfgPerfSgServerPage");
      final String[] shown = new String[1];
      onEdt(() -> shown[0] = page.getMemoryDb());
      onEdt(() -> guide.cancel());
      assertEquals(guide.perfData.getDbMemory(), shown[0]);
   }

   @Test
   public void numbersAreReadOneLineAfterTheOther()
   {
      int[] number = new int[1];
      StringBuffer text = new StringBuffer("25\n4096\n");
      DatabaseCfgPerfStringParser.getVariableFromString(number, text);
      DatabaseCfgPerfStringParser.getVariableFromString(number, text);
      assertEquals(4096, number[0]);
   }
}
