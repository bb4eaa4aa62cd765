/*
 * Backs a privilege table in which each row is a Privilege held in vRows. Column 0 shows a user or
 * object name, depending on bForObject. Every other column is turned into a privilege id by the
 * subclass, and that id is used to ask the row for its level, change state or column privileges.
 * Edits, resets and inserts change the rows and then fire the matching table event so views
 * repaint. isModified and addUpdateSQL walk the same rows to decide whether SQL is needed and
 * which, and getValidActions folds a cell selection into a bit set of allowed actions.
 */
package db2_390;

import common.AbstractContainerModel;
import common.ContainerColumn;

import java.util.Vector;

import navigator.NavObject;

/**
 * Table model of a list of privileges, one Privilege a row. Built for one object, the rows are
 * its grantees and column 0 is the user name; built for one user, the rows are the objects and
 * column 0 is the object name. The other columns are the privileges, mapped to privilege ids by
 * the subclass (getPrivilegeIdFromCol); their cells hold PrivilegeDisplayObjects and take an
 * Integer level when set.
 */
public abstract class PrivilegeModel extends AbstractContainerModel
{
   /** Bits of getValidActions. */
   public static final long GRANT_ACTION = 1L;
   public static final long ALLOW_ACTION = 2L;
   public static final long REVOKE_ACTION = 4L;
   public static final long RESET_ACTION = 8L;
   public static final long GRANTORS_ACTION = 0x10L;

   /** True when the rows are the grantees of one object, false when they are one user's objects. */
   protected boolean bForObject;
   protected Subsystem subsystem;
   protected Vector vRows = new Vector();

   PrivilegeModel(boolean forObject, Subsystem subsystem, ContainerColumn[] columns)
   {
      super(columns);
      this.bForObject = forObject;
      this.subsystem = subsystem;
   }

   /**
    * The privilege id that a table column shows.
    */
   public abstract int getPrivilegeIdFromCol(int col);

   /**
    * An empty privilege of the kind this model lists, for a new row.
    */
   public abstract Privilege createNewPrivilege();

   public int getRowCount()
   {
      return vRows.size();
   }

   public Privilege getPrivilegeAt(int row)
   {
      return (Privilege) vRows.elementAt(row);
   }

   /**
    * Shows the privileges of v (the model keeps the Vector itself).
    */
   public void setData(Vector v)
   {
      // A null Vector becomes an empty one, so getRowCount and the row loops never meet null.
      vRows = (v == null) ? new Vector() : v;
      fireTableDataChanged();
   }

   public Vector getData()
   {
      return vRows;
   }

   public void insertPrivilegeAt(Privilege privilege, int row)
   {
      // A row outside 0..size appends instead; for example, row -1 with three rows inserts at 3.
      if (row < 0 || row > vRows.size())
         row = vRows.size();
      vRows.insertElementAt(privilege, row);
      fireTableRowsInserted(row, row);
   }

   public Object getValueAt(int row, int col)
   {
      Privilege p = getPrivilegeAt(row);
      if (col == 0)
         return bForObject ? p.getUserName() : p.getObjectName();
      int id = getPrivilegeIdFromCol(col);
      // A new display object is made on every call, so it reflects the row's current highest
      // level, change flag and column privileges for this id.
      return new PrivilegeDisplayObject(p.getHighestPrivilegeLevel(id), p.isPrivilegeModified(id),
                                        p.doColumnPrivilegesExistFor(id));
   }

   /**
    * Only the name of a row that is not yet in the database can be typed; privilege cells change
    * through the grant, allow and revoke actions.
    */
   public boolean isCellEditable(int row, int col)
   {
      return col == 0 && !getPrivilegeAt(row).isInDatabase();
   }

   /**
    * Column 0 takes the name (text, or a navigator object whose name is used); a privilege column
    * takes an Integer level, Privilege.NO_LEVEL revoking it from all grantors.
    */
   public void setValueAt(Object value, int row, int col)
   {
      // For a privilege column the value must be an Integer, or the cast throws
      // ClassCastException.
      Privilege p = getPrivilegeAt(row);
      if (col == 0)
      {
         // A null value becomes an empty name, and the text is trimmed before it is stored.
         String text = (value instanceof NavObject) ? ((NavObject) value).getName()
                                                     : ((value == null) ? "" : value.toString());
         if (bForObject)
            p.setUserName(text.trim());
         else
            p.setObjectName(text.trim());
      }
      else
         p.setPrivilegeLevel(getPrivilegeIdFromCol(col), ((Integer) value).intValue());
      fireTableRowsUpdated(row, row);
   }

   /**
    * Undoes the user's change to one privilege cell.
    */
   public void resetAt(int row, int col)
   {
      // Column 0 holds the name and has no privilege to undo.
      if (col == 0)
         return;
      getPrivilegeAt(row).reset(getPrivilegeIdFromCol(col));
      fireTableRowsUpdated(row, row);
   }

   /**
    * Undoes every change: rows added by the user go, the others get their database levels back.
    */
   public void reset()
   {
      // Walks from the end so that removing a row does not shift the indices still to visit.
      for (int i = vRows.size() - 1; i >= 0; i--)
      {
         Privilege p = getPrivilegeAt(i);
         if (p.isInDatabase())
            p.reset();
         else
            vRows.removeElementAt(i);
      }
      fireTableDataChanged();
   }

   /**
    * True when a row would change the database.
    */
   public boolean isModified()
   {
      for (int i = 0; i < vRows.size(); i++)
         if (getPrivilegeAt(i).isModified())
            return true;
      return false;
   }

   /**
    * Adds the GRANT and REVOKE statements of all changed rows to sql.
    */
   public void addUpdateSQL(Vector sql)
   {
      for (int i = 0; i < vRows.size(); i++)
      {
         Privilege p = getPrivilegeAt(i);
         // Unchanged rows add nothing, so sql gets statements only for rows the user touched.
         if (p.isModified())
            p.addUpdateSQL(sql);
      }
   }

   public void notifyPrivilegeUpdated(int row)
   {
      // An index out of range, such as -1 from indexOf when the privilege is not in the model,
      // fires nothing.
      if (row >= 0 && row < vRows.size())
         fireTableRowsUpdated(row, row);
   }

   public void notifyPrivilegeUpdated(Privilege privilege)
   {
      notifyPrivilegeUpdated(vRows.indexOf(privilege));
   }

   /**
    * The actions the selected cells allow, as bits: 1 grant, 2 allow, 4 revoke, 8 reset (a cell is
    * changed) and 0x10 show grantors (one cell, whose privilege has grantors). rows are model rows;
    * column 0 counts for none of them.
    */
   public static long getValidActions(PrivilegeModel model, int[] rows, int[] cols)
   {
      long actions = 0L;
      if (model == null || rows == null || cols == null)
         return actions;
      int cells = 0;
      Privilege last = null;
      int lastId = -1;
      // Bits from all selected cells are OR-ed, so an action is offered when at least one cell
      // allows it. For example, one cell that can only be revoked and is changed gives 4 | 8 = 12.
      for (int r = 0; r < rows.length; r++)
      {
         // Row indices outside the model are skipped rather than failing.
         if (rows[r] < 0 || rows[r] >= model.getRowCount())
            continue;
         Privilege p = model.getPrivilegeAt(rows[r]);
         for (int c = 0; c < cols.length; c++)
         {
            if (cols[c] == 0)
               continue;
            int id = model.getPrivilegeIdFromCol(cols[c]);
            // Only privilege cells are counted. last and lastId remember the latest one, so the
            // grantors test below can use a single selected cell.
            cells++;
            last = p;
            lastId = id;
            if (p.isPrivilegeSupported(id, Privilege.GRANT_LEVEL)
                && p.isPrivilegeAllowed(id, Privilege.GRANT_LEVEL))
               actions |= GRANT_ACTION;
            if (p.isPrivilegeAllowed(id, Privilege.YES_LEVEL))
               actions |= ALLOW_ACTION;
            if (p.isPrivilegeAllowed(id, Privilege.NO_LEVEL))
               actions |= REVOKE_ACTION;
            if (p.isPrivilegeModified(id))
               actions |= RESET_ACTION;
         }
      }
      // Grantors are offered only when exactly one cell is selected, and cells == 1 also
      // guarantees that last is set. Two cells, or a row not yet in the database, never get the
      // bit.
      if (cells == 1 && last.isInDatabase() && last.getGrantors(lastId) != null
          && (last.getGrantors(lastId).size() > 0 || last.doColumnPrivilegesExistFor(lastId)))
         actions |= GRANTORS_ACTION;
      return actions;
   }
}
