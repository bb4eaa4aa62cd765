/*
 * Contract for a searchable component that the find dialog and find-next action drive.
 */
package common;

public interface FindInterface
{
   public String getFindString();

   public int find(String find_this, boolean caseSensitive);

   public boolean getCaseSensitive();

   public void setCaseSensitive(boolean caseSensitive);

   public void findNextString();
}
