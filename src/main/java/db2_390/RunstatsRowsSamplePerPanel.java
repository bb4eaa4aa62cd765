/*
 * Shows a label beside a right-aligned integer field for the percentage of rows to sample, limited
 * to 1 through 100 and marked required; the value is read and written as a String.
 */
package db2_390;

import common.CMDef;
import common.IntegerTextField;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

public class RunstatsRowsSamplePerPanel extends JPanel implements D390StringPoolValues 
{
	private static final String PctRowsTxt = D390StringPool.get(1174);
	
	protected IntegerTextField tfPercent;
	private JLabel lblPctRowsTxt;

	public RunstatsRowsSamplePerPanel(String pct) 
	{
		this(pct, null); //when caller doesn't care who's listening
	}
	
	/**
	 * The listener is attached after the initial text is set, so filling in pct never notifies the
	 * dialog.
	 */
	RunstatsRowsSamplePerPanel(String pct, RunstatsTableOptionsDialog theDlgDocListener) 
	{
		setLayout(new BorderLayout());
		tfPercent = new IntegerTextField(5, 3); 
		tfPercent.setRange(1, 100);
		tfPercent.setRequired(true);
		tfPercent.setHorizontalAlignment(SwingConstants.RIGHT);
		setSamplePercentage(pct);
		lblPctRowsTxt = new JLabel(PctRowsTxt);
		lblPctRowsTxt.setBorder(new EmptyBorder(0,0,0,15));
		JComponent[] jc = new JComponent[2];
		jc[0] = lblPctRowsTxt;
		jc[1] = tfPercent;
		
		if (theDlgDocListener!=null)
			tfPercent.getDocument().addDocumentListener(theDlgDocListener);
		
		CMDef.pinBorderPaneArray(this,jc, BorderLayout.WEST);
	}

	public String getSamplePercentage() 
	{
		return tfPercent.getText();
	}
	
	public void setSamplePercentage(String pct) 
	{
		tfPercent.setText(pct);
	}
	
	/**
	 * Each call adds one more listener, and none is ever removed.
	 */
	public void setDocListener(DocumentListener theDlgDocListener) 
	{
		tfPercent.getDocument().addDocumentListener(theDlgDocListener);
	}
}
