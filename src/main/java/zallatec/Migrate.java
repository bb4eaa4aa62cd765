package zallatec;

import elmeria.VWRC;

import eltevo.DDDApp;
import eltevo.DDDAttribute;
import eltevo.DDDBusinessView;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class Migrate {
    /**
     * Because it returns int, this is called as an ordinary method and is not a JVM entry point;
     * the result is the code of the last VWRC it holds.
     */
    public static int main(String[] args)
    {
        int code = 0;
        
        String databaseName = "IWHDB01";
        String databaseID = "";
        String userID = "userid";
        String password = "password";
        String tablePrefix = "IWH";
        VWRC rc = new VWRC();
        
        rc = new VWRC();
        
        // With no arguments it prints the expected argument order and returns the code of a
        // freshly created VWRC.
        if (args.length == 0)
        {
            System.out.println("Migrate option database databaseID schema userID password");
            return rc.getCode();
        }
        
        if (args.length >= 1)
        {
            // args[0] must parse as an integer, otherwise the Integer constructor throws
            // NumberFormatException.
            int option = new Integer (args [0]).intValue();
        }
        
        // Arguments 1 to 5 replace the defaults only when all of them are present; with two to
        // five arguments the defaults are kept.
        if (args.length >= 6)
        {
            databaseName = args[1];
            databaseID = args[2];
            tablePrefix = args[3];
            userID = args[4];
            password = args[5];
        }
        
        DDDApp app = null;
        
        System.out.println("Calling DDDApp.getApp...");
        app = DDDApp.getApp();
        System.out.println("Returned from DDDApp.getApp");
        
        if (app != null)
        {
            System.out.println("Calling DDDApp.doDatabaseLogon...");
            rc = app.doDatabaseLogon(databaseName, databaseID, tablePrefix, userID, password);
            System.out.println("DDDApp.doDatabaseLogon, rc = "+rc.getCode());
            if (rc.getCode() == 0)
            {
                DDDBusinessView bv = new DDDBusinessView();
                System.out.println("Calling DDDBusinessView.listFirstNoAggreFunc...");
                rc = bv.listFirstNoAggreFunc();
                System.out.println("DDDBusinessView.listFirstNoAggreFunc, rc = "+rc.getCode());
                // Migrates views until a list call returns a nonzero code, so after a successful
                // logon main returns the code that ended this loop.
                while (rc.getCode() == 0)
                {
                    System.out.println("before migrateBusinessView");
                    migrateBusinessView(bv);
                    System.out.println("after migrateBusinessView");
                    System.out.println("Calling DDDBusinessView.listNext...");
                    rc = bv.listNext();
                    System.out.println("DDDBusinessView.ListNext, rc = "+rc.getCode());
                }
                System.out.println("Calling DDDApp.doDatabaseLogoff...");
                app.doDatabaseLogoff();
                System.out.println("Returned from DDDApp.doDatabaseLogoff");
            }
            else
                displayErrorMessages(rc);
        }
        
        System.out.println("NOT NOT Calling System.exit...");
        return rc.getCode();
    }
    
        
    /**
     * Builds a Step with no parent process for the view and an SQLProgram named after it, then
     * prints diagnostic values from the view before doing any work.
     */
    private static VWRC migrateBusinessView(DDDBusinessView bv)
    {
        VWRC rc = new VWRC();
        Object parent = null;
        Object edit = null;
        VWObject object = null;
        DataProcess dpParent = null;
        SQLProgram program = null;
        
        Step step = new Step(dpParent, bv);
        program = new SQLProgram(dpParent, bv.getName());
        SQLStep sqlStep = new SQLStep();
        
        VWRC rc1 = new VWRC();
        System.out.println("10");
        System.out.println("bv.getName() = "+bv.getName());
        System.out.println("11");
        System.out.println("bv.getAutoGenSelectStmt() = "+bv.getAutoGenSelectStmt());
        System.out.println("bv.getSelectStmt() = "+bv.getSelectStmt(rc1));
        System.out.println("bv.generateFromPartOfSelect() = "+bv.generateFromPartOfSelect(rc1));
        System.out.println("bv.getBLOBDATALength() = "+bv.getBLOBDATALength(rc1));
        
        
        if (bv.getAutoGenSelectStmt() == true)
        {
            System.out.println("Calling SQLProgram.getParmNames...");
            // getParmNames and fetchParmValues report through the rc passed in, which is why rc is
            // tested after them.
            Vector names = program.getParmNames(rc);
            System.out.println("Returned from SQLProgram.getParmNames");
            
            System.out.println("Calling SQLProgram.fetchParmValues...");
            Vector vec = program.fetchParmValues(step, rc);
            System.out.println("SQLProgram.fetchParmValues, rc = "+rc.getCode());
            
            if (rc.getCode() == 0)
            {
                // Element 2 of the fetched parameters is a Hashtable whose keys are Column
                // objects; each key's attribute, when present, is only printed.
                Hashtable selectList = (Hashtable)vec.elementAt(2);
                Enumeration keys = selectList.keys();
                Column col;
                
                while (keys.hasMoreElements())
                {
                    object = (Column)keys.nextElement();
                    col = (Column)selectList.get(object);
                    DDDAttribute attr = (DDDAttribute) object.getDDDObject();
                    
                    if (attr != null)
                    {
                        System.out.println("    attr = "+attr.getDIRId()+" "+attr.getName());
                    }
                }
                
                System.out.println("Calling SQLStep.setInitialValues...");
                sqlStep.setInitialValues(names, vec, null, null, null, null);
                System.out.println("Returned from SQLStep.setInitialValues");
                System.out.println("Calling SQLStep.finishedInitialization...");
                rc = sqlStep.finishedInitialization();
                System.out.println("SQLStep.finishedInitialization, rc = "+rc.getCode());
                if (rc.getCode() == 0)
                {
                    System.out.println("Calling SQLStep.getParameterValues...");
                    Vector v = sqlStep.getParameterValues();
                    System.out.println("Returned from SQLStep.getParameterValues");
                    // Puts the select list fetched earlier back into element 2 before saving,
                    // replacing whatever the step returned there.
                    v.setElementAt(selectList, 2);
                    System.out.println("Calling SQLProgram.saveParms...");
                    rc = program.saveParms(step, v);
                    System.out.println("SQLProgram.saveParms, rc = "+rc.getCode());
                    if (rc.getCode() != 0)
                        displayErrorMessages(rc);
                }
                else
                    displayErrorMessages(rc);
            }
            else
                displayErrorMessages(rc);
            
        }
        
        return(rc);
    }
    
    /**
     * Prints each error message of rc on its own line, and nothing when the message vector is
     * null.
     */
    private static void displayErrorMessages(VWRC rc)
    {
        Vector v = rc.getErrorMessages();
        
        if (v != null)
        {
            for (int i = 0; i < v.size(); i++)
                System.out.println  (v.elementAt(i));
        }
    }
}
