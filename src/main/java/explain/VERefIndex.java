/*
 * Holds the statistics of one index referenced in an access plan, either parsed from a byte stream
 * by the data constructor or left empty and filled through the string setters. The constructor
 * reads fields in a fixed order through the VEStream readers, storing integers as decimal strings.
 * Getters present the values: time getters convert non-empty times with VEBase.convertToNLVTime,
 * and most statistic getters append pool string 182 only when the object came from a stream
 * (fExpStats) and that stream flagged default statistics (fDefaultStats). Page and fetch counts
 * are gathered into a VEPageFetchPairs, from the stream or from a whitespace-separated string.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import java.util.StringTokenizer;

import navigator.NavTrace;

class VERefIndex extends VEStream {

   /**
    * String fields start empty rather than null, so the length checks in the time getters and the
    * concatenation in getFullName work on an instance built with the empty constructor.
    */
   private String indexName = "";
   private String indexSchema = "";
   private String explainTime = "";
   private String createTime = "";
   private String statsTime = "";
   private String clusterRatio = "";
   private String clusterFactor = "";
   private String nLeaf = "";
   private String nLevels = "";
   private String firstKeyCard = "";
   private String first2KeyCard = "";
   private String first3KeyCard = "";
   private String first4KeyCard = "";
   private String fullKeyCard = "";
   /**
    * Both char fields start as a space, which the translate methods do not map, so an unset rule
    * reads back as " ".
    */
   private char uniqueRule = ' ';
   private String colCount = "";
   private char convertedUnique = ' ';
   private String sequentialPages = "";
   /**
    * Set only by the stream constructor; no setter touches it, so an empty instance keeps false
    * and never gets the default-statistics suffix.
    */
   private boolean fDefaultStats = false;
   /**
    * True only once the stream constructor has read every field; the empty constructor sets it
    * false.
    */
   private boolean fExpStats = false;
   /**
    * Stays null when the stream count is zero or negative, or when setPageFetchPairs gets null or
    * a blank string, so callers of getPageFetchPairs must expect null.
    */
   private VEPageFetchPairs pairs;


   /**
    * Each getNext call consumes the next value from the stream, so the read order below must match
    * the stream layout; moving one read shifts every later field.
    */
   public VERefIndex(byte[] data) {
      super(data);
      CommonTrace ct = new NavTrace(this, "VERefIndex");
      if (VEAccessPlanGlobalInfo.isServiceMode())
         System.out.println("   *** Reference Index");
      indexName = getNextUCString().trim();
      indexSchema = getNextUCString().trim();
      explainTime = getNextUCString().trim();
      createTime = getNextUCString().trim();
      statsTime = getNextUCString().trim();
      // Stored as text, so a stream value of -1 becomes "-1", the exact string the getters test
      // before adding the suffix.
      clusterRatio = Integer.toString(getNextInt());
      // Read as a string, unlike the ratio, which is why getClusterFactor parses it as a double
      // rather than comparing text.
      clusterFactor = getNextUCString().trim();
      nLeaf = Integer.toString(getNextInt());
      nLevels = Integer.toString(getNextInt());
      firstKeyCard = Integer.toString(getNextInt());
      first2KeyCard = Integer.toString(getNextInt());
      first3KeyCard = Integer.toString(getNextInt());
      first4KeyCard = Integer.toString(getNextInt());
      fullKeyCard = Integer.toString(getNextInt());
      uniqueRule = getNextChar();
      colCount = Integer.toString(getNextInt());
      convertedUnique = getNextChar();
      sequentialPages = Integer.toString(getNextInt());
      // Only a value of exactly 1 marks default statistics; 0 or any other value leaves the flag
      // false.
      if (getNextInt() == 1) {
         fDefaultStats = true;
      }
      // A count precedes the pairs, each pair being two ints; a count of 2 reads four ints as
      // pages, fetches, pages, fetches.
      int numEntries = getNextInt();
      if (numEntries > 0) {
         pairs = new VEPageFetchPairs(numEntries);
         for (int i=0; i < numEntries; i++) {
            // Widened to long to match the arguments of VEPageFetchPairs.add.
            long pages = (long)getNextInt();
            long fetches = (long)getNextInt();
            pairs.add(pages, fetches);
         }
      }
      // Set after all reads, marking the values as coming from a stream.
      fExpStats = true;
      ct.x(fExpStats);
   }

   /**
    * Passes a null stream and reads nothing; values come only from the setters, and getters never
    * add suffix 182 because fExpStats stays false.
    */
   public VERefIndex() {
      super(null);

      CommonTrace ct = new NavTrace(this, "VERefIndex(empty)");
      fExpStats = false;
      ct.x(fExpStats);
   }

   public String getName() {
      CommonTrace ct = new NavTrace(this, "getName");
      ct.x(indexName);
      return indexName;
   }

   /**
    * Joins schema and name with a dot, e.g. schema "S" and name "IX" give "S.IX"; with both unset
    * it returns ".".
    */
   public String getFullName() {
      CommonTrace ct = new NavTrace(this, "getFullName");
      ct.x(indexSchema + "." + indexName);
      return indexSchema + "." + indexName;
   }

   public String getSchema() {
      CommonTrace ct = new NavTrace(this, "getSchema");
      ct.x(indexSchema);
      return indexSchema;
   }

   /**
    * Converts only a non-empty time; an empty one is returned as the empty string.
    */
   public String getCreateTime() {
      CommonTrace ct = new NavTrace(this, "getCreateTime");
      String temp = null;
      if (createTime.length() > 0) {
          temp = VEBase.convertToNLVTime(createTime);
      } else {
          temp = createTime;
      }

      ct.x(temp);
      return(temp);
   }

   public String getExplainTime() {
      CommonTrace ct = new NavTrace(this, "getExplainTime");
      String temp = null;
      if (explainTime.length() > 0) {
          temp = VEBase.convertToNLVTime(explainTime);
      } else {
          temp = explainTime;
      }
      ct.x(temp);
      return(temp);
   }

   public String getStatsTime() {
      CommonTrace ct = new NavTrace(this, "getStatsTime");

      String temp = null;
      // default statistics carry no real collection time
      if ( (statsTime.length() > 0) && (!fDefaultStats) ) {
         // Converted only when a time is present and the statistics are not defaults; otherwise
         // pool string 183 is returned in place of a time.
         temp = VEBase.convertToNLVTime(statsTime);
      } else {
         temp = VeStringPool.get(183);
      }
      ct.x(temp);
      return(temp);
   }

   /**
    * The suffix rule used by the statistic getters: stream-built, default statistics, and the
    * value not "-1". For example "85" gives "85" followed by pool string 182, while "-1" comes
    * back unchanged.
    */
   public String getClusterRatio() {
      CommonTrace ct = new NavTrace(this, "getClusterRatio");
      String temp = null;
      if ( (fExpStats) && (fDefaultStats) && (!clusterRatio.equals("-1")) ) {
         temp = clusterRatio + VeStringPool.get(182);
      } else {
         temp = clusterRatio;
      }
      ct.x(temp);
      return(temp);
   }

   public String getClusterFactor() {
      CommonTrace ct = new NavTrace(this, "getClusterFactor");
      String temp = null;
      boolean equals = false;
      try {
         // Numeric comparison so both "-1" and "-1.0" count as -1; an unparsable value leaves
         // equals false, so it still gets the suffix when the flags allow.
         equals = new Double(clusterFactor).equals(new Double(-1.0));
      } catch (NumberFormatException e) {}
      if ( (fExpStats) && (fDefaultStats) && (!equals) ){
         temp = clusterFactor + VeStringPool.get(182);
      } else {
         temp = clusterFactor;
      }

      ct.x(temp);
      return(temp);
   }

   public String getNLeaf() {
      CommonTrace ct = new NavTrace(this, "getNLeaf");
      String temp = null;
      if ( (fExpStats) && (fDefaultStats) && (!nLeaf.equals("-1")) ) {
         temp = nLeaf + VeStringPool.get(182);
      } else {
         temp = nLeaf;
      }

      ct.x(temp);
      return(temp);
   }

   public String getNLevels() {
      CommonTrace ct = new NavTrace(this, "getNLevel");
      String temp = null;
      if ( (fExpStats) && (fDefaultStats) && (!nLevels.equals("-1")) ) {
         temp = nLevels + VeStringPool.get(182);
      } else {
         temp = nLevels;
      }

      ct.x(temp);
      return(temp);
   }

   public String getFirstKeyCard() {
      CommonTrace ct = new NavTrace(this, "getFirstKeyCard");
      String temp = null;
      if ( (fExpStats) && (fDefaultStats) && (!firstKeyCard.equals("-1")) ) {
         temp = firstKeyCard + VeStringPool.get(182 );
      } else {
         temp = firstKeyCard;
      }

      ct.x(temp);
      return(temp);
   }

   public String getFirst2KeyCard() {
      CommonTrace ct = new NavTrace(this, "getFirst2KeyCard");
      String temp = null;
      if ( (fExpStats) && (fDefaultStats) && (!first2KeyCard.equals("-1")) ) {
         temp = first2KeyCard + VeStringPool.get(182 );
      } else {
         temp = first2KeyCard;
      }

      ct.x(temp);
      return(temp);
   }

   public String getFirst3KeyCard() {
      CommonTrace ct = new NavTrace(this, "getFirst3KeyCard");
      String temp = null;
      if ( (fExpStats) && (fDefaultStats) && (!first3KeyCard.equals("-1")) ) {
         temp = first3KeyCard + VeStringPool.get(182 );
      } else {
         temp = first3KeyCard;
      }

      ct.x(temp);
      return(temp);
   }

   public String getFirst4KeyCard() {
      CommonTrace ct = new NavTrace(this, "getFirst4KeyCard");
      String temp = null;
      if ( (fExpStats) && (fDefaultStats) && (!first4KeyCard.equals("-1")) ) {
         temp = first4KeyCard + VeStringPool.get(182 );
      } else {
         temp = first4KeyCard;
      }

      ct.x(temp);
      return(temp);
   }

   public String getFullKeyCard() {
      CommonTrace ct = new NavTrace(this, "getFullKeyCard");
      String temp = null;
      if ( (fExpStats) && (fDefaultStats) && (!fullKeyCard.equals("-1")) ) {
         temp = fullKeyCard + VeStringPool.get(182 );
      } else {
         temp = fullKeyCard;
      }

      ct.x(temp);
      return(temp);
   }

   /**
    * The unique rule is translated but never suffixed, unlike the statistic getters.
    */
   public String getUniqueRule() {
      CommonTrace ct = new NavTrace(this, "getUniqueRule");
      String temp = translateURule(uniqueRule);
      ct.x(temp);
      return(temp);
   }

   public String getColCount() {
      CommonTrace ct = new NavTrace(this, "getColCount");
      String temp = null;

      if ( (fExpStats) && (fDefaultStats) && (!colCount.equals("-1")) ) {
         temp = colCount + VeStringPool.get(182 );
      } else {
         temp = colCount;
      }

      ct.x(temp);
      return(temp);
   }

   public String getConvertedUnique() {
      CommonTrace ct = new NavTrace(this, "getConvertedUnique");
      // The "-1" test runs on the translated text, so the suffix is appended after the label, not
      // after the raw char.
      String temp = translateCUnique(convertedUnique);
      if ( (fExpStats) && (fDefaultStats) && (!temp.equals("-1")) ) {
         temp = temp + VeStringPool.get(182 );
      }
      ct.x(temp);
      return(temp);
   }

   public String getSequentialPages() {
      CommonTrace ct = new NavTrace(this, "getSequentialPages");
      String temp = null;
      if ( (fExpStats) && (fDefaultStats) && (!sequentialPages.equals("-1")) ) {
         temp = sequentialPages + VeStringPool.get(182 );
      } else {
         temp = sequentialPages;
      }

      ct.x(temp);
      return(temp);
   }

   /**
    * Returns the held object itself, possibly null.
    */
   public VEPageFetchPairs getPageFetchPairs() {
      CommonTrace ct = new NavTrace(this, "getPageFetchPairs");

      ct.x();
      return pairs;
   }

   /**
    * Each string setter ignores null, so a field keeps its earlier value and stays non-null until
    * finalize.
    */
   public void setName(String aName) {
      CommonTrace ct = new NavTrace(this, "setName");
      if (aName != null) indexName = aName;
      ct.x(aName);
   }

   public void setSchema(String aSchema) {
      CommonTrace ct = new NavTrace(this, "setSchema");
      if (aSchema != null) indexSchema = aSchema;
      ct.x(aSchema);
   }

   public void setExplainTime(String aString) {
      CommonTrace ct = new NavTrace(this, "setExplainTime");
      if (aString != null) explainTime = aString;
      ct.x(aString);
   }

   public void setCreateTime(String aString) {
      CommonTrace ct = new NavTrace(this, "setCreateTime");
      if (aString != null) createTime = aString;
      ct.x(aString);
   }

   public void setStatsTime(String aString) {
      CommonTrace ct = new NavTrace(this, "setStatsTime");
      if (aString != null) statsTime = aString;
      ct.x(aString);
   }

   public void setNLeaf(String aString) {
      CommonTrace ct = new NavTrace(this, "setNLeaf");
      if (aString != null) nLeaf = aString;
      ct.x(aString);
   }

   public void setNLevels(String aString) {
      CommonTrace ct = new NavTrace(this, "setNLevels");
      if (aString != null) nLevels = aString;
      ct.x(aString);
   }

   /**
    * The char setters store any char; values other than the ones the translate methods recognise
    * read back as the char itself.
    */
   public void setUniqueRule(char aChar) {
      CommonTrace ct = new NavTrace(this, "setUniqueRule");
      uniqueRule = aChar;
      ct.x(aChar);
   }

   public void setConvertedUnique(char aChar) {
      CommonTrace ct = new NavTrace(this, "setConvertedUnique");
      convertedUnique = aChar;
      ct.x(aChar);
   }

   public void setFirstKeyCard(String aString) {
      CommonTrace ct = new NavTrace(this, "setFirstKeyCard");
      if (aString != null) firstKeyCard = aString;
      ct.x(aString);
   }

   public void setFirst2KeyCard(String aString) {
      CommonTrace ct = new NavTrace(this, "setFirst2KeyCard");
      if (aString != null) first2KeyCard = aString;
      ct.x(aString);
   }

   public void setFirst3KeyCard(String aString) {
      CommonTrace ct = new NavTrace(this, "setFirst3KeyCard");
      if (aString != null) first3KeyCard = aString;
      ct.x(aString);
   }

   public void setFirst4KeyCard(String aString) {
      CommonTrace ct = new NavTrace(this, "setFirst4KeyCard");
      if (aString != null) first4KeyCard = aString;
      ct.x(aString);
   }

   public void setFullKeyCard(String aString) {
      CommonTrace ct = new NavTrace(this, "setFullKeyCard");
      if (aString != null) fullKeyCard = aString;
      ct.x(aString);
   }

   public void setColCount(String aString) {
      CommonTrace ct = new NavTrace(this, "setColCount");
      if (aString != null) colCount = aString;
      ct.x(aString);
   }

   public void setClusterRatio(String aString) {
      CommonTrace ct = new NavTrace(this, "setClusterRatio");
      if (aString != null) clusterRatio = aString;
      ct.x(aString);
   }

   public void setClusterFactor(String aString) {
      CommonTrace ct = new NavTrace(this, "setClusterFactor");
      if (aString != null) clusterFactor = aString;
      ct.x(aString);
   }

   public void setSequentialPages(String aString) {
      CommonTrace ct = new NavTrace(this, "setSequentialPages");
      if (aString != null) sequentialPages = aString;
      ct.x(aString);
   }

   /**
    * Splits on whitespace and takes tokens two at a time as pages then fetches; "10 3 20 5" gives
    * 4 tokens and the pairs (10,3) and (20,5). The VEPageFetchPairs is sized by token count, which
    * is twice the number of pairs.
    */
   public void setPageFetchPairs(String aString) {
      CommonTrace ct = new NavTrace(this, "setPageFetchPairs");

      if (aString != null) {
         StringTokenizer st = new StringTokenizer(aString);
         int numEntries = st.countTokens();
         if (numEntries > 0) {
            // A non-blank string replaces any earlier pairs, including those read from the stream.
            pairs = new VEPageFetchPairs(numEntries);

            for (int i=0; st.hasMoreTokens(); i++) {
               try {
                  long pages = Long.parseLong(st.nextToken());
                  long fetches = Long.parseLong(st.nextToken());
                  pairs.add(pages, fetches);
               } catch (NumberFormatException e) {
                  // A non-numeric token is traced and that pair is skipped; the loop carries on
                  // with the remaining tokens.
                  VEBase.veTrace(e.toString());
               }
            }
         }
      }
      ct.x(aString);
   }


   /**
    * Maps 'D', 'U' and 'P' to pool strings 184, 186 and 185; any other char is returned as a
    * one-character string, e.g. 'X' gives "X".
    */
   private String translateURule(char aChar) {
      CommonTrace ct = new NavTrace(this, "translateURule");

      String temp = null;
      if (aChar == 'D')        // - is Non unique requiring duplicates
         temp = VeStringPool.get(184);
      else if (aChar == 'U')   // - is Unique or primary key
         temp = VeStringPool.get(186);
      else if (aChar == 'P')   // - is Primary Key
         temp = VeStringPool.get(185);
      else
         temp = new Character(aChar).toString();

      ct.x(temp);
      return temp;
   }

   /**
    * Maps 'Y' and 'N' to pool strings 479 and 453; any other char, including the initial space, is
    * returned as a one-character string.
    */
   private String translateCUnique(char aChar) {
      CommonTrace ct = new NavTrace(this, "translateCUnique");

      String temp = null;
      if (aChar == 'Y')        // - Yes, the column(s) will always be unique
         temp = VeStringPool.get(479);
      else if (aChar == 'N')   // - No, there are no indicators
         temp = VeStringPool.get(453);
      else
         temp = new Character(aChar).toString();

      ct.x(temp);
      return temp;
   }


   /**
    * Drops all string and pair references before calling the superclass finalize; any Throwable
    * from it is swallowed so the trace exit below still runs.
    */
   public synchronized void finalize() {
      CommonTrace ct = new NavTrace(this, "finalize");

      indexName = null;
      indexSchema = null;
      explainTime = null;
      createTime = null;
      statsTime = null;
      clusterRatio = null;
      clusterFactor = null;
      nLeaf = null;
      nLevels = null;
      firstKeyCard = null;
      first2KeyCard = null;
      first3KeyCard = null;
      first4KeyCard = null;
      fullKeyCard = null;
      colCount = null;
      sequentialPages = null;
      pairs = null;

      try {
         super.finalize();
      } catch (Throwable t) {}
      ct.x();
   }

}
