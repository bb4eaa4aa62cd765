/*
 * Decides which entries a Swing file chooser lists: every directory, plus the files whose name
 * ends in one of the registered extensions, compared without regard to case.
 */
package license;

import java.io.File;
import java.util.Locale;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that passes directories and the files with one of its extensions.
 */
public class ExtensionFileFilter extends FileFilter
{
  private Vector extensions = new Vector();
  private String description = "";

  public void addExtension(String extension)
  {
    // Stored in lower case with the root locale so accept matches GIF, Gif and gif alike; a null
    // extension throws NullPointerException here.
    extensions.addElement(extension.toLowerCase(Locale.ROOT));
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public boolean accept(File f)
  {
    if (f == null)
      return false;
    if (f.isDirectory())
      return true;
    String name = f.getName();
    // dot > 0 rejects names with no dot and names like .gif whose only dot comes first; for
    // a.b.GIF the text after the last dot, gif, is looked up.
    int dot = name.lastIndexOf('.');
    return dot > 0 && extensions.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
  }
}
