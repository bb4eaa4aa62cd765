package nornetec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;

import common.ContainerColumn;
import common.Context;
import common.ObjectAction;
import common.ObjectDataInterface;
import common.ScheduleDate;

import java.util.Calendar;
import java.util.Vector;

import navigator.NavTrace;

/**
 *
 * This class holds one entry (row) of the DDL details dialog.
 *
 */
public class DDLDetailsObject implements ObjectDataInterface {
	
	/**
	 * Empty-string defaults let toString and the equals("") test in the Context constructor run
	 * without null checks. sql stays null, which the details dialog treats as "no SQL".
	 */
	private String object = "";
	private String date = "";
	private String time = "";
	private String id = "";
	private String message = "";
	private String sql;
    private Object userObject;
    
    /**
     * DDLDetailsObject (constructor)
     * 
     */
    public DDLDetailsObject(String newObject, String newId, String newMessage, String newSql, 
    						Object newUserObject) {
    	
    	CommonTrace trace = new NavTrace(this, 
    		"DDLDetailsObject(String, String, String, String, Object)");
    	setObject(newObject);
    	setId(newId);
    	setMessage(newMessage);
    	setSql(newSql);
    	setUserObject(newUserObject);
    	
    	setDateTime();
    	
    	trace.x();
    } // end DDLDetailsObject

    /**
     * DDLDetailsObject (constructor)
     * 
     */
    public DDLDetailsObject(String newObject, String newId, String newMessage, 
    			Object newUserObject) {
    	// Delegates with a null SQL, so this row never counts toward enabling Show SQL.
    	this(newObject, newId, newMessage, null, newUserObject);
    	CommonTrace trace = new NavTrace(this, 
    			"DDLDetailsObject(String, String, String, Object)");
    	trace.x();
    } // end DDLDetailsObject
	
	/**
	 * DDLDetailsObject (constructor)
	 */
	public DDLDetailsObject(String object, Context context, Object userObject) {
		// The Context constructor may already have filled the object from the user object or the
		// message. The explicit name given here overwrites it, and date and time were already set
		// there.
		this(context, userObject);
		
		CommonTrace trace = new NavTrace(this, 
			"DDLDetailsObject(String, Context, Object)");

		setObject(object);
		trace.x();
	} // end DDLDetailsObject
	
	/**
	 * DDLDetailsObject (constructor)
	 */	
	public DDLDetailsObject(Context context, Object userObject) {
		
		CommonTrace trace = new NavTrace(this, 
				"DDLDetailsObject(Context, Object)");
		
		// A null context leaves id, message and sql at their defaults, and sql stays null.
		if (context != null) {
			// With a non-null context, sql ends up non-null even when getSQLlen() is 0. That row
			// then counts toward enabling Show SQL.
			String sql = "";
			
			// get the error message
			if(context.getException() != null){
				// Error lines are joined with no separator, and each element is cast to String.
				Vector errorVector = context.getErrorMsg();
				String errorMsg = "";
				for(int i = 0; i < errorVector.size(); i++){
					errorMsg += (String) errorVector.elementAt(i);
				}
				
				// process the id and the object message from the error msg...
				setIdMessage(errorMsg);
			}

			// get the sql
			for (int ii = 0; ii < context.getSQLlen(); ++ii) {
                sql += context.getSQL(ii);
			}	
			
			setSql(sql);
		}
		
		setUserObject(userObject);
		// Fallback order for the name: the user object's toString(), then the first quoted text in
		// the message.
		if (getObject().equals("")) {
			if (getUserObject() != null) {
			    setObject(getUserObject().toString());
			} else {
				setObjectMessage();
			}
		}
		setDateTime();
		trace.x();
	} // end DDLDetailsObject
	
	/**
	 * setObjectMessage
	 * 
	 * Uses the first quoted text in the message as the object name.
	 */
	private void setObjectMessage() {
		
		CommonTrace trace = new NavTrace(this, "setObjectMessage()");

		String fullMsg = getMessage();
	
		// Example: `...existing name "MYSCHEMA.TEST_TABLE" of type "TABLE".` yields
		// MYSCHEMA.TEST_TABLE. With no quote, or no closing quote, the object stays unchanged.
		int start = fullMsg.indexOf("\"");
		if (start < 0) {
			return;
		}
		int end = fullMsg.indexOf("\"", start+1);
		if ((start >= 0) && (end > start)) {
			setObject(fullMsg.substring(start+1, end));
		}
		
		trace.x();
	} // end setObjectMessage
	
	/**
	 * setIdMessage
	 * 
	 * In the case of an SQL exception, the error message passed in from
	 * the DDL utility will be in the following format:
	 * 
	 * [jdbc.drda][1,037][com.ibm.db2.jcc] SQL0601N  The name of the object to be
	 * 	created is identical to the existing name "MYSCHEMA.TEST_TABLE"
	 * 	of type "TABLE".  SQLCODE=-601, SQLSTATE=42710, DRIVER=2.2.35
	 * 
	 * This method is expected to be passed the full message (the entire 3 lines 
	 * from above) and it will set the error code (SQL0601N) and the error 
	 * message (The name ...).
	 * 
	 */
	private void setIdMessage(String fullMsg) {
		
		CommonTrace trace = new NavTrace(this, "setIdMessage(String)");
		String idMessage = "";
		
		if ((fullMsg == null) || (fullMsg.equals(""))) {
			return;
		}

		// first remove any new line characters...
		fullMsg = fullMsg.replace('\n', ' ');
		
		// next, strip out any text between and including []...
		idMessage = stripBrackets(fullMsg);
		
		// SQL error code is characters between beginning and first " "...
		int start = 0;
		// Example: "SQL0601N  The name..." gives id "SQL0601N". With no space, the whole stripped
		// text is the id.
		int end = idMessage.indexOf(" ");
		if (end < 0) {
			end = idMessage.length();
		}
		setId(idMessage.substring(start, end).trim());
		
		// SQL error message is characters from the first " " to the end...
		start = end;
		// Starts at the same first space, so the id never appears in the message. Trimming removes
		// the extra spaces before "The name...".
		setMessage(idMessage.substring(start).trim());
		
		trace.x();
	} // end setIdMessage
	
/**
 * stripBrackets
 */
private String stripBrackets(String fullMessage) {

	CommonTrace trace = new NavTrace(this, "stripBrackets(String)");

	String stripped = "";
	String currentChar;
    boolean inBrackets = false;

    // Any "[" starts skipping, even when already inside brackets. Any "]" outside brackets is
    // kept. Example: "[jdbc][1] SQL0601N x" becomes "SQL0601N x", and "[a[b]c]" becomes "c]".
    for (int ii = 0; ii < fullMessage.length(); ++ii) {
        currentChar = fullMessage.substring(ii, ii+1);
        if (currentChar.equals("[")) {
            inBrackets = true;
        }
        else if (inBrackets && currentChar.equals("]")) {
            inBrackets = false;
        }
        else if (!inBrackets) {
			stripped += currentChar;
        }
    }
	trace.x();
    return stripped.trim();

} // end stripBrackets	

	/**
	 * setDateTime
	 */
	private void setDateTime() {
		
		CommonTrace trace = new NavTrace(this, "setDateTime()");
		
		// Date and time come from one Calendar, so both describe the same instant: when this row
		// was built.
		Calendar now = DB2StringPoolFactory.getCalendar();
		setDate(ScheduleDate.formatDateForDisplay(now));
		setTime(ScheduleDate.formatTimeForDisplay(now));
		
		trace.x();
	} // end setDateTime
	
	/**
	 * toString
	 */
	public String toString() {
		
	    return  getObject() +" "+
	    		getDate() +" "+
	    		getTime() +" "+
	    		getId() +" "+
	    		getMessage();
	} // end toString
	
	////////////////////////////////////////////////////////////////////////


	/**
	* Returns the column values of this object in table column order.
	*
	*@return Object[]
	*/
	public Object[] toArray() {
		
		CommonTrace trace = new NavTrace(this, "toArray()");
		
		// Size 5 matches COLUMN_ORDER.length, so every column gets a value.
		Object[] data = new Object[5];
		getData(data, null);
		
		trace.x();
		return data;
	}

 /**
         * Returns an array based on the sequence number of the objects to display
          * in the table.
        *
        *@param Object[] - array containing the objects to display in the table...set within this method
        *@param Object   - additional data to be used...not used in this class
        */
        public void getData(Object[] data, Object addData) {
               // data must not be longer than COLUMN_ORDER. Any exception stops the filling, and
               // the remaining slots keep their previous contents.
               try {
                        for(int i = 0; i < data.length; i++) {
                                switch(DDLDetailsDialog.COLUMN_ORDER[i]) {
                                case DDLDetailsDialog.OBJECT:
                                        data[i] = this.getObject();
                                 break;
                                case DDLDetailsDialog.DATE:
                                        data[i] = this.getDate();
                                 break;
                                case DDLDetailsDialog.TIME:
                                        data[i] = this.getTime();
                                 break;
                                case DDLDetailsDialog.ID:
                                        data[i] = this.getId();
                                 break;
                                case DDLDetailsDialog.MESSAGE:
                                        data[i] = this.getMessage();
                                 break;
                                }
                        }
               }
               catch(Exception e) {
                 // ignore
               }
        } // end getData
	
	/**
	* This method isn't implemented.
	*/
	public void setData(Object o, int command){}
    
	/**
	 * getColumns
	 * 
	 * Method is not currently implemented...
	 * 
	 * @param unknownDesign - not used
	 * @return	null
	 */
	public ContainerColumn[] getColumns(Object unknownDesign) {
		// Always null; columns come from DDLDetailsDialog.buildTable.
		return null;
	} // end getColumns
	
    /**
	 *      getActions
     * 
	 * Method is not currently implemented...
     */
    public ObjectAction[] getActions() {
        return null;
    } // end getActions
	
	/**
	 * getFullName()
     * 
     * Returns the name of this object 
	 */
	public String getFullName() {
		return this.getObject();
	} // end getFullName
	
	// GET AND SET METHODS...
	/////////////////////////////////////////////////////////////////////////

	/**
	 * getObject
	 */
	public String getObject() {
		return object;
	} // end getObject
	
	/**
	 * setObject
	 */
	public void setObject(String newObject) {
		object = newObject;
	} // end setObject
	
	/**
	 * getDate
	 */
	public String getDate() {
		return date;
	} // end getDate
	
	/**
	 * setDate
	 */
	public void setDate(String newDate) {
		date = newDate;
	} // end setDate
	
	/**
	 * getTime
	 */
	public String getTime() {
		return time;
	} // end getTime
	
	/**
	 * setTime
	 */
	public void setTime(String newTime) {
		time = newTime;
	} // end setTime

	/**
	 * getId
	 */
	public String getId() {
		return id;
	} // end getId
	
	/**
	 * setId
	 */
	public void setId(String newId) {
		id = newId;
	} // end setId

	/**
	 * getMessage
	 */
	public String getMessage() {
		return message;
	} // end getMessage
	
	/**
	 * setMessage
	 */
	public void setMessage(String newMessage) {
		message = newMessage;
	} // end setMessage

	/**
	 * getSql
	 */
	public String getSql() {
	    return sql;
	} // end getSql

	/**
	 * setSql
	 */
	public void setSql(String newSql) {
	    sql = newSql;
	} // end setSql

    /**
     * getUserObject
     */
    public Object getUserObject() {
		return userObject;
    } // end getUserObject

    /**
     * setUserObject
     */
    public void setUserObject(Object newUserObject) {
		userObject = newUserObject;
    } // end setUserObject
	
	/////////////////////////////////////////////////////////////////////////
} // end DDLDetailsObject
