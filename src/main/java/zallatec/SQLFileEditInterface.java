/*
 * Extends SQL editing with getFile, naming the file the SQL reads.
 */
package zallatec;

/**
 * An SQLEditInterface whose SQL may read a file: getFile returns the file the SQL reads, or null
 * when it does not read a file.
 */
public interface SQLFileEditInterface extends SQLEditInterface
{
    File getFile();
}
