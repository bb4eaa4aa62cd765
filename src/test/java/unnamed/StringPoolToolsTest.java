/*
 * Runs the string pool and message build tools through their main methods on files made in a
 * temporary folder, and reads back what they write. The pool tests go from pool text to a
 * generated Values interface and a data file. They then load that data into GeneratedStringPool by
 * setting unconvertedTextBytes and read entries by the generated index constants. The encoding
 * test compares raw bytes, and the message test compares the generated source text.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.db2.tools.common.GeneratedStringPool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The build tools of the string pools and messages, run through their own main methods on input
 * made here.
 */
public class StringPoolToolsTest
{
   /**
    * TemporaryFolder gives each test a fresh folder and deletes it afterwards, so tests do not see
    * each other's files.
    */
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   private File write(File file, String text, String encoding) throws Exception
   {
      // Parent folders are made first so nested paths such as en_US/tstr.txt can be written.
      file.getParentFile().mkdirs();
      Files.write(file.toPath(), text.getBytes(encoding));
      return file;
   }

   private static String read(File file) throws Exception
   {
      // Tool output is decoded as UTF-8 before the generated source is searched as text.
      return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
   }

   /**
    * A pool's text gives the constants of its Values interface (GenStringPool) and its data file
    * (ConvertStringPoolEncoding), which the program's pool reader reads back by those constants.
    */
   @Test
   public void poolTextRoundTripsThroughValuesAndDataFile() throws Exception
   {
      File dir = folder.newFolder("pools");
      // Each entry is a name followed by quoted text, and the blank line is no entry, so indexes
      // run 0, 1, 2 and T_FILE is 2. The Java literal \\n writes a backslash and n into the file,
      // which the pool turns into a real newline. The trailing F is T_FILE's mnemonic.
      File text = write(new File(dir, "en_US/tstr.txt"),
                        "// test pool\n"
                        + "T_HELLO \"Hello {0}\"\n"
                        + "\n"
                        + "T_TWO_LINES \"one\\ntwo\"\n"
                        + "T_FILE \"File\" F\n", "UTF-8");

      // GenStringPool writes <package path>/<base>Values.java below the working folder
      File generated = new File("target/pooltest/TValues.java");
      // Any old output is deleted so that, if the tool writes nothing, reading it fails instead of
      // passing on a stale file.
      generated.getParentFile().mkdirs();
      generated.delete();
      // The package target.pooltest and the prefix T give target/pooltest/TValues.java, relative
      // to the working folder rather than the temporary one.
      GenStringPool.main(new String[] { dir.getPath(), "tstr", "target.pooltest", "T", "en_US" });
      String values = read(generated);
      assertTrue(values, values.contains("public static final int T_HELLO = 0;"));
      assertTrue(values, values.contains("public static final int T_FILE = 2;"));
      // The highest used index is that of the last entry: 2 for three entries.
      assertTrue(values, values.contains("HIGHEST_USED_INDEX = 2;"));

      File data = new File(folder.getRoot(), "tstr.pool");
      // Converting from UTF-8 to UTF-8 leaves the text encoding as it is and tests only the making
      // of the data file.
      ConvertStringPoolEncoding.main(new String[] { "-from", "UTF-8", "-to", "UTF-8",
                                                    "-in", text.getPath(), "-out", data.getPath() });
      GeneratedStringPool pool = new GeneratedStringPool();
      // The bytes are put straight into the pool's field instead of being loaded from a resource.
      pool.unconvertedTextBytes = Files.readAllBytes(data.toPath());
      // {0} is replaced by the first argument, giving Hello SAMPLE.
      assertEquals("Hello SAMPLE", pool.get(0, new String[] { "SAMPLE" }));
      assertEquals("one\ntwo", pool.get(1));
      assertEquals('F', pool.getMnemonicCode(2));
   }

   /**
    * Without -out the data file goes to standard output, which the pool reader reads back.
    */
   @Test
   public void poolDataFileOnStandardOutput() throws Exception
   {
      File text = write(new File(folder.getRoot(), "ustr.txt"), "U_HELLO \"Hello {0}\"\n", "UTF-8");
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      PrintStream stdout = System.out;
      // Output is captured by swapping System.out; the finally block puts it back so a failing
      // tool does not leave later tests writing into the buffer.
      System.setOut(new PrintStream(out));
      try
      {
         ConvertStringPoolEncoding.main(new String[] { "-from", "UTF-8", "-to", "UTF-8", "-in", text.getPath() });
      }
      finally
      {
         System.setOut(stdout);
      }
      GeneratedStringPool pool = new GeneratedStringPool();
      pool.unconvertedTextBytes = out.toByteArray();
      assertEquals("Hello SAMPLE", pool.get(0, new String[] { "SAMPLE" }));
   }

   /**
    * ConvertToUnicode turns a file into UTF-16 in place, keeping the original; ConvertEncoding
    * brings it back to the original encoding.
    */
   @Test
   public void encodingRoundTrip() throws Exception
   {
      // These characters lie outside ASCII but within ISO-8859-1: one byte each in the original,
      // two each in UTF-16.
      String text = "Gr\u00fc\u00dfe, r\u00e9sum\u00e9\n";
      File file = write(new File(folder.getRoot(), "index.txt"), text, "ISO-8859-1");

      ConvertToUnicode.main(new String[] { "ISO-8859-1", file.getPath() });
      byte[] unicode = Files.readAllBytes(file.toPath());
      // FE FF is the big-endian UTF-16 byte order mark; Java's UTF-16 decoder reads it and drops
      // it, so the text compares equal.
      assertEquals((byte)0xfe, unicode[0]);
      assertEquals((byte)0xff, unicode[1]);
      assertEquals(text, new String(unicode, "UTF-16"));
      // The file is converted in place, and its original bytes are kept beside it with .org added
      // to the name.
      assertArrayEquals(text.getBytes("ISO-8859-1"), Files.readAllBytes(new File(file.getPath() + ".org").toPath()));

      File back = new File(folder.getRoot(), "back.txt");
      ConvertEncoding.main(new String[] { "-from", "UTF-16", "-to", "ISO-8859-1",
                                          "-in", file.getPath(), "-out", back.getPath() });
      assertArrayEquals(text.getBytes("ISO-8859-1"), Files.readAllBytes(back.toPath()));
   }

   /**
    * MessageMaker makes a resource bundle class from a properties file: numbered messages are
    * keyed by type and number, and a value continued on a second line is one message.
    */
   @Test
   public void messageBundleFromProperties() throws Exception
   {
      // PackageName and MessageRange are settings, not messages. The trailing backslash continues
      // W102 onto the next line and the continuation's leading blanks are kept, so one space
      // before the backslash plus three give four spaces.
      File props = write(new File(folder.getRoot(), "TestMessages.properties"),
                         "# messages\n"
                         + "PackageName=test.msgs\n"
                         + "MessageRange=100-199\n"
                         + "NOT_FOUND_E101=Object {0} was not found.\n"
                         + "COMPARE_W102=The values differ: \\\n"
                         + "   {0} = {1}\n"
                         + "TITLE=Messages\n", "ISO-8859-1");

      MessageMaker.main(new String[] { props.getPath() });

      // The class is written beside the properties file and named after it.
      String java = read(new File(folder.getRoot(), "TestMessages.java"));
      assertTrue(java, java.startsWith("package test.msgs;"));
      // A numbered key's constant holds its type letter and number, E101, while the unnumbered
      // TITLE holds its own name.
      assertTrue(java, java.contains("public static String NOT_FOUND_E101 = \"E101\";"));
      assertTrue(java, java.contains("{NOT_FOUND_E101,\"Object {0} was not found.\"}"));
      assertTrue(java, java.contains("{COMPARE_W102,\"The values differ:    {0} = {1}\"}"));
      assertTrue(java, java.contains("public static String TITLE = \"TITLE\";"));
      // the continued line is part of W102 only, not a key of its own
      assertEquals(java, 3, java.split("public static String ").length - 1);
   }
}
