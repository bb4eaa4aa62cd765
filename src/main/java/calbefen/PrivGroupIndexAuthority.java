/*
 * Loads the index privileges granted to groups and shows each grantee as a two-column row: group
 * name and a CONTROL icon. getAuthorities runs one grouped query over SYSIBM.SYSINDEXAUTH, with
 * one result row per grantee, creator and index name. It turns each row into a fully loaded
 * authority object, marked unchanged and linked to the index or group passed in.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.ImageIcon;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Container object for detailed information about a particular Group
 * index authority.
 *
 */
public class PrivGroupIndexAuthority extends GroupIndexAuthority {

   public PrivGroupIndexAuthority(String grantee, Database db, String schema,
                                                              String name) {
      super(grantee, db, schema, name);
   }

   public PrivGroupIndexAuthority() {
      super();
   }

   public String getPlural() {
      return "PrivGroupIndexAuthorities";
   }

   //===========================================================================
   public ContainerColumn[] getDetailColumns() {
        // Column order must match getDisplayData: group name in slot 0, CONTROL icon in slot 1.
        return new ContainerColumn[] {
          new ContainerColumn(NavStringPool.get(55), String.class, 15),
          new ContainerColumn("CONTROL", ImageIcon.class)
        };
   }

   //=======================================================================
   public void getDisplayData(Object[] data) {
        // data needs at least two slots; authsChanged[0] goes with the CONTROL value when the icon
        // is chosen.
        data[0] = getGrantee();
        data[1] = getAuthImage(getControlAuth(), authsChanged[0]);
   }

   //=======================================================================
   protected GenericObjectVector
       getAuthorities(String qualifier, DB2UDBObject object, String order, Context ctx) {

      CommonTrace xc = new NavTrace(this, "getAuthorities()");

      GenericObjectVector vec =
          new GenericObjectVector("PrivGroupIndexAuthority", 20, 20);
      //                              initsize and increment
      Connection cn = null;

      // qualifier and order are pasted in as raw SQL. qualifier is empty or an AND clause ending
      // in a space: "AND NAME = 'IX1' " gives "... 'G' AND NAME = 'IX1' GROUP BY ...". order is
      // empty or an ORDER BY clause. MAX folds several grant rows for one grantee and index into
      // one CONTROLAUTH value.
      String sql = "SELECT GRANTEE, CREATOR, NAME, MAX(CONTROLAUTH) FROM "
                  + "SYSIBM.SYSINDEXAUTH WHERE GRANTEETYPE = 'G' "
                  + qualifier + "GROUP BY GRANTEE, CREATOR, NAME "
                  + order;

      xc.write(sql);

      cn = database.getConnection(ctx);

      ctx.setSQL(sql);

      // run the query
      new SQLExecute(ctx).run();
      // Callers see three outcomes: null when the query fails (ctx holds the exception), an empty
      // vector when there is no result set, and a fresh empty vector with the exception stored in
      // ctx when reading rows fails. The connection is freed on every path.
      if (ctx.getException() != null) {
         database.freeConnection(cn);
         xc.write("Exception = " + ctx.getException().getMessage());
         xc.x();
         return null;
      }

      ResultSet rs = ctx.getResultSet();
      if (rs == null) {
         database.freeConnection(cn);
         xc.x("Null Resultset");
         return vec;
      }

      String schema = "";
      String name = "";

      try {
      while (rs.next()) {
          DSDB2String grantee1 = new DSDB2String(getRSStringChar(rs, 1));
          DSDB2String schema1 = new DSDB2String(getRSStringChar(rs, 2));
          DSDB2String name1 = new DSDB2String(getRSString(rs, 3));
          schema = schema1.getString();
          name = name1.getString();
          PrivGroupIndexAuthority auth = new PrivGroupIndexAuthority(
                                                  grantee1.getString(),
                                                  database, schema, name);
          auth.setDefined(true);
          // Only the MAX value is read here, so, unlike the schema and table loaders, getRealAuth
          // is not used.
          auth.setControlAuth(rs.getString(4));
          // initializeOrigAuths runs after the auth is set, so it sees the loaded value;
          // setChanged(false) and resetAuthsChanged then clear the change flags for the newly read
          // row.
          auth.initializeOrigAuths();
          auth.setGotDetails(true);
          auth.setChanged(false);
          // The parent link is set only when the argument is an Index or a Group; any other object
          // leaves both unset.
          if (object instanceof Index) {
            auth.setIndex((Index)object);
          } else if (object instanceof Group) {
            auth.setGroup((Group)object);
          }
          auth.resetAuthsChanged();
          vec.addElement(auth);
      }
        rs.close();
      } catch (SQLException e) {
         ctx.setException(e);
         database.freeConnection(cn);
         xc.write("SQLException = " + e.getMessage());
         xc.x();
         return new GenericObjectVector("PrivGroupIndexAuthority");
      }
      database.freeConnection(cn);
      xc.x();
      return vec;
   }
}
