/*
 * Navigator action that casts its target to Table and opens a GenerateDDLDialog for it on the
 * parent frame; marked objects go unused.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class GenerateDDLTable extends NavAction {

  public GenerateDDLTable(String name) {
    super(name);
  }

	public void actionPerformed(ActionEvent event,
								NavObject target,
								NavObject[] marked,
								JFrame parentFrame) {
		new GenerateDDLDialog((Table)target, parentFrame);
	}
}
