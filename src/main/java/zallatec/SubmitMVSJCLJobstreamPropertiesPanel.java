/*
 * Builds the customizer panel for a step that submits a JCL jobstream. It shows a grid of six
 * labelled fields that mirror the bean's parameters: host, user ID, two password fields, JCL file
 * and local file. setObject binds the bean, registers this panel with it and copies the text
 * parameters into the fields. The host combo is filled later by populateComboBox, which only then
 * attaches the listeners that write each edit back to the bean. Because the listeners come last,
 * loading values into the fields does not echo them back to the bean.
 */
package zallatec;

import java.awt.BorderLayout;
import java.awt.Container;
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
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The UI panel for customizing SubmitMVSJCLJobstream step.
 */
public class SubmitMVSJCLJobstreamPropertiesPanel extends TPPasswordSupportPanel
  implements Customizer, DVWStringPoolValues
{
  /**
   * Step being customized; it is set by setObject and read or written by every listener, so
   * setObject must run before populateComboBox.
   */
  private SubmitMVSJCLJobstream bean;

  
  /** flag if combobox has a selection field as first entry. */
  private boolean cbHasSelect;
  
  /** entry and display fields */
  protected JComboBox hostName;
  /**
   * Plain entry fields; the two password fields, password1 and password2, are inherited from
   * TPPasswordSupportPanel.
   */
  protected JTextField userID;
  protected JTextField JCLfile;
  protected JTextField localFile;
  
  
  // constructors
  public SubmitMVSJCLJobstreamPropertiesPanel()
  {
    // The form goes in the NORTH region so it keeps its preferred height at the top instead of
    // stretching to fill a taller dialog.
    setLayout(new BorderLayout());

    Container mainPanel = new JPanel();
    mainPanel.setLayout(new GridBagLayout());

    // A single cell stretched horizontally (weightx 1.0, fill HORIZONTAL) with panelInsets of 10
    // pixels on each side around the field grid.
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = panelInsets;
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;

    mainPanel.add(createTextFieldsPanel(), gbc);    

    add(mainPanel, BorderLayout.NORTH);
  }
  
  /**
   * Set the object the customizer is working for.
   * <p>
   * @param the object the customizer is working.
   */
  public void setObject(Object object)
  {
    try
    {
      bean = (SubmitMVSJCLJobstream) object;
    }
    catch (ClassCastException cce) {}

    // Registering the panel lets the bean call checkPasswords on save and populateComboBox once
    // the host names have been fetched.
    bean.setPropertiesPanel(this);
    
    // write the bean parameters to their respective components
    setComponentsFromParams();
  }
  
  /**
  * Add the list of defined hosts to the combo box.
  */
  public void populateComboBox(Vector hosts)
  {
    // Every host is appended first; the host name is not loaded by setComponentsFromParams and is
    // chosen only here.
    Enumeration e = hosts.elements();
    while (e.hasMoreElements())
    {
      hostName.addItem((String)e.nextElement());
    }

    String remHostName = bean.getMVSHostName();
    // With hosts [A, B] and no stored host name, a prompt entry goes in at index 0 and is
    // selected, giving [prompt, A, B]; with a stored name, or with no hosts, that name is selected
    // directly and no prompt is added.
    if ((!(hosts.isEmpty())) && ((remHostName == null) || (remHostName.equals(""))))
    {
      cbHasSelect = true;
      hostName.insertItemAt(DVWStringPool.get(912), 0);
      hostName.setSelectedIndex(0);
    }
    else
    {
      cbHasSelect = false;
      hostName.setSelectedItem(remHostName);
    }
    // Listeners are attached only after the initial selection is made, so that selection is not
    // written back to the bean as a user edit; each call attaches another set of listeners.
    addListenersToComponents();
  }

  // private methods
  
  private JPanel createTextFieldsPanel()
  {
    JPanel customPanel = new JPanel();
    customPanel.setOpaque(false);
    customPanel.setLayout(new GridBagLayout());

    GridBagConstraints gbc = new GridBagConstraints();

    // Column 0 holds the six labels, each on the next row; this order must match the order of the
    // entry fields added to column 1 so each label sits beside its field.
    gbc.insets = labelInsets;
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx= 0.0;
    gbc.weighty= 0.0;
    gbc.anchor = GridBagConstraints.WEST;

    customPanel.add(new JLabel(DVWStringPool.get(257)), gbc);
    customPanel.add(new JLabel(DVWStringPool.get(258)), gbc);
    customPanel.add(new JLabel(DVWStringPool.get(259)), gbc); // password
    customPanel.add(new JLabel(DVWStringPool.get(260)), gbc); // verify password
    customPanel.add(new JLabel(DVWStringPool.get(261)), gbc);
    customPanel.add(new JLabel(DVWStringPool.get(262)), gbc);

    // Entry fields go in column 1 with weightx 1.0 and horizontal fill, so they take all extra
    // width while the labels keep their preferred size.
    gbc.insets = entryInsets;
    gbc.gridx++;
    gbc.weightx= 1.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;

    // entry fields for the panel
    hostName          = new JComboBox();
    // Editable, so a host name that is not in the fetched list can be typed.
    hostName.setEditable(true);
    userID            = new JTextField(ENTRYWIDTH);
    password1         = new JPasswordField(ENTRYWIDTH);
    password2         = new JPasswordField(ENTRYWIDTH);
    JCLfile            = new JTextField(ENTRYWIDTH);
    localFile              = new JTextField(ENTRYWIDTH);
 
    customPanel.add(hostName, gbc);
    customPanel.add(userID, gbc);
    customPanel.add(password1, gbc);
    customPanel.add(password2, gbc);
    customPanel.add(JCLfile, gbc);
    customPanel.add(localFile, gbc);

    return customPanel;
  }
  
  /**
   * initialize the UI components with the object properties
   */
  private void setComponentsFromParams()
  {
    userID.setText(bean.getMVSUserID() );
    password1.setText(bean.getMVSPassword() );
    password2.setText(bean.getMVSPassword() );
    JCLfile.setText(bean.getMVSJCLFile());
    localFile.setText(bean.getLocalFile());
  }
  
  /**
   * add Listeners to deal with UI component changes.
   */
  private void addListenersToComponents()
  {
    hostName.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent ie)
      {
        // Any selection change stores the selected item as the host name; the first change also
        // removes the prompt entry at index 0 and clears the flag, so the removal happens once.
        bean.setMVSHostName((String) hostName.getSelectedItem());
        if (cbHasSelect)
        {
          cbHasSelect = false;
          hostName.removeItemAt(0);      
        }
      }
    });
    userID.getDocument().addDocumentListener(new DocumentListener()
    {
      public void changedUpdate(DocumentEvent e)
      {
      }
      
      public void insertUpdate(DocumentEvent event)
      {
        // Insert and remove both copy the whole text, so the bean parameter tracks the field on
        // every keystroke; changedUpdate stays empty because plain-text documents fire it only for
        // attribute changes.
        bean.setMVSUserID(userID.getText());
      }

      public void removeUpdate(DocumentEvent event)
      {
        bean.setMVSUserID(userID.getText());
      }
      
    });

    password1.getDocument().addDocumentListener(new DocumentListener()
    {
      public void changedUpdate(DocumentEvent e)
      {
      }
      
      public void insertUpdate(DocumentEvent event)
      {
        // Both password fields write to the same bean parameter, so the field edited last decides
        // the stored password; the bean's isReadyToSave calls checkPasswords, which requires the
        // two fields to match.
        bean.setMVSPassword(new String(password1.getPassword()));
      }

      public void removeUpdate(DocumentEvent event)
      {
        bean.setMVSPassword(new String(password1.getPassword()));
      }
    });

    password2.getDocument().addDocumentListener(new DocumentListener()
    {
      public void changedUpdate(DocumentEvent e)
      {
      }
      
      public void insertUpdate(DocumentEvent event)
      {
        bean.setMVSPassword(new String(password2.getPassword()));
      }

      public void removeUpdate(DocumentEvent event)
      {
        bean.setMVSPassword(new String(password2.getPassword()));
      }
    });

    JCLfile.getDocument().addDocumentListener(new DocumentListener()
    {
      public void changedUpdate(DocumentEvent e)
      {
      }
      
      public void insertUpdate(DocumentEvent event)
      {
        bean.setMVSJCLFile(JCLfile.getText());
      }

      public void removeUpdate(DocumentEvent event)
      {
        bean.setMVSJCLFile(JCLfile.getText());
      }
    });

    localFile.getDocument().addDocumentListener(new DocumentListener()
    {
      public void changedUpdate(DocumentEvent e)
      {
      }
      
      public void insertUpdate(DocumentEvent event)
      {
        bean.setLocalFile(localFile.getText());
      }

      public void removeUpdate(DocumentEvent event)
      {
        bean.setLocalFile(localFile.getText());
      }
    });

  }
}
