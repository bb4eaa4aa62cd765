/*
 * Wraps a non-selectable table of quiesce rows in a panel. The caller's row vector and columns go
 * into a TbspQuiesceTableModel created with usage 1, and getChangedValues hands back the model's
 * list of space names.
 */
package db2_390;

import common.BasicContainerSorter;
import common.CMDef;
import common.ContainerColumn;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The Panel holding the quiesce table.
 * 
 */
public class TbspQuiescePane extends JPanel {

    protected int usage;

    protected JPanel startOptionsPanel;

    protected JScrollPane optionsScrollPane;

    protected Object mainDialog;

    protected TbspQuiesceTableModel startDataModel;

    protected TbspQuiesceTable startOptionsTable;

    protected ContainerColumn[] columns;
    
    protected Vector vecOfObjects;

    /*
     * Constructor
     */
    TbspQuiescePane(Object mainDialog,Vector vecOfObjects,ContainerColumn[] columns) {

        this.mainDialog = mainDialog;

        this.columns = columns;
        
        this.vecOfObjects = vecOfObjects;
        
        this.usage = 1;

        setLayout(new BorderLayout(0, 0));

        /* start Options */
        startOptionsPanel = new JPanel();
        startOptionsPanel.setLayout(new BorderLayout(0, 0));        
        // The caller's Vector is passed along as the model's row storage.
        startDataModel = new TbspQuiesceTableModel(vecOfObjects,columns,usage);
        new BasicContainerSorter(startDataModel);
        startOptionsTable = new TbspQuiesceTable(startDataModel,"d390TbspQuiescePane",this.mainDialog,this);
        optionsScrollPane = new JScrollPane(startOptionsTable);
        
        JPanel p = CMDef.giveTableWhiteBackground(optionsScrollPane, startOptionsTable);
        startOptionsPanel.add("Center", p);
        add("Center", startOptionsPanel);
    }

    /**
     * Returns one single-element Vector per row, each holding that row's space name.
     */
    public Vector getChangedValues() {
    	return startDataModel.getChangedValues();
    }
	
}
