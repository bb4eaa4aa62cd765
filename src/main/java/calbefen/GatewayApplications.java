package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.ObjectDataContainerPopupAdapter;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * GatewayApplications panel extends ApplicationsPage. It displays the information
 *   on all gateway applications. It also allows you to perform some actions on the gateway
 *   applications.
 */
public class GatewayApplications extends ApplicationsPage
{


	/**
	 * The layout is built before the dialog starts sending window events to this page.
	 */
	public GatewayApplications(ApplicationsDialog dialog, Instance instance, String inNodeName)
	{
		super(dialog, instance, inNodeName, "ovinst01", "", true);
		CommonTrace dbgFunc = new NavTrace(this, "GatewayApplications()");
		makeLayout();
		dialog.addWindowListener(this);

 		dbgFunc.x();
	}
	/**
	 * Build the layout for this dialog.
	 */
	private synchronized void makeLayout()
	{
		CommonTrace dbgFunc = new NavTrace(this, "makeLayout");

			setLayout(new BorderLayout());

		setBorder(new EmptyBorder(0, 0, 0, 0));

		add("Center", makeDisplayPanel(getPanel()));
		add("East", makeButtonPanel(getPanel()));

 		dbgFunc.x();
	}
	/**
	 * Build the button panel and return the container.
	 */
	private synchronized Container makeButtonPanel(Container container)
	{
 		CommonTrace dbgFunc = new NavTrace(this, "makeButtonPanel");
		container.setLayout(new BorderLayout());
		// Placed north in a BorderLayout, the one-cell grid keeps the button at its own height
		// instead of stretching it down the panel.
		Container buttonPanel = getPanel();
		buttonPanel.setLayout(new GridLayout(1, 1, 0, 0));
		forceButton = new JButton(NavStringPool.get(172));
		buttonPanel.add(forceButton);
		forceButton.addActionListener(this);
        // Starts disabled; selection changes call updateButton.
        forceButton.setEnabled(false);
		container.add("North", buttonPanel);
		dbgFunc.x();
		return container;
	}
	/**
	 * Build the display panel and return the container.
	 */
	private synchronized Container makeDisplayPanel(Container container)
	{
         CommonTrace dbgFunc = new NavTrace(this, "makeDisplayPanel");

        container.setLayout(new GridLayout(1,1));

		applicationContainer = new CommonContainer(applDialog.getParentFrame(), applicationVector,
														true, true, "GWAPPL_CNR", "");
		applicationContainer.addInfoArea(false);
		applicationContainer.setPreferredSize(new Dimension(450, 150));
		applicationContainer.addListSelectionListenerToContainer(this);
		applicationContainer.addMouseListenerToContainer(new ObjectDataContainerPopupAdapter(applDialog));
		applicationContainer.setToolbarLocation(1);
		applicationContainer.createContainer();
		applicationContainer.setRequired(false);

		container.add(applicationContainer);

 		dbgFunc.x();
		return container;
	}
	/**
	 * Handle actions from the force button and menu items.
	 * The user has performed some action and this method handles that action.
	 */
	public void actionPerformed(ActionEvent event)
	{
		CommonTrace dbgFunc = new NavTrace(this, "actionPerformed");

		// Any menu item triggers a force, not just a particular one. The status message is shown
		// before and after the force call.
		if (event.getSource() == forceButton || event.getSource() instanceof JMenuItem)
		{
      		applDialog.showStatusInfo(NavStringPool.get(418));
            buildForceAgentIDs();
            forceCall(false);
      		applDialog.showStatusInfo(NavStringPool.get(419));
		}
		// The superclass also sees every event, including the ones handled here.
		super.actionPerformed(event);
 		dbgFunc.x(event.getSource().toString());
	}
	/**
	 * Handle the changes to the ListSelectionEvent.
	 */
 	public void valueChanged(ListSelectionEvent event)
	{
        updateButton();
	}
}
