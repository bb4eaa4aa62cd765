package sched;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Waits for the notice that ends a request of a backend service object.
 */
final class Waiter implements Observer
{
   private CountDownLatch latch = new CountDownLatch(1);
   Object arg;

   public void update(Observable o, Object arg)
   {
      this.arg = arg;
      latch.countDown();
   }

   void await() throws InterruptedException
   {
      if (!latch.await(30, TimeUnit.SECONDS))
         throw new AssertionError("no reply");
      latch = new CountDownLatch(1);
   }
}
