package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.Customizer;

import javax.swing.JPanel;

/**
 * Properties panel of the AS/400 load replace step.
 */
public class AS400LoadReplacePropertiesPanel extends VWStepParametersPanel implements Customizer, DVWStringPoolValues
{
    // ..............................................................................
    //
    //  Data members
    //
    // ..............................................................................

	protected AS400LoadReplace bean;

    //::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
    // Swing objects
    //::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::

    /**
     * Define a margin for the panels.
     */
    protected Insets	panelInsets = new Insets(10,10,10,10);

    /**
     * Built in the constructor by createBottomPanel and filled by initPanel once setObject has a
     * bean.
     */
    protected AS400LoadDialog	fieldPanel;

 /**
     * Convenience method to get at bean object.
     */
	public	AS400LoadReplace	getBean()
{
	return	this.bean;
}

    // ..............................................................................
    //
    //  Constructor method
    //
    // ..............................................................................

    /**
     * Default constructor.  This method instantiates an instance of
     * the properties panel.
     */
	public AS400LoadReplacePropertiesPanel()
	{
		JPanel	iPanel;

        // ............................................................................
        //
        // Create the main panel, iPanel, and set it's layout.
        //
        // ............................................................................

        setLayout(new BorderLayout());

        iPanel = new JPanel();
        iPanel.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        // Each added component goes in column 0 below the previous one, filling its cell.
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = panelInsets;
        // This later value wins: weighty ends as 0, so the panel takes no extra height.
        c.weighty = 0;

        // Must run before the add below, which needs fieldPanel already created.
        createBottomPanel();
        iPanel.add( fieldPanel, c );

        // Placed at the north so the panel keeps its preferred height at the top.
        add( iPanel, BorderLayout.NORTH );
    }

    /**
     * Get the parent window for this panel
     *
     * @return the common dialog for this panel
     */
    public CommonDialog	getParentWindow()
{
	// Null until setObject has been given a bean.
	if (bean != null)
		return	this.bean.getParentWindow();
	else
		return null;
}

    // ..............................................................................
    //
    //  Interface methods
    //
    // ..............................................................................

    /**
     * Sets the object we are customizing.
     *
     * @param abean A "customizable" object
     */
	public	void	setObject(Object abean)
{
  	try
	{
		// The argument must be an AS400LoadReplace. On a failed cast bean keeps its previous
		// value, which is still null on first use, and the calls below use it regardless.
		this.bean = (AS400LoadReplace)abean;
		this.bean.dumpParams();
	}
	catch (ClassCastException ce)
	{
    }

    // Fill in the controls according to bean's parameters
	this.setComponentsFromParams();

    // Add all listeners to the components
	this.addListenersToComponents();
}

    // ..............................................................................
    //
    //  Methods for creating the bottom panel
    //
    // ..............................................................................

    private void	createBottomPanel()
	{
        fieldPanel = new AS400LoadDialog(this);
    }

    // ..............................................................................
    //
    //  Misc other methods
    //
    // ..............................................................................

    /**
     * Set the components from parameter values.
     */
    private	void	setComponentsFromParams()
{
	System.out.println("Entering setComponentsFromParams()...");
	this.bean.getSourceTables();

	fieldPanel.initPanel();

	System.out.println("Exiting setComponentsFromParams()...");
}

    /**
     * Add listeners to all components.
     */
    private	void	addListenersToComponents()
{
}

}
