/*
 * Splits a string into tokens like StringTokenizer, except that each hasMoreTokens call skips at
 * most one delimiter, so adjacent delimiters yield empty tokens. With delimiter "," the string
 * "a,,b" gives "a", "" and "b"; a single leading or trailing delimiter gives no token. nextToken
 * stops at a delimiter without consuming it, so hasMoreTokens must be called between nextToken
 * calls. The one-argument constructor splits on space, tab, newline and carriage return.
 */
package zallatec;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class FileStringTokenizer implements Enumeration
{
  public FileStringTokenizer(String str, String delim)
  {
   text = str;
    maxPosition = text.length();
    delimiters = delim;
  }
  private int currentPosition = 0;
  private int maxPosition;
  private String text;
  private String delimiters;

  public FileStringTokenizer(String file)
  {
    this(file, " \t\n\r");
  }

  /**
   * Moves past one delimiter at most.
   */
  private void skipDelimiter()  {
    if ((currentPosition < maxPosition) && 
      (delimiters.indexOf(text.charAt(currentPosition)) >= 0)) {
         currentPosition++;
      }
    }
    
  public boolean hasMoreTokens()
  {
    skipDelimiter();
    if (currentPosition >= maxPosition) {
      return false;
   }
    return true;
  }

  public String nextToken()
  {
   // Throws on an empty string or once the end has been reached.
   if (this.currentPosition >= maxPosition) {
     throw new NoSuchElementException();
    }
    int start = this.currentPosition;
    
    // Advance to the end of this token, which is the next delimiter, or
    // the end of string, whichever comes first.
    while ((this.currentPosition < maxPosition) && 
      (delimiters.indexOf(text.charAt(currentPosition)) < 0)) {
         this.currentPosition++;
        }
        
    // The cursor is on a delimiter, such as the second of two adjacent ones, so the token is empty
    // and the cursor stays put for hasMoreTokens to skip.
    if ((start == this.currentPosition) &&
      (delimiters.indexOf(text.charAt(this.currentPosition)) >= 0)) {
         return "";
    }
    return text.substring(start, this.currentPosition);
  }

  /**
   * Counts with a local cursor, so the tokenizer's position is unchanged; "a,,b" with "," counts
   * 3, matching the tokens returned.
   */
  public int countTokens()  {
    int i = 0;
    int oldPosition = currentPosition;
    while (oldPosition < maxPosition)
    {
      if ((oldPosition < maxPosition) && 
        (delimiters.indexOf(text.charAt(oldPosition)) >= 0)) {
         oldPosition++;
       }
      if (oldPosition >= maxPosition) {
        break;
      }
      while ((oldPosition < maxPosition) && 
        (delimiters.indexOf(text.charAt(oldPosition)) < 0)) {
         oldPosition++;
       }
      i++;
    }
    return i;
  }

  public boolean hasMoreElements()
  {
   return hasMoreTokens();
  }

  public Object nextElement()
  {
    return nextToken();
  }
}
