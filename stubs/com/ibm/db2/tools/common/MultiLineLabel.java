/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.MultiLineLabel, written from the
 * program's callers. It is not the original library.
 */
package com.ibm.db2.tools.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.BreakIterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * A read-only label whose text wraps onto as many lines as its width needs. A line break in the
 * text ("\n") starts a new line. Text written as &lt;a href="key"&gt;words&lt;/a&gt; is a link:
 * it is drawn underlined, and clicking it tells the MultiLineListeners with a MultiLineEvent of
 * type LINK_ACTIVATED and the key as href.
 * <p>
 * The wrapping width is the forced width when one is set, else the label's width once it is laid
 * out, else DEFAULT_WIDTH.
 */
public class MultiLineLabel extends JComponent
{
   /** wrapping width used before the label has a width of its own */
   public static final int DEFAULT_WIDTH = 400;

   private String text = "";
   private final Locale locale;
   private int forcedWidth = 0;
   private final Vector listeners = new Vector();
   /** the text split into pieces: each a String[] {text, href or null} */
   private Vector pieces = new Vector();
   /** link areas of the last painting: each an Object[] {Rectangle, href} */
   private final Vector linkAreas = new Vector();

   public MultiLineLabel()
   {
      this("");
   }

   /** An empty label for a window or panel (owner only names where it is shown). */
   public MultiLineLabel(Component owner)
   {
      this("");
   }

   public MultiLineLabel(String text)
   {
      this(text, Locale.getDefault());
   }

   public MultiLineLabel(String text, Locale locale)
   {
      this.locale = locale != null ? locale : Locale.getDefault();
      setFont(AppearanceManager.getFont(this));
      setForeground(UIManager.getColor("Label.foreground"));
      setText(text);
      MouseAdapter mouse = new MouseAdapter()
      {
         public void mouseClicked(MouseEvent e)
         {
            String href = linkAt(e.getX(), e.getY());
            if (href != null && isEnabled())
               fire(new MultiLineEvent(MultiLineLabel.this, MultiLineEvent.LINK_ACTIVATED, href));
         }

         public void mouseMoved(MouseEvent e)
         {
            boolean onLink = isEnabled() && linkAt(e.getX(), e.getY()) != null;
            setCursor(Cursor.getPredefinedCursor(onLink ? Cursor.HAND_CURSOR
                                                        : Cursor.DEFAULT_CURSOR));
         }
      };
      addMouseListener(mouse);
      addMouseMotionListener(mouse);
   }

   // ---------------------------------------------------------------- text

   public void setText(String newText)
   {
      text = newText == null ? "" : newText;
      pieces = parse(text);
      revalidate();
      repaint();
   }

   /** The text as set, links included. */
   public String getText()
   {
      return text;
   }

   /** Wraps at width pixels whatever the label's own width; 0 or less wraps at its own width. */
   public void setForcedWidth(int width)
   {
      forcedWidth = width;
      revalidate();
      repaint();
   }

   /** A label's text is never editable: true is ignored. */
   public void setEditable(boolean editable)
   {
   }

   public boolean isEditable()
   {
      return false;
   }

   public int getForcedWidth()
   {
      return forcedWidth;
   }

   public void addMultiLineListener(MultiLineListener l)
   {
      if (l != null && !listeners.contains(l))
         listeners.addElement(l);
   }

   public void removeMultiLineListener(MultiLineListener l)
   {
      listeners.removeElement(l);
   }

   private void fire(MultiLineEvent e)
   {
      Vector copy = (Vector) listeners.clone();
      for (int i = 0; i < copy.size(); i++)
         ((MultiLineListener) copy.elementAt(i)).linkStateChanged(e);
   }

   /** Splits text into plain and link pieces. */
   private static Vector parse(String s)
   {
      Vector result = new Vector();
      int pos = 0;
      String lower = s.toLowerCase();
      while (pos < s.length())
      {
         int open = lower.indexOf("<a ", pos);
         int close = open < 0 ? -1 : lower.indexOf("</a>", open);
         int tagEnd = open < 0 ? -1 : s.indexOf('>', open);
         if (open < 0 || close < 0 || tagEnd < 0 || tagEnd > close)
         {
            result.addElement(new String[] {s.substring(pos), null});
            break;
         }
         if (open > pos)
            result.addElement(new String[] {s.substring(pos, open), null});
         result.addElement(new String[] {s.substring(tagEnd + 1, close),
                                         hrefOf(s.substring(open, tagEnd))});
         pos = close + 4;
      }
      return result;
   }

   private static String hrefOf(String tag)
   {
      int i = tag.toLowerCase().indexOf("href");
      if (i < 0)
         return "";
      int eq = tag.indexOf('=', i);
      if (eq < 0)
         return "";
      String v = tag.substring(eq + 1).trim();
      if (v.startsWith("\"") || v.startsWith("'"))
      {
         int end = v.indexOf(v.charAt(0), 1);
         return end < 0 ? v.substring(1) : v.substring(1, end);
      }
      int space = v.indexOf(' ');
      return space < 0 ? v : v.substring(0, space);
   }

   // ---------------------------------------------------------------- layout

   /** One laid out word: its text, href, line and x position. */
   private static class Word
   {
      String text;
      String href;
      int line;
      int x;
      int width;
   }

   /** Lays the words out in lines no wider than width; returns the words (line count = last+1). */
   private Vector layout(FontMetrics fm, int width)
   {
      Vector words = new Vector();
      int line = 0;
      int x = 0;
      for (int p = 0; p < pieces.size(); p++)
      {
         String[] piece = (String[]) pieces.elementAt(p);
         String[] paragraphs = piece[0].split("\n", -1);
         for (int k = 0; k < paragraphs.length; k++)
         {
            if (k > 0)
            {
               line++;
               x = 0;
            }
            BreakIterator bi = BreakIterator.getLineInstance(locale);
            String para = paragraphs[k];
            bi.setText(para);
            int start = bi.first();
            for (int end = bi.next(); end != BreakIterator.DONE; start = end, end = bi.next())
            {
               String chunk = para.substring(start, end);
               int w = fm.stringWidth(chunk);
               int visible = fm.stringWidth(chunk.replaceAll("\\s+$", ""));
               if (x > 0 && x + visible > width)
               {
                  line++;
                  x = 0;
               }
               Word word = new Word();
               word.text = chunk;
               word.href = piece[1];
               word.line = line;
               word.x = x;
               word.width = w;
               words.addElement(word);
               x += w;
            }
         }
      }
      return words;
   }

   private int lineCount(Vector words)
   {
      if (text.length() == 0)
         return 1;
      return words.isEmpty() ? 1 : ((Word) words.lastElement()).line + 1;
   }

   private int wrapWidth()
   {
      if (forcedWidth > 0)
         return forcedWidth;
      Insets in = getInsets();
      int w = getWidth() - in.left - in.right;
      return w > 0 ? w : DEFAULT_WIDTH;
   }

   /** Height in pixels the text needs when wrapped at width pixels. */
   public int getPreferredHeight(int width)
   {
      FontMetrics fm = getFontMetrics(getFont());
      Insets in = getInsets();
      return lineCount(layout(fm, Math.max(1, width))) * fm.getHeight() + in.top + in.bottom;
   }

   public Dimension getPreferredSize()
   {
      if (isPreferredSizeSet())
         return super.getPreferredSize();
      FontMetrics fm = getFontMetrics(getFont());
      Insets in = getInsets();
      int width;
      if (forcedWidth > 0)
         width = forcedWidth;
      else
      {
         int natural = 0;
         Vector words = layout(fm, Integer.MAX_VALUE);
         for (int i = 0; i < words.size(); i++)
         {
            Word w = (Word) words.elementAt(i);
            natural = Math.max(natural, w.x + w.width);
         }
         width = Math.min(natural, getWidth() > 0 ? wrapWidth() : DEFAULT_WIDTH);
      }
      return new Dimension(width + in.left + in.right, getPreferredHeight(width));
   }

   public Dimension getMinimumSize()
   {
      if (isMinimumSizeSet())
         return super.getMinimumSize();
      Dimension d = getPreferredSize();
      return new Dimension(Math.min(d.width, 50), d.height);
   }

   // ---------------------------------------------------------------- painting

   protected void paintComponent(Graphics g)
   {
      if (isOpaque())
      {
         g.setColor(getBackground());
         g.fillRect(0, 0, getWidth(), getHeight());
      }
      g.setFont(getFont());
      FontMetrics fm = g.getFontMetrics();
      Insets in = getInsets();
      Vector words = layout(fm, wrapWidth());
      linkAreas.removeAllElements();
      Color text = isEnabled() ? getForeground() : UIManager.getColor("Label.disabledForeground");
      if (text == null)
         text = Color.gray;
      Color link = new Color(0, 0, 204);
      for (int i = 0; i < words.size(); i++)
      {
         Word w = (Word) words.elementAt(i);
         int x = in.left + w.x;
         int top = in.top + w.line * fm.getHeight();
         int baseline = top + fm.getAscent();
         if (w.href != null)
         {
            g.setColor(isEnabled() ? link : text);
            g.drawString(w.text, x, baseline);
            int visible = fm.stringWidth(w.text.replaceAll("\\s+$", ""));
            g.drawLine(x, baseline + 1, x + visible, baseline + 1);
            linkAreas.addElement(new Object[] {new Rectangle(x, top, w.width, fm.getHeight()),
                                               w.href});
         }
         else
         {
            g.setColor(text);
            g.drawString(w.text, x, baseline);
         }
      }
   }

   private String linkAt(int x, int y)
   {
      for (int i = 0; i < linkAreas.size(); i++)
      {
         Object[] area = (Object[]) linkAreas.elementAt(i);
         if (((Rectangle) area[0]).contains(x, y))
            return (String) area[1];
      }
      return null;
   }
}
