/*
 * Builds a Subsystem whose DB2 version is read from a connection made with
 * java.lang.reflect.Proxy. The Connection proxy answers getMetaData with a DatabaseMetaData proxy,
 * which answers getDatabaseProductVersion with the given string; every other call on either
 * returns null. getDB2Version runs once with that connection in a Context before the subsystem is
 * returned, so the dialog tests need no host.
 */
package db2_390;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;

import common.ConnectionInfo;
import common.Context;

/**
 * A subsystem that knows its DB2 version the way a connection tells it (the product version of the
 * connection's metadata), so that the dialogs of the tests open without a host.
 */
class VersionedSubsystem
{
   /**
    * A subsystem whose connection reports the product version given, e.g. "07.01.0001".
    */
   static Subsystem subsystem(final String productVersion)
   {
      ClassLoader loader = VersionedSubsystem.class.getClassLoader();
      final DatabaseMetaData meta = (DatabaseMetaData) Proxy.newProxyInstance(loader,
         new Class[] { DatabaseMetaData.class }, new InvocationHandler()
         {
            public Object invoke(Object proxy, Method m, Object[] args)
            {
               return "getDatabaseProductVersion".equals(m.getName()) ? productVersion : null;
            }
         });
      Connection connection = (Connection) Proxy.newProxyInstance(loader, new Class[] { Connection.class },
         new InvocationHandler()
         {
            public Object invoke(Object proxy, Method m, Object[] args)
            {
               return "getMetaData".equals(m.getName()) ? meta : null;
            }
         });
      Subsystem subsystem = new Subsystem("DB2A", "MVS1");
      Context context = new Context();
      context.setConnectionInfo(new ConnectionInfo(connection, null, -1, null));
      // Only the effect of the call on the subsystem is wanted; its result is not used.
      subsystem.getDB2Version(context);
      return subsystem;
   }
}
