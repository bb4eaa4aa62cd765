/*
 * Static helpers that quote and unquote names and texts for generated SQL and keep no state.
 * isInputOrdinary decides whether a name needs delimiters; DB2String and DB2Comment wrap text in
 * delimiters after DB2SearchString has doubled each embedded delimiter. undelimited turns a
 * delimited identifier into its catalog form and escapes that for a string constant, and
 * getNameParts splits a qualified name at the dots that lie outside delimited parts.
 */
package common;

import java.util.Vector;

/**
 * Writes names and texts into SQL statements. An identifier is ordinary when it is made of upper
 * case letters, digits, '_', '@', '#' and '$' and does not start with a digit or '_'; any other
 * identifier must be delimited (usually with double quotes), with each delimiter character in it
 * written twice. Texts go between string delimiters (usually apostrophes) the same way.
 */
public class DB2id
{
   /**
    * The identifier delimiter the two-argument undelimited uses.
    */
   private static final String IDENTIFIER_DELIMITER = "\"";

   /** Whether the name can be written without delimiters. */
   public static boolean isInputOrdinary(String name)
   {
      if (name == null || name.length() == 0)
         return false;
      for (int i = 0; i < name.length(); i++)
      {
         char c = name.charAt(i);
         // Lower-case letters are not ordinary, so "abc" must be delimited while "ABC" need not
         // be.
         boolean letter = (c >= 'A' && c <= 'Z') || c == '@' || c == '#' || c == '$';
         boolean other = (c >= '0' && c <= '9') || c == '_';
         // Digits and '_' are allowed only after the first character: "A_1" is ordinary, but "1A"
         // and "_A" are not.
         if (!letter && !(other && i > 0))
            return false;
      }
      return true;
   }

   /**
    * The name as an identifier: as it is when ordinary or empty, else between the delimiters.
    * Example: with delimiter ", My "x" gives "My ""x""".
    */
   public static String DB2String(String name, String delimiter)
   {
      // Null and empty names come back as they are instead of being wrapped in empty delimiters.
      if (name == null || name.length() == 0 || isInputOrdinary(name))
         return name;
      return delimiter + DB2SearchString(name, delimiter) + delimiter;
   }

   /**
    * The text with every delimiter character written twice, so it can be put between two
    * delimiters. Example: with delimiter ', it's gives it''s.
    */
   public static String DB2SearchString(String text, String delimiter)
   {
      // Only the first character of the delimiter is compared, and a null or empty delimiter
      // leaves the text unchanged.
      if (text == null || delimiter == null || delimiter.length() == 0)
         return text;
      StringBuffer s = new StringBuffer(text.length() + 2);
      for (int i = 0; i < text.length(); i++)
      {
         char c = text.charAt(i);
         s.append(c);
         if (c == delimiter.charAt(0))
            s.append(c);
      }
      return s.toString();
   }

   /** The text as a string constant (for COMMENT ON and LABEL ON): 'it''s'. */
   public static String DB2Comment(String text, String delimiter)
   {
      return delimiter + DB2SearchString(text, delimiter) + delimiter;
   }

   /**
    * The name as kept in the catalog, ready to be put between string delimiters: a delimited
    * identifier loses its double quote delimiters, then every string delimiter in it is written
    * twice.
    */
   public static String undelimited(String identifier, String stringDelimiter)
   {
      return undelimited(identifier, stringDelimiter, IDENTIFIER_DELIMITER);
   }

   /**
    * The same, with the identifier delimiter given.
    * Example: with string delimiter ' and identifier delimiter ", "O'Neil" gives O''Neil.
    */
   public static String undelimited(String identifier, String stringDelimiter, String identifierDelimiter)
   {
      if (identifier == null)
         return null;
      String name = identifier;
      if (identifierDelimiter != null && identifierDelimiter.length() > 0)
      {
         char d = identifierDelimiter.charAt(0);
         // Delimiters are stripped only when the name both starts and ends with one and has at
         // least two characters; "AB or AB" passes through unchanged apart from the string
         // escaping.
         if (name.length() >= 2 && name.charAt(0) == d && name.charAt(name.length() - 1) == d)
         {
            StringBuffer s = new StringBuffer();
            for (int i = 1; i < name.length() - 1; i++)
            {
               char c = name.charAt(i);
               s.append(c);
               // A doubled delimiter inside collapses to one, so "A""B" becomes A"B; the bound
               // stops the closing delimiter from being read as the second of a pair.
               if (c == d && i + 1 < name.length() - 1 && name.charAt(i + 1) == d)
                  i++;
            }
            name = s.toString();
         }
      }
      // The catalog form is escaped last, so an apostrophe in the name is doubled for use inside a
      // string constant.
      return DB2SearchString(name, stringDelimiter);
   }

   /**
    * The parts of a qualified name split at the dots outside delimited parts; each part keeps its
    * delimiters. Example: SCH."A.B" gives SCH and "A.B".
    */
   public static Vector getNameParts(String name, String delimiter)
   {
      Vector parts = new Vector();
      if (name == null)
         return parts;
      // Without a usable delimiter the double quote is assumed.
      char d = (delimiter == null || delimiter.length() == 0) ? '"' : delimiter.charAt(0);
      boolean delimited = false;
      StringBuffer part = new StringBuffer();
      for (int i = 0; i < name.length(); i++)
      {
         char c = name.charAt(i);
         // Each delimiter flips the state, so a doubled delimiter flips twice and keeps the scan
         // inside: in "A"".B" the dot stays in the part and no split happens.
         if (c == d)
            delimited = !delimited;
         if (c == '.' && !delimited)
         {
            parts.addElement(part.toString());
            part = new StringBuffer();
         }
         else
            part.append(c);
      }
      // The last part is always added, so an empty name gives one empty part and "A." gives A and
      // an empty part.
      parts.addElement(part.toString());
      return parts;
   }
}
