/*
 * Builds on demand a static list of databases for replication by walking every system known to the
 * Host singleton. getDBList rebuilds the list on each call while a Host instance exists.
 * getDBObject looks up an alias first in the cached list and, if it is missing there, in a freshly
 * rebuilt one. Each system is routed by its OS type code to a handler that reaches its databases
 * through the system's children.
 */
package repl;

import common.GenericObjectVector;

import db2_390.MVSSystem;
import db2_390.ObjectCollection_390;

import calbefen.DB2System;
import calbefen.Host;
import calbefen.Instance;

import welrinex.DRDADbase;
import welrinex.VMVSESystem;

import java.util.Enumeration;
import java.util.Vector;

/**

This holds the list of Replication databases.

*/

public class DPDatabase
{
   /**
    * Replaced as a whole by buildDBList; stays null until a Host instance exists.
    */
   private static Vector replicationDBList;


   public static void setDBList(ReplDBInterface db)
   {
      // do nothing!
   }

   /**
    * Each call with a Host present discards and rebuilds the list; without a Host it returns the
    * last list built, which may be null.
    */
   public static Vector getDBList()
   {
      if ( Host.getSingleInstance() != null )
         buildDBList();
      return replicationDBList;
   }

   /**
    * get the databse object from rererplication list by alias.
    * if not found in list,search the list created from Host().
    * @return the matching database, or null if none is found
    */
   public static ReplDBInterface getDBObject( String alias )
   {
   		ReplDBInterface db = null;
   		if ( replicationDBList != null )
      		db = getDBObject( alias, replicationDBList );
   		if ( db == null )
         	db = getDBObject( alias, getDBList() );
   		return db;
   }

   /**
    * Compares trimmed aliases, so when several entries match, the last one in the list is
    * returned; a null list or alias gives null.
    */
   private static ReplDBInterface getDBObject( String alias, Vector list )
   {
      ReplDBInterface db = null;
      if ( list != null && alias != null )
		{
      	for (int i = 0; i < list.size(); i++)
      	{
         	if ( ((ReplDBInterface)list.elementAt(i)).getAlias().trim().equals(alias.trim()) )
            	db = (ReplDBInterface)list.elementAt(i);
      	}
		}
      return db;
   }

   private static void buildDBList()
   {
      if ( Host.getSingleInstance() != null )
      {
         // A new Vector is made before walking the systems, so entries from an earlier build never
         // carry over.
         replicationDBList = new Vector();
         GenericObjectVector systemList = Host.getSingleInstance().getSystems(null);

         if ( systemList != null )
         {
            
		  for (int i = 0; i < systemList.size(); i++)
		  {
			  // OS type 8 is MVS, 10 and 11 are VM and VSE
			  if (((DB2System)systemList.elementAt(i)).getOSType() == 8 )
				  processMVSSystem( (MVSSystem)systemList.elementAt(i));
			  else if ((((DB2System)systemList.elementAt(i)).getOSType() == 10 )
                        ||(((DB2System)systemList.elementAt(i)).getOSType() == 11 )) 
				  processVMVSESystem( (VMVSESystem)systemList.elementAt(i));
			  else
				  processDB2System( (DB2System)systemList.elementAt(i));
		  }

         }//end if systemList != null
      }
   }

   /**
    * Takes the system's first child collection and adds every subsystem it reports; any exception
    * ends the walk without a message and keeps the entries already added.
    */
   private static void processMVSSystem( MVSSystem sys)
   {
	  try{
		   Vector tempList = new Vector();
		   Vector seList = new Vector();
		   sys.getChildren( tempList, null, null );
		   ( (ObjectCollection_390 )tempList.elementAt(0) ).getSubsystem().getSubsystems(sys, seList  );


		   Enumeration e = seList.elements();
		   while ( e.hasMoreElements() )
		   {
				 		replicationDBList.addElement(e.nextElement());  
		   }     
	   }catch (Exception saned) {}
   }
	 

   /**
    * Adds every child of the system's first child, which is cast to DRDADbase.
    */
   private static void processVMVSESystem( VMVSESystem sys )
   {
	  Vector tempList = new Vector();
      Vector subsVct = new Vector(20);
      sys.getChildren( tempList, null, null );
      ( (DRDADbase)tempList.elementAt(0) ).getChildren( subsVct, null, null );

      Enumeration e = subsVct.elements();
      while (e.hasMoreElements() )
      {	 
	 	replicationDBList.addElement(e.nextElement());  
      }	 
  } 

   /**
    * Adds the databases of every instance of the system, skipping instances whose database list is
    * null.
    */
   private static void processDB2System( DB2System sys )
   {
	  GenericObjectVector instanceList = sys.getInstances(false);
	  if ( instanceList != null )
	  {
	     for (int i = 0; i < instanceList.size(); i++)
	     {

	     		Instance instance = (Instance)instanceList.elementAt(i);
	      	GenericObjectVector db2DBList = instance.getDatabases(true);
	
		     if ( db2DBList != null )
		   	 {
		       for (int j = 0; j < db2DBList.size(); j++)
		         	replicationDBList.addElement(db2DBList.elementAt(j));
		     }

	  	}//end for
	  }//end if instanceList
   }
}
