package calbefen;

import common.Context;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * What the tests of the jobs on a database's objects share: SQL on the database SAMPLE of the
 * program's stand-in (ProgramFixture), through the database's own connection, and waiting for
 * the end of a request.
 */
final class ObjectJobs
{
   private ObjectJobs()
   {
   }

   /** the database SAMPLE, as the program knows it */
   static Database sample() throws Exception
   {
      ProgramFixture.start();
      return ProgramFixture.database("SAMPLE");
   }

   /** runs a statement on the database's connection */
   static void exec(Database db, String sql) throws Exception
   {
      Context c = new Context();
      Connection con = db.getConnection(c);
      if (c.getException() != null)
         throw c.getException();
      try
      {
         Statement s = con.createStatement();
         s.execute(sql);
         s.close();
      }
      finally
      {
         db.freeConnection(con);
      }
   }

   /** the first column of the first row of a query, null without a row */
   static String value(Database db, String sql) throws Exception
   {
      Context c = new Context();
      Connection con = db.getConnection(c);
      if (c.getException() != null)
         throw c.getException();
      try
      {
         Statement s = con.createStatement();
         ResultSet rs = s.executeQuery(sql);
         String v = rs.next() ? rs.getString(1) : null;
         s.close();
         return v;
      }
      finally
      {
         db.freeConnection(con);
      }
   }

   /** waits until a query gives the value */
   static void waitForValue(final Database db, final String sql, final String expected) throws Exception
   {
      ProgramFixture.waitFor(new Callable<Boolean>()
      {
         public Boolean call() throws Exception
         {
            return Boolean.valueOf(expected.equals(value(db, sql)));
         }
      });
   }

   /** waits for the notice that ends a threaded request of an object */
   static final class Waiter implements Observer
   {
      private final CountDownLatch latch = new CountDownLatch(1);

      public void update(Observable o, Object arg)
      {
         latch.countDown();
      }

      void await() throws InterruptedException
      {
         if (!latch.await(30, TimeUnit.SECONDS))
            throw new AssertionError("no reply");
      }
   }
}
