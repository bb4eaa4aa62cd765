package sg;

/**
 * Each method puts the text before the first newline into parmBefore[0] and removes that text and
 * the newline from parmAfter.
 */
class DatabaseCfgPerfStringParser 
{

  static public void getVariableFromString(int[] parmBefore , StringBuffer parmAfter )
  {

     // With no newline, pos is -1 and substring throws StringIndexOutOfBoundsException.
     int pos = parmAfter.indexOf("\n");

      // get the variable from the string and reposition the string.
      parmBefore[0] = new Integer ( parmAfter.substring(0, pos)).intValue();
      parmAfter.delete(0, pos + 1);
      
  }

  static public void getVariableFromString(boolean[] parmBefore , StringBuffer parmAfter )
  {
    int pos = parmAfter.indexOf("\n");
    
      // get the variable from the string and reposition the string.
      parmBefore[0] = new Boolean ( parmAfter.substring(0, pos)).booleanValue();
      parmAfter.delete(0, pos + 1);
      
  }

  static public void getVariableFromString(String[] parmBefore , StringBuffer parmAfter )
  {
    int pos = parmAfter.indexOf("\n");
    
      // get the variable from the string and reposition the string.
      parmBefore[0] = parmAfter.substring(0, pos);
      parmAfter.delete(0, pos + 1);
      
  }

  public void finalize() {
    try {
      super.finalize();
    } catch (Throwable tex) {
    }
  }
}
