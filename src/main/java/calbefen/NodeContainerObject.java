/*
 * Represents one node of a partitioned instance as a row of a three-column view: icon, node number
 * and host name. The row can be scoped to a database, table space, table or connection. The
 * node-list entry held in name is parsed on demand by getNodeNumber and getHostName, and
 * getNodeNumberAndHostName joins them into the display name. produceContainerObject picks the
 * concrete subclass from the owning object's type, so the view can read its columns before any
 * entry exists. getDB2Object returns the narrowest owner that is set, checked from connection down
 * to instance.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.ObjectAction;

import javax.swing.Icon;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * One partition (node) of a partitioned instance, as a row of the partitions view (NodesView): of
 * the instance itself (NodeObject) or of one of its databases, table spaces, tables or application
 * connections. Its name is the node's entry of the instance's node list ("number host port"),
 * from which the node number and host name are read.
 */
public abstract class NodeContainerObject extends GenericContainableObject
{
   /**
    * Entry of the node list as given; null for objects made by the no-argument constructor, where
    * the parsing getters then return empty strings.
    */
   private String name;
   /**
    * Owners from widest to narrowest; only those the partition belongs to are set, the rest stay
    * null and getDB2Object passes over them.
    */
   private Instance instance;
   private Database database;
   private Tablespace tablespace;
   private Table table;
   private PMConnection pmConnection;

   public NodeContainerObject()
   {
   }

   /**
    * @param name the node's entry of the node list: number, host name and port, blank separated
    */
   public NodeContainerObject(String name, Instance instance, Database database, Tablespace tablespace, Table table)
   {
      this(name, instance, database, tablespace, table, null);
   }

   public NodeContainerObject(String name, Instance instance, Database database, Tablespace tablespace, Table table,
                              PMConnection pmConnection)
   {
      this.name = name;
      this.instance = instance;
      this.database = database;
      this.tablespace = tablespace;
      this.table = table;
      this.pmConnection = pmConnection;
      // Marks the partition as existing; the no-argument constructor used by
      // produceContainerObject does not make this call.
      setDefined(true);
   }

   /**
    * Makes a partition object of the kind the partitions view of the object shows, with no node;
    * it gives the view its columns before the node list is read.
    */
   public static NodeContainerObject produceContainerObject(DB2UDBObject object)
   {
      CommonTrace trace = new NavTrace(NodeContainerObject.class, "produceContainerObject()");
      NodeContainerObject prototype;
      // Anything that is not a table, table space, database or connection, the instance included,
      // gets a NodeObject.
      if (object instanceof Table)
         prototype = new TablePartition();
      else if (object instanceof Tablespace)
         prototype = new TablespacePartition();
      else if (object instanceof Database)
         prototype = new DatabasePartition();
      else if (object instanceof PMConnection)
         prototype = new PMConnectionPartition();
      else
         prototype = new NodeObject();
      trace.x();
      return prototype;
   }

   /** The icon of the partition's current state. */
   public abstract Icon getIcon();

   /**
    * @return the node number, the text before the first blank of the entry; "" without an entry
    */
   public String getNodeNumber()
   {
      if (name == null)
         return "";
      // Trimming first keeps leading blanks from giving an empty number: "  3 hosta 60000" gives
      // "3", and an entry with no blank is returned whole.
      String s = name.trim();
      int blank = s.indexOf(' ');
      return (blank < 0) ? s : s.substring(0, blank);
   }

   /**
    * @return the host name, the second word of the entry; "" when there is none
    */
   public String getHostName()
   {
      if (name == null)
         return "";
      String s = name.trim();
      int b1 = s.indexOf(' ');
      if (b1 < 0)
         return "";
      // Trimming again skips any run of blanks after the number: "3  hosta.dom 60000" leaves
      // "hosta.dom 60000", and the result is "hosta.dom".
      s = s.substring(b1 + 1).trim();
      int b2 = s.indexOf(' ');
      return (b2 < 0) ? s : s.substring(0, b2);
   }

   /**
    * @return "number(host)", the host name cut at its first dot, as in "3(hosta)"
    */
   public String getNodeNumberAndHostName()
   {
      String host = getHostName();
      int dot = host.indexOf('.');
      // dot > 0 leaves a host that starts with a dot whole; "hosta.dom" gives "3(hosta)", and with
      // no entry the result is "()".
      if (dot > 0)
         host = host.substring(0, dot);
      return getNodeNumber() + "(" + host + ")";
   }

   public String getName()
   {
      return getNodeNumberAndHostName();
   }

   public Instance getInstance()
   {
      return instance;
   }

   public Database getDatabase()
   {
      return database;
   }

   public Tablespace getTablespace()
   {
      return tablespace;
   }

   public Table getTable()
   {
      return table;
   }

   public PMConnection getPMConnection()
   {
      return pmConnection;
   }

   /**
    * @return the object this is a partition of
    */
   public DB2UDBObject getDB2Object()
   {
      // The most specific owner wins: a table partition whose database is also set returns the
      // table.
      if (pmConnection != null)
         return pmConnection;
      if (table != null)
         return table;
      if (tablespace != null)
         return tablespace;
      if (database != null)
         return database;
      return instance;
   }

   // ------------------------------------------------------------------ row of the view

   public String[] getDetailHeadings()
   {
      // Headings of the number and host columns, in the order getDetailStrings fills them.
      return new String[] { NavStringPool.get(243), NavStringPool.get(180) };
   }

   public String[] getDetailStrings()
   {
      return new String[] { getNodeNumber(), getHostName() };
   }

   public ContainerColumn[] getColumns()
   {
      String[] headings = getDetailHeadings();
      // Column 0 holds the icon, and columns 1 and 2 match the indexes getDisplayData fills, so
      // the array passed there needs at least three slots.
      return new ContainerColumn[] {
         new ContainerColumn(NavStringPool.get(404), Icon.class),
         new ContainerColumn(headings[0], String.class),
         new ContainerColumn(headings[1], String.class) };
   }

   public void getDisplayData(Object[] data)
   {
      String[] strings = getDetailStrings();
      data[0] = getIcon();
      data[1] = strings[0];
      data[2] = strings[1];
   }

   /**
    * The partitions view builds the menus of its rows itself.
    */
   public ObjectAction[] getActions()
   {
      return new ObjectAction[0];
   }
}
