/*
 * Builds a settings tab with one check box and a utility ID template field, backed by tool setting
 * slots 34 and 35 of the shared ToolsSettingsObject. makeLayout creates both controls and wires
 * this panel as their item and document listener. It nests them in panels obtained from the owner
 * frame and then loads their values through initializeFields. Afterwards, the check box state is
 * written to slot 34 as "1" or "0", and every edit of the template text is copied whole into slot
 * 35. Each method creates a NavTrace and calls x() on it before returning.
 */
package navigator;

import com.ibm.db2.tools.common.CommonTrace;

import common.HotKeyFrame;
import common.HotKeyPanel;

import db2_390.UtilityIDLTF;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class TScc390 extends HotKeyPanel implements DocumentListener
{
    private ToolsSettingsObject toolsSettings;

    // named constants
    private static final int INSET = 5;            // insets of border panel to container

    private HotKeyFrame    owner;

    private Document       docUtilIDLTF;

    private JCheckBox utilityCB;
    private UtilityIDLTF utilIDLTF;
    
    public TScc390(HotKeyFrame owner, ToolsSettingsObject toolsSettings)
    {
        super(owner, "ttset07", null);

        CommonTrace trace = new NavTrace(this, "TScc390");

        // save the passed settings and owner

        this.toolsSettings = toolsSettings;
        this.owner = owner;
        // make the layout

        makeLayout();
        trace.x();
    }

    private void makeLayout()
    {
        CommonTrace trace = new NavTrace(this, "makeLayout");
        setLayout(new BorderLayout(INSET,INSET));

        // build the compenents
        utilityCB = new JCheckBox(NvStringPool.get(210));
        utilityCB.setEnabled(true);
        // The listener is added before initializeFields runs, so loading a selected state fires
        // itemStateChanged and writes "1" back to slot 34.
        utilityCB.addItemListener(this);
        utilityCB.setMnemonic(NvStringPool.getMnemonicCode(210));

        utilIDLTF = new UtilityIDLTF(owner,true);
        docUtilIDLTF = utilIDLTF.getDocument();

        //listeners
        docUtilIDLTF.addDocumentListener(this);

        // do the planer layout
        add("North",  new JPanel());
        // Empty panels fill the North, West and East areas, so the content sits in the centre with
        // space on three sides.
        add("West",  new JPanel());  
        add("East",  new JPanel());   
        add("Center",makeNorthPanel(owner.getPanel()));

        initializeFields();
        
        trace.x();
    }

    private Container makeNorthPanel(Container pH)
    {
        CommonTrace trace = new NavTrace(this, "makeNorthPanel");

        pH.setLayout(new BorderLayout(INSET,INSET));        
        pH.add("North",makeCheckBoxPanel(owner.getPanel()));

        trace.x();

        return(pH);
    }

    private Container makeCheckBoxPanel(Container pH)
    {
        CommonTrace trace = new NavTrace(this, "makeCheckBoxPanel");

        // The grid has six equal rows but only two components: the check box and the template row
        // take the first two cells and the rest stay empty, so each row gets a sixth of the
        // panel's height.
        pH.setLayout(new GridLayout(6,1,INSET,INSET));
        pH.add(utilityCB);
        
        pH.add(makeLTFPanel(owner.getPanel()));

        trace.x();

        return(pH);
    }

    private Container makeLTFPanel(Container pH)
    {
        CommonTrace trace = new NavTrace(this, "makeLTFPanel");

        pH.setLayout(new BorderLayout(INSET,INSET));
        pH.add("Center",utilIDLTF);
        trace.x();

        return(pH);
    }

    private void initializeFields()
    {
        CommonTrace trace = new NavTrace(this, "initializeFields");

        // The text is set after the document listener is attached, so this load also writes the
        // stored template back to slot 35.
        utilityCB.setSelected(this.editUtilityIDSelected());

        utilIDLTF.setText(this.getUtilityIDTemplate());
        
        trace.x();
    }


    //********************************************************************************************
    // now the user prefs

	public boolean editUtilityIDSelected()
	{
        new NavTrace(this, "editUtilityIDSelected").x();
        // True only when slot 34, after trimming, is exactly "1"; for example " 1" gives true,
        // while "0" or an empty value gives false.
        if(this.getEditUtilityID().compareTo("1") != 0)
        {
            return false;
        }

		return true;
	}
	
    public String getEditUtilityID()
    {
        new NavTrace(this, "getEditUtilityID").x();

        return ToolsSettingsObject.getToolSetting(34).trim();
    }	

    public void setEditUtilityID(boolean selected)
    {
        new NavTrace(this, "setEditUtilityID").x();

        // Only moves the check box; when its state actually changes, itemStateChanged then stores
        // the value in slot 34.
        utilityCB.setSelected(selected);
    }	

    public String getUtilityIDTemplate()
    {
        new NavTrace(this, "getUtilityIDTemplate").x();

        return ToolsSettingsObject.getToolSetting(35);
    }	

	
    public void insertUpdate(DocumentEvent event)
    {
        CommonTrace trace = new NavTrace(this, "insertUpdate");

        // Only the template field's document is registered, and this identity check keeps any
        // other document from writing slot 35.
        if(event.getDocument() == docUtilIDLTF)
        {
            toolsSettings.setToolSetting(35,utilIDLTF.getText());
        }

        trace.x();
    }

    public void removeUpdate(DocumentEvent event)
    {
        CommonTrace trace = new NavTrace(this, "removeUpdate");

        if(event.getDocument() == docUtilIDLTF)
        {
            toolsSettings.setToolSetting(35,utilIDLTF.getText());
        }
        trace.x();
    }

    public void changedUpdate(DocumentEvent event)
    {
        CommonTrace trace = new NavTrace(this, "changeUpdate");

        if(event.getDocument() == docUtilIDLTF)
        {
            toolsSettings.setToolSetting(35,utilIDLTF.getText());
        }

        trace.x();
    }

    public void itemStateChanged(ItemEvent event)
    {
        CommonTrace trace = new NavTrace(this, "itemStateChanged");

        if (event.getSource() == utilityCB)
       {
             // Stores the current check box state, so ticked gives "1" and unticked gives "0"; the
             // event is then passed on to HotKeyPanel.
             toolsSettings.setToolSetting(34,String.valueOf(utilityCB.isSelected() ? 1 : 0));
       }
    
       
       super.itemStateChanged(event);
       
       trace.x();
    }
}
