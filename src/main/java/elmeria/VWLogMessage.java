/*
 * Represents one log record that is sent over a TCP socket as a length-prefixed message, adding
 * twenty-nine fields to the base message fields it inherits. The fields are written and read as
 * text fields in one fixed order, so calculateSize, packMessage and unpackMessage must list them
 * identically; adding a field means changing all three (and reset and print) at the same position.
 * reset (run by the constructor) gives every String field an empty value, and the size and pack
 * methods depend on that because they call length() and toString() on each one. send builds the
 * frame by calling calculateSize and then packMessage, and it reports failures through a VWRC code
 * rather than by throwing.
 */
package elmeria;

import eltevo.DDDTimeStamp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Vector;

public class VWLogMessage extends VWBaseMessage {

    // BT
    static final public int BTACTION_NONE       = 0;
    static final public int BTACTION_ADD_OBJ    = 1;
    static final public int BTACTION_DELETE_OBJ = 2;
    static final public int BTACTION_MODIFY_OBJ = 3;
	static final public int BTACTION_LINK_OBJ   = 4;

    static final public int BTSUBACTION_NONE      = 0;
    static final public int BTSUBACTION_PROMOTE   = 1;
    static final public int BTSUBACTION_SUSPEND   = 2;

    static final public int OBJECTTYPE_NONE       = 0;
    static final public int OBJECTTYPE_BV         = 1;
    static final public int OBJECTTYPE_IR         = 2;
    static final public int OBJECTTYPE_USER       = 3;

    static final public int LOGMSGTYPE_NONE              = 0;
    static final public int LOGMSGTYPE_BT_LOGON          = 1;
    static final public int LOGMSGTYPE_BT_LOGOFF         = 2;
    static final public int LOGMSGTYPE_BT_ACTIVITY       = 3;
    static final public int LOGMSGTYPE_BT_ERROR          = 4;
    static final public int LOGMSGTYPE_BT_EVENT          = 5;
    static final public int LOGMSGTYPE_RT_JOB_BEG        = 6;
    static final public int LOGMSGTYPE_RT_JOB_END        = 7;
    static final public int LOGMSGTYPE_RT_TREE_EXPLODE   = 8;
    static final public int LOGMSGTYPE_RT_TREE_RETRY     = 9;
    static final public int LOGMSGTYPE_RT_CMD_LIST_BEG   = 10;
    static final public int LOGMSGTYPE_RT_CMD_LIST_STEP_BEG = 11;
    static final public int LOGMSGTYPE_RT_CMD_LIST_STEP_END = 12;
    static final public int LOGMSGTYPE_RT_CMD_LIST_END      = 13;
    static final public int LOGMSGTYPE_RT_ERROR          = 14;
    static final public int LOGMSGTYPE_RT_EVENT          = 15;
	static final public int LOGMSGTYPE_BT_WARNING        = 16;
    static final public int LOGMSGTYPE_RT_WARNING        = 17;

	/**
	 * Numeric fields such as this one are carried as decimal text, and unpackMessage trims that
	 * text before Integer.parseInt, so padding around the digits is tolerated but any non-numeric
	 * text throws NumberFormatException.
	 */
	private int logMsgType;
	/**
	 * Sent as the text "1" or "0"; on receipt any value greater than zero becomes true, so "0" and
	 * negative numbers both read back as false.
	 */
	private boolean logIsUpdate;
    private int eventID;        
    private String eventMessage;  
    private String buildUser;   
    private String buildAction;   
	private String buildSubAction; 
	private String buildObjectType;     
    private String buildObjectName; 
    private String buildMessage; 
    private String jobSource; 
    private String clCommand;
    private int treeLeafCount;   
    private int treeLevelCount;  
	private int treeRetryCount;  
	private int treeRetryDelay;  
    private String clType;
    private String sourceDBType;
	private String sourceDBName;
    private String targetDBType;   
    private String targetDBName;
	private String clSubCommand;
    private int BERowCountSoFar; 
    private int BEByteCountSoFar;
    private int BEClStepTime;   
    private int BEClTotalTime;  
    /**
     * Carried on the wire as the long returned by get_Stamp, not as the object itself;
     * unpackMessage rebuilds a new DDDTimeStamp from that long.
     */
    private DDDTimeStamp execTS;     
    private int stepGroupType;      
	private String processName;               

	/**
	 * Restores every field to a default: numbers to 0, the flag to false, and Strings to "" rather
	 * than null. It also creates a new timestamp. Both the constructor and callers that reuse an
	 * instance depend on this, because calculateSize and packMessage fail with
	 * NullPointerException on any null String field.
	 */
	public void reset() {

		super.reset();
        this.setLogMsgType(0);
		this.setLogIsUpdate(false);
        this.setEventID(0);        
        this.setEventMessage("");  
        this.setBuildUser("");   
        this.setBuildAction("");   
	    this.setBuildSubAction(""); 
		this.setBuildObjectType("");     
        this.setBuildObjectName(""); 
        this.setBuildMessage(""); 
        this.setJobSource(""); 
        this.setClCommand(""); 
        this.setTreeLeafCount(0);   
        this.setTreeLevelCount(0);   
		this.setTreeRetryCount(0);   
		this.setTreeRetryDelay(0);   
        this.setClType("");   
        this.setSourceDBType(""); 
	    this.setSourceDBName("");
        this.setTargetDBType("");   
        this.setTargetDBName("");
		this.setClSubCommand("");
        this.setBERowCountSoFar(0); 
        this.setBEByteCountSoFar(0);
        this.setBEClStepTime(0);   
        this.setBEClTotalTime(0);  
		// A new DDDTimeStamp object is built on each reset, so a timestamp object returned earlier
		// by getExecTS is never changed by a later reset.
		DDDTimeStamp ts = new DDDTimeStamp();
		ts.timeStamp();
        this.setExecTS(ts);     
        this.setStepGroupType(0);
		this.setProcessName("");
		// This comes after super.reset(), so the type code set here is the one that stays on the
		// base message even if the base reset writes its own value.
		this.setMessageType(3);
	}
	
	/**
	 * Calling reset here ensures that a newly built message can be sized, packed and printed at
	 * once without setting any field first.
	 */
	public VWLogMessage(){
		this.reset();
	}

	public void setLogMsgType(int newValue)	{this.logMsgType = newValue;}
	public int getLogMsgType() {return logMsgType;}

	public void setLogIsUpdate(boolean newValue){this.logIsUpdate = newValue;}
	public boolean getLogIsUpdate() {return logIsUpdate;}

    public void setEventID(int newValue){this.eventID = newValue;}        
    public int getEventID() {return eventID;}        

	public void setEventMessage(String newValue){this.eventMessage = newValue;}  
    public String getEventMessage() {return eventMessage;}  

	public void setBuildUser(String newValue){this.buildUser = newValue;}   
    public String getBuildUser() {return buildUser;}   

	public void setBuildAction(String newValue){this.buildAction = newValue;}   
    public String getBuildAction() {return buildAction;}   

	public void setBuildSubAction(String newValue){this.buildSubAction = newValue;} 
    public String getBuildSubAction() {return buildSubAction;} 

	public void setBuildObjectType(String newValue){this.buildObjectType = newValue;}     
    public String getBuildObjectType() {return buildObjectType;}     

	public void setBuildObjectName(String newValue){this.buildObjectName = newValue;} 
    public String getBuildObjectName() {return buildObjectName;} 

	public void setBuildMessage(String newValue){this.buildMessage = newValue;} 
    public String getBuildMessage() {return buildMessage;} 

	public void setJobSource(String newValue){this.jobSource = newValue;} 
    public String getJobSource() {return jobSource;} 

	public void setClCommand(String newValue){this.clCommand = newValue;} 
    public String getClCommand() {return clCommand;} 

	public void setTreeLeafCount(int newValue){this.treeLeafCount = newValue;}   
    public int getTreeLeafCount() {return treeLeafCount;}   

	public void setTreeLevelCount(int newValue){this.treeLevelCount = newValue;}  
    public int getTreeLevelCount() {return treeLevelCount;}  

	public void setTreeRetryCount(int newValue){this.treeRetryCount = newValue;}     
    public int getTreeRetryCount() {return treeRetryCount;}  

	public void setTreeRetryDelay(int newValue){this.treeRetryDelay = newValue;} 
    public int getTreeRetryDelay() {return treeRetryDelay;} 

    public void setClType(String newValue){this.clType = newValue;}   
    public String getClType() {return clType;}   

	public void setSourceDBType(String newValue){this.sourceDBType = newValue;}     
    public String getSourceDBType() {return sourceDBType;}     

	public void setSourceDBName(String newValue){this.sourceDBName = newValue;} 
    public String getSourceDBName() {return sourceDBName;} 

	public void setTargetDBType(String newValue){this.targetDBType = newValue;}   
    public String getTargetDBType() {return targetDBType;}   

	public void setTargetDBName(String newValue){this.targetDBName = newValue;}
    public String getTargetDBName() {return targetDBName;}

	public void setClSubCommand(String newValue){this.clSubCommand = newValue;}
    public String getClSubCommand() {return clSubCommand;}

    public void setBERowCountSoFar(int newValue){this.BERowCountSoFar = newValue;}
    public int getBERowCountSoFar() {return BERowCountSoFar;}
     
    public void setBEByteCountSoFar(int newValue){this.BEByteCountSoFar = newValue;}
    public int getBEByteCountSoFar() {return BEByteCountSoFar;}
   
    public void setBEClStepTime(int newValue){this.BEClStepTime = newValue;}
    public int getBEClStepTime() {return BEClStepTime;}
								 
    public void setBEClTotalTime(int newValue){this.BEClTotalTime = newValue;}
    public int getBEClTotalTime() {return BEClTotalTime;}
									  
    public void setExecTS(DDDTimeStamp newValue){this.execTS = newValue;}
    public DDDTimeStamp getExecTS() {return execTS;}
										  
    public void setStepGroupType(int newValue){this.stepGroupType = newValue;}
    public int getStepGroupType() {return stepGroupType;}
													  
    public void setProcessName(String newValue){this.processName = newValue;}
    public String getProcessName() {return processName;}                       

	/**
	 * Adds the base size to ten units for each of the twenty-nine fields, plus two units for each
	 * character of the field's text form. Numbers are counted by the length of their decimal
	 * string, including a minus sign when the value is negative. For a freshly reset message, each
	 * of the twelve int fields adds 10+2=12, for 144 in total. Each of the sixteen empty Strings
	 * adds 10, for 160. A stamp of d digits adds 10+2d. The total is therefore 304+10+2d plus the
	 * base size.
	 */
	public int calculateSize(){

		int msgSize=0;

		msgSize += super.calculateSize();
		msgSize += 10;   
		// For example, a logMsgType of 14 becomes "14", which is two characters, so this field
		// adds 10+4=14.
		msgSize += ((new Integer(this.getLogMsgType())).toString().length()) * 2;
		msgSize += 10;   
		// The flag is counted as "1" or "0", matching what packMessage writes, so it always adds
		// exactly 2 here.
		msgSize += ((new Integer(this.getLogIsUpdate() ? 1 : 0)).toString().length()) * 2;
		msgSize += 10;   
		msgSize += ((new Integer(this.getEventID())).toString().length()) * 2;   
		msgSize += 10;  
		msgSize += this.getEventMessage().length() * 2;  
		msgSize += 10;   
		msgSize += this.getBuildUser().length() * 2;   
		msgSize += 10;      
		msgSize += this.getBuildAction().length() * 2;   
		msgSize += 10;    
		msgSize += this.getBuildSubAction().length() * 2; 
		msgSize += 10;     
		msgSize += this.getBuildObjectType().length() * 2;     
		msgSize += 10;       
		msgSize += this.getBuildObjectName().length() * 2; 
		msgSize += 10;      
		msgSize += this.getBuildMessage().length() * 2; 
		msgSize += 10;      
		msgSize += this.getJobSource().length() * 2; 
		msgSize += 10;     
		msgSize += this.getClCommand().length() * 2; 
		msgSize += 10;      
		msgSize += ((new Integer(this.getTreeLeafCount())).toString().length()) * 2;   
		msgSize += 10;        
		msgSize += ((new Integer(this.getTreeLevelCount())).toString().length()) * 2;   
		msgSize += 10;         
		msgSize += ((new Integer(this.getTreeRetryCount())).toString().length()) * 2;     
		msgSize += 10;         
		msgSize += ((new Integer(this.getTreeRetryDelay())).toString().length()) * 2;   
		msgSize += 10;      
		msgSize += this.getClType().length() * 2;      
		msgSize += 10;        
		msgSize += this.getSourceDBType().length() * 2;     
		msgSize += 10;          
		msgSize += this.getSourceDBName().length() * 2; 
		msgSize += 10;         
		msgSize += this.getTargetDBType().length() * 2;   
		msgSize += 10;          
		msgSize += this.getTargetDBName().length() * 2; 
		msgSize += 10;            
		msgSize += this.getClSubCommand().length() * 2;
		msgSize += 10;            
		msgSize += ((new Integer(this.getBERowCountSoFar())).toString().length()) * 2; 
		msgSize += 10;            
		msgSize += ((new Integer(this.getBEByteCountSoFar())).toString().length()) * 2;
		msgSize += 10;            
		msgSize += ((new Integer(this.getBEClStepTime())).toString().length()) * 2;   
		msgSize += 10;            
		msgSize += ((new Integer(this.getBEClTotalTime())).toString().length()) * 2;  
		msgSize += 10;           
		// The stamp is sized as the decimal text of its long value, which is the same text that
		// packMessage writes for it.
		msgSize += ((new Long(this.getExecTS().get_Stamp())).toString().length()) * 2;     
		msgSize += 10;            
		msgSize += ((new Integer(this.getStepGroupType())).toString().length()) * 2;      
		msgSize += 10;                   
		msgSize += this.getProcessName().length() * 2;               

		return msgSize;
	}

	/**
	 * Writes the base fields first, then this class's fields one at a time through
	 * writeFieldToStream, each as a String. The order here is the wire contract: unpackMessage
	 * reads the fields back by position only, so swapping two lines would silently load one
	 * field's text into another.
	 */
	public void packMessage(DataOutputStream ds, int packetLength) throws IOException{

		super.packMessage(ds,packetLength);
		writeFieldToStream((new Integer(this.getLogMsgType())).toString(), ds);
		// The boolean has no text form of its own on the wire; it travels as 1 or 0 so that the
		// receiver can parse it with Integer.parseInt.
		writeFieldToStream((new Integer(this.getLogIsUpdate() ? 1 : 0)).toString(), ds);		
        writeFieldToStream((new Integer(this.getEventID())).toString(), ds);		       
        writeFieldToStream(this.getEventMessage().toString(), ds);		  
        writeFieldToStream(this.getBuildUser().toString(), ds);		   
        writeFieldToStream(this.getBuildAction().toString(), ds);		   
        writeFieldToStream(this.getBuildSubAction().toString(), ds);		 
        writeFieldToStream(this.getBuildObjectType().toString(), ds);		     
        writeFieldToStream(this.getBuildObjectName().toString(), ds);		 
        writeFieldToStream(this.getBuildMessage().toString(), ds);		 
        writeFieldToStream(this.getJobSource().toString(), ds);		 
        writeFieldToStream(this.getClCommand().toString(), ds);		 
        writeFieldToStream((new Integer(this.getTreeLeafCount())).toString(), ds);		   
        writeFieldToStream((new Integer(this.getTreeLevelCount())).toString(), ds);		  
        writeFieldToStream((new Integer(this.getTreeRetryCount())).toString(), ds);		  
        writeFieldToStream((new Integer(this.getTreeRetryDelay())).toString(), ds);		  
        writeFieldToStream(this.getClType().toString(), ds);		   
        writeFieldToStream(this.getSourceDBType().toString(), ds);		 
        writeFieldToStream(this.getSourceDBName().toString(), ds);		 
        writeFieldToStream(this.getTargetDBType().toString(), ds);		  
        writeFieldToStream(this.getTargetDBName().toString(), ds);		  
        writeFieldToStream(this.getClSubCommand().toString(), ds);
        writeFieldToStream((new Integer(this.getBERowCountSoFar())).toString(), ds);	  
        writeFieldToStream((new Integer(this.getBEByteCountSoFar())).toString(), ds);	
        writeFieldToStream((new Integer(this.getBEClStepTime())).toString(), ds);		  
        writeFieldToStream((new Integer(this.getBEClTotalTime())).toString(), ds);	  
        // Only the numeric stamp is sent, so whatever else the timestamp object holds does not
        // reach the receiver.
        writeFieldToStream((new Long(this.getExecTS().get_Stamp())).toString(), ds);		
        writeFieldToStream((new Integer(this.getStepGroupType())).toString(), ds);		   
        writeFieldToStream(this.getProcessName().toString(), ds);		 
	}

	/**
	 * Reads the fields in the same order that packMessage writes them, after the base fields have
	 * been consumed. Numeric fields are trimmed and parsed. String fields are stored exactly as
	 * read, with no trimming.
	 */
	public void unpackMessage(DataInputStream ds) throws IOException {
		super.unpackMessage(ds);
		this.setLogMsgType(Integer.parseInt(readFieldFromStream(ds).trim()));
		// A received "1" sets true, while "0" or "-1" sets false.
		this.setLogIsUpdate(Integer.parseInt(readFieldFromStream(ds).trim()) > 0 ? true : false);
        this.setEventID(Integer.parseInt(readFieldFromStream(ds).trim())); 
        this.setEventMessage(readFieldFromStream(ds));		  
        this.setBuildUser(readFieldFromStream(ds));		   
        this.setBuildAction(readFieldFromStream(ds));		   
        this.setBuildSubAction(readFieldFromStream(ds));		   
        this.setBuildObjectType(readFieldFromStream(ds));	    
        this.setBuildObjectName(readFieldFromStream(ds));
        this.setBuildMessage(readFieldFromStream(ds));	 
        this.setJobSource(readFieldFromStream(ds));	
        this.setClCommand(readFieldFromStream(ds));	
        this.setTreeLeafCount(Integer.parseInt(readFieldFromStream(ds).trim())); 	  
        this.setTreeLevelCount(Integer.parseInt(readFieldFromStream(ds).trim()));  
        this.setTreeRetryCount(Integer.parseInt(readFieldFromStream(ds).trim()));  
        this.setTreeRetryDelay(Integer.parseInt(readFieldFromStream(ds).trim()));  
        this.setClType(readFieldFromStream(ds));		  
        this.setSourceDBType(readFieldFromStream(ds)); 
        this.setSourceDBName(readFieldFromStream(ds)); 
        this.setTargetDBType(readFieldFromStream(ds)); 
        this.setTargetDBName(readFieldFromStream(ds)); 
        this.setClSubCommand(readFieldFromStream(ds));		 
        this.setBERowCountSoFar(Integer.parseInt(readFieldFromStream(ds).trim())); 	 
        this.setBEByteCountSoFar(Integer.parseInt(readFieldFromStream(ds).trim()));	
        this.setBEClStepTime(Integer.parseInt(readFieldFromStream(ds).trim()));	
        this.setBEClTotalTime(Integer.parseInt(readFieldFromStream(ds).trim()));  
		// The received message gets its own new DDDTimeStamp, built from the parsed long, instead
		// of reusing the one that reset created.
		DDDTimeStamp execTS = new DDDTimeStamp();
		execTS.set_Stamp(Long.parseLong(readFieldFromStream(ds).trim()));
        this.setExecTS(execTS);	 
        this.setStepGroupType(Integer.parseInt(readFieldFromStream(ds).trim())); 		
        this.setProcessName(readFieldFromStream(ds));                          
	}

	/**
	 * Opens a new socket for each call. It writes the size from calculateSize as a four-byte int,
	 * then the packed body, then closes the connection. A code of 0 in the returned VWRC means
	 * every step succeeded. After a failure, the later steps are skipped and the code identifies
	 * which step failed.
	 */
	public VWRC send(int connectionTimeout) {

		VWRC rc =  new VWRC();
		String destHost;   
		int destPort;
		Socket destSocket = null;
		DataOutputStream ds = null;

		// The size is computed once, before connecting, and the same value is used both for the
		// prefix and as the packetLength passed to packMessage, so the two always agree.
		int msgSize = this.calculateSize();

        // A request goes to the destination queue address, and anything else goes back to the
        // origin queue address.
        if (this.getIsRequest())
           {destHost = this.getDestQueueHost(); destPort= this.getDestQueuePort();}
        else
           {destHost = this.getOriginQueueHost(); destPort= this.getOriginQueuePort();}

		try{
			// A timeout of 0 or less (callers pass -1) waits for the connect without a limit.
			destSocket =  new Socket();
			destSocket.connect(new InetSocketAddress(destHost, destPort), connectionTimeout > 0 ? connectionTimeout : 0);
		} catch(UnknownHostException uhe) {
			// 6105 marks a host name that could not be resolved. The message holder records host,
			// port and two zero byte counts, because nothing had been written yet.
			rc.setCode(6105);
			Vector msgHldr = new Vector();
			msgHldr.addElement(destHost);
			msgHldr.addElement((new Integer(destPort).toString()));
			msgHldr.addElement((new Integer(0).toString()));
			msgHldr.addElement((new Integer(0).toString()));
			rc.setVWMessage(msgHldr);
			rc.setSystemMessage(uhe.getMessage(),true);
		} catch(IOException e) {
			// 6200 marks any other I/O failure while connecting, for example a refused connection
			// or a timeout. No host or port details are attached in this case.
			rc.setCode(6200);
			rc.setSystemMessage(e.getMessage(),true);
		}

		// Each later stage runs only while the code is still 0, so one failure stops the sequence
		// at the point where it occurred.
		if(rc.getCode() == 0) {
			try{	
				ds = new DataOutputStream(destSocket.getOutputStream());
			} catch(IOException ioe) {
				rc.setCode(6200);
				rc.setSystemMessage(ioe.getMessage(),true);
			}
			if(rc.getCode() == 0) {
				try {
					// DataOutputStream.writeInt writes four bytes, high byte first. The receiver
					// can read this prefix to learn how much body follows.
					ds.writeInt(msgSize);
				} catch(IOException ioe) {
					// 6110 marks a write failure. The third holder entry is the number of bytes
					// being written: 4 for the prefix here, and msgSize for the body below.
					rc.setCode(6110);
					Vector msgHldr = new Vector();
					msgHldr.addElement(destHost);
					msgHldr.addElement((new Integer(destPort).toString()));
					msgHldr.addElement((new Integer(4).toString()));	 // Integer is 4 bytes long
					rc.setVWMessage(msgHldr);
					rc.setSystemMessage(ioe.getMessage(),true);
				}
				if(rc.getCode() == 0) {
					try{
						// The body is written only after the length prefix has been written
						// successfully, so the receiver never gets a body without its prefix from
						// this method.
						this.packMessage(ds,msgSize);
					}catch(IOException ioe) {
						rc.setCode(6110);
						Vector msgHldr = new Vector();
						msgHldr.addElement(destHost);
						msgHldr.addElement((new Integer(destPort).toString()));
						msgHldr.addElement((new Integer(msgSize).toString()));	 
						rc.setVWMessage(msgHldr);
						rc.setSystemMessage(ioe.getMessage(),true);
					}
				}
				// The stream is closed whether or not the writes succeeded, and exceptions from
				// closing are ignored so that they cannot replace the code already set.
				try {
					ds.close();
				} catch(IOException e) {}
			}
			// The socket is closed after the stream, and failures here are also ignored so that
			// the returned code still reflects the send itself.
			try {
				destSocket.close();
			} catch(IOException e) {}
		}

		return rc;
	}

	/**
	 * Writes the base message dump, then one labelled line per field to standard output, in the
	 * same order as the wire layout. This makes it easy to check the printout against a captured
	 * frame.
	 */
	public void print(){

		super.print();
		System.out.println("======>>>>>> START VWLogMessage <<<<<<======");
		System.out.println("        Log Message Type: " + this.getLogMsgType());
		System.out.println("           Log is Update: " + this.getLogIsUpdate());
        System.out.println("                Event ID: " + this.getEventID());        
        System.out.println("           Event Message: " + this.getEventMessage());  
        System.out.println("             Build User: " + this.getBuildUser());   
        System.out.println("            Build Action: " + this.getBuildAction());   
        System.out.println("         Build Subaction: " + this.getBuildSubAction()); 
        System.out.println("       Build Object Type: " + this.getBuildObjectType());     
        System.out.println("       Build Object Name: " + this.getBuildObjectName()); 
        System.out.println("           Build Message: " + this.getBuildMessage()); 
		System.out.println("              Job Source: " + this.getJobSource());
        System.out.println("              CL command: " + this.getClCommand()); 
        System.out.println("         Tree Leaf Count: " + this.getTreeLeafCount());   
        System.out.println("        Tree Level Count: " + this.getTreeLevelCount()); 
		System.out.println("        Tree Retry Count: " + this.getTreeRetryCount()); 
		System.out.println("        Tree Retry Delay: " + this.getTreeRetryDelay()); 
        System.out.println("                 CL Type: " + this.getClType());   
        System.out.println("          Source DB Type: " + this.getSourceDBType());
		System.out.println("          Source DB Name: " + this.getSourceDBName()); 
        System.out.println("          Target DB Type: " + this.getTargetDBType());   
        System.out.println("          Target DB Name: " + this.getTargetDBName()); 
		System.out.println("           CL Subcommand: " + this.getClSubCommand()); 
        System.out.println("     BE Row Count So Far: " + this.getBERowCountSoFar());  
        System.out.println("    BE Byte Count So Far: " + this.getBEByteCountSoFar()); 
        System.out.println("         BE CL Step Time: " + this.getBEClStepTime());   
        System.out.println("        BE CL Total Time: " + this.getBEClTotalTime());   
        // The timestamp is printed through the DDDTimeStamp object's own toString, not as the long
        // stamp value that goes on the wire.
        System.out.println("            Execute Time: " + this.getExecTS());      
        System.out.println("         Step Group Type: " + this.getStepGroupType());      
        System.out.println("            Process Name: " + this.getProcessName()); 
		System.out.println("======>>>>>> END VWLogMessage <<<<<<======");
	}
}
