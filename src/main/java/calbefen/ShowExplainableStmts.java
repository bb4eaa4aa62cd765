/*
 * Menu action that opens a VEExplainableStmtsView for the selected object, casting it to Package
 * without a type check; the multi-selection is not used.
 */
package calbefen;

import explain.VEExplainableStmtsView;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class ShowExplainableStmts extends NavAction
{
  public ShowExplainableStmts(String title) { super(title); }
  public void actionPerformed(ActionEvent event, NavObject source, NavObject[] multiSelection, JFrame frame)
  {
    new VEExplainableStmtsView((Package)source, null, frame);
  } // end actionPerformed()

} // end class ShowExplainableStmts
