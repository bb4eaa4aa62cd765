/*
 * Asks the DB2 system's backend service to write a server profile to a named file.
 * WriteServerProfile stores the file name and drives a remote request; buildRequestMessage adds
 * the file name and the admin node name; unloadReplyMessage reads the return code, shows the error
 * message when it is nonzero, and frees the service connection.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.MessageDialog;
import common.ThreadContext;

import java.awt.Window;

import javax.swing.JFrame;

import navigator.NavTrace;
import navigator.NavigatorRegistry;

public class ServerProfile extends BackendServiceObject {
    private String fileName;
    private String adminNodeName;
    /**
     * Return code given back by WriteServerProfile; it keeps this starting value unless
     * unloadReplyMessage has read a reply.
     */
    private int rc = 333;
    private int sqlRC = 333;
    private String pErrMsg = "";

    public ServerProfile(DB2System system)
    {
        super(system);
        CommonTrace trace = new NavTrace(this, "ServerProfile");
        this.adminNodeName = system.getAdminNodeName();
        trace.x();
    }

    public int WriteServerProfile(String fileName)
    {
        CommonTrace trace=new NavTrace(this,"WriteServerProfile");
        this.fileName = fileName;
        int flags = 455;
        driveRemoteRequest(flags, false);
        trace.x();
        return rc;
    }

    public DB2Message buildRequestMessage(int op, DB2Message request, ThreadContext threadContext)
    {
        CommonTrace trace=new NavTrace(this,"buildRequestMessage()");
         // Parameters are sent in this order: file name, then admin node name.
         request.addParam(fileName);
         request.addParam(adminNodeName);
        trace.x();
        return request;
    }

    public void unloadReplyMessage(int op, DB2Message reply, ThreadContext threadContext)
    {
        CommonTrace trace=new NavTrace(this,"unloadRelpyMessage()");
        rc = reply.nextInt();
        // On a nonzero code the reply also carries an SQL code and a message, read in that order;
        // the message is shown over the first registered tool window.
        if(rc!=0) {
           sqlRC = reply.nextInt();
           pErrMsg  = reply.nextAsciiStr();
           Window tool = NavigatorRegistry.getSingleInstance().getTool(0);
           MessageDialog md = new MessageDialog ((JFrame) tool, new String[] {pErrMsg}, MessageDialog.MSG_OK, null, true);
        }
        freeServiceConnection();
        trace.x();
    }
}
