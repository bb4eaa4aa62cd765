package elmeria;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.BitSet;
import java.util.Vector;

//******************************************************************************
//
//  VWReceiveThread
//
//******************************************************************************
public class VWReceiveThread implements java.lang.Runnable {
  //****************************************************************************
  //  
  //  Private variables
  //
  //****************************************************************************
  private ServerSocket     serverSocket;
  private VWBaseMessage    message;
  private BitSet           flags;

  //****************************************************************************
  //  
  //  VWReceiveThread
  //
  //****************************************************************************
  public VWReceiveThread( ServerSocket serverSocket, VWBaseMessage message, BitSet flags ) {
    this.serverSocket = serverSocket;
    this.message      = message;
    this.flags        = flags;
  }
    
  //****************************************************************************
  //  
  //  run
  //
  // This thread will block waiting for a reply message from the VW process. 
  //   Afterwards, whether receiving succeeded or failed, it sets the wake up
  //   flag for the caller.
  //
  //****************************************************************************
  @Override
public void run() {  
    //
    // Accept VW process connection.
    //             
    Socket socket = null;
    // Each later step runs only while the code is still 0, so the first failure's code and text
    // are what the caller sees. Bit 0 of flags is set at the end on every path that returns
    // normally, so the waiting caller is released after success or failure.
    DataInputStream stream = null;
    
    int len = 0;

    try {
      // Blocks until the peer connects. The server socket is not closed here and stays with the
      // caller.
      socket = serverSocket.accept();
    }
    catch ( IOException io ) {
      // Accept call failed. 
      message.setCode( 6107 );
      message.setSystemMessage( io.getMessage(), true );
    }

    if ( message.getCode() == 0 ) {

      try {
        stream = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
      } 
      catch ( IOException ignore ) {
        // Failed to get Data stream from socket.
        message.setCode( 6200 );
        message.setSystemMessage( ignore.getMessage(), true );
      }

      //
      // Receive reply message.
      //
      if ( message.getCode() == 0 ) {
        try {
	  // The int read first is the length sent by the peer. Here it only feeds the 6109 message,
	  // for example "120" if that was the value read. unpackMessage reads what follows from the
	  // same stream.
	  len = stream.readInt();
	  
        }
        catch ( IOException io ) {
          // Reading message length from stream failed. 
          message.setCode( 6108 );
          // Outside data input of "4" is the size of the length being read.
          Vector outside = new Vector();
    	    outside.addElement( new Integer(4).toString());
    	    message.setVWMessage(outside);
          // A null exception message goes through the single-argument setter, which skips the Unix
          // locale check.
          if ( io.getMessage() == null )
            message.setSystemMessage( new String() );
          else 

            message.setSystemMessage( io.getMessage(), true );
        }

        if ( message.getCode() == 0 ) {
          try {
            message.unpackMessage( stream );
          }
          catch ( IOException io ) {
            // Reading VWBaseMessage message from stream failed. 
            message.setCode( 6109 );
    	      Vector outside = new Vector();
      	    outside.addElement( new Integer(len).toString());
      	    message.setVWMessage(outside);
            if ( io.getMessage() == null )
              message.setSystemMessage( new String() );
            else 
              message.setSystemMessage( io.getMessage(), true );
          }

        }
        try {
          stream.close();
        } 
        catch ( IOException ignore ) {
          // Ok to ignore close error.
        }
      }
      // Closing the stream already closes the socket. This close also covers the path where no
      // stream was made.
      try {
        socket.close();
      }
      catch ( IOException ignore ) {
      // Ok to ignore close error.
      }
    }
    // Wake up the calling thread so that it can return.
    flags.set( 0 );
  }
}
