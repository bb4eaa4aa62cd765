package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import common.ThreadContext;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import navigator.NavTrace;

/**
 * Reads the column list with request 451 and saves it with request 452. If the read fails, the
 * list is loaded from a bundled file instead.
 */
class ColumnListIO extends BackendServiceObject {

   private Host host;

   private String[]              data;
   /**
    * Set from the first int of each reply. Zero means success.
    */
   private int                   internalRc;

   private static final String   PRIME = "prime";

   public final static int       APP_NOT_FOUND     = 1;
   public final static int       COL_NOT_SAVED     = 2;



   public ColumnListIO( Host host) {
      super(host);
      this.host = host;
   }

   // opens the named file from the server language subdirectory,
   // falling back to the default language subdirectory
   private InputStream  openStream( String sfile ) throws IOException {
       // Tries the server language subdirectory, then the prime subdirectory, and then both again
       // through the applet when running as one. Exceptions are swallowed, and the result is null
       // if no stream is found.
       InputStream is = null;

      // Try the application path
      try {
         is =    CCEnvironment.getRootResourseClass().getResourceAsStream(Host.getServerLangSubdirectory() + '/' + sfile);

         // if not there get the default language
         if (is == null)
            is = CCEnvironment.getRootResourseClass().getResourceAsStream(Host.getServerPrimeSubdirectory() + '/' + sfile);
      } catch (Exception ex) {
         is = null;
      }

      // if in a browser, try it - otherwise don't.
      if ((is ==null) && CCEnvironment.isApplet() ) {
         try {
            is =   CCEnvironment.getRootResourseClass().getStreamFromApplet(CCEnvironment.getApplet(),Host.getServerLangSubdirectory() + '/' + sfile);

            // if not there get the default language
            if (is == null)
               is =   CCEnvironment.getRootResourseClass().getStreamFromApplet(CCEnvironment.getApplet(),Host.getServerPrimeSubdirectory() + '/' + sfile);

         } catch (Exception ex) {
            is = null;
            ex.printStackTrace();
         }
      }


      return is;
   }

   public String[] getData() {
      driveRemoteRequest( 451, false );
      // if the server request failed, read the local list file instead
      if (internalRc != 0) {
         // Any failure here is swallowed, leaving data as it was and internalRc nonzero.
         try {
            InputStream is = null;

            is = openStream("db2coluc.lst");

            // A null stream from openStream fails on the first read, which ends up in the catch
            // below.
            BufferedInputStream is_data = new BufferedInputStream(is);

            // The file is decoded with Java's "Unicode" charset, UTF-16 with a byte-order mark.
            InputStreamReader is_reader = new InputStreamReader(is_data, "Unicode");

            BufferedReader input =  new BufferedReader(is_reader);

            // Read in a line at a time
            Vector vData = new Vector(780);
            String line = input.readLine();
            while (line!= null) {
               vData.addElement(line);
               line = input.readLine();
            }
            input.close();
            data = new String[vData.size()];
            for (int i=0; i<vData.size(); i++) {
               data[i] = (String) vData.elementAt(i);
            } 
            // A successful read of the local file counts as success.
            internalRc = 0;
         } catch (Exception ex ) { }
      }
      return data;
   }

   public int putData(String[] data) {
      this.data = data;

      // send the data to the server
      driveRemoteRequest( 452, false );

      return internalRc;
   }



   // builds the request message for the given request id
   public DB2Message buildRequestMessage( int reqId, DB2Message msg,
                                           ThreadContext context){
      CommonTrace trace = new NavTrace( this, "buildRequestMessage()");
      // Request 451 sends only the user id. Request 452 sends the user id, then the line count,
      // then each line, so the receiver can read the count first.
      if ( reqId == 451 ) {
         // tool user id
         msg.addParam( host.getToolUserid() );
      }
      else if ( reqId == 452 )  {
         // tool user id, then the data lines
         msg.addParam( host.getToolUserid() );
         msg.addParam( data.length );
         for (int i=0; i<data.length; i++) {
            msg.addParam( data[i]);
         }
      }
      trace.x();
      return msg;
   }

   // parses the reply message and loads the class variables
   public void unloadReplyMessage( int reqId, DB2Message replyMsg,
                                   ThreadContext context) {

      CommonTrace trace = new NavTrace(this, "unloadRelpyMessage()");
      if ( reqId == 451 ) {
         int offset = 0;
         // A count and the strings follow only when the return code is 0. On failure, data keeps
         // its previous value.
         internalRc = replyMsg.nextInt();        // ReturnCode

         if (internalRc == 0) {
            int count = replyMsg.nextInt();
            data = new String[count];
            for (int i=0; i<count; i++) {
               data[i] = replyMsg.nextUnicodeStr();
            }
         }
      } 
      else if ( reqId == 452 )  {
         internalRc = replyMsg.nextInt();        // ReturnCode
      }
      // The service connection is freed after every reply, for both request ids.
      freeServiceConnection();
      trace.x();
   }

   public int lastReturnCode() {
      return internalRc;
   }


}
