/*
 * Dialog that shows a subsystem's location output in a read-only, scrollable text area. The
 * constructor builds a label of the subsystem name above the scroll pane and then calls updateText
 * at once, so output loads without user action. updateText runs subsystem.displayLocation on a
 * background CommandThread, passing the withDetails flag chosen by the caller. On success it
 * switches proportional fonts to monospaced, replaces the text with one line per message and
 * reports success. On error it reports failure instead. The Refresh button reruns the same fetch.
 */
package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.Retryable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import navigator.NavObject;
import navigator.NavTrace;
import navigator.NavTreeObject;

public class DisplayLocationDialog extends CommonDialog390
       implements ActionListener, D390StringPoolValues
{
    JScrollPane	scrollPane;
    JTextArea  	outputArea;
	private NavObject[]	selectedObjs ;
	private NavTreeObject navTreeObj;
    private JButton     closeButton;
	private JButton     refreshButton;
	Subsystem 		subsystem;
	boolean   		withDetails;
	CommonDialog 	thisDialog;

	/**
	 * Progress title and message shown while the background fetch runs.
	 */
	private String strProgressTitle = D390StringPool.get(778);
	private String strProgressMsg   = D390StringPool.get(779);

    public DisplayLocationDialog( JFrame aFrame, Subsystem s, String title, boolean withDetails )
    {
        super(aFrame, title, false, 88L);

        CommonTrace trace = new NavTrace(this, "Constructor");

        thisDialog = this;
		this.withDetails = withDetails;
		subsystem = s;
        String subsystemTitle = subsystem.getName();

        // Close and refresh buttons are looked up from the base dialog's button set by their ids.
        closeButton   = getButton(16L);
        refreshButton = getButton(64L);

        JPanel filterDescPanel = new JPanel();

        filterDescPanel.setLayout(new GridLayout(1, 1, 0, 3 ));
        filterDescPanel.add(new JLabel( subsystemTitle ));
        filterDescPanel.setBorder(new EmptyBorder(0, 0, 5, 0));

        outputArea = new JTextArea();
        outputArea.setEditable(false);

		scrollPane = new JScrollPane(outputArea);
	    scrollPane.setPreferredSize(new Dimension(600, 300));
		scrollPane.setBackground(Color.white);
		scrollPane.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		scrollPane.setAlignmentY(JLabel.TOP_ALIGNMENT);
		scrollPane.validate();

		JComponent borderPanel= CMDef.addBorderPanes(filterDescPanel,null, scrollPane, null, null);

		borderPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

		setClient(borderPanel);

		addButtonsActionListener(this);

		pack();

		closeButton.requestFocus();
		setDefaultButton(closeButton);

		// The first fetch starts here, after pack, so the window is already laid out when output
		// arrives.
		updateText();
        trace.x();
    }

    public void updateText()
    {
		DefaultCTListener lhd = new DefaultCTListener( this, false );

    	CommandThread thread = new CommandThread( lhd, refreshButton )
		{
			protected void command()
			{
     			Context context = subsystem.displayLocation( (Retryable) thisDialog,
		 											         withDetails );
	    		if(context.hasError() == false)
				{
				 	// The enumeration is taken before the area is cleared; the message vector
				 	// itself is not changed.
				 	Enumeration e = context.getMessageText().elements() ;
					Font font = AppearanceManager.getFont(outputArea);
					String family = font.getFamily();
					// Switch proportional fonts to a fixed-width one so the output columns line up
					if ( family.equals("Dialog") ||
				         family.equals("SansSerif") ||
				         family.equals("Serif") )
					{
			    	 	Font monofont = new Font("Monospaced", font.getStyle(), font.getSize());
			     		outputArea.setFont(monofont);
					}

					outputArea.setText("");
			    	// The row count matches the number of lines, for example 12 messages give 12
			    	// rows, which sets the preferred height inside the scroll pane.
			    	outputArea.setRows(context.getMessageText().size());

					while (e.hasMoreElements())
		   			{
		 				String x = (String)e.nextElement();
		 				// Each message gets its own newline, so lines stay separate in the text
		 				// area.
		 				String lineWithCR = x + "\n";
		 				outputArea.append(lineWithCR);
		   			}

					// Revalidates the scroll pane so its scrollbars follow the new content size.
					scrollPane.validate();

					commandSuccessful(context);
				}
				else
				{
					commandFailed(context);
				}		
			}
		};

		thread.setProgressMsg( strProgressMsg, strProgressTitle);
		thread.start();
    }

 	public void actionPerformed(ActionEvent e)
	{
 		// Dispatches on the action command string; any other command, such as close, goes to the
 		// base dialog.
 		if (e.getActionCommand().equals("Refresh"))
 	 	{
			updateText();
	 	 	refreshButton.requestFocus();
		}
		else
			super.actionPerformed(e);
	}

	/**
	 * Empty success callback; the output is already written inside the command thread.
	 */
	public void commandThreadSuccess(Object results)
	{}
}
