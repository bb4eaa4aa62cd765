/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.smartguide.SmartGuideManager,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common.smartguide;

import java.util.Hashtable;

/**
 * Holds the settings every SmartGuide reads when it is built: the texts of its buttons
 * ("BackButtonText", "NextButtonText", "FinishButtonText", "CancelButtonText",
 * "HelpButtonText"), their mnemonics as Integer key codes ("BackButtonM", "NextButtonM",
 * "FinishButtonM"), and the texts of the step line ("FirstStepText", "LastStepText",
 * "StepText", "StepSeparator").
 */
public class SmartGuideManager {

  private static SmartGuideManager manager;

  private Hashtable properties = new Hashtable();

  private SmartGuideManager() {
    properties.put("BackButtonText", "< Back");
    properties.put("NextButtonText", "Next >");
    properties.put("FinishButtonText", "Finish");
    properties.put("CancelButtonText", "Cancel");
    properties.put("HelpButtonText", "Help");
    properties.put("FirstStepText", "");
    properties.put("LastStepText", "");
    properties.put("StepText", "");
    properties.put("StepSeparator", ". ");
  }

  public static synchronized SmartGuideManager getManager() {
    if (manager == null) {
      manager = new SmartGuideManager();
    }
    return manager;
  }

  public void putProperty(String key, Object value) {
    if (value == null) {
      properties.remove(key);
    }
    else {
      properties.put(key, value);
    }
  }

  String getText(String key) {
    Object value = properties.get(key);
    return value == null ? "" : value.toString();
  }

  int getMnemonic(String key) {
    Object value = properties.get(key);
    return (value instanceof Integer) ? ((Integer) value).intValue() : 0;
  }
}
