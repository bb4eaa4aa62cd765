/*
 * Four table utilities as asynchronous calls: each reads its parameters from a DB2UDBTableContext
 * and later reports its outcome into that same context.
 */
package common;

/**
 * What the table utility dialogs have done to a table. Each takes the parameters in the context
 * and returns 0 once the work has started; its outcome then comes back in the same context, and
 * an implementer that is an Observable notifies its observers when it is done.
 */
public interface DB2UDBTableUtilityActionInterface
{
   public int export(DB2UDBTableContext context);

   public int load(DB2UDBTableContext context);

   public int reorg(DB2UDBTableContext context);

   public int runStatistics(DB2UDBTableContext context);
}
