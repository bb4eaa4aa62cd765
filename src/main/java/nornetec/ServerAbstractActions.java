/*
 * Provides the single create action, a ServerCreate, whose handler expects a ServerFolder; the int
 * argument is not read.
 */
package nornetec;

import navigator.NavAction;
import navigator.NavActionFactory;

public class ServerAbstractActions implements NavActionFactory
{
   public NavAction[] makeActions (int obsolete)
   {
      NavAction retval[] = {
                            new ServerCreate(DJStringPool.get(3))
                           };
      return retval;
   }
}
