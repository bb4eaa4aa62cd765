/*
 * Opens a copy dialog for the selected table when the action fires; the selected object must be a
 * Table, or the cast fails.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/*
 * The copy table actionPerformed() action
 */
public class CopyTable extends NavAction {

  public CopyTable(String label) {
    super(label);
  }

  public void actionPerformed(ActionEvent ev, NavObject obj, NavObject[] obs, JFrame container) {
    new CopyTableDialog((Table) obj, container);
  }
}
