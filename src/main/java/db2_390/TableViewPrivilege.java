/*
 * Holds one user's privileges on one table or view. Besides the table-level levels kept by
 * Privilege, it holds a lazily built Vector of ColumnPrivilege objects, one per column.
 * populateColumnPrivileges fills that Vector from the catalog. isModified, reset and copyFrom
 * extend the inherited behaviour to cover it, and addUpdateSQL adds REVOKE and GRANT statements
 * for changed column levels after the table-level ones. getColumnPrivilegePrivIdFor maps a table
 * privilege to its column privilege, and tablePrivIdFor maps back. Names are split with the
 * subsystem's SQL escape character from its ZParms.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.DB2id;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import navigator.NavTrace;

/**
 * Privileges on a table or a view, with the column privileges (UPDATE and REFERENCES on single
 * columns) that go with them. The object name has the form creator.name. Column privileges are
 * read from SYSIBM.SYSCOLAUTH on demand (populateColumnPrivileges) and granted with the table's
 * GRANT statement, as UPDATE(col, ...) or REFERENCES(col, ...).
 */
public abstract class TableViewPrivilege extends Privilege
{
   static final String SQL_TABLE = "TABLE";

   /** Set when the privileges of one user are listed (one row per table or view). */
   protected DBUser user;
   /** True when the catalog row says some privilege is held on single columns only. */
   protected boolean bHasColumnPrivs = false;
   /** The ColumnPrivileges of this user on this table or view, null until asked for. */
   protected Vector columnPrivileges;

   public TableViewPrivilege(Subsystem subsystem, DBUser user)
   {
      // User form: the object name starts blank and bIsInDatabase is cleared.
      super(subsystem, "", user.getName());
      this.user = user;
      bIsInDatabase = false;
   }

   public TableViewPrivilege(Subsystem subsystem, String objectName)
   {
      super(subsystem, objectName, "");
   }

   public TableViewPrivilege(Subsystem subsystem, String objectName, String userName,
                             Vector individualPrivList, boolean hasColumnPrivs)
   {
      super(subsystem, objectName, userName, individualPrivList);
      bHasColumnPrivs = hasColumnPrivs;
   }

   public String getSQLName()
   {
      return SQL_TABLE;
   }

   public boolean hasColumnPrivileges()
   {
      return bHasColumnPrivs;
   }

   /**
    * The column privileges, an empty Vector until they are read or filled in.
    */
   public Vector getColumnPrivileges()
   {
      // Created on first call so callers always get a Vector; populateColumnPrivileges and
      // copyFrom replace it with their own.
      if (columnPrivileges == null)
         columnPrivileges = new Vector();
      return columnPrivileges;
   }

   /**
    * The object's name: the last part of creator.name.
    */
   public String getName()
   {
      Vector parts = getNameParts();
      // Example: ADM.T1 splits into ADM and T1 and gives T1; a one-part T1 gives T1; no parts give
      // an empty string.
      return (parts.size() > 0) ? (String) parts.elementAt(parts.size() - 1) : "";
   }

   /**
    * The object's creator: the first part of creator.name, blank for a one-part name.
    */
   public String getCreator()
   {
      Vector parts = getNameParts();
      // Example: ADM.T1 gives ADM, while T1 alone gives a blank creator.
      return (parts.size() > 1) ? (String) parts.elementAt(0) : "";
   }

   protected Vector getNameParts()
   {
      // A new Context is passed, so an error from reading the ZParms does not reach the caller.
      String escape = subsystem.getZParms(new Context()).getSQLEscape();
      return DB2id.getNameParts(objectName, escape);
   }

   public boolean doColumnPrivilegesExistFor(int index)
   {
      // index is a table privilege index mapped to its column privilege id; the answer is true as
      // soon as one column holds that id above NO_LEVEL, and unread column privileges count as
      // none.
      int colId = getColumnPrivilegePrivIdFor(index);
      if (colId == INVALID_PRIVILEGE || columnPrivileges == null)
         return false;
      for (int i = 0; i < columnPrivileges.size(); i++)
         if (((Privilege) columnPrivileges.elementAt(i)).getHighestPrivilegeLevel(colId) > NO_LEVEL)
            return true;
      return false;
   }

   public boolean isModified()
   {
      if (super.isModified())
         return true;
      // Column changes count only once they have been read and both the object and the user are
      // named.
      if (columnPrivileges == null || getObjectName().trim().length() == 0
          || getUserName().trim().length() == 0)
         return false;
      for (int i = 0; i < columnPrivileges.size(); i++)
         if (((Privilege) columnPrivileges.elementAt(i)).isModified())
            return true;
      return false;
   }

   /**
    * Copies the levels and the column privileges of another table or view privilege.
    */
   public void copyFrom(TableViewPrivilege oldPriv)
   {
      super.copyFrom(oldPriv);
      bHasColumnPrivs = oldPriv.bHasColumnPrivs;
      columnPrivileges = new Vector();
      Vector old = oldPriv.getColumnPrivileges();
      for (int i = 0; i < old.size(); i++)
      {
         // A new ColumnPrivilege is built from each old one and given this privilege's user name.
         ColumnPrivilege cp = new ColumnPrivilege((ColumnPrivilege) old.elementAt(i));
         cp.setUserName(getUserName());
         columnPrivileges.addElement(cp);
      }
   }

   public void reset()
   {
      super.reset();
      // Column entries are reset only if they were read; nothing is created here.
      if (columnPrivileges != null)
         for (int i = 0; i < columnPrivileges.size(); i++)
            ((Privilege) columnPrivileges.elementAt(i)).reset();
   }

   /**
    * Table-level statements first, then a table-level REVOKE for a column privilege revoked (the
    * database revokes UPDATE and REFERENCES only on the whole table) with a GRANT of the
    * table-level privilege the user keeps, then one GRANT a privilege and level for the columns
    * granted on their own.
    */
   public void addUpdateSQL(Vector sqlArray)
   {
      super.addUpdateSQL(sqlArray);
      if (columnPrivileges == null)
         return;
      String[] colPrivNames = ColumnPrivilege.columnPrivNames;
      // id is used both as the index into columnPrivNames and as the privilege id asked of each
      // ColumnPrivilege, so the two orders must agree.
      for (int id = 0; id < colPrivNames.length; id++)
      {
         StringBuffer yes = new StringBuffer();
         StringBuffer grant = new StringBuffer();
         boolean revoke = false;
         for (int i = 0; i < columnPrivileges.size(); i++)
         {
            Privilege cp = (Privilege) columnPrivileges.elementAt(i);
            int level = cp.getNewPrivilegeLevel(id);
            // GRANT_LEVEL columns go to grant and YES_LEVEL columns to yes; any NO_LEVEL column
            // sets revoke. Example: C1 at GRANT, C2 at YES and C3 at NO for one privilege give
            // grant C1, yes C2 and revoke true.
            StringBuffer target = (level == GRANT_LEVEL) ? grant : (level == YES_LEVEL) ? yes : null;
            if (target != null)
               target.append(target.length() > 0 ? ", " : "").append(cp.getObjectName());
            else if (level == NO_LEVEL)
               revoke = true;
         }
         int tableId = tablePrivIdFor(id);
         // The table-level revoke is written only when the table's new level is not NO_LEVEL; the
         // table-level level kept is then granted again, with the grant option for GRANT_LEVEL.
         if (revoke && getNewPrivilegeLevel(tableId) != NO_LEVEL)
         {
            sqlArray.addElement(getRevokeSQL(colPrivNames[id], getSQLName(), objectName, userName,
                                             false) + " BY ALL");
            int kept = getHighestPrivilegeLevel(tableId);
            if (kept > NO_LEVEL)
               sqlArray.addElement(getGrantSQL(colPrivNames[id], getSQLName(), objectName, userName)
                                   + (kept == GRANT_LEVEL ? " WITH GRANT OPTION" : ""));
         }
         // Continuing the example gives GRANT name(C2), then GRANT name(C1) WITH GRANT OPTION;
         // several columns are joined with a comma and blank.
         if (yes.length() > 0)
            sqlArray.addElement(getGrantSQL(colPrivNames[id] + "(" + yes + ")", getSQLName(),
                                            objectName, userName));
         if (grant.length() > 0)
            sqlArray.addElement(getGrantSQL(colPrivNames[id] + "(" + grant + ")", getSQLName(),
                                            objectName, userName) + " WITH GRANT OPTION");
      }
   }

   /**
    * The table privilege id whose column privilege id is colId, or INVALID_PRIVILEGE.
    */
   protected int tablePrivIdFor(int colId)
   {
      // Searches the table privilege ids in order for the first one whose column privilege id is
      // colId.
      for (int i = 0; i < getPrivMaxCount(); i++)
         if (getColumnPrivilegePrivIdFor(i) == colId)
            return i;
      return INVALID_PRIVILEGE;
   }

   /**
    * Reads this user's column privileges on this table or view from SYSIBM.SYSCOLAUTH, one
    * ColumnPrivilege a column with its grantors of UPDATE ('U') and REFERENCES ('R').
    */
   public Context populateColumnPrivileges(Context context)
   {
      CommonTrace trace = new NavTrace(this, "populateColumnPrivileges()");
      // Getting the connection can fail; the Context is then returned at once, with no connection
      // to free.
      Connection con = subsystem.getConnection(context);
      if (context.getException() != null)
      {
         trace.x();
         return context;
      }
      // q is the SQL string delimiter and esc the escape character; names are undelimited so they
      // fit inside the q-delimited literals.
      String q = subsystem.getZParms(context).getSQLDELI();
      String esc = subsystem.getZParms(context).getSQLEscape();
      context.setSQL("SELECT A.COLNAME, A.GRANTOR, A.PRIVILEGE FROM SYSIBM.SYSCOLAUTH A"
            + " WHERE A.GRANTEE=" + q + DB2id.undelimited(userName, q) + q
            + " AND A.CREATOR=" + q + DB2id.undelimited(getCreator(), q) + q
            + " AND A.TNAME=" + q + DB2id.undelimited(getName(), q) + q
            + " ORDER BY A.COLNAME, A.GRANTOR FOR FETCH ONLY WITH UR");
      new SQLExecute(context).run();
      if (context.getException() == null)
      {
         Vector result = new Vector();
         try
         {
            ResultSet rs = context.getResultSet();
            String current = null;
            ColumnPrivilege proto = null;
            while (rs.next())
            {
               String colName = DB2id.DB2String(rs.getString(1).trim(), esc);
               String grantor = rs.getString(2).trim();
               String kind = rs.getString(3).trim();
               // A new column name flushes the previous column's grantors into result and starts
               // an empty entry; on the first row proto is null and the flush does nothing.
               if (!colName.equals(current))
               {
                  addColumnPrivilege(proto, current, result);
                  proto = new ColumnPrivilege();
                  proto.createEmptyIndividualPrivs();
                  current = colName;
               }
               // Any PRIVILEGE value other than R is treated as UPDATE.
               int id = kind.equals("R") ? ColumnPrivilege.REFERENCES_PRIVILEGE
                                         : ColumnPrivilege.UPDATE_PRIVILEGE;
               proto.arrayVG[id].addElement(new PrivilegeGrantor(grantor, YES_LEVEL, false));
            }
            // Flushes the last column. Example: rows (C1,G1,U), (C1,G2,R) and (C2,G1,U) give C1
            // with G1 for UPDATE and G2 for REFERENCES, and C2 with G1 for UPDATE.
            addColumnPrivilege(proto, current, result);
            context.getStatement().close();
            // Replaced only after every row was read; if an exception is caught, the previous list
            // stays.
            columnPrivileges = result;
         }
         catch (Exception e)
         {
            context.setException(e);
            trace.write(e);
         }
      }
      // Freed whether the query succeeded or failed.
      subsystem.freeConnection(con);
      trace.x();
      return context;
   }

   private void addColumnPrivilege(ColumnPrivilege proto, String colName, Vector result)
   {
      if (proto == null)
         return;
      Vector ips = proto.individualPrivList;
      for (int i = 0; i < ips.size(); i++)
         ((IndividualPrivilege) ips.elementAt(i)).setGrantorList(proto.arrayVG[i]);
      result.addElement(new ColumnPrivilege(subsystem, colName, userName, ips));
   }
}
