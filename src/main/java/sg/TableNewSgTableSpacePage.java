/*
 * Shows the wizard page where the user picks the table space for a new table, plus optional
 * separate table spaces for index and long data. init builds three side-by-side columns, each with
 * a chooser, a button that opens a table space wizard, and a text label, then calls loadValues.
 * loadValues refills all three choosers from the owning wizard's database and stores the list in
 * sgRef.tbSpaces. Choosing a DMS table space in the main chooser enables the separate-space
 * controls, and each checkbox enables its chooser. selectTS and actionPerformed share the type
 * codes 10 (table), 11 (index) and 20 (long).
 */
package sg;

import com.ibm.db2.tools.common.MultiLineLabel;

import common.ComboBox;

import calbefen.SgStringPool;
import calbefen.Tablespace;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import navigator.NvStringPool;

public class TableNewSgTableSpacePage extends SgNotebookFullPage implements ActionListener, java.awt.event.ItemListener {

    /**
     * Unlike the other two choosers, this one stores a tag with each item (DEFAULT, DMS or SMS),
     * and updateTableSpaceChoice reads the tag back through getTablespaceType.
     */
    SgComboBox tabSpaceChoice;
    ComboBox sepIndexSpaceChoice;
    ComboBox sepLongSpaceChoice;
    JCheckBox sepIndexSpace;
    JCheckBox sepLongSpace;
    JButton tabSpaceButton;
    JButton sepIndexSpaceButton;
    JButton sepLongSpaceButton;
    MultiLineLabel tabSpaceLabel;
    MultiLineLabel sepIndexSpaceLabel;
    MultiLineLabel sepLongSpaceLabel;
	
    /**
     * Each label text is made by joining pooled strings with single spaces, once per page
     * instance.
     */
    String tabSpaceText =  	SgStringPool.get (586) + " " +
				SgStringPool.get (587);
    String sepIndexSpaceText =  	SgStringPool.get (589) + " " +
					SgStringPool.get (590) + " " +
					SgStringPool.get (591);
    String sepLongSpaceText =  	SgStringPool.get (593) + " " +
					SgStringPool.get (594);
    /**
     * The owning table wizard; it supplies the database and holds the shared table space list that
     * loadValues rebuilds.
     */
    private TableNewSg sgRef;
	 
    public TableNewSgTableSpacePage(SgSmartGuide parent){
    
    super(  
	    	parent, 
			"ptasg05", 
			"",
			SgStringPool.get (581),
			SgStringPool.get (582) + " " +
			SgStringPool.get (583)	+ " " +
			SgStringPool.get (584),
			SgStringPool.get (580)
   		);
	// The parent must be a TableNewSg, or this cast throws. It has to run before init, because
	// init ends in loadValues, which reads sgRef.
	sgRef = (TableNewSg)parent;		
	init();			
    }

    private void init(){
	//create the panel to hold the top panels
	JPanel tp = new JPanel();
	// Three rows, each five pixels apart: caption, chooser, create button.
	tp.setLayout(new GridLayout(3, 1, 5, 5));
	//create label and table space choice box
	tp.add (new JLabel (SgStringPool.get (585)));
	tp.add (tabSpaceChoice = new SgComboBox());
	tabSpaceButton = new JButton (SgStringPool.get (595));
	tabSpaceButton.setMnemonic (SgStringPool.getMnemonicCode(595));
	tp.add (tabSpaceButton);
	tabSpaceButton.addActionListener (this);
	tabSpaceChoice.addItemListener (this);
	
	//create the panel to hold the first label and panel
	JPanel p = new JPanel();
	p.setLayout (new BorderLayout(5, 5));
	p.add (tp, BorderLayout.NORTH);
	p.add (tabSpaceLabel = new MultiLineLabel(tabSpaceText), BorderLayout.CENTER);
	
	//create the panel to hold the index table space controls
	JPanel bp1 = new JPanel();
	bp1.setLayout (new GridLayout (3,1,5,5));
	sepIndexSpace = new JCheckBox (SgStringPool.get (588));
	sepIndexSpace.setMnemonic (SgStringPool.getMnemonicCode(588));
	bp1.add (sepIndexSpace);
	bp1.add (sepIndexSpaceChoice = new ComboBox());
	sepIndexSpaceButton = new JButton (SgStringPool.get (596));
	sepIndexSpaceButton.setMnemonic (SgStringPool.getMnemonicCode(596));
	bp1.add (sepIndexSpaceButton);
	sepIndexSpaceButton.addActionListener (this);
	sepIndexSpace.addItemListener (this);
	// The index controls start unchecked and disabled. Only updateTableSpaceChoice, when a DMS
	// table space is chosen, or selectTS with code 11 turns them on.
	sepIndexSpace.setSelected (false);
	sepIndexSpace.setEnabled (false);
	sepIndexSpaceChoice.setEnabled (false);
	sepIndexSpaceButton.setEnabled (false);
	
	JPanel p1 = new JPanel();
	p1.setLayout (new BorderLayout(5, 5));
	p1.add (bp1, BorderLayout.NORTH);
        p1.add (sepIndexSpaceLabel = new MultiLineLabel(sepIndexSpaceText), BorderLayout.CENTER);
	
	JPanel bp2 = new JPanel();
	bp2.setLayout (new GridLayout (3,1,5,5));
	sepLongSpace = new JCheckBox (SgStringPool.get (592));
	sepLongSpace.setMnemonic (SgStringPool.getMnemonicCode(592));
	bp2.add (sepLongSpace);
	bp2.add (sepLongSpaceChoice = new ComboBox());
	sepLongSpaceButton = new JButton (SgStringPool.get (597));
	sepLongSpaceButton.setMnemonic (SgStringPool.getMnemonicCode(597));
	bp2.add (sepLongSpaceButton);
	sepLongSpaceButton.addActionListener (this);
	sepLongSpace.addItemListener (this);	
	
	JPanel p2 = new JPanel();
	p2.setLayout (new BorderLayout(5, 5));
	p2.add (bp2, BorderLayout.NORTH);
	p2.add (sepLongSpaceLabel = new MultiLineLabel(sepLongSpaceText), BorderLayout.CENTER);
	
	JPanel p3 = new JPanel();
	// One row of three equal columns with a 20-pixel gap: table, index, long.
	p3.setLayout (new GridLayout (1,3,20,0));
	p3.add (p);
	p3.add (p1);
	p3.add (p2);
	setClient (p3);
	loadValues();
}

    /**
     * Rebuilds all three lists while keeping the user's picks by name. Non-SYS spaces of data type
     * "A" go to the main chooser, tagged DMS when the management type is "D" and SMS otherwise;
     * only the DMS ones are also offered for indexes. Non-SYS spaces of type "L" go only to the
     * long chooser. For example, a space TS1 with type A and management type D appears in the main
     * and index lists, and one named SYSX is skipped.
     */
    protected void loadValues(){
	String selItem1 = (String)tabSpaceChoice.getSelectedItem();
	String selItem2 = (String)sepIndexSpaceChoice.getSelectedItem();
	String selItem3 = (String)sepLongSpaceChoice.getSelectedItem();
	
	if (tabSpaceChoice.getItemCount() > 0)
	    tabSpaceChoice.removeAllItems();
	if (sepIndexSpaceChoice.getItemCount() > 0)
	    sepIndexSpaceChoice.removeAllItems();
	if (sepLongSpaceChoice.getItemCount() > 0)
	    sepLongSpaceChoice.removeAllItems();
	// Stored on the owning wizard rather than locally, so the wizard sees the same list the
	// choosers were built from.
	sgRef.tbSpaces = sgRef.database.getChildren("Tablespaces", true);
	// The default entry always comes first with the tag "DEFAULT". That tag is neither DMS nor
	// null, so selecting it turns every separate-space control off.
	tabSpaceChoice.addItem(NvStringPool.get(118),"DEFAULT");
	for (int i=0; i < sgRef.tbSpaces.size(); i++){
	    String name = ((Tablespace)sgRef.tbSpaces.elementAt(i)).getName();
	    String type = ((Tablespace)sgRef.tbSpaces.elementAt(i)).getDataType();
	    String dmsType = ((Tablespace)sgRef.tbSpaces.elementAt(i)).getTbSpaceType();
	    // The prefix test is case-sensitive, so only names starting with uppercase "SYS" are left
	    // out.
	    if (! name.startsWith ("SYS")){
		if (type.equals("A")) {
		    if (dmsType.equalsIgnoreCase("D")) {
			tabSpaceChoice.addItem(((Tablespace)sgRef.tbSpaces.
					       elementAt(i)).getName(),"DMS");
			sepIndexSpaceChoice.addItem(((Tablespace)sgRef.tbSpaces.
						     elementAt(i)).getName());
		    } else 
			tabSpaceChoice.addItem(((Tablespace)sgRef.tbSpaces.
					       elementAt(i)).getName(),"SMS");
		}
		if (type.equals("L"))
		    sepLongSpaceChoice.addItem(((Tablespace)sgRef.tbSpaces.
						elementAt(i)).getName());
	    }		    
	}
	// The selections are restored after the rebuild, so a reload caused by creating a new space
	// does not lose what the user had chosen.
	tabSpaceChoice.setSelectedItem(selItem1);
	sepIndexSpaceChoice.setSelectedItem(selItem2);
	sepLongSpaceChoice.setSelectedItem(selItem3);
	// A null earlier selection means the chooser was empty (the first load), so the default entry
	// at index 0 is selected.
	if (selItem1 == null)
	    tabSpaceChoice.setSelectedIndex(0);
    }

    /**
     * Selects a named space using the codes passed to TablespaceNewSg in actionPerformed. Codes 11
     * and 20 also tick the checkbox and enable the chooser so the choice is used. Any other code
     * does nothing.
     */
    public void selectTS (int type, String name) {
	switch (type){
	case 10:
	    tabSpaceChoice.setSelectedItem (name);
	    break;
	case 11:
	    sepIndexSpaceChoice.setSelectedItem (name);
	    sepIndexSpaceChoice.setEnabled (true);
	    sepIndexSpace.setSelected (true);
	    break;
	case 20:
	    sepLongSpaceChoice.setSelectedItem (name);
	    sepLongSpaceChoice.setEnabled (true);
	    sepLongSpace.setSelected (true);
	    break;
	}
    }
    
    public void itemStateChanged (ItemEvent e){
	Object source = e.getSource();
	
	if (source == tabSpaceChoice){
	    updateTableSpaceChoice();
	} else if (source == sepIndexSpace){
	    // With an empty chooser the checkbox has nothing to enable, so the chooser's state is left
	    // as it is.
	    if (sepIndexSpaceChoice.getItemCount() > 0) {
		if (sepIndexSpace.isSelected())
		    sepIndexSpaceChoice.setEnabled(true);
		else
		    sepIndexSpaceChoice.setEnabled(false);
	    }
	} else if (source == sepLongSpace) {
	    if (sepLongSpaceChoice.getItemCount() > 0) {
		if (sepLongSpace.isSelected())
		    sepLongSpaceChoice.setEnabled(true);
		else
		    sepLongSpaceChoice.setEnabled(false);
	    }
	}
    }

    /**
     * For a DMS space, each checkbox is enabled only when its chooser has entries. The choosers go
     * back to disabled until the box is ticked, and the create buttons are enabled. For SMS or
     * DEFAULT, every separate-space control is disabled. A null tag or null selection changes
     * nothing.
     */
    public void updateTableSpaceChoice(){
	if (tabSpaceChoice.getItemCount() > 0) {
	    String selectedItem = (String) tabSpaceChoice.getSelectedItem();
	    if (selectedItem != null) {
		String spaceType = tabSpaceChoice.getTablespaceType(selectedItem);
		if (spaceType != null && spaceType.equals("DMS")) {
		    if (sepIndexSpaceChoice.getItemCount() > 0)
			sepIndexSpace.setEnabled (true);
		    else
			sepIndexSpace.setEnabled (false);
		    sepIndexSpaceChoice.setEnabled (false);
		    sepIndexSpaceButton.setEnabled (true);
		    
		    if (sepLongSpaceChoice.getItemCount() > 0)
			sepLongSpace.setEnabled (true);
		    else
			sepLongSpace.setEnabled (false);
		    sepLongSpaceChoice.setEnabled (false);
		    sepLongSpaceButton.setEnabled (true);
		}  else if (spaceType != null ) {
		    sepIndexSpace.setEnabled (false);
		    sepIndexSpaceChoice.setEnabled (false);
		    sepIndexSpaceButton.setEnabled (false);
		    sepLongSpace.setEnabled (false);
		    sepLongSpaceChoice.setEnabled (false);
		    sepLongSpaceButton.setEnabled (false);
		}
	    }
	}
    }
    
    /**
     * Each button opens a new table space wizard with the matching type code. The lists are then
     * reloaded as soon as the wizard's constructor returns, with earlier picks kept by name.
     */
    public void actionPerformed (ActionEvent e) {

	Object source = e.getSource();

	switch(e.getID()){
	case ActionEvent.ACTION_PERFORMED:
	    if (source == tabSpaceButton) {
		new TablespaceNewSg (sgRef.database, 10, sgRef);
		loadValues();
	    } else if (source == sepIndexSpaceButton) {
		new TablespaceNewSg (sgRef.database, 11, sgRef);
		loadValues();
	    } else if (source == sepLongSpaceButton) {
		new TablespaceNewSg (sgRef.database, 20, sgRef);
		loadValues();
	    }
	    break;
	}
    }
    
    /**
     * Drops references to every component and to the owning wizard, then chains to the superclass;
     * any Throwable from there is swallowed.
     */
    public void finalize(){
	tabSpaceChoice = null;
	sepIndexSpaceChoice = null;
	sepLongSpaceChoice = null;
	sepIndexSpace = null;
	sepLongSpace = null;
        tabSpaceButton = null;
        sepIndexSpaceButton = null;
        sepLongSpaceButton = null;
	tabSpaceLabel = null;
	sepIndexSpaceLabel = null;
	sepLongSpaceLabel = null;
	tabSpaceText = null;
	sepIndexSpaceText = null;
	sepLongSpaceText = null;
	sgRef = null;
	try{super.finalize();}
	catch (Throwable e) {}
    }
    
}
