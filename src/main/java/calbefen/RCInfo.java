/*
 * Grid position for RCLayout: a 1-based start row and column plus row and column spans; clone
 * gives the layout its own copy.
 */
package calbefen;

public class RCInfo implements Cloneable
{
   public int row,
              col;

   public int rows = 0,
              cols = 0;

   public Object clone()
   {
      try
      {
      return super.clone();
      }
      catch (CloneNotSupportedException e)
      {
         // can't happen
         throw new InternalError();
      }
   }
}
