/*
 * Builds a read-only dialog that joins a vector of lines into one monospaced, scrolling text area.
 * The base dialog supplies the Close button, adds a Help button when a help panel number is given,
 * and listens to its buttons itself.
 */
package common;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Shows lines of text (command output, details) for reading, in a fixed-width font, with a
 * Close button and, for a help panel number other than 0, a Help button.
 */
public class UIInfoDialog extends CommonDialog
{
  /**
   * @param lines the lines to show; each element's text is one line
   * @param helpPanelId the number of the dialog's help panel, 0 for none
   */
  public UIInfoDialog(JFrame parent, Vector lines, String title, boolean modal, int helpPanelId)
  {
    // The button mask is a bitwise OR, so when helpPanelId is 0 the Help term is 0L and only Close
    // is added.
    super(parent, title, modal, CommonDialog.CLOSE_BUTTON
                                | (helpPanelId != 0 ? CommonDialog.HELP_BUTTON : 0L));
    if (helpPanelId != 0)
    {
      setHelpPanelID(helpPanelId);
    }
    JTextArea text = new JTextArea();
    text.setEditable(false);
    // Keeps the area's default font size and changes only the family to a fixed-width one, so
    // columns of command output line up.
    text.setFont(new Font("Monospaced", Font.PLAIN, text.getFont().getSize()));
    // A null vector leaves the area empty. The newline goes before every line except the first, so
    // three lines give two separators and no trailing one.
    for (int i = 0; lines != null && i < lines.size(); i++)
    {
      if (i > 0)
      {
        text.append("\n");
      }
      text.append(String.valueOf(lines.elementAt(i)));
    }
    // Appending leaves the caret at the end, so resetting it to 0 makes the scroll pane open at
    // the first line.
    text.setCaretPosition(0);
    JScrollPane scroll = new JScrollPane(text);
    scroll.setPreferredSize(new Dimension(560, 320));
    JPanel client = new JPanel(new BorderLayout());
    client.setBorder(new EmptyBorder(8, 8, 0, 8));
    client.add(scroll, BorderLayout.CENTER);
    setClient(client);
    addButtonsActionListener(this);
    pack();
  }
}
