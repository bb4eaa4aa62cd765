/*
 * Shows a dialog for one index where the user picks a percent-free value, then runs a
 * reorganisation of that index. The constructor builds the panel tree through makeMainPanel, which
 * creates the buttons and the spin button, and only after that wires the listeners and shows the
 * window. Pressing OK opens a connection from the index's database and fills the shared options
 * object with function code 1, the index name, its schema and the chosen percent free. It then
 * runs DRDARebReorgExecute, reports the outcome in a message dialog, frees the connection and
 * closes the window through shutDown.
 */
package welrinex;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.HotKeyFrame;
import common.MessageDialog;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.DRDANavStringPool;
import navigator.DRDANavStringPoolValues;
import navigator.NavTrace;

public class DRDAIndexReorgDialog extends DB2AModelInfo implements Observer, DRDANavStringPoolValues, DRDAUTILInterface
{
	JButton		ok;
	JButton 	cancel;
	JButton 	help;
	
	Insets		insets = new Insets(5, 5, 5, 5);
	private JFrame		frame;
	/**
	 * Holds the percent-free choice: makePctFreePanel sets its range to 0..99 and seeds it from
	 * the index, and actionPerformed reads it only when OK is pressed.
	 */
	SpinButton		pctFree;

	JPanel			mainPanel;
	JPanel			pctFreePanel;
	
	/**
	 * One options instance per dialog, filled in only on the OK path and handed whole to
	 * DRDARebReorgExecute.
	 */
	DRDAUTILOptions	options = new DRDAUTILOptions();
	DRDAIndex theIndex;
	
	public DRDAIndexReorgDialog(DRDAIndex index, JFrame frame)
	{
		// The title joins pool string 32 and the index name with " - ".
		super(frame, (String.valueOf(DRDANavStringPool.get(32)) + " - " + index.getName()), "tainrevm", "", null, 0L);
		CommonTrace trace;
		trace = new NavTrace(this, "DRDAIndexReorgDiaglog()");
		
		theIndex = index;
		this.frame = frame;

		mainPanel = getPanel();
		mainPanel.setLayout(new GridLayout(1, 1, 5, 5));
		
		mainPanel.add(makeMainPanel(getPanel()));
		
		// The three buttons are created inside makeButtonPanel, reached through the makeMainPanel
		// call above, so these registrations must come after it or they would throw a
		// NullPointerException.
		ok.addActionListener(this);
		cancel.addActionListener(this);
		help.addActionListener(this);
		// This object is the window listener, so the WINDOW_CLOSING event that shutDown dispatches
		// comes back to this dialog's own window handling.
		addWindowListener(this);
		
		setClient(mainPanel);
		ok.requestFocus();
		pack();
		setVisible(true);

		// Enable or disable the OK button
		boolean okenabled = true;
		ok.setEnabled(okenabled);

		trace.x();
	}
	
	private JPanel makeMainPanel(JPanel p)
	{
		CommonTrace		trace;
		trace = new NavTrace(this, "makeMainPanel()");
		
		p.setLayout(new BorderLayout(5, 5));
		p.setBorder(new EmptyBorder(5, 5, 5, 5));
		
		p.add("North", new JLabel(theIndex.getFullName()));
		p.add("Center", makeGroupBoxPanel(getPanel()));
		p.add("South", makeSouthPanel(getPanel()));
		
		trace.x();
		return p;
	}
	
	private JPanel makeSouthPanel(JPanel p)
	{
		p.setLayout(new BorderLayout(5, 5));
		p.add("Center", makeButtonPanel(getPanel()));
		return p;
	}
	
	private JPanel makeButtonPanel(JPanel p)
	{
		p.setLayout(new GridLayout(1, 4, 8, 5));

		ok = new JButton(DRDANavStringPool.get(71));
		p.add(ok);
		cancel = new JButton(DRDANavStringPool.get(72));
		p.add(cancel);
		help = new JButton(DRDANavStringPool.get(74));
		p.add(help);

		return p;
	}
	
	private JPanel makePctFreePanel()
	{
		CommonTrace		trace;
		trace = new NavTrace(this, "makePctFreeAndUsedPanel()");
		
		JLabel		l;
		JPanel		p;
		JPanel		p1;
		JPanel		p2;
		JPanel		p3;
		
		p 	= getPanel();
		p1 	= getPanel();
		p2 	= getPanel();
		p3 	= getPanel();

		l 	= new JLabel( DRDANavStringPool.get(25));

		p1.setLayout(new GridLayout(1, 1, 5, 5));
		p1.add(l);
		
		pctFree = new SpinButton();
		p2.setLayout(new GridLayout(1, 1, 5, 5));
		p2.add(pctFree);

		p3.setLayout(new BorderLayout(5, 5));
		p3.add("West", p1);
		p3.add("Center", p2);
	
		p.setLayout(new BorderLayout(10, 5));
		p.add("West", p3);
		
		// The range is set before the value; the starting value is the index's current percent
		// free.
		pctFree.setRange(0, 99);
		pctFree.setValue(theIndex.getPctFree());
		
		trace.x();
		return p;

	}
	
	private JPanel makeGroupBoxPanel(JPanel p)
	{
		p.setLayout(new BorderLayout(5, 5));
		
		pctFreePanel = makePctFreePanel();
		
		p.add("South", pctFreePanel);
		
		// Make the pctFree panel visible
		pctFreePanel.setVisible(true);
		return p;
	}

	public void actionPerformed(ActionEvent event)
	{
		CommonTrace trace;
		trace = new NavTrace(this, "actionPerformed");

		if (event.getSource() == (Object)ok)
		{
			// Get a Context object
			Context context = new Context(null);

			// Get a connection
			Connection con = theIndex.getDRDADbase().getConnection(context);
			// If the connection fails, the stack trace is printed and the method returns at once,
			// so super.actionPerformed and trace.x are skipped and the dialog stays open.
			if ( context.hasError() ) 
			{
				context.getException().printStackTrace();
				return;
			}

			
			// Show the progress indicator
			((HotKeyFrame)frame).showProgressIndicator(String.valueOf(DRDANavStringPool.get(32)) + "  :  " + theIndex.getFullName(), true);

			// Function code
			options.setUtilFunctionCode(1);

			// Index name
			options.setIndexName((theIndex.getName()));

			// Index creator
			options.setCreator((theIndex.getIndSchemaName()));
			
			// The spin button's current value becomes the index percent free sent with the
			// request.
			options.setIndexPCTFREE(pctFree.getValue());
                                
			// Run the function
			DRDARebReorgExecute ex;
			// run() is called directly, so the reorganisation runs on the calling thread (the
			// Swing event thread for a button click), and the dialog waits until it finishes.
			ex = new DRDARebReorgExecute(context, con, options);
			ex.run();

			// Check for errors
			if(context.hasError())
			{
				// Hide the progress indicator
				((HotKeyFrame)frame).showProgressIndicator(false);
				String errText;
				// The SQL exception message is shown when there is one; any other kind of failure
				// falls back to the generic pool string 42.
				if (context.getSQLException() == null)
				{
					errText = DRDANavStringPool.get(42);
				}
				else
				{
					errText = context.getSQLException().getMessage();
				}
				MessageDialog er = new MessageDialog(frame, errText, null);
				context.getException().printStackTrace();
			}
			else
			{
				MessageDialog er = new MessageDialog(frame, DRDANavStringPool.get(41), null);
			}

			// Free the connection
			if ( con != null ) theIndex.getDRDADbase().freeConnection(con);
			
			// Hide the progress indicator
			((HotKeyFrame)frame).showProgressIndicator(false);
			// The dialog closes after both success and failure, once the message has been shown
			// and the connection freed.
			shutDown();
		} 
		else if (event.getSource() == (Object)cancel)
		{
			shutDown();
		}
		else if(event.getSource() == (Object)help)
			showHelp();

		// Reached for every button, including after shutDown has already dispatched the closing
		// event.
		super.actionPerformed(event);
		trace.x(event.getSource().toString());
	}

	public void itemStateChanged(ItemEvent event)
	{
		CommonTrace trace;
		trace = new NavTrace(this, "itemStateChanged()");
		
		Object item;
		ItemSelectable itemSelectable;
		
		// Get a handle to the ItemSelectable object and item
		itemSelectable = event.getItemSelectable();
		item = event.getItem();
		
		// Any item change makes sure the percent-free panel is shown and enabled, then repacks so
		// the window fits it.
		pctFreePanel.setVisible(true);
		pctFreePanel.setEnabled(true);
	
		
		pack();
		mainPanel.repaint(5);
		
		trace.x();
	}

	public void refresh()
	{
		CommonTrace		trace;
		trace = new NavTrace(this, "refresh()");
		
		trace.x();
	}

	public boolean shutDown()
	{
		CommonTrace		trace;
		trace = new NavTrace(this, "shutDown()");
		
		// Closing goes through a synthetic WINDOW_CLOSING event rather than dispose, so it follows
		// the same path as the window's close box; the method always returns true.
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));

		trace.x();
		
		return true;
	}

	public void update(Observable o, Object arg)
	{
		CommonTrace		trace;
		trace = new NavTrace(this, "update()");
		
		trace.x();
	}
}
