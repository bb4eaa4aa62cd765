/*
 * Menu action that, when triggered, casts the selected navigator object to DRDATable and opens a
 * DRDATableRunStat on it in the given frame.
 */
package welrinex;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class DRDATableUpdtStat extends NavAction {
    public DRDATableUpdtStat(String str) {
      super(str);
    }

    public void actionPerformed(ActionEvent ae, NavObject main, 
          NavObject[] targets, JFrame frame) {
      
      new DRDATableRunStat((DRDATable)main, frame);
      
      return;
    }
}
