package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import elmeria.VWTableNameData;

import eltevo.DDDInformationResource;

import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * Nav Action which sets a filter on the views and refreshes the node.
 */
public class ViewFilterAction extends VWRefreshAction implements DVWStringPoolValues
{
   private byte objectType;		//Object type
   private VWTableNameData tableFilterInfo;
   private TableFilterDialog filterDialog;

      /**
       * Construct the NavAction with the provided name.
       *
       * @param nodeName Name of the action
       */
   public ViewFilterAction (String nodeName) {
      super(nodeName);
   }

      /*-------------------------------------------------------------------*
       *  public methods derived from more abstract classes                *
       *-------------------------------------------------------------------*/
      /**
       * Refresh views if the user has confirmed the filter dialog.
       *
       * @param eventObj The associated event
       */
   public void actionPerformed (ActionEvent eventObj) {

       // continueAction records the dialog result even when node is null. The refresh in super
       // runs only when both conditions hold.
       if ( (continueAction = setFilter()) && node != null ) {
      		super.actionPerformed (eventObj);	//Then call super's code.
       }
   }

      /*-------------------------------------------------------------------*
	   *  private methods                                                  *
	   *-------------------------------------------------------------------*/
	   /**
	    * Set the view filter. The user may change the object type,
	    * the table name and the qualifier.
	    *
	    * @return false if the dialog was cancelled
	    */
   private boolean setFilter() {

   	  CommonDialog dialogParent = null;
   	  if (retry!=null) dialogParent = retry.getParentDialog();

	  boolean ODBC = true;
	  View viewPrototype = (View) ((ObjectCollection_VW)object).getPrototype();
	  // ODBC is false only when the mapped database type is 1.
	  if ( DDDInformationResource.dbaseTypeFromsdbType(DDDInformationResource.sdbTypeFromString(((InfoResource)viewPrototype.getParentObject()).getDatabaseSubType())) == 1 )
       ODBC = false;

   	  // The dialog is created once and reused; on later calls only its ODBC type is updated.
   	  if (filterDialog == null) filterDialog = new TableFilterDialog(dialogParent,2,ODBC);
   	  else filterDialog.setODBCType(ODBC);

   	  filterDialog.setVisible(true);
   	  String commandExecuted = filterDialog.getCommandExecuted();

   	  // Any command other than "Cancel" goes on to apply the filter. A command other than "OK"
   	  // reapplies the previous filter info and object type unchanged.
   	  if ( commandExecuted.equals("Cancel") ) return false;

   	  else if ( commandExecuted.equals("OK") ) {

   	   	 String name = filterDialog.getName();
  	   	 String qualifier = filterDialog.getSchemaName();

  	   	 // When both name and qualifier are empty, tableFilterInfo is reset to null, so no
  	   	 // filter is applied.
  	   	 if ( !name.equals("") || !qualifier.equals("") ) {

   	    	if ( tableFilterInfo == null ) tableFilterInfo = new VWTableNameData();

  	   	    tableFilterInfo.setTableName(name);
       		tableFilterInfo.setQualifier(qualifier);
  	   	 }
  	   	 else tableFilterInfo = null;
  	     objectType = filterDialog.getObjectType();
  	   }

   	   viewPrototype.setTableFilterInfo(tableFilterInfo);
   	   viewPrototype.setObjectType(objectType);
   	   // The view list is set to null and the column list emptied before the refresh in super
   	   // runs.
   	   viewPrototype.setViewList(null);
   	   viewPrototype.setColumnList(new Vector());

   	   return true;
   }
}
