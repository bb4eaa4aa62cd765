/*
 * Message identifier strings for spatial errors, exposed as interface constants.
 */
package spatial.util;

public interface SpatialMessages
{
   public static final String TOO_MANY_INPUT_COLUMNS = "DBA7200E";
   public static final String DATABASE_NOT_ENABLED = "DBA7201E";
}
