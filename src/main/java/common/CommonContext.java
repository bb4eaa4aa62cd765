package common;

import java.util.Vector;

/**
 * The outcome of a request as the message dialogs and error handlers read it: errors, warnings,
 * other message text and the SQL that was run. Context implements it, and so do the object
 * collections that the navigator returns from its requests.
 */
public interface CommonContext
{
   /** True when the request ended with an error. */
   public boolean hasError();

   /** True when the request produced warnings. */
   public boolean hasWarning();

   /** True when there is any error, warning or message text. */
   public boolean hasAnyMessage();

   /** The first exception of the request, or null. */
   public Exception getException();

   /** The error message lines; never null. */
   public Vector getErrorMsg();

   /** The warning message lines; never null. */
   public Vector getWarningMsg();

   /** Other message text, or null. */
   public Vector getMessageText();

   /** Number of SQL statements held. */
   public int getSQLlen();

   /** The SQL statement at index, or null. */
   public String getSQL(int index);

   /** Replaces the SQL statements. */
   public void setSQL(Vector sql);

   /** The objects the request returned. */
   public Vector getVectorContents();
}
