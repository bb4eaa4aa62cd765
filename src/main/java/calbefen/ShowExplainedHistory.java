/*
 * Menu action that opens a VEStatementHistoryView for a selected Database or Package, choosing the
 * matching constructor; any other selection does nothing, and the multi-selection is not used.
 */
package calbefen;

import explain.VEStatementHistoryView;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class ShowExplainedHistory extends NavAction
{
  public ShowExplainedHistory(String title) { super(title); }
  public void actionPerformed(ActionEvent event, NavObject source, NavObject[] multiSelection, JFrame frame)
  {
    if (source instanceof Database) {
      new VEStatementHistoryView((Database)source, null, frame);
    }
    else if (source instanceof Package) {
      new VEStatementHistoryView((Package)source, null, frame);
    }
 } // end actionPerformed()

} // end class ShowExplainedHistory
