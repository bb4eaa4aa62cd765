/*
 * Runnable that keeps a reference to its dialog and has an empty run method.
 */
package db2_390;

public class DisplayDatabaseSuccRun implements Runnable {
  DisplayDatabaseDialog theDlg;

  DisplayDatabaseSuccRun(DisplayDatabaseDialog dialog)
  {
    theDlg = dialog;
  }

  public void run()
  {
  }
 }
