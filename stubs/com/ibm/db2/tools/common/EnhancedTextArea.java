/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.EnhancedTextArea, written from
 * the program's callers. It is not the original library.
 */
package com.ibm.db2.tools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

/**
 * A text area in the text font with a pop-up menu to cut, copy, paste and select all.
 */
public class EnhancedTextArea extends JTextArea
{
   public EnhancedTextArea()
   {
      super();
      AppearanceManager.setFont(this);
      addMouseListener(new MouseAdapter()
      {
         public void mousePressed(MouseEvent e)
         {
            popup(e);
         }

         public void mouseReleased(MouseEvent e)
         {
            popup(e);
         }
      });
   }

   private void popup(MouseEvent e)
   {
      if (!e.isPopupTrigger())
         return;
      requestFocus();
      boolean selected = getSelectionStart() != getSelectionEnd();
      JPopupMenu menu = new JPopupMenu();
      menu.add(item("Cut", isEditable() && selected, new ActionListener()
      {
         public void actionPerformed(ActionEvent a)
         {
            cut();
         }
      }));
      menu.add(item("Copy", selected, new ActionListener()
      {
         public void actionPerformed(ActionEvent a)
         {
            copy();
         }
      }));
      menu.add(item("Paste", isEditable(), new ActionListener()
      {
         public void actionPerformed(ActionEvent a)
         {
            paste();
         }
      }));
      menu.addSeparator();
      menu.add(item("Select All", getDocument().getLength() > 0, new ActionListener()
      {
         public void actionPerformed(ActionEvent a)
         {
            selectAll();
         }
      }));
      menu.show(this, e.getX(), e.getY());
   }

   private static JMenuItem item(String text, boolean enabled, ActionListener l)
   {
      JMenuItem item = new JMenuItem(text);
      item.setEnabled(enabled);
      item.addActionListener(l);
      return item;
   }
}
