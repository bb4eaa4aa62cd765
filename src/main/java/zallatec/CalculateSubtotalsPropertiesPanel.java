package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.SloshBucket4ButtonsPanel;
import com.ibm.db2.tools.common.SloshBucketButtonsPanel;
import com.ibm.db2.tools.common.SloshBucketDefaultArrayList;
import com.ibm.db2.tools.common.SloshBucketItemsPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.CommonContext;
import common.SloshBucketText;

import elmeria.VWRC;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.Customizer;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel used to choose the grouping and date columns and the subtotal rules
 */
public class CalculateSubtotalsPropertiesPanel extends TPParametersPanel 
    implements Customizer, SloshBucketPanelListener, SloshBucketFilter, DVWStringPoolValues 
{
    /**
     * Bean to be customized
     */
    private CalculateSubtotals bean;

    protected JPanel top;

    /**
     * Panel that contains the slosh bucket
     */
    protected SloshBucketPanel sloshPanel;

    /**
     * Left panel for slosh bucket
     */
    protected SloshBucketItemsPanel lPanel;
    
    /**
     * Right panels for slosh bucket
     */
    protected SloshBucketItemsPanel rPanels[];
    
    /**
     * Table of subtotal rules
     */
    protected CalculateSubtotalsRulesTable rulesTable;
    
    /**
     * Default constructor
     */
    public CalculateSubtotalsPropertiesPanel()
    {
        super();
        setLayout( new BorderLayout() );

        top = new JPanel();
        // gridbag layout for upper panel
        top.setLayout( new GridBagLayout() );
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        // Each component added to top goes below the previous one: the slosh panel, then the
        // label, then the rules table.
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = panelInsets;
        top.add( createSloshPanel(), gbc );

        // The label takes no extra height. That space goes to the slosh panel and the rules table,
        // which both keep a weighty of 1.
        gbc.weighty = 0.0;
        gbc.insets = new Insets( 0, 15, 0, 0 );

        JLabel l;
        l = new JLabel( DVWStringPool.get( 296 ) );
        top.add( l, gbc );

        rulesTable = createJTablePanel();
        gbc.weighty = 1.0;
        gbc.insets = bottomPanelInsets;
        top.add( rulesTable, gbc );
        add( top, BorderLayout.CENTER );
    }

    /**
     * Set bean to customize 
     * @param bean
     */
    public void setObject(Object bean) {
        try {
            // If this cast fails, the table and the bean are not linked, and the previous bean
            // stays in use for the calls below.
            this.bean = (CalculateSubtotals) bean;
            rulesTable.setBean( this.bean );        
            this.bean.setPropertiesPanel( this );
        } catch (ClassCastException e) {
        }

        setComponentsFromParams();
        addListenersToComponents();
    }

    // SloshBucketFilter interface
    /**
     * Checks that only DATE or TIMESTAMP columns are moved to the date list.
     */
    public CommonContext okToSlosh(Object item, SloshBucketButtonsPanel panel) {
        VWRC rc = new VWRC();
        // Both outcomes carry code 0. A refused column differs only by the message text added
        // below.
        rc.setCode( 0 );
        rc.setResolveMessages( false );
        Column column = (Column)item;
        // Only an exact, case-sensitive DATE or TIMESTAMP type passes. For any other type, such as
        // INTEGER, a message naming the column is returned instead.
        if( column.getDataType().equals( "DATE" ) || 
            column.getDataType().equals( "TIMESTAMP" ) ) {
            return rc;
        }
        Object arg[] = new Object[1];
        arg[0] = column.toString();
        rc.addMessageText( MessageFormat.format( CalculateSubtotals.STR_NOT_DATE, arg ) );
        return rc;
    }
    
    // SloshBucketInterface
    /**
     * @return Parent for messages from dialog buttons
     */
    public CommonDialog getParentForMessage() {
        return bean.getParentWindow();
    }

    /**
     * @return A column defining a chronological date
     */
    public Object getDateColumn() {
        // Only the first item of the date list counts. An empty list gives null.
        Object[] items = ((SloshBucketText)rPanels[1]).getAllItems();
        if( items.length == 0 ) {
            return null;
        } else {
            return items[ 0 ];
        }
    }

    /**
     * @return Array of columns defining table grouping
     */
    public Object[] getGroupingColumns() {
        return ((SloshBucketDefaultArrayList)rPanels[0]).getAllItems();
    }

    /**
     * @return Array of Column, statistic and kind tuples defining rules
     */
    public Vector getRulesList() {
        return rulesTable.getRulesList();
    }

    public void addAvailableColumn( Object c ) {
        // addItems takes an array, so the single column is wrapped in one.
        Object[] items = new Object[ 1 ];
        items[ 0 ] = c;
        ((SloshBucketDefaultArrayList)lPanel).addItems( items, true );
    }
    
    public void removeAvailableColumn( Object c ) {
        Object[] items = new Object[ 1 ];
        items[ 0 ] = c;
        ((SloshBucketDefaultArrayList)lPanel).removeItems( items );
    }

    /**
     * Creates the category sloshbucket panel
     */
    private JPanel createSloshPanel() {
        lPanel = new SloshBucketDefaultArrayList(DVWStringPool.get( 293 ), false);
        rPanels = new SloshBucketItemsPanel[ 2 ];
        SloshBucketButtonsPanel bPanels[] = new SloshBucketButtonsPanel[2];
        // bPanels[i] joins lPanel with rPanels[i], so both arrays share indexes.
        rPanels[ 0 ] = new SloshBucketDefaultArrayList(DVWStringPool.get( 346 ), false);
        bPanels[ 0 ] = new SloshBucket4ButtonsPanel( lPanel, rPanels[ 0 ] );
        rPanels[ 1 ] = new SloshBucketText(DVWStringPool.get( 383 ));
        // Passing this makes okToSlosh the filter for moves into the date list. The grouping list
        // takes any column.
        bPanels[ 1 ] = new SloshBucketFiltering2ButtonsPanel( lPanel, rPanels[ 1 ], this );
        SloshBucketPanel p = new SloshBucketPanel( lPanel, rPanels, bPanels );
        p.setPreferredSize( new Dimension( 360, 220 ) );
        return p;
    }
    

    /**
     * Creates the rules table
     */
    private CalculateSubtotalsRulesTable createJTablePanel() {
        new JPanel();
        // The table is created without a bean, and setObject supplies it later.
        return new CalculateSubtotalsRulesTable( null );
    }
    
    /**
     * Sets the dialog component and variables to the parameters
     * of the bean
     */
    private void setComponentsFromParams() 
    {
        ((SloshBucketDefaultArrayList)lPanel).addItems( bean.getAvailableColumns(), true );
        ((SloshBucketDefaultArrayList)rPanels[ 0 ]).addItems( bean.getGroupingColumns(), true );
        ((SloshBucketText)rPanels[ 1 ]).addItems( bean.getDateColumn(), true );
        rulesTable.updateModel( bean.getRulesList() );
    }

    /**
     * Adds listeners for events from this customizer gui
     */
    private void addListenersToComponents()
    {
        // Only the grouping and date lists are watched, not the available list.
        rPanels[ 0 ].addPanelListener( this );
        rPanels[ 1 ].addPanelListener( this );
    }

    // SloshBucketPanelListener interface
    /**
     * Action when changing list.
     */
    public void sloshBucketItemStateChanged() {
        // Any change in the grouping or date list ends cell editing in the rules table.
        rulesTable.rulesTableStopEditing();
    }
}
