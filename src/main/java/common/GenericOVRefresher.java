package common;

/**
 * Supplies a refreshed <code>GenericObjectVector</code>.
 *
 * This interface does not specify the data construction technique, source, or structure
 * that will be used in the returned <code>GenericObjectVector</code>. Those are specific
 * to the implementing class.
 *
 * @see common.GenericObjectVector
 */
public interface GenericOVRefresher
{
/**
 *  @return the refreshed GenericObjectVector
 */
   public GenericObjectVector getRefreshedVector();
}
