package sg;

import java.util.Observable;

/**
 *	Class Description:  A basic Observable class (java.util.Observable) derived
 * to provide some helper methods.  
 *
 *******************************************************/
class TableNewSgObservable extends Observable
{
  /*******************************************************
   * METHOD:  TableNewSgObservable
   ********************************************************/
  public TableNewSgObservable()
  {
  }

  /*******************************************************
   * METHOD:  touch
   * sets the observable to the changed state
   ********************************************************/
  public void touch() {
    // setChanged is protected in java.util.Observable, so this wrapper lets the guide mark a
    // change before notifying.
    setChanged();
  }

  /**************************************************
   *	METHOD:  finalize
   **************************************************/
  public void finalize()
  { 
    try {
        super.finalize();
    } catch (Throwable g) {}
  }

}
