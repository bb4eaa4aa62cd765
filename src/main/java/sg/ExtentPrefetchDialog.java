package sg;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.MultiLineEvent;
import com.ibm.db2.tools.common.MultiLineLabel;
import com.ibm.db2.tools.common.MultiLineListener;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import common.ImageRepository;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;

/**
 * ExtentPrefetchDialog contains an instance of ExtentPrefetchPanel, formatted
 * in a dialog.
 * The dialog has an OK button, a Cancel button and a help button.
 *
 * It allows the user to set the new values for:<p>
 * extent size,<br>
 * prefetch size<p>
 *
 * The dialog presents a panel of recommendations.  Once OK is pressed
 * the chosen values are written back to the extent and prefetch labels
 * passed to the constructor.
 */
public class ExtentPrefetchDialog extends CommonDialog
                                  implements ActionListener, MultiLineListener {


  // static variables
  public final static String WINDOW_NAME = SgStringPool.get( 264 );


  // private instance variables
  private JPanel               mainPanel, footerPanel, rightButtonPanel;
  private JButton              okButton, cancelButton, helpButton;
  private ExtentPrefetchPanel  epPanel;
  private JLabel               argExtentLabel, argPrefetchLabel;
  private MultiLineLabel       instructionLabel;
  private JLabel               epImage;


  /**
   * performance page associated with this dialog
   */
  private DatabaseNewSgPerformancePage performancePage;


  /**
   * constructor from data
   *
   * @param f parent frame
   * @param p reference to performance page hosting this dialog
   * @param argExtentLabel label control to read or write new extent size
   * @param argPrefetchLabel label control to read or write new prefetch size
   */
  public ExtentPrefetchDialog( JFrame f, DatabaseNewSgPerformancePage p,
                               JLabel argExtentLabel, JLabel argPrefetchLabel ) {
    // call superclass
    super( f, WINDOW_NAME, true, "ptssg09", "", null, 0L );

    // The page and both labels are stored before epSetUp, which reads them and shows the dialog
    // before the constructor returns.
    performancePage = p;

    this.argExtentLabel = argExtentLabel;
    this.argPrefetchLabel = argPrefetchLabel;
    epSetUp();
  }


  /**
   * perform all GUI setup
   */
  private void epSetUp() {
    addNotify();

    // set layout manager
    getContentPane().setLayout( new BorderLayout( 5, 5 ) );

    mainPanel = new JPanel();
    mainPanel.setLayout( new BorderLayout( 5, 5 ) );

    // lay out footer panel
    footerPanel = getPanel();
    footerPanel.setLayout( new BorderLayout( 5, 5 ) );

    rightButtonPanel = getPanel();
    rightButtonPanel.setLayout( new GridLayout( 1, 3, 5, 5 ) );
    footerPanel.add( rightButtonPanel, "East" );

    okButton = new JButton( NavStringPool.get( 366 ) );
    rightButtonPanel.add( okButton );
    okButton.addActionListener( this );

    cancelButton = new JButton( SgStringPool.get( 0 ) );
    rightButtonPanel.add( cancelButton );
    cancelButton.addActionListener( this );

    helpButton = new JButton( SgStringPool.get( 3 ) );
    rightButtonPanel.add( helpButton );
    helpButton.addActionListener( this );

    // add main panel
    epPanel = new ExtentPrefetchPanel( performancePage );
    mainPanel.add( epPanel, "Center" );
    // The order matters. Setting the extent text fires the field's document listener, which fills
    // the prefetch list. The explicit setPrefetchList then refills it and reselects. Only then can
    // the caller's prefetch be selected: the combo box is not editable, so a value missing from
    // the list leaves the container-based default in place. An empty extent label leaves the list
    // untouched.
    epPanel.setExtentString( argExtentLabel.getText().trim() );
    epPanel.setPrefetchList();
    epPanel.setPrefetchString( argPrefetchLabel.getText().trim() );

    instructionLabel = new MultiLineLabel( SgStringPool.get( 783 ) +
                                           " " +
                                           SgStringPool.get( 784 ) +
                                           " " +
                                           SgStringPool.get( 785 ) );
    instructionLabel.addMultiLineListener( this );
    epImage = new JLabel( ImageRepository.getIcon( 23 ) );

    // The first pack runs before the root pane is moved into the scroll pane.
    pack();

    // add instruction and image
    mainPanel.add( instructionLabel, "North" );
    // rootPane leaves the content pane and comes back wrapped in a scroll pane, so the main panel
    // can scroll when the dialog is smaller than its contents.
    getContentPane().remove( rootPane );
    rootPane.add( mainPanel );
    // add the root pane within a scrollpane
    JScrollPane sp = new JScrollPane( rootPane );
    getContentPane().add( sp, "Center" );
    sp.setBorder( new EmptyBorder( 0, 0, 0, 0 ) );
    mainPanel.add( epImage, "East" );

    // add footer panel
    getContentPane().add( footerPanel, "South" );

    // pack layout so it fits components inside dialog
    pack();
    setSize( getPreferredSize() );

    // This registration makes closing the window run windowClosing, which disposes the dialog the
    // same way Cancel does.
    addWindowListener( this );
    setVisible( true );
  }


  /**
   * MultiLineSupport component callback
   *
   * @param e MultiLineEvent forwarded from component that fired the event
   */
  public void linkStateChanged ( MultiLineEvent e ) {

    String href;
    // check for link key of "sg_ts_extent"
    if ( e.getEventType() == 1000 ) {
      // Any other href is ignored, and so are events of any other type.
      href = e.getHref();
      if ( href.equals( "sg_ts_extent" ) ) {
        HelpManager.showHelp( "sglink_extent", "" );
      } else

      // check for link key of "sg_ts_prefetch"
      if ( href.equals( "sg_ts_prefetch" ) ) {
        HelpManager.showHelp( "ts_prefetch_id", "" );
      }
    }

  } // linkStateChanged


  /**
   * ActionEvent listener
   */
  public void actionPerformed ( ActionEvent e ) {
    Object o = e.getSource();

    if ( o == okButton ) {
      okProcess();
    } else
    if ( o == cancelButton ) {
      shutdown();
    } else
    if ( o == helpButton ) {
      showHelp();
    }
  }


  /**
   * WindowEvent listener
   */
  public void windowClosing ( WindowEvent e ) {
    CommonTrace trace;
    trace = new CommonTrace( this, "windowClosing" );
    // The superclass handler runs before the dialog is disposed.
    super.windowClosing( e );
    shutdown();
    CommonTrace.exit( trace, 0 );
  }


  /**
   * respond to a press of the okButton
   */
  private void okProcess() {

    // Only OK writes values back to the caller's labels. Cancel and closing the window leave the
    // labels unchanged.
    argExtentLabel.setText( epPanel.getExtentString() );
    argPrefetchLabel.setText( epPanel.getPrefetchString() );

    // take down the dialog
    shutdown();

  } // okProcess


  /**
   * take down the dialog
   */
  private void shutdown() {
    this.dispose();
    setVisible( false );
  } // shutdown


  /**
   * finalize this object
   */
  public void finalize() {
    // References are dropped and any Throwable from the superclass finalize is ignored.
    mainPanel = null;
    footerPanel = null;
    rightButtonPanel = null;
    okButton = null;
    cancelButton = null;
    helpButton = null;
    argExtentLabel = null;
    argPrefetchLabel = null;
    instructionLabel = null;
    epImage = null;
    performancePage = null;

    try {
      super.finalize();
    }
    catch (Throwable e) {
    }
  }


}
