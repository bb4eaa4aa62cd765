/*
 * Splits a semicolon-separated string into one AggregateParameter entry per segment, and joins the
 * entries back with semicolons. setString clears the list, strips outer parentheses from the whole
 * string, and parses each segment with both ungrouped and grouped items read. For example, a,(b);c
 * gives two entries whose getString values join back to a,(b);c.
 */
package zallatec;

import java.util.Vector;

public class AggregateParameterList extends Vector 
{
 
  //====================================
  // Define Constructors
  //====================================

  public AggregateParameterList()
  {
  }

  public AggregateParameterList(String apStr)
  {
    setString(apStr);
  }

  //====================================
  // Define Member functions
  //====================================

  public void setString(String apStr)
  {
    removeAllElements();

    String newStr = AggregateParameter.cleanString(apStr);

    // Semicolon tokens close a segment, so a;;b yields an empty entry between a and b.
    XfStringTokenizer tokens = new XfStringTokenizer(newStr, ";", true);
    String lastStr = "";

    while (tokens.hasMoreTokens())
    {
      String curStr = tokens.nextToken();

      if (curStr.equals(";"))
      {
        addElement(new AggregateParameter(lastStr));
        lastStr = "";
      }
      else
      {
        lastStr = curStr;
      }
     }

     // The last segment is added for any non-empty input, so a trailing semicolon adds one empty
     // entry, while empty input leaves the list empty.
     if(!newStr.equals(""))
     {
       addElement(new AggregateParameter(lastStr));
     }    
  }

  public String getString()
  {
    String apStr = "";

    if (!isEmpty()) { apStr = new StringBuffer(String.valueOf(apStr)).append(getAP(0).getString()).toString(); }

    for(int i = 1; i < size(); i++)
    {
      apStr = new StringBuffer(String.valueOf(apStr)).append(";").append(getAP(i).getString()).toString();
    }

    return apStr;
  }

  /**
   * Casts the element to AggregateParameter; elementAt throws for an index out of range.
   */
  public AggregateParameter getAP(int idx)
  {
    return ((AggregateParameter)elementAt(idx));
  }

  //test methods
  public static void main(String[] args)
  {
    if(args.length != 1)
    {
      System.err.println("Usage: java AggregateParameterList \"paramstr\"");
      System.exit(-1);
    }

    // For each entry, prints its ungrouped and grouped items, then prints the joined string as a
    // round-trip check.
    AggregateParameterList apl = new AggregateParameterList(args[0]);
    for(int i = 0; i < apl.size(); i++)
    {
      AggregateParameter curAp = apl.getAP(i);
      System.out.print(new StringBuffer("AP(").append(i).append(")").append(":  ungrouped:").toString());
      for(int j = 0; j < curAp.size(); j++)
      {
        System.out.print(new StringBuffer(" \"").append(curAp.getUngrouped(j)).append("\"").toString());
      }
      System.out.println();

      for(int j = 0; j < curAp.grouped.size(); j++)
      {
        System.out.print(new StringBuffer("       grouped(").append(j).append("):").toString());
        for(int k = 0; k < curAp.getGroupedSize(j); k++)
        {
          System.out.print(new StringBuffer(" \"").append(curAp.getGrouped(j,k)).append("\"").toString());
        }
        System.out.println();
      }

    }
    System.out.println(apl.getString());

  }
    
}
