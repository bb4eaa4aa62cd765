/*
 * Command-line tool that reads text in one character encoding and writes it in another. main
 * collects the -from, -to, -in and -out pairs and hands them to convert. convert falls back to
 * standard input, standard output and the platform file.encoding for anything not given, then
 * copies characters in blocks. Exit status 1 means bad arguments, and 2 means a conversion
 * failure.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public class ConvertEncoding 
{

   public static void main(String[] args) 
   {
      String fromEncoding = null;
      String toEncoding = null;
      String inFile = null;
      String outFile = null;

      for (int i = 0; i < args.length; i++) 
      {
         // A token in the last position has no value after it, so usage is called, which exits.
         // For example, "-in a.txt -out" stops at -out.
         if (i == args.length-1)
         {
            usage(); 
         }
         if (args[i].equals("-from")) 
         {
            i++; 
            fromEncoding = args[i]; 
         } 
         else if (args[i].equals("-to")) 
         {
            i++; 
            toEncoding = args[i]; 
         } 
         else if (args[i].equals("-in")) 
         {
            i++; 
            inFile = args[i]; 
         } 
         else if (args[i].equals("-out")) 
         {
            i++; 
            outFile = args[i]; 
         } 
         else 
         {
            // Unknown tokens also end the program through usage.
            usage();        
         }
      }
      try 
      {
         // With no arguments every parameter is null, so convert copies standard input to standard
         // output in the default encoding.
         convert(inFile, outFile, fromEncoding, toEncoding);
      } 
      catch (Exception e) 
      {
         System.err.println("Exception during convert");
         e.printStackTrace(System.err);
         System.exit(2);
      }
   }
   
   public static void usage() 
   {
      System.err.println("Usage: java ConvertEncoding <options>"+"\n"+
      "       Options:"+"\n"+
      "       -from <encoding>"+"\n"+
      "       -to   <encoding>"+"\n"+
      "       -in   < file>"+"\n"+
      "       -out  < file>");

      System.exit(1);
   }


   public static void convert(String inFile, 
                              String outFile, 
                              String inEncoding, 
                              String outEncoding) 
                              throws IOException, UnsupportedEncodingException 
   {
      
      InputStream inStream;
      if (inFile != null)
      {
         inStream = new FileInputStream(inFile);
      }
      else
      {
         inStream = System.in;
      }

      OutputStream outStream;
      if (outFile != null)
      {
         outStream = new FileOutputStream(outFile);
      }
      else
      {
         outStream = System.out;
      }

      if (inEncoding == null)
         inEncoding = System.getProperty("file.encoding");
      if (outEncoding == null)
         outEncoding = System.getProperty("file.encoding");

      
      // Decoding and encoding happen in this reader and writer. An unknown encoding name throws
      // UnsupportedEncodingException here, which main reports with exit status 2.
      Reader in = new BufferedReader(new InputStreamReader(inStream,  inEncoding));
      Writer out = new BufferedWriter(new OutputStreamWriter(outStream, outEncoding));
      
      char buffer[] = new char[4096];
      int read;
      
      try {
         // Copies up to 4096 characters per read and writes exactly the count read, so the final
         // partial block is not padded.
         while ( (read = in.read(buffer)) != -1)
         {        
            out.write(buffer, 0, read); 
         }
      }
      catch (IOException e)
      {
         System.err.println("IOException occurred trying to access this line: "+buffer.toString().trim());
         System.exit(2);
      }
      in.close();
      out.flush();
      // Closing the writer also closes the underlying stream, including System.out when no output
      // file is given.
      out.close();
      
   }
}
