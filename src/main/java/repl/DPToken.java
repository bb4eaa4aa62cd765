package repl;

// A class to encapsulate tokenizing functionality.
//
// The public static methods check names for delimitors
// and quote them where needed.
//
public class DPToken
{

  // Instance attributes
  //
  private int iHead;
  private int iTail;
  private String iContent = "";

  /**
   * Space, tab, line breaks, the single quote and the listed punctuation all end an unquoted
   * token. The double quote is not in the list.
   */
  private final static String delimitor = "\n\r\t'?\\ -.,%/&:;()*<=>+|^!";

  public void finalize()
  {
    iContent = null;
    try
    {
      super.finalize();
    }
    catch (Throwable t)
    {
    }
  }

  // convert
  // Description:
  // Takes in a name and see if it needs to be delimited
  // (using a quote outside at the two ends ) or not.
  // If necessary, return string with deliiter(s).
  //
  public static String convert(String name)
  {

    // Any lower case letter or delimiter forces quoting. For example, "Emp" becomes "\"Emp\""
    // while "EMP_1" is returned unchanged.
    for (int i = 0; i < name.length(); i++)
    {
      if (Character.isLowerCase(name.charAt(i))
          || delimitor.indexOf(name.charAt(i)) != -1)
      {
        return "\"" + name + "\"";
      }
    }

    return name;
  }

  // double every single quote in the input
  public static String dblQuote(String input)
  {

    int ix = input.indexOf('\'');
    if (ix == -1)
    {
      return input;
    }
    // This doubles the first quote, and the loop doubles any later ones. For example, O'Brien's
    // becomes O''Brien''s.
    String result = input.substring(0, ix + 1) + "'";

    for (int i = ix + 1; i < input.length(); i++)
    {
      result += input.charAt(i);
      if (input.charAt(i) == '\'')
      {
        result += '\'';
      }
    }

    return result;
  }

  // getToken
  // Description:
  // Scan for legitimate tokens.
  // Rules:
  //
  // 1). New line and blank are not tokens, neither are any characters in
  // the delimitor string defined in this class.
  // 2). In the beginning of a token, if a double quote is encountered,
  //     all characters are considered part of a token, until the ending
  //     double quote is met.
  // 3). Any other characters found up to a delimitor or when the end of
  //     the string to be scanned are treated as a token.
  //
  public static DPToken getToken(String string, int start)
  {

    DPToken token;

    // Leading delimiters are skipped; if nothing else remains, null is returned.
    int i = start;
    int tail = 0;
    while (i < string.length())
    {
      if (delimitor.indexOf(string.charAt(i)) != -1)
      {
        i++;
        continue;
      }
      else
      {
        break;
      }
    }
    if (i < string.length())
    {
      if (string.charAt(i) == '"')
      {
        // A quoted token runs to the next double quote, or to the end of the string if there is
        // none, and its quotes are part of its content.
        tail = string.indexOf('"', i + 1);
        if (tail == -1)
        {
          tail = string.length() - 1;
        }
      }
      else
      {
        boolean delimited = false;
        tail = i + 1;
        while (tail < string.length())
        {
          if (delimitor.indexOf(string.charAt(tail)) != -1)
          {
            delimited = true;
            break;
          }
          tail++;
        }
        if (delimited == true)
        {
          // tail is inclusive, so it steps back off the delimiter. For example, "ab,cd" from 0
          // gives head 0, tail 1 and content "ab".
          tail--;
        }
        else
        {
          tail = string.length() - 1;
        }
      }

      token = new DPToken();
      token.setHead(i);
      token.setTail(tail);
      token.setContent(string.substring(i, tail + 1));
    }
    else
    {
      token = null;
    }

    return token;
  }

  public boolean isDelimited()
  {

    if (iContent == null || iContent.startsWith("\"") == false)
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  public int getHead()
  {

    return iHead;
  }

  public int getTail()
  {

    return iTail;
  }

  public int getLength()
  {

    return (iHead >= 0 && iTail >= 0) ? iTail - iHead + 1 : 0;
  }

  // getContent
  // Description:
  // if it is a delimited identifier,
  // just return the quoted content.
  // Otherwise, trim leading and tailing
  // spaces and return it in upper case,
  // for easier comparison purpose.
  //
  public String getContent()
  {

    if (isDelimited())
    {
      return iContent;
    }
    else
    {
      return iContent.trim().toUpperCase();
    }
  }

  // getUndelimitedContent method.
  // Description:
  // Return a delimited identifier without its
  // quotes, otherwise the trimmed upper case content.
  //
  public String getUndelimitedContent()
  {

    if (isDelimited())
    {
      // Drops the first and last characters, which are taken to be the two quotes.
      return iContent.substring(1, iContent.length() - 1);
    }
    else
    {
      return iContent.trim().toUpperCase();
    }
  }

  public void setHead(int head)
  {

    iHead = head;
  }

  public void setTail(int tail)
  {

    iTail = tail;
  }

  public void setContent(String string)
  {

    iContent = string;
  }
}
