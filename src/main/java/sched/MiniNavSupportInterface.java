/*
 * Declares what MiniNavLaunchPanel needs from its host: accepting command strings through the
 * inherited processResult(), firing property changes such as "Database Connection" and "ID Error"
 * to registered listeners, and reporting the connected system, instance and database, which the
 * panel reads when a connection change arrives.
 */
package sched;

import com.ibm.db2.tools.common.ResultProcessor;

import calbefen.DB2System;
import calbefen.Database;
import calbefen.Instance;

import java.beans.PropertyChangeListener;

public interface MiniNavSupportInterface extends ResultProcessor {

   // Property change listener support
   public void addPropertyChangeListener( PropertyChangeListener l );
   public void removePropertyChangeListener( PropertyChangeListener l );

   // Currently connected machine, instance and database
   public DB2System getConnectedSystem();
   public Instance getConnectedInstance();
   public Database getConnectedDatabase();

}
