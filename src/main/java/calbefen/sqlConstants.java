package calbefen;

/**
 * Marks a class that reads the server's SQL API structures (sqlutil.h and its kin); the constants
 * its implementers read by are defined in the implementers themselves.
 */
public interface sqlConstants {
}
