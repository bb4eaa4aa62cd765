/*
 * Builds a two-column form that pairs each caption from the row vector with an 18-character name
 * field. The caption column and the field column are separate grid panels. Each column has one
 * extra top row: blank on the caption side and a header label on the field side. The `labels`
 * vector and the `templateTFs` array share row indexes. Each lookup by caption scans `labels` and
 * acts on the field at the same index. The panel is its own key listener on every field and caps
 * typing at 18 characters. Each field's paint step converts any lowercase text to uppercase before
 * drawing.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.CMDef;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

class TemplateSpecPanel extends javax.swing.JPanel implements KeyListener, D390StringPoolValues
{
	/**
	 * Typing limit that `keyTyped` enforces on each field.
	 */
	protected final int MAX_TEMPLATE_LENGTH = 18;
	protected int numberOfRows;
	/**
	 * Captions in row order; the index of a caption here is the index of its field in
	 * `templateTFs`.
	 */
	protected Vector labels;
	protected JLabel tplLabel;
	/**
	 * Offset by one from `templateTFs`: caption for field i sits at index i + 1, matching the
	 * blank top row of the caption grid.
	 */
	protected JLabel[] tplLabels;
	protected Subsystem subsystem;
	protected CommonDialog parentDialog;
	protected TemplateNameLTF[] templateTFs;

	public TemplateSpecPanel(Vector rowsVec, Subsystem s, CommonDialog cd)
	{	
		subsystem = s;
		parentDialog = cd;
		labels = new Vector();
		numberOfRows = rowsVec.size();
		JTextField tf1 = new JTextField();
		JLabel del = new JLabel(" ");
		// The caption grid's vertical gap equals the text field's preferred height minus a
		// label's, so caption rows step down by the same extra height a field row needs; it is
		// clamped to zero if a label is taller.
		int textFieldHeight = tf1.getPreferredSize().height
				- del.getPreferredSize().height;
		if (textFieldHeight < 0) textFieldHeight = 0;

		// labels panel
		JPanel labelPanel = new JPanel();
		labelPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		// One more grid row than captions, for the blank cell at the top.
		labelPanel.setLayout(new GridLayout(numberOfRows + 1, 1, 0,
				textFieldHeight));
		JLabel blankLabel = new JLabel(" ");
		labelPanel.add(blankLabel);
		tplLabels = new JLabel[numberOfRows + 1];
		tplLabels[0] = new JLabel(" ");

		// add labels to label panel, also store the labels in a Vector
		for (int i = 0; i < numberOfRows; i++)
		{
			tplLabels[i + 1] = new JLabel( (String) rowsVec.elementAt(i));
			labelPanel.add(tplLabels[i + 1]);
			labels.addElement( (String) rowsVec.elementAt(i));
		}
		labelPanel.setBorder(new EmptyBorder(0, 5, 0, 0));
		// done with labels panel

		JPanel tfPanel = new JPanel();
		tfPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		// Header label fills the first cell, so field i lands in grid row i + 1, opposite caption
		// i.
		tfPanel.setLayout(new GridLayout(numberOfRows + 1, 1, 3, 3));
		tplLabel = new JLabel(D390StringPool.get(1617));
		tfPanel.add(tplLabel);
		templateTFs = new TemplateNameLTF[numberOfRows];
		for (int i = 0; i < numberOfRows; i++)
		{
			templateTFs[i] = new TemplateNameLTF(subsystem, parentDialog)
			{
				// Before each repaint, uppercases the whole text if it holds any character from
				// 'a' to 'z', then puts the caret back. If the caret is not at the selection
				// start, the selection length is subtracted. Example: "ab" with selection 0..2 and
				// caret 2 gives 2 != 0, so caret = 2 - 2 = 0. The loop breaks after the first
				// lowercase hit, so text is reset at most once per paint.
				public void paint(Graphics g)
				{
					String s = getText();
					char temp;
					int len = s.length();
					for (int j = 0; j < len; j++)
						{
						temp = s.charAt(j);
						if (temp >= 'a' && temp <= 'z')
							{
							int selStart = getSelectionStart();
							int selEnd = getSelectionEnd();
							int caretPos = getCaretPosition();
							int numSelectedChar = selEnd - selStart;
							if (caretPos != selStart)
								caretPos = caretPos - numSelectedChar;
							setText(s.toUpperCase());
							setCaretPosition(caretPos);
							break;
							}
						}
					super.paint(g);
				}
			};
			templateTFs[i].addKeyListener(this);
			tfPanel.add(templateTFs[i]);
		}
		// done with template name text fields panel
		tfPanel.setBorder(new EmptyBorder(0, 5, 0, 3));
		// Captions go on the left and the field column, pinned to the north-west, on the right.
		// The pair is then pinned to the top of this panel.
		JPanel bp = CMDef.addBorderPanes( (JPanel) null, labelPanel,
				CMDef.pinBorderPaneNW(tfPanel), null, null);
		setLayout(new java.awt.BorderLayout());
		add(bp, BorderLayout.NORTH);
	}

	/**
	 * Same layout as the other constructor, plus per-row required flags. If `reqFlagVec` is
	 * non-null it must hold a `Boolean` for every row index, or the cast or `elementAt` fails.
	 */
	public TemplateSpecPanel(Vector rowsVec, Vector reqFlagVec, Subsystem s, CommonDialog cd)
	{
		subsystem = s;
		parentDialog = cd;
		labels = new Vector();
		numberOfRows = rowsVec.size();
		JTextField tf1 = new JTextField();
		JLabel del = new JLabel(" ");
		int textFieldHeight = tf1.getPreferredSize().height -
				del.getPreferredSize().height;
		if(textFieldHeight < 0) textFieldHeight = 0;

		// labels panel
		JPanel labelPanel = new JPanel();
		labelPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		labelPanel.setLayout(new GridLayout(numberOfRows + 1, 1, 0, textFieldHeight));
		JLabel blankLabel = new JLabel(" ");
		labelPanel.add(blankLabel);
		tplLabels = new JLabel[numberOfRows + 1];
		tplLabels[0] = new JLabel(" ");

		// add labels to label panel, also store the labels in a Vector
		for (int i = 0; i < numberOfRows; i++)
		{
			tplLabels[i + 1] = new JLabel((String) rowsVec.elementAt(i));
			labelPanel.add(tplLabels[i + 1]);
			labels.addElement((String) rowsVec.elementAt(i));
		}
		labelPanel.setBorder(new EmptyBorder(0, 5, 0, 0));
		// done with labels panel

		JPanel tfPanel = new JPanel();
		tfPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		tfPanel.setLayout(new GridLayout(numberOfRows + 1, 1, 3, 3));
		tplLabel = new JLabel(D390StringPool.get(1617));
		tfPanel.add(tplLabel);
		templateTFs = new TemplateNameLTF[numberOfRows];
		for (int i = 0; i < numberOfRows; i++)
		{
			templateTFs[i] = new TemplateNameLTF(subsystem, parentDialog)
			{
				public void paint(Graphics g)
				{
					String s = getText();
					char temp;
					int len = s.length();
					for (int j = 0; j < len; j++)
						{
						temp = s.charAt(j);
						if (temp >= 'a' && temp <= 'z')
							{
							int selStart = getSelectionStart();
							int selEnd = getSelectionEnd();
							int caretPos = getCaretPosition();
							int numSelectedChar = selEnd - selStart;
							if (caretPos != selStart)
								caretPos = caretPos - numSelectedChar;
							setText(s.toUpperCase());
							setCaretPosition(caretPos);
							break;
							}
						}
					super.paint(g);
				}
			};
			// Only a TRUE flag marks the field required; FALSE leaves the field's own default
			// untouched.
			if(reqFlagVec != null && ((Boolean)reqFlagVec.elementAt(i)).booleanValue() == true)
				templateTFs[i].setRequired(true);
			templateTFs[i].addKeyListener(this);
			tfPanel.add(templateTFs[i]);
		}
		// done with template name text fields panel
		tfPanel.setBorder(new EmptyBorder(0, 5, 0, 3));
		JPanel bp = CMDef.addBorderPanes( (JPanel)null, labelPanel, CMDef.pinBorderPaneNW(tfPanel), null, null);
		setLayout(new java.awt.BorderLayout());
		add(bp, BorderLayout.NORTH);
	}

    // KeyListener implementation
    public void keyTyped(KeyEvent ke)
	{
        Object source = ke.getSource();
        boolean match = false;

        for (int i = 0; !match && i < numberOfRows; i++)
        {
            if (source == templateTFs[i])
            {
                match = true;
                // If the text field is full, disallow further typing
                if (templateTFs[i].getText().length() >= MAX_TEMPLATE_LENGTH)
                {
                    ke.consume();
                    Toolkit.getDefaultToolkit().beep();
                }
            }
        }
    }

    public void keyPressed(KeyEvent ke)
	{
    }

    public void keyReleased(KeyEvent ke)
	{
    }

	/**
	 * Returns the first field whose caption equals `colName`, or null if none matches.
	 */
	public JTextField getTemplateTF(String colName)
	{
		for(int i = 0; i < numberOfRows; i++)
		{
			String theLabel = (String)labels.elementAt(i);
			if (theLabel.equals(colName))
				return templateTFs[i];
		}
		return null;
	}

	/**
	 * Unlike the other lookups, this one keeps scanning after a match, so with duplicate captions
	 * the last field's trimmed text is returned. Returns null when no caption matches.
	 */
	public String getTemplate(String colName)
	{
		String returnValue = null;
		for(int i = 0; i < numberOfRows; i++)
		{
			String theLabel = (String)labels.elementAt(i);
			if (theLabel.equals(colName))
				returnValue = templateTFs[i].getText().trim();
		}
		return returnValue;
	}

	/**
	 * Sets only the first field whose caption matches; an unknown caption changes nothing.
	 */
	public void setTemplate(String colName, String name)
	{
		for(int i = 0; i < numberOfRows; i++)
		{
			String theLabel = (String)labels.elementAt(i);
			if (theLabel.equals(colName))
			{
				templateTFs[i].setText(name);
				return;
			}
		}
	}

	/**
	 * Toggles one row's caption and field together, using the +1 offset into `tplLabels`.
	 */
	public void setEnabled(String colName, boolean setIt)
	{
		for(int i = 0; i < numberOfRows; i++)
		{
		    String theLabel = (String)labels.elementAt(i);
		    if (theLabel.equals(colName))
		    {
				tplLabels[i+1].setEnabled(setIt);
				templateTFs[i].setEnabled(setIt);
				return;
		    }
		}
    }

    /**
     * Overrides the component-wide toggle with an empty body, so calling it on this panel changes
     * nothing; `setAllEnabled` does the panel-wide toggle.
     */
    public void setEnabled(boolean setIt)
    {
    }

	/**
	 * Toggles the header label and every row's caption and field; the blank top caption is not
	 * touched.
	 */
	public void setAllEnabled(boolean setIt)
	{
		tplLabel.setEnabled(setIt);
		for(int i = 0; i < numberOfRows; i++)
		{
		    tplLabels[i+1].setEnabled(setIt);
		    templateTFs[i].setEnabled(setIt);
		}
	}

	public void setRequired(String colName, boolean setIt)
	{
		for(int i = 0; i < numberOfRows; i++)
		{
			String theLabel = (String)labels.elementAt(i);
			if (theLabel.equals(colName))
			{
				templateTFs[i].setRequired(setIt);
				return;
			}
		}
	}
}
