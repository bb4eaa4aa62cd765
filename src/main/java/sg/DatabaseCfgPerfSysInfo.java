package sg;

import calbefen.Database;

/**
 * Holds system counts that are saved to, and restored from, newline-separated text.
 */
class DatabaseCfgPerfSysInfo 
{
  private Database database;
  
  private int nDisks ;
  private int memSize ;
  private int configCPU ;
  private int onlineCPU ;
  private int objectSize ;
  private int numTables ;
  private int numIndexes ;
  private int numContainers ;
  
  public DatabaseCfgPerfSysInfo()
  {
    super();
  }

  public DatabaseCfgPerfSysInfo(int nDisks, 
                                int memSize , 
                                int configCPU , 
                                int onlineCPU, 
                                int objectSize , 
                                int numTables , 
                                int numIndexes , 
                                int numContainers )
  {
    super();

    this.nDisks = nDisks ;           
    this.memSize = memSize ; 
    this.configCPU = configCPU ;
    this.onlineCPU = onlineCPU ;
    this.objectSize = objectSize ;
    this.numTables = numTables ; 
    this.numIndexes = numIndexes ; 
    this.numContainers = numContainers ;
  }
  
  public int getNoDisks()
  {
    return nDisks;
  }

  public int getMemSize()
  {
    return memSize;
  }

  public int getconfigCPU()
  {
    return configCPU;
  }

  public int getOnlineCPU()
  {
    return onlineCPU;
  }
  
  public int getObjectSize()
  {
    return objectSize;
  }
  
  public int getNumTables()
  {
    return numTables;
  }

  public int getNumIndexes()
  {
    return numIndexes;
  }
  
  public int getNumContainers()
  {
    return numContainers;
  }
 
  public void setDatabase(Database db)
  {
    database = db;
  }
  
  /**
   * Writes the eight counts in field order, each followed by a newline. For example, nDisks 2 and
   * memSize 512 begin the text as "2\n512\n". readSavedSysInfo must read the counts in this same
   * order.
   */
  public String saveSysInfo()
  {
     StringBuffer buffer = new StringBuffer(new Integer(nDisks).toString() ).append('\n') ;
     buffer.append(memSize).append('\n');
	 buffer.append(configCPU).append('\n');
	 buffer.append(onlineCPU).append('\n');
	 buffer.append(objectSize).append('\n');
	 buffer.append(numTables).append('\n');
	 buffer.append(numIndexes).append('\n');
	 buffer.append(numContainers).append('\n');
     return (buffer.toString()) ; 
  }

  /**
   * Reads the eight counts back in saveSysInfo order and returns the text after the eighth
   * newline, so further data may follow.
   */
  public String readSavedSysInfo(String str)
  {
     int pos ;
     // A missing newline throws StringIndexOutOfBoundsException, and non-numeric text throws
     // NumberFormatException. Fields parsed before the failure keep their new values.
     pos = str.indexOf('\n');
     // get nDisks from the string and reposition the str.
     nDisks = new Integer ( str.substring(0, pos)).intValue();
     // pos+1 skips the newline itself, so the next field starts at its first character.
     str = str.substring(pos+1);
     
     pos = str.indexOf('\n');
     // get memSize from the string and reposition the str.
     memSize = new Integer ( str.substring(0, pos)).intValue();
     str = str.substring(pos+1);
     
     pos = str.indexOf('\n');
     // get configCPU from the string and reposition the str.
     configCPU = new Integer ( str.substring(0, pos)).intValue();
     str = str.substring(pos+1);
     
     pos = str.indexOf('\n');
     // get onlineCPU from the string and reposition the str.
     onlineCPU = new Integer ( str.substring(0, pos)).intValue();
     str = str.substring(pos+1);
     
     pos = str.indexOf('\n');
     // get objectSize from the string and reposition the str.
     objectSize = new Integer ( str.substring(0, pos)).intValue();
     str = str.substring(pos+1);
     
     pos = str.indexOf('\n');
     // get numTables from the string and reposition the str.
     numTables = new Integer ( str.substring(0, pos)).intValue();
     str = str.substring(pos+1);
     
     pos = str.indexOf('\n');
     // get numIndexes from the string and reposition the str.
     numIndexes = new Integer ( str.substring(0, pos)).intValue();
     str = str.substring(pos+1);
     
     pos = str.indexOf('\n');
     // get numContainers from the string and reposition the str.
     numContainers = new Integer ( str.substring(0, pos)).intValue();
     str = str.substring(pos+1);
     
     return str;  
  }
  
  public void finalize() {
    try {
      super.finalize();
    } catch (Throwable tex) {
    }
  }

}
