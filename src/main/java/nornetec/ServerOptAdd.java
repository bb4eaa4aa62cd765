package nornetec;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Nav action that opens the dialog for adding a server option.
 */
public class ServerOptAdd extends NavAction {

  /**
   * Constructor for the navaction.
   *
   * @param text action text
   */
  public ServerOptAdd(String text) {

    super(text);

  }

  /**
   * Opens the add option dialog for the selected server.
   *
   * @param event ActionEvent
   * @param server the server target
   * @param servers NavObject[]
   * @param parent JFrame
   */
  public void actionPerformed(ActionEvent event, NavObject server, NavObject[] servers, JFrame parent) {
    // The selected object is cast to Server, so this action works only on server nodes. The
    // servers array is ignored.
    ServerOptAddDialog ServerOptAddDialog = new ServerOptAddDialog( (Server) server, parent);
    ServerOptAddDialog.setVisible(true);
  }
}
