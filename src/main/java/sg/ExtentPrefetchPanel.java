package sg;

import com.ibm.db2.tools.common.MultiLineLabel;

import common.GroupBox;
import common.IntegerTextField;
import common.SpinButton;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * ExtentPrefetchPanel determines the setting of extent and prefetch size. To
 * simplify these choices, this panel presents a variety of fine lists: <p>
 * extent size selected by table size,<br>
 * number of containers, and<br>
 * choice of prefetch among important prefetch settings.<p>
 *
 */
class ExtentPrefetchPanel
      extends JPanel
      implements ItemListener, ActionListener, DocumentListener {



  // private instance variables

  // live bindings
  private JRadioButton rbSmall, rbMedium, rbLarge;
  private SpinButton sbContainers;

  // dead bindings  (if needed)
  private GroupBox gbRecommend;
  private GridBagLayout g;
  private JLabel stExtentSize;
  private IntegerTextField efExtentSize;
  private JLabel stExtentSizeUnits;
  private JLabel stPrefetchSize;
  private JComboBox cbPrefetchSize;
  private JLabel stPrefetchSizeUnits;

  // statics
  private final static int MULTI_LINE_WIDTH = 200;


  /**
   * reference to performance page instance associated with this
   * panel
   */
  private DatabaseNewSgPerformancePage performancePage;



  /**
   * ExtentPrefetchPanel constructor.
   *
   * @param performancePage root panel to receive new extent and prefetchSize ie. the
   *             DatabaseNewSgPerformancePage
   */
  public ExtentPrefetchPanel ( DatabaseNewSgPerformancePage performancePage ) {
    // performancePage may be null, for example from the no-argument constructor. Every use below
    // checks for null.
    this.performancePage = performancePage;

    // set up the GUI
    guiSetup();
  }


  /**
   * no-argument ExtentPrefetchPanel constructor
   */
  public ExtentPrefetchPanel () {

    // setup the GUI
    guiSetup();

  }


  /**
   * set up GUI components
   */
  private void guiSetup() {
    GridBagLayout bbl;
    GridBagConstraints bbc;
    JPanel radioPanel, tb3, extentPanel, prefetchPanel;

    // format table size radio buttons in a group box
    GroupBox frame5 = new GroupBox( SgStringPool.get( 271 ) );
    frame5.setLayout( new GridLayout( 1, 2, 5, 5 ) );

    // add a panel for table size
    JPanel panel = new JPanel();
    panel.setLayout( new BorderLayout( 5, 5 ) );

    // radio buttons in a panel
    radioPanel = new JPanel();
    radioPanel.setLayout( new GridLayout( 3, 1, 5, 5 ) );

    // add "help"-like text for radio button selection
    MultiLineLabel labelextline = new MultiLineLabel( SgStringPool.get( 272 ) );
    labelextline.setForcedWidth( MULTI_LINE_WIDTH );

    // add text to top of table size panel
    panel.add( "North", labelextline );

    ButtonGroup tg = new ButtonGroup();
    rbSmall = new JRadioButton( SgStringPool.get( 273 ), false );
    tg.add( rbSmall );
    // Medium is selected before any listener is added, so this fires no event. If Medium is still
    // selected at the end of guiSetup, the extent field is filled there.
    rbMedium = new JRadioButton( SgStringPool.get( 274 ), true );
    tg.add( rbMedium );
    rbLarge = new JRadioButton( SgStringPool.get( 275 ), false );
    tg.add( rbLarge );
    rbSmall.setMnemonic( SgStringPool.getMnemonicCode( 273 ) );
    rbMedium.setMnemonic( SgStringPool.getMnemonicCode( 274 ) );
    rbLarge.setMnemonic( SgStringPool.getMnemonicCode( 275 ) );

    // vertical stack the three buttons in the group box
    radioPanel.add( rbSmall );
    radioPanel.add( rbMedium );
    radioPanel.add( rbLarge );

    panel.add( "South", radioPanel );

    // Listeners are attached before the preselection at the end of guiSetup, so selecting Small or
    // Large there runs itemStateChanged. That sets the extent and writes the size back to the
    // page.
    rbSmall.addItemListener( this );
    rbMedium.addItemListener( this );
    rbLarge.addItemListener( this );

    // now add the table size panel into the top-level panel
    frame5.add( panel );

    // ***** container panel
/* ================      CONTAINER PANEL     ======================= */
    JPanel frame6 = new JPanel();
    frame6.setLayout( new BorderLayout( 5, 5 ) );

    // add "help"-like text for container selection
    MultiLineLabel labelnumCont = new MultiLineLabel( SgStringPool.get( 276 ) );
    labelnumCont.setForcedWidth( MULTI_LINE_WIDTH );
    frame6.add( "Center", labelnumCont );

    // add a box to choose number of containers
    sbContainers = new SpinButton( 1 );
    // The upper limit of 10 matches the ten extent multiples in setPrefetchList, so selectPrefetch
    // always has a matching item.
    sbContainers.setRange( 1, 10 );

    sbContainers.addActionListener( this );

    // container selection panel
    tb3 = new JPanel();
    tb3.setLayout( new FlowLayout() );
    tb3.add( sbContainers );
    frame6.add( tb3, "South" );

    // now add the container panel into the top-level panel
    frame5.add( frame6 );


/* ================     RECOMMENDED VALUES     ====================== */
    stExtentSize = new JLabel( SgStringPool.get( 278 ) );
    efExtentSize = new IntegerTextField( true, 3, 3 );
    efExtentSize.setHorizontalAlignment( SwingConstants.RIGHT );
    efExtentSize.getDocument().addDocumentListener( this );
    stExtentSizeUnits = new JLabel( SgStringPool.get( 280 ) );

    stPrefetchSize = new JLabel( SgStringPool.get( 279 ) );
    cbPrefetchSize = new JComboBox();

    // right justify the cbPrefetchSize renderer and set its preferred size

    BasicComboBoxRenderer bcbr = ( BasicComboBoxRenderer )cbPrefetchSize.getRenderer();

    bcbr.setHorizontalAlignment( BasicComboBoxRenderer.RIGHT );

    FontMetrics fm = getFontMetrics( bcbr.getFont() );

    // The renderer's preferred width fits three digits in its own font, and its height is one full
    // text line.
    int width = fm.stringWidth( "000" );
    int height = fm.getMaxAscent() + fm.getLeading() + fm.getMaxDescent();

    bcbr.setPreferredSize( new Dimension( width, height ) );

    stPrefetchSizeUnits = new JLabel( SgStringPool.get( 280 ) );

    // format extent size / prefetch size text boxes in a group box
    gbRecommend = new GroupBox( SgStringPool.get( 277 ) );
    gbRecommend.setLayout( new GridLayout( 1, 2 ) );

    bbl = new GridBagLayout();
    bbc = new GridBagConstraints();
    // setConstraints stores a copy of the constraints, so one object serves all six components.
    // With the default RELATIVE grid positions, each component lands to the right of the previous
    // one in a single row.
    bbc.anchor = GridBagConstraints.WEST;
    bbc.fill = GridBagConstraints.NONE;
    bbc.ipadx = 5;

    extentPanel = new JPanel();
    extentPanel.setLayout( bbl );
    addComponentToGrid( extentPanel, stExtentSize, bbl, bbc );
    addComponentToGrid( extentPanel, efExtentSize, bbl, bbc );
    addComponentToGrid( extentPanel, stExtentSizeUnits, bbl, bbc );

    prefetchPanel = new JPanel();
    prefetchPanel.setLayout( bbl );
    addComponentToGrid( prefetchPanel, stPrefetchSize, bbl, bbc );
    addComponentToGrid( prefetchPanel, cbPrefetchSize, bbl, bbc );
    addComponentToGrid( prefetchPanel, stPrefetchSizeUnits, bbl, bbc );

    gbRecommend.add( extentPanel );
    gbRecommend.add( prefetchPanel );

    JPanel inst = new JPanel();
    new JPanel();
    inst.setLayout( new BorderLayout() );
    inst.add( frame5, "Center" );

    inst.add( gbRecommend, "South" );

    add( inst, "North" );

    // depending on table size, adjust the tentative selection of radio buttons
    if ( ( performancePage != null ) && ( performancePage.averageTableSize == 0 ) ) {
      rbSmall.setSelected( true );
    } else if ( ( performancePage != null ) && ( performancePage.averageTableSize == 1 ) ) {
      rbMedium.setSelected( true );
    } else if ( ( performancePage != null ) && ( performancePage.averageTableSize == 2 ) ) {
      rbLarge.setSelected( true );
    }
    if ( rbMedium.isSelected() ) {
      efExtentSize.setText( "16" );
    }

  } //guiSetup


  /**
   * add components to grid bag layout
   *
   * @param panel to add component to
   * @param component to add
   * @param layout intended
   * @param constraints appropriate for component
   */
  private void addComponentToGrid( JPanel panel, Component component, GridBagLayout layout, GridBagConstraints constraints ) {
    layout.setConstraints( component, constraints );
    panel.add( component );
  }


  /**
   * respond to item state changes.
   * resets choice lists and selection.
   *
   * @param ie of choice made w.r.t. table size radio boxes
   */
  public void itemStateChanged ( ItemEvent ie ) {

    // setText fires a remove and then an insert event. The listener is detached so the list is
    // recomputed once, at the end, and not on each event.
    efExtentSize.getDocument().removeDocumentListener( this );

    // reset the select table average size

    if ( ie.getSource() == rbSmall ) {
      // Table size maps to extent and size code: small 8 and 0, medium 16 and 1, large 32 and 2.
      // These codes match the preselection in guiSetup. The source is checked but not the state,
      // so a button being deselected also runs its branch.
      efExtentSize.setText( "8" );
      if ( performancePage != null ) {
        performancePage.setAverageTableSize( 0 );
      }
    } else if ( ie.getSource() == rbMedium ) {
      efExtentSize.setText( "16" );
      if ( performancePage != null ) {
        performancePage.setAverageTableSize( 1 );
      }
    } else if ( ie.getSource() == rbLarge ) {
      efExtentSize.setText( "32" );
      if ( performancePage != null ) {
        performancePage.setAverageTableSize( 2 );
      }
    }

    // then listen again and compute the cbPrefetchSize items

    efExtentSize.getDocument().addDocumentListener( this );
    setPrefetchList();
  }


  /**
   * respond to choice of the number of containers
   *
   * @param ae ActionEvent related to choice made w.r.t. num containers
   */
  public void actionPerformed ( ActionEvent ae ) {

    // if it's from the spin button, then update the prefetch to the new container count.
    if ( ae.getSource() == sbContainers ) {
      // Changing the container count only reselects the prefetch. The list itself is rebuilt only
      // when the extent changes.
      selectPrefetch();
    }

  }


  /**
   * respond to event issued when the text box contents are altered.
   * this should never happen.
   *
   * @param de DocumentEvent.
   */
  public void changedUpdate ( DocumentEvent de ) {
    (new Exception( "this method should never be called" )).printStackTrace();
  }


  /**
   * respond to document change in extent size.
   * trigger reset of prefetchSize choices.
   *
   * @param de DocumentEvent to respond to.
   */
  public void insertUpdate ( DocumentEvent de ) {
    // only react to the extent size field
    if ( de.getDocument() == efExtentSize.getDocument() ) {
      setPrefetchList();
    }
  }


  /**
   * removeUpdate is simply the mirror event of insert event.
   *
   * @param de DocumentEvent to respond to.
   */
  public void removeUpdate ( DocumentEvent de ) {
    // Deleting all text calls setPrefetchList with an empty field, which keeps the previous list.
    insertUpdate( de );
  }


  /**
   * refill the prefetch size choices from the extent size and
   * reselect the prefetch for the chosen number of containers.
   * this method should be called in response to an extentSize change.
   */
  protected void setPrefetchList() {

    // An empty extent field leaves the list and selection as they are. Other non-numeric text
    // falls back to 2 in getExtentInt.
    if ( !efExtentSize.getText().equals( "" ) ) {
      // read the current extent size
      int extentInt = getExtentInt();

      // Removing the items clears the selection, so it has to be set again afterwards.
      if ( cbPrefetchSize.getItemCount() > 0 ) {
        cbPrefetchSize.removeAllItems();
      }

      // fractions of the extent size, then one to ten times the extent size
      cbPrefetchSize.addItem( String.valueOf( extentInt / 8 ) );
      cbPrefetchSize.addItem( String.valueOf( extentInt / 4 ) );
      cbPrefetchSize.addItem( String.valueOf( extentInt / 2 ) );

      // Worked example: extent 16 gives 2, 4, 8, then 16 to 160 in steps of 16. Integer division
      // makes small extents repeat items; extent 2 gives 0, 0, 1, 2, 4 and so on.
      for ( int i = 1; i < 11; i++ ) {
        cbPrefetchSize.addItem( String.valueOf( extentInt * i ) );
      }

      selectPrefetch();
    }

  } // setPrefetchList()


  /**
   * utility code to set the default prefetch
   */
  private void selectPrefetch() {

    // The count is clamped to 1 and the upper limit, so the selected item is extent times count.
    // For example, extent 16 with 3 containers selects "48". A string that is not in the list
    // leaves the selection unchanged.
    int numContainers = sbContainers.getValue();
    int numContmax = sbContainers.getUpper();


    // use at least one container and at most the spin button's upper limit.
    if ( numContainers == 0 ) {
      numContainers = 1;
    } else if ( numContainers > numContmax ) {
      numContainers = numContmax;
    }


    // select the prefetch equal to extent size times the number of containers.
    cbPrefetchSize.setSelectedItem( String.valueOf( getExtentInt() * numContainers ) );

  } // selectPrefetch


  /**
   * return the selected extent size as a string
   *
   * @return the extent string
   */
  public String getExtentString () {
    return efExtentSize.getText().trim();
  }


  /**
   * return the selected extent size as an integer
   *
   * @return the extent size as an integer
   */
  public int getExtentInt () {
    // fall back to 2 when the field holds no valid integer
    try {
      // Any text that does not parse, including an empty field, is replaced by "2", and 2 is
      // returned.
      return new Integer( getExtentString() ).intValue();
    }
    catch ( NumberFormatException e ) {
      efExtentSize.setText( "2" );
      return 2;
    }

  } // getExtentInt


  /**
   * return the selected prefetch size as a string
   *
   * @return the prefetch size string
   */
  public String getPrefetchString () {
    // This returns null when the list is empty or nothing is selected.
    return ( String )cbPrefetchSize.getSelectedItem();
  }


  /**
   * return the selected prefetch size as an integer
   *
   * @return the prefetch size integer
   */
  public int getPrefetchInt () {
    // Throws NumberFormatException when the selection is null or not numeric.
    return new Integer( getPrefetchString() ).intValue();
  }


  /**
   * set the extent string
   *
   * @param s is the string
   */
  public void setExtentString ( String s ) {
    efExtentSize.setText( s );
  }


  /**
   * set the prefetch string
   *
   * @param s is the string
   */
  public void setPrefetchString ( String s ) {
    // Because the combo box is not editable, only a string equal to an existing item changes the
    // selection.
    cbPrefetchSize.setSelectedItem( s );
  }


  /**
   * finalize this object
   *
   */
  public void finalize() {
    rbSmall = null;
    rbMedium = null;
    rbLarge = null;
    sbContainers = null;
    gbRecommend = null;
    g = null;
    stExtentSize = null;
    efExtentSize = null;
    stExtentSizeUnits = null;
    stPrefetchSize = null;
    cbPrefetchSize = null;
    stPrefetchSizeUnits = null;
    performancePage = null;

    try {
      super.finalize();
    }
    catch ( Throwable e ) {
    }
  }


} // ExtentPrefetchPanel
