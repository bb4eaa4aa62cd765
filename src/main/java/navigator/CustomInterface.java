package navigator;

import calbefen.Host;

/**
 * @(#) CustomInterface.java
 *
 * Purpose: This interface represents the methods common to all
 *          the Custom modules available in the Navigator. 
 */

public interface CustomInterface
{
 
   /**
    * CreateCustomDialog casts implementations to NavTreeObject, so any implementation used there
    * must be one too.
    */
   public abstract void  setCustom(int custom);
   
   public abstract CustomAddFolderAction getAddFolderAction();
   
   public abstract String getName();
   
   public abstract String getClassName();
   
   public abstract String getSystemName();
   
   public abstract Host getHost();
   
   public abstract int getCustom();
   
}
