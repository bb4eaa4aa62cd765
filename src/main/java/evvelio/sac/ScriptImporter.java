package evvelio.sac;

import sched.ScCommandScript;

/**
 * This interface is handled by objects that wish to support importing
 * scripts.
 *
 */
public interface ScriptImporter {

   /**
    * This method imports the specified script file.  The command
    * is read from the specified scCommandScript object.
    *
    * @param command - script that needs to be imported.
    */
   public void importScript(ScCommandScript command);

}
