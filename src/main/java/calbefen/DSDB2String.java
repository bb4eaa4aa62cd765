package calbefen;

/**
 * <code>DSDB2String</code> holds a value as a DB2 delimited string.
 */
public class DSDB2String extends DSDelimitedString
{
   public DSDB2String(String value)
   {
      // The value is stored as db2DelimitedString returns it. The getters only delegate to the
      // superclass.
      setString(db2DelimitedString(value));
   }

   /**
    * <code>getString</code> returns a string.
    *
    * @return a <code>String</code> value
    */
   public String getString()
   {
      return super.getString();
   }

   /**
    * <code>getStringAsNonDelimited</code> returns the string without delimiters.
    *
    * @return a <code>String</code> value
    */
   public String getStringAsNonDelimited()
   {
      return super.getStringAsNonDelimited();
   }
}
