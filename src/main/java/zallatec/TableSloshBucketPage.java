/*
 * A properties-view page that places a TableSloshBucket under a title label inside an empty
 * border. initTableSloshBucketPage must run first, because it creates the bucket that the other
 * methods use. setAvailItems and setSelectedItems only store vectors, which reach the bucket
 * through fillTableSloshBuckets. Document edits, and item moves reported through itemMoved, are
 * all forwarded to field listeners as FieldEvent 2000.
 */
package zallatec;

import common.SloshBucketListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;

import navigator.NavAction;

/**
 * This is a subpage for the properties view 
 * containing a TableSloshBucket
 */
public class TableSloshBucketPage extends JPanel implements 
                                                        PropertiesViewPanel, 
SloshBucketListener 
{
  private Vector fieldListeners = new Vector();
  protected javax.swing.JLabel titleLabel;
  protected Vector availItems; 
  protected Vector selectedItems; 
  protected TableSloshBucket tableSloshBucket;  
 
  public void initTableSloshBucketPage(
  String title,
  String leftListboxTitle, 
  String rightListboxTitle,
  NavAction button1Action, 
  NavAction button2Action)
  {
    int hgap = 5;
    int vgap = 10;
    int rightBlank = 20;
    int bottomBlank = 20;
    int leftBlank =20;  
    int topBlank = 20;
   
    int sfWidth = 0;
    // The label width is the title's pixel width plus the right margin, and its height is one font
    // height. For example, a title 80 pixels wide gives a label 100 wide; a null title gives 20.
    FontMetrics fm = this.getFontMetrics(
    this.getFont());
    if(title != null)
      sfWidth = fm.stringWidth(title);
    int jlabelWidth = sfWidth + rightBlank;
    int jlabelHeight = fm.getHeight();

    titleLabel = new javax.swing.JLabel(title); 
    titleLabel.setPreferredSize(
    new Dimension(jlabelWidth, jlabelHeight));
    availItems = new Vector();
    selectedItems = new Vector();    
    tableSloshBucket = new TableSloshBucket(
    availItems,
    selectedItems,
    leftListboxTitle,
    rightListboxTitle,
    button1Action,
    button2Action);
    JPanel innerPanel = new JPanel();
    innerPanel.setLayout(
    new BorderLayout(hgap, vgap));
    innerPanel.add(tableSloshBucket,
    BorderLayout.NORTH); 
    // The page registers itself so that item moves in the bucket reach itemMoved and, through it,
    // the field listeners.
    tableSloshBucket.addSloshBucketListener(this);    
    JPanel outerPanel = new JPanel();
    outerPanel.setLayout(
    new BorderLayout(hgap, vgap));
    outerPanel.add(titleLabel,
    BorderLayout.NORTH);
    outerPanel.add(innerPanel,
    BorderLayout.CENTER);
    this.setBorder(new EmptyBorder(
    topBlank,
    leftBlank,
    bottomBlank, 
    rightBlank));
    this.setLayout(
    new BorderLayout(hgap, vgap));
    this.add(outerPanel, BorderLayout.CENTER);
  }
  
  /**
   * Layout managers read these fixed insets for this panel.
   */
  public Insets getInsets()
  {
    return new Insets(5,  5, 0, 5);
  }
  
  public JComponent getFocusField()
  {
    return tableSloshBucket;
  }
  
  public void changedUpdate( DocumentEvent e )
  {
    processFieldEvent( new FieldEvent( this, 2000 ) );
  }
  public void insertUpdate( DocumentEvent e )
  {
    processFieldEvent( new FieldEvent( this, 2000 ) );
  }
  public void removeUpdate( DocumentEvent e )
  {
    processFieldEvent( new FieldEvent( this, 2000 ) );
  } 
  
  public boolean missingInfo()
  {
    return false;
  }

  public void setAvailItems(Vector items)
  {
    availItems = items;
  }	

  public void setSelectedItems(Vector items)
  {
    selectedItems = items;
  }	
  
  public Vector getAvailItems()
  {
    return availItems;
  }
  
  /**
   * Returns null when the right list (index 1) is empty. Otherwise it replaces the stored
   * selectedItems with the bucket's current right list before returning it.
   */
  public Vector getSelectedItems()
  {
    if(tableSloshBucket.isEmpty(1))
      return null;
    selectedItems = tableSloshBucket.getObjects(1);
    return selectedItems;
  }
  
  public void reset()
  {
  }

  //called to initialize the values of the TableSloshBucket 
  // at run time
  public void fillTableSloshBuckets()
  {
    // Pushes the stored vectors into the bucket. Call it after the setters, because the setters
    // alone change nothing shown.
    tableSloshBucket.setTableList(
    availItems, selectedItems);
  }

  public boolean apply()
  {
    return true;
  }

  public void itemMoved()
  {
    processFieldEvent( new FieldEvent( this, 2000 ) );
  }
  
  public void addFieldListener( FieldListener listener )
  {
    fieldListeners.addElement( listener );
  }

  public void removeFieldListener( FieldListener listener )
  {
    fieldListeners.removeElement( listener );
  }

  /**
   * Listeners are called in registration order, on the calling thread.
   */
  protected synchronized void processFieldEvent( FieldEvent e )
  {
		Enumeration i = fieldListeners.elements();

		while( i.hasMoreElements() )
		{
			FieldListener listener = (FieldListener)i.nextElement();

			listener.fieldChanged( e ); 
		}
	}
}
