/*
 * Parses and rebuilds an aggregate parameter string made of a comma list of ungrouped items
 * followed by parenthesised comma groups. The ungrouped items become this Vector's own elements,
 * and each group becomes a Vector inside grouped. setString fills both, and getString writes them
 * back in the same order, so elements a and b with groups [c,d] and [e] write out as
 * a,b,(c,d),(e). setString appends and never clears, so a second call adds to the earlier
 * contents.
 */
package zallatec;

import java.util.Vector;

public class AggregateParameter extends Vector
{
  /**
   * One Vector of String items per parenthesised group, kept in the order the groups appear.
   */
  public Vector grouped;
  /**
   * When true, setString skips the ungrouped pass, so the first token after cleaning is read as a
   * group.
   */
  protected boolean ignoreUngroup = false;

  //====================================
  // Define Constructors
  //====================================

  public AggregateParameter()
  {
    grouped = new Vector();
  }

  public AggregateParameter(String apStr)
  {
    grouped = new Vector();
    setString(apStr);
  }

  /**
   * constructor that ignores ungrouped elements
   */
  public AggregateParameter(String apStr, boolean igUngroup)
  {
    grouped = new Vector();
    ignoreUngroup = igUngroup;
    setString(apStr);
  }

  //====================================
  // Define Member functions
  //====================================

  public void setString(String apStr)
  {
    // Outer parentheses are stripped first, so a fully wrapped string such as ((a,b)) is parsed as
    // a,b.
    String newStr = cleanString(apStr);

    XfStringTokenizer tokens = new XfStringTokenizer(newStr, "()");

    // The inner group loop consumes every remaining token, so this loop body runs at most once.
    while (tokens.hasMoreTokens())
    {
      String lastStr = "";

      if (!ignoreUngroup)
      {      
        String curStrList = tokens.nextToken();
        // A comma just before the first group only separates it from the ungrouped items.
        if (curStrList.endsWith(",") && tokens.hasMoreTokens()) { curStrList = curStrList.substring(0, curStrList.length() - 1); }
  
        // Comma tokens mark the end of an item. One item is added at each comma and once more
        // after the loop, so a,,b gives a, an empty string and b, keeping empty items in place.
        XfStringTokenizer curTokens = new XfStringTokenizer(curStrList, ",", true);
  
        while (curTokens.hasMoreTokens())
        {
          String curStr = curTokens.nextToken();
  
          if (curStr.equals(","))
          {
            addElement(lastStr);
            lastStr = "";
          }
          else
          {
            lastStr = curStr;
          }
        }
        // An empty token adds nothing, so input that is empty after cleaning leaves no ungrouped
        // element.
        if(!curStrList.equals("")){ addElement(lastStr); }
      }
      
      while (tokens.hasMoreTokens())
      {
        Vector curVector = new Vector();
        String curStrList = tokens.nextToken();
        
        XfStringTokenizer curTokens = new XfStringTokenizer(curStrList, ",", true);
        lastStr = "";

        while (curTokens.hasMoreTokens())
        {
          String curStr = curTokens.nextToken();

          if (curStr.equals(","))
          {
            curVector.addElement(lastStr);
            lastStr = "";
          }
          else
          {
            lastStr = curStr;
          }
        }
        // As in the ungrouped pass, a trailing comma such as c, gives the items c and an empty
        // string.
        if(!curStrList.equals("")){ curVector.addElement(lastStr); }
        grouped.addElement(curVector);

        // skip the separator token between groups
        if (tokens.hasMoreTokens()) { tokens.nextToken(); }
      }
    }
  }

  public String getUngrouped(int idx)
  {
    // An index at or past the end returns an empty string instead of throwing.
    if (idx >= size()) { return ""; }

    return (String)(elementAt(idx));
  }

  public String getGrouped(int gidx, int idx)
  {
    if (gidx >= grouped.size() || idx >= ((Vector)(grouped.elementAt(gidx))).size())
      return "";

    return (String)(((Vector)(grouped.elementAt(gidx))).elementAt(idx));
  }

  /**
   * Expects gidx to be below grouped.size().
   */
  public int getGroupedSize(int gidx)
  {
    return (((Vector)(grouped.elementAt(gidx))).size());
  }

  //write out ap str
  public String getString()
  {
    String apStr = "";
    if (!isEmpty()) { apStr = new StringBuffer(String.valueOf(apStr)).append((String)(elementAt(0))).toString(); }
  

    for(int i = 1; i < size(); i++)
      apStr = new StringBuffer(String.valueOf(apStr)).append(",").append((String)(elementAt(i))).toString();

    // Each group is written after the ungrouped part as ,( then its items joined by commas, then
    // ).
    for(int i = 0; i < grouped.size(); i++)
    {
      apStr = new StringBuffer(String.valueOf(apStr)).append(",(").toString();
      Vector curVector = (Vector)(grouped.elementAt(i));

      if( !curVector.isEmpty() ) { apStr = new StringBuffer(String.valueOf(apStr)).append((String)(curVector.elementAt(0))).toString(); }

      for(int j = 1; j < curVector.size(); j++)
        apStr = new StringBuffer(String.valueOf(apStr)).append(",").append((String)(curVector.elementAt(j))).toString();
      apStr = new StringBuffer(String.valueOf(apStr)).append(")").toString();
    }

    return apStr;
  }

  //assume only have outer "()"
  public static String cleanString(String cstr)
  {
    // Each pass trims and removes one pair of outer parentheses until the text no longer both
    // starts with ( and ends with ), so (( a )) becomes a.
    String nstr = cstr.trim();

    while (true)
    {

      // check if this is in fact a list
      if (nstr.startsWith("(") && nstr.endsWith(")")) { nstr = nstr.substring(1, (nstr.length() - 1)).trim();}
      else
        return nstr;
    }
  }


  // test methods  
  public static void main(String[] args)
  {
    if(args.length != 1)
    {
      System.err.println("Usage: java AggregateParameter \"paramstr\"");
      System.exit(-1);
    }

    // Parses with ignoreUngroup set, prints each part, then prints the rebuilt string so the round
    // trip can be compared.
    AggregateParameter ap = new AggregateParameter(args[0], true);
    System.out.println("   ungrouped:");
    for(int i = 0; i < ap.size(); i++)
    {
      System.out.print(new StringBuffer(" \"").append(ap.getUngrouped(i)).append("\"").toString());
    }
    System.out.println();

    for(int i = 0; i < ap.grouped.size(); i++)
    {
      System.out.print(new StringBuffer("       grouped(").append(i).append("):").toString());
      for(int j = 0; j < ap.getGroupedSize(i); j++)
      {
        System.out.print(new StringBuffer(" \"").append(ap.getGrouped(i,j)).append("\"").toString());
      }
      System.out.println();
    }

    System.out.println(ap.getString());
  }

}
