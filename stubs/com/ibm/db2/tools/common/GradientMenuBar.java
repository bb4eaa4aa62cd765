/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.GradientMenuBar, written from the
 * program's callers. It is not the original library.
 */
package com.ibm.db2.tools.common;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JMenuBar;
import javax.swing.UIManager;

/**
 * A menu bar whose background runs from the menu bar colour on the left to a lighter shade on the
 * right.
 */
public class GradientMenuBar extends JMenuBar
{
   public GradientMenuBar()
   {
      super();
      setOpaque(true);
   }

   protected void paintComponent(Graphics g)
   {
      Color base = UIManager.getColor("MenuBar.background");
      if (base == null)
         base = getBackground();
      Color light = base.brighter();
      Graphics2D g2 = (Graphics2D) g.create();
      g2.setPaint(new GradientPaint(0, 0, base, getWidth(), 0, light));
      g2.fillRect(0, 0, getWidth(), getHeight());
      g2.dispose();
   }
}
