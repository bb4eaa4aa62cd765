/*
 * Supplies a singleton legend for the control center tree that pairs each of 24 object kinds with
 * a localized label and an icon. The labels are fetched from NavStringPool once, when the class
 * loads. The icons are rebuilt on every getIcons call, either by instantiating each listed class
 * by reflection or by asking CommonImageRepository for a scaled image. The first getSingleInstance
 * call fixes the parent frame for the lifetime of the program.
 */
package navigator;

import com.ibm.db2.tools.common.CommonImageRepository;

import common.Legend;

import calbefen.DB2UDBObject;
import calbefen.NodeContainerObject;

import javax.swing.Icon;
import javax.swing.JFrame;

/****************************************************************/
/* class: CCLegend                                              */
/*                                                              */
/* purpose: Implements a legend for Control Center.             */
/*          List class names and corresponding                  */
/*          descriptions for the objects appearing              */
/*          in the left panel of ControlCenter.                 */
/*          CCLegend is a singleton.                            */ 
/*               */
/****************************************************************/

public class CCLegend extends Legend
{
   /**
    * Fully qualified class names, kept in the same order and length as NavStringPoolIndexes so
    * that entry i of getIcons matches entry i of getNames.
    */
   private static String[] className = new String[] {
	                     "calbefen.DB2System",
                         "calbefen.Instance",
                         "calbefen.Database",
                         "calbefen.Table",
                         "calbefen.View",
                         "calbefen.Alias",
                         "calbefen.Schema",
                         "calbefen.Index",
                         "calbefen.Trigger",
                         "calbefen.Tablespace",
                         "repl.ReplicationSource",
                         "repl.ReplicationSubscription",
                         "calbefen.Bufferpool",
                         "calbefen.Datatype",
                         "calbefen.Function",
                         "calbefen.Package",
                         "calbefen.Procedure",
                         "calbefen.User",
                         "calbefen.Group",
                         "calbefen.InstanceMPP",
                         "calbefen.DatabasePartition",
                         "calbefen.TablespacePartition",
                         "calbefen.TablePartition",
                         "calbefen.NodeGroup"
   };

   /**
    * Holds the label strings already fetched from the pool, in the same order as className; adding
    * a kind means adding to both arrays at the same position.
    */
   private static String[] NavStringPoolIndexes = new String[]{
   		NavStringPool.get(272),
   		NavStringPool.get(109),
   		NavStringPool.get(106),
   		NavStringPool.get(113),
   		NavStringPool.get(117),
   		NavStringPool.get(2),
   		NavStringPool.get(111),
   		NavStringPool.get(116),
   		NavStringPool.get(114),
   		NavStringPool.get(382),
   		NavStringPool.get(124),
   		NavStringPool.get(123),
   		NavStringPool.get(100),
   		NavStringPool.get(128),
   		NavStringPool.get(107),
   		NavStringPool.get(110),
   		NavStringPool.get(125),
   		NavStringPool.get(141),
   		NavStringPool.get(142),
   		NavStringPool.get(267),
   		NavStringPool.get(170),
   		NavStringPool.get(358),
   		NavStringPool.get(348),
   		NavStringPool.get(244)
   };
   /**
    * Created lazily by getSingleInstance and never replaced afterwards.
    */
   private static CCLegend theLegendInstance = null;


   /**************************************/
   /* protected String[] getNames()      */
   /*  - Obtain and return the set of    */
   /*    name strings associated with    */
   /*    the objects in the legend       */
   /**************************************/
   protected String[] getNames()
   {
   		// Returns the shared static array itself, so a caller that changes an element changes that
   		// label for every later call.
   		return NavStringPoolIndexes;
   }           


   /**************************************/
   /* protected Icon[] getIcons()        */
   /*  - Obtain and return the set of    */
   /*    Icons associated with the       */
   /*    objects in the legend           */
   /**************************************/
   protected Icon[] getIcons()
   {
      // One slot per class name; a slot stays null when its class cannot be loaded or built.
      Icon[] icons = new Icon[className.length];

      for (int i=0; i<icons.length; i++)
         try {
            // Partition kinds are built as NodeContainerObject and asked for their default icon.
            if ((className[i] == "calbefen.DatabasePartition") ||
                 (className[i] == "calbefen.TablespacePartition") ||
                 (className[i] == "calbefen.TablePartition")) {
               NodeContainerObject obj = (NodeContainerObject)Class.forName(className[i]).newInstance();
               icons[i] = obj.getIcon();
            } else if ((className[i] == "calbefen.InstanceMPP") || 
                      (className[i] == "calbefen.Instance") || 
                      (className[i] == "calbefen.Database")) {
               // These three kinds take fixed scaled images from the repository instead of being
               // instantiated.
               if (className[i] == "calbefen.Instance") {
                  icons[i] = CommonImageRepository.getScaledIcon(22);
               } else if (className[i] == "calbefen.Database") {
                  icons[i] = CommonImageRepository.getScaledIcon(20);
               } else {
                  icons[i] = CommonImageRepository.getScaledIcon(23);
               }
            } else {
               // Every other kind, including the repl classes, must be a DB2UDBObject that can be
               // built with a public no-argument constructor.
               DB2UDBObject obj = (DB2UDBObject)Class.forName(className[i]).newInstance();
                  icons[i] = obj.getIcon(2);
               }

         } catch (NullPointerException npe) {
            // Only these four exceptions are caught; any other, such as a failed cast, propagates
            // out of getIcons.
            icons[i] = null;
         } catch (ClassNotFoundException cnf) {
            icons[i] = null;
         } catch (InstantiationException ie) {
            icons[i] = null;
         } catch (IllegalAccessException iae) {
            icons[i] = null;
         }

      return icons;
   }           


   /**************************************/
   /* Static getSingleInstance()         */
   /*  - This method provides global     */
   /*    access to the one and only      */
   /*    instance of the class.          */
   /**************************************/
   public static synchronized CCLegend getSingleInstance(JFrame parent)
   {
      // The synchronized check keeps two threads from each creating a legend; the parent argument
      // of any later call is ignored.
      if (theLegendInstance == null)
        theLegendInstance = new CCLegend(parent);

      return theLegendInstance;
   }


   /**************************************/
   /* Private Constructor for CCLegend   */
   /**************************************/
   private CCLegend(JFrame parent)
   {
      super(parent);
      setHelp("pnav04", "");
   } 
}
