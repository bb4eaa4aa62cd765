/*
 * Turns properties files of messages into Java source files, each declaring a ListResourceBundle
 * subclass named after its properties file. main reads the options and either takes the listed
 * .properties files or walks a source directory tree for them. generateBundle reads each file,
 * joins backslash-continued lines and unescapes them with reverseNative2ascii, then processLine
 * and processKeyValue fill three parallel vectors: keys, values and resource keys. The PackageName
 * and MessageRange entries are then taken out, message numbers are checked against the range,
 * generateCode writes the class, and the next free message number is reported. Every add or remove
 * touches all three vectors at the same index so they stay aligned.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Vector;

public class MessageMaker
{
    /**
     * Key of the entry whose value becomes the package declaration; getPackageName removes it so
     * it never becomes a bundle string.
     */
    private static String PACKAGE_NAME_KEY = "PackageName";
    /**
     * Key of the entry giving the allowed message numbers as "low-high", both inclusive, for
     * example "1000-1999".
     */
    private static String MESSAGE_RANGE_KEY = "MessageRange";

    private MessageMaker()
    {
    }

    /**
     * Tokens are read left to right, so -r must come before the paths: "-r src out" sets both
     * paths, but in "src -r out" the token "src" arrives while recurse is still false and turns on
     * the usage text.
     */
    public static void main(String[] argv)
    {
        boolean generate = false;
        boolean warnMessageNoSubstitution = true;
        boolean warnMessageType = true;
        Vector files = new Vector();
        boolean recurse = false;
        String sourcePath = null;
        String destinationPath = null;
        boolean usage = false;

        for (int i=0; i<argv.length; i++)
        {
            if (argv[i].equals("-nowarnmsg"))
            {
                System.out.println("Warnings for messages without substitutions will not be reported.");
                warnMessageNoSubstitution = false;
            }
            else if (argv[i].equals("-nowarntype"))
            {
                System.out.println("Warnings for messages with unknown types will not be reported.");
                warnMessageType = false;
            }
            else if (argv[i].equals("-r"))
            {
                recurse = true;
            }
            else if (argv[i].endsWith(".properties"))
            {
                files.addElement(argv[i]);
            }
            else
            {
                // After -r, the first non-option token is the source path and the second is the
                // destination; any further token, or any such token without -r, selects the usage
                // text.
                if (recurse && sourcePath == null)
                    sourcePath = argv[i];
                else if (recurse && destinationPath == null)
                    destinationPath = argv[i];
                else
                    usage = true;
            }
        }

        if (argv.length == 0)
            usage = true;

        // Recursive mode needs both paths, and list mode needs at least one .properties argument.
        if (recurse && (sourcePath == null || destinationPath == null))
            usage = true;

        if (!recurse && files.size() == 0)
            usage = true;

        if (usage)
        {
            System.out.println("MessageMaker version 2.2");
            System.out.println("Syntax: java MessageMaker [options] [filename].properties");
            System.out.println("Syntax: java MessageMaker [options] -r [srcPath] [destPath]");
            System.out.println("Options:");
            System.out.println("  -nowarnmsg      disable warnings on messages without substitution");
            System.out.println("  -nowarntype     disable warnings for unknown message types");
            System.out.println("  -r [src] [dest] recurses src path for files and writes output to dest path");
            return;
        }

        // In recursive mode any .properties arguments are dropped and replaced by every file found
        // under sourcePath, and all generated classes go to destinationPath.
        if (recurse)
        {
            files.clear();
            findPropertiesFiles(files, new File(sourcePath));

            for (int i=0; i<files.size(); i++)
                generateBundle((String)files.elementAt(i), generate, destinationPath, warnMessageNoSubstitution, warnMessageType);
        }
        else
        {
            // destinationPath is only set with -r, so here it is null and generateBundle writes
            // each class next to its properties file.
            for (int i=0; i<files.size(); i++)
                generateBundle((String)files.elementAt(i), generate, destinationPath, warnMessageNoSubstitution, warnMessageType);
        }
    }

    /**
     * Depth-first walk that appends the path of every regular file ending in ".properties"; a
     * missing path is ignored, and a directory whose list() returns null adds nothing.
     */
    private static void findPropertiesFiles(Vector propertiesFiles, File path)
    {
        if (!path.exists())
            return;

        if (path.isDirectory())
        {
            String[] paths = path.list();
            if (paths == null)
                return;

            for (int i=0; i<paths.length; i++)
                findPropertiesFiles(propertiesFiles, new File(path.getPath() + File.separator + paths[i]));
        }
        else if (path.getName().endsWith(".properties"))
        {
            propertiesFiles.addElement(path.getPath());
        }
    }

    private static void generateBundle(String filename, boolean generate, String destination, boolean warnMessageNoSubstitution, boolean warnMessageType)
    {
        Vector keys = new Vector();
        Vector values = new Vector();
        Vector resourceKeys = new Vector();

        System.out.println("reading: " + filename);

        // Strips ".properties" and the directory part: "msgs/Foo_en.properties" gives class
        // "Foo_en" and, with no destination given, output "msgs/Foo_en.java". With no separator,
        // lastIndexOf returns -1 and substring(0) keeps the whole name.
        String class_name = filename.substring(0, filename.length()-11); // 11 length of ".properties"
        int index = class_name.lastIndexOf(File.separatorChar);
        class_name = class_name.substring(index+1);
        String output_filename = class_name + ".java";;
        if (destination == null && index >= 0)
            destination = filename.substring(0, index);
        if (destination != null)
            output_filename = destination + File.separator + output_filename;
        // Text before the first underscore, such as "Foo" in "Foo_en", becomes the prefix that
        // generateCode uses to refer to the base class's constants; index > 0 means a leading
        // underscore gives no prefix.
        index = class_name.indexOf('_');
        String prefix = null;
        if (index > 0)
            prefix = class_name.substring(0, index);

        Vector messageNumbers = new Vector();
        // One-element array so processKeyValue can increment the count of non-message entries in
        // place.
        int[] noTypeMessages = new int[1];

        try
        {
            // read the properties file keys and values into a vector
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
            String line;
            int lineNumber = 0;
            boolean mergeLine = false;
            String mergedLine = "";

            while ((line = reader.readLine()) != null)
            {
                lineNumber++;
                String trimmedLine = line.trim();

                // Only lines starting with "#" count as comments here.
                if (trimmedLine.startsWith("#")) 
                    continue;

                // join lines continued with a trailing backslash
                if (trimmedLine.endsWith("\\") && !trimmedLine.endsWith("\\\\"))
                {
                    // Keeps everything before the final backslash; the following line is appended
                    // untrimmed at the next step, so its leading whitespace becomes part of the
                    // value.
                    mergedLine += line.substring(0, line.lastIndexOf('\\'));
                    mergeLine = true;
                    continue;
                }

                if (mergeLine)
                {
                    mergedLine += line;
                    // Unescaping runs on the joined text, so escapes are decoded once for the
                    // whole logical line.
                    processLine(reverseNative2ascii(mergedLine), lineNumber, keys, resourceKeys, values, messageNumbers, noTypeMessages, warnMessageNoSubstitution, warnMessageType);
                    mergedLine = "";
                    mergeLine = false;
                    continue;
                }

                processLine(reverseNative2ascii(line), lineNumber, keys, resourceKeys, values, messageNumbers, noTypeMessages, warnMessageNoSubstitution, warnMessageType);
            }

            reader.close();
        }
        catch(Exception e)
        {
            // Any read or parse exception abandons this file before any output is written.
            e.printStackTrace();
            return;
        }

        // Both lookups remove their entries from all three vectors, so they must run before
        // generateCode or the entries would be emitted as strings.
        String package_name = getPackageName(keys, values, resourceKeys);
        int[] messageRange = getMessageRange(keys, values, resourceKeys);
        // null means the MessageRange value was malformed; the reason has already been printed.
        if (messageRange == null)
            return;
        int lowRange = messageRange[0];
        int highRange = messageRange[1];

        // One number outside the range stops this file before the output file is opened; without a
        // MessageRange key the range is 0 to Integer.MAX_VALUE.
        for (int i=0; i<messageNumbers.size(); i++)
        {
            int number = ((Integer)messageNumbers.elementAt(i)).intValue();
            if (number < lowRange || number > highRange)
            {
                System.out.println("  ERROR: message " + number + " is out of range " + lowRange + " - " + highRange);
                return;
            }
        }

        System.out.println("writing: " + output_filename);

        // write the output file
        try
        {
            // The stream truncates any existing file; keys and values are escaped to ASCII in
            // generateCode before they reach the writer.
            PrintWriter writer = new PrintWriter(new FileOutputStream(output_filename));
            generateCode(writer, keys, values, resourceKeys, package_name, class_name, prefix);
            writer.flush();
            writer.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return;
        }

        // find the next available message number
        boolean nextAvailable = false;
        // Uses the highest number plus one when it fits, otherwise the lowest unused number in the
        // range: with range 100-102 and numbers {100, 102}, 103 is too high and the scan finds
        // 101.
        int nextNumber = 0;
        if (messageNumbers.size() > 0)
        {
            for (int i=0; i<messageNumbers.size(); i++)
            {
                int number = ((Integer)messageNumbers.elementAt(i)).intValue();
                if (number > nextNumber)
                    nextNumber = number;
            }

            nextNumber++;
            nextAvailable = (nextNumber <= highRange);

            if (!nextAvailable)
            {
                for (int i=lowRange; i<=highRange; i++)
                {
                    if (!messageNumbers.contains(new Integer(i)))
                    {
                        nextNumber = i;
                        nextAvailable = true;
                        break;
                    }
                }
            }
        }
        else
        {
            // With no numbered messages the low end of the range is free.
            nextNumber = lowRange;
            nextAvailable = true;
        }

        if (nextAvailable)
        {
            System.out.println("The next available message number for range [" + lowRange + "-" + highRange + "] is: " + nextNumber);
        }
        else
        {
            System.out.println("All message numbers within the range " + lowRange + "-" + highRange + " have been used.");
            System.out.println("You will need to increase the range when you want to add more messages.");
        }
    }

    /**
     * Splits at the first '=': the key is trimmed fully, the value only of spaces and tabs. Lines
     * with no '=' or with '=' first are skipped and count as success.
     */
    private static boolean processLine(String line, int lineNumber, Vector keys, Vector resourceKeys, Vector values, Vector messageNumbers, int[] noTypeMessages, boolean warnMessageNoSubstitution, boolean warnMessageType)
    {
        int pos = line.indexOf('=');
        if (pos > 0)
        {
            String key = line.substring(0, pos).trim();
            String value = trimTabsAndBlanks(line.substring(pos + 1));

            if (!processKeyValue(key, value, lineNumber, keys, resourceKeys, values, messageNumbers, noTypeMessages, warnMessageNoSubstitution, warnMessageType))
                return false;
        }

        return true;
    }

    /**
     * A key is a numbered message when its text after the last underscore is a type letter I, W or
     * E followed by a number, such as "FILE_NOT_FOUND_E1234", which gets resource key "E1234".
     * Other keys keep their own name as the resource key.
     */
    private static boolean processKeyValue(String key, String value, int lineNumber, Vector keys, Vector resourceKeys, Vector values, Vector messageNumbers, int[] noTypeMessages, boolean warnMessageNoSubstitution, boolean warnMessageType)
    {
        char type = 's'; // 's' marks a key that is not a numbered message
        String resourceKey = null;

        boolean isMessage = false;
        char code = type;
        int number = 0;
        int pos = key.lastIndexOf('_');
        // Any last underscore segment of two or more characters is tested, so "MENU_FILE" reads
        // 'F' as a type and warns about an unknown message type; a segment of one character, as in
        // "A_B", is not tested.
        if (pos > 0 && (key.length() - pos) > 2)
        {
            code = key.charAt(pos + 1);
            if (code == 'I' || code == 'W' || code == 'E')
            {
                isMessage = true;
            }
            else
            {
                if (warnMessageType)
                    System.out.println("  warning: line " + lineNumber + " uses an unknown message type: " + (new Character(code)).toString());
            }
        }

        if (isMessage)
        {
            try
            {
                // Non-digit text leaves number at 0, so "X_Eabc" falls through and is treated as a
                // plain string with type 's'.
                number = Integer.parseInt(key.substring(pos + 2));
            }
            catch (NumberFormatException e) { }

            if (number > 0)
            {
                type = code;
                // A repeated number is reported and the entry is not added to any vector.
                if (messageNumbers.contains(new Integer(number)))
                {
                    System.out.println("  ERROR: line " + lineNumber + " contains message number " + number + " which is already used.");
                    return false;
                }

                messageNumbers.addElement(new Integer(number));
                // The type letter plus the number, so different names with the same number cannot
                // coexist.
                resourceKey = (new Character(type)).toString() + number;
            }
        }

        if (resourceKey == null)
        {
            resourceKey = key;
            // Plain (non-message) entries use their own key as the resource key and are counted
            // here.
            noTypeMessages[0]++;
        }

        keys.addElement(key);
        values.addElement(value);
        resourceKeys.addElement(resourceKey);

        // type stays 's' for plain entries, which changes how strictly the quote check below
        // applies.
        if (containsSingleQuoteAndSubstitution(value, type, warnMessageNoSubstitution))
            System.out.println("  warning: line " + lineNumber + " contains a single quote which may need to be doubled.");

        return true;
    }

    /**
     * Returns true when a message holds a lone apostrophe, one with no apostrophe right before or
     * after it. For example "Can't open {0}" is flagged and "Can''t open {0}" is not. Strings
     * shorter than two characters are never flagged.
     */
    private static boolean containsSingleQuoteAndSubstitution(String message, char messageType, boolean warnNoSubstitution)
    {
        char tick = (char)0x27; // single quote '
        if (message == null || message.length() < 2)
            return false;

        // numbered messages are checked when warnings are enabled,
        // other messages only when they contain a substitution
        if ((messageType == 's' || !warnNoSubstitution) && (message.indexOf("{0}") <= -1) && (message.indexOf("{0,") <= -1))
            return false;

        // A leading or trailing apostrophe only has one neighbour, so the two ends are checked
        // apart from the inner loop.
        if (message.charAt(0) == tick && message.charAt(1) != tick)
            return true;

        if (message.charAt(message.length()-1) == tick && message.charAt(message.length()-2) != tick)
            return true;

        for (int i=1; i<message.length()-1; i++)
        {
            if (message.charAt(i) == tick && message.charAt(i-1) != tick && message.charAt(i+1) != tick)
                return true;
        }

        return false;
    }

    /**
     * Finds the first entry whose key equals PackageName exactly, removes it from all three
     * vectors and returns its value; returns null when absent, and generateCode then writes no
     * package line.
     */
    private static String getPackageName(Vector keys, Vector values, Vector ros)
    {
        String package_name = null;
        int index = keys.indexOf(PACKAGE_NAME_KEY);
        if (index > -1)
        {
            package_name = (String)values.elementAt(index);
            keys.removeElementAt(index);
            values.removeElementAt(index);
            ros.removeElementAt(index);
        }

        return package_name;
    }

    /**
     * Returns {low, high}, defaulting to {0, Integer.MAX_VALUE} when there is no MessageRange
     * entry, or null when the value cannot be used. The value is split at its first '-':
     * "1000-1999" gives {1000, 1999}. A value with no '-' or a non-numeric part throws and is
     * caught, giving null, as does a low limit above the high limit. Equal limits are accepted.
     */
    private static int[] getMessageRange(Vector keys, Vector values, Vector ros)
    {
        int[] range = { 0, Integer.MAX_VALUE };
        int index = keys.indexOf(MESSAGE_RANGE_KEY);
        if (index > -1)
        {
            String rangeValue = (String)values.elementAt(index);
            keys.removeElementAt(index);
            values.removeElementAt(index);
            ros.removeElementAt(index);

            try
            {
                int hypen = rangeValue.indexOf('-');
                int lowLimit = Integer.parseInt(rangeValue.substring(0, hypen).trim());
                int highLimit = Integer.parseInt(rangeValue.substring(hypen+1).trim());
                if (lowLimit > highLimit)
                {
                    System.out.println("  ERROR: The MessageRange lower limit is above the upper limit.");
                    System.out.println("         Check the MessageRange key in the properties file.");
                    return null;
                }
                else
                {
                    range[0] = lowLimit;
                    range[1] = highLimit;
                }
            }
            catch (Exception e)
            {
                System.out.println("  " + e + " while computing MessageRange values.");
                System.out.println("  Check the MessageRange key in the properties file.");
                return null;
            }
        }

        return range;
    }

    /**
     * Writes the whole class: package line, fixed imports, class header, then, for a class without
     * prefix, one constant per entry plus a getText lookup, and finally getContents.
     */
    private static void generateCode(PrintWriter writer, Vector keys, Vector values, Vector ros, String package_name, String class_name, String prefix)
    {
        int size = keys.size();

        if (package_name != null)
           writer.println("package " + package_name + ";");

        writer.println("import com.ibm.db2.tools.common.DB2StringPoolFactory;");
        writer.println("import com.ibm.db2.tools.common.smart.support.SmartManager;");
        writer.println("import java.util.Locale;");
        writer.println("import java.util.ResourceBundle;");
        writer.println("import java.util.ListResourceBundle;");
        writer.println("import com.ibm.sqlassist.support.SQLAssistConstants;");

        writer.println("/**");
        writer.println("*\tGenerated by MessageMaker");
        writer.println("*\tTranslate the corresponding properties file, not this class file.");
        writer.println("*/");

        writer.println("public class " + class_name + " extends ListResourceBundle");
        writer.println("{");

        writer.println("\tprivate static final String copyright = SQLAssistConstants.copyright;");

        // Only a class with no prefix, the base class, declares the key constants and getText; a
        // prefixed class such as "Foo_en" reuses the constants of "Foo".
        if (prefix == null)
        {
            for (int i=0; i<size; i++)
                writer.println("\tpublic static String " + keys.elementAt(i) + " = \"" + ros.elementAt(i) + "\";");

            writer.println();
            // The generated getText loads the bundle lazily: a five-character locale policy such
            // as "en_US" gives language "en" from its first two characters and country "US" from
            // index 3 onward. A failed load prints the error and returns null while leaving bundle
            // null, so a later call tries again.
            writer.println("\tstatic public ResourceBundle bundle = null;");
            writer.println("\tstatic public String getText(String key)");
            writer.println("\t{");
            writer.println("\t\tString s = null;");
            writer.println("\t\tif (bundle == null)");
            writer.println("\t\t{");
            writer.println("\t\t\ttry");
            writer.println("\t\t\t{");
            writer.println("\t\t\t\tLocale locale;");
            writer.println("\t\t\t\tString locPolicy = SmartManager.getLocalePolicy();");
            writer.println("\t\t\t\tif (locPolicy.equalsIgnoreCase(\"DB2\"))");
            writer.println("\t\t\t\t{");
            writer.println("\t\t\t\t\tlocale = DB2StringPoolFactory.getLocale();");
            writer.println("\t\t\t\t}");
            writer.println("\t\t\t\telse");
            writer.println("\t\t\t\t{");
            writer.println("\t\t\t\t\tif (locPolicy.length() == 5)");
            writer.println("\t\t\t\t\t{");
            writer.println("\t\t\t\t\t\tString language = locPolicy.substring(0, 2).toLowerCase();");
            writer.println("\t\t\t\t\t\tString country = locPolicy.substring(3).toUpperCase();");
            writer.println("\t\t\t\t\t\tlocale = new Locale(language, country);");
            writer.println("\t\t\t\t\t}");
            writer.println("\t\t\t\t\telse // if (locPolicy.equalsIgnoreCase(\"OS\"))");
            writer.println("\t\t\t\t\t{");
            writer.println("\t\t\t\t\t\tlocale = Locale.getDefault();");
            writer.println("\t\t\t\t\t}");
            writer.println("\t\t\t\t}");
            writer.println("\t\t\t\tbundle = ResourceBundle.getBundle(" + class_name + ".class.getName(), locale);");
            writer.println("\t\t\t}");
            writer.println("\t\t\tcatch (Exception e)");
            writer.println("\t\t\t{");
            writer.println("\t\t\t\tSystem.out.println(e);");
            writer.println("\t\t\t\tSystem.out.println(" + class_name + ".class.getName());");
            writer.println("\t\t\t\treturn null;");
            writer.println("\t\t\t}");
            writer.println("\t\t}");
            writer.println();
            writer.println("\t\ttry");
            writer.println("\t\t{");
            writer.println("\t\t\ts = bundle.getString(key);");
            writer.println("\t\t}");
            writer.println("\t\tcatch (Exception e)");
            writer.println("\t\t{");
            writer.println("\t\t\tSystem.out.println(e);");
            writer.println("\t\t\tSystem.out.println(key);");
            writer.println("\t\t}");
            writer.println();
            writer.println("\t\treturn s;");
            writer.println("\t}");
        }

        writer.println();
        // The generated getContents builds the array once and keeps it in a static field.
        writer.println("\tstatic Object[][] contents = null;");
        writer.println("\tpublic Object[][] getContents()");
        writer.println("\t{");
        writer.println("\t\tif (contents == null)");
        writer.println("\t\t{");
        writer.println("\t\t\tcontents = new Object[][] {");

        // An empty properties file still gets one placeholder pair so the generated bundle is
        // never empty.
        if (keys.size() != 0)
        {
            for (int i=0; i<size; )
            {
                writer.print("\t\t\t\t{");

                if (prefix != null)
                    writer.print(prefix + ".");

                // The key is written unquoted, so it refers to the constant, qualified as
                // "Foo.KEY" in a prefixed class, and the bundle's lookup key is the constant's
                // value. The value is escaped for a Java literal and then made ASCII.
                writer.print(native2ascii(addEscapeSequences((String)keys.elementAt(i))) + ",\"" + native2ascii(addEscapeSequences((String)values.elementAt(i))) + "\"}");

                // A comma goes after every row except the last.
                if (++i < size)
                    writer.print(",");

                writer.println();
            }
        }
        else
        {
            writer.println("\t\t\t\t{\"_$$_\",\"_$$_\"}");
            System.out.println("  warning: " + class_name + " does not have any strings in it!");
            System.out.println("  A placeholder string was added.");
        }

        writer.println("\t\t\t};");
        writer.println("\t\t}");
        writer.println();
        writer.println("\t\treturn contents;");
        writer.println("\t}");
        writer.println("}");
    }

    /**
     * Escapes tab, newline, carriage return, backslash and double quote so the text fits in a Java
     * string literal: a value holding a quote followed by a newline comes out as a backslash-quote
     * followed by a backslash-n. All other characters are copied unchanged.
     */
    public static String addEscapeSequences(String inString)
    {
        StringBuffer outString = new StringBuffer(inString.length());

         for (int i=0; i<inString.length(); i++)
         {
            char c = inString.charAt(i);
            switch (c)
            {
            case '\t':  outString.append("\\t");
                        break;
            case '\n':  outString.append("\\n");
                        break;
            case '\r':  outString.append("\\r");
                        break;
            case '\\':
            case '\"':  outString.append("\\");
                        outString.append(c);
                        break;
            default:    outString.append(c);
                        break;
            }
        }

        return outString.toString();
    }

    /**
    * Converts a native string into ascii, with any non-ascii characters
    * output as unicode escapes.
    * @return String The ascii string converted from the native encoded string.
    * @param String aString The native encoded string
    */
    public static String native2ascii(String aString) 
    {
        // Each char above 127 becomes a six-character escape, so twice the length is a first size
        // guess; the buffer grows if more is needed.
        StringBuffer sb = new StringBuffer(aString.length()*2);
        for (int i=0; i<aString.length(); i++) 
        {
            char c = aString.charAt(i);
         
            if (c > 127)
            {
                sb.append("\\");
                sb.append("u");
                
                // Generate hex, but reverse it for later
                String s = Integer.toHexString(c);
                StringBuffer rs = new StringBuffer(s);
                rs.reverse();

                // make sure 4 hex digits in unicode representation
                // pad the end, since reversing the input
                int len = 4 - rs.length();
                for (int k=0; k<len; k++)
                    rs.append('0');
                    
                // add the unicode escape                                 
                for (int l=0; l<4; l++)
                    sb.append(rs.charAt(3-l));
            }
            else
            {
                sb.append(c);
            }
         }

         return sb.toString();
    }

    /**
    * Reverses native2ascii.
    * @return String The native string converted from the ascii encoded string.
    * @param String aString The ascii encoded string.
    */
    public static String reverseNative2ascii(String aString)
    {
        StringBuffer sb;
        char c;
        int length;

        if (aString == null)
            return aString;

        // Text without a backslash is returned unchanged without copying.
        if (aString.indexOf("\\") >= 0)
        {
            length = aString.length();
            sb = new StringBuffer(length * 2);

            for (int i=0; i<length; i++)
            {
                c = aString.charAt(i);
                if (c == '\\')
                {
                    // A backslash at the very end has nothing after it and is kept as a backslash.
                    if (++i < length)
                    {
                        c = aString.charAt(i);
                        switch (c)
                        {
                        case '\\':  sb.append('\\');
                                    break;
                        case 'r':   sb.append('\r');
                                    break;
                        case 'n':   sb.append('\n');
                                    break;
                        case 't':   sb.append('\t');
                                    break;                                              
                        case 'u':   {
                                        int j;
                                        int ch;
                                        boolean valid = true;
                                        StringBuffer utmp = new StringBuffer();
                                        utmp.append("\\u");
                                        for (j=0, ch=0, i++; (j<4) && (i+j < length); j++)
                                        {
                                            c = aString.charAt(i+j);
                                            utmp.append(c);
                                            switch (c)
                                            {
                                            case '0':   ch = (ch<<4) + c - '0';
                                                        break;
                                            case '1':   ch = (ch<<4) + c - '0';
                                                        break;
                                            case '2':   ch = (ch<<4) + c - '0';
                                                        break;
                                            case '3':   ch = (ch<<4) + c - '0';
                                                        break; 
                                            case '4':   ch = (ch<<4) + c - '0';
                                                        break;
                                            case '5':   ch = (ch<<4) + c - '0';
                                                        break;
                                            case '6':   ch = (ch<<4) + c - '0';
                                                        break;
                                            case '7':   ch = (ch<<4) + c - '0';
                                                        break;
                                            case '8':   ch = (ch<<4) + c - '0';
                                                        break;
                                            case '9':   ch = (ch<<4) + c - '0';
                                                        break;
                                            case 'a':   ch = (ch<<4) + 10 + c - 'a';
                                                        break;
                                            case 'b':   ch = (ch<<4) + 10 + c - 'a';
                                                        break;
                                            case 'c':   ch = (ch<<4) + 10 + c - 'a';
                                                        break; 
                                            case 'd':   ch = (ch<<4) + 10 + c - 'a';
                                                        break;
                                            case 'e':   ch = (ch<<4) + 10 + c - 'a';
                                                        break;
                                            case 'f':   ch = (ch<<4) + 10 + c - 'a';
                                                        break;
                                            case 'A':   ch = (ch<<4) + 10 + c - 'A';
                                                        break;
                                            case 'B':   ch = (ch<<4) + 10 + c - 'A';
                                                        break;
                                            case 'C':   ch = (ch<<4) + 10 + c - 'A';
                                                        break; 
                                            case 'D':   ch = (ch<<4) + 10 + c - 'A';
                                                        break;
                                            case 'E':   ch = (ch<<4) + 10 + c - 'A';
                                                        break;
                                            case 'F':   ch = (ch<<4) + 10 + c - 'A';
                                                        break;
                                            default:    valid = false;
                                                        break;
                                            }
                                            if (!valid) 
                                            {
                                                break;
                                            }
                                        }
                                        if ((valid) && (j==4))
                                            sb.append((char)ch);
                                        else 
                                            sb.append(utmp);             
                                        // Leaves i on the last consumed digit so the loop's
                                        // increment moves past it; with four digits starting at
                                        // index k, i becomes k+3 and the next character read is at
                                        // k+4.
                                        i = i + j - 1;
                                    }
                                    break;
                        // Escapes not listed keep both the backslash and the character, so "\="
                        // stays "\=".
                        default:    sb.append('\\');
                                    sb.append(c);
                        }
                    }
                    else
                    {
                        sb.append(c);
                    }
                }
                else
                {
                    sb.append(c);
                }
            }
            return sb.toString();
        }
        else
        {
            return aString;
        }
    }

    /**
     * Strips only spaces and tabs from both ends, unlike trim(): " \tHello\n " becomes "Hello\n",
     * keeping a newline produced by unescaping. The same string instance is returned when nothing
     * is stripped.
     */
    public static String trimTabsAndBlanks(String stringToBeTrimmed)
    {
        int start = 0, end = stringToBeTrimmed.length();
        while (start < end && (stringToBeTrimmed.charAt(start) == ' ' || stringToBeTrimmed.charAt(start) == '\t'))
            start++;
        while (start < end && (stringToBeTrimmed.charAt(end-1) == ' ' || stringToBeTrimmed.charAt(end-1) == '\t'))
            end--;
        return (start > 0 || end < stringToBeTrimmed.length()) ? stringToBeTrimmed.substring(start, end) : stringToBeTrimmed;
    }

}
