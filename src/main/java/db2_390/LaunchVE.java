/*
 * Starts an external explain program for a Package or DBRM node. It builds one command line from
 * the object's subsystem alias, creator, name, plan and collection, then waits for the process and
 * writes a message for its exit code to the trace. Fields that do not apply, and every field for
 * an origin of another type, are passed as "/".
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

public class LaunchVE extends NavAction {


    LaunchVE () {
    }


    /**
     * Runs on the calling thread and blocks until the launched process ends; failures are only
     * traced or ignored, never reported to the caller.
     */
    public static void actionPerformed(NavObject origin, String VETypeIO) {

        int SHELLEXECUTE_ERROR = 0;
        int WINDOWS_ERROR = 1;
        int STARTVE_ERROR = 2;
        int DDE_ERROR = 3;
        int XFER_ERROR = 4;
        int ACK_ERROR = 5;

        CommonTrace trace = new NavTrace("LaunchVE", "actionPerformed");

        String ssid = "/";
        String authId = "/";
        String vERequestType = "/";
        String objectName = "/";
        String planName = "/";
        String collectionId = "/";
        String pkgVersion = "/";

        if (origin instanceof Package) {
            ssid = ((Package)origin).getSubsystem().getConnectionPoolManager().getAlias();
            authId = ((Package)origin).getCreator();
            vERequestType = VETypeIO;
            objectName = ((Package)origin).getName();
            planName = "/";
            collectionId = ((Package)origin).getCollId();

            // The version is passed only when it is non-null, non-empty and not the all-blank
            // value, so an unversioned package keeps "/".
            if (!(((Package)origin).getVersion() == null || "".equals(((Package)origin).getVersion()) || "                                                                ".equals(((Package)origin).getVersion())))
                pkgVersion = ((Package)origin).getVersion();
        }

        else if (origin instanceof DBRM) {
            ssid = ((DBRM)origin).subsystem.getConnectionPoolManager().getAlias();
            authId = ((DBRM)origin).planCreator;
            vERequestType = VETypeIO;
            objectName = ((DBRM)origin).getName().trim();
            planName = ((DBRM)origin).getPlanName();
            collectionId = "/";
        }

        // Runtime.exec(String) splits this line on whitespace, so every field must be a single
        // token for its argument position to stay fixed.
        String parameters = "cc390ve.exe " +
                            ssid + " " +
                            authId + " " +
                            vERequestType + " " +
                            objectName + " " +
                            planName + " " +
                            collectionId + " " +
                            pkgVersion;

        try {
            Process process = Runtime.getRuntime().exec(parameters);
            process.waitFor();
            // Exit codes 0 to 5 each trace one message; other codes, and any exception from exec
            // or waitFor, return silently.
            switch (process.exitValue()) {
                case 0: trace.write ("No error\n");
                        return;

                case 1: trace.write ("Windows or Presentation Manager error\n");
                        return;

                case 2: trace.write ("Error starting Visual Explain\n");
                        return;

                case 3: trace.write ("Error initiating DDE conversation with Visual Explain\n");
                        return;

                case 4: trace.write ("Error transferring data to Visual Explain\n");
                        return;

                case 5: trace.write ("Timeout waiting for acknowledgement from Visual Explain\n");
                        return;
            }
        } catch (Exception ex) { return; }
    }
}
