/*
 * Loads the message file once into a static table shared by all callers and formats messages from
 * it by id. The static getMsg methods go through messages(). On first use, messages() opens the
 * first resource found for the full locale, the language alone, or en_US, and parses it line by
 * line. stop discards the table and the singleton so the next call loads again. The instance side
 * only holds the host and admin connection that callers set on it.
 */
package calbefen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Locale;

import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.GeneratedStringPool;

/**
NavMessages gives the text of a message by its id (DBA1508, SAT4000, ...): the id, two
blanks where the product's texts put the message type, and the message with its inserts put
in place of {0}, {1}, ...

The messages come from the message file messages/<ll_CC>/navmsg.txt on the class path, in the
form of the string pool sources: one line per message, the id and then the message in double
quotes; blank lines and lines starting with // are skipped, and \n in a message is a line
break. A message the file does not hold reads as its inserts.

This is a singleton.  getSingleInstance() should be used to get a handle to it.
*/
public class NavMessages
{
    private static final String FILE_DIR = "/messages/";
    private static final String FILE_NAME = "/navmsg.txt";

    private static NavMessages singleInstance = null;
    /**
     * Null until the first lookup, and again after stop.
     */
    private static Hashtable messages = null;

    private Host host;
    private Connection adminConnection;

    private NavMessages()
    {
    }

    public static synchronized NavMessages getSingleInstance()
    {
        if (singleInstance == null)
            singleInstance = new NavMessages();
        return singleInstance;
    }

    /**
     * The single instance, noting the administration connection the messages are for.
     */
    public static NavMessages getSingleInstance(Connection adminConnection)
    {
        NavMessages instance = getSingleInstance();
        // Every call on the shared singleton overwrites the connection kept by earlier calls.
        instance.adminConnection = adminConnection;
        return instance;
    }

    /**
     * Notes the host the messages are for.
     */
    public void setHost(Host host)
    {
        this.host = host;
    }

    public static String getMsg(String id)
    {
        return getMsg(id, null);
    }

    /**
     * The text of a message: its id, two blanks and the message with inserts[n] in place of {n}.
     */
    public static String getMsg(String id, String[] inserts)
    {
        // For example, with message "Cannot {0}" for DBA1508 and inserts {"x"}, the result is
        // "DBA1508  Cannot x". For an id missing from the file with inserts {"a","b"}, it is
        // "SAT4000  a b".
        StringBuffer text = new StringBuffer(id).append("  ");
        String message = (String)messages().get(id);
        if (message != null)
            text.append(GeneratedStringPool.insertTokens(message, inserts));
        else
        {
            // With null inserts and no message, only the id and two blanks remain.
            for (int i = 0; inserts != null && i < inserts.length; i++)
                text.append(i == 0 ? "" : " ").append(inserts[i]);
        }
        return text.toString();
    }

    /**
     * The second level text (the explanation) of a message; null, as the message file holds none.
     */
    public static String get2ndLevelMsg(String id)
    {
        return null;
    }

    /**
     * Drops the loaded messages and the instance; the next use loads them again.
     */
    public static synchronized void stop()
    {
        messages = null;
        singleInstance = null;
    }

    private static synchronized Hashtable messages()
    {
        if (messages == null)
        {
            Hashtable table = new Hashtable();
            Locale locale = DB2StringPoolFactory.getLocale();
            // For a de_DE locale the candidates are de_DE, de, and en_US. An empty locale string
            // is skipped by the length check.
            String[] languages = { locale.toString(), locale.getLanguage(), "en_US" };
            InputStream in = null;
            // The loop stops at the first resource that opens.
            for (int i = 0; in == null && i < languages.length; i++)
            {
                if (languages[i].length() > 0)
                    in = NavMessages.class.getResourceAsStream(FILE_DIR + languages[i] + FILE_NAME);
            }
            if (in != null)
            {
                try
                {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                    String line;
                    while ((line = reader.readLine()) != null)
                    {
                        line = line.trim();
                        // For the line DBA1508 "Text {0}", the key is DBA1508 and the value is
                        // Text {0}. Only the text between the first two quotes is kept, and a line
                        // with fewer than two quotes is skipped.
                        int open = line.indexOf('"');
                        int close = line.indexOf('"', open + 1);
                        if (line.length() == 0 || line.startsWith("//") || open < 0 || close < 0)
                            continue;
                        table.put(line.substring(0, open).trim(),
                                  line.substring(open + 1, close).replace("\\n", "\n"));
                    }
                    reader.close();
                }
                catch (IOException e)
                {
                    // On a read error the lines read so far stay in the table. The table is still
                    // stored, so reading is not retried until stop.
                    System.err.println("NavMessages: " + FILE_NAME + " cannot be read: " + e);
                }
            }
            // Stored even when no resource was found. The empty table then makes every message
            // read as its inserts until stop.
            messages = table;
        }
        return messages;
    }
}
