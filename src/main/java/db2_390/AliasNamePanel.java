/*
 * Name panel for locating an alias, built on ObjectNamePanel390 with two fields: index 0 holds the
 * creator and uses a user-name locate field, and any other index uses an alias-name locate field.
 * The base class does the work through the overridden hooks, asking for the field count and for
 * each field's catalog column and text field, then calling objectReturned after a locate so that
 * choosing an alias fills in the creator too.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.Component;

import javax.swing.JFrame;

import navigator.LocateInterface;
import navigator.LocateListTextField;
import navigator.NavCatalogColumn;

public class AliasNamePanel extends ObjectNamePanel390 implements D390StringPoolValues{

	
  //* Constructor*/
	public  AliasNamePanel(Subsystem 		ss,
								  Component			navTree,
								  JFrame 			 dp       ) {
		// Constructors that lack these arguments pass locate_expert 1 and field1Columns 0 down the
		// chain to the base class.
		this(ss, navTree, dp, 1, 0);
	}
	
  //* Constructor*/
	public  AliasNamePanel(Subsystem 		ss,
								  Component			navTree,
		     					  JFrame 			dp       ,
									  int              locate_expert  ) {
		this(ss, navTree, dp, locate_expert, 0);
	}

  //* Constructor*/
	public  AliasNamePanel(Subsystem 		ss,
								  Component			navTree,
		     					  JFrame 			dp       ,
									  int              locate_expert  ,
									  int      field1Columns) {

		super(ss, navTree, dp, locate_expert, field1Columns);
	}

  //* Constructor*/
	public  AliasNamePanel(Subsystem 		ss,
								  Component			navTree,
		     					  CommonDialog 			dp       ) {
		this(ss, navTree, dp, 1, 0);
	}
	
  //* Constructor*/
	public  AliasNamePanel(Subsystem 		ss,
								  Component			navTree,
		     					  CommonDialog 			dp       ,
									  int              locate_expert  ) {

		this(ss, navTree, dp, locate_expert, 0);
	}

  //* Constructor*/
	public  AliasNamePanel(Subsystem 		ss,
								  Component			navTree,
		     					  CommonDialog 			dp, 
									  int              locate_expert,
	 								  int      field1Columns) {

		super(ss, navTree, dp, locate_expert, field1Columns);
	}
	
  //* Method getFieldCount-----------------*/
    protected int   getFieldCount() { /* number of fields supported by an  */
										 /* object contained in this panel    */
		return 2;
	}
  //* Method getMyObjectType-----------------*/
  // don't overwrite this getObjectType    */
	protected  int    getMyObjectType() {
		return 8192;
	}


  //* Method get CatalogColumn-----------------*/
	 protected	NavCatalogColumn	getCatalogColumnFor(int fieldIndex) {
		// Only field 0 maps to a catalog column, the CREATOR column typed as String; any other
		// index returns null.
		NavCatalogColumn cc = null;
		switch(fieldIndex) {
		case 0:
			cc =  new NavCatalogColumn(	D390StringPool.get(698), 
											( class$java$lang$String != null? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) ),
											"CREATOR", 
											true); 
			break;
		default:
			break;
		}
		return cc;
	}

  //* Method  createLocateListTextField-----------------*/
    protected LocateListTextField createLocateListTextField(int fieldIndex) {
        LocateInterface390 object = null;
		  LocateListTextField390 cc = null;
        // Both fields are created without a frame; field 1 and any higher index get an
        // AliasNameLTF.
        switch(fieldIndex) {
        case 0:
            cc =  new UserNameLTF(subsystem, (JFrame)null); 
            break;
        default:
            cc =  new AliasNameLTF(subsystem, (JFrame)null); 
            break;
        }         return cc;
    }
   
  //* Method   objectReturned-----------------*/
    protected void objectReturned(int fieldIndex, LocateInterface lo) {
       // Picking an alias in the name field copies its creator into field 0; a locate on field 0
       // changes nothing here.
       if (fieldIndex == 1)	
       		ltfs[0].setText(((Alias) lo).getCreator()); 
    }

	// cached class literal resolved through class$
	static Class class$java$lang$String;

	/**
	 * Loads a class by name for the cached String class literal, turning ClassNotFoundException
	 * into NoClassDefFoundError.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex) {
			// this should not happen
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	

}
