package repl;

import com.ibm.db2.tools.common.CCEnvironment;

import calbefen.Host;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JApplet;

// Input data encapsulates two types of input.
//
// 1) application data streams.
// 2) applet data streams read from the code base.
//
class InputData
{

  /**
   * Stays null when the file cannot be opened, so check isInputDataOK() before reading.
   */
  public DataInputStream in;
  /*
   An input stream used to read the data.
   */

  // instance attribute
  //
  private boolean inputDataOK = false;
  private String filename;
  private JApplet applet;

  private static final String CC_DIRECTORY = "cc";

  public void finalize()
  {
    in = null;
    filename = null;
    applet = null;
    try
    {
      super.finalize();
    }
    catch (Throwable t)
    {
    }
  }

  /**
   * Creates an InputData object by opening the given filename.
   * @param filename The name of the file
   */
  public InputData(String filename)
  {

    this.filename = filename;
    // An applet reads the file relative to its code base. Otherwise the file comes from the cc
    // directory under the server install path.
    if (CCEnvironment.isApplet())
    {
      applet = CCEnvironment.getApplet();
      makeAppletStream();
    }
    else
    {
      makeAppStream();
    }
  }

  /**
   * This is needed when the requested file doesn't exist...
   * @return If we were able to create the InputStream.
   */
  public boolean isInputDataOK()
  {

    return inputDataOK;
  }

  /**
   * If it's the local application...
   */
  private void makeAppStream()
  {
    String instPath = Host.getSingleInstance().getServerInstallPath();
    instPath += File.separator + CC_DIRECTORY;

    // For example, an install path of /opt/x and a file name of a.dat open /opt/x/cc/a.dat.
    File f = new File(instPath, filename);

    FileInputStream fis;
    try
    {
      fis = new FileInputStream(f);
    }
    catch (FileNotFoundException fnfe)
    {
      // A missing file is not raised to the caller; it only leaves inputDataOK false.
      inputDataOK = false;
      return;
    }
    in = new DataInputStream(fis);
    inputDataOK = true;
  }

  /**
   * In the case that it's an applet...
   */
  private void makeAppletStream()
  {

    URL helpURL = null;

    URL base = applet.getCodeBase();
    try
    {
      helpURL = new URL(base, filename);
    }
    catch (MalformedURLException e)
    {
    }
    InputStream is;
    try
    {
      is = helpURL.openStream();
      in = new DataInputStream(is);
      inputDataOK = true;
    }
    catch (IOException e)
    {
      inputDataOK = false;
    }
  }
}
