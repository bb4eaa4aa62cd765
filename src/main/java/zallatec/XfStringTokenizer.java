package zallatec;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * new StringTokenizer that allows new line and tab as tokens.
 * Delimiters can be "quoted". Allows method to return delimiters.
 */
public class XfStringTokenizer extends StringTokenizer {

  private String myStr;
  private String myDelimSet;
  private boolean myRetDelimFlg;
  private StringCharacterIterator myIter;
  private String myOpenQuoteList;
  private String myCloseQuoteList;

  private static final String sccsid = "@(#) XfStringTokenizer.java, jet, vw52j, 8b3b  98/11/13 10:17:18";
  private static final String copyright_notice = "Licensed Materials - Property of Example " +
      "(c) Copyright Example Corp. 1998     All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or " +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * constructor
   *
   * @param str - the string to be tokenized
   * @param delims - a list of the tokens to be used as delimitors,
   *    ie, " \n\r\t,;)(" would use blank, new line, carriage return, tab,
   *    comma, semi, right paren, and left paren as delimiters. These
   *    must contain matched pairs if nested quoting is possible
   * @param returnDelimsFlg - if true, then the tokens found as delimiters
   *    will be returned by nextToken. These tokens are enclosed in the
   *    token returned from nextToken. Only the normal delimiters are
   *    returned by nextToken. Those in the quote list are not returned.
   *    The same is true for countTokens.
   */
  public XfStringTokenizer(String str, String delims, boolean returnDelimsFlg) {
    // Every public StringTokenizer method is overridden to work on the fields of this class, so
    // the superclass only needs a placeholder string to be constructed.
    super("x");
    initialize(str, delims, returnDelimsFlg);
  }

  /**
   * constructor
   *
   * @param str - the string to be tokenized
   * @param delims - a list of the tokens to be used as delimitors,
   *    ie, " \n\r\t,;)(" would use blank, new line, carriage return, tab,
   *    comma, semi, right paren, and left paren as delimiters. These
   *    must contain matched pairs if nesst quoting is possible
   */
  public XfStringTokenizer(String str, String delims) {
    super( "x" );
    initialize(str, delims, false);
  }

  /**
   * constructor
   *
   * @param str - the string to be tokenized
   * @param delims - a list of the tokens to be used as delimitors,
   *    ie, " \n\r\t,;)(" would use blank, new line, carriage return, tab,
   *    comma, semi, right paren, and left paren as delimiters. These
   *    must contain matched pairs if nesst quoting is possible
   * @param quotes - the quote characters that start to quote a delimiter.
   *    The closing quote must be the same value
   * @param returnDelimsFlg - if true, then the tokens found as delimiters
   *    will be returned by nextToken. These tokens are enclosed in the
   *    token returned from nextToken. Only the normal delimiters are
   *    returned by nextToken. Those in the quote list are not returned.
   *    The same is true for countTokens.
   */
  public XfStringTokenizer(String str, String delims, String quotes,
        boolean returnDelimsFlg) {
    this(str, delims, returnDelimsFlg);
    // This must follow this(...), because initialize sets the default quote lists and would
    // overwrite these. Open and close lists are the same string, so each quote is closed by the
    // same character. A null list fails on the first nextToken.
    myCloseQuoteList = myOpenQuoteList = quotes;
  }

  /**
   * initialize everything that is the same across the possible
   * constructors
   */
  private void initialize(String str, String delims, boolean returnDelimsFlg) {
    // Trimming means leading and trailing whitespace never reaches the scan. A null str throws
    // NullPointerException here.
    myStr = new String(str.trim());
    myDelimSet = delims;
    myRetDelimFlg = returnDelimsFlg;
    myIter = new StringCharacterIterator(myStr);
    // The close list is matched to the open list by index: a quote at position i of the open list
    // is closed by the character at position i of the close list.
    myOpenQuoteList = "\'\"";
    myCloseQuoteList = "\'\"";
  }

  /**
   * calculate the number of the tokens remaining in the string using
   * the current delimiter list. The string is examined from the current
   * position.
   *
   * The processing of this may cause myIter to be moved
   * to the end of the string, if such is the case, it is moved back
   *
   * @return the number of tokens remaining in the string using the current
   * delimiter set.
   */
  public int countTokens () {
    // Counting runs the real nextToken, so it follows the current delimiter set and quoting rules.
    // The index is saved so the consumed tokens can be given back.
    int currIdx = myIter.getIndex();
    int count = 0;
    while (hasMoreTokens()) {
      nextToken();
      ++count;
    }
    // When counting started at the end, the iterator is already there, so no reset is needed.
    if (currIdx != myIter.getEndIndex()) {
      myIter.setIndex(currIdx);
    }
    return(count);
  }

  /**
   * tests if there are more tokens available from this tokenizer's
   * string. If this method returns true, then a subsequent call to
   * nextToken() will successfully return a token.
   *
   * @return true if and only if there is at least one token in the
   * string after the current position; false otherwise.
   */
  public boolean hasMoreTokens() {

    // This is true while any character is left, even if only delimiters remain, so the next token
    // may be empty.
    if (myIter.current() != CharacterIterator.DONE)
      return(true);
    else
      return(false);
  }

  /**
   * returns the same value as the hasMoreTokens method. It
   * exists so that this class can implement the Enumeration
   * interface.
   *
   * @return true if and only if there is at least one token in the
   * string after the current position; false otherwise.
   */
  public boolean hasMoreElements() {
    return(hasMoreTokens());
  }

  /**
   * returns the next token in the string at the current position. The valid
   * delimiters are changed to be the new delimiters, starting at the
   * current position
   *
   * @param newDelims new list of delimiters
   * @return the next token, starting at the current position after first
   * skipping past any delimiters at the current position according to
   * the new delimiter list
   * @exception NoSuchElementException if there are no more tokens
   * following the current position in this tokenizer's string.
   */
  public String nextToken (String newDelims) throws NoSuchElementException {
    // The new set stays in force for all later calls, including countTokens.
    myDelimSet = newDelims;
    return(nextToken());
  }

  /**
   * returns the next token in the string at the current position. The valid
   * delimiters are the delimiters considered by this class.
   *
   * @return the next token, starting at the current position after first
   * skipping past any delimiters at the current position
   * @exception NoSuchElementException if there are no more tokens
   * following the current position in this tokenizer's string
   */
  public String nextToken() throws NoSuchElementException {
    String rtnStr = "";
    boolean tkFinFlg = false;
    boolean localQuoteFlg = false;
    char    localQuoteChar = ' ';
    char    currChar;
    int     beginIndex = 0;
    int     endIndex;

    currChar = myIter.current();
    if (currChar == CharacterIterator.DONE) {
      throw new NoSuchElementException();
    }
    beginIndex = myIter.getIndex();

    // A delimiter at the current position is skipped; when delimiters
    // are returned and it is not whitespace, it is the token itself.
    endIndex = beginIndex + 1;
    // Only one character is skipped here. With returned delimiters a second adjacent delimiter
    // ends an empty token, so "a  ,b" gives "a", "", "", ",", "b".
    if ((myDelimSet.indexOf(currChar)) != -1) {
      if (myRetDelimFlg && !Character.isWhitespace(currChar)) {
        tkFinFlg = true;
        rtnStr = myStr.substring(beginIndex, endIndex);
      }
      beginIndex++;
      endIndex++;
      currChar = myIter.next();
    }

    while (!tkFinFlg) {
      if (currChar == CharacterIterator.DONE) {
        tkFinFlg = true;
        endIndex = myIter.getIndex();
        rtnStr = myStr.substring(beginIndex, endIndex);
        break;
      }
      if (!localQuoteFlg) {
        // search for a quote
        int i = myOpenQuoteList.indexOf(currChar);
        // Inside quotes, delimiters do not end the token. The quote characters stay in the
        // returned token (see stripQuotes), and an unterminated quote runs the token to the end of
        // the string.
        if (i != -1) {
          localQuoteFlg = true;
          localQuoteChar = myCloseQuoteList.charAt(i);
        } else {
          // look for a delimiter
          if ((myDelimSet.indexOf(currChar)) != -1) {
            // found a delim, now we have a token
            tkFinFlg = true;
            // The iterator is left on the delimiter. When delimiters are returned, the next call
            // hands it back as its own token.
            endIndex = myIter.getIndex();
            rtnStr = myStr.substring(beginIndex, endIndex);
            // if not true, we have one we can return next time
            if (!myRetDelimFlg) {
              // get rid of all contiguous delims and leave iter
              // ready for next call
              for (currChar = myIter.next(); currChar !=
                  CharacterIterator.DONE; currChar = myIter.next()){
                if ((myDelimSet.indexOf(currChar)) != -1) {
                } else {
                  break;
                }
              }
              // Back up onto the last delimiter of the run, because the next call always skips one
              // delimiter at the current position. At the end the iterator stays on DONE, so
              // hasMoreTokens turns false.
              if (currChar != CharacterIterator.DONE) {
                myIter.previous();
              }
            }
          }
        }
      } else {
        // handle quote searching
        if (currChar == localQuoteChar) {
          // may have a close quote here. But, we might have 2 quotes
          // together which means there is still a quote here. Have
          // to peek ahead to verify.
          currChar = myIter.next();
          // A doubled quote, such as '' inside '...', is kept as text and quoting continues. The
          // next() at the bottom of the loop then steps past the second quote, just as it steps
          // past a real closing quote after the back-up.
          if (currChar != localQuoteChar) {
            // OK, really found closing quote, back up to the quote and
            // reset flag.
            currChar = myIter.previous();
            localQuoteFlg = false;
          }
        }
      }
      if (!tkFinFlg) {
        currChar = myIter.next();
      }
    }

    // Pull off leading and trailing whitespace
    rtnStr = rtnStr.trim();

    return (rtnStr);
  }

  /**
   * returns the next token in the string at the current position. The valid
   * delimiters are the delimiters considered by this class.
   * This method provides the Enumeration interface
   *
   * @return the next token, starting at the current position after first
   * skipping past any delimiters at the current position
   * @exception NoSuchElementException if there are no more tokens
   * following the current position in this tokenizer's string
   */
  public Object nextElement() throws NoSuchElementException {
    return nextToken();
  }

  /**
   * strip double quotes off of a string
   *
   * @param aStr the string to process
   * @return the original string with a leading and trailing double quote
   * removed when both are present
   */
  public String stripQuotes (String aStr) {
    // Only double quotes are removed, and only as a leading and trailing pair. A single '"'
    // (length 1) is returned unchanged, "\"a3\"" becomes a3, and doubled quotes inside are left as
    // they are. A null aStr throws.
    if ((aStr.length() > 1) &&
        (aStr.indexOf('\"') == 0) &&
        (aStr.lastIndexOf('\"') == aStr.length()-1)) {
      aStr = aStr.substring(1, aStr.length()-1);
    }
    return(aStr);
  }

   // a main for test and prime examples
   public static void main (String args[]) {

    String test1 = "  a1  , (a2.1,' a2.2',a2.3), \"a3\";  b1,\" ' \"\" b2 ' \"  ,  ' ''b3 ' ,  ";
    String test2 = "SELECT\n  QUEST.DECIMAL.COL1,\n  QUEST.DECIMAL.COL2,\n  QUEST.DECIMAL.COL3,\n  QUEST.DECIMAL.COL4,\n  QUEST.DECIMAL.COL5\rINTO\n  :C1,\n  :C2,\n  :C3,\n  :C4,\n  :C5\nFROM\n  QUEST.DECIMAL";
    String testStr;
    String token;
    int    tokens;
    XfStringTokenizer Param;

    testStr = test2;
    System.out.println("Test string is: " + testStr);

    System.out.println("Return delimiters, delims are comma, semi, parens");
    Param = new XfStringTokenizer(testStr, " \n\r\t,;()", true);
    tokens = Param.countTokens();
    System.out.println( "Token count: " + tokens);
    while (Param.hasMoreTokens()) {
      token = Param.nextToken();
      System.out.println( "tok: " +token);
    }

    System.out.println("and again but with false");
    Param = new XfStringTokenizer(testStr, " \n\r\t,;()", false);
    tokens = Param.countTokens();
    System.out.println( "Token count: " + tokens);
    while (Param.hasMoreTokens()) {
      token = Param.nextToken();
      System.out.println( "tok: >" +token+"<");
    }

  }

} // End of XfStringTokenizer class
