/*
 * Fills a name, contact, description and notes form from a keyed object, writes the form back into
 * such an object, and reports which of the four fields differ from their starting values. The
 * one-argument constructor keeps the object in nameObj and copies its non-empty values into the
 * inherited fields. getValues rebuilds the four keys in a target object. getChangedValues compares
 * the current text with the stored values, so it needs a panel built with the one-argument
 * constructor.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import java.util.Hashtable;

import navigator.NavTrace;

/**
 *  Panel to input name, contact, description and notes of a user defined program group or program
 */
class UDPNamePanel extends NameDescNotesPanel {

    /**
     * Baseline for getChangedValues. It stays null when the no-argument constructor is used.
     */
    private NameDescNotesObject nameObj;

    public UDPNamePanel()
    {
    	super();
    }

	/**
	* Constructor that fills the panel from the given object
	*/
	public UDPNamePanel(NameDescNotesObject incomingObj)
	{
		super();

		//Save an object internal to this class for reference
		this.nameObj = incomingObj;
		this.initializePanel(this.nameObj);
		
	}

	private void initializePanel(NameDescNotesObject incomingObj){
		CommonTrace trace = new NavTrace(this, "initializePanel");

        String temp;
        
        // Each key is checked in the object's table before it is read. A value is copied only when
        // it is non-null and non-empty, so a missing or blank entry leaves the inherited field as
        // it was.
        Hashtable ht = incomingObj.getHashtable();
        
        if( ht.containsKey("name") ) {
            temp = (String) incomingObj.getItem("name");
            if ( (temp!=null) && (temp.length()>0) ){
            	this.setName(temp);
            }
        }
        
        if( ht.containsKey("contact") ) {
            temp = (String) incomingObj.getItem("contact");
            if ( (temp!=null) && (temp.length()>0) ){
				// The "contact" key is paired with the Admin field here, and getValues and
				// getChangedValues use the same pairing.
				this.setAdmin(temp);
            }
        }

        if( ht.containsKey("description") ) {
            temp = (String) incomingObj.getItem("description");
            if ( (temp!=null) && (temp.length()>0) ){
            	this.setDescription(temp);
            }
        }
        if( ht.containsKey("notes") ) {
            temp = (String) incomingObj.getItem("notes");
            if ( (temp!=null) && (temp.length()>0) ){
				this.setNotes(temp);
            }
        }

		trace.x();
	}
	
	
	public void getValues(NameDescNotesObject outgoingObj)
	{
		CommonTrace trace = new NavTrace(this, "getValues");

		// Removing all four keys first means a field the user cleared leaves no stale value behind
		// in the outgoing object.
		outgoingObj.removeItem ("name");
		outgoingObj.removeItem ("description");
		outgoingObj.removeItem ("contact");
		outgoingObj.removeItem ("notes");

		// Name is always written, even when empty. The other three keys are written only when they
		// have text: a description of "" leaves no "description" key at all.
		outgoingObj.setItem ("name", this.getName());

		String temp = this.getDescription();
		if( temp.length() > 0)
			outgoingObj.setItem ("description", temp);

		temp = this.getAdmin();
		if( temp.length() > 0)
			outgoingObj.setItem ("contact", temp);
			
		temp = this.getNotes();
		if( temp.length() > 0)
			outgoingObj.setItem ("notes", temp);

		trace.x();
	}


	/**
	 * Method to return values that have changed from initial display.  added, removed, modified
	 */
	public Hashtable getChangedValues()
	{

		CommonTrace trace = new NavTrace(this, "getChangedValues");

		//No need for more than 4 entries
		Hashtable changedHT = new Hashtable(4);

		String oldHT;
		String udp;

		// Both sides are trimmed before they are compared, so a stored " Sales " and a field
		// "Sales" count as unchanged. A key missing from nameObj gives null, which never equals a
		// string. For example, with no stored "notes" and an empty notes field, "notes" is still
		// reported, mapped to "".
		oldHT = (String) this.nameObj.getItem("name");
		udp = this.getName();

		if(oldHT != null) oldHT = oldHT.trim();
		if(udp != null) udp = udp.trim();

		trace.write(">>b>>   udp ={"+this.getName()+"}, "+"old.udp={"+oldHT+"}");

		//Check name field
		if (!udp.equals(oldHT) ) {
			// The stored value is the trimmed current text, not the raw field content.
			changedHT.put("name", this.getName().trim());
			trace.write("   udp ={"+this.getName()+"}, "+"old.udp={"+oldHT+"}");
		}

		oldHT = (String) this.nameObj.getItem("contact");
		udp = this.getAdmin();
		
		if(oldHT != null) oldHT = oldHT.trim();
		if(udp != null) udp = udp.trim();

		trace.write(">>b>>   admin={"+this.getAdmin()+"}, "+"old.admin={"+oldHT+"}");

		//Check Contact
		if (!udp.equals(oldHT) ) {
			changedHT.put("contact", this.getAdmin().trim());
			trace.write("   admin={"+this.getAdmin()+"}, "+"old.admin={"+oldHT+"}");
		}

		oldHT = (String) this.nameObj.getItem("description");
		udp = this.getDescription();
		
		if(oldHT != null) oldHT = oldHT.trim();
		if(udp != null) udp = udp.trim();
		
		trace.write(">>b>>   desc={"+this.getDescription()+"}, "+"old.desc={"+oldHT+"}");

		//Check Description
		if (!udp.equals(oldHT) ) {
			changedHT.put("description", this.getDescription().trim());
			trace.write("   desc={"+this.getDescription()+"}, "+"old.desc={"+oldHT+"}");
		}

		oldHT = (String) this.nameObj.getItem("notes");
		udp = this.getNotes();
		
		if(oldHT != null) oldHT = oldHT.trim();
		if(udp != null) udp = udp.trim();

		trace.write(">>b>>   notes={"+this.getNotes()+"}, "+"old.notes={"+oldHT+"}");

		//Check Notes
		if (!udp.equals(oldHT) ) {
			changedHT.put("notes", this.getNotes().trim());
			trace.write("   notes={"+this.getNotes()+"}, "+"old.notes={"+oldHT+"}");
		}

		trace.x();

		// Holds only keys whose values differ, at most name, contact, description and notes. It is
		// empty when nothing changed.
		return changedHT;
	}
}
