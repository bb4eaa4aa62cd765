/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.CommonPanel, written from the
 * program's callers. It is not the original library.
 */
package com.ibm.db2.tools.common;

import javax.swing.JPanel;

import com.ibm.db2.tools.common.uamanager.HelpManager;

/**
 * A panel of a notebook page or dialog that knows its help: showHelp() opens the help topic it was
 * made with.
 */
public class CommonPanel extends JPanel
{
   private String helpName;
   private String helpIndex;

   public CommonPanel()
   {
      this(null, null);
   }

   /**
    * @param helpName  id of the panel's help topic ("" or null: none)
    * @param helpIndex help file or index the topic is in ("" or null: the default)
    */
   public CommonPanel(String helpName, String helpIndex)
   {
      super();
      this.helpName = helpName;
      this.helpIndex = helpIndex;
   }

   /** A new empty panel, for building this panel's content. */
   public JPanel getPanel()
   {
      return new JPanel();
   }

   /** Sets the help topic showHelp() opens. */
   public void setHelp(String helpName, String helpIndex)
   {
      this.helpName = helpName;
      this.helpIndex = helpIndex;
   }

   public String getHelpName()
   {
      return helpName;
   }

   public String getHelpIndex()
   {
      return helpIndex;
   }

   /** Opens the panel's help topic. */
   public void showHelp()
   {
      HelpManager.showHelp(helpName == null ? "" : helpName, helpIndex == null ? "" : helpIndex);
   }
}
