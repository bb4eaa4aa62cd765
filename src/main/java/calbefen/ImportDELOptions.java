/*
 * A dialog that edits the delimited-file import options held on the parent ImportTableDialog. The
 * constructor builds the whole component tree, presetting each control from the parent's del*
 * fields, and then shows the dialog. Pressing OK in actionPerformed rebuilds parent.delFileTypeMod
 * as a keyword string from the controls and writes the chosen delimiters and formats back to the
 * parent. Cancel closes without touching the parent. OK and Cancel both close through shutDown,
 * which raises a window-closing event that windowClosing handles by hiding and disposing the
 * dialog.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.UIButtonbarLayout;

import common.GroupBox;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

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
 * Each instance is single use: it reads the parent's current options when it is built and writes
 * them back only when OK is pressed.
 */
class ImportDELOptions extends CommonDialog
{
  JButton ok, cancel, help;
  GroupBox delimitersGB;
  JComboBox columnCB, charStringsCB, decPointCB;
  JCheckBox noEOFCharCB, datesisoCB, decPlusBlankCB, noDoubleDelCB, delPriorityCharCB, keepBlanksCB;
  JComboBox dateFormatCB, timeFormatCB, timestampFormatCB;

  /**
   * The source of every initial control value and the target of every value written on OK.
   */
  private ImportTableDialog parent;

  ImportDELOptions( ImportTableDialog parent )
  {
    super( parent, NavStringPool.get( 865 ), true, "ttima202", "", 0L );
    this.parent = parent;
    // init shows the dialog, so a caller only constructs it and never calls setVisible itself.
    init();
  }


  private void init()
  {
    CommonTrace t = new NavTrace( this, "init()" );
    JPanel panel = getPanel();

    // makeMainPanel must run before the listeners are added, because ok, cancel and help are only
    // created inside makeButtonPanel; adding listeners earlier would throw a NullPointerException.
    makeMainPanel( panel );
    Container contentPane = getPanel();
    // A 1x1 grid makes the single main panel fill the whole content area.
    contentPane.setLayout( new GridLayout( 1, 1 ) );

    contentPane.add( panel );

    ok.addActionListener( this );
    cancel.addActionListener( this );
    help.addActionListener( this );

    setClient( contentPane );
    // pack runs after setClient so the dialog is sized to the finished component tree.
    pack();
    setVisible( true );
    t.x();
  }


  /**
   * Lays out a heading label on top, the delimiter group and check boxes in the middle, and the
   * format grid plus buttons at the bottom.
   */
  private void makeMainPanel( JPanel panel )
  {
    JPanel colPanel = getPanel();
    JPanel rowPanel = getPanel();

    makeCenterPanel( colPanel );
    makeSouthPanel( rowPanel );

    panel.setLayout( new BorderLayout( 5, 5 ) );
    panel.setBorder( new EmptyBorder( 8, 8, 8, 8 ) );
    panel.add( "North", new JLabel( NavStringPool.get( 325 ) ) );
    panel.add( "Center", colPanel );
    panel.add( "South", rowPanel );
  }


  private void makeCenterPanel( JPanel panel )
  {
    panel.setLayout( new BorderLayout( 5, 5 ) );
    delimitersGB = new GroupBox( NavStringPool.get( 326 ) );
    makeChoicePanel( delimitersGB );
    panel.add( "Center", delimitersGB );
    // This panel is taken from the parent dialog's getPanel, not from this dialog's.
    JPanel checkboxPanel = parent.getPanel();
    makeCheckBoxPanel( checkboxPanel );
    panel.add( "South", checkboxPanel );
  }


  /**
   * Labels sit in Center and combos in East, and both use a 3x1 grid, so label i lines up with
   * combo i.
   */
  private void makeChoicePanel( JPanel panel )
  {
    JPanel labelPanel = parent.getPanel();
    JPanel choicePanel = parent.getPanel();

    makeDELLabels( labelPanel );
    makeDELCombos( choicePanel );
    panel.setLayout( new BorderLayout( 5, 5 ) );
    panel.add( "Center", labelPanel );
    panel.add( "East", choicePanel );
  }


  private void makeDELLabels( JPanel panel )
  {
    panel.setLayout( new GridLayout( 3, 1, 5, 5 ) );
    panel.add( new JLabel( NavStringPool.get( 308 ) ) );
    panel.add( new JLabel( NavStringPool.get( 327 ) ) );
    panel.add( new JLabel( NavStringPool.get( 328 ) ) );
  }


  /**
   * All three combos get the same character list and are then preselected from the parent. Because
   * these combos are not editable, a stored value that is not in the list is ignored, and the
   * first item added stays selected.
   */
  private void makeDELCombos( JPanel panel )
  {
    panel.setLayout( new GridLayout( 3, 1, 5, 5 ) );
    panel.add( columnCB = new JComboBox() );
    panel.add( charStringsCB = new JComboBox() );
    panel.add( decPointCB = new JComboBox() );
    initChoiceItems( columnCB );
    initChoiceItems( charStringsCB );
    initChoiceItems( decPointCB );

    columnCB.setSelectedItem( parent.delColumn );
    charStringsCB.setSelectedItem( parent.delCharString );
    decPointCB.setSelectedItem( parent.delDecPoint );
  }


  /**
   * Fills the combo with the same eighteen single-character choices in a fixed order. The returned
   * combo is the argument itself, and callers ignore it.
   */
  private JComboBox initChoiceItems( JComboBox combo )
  {
    combo.addItem( "\"" );
    combo.addItem( "%" );
    combo.addItem( "&" );
    combo.addItem( "\'" );
    combo.addItem( "(" );
    combo.addItem( ")" );
    combo.addItem( "*" );
    combo.addItem( "," );
    combo.addItem( "." );
    combo.addItem( "/" );
    combo.addItem( ":" );
    combo.addItem( ";" );
    combo.addItem( "<" );
    combo.addItem( "=" );
    combo.addItem( ">" );
    combo.addItem( "?" );
    combo.addItem( "|" );
    combo.addItem( "_" );
    return combo;
  }

  /**
   * Six check boxes sit in one column, with an 8-pixel gap above them. Each box is checked when
   * its keyword occurs anywhere in parent.delFileTypeMod. For example, " coldel, chardel\" decpt.
   * noeofchar " checks only noEOFCharCB. parent.delFileTypeMod must be non-null here.
   */
  private void makeCheckBoxPanel( JPanel panel )
  {
    panel.setLayout( new GridLayout( 6, 1, 5, 5 ) );
    panel.setBorder( new EmptyBorder( 8, 0, 0, 0 ) );
    panel.add( noEOFCharCB = new JCheckBox( NavStringPool.get( 860 ) ) );
    noEOFCharCB.setMnemonic( NavStringPool.getMnemonicCode( 860 ) );
    panel.add( datesisoCB = new JCheckBox( NvStringPool.get( 126 ) ) );
    datesisoCB.setMnemonic( NvStringPool.getMnemonicCode( 126 ) );
    panel.add( decPlusBlankCB = new JCheckBox( NvStringPool.get( 127 ) ) );
    decPlusBlankCB.setMnemonic( NvStringPool.getMnemonicCode( 127 ) );
    panel.add( noDoubleDelCB = new JCheckBox( NvStringPool.get( 128 ) ) );
    noDoubleDelCB.setMnemonic( NvStringPool.getMnemonicCode( 128 ) );
    panel.add( delPriorityCharCB = new JCheckBox( NvStringPool.get( 129 ) ) );
    delPriorityCharCB.setMnemonic( NvStringPool.getMnemonicCode( 129 ) );
    panel.add( keepBlanksCB = new JCheckBox( NvStringPool.get( 208 ) ) );
    keepBlanksCB.setMnemonic(NvStringPool.getMnemonicCode( 208 ) );

    if ( parent.delFileTypeMod.indexOf( "noeofchar" ) != -1 )
    {
      noEOFCharCB.setSelected( true );
    }
    if ( parent.delFileTypeMod.indexOf( "delprioritychar" ) != -1 )
    {
      delPriorityCharCB.setSelected( true );
    }
    if ( parent.delFileTypeMod.indexOf( "datesiso" ) != -1 )
    {
      datesisoCB.setSelected( true );
    }
    if ( parent.delFileTypeMod.indexOf( "decplusblank" ) != -1 )
    {
      decPlusBlankCB.setSelected( true );
    }
    if ( parent.delFileTypeMod.indexOf( "nodoubledel" ) != -1 )
    {
      noDoubleDelCB.setSelected( true );
    }
    if ( parent.delFileTypeMod.indexOf( "keepblanks" ) != -1 )
    {
      keepBlanksCB.setSelected( true );
    }
  }


  /**
   * A 3x3 grid holds three rows, each with a label, a combo and an empty filler label. Each list
   * starts with NvStringPool entry 193, which actionPerformed treats as "no explicit format". The
   * combos are editable, so the user can type a format that is not in the list.
   */
  private void makeFormatPanel( JPanel panel )
  {
    panel.setLayout( new GridLayout( 3, 3, 0, 5 ) );
    Vector vec = new Vector();
    vec.addElement( NvStringPool.get( 193 ) );
    vec.addElement( NvStringPool.get( 194 ) );
    vec.addElement( NvStringPool.get( 195 ) );
    vec.addElement( NvStringPool.get( 196 ) );
    vec.addElement( NvStringPool.get( 197 ) );
    vec.addElement( NvStringPool.get( 198 ) );
    vec.addElement( NvStringPool.get( 199 ) );
    dateFormatCB = new JComboBox( vec );
    // The shared default entry is selected first, and the parent's stored value may override it
    // below.
    dateFormatCB.getModel().setSelectedItem( vec.firstElement() );
    dateFormatCB.setEditable( true );

    vec = new Vector();
    vec.addElement( NvStringPool.get( 193 ) );
    vec.addElement( NvStringPool.get( 200 ) );
    vec.addElement( NvStringPool.get( 201 ) );
    vec.addElement( NvStringPool.get( 202 ) );
    vec.addElement( NvStringPool.get( 203 ) );
    timeFormatCB = new JComboBox( vec );
    timeFormatCB.getModel().setSelectedItem( vec.firstElement() );
    timeFormatCB.setEditable( true );

    vec = new Vector();
    vec.addElement( NvStringPool.get( 193 ) );
    vec.addElement( NvStringPool.get( 204 ) );
    vec.addElement( NvStringPool.get( 205 ) );
    vec.addElement( NvStringPool.get( 206 ) );
    timestampFormatCB = new JComboBox( vec );
    timestampFormatCB.getModel().setSelectedItem( vec.firstElement() );
    timestampFormatCB.setEditable( true );


    panel.add( new JLabel( NvStringPool.get( 190 ) ) );
    panel.add( dateFormatCB );
    panel.add( new JLabel() );
    panel.add( new JLabel( NvStringPool.get( 191 ) ) );
    panel.add( timeFormatCB );
    panel.add( new JLabel() );
    panel.add( new JLabel( NvStringPool.get( 192 ) ) );
    panel.add( timestampFormatCB );
    panel.add( new JLabel() );

    // An empty stored value means the default was chosen, so the default selection is left alone.
    // A non-empty value is shown even when it is not in the list, because the combo is editable.
    if ( parent.delTimeFormat.length() > 0 )
    {
      timeFormatCB.getModel().setSelectedItem( parent.delTimeFormat );
    }

    if ( parent.delDateFormat.length() > 0 )
    {
      dateFormatCB.getModel().setSelectedItem( parent.delDateFormat );
    }

    if ( parent.delTimestampFormat.length() > 0 )
    {
      timestampFormatCB.getModel().setSelectedItem( parent.delTimestampFormat );
    }
  }


  /**
   * The format grid takes the Center and the buttons take the South, so the buttons stay at the
   * bottom edge.
   */
  private void makeSouthPanel( JPanel panel )
  {
    JPanel buttonPanel = getPanel();
    makeButtonPanel( buttonPanel );
    panel.setLayout( new BorderLayout( 5, 5 ) );
    panel.add( "South", buttonPanel );

    JPanel datatypesPanel = getPanel();
    makeFormatPanel( datatypesPanel );

    panel.add( "Center", datatypesPanel );
  }


  private void makeButtonPanel( JPanel panel )
  {
    panel.setLayout( new UIButtonbarLayout() );
    ok = new JButton( NavStringPool.get( 366 ) );
    ok.setMnemonic( NavStringPool.getMnemonicCode( 366 ) );
    panel.add( ok );
    cancel = new JButton( NavStringPool.get( 69 ) );
    panel.add( cancel );
    help = new JButton( NavStringPool.get( 66 ) );
    panel.add( help );
  }


  /**
   * OK writes the parent's state. Cancel and Help do not, and any other event source goes to
   * CommonDialog.
   */
  public void actionPerformed( ActionEvent event )
  {
    CommonTrace t = new NavTrace( this, "actionPerformed" );

    if ( event.getSource() == ok )
    {
      parent.delFileTypeMod = "";
      // The string is rebuilt from scratch, so options that were unchecked since the last time are
      // dropped. For example, the choices ",", "\"" and "." with only noeofchar checked and date
      // format YYYYMMDD typed give ` coldel, chardel" decpt. noeofchar  dateformat="YYYYMMDD" `.
      // The keyword order is fixed by this code, not by the order in which boxes were clicked.
      parent.delFileTypeMod = new StringBuffer( " coldel" ).append( columnCB.getSelectedItem() ).
          append( " chardel" ).append( charStringsCB.getSelectedItem() ).
          append( " decpt" ).append( decPointCB.getSelectedItem() ).toString();
      if ( noEOFCharCB.isSelected() )
        parent.delFileTypeMod = new StringBuffer( parent.delFileTypeMod ).append( " noeofchar " ).toString();
      if ( delPriorityCharCB.isSelected() )
        parent.delFileTypeMod = new StringBuffer( parent.delFileTypeMod ).append( " delprioritychar " ).toString();
      if ( datesisoCB.isSelected() )
        parent.delFileTypeMod = new StringBuffer( parent.delFileTypeMod ).append( " datesiso " ).toString();
      if ( decPlusBlankCB.isSelected() )
        parent.delFileTypeMod = new StringBuffer( parent.delFileTypeMod ).append( " decplusblank " ).toString();
      if ( noDoubleDelCB.isSelected() )
        parent.delFileTypeMod = new StringBuffer( parent.delFileTypeMod ).append( " nodoubledel " ).toString();
      if ( keepBlanksCB.isSelected() )
        parent.delFileTypeMod = new StringBuffer( parent.delFileTypeMod ).append( " keepblanks " ).toString();
      // The model's selected item is read rather than getSelectedItem on the combo, so a value
      // typed into the editable combo is what gets stored.
      String temp = ( String ) timeFormatCB.getModel().getSelectedItem();
      String defaultString = NvStringPool.get( 193 );
      // A value equal to the default entry adds no keyword and clears the parent field to "",
      // which makeFormatPanel reads as "keep default".
      if ( !temp.equals( defaultString ) )
      {
        parent.delFileTypeMod = new StringBuffer( parent.delFileTypeMod ).append( " timeformat=\"" ).
            append( temp ).append( "\" " ).toString();
        parent.delTimeFormat = temp;
      }
      else
      {
        parent.delTimeFormat = "";
      }
      temp = ( String ) dateFormatCB.getModel().getSelectedItem();
      if ( !temp.equals( defaultString ) )
      {
        parent.delFileTypeMod = new StringBuffer( parent.delFileTypeMod ).append( " dateformat=\"" ).
            append( temp ).append( "\" " ).toString();
        parent.delDateFormat = temp;
      }
      else
      {
        parent.delDateFormat = "";
      }
      temp = ( String ) timestampFormatCB.getModel().getSelectedItem();
      if ( !temp.equals( defaultString ) )
      {
        parent.delFileTypeMod = new StringBuffer( parent.delFileTypeMod ).append( " timestampformat=\"" ).
            append( temp ).append( "\" " ).toString();
        parent.delTimestampFormat = temp;
      }
      else
      {
        parent.delTimestampFormat = "";
      }
      // These are saved so that the next dialog opened on the same parent preselects them.
      parent.delColumn = ( String ) columnCB.getSelectedItem();
      parent.delCharString = ( String ) charStringsCB.getSelectedItem();
      parent.delDecPoint = ( String ) decPointCB.getSelectedItem();
      // Closes only after every parent field has been written.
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
    // The trace records which component fired the event.
    t.x( event.getSource().toString() );
  }


  /**
   * Raises the same WINDOW_CLOSING event the window system sends when the frame is closed, so
   * button-driven closes end in the same closing handling.
   */
  private void shutDown()
  {
    WindowEvent closingEvent = new WindowEvent( this, WindowEvent.WINDOW_CLOSING );
    this.dispatchEvent( closingEvent );
  }


  /**
   * super.windowClosing runs first, then the dialog is hidden and disposed. The dialog is never
   * shown again after this.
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
   * Toggles only the OK button; Cancel and Help stay enabled.
   */
  private void setButtons( boolean c )
  {
    ok.setEnabled( c );
  }


}                                     // End class ImportDELOptions
