/*
 * Declares the operations an access plan window offers: its frame and menu, its global info,
 * statement, dialog and settings objects, redrawing and relayout of the graph, popups for graph
 * nodes, and the dialogs it shows for SQL text, node details, statistics, settings, printing and
 * referenced objects.
 */
package explain;

import common.HotKeyFrame;

import java.awt.Point;

/**
 * This interface defines the methods of an access plan window.
 *
 ****************************************************************************/
public interface VEAccessPlan {
	/*
	 * get the frame of the window
	 */
	HotKeyFrame getWindowFrame();	
	/*
	 * update the menu
	 */
	void updateMenu( boolean isMDIActive, boolean statementCopied );

	/*
	 * retrieve global information
	 */
	VEAccessPlanGlobalInfo getGlobalInfo();

	VEStatementObject getStmtObj();

	VESQLStmtDialog getStmtDialog();

	void showIdentification( boolean b );
	void showTotalCost( boolean b );
	void showZoomSlider( boolean b );

	VEAccessPlanStgObject getSettings();

	void updateGraph();
	void refreshLayout();
	void showPopup( Point pnt, VEGraphNode node );
	void setPopupToNull();

	void showSQLText();
	void showNodeInfo(VEGraphNode node);
	void showSelectedStatistics();
	void showSelectedDetails();
	void showHelpOnOperator();

	void showExplainSQL();

	void showSettingsDialog();
	void showOptParams();
	void showOptSQLText();
	void printGraph();

	void showRefTablespaces();
	void showRefFunctions();
}
