package db2_390;

/**
 * PartValue holds a column's partitioning value.
 */
public class PartValue
{
  /**
   * All four values are kept as given, including the length as text.
   */
  private String colName;   // Name of colum
  private String colType;   // datatype of column
  private String colLen;    // length of the column
  private String value;     // value

  // Constructor
  PartValue(String name,
            String type,
            String len,
            String val)
  {
    colName = name;
    colType = type;
    colLen = len;
    value = val;
  }

  public String getColName()
  {
    return colName;
  }

  /**
   * Get the column datatype
   * @return Column datatype
   */
  public String getColType()
  {
    return colType;
  }

  public String getColLen()
  {
    return colLen;
  }

  public String getValue()
  {
    return value;
  }

  /**
   * Fields are joined by semicolons inside brackets, e.g. "[C1;CHAR;8;X]". A null field prints as
   * "null".
   */
  public String toString()
  {
    return new StringBuffer("[").append(colName).append(";")
                              .append(colType).append(";")
                              .append(colLen).append(";")
                              .append(value).append("]")
                              .toString();

  }

}
// End PartValue
