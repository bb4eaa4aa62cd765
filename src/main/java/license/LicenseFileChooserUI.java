package license;

import com.ibm.db2.tools.common.CommonTrace;

import common.FixedTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicFileChooserUI;

/**
 * Look-and-feel UI for the license file chooser: a "Look In" directory
 * combo box with up and home buttons, a file list with in-place rename,
 * an accessory panel, a file name field and a file type selector.
 */
public class LicenseFileChooserUI extends BasicFileChooserUI 
{
	/** Panel that holds the file list and the accessory panel */
	private JPanel centerPanel;

	/** Drop-down list of all  the directories to the top-level */
	private JComboBox directoryComboBox;

	/** Manages the selection and display of the directories */
	private DirectoryComboBoxModel directoryComboBoxModel;

  protected static class SingleClickListener extends MouseAdapter
  {
  	private LicenseFileChooserUI ui;

    JList list;

    public SingleClickListener(LicenseFileChooserUI ui, JList list) 
    {
    	super();

   		this.ui = ui;
      this.ui = ui;
      this.list = list;
      // The editor field is created once here, so cancelEdit can remove it. Enter in the field
      // runs the rename.
      this.ui.editCell = new JTextField();
      this.ui.editCell.addActionListener(this.ui.new EditActionListener());
    }

    public void mouseClicked(MouseEvent event) 
    {
      if (event.getClickCount() == 1) 
      {
        int index = list.locationToIndex(event.getPoint());
        // A second single click on the row clicked last, when no edit is active, opens the rename
        // editor over that cell.
        if (index != -1 && ui.lastIndex == index && !ui.editing) 
        {
          // Second single click on the same file starts an in-place rename
          ui.editing = true;
          Rectangle cellBounds = list.getCellBounds(index, index);
          list.add(ui.editCell);
          File file = (File)list.getSelectedValue();
          ui.editCell.setText(ui.getFileChooser().getName(file));
          // The editor starts editX pixels into the cell, past the icon, and has the fixed width
          // editWidth.
          ui.editCell.setBounds(ui.editX+cellBounds.x, cellBounds.y, 
																ui.editWidth, cellBounds.height);
          ui.editCell.selectAll();
        } 
        else 
        { // Just selecting a different file
          ui.lastIndex = index;
          ui.cancelEdit();
        }
      } 
      else 
        ui.cancelEdit();

      list.repaint();
    }

  } // end of SingleClickListener

  class EditActionListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e) 
    {
      JTextField tf = (JTextField)e.getSource();
      File file = (File)list.getSelectedValue();
      // The name is trimmed. Nothing is renamed when it matches the current name.
      String name = tf.getText().trim();
      if (!name.equals(getFileChooser().getName(file))) 
      { // Rename only when the name was changed
        // The new file is always placed in the current directory. The list is rescanned only if
        // renameTo succeeds.
        File r = getFileChooser().getFileSystemView().
          createFileObject(getFileChooser().getCurrentDirectory(), name);
        if (file.renameTo(r))
          rescanCurrentDirectory(getFileChooser());
      }
      // The edit ends whether or not the rename happened.
      cancelEdit();
      list.repaint();
    }

  } // end of EditActionListener


  protected static class FileRenderer extends DefaultListCellRenderer 
  {
  	private LicenseFileChooserUI ui;

    public Component getListCellRendererComponent(JList list, 
    																							Object value, 
																									int index, 
          																						boolean isSelected, 
																									boolean cellHasFocus) 
    {
      super.getListCellRendererComponent(list, value, index, isSelected, 
                                         cellHasFocus);
      File file = (File)value;
      setText(ui.getFileChooser().getName(file));
      Icon icon = ui.getFileChooser().getIcon(file);
      setIcon(icon);
      // Only the selected row sets editX, so the rename editor aligns past that row's icon. A
      // 16-pixel icon gives 20, the initial value.
      if (isSelected) 
        ui.editX = icon.getIconWidth()+4;
      return this;
    }

		protected FileRenderer(LicenseFileChooserUI ui) 
		{
			super();

			this.ui = ui;
			this.ui = ui;
		}
  
  } // end of FileRenderer


	static class DirectoryComboBoxRenderer extends DefaultListCellRenderer 
	{
		private LicenseFileChooserUI ui;

		/** Lightweight icon to display */
		IndentIcon indentIcon;

		/**
		* Creates the DirectoryComboBoxRenderer.
		*/
		DirectoryComboBoxRenderer(LicenseFileChooserUI ui)
		{
			super();

			this.ui = ui;
			this.ui = ui;

			// Create components for renderer.
			indentIcon = this.ui.new IndentIcon();
		} // end of DirectoryComboBoxRenderer(LicenseFileChooserUI)

		/**
		* Return this renderer component.
		* @param list list containing elements to be drawn
		* @param value the element to be rendered in the list
		* @param index index of this element in the list
		* @param isSelected true if item is selected
		* @param cellHasFocus true if item has focus
		* @return this renderer component
		*/
		public Component getListCellRendererComponent(JList list,
																									Object value,
																									int index,
																									boolean isSelected,
																									boolean cellHasFocus) 
		{
			// Implement list rendered default behaviors
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			// Convert value to Java File object
			File directory = (File)value;

			// No directory, no displayed text
			if (directory == null)
			{
				setText("");
				
				return this;
			}

			// Set text to directory descriptive name
			setText(ui.getFileChooser().getName(directory));

			// No indentation by default
			int level = 0;

			// Is the item drawn inside the popup list?
			if (index != -1)
			{
				// Yes, indent by the number of parent directories
				File parent = directory;
				// Depth is the number of parents up to the root. For /usr/local this is 2: /usr,
				// then /.
				while (parent.getParent() != null)
				{
					level++;
					parent = ui.getFileChooser().getFileSystemView().createFileObject(parent.getParent());
				}
			}

			// Icon of the directory, indented by its depth
			Icon icon = ui.getFileChooser().getIcon(directory);
      // One IndentIcon instance is reused for every cell, so its icon and depth are set again
      // before each paint.
      indentIcon.icon = icon;
      indentIcon.depth = level;

			// Set directory list icon
			setIcon(indentIcon);

			return this;
		} // end of getListCellRendererComponent(JList, Object, int, boolean, boolean)
	} // end of DirectoryComboBoxRenderer


  class IndentIcon implements Icon 
  {
    Icon icon = null;
    int depth = 0;
    public void paintIcon(Component c, Graphics g, int x, int y) 
    {
      // Shift right by depth * space. At depth 3 with space 10, the icon is drawn 30 pixels in.
      icon.paintIcon(c, g, x + depth * space, y);
    }
    public int getIconWidth() 
    {
      // Report the shifted width so the label text starts after the indent. A 16-pixel icon at
      // depth 3 gives 46.
      return icon.getIconWidth() + depth * space;
    }
    public int getIconHeight() 
    {
      return icon.getIconHeight();
    }
  } // end of IndentIcon


	protected static class DirectoryComboBoxModel extends AbstractListModel implements ComboBoxModel 
	{
		private LicenseFileChooserUI ui;

		/** Directories loaded into the combo list for display */
		Vector directories;

		/** Top of directory path to display */
		int topIndex;

		/** Number of directories to add to directory path */
		int pathCount;

		/** Path selected (within the available path list) */
		File selectedDirectory;

		/**
		* Creates the DirectoryComboBoxModel.
		*/
		public DirectoryComboBoxModel(LicenseFileChooserUI ui)
		{
			super();

			this.ui = ui;
			this.ui = ui;

			// Allocate directory list
			directories = new Vector();

			// No available path list yet
			topIndex = -1;

			// Add all available volumes
			File[] roots = ui.getFileChooser().getFileSystemView().getRoots();
			for (int index = 0; index < roots.length; index++)
				directories.addElement(roots[index]);

			// Add initially selected directory
			addItem(ui.getFileChooser().getCurrentDirectory());
		} // end of DirectoryComboBoxModel(LicenseFileChooserUI)

		/**
		* Remove the selected directory.
		*/
		private void removeSelectedDirectory()
		{
			// Is there a path list?
			if (topIndex >= 0)
			{
				// Yes, drop each path directory in the list
				for (int index = topIndex; index < topIndex + pathCount; index++)
					directories.removeElementAt(topIndex + 1);
			}

			// No available path list
			topIndex = -1;
			pathCount = 0;

			// No longer a selected directory
			selectedDirectory = null;
		} // end of removeSelectedDirectory()

		/**
		* Add the item to the list.
		* @param item item to be added
		*/
		private void addItem(File item)
		{
			// Ignore null request
			if (item == null)
				return;

			// Drop the path of the previously selected directory
			if (selectedDirectory != null)
				removeSelectedDirectory();

			// Normalize transported path
			File directory = null;
			try
			{
				directory = ui.getFileChooser().getFileSystemView().createFileObject(item.getCanonicalPath());
			}
			catch (IOException ioException)
			{
				// Ignore exception
			}

			// Add available path starting with item (top of path)
			File parent = directory;
			// Collect the path from the item up to, but not including, the root (the file whose
			// getParent() is null). If a path element is already listed, topIndex points at it.
			Vector path = new Vector(10);
			while (parent.getParent() != null)
			{
				path.addElement(parent);
				if (directories.contains(parent))
					topIndex = directories.indexOf(parent);

				// Prepare for next level
				parent = ui.getFileChooser().getFileSystemView().createFileObject(parent.getParent());
			}

			// Adjust path count
			pathCount = path.size();

			// Brand new path list ? Figure out where we are right now
			if (topIndex < 0 &&  directories.contains(parent))
				topIndex = directories.indexOf(parent);

			// Add in reverse order to combo box list
			for (int index = 0; index < path.size(); index++)
				directories.insertElementAt(path.elementAt(index), topIndex + 1);

			// Select the item
			setSelectedItem(directory);
		} // end of addItem(File)

		/** 
		 * Set the selected item. The selected item may be null. 
		 *
		 * @param item The combo box, List, object that has been selected.
		 */
		public void setSelectedItem(Object item) 
		{
			// Save the selected item
			selectedDirectory = (File)item;

			// Issues a notice that we are different now
			fireContentsChanged(this, -1, -1);
		} // end of setSelectedItem(Object)

		/**
	   * Fetch the selected item.
		 * Implementation of the ComboBoxModel interface. 
		 *
		 * @return The currently selected object. 
		 */
		public Object getSelectedItem() 
		{
			return selectedDirectory;
		} // end of getSelectedItem()

		/**
		* Get the number of choices in the list.
		*	@return number of objects to display
		*/
		public int getSize() 
		{ 
			return directories.size(); 
		}

		/**
		* Get item from the list.
		* @param index index of item in the list
		* @return object to display
		*/
		public Object getElementAt(int index) 
		{ 
			return directories.elementAt(index); 
		}
	} // end of DirectoryComboBoxModel


	/**
	 * The FilterComboBoxRenderer provides an easy way to change the way the elements
	 * in a list are displayed.
	 */
	public static class FilterComboBoxRenderer extends DefaultListCellRenderer 
	{
		private LicenseFileChooserUI ui;

		/**
		 * Get the renderer component.
		 * @param list The JList we're painting.
		 * @param value The value returned by list.getModel().getElementAt(index).
		 * @param index The cell's index.
		 * @param isSelected True if the specified cell was selected.
		 * @param cellHasFocus True if the specified cell has the focus.
		 * @return A component whose paint() method will render the specified value. 
		 */
		public Component getListCellRendererComponent(JList list, 
																									Object value, 
																									int index,
																									boolean isSelected, 
																									boolean cellHasFocus) 
		{
			super.getListCellRendererComponent(list, 
																				 value, 
																				 index, 
																				 isSelected, 
																				 cellHasFocus);

			// If the value is set, then set the text to the filter's description
			FileFilter filter = (FileFilter)value;
			if (filter != null)
				setText(filter.getDescription());

			// Return the selected renderer
			return this;
		} // end of getListCellRendererComponent(JList, Object, int, boolean, boolean)

		/**
		 * Constructor
		 */
		public FilterComboBoxRenderer(LicenseFileChooserUI ui) 
		{
			super();

			this.ui = ui;
			this.ui = ui;
		} // end of FilterComboBoxRenderer(LicenseFileChooserUI)
	} // end of FilterComboBoxRenderer


	/**
	* The model that is used in the filter combobox. It listens to the
	* FileChooser for changes of the choosable file filters.
	*/
	protected static class FilterComboBoxModel extends AbstractListModel implements ComboBoxModel, PropertyChangeListener 
	{
		private LicenseFileChooserUI ui;

		/** List of selectable file filters for the combo box */
		protected FileFilter[] filters;

		/**
		* @param e the property 
		*/
		public void propertyChange(PropertyChangeEvent e) 
		{
			// Replace the whole array with the chooser's new choosable filters and fire with index
			// -1, which a combo box treats as a selection or contents change.
			if (e.getPropertyName() == JFileChooser.CHOOSABLE_FILE_FILTER_CHANGED_PROPERTY) 
			{
				filters = (FileFilter[])e.getNewValue();
				fireContentsChanged(this, -1, -1);
    	}
		} // end of propertyChange(PropertyChangeEvent)

		/**
		* Set the selected item. Null is ignored.
		* @param anObject The combo box, List, object that has been selected.
		*/
		public void setSelectedItem(Object anObject) 
		{
			// A null selection leaves the chooser's filter as it is.
			if (anObject != null) 
			{
				ui.getFileChooser().setFileFilter((FileFilter)anObject);
				fireContentsChanged(this, -1, -1);
      }
    } // end of setSelectedItem(Object)

    /**
     * Fetch the selected item.
		 * Implementation of the ComboBoxModel interface. 
     *
     * @return The currently selected object. 
     */
		public Object getSelectedItem() 
		{
			// Need to determine the fileFilter to retrieve
			FileFilter fileFilter = ui.getFileChooser().getFileFilter();

			// Assume the search item is not in the current fetch list
			boolean found = false;

			// Does an active filter exist to process?
			if (fileFilter != null) 
			{
				// Compare each 
				for (int index = 0; index < filters.length; index++)
					if (filters[index] == fileFilter)
						found = true;

				// If the active filter is not among the listed ones (compared by identity), it is
				// added to the chooser. That fires the filter-changed property this model listens
				// to, which refreshes filters.
				if (found == false)
					ui.getFileChooser().addChoosableFileFilter(fileFilter);
			}

			// Return the active filter
			return ui.getFileChooser().getFileFilter();
		} // end of getSelectedItem()

		/**
		* Get the number of choices in the list.
		*	@return number of objects to display
		*/
		public int getSize() 
		{
			// Return the number of active and known filters
			if (filters != null)
				return filters.length;
			else
				return 0;
		} // end of getSize()

		/**
		* Get item from the list.
		* @param index index of item in the list
		* @return object to display
		*/
		public Object getElementAt(int index) 
		{
			// Past the known filters, fall back to the current filter
			if (index > getSize() - 1)
				return ui.getFileChooser().getFileFilter();
			else if (filters != null)
				return filters[index];
			else
				return null;
		} // end of getElementAt(int)

		/**
		* Create an instance for this class.
		*	@param ui ui used with this class
		*/
		protected FilterComboBoxModel(LicenseFileChooserUI ui) 
		{
			super();

			this.ui = ui;
			this.ui = ui;

			filters = ui.getFileChooser().getChoosableFileFilters();
		} // end of FilterComboBoxModel(LicenseFileChooserUI)
	} // end of FilterComboBoxModel


	protected static class DirectoryComboBoxAction extends AbstractAction
	{
		private LicenseFileChooserUI ui;


		protected DirectoryComboBoxAction(LicenseFileChooserUI ui)
		{
			// Implement Action behaviors
			super("DirectoryComboBoxAction");

			this.ui = ui;
			this.ui = ui;
		}

		public void actionPerformed(ActionEvent e)
		{
			// Select the combo box item
			ui.getFileChooser().setCurrentDirectory((File)ui.directoryComboBox.getSelectedItem());
		}
	}


	private Action directoryComboBoxAction = new DirectoryComboBoxAction(this);

	/** Model of the filter combo box */
	private FilterComboBoxModel filterComboBoxModel;
	
	/** Field used to request the filename (with special restrictions) */
	private FixedTextField filenameTextField;

	/** List of selectable files */
	private JList list;

	/** Combo box with all the choosable file filters */
	private JComboBox filterComboBox;

	private JPanel bodyPanel;

	// Various gap options
	private static final Dimension hstrut10 = new Dimension(10, 1);
	private static final Dimension hstrut25 = new Dimension(25, 1);
	private static final Dimension vstrut10 = new Dimension(1, 10);

	// No margin button showed via a specified icon
	private static final Insets shrinkwrap = new Insets(0, 0, 0, 0);

	// Setup the file chooser geometry request
	private static int PREF_WIDTH = 500;
	private static int PREF_HEIGHT = 300;
	private static Dimension PREF_SIZE = new Dimension(PREF_WIDTH, PREF_HEIGHT);

	private static int MIN_WIDTH = 400;
	private static int MIN_HEIGHT = 200;
	private static Dimension MIN_SIZE = new Dimension(MIN_WIDTH, MIN_HEIGHT);

	private static int LIST_MIN_WIDTH = 400;
	private static int LIST_MIN_HEIGHT = 100;
	private static Dimension LIST_MIN_SIZE = new Dimension(LIST_MIN_WIDTH, LIST_MIN_HEIGHT);

	// Text strings
	private String lookInLabelText;
	private String fileNameLabelText;
	private String filesOfTypeLabelText;
	private String upFolderToolTipText;
	private String upFolderAccessibleName;
	private String homeFolderToolTipText;
	private String homeFolderAccessibleName;

	public static ComponentUI createUI(JComponent c)
	{
		return new LicenseFileChooserUI((JFileChooser)c);
	}

	public LicenseFileChooserUI(JFileChooser filechooser)
	{
		super(filechooser);
	} // end of LicenseFileChooserUI(JFileChooser)

	public void installComponents(JFileChooser fileChooser)
	{
		// Stack the rows vertically
		fileChooser.setLayout(new BoxLayout(fileChooser, BoxLayout.Y_AXIS));


		// **********
		// ** 'Look In' list
		// **********

		// Add a gap before the first row
		fileChooser.add(Box.createRigidArea(vstrut10));

		// Add label and look-in panel
		Container toolbarPanel = new JPanel();
		toolbarPanel.setLayout(new BoxLayout(toolbarPanel, BoxLayout.X_AXIS));
		fileChooser.add(toolbarPanel);

		// Add a gap after the first row
		fileChooser.add(Box.createRigidArea(vstrut10));

		// Add 'Look In' label
		JLabel lookInLabel = new JLabel(lookInLabelText);

		// The label text comes from LcStringPool.get(57) in installStrings, so text and mnemonic
		// share one pool index. The same holds for 55 and 58 below.
		lookInLabel.setDisplayedMnemonic(LcStringPool.getMnemonicCode(57));
		lookInLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		lookInLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
		toolbarPanel.add(Box.createRigidArea(hstrut10));
		toolbarPanel.add(lookInLabel);
		toolbarPanel.add(Box.createRigidArea(hstrut25));

		// Create the look-in combo box
		directoryComboBox = new JComboBox();
		directoryComboBox.putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");
		lookInLabel.setLabelFor(directoryComboBox);
		// The model constructor lists every root and then the path down to the current directory.
		directoryComboBoxModel = createDirectoryComboBoxModel(fileChooser);
		directoryComboBox.setModel(directoryComboBoxModel);
		directoryComboBox.addActionListener(directoryComboBoxAction);
		directoryComboBox.setRenderer(createDirectoryComboBoxRenderer(fileChooser));
		directoryComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		directoryComboBox.setAlignmentY(Component.CENTER_ALIGNMENT);
		toolbarPanel.add(directoryComboBox);
		toolbarPanel.add(Box.createRigidArea(hstrut10));
	

		// **********
		// ** Buttons
		// **********

		// Create the up-folder button
		JButton upFolderButton = new JButton(upFolderIcon);

		upFolderButton.setToolTipText(upFolderToolTipText);
		upFolderButton.getAccessibleContext().setAccessibleName(upFolderAccessibleName);
		upFolderButton.setAlignmentX(Component.LEFT_ALIGNMENT);
		upFolderButton.setAlignmentY(Component.CENTER_ALIGNMENT);
		upFolderButton.setMargin(shrinkwrap);
		upFolderButton.addActionListener(getChangeToParentDirectoryAction());
		toolbarPanel.add(upFolderButton);
		toolbarPanel.add(Box.createRigidArea(hstrut10));

		// Create the home-folder button
		JButton homeFolderButton = new JButton(homeFolderIcon);

		homeFolderButton.setToolTipText(homeFolderToolTipText);
		homeFolderButton.getAccessibleContext().setAccessibleName(homeFolderAccessibleName);
		homeFolderButton.setAlignmentX(Component.LEFT_ALIGNMENT);
		homeFolderButton.setAlignmentY(Component.CENTER_ALIGNMENT);
		homeFolderButton.setMargin(shrinkwrap);
		homeFolderButton.addActionListener(getGoHomeAction());
		toolbarPanel.add(homeFolderButton);
		toolbarPanel.add(Box.createRigidArea(hstrut10));
		toolbarPanel.add(Box.createRigidArea(hstrut10));


		// ************** 
		// ** Middle panel
		// **************

		// Create the central panel to place the overall display
		centerPanel = new JPanel(new BorderLayout());


		// Create the license file name list
		JComponent c = createList(fileChooser);
    c.setMinimumSize(LIST_MIN_SIZE);
		centerPanel.add(c, BorderLayout.CENTER);

		// Create the accessory panel for extra details
		centerPanel.add(getAccessoryPanel(), BorderLayout.EAST);
		// An accessory already set on the chooser is moved into the accessory panel here. Later
		// changes arrive through ACCESSORY_CHANGED_PROPERTY.
		JComponent accessory = fileChooser.getAccessory();
		if (accessory != null)
			getAccessoryPanel().add(accessory);
		fileChooser.add(centerPanel);
  
    Container buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
    buttonPanel.add(Box.createRigidArea(hstrut10));
    fileChooser.add(Box.createRigidArea(vstrut10));
    fileChooser.add(buttonPanel);
    fileChooser.add(Box.createRigidArea(vstrut10));

    Container labelPanel = new JPanel();
    labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.Y_AXIS));
    JLabel l = new JLabel(fileNameLabelText);
    l.setDisplayedMnemonic(LcStringPool.getMnemonicCode(55));
    labelPanel.add(l);
    labelPanel.add(Box.createRigidArea(vstrut10));
    JLabel typeLabel = new JLabel(filesOfTypeLabelText);
    typeLabel.setDisplayedMnemonic(LcStringPool.getMnemonicCode(58));
    labelPanel.add(typeLabel);
    buttonPanel.add(labelPanel);
    buttonPanel.add(Box.createRigidArea(hstrut25));
 
    Container fieldsPanel = new JPanel();
    Container filenamePanel = new JPanel();
    Container filterPanel = new JPanel();
    filenamePanel.setLayout(new BoxLayout(filenamePanel, BoxLayout.X_AXIS));
    filterPanel.setLayout(new BoxLayout(filterPanel, BoxLayout.X_AXIS));
    fieldsPanel.setLayout(new BoxLayout(fieldsPanel, BoxLayout.Y_AXIS));
    this.filenameTextField = new FixedTextField(false, null, 25);
    // Capping the height at the preferred height keeps the vertical BoxLayout from stretching the
    // field.
    this.filenameTextField.setMaximumSize(new Dimension(500,this.filenameTextField.getPreferredSize().height));
    l.setLabelFor(this.filenameTextField);
    // Enter in the file name field approves the selection. This UI supplies no approve button (see
    // getApproveButton).
    filenameTextField.addActionListener(getApproveSelectionAction());
    // This must follow the field's creation, because setFileName does nothing while the field is
    // null.
    File currentDirectory = fileChooser.getSelectedFile();
    if (currentDirectory != null) 
      setFileName(fileChooser.getName(currentDirectory));
    filenamePanel.add(filenameTextField);
    filenamePanel.add(Box.createRigidArea(vstrut10));
    this.filterComboBoxModel = createFilterComboBoxModel();
    // Registered so the filter model hears CHOOSABLE_FILE_FILTER_CHANGED_PROPERTY and keeps its
    // array current.
    fileChooser.addPropertyChangeListener(filterComboBoxModel);
    this.filterComboBox = new JComboBox(filterComboBoxModel);
    typeLabel.setLabelFor(filterComboBox);
    this.filterComboBox.setRenderer(createFilterComboBoxRenderer());
    filterPanel.add(filterComboBox);
    fieldsPanel.add(filenamePanel);
    fieldsPanel.add(Box.createRigidArea(vstrut10));
    fieldsPanel.add(filterPanel);
    buttonPanel.add(fieldsPanel);
    buttonPanel.add(Box.createRigidArea(hstrut10));
    buttonPanel.add(Box.createRigidArea(hstrut10));
	} // end of installComponents(JFileChooser)

	protected void installStrings(JFileChooser fileChooser)
	{
		// The base strings are installed first. The three label texts come from LcStringPool and
		// the button texts from UIManager defaults.
		super.installStrings(fileChooser);

		this.lookInLabelText = LcStringPool.get(57);
		this.fileNameLabelText = LcStringPool.get(55);
		this.filesOfTypeLabelText = LcStringPool.get(58);
		this.upFolderToolTipText = UIManager.getString("FileChooser.upFolderToolTipText");
		this.upFolderAccessibleName = UIManager.getString("FileChooser.upFolderAccessibleName");
		this.homeFolderToolTipText = UIManager.getString("FileChooser.homeFolderToolTipText");
		this.homeFolderAccessibleName = UIManager.getString("FileChooser.homeFolderAccessibleName");
	} // end of installStrings(JFileChooser)

	protected JPanel createList(JFileChooser fileChooser)
	{
			JPanel panel = new JPanel(new BorderLayout());
      this.list = new JList();
      this.list.setCellRenderer(new FileRenderer(this));
      this.list.setModel(getModel());
      this.list.addListSelectionListener(createListSelectionListener(fileChooser));
      // Both listeners see every click. The single-click one handles rename, and the double-click
      // one handles opening.
      this.list.addMouseListener(createDoubleClickListener(fileChooser, list));
      this.list.addMouseListener(createSingleClickListener(fileChooser, list));
      panel.add(new JScrollPane(list), BorderLayout.CENTER);
      return panel;
	} // end of createList(JFileChooser)

  private MouseListener createSingleClickListener(JFileChooser fc, JList list) 
  {
    return new SingleClickListener(this, list);
  }

  // Allow rename or single click activation
  int lastIndex = -1;
  /**
   * Edit state shared with SingleClickListener and FileRenderer. lastIndex -1 means no row has
   * been clicked yet. editing is true while editCell sits over a list cell.
   */
  boolean editing = false;
  int editX = 20;
  int editWidth = 200;
  JTextField editCell;
  /**
   * Pixels of indent per directory level in IndentIcon.
   */
  static final int space = 10;

  /**
   * Ending an edit takes the editor off the list. Before the first SingleClickListener is created,
   * editCell is null.
   */
  private void cancelEdit() 
  {
    editing = false;

    if (editCell != null)
      list.remove(editCell);
  }

  public Dimension getPreferredSize(JComponent jComponent)
  {
    return this.PREF_SIZE;
  }

  public Dimension getMinimumSize(JComponent jComponent)
  {
    return this.MIN_SIZE;
  }

  public Dimension getMaximumSize(JComponent jComponent)
  {
    // No upper bound, so the chooser can grow with its container.
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

	public PropertyChangeListener createPropertyChangeListener(JFileChooser fc) 
	{
		return new PropertyChangeListener() 
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				String propertyChangeEvent = e.getPropertyName();
				if (propertyChangeEvent.equals
					(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY)) 
				{
					// A selection change ends any rename in progress before showing the new name
					// and scrolling to it.
					cancelEdit();
					File f = (File)e.getNewValue();
					if (f != null) 
		 			{
						setFileName(getFileChooser().getName(f));
						if (getModel().contains(f)) 
		 				{
							list.setSelectedIndex(getModel().indexOf(e.getNewValue()));
							list.ensureIndexIsVisible(list.getSelectedIndex());
							return;
		 				}
		 			}
				}
				else if (propertyChangeEvent.equals
									(JFileChooser.DIRECTORY_CHANGED_PROPERTY)) 
				{
					cancelEdit();
					// Icons are cached per file, so the cache is emptied whenever the directory or
					// selection mode changes.
					clearIconCache();
					list.clearSelection();
					File currentDirectory = getFileChooser().getCurrentDirectory();
					if (currentDirectory != null) 
					{
						// Rebuilding the combo path both lists and selects the new directory.
						directoryComboBoxModel.addItem(currentDirectory);

						return;
					}
				}
				else if (propertyChangeEvent.equals(JFileChooser.FILE_SELECTION_MODE_CHANGED_PROPERTY)) 
				{
          clearIconCache();
					list.clearSelection();

					return;
				}
				else if (propertyChangeEvent == JFileChooser.ACCESSORY_CHANGED_PROPERTY)
				{
					// Swap the old accessory out of the accessory panel and put the new one in its
					// center.
					if (getAccessoryPanel() != null)
					{
						if (e.getOldValue() != null)
							getAccessoryPanel().remove((JComponent)e.getOldValue());
						
						JComponent accessory = (JComponent)e.getNewValue();
						if (accessory != null)
						{
							getAccessoryPanel().add(accessory, BorderLayout.CENTER);
							return;
						}
					}
				}
				else if (propertyChangeEvent == JFileChooser.APPROVE_BUTTON_TEXT_CHANGED_PROPERTY ||
								 propertyChangeEvent == JFileChooser.DIALOG_TYPE_CHANGED_PROPERTY) 
				{
					JFileChooser fileChooser = getFileChooser();
				}

			}
		}; // end of PropertyChangeListener()
	} // end of createPropertyChangeListener(JFileChooser)

	public void ensureFileIsVisible(JFileChooser fc, File f) 
	{
		if (getModel().contains(f)) 
			list.ensureIndexIsVisible(getModel().indexOf(f));
	}

	public void rescanCurrentDirectory(JFileChooser fc) 
	{
		// Invalidating before validating forces the directory to be read again.
		getModel().invalidateFileCache();
		getModel().validateFileCache();
	}

	public String getFileName() 
	{ 
		// Before installComponents runs there is no field, and null is returned.
		return this.filenameTextField != null ? this.filenameTextField.getText() : null;
	}

	public void setFileName(String filename) 
	{
		if (this.filenameTextField != null)
			this.filenameTextField.setText(filename);
	}
  
	public String getDirectoryName() 
	{ 
		return null;
	}

	public void setDirectoryName(String dirname) 
	{
	}

	protected DirectoryComboBoxRenderer createDirectoryComboBoxRenderer(JFileChooser fc) 
	{
		return new DirectoryComboBoxRenderer(this);
	}

	protected DirectoryComboBoxModel createDirectoryComboBoxModel(JFileChooser fc)
	{
		return new DirectoryComboBoxModel(this);
	}

	protected FilterComboBoxRenderer createFilterComboBoxRenderer() 
	{
		return new FilterComboBoxRenderer(this);
	}

	protected FilterComboBoxModel createFilterComboBoxModel() 
	{
		return new FilterComboBoxModel(this);
	}

	public void valueChanged(ListSelectionEvent e) 
	{
		JFileChooser fileChooser = getFileChooser();
		File f = fileChooser.getSelectedFile();

		// Once the selection settles on a non-traversable file,
		// display the file name in the text field.
		if (!e.getValueIsAdjusting() && f != null && !getFileChooser().isTraversable(f)) 
			setFileName(fileChooser.getName(f));
	} // end of valueChanged(ListSelectionEvent)

	/**
	 * No approve button is created. Approval comes from Enter in the file name field.
	 */
	protected JButton getApproveButton(JFileChooser fileChooser) 
	{
		return null;
	}

  protected void installIcons(JFileChooser f)
	{
		CommonTrace ct = CommonTrace.create(this, "installIcons");

    // Under the Motif look and feel the bundled GIF images are used, and any other look and feel
    // takes the icons from UIManager.
    if (UIManager.getLookAndFeel().getID().equals("Motif"))
    {
			try
			{
				directoryIcon = new ImageIcon(LicenseAddFileView.getImage("Directory.gif"));
				fileIcon = new ImageIcon(LicenseAddFileView.getImage("File.gif"));
				computerIcon = new ImageIcon(LicenseAddFileView.getImage("Computer.gif"));
				hardDriveIcon = new ImageIcon(LicenseAddFileView.getImage("HardDrive.gif"));
				floppyDriveIcon = new ImageIcon(LicenseAddFileView.getImage("FloppyDrive.gif"));
				newFolderIcon = new ImageIcon(LicenseAddFileView.getImage("NewFolder.gif"));
				upFolderIcon = new ImageIcon(LicenseAddFileView.getImage("UpFolder.gif"));
				homeFolderIcon = new ImageIcon(LicenseAddFileView.getImage("HomeFolder.gif"));
				detailsViewIcon = new ImageIcon(LicenseAddFileView.getImage("DetailsView.gif"));
				listViewIcon = new ImageIcon(LicenseAddFileView.getImage("ListView.gif"));
			}
			catch (NullPointerException exception)
			{
				CommonTrace.write(ct, exception);
			}
    }
    else
    {
      directoryIcon = UIManager.getIcon("FileView.directoryIcon");
      fileIcon = UIManager.getIcon("FileView.fileIcon");
      computerIcon = UIManager.getIcon("FileView.computerIcon");
      hardDriveIcon = UIManager.getIcon("FileView.hardDriveIcon");
      floppyDriveIcon = UIManager.getIcon("FileView.floppyDriveIcon");
      newFolderIcon = UIManager.getIcon("FileChooser.newFolderIcon");
      upFolderIcon = UIManager.getIcon("FileChooser.upFolderIcon");
      homeFolderIcon = UIManager.getIcon("FileChooser.homeFolderIcon");
      detailsViewIcon = UIManager.getIcon("FileChooser.detailsViewIcon");
      listViewIcon = UIManager.getIcon("FileChooser.listViewIcon");
    }

		// Reached on both branches, including after a caught exception.
		CommonTrace.exit(ct, 0);
  } // end of installIcons(JFileChooser)
} // end of LicenseFileChooserUI
