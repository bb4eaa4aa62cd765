/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.AppearanceManager, written from
 * the program's callers. It is not the original library.
 */
package com.ibm.db2.tools.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.StringTokenizer;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * The program's fonts and colours: the text font for text components and tables, the default
 * (menu and label) font for the rest, and the colours of on and off states.
 */
public class AppearanceManager
{
   /** colour of a control in its "on" state */
   public static Color onColor = new Color(0, 0, 160);
   /** colour of a control in its "off" state */
   public static Color offColor = Color.black;

   private AppearanceManager()
   {
   }

   /** The default font of labels, buttons and menus. */
   private static Font defaultFont()
   {
      Font f = UIManager.getFont("Label.font");
      return f != null ? f : new Font("Dialog", Font.PLAIN, 12);
   }

   /** The font of text fields, text areas and tables. */
   private static Font textFont()
   {
      Font f = UIManager.getFont("TextField.font");
      return f != null ? f : new Font("Dialog", Font.PLAIN, 12);
   }

   /** The font for component c: the text font for text components and tables, else default. */
   public static Font getFont(Component c)
   {
      if (c instanceof JTextComponent || c instanceof JTable)
         return textFont();
      return defaultFont();
   }

   /** The font for component c in the given style (Font.PLAIN, Font.BOLD, ...). */
   public static Font getFont(Component c, int style)
   {
      return getFont(c).deriveFont(style);
   }

   /** The font of the named use: "text" gives the text font, anything else the default font. */
   public static Font getFont(String use)
   {
      if ("text".equals(use))
         return textFont();
      return defaultFont();
   }

   /** Gives component c its font. */
   public static void setFont(Component c)
   {
      if (c != null)
         c.setFont(getFont(c));
   }

   /** Gives component c and everything in it their fonts. */
   public static void updateFont(Component c)
   {
      if (c == null)
         return;
      setFont(c);
      if (c instanceof Container)
      {
         Component[] children = ((Container) c).getComponents();
         for (int i = 0; i < children.length; i++)
            updateFont(children[i]);
      }
   }

   /** Gives a table the background of text areas. */
   public static void setBackgroundColor(JTable table)
   {
      Color bg = UIManager.getColor("TextArea.background");
      if (table != null && bg != null)
         table.setBackground(bg);
   }

   /** Height in pixels of a line of the text font. */
   public static int getTextFontHeight()
   {
      java.awt.Graphics2D g = new java.awt.image.BufferedImage(1, 1,
         java.awt.image.BufferedImage.TYPE_INT_ARGB).createGraphics();
      try
      {
         FontMetrics fm = g.getFontMetrics(textFont());
         return fm.getHeight();
      }
      finally
      {
         g.dispose();
      }
   }

   /** The colour as the string "red,green,blue", for example "255,0,0". */
   public static String getColorString(Color color)
   {
      if (color == null)
         return "";
      return color.getRed() + "," + color.getGreen() + "," + color.getBlue();
   }

   /**
    * The colour of a string made by getColorString; "#rrggbb" and a plain RGB number are read
    * too. A string that is none of these gives black.
    */
   public static Color getColor(String s)
   {
      if (s == null)
         return Color.black;
      s = s.trim();
      try
      {
         if (s.indexOf(',') >= 0)
         {
            StringTokenizer st = new StringTokenizer(s, ",");
            int r = Integer.parseInt(st.nextToken().trim());
            int g = Integer.parseInt(st.nextToken().trim());
            int b = Integer.parseInt(st.nextToken().trim());
            return new Color(r, g, b);
         }
         if (s.startsWith("#"))
            return new Color(Integer.parseInt(s.substring(1), 16));
         return new Color(Integer.parseInt(s));
      }
      catch (RuntimeException e)
      {
         return Color.black;
      }
   }
}
