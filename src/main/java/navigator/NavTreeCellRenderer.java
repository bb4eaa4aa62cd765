package navigator;

import com.ibm.db2.tools.common.AppearanceManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
 * Navigator tree cell renderer.
 *
 */
public class NavTreeCellRenderer extends JLabel
  implements TreeCellRenderer, NavConstants
{

	// selection values
	private boolean selected;
	/**
	 * One renderer paints every cell. These fields hold the values of the cell last configured in
	 * getTreeCellRendererComponent, and paint reads them.
	 */
	private boolean hasFocus;
	private Color bColor;
	private boolean drawsFocusBorderAroundIcon;
    
  
  /**
   * Finalize method so values can be garbage collected.
   * @exception Throwable error.
   */
  protected void finalize() throws Throwable
  {
	bColor = null;
	super.finalize();
  }

  
  /** Constructor to build the renderer.  */
  public NavTreeCellRenderer()
  {
	Object value = UIManager.get("Tree.drawsFocusBorderAroundIcon");
	// If the look and feel lacks the key, this is false. A non-Boolean value would throw
	// ClassCastException.
	drawsFocusBorderAroundIcon =  ((value != null) && ((Boolean)value).booleanValue());
  }

  
  /** 
   * Get the components from a treeCellRenderer.
   * @param tree tree used for formatting.
   * @param value object we are using for the value.
   * @param sel boolean is this selected.
   * @param expanded boolean is this expanded.
   * @param leaf boolean is this a leaf.
   * @param row which row is this.
   * @param hasFocus boolean if this has focus. 
   * @return component to display in cell renderer.
   */
  public Component getTreeCellRendererComponent(JTree tree, Object value,
						   boolean sel,
						   boolean expanded,
						   boolean leaf, 
						   int row,
						   boolean hasFocus)
  {
	// The tree must hold NavigatorTreeNode values and be a NavTree, or the casts throw.
	NavigatorTreeNode node = (NavigatorTreeNode) value;

	// set icon based on selection
	this.selected = sel;
	this.hasFocus = hasFocus;
	// The model gets 1 for a selected cell and 0 otherwise.
	if(sel)
		setIcon(  (node.getModel()).getIcon(1));
	else
		setIcon( (node.getModel()).getIcon(0));
					
    // set colors to reflect popup row or selection
	NavTree navigatorTree = (NavTree) tree;
	// While a popup is showing, only the popup row is highlighted, not the selection, so just one
	// row looks selected.
	if(  (navigatorTree.isPopupShowing() && navigatorTree.isPopupRow(row)) ||
		 (!navigatorTree.isPopupShowing() && sel) ) // only need one or the other!		
	{
		// apply selection colors
		setForeground(UIManager.getColor("Tree.selectionForeground"));
		bColor = UIManager.getColor("Tree.selectionBackground");
	}
	else
	{
		// apply the default font and background color
		AppearanceManager.setFont(this);
		setForeground(UIManager.getColor("Tree.textForeground"));
		bColor  = UIManager.getColor("Tree.textBackground");
	}

	// set text to the obj name and return
	setText(node.getModel().getName());

	return this;
   }

   
   /** 
   * Paint method to apply the correct component values.
   * @param g graphics component.
   */
  public void paint(Graphics g)
  {
    // -1 means the label start has not been computed yet.
    int bOffset = -1;

    // paint background - bit complicated. Logic from JTree
    // an essential thing to note is the position is always relative to the start of the label.
    if(bColor != null)  
    {
		getIcon();
		// The background starts after the icon, so the icon is not highlighted. Example: a 16 px
		// icon with a 4 px gap starts the fill at 16 + 3 = 19.
		bOffset = getLabelStart();
		g.setColor(bColor);
		g.fillRect(bOffset, 0, getWidth() - 1 - bOffset, getHeight());
	}

	// paint the border
	if(hasFocus)
	{
		// Determine focus []
		if(drawsFocusBorderAroundIcon)
			bOffset = 0;
		else 
		{
			// Reuses the offset from the background step when that step ran.
			if (bOffset == -1)
				bOffset = getLabelStart();
		}
		
		// The focus rectangle is 1 px shorter than the fill so its bottom edge stays inside the
		// cell.
		g.setColor(UIManager.getColor("Tree.selectionBorderColor"));
		// adjust to make width bigger than the background.
        g.drawRect(bOffset, 0, getWidth() - 1 - bOffset,
                       getHeight() - 1); 
	}

	// do the paint
    super.paint(g);
  }

  	/**
	 * Logically steal from JTree!
	 * @return start of text based on image size, gap, etc.
	 */
	private int getLabelStart() 
	{
		Icon currentI = getIcon();

		// With no icon or no text the offset is 0 and the highlight covers the whole label.
		if(currentI != null && getText() != null) 
			return currentI.getIconWidth() + Math.max(0, getIconTextGap() - 1);

		return 0;
    } 



  
    /**
	 * Logically extend JLabel with extra padding!
	 */
	public Dimension getPreferredSize()
	{
		Dimension dimension = super.getPreferredSize();
		if(dimension != null) 
		{
			// Adds 3 px of width only; the height is unchanged.
			dimension = new Dimension(dimension.width +3, dimension.height);
		}
		return dimension;
    }

   
}
