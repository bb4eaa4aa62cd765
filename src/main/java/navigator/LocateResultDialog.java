package navigator;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.ContainerColumn;
import common.DoubleClickHandlerInterface;
import common.ObjectDataContainer;
import common.ObjectDataContainerDoubleClickAdapter;
import common.ObjectDataContainerPopupAdapter;
import common.ObjectDataInterface;
import common.ObjectDataSortableContainerModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog that shows a list of located objects in a sortable table.
 */

public class LocateResultDialog extends CommonDialog implements DoubleClickHandlerInterface,
                                                ActionListener, NvStringPoolValues
{
	/** Help id for default help file. */
	public static final int DEFAULT_HELP_ID = 0;

   /** Help id for DWC help file. */
	public static final int DWC_HELP_ID = 1;

  /***************************************************************************/
  protected Vector objs;
  /*****************************************************************************
   * Model holding the displayed objects.                                      *
   *****************************************************************************/
  protected ObjectDataSortableContainerModel model;

	/***************************************************************************/
	// cached class object for common.ObjectNameInterface
	static Class objectNameInterfaceClass;

  /*****************************************************************************
   * Constructor is given the parent frame and Vector of object's of the data  *
   * being displayed as an argument to display thru the model to the viewport. *
   *****************************************************************************/

	public LocateResultDialog(CommonDialog inParent, String inTitle, Object inData, Object inJobTable)
  {
		this(inParent, inTitle, inData, inJobTable, DEFAULT_HELP_ID, false);
	}
  /*****************************************************************************
   * Shows the Refresh button when inCanRefresh is true.                       *
   *****************************************************************************/

	public LocateResultDialog(CommonDialog inParent, String inTitle, Object inData, Object inJobTable, boolean inCanRefresh)
  {
		this(inParent, inTitle, inData, inJobTable, DEFAULT_HELP_ID, inCanRefresh);
	}
	/*****************************************************************************
	* Constructor is given the parent frame and Vector of object's of the data
	* being displayed as an argument to display thru the model to the viewport.
	*****************************************************************************/

	public LocateResultDialog(CommonDialog inParent, String inTitle, Object inData, Object inJobTable, int inHelpID)
	{
	  this(inParent, inTitle, inData, inJobTable, inHelpID, false);
	}

	/*****************************************************************************
	* Constructor is given the parent frame and the help panel id (see above)
	* and Vector of object's of the data being displayed as an argument to display
	* thru the model to the viewport.
	*****************************************************************************/
	public LocateResultDialog(JFrame inJFrame, String inTitle, Object inData, Object inJobTable, int inHelpID)
	{
	  super(inJFrame, inTitle,false, 88L);

	  setHelpPanelID(inHelpID);

	  buildDialog(inData,inJobTable,false);
	}

	/*****************************************************************************
	* Constructor is given the parent frame and the help panel id (see above)
	* and Vector of object's of the data being displayed as an argument to display
	* thru the model to the viewport.
	*****************************************************************************/

	public LocateResultDialog(CommonDialog inParent, String inTitle, Object inData, Object inJobTable, int inHelpID, boolean inCanRefresh)
	{
	  super(inParent, inTitle,false, 88L);

	  setHelpPanelID(inHelpID);

	  buildDialog(inData,inJobTable,inCanRefresh);
	}


  /*****************************************************************************
   * Creates the UI window and its supporting components.                      *
   *****************************************************************************/

  private void buildDialog(Object data, Object inJobTable, boolean inCanRefresh)
  {
		CommonTrace T = new NavTrace(this,"buildDialog");

		String objType = "";

		// The Refresh button is always created by the superclass and only hidden here; the JFrame
		// constructor always hides it.
		getButton("Refresh").setVisible(inCanRefresh);

		JPanel searchPanel = new JPanel();
    searchPanel.setLayout(new BorderLayout());

		final ObjectDataContainer table = new ObjectDataContainer();

		table.setRequired(false);
		AppearanceManager.setFont(table);

		JScrollPane searchResultsScrollPane = new JScrollPane(table);
    /*  Set the dimension of the scroll pane belonging to the table data container. */
    int hdrWidth = searchResultsScrollPane.getPreferredSize().width;
    // Keeps the natural width and fixes the height at 400 pixels.
    searchResultsScrollPane.setPreferredSize(new Dimension(hdrWidth, 400));

		searchPanel.add(CMDef.giveTableWhiteBackground(searchResultsScrollPane, table), "Center");

    table.addMouseListener(new ObjectDataContainerPopupAdapter( this ) );

    // Double clicks reach handleDoubleClickOnCommonContainer, which ignores them.
    table.addMouseListener(new ObjectDataContainerDoubleClickAdapter(this,this));

		/* Distinguish how the model is built based on whether we are given */
		/* an ObjectCollection or a plain Vector of objects. */

		if(data instanceof ObjectCollection)
		{
			/* with no objects the prototype supplies the columns */
			objType = ((ObjectCollection)data).getPrototype().getClass().getName();
			// objType is taken from the prototype even when the collection is empty, so
			// collections always get a profile key.
			objs = ((ObjectCollection)data).getObjects();
			// With no objects the columns come from the prototype with a null scope, and setScope
			// is not called, so the model keeps no scope.
			if(objs.size() == 0)
			{
				ContainerColumn[] cols = ((ObjectDataInterface)((ObjectCollection)data).getPrototype()).getColumns(null);
     		model = new ObjectDataSortableContainerModel(objs, cols);
     	}
     	else
     	{
     		// The first object tells us what columns it has
				ObjectDataInterface obj = (ObjectDataInterface)objs.elementAt(0);
				// Only the first object is asked for columns, so every object in the list is
				// expected to share them; getColumns may be overridden by subclasses.
				model = new ObjectDataSortableContainerModel(objs,getColumns(obj,inJobTable));
				// let the model record the scope we are dealing with
				model.setScope(inJobTable);
			}
		}
		else  // plain Vector of objects
		{
			// Any data that is not an ObjectCollection is cast to Vector, so another type throws
			// ClassCastException and null data fails at the size() call below.
			objs = (Vector)data;
			if(objs.size() == 0)
			{
				// An empty plain Vector gets one name column and leaves objType empty, so no
				// profile key is set for it.
				ContainerColumn[] cols = new ContainerColumn[1];
				// The class is looked up on first use and kept in the static field for later
				// dialogs.
				cols[0] = new ContainerColumn(NvStringPool.get(37),
            objectNameInterfaceClass != null ? objectNameInterfaceClass : (objectNameInterfaceClass=classForName("common.ObjectNameInterface")));
				model = new ObjectDataSortableContainerModel(objs, cols);
			}
			else
			{
				objType = objs.elementAt(0).getClass().getName();
				ObjectDataInterface obj = (ObjectDataInterface)objs.elementAt(0);
				model = new ObjectDataSortableContainerModel(objs,getColumns(obj,inJobTable));
				// let the model record the scope we are dealing with
				model.setScope(inJobTable);
			}
		}

		// for a SAP scope the first object supplies the column map
		if (inJobTable instanceof SAPScope && objs.size() > 0)
		{
			// Only the first object supplies the column map, and it must implement
			// LocateObjectStateInterface or the cast fails.
			LocateObjectStateInterface interf = (LocateObjectStateInterface) objs.elementAt(0);
			model.setColumnMap(interf.getColumnMap(inJobTable) );
		}

    /* The profile key is built from the object type and, if given, the scope type. */
		if(objType.length() > 0)
		{
			// The profile key separates saved table layouts per object type and scope type, e.g.
			// type "p.A" with scope "p.S" gives "LocateResultDialog_p.A_p.S".
			if (inJobTable != null)
				objType += "_" + inJobTable.getClass().getName();
			T.write("profile key = LocateResultDialog_" + objType);
			table.setProfileKey("LocateResultDialog_" + objType);
			}
    /* Bind the model to the container responsible for displaying the table data. */
    table.setModel(model);

 	  invalidate();

 	  /* Release the data when the dialog is closed */

	   addWindowListener(new WindowAdapter() {
	   	public void windowClosed(WindowEvent event) {
	   		// Runs after the window is closed, not while it is closing.
	   		shutdown();
	   	}
	   });

    /* set the client area of the dialog with the container. */
    setClient(searchPanel);

		setDefaultButton(getButton("Close"));

		addButtonsActionListener(this);

    /* Let the value given to us fit the client area. */
    pack();

		// Focus is requested after pack so the button is already laid out.
		getButton("Close").requestFocus();

		T.x();
  }

  /*****************************************************************************
   * Method convenient for specialized extensions of this container/table   *
   * combo to override and return their own columns if needed. Optionally Scope*
   * can be nil.
   *****************************************************************************/

  protected ContainerColumn[] getColumns(ObjectDataInterface obj, Object scope)
  {
		// Scope may be null, as for the empty collection case.
		return obj.getColumns(scope);
  }

  /*****************************************************************************
   * Shutdown method that allows garbage collection of objects opened in our   *
   * dialog.
   *****************************************************************************/
  public void shutdown()
  {
  	// shutdown can run more than once; the null check makes a second call do nothing.
  	if (model != null)
		{
			// The model is emptied before being dropped so the table no longer refers to the
			// objects.
			model.replaceData(new Vector());
			}
		objs = null;
		model = null;
	}

  /*****************************************************************************
   * OK, Cancel and Close close the dialog; other commands go to the superclass.*
   *****************************************************************************/
  public void actionPerformed(ActionEvent event)
  {
    String cmd = event.getActionCommand();
    // OK, Cancel and Close all close the dialog; every other command, such as Help or Refresh,
    // goes to the superclass.
    if (!cmd.equals("OK") && !cmd.equals("Cancel") && !cmd.equals("Close"))
    {
      super.actionPerformed(event);
    }
		else
		{
			close();
		}
  }

	/* for interface -- double clicks on rows are ignored */
	public void handleDoubleClickOnCommonContainer(ObjectDataInterface od)
	{
	}

	/***************************************************************************/
	// loads a class by name, turning a missing class into NoClassDefFoundError
	static Class classForName(String inStr)
	{
		try
		{
			return Class.forName(inStr);
		}
		catch (ClassNotFoundException E)
		{
		  // The checked exception becomes an Error so the caller can look the class up inside an
		  // expression without a try block.
		  throw new NoClassDefFoundError(E.getMessage());
		}
	}
	/***************************************************************************/
}
