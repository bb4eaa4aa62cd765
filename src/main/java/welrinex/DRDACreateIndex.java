/*
 * Menu action that opens index information for the selected navigator object. It passes the index
 * and its database to DRDAIndexInfo.
 */
package welrinex;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.DRDANavStringPoolValues;
import navigator.NavAction;
import navigator.NavObject;

public class DRDACreateIndex extends NavAction implements DRDANavStringPoolValues
{
  public DRDACreateIndex(String theText)
  {
    super(theText);
  }

public void actionPerformed(ActionEvent e, NavObject curObject, NavObject[] curObjects, JFrame frame)
    {
    // Throws ClassCastException unless the selected object is a DRDAIndex. The created object is
    // not kept.
    DRDAIndexInfo indexInfo = new DRDAIndexInfo((DRDAIndex)curObject, ((DRDAIndex)curObject).getDRDADbase(), null, frame );
    }
}
