package common;

/**
 * An object whose rows can be shown as a sample (a table, a view, a nickname): the "Sample
 * contents" action asks it for them.
 */
public interface CommonSampleContentsInterface
{
   /**
    * Runs the query of the object's rows and hands its result set and the columns to show to tc
    * (setResultSet, setColumnNames).
    *
    * @return the context of the query, null when it could not be run
    */
   public CommonContext getTableContents(TableContents tc);
}
