/*
 * Re-encodes each named file in place from a given source charset into Java's "Unicode" charset.
 * main treats the first argument as the encoding and converts each later argument in turn. convert
 * copies the file through a reader/writer pair into a temporary file, renames the original to a
 * ".org" backup, then renames the temporary file onto the original name.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public class ConvertToUnicode {

  public static void main(String[] args) {
    if (args.length > 0) {
      // Starts at 1 because args[0] is the encoding; if only an encoding is given, no file is
      // converted.
      for (int c = 1; c < args.length; c++) {
        try { convert(args[0], args[c]); }
        catch (Exception e) {
          System.err.println("ConvertToUnicode: Exception during conversion");
          // The first failing file exits with status 2, so later files are skipped.
          System.exit(2);
        }
      }
    }
    else commandSyntax();
  }

  public static void commandSyntax() {
    System.err.println("ConvertToUnicode:\n\n" +
                       "           Usage: ConvertToUnicode encoding file [file ...]\n\n" +
                       "                  encoding: Source file encoding format\n" +
                       "                  file:     File to convert\n");
    System.exit(1);
  }

  public static void convert(String enc, String file)
      throws IOException, UnsupportedEncodingException {
    System.out.println("ConvertToUnicode: Converting '" + file + "' from '" + enc + "' to 'Unicode'");
    String srcFile = new String(file + ".org");
    String tmpFile = new String(file + "$C2UNC$.TMP");
    char[] buf = new char[4096];
    FileInputStream in = new FileInputStream(file);
    deleteTempFile(tmpFile, false);
    FileOutputStream out = new FileOutputStream(tmpFile);
    Reader r = new BufferedReader(new InputStreamReader(in, enc));
    // Java's "Unicode" charset writes UTF-16 with a byte-order mark.
    Writer w = new BufferedWriter(new OutputStreamWriter(out, "Unicode"));
    int c = r.read(buf);
    while (c != -1) {
      w.write(buf, 0, c);
      c = r.read(buf);
    }
    r.close();
    w.flush();
    w.close();

    // The backup must succeed first; if it fails, the original stays in place and the temporary
    // output is deleted.
    if (new File(file).renameTo(new File(srcFile))) {
      // If this rename fails, the source survives only under its ".org" name.
      if (!new File(tmpFile).renameTo(new File(file))) {
        System.out.println("ConvertToUnicode: Error renaming temp file.");
        deleteTempFile(tmpFile, true);
      }
    }
    else {
      System.out.println("ConvertToUnicode: Error backing up source file.");
      deleteTempFile(tmpFile, true);
    }
  }

  /**
   * Remove a temp file.
   * @param file File name
   * @param noisy  report a failure when true
   */
  public static void deleteTempFile(String file, boolean noisy) {
    File tmpFile = new File(file);
    tmpFile.delete();
    try {
      tmpFile.delete();
    }
    catch (Exception e) {
      if (noisy) System.out.println("ConvertToUnicode: Error deleting temp file '" + file + "'.");
    }
  }
}
