/*
 * Scans every .java file under the source roots as text with comments removed. It finds the pool
 * classes that extend DB2StringPoolFactory and the *StringPoolValues interfaces. It then resolves
 * each pool call whose key is a literal or a constant and calls the same static method by
 * reflection. Keys that come back null or throw, and message ids absent from NavMessages' messages
 * map, are gathered and reported together, so one run lists every gap. Classes are loaded with
 * Class.forName, so each scanned pool must also be on the test classpath.
 */
package navigator;

import static org.junit.Assert.assertEquals;

import calbefen.NavMessages;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

import testsupport.ProgramFixture;

/**
 * Every string-pool key and message id the code names is there: the sources are read for the
 * pool calls ({@code NavStringPool.get(12)}, {@code D390StringPool.getMnemonic(D390STR_5)}, ...)
 * and the message ids ("DBA1508", "SAT4000"); each key is asked of its pool through the pool's own
 * class and method, each id of calbefen.NavMessages.
 */
public class ResourcesTest
{
   /**
    * Paths are relative to the working directory, so the test has to run from the project root.
    */
   private static final String[] ROOTS = { "src/main/java", "stubs" };
   /** comments (dropped) and the literals (kept) that may hold what looks like a comment */
   private static final Pattern COMMENT = Pattern.compile("(\"(?:\\\\.|[^\"\\\\])*\"|'(?:\\\\.|[^'\\\\])*')|//[^\n]*|/\\*.*?\\*/", Pattern.DOTALL);
   /**
    * Matches the package line and the first class in the file that extends DB2StringPoolFactory;
    * groups 1 and 2 join into the fully qualified name. MULTILINE lets ^ find the package line
    * wherever it stands.
    */
   private static final Pattern POOL_CLASS = Pattern.compile("^package\\s+([\\w.]+);.*?\\bclass\\s+(\\w+)\\s+extends\\s+DB2StringPoolFactory", Pattern.DOTALL | Pattern.MULTILINE);
   private static final Pattern VALUES = Pattern.compile("^package\\s+([\\w.]+);.*?\\binterface\\s+(\\w+StringPoolValues)\\b", Pattern.DOTALL | Pattern.MULTILINE);
   /**
    * Group 1 is the pool class, group 2 the method, and group 3 the first argument if it is hex,
    * decimal or a plain or dotted name. A call whose first argument is an expression does not
    * match at all.
    */
   private static final Pattern POOL_CALL = Pattern.compile("\\b(\\w+StringPool)\\s*\\.\\s*(get\\w*)\\s*\\(\\s*(0[xX][0-9A-Fa-f]+|\\d+|[A-Za-z_][\\w.]*)\\s*[,)]");
   /**
    * Only quoted ids count: DBA or SAT, four digits, and an optional capital letter.
    */
   private static final Pattern MESSAGE_ID = Pattern.compile("\"((?:DBA|SAT)\\d{4}[A-Z]?)\"");

   @Test
   public void everyPoolKeyAndMessageIdTheCodeUsesIsPresent() throws Exception
   {
      Map<String, String> sources = new TreeMap<String, String>();
      for (String root : ROOTS)
         try (Stream<Path> files = Files.walk(Paths.get(root)))
         {
            // The stream is turned into an Iterable so the loop body can throw read's IOException.
            // String and char literals are written back through quoteReplacement so a $ or
            // backslash in them is copied as is. Comments become a space so the tokens on either
            // side stay apart.
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator)
               sources.put(p.toString(), COMMENT.matcher(read(p)).replaceAll(m -> m.group(1) != null ? Matcher.quoteReplacement(m.group(1)) : " "));
         }
      // Keyed by simple class name, because that is what a call site writes before the dot.
      Map<String, Class> pools = new TreeMap<String, Class>();
      List<Class> values = new ArrayList<Class>();
      for (String text : sources.values())
      {
         Matcher m = POOL_CLASS.matcher(text);
         // Only the first match in each file is taken, both for pools and for Values interfaces.
         if (m.find())
            pools.put(m.group(2), Class.forName(m.group(1) + "." + m.group(2)));
         m = VALUES.matcher(text);
         if (m.find())
            values.add(Class.forName(m.group(1) + "." + m.group(2)));
      }

      TreeSet<String> missing = new TreeSet<String>();
      TreeSet<String> ids = new TreeSet<String>();
      int keys = 0;
      for (Map.Entry<String, String> source : sources.entrySet())
      {
         Matcher m = POOL_CALL.matcher(source.getValue());
         while (m.find())
         {
            Class pool = pools.get(m.group(1));
            // A call on a class that is not a known pool, or a name that key cannot resolve, is
            // skipped and not counted.
            Integer key = pool == null ? null : key(m.group(3), pool, values);
            if (key == null)
               continue; // a key computed at run time
            keys++;
            try
            {
               // invoke with a null target calls the static method. A null result and an exception
               // thrown inside the method are both recorded, with the call and its file.
               if (pool.getMethod(m.group(2), int.class).invoke(null, key) == null)
                  missing.add(m.group(1) + "." + m.group(2) + "(" + m.group(3) + ") in " + source.getKey() + ": null");
            }
            catch (InvocationTargetException e)
            {
               missing.add(m.group(1) + "." + m.group(2) + "(" + m.group(3) + ") in " + source.getKey() + ": " + e.getCause());
            }
         }
         m = MESSAGE_ID.matcher(source.getValue());
         while (m.find())
            ids.add(m.group(1));
      }
      // This first lookup makes NavMessages load, so its private messages map is filled before it
      // is read through ProgramFixture.field.
      NavMessages.getMsg("DBA0000");
      Map messages = (Map) ProgramFixture.field(NavMessages.getSingleInstance(), "messages");
      for (String id : ids)
         if (!messages.containsKey(id))
            missing.add("message " + id);
      // The message gives the counts. Comparing with an empty string makes a failure show every
      // missing entry, one per line.
      assertEquals(keys + " keys of " + pools.size() + " pools, " + ids.size() + " message ids", "", String.join("\n", missing));
   }

   /** a key as the call names it: a number, or a constant of the pool or of a *Values interface */
   private static Integer key(String name, Class pool, List<Class> values)
   {
      // A leading digit means a literal, and Integer.decode reads hex with 0x as well as decimal.
      if (Character.isDigit(name.charAt(0)))
         return Integer.decode(name);
      // A dotted name keeps only its last part. It is looked up first on the pool class and then
      // on each Values interface in scan order. The first public int field found wins, and null
      // means none of them had it.
      name = name.substring(name.lastIndexOf('.') + 1);
      List<Class> owners = new ArrayList<Class>(values);
      owners.add(0, pool);
      for (Class owner : owners)
         try
         {
            java.lang.reflect.Field f = owner.getField(name);
            f.setAccessible(true);
            return Integer.valueOf(f.getInt(null));
         }
         catch (ReflectiveOperationException | IllegalArgumentException e)
         {
         }
      return null;
   }

   private static String read(Path p) throws IOException
   {
      // ISO-8859-1 maps every byte to a char, so any file reads without error, and the ASCII-only
      // patterns match as they would in the file's real encoding.
      return new String(Files.readAllBytes(p), "ISO-8859-1");
   }
}
