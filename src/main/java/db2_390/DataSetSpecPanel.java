package db2_390;

import com.ibm.db2.tools.common.AssistField;

import common.CMDef;
import common.IntegerTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
	DatasetSpecPanel is a panel that displays the data set, device type and
	space specifications for one or more rows.  The row labels are taken from
	the Vector that is passed to the constructor, and are also used as keys
	by the "set" and "get" methods.
*/
public class DataSetSpecPanel extends JPanel implements KeyListener,
																												D390StringPoolValues
{
// row labels, also used as keys for the "set" and "get" methods
protected Vector labels = new Vector();

/**
 * Number of rows, fixed at construction from the size of the label vector.
 */
protected int numberOfRows ;
protected JLabel dsnLabel, devLabel, spaceLabel;
protected JLabel[] ddnameLabels;
protected JTextField[] devTFs;
protected JTextField[] spaceTFs;
protected AssistField[] dsnTFs;

/**
 * Typed characters are refused once a data set field holds this many characters.
 */
protected static final int MAX_DSN_LENGTH = 44;

/**
	Create a DatasetSpecPanel with one row per label in the vector and three
	columns (data set, device type, space), with cells separated by 3 pixels.
	
	@param	vNames	the row labels
*/
public DataSetSpecPanel( Vector vNames )
{
	// With no disable vector, no data set field is marked required.
	this( vNames, null );
}

/**
	@param	vbDisableRows	optional vector of Booleans; rows flagged true get a
												required data set field
 */
public DataSetSpecPanel( Vector vNames, Vector vbDisableRows )
{
	super();

	// Every column grid below gets numberOfRows + 1 cells, because cell 0 of each column holds a
	// header.
	numberOfRows = vNames.size();

	// Row labels on the left, followed by the data set, device type and space columns
	setLayout( new BorderLayout() );

	// gap between label rows so they line up with the text field rows
	int tfHeight = new JTextField().getPreferredSize().height;  
	// The vertical gap between label rows is the text field height minus the label height, so each
	// label lines up with its row of fields. For example, a 20-pixel field and a 16-pixel label
	// give a gap of 4. It is clamped at zero when labels are taller than fields.
	int spaceBetween = tfHeight - new JLabel( " " ).getPreferredSize().height;
	if ( spaceBetween < 0 )
		spaceBetween = 0;

	JPanel dsnColPanel = new JPanel();
	dsnColPanel.setAlignmentX(LEFT_ALIGNMENT);
	dsnColPanel.setLayout( new GridLayout( numberOfRows + 1, 1, 0, spaceBetween ));
	dsnColPanel.add( new JLabel( " " ) );

	// one label per row; the first entry is a blank header
	ddnameLabels = new JLabel[numberOfRows + 1];
	// Index 0 is the blank header, so row i's label is at ddnameLabels[i + 1].
	ddnameLabels[0] = new JLabel( " " );
	for( int i = 0; i < numberOfRows; ++i )
	{
		int k = i + 1;
		String currentElem = (String )vNames.elementAt(i);
		ddnameLabels[k] = new JLabel( currentElem );
		dsnColPanel.add( ddnameLabels[k] );
		// The labels vector keeps the row order, so a label's position in it is the row index used
		// by the get and set methods.
		labels.addElement( currentElem );
	}
	dsnColPanel.setBorder( new EmptyBorder( 0, 5, 0, 0 ) );

	JPanel theDDNames = dsnColPanel;

	// column panels, each headed by its column label
	dsnColPanel = new JPanel();
	dsnColPanel.setAlignmentX(LEFT_ALIGNMENT);
	dsnColPanel.setLayout( new GridLayout( numberOfRows + 1, 1, 3, 3 ));	

	JPanel devColPanel = new JPanel();
	devColPanel.setAlignmentX(LEFT_ALIGNMENT);
	devColPanel.setLayout( new GridLayout( numberOfRows + 1, 1, 3, 3) );	

	JPanel spaceColPanel = new JPanel();
	spaceColPanel.setAlignmentX(LEFT_ALIGNMENT);
	spaceColPanel.setLayout( new GridLayout( numberOfRows + 1, 1, 3, 3 ));

	String[] theColNames = new String[3];
	getColumnLabels( theColNames );
	
	dsnLabel = new JLabel( theColNames[0] );
	devLabel = new JLabel( theColNames[1] );
	spaceLabel = new JLabel( theColNames[2] );
	// Keeps the space column header at least 50 pixels wide even when its text is shorter.
	if ( spaceLabel.getMinimumSize().width < 50 )
		spaceLabel.setPreferredSize( new Dimension( 50, spaceLabel.getMinimumSize().height ) );
	
	dsnColPanel.add( dsnLabel );
	devColPanel.add( devLabel );
	spaceColPanel.add( spaceLabel );
	
	// now add all column textfields
	dsnTFs = new AssistField[numberOfRows];
	devTFs = new JTextField[numberOfRows];
	spaceTFs = new JTextField[numberOfRows];
	
	for( int i = 0; i < numberOfRows; ++i )
	{
		// add each of the columns to our panel
		dsnTFs[i] = new AssistField( false, "", 20 )
			{
				// Lowercase letters are replaced with uppercase on every repaint. When the caret
				// sits at the selection end, it is moved back by the selection length. For
				// example, a selection from 2 to 5 with the caret at 5 puts the caret at 2.
				public void paint( java.awt.Graphics gr )
				{
					// force the text to upper case, keeping the caret position
					String theValue = getText();
					int theLen = theValue.length();
					for ( int i = 0; i < theLen; ++i )
					{
						char cCurrentChar = theValue.charAt(i);
						// only convert once a lowercase letter is found
						if ( cCurrentChar < 'a' || cCurrentChar > 'z' )
							continue;
						int selStart = getSelectionStart();
						int selEnd = getSelectionEnd();
						int curPos = getCaretPosition();
						curPos = (curPos == selStart ? curPos : curPos - (selEnd-selStart));

						setText( theValue.toUpperCase() );
						setCaretPosition( curPos );
						break;
					}
					super.paint( gr );
				}		
			};
		// When the disable vector is given, it must hold a Boolean for every row, or elementAt
		// throws. Rows flagged true get a required data set field.
		if ( vbDisableRows != null && ((Boolean)vbDisableRows.elementAt( i )).booleanValue() )
			dsnTFs[i].setRequired( true );
		dsnTFs[i].addKeyListener( this );
		dsnColPanel.add( dsnTFs[i] );

		devTFs[i] = new JTextField( getColumn2Len() );
		setColumn2KeyListener( devTFs[i] );
		devColPanel.add( devTFs[i] );

  	// The space column accepts integers with a lower bound of 0.
  	spaceTFs[i] = new IntegerTextField( getColumn3Len() );
		((IntegerTextField)spaceTFs[i]).setLowerRange( 0 );
		setColumn3KeyListener( spaceTFs[i] );
		spaceColPanel.add( spaceTFs[i] );
	}
	// set all next focusables
	// Dsn->DevType->Space->next row's dsn
	for ( int i = 0; i < numberOfRows; ++i )
	{
		dsnTFs[i].setNextFocusableComponent( devTFs[i] );
		devTFs[i].setNextFocusableComponent( spaceTFs[i] );
	}	
	// The last row's space field gets no explicit next component, so focus leaves it through
	// normal traversal.
	for ( int i = 0; i < numberOfRows-1; ++i )
	{
		spaceTFs[i].setNextFocusableComponent( dsnTFs[i+1] );
	}

	
	dsnColPanel.setBorder( new EmptyBorder( 0, 5, 0, 3 ) );
	devColPanel.setBorder( new EmptyBorder( 0, 0, 0, 3 ) );
	spaceColPanel.setBorder( new EmptyBorder( 0, 0, 0, 5 ) );

	
	// combine the three data columns
	JPanel rightPanel = CMDef.addBorderPanes( null, null, dsnColPanel, 
		CMDef.addBorderPanes(null, null, devColPanel, spaceColPanel, null), null );

	add( CMDef.addBorderPanes(null, theDDNames, rightPanel, null, null),
			 BorderLayout.NORTH);
}

// returned String[0] is dsn column label
// String[1] is dev type col label
// String[2] is space label
public void getColumnLabels( String[] pTheLabels )
{
	pTheLabels[0] = D390StringPool.get( 15 );
	pTheLabels[1] = D390StringPool.get( 16 );
	pTheLabels[2] = D390StringPool.get( 17 );
}

/**
 * Widths of the device type and space fields, in columns. Subclasses can override them, and the
 * key listener hooks below are empty by default.
 */
public int getColumn2Len()
{
	return 10;
}

public int getColumn3Len()
{
	return 5;
}

public void setColumn2KeyListener( JTextField pField )
{ }

public void setColumn3KeyListener( JTextField pField )
{ }

	/**
		Enforce the max data set name length
	 */
  public void keyTyped(KeyEvent e)
	{
		// Only data set fields are checked. Keys typed into other fields this panel listens to
		// pass through unchanged.
		boolean bDone = false;
		Object theEventSource = e.getSource();
		
		// walk through all text fields to see if this one is in there
		for ( int i=0; !bDone && i < numberOfRows; ++i )
		{
			if ( theEventSource == dsnTFs[i] )
			{
				bDone = true;
				if ( dsnTFs[i].getText().length() >= MAX_DSN_LENGTH )
				{
					e.consume();
					Toolkit.getDefaultToolkit().beep();
				}
			}
		}
	}

  public void keyPressed( KeyEvent keyEvent )
	{ }
	
  public void keyReleased(KeyEvent keyEvent)
	{ }

	/**
	 * @return		if no value matching the parameter is found, null is returned
	 */
	public AssistField getDsnTF( String pColName )
	{
		for ( int i = 0; i < numberOfRows; ++i )
		{
			if ( ((String)labels.elementAt(i)).equals( pColName ) )
				return dsnTFs[i];
		}
		return null;
	}

	/**
	 * @return		if no value matching the parameter is found, null is returned
	 */
	public String getDsn( String pColName )
	{
		// With duplicate labels, this returns the last matching row, while getDsnTF returns the
		// first.
		String rResult = null;
		for ( int i = 0; i < numberOfRows; ++i )
		{
			if ( ((String)labels.elementAt(i)).equals( pColName ) )
				rResult = dsnTFs[i].getText().trim();
		}
		return rResult;
	}

	public void setDsn( String pColName, String pVal )
	{
		for ( int i = 0; i < numberOfRows; ++i )
		{
			// Only the first row with a matching label is changed. An unknown label changes
			// nothing.
			if ( ((String)labels.elementAt(i)).equals( pColName ) )
			{
				dsnTFs[i].setText( pVal );
				return;
			}
		}
	}

	/**
	 * @return		if no value matching the parameter is found, null is returned
	 */
	public JTextField getDevTF( String pColName )
	{
		for ( int i = 0; i < numberOfRows; ++i )
		{
			if ( ((String)labels.elementAt(i)).equals( pColName ) )
				return devTFs[i];
		}
		return null;
	}
	
	/**
	 * @return		if no value matching the parameter is found, null is returned
	 */
	public String getDev( String pColName )
	{
		String rResult = null;
		for ( int i = 0; i < numberOfRows; ++i )
		{
			if ( ((String)labels.elementAt(i)).equals( pColName ) )
				rResult = devTFs[i].getText().trim(); 
		}
		return rResult;
	}
	
	public void setDev( String pColName, String pVal )
	{
		for ( int i = 0; i < numberOfRows; ++i )
		{
			if ( ((String)labels.elementAt(i)).equals( pColName ) )
			{
				devTFs[i].setText( pVal );
				return;
			}
		}
	}

	/**
	 * @return		if no value matching the parameter is found, null is returned
	 */
	public JTextField getSpaceTF( String pColName )
	{
		for ( int i = 0; i < numberOfRows; ++i )
		{
			if ( ((String)labels.elementAt(i)).equals( pColName ) )
				return spaceTFs[i];
		}
		return null;
	}
	
	/**
	 * @return		if no value matching the parameter is found, null is returned
	 */
	public String getSpace( String pColName )
	{
		String rResult = null;
		for ( int i = 0; i < numberOfRows; ++i )
		{
			if ( ((String)labels.elementAt(i)).equals( pColName ) )
				rResult = spaceTFs[i].getText().trim();
		}
		return rResult;
	}
	
	public void setSpace( String pColName, String pVal )
	{
		for ( int i = 0; i < numberOfRows; ++i )
		{
			if ( ((String)labels.elementAt(i)).equals( pColName ) )
			{
				spaceTFs[i].setText( pVal );
				return;
			}
		}
	}

	public void setEnabled( String pColName, boolean state )
	{
		for ( int i = 0; i < numberOfRows; ++i )
		{
			if ( ((String)labels.elementAt(i)).equals( pColName ) )
			{
				// Label arrays are offset by one for the header.
				ddnameLabels[i+1].setEnabled( state );
				dsnTFs[i].setEnabled( state );
				devTFs[i].setEnabled( state );
				spaceTFs[i].setEnabled( state );
				return;
			}
		}
	}
	
	public void setEnabled( boolean pState )
	{
		// intentionally ignored; use setAllEnabled or setEnabled( String, boolean )
	}
	/**
	 * Also toggles the three column headers, which setEnabled(String, boolean) leaves alone.
	 */
	public void setAllEnabled( boolean pState )
	{
		dsnLabel.setEnabled( pState );
		devLabel.setEnabled( pState );
		spaceLabel.setEnabled( pState );
		
		for ( int i = 0; i < numberOfRows; ++i )
		{
			ddnameLabels[i+1].setEnabled( pState );
			dsnTFs[i].setEnabled( pState );
			devTFs[i].setEnabled( pState );
			spaceTFs[i].setEnabled( pState );
		}

	}

}
