/*
 * Builds a form of file-name fields with one row per label: a column of labels next to a column of
 * ListTextField entries whose buttons open a save-mode file chooser. Rows are later found by exact
 * label text; getFileLTF, setFileName and setEnabled act on the first match, while getFileName
 * takes the last. labels and requiredFlags are read by position and need one entry per row.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.CMDef;
import common.ListTextField;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

class FileSpecPanel extends JPanel implements ActionListener
{
  /**
   * Fixed from labels.size() in the constructor; it is the length of every per-row array.
   */
  protected int numberOfRows;
  protected int i;
  protected JPanel columnPane;
  protected JPanel columnPane1;
  protected JPanel borderPane;
  protected Vector labels;
  protected JLabel fileLabel;
  protected JLabel fileLabels[];
  protected CommonDialog parentWindow;
  protected ListTextField fileLTFs[];
  protected JButton ltfButtons[];

  public FileSpecPanel(
    CommonDialog parentWindow,
    Vector labels,
    Vector requiredFlags)
  {
    this.parentWindow = parentWindow;
    numberOfRows = labels.size();
    this.labels = new Vector();
    // The caller's vector is stored, not copied, so label lookups see later changes to it, while
    // numberOfRows does not.
    this.labels = labels;

    createPanel(requiredFlags);
  }

  public FileSpecPanel(CommonDialog parentWindow, Vector labels)
  {
    // With null flags, createPanel never calls setRequired.
    this(parentWindow, labels, null);
  }

  protected void createPanel(Vector requiredFlags)
  {
    setLayout(new BorderLayout());

    JTextField testField = new JTextField();

    JLabel testLabel = new JLabel(" ");

    // The label grid's vertical gap is the field height minus the label height, for example 20
    // minus 16 gives 4; a negative difference is clamped to 0.
    int spaceFromTextFieldHeight = testField.getPreferredSize().height - testLabel.getPreferredSize().height;

    if (spaceFromTextFieldHeight < 0)
      spaceFromTextFieldHeight = 0;

    columnPane = new JPanel();
    columnPane.setAlignmentX(LEFT_ALIGNMENT);
    columnPane.setLayout(new GridLayout(numberOfRows, 1, 0, spaceFromTextFieldHeight));

    fileLabels = new JLabel[numberOfRows];

    for (i = 0; i < numberOfRows; i++)
    {
      String labelNameHTML = (String) labels.elementAt(i);
      fileLabels[i]  = new JLabel(labelNameHTML);
      columnPane.add(fileLabels[i]);
    }

    columnPane.setBorder(new EmptyBorder(0,5,0,0));


    columnPane1 = new JPanel();
    columnPane1.setAlignmentX(LEFT_ALIGNMENT);
    columnPane1.setLayout(new GridLayout(numberOfRows,1,3,3));

    fileLTFs = new ListTextField[numberOfRows];
    ltfButtons = new JButton[numberOfRows];

    for (i = 0; i < numberOfRows; i++)
    {
      fileLTFs[i] = new ListTextField();
      fileLTFs[i].setColumns(25);

      // When given, requiredFlags must hold a Boolean at every row index.
      if (requiredFlags != null)
        fileLTFs[i].setRequired(((Boolean) requiredFlags.elementAt(i)).booleanValue());

      // Listening on each field's own button lets actionPerformed match the event source to a row
      // index.
      ltfButtons[i] = fileLTFs[i].getButton();
      ltfButtons[i].addActionListener(this);
      columnPane1.add(fileLTFs[i]);
    }

    columnPane1.setBorder(new EmptyBorder(0,5,0,3));
    borderPane = CMDef.pinBorderPaneNW(columnPane1);


    // From here on, columnPane1 refers to the wrapper returned by pinBorderPaneNW, not the field
    // grid itself.
    columnPane1 = borderPane;

    borderPane = CMDef.addBorderPanes(null,columnPane,columnPane1,null,null);
    add(borderPane,"North");
  }


  /**
   * Returns null when no label matches.
   */
  public ListTextField getFileLTF(String labelName)
  {
    for (int i = 0; i < numberOfRows; i++)
    {
      String label = (String) labels.elementAt(i);

      if (label.equals(labelName))
        return fileLTFs[i];
    }

    return null;
  }

  /**
   * Scans every row without stopping, so with duplicate labels the last match wins; it returns
   * null when nothing matches and trimmed text otherwise.
   */
  public String getFileName(String labelName)
  {
    String fileName = null;

    for (int i = 0; i < numberOfRows; i++)
    {
      String label = (String) labels.elementAt(i);

      if (label.equals(labelName))
        fileName = fileLTFs[i].getText().trim();
    }

    return fileName;
  }

  /**
   * Does nothing when no label matches.
   */
  public void setFileName(String labelName, String fileName)
  {
    for (int i = 0; i < numberOfRows; i++)
    {
      String label = (String) labels.elementAt(i);
      
      if (label.equals(labelName))
      {
        fileLTFs[i].setText(fileName);
        break;
      }
    }
  }

  /**
   * Affects only the matching field and leaves this panel's own enabled state untouched.
   */
  public void setEnabled(String labelName, boolean tf)
  {
    for (int i = 0; i < numberOfRows; i++)
    {
      String label = (String) labels.elementAt(i);

      if (label.equals(labelName))
      {
        fileLTFs[i].setEnabled(tf);
        break;
      }
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    Object fbSource = e.getSource();

    for (int i = 0; i < numberOfRows; i++)
    {
      if (fbSource == ltfButtons[i])
      {
        // A new chooser is created in save mode for each click.
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogType(JFileChooser.SAVE_DIALOG);
        chooser.showSaveDialog(parentWindow.getParentFrame());
        File file = chooser.getSelectedFile();

        // No selected file sets the field to an empty string.
        String fileLoc = (file == null)? "" : file.toString();

        fileLTFs[i].setText(fileLoc);
      }
    }
  }
}
