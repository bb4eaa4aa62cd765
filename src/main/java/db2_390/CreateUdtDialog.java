/*
 * Collects a name, a built-in source type and that type's length, unit, precision, scale, subtype
 * and CCSID choices, then builds a Udt from them to either show its SQL or create it. Edits to the
 * name, length and precision fields and changes of the type combo all run enableParmChars, which
 * enables only the controls that fit the selected type and then calls enableOK to gate the OK and
 * SQL buttons. The subtype and ccsid fields are shared state set by radio-button clicks and read
 * when a Udt is built. On OK, validateParm must return true before a background CommandThread runs
 * the create, and only a create with no error adds the new Udt to obj.
 */
package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.ErrorHandler;
import common.IntegerTextField;
import common.Retryable;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

/**
<code>CreateUdtDialog</code> is used to enter in all desired
information to create a User Defined Type.

**/
public class CreateUdtDialog extends CommonDialog390 implements ActionListener, DocumentListener, D391StringPoolValues
{
    /**
     * Holds the dialog itself so code inside the anonymous CommandThread can pass the dialog as
     * the Retryable and message parent, since `this` there names the thread.
     */
    CommonDialog thisDialog;
    /**
     * Supplies owner and object name; its name field's document is listened to, so enableOK sees
     * each keystroke and keeps OK off while the name is empty.
     */
    private DistinctNamePanel dnPanel;
    private JButton okButton;
    private JButton showSQLButton;

    /**
     * The selected cDataTypes string drives enableParmChars, setParmCharFocus and validateParm;
     * cBytes picks the size unit that getKmg turns into a suffix.
     */
    private JComboBox cDataTypes, cBytes;
    private JLabel lSubtype, lCcsid, lLength, lPrecision, lScale;
    private JRadioButton rSub1, rSub2, rSub3, rCcs1, rCcs2;
    private JTextField comment;
    /**
     * Empty text in any of these is reported as -1 by getTheLength, getPrecision and getScale.
     */
    private IntegerTextField len, precision, scale;

    /**
     * Taken from obj in the constructor; its name labels the dialog and its system is handed to
     * ShowSQLDialog.
     */
    private Subsystem subsystem;
    /**
     * The collection that receives the Udt after a create that reports no error.
     */
    ObjectCollection_390 obj;
    private Udt udt;

    /**
     * The four cBytes items; validateParm and getKmg compare the selection to these strings by
     * equality, so they must stay identical to the items added to cBytes.
     */
    private String cvBytes1 = D391StringPool.get( 755 );
    private String cvBytes2 = D391StringPool.get( 756 );
    private String cvBytes3 = D391StringPool.get( 757 );
    private String cvBytes4 = D391StringPool.get( 758 );
    private String lvCcsid = D391StringPool.get( 759 );
    private String lvComment = D391StringPool.get( 760 );
    private String lvLength = D391StringPool.get( 761 );
    private String lvPrecision = D391StringPool.get( 762 );
    private String lvScale = D391StringPool.get( 763 );
    private String lvSubType = D391StringPool.get( 764 );
    private String lvType = D391StringPool.get( 765 );
    private String pvCharacter = D391StringPool.get( 766 );
    private String rvCcs1 = D391StringPool.get( 767 );
    private String rvCcs2 = D391StringPool.get( 768 );
    private String rvSub1 = D391StringPool.get( 769 );
    private String rvSub2 = D391StringPool.get( 770 );
    private String rvSub3 = D391StringPool.get( 771 );
    private String errMsg01 = D391StringPool.get( 772 );
    private String errMsg02 = D391StringPool.get( 773 );
    private String errMsg03 = D391StringPool.get( 774 );
    private String errMsg04 = D391StringPool.get( 775 );
    private String errMsg05 = D391StringPool.get( 776 );
    private String errMsg06 = D391StringPool.get( 777 );
    private String errMsg07 = D391StringPool.get( 778 );
    private String errMsg08 = D391StringPool.get( 779 );
    private String errMsg09 = D391StringPool.get( 780 );
    private String errMsg10 = D391StringPool.get( 781 );
    private String strProgressTitle = D391StringPool.get( 782 );
    private String strProgressMsg = D391StringPool.get( 783 );
    
    /**
     * Each mnemonic comes from the same pool index as its radio label, so the shortcut stays
     * paired with its button's text.
     */
    private char rmCcs1 = D391StringPool.getMnemonic( 767 );
    private char rmCcs2 = D391StringPool.getMnemonic( 768 );
    private char rmSub1 = D391StringPool.getMnemonic( 769 );
    private char rmSub2 = D391StringPool.getMnemonic( 770 );
    private char rmSub3 = D391StringPool.getMnemonic( 771 );

    /**
     * Each holds the action command, which is the label text, of the selected button in its radio
     * group and is passed into the Udt as is.
     */
    private String ccsid, subtype; 
    /**
     * Action commands that let actionPerformed tell combo events apart from button and radio
     * events.
     */
    private String caBytes="caBytes"; 
    private String caDataTypes="caDataTypes"; 

    /**
     * Builds the whole layout and wires every listener, then ends with enableParmChars so the
     * initial state matches the first type, INTEGER: no length or precision controls enabled and
     * OK off until a name is typed.
     */
    public CreateUdtDialog( JFrame owner,
                            ObjectCollection_390 obj,
                            String title )
    {
        super( owner,
               title,
               false, 
               1038L );
        CommonTrace nt = new NavTrace( this, "Constructor" );

        this.thisDialog = this;
        this.obj = obj;
        this.subsystem = obj.getSubsystem();
        String systemName = subsystem.getName();

        //---------------------------------------
        // Create the buttons
        //---------------------------------------
        okButton = getButton( "OK" );
        showSQLButton = getButton( "SQL" );

        //---------------------------------------
        // Create the DistinctNamePanel panel
        //---------------------------------------
        dnPanel = new DistinctNamePanel( subsystem,
                                         thisDialog,
                                         thisDialog,
                                         2,
                                         512 );
        dnPanel.setAllowObjectNameList( false );
        dnPanel.setObjectNameRequired( true );
        // Every change to the object name reruns enableParmChars and thus enableOK.
        dnPanel.getObjectNameLTF().getDocument().addDocumentListener( this );


        //---------------------------------------
        // Create the data type combo box panel
        //---------------------------------------
        JLabel lType = new JLabel( lvType );
        JPanel gp = new JPanel();
        gp.setLayout( new GridLayout(1, 1, 0, 3) );
        gp.add( lType );
        gp.setBorder( new EmptyBorder( 5, 0, 0, 5 ) );
        
        cDataTypes = new JComboBox();
        JPanel p = CMDef.createHorizontalPanel();
        p.setAlignmentX( Component.LEFT_ALIGNMENT );
        // These exact strings are compared in enableParmChars, setParmCharFocus and validateParm,
        // so renaming or adding a type needs matching changes in all three.
        cDataTypes.addItem( "INTEGER" );
        cDataTypes.addItem( "SMALLINT" );
        cDataTypes.addItem( "DECIMAL" );
        cDataTypes.addItem( "REAL" );
        cDataTypes.addItem( "DOUBLE" );
        cDataTypes.addItem( "CHARACTER" );
        cDataTypes.addItem( "VARCHAR" );
        cDataTypes.addItem( "CLOB" );
        cDataTypes.addItem( "BLOB" );
        cDataTypes.addItem( "GRAPHIC" );
        cDataTypes.addItem( "VARGRAPHIC" );
        cDataTypes.addItem( "DBCLOB" );
        cDataTypes.addItem( "DATE" );
        cDataTypes.addItem( "TIME" );
        cDataTypes.addItem( "TIMESTAMP" );
        cDataTypes.addItem( "ROWID" );
        cDataTypes.setActionCommand( caDataTypes );
        cDataTypes.addActionListener( this );
        
        p.add( cDataTypes );
        
        JPanel gp2 = new JPanel();
        gp2.setLayout( new GridLayout(1, 1, 0, 3) );
        gp2.add( p );
        JComponent c = CMDef.pinBorderPaneNW( gp2 );
        c.setBorder( new EmptyBorder( 5, 0, 0, 0 ) );

        JComponent dnbcPanel = CMDef.addBorderPanes(dnPanel, gp, c, null, null);

        //---------------------------------------
        // Length panel
        //---------------------------------------
        lLength     = new JLabel( lvLength );
        lPrecision  = new JLabel( lvPrecision );
        lScale      = new JLabel( lvScale );

        gp = new JPanel();
        gp.setLayout( new GridLayout(3, 1, 0, 3) );
        gp.add( lLength );
        gp.add( lPrecision );
        gp.add( lScale );
        gp.setBorder( new EmptyBorder( 0, 0, 0, 5 ) );
        
        p = CMDef.createHorizontalPanel();
        p.setAlignmentX( Component.LEFT_ALIGNMENT );
        // Lower bound 1; its document listener matters because enableOK requires length text for
        // the variable and LOB types.
        len = new IntegerTextField( true, "", 12 );
        len.setLowerRange( 1 );
        len.setClearDisabled( false );
        len.setHorizontalAlignment( JTextField.RIGHT );
        len.getDocument().addDocumentListener( this );
        p.add( len );

        JPanel p2 = CMDef.createHorizontalPanel();
        p2.setAlignmentX( Component.LEFT_ALIGNMENT );
        precision = new IntegerTextField( false, "", 12 );
        precision.setLowerRange( 1 );
        precision.setHorizontalAlignment( JTextField.RIGHT );
        // Listening here lets enableParmChars enable scale as soon as precision has text and
        // disable it again when precision is cleared.
        precision.getDocument().addDocumentListener( this );
        p2.add( precision );

        JPanel p3 = CMDef.createHorizontalPanel();
        p3.setAlignmentX( Component.LEFT_ALIGNMENT );
        // Scale gets no document listener, so editing it alone does not rerun enableParmChars; its
        // range is checked by validateParm when OK is pressed.
        scale = new IntegerTextField( false, "", 12 );
        scale.setLowerRange ( 0 );
        scale.setHorizontalAlignment( JTextField.RIGHT );
        p3.add( scale );

        gp2 = new JPanel();
        gp2.setLayout( new GridLayout(3, 1, 0, 3) );
        gp2.add( p );
        gp2.add( p2 );
        gp2.add( p3 );
        JComponent ncbc = CMDef.pinBorderPaneNW( gp2 );

        JPanel lengthPanel = CMDef.createHorizontalPanel();
        lengthPanel.setAlignmentX( Component.LEFT_ALIGNMENT );
        
        // Item order matters only for display; getKmg and validateParm match by string, with
        // cvBytes1 meaning no suffix.
        cBytes = new JComboBox();
        cBytes.addItem( cvBytes1 );
        cBytes.addItem( cvBytes2 );
        cBytes.addItem( cvBytes3 );
        cBytes.addItem( cvBytes4 );
        // No branch in actionPerformed matches caBytes, so unit changes fall through to
        // super.actionPerformed.
        cBytes.setActionCommand(caBytes);
        cBytes.addActionListener( this );
        lengthPanel.add( cBytes );

        JPanel ngp = new JPanel();
        ngp.setLayout( new GridLayout(3, 1, 0, 3) );
        ngp.add( lengthPanel );

        c = CMDef.addBorderPanes( null, gp, ncbc, ngp, null );
        c = CMDef.addBorderPanes( c, null, null, null, null );

        //---------------------------------------
        // Subtype CCSID Panel Headings
        //---------------------------------------
        lSubtype    = new JLabel( lvSubType );
        lCcsid      = new JLabel( lvCcsid );

        gp2 = new JPanel();
        gp2.setLayout( new GridLayout(2, 1, 0, 3) );
        gp2.add( lSubtype );
        gp2.add( lCcsid );
        gp2.setBorder( new EmptyBorder( 0, 0, 0, 5 ) );

        //---------------------------------------
        // Subtype CCSID Panel
        //---------------------------------------
        rSub1 = new JRadioButton( rvSub1 );
        rSub1.setMnemonic( rmSub1 );
        // Using the label as the action command lets actionPerformed copy it straight into
        // subtype.
        rSub1.setActionCommand( rvSub1 );
        rSub1.addActionListener( this );
        rSub1.setSelected( true );
        rSub1.setHorizontalAlignment( JRadioButton.LEFT );
        rSub1.setBorder( new EmptyBorder( 0, 10, 0, 0 ) );
        
        rSub2 = new JRadioButton( rvSub2 );
        rSub2.setMnemonic( rmSub2 );
        rSub2.setActionCommand( rvSub2 );
        rSub2.addActionListener( this );
        rSub2.setSelected( true );
        rSub2.setHorizontalAlignment( JRadioButton.LEFT );
        rSub2.setBorder( new EmptyBorder( 0, 10, 0, 0 ) );
        
        rSub3 = new JRadioButton( rvSub3 );
        rSub3.setMnemonic( rmSub3 );
        rSub3.setActionCommand( rvSub3 );
        rSub3.addActionListener( this );
        rSub3.setHorizontalAlignment( JRadioButton.LEFT );
        rSub3.setBorder( new EmptyBorder( 0, 10, 0, 0 ) );
        
        // Default matches rSub1: when rSub2, also marked selected, is added to the group after
        // rSub1, ButtonGroup clears its selection, so rSub1 stays the selected one.
        this.subtype = rvSub1;
        ButtonGroup rGroup2 = new ButtonGroup();
        rGroup2.add( rSub1 );
        rGroup2.add( rSub2 );
        rGroup2.add( rSub3 );
        
        JComponent nrbc1 = CMDef.addBorderPanes( null, rSub1, rSub2, null, null );
        JComponent nrbc2 = CMDef.addBorderPanes( null, nrbc1, rSub3, null, null );

        rCcs1 = new JRadioButton( rvCcs1 );
        rCcs1.setMnemonic(rmCcs1);
        rCcs1.setActionCommand( rvCcs1 );
        rCcs1.addActionListener( this );
        rCcs1.setSelected( true );
        rCcs1.setHorizontalAlignment( JRadioButton.LEFT );
        rCcs1.setBorder( new EmptyBorder( 0, 10, 0, 0 ) );
        
        rCcs2 = new JRadioButton( rvCcs2 );
        rCcs2.setMnemonic(rmCcs2);
        rCcs2.setActionCommand( rvCcs2 );
        rCcs2.addActionListener( this );
        rCcs2.setHorizontalAlignment( JRadioButton.LEFT );
        
        // Default matches rCcs1, the only CCSID button marked selected.
        this.ccsid = rvCcs1;
        ButtonGroup rGroup3 = new ButtonGroup(); 
        rGroup3.add( rCcs1 );
        rGroup3.add( rCcs2 );
        
        JComponent rs = CMDef.addBorderPanes( null, rCcs1, rCcs2, null, null );

        JPanel rgp = new JPanel();
        rgp.setLayout( new GridLayout(2, 1, 0, 3) );
        rgp.add( nrbc2 );
        rgp.add( rs );

        rgp = CMDef.pinBorderPaneNW( rgp );

        c = CMDef.addBorderPanes( c, null, CMDef.addBorderPanes( CMDef.addBorderPanes( null, gp2, rgp, null, null ), null, null, null, null ), null, null);
        c = CMDef.addBorderPanes( c, null, null, null, null );

        //---------------------------------------
        // Character panel
        //---------------------------------------
        JPanel cPanel = new JPanel();
        // Groups length, unit, precision, scale, subtype and CCSID under one titled border whose
        // font comes from AppearanceManager.
        cPanel.setAlignmentX( Component.LEFT_ALIGNMENT );
        TitledBorder tBorder = new TitledBorder( pvCharacter );
        tBorder.setTitleFont( AppearanceManager.getFont( this ) );
        cPanel.setBorder( tBorder );
        cPanel.setLayout( new BorderLayout() );
        cPanel.add( c, BorderLayout.WEST );
        c = CMDef.pinBorderPaneNW( cPanel );

        //---------------------------------------
        // Comment panel
        //---------------------------------------
        JLabel lComment = new JLabel( lvComment );
        gp2 = new JPanel();
        gp2.setLayout( new GridLayout(1, 1, 0, 3) );
        gp2.add( lComment );
        gp2.setBorder( new EmptyBorder( 0, 0, 0, 3 ) );

        p = CMDef.createHorizontalPanel();
        p.setAlignmentX( Component.LEFT_ALIGNMENT );
        // Free text passed to the Udt unchanged; no check is applied to it.
        comment = new JTextField( "", 16 );
        p.add( comment );

        JComponent commentPanel = CMDef.addBorderPanes( null, gp2, p, null, null );
        dnbcPanel.setBorder(new EmptyBorder(3, 0, 3, 0));
        c.setBorder(new EmptyBorder(3, 0, 3, 0));
        
        JComponent mainPanel = CMDef.addBorderPanes(dnbcPanel, null, c, null, commentPanel);
        JComponent b = CMDef.addBorderPanes( mainPanel, null, null, null, null );
        // Puts the subsystem name above the main panel.
        c = CMDef.addBorderPanes( new JLabel( systemName ), null, b, null, null );
        c.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
        setClient( c );

        // Routes the dialog's button commands into actionPerformed; only "OK" and "SQL" are
        // handled here, the rest go to the superclass.
        addButtonsActionListener( this );

        // Sets the enabled state before pack, then puts focus in the name field.
        enableParmChars();
        pack();
        dnPanel.getObjectNameLTF().requestFocus(); 
        nt.x();
    }

    /**
    Validate the parmeters based on type
    @return true if all the information is good.
    **/
    public boolean validateParm()
    {
        // Only the rules for the selected type are checked; each failed rule shows its message and
        // clears rc but checking goes on, so one call can show two messages, and any unparsable
        // number ends in the catch with errMsg03.
        boolean rc = true;
        String s = (String)cDataTypes.getSelectedItem();
        try{
            // DECIMAL needs precision 1 to 31 and, if scale is given, 0 to precision; for example
            // precision 10 and scale 12 shows errMsg05, and an empty precision skips both checks
            // and passes.
            if (s.equals("DEC") || s.equals("DECIMAL")) {
                if (precision.getDocument().getLength()>0) {
                    if ((Integer.parseInt(precision.getText())<1) ||
                        (Integer.parseInt(precision.getText())>31)) {
                        ErrorHandler.handleMsgs( thisDialog, errMsg04 );
                        rc = false;
                    }
                    if (scale.getDocument().getLength()>0) {
                        if ((Integer.parseInt(scale.getText())<0) ||
                            (Integer.parseInt(scale.getText())>Integer.parseInt(precision.getText()))) {
                            ErrorHandler.handleMsgs( thisDialog, errMsg05 );
                            rc = false;
                        }
                    }
                }
            } else if (s.equals("CHAR") || s.equals("CHARACTER")) {
                // An empty CHARACTER length passes; a length such as 300 is outside 1 to 255 and
                // shows errMsg01.
                if (len.getDocument().getLength()>0) {
                    if ((Integer.parseInt(len.getText())<1) ||
                        (Integer.parseInt(len.getText())>255)) {
                        ErrorHandler.handleMsgs( thisDialog, errMsg01 );
                        rc = false;
                    }
                }
            } else if (s.equals("VARCHAR")) {
                // VARCHAR and VARGRAPHIC only need some length text here, with no upper bound
                // checked.
                if (len.getDocument().getLength()<=0) {
                    ErrorHandler.handleMsgs( thisDialog, errMsg08 );
                    rc = false;
                }
            } else if (s.equals("GRAPHIC")) {
                // GRAPHIC allows 1 to 127, half the CHARACTER limit of 255.
                if (len.getDocument().getLength()>0) {
                    if ((Integer.parseInt(len.getText())<1) ||
                        (Integer.parseInt(len.getText())>127)) {
                        ErrorHandler.handleMsgs( thisDialog, errMsg02 );
                        rc = false;
                    }
                }
            } else if (s.equals("VARGRAPHIC")) {
                if (len.getDocument().getLength()<=0) {
                    ErrorHandler.handleMsgs( thisDialog, errMsg08 );
                    rc = false;
                }
            } else if (s.equals("BLOB") || s.equals("CLOB")) {
                // BLOB and CLOB need a length of at least 1, then the cap depends on the unit:
                // 2097152 with cvBytes2 ("K"), 2048 with cvBytes3 ("M") and 2 with cvBytes4 ("G"),
                // the same size each way since 2097152 = 2048 × 1024 and 2048 = 2 × 1024; for
                // example 3 with cvBytes4 shows errMsg09.
                if (len.getDocument().getLength()<=0) {
                    ErrorHandler.handleMsgs( thisDialog, errMsg08 );
                    rc = false;
                } else {
                    if (Integer.parseInt(len.getText())<1) {
                        ErrorHandler.handleMsgs( thisDialog, errMsg09 );
                        rc = false;
                    } else {
                        if (((String)cBytes.getSelectedItem()).equals(cvBytes1)) {
                            if (Integer.parseInt(len.getText())>Integer.MAX_VALUE) {
                                ErrorHandler.handleMsgs( thisDialog, errMsg09 );
                                rc = false;
                            }
                        } else if (((String)cBytes.getSelectedItem()).equals(cvBytes2)) {
                            if (Integer.parseInt(len.getText())>2097152) {
                                ErrorHandler.handleMsgs( thisDialog, errMsg09 );
                                rc = false;
                            }
                        } else if (((String)cBytes.getSelectedItem()).equals(cvBytes3)) {
                            if (Integer.parseInt(len.getText())>2048) {
                                ErrorHandler.handleMsgs( thisDialog, errMsg09 );
                                rc = false;
                            }
                        } else if (((String)cBytes.getSelectedItem()).equals(cvBytes4)) {
                            if (Integer.parseInt(len.getText())>2) {
                                ErrorHandler.handleMsgs( thisDialog, errMsg09 );
                                rc = false;
                            }
                        }
                    }
                }
            } else if (s.equals("DBCLOB")) {
                // DBCLOB caps are half the BLOB/CLOB ones: 1073741824 with cvBytes1, 1048576 with
                // cvBytes2, 1024 with cvBytes3 and 1 with cvBytes4, each shown as errMsg10 when
                // exceeded; for example 2 with cvBytes4 fails.
                if (len.getDocument().getLength()<=0) {
                    ErrorHandler.handleMsgs( thisDialog, errMsg08 );
                    rc = false;
                } else {
                    if (Integer.parseInt(len.getText())<1) {
                        ErrorHandler.handleMsgs( thisDialog, errMsg09 );
                        rc = false;
                    } else {
                        if (((String)cBytes.getSelectedItem()).equals(cvBytes1)) {
                            if (Integer.parseInt(len.getText())>1073741824) {
                                ErrorHandler.handleMsgs( thisDialog, errMsg10 );
                                rc = false;
                            }
                        } else if (((String)cBytes.getSelectedItem()).equals(cvBytes2)) {
                            if (Integer.parseInt(len.getText())>1048576) { //2^20
                                ErrorHandler.handleMsgs( thisDialog, errMsg10 );
                                rc = false;
                            }
                        } else if (((String)cBytes.getSelectedItem()).equals(cvBytes3)) {
                            if (Integer.parseInt(len.getText())>1024) {
                                ErrorHandler.handleMsgs( thisDialog, errMsg10 );
                                rc = false;
                            }
                        } else if (((String)cBytes.getSelectedItem()).equals(cvBytes4)) {
                            if (Integer.parseInt(len.getText())>1) {
                                ErrorHandler.handleMsgs( thisDialog, errMsg10 );
                                rc = false;
                            }
                        }
                    }
                }
            }
        }catch(NumberFormatException nfe){
            ErrorHandler.handleMsgs( thisDialog, errMsg03 );
            rc = false;
        }
        return rc;
    }

    /**
    Set the focus based on the type.
    **/
    public void setParmCharFocus()
    {
        // Called after a type change: DECIMAL focuses precision, the length-based types focus len,
        // and other types leave focus where it is.
        String s = (String)cDataTypes.getSelectedItem();
        if (s.equals("DECIMAL")) {
            precision.requestFocus();
        } else if (s.equals("CHARACTER") ||
                   s.equals("VARCHAR") ||
                   s.equals("GRAPHIC") ||
                   s.equals("VARGRAPHIC") ||
                   s.equals("DBCLOB") ||
                   s.equals("CLOB") ||
                   s.equals("BLOB") ) {
            len.requestFocus();
        }
    }
    /**
    Enable the parameters based on the type
    **/
    public void enableParmChars()
    {
        // Every label, the unit combo and all radio buttons are disabled first and re-enabled per
        // type, so no type inherits controls from the previous one; the method always ends with
        // enableOK.
        String s = (String)cDataTypes.getSelectedItem();
        lLength.setEnabled(false);
        cBytes.setEnabled(false);
        lPrecision.setEnabled(false);
        lScale.setEnabled(false);
        lSubtype.setEnabled(false);
        rSub1.setEnabled(false);
        rSub2.setEnabled(false);
        rSub3.setEnabled(false);
        lCcsid.setEnabled(false);
        rCcs1.setEnabled(false);
        rCcs2.setEnabled(false);
        if (s.equals("DECIMAL")) {
            len.setEnabled(false);
            lPrecision.setEnabled(true);
            precision.setEnabled(true);
            // Scale follows precision text: typing "5" into precision enables scale, clearing
            // precision disables it again.
            if (precision.getDocument().getLength()>0) {
                lScale.setEnabled(true);
                scale.setEnabled(true);
            } else {
                lScale.setEnabled(false);
                scale.setEnabled(false);
            }
        } else {
            precision.setEnabled(false);
            scale.setEnabled(false);
            // CHARACTER and VARCHAR get length, all three subtype buttons and CCSID, but no unit
            // combo.
            if (s.equals("CHARACTER") ||
                s.equals("VARCHAR") ) {
                lLength.setEnabled(true);
                len.setEnabled(true);
                lSubtype.setEnabled(true);
                rSub1.setEnabled(true);
                rSub2.setEnabled(true);
                rSub3.setEnabled(true);
                lCcsid.setEnabled(true);
                rCcs1.setEnabled(true);
                rCcs2.setEnabled(true);
            } else if (s.equals("GRAPHIC") ||
                       s.equals("VARGRAPHIC") ) {
                lLength.setEnabled(true);
                len.setEnabled(true);
                lCcsid.setEnabled(true);
                rCcs1.setEnabled(true);
                rCcs2.setEnabled(true);
            }else if (s.equals("DBCLOB")) {
                lLength.setEnabled(true);
                len.setEnabled(true);
                cBytes.setEnabled(true);
                lCcsid.setEnabled(true);
                rCcs1.setEnabled(true);
                rCcs2.setEnabled(true);
            }else if (s.equals("CLOB")) {
                lLength.setEnabled(true);
                len.setEnabled(true);
                cBytes.setEnabled(true);
                lSubtype.setEnabled(true);
                rSub1.setEnabled(true);
                rSub2.setEnabled(true);
                lCcsid.setEnabled(true);
                rCcs1.setEnabled(true);
                rCcs2.setEnabled(true);
            }else if (s.equals("BLOB")) {
                lLength.setEnabled(true);
                len.setEnabled(true);
                cBytes.setEnabled(true);
            }else {
                len.setEnabled(false);
                precision.setEnabled(false);
                scale.setEnabled(false);
            }
        }

        enableOK();
    }
    /**
     * Returns -1 for empty text; otherwise it parses the text whether or not len is enabled, so it
     * throws NumberFormatException on non-numeric text.
     */
    public int getTheLength()
    {
        int r;
        if (len.getDocument().getLength()>0) {
            r = Integer.parseInt(len.getText());
        } else {
            r = -1;
        }
        return r;
    }
    /**
     * Maps cvBytes2, cvBytes3 and cvBytes4 to "K", "M" and "G" and anything else, including
     * cvBytes1, to ""; a length of 5 with cvBytes3 becomes length 5 with suffix "M".
     */
    public String getKmg()
    {
        String s = (String)cBytes.getSelectedItem();
        String r = "";
        if (s.equals(cvBytes2)) {
            r = "K";
        } else if (s.equals(cvBytes3)) {
            r = "M";
        } else if (s.equals(cvBytes4)) {
            r = "G";
        }
        return r;
    }
    /**
     * Same rule as getTheLength: -1 for empty text, otherwise the parsed value.
     */
    public int getPrecision()
    {
        int r;
        if (precision.getDocument().getLength()>0) {
            r = Integer.parseInt(precision.getText());
        } else {
            r = -1;
        }
        return r;
    }
    /**
     * Same rule for scale; an empty scale gives -1 even when precision is set.
     */
    public int getScale()
    {
        int r;
        if (scale.getDocument().getLength()>0) {
            r = Integer.parseInt(scale.getText());
        } else {
            r = -1;
        }
        return r;
    }
    public void enableOK()
    {
        // Starts false, so the buttons stay off while the object name is empty.
        boolean rc = false;
        String s = (String)cDataTypes.getSelectedItem();
        try{
            // Parse only to detect non-numeric input
            if (len.getDocument().getLength()>0) {
                Integer.parseInt(len.getText());
            }
            if (precision.getDocument().getLength()>0) {
                Integer.parseInt(precision.getText());
            }
            if (scale.getDocument().getLength()>0) {
                Integer.parseInt(scale.getText());
            }
            // With a name present, VARCHAR, CLOB, BLOB, VARGRAPHIC and DBCLOB also need length
            // text while len is enabled; for example name "T1" with VARCHAR enables OK only after
            // a length such as "10" is typed, while any other type needs just the name.
            if (dnPanel.getObjectNameLTF().getDocument().getLength()>0) {
                if (len.isEnabled() && 
                    (s.equals("VARCHAR") ||
                     s.equals("CLOB") ||
                     s.equals("BLOB") ||
                     s.equals("VARGRAPHIC") ||
                     s.equals("DBCLOB") ) ) {
                    if (len.getDocument().getLength()>0) {
                        rc = true;
                    } else {
                        rc = false;
                    }
                } else {
                    rc = true;
                }
            }
            okButton.setEnabled( rc );
            showSQLButton.setEnabled( rc );
            // The default button is chosen from rc, so Enter targets a different button while OK
            // is off.
            setDefaultButton( (rc) ? 2L : 4L );
        }catch(NumberFormatException nfe){
            ErrorHandler.handleMsgs( thisDialog, errMsg03 );
            okButton.setEnabled( false );
            showSQLButton.setEnabled( false );
        }
    }
    /**
     * All three document callbacks rerun enableParmChars, which covers edits to the name, length
     * and precision fields.
     */
    public void changedUpdate(DocumentEvent de)
    {
        enableParmChars();
    }
    public void insertUpdate(DocumentEvent de)
    {
        enableParmChars();
    }
    public void removeUpdate(DocumentEvent de)
    {
        enableParmChars();
    }
    public void actionPerformed( ActionEvent ae )
    {
        String ac = ae.getActionCommand();

        // OK and SQL both build a Udt from the current field values, subtype and ccsid, and the
        // selected type string.
        if (ac.equals( "OK" ) || ac.equals( "SQL" )) {
            // Declared final so the anonymous CommandThread can capture it; this local hides the
            // udt field.
            final Udt udt = new Udt(  obj.getSubsystem(), 
                            dnPanel.getOwnerName(),
                            dnPanel.getObjectName(),
                            "",
                            "",
                            (String)cDataTypes.getSelectedItem(), 
                            getTheLength(), 
                            getKmg(), 
                            getPrecision(), 
                            getScale(), 
                            subtype, 
                            ccsid, 
                            comment.getText());
            // SQL runs create on the calling thread with a ShowSQLDialog to display the
            // statements, while OK passes null and runs in the background.
            if (ac.equals( "SQL" )) {
                ShowSQLDialog ssql = new ShowSQLDialog( this, true, subsystem.getSystem());
                udt.create( (Retryable) thisDialog, ssql );
            } else {
                CommandThread commandThread = null; 
                // Create the runnable that will run in the background. 
                DefaultCTListener listener = new DefaultCTListener(this, true); 
                commandThread = new CommandThread(listener, this) { 
                    protected void command() { 
                        // The create runs off the event thread; only a result without error calls
                        // commandSuccessful and adds the Udt to obj, and handleReturn is called
                        // either way.
                        Context rc = udt.create( (Retryable) thisDialog, null );
                        if (!rc.hasError()) {
                            commandSuccessful(rc);
                            obj.add(udt);
                        }
                        handleReturn(rc); 
                    } 
                }; 
                
                // Validation runs on the event thread before start, so range errors appear at once
                // and, on failure, the thread is never started and the dialog stays open for
                // corrections.
                if (validateParm())
                {
                    commandThread.setProgressMsg(strProgressMsg, strProgressTitle);
                    commandThread.start(); // Run create() in the background
                }
            }
        } else if (ac.equals(caDataTypes)) {
            // A new type re-enables the matching controls and then moves focus to the first field
            // that type uses.
            enableParmChars();
            setParmCharFocus();
        } else if (ac.equals(rvSub1)) {
            subtype=rvSub1;
        } else if (ac.equals(rvSub2)) {
            subtype=rvSub2;
        } else if (ac.equals(rvSub3)) {
            subtype=rvSub3;
        } else if (ac.equals(rvCcs1)) {
            ccsid=rvCcs1;
        } else if (ac.equals(rvCcs2)) {
            ccsid=rvCcs2;
        } else {
            // Covers caBytes and every dialog command not handled above.
            super.actionPerformed(ae);
        }
    }
}
