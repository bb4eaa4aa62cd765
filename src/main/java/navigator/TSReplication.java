/*
 * Builds a settings tab whose radio buttons, check boxes and file-name field mirror tool setting
 * slots 5 through 10 of the shared ToolsSettingsObject. makeLayout creates the controls and
 * registers this panel as their item and document listener. It then nests the controls through the
 * make...Panel helpers, and only after that loads each control from the stored settings. From then
 * on, user changes flow straight back: itemStateChanged writes slots 5 to 9 as "0" or "1" strings,
 * and the document callbacks write the whole field text to slot 10. Reads use the static
 * getToolSetting, while writes go through the instance held in toolsSettings.
 */
package navigator;

import common.GroupBox;
import common.HotKeyFrame;
import common.HotKeyPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class TSReplication extends HotKeyPanel implements DocumentListener
{
    private ToolsSettingsObject toolsSettings;
    private HotKeyFrame owner;

   private GroupBox gbSource;
   private GroupBox gbTarget;
   private JLabel lbFileName;
    /**
     * Groups the two source radio buttons so that selecting one deselects the other;
     * itemStateChanged relies on this and reacts only to the SELECTED event.
     */
    private ButtonGroup    repCBgroup;

    private JRadioButton      rbCapture;
	private JRadioButton      rbCreate;

    private JCheckBox      cbCreateTarget;
    private JCheckBox      cbDropTarget;
    private JCheckBox      cbDropTablespace;
    private JCheckBox      cbSubstituteValues;

    private JTextField	tfFileName;

   
	// named constants

    private static final int INSET      = 5;           // insets of border panel to container

    public TSReplication(HotKeyFrame owner, ToolsSettingsObject toolsSettings)
    {
        super(owner, "tnav08", null);

        // save the passed settings and owner

	    this.toolsSettings = toolsSettings;
    	this.owner = owner;
        
// make the layout

	makeLayout();
    }

    private void makeLayout()
    {
    	setLayout(new BorderLayout(INSET,INSET));
    	setInsets(new Insets(10,10,10,10));

	   gbSource = new GroupBox(NavStringPool.get(1243));
       
       repCBgroup = new ButtonGroup();
       
       rbCapture = new JRadioButton(NavStringPool.get(1239),false);
       rbCapture.setMnemonic(NavStringPool.getMnemonicCode(1239));
       rbCreate = new JRadioButton(NavStringPool.get(1244),false);
       rbCreate.setMnemonic(NavStringPool.getMnemonicCode(1244));
       
	   gbTarget = new GroupBox(NavStringPool.get(1242));
	   
	   cbCreateTarget = new JCheckBox(NavStringPool.get(1241));
	   cbCreateTarget.setMnemonic(NavStringPool.getMnemonicCode(1241));
       cbDropTarget = new JCheckBox(NavStringPool.get(233));
       cbDropTarget.setMnemonic(NavStringPool.getMnemonicCode(233));
       cbDropTablespace = new JCheckBox(NavStringPool.get(234));
       cbDropTablespace.setMnemonic(NavStringPool.getMnemonicCode(234));
       cbSubstituteValues = new JCheckBox(NavStringPool.get(1245));
       cbSubstituteValues.setMnemonic(NavStringPool.getMnemonicCode(1245));
       
       lbFileName = new JLabel(NavStringPool.get(1240));
       tfFileName = new JTextField(32);
       
       repCBgroup.add(rbCapture);
       repCBgroup.add(rbCreate);
       
       rbCapture.addItemListener(this);
       rbCreate.addItemListener(this);

       cbCreateTarget.addItemListener(this);
       cbDropTarget.addItemListener(this);
       cbDropTablespace.addItemListener(this);
       cbSubstituteValues.addItemListener(this);
               
       tfFileName.getDocument().addDocumentListener(this);

   	   // The North area holds the whole control tree; the South area gets a further panel from
   	   // getPanel, to which nothing is added here.
   	   add("North",makeNorthPanel(getPanel()));
	   	add("South",getPanel());
       
       //set default selections
      
String captureOrCreate=ToolsSettingsObject.getToolSetting(5);
       
       // A stored value other than "0" or "1" leaves both radio buttons unselected, and nothing is
       // written to slot 5 until the user picks one.
       if(captureOrCreate.equals("0"))
       {
      	rbCapture.setSelected(true);
       } else if(captureOrCreate.equals("1"))
       {
       	rbCreate.setSelected(true);
       }
       
       // Each check box is on only when its slot holds exactly "1"; "0", an empty string or any
       // other value leaves it off.
       cbCreateTarget.setSelected(ToolsSettingsObject.getToolSetting(6).equals("1"));
       
       cbDropTarget.setSelected(ToolsSettingsObject.getToolSetting(7).equals("1"));

       cbDropTablespace.setSelected(ToolsSettingsObject.getToolSetting(8).equals("1"));

       cbSubstituteValues.setSelected(ToolsSettingsObject.getToolSetting(9).equals("1"));

	   tfFileName.setText(ToolsSettingsObject.getToolSetting(10));
       
       // A check box that stays unselected fires no event, so the field is disabled here
       // explicitly; when it is selected, its item event has already enabled the field.
       if(!cbSubstituteValues.isSelected())
       {
       	 tfFileName.setEnabled(false);
       }
    }

    /**
     * Stacks the drop-tablespace check box above a centre panel that receives the source and
     * target groups and the file options; pH is returned so the call can be passed straight to
     * add.
     */
    private Container makeNorthPanel(Container pH)
    {
        pH.setLayout(new BorderLayout(INSET,INSET));

	JPanel pV = getPanel();
	pH.add("North",cbDropTablespace);
        pH.add("Center",pV);
	makeCenterPanel(pV);

        return(pH);
    }

    private Container makeCenterPanel(Container pH)
    {
        pH.setLayout(new BorderLayout(INSET,INSET));

	pH.add("North",makeTablePanel(getPanel()));
	pH.add("Center",makeDftFilePanel(getPanel()));

        return(pH);
    }

    private Container makeTablePanel(Container pH)
    {
        pH.setLayout(new BorderLayout(INSET,INSET));

		pH.add("North",makeSourcePanel(gbSource));
		pH.add("Center",makeTargetPanel(gbTarget));

        return(pH);
    }
    
    /**
     * Two rows in one column, with capture above create, inside the source group box; the target
     * panel below uses the same grid for its two check boxes.
     */
    private Container makeSourcePanel(Container pH)
    {
    	pH.setLayout(new GridLayout(2,1,INSET,INSET));

		pH.add(rbCapture);
		pH.add(rbCreate);
    	
    	return(pH);
    }

    private Container makeTargetPanel(Container pH)
    {
    	pH.setLayout(new GridLayout(2,1,INSET,INSET));

		pH.add(cbCreateTarget);
		pH.add(cbDropTarget);

    	return(pH);
    }

    /**
     * Puts the substitute-values check box above the label-and-field row; that check box decides
     * whether the field is enabled.
     */
    private Container makeDftFilePanel(Container pH)
    {
        pH.setLayout(new BorderLayout(INSET,INSET));

	JPanel pV = getPanel();
	pH.add("North",cbSubstituteValues);
        pH.add("Center",pV);
	makeFileNamePanel(pV);

        return(pH);
    }

    private Container makeFileNamePanel(Container pH)
    {
        pH.setLayout(new BorderLayout(INSET,INSET));

	pH.add("West",lbFileName);
	pH.add("Center",tfFileName);

        return(pH);
    }

    /**
     * Each of the three document callbacks stores the full current text in slot 10, not just the
     * inserted or removed piece, so slot 10 matches the field after any edit.
     */
    public void insertUpdate(DocumentEvent event)
    {
        toolsSettings.setToolSetting(10,tfFileName.getText());
    }

    public void removeUpdate(DocumentEvent event)
    {
        toolsSettings.setToolSetting(10,tfFileName.getText());
    }

    public void changedUpdate(DocumentEvent event)
    {
        toolsSettings.setToolSetting(10,tfFileName.getText());
    }

    /**
     * Finds the changed control by identity. Radio buttons write only on SELECTED, because the
     * ButtonGroup also sends DESELECTED to the other button, and writing then would overwrite the
     * new choice. Check boxes store their current state as "1" or "0"; for example, ticking drop
     * target puts "1" in slot 7.
     */
    public void itemStateChanged(ItemEvent event)
    	{
        Object source = event.getSource();
        
        if(source == rbCapture)
        {
        	if(event.getStateChange() == ItemEvent.SELECTED)
        	{
    	        toolsSettings.setToolSetting(5,"0");
            }
        }
        else if(source == rbCreate)
        {
        	if(event.getStateChange() == ItemEvent.SELECTED)
        	{
    	        toolsSettings.setToolSetting(5,"1");
            }
        }
        else if(source == cbCreateTarget)
        {
            toolsSettings.setToolSetting(6,String.valueOf(cbCreateTarget.isSelected() ? 1 : 0));
        }
        else if(source == cbDropTarget)
        {
            toolsSettings.setToolSetting(7,String.valueOf(cbDropTarget.isSelected() ? 1 : 0));
        }
        else if(source == cbDropTablespace)
        {
            toolsSettings.setToolSetting(8,String.valueOf(cbDropTablespace.isSelected() ? 1 : 0));
        }
        else if(source == cbSubstituteValues)
        {
            toolsSettings.setToolSetting(9,String.valueOf(cbSubstituteValues.isSelected() ? 1 : 0));
            
            // Keeps the file-name field editable only while substitute values is ticked; its text
            // stays stored in slot 10 either way.
            if(cbSubstituteValues.isSelected())
            {
            	tfFileName.setEnabled(true);
            }
            else
            {
            	tfFileName.setEnabled(false);
            }
        }

        // Every event, including events from sources not matched above, is then passed on to
        // HotKeyPanel.
        super.itemStateChanged(event);
    }
}
