package db2_390;
import com.ibm.db2.tools.common.CommonTrace;
import common.Context;
import common.DDLExecute;
import common.DropInterface;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

import navigator.LocateObjectStateInterface;
import navigator.NavTrace;
import navigator.PluginInfoInterface;
import navigator.ShowRelatedTargetInterface;

public class Tablespace extends DB2MVSObject implements ShowRelatedInterface390,
        ShowRelatedTargetInterface, StartStopInterface, DropInterface,
        LocateInterface390, LocateObjectStateInterface, D390StringPoolValues, PluginInfoInterface {

    private Subsystem subsystem;
    private String dbname;
    private String bpool;
    private String lockRule;
    private int lockMax;
    private String closeRule;
    private String mstrPwd;
    private String lockPart;
    private int maxRows;
    private String tbspType;
    private String eraseRule;
    private String log;
    private Vector partMgt;
    private long lLockMax;

    // Keys for hashtables used to build SQL for alter and create
    public static final Integer HT_BUFFERPOOL = new Integer(0);
    public static final Integer HT_LOCKSIZE = new Integer(1);
    public static final Integer HT_LOCKMAX = new Integer(2);
    public static final Integer HT_CLOSE = new Integer(3);
    public static final Integer HT_DSETPASS = new Integer(4);
    public static final Integer HT_ERASE = new Integer(5);
    public static final Integer HT_LOCKPART = new Integer(6);
    public static final Integer HT_MAXROWS = new Integer(7);
    public static final Integer HT_LOG = new Integer(8);
    public static final Integer HT_CCSID = new Integer(9);


    // Alter the tablespace, or only collect the SQL when ddl is given
    public Context alter(Retryable dibr, Hashtable ht1, Hashtable ht2,
            Vector v, SQLInterface ddl) {

        CommonTrace ct = new NavTrace(this, "alter");
        Hashtable ht = null;
        Context cr = new Context(dibr);
        int count = 0;
        int i = 0;
        String[] sql;

        // ht1 must not be null because isEmpty is called on it without a check. ht2 and v may be
        // null and are then treated as empty.
        if (ht1.isEmpty())
            ct.write("ht1 is empty");
        else {
            ct.write("ht1 hashtable contents:");
            // Keep the dataset password out of the trace
            Hashtable traced = (Hashtable) ht1.clone();
            if (traced.containsKey(HT_DSETPASS))
                traced.put(HT_DSETPASS, "********");
            ct.write(traced);
        }

        if (ht2 == null || ht2.isEmpty())
            ct.write("ht2 is empty");
        else {
            ct.write("ht2 hashtable contents:");
            ct.write(ht2);
        }

        if (v == null) {
            ct.write("vector is null");
        } else {
            ct.write("there are " + v.size() + " entries in vector v");
            for (i=0; i < v.size(); i++) {
                ht = (Hashtable) v.elementAt(i);
                ct.write("Contents of ht hashtable:");
                ct.write(ht);
            }
        }

        // Now we have to build a series of SQL statements
        // based on the 1st hashtable, the 2nd hashtable
        // and the vector with hashtables

        // Count up the size of the array we need
        if (!ht1.isEmpty())
            count++;

        if (ht2 != null && !ht2.isEmpty())
            count++;

        if (v != null)
            count += v.size();

        if (count == 0) {
            ct.x("nothing to alter");
            return cr;
        }

        // Get the system escape character
        ZParms zparms = subsystem.getZParms(cr);
        if (cr.getException() != null) {
            ct.write(cr.getException());
            ct.x();
            return cr;
        }

        String escape = zparms.getSQLEscape();
        // buildAlterSQL needs the subsystem's SQL escape character to write an empty dataset
        // password, so the ZParms are read first and a failure there returns before any SQL is
        // built.
        sql = buildAlterSQL(ht1, ht2, v, escape);

        // First handled nested
        if (ddl != null) {
            // Add the SQL to the collection of SQL statements
            ddl.addSQL(sql);

        } else {

            // Now we need a JDBC connection to execute the SQL
            Connection c = subsystem.getConnection(cr);
            if (cr.getException() != null) {
                ct.write(cr.getException());
                ct.x();
                return cr;
            }

            cr.setSQL(sql);
            DDLExecute e = new DDLExecute(cr);
            e.run();

            // Free the connection
            subsystem.freeConnection(c);

            if (cr.getException() != null)
                ct.write(cr.getException());
            else {
                // refresh
                Context rcsp = null;
                rcsp = refreshDetails(dibr);
                if (rcsp.hasError() || rcsp.hasWarning())
                    cr.addContext(rcsp);
            }
        }

        ct.x();
        return cr;
    }

    // Build the Alter SQL
    public String[] buildAlterSQL(Hashtable ht1, Hashtable ht2, Vector v,
            String escape) {

        Hashtable ht = null;
        String[] sql = null;
        int count = 0;
        int i = 0;
        Integer intVal;

        // ht1 and ht2 share one statement, so together they add at most one slot. The array length
        // is that slot plus one per vector entry, and every slot gets filled.
        if (!ht1.isEmpty() || (ht2 != null && !ht2.isEmpty()))
            count++;
        if (v != null)
            count += v.size();

        sql = new String[count];

        count = 0;

        // Now we have to build a series of SQL statements
        // based on the 1st hashtable, the 2nd hashtable
        // and the vector with hashtables

        if (!ht1.isEmpty()) {		 	// First SQL statement will contain all info
            // We will not add the partition clause
            sql[count] = "alter tablespace " + dbname + "." + getName();

            if (((String) ht1.get(HT_BUFFERPOOL)) != null && ((String) ht1.get(HT_BUFFERPOOL)).trim().length() > 0)
                sql[count] += " bufferpool " + ht1.get(HT_BUFFERPOOL);

            if (ht1.get(HT_LOCKSIZE) != null) {
                if (ht1.get(HT_LOCKSIZE).equals("A"))
                    sql[count] += " locksize ANY ";
                else if (ht1.get(HT_LOCKSIZE).equals("S"))
                    sql[count] += " locksize TABLESPACE ";
                else if (ht1.get(HT_LOCKSIZE).equals("T"))
                    sql[count] += " locksize TABLE ";
                else if (ht1.get(HT_LOCKSIZE).equals("P"))
                    sql[count] += " locksize PAGE ";
                else if (ht1.get(HT_LOCKSIZE).equals("R"))
                    sql[count] += " locksize ROW ";
                else
                    sql[count] += " locksize LOB ";
            }

            // HT_LOCKMAX must hold a Long and HT_MAXROWS and HT_CCSID an Integer, since the casts
            // here would throw otherwise. A lockmax of -1 becomes SYSTEM, and anything below -1 is
            // left out.
            if ((Long) ht1.get(HT_LOCKMAX) != null && (Long) ht1.get(HT_LOCKMAX) >= -1) {
                if (((Long) ht1.get(HT_LOCKMAX)).longValue() == -1)
                    sql[count] += " lockmax SYSTEM ";
                else
                    sql[count] += " lockmax " + ((Long) ht1.get(HT_LOCKMAX)).toString();
            }

            if (ht1.get(HT_CLOSE) != null) {
                if (ht1.get(HT_CLOSE).equals("N"))
                    sql[count] += " close NO ";
                else
                    sql[count] += " close YES ";
            }

            // An entry holding only blanks still writes a dsetpass clause, made of two escape
            // characters with nothing between them.
            if (ht1.get(HT_DSETPASS) != null) {
                if (((String) ht1.get(HT_DSETPASS)).trim().length() != 0)
                    sql[count] += " dsetpass " + ht1.get(HT_DSETPASS);
                else
                    sql[count] += " dsetpass " + escape + " " + escape;
            }

            if (ht1.get(HT_ERASE) != null) {
                if (((String) ht1.get(HT_ERASE)).trim().equals("Y"))
                    sql[count] += " erase YES ";
                else
                    sql[count] += " erase NO ";
            }

            if (ht1.get(HT_LOCKPART) != null) {
                if (((String) ht1.get(HT_LOCKPART)).trim().equals("Y"))
                    sql[count] += " lockpart YES ";
                else
                    sql[count] += " lockpart NO ";
            }

            // Note, the I got the ht1 ht entry as an Integer
            intVal = (Integer) ht1.get(HT_MAXROWS);
            // A maxrows of 0 or less is left out of the statement.
            if (intVal != null && intVal.intValue() > 0)
                sql[count] += " maxrows " + ht1.get(HT_MAXROWS);

            if (ht1.get(HT_LOG) != null) {
                if (((String) ht1.get(HT_LOG)).trim().equals("N"))
                    sql[count] += " log NO ";
                else
                    sql[count] += " log YES ";
            }

            if (ht1.get(HT_CCSID) != null) {
                sql[count] += " CCSID " + ((Integer) ht1.get(HT_CCSID)).toString();
            }
        }

        // Options from ht2 go into the same first statement
        if (ht2 != null && !ht2.isEmpty()) {
            if (ht1.isEmpty())
                sql[count] = "alter tablespace " + dbname + "." + getName();

            // For freepage, pctfree, priqty and secqty, -1 or less means not set, while 0 is still
            // written.
            if (((Integer) ht2.get(Partition.HT_FREEPAGE)) != null
                    && ((Integer) ht2.get(Partition.HT_FREEPAGE)).intValue() > -1)
                sql[count] += " freepage " + ht2.get(Partition.HT_FREEPAGE);

            if (((Integer) ht2.get(Partition.HT_PCTFREE)) != null
                    && ((Integer) ht2.get(Partition.HT_PCTFREE)).intValue() > -1)
                sql[count] += " pctfree " + ht2.get(Partition.HT_PCTFREE);

            if (ht2.get(Partition.HT_STOGROUP) != null)
                sql[count] += " using stogroup " + ht2.get(Partition.HT_STOGROUP);

            intVal = (Integer) ht2.get(Partition.HT_PRIQTY);
            if (intVal != null && intVal.intValue() > -1)
                sql[count] += " priqty " + intVal;

            intVal = (Integer) ht2.get(Partition.HT_SECQTY);
            if (intVal != null && intVal.intValue() > -1)
                sql[count] += " secqty " + intVal;

            if ((String) ht2.get(Partition.HT_ERASE) != null) {
                if (((String) ht2.get(Partition.HT_ERASE)).trim().equals("Y"))
                    sql[count] += " erase YES ";
                else
                    sql[count] += " erase NO ";
            }

            if (ht2.get(Partition.HT_VCAT) != null) {
                sql[count] += " using vcat " + ht2.get(Partition.HT_VCAT);
            }

            if ((String) ht2.get(Partition.HT_COMPRESS) != null) {
                if (((String) ht2.get(Partition.HT_COMPRESS)).trim().equals("Y"))
                    sql[count] += " compress YES ";
                else
                    sql[count] += " compress NO";
            }

            if ((String) ht2.get(Partition.HT_GBPCACHE) != null) {

                String s = ((String) ht2.get(Partition.HT_GBPCACHE)).trim();

                if (s.equals("A"))
                    sql[count] += " gbpcache ALL";
                else if (s.equals("N"))
                    sql[count] += " gbpcache NONE";
                else if (s.equals("S"))
                    sql[count] += " gbpcache SYSTEM";
                else
                    sql[count] += " gbpcache CHANGED";
            }

            if ((String) ht2.get(Partition.HT_TRACKMOD) != null) {
                if (((String) ht2.get(Partition.HT_TRACKMOD)).trim().equals("N"))
                    sql[count] += " trackmod NO";
                else
                    sql[count] += " trackmod YES";
            }
        }

        // Second type of SQL -- 1 SQL per row in vector
        if (ht1.isEmpty() && (ht2 == null || ht2.isEmpty()))		 	// Partition statements start at index 0
            count--;					 	// when no first statement was built

        if (v != null && v.size() > 0) {
            for (i=0; i < v.size(); i++) {
                ht = (Hashtable) v.elementAt(i);
                // Each vector entry gives its own statement, qualified by that entry's part
                // number.
                sql[++count] = "alter tablespace " + dbname + "." + getName()
                        + " part " + ht.get(Partition.HT_PART);

                if (((Integer) ht.get(Partition.HT_FREEPAGE)) != null
                        && ((Integer) ht.get(Partition.HT_FREEPAGE)).intValue() > -1)
                    sql[count] += " freepage " + ht.get(Partition.HT_FREEPAGE);

                if (((Integer) ht.get(Partition.HT_PCTFREE)) != null
                        && ((Integer) ht.get(Partition.HT_PCTFREE)).intValue() > -1)
                    sql[count] += " pctfree " + ht.get(Partition.HT_PCTFREE);

                if (ht.get(Partition.HT_STOGROUP) != null)
                    sql[count] += " using stogroup " + ht.get(Partition.HT_STOGROUP);

                intVal = (Integer) ht.get(Partition.HT_PRIQTY);
                if (intVal != null && intVal.intValue() > -1)
                    sql[count] += " priqty " + intVal;

                intVal = (Integer) ht.get(Partition.HT_SECQTY);
                if (intVal != null && intVal.intValue() > -1)
                    sql[count] += " secqty " + intVal;

                if ((String) ht.get(Partition.HT_ERASE) != null) {
                    if (((String) ht.get(Partition.HT_ERASE)).trim().equals("Y"))
                        sql[count] += " erase YES ";
                    else
                        sql[count] += " erase NO ";
                }

                if (ht.get(Partition.HT_VCAT) != null) {
                    sql[count] += " using vcat " + ht.get(Partition.HT_VCAT);
                }

                if ((String) ht.get(Partition.HT_COMPRESS) != null) {
                    if (((String) ht.get(Partition.HT_COMPRESS)).trim().equals("Y"))
                        sql[count] += " compress YES ";
                    else
                        sql[count] += " compress NO";
                }

                if ((String) ht.get(Partition.HT_GBPCACHE) != null) {

                    String s = ((String) ht.get(Partition.HT_GBPCACHE)).trim();

                    if (s.equals("A"))
                        sql[count] += " gbpcache ALL";
                    else if (s.equals("N"))
                        sql[count] += " gbpcache NONE";
                    else if (s.equals("S"))
                        sql[count] += " gbpcache SYSTEM";
                    else
                        sql[count] += " gbpcache CHANGED";
                }

                if ((String) ht.get(Partition.HT_TRACKMOD) != null) {
                    if (((String) ht.get(Partition.HT_TRACKMOD)).trim().equals("N"))
                        sql[count] += " trackmod NO";
                    else
                        sql[count] += " trackmod YES";
                }
            }
        }

        return sql;
    }

    // These are all methods where we compare
    // the contents of each value to the contents
    // in the same field from the original resource
    public Hashtable getChangedValues(Tablespace changedRes) {
        Hashtable ht = new Hashtable(10);

        if (!bpool.equals(changedRes.bpool))
            ht.put(HT_BUFFERPOOL, bpool);

        if (!lockRule.equals(changedRes.lockRule))
            ht.put(HT_LOCKSIZE, lockRule);

        // A lockmax of -999 is never reported as a change.
        if (lLockMax != changedRes.lockMax && lLockMax != -999)
            ht.put(HT_LOCKMAX, new Long(lLockMax));

        if (!closeRule.equals(changedRes.closeRule))
            ht.put(HT_CLOSE, closeRule);

        if (!mstrPwd.equals(changedRes.mstrPwd))
            ht.put(HT_DSETPASS, mstrPwd);

        if (eraseRule != null && !eraseRule.equals(changedRes.eraseRule))
            ht.put(HT_ERASE, eraseRule);

        if (!lockPart.equals(changedRes.lockPart))
            ht.put(HT_LOCKPART, lockPart);

        // maxrows is not compared when the tablespace type is O.
        if (!tbspType.equals("O") && maxRows != changedRes.maxRows)
            ht.put(HT_MAXROWS, new Integer(maxRows));

        // log is not compared on a DB2 version 5 subsystem.
        if (getSubsystem().getDB2Version() != Subsystem.DB2VERSION_5 && !log.equals(changedRes.log))
            ht.put(HT_LOG, log);

        // A CCSID of 0 is never put into the changes
        int iTmp = changedRes.getSbcsCcsid();
        int myCcsid = getSbcsCcsid();

        if (myCcsid != 0 && myCcsid != iTmp)
            ht.put(HT_CCSID, new Integer(myCcsid));

        return ht;
    }

    /**
     * Only partitions present in both lists, matched by trimmed name, are compared. Partitions
     * found in just one of them produce no entry.
     */
    public Vector getChangedValues(Vector vnew) {
        // Compares this.partMgt against the partitions in vnew and
        // returns a vector of hashtables describing any changes
        Vector v = new Vector();
        int i = 0;
        int j = 0;
        boolean found = false;
        Partition p = null;
        Partition pnew = null;
        Hashtable chg = null;

        Vector vold = partMgt;

        for (i = 0; i < vold.size(); i++) {
            found = false;
            p = (Partition) vold.elementAt(i);
            String pold = p.getName().trim();

            // The inner loop stops at the first match, so a duplicate name in vnew is never
            // compared.
            for (j = 0; !found && j < vnew.size(); j++) {
                pnew = (Partition) vnew.elementAt(j);
                String pnewnm = pnew.getName().trim();

                if (pold.equals(pnewnm)) {			// match
                    found = true;
                    chg = p.getChangedValues(pnew);		// ht is empty if nothing changed
                    if (!chg.isEmpty()) {
                        // Every reported change is tagged with the change action so later code can
                        // tell what kind of entry it is.
                        chg.put(Partition.HT_ACTION, Partition.HT_ACTION_CHG);
                        v.addElement(chg);
                    }
                }
            }
        }
        return v;
    }

    // Runs the count query in cParms and stores the result in cnt[0]
    public Context getChildCount(Context cParms, int[] cnt) {
        CommonTrace ct = new NavTrace(this, "getChildCount");
        SQLExecute sqlE = null;
        ResultSet rs = null;

        sqlE = new SQLExecute(cParms);
        sqlE.run();

        if (cParms.getException() != null) {
            ct.write(cParms.getException());
            ct.x();
            return cParms;
        }

        rs = cParms.getResultSet();
        try {
            while (rs.next()) {
                // Really should use ResultSetMetaData
                // instead of getInt(1).
                cnt[0] = rs.getInt(1);
            }
            cParms.getStatement().close();
        } catch(Exception x) {
            cParms.setException(x);
            ct.write(cParms.getException());
            ct.x();
            return cParms;
        }

        ct.x("COUNT of children = " + cnt[0]);
        return cParms;
    }

}
