/*
 * Holds an index name and whether the index is unique. The no-argument constructor leaves the name
 * null and uniqueness false.
 */
package repl;

class DPIndex
{
  private String iName;
  private boolean iUnique = false;
  
  /**
   * Finalize method, to destroy this object.
   */
  public void finalize()
  {
    iName = null;
    
    try { super.finalize(); }
    catch (Throwable t) 
    {
      // Ignore.
    }
  } // finalize
  
  public DPIndex()
  {}
  
  public DPIndex(String name, boolean unique)
  {
    iName = name;
    iUnique = unique;
  }
  
  public String getName()
  { 
    return iName; 
  }
  
  public boolean isUnique()
  {
    return iUnique; 
  }
  
}
