package calbefen;

import java.util.Vector;

/** 
* Normal Vector class that removes all its elements when it is finalized.
*/

public class VectorF extends Vector
{
   public VectorF (int initialSize,  int incrementalSize)
   {
      super (initialSize, incrementalSize);
   }
   
   public VectorF (int initialSize)
   {
      super (initialSize);
   }
   
   public VectorF()
   {
   }
   
   /**
    * Empties the vector when it is finalized. Any Throwable from the superclass finalizer is
    * ignored.
    */
   protected void finalize() {
      removeAllElements();
      try 
      {
         super.finalize();
      }
      catch (Throwable doNothing) { }
      
   }
}
