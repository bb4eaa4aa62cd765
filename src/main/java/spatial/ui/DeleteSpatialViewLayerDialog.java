/*
 * Shows a modal dialog listing the spatial layers defined on a database view, and unregisters the
 * checked ones when OK is pressed. The constructor stores the view and model, wires the buttons
 * and listener list in initialize, and builds the layout in buildDialog. deleteSpatialViewLayers
 * calls doDelete for each checked row. doDelete turns the view layer's underlying layer into a
 * SpatialGseTableLayer carrying the view's schema, table and column, and unregisters it.
 * DeleteListeners are told once if anything succeeded, and the dialog closes through a
 * WINDOW_CLOSING event that ends in dispose().
 */
package spatial.ui;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ComponentGroup;

import common.Assertion;
import common.Context;

import calbefen.Database;
import calbefen.View;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.EventListenerList;

import navigator.NavTrace;

import spatial.GseStringPool;
import spatial.SpatialGseTableLayer;
import spatial.SpatialViewLayer;
import spatial.event.DeleteEvent;
import spatial.event.DeleteListener;
import spatial.gse.GseLayer;
import spatial.model.SpatialExtenderModel;
import spatial.model.SpatialViewLayerListModel;
import spatial.util.GseException;
import spatial.util.SpatialMessageHandler;

public class DeleteSpatialViewLayerDialog
    extends CommonDialog
{
	/**
	 * The buttons come from CommonDialog; OK is identified by reference in actionPerformed.
	 */
	private JButton okButton, cancelButton, helpButton;
	private SpatialViewLayerListDialog parent;
	/**
	 * Column 0 of each row holds the check state and column 1 holds the SpatialViewLayer.
	 */
	private SpatialViewLayerListModel model;
	/**
	 * Only its database is used, as the source of the connection in doDelete.
	 */
	private View db2View;
	
	/**
	 * Pairs of listener class and listener. It is set to null in finalize, so fireDeleteAction
	 * checks for null first.
	 */
	protected EventListenerList deleteListeners;
	
	// 缓存的 DeleteListener 类型
	static Class deleteListenerClass;

	/**
	 * 初始化成员变量，调用buildDialog方法创建对话框
	 */
	public DeleteSpatialViewLayerDialog(
	    SpatialViewLayerListDialog spatialViewLayerListDialog,
	    View view, 
	    String title,
	    SpatialViewLayerListModel spatialviewlayerlistmodel)
	{
		// 14 equals 2 | 4 | 8, the values initialize passes to getButton for OK, Cancel and Help.
		super(spatialViewLayerListDialog, title, true, 14L);
		CommonTrace commontrace = new NavTrace(this, "DeleteSpatialVoiewLayerDialog()");
		parent = spatialViewLayerListDialog;
		db2View = view;
		model = spatialviewlayerlistmodel;
		initialize();
		buildDialog();
		commontrace.x();
	}
	
	/**
	 * 初始化组件，并给组件加上事件侦听器
	 */
	private void initialize()
	{
		CommonTrace commontrace = new NavTrace(this, "initialize()");
		okButton = getButton(2L);
		cancelButton = getButton(4L);
		helpButton = getButton(8L);
		ComponentGroup componentgroup = new ComponentGroup();
		componentgroup.add(okButton);
		componentgroup.add(cancelButton);
		componentgroup.add(helpButton);
		// Enter triggers OK, and so the delete path.
		getRootPane().setDefaultButton(okButton);
		// Passing this as an ActionListener compiles only because CommonDialog is one, since this
		// class declares no such interface itself.
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);
		deleteListeners = new EventListenerList();
		commontrace.x();
	}
	
	/**
	 * 创建对话框内容面板，并把内容面板加入到对话框中
	 */
	private void buildDialog()
	{
		CommonTrace commontrace = new NavTrace(this, "buildDialog()");
		String lines[] = new String[2];
		lines[0] = new String(GseStringPool.get(68));
		lines[1] = new String(GseStringPool.get(50));
		SpatialTextPanel spatialtextpanel = new SpatialTextPanel(lines);
		// The table is kept only as a local. Later code reads the checked rows from the model, not
		// from the table.
		SpatialTable spatialtable = new SpatialTable(model, "= == *", true);
		Container container = getPanel();
		container.setLayout(new BorderLayout(5, 5));
		container.add("North", new JLabel(" "));
		container.add("East", new JLabel(" "));
		container.add("West", new JLabel(" "));
		container.add("South", new JLabel(" "));
		// A second getPanel call must return a new panel, because it is nested inside the first
		// and a container cannot contain itself.
		Container innerContainer = getPanel();
		innerContainer.setLayout(new BorderLayout(5, 5));
		container.add("Center", innerContainer);
		innerContainer.add("North", spatialtextpanel);
		innerContainer.add("Center", new JScrollPane(spatialtable));
		// Lets shutDown's WINDOW_CLOSING event reach windowClosing, and the open event reach
		// windowOpened.
		addWindowListener(this);
		setClient(container);
		pack();
		commontrace.x();
	}
	
	/**
	 * 查询发生事件的类型，并进行处理
	 */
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
			if(deleteSpatialViewLayers())
				// 触发删除事件
				fireDeleteAction(new DeleteEvent(this));
			// The dialog closes after OK whatever the outcome; doDelete has already shown the
			// failures it catches.
			shutDown();
		} else
		{
			super.actionPerformed(actionevent);
		}
		commontrace.x();
	}
	
	/**
	 * 给对话框添加一个删除事件侦听器
	 */
	public void addDeleteListener(DeleteListener deletelistener)
	{
		CommonTrace commontrace = new NavTrace(this, "addDeleteListener()");
		// The DeleteListener Class object is loaded lazily through classForName and kept in the
		// static field, so all instances share it.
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
		// Removal uses the same cached class key that add used, so the pair matches.
		deleteListeners.remove(
		    deleteListenerClass != null
		    ? deleteListenerClass
		    : (deleteListenerClass = classForName("spatial.event.DeleteListener")),
		    deletelistener);
		commontrace.x();
	}
	
	/**
	 * 触发删除事件
	 */
	protected void fireDeleteAction(DeleteEvent deleteevent)
	{
		CommonTrace commontrace = new NavTrace(this, "fireDeleteAction()");
		if(deleteListeners == null)
			return;
		Object listenerEntries[] = deleteListeners.getListenerList();
		if(listenerEntries.length > 0)
		{
			// The flat class and listener array is walked backwards two at a time, so later-added
			// listeners run first. With three listeners, i takes 4, 2 and 0.
			for(int i = listenerEntries.length - 2; i >= 0; i -= 2)
				if(listenerEntries[i] == (
				    deleteListenerClass != null
				    ? deleteListenerClass
				    : (deleteListenerClass = classForName("spatial.event.DeleteListener"))))
					((DeleteListener) listenerEntries[i + 1]).deleteDone(deleteevent);
		}
		commontrace.x();
	}
	
	/**
	 * 删除选择的空间视景层
	 */
	private boolean deleteSpatialViewLayers()
	{
		boolean anyDeleted = false;
		CommonTrace commontrace = new NavTrace(this, "deleteSpatialViewLayers()");
		showProgressIndicator(true);
		// Column 0 is compared by identity with Boolean.TRUE. && ensures doDelete is called only
		// for checked rows, and one success is enough to return true.
		for(int i = 0; i < model.getRowCount(); i++)
			if((Boolean) model.getValueAt(i, 0) == Boolean.TRUE && doDelete(
			    (SpatialViewLayer) model.getValueAt(i, 1)))
				anyDeleted = true;
		
		showProgressIndicator(false);
		commontrace.x(anyDeleted);
		return anyDeleted;
	}
	
	/**
	 * 删除一个空间视景层
	 */
	private boolean doDelete(SpatialViewLayer spatialviewlayer)
	{
		CommonTrace commontrace = new NavTrace(this, "doDelete()");
		int i = 1;
		Object spatiallayer = null;
		boolean deleted;
		// The test environment skips the database and treats each checked layer as unregistered.
		if(!SpatialExtenderModel.getModel().getTestenv())
		{
			Database database = db2View.getDatabase();
			try
			{
				// Connection errors arrive through the Context. They are traced, and the method
				// returns false without showing anything.
				Context context = database.alter();
				Connection connection = database.getConnection(context);
				if(context.getException() != null)
				{
					commontrace.write(context.getException());
					commontrace.x(false);
					return false;
				}
				GseLayer gselayer = new GseLayer(connection);
				spatiallayer = spatialviewlayer.getUnderlyingSpatialLayer();
				// If the underlying layer is not a SpatialGseTableLayer, the ClassCastException is
				// a RuntimeException and is caught below and shown.
				SpatialGseTableLayer spatialgsetablelayer = (SpatialGseTableLayer) spatiallayer;
				// Schema, table and column come from the view layer and are set on the descriptor
				// just before it is unregistered.
				spatialgsetablelayer.setLayerSchema(spatialviewlayer.getLayerSchema());
				spatialgsetablelayer.setLayerTable(spatialviewlayer.getLayerTable());
				spatialgsetablelayer.setLayerColumn(spatialviewlayer.getLayerColumn());
				// A positive return from unregisterSpatialLayer fails the check. deleted becomes
				// true only after this check passes.
				Assertion.check(gselayer.unregisterSpatialLayer(spatialgsetablelayer) <= 0, "post condition");
				deleted = true;
			}
			catch(RuntimeException runtimeexception)
			{
				// Any RuntimeException from the cast, the setters or the unregister call is shown
				// with extra text, and the layer counts as not deleted.
				deleted = false;
				String message = (new StringBuffer()).append(runtimeexception).append("\n").append("DeleteSpatialTableLayerDialog\n").append("unregisterSpatialLayer() in doDelete() returned something > 0").toString();
				SpatialMessageHandler.show(getParentFrame(), message);
			}
			catch(GseException gseexception)
			{
				// A GseException is shown through the message handler, and the layer counts as not
				// deleted.
				deleted = false;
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
		// Always true and unused by actionPerformed.
		return true;
	}
	
	public void windowClosing(WindowEvent windowevent)
	{
		CommonTrace commontrace = new NavTrace(this, "windowClosing");
		// After CommonDialog's handling, the window is hidden and disposed; no other method here
		// calls dispose.
		super.windowClosing(windowevent);
		setVisible(false);
		dispose();
		commontrace.x();
	}
	
	public void windowOpened(WindowEvent windowevent)
	{
		CommonTrace commontrace = new NavTrace(this, "windowOpened()");
		// Focus moves to OK only when the event comes from this dialog.
		if(windowevent.getSource() == this)
			okButton.requestFocus();
		commontrace.x();
	}
	
	public synchronized void finalize()
	{
		CommonTrace commontrace = CommonTrace.create(this, "finalize()");
		// Clears every instance field reference, then calls the superclass finalizer and ignores
		// anything it throws.
		okButton = null;
		cancelButton = null;
		helpButton = null;
		parent = null;
		model = null;
		db2View = null;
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
			// Rethrows as NoClassDefFoundError, so a missing DeleteListener class surfaces as an
			// Error from add, remove or fire.
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
	
}
