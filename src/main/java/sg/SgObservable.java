/*
 * Observable whose fire methods mark it changed before notifying, because Observable skips
 * notification otherwise; touch only marks it changed.
 */
package sg;

import java.util.Observable;

public class SgObservable extends Observable
{

public SgObservable()
{
}


public void fire()
{
   setChanged();
   notifyObservers();
}


public void fire(String s)
{
   setChanged();
   notifyObservers(s);
}


public void touch()
{
   setChanged();
}


public void finalize()
{
   try
   {
      super.finalize();
      return;
   }
   catch(Throwable t)
   {
      return;
   }
}
}
