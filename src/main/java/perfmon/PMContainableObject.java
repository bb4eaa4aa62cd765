/*
 * Represents one row in a performance-monitor container view, holding its cell values in
 * columnContents and taking its heading components and heading strings from an optional
 * PMObjectDataContainerHeadingsI. If no headings provider is set, the heading methods return
 * static one-element placeholders. getColumnHeadingComponents uses the containing vector's column
 * order when it has one, and puts a button in the icon column when the object has an icon.
 * getColumns returns the same fixed fifteen-column description to every caller, whatever container
 * it is passed.
 */
package perfmon;

import common.ContainerColumn;
import common.GenericObjectVector;
import common.ObjectAction;

import calbefen.GenericContainableObject;

import java.awt.Button;
import java.awt.Component;

public class PMContainableObject extends GenericContainableObject
   {
   // event constants
   public static final int CONTENTSCHANGED = 1;
   
   
   // column headings used for all PM container objects
   private static String dummyHeadings[] = { "dummy" };   
   /**
    * Placeholder heading component, used while columnHeadings is null; the one Button instance is
    * shared by every object of this class.
    */
   private static Component    dummyColumnComponents[] =  
       { new Button("dummy") };   
      

   /**
    * Stays null when the constructor is given null and no later initializeHeadings call supplies a
    * provider.
    */
   private PMObjectDataContainerHeadingsI columnHeadings;     

   
   /**
    * Not null from construction until finalize, because setColumnContents replaces null with a
    * placeholder array.
    */
   private Object[] columnContents;      
   /**
    * Heading texts are fetched from MonStringPool by numeric id once, when the class loads, and
    * are shared by all instances.
    */
   private static final String pvHeading = MonStringPool.get(546);
   private static final String descHeading = MonStringPool.get(548);
   private static final String levelHeading = MonStringPool.get(549);
   private static final String catHeading = MonStringPool.get(550);
   private static final String valueHeading = MonStringPool.get(551);
   private static final String avgHeading = MonStringPool.get(552);
   private static final String minHeading = MonStringPool.get(553);
   private static final String maxHeading = MonStringPool.get(554);
   private static final String pastValHeading = MonStringPool.get(555);
   private static final String graphHeading = MonStringPool.get(556);
   private static final String graphSetHeading = MonStringPool.get(557);
   private static final String upAlarmHeading = MonStringPool.get(565);
   private static final String upWarnHeading = MonStringPool.get(564);  
   private static final String lowAlarmHeading = MonStringPool.get(561);
   private static final String lowWarnHeading = MonStringPool.get(562);
   
   /**
    * Text columns use String.class and numeric ones use Integer.class; getColumns returns this
    * same static array, so a change a caller makes to it is seen by every instance.
    */
   private static ContainerColumn[] detailColumns =
       {
          new ContainerColumn(pvHeading, String.class),
          new ContainerColumn(descHeading, String.class),
          new ContainerColumn(levelHeading, String.class),
          new ContainerColumn(catHeading, String.class),
          new ContainerColumn(valueHeading, Integer.class),
          new ContainerColumn(avgHeading, Integer.class),
          new ContainerColumn(minHeading, Integer.class),
          new ContainerColumn(maxHeading, Integer.class),
          new ContainerColumn(pastValHeading, Integer.class),
          new ContainerColumn(graphHeading, String.class),
          new ContainerColumn(graphSetHeading, String.class),          
          new ContainerColumn(upAlarmHeading, Integer.class),
          new ContainerColumn(upWarnHeading, Integer.class),
          new ContainerColumn(lowAlarmHeading, Integer.class),
          new ContainerColumn(lowWarnHeading, Integer.class)         
       };

   
   /**
    * A null headings argument leaves columnHeadings null, so the placeholder headings are used
    * until initializeHeadings is called.
    */
   public PMContainableObject(
       PMObjectDataContainerHeadingsI columnHeadings,
       Object [] columnContents)
   {
       // initialize the column headings
       if (columnHeadings != null)
      { 
          this.columnHeadings = columnHeadings;
      }      
      
      setColumnContents(columnContents);
      
   }

   /**
    * Starts with both placeholders: no headings provider and a one-element contents array.
    */
   public PMContainableObject()
   {
      this(null, null);      
   }   
   
   // not a grouping, but a base class from which PM container objects
   // inherit from         
   public boolean isGrouping()
   {
      return false;
   }

   /**
    * Substituting a one-element array for null means getDetailObjects never returns null before
    * finalize runs.
    */
   public void setColumnContents(Object[] columnContents)
   {
      if (columnContents != null)         
         this.columnContents = columnContents;
      else
         this.columnContents = new String[] { "dummy" };
   }

   /**
    * Passing null here brings back the placeholder headings.
    */
   public void initializeHeadings(PMObjectDataContainerHeadingsI headings)
   {      
       columnHeadings = headings;
   }   
   
   // get the column headings - this assumes you've initialized the
   // headings first
   public Component[] getColumnHeadingComponents(GenericObjectVector containingVector)
   {
      // this is a hidden dummy column to take the place of the
      // graphic column when its not present (for the description
      // table) so the description and value columns dont't swap
      // positions

      // get the basic headings      
      Component[] headings;
      Component[] newHeadings = null;
        
      if (columnHeadings != null)        
         headings = columnHeadings.getColumnHeadingComponents();
      else
         headings = dummyColumnComponents;
         

      // containingVector must not be null; a null order means the headings keep their natural
      // order.
      int[] newColumnOrder = containingVector.getColumnOrder();
        
      // we're returning a different order
      if (newColumnOrder != null)
      {
         // Each order entry is an index into headings, and -1 stands for the icon column; with an
         // icon, order {-1, 2, 0} gives [button, headings[2], headings[0]].
         newHeadings = new Component[newColumnOrder.length];
         for (int i=0;i<newColumnOrder.length;i++)
         {
            if ((newColumnOrder[i] == -1) && getCurrentIcon() != null)
               newHeadings[i] = (Component) new Button(MonStringPool.get(30));
            else
               newHeadings[i] = headings[newColumnOrder[i]];
         }
      }
      else
      {      
         // if this object has an icon, add in our hidden column at the 
         // beginning;
         if (getCurrentIcon() != null)
         {            
            // The icon button goes first and the other headings move up one place, so three
            // headings give four components.
            newHeadings = new Component[headings.length + 1];
            newHeadings[0] = (Component) new Button(MonStringPool.get(30));
            for (int i=0;i<headings.length; i++)
               newHeadings[i+1] = headings[i];            
         }
         else
         {
            // A fresh array is returned, not the shared placeholder array or the provider's array,
            // although its elements are the same components.
            newHeadings = new Component[headings.length];
            for (int i=0;i<headings.length;i++)
               newHeadings[i] = headings[i];            
         }
      }   
      
      return newHeadings;
   }

   public String[] getDetailHeadings()
   {
      // if the headings have been initialized, return
      // the respective text... else return a dummy value
      if (columnHeadings != null)
         return columnHeadings.getColumnHeadingStrings();
      else
         return dummyHeadings;
   }

   /**
    * Returns the same strings as getDetailHeadings.
    */
   public String[] getDetailStrings()
   {
      if (columnHeadings != null)
         return columnHeadings.getColumnHeadingStrings();
      else
         return dummyHeadings;
   }   

   /**
    * Returns the fully qualified name of the runtime class, so each subclass reports its own name.
    */
   public String getName()
   {
      return getClass().getName();
   }

   public Object[] getDetailObjects()
   {                  
      return columnContents;
   }


   /**
    * Returns null, not an empty array, to mean there are no actions.
    */
   public ObjectAction[] getActions()
   {
      return null;
   }

   /**
    * The container argument is ignored; the call goes to the one-argument form, which does nothing
    * here.
    */
   public void getData(Object[] filter, Object objectContainer)
   {
      getData(filter);
   }
   
   public void getData(Object[] filter)
   {
      // do nothing. This is an OK no-op.
   }
      
   public ContainerColumn[] getColumns(Object objectContainer)
   {
       return detailColumns;
   }
   
   /**
    * Drops the references to the headings provider and the contents array.
    */
   public synchronized void finalize()
   {
      columnHeadings = null;
      columnContents = null;
            
   }   
}
