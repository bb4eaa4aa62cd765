package com.ibm.toolkit.ldap;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * LDAPcgiPost is used to post datat to a Web server
 * and read the results returned.
 *<ul>
 *<li>The constructor requires two parms:<br><br>
 * <li>The URL to post tranfer data to.
 * <li>The data to write to the URL.
 *</ul>
 *
 * The results from the post can be retrieved using
 * the getData() method.
 */

public class LDAPcgiPost {

    private String dataString;

   /*
    * Constructor for performing a post operation.
    *<ul>
    *<li>The first parm is the URL to post the data.
    *<li>The second parm is a String that is posted.
    *</ul>
    *
    */


    public LDAPcgiPost(URL postTo,String sendData) throws MalformedURLException, IOException{

        URLConnection connect = postTo.openConnection();

        connect.setDoInput(true);
        connect.setDoOutput(true);
        connect.setUseCaches ( false );
        connect.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
        OutputStream outIt = connect.getOutputStream();

        byte[] output = new byte[sendData.length()];
        output = sendData.getBytes();


        outIt.write(output,0,output.length);     
        outIt.flush();
        outIt.close();


           //read output sent back

        InputStream inStream = connect.getInputStream();

        Object object = (Object)null;
        StringBuffer dataBuffer = new StringBuffer();
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        final DataInputStream dataStream =
                      new DataInputStream(new BufferedInputStream(inStream));

            //read data from http into the buffer

        final byte[] buffer = new byte[25000];
        int length = 0;

        while (( length = dataStream.read( buffer, 0, 25000 ) ) > 0 ) {
 				 byteBuffer.write( buffer, 0, length );
        }  //end while
        dataBuffer.append( new String(byteBuffer.toByteArray()) );

            //keep the data for getData()

        dataString=dataBuffer.toString();
 
        dataStream.close();
        inStream.close();

        System.out.flush();

    }  //end constructor


   /*
    * Method to retrieve the data returned from
    * the post operation.
    *
    */


    public synchronized String getData() {

        return dataString;

    }

}  // end class
