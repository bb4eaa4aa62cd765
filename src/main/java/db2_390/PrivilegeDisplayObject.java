/*
 * Holds what one privilege cell displays: PrivilegeModel.getValueAt builds a fresh one on each
 * call from its Privilege row. toString turns the level into the text shown, and compareTo lets
 * cells sort by level.
 */
package db2_390;

/**
 * What one privilege cell shows: the level the user now sees (Privilege.NO_LEVEL, YES_LEVEL or
 * GRANT_LEVEL), whether the user changed it, and whether column privileges stand behind it.
 * PrivilegeCellRenderer draws it; its text sorts and compares like the level.
 */
public class PrivilegeDisplayObject implements Comparable
{
   protected int level;
   protected boolean modified;
   protected boolean columnPrivileges;

   public PrivilegeDisplayObject(int level, boolean modified, boolean columnPrivileges)
   {
      this.level = level;
      this.modified = modified;
      this.columnPrivileges = columnPrivileges;
   }

   public int getLevel()
   {
      return level;
   }

   public boolean isModified()
   {
      return modified;
   }

   public boolean hasColumnPrivileges()
   {
      return columnPrivileges;
   }

   /**
    * Orders by the numeric difference of the two levels. The argument must be a
    * PrivilegeDisplayObject, or the cast throws ClassCastException.
    */
   public int compareTo(Object o)
   {
      return level - ((PrivilegeDisplayObject) o).level;
   }

   /**
    * The catalog's letters: "G" with grant option, "Y" held, blank when not held (with column
    * privileges only, the column letter in lower case).
    */
   public String toString()
   {
      if (level == Privilege.GRANT_LEVEL)
         return Privilege.PRIV_GRANT;
      if (level == Privilege.YES_LEVEL)
         return Privilege.PRIV_YES;
      // A level that is neither grant nor yes shows "*" when column privileges exist, and the
      // unspecified text otherwise.
      return columnPrivileges ? "*" : Privilege.PRIV_UNSPECIFIED;
   }
}
