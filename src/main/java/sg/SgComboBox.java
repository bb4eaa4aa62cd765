/*
 * A combo box that lists tablespace names and keeps each name's type in a Hashtable, so
 * getTablespaceType returns the type for a selected name.
 */
package sg;

import java.util.Hashtable;

import javax.swing.JComboBox;

class SgComboBox extends JComboBox {
	
	// Stores <Tablespace Name, Tablespace Type> key/value pairs.
	Hashtable ht = new Hashtable();
	
	public SgComboBox(){
	}
	
	public void addItem(String tablespaceName, String tablespaceType){
		super.addItem(tablespaceName);
		ht.put(tablespaceName, tablespaceType);
	}
	
	public String getTablespaceType(String tablespaceName){
		return (String)ht.get(tablespaceName);
	}
	
}
