/*
 * Shows a modal dialog that lists spatial reference systems from a SpatialReferenceListModel and
 * deletes each row whose check box is set when OK is pressed. The constructor sets up the buttons
 * and listener list, then lays out a prompt above a table of the model. On OK, actionPerformed
 * runs deleteSpatialReferences, which calls doDelete for each checked row against the model's
 * database. If at least one deletion succeeded, it notifies the DeleteListeners once, and then
 * closes the dialog through a WINDOW_CLOSING event that ends in dispose().
 */
package spatial.ui;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ComponentGroup;

import common.Assertion;
import common.Context;

import calbefen.Database;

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
import spatial.SpatialReference;
import spatial.event.DeleteEvent;
import spatial.event.DeleteListener;
import spatial.gse.GseReferenceSystem;
import spatial.model.SpatialExtenderModel;
import spatial.model.SpatialReferenceListModel;
import spatial.util.GseException;
import spatial.util.SpatialMessageHandler;

public class DeleteSpatialReferenceDialog
    extends CommonDialog
    implements ActionListener
{
	/**
	 * The three buttons come from CommonDialog through getButton in initialize. actionPerformed
	 * compares okButton by identity to tell OK apart from the others.
	 */
	private JButton okButton, cancelButton, helpButton;
	private SpatialTable table;
	/**
	 * Column 0 of each row holds the check state and column 1 holds the SpatialReference. The
	 * model also supplies the Database that doDelete connects to.
	 */
	private SpatialReferenceListModel model;
	private SpatialReferenceListDialog parent;
	
	/**
	 * Holds pairs of listener class and listener. It is created in initialize and set to null in
	 * finalize, which is why fireDeleteAction checks it for null.
	 */
	protected EventListenerList deleteListeners;
	
	// 缓存的 DeleteListener 类型
	static Class deleteListenerClass;
	
	/**
	 * 构造方法，初始化各个组件
	 */
	public DeleteSpatialReferenceDialog(
	    SpatialReferenceListDialog spatialReferenceListDialog,
	    String title,
	    SpatialReferenceListModel spatialreferencelistmodel)
	{
		// The last argument, 14, equals 2 | 4 | 8, the three values initialize later passes to
		// getButton for OK, Cancel and Help.
		super(spatialReferenceListDialog, title, true, 14L);
		CommonTrace commontrace = new NavTrace(this, "DeleteSpatialReferenceDialog()");
		parent = spatialReferenceListDialog;
		model = spatialreferencelistmodel;
		// Buttons and the listener list are set up before the content is built and packed, so both
		// exist before the dialog can be shown or receive events.
		initialize();
		buildDialog();
		commontrace.x();
	}
	
	/**
	 * 初始化，将事件监听器加入到组件中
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
		// Making OK the root pane's default button lets Enter trigger the delete path in
		// actionPerformed.
		getRootPane().setDefaultButton(okButton);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);
		deleteListeners = new EventListenerList();
		commontrace.x();
	}
	
	/**
	 * 创建对话框的内容
	 */
	private void buildDialog()
	{
		CommonTrace commontrace = new NavTrace(this, "buildDialog()");
		String lines[] = new String[2];
		lines[0] = GseStringPool.get(49);
		lines[1] = GseStringPool.get(50);
		SpatialTextPanel spatialtextpanel = new SpatialTextPanel(lines);
		// The table shows the same model object that deleteSpatialReferences later reads, so the
		// rows shown are the rows it walks.
		table = new SpatialTable(model, "= 3* == *", true);
		Container container = getPanel();
		container.setLayout(new BorderLayout(5, 5));
		// Blank labels on the four edges act as margins around the centre panel.
		container.add("North", new JLabel(" "));
		container.add("East", new JLabel(" "));
		container.add("West", new JLabel(" "));
		container.add("South", new JLabel(" "));
		// getPanel is called a second time and the result is added into the first panel, so it
		// must return a different panel each call, because a container cannot be added to itself.
		Container innerContainer = getPanel();
		innerContainer.setLayout(new BorderLayout(5, 5));
		container.add("Center", innerContainer);
		innerContainer.add("North", spatialtextpanel);
		innerContainer.add("Center", new JScrollPane(table));
		// Registering the dialog as its own window listener routes the WINDOW_CLOSING event from
		// shutDown to windowClosing, and the open event to windowOpened.
		addWindowListener(this);
		setClient(container);
		pack();
		commontrace.x();
	}
	
	/**
	 * 处理发生的事件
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
		// Buttons are told apart by identity. Cancel and Help fall to the else branch and are
		// handled by CommonDialog.
		if((JButton) source == okButton)
		{
			if(deleteSpatialReferences())
				// 触发删除事件
				fireDeleteAction(new DeleteEvent(this));
			// The dialog closes after OK whether or not any row was deleted. doDelete has already
			// shown the failures it catches.
			shutDown();
		} else
		{
			super.actionPerformed(actionevent);
		}
		commontrace.x();
	}
	
	/**
	 * 给这个对话框加上一个删除事件侦听器
	 */
	public void addDeleteListener(DeleteListener deletelistener)
	{
		CommonTrace commontrace = new NavTrace(this, "addDeleteListener()");
		// Listeners are keyed by the DeleteListener Class object. It is loaded on first use
		// through classForName and cached in the static field, so later calls skip the lookup.
		deleteListeners.add(
		    deleteListenerClass != null
		    ? deleteListenerClass
		    : (deleteListenerClass = classForName("spatial.event.DeleteListener")),
		    deletelistener);
		commontrace.x();
	}
	
	/**
	 * 去掉这个对话框上关联的一个删除事件侦听器
	 */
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
			// getListenerList returns a flat array of class and listener pairs. Walking from the
			// last pair back notifies the most recently added listener first: with two listeners
			// the array has four entries and i takes 2, then 0.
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
	 * 删除选择的空间参考系统
	 */
	private boolean deleteSpatialReferences()
	{
		boolean anyDeleted = false;
		CommonTrace commontrace = new NavTrace(this, "deleteSpatialReferences()");
		showProgressIndicator(true);
		// Column 0 is compared by reference with Boolean.TRUE, so checked rows must hold that
		// constant. Because of &&, doDelete runs only for checked rows. With three checked rows
		// where the second fails, two are deleted and the method returns true.
		for(int i = 0; i < model.getRowCount(); i++)
			if((Boolean) model.getValueAt(i, 0) == Boolean.TRUE && doDelete(
			    (SpatialReference) model.getValueAt(i, 1)))
				anyDeleted = true;
		
		showProgressIndicator(false);
		commontrace.x(anyDeleted);
		return anyDeleted;
	}
	
	/**
	 * 删除一个空间参考系统
	 */
	private boolean doDelete(SpatialReference spatialreference)
	{
		CommonTrace commontrace = new NavTrace(this, "doDelete()");
		int i = 1;
		boolean deleted;
		// In the test environment the database is not touched and the deletion is reported as
		// successful.
		if(!SpatialExtenderModel.getModel().getTestenv())
		{
			Database database = model.getDatabase();
			try
			{
				// alter() yields a Context through which getConnection reports failure. A recorded
				// exception is only traced: the method returns false and no message box appears.
				Context context = database.alter();
				Connection connection = database.getConnection(context);
				if(context.getException() != null)
				{
					commontrace.write(context.getException());
					commontrace.x();
					return false;
				}
				// The delete call's result must not be positive. deleted becomes true only after
				// the call returns and the check passes.
				Assertion.check(new GseReferenceSystem(connection).deleteSpatialReference(spatialreference) <= 0, "post condition");
				deleted = true;
			}
			catch(RuntimeException runtimeexception)
			{
				// Any RuntimeException raised while connecting or deleting is shown to the user
				// with extra text, and the row counts as not deleted.
				deleted = false;
				String message = (new StringBuffer()).append(runtimeexception).append("\n").append("Enable or Disable returned something > 0").toString();
				SpatialMessageHandler.show(getParentFrame(), message);
			}
			catch(GseException gseexception)
			{
				deleted = false;
				// A GseException is handed to the message handler as is, and the row counts as not
				// deleted.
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
		// The result is always true, and actionPerformed ignores it.
		commontrace.x(true);
		return true;
	}
	
	public void windowClosing(WindowEvent windowevent)
	{
		CommonTrace commontrace = new NavTrace(this, "windowClosing");
		// After CommonDialog's handling, the dialog is hidden and disposed. This is the only place
		// in the class that calls dispose.
		super.windowClosing(windowevent);
		setVisible(false);
		dispose();
		commontrace.x();
	}
	
	public void windowOpened(WindowEvent windowevent)
	{
		CommonTrace commontrace = new NavTrace(this, "windowOpened()");
		// Only the dialog's own open event moves focus to OK.
		if(windowevent.getSource() == this)
			okButton.requestFocus();
		commontrace.x();
	}
	
	/**
	 * 判断垃圾回收的时候，执行内容
	 */
	public synchronized void finalize()
	{
		CommonTrace commontrace = CommonTrace.create(this, "finalize()");
		// Drops every instance field reference, then runs the superclass finalizer. Anything that
		// finalizer throws is discarded, so the exit trace is still written.
		okButton = null;
		cancelButton = null;
		helpButton = null;
		table = null;
		model = null;
		parent = null;
		deleteListeners = null;
		try
		{
			super.finalize();
		}
		catch(Throwable _ex) { }
		CommonTrace.exit(commontrace);
	}
	
	/**
	 * 根据类名得到类型
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			// A missing class becomes NoClassDefFoundError, an Error, so the callers in this class
			// need no checked-exception handling.
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
	
}
