/*
 * Opens a new NavigatorFrame on the DB2SystemFolder singleton when its parent is a NavigatorFrame;
 * otherwise switches the NavigatorRegistry singleton to index 0.
 */
package navigator;

import calbefen.DB2SystemFolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class ControlCenterAction implements ActionListener {
  DB2SystemFolder theSysFolder = DB2SystemFolder.getSingleInstance();
  JFrame          parent;

  /***************************/
  /*Constructors****/
  /**********************************/
  public ControlCenterAction() {
  }

  public ControlCenterAction(JFrame parent) {
    this.parent = parent; 
  }

  public void actionPerformed(ActionEvent event) 
  {
    // A null parent, left by the no-argument constructor, takes the registry branch.
    if (parent instanceof NavigatorFrame) {
      new NavigatorFrame(theSysFolder);
    }
    else
    {
        NavigatorRegistry.getSingleInstance().switchTo(0);
    }
  }

}
