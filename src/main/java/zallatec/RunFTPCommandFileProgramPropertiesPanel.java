/*
 * Edits the remote host name and ftp file name of a RunFTPCommandFileProgram step. setObject
 * registers the panel with the bean and copies the stored file name into the text field. The host
 * combo box is filled later, when the bean passes its fetched host names to populateComboBox, and
 * only then are listeners attached. After that, each listener writes every change straight to the
 * bean.
 */
package zallatec;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Customizer;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class RunFTPCommandFileProgramPropertiesPanel extends TPParametersPanel
   implements Customizer, DVWStringPoolValues
{
  private RunFTPCommandFileProgram bean;
  //true while the placeholder entry is the first combo box item
  private boolean           cbHasSelect;
  //Defined here as Global to be accessible in the change listener
  protected JComboBox    hostName;
  protected JTextField   FTPfile;

  public RunFTPCommandFileProgramPropertiesPanel () {
    super();
    setLayout(new BorderLayout());
    JPanel outerPanel = new JPanel();
    outerPanel.setLayout(new GridBagLayout());

    GridBagConstraints c = new GridBagConstraints();
    c.insets = panelInsets;
    c.gridx = 0;
    c.gridy = GridBagConstraints.RELATIVE;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 1.0;
    c.weighty = 0.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    outerPanel.add(createTextFieldsPanel(), c);
    add(outerPanel, BorderLayout.NORTH);
  }
  public void setObject (java.lang.Object obj) {
    try {
      bean = (RunFTPCommandFileProgram)obj;
    } catch (ClassCastException e) {
    }
    bean.setPropertiesPanel(this);
    setComponentsFromParams();
  }

  /**
   *  Fills the host name combo box and selects the stored host.
   */
  public void populateComboBox(Vector hostNames) {
    // Items are appended to whatever the combo box already holds.
    Enumeration hosts = hostNames.elements();
    while (hosts.hasMoreElements()) {
      hostName.addItem((String)hosts.nextElement());
    }
    //make sure we choose the default value
    String hostNamePrev = bean.getRemoteHostName();
    // A placeholder is put first and selected only when hosts exist and none is stored. Otherwise
    // the stored host is selected, and because the box is editable it is shown even when it is not
    // in the list.
    if ( !hostNames.isEmpty() && (hostNamePrev == null || hostNamePrev.equals("")) ) {
      cbHasSelect = true;
      hostName.insertItemAt(DVWStringPool.get(912),0);
      hostName.setSelectedIndex(0);
    }
    else {
      cbHasSelect = false;
      hostName.setSelectedItem(hostNamePrev);
    }
    // Listeners are attached after the initial selection, so filling the box does not write to the
    // bean.
    addListenersToComponents();
  }

  private JPanel createTextFieldsPanel() {
    JPanel panel = new JPanel();
    panel.setOpaque(false);
    panel.setLayout(new GridBagLayout());

    GridBagConstraints c = new GridBagConstraints();
    c.insets = labelInsets;
    c.gridx = 0;
    c.gridy = GridBagConstraints.RELATIVE;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.WEST;
    panel.add(new JLabel(DVWStringPool.get(245)), c);
    panel.add(new JLabel(DVWStringPool.get(256)), c);

    c.insets = entryInsets;
    c.gridx++;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    hostName = new JComboBox();
    // Editable, so a host outside the fetched list can be typed in.
    hostName.setEditable(true);
    FTPfile = new JTextField(12);
    panel.add(hostName, c);                           //the combo box for RemoteHost Names
    panel.add(FTPfile, c);
    return panel;
  }

  private void setComponentsFromParams() {
    FTPfile.setText(bean.getRemoteFTPFile());
  }

  private void addListenersToComponents() {
    hostName.addItemListener(new ItemListener() {
      public void itemStateChanged (ItemEvent e) {
        // Every item event, including a deselection, writes the current selection. The first
        // change after the placeholder removes it, so it is no longer offered.
        bean.setRemoteHostName((String)hostName.getSelectedItem());
        if (cbHasSelect) {
          cbHasSelect = false;
          hostName.removeItemAt(0);
        }
      }
    });

    FTPfile.getDocument().addDocumentListener(new DocumentListener() {
      public void changedUpdate(DocumentEvent e) { /* plain text comp */  }
      // Insertions and removals both copy the whole text into the bean.
      public void insertUpdate(DocumentEvent e) {
        bean.setRemoteFTPFile(FTPfile.getText());
      }
      public void removeUpdate(DocumentEvent e) {
        bean.setRemoteFTPFile(FTPfile.getText());
      }
    });
  }
}
