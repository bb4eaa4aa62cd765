/*
 * Holds the fifteen command-line processor options as strings indexed by the constants, in two
 * static arrays: initialCLPoptions as last loaded or committed, and updatedCLPoptions as edited.
 * The constructor sets defaults, loads the user's saved options with remote request 91, and copies
 * the result into initialCLPoptions. setCLPoption edits a value, revalidates and notifies
 * observers. commitUpdates sends request 92 and copies the edits into initialCLPoptions;
 * cancelUpdates copies initialCLPoptions back over the edits. Because the arrays are static, every
 * instance shares them.
 */
package sched;

import com.ibm.db2.navigator.admin.DB2Message;

import common.ThreadContext;

import calbefen.BackendServiceObject;
import calbefen.Host;

import java.util.StringTokenizer;

public class CCOption extends BackendServiceObject
{
 public static final int NUMBER_OF_OPTIONS  = 15;
 public static final int LOG_COMMAND        = 0;
 public static final int LOG_FILENAME       = 1;
 public static final int LIST_SIZE          = 2;
 public static final int AUTO_COMMIT        = 3;
 public static final int STOP_ON_ERROR      = 4;
 public static final int ECHO_COMMAND       = 5;
 public static final int SHOW_SQLCA         = 6;
 public static final int SHOW_WARNING       = 7;
 public static final int SHOW_SQLCODE       = 8;
 public static final int SHOW_SQLSTATE      = 9;
 public static final int PIPE_OUTPUT        = 10;
 public static final int PIPE_FILENAME      = 11;
 public static final int AUTOFILL_TABLE     = 12;
 public static final int RESULT_SIZE        = 13; 
 public static final int SHOW_ACCESS_PLAN   = 14; 
 
 /**
  * Flag options hold "1" or "0", which the request and reply formats pack as single characters.
  */
 public static final String TRUE     = "1";
 public static final String FALSE    = "0";
 
 public static final int MIN_LIST_SIZE   = 1;
 public static final int MAX_LIST_SIZE   = 100;
 public static final int MIN_RESULT_SIZE = 30;
 public static final int MAX_RESULT_SIZE = 1000;

 private Host 	host;
 private String userid;


  private static final String DEFAULT_LOG_COMMAND 		= FALSE;
  private static final String DEFAULT_LOG_FILENAME 		= "";
  private static final String DEFAULT_LIST_SIZE 		= "20";
  private static final String DEFAULT_AUTO_COMMIT 		= TRUE;
  private static final String DEFAULT_STOP_ON_ERROR 	= "0";
  private static final String DEFAULT_ECHO_COMMAND 		= FALSE;
  private static final String DEFAULT_SHOW_SQLCA		= FALSE;
  private static final String DEFAULT_SHOW_WARNING		= TRUE;
  private static final String DEFAULT_SHOW_SQLCODE 		= FALSE;
  private static final String DEFAULT_SHOW_SQLSTATE 	= FALSE;
  private static final String DEFAULT_PIPE_OUTPUT 		= FALSE;
  private static final String DEFAULT_PIPE_FILENAME 	= "";
  private static final String DEFAULT_AUTOFILL_TABLE     = TRUE;
  private static final String DEFAULT_RESULT_SIZE        = "50";
  private static final String DEFAULT_SHOW_ACCESS_PLAN = FALSE;

 /**
  * getCLPoption is static and reads initialCLPoptions, so it returns loaded or committed values,
  * never pending edits.
  */
 private static String[] initialCLPoptions;
 private static String[] updatedCLPoptions;
 private boolean valid = true;
 private int RC_OK=0;
 
 private final String STRING_SEPARATOR = "^";
 private Exception  lastException;
 public Exception getLastException() 
   { return lastException;}

  public CCOption(Host host)
  {
    super(host);  
    this.host = host;
    userid = host.getSigninUserid();
    
    // Each construction allocates new arrays, replacing those seen by earlier instances.
    initialCLPoptions = new String[NUMBER_OF_OPTIONS];
    updatedCLPoptions = new String[NUMBER_OF_OPTIONS];
  
    setDefaultOptions();
    // The reply is parsed in unloadReplyMessage case 91 and overwrites the defaults; a non-OK
    // reply resets them. The copy that follows makes the loaded values the initial ones.
    driveRemoteRequest(91, false);
    CLParrayCopy(updatedCLPoptions, initialCLPoptions, NUMBER_OF_OPTIONS);
  }
 
  /**
   * Fills only updatedCLPoptions; initialCLPoptions stays as it was until a copy.
   */
  public synchronized void setDefaultOptions()
  {

    updatedCLPoptions[LOG_COMMAND] = DEFAULT_LOG_COMMAND;
    updatedCLPoptions[LIST_SIZE] = DEFAULT_LIST_SIZE;
    updatedCLPoptions[AUTO_COMMIT] = DEFAULT_AUTO_COMMIT;
    updatedCLPoptions[STOP_ON_ERROR] = DEFAULT_STOP_ON_ERROR;
    updatedCLPoptions[ECHO_COMMAND] = DEFAULT_ECHO_COMMAND;
    updatedCLPoptions[SHOW_SQLCA] = DEFAULT_SHOW_SQLCA;
    updatedCLPoptions[SHOW_WARNING] = DEFAULT_SHOW_WARNING;
    updatedCLPoptions[SHOW_SQLCODE] = DEFAULT_SHOW_SQLCODE;
    updatedCLPoptions[SHOW_SQLSTATE] = DEFAULT_SHOW_SQLSTATE;
    updatedCLPoptions[PIPE_OUTPUT] = DEFAULT_PIPE_OUTPUT;
    updatedCLPoptions[SHOW_ACCESS_PLAN] = DEFAULT_SHOW_ACCESS_PLAN;
    updatedCLPoptions[PIPE_FILENAME] = DEFAULT_PIPE_FILENAME;
    updatedCLPoptions[AUTOFILL_TABLE] = DEFAULT_AUTOFILL_TABLE;
    updatedCLPoptions[RESULT_SIZE] = DEFAULT_RESULT_SIZE;
    
    updatedCLPoptions[LOG_FILENAME] = DEFAULT_LOG_FILENAME;

  }

  /**
   * Copies the first size references from src to dest; both arrays must hold at least size
   * entries.
   */
  public static synchronized void CLParrayCopy(Object[] src, Object[] dest, int size)
  {
    for(int i=0; i<size; i++)
      dest[i] = src[i];
  }

  public static String getCLPoption(int index)
  {
    return initialCLPoptions[index];
  }

  /**
   * Revalidates and notifies only when the value is null, blank, or differs from the initial one.
   * Example: with LIST_SIZE initially "20", setting "20" does nothing more, while "30" revalidates
   * and notifies. Restoring the initial value leaves valid as it was.
   */
  protected synchronized void setCLPoption(int index, String value)
  {
    updatedCLPoptions[index] = value;

    if( ( value == null ||
                 value.trim().equals("") ||
                !updatedCLPoptions[index].equals(initialCLPoptions[index]) ) )
    {
      validate();
      setChanged();
      notifyObservers();
      clearChanged();
    }

  }

  /**
   * Invalid when logging is on without a log file name, or piping is on without a pipe file name;
   * the first failing rule decides.
   */
  private void validate()
  {
    if( updatedCLPoptions[LOG_COMMAND].equals(TRUE) &&
       (updatedCLPoptions[LOG_FILENAME] == null ||
        updatedCLPoptions[LOG_FILENAME].trim().equals("")) )
    {
      valid = false;
      return;
    }
    else if( updatedCLPoptions[PIPE_OUTPUT].equals(TRUE) &&
       (updatedCLPoptions[PIPE_FILENAME] == null ||
        updatedCLPoptions[PIPE_FILENAME].trim().equals("")) )
    {
      valid = false;
      return;
    }
    else
    {
      valid = true;
    }
}

  public boolean isValid()
  { return valid; }


  /**
   * initialCLPoptions is overwritten whatever the reply, since the case 92 reply handling only
   * prints on failure.
   */
  protected synchronized void commitUpdates()
  {
    driveRemoteRequest(92, false);

    CLParrayCopy(updatedCLPoptions, initialCLPoptions, NUMBER_OF_OPTIONS);
  }

  /**
   * Discards every edit made since the last load or commit.
   */
  protected synchronized void cancelUpdates()
  {
    CLParrayCopy(initialCLPoptions, updatedCLPoptions, NUMBER_OF_OPTIONS);
  }

  /**
   * Request 91 sends only the user id. Request 92 sends the user id, then one packed string: the
   * eleven flag characters, the pipe name, "^", the log name, "^", the list size, "^", the result
   * size. Example: flags "01011100100", empty pipe name, log "a.log", sizes "20" and "50" give
   * "01011100100^a.log^20^50".
   */
  public DB2Message buildRequestMessage(int number, DB2Message msg, ThreadContext tcox)
  {
  switch(number)
  {
        case 91 :
        	msg.addParam(userid);
            break;
        case 92 :
        {	
			msg.addParam(userid);
			// The flag order here must match the character positions that unloadReplyMessage
			// reads.
			String lnum=updatedCLPoptions[LOG_COMMAND]+updatedCLPoptions[AUTO_COMMIT] +updatedCLPoptions[STOP_ON_ERROR]+updatedCLPoptions[ECHO_COMMAND]+updatedCLPoptions[SHOW_SQLCA]+updatedCLPoptions[SHOW_WARNING]+updatedCLPoptions[SHOW_SQLCODE]+updatedCLPoptions[SHOW_SQLSTATE] +updatedCLPoptions[AUTOFILL_TABLE]+updatedCLPoptions[PIPE_OUTPUT]+updatedCLPoptions[SHOW_ACCESS_PLAN]; 

			lnum =new StringBuffer(lnum).append(updatedCLPoptions[PIPE_FILENAME]).append(STRING_SEPARATOR).append(updatedCLPoptions[LOG_FILENAME]).toString();
			msg.addParam(new StringBuffer(String.valueOf(new String(lnum))).append(STRING_SEPARATOR).append(updatedCLPoptions[LIST_SIZE]).append(STRING_SEPARATOR).append(updatedCLPoptions[RESULT_SIZE]).toString());
            break;
        }
        default:
        	break;
   }
   return msg;
  }


   /**
    * Each reply starts with an int return code. For request 91 an OK code is followed by the
    * packed string in the request-92 layout, and any other code resets the defaults. For request
    * 92 the reply is only checked.
    */
   public void unloadReplyMessage(int number, DB2Message msg, ThreadContext tcox) 
    {
    	switch(number)
        {
            case 91:
		    {	
				if(msg.nextInt() == RC_OK)
				{
					String lnum = msg.nextAsciiStr();
					
					// Characters 0 to 10 are the flags, in the same order buildRequestMessage
					// writes them.
					updatedCLPoptions[LOG_COMMAND] = lnum.substring (0, 1);
					updatedCLPoptions[AUTO_COMMIT] = lnum.substring (1, 2);
					updatedCLPoptions[STOP_ON_ERROR] = lnum.substring (2, 3);
					updatedCLPoptions[ECHO_COMMAND] = lnum.substring (3, 4);
					updatedCLPoptions[SHOW_SQLCA] = lnum.substring (4,5);
					updatedCLPoptions[SHOW_WARNING] = lnum.substring (5,6);
					updatedCLPoptions[SHOW_SQLCODE] = lnum.substring (6,7);
					updatedCLPoptions[SHOW_SQLSTATE] = lnum.substring (7,8);
					updatedCLPoptions[AUTOFILL_TABLE] = lnum.substring (8,9);
					updatedCLPoptions[PIPE_OUTPUT] = lnum.substring (9,10);
					updatedCLPoptions[SHOW_ACCESS_PLAN] = lnum.substring (10,11);
					
					
					// Pipe name, then log name, then list size and result size, separated by "^".
					// Both name fields are always present, possibly empty; each name is kept only
					// when its flag is "1".
					lnum = lnum.substring(11);
					// The reply must carry both separators after the flags; otherwise indexOf
					// returns -1 and substring throws.
					int sep = lnum.indexOf(STRING_SEPARATOR);
					String pipeName = lnum.substring(0, sep);
					lnum = lnum.substring(sep + 1);
					sep = lnum.indexOf(STRING_SEPARATOR);
					String logName = lnum.substring(0, sep);
					lnum = lnum.substring(sep + 1);
					// remaining tokens: list size, result size
					StringTokenizer stk =new StringTokenizer(lnum,"^") ;	
					
					// When the flag is "0" the file name keeps its earlier value, the empty
					// default at construction.
					if(updatedCLPoptions[PIPE_OUTPUT].equals(TRUE))
						updatedCLPoptions[PIPE_FILENAME] = pipeName;
					
					if(updatedCLPoptions[LOG_COMMAND].equals(TRUE))
						updatedCLPoptions[LOG_FILENAME] = logName;
					// StringTokenizer skips empty tokens, and both sizes must be present or
					// nextToken throws. Example: "20^50" gives list size "20" and result size
					// "50".
					updatedCLPoptions[LIST_SIZE] = stk.nextToken();
					updatedCLPoptions[RESULT_SIZE] = stk.nextToken();
				}
				else
				{
                    setDefaultOptions();
				}
				
                break;
              
            }	
            case 92:
		    {	
					if(msg.nextInt() != RC_OK)
					{
						 // A failed update is only printed; the caller has no return value to
						 // check.
						 System.out.println("FAILED TO UPDATE CLP OPTIONS");
					}
					break;
			}
			default:
				break;
		}
	}
}
