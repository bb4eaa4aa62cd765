package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;

import common.GenericObjectVector;

import navigator.NavStringPool;

/**
 * Reads the containers of one tablespace from a reply message into ContainerObject entries.
 */
public class TablespaceContainers implements sqlConstants {

  private static final int SQLB_CONT_PATH   =    0;
  private static final int SQLB_CONT_DISK   =    1;
  private static final int SQLB_CONT_FILE   =    2;
  private static final int SQLB_CONT_STRIPED_DISK =    5;
  private static final int SQLB_CONT_STRIPED_FILE =    6;

  /**
   * These fields hold only the most recently read container's values.
   */
  private int id, nTbs;
  private int tbsID, nameLen, underDBDir, contType, totalPages,
              useablePages, ok;
  private long containerIndex;
  private int numTSC;
  private GenericObjectVector tbspContainers;
  private String name;
  private ContainerObject tbspCnr;

  /************************************************************************************
   *    Reads the container list from the reply message: the number of containers,
   *    followed by the fields of each container.
   ************************************************************************************/
  public TablespaceContainers(DB2Message m, int pageSize)  {


    // The count also sets the vector's capacity. A count of 0 leaves the vector empty.
    numTSC = m.nextInt();        // Get number of containers

    tbspContainers = new GenericObjectVector("ContainerObject",numTSC,numTSC);
    for (containerIndex=0; containerIndex < numTSC;)  {

      // Every field is read even where unused, so the next container starts at the right position
      // in the message.
      id  = m.nextInt();          // Get container Id
      nTbs = m.nextInt();
      tbsID = m.nextInt();        // Get tablespace Id
      // The length is read only to advance past it; the name is read separately.
      nameLen = m.nextInt();      // Get length of container name
      name = m.nextUnicodeStr();

      underDBDir = m.nextInt();
      contType = m.nextInt();     // Get container type
      totalPages = m.nextInt();
      useablePages = m.nextInt();
      ok = m.nextInt();           // Get container ok flag

      tbspCnr = new ContainerObject();

      // Path containers use mode 1 and all others mode 2. Disk and striped disk get one type
      // string; every other kind gets the second.
      if (contType == SQLB_CONT_PATH) tbspCnr.setMode(1);
      else {
        tbspCnr.setMode(2);
        if (contType == SQLB_CONT_DISK||contType==SQLB_CONT_STRIPED_DISK)
          tbspCnr.setContainerType(NavStringPool.get(89));
        else
          tbspCnr.setContainerType(NavStringPool.get(67));
      }

      tbspCnr.setContainerName(name);
      // The size is the total page count; usable pages are not stored.
      tbspCnr.setContainerSize(totalPages);
      tbspCnr.setContainerUnits(NavStringPool.get(91));
      // Converts bytes to kilobytes with integer division, for example 4096 becomes 4 and 512
      // becomes 0.
      tbspCnr.setPageSize(pageSize/1024);

      tbspContainers.addElement(tbspCnr);
      containerIndex++;
    }
  } // TablespaceContainers

  /*******************************************************************************************/
  // This method returns the vector containing containers of the Tablespace specified
  /*******************************************************************************************/
  public GenericObjectVector getTSContainers()  {
    return tbspContainers;
  }
}
