package common;

/**
 * Defines an initialization entry point for an implementing object.
 */
public interface GenericObjectInitializerI
{
   /**
    * Initializes the implementing object from the given source object.
    *
    * @param sourceObject  the object passed in by the caller
    */
   public void construct(Object sourceObject);
}
