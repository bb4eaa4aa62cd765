/*
 * Carries one partition's state through a threaded configuration update: partition number, return
 * code, exception, collected messages and a grouping flag.
 */
package calbefen;

import java.sql.SQLException;
import java.util.Vector;

public class DatabaseConfigurationThreadContext
{
    public int nodeNumber = -1;
    public SQLException            lastException;
    public int                     setCfgRc=-1;
    public boolean                 messageProcessed=false;
    public Vector                  messages;
    public Thread                  thread;
    
    
    /**
     * Copies messages into an array, returning null rather than an empty array when messages is
     * null.
     */
    public String[] getMessages()
    {
        String[] m = null;
        if (messages!=null)
        {
        	m = new String[messages.size()];
        	for (int i=0; i<m.length; i++)
        	{
        		m[i] = (String)messages.elementAt(i);
        	}
        }
        	
        return m;        	
    }
}
