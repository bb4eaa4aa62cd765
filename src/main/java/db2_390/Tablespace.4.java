package db2_390;
import common.Drop;
import common.DropInterface;
import common.ObjectAction;
import java.util.Hashtable;
import java.util.Vector;

import navigator.LocateObjectStateInterface;
import navigator.NavAction;
import navigator.NavConstants;
import navigator.NavStringPool;
import navigator.PluginInfoInterface;
import navigator.SAPScope;
import navigator.ShowRelated;
import navigator.ShowRelatedTargetInterface;

public class Tablespace
   extends DB2MVSObject
   implements ShowRelatedInterface390, ShowRelatedTargetInterface,
                 StartStopInterface, DropInterface,
                 LocateInterface390, LocateObjectStateInterface,
                 D390StringPoolValues, PluginInfoInterface
{
   /**
    * Column index maps for the column sets of this object.
    */
   private static final int[] columnMap2 =
   {
      0,
      1,2,3,4,5,6,7,8,9,10,
      11,12,13,14,15,16,17,18,
      22
   };
   private static final int[] columnMapAll =
   {
      0,
      1,2,3,4,5,6,7,8,9,10,
      11,12,13,14,15,16,17,18,
      19,20,21,22
   };

   /**
    * The _v5 maps drop positions 17 and 18 (log and DSSIZE) because the version 5 branches of
    * getData never fill them.
    */
   private static final int[] columnMapAll_v5 =
   {
      0,
      1,2,3,4,5,6,7,8,9,10,
      11,12,13,14,15,16,
      19,20,21,22
   };
   /**
    * Each entry is a position in the 23-column order that getData fills for a SAPScope parent (0
    * object, 1 owner, 2 database, 19 days, 20 utility timestamp, 21 reason, 22 CCSID). This map
    * moves 2, 19, 20 and 21 to the front, which matches the opType 1 to 3 branch: database, days,
    * timestamp, reason, then owner.
    */
   private static final int[] columnMapBackup =
   {
      0,
      2,19,20,21,
      1,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,
      22
   };

   private static final int[] columnMapBackup_v5 =
   {
      0,
      2,19,20,21,
      1,3,4,5,6,7,8,9,10,11,12,13,14,15,16,
      22
   };
   /**
    * This map keeps only database (2) and reason (21) in front of owner, which matches the opType
    * 4 and 5 branch.
    */
   private static final int[] columnMapRestrict =
   {
      0,
      2,21,
      1,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,
      22
   };
   private static final int[] columnMapRestrict_v5 =
   {
      0,
      2,21,
      1,3,4,5,6,7,8,9,10,11,12,13,14,15,16,
      22
   };
   private static final String[][] stringTable =
   {
      {D390StringPool.get(95), "db2_390.Tablespace" }
   };
   /**
    *  The database to which this tablespace belongs.
    */
   private Database database;
   /**
   * The Subsystem object as parent for this Object.
   */
   private Subsystem subsystem;
   /**
    * The reference of the DB that this TS belongs to.
    */
   private String dbname;

   private String owner;
   private String bpool;
   private String lockRule;
   private int lockMax;
   private String closeRule;
   private String encodeScheme;
   private String lockPart;
   private int maxRows;
   private int partitions;
   private String tbspType;
   private int segSize;
   private int space;
   private int ntables;
   private String status;
   private String statsTime;
   private String log;
   private int dssize;

   private Hashtable partStatus;
   private String spaceStatus;

   private String utilityTimeStamp;
   private Integer ndays;
   private String reason;
   private Vector advisePart;
   private Integer sbcsCcsid;

   /**
    * Constructors
    */
   public Tablespace(Subsystem p_ss, String p_name)
   {
      super(p_name);
      this.database = null;
      this.dbname = "";
      this.subsystem = p_ss;
      this.isContainer = false;
      // This constructor starts utilityTimeStamp and reason as empty strings. The Database
      // constructor does not set them, so there they stay null until filled.
      this.spaceStatus = "";
      this.partStatus = new Hashtable();
      this.utilityTimeStamp = "";
      this.reason = "";
   }
   public Tablespace(Database p_db, String p_name)
   {
      super(p_name);
      this.database = p_db;
      // With a null database, subsystem stays null and dbname is empty.
      if (database != null)
      {
         this.dbname = database.getName();
         this.subsystem = p_db.getSubsystem();
      }
      else
      {
         this.dbname = "";
      }
      this.isContainer = false;
      this.spaceStatus = "";
      this.partStatus = new Hashtable();
   }
   /**
    * Fills the column data for this tablespace.
    */
   public void getData(Object[] p_data, Object p_object)
   {
      Object localPrefilterCriteria = null;
      if (prefilterCriteria != null)
      {
         localPrefilterCriteria = prefilterCriteria.getFilterByKey(NavConstants.OBJECT_STATE_FILTER);
      }
      if (localPrefilterCriteria != null)
      {
         // alternate column set when an object state filter is set
         Hashtable localFilter = (Hashtable) localPrefilterCriteria;
         // The state filter must hold an Integer under "opType". Without it, the unboxing throws
         // NullPointerException. Only values 1 to 5 fill anything, and any other value leaves
         // p_data untouched.
         int fopType = ((Integer) localFilter.get("opType")).intValue();
         if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5)
         {
            // Callers must size p_data for the widest layout they ask for. This branch writes up
            // to index 20, and the non-version-5 branch writes up to 22.
            switch(fopType)
            {
               case 1 :
               case 2 :
               case 3 :
                     p_data[0] = this;//Icon, name
                     p_data[1] = dbname;//Database
                     // With no day count, a dash is shown, so the cell is never empty.
                     if (ndays == null)
                     {
                        p_data[2] = "-";
                     }
                     else
                     {
                        p_data[2] = ndays;
                     }
                     p_data[3] = utilityTimeStamp;
                     p_data[4] = reason;
                     p_data[5] = owner;
                     p_data[6] = bpool;//BPool
                     p_data[7] = lockRule;//Lock rule
                     p_data[8] = new Integer(lockMax);//Maxlocks
                     p_data[9] = closeRule;//Close rule
                     p_data[10] = encodeScheme;
                     p_data[11] = lockPart;//PART for table parts
                     p_data[12] = new Integer(maxRows);//MAXROWS
                     p_data[13] = new Integer(partitions);//Total partitions
                     p_data[14] = tbspType;
                     p_data[15] = new Integer(segSize);//segments
                     p_data[16] = new Integer(space);
                     p_data[17] = new Integer(ntables);
                     p_data[18] = status;
                     p_data[19] = statsTime;
                     p_data[20] = sbcsCcsid;
                     break;
               case 4 :
               case 5 :
                     p_data[0] = this;
                     p_data[1] = dbname;
                     p_data[2] = reason;
                     p_data[3] = owner;
                     p_data[4] = bpool;
                     p_data[5] = lockRule;
                     p_data[6] = new Integer(lockMax);
                     p_data[7] = closeRule;
                     p_data[8] = encodeScheme;
                     p_data[9] = lockPart;
                     p_data[10] = new Integer(maxRows);
                     p_data[11] = new Integer(partitions);
                     p_data[12] = tbspType;
                     p_data[13] = new Integer(segSize);
                     p_data[14] = new Integer(space);
                     p_data[15] = new Integer(ntables);
                     p_data[16] = status;
                     p_data[17] = statsTime;
                     p_data[18] = sbcsCcsid;
                     break;
               // no default
            }
         }
         else
         {
            switch (fopType)
            {
               case 1 :
               case 2 :
               case 3 :
                     p_data[0] = this;//Icon, name
                     p_data[1] = dbname;//Database
                     if (ndays == null)
                     {
                        p_data[2] = "-";
                     }
                     else
                     {
                        p_data[2] = ndays;
                     }
                     p_data[3] = utilityTimeStamp;
                     p_data[4] = reason;
                     p_data[5] = owner;
                     p_data[6] = bpool;//BPool
                     p_data[7] = lockRule;//Lock rule
                     p_data[8] = new Integer(lockMax);//Maxlocks
                     p_data[9] = closeRule;//Close rule
                     p_data[10] = encodeScheme;
                     p_data[11] = lockPart;//PART for table parts
                     p_data[12] = new Integer(maxRows);//MAXROWS
                     p_data[13] = new Integer(partitions);//Total partitions
                     p_data[14] = tbspType;
                     p_data[15] = new Integer(segSize);//segments
                     p_data[16] = new Integer(space);
                     p_data[17] = new Integer(ntables);
                     p_data[18] = status;
                     p_data[19] = statsTime;
                     p_data[20] = log;
                     p_data[21] = new Integer(dssize);
                     p_data[22] = sbcsCcsid;
                  break;
               case 4 :
               case 5 :
                     p_data[0] = this;
                     p_data[1] = dbname;
                     p_data[2] = reason;
                     p_data[3] = owner;
                     p_data[4] = bpool;
                     p_data[5] = lockRule;
                     p_data[6] = new Integer(lockMax);
                     p_data[7] = closeRule;
                     p_data[8] = encodeScheme;
                     p_data[9] = lockPart;
                     p_data[10] = new Integer(maxRows);
                     p_data[11] = new Integer(partitions);
                     p_data[12] = tbspType;
                     p_data[13] = new Integer(segSize);
                     p_data[14] = new Integer(space);
                     p_data[15] = new Integer(ntables);
                     p_data[16] = status;
                     p_data[17] = statsTime;
                     p_data[18] = log;
                     p_data[19] = new Integer(dssize);
                     p_data[20] = sbcsCcsid;
                  break;
               // no default
            }
         }
      }
      else
      {
         // Without a state filter, the column order depends on the parent. SAPScope gets all 23
         // columns, and a Database parent gets no database column, since the parent already names
         // it.
         if (p_object instanceof SAPScope)
         {
            p_data[0] = this;//Icon, name
            p_data[1] = owner;//Creator
            p_data[2] = dbname;//Database
            p_data[3] = bpool;//BPool
            p_data[4] = lockRule;//Lock rule
            p_data[5] = new Integer(lockMax);//Maxlocks
            p_data[6] = closeRule;//Close rule
            p_data[7] = encodeScheme;
            p_data[8] = lockPart;//PART for table parts
            p_data[9] = new Integer(maxRows);//MAXROWS
            p_data[10] = new Integer(partitions);//Total partitions
            p_data[11] = tbspType;
            p_data[12] = new Integer(segSize);//segments
            p_data[13] = new Integer(space);
            p_data[14] = new Integer(ntables);
            p_data[15] = status;
            p_data[16] = statsTime;
            p_data[17] = log;
            p_data[18] = new Integer(dssize);
            if (ndays == null)
            {
               p_data[19] = "-";
            }
            else
            {
               p_data[19] = ndays;
            }
            p_data[20] = utilityTimeStamp;
            p_data[21] = reason;
            p_data[22] = sbcsCcsid;
         }
         else
         {
            // Version 5 rows have no log or DSSIZE column, so every later index moves down by two.
            if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5)
            {
               if (p_object instanceof Database)
               {
                  p_data[0] = this;//Icon, name
                  p_data[1] = owner;//Creator
                  p_data[2] = bpool;
                  p_data[3] = lockRule;
                  p_data[4] = new Integer(lockMax);
                  p_data[5] = closeRule;
                  p_data[6] = encodeScheme;
                  p_data[7] = lockPart;//PART for table parts
                  p_data[8] = new Integer(maxRows);//Max rows
                  p_data[9] = new Integer(partitions);//Total partitions
                  p_data[10] = tbspType;
                  p_data[11] = new Integer(segSize);//segments
                  p_data[12] = new Integer(space);
                  p_data[13] = new Integer(ntables);
                  p_data[14] = status;
                  p_data[15] = statsTime;
                  p_data[16] = sbcsCcsid;
               }
               else
               {
                  p_data[0] = this;//Icon, name
                  p_data[1] = owner;//Creator
                  p_data[2] = dbname;//Database
                  p_data[3] = bpool;
                  p_data[4] = lockRule;
                  p_data[5] = new Integer(lockMax);
                  p_data[6] = closeRule;
                  p_data[7] = encodeScheme;
                  p_data[8] = lockPart;//PART for table parts
                  p_data[9] = new Integer(maxRows);//Max rows
                  p_data[10] = new Integer(partitions);//Total partitions
                  p_data[11] = tbspType;
                  p_data[12] = new Integer(segSize);//segments
                  p_data[13] = new Integer(space);
                  p_data[14] = new Integer(ntables);
                  p_data[15] = status;
                  p_data[16] = statsTime;
                  p_data[17] = sbcsCcsid;
               }
            }
            else
            {
               if (p_object instanceof Database)
               {
                  p_data[0] = this;//Icon, name
                  p_data[1] = owner;//Creator
                  p_data[2] = bpool;
                  p_data[3] = lockRule;
                  p_data[4] = new Integer(lockMax);
                  p_data[5] = closeRule;
                  p_data[6] = encodeScheme;
                  p_data[7] = lockPart;//PART for table parts
                  p_data[8] = new Integer(maxRows);//Max rows
                  p_data[9] = new Integer(partitions);//Total partitions
                  p_data[10] = tbspType;
                  p_data[11] = new Integer(segSize);//segments
                  p_data[12] = new Integer(space);
                  p_data[13] = new Integer(ntables);
                  p_data[14] = status;
                  p_data[15] = statsTime;
                  p_data[16] = log;
                  p_data[17] = new Integer(dssize);
                  p_data[18] = sbcsCcsid;
               }
               else
               {
                  p_data[0] = this;//Icon, name
                  p_data[1] = owner;//Creator
                  p_data[2] = dbname;//Database
                  p_data[3] = bpool;
                  p_data[4] = lockRule;
                  p_data[5] = new Integer(lockMax);
                  p_data[6] = closeRule;
                  p_data[7] = encodeScheme;
                  p_data[8] = lockPart;//PART for table parts
                  p_data[9] = new Integer(maxRows);//Max rows
                  p_data[10] = new Integer(partitions);//Total partitions
                  p_data[11] = tbspType;
                  p_data[12] = new Integer(segSize);//segments
                  p_data[13] = new Integer(space);
                  p_data[14] = new Integer(ntables);
                  p_data[15] = status;
                  p_data[16] = statsTime;
                  p_data[17] = log;
                  p_data[18] = new Integer(dssize);
                  p_data[19] = sbcsCcsid;
               }
            }
         }
      }
   }
   /**
    * Builds the popup actions for this tablespace.
    */
   public synchronized NavAction[] getPopupActions()
   {
      // All bits are set, so with no subsystem every utility check below passes. Note that line
      // 540 still calls subsystem without a null check.
      long localUtilities = Long.MAX_VALUE;
      if (subsystem != null)
      {
         localUtilities = subsystem.getUtilities();
      }
      Vector actionVector = new Vector();
      // The submenus are created first and filled at the end. The vector holds references to them,
      // so items added later still show.
      ObjectAction quiesceMenu = new NavAction(D390StringPool.get(162), 1);
      ObjectAction recoverMenu = new NavAction(D390StringPool.get(167), 1);
      ObjectAction recoverCopyMenu = new NavAction(D390StringPool.get(159), 1);
      // owner must be set before this call, because equals on a null owner throws. SYSIBM-owned
      // tablespaces get no ALTER, DROP, LOAD or REORG.
      if (!(this.owner.equals("SYSIBM")))
      {
         actionVector.addElement(new TbspAlter(D390StringPool.get(122)));
         actionVector.addElement(new Drop(NavStringPool.get(3)));
         actionVector.addElement(new NavAction());
      }
      actionVector.addElement(new DisplayPrivileges(D390StringPool.get(160)));
      actionVector.addElement(new NavAction());
      actionVector.addElement(new TbspDisplay(D390StringPool.get(117)));//DISPLAY
      actionVector.addElement(new TbspIxspStart(D390StringPool.get(193)));//START TABLESPACE
      actionVector.addElement(new TbspIxspStop(D390StringPool.get(196)));//STOP TABLESPACE
      actionVector.addElement(new NavAction());//Utilities
      if (!(this.owner.equals("SYSIBM")))
      {
         // Each utility group appears only when its bit is set in the subsystem's utility mask.
         // For example, 0x20 gates LOAD, 0x04 gates both copy actions and 0x40 gates MERGECOPY.
         if ((localUtilities & 0x20) != 0)
         {
            actionVector.addElement(new TbspLoad(D390StringPool.get(156)));
            actionVector.addElement(new NavAction());
         }
      }
      if ((localUtilities & 0x04) != 0)
      {
         actionVector.addElement(new TbspConcurrentCopy(D390StringPool.get(128)));
         actionVector.addElement(new TbspCopy(D390StringPool.get(131)));
      }
      if ((localUtilities & 0x40) != 0)
      {
         actionVector.addElement(new TbspMergeCopy(D390StringPool.get(157)));
      }
      // Only one divider goes after the copy group, and only when copy or merge copy was added, so
      // an empty group gets no divider.
      if (((localUtilities & 0x04) != 0) || ((localUtilities & 0x40) != 0))
      {
         actionVector.addElement(new NavAction());
      }
      if ((localUtilities & 0x02) != 0)
      {
         // tbspType must not be null. Type "O" gets CHECK LOB instead of CHECK DATA, and CHECK
         // INDEX is offered for every type.
         if (!(tbspType.equals("O")))
         {
            actionVector.addElement(new TbspCheckData(D390StringPool.get(125)));//!LOB
         }
         actionVector.addElement(new TbspCheckIndex(D390StringPool.get(126)));
         if (tbspType.equals("O"))
         {
            actionVector.addElement(new TbspCheckLOB(D390StringPool.get(127)));//only for LOB
         }
      }
      if ((localUtilities & 0x200) != 0)//QUIESCE
      {
         // Version 5 gets a single quiesce action. Later versions get the quiesce submenu with two
         // entries instead.
         if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5)
         {
            actionVector.addElement(new TablespaceQuiesce(D390StringPool.get(163)));
         }
         else
         {
            actionVector.addElement(quiesceMenu);
         }
      }
      // 16384 is 0x4000 and 32768 is 0x8000.
      if ((localUtilities & 16384) != 0)//REPORT RECOVERY
      {
         actionVector.addElement(new TablespaceReport(D390StringPool.get(180)));
      }
      if ((localUtilities & 32768) != 0)//RUNSTATS
      {
         actionVector.addElement(new TablespaceRunstats(D390StringPool.get(186)));
      }
      actionVector.addElement(new NavAction());
      if ((localUtilities & 0x80) != 0)
      {
         actionVector.addElement(new TbspModify(D390StringPool.get(158)));
      }
      if ((localUtilities & 0x400) != 0)//REBUILD INDEX
      {
         // REBUILD INDEX is offered only above version 5. On version 5 the RECOVER group instead
         // adds a recover-index action.
         if (getSubsystem().getDB2Version() > Subsystem.DB2VERSION_5)
         {
            actionVector.addElement(new RebuildIndex(D390StringPool.get(166)));
         }
      }
      if ((localUtilities & 0x800) != 0)
      {
         actionVector.addElement(recoverMenu);
         if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5)
         {
            actionVector.addElement(new TbspRecoverIndex(D390StringPool.get(169)));
         }
      }
      if ((localUtilities & 0x1000) != 0)
      {
         if (!(owner.equals("SYSIBM")))
         {
            actionVector.addElement(new TbspReorg(D390StringPool.get(173)));
         }
      }
      actionVector.addElement(new NavAction());
      // show details only if advise data is present
      if (advisePart != null)
      {
         actionVector.addElement(new TbspShowDetails(D390StringPool.get(189)));
      }
      if (subsystem.isADB2REPresent())
      {
         actionVector.addElement(new GenerateSQL(D390StringPool.get(155)));
      }
      actionVector.addElement(new NavAction());
      actionVector.addElement(new ShowRelated(D390StringPool.get(192)));
      /**
       * Submenues for TS & Subobjects.
       */
      quiesceMenu.add(new TablespaceQuiesce(D390StringPool.get(164)));
      quiesceMenu.add(new TablespaceQuiesce2(D390StringPool.get(165)));
      recoverMenu.add(new TbspRecoverCurrent(D390StringPool.get(181)));
      recoverMenu.add(recoverCopyMenu);
      recoverMenu.add(new TbspRecoverPage(D390StringPool.get(184)));
      recoverCopyMenu.add(new TbspRecoverLogpoint(D390StringPool.get(183)));
      recoverCopyMenu.add(new TbspRecoverImageCopy(D390StringPool.get(182)));
      /**
       * End of Submenues.
       */
      final int sizeOfActionVector = actionVector.size();
      NavAction[] returnAction = new NavAction[sizeOfActionVector];
      for (int i = 0; i < sizeOfActionVector; i++)
      {
         returnAction[i] = (NavAction) actionVector.elementAt(i);
      }
      // The array is never empty, because DisplayPrivileges and the following entries are always
      // added. The default action is ALTER for non-SYSIBM owners and DISPLAY PRIVILEGES otherwise.
      returnAction[0].setDefault(true);
      return (returnAction);
   }
}
