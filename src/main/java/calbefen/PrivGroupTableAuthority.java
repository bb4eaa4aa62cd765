/*
 * Loads the table privileges granted to groups and shows each grantee as a row with the group name
 * and eight privilege icons. getAuthorities joins SYSCAT.TABAUTH to SYSCAT.TABLES, keeping only
 * tables of type 'T', and groups rows per grantee, schema and table. Each privilege is derived
 * from a MAX/MIN pair through getRealAuth. The result is one fully loaded, unchanged authority
 * object per row, linked to the table or group passed in.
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
 * Container object for detailed information about a particular Group table
 * authority.
 *
 */
public class PrivGroupTableAuthority extends GroupTableAuthority {

   public PrivGroupTableAuthority(String grantee, Database db, String schema, String name) {
      super(grantee, db, schema, name);
   }


   public PrivGroupTableAuthority() {
      super();
   }

   //===========================================================================
   public ContainerColumn[] getDetailColumns() {
        // Nine columns: group name, then the eight privileges in the order getDisplayData fills
        // them.
        return new ContainerColumn[] {
          new ContainerColumn(NavStringPool.get(55), String.class),
          new ContainerColumn("SELECT", ImageIcon.class),
          new ContainerColumn("INSERT", ImageIcon.class),
          new ContainerColumn("UPDATE", ImageIcon.class),
          new ContainerColumn("DELETE", ImageIcon.class),
          new ContainerColumn("CONTROL", ImageIcon.class),
          new ContainerColumn("ALTER", ImageIcon.class),
          new ContainerColumn("INDEX", ImageIcon.class),
          new ContainerColumn("REFERENCES", ImageIcon.class)
        };
   }

   public String getPlural() {
      return "PrivGroupTableAuthorities";
   }

   //=======================================================================
   public void getDisplayData(Object[] data) {
        data[0] = getGrantee();

        // The authsChanged index is one less than the display column: 0 SELECT, 1 INSERT, 2
        // UPDATE, 3 DELETE, 4 CONTROL, 5 ALTER, 6 INDEX, 7 REFERENCES. This is not the order in
        // which the query returns the privileges.
        data[1] = getAuthImage(getSelectAuth(), authsChanged[0]);
        data[2] = getAuthImage(getInsertAuth(), authsChanged[1]);
        data[3] = getAuthImage(getUpdateAuth(), authsChanged[2]);
        data[4] = getAuthImage(getDeleteAuth(), authsChanged[3]);
        data[5] = getAuthImage(getControlAuth(), authsChanged[4]);
        data[6] = getAuthImage(getAlterAuth(), authsChanged[5]);
        data[7] = getAuthImage(getIndexAuth(), authsChanged[6]);
        data[8] = getAuthImage(getRefAuth(), authsChanged[7]);
   }

   //=========================================================================
   protected GenericObjectVector
       getAuthorities(String qualifier, DB2UDBObject object, String order, Context ctx) {

      CommonTrace xc = new NavTrace(this, "getAuthorities()");

      GenericObjectVector vec =
          new GenericObjectVector("PrivGroupTableAuthority", 20, 20);
      //                              initsize and increment
      Connection cn = null;

      // Joining SYSCAT.TABLES on name and schema with TYPE = 'T' drops grants on objects of any
      // other type. qualifier goes in raw before GROUP BY: it is empty or, for example, "AND
      // a.TABSCHEMA = 'S' " with its trailing space. order follows GROUP BY.
      String sql = "SELECT GRANTEE, a.TABSCHEMA, a.TABNAME, "
                  + "MAX(CONTROLAUTH), MIN(CONTROLAUTH), MAX(ALTERAUTH), MIN(ALTERAUTH), "
                  + "MAX(DELETEAUTH), MIN(DELETEAUTH), MAX(INDEXAUTH), MIN(INDEXAUTH), "
                  + "MAX(INSERTAUTH), MIN(INSERTAUTH), MAX(SELECTAUTH), MIN(SELECTAUTH), "
                  + "MAX(REFAUTH), MIN(REFAUTH), MAX(UPDATEAUTH), MIN(UPDATEAUTH) "
                  + "FROM SYSCAT.TABAUTH as a, SYSCAT.TABLES as t "
                  + "WHERE GRANTEETYPE = 'G' AND a.TABNAME = t.TABNAME "
                  + "AND a.TABSCHEMA = t.TABSCHEMA AND t.TYPE = 'T' "
                  + qualifier + "GROUP BY GRANTEE, a.TABSCHEMA, a.TABNAME "
                  + order;
      xc.write(sql);

      cn = database.getConnection(ctx);

      ctx.setSQL(sql);

      // run the query
      new SQLExecute(ctx).run();
      // Callers see three outcomes: null when the query fails (exception in ctx), an empty vector
      // when there is no result set, and a fresh empty vector with the exception in ctx when
      // reading rows fails. The connection is freed on every path.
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
          PrivGroupTableAuthority auth = new PrivGroupTableAuthority(
                                                grantee1.getString(),
                                                database, schema, name);

          auth.setDefined(true);
          // Result columns pair up from 4: CONTROL 4/5, ALTER 6/7, DELETE 8/9, INDEX 10/11, INSERT
          // 12/13, SELECT 14/15, REFERENCES 16/17, UPDATE 18/19. Each MAX/MIN pair goes through
          // getRealAuth.
          auth.setControlAuth(getRealAuth(rs.getString(4), rs.getString(5)));
          auth.setAlterAuth(getRealAuth(rs.getString(6),rs.getString(7)));
          auth.setDeleteAuth(getRealAuth(rs.getString(8),rs.getString(9)));
          auth.setIndexAuth(getRealAuth(rs.getString(10),rs.getString(11)));
          auth.setInsertAuth(getRealAuth(rs.getString(12),rs.getString(13)));
          auth.setSelectAuth(getRealAuth(rs.getString(14),rs.getString(15)));
          auth.setRefAuth(getRealAuth(rs.getString(16),rs.getString(17)));
          auth.setUpdateAuth(getRealAuth(rs.getString(18),rs.getString(19)));

          // initializeOrigAuths runs only after all eight setters, so it sees every loaded value;
          // resetAuthsChanged runs last, after the parent link.
          auth.initializeOrigAuths();
          auth.setGotDetails(true);
          auth.setChanged(false);

          // The parent link is set only when the argument is a Table or a Group; any other object
          // leaves both unset.
          if (object instanceof Table) {
            auth.setTable((Table)object);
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
       return new GenericObjectVector("PrivGroupTableAuthority");
     }

      // Reached only after every row has been read; the result set is closed before the connection
      // is freed.
      database.freeConnection(cn);
      xc.x();
      return vec;
   }
}
