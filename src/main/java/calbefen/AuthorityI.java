/*
 * Declares the operations an authority object adds to DB2ObjectDataInterface: grantAll and
 * revokeAll, then create, replace and remove, which take a Context and SQLInterface and return a
 * boolean. It also covers refresh, state queries such as isDefined, isChanged and getGrantee, and
 * a createUpdate/getNeedCreateUpdate style pair for each of create, remove and replace.
 */
package calbefen;

import common.Context;
import common.SQLInterface;

/**
* Specifies method signature for intializing, perfoming operations, and
* refreshing and authority.
*/
public interface AuthorityI extends DB2ObjectDataInterface
{
   public void          grantAll();

   public void          revokeAll();

   public boolean       create(Context context, SQLInterface si);

   public boolean       replace(Context context, SQLInterface si);

   public boolean       remove(Context context, SQLInterface si);

   public boolean       refresh();

   public boolean       isDefined();
   
   public boolean       isChanged();

   public String        getGrantee();

   public void          createUpdate();

   public void          removeUpdate();

   public void          replaceUpdate();

   public boolean       getNeedCreateUpdate();

   public boolean       getNeedRemoveUpdate();

   public boolean       getNeedReplaceUpdate();
   
   public void resetAuthsChanged();
   
   public void cleanupAfterRollback();
} // end interface AuthorityI
