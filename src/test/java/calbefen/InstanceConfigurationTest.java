package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J13: configuring an instance from its menu; the value chosen is kept by the host and read back.
 */
public class InstanceConfigurationTest
{
   @BeforeClass
   public static void startProgram() throws Exception
   {
      ProgramFixture.start();
   }

   /** the dialog's parameter of that keyword, selected on its page */
   private static ConfigurationParameter select(final InstanceConfigurationDialog d, String keyword)
      throws Exception
   {
      for (int i = 0; i < d.parms.length; i++)
         for (int j = 0; j < d.parms[i].size(); j++)
         {
            final ConfigurationParameter p = (ConfigurationParameter) d.parms[i].elementAt(j);
            if (p.getParmName().equals(keyword))
            {
               final int page = i, row = j;
               ProgramFixture.onEdt(new Runnable()
               {
                  public void run()
                  {
                     d.notebook.setSelectedComponent(d.page[page]);
                     d.page[page].select(row);
                  }
               });
               return p;
            }
         }
      throw new AssertionError("no parameter " + keyword);
   }

   private static void type(final InstanceConfigurationDialog d, final ConfigurationParameter p, final String text)
      throws Exception
   {
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            ((JTextField) ProgramFixture.find(p.getValuePanel(d), JTextField.class, null)).setText(text);
         }
      });
   }

   private static InstanceConfigurationDialog open() throws Exception
   {
      Instance instance = ProgramFixture.instance();
      ProgramFixture.choose(ProgramFixture.action(instance, ConfigureInstance.class), instance);
      return (InstanceConfigurationDialog) ProgramFixture.waitForWindow(InstanceConfigurationDialog.class);
   }

   @Test
   public void aValueChangedInTheNotebookIsKeptByTheHost() throws Exception
   {
      final InstanceConfigurationDialog d = open();
      ConfigurationParameter maxFiles = select(d, "maxtotfilop");
      type(d, maxFiles, "20000");
      ProgramFixture.press(d.okButton);
      assertTrue(ProgramFixture.answerMessage(0).indexOf("DBA0037") >= 0);
      assertEquals("20000", ProgramFixture.state().instanceConfiguration("DB2").getProperty("45"));

      // read back: a new dialog shows the kept value
      InstanceConfigurationDialog again = open();
      assertEquals("20000", select(again, "maxtotfilop").getValueString());
      ProgramFixture.press(again.cancelButton);
      ProgramFixture.waitForClose(again);
   }

   private static Object field(Object o, String name) throws Exception
   {
      java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
   }

   @Test
   public void communicationsSetUpForTcpipAreKeptByTheHost() throws Exception
   {
      Instance instance = ProgramFixture.instance();
      ProgramFixture.choose(ProgramFixture.action(instance, SetupCommunications.class), instance);
      final InstanceCommunicationDialog comm =
         (InstanceCommunicationDialog) ProgramFixture.waitForWindow(InstanceCommunicationDialog.class);
      final javax.swing.JCheckBox tcpip = (javax.swing.JCheckBox) field(comm, "tcpipCB");
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            if (!tcpip.isSelected())
               tcpip.doClick();
         }
      });
      ProgramFixture.press((javax.swing.AbstractButton) field(comm, "tcpipPB"));
      final ConfigureTcpipDialog tcp = (ConfigureTcpipDialog) ProgramFixture.waitForWindow(ConfigureTcpipDialog.class);
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            try
            {
               ((JTextField) field(tcp, "serviceNameTF")).setText("db2c_test");
               ((JTextField) field(tcp, "portNumberTF")).setText("50100");
               tcp.keyReleased(null);
            }
            catch (Exception e)
            {
               throw new RuntimeException(e);
            }
         }
      });
      ProgramFixture.press((javax.swing.AbstractButton) field(tcp, "okButton"));
      assertTrue(ProgramFixture.answerMessage(0).indexOf("DBA0052") >= 0);
      ProgramFixture.waitForClose(tcp);
      assertEquals("db2c_test", ProgramFixture.state().instanceConfiguration("DB2").getProperty("24"));

      ProgramFixture.press((javax.swing.AbstractButton) field(comm, "okButton"));
      assertTrue(ProgramFixture.answerMessage(0).indexOf("DBA0053") >= 0);
      java.util.Properties kept = standin.State.load(new java.io.File(
         ProgramFixture.state().instanceFolder("DB2"), "comm.properties"));
      assertEquals("50100", kept.getProperty("port"));
      assertEquals("2", kept.getProperty("db2comm"));
   }

   @Test
   public void aValueOutOfItsRangeIsRefusedAndNothingIsSent() throws Exception
   {
      final InstanceConfigurationDialog d = open();
      ConfigurationParameter numdb = select(d, "numdb");
      type(d, numdb, "999");
      ProgramFixture.press(d.okButton);
      assertTrue(ProgramFixture.answerMessage(0).indexOf("DBA1117") >= 0);
      assertTrue(d.isVisible());
      assertEquals(null, ProgramFixture.state().instanceConfiguration("DB2").getProperty("6"));
      type(d, numdb, "8");
      ProgramFixture.press(d.okButton);
      ProgramFixture.answerMessage(0);
      assertEquals("8", ProgramFixture.state().instanceConfiguration("DB2").getProperty("6"));
   }
}
