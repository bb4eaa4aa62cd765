package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.SloshBucketDefaultArrayList;
import com.ibm.db2.tools.common.SloshBucketItemsArrayPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.ObjectDataContainerModel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.Customizer;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Panel used to choose the grouping columns and the statistics to calculate.
 */
public class CalculateStatisticsPropertiesPanel extends VWStepParametersPanel implements Customizer, SloshBucketPanelListener, DVWStringPoolValues {

    /**
     * identifier for the left panel
     */
    public static final int LEFT = 0;

    /**
     * identifier for the right panel (category panel)
     */
    public static final int RIGHT = 1;
    
    /**
     * Bean to customize
     */
    protected CalculateStatistics bean;

    /**
     * Panel that contains the Slosh bucket
     */
    protected SloshBucketPanel sb;

    protected SloshBucketItemsArrayPanel lPanel;
    protected SloshBucketItemsArrayPanel rPanels[];
    protected int maxFields;
    protected CommonDialog parentWindow;
    protected Insets panelInsets = new Insets(10, 10, 10, 10);
    
    protected Vector listSelectStat;
    protected boolean notifyBean = false;
    protected StatisticFieldPanel fieldPanel;
    protected StatisticsDef statDef = new StatisticsDef();
    
    public Vector getListSelectStat()
    {
      return listSelectStat;
    }
    
    /**
     * @return Calculate statistics bean
     */
    public CalculateStatistics getBean() {
        return bean;
    }

    /**
     * Instantiates the panels for the customizer inheritance hierarchy
     */
    public CalculateStatisticsPropertiesPanel() {
        
        setLayout(new BorderLayout());
        Container p = new JPanel();
        p.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        // RELATIVE places each component added with gbc below the previous one in column 0.
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = panelInsets;

        sb = createSloshPanel();
        sb.setPreferredSize( new Dimension(300, 160) );
        p.add( sb, gbc );
        gbc.weighty = 0.0;
        // createBottomPanel assigns fieldPanel, so it must run before fieldPanel is added below.
        createBottomPanel();

        add( p, BorderLayout.NORTH );
        add( fieldPanel, BorderLayout.CENTER );
        
        //need the following because the list must not be destroyed when a listener
        //destroys its instance of StatisticsDef
        listSelectStat = StatisticsDef.listSelectStat;
    }

    /**
     * @return CommonDialog opened by methods of this class, or null
     */
    public CommonDialog getParentWindow() {
        // This returns null until setObject has supplied a bean.
        if( bean != null ) {
            return bean.getParentWindow();
        }
        return null;
    }

    /**
     * Initializes all dialog components from the bean
     */
    protected void populateDialog() {
        // Either list may be null in the bean. A null list leaves that side of the bucket empty.
        if( bean.getAvailColumns() != null )
            ((SloshBucketDefaultArrayList)lPanel).addItems( bean.getAvailColumns(), true );
        if( bean.getGroupColumns() != null )
            ((SloshBucketDefaultArrayList)rPanels[LEFT]).addItems( bean.getGroupColumns(), true );
        
        //To populate the list of pre-selected fields during subsequent interfaces
        //so that each selected field is displayed on a line further down the Available fields list for easier
        //selection during a subsequent interface
        fieldPanel.updateModel( bean.getValuesParam() );
        // This runs after updateModel, so the bean receives the table model already filled from
        // its own values.
        bean.setStatValues( fieldPanel.getModel() );
    }

    /**
     * Dialog needs access to the list of columns
     * of the previous bean
     */
    public Column[] getColumns() {
        return bean.getColumns();
    }

    /**
     * Associates the editor with a bean
     */
    public void setObject(Object bean) {
        try {
            // An object of another type makes this cast fail. The exception is ignored, and the
            // previous bean stays in use for the two calls below.
            this.bean = (CalculateStatistics) bean;
        } catch (ClassCastException e) {
        }
        setComponentsFromParams();
        addListenersToComponents();
    }

    /**
     * Clears the left list
     */
    public void clearLeft() {
        lPanel.clear();
    }

    /**
     * Clears the right list
     */
    public void clearRight() {
        // rPanels holds the only right list, and LEFT is 0, so it indexes that list.
        rPanels[LEFT].clear();
    }

    /**
     * Adds columns to the left list
     */
    public void addItemsToLeft(Object[] columns, boolean doAddAll) {
        lPanel.addItems(columns, true);
    }

    /**
     * Adds columns to the right list
     */
    public void addItemsToRight(Object[] columns, boolean doAddAll) {
        rPanels[LEFT].addItems(columns, true);
    }

    /**
     * @return All columns in the left list
     */
    public Column[] getLeftList() {
        return getColumns( lPanel.getAllItems() );
    }

    /**
     * @return All columns in the right list
     */
    public Column[] getRightList() {
        return getColumns( rPanels[LEFT].getAllItems() );
    }

    /**
     * Every item must be a Column, or a ClassCastException is thrown. An empty array yields an
     * empty array.
     */
    protected Column[] getColumns(Object[] objs) {
        Column[] columns = new Column[objs.length];
        for( int i = 0; i < objs.length; i++ ) {
            columns[i] = (Column)objs[i];
        }
        return columns;
    }

    /**
     * @return The number of items in the Right held list
     */
    protected int getItemCountRight() {
        return rPanels[LEFT].getAllItems().length;
    }

    /**
     * @return The number of items in the Left held list
     */
    protected int getItemCountLeft() {
        return lPanel.getAllItems().length;
    }
    
    /**
     * Creates the category sloshbucket panel
     */    
    private SloshBucketPanel createSloshPanel() {
        lPanel = new SloshBucketDefaultArrayList(DVWStringPool.get( 293 ), false);
        
        // There is only one right list. bPanels holds one button-set code per right panel, so both
        // arrays keep the same length.
        rPanels = new SloshBucketItemsArrayPanel[ 1 ];
        int bPanels[] = new int[1];
        
        rPanels[ 0 ] = new SloshBucketDefaultArrayList(DVWStringPool.get( 295 ), false);
        bPanels[ 0 ] = SloshBucketPanel.PANEL_4BUTTONS;

        return new SloshBucketPanel(lPanel, rPanels, bPanels);
    }
    
    /**
     * Creates the bottom panel holding the statistic fields
     */
    private void createBottomPanel() {
        fieldPanel = new StatisticFieldPanel(this, null);
    }

    /**
     * Sets the dialog component and variables to the parameters
     * of the bean
     */
    private void setComponentsFromParams() {
        // The lists and the table are filled only when the bean has at least one source table. A
        // bean must be set, and getSourceTables must not return null.
        if ( bean.getSourceTables().size() > 0) {
            populateDialog();         
        }
    }

    /**
     * Adds listeners for events from this customizer gui
     */
    protected void addListenersToComponents() {

        //To add support for notifying listeners of additions and removals from the “Groupings” entries
        sb.getRightPanel( 0 ).addPanelListener( this );
        // With a listener on both sides, moves in either direction reach
        // sloshBucketItemStateChanged.
        sb.getLeftPanel( ).addPanelListener( this );
    }

    // SloshBucketPanelListener interface
    /**
     * Action when changing list.
     */
    public void sloshBucketItemStateChanged() {
       
        // notifyChanged is sent only on the first change through this panel. Later moves just copy
        // the lists into the bean.
        if (!notifyBean)
        {
          bean.notifyChanged();  
          notifyBean = true;
        }
        
        //To update when an item is added or removed to the left or the groupings
        bean.setGroupColumns( ((SloshBucketItemsArrayPanel) sb.getRightPanel(0)).getAllItems() );
        // After every move the bean gets both lists again, so it always mirrors what the panel
        // shows.
        bean.setAvailColumns( ((SloshBucketItemsArrayPanel) sb.getLeftPanel()).getAllItems() );
    }
    
    /*
     * Stores the changed statistics table in the bean together
     * with the current column lists
     */
    public void statTableChanged(ObjectDataContainerModel model)
    {
      // This shares the notifyBean flag with sloshBucketItemStateChanged, so the first change of
      // either kind notifies the bean and no later one does.
      if (!notifyBean)
      {
        bean.notifyChanged(); 
        notifyBean = true;
      }
      bean.setStatValues( model );
      bean.setAvailColumns( ((SloshBucketItemsArrayPanel) sb.getLeftPanel()).getAllItems() );
      bean.setGroupColumns( ((SloshBucketItemsArrayPanel) sb.getRightPanel(0)).getAllItems() );
    }

    /**
     * Saves the settings within the customizer panel.
     */
    public void saveState() {
       // This copies the statistics table and both column lists into the bean. notifyBean is left
       // untouched, so saving sends no change notification.
       bean.setStatValues( fieldPanel.getStatTableModel() );
       Object items[]  = ((SloshBucketItemsArrayPanel) sb.getRightPanel( 0 )).getAllItems();
       bean.setGroupColumns( items );
       Object items2[] = ((SloshBucketItemsArrayPanel) sb.getLeftPanel()).getAllItems();
       bean.setAvailColumns( items2 );
    }
}
