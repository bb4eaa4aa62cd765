package spatial.ui;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

// this will return a panel containing
// one or more Text components
public class SpatialTextPanel extends JPanel
{

	// should I put the Textarea(s) in a ScrollPane
	private boolean useScrollPane=false;
	

	/**
	 * By default the text is not placed in a scroll pane.
	 */
	public SpatialTextPanel(String[] sText)
	{
		this(sText,false);
	}

	// constructor
	public SpatialTextPanel(String[] sText, boolean use)
	{
		// create a GridBagConstraints object
		// to specify changes to existing objects
		GridBagConstraints g = new GridBagConstraints();

		// set the layout for this object
		setLayout(new GridBagLayout());

		// set g.fill now to make the elements expand
		// in the direction they need to expand
		g.fill = GridBagConstraints.BOTH;

		// now that g fill is set set the weights
		// to 1 to allocate a tie
		g.weightx = 1.0D;
		g.weighty = 1.0D;
		g.gridheight = 1;
		g.gridwidth = 1;
		g.gridx = 0;
		g.anchor = GridBagConstraints.NORTH;
		// Leaves 5 pixels below the text. The weights and BOTH fill let it take all the space.
		g.insets = new Insets(0, 0, 5, 0);

		// create the textarea holding all of the texts
		int i;

		// All strings go into one read-only, word-wrapped area coloured like a panel, so it reads
		// like a label. {"a","b"} becomes "a\n\nb".
		JTextArea aTextArea = new JTextArea();
		aTextArea.setLineWrap(true);
		aTextArea.setEditable(false);
		aTextArea.setWrapStyleWord(true);
		aTextArea.setBackground(UIManager.getColor("Panel.background"));
		aTextArea.setFont(UIManager.getFont("Panel.font"));
		aTextArea.setForeground(UIManager.getColor("Panel.foreground"));

		// gridy ends at the last index, so the single area sits in that row. With an empty array
		// the area is empty and gridy keeps its default.
		for (i = 0; i < sText.length; i++)
		{
			aTextArea.append(sText[i]);
			if (i != (sText.length - 1))
			{
				// if not the last Text append 2 newlines
				aTextArea.append("\n\n");
			}

			// the row the textarea is placed in
			g.gridy = i;
		}
		
		// if the textarea needs to be scrollable then 
		// exceute the next line of code and return
		if(use)
		{
			// Only the scroll pane is added. The area sits inside it.
			add(new JScrollPane(aTextArea), g);
			return;
		}

		// scrollable was NOT specified
		add(aTextArea, g);
		return;
	}
	
	/**
	 * Any Throwable from super.finalize() is ignored so the trace exit still runs.
	 */
	public synchronized void finalize()
	{
		CommonTrace trace = CommonTrace
				.create(this, "finalize()");
		
		try
		{
			super.finalize();
		}
		catch (Throwable t)
		{
			;
		}
		
		CommonTrace.exit(trace);
	}


}
