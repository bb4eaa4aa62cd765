package common;

import java.awt.FontMetrics;
import java.util.StringTokenizer;
import java.util.Vector;

public class MeasuredLines
{
   static final String newLine = "\n";
   static final String blank = " ";

   /**
    * Parse given input string. Return a vector of lines of text. Each line
    * will measure no wider than the input width parameter.
    * Each item (block) of text will not be broken upon word wrapping.
    * If text can't fit on a particular line or is preceeded by a new line,
    * it will be placed on the next line.
    *
    * Blocks of text are separated by whitespace.
    *
    * @param inputText is the (possibly multi-line) text to be outputed
    * @param width is the maximum line width
    * @param fontMetrics is the measure of text
    */
   public static Vector parseIntoStrings (String inputText,
                                          int    width,
                                          FontMetrics fontMetrics      )
   {
      Vector lines = new Vector();

      int accumulatedWidth = 0; // positions'

      StringTokenizer st = new StringTokenizer( inputText,    // input string
                                                " \t\n\r",true);   // delimeters, returned as tokens


      if (st.hasMoreTokens())  // getFirst token
         accumulatedWidth = 0;
      else
         return lines;   // empty list

      String newToken = null;
      boolean tokenIsNewLine = false;
      String accumulatedLine = st.nextToken(); // begin new line

      while (st.hasMoreTokens())
      {
         tokenIsNewLine = false;
         newToken  = st.nextToken();
         int newTokenLength = fontMetrics.stringWidth(
                              new StringBuffer(String.valueOf(accumulatedLine)).append(newToken).toString()
                                                     );
                                                             // check for a new line,
         if (newToken.length() == 1)                         // carriage return becomes a space
         {
            if (newToken.compareTo("\t")>0 && newToken.compareTo("\u000b")<0)
               tokenIsNewLine = true;
            if (newToken.compareTo("\r")==0)
               newToken = " ";
         }

         // if it can fit, add to line
                  // a new line token or a too wide token ends the line
         if (newTokenLength <= width && !tokenIsNewLine)
            accumulatedLine = 
               new StringBuffer(String.valueOf(accumulatedLine))
                  .append(newToken).toString(); // append new to current line
         else                                      // can't fit
         {
            lines.addElement(accumulatedLine);     // add current to vector
                                                   // a new line or space starts an empty line
            accumulatedLine =  (tokenIsNewLine || newToken.compareTo(" ")==0)
                                 ?
                               ""
                                 :
                               newToken;           // begin new line
         }                                         
      }                                            

      if (!accumulatedLine.equals(""))
      {                                            // add final line
         lines.addElement(accumulatedLine);        
      }                                            

      return lines;  
   }

}  // end class
