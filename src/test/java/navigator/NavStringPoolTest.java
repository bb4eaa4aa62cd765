/*
 * Reads entry 377 with one insert. Then, for 20 rounds, it resets the pool's static state and has
 * eight threads read the same entry, all released together by a CyclicBarrier so their first use
 * overlaps. Every thread must get the same filled text.
 */
package navigator;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

/**
 * The navigator's string pool loads from its data file and fills the place-holders of an entry,
 * also when its first use comes from several threads at once.
 */
public class NavStringPoolTest
{
	@Test
	public void entryReadsAsItsKeyWithItsInsert() throws Exception
	{
		assertEquals("navstr 377 SAMPLE", NavStringPool.get(377, new String[] { "SAMPLE" }));

		final int threads = 8;
		final CyclicBarrier start = new CyclicBarrier(threads);
		ExecutorService pool = Executors.newFixedThreadPool(threads);
		try
		{
			for (int round = 0; round < 20; round++)
			{
				// After the reset the next get is a first use again, so every round tests
				// concurrent first use rather than a loaded pool.
				NavStringPool.resetRuntimeStatics();
				Future[] results = new Future[threads];
				for (int i = 0; i < threads; i++)
					results[i] = pool.submit((Callable<String>) () ->
					{
						// All eight tasks block here until the last one arrives. The pool has
						// exactly eight threads, so no task waits for a free thread.
						start.await();
						return NavStringPool.get(377, new String[] { "SAMPLE" });
					});
				for (int i = 0; i < threads; i++)
					assertEquals("navstr 377 SAMPLE", results[i].get());
			}
		}
		finally
		{
			pool.shutdown();
		}
	}
}
