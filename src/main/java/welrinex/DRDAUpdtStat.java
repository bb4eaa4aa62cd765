/*
 * Casts the selected object to DRDATabspc and opens a DRDARunStat on it in the frame; any other
 * type fails the cast.
 */
package welrinex;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class DRDAUpdtStat extends NavAction {

	public DRDAUpdtStat(String str) {
		super(str);
	}

	public void actionPerformed(ActionEvent ae, NavObject main, NavObject targets[], JFrame frame) {
		new DRDARunStat((DRDATabspc) main, frame);
	}
}
