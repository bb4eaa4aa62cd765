/*
 * Opens the instance configuration notebook through the instance's menu, types a parameter value
 * on its page, confirms, and checks the instance configuration the host keeps. The select helpers
 * find a parameter by keyword across the notebook's pages and show its page and row. Each test
 * opens a new dialog, so values are read from the host and not from an earlier dialog. Refused
 * values are checked too: the dialog stays open and nothing is stored until a value in range is
 * given.
 */
package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import common.CommonTabbedPane;
import common.GenericObjectVector;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Configuring an instance from its menu; the value chosen is kept by the host and read back.
 */
public class InstanceConfigurationTest
{
   @BeforeClass
   public static void startProgram() throws Exception
   {
      start();
   }

   /** the parameter of that keyword in a configuration notebook, selected on its page */
   static ConfigurationParameter select(GenericObjectVector[] parms, final ConfigurationPage[] pages,
                                        final CommonTabbedPane notebook, String keyword) throws Exception
   {
      // Searches page by page, then row by row; the first parameter with that name wins, so a
      // duplicate on a later page is never selected. The loop indexes are copied into finals for
      // the lambda, which shows that page in the notebook and selects the row on the EDT.
      for (int i = 0; i < parms.length; i++)
         for (int j = 0; j < parms[i].size(); j++)
         {
            final ConfigurationParameter p = (ConfigurationParameter) parms[i].elementAt(j);
            if (p.getParmName().equals(keyword))
            {
               final int page = i, row = j;
               onEdt(() ->
               {
                  notebook.setSelectedComponent(pages[page]);
                  pages[page].select(row);
               });
               return p;
            }
         }
      // Reached only when no page holds the keyword, so a misspelled keyword fails here instead of
      // returning null.
      throw new AssertionError("no parameter " + keyword);
   }

   /**
    * Reads the dialog's parallel arrays: parms[i] holds the parameters shown on page[i] of its
    * notebook.
    */
   private static ConfigurationParameter select(InstanceConfigurationDialog d, String keyword) throws Exception
   {
      return select(d.parms, d.page, d.notebook, keyword);
   }

   private static void type(final InstanceConfigurationDialog d, final ConfigurationParameter p, final String text)
      throws Exception
   {
      // Sets the first JTextField in the parameter's value panel; for a parameter with a list of
      // choices this is the field beside the list.
      onEdt(() -> ((JTextField) find(p.getValuePanel(d), JTextField.class, null)).setText(text));
   }

   private static InstanceConfigurationDialog open() throws Exception
   {
      // Opens a new configuration dialog of the fixture's instance through its configure action,
      // so each test sees the values the host keeps at that moment.
      Instance instance = instance();
      choose(action(instance, ConfigureInstance.class), instance);
      return (InstanceConfigurationDialog) waitForWindow(InstanceConfigurationDialog.class);
   }

   @Test
   public void aValueChangedInTheNotebookIsKeptByTheHost() throws Exception
   {
      final InstanceConfigurationDialog d = open();
      ConfigurationParameter maxFiles = select(d, "maxtotfilop");
      type(d, maxFiles, "20000");
      press(d.okButton);
      // The message shown after OK is answered with its first button, and its text must hold
      // DBA0037 before the host's store is checked.
      assertTrue(answerMessage(0).indexOf("DBA0037") >= 0);
      // Checked in the host's stored instance configuration under key 45, not in the dialog.
      assertEquals("20000", state().instanceConfiguration("DB2").getProperty("45"));

      // read back: a new dialog shows the kept value
      InstanceConfigurationDialog again = open();
      // The second dialog loaded its values anew, so 20000 here shows the value went through the
      // host and came back.
      assertEquals("20000", select(again, "maxtotfilop").getValueString());
      press(again.cancelButton);
      waitForClose(again);
   }

   /** a parameter with a list of choices: a value typed beside the list ("none of the above") is sent */
   @Test
   public void aValueTypedBesideTheChoicesIsKeptByTheHost() throws Exception
   {
      final InstanceConfigurationDialog d = open();
      type(d, select(d, "tp_mon_name"), "MYTP");
      press(d.okButton);
      // Answered without checking its text, so it is gone before the stored value is read.
      answerMessage(0);
      assertEquals("MYTP", state().instanceConfiguration("DB2").getProperty("66"));
   }

   @Test
   public void communicationsSetUpForTcpipAreKeptByTheHost() throws Exception
   {
      Instance instance = instance();
      choose(action(instance, SetupCommunications.class), instance);
      final InstanceCommunicationDialog comm =
         (InstanceCommunicationDialog) waitForWindow(InstanceCommunicationDialog.class);
      // Reached by its field name; it is clicked only when clear, since a click on a ticked box
      // would untick it.
      final javax.swing.JCheckBox tcpip = (javax.swing.JCheckBox) field(comm, "tcpipCB");
      onEdt(() ->
      {
         if (!tcpip.isSelected())
            tcpip.doClick();
      });
      press((javax.swing.AbstractButton) field(comm, "tcpipPB"));
      final ConfigureTcpipDialog tcp = (ConfigureTcpipDialog) waitForWindow(ConfigureTcpipDialog.class);
      onEdt(() ->
      {
         ((JTextField) field(tcp, "serviceNameTF")).setText("db2c_test");
         ((JTextField) field(tcp, "portNumberTF")).setText("50100");
         // setText raises no key events, so the dialog's key handler is called directly with a
         // null event after both fields are set.
         tcp.keyReleased(null);
      });
      press((javax.swing.AbstractButton) field(tcp, "okButton"));
      // DBA0052 answers the TCP/IP dialog, and the service name is already kept under key 24
      // before the communications dialog itself is confirmed.
      assertTrue(answerMessage(0).indexOf("DBA0052") >= 0);
      waitForClose(tcp);
      assertEquals("db2c_test", state().instanceConfiguration("DB2").getProperty("24"));

      press((javax.swing.AbstractButton) field(comm, "okButton"));
      assertTrue(answerMessage(0).indexOf("DBA0053") >= 0);
      // Port and protocols are read back from comm.properties in the instance folder, after the
      // communications dialog's OK brought DBA0053.
      java.util.Properties kept = standin.State.load(new java.io.File(
         state().instanceFolder("DB2"), "comm.properties"));
      assertEquals("50100", kept.getProperty("port"));
      assertEquals("2", kept.getProperty("db2comm"));
   }

   @Test
   public void aValueOutOfItsRangeIsRefusedAndNothingIsSent() throws Exception
   {
      final InstanceConfigurationDialog d = open();
      ConfigurationParameter numdb = select(d, "numdb");
      type(d, numdb, "999");
      press(d.okButton);
      // 999 lies outside numdb's range: message DBA1117 comes, the dialog stays visible, and key 6
      // stays unset.
      assertTrue(answerMessage(0).indexOf("DBA1117") >= 0);
      assertTrue(d.isVisible());
      assertEquals(null, state().instanceConfiguration("DB2").getProperty("6"));
      // The same open dialog is used again with 8, which is accepted and then kept.
      type(d, numdb, "8");
      press(d.okButton);
      answerMessage(0);
      assertEquals("8", state().instanceConfiguration("DB2").getProperty("6"));
   }
}
