/*
 * Filters a table node and a view node of an object tree. actionPerformed shows a filter dialog
 * and writes the chosen name, schema and object type into both collections' prototypes. A
 * background command thread then flushes the nodes' cached subtrees and repopulates them, table
 * first, and commandThreadSuccess expands both nodes afterwards. Both nodes and the tree must be
 * set before the action fires.
 */
package zallatec;

import elmeria.VWTableNameData;

import eltevo.DDDCommandThread;
import eltevo.DDDInformationResource;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.tree.TreePath;

import navigator.NavigatorTreeModel;
import navigator.ObjectTreeNode;

/**
 * This class is called when a table or view type node is filtered, and populates
 * the nodes with the filter modifications
 */
public class TableViewFilterAction extends VWRefreshAction implements DVWStringPoolValues
{
  private byte objectType;
	private VWTableNameData tableFilterInfo;
	private TableFilterDialog filterDialog;
  ObjectTreeNode tableNode;
  ObjectTreeNode viewNode;
  ObjectTree retry;

	public TableViewFilterAction(String label,
                               ObjectTreeNode tNode,
                               ObjectTreeNode vNode,
                               ObjectTree r)
	{
		super(label);
    tableNode = tNode;
    viewNode = vNode;
    retry = r;
	}

  public void setTableNode(ObjectTreeNode tNode)
  {
    tableNode = tNode;
  }
  public void setViewNode(ObjectTreeNode vNode)
  {
    viewNode = vNode;
  }

  /**
   * Brings up the filter dialog and repopulates the table and view
   * nodes using a background command thread
   */
	public void actionPerformed(ActionEvent e)
	{
    // If either node is missing, the action does nothing.
    if(tableNode == null)
      return;
    if(viewNode == null)
      return;
    
    // continueAction comes from the dialog; Cancel ends the action here.
    continueAction = setFilter();
    if(!continueAction)
      return;
    
    //now start the background thread to repopulate the nodes
    Container parent = retry.getParentDialog();
    if (parent == null)
      parent = retry;
    
    DDDCommandThread thread = new DDDCommandThread(this, parent){
        protected void command() 
        {
          setProgressDialogBringToFront(null);
          NavigatorTreeModel treeModel = tableNode.getTreeModel();
          // The view node is populated only after the table node succeeds, and success is reported
          // only when both populate.
          treeModel.flushCache(new TreePath(treeModel.getPathToRoot(tableNode, 0)));
          treeModel.flushCache(new TreePath(treeModel.getPathToRoot(viewNode, 0)));
          boolean results = tableNode.populate(retry);
          if(results){
            results = viewNode.populate(retry);
            if(results)
              commandSuccessful(null);
          }
          else
            commandFailed(null);
        }
      }; 
    thread.setShowProgressDlg(true);
    thread.setProgressMsg(
      DVWStringPool.get(914),
      DVWStringPool.get(428));
    thread.setProgressDelay(3000);
    thread.start();
  }
  
  
  /**
   * Expands the table and view nodes after they were repopulated
   */
  public void commandThreadSuccess(Object response)
  {
    NavigatorTreeModel treeModel = tableNode.getTreeModel();
    TreePath tPath = new TreePath(treeModel.getPathToRoot(tableNode, 0));
    retry.expandPath(tPath);
    TreePath tPath2 = new TreePath(treeModel.getPathToRoot(viewNode, 0));
    retry.expandPath(tPath2);
  }
  
  
  /**
   * Warning Action
   */
  public void commandThreadWarning(Object response)
  {}
  
  /**
   * Failed Action
   */
  public void commandThreadFailure(Object response)
  {
  }

  private boolean setFilter () 
  {
    // The source counts as non-ODBC only when the database type derived from the resource's
    // subtype string is 1. object is cast to InfoResource, so the action must be attached to one.
    boolean odbcType = true;
    if (DDDInformationResource.dbaseTypeFromsdbType(
          DDDInformationResource.sdbTypeFromString(((InfoResource)object).getDatabaseSubType())) == 1) {
      odbcType = false;
    }
		// The dialog is built once and reused; later calls only update its ODBC flag.
		if (filterDialog == null)
    {
			filterDialog = new TableFilterDialog(retry.getParentDialog(), 3, odbcType);
		}
    else {
      filterDialog.setODBCType(odbcType);
    }

		filterDialog.setVisible(true);

		String command = filterDialog.getCommandExecuted();

		// Any command other than Cancel or OK keeps the previous filter and object type, but the
		// prototypes below are still reset and true is returned.
		if (command.equals("Cancel"))
    {
			return false;
		}
    else  if (command.equals("OK"))
    {
      String name = filterDialog.getName();
      String schemaName = filterDialog.getSchemaName();
			
      // With both name and schema empty, tableFilterInfo is cleared, so no filter applies. The
      // object type is still updated.
      if((!name.equals("")) ||
      (!schemaName.equals("")))
      {
				// An existing filter object is reused and overwritten rather than replaced.
				if(tableFilterInfo == null)
          tableFilterInfo = new VWTableNameData();
				tableFilterInfo.setTableName(name);
				tableFilterInfo.setQualifier(schemaName);
			}
      else tableFilterInfo = null;

      objectType = filterDialog.getObjectType();
		}
    // Both nodes' models must be ObjectCollection_VW with Table and View prototypes. Each
    // prototype gets the same filter and type, and its cached table or view list and column list
    // are cleared.
    Table prototype = (Table)((ObjectCollection_VW)tableNode.getModel()).getPrototype();
		prototype.setTableFilterInfo(tableFilterInfo);
		prototype.setObjectType(objectType);
		prototype.setTableList(null);
		prototype.setColumnList(new Vector());
		
		View vprototype = (View)((ObjectCollection_VW)viewNode.getModel()).getPrototype();
		vprototype.setTableFilterInfo(tableFilterInfo);
		vprototype.setObjectType(objectType);
		vprototype.setViewList(null);
		vprototype.setColumnList(new Vector());

		return true;
  }
}
