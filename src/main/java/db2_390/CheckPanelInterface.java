package db2_390;

/**
 * A dialog hosting a CheckPanel must implement this. Buttons are named "OK" or "SQL".
 */
public interface CheckPanelInterface {

      // in this interface file, methods for CheckPanel to call CommonDialog

      public boolean missingInfo();
      public void setEnabledBtn(String cmd, boolean value);
}
