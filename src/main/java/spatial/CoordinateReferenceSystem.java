/*
 * Value object for one coordinate reference system: name, numeric id and description, set once by
 * the constructor and only read afterwards.
 */
package spatial;

/**
 * A coordinate reference system of the spatial extender catalog (DB2GSE.GSE_COORD_REF): its
 * name, its id and its description. Shown by its name.
 */
public class CoordinateReferenceSystem
{
   private String name;
   private int id;
   private String description;

   public CoordinateReferenceSystem(String name, int id, String description)
   {
      this.name = name;
      this.id = id;
      this.description = description;
   }

   public String getName()
   {
      return name;
   }

   public int getID()
   {
      return id;
   }

   public String getDescription()
   {
      return description;
   }

   /**
    * Lists and table cells that display the object show its name.
    */
   public String toString()
   {
      return getName();
   }
}
