package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;

import java.util.Enumeration;
import java.util.Vector;

/**
  This class is used to define input parameters for redirection in db2.  This object
  keeps three members that define input parameters for redirection:
  setCnrOption:   whether in initial stage or not
  tablespaceId:   tablespace's ID
  containerData:  Vector of ContainerData
*/

public class RedirectionInputObject
{
   /**
    * Holds SQLB_SET_CONT_INIT_STATE or SQLB_SET_CONT_FINAL_STATE.
    */
   private int setCnrOption;
   private int tablespaceId;
   private Vector containerDataVector = new Vector();

   /**
    * These values are sent unchanged as the first message parameter.
    */
   public static final int SQLB_SET_CONT_INIT_STATE = 0;
   public static final int SQLB_SET_CONT_FINAL_STATE = 1;

   /**
    Constructor.  Set setCnrOption to SQLB_SET_CONT_FINAL_STATE and tablespaceID to 0.
    You can use the setxxx() method to set the correct values.
   */
   public RedirectionInputObject()
   {
      // The container vector stays the empty one created at declaration, so addContainer works
      // right away.
      setCnrOption = SQLB_SET_CONT_FINAL_STATE;
      tablespaceId = 0;
   }

   /**
     Constructor
     @param setCnrOption the state that the redirection should be executed (initial or final)
     @param tablespaceId TablespaceId of the specific tablespace
     @param conData Vector of ContainerData, defines the content of the tablespace
   */
   public RedirectionInputObject(int setCnrOption, int tablespaceId, Vector conData)
   {
      this.setCnrOption = setCnrOption;
      this.tablespaceId = tablespaceId;
      // The caller's vector is stored, not copied, so changes on either side are shared. A null
      // vector makes addContainer and addParamToMessage fail.
      containerDataVector = conData;
   }

   public int getSetCnrOption()
   {
      return setCnrOption;
   }

   public int getTablespaceId()
   {
      return tablespaceId;
   }

   public Vector getContainerData()
   {
      return containerDataVector;
   }

   public void setSetCnrOption(int setCnrOption)
   {
      this.setCnrOption = setCnrOption;
   }
   /**
     This method sets the setCnrOption explicitly by giving a boolean
     that is more intuitive
     @param withNewCont Boolean that defines whether to create new containers
   */
   public void setCreateNewContainers(boolean withNewCont)
   {
      // Creating new containers maps to the initial state (0). Keeping the existing containers
      // maps to the final state (1).
      if (withNewCont)
         setCnrOption = SQLB_SET_CONT_INIT_STATE;
      else
         setCnrOption = SQLB_SET_CONT_FINAL_STATE;
   }
   public void setTablespaceId(int tablespaceId)
   {
      this.tablespaceId = tablespaceId;
   }
   public void setContainerData(Vector vec)
   {
      // Stored without copying; the same null rule as the constructor applies.
      containerDataVector = vec;
   }

   /**
     Add ContainerData
     @param data the container data that should be added to the vector
   */
   public void addContainer(ContainerData data)
   {
      containerDataVector.addElement(data);
   }
   public void addParamToMessage(DB2Message msg)
   {
      int num;

      // The order is fixed: option, tablespace ID, container count, then each container's own
      // parameters. The count tells the receiver how many container entries follow.
      msg.addParam(setCnrOption);
      msg.addParam(tablespaceId);
      num = containerDataVector.size();
      msg.addParam(num);
      if (num > 0)
      {
         Enumeration elements = containerDataVector.elements();
         while (elements.hasMoreElements() == true)
         {
            // Every element must be a ContainerData, or this cast fails.
            ContainerData contData = (ContainerData)elements.nextElement();
            contData.addParamToMessage(msg);
         }
      }
   }
}
