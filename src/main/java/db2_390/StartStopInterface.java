/*
 * Declares start and stop operations on an object described by a property Hashtable; each takes a
 * Retryable parent and an SQLInterface and returns a Context.
 */
package db2_390;

import common.Context;
import common.Retryable;
import common.SQLInterface;

import java.util.Hashtable;

public interface StartStopInterface
{
  public abstract Context StartObj(Hashtable props, Retryable theParent, SQLInterface theIF);

   
  public abstract Context StopObj(Hashtable props, Retryable theParent, SQLInterface theIF);

    

}
