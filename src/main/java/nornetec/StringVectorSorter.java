/*
 * Sorts a Vector of Strings in place by collation for the locale from DB2StringPoolFactory, using
 * bubble sort; each pass moves the largest remaining element to the end, and a pass without swaps
 * ends early. Non-String elements throw ClassCastException.
 */
package nornetec;

import com.ibm.db2.tools.common.DB2StringPoolFactory;

import java.text.Collator;
import java.util.Vector;

class StringVectorSorter
{
	static public void sort(Vector v)
	{
		Collator collator = Collator.getInstance(DB2StringPoolFactory.getLocale());

		int i, j;
		for (i = v.size(); --i >= 0; )
		{
			boolean flipped = false;
			for (j = 0; j < i; j++)
			{
				String aString = (String)v.elementAt(j);
				String bString = (String)v.elementAt(j + 1);
				if (collator.compare(aString, bString) > 0)
				{
					Object T = aString;
					v.setElementAt(bString, j);
					v.setElementAt(T, j + 1);
					flipped = true;
				}
			}
			if (!flipped)
				return;
		}
	}
}
