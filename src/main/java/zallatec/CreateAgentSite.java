/*
 * Navigator action that opens an AgentSiteDialog for the focused object collection and hands it
 * the creation listener set through setObjectCreationListener. The overload that takes a parent
 * frame also calls startPopulation on the dialog once setVisible has returned.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class CreateAgentSite
  extends NavAction implements DVWStringPoolValues
{
  protected static final String titleText = DVWStringPool.get(975);
  private static final String copyright_notice = "Licensed Materials - Property of Acme " +
    "(c) Copyright Acme 1999.  All Rights Reserved. US Government Users " +
    "Restricted Rights - Use, duplication, or  discolsure restricted by GSA ADP " +
    "Schedule Contract with Acme.";

  /**
   * Passed to each new dialog as it is; stays null unless setObjectCreationListener has been
   * called first.
   */
  private ObjectCreationListener objListener;

  public CreateAgentSite(String id)
  {
    super(id);
  }

  public void actionPerformed(ActionEvent e, NavObject focusObject, NavObject[] selectedObjects)
  {
    // focusObject must be an ObjectCollection_VW or the cast throws ClassCastException; this
    // overload gives the dialog no parent frame and never calls startPopulation.
    CommonDialog dialog = new AgentSiteDialog(null, titleText, (ObjectCollection_VW)focusObject);
    ((AgentSiteDialog)dialog).addObjectCreationListener(objListener);
    dialog.setVisible(true);
  }

  public void actionPerformed(ActionEvent e, NavObject focusObject, NavObject[] selectedObjects, JFrame parentFrame)
  {
    CommonDialog dialog = new AgentSiteDialog(parentFrame, titleText, (ObjectCollection_VW)focusObject);
    ((AgentSiteDialog)dialog).addObjectCreationListener(objListener);
    dialog.setVisible(true);
    ((AgentSiteDialog)dialog).startPopulation();
  }

  public void setObjectCreationListener(ObjectCreationListener listener){
  	    objListener = listener;
  }
}
