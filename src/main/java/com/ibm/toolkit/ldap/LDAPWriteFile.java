/*
 * Writes a string to a local file or to a URL connection, with all the work done in the two
 * constructors. The file constructor writes the string's bytes in the platform default charset.
 * The URL constructor sends the bytes as the request body, then reads the reply and echoes it to
 * standard output.
 */
package com.ibm.toolkit.ldap;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Write a local file or URL using a stream
 *
 * Two constructors are provided:
 *
 *<ul>
 *<li>One for writting a local file.
 *<li>One for writting a URL.
 *</ul>
 *
 */

public class LDAPWriteFile {

   /**
    *
    * Constructor for writing a local file
    *
    *<ul>
    *<li>The first parm is the local file name/path.
    *<li>The second parm is a String to write to disk.
    *</ul>
    *
    *@param  String file name to write
    *@param  String to write to disk
    *
    * @exception IOException
    */

    public LDAPWriteFile (String filename, String data) throws IOException {

        String mData=new String(data);
        byte[] output = new byte[mData.length()];

        // FileOutputStream creates the file, or truncates it if it already exists.
        FileOutputStream outPrint = new FileOutputStream(filename);
        final DataOutputStream dataStream = new DataOutputStream(outPrint);

        dataStream.write(mData.getBytes(),0,mData.getBytes().length);

        outPrint.close();
        dataStream.close();

    }  //end constructor

   /**
    *
    * Constructor for writing a URL
    *
    *<ul>
    *<li>The first parm is the URL to write.
    *<li>The second parm is a String to write to the URL.
    *</ul>
    *
    *@param  URL URL to write
    *@param  String to write to the URL
    *
    * @exception IOException
    */

    public LDAPWriteFile (URL writeTo, String data) throws MalformedURLException, IOException{

        URLConnection connect = writeTo.openConnection();

        // Output must be enabled before getOutputStream is called; for an HTTP URL this makes the
        // request a POST.
        connect.setDoOutput(true);

        OutputStream outIt = connect.getOutputStream();

        byte[] output = new byte[data.length()];
        outIt.write(data.getBytes(),0,data.getBytes().length);

        outIt.close();

        // Opening the input stream after the body is closed sends the request and waits for the
        // reply.
        InputStream inStream = connect.getInputStream();

           //use this to write URL output to stdout

        int ch;
        while ((ch = inStream.read()) != -1) {

           // Each byte is printed as one char, so multi-byte characters in the reply are not
           // decoded.
           System.out.print((char)ch);

        } //end while

        inStream.close();
        System.out.flush();

    }  //end constructor


}  //end class
