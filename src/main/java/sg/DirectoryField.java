package sg;

import com.ibm.db2.tools.common.CommonTrace;

import common.DottedTextField;
import common.HotKeyFrame;

import calbefen.FileSystem;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

/**
 * 
 * This class is a graphical interface for a text field that holds a path.
 * If the object is initialized with DAS not available, the field is disabled;
 * otherwise its button opens a directory browse dialog.
 **/

class DirectoryField extends JPanel implements ActionListener, Observer
{
	private DottedTextField	directoryField;
	private boolean         DASok;
	private FileSystem		workingDirectoryFileSystem;
	private HotKeyFrame		parentFrame;

/** Public constructor for this class
  */

	public DirectoryField(FileSystem workingDirectoryFileSystem, boolean DASokObject, HotKeyFrame parentFrameObject)
	{
		this.workingDirectoryFileSystem = workingDirectoryFileSystem;
		// The FileSystem keeps this field as an observer while it is in a window, so a selection
		// made in its dialog is written back through update().
		this.workingDirectoryFileSystem.addObserver(this);
		DASok = DASokObject;
		parentFrame = parentFrameObject;
		setLayout(new GridLayout(1,1));
		add(makeMainPanel(new JPanel()));
	}

	private Container makeMainPanel(Container c)
	{
		directoryField = new DottedTextField(255);
		c.setLayout(new BorderLayout(5,5));
		c.add("Center", directoryField);
		// Without DAS the field is disabled and no listener is added, so browsing never opens.
		if (DASok)
			{
				directoryField.setEnabled(true);
				directoryField.addButtonActionListener(this);
			}
		else
				directoryField.setEnabled(false);
		return c;
	}

	public void browseButton()
	{
		// Wait cursor while the dialog opens; it starts from the path currently typed in the
		// field.
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		workingDirectoryFileSystem.showDialog(parentFrame, getDirectory(), 14);
		this.setCursor(Cursor.getDefaultCursor());
	}

	public String getDirectory()
	{
		return directoryField.getText();
	}

	public void setDirectory(String path)
	{
		directoryField.setText(path);
	}

	public void actionPerformed(ActionEvent evt)
	{
		// Only events whose source is the field itself open the browse dialog.
		if (evt.getSource() == directoryField)
		{
			browseButton();
			return;
		}
	}

	public void update(Observable o, Object arg)
	{
		CommonTrace trace = new CommonTrace(this, "update(Observable,arg)");

        if(o instanceof FileSystem)
        {
	        // If reading the selection throws, the field keeps its previous text.
	        try
			{
				FileSystem fs = (FileSystem) o;
				directoryField.setText(fs.getSelectedFileName());
			}
			catch(Exception e)
			{
			}
        }
		CommonTrace.exit(trace, o.toString());
	}

	public void addNotify()
	{
		super.addNotify();
		workingDirectoryFileSystem.addObserver(this);
	}

	public void removeNotify()
	{
		workingDirectoryFileSystem.deleteObserver(this);
		super.removeNotify();
	}


/**
 * Drops references to the field, file system and frame, then calls the superclass finalizer and
 * ignores anything it throws.
 */
public void finalize()
{
	directoryField				= null;
	workingDirectoryFileSystem	= null;
	parentFrame					= null;

	try
	{
  		super.finalize();
	}
	catch (Throwable e)  { /* we don't care */ }
}


}
