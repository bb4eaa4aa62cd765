package calbefen;

import navigator.NavTrace;

/**
 * An abstract DB2UDBObjectUI subclass that adds only an isContainer flag and a traced constructor.
 */
public abstract class Folder extends DB2UDBObjectUI
{
  boolean isContainer;
  public Folder( String name )
  {
    super(name);
    NavTrace t = new NavTrace(this, "Folder( name )" );
    t.x();
  }

}
