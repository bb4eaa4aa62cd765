package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThreadListener;

import eltevo.DDDCommandThread;

import java.awt.Component;

/**
 * This class is used to run the export utility in a separate background thread.
 * The listener passed in at construction time is informed when the
 * command completes or fails.
 */
class ExportSchemaThread extends DDDCommandThread
{
  /**
   * Which of paramString and paramArray is set depends on the constructor used. command() uses
   * paramArray whenever it is not null.
   */
  private String paramString;

  private String[] paramArray;

  private static final String COMMAND_NAME = "flgnxhis";

  /**
   * Create the command thread
   *
   * @param cmdListener the object that should be informed upon completion or error.
   * @param callingObj the component of the application.
   * @param paramString the parameters passed to the export command.
   */
  public ExportSchemaThread(CommandThreadListener cmdListener, Component callingObj, String paramString)
  {
    super(cmdListener, callingObj);

    CommonTrace t = new CommonTrace(this, "ExportSchemaThread(CommandThreadListener,Component,String)");

    this.paramString = paramString;

    t.x();
  }

  /**
   * Create the command thread
   *
   * @param cmdListener the object that should be informed upon completion or error.
   * @param callingObj the component of the application.
   * @param paramArray the parameters passed to the export command, one per element.
   */
  public ExportSchemaThread(CommandThreadListener cmdListener, Component callingObj, String[] paramArray)
  {
    super(cmdListener, callingObj);

    CommonTrace t = new CommonTrace(this, "ExportSchemaThread(CommandThreadListener,Component,String[])");

    this.paramArray = paramArray;

    t.x();
  }

  /**
   * Runs the export command and reports its result to the listener.
   *
   */
  protected void command()
  {

    CommonTrace t = new CommonTrace(this, "command()");

    java.lang.Process process = null;

    try 
    {
      if (paramArray != null)
      {
        // The array form passes each parameter as its own argument, so values containing spaces
        // stay whole. For example {"A","B"} becomes {COMMAND_NAME,"A","B"}.
        String[] cmdArray = new String[paramArray.length + 1];
        cmdArray[0] = COMMAND_NAME;
        System.arraycopy(paramArray, 0, cmdArray, 1, paramArray.length);
        process = Runtime.getRuntime().exec(cmdArray);
      }
      else
      {
        // Runtime.exec splits this string on whitespace, so a parameter containing spaces becomes
        // several arguments.
        String cmdStr = COMMAND_NAME + " " + paramString;
        process = Runtime.getRuntime().exec(cmdStr);
      }
      // Blocks this background thread until the utility exits, so success or failure is reported
      // only after that.
      process.waitFor();
    }
    catch (Exception e) 
    {
      t.write(e);
    }

    // a command that could not be started counts as failed
    int processValue = (process != null) ? process.exitValue() : -1;
    t.write("process exit value = " + processValue);

    // Only exit value 0 counts as success. Any other value, including -1 for a command that never
    // started, goes to commandFailed.
    if (processValue == 0)
      commandSuccessful(this);
    else
      commandFailed(this);


    t.x();
  }
}
