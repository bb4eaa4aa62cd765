/*
 * Runs a command-line walk through the DDD API. It fetches the single DDDApp and logs on with
 * fixed arguments. It then lists users, security groups, agent sites, information resources,
 * subjects with their processes, and all processes, and finally logs off. Every listing uses the
 * same cursor pattern: listFirst positions the object on its first entry, the getters read the
 * current entry, listNext advances, and the returned VWRC code must be 0 to continue. One rc
 * variable is shared by all sections and reassigned by every list call, and logoff is reached only
 * when the logon returned code 0.
 */
import elmeria.VWRC;

import eltevo.DDDAgentSite;
import eltevo.DDDApp;
import eltevo.DDDInformationResource;
import eltevo.DDDProcess;
import eltevo.DDDSecurityGroup;
import eltevo.DDDSubject;
import eltevo.DDDUser;

/**
 *  A minimal DDD client.
 *
 */

class VWTest
{
    public static void main (String[] params)
    {
        // Don't use params in this example
        // Just get the one and only instance of DDDApp

		DDDApp theApp = DDDApp.getApp();

        // If getApp returns null, main ends with no logon and no output at all.
        if (theApp != null)
		{
			// Logon by server name
			System.out.println("Calling DDDApp.logonAsUser...");
			// All five arguments are literal strings, and the returned status decides whether
			// anything else runs.
			VWRC rc = theApp.logonAsUser("IWHDB01", "hostname", "vwkernel", "userid", "password");
            System.out.println("DDDApp.logonAsUser, rc = " + rc.getCode());


            // Any nonzero logon code skips every listing and the logoff as well.
            if (rc.getCode() == 0)
            {
				System.out.println("-- USERS --");
				DDDUser user;
 				user = new DDDUser();

				System.out.println("Calling VWUser.ListFirst...");

				rc = user.listFirst();
				System.out.println("VWUser.ListFirst, rc = " + rc.getCode());

                // The loop runs while the last list call returned 0 and stops at the first nonzero
                // code, so the end of the list and a failed call end it the same way. If listFirst
                // is already nonzero, the body never runs.
                while (rc.getCode() == 0)
                {
					String name           = user.getName();
					String userID         = user.getUserid();
					// getLongDescription is handed the current rc. Whatever it does to that
					// object, listNext overwrites rc before the loop condition reads it again.
					String desc           = user.getLongDescription(rc);

					System.out.println("name = '" + name + "', userID = '" + userID + "', desc = '" + desc + "'");

                    System.out.println("Calling VWUser.ListNext...");
                    rc = user.listNext();
                    System.out.println("VWUser.ListNext, rc = " + rc.getCode());
                }


                System.out.println("");
                System.out.println("-- SECURITY GROUPS --");

                DDDSecurityGroup secGroup = new DDDSecurityGroup();
                System.out.println("Calling SecurityGroup.ListFirst...");
                // Each section starts with its own listFirst that overwrites rc, so the nonzero
                // code that ended the previous loop does not skip this one.
                rc = secGroup.listFirst();
                System.out.println("SecurityGroup.ListFirst, rc = " + rc.getCode());

                while (rc.getCode() == 0)
                {
                    String name = secGroup.getName();
                    System.out.println("name = '" + name + "'");

                    System.out.println("Calling SecurityGroup.ListNext...");
                    rc = secGroup.listNext();
                    System.out.println("SecurityGroup.ListNext, rc = " + rc.getCode());
                }


                System.out.println("");
                System.out.println("-- AGENT SITES --");

                DDDAgentSite agentSite = new DDDAgentSite();
                System.out.println("Calling AgentSite.ListFirst...");
                rc = agentSite.listFirst();
                System.out.println("AgentSite.ListFirst, rc = " + rc.getCode());

                while (rc.getCode() == 0)
                {
                    String name = agentSite.getName();
                    System.out.println("name = '" + name + "'");

                    System.out.println("Calling AgentSite.ListNext...");
                    rc = agentSite.listNext();
                    System.out.println("AgentSite.ListNext, rc = " + rc.getCode());
                }


                System.out.println("");
                System.out.println("-- INFORMATION RESOURCES --");

                DDDInformationResource infoRes = new DDDInformationResource();
                System.out.println("Calling InformationResource.ListFirst...");
                rc = infoRes.listFirst();
                System.out.println("InformationResource.ListFirst, rc = " + rc.getCode());

                while (rc.getCode() == 0)
                {
                    String name = infoRes.getName();
                    System.out.println("name = '" + name + "'");

                    System.out.println("Calling InformationResource.ListNext...");
                    rc = infoRes.listNext();
                    System.out.println("InformationResource.ListNext, rc = " + rc.getCode());
                }


                System.out.println("");
                System.out.println("-- SUBJECT --");

                DDDSubject subject = new DDDSubject();
                System.out.println("Calling Subject.listFirst...");
                rc = subject.listFirst();
                System.out.println("Subject.listFirst, rc = " + rc.getCode());

                while (rc.getCode() == 0)
                {
                    String name = subject.getName();
                    System.out.println("name = '" + name + "'");

                    System.out.println("    -- PROCESS --");

                    // A new DDDProcess is created per subject, and listFirstBySubject is given the
                    // current subject's getDIRId value.
                    DDDProcess process = new DDDProcess();
                    System.out.println("    Calling Process.listFirstBySubject...");
                    rc = process.listFirstBySubject(subject.getDIRId());
                    System.out.println("    Process.listFirstBySubject, rc = " + rc.getCode());

                    // This inner loop always leaves rc nonzero when it ends. subject.listNext
                    // below reassigns rc before the outer condition is tested, so the outer walk
                    // is not cut short by the inner one.
                    while (rc.getCode() == 0)
                    {
                        String name2 = process.getSubjectName();
                        String name3 = process.getName();
                        System.out.println("    subject = '" + name2 + "'");
                        System.out.println("    name = '" + name3 + "'");

                        System.out.println("    Calling Process.listNext...");
                        rc = process.listNext();
                        System.out.println("    Process.ListNext, rc = " + rc.getCode());
                    }

                    System.out.println("Calling Subject.listNext...");
                    rc = subject.listNext();
                    System.out.println("Subject.ListNext, rc = " + rc.getCode());
                }


                System.out.println("");
                System.out.println("-- PROCESS --");

                // A separate DDDProcess walked with plain listFirst, taking no subject argument,
                // unlike the per-subject walks above.
                DDDProcess process = new DDDProcess();
                System.out.println("Calling Process.listFirst...");
                rc = process.listFirst();
                System.out.println("Process.listFirst, rc = " + rc.getCode());

                while (rc.getCode() == 0)
                {
                    String name = process.getSubjectName();
                    String name2 = process.getName();
                    System.out.println("subject = '" + name + "'");
                    System.out.println("name = '" + name2 + "'");

                    System.out.println("Calling Process.listNext...");
                    rc = process.listNext();
                    System.out.println("Process.ListNext, rc = " + rc.getCode());
                }


                System.out.println("");
	            System.out.println("Calling DDDApp.logoff...");
				// Reached after all six listings finish, whatever codes they ended with. Its
				// result is not examined.
				theApp.logoff();
	        }
        }
    }
}
