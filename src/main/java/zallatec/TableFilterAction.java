package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import elmeria.VWTableNameData;

import eltevo.DDDInformationResource;

import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 *  Action that sets a filter on a Tables object and then refreshes it.
 */

public class TableFilterAction extends VWRefreshAction implements DVWStringPoolValues {

  // fields ...
  private byte objectType;
  private VWTableNameData tableFilterInfo;
  private TableFilterDialog filterDialog;

  // methods ...

  public TableFilterAction(String label) {
    super(label);
  }

  /**
   *  Sets any filter data and executes the VWRefreshAction
   */
  public void actionPerformed(ActionEvent ae) {
    // The refresh runs only when setFilter returns true and a node is set.
    continueAction = setFilter();
    if (continueAction && (node != null))
      super.actionPerformed(ae);

  }

  /**
   *  Opens the TableFilterDialog.
   */
  private boolean setFilter() {
    CommonDialog parentDlg = null;

    if (retry != null)
      parentDlg = retry.getParentDialog();

    Table table = (Table) (((ObjectCollection_VW)object).getPrototype());
    boolean isODBC = true;
    InfoResource ir = (InfoResource) table.getParentObject();
    String sdbType = ir.getDatabaseSubType();
    int dbase = DDDInformationResource.dbaseTypeFromsdbType(DDDInformationResource.sdbTypeFromString(sdbType));
    // Only dbase type 1 counts as non-ODBC.
    if (dbase == 1)
      isODBC = false;
    // The dialog is kept between runs, so its fields and last command persist; only the ODBC flag
    // is refreshed.
    if (filterDialog == null)
      filterDialog = new TableFilterDialog(parentDlg, TableFilterDialog.TABLE, isODBC);
    else
      filterDialog.setODBCType(isODBC);
    
    filterDialog.setVisible(true);  //filter dialog is modal, so only returns when ok or cancel has been pushed

    String executed = filterDialog.getCommandExecuted();

    // cancel was selected, so don't execute the object manager
    if (executed.equals("Cancel"))
      return false;

    else if (executed.equals("OK")) {
      String tName = filterDialog.getName();
      String tQualifier = filterDialog.getSchemaName();
      // When name and schema are both empty, tableFilterInfo is cleared, so no filter applies.
      if (!(tName.equals("")) || !(tQualifier.equals(""))) {
        //set the filter on the table lower level folder
        if (tableFilterInfo == null)
          tableFilterInfo = new VWTableNameData();
        tableFilterInfo.setTableName(tName);
        tableFilterInfo.setQualifier(tQualifier);
      }
      else
        tableFilterInfo = null;
      objectType = filterDialog.getObjectType();
    }
    
    // Any command other than Cancel reaches here and reapplies the stored filter and object type.
    table.setTableFilterInfo(tableFilterInfo);
    table.setObjectType(objectType);    
    table.setTableList(null);
    table.setColumnList(new Vector());
    return true;
  }

}
