/*
 * Sends a kernel request over a server socket on the local host's first address and reads it back
 * with VWReceiveThread. Loading the host library comes first, and a failure turns the test into a
 * skipped one. The request names the listening port as its target and as its reply port, so the
 * receiving thread reads the request itself. After the join, the test checks bit 0 of flags, the
 * reply code and each field. The command then takes its table names from the received message
 * through processReply.
 */
package elmeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import eltevo.DDDImportTableNames;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.BitSet;

import org.junit.Assume;
import org.junit.Test;

/**
 * Kernel exchange: a request built the way DDDApp.doCommand builds it (header, command, user,
 * password, then the command's own fields) is sent and read back by the program's receiving
 * thread, and the command takes its result from what was read. Every message is a VWRC, whose
 * class loads the host library dddjni, so this is skipped where that library is not present.
 */
public class VWKernelMessageTest
{
   @Test
   public void importTableNamesRequestSurvivesTheWire() throws Exception
   {
      try
      {
         System.loadLibrary("dddjni");
      }
      catch (Throwable t)
      {
         Assume.assumeNoException("host library dddjni not present", t);
      }

      // The same address is used to bind and as the origin address, so the origin read back can be
      // compared with it.
      InetAddress client = InetAddress.getAllByName(InetAddress.getLocalHost().getHostName())[0];
      // Port 0 picks any free port; try-with-resources closes the socket even when an assert
      // fails.
      try (ServerSocket socket = new ServerSocket(0, 50, client))
      {
         DDDImportTableNames command = new DDDImportTableNames("SAMPLEDB", "ADMIN", "SALES", (byte) 1);
         VWKernelMessage request = new VWKernelMessage();
         // sent to the port the reply is awaited on, so the receiving thread reads the request
         request.setHeaderForSend(1, 0, socket.getLocalPort(), client.getHostAddress(), socket.getLocalPort(),
                                  true, client.getHostAddress());
         request.setCommand(command.getCommand());
         request.setUserid("whadmin");
         request.setPassword("secret");
         command.buildRequest(request);

         VWKernelMessage received = new VWKernelMessage();
         BitSet flags = new BitSet();
         // The receiver is started before send, so it is ready on the socket when the request
         // arrives.
         Thread receiver = new Thread(new VWReceiveThread(socket, received, flags));
         receiver.start();
         assertEquals(0, request.send(-1).getCode());
         // join waits at most 30 seconds; if the receiver has not finished, flags is left unset
         // and the next assert fails.
         receiver.join(30000);

         assertTrue(flags.get(0));
         assertEquals(0, received.getRCFromReply().getCode());
         assertEquals(15, received.getCommand());
         assertEquals(client.getHostAddress(), received.getOriginInetAddr());
         assertEquals(socket.getLocalPort(), received.getOriginQueuePort());
         assertEquals("whadmin", received.getUserid());
         assertEquals("secret", received.getPassword());
         assertEquals("SAMPLEDB", received.getInformationResource());
         assertEquals(1, received.getFilterFlag());

         // processReply reads the received message, which carries the qualifier and table name the
         // command was built with.
         command.processReply(received);
         VWTableNameData table = (VWTableNameData) command.getTableNames().elementAt(0);
         assertEquals("ADMIN", table.getQualifier());
         assertEquals("SALES", table.getTableName());
      }
   }
}
