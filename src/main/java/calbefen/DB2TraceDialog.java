/*
 * A dialog that controls the DB2 trace on one node of an instance. Status, Start and Stop each
 * send a node service request with trace service type 1 and their own action code. Any SQL error
 * left in the Context is shown in a message box. Save As starts a thread that opens the system's
 * shared file browser with this dialog registered as an observer. When a file is chosen, update
 * sends a dump request that writes the trace to that file.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

public class DB2TraceDialog extends CommonDialog implements Runnable, Observer
{
	/**
	 * These are the first two arguments to inst.nodeService: the service type, followed by the
	 * trace action codes 1 to 4.
	 */
	private final int DIN_SVC_TYPE_DB2TRACE 			= 1;
	/**
	 * This is the initial text of the options field; whatever the field holds when Start is
	 * pressed is what gets sent.
	 */
	private final String DB2TRC_DEFAULT_OPTIONS	= "-E -1  -L 2000000";
	private final int DIN_SVC_TRACE_STATUS				= 1;
	private final int DIN_SVC_TRACE_ON						= 2;
	private final int DIN_SVC_TRACE_OFF						= 3;
	private final int DIN_SVC_TRACE_DUMP					= 4;

	private NodesView nodesView = null;
	private NodeContainerObject nodeObj = null;
	private ResultProcessor rp = null;
	private Instance inst = null;
	private String fileName = null;
	/**
	 * This lock hands control between browseFiles on the caller's thread and run on the browser
	 * thread.
	 */
	private Object fileMonitor = new Object();
	private FileSystem fileBrowser = null;
	private CommonPanel commonPanel = null;
	private JTextField options = null;
	private JPanel centerPanel = null;
	private JPanel buttonPanel = null;
	private JPanel flowPanel = null;
	private JButton status = null;
	private JButton start = null;
	private JButton saveas = null;
	private JButton stop = null;
	private JButton close = null;
	private JButton help = null;

	/**
	 * inst and nodeObj must be set before makeLayout, because makeLayout builds the labels and
	 * makes the dialog visible before this constructor returns.
	 */
	public DB2TraceDialog (NodesView nodesView, NodeContainerObject nodeObj, ResultProcessor rp)
	{
		super(nodesView, NavStringPool.get(/*DB2 Trace*/604), false,
			"ttrc01", "", rp, 0L);

		CommonTrace trace = new NavTrace(this, "DB2TraceDialog");

		this.nodesView = nodesView;
		this.nodeObj = nodeObj;
		this.rp = rp;
		inst = nodeObj.getInstance();
		makeLayout();
		trace.x();
	}

	private void makeLayout()
	{
		CommonTrace trace = new NavTrace(this, "makeLayout");
		JPanel p = getPanel();

		p = makeMainPanel(p);

		setClient(p);

		pack();
		setSize(getPreferredSize());
		setVisible(true);
		// Initial keyboard focus goes to the Status button.
		requestFocus(status);
		trace.x();
	}

	private JPanel makeMainPanel(JPanel p)
	{
		CommonTrace trace = new NavTrace(this, "makeMainPanel");
		p.setLayout(new BorderLayout(5, 5));
		p.setBorder(new EmptyBorder(8, 8, 8, 8));

		centerPanel = getPanel();
		centerPanel.setLayout(new BorderLayout(5, 5));
		centerPanel.add("West", new JLabel(NavStringPool.get(/*Options:*/605) , JLabel.LEFT));
		centerPanel.add("Center", options = new JTextField());

		buttonPanel = getPanel();
		// One row of six columns, one for each button added below.
		buttonPanel.setLayout(new GridLayout(1, 6, 10, 5));
		buttonPanel.add(status = new JButton(NavStringPool.get(/*Status*/173) ));
		buttonPanel.add(start = new JButton(NavStringPool.get(/*Start*/274) ));
		buttonPanel.add(saveas = new JButton(NavStringPool.get(/*Save As*/390) ));
		buttonPanel.add(stop = new JButton(NavStringPool.get(/*Stop*/368) ));
		buttonPanel.add(close = new JButton(NavStringPool.get(/*Close*/1) ));
		buttonPanel.add(help = new JButton(NavStringPool.get(/*Help*/66) ));

		flowPanel = getPanel();
		flowPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 10));
		flowPanel.add(buttonPanel);

		// The header shows the instance name, a dash, and then the node number and host name.
		p.add("North", new JLabel(nodeObj.getInstance().getName() + "-" + nodeObj.getNodeNumberAndHostName(), JLabel.LEFT));
		p.add("Center", centerPanel);
		p.add("South", flowPanel);

		options.setText(DB2TRC_DEFAULT_OPTIONS);
		// The dialog itself listens to every button, and actionPerformed tells them apart by
		// source.
		status.addActionListener(this);
		start.addActionListener(this);
		saveas.addActionListener(this);
		stop.addActionListener(this);
		close.addActionListener(this);
		help.addActionListener(this);

		trace.x();

		return p;
	}

	/**
	 * The superclass handles the close first; pressClose then hides and disposes the dialog.
	 */
	public void windowClosing(WindowEvent e)
	{
		CommonTrace trace = new NavTrace(this, "windowClosing");

		super.windowClosing(e);
		pressClose();
		trace.x();
	}

	/**
	 * Sources are compared by identity; any other source is passed on to the superclass.
	 */
	public void actionPerformed (ActionEvent e)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed");

		if (e.getSource() == status)
			pressStatus();
		else if (e.getSource() == start)
			pressStart();
		else if (e.getSource() == saveas)
			browseFiles();
		else if (e.getSource() == stop)
			pressStop();
		else if (e.getSource() == close)
			pressClose();
		else if (e.getSource() == help)
			showHelp();
		else super.actionPerformed(e);

		trace.x(e.getSource().toString());
	}

	/**
	 * The caller holds the lock while it starts the thread. The thread cannot run its notify until
	 * wait has released the lock, so the wake-up is never lost. Once the thread has signalled, the
	 * caller returns while the file dialog is shown on that thread. An interrupt also ends the
	 * wait.
	 */
	private void browseFiles()
	{
		CommonTrace trace = new NavTrace(this, "browseFiles");
		synchronized(fileMonitor)
		{
			Thread t = new Thread(this, "DB2TraceDialog.FILE_BROWSER");
			t.start();
			try {
	      		fileMonitor.wait();
		} catch (InterruptedException e) {}
		}
		trace.x();
	}

	/**
	 * It notifies first so that browseFiles can return. Registering as an observer before showing
	 * the browser means the selection reaches update. Any exception here is swallowed.
	 */
	public void run()
	{
		CommonTrace trace = new NavTrace(this, "run");

		try {
			synchronized(fileMonitor)
			{
				fileMonitor.notify();
			}

			fileBrowser = inst.getSystem().getSharedFileSystem();
			fileBrowser.registerObserver(this);
			fileBrowser.showDialog(null, null, 1);
		} catch(Exception e){}
		trace.x();
	}

	/**
	 * Only FileSystem notifications are handled. A null file name means nothing was chosen, so no
	 * dump is sent. Otherwise action 4 is sent with the file name as the fifth argument.
	 */
	public void update (Observable o, Object obj)
	{
    CommonTrace trace = new NavTrace(this, "update");
    if (o instanceof FileSystem) 
    {
      fileName = ((FileSystem)o).getSelectedFileName();
      if (fileName != null)
      {
        Context context = new Context();

                context.setDialogParent( getParentFrame()  );

        inst.nodeService(DIN_SVC_TYPE_DB2TRACE, DIN_SVC_TRACE_DUMP, nodeObj.getHostName(), null, fileName, null, context );

        if ( context.getSQLException() != null )
           new MessageDialog(getParentFrame(), new String[] { context.getSQLException().getMessage() }, MessageDialog.MSG_OK, null);
      }
    }
    trace.x(o.toString());
	}

	private void pressStatus()
	{
		CommonTrace trace = new NavTrace(this, "pressStatus");
		Context context = new Context();

        context.setDialogParent( getParentFrame()  );

		inst.nodeService(DIN_SVC_TYPE_DB2TRACE, DIN_SVC_TRACE_STATUS, nodeObj.getHostName(), null, null, null, context );
		if ( context.getSQLException() != null )
		{
			new MessageDialog(getParentFrame(), new String[] { context.getSQLException().getMessage() }, MessageDialog.MSG_OK, null);

		}
		trace.x();
	}

	/**
	 * Start is the only request that passes the options text, as the fourth argument; the others
	 * pass null there.
	 */
	private void pressStart()
	{
		CommonTrace trace = new NavTrace(this, "pressStart");
		Context context = new Context();

        context.setDialogParent( getParentFrame()  );

		inst.nodeService(DIN_SVC_TYPE_DB2TRACE, DIN_SVC_TRACE_ON, nodeObj.getHostName(), options.getText(), null, null, context );
		if ( context.getSQLException() != null )
		{
			new MessageDialog(getParentFrame(), new String[] { context.getSQLException().getMessage() }, MessageDialog.MSG_OK, null);

		}
		trace.x();
	}

	private void pressStop()
	{
		CommonTrace trace = new NavTrace(this, "pressStop");
		Context context = new Context();

        context.setDialogParent( getParentFrame()  );

		inst.nodeService(DIN_SVC_TYPE_DB2TRACE, DIN_SVC_TRACE_OFF, nodeObj.getHostName(), null, null, null, context );
		if ( context.getSQLException() != null )
		{
			new MessageDialog(getParentFrame(), new String[] { context.getSQLException().getMessage() }, MessageDialog.MSG_OK, null);

		}
		trace.x();
	}

	/**
	 * The dialog is hidden before it is disposed, so it leaves the screen before its resources are
	 * released.
	 */
	private void pressClose()
	{
		CommonTrace trace = new NavTrace(this, "pressClose");

		this.setVisible(false);
		this.dispose();
		trace.x();
	}
}
