package elmeria;

import eltevo.DDDTimeStamp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * Holds information for a work in process message
 */
public class VWWipMessage extends VWBaseMessage {
  public static final int created    = 0x0000;
  public static final int scheduled  = 0x0001;
  public static final int populating = 0x0002;
  public static final int retrying   = 0x0003;
  public static final int completed  = 0x0004;
  public static final int error      = 0x0005;
  public static final int cancelled  = 0x0006;
  public static final int purging    = 0x0007;
  public static final int deleted    = 0x0008;
  private int BEStatus;
  private String sourceDBName;
  private int sourceDBType;
  private String targetDBName;
  private int targetDBType;
  private int retryCount;
  private int rowCountSoFar;
  private int byteCountSoFar;
  private DDDTimeStamp scheduledTime;
  private DDDTimeStamp completedTime;
  private String agentSiteName;
  private String targetIRDDDName;
  private int BVType;
  private int stepGroupType;
  private String processName;


  /**
   * This is the constructor for VWWipMessage.
   * All class variables will be initialized via reset().
   */
  public VWWipMessage() {
    // reset all variables in this class
    reset();
  }


  /**
   * This method initializes all class variables.
   * Call this method if you want to reuse an existing VWWipMessage object.
   */
  public void reset() {
    // reset all variables in the super class
    super.reset();

    // Every string field starts as an empty string so calculateSize and packMessage can call
    // length and toString on it.
    this.setSourceDBName("");
    this.setSourceDBType(0);
    this.setTargetDBName("");
    this.setTargetDBType(0);
    this.setRetryCount(0);
    this.setRowCountSoFar(0);
    this.setByteCountSoFar(0);
    // scheduledTime and completedTime start as the same object, stamped once. Changing one through
    // its getter changes the other until a setter replaces it.
    DDDTimeStamp ts = new DDDTimeStamp();
    ts.timeStamp();
    this.setScheduledTime(ts);
    this.setCompletedTime(ts);
    this.setAgentSiteName("");
    this.setTargetIRDDDName("");
    this.setBVType(0);
    this.setStepGroupType(0);
    this.setProcessName("");
    // message type of a work in process message
    this.setMessageType(5);
  }


  /**
   * This method sets the BEStatus variable.
   *
   * @pre               true
   * @param beStatus    int
   * @post              Class variable will be and is initialized
   */
  public void setBEStatus(int beStatus) {
    BEStatus = beStatus;
  }


  /**
   * This method gets the BEStatus variable.
   *
   * @pre               true
   * @return            The object ref of BEStatus
   * @post              true
   */
  public int getBEStatus() {
    return(BEStatus);
  }


  /**
   * This method sets the sourceDBName variable.
   *
   * @pre               true
   * @param name        String
   * @post              Class variable will be and is initialized
   */
  public void setSourceDBName(String name) {
    sourceDBName = name;
  }


  /**
   * This method gets the sourceDBName variable.
   *
   * @pre               true
   * @return            The object ref of sourceDBName
   * @post              true
   */
  public String getSourceDBName() {
    return(sourceDBName);
  }


  /**
   * This method sets the sourceDBType variable.
   *
   * @pre               true
   * @param type        int
   * @post              Class variable will be and is initialized
   */
  public void setSourceDBType(int type) {
    sourceDBType = type;
  }


  /**
   * This method gets the sourceDBType variable.
   *
   * @pre               true
   * @return            The object ref of sourceDBType
   * @post              true
   */
  public int getSourceDBType() {
    return(sourceDBType);
  }


  /**
   * This method sets the targetDBName variable.
   *
   * @pre               true
   * @param name        String
   * @post              Class variable will be and is initialized
   */
  public void setTargetDBName(String name) {
    targetDBName = name;
  }


  /**
   * This method gets the targetDBName variable.
   *
   * @pre               true
   * @return            The object ref of targetDBName
   * @post              true
   */
  public String getTargetDBName() {
    return(targetDBName);
  }


  /**
   * This method sets the targetDBType variable.
   *
   * @pre               true
   * @param type        int
   * @post              Class variable will be and is initialized
   */
  public void setTargetDBType(int type) {
    targetDBType = type;
  }


  /**
   * This method gets the targetDBType variable.
   *
   * @pre               true
   * @return            The object ref of targetDBType
   * @post              true
   */
  public int getTargetDBType() {
    return(targetDBType);
  }


  /**
   * This method sets the retryCount variable.
   *
   * @pre               true
   * @param retryCount  int
   * @post              Class variable will be and is initialized
   */
  public void setRetryCount(int retryCount) {
    this.retryCount = retryCount;
  }


  /**
   * This method gets the retryCount variable.
   *
   * @pre               true
   * @return            The object ref of retryCount
   * @post              true
   */
  public int getRetryCount() {
    return(retryCount);
  }


  /**
   * This method sets the rowCountSoFar variable.
   *
   * @pre               true
   * @param count       int
   * @post              Class variable will be and is initialized
   */
  public void setRowCountSoFar(int count) {
    rowCountSoFar = count;
  }


  /**
   * This method gets the rowCountSoFar variable.
   *
   * @pre               true
   * @return            The object ref of rowCountSoFar
   * @post              true
   */
  public int getRowCountSoFar() {
    return(rowCountSoFar);
  }


  /**
   * This method sets the byteCountSoFar variable.
   *
   * @pre               true
   * @param count       int
   * @post              Class variable will be and is initialized
   */
  public void setByteCountSoFar(int count) {
    byteCountSoFar = count;
  }


  /**
   * This method gets the byteCountSoFar variable.
   *
   * @pre               true
   * @return            The object ref of byteCountSoFar
   * @post              true
   */
  public int getByteCountSoFar() {
    return(byteCountSoFar);
  }


  /**
   * This method sets the scheduledTime variable.
   *
   * @pre               true
   * @param time        DDDTimeStamp
   * @post              Class variable will be and is initialized
   */
  public void setScheduledTime(DDDTimeStamp time) {
    scheduledTime = time;
  }


  /**
   * This method gets the scheduledTime variable.
   *
   * @pre               true
   * @return            The object ref of scheduledTime
   * @post              true
   */
  public DDDTimeStamp getScheduledTime() {
    return(scheduledTime);
  }


  /**
   * This method sets the completedTime variable.
   *
   * @pre               true
   * @param time        DDDTimeStamp
   * @post              Class variable will be and is initialized
   */
  public void setCompletedTime(DDDTimeStamp time) {
    completedTime = time;
  }


  /**
   * This method gets the completedTime variable.
   *
   * @pre               true
   * @return            The object ref of completedTime
   * @post              true
   */
  public DDDTimeStamp getCompletedTime() {
    return(completedTime);
  }


  /**
   * This method sets the agentSiteName variable.
   *
   * @pre               true
   * @param name        String
   * @post              Class variable will be and is initialized
   */
  public void setAgentSiteName(String name) {
    agentSiteName = name;
  }


  /**
   * This method gets the agentSiteName variable.
   *
   * @pre               true
   * @return            The object ref of agentSiteName
   * @post              true
   */
  public String getAgentSiteName() {
    return(agentSiteName);
  }


  /**
   * This method sets the targetIRDDDName variable.
   *
   * @pre               true
   * @param name        String
   * @post              Class variable will be and is initialized
   */
  public void setTargetIRDDDName(String name) {
    targetIRDDDName = name;
  }


  /**
   * This method gets the targetIRDDDName variable.
   *
   * @pre               true
   * @return            The object ref of targetIRDDDName
   * @post              true
   */
  public String getTargetIRDDDName() {
    return(targetIRDDDName);
  }


  /**
   * This method sets the BVType variable.
   *
   * @pre               true
   * @param type        BV Type
   * @post              Class variable will be and is initialized
   */
  public void setBVType(int type) {
    BVType = type;
  }


  /**
   * This method gets the BVType variable.
   *
   * @pre               true
   * @return            The object ref of BVType
   * @post              true
   */
  public int getBVType() {
    return(BVType);
  }


  /**
   * This method sets the stepGroupType variable.
   *
   * @pre               true
   * @param type        step group type
   * @post              Class variable will be and is initialized
   */
  public void setStepGroupType(int type) {
    stepGroupType = type;
  }


  /**
   * This method gets the stepGroupType variable.
   *
   * @pre               true
   * @return            The object ref of stepGroupType
   * @post              true
   */
  public int getStepGroupType() {
    return(stepGroupType);
  }


  /**
   * This method sets the processName variable.
   *
   * @pre               true
   * @param name        String
   * @post              Class variable will be and is initialized
   */
  public void setProcessName(String name) {
    processName = name;
  }


  /**
   * This method gets the processName variable.
   *
   * @pre               true
   * @return            The object ref of processName
   * @post              true
   */
  public String getProcessName() {
    return(processName);
  }


  /**
   * This method calculates the size of the message.
   *
   * @pre               true
   * @return            int
   * @post              true
   */
  public int calculateSize() {
    // send writes this result ahead of the body. Any field added to, removed from or reordered in
    // packMessage needs the same change here. A null string field throws NullPointerException
    // here.
    int totalSize = 0;

    // calculate the size for super
    totalSize += super.calculateSize();

    // BEStatus
    totalSize += 10;
    // Each field counts as a fixed 10 plus two per character of the text packMessage writes for
    // it. For example, a BEStatus of 4 gives 10 + 1 * 2 = 12, and -15 gives 10 + 3 * 2 = 16. Long
    // and Integer produce the same decimal text for an int value.
    totalSize += new Long(getBEStatus()).toString().length() * 2;

    // sourceDBName
    totalSize += 10;
    totalSize += getSourceDBName().length() * 2;

    // sourceDBType
    totalSize += 10;
    totalSize += new Integer(getSourceDBType()).toString().length() * 2;

    // targetDBName
    totalSize += 10;
    totalSize += getTargetDBName().length() * 2;

    // targetDBType
    totalSize += 10;
    totalSize += new Integer(getTargetDBType()).toString().length() * 2;

    // retryCount
    totalSize += 10;
    totalSize += new Integer(getRetryCount()).toString().length() * 2;

    // rowCountSoFar
    totalSize += 10;
    totalSize += new Integer(getRowCountSoFar()).toString().length() * 2;

    // byteCountSoFar
    totalSize += 10;
    totalSize += new Integer(getByteCountSoFar()).toString().length() * 2;

    // scheduledTime
    totalSize += 10;
    // Timestamps count the decimal digits of the long stamp, so a 13-digit stamp adds 10 + 13 * 2
    // = 36.
    totalSize += new Long(getScheduledTime().get_Stamp()).toString().length() * 2;

    // completedTime
    totalSize += 10;
    totalSize += new Long(getCompletedTime().get_Stamp()).toString().length() * 2;

    // agentSiteName
    totalSize += 10;
    totalSize += getAgentSiteName().length() * 2;

    // targetIRDDDName
    totalSize += 10;
    totalSize += getTargetIRDDDName().length() * 2;

    // BVType
    totalSize += 10;
    totalSize += new Integer(getBVType()).toString().length() * 2;

    // stepGroupType
    totalSize += 10;
    totalSize += new Integer(getStepGroupType()).toString().length() * 2;

    // processName
    totalSize += 10;
    totalSize += getProcessName().length() * 2;

    return(totalSize);
  }


  /**
   * This method packages the data, holded by the VWWipMessage, to be passed as parameter or sent over the network.<br>
   * Manages the datastream, which is the datalayout of a VWWipMessage.
   *
   * @pre               true
   * @param out         DataOutputStream
   * @param messageSize int
   * @throws            IOException
   * @post              true
   */
  public void packMessage(DataOutputStream out, int messageSize) throws IOException {
    // pack super
    super.packMessage(out, messageSize);
    // Every field goes out as text, with numbers in decimal, in the order unpackMessage reads
    // them. calculateSize must count these same strings.
    writeFieldToStream(new Integer(getBEStatus()).toString(), out);
    writeFieldToStream(getSourceDBName().toString(), out);
    writeFieldToStream(new Integer(getSourceDBType()).toString(), out);
    writeFieldToStream(getTargetDBName().toString(), out);
    writeFieldToStream(new Integer(getTargetDBType()).toString(), out);
    writeFieldToStream(new Integer(getRetryCount()).toString(), out);
    writeFieldToStream(new Integer(getRowCountSoFar()).toString(), out);
    writeFieldToStream(new Integer(getByteCountSoFar()).toString(), out);
    writeFieldToStream(new Long(getScheduledTime().get_Stamp()).toString(), out);
    writeFieldToStream(new Long(getCompletedTime().get_Stamp()).toString(), out);
    writeFieldToStream(getAgentSiteName().toString(), out);
    writeFieldToStream(getTargetIRDDDName().toString(), out);
    writeFieldToStream(new Integer(getBVType()).toString(), out);
    writeFieldToStream(new Integer(getStepGroupType()).toString(), out);
    writeFieldToStream(getProcessName().toString(), out);
  }


  /**
   * This method retrieves the data from a stream and fills the data in the VWWipMessage object.<br>
   * Manages the datastream, which is the datalayout of a VWWipMessage.
   *
   * @pre               true
   * @param in          DataInputStream
   * @throws            IOException
   * @post              true
   */
  public void unpackMessage(DataInputStream in) throws IOException {
    // unpack super
    super.unpackMessage(in);
    // Fields are read in exactly the order packMessage writes them, and changing one side without
    // the other shifts every later field. Numeric fields are trimmed before parsing. Text that is
    // not a decimal number throws NumberFormatException, which is not an IOException.
    setBEStatus(Integer.parseInt(readFieldFromStream(in).trim()));
    // String fields keep whatever the stream returns, without trimming.
    setSourceDBName(readFieldFromStream(in));
    setSourceDBType(Integer.parseInt(readFieldFromStream(in).trim()));
    setTargetDBName(readFieldFromStream(in));
    setTargetDBType(Integer.parseInt(readFieldFromStream(in).trim()));
    setRetryCount(Integer.parseInt(readFieldFromStream(in).trim()));
    setRowCountSoFar(Integer.parseInt(readFieldFromStream(in).trim()));
    setByteCountSoFar(Integer.parseInt(readFieldFromStream(in).trim()));

    // Each field gets its own timestamp, so the unpacked scheduled and completed times never share
    // an object.
    DDDTimeStamp timeStamp = new DDDTimeStamp();
    timeStamp.set_Stamp(Long.parseLong(readFieldFromStream(in).trim()));
    this.setScheduledTime(timeStamp);
    timeStamp = new DDDTimeStamp();
    timeStamp.set_Stamp(Long.parseLong(readFieldFromStream(in).trim()));
    this.setCompletedTime(timeStamp);
    setAgentSiteName(readFieldFromStream(in));
    setTargetIRDDDName(readFieldFromStream(in));
    setBVType(Integer.parseInt(readFieldFromStream(in).trim()));
    setStepGroupType(Integer.parseInt(readFieldFromStream(in).trim()));
    setProcessName(readFieldFromStream(in));
  }


  /**
   * This method sends the object to a queue by using a socket connection.
   *
   * @pre               true
   * @param ignored     not used
   * @return            VWRC
   * @post              true
   */
  public VWRC send(int ignored) {
    // The argument is never read. IOExceptions are reported through the returned VWRC rather than
    // thrown.
    VWRC rc = new VWRC();

    int messageSize = 0;
    Socket socket = null;
    DataOutputStream out = null;
    String destQueueHost;
    int destQueuePort;

    // The size is computed before connecting, so a null string field fails here with
    // NullPointerException before any socket is opened.
    messageSize = this.calculateSize();

    // A request goes to the destination queue; anything else is sent back to the queue it came
    // from.
    if (this.getIsRequest()) {
      destQueueHost = this.getDestQueueHost();
      destQueuePort = this.getDestQueuePort();
    } else {
      destQueueHost = this.getOriginQueueHost();
      destQueuePort = this.getOriginQueuePort();
    }
    try {
      socket = new Socket(destQueueHost, destQueuePort);
    } catch (UnknownHostException _ex) {
      // For an unknown host, the message lists host, port and two zero counts.
      rc.setCode(6105);
      Vector vwMessage = new Vector();
      vwMessage.addElement(destQueueHost);
      vwMessage.addElement(new Integer(destQueuePort).toString());
      vwMessage.addElement(new Integer(0).toString());
      vwMessage.addElement(new Integer(0).toString());
      rc.setVWMessage(vwMessage);
      rc.setSystemMessage(_ex.getMessage(), true);
    } catch (IOException _ex) {
      // Any other failure to connect reports 6200 with no message parameters.
      rc.setCode(6200);
      rc.setSystemMessage(_ex.getMessage(), true);
    }

    // Each later stage runs only while the code is still 0. The first failure stops the rest, and
    // its code is the one returned. The socket is closed only when it was created.
    if (rc.getCode() == 0) {
      try {
        out = new DataOutputStream(socket.getOutputStream());
      } catch (IOException _ex) {
        rc.setCode(6200);
        rc.setSystemMessage(_ex.getMessage(), true);
      }

      if (rc.getCode() == 0) {
        try {
          // The body is preceded by its computed size as a 4-byte big-endian int.
          out.writeInt(messageSize);
        } catch (IOException _ex) {
          rc.setCode(6110);
          // Hint: use not correct message info, but still useful
          Vector vwMessage = new Vector();
          vwMessage.addElement(destQueueHost);
          vwMessage.addElement(new Integer(destQueuePort).toString());
          // 4 is the number of bytes writeInt was writing when it failed.
          vwMessage.addElement(new Integer(4).toString());
          rc.setVWMessage(vwMessage);
          rc.setSystemMessage(_ex.getMessage(), true);
        }

        if (rc.getCode() == 0) {
          try {
            this.packMessage(out, messageSize);
          } catch (IOException _ex) {
            rc.setCode(6110);
            // Hint: use not correct message info, but still useful
            Vector vwMessage = new Vector();
            vwMessage.addElement(destQueueHost);
            vwMessage.addElement(new Integer(destQueuePort).toString());
            // This reports the full computed size, not how much was written before the failure.
            vwMessage.addElement(new Integer(messageSize).toString());
            rc.setVWMessage(vwMessage);
            rc.setSystemMessage(_ex.getMessage(), true);
          }
        }

        // Closing the data stream also closes the socket's output stream beneath it. Failures on
        // close are ignored, since the result code is already set.
        try {
          out.close();
        } catch (IOException _ex) {
        }
      }

      try {
        socket.close();
      } catch (IOException _ex) {
      }
    }

    return (rc);
  }


  /**
   * This method prints all Class variables to the stdout.
   *
   * @pre               true
   * @post              true
   */
  public void print() {
    super.print();
    System.out.println("======>>>>>> START VWWipMessage <<<<<<======");
    System.out.println("Step (Business Edition) Status: " + this.getBEStatus());
    System.out.println("                Source DB Name: " + this.getSourceDBName());
    System.out.println("                Source DB Type: " + this.getSourceDBType());
    System.out.println("                Target DB Name: " + this.getTargetDBName());
    System.out.println("                Target DB Type: " + this.getTargetDBType());
    System.out.println("                   Retry Count: " + this.getRetryCount());
    System.out.println("             Current Row Count: " + this.getRowCountSoFar());
    System.out.println("            Current Byte Count: " + this.getByteCountSoFar());
    System.out.println("                Scheduled Time: " + this.getScheduledTime());
    System.out.println("                Completed Time: " + this.getCompletedTime());
    System.out.println("               Agent Site Name: " + this.getAgentSiteName());
    System.out.println("Target Information Resource Name: " + this.getTargetIRDDDName());
    System.out.println("     Step (Business View) Type: " + this.getBVType());
    System.out.println("         Step Group Type: " + this.getStepGroupType());
    System.out.println("            Process Name: " + this.getProcessName());
    System.out.println("======>>>>>> END VWWipMessage <<<<<<======");
  }
}
