/*
 * Composite Swing field with a FixedTextField in the centre and a small "..." button on the east,
 * bordered as one 160x20 control. The panel listens to both children and re-fires their events to
 * its own listener lists, so outside code sees the panel as the source. Button presses carry
 * BUTTON_ACTION, Enter in the field carries TEXTFIELD_ACTION, and caret moves arrive as a new
 * caret event built on the panel. Each constructor creates the field and then calls makeLayout,
 * which wires the listeners. Enabling, editing, text and focus calls are forwarded to the
 * children.
 */
package common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Document;

public class DottedTextField extends JPanel implements ActionListener, CaretListener
{
    /**
     * Commands put on re-fired events, so a listener registered on both lists can tell which child
     * triggered it.
     */
    public static final String BUTTON_ACTION = "DottedButton";
    public static final String TEXTFIELD_ACTION = "TextField";

    private FixedTextField textField;
    private JButton button = new JButton("...");
    /**
     * Three separate subscriber lists, each notified only by its own fire method.
     */
    private Vector vButtonListeners = new Vector();
    private Vector vTextFieldListeners = new Vector();
    private Vector vCaretListeners = new Vector();
    
    
    public DottedTextField()
    {
	textField = new FixedTextField(false, true);
	makeLayout(false);
    }
    public DottedTextField(int numColumns)
    {
	// The single argument becomes maxLength and the column count is 0; for example,
	// DottedTextField(10) builds FixedTextField(false, true, 0, 10).
	this(0, numColumns);
    }
    public DottedTextField(int numColumns,
			   int maxLength)
    {
	textField = new FixedTextField(false, true, numColumns, maxLength);
	makeLayout(false);
    }
    public DottedTextField(String text,
			   int numColumns)
    {
	textField = new FixedTextField(false, true, text, numColumns);
	makeLayout(false);
    }
    public DottedTextField(boolean isMandatory)
    {
	textField = new FixedTextField(isMandatory, true);
	makeLayout(isMandatory);
    }
    public DottedTextField(boolean isMandatory,
			   int numColumns)
    {
	// As above, numColumns is passed on as maxLength with 0 columns; for example, (true, 8) gives
	// FixedTextField(true, true, 0, 8).
	this(isMandatory, 0, numColumns);
    }
    public DottedTextField(boolean isMandatory,
			   int numColumns,
			   int maxLength)
    {
	textField = new FixedTextField(isMandatory, true, numColumns, maxLength);
	makeLayout(isMandatory);
    }
    public DottedTextField(boolean isMandatory,
			   String text,
			   int numColumns)
    {
	textField = new FixedTextField(isMandatory, true, text, numColumns);
	makeLayout(isMandatory);
    }
    private void makeLayout(boolean isMandatory)
    {
	// makeMandLayout sets the same border, sizes and listeners as this branch, so the mandatory
	// flag only changes how the FixedTextField itself was built.
	if (isMandatory)
	{
	    makeMandLayout();
	    return;
	}
	setLayout(new java.awt.BorderLayout(0, 0));
	setBackground(java.awt.SystemColor.scrollbar);
	setPreferredSize(new java.awt.Dimension(160, 20));
	setBorder(javax.swing.border.LineBorder.createBlackLineBorder());
	button.setPreferredSize(new java.awt.Dimension(20, 20));
	button.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
	add("Center", textField);
	add("East", button);
	
	// These registrations let actionPerformed and caretUpdate re-fire events; without them the
	// panel's own listener lists are never notified.
	textField.addActionListener(this);
	textField.addCaretListener(this);
	button.addActionListener(this);
    }
    private void makeMandLayout()
    {
	setLayout(new java.awt.BorderLayout(0, 0));
	setBackground(java.awt.SystemColor.scrollbar);
	setPreferredSize(new java.awt.Dimension(160, 20));
	setBorder(javax.swing.border.LineBorder.createBlackLineBorder());
	button.setPreferredSize(new java.awt.Dimension(20, 20));
	button.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
	add("Center", textField);
	add("East", button);
	
	textField.addActionListener(this);
	textField.addCaretListener(this);
	button.addActionListener(this);
    }
    /**
     * These listeners hear only Enter in the text field, not the button; addButtonActionListener
     * covers the button.
     */
    public void addActionListener(ActionListener l)
    {
	vTextFieldListeners.addElement(l);
    }
    public void removeActionListener(ActionListener l)
    {
	vTextFieldListeners.removeElement(l);
    }
    public void addButtonActionListener(ActionListener l)
    {
	vButtonListeners.addElement(l);
    }
    public void removeButtonActionListener(ActionListener l)
    {
	vButtonListeners.removeElement(l);
    }
    public void addCaretListener(CaretListener l)
    {
	vCaretListeners.addElement(l);
    }
    public void removeCaretListener(CaretListener l)
    {
	vCaretListeners.removeElement(l);
    }
    public void actionPerformed(ActionEvent event)
    {
	// Routes by source: the button goes to button listeners and the field to action listeners; any
	// other source is ignored.
	if (event.getSource() == button)
	{
	    fireButtonActionPerformed(event);
	    return;
	}
	if (event.getSource() == textField)
	{
	    fireActionPerformed(event);
	    return;
	}
    }
    public void caretUpdate(CaretEvent event)
    {
	if (event.getSource() == textField)
	{
	    fireCaretUpdate(event);
	    return;
	}
    }
    private void fireButtonActionPerformed(ActionEvent event)
    {
	ActionEvent evt = null;
	for (int i =0; i < vButtonListeners.size(); i++)
	{
	    // The event is built lazily on the first listener, so nothing is created for an empty
	    // list, and every listener then gets the same object with the original modifiers.
	    if (evt == null)
	    {
		evt = new ActionEvent(
		    this,
		    ActionEvent.ACTION_PERFORMED,
		    BUTTON_ACTION,
		    event.getModifiers());
	    }
	    ActionListener l = (ActionListener)vButtonListeners.elementAt(i);
	    l.actionPerformed(evt);
	}
    }
    private void fireActionPerformed(ActionEvent event)
    {
	ActionEvent evt = null;
	for (int i =0; i < vTextFieldListeners.size(); i++)
	{
	    // Same lazy single-event pattern as for the button, with TEXTFIELD_ACTION as the command.
	    if (evt == null)
	    {
		evt = new ActionEvent(
		    this,
		    ActionEvent.ACTION_PERFORMED,
		    TEXTFIELD_ACTION,
		    event.getModifiers());
	    }
	    ActionListener l = (ActionListener)vTextFieldListeners.elementAt(i);
	    l.actionPerformed(evt);
	}
    }
    protected void fireCaretUpdate(CaretEvent event)
    {
	DB2CaretEvent evt = null;
	Enumeration e = vCaretListeners.elements();
	while (e.hasMoreElements())
	{
	    if (evt == null)
	    {
		// Listeners get a caret event whose source is this panel, not the field's own event, and
		// one instance is shared by all of them.
		evt = new DB2CaretEvent(this);
	    }
	    CaretListener l = (CaretListener)e.nextElement();
	    l.caretUpdate(evt);
	}
    }
    /**
     * Enables or disables both children together; setButtonEnabled can later make them differ.
     */
    public void setEnabled(boolean enableThis)
    {
	if (textField != null) {
	    textField.setEnabled(enableThis);
	}
	if (button != null) {
	    button.setEnabled(enableThis);
	}
    }
	
    public boolean isEnabled() {
	// Reports only the text field's state, so it ignores the button and the panel's own flag.
	return textField.isEnabled();
    }
    
    public void setButtonEnabled(boolean enableThis) 
    {
	if (button != null)
    	{
    	    button.setEnabled(enableThis);
    	}
    }
	
    public void setButtonVisible(boolean showThis) 
    {
	if (button != null)
    	{
    	    button.setVisible(showThis);
    	}
    }
	
    public void setEditable(boolean editable)
    {
	if (textField != null)
	{
	    textField.setEditable(editable);
	}
    }
	
    public void setText(String text)
    {
	textField.setText(text);
    }
    public String getText()
    {
	return textField.getText();
    }
    public void requestFocus()
    {
	textField.requestFocus();
    }
    public FixedTextField getTextField()
    {
	return textField;
    }
			
    public Document getDocument(){
	return textField.getDocument();
    }

    public void setButtonDefaultCapable(boolean capable)
    {
    	// Controls whether the "..." button may become a root pane's default button.
    	button.setDefaultCapable(capable);
    }

}
