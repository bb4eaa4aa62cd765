package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;

import common.CMDef;
import common.IntegerTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
This class is to instantiate the JPanel JPanelDataType
which is to specify built-in data type
 */

public class ColBuilt_inPanel extends JPanel
                              implements ActionListener, D391StringPoolValues
    {
    
    // NLV string
    protected static final String NLV_YES = D391StringPool.get(  637);
    protected static final String NLV_NO  = D391StringPool.get(  638);
    
    /**
     * actionPerformed tells events apart by these commands, so they must stay distinct.
     */
    protected static final String actionStrNullable   = "Nullable" ;
    protected static final String actionStrDataType   = "Data type";
    protected static final String actionStrLOBunit    = "LOBunit"  ;
    protected static final String actionStrDefault    = "Default"  ;
    protected static final String strDefault_Option   = "Default_Option"  ;
    
    // data type names
    protected static final String strINTEGER          = "INTEGER"          ;
    protected static final String strSMALLINT         = "SMALLINT"         ;
    protected static final String strDECIMAL          = "DECIMAL"          ;
    protected static final String strREAL             = "REAL"             ;
    protected static final String strDOUBLE           = "DOUBLE"           ;
    protected static final String strCHAR             = "CHAR"             ;
    protected static final String strVARCHAR          = "VARCHAR"          ;
    protected static final String strLONG_VARCHAR     = "LONG VARCHAR"     ;
    protected static final String strGRAPHIC          = "GRAPHIC"          ;
    protected static final String strVARGRAPHIC       = "VARGRAPHIC"       ;
    protected static final String strLONG_VARGRAPHIC  = "LONG VARGRAPHIC"  ;
    protected static final String strCLOB             = "CLOB"             ;
    protected static final String strBLOB             = "BLOB"             ;
    protected static final String strDBCLOB           = "DBCLOB"           ;
    protected static final String strDATE             = "DATE"             ;
    protected static final String strTIME             = "TIME"             ;
    protected static final String strTIMESTAMP        = "TIMESTAMP"        ;


    // ROWID and DISTINCT types
    protected static final String strROWID            = "ROWID"           ;
    protected static final String strDISTINCT         = "DISTINCT"        ;


    // prepare Integer for each data type
    protected static final Integer intINTEGER         = new Integer(0)   ;
    protected static final Integer intSMALLINT        = new Integer(1)   ;
    protected static final Integer intDECIMAL         = new Integer(2)   ;
    protected static final Integer intREAL            = new Integer(3)   ;
    protected static final Integer intDOUBLE          = new Integer(4)   ;
    protected static final Integer intCHAR            = new Integer(5)   ;
    protected static final Integer intVARCHAR         = new Integer(6)   ;
    protected static final Integer intLONG_VARCHAR    = new Integer(7)   ;
    protected static final Integer intGRAPHIC         = new Integer(8)   ;
    protected static final Integer intVARGRAPHIC      = new Integer(9)   ;
    protected static final Integer intLONG_VARGRAPHIC = new Integer(10)  ;
    protected static final Integer intCLOB            = new Integer(11)  ;
    protected static final Integer intBLOB            = new Integer(12)  ;
    protected static final Integer intDBCLOB          = new Integer(13)  ;
    protected static final Integer intDATE            = new Integer(14)  ;
    protected static final Integer intTIME            = new Integer(15)  ;
    protected static final Integer intTIMESTAMP       = new Integer(16)  ;

    // ROWID and DISTINCT types
    protected static final Integer intROWID           = new Integer(17) ;
    protected static final Integer intDISTINCT        = new Integer(18) ;


    /**
     * Each value must equal the matching Integer constant above, because setCharacteristicControls
     * switches on that Integer's intValue against these case labels.
     */
    private static final int intvalueINTEGER          =  0   ;
    private static final int intvalueSMALLINT         =  1   ;
    private static final int intvalueDECIMAL          =  2   ;
    private static final int intvalueREAL             =  3   ;
    private static final int intvalueDOUBLE           =  4   ;
    private static final int intvalueCHAR             =  5   ;
    private static final int intvalueVARCHAR          =  6   ;
    private static final int intvalueLONG_VARCHAR     =  7   ;
    private static final int intvalueGRAPHIC          =  8   ;
    private static final int intvalueVARGRAPHIC       =  9   ;
    private static final int intvalueLONG_VARGRAPHIC  =  10  ;
    private static final int intvalueCLOB             =  11  ;
    private static final int intvalueBLOB             =  12  ;
    private static final int intvalueDBCLOB           =  13  ;
    private static final int intvalueDATE             =  14  ;
    private static final int intvalueTIME             =  15  ;
    private static final int intvalueTIMESTAMP        =  16  ;

    // ROWID and DISTINCT types
    private static final int intvalueROWID            =  17  ;
    private static final int intvalueDISTINCT         =  18  ;


    // NLV of LOBunits
    protected static final String LOBUnits_Bytes = D391StringPool.get( 255 )   ;
    protected static final String LOBUnits_KBytes = D391StringPool.get( 256 )   ;
    protected static final String LOBUnits_MBytes = D391StringPool.get( 257 )   ;
    protected static final String LOBUnits_GBytes = D391StringPool.get( 258 )   ;
    
    /**
     * These indices must follow the order of LOBUnitsVector in prepareVectors. getLOBUnit and
     * populateControls translate between them and the letters K, M and G.
     */
    protected static final int  COMBO_BOX_BYTE_INDEX = 0;
    protected static final int  COMBO_BOX_KBYTE_INDEX = 1;
    protected static final int  COMBO_BOX_MBYTE_INDEX = 2;
    protected static final int  COMBO_BOX_GBYTE_INDEX = 3;
    

    // CCSID
    protected static final String strSBCS_Subtype  = "SBCS" ;
    protected static final String strMixed_Subtype = "MIXED";
    protected static final String strBIT_Subtype   = "BIT"  ;

    // Default options
    protected static final String strConstantValue = D391StringPool.get( 604 );
    protected static final String strUSER            = "USER"            ;
    protected static final String strCURRENT_SQLID   = "CURRENT SQLID"   ;
    protected static final String strNULL            = "NULL"            ;
    
    protected static final String strYes            = "Yes"  ;
    protected static final String strNo             = "No"   ;
    
    protected static final int INTEGER_TYPE        = 0;
    protected static final int DECIMAL_TYPE        = 1;
    protected static final int NON_NUMBER_TYPE     = 2;
    
    /**
     * Ten digits, used only to measure the width of the numeric columns.
     */
    protected static final String MaxIntegerStr   = "8888888888";

    /** Instance Properties **/

	private int ii;                  // loop counter
	private int jj;                  // loop counter
	private int tmpWd;               // temp variable for width
	private int tmpHt;               // temp variable for height
	private int changeColIndex;      // index of this value in the change list (if change)
	private boolean isItAdd;         // flag indicates whether add or change
	private boolean isItV6;          // flag indicates whether version 6
	private boolean mixedDataAllowed;     // flag indicates mixed is allowed
	private boolean isThisColExisting;    // flag indicates whether this col ExistBefore
	private boolean isExistColV6Varchar;     // flag indicates whether ExistColV6Varchar

	private Dimension tmpDimen;         // for working with screen dimensions

	// Hashtable holding the data types
	protected Hashtable theDataTypeHashtable;
	// integer value corresponding to the selected data type
	protected Integer  currColDataType_Integer;

    private Vector DataTypeVector;
    private Vector LOBUnitsVector;

 	// labels for the combos
	protected JLabel  // labels for the panel
	 lblDataType            // data type
	,lblLength              // length   1st level Def Panel
	,lblPrecision           // precision
	,lblScale               // scale
	,lblDataSubType         // subtype of data type   (CCSID)

	,lblLOBunit             // Byte Units to describe storage requirements
	,lblConstant_value
	;
	private JComponent [] tmpJCompArray;

	protected JComboBox
	 jcboxDataType            // combo box for choosing the data type of the column
	,jcboxLOBunit                       // Byte Units to describe storage requirements
	,jcboxDataSubtype
	,jcboxDefault
	;
	protected JCheckBox
	checkBoxNullable
	,checkBoxDefault   // whether default is chosen or not
	;

	protected ActionListener    theActionListener;  // current action listener for these entry fields

	protected KeyListener constValueKeyListener;
	protected JPanel [] BottomPanels;
	private   JPanel [] DataTypePanelArray;
	private   JPanel    DataTypePanel;

	// entry fields for user input
	protected JTextField
	 jtfConstant_value                   // contains the constant value if needed
	;
	protected IntegerTextField
	 jtfLength
	,jtfPrecision
	,jtfScale
	;

	private ObjectEnabledListener theObjectListener;       // currently used listener


	protected GeneratedPanel theGeneratedPanel;

    private ColumnOptionsTDDialog theColumnOptionsTDDialog;
    private ColumnsModelTD    the_ColumnsInfoModel;

	/**
	Construct this object given the parent dialog, the listener and the index of the column.
	 */
	ColBuilt_inPanel(ColumnOptionsTDDialog theColumnOptionsTDDialog, ObjectEnabledListener theObjectListener, int argChangeColIndex)
	{

		this.theColumnOptionsTDDialog = theColumnOptionsTDDialog;
		// The model must be set before isColVarcharType and populateControls read it.
		this.the_ColumnsInfoModel     = this.theColumnOptionsTDDialog.the_ColumnsInfoModel;

		this.changeColIndex    = argChangeColIndex;
		this.theActionListener = theColumnOptionsTDDialog;
		// Assigned before makeComponents, which already calls enableConstant_value and so notifies
		// this listener.
		this.theObjectListener = theObjectListener;
		this.isItAdd           = this.theColumnOptionsTDDialog.isItForAdd();
		// True whenever the main frame is not version 5.
		this.isItV6            = ! this.theColumnOptionsTDDialog.theMainDlgFrame.isItVersion5();
		this.isThisColExisting = this.theColumnOptionsTDDialog.isThisExistingCol;
		this.mixedDataAllowed  = this.theColumnOptionsTDDialog.isMixedValid;


		// prepare the hashtable for the data types Strings and Integer in the combo boxes
		prepareDataTypeHashtable();
		// prepare various vectors used in the combo boxes
		prepareVectors();
		// Depends on the hashtable built above, because isColVarcharType looks the stored type up
		// in it.
		this.isExistColV6Varchar = this.isThisColExisting && isColVarcharType();

		makeComponents();

		addBuilt_inDocListener();

		// Each helper acts only when the requested state differs from the current one. Freshly
		// built components are enabled, so the false entries here really disable them. The result
		// matches what setCharacteristicControls sets for INTEGER, the type selected at start.
		setEnableControls(
			 false  // jtfLength enabled state
			,false  // jcboxDataSubtype
			,false  // jtfPrecision and jtfScale
			,false  // jcboxLOBunit
			,true   // checkBoxNullable
			,true   // checkBoxDefault
			,false   // theGenPanel
		 );

		if (! isItAdd) { populateControls(); }
		// Must run after populateControls, which fills only enabled fields; locking them first
		// would leave an existing column's values blank.
		if ( this.isThisColExisting ) {
			disableControlsInitially();
		}
	} // end constructor


	/**
	Checks if the column length var is valid according to Data Type.
	 */
	protected static boolean isLenAttrValid( String argDataType )
	{
		// True only for CHAR, VARCHAR, GRAPHIC, VARGRAPHIC, CLOB, BLOB and DBCLOB; the LONG types
		// and all others give false. Surrounding blanks are ignored, and a null argument throws.
		boolean boolValid = true;
		argDataType = argDataType.trim();

		if (   ! (argDataType.equals(strCHAR)
		         || argDataType.equals(strVARCHAR)
		         || argDataType.equals(strGRAPHIC)
		         || argDataType.equals(strVARGRAPHIC)
		         || argDataType.equals(strCLOB)
		         || argDataType.equals(strBLOB)
		         || argDataType.equals(strDBCLOB)
		     ) )
		{
			boolValid = false;  // if data type is not CHAR, VARCHAR or NON-VARYING types
		}
		return( boolValid );
	} // end isLenAttrValid



	/**
	Checks if the column has LOB unit according to Data Type.
	 */
	protected static boolean isItLOB( String argDataType )
	{
		// True only for CLOB, BLOB and DBCLOB, ignoring surrounding blanks.
		boolean boolValid = true;
		argDataType = argDataType.trim();

		if (  argDataType.equals(strCLOB)
		      || argDataType.equals(strBLOB)
		      || argDataType.equals(strDBCLOB)
		   ) { } else { boolValid = false; }
		return( boolValid );
	} // end isItLOB


	/**
	prepare the hashtable for Strings of Data Types
	 */
	private void prepareDataTypeHashtable()
	{
		// Keys must match the combo strings exactly, because actionPerformed looks up the trimmed
		// selected item. CLOB, BLOB, DBCLOB, ROWID and DISTINCT are added only for V6; outside V6
		// a lookup of those names returns null. DISTINCT is mapped although getDataTypeVector
		// never offers it.
		theDataTypeHashtable = new Hashtable();

		theDataTypeHashtable.put( strINTEGER            , intINTEGER          );
		theDataTypeHashtable.put( strSMALLINT           , intSMALLINT         );
		theDataTypeHashtable.put( strDECIMAL            , intDECIMAL          );
		theDataTypeHashtable.put( strREAL               , intREAL             );
		theDataTypeHashtable.put( strDOUBLE             , intDOUBLE           );
		theDataTypeHashtable.put( strCHAR               , intCHAR             );
		theDataTypeHashtable.put( strVARCHAR            , intVARCHAR          );
		theDataTypeHashtable.put( strLONG_VARCHAR       , intLONG_VARCHAR     );
		theDataTypeHashtable.put( strGRAPHIC            , intGRAPHIC          );
		theDataTypeHashtable.put( strVARGRAPHIC         , intVARGRAPHIC       );
		theDataTypeHashtable.put( strLONG_VARGRAPHIC    , intLONG_VARGRAPHIC  );
		theDataTypeHashtable.put( strDATE               , intDATE             );
		theDataTypeHashtable.put( strTIME               , intTIME             );
		theDataTypeHashtable.put( strTIMESTAMP          , intTIMESTAMP        );

		if( this.isItV6 ) {
			theDataTypeHashtable.put( strCLOB               , intCLOB             );
			theDataTypeHashtable.put( strBLOB               , intBLOB             );
			theDataTypeHashtable.put( strDBCLOB             , intDBCLOB           );

			// ROWID and DISTINCT types
			theDataTypeHashtable.put( strROWID              , intROWID            );
			theDataTypeHashtable.put( strDISTINCT           , intDISTINCT         );
		}

	} // end prepareDataTypeHashtable()


	/**
	add Document Listener to the built-in fields
	 */
	private void addBuilt_inDocListener()
	{
		jtfLength.getDocument()      .addDocumentListener(theObjectListener);
		jtfPrecision.getDocument()   .addDocumentListener(theObjectListener);
		jtfScale.getDocument()       .addDocumentListener(theObjectListener);
		jtfConstant_value.getDocument()    .addDocumentListener(theObjectListener);
	} // end addBuilt_inDocListener()


	/**
	prepare various vectors used in the combo boxes
	 */
	private void prepareVectors( )
	{
		DataTypeVector  = new Vector();
		DataTypeVector  = getDataTypeVector();

		if( this.isItV6 ) {
			// Outside V6 this vector and jcboxLOBunit stay null, so their uses are guarded by
			// isItV6.
			LOBUnitsVector = new Vector();

			// The order here fixes the combo indices named by the COMBO_BOX_*_INDEX constants.
			LOBUnitsVector . addElement( LOBUnits_Bytes   ) ;
			LOBUnitsVector . addElement( LOBUnits_KBytes  ) ;
			LOBUnitsVector . addElement( LOBUnits_MBytes  ) ;
			LOBUnitsVector . addElement( LOBUnits_GBytes  ) ;
		}
	} // end prepareVectors





	/**
	make overall components of ColBuilt_inPanel
	 */
	private void makeComponents( )
	{
		// The main ColBuilt_inPanel(BorderLayout)
		//    contains BottomPanels to hold specifications of this column
		//       BottomPanels[5] contains
		//
		//          BottomPanels[0]
		//              label:      lblDataType
		//              control:    jcboxDataType
		//
		//          BottomPanels[1]
		//              checkbox:   checkBoxNullable
		//
		//          BottomPanels[2] DataTypePanel Panel(BorderLayout)
		//                              contains DataTypePanelArray
		//                  DataTypePanelArray[0]  contains labels    ( lblLength,  lblPrecision,  lblDataSubType )
		//                  DataTypePanelArray[1]  contains controls  ( jtfLength,  jtfPrecision,  jcboxDataSubtype )
		//                  DataTypePanelArray[2]  contains labels    ( lblLOBunit (V6 only),  lblScale )
		//                  DataTypePanelArray[3]  contains controls  ( jcboxLOBunit (V6 only),  jtfScale )
		//
		//          BottomPanels[3] for default(BorderLayout)
		//                  contains checkbox (for checking default or not), Combox Box of default selection
		//                 , and textfield of constant value (for user to input the value)
		//
		//          BottomPanels[4] contains the Generated Panel (V6 only)
		//


		this.setLayout(new BorderLayout());
		this.setBorder(new EmptyBorder(15, 15, 15, 15));

		BottomPanels = new JPanel[5];

		// All five slots are always created and pinned; outside V6 slot 4 stays empty.
		for (ii=0; ii<5; ii++)
		{
			BottomPanels[ii] = new JPanel();
		}


		// combo box for data type
		lblDataType = new JLabel( D391StringPool.get( 581 ) );
		lblDataType.setBorder( new EmptyBorder( 0, 0, 0, 10 ) );

		jcboxDataType =  new JComboBox(DataTypeVector);
			// Set before the listener is added, so no action event fires during construction.
			jcboxDataType.setSelectedIndex(0);
			jcboxDataType.addActionListener(this);
			jcboxDataType.setActionCommand(actionStrDataType);

		JPanel tmpPanel = new JPanel();
		tmpPanel.setLayout(new BorderLayout());
		tmpPanel.setBorder( new EmptyBorder( 0, 0, 0, 0 ) );

		// checkbox for nullable - checked initially
		checkBoxNullable =  new JCheckBox( D391StringPool.get( 594 ) , true);
			// Nullable starts ticked, as setCharacteristicControls sets it for every type but
			// ROWID.
			checkBoxNullable . setMnemonic(D391StringPool.getMnemonic(594));
			checkBoxNullable.addActionListener(this);
			checkBoxNullable.setActionCommand(actionStrNullable);

			tmpPanel.add( checkBoxNullable , BorderLayout.CENTER );

		BottomPanels[0].setLayout(new BorderLayout());
		BottomPanels[0].setBorder(new EmptyBorder(0 , 2 , 5 , 0));

		tmpJCompArray = new JComponent [2];
		tmpJCompArray [0] = lblDataType  ;
		tmpJCompArray [1] = jcboxDataType;
		CMDef.pinBorderPaneArray(BottomPanels[0], tmpJCompArray , BorderLayout.WEST);

		// BottomPanels[1] - checkbox for nullable
		BottomPanels[1].setLayout(new BorderLayout());
		BottomPanels[1].setBorder(new EmptyBorder(0 , 2 , 5 , 0));
		BottomPanels[1].add(BorderLayout.WEST,tmpPanel);

		// make the components of the Data Type Panel
		lblLength         = new JLabel( D391StringPool.get( 582 ) );    // Length
		lblPrecision      = new JLabel( D391StringPool.get( 583 ) );    // Precision
		lblScale          = new JLabel( D391StringPool.get( 584 ) );    // Scale
		lblDataSubType    = new JLabel( D391StringPool.get( 588 ) );    // Subtype
		AppearanceManager.setFont(lblLength);
		AppearanceManager.setFont(lblPrecision);
		AppearanceManager.setFont(lblScale);
		AppearanceManager.setFont(lblDataSubType);

		// text field for Length
		jtfLength = new IntegerTextField(true, 20);
			jtfLength.setText("1");
			jtfLength.setClearDisabled(false);

		jtfPrecision = new IntegerTextField(true, 20);
			// Precision runs 1 to 31, starting at 5; scale below runs 0 to 31, starting at 0.
			jtfPrecision.setRange(1,31);
			jtfPrecision.setText("5");
			jtfPrecision.setClearDisabled(false);
		jtfScale  = new IntegerTextField(true, 20);
			jtfScale.setRange(0,31);
			jtfScale.setText("0");
			jtfScale.setClearDisabled(false);

		jcboxDataSubtype = new JComboBox();
		populateDataSubtypeComboBox( true );

		if( this.isItV6 ) {
			// combo box for byte unit of LOB
			lblLOBunit        = new JLabel( D391StringPool.get( 587 ) );    // Byte Units
			AppearanceManager.setFont(lblLOBunit);
			jcboxLOBunit     =  new JComboBox(LOBUnitsVector);
				jcboxLOBunit.setSelectedIndex(0);
				jcboxLOBunit.addActionListener(this);
				jcboxLOBunit.setActionCommand(actionStrLOBunit);
		}

		// BottomPanels[2] - Length | Data Sub Type | (LOBunit for V6) and Precision | Scale
		BottomPanels[2].setLayout(new BorderLayout());
		BottomPanels[2].setBorder( new EmptyBorder( 5, 0, 5, 0 ) );

		DataTypePanel = new JPanel();
			// set border for DataTypePanel
			TitledBorder tmpTitlexB2 = new TitledBorder( D391StringPool.get( 602 ) );
			tmpTitlexB2.setTitleFont(AppearanceManager.getFont(this));
			DataTypePanel.setBorder(tmpTitlexB2);
			DataTypePanel.setLayout(new BorderLayout());
		BottomPanels[2].add( BorderLayout.WEST , DataTypePanel );
		DataTypePanelArray = new JPanel[4];

		for(ii=0; ii<4; ii++)
		{
			DataTypePanelArray[ii] = new JPanel();
			// Three rows with 8 pixel gaps. Columns 0 and 1 fill all three rows, columns 2 and 3
			// only two.
			DataTypePanelArray[ii] .setLayout(new GridLayout(3 , 1 , 0 , 8));
		}
		DataTypePanelArray[0] .add(lblLength);
		DataTypePanelArray[0] .add(lblPrecision);
		DataTypePanelArray[0] .add(lblDataSubType);

		DataTypePanelArray[1] .add(jtfLength);
		DataTypePanelArray[1] .add(jtfPrecision);
		DataTypePanelArray[1] .add(jcboxDataSubtype);

		if( this.isItV6 ) {
			DataTypePanelArray[2] .add(lblLOBunit);
			DataTypePanelArray[3] .add(jcboxLOBunit);
		} else {
			// The empty labels keep the scale label and field on the second row, level with
			// precision.
			DataTypePanelArray[2] .add(new JLabel( "" ));
			DataTypePanelArray[3] .add(new JLabel( "" ));
		}
		DataTypePanelArray[2] .add(lblScale);
		DataTypePanelArray[3] .add(jtfScale);
		DataTypePanelArray[0] . setBorder( new EmptyBorder(3 , 10 , 4 , 0) );
		DataTypePanelArray[1] . setBorder( new EmptyBorder(3 , 5  , 4 , 0) );
		DataTypePanelArray[2] . setBorder( new EmptyBorder(3 , 20 , 4 , 0) );
		DataTypePanelArray[3] . setBorder( new EmptyBorder(3 , 5  , 4 , 5) );

		tmpWd = 0;
		tmpHt = 0;
		// Find the tallest column so that all four share one height and rows line up across
		// columns.
		for ( ii=0; ii<4; ii++ )
		{
			tmpDimen = DataTypePanelArray[ii].getPreferredSize();
			if ( tmpDimen.height > tmpHt )
			{
				tmpHt = tmpDimen.height;
			}
		}

		tmpDimen = DataTypePanelArray [0].getPreferredSize();
		DataTypePanelArray [0].setPreferredSize(new Dimension(tmpDimen.width , tmpHt));
		tmpDimen = DataTypePanelArray [2].getPreferredSize();
		DataTypePanelArray [2].setPreferredSize(new Dimension(tmpDimen.width , tmpHt));

		// make the control columns wide enough for a 10-digit number
		FontMetrics fm = getFontMetrics( AppearanceManager.getFont(this) );
		// Control columns fit ten digits with 40% spare. If the sample string is 80 pixels wide,
		// tmpWd is 112, column 1 gets 117 and column 3 gets 122.
		tmpWd = (int)(fm.stringWidth(MaxIntegerStr)*1.4);
		DataTypePanelArray [1].setPreferredSize(new Dimension(tmpWd+5, tmpHt));
		DataTypePanelArray [3].setPreferredSize(new Dimension(tmpWd+10, tmpHt));

		CMDef.pinBorderPaneArray(DataTypePanel , DataTypePanelArray , BorderLayout.WEST);

		// BottomPanels[3] - For making the check box and combo box consist of default
		// checkbox and textfield of constant value, for changing these states
		checkBoxDefault        =  new JCheckBox( D391StringPool.get( 595 ) );
			checkBoxDefault.setMnemonic(D391StringPool.getMnemonic(595));
			checkBoxDefault.addActionListener(this);
			checkBoxDefault.setActionCommand(actionStrDefault);

		jcboxDefault = new JComboBox();
		// Starts with the constant-value and NULL items, matching INTEGER.
		populateDefaultComboBox(true, false, false, true);
		jcboxDefault.addActionListener(this);
		jcboxDefault.setActionCommand(strDefault_Option);

		lblConstant_value   = new JLabel( strConstantValue );
		jtfConstant_value   = new JTextField();


		BottomPanels[3].setLayout(new BorderLayout());
		BottomPanels[3].setBorder(new EmptyBorder(5 , 2 , 5 , 0));

		JPanel defaultPanel = new JPanel();
		TitledBorder tmptitleB3 = new TitledBorder( D391StringPool.get( 603 ) );
		tmptitleB3.setTitleFont(AppearanceManager.getFont(this));
		defaultPanel.setBorder(tmptitleB3);
		defaultPanel.setLayout(new BorderLayout());
		BottomPanels[3].add(defaultPanel, BorderLayout.CENTER);

		JPanel tmpPanel1 = new JPanel();
		JPanel tmpPanel2 = new JPanel();

		tmpPanel1.setLayout(new GridLayout(2, 1, 0, 8));
		tmpPanel2.setLayout(new GridLayout(2, 1, 0, 8));
		tmpPanel1.setBorder(new EmptyBorder(5, 5, 5, 5));
		tmpPanel2.setBorder(new EmptyBorder(5, 5, 5, 5));
		tmpPanel1.add(checkBoxDefault);
		tmpPanel1.add(lblConstant_value);

		tmpPanel = new JPanel();
		JPanel tmpPanel3 = new JPanel();
		tmpPanel.setLayout(new BorderLayout());
		tmpPanel3.setLayout(new BorderLayout());
		tmpPanel.add(jcboxDefault, BorderLayout.WEST);
		tmpPanel3.add(jtfConstant_value, BorderLayout.CENTER);

		tmpPanel2.add(tmpPanel );
		tmpPanel2.add(tmpPanel3);

		defaultPanel.add(tmpPanel1, BorderLayout.WEST);
		defaultPanel.add(tmpPanel2, BorderLayout.CENTER);
		// The combo starts enabled, so this really disables it and the constant field.
		enableComboBoxDefault(false);


		// BottomPanels[4] - contains Generated Panel for V6
		if( this.isItV6 ) {
			BottomPanels[4].setLayout(new BorderLayout());
			BottomPanels[4].setBorder(new EmptyBorder(5, 2, 5, 0));
			theGeneratedPanel = new GeneratedPanel();
			BottomPanels[4].add(BorderLayout.WEST, theGeneratedPanel);
		}

		CMDef.pinBorderPaneArray(this, BottomPanels, BorderLayout.NORTH);
	} // end makeComponents()


	/**
	 * For an existing column everything is locked except the length of a VARCHAR column. The
	 * setters are called directly, so the listener is not notified; label and field still stay
	 * paired.
	 */
	private void disableControlsInitially() {
		lblDataType.setEnabled( false )                    ;
		jcboxDataType.setEnabled( false  )                 ;
		checkBoxNullable.setEnabled( false  )              ;
		// only enable length for an existing VARCHAR column
		lblLength.setEnabled( this.isExistColV6Varchar  )  ;
		lblPrecision.setEnabled( false  )                  ;
		lblScale.setEnabled( false  )                      ;
		lblDataSubType.setEnabled( false  )                ;

		jtfLength.setEnabled( this.isExistColV6Varchar  )  ;
		jtfPrecision.setEnabled( false  )                  ;
		jtfScale.setEnabled( false )                       ;

		jcboxDataSubtype.setEnabled( false  )              ;
		if( this.isItV6 ) {
			lblLOBunit.setEnabled( false )                ;
			jcboxLOBunit.setEnabled( false )              ;
		}
		checkBoxDefault.setEnabled( false  )               ;
		jcboxDefault.setEnabled( false  )                  ;
		lblConstant_value.setEnabled( false  )             ;
		jtfConstant_value.setEnabled( false  )             ;
	}


	/**
	fill the data subtype combo box
	 */
	public void populateDataSubtypeComboBox( boolean isCCSIDValueValid ) {
		// Item order is fixed: SBCS always comes first and is selected, MIXED is added only when
		// mixed data is allowed, and BIT only when the flag is true.
		if(jcboxDataSubtype.getItemCount() > 0 )
			jcboxDataSubtype.removeAllItems();

		// 1st line
		jcboxDataSubtype.addItem(strSBCS_Subtype  );

		// 2nd line
		if( mixedDataAllowed ) {
			jcboxDataSubtype.addItem(strMixed_Subtype);
		}

		// 3rd line
		if( isCCSIDValueValid ) {
			jcboxDataSubtype.addItem(strBIT_Subtype  );
		}

		// set default
		jcboxDataSubtype.setSelectedIndex(0);
	}

// 	fill the default combo box with the allowed default options
	public void populateDefaultComboBox(boolean yes_no, boolean yes_no_1, boolean yes_no_2, boolean yes_no_3)
	{
		// The listener is detached while items are removed, added and selected, so those changes
		// do not reach actionPerformed as default-option events.
		jcboxDefault.removeActionListener(this);
		if( jcboxDefault.getItemCount() > 0 ) jcboxDefault.removeAllItems();

		// 1st line constant value
		if( yes_no ) { jcboxDefault.addItem( strConstantValue )       ; }

		// 2nd line user
		if( yes_no_1 ) { jcboxDefault.addItem(strUSER)                ; }

		// 3rd line	current sqlid
		if( yes_no_2 ) { jcboxDefault.addItem( strCURRENT_SQLID );	}

		// 4th line null
		if( yes_no_3 ) { jcboxDefault.addItem(strNULL)                ; }

		// reset selected index to 0
		if( jcboxDefault.getItemCount() > 0 ) {
			// With no flag set, as for ROWID, the combo stays empty with no selection.
			// actionPerformed and enableComboBoxDefault check for that case.
			jcboxDefault.setSelectedIndex(0);
		}
		jcboxDefault.addActionListener(this);

	} // end populateDefaultComboBox


	/**
	makes the changes required according to the data type chosen
	 */
	public void actionPerformed( ActionEvent e )
	{
		String tmpDataType        = "";
		boolean tmpEnable         = false;

		String theCommand       = e.getActionCommand();

		// A new LOB unit takes the same path as a new type, since the length range depends on
		// both. Either way nullable and the default are reset to the type's settings.
		if (theCommand.equals(actionStrLOBunit ) || theCommand.equals(actionStrDataType))
		{
			tmpDataType = ((String)(jcboxDataType.getSelectedItem())).trim(); // get selected item from combo box
			// Every name the combo offers is a key of the hashtable, so this lookup finds an
			// Integer.
			currColDataType_Integer        = (Integer) theDataTypeHashtable.get(tmpDataType); // get the Integer object for that item
			setCharacteristicControls( currColDataType_Integer );    // handle required controls according to this value


		// check if Components for the chosen Default Option is ok
		} else if (theCommand.equals(actionStrDefault)) {
			enableComboBoxDefault(checkBoxDefault.isSelected());


		} else if (theCommand.equals(strDefault_Option)) {

			// check if Components for the chosen Default Option is ok
			if ( jcboxDefault.isEnabled() ) {
				// An empty combo, as after ROWID, has no selection, and the constant field is left
				// as it is.
				if( jcboxDefault.getSelectedIndex() >= 0) {

					// The constant field is usable only while the constant-value item is chosen.
					tmpEnable = ((String) jcboxDefault.getSelectedItem()).equals(strConstantValue);
					enableConstant_value(tmpEnable);

				}
			}

		} else if (theCommand.equals(actionStrNullable)) {
			// Nullable is part of what isBuilt_inPanelInputOK accepts, so the dialog rechecks.
			theColumnOptionsTDDialog.isButton_1Valid();
		}
	} // end actionPerformed()


	/**
	 * The stored type must be a key of the hashtable; the result is true only for VARCHAR.
	 */
	private boolean isColVarcharType() {
		String tmpDataType = the_ColumnsInfoModel.getColDataType( this.changeColIndex );
		return( (( Integer )theDataTypeHashtable.get( tmpDataType ) ).equals( intVARCHAR ) );
	}


	/**
	populate the screen controls
	 */
	protected void populateControls() {
		// if this col is builtInPanel,  get the datatype, (nullable), scale, precision
		if ( the_ColumnsInfoModel.getColIsItBuiltIn( changeColIndex ) ) {
			String tmpDataType = the_ColumnsInfoModel.getColDataType( changeColIndex );
			// The type's controls are enabled first because each step below fills a field only if
			// it is enabled. Fields that do not apply to the type stay untouched.
			setCharacteristicControls( (Integer)theDataTypeHashtable.get( tmpDataType ) );

			// Selecting the item makes the combo fire an action event to this panel, so
			// setCharacteristicControls runs again for the same type. Nullable and the default are
			// therefore restored after this point, since that call resets them.
			int theIndex = CMDef390.getComboBoxIndex( jcboxDataType, tmpDataType );
			if( theIndex >= 0 )    jcboxDataType.setSelectedIndex( theIndex );

			boolean tmpBoolValue = the_ColumnsInfoModel.getColNullable( changeColIndex );
			setSelectedCheckBoxNullable( tmpBoolValue );

			// populate jtfLength
			if( jtfLength.isEnabled() ) {
				int tmpInt = the_ColumnsInfoModel.getColLength( changeColIndex );
				// A negative stored length keeps the starting text.
				if( tmpInt >= 0 )  jtfLength.setText( String.valueOf( tmpInt ));
			}

			if( this.isItV6 ) {
				// populate jcboxLOBunit
				String tmpStr = the_ColumnsInfoModel.getColLOBUnit( changeColIndex );
				int ixLOBUnit = 0;
				if( tmpStr.equals("K") ) {
					ixLOBUnit = COMBO_BOX_KBYTE_INDEX;
				} else if( tmpStr.equals("M") ) {
					ixLOBUnit = COMBO_BOX_MBYTE_INDEX;
				} else if( tmpStr.equals("G") ) {
					ixLOBUnit = COMBO_BOX_GBYTE_INDEX;
				}
				if( jcboxLOBunit.isEnabled() ) {
					// Selecting the stored unit fires the LOB unit action, which re-runs
					// setCharacteristicControls so the length range matches that unit.
					jcboxLOBunit.setSelectedIndex( ixLOBUnit );
					setSelectedCheckBoxNullable( tmpBoolValue );
				}
			}

			if( jtfPrecision.isEnabled() ) {
				String tmpStr = the_ColumnsInfoModel.getStrColPrec( changeColIndex );
				jtfPrecision.setText(tmpStr);
			}
			if( jtfScale.isEnabled() ) {
				String strColScale = the_ColumnsInfoModel.getStrColScale( changeColIndex );
				jtfScale.setText( strColScale );
			}
			if ( jcboxDataSubtype.isEnabled()) {
				String dataSubType = the_ColumnsInfoModel.getFullStrColDataSubType( changeColIndex );
				theIndex = CMDef390.getComboBoxIndex(jcboxDataSubtype , dataSubType );
				jcboxDataSubtype.setSelectedIndex(theIndex);
			}

			// populate Default
			boolean defaultIndicator = the_ColumnsInfoModel.getColDefIndicator( changeColIndex );

			setSelectedCheckBoxDefault( defaultIndicator );

			String defaultValue = the_ColumnsInfoModel.getColDefVal( changeColIndex );

			// An empty stored default leaves the combo alone. A value matching an item, such as
			// USER, selects that item. Any other value counts as a constant: the constant item is
			// selected and the text goes into the field.
			if ((defaultValue.length() > 0) && (jcboxDefault.isEnabled()) ) {
				int index = CMDef390.getComboBoxIndex(jcboxDefault, defaultValue);
				if(index >= 0) {
					jcboxDefault.setSelectedIndex(index);

				} else {
					index = CMDef390.getComboBoxIndex(jcboxDefault , strConstantValue );
					if(index >= 0) {
						jcboxDefault.setSelectedIndex(index);
					}
					jtfConstant_value.setText(defaultValue);
				}
			}

			// populate GenPanel
			if( this.isItV6 )
				theGeneratedPanel.setGenerated( the_ColumnsInfoModel.getColGeneratedOption( changeColIndex ) );
		}

	} // end populateControls


	/**
	get a vector of data types
	 */
	public Vector getDataTypeVector()
	{
		// construct a vector of values for jcboxDataType
		Vector tmpV = new Vector();
		// This order is the combo order, and index 0, INTEGER, is the initial selection. For V6
		// only, the LOB types sit between LONG VARGRAPHIC and DATE, and ROWID comes last. DISTINCT
		// is never listed.
		tmpV.addElement( strINTEGER          );   // INTEGER
		tmpV.addElement( strSMALLINT         );   // SMALLINT
		tmpV.addElement( strDECIMAL          );   // DECIMAL

		tmpV.addElement( strREAL             );   // REAL
		tmpV.addElement( strDOUBLE           );   // DOUBLE

		tmpV.addElement( strCHAR             );   // CHAR
		tmpV.addElement( strVARCHAR          );   // VARCHAR
		tmpV.addElement( strLONG_VARCHAR     );   // LONG VARCHAR
		tmpV.addElement( strGRAPHIC          );   // GRAPHIC
		tmpV.addElement( strVARGRAPHIC       );   // VARGRAPHIC
		tmpV.addElement( strLONG_VARGRAPHIC  );   // LONG VARGRAPHIC

		if( this.isItV6 ) {
			tmpV.addElement( strCLOB             );   // CLOB
			tmpV.addElement( strBLOB             );   // BLOB
			tmpV.addElement( strDBCLOB           );   // DBCLOB
		}

		tmpV.addElement( strDATE             );   // DATE
		tmpV.addElement( strTIME             );   // TIME
		tmpV.addElement( strTIMESTAMP        );   // TIMESTAMP

		// ROWID type
		if( this.isItV6 )
			tmpV.addElement( strROWID            );   //  ROWID
		return( tmpV );
	}


	/**
	 * Does nothing when the combo is already in the requested state. When enabling, the constant
	 * field follows the selected item, and focus goes to the combo unless the constant field took
	 * it. Disabling always disables the constant field too.
	 */
	public void enableComboBoxDefault(boolean dataDefaultBoolean) {
		if( dataDefaultBoolean != jcboxDefault.isEnabled() ) {

			jcboxDefault.setEnabled(dataDefaultBoolean);
			if( dataDefaultBoolean ) {
				if( jcboxDefault.getSelectedIndex() >= 0) {

					boolean tmpBoolValue = ((String) jcboxDefault.getSelectedItem()).equals(strConstantValue);
					enableConstant_value( tmpBoolValue );
					if( ! tmpBoolValue ) {
						jcboxDefault.requestFocus();
					}
				} else {
					enableConstant_value( false );
					jcboxDefault.requestFocus();
				}
			} else {
				enableConstant_value( false );
			}
		} // else no need to do anything
	}


	/**
	 * The listener is told only when the state really changes; repaint runs every time.
	 */
	public void enableConstant_value(boolean constantBoolean)
	{
		if( constantBoolean != lblConstant_value.isEnabled() ) {
			lblConstant_value.setEnabled(constantBoolean);
			jtfConstant_value.setEnabled(constantBoolean);

			theObjectListener.objectSetEnabled( jtfConstant_value );

			if ( constantBoolean ) {
				// set focus to constant_value text field
				jtfConstant_value.requestFocus();
			}
		}
		repaint();
	}


	/**
	 * The label's state is the test for label and field together, so the two must be kept in step.
	 * The listener hears only real changes.
	 */
	public void setEnableLength( boolean boolvalue )
	{
		if( boolvalue != lblLength.isEnabled() ) {
			lblLength.setEnabled( boolvalue );
			jtfLength.setEnabled( boolvalue );
			theObjectListener.objectSetEnabled(jtfLength);
		}
	}


	/**
	 * Outside V6 the LOB unit label and combo are never created, hence the guard.
	 */
	public void setEnableByteUnits( boolean boolvalue ) {
		if( this.isItV6 )
			if( boolvalue != lblLOBunit.isEnabled() ) {
				lblLOBunit.setEnabled( boolvalue );
				jcboxLOBunit.setEnabled( boolvalue );
			}
	}


	/**
	 * lblPrecision is the test for all four controls; only jtfPrecision is reported to the
	 * listener.
	 */
	public void setEnablePrecisionScale( boolean boolvalue )
	{
		if( boolvalue != lblPrecision.isEnabled() ) {
			lblPrecision.setEnabled( boolvalue );
			lblScale.setEnabled( boolvalue );
			jtfPrecision.setEnabled( boolvalue );
			jtfScale.setEnabled( boolvalue );
			theObjectListener.objectSetEnabled( jtfPrecision );
		}
	}

	public void setEnableSubDataType( boolean boolvalue ) {
		if( boolvalue != lblDataSubType.isEnabled() ) {
			lblDataSubType.setEnabled( boolvalue );
			jcboxDataSubtype.setEnabled( boolvalue );
		}
	}


	private void setEnableCheckBoxNullable( boolean boolvalue ) {
		if( boolvalue != checkBoxNullable.isEnabled() )
			checkBoxNullable.setEnabled( boolvalue );
	}


	private void setSelectedCheckBoxNullable( boolean boolvalue ) {
		if( boolvalue != checkBoxNullable.isSelected() )
			checkBoxNullable.setSelected( boolvalue );
	}


	/**
	 * Goes through enableComboBoxDefault so that the default combo and constant field follow the
	 * tick.
	 */
	private void setSelectedCheckBoxDefault( boolean boolvalue ) {
		if( boolvalue != checkBoxDefault.isSelected() ) {
			checkBoxDefault.setSelected( boolvalue );
			// enable comboBoxDefault if default is checked
			enableComboBoxDefault(checkBoxDefault.isSelected());
		}
	}


	/**
	 * The tick is cleared whenever the enabled state changes. setSelected fires no action event,
	 * so the default combo is not touched here.
	 */
	private void setEnableCheckBoxDefault( boolean boolvalue ) {
		if( boolvalue != checkBoxDefault.isEnabled() ) {
			if( checkBoxDefault.isSelected() ) checkBoxDefault.setSelected( false );
			checkBoxDefault.setEnabled( boolvalue );
		}
	}

	/**
	 * theGeneratedPanel is created only for V6; setEnableControls guards this call.
	 */
	private void setEnableGeneratedPanel( boolean boolvalue ) {
		theGeneratedPanel.setEnableGenerated( boolvalue );
	}


	private void setEnableControls( boolean enableLength
	                                       ,boolean enableSubtype
	                                       ,boolean enablePrecisionScale
	                                       ,boolean enableLOBUnits
	                                       ,boolean enableNullable
	                                       ,boolean enableDefault
	                                       ,boolean enableGenPanel
	                                    )
	{
		setEnableLength( enableLength )                   ;
		setEnableSubDataType( enableSubtype )             ;
		setEnablePrecisionScale( enablePrecisionScale )   ;
		setEnableByteUnits( enableLOBUnits  )             ;
		setEnableCheckBoxNullable( enableNullable )       ;
		setEnableCheckBoxDefault( enableDefault )         ;
		if( this.isItV6 )
			setEnableGeneratedPanel( enableGenPanel )         ;
	}


	public void setCharacteristicControls( Integer argCurrColDataType_Integer )
	{
		// Clearing the default first also disables the default combo and the constant field before
		// their items are replaced below.
		setSelectedCheckBoxDefault( false );

		switch ( argCurrColDataType_Integer.intValue() ) {

			//DECIMAL default for each dataType
			case  intvalueDECIMAL:
				jtfPrecision.requestFocus();
				// checkboxNullable
				setSelectedCheckBoxNullable(true);
				// Precision 1 to 31 and scale 0 to 31 are the ranges set in makeComponents.
				populateDefaultComboBox(true, false, false, true);
				setEnableControls( false                  // jtfLength enabled state
				                   ,false  //lblDataSubType
				                   ,true                  // jtfPrecision and jtfScale
				                   ,false  // jcboxLOBunit
				                   ,true                  //  checkBoxNullable
				                   ,true                  //  checkBoxDefault
				                   ,false                  //   theGenPanel
				                 );
				break;


			// CHAR or VARCHAR default for each dataType case

			case  intvalueVARCHAR:
			case  intvalueCHAR:
				jtfLength.requestFocus();
				// CHAR allows lengths 1 to 255, VARCHAR 1 to 32706.
				jtfLength.setRange(1, (argCurrColDataType_Integer.equals(intCHAR)? 255 : 32706));

				// checkboxNullable
				setSelectedCheckBoxNullable(true);
				// Only CHAR and VARCHAR offer USER and CURRENT SQLID as defaults; BIT is offered
				// as a subtype.
				populateDataSubtypeComboBox(true);
				populateDefaultComboBox(true, true, true, true);
				setEnableControls( true                   // lblLength,jtfLength
				                   ,true  //lblDataSubType
				                   ,false                 // PrecisionScale
				                   ,false                 // lblLOBunit
				                   ,true                  //  checkBoxNullable
				                   ,true                  //  checkBoxDefault
				                   ,false                  //   GenerPane
				                 );
				break;

			// LONG VARCHAR default

			case  intvalueLONG_VARCHAR:
				// checkboxNullable
				setSelectedCheckBoxNullable(true);
				// LONG VARCHAR keeps a subtype but has no length.
				populateDataSubtypeComboBox(true);
				populateDefaultComboBox(true, false, false, true);
				setEnableControls( false                  // jtfLength enabled state
				                   ,true                  // jcboxDataSubtype
				                   ,false                 // jtfPrecision and jtfScale
				                   ,false                 // jcboxLOBunit
				                   ,true                  //  checkBoxNullable
				                   ,true                  //  checkBoxDefault
				                   ,false                  //  GeneratedPanel
				                 );
				break;

			// GRAPHIC or VARGRAPHIC default for each dataType case

			case  intvalueGRAPHIC:
				jtfLength.requestFocus();
				// GRAPHIC allows lengths 1 to 127.
				jtfLength.setRange(1, 127);
				// checkboxNullable
				setSelectedCheckBoxNullable(true);
				populateDefaultComboBox(true, false, false, true);
				setEnableControls( true                  // jtfLength enabled state
				                   ,false  //lblDataSubType
				                   ,false                 // jtfPrecision and jtfScale
				                   ,false  // jcboxLOBunit
				                   ,true                  //  checkBoxNullable
				                   ,true                  //  checkBoxDefault
				                   ,false                  //  GeneratedPanel
				                 );
				break;

			case  intvalueVARGRAPHIC:
				jtfLength.requestFocus();
				jtfLength.setLowerRange( 1 );
				// checkboxNullable
				setSelectedCheckBoxNullable(true);
				populateDefaultComboBox(true, false, false, true);
				setEnableControls( true                  // jtfLength enabled state
				                   ,false  //lblDataSubType
				                   ,false                 // jtfPrecision and jtfScale
				                   ,false  // jcboxLOBunit
				                   ,true                  //  checkBoxNullable
				                   ,true                  //  checkBoxDefault
				                   ,false                  //  GeneratedPanel
				                 );
				break;

			// clob default for each dataType case

			case  intvalueCLOB:
				jtfLength.requestFocus();

				// The range uses the unit that getLOBUnit reports before setEnableControls below
				// runs. While the unit combo is still disabled, getLOBUnit returns an empty string
				// and the byte range applies. The limits agree across units: 2 G = 2048 M =
				// 2097152 K. In bytes 2097152 K would be 2147483648, one more than
				// Integer.MAX_VALUE, so bytes stop at Integer.MAX_VALUE.
				if ( getLOBUnit().equals( "G" ) )
					jtfLength.setRange( 1, 2);
				else if ( getLOBUnit().equals( "M" ) )
					jtfLength.setRange( 1, 2048);
				else if ( getLOBUnit().equals( "K" ) )
					jtfLength.setRange( 1, 2097152);
				else {
					// byte unit
					jtfLength.setRange( 1, Integer.MAX_VALUE);
				}
				// checkboxNullable
				setSelectedCheckBoxNullable(true);
				// Subtypes without BIT, and NULL is the only default offered.
				populateDataSubtypeComboBox(false);
				populateDefaultComboBox(false, false, false, true);
				setEnableControls( true                  // jtfLength enabled state
				                   ,true                  // jcboxDataSubtype
				                   ,false                 // jtfPrecision and jtfScale
				                   ,true                  // jcboxLOBunit
				                   ,true                  //  checkBoxNullable
				                   ,true                  //  checkBoxDefault
				                   ,false                  //  GeneratedPanel
				                 );
				break;

			// blob default for each dataType case

			case  intvalueBLOB:
				jtfLength.requestFocus();
				// Same unit-dependent limits as CLOB, and the unit is likewise read before the
				// combo is enabled below.
				if ( getLOBUnit().equals( "G" ) )
					jtfLength.setRange( 1, 2);
				else if ( getLOBUnit().equals( "M" ) )
					jtfLength.setRange( 1, 2048);
				else if ( getLOBUnit().equals( "K" ) )
					jtfLength.setRange( 1, 2097152);
				else {
					// byte unit
					jtfLength.setRange( 1, Integer.MAX_VALUE);
				}
				// checkboxNullable
				setSelectedCheckBoxNullable(true);
				// BLOB, like CLOB and DBCLOB, offers NULL as the only default.
				populateDefaultComboBox(false, false, false, true);
				setEnableControls( true                  // jtfLength enabled state
				                   ,false  //lblDataSubType
				                   ,false                 // jtfPrecision and jtfScale
				                   ,true                  // jcboxLOBunit
				                   ,true                  //  checkBoxNullable
				                   ,true                  //  checkBoxDefault
				                   ,false                  //  GeneratedPanel
				                 );
				break;

			// dbclob default for each dataType case

			case  intvalueDBCLOB:
				jtfLength.requestFocus();
				// Each limit here is half of the CLOB and BLOB limit for the same unit: 1 G = 1024
				// M = 1048576 K = 1073741824 bytes, a factor of 1024 per step. As for CLOB, the
				// unit is read before setEnableControls below.
				if ( getLOBUnit().equals( "G" ) )
					jtfLength.setRange( 1, 1);
				else if ( getLOBUnit().equals( "M" ) )
					jtfLength.setRange( 1, 1024);
				else if ( getLOBUnit().equals( "K" ) )
					jtfLength.setRange( 1, 1048576);
				else {
					// byte unit
					jtfLength.setRange( 1, 1073741824);
				}
				// checkboxNullable
				setSelectedCheckBoxNullable( true );
				populateDefaultComboBox(false, false, false, true);
				setEnableControls( true                  // jtfLength enabled state
				                   ,false  //lblDataSubType
				                   ,false                 // jtfPrecision and jtfScale
				                   ,true                  // jcboxLOBunit
				                   ,true                  //  checkBoxNullable
				                   ,true                  //  checkBoxDefault
				                   ,false                  //  GeneratedPanel
				                 );
				break;


			// ROWID type

			case  intvalueROWID:
				// ROWID is never nullable and takes no default. The nullable and default
				// checkboxes are disabled and the generated panel is enabled instead.
				setSelectedCheckBoxNullable( false );
				populateDefaultComboBox(false, false, false, false);
				setEnableControls( false                  // jtfLength enabled state
				                   ,false  //lblDataSubType
				                   ,false                 // jtfPrecision and jtfScale
				                   ,false                 // jcboxLOBunit
				                   ,false                 //  checkBoxNullable
				                   ,false                  //  checkBoxDefault
				                   ,true                  //  GeneratedPanel
				                 );
				break;

			// the default for the rest of data type case
			// TIMESTAMP, DATE, TIME, INTEGER, SMALLINT, REAL, DOUBLE, LONG VARGRAPHIC, DISTINCT
			default:
				// checkboxNullable
				setSelectedCheckBoxNullable(true);
				populateDefaultComboBox(true, false, false, true);
				setEnableControls( false                  // jtfLength enabled state
				                   ,false  //lblDataSubType
				                   ,false                 // jtfPrecision and jtfScale
				                   ,false                 //  lblLOBunit, jcboxLOBunit
				                   ,true                  //  checkBoxNullable
				                   ,true                  //  checkBoxDefault
				                   ,false                  //   GeneratedPanel
				                 );
				break;
		} // end switch(...)

		repaint() ;

		// A type change alters what isBuilt_inPanelInputOK accepts, so the dialog revalidates.
		theColumnOptionsTDDialog.isButton_1Valid();

	} // end setCharacteristicControls()


	/**
	Check to see if the input of each field is valid.
	@return boolean whether the input of all field is valid
	 */
	protected boolean isBuilt_inPanelInputOK()
	{

		// Every enabled numeric field must be non-blank. When not creating, the column must also
		// be VARCHAR, nullable or ROWID, or have a default ticked; when creating, that last
		// condition always holds.
		return (   (  ! ( jtfLength.isEnabled()      ) || ( jtfLength.getText().trim().length() > 0 ) )   &&
		           (  ! ( jtfPrecision.isEnabled()   ) || ( jtfPrecision.getText().trim().length() > 0 ) )&&
		           (  ! ( jtfScale.isEnabled()       ) || ( jtfScale.getText().trim().length() > 0 ) ) &&
		           ( theColumnOptionsTDDialog.theMainDlgFrame.isItForCreate() || ( ! theColumnOptionsTDDialog.theMainDlgFrame.isItForCreate() && strVARCHAR.equals( getDataType() ) )  || ( getNullable() ) || strROWID.equals(  getDataType() ) || ( getDefaultCheck() ) )
		         );
	} // end isBuilt_inPanelInputOK


	public String getDataType() { return new String (((String) jcboxDataType.getSelectedItem()).trim());  }

	/**
	 * An empty string means the length does not apply to the current type, not a zero length.
	 */
	public String getLength() {
		String aStrLength = "";
		if ( jtfLength.isEnabled() ) aStrLength = jtfLength.getText().trim();
		return( aStrLength );
	}

	public String getLOBUnit() {
		String aStrLOBUnit = "";
		if( this.isItV6 && jcboxLOBunit.isEnabled() ) {
			// A single space, not an empty string, stands for bytes. An empty string means no unit
			// applies, because the panel is not V6 or the type is not a LOB. populateControls maps
			// any stored value other than K, M or G back to bytes.
			aStrLOBUnit = " ";
			int ixLOBUnit = jcboxLOBunit.getSelectedIndex();
			if( ixLOBUnit == COMBO_BOX_KBYTE_INDEX ) {
				aStrLOBUnit = "K";
			} else if( ixLOBUnit == COMBO_BOX_MBYTE_INDEX ) {
				aStrLOBUnit = "M";
			} else if( ixLOBUnit == COMBO_BOX_GBYTE_INDEX ) {
				aStrLOBUnit = "G";
			}
		}
		return( aStrLOBUnit );
	}

	/**
	 * As with getLength, an empty string means not applicable.
	 */
	public String getPrecision()
	{ String aPrecision = "";
		if ( jtfPrecision.isEnabled() )  aPrecision = jtfPrecision.getText().trim();
		return( aPrecision );
	}

	public String getScale()
	{ String aScale = "";
		if ( jtfScale.isEnabled() )  aScale = jtfScale.getText().trim();
		return( aScale );
	}


	// Get the state of checkBoxNullable
	public boolean getNullable() { return checkBoxNullable.isSelected();  }

	/**
	 * An enabled constant field wins, and its trimmed text may be empty. Otherwise the result is
	 * the chosen combo item, such as USER or NULL, and it is empty when the default combo is
	 * disabled.
	 */
	public String getDefault() {
		String defaultString = "";
		if ( jtfConstant_value.isEnabled() ) {
			defaultString = jtfConstant_value.getText().trim();
		} else if( jcboxDefault.isEnabled() ) {
			defaultString = ( String )jcboxDefault.getSelectedItem();
		}
		return defaultString;
	}


	/**
	 * True only if the checkbox is both enabled and ticked; a disabled one, as for ROWID, never
	 * counts.
	 */
	public boolean getDefaultCheck() {
		boolean theBoolean = false;
		if ( checkBoxDefault.isEnabled() )
			if( checkBoxDefault.isSelected() ) theBoolean = true;

		return  theBoolean ;
	}

	/**
	 * Empty when the subtype does not apply to the current type.
	 */
	public String getDataSubType() {
		String aCCSIDString = "";
		if ( jcboxDataSubtype.isEnabled()) {
			aCCSIDString = ((String) jcboxDataSubtype.getSelectedItem()).trim();

		}
		return aCCSIDString;
	}

	/**
	 * theGeneratedPanel exists only for V6.
	 */
	public String getGenerated() { return theGeneratedPanel.getGenerated(); }
} // end main class
