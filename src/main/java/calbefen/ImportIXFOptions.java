/*
 * A dialog that edits the IXF import options held on the parent ImportTableDialog. While it is
 * built, it checks boxes from keywords in parent.ixfFileTypeMod. It fills an index-schema combo
 * from the schemas of the parent's database, plus the connection's user id, and selects
 * parent.ixfIndexSchema. Pressing OK rebuilds parent.ixfFileTypeMod and stores the chosen schema.
 * Cancel leaves the parent unchanged, and both buttons close through a synthetic window-closing
 * event that ends in windowClosing.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.GenericObjectVector;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NvStringPool;

/**
 * Each instance is single use: it reads the parent's options when built and writes them back only
 * on OK.
 */
class ImportIXFOptions extends CommonDialog
{
  JButton ok, cancel, help;
  JCheckBox forceInCB, indexIXFCB, noCheckLengthsCB;
  JComboBox indexSchema;
  private ImportTableDialog parent;

  ImportIXFOptions( ImportTableDialog parent )
  {
    super( parent, NavStringPool.get( 850 ), true, "ttima204", "", 0L );
    this.parent = parent;
    init();
  }


  private void init()
  {
    CommonTrace t = new NavTrace( this, "init()" );
    JPanel panel = getPanel();
    // Must run before the listeners are added, because the buttons are created inside
    // makeButtonPanel.
    makeMainPanel( panel );
    Container contentPane = getPanel();
    contentPane.setLayout( new GridLayout( 1, 1 ) );

    contentPane.add( panel );

    ok.addActionListener( this );
    cancel.addActionListener( this );
    help.addActionListener( this );

    setClient( contentPane );
    pack();
    setVisible( true );
    t.x();
  }


  private void makeMainPanel( JPanel panel )
  {
    JPanel colPanel = getPanel();
    JPanel rowPanel = getPanel();

    makeCenterPanel( colPanel );
    makeSouthPanel( rowPanel );

    panel.setLayout( new BorderLayout( 5, 5 ) );
    panel.setBorder( new EmptyBorder( 8, 8, 8, 8 ) );
    panel.add( "North", new JLabel( NavStringPool.get( 844 ) ) );
    panel.add( "Center", colPanel );
    panel.add( "South", rowPanel );
  }


  /**
   * Placing the content in North keeps it at its preferred height instead of stretching it to fill
   * the Center.
   */
  private void makeCenterPanel( JPanel panel )
  {
    JPanel panel2 = getPanel();
    makeCenterPanel2( panel2 );
    panel.setLayout( new BorderLayout( 5, 5 ) );
    panel.add( "North", panel2 );
  }


  private void makeCenterPanel2( JPanel panel )
  {
    JPanel checkboxPanel = getPanel();
    JPanel indexSchemaPanel = getPanel();

    makeCheckBoxPanel( checkboxPanel );
    makeIndexSchemaPanel( indexSchemaPanel );

    panel.setLayout( new BorderLayout( 5, 5 ) );
    panel.add( "North", checkboxPanel );
    panel.add( "Center", indexSchemaPanel );
  }


  /**
   * A box is checked when its keyword appears anywhere in parent.ixfFileTypeMod, so the order and
   * spacing in that string do not matter.
   */
  private void makeCheckBoxPanel( JPanel panel )
  {
    panel.setLayout( new GridLayout( 3, 1, 5, 5 ) );
    panel.add( forceInCB = new JCheckBox( NvStringPool.get( 130 ) ) );
    forceInCB.setMnemonic( NvStringPool.getMnemonicCode( 130 ) );
    panel.add( indexIXFCB = new JCheckBox( NavStringPool.get( 332 ) ) );
    indexIXFCB.setMnemonic( NavStringPool.getMnemonicCode( 332 ) );
    panel.add( noCheckLengthsCB = new JCheckBox( NvStringPool.get( 131 ) ) );
    noCheckLengthsCB.setMnemonic( NvStringPool.getMnemonicCode( 131 ) );

    if ( parent.ixfFileTypeMod.indexOf( "forcein" ) != -1 )
    {
      forceInCB.setSelected( true );
    }
    if ( parent.ixfFileTypeMod.indexOf( "indexixf" ) != -1 )
    {
      indexIXFCB.setSelected( true );
    }
    if ( parent.ixfFileTypeMod.indexOf( "nochecklengths" ) != -1 )
    {
      noCheckLengthsCB.setSelected( true );
    }
  }


  /**
   * Putting the schema row in West keeps the combo at its preferred width, and the border adds an
   * 8-pixel gap above it.
   */
  private void makeIndexSchemaPanel( JPanel panel )
  {

    JPanel schemaPanel = getPanel();
    makeIndexSchemaPanel2( schemaPanel );
    panel.setLayout( new BorderLayout( 5, 5 ) );
    panel.setBorder( new EmptyBorder( 8, 0, 0, 0 ) );
    panel.add( "West", schemaPanel );
  }


  private void makeIndexSchemaPanel2( JPanel panel )
  {
    panel.setLayout( new BorderLayout( 5, 5 ) );
    panel.add( "West", new JLabel( NavStringPool.get( 230 ) ) );
    panel.add( "Center", indexSchema = new JComboBox() );
    fillIndexSchema();
  }


  /**
   * Adds every schema name of the parent's database in order. The user id used is the database
   * user id in upper case, or, when that is empty, the host's tool user id in upper case. If no
   * schema name equals that id, the id is inserted at position 0. For example, with schemas A and
   * B and user id "user1", the list becomes USER1, A, B.
   */
  private void fillIndexSchema()
  {
    // get Schemas and put in selection
    GenericObjectVector genVec = new GenericObjectVector( "Schema" );

    Database tdb = parent.t.getDatabase();
    GenericObjectVector schemas = tdb.getChildren( "Schemas" );
    String tdbUserId = tdb.getUserid().toUpperCase();
    if ( tdbUserId.equals( "" ) )
    {
      tdbUserId = tdb.getHost().getToolUserid().toUpperCase();
    }
    // Used as a flag (0 or 1); once it is set, later names are no longer compared.
    int foundTDBUser = 0;

    for ( int i = 0; i < schemas.size(); i++ )
    {
      Schema temp = ( Schema ) schemas.elementAt( i );
      String name = temp.getName();
      indexSchema.addItem( name );
      if ( ( foundTDBUser == 0 ) && ( name.equals( tdbUserId ) ) )
      {
        foundTDBUser = 1;
      }
    }

    if ( foundTDBUser == 0 )
    {
      indexSchema.insertItemAt( tdbUserId, 0 );
    }

    // The combo is not editable, so a stored schema that is absent from the list leaves the
    // current selection unchanged.
    indexSchema.setSelectedItem( parent.ixfIndexSchema );
  }


  private void makeSouthPanel( JPanel panel )
  {
    JPanel buttonPanel = getPanel();
    makeButtonPanel( buttonPanel );
    panel.setLayout( new BorderLayout( 5, 5 ) );
    panel.add( "East", buttonPanel );
  }


  private void makeButtonPanel( JPanel panel )
  {
    panel.setLayout( new GridLayout( 1, 3, 8, 8 ) );
    ok = new JButton( NavStringPool.get( 366 ) );
    ok.setMnemonic( NavStringPool.getMnemonicCode( 366 ) );
    panel.add( ok );
    cancel = new JButton( NavStringPool.get( 69 ) );
    panel.add( cancel );
    help = new JButton( NavStringPool.get( 66 ) );
    panel.add( help );
  }


  public void actionPerformed( ActionEvent event )
  {
    CommonTrace t = new NavTrace( this, "actionPerformed" );

    // Rebuilds the string from scratch in a fixed keyword order, and always ends it with
    // indexschema. For example, forcein and nochecklengths checked with schema USER1 give "
    // forcein nochecklengths indexschema=USER1".
    if ( event.getSource() == ok )
    {
      parent.ixfFileTypeMod = "";
      if ( forceInCB.isSelected() )
        parent.ixfFileTypeMod = new StringBuffer( parent.ixfFileTypeMod ).append( " forcein" ).toString();
      if ( indexIXFCB.isSelected() )
        parent.ixfFileTypeMod = new StringBuffer( parent.ixfFileTypeMod ).append( " indexixf" ).toString();
      if ( noCheckLengthsCB.isSelected() )
        parent.ixfFileTypeMod = new StringBuffer( parent.ixfFileTypeMod ).append( " nochecklengths" ).toString();
      parent.ixfFileTypeMod = new StringBuffer( parent.ixfFileTypeMod ).append( " indexschema=" ).append( indexSchema.getSelectedItem() ).toString();
      // Stored so that the next dialog opened on the same parent preselects this schema.
      parent.ixfIndexSchema = ( String ) indexSchema.getSelectedItem();

      shutDown();
    }
    else if ( event.getSource() == cancel )
    {
      shutDown();
    }
    else if ( event.getSource() == help )
    {
      showHelp();
    }
    else
    {
      super.actionPerformed( event );
    }
    t.x( event.getSource().toString() );
  }


  /**
   * Raises a WINDOW_CLOSING event so that both OK and Cancel end in the window's closing handling.
   */
  private void shutDown()
  {
    WindowEvent closingEvent = new WindowEvent( this, WindowEvent.WINDOW_CLOSING );
    this.dispatchEvent( closingEvent );
  }


  /**
   * super.windowClosing runs first, then the dialog is hidden and disposed.
   */
  public void windowClosing( WindowEvent e )
  {
    CommonTrace t = new NavTrace( this, "windowClosing" );
    super.windowClosing( e );
    setVisible( false );
    dispose();
    t.x();
  }


  /**
   * Only the OK button is toggled.
   */
  private void setButtons( boolean c )
  {
    ok.setEnabled( c );
  }

}                                     // End class ImportIXFOptions
