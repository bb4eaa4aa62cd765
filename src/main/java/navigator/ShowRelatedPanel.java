/*
 * Lists, in a table inside a dialog tab, the objects related to one selected key and type,
 * fetching them on a background command thread. buildClientArea stores the key, type and tab index
 * and builds the table on its first call. getChildren then starts a worker that asks showRelated
 * for the related objects, keeps them in objs and their SQL in sqlStmt, and reports success or
 * failure to this panel as the thread's listener. A success or warning builds a sortable model
 * from objs and marks the tab exposed on retry, which is cast to ShowRelatedDialog.
 * buildClientArea must therefore run before a fetch completes.
 */
package navigator;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.CommandThreadListener;
import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DoubleClickHandlerInterface;
import common.ErrorHandler;
import common.ObjectDataContainer;
import common.ObjectDataContainerDoubleClickAdapter;
import common.ObjectDataContainerPopupAdapter;
import common.ObjectDataInterface;
import common.ObjectDataSortableContainerModel;
import common.Retryable;

import db2_390.Database;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ShowRelatedPanel extends JPanel  implements CommandThreadListener, NvStringPoolValues
{
	/**
	 * Read once when the class loads and shared by every instance; getChildren hands both to the
	 * worker's progress display.
	 */
	static         final String strProgressTitle = NvStringPool.get (42);
	static         final String strProgressMsg   = NvStringPool.get (43);

	protected      ShowRelatedInterface showRelated;
	protected      Retryable retry;
	protected      JDialog dialog;

	protected      String thisKey; // key of currently 'selected' alias/table etc
	protected      String thisType;
	/**
	 * Tab position of this panel in the dialog, passed to setPanelExposed once the data has
	 * arrived.
	 */
	protected      int index;

	/**
	 * Created lazily by buildClientArea and set back to null by dispose.
	 */
	protected      ObjectDataContainer table;
	/**
	 * Written by the worker thread in command() and read back in commandThreadSuccess.
	 */
	protected      ObjectCollection objs;
	/**
	 * Null until a worker has fetched once; getSQL returns whatever the last fetch stored.
	 */
	protected      String sqlStmt;

/*********************************************************************************************************************/
    public ShowRelatedPanel (JDialog dialog, ShowRelatedInterface showRelated, Retryable retry)
    {
    	CommonTrace debug = new NavTrace (this, "constructor");
    	this.dialog = dialog;
    	this.showRelated = showRelated;
    	this.retry    = retry;

        setLayout (new BorderLayout());
        debug.x();
    }

/*********************************************************************************************************************/
    public void buildClientArea (String thisKey, String thisType, int index)
    {
    	CommonTrace debug = new NavTrace (this, "buildClientArea");
    	this.thisKey = thisKey;
    	this.thisType = thisType;
    	this.index = index;
    	String showRelatedKey = showRelated.getClass().getName();

        // Only the first call builds the table, so the profile key keeps the first key even if
        // later calls pass another.
        if (table == null)
        {
        	table = new ObjectDataContainer();
            table.setRequired (false);
            // No separator between class name and key: class navigator.X with key T1 gives
            // "showRel.navigator.XT1".
            table.setProfileKey (new StringBuffer ("showRel.").append (showRelatedKey).append (thisKey).toString());

			JScrollPane sp = new JScrollPane (table);
			// Keeps the width the scroll pane computes for the table and fixes only the height, at
			// 360 pixels.
			int prefWidth = sp.getPreferredSize().width; // scrollpane got a width!
			sp.setPreferredSize (new Dimension (prefWidth, 360));
			JScrollPane scrollPane = sp;

			add (CMDef.giveTableWhiteBackground (scrollPane,table),"Center");

			table.addMouseListener (new ObjectDataContainerPopupAdapter (dialog));
			// The dialog is cast to DoubleClickHandlerInterface, so a dialog without it fails here
			// with a ClassCastException.
			table.addMouseListener (new ObjectDataContainerDoubleClickAdapter (dialog, (DoubleClickHandlerInterface) dialog));
        }

	    debug.x();
    }

/*********************************************************************************************************************/
    public void getChildren()
    {
    	CommonTrace debug = new NavTrace (this, "getChildren");

    	// retry doubles as the parent component for the thread, so it must also be a Component.
    	CommandThread worker = new CommandThread (this, (Component) this.retry) {
    		protected void command()
    		{
    			objs = showRelated.getRelatedObjects (thisKey, thisType, retry);
    			Context childrenC = (Context)objs.getContext();
    			// The SQL is stored even when the context reports an error, so getSQL can still
    			// return it.
    			sqlStmt = childrenC.getSQL();

    			if (!childrenC.hasError())
    				commandSuccessful(childrenC);
    			else
    				commandFailed(childrenC);
    		}
    	};

    	worker.setProgressMsg (strProgressMsg, strProgressTitle);
    	worker.start();
        debug.x();
    }
/*********************************************************************************************************************/
    public void commandThreadSuccess (Object param)
    {
    	CommonTrace debug = new NavTrace (this, "commandThreadSuccess");
    	ObjectDataSortableContainerModel tm = null;

    	// With no rows there is no object to ask for columns, so showRelated supplies them for
    	// thisType.
    	if (objs.getObjects().size() == 0)
    	{
     	   ContainerColumn[] columns = showRelated.getRelatedObjectColumns(showRelated, thisType);
    	   tm = new ObjectDataSortableContainerModel(objs.getObjects(), columns);
    	   Vector titles = ((Context) param).getMessageText();
    	   if(titles.size() > 0)
    	   {
    	      // Only the first message text is shown; any further ones are dropped.
    	      ErrorHandler.handleMsgs (dialog, (String)titles.elementAt(0));
    	   }
    	}
    	else
    	{
    		// The first object decides the columns for every row, so the list is assumed to hold
    		// one kind of object.
    		Object o = objs.getObjects().elementAt(0);
    		ObjectDataInterface obj = (ObjectDataInterface)o;
    		//if the object is of type Database we must do some extra work.
    		String type = obj.getClass().getName();
    		// The check compares exact class names, so a subclass of Database takes the generic
    		// getColumns path.
    		if(!type.equals("db2_390.Database"))
    		{
    			tm = new ObjectDataSortableContainerModel(objs.getObjects(), obj.getColumns(null));
    		}
    		else
    		{
    			tm = new ObjectDataSortableContainerModel(objs.getObjects(), ((Database)obj).getContainerColumns(null));
    		}
    	}

    	table.setModel (tm);
    	// Marks the layout stale so the new model's columns can be laid out.
    	invalidate();

    	//paint the tab
    	((ShowRelatedDialog)retry).setPanelExposed(index,true);


		debug.x();
    }

/*********************************************************************************************************************/
    public void commandThreadWarning (Object param)
    {
        /*
         * Warning context
         */
        if ((param != null) && (param instanceof CommonContext)) {
            CommonContext context = (CommonContext) param;
            // The warning is shown before the table is filled; the data is then handled exactly
            // like a success.
            ErrorHandler.handleWarning (dialog, context);
        }
        // commandThreadSuccess casts param to Context when the list is empty, so a null or foreign
        // param fails there.
        commandThreadSuccess (param);
    }

/*********************************************************************************************************************/
   /**
    * Handle failure
    */
   public void commandThreadFailure (Object param)
   {
       // A failure only reports the error: the table keeps its previous model and the tab is not
       // marked exposed.
       if ((param != null) && (param instanceof CommonContext)) {
           CommonContext context = (CommonContext) param;
           ErrorHandler.handleError (dialog, context);
       }
   }

/*********************************************************************************************************************/
    public String getSQL()
    {
    	return sqlStmt;
    }
/*********************************************************************************************************************/
    public void dispose()
    {
		if (table != null)
		{
			// Empties the rows before the reference is dropped, so the container holds no objects
			// afterwards.
			table.replaceData(new Vector<Object>());
			table = null;
		}

		objs = null;
    }
}
