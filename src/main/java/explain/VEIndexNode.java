/*
 * Represents an index as a graph operand that holds its own name and the trimmed name and schema
 * of its parent table. Its node color is shared by all index nodes. The constructor passes the id,
 * contribution and name to VEOperand along with a fixed 4, and the getters return the stored
 * strings unchanged.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.Color;

import navigator.NavTrace;

public class VEIndexNode extends VEOperand
{
   private static Color defaultColor = Color.gray;
   private String parentTableName    = "";
   private String parentTableSchema  = "";
   private String name               = "";

//-----------------------------------------------------------------------
//- CONSTRUCTOR -- CONSTRUCTOR -- CONSTRUCTOR
//-----------------------------------------------------------------------
   public VEIndexNode(int intID,
                      int contribution,
                      String indexName,
                      String parentT,
                      String parentS)
   {


      // parentT and parentS must be non-null, since both are trimmed. The index name is stored
      // without trimming.
      super(intID, contribution, indexName, 4);
      CommonTrace trace = new NavTrace(this, "VEIndexNode", indexName);
      parentTableName   = parentT.trim();
      parentTableSchema = parentS.trim();
      name              = indexName;
      trace.x(intID);
   }

   /**
    * Static, so the new color applies to every index node.
    */
   public static void setNodeColor(Color c)
   {
      CommonTrace trace = new NavTrace("VEIndexNode", "setNodeColor", c.toString());
      defaultColor = c;
      trace.x();
   }

   public Color getNodeColor()
   {
      NavTrace trace = new NavTrace(this, "getNodeColor", defaultColor.toString());
      trace.x();
      return defaultColor;
   }

   public String getName()
   {
      NavTrace trace   = new NavTrace(this, "getName");
      trace.x(name);
      return name;
   }

   public String getParentTableName()
   {
      NavTrace trace   = new NavTrace(this, "getParentTableName");
      trace.x(parentTableName);
      return parentTableName;
   }

   public String getParentTableSchema()
   {
      NavTrace trace   = new NavTrace(this, "getParentTableSchema");
      trace.x(parentTableSchema);
      return parentTableSchema;
   }

   /**
    * Returns an empty string whatever the node holds.
    */
   public String getCreator()
   {
      return "";
   }

   /**
    * Nulls the strings, then calls super.finalize and swallows any Throwable it raises.
    */
   public synchronized void finalize()
   {
      NavTrace trace = new NavTrace(this, "finalize");
      parentTableName=null;
      parentTableSchema=null;
      name=null;
      try
      {
         super.finalize();
      }
      catch (Throwable th)
      {
      }
      trace.x();
   }
}
