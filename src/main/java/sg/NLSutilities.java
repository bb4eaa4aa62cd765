/*
 * Provides two independent helpers for locale-related data. One sorts an array of display strings
 * in place by a locale's collation rules. The other writes a fixed table of (number, code,
 * character-set name) triples into caller-supplied objects, chosen by an integer application type.
 * Neither method reads or keeps instance state and neither calls the other, so they may run in any
 * order on any instance. The table writer returns the highest slot it filled. Slots past that
 * index keep whatever an earlier call left in them.
 */
package sg;

import java.text.Collator;
import java.util.Locale;

/**
 * Declares no fields, so every result travels through the arguments. The sort rearranges the
 * passed array, and the table writer mutates the passed objects without constructing any.
 */
public class NLSutilities
{

//----------------------------------------------------------------------
public void sortCountries(Locale SelectedLocale, String[] sCountries)
{
// i marks the slot currently being settled, and j scans each later slot for a string that should
// come before it.
int i, j;
// Holds one reference during a swap, so neither string is lost while the two slots exchange
// contents.
String temp;
// sort country names using the collation sequence for the SelectedLocale

Collator LocaleCollater = Collator.getInstance(SelectedLocale);

	// Exchange sort: for each slot i, every later string that collates before the current occupant
	// is swapped in, so once the inner loop ends slot i holds the smallest remaining string. This
	// costs n(n-1)/2 comparisons, e.g. 3 for 3 names and 4950 for 100. An empty or one-element
	// array makes no comparisons and stays as is. Equal names can change relative order: with [b1,
	// b2, a], where b1 and b2 collate equal, the swap at i=0 gives [a, b2, b1].
	for (i=0; i<sCountries.length; i++)
		for (j=i+1; j<sCountries.length; j++)
		{
			// compare is positive only when the first string sorts after the second under the
			// locale's rules, so ties and correct pairs cause no swap. A locale collator orders
			// accented and case variants as that locale expects, not by raw UTF-16 values. Trace
			// ["b","a","c"]: at i=0, "b" against "a" is positive and swaps to give ["a","b","c"],
			// and "a" against "c" is negative; at i=1, "b" against "c" is negative, so the array
			// ends sorted.
			if (LocaleCollater.compare(sCountries[i],sCountries[j]) > 0)
			{
				// The swap writes straight into the caller's array, so the new order reaches the
				// caller with no return value, and any other holder of the same array reference
				// sees it too.
				temp = sCountries[i];
				sCountries[i] = sCountries[j];
				sCountries[j] = temp;
			}
		}
}

//----------------------------------------------------------------------
// fills the list for the given application type and returns the index
// of the last entry that was set (0 for unknown types)
public int createNLSarrays(NLSobject oNLSobjectList[], int iAppType)
{
// Starts at zero so an unknown type returns zero. Each known case overwrites it with the index of
// its last slot, which is one less than the number of objects written because slot 0 is filled as
// well. For example, type 18 writes slots 0 to 47, which is 48 objects.
int iNumNLSobjects=0;

	// fill Supported NLS list with all DEFAULT data -----
	oNLSobjectList[0].setNLSobjectData(262, "", "");

	// Slot 0 is written before the switch even for unknown types, so index 0 must hold a non-null
	// object on every call or the setter call throws NullPointerException. For a known type, every
	// slot from 0 to the returned index must already hold an object, because only the setter is
	// called. An array shorter than the returned index plus one throws
	// ArrayIndexOutOfBoundsException partway through, leaving the earlier slots already
	// overwritten.
	switch(iAppType)
	{
	// The largest table, with 142 entries after slot 0. Slot order mostly follows ascending first
	// value but has exceptions: 172 at slot 13 comes before 167 at slot 14, and 249 at slot 138
	// comes after 252. A consumer that needs entries ordered by first value must sort them itself.
	case 4:
		// Must equal the last slot written below, slot 142. Adding or removing an entry in this
		// case means changing this count too, or the caller either reads a stale slot or never
		// sees the new one.
		iNumNLSobjects = 142;

		// Albanian - Latin 1
		oNLSobjectList[1].setNLSobjectData(162, "AL", "IBM-850");
		// Most first values here get two adjacent slots with the same first and second values, one
		// for each character-set name, as 162 does in slots 1 and 2.
		oNLSobjectList[2].setNLSobjectData(162, "AL", "ISO8859-1");

		// Arabic
		oNLSobjectList[3].setNLSobjectData(160, "AA", "IBM-1046");
		oNLSobjectList[4].setNLSobjectData(160, "AA", "ISO8859-6");

		// The second value "AA" is stored under many different first values, including 160, 161,
		// 169 and 186. The second value alone therefore does not pick out an entry; within this
		// table the first value together with the character-set name does.
		oNLSobjectList[5].setNLSobjectData(161, "AA", "IBM-1046");
		oNLSobjectList[6].setNLSobjectData(161, "AA", "ISO8859-6");

		// Like "AA", the code "Lat" recurs under many first values, such as 163, 170 and 176. Each
		// time it comes as a pair with the same two names, IBM-850 and ISO8859-1.
		oNLSobjectList[7].setNLSobjectData(163, "Lat", "IBM-850");
		oNLSobjectList[8].setNLSobjectData(163, "Lat", "ISO8859-1");

		// First values are not contiguous: 164, 180, 185 and others have no entry. Slot numbers
		// and first values cannot be converted into each other by arithmetic; finding a first
		// value takes a scan.
		oNLSobjectList[9].setNLSobjectData(165, "AT", "IBM-850");
		oNLSobjectList[10].setNLSobjectData(165, "AT", "ISO8859-1");

		oNLSobjectList[11].setNLSobjectData(166, "AU", "IBM-850");
		oNLSobjectList[12].setNLSobjectData(166, "AU", "ISO8859-1");

		// ByeloRussia
		oNLSobjectList[13].setNLSobjectData(172, "BY", "ISO8859-5");

		// Belgium - Latin 1
		oNLSobjectList[14].setNLSobjectData(167, "BE", "IBM-850");
		oNLSobjectList[15].setNLSobjectData(167, "BE", "ISO8859-1");

		// Bulgaria
		oNLSobjectList[16].setNLSobjectData(168, "BG", "ISO8859-5");

		oNLSobjectList[17].setNLSobjectData(169, "AA", "IBM-1046");
		oNLSobjectList[18].setNLSobjectData(169, "AA", "ISO8859-6");

		oNLSobjectList[19].setNLSobjectData(170, "Lat", "IBM-850");
		oNLSobjectList[20].setNLSobjectData(170, "Lat", "ISO8859-1");

		// Brazil Portuguese
		oNLSobjectList[21].setNLSobjectData(171, "BR", "IBM-850");
		oNLSobjectList[22].setNLSobjectData(171, "BR", "ISO8859-1");

		// Canada
		oNLSobjectList[23].setNLSobjectData(173, "CA", "IBM-850");
		oNLSobjectList[24].setNLSobjectData(173, "CA", "ISO8859-1");

		// American
		oNLSobjectList[25].setNLSobjectData(174, "US", "IBM-850");
		oNLSobjectList[26].setNLSobjectData(174, "US", "ISO8859-1");

		// Switzerland
		oNLSobjectList[27].setNLSobjectData(175, "CH", "IBM-850");
		oNLSobjectList[28].setNLSobjectData(175, "CH", "ISO8859-1");

		oNLSobjectList[29].setNLSobjectData(176, "Lat", "IBM-850");
		oNLSobjectList[30].setNLSobjectData(176, "Lat", "ISO8859-1");

		// Peoples Republic of China
		oNLSobjectList[31].setNLSobjectData(177, "CN", "GBK");
		oNLSobjectList[32].setNLSobjectData(177, "CN", "IBM-eucCN");

		oNLSobjectList[33].setNLSobjectData(178, "Lat", "IBM-850");
		oNLSobjectList[34].setNLSobjectData(178, "Lat", "ISO8859-1");

		oNLSobjectList[35].setNLSobjectData(179, "Lat", "IBM-850");
		oNLSobjectList[36].setNLSobjectData(179, "Lat", "ISO8859-1");

		// Czech Republic
		oNLSobjectList[37].setNLSobjectData(181, "CZ", "ISO8859-2");

		// 181 just above got a single slot, as 188, 197 and 199 also do. Per first value this
		// table holds one or two slots, so a lookup must gather every match instead of assuming a
		// pair.
		oNLSobjectList[38].setNLSobjectData(182, "DE", "IBM-850");
		oNLSobjectList[39].setNLSobjectData(182, "DE", "ISO8859-1");

		// Denmark - Latin 1
		oNLSobjectList[40].setNLSobjectData(183, "DK", "IBM-850");
		oNLSobjectList[41].setNLSobjectData(183, "DK", "ISO8859-1");

		oNLSobjectList[42].setNLSobjectData(184, "Lat", "IBM-850");
		oNLSobjectList[43].setNLSobjectData(184, "Lat", "ISO8859-1");

		oNLSobjectList[44].setNLSobjectData(186, "AA", "IBM-1046");
		oNLSobjectList[45].setNLSobjectData(186, "AA", "ISO8859-6");

		oNLSobjectList[46].setNLSobjectData(187, "Lat", "IBM-850");
		oNLSobjectList[47].setNLSobjectData(187, "Lat", "ISO8859-1");

		// Estonia 922
		oNLSobjectList[48].setNLSobjectData(188, "EE", "IBM-922");

		oNLSobjectList[49].setNLSobjectData(189, "AA", "IBM-1046");
		oNLSobjectList[50].setNLSobjectData(189, "AA", "ISO8859-6");

		// Spanish - Latin 1
		oNLSobjectList[51].setNLSobjectData(191, "ES", "IBM-850");
		oNLSobjectList[52].setNLSobjectData(191, "ES", "ISO8859-1");

		// Finnish - Latin 1
		oNLSobjectList[53].setNLSobjectData(192, "FI", "IBM-850");
		oNLSobjectList[54].setNLSobjectData(192, "FI", "ISO8859-1");

		// French - Latin 1
		oNLSobjectList[55].setNLSobjectData(193, "FR", "IBM-850");
		oNLSobjectList[56].setNLSobjectData(193, "FR", "ISO8859-1");

		// English - Latin 1
		oNLSobjectList[57].setNLSobjectData(195, "GB", "IBM-850");
		oNLSobjectList[58].setNLSobjectData(195, "GB", "ISO8859-1");

		// Greek - ISO8859-7
		oNLSobjectList[59].setNLSobjectData(197, "GR", "ISO8859-7");

		oNLSobjectList[60].setNLSobjectData(198, "Lat", "IBM-850");
		oNLSobjectList[61].setNLSobjectData(198, "Lat", "ISO8859-1");

		// Croatia
		oNLSobjectList[62].setNLSobjectData(199, "HR", "ISO8859-2");

		// Hungary
		oNLSobjectList[63].setNLSobjectData(200, "HU", "ISO8859-2");

		// Ireland - Latin 1
		oNLSobjectList[64].setNLSobjectData(201, "IE", "IBM-850");
		oNLSobjectList[65].setNLSobjectData(201, "IE", "ISO8859-1");

		// Israel - ISO8859-8
		oNLSobjectList[66].setNLSobjectData(202, "IL", "ISO8859-8");

		oNLSobjectList[67].setNLSobjectData(203, "AA", "IBM-1046");
		oNLSobjectList[68].setNLSobjectData(203, "AA", "ISO8859-6");

		// Iceland - Latin 1
		oNLSobjectList[69].setNLSobjectData(204, "IS", "IBM-850");
		oNLSobjectList[70].setNLSobjectData(204, "IS", "ISO8859-1");

		// Italian - Latin 1
		oNLSobjectList[71].setNLSobjectData(205, "IT", "IBM-850");
		oNLSobjectList[72].setNLSobjectData(205, "IT", "ISO8859-1");

		// US - Latin 1
		oNLSobjectList[73].setNLSobjectData(206, "US", "IBM-850");
		// "US" appears under three first values in this table, 174, 206 and 250, each with the
		// same two character-set names. A search by second value alone returns six slots.
		oNLSobjectList[74].setNLSobjectData(206, "US", "ISO8859-1");

		oNLSobjectList[75].setNLSobjectData(207, "AA", "IBM-1046");
		oNLSobjectList[76].setNLSobjectData(207, "AA", "ISO8859-6");

		// Japan
		oNLSobjectList[77].setNLSobjectData(208, "JP", "IBM-932");
		oNLSobjectList[78].setNLSobjectData(208, "JP", "IBM-eucJP");

		// Korea
		oNLSobjectList[79].setNLSobjectData(209, "KR", "IBM-eucKR");

		oNLSobjectList[80].setNLSobjectData(210, "AA", "IBM-1046");
		oNLSobjectList[81].setNLSobjectData(210, "AA", "ISO8859-6");

		oNLSobjectList[82].setNLSobjectData(211, "Lat", "IBM-850");
		oNLSobjectList[83].setNLSobjectData(211, "Lat", "ISO8859-1");

		oNLSobjectList[84].setNLSobjectData(213, "AA", "IBM-1046");
		oNLSobjectList[85].setNLSobjectData(213, "AA", "ISO8859-6");

		// Lithuania 921
		oNLSobjectList[86].setNLSobjectData(214, "LT", "IBM-921");

		// Latvia 921
		oNLSobjectList[87].setNLSobjectData(215, "LV", "IBM-921");

		oNLSobjectList[88].setNLSobjectData(216, "AA", "IBM-1046");
		oNLSobjectList[89].setNLSobjectData(216, "AA", "ISO8859-6");

		oNLSobjectList[90].setNLSobjectData(217, "AA", "IBM-1046");
		oNLSobjectList[91].setNLSobjectData(217, "AA", "ISO8859-6");

		// Macedonia
		oNLSobjectList[92].setNLSobjectData(218, "MK", "ISO8859-5");

		oNLSobjectList[93].setNLSobjectData(219, "Lat", "IBM-850");
		oNLSobjectList[94].setNLSobjectData(219, "Lat", "ISO8859-1");

		// Netherlands - Latin 1
		oNLSobjectList[95].setNLSobjectData(220, "NL", "IBM-850");
		oNLSobjectList[96].setNLSobjectData(220, "NL", "ISO8859-1");

		// Norway - Latin 1
		oNLSobjectList[97].setNLSobjectData(221, "NO", "IBM-850");
		oNLSobjectList[98].setNLSobjectData(221, "NO", "ISO8859-1");

		// New Zealand
		oNLSobjectList[99].setNLSobjectData(222, "NZ", "IBM-850");
		oNLSobjectList[100].setNLSobjectData(222, "NZ", "ISO8859-1");

		oNLSobjectList[101].setNLSobjectData(223, "AA", "IBM-1046");
		oNLSobjectList[102].setNLSobjectData(223, "AA", "ISO8859-6");

		oNLSobjectList[103].setNLSobjectData(224, "Lat", "IBM-850");
		oNLSobjectList[104].setNLSobjectData(224, "Lat", "ISO8859-1");

		oNLSobjectList[105].setNLSobjectData(225, "Lat", "IBM-850");
		oNLSobjectList[106].setNLSobjectData(225, "Lat", "ISO8859-1");

		// Poland - Latin 2
		oNLSobjectList[107].setNLSobjectData(226, "PL", "ISO8859-2");

		// Portugal - Latin 1
		oNLSobjectList[108].setNLSobjectData(228, "PT", "IBM-850");
		oNLSobjectList[109].setNLSobjectData(228, "PT", "ISO8859-1");

		oNLSobjectList[110].setNLSobjectData(229, "Lat", "IBM-850");
		oNLSobjectList[111].setNLSobjectData(229, "Lat", "ISO8859-1");

		oNLSobjectList[112].setNLSobjectData(230, "AA", "IBM-1046");
		oNLSobjectList[113].setNLSobjectData(230, "AA", "ISO8859-6");

		// Romania - Latin 2
		oNLSobjectList[114].setNLSobjectData(231, "RO", "ISO8859-2");

		// Russia
		oNLSobjectList[115].setNLSobjectData(232, "RU", "ISO8859-5");

		oNLSobjectList[116].setNLSobjectData(233, "AA", "IBM-1046");
		oNLSobjectList[117].setNLSobjectData(233, "AA", "ISO8859-6");

		// Sweden - Latin 1
		oNLSobjectList[118].setNLSobjectData(234, "SE", "IBM-850");
		oNLSobjectList[119].setNLSobjectData(234, "SE", "ISO8859-1");

		// Slovenia - Latin 2
		oNLSobjectList[120].setNLSobjectData(235, "SI", "ISO8859-2");

		// Slovakian - Latin 2
		oNLSobjectList[121].setNLSobjectData(236, "SK", "ISO8859-2");

		oNLSobjectList[122].setNLSobjectData(237, "SP", "ISO8859-5");

		oNLSobjectList[123].setNLSobjectData(241, "AA", "IBM-1046");
		oNLSobjectList[124].setNLSobjectData(241, "AA", "ISO8859-6");

		// Thailand
		oNLSobjectList[125].setNLSobjectData(243, "TH", "TIS620-1");

		oNLSobjectList[126].setNLSobjectData(244, "AA", "IBM-1046");
		oNLSobjectList[127].setNLSobjectData(244, "AA", "ISO8859-6");

		// Turkey
		oNLSobjectList[128].setNLSobjectData(245, "TR", "ISO8859-9");

		// Taiwan
		oNLSobjectList[129].setNLSobjectData(246, "TW", "big5");
		oNLSobjectList[130].setNLSobjectData(246, "TW", "IBM-eucTW");

		// Ukraine
		oNLSobjectList[131].setNLSobjectData(248, "UA", "IBM-1124");

		// United States - Latin 1
		oNLSobjectList[132].setNLSobjectData(250, "US", "IBM-850");
		oNLSobjectList[133].setNLSobjectData(250, "US", "ISO8859-1");

		oNLSobjectList[134].setNLSobjectData(251, "Lat", "IBM-850");
		oNLSobjectList[135].setNLSobjectData(251, "Lat", "ISO8859-1");

		oNLSobjectList[136].setNLSobjectData(252, "Lat", "IBM-850");
		oNLSobjectList[137].setNLSobjectData(252, "Lat", "ISO8859-1");

		// Vietnam  1163
		oNLSobjectList[138].setNLSobjectData(249, "VN", "IBM-1163");

		oNLSobjectList[139].setNLSobjectData(253, "AA", "IBM-1046");
		oNLSobjectList[140].setNLSobjectData(253, "AA", "ISO8859-6");

		// South Africa - Latin 1
		oNLSobjectList[141].setNLSobjectData(254, "ZA", "IBM-850");
		oNLSobjectList[142].setNLSobjectData(254, "ZA", "ISO8859-1");
	// Without this break, control would run into case 6, overwrite slots 1 to 114 with that table
	// and return 114. Slots 115 to 142 would then still hold type-4 data beyond the returned
	// index.
	break;

	// A table of 114 entries. Its names are mostly lowercase with no hyphen, such as "iso88591",
	// often paired with "roman8". Slots 16 and 80 instead use the spelling "ISO8859-1". Names are
	// stored exactly as written, so any comparison against them has to match that case and
	// punctuation.
	case 6:
		// Matches slot 114, the last one written in this case.
		iNumNLSobjects = 114;
		oNLSobjectList[1].setNLSobjectData(162, "AL", "iso88591");
		oNLSobjectList[2].setNLSobjectData(162, "AL", "roman8");
		// 160 and 161 each get one slot here, where type 4 gave them two. The slot number for a
		// given first value therefore differs from table to table and cannot be reused across
		// application types.
		oNLSobjectList[3].setNLSobjectData(160, "AA", "iso88596");
		oNLSobjectList[4].setNLSobjectData(161, "AA", "iso88596");
		// For the same first value 163, type 4 stored IBM-850 and ISO8859-1 while this table
		// stores "iso88591" and "roman8". The names a first value maps to depend on the
		// application type passed in.
		oNLSobjectList[5].setNLSobjectData(163, "Lat", "iso88591");
		oNLSobjectList[6].setNLSobjectData(163, "Lat", "roman8");
		oNLSobjectList[7].setNLSobjectData(165, "AT", "iso88591");
		oNLSobjectList[8].setNLSobjectData(165, "AT", "roman8");
		oNLSobjectList[9].setNLSobjectData(166, "AU", "iso88591");
		oNLSobjectList[10].setNLSobjectData(166, "AU", "roman8");
		oNLSobjectList[11].setNLSobjectData(167, "BE", "iso88591");
		oNLSobjectList[12].setNLSobjectData(168, "BG", "iso88595");
		oNLSobjectList[13].setNLSobjectData(169, "AA", "iso88596");
		oNLSobjectList[14].setNLSobjectData(170, "Lat", "iso88591");
		oNLSobjectList[15].setNLSobjectData(170, "Lat", "roman8");
		oNLSobjectList[16].setNLSobjectData(171, "BR", "ISO8859-1");
		oNLSobjectList[17].setNLSobjectData(173, "CA", "iso88591");
		oNLSobjectList[18].setNLSobjectData(173, "CA", "roman8");
		oNLSobjectList[19].setNLSobjectData(174, "US", "iso88591");
		oNLSobjectList[20].setNLSobjectData(174, "US", "roman8");
		oNLSobjectList[21].setNLSobjectData(175, "CH", "iso88591");
		oNLSobjectList[22].setNLSobjectData(175, "CH", "roman8");
		oNLSobjectList[23].setNLSobjectData(176, "Lat", "iso88591");
		oNLSobjectList[24].setNLSobjectData(176, "Lat", "roman8");
		oNLSobjectList[25].setNLSobjectData(177, "CN", "hp15CN");
		oNLSobjectList[26].setNLSobjectData(178, "Lat", "iso88591");
		oNLSobjectList[27].setNLSobjectData(178, "Lat", "roman8");
		oNLSobjectList[28].setNLSobjectData(179, "Lat", "iso88591");
		oNLSobjectList[29].setNLSobjectData(179, "Lat", "roman8");
		oNLSobjectList[30].setNLSobjectData(181, "CZ", "iso88592");
		oNLSobjectList[31].setNLSobjectData(182, "DE", "iso88591");
		oNLSobjectList[32].setNLSobjectData(182, "DE", "roman8");
		oNLSobjectList[33].setNLSobjectData(183, "DK", "iso88591");
		oNLSobjectList[34].setNLSobjectData(183, "DK", "roman8");
		oNLSobjectList[35].setNLSobjectData(184, "Lat", "iso88591");
		oNLSobjectList[36].setNLSobjectData(184, "Lat", "roman8");
		oNLSobjectList[37].setNLSobjectData(186, "AA", "iso88596");
		oNLSobjectList[38].setNLSobjectData(187, "Lat", "iso88591");
		oNLSobjectList[39].setNLSobjectData(187, "Lat", "roman8");
		oNLSobjectList[40].setNLSobjectData(189, "AA", "iso88596");
		oNLSobjectList[41].setNLSobjectData(191, "ES", "iso88591");
		oNLSobjectList[42].setNLSobjectData(191, "ES", "roman8");
		oNLSobjectList[43].setNLSobjectData(192, "FI", "iso88591");
		oNLSobjectList[44].setNLSobjectData(192, "FI", "roman8");
		oNLSobjectList[45].setNLSobjectData(193, "FR", "iso88591");
		oNLSobjectList[46].setNLSobjectData(193, "FR", "roman8");
		oNLSobjectList[47].setNLSobjectData(195, "GB", "iso88591");
		oNLSobjectList[48].setNLSobjectData(195, "GB", "roman8");
		oNLSobjectList[49].setNLSobjectData(197, "GR", "iso88597");
		oNLSobjectList[50].setNLSobjectData(198, "Lat", "iso88591");
		oNLSobjectList[51].setNLSobjectData(198, "Lat", "roman8");
		oNLSobjectList[52].setNLSobjectData(199, "HR", "iso88592");
		oNLSobjectList[53].setNLSobjectData(200, "HU", "iso88592");
		oNLSobjectList[54].setNLSobjectData(201, "IE", "iso88591");
		oNLSobjectList[55].setNLSobjectData(201, "IE", "roman8");
		oNLSobjectList[56].setNLSobjectData(203, "AA", "iso88596");
		oNLSobjectList[57].setNLSobjectData(204, "IS", "iso88591");
		oNLSobjectList[58].setNLSobjectData(204, "IS", "roman8");
		oNLSobjectList[59].setNLSobjectData(205, "IT", "iso88591");
		oNLSobjectList[60].setNLSobjectData(205, "IT", "roman8");
		oNLSobjectList[61].setNLSobjectData(206, "US", "iso88591");
		oNLSobjectList[62].setNLSobjectData(206, "US", "roman8");
		oNLSobjectList[63].setNLSobjectData(207, "AA", "iso88596");
		oNLSobjectList[64].setNLSobjectData(208, "JP", "eucJP");
		oNLSobjectList[65].setNLSobjectData(208, "JP", "SJIS");
		oNLSobjectList[66].setNLSobjectData(209, "KR", "eucKR");
		oNLSobjectList[67].setNLSobjectData(210, "AA", "iso88596");
		oNLSobjectList[68].setNLSobjectData(211, "Lat", "iso88591");
		oNLSobjectList[69].setNLSobjectData(211, "Lat", "roman8");
		oNLSobjectList[70].setNLSobjectData(213, "AA", "iso88596");
		oNLSobjectList[71].setNLSobjectData(216, "AA", "iso88596");
		oNLSobjectList[72].setNLSobjectData(217, "AA", "iso88596");
		oNLSobjectList[73].setNLSobjectData(218, "MK", "iso88595");
		oNLSobjectList[74].setNLSobjectData(219, "Lat", "iso88591");
		oNLSobjectList[75].setNLSobjectData(219, "Lat", "roman8");
		oNLSobjectList[76].setNLSobjectData(220, "NL", "iso88591");
		oNLSobjectList[77].setNLSobjectData(220, "NL", "roman8");
		oNLSobjectList[78].setNLSobjectData(221, "NO", "iso88591");
		oNLSobjectList[79].setNLSobjectData(221, "NO", "roman8");
		oNLSobjectList[80].setNLSobjectData(222, "NZ", "ISO8859-1");
		oNLSobjectList[81].setNLSobjectData(223, "AA", "iso88596");
		oNLSobjectList[82].setNLSobjectData(224, "Lat", "iso88591");
		oNLSobjectList[83].setNLSobjectData(224, "Lat", "roman8");
		oNLSobjectList[84].setNLSobjectData(225, "Lat", "iso88591");
		oNLSobjectList[85].setNLSobjectData(225, "Lat", "roman8");
		oNLSobjectList[86].setNLSobjectData(226, "PL", "iso88592");
		oNLSobjectList[87].setNLSobjectData(228, "PT", "iso88591");
		oNLSobjectList[88].setNLSobjectData(228, "PT", "roman8");
		oNLSobjectList[89].setNLSobjectData(229, "Lat", "iso88591");
		oNLSobjectList[90].setNLSobjectData(229, "Lat", "roman8");
		oNLSobjectList[91].setNLSobjectData(230, "AA", "iso88596");
		oNLSobjectList[92].setNLSobjectData(231, "RO", "iso88592");
		oNLSobjectList[93].setNLSobjectData(232, "RU", "iso88595");
		oNLSobjectList[94].setNLSobjectData(233, "AA", "iso88596");
		oNLSobjectList[95].setNLSobjectData(234, "SE", "iso88591");
		oNLSobjectList[96].setNLSobjectData(234, "SE", "roman8");
		oNLSobjectList[97].setNLSobjectData(235, "SI", "iso88592");
		oNLSobjectList[98].setNLSobjectData(236, "SK", "iso88592");
		oNLSobjectList[99].setNLSobjectData(237, "SP", "iso88595");
		oNLSobjectList[100].setNLSobjectData(241, "AA", "iso88596");
		oNLSobjectList[101].setNLSobjectData(243, "TH", "tis620");
		oNLSobjectList[102].setNLSobjectData(244, "AA", "iso88596");
		oNLSobjectList[103].setNLSobjectData(245, "TR", "iso88599");
		oNLSobjectList[104].setNLSobjectData(246, "TW", "big5");
		oNLSobjectList[105].setNLSobjectData(246, "TW", "eucTW");
		oNLSobjectList[106].setNLSobjectData(250, "US", "iso88591");
		oNLSobjectList[107].setNLSobjectData(250, "US", "roman8");
		oNLSobjectList[108].setNLSobjectData(251, "Lat", "iso88591");
		oNLSobjectList[109].setNLSobjectData(251, "Lat", "roman8");
		oNLSobjectList[110].setNLSobjectData(252, "Lat", "iso88591");
		oNLSobjectList[111].setNLSobjectData(252, "Lat", "roman8");
		oNLSobjectList[112].setNLSobjectData(253, "AA", "iso88596");
		oNLSobjectList[113].setNLSobjectData(254, "ZA", "iso88591");
		oNLSobjectList[114].setNLSobjectData(254, "ZA", "roman8");
	break;

	// Every first value in this 47-entry table appears exactly once, in strictly ascending order
	// from 163 to 252. Names are spelled with hyphens, such as "ISO-8859-1" and "EUC-JP", unlike
	// the unhyphenated forms in types 4 and 6.
	case 18:
		// Equals slot 47, the last one written below.
		iNumNLSobjects = 47;
		oNLSobjectList[1].setNLSobjectData(163, "Lat", "ISO-8859-1");
		oNLSobjectList[2].setNLSobjectData(165, "AT", "ISO-8859-1");
		oNLSobjectList[3].setNLSobjectData(167, "BE", "ISO-8859-1");
		oNLSobjectList[4].setNLSobjectData(170, "Lat", "ISO-8859-1");
		oNLSobjectList[5].setNLSobjectData(171, "BR", "ISO-8859-1");
		oNLSobjectList[6].setNLSobjectData(173, "CA", "ISO-8859-1");
		oNLSobjectList[7].setNLSobjectData(174, "US", "ISO-8859-1");
		oNLSobjectList[8].setNLSobjectData(175, "CH", "ISO-8859-1");
		oNLSobjectList[9].setNLSobjectData(176, "Lat", "ISO-8859-1");
		oNLSobjectList[10].setNLSobjectData(178, "Lat", "ISO-8859-1");
		oNLSobjectList[11].setNLSobjectData(179, "Lat", "ISO-8859-1");
		oNLSobjectList[12].setNLSobjectData(181, "CZ", "ISO-8859-2");
		oNLSobjectList[13].setNLSobjectData(182, "DE", "ISO-8859-1");
		oNLSobjectList[14].setNLSobjectData(183, "DK", "ISO-8859-1");
		oNLSobjectList[15].setNLSobjectData(184, "Lat", "ISO-8859-1");
		oNLSobjectList[16].setNLSobjectData(187, "Lat", "ISO-8859-1");
		oNLSobjectList[17].setNLSobjectData(191, "ES", "ISO-8859-1");
		oNLSobjectList[18].setNLSobjectData(192, "FI", "ISO-8859-1");
		oNLSobjectList[19].setNLSobjectData(193, "FR", "ISO-8859-1");
		oNLSobjectList[20].setNLSobjectData(195, "GB", "ISO-8859-1");
		oNLSobjectList[21].setNLSobjectData(197, "GR", "ISO-8859-7");
		oNLSobjectList[22].setNLSobjectData(198, "Lat", "ISO-8859-1");
		oNLSobjectList[23].setNLSobjectData(199, "HR", "ISO-8859-2");
		oNLSobjectList[24].setNLSobjectData(200, "HU", "ISO-8859-2");
		oNLSobjectList[25].setNLSobjectData(201, "IE", "ISO-8859-1");
		oNLSobjectList[26].setNLSobjectData(202, "IL", "ISO-8859-8");
		oNLSobjectList[27].setNLSobjectData(204, "IS", "ISO-8859-1");
		oNLSobjectList[28].setNLSobjectData(205, "IT", "ISO-8859-1");
		oNLSobjectList[29].setNLSobjectData(206, "US", "ISO-8859-1");
		oNLSobjectList[30].setNLSobjectData(208, "JP", "EUC-JP");
		oNLSobjectList[31].setNLSobjectData(211, "Lat", "ISO-8859-1");
		oNLSobjectList[32].setNLSobjectData(219, "Lat", "ISO-8859-1");
		oNLSobjectList[33].setNLSobjectData(220, "NL", "ISO-8859-1");
		oNLSobjectList[34].setNLSobjectData(221, "NO", "ISO-8859-1");
		oNLSobjectList[35].setNLSobjectData(224, "Lat", "ISO-8859-1");
		oNLSobjectList[36].setNLSobjectData(225, "Lat", "ISO-8859-1");
		oNLSobjectList[37].setNLSobjectData(226, "PL", "ISO-8859-2");
		oNLSobjectList[38].setNLSobjectData(228, "PT", "ISO-8859-1");
		oNLSobjectList[39].setNLSobjectData(229, "Lat", "ISO-8859-1");
		oNLSobjectList[40].setNLSobjectData(231, "RO", "ISO-8859-2");
		oNLSobjectList[41].setNLSobjectData(232, "RU", "ISO-8859-5");
		oNLSobjectList[42].setNLSobjectData(234, "SE", "ISO-8859-1");
		oNLSobjectList[43].setNLSobjectData(235, "SI", "ISO-8859-2");
		oNLSobjectList[44].setNLSobjectData(245, "TR", "ISO-8859-9");
		oNLSobjectList[45].setNLSobjectData(250, "US", "ISO-8859-1");
		oNLSobjectList[46].setNLSobjectData(251, "Lat", "ISO-8859-1");
		oNLSobjectList[47].setNLSobjectData(252, "Lat", "ISO-8859-1");
	break;

	// Type 1 keeps the type-4 ordering exceptions: 172 sits at slots 11 and 12 ahead of 167, and
	// 249 sits at slot 125 after 252. Some first values get three slots, such as 208 at slots 70
	// to 72 and 246 at slots 115 to 117, so the slot count per first value ranges from one to
	// three.
	case 1:
		// Must stay equal to slot 128, the last one written in this case.
		iNumNLSobjects = 128;
		oNLSobjectList[1].setNLSobjectData(162, "AL", "IBM-437");
		oNLSobjectList[2].setNLSobjectData(162, "AL", "IBM-850");
		oNLSobjectList[3].setNLSobjectData(160, "AA", "IBM-864");
		oNLSobjectList[4].setNLSobjectData(161, "AA", "IBM-864");
		oNLSobjectList[5].setNLSobjectData(163, "Lat", "IBM-437");
		oNLSobjectList[6].setNLSobjectData(163, "Lat", "IBM-850");
		oNLSobjectList[7].setNLSobjectData(165, "AT", "IBM-437");
		oNLSobjectList[8].setNLSobjectData(165, "AT", "IBM-850");
		oNLSobjectList[9].setNLSobjectData(166, "AU", "IBM-437");
		oNLSobjectList[10].setNLSobjectData(166, "AU", "IBM-850");
		// This slot spells its name "ISO-8859-5" with a hyphen, while slots 16, 83, 103 and 110
		// use "ISO8859-5". Both strings are stored exactly as given, so they compare as different
		// text.
		oNLSobjectList[11].setNLSobjectData(172, "BY", "ISO-8859-5");
		oNLSobjectList[12].setNLSobjectData(172, "BY", "IBM-1131");
		oNLSobjectList[13].setNLSobjectData(167, "BE", "IBM-437");
		oNLSobjectList[14].setNLSobjectData(167, "BE", "IBM-850");
		oNLSobjectList[15].setNLSobjectData(168, "BG", "IBM-855");
		oNLSobjectList[16].setNLSobjectData(168, "BG", "ISO8859-5");
		oNLSobjectList[17].setNLSobjectData(169, "AA", "IBM-864");
		oNLSobjectList[18].setNLSobjectData(170, "Lat", "IBM-437");
		oNLSobjectList[19].setNLSobjectData(170, "Lat", "IBM-850");
		oNLSobjectList[20].setNLSobjectData(171, "BR", "IBM-850");
		oNLSobjectList[21].setNLSobjectData(173, "CA", "IBM-850");
		oNLSobjectList[22].setNLSobjectData(173, "CA", "IBM-863");
		oNLSobjectList[23].setNLSobjectData(174, "US", "IBM-437");
		oNLSobjectList[24].setNLSobjectData(174, "US", "IBM-850");
		oNLSobjectList[25].setNLSobjectData(175, "CH", "IBM-437");
		oNLSobjectList[26].setNLSobjectData(175, "CH", "IBM-850");
		oNLSobjectList[27].setNLSobjectData(176, "Lat", "IBM-437");
		oNLSobjectList[28].setNLSobjectData(176, "Lat", "IBM-850");
		oNLSobjectList[29].setNLSobjectData(177, "CN", "GBK");
		oNLSobjectList[30].setNLSobjectData(177, "CN", "IBM-1381");
		oNLSobjectList[31].setNLSobjectData(178, "Lat", "IBM-437");
		oNLSobjectList[32].setNLSobjectData(178, "Lat", "IBM-850");
		oNLSobjectList[33].setNLSobjectData(179, "Lat", "IBM-437");
		oNLSobjectList[34].setNLSobjectData(179, "Lat", "IBM-850");
		oNLSobjectList[35].setNLSobjectData(181, "CZ", "IBM-852");
		oNLSobjectList[36].setNLSobjectData(182, "DE", "IBM-437");
		oNLSobjectList[37].setNLSobjectData(182, "DE", "IBM-850");
		oNLSobjectList[38].setNLSobjectData(183, "DK", "IBM-850");
		oNLSobjectList[39].setNLSobjectData(184, "Lat", "IBM-437");
		oNLSobjectList[40].setNLSobjectData(184, "Lat", "IBM-850");
		oNLSobjectList[41].setNLSobjectData(186, "AA", "IBM-864");
		oNLSobjectList[42].setNLSobjectData(187, "Lat", "IBM-437");
		oNLSobjectList[43].setNLSobjectData(187, "Lat", "IBM-850");
		oNLSobjectList[44].setNLSobjectData(188, "EE", "IBM-922");
		oNLSobjectList[45].setNLSobjectData(189, "AA", "IBM-864");
		oNLSobjectList[46].setNLSobjectData(191, "ES", "IBM-437");
		oNLSobjectList[47].setNLSobjectData(191, "ES", "IBM-850");
		oNLSobjectList[48].setNLSobjectData(192, "FI", "IBM-437");
		oNLSobjectList[49].setNLSobjectData(192, "FI", "IBM-850");
		oNLSobjectList[50].setNLSobjectData(193, "FR", "IBM-437");
		oNLSobjectList[51].setNLSobjectData(193, "FR", "IBM-850");
		oNLSobjectList[52].setNLSobjectData(195, "GB", "IBM-437");
		oNLSobjectList[53].setNLSobjectData(195, "GB", "IBM-850");
		oNLSobjectList[54].setNLSobjectData(197, "GR", "IBM-869");
		oNLSobjectList[55].setNLSobjectData(197, "GR", "ISO8859-7");
		oNLSobjectList[56].setNLSobjectData(198, "Lat", "IBM-437");
		oNLSobjectList[57].setNLSobjectData(198, "Lat", "IBM-850");
		oNLSobjectList[58].setNLSobjectData(199, "HR", "IBM-852");
		oNLSobjectList[59].setNLSobjectData(200, "HU", "IBM-852");
		oNLSobjectList[60].setNLSobjectData(201, "IE", "IBM-437");
		oNLSobjectList[61].setNLSobjectData(201, "IE", "IBM-850");
		oNLSobjectList[62].setNLSobjectData(202, "IL", "IBM-862");
		oNLSobjectList[63].setNLSobjectData(203, "AA", "IBM-864");
		oNLSobjectList[64].setNLSobjectData(204, "IS", "IBM-850");
		oNLSobjectList[65].setNLSobjectData(205, "IT", "IBM-437");
		oNLSobjectList[66].setNLSobjectData(205, "IT", "IBM-850");
		oNLSobjectList[67].setNLSobjectData(206, "US", "IBM-437");
		oNLSobjectList[68].setNLSobjectData(206, "US", "IBM-850");
		oNLSobjectList[69].setNLSobjectData(207, "AA", "IBM-864");
		oNLSobjectList[70].setNLSobjectData(208, "JP", "IBM-932");
		oNLSobjectList[71].setNLSobjectData(208, "JP", "IBM-942");
		oNLSobjectList[72].setNLSobjectData(208, "JP", "IBM-943");
		oNLSobjectList[73].setNLSobjectData(209, "KR", "IBM-949");
		oNLSobjectList[74].setNLSobjectData(210, "AA", "IBM-864");
		oNLSobjectList[75].setNLSobjectData(211, "Lat", "IBM-437");
		oNLSobjectList[76].setNLSobjectData(211, "Lat", "IBM-850");
		oNLSobjectList[77].setNLSobjectData(213, "AA", "IBM-864");
		oNLSobjectList[78].setNLSobjectData(214, "LT", "IBM-921");
		oNLSobjectList[79].setNLSobjectData(215, "LV", "IBM-921");
		oNLSobjectList[80].setNLSobjectData(216, "AA", "IBM-864");
		oNLSobjectList[81].setNLSobjectData(217, "AA", "IBM-864");
		oNLSobjectList[82].setNLSobjectData(218, "MK", "IBM-855");
		oNLSobjectList[83].setNLSobjectData(218, "MK", "ISO8859-5");
		oNLSobjectList[84].setNLSobjectData(219, "Lat", "IBM-437");
		oNLSobjectList[85].setNLSobjectData(219, "Lat", "IBM-850");
		oNLSobjectList[86].setNLSobjectData(220, "NL", "IBM-437");
		oNLSobjectList[87].setNLSobjectData(220, "NL", "IBM-850");
		oNLSobjectList[88].setNLSobjectData(221, "NO", "IBM-850");
		oNLSobjectList[89].setNLSobjectData(222, "NZ", "IBM-850");
		oNLSobjectList[90].setNLSobjectData(223, "AA", "IBM-864");
		oNLSobjectList[91].setNLSobjectData(224, "Lat", "IBM-437");
		oNLSobjectList[92].setNLSobjectData(224, "Lat", "IBM-850");
		oNLSobjectList[93].setNLSobjectData(225, "Lat", "IBM-437");
		oNLSobjectList[94].setNLSobjectData(225, "Lat", "IBM-850");
		oNLSobjectList[95].setNLSobjectData(226, "PL", "IBM-852");
		oNLSobjectList[96].setNLSobjectData(228, "PT", "IBM-850");
		oNLSobjectList[97].setNLSobjectData(228, "PT", "IBM-860");
		oNLSobjectList[98].setNLSobjectData(229, "Lat", "IBM-437");
		oNLSobjectList[99].setNLSobjectData(229, "Lat", "IBM-850");
		oNLSobjectList[100].setNLSobjectData(230, "AA", "IBM-864");
		oNLSobjectList[101].setNLSobjectData(231, "RO", "IBM-852");
		oNLSobjectList[102].setNLSobjectData(232, "RU", "IBM-866");
		oNLSobjectList[103].setNLSobjectData(232, "RU", "ISO8859-5");
		oNLSobjectList[104].setNLSobjectData(233, "AA", "IBM-864");
		oNLSobjectList[105].setNLSobjectData(234, "SE", "IBM-437");
		oNLSobjectList[106].setNLSobjectData(234, "SE", "IBM-850");
		oNLSobjectList[107].setNLSobjectData(235, "SI", "IBM-852");
		oNLSobjectList[108].setNLSobjectData(236, "SK", "IBM-852");
		oNLSobjectList[109].setNLSobjectData(237, "SP", "IBM-855");
		oNLSobjectList[110].setNLSobjectData(237, "SP", "ISO8859-5");
		oNLSobjectList[111].setNLSobjectData(241, "AA", "IBM-864");
		oNLSobjectList[112].setNLSobjectData(243, "TH", "TIS620-1");
		oNLSobjectList[113].setNLSobjectData(244, "AA", "IBM-864");
		oNLSobjectList[114].setNLSobjectData(245, "TR", "IBM-857");
		oNLSobjectList[115].setNLSobjectData(246, "TW", "big5");
		oNLSobjectList[116].setNLSobjectData(246, "TW", "IBM-938");
		oNLSobjectList[117].setNLSobjectData(246, "TW", "IBM-948");
		oNLSobjectList[118].setNLSobjectData(248, "UA", "IBM-1125");
		oNLSobjectList[119].setNLSobjectData(250, "US", "IBM-437");
		oNLSobjectList[120].setNLSobjectData(250, "US", "IBM-850");
		oNLSobjectList[121].setNLSobjectData(251, "Lat", "IBM-437");
		oNLSobjectList[122].setNLSobjectData(251, "Lat", "IBM-850");
		oNLSobjectList[123].setNLSobjectData(252, "Lat", "IBM-437");
		oNLSobjectList[124].setNLSobjectData(252, "Lat", "IBM-850");
		oNLSobjectList[125].setNLSobjectData(249, "VN", "IBM-1163");
		oNLSobjectList[126].setNLSobjectData(253, "AA", "IBM-864");
		oNLSobjectList[127].setNLSobjectData(254, "ZA", "IBM-437");
		oNLSobjectList[128].setNLSobjectData(254, "ZA", "IBM-850");
	break;

	// Many slots here repeat an identical triple. Slots 3 and 4 both hold (167, "BE",
	// "ISO8859-1"), and slots 38 to 41 all hold (208, "JP", "eucJP"). The count of 58 includes
	// these repeats, so a consumer that lists every slot shows each repeat.
	case 16:
		// Counts the repeated triples as separate slots and equals slot 58, the last one written.
		iNumNLSobjects = 58;
		oNLSobjectList[1].setNLSobjectData(165, "AT", "ISO8859-1");
		oNLSobjectList[2].setNLSobjectData(166, "AU", "ISO8859-1");
		oNLSobjectList[3].setNLSobjectData(167, "BE", "ISO8859-1");
		oNLSobjectList[4].setNLSobjectData(167, "BE", "ISO8859-1");
		oNLSobjectList[5].setNLSobjectData(171, "BR", "ISO8859-1");
		oNLSobjectList[6].setNLSobjectData(173, "CA", "ISO8859-1");
		oNLSobjectList[7].setNLSobjectData(173, "CA", "ISO8859-1");
		oNLSobjectList[8].setNLSobjectData(174, "US", "ISO8859-1");
		oNLSobjectList[9].setNLSobjectData(175, "CH", "ISO8859-1");
		oNLSobjectList[10].setNLSobjectData(175, "CH", "ISO8859-1");
		oNLSobjectList[11].setNLSobjectData(175, "CH", "ISO8859-1");
		oNLSobjectList[12].setNLSobjectData(177, "CN", "eucCN");
		oNLSobjectList[13].setNLSobjectData(177, "CN", "eucCN");
		oNLSobjectList[14].setNLSobjectData(181, "CZ", "ISO8859-2");
		oNLSobjectList[15].setNLSobjectData(182, "DE", "ISO8859-1");
		oNLSobjectList[16].setNLSobjectData(182, "DE", "ISO8859-1");
		oNLSobjectList[17].setNLSobjectData(183, "DK", "ISO8859-1");
		oNLSobjectList[18].setNLSobjectData(183, "DK", "ISO8859-1");
		oNLSobjectList[19].setNLSobjectData(183, "DK", "ISO8859-1");
		oNLSobjectList[20].setNLSobjectData(191, "ES", "ISO8859-1");
		oNLSobjectList[21].setNLSobjectData(191, "ES", "ISO8859-1");
		oNLSobjectList[22].setNLSobjectData(192, "FI", "ISO8859-1");
		oNLSobjectList[23].setNLSobjectData(192, "FI", "ISO8859-1");
		oNLSobjectList[24].setNLSobjectData(192, "FI", "ISO8859-1");
		oNLSobjectList[25].setNLSobjectData(193, "FR", "ISO8859-1");
		oNLSobjectList[26].setNLSobjectData(193, "FR", "ISO8859-1");
		oNLSobjectList[27].setNLSobjectData(195, "GB", "ISO8859-1");
		oNLSobjectList[28].setNLSobjectData(195, "GB", "ISO8859-1");
		oNLSobjectList[29].setNLSobjectData(197, "GR", "ISO8859-7");
		oNLSobjectList[30].setNLSobjectData(199, "HR", "ISO8859-2");
		oNLSobjectList[31].setNLSobjectData(200, "HU", "ISO8859-2");
		oNLSobjectList[32].setNLSobjectData(201, "IE", "ISO8859-1");
		oNLSobjectList[33].setNLSobjectData(204, "IS", "ISO8859-1");
		oNLSobjectList[34].setNLSobjectData(204, "IS", "ISO8859-1");
		oNLSobjectList[35].setNLSobjectData(205, "IT", "ISO8859-1");
		oNLSobjectList[36].setNLSobjectData(205, "IT", "ISO8859-1");
		oNLSobjectList[37].setNLSobjectData(206, "US", "ISO8859-1");
		oNLSobjectList[38].setNLSobjectData(208, "JP", "eucJP");
		oNLSobjectList[39].setNLSobjectData(208, "JP", "eucJP");
		oNLSobjectList[40].setNLSobjectData(208, "JP", "eucJP");
		oNLSobjectList[41].setNLSobjectData(208, "JP", "eucJP");
		oNLSobjectList[42].setNLSobjectData(220, "NL", "ISO8859-1");
		oNLSobjectList[43].setNLSobjectData(220, "NL", "ISO8859-1");
		oNLSobjectList[44].setNLSobjectData(221, "NO", "ISO8859-1");
		oNLSobjectList[45].setNLSobjectData(221, "NO", "ISO8859-1");
		oNLSobjectList[46].setNLSobjectData(222, "NZ", "ISO8859-1");
		oNLSobjectList[47].setNLSobjectData(226, "PL", "ISO8859-2");
		oNLSobjectList[48].setNLSobjectData(228, "PT", "ISO8859-1");
		oNLSobjectList[49].setNLSobjectData(228, "PT", "ISO8859-1");
		oNLSobjectList[50].setNLSobjectData(231, "RO", "ISO8859-2");
		oNLSobjectList[51].setNLSobjectData(232, "RU", "ISO8859-5");
		oNLSobjectList[52].setNLSobjectData(234, "SE", "ISO8859-1");
		oNLSobjectList[53].setNLSobjectData(234, "SE", "ISO8859-1");
		oNLSobjectList[54].setNLSobjectData(235, "SI", "ISO8859-2");
		oNLSobjectList[55].setNLSobjectData(236, "SK", "ISO8859-2");
		oNLSobjectList[56].setNLSobjectData(245, "TR", "ISO8859-9");
		oNLSobjectList[57].setNLSobjectData(250, "US", "ISO8859-1");
		oNLSobjectList[58].setNLSobjectData(254, "ZA", "ISO8859-1");
	break;

	// Also 47 entries, like type 18, but a different set. It has 162, 177, 209 and 246, which type
	// 18 lacks, and it lacks 181 and 197, which type 18 has. Slots 8 and 9, and slots 17 and 18,
	// repeat identical triples.
	case 7:
		iNumNLSobjects = 47;
		oNLSobjectList[1].setNLSobjectData(162, "AL", "ISO8859-1");
		oNLSobjectList[2].setNLSobjectData(163, "Lat", "ISO8859-1");
		oNLSobjectList[3].setNLSobjectData(165, "AT", "ISO8859-1");
		oNLSobjectList[4].setNLSobjectData(166, "AU", "ISO8859-1");
		oNLSobjectList[5].setNLSobjectData(167, "BE", "ISO8859-1");
		oNLSobjectList[6].setNLSobjectData(170, "Lat", "ISO8859-1");
		oNLSobjectList[7].setNLSobjectData(171, "BR", "ISO8859-1");
		oNLSobjectList[8].setNLSobjectData(173, "CA", "ISO8859-1");
		oNLSobjectList[9].setNLSobjectData(173, "CA", "ISO8859-1");
		oNLSobjectList[10].setNLSobjectData(174, "US", "ISO8859-1");
		oNLSobjectList[11].setNLSobjectData(175, "CH", "ISO8859-1");
		oNLSobjectList[12].setNLSobjectData(176, "Lat", "ISO8859-1");
		oNLSobjectList[13].setNLSobjectData(177, "CN", "gb2312");
		oNLSobjectList[14].setNLSobjectData(178, "Lat", "ISO8859-1");
		oNLSobjectList[15].setNLSobjectData(179, "Lat", "ISO8859-1");
		oNLSobjectList[16].setNLSobjectData(182, "DE", "ISO8859-1");
		oNLSobjectList[17].setNLSobjectData(183, "DK", "ISO8859-1");
		oNLSobjectList[18].setNLSobjectData(183, "DK", "ISO8859-1");
		oNLSobjectList[19].setNLSobjectData(184, "Lat", "ISO8859-1");
		oNLSobjectList[20].setNLSobjectData(187, "Lat", "ISO8859-1");
		oNLSobjectList[21].setNLSobjectData(191, "ES", "ISO8859-1");
		oNLSobjectList[22].setNLSobjectData(192, "FI", "ISO8859-1");
		oNLSobjectList[23].setNLSobjectData(193, "FR", "ISO8859-1");
		oNLSobjectList[24].setNLSobjectData(195, "GB", "ISO8859-1");
		oNLSobjectList[25].setNLSobjectData(198, "Lat", "ISO8859-1");
		oNLSobjectList[26].setNLSobjectData(201, "IE", "ISO8859-1");
		oNLSobjectList[27].setNLSobjectData(204, "IS", "ISO8859-1");
		oNLSobjectList[28].setNLSobjectData(205, "IT", "ISO8859-1");
		oNLSobjectList[29].setNLSobjectData(206, "US", "ISO8859-1");
		oNLSobjectList[30].setNLSobjectData(208, "JP", "eucJP");
		// This name is a bare numeral string rather than a prefixed name. It is stored as text
		// like every other name, so nothing parses it as a number.
		oNLSobjectList[31].setNLSobjectData(209, "KR", "5601");
		oNLSobjectList[32].setNLSobjectData(211, "Lat", "ISO8859-1");
		oNLSobjectList[33].setNLSobjectData(219, "Lat", "ISO8859-1");
		oNLSobjectList[34].setNLSobjectData(220, "NL", "ISO8859-1");
		oNLSobjectList[35].setNLSobjectData(221, "NO", "ISO8859-1");
		oNLSobjectList[36].setNLSobjectData(222, "NZ", "ISO8859-1");
		oNLSobjectList[37].setNLSobjectData(224, "Lat", "ISO8859-1");
		oNLSobjectList[38].setNLSobjectData(225, "Lat", "ISO8859-1");
		oNLSobjectList[39].setNLSobjectData(228, "PT", "ISO8859-1");
		oNLSobjectList[40].setNLSobjectData(229, "Lat", "ISO8859-1");
		oNLSobjectList[41].setNLSobjectData(234, "SE", "ISO8859-1");
		oNLSobjectList[42].setNLSobjectData(246, "TW", "big5");
		oNLSobjectList[43].setNLSobjectData(246, "TW", "cns11643");
		oNLSobjectList[44].setNLSobjectData(250, "US", "ISO8859-1");
		oNLSobjectList[45].setNLSobjectData(251, "Lat", "ISO8859-1");
		oNLSobjectList[46].setNLSobjectData(252, "Lat", "ISO8859-1");
		oNLSobjectList[47].setNLSobjectData(254, "ZA", "ISO8859-1");
	break;

	// Three application types share one table. With no statements between the labels, types 3 and
	// 5 fall through to the code under 15, so all three fill identical slots and return 84. Most
	// names here are bare numeral strings such as "1252", mixed with prefixed ones such as
	// "IBM-943" and "TIS620-1".
	case 3:
	case 5:
	case 15:
		// Shared by types 3, 5 and 15, and equal to slot 84, the last one written below.
		iNumNLSobjects = 84;
		// ALBANIAN
		oNLSobjectList[1].setNLSobjectData(162,"AL", "1252");

		// 160 and 161 carry the same second value and name but still take separate slots, one per
		// first value.
		oNLSobjectList[2].setNLSobjectData(160,"AA", "1256");
		oNLSobjectList[3].setNLSobjectData(161,"AA", "1256");

		oNLSobjectList[4].setNLSobjectData(163,"Lat", "1252");
		oNLSobjectList[5].setNLSobjectData(165,"AT", "1252");
		oNLSobjectList[6].setNLSobjectData(166,"AU", "1252");

		// BYELORUSSIA
		oNLSobjectList[7].setNLSobjectData(172,"BY", "1251");

		// Belgium
		oNLSobjectList[8].setNLSobjectData(167,"BE", "1252");

		// BULGARIA 1251
		oNLSobjectList[9].setNLSobjectData(168,"BG", "1251");

		oNLSobjectList[10].setNLSobjectData(169,"AA", "1256");

		oNLSobjectList[11].setNLSobjectData(170,"Lat", "1252");

		// Brazil Portuguese
		oNLSobjectList[12].setNLSobjectData(171,"BR", "1252");

		// Canada
		oNLSobjectList[13].setNLSobjectData(173,"CA", "1252");

		// American
		oNLSobjectList[14].setNLSobjectData(174,"US", "1252");

		// Switzerland
		oNLSobjectList[15].setNLSobjectData(175,"CH", "1252");

		oNLSobjectList[16].setNLSobjectData(176,"Lat", "1252");

		// Peoples Republic of China
		oNLSobjectList[17].setNLSobjectData(177,"CN", "GBK");
		oNLSobjectList[18].setNLSobjectData(177,"CN", "IBM-1381");

		oNLSobjectList[19].setNLSobjectData(178,"Lat", "1252");
		oNLSobjectList[20].setNLSobjectData(179,"Lat", "1252");

		// Czech Republic
		oNLSobjectList[21].setNLSobjectData(181,"CZ", "1250");

		oNLSobjectList[22].setNLSobjectData(182,"DE", "1252");

		// Denmark
		oNLSobjectList[23].setNLSobjectData(183,"DK", "1252");

		oNLSobjectList[24].setNLSobjectData(184,"Lat", "1252");
		oNLSobjectList[25].setNLSobjectData(186,"AA", "1256");
		oNLSobjectList[26].setNLSobjectData(187,"Lat", "1252");

		// Estonia 922
		oNLSobjectList[27].setNLSobjectData(188,"EE", "IBM-922");

		oNLSobjectList[28].setNLSobjectData(189,"AA", "1256");

		// Spanish
		oNLSobjectList[29].setNLSobjectData(191,"ES", "1252");

		// Finnish
		oNLSobjectList[30].setNLSobjectData(192,"FI", "1252");

		// French
		oNLSobjectList[31].setNLSobjectData(193,"FR", "1252");

		// English
		oNLSobjectList[32].setNLSobjectData(195,"GB", "1252");

		// Greek - 1253 , 737
		oNLSobjectList[33].setNLSobjectData(197,"GR", "1253");
		// 197 gets two slots here with different names, as do 177 and 215. Most other first values
		// in this table get one.
		oNLSobjectList[34].setNLSobjectData(197,"GR", "737");

		oNLSobjectList[35].setNLSobjectData(198,"Lat", "1252");

		// Croatia
		oNLSobjectList[36].setNLSobjectData(199,"HR", "1250");

		// Hungary
		oNLSobjectList[37].setNLSobjectData(200,"HU", "1250");

		// Ireland
		oNLSobjectList[38].setNLSobjectData(201,"IE", "1252");

		// Israel - 1255
		oNLSobjectList[39].setNLSobjectData(202,"IL", "1255");

		oNLSobjectList[40].setNLSobjectData(203,"AA", "1256");

		// Iceland
		oNLSobjectList[41].setNLSobjectData(204,"IS", "1252");

		// Italian
		oNLSobjectList[42].setNLSobjectData(205,"IT", "1252");

		// US
		oNLSobjectList[43].setNLSobjectData(206,"US", "1252");

		oNLSobjectList[44].setNLSobjectData(207,"AA","1256");

		// Japan 943
		oNLSobjectList[45].setNLSobjectData(208,"JP", "IBM-943");

		// Korea - 1363
		oNLSobjectList[46].setNLSobjectData(209,"KR", "1363");

		oNLSobjectList[47].setNLSobjectData(210,"AA","1256");

		oNLSobjectList[48].setNLSobjectData(211,"Lat", "1252");

		oNLSobjectList[49].setNLSobjectData(213,"AA","1256");

		// Latvia 921
		oNLSobjectList[50].setNLSobjectData(215,"LV", "IBM-921");
		// Slot 51 repeats slot 50 exactly, and both count toward the 84. This table has no entry
		// for 214.
		oNLSobjectList[51].setNLSobjectData(215,"LV", "IBM-921");

		oNLSobjectList[52].setNLSobjectData(216,"AA","1256");
		oNLSobjectList[53].setNLSobjectData(217,"AA","1256");

		// Macedonia
		oNLSobjectList[54].setNLSobjectData(218,"MK", "1251");

		oNLSobjectList[55].setNLSobjectData(219,"Lat", "1252");

		// Netherlands
		oNLSobjectList[56].setNLSobjectData(220,"NL", "1252");

		// Norway
		oNLSobjectList[57].setNLSobjectData(221,"NO", "1252");

		// New Zealand
		oNLSobjectList[58].setNLSobjectData(222,"NZ", "1252");

		oNLSobjectList[59].setNLSobjectData(223,"AA", "1256");

		oNLSobjectList[60].setNLSobjectData(224,"Lat", "1252");
		oNLSobjectList[61].setNLSobjectData(225,"Lat", "1252");

		// Poland - Latin 2
		oNLSobjectList[62].setNLSobjectData(226,"PL", "1250");

		// Portugal
		oNLSobjectList[63].setNLSobjectData(228,"PT", "1252");

		oNLSobjectList[64].setNLSobjectData(229,"Lat", "1252");

		oNLSobjectList[65].setNLSobjectData(230,"AA", "1256");

		// Romania - Latin 2
		oNLSobjectList[66].setNLSobjectData(231,"RO", "1250");

		// Russia
		oNLSobjectList[67].setNLSobjectData(232,"RU", "1251");

		oNLSobjectList[68].setNLSobjectData(233,"AA", "1256");

		// Sweden
		oNLSobjectList[69].setNLSobjectData(234,"SE", "1252");

		// Slovenia - Latin 2
		oNLSobjectList[70].setNLSobjectData(235,"SI", "1250");

		// Slovakian - Latin 2
		oNLSobjectList[71].setNLSobjectData(236,"SK", "1250");

		oNLSobjectList[72].setNLSobjectData(237,"SP", "1251");

		oNLSobjectList[73].setNLSobjectData(241,"AA", "1256");

		// Thailand
		oNLSobjectList[74].setNLSobjectData(243,"TH", "TIS620-1");

		oNLSobjectList[75].setNLSobjectData(244,"AA", "1256");

		// Turkey
		oNLSobjectList[76].setNLSobjectData(245,"TR", "1254");

		// Taiwan
		oNLSobjectList[77].setNLSobjectData(246,"TW", "big5");

		// Ukraine
		oNLSobjectList[78].setNLSobjectData(248,"UA", "1251");

		// United States 
		oNLSobjectList[79].setNLSobjectData(250,"US", "1252");

		// As in types 4 and 1, 249 is written after 252 at slot 82 rather than in ascending
		// position.
		oNLSobjectList[80].setNLSobjectData(251,"Lat", "1252");
		oNLSobjectList[81].setNLSobjectData(252,"Lat", "1252");

		// Vietnam  1258
		oNLSobjectList[82].setNLSobjectData(249,"VN", "1258");

		oNLSobjectList[83].setNLSobjectData(253,"AA", "1256");

		// South Africa
		oNLSobjectList[84].setNLSobjectData(254,"ZA", "1252");
	// Ends the shared table. Without this break, control would reach default and reset the count
	// to 0 after all 84 slots were written, so the caller would see no entries even though its
	// array had changed.
	break;

	// Any other value, including negatives and gaps such as 2, leaves slots 1 onward untouched.
	// Only slot 0 has been rewritten by this call.
	default:
		iNumNLSobjects = 0;
	}
	// The returned index is the largest slot the caller should read. Slots past it may hold
	// leftovers from an earlier call with a bigger table: after type 4 and then type 18, slots 48
	// to 142 still hold type-4 entries.
	return iNumNLSobjects;
}

//---------------------------------------------------------------------------
public void finalize()
{
	// Calls the inherited finalize and discards any Throwable, including Errors, so nothing raised
	// during finalization escapes. The class owns no fields or resources, so this override
	// releases nothing of its own.
	try {
		super.finalize();
	} catch ( Throwable t ) {}
}
}
