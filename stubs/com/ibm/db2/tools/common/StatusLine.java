/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.StatusLine, written from the
 * program's callers. It is not the original library.
 */
package com.ibm.db2.tools.common;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A one-line status area at the bottom of a window.
 */
public class StatusLine extends JPanel
{
   private final JLabel text = new JLabel(" ");

   /**
    * @param framed true gives the line a sunken frame, false a plain one with a small margin
    */
   public StatusLine(boolean framed)
   {
      super(new BorderLayout());
      if (framed)
         setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
                                                      BorderFactory.createEmptyBorder(1, 4, 1, 4)));
      else
         setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
      AppearanceManager.setFont(text);
      add(text, BorderLayout.CENTER);
   }

   /** Shows s; null or "" empties the line. */
   public void setStatus(String s)
   {
      text.setText(s == null || s.length() == 0 ? " " : s);
   }

   /** The text shown ("" when empty). */
   public String getStatus()
   {
      String s = text.getText();
      return " ".equals(s) ? "" : s;
   }

   /** Empties the line. */
   public void clear()
   {
      setStatus(null);
   }
}
