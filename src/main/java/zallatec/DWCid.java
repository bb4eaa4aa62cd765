package zallatec;

import common.DB2id;

/**
 * This class will provide the encoding schema (DB2Identifier) to support
 * the reserved word identification and DB2 identifier delimiter requirements.
 * This class will extend DB2id class
 */
public class DWCid extends DB2id
{

/**
 *  To create the encoded string which will be delimited in the required
 *  delimiter
 */
public static String DWCString (String input, String delim)
{
  //Declaration of local data members.
  String output = "";
  // input must not be null, and delim must hold at least one character once input is non-empty.
  // Otherwise length() or charAt(0) throws.
  char  inputCharArray[] = null;
  char  currChar;


  //if input string is of zero length no need to delimit, just return the same.
  if (input.length() == 0)
     return input;

  //creating a char array out of the input string.
  inputCharArray = input.toCharArray();

  //get the character of the delimiter.
  char delimChar = delim.charAt(0);

  //input string if already ordinary then returning the string as it is.
  if( DB2id.isInputOrdinary(input) )
  {
	// Input that DB2id.isInputOrdinary accepts is returned without delimiters.
	return input;
  }
  else
  {
	//initializing the output string with the start of delimiter
	output = delim;

	//loop through the entire input to replace the character
	for(int i=0; i < inputCharArray.length; i++)
	{
	  //get the current char
	  currChar = (new Character(inputCharArray[i])).charValue();
	  // Each character is copied, and any delimiter character is written twice. With delim ",
	  // input ab"c becomes "ab""c". Only the first character of delim is compared, but the whole
	  // of delim is appended.
	  output += (new Character(inputCharArray[i])).toString();

	  //if currChar is delim add one additional character of that
	  //to the output
	  if (currChar == delimChar)
	    output += delim;
	}

	//put the end delimiter to the output.
	output += delim;

	return output;
  }

}

/**
 * This method will compose the DB2 pre-defined table/column name
 * string in the required format depending on the reserved word
 * and delimiter requirements.
 * @remark	The tablename should always be of the format -
 *					$TableType.$DatabaseName.$SchemaName.Tablename
 *					or
 *					SchemaName.Tablename
 */
public static String handleDB2Identifier ( String input, String delim )
{
  //if input string is of zero length no need to delimit, just return the same.
  if (input.length() == 0)
     return input;

  //variable to store the character part of only the delimiter
  char delimChar = delim.charAt(0);

  //If tablename is already constructed as per delimiter, then just return it.
  if (   input.charAt(0) == delimChar
         && (input.charAt(input.length() - 1)) == delimChar
     )
    return input;

  //create the string type variable for the tablename.
  String completeTableName = new String();

    // Input that already starts and ends with the delimiter has returned above, so only
    // undelimited text gets here.
    completeTableName = DWCString( input,delim );

  //If the string already comes delimited just return the same.
  if (   completeTableName.charAt(0) == delimChar
      && completeTableName.charAt(completeTableName.length() - 1) == delimChar
     )
    return completeTableName;
  else
    //Create the string suitable for SQL operation.
    return DB2id.DB2SearchString(completeTableName, delim);
}

}
