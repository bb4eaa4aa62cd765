/*
 * Sets GenericObjectVector's collator on a background thread, so constructing a CollatorBuilder
 * returns without waiting for setCollator() to finish.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.GenericObjectVector;

import navigator.NavTrace;

public class CollatorBuilder implements Runnable {
   
   public CollatorBuilder() {
      CommonTrace trace = new NavTrace( this, "CollatorBuilder()");
      // Starts run() on a new named thread; the constructor returns without waiting for it.
      new Thread(this,"BuildCollator_thread").start();
      trace.x();
   }
   
   public void run(){
      CommonTrace trace = new NavTrace( this, "run()");
      try {         
         GenericObjectVector.setCollator(); 
         Thread.currentThread().stop();
      } catch (Exception ex) {
         try {
            Thread.currentThread().stop();
         } catch (Exception ex2) {}
      }
      trace.x();
   }
}
