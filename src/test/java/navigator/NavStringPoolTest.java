package navigator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The navigator's string pool loads from its data file and fills the place-holders of an entry.
 */
public class NavStringPoolTest
{
	@Test
	public void entryReadsAsItsKeyWithItsInsert()
	{
		assertEquals("navstr 377 SAMPLE", NavStringPool.get(377, new String[] { "SAMPLE" }));
	}
}
