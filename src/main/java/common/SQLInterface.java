package common;

/**
 * Collects the SQL that an action would run instead of running it (the "Show SQL" dialogs).
 */
public interface SQLInterface
{
   /** Replaces the collected SQL with one statement. */
   public boolean setSQL(String sql);

   /** Adds one statement. */
   public boolean addSQL(String sql);

   /** Adds several statements. */
   public boolean addSQL(String[] sql);
}
