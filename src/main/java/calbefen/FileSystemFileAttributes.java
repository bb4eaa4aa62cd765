/*
 * Carries one file entry's name and its eight integer attributes as public fields that callers
 * read directly. The constructor takes the integers in reply order, so callers must pass them in
 * that same order.
 */
package calbefen;

/**
 *  This class is used to hold a file name and the attributes returned
 *  from a GetFileAttributes request (21) of FileSystem: the name, then
 *  eight integers in the order the reply carries them.
 *
 */
public class FileSystemFileAttributes
{
  /**
   * The name is held with the attributes but is not one of the eight reply integers.
   */
  public String name;
  /**
   * Kind of the entry, size in bytes, and the date and time it was last written.
   */
  public int type;
  public int size;
  public int year;
  public int month;
  public int day;
  public int hour;
  public int minute;
  public int second;

  /**
   * Constructor returns a FileSystemFileAttributes object with the given values
   *
   */
  public FileSystemFileAttributes( String name, int type, int size, int year, int month,
                                   int day, int hour, int minute, int second )
  {
    // Values are stored unchecked; no range is enforced on the month, day or time parts.
    this.name   = name;
    this.type   = type;
    this.size   = size;
    this.year   = year;
    this.month  = month;
    this.day    = day;
    this.hour   = hour;
    this.minute = minute;
    this.second = second;
  }
}
