/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.ComponentGroup, written from the
 * program's callers. It is not the original library.
 */
package com.ibm.db2.tools.common;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

/**
 * A keyboard group of controls (for example a row of buttons): the arrow keys move the focus to
 * the next or previous enabled, visible member, wrapping at the ends.
 */
public class ComponentGroup
{
   private final Vector members = new Vector();
   private final KeyAdapter arrows = new KeyAdapter()
   {
      public void keyPressed(KeyEvent e)
      {
         int step;
         switch (e.getKeyCode())
         {
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_DOWN:
               step = 1;
               break;
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_UP:
               step = -1;
               break;
            default:
               return;
         }
         if (move((Component) e.getSource(), step))
            e.consume();
      }
   };

   public ComponentGroup()
   {
   }

   /** Adds c to the group. */
   public void add(Component c)
   {
      if (c == null || members.contains(c))
         return;
      members.addElement(c);
      c.addKeyListener(arrows);
   }

   /** Takes c out of the group. */
   public void remove(Component c)
   {
      if (members.removeElement(c))
         c.removeKeyListener(arrows);
   }

   private boolean move(Component from, int step)
   {
      int n = members.size();
      int start = members.indexOf(from);
      if (start < 0 || n < 2)
         return false;
      for (int i = 1; i < n; i++)
      {
         Component c = (Component) members.elementAt(((start + step * i) % n + n) % n);
         if (c.isEnabled() && c.isShowing() && c.isFocusable())
         {
            c.requestFocus();
            return true;
         }
      }
      return false;
   }
}
