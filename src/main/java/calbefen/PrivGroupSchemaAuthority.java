/*
 * Loads the schema privileges granted to groups (CREATEIN, DROPIN and ALTERIN) and shows each
 * grantee as a row with the group name and three privilege icons. getAuthorities joins
 * SYSCAT.SCHEMAAUTH to SYSCAT.SCHEMATA and groups rows per grantee and schema. It builds one fully
 * loaded authority object per result row, linked to the schema or group it was asked for.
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
 * schema authority.
 *
 */
public class PrivGroupSchemaAuthority extends GroupSchemaAuthority {

   public PrivGroupSchemaAuthority(String grantee, Database db, String schema) {
      super(grantee, db, schema);
   }

   public PrivGroupSchemaAuthority() {
      super();
   }

   //===========================================================================
   public ContainerColumn[] getDetailColumns() {
        // This column order is the order getDisplayData fills: name, CREATEIN, DROPIN, ALTERIN.
        return new ContainerColumn[] {
          new ContainerColumn(NavStringPool.get(55), String.class, 15),
          new ContainerColumn("CREATEIN", ImageIcon.class),
          new ContainerColumn("DROPIN", ImageIcon.class),
          new ContainerColumn("ALTERIN", ImageIcon.class)
        };
   }

   //=======================================================================
   public void getDisplayData(Object[] data) {
        data[0] = getGrantee();

        // data needs four slots; authsChanged follows display order, one entry per privilege: 0
        // CREATEIN, 1 DROPIN, 2 ALTERIN.
        data[1] = getAuthImage(getCreateinAuth(), authsChanged[0]);
        data[2] = getAuthImage(getDropinAuth(), authsChanged[1]);
        data[3] = getAuthImage(getAlterinAuth(), authsChanged[2]);
   }

   //=======================================================================
   protected GenericObjectVector
       getAuthorities(String qualifier, DB2UDBObject object, String order, Context ctx) {

      CommonTrace xc = new NavTrace(this, "getAuthorities()");

      GenericObjectVector vec =
          new GenericObjectVector("PrivGroupSchemaAuthority", 20, 20);
      //                              initsize and increment
      Connection cn = null;

      // The join keeps only grants on schemas listed in SCHEMATA. Each privilege comes back as a
      // MAX and MIN pair over the grouped rows: columns 3/4 CREATEIN, 5/6 DROPIN, 7/8 ALTERIN.
      // qualifier is appended raw before GROUP BY and must be empty or start with AND and end with
      // a space; order is appended after it.
      String sql = "SELECT GRANTEE, a.SCHEMANAME, MAX(CREATEINAUTH), MIN(CREATEINAUTH), "
                  + "MAX(DROPINAUTH), MIN(DROPINAUTH), MAX(ALTERINAUTH), MIN(ALTERINAUTH) "
                  + "FROM SYSCAT.SCHEMAAuth as a, SYSCAT.SCHEMATA as t "
                  + "WHERE GRANTEETYPE = 'G' AND a.SCHEMANAME = t.SCHEMANAME "
                  + qualifier + "GROUP BY GRANTEE, a.SCHEMANAME "
                  + order;

      xc.write(sql);

      cn = database.getConnection(ctx);

      ctx.setSQL(sql);

      // run the query
      new SQLExecute(ctx).run();
      // Callers see three outcomes: null when the query fails (exception in ctx), an empty vector
      // when there is no result set, and a fresh empty vector with the exception stored in ctx
      // when reading rows fails. The connection is freed on every path.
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

      try {
      while (rs.next()) {
          DSDB2String grantee1 = new DSDB2String(getRSStringChar(rs, 1));
          DSDB2String schema1 = new DSDB2String(getRSStringChar(rs, 2));
          schema = schema1.getString();
          PrivGroupSchemaAuthority auth = new PrivGroupSchemaAuthority(
                                                  grantee1.getString(),
                                                  database, schema);
          auth.setDefined(true);
          // getRealAuth turns each MAX/MIN pair into the single value stored on the object.
          auth.setCreateinAuth(getRealAuth(rs.getString(3), rs.getString(4)));
          auth.setDropinAuth(getRealAuth(rs.getString(5),rs.getString(6)));
          auth.setAlterinAuth(getRealAuth(rs.getString(7),rs.getString(8)));

          // initializeOrigAuths runs only after all three setters, so it sees the loaded values;
          // resetAuthsChanged runs last, after the parent link.
          auth.initializeOrigAuths();
          auth.setGotDetails(true);
          auth.setChanged(false);
          // The parent link is set only when the argument is a Schema or a Group; any other object
          // leaves both unset.
          if (object instanceof Schema) {
            auth.setSchema((Schema)object);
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
         return new GenericObjectVector("PrivGroupSchemaAuthority");
      }
      database.freeConnection(cn);
      xc.x();
      return vec;
   }
}
