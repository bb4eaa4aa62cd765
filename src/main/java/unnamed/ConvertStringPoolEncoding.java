package unnamed;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;

/**
 * <p>Title: ConvertStringPoolEncoding</p>
 * <p>Description: This program will take a string pool file of one encoding and
 * convert it to a string pool file of another encoding (in GZIP format).</p>
 *
 */
public class ConvertStringPoolEncoding {


  public static void main(String[] args) {
    String fromEncoding = null, toEncoding = null;
    String inFile = null, outFile = null;
    // test for arguments passed.
    for (int i = 0; i < args.length; i++) {
      // test if at last argument
      if (i == args.length - 1) {
        usage();
      }
      if (args[i].equals("-from")) {
        fromEncoding = args[++i];
      }
      else if (args[i].equals("-to")){
        toEncoding = args[++i];
      }
      else if(args[i].equals("-in")){
        inFile = args[++i];
      }
        else if(args[i].equals("-out")){
        outFile = args[++i];
      }
      else usage();      
    }
    // convert the string pool encoding
    try {
      // Options left out stay null; convert then falls back to standard input, standard output and
      // the file.encoding property.
      convert(inFile, outFile, fromEncoding, toEncoding);
    }
    catch (Exception e) {
      System.err.println("Exception during convert");
      e.printStackTrace(System.err);
      System.exit(2);
    }
  }

  /**
   * usage command syntax purpose
   */
  public static void usage(){
    System.err.println("Usage: java ConvertStringPoolEncoding <options>\n" +
       "       Options:\n" +
       "       -from <encoding>\n" +
       "       -to   <encoding>\n" +
       "       -in   < file>\n" +
       "       -out  < file>");
   System.exit(1);
  }

  /**
   * convert to and from encoding schemes and writes it out as a string pool.
   * @param inFile file name
   * @param outFile file name
   * @param from String indicating encoding scheme
   * @param to String indicating encoding scheme
   * @throws IOException
   * @throws UnsupportedEncodingException
   */
  public static void convert(String inFile, String outFile, String from, String to
                             )
      throws IOException, UnsupportedEncodingException { 
    InputStream in;
    OutputStream out;
    if (inFile != null)
      in = new FileInputStream(inFile);
    else
      in = System.in;
    if (outFile != null)
      out = new FileOutputStream(outFile);
    else
      out = System.out;

    // create a GZIP wrapper around the output stream with
    // a 200 K write buffer
    GZIPOutputStream gzOut = new GZIPOutputStream(out, 200000);

    // Without -from or -to, that side uses the platform default, so both sides default to the same
    // encoding.
    if (from == null)
      from = System.getProperty("file.encoding");
    if (to == null)
      to = System.getProperty("file.encoding");

    BufferedReader r = new BufferedReader(new InputStreamReader(in, from));

    // get the string pool data from the file in the specified encoding
    String[][] pool = loadStringPool(r);
    // Closing the reader also closes the underlying input, System.in included when no -in was
    // given.
    r.close();

    // create a byte stream for outputing the contents in the specified output encoding
    ByteArrayOutputStream bArray = poolToFormatedByteArray(pool, to);

    // create a 4-byte representation of the initial byte array to figure out the size of
    // the array when it is read back in, then write it to the gZip stream first
    byte[] buffer = new byte[4];
    // Big-endian total length, high byte first; each byte cast keeps only the low 8 bits of its
    // quotient. E.g. 70000 gives 0x00, 0x01, 0x11, 0x70.
    buffer[0] = (byte)(bArray.size()/(int)Math.pow(256,3));
    buffer[1] = (byte)(bArray.size()/(int)Math.pow(256,2));
    buffer[2] = (byte)(bArray.size()/256);
    buffer[3] = (byte)(bArray.size()%256);

    // The length goes first inside the compressed data, and it includes the 4-byte record count
    // written by poolToFormatedByteArray.
    gzOut.write(buffer, 0, 4);

    System.err.println("Overall length=" + bArray.size());
    System.err.println("Number of records=" + pool.length);

    // convert the byte array stream into a byte array then write it to the
    // GZipoutput stream
    byte[] data = bArray.toByteArray();
    gzOut.write(data, 0, data.length);
    // close() writes the GZIP trailer and closes the underlying stream, System.out included.
    gzOut.close();
  }

  /**
   * Retrieve string pool from specified buffered reader.
   * @param r a buffered reader
   * @return - Matrix String pool
   */
  private static String[][] loadStringPool(BufferedReader r){
    String stringToParse;
    // parsed string pool, three columns per line
    String[][] pool=null;
    String currentString = null;

    StringTokenizer t;
    try{
      Vector data = new Vector(1024);

      // ignore comments
      char comment = '/';
      String commentString = String.valueOf(comment) + String.valueOf(comment);

      stringToParse=r.readLine();
      // loop while there is still data
      while (stringToParse!=null){
          // Lines are trimmed before the test, so indented comments and whitespace-only lines are
          // skipped too; rows count kept lines only, as in GenStringPool.loadStringPool.
          stringToParse = stringToParse.trim();
          if ((stringToParse.length() > 0) && // if it isn't an empty line
              (!stringToParse.startsWith(commentString))){  // if it is not a comment
              data.addElement(stringToParse);
          }
          try{
              stringToParse=r.readLine();
          }
          catch (IOException ioe){
              System.err.println("Exception occurred trying to read string #" + (data.size()+1));
              System.exit(2);
          }
      }
      // now that we have the strings in a vector, lets put them
      // in a matrix and break out the token values.
      pool = new String[data.size()][3];
      // outer loop is the String element,
      // the tokens of each element fill its three columns
      for (int i=0; i<data.size(); i++){
          // Split on double quotes: token 1 is the text before the first quote and is dropped,
          // token 2 is the quoted text. E.g. KEY "Hi\nall" abc d yields {"Hi", LF, "all"}, "abc",
          // "d".
          t=new StringTokenizer((String)data.elementAt(i), "\"");
          int position = 0;
          while (t.hasMoreTokens()){
              ++position;
              if (position==3){
                  try{
                      // nextToken(String) changes the delimiter set for all later calls, so tokens
                      // 3 and 4 are words split on space, quote and tab. If only whitespace
                      // follows the closing quote, no word remains and the column becomes empty.
                      currentString=t.nextToken(" \"\t");
                  }
                  catch(NoSuchElementException nsee){
                      currentString="";
                  }
              }
              else
                  currentString=t.nextToken();
              try{
                  if (position==2){
                      currentString = replaceLineFeeds(currentString);  // replace line feed string substitutions with line feeds
                      pool[i][0]=currentString;
                  }
                  else if (position==3){
                      currentString = replaceLineFeeds(currentString);  // replace line feed string substitutions with line feeds
                      // A one-character third token goes to column 2 and ends the line, leaving
                      // column 1 empty; e.g. KEY "Hi" X yields {"Hi", "", "X"}.
                      if (currentString.length()!=1)
                          pool[i][1]=currentString;
                      else{
                          pool[i][2]=currentString;
                          break;
                      }
                  }
                  else if (position==4){
                      currentString = replaceLineFeeds(currentString);  // replace line feed string substitutions with line feeds
                      pool[i][2]=currentString;
                      break;
                  }
              }
              catch(Exception e){
                  // i is the zero-based row among kept lines, not the file line number.
                  System.err.println("Exception occured trying to replace line feeds in string #" + i + " (\"" + currentString + "\")");
                  System.exit(2);
              }
          }

          // Columns a line did not supply become empty strings, so every row encodes as three
          // strings.
          if (pool[i][0] == null)
              pool[i][0] = "";
          if (pool[i][1] == null)
              pool[i][1] = "";
          if (pool[i][2] == null)
              pool[i][2] = "";
      }
    }
      catch (IOException ioe){
          ioe.printStackTrace();
          System.exit(-1);
      }
      return pool;
  }

    /**
     * Replace all literal "\n" sequences with the newline sequence.  Used
     * for supporting messages that contain multiple lines.
     * @param sourceString source string
     */
  private static  String replaceLineFeeds(String sourceString){
      int first = 0;
      int index = 0;   // start of the next substring to copy
      int index2 = 0;  // position of the next "\n" sequence

      // Every backslash-n pair becomes one line feed; there is no escape to keep the pair
      // literally. E.g. the four characters a\nb become a, LF, b.
      if ((first = sourceString.indexOf("\\n")) != -1){  // are there any line feed sequences at all?
          StringBuffer sb = new StringBuffer();
          do{
              // index is 0 only on the first pass, since each match moves it past at least two
              // characters; that pass reuses the position already found.
              if (index == 0){
                  index2 = first;
              }
              else{
                  index2 = sourceString.indexOf("\\n", index);
              }
              if (index2 != -1){
                  sb.append(sourceString.substring(index, index2));
                  sb.append('\n');  // append the line feed
                  index = index2 + "\\n".length();   // move the start pos of the substring forward
              }
              else{
                  // No more pairs: copy the tail and let the loop end.
                  sb.append(sourceString.substring(index));
              }
          }while(index2 != -1);
          sourceString = sb.toString();
      }
      return sourceString;
  }

  /**
   * Convert the specified Stringpool matrix into a byte array in the encoding
   * specified as el parameter
   * @param pool Matrix String pool
   * @param el encoding of the strings in the byte array
   * @return the formatted byte array stream
   */
  private static ByteArrayOutputStream poolToFormatedByteArray(String[][] pool, String el){
    int numFormatElement = 3;
    ByteArrayOutputStream bArray=null;

    try{
      bArray = new ByteArrayOutputStream();
      int items = pool.length;

      // Record count, four bytes big-endian like the length header in convert; each record then
      // holds three length-prefixed strings.
      byte n4 = (byte)(items/(int)Math.pow(256,3));
      byte n3 = (byte)(items/(int)Math.pow(256,2));
      byte n2 = (byte)(items/256);
      byte n1 = (byte)(items%256);
      bArray.write(n4);
      bArray.write(n3);
      bArray.write(n2);
      bArray.write(n1);
      byte[] tempBytes;
      for(int j=0;j<pool.length;j++){
          for(int i=0;i<numFormatElement;i++){
              // Lengths count encoded bytes in el, not characters.
              tempBytes = pool[j][i].getBytes(el);
              // String Length
              n1 = (byte)(tempBytes.length/256);
              n2 = (byte)(tempBytes.length%256);
              bArray.write(n1);
              bArray.write(n2);
              // String Values
              bArray.write(tempBytes, 0, tempBytes.length);
          }
      }

      return bArray;

    }
    catch(Throwable t){
      t.printStackTrace();
      System.exit(-1);
      // Never reached after System.exit; the compiler still needs a return.
      return null;
    }
  }
}
