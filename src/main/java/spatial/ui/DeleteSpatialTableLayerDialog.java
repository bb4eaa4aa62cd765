/*
 * Shows a modal dialog listing the spatial layers of one database table and, on OK, unregisters
 * each layer whose row is checked. The constructor fetches the buttons, registers the dialog as
 * their listener, creates the listener list and then builds the layout. deleteSpatialTableLayers
 * walks the model and calls doDelete for each checked row, using a connection from the table's
 * database. It tells the model about each row that succeeded. If any succeeded, the
 * DeleteListeners receive one DeleteEvent, and the dialog then closes through a WINDOW_CLOSING
 * event handled by windowClosing.
 */
package spatial.ui;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.Assertion;
import common.Context;

import calbefen.Database;
import calbefen.Table;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.EventListenerList;

import navigator.NavTrace;

import spatial.GseStringPool;
import spatial.SpatialGseTableLayer;
import spatial.SpatialTableLayer;
import spatial.event.DeleteEvent;
import spatial.event.DeleteListener;
import spatial.gse.GseLayer;
import spatial.model.SpatialExtenderModel;
import spatial.model.SpatialTableLayerListModel;
import spatial.util.GseException;
import spatial.util.SpatialMessageHandler;

public class DeleteSpatialTableLayerDialog
    extends CommonDialog
    implements ActionListener
{
	/**
	 * OK is compared by identity in actionPerformed; Cancel and Help are passed on to
	 * CommonDialog.
	 */
	private JButton okButton, cancelButton, helpButton;
	private SpatialTable table;
	private SpatialTableLayerListDialog parent;
	/**
	 * Column 0 of each row holds the check state and column 1 holds the SpatialTableLayer.
	 */
	private SpatialTableLayerListModel model;
	/**
	 * Supplies the database for the connection, and the schema and table names that doDelete
	 * combines with each selected layer.
	 */
	private Table db2Table;
	
	protected EventListenerList deleteListeners;
	
	// 缓存的 DeleteListener 类型
	static Class deleteListenerClass;
	
	public DeleteSpatialTableLayerDialog(SpatialTableLayerListDialog spatialTableLayerListDialog,
	                                     Table table,
	                                     String title,
	                                     SpatialTableLayerListModel spatialtablelayerlistmodel)
	{
		// 14 equals 2 | 4 | 8, the values passed to getButton just below for OK, Cancel and Help.
		super(spatialTableLayerListDialog, title, true, 14L);
		CommonTrace commontrace = new NavTrace(this, "DeleteSpatialTableLayerDialog()");
		parent = spatialTableLayerListDialog;
		db2Table = table;
		model = spatialtablelayerlistmodel;
		okButton = getButton(2L);
		cancelButton = getButton(4L);
		helpButton = getButton(8L);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);
		// Created before buildDialog, so add and remove calls made right after construction find a
		// list.
		deleteListeners = new EventListenerList();
		buildDialog();
		commontrace.x();
	}
	
	private void buildDialog()
	{
		CommonTrace commontrace = new NavTrace(this, "buildDialog()");
		String lines[] = new String[2];
		lines[0] = new String(GseStringPool.get(67));
		lines[1] = new String(GseStringPool.get(50));
		SpatialTextPanel spatialtextpanel = new SpatialTextPanel(lines);
		// The table shows the same model that deleteSpatialTableLayers later reads.
		table = new SpatialTable(model, "== == == == == == == *", true);
		Container container = getPanel();
		container.setLayout(new BorderLayout(5, 5));
		container.add("North", new JLabel(" "));
		container.add("East", new JLabel(" "));
		container.add("West", new JLabel(" "));
		container.add("South", new JLabel(" "));
		// getPanel must return a different panel on this second call, because the result is added
		// into the first panel and a container cannot be added to itself.
		Container innerContainer = getPanel();
		innerContainer.setLayout(new BorderLayout(5, 5));
		container.add("Center", innerContainer);
		innerContainer.add("North", spatialtextpanel);
		innerContainer.add("Center", new JScrollPane(table));
		// Makes this dialog receive its own window events, which is how shutDown reaches
		// windowClosing.
		addWindowListener(this);
		setClient(container);
		pack();
		commontrace.x();
	}
	
	public void actionPerformed(ActionEvent actionevent)
	{
		CommonTrace commontrace = new NavTrace(this, "actionPerformed()");
		Object source = actionevent.getSource();
		if(!(source instanceof JButton))
		{
			super.actionPerformed(actionevent);
			return;
		}
		if((JButton) source == okButton)
		{
			if(deleteSpatialTableLayers())
				fireDeleteAction(new DeleteEvent(this));
			// Closing follows OK even when nothing was deleted; the failures doDelete catches were
			// shown there.
			shutDown();
		} else
		{
			super.actionPerformed(actionevent);
		}
		commontrace.x();
	}
	
	public void addDeleteListener(DeleteListener deletelistener)
	{
		CommonTrace commontrace = new NavTrace(this, "addDeleteListener()");
		// The DeleteListener Class key is loaded once through classForName and cached in the
		// static field for every later add, remove and fire.
		deleteListeners.add(
		    deleteListenerClass != null
		    ? deleteListenerClass
		    : (deleteListenerClass = classForName("spatial.event.DeleteListener")),
		    deletelistener);
		commontrace.x();
	}
	
	public void removeDeleteListener(DeleteListener deletelistener)
	{
		CommonTrace commontrace = new NavTrace(this, "removeDeleteListener()");
		deleteListeners.remove(
		    deleteListenerClass != null
		    ? deleteListenerClass
		    : (deleteListenerClass = classForName("spatial.event.DeleteListener")),
		    deletelistener);
		commontrace.x();
	}
	
	protected void fireDeleteAction(DeleteEvent deleteevent)
	{
		CommonTrace commontrace = new NavTrace(this, "fireDeleteAction()");
		if(deleteListeners == null)
			return;
		Object listenerEntries[] = deleteListeners.getListenerList();
		if(listenerEntries.length > 0)
		{
			// Pairs are walked from the end, so the newest listener hears first. For one listener
			// the array has two entries and i is 0 only; entries with another class key are
			// skipped.
			for(int i = listenerEntries.length - 2; i >= 0; i -= 2)
				if(listenerEntries[i] == (
				    deleteListenerClass != null
				    ? deleteListenerClass
				    : (deleteListenerClass = classForName("spatial.event.DeleteListener"))))
					((DeleteListener) listenerEntries[i + 1]).deleteDone(deleteevent);
		}
		commontrace.x();
	}
	
	private boolean deleteSpatialTableLayers()
	{
		boolean anyDeleted = false;
		CommonTrace commontrace = new NavTrace(this, "deleteSpatialTableLayers()");
		showProgressIndicator(true);
		// Column 0 is compared by reference with Boolean.TRUE, so checked rows must hold that
		// exact constant. The result is true if any deletion succeeded, even if others failed.
		for(int i = 0; i < model.getRowCount(); i++)
			if((Boolean) model.getValueAt(i, 0) == Boolean.TRUE)
				if(doDelete((SpatialTableLayer) model.getValueAt(i, 1)))
				{
					anyDeleted = true;
					// Each success is announced to the model's table listeners as a one-row
					// deletion at index i, right after it happens. The loop then re-reads
					// getRowCount before moving to the next index.
					model.fireTableRowsDeleted(i, i);
				}
		
		showProgressIndicator(false);
		commontrace.x(anyDeleted);
		return anyDeleted;
	}
	
	private boolean doDelete(SpatialTableLayer spatialtablelayer)
	{
		CommonTrace commontrace = new NavTrace(this, "doDelete()");
		int i = 0;
		boolean deleted;
		// In the test environment the database is not touched and each checked layer counts as
		// unregistered.
		if(!SpatialExtenderModel.getModel().getTestenv())
		{
			Database database = db2Table.getDatabase();
			try
			{
				// Connection failure is reported through the Context. It is traced only, so the
				// user sees no message for this case.
				Context context = database.alter();
				Connection connection = database.getConnection(context);
				if(context.getException() != null)
				{
					commontrace.write(context.getException());
					commontrace.x(false);
					return false;
				}
				// Builds the layer descriptor from the selected layer, the owning table's schema
				// and name, and the layer's own column.
				SpatialGseTableLayer spatialgsetablelayer = new SpatialGseTableLayer(spatialtablelayer, db2Table.getSchemaName(), db2Table.getTableName(), spatialtablelayer.getLayerColumn(), 0);
				// unregisterSpatialLayer must not return a positive value. deleted becomes true
				// only after this check passes.
				Assertion.check(new GseLayer(connection).unregisterSpatialLayer(spatialgsetablelayer) <= 0, "post condition");
				deleted = true;
			}
			catch(RuntimeException runtimeexception)
			{
				// A RuntimeException from any step above is shown with extra text naming this
				// dialog, and the layer counts as not deleted.
				deleted = false;
				String message = (new StringBuffer()).append(runtimeexception).append("\n").append("DeleteSpatialTableLayerDialog\n").append("unregisterSpatialLayer() in doDelete() returned something > 0").toString();
				SpatialMessageHandler.show(getParentFrame(), message);
			}
			catch(GseException gseexception)
			{
				deleted = false;
				// GseException is passed whole to the message handler.
				SpatialMessageHandler.show(getParentFrame(), gseexception);
			}
		} else
		{
			deleted = true;
		}
		commontrace.x(deleted);
		return deleted;
	}
	
	private boolean shutDown()
	{
		CommonTrace commontrace = new NavTrace(this, "shutDown()");
		// Closing goes through windowClosing and ends in dispose().
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		commontrace.x(true);
		// Always returns true; the caller ignores the value.
		return true;
	}
	
	public void windowClosing(WindowEvent windowevent)
	{
		CommonTrace commontrace = new NavTrace(this, "windowClosing");
		// CommonDialog's handling runs first, then the dialog is hidden and disposed. This is the
		// only dispose call in the class.
		super.windowClosing(windowevent);
		setVisible(false);
		dispose();
		commontrace.x();
	}
	
	public void windowOpened(WindowEvent windowevent)
	{
		CommonTrace commontrace = new NavTrace(this, "windowOpened()");
		// Moves focus to OK only for this dialog's own open event.
		if(windowevent.getSource() == this)
			okButton.requestFocus();
		commontrace.x();
	}
	
	public synchronized void finalize()
	{
		CommonTrace commontrace = CommonTrace.create(this, "finalize()");
		// Every instance field reference is cleared before the superclass finalizer runs, and that
		// finalizer's failures are swallowed so the trace exit always runs.
		okButton = null;
		cancelButton = null;
		helpButton = null;
		table = null;
		parent = null;
		model = null;
		db2Table = null;
		deleteListeners = null;
		try
		{
			super.finalize();
		}
		catch(Throwable _ex) { }
		CommonTrace.exit(commontrace);
	}
	
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			// Turns the checked ClassNotFoundException into an unchecked Error, so the listener
			// methods need no throws clause.
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
	
}
