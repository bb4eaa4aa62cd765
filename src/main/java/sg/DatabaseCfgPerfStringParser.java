package sg;

/**
 * Each method takes the text before the first newline, and the newline stays at the start of the
 * remainder.
 */
class DatabaseCfgPerfStringParser 
{

  static public void getVariableFromString(int parmBefore , String parmAfter )
  {

     // With no newline, pos is -1 and substring throws StringIndexOutOfBoundsException.
     int pos = parmAfter.indexOf('\n');

      // get the variable from the string and reposition the string.
      parmBefore = new Integer ( parmAfter.substring(0, pos)).intValue();
      parmAfter = parmAfter.substring(pos);
      
  }

  static public void getVariableFromString(boolean parmBefore , String parmAfter )
  {
    int pos = parmAfter.indexOf('\n');
    
      // get the variable from the string and reposition the string.
      parmBefore = new Boolean ( parmAfter.substring(0, pos)).booleanValue();
      parmAfter = parmAfter.substring(pos);
      
  }

  static public void getVariableFromString(String parmBefore , String parmAfter )
  {
    int pos = parmAfter.indexOf('\n');
    
      // get the variable from the string and reposition the string.
      parmBefore = parmAfter.substring(0, pos);
      parmAfter = parmAfter.substring(pos);
      
  }

  public void finalize() {
    try {
      super.finalize();
    } catch (Throwable tex) {
    }
  }
}
