/*
 * Attaches to and detaches from a DAS instance over an admin JDBC connection. The constructor
 * copies the host userid, password and DAS name from the PMObject. driveRemoteRequest passes a
 * request id and this object to a JDBC_CC_ExtensionsDriver call, buildRequestMessage adds the
 * parameters for that id, and unloadReplyMessage reads the reply code. Request 60 sends the
 * userid, password and DAS name, while request 64 sends no parameters. Whether an attach succeeded
 * is kept in a flag read through getMonservAttachOK.
 */
package perfmon;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.ThreadContext;

import calbefen.JDBC_CC_ExtensionsDriver;
import calbefen.JDBC_CC_ExtensionsI;

import java.sql.Connection;
import java.sql.SQLException;

import navigator.NavTrace;

/*
 * Attach/Detach DAS instance.
 */
public class MonservAttach implements JDBC_CC_ExtensionsI, PerfMonConstants {

    private PMObject pmobject;
    private MonServ monserv;

    private String userid;
    private String password;
    private String dasname;

    public Connection admincon;

    /**
     * Set to true only by reply code 30 to request 60 and never reset, so once an attach succeeds
     * it stays true even if a later attach fails.
     */
    private boolean monservattach_OK = false;

    MonservAttach(MonServ monserv, PMObject pmobject, Connection admincon) {

        CommonTrace tracer = new NavTrace(this, "MonservAttach");

        this.pmobject = pmobject;
        this.monserv = monserv;

        this.admincon = admincon;

        userid = pmobject.getHostUserid();
        password = pmobject.getHostPassword();

        dasname = pmobject.getDasname();

        tracer.write("userid = " + userid);
        tracer.write("dasname = " + dasname);

        tracer.x();
    }

    public boolean getMonservAttachOK() {
        return monservattach_OK;
    }

    public void driveRemoteRequest(int request_id)
            throws SQLException, PerfMonException {
        CommonTrace tracer = new NavTrace(this, "driveRemoteRequest");

        // A null admin connection is reported as a lost database connection (PerfMonException
        // -201) before any driver is created.
        if (admincon != null) {
            JDBC_CC_ExtensionsDriver jdbcdriver = new JDBC_CC_ExtensionsDriver(
                    admincon);
            jdbcdriver.call(request_id, this);
        } else {
            // Database connection lost
            throw new PerfMonException("DBA4090", -201);
        }
        tracer.x();
    }

    public DB2Message buildRequestMessage(int request_id,
            DB2Message database_request_msg, ThreadContext tc) {
        CommonTrace tracer = new NavTrace(this, "buildRequestMessage");

        switch (request_id) {

        case 60: {
            database_request_msg.addParam(userid);
            database_request_msg.addParam(password);
            database_request_msg.addParam(dasname);
            break;
        }

        case 64: {
            tracer.write("detaching instance ");
            break;
        }

        default: {
            tracer.write("unknown jdbc extension");
        }
        }
        tracer.x();
        return database_request_msg;
    }

    public void unloadReplyMessage(int request_id,
            DB2Message database_returned_msg, ThreadContext tc) {

        CommonTrace tracer = new NavTrace(this, "unloadReplyMessage");

        // The integer is read before the switch, so every reply, even one for an unknown request
        // id, is expected to start with a return code.
        int msgret = database_returned_msg.nextInt();

        switch (request_id) {
        case 60: {
            // Only 30 counts as success; -31 (invalid DAS name), -30 and any other code are only
            // traced and leave the flag false, so callers must check getMonservAttachOK.
            if (msgret == 30) {
                monservattach_OK = true;
                tracer.write("successful attach returned ");
            } else {
                switch (msgret) {
                case -31: {
                    tracer.write("Invalid DAS Instance name.");

                    tracer.x();
                    return;
                }
                case -30: {
                    tracer.write("Error in attaching to the DAS instance, ");
                    tracer.x();
                    return;
                }
                default:
                    tracer.write("Unknown return type ");
                    tracer.x();
                    return;
                }
            }
            break;
        }
        case 64: {
            // 40 is the only detach success code; a failure is traced but nothing is thrown or
            // recorded.
            if (msgret == 40) {
                tracer.write("successful detach returned ");
            } else {
                tracer.write(" Unsuccessful DAS detach ");
            }
            break;
        }
        default: {
            tracer.write("unknown jdbc extension");
        }
        }

        tracer.x();
    }
}
