/*
 * Tests the hand-off between a warehouse LOAD step panel and the load dialog. The step gets its
 * target table, version, delimiter and discard and error data sets, then its options through
 * setLoadParams, and Advanced opens a TbspLoadDialog from them. Pressing OK must write the
 * dialog's values back into the step, where getLoadParams returns them under LOAD_PARAMS. The
 * second test builds the dialog directly and reads its options panel into a TbspLoadParms.
 */
package db2_390;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import testsupport.ProgramFixture;

import zallatec.DB2390LoadPropertiesPanel;
import zallatec.StepLoadPanel;

/**
 * The load options of a warehouse LOAD step: Advanced opens them in the load dialog, with
 * the step's target table and data sets, and OK hands what the dialog holds back to the step.
 */
public class TbspLoadDialogStepTest
{
   @Test
   public void stepOptionsOpenInTheDialogAndComeBack() throws Exception
   {
      // The anonymous subclass sets the step's fields in an instance initializer, which runs after
      // the StepLoadPanel constructor, so ddnamePanel already exists when setDsn is called.
      final StepLoadPanel step = new StepLoadPanel((DB2390LoadPropertiesPanel) null)
      {
         {
            theTempNameForInfoArea = "ADMIN.ORDERS";
            theTempTableName = "ORDERS";
            theTempTableAuthID = "ADMIN";
            theTempDatabaseVersionInt = Subsystem.DB2VERSION_7;
            theTempSubsystemDelimCh = "'";
            ddnamePanel.setDsn(D390StringPool.get(28), "ADMIN.DISCARD");
            ddnamePanel.setDsn(D390StringPool.get(26), "ADMIN.ERRORS");
         }
      };
      Hashtable options = new Hashtable();
      options.put("recorddsn", "ADMIN.ORDERS.DATA");
      options.put("workdsn1", "ADMIN.WORK1");
      options.put("workdsn2", "ADMIN.WORK2");
      options.put("mapdsn", "ADMIN.MAP");
      // The options are given in CC format; recorddsn is expected back unchanged after the dialog.
      step.setLoadParams(options, null, StepLoadPanel.LOAD_PARAMS_CC_FORMAT);

      // Advanced is sent as an action event on the event dispatch thread, and the dialog it opens
      // is then awaited.
      ProgramFixture.onEdt(() -> step.actionPerformed(new ActionEvent(step, ActionEvent.ACTION_PERFORMED,
                                                                      StepLoadPanel.advancedActionStr)));
      TbspLoadDialog dialog = (TbspLoadDialog) ProgramFixture.waitForWindow(TbspLoadDialog.class);
      assertTrue(dialog.isItFromDWC());
      // OK must already be enabled with only what the step supplied.
      assertTrue(dialog.getButton("OK").isEnabled());
      ProgramFixture.pressCommand(dialog, "OK");
      ProgramFixture.waitForClose(dialog);

      Hashtable back = (Hashtable) step.getLoadParams().get(StepLoadPanel.LOAD_PARAMS);
      assertEquals("ADMIN.ORDERS.DATA", back.get("recorddsn"));
      Vector tables = (Vector) back.get("TABLELIST");
      // The table list holds the step's target table, with its name and owner as separate items.
      TbspLoadTableObject table = (TbspLoadTableObject) tables.elementAt(0);
      assertEquals("ORDERS", table.getItem("TBLNAME"));
      assertEquals("ADMIN", table.getItem("TBLOWNER"));
   }

   /** FORMAT checked on the options page, its choice left as it opens, is FORMAT UNLOAD (1) */
   @Test
   public void formatCheckedAloneIsUnload() throws Exception
   {
      final StepLoadPanel step = new StepLoadPanel((DB2390LoadPropertiesPanel) null);
      // The dialog is built on the event dispatch thread and found afterwards with waitForWindow,
      // since the constructor's result is not kept.
      ProgramFixture.onEdt(() -> new TbspLoadDialog(null, "Load", step, "DB1", "ADMIN.ORDERS", "ORDERS",
                                                    Subsystem.DB2VERSION_7, "'", false, "ADMIN", null));
      final TbspLoadDialog dialog = (TbspLoadDialog) ProgramFixture.waitForWindow(TbspLoadDialog.class);
      ProgramFixture.onEdt(() -> dialog.loadOptionsPanel.formatCHK.doClick());
      TbspLoadParms parms = new TbspLoadParms();
      // getValues copies the options panel's state into parms.
      dialog.loadOptionsPanel.getValues(parms);
      assertEquals(new Integer(1), parms.getItem("FORMAT"));
      ProgramFixture.onEdt(() -> dialog.dispose());
   }
}
