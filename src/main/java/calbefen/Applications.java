/*
 * Builds the ordinary-connection tab of the applications dialog: a list container of monitored
 * connections in the center and a single force button on the east side. The superclass constructor
 * fills applicationVector before makeLayout runs, so the container is created over a list that is
 * already loaded. Selection changes enable or disable the button through updateButton. Pressing
 * the button, or any menu item reaching actionPerformed, turns the selection into a
 * comma-separated agent list and forces only those agents.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.ObjectDataContainerPopupAdapter;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

public class Applications extends ApplicationsPage
{
  public Applications(ApplicationsDialog applDialog, Instance instance, String tabName)
  {
    // Passing false for isDCS makes this page list PMConnection items. The superclass constructor
    // runs updateList while refresh is still false, so the not-yet-created container is never
    // touched there.
    super(applDialog, instance, tabName, "ovinst01", "", false);

    CommonTrace t = new NavTrace(this, "Applications()");

    makeLayout();
    applDialog.addWindowListener(this);

    t.x();
  }


  private synchronized void makeLayout()
  {
    CommonTrace t = new NavTrace(this, "makeLayout");

    setLayout(new BorderLayout());
    setBorder(new EmptyBorder(0, 0, 0, 0));

    add ("Center", makeDisplayPanel(getPanel()));
    add ("East", makeButtonPanel(getPanel()));

    t.x();
  }


  private synchronized Container makeButtonPanel(Container panel)
  {
    CommonTrace t = new NavTrace(this, "makeButtonPanel");

    panel.setLayout(new BorderLayout());

    Container grid = getPanel();
    // A one-cell grid placed at North keeps the button at its preferred height instead of
    // stretching it over the full panel height.
    grid.setLayout(new GridLayout(1, 1, 0, 0));
    grid.add(forceButton);
    forceButton.addActionListener(this);
    // initially disabled until an application is selected
    forceButton.setEnabled(false);
    panel.add("North", grid);

    t.x();
    return panel;
  }


  private synchronized Container makeDisplayPanel(Container panel)
  {
    CommonTrace t = new NavTrace(this, "makeDisplayPanel");

    panel.setLayout(new GridLayout(1, 1));

    // The container wraps the vector loaded by the superclass constructor; later reloads swap its
    // contents through replaceObjectList in updateList.
    applicationContainer = new CommonContainer(
        applDialog.getParentFrame(), applicationVector,
        true, true, "APPL_CNR", "");
    applicationContainer.addInfoArea(false);
    applicationContainer.setPreferredSize(new Dimension(450, 150));
    // Selection changes arrive in valueChanged, which re-evaluates the force button.
    applicationContainer.addListSelectionListenerToContainer(this);

    // add popup menu
    applicationContainer.addMouseListenerToContainer(new ObjectDataContainerPopupAdapter(applDialog));

    applicationContainer.setToolbarLocation(1);
    applicationContainer.createContainer();
    applicationContainer.setRequired(false);
    panel.add(applicationContainer);

    t.x();
    return panel;
  }


  public void actionPerformed(ActionEvent event)
  {
    CommonTrace t = new NavTrace(this, "actionPerformed");

    // Any JMenuItem source is handled exactly like the force button.
    if (event.getSource() == forceButton || event.getSource() instanceof JMenuItem)
    {
      applDialog.showStatusInfo(NavStringPool.get(418));

      // This must run before forceCall, because forceCall reads the identifiers and agent count it
      // sets. With nothing selected the identifiers become empty and forceCall(false) does
      // nothing.
      buildForceAgentIDs();
      forceCall(false);	// force only the selected applications

      applDialog.showStatusInfo(NavStringPool.get(419));
    }

    // The event goes on to the superclass in every case, after any forcing.
    super.actionPerformed(event);
    t.x(event.getSource().toString());
  }


  public void valueChanged(ListSelectionEvent event)
  {
    updateButton();
  }
}
