package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavigatorRegistry;
import navigator.ToolsSettings;

/**
 * Dialog for entering the warehouse control database, host name
 * and service name.
 */
public class LogonSettingsDialog extends CommonDialog implements DocumentListener
{
	JTextField host;
	JTextField controlDB;
	JTextField service;
	VariableGridLayout la;

	public LogonSettingsDialog(CommonDialog parent)
	{
		super((parent),DVWStringPool.get(1639),false,14L);
		
		VariableGridLayout la = new VariableGridLayout(3,2,5,5);

	    ToolsSettings settings = (ToolsSettings) NavigatorRegistry.getSingleInstance().getTool(7);

		host = new JTextField();
		// Each field's text is set before its listener is added. This way, filling host does not
		// run validateOk while controlDB and service are still null.
		host.setText(settings.getWarehouseCenterHostname());
		host.getDocument().addDocumentListener(this);
		
		controlDB = new JTextField();
		controlDB.setText(settings.getWarehouseCenterControlDB());
		controlDB.getDocument().addDocumentListener(this);
		
		service = new JTextField();
		service.setText(settings.getWarehouseCenterServiceName());
		service.getDocument().addDocumentListener(this);


		JPanel panel = new JPanel();
		panel.setLayout(la);
		panel.add(new JLabel(DVWStringPool.get(1636)));
		panel.add(controlDB);
		panel.add(new JLabel(DVWStringPool.get(1637)));
		panel.add(host);
		panel.add(new JLabel(DVWStringPool.get(1638)));
		panel.add(service);
		
		panel.setBorder(new EmptyBorder(5,5,5,5));
		la.setColumnExpandable(1);
	
		setClient(panel);
		pack();
	
	    addButtonsActionListener(this);
		addKeyListenerToComponent(panel);		
	
	    setDefaultButton(2L);
	    // okButton is already set here, because field initializers run right after super returns
	    // and before this body.
	    validateOk(); // set it to disable OK button

	    setVisible(true);
		
		controlDB.requestFocus();
		
	}
	
  /**
   * Initialized after the CommonDialog constructor has created the buttons, and before the rest of
   * the constructor body runs.
   */
  protected JButton okButton=getButton(2L);
	
	public void actionPerformed(ActionEvent ev)
	{
		if(ev.getActionCommand().equals("OK"))
		{
			ToolsSettings settings = (ToolsSettings) NavigatorRegistry.getSingleInstance().getTool(7);
			// Only OK saves the settings. Every command, OK included, then goes on to
			// super.actionPerformed.
			WarehouseCenter.getSingleInstance().setWarehouseSettings(host.getText(), controlDB.getText(), service.getText());	
			close();
		}
	  super.actionPerformed(ev);
	}
	
	/**
     * This function is used to verify if all the required text fields are filled in or not.
     * If all of them are filled then ok button is enabled, otherwise it is disabled
     */
    public void validateOk()
    {
	   // The button is touched only when its state changes. While OK is disabled, the default
	   // button switches from 2L to 4L.
	   boolean enabled=isOkValid();

       if (okButton.isEnabled()!=enabled)
       {
          okButton.setEnabled(enabled);
          setDefaultButton(enabled?2L:4L);
       }

	}
	
	/**
	 * This function is used to determine Ok should be enabled or not.
	 */
	public boolean isOkValid()
	{
			// trim makes fields holding only spaces count as empty.
			boolean hostFilled=host.getText().trim().length()>0;
			boolean controlDBFilled=controlDB.getText().trim().length()>0;
			boolean serviceFilled=service.getText().trim().length()>0;
				
			if (hostFilled && controlDBFilled && serviceFilled) 
				return true;
			else 
				return false;
	}
	
	/**
	 * All three document events revalidate, so OK follows every edit to any field.
	 */
	public void changedUpdate(DocumentEvent e)
	{
		validateOk();
	}
	public void removeUpdate(DocumentEvent e)
	{
		validateOk();
	}
	public void insertUpdate(DocumentEvent e)
	{
		validateOk();
	}		
}
