/*
 * Names PluginEx in the plug-in property, then checks what the plug-in adds: the tail of the
 * sample database's popup actions, the output of its action, and its toolbar button. The second
 * test switches the property to the nested Locked plug-in and calls
 * PluginRepository.resetRuntimeStatics so the repository reads it again. A finally block restores
 * PluginEx for the other test. Both tests change process-wide state: a System property and
 * System.out.
 */
package navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calbefen.AlterDatabase;
import calbefen.ConfigureDatabase;
import calbefen.Database;

import com.ibm.db2.tools.cc.navigator.CCExtension;
import com.ibm.db2.tools.cc.navigator.CCMenuAction;
import com.ibm.db2.tools.cc.navigator.CCObject;
import com.ibm.db2.tools.cc.navigator.CCToolbarAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.ProgramFixture;

/**
 * The sample plug-in PluginEx, named with -Dnavigator.plugins, puts its actions on every
 * database's menu (after a divider) and its button on the navigator's toolbar; each gets the name
 * of its object. A plug-in object that is neither editable nor configurable takes the database's
 * own Alter and Configure actions off.
 */
public class PluginTest
{
   private static Database sample;

   @BeforeClass
   public static void start() throws Exception
   {
      // Set before the sample database is obtained, so the plug-in list is named before anything
      // uses it.
      System.setProperty(PluginRepository.PLUGINS_PROPERTY, "PluginEx");
      sample = ProgramFixture.sample();
   }

   /**
    * Adds a trailing bar after each name and writes - for a divider, e.g. A, divider, B gives
    * A|-|B|, so endsWith can check the tail of the menu.
    */
   private static String labels(NavAction[] actions)
   {
      StringBuffer s = new StringBuffer();
      for (int i = 0; i < actions.length; i++)
         s.append(actions[i].isDivider() ? "-" : actions[i].getName()).append('|');
      return s.toString();
   }

   /** what the plug-in prints when one of its actions runs */
   private static String printedBy(Runnable r)
   {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      PrintStream old = System.out;
      // The stream flushes on each println, and the finally puts the old System.out back even if
      // the action throws.
      System.setOut(new PrintStream(out, true));
      try
      {
         r.run();
      }
      finally
      {
         System.setOut(old);
      }
      return out.toString();
   }

   @Test
   public void sampleActionsOnTheDatabaseMenuAndTheToolbar() throws Exception
   {
      // Reset first, because the other test may already have changed which plug-in the repository
      // has read.
      PluginRepository.resetRuntimeStatics();
      final NavAction[] actions = sample.getPopupActions();
      assertTrue(labels(actions), labels(actions).endsWith("|-|MyDrop|MyAction|"));
      String name = sample.getPluginObjectName();
      // The last popup action is MyAction, by the assertion above. It runs with the frame as its
      // event source, and its printed line must carry the database's plug-in object name.
      String printed = printedBy(() -> actions[actions.length - 1].actionPerformed(
         new ActionEvent(ProgramFixture.frame(), ActionEvent.ACTION_PERFORMED, "")));
      assertEquals("My action performed, object name = " + name, printed.trim());

      AbstractButton button = null;
      // The button is found by its tooltip among the content pane's components; if several match,
      // the last one is kept.
      for (Component c : ProgramFixture.allOf(ProgramFixture.frame().getContentPane()))
         if (c instanceof AbstractButton && "MyToolbarAction".equals(((AbstractButton) c).getToolTipText()))
            button = (AbstractButton) c;
      final AbstractButton toolbarButton = button;
      printed = printedBy(() -> toolbarButton.doClick());
      assertTrue(printed, printed.startsWith("My toolbar action performed, object name = "));
   }

   @Test
   public void aLockedPluginObjectTakesAlterAndConfigureOff() throws Exception
   {
      // With PluginEx in place, Alter and Configure must both be present first, so their later
      // absence comes from Locked.
      boolean alter = false;
      boolean configure = false;
      for (NavAction a : sample.getPopupActions())
      {
         alter |= a instanceof AlterDatabase;
         configure |= a instanceof ConfigureDatabase;
      }
      assertTrue(alter && configure);

      System.setProperty(PluginRepository.PLUGINS_PROPERTY, Locked.class.getName());
      PluginRepository.resetRuntimeStatics();
      try
      {
         String menu = labels(sample.getPopupActions());
         assertTrue(menu, menu.endsWith("|-|Locked|"));
         for (NavAction a : sample.getPopupActions())
            assertFalse(a.getName(), a instanceof AlterDatabase || a instanceof ConfigureDatabase);
      }
      finally
      {
         System.setProperty(PluginRepository.PLUGINS_PROPERTY, "PluginEx");
         PluginRepository.resetRuntimeStatics();
      }
   }

   /** a plug-in locking every database */
   public static class Locked implements CCExtension, CCObject, CCMenuAction
   {
      /**
       * Offers itself as its only object and its only menu action, so the menu gains the single
       * entry Locked after the divider.
       */
      public CCObject[] getObjects() { return new CCObject[] { this }; }
      public CCToolbarAction[] getToolbarActions() { return null; }
      public String getName() { return null; }
      /**
       * Borrows the sample database's plug-in type, so this object is matched to databases.
       */
      public int getType() { return sample.getPluginObjectType(); }
      public CCMenuAction[] getMenuActions() { return new CCMenuAction[] { this }; }
      /**
       * Returning false from both of these is what takes Alter and Configure off the database's
       * menu.
       */
      public boolean isEditable() { return false; }
      public boolean isConfigurable() { return false; }
      public String getMenuText() { return "Locked"; }
      public void actionPerformed(ActionEvent e) { }
   }
}
