package calbefen;

/**
 * Arguments passed to MessageDialog when a message with list of to be deleted
 * objects is requested
 * the result of this is returned to the calling action 
 */
public class DB2AConfirmListArgs
{
   /** object list */
   public DB2UDBObject [] DB2ObjectsList = null;
   /** on return from MessageDialog this corresponds to the answer selected */
   public String Answer = null;
}
