/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.CommonPanel, written from the
 * program's callers. It is not the original library.
 */
package com.ibm.db2.tools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.ibm.db2.tools.common.uamanager.HelpManager;

/**
 * A panel of a notebook page or dialog that knows its help: showHelp() opens the help topic it was
 * made with. Like CommonDialog it is the listener its subclasses are passed as; they handle the events.
 */
public class CommonPanel extends JPanel
   implements ActionListener, ItemListener, KeyListener, ListSelectionListener, MouseListener, FocusListener,
              ChangeListener, WindowListener
{
   /**
    * Holds a help topic name and index, which the constructors and setHelp store as given, null
    * included. showHelp turns a null into "" before passing both to HelpManager. The listener
    * methods all have empty bodies, so a subclass registered as a listener must override the ones
    * it needs. getPanel always returns a new CommonPanel with no help topic.
    */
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
      return new CommonPanel();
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

   public void actionPerformed(ActionEvent e)
   {
   }

   public void itemStateChanged(ItemEvent e)
   {
   }

   public void keyPressed(KeyEvent e)
   {
   }

   public void keyReleased(KeyEvent e)
   {
   }

   public void keyTyped(KeyEvent e)
   {
   }

   public void valueChanged(ListSelectionEvent e)
   {
   }

   public void mouseClicked(MouseEvent e)
   {
   }

   public void mousePressed(MouseEvent e)
   {
   }

   public void mouseReleased(MouseEvent e)
   {
   }

   public void mouseEntered(MouseEvent e)
   {
   }

   public void mouseExited(MouseEvent e)
   {
   }

   public void stateChanged(ChangeEvent e)
   {
   }

   public void windowOpened(WindowEvent e)
   {
   }

   public void windowClosing(WindowEvent e)
   {
   }

   public void windowClosed(WindowEvent e)
   {
   }

   public void windowIconified(WindowEvent e)
   {
   }

   public void windowDeiconified(WindowEvent e)
   {
   }

   public void windowActivated(WindowEvent e)
   {
   }

   public void windowDeactivated(WindowEvent e)
   {
   }

   public void focusGained(FocusEvent e)
   {
   }

   public void focusLost(FocusEvent e)
   {
   }
}
