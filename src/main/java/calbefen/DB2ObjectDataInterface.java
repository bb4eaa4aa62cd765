package calbefen;

/**
 * Marker interface for DB2 UDB object data.
 */
public interface DB2ObjectDataInterface
{
}
